/*
 * Mirrors the sales order item product accessors exactly, with the same fields and types, for a
 * product attached to a sales return item; Realm's proxy implements them against the database.
 */
package io.realm;

import java.util.Date;

public interface com_galnorex_pos_model_db_SalesReturnItemProductRealmProxyInterface {
    public Date realmGet$createdAt();
    public long realmGet$dbId();
    public boolean realmGet$deleted();
    public String realmGet$extra();
    public String realmGet$id();
    /**
     * productGroupId, productId and productVariantId are three independent longs.
     */
    public long realmGet$productGroupId();
    public long realmGet$productId();
    public String realmGet$itemName();
    public long realmGet$productVariantId();
    public String realmGet$itemVariantName();
    public String realmGet$itemPhotoUrl();
    /**
     * qty is a double, so a fractional value such as 0.25 can be stored.
     */
    public double realmGet$qty();
    /**
     * serialNo is a String that can carry null; no accessor checks it for uniqueness.
     */
    public String realmGet$serialNo();
    public long realmGet$storeId();
    public Date realmGet$updatedAt();
    public void realmSet$createdAt(Date value);
    public void realmSet$dbId(long value);
    public void realmSet$deleted(boolean value);
    public void realmSet$extra(String value);
    public void realmSet$id(String value);
    public void realmSet$productGroupId(long value);
    public void realmSet$productId(long value);
    public void realmSet$itemName(String value);
    public void realmSet$productVariantId(long value);
    public void realmSet$itemVariantName(String value);
    public void realmSet$itemPhotoUrl(String value);
    public void realmSet$qty(double value);
    public void realmSet$serialNo(String value);
    public void realmSet$storeId(long value);
    public void realmSet$updatedAt(Date value);
}
