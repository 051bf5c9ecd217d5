/*
 * Carries one piece of payment detail text with two flags: whether it starts on a new line, and
 * whether it is only the payment mode name.
 */
package com.galnorex.pos.model;

public class PaymentModeDetailInfo {
    boolean isNewline;
    boolean isPaymentModeNameOnly;
    String paymentDetail;

    /**
     * The argument named isNewTransaction is stored as isNewline, which is the value isNewline()
     * returns. This form always sets the name-only flag to false.
     */
    public PaymentModeDetailInfo(boolean isNewTransaction, String paymentDetail) {
        this.isNewline = isNewTransaction;
        this.paymentDetail = paymentDetail;

        this.isPaymentModeNameOnly = false;
    }

    /**
     * Same as the two-argument form, but the caller also sets the name-only flag.
     */
    public PaymentModeDetailInfo(boolean isNewTransaction, boolean isPaymentModeNameOnly, String paymentDetail) {
        this.isNewline = isNewTransaction;
        this.isPaymentModeNameOnly = isPaymentModeNameOnly;
        this.paymentDetail = paymentDetail;
    }

    public boolean isNewline() {
        return isNewline;
    }

    public void setNewline(boolean newTransaction) {
        this.isNewline = newTransaction;
    }

    public boolean isPaymentModeNameOnly() {
        return isPaymentModeNameOnly;
    }

    public void setPaymentModeNameOnly(boolean paymentModeNameOnly) {
        this.isPaymentModeNameOnly = paymentModeNameOnly;
    }

    public String getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }
}
