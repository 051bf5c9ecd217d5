package io.realm;

/**
 * Declares the Realm getter and setter pairs for a product combo, keyed by a long id. It carries
 * the same price, currency, loyalty and active fields as Product, but no inventory fields.
 */
public interface com_galnorex_pos_model_db_ProductComboRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$sku();
    public void realmSet$sku(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    public double realmGet$weight();
    public void realmSet$weight(double value);
    public double realmGet$marketPrice();
    public void realmSet$marketPrice(double value);
    public double realmGet$sellPrice();
    public void realmSet$sellPrice(double value);
    public String realmGet$currencyId();
    public void realmSet$currencyId(String value);
    /**
     * sellPriceDynamic is an int, while weight, the two prices and loyaltyPoints are doubles.
     */
    public int realmGet$sellPriceDynamic();
    public void realmSet$sellPriceDynamic(int value);
    public double realmGet$loyaltyPoints();
    public void realmSet$loyaltyPoints(double value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    /**
     * items is a single String rather than a RealmList, so the combo's contents are not stored as
     * Realm links.
     */
    public String realmGet$items();
    public void realmSet$items(String value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
}
