/*
 * Declares the accessors for a sales return item, with two RealmList relations to its add-ons and
 * products. Its fields largely match the sales order item, but it adds maxQty, orderItemId and
 * reason and has no originalPrice, refundedQty, weight or totalWeight, so code that copies an
 * order item into a return item has to skip or fill those.
 */
package io.realm;

import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.db.SalesReturnItemProduct;

import java.util.Date;

public interface com_galnorex_pos_model_db_SalesReturnItemRealmProxyInterface {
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
    /**
     * maxQty and qty are separate doubles; the setters store any value, so nothing here keeps qty
     * within maxQty.
     */
    public double realmGet$maxQty();
    public String realmGet$notes();
    /**
     * orderItemId is a String, the same type as the id accessor of the sales order item, not the
     * long dbId.
     */
    public String realmGet$orderItemId();
    public double realmGet$price();
    public long realmGet$productComboId();
    public long realmGet$productGroupId();
    public long realmGet$productId();
    public long realmGet$productVariantId();
    public double realmGet$qty();
    /**
     * reason is a free String and can carry null.
     */
    public String realmGet$reason();
    public String realmGet$serialNo();
    public long realmGet$storeId();
    public double realmGet$totalLoyaltyPoints();
    public Date realmGet$updatedAt();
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
    public void realmSet$maxQty(double value);
    public void realmSet$notes(String value);
    public void realmSet$orderItemId(String value);
    public void realmSet$price(double value);
    public void realmSet$productComboId(long value);
    public void realmSet$productGroupId(long value);
    public void realmSet$productId(long value);
    public void realmSet$productVariantId(long value);
    public void realmSet$qty(double value);
    public void realmSet$reason(String value);
    public void realmSet$serialNo(String value);
    public void realmSet$storeId(long value);
    public void realmSet$totalLoyaltyPoints(double value);
    public void realmSet$updatedAt(Date value);
    /**
     * On a managed return item the list getters return database-backed lists; edits to them, like
     * every setter call, need a write transaction.
     */
    public RealmList<SalesReturnItemAddOn> realmGet$returnItemAddOns();
    public void realmSet$returnItemAddOns(RealmList<SalesReturnItemAddOn> value);
    public RealmList<SalesReturnItemProduct> realmGet$returnItemProducts();
    public void realmSet$returnItemProducts(RealmList<SalesReturnItemProduct> value);
}
