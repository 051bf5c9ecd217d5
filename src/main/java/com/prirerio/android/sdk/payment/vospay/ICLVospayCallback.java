/*
 * Six listener methods, one success and one error for each VOSPAY operation (payment, status
 * inquiry and void), through which the presenter delivers each request's outcome.
 */
package com.prirerio.android.sdk.payment.vospay;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;

public interface ICLVospayCallback {
	void onVospayPaymentSuccess(CLPaymentResponse response);
	void onVospayPaymentError(CLErrorResponse errorResponse);

	void onVospayInquirySuccess(CLPaymentResponse response);
	void onVospayInquiryError(CLErrorResponse errorResponse);

	void onVospayVoidedPaymentSuccess(CLVoidResponse response);
	void onVospayVoidedPaymentError(CLErrorResponse errorResponse);
}
