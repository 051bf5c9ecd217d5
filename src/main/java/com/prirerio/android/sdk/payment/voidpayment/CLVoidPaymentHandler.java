/*
 * Checks a request to void an earlier payment and passes valid ones to a presenter, which reports
 * back through this class's callback methods. All results, whether success or error, go to the
 * void service the caller supplied. doVoidPayment runs the field and transaction-type checks first
 * and reports the first failure to that service. Only after those checks pass does it call
 * isRequestValid from the base handler. The session and network hooks this class overrides also
 * send their errors to the same service.
 */
package com.prirerio.android.sdk.payment.voidpayment;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;

public class CLVoidPaymentHandler extends CLBaseRequestHandler
                              implements CLVoidPaymentHandlerCallback,
                                         ICLVoidPaymentHandler {
    /**
     * Caller-supplied receiver for validation errors raised here and for the results relayed from
     * the presenter.
     */
    private ICLVoidService voidService;
    /**
     * Created again on each doVoidPayment call; isDataValid marks it unsuccessful before running
     * any check.
     */
    private CLVoidResponse voidResponse;
    private CLVoidPaymentPresenter voidPresenter;
    public CLVoidPaymentHandler(Context context, ICLVoidService voidService) {
        super(context);
        this.voidService = voidService;
        // applicationState is inherited and set up by the super call. Passing this handler as the
        // callback sends presenter results back through onVoidPaymentSuccess and
        // onVoidPaymentError.
        voidPresenter = new CLVoidPaymentPresenter(applicationState, this);
    }

    @Override
    public void doVoidPayment(String username, String pin, CLPaymentResponse paymentResponse) {
        voidResponse = new CLVoidResponse();
        // The input checks run before the request check, so bad input gets its specific error code
        // whatever the session or network state.
        if (isDataValid(username, pin, paymentResponse)) {
            if (isRequestValid()) {
                CLUser user = new CLUser(username, pin);
                voidPresenter.doVoidPayment(user, paymentResponse.getTransactionId());
            }
        }
    }

    /**
     * Runs the checks in a fixed order and reports only the first failure, then returns false. For
     * example, if both username and pin are empty, only USERNAME_REQUIRED reaches voidService.
     * TextUtils.isEmpty treats null and "" the same.
     */
    private boolean isDataValid(String username, String pin, CLPaymentResponse paymentResponse) {
        voidResponse.setSuccess(false);
        if (TextUtils.isEmpty(username)) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));

            voidService.onVoidPaymentError(err);
            return false;
        }
        if (TextUtils.isEmpty(pin)) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.PASSWORD_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PASSWORD_REQUIRED.getCode())));

            voidService.onVoidPaymentError(err);
            return false;
        }
        if(TextUtils.isEmpty(paymentResponse.getTransactionId())) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_ID_REQUIRED.getCode())));

            voidService.onVoidPaymentError(err);
            return false;
        }
        // Cash payments are rejected before the signature check, so a cash payment that also needs
        // a signature reports CASH_CANNOT_BE_VOIDED.
        if(paymentResponse.getTransactionType() == TransactionType.CASH) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.CASH_CANNOT_BE_VOIDED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.CASH_CANNOT_BE_VOIDED.getCode())));
            voidService.onVoidPaymentError(err);
            return false;
        }
        if(paymentResponse.isSignatureRequired()) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.SIGNATURE_REQUIRED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SIGNATURE_REQUIRED.getCode())));
            voidService.onVoidPaymentError(err);
            return false;
        }
        // All eight of these QR, transfer and wallet types share one generic
        // TRANSACTION_CANNOT_BE_VOIDED code instead of type-specific codes.
        if(paymentResponse.getTransactionType() == TransactionType.TCASH_QR ||
                paymentResponse.getTransactionType() == TransactionType.DIMOPAY ||
                paymentResponse.getTransactionType() == TransactionType.QR ||
                paymentResponse.getTransactionType() == TransactionType.GOPAY_QR ||
                paymentResponse.getTransactionType() == TransactionType.KREDIVO_QR||
                paymentResponse.getTransactionType() == TransactionType.VA_TRANSFER ||
                paymentResponse.getTransactionType() == TransactionType.DANA_QR ||
                paymentResponse.getTransactionType() == TransactionType.MINIATM_TRANSFER) {
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.TRANSACTION_CANNOT_BE_VOIDED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.TRANSACTION_CANNOT_BE_VOIDED.getCode())));
            voidService.onVoidPaymentError(err);
            return false;
        }
        // ShopeePay QR is rejected only when the card type is exactly "BALANCE_OFF_US"; ShopeePay
        // payments with any other card type pass through.
        if(paymentResponse.getTransactionType() == TransactionType.SHOPEEPAY_QR && paymentResponse.getCardType().equals("BALANCE_OFF_US")){
            CLErrorResponse err = new CLErrorResponse();
            err.setErrorCode(CLErrorStatus.SHOPEEPAY_OFF_US_CANNOT_BE_VOIDED.getCode());
            err.setErrorMessage(context.getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SHOPEEPAY_OFF_US_CANNOT_BE_VOIDED.getCode())));
            voidService.onVoidPaymentError(err);
            return false;
        }
        return true;
    }
    /**
     * The presenter has already built the response, so it is forwarded unchanged.
     */
    @Override
    public void onVoidPaymentSuccess(CLVoidResponse voidResponse) {
        voidService.onVoidPaymentSuccess(voidResponse);
    }

    @Override
    public void onVoidPaymentError(CLErrorResponse clErrorResponse) {
        voidService.onVoidPaymentError(clErrorResponse);
    }
    /**
     * This handler has only the void flow, so session and network failures are always reported as
     * void errors.
     */
    @Override
    protected void onHandleSessionNotValid() {
        voidService.onVoidPaymentError(sessionNotValidResponse());
    }

    @Override
    protected void onHandleNoNetwork() {
        voidService.onVoidPaymentError(noNetworkResponse());
    }

}
