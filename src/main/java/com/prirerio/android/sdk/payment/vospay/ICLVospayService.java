/*
 * Result listener with the same six payment, inquiry and void outcomes as ICLVospayCallback. It
 * adds a success and error pair for receipt printing, and the success call delivers a
 * CLPrinterCompanion.
 */
package com.prirerio.android.sdk.payment.vospay;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;

public interface ICLVospayService {
	void onVospayPaymentSuccess(CLPaymentResponse response);
	void onVospayPaymentError(CLErrorResponse errorResponse);

	void onVospayInquirySuccess(CLPaymentResponse response);
	void onVospayInquiryError(CLErrorResponse errorResponse);

	void onVospayVoidedPaymentSuccess(CLVoidResponse response);
	void onVospayVoidedPaymentError(CLErrorResponse errorResponse);

	void onPrintingSuccess(CLPrinterCompanion printerCompanion);
	void onPrintingError(CLErrorResponse errorResponse);
}
