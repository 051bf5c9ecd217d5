/*
 * Carries the outcome of the two presenter requests, VA generation and status check, back as
 * either a success response or an error response.
 */
package com.prirerio.android.sdk.payment.bca;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

public interface ICLBcaVaCallback {

    void onBcaVaGenerateSuccess(CLPaymentResponse clPaymentResponse);
    void onBcaVaGenerateError(CLErrorResponse clErrorResponse);
    void onBcaVaCheckStatusSuccess(CLPaymentResponse clPaymentResponse);
    void onBcaVaCheckStatusError(CLErrorResponse clErrorResponse);
}
