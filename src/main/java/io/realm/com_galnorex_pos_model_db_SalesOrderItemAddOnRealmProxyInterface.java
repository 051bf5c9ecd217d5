/*
 * Lists a read and a write accessor for each stored field of a sales order item add-on; Realm's
 * proxy for that model implements them, so on a managed object each call goes to the database row
 * rather than to a Java field.
 */
package io.realm;

import java.util.Date;

public interface com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxyInterface {
    public Date realmGet$createdAt();
    public long realmGet$dbId();
    public boolean realmGet$deleted();
    public String realmGet$extra();
    public String realmGet$id();
    public String realmGet$name();
    /**
     * A double price keeps binary rounding: three add-ons at 0.1 sum to 0.30000000000000004.
     */
    public double realmGet$price();
    public long realmGet$productAddOnId();
    public long realmGet$productId();
    public long realmGet$storeId();
    public Date realmGet$updatedAt();
    public void realmSet$createdAt(Date value);
    public void realmSet$dbId(long value);
    public void realmSet$deleted(boolean value);
    public void realmSet$extra(String value);
    public void realmSet$id(String value);
    public void realmSet$name(String value);
    public void realmSet$price(double value);
    public void realmSet$productAddOnId(long value);
    public void realmSet$productId(long value);
    public void realmSet$storeId(long value);
    public void realmSet$updatedAt(Date value);
}
