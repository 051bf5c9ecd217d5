package io.realm;

import java.util.Date;

/**
 * Declares the Realm getter and setter pairs for a discount voucher, keyed by a long id. It holds
 * the voucher's scope (which customers, products and combos), its validity window, an order
 * minimum, and both a discount rate and a discount amount.
 */
public interface com_galnorex_pos_model_db_DiscountVoucherRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    /**
     * validForAllCustomers is an int, as are the other validForAll fields, noExpiry,
     * oncePerCustomer and showInPOS; only active is a boolean.
     */
    public int realmGet$validForAllCustomers();
    public void realmSet$validForAllCustomers(int value);
    /**
     * validCustomerIds and the other valid...Ids fields are single Strings, not lists or links, so
     * any structure inside them is up to the code that reads and writes them.
     */
    public String realmGet$validCustomerIds();
    public void realmSet$validCustomerIds(String value);
    public String realmGet$validCustomerTypeIds();
    public void realmSet$validCustomerTypeIds(String value);
    public int realmGet$validForAllProducts();
    public void realmSet$validForAllProducts(int value);
    public int realmGet$validForAllProductCombos();
    public void realmSet$validForAllProductCombos(int value);
    public String realmGet$validProductIds();
    public void realmSet$validProductIds(String value);
    public String realmGet$validProductGroupIds();
    public void realmSet$validProductGroupIds(String value);
    public String realmGet$validProductComboIds();
    public void realmSet$validProductComboIds(String value);
    public int realmGet$noExpiry();
    public void realmSet$noExpiry(int value);
    public Date realmGet$activeDate();
    public void realmSet$activeDate(Date value);
    public Date realmGet$expiryDate();
    public void realmSet$expiryDate(Date value);
    public int realmGet$oncePerCustomer();
    public void realmSet$oncePerCustomer(int value);
    /**
     * minOrderAmount, discountRate and discountAmount are doubles; the interface holds both a rate
     * and an amount without saying how they combine.
     */
    public double realmGet$minOrderAmount();
    public void realmSet$minOrderAmount(double value);
    public double realmGet$discountRate();
    public void realmSet$discountRate(double value);
    public double realmGet$discountAmount();
    public void realmSet$discountAmount(double value);
    public int realmGet$showInPOS();
    public void realmSet$showInPOS(int value);
}
