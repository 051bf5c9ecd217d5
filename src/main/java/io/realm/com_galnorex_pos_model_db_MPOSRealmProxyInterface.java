package io.realm;

/**
 * Declares the Realm getter and setter pairs for an MPOS record, keyed by a String id, with a
 * boolean activated flag. Its payment mode is a long id beside a name String, the same long type
 * as PaymentMode's id.
 */
public interface com_galnorex_pos_model_db_MPOSRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$activated();
    public void realmSet$activated(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public long realmGet$paymentModeId();
    public void realmSet$paymentModeId(long value);
    public String realmGet$paymentModeName();
    public void realmSet$paymentModeName(String value);
}
