/*
 * Lists the kinds of transaction and gives each one a fixed two-digit code string through getId,
 * which turns a constant into the code sent or stored for it.
 */
package com.lorraro;

public enum TransType {
    SALE,
    SALE_OTHER_AMOUNT,
    REFUND,
    RELEASE_CARDVER,
    CARDVER,
    PAYMENT_FLAZZ,
    VOID_SALE,
    ADJUSMENT,
    SALE_CONTACTLESS,
    ECHO_TEST,
    REPRINT,
    INQUIRY_ALL,
    TOP_UP_FLAZZ,
    CASH_TOP_UP,
    GET_INFO,
    BALANCE_INQUIRY_FLAZZ,
    SETTLEMENT,
    PAYMENT_QRIS,
    INQUIRY_QRIS,
    ;

    /**
     * The codes are not in declaration order and have gaps. SETTLEMENT returns "10" although it is
     * declared after BALANCE_INQUIRY_FLAZZ ("36"), and codes such as "07", "09" and "11" belong to
     * no constant. Every constant has its own case, so the trailing return null is reached only by
     * a constant added without a case.
     */
    public String getId() {
        switch (this) {
            case SALE:
                return "01";
            case SALE_OTHER_AMOUNT:
                return "02";
            case REFUND:
                return "03";
            case RELEASE_CARDVER:
                return "04";
            case CARDVER:
                return "05";
            case PAYMENT_FLAZZ:
                return "06";
            case VOID_SALE:
                return "08";
            case ADJUSMENT:
                return "12";
            case SALE_CONTACTLESS:
                return "13";
            case ECHO_TEST:
                return "17";
            case REPRINT:
                return "19";
            case INQUIRY_ALL:
                return "20";
            case TOP_UP_FLAZZ:
                return "21";
            case CASH_TOP_UP:
                return "22";
            case GET_INFO:
                return "23";
            case BALANCE_INQUIRY_FLAZZ:
                return "36";
            case SETTLEMENT:
                return "10";
            case PAYMENT_QRIS:
                return "31";
            case INQUIRY_QRIS:
                return "32";
        }
        return null;
    }
}
