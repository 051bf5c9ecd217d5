/*
 * Broadcast receiver that, on every broadcast, reads the current connection type through
 * ConnectionHelper and labels it. It then passes a ConnectionInfo to the INetworkChange given at
 * construction.
 */
package com.galnorex.pos.utils.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnorex.pos.model.ConnectionInfo;
import com.galnorex.pos.utils.ConnectionHelper;

public
class NetworkChangeReceiver extends BroadcastReceiver {

  private INetworkChange mNetworkChange;

  public NetworkChangeReceiver(INetworkChange networkChange){
    mNetworkChange = networkChange;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
      int conn = ConnectionHelper.getConnectionType(context);
      String status;
      // Codes 1 to 4 map to mobile, Wi-Fi, VPN and Ethernet labels, and any other value becomes
      // NO_TYPE.
      if (conn == 2) {
          status = "TYPE_WIFI";
      } else if (conn == 1) {
          status = "TYPE_MOBILE";
      } else if (conn == 3) {
          status = "TYPE_VPN";
      } else if (conn == 4) {
          status = "TYPE_ETHERNET";
      } else {
          status = "NO_TYPE";
      }

      // The first argument is true for every broadcast, whatever the connection type.
      ConnectionInfo connInfo = new ConnectionInfo(true, conn, status);
      mNetworkChange.networkChangeInfo(connInfo);
  }
}
