/*
 * Drives a Bluetooth card reader that can also print, through one shared BBDeviceController, and
 * turns the reader's callbacks into calls on ICLReaderConnection, ICLPrinterConnection and
 * ICLPaymentFlow. A card payment runs as a relay. startNonCashTransaction sends a terminal
 * setting, and the reply to it starts EMV. The card result or online request is then packed into a
 * pipe-separated reader response for the payment flow. The host outcome comes back through the
 * onInitPayment*, onStartPayment* and write-issuer-script methods, which answer the reader with a
 * TLV string. Printing queues receipt bytes in a static list, and the reader pulls them back one
 * index at a time. Nearly all state is static and shared by every instance, so the connection
 * callbacks must be registered before startConnection, and startNonCashTransaction must run before
 * any host-result method.
 */
package com.prirerio.android.sdk.companion.hybrid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.CAPK;
import com.prirerio.android.sdk.CLCardProcessingMode;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CLPropertiesHolder;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.CLConnectionStatus;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.CLReceiptUtility;
import com.prirerio.android.sdk.companion.printer.ICLPrinterConnection;
import com.prirerio.android.sdk.companion.printer.ICLPrinterController;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.companion.reader.ICLReaderController;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentFlow;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.CLStringUtil;
import com.prirerio.android.sdk.util.encryption.CLHexUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CLBBReaderHandler
    implements ICLPrinterController, ICLReaderController
{
    /**
     * Created once, by the first constructor call, and reused by every later instance; each reader
     * command in this class goes through it.
     */
    static BBDeviceController bbDeviceController;
    /**
     * Written only by onReturnPowerOnIccResult with the KSN reported when the chip is powered on;
     * the payment paths build their reader responses from callback data instead.
     */
    static String ksn = "";
    private static String TAG = CLBBReaderHandler.class.getSimpleName();
    /**
     * Static, so the connection set by the latest registerReceiver call receives callbacks for
     * every instance, including those raised by the shared listener.
     */
    private static ICLReaderConnection readerConnection;
    private static CLReaderCompanion readerCompanion;
    private static ICLPrinterConnection printerConnection;
    /**
     * The listener is an inner class, so its callbacks read the context, tag95, errorResponse,
     * currentCheckCardMode and btAdapter of the handler that created it, which is the first one
     * constructed.
     */
    private static CLBBDeviceListener listener;
    private static String bluetoothAddress;
    /**
     * Starts DISCONNECTED. It moves to CONNECTING in initBBDevice, to CONNECTED in initBBDevice or
     * onBTConnected, and back to DISCONNECTED in onBTDisconnected; initBBDevice reads it to ignore
     * a second connect request made while one is in flight.
     */
    private static CLConnectionStatus connectionStatus = CLConnectionStatus.DISCONNECTED;
    /**
     * Set only by the two-argument constructor; each card and PIN callback that reports progress
     * or an error dereferences it, so a transaction needs a handler built with a payment flow.
     */
    private static ICLPaymentFlow transactionFlow;
    /**
     * True while a scan started by onBTScanTimeout or onBTDisconnected is believed to be running,
     * so that a connect can stop it first; cleared by onBTScanStopped and onBTConnected.
     */
    private static boolean isStartScan;
    private static CLPayment clPayment;
    /**
     * Decides whether onBTDisconnected treats the next disconnect as requested (no rescan) or
     * unexpected (rescan). It is set by closeReaderConnection, onStartPaymentTimeout and
     * doClosePrinterConnection, and reset to false only in onBTConnected.
     */
    private static boolean isManualClose;
    /**
     * The last step of the payment flow, written by the public flow methods;
     * onReturnTransactionResult reads it to decide what an APPROVED, DECLINED or ICC_CARD_REMOVED
     * result means.
     */
    private static BBPOS_FLOW_ENUM flowEnum;
    /**
     * Set only when a swipe is accepted (MSR) or an online request arrives (USE_ICC_CARD).
     * startNonCashTransaction does not reset it, so it keeps the previous card's type until one of
     * those two events runs again.
     */
    private static BBDeviceController.CheckCardResult cardType;
    /**
     * True for chip flows: it is set after a successful terminal setting and on each online
     * request, and cleared when a transaction starts or a swipe is accepted. onRequestDisplayText
     * reads it to decide whether the thank-you prompt means the card was removed.
     */
    private static boolean isDipCard;
    /**
     * Receipt images in print order. startPrint is given its size, and onRequestPrintData returns
     * the element the reader asks for by index; onPrintDataEnd and onPrintDataCancelled empty it.
     */
    private static ArrayList<byte[]> receipts = new ArrayList<>();
    /**
     * Once true it stays true for the process, because no code sets it back to false. It is set by
     * doRegisterPrinterReceiver or by a serial number with the hybrid prefix, and it makes connect
     * and disconnect events also notify the printer connection.
     */
    private static boolean isHybrid;
    /**
     * The card-entry mode requested for the next EMV start, chosen by checkCard or showQROnReader
     * and sent with startEmv in onReturnUpdateTerminalSettingResult.
     */
    private static BBDeviceController.CheckCardMode checkCardMode;
    /**
     * The mode the reader reports it is waiting for, which may differ from the requested one;
     * onReturnCancelCheckCardResult uses it to tell a rejected swipe from a user abort.
     */
    private BBDeviceController.CheckCardMode currentCheckCardMode;
    /**
     * Used to turn a stored address into a BluetoothDevice for connectBT; getDefaultAdapter
     * returns null on a device without Bluetooth.
     */
    private BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Replaced with a new object at the start of each listener callback that can report an error,
     * so one transaction's error never carries fields into the next report.
     */
    private CLErrorResponse errorResponse;
    private int checkReaderOnInterval = 12000;
    private String tag95;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object;
     * promptForAmount posts its retries here.
     */
    private Handler mHandler = new Handler();
    private android.content.Context context;
    private JSONServiceDTO serviceDTO;
    private Runnable mStatusChecker = new Runnable()
    {
        @Override
        public void run()
        {
            if(ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) !=
                    android.content.pm.PackageManager.PERMISSION_GRANTED){
            btAdapter.startDiscovery();
             }
        }
    };

    /**
     * Only the first instance in the process creates the controller and listener; later instances
     * just record their own context, which the shared listener never sees.
     */
    public CLBBReaderHandler(android.content.Context cntx)
    {
        context = cntx;

        // The static controller doubles as the "already initialised" flag, so the listener and
        // controller are registered once with the application context rather than an activity
        // context.
        if (bbDeviceController == null) {
            listener = new CLBBDeviceListener();
            bbDeviceController = BBDeviceController.getInstance(cntx.getApplicationContext(), listener);
            BBDeviceController.setDebugLogEnabled(false);
            bbDeviceController.setDetectAudioDevicePlugged(true);
        }
    }

    /**
     * The payment flow is stored statically, so constructing another handler with a different flow
     * redirects the callbacks of every instance to it.
     */
    public CLBBReaderHandler(android.content.Context cntx, ICLPaymentFlow _transactionFlow)
    {
        this(cntx);
        // Every transaction callback in the listener dereferences this field, so it must be
        // non-null before a card is presented.
        transactionFlow = _transactionFlow;
    }

    /**
     * Registers the printer callbacks and marks the reader as hybrid, so the following connect and
     * disconnect events are also reported to the printer connection.
     */
    public void doRegisterPrinterReceiver(ICLPrinterConnection connection)
    {
        printerConnection = connection;
        isHybrid = true;
    }

    /**
     * The connection outcome is reported asynchronously through the reader and printer
     * connections; registerReceiver must have been called first, because both branches of
     * initBBDevice call readerConnection.
     */
    public void startConnection(CLReaderCompanion companion)
    {
        initBBDevice(companion);
    }

    /**
     * The companion becomes the static readerCompanion that the listener updates on every
     * Bluetooth event, so a later call with a different companion changes what those events
     * report.
     */
    private void initBBDevice(CLReaderCompanion companion) {

        bluetoothAddress = companion.getBtAddress();
        readerCompanion = companion;
        // A companion already marked connected is reported as connected at once, without asking
        // the reader; this branch checks the static isHybrid flag, while the connecting branch
        // below checks companion.isHybrid().
        if (companion.isConnected()) {
            connectionStatus = CLConnectionStatus.CONNECTED;
            companion.setConnected(true);
            companion.setMessage(context.getString(R.string.reader_connected));
            readerConnection.onReaderConnected(companion);

            if (isHybrid) {
                CLPrinterCompanion printer = new CLPrinterCompanion();
                printer.setConnected(true);
                printer.setMessage(context.getString(R.string.printer_connected));
                printerConnection.onPrinterConnected(printer);
            }
        }
        else {
            // A request made while a previous connect is still CONNECTING returns silently, so the
            // second caller gets no callback until the first connect finishes through
            // onBTConnected or onError.
            if (connectionStatus.getValue() ==
                    CLConnectionStatus.CONNECTING.getValue()) {
                return;
            }
            if (!companion.isConnected()) {
                connectionStatus = CLConnectionStatus.CONNECTING;
                companion.setConnected(false);
                companion.setMessage(context.getString(R.string.reader_connecting));
                readerConnection.onReaderConnecting(companion);

                // The printer-connecting notice depends on the companion's own hybrid flag, so
                // printerConnection must be registered whenever the companion reports itself
                // hybrid.
                if (companion.isHybrid()) {
                    CLPrinterCompanion printer = new CLPrinterCompanion();
                    printer.setConnected(false);
                    printer.setMessage(context.getString(R.string.printer_connecting));
                    printerConnection.onPrinterConnecting(printer);
                }
                // getRemoteDevice throws IllegalArgumentException for an address that is not a
                // valid Bluetooth address; a successful link is reported later through
                // onBTConnected, and a failure through onError.
                bbDeviceController.connectBT(btAdapter.getRemoteDevice(companion.getBtAddress()));
            }
        }
    }

    /**
     * The flag must be set before disconnectBT, so that the resulting onBTDisconnected reports a
     * manual close and does not start a rescan.
     */
    public void closeReaderConnection()
    {
        isManualClose = true;
        bbDeviceController.disconnectBT();
    }

    public void doInitPrinterConnection(CLPrinterCompanion printer)
    {
    }

    /**
     * Sends a decline to the reader after a failed transaction. A swipe or a null DTO gets the
     * bare decline. A chip card with an error also gets DF8340, carrying the host response code,
     * or the numeric error code when the host code is null. A chip card without an error gets the
     * bare decline. Any other card type gets no result.
     */
    public void proceedTransactionError(JSONServiceDTO serviceDTO)
    {
        CLLoggingHelper.verbose(TAG);

        // Tag 8A (authorisation response code) "05": declined
        if (cardType == BBDeviceController.CheckCardResult.MSR || serviceDTO == null) {
            bbDeviceController.sendOnlineProcessResult("8A023035");
        } else if (cardType == BBDeviceController.CheckCardResult.USE_ICC_CARD) {
            if (serviceDTO.getError() != null) {
                String error = null;
                // Only a null host code falls back to the numeric code here. An empty host code is
                // kept, buildTagDf8340 turns it into an empty string, and the reader gets the bare
                // decline. The onInitPayment and onStartPayment error handlers instead also fall
                // back to the numeric code when the host code is empty.
                if(serviceDTO.getError().getHostResponseCode() != null) {
                    error = serviceDTO.getError().getHostResponseCode();
                } else {
                    error = String.valueOf(serviceDTO.getError().getCode());
                }
                bbDeviceController.sendOnlineProcessResult("8A023035" + buildTagDf8340(error));
            } else {
                bbDeviceController.sendOnlineProcessResult("8A023035");
            }
        }
    }

    public void doUnregisterPrinterReceiver()
    {
    }

    /**
     * The reader answers asynchronously in onReturnDeviceInfo, which also decides hybrid mode and
     * passes the serial number to onGetSerialNumberSucceeded.
     */
    public void getSerialNumber()
    {
        bbDeviceController.getDeviceInfo();
    }

    /**
     * The field is static, so although the assignment goes through this, it replaces the reader
     * connection for every instance.
     */
    public void registerReceiver(ICLReaderConnection readerConnection)
    {
        this.readerConnection = readerConnection;
    }

    public void unRegisterReceiver(String readerName)
    {
    }

    /**
     * Resets the flow to the card-request step and stores the payment read by every later
     * callback. No card read starts here: checkCard only sends a terminal setting, and EMV starts
     * in onReturnUpdateTerminalSettingResult.
     */
    public void startNonCashTransaction(CLPayment _clPayment)
    {
        flowEnum = BBPOS_FLOW_ENUM.START_CARD_REQUEST;
        // Cleared here and set again once the terminal setting succeeds or an online request
        // arrives, so a swipe accepted in between leaves it false.
        isDipCard = false;
        clPayment = _clPayment;
        checkCard();
    }

    /**
     * Needs clPayment to be set. It chooses the entry mode and the verification setting, and the
     * reader's reply to updateTerminalSetting drives the next step.
     */
    private void checkCard()
    {
        // A transfer accepts only an inserted chip. Any swipe fallback the reader still offers is
        // cancelled in onWaitingForCard and reported in onReturnCancelCheckCardResult.
        if (clPayment.getTransactionType() == com.prirerio.android.sdk.bean.TransactionType.MINIATM_TRANSFER) {
            checkCardMode = BBDeviceController.CheckCardMode.INSERT;
        } else {
            checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
        }

        // Each verification mode maps to one of three terminal setting strings: PIN gets the
        // first, SIGNATURE and NO_PIN share the second, and null or any other mode gets the third.
        CLVerificationMode verificationMode = clPayment.getVerificationMode();
        if (verificationMode == CLVerificationMode.PIN) {
            bbDeviceController.updateTerminalSetting("DF84000102");
        } else if (verificationMode == CLVerificationMode.SIGNATURE || verificationMode == CLVerificationMode.NO_PIN) {
            bbDeviceController.updateTerminalSetting("DF84000101");
        } else {
            bbDeviceController.updateTerminalSetting("DF84000100");
        }
    }

    /**
     * Only a chip transfer is answered at this step; every other payment sends nothing to the
     * reader here and waits for the start-payment result.
     */
    public void onInitPaymentSuccess(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.INIT_PAYMENT_SUCCESS;

        // The security type read here was set to EMV by onReturnUpdateTerminalSettingResult, or to
        // MSR by an accepted swipe.
        if (clPayment.getTransactionType() == com.prirerio.android.sdk.bean.TransactionType.MINIATM_TRANSFER &&
                clPayment.getSecurityType() == JSONServiceDTO.SECURITY_TYPE.EMV)
        {
            String tag71 = serviceDTO.getResponseContainer();
            String issuerScript = "";

            // The host's response container goes before the approval code in this answer, which is
            // the reverse of buildIssuerScript, where the approval code comes first and the
            // container last.
            if (!TextUtils.isEmpty(tag71)) {
                issuerScript = tag71 + "8A023030";
            } else {
                issuerScript = "8A023030";
            }

            bbDeviceController.sendOnlineProcessResult(issuerScript);
        }
    }

    /**
     * Records the failure step and answers the reader with a decline, so the chip session can end;
     * the reader's final verdict then arrives in onReturnTransactionResult.
     */
    public void onInitPaymentError(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.INIT_PAYMENT_ERROR;
        this.serviceDTO = serviceDTO;

        // A swipe, or a DTO without an error object, gets the bare decline. A chip card with an
        // error also gets DF8340. Any other cardType, for example one still unset because no card
        // was read, sends nothing.
        if (cardType == BBDeviceController.CheckCardResult.MSR || serviceDTO.getError() == null) {
            bbDeviceController.sendOnlineProcessResult("8A023035");
        } else if (cardType == BBDeviceController.CheckCardResult.USE_ICC_CARD) {

            if (serviceDTO.getError() != null) {
                String error = null;
                // For example, an error with host code "51" sends the decline followed by DF8340,
                // length 02 and the hex of "51". With an empty host code and numeric code 1001,
                // the value is "1001", with length 04.
                if(!CLStringUtil.isNullOrEmpty(serviceDTO.getError().getHostResponseCode())) {
                    error = serviceDTO.getError().getHostResponseCode();
                } else {
                    error = String.valueOf(serviceDTO.getError().getCode());
                }
                bbDeviceController.sendOnlineProcessResult("8A023035" + buildTagDf8340(error));
            }
        }
    }

    /**
     * Handles a host timeout exactly like onInitPaymentError, apart from the recorded flow step.
     */
    public void onInitPaymentTimeout(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.INIT_PAYMENT_TIMEOUT;
        this.serviceDTO = serviceDTO;

        if (cardType == BBDeviceController.CheckCardResult.MSR || serviceDTO.getError() == null) {
            bbDeviceController.sendOnlineProcessResult("8A023035");
        } else if (cardType == BBDeviceController.CheckCardResult.USE_ICC_CARD) {

            if (serviceDTO.getError() != null) {
                String error = null;
                if(!CLStringUtil.isNullOrEmpty(serviceDTO.getError().getHostResponseCode())) {
                    error = serviceDTO.getError().getHostResponseCode();
                } else {
                    error = String.valueOf(serviceDTO.getError().getCode());
                }
                bbDeviceController.sendOnlineProcessResult("8A023035" + buildTagDf8340(error));
            }
        }
    }

    /**
     * Moves the flow to START_PAYMENT_SUCCESS before answering, so a DECLINED result from the
     * reader after this point makes onReturnTransactionResult ask for a reversal.
     */
    public void onStartPaymentSuccess(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.START_PAYMENT_SUCCESS;
        this.serviceDTO = serviceDTO;

        String issuerScript = buildIssuerScript(serviceDTO);
        bbDeviceController.sendOnlineProcessResult(issuerScript);

        // A swipe has no chip session waiting for an answer, so success is reported here at once;
        // a chip card instead reports through onTcAdvice when the reader returns APPROVED.
        if (cardType == BBDeviceController.CheckCardResult.MSR) {
            transactionFlow.onTransactionSuccess();
        }
    }

    /**
     * Uses the same decline rules as onInitPaymentError, and also falls back to the numeric code
     * when the host code is empty.
     */
    public void onStartPaymentError(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.START_PAYMENT_ERROR;
        this.serviceDTO = serviceDTO;

        if (cardType == BBDeviceController.CheckCardResult.MSR || serviceDTO.getError() == null) {
            bbDeviceController.sendOnlineProcessResult("8A023035");
        } else if (cardType == BBDeviceController.CheckCardResult.USE_ICC_CARD) {
            if (serviceDTO.getError() != null) {
                String error = null;
                if(!CLStringUtil.isNullOrEmpty(serviceDTO.getError().getHostResponseCode())) {
                    error = serviceDTO.getError().getHostResponseCode();
                } else {
                    error = String.valueOf(serviceDTO.getError().getCode());
                }
                bbDeviceController.sendOnlineProcessResult("8A023035" + buildTagDf8340(error));
            }
        }
    }

    /**
     * The flow step is left unchanged. The reader is disconnected as a manual close, so
     * onBTDisconnected reports it to the listeners but starts no rescan.
     */
    public void onStartPaymentTimeout(JSONServiceDTO serviceDTO)
    {
        // Must come before disconnectBT, for the same reason as in closeReaderConnection.
        isManualClose = true;
        this.bbDeviceController.disconnectBT();
    }

    /**
     * Sends nothing to the reader; it only records the step so that a later DECLINED is reported
     * as onConfirmPaymentReaderTimeout.
     */
    public void onConfirmPaymentRequest(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.CONFIRM_PAYMENT_REQUEST;
    }

    /**
     * For example, approval code "123456" and container "7100" give "8A023030" + "DF834006" + the
     * hex of "123456" + "7100". An empty approval code or container is simply left out.
     */
    private String buildIssuerScript(JSONServiceDTO serviceDTO)
    {
        // Tag 8A (authorisation response code) "00": approved
        StringBuilder issuerScript = new StringBuilder("8A023030");
        // Assumes the DTO carries a transaction detail; a DTO without one throws here, before
        // anything is sent to the reader.
        String approvalCode = serviceDTO.getTransactionDetail().getApprovalCode();

        if (!TextUtils.isEmpty(approvalCode)) {
            String tagDf8340 = buildTagDf8340(approvalCode);
            issuerScript.append(tagDf8340);
        }

        String tag71 = serviceDTO.getResponseContainer();
        if (!TextUtils.isEmpty(tag71)) {
            issuerScript.append(tag71);
        }

        return issuerScript.toString();
    }

    /**
     * The length is the character count, printed as two hex digits, so the field keeps its
     * two-digit width only for values up to 255 characters; 10 characters give "0A". Null and
     * empty input both return "", which callers append harmlessly.
     */
    private String buildTagDf8340(String str)
    {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // TLV: tag DF8340, one-byte hex length, value as hex-encoded ASCII
        return String.format("%s%02X%s", new Object[] { "DF8340", Integer.valueOf(str.length()), CLHexUtil.asciiToHex(str) });
    }

    /**
     * Records the write-issuer-script step, so APPROVED and ICC_CARD_REMOVED both report
     * onWriteIssuerScriptBeforeConfirmPaymentSuccess and DECLINED asks for a reversal.
     */
    public void doWriteIssuerScriptBeforeConfirmPayment(String tag71, String tagDf8340)
    {
        CLLoggingHelper.verbose(TAG, "Writing issuer script before confirm payment");
        flowEnum = BBPOS_FLOW_ENUM.WRITE_ISSUER_SCRIPT_BEFORE_CONFIRM_PAYMENT;
        // The DF8340 length is fixed at 06 rather than computed by buildTagDf8340, so the TLV
        // length matches its value only when tag71 has six characters.
        String issuerScript = String.format("8A023030DF834006%s", CLHexUtil.asciiToHex(tag71));

        if (!CLStringUtil.isNullOrEmpty(tagDf8340)) {
            // A caller-built tagDf8340 is sent before the approval code and DF8340 block, not
            // after it.
            bbDeviceController.sendOnlineProcessResult(String.format("%s%s", tagDf8340, issuerScript));
        } else {
            bbDeviceController.sendOnlineProcessResult(issuerScript);
        }
    }

    /**
     * Records the step only. CONFIRM_PAYMENT_ERROR has no branch of its own in
     * onReturnTransactionResult, so a later DECLINED in this state gets no callback.
     */
    public void onConfirmPaymentError(JSONServiceDTO serviceDTO)
    {
        flowEnum = BBPOS_FLOW_ENUM.CONFIRM_PAYMENT_ERROR;
    }

    public void cancelReadingCheckingHandler()
    {
    }

    public void removeCard()
    {
    }

    /**
     * Disconnects only when isAudioDevicePlugged reports true. isManualClose is not set, so a
     * resulting onBTDisconnected is treated as unexpected and starts a rescan.
     */
    public void exitApplication(android.content.Context context)
    {
        if (bbDeviceController.isAudioDevicePlugged()) {
            bbDeviceController.disconnectBT();
        }
    }

    public void cancelTransaction(JSONServiceDTO dto)
    {
    }

    /**
     * Reuses the EMV start to show a QR code for the given online timeout; the return value is
     * always null, with errors arriving through the listener.
     */
    public CLErrorResponse showQROnReader(String qrCodeData, int timeout)
    {
        Hashtable<String, Object> hashtable = new Hashtable();
        // This overwrites the shared checkCardMode, but checkCard sets it again before the next
        // card transaction's EMV start.
        checkCardMode = BBDeviceController.CheckCardMode.QR_CODE;
        hashtable.put("checkCardMode", checkCardMode);
        hashtable.put("qrCodeData", qrCodeData);
        hashtable.put("onlineProcessTimeout", Integer.valueOf(timeout));

        bbDeviceController.startEmv(hashtable);

        return null;
    }

    public void checkConnectionStatus(String compGuid)
    {
    }

    /**
     * Ends the QR display by answering the reader's pending online request with the same approval
     * code buildIssuerScript begins with; neither argument is used.
     */
    public CLErrorResponse hideQROnReader(String paymentID, String compGuid)
    {
        bbDeviceController.sendOnlineProcessResult("8A023030");
        return null;
    }

    /**
     * The phone number entered on the reader arrives through onReturnPhoneNumber; this call always
     * returns null.
     */
    public CLErrorResponse startGetPhoneNumberOnReader()
    {
        bbDeviceController.startGetPhoneNumber();
        return null;
    }

    public CLErrorResponse cancelGetPhoneNumberOnReader()
    {
        bbDeviceController.cancelGetPhoneNumber();
        return null;
    }

    /**
     * Called from onRequestSetAmount, while onRequestOtherAmount calls promptForAmount directly;
     * both reach the same setAmount request.
     */
    private void onPromptForAmount()
    {
        promptForAmount();
    }

    /**
     * Retries until the reader accepts the amount, with no limit on attempts, posting one new
     * attempt per failure. The amount, currency and timeouts match those sent with startEmv in
     * onReturnUpdateTerminalSettingResult.
     */
    private void promptForAmount()
    {
        // These characters are the currency label shown on the reader next to the amount.
        BBDeviceController.CurrencyCharacter[] currencyCharacters = new BBDeviceController.CurrencyCharacter[] {
                BBDeviceController.CurrencyCharacter.R,
                BBDeviceController.CurrencyCharacter.P,
                BBDeviceController.CurrencyCharacter.DOT };

        Hashtable<String, Object> data = new Hashtable();
        data.put("amount", clPayment.getAmount());
        data.put("emvOption", BBDeviceController.EmvOption.START_WITH_FORCE_ONLINE);
        data.put("transactionType", BBDeviceController.TransactionType.GOODS);
        data.put("currencyCharacters", currencyCharacters);
        data.put("currencyCode", "360");
        data.put("setAmountTimeout", "200");
        data.put("onlineProcessTimeout", "200");
        data.put("cashbackAmount", "");

        // setAmount returns false when the reader does not accept the request at that moment, and
        // that is the case the retry covers.
        if (bbDeviceController.setAmount(data)) {
            CLLoggingHelper.verbose(TAG, "Amount set successfully.");
        } else {
            // Posting, rather than calling recursively, unwinds the stack between attempts and
            // runs each retry on the handler's Looper thread.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    promptForAmount();
                }
            });
        }
    }

    /**
     * Used for swipes needing a PIN. The result, with the encrypted PIN block and its KSN, arrives
     * in onReturnPinEntryResult, which completes the reader response.
     */
    private void doInputPinRequest()
    {
        CLLoggingHelper.verbose(TAG, "inputPinRequest");
        Hashtable<String, Object> data = new Hashtable();
        // The timeout and random number are passed as strings in the parameter table, together
        // with the start request.
        data.put("pinEntryTimeout", "120");
        data.put("randomNumber", "0123456789ABCDEF");
        bbDeviceController.startPinEntry(data);
    }

    /**
     * Nothing is disconnected here. For a non-hybrid reader, only the next disconnect is marked as
     * manual; for a hybrid reader the flag is left unchanged.
     */
    public void doClosePrinterConnection()
    {
        if (!readerCompanion.isHybrid())
            isManualClose = true;
    }

    public void doPrintCash(CLPaymentResponse cashResponse)
    {
        printCashTransaction(cashResponse);
    }

    /**
     * Free text and barcodes replace the receipt list before adding, so they print alone; the
     * transaction receipts below append to whatever the list still holds.
     */
    public void doPrintFreeText(ArrayList<CLPrintObject> freeText)
    {
        // A new list object replaces the old one; the listener reads the static field at print
        // time, so it sees this new list.
        receipts = new ArrayList<>();
        byte[] receiptText = CLReceiptUtility.genReceiptFreeText(freeText);
        if (receiptText != null) {
            receipts.add(receiptText);
            // The first argument is the number of receipts to print; the reader then asks for each
            // one by index through onRequestPrintData.
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            // A null result from the receipt generator is reported as a print failure, and no
            // print is started.
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * A response whose status code equals VOIDED prints the void layout; any other status prints
     * the sale layout, and both use the same generator with the void flag set to true or false.
     */
    public void doPrintNonCash(CLPaymentResponse nonCashResponse)
    {
        boolean isVoid = nonCashResponse.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();

        if(isVoid) {
            printVoidNonCashTransaction(nonCashResponse);
        }else {
            printNonCashTransaction(nonCashResponse);
        }
    }

    public void doPrintNonCashWithSign(CLPaymentResponse nonCashWithSignResponse)
    {
        boolean isVoid = nonCashWithSignResponse.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();

        if(isVoid) {
            printVoidNonCashTransactionWithSign(nonCashWithSignResponse);
        }else {
            printNonCashTransactionWithSign(nonCashWithSignResponse);
        }
    }

    /**
     * Picks the generator pair from the bank code of the response's bank setting, then the PIN or
     * void variant from the status.
     */
    public void doPrintInstallment(CLPaymentResponse nonCashResponse)
    {
        boolean isVoid = nonCashResponse.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();

        // Matching uses contains, so any code holding one of these digit runs matches. A code
        // matching none of the groups prints nothing and calls neither startPrint nor
        // onPrintingFailed.
        if (nonCashResponse.getBankSetting().getBankCode().contains("0008") || nonCashResponse.getBankSetting().getBankCode().contains("0213")) {
            if(isVoid) {
                printMandiriInstallmentPinVoid(nonCashResponse);
            }else {
                printMandiriInstallmentPin(nonCashResponse);
            }
        } else if (nonCashResponse.getBankSetting().getBankCode().contains("0009")) {
            if(isVoid) {
                printBniInstallmentPinVoid(nonCashResponse);
            }else {
                printBniInstallmentPin(nonCashResponse);
            }
        }

    }

    /**
     * Same bank-code routing as doPrintInstallment, for signature receipts; an unmatched code
     * again produces no print and no failure callback.
     */
    public void doPrintInstallmentWithSign(CLPaymentResponse nonCashWithSignResponse)
    {
        boolean isVoid = nonCashWithSignResponse.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();

        if (nonCashWithSignResponse.getBankSetting().getBankCode().contains("0008") || nonCashWithSignResponse.getBankSetting().getBankCode().contains("0213")) {
            if(isVoid) {
                printMandiriInstallmentSignVoid(nonCashWithSignResponse);
            }else {
                printMandiriInstallmentSign(nonCashWithSignResponse);
            }
        } else if (nonCashWithSignResponse.getBankSetting().getBankCode().contains("0009")) {
            if(isVoid) {
                printBniInstallmentSignVoid(nonCashWithSignResponse);
            }else {
                printBniInstallmentSign(nonCashWithSignResponse);
            }
        }
    }

    /**
     * Prints a transfer receipt with no void variant.
     */
    public void doPrintBtpnDebitTransfer(CLPaymentResponse response)
    {
        printBtpnDebitTransfer(response);
    }

    public void doPrintDimo(CLPaymentResponse paymentResponse) {
        printDimoTransaction(paymentResponse);
    }

    /**
     * Void status picks the void layout; otherwise the sale layout, from the same generator.
     */
    public void doPrintOvo(CLPaymentResponse ovoPayResponse) {
        boolean isVoid = ovoPayResponse.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();

        if(isVoid) {
            printVoidOvoTransaction(ovoPayResponse);
        }else {
            printOvoTransaction(ovoPayResponse);
        }
    }

    /**
     * No void variant exists for this receipt, so a voided response prints the sale layout.
     */
    public void doPrintGoPay(CLPaymentResponse gopayResponse) {
        printGoPayTransaction(gopayResponse);
    }

    public void doPrintKredivo(CLPaymentResponse kredivoPayResponse) {
        printKredivoPayTransaction(kredivoPayResponse);
    }
    public void doPrintDanaPay(CLPaymentResponse danaPayResponse){
        printDanaTransaction(danaPayResponse);
    }

    /**
     * Void detection works as in doPrintNonCash.
     */
    public void doPrintShopeePayReceipt(CLPaymentResponse paymentResponse){
        boolean isVoid = paymentResponse.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();

        if(isVoid) {
            printVoidShoopePayTransaction(paymentResponse);
        }else {
            printShoopePayTransaction(paymentResponse);
        }
    }

    /**
     * This method and the two that follow all reach genReceiptVATransfer with the void flag false,
     * so they produce the same layout for the same response.
     */
    public void doPrintArtajasaVA(CLPaymentResponse paymentResponse) {
        printArtajasaTransaction(paymentResponse);
    }

    public void doPrintPermataVAReceipt(CLPaymentResponse paymentResponse) {
        printPermataTransaction(paymentResponse);
    }

    public void doPrintBcaVaReceipt(CLPaymentResponse paymentResponse) {
        printBcaTransaction(paymentResponse);
    }

    public void doPrintTcash(CLPaymentResponse paymentResponse) {
        printTcashQrTransaction(paymentResponse);
    }

    /**
     * Void detection works as in doPrintNonCash.
     */
    public void doPrintVospayReceipt(CLPaymentResponse response) {
        boolean isVoid = response.getTransactionStatus().intValue() == ApprovalStatus.VOIDED.getCode();
        if(isVoid) {
            printvospayVoided(response);
        }else {
            printvospay(response);
        }
    }

    /**
     * The barcode bitmap is turned into printer bytes by CLReceiptUtility; the list is replaced
     * first, as in doPrintFreeText.
     */
    public void doPrintBarcode(Bitmap barcode)
    {
        receipts = new ArrayList<>();
        byte[] receiptText = CLReceiptUtility.generateBarcode(barcode);
        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Appends to the existing list, so if an earlier print never reached onPrintDataEnd or
     * onPrintDataCancelled, startPrint gets a count of 2 or more and the older receipt prints
     * again first.
     */
    private void printCashTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptCash(response);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * The bank setting supplies the logo passed to the generator; the final false selects the sale
     * layout, and the void counterpart passes true.
     */
    private void printNonCashTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptMandiriWithPin(this.context, response.getBankSetting().getbLForPrint(), response,false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Uses a fixed logo asset name instead of the bank setting's print logo, so this receipt's
     * logo does not follow the response's bank.
     */
    private void printBtpnDebitTransfer(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptBtpnDebitTransfer(this.context, "bank_logo_1213_print.png", response);
        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * This generator takes neither context nor logo, only the response and the void flag.
     */
    private void printDimoTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptDimo(response, false);
        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Identical to printNonCashTransaction except for the true void flag.
     */
    private void printVoidNonCashTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptMandiriWithPin(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printNonCashTransactionWithSign(CLPaymentResponse response)
    {

        byte[] receiptText = CLReceiptUtility.genReceiptMandiriWithSign(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printVoidNonCashTransactionWithSign(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptMandiriWithSign(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * This and the following receipt methods repeat one pattern: generate with the bank setting's
     * logo, append, start printing the whole list, or report a failure on null.
     */
    private void printOvoTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptOvo(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printVoidOvoTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptOvo(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printGoPayTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptGoPay(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printKredivoPayTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptKredivo(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printDanaTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptDana(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printTcashQrTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptLinkAja(this.context, response.getBankSetting().getbLForPrint(), response,false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printShoopePayTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptShoppe(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printVoidShoopePayTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptShoppe(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * The following virtual-account variants differ only in name; the generator, logo source and
     * flag are the same.
     */
    private void printArtajasaTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptVATransfer(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printPermataTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptVATransfer(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printBcaTransaction(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptVATransfer(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printvospay(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptVospay(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printvospayVoided(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptVospay(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Installment receipts follow the same append-and-print pattern; the PIN and signature
     * generators are separate, and each has a void flag.
     */
    private void printMandiriInstallmentPin(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptMandiriInstallmentWithPin(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printMandiriInstallmentPinVoid(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptMandiriInstallmentWithPin(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printMandiriInstallmentSign(CLPaymentResponse response)
    {
        byte[] receiptText = CLReceiptUtility.genReceiptMandiriInstallmentWithSign(this.context, response.getBankSetting().getbLForPrint(), response,false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printMandiriInstallmentSignVoid(CLPaymentResponse response)
    {

        byte[] receiptText = CLReceiptUtility.genReceiptMandiriInstallmentWithSign(this.context, response.getBankSetting().getbLForPrint(), response,true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printBniInstallmentPin(CLPaymentResponse response)
    {

        byte[] receiptText = CLReceiptUtility.genReceiptBniInstallmentWithPin(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printBniInstallmentPinVoid(CLPaymentResponse response)
    {

        byte[] receiptText = CLReceiptUtility.genReceiptBniInstallmentWithPin(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printBniInstallmentSign(CLPaymentResponse response)
    {

        byte[] receiptText = CLReceiptUtility.genReceiptBniInstallmentWithSign(this.context, response.getBankSetting().getbLForPrint(), response, false);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printBniInstallmentSignVoid(CLPaymentResponse response)
    {

        byte[] receiptText = CLReceiptUtility.genReceiptBniInstallmentWithSign(this.context, response.getBankSetting().getbLForPrint(), response, true);

        if (receiptText != null) {
            receipts.add(receiptText);
            bbDeviceController.startPrint(receipts.size(), 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Static, so the listener and other classes can log through it without an instance; the
     * message goes to the verbose log only.
     */
    public static void setStatus(String status)
    {
        // The newline is appended before the length check, so a 19,999-character message becomes
        // 20,000 characters and takes the long path.
        status = status + "\n";

        // Long messages are cut at a line break shortly after 20000 characters, or hard at 20000
        if (status.length() >= 20000)
        {
            // For a 25,000-character message whose first newline at or after 20,000 is at 20,500,
            // the log gets characters 0 to 20,499. If that newline is at 21,500, or none exists,
            // the cut is made at exactly 20,000.
            int cutoff = status.indexOf("\n", 20000);

            if ((cutoff >= 20000) && (cutoff < 21000))
                CLLoggingHelper.verbose(TAG, status.substring(0, cutoff) + "");
            else {
                CLLoggingHelper.verbose(TAG, status.substring(0, 20000) + "");
            }
        } else {
           // Only short messages get the "statusTmp: " prefix; long ones are logged without it.
           CLLoggingHelper.verbose(TAG, "statusTmp: " + status);
        }
    }

    /**
     * The step values stored in flowEnum. onReturnTransactionResult branches only on
     * CONFIRM_PAYMENT_REQUEST, START_CARD_REQUEST, START_PAYMENT_SUCCESS and
     * WRITE_ISSUER_SCRIPT_BEFORE_CONFIRM_PAYMENT.
     */
    private enum BBPOS_FLOW_ENUM
    {
        START_CARD_REQUEST,

        INIT_PAYMENT_SUCCESS,
        INIT_PAYMENT_ERROR,
        INIT_PAYMENT_TIMEOUT,

        START_PAYMENT_SUCCESS,
        START_PAYMENT_ERROR,
        START_PAYMENT_TIMEOUT,

        CONFIRM_PAYMENT_REQUEST,
        CONFIRM_PAYMENT_SUCCESS,
        CONFIRM_PAYMENT_ERROR,

        WRITE_ISSUER_SCRIPT_BEFORE_CONFIRM_PAYMENT,

        PAYMENT_ERROR,
        PAYMENT_CANCELLED,
        READER_ERROR,
        READER_TIMEOUT,
        PROCESSING_ERROR,
        INVALID_CARD,
        CARD_EXPIRED,
        PAYMENT_DECLINED,
        IPEK_NULL;

        private BBPOS_FLOW_ENUM() {}
    }

    /**
     * One listener serves the whole process. It receives every BBDeviceController callback,
     * updates the shared static state, and forwards results to the registered connections and the
     * payment flow.
     */
    class CLBBDeviceListener
            implements BBDeviceController.BBDeviceControllerListener
    {
        /**
         * Holds the decoded tags of the latest online request; proceedOnlineProcess clears and
         * refills it each time.
         */
        HashMap<String, String> cardDataMap = new HashMap<>();
        /**
         * Set as uppercase hex from the swipe data, or as the raw value from PIN entry data when
         * that data carries it; it becomes the last field of the swipe reader response.
         */
        private String cardHolderName;
        /**
         * Built in stages across callbacks: the swipe result stores "ksn|encTrack2", PIN entry
         * appends to it, and an online request replaces it with the chip response.
         */
        private String readerResponse;

        CLBBDeviceListener() {}

        public void onReturnReversalData(String tlv)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.reversal_data) + tlv);
        }

        /**
         * Records the reported mode first, so that the cancel callback triggered below can see it
         * was a swipe.
         */
        public void onWaitingForCard(BBDeviceController.CheckCardMode checkCardMode)
        {
            CLBBReaderHandler.this.currentCheckCardMode = checkCardMode;

            // When a transfer's chip read falls back to swipe, the wait is cancelled; the reader
            // then calls onReturnCancelCheckCardResult, which reports that swiping is not allowed.
            if ((checkCardMode == BBDeviceController.CheckCardMode.SWIPE) &&
                    (CLBBReaderHandler.clPayment.getTransactionType() == com.prirerio.android.sdk.bean.TransactionType.MINIATM_TRANSFER)) {
                CLLoggingHelper.verbose("flow", "icc fallback on miniatm transfer");
                CLBBReaderHandler.this.bbDeviceController.cancelCheckCard();
            }

            CLLoggingHelper.verbose("CLBBDeviceListener", checkCardMode.toString());
        }

        /**
         * A timed-out scan is started again with the same name filter and time, so scanning
         * repeats until onBTReturnScanResults connects or stopBTScan ends it.
         */
        public void onBTScanTimeout()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener");

            String[] devices = { readerCompanion.getCompanionName() };
            // Filters the scan by the companion's name, while onBTReturnScanResults later matches
            // by address.
            CLBBReaderHandler.bbDeviceController.startBTScan(devices, 60);
            CLBBReaderHandler.isStartScan = true;
        }

        public void onUsbConnected()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onUsbConnected");
        }

        public void onUsbDisconnected()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onUsbDisconnected");
        }

        public void onReturnPhoneNumber(BBDeviceController.PhoneEntryResult entryResult, String phoneEntered) {}

        public void onReturnCAPKList(List<CAPK> list) {}

        public void onReturnCAPKDetail(CAPK capk) {}

        public void onReturnCAPKLocation(String location) {}

        /**
         * Battery warnings are logged only and reach none of the connections.
         */
        public void onBatteryLow(BBDeviceController.BatteryStatus batteryStatus)
        {
            if (batteryStatus == BBDeviceController.BatteryStatus.LOW) {
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.battery_low));
            } else if (batteryStatus == BBDeviceController.BatteryStatus.CRITICALLY_LOW) {
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.battery_critically_low));
            }
        }

        public void onAudioDevicePlugged()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "Device plugged");
        }

        public void onAudioDeviceUnplugged()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "Device Unplugged");
        }

        public void onRequestAmountConfirm(Hashtable<String, String> hashtable) {}

        /**
         * Each known error is mapped to a localized message. Any error not listed, including those
         * the library adds later, leaves msg empty, and the empty string is still passed to
         * onConnectionError.
         */
        public void onError(BBDeviceController.Error error, String s)
        {
            String msg = "";
            if (error == BBDeviceController.Error.CMD_NOT_AVAILABLE) {
                msg = getString(R.string.command_not_available);
            } else if (error == BBDeviceController.Error.UNKNOWN) {
                msg = getString(R.string.unknown_error);
            } else if (error == BBDeviceController.Error.DEVICE_BUSY) {
                msg = getString(R.string.device_busy);
            } else if (error == BBDeviceController.Error.INPUT_OUT_OF_RANGE) {
                msg = getString(R.string.out_of_range);
            } else if (error == BBDeviceController.Error.INPUT_INVALID_FORMAT) {
                msg = getString(R.string.invalid_format);
            } else if (error == BBDeviceController.Error.INPUT_INVALID) {
                msg = getString(R.string.input_invalid);
            } else if (error == BBDeviceController.Error.CASHBACK_NOT_SUPPORTED) {
                msg = getString(R.string.cashback_not_supported);
            } else if (error == BBDeviceController.Error.COMM_ERROR) {
                msg = getString(R.string.comm_error);
            } else if (error == BBDeviceController.Error.FAIL_TO_START_BT) {
                msg = getString(R.string.fail_to_start_bluetooth);
            } else if (error == BBDeviceController.Error.FAIL_TO_START_AUDIO) {
                msg = getString(R.string.fail_to_start_audio);
            } else if (error == BBDeviceController.Error.INVALID_FUNCTION_IN_CURRENT_CONNECTION_MODE) {
                msg = getString(R.string.invalid_function);
            } else if (error == BBDeviceController.Error.COMM_LINK_UNINITIALIZED) {
                msg = getString(R.string.comm_link_uninitialized);
            } else if (error == BBDeviceController.Error.BTV4_NOT_SUPPORTED) {
                msg = getString(R.string.bluetooth_4_not_supported);
            } else if (error == BBDeviceController.Error.CHANNEL_BUFFER_FULL) {
                msg = getString(R.string.channel_buffer_full);
            } else if (error == BBDeviceController.Error.BLUETOOTH_PERMISSION_DENIED) {
                msg = getString(R.string.bluetooth_permission_denied);
            } else if (error == BBDeviceController.Error.VOLUME_WARNING_NOT_ACCEPTED) {
                msg = getString(R.string.volume_warning_not_accepted);
            } else if (error == BBDeviceController.Error.FAIL_TO_START_SERIAL) {
                msg = getString(R.string.fail_to_start_serial);
            } else if (error == BBDeviceController.Error.USB_DEVICE_NOT_FOUND) {
                msg = getString(R.string.usb_device_not_found);
            } else if (error == BBDeviceController.Error.USB_DEVICE_PERMISSION_DENIED) {
                msg = getString(R.string.usb_device_permission_denied);
            } else if (error == BBDeviceController.Error.USB_NOT_SUPPORTED) {
                msg = getString(R.string.usb_not_supported);
            }

            CLLoggingHelper.verbose("CLBBDeviceListener", msg);
            // Called for every error, so readerConnection must already be registered; the printer
            // is also told when the companion is hybrid.
            readerConnection.onConnectionError(msg);

            // Uses the companion's own hybrid flag rather than the static isHybrid, so a reader
            // first marked hybrid through its serial number prefix is not covered unless the
            // companion says so too.
            if (readerCompanion.isHybrid()) {
                printerConnection.onConnectionError(msg);
            }
        }

        public void onSessionInitialized()
        {
            CLBBReaderHandler.setStatus(getString(R.string.session_initialized));
        }

        /**
         * Session errors are logged through setStatus only; the specific message is followed by
         * the library's error text as a second entry.
         */
        public void onSessionError(BBDeviceController.SessionError sessionError, String s) {
            if (sessionError == BBDeviceController.SessionError.FIRMWARE_NOT_SUPPORTED) {
                CLBBReaderHandler.setStatus(getString(R.string.session_error_firmware_not_supported));
            } else if (sessionError == BBDeviceController.SessionError.INVALID_SESSION) {
                CLBBReaderHandler.setStatus(getString(R.string.session_error_invalid_session));
            } else if (sessionError == BBDeviceController.SessionError.INVALID_VENDOR_TOKEN) {
                CLBBReaderHandler.setStatus(getString(R.string.session_error_invalid_vendor_token));
            } else if (sessionError == BBDeviceController.SessionError.SESSION_NOT_INITIALIZED) {
                CLBBReaderHandler.setStatus(getString(R.string.session_error_session_not_initialized));
            }

            CLBBReaderHandler.setStatus(getString(R.string.error_message) + s);
        }

        public void onNoAudioDeviceDetected()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onNoAudioDeviceDetected");
        }

        public void onDeviceHere(boolean isDeviceHere)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onDeviceHere: " + isDeviceHere);
        }

        /**
         * Only the first device in the list is compared with the companion's address; a match at
         * any other position is ignored.
         */
        public void onBTReturnScanResults(List<BluetoothDevice> devices)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onReturnScanResults");

            if ((devices.size() > 0) && (devices.get(0).getAddress().equals(readerCompanion.getBtAddress())))
            {
                // The scan is stopped before connecting only when this class started it; connectBT
                // is called either way.
                if (CLBBReaderHandler.isStartScan) {
                    CLBBReaderHandler.bbDeviceController.stopBTScan();
                }
                CLBBReaderHandler.bbDeviceController.connectBT(CLBBReaderHandler.this.btAdapter.getRemoteDevice(((BluetoothDevice)devices.get(0)).getAddress()));
            }
        }

        /**
         * Keeps isStartScan in step with the library, so later connects do not stop a scan that
         * has already ended.
         */
        public void onBTScanStopped()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener");
            CLBBReaderHandler.isStartScan = false;
        }

        /**
         * Reached after connectBT, whether it came from initBBDevice or from a scan result, and
         * tells both connections the link is up.
         */
        public void onBTConnected(BluetoothDevice bluetoothDevice)
        {
            CLBBReaderHandler.connectionStatus = CLConnectionStatus.CONNECTED;
            // Clearing the flag here means each new connection starts in the unexpected-disconnect
            // state until a close method sets it again.
            CLBBReaderHandler.isManualClose = false;
            readerCompanion.setConnected(true);
            readerCompanion.setMessage(CLBBReaderHandler.this.context.getString(R.string.reader_connected));
            readerConnection.onReaderConnected(readerCompanion);

            if (CLBBReaderHandler.isHybrid) {
                CLPrinterCompanion printer = new CLPrinterCompanion();
                printer.setConnected(true);
                printer.setMessage(CLBBReaderHandler.this.context.getString(R.string.printer_connected));
                CLBBReaderHandler.printerConnection.onPrinterConnected(printer);
            }

            // An empty serial number triggers a device-info request, whose answer also decides
            // whether the reader is hybrid; a companion must carry a non-null serial number here.
            if(readerCompanion.getSerialNumber().equals("")) {
                getSerialNumber();
            }

            // Ends a reconnect scan that is still running, because the reader is now connected.
            if (CLBBReaderHandler.isStartScan) {
                CLBBReaderHandler.bbDeviceController.stopBTScan();
                CLBBReaderHandler.isStartScan = false;
            }
        }

        /**
         * The status is updated before the null check, so it is correct even when no reader
         * connection is registered to hear about it.
         */
        public void onBTDisconnected()
        {
            CLBBReaderHandler.connectionStatus = CLConnectionStatus.DISCONNECTED;
            CLLoggingHelper.verbose("CLBBDeviceListener", "Disconnected");

            // Without a registered reader connection, neither the companion nor the printer is
            // updated and no rescan starts.
            if (readerConnection == null) {
                return;
            }

            readerCompanion.setConnected(false);
            readerCompanion.setMessage(CLBBReaderHandler.this.context.getString(R.string.reader_disconnected));
            // Passes isManualClose so the receiver can tell a requested close from a dropped link.
            readerConnection.onReaderDisconnected(readerCompanion, CLBBReaderHandler.isManualClose);

            if (CLBBReaderHandler.isHybrid) {
                CLPrinterCompanion printer = new CLPrinterCompanion();
                printer.setConnected(false);
                printer.setMessage(CLBBReaderHandler.this.context.getString(R.string.printer_disconnected));
                CLBBReaderHandler.printerConnection.onPrinterDisconnected(printer, CLBBReaderHandler.isManualClose);
            }

            // Unexpected disconnect: scan for the reader again to reconnect
            if (!CLBBReaderHandler.isManualClose) {
                String[] devices = { readerCompanion.getCompanionName() };
                CLBBReaderHandler.bbDeviceController.startBTScan(devices, 60);
                CLBBReaderHandler.isStartScan = true;
            }
        }

        public void onBTRequestPairing()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onBTRequestPairing");
        }

        public void onSerialConnected()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onSerialConnected");
        }

        public void onSerialDisconnected()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onSerialDisconnected");
        }

        public void onAudioAutoConfigProgressUpdate(double progress) {}

        public void onAudioAutoConfigError(BBDeviceController.AudioAutoConfigError autoConfigError) {}

        public void onAudioAutoConfigCompleted(boolean isConfigured, String audioDevice) {}

        /**
         * The reader's first report after a card is presented or a wait ends. Errors go to
         * onTransactionErrorByInteraction, a chip card continues through onRequestOnlineProcess,
         * and an accepted swipe continues here.
         */
        public void onReturnCheckCardResult(BBDeviceController.CheckCardResult checkCardResult, Hashtable<String, String> decodeData){
            CLLoggingHelper.verbose("CLBBDeviceListener", "check card result: " + checkCardResult.toString());

            // Each error branch below fills this fresh object before passing it to the payment
            // flow.
            errorResponse = new CLErrorResponse();

            // No card within the wait ends the transaction with NO_CARD_DETECTED.
            if (checkCardResult == BBDeviceController.CheckCardResult.NO_CARD) {
                String status = getString(R.string.no_card_detected);
                errorResponse.setErrorMessage(status);
                errorResponse.setErrorCode(CLErrorStatus.NO_CARD_DETECTED.getCode());
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (checkCardResult == BBDeviceController.CheckCardResult.USE_ICC_CARD) {
                // Nothing else happens here for a chip; the reader goes on to call
                // onRequestOnlineProcess, which sets cardType and builds the chip response.
                clPayment.setSecurityType(JSONServiceDTO.SECURITY_TYPE.EMV);
                CLLoggingHelper.verbose("CLBBDeviceListener", "old flow for EMV/credit");
            } else if (checkCardResult == BBDeviceController.CheckCardResult.NOT_ICC) {
                // NOT_ICC is reported with the CARD_INSERTED code and message.
                String status = getString(R.string.card_inserted);
                errorResponse.setErrorMessage(status);
                errorResponse.setErrorCode(CLErrorStatus.CARD_INSERTED.getCode());

                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (checkCardResult == BBDeviceController.CheckCardResult.BAD_SWIPE) {
                String status = getString(R.string.bad_swipe);
                errorResponse.setErrorMessage(status);
                errorResponse.setErrorCode(CLErrorStatus.BAD_SWIPE.getCode());

                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (checkCardResult == BBDeviceController.CheckCardResult.MSR) {
                // A swipe on a transfer is refused here. cardType is not set, so any host-result
                // method that follows still sees the previous card's type.
                if (clPayment.getTransactionType() == com.prirerio.android.sdk.bean.TransactionType.MINIATM_TRANSFER) {
                    String status = context.getString(R.string.swipe_not_allowed_insert_card);
                    errorResponse.setErrorMessage(status);
                    errorResponse.setErrorCode(CLErrorStatus.SWIPE_NOT_ALLOWED_INSERT_CARD.getCode());

                    transactionFlow.onTransactionErrorByInteraction(errorResponse);
                    CLLoggingHelper.verbose("flow", "swipe on miniatm transfer");
                } else {
                    // Switches the payment to MSR, overriding the EMV type set when the terminal
                    // setting succeeded, and records the swipe for the host-result methods.
                    clPayment.setSecurityType(JSONServiceDTO.SECURITY_TYPE.MSR);
                    CLBBReaderHandler.cardType = BBDeviceController.CheckCardResult.MSR;
                    CLBBReaderHandler.isDipCard = false;
                    String ksn = (String)decodeData.get("ksn");
                    String encTrack2 = (String)decodeData.get("encTrack2");
                    CLLoggingHelper.verbose("CLBBDeviceListener", "encTrack2:" + encTrack2);
                    // For example, ksn "K1" and encTrack2 "T2" give "K1|T2"; PIN entry can then
                    // extend it to "K1|T2|pinKsn|epb|name".
                    readerResponse = ksn + "|" + encTrack2;

                    // The trimmed name is hex-encoded, so "JOHN" becomes uppercase hex of its
                    // ASCII bytes; an empty name stays empty.
                    cardHolderName = ((String)decodeData.get("cardholderName")).trim();

                    if (!cardHolderName.isEmpty()){
                        cardHolderName = CLHexUtil.asciiToHex(cardHolderName).toUpperCase();
                    }

                    // An empty encrypted track is treated like a bad swipe, and no payment request
                    // is made.
                    if(!encTrack2.isEmpty())
                    {
                        // PIN or null waits for the PIN pad and continues in
                        // onReturnPinEntryResult. SIGNATURE and NO_PIN go straight to
                        // onInitPayment with the two-field response. Any other mode takes neither
                        // path.
                        CLVerificationMode verificationMode = clPayment.getVerificationMode();

                        if(verificationMode== CLVerificationMode.PIN)
                        {
                            doInputPinRequest();
                        }else if(verificationMode == CLVerificationMode.SIGNATURE || verificationMode == CLVerificationMode.NO_PIN) {
                            initPaymentBBPOS(readerResponse);
                        }else if(verificationMode == null){
                            // A payment without a verification mode is treated like PIN.
                            doInputPinRequest();
                        }
                    }else{
                            String status = getString(R.string.bad_swipe);
                            errorResponse.setErrorMessage(status);
                            errorResponse.setErrorCode(CLErrorStatus.BAD_SWIPE.getCode());

                            transactionFlow.onTransactionErrorByInteraction(errorResponse);
                    }

                }

                CLLoggingHelper.verbose("flow", "swiped card / debit");
            } else if (checkCardResult == BBDeviceController.CheckCardResult.MAG_HEAD_FAIL) {
                // A magnetic head failure is logged only; the payment flow gets no callback from
                // this branch.
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.mag_head_fail));
            } else if (checkCardResult == BBDeviceController.CheckCardResult.USE_ICC_CARD) {
                String status = getString(R.string.use_icc_card) + "\n";

                if (decodeData != null) {
                    String formatID = decodeData.get("formatID");
                    String maskedPAN = decodeData.get("maskedPAN");

                    String ksn = decodeData.get("ksn");
                    String serviceCode = decodeData.get("serviceCode");
                    String track1Length = decodeData.get("track1Length");
                    String track2Length = decodeData.get("track2Length");
                    String track3Length = decodeData.get("track3Length");
                    String encTracks = decodeData.get("encTracks");
                    String encTrack1 = decodeData.get("encTrack1");
                    String encTrack2 = decodeData.get("encTrack2");
                    String encTrack3 = decodeData.get("encTrack3");
                    String track1Status = decodeData.get("track1Status");
                    String track2Status = decodeData.get("track2Status");
                    String track3Status = decodeData.get("track3Status");
                    String partialTrack = decodeData.get("partialTrack");
                    String productType = decodeData.get("productType");
                    String trackEncoding = decodeData.get("trackEncoding");
                    String randomNumber = decodeData.get("randomNumber");
                    String encWorkingKey = decodeData.get("encWorkingKey");
                    String mac = decodeData.get("mac");

                    status = status + getString(R.string.format_id) + " " + formatID + "\n";
                    status = status + getString(R.string.masked_pan) + " " + maskedPAN + "\n";

                    status = status + getString(R.string.ksn) + " " + ksn + "\n";
                    status = status + getString(R.string.service_code) + " " + serviceCode + "\n";
                    status = status + getString(R.string.track_1_length) + " " + track1Length + "\n";
                    status = status + getString(R.string.track_2_length) + " " + track2Length + "\n";
                    status = status + getString(R.string.track_3_length) + " " + track3Length + "\n";
                    status = status + getString(R.string.encrypted_tracks) + " " + encTracks + "\n";
                    status = status + getString(R.string.encrypted_track_1) + " " + encTrack1 + "\n";
                    status = status + getString(R.string.encrypted_track_2) + " " + encTrack2 + "\n";
                    status = status + getString(R.string.encrypted_track_3) + " " + encTrack3 + "\n";
                    status = status + getString(R.string.track_1_status) + " " + track1Status + "\n";
                    status = status + getString(R.string.track_2_status) + " " + track2Status + "\n";
                    status = status + getString(R.string.track_3_status) + " " + track3Status + "\n";
                    status = status + getString(R.string.partial_track) + " " + partialTrack + "\n";
                    status = status + getString(R.string.product_type) + " " + productType + "\n";
                    status = status + getString(R.string.track_encoding) + " " + trackEncoding + "\n";
                    status = status + getString(R.string.random_number) + " " + randomNumber + "\n";
                    status = status + getString(R.string.encrypted_working_key) + " " + encWorkingKey + "\n";
                    status = status + getString(R.string.mac) + " " + mac + "\n";
                }

                CLLoggingHelper.verbose("CLBBDeviceListener", status);
            } else if (checkCardResult == BBDeviceController.CheckCardResult.TAP_CARD_DETECTED) {
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.tap_card_detected));
            } else if (checkCardResult == BBDeviceController.CheckCardResult.TAP_CARD_DETECTED) {
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.start_emv));
            }
        }

        /**
         * Decodes the batch TLV into a tag map; the only value kept is tag 95, which a DECLINED at
         * the card-request step hands to handleWrongVerificationMode.
         */
        public void onReturnBatchData(String tlv) {

            Hashtable<String, String> decodeData = BBDeviceController.decodeTlv(tlv);
            // Tag 95: terminal verification results
            tag95 = decodeData.get("95");
            Object[] keys = decodeData.keySet().toArray();
            Arrays.sort(keys);
            StringBuilder builder = new StringBuilder(getString(R.string.batch_data) + "\n");

            for (Object obj : keys) {
                String val = (String)decodeData.get(obj);
            }
        }

        /**
         * The reader's final verdict on a chip session. flowEnum tells a verdict given before the
         * host answered from one given after it, so the same result can mean success, error or
         * reversal.
         */
        public void onReturnTransactionResult(BBDeviceController.TransactionResult transactionResult) {

            // Each error branch below fills this fresh object before passing it to the payment
            // flow.
            errorResponse = new CLErrorResponse();

            if (transactionResult == BBDeviceController.TransactionResult.APPROVED) {

                CLLoggingHelper.verbose("CLBBDeviceListener", "on Return transaction result: APPROVED");
                // After an issuer-script write, approval confirms that write; at any other step it
                // asks the flow for the TC advice.
                if (flowEnum == BBPOS_FLOW_ENUM.WRITE_ISSUER_SCRIPT_BEFORE_CONFIRM_PAYMENT) {
                    transactionFlow.onWriteIssuerScriptBeforeConfirmPaymentSuccess();
                } else {
                    transactionFlow.onTcAdvice();
                }
            } else if (transactionResult == BBDeviceController.TransactionResult.TERMINATED) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_TERMINATED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_terminated));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.DECLINED) {
                // DECLINED after CONFIRM_PAYMENT_REQUEST is a confirm timeout. At
                // START_CARD_REQUEST it is checked against tag 95. After START_PAYMENT_SUCCESS or
                // an issuer-script write it asks for a reversal. At any other step it gets no
                // callback.
                if (flowEnum == BBPOS_FLOW_ENUM.CONFIRM_PAYMENT_REQUEST) {
                    transactionFlow.onConfirmPaymentReaderTimeout();
                } else if (flowEnum == BBPOS_FLOW_ENUM.START_CARD_REQUEST){

                    // tag95 is assigned only in onReturnBatchData and never cleared, so a value
                    // from an earlier batch is used if no new batch data arrived.
                    if (tag95 != null) {
                        handleWrongVerificationMode();
                    } else {
                        errorResponse.setErrorCode(CLErrorStatus.READER_TRANSACTION_DECLINED.getCode());
                        errorResponse.setErrorMessage(context.getString(R.string.transaction_declined));
                        transactionFlow.onTransactionErrorByInteraction(errorResponse);
                    }

                }else{
                        // These two steps mean the host has already approved, so a decline from
                        // the card triggers a reversal request.
                        if(flowEnum == BBPOS_FLOW_ENUM.START_PAYMENT_SUCCESS || flowEnum == BBPOS_FLOW_ENUM.WRITE_ISSUER_SCRIPT_BEFORE_CONFIRM_PAYMENT) {
                            transactionFlow.onReversalRequest();
                        }
                    }
            } else if (transactionResult == BBDeviceController.TransactionResult.CANCELED) {
                errorResponse.setErrorCode(CLErrorStatus.READER_TRANSACTION_CANCELLED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_cancel));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (transactionResult == BBDeviceController.TransactionResult.TIMEOUT) {
                errorResponse.setErrorCode(CLErrorStatus.TIMEOUT.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.timeout));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (transactionResult == BBDeviceController.TransactionResult.CANCELED_OR_TIMEOUT) {
                // A result that could be either cancel or timeout is reported with the TIMEOUT
                // code and message.
                errorResponse.setErrorCode(CLErrorStatus.TIMEOUT.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.timeout));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (transactionResult == BBDeviceController.TransactionResult.CAPK_FAIL) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_CAPK_FAIL.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_capk_fail));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (transactionResult == BBDeviceController.TransactionResult.NOT_ICC) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_NOT_ICC.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_not_icc));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (transactionResult == BBDeviceController.TransactionResult.SELECT_APP_FAIL) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_APP_FAIL.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_app_fail));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (transactionResult == BBDeviceController.TransactionResult.DEVICE_ERROR) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_DEVICE_ERROR.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_device_error));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.APPLICATION_BLOCKED) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_APPLICATION_BLOCKED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_application_blocked));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.ICC_CARD_REMOVED) {

                // During an issuer-script write, removing the card still counts as a successful
                // write; at other steps it ends with ICC_CARD_REMOVED.
                if (flowEnum == BBPOS_FLOW_ENUM.WRITE_ISSUER_SCRIPT_BEFORE_CONFIRM_PAYMENT) {
                    transactionFlow.onWriteIssuerScriptBeforeConfirmPaymentSuccess();
                } else {
                    errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_ICC_CARD_REMOVED.getCode());
                    errorResponse.setErrorMessage(context.getString(R.string.transaction_icc_card_removed));

                    transactionFlow.onTransactionErrorByInteraction(errorResponse);
                }

            } else if (transactionResult == BBDeviceController.TransactionResult.CARD_BLOCKED) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_CARD_BLOCKED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_card_blocked));

                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.CARD_NOT_SUPPORTED) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_CARD_NOT_SUPPORTED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_card_not_supported));

                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.CONDITION_NOT_SATISFIED) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_CONDITION_NOT_SATISFIED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_condition_not_satisfied));

                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.INVALID_ICC_DATA) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_INVALID_ICC_DATA.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_invalid_icc_data));

                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.MISSING_MANDATORY_DATA) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_MISSING_MANDATORY_DATA.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_missing_mandatory_data));

                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (transactionResult == BBDeviceController.TransactionResult.NO_EMV_APPS) {
                errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_NO_EMV_APPS.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.transaction_no_emv_apps));

                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            }
        }

        /**
         * tag95 must hold at least six hex digits. For example, "0000080000" takes "08", which is
         * 8, giving "00001000"; charAt(4) is '1', so the literal code 15002 is reported.
         * "0000000000" gives the generic decline.
         */
        private void handleWrongVerificationMode(){
            // Third byte of the TVR (hex) as an 8-bit binary string
            Integer binary = Integer.parseInt(tag95.substring(4, 6), 16);
            String str = String.format("%8s", Integer.toBinaryString(binary)).replace(' ', '0');
            errorResponse = new CLErrorResponse();
            // charAt(4) is the fifth bit from the left, the bit worth 0x08 in that byte.
            if(str.charAt(4) == '1'){
                errorResponse.setErrorCode(15002);
                errorResponse.setErrorMessage("Wrong card verification mode");

                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            }else{
                errorResponse.setErrorCode(CLErrorStatus.DECLINED.getCode());
                errorResponse.setErrorMessage(context.getString(R.string.declined));
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            }
        }

        public void onReturnEnableInputAmountResult(boolean b) {}

        public void onReturnDisableInputAmountResult(boolean b) {}

        public void onReturnEmvReport(String report) {}

        public void onReturnEmvReportList(Hashtable<String, String> reportList) {}

        public void onReturnEmvCardDataResult(boolean isSuccess, String cardData) {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onReturnEmvCardDataResult: " + isSuccess);
        }

        public void onReturnEmvCardNumber(boolean isSuccess, String cardNum) {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onReturnEmvCardNumber: " + isSuccess);
        }

        public void onReturnDebugLog(Hashtable<String, Object> debugLog) {}

        /**
         * Logs every field the reader returns, decides hybrid mode from the serial number, and
         * ends by passing that number to onGetSerialNumberSucceeded.
         */
        public void onReturnDeviceInfo(Hashtable<String, String> decodeData)
        {
            String isSupportedTrack1 = (String)decodeData.get("isSupportedTrack1");
            String isSupportedTrack2 = (String)decodeData.get("isSupportedTrack2");
            String isSupportedTrack3 = (String)decodeData.get("isSupportedTrack3");
            String bootLoaderVersion = (String)decodeData.get("bootloaderVersion");
            String firmwareVersion = (String)decodeData.get("firmwareVersion");
            String mainProcessorVersion = (String)decodeData.get("mainProcessorVersion");
            String coProcessorVersion = (String)decodeData.get("coprocessorVersion");
            String coprocessorBootloaderVersion = (String)decodeData.get("coprocessorBootloaderVersion");
            String isUsbConnected = (String)decodeData.get("isUsbConnected");
            String isCharging = (String)decodeData.get("isCharging");
            String batteryLevel = (String)decodeData.get("batteryLevel");
            String batteryPercentage = (String)decodeData.get("batteryPercentage");
            String hardwareVersion = (String)decodeData.get("hardwareVersion");
            String productID = (String)decodeData.get("productId");
            String pinKsn = (String)decodeData.get("pinKsn");
            String emvKsn = (String)decodeData.get("emvKsn");
            String trackKsn = (String)decodeData.get("trackKsn");


            String terminalSettingVersion = (String)decodeData.get("terminalSettingVersion");
            String deviceSettingVersion = (String)decodeData.get("deviceSettingVersion");
            String formatID = (String)decodeData.get("formatID");
            String vendorIdHex = (String)decodeData.get("vendorID");
            String vendorIdAscii = "";
            // The ASCII form is filled only when the hex vendor ID is non-empty and its first byte
            // is not "00"; otherwise it stays empty in the log.
            if ((vendorIdHex != null) && (!vendorIdHex.equals(""))) {
                if (!vendorIdHex.substring(0, 2).equalsIgnoreCase("00")) {
                    vendorIdAscii = CLStringUtil.hexString2AsciiString(vendorIdHex);
                }
            }

            String csn = (String)decodeData.get("csn");
            String uid = (String)decodeData.get("uid");
            String sn = (String)decodeData.get("serialNumber");

            String modelName = (String)decodeData.get("modelName");
            String MACksn = (String)decodeData.get("macKsn");
            String NFCksn = (String)decodeData.get("nfcKsn");
            String messageKsn = (String)decodeData.get("messageKsn");

            String bID = (String)decodeData.get("bID");
            String publicKeyVersion = (String)decodeData.get("publicKeyVersion");


            String status = getString(R.string.format_id) + formatID + "\n";

            status = status + getString(R.string.vendor_id_hex) + vendorIdHex + "\n";
            status = status + getString(R.string.vendor_id_ascii) + vendorIdAscii + "\n";

            status = status + getString(R.string.bootloader_version) + bootLoaderVersion + "\n";

            status = status + getString(R.string.firmware_version) + firmwareVersion + "\n";
            status = status + getString(R.string.main_processor_version) + mainProcessorVersion + "\n";
            status = status + getString(R.string.coprocessor_version) + coProcessorVersion + "\n";
            status = status + getString(R.string.coprocessor_bootloader_version) + coprocessorBootloaderVersion + "\n";
            status = status + getString(R.string.usb) + isUsbConnected + "\n";
            status = status + getString(R.string.charge) + isCharging + "\n";
            status = status + getString(R.string.battery_level) + batteryLevel + "\n";
            status = status + getString(R.string.battery_percentage) + batteryPercentage + "\n";
            status = status + getString(R.string.hardware_version) + hardwareVersion + "\n";
            status = status + getString(R.string.track_1_supported) + isSupportedTrack1 + "\n";
            status = status + getString(R.string.track_2_supported) + isSupportedTrack2 + "\n";
            status = status + getString(R.string.track_3_supported) + isSupportedTrack3 + "\n";

            status = status + getString(R.string.product_id) + productID + "\n";
            status = status + getString(R.string.pin_ksn) + pinKsn + "\n";
            status = status + getString(R.string.emv_ksn) + emvKsn + "\n";
            status = status + getString(R.string.track_ksn) + trackKsn + "\n";

            status = status + getString(R.string.terminal_setting_version) + terminalSettingVersion + "\n";
            status = status + getString(R.string.device_setting_version) + deviceSettingVersion + "\n";

            status = status + getString(R.string.csn) + csn + "\n";
            status = status + getString(R.string.uid) + uid + "\n";
            status = status + getString(R.string.serial_number) + sn + "\n";

            // The following fields appear in the log only when the reader supplies a non-empty
            // value.
            if ((modelName != null) && (!modelName.equals(""))) {
                status = status + getString(R.string.model_name) + modelName + "\n";
            }
            if ((MACksn != null) && (!MACksn.equals(""))) {
                status = status + getString(R.string.mac_ksn) + MACksn + "\n";
            }
            if ((NFCksn != null) && (!NFCksn.equals(""))) {
                status = status + getString(R.string.nfc_ksn) + NFCksn + "\n";
            }
            if ((messageKsn != null) && (!messageKsn.equals(""))) {
                status = status + getString(R.string.message_ksn) + messageKsn + "\n";
            }
            if ((bID != null) && (!bID.equals(""))) {
                status = status + getString(R.string.b_id) + "  :" + bID + "\n";
            }
            if ((publicKeyVersion != null) && (!publicKeyVersion.equals(""))) {
                status = status + getString(R.string.public_key_version) + "  :" + publicKeyVersion + "\n";
            }
            
            CLLoggingHelper.verbose("CLBBDeviceListener", status);

            // Readers whose serial number has the hybrid prefix also act as printer
            CLPropertiesHolder propertiesHolder = new CLPropertiesHolder();
            // Needs a non-null serial number and at least four reader name prefixes. A match turns
            // on hybrid mode permanently and reports the printer connected, so printerConnection
            // must already be registered.
            if(sn.startsWith(propertiesHolder.getReaderNamePrefixes()[3])){
                isHybrid = true;
                CLPrinterCompanion printer = new CLPrinterCompanion();
                printer.setConnected(true);
                printer.setMessage(context.getString(R.string.printer_connected));
                printerConnection.onPrinterConnected(printer);
            }

            // Called whether or not the reader is hybrid, and after any printer notice.
            readerConnection.onGetSerialNumberSucceeded(sn);

        }

        /**
         * Completes a swipe that needs a PIN, which doInputPinRequest started; the swipe branch of
         * onReturnCheckCardResult must already have stored readerResponse.
         */
        public void onReturnPinEntryResult(BBDeviceController.PinEntryResult entryResult, Hashtable<String, String> decodeData)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener");

            errorResponse = new CLErrorResponse();

            if (entryResult == BBDeviceController.PinEntryResult.ENTERED) {
                String status = getString(R.string.pin_entered);

                // A missing key leaves its field empty, so the response still has five fields;
                // with no epb or ksn the result is "K1|T2|||name".
                String epb = "";
                if (decodeData.containsKey("epb")) {
                    epb = (String)decodeData.get("epb");
                    status = status + "\n" + getString(R.string.epb) + (String)decodeData.get("epb");
                }

                String ksn = "";
                if (decodeData.containsKey("ksn")) {
                    ksn = (String)decodeData.get("ksn");
                    status = status + "\n" + getString(R.string.ksn) + (String)decodeData.get("ksn");
                }

                if (decodeData.containsKey("randomNumber")) {
                    status = status + "\n" + getString(R.string.random_number) + (String)decodeData.get("randomNumber");
                }

                if (decodeData.containsKey("encWorkingKey")) {
                    status = status + "\n" + getString(R.string.encrypted_working_key) + (String)decodeData.get("encWorkingKey");
                }

                // A name in the PIN data replaces the hex-encoded swipe name with its raw value.
                if (decodeData.containsKey("cardholderName")) {
                    cardHolderName = (String)decodeData.get("cardholderName");
                }

                CLLoggingHelper.verbose("CLBBDeviceListener", "card data" + ":" + status);

                // Appends the PIN KSN, PIN block and cardholder name to the stored
                // "ksn|encTrack2".
                readerResponse = readerResponse + "|" + ksn + "|" + epb + "|" + cardHolderName;

                CLLoggingHelper.verbose("CLBBDeviceListener", "final reader response for Debit built");

                initPaymentBBPOS(readerResponse);
            } else if (entryResult == BBDeviceController.PinEntryResult.BYPASS) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "PIN BYPASS");

                // A bypass sends the stored two-field swipe response without any PIN fields.
                initPaymentBBPOS(readerResponse);
            } else if (entryResult == BBDeviceController.PinEntryResult.CANCEL) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "PIN CANCEL");
                String status = getString(R.string.pin_canceled);

                errorResponse.setErrorCode(CLErrorStatus.PIN_CANCELED.getCode());
                errorResponse.setErrorMessage(status);
                transactionFlow.onTransactionErrorByInteraction(errorResponse);

            } else if (entryResult == BBDeviceController.PinEntryResult.TIMEOUT) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "TIMEOUT");
                String status = getString(R.string.pin_timeout);
                errorResponse.setErrorCode(CLErrorStatus.PIN_TIMEOUT.getCode());
                errorResponse.setErrorMessage(status);
                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            } else if (entryResult == BBDeviceController.PinEntryResult.WRONG_PIN_LENGTH) {
                // Each failed entry ends the transaction with its own error code; the PIN is not
                // requested again.
                CLLoggingHelper.verbose("CLBBDeviceListener", "WRONG_PIN_LENGTH");
                String status = getString(R.string.wrong_length);
                errorResponse.setErrorCode(CLErrorStatus.WRONG_LENGHT.getCode());
                errorResponse.setErrorMessage(status);

                transactionFlow.onTransactionErrorByInteraction(errorResponse);
            }

        }

        public void onReturnAmount(BBDeviceController.AmountInputResult result, Hashtable<String, String> amountData) {}

        /**
         * Reached after each updateTerminalSetting from checkCard. Only SUCCESS starts EMV; every
         * other status is just logged, and the transaction then waits with no callback to the
         * payment flow.
         */
        public void onReturnUpdateTerminalSettingResult(BBDeviceController.TerminalSettingStatus status)
        {
            if (status == BBDeviceController.TerminalSettingStatus.SUCCESS) {
                // Every transaction starts as EMV here, before any card is seen; an accepted swipe
                // later switches it to MSR.
                clPayment.setSecurityType(JSONServiceDTO.SECURITY_TYPE.EMV);
                // Set before a card is presented; the swipe branch clears it again.
                isDipCard = true;

                BBDeviceController.CurrencyCharacter[] currencyCharacters = new BBDeviceController.CurrencyCharacter[] {
                        BBDeviceController.CurrencyCharacter.R,
                        BBDeviceController.CurrencyCharacter.P,
                        BBDeviceController.CurrencyCharacter.DOT };

                Hashtable<String, Object> data = new Hashtable();
                data.put("amount", clPayment.getAmount());
                data.put("emvOption", BBDeviceController.EmvOption.START_WITH_FORCE_ONLINE);
                data.put("transactionType", BBDeviceController.TransactionType.GOODS);
                data.put("currencyCharacters", currencyCharacters);
                data.put("currencyCode", "360");
                data.put("setAmountTimeout", "200");
                data.put("onlineProcessTimeout", "200");
                data.put("cashbackAmount", "");

                // A null mode is left out of the table.
                if(checkCardMode != null) {
                    data.put("checkCardMode", checkCardMode);
                }

                // The reader next reports through onWaitingForCard and onReturnCheckCardResult,
                // and for a chip card through onRequestOnlineProcess.
                bbDeviceController.startEmv(data);
            } else if (status == BBDeviceController.TerminalSettingStatus.TAG_NOT_FOUND) {
                // None of these failures reach the payment flow; they appear only in the log.
                CLLoggingHelper.verbose("CLBBDeviceListener", "TAG_NOT_FOUND");
            } else if (status == BBDeviceController.TerminalSettingStatus.LENGTH_INCORRECT) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "LENGTH_INCORRECT");
            } else if (status == BBDeviceController.TerminalSettingStatus.TLV_INCORRECT) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "TLV_INCORRECT");
            } else if (status == BBDeviceController.TerminalSettingStatus.BOOTLOADER_NOT_SUPPORT) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "BOOTLOADER_NOT_SUPPORT");
            } else if (status == BBDeviceController.TerminalSettingStatus.TAG_NOT_ALLOWED_TO_ACCESS) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "TAG_NOT_ALLOWED_TO_ACCESS");
            } else if (status == BBDeviceController.TerminalSettingStatus.USER_DEFINED_DATA_NOT_ENALBLED) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "USER_DEFINED_DATA_NOT_ENALBLED");
            } else if (status == BBDeviceController.TerminalSettingStatus.TAG_NOT_WRITTEN_CORRECTLY) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "TAG_NOT_WRITTEN_CORRECTLY");
            }
        }

        public void onReturnUpdateTerminalSettingsResult(Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {}

        public void onReturnUpdateDisplayStringResult(boolean b, String s) {}

        public void onReturnSetPinPadButtonsResult(boolean b) {}

        public void onReturnSetPinPadOrientationResult(boolean b) {}

        /**
         * Encryption results are only logged; for a failure, nothing but the tag is written.
         */
        public void onReturnEncryptDataResult(boolean b, Hashtable<String, String> decodeData)
        {
            if (b == true) {
                String status = "";
                if (decodeData.containsKey("ksn")) {
                    status = status + getString(R.string.ksn) + (String)decodeData.get("ksn") + "\n";
                }

                if (decodeData.containsKey("randomNumber")) {
                    status = status + getString(R.string.random_number) + (String)decodeData.get("randomNumber") + "\n";
                }

                if (decodeData.containsKey("encData")) {
                    status = status + getString(R.string.encrypted_data) + (String)decodeData.get("encData") + "\n";
                }

                if (decodeData.containsKey("mac")) {
                    status = status + getString(R.string.mac) + (String)decodeData.get("mac") + "\n";
                }

                CLLoggingHelper.verbose("CLBBDeviceListener", status);
            } else {
                CLLoggingHelper.verbose("CLBBDeviceListener");
            }
        }

        public void onReturnEncryptPinResult(boolean b, Hashtable<String, String> hashtable) {}

        public void onReturnUpdateAIDResult(Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {}

        public void onReturnUpdateCAPKResult(boolean b) {}

        public void onReturnRemoveCAPKResult(boolean b) {}

        public void onReturnUpdateGprsSettingsResult(boolean b, Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {}

        public void onReturnUpdateWiFiSettingsResult(boolean b, Hashtable<String, BBDeviceController.TerminalSettingStatus> hashtable) {}

        public void onReturnUpdateDisplaySettingsProgress(double v)
        {
            CLBBReaderHandler.setStatus(CLBBReaderHandler.this.context.getString(R.string.update_display_settings_progress) + v);
        }

        public void onReturnUpdateDisplaySettingsResult(boolean b, String s)
        {
            CLBBReaderHandler.setStatus(getString(R.string.update_display_settings_result) + b + " " + s);
        }

        public void onReturnReadAIDResult(Hashtable<String, Object> hashtable) {}

        public void onReturnReadWiFiSettingsResult(boolean b, Hashtable<String, Object> hashtable) {}

        public void onReturnReadGprsSettingsResult(boolean b, Hashtable<String, Object> hashtable) {}

        public void onReturnReadTerminalSettingResult(Hashtable<String, Object> hashtable) {}

        public void onReturnReadDisplaySettingsResult(boolean b, Hashtable<String, Object> hashtable) {}

        public void onReturnReadDisplayStringResult(boolean b, Hashtable<String, String> hashtable) {}

        public void onReturnInjectSessionKeyResult(boolean b, Hashtable<String, String> debugData)
        {
            CLBBReaderHandler.setStatus("onReturnInjectSessionKeyResult");

        }

        /**
         * On success, the reported KSN is stored in the static ksn field and the KSN, ATR and ATR
         * length are each logged as separate entries.
         */
        public void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength)
        {
            if (isSuccess)
            {
                CLBBReaderHandler.ksn = ksn;

                String status = getString(R.string.power_on_icc_success);
                CLBBReaderHandler.setStatus(status);

                status = getString(R.string.ksn) + ksn;
                CLBBReaderHandler.setStatus(status);
                status = getString(R.string.atr) + atr;
                CLBBReaderHandler.setStatus(status);
                status = getString(R.string.atr_length) + atrLength;
                CLBBReaderHandler.setStatus(status);
            } else {
                String status = getString(R.string.power_on_icc_failed);
                CLBBReaderHandler.setStatus(status);
            }
        }

        public void onReturnPowerOffIccResult(boolean isSuccess) {
            String status = "";
            if (isSuccess) {
                status = getString(R.string.power_off_icc_success);
                CLLoggingHelper.verbose("CLBBDeviceListener", status);
            } else {
                status = getString(R.string.power_off_icc_failed);
                CLLoggingHelper.verbose("CLBBDeviceListener", status);
            }
        }

        public void onReturnApduResult(boolean isSuccess, Hashtable<String, Object> apduResult)
        {
            try
            {
                int len = 0;
                if ((apduResult != null) && (apduResult.containsKey("apduLength")) && ((apduResult.get("apduLength") instanceof String))) {
                    len = Integer.parseInt((String)apduResult.get("apduLength"));
                } else if ((apduResult != null) && (apduResult.containsKey("apduLength")) && ((apduResult.get("apduLength") instanceof Integer))) {
                    len = ((Integer)apduResult.get("apduLength")).intValue();
                }
            } catch (Exception e) {
                CLLoggingHelper.verbose("CLBBDeviceListener", e.toString());
            }
        }

        /**
         * Success and failure both go only to setStatus; the failure entry also carries the
         * library's error text.
         */
        public void onReturnControlLEDResult(boolean isSuccess, String error)
        {
            if (isSuccess) {
                CLBBReaderHandler.setStatus(getString(R.string.control_led_success));
            } else {
                String status = getString(R.string.control_led_fail) + "\n" + getString(R.string.error_message) + error;
                CLBBReaderHandler.setStatus(status);
            }
        }

        public void onDeviceDisplayingPrompt() {}

        public void onReturnNfcDetectCardResult(BBDeviceController.NfcDetectCardResult nfcDetectCardResult,
                Hashtable<String, Object> data) {}

        public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> data) {}

        /**
         * The reader's request to go online for a chip card; the work is done in
         * proceedOnlineProcess.
         */
        public void onRequestOnlineProcess(String tlv){
            proceedOnlineProcess(tlv);
        }

        /**
         * Marks the card as chip before building the response, so later host-result methods choose
         * the DF8340 branch and SHOW_THANK_YOU reports the card removal.
         */
        private void proceedOnlineProcess(String tlv) {
            CLBBReaderHandler.cardType = BBDeviceController.CheckCardResult.USE_ICC_CARD;
            CLBBReaderHandler.isDipCard = true;
            Hashtable<String, String> decodeData = BBDeviceController.decodeTlv(tlv);

            Object[] keys = decodeData.keySet().toArray();
            Arrays.sort(keys);
            // Clearing first stops tags from an earlier card showing up in this card's response.
            cardDataMap.clear();
            for (Object key : keys) {
                String val = (String)decodeData.get(key);
                cardDataMap.put(key.toString(), val);
            }

            for (Map.Entry<String, String> map : cardDataMap.entrySet()) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "tag received: " + map.getKey());
            }

            // Reader response: ksn|encrypted message[|pin ksn][|encrypted pin block]
            StringBuilder stringBuilder = new StringBuilder();

            // Example: "KSN1|ENC" without PIN data, or "KSN1|ENC|PKSN|EPB" with both. cardDataMap
            // is a listener field and is cleared before each card's keys are stored.
            stringBuilder.append(cardDataMap.get("onlineMessageKsn"));
            stringBuilder.append("|");
            String onlineMessage = cardDataMap.get("encOnlineMessage");

            stringBuilder.append(onlineMessage);

            // Missing PIN tags are skipped, so the response has two, three or four fields. A
            // missing onlineMessageKsn or encOnlineMessage appends the text "null", because
            // StringBuilder prints null that way.
            if (cardDataMap.get("onlinePinKsn") != null) {
                String onlinePinKsn = cardDataMap.get("onlinePinKsn");
                stringBuilder.append("|");
                stringBuilder.append(onlinePinKsn);
            }
            if(cardDataMap.get("epb") != null) {
                stringBuilder.append("|");
                stringBuilder.append(cardDataMap.get("epb"));
            }

            readerResponse = stringBuilder.toString();

            CLLoggingHelper.verbose("CLBBDeviceListener", "reader response BBPOS EMV/Credit: " + readerResponse);
            // Starts the payment request with the chip response; the host answer returns through
            // the onInitPayment* or onStartPayment* methods.
            initPaymentBBPOS(readerResponse);
        }

        /**
         * The reader asks for the phone's clock and gets it as twelve digits, two each for year,
         * month, day, hour, minute and second.
         */
        public void onRequestTerminalTime()
        {
            // Locale.US keeps the digits ASCII whatever the device language is.
            String terminalTime = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
            CLBBReaderHandler.bbDeviceController.sendTerminalTime(terminalTime);
            CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.request_terminal_time) + " " + terminalTime);
        }

        /**
         * REMOVE_CARD always prompts removal. SHOW_THANK_YOU counts as the card being removed only
         * for chip flows, since a swipe leaves nothing in the slot.
         */
        public void onRequestDisplayText(BBDeviceController.DisplayText displayText, String arg1)
        {
            if (displayText == BBDeviceController.DisplayText.REMOVE_CARD) {
                transactionFlow.onRemoveCard();
            } else if (displayText == BBDeviceController.DisplayText.SHOW_THANK_YOU) {
                if (CLBBReaderHandler.isDipCard) {
                    transactionFlow.onCardRemoved();
                }
            }
        }


        public void onRequestSelectApplication(ArrayList<String> arg0)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onRequestSelectApplication");
        }

        /**
         * The reader wants the amount again; the retrying setAmount loop answers it.
         */
        public void onRequestSetAmount()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener");
            onPromptForAmount();
        }

        /**
         * Any amount type gets the payment's own amount; the input type is not used.
         */
        public void onRequestOtherAmount(BBDeviceController.AmountInputType amountEntryType)
        {
            promptForAmount();
        }

        /**
         * Only logs the PIN source and mode; no PIN is sent from here, so the reader handles PIN
         * entry itself.
         */
        public void onRequestPinEntry(BBDeviceController.PinEntrySource pinEntrySource)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener");
            if (pinEntrySource == BBDeviceController.PinEntrySource.KEYPAD)
            {
                if (CLBBReaderHandler.clPayment.getCardProcessingMode() == CLCardProcessingMode.INTERNATIONAL_CARD)
                {
                    CLLoggingHelper.verbose("CLBBDeviceListener", "KEYPAD " + "getIsUsingPIN " + CLBBReaderHandler.clPayment.getCardProcessingMode().name());
                } else {
                    CLLoggingHelper.verbose("CLBBDeviceListener", "KEYPAD " + "getIsUsingPIN " + String.valueOf(CLBBReaderHandler.clPayment.getVerificationMode()));
                }
            } else {
                CLLoggingHelper.verbose("CLBBDeviceListener", "pin source non-keypad, get from Android/app ?");
            }
        }

        public void onRequestManualPanEntry(BBDeviceController.ManualPanEntryType arg0)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onRequestManualPanEntry");
        }

        public void onRequestKeypadResponse() {}

        /**
         * Every final confirmation is answered true automatically, without asking the user.
         */
        public void onRequestFinalConfirm()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener");
            // Confirming lets the reader go on to its transaction result without waiting.
            CLBBReaderHandler.bbDeviceController.sendFinalConfirmResult(true);
        }

        public void onRequestVirtuCryptPEDKResponse(boolean arg0, Hashtable<String, String> arg1) {}

        public void onRequestVirtuCryptPEDIResponse(boolean arg0, Hashtable<String, String> arg1) {}

        public void onReturnVirtuCryptPEDICommandResult(boolean isSuccess, Hashtable<String, String> data) {}

        public void onReturnVirtuCryptPEDKCommandResult(boolean isSuccess, Hashtable<String, String> data) {}

        public void onRequestClearDisplay() {}

        public void onRequestDisplayAsterisk(String arg0, int arg1) {}

        public void onRequestDisplayLEDIndicator(BBDeviceController.ContactlessStatus contactlessStatus) {}

        public void onRequestProduceAudioTone(BBDeviceController.ContactlessStatusTone arg0) {}

        public void onRequestStartEmv() {}

        /**
         * The reader pulls receipts by index after startPrint; an index is valid only while the
         * list still holds the receipts counted when printing began.
         */
        public void onRequestPrintData(int index, boolean isUseAsrc)
        {
            CLBBReaderHandler.bbDeviceController.sendPrintData((byte[])CLBBReaderHandler.receipts.get(index));
        }

        /**
         * Emptying the list here keeps a cancelled job from being printed again with the next one.
         */
        public void onPrintDataCancelled()
        {
            CLBBReaderHandler.receipts.clear();
        }

        /**
         * Clears the queue before telling the printer connection the job is finished, so a print
         * started from onPrintingFinished begins with an empty list.
         */
        public void onPrintDataEnd()
        {
            CLBBReaderHandler.receipts.clear();
            CLBBReaderHandler.printerConnection.onPrintingFinished();
        }

        public void onWaitingReprintOrPrintNext() {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onWaitingReprintOrPrintNext");
        }

        /**
         * Only paper-out, overheat and printer errors reach the printer connection. Success and a
         * wrong command are just logged, and the finish is reported separately by onPrintDataEnd.
         */
        public void onReturnPrintResult(BBDeviceController.PrintResult printResult)
        {
          if (printResult == BBDeviceController.PrintResult.SUCCESS) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "SUCCESS");
            } else if (printResult == BBDeviceController.PrintResult.NO_PAPER_OR_COVER_OPENED) {
                printerConnection.onPaperEmpty();
            } else if (printResult == BBDeviceController.PrintResult.WRONG_PRINTER_COMMAND) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "WRONG_CMD");
            } else if (printResult == BBDeviceController.PrintResult.OVERHEAT) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "OVERHEAT");
                printerConnection.onOverHeat();
            } else if (printResult == BBDeviceController.PrintResult.PRINTER_ERROR) {
                CLLoggingHelper.verbose("CLBBDeviceListener", "PRINTER_ERROR");
                // The error passed on is the enum name, PRINTER_ERROR, not a localized message.
                printerConnection.onConnectionError(printResult.toString());
            }
        }

        public void onReturnAccountSelectionResult(BBDeviceController.AccountSelectionResult arg0, int arg1) {}

        public void onReturnDisableAccountSelectionResult(boolean arg0) {}

        public void onReturnEnableAccountSelectionResult(boolean arg0) {}

        public void onReturnBarcode(String arg0) {}

        public void onReturnDisplayPromptResult(BBDeviceController.DisplayPromptResult displayPromptResult) {}

        public void onReturnFunctionKey(BBDeviceController.FunctionKey functionKey) {}

        /**
         * The timeout is shown with a "Minutes" suffix in the log.
         */
        public void onDeviceResetAlert(int timeout)
        {
            CLBBReaderHandler.setStatus(getString(R.string.device_reset_alert) + ". " + timeout + " Minutes");
        }

        public void onEnterStandbyMode()
        {
            CLBBReaderHandler.setStatus(getString(R.string.enter_standby_mode));
        }

        public void onPowerDown()
        {
            CLBBReaderHandler.setStatus(CLBBReaderHandler.this.context.getString(R.string.power_down));
        }

        public void onPowerButtonPressed()
        {
            CLBBReaderHandler.setStatus(CLBBReaderHandler.this.context.getString(R.string.power_button_pressed));
        }

        public void onPowerConnected(BBDeviceController.PowerSource powerSource, BBDeviceController.BatteryStatus batteryStatus)
        {
            CLLoggingHelper.verbose("CLBBDeviceListener",
                    CLBBReaderHandler.this.context.getString(R.string.power_connected) + ".\n" +
                            "powerSource : " + powerSource + ".\n" + "batteryStatus : "
                            + batteryStatus);
        }

        public void onPowerDisconnected(BBDeviceController.PowerSource powerSource)
        {
            CLLoggingHelper
                    .verbose("CLBBDeviceListener",
                            CLBBReaderHandler.this.context
                                    .getString(R.string.power_disconnected) + ".\n" + "powerSource : "
                                    + powerSource);
        }

        /**
         * Logs the result and the reason only; no connection is told about the reset.
         */
        public void onDeviceReset(boolean isSuccess, BBDeviceController.DeviceResetReason deviceResetReason)
        {
            String status = getString(R.string.device_reset);
            if (isSuccess) {
                status = status + ". Success. ";
            } else {
                status = status + ". Failed. ";
            }

            status = status + "Device reset reaseon : " + deviceResetReason;

            CLBBReaderHandler.setStatus(status);
        }

        public void onHardwareFunctionalTestResult(int arg0, int arg1, String arg2) {}

        public void onBarcodeReaderConnected() {}

        public void onBarcodeReaderDisconnected() {}

        public void onReturnVasResult(BBDeviceController.VASResult arg0, Hashtable<String, Object> arg1) {}

        public void onRequestSelectAccountType()
        {
            CLLoggingHelper.verbose("CLBBDeviceListener", "onRequestSelectAccountType");
        }

        /**
         * Follows cancelCheckCard. When a card was detected, the callback does nothing.
         */
        public void onReturnCancelCheckCardResult(boolean isNoCardDetected)
        {
            errorResponse = new CLErrorResponse();

            if (isNoCardDetected) {

                // A transfer cancelled while waiting for a swipe is reported as "swipe not
                // allowed", the case onWaitingForCard forces.
                if (clPayment.getTransactionType() == com.prirerio.android.sdk.bean.TransactionType.MINIATM_TRANSFER &&
                        currentCheckCardMode == BBDeviceController.CheckCardMode.SWIPE) {

                    errorResponse.setErrorCode(CLErrorStatus.SWIPE_NOT_ALLOWED_INSERT_CARD.getCode());
                    errorResponse.setErrorMessage(context.getString(R.string.swipe_not_allowed_insert_card));
                    transactionFlow.onTransactionErrorByInteraction(errorResponse);

                } else {

                    // Any other cancel uses the same error code but the "aborted by user" message.
                    errorResponse.setErrorCode(CLErrorStatus.SWIPE_NOT_ALLOWED_INSERT_CARD.getCode());
                    errorResponse.setErrorMessage(context.getString(R.string.aborted_by_user));

                    transactionFlow.onTransactionErrorByInteraction(errorResponse);
                }
            }
        }

        /**
         * A refused amount on the reader is reported to the reader connection as a connection
         * error, not to the payment flow.
         */
        public void onReturnAmountConfirmResult(boolean isConfirmed)
        {
            if (isConfirmed) {
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.amount_confirmed));
            } else {
                CLLoggingHelper.verbose("CLBBDeviceListener", getString(R.string.amount_canceled));
                readerConnection.onConnectionError(getString(R.string.amount_canceled));
            }
        }

        /**
         * Swipe, PIN and chip paths all reach the payment flow through here, with the built
         * response and the shared clPayment.
         */
        private void initPaymentBBPOS(String response)
        {
            // The second argument is always true from this class.
            transactionFlow.onInitPayment(response, true, clPayment);
        }

        /**
         * Resolves strings through the outer handler's context, which for the shared listener is
         * the context of the first instance.
         */
        private String getString(int resId)
        {
            return context.getResources().getString(resId);
        }
    }
}
