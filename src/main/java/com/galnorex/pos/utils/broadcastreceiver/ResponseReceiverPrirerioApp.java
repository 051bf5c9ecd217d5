/*
 * Handles the FINISH_PACKAGE broadcast from another app and reads its RESULT and MESSAGE extras.
 * It reports to the IResponseReceiverPrirerioApp given at construction: warning and cancel pass
 * the message on. Success turns the TRANSACTION map extra into tag/value pairs, one per
 * ResponseDataEnum constant, in enum order, and logs them.
 */
package com.galnorex.pos.utils.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galnorex.pos.model.ResponsePrirerioApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public
class ResponseReceiverPrirerioApp extends BroadcastReceiver {

  private static final String TAG = "ResponseReceiverPrirerioApp";
  private static final String MESSAGE = "MESSAGE";
  private static final String RESULT = "RESULT";
  /**
   * Extra key holding the transaction fields as a serialized HashMap of strings.
   */
  private static final String TRANSACTION = "com.prirerio.android.api.field.TRANSACTION";

  private IResponseReceiverPrirerioApp iResponseUpdater;

  public ResponseReceiverPrirerioApp (IResponseReceiverPrirerioApp iResponseUpdater) {
    this.iResponseUpdater = iResponseUpdater;
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    // Only the FINISH_PACKAGE action is handled; broadcasts with any other action do nothing.
    if (intent.getAction().equals("FINISH_PACKAGE")) {
      String result = intent.getExtras().getString(RESULT);
      String message = intent.getExtras().getString(MESSAGE);
      Log.i ("P1", "result: " + result);
      Log.i ("P1", "message: " + message);

      // A missing result is treated as a cancellation
      switch (result == null ? "Cancel" : result) {
        case "Warning":
          iResponseUpdater.showWarningPrirerioApp (message);
          Log.i ("P1", "Warning msg: " + message);
          break;
        case "Success":
          StringBuilder strLog = new StringBuilder ();
          HashMap<String, String> hashMap = (HashMap<String, String>) intent.getSerializableExtra (TRANSACTION);
          List<ResponsePrirerioApp> responsePrirerioApps = new ArrayList<> ();

          // Every enum constant yields an entry, even when the map lacks that key, in which case
          // its value is null.
          for (ResponseDataEnum rde : ResponseDataEnum.values ()) {
            ResponsePrirerioApp responsePrirerioApp = new ResponsePrirerioApp (rde.getValue (), hashMap.get (rde.getValue ()));
            responsePrirerioApps.add (responsePrirerioApp);

            strLog.append ("Response Tag: ").append (rde.getValue ()).append (", Value: ").append (hashMap.get (rde.getValue ())).append ("\n");
          }

          Log.i ("P1", "Success msg: " + strLog);
          iResponseUpdater.showSuccessPrirerioApp (responsePrirerioApps);
          break;
        case "Cancel":
          iResponseUpdater.showCancelPrirerioApp (message);
          Log.i ("P1", "Cancel msg: " + message);
          break;
        // Any other result string ends without a callback.
        default:
          break;
      }
    }

  }

}
