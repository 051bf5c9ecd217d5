/*
 * Holds the request and response fields of one service call as a mutable bean: plain private
 * fields, each read and written through a getter and setter, with no validation and no derived
 * state. The fields cover sessions and credentials, card-reader and card data, transaction history
 * and paging, receipts, location, bills and transfers. Every field is a reference type and starts
 * null, so "never set" stays distinct from false or zero. The only methods that do more than copy
 * a value are appendParameters, which creates its list on first use, and toString, which prints
 * every instance field but replaces the chosen secret fields with a fixed mask.
 */
package com.prirerio.android.sdk.bean;

import com.prirerio.android.sdk.CLPaymentCapability;
import com.prirerio.android.sdk.CLTransferDetail;
import com.prirerio.android.sdk.model.CLAWSS3Token;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.model.CLBillList;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;
import com.prirerio.android.sdk.model.CLHost;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.paymenthistory.SearchTransaction;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null. Callers
 * fill an instance field by field through the setters in any order. None of the accessors
 * synchronise, so one instance should not be filled from several threads at once without outside
 * locking.
 */
public class JSONServiceDTO {
	/**
	 * These public string constants are not checked anywhere in this class. setType stores
	 * whatever string it is given, including null or a value outside this set.
	 */
	public static final String TYPE_TRANSACTION_REQUEST_ID = "TRANSACTION_REQUEST_ID";
	public static final String TYPE_APDU = "APDU";
	public static final String TYPE_APP_SELECTION = "APPSELECTION";
	public static final String TYPE_APP_RESULT = "APP_RESULT";
	/**
	 * Because this is static and final, it is not part of any instance's state and does not appear
	 * in toString.
	 */
	public static final String SERVICE_CONTRACT_VERSION = "1.5.0";

	/**
	 * These are boxed Integer constants, 0 and 1. setTrxType accepts any Integer, including null,
	 * and does not compare its argument against them.
	 */
	public static final Integer TRANSACTION_TYPE_GOODS = 0;
	public static final Integer TRANSACTION_TYPE_SERVICES = 1;
	/**
	 * This is null until setSecurityType is called. Any of the three SECURITY_TYPE constants, or
	 * null, may be stored.
	 */
	private SECURITY_TYPE securityType;
	private String userDevice, billID;
	/**
	 * A Boolean wrapper is used rather than boolean, so there are three states: null, true and
	 * false. The same holds for the other Boolean fields, such as hasMore, canVoid, canSettle,
	 * rememberEmail and rememberMobileNo.
	 */
	private Boolean hideLocation;
	private TransactionType transactionType;
	private String salesReversalTrxID, voidReversalTrxID;
	private String serviceName;
	private JSONServiceError error;
	/**
	 * Of this group, toString masks only sessionKey. The other values, including MD5Hash, appear
	 * in full.
	 */
	private String language, device, readerSerialNo, sessionKey, MD5Hash;
	/**
	 * Of this group, toString masks only userPIN.
	 */
	private String pkXML, mobileUpdateURL, versionNo, platform, userID, userPIN, activationCode;
	/**
	 * The setter stores the caller's list reference and the getter hands back that same reference.
	 * A change made through either one alters this object's list.
	 */
	private ArrayList<JSONApplication> applicationList;
	/**
	 * This list is created lazily by appendParameters. setParameterList can replace it or set it
	 * to null, and after a null the next appendParameters call starts a fresh, empty list.
	 */
	private ArrayList<JSONParameter> parameterList;
	private CLBankSetting bankSetting;
	/**
	 * These are boxed Integers with no range checks here. Null, zero or negative values are stored
	 * as given.
	 */
	private Integer pagingNo, itemsPerPage;
	private Boolean hasMore, canVoid, canSettle;
	/**
	 * toString prints this array through Arrays.toString, so the elements appear (for example [a,
	 * b]) rather than an array identity. A null array prints as null.
	 */
	private String[] searchString;
	private ArrayList<JSONTransaction> transactionList;
	/**
	 * The total is held as a String, so no arithmetic or number parsing takes place in this class.
	 */
	private String totalAmount;
	private Integer totalTransactionCount;
	private String transactionID, receiptNumber;
	private JSONTransaction transactionDetail;
	private String invoiceNumber, userAdmin;
	private ApplicationApproval approval;
	private String protocol, requestStatus;
	/**
	 * This is a Long, unlike the String transactionID, and it prints unquoted in toString.
	 */
	private Long transactionRequestID;
	private Integer trxType;
	private String type;
	private String selectedAID;
	/**
	 * In toString, PAN is masked, while tid, aid, PANSeqNo and the other values in this line are
	 * printed as stored.
	 */
	private String tid, authorisationResponseCode, applicationInterchangeProfile, aid, terminalVerificationResults, PAN, PANSeqNo;
	private Integer amountAuthorisedNumeric;
	private String issuerApplicationData, applicationCryptogram, cryptogramInformationData, CVMResults,
			applicationTransactionCounter, unpredictableNumber, transactionSequenceCounter, track2Equilavent, transactionDate;
	private String cardHolderName, applicationLabel, transactionStatusInfo;
	private String issuerScripts, authCode, issuerAuthData;
	private CLHost host;
	/**
	 * The location values are held as Strings, so no numeric form or range is enforced on
	 * longitude, latitude or altitude.
	 */
	private String itemDesc, itemImage, signatureImage, longitude, latitude, altitude, mobileNo, email;
	private Boolean rememberEmail, rememberMobileNo;
	/**
	 * Of these values, toString masks IPEK and KEK. KSN and both APDU crypto strings are printed
	 * as stored.
	 */
	private String reversalMode, KSN, IPEK, KEK, APDURQCryptoString, APDURSCryptoString;
	private CLVerificationMode verificationMode;
	private CLDeviceTypeEnum deviceTypeEnum;
	/**
	 * PIN and userNewPIN are masked by toString.
	 */
	private String applicationVersionTerminal, applicationUsageControl, PIN, userNewPIN, helpMessageContent;
	private String merchantTransactionID, qrCodeContent, customerMobilePhone;
	private String requestContainer;
	/**
	 * No setter is declared for billList, billDetail or cashTransactionEnabled, so this class's
	 * own methods never assign them. Their getters return null unless something else fills them.
	 */
	private ArrayList<CLBillList> billList;
	private CLBillList billDetail;
	private String hostResponseCode;
	private String appVersionNo;
	private String clientTransactionTimeZone;
	private PlatformTypeEnum platformTypeEnum;
	/**
	 * changePwd is held as a String and is masked in toString.
	 */
	private String changePwd;
	/**
	 * oAuthToken and clientSecret are masked in toString. responseContainer,
	 * cashTransactionEnabled and clientID are printed as stored.
	 */
	private String responseContainer, cashTransactionEnabled, oAuthToken, clientID, clientSecret;
	private CLPaymentCapability paymentCapability;
	private CLReceiptHeaderLogo receiptHeaderLogo;
	/**
	 * The accessors for this field are named getAwss3Token and setAwss3Token, with a lower-case
	 * s3, which does not match the field name.
	 */
	private CLAWSS3Token awsS3Token;
	private String installmentCode, paymentUrl;
	private SearchTransaction searchTransaction;
	private CLTransferDetail transferDetail;
	private String vaNumber, bankCode, expiredDate;

	public SECURITY_TYPE getSecurityType() {
		return securityType;
	}

	public void setSecurityType(SECURITY_TYPE securityType) {
		this.securityType = securityType;
	}

	/**
	 * toString prints the constant's name, such as EMV, because it concatenates the enum directly.
	 */
	public enum SECURITY_TYPE {
		TAP,
		EMV,
		MSR
	}

	/**
	 * The accessor names keep the lower-case o of the field, as getoAuthToken and setoAuthToken.
	 */
	public String getoAuthToken() {
		return oAuthToken;
	}

	public void setoAuthToken(String oAuthToken) {
		this.oAuthToken = oAuthToken;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/**
	 * The list is created on the first call, so on a fresh object one call leaves a list of size
	 * 1. Later calls append in call order. A null argument is added as a null element, and
	 * duplicates are kept, because ArrayList rejects neither.
	 */
	public void appendParameters(JSONParameter p) {
		if (parameterList == null) {
			parameterList = new ArrayList<JSONParameter>();
		}
		parameterList.add(p);
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public JSONServiceError getError() {
		return error;
	}

	public void setError(JSONServiceError error) {
		this.error = error;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPkXML() {
		return pkXML;
	}

	public void setPkXML(String pkXML) {
		this.pkXML = pkXML;
	}

	public String getMobileUpdateURL() {
		return mobileUpdateURL;
	}

	public void setMobileUpdateURL(String mobileUpdateURL) {
		this.mobileUpdateURL = mobileUpdateURL;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getReaderSerialNo() {
		return readerSerialNo;
	}

	public void setReaderSerialNo(String readerSerialNo) {
		this.readerSerialNo = readerSerialNo;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserPIN() {
		return userPIN;
	}

	public void setUserPIN(String userPIN) {
		this.userPIN = userPIN;
	}

	public ArrayList<JSONApplication> getApplicationList() {
		return applicationList;
	}

	public void setApplicationList(ArrayList<JSONApplication> applicationList) {
		this.applicationList = applicationList;
	}

	public CLBankSetting getBankSetting() {
		return bankSetting;
	}

	public void setBankSetting(CLBankSetting bankSetting) {
		this.bankSetting = bankSetting;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	/**
	 * This returns null until appendParameters or setParameterList has supplied a list. Callers
	 * that iterate the result must handle that case.
	 */
	public ArrayList<JSONParameter> getParameterList() {
		return parameterList;
	}

	public void setParameterList(ArrayList<JSONParameter> parameterList) {
		this.parameterList = parameterList;
	}

	public Integer getPagingNo() {
		return pagingNo;
	}

	public void setPagingNo(Integer pagingNo) {
		this.pagingNo = pagingNo;
	}

	public Boolean getCanVoid() {
		return canVoid;
	}

	public void setCanVoid(Boolean canVoid) {
		this.canVoid = canVoid;
	}

	/**
	 * The stored array itself is returned, not a copy, so writing to its elements changes this
	 * object's state.
	 */
	public String[] getSearchString() {
		return searchString;
	}

	public void setSearchString(String[] searchString) {
		this.searchString = searchString;
	}

	public ArrayList<JSONTransaction> getTransactionList() {
		return transactionList;
	}

	public void setTransactionList(ArrayList<JSONTransaction> transactionList) {
		this.transactionList = transactionList;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public Integer getItemsPerPage() {
		return itemsPerPage;
	}

	public void setItemsPerPage(Integer itemsPerPage) {
		this.itemsPerPage = itemsPerPage;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Integer getTotalTransactionCount() {
		return totalTransactionCount;
	}

	public void setTotalTransactionCount(Integer totalTransactionCount) {
		this.totalTransactionCount = totalTransactionCount;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public JSONTransaction getTransactionDetail() {
		return transactionDetail;
	}

	public void setTransactionDetail(JSONTransaction transactionDetail) {
		this.transactionDetail = transactionDetail;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getItemImage() {
		return itemImage;
	}

	public void setItemImage(String itemImage) {
		this.itemImage = itemImage;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSignatureImage() {
		return signatureImage;
	}

	public void setSignatureImage(String signatureImage) {
		this.signatureImage = signatureImage;
	}

	public String getMD5Hash() {
		return MD5Hash;
	}

	public void setMD5Hash(String MD5Hash) {
		this.MD5Hash = MD5Hash;
	}

	public Boolean getRememberEmail() {
		return rememberEmail;
	}

	public void setRememberEmail(Boolean rememberEmail) {
		this.rememberEmail = rememberEmail;
	}

	public Boolean getRememberMobileNo() {
		return rememberMobileNo;
	}

	public void setRememberMobileNo(Boolean rememberMobileNo) {
		this.rememberMobileNo = rememberMobileNo;
	}

	public String getReversalMode() {
		return reversalMode;
	}

	public void setReversalMode(String reversalMode) {
		this.reversalMode = reversalMode;
	}

	public String getSalesReversalTrxID() {
		return salesReversalTrxID;
	}

	public void setSalesReversalTrxID(String salesReversalTrxID) {
		this.salesReversalTrxID = salesReversalTrxID;
	}

	public String getVoidReversalTrxID() {
		return voidReversalTrxID;
	}

	public void setVoidReversalTrxID(String voidReversalTrxID) {
		this.voidReversalTrxID = voidReversalTrxID;
	}

	/**
	 * The final accessors, from here through getType and setType, cannot be overridden by a
	 * subclass. The other accessors can be.
	 */
	public final ApplicationApproval getApproval() {
		return approval;
	}

	public final void setApproval(ApplicationApproval approval) {
		this.approval = approval;
	}

	public final String getProtocol() {
		return protocol;
	}

	public final void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	public final String getSelectedAID() {
		return selectedAID;
	}

	public final void setSelectedAID(String selectedAID) {
		this.selectedAID = selectedAID;
	}

	/**
	 * The value is returned boxed, so a caller that unboxes it to long gets a NullPointerException
	 * while the field is unset.
	 */
	public final Long getTransactionRequestID() {
		return transactionRequestID;
	}

	public final void setTransactionRequestID(Long transactionRequestID) {
		this.transactionRequestID = transactionRequestID;
	}

	/**
	 * Unboxing an unset trxType to int throws a NullPointerException. Compare it with
	 * TRANSACTION_TYPE_GOODS or TRANSACTION_TYPE_SERVICES through equals, since these are Integer
	 * objects.
	 */
	public final Integer getTrxType() {
		return trxType;
	}

	public final void setTrxType(Integer trxType) {
		this.trxType = trxType;
	}

	public final String getRequestContainer() {
		return requestContainer;
	}

	public final void setRequestContainer(String requestContainer) {
		this.requestContainer = requestContainer;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public Boolean getCanSettle() {
		return canSettle;
	}

	public void setCanSettle(Boolean canSettle) {
		this.canSettle = canSettle;
	}

	public String getKSN() {
		return KSN;
	}

	public void setKSN(String KSN) {
		this.KSN = KSN;
	}

	public String getIPEK() {
		return IPEK;
	}

	public void setIPEK(String IPEK) {
		this.IPEK = IPEK;
	}

	public String getKEK() {
		return KEK;
	}

	public void setKEK(String KEK) {
		this.KEK = KEK;
	}

	public String getAPDURQCryptoString() {
		return APDURQCryptoString;
	}

	public void setAPDURQCryptoString(String APDURQCryptoString) {
		this.APDURQCryptoString = APDURQCryptoString;
	}

	public String getAPDURSCryptoString() {
		return APDURSCryptoString;
	}

	public void setAPDURSCryptoString(String APDURSCryptoString) {
		this.APDURSCryptoString = APDURSCryptoString;
	}

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getAuthorisationResponseCode() {
		return authorisationResponseCode;
	}

	public void setAuthorisationResponseCode(String authorisationResponseCode) {
		this.authorisationResponseCode = authorisationResponseCode;
	}

	public String getApplicationInterchangeProfile() {
		return applicationInterchangeProfile;
	}

	public void setApplicationInterchangeProfile(String applicationInterchangeProfile) {
		this.applicationInterchangeProfile = applicationInterchangeProfile;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTerminalVerificationResults() {
		return terminalVerificationResults;
	}

	public void setTerminalVerificationResults(String terminalVerificationResults) {
		this.terminalVerificationResults = terminalVerificationResults;
	}

	/**
	 * The value is held as a boxed Integer, so it is limited to int range and unboxing a null
	 * throws. No scaling or currency handling happens here.
	 */
	public Integer getAmountAuthorisedNumeric() {
		return amountAuthorisedNumeric;
	}

	public void setAmountAuthorisedNumeric(Integer amountAuthorisedNumeric) {
		this.amountAuthorisedNumeric = amountAuthorisedNumeric;
	}

	public String getIssuerApplicationData() {
		return issuerApplicationData;
	}

	public void setIssuerApplicationData(String issuerApplicationData) {
		this.issuerApplicationData = issuerApplicationData;
	}

	public String getApplicationCryptogram() {
		return applicationCryptogram;
	}

	public void setApplicationCryptogram(String applicationCryptogram) {
		this.applicationCryptogram = applicationCryptogram;
	}

	public String getCryptogramInformationData() {
		return cryptogramInformationData;
	}

	public void setCryptogramInformationData(String cryptogramInformationData) {
		this.cryptogramInformationData = cryptogramInformationData;
	}

	public String getCVMResults() {
		return CVMResults;
	}

	public void setCVMResults(String CVMResults) {
		this.CVMResults = CVMResults;
	}

	public String getApplicationTransactionCounter() {
		return applicationTransactionCounter;
	}

	public void setApplicationTransactionCounter(String applicationTransactionCounter) {
		this.applicationTransactionCounter = applicationTransactionCounter;
	}

	public String getUnpredictableNumber() {
		return unpredictableNumber;
	}

	public void setUnpredictableNumber(String unpredictableNumber) {
		this.unpredictableNumber = unpredictableNumber;
	}

	public String getTransactionSequenceCounter() {
		return transactionSequenceCounter;
	}

	public void setTransactionSequenceCounter(String transactionSequenceCounter) {
		this.transactionSequenceCounter = transactionSequenceCounter;
	}

	/**
	 * The accessor spelling Equilavent matches the field name and its label in toString.
	 */
	public String getTrack2Equilavent() {
		return track2Equilavent;
	}

	public void setTrack2Equilavent(String track2Equilavent) {
		this.track2Equilavent = track2Equilavent;
	}

	public CLHost getHost() {
		return host;
	}

	public void setHost(CLHost host) {
		this.host = host;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getApplicationLabel() {
		return applicationLabel;
	}

	public void setApplicationLabel(String applicationLabel) {
		this.applicationLabel = applicationLabel;
	}

	public String getTransactionStatusInfo() {
		return transactionStatusInfo;
	}

	public void setTransactionStatusInfo(String transactionStatusInfo) {
		this.transactionStatusInfo = transactionStatusInfo;
	}

	public String getIssuerScripts() {
		return issuerScripts;
	}

	public void setIssuerScripts(String issuerScripts) {
		this.issuerScripts = issuerScripts;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getIssuerAuthData() {
		return issuerAuthData;
	}

	public void setIssuerAuthData(String issuerAuthData) {
		this.issuerAuthData = issuerAuthData;
	}

	public String getPAN() {
		return PAN;
	}

	public void setPAN(String PAN) {
		this.PAN = PAN;
	}

	public String getPANSeqNo() {
		return PANSeqNo;
	}

	public void setPANSeqNo(String PANSeqNo) {
		this.PANSeqNo = PANSeqNo;
	}

	public CLVerificationMode getVerificationMode() {
		return verificationMode;
	}

	public void setVerificationMode(CLVerificationMode verificationMode) {
		this.verificationMode = verificationMode;
	}

	public CLDeviceTypeEnum getDeviceTypeEnum() {
		return deviceTypeEnum;
	}

	public void setDeviceTypeEnum(CLDeviceTypeEnum deviceTypeEnum) {
		this.deviceTypeEnum = deviceTypeEnum;
	}

	public String getApplicationVersionTerminal() {
		return applicationVersionTerminal;
	}

	public void setApplicationVersionTerminal(String applicationVersionTerminal) {
		this.applicationVersionTerminal = applicationVersionTerminal;
	}

	public String getApplicationUsageControl() {
		return applicationUsageControl;
	}

	public void setApplicationUsageControl(String applicationUsageControl) {
		this.applicationUsageControl = applicationUsageControl;
	}

	public String getPIN() {
		return PIN;
	}

	public void setPIN(String PIN) {
		this.PIN = PIN;
	}

	public TransactionType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public String getHelpMessageContent() {
		return helpMessageContent;
	}

	public void setHelpMessageContent(String helpMessageContent) {
		this.helpMessageContent = helpMessageContent;
	}

	public String getHostResponseCode() {
		return hostResponseCode;
	}

	public void setHostResponseCode(String hostResponseCode) {
		this.hostResponseCode = hostResponseCode;
	}

	public String getUserNewPIN() {
		return userNewPIN;
	}

	public void setUserNewPIN(String userNewPIN) {
		this.userNewPIN = userNewPIN;
	}

	public String getUserDevice() {
		return userDevice;
	}

	public void setUserDevice(String userDevice) {
		this.userDevice = userDevice;
	}

	public String getAppVersionNo() {
		return appVersionNo;
	}

	public void setAppVersionNo(String appVersionNo) {
		this.appVersionNo = appVersionNo;
	}

	public PlatformTypeEnum getPlatformTypeEnum() {
		return platformTypeEnum;
	}

	public void setPlatformTypeEnum(PlatformTypeEnum platformTypeEnum) {
		this.platformTypeEnum = platformTypeEnum;
	}

	public String getUserAdmin() {
		return userAdmin;
	}

	public void setUserAdmin(String userAdmin) {
		this.userAdmin = userAdmin;
	}

	public String getChangePwd() {
		return changePwd;
	}

	public void setChangePwd(String changePwd) {
		this.changePwd = changePwd;
	}

	public String getResponseContainer() {
		return responseContainer;
	}

	public void setResponseContainer(String responseContainer) {
		this.responseContainer = responseContainer;
	}

	/**
	 * This returns the same list reference that is stored, or null when nothing has filled the
	 * field.
	 */
	public ArrayList<CLBillList> getBillList() {
		return billList;
	}

	public CLBillList getBillDetail() {
		return billDetail;
	}

	public String getCashTransactionEnabled() {
		return cashTransactionEnabled;
	}

	/**
	 * billID is one of the two fields declared on the same line as userDevice.
	 */
	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public String getMerchantTransactionID() {
		return merchantTransactionID;
	}

	public void setMerchantTransactionID(String merchantTransactionID) {
		this.merchantTransactionID = merchantTransactionID;
	}

	public Boolean getHideLocation() {
		return hideLocation;
	}

	public void setHideLocation(Boolean hideLocation) {
		this.hideLocation = hideLocation;
	}

	public String getQrCodeContent() {
		return qrCodeContent;
	}

	public void setQrCodeContent(String qrCodeContent) {
		this.qrCodeContent = qrCodeContent;
	}

	public String getCustomerMobilePhone() {
		return customerMobilePhone;
	}

	public void setCustomerMobilePhone(String customerMobilePhone) {
		this.customerMobilePhone = customerMobilePhone;
	}

	public String getClientTransactionTimeZone() {
		return clientTransactionTimeZone;
	}

	public void setClientTransactionTimeZone(String clientTransactionTimeZone) {
		this.clientTransactionTimeZone = clientTransactionTimeZone;
	}

	public CLPaymentCapability getPaymentCapability() {
		return paymentCapability;
	}

	public void setPaymentCapability(CLPaymentCapability paymentCapability) {
		this.paymentCapability = paymentCapability;
	}

	/**
	 * The method name differs from the field name awsS3Token, and toString labels the value
	 * awsS3Token.
	 */
	public CLAWSS3Token getAwss3Token() {
		return awsS3Token;
	}

	public void setAwss3Token(CLAWSS3Token awsS3Token) {
		this.awsS3Token = awsS3Token;
	}

	public String getInstallmentCode() {
		return installmentCode;
	}

	public void setInstallmentCode(String installmentCode) {
		this.installmentCode = installmentCode;
	}

	public String getPaymentUrl() {
		return paymentUrl;
	}

	public void setPaymentUrl(String paymentUrl) {
		this.paymentUrl = paymentUrl;
	}

	public SearchTransaction getSearchTransaction() {
		return searchTransaction;
	}

	public void setSearchTransaction(SearchTransaction searchTransaction) {
		this.searchTransaction = searchTransaction;
	}

	public CLTransferDetail getTransferDetail() {
		return transferDetail;
	}

	public void setTransferDetail(CLTransferDetail transferDetail) {
		this.transferDetail = transferDetail;
	}

	public CLReceiptHeaderLogo getReceiptHeaderLogo() {
		return receiptHeaderLogo;
	}

	public void setReceiptHeaderLogo(CLReceiptHeaderLogo receiptHeaderLogo) {
		this.receiptHeaderLogo = receiptHeaderLogo;
	}

	public String getVaNumber() {
		return vaNumber;
	}

	public void setVaNumber(String vaNumber) {
		this.vaNumber = vaNumber;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}

	/**
	 * A null input stays null, and any other input, even an empty string, becomes four asterisks.
	 * The printed text therefore shows whether a value was set, but not its length or content. For
	 * example, "1234" becomes ****, and null prints as 'null'.
	 */
	private static String mask(String value) {
		return value == null ? null : "****";
	}

	/**
	 * Every instance field is concatenated into one string, with nested objects and lists printed
	 * through their own toString. A new field is left out until it is added here, and a field that
	 * needs hiding must be wrapped in mask. A null String field prints as 'null' inside quotes, so
	 * it looks the same as the literal text null.
	 */
	@Override
	public String toString() {
		// The order here does not follow the field declarations exactly. For example,
		// requestContainer comes after deviceTypeEnum, and authCode comes after billDetail. String
		// fields are quoted, while Boolean, numeric, enum and object fields are not. For example,
		// a userPIN of "1234" appears as userPIN='****'.
		return "JSONServiceDTO{" +
				"securityType=" + securityType +
				", userDevice='" + userDevice + '\'' +
				", billID='" + billID + '\'' +
				", hideLocation=" + hideLocation +
				", transactionType=" + transactionType +
				", salesReversalTrxID='" + salesReversalTrxID + '\'' +
				", voidReversalTrxID='" + voidReversalTrxID + '\'' +
				", serviceName='" + serviceName + '\'' +
				", error=" + error +
				", language='" + language + '\'' +
				", device='" + device + '\'' +
				", readerSerialNo='" + readerSerialNo + '\'' +
				", sessionKey='" + mask(sessionKey) + '\'' +
				", MD5Hash='" + MD5Hash + '\'' +
				", pkXML='" + pkXML + '\'' +
				", mobileUpdateURL='" + mobileUpdateURL + '\'' +
				", versionNo='" + versionNo + '\'' +
				", platform='" + platform + '\'' +
				", userID='" + userID + '\'' +
				", userPIN='" + mask(userPIN) + '\'' +
				", activationCode='" + activationCode + '\'' +
				", applicationList=" + applicationList +
				", parameterList=" + parameterList +
				", bankSetting=" + bankSetting +
				", pagingNo=" + pagingNo +
				", itemsPerPage=" + itemsPerPage +
				", hasMore=" + hasMore +
				", canVoid=" + canVoid +
				", canSettle=" + canSettle +
				", searchString=" + Arrays.toString(searchString) +
				", transactionList=" + transactionList +
				", totalAmount='" + totalAmount + '\'' +
				", totalTransactionCount=" + totalTransactionCount +
				", transactionID='" + transactionID + '\'' +
				", receiptNumber='" + receiptNumber + '\'' +
				", transactionDetail=" + transactionDetail +
				", invoiceNumber='" + invoiceNumber + '\'' +
				", userAdmin='" + userAdmin + '\'' +
				", approval=" + approval +
				", protocol='" + protocol + '\'' +
				", requestStatus='" + requestStatus + '\'' +
				", transactionRequestID=" + transactionRequestID +
				", trxType=" + trxType +
				", type='" + type + '\'' +
				", selectedAID='" + selectedAID + '\'' +
				", tid='" + tid + '\'' +
				", authorisationResponseCode='" + authorisationResponseCode + '\'' +
				", applicationInterchangeProfile='" + applicationInterchangeProfile + '\'' +
				", aid='" + aid + '\'' +
				", terminalVerificationResults='" + terminalVerificationResults + '\'' +
				", PAN='" + mask(PAN) + '\'' +
				", PANSeqNo='" + PANSeqNo + '\'' +
				", amountAuthorisedNumeric=" + amountAuthorisedNumeric +
				", issuerApplicationData='" + issuerApplicationData + '\'' +
				", applicationCryptogram='" + applicationCryptogram + '\'' +
				", cryptogramInformationData='" + cryptogramInformationData + '\'' +
				", CVMResults='" + CVMResults + '\'' +
				", applicationTransactionCounter='" + applicationTransactionCounter + '\'' +
				", unpredictableNumber='" + unpredictableNumber + '\'' +
				", transactionSequenceCounter='" + transactionSequenceCounter + '\'' +
				", track2Equilavent='" + mask(track2Equilavent) + '\'' +
				", transactionDate='" + transactionDate + '\'' +
				", cardHolderName='" + cardHolderName + '\'' +
				", applicationLabel='" + applicationLabel + '\'' +
				", transactionStatusInfo='" + transactionStatusInfo + '\'' +
				", verificationMode=" + verificationMode +
				", deviceTypeEnum=" + deviceTypeEnum +
				", requestContainer='" + requestContainer + '\'' +
				", applicationVersionTerminal='" + applicationVersionTerminal + '\'' +
				", applicationUsageControl='" + applicationUsageControl + '\'' +
				", PIN='" + mask(PIN) + '\'' +
				", userNewPIN='" + mask(userNewPIN) + '\'' +
				", merchantTransactionID='" + merchantTransactionID + '\'' +
				", qrCodeContent='" + qrCodeContent + '\'' +
				", customerMobilePhone='" + customerMobilePhone + '\'' +
				", billList=" + billList +
				", billDetail=" + billDetail +
				", authCode='" + authCode + '\'' +
				", issuerAuthData='" + issuerAuthData + '\'' +
				", issuerScripts='" + issuerScripts + '\'' +
				", hostResponseCode='" + hostResponseCode + '\'' +
				", host=" + host +
				", itemDesc='" + itemDesc + '\'' +
				", itemImage='" + itemImage + '\'' +
				", signatureImage='" + signatureImage + '\'' +
				", longitude='" + longitude + '\'' +
				", latitude='" + latitude + '\'' +
				", altitude='" + altitude + '\'' +
				", mobileNo='" + mobileNo + '\'' +
				", email='" + email + '\'' +
				", rememberEmail=" + rememberEmail +
				", rememberMobileNo=" + rememberMobileNo +
				", reversalMode='" + reversalMode + '\'' +
				", KSN='" + KSN + '\'' +
				", IPEK='" + mask(IPEK) + '\'' +
				", KEK='" + mask(KEK) + '\'' +
				", APDURQCryptoString='" + APDURQCryptoString + '\'' +
				", APDURSCryptoString='" + APDURSCryptoString + '\'' +
				", helpMessageContent='" + helpMessageContent + '\'' +
				", appVersionNo='" + appVersionNo + '\'' +
				", platformTypeEnum=" + platformTypeEnum +
				", changePwd='" + mask(changePwd) + '\'' +
				", responseContainer='" + responseContainer + '\'' +
				", cashTransactionEnabled='" + cashTransactionEnabled + '\'' +
				", oAuthToken='" + mask(oAuthToken) + '\'' +
				", clientID='" + clientID + '\'' +
				", clientSecret='" + mask(clientSecret) + '\'' +
				", clientTransactionTimeZone='" + clientTransactionTimeZone + '\'' +
				", paymentCapability=" + paymentCapability +
				", awsS3Token=" + awsS3Token +
				", installmentCode='" + installmentCode + '\'' +
				", paymentUrl='" + paymentUrl + '\'' +
				", searchTransaction=" + searchTransaction +
				", transferDetail=" + transferDetail +
				", receiptHeaderLogo=" + receiptHeaderLogo +
				", vaNumber='" + vaNumber + '\'' +
				", bankCode='" + bankCode + '\'' +
				", expiredDate='" + expiredDate + '\'' +
				'}';
	}
}
