package io.realm;

/**
 * Declares the Realm getter and setter pairs for a payment mode. Its long id has the same type
 * that CreditPayment and MPOS use for paymentModeId; extraChargeRate is a double and paymentTypeId
 * is a String.
 */
public interface com_galnorex_pos_model_db_PaymentModeRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$paymentTypeId();
    public void realmSet$paymentTypeId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$extraChargeRate();
    public void realmSet$extraChargeRate(double value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
}
