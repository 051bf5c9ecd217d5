package io.realm;

/**
 * Declares the Realm getter and setter pairs for one item placed in a restaurant layout, keyed by
 * a long id. It carries an objectType String, a grid position, guest and order state, and blocking
 * state.
 */
public interface com_galnorex_pos_model_db_RestoLayoutItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$objectType();
    public void realmSet$objectType(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * row and col are ints that place the item in the grid whose size is RestoLayout's rows and
     * cols; the interface does not check them against that size.
     */
    public int realmGet$row();
    public void realmSet$row(int value);
    public int realmGet$col();
    public void realmSet$col(int value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    public int realmGet$totalGuest();
    public void realmSet$totalGuest(int value);
    /**
     * hasOrder and isBlocked are booleans, and blockedReason is a separate String.
     */
    public boolean realmGet$hasOrder();
    public void realmSet$hasOrder(boolean value);
    public boolean realmGet$isBlocked();
    public void realmSet$isBlocked(boolean value);
    public String realmGet$blockedReason();
    public void realmSet$blockedReason(String value);
}
