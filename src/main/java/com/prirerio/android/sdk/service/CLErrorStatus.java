/*
 * Defines a fixed set of error statuses, each pairing an integer code with the id of an Android
 * string resource that holds its message. Every constant is built once, when the class is
 * initialised, through the single constructor. The constructor stores the code and the resource id
 * and sets the parameter array to null. Callers either hold a constant and read its code and
 * message id through the getters, or start from a bare code and call getErrorMessageByCode, which
 * scans the constants in declaration order. Codes fall into numeric runs such as 1001–1172,
 * 2001–2034, 3010–3044 and 5010–5606, with gaps between and inside them.
 */
package com.prirerio.android.sdk.service;

import com.prirerio.android.sdk.R;

/**
 * Declaration order matters here. values(), and therefore the code lookup, visit the constants in
 * the order they are written below. Where two constants share a code, the one declared earlier
 * wins.
 */
public enum CLErrorStatus {

    /**
     * The first argument of each constant is the code that getErrorMessageByCode matches on. The
     * second is the R.string id that it returns. Keep both in sync when adding a constant, because
     * nothing checks that codes are unique.
     */
    USERNAME_PIN_REQUIRED(1001, R.string.username_and_pin_required),
    USERNAME_REQUIRED(1002, R.string.username_required),
    PIN_REQUIRED(1003, R.string.pin_required),
    USERNAME_TOO_SHORT(1004, R.string.username_too_short),
    /**
     * This constant uses code 1004, the same code as USERNAME_TOO_SHORT just above. A lookup of
     * 1004 therefore stops at USERNAME_TOO_SHORT and returns R.string.username_too_short. This
     * constant's message is only reachable by holding the constant itself and calling
     * getDefaultMessage.
     */
    PIN_TOO_SHORT(1004, R.string.pin_too_short),
    /**
     * Code 1005 comes straight after the shared 1004, so codes in this run are not one per
     * constant. The count of constants and the highest code do not correspond.
     */
    USER_NAME_PIN_TOO_SHORT(1005, R.string.username_pin_too_short),
    AGGREGATOR_LOGIN_REQUIRED(1006, R.string.aggregator_login_data_mandatory),
    SERVER_PUBLIC_KEY_REQUIRED(1007, R.string.server_public_key_is_mandatory),
    AGGREGATOR_ID_REQUIRED(1008, R.string.aggregator_id_is_mandatory),
    ACTIVATION_CODE_REQUIRED(1009, R.string.activation_validation),
    HANDSHAKE_FAILED(1010, R.string.handshake_failed_info),
    DECRYPT_PROCESS_FAILED(1011, R.string.decrypt_process_failed),
    READER_NOT_VALID(1012, R.string.check_reader_validation),
    HELP_MESSAGE_REQUIRED(1013, R.string.please_provide_message),
    VALID_IMAGE_PATH_REQUIRED(1014, R.string.provide_valid_image_path),
    UPLOAD_IMAGE_FAILED(1015, R.string.uploade_image_failed),
    IMAGE_ALREADY_EXIST(1016, R.string.image_already_exist),
    TRANSACTION_ID_REQUIRED(1017, R.string.transaction_id_required),
    DOWNLOAD_IMAGE_FAILED(1018, R.string.download_image_failed),
    PAYMENT_DATA_REQUIRED(1019, R.string.please_provide_valid_payment_data),
    GOOGLE_PLAY_SERVICE_NOT_AVAILABLE(1020, R.string.google_play_service_not_available),
    GOOGLE_PLAY_SERVICE_NEED_UPDATE(1021, R.string.google_play_service_need_update),
    SIGNATURE_REQUIRED(1022, R.string.please_provide_signature),
    AMOUNT_REQUIRED(1023, R.string.amount_is_invalid),
    GPS_OFF(1024, R.string.enable_gps),
    UPDATING_LOCATION(1025, R.string.wait_for_location),
    TRANSACTION_TYPE_REQUIRED(1026, R.string.provide_transaction_type),
    NO_READER_PAIRED(1027, R.string.no_reader_paired),
    NO_PRINTER_PAIRED(1028, R.string.no_printer_paired),
    BLUETOOTH_OFF(1029, R.string.bluetooth_off),
    PRINTER_FAILED(1030, R.string.printer_failed),
    PRINTER_OFF(1031, R.string.printer_off),
    PRINTER_OVERHEAT(1032, R.string.printer_overheat),
    PAPER_EMPTY(1033, R.string.paper_empty),
    CONNECTION_ERROR(1034, R.string.please_try_again),
    PRINTER_BATTERY_LOW(1035, R.string.battery_low),
    VERIFICATION_MODE_REQUIRED(1036, R.string.provide_verification_mode),
    READER_REQUIRED(1037, R.string.not_connect_with_reader_only_cash),
    READER_WAIT_CONNECTION(1038, R.string.waiting_for_serial_number),
    READER_FAILED_GET_SERIAL_NUMBER(1039, R.string.failed_get_serial_number),
    READER_NOT_CONNECTED(1040, R.string.reader_not_connected),
    FAILED_TO_START_READER(1041, R.string.failed_to_start_reader),
    READER_WAIT_TIME_OUT(1042, R.string.reader_waiting_timeout),
    READER_TRANSACTION_CANCELLED(1043, R.string.aborted_by_user),
    READER_ERROR_WHILE_PROCESSING(1044, R.string.processing_error),
    READER_CARD_EXPIRED(1045, R.string.expired_card),
    READER_CARD_NOT_VALID(1046, R.string.invalid_card_data),
    READER_TRANSACTION_DECLINED(1047, R.string.transaction_declined),
    READER_NOT_ACTIVATED(1048, R.string.ipek_null),
    READER_TRANSACTION_FAILED(1049, R.string.transaction_failed),
    PASSWORD_REQUIRED(1050, R.string.password_is_mandatory),
    USER_REQUIRED(1051, R.string.user_data_required),
    INVALID_EXCHANGE_KEY(1052, R.string.invalid_exchange_key),
    ENCRYPTION_ERROR(1053, R.string.encryption_error),
    VALID_EMAIL_USERNAME_IMAGE_PATH_REQUIRED(1054, R.string.email_username_image_path_required),
    VALID_EMAIL_USERNAME_REQUIRED(1055, R.string.email_username_required),
    VALID_EMAIL_IMAGE_PATH_REQUIRED(1056, R.string.email_image_path_required),
    VALID_EMAIL_REQUIRED(1057, R.string.email_required),
    FIELD_REQUIRED(1058, R.string.field_required),
    CASH_CANNOT_BE_VOIDED(1059, R.string.cash_cannot_be_voided),
    /**
     * Code 1159 sits between 1059 and 1060 in declaration order. No other constant uses 1159, so a
     * lookup still finds it; its position only affects how many comparisons the scan makes before
     * reaching it.
     */
    TRANSACTION_CANNOT_BE_VOIDED(1159, R.string.transaction_cannot_be_voided),
    FAILED_GENERATE_QR(1060, R.string.failed_generate_qr),
    INVOICE_ID_REQUIRED(1061, R.string.invoice_id_required),
    UNAUTHORIZED_USER(1062, R.string.unauthorized_response),
    TCASH_QR_RESPONSE_REQUIRED(1063, R.string.tcash_qr_response_required),
    DIMO_RESPONSE_REQUIRED(1064, R.string.dimo_response_required),
    TRANSACTION_PAID(1065, R.string.transaction_paid),
    TRANSACTION_REVERSED(1066, R.string.transaction_reversed),
    SEARCH_PAGE_NO_REQUIRED(1067, R.string.page_number_required),
    APPROVAL_CODE_REQUIRED(1068, R.string.approval_code_required),
    MERCHANT_TRANSACTION_ID_REQUIRED(1069, R.string.merchant_transaction_id_required),
    TRANSACTION_DATE_REQUIRED(1070, R.string.transaction_date_required),
    REQUEST_FAILED(1071, R.string.request_failed),
    PAYMENT_STATUS_NOT_VALID(1072, R.string.payment_status_not_valid),
    PRINTER_DISCONNECTED(1073, R.string.printer_disconnected),
    PRINTER_ERROR(1074, R.string.printer_error),
    VALID_QR_REQUIRED(1075, R.string.please_provide_valid_qr),
    READER_ERROR(1076, R.string.reader_error),
    READER_DISCONNECTED(1077, R.string.reader_disconnected),
    ERROR_REVERSAL_BEFORE_VOID(1078, R.string.reversal_before_void_error),
    ERROR_LOGIN_FAILED(1079, R.string.login_not_ok_info),
    SEND_ONLY_EMAIL_RECEIPT(1080, R.string.receipt_only_email),
    ONLY_SEND_EMAIL_BUT_EMAIL_NOT_VALID(1081, R.string.payment_only_email_but_email_not_valid),
    ONLY_SEND_EMAIL_BUT_EMAIL_EMPTY(1082, R.string.payment_only_email_but_email_empty),
    EMAIL_FORMAT_NOT_VALID(1083, R.string.email_not_valid),
    EMAIL_FORMAT_AND_PHONE_NOT_VALID(1084, R.string.email_and_phone_not_valid),
    PHONE_NOT_VALID(1085, R.string.phone_not_valid),
    EMAIL_OR_PHONE_REQUIRED(1086, R.string.email_or_phone_no_mandatory),
    READER_PROCESS_INTERRUPTED(1087, R.string.reader_process_interrupted),
    GPN_IS_NOT_ENABLED(1088, R.string.gpn_is_not_enabled),
    CARD_PROCESSING_MODE_REQUIRED(1089, R.string.provide_card_processing_mode),
    CHECK_TRANSACTION_HISTORY(1090, R.string.check_your_transaction_history),
    PHONE_REQUIRED(1091, R.string.phone_mandatory),
    /**
     * Codes jump from 1091 to 1101 here. For example, getErrorMessageByCode(1095) compares against
     * every constant, finds no match and returns 0.
     */
    TRANSFER_DETAIL_ON_AUTO(1101, R.string.transfer_detail_on_auto),
    NO_TRANSFER_DETAIL_ON_MANUAL(1102, R.string.no_transfer_data_on_manual),
    INVALID_BANK_CODE(1103, R.string.invalid_bank_code),
    INVALID_BANK_ACCOUNT_NO(1104, R.string.invalid_bank_account_no),
    MISSING_TRANSFER_DETAIL(1105, R.string.missing_transfer_detail),
    TRANSFER_DETAIL_TAMPERED(1106, R.string.transfer_detail_tampered),
    DEBIT_TRANSFER_CANCELLED(1107, R.string.debit_transfer_cancelled),
    /**
     * After 1107 the next code is 1110, and after 1110 the next is 1164. Codes 1108, 1109 and 1111
     * to 1163 have no constant and resolve to 0 in a lookup.
     */
    PRODUCT_INSTALLMENT_REQUIRED(1110, R.string.product_installment_required),
    MANDIRIPAY_RESPONSE_REQUIRED(1164, R.string.mandiripay_response_required),
    GOPAY_QR_RESPONSE_REQUIRED(1165, R.string.gopay_qr_response_required),
    KREDIVO_RESPONSE_REQUIRED(1166, R.string.kredivo_response_required),
    DANA_RESPONSE_REQUIRED(1167, R.string.dana_qr_response_required),
    SHOPEEPAYQR_RESPONSE_REQUIRED(1168, R.string.shopee_qr_response_required),
    SHOPEEPAY_OFF_US_CANNOT_BE_VOIDED(1169, R.string.shopee_off_us_cannot_be_voided),
    VIRTUALACCOUNT_RESPONSE_REQUIRED(1170, R.string.virtual_account_required),
    AMOUNT_VATRANSFER(1171,R.string.amount_minum_vatransfer),
    /**
     * 1172 is the highest code in the 1xxx run. A new constant in this run must pick a code not
     * used above, or a lookup by that code will keep returning the earlier constant's message.
     */
    AMOUNT_VATRANSFERBCA(1172,R.string.amount_minum_vatransferbca),


    /**
     * A new run starts at 2001 and ends at 2034 with BAD_SWIPE. Codes 2005 to 2011 are not
     * declared, so looking them up yields 0.
     */
    INIT_ERROR(2001, R.string.initialization_error_message),
    SESSION_TIMED_OUT(2002, R.string.session_expired_message),
    LTWK_KEY_DOWNLOAD_ERROR(2003, R.string.tle_ltwk_key_download_error_message),
    TLE_LOGON_ERROR(2004, R.string.tle_logon_download_error_message),
    APPLICATION_INVALID_PAGINATION(2012, R.string.page_number_is_invalid_message),
    TRANSACTION_TERMINATED(2013, R.string.transaction_terminated),
    TIMEOUT(2014, R.string.timeout),
    TRANSACTION_CAPK_FAIL(2015, R.string.transaction_capk_fail),
    TRANSACTION_NOT_ICC(2016, R.string.transaction_not_icc),

    TRANSACTION_APP_FAIL(2017, R.string.transaction_app_fail),

    TRANSACTION_DEVICE_ERROR(2018, R.string.transaction_device_error),
    TRANSACTION_APPLICATION_BLOCKED(2019, R.string.transaction_application_blocked),
    TRANSACTION_ICC_CARD_REMOVED(2020, R.string.transaction_icc_card_removed),
    TRANSACTION_CARD_BLOCKED(2021, R.string.transaction_card_blocked),
    TRANSACTION_CARD_NOT_SUPPORTED(2022, R.string.transaction_card_not_supported),
    TRANSACTION_CONDITION_NOT_SATISFIED(2023, R.string.transaction_condition_not_satisfied),
    TRANSACTION_INVALID_ICC_DATA(2024, R.string.transaction_invalid_icc_data),
    TRANSACTION_MISSING_MANDATORY_DATA(2025, R.string.transaction_missing_mandatory_data),
    TRANSACTION_NO_EMV_APPS(2026, R.string.transaction_no_emv_apps),
    DECLINED(2027, R.string.declined),
    SWIPE_NOT_ALLOWED_INSERT_CARD(2028, R.string.swipe_not_allowed_insert_card),
    /**
     * The constant name is spelled as it stands. Renaming it would break any caller that refers to
     * WRONG_LENGHT, while the code 2029 and the resource it maps to are unaffected by the name.
     */
    WRONG_LENGHT(2029, R.string.wrong_length),
    PIN_TIMEOUT(2030, R.string.pin_timeout),
    PIN_CANCELED(2031, R.string.pin_canceled),
    NO_CARD_DETECTED(2032, R.string.no_card_detected),
    CARD_INSERTED(2033, R.string.card_inserted),
    BAD_SWIPE(2034, R.string.bad_swipe),




    /**
     * The 3xxx run uses scattered codes, 3010 to 3012, 3020 to 3023, 3030 to 3032 and 3040 to 3044
     * without 3041. Each missing value returns 0 from the lookup.
     */
    APPLICATION_MOBILE_USER_ACCOUNT_LOCKED_3_TIMES(3010, R.string.exceed_three_attemps_message),
    APPLICATION_MOBILE_USER_ACCOUNT_LOCKED_5_TIMES(3011, R.string.exceed_five_attemps_message),
    APPLICATION_MOBILE_USER_NO_VOID_AND_SETTLEMENT_PERMISSION(3012, R.string.not_authorized_user_message),
    APPLICATION_DEVICE_UDID_NOT_UNIQUE(3020, R.string.device_not_unique_message),
    APPLICATION_DEVICE_NOT_BELONG_TO_BANK(3021, R.string.device_not_belong_to_bank_message),
    APPLICATION_DEVICE_UDID_NOT_MATCH(3022, R.string.please_use_same_smart_reader_message),
    APPLICATION_DEVICE_UDID_MISSING(3023, R.string.invalid_phone_id_message),
    APPLICATION_READER_NOT_LINKED_TO_MERCHANT(3030, R.string.reader_not_link_message),
    APPLICATION_READER_SUSPENDED(3031, R.string.reader_is_inactive_or_suspended_message),
    APPLICATION_READER_NOT_KEY_INJECTED(3032, R.string.reader_mulfunction_message),
    APPLICATION_TERMINAL_IS_INACTIVE(3040, R.string.tid_is_suspended_or_not_linked_message),
    APPLICATION_TID_UNAVAILABLE(3042, R.string.no_tid_is_linked_message),
    APPLICATION_EXPIRED(3043, R.string.application_expired_message),
    APPLICATION_NEW_VERSION(3044, R.string.new_application_available_message),
    /**
     * Codes here continue past 5000. The run then splits at 5131, 5555, 5600–5606 and the 8090s,
     * so numeric closeness does not imply declaration closeness.
     */
    APPLICATION_MERCHANT_NON_EXISTENCE(5010, R.string.invalid_login_message),
    APPLICATION_PIN_LENGTH(5011, R.string.user_pin_has_to_be_a_6_message),
    APPLICATION_MOBILE_USER_OLD_PASSWORD_REUSE(5012, R.string.please_do_not_reuse_the_last_5_passwor_message),
    APPLICATIONE_ACTIVATION_FAIL(5013, R.string.invalid_activation_code_message),
    APPLICATION_LOGIN_FAIL_FINAL_ATTEMPT(5014, R.string.please_ensure_user_id_and_pin_are_valid_message),
    APPLICATION_MOBILE_USER_IS_NOT_ACTIVE(5015, R.string.user_is_not_active_message),
    APPLICATION_MOBILE_USER_ACTIVATION_FAILED(5016, R.string.activation_failed_message),
    APPLICATION_MOBILE_USER_ALREADY_EXIST(5017, R.string.mobile_user_already_exist),
    APPLICATION_OUTDATED(5020, R.string.you_are_using_an_outdated_application_message),
    APPLICATION_RESOURCE_NOT_FOUND(5030, R.string.unable_to_find_resource_message),
    APPLICATION_INVALID_FORMAT_PASSWORD(5031, R.string.password_must_has_6_numbers_message),
    APPLICATION_SAME_PASSWORD(5032, R.string.old_password_must_be_different_with_new_password_message),
    APPLICATION_USED_PASSWORD(5033, R.string.new_password_already_used_message),
    APPLICATION_VOID_UNAUTHORIZED(5034, R.string.wrong_password_when_voiding_message),
    APPLICATION_MOBILE_USER_NO_VOID_PERMISSION(5035, R.string.you_are_not_authorised_to_void_message),
    APPLICATION_VOID_SUSPENDED(5036, R.string.void_failed_because_this_user_is_suspended_message),
    APPLICATION_SETTLEMENT_SUSPENDED(5037, R.string.settlement_failed_because_this_user_is_suspended_message),
    APPLICATION_INVALID_FORMAT_USER(5038, R.string.invalid_format_user_login_message),
    APPLICATION_SETTLEMENT_UNAUTHORIZED(5039, R.string.wrong_password_when_settlement_message),
    APPLICATION_MOBILE_USER_NO_SETTLE_PERMISSION(5040, R.string.you_are_not_authorised_to_settle_message),
    APPLICATION_SETTLEMENT_FAILED(5041, R.string.failed_to_do_settlement_message),
    APPLICATION_SETTLEMENT_REQUIRED(5042, R.string.batch_is_full),
    APPLICATION_TRANSACTION_NOT_FOUND(5043, R.string.unable_to_find_transaction_message),
    /**
     * Codes 5110, 8091, 8092 and 8094 all point at R.string.connection_error_message. A lookup of
     * any of them returns the same resource id, so only the code tells these cases apart.
     */
    APPLICATION_TRANSACTION_ERROR(5110, R.string.connection_error_message),
    APPLICATION_TRANSACTION_MOBILE_USER_MAX_DAILY_LIMIT(5111, R.string.you_have_exceeded_your_daily_limit_message),
    APPLICATION_TRANSACTION_MOBILE_USER_MAX_MONTHLY_LIMIT(5112, R.string.you_have_exceeded_your_monthly_limit_message),
    APPLICATION_TRANSACTION_MOBILE_USER_MAX_PER_LIMIT(5113, R.string.you_have_exceeded_your_transaction_limit_message),
    APPLICATION_TRANSACTION_SEND_RECEIPT_PHONE_NUMBER(5114, R.string.please_verify_mobile_number_message),
    APPLICATION_TRANSACTION_SEND_RECEIPT_EMAIL(5115, R.string.please_verify_email_message),
    APPLICATION_NOTIFICATION_SERVICE_DOWN(5116, R.string.email_or_sms_service_is_currently_unavailable_message),
    APPLICATION_TRANSACTION_MOBILE_USER_NOT_ALLOWED(5117, R.string.your_transaction_is_not_allowed_by_risk_management_message),
    APPLICATION_TRANSACTION_KEYS_NOT_PROPERLY_CONFIGURED(5118, R.string.unable_to_process_payment_message),
    APPLICATION_TRANSACTION_INVALID_SMS_TEMPLATE(5119, R.string.invalid_template_sms_message),
    APPLICATION_CANNOT_SAVE_TRANSACTION(5120, R.string.error_while_saving_data_message),
    APPLICATION_TRANSACTION_BATCH_NOT_READY(5121, R.string.unable_to_process_payment_please_try_again_message),
    APPLICATION_TRANSACTION_LOCATION_OUT_OF_RANGE(5122, R.string.transaction_out_of_range),
    APPLICATION_TRANSACTION_BELOW_LIMIT(5123, R.string.your_transaction_is_below_than_limit_message),
    APPLICATION_TRANSACTION_CURRENCY_NOT_SUPPORTED(5124, R.string.your_transaction_currency_is_not_supported_message),
    APPLICATION_TRANSACTION_AMOUNT_MISMATCH(5125, R.string.transaction_amount_mismatch_message),
    APPLICATION_TRANSACTION_REVERSED(5126, R.string.transaction_already_reversed_message),
    APPLICATION_INVALID_TID(5127, R.string.invalid_tid),
    APPLICATION_TRANSACTION_DISALLOW_MAGSTRIPE_AND_SIGNATURE(5128, R.string.merchant_disallowed_magstripe_message),
    APPLICATION_INVALID_AGGREGATOR(5129, R.string.invalid_aggregator),
    APPLICATION_INVALID_URL(5130, R.string.invalid_request_url),
    APPLICATION_INSTALLMENT_INVALID_CARD(5131, R.string.card_not_support),
    /**
     * 5555 stands alone between 5131 and 5600. A lookup for it succeeds only by the exact value,
     * since matching is by equality and not by range.
     */
    APPLICATION_SYSTEM_DOWN(5555, R.string.system_is_currently_not_available_message),
    APPLICATION_TRANSACTION_MUST_USE_PIN(5600, R.string.transaction_must_use_pin_message),
    APPLICATION_TRANSACTION_CREDIT_FOR_DEBIT_CARD(5601, R.string.wrong_choice_of_transaction_type_please_use_credit_message),
    APPLICATION_TRANSACTION_DEBIT_FOR_CREDIT_CARD(5602, R.string.wrong_choice_of_transaction_type_please_use_debit_message),
    APPLICATION_TRANSACTION_INCORRECT_OFFLINE_PIN(5603, R.string.incorrect_pin_message),
    APPLICATION_TRANSACTION_DUPLICATE_KSN(5604, R.string.duplicate_transaction_message),
    APPLICATION_TRANSACTION_ALREADY_APPROVE(5605, R.string.transaction_already_approved),
    APPLICATION_INVALID_CARD(5606, R.string.invalid_card_transaction),
    /**
     * 8090 and 8093 carry their own resources. The other three 8090s codes share the connection
     * error message.
     */
    APPLICATION_HOST_ERROR(8090, R.string.an_error_has_occurred_message),
    APPLICATION_HOST_DOWN(8091, R.string.connection_error_message),
    APPLICATION_HOST_RESPONSE_TIMEOUT(8092, R.string.connection_error_message),
    APPLICATION_HOST_BATCH_UPLOAD_FAILED(8093, R.string.batch_upload_message),
    APPLICATION_HOST_RESPONSE_ERROR(8094, R.string.connection_error_message),
    ERROR_PAYMENT_CARD_ERROR(9001, R.string.invalid_card_message),
    ERROR_SERVICE_NOT_FOUND(9010, R.string.invalid_service_name_message),
    ERROR_METHOD_INVOCATION_ERROR(9011, R.string.method_invocation_error),
    ERROR_PAYMENT_CARD_NO_APPLICATION_SELECTED(9012, R.string.no_application_id_selected_message),
    /**
     * At 10001 this code needs five digits, as do all codes from here on. The field is an int, so
     * these and any larger code are stored without loss.
     */
    UNHANDLED_ERROR(10001, R.string.service_is_currently_unavailable_message),
    ERROR_READER_ID_MISMATCH(11001, R.string.reader_id_in_session_message),
    ERROR_READER_ID_DOES_NOT_EXIST(11002, R.string.reader_id_does_not_exist_message),
    ERROR_TRANSACTION_TRANSFER_OBJECT_EXPIRED(12001, R.string.connection_between_client_and_host_expired_message),
    ERROR_THREAD_LIMIT_REACHED(12002, R.string.maximum_thread_limit_reached_message),
    ERROR_THREAD_INTERRUPTED(12003, R.string.thread_interrupted_in_long_poller_message),
    ERROR_DURING_ENCRYPTION_OR_DECRYPTION(13001, R.string.error_during_encryption_decryption_message),
    ERROR_CLIENT_DISCONNECTED(13002, R.string.error_client_disconnected_message),
    ERROR_CONNECTION_TIMED_OUT(14001, R.string.time_out_message),
    ERROR_LOGIN_TOKEN_COULD_NOT_BE_CREATED(14002, R.string.login_token_could_not_be_created_message),
    ERROR_LOGIN_TOKEN_MISMATCH(14003, R.string.login_token_could_not_be_found_message),
    ERROR_LOGIN_TOKEN_EXPIRED(14004, R.string.login_token_expired_message),
    /**
     * The semicolon closes the constant list. Java requires it before the fields, constructor and
     * methods that follow in an enum body.
     */
    ERROR_HELP_MESSAGE(15001, R.string.problem_in_receiving_help_message);

    /**
     * This holds the R.string id passed as the constructor's second argument. It is an integer
     * resource id rather than text, and it is final, so it is fixed once the constant is built.
     */
    private final int defaultMessage;

    /**
     * The field is private and assigned only in the constructor, so each constant keeps the code
     * written in its declaration. Both getCode and the static lookup read it directly.
     */
    private int code;

    /**
     * This is final and set to null by the only constructor. Every constant therefore carries null
     * here, and anyone reading it through getParam must handle null.
     */
    private final Object[] param;

    /**
     * Enum constructors are implicitly private and run exactly once per constant while the class
     * initialises. The message parameter is the R.string id, not a string.
     */
    CLErrorStatus(int code, int message) {
        this.defaultMessage = message;
        this.code = code;
        this.param = null;
    }

    /**
     * This returns the resource id, not the message text. Turn it into text with Context.getString
     * or Resources.getString, which resolve it against the current locale.
     */
    public final int getDefaultMessage() {
        return this.defaultMessage;
    }

    /**
     * Because the constructor assigns null and the field is final, this currently returns null for
     * every constant. Callers must not index or iterate the result without a null check.
     */
    public final Object[] getParam() {
        return this.param;
    }

    /**
     * This returns the code from the constant's declaration. For PIN_TOO_SHORT it returns 1004,
     * which is the same value USERNAME_TOO_SHORT returns.
     */
    public final int getCode() {
        return this.code;
    }

    /**
     * Returns the message resource of the first status with the given code, or 0 if none matches.
     */
    public static int getErrorMessageByCode(int code) {
        // values() returns a new array in declaration order on every call, so each lookup
        // allocates a copy and then compares linearly. An unknown code costs one comparison per
        // constant.
        for (CLErrorStatus iCLStatus : CLErrorStatus.values()) {
            // The comparison is an exact int equality on the field. The first equal code returns
            // immediately, so later constants with the same code are never reached; for 1004 the
            // result is R.string.username_too_short.
            if (iCLStatus.code == code) {
                return iCLStatus.getDefaultMessage();
            }
        }
        // Android never assigns 0 as a resource id, so 0 safely means no match. Callers should
        // test for it before resolving, because Resources.getString(0) throws
        // Resources.NotFoundException.
        return 0;
    }
}
