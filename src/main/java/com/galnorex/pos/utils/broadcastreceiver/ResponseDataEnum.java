package com.galnorex.pos.utils.broadcastreceiver;

/**
 * Keys of the transaction map that the payment app sends back with a successful payment.
 */
public enum ResponseDataEnum {
    MERCHANT_TRX_ID("com.prirerio.android.api.field.MERCHANT_TRX_ID"),
    PRIRERIO_TRX_ID("com.prirerio.android.api.field.PRIRERIO_TRX_ID"),
    AMOUNT("com.prirerio.android.api.field.AMOUNT"),
    TRANSACTION_TYPE("com.prirerio.android.api.field.TRANSACTION_TYPE"),
    PAYMENT_NAME("com.prirerio.android.api.field.PAYMENT_NAME"),
    DESCRIPTION("com.prirerio.android.api.field.DESCRIPTION");

    private final String value;

    ResponseDataEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
