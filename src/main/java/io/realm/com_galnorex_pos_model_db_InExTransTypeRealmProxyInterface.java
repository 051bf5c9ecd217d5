package io.realm;

/**
 * Declares the Realm getter and setter pairs for the records InExTrans refers to by transTypeId.
 * Each has a long id, a type String, a name, a view order, a boolean active flag and an extra
 * String.
 */
public interface com_galnorex_pos_model_db_InExTransTypeRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
}
