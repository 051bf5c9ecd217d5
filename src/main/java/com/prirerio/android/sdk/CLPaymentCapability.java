package com.prirerio.android.sdk;

/**
 * Holds one capability object per payment type. There is no constructor, so every field starts
 * null and stays null until its setter is called. Callers must null-check each getter.
 */
public class CLPaymentCapability {
    private CLCashPay cashPay;
    private CLDebitPay debitPay;
    private CLCreditPay creditPay;
    private CLLocalCardPay localCardPay;
    private CLInternationalCardPay internationalCardPay;
    private CLDimoPay dimoPay;
    private CLMiniAtm miniAtm;
    private CLInstallmentPay installmentPay;
    private CLTcashQRPay tcashQrPay;
    private CLGoPayQR gopayQR;
    private CLOvoPushToPay ovoPushToPay;
    private CLKredivoPay kredivoPay;
    private CLDanaQrPay danaQrPay;
    private CLShopeePayQR shopeePayQR;
    private CLVirtualAccount vaTransfer;
    private CLVospay vosPay;

    /** Return payment capability object instance for enable or disable cash payment capability */
    public CLCashPay getCashPay() {
        // Returns the stored instance itself, so changes made through it show up in this
        // capability.
        return cashPay;
    }

    /** Parse payment capability object instance for enable or disable cash payment capability */
    public void setCashPay(CLCashPay cashPay) {
        // The instance is stored as given, not copied, so later changes through the caller's
        // reference show up here. Passing null clears it. The same holds for every setter below.
        this.cashPay = cashPay;
    }

    /** Return payment capability object instance for enable or disable credit payment capability */
    public CLCreditPay getCreditPay() {
        return creditPay;
    }

    /** Parse payment capability object instance for enable or disable credit payment capability */
    public void setCreditPay(CLCreditPay creditPay) {
        this.creditPay = creditPay;
    }

    /** Return payment capability object instance for enable or disable debit payment capability */
    public CLDebitPay getDebitPay() {
        return debitPay;
    }

    /** Parse payment capability object instance for enable or disable debit payment capability */
    public void setDebitPay(CLDebitPay debitPay) {
        this.debitPay = debitPay;
    }

    /** Return payment capability object instance for enable or disable local card payment capability */
    public CLLocalCardPay getLocalCardPay() {
        return localCardPay;
    }

    /** Parse payment capability object instance for enable or disable local card payment capability */
    public void setLocalCardPay(CLLocalCardPay localCardPay) {
        this.localCardPay = localCardPay;
    }

    /** Return payment capability object instance for enable or disable international card payment capability */
    public CLInternationalCardPay getInternationalCardPay() {
        return internationalCardPay;
    }

    /** Parse payment capability object instance for enable or disable international card payment capability */
    public void setInternationalCardPay(CLInternationalCardPay internationalCardPay) {
        this.internationalCardPay = internationalCardPay;
    }

    /** Return payment capability object instance for enable or disable Dimo payment capability */
    public CLDimoPay getDimoPay() {
        return dimoPay;
    }

    /** Parse payment capability object instance for enable or disable Dimo payment capability */
    public void setDimoPay(CLDimoPay dimoPay) {
        this.dimoPay = dimoPay;
    }

    /** Return payment capability object instance for enable or disable mini atm payment capability */
    public CLMiniAtm getMiniAtm() {
        return miniAtm;
    }

    /** Parse payment capability object instance for enable or disable mini atm payment capability */
    public void setMiniAtm(CLMiniAtm miniAtm) {
        this.miniAtm = miniAtm;
    }

    /** Return payment capability object instance for enable or disable installment payment capability */
    public CLInstallmentPay getInstallmentPay() {
        return installmentPay;
    }

    /** Parse payment capability object instance for enable or disable installment payment capability  */
    public void setInstallmentPay(CLInstallmentPay installmentPay) {
        this.installmentPay = installmentPay;
    }

    /** Return payment capability object instance for enable or disable tcash QR payment capability */
    public CLTcashQRPay getTcashQrPay() {
        return tcashQrPay;
    }

    /** Parse payment capability object instance for enable or disable tcash QR payment capability */
    public void setTcashQrPay(CLTcashQRPay tcashQrPay) {
        this.tcashQrPay = tcashQrPay;
    }

    /** Return payment capability object instance for enable or disable goPay QR payment capability */
    public CLGoPayQR getGopayQR() {
        return gopayQR;
    }

    /** Parse payment capability object instance for enable or disable goPay QR payment capability */
    public void setGopayQR(CLGoPayQR gopayQR) {
        this.gopayQR = gopayQR;
    }

    /** Return payment capability object instance for enable or disable push to pay or mpay payment capability */
    public CLOvoPushToPay getOvoPushToPay() {
        return ovoPushToPay;
    }

    /** Parse payment capability object instance for enable or disable push to pay or mpay payment capability */
    public void setOvoPushToPay(CLOvoPushToPay ovoPushToPay) {
        this.ovoPushToPay = ovoPushToPay;
    }

    /** Return payment capability object instance for enable or disable kredivoPay payment capability */
    public CLKredivoPay getKredivoPay() {
        return kredivoPay;
    }

    /** Parse payment capability object instance for enable or disable kredivoPay payment capability */
    public void setKredivoPay(CLKredivoPay kredivoPay) {
        this.kredivoPay = kredivoPay;
    }

    /** Return payment capability object instance for enable or disable danaQrPay payment capability */
    public CLDanaQrPay getDanaQrPay() {
        return danaQrPay;
    }

    /** Parse payment capability object instance for enable or disable danaQrPay payment capability */
    public void setDanaQrPay(CLDanaQrPay danaQrPay) {
        this.danaQrPay = danaQrPay;
    }

    /** Return payment capability object instance for enable or disable shopeePayQR payment capability */
    public CLShopeePayQR getShopeePayQR() {
        return shopeePayQR;
    }

    /** Parse payment capability object instance for enable or disable shopeePayQR payment capability */
    public void setShopeePayQR(CLShopeePayQR shopeePayQR) {
        this.shopeePayQR = shopeePayQR;
    }

    /** Return payment capability object instance for enable or disable virtual account payment capability */
    public CLVirtualAccount getVaTransfer() {
        // Adding schemes or labels to the returned object changes this capability directly, since
        // no copy is made.
        return vaTransfer;
    }

    /** Parse payment capability object instance for enable or disable virtual account payment capability */
    public void setVaTransfer(CLVirtualAccount vaTransfer) {
        // The account passed in may still have null scheme and label sets.
        this.vaTransfer = vaTransfer;
    }

    /** Return payment capability object instance for enable or disable VOSPay payment capability */
    public CLVospay getVosPay() {
        return vosPay;
    }

    /** Parse payment capability object instance for enable or disable VOSPay payment capability */
    public void setVosPay(CLVospay vosPay) {
        // CLVospay has a protected constructor, so code outside this package gets one only through
        // a subclass.
        this.vosPay = vosPay;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order than they are declared: tcashQrPay comes before
        // dimoPay, and miniAtm comes after installmentPay. Unset fields print as "null". Each
        // value's own toString is used, so the output depends on those classes.
        return "CLPaymentCapability{" +
                "cashPay=" + cashPay +
                ", debitPay=" + debitPay +
                ", creditPay=" + creditPay +
                ", localCardPay=" + localCardPay +
                ", internationalCardPay=" + internationalCardPay +
                ", tcashQrPay=" + tcashQrPay +
                ", dimoPay=" + dimoPay +
                ", installmentPay=" + installmentPay +
                ", miniAtm=" + miniAtm +
                ", ovoPushToPay=" + ovoPushToPay +
                ", gopayQR=" + gopayQR +
                ", kredivoPay=" + kredivoPay +
                ", danaQrPay=" + danaQrPay +
                ", shopeePayQR=" + shopeePayQR +
                ", vaTransfer=" + vaTransfer +
                ", vosPay=" + vosPay +
                '}';
    }
}
