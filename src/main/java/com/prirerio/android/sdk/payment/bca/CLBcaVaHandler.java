/*
 * Checks and sends VA payment and status-check requests, and passes every outcome to the caller's
 * ICLBcaVaService. A payment must pass the amount bounds and the default-value checks in
 * doProceedBcaVaPayment before CLBcaVaPresenter.doGenerateVA sends it. A status check needs an
 * earlier response with a transaction ID before doCheckStatusBcaVa runs. The presenter reports
 * back through the ICLBcaVaCallback methods here, which forward to the service and then log.
 * currentFlow is set when each request starts, and it decides whether the session and no-network
 * hooks report as a generate error or a status-check error; location updates feed locationModel,
 * which the payment then carries.
 */
package com.prirerio.android.sdk.payment.bca;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.location.IOnLocationUpdater;
import com.prirerio.android.sdk.payment.location.LocationModel;
import com.prirerio.android.sdk.payment.location.LocationUpdater;
import com.prirerio.android.sdk.printing.CLPrinterHandler;
import com.prirerio.android.sdk.printing.ICLPrinterService;
import com.prirerio.android.sdk.printing.ICLPrintingHandler;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;

public class CLBcaVaHandler extends CLBaseRequestHandler implements ICLBcaVaCallback, ICLBcaVaHandler, IOnLocationUpdater, ICLPrinterService {

    private final static String TAG = CLBcaVaHandler.class.getSimpleName();

    private static final int FLOW_PAYMENT = 1;

    private static final int FLOW_INQUIRY = 2;

    /**
     * Stays 0 until the first request. doProceedBcaVaPayment sets it to FLOW_PAYMENT and
     * doBcaVaCheckStatus sets it to FLOW_INQUIRY. While it is 0, onHandleSessionNotValid and
     * onHandleNoNetwork report nothing.
     */
    private int currentFlow = 0;

    /**
     * Created and started in the constructor. doProceedBcaVaPayment replaces it with the caller's
     * updater, so the lifecycle methods act only when it is non-null.
     */
    private LocationUpdater locationUpdater;

    private ICLBcaVaService service;

    private CLBcaVaPresenter presenter;

    /**
     * Starts empty. Each location update overwrites it, and so does the model passed to
     * doProceedBcaVaPayment. Without Play services, its location is set to latitude 0, longitude 0
     * before the payment uses it.
     */
    private LocationModel locationModel = new LocationModel();

    /**
     * Connects to the printer in doResumeBcaVaHandler, with this handler passed in as its
     * ICLPrinterService.
     */
    private ICLPrintingHandler printingHandler;

    /**
     * Location updates start here with the activity and the saved state. The presenter and the
     * printer handler both read applicationState, which is inherited from CLBaseRequestHandler.
     * The presenter gets this handler as its callback, so its results come back through the
     * onBcaVa methods below.
     */
    public CLBcaVaHandler(Activity activity, Bundle savedInstanceState, ICLBcaVaService service) {
        super(activity);
        this.service = service;
        locationUpdater = new LocationUpdater();
        locationUpdater.startLocationUpdater(activity, this, savedInstanceState);
        presenter = new CLBcaVaPresenter(
                applicationState,
                this
        );
        printingHandler = new CLPrinterHandler(applicationState.getCurrentContext());
    }

    @Override
    public void doStartBcaVaHandler() {
        if (locationUpdater != null) {
            locationUpdater.startLocationUpdates();
        }
    }

    @Override
    public void doResumeBcaVaHandler() {
        if (locationUpdater != null) {
            locationUpdater.startLocationUpdates();
        }
        // The printer connection is set up on every resume, not on start.
        printingHandler.doInitPrinterConnection(this);
    }

    @Override
    public void doStopBcaVaHandler() {
        if (locationUpdater != null) {
            locationUpdater.stopLocationUpdates();
        }
    }

    @Override
    public void onLocationUpdate(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    /**
     * Reports missing Play services as a generate error whatever the current flow is. The message
     * is looked up from the string resource for the error code.
     */
    public void onGooglePlayServiceNotAvailable(String requestCode) {
        CLErrorResponse clErrorResponse = new CLErrorResponse();
        clErrorResponse.setErrorCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode());
        clErrorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GOOGLE_PLAY_SERVICE_NOT_AVAILABLE.getCode())));

        service.onBcaVaGenerateError(clErrorResponse);
    }

    /**
     * Both hooks send their error to the callback of the request that was started last, going by
     * currentFlow.
     */
    @Override
    protected void onHandleSessionNotValid() {
        if (currentFlow == FLOW_PAYMENT) {
            service.onBcaVaGenerateError(sessionNotValidResponse());
        } else if (currentFlow == FLOW_INQUIRY) {
            service.onBcaVaCheckStatusError(sessionNotValidResponse());
        }
    }

    @Override
    protected void onHandleNoNetwork() {
        if (currentFlow == FLOW_PAYMENT) {
            service.onBcaVaGenerateError(noNetworkResponse());
        } else if (currentFlow == FLOW_INQUIRY) {
            service.onBcaVaCheckStatusError(noNetworkResponse());
        }
    }

    @Override
    public void doPrintBcaVaReceipt(CLPaymentResponse bcaVaResponse) {
        printingHandler.doPrint(bcaVaResponse);
    }

    @Override
    public void doProceedBcaVaPayment(CLPayment clPayment, LocationUpdater locationUpdater, LocationModel locationModel) {
        // The flow is set before any check, so the session and no-network hooks report to
        // onBcaVaGenerateError if they fire during validation.
        currentFlow = FLOW_PAYMENT;
        // When the caller's updater is a different object, the old one's updates are stopped
        // before it is replaced, so both do not keep running.
        if (this.locationUpdater != null && this.locationUpdater != locationUpdater) {
            this.locationUpdater.stopLocationUpdates();
        }
        this.locationUpdater = locationUpdater;
        this.locationModel = locationModel;
        // Accepted range is 10000 to 99999999 inclusive: 9999 and 100000000 both give the same
        // amount error. A non-numeric amount gives the same error; an empty one is reported as
        // required.
        if (!TextUtils.isEmpty(clPayment.getAmount()) && parseAmount(clPayment.getAmount()) < 10000) {
            CLErrorResponse clErrorResponse = new CLErrorResponse();
            clErrorResponse.setErrorCode(CLErrorStatus.AMOUNT_VATRANSFERBCA.getCode());
            clErrorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_VATRANSFERBCA.getCode())));
            service.onBcaVaGenerateError(clErrorResponse);
        } else if (parseAmount(clPayment.getAmount()) >= 100000000) {
            CLErrorResponse clErrorResponse = new CLErrorResponse();
            clErrorResponse.setErrorCode(CLErrorStatus.AMOUNT_VATRANSFERBCA.getCode());
            clErrorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_VATRANSFERBCA.getCode())));
            service.onBcaVaGenerateError(clErrorResponse);
        } else if (isRequestValid()) {
            applicationState.setTransactionType(TransactionType.VA_TRANSFER);
            clPayment.setTransactionType(TransactionType.VA_TRANSFER);
            if (!isPaymentDefaultValueValid(applicationState.isPlayServiceAvailable()
                    ? addPaymentDefaultValue(clPayment)
                    : addPaymentDefaultValueNonPlayService(clPayment))) {
                return;
            }
            // The request is checked again after the defaults are added, and the presenter is
            // called only if it still passes.
            if (isRequestValid()) {
                presenter.doGenerateVA(clPayment);
            }
        }
    }

    /**
     * Returns -1 for any input Long.parseLong rejects: null, empty, non-digits, or a value past
     * the long range. So "99999999999999999999" becomes -1 and fails the lower bound, not the
     * upper one, while "15000" returns 15000 and falls inside the accepted range.
     */
    private static long parseAmount(String amount) {
        try {
            return Long.parseLong(amount);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reports the first check that fails as a generate error and returns false. The checks run in
     * order: amount missing, transaction type null, then, only with Play services, location off in
     * locationUpdater or no location fix yet. Without Play services the location checks are
     * skipped, because the payment already carries the 0,0 location.
     */
    private boolean isPaymentDefaultValueValid(CLPayment clPayment) {

        if (TextUtils.isEmpty(clPayment.getAmount())) {
            service.onBcaVaGenerateError(
                    new CLErrorResponse(
                            CLErrorStatus.AMOUNT_REQUIRED.getCode(),
                            applicationState.getCurrentContext().getString(
                                    CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AMOUNT_REQUIRED.getCode())
                            )
                    )
            );
            return false;
        }
        if (clPayment.getTransactionType() == null) {
            service.onBcaVaGenerateError(
                    new CLErrorResponse(
                            CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode(),
                            applicationState.getCurrentContext().getString(
                                    CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_TYPE_REQUIRED.getCode()))
                    )
            );
            return false;
        }
        if (applicationState.isPlayServiceAvailable()) {
            if (!locationUpdater.isLocationEnabled()) {
                service.onBcaVaGenerateError(
                        new CLErrorResponse(
                                CLErrorStatus.GPS_OFF.getCode(),
                                applicationState.getCurrentContext().getString(
                                        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.GPS_OFF.getCode()))
                        )
                );
                return false;
            }
            if (clPayment.getLocationModel().getLocation() == null) {
                service.onBcaVaGenerateError(
                        new CLErrorResponse(
                                CLErrorStatus.UPDATING_LOCATION.getCode(),
                                applicationState.getCurrentContext().getString(
                                        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UPDATING_LOCATION.getCode()))
                        )
                );
                return false;
            }
        }
        return true;
    }

    /**
     * Used when Play services are available. It attaches the latest locationModel, which may still
     * have no location; that case is caught by the UPDATING_LOCATION check. It also fixes the
     * transaction name to SALE on both the payment and the shared state.
     */
    private CLPayment addPaymentDefaultValue(CLPayment clPayment) {
        clPayment.setReaderCompanion(applicationState.getReaderCompanion());
        clPayment.setLocationModel(locationModel);
        clPayment.setClientTimeZone(CLDateUtil.getGMTCode());
        clPayment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return clPayment;
    }

    /**
     * Same defaults as addPaymentDefaultValue, except that a fixed 0,0 Location is written into
     * the shared locationModel, replacing any location held there.
     */
    private CLPayment addPaymentDefaultValueNonPlayService(CLPayment clPayment) {
        clPayment.setReaderCompanion(applicationState.getReaderCompanion());

        Location location = new Location("");
        location.setLatitude(0);
        location.setLongitude(0);
        locationModel.setLocation(location);

        clPayment.setLocationModel(locationModel);
        clPayment.setClientTimeZone(CLDateUtil.getGMTCode());
        clPayment.setTransactionNameEnum(CLTransactionNameEnum.SALE);
        applicationState.setTransactionName(CLTransactionNameEnum.SALE);
        return clPayment;
    }

    /**
     * Starts a status check from an earlier payment response. A null response, or a response whose
     * transaction ID is null, is reported as a check-status error and nothing is sent. An empty
     * transaction ID is not rejected here.
     */
    @Override
    public void doBcaVaCheckStatus(CLPaymentResponse paymentResponse) {
        currentFlow = FLOW_INQUIRY;
        if (isRequestValid()) {

            if (paymentResponse == null) {
                CLErrorResponse clErrorResponse = new CLErrorResponse();
                clErrorResponse.setErrorCode(CLErrorStatus.VIRTUALACCOUNT_RESPONSE_REQUIRED.getCode());
                clErrorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.VIRTUALACCOUNT_RESPONSE_REQUIRED.getCode())));
                service.onBcaVaCheckStatusError(clErrorResponse);
                return;
            } else if (paymentResponse.getTransactionId() == null) {
                CLErrorResponse clErrorResponse = new CLErrorResponse();
                clErrorResponse.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
                clErrorResponse.setErrorMessage(context.getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));
                service.onBcaVaCheckStatusError(clErrorResponse);
                return;
            }
            presenter.doCheckStatusBcaVa(paymentResponse);
        }
    }

    /**
     * Each of the four callback methods forwards the presenter's result to the service first and
     * logs it afterwards.
     */
    @Override
    public void onBcaVaGenerateSuccess(CLPaymentResponse bcaVaResponse) {
        service.onBcaVaGenerateSuccess(bcaVaResponse);
        CLLoggingHelper.verbose(TAG, bcaVaResponse.toString());
    }

    @Override
    public void onBcaVaGenerateError(CLErrorResponse bcaVaErrorResponse) {
        service.onBcaVaGenerateError(bcaVaErrorResponse);
        CLLoggingHelper.verbose(TAG, bcaVaErrorResponse.toString());
    }

    @Override
    public void onBcaVaCheckStatusSuccess(CLPaymentResponse bcaVaResponse) {
        service.onBcaVaCheckStatusSuccess(bcaVaResponse);
        CLLoggingHelper.verbose(TAG, bcaVaResponse.toString());
    }

    @Override
    public void onBcaVaCheckStatusError(CLErrorResponse bcaVaErrorResponse) {
        service.onBcaVaCheckStatusError(bcaVaErrorResponse);
        CLLoggingHelper.verbose(TAG, bcaVaErrorResponse.toString());
    }

    /**
     * Printer results arrive here because this handler was passed to doInitPrinterConnection; they
     * are forwarded in the same way.
     */
    @Override
    public void onPrintingSuccess(CLPrinterCompanion printerCompanion) {
        service.onPrintingSuccess(printerCompanion);
        CLLoggingHelper.verbose(TAG, printerCompanion.toString());
    }

    @Override
    public void onPrintingError(CLErrorResponse clErrorResponse) {
        service.onPrintingError(clErrorResponse);
        CLLoggingHelper.verbose(TAG, clErrorResponse.toString());
    }
}
