/*
 * Builds JSON requests for three VOSPAY services (push-to-pay payment, status inquiry and void),
 * posts each through a CLRequestObjectTask and turns the reply into SDK response objects for an
 * ICLVospayCallback. Each public method fills a JSONServiceDTO from its arguments plus shared
 * application state such as the user id and device platform. It then posts the DTO with the
 * current session key and JCE key. Every reply lands in one of three overrides: onSuccess splits
 * into a server-reported error or a mapped success object, while onFailed and onUnauthorized
 * report fixed error codes. The session key in applicationState is shared across all three
 * methods: each successful reply replaces it and an unauthorized reply clears it, so a later
 * request posts with whatever the last reply left.
 */
package com.prirerio.android.sdk.payment.vospay;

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
import com.prirerio.android.sdk.model.CLUser;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.voidpayment.CLVoidResponse;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.service.CLRequestObjectTask;
import com.prirerio.android.sdk.util.CLDateUtil;
import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.CLStringUtil;

public class CLVospayPresenter extends CLBasePresenter {
	private static final String TAG = "CLVospayPresenter";

	/**
	 * Receives one success or error call for each outcome a request task reports; assigned once in
	 * the constructor.
	 */
	private ICLVospayCallback callback;

	/**
	 * Package-private, so only code in this package can create the presenter.
	 */
	CLVospayPresenter(ICLApplicationState applicationState,
					  ICLVospayCallback callback) {
		super(applicationState);
		this.callback = callback;
	}

	/**
	 * @param payment the payment object
	 */
	public void doVospayPushToPay(CLPayment payment) {
		// The payment must be non-null and its location model must hold a location, because all
		// three coordinates are read from it without checks. The request runs through the task and
		// its result arrives only through the callback, not as a return value.
		final JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();

		jsonServiceDTO.setServiceName(ServiceName.VOSPAY_PAYMENT.name());
		jsonServiceDTO.setTotalAmount(payment.getAmount());
		jsonServiceDTO.setItemDesc(payment.getDescription());
		jsonServiceDTO.setItemImage(payment.getImage());
		jsonServiceDTO.setCustomerMobilePhone(payment.getCustomerMobilePhone());
		// Coordinates travel as text produced by String.valueOf, so a latitude of -6.2 is sent as
		// "-6.2".
		jsonServiceDTO.setLatitude(String.valueOf(payment.getLocationModel().getLocation().getLatitude()));
		jsonServiceDTO.setLongitude(String.valueOf(payment.getLocationModel().getLocation().getLongitude()));
		jsonServiceDTO.setAltitude(String.valueOf(payment.getLocationModel().getLocation().getAltitude()));
		jsonServiceDTO.setClientTransactionTimeZone(payment.getClientTimeZone());

		// applicationState.getUser() must return a user here, or this read fails before any
		// request is built.
		jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
		jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
		jsonServiceDTO.setMerchantTransactionID(payment.getMerchantTransactionID());


		CLRequestObjectTask<JSONServiceDTO> objectTask;
		// The task gets a null constructor argument; its three overrides decide which callback
		// method runs for a reply.
		objectTask = new CLRequestObjectTask<JSONServiceDTO>(null) {
			@Override
			protected void onSuccess(JSONServiceDTO dto) {
				// A reply can reach onSuccess yet carry an error block; that case goes to the
				// error callback with the server's code, message, host code and host message.
				if (dto.getError() != null){
					CLErrorResponse errorResponse = new CLErrorResponse();
					errorResponse.setErrorCode(dto.getError().getCode());
					errorResponse.setErrorMessage(dto.getError().getMessage());
					errorResponse.setHostErrorCode(dto.getError().getHostResponseCode());
					errorResponse.setHostErrorMessage(dto.getError().getHostErrorMessage());
					// Status 200 is recorded because the HTTP exchange itself succeeded and the
					// failure is reported at the service level.
					errorResponse.setHttpStatusCode(200);

					callback.onVospayPaymentError(errorResponse);
				} else {
					// Stores the session key from this reply, so the next post from any of the
					// three methods uses it.
					applicationState.setSessionKey(dto.getSessionKey());
					CLPaymentResponse response = new CLPaymentResponse();
					response.setSuccess(true);
					response.setHttpStatusCode(200);
					response.setAid(dto.getAid());
					response.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());

					// The success branch needs a transaction detail, since its fields are read
					// below without a null check.
					JSONTransaction transaction = dto.getTransactionDetail();
					response.setAmount(transaction.getAmountAuthorized());
					response.setCardNo(transaction.getMaskedPAN());
					response.setApprovalCode(transaction.getApprovalCode());
					response.setTraceNo(transaction.getTraceNo());
					response.setCardHolderName(transaction.getCardHolderName());
					// A null or empty batch number becomes "-", so "" turns into "-" while
					// "000012" passes through unchanged.
					response.setBatchNo((!CLStringUtil.isNullOrEmpty(transaction.getBatchNo())) ? transaction.getBatchNo() : "-");
					response.setInvoiceNo(transaction.getInvoiceNumber());
					response.setCardType(transaction.getCardType());
					response.setApplicationLabel(transaction.getApplicationLabel());
					response.setRefNo(transaction.getRREFNo());
					// The item description uses the same fallback: null or "" becomes "-".
					response.setTransDesc((dto.getItemDesc() != null && !dto.getItemDesc().equals("")) ? dto.getItemDesc() : "-");
					response.setSignature(null);
					response.setTransactionId(transaction.getTransactionId());
					response.setVerificationMode(dto.getVerificationMode());
					response.setHostResponseCode(transaction.getHostResponseCode());
					// The merchant transaction id is copied only when present, leaving the
					// response's own value otherwise.
					if (transaction.getMerchantTransactionId() != null) {
						response.setMerchantTransactionId(transaction.getMerchantTransactionId());
					}
					response.setApprovedCurrencyCode(transaction.getApprovedCurrencyCode());
					response.setTransactionType(transaction.getPaymentType());
					response.setBankName(transaction.getAcquirerBankName());
					// The status arrives as a string and is parsed only when present; a
					// non-numeric value makes Integer.valueOf throw NumberFormatException inside
					// onSuccess.
					if (transaction.getTransactionStatus() != null) {
						response.setTransactionStatus(Integer.valueOf(transaction.getTransactionStatus()));
					}
					response.setAIDICC(transaction.getAIDICC());
					response.setTerminalVerificationResults(transaction.getTerminalVerificationResults());
					// Only null is replaced with "-"; an empty cryptogram string is copied as is,
					// unlike the batch number check.
					response.setApplicationCryptogram((transaction.getApplicationCryptogram() != null) ? transaction.getApplicationCryptogram() : "-");
					response.setFooterReceiptBank(transaction.getFooterReceiptBank());
					response.setFooterReceiptMerchant(transaction.getFooterReceiptMerchant());
					response.setUserName(dto.getUserID());
					response.setClientTransactionTimeZone(transaction.getClientTransactionTimeZone());
					response.setHpNo(dto.getMobileNo());
					response.setEmailAddress(dto.getEmail());
					response.setCustomerMobilePhone(dto.getCustomerMobilePhone());

					callback.onVospayPaymentSuccess(response);
				}
			}

			@Override
			protected void onFailed(int message) {
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
				// The message argument is not read; the error text is the string resource looked
				// up for the REQUEST_FAILED code in the current context.
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

				callback.onVospayPaymentError(errorResponse);
			}

			@Override
			protected void onUnauthorized(int message, JSONServiceDTO responseData) {
				// Clears the stored session key, so later requests post with a null key until a
				// successful reply stores a new one.
				applicationState.setSessionKey(null);
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

				callback.onVospayPaymentError(errorResponse);
			}
		};
		// The session key is read at post time, so it reflects whatever the previous reply stored
		// or cleared.
		objectTask.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
	}

	/**
	 * Queries a transaction's status by the id taken from an earlier payment response. The reply
	 * is mapped into a fuller CLPaymentResponse than the payment call builds, adding location,
	 * TID, MID, date, time, status message and bank setting.
	 */
	public void doVospayInquiry(CLPaymentResponse clPaymentResponse) {
		final JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();

		jsonServiceDTO.setServiceName(ServiceName.VOSPAY_CHECK_STATUS.name());
		jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());
		jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
		jsonServiceDTO.setTransactionID(clPaymentResponse.getTransactionId());

		CLRequestObjectTask<JSONServiceDTO> objectTask;
		objectTask = new CLRequestObjectTask<JSONServiceDTO>(null) {
			@Override
			protected void onSuccess(JSONServiceDTO dto) {
				if (dto.getError() != null){
					CLErrorResponse errorResponse = new CLErrorResponse();
					errorResponse.setErrorCode(dto.getError().getCode());
					errorResponse.setErrorMessage(dto.getError().getMessage());
					errorResponse.setHostErrorCode(dto.getError().getHostResponseCode());
					errorResponse.setHostErrorMessage(dto.getError().getHostErrorMessage());
					errorResponse.setHttpStatusCode(200);

					callback.onVospayInquiryError(errorResponse);
					// The inquiry and void tasks log each outcome verbosely after notifying the
					// callback; the payment task does not log.
					CLLoggingHelper.verbose(TAG, errorResponse.toString());
				} else {
					applicationState.setSessionKey(dto.getSessionKey());
					JSONTransaction transaction = dto.getTransactionDetail();
					CLPaymentResponse response = new CLPaymentResponse();
					response.setSuccess(true);
					response.setHttpStatusCode(200);
					response.setAid(dto.getAid());
					response.setResponseCode(ResponseCodeStatus.SUCCESS.getCode());

					// The message reads "<label>: <approval message>", with the label from the
					// payment_status_info string resource and the text from the ApprovalStatus
					// matched to the transaction status string.
					response.setMessage(String.format("%s: %s",
							applicationState.getCurrentContext().getResources().getString(R.string.payment_status_info),
							ApprovalStatus.getApprovalCode(dto.getTransactionDetail().getTransactionStatus()).getMessage()));

					response.setLatitude(dto.getLatitude());
					response.setLongitude(dto.getLongitude());
					response.setAltitude(dto.getAltitude());
					// A bank setting must be present in the reply here, because its TID and MID
					// are read directly, apart from the null check in getBankSetting.
					response.setTid(dto.getBankSetting().getBankTID());

					response.setAmount(transaction.getAmountAuthorized());
					response.setCardNo(transaction.getMaskedPAN());
					response.setApprovalCode(transaction.getApprovalCode());
					response.setTraceNo(transaction.getTraceNo());
					response.setCardHolderName(transaction.getCardHolderName());
					// Unlike the payment mapping, the batch number is copied here with no "-"
					// fallback.
					response.setBatchNo(transaction.getBatchNo());

					String[] transDateTime;
					// getDisplayTransDate returns a two-element array: index 0 holds the display
					// date and index 1 the display time.
					transDateTime = CLDateUtil.getDisplayTransDate(dto);
					response.setTransDate(transDateTime[0]);
					response.setTransTime(transDateTime[1]);
					response.setMid(dto.getBankSetting().getBankMID());
					response.setInvoiceNo(transaction.getInvoiceNumber());
					response.setCardType(transaction.getCardType());
					response.setApplicationLabel(transaction.getApplicationLabel());
					// The reference number falls back to "-" when null or empty; the payment
					// mapping copies it unchanged.
					response.setRefNo((!CLStringUtil.isNullOrEmpty(transaction.getRREFNo())) ? transaction.getRREFNo() : "-");
					response.setTransDesc((dto.getItemDesc() != null && !dto.getItemDesc().equals("")) ? dto.getItemDesc() : "-");
					response.setSignature(null);
					response.setTransactionId(transaction.getTransactionId());
					response.setVerificationMode(dto.getVerificationMode());
					response.setHostResponseCode(transaction.getHostResponseCode());
					if (transaction.getMerchantTransactionId() != null) {
						response.setMerchantTransactionId(transaction.getMerchantTransactionId());
					}
					response.setApprovedCurrencyCode(transaction.getApprovedCurrencyCode());
					response.setTransactionType(transaction.getPaymentType());
					response.setBankName(transaction.getAcquirerBankName());
					if (transaction.getTransactionStatus() != null) {
						response.setTransactionStatus(Integer.valueOf(transaction.getTransactionStatus()));
					}
					response.setAIDICC(transaction.getAIDICC());
					response.setTerminalVerificationResults(transaction.getTerminalVerificationResults());
					response.setApplicationCryptogram((transaction.getApplicationCryptogram() != null) ? transaction.getApplicationCryptogram() : "-");
					response.setFooterReceiptBank(transaction.getFooterReceiptBank());
					response.setFooterReceiptMerchant(transaction.getFooterReceiptMerchant());
					response.setUserName(dto.getUserID());
					response.setClientTransactionTimeZone(transaction.getClientTransactionTimeZone());
					response.setCustomerMobilePhone(dto.getCustomerMobilePhone());

					// Attaches the reply's bank setting after its logo fields are resolved, or
					// null when the reply has none.
					CLBankSetting bankSetting = getBankSetting(dto);
					response.setBankSetting(bankSetting);

					callback.onVospayInquirySuccess(response);
					CLLoggingHelper.verbose(TAG, response.toString());
				}
			}

			// Updates and returns the same CLBankSetting object the dto holds rather than a copy.
			private CLBankSetting getBankSetting(JSONServiceDTO dto) {
				CLBankSetting bankSetting = null;
				if (dto.getBankSetting() != null){
					bankSetting = dto.getBankSetting();
					// Android's getIdentifier looks up a drawable named by the bank logo string in
					// the app's package and returns 0 when no such drawable exists.
					bankSetting.setbLogo(applicationState.getCurrentContext().getResources().
							getIdentifier(dto.getBankSetting().getBankLogo(), "drawable", applicationState.getCurrentContext().getPackageName()));
					// The print logo name gets a ".png" suffix, so "bank_a" becomes "bank_a.png";
					// a null name becomes "null.png" through string concatenation.
					bankSetting.setbLForPrint(dto.getBankSetting().getBankLogoForPrint() + ".png");
					bankSetting.setBankCode(dto.getBankSetting().getBankCode());
				}
				return bankSetting;
			}

			@Override
			protected void onFailed(int message) {
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

				callback.onVospayInquiryError(errorResponse);
				CLLoggingHelper.verbose(TAG, errorResponse.toString());
			}

			@Override
			protected void onUnauthorized(int message, JSONServiceDTO responseData) {
				applicationState.setSessionKey(null);
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

				callback.onVospayInquiryError(errorResponse);
				CLLoggingHelper.verbose(TAG, errorResponse.toString());
			}
		};
		objectTask.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());
	}

	/**
	 * The void needs an admin's user id and PIN alongside the normal user id and device. Its time
	 * zone comes from CLDateUtil.getGMTCode rather than from a payment.
	 */
	public void doVospayVoided(CLUser admin, String transactionID) {
		final JSONServiceDTO jsonServiceDTO = new JSONServiceDTO();

		jsonServiceDTO.setServiceName(ServiceName.VOSPAY_VOID.name());
		jsonServiceDTO.setUserAdmin(admin.getUserId());
		jsonServiceDTO.setUserPIN(admin.getPin());
		jsonServiceDTO.setTransactionID(transactionID);
		jsonServiceDTO.setClientTransactionTimeZone(CLDateUtil.getGMTCode());
		jsonServiceDTO.setUserID(applicationState.getUser().getUserId());
		jsonServiceDTO.setDevice(applicationState.getPropertyHolder().getDevicePlatform());


		CLRequestObjectTask<JSONServiceDTO> objectTask;
		objectTask = new CLRequestObjectTask<JSONServiceDTO>(null) {
			@Override
			protected void onSuccess(JSONServiceDTO dto) {
				if (dto.getError() != null){
					CLErrorResponse errorResponse = new CLErrorResponse();
					errorResponse.setErrorCode(dto.getError().getCode());
					errorResponse.setErrorMessage(dto.getError().getMessage());
					errorResponse.setHostErrorCode(dto.getError().getHostResponseCode());
					errorResponse.setHostErrorMessage(dto.getError().getHostErrorMessage());
					errorResponse.setHttpStatusCode(200);

					callback.onVospayVoidedPaymentError(errorResponse);
				} else {
					applicationState.setSessionKey(dto.getSessionKey());

					CLVoidResponse voidResponse = new CLVoidResponse();
					voidResponse.setSuccess(true);
					voidResponse.setHttpStatusCode(200);
					CLPaymentResponse response = new CLPaymentResponse();
					//save refno void
					response.setTransactionStatus(Integer.valueOf(dto.getRequestStatus()));
					// The voided date, time and voidedBy are filled only when the server reports a
					// voided date. getDisplayVoidedDate returns the date at index 0 and the time
					// at index 1.
					if (dto.getTransactionDetail().getVoidedDate() != null){
						String[] voidedDateTime = CLDateUtil.getDisplayVoidedDate(dto);
						response.setVoidedDate(voidedDateTime[0]);
						response.setVoidedTime(voidedDateTime[1]);
						response.setVoidedBy(dto.getTransactionDetail().getVoidedBy());
					}
					response.setRefNo(dto.getTransactionDetail().getRREFNo());
					// The payment details are wrapped inside a CLVoidResponse, which is what the
					// void success callback receives.
					voidResponse.setClPaymentResponse(response);

					callback.onVospayVoidedPaymentSuccess(voidResponse);
					CLLoggingHelper.verbose(TAG, voidResponse.toString());
				}
			}

			@Override
			protected void onFailed(int message) {
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.REQUEST_FAILED.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.REQUEST_FAILED.getCode())));

				callback.onVospayVoidedPaymentError(errorResponse);
				CLLoggingHelper.verbose(TAG, errorResponse.toString());
			}

			@Override
			protected void onUnauthorized(int message, JSONServiceDTO responseData) {
				applicationState.setSessionKey(null);
				CLErrorResponse errorResponse = new CLErrorResponse();
				errorResponse.setErrorCode(CLErrorStatus.UNAUTHORIZED_USER.getCode());
				errorResponse.setErrorMessage(applicationState.getCurrentContext().getResources().getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.UNAUTHORIZED_USER.getCode())));

				callback.onVospayVoidedPaymentError(errorResponse);
				CLLoggingHelper.verbose(TAG, errorResponse.toString());

			}
		};
		objectTask.post(applicationState.getJsonHttpUtil(), jsonServiceDTO, applicationState.getSessionKey(), applicationState.getKeyJCE());

	}

}
