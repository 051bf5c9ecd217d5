/*
 * Declares get and set pairs for a record of payment mode amounts with an id, store id, timestamps
 * and a deleted flag; Realm's proxy backs them with database columns.
 */
package io.realm;

import java.util.Date;

public interface com_galnorex_pos_model_db_ShiftBalanceAdditionalRealmProxyInterface {
    /**
     * Each amount is its own stored double; no accessor derives one from another, so
     * differenceAmount changes only through its own setter.
     */
    public double realmGet$actualAmount();
    public Date realmGet$createdAt();
    public long realmGet$dbId();
    public boolean realmGet$deleted();
    public double realmGet$differenceAmount();
    public double realmGet$expectedAmount();
    public String realmGet$extra();
    public String realmGet$id();
    /**
     * paymentModeId is a long and paymentModeName a String kept beside it; the setters do not keep
     * the two in step.
     */
    public long realmGet$paymentModeId();
    public String realmGet$paymentModeName();
    public double realmGet$refundAmount();
    public double realmGet$salesAmount();
    public long realmGet$storeId();
    public Date realmGet$updatedAt();
    public double realmGet$voidAmount();
    public void realmSet$actualAmount(double value);
    public void realmSet$createdAt(Date value);
    public void realmSet$dbId(long value);
    public void realmSet$deleted(boolean value);
    public void realmSet$differenceAmount(double value);
    public void realmSet$expectedAmount(double value);
    public void realmSet$extra(String value);
    public void realmSet$id(String value);
    public void realmSet$paymentModeId(long value);
    public void realmSet$paymentModeName(String value);
    public void realmSet$refundAmount(double value);
    public void realmSet$salesAmount(double value);
    public void realmSet$storeId(long value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$voidAmount(double value);
}
