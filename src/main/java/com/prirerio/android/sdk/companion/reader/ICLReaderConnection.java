/*
 * Callbacks through which a reader connection reports its lifecycle (connecting, connected,
 * disconnected, no reader paired) and a read serial number back to the SDK.
 */
package com.prirerio.android.sdk.companion.reader;

import com.prirerio.android.sdk.companion.ICLBluetoothSupportHandler;

public interface ICLReaderConnection extends ICLBluetoothSupportHandler {
  void onReaderConnecting(CLReaderCompanion companion);

  void onReaderConnected(CLReaderCompanion companion);

  /**
   * The force flag lets the listener tell a forced disconnect from any other kind.
   */
  void onReaderDisconnected(CLReaderCompanion companion, boolean force);

  void onNoReaderPaired(CLReaderCompanion companion);

  void onGetSerialNumberSucceeded(String sn);
}
