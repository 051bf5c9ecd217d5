package io.realm;

import java.util.Date;

/**
 * Declares the Realm getter and setter pairs for a custom item: a String id, a name, a long
 * storeId and a createdAt Date.
 */
public interface com_galnorex_pos_model_db_CustomItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
