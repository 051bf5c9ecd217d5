package com.galnorex.pos.utils

object Constant {

    //    APP EXTENSION CONSTANT
    const val FILE_JPEG = ".jpeg"
    /**
     * These values carry a leading dot, but getFileExtension returns extensions without one, so a
     * comparison between the two must add or drop the dot.
     */
    const val FILE_JPG = ".jpg"
    const val FILE_PNG = ".png"
    const val FILE_PDF = ".pdf"

    const val KIOSK_ACTIVITY = "KioskActivity"
    const val SELF_SALES_ACTIVITY = "SelfSalesActivity"
    const val MAIN_ACTIVITY = "MainActivity"

    const val LOGS = "logs"

    //    APP DIR CONSTANT
    const val TEMP_DIR = "TempFolder"
    const val OLSERA_POS_DIR = "OlseraPOS"
    /**
     * Unlike OLSERA_POS_DIR, these sub-paths start with a slash. Appending one to a path that
     * already ends in a slash doubles the separator.
     */
    const val OLSERA_POS_DIR_DOWNLOAD = "/download"
    const val OLSERA_POS_DIR_DOWNLOAD_GDRIVE = "/download/gdrive"
    const val OLSERA_POS_DIR_SENT = "/sent"
    const val OLSERA_POS_DIR_PENDING = "/pending"

    //    DATETIME FORMAT CONSTANT
    const val DEFAULT_DATE = "yyyy-MM-dd"
    /**
     * MMM and MMMM give locale-dependent month names, so text formatted in one locale may not
     * parse in another.
     */
    const val DEFAULT_MMM_DATE = "dd-MMM-yyyy"
    const val DEFAULT_TIME = "HH:mm:ss"
    const val DEFAULT_HOUR_TIME = "HH:mm"
    const val DEFAULT_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /**
     * The quoted 'T' is a literal separator. SSS adds milliseconds, so "12:30:45.120" matches this
     * pattern but not DEFAULT_T_DATETIME.
     */
    const val LOCAL_T_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSS"
    const val DEFAULT_T_DATETIME = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * With SimpleDateFormat, Z writes and expects an offset with no colon, such as +0700. The form
     * +07:00 does not match.
     */
    const val LOCAL_T_DATETIME_Z = "yyyy-MM-dd'T'HH:mm:ssZ"

    const val DATETIME_DD_MMMM_YYYY = "dd MMMM yyyy"
    const val DEFAULT_MMM_DATE_MONTH = "dd MMM yyyy"
    const val DATETIME_DD_MMM_YYYY_HH_MM = "dd MMM yyyy, HH:mm"


    //   SHARED PREFERENCES CONSTANT
    const val LIMIT_SYNC_DATE_TIME = 3

    //    PRIRERIO CONSTATNT
    const val PRIRERIO_PACKAGE_NAME = "com.prirerio.android.garuda"
    /**
     * This value is the base package name followed by ".allinone", so a startsWith check on the
     * base name matches both packages.
     */
    const val PRIRERIO_PACKAGE_NAME_SUNMI = "com.prirerio.android.garuda.allinone"


    //    AGGREGATOR ID PRIRERIO FOR SINGLE & MULTI MERCHANT REPORT
    const val VOSPAY = "VOSPAY"
    const val COOLERCITY = "COOLERCITY"
    const val ARTAJASA_VA = "ARTAJASA_VA"
    const val INFINITY_BEACH = "INFINITY_BEACH"

    //    PAYMENT METHOD PRIRERIO CONSTATNT
    const val CASH = "CASH"
    const val DEBIT_OR_CREDIT_CARD = "DEBIT_OR_CREDIT_CARD"
    const val GOPAY = "GOPAY"
    const val MINIATM = "MINIATM"
    const val KREDIVO = "KREDIVO"
    const val INSTALLMENT = "INSTALLMENT"
    const val OVO = "OVO"
    const val NOBU_QR_DYNAMIC = "NOBU_QR_DYNAMIC"
    const val CREDIT_WITH_POINT = "CREDIT_WITH_POINT"
    const val PRIRERIO_LINK = "PRIRERIO_LINK"
    const val VA_TRANSFER = "VA_TRANSFER"
    /**
     * This value is lower-case while its neighbours are upper-case. String comparison is
     * case-sensitive, so "WAPPIN" would not match.
     */
    const val WAPPIN = "wappin"
    const val LINK_AJA = "LINK_AJA"
    const val STORE_RECEIVE = "STORE_RECEIVE"
    /**
     * This value is a lower-case key name, not a method code like the values above it.
     */
    const val PAYMENT_DUAL_CASH = "amount_dual_payment_cash"

//  DEFAULT TRANSACTION TYPE PRIRERIO
    const val DEFAULT_TRANSACTION_TYPE_PRIRERIO = "SALE";

    const val PREAUTH = "PREAUTH"
    const val DEBIT = "DEBIT"
    const val CREDIT = "CREDIT"

    //    PRIRERIO RESPONSE IN
    const val BOOKING_CANCELLED = "Booking cancelled"

    //    PRIRERIO CONSTATNT FIELD
    const val AGGREGATOR_ID = "com.prirerio.android.api.field.AGGREGATOR_ID"
    /**
     * Every field key shares the com.prirerio.android.api.field. prefix, and only the suffix
     * differs between them.
     */
    const val AUTOBACKPREF = "com.prirerio.android.api.field.AUTOBACKPREF"
    const val AMOUNT = "com.prirerio.android.api.field.AMOUNT"
    const val DESCRIPTION = "com.prirerio.android.api.field.DESCRIPTION"
    const val MOBILEUSER_ID = "com.prirerio.android.api.field.MOBILEUSER_ID"
    const val MERCHANT_NAME = "com.prirerio.android.api.field.MERCHANT_NAME"
    const val SECRETKEY = "com.prirerio.android.api.field.SECRETKEY"
    /**
     * The constant name says TRANSACTION_ID, but the value ends in MERCHANT_TRX_ID. The value, not
     * the name, is the key that gets matched.
     */
    const val MERCHANT_TRANSACTION_ID = "com.prirerio.android.api.field.MERCHANT_TRX_ID"
    const val PRODUCT_IMAGE = "com.prirerio.android.api.field.PRODUCT_IMAGE"
    const val TRANSACTION_TYPE = "com.prirerio.android.api.field.TRANSACTION_TYPE"
    const val PAYMENT_NAME = "com.prirerio.android.api.field.PAYMENT_NAME"
    const val NO_HANDPHONE = "com.prirerio.android.api.field.NO_HANDPHONE"
    const val EMAIL = "com.prirerio.android.api.field.EMAIL"

    const val PRIRERIO_TRANSACTION_ID = "com.prirerio.android.api.field.PRIRERIO_TRX_ID"

//    METHODE KEY SALES ORDER
//    ALL

    const val MODIFIED_BY = "modified_by"
    const val SKU = "sku"

    // RETAIL
    const val LOCAL_SERVER_RETAIL_MODE = "local_server_retail_mode"
    const val LOCAL_SALES_ORDER_ITEM_ID = "local_sales_order_item_id"

    // SELF SALES
    const val SELF_SALES_ORDER_ITEM_ID = "self_sales_order_item_id"

    // RESTO
    const val SALES_ORDER_ITEM_PRODUCT = "sales_order_item_product"
    const val SALES_ORDER_ITEM_PRODUCT_NAME = "sales_order_item_product_name"
    const val TRANSLOG_ITEM_ID = "object_sales_order_item_id"
    const val TRANSLOG_ITEM_ID_RESTO = "object_sales_order_item_id_resto"
    const val TRANSLOG_PAYMENT_AMOUNT = "payment_amount"
    const val TRANSLOG_ACTION_TIME = "object_action_time"

    // ITEM HIERARCHY LEVEL
    const val PARENT = 0
    /**
     * PARENT and CHILD are the only levels defined, so any value outside 0..1 matches neither.
     */
    const val CHILD = 1

    //    CHANGE ORDER QPON CONSTANT
    const val CAN_BOOKING = "can_booking"
    const val AUTO_ACCEPT_QPON = "auto_accept_qpon"
    const val IS_CANCEL_CANT_BOOK = "is_cancel_cant_book"

    const val SYNC_ORDER_QPON = 2
    const val CHECK_CHANGE_ORDER_QPON = 1
    const val _SELF_PICK = "SELF_PICK"
    const val _SELF_TAKEOUT = "SELF_TAKEOUT"
    /**
     * _DINE_IN, _SELF_PICK and _CASH hold the same strings as DINE_IN, SELF_PICK and CASH, so
     * either name matches the same value.
     */
    const val _DINE_IN = "DINE_IN"
    const val _GRAB_TAKEOUT = "GRAB_TAKEOUT"
    const val _QPON_QRIS = "QPON_QRIS"
    const val _CASH = "CASH"

    const val _WAIT_PAY = "WAIT_PAY"
    const val _PAY_FIRST = "PAY_FIRST"
    const val _EAT_FIRST = "EAT_FIRST"

    const val _MULTI_PERSON_ORDER = "MULTI_PERSON_ORDER"

    const val _PAYING = "PAYING"
    const val _PAY_SUCCESS = "PAY_SUCCESS"
    const val _CLOSE = "CLOSE"

    const val _QPON_CASH_PAYMENT = 45
    const val _QPON_QRIS_PAYMENT = 46
    const val _QPON_LUCKY_PAYMENT = 47

//    NEW RULES FOR QR QPON
    const val QR_QPON_VALID = 0
    const val QR_QPON_EXPIRED = 1

//    ORDER FOOD DINE OR REMARK
    const val DINE_IN = "DINE_IN"
    const val SELF_PICK = "SELF_PICK"

    /**
     * The remark text uses hyphens while the order-type codes above use underscores, so the two
     * sets cannot be swapped for each other.
     */
    const val REMARK_SELF_PICKUP = "SELF-PICKUP"
    const val REMARK_DINE_IN = "DINE-IN"

//    INSTALLMENT CONSTANT
    const val INSTALLMENT_DIRECT_SIGNATURE_MANDIRI_6_MONTHS = "INSTALLMENT|0008|I06|SIGNATURE"
    /**
     * Each value is one string of four pipe-separated fields, and the field order is the same in
     * all three.
     */
    const val INSTALLMENT_DIRECT_PIN_CIMB_3_MONTHS = "INSTALLMENT|0022|I03|PIN"
    const val INSTALLMENT_DIRECT_PIN_BNI_3_MONTHS = "INSTALLMENT|0009|I03|PIN"

    // PLUGIN
    const val FRANCHISOR_BUDGETING_TYPE_ID = "franchisor_budgeting_type_id"
    const val POSTED_TO_BACKOFFICE = "posted_to_backoffice"
    const val DETAIL  = "detail"
    const val SUMMARY_TAX  = "summary_tax"
    const val FREE_ITEM_SUMMARY = "free_item_summary"
    const val DEPOSIT_SUMMARY   = "deposit_summary"
    const val DEPOSIT_EARNED_AMOUNT = "earned_amount"

    // shipping constant
    const val SHIPPING_GOSEND_ID = "GSN"
    const val SHIPPING_LOG = "shipping_log"
    const val GOSEND = "gosend"

    // SHIPPING COURIER ID
    const val SHIPPING_COURIER_ID_S01 = "S01" // JNT cargo
    /**
     * The IDs are not contiguous: S04, S14, S15, S17, S21 and S22 are absent. A lookup must not
     * assume that every number in the range exists.
     */
    const val SHIPPING_COURIER_ID_S02 = "S02" // JNT express
    const val SHIPPING_COURIER_ID_S03 = "S03" // POS
    const val SHIPPING_COURIER_ID_S05 = "S05" // GrabExpress
    const val SHIPPING_COURIER_ID_S06 = "S06" // Gojek
    const val SHIPPING_COURIER_ID_S07 = "S07" // First Trucking
    const val SHIPPING_COURIER_ID_S08 = "S08" // RPX
    const val SHIPPING_COURIER_ID_S09 = "S09" // Ninja Regular
    const val SHIPPING_COURIER_ID_S10 = "S10" // Ninja Express
    const val SHIPPING_COURIER_ID_S11 = "S11" // Ninja Trucking
    const val SHIPPING_COURIER_ID_S12 = "S12" // SAP EXPRESS
    const val SHIPPING_COURIER_ID_S13 = "S13" // SICEPAT EXPRESS
    const val SHIPPING_COURIER_ID_S16 = "S16" // Grab Same Day
    const val SHIPPING_COURIER_ID_S18 = "S18" // Montir Grab
    const val SHIPPING_COURIER_ID_S19 = "S19" // Go Send Same Day
    const val SHIPPING_COURIER_ID_S20 = "S20" // Go Send Instant
    const val SHIPPING_COURIER_ID_S23 = "S23" // Delivery Grab

    //  CONST : SHIPPING COURIER SERVICE TYPE STRING VALUE
    const val SHIPPING_SERVICE_TYPE_REGULAR = "Regular"
    const val SHIPPING_SERVICE_TYPE_EXPRESS = "Express"
    const val SHIPPING_SERVICE_TYPE_CARGO = "Cargo"
    const val SHIPPING_SERVICE_TYPE_TRUCKING = "Trucking"
    const val SHIPPING_SERVICE_TYPE_SAME_DAY = "Same Day"
    const val SHIPPING_SERVICE_TYPE_INSTANT = "Instant"

    // NEW RULES FOR ORDER HISTORY SHIPPING
    const val IS_ALLOCATED = 1372 // OUT FOR PICKUP
    const val IS_CONFIRMED = 1369
    const val IS_ANY = 1350
    /**
     * These share a comment but are distinct codes, 1320 and 1310, and each matches only its own
     * value.
     */
    const val IS_RESET = 1320 // WRONG ADDRESS
    const val IS_WRONG_ADDRESS = 1310 // WRONG ADDRESS
    const val IS_ACCEPT_BY = 1170 // WAIT/CONFIRM PICKUP (ORDER WAS ACCEPTED BY LOGISTIC)
    const val IS_ACCEPT_AT_HUB = 1070 // WAIT FOR PICKUP / PREP ORDER (SELECT MARKETPLACE)
    const val IS_ARRIVE_TO_HUB = 1050 // ORDER IS IN HUB
    const val IS_READY_TO_SHIP = 1040 // READY TO SHIP (PRE SHIPPING IS FINISHED) / ORDER WAS ACCEPTED BY LOGISTIC
    /**
     * Codes are not declared in numeric order. For example, 1043, 1042 and 1041 come after 1040,
     * and 1001 comes after 1000. Any ordering must use the numbers, not the position of the
     * declaration.
     */
    const val IS_PICKED_BY_DRIVE_HUB = 1043 // PICKED
    const val IS_CONFIRM_PICKUP_TO_HUB = 1042 // DELIVERY : ORDER IN TRANSIT TO HUB
    const val IS_REQUEST_PICKUP_TO_HUB = 1041
    const val IS_PROCESS_PICKUP = 1030 // ON PROCESS -> PROCESS TO PICKUP ORDER BY DRIVER HUB
    const val IS_BEING_PICKUP = 1020 // OUT FOR PICKUP (ORDER WAS IN ON PROCESS TO PICKUP)
    const val IS_BEING_PREPARE = 1000 // SHIPPING PROCESS (ORDER SHIPPING PROCESS)
    const val IS_REQUEST_PICKUP = 1001 // FINDING DRIVE -> ORDER SHIPPING BY HUB FINDING DRIVER
    /**
     * Here, String statuses are mixed in with the Int codes. A String never equals an Int, so each
     * comparison has to use the type of the field being checked.
     */
    const val IS_FINDING = "is_finding" // FINDING DRIVE -> ORDER SHIPPING BY DRIVER FINDING DRIVER
    const val IS_ERROR = "is_error" // (SERVER ERROR) ORDER SHIPPING BY DRIVER FINDING DRIVER
    const val IS_FOUND = "is_found"  // (FOUND DRIVER) ORDER SHIPPING BY DRIVER FINDING DRIVER
    /**
     * This value lacks the "is_" prefix that its neighbours carry, so match on the exact value
     * rather than on a name pattern.
     */
    const val IS_NOT_FOUND = "not_found"  // (NOT FOUND DRIVER) ORDER SHIPPING BY DRIVER FINDING DRIVER
    const val IS_BOOKING_CANCELLED = "is_booking_cancelled"  // (BOOKING CANCEL) ORDER SHIPPING BY DRIVER FINDING DRIVER
    const val IS_NOT_RECEIPT = 1330 // NOT RECEIPT

    const val IS_RETURNED = 1340 // RETURNED
    const val IS_CANCELLED_PICKUP = 999 // CANCEL
    const val IS_WAITING_PICKUP = 1010 // WAITING PICKUP (OTW PICKUP)
    const val IS_PROCESS_AT_HUB = 1080 // ORDER PROCESS AT HUB (WAITING FOR SENT BY TRANSPORTER)
    const val IS_SENT = 3000 // DONE (ORDER WAS DELIVERED AND RECEIVED BY CUST)
    const val IS_SENT_BY = 2000 // IN -> DELIVERY (ORDER UNDER DELIVERY)
    const val IS_SENT_WITH = 2010 // DELIVERY (ORDER WITH LOGISTIC)
    const val IS_DELIVERED = "is_delivered" // DELIVERED (ORDER WAS DELIVERED AND RECEIVED BY CUST)
    const val IS_CONFIRM_PICKUP = 1360 // DRIVE (ORDER WAS CONFIRMED BY DRIVER)

    const val IS_WITH_DRIVER_HUB = 1044 // DRIVER COMPLETE THE DELIVERY
    const val IS_RETURN_OTW = 1410 // DELIVERED BACK TO CUSTOMER
    const val IS_RETURN_CITY = 1420 // DELIVERED BACK TO CUSTOMER

    // New Status Logs
    const val IS_CANCEL = "is_cancel" //->like 999, only process until admin, or mark as user cancel
    const val IS_READY_TO_FIND = "is_ready_to_find" //->like 1001, auto finding driver
    const val IS_STREAM = "is_stream" // notif "customer komplain"
    const val IS_DRIVER_SORTING_HUB_PICKED_UP = 1110 // DRIVER HUB HAS PICKED UP THE ITEM
    const val IS_CONFIRM_PICKUP_TO_SORTING_HUB = 1100 // DELIVERED TO SORTING HUB BY DRIVER
    const val IS_REQUEST_PICKUP_TO_SORTING_HUB = 1091 // DELIVERED TO SORTING HUB BY DRIVER
    const val IS_READY_TO_SEND_FROM_HUB = 1090 // DELIVERED TO SORTING HUB BY DRIVER
    const val IS_DRIVER_SORTING_HUB_WITH = 1120 // WITH DRIVER SORTING HUB
    const val IS_DRIVER_SORTING_HUB_ACCEPT = 1130 // DRIVER SORTING HUB HAS ACCEPTED FROM DRIVER HUB
    const val IS_DRIVER_SORTING_HUB_PROCESS = 1140 // DELIVERED BY DRIVER SORTING TO SEND-TO LOGISTIC
    const val IS_READY_TO_SENT_FROM_SORTING_HUB = 1150 // WAITING FOR DRIVER TO TRANSPORTER TAKE ITEM
    const val IS_SENT_TO = 1160 // ORDER IS WITH TRANSPORTER
    const val IS_UP_TOWN = 1190 // ORDER IS TRANSIT TO UP TOWN BY TRANSPORTER (WAITING ORDER RECEIVED)
    const val IS_OTW_WITH = 1180 // ORDER IS TRANSIT TO UP TOWN BY TRANSPORTER (WAITING ORDER RECEIVED)
    const val PICKED = "picked"
    const val ALLOCATED = "allocated"

    const val IS_SORT_ORDER = 1060 // IS_SORT_ORDER

    const val DELIVERED = "delivered"
    const val CONFIRMED = "confirmed"
    const val CANCELLED = "cancelled"
    const val ON_HOLD = "on_hold"
    /**
     * This value uses a hyphen where the other statuses in this group use underscores.
     */
    const val REFUNDED_ADDITIONAL = "refunded-additional"
    const val OUT_FOR_PICKUP = "out_for_pickup"
    const val OUT_FOR_DELIVERY = "out_for_delivery"
    const val REJECTED = "rejected"

    const val IS_POSTED = "is_posted"

    const val ACTION_FINISH_PACKAGE = "FINISH_PACKAGE"

// qpon new release

    const val PAYMENT_DEPOSIT = "Deposit"
    const val IS_DEPOSIT = "is_deposit"
    const val IS_REJECTED = "is_rejected"
    /**
     * This code sits between IS_CONFIRM_PICKUP (1360) and IS_ALLOCATED (1372), but it is declared
     * apart from them.
     */
    const val IS_OUT_FOR_PICKUP = 1371 //OUT_FOR_PICKUP

//  MIG RESTO
    const val _SINGLE_ORDER = "SINGLE_ORDER"

    const val NO_DRIVER = "no_driver"

    // GOSEND INSTANT STRING
    const val FINDING_DRIVER = "finding driver"
    const val ATTACHMENT = "attachment"
    const val LIMIT_PRODUCT_GROUP_LOAD = 500
}
