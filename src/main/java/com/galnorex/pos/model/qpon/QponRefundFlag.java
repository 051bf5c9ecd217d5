/*
 * Two independent flags, partial and full refund, both false under the no-argument constructor;
 * nothing stops both being true at once.
 */
package com.galnorex.pos.model.qpon;

public class QponRefundFlag {
    boolean partialRefund;
    boolean fullRefund;

    public QponRefundFlag() {
    }

    public QponRefundFlag(boolean partialRefund, boolean fullRefund) {
        this.partialRefund = partialRefund;
        this.fullRefund = fullRefund;
    }

    public boolean isPartialRefund() {
        return partialRefund;
    }

    public void setPartialRefund(boolean partialRefund) {
        this.partialRefund = partialRefund;
    }

    public boolean isFullRefund() {
        return fullRefund;
    }

    public void setFullRefund(boolean fullRefund) {
        this.fullRefund = fullRefund;
    }
}
