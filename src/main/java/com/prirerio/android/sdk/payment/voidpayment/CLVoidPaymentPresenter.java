/*
 * Builds and sends the CONFIRM_VOID service request for one transaction and turns the service
 * model's four outcome callbacks into handler callbacks. doVoidPayment stores the user and
 * transaction id in fields that getVoidDto reads, and then the CLVoidModel sends the DTO using the
 * HTTP util and keys held in applicationState. The model reports back into the onService methods
 * here. Each of those methods ends in exactly one voidCallback call. Success also updates the
 * session, while the unauthorized case and the missing-permission error revoke it.
 */
package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.ICLServiceModel;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;

@SuppressWarnings("Duplicates")
class CLVoidPaymentPresenter extends CLBasePresenter 
                             implements CLVoidPaymentServiceCallback {
    private static final String TAG = CLVoidPaymentPresenter.class.getSimpleName();
    /**
     * Written by doVoidPayment just before the request is built; getVoidDto reads both fields, so
     * they must be set first.
     */
    private CLUser user;
    private String transId;
    private ICLServiceModel voidModel;
    private CLVoidPaymentHandlerCallback voidCallback;

    CLVoidPaymentPresenter(ICLApplicationState applicationState,
                           CLVoidPaymentHandlerCallback voidCallback) {
        super(applicationState);
        this.voidCallback = voidCallback;
        // The model receives this presenter as its callback, so its outcomes come back through the
        // onService methods below.
        voidModel = new CLVoidModel(this);
    }

    public void doVoidPayment(CLUser user, String transId) {
        this.user = user;
        this.transId = transId;

        doVoidTransactionRequest();
    }

    private void doVoidTransactionRequest() {
        JSONServiceDTO jsonServiceDTO = getVoidDto();
        voidModel.doProceedRequest(applicationState.getJsonHttpUtil(),
                applicationState.getSessionKey(), null, jsonServiceDTO, applicationState.getKeyJCE());
    }

    private JSONServiceDTO getVoidDto() {
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        // UserID comes from the session's logged-in user, while UserAdmin and UserPIN come from
        // the credentials given to doVoidPayment, so the request carries two identities.
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setUserAdmin(user.getUserId());
        jsonServiceDTO.setUserPIN(user.getPin());
        jsonServiceDTO.setServiceName(ServiceName.CONFIRM_VOID.name());
        jsonServiceDTO.setTransactionID(transId);
        jsonServiceDTO.setClientTransactionTimeZone(CLDateUtil.getGMTCode());
        // the DTO carries the admin PIN, so only the transaction ID is logged
        CLLoggingHelper.verbose(TAG, "getVoidDto: " + transId);
        return jsonServiceDTO;
    }

    @Override
    public void onServiceError(JSONServiceDTO jsonServiceDTO, CLVoidResponse voidResponse) {
        // The localized text, looked up from the server's error code, goes only into voidResponse.
        // The error passed to the callback carries the server's own message text instead.
        String message = applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(jsonServiceDTO.getError().getCode()));
        voidResponse.setMessage(message);
        // A missing void-and-settlement permission revokes the session before the error is
        // reported, so any later request has to sign in again.
        if(voidResponse.getErrorCode()== CLErrorStatus.APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION.getCode()) {
            super.revokeSession();
        }

        CLErrorResponse err = new CLErrorResponse();
        err.setErrorCode(jsonServiceDTO.getError().getCode());
        err.setErrorMessage(jsonServiceDTO.getError().getMessage());
        err.setHostErrorCode(jsonServiceDTO.getError().getHostResponseCode());
        err.setHostErrorMessage(jsonServiceDTO.getError().getHostErrorMessage());

        voidCallback.onVoidPaymentError(err);
    }

    @Override
    public void onServiceSuccess(JSONServiceDTO jsonServiceDTO, CLVoidResponse voidResponse) {
        //Save session
        super.updateSession(jsonServiceDTO);

        String message = applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info);
        String approveStatus = ApprovalStatus.getApprovalCode(jsonServiceDTO.getRequestStatus()).getMessage();

        // Joins the resource label and the approval text with ": ". For example, a label "Status"
        // and an approval message "Approved" give "Status: Approved".
        voidResponse.setMessage(String.format("%s: %s", message, approveStatus));
        voidCallback.onVoidPaymentSuccess(voidResponse);
    }

    @Override
    public void onServiceUnauthorized(CLVoidResponse voidResponse) {
        // The session is revoked first, and the caller then receives UNAUTHORIZED_USER.
        super.revokeSession();
        voidResponse.setMessage(unAuthorizedResponseMessage());

        CLErrorResponse err = new CLErrorResponse();
        err.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
        err.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

        voidCallback.onVoidPaymentError(err);
    }

    @Override
    public void onServiceFailed(CLVoidResponse voidResponse) {
        voidResponse.setMessage(failedResponseMessage());

        CLErrorResponse err = new CLErrorResponse();
        err.setErrorCode(CLErrorStatus.CHECK_TRANSACTION_HISTORY.getCode());
        // Unlike the other branches, this message comes from the status's default message
        // resource, not from getErrorMessageByCode. It asks the user to check transaction history,
        // because the outcome of the void is unknown.
        err.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.CHECK_TRANSACTION_HISTORY.getDefaultMessage()));

        voidCallback.onVoidPaymentError(err);
    }
}
