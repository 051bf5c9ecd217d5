/*
 * Runs one non-cash card payment across a card reader, the payment services and the app's
 * callback. Reader events reach onInitPayment, which stores the reader data and payment and sends
 * an init-payment request. Init success either asks the app to confirm a debit transfer or sends a
 * start-payment request built from the payment, the reader companion and the session. The
 * start-payment approval status leads to reader success handling or to a timed signature step,
 * then issuer script writing, confirm payment and, for pending TC advice, a TC advice request. All
 * these asynchronous callbacks share fields such as paymentResponse, clPayment, companion and two
 * flags.
 */
package com.prirerio.android.sdk.payment.noncash;

import android.content.Context;
import android.os.Handler;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLCardProcessingMode;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CLProductInstallment;
import com.prirerio.android.sdk.CLServiceCallbackPayment;
import com.prirerio.android.sdk.CLTransferDetail;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONServiceError;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanionHandler;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.companion.reader.ICLReaderHandler;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.initpayment.CLInitPaymentPresenter;
import com.prirerio.android.sdk.payment.reversal.CLReversalPaymentPresenter;
import com.prirerio.android.sdk.printing.CLPrinterHandler;
import com.prirerio.android.sdk.printing.ICLPrinterService;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLInteractionErrorStatus;
import com.prirerio.android.sdk.util.CLErrorUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.CLStringUtil;

import java.util.ArrayList;

/**
 * Acts as the listener for the reader handler, payment model, printer handler and the init,
 * reversal, confirm and TC advice presenters it creates, so their results all come back through
 * the callback methods below.
 */
class CLPaymentPresenter extends CLBasePresenter
        implements
        CLServiceCallbackPayment<JSONServiceDTO,CLPaymentResponse>,
        ICLReaderConnection, CLPaymentServiceCallback,
        ICLPaymentFlow, ICLPaymentPresenter, ICLPrinterService {
    private static final String TAG = CLPaymentPresenter.class.getSimpleName();
    /**
     * Built from the init-payment response and used as the transaction id in the failure record
     * that a reversal request sends.
     */
    private String transactionRequestId;
    /**
     * Raw reader output for the current card read; passed to init payment and sent as the request
     * container of the start-payment request.
     */
    private String readerResponse;
    /**
     * Holds the signature vector from doProceedSignature until the issuer script write finishes
     * and confirm payment is sent.
     */
    private String signature;
    /**
     * Set when init payment returns transfer details for an EMV card; the next onInitPayment for
     * an EMV MINIATM_TRANSFER then skips init and goes straight to start payment, and the flag is
     * cleared.
     */
    private boolean isSecondFlowDebitTrf;
    /**
     * Response container from the last successful start payment, handed to the reader when writing
     * the issuer script.
     */
    private String responseContainer;
    private ICLReaderHandler readerHandler;
    private CLPrinterHandler printerHandler;
    private ICLPaymentModel paymentModel;
    private Context context;
    private CLReaderCompanion companion;
    /**
     * Starts as an empty response so it is not null before any service reply; init payment and
     * start payment replace it, and later steps update this same object.
     */
    private CLPaymentResponse paymentResponse = new CLPaymentResponse();
    private CLPaymentHandlerCallback paymentCallback;
    private CLPayment clPayment;
    /**
     * Failure record built after each init success; onReversalRequest sends whichever record was
     * built last.
     */
    private CLPaymentFailed transactionFailed;
    /**
     * A new handler is created for each signature request; doProceedSignature cancels the pending
     * timeout through it.
     */
    private Handler signatureTimeoutHandler;
    /**
     * When the signature window ends, the flag is set and the issuer script is still written so
     * the reader can finish; the write-success callback then sees the flag and reports a signature
     * timeout instead of confirming the payment.
     */
    private Runnable signatureTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            CLLoggingHelper.verbose(TAG, "SIGNATURE TIMEOUT!");
            isSignatureTimeout = true;
            readerHandler.doWriteIssuerScriptBeforeConfirmPayment(companion.getDeviceTypeEnum(), paymentResponse.getApprovalCode(), responseContainer);
        }
    };
    private boolean isSignatureTimeout = false;
    /**
     * Once TC advice has failed, onTransactionSuccess reports the pending result without
     * requesting TC advice again, which stops a failure from looping back into another request.
     */
    private boolean isTcAdviceFailed = false;


    /**
     * The reader handler and payment model get this presenter as their listener; the printer
     * handler gets only the context and is tied to this presenter later in doInitPrinterConnection
     * or doInitReaderConnection.
     */
    CLPaymentPresenter(Context context, ICLApplicationState applicationState) {
        super(applicationState);
        this.context = context;
        readerHandler = new CLReaderCompanionHandler(context, this);
        printerHandler = new CLPrinterHandler(context);
        paymentModel = new CLPaymentModel(this);
    }

    /**
     * Stores the callback and companion even when the companion is null, in which case no
     * connection is started. A hybrid companion has its printer connection started before the
     * reader connection.
     */
    public void doInitReaderConnection(CLPaymentHandlerCallback paymentCallback, CLReaderCompanion readerCompanion) {
        this.paymentCallback = paymentCallback;
        companion = readerCompanion;
        if (readerCompanion != null) {
            if (readerCompanion.isHybrid()) {
                printerHandler.doInitPrinterConnection(this);
                readerHandler.doInitReaderConnection(this, readerCompanion);
            } else {
                readerHandler.doInitReaderConnection(this, readerCompanion);
            }
        }
    }

    @Override
    public void doCancelDebitTransfer() {
        // DO NOTHING
    }

    /**
     * Replaces any callback set earlier by doInitReaderConnection.
     */
    public void doInitPrinterConnection(CLPaymentHandlerCallback handler) {
        paymentCallback = handler;
        printerHandler.doInitPrinterConnection(this);
    }

    /**
     * Uses the device type of the companion passed in, not the stored one; the reader handler
     * drives the card flow from here.
     */
    public void doStartNonCash(CLReaderCompanion companion, CLPayment clPayment) {
        readerHandler.onStartNonCashTransactionFlow(companion.getDeviceTypeEnum(), clPayment);
    }

    /**
     * Attaches the stored companion to the payment; the init presenter reports back through the
     * onInitPayment callbacks with the stored readerResponse.
     */
    public void doInitPayment(CLPayment clPayment) {
        clPayment.setReaderCompanion(companion);
        CLInitPaymentPresenter initPaymentPresenter = new CLInitPaymentPresenter(this.applicationState, this);
        initPaymentPresenter.doInitPayment(clPayment, readerResponse);
    }

    @Override
    public void onInitPaymentSuccess(JSONServiceDTO jsonServiceDTO, CLPaymentResponse paymentResponse) {
        readerHandler.onInitPaymentSuccess(companion, jsonServiceDTO);
        this.paymentResponse = paymentResponse;
        onSetCurrentTransactionId();
        CLTransferDetail transferDetail = jsonServiceDTO.getTransferDetail();
        if (transferDetail != null) {
            this.paymentResponse.setTransferDetail(transferDetail);
            if (clPayment.getSecurityType() == JSONServiceDTO.SECURITY_TYPE.EMV) {
                isSecondFlowDebitTrf = true;
            }
            paymentCallback.onConfirmDebitTransfer(this.paymentResponse, clPayment);
        } else {
            onStartPayment(readerResponse);
            CLLoggingHelper.verbose(TAG, "START AFTEER INIT payment");
        }
    }

    @Override
    public void onInitPaymentError(CLErrorResponse errorResponse) {
        this.handleInitPaymentError(errorResponse);
    }

    @Override
    public void onInitPaymentUnauthorized(CLErrorResponse errorResponse) {
        this.handleInitPaymentError(errorResponse);
    }

    /**
     * Same as handleInitPaymentError except the reader is told through its timeout method instead
     * of its error method.
     */
    @Override
    public void onInitPaymentFailure(CLErrorResponse errorResponse) {
        paymentCallback.onPaymentError(errorResponse, null);

        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setError(new JSONServiceError(
                errorResponse.getErrorCode(),
                errorResponse.getErrorMessage(),
                errorResponse.getHostErrorCode(),
                errorResponse.getHostErrorMessage()
        ));
        readerHandler.onInitPaymentTimeout(companion, jsonServiceDTO);
    }

    /**
     * Also reads clPayment, so onInitPayment must have stored the payment before init payment
     * succeeds.
     */
    private void onSetCurrentTransactionId() {
        transactionRequestId = String.valueOf(paymentResponse.getTransactionRequestId());

        transactionFailed = new CLPaymentFailed();
        transactionFailed.setTransactionId(transactionRequestId);
        transactionFailed.setMobileUser(applicationState.getUser().getUserId());
        transactionFailed.setReversalMode("S");
        transactionFailed.setBillID(clPayment.getBillID());
        transactionFailed.setMerchantTransactionID(clPayment.getMerchantTransactionID());
    }

    /**
     * The app is told before the reader; the error is copied into a DTO because the reader handler
     * takes a JSONServiceDTO.
     */
    private void handleInitPaymentError(CLErrorResponse errorResponse) {
        paymentCallback.onPaymentError(errorResponse, null);

        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setError(new JSONServiceError(
                errorResponse.getErrorCode(),
                errorResponse.getErrorMessage(),
                errorResponse.getHostErrorCode(),
                errorResponse.getHostErrorMessage()
        ));
        readerHandler.onInitPaymentError(companion, jsonServiceDTO);
    }

    /**
     * Marks the shared reader companion as disconnected before reporting the error like any
     * init-payment error.
     */
    @Override
    public void onReaderNotLinked(CLErrorResponse errorResponse) {
        this.applicationState.getReaderCompanion().setConnected(false);
        this.handleInitPaymentError(errorResponse);
    }

    /**
     * The response argument is ignored; the request is built entirely from the stored payment,
     * companion, reader response and paymentResponse.
     */
    @Override
    public void doStartDebitTransfer(CLPaymentResponse paymentResponse) {
        doStartPaymentRequest();
    }

    public void onStartPayment(String readerResponse) {
        setReaderResponse(readerResponse);
        doStartPaymentRequest();
    }

    private void setReaderResponse(String response) {
        readerResponse = response;
    }

    /**
     * The model reports the result through onServiceSuccess, onServiceError, onServiceUnauthorized
     * or onServiceFailed.
     */
    private void doStartPaymentRequest() {
        JSONServiceDTO dto = getStartPaymentDto();

        paymentModel.doStartPayment(
                applicationState.getJsonHttpUtil(),
                applicationState.getSessionKey(),
                null,
                dto,
                applicationState.getKeyJCE(),
                readerResponse);
    }

    /**
     * The service name is chosen in order, so processing mode wins over transaction type: an
     * INSTALLMENT payment with LOCAL_CARD mode is sent as START_PAYMENT_LOCAL with no installment
     * code. An international card without GPN falls through to the installment check or plain
     * START_PAYMENT. For an installment with bank reference B1 and code 03, the installment code
     * is B1-03.
     */
    private JSONServiceDTO getStartPaymentDto() {
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        if (clPayment.getCardProcessingMode() == CLCardProcessingMode.LOCAL_CARD) {
            jsonServiceDTO.setServiceName(ServiceName.START_PAYMENT_LOCAL.name());
        } else if (clPayment.getCardProcessingMode() == CLCardProcessingMode.INTERNATIONAL_CARD && applicationState.isGpn()) {
            jsonServiceDTO.setServiceName(ServiceName.START_PAYMENT_INTERNATIONAL.name());
        } else if (clPayment.getTransactionType() == TransactionType.INSTALLMENT) {
            jsonServiceDTO.setServiceName(ServiceName.INSTALLMENT.name());
            CLProductInstallment productInstallment = clPayment.getProductInstallment();
            String installmentCode = String.format("%s-%s", productInstallment.getBankReference(), productInstallment.getInstallmentCode());
            jsonServiceDTO.setInstallmentCode(installmentCode);
        } else {
            jsonServiceDTO.setServiceName(ServiceName.START_PAYMENT.name());
        }

        jsonServiceDTO.setBillID(clPayment.getBillID());
        jsonServiceDTO.setSecurityType(clPayment.getSecurityType());
        jsonServiceDTO.setTransferDetail(clPayment.getTransferDetail());
        getStartPaymentDto(jsonServiceDTO);
        return jsonServiceDTO;
    }

    /**
     * Fills the fields shared by every service name; the location model and its location must be
     * set, and the transaction request id comes from the init-payment response.
     */
    private void getStartPaymentDto(JSONServiceDTO jsonServiceDTO) {
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setDeviceTypeEnum(companion.getDeviceTypeEnum());
        jsonServiceDTO.setRequestContainer(readerResponse);
        jsonServiceDTO.setReaderSerialNo(companion.getSerialNumber());
        jsonServiceDTO.setTransactionType(clPayment.getTransactionType());
        jsonServiceDTO.setAltitude(String.valueOf(clPayment.getLocationModel().getLocation().getAltitude()));
        jsonServiceDTO.setLongitude(String.valueOf(clPayment.getLocationModel().getLocation().getLongitude()));
        jsonServiceDTO.setLatitude(String.valueOf(clPayment.getLocationModel().getLocation().getLatitude()));
        jsonServiceDTO.setClientTransactionTimeZone(clPayment.getClientTimeZone());
        jsonServiceDTO.setTotalAmount(clPayment.getAmount());
        jsonServiceDTO.setVerificationMode(clPayment.getVerificationMode());
        jsonServiceDTO.setTransactionRequestID(paymentResponse.getTransactionRequestId());
        jsonServiceDTO.setItemDesc(clPayment.getDescription());
        jsonServiceDTO.setMerchantTransactionID(clPayment.getMerchantTransactionID());
    }

    /**
     * The session is updated before anything else. The transaction type falls back to the
     * application state's, and the verification mode is taken from the DTO only when the response
     * has none.
     */
    @Override
    public void onServiceSuccess(JSONServiceDTO jsonServiceDTO, CLPaymentResponse clPaymentResponse) {
        super.updateSession(jsonServiceDTO);

        responseContainer = jsonServiceDTO.getResponseContainer();
        paymentResponse = clPaymentResponse;
        paymentResponse.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        if (paymentResponse.getTransactionType() == null) {
            paymentResponse.setTransactionType(applicationState.getTransactionType());
        }

        CLBankSetting bankSetting = getBankSetting(jsonServiceDTO);
        paymentResponse.setBankSetting(bankSetting);

        String successInfo = applicationState.getCurrentContext().getResources().getString(R.string.start_payment_success);
        paymentResponse.setMessage(successInfo);

        if (paymentResponse.getVerificationMode() == null && jsonServiceDTO.getVerificationMode() != null) {
            paymentResponse.setVerificationMode(jsonServiceDTO.getVerificationMode());
        }

        // A null status or any status other than the three handled ones is only logged, so neither
        // the reader nor the app is told.
        ApprovalStatus approvalCode = ApprovalStatus.getApprovalCode(jsonServiceDTO.getTransactionDetail().getTransactionStatus());
        if (approvalCode != null) {
            switch (approvalCode) {
                case APPROVED:
                case PENDING_TC_ADVICE:
                    readerHandler.onStartPaymentSuccess(companion, jsonServiceDTO);
                    break;
                case PENDING_SIGNATURE:
                    onConfirmPayment(jsonServiceDTO);
                    break;
                default:
                    CLLoggingHelper.verbose(TAG, "Unhandled approval code: " + approvalCode.getMessage());
                    break;
            }
        } else {
            CLLoggingHelper.verbose(TAG, "Unhandled approval code: NULL");
        }
    }

    /**
     * Missing host details default to code 0 and an empty message, so the app always receives
     * non-null host fields.
     */
    @Override
    public void onServiceError(JSONServiceDTO jsonServiceDTO, CLPaymentResponse clPaymentResponse) {
        readerHandler.onStartPaymentError(companion, jsonServiceDTO);

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(jsonServiceDTO.getError().getCode());
        errorResponse.setErrorMessage(jsonServiceDTO.getError().getMessage());
        errorResponse.setHostErrorCode(jsonServiceDTO.getError().getHostResponseCode() != null ? jsonServiceDTO.getError().getHostResponseCode() : "0");
        errorResponse.setHostErrorMessage(jsonServiceDTO.getError().getHostErrorMessage() != null ? jsonServiceDTO.getError().getHostErrorMessage() : "");
        paymentCallback.onPaymentError(errorResponse, null);
    }

    /**
     * The session is revoked first, and the reader is told with no DTO since an unauthorized reply
     * carries none.
     */
    @Override
    public void onServiceUnauthorized(CLPaymentResponse clPaymentResponse) {
        super.revokeSession();

        readerHandler.onStartPaymentError(companion, null);

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        errorResponse.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode()))
        );

        paymentCallback.onPaymentError(errorResponse, null);
    }

    /**
     * The outcome on the host is unknown here, so no reversal is sent; the app is told through
     * onPaymentTimeout to check the transaction history.
     */
    @Override
    public void onServiceFailed(CLPaymentResponse clPaymentResponse) {
        readerHandler.onStartPaymentTimeout(companion, null);
        doNotifyUserCheckTransactionHistory();
    }

    /**
     * Changes and returns the DTO's own bank setting object, or null when the DTO has none. The
     * logo name is resolved to a drawable id in the current context's package, which is 0 when no
     * such drawable exists; the print logo name gets a .png suffix.
     */
    private CLBankSetting getBankSetting(JSONServiceDTO jsonServiceDTO) {
        CLBankSetting bankSetting = null;
        if (jsonServiceDTO.getBankSetting() != null) {
            bankSetting = jsonServiceDTO.getBankSetting();
            bankSetting.setbLogo(applicationState.getCurrentContext().getResources().getIdentifier(jsonServiceDTO.getBankSetting().getBankLogo(), "drawable", applicationState.getCurrentContext().getPackageName()));
            bankSetting.setbLForPrint(jsonServiceDTO.getBankSetting().getBankLogoForPrint() + ".png");
            bankSetting.setBankCode(jsonServiceDTO.getBankSetting().getBankCode());

        }
        return bankSetting;
    }

    private void doNotifyUserCheckTransactionHistory() {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.CHECK_TRANSACTION_HISTORY.getCode());
        errorResponse.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.CHECK_TRANSACTION_HISTORY.getCode()))
        );
        paymentCallback.onPaymentTimeout(errorResponse);
    }

    /**
     * The reversal presenter reports back through the onReversal callbacks below.
     */
    private void doReversalRequest(CLPaymentFailed paymentFailed) {
        CLLoggingHelper.verbose(TAG, "Send reversal");
        CLReversalPaymentPresenter reversalPaymentPresenter = new CLReversalPaymentPresenter(this.applicationState, this);
        reversalPaymentPresenter.doReversalPayment(paymentFailed);
    }

    @Override
    public void onReversalRequest() {
        doReversalRequest(transactionFailed);
    }

    /**
     * Even a successful reversal is reported to the app as a payment error carrying the
     * TRANSACTION_REVERSED code, after the reader is told to handle the failed transaction.
     */
    @Override
    public void onReversalSuccess(JSONServiceDTO jsonServiceDTO, CLPaymentResponse clPaymentResponse) {
        super.updateSession(jsonServiceDTO);

        readerHandler.doProceedTransactionFailed(companion, jsonServiceDTO);

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.TRANSACTION_REVERSED.getCode());
        errorResponse.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_REVERSED.getCode()))
        );
        paymentCallback.onPaymentError(errorResponse, null);
    }

    /**
     * Every reversal failure leads to one of two outcomes: a signature timeout if the signature
     * window ran out, otherwise a plain request to check the transaction history.
     */
    @Override
    public void onReversalError(JSONServiceDTO jsonServiceDTO, CLPaymentResponse clPaymentResponse) {
        if (isSignatureTimeout) {
            onConfirmSignatureTimeout();
        } else {
            doNotifyUserCheckTransactionHistory();
        }
    }

    @Override
    public void onReversalUnauthorized(CLPaymentResponse clPaymentResponse) {
        if (isSignatureTimeout) {
            onConfirmSignatureTimeout();
        } else {
            doNotifyUserCheckTransactionHistory();
        }
    }

    @Override
    public void onReversalFailed(CLPaymentResponse clPaymentResponse) {
        if (isSignatureTimeout) {
            onConfirmSignatureTimeout();
        } else {
            doNotifyUserCheckTransactionHistory();
        }
    }

    /**
     * The signature window is 30 seconds for INGENICO_ICMP_122 and 60 for other readers, posted as
     * 30000 or 60000 ms. The no-argument Handler binds to the calling thread's Looper, so this
     * must run on a thread that has one. The flag is reset before posting so an earlier timeout
     * does not carry over.
     */
    public void onConfirmPayment(JSONServiceDTO jsonServiceDTO) {
        readerHandler.onConfirmPaymentRequest(companion, jsonServiceDTO);

        paymentResponse.setMessage(context.getResources().getString(R.string.please_provide_signature));
        int timeoutDuration;
        if (companion.getDeviceTypeEnum() == CLDeviceTypeEnum.INGENICO_ICMP_122) {
            timeoutDuration = 30;
        } else {
            timeoutDuration = 60;
        }
        isSignatureTimeout = false;
        signatureTimeoutHandler = new Handler();
        signatureTimeoutHandler.postDelayed(signatureTimeoutRunnable, timeoutDuration * 1000);
        paymentCallback.onProvideSignatureRequest(paymentResponse, timeoutDuration);
    }

    /**
     * Cancelling the timer first keeps the runnable from firing after the signature arrives. If it
     * already fired, the issuer script was already written, so only the timeout is reported.
     */
    @Override
    public void doProceedSignature(String signatureVector) {
        signature = signatureVector;
        signatureTimeoutHandler.removeCallbacks(signatureTimeoutRunnable);
        if (isSignatureTimeout) {
            onConfirmSignatureTimeout();
        } else {
            readerHandler.doWriteIssuerScriptBeforeConfirmPayment(companion.getDeviceTypeEnum(), paymentResponse.getApprovalCode(), responseContainer);
        }
    }

    /**
     * The flag is checked again because the timeout may have fired while the script was being
     * written.
     */
    @Override
    public void onWriteIssuerScriptBeforeConfirmPaymentSuccess() {
        if (isSignatureTimeout) {
            onConfirmSignatureTimeout();
        } else {
            CLLoggingHelper.verbose(TAG, "Send confirm payment");
            CLConfirmPaymentPresenter confirmPaymentPresenter = new CLConfirmPaymentPresenter(this.applicationState, this);
            confirmPaymentPresenter.doConfirmPayment(signature, clPayment, paymentResponse.getTransactionId());
        }
    }

    /**
     * Only the status and the resized signature are copied into the stored response, so the other
     * fields from start payment are kept for the app.
     */
    @Override
    public void onConfirmPaymentSuccess(JSONServiceDTO jsonServiceDTO, CLPaymentResponse paymentResponse) {
        paymentResponse.setSignature(CLStringUtil.resizedVector(this.signature, 320f));
        this.paymentResponse.setTransactionStatus(paymentResponse.getTransactionStatus());
        this.paymentResponse.setSignature(paymentResponse.getSignature());
        onTransactionSuccess();
    }

    /**
     * Confirm errors, failures, reader timeouts and unauthorized replies all end the same way: the
     * reader is told, then the app gets the check-history error through its signature-timeout
     * callback.
     */
    @Override
    public void onConfirmPaymentError(JSONServiceDTO jsonServiceDTO, CLPaymentResponse paymentResponse) {
        readerHandler.onConfirmPaymentError(companion, null);
        CLLoggingHelper.verbose(TAG, "Confirm payment error");
        onConfirmSignatureTimeout();
    }

    @Override
    public void onConfirmPaymentFailed(CLErrorResponse errorResponse) {
        readerHandler.onConfirmPaymentError(companion, null);
        CLLoggingHelper.verbose(TAG, "Confirm payment failed");
        onConfirmSignatureTimeout();
    }

    @Override
    public void onConfirmPaymentReaderTimeout() {
        readerHandler.onConfirmPaymentError(companion, null);
        CLLoggingHelper.verbose(TAG, "Confirm payment reader timeout");
        onConfirmSignatureTimeout();
    }

    @Override
    public void onConfirmPaymentUnauthorized(CLErrorResponse errorResponse) {
        readerHandler.onConfirmPaymentError(companion, null);
        CLLoggingHelper.verbose(TAG, "Confirm payment unauthorized");
        onConfirmSignatureTimeout();
    }

    /**
     * Uses the same CHECK_TRANSACTION_HISTORY code as doNotifyUserCheckTransactionHistory but
     * reports through onProvideSignatureTimeout rather than onPaymentTimeout.
     */
    private void onConfirmSignatureTimeout() {
        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.CHECK_TRANSACTION_HISTORY.getCode());
        errorResponse.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.CHECK_TRANSACTION_HISTORY.getCode()))
        );
        paymentCallback.onProvideSignatureTimeout(errorResponse);
    }

    /**
     * A failed TC advice still reports success with the pending status; the flag keeps
     * onTransactionSuccess from requesting TC advice again.
     */
    @Override
    public void onTCAdviceError(CLPaymentResponse paymentResponse) {
        isTcAdviceFailed = true;
        onTransactionSuccess();
    }

    /**
     * With the copied status, onTransactionSuccess reports again: after a pending result was
     * already reported, an APPROVED status here gives the app a second onPaymentSuccess.
     */
    @Override
    public void onTCAdviceSuccess(JSONServiceDTO jsonServiceDTO, CLPaymentResponse paymentResponse) {
        this.paymentResponse.setTransactionStatus(paymentResponse.getTransactionStatus());
        this.paymentResponse.setMessage(paymentResponse.getMessage());
        onTransactionSuccess();
    }

    @Override
    public void onTCAdviceUnAuthorized(CLPaymentResponse paymentResponse) {
        isTcAdviceFailed = true;
        onTransactionSuccess();
    }

    @Override
    public void onTCAdviceFailed(CLPaymentResponse paymentResponse) {
        isTcAdviceFailed = true;
        onTransactionSuccess();
    }

    @Override
    public void doUnregisterReceiver(CLReaderCompanion companion) {
        readerHandler.onUnregisterReceiver(companion);
    }

    @Override
    public void doUnregisterPrinterReceiver() {
        printerHandler.doUnregisterPrinterReceiver();
    }

    @Override
    public void doCloseReaderConnection(CLReaderCompanion companion) {
        readerHandler.doCloseReaderConnection(companion);
    }

    @Override
    public void doPrint(CLPaymentResponse paymentResponse) {
        printerHandler.doPrint(paymentResponse);
    }

    @Override
    public void doPrintFreeText(ArrayList<CLPrintObject> printObjects) {
        printerHandler.doPrintFreeText(printObjects);
    }

    /**
     * Reports the shared companion as a success without checking whether it is connected.
     */
    @Override
    public void doCheckReaderCompanion() {
        paymentCallback.onReaderSuccess(applicationState.getReaderCompanion());
    }

    @Override
    public void doCheckPrinterCompanion() {
        printerHandler.doCheckPrinterCompanion();
    }

    /**
     * The shared companion gets the state of the companion passed in; when a reconnect is needed
     * it is cleared only after the error is reported, so later reads of the shared companion
     * return null.
     */
    @Override
    public void onReaderDisconnected(CLReaderCompanion companion, boolean isNeedReconnect) {
        if (applicationState.getReaderCompanion() != null) {
            applicationState.getReaderCompanion().setMessage(companion.getMessage());
            applicationState.getReaderCompanion().setConnected(companion.isConnected());
        }

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.READER_DISCONNECTED.getCode());
        errorResponse.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.READER_DISCONNECTED.getCode()))
        );
        paymentCallback.onReaderError(errorResponse);

        if (isNeedReconnect) {
            applicationState.setReaderCompanion(null);
        }
    }

    @Override
    public void onNoReaderPaired(CLReaderCompanion companion) {
        if (applicationState.getReaderCompanion() != null) {
            applicationState.getReaderCompanion().setConnected(companion.isConnected());
            applicationState.getReaderCompanion().setMessage(companion.getMessage());
        }

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.NO_READER_PAIRED.getCode());
        errorResponse.setErrorMessage(
                applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.NO_READER_PAIRED.getCode()))
        );
        paymentCallback.onReaderError(errorResponse);
    }

    /**
     * Without a companion object, the shared companion is marked disconnected and the reader's
     * message becomes the error message.
     */
    @Override
    public void onConnectionError(String readerMessage) {
        if (applicationState.getReaderCompanion() != null) {
            applicationState.getReaderCompanion().setConnected(false);
            applicationState.getReaderCompanion().setMessage(readerMessage);
        }

        CLErrorResponse errorResponse = new CLErrorResponse();
        errorResponse.setErrorCode(CLErrorStatus.READER_ERROR.getCode());
        errorResponse.setErrorMessage(readerMessage);
        paymentCallback.onReaderError(errorResponse);
    }

    /**
     * Both the stored and the shared companion get the serial number, since the start-payment
     * request reads it from the stored one.
     */
    @Override
    public void onGetSerialNumberSucceeded(String serialNumber) {
        companion.setSerialNumber(serialNumber);
        applicationState.getReaderCompanion().setSerialNumber(serialNumber);
    }

    /**
     * Connecting and connected share one body: both copy the state into the shared companion and
     * report it to the app.
     */
    @Override
    public void onReaderConnecting(CLReaderCompanion companion) {
        applicationState.getReaderCompanion().setConnected(companion.isConnected());
        applicationState.getReaderCompanion().setMessage(companion.getMessage());
        paymentCallback.onReaderSuccess(applicationState.getReaderCompanion());
    }

    @Override
    public void onReaderConnected(CLReaderCompanion companion) {
        applicationState.getReaderCompanion().setConnected(companion.isConnected());
        applicationState.getReaderCompanion().setMessage(companion.getMessage());
        paymentCallback.onReaderSuccess(applicationState.getReaderCompanion());
    }

    /**
     * Called for each card read; the stored reader data, payment and both flags are reset here
     * before either path runs.
     */
    @Override
    public void onInitPayment(String readerResponse, boolean isContactLess, CLPayment clPayment) {
        this.readerResponse = readerResponse;
        this.clPayment = clPayment;
        isSignatureTimeout = false;
        isTcAdviceFailed = false;
        if (clPayment.getTransactionType() == TransactionType.MINIATM_TRANSFER && this.clPayment.getSecurityType() == JSONServiceDTO.SECURITY_TYPE.EMV && isSecondFlowDebitTrf) {
            doStartPaymentRequest();
            isSecondFlowDebitTrf = false;
            CLLoggingHelper.verbose(TAG, "start payment MINIATM EMV");
        } else {
            doInitPayment(clPayment);
            CLLoggingHelper.verbose(TAG, "INITPAYMENT payment");
        }
    }

    /**
     * Only PENDING_TC_ADVICE and APPROVED statuses are reported; any other status leaves the app
     * without a result. For a pending status the app hears the result first, then TC advice is
     * requested unless it already failed.
     */
    @Override
    public void onTransactionSuccess() {
        paymentResponse.setVerificationMode(clPayment.getVerificationMode());

        if (paymentResponse.getTransactionStatus() == ApprovalStatus.PENDING_TC_ADVICE.getCode()) {
            String paymentNotification = String.format("%s: %s",
                    applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                    ApprovalStatus.PENDING_TC_ADVICE.getMessage());
            paymentResponse.setMessage(paymentNotification);
            paymentCallback.onPaymentSuccess(paymentResponse);
            if (!isTcAdviceFailed) {
                onTcAdvice();
            }
        } else if (paymentResponse.getTransactionStatus() == ApprovalStatus.APPROVED.getCode()) {
            String paymentNotication = String.format("%s : %s",
                    context.getResources().getString(R.string.payment_status_info),
                    ApprovalStatus.APPROVED.getMessage());
            paymentResponse.setMessage(paymentNotication);
            paymentCallback.onPaymentSuccess(paymentResponse);
        }
    }

    @Override
    public void onRemoveCard() {
        paymentCallback.onRemoveCard(context.getResources().getString(R.string.remove_card));
    }

    @Override
    public void onCardRemoved() {
        paymentCallback.onCardRemoved("Card removed");
    }

    @Override
    public void onTransactionErrorByInteraction(CLErrorResponse errorResponse) {
        paymentCallback.onPaymentError(errorResponse, null);
    }

    /**
     * With no status nothing happens. A non-pending status goes straight to onTransactionSuccess,
     * while a pending one sends TC advice, whose result comes back through the onTCAdvice
     * callbacks.
     */
    @Override
    public void onTcAdvice() {
        if (paymentResponse.getTransactionStatus() == null) {
            return;
        }

        if (paymentResponse.getTransactionStatus() == ApprovalStatus.PENDING_TC_ADVICE.getCode()) {
            CLTCAdvicePresenter tcAdvicePresenter = new CLTCAdvicePresenter(this.applicationState, this);
            tcAdvicePresenter.doTCAdvice(this.companion, paymentResponse.getTransactionId());
        } else {
            onTransactionSuccess();
        }
    }

    @Override
    public void onPrintingSuccess(CLPrinterCompanion clPrinterCompanion) {
        paymentCallback.onPrinterSuccess(clPrinterCompanion);
    }

    @Override
    public void onPrintingError(CLErrorResponse errorResponse) {
        paymentCallback.onPrinterError(errorResponse);
    }

    /**
     * The printer connection is closed only when the companion has a printer type set.
     */
    @Override
    public void doClosePrinterConnection(CLPrinterCompanion printerCompanion) {
        if (printerCompanion.getCLPrinterTypeEnum() != null) {
            printerHandler.doClosePrinterConnection();
        }
    }

    /**
     * The four reader interaction methods check the stored companion first and return an error
     * response instead of throwing when no reader is connected; otherwise they return the reader
     * handler's result.
     */
    @Override
    public CLErrorResponse showQROnReader(String qrCode, int timeoutTime) {
        if (companion == null || !companion.isConnected()) {
            return CLErrorUtil.toResp(CLInteractionErrorStatus.READER_NOT_CONNECTED, context);
        }
        return readerHandler.showQROnReader(companion, qrCode, timeoutTime);
    }

    @Override
    public CLErrorResponse hideQROnReader(String title, String message) {
        if (companion == null || !companion.isConnected()) {
            return CLErrorUtil.toResp(CLInteractionErrorStatus.READER_NOT_CONNECTED, context);
        }
        return readerHandler.hideQROnReader(companion, title, message);
    }

    @Override
    public CLErrorResponse startGetPhoneNumberOnReader() {
        if (companion == null || !companion.isConnected()) {
            return CLErrorUtil.toResp(CLInteractionErrorStatus.READER_NOT_CONNECTED, context);
        }
        return readerHandler.startGetPhoneNumberOnReader(companion);
    }

    @Override
    public CLErrorResponse cancelGetPhoneNumberOnReader() {
        if (companion == null || !companion.isConnected()) {
            return CLErrorUtil.toResp(CLInteractionErrorStatus.READER_NOT_CONNECTED, context);
        }
        return readerHandler.cancelGetPhoneNumberOnReader(companion);
    }

}
