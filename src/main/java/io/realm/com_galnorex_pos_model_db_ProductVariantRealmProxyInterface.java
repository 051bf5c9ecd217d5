package io.realm;

/**
 * Declares the Realm getter and setter pairs for a product variant, keyed by a long id. It repeats
 * Product's price, currency, loyalty and inventory fields with the same types, and has its own
 * storeId and viewOrder.
 */
public interface com_galnorex_pos_model_db_ProductVariantRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$sku();
    public void realmSet$sku(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$photoUrl();
    public void realmSet$photoUrl(String value);
    public double realmGet$marketPrice();
    public void realmSet$marketPrice(double value);
    public double realmGet$sellPrice();
    public void realmSet$sellPrice(double value);
    public String realmGet$currencyId();
    public void realmSet$currencyId(String value);
    public double realmGet$loyaltyPoints();
    public void realmSet$loyaltyPoints(double value);
    public boolean realmGet$active();
    public void realmSet$active(boolean value);
    public int realmGet$viewOrder();
    public void realmSet$viewOrder(int value);
    /**
     * The same inventory fields as Product, with the same types: an int trackInventory and the
     * doubles stockQty, lowStockAlert and holdQty.
     */
    public int realmGet$trackInventory();
    public void realmSet$trackInventory(int value);
    public double realmGet$stockQty();
    public void realmSet$stockQty(double value);
    public double realmGet$lowStockAlert();
    public void realmSet$lowStockAlert(double value);
    public double realmGet$holdQty();
    public void realmSet$holdQty(double value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    /**
     * serials is a String as on Product, but no withSerial flag exists on a variant.
     */
    public String realmGet$serials();
    public void realmSet$serials(String value);
}
