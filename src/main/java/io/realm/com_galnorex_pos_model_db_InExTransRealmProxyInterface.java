package io.realm;

import java.util.Date;

/**
 * Declares the Realm getter and setter pairs for an InExTrans record. It uses the same String id,
 * long dbId and station trio as CreditPayment, and the same cashier, posting and timestamp fields.
 * The transaction type is held as plain values, not a link.
 */
public interface com_galnorex_pos_model_db_InExTransRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$dbId();
    public void realmSet$dbId(long value);
    public String realmGet$station();
    public void realmSet$station(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$transNo();
    public void realmSet$transNo(String value);
    public Date realmGet$transDate();
    public void realmSet$transDate(Date value);
    /**
     * transDate and transTime are two separate Date fields.
     */
    public Date realmGet$transTime();
    public void realmSet$transTime(Date value);
    public String realmGet$transSource();
    public void realmSet$transSource(String value);
    /**
     * The type is stored as a long transTypeId plus transTypeName and transTypeType Strings. These
     * match the types of InExTransType's long id, name and type, with no object link between the
     * records.
     */
    public long realmGet$transTypeId();
    public void realmSet$transTypeId(long value);
    public String realmGet$transTypeName();
    public void realmSet$transTypeName(String value);
    public String realmGet$transTypeType();
    public void realmSet$transTypeType(String value);
    /**
     * hasShiftBalance and deleted are booleans kept on the record itself.
     */
    public boolean realmGet$hasShiftBalance();
    public void realmSet$hasShiftBalance(boolean value);
    public double realmGet$amount();
    public void realmSet$amount(double value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public boolean realmGet$deleted();
    public void realmSet$deleted(boolean value);
    public long realmGet$cashierId();
    public void realmSet$cashierId(long value);
    public String realmGet$cashierName();
    public void realmSet$cashierName(String value);
    public boolean realmGet$posted();
    public void realmSet$posted(boolean value);
    public Date realmGet$postedAt();
    public void realmSet$postedAt(Date value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public String realmGet$extra();
    public void realmSet$extra(String value);
    /**
     * The currency is held only as two Strings, currencyId and currencySymbol.
     */
    public String realmGet$currencyId();
    public void realmSet$currencyId(String value);
    public String realmGet$currencySymbol();
    public void realmSet$currencySymbol(String value);
}
