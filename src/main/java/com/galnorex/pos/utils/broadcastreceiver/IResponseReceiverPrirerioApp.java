/*
 * Callback for ResponseReceiverPrirerioApp: success gets the transaction fields, warning and
 * cancel get the returned message.
 */
package com.galnorex.pos.utils.broadcastreceiver;

import com.galnorex.pos.model.ResponsePrirerioApp;

import java.util.List;

public interface IResponseReceiverPrirerioApp {
  void showSuccessPrirerioApp(List<ResponsePrirerioApp> responsePrirerioApp);
  void showWarningPrirerioApp(String message);
  void showCancelPrirerioApp(String message);
}
