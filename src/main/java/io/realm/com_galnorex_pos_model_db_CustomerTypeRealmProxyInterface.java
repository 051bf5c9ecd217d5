package io.realm;

/**
 * Declares the Realm getter and setter pairs for a customer type. Its id is an int, and Customer
 * reaches this type as an object through realmGet$customerType.
 */
public interface com_galnorex_pos_model_db_CustomerTypeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
}
