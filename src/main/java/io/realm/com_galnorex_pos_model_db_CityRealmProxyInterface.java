/*
 * Declares the Realm getter and setter pairs for the five fields of a city. id and stateId are
 * ints, and active is an int rather than a boolean.
 */
package io.realm;

public interface com_galnorex_pos_model_db_CityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public int realmGet$active();
    public void realmSet$active(int value);
    public int realmGet$stateId();
    public void realmSet$stateId(int value);
}
