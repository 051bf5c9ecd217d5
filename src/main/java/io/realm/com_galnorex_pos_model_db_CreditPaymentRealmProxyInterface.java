/*
 * Declares the Realm getter and setter pairs for a credit payment record. Each field is read
 * through realmGet$ and written through realmSet$ with the field's own type. The payment mode and
 * the cashier are each kept as an id beside a name String, not as object links.
 */
package io.realm;

import java.util.Date;

public interface com_galnorex_pos_model_db_CreditPaymentRealmProxyInterface {
    /**
     * Two identifiers sit side by side, a String id and a long dbId, along with a station String;
     * InExTrans has the same three fields.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public long realmGet$dbId();
    public void realmSet$dbId(long value);
    public String realmGet$station();
    public void realmSet$station(String value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$orderNo();
    public void realmSet$orderNo(String value);
    public Date realmGet$paymentDate();
    public void realmSet$paymentDate(Date value);
    public double realmGet$paymentAmount();
    public void realmSet$paymentAmount(double value);
    public String realmGet$notes();
    public void realmSet$notes(String value);
    public long realmGet$paymentModeId();
    public void realmSet$paymentModeId(long value);
    public String realmGet$paymentModeName();
    public void realmSet$paymentModeName(String value);
    public String realmGet$paymentRef();
    public void realmSet$paymentRef(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public long realmGet$cashierId();
    public void realmSet$cashierId(long value);
    public String realmGet$cashierName();
    public void realmSet$cashierName(String value);
    /**
     * posted is a boolean, and postedAt is a separate Date; nothing in this interface ties the two
     * together.
     */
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
}
