/*
 * Operations a VOSPAY handler exposes: start a payment with a location updater and last known
 * location, inquire about an earlier payment, void it with admin user and PIN, print its receipt,
 * and start, resume or stop the handler.
 */
package com.prirerio.android.sdk.payment.vospay;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.location.LocationModel;
import com.prirerio.android.sdk.payment.location.LocationUpdater;

public interface ICLVospayHandler {
	void doProceedVospayPayment(CLPayment payment, LocationUpdater locationUpdater, LocationModel lastBestLocation);
	void doInquiryVospayPayment(CLPaymentResponse response);
	void doVoidedVospayPayment(String adminUser, String pin, CLPaymentResponse transactionID);
	void doPrintReceiptVospay(CLPaymentResponse response);

	void doResumeVospayHandler();

	void doStartVospayHandler();

	void doStopVospayHandler();
}
