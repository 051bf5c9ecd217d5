/*
 * Declares the accessors for a sales order item: scalar fields as get and set pairs, plus two
 * RealmList relations that hold the item's add-ons and products. Realm's proxy implements every
 * method here, so on a managed object the scalar getters read the current stored value and the
 * list getters return lists backed by the database. Calling any setter on a managed object, or
 * changing a returned list, needs an open write transaction on the thread that owns the Realm, or
 * Realm throws IllegalStateException.
 */
package io.realm;

import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.util.Date;

public interface com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface {
    public double realmGet$addOnPrice();
    public double realmGet$amount();
    public Date realmGet$createdAt();
    public long realmGet$dbId();
    public boolean realmGet$deleted();
    public double realmGet$discountAmount();
    public double realmGet$discountRate();
    public String realmGet$extra();
    public String realmGet$id();
    public String realmGet$itemName();
    public String realmGet$itemPhotoUrl();
    public String realmGet$itemVariantName();
    public double realmGet$loyaltyPoints();
    public String realmGet$notes();
    public double realmGet$originalPrice();
    public double realmGet$price();
    public long realmGet$productComboId();
    public long realmGet$productGroupId();
    public long realmGet$productId();
    public long realmGet$productVariantId();
    /**
     * qty and refundedQty are independent doubles; no accessor keeps refundedQty at or below qty.
     */
    public double realmGet$qty();
    public double realmGet$refundedQty();
    public String realmGet$serialNo();
    public long realmGet$storeId();
    public double realmGet$totalLoyaltyPoints();
    /**
     * totalWeight and weight are both stored; neither accessor derives one from the other or from
     * qty.
     */
    public double realmGet$totalWeight();
    public Date realmGet$updatedAt();
    public double realmGet$weight();
    public void realmSet$addOnPrice(double value);
    public void realmSet$amount(double value);
    public void realmSet$createdAt(Date value);
    public void realmSet$dbId(long value);
    public void realmSet$deleted(boolean value);
    public void realmSet$discountAmount(double value);
    public void realmSet$discountRate(double value);
    public void realmSet$extra(String value);
    public void realmSet$id(String value);
    public void realmSet$itemName(String value);
    public void realmSet$itemPhotoUrl(String value);
    public void realmSet$itemVariantName(String value);
    public void realmSet$loyaltyPoints(double value);
    public void realmSet$notes(String value);
    public void realmSet$originalPrice(double value);
    public void realmSet$price(double value);
    public void realmSet$productComboId(long value);
    public void realmSet$productGroupId(long value);
    public void realmSet$productId(long value);
    public void realmSet$productVariantId(long value);
    public void realmSet$qty(double value);
    public void realmSet$refundedQty(double value);
    public void realmSet$serialNo(String value);
    public void realmSet$storeId(long value);
    public void realmSet$totalLoyaltyPoints(double value);
    public void realmSet$totalWeight(double value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$weight(double value);
    /**
     * Products and add-ons are separate lists of different model types, so each has its own getter
     * and setter pair, and code walking an item must read both.
     */
    public RealmList<SalesOrderItemAddOn> realmGet$orderItemAddOns();
    public void realmSet$orderItemAddOns(RealmList<SalesOrderItemAddOn> value);
    public RealmList<SalesOrderItemProduct> realmGet$orderItemProducts();
    public void realmSet$orderItemProducts(RealmList<SalesOrderItemProduct> value);
}
