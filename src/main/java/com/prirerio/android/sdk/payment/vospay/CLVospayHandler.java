/*
 * Drives three Vospay operations (a push-to-pay payment, an inquiry and a void) plus receipt
 * printing. Each request goes to a presenter, and results and errors go to the caller's
 * ICLVospayService. currentFlow records which operation was started last, so the overridden
 * session and network hooks report to the matching error callback. The Activity constructor starts
 * a LocationUpdater with this handler as listener. The lifecycle methods start and stop it, and
 * onLocationUpdate keeps the latest location that payments attach. Both constructors create a
 * printer handler, but its connection is set up only in doResumeVospayHandler.
 */
package com.prirerio.android.sdk.payment.vospay;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.location.IOnLocationUpdater;
import com.prirerio.android.sdk.payment.location.LocationModel;
import com.prirerio.android.sdk.payment.location.LocationUpdater;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.printing.CLPrinterHandler;
import com.prirerio.android.sdk.printing.ICLPrinterService;
import com.prirerio.android.sdk.printing.ICLPrintingHandler;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;

public class CLVospayHandler extends CLBaseRequestHandler implements
        IOnLocationUpdater, ICLVospayCallback, ICLVospayHandler, ICLPrinterService {

    private static final String TAG = CLVospayHandler.class.getSimpleName();

    /**
     * Codes stored in currentFlow. Its starting value 0 matches none of them, so before any
     * operation starts, the session and network hooks report nothing.
     */
    private static final int FLOW_PAYMENT = 1;
    private static final int FLOW_INQUIRY = 2;
    private static final int FLOW_VOIDED = 3;

    private ICLVospayService service;
    private CLVospayPresenter presenter;
    private int currentFlow = 0;

    //Location
    private LocationModel locationModel = new LocationModel();
    /**
     * Only the Activity constructor creates this; the Context constructor leaves it null until a
     * payment supplies one, which is why the lifecycle methods check for null.
     */
    private LocationUpdater locationUpdater;
    private ICLPrintingHandler printerHandler;

    //VoidPayment
    private CLVoidResponse voidResponse;

    public CLVospayHandler(Activity activity, Bundle savedInstantState, ICLVospayService service) {
        super(activity);
        locationUpdater = new LocationUpdater();
        // Gets the saved instance state and this handler as listener, so updates arrive at
        // onLocationUpdate.
        locationUpdater.startLocationUpdater(activity, this, savedInstantState);
        this.service = service;
        presenter = new CLVospayPresenter(applicationState, this);

        printerHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    /**
     * Builds no location updater, so payments made through this handler rely on the updater passed
     * to doProceedVospayPayment.
     */
    public CLVospayHandler(Context context, ICLVospayService service) {
        super(context);
        this.service = service;
        presenter = new CLVospayPresenter(applicationState, this);

        printerHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    @Override
    public void doStartVospayHandler() {
        if(locationUpdater != null) {
            locationUpdater.startLocationUpdates();
        }
    }

    @Override
    public void doResumeVospayHandler() {
        if(locationUpdater != null) {
            locationUpdater.startLocationUpdates();
        }
        printerHandler.doInitPrinterConnection(this);
    }

    @Override
    public void doStopVospayHandler() {
        if(locationUpdater != null) {
            locationUpdater.stopLocationUpdates();
        }
    }

    @Override
    public void onLocationUpdate(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    /**
     * Always reported as a payment error with the status's own resource text, whatever currentFlow
     * holds.
     */
    public void onGooglePlayServiceNotAvailable(String message) {
        CLErrorResponse err = new CLErrorResponse();
        err.setErrorCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode());
        err.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode())));
        service.onVospayPaymentError(err);
    }

    @Override
    protected void onHandleSessionNotValid() {
        // Routes the shared session error to the callback of the last started operation. When
        // currentFlow is still 0, none of the branches matches.
        if (currentFlow == FLOW_PAYMENT) {
            service.onVospayPaymentError(sessionNotValidResponse());
        } else if (currentFlow == FLOW_INQUIRY) {
            service.onVospayInquiryError(sessionNotValidResponse());
        } else if (currentFlow == FLOW_VOIDED) {
            service.onVospayVoidedPaymentError(sessionNotValidResponse());
        }
    }

    @Override
    protected void onHandleNoNetwork() {
        if (currentFlow == FLOW_PAYMENT) {
            service.onVospayPaymentError(noNetworkResponse());
        } else if (currentFlow == FLOW_INQUIRY) {
            service.onVospayInquiryError(noNetworkResponse());
        } else if (currentFlow == FLOW_VOIDED) {
            service.onVospayVoidedPaymentError(noNetworkResponse());
        }
    }

    @Override
    public void doProceedVospayPayment(CLPayment payment, LocationUpdater locationUpdater, LocationModel _locationModel) {
        // Set before any check, so errors raised by either request check or by the validation
        // below reach the payment callbacks.
        currentFlow = FLOW_PAYMENT;
        // If the caller passes a different updater, the old one is stopped first, so only one
        // updater keeps receiving location fixes. Passing the same instance leaves it running.
        if (this.locationUpdater != null && this.locationUpdater != locationUpdater) {
            this.locationUpdater.stopLocationUpdates();
        }
        this.locationUpdater = locationUpdater;
        this.locationModel = _locationModel;
        if (this.isRequestValid()) {

            // Both the shared state and the payment are set to VOSPAY, overwriting whatever type
            // the caller set.
            applicationState.setTransactionType(TransactionType.VOSPAY);
            payment.setTransactionType(TransactionType.VOSPAY);

            CLPayment _payment;
            // Without Play services the live location is not used; the payment gets a fixed
            // default location at latitude 0, longitude 0.
            if (applicationState.isPlayServiceAvailable()) {
                _payment = addPaymentDefaultValue(payment);
            } else {
                _payment = addPaymentDefaultValueNonPlayService(payment);
            }

            // The request check runs again right before sending, after the default values are
            // applied; a failure at either check or in validation stops the payment.
            if(isPaymentDefaultValueValid(_payment)){
                if(this.isRequestValid()) {
                    presenter.doVospayPushToPay(_payment);
                }
            }
        }
    }
    
    /**
     * Checks amount, transaction type, phone, GPS setting and location fix in that order and
     * reports only the first failure. For example, with GPS enabled but no fix yet, the caller
     * gets UPDATING_LOCATION.
     */
    private boolean isPaymentDefaultValueValid(CLPayment _payment){
        if(TextUtils.isEmpty(_payment.getAmount())){
            service.onVospayPaymentError(new CLErrorResponse(CLErrorStatus.AMOUNT_REQUIRED.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_REQUIRED.getCode()))));
            return false;
        }
        if(_payment.getTransactionType() == null){
            service.onVospayPaymentError(new CLErrorResponse(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode()))));
            return false;
        }
        // Both null and "" are rejected, but a phone made only of spaces passes this check.
        if(_payment.getCustomerMobilePhone() == null || _payment.getCustomerMobilePhone().equals("")){
            service.onVospayPaymentError(new CLErrorResponse(CLErrorStatus.PHONE_REQUIRED.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PHONE_REQUIRED.getCode()))));
            return false;
        }
        // Reads the updater most recently assigned in doProceedVospayPayment.
        if(!locationUpdater.isLocationEnabled()){
            service.onVospayPaymentError(new CLErrorResponse(CLErrorStatus.GPS_OFF.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GPS_OFF.getCode()))));
            return false;
        }
        if(_payment.getLocationModel().getLocation() != null){
            return true;
        } else {
            service.onVospayPaymentError(new CLErrorResponse(CLErrorStatus.UPDATING_LOCATION.getCode(), applicationState.getCurrentContext().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UPDATING_LOCATION.getCode()))));
            return false;
        }
    }

    /**
     * Changes the given payment in place and returns it, and also records SALE as the transaction
     * name in the shared state.
     */
    private CLPayment addPaymentDefaultValue(CLPayment payment) {
        payment.setReaderCompanion(applicationState.getReaderCompanion());
        payment.setLocationModel(locationModel);
        payment.setClientTimeZone(CLDateUtil.getGMTCode());
        payment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return payment;
    }

    private CLPayment addPaymentDefaultValueNonPlayService(CLPayment payment) {
        payment.setReaderCompanion(applicationState.getReaderCompanion());
        // This default location is written into the shared locationModel field, so it stays there
        // until the next onLocationUpdate replaces the model.
        Location location = new Location("");
        location.setLatitude(0);
        location.setLongitude(0);
        // set default location
        locationModel.setLocation(location);
        payment.setLocationModel(locationModel);
        payment.setClientTimeZone(CLDateUtil.getGMTCode());
        payment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return payment;
    }

    @Override
    public void doInquiryVospayPayment(CLPaymentResponse paymentData) {
        // Here the request check comes before the data checks, so with an invalid session a null
        // paymentData is never reported as PAYMENT_DATA_REQUIRED.
        currentFlow = FLOW_INQUIRY;
        if (this.isRequestValid()) {
            if (paymentData == null) {
                CLErrorResponse err = new CLErrorResponse();
                err.setErrorCode(CLErrorStatus.PAYMENT_DATA_REQUIRED.getCode());
                err.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PAYMENT_DATA_REQUIRED.getCode())));
                service.onVospayInquiryError(err);
            } else if (paymentData.getTransactionId() == null) {
                CLErrorResponse err = new CLErrorResponse();
                err.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
                err.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));
                service.onVospayInquiryError(err);
            } else {
                presenter.doVospayInquiry(paymentData);
            }
        }
    }

    @Override
    public void doVoidedVospayPayment(String username, String pin, CLPaymentResponse paymentResponse) {
        currentFlow = FLOW_VOIDED;
        voidResponse = new CLVoidResponse();
        // As in CLVoidPaymentHandler, the input is checked before the request check. Only the
        // username, the pin and the transaction id are checked here, with no transaction-type
        // rules.
        if (isDataValid(username, pin, paymentResponse)) {
            if (this.isRequestValid()) {
                CLUser user = new CLUser(username, pin);
                presenter.doVospayVoided(user, paymentResponse.getTransactionId());
            }
        }
    }

    /**
     * Reports the first missing field to the void error callback and returns false.
     */
    private boolean isDataValid(String username, String pin, CLPaymentResponse paymentResponse) {
        voidResponse.setSuccess(false);
        if (TextUtils.isEmpty(username)) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));

            service.onVospayVoidedPaymentError(err);
            return false;
        }
        if (TextUtils.isEmpty(pin)) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.PASSWORD_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PASSWORD_REQUIRED.getCode())));

            service.onVospayVoidedPaymentError(err);
            return false;
        }
        if(TextUtils.isEmpty(paymentResponse.getTransactionId())) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));

            service.onVospayVoidedPaymentError(err);
            return false;
        }
        return true;
    }

    @Override
    public void doPrintReceiptVospay(CLPaymentResponse paymentResponse) {
        // Printing results come back through onPrintingSuccess and onPrintingError.
        printerHandler.doPrint(paymentResponse);
    }

    @Override
    public void onVospayPaymentSuccess(CLPaymentResponse paymentResponse) {
        // Presenter results go to the caller first and are then logged as the response's text
        // form; the other relay methods below follow the same order.
        service.onVospayPaymentSuccess(paymentResponse);
        CLLoggingHelper.verbose(TAG, paymentResponse.toString());
    }

    @Override
    public void onVospayPaymentError(CLErrorResponse clErrorResponse) {
        service.onVospayPaymentError(clErrorResponse);
        CLLoggingHelper.verbose(TAG, clErrorResponse.toString());
    }

    @Override
    public void onVospayInquirySuccess(CLPaymentResponse paymentResponse) {
        service.onVospayInquirySuccess(paymentResponse);
        CLLoggingHelper.verbose(TAG, paymentResponse.toString());
    }

    @Override
    public void onVospayInquiryError(CLErrorResponse clErrorResponse) {
        service.onVospayInquiryError(clErrorResponse);
        CLLoggingHelper.verbose(TAG, clErrorResponse.toString());
    }

    @Override
    public void onVospayVoidedPaymentSuccess(CLVoidResponse voidPaymentResponse) {
        service.onVospayVoidedPaymentSuccess(voidPaymentResponse);
        CLLoggingHelper.verbose(TAG, voidPaymentResponse.toString());
    }

    @Override
    public void onVospayVoidedPaymentError(CLErrorResponse clErrorResponse) {
        service.onVospayVoidedPaymentError(clErrorResponse);
        CLLoggingHelper.verbose(TAG, clErrorResponse.toString());
    }

    @Override
    public void onPrintingSuccess(CLPrinterCompanion printerCompanion) {
        // Printer outcomes are forwarded unchanged, whatever currentFlow holds.
        service.onPrintingSuccess(printerCompanion);
    }

    @Override
    public void onPrintingError(CLErrorResponse clPrinterResponse) {
        service.onPrintingError(clPrinterResponse);
    }
}
