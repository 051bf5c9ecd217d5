/*
 * Lists transaction result statuses, each pairing a numeric code with a display message, and
 * resolves a code given as an int or a string back to its constant. Through the Status interface,
 * callers read the code, its decimal string, the message and the constant's name.
 */
package com.prirerio.android.sdk.bean;

public enum ApprovalStatus implements Status {
    /**
     * Codes run from 100 to 120 here, then 199, then the 200 to 299 block, and 300 to 302 last; no
     * code appears twice, so both lookups find at most one match.
     */
    APPROVED(100, "Approved"),
    REVERSED(101, "Reversed"),
    VOIDED(102, "Voided"),
    PENDING_SIGNATURE(103, "Pending Signature"),
    PENDING_TC_ADVICE(105, "Pending TC Advice"),
    /**
     * Declared after 105, but lookups go by code, so this position only affects values() order and
     * ordinal().
     */
    SETTLED(104, "Settled"),
    PENDING_OFFLINE(106, "Pending Offline Completion"),
    OFFLINE_COMPLETED(107, "PreAuth Offline Completed"),
    NOT_ACCEPTED(120, "Not accepted"),

    PROCESSING_ERROR(199, "Processing Error"),

    PENDING(200, "Pending"),
    /**
     * 201 and 202 share the text "Do Not Honor", and many later constants share the hotline
     * message, so a message cannot be mapped back to one status.
     */
    ISSUER_REFERRAL(201, "Do Not Honor"),
    ISSUER_REFERRAL_SPECIAL(202, "Do Not Honor"),
    ERROR_CALL_HELP_INVALID_MERCHANT(203, "IError. Please Call Merchant Hotline - SN"),
    ERROR_CALL_HELP_PICK_UP_CARD(204, "Card blocked"),
    DO_NOT_HONOR(205, "Do not honour"),
    ERROR_CALL_HELP(206, "Error. Please Call Merchant Hotline"),
    ERROR_CALL_HELP_PICK_UP_OTHER(207, "Error. Please Call Merchant Hotline"),
    ERROR_CALL_HELP_HONOUR_WITH_ID(208, "Error. Please Call Merchant Hotline"),
    HOST_TELLER_REJECT(209, "Rejected, Error Host"),
    PARTIAL_APPROVE(210, "Error. Please Call Merchant Hotline"),
    VIP_APPROVAL(211, "Error. Please Call Merchant Hotline "),
    ERROR_CALL_HELP_TR(212, "Error. Please Call Merchant Hotline - TR"),
    ERROR_CALL_HELP_AM(213, "Error. Please Call Merchant Hotline - AM"),
    ERROR_CALL_HELP_RE(214, "Error. Please Call Merchant Hotline - RE"),
    ERROR_CALL_HELP_II(215, "Error. Please Call Merchant Hotline - IS"),
    ERROR_CALL_HELP_CUSTOMER_CANCELLATION(217, "Error. Please Call Merchant Hotline"),
    ERROR_CALL_HELP_RE_ENTER(219, "Re-enter transaction"),
    ERROR_CALL_HELP_NO_ACTION_TAKEN(221, "No transaction"),
    ERROR_CALL_HELP_NT(225, "Error. Please Call Merchant Hotline - NT"),
    ERROR_CALL_HELP_FILE_TEMP_UNAVAIL(228, "Error. Please Call Merchant Hotline -TU"),
    ERROR_FORMAT_ERROR(230, "Error. Please Call Merchant Hotline - FE"),
    ERROR_BANK_NOT_SUPPORTED_BY_SWITCH(231, "Error. Please Call Merchant Hotline - NS"),
    ERROR_NO_CREDIT_ACC(239, "Error. Please Call Merchant Hotline"),
    ERROR_INVALID_FUNC(240, "Error. Please Call Merchant Hotline"),

    ERROR_CALL_HELP_PICK_UP_LOST_CARD(241, "Error. Please Call Merchant Hotline - LC"),
    ERROR_CALL_HELP_PICK_UP_STOLEN_CARD(243, "Error. Please Call Merchant Hotline - CC"),
    DECLINED(250, "Declined. Please contact merchant - DC"),
    INSUFFICIENT_FUND(251, "Insufficient Fund"),
    NO_CHEQUING_ACC(252, "No cheque acc"),
    NO_SAVING_ACC(253, "No saving acc"),
    EXPIRED_CARD(254, "Expired Card"),
    INCORRECT_PIN(255, "Incorrect PIN"),
    NO_CARD_RECORD(256, "No card record"),
    TRX_NOT_PERMITTED(257, "Error. Please Call Merchant Hotline"),
    INVALID_TRX(258, "Invalid transaction"),
    SUSPECTED_FRAUD(259, "Error. Please Call Merchant Hotline"),
    ACTIVITY_AMT_LIMIT_EXCEED(261, "Limit Exceeded"),
    RESTRICTED_CARD(262, "Error. Please Call Merchant Hotline"),
    SECURITY_VIOLATION(263, "Security violation"),
    TRANSACTION_NOT_FULFILL_AMT_REQUIRED(264, "Error. Please Call Merchant Hotline"),
    ACTIVITY_COUNT_LIMIT_EXCEED(265, "Error. Please Call Merchant Hotline"),
    RESPONSE_RECEIVED_LATE(268, "Error. Please Call Merchant Hotline"),
    CARD_ISSUER(270, "Error. Please Call Merchant Hotline"),
    PIN_NOT_CHANGED(271, "Error. Please Call Merchant Hotline"),
    PIN_RETRIED_EXCEEDED(275, "PIN tries exceed"),
    ERROR_CALL_HELP_DC(276, "Rejected, Error Host. Please Call Merchant - DC"),
    RECONCILE_ERROR(277, "Reconcile error"),
    TRANSACTION_NUMBER_NOT_FOUND(278, "Transaction number not found"),
    BATCH_ALREADY_OPEN(279, "Batch already open"),
    INVALID_DATE(280, "Bad batch number"),
    CRYTO_ERROR(281, "Error. Please Call Merchant Hotline"),
    INCORRECT_CVV_ICVV(282, "Error. Please Call Merchant Hotline"),
    UNABLE_VERIFY_PIN(283, "Error. Please Call Merchant Hotline"),
    INCORRECT_CVV(284, "Error. Please Call Merchant Hotline"),
    BATCH_NOT_FOUND(285, "Batch not found"),
    PIN_VALIDATION(286, "Error. Please Call Merchant Hotline"),
    PURCHASE_AMOUNT_NOT_ALLOWED(287, "Error. Please Call Merchant Hotline"),
    CRYTOGRAPHIC(288, "Error. Please Call Merchant Hotline"),
    BAD_TID(289, "Bad terminal ID"),


    ERROR_CALL_HELP_ISSUER_UNAVAIL(291, "Error. Please Call Merchant Hotline - NA"),
    ERROR_CALL_HELP_NO_DEST(292, "Error. Please Call Merchant Hotline"),
    ERROR_CALL_HELP_TRX_NOT_COMPLETE_VIOLATION_LAW(293, "Error. Please Call Merchant Hotline"),
    ERROR_CALL_HELP_DUPLICATED_TRX(294, "Error. Please Call Merchant Hotline - SQ"),
    ERROR_CALL_HELP_SE(296, "Error. Please Call Merchant Hotline - SE"),
    ERROR_WRONG_KEY_TLE(297, "Error. Please Call Merchant Hotline - LE"),
    ERROR_WRONG_BITMAP(298, "Error. Please Call Merchant Hotline - TD"),
    UNKNOWN_ERROR(299, "Unknown error / Declined. Please Call Merchant Hotline - UN"),
    UNPAID(300, "Unpaid"),
    AUTHORIZING(301, "Authorizing"),
    EXPIRED_URL(302, "Expired URL");

    private final int code;
    private final String message;

    /**
     * Runs once per constant when the enum class loads; code and message cannot change afterwards.
     */
    private ApprovalStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final int getCode() {
        return code;
    }

    @Override
    public String getCodeInStringFormat() {
        // Plain decimal form with no padding, so 100 gives "100"; getApprovalCode compares against
        // this same form.
        return Integer.toString(code);
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public String getName() {
        // Returns the Java identifier, such as "PENDING_SIGNATURE", not the display message
        // "Pending Signature".
        return name();
    }

    /**
     * Linear scan comparing each code's decimal string with val: "251" yields INSUFFICIENT_FUND,
     * while " 251", "0251" or null match nothing and return null. Ignoring case has no effect on
     * digits.
     */
    public static ApprovalStatus getApprovalCode(String val) {
        for (ApprovalStatus approvalCode : values()) {
            if (String.valueOf(approvalCode.getCode()).equalsIgnoreCase(val)) {
                return approvalCode;
            }
        }
        return null;
    }

    /**
     * Same scan by int; a code with no constant, such as 260, returns null instead of throwing, so
     * callers must check the result for null.
     */
    public static ApprovalStatus getStatus(final int code) {
        for (ApprovalStatus approvalCode : values()) {
            if (approvalCode.code == code) {
                return approvalCode;
            }
        }
        return null;
    }
}
