/*
 * Callback through which NetworkChangeReceiver hands each connectivity change to a listener.
 */
package com.galnorex.pos.utils.broadcastreceiver;

import com.galnorex.pos.model.ConnectionInfo;

public interface INetworkChange {
  void networkChangeInfo (ConnectionInfo connectionInfo);
}
