package io.realm;

/**
 * Declares the Realm getter and setter pairs for a product group. parentId is a long value, not an
 * object link, while Product and Printer link to this type directly.
 */
public interface com_galnorex_pos_model_db_ProductGroupRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$parentId();
    public void realmSet$parentId(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
}
