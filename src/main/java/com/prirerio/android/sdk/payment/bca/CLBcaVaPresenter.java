/*
 * Builds the JSONServiceDTO requests that generate a VA and check its status, and posts each one
 * through CLRequestObjectTask. Each post carries the session key and the key from
 * applicationState. Each reply becomes a CLPaymentResponse or a CLErrorResponse for the
 * ICLBcaVaCallback. A successful reply with an error object becomes an error with host codes and
 * HTTP 200. A successful reply without one stores the returned session key and becomes a success
 * response. onFailed becomes REQUEST_FAILED, and onUnauthorized clears the session key and becomes
 * UNAUTHORIZED_USER. Generate results go to the generate callbacks, and status results go to the
 * check-status callbacks.
 */
package com.prirerio.android.sdk.payment.bca;

import com.prirerio.android.sdk.CLBasePresenter;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.ApprovalStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.JSONTransaction;
import com.prirerio.android.sdk.bean.ResponseCodeStatus;
import com.prirerio.android.sdk.bean.ServiceName;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.CLStringUtil;

public class CLBcaVaPresenter extends CLBasePresenter {
    private final static String TAG = CLBcaVaPresenter.class.getSimpleName();

    /**
     * Receives every outcome. In this package it is the CLBcaVaHandler that built the presenter.
     */
    private ICLBcaVaCallback iclBcaVaCallback;

    public CLBcaVaPresenter(ICLApplicationState clApplicationState, ICLBcaVaCallback iclBcaVaCallback) {
        super(clApplicationState);
        this.iclBcaVaCallback = iclBcaVaCallback;
    }

    /**
     * Expects a payment the handler has already filled in. Its location model must hold a non-null
     * Location, because the three coordinate reads below call methods on it. Coordinates are sent
     * as String.valueOf of the doubles, so a latitude of 0 is sent as "0.0".
     */
    public void doGenerateVA(CLPayment payment) {
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setServiceName(ServiceName.BCA_GENERATE_VACODE.name());
        jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setTotalAmount(payment.getAmount());
        jsonServiceDTO.setItemDesc(payment.getDescription());
        jsonServiceDTO.setItemImage(payment.getImage());
        jsonServiceDTO.setTransactionType(payment.getTransactionType());
        jsonServiceDTO.setAltitude(String.valueOf(payment.getLocationModel().getLocation().getAltitude()));
        jsonServiceDTO.setLongitude(String.valueOf(payment.getLocationModel().getLocation().getLongitude()));
        jsonServiceDTO.setLatitude(String.valueOf(payment.getLocationModel().getLocation().getLatitude()));
        jsonServiceDTO.setClientTransactionTimeZone(payment.getClientTimeZone());
        jsonServiceDTO.setMerchantTransactionID(payment.getMerchantTransactionID());

        CLLoggingHelper.verbose(TAG, "doGenerateBcaVa: " + jsonServiceDTO.toString());

        CLRequestObjectTask<JSONServiceDTO> bcaVaTask = new CLRequestObjectTask<JSONServiceDTO>(null) {
            @Override
            protected void onSuccess(JSONServiceDTO jsonServiceDTO) {
                // A reply can succeed at the HTTP level and still carry an error object. It is
                // reported as a generate error with the server's code, message and host details
                // and status 200, and the stored session key is left as it was.
                if (jsonServiceDTO.getError() != null) {
                    CLErrorResponse clErrorResponse = new CLErrorResponse();
                    clErrorResponse.setErrorCode(jsonServiceDTO.getError().getCode());
                    clErrorResponse.setErrorMessage(jsonServiceDTO.getError().getMessage());
                    clErrorResponse.setHostErrorCode(jsonServiceDTO.getError().getHostResponseCode());
                    clErrorResponse.setHostErrorMessage(jsonServiceDTO.getError().getHostErrorMessage());
                    clErrorResponse.setHttpStatusCode(200);

                    iclBcaVaCallback.onBcaVaGenerateError(clErrorResponse);
                    CLLoggingHelper.verbose(TAG, "OnErrorBcaVa: " + clErrorResponse);

                } else {
                    // The returned key replaces the stored one, so the next request is posted with
                    // it.
                    applicationState.setSessionKey(
                            jsonServiceDTO.getSessionKey()
                    );
                    CLPaymentResponse paymentResponse = new CLPaymentResponse();
                    paymentResponse.setSuccess(true);
                    paymentResponse.setHttpStatusCode(200);
                    paymentResponse.setVaNumber(jsonServiceDTO.getVaNumber());
                    paymentResponse.setExpiredate(jsonServiceDTO.getExpiredDate());
                    paymentResponse.setTransactionId(jsonServiceDTO.getTransactionID());
                    paymentResponse.setRememberEmail(false);
                    paymentResponse.setRememberMobileNo(false);
                    paymentResponse.setUserId(applicationState.getUser().getUserId());
                    // A null or empty item description in the reply becomes "-".
                    paymentResponse.setTransDesc(jsonServiceDTO.getItemDesc() != null && !jsonServiceDTO.getItemDesc().equals("") ? jsonServiceDTO.getItemDesc() : "-");

                    iclBcaVaCallback.onBcaVaGenerateSuccess(paymentResponse);
                    CLLoggingHelper.verbose(TAG, "OnSuccessBcaVa: " + paymentResponse.toString());
                }
            }

            @Override
            protected void onFailed(int i) {
                // A failed request maps to REQUEST_FAILED with its localized message.
                CLErrorResponse clErrorResponse = new CLErrorResponse();
                clErrorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
                clErrorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

                iclBcaVaCallback.onBcaVaGenerateError(clErrorResponse);
            }

            @Override
            protected void onUnauthorized(int i, JSONServiceDTO errorResponse) {
                // The stored session key is cleared before the error is reported, so later
                // requests are posted with a null key.
                applicationState.setSessionKey(null);

                CLErrorResponse clErrorResponse = new CLErrorResponse();
                clErrorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
                clErrorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

                iclBcaVaCallback.onBcaVaGenerateError(clErrorResponse);
                CLLoggingHelper.verbose(TAG, "onUnauthorizedBcaVa: " + clErrorResponse.toString());
            }
        };
        // The session key and the key are read from applicationState when the post is made, not
        // when the task is built.
        bcaVaTask.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
    }

    /**
     * Needs only the transaction ID from an earlier response. The reply's transaction detail
     * supplies most fields of the new response.
     */
    public void doCheckStatusBcaVa(CLPaymentResponse paymentResponse) {
        JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();
        jsonServiceDTO.setServiceName(ServiceName.BCA_CHECK_STATUS.name());
        jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
        jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
        jsonServiceDTO.setTransactionID(paymentResponse.getTransactionId());

        CLLoggingHelper.verbose(TAG, "doCheckStatusVABcaVa: " + jsonServiceDTO.toString());

        CLRequestObjectTask<JSONServiceDTO> bcaVaCheckStatusTask = new CLRequestObjectTask<JSONServiceDTO>(null) {
            @Override
            protected void onSuccess(JSONServiceDTO jsonServiceDTO) {
                // Handled as in doGenerateVA, but sent to the check-status error callback.
                if (jsonServiceDTO.getError() != null) {

                    CLErrorResponse clErrorResponse = new CLErrorResponse();
                    clErrorResponse.setErrorCode(jsonServiceDTO.getError().getCode());
                    clErrorResponse.setErrorMessage(jsonServiceDTO.getError().getMessage());
                    clErrorResponse.setHostErrorCode(jsonServiceDTO.getError().getHostResponseCode());
                    clErrorResponse.setHostErrorMessage(jsonServiceDTO.getError().getHostErrorMessage());
                    clErrorResponse.setHttpStatusCode(200);

                    iclBcaVaCallback.onBcaVaCheckStatusError(clErrorResponse);
                    CLLoggingHelper.verbose(TAG, "onErrorCheck: " + clErrorResponse);

                } else {
                    applicationState.setSessionKey(
                            jsonServiceDTO.getSessionKey()
                    );
                    // A successful reply is expected to carry transaction detail; its fields fill
                    // most of the response below.
                    JSONTransaction transactionDetail = jsonServiceDTO.getTransactionDetail();
                    CLPaymentResponse paymentResponse = new CLPaymentResponse();
                    paymentResponse.setSuccess(true);
                    paymentResponse.setHttpStatusCode(200);

                    // The user name field holds the user ID.
                    paymentResponse.setUserName(applicationState.getUser().getUserId());
                    paymentResponse.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());
                    // The message has the form "label: status". The label is the localized
                    // payment_status_info text, and the status is the message that
                    // ApprovalStatus.getApprovalCode maps the transaction status string to.
                    paymentResponse.setMessage(
                            String.format("%s: %s",
                                    applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
                                    ApprovalStatus.getApprovalCode(
                                            jsonServiceDTO
                                                    .getTransactionDetail()
                                                    .getTransactionStatus()
                                    ).getMessage()
                            )
                    );
                    // TID and MID are set only when the reply has a bank setting; otherwise they
                    // stay unset.
                    if (jsonServiceDTO.getBankSetting() != null) {
                        paymentResponse.setTid(jsonServiceDTO.getBankSetting().getBankTID());
                        paymentResponse.setMid(jsonServiceDTO.getBankSetting().getBankMID());
                    }
                    paymentResponse.setLatitude(jsonServiceDTO.getLatitude());
                    paymentResponse.setLongitude(jsonServiceDTO.getLongitude());
                    paymentResponse.setAltitude(jsonServiceDTO.getAltitude());
                    paymentResponse.setBankName(transactionDetail.getAcquirerBankName());
                    paymentResponse.setBatchNo(transactionDetail.getBatchNo());
                    // A missing reference number or approval code becomes "-".
                    paymentResponse.setRefNo(!CLStringUtil.isNullOrEmpty(transactionDetail.getRREFNo()) ? transactionDetail.getRREFNo() : "-");
                    paymentResponse.setInvoiceNo(transactionDetail.getInvoiceNumber());
                    paymentResponse.setTransactionId(transactionDetail.getTransactionId());
                    paymentResponse.setApprovedCurrencyCode(transactionDetail.getApprovedCurrencyCode());
                    paymentResponse.setApprovalCode(!CLStringUtil.isNullOrEmpty(transactionDetail.getApprovalCode()) ? transactionDetail.getApprovalCode() : "-");
                    paymentResponse.setTraceNo(transactionDetail.getTraceNo());
                    paymentResponse.setApplicationLabel(transactionDetail.getApplicationLabel());
                    paymentResponse.setTransactionType(transactionDetail.getPaymentType());

                    // Index 0 holds the display date and index 1 the display time.
                    String[] displayTransDate = CLDateUtil.getDisplayTransDate(jsonServiceDTO);
                    paymentResponse.setTransDate(displayTransDate[0]);
                    paymentResponse.setTransTime(displayTransDate[1]);

                    // Unlike the generate reply, the description is copied as it is, without the
                    // "-" fallback.
                    paymentResponse.setTransDesc(jsonServiceDTO.getItemDesc());
                    paymentResponse.setAmount(transactionDetail.getAmountAuthorized());
                    paymentResponse.setVaNumber(jsonServiceDTO.getVaNumber());
                    paymentResponse.setExpiredate(jsonServiceDTO.getExpiredDate());

                    // The status string is parsed to an Integer only when it is present; a null
                    // status leaves the field unset.
                    if (transactionDetail.getTransactionStatus() != null) {
                        paymentResponse.setTransactionStatus(Integer.valueOf(transactionDetail.getTransactionStatus()));
                    }

                    paymentResponse.setFooterReceiptBank(transactionDetail.getFooterReceiptBank());
                    paymentResponse.setFooterReceiptMerchant(transactionDetail.getFooterReceiptMerchant());
                    paymentResponse.setClientTransactionTimeZone(transactionDetail.getClientTransactionTimeZone());
                    paymentResponse.setRememberMobileNo(false);
                    paymentResponse.setRememberEmail(false);
                    paymentResponse.setBankSetting(getBankSetting(jsonServiceDTO));

                    iclBcaVaCallback.onBcaVaCheckStatusSuccess(paymentResponse);
                    CLLoggingHelper.verbose(TAG, "onSuccessCheck: " + paymentResponse.toString());
                }
            }

            // Returns null when the reply has no bank setting. Otherwise it updates and returns
            // that same object: the logo name is resolved to a drawable ID in the app package,
            // where getIdentifier gives 0 if no such drawable exists, and ".png" is added to the
            // print logo name, so "logo" becomes "logo.png".
            private CLBankSetting getBankSetting(JSONServiceDTO jsonServiceDTO) {
                CLBankSetting clBankSetting = null;
                if (jsonServiceDTO.getBankSetting() != null) {
                    clBankSetting = jsonServiceDTO.getBankSetting();
                    clBankSetting.setbLogo(applicationState.getCurrentContext().getResources().getIdentifier(jsonServiceDTO.getBankSetting().getBankLogo(), "drawable", applicationState.getCurrentContext().getPackageName()));
                    clBankSetting.setbLForPrint(jsonServiceDTO.getBankSetting().getBankLogoForPrint() + ".png");
                    clBankSetting.setBankCode(jsonServiceDTO.getBankSetting().getBankCode());
                }
                CLLoggingHelper.verbose(TAG, "bankSetting: " + clBankSetting);
                return clBankSetting;
            }

            @Override
            protected void onFailed(int i) {
                // The base class's onFailed runs before the failure is reported as REQUEST_FAILED.
                super.onFailed(i);
                CLErrorResponse clErrorResponse = new CLErrorResponse();
                clErrorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
                clErrorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

                iclBcaVaCallback.onBcaVaCheckStatusError(clErrorResponse);
                CLLoggingHelper.verbose(TAG, "onFailedCheckBcaVa: " + clErrorResponse.toString());
            }

            @Override
            protected void onUnauthorized(int i, JSONServiceDTO errorResponse) {
                // As in doGenerateVA, the session key is cleared before the error is reported.
                applicationState.setSessionKey(null);

                CLErrorResponse clErrorResponse = new CLErrorResponse();
                clErrorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
                clErrorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

                iclBcaVaCallback.onBcaVaCheckStatusError(clErrorResponse);
                CLLoggingHelper.verbose(TAG, "onUnauthorizedBcaVa: " + clErrorResponse.toString());
            }
        };
        bcaVaCheckStatusTask.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
    }
}
