/*
 * Carries a shift's monetary breakdown as doubles that Gson fills from snake_case JSON keys, each
 * with a matching getter and setter. No figure is derived here: totalSales is stored as received
 * and is not recomputed from subTotal, the discounts, charges, tax or the other amounts. A caller
 * that changes one field must keep any related total consistent itself. Any key missing from the
 * JSON leaves its field at 0.0.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ShiftBalanceExtra {
    /**
     * Held exactly as sent; no setter in this class adjusts it when a component amount changes.
     */
    @SerializedName("total_sales")
    private double totalSales;
    @SerializedName("sub_total")
    private double subTotal;
    /**
     * The item-level discount is kept in its own field under its own JSON key, apart from
     * discountAmount, and neither setter touches the other value.
     */
    @SerializedName("discount_item_amount")
    private double discountItemAmount;
    @SerializedName("discount_amount")
    private double discountAmount;
    @SerializedName("service_charge_amount")
    private double serviceChargeAmount;
    @SerializedName("tax_amount")
    private double taxAmount;
    /**
     * Filled from redeemed_amount and only read back through its getter; nothing here subtracts it
     * from or adds it to another amount.
     */
    @SerializedName("redeemed_amount")
    private double redeemedAmount;
    @SerializedName("shipping_cost")
    private double shippingCost;
    @SerializedName("rounded_amount")
    private double roundedAmount;
    @SerializedName("payment_charge_amount")
    private double paymentChargeAmount;
    /**
     * Held as given under return_amount; the class applies no sign convention, so whether the
     * value is positive or negative depends entirely on the JSON that fills it.
     */
    @SerializedName("return_amount")
    private double returnAmount;

    public double getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(double totalSales) {
        this.totalSales = totalSales;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public double getDiscountItemAmount() {
        return discountItemAmount;
    }

    public void setDiscountItemAmount(double discountItemAmount) {
        this.discountItemAmount = discountItemAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(double serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getRedeemedAmount() {
        return redeemedAmount;
    }

    public void setRedeemedAmount(double redeemedAmount) {
        this.redeemedAmount = redeemedAmount;
    }

    public double getRoundedAmount() {
        return roundedAmount;
    }

    public void setRoundedAmount(double roundedAmount) {
        this.roundedAmount = roundedAmount;
    }

    public double getPaymentChargeAmount() {
        return paymentChargeAmount;
    }

    public void setPaymentChargeAmount(double paymentChargeAmount) {
        this.paymentChargeAmount = paymentChargeAmount;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }
}
