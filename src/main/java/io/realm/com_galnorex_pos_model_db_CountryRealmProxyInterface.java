/*
 * Declares the Realm getter and setter pairs for a country. Its id is a String, the same type
 * Customer uses for countryId.
 */
package io.realm;

public interface com_galnorex_pos_model_db_CountryRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public int realmGet$active();
    public void realmSet$active(int value);
}
