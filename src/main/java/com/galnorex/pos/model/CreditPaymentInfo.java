/*
 * Mutable holder for a yes/no flag and two timestamp strings, with no parsing or validation.
 */
package com.galnorex.pos.model;

public class CreditPaymentInfo {

    /**
     * With the no-argument constructor the flag starts false and both strings start null.
     */
    boolean isHas;
    String createdTs;
    String expiredTs;

    public CreditPaymentInfo() {
    }

    public CreditPaymentInfo(boolean isHas, String createdTs, String expiredTs) {
        this.isHas = isHas;
        this.createdTs = createdTs;
        this.expiredTs = expiredTs;
    }


    public boolean isHas() {
        return isHas;
    }

    /**
     * Assigns the field directly, so it pairs with isHas as its bean-style setter.
     */
    public void setHas(boolean has) {
        isHas = has;
    }

    public String getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(String createdTs) {
        this.createdTs = createdTs;
    }

    public String getExpiredTs() {
        return expiredTs;
    }

    public void setExpiredTs(String expiredTs) {
        this.expiredTs = expiredTs;
    }
}
