// Stand-in for the payment SDK's com.prirerio.android.sdk.bean.TransactionType (not served): the
// payment type of a transaction, with the constants the in-tree SDK code names. getValue() is the
// constant's name.
package com.prirerio.android.sdk.bean;

public enum TransactionType {
    CASH,
    INSTALLMENT,
    QR,
    TCASH_QR,
    DANA_QR,
    GOPAY_QR,
    SHOPEEPAY_QR,
    KREDIVO_QR,
    DIMOPAY,
    VOSPAY,
    VA_TRANSFER,
    MINIATM_TRANSFER;

    public String getValue() {
        return name();
    }
}
