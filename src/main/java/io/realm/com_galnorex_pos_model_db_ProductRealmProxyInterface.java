package io.realm;

import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.ProductVariant;

/**
 * Declares the Realm getter and setter pairs for a product, keyed by a long id. It has pricing
 * fields, one group link, inventory counts, add-on and tier data held as Strings, and a RealmList
 * of variants. Variants repeat the pricing and inventory fields with the same types.
 */
public interface com_galnorex_pos_model_db_ProductRealmProxyInterface {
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
     * sellPriceDynamic, isPopular, trackInventory and withSerial are ints, while active, hasAddOn,
     * deleted, hasVariant and favorite are booleans.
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
    public int realmGet$isPopular();
    public void realmSet$isPopular(int value);
    /**
     * A single object link to a ProductGroup; as a Realm link it may be null.
     */
    public ProductGroup realmGet$productGroup();
    public void realmSet$productGroup(ProductGroup value);
    public int realmGet$trackInventory();
    public void realmSet$trackInventory(int value);
    /**
     * stockQty, lowStockAlert and holdQty are doubles, so quantities are not limited to whole
     * numbers.
     */
    public double realmGet$stockQty();
    public void realmSet$stockQty(double value);
    public double realmGet$lowStockAlert();
    public void realmSet$lowStockAlert(double value);
    public double realmGet$holdQty();
    public void realmSet$holdQty(double value);
    public boolean realmGet$hasAddOn();
    public void realmSet$hasAddOn(boolean value);
    /**
     * addOns, priceTiers, orderNotes and serials are single Strings, not links, so their inner
     * structure is up to the code that uses them; hasAddOn and withSerial are flags kept
     * separately.
     */
    public String realmGet$addOns();
    public void realmSet$addOns(String value);
    public String realmGet$priceTiers();
    public void realmSet$priceTiers(String value);
    public String realmGet$orderNotes();
    public void realmSet$orderNotes(String value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public String realmGet$variantLabel();
    public void realmSet$variantLabel(String value);
    /**
     * A to-many link held as a RealmList of ProductVariant. It sits beside a hasVariant boolean
     * and a variantLabel String, and the interface does not keep them in step.
     */
    public RealmList<ProductVariant> realmGet$variants();
    public void realmSet$variants(RealmList<ProductVariant> value);
    public boolean realmGet$hasVariant();
    public void realmSet$hasVariant(boolean value);
    public boolean realmGet$favorite();
    public void realmSet$favorite(boolean value);
    public int realmGet$withSerial();
    public void realmSet$withSerial(int value);
    public String realmGet$serials();
    public void realmSet$serials(String value);
}
