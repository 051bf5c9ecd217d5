/*
 * Declares the accessors for a sales return header and its RealmList of return items, which in
 * turn hold add-on and product lists. It shares the cashier, currency, customer, station, status
 * and posting fields with the sales order header, but has no payment, shipping or point redemption
 * fields, holding refundedPoints and subtotal, additional and total amounts instead.
 */
package io.realm;

import com.galnorex.pos.model.db.SalesReturnItem;

import java.util.Date;

public interface com_galnorex_pos_model_db_SalesReturnRealmProxyInterface {
    public double realmGet$additionalAmount();
    public String realmGet$additionalDescription();
    public long realmGet$cashierId();
    public String realmGet$cashierName();
    public Date realmGet$createdAt();
    public String realmGet$currencyId();
    public String realmGet$currencySymbol();
    public String realmGet$customerCode();
    public long realmGet$customerId();
    public String realmGet$customerName();
    public long realmGet$customerTypeId();
    public String realmGet$customerTypeName();
    public long realmGet$dbId();
    public double realmGet$exchangeRate();
    public String realmGet$extra();
    public String realmGet$id();
    public String realmGet$notes();
    /**
     * There is no link field to a sales order here; orderNo is only a stored String.
     */
    public String realmGet$orderNo();
    /**
     * posted and postedFailed are two independent booleans, so both can be true at once.
     */
    public boolean realmGet$posted();
    public Date realmGet$postedAt();
    public boolean realmGet$postedFailed();
    public double realmGet$refundedPoints();
    /**
     * returnDate and returnTime are two separate Date columns, each able to carry null.
     */
    public Date realmGet$returnDate();
    public String realmGet$returnNo();
    public Date realmGet$returnTime();
    public String realmGet$station();
    public String realmGet$status();
    public long realmGet$storeId();
    /**
     * subtotalAmount, additionalAmount and totalAmount are each stored; no accessor computes
     * totalAmount from the others.
     */
    public double realmGet$subtotalAmount();
    public double realmGet$totalAmount();
    public Date realmGet$updatedAt();
    public void realmSet$additionalAmount(double value);
    public void realmSet$additionalDescription(String value);
    public void realmSet$cashierId(long value);
    public void realmSet$cashierName(String value);
    public void realmSet$createdAt(Date value);
    public void realmSet$currencyId(String value);
    public void realmSet$currencySymbol(String value);
    public void realmSet$customerCode(String value);
    public void realmSet$customerId(long value);
    public void realmSet$customerName(String value);
    public void realmSet$customerTypeId(long value);
    public void realmSet$customerTypeName(String value);
    public void realmSet$dbId(long value);
    public void realmSet$exchangeRate(double value);
    public void realmSet$extra(String value);
    public void realmSet$id(String value);
    public void realmSet$notes(String value);
    public void realmSet$orderNo(String value);
    public void realmSet$posted(boolean value);
    public void realmSet$postedAt(Date value);
    public void realmSet$postedFailed(boolean value);
    public void realmSet$refundedPoints(double value);
    public void realmSet$returnDate(Date value);
    public void realmSet$returnNo(String value);
    public void realmSet$returnTime(Date value);
    public void realmSet$station(String value);
    public void realmSet$status(String value);
    public void realmSet$storeId(long value);
    public void realmSet$subtotalAmount(double value);
    public void realmSet$totalAmount(double value);
    public void realmSet$updatedAt(Date value);
    /**
     * The returnItems getter on a managed return gives a live list, while the setter takes a whole
     * RealmList at once.
     */
    public RealmList<SalesReturnItem> realmGet$returnItems();
    public void realmSet$returnItems(RealmList<SalesReturnItem> value);
}
