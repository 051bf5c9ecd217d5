/*
 * Routes reader and payment events from the SDK to a per-device-type reader controller, so callers
 * never pick a concrete reader implementation themselves. A map built once in the constructor ties
 * each supported device type to its own controller, and nearly every method reads the device type
 * from its argument or a companion object, looks up that controller and forwards the call. Most
 * forwarding methods do nothing when the device type is null, and connection setup instead reports
 * that no reader is paired. Connection state and payment callbacks then flow back through the
 * controller and the registered ICLReaderConnection.
 */
package com.prirerio.android.sdk.companion.reader;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.hybrid.CLBBReaderHandler;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentFlow;

import java.util.HashMap;

/**
 * Handler does handling operation between @ICLReaderController
 * and @ICLReaderConnection, dispatching by device type.
 */
public class CLReaderCompanionHandler implements ICLReaderHandler {
  private Context                                   context;
  private BluetoothAdapter                          btAdapter;
  /**
   * Holds one controller per supported device type; it is filled only in the constructor and only
   * read afterwards, so a new reader model needs an entry here.
   */
  private HashMap<CLDeviceTypeEnum, ICLReaderController> readerTypes;

  public CLReaderCompanionHandler(Context context, ICLPaymentFlow flowCallback) {
    btAdapter = BluetoothAdapter.getDefaultAdapter();
    this.context = context;
    readerTypes = new HashMap<>();
    // Each device type gets its own CLBBReaderHandler instance, so the two models keep separate
    // reader state while sharing the same flow callback.
    readerTypes.put(CLDeviceTypeEnum.BBPOS_WISEPAD2,
        new CLBBReaderHandler(context, flowCallback));
    readerTypes.put(CLDeviceTypeEnum.BBPOS_WISEPAD2_PLUS,
        new CLBBReaderHandler(context, flowCallback));
  }

  @Override public void onCancelTransaction(ICLApplicationState appState, JSONServiceDTO dto) {

  }

  @Override public void onExitApplication(ICLApplicationState appState) {

  }

  @Override
  public void doInitReaderConnection(ICLReaderConnection callback, CLReaderCompanion msrData) {
    if (msrData.getDeviceTypeEnum() != null) {
      // The callback is registered before the connection starts so that it receives every
      // connection event, including ones raised while startConnection is still running.
      readerTypes.get(msrData.getDeviceTypeEnum()).registerReceiver(callback);
      readerTypes.get(msrData.getDeviceTypeEnum()).startConnection(msrData);
    } else {
      // With no device type there is no controller to ask, so the companion is marked disconnected
      // and given the localized no-reader message before the callback is told no reader is paired.
      msrData.setConnected(false);
      msrData.setMessage(context.getString(R.string.no_reader_paired));
      callback.onNoReaderPaired(msrData);
    }
  }

  @Override
  public void onCancelCheckingHandler(CLDeviceTypeEnum deviceTypeEnum) {
    if (deviceTypeEnum != null) {
      readerTypes.get(deviceTypeEnum).cancelReadingCheckingHandler();
    }
  }

  @Override public void onGetSerialNumber(CLDeviceTypeEnum deviceTypeEnum) {
    if (deviceTypeEnum != null) {
      readerTypes.get(deviceTypeEnum).getSerialNumber();
    }
  }

  @Override public void doCloseReaderConnection(CLReaderCompanion clReaderCompanion) {
    if (clReaderCompanion.getDeviceTypeEnum() != null) {
      readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).closeReaderConnection();
    }
  }

  @Override public void onUnregisterReceiver(CLReaderCompanion clReaderCompanion) {
    if (clReaderCompanion.getDeviceTypeEnum() != null) {
      // The companion's Bluetooth address is handed to the controller so it can unregister the
      // receiver tied to that reader.
      readerTypes.get(clReaderCompanion.getDeviceTypeEnum())
          .unRegisterReceiver(clReaderCompanion.getBtAddress());
    }
  }

  @Override public boolean isBtEnabled() {
    // Reports the adapter's current state on each call, so it reflects Bluetooth being switched on
    // or off after construction.
    return btAdapter.isEnabled();
  }

  @Override
  public void onStartNonCashTransactionFlow(CLDeviceTypeEnum deviceTypeEnum, CLPayment msrData) {
    if (deviceTypeEnum != null) {
      readerTypes.get(deviceTypeEnum).startNonCashTransaction(msrData);
    }
  }

  @Override
  public void onInitPaymentSuccess(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onInitPaymentSuccess(dto);
    }
  }

  @Override
  public void onInitPaymentError(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onInitPaymentError(dto);
    }
  }

  @Override
  public void onInitPaymentTimeout(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onInitPaymentTimeout(dto);
    }
  }

  @Override
  public void onStartPaymentSuccess(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onStartPaymentSuccess(dto);
    }
  }

  @Override
  public void onStartPaymentError(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onStartPaymentError(dto);
    }
  }

  @Override
  public void onStartPaymentTimeout(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onStartPaymentTimeout(dto);
    }
  }

  @Override
  public void onConfirmPaymentRequest(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onConfirmPaymentRequest(dto);
    }
  }

  /**
   * Forwards the issuer script id and value so the controller can write them to the reader before
   * the payment confirmation step.
   */
  @Override public void doWriteIssuerScriptBeforeConfirmPayment(CLDeviceTypeEnum deviceTypeEnum,String scriptId, String scriptValue) {
    if (deviceTypeEnum != null) {
      readerTypes.get(deviceTypeEnum).doWriteIssuerScriptBeforeConfirmPayment(scriptId, scriptValue);
    }
  }

  @Override
  public void onConfirmPaymentError(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      readerTypes.get(companion.getDeviceTypeEnum()).onConfirmPaymentError(dto);
    }
  }

  @Override public void doProceedTransactionFailed(CLReaderCompanion companion, JSONServiceDTO dto) {
    if (companion.getDeviceTypeEnum() != null) {
      // A failed proceed goes to the controller's start-payment error handler, so it is handled
      // exactly like a start-payment error.
      readerTypes.get(companion.getDeviceTypeEnum()).onStartPaymentError(dto);
    }
  }

  @Override public void doRemoveCard(CLDeviceTypeEnum deviceTypeEnum) {
    if (deviceTypeEnum != null) {
      readerTypes.get(deviceTypeEnum).removeCard();
    }
  }

  @Override public CLErrorResponse showQROnReader(CLReaderCompanion companion,
      String qrPayload,int timeLimitInSeconds) {
    // Unlike the payment callbacks, these reader-display calls look up the controller without
    // first checking the device type, and return the controller's error response to the caller as
    // is.
    return readerTypes.get(companion.getDeviceTypeEnum())
        .showQROnReader(qrPayload,timeLimitInSeconds);
  }

  @Override public CLErrorResponse hideQROnReader(CLReaderCompanion companion,
                                                  String qrVoucherExpDateLabel, String qrTransactionIdLabel) {
    return readerTypes.get(companion.getDeviceTypeEnum())
        .hideQROnReader(qrVoucherExpDateLabel,qrTransactionIdLabel );
  }

  @Override public CLErrorResponse startGetPhoneNumberOnReader(
      CLReaderCompanion companion) {
    return readerTypes.get(companion.getDeviceTypeEnum())
        .startGetPhoneNumberOnReader();
  }

  @Override public CLErrorResponse cancelGetPhoneNumberOnReader(
      CLReaderCompanion companion) {
    return readerTypes.get(companion.getDeviceTypeEnum())
        .cancelGetPhoneNumberOnReader();
  }
}
