/*
 * Declares the accessors for the sales order header, the largest model among these. It ties
 * together customer, cashier, payment, loyalty point, shipping and totals fields with two
 * RealmList relations, one to its order items and one to credit payments. Realm's proxy implements
 * each method, so on a managed object every getter reads the stored column and every setter writes
 * it. Getters come first and setters follow, and each field has one of each with the same type, so
 * adding a field means adding both methods with matching types.
 */
package io.realm;

import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.SalesOrderItem;

import java.util.Date;

public interface com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {
    /**
     * Loyalty point fields are doubles, so fractional points such as 12.5 can be stored and read
     * back.
     */
    public double realmGet$balancePoints();
    public double realmGet$beginningPoints();
    /**
     * Cashier, customer and server references are each kept as an id beside a String name; these
     * are separate columns and no accessor keeps them in step.
     */
    public long realmGet$cashierId();
    public String realmGet$cashierName();
    /**
     * All money fields in this interface are doubles, so sums such as 0.1 + 0.2 give
     * 0.30000000000000004, and totals need rounding before they are compared.
     */
    public double realmGet$changeAmount();
    public Date realmGet$createdAt();
    public double realmGet$creditPaymentAmount();
    /**
     * Credit payments are a RealmList of CreditPayment; on a managed order the returned list is
     * live, so adding or removing entries needs a write transaction.
     */
    public RealmList<CreditPayment> realmGet$creditPayments();
    /**
     * Currency and payment currency ids are Strings, while store, customer and cashier ids are
     * longs.
     */
    public String realmGet$currencyId();
    public String realmGet$currencySymbol();
    public String realmGet$customerCode();
    public long realmGet$customerId();
    public String realmGet$customerName();
    public long realmGet$customerTypeId();
    public String realmGet$customerTypeName();
    public long realmGet$dbId();
    public double realmGet$discountAmount();
    public String realmGet$discountName();
    public double realmGet$discountRate();
    public String realmGet$discountVoucherCode();
    public long realmGet$discountVoucherId();
    public String realmGet$dropshipContactPhone();
    public String realmGet$dropshipSenderName();
    public String realmGet$dropshipStoreName();
    public double realmGet$earnedPoints();
    public double realmGet$exchangeRate();
    public String realmGet$extra();
    public String realmGet$id();
    /**
     * The boolean field isPaid yields the accessor name realmGet$isPaid; renaming the field
     * changes both accessor names.
     */
    public boolean realmGet$isPaid();
    public String realmGet$notes();
    public double realmGet$orderAmount();
    public Date realmGet$orderDate();
    /**
     * Order items are a RealmList of SalesOrderItem, each carrying its own add-on and product
     * lists, so a full order is a three-level tree read through these getters.
     */
    public RealmList<SalesOrderItem> realmGet$orderItems();
    public String realmGet$orderNo();
    public Date realmGet$orderTime();
    /**
     * Payment fields come in two sets: the plain names and the same names ending in 2, each with
     * its own amount, mode id, mode name and ref.
     */
    public double realmGet$paymentAmount();
    public double realmGet$paymentAmount2();
    public double realmGet$paymentChargeAmount();
    public double realmGet$paymentChargeRate();
    public String realmGet$paymentCurrencyId();
    public String realmGet$paymentCurrencySymbol();
    public Date realmGet$paymentDate();
    public Date realmGet$paymentDueDate();
    public double realmGet$paymentExchangeRate();
    public long realmGet$paymentModeId();
    public long realmGet$paymentModeId2();
    public String realmGet$paymentModeName();
    public String realmGet$paymentModeName2();
    public String realmGet$paymentRef();
    public String realmGet$paymentRef2();
    /**
     * paymentTerms is an int, unlike the long ids, so it tops out at 2147483647.
     */
    public int realmGet$paymentTerms();
    /**
     * posted and postedFailed are independent booleans, so all four combinations can be stored;
     * postedAt is a separate Date that can carry null.
     */
    public boolean realmGet$posted();
    public Date realmGet$postedAt();
    public boolean realmGet$postedFailed();
    public double realmGet$redeemedAmount();
    public double realmGet$redeemedPoints();
    public String realmGet$remark();
    public double realmGet$roundedAmount();
    public long realmGet$serveById();
    public String realmGet$serveByName();
    public double realmGet$serviceChargeAmount();
    public double realmGet$serviceChargeRate();
    public String realmGet$shippingAddress();
    /**
     * Shipping city, state and subdistrict ids are ints, but country and courier ids are Strings,
     * so id types differ within the shipping group.
     */
    public int realmGet$shippingCityId();
    public String realmGet$shippingCityName();
    public double realmGet$shippingCost();
    public String realmGet$shippingCountryId();
    public String realmGet$shippingCountryName();
    public String realmGet$shippingCourierId();
    public String realmGet$shippingPhone();
    public String realmGet$shippingPostalCode();
    public String realmGet$shippingServiceType();
    public int realmGet$shippingStateId();
    public String realmGet$shippingStateName();
    public int realmGet$shippingSubdistrictId();
    public String realmGet$shippingSubdistrictName();
    public String realmGet$shippingTo();
    public String realmGet$station();
    public String realmGet$status();
    public long realmGet$storeId();
    /**
     * tableNo is a String, so its values compare as text: "10" sorts before "9".
     */
    public String realmGet$tableNo();
    public double realmGet$taxAmount();
    public double realmGet$taxRate();
    public double realmGet$tenderedAmount();
    public double realmGet$tipsAmount();
    public double realmGet$totalAmount();
    public int realmGet$totalGuest();
    public double realmGet$totalWeight();
    public Date realmGet$updatedAt();
    /**
     * From here on, each setter called on a managed order must run inside a write transaction on
     * the Realm's own thread, or Realm throws IllegalStateException.
     */
    public void realmSet$balancePoints(double value);
    public void realmSet$beginningPoints(double value);
    public void realmSet$cashierId(long value);
    public void realmSet$cashierName(String value);
    public void realmSet$changeAmount(double value);
    public void realmSet$createdAt(Date value);
    public void realmSet$creditPaymentAmount(double value);
    /**
     * This setter takes a whole RealmList; to change a single entry, the list returned by
     * realmGet$creditPayments can be edited instead.
     */
    public void realmSet$creditPayments(RealmList<CreditPayment> value);
    public void realmSet$currencyId(String value);
    public void realmSet$currencySymbol(String value);
    public void realmSet$customerCode(String value);
    public void realmSet$customerId(long value);
    public void realmSet$customerName(String value);
    public void realmSet$customerTypeId(long value);
    public void realmSet$customerTypeName(String value);
    public void realmSet$dbId(long value);
    public void realmSet$discountAmount(double value);
    public void realmSet$discountName(String value);
    public void realmSet$discountRate(double value);
    public void realmSet$discountVoucherCode(String value);
    public void realmSet$discountVoucherId(long value);
    public void realmSet$dropshipContactPhone(String value);
    public void realmSet$dropshipSenderName(String value);
    public void realmSet$dropshipStoreName(String value);
    public void realmSet$earnedPoints(double value);
    public void realmSet$exchangeRate(double value);
    public void realmSet$extra(String value);
    public void realmSet$id(String value);
    public void realmSet$isPaid(boolean value);
    public void realmSet$notes(String value);
    public void realmSet$orderAmount(double value);
    public void realmSet$orderDate(Date value);
    /**
     * As with credit payments, this setter takes the whole list of order items at once.
     */
    public void realmSet$orderItems(RealmList<SalesOrderItem> value);
    public void realmSet$orderNo(String value);
    public void realmSet$orderTime(Date value);
    public void realmSet$paymentAmount(double value);
    public void realmSet$paymentAmount2(double value);
    public void realmSet$paymentChargeAmount(double value);
    public void realmSet$paymentChargeRate(double value);
    public void realmSet$paymentCurrencyId(String value);
    public void realmSet$paymentCurrencySymbol(String value);
    public void realmSet$paymentDate(Date value);
    public void realmSet$paymentDueDate(Date value);
    public void realmSet$paymentExchangeRate(double value);
    public void realmSet$paymentModeId(long value);
    public void realmSet$paymentModeId2(long value);
    public void realmSet$paymentModeName(String value);
    public void realmSet$paymentModeName2(String value);
    public void realmSet$paymentRef(String value);
    public void realmSet$paymentRef2(String value);
    /**
     * Takes an int to match the getter; widening it to long changes the stored field type and both
     * methods.
     */
    public void realmSet$paymentTerms(int value);
    public void realmSet$posted(boolean value);
    public void realmSet$postedAt(Date value);
    public void realmSet$postedFailed(boolean value);
    public void realmSet$redeemedAmount(double value);
    public void realmSet$redeemedPoints(double value);
    public void realmSet$remark(String value);
    public void realmSet$roundedAmount(double value);
    public void realmSet$serveById(long value);
    public void realmSet$serveByName(String value);
    public void realmSet$serviceChargeAmount(double value);
    public void realmSet$serviceChargeRate(double value);
    public void realmSet$shippingAddress(String value);
    public void realmSet$shippingCityId(int value);
    public void realmSet$shippingCityName(String value);
    public void realmSet$shippingCost(double value);
    public void realmSet$shippingCountryId(String value);
    public void realmSet$shippingCountryName(String value);
    public void realmSet$shippingCourierId(String value);
    public void realmSet$shippingPhone(String value);
    public void realmSet$shippingPostalCode(String value);
    public void realmSet$shippingServiceType(String value);
    public void realmSet$shippingStateId(int value);
    public void realmSet$shippingStateName(String value);
    public void realmSet$shippingSubdistrictId(int value);
    public void realmSet$shippingSubdistrictName(String value);
    public void realmSet$shippingTo(String value);
    public void realmSet$station(String value);
    public void realmSet$status(String value);
    public void realmSet$storeId(long value);
    public void realmSet$tableNo(String value);
    public void realmSet$taxAmount(double value);
    public void realmSet$taxRate(double value);
    public void realmSet$tenderedAmount(double value);
    public void realmSet$tipsAmount(double value);
    public void realmSet$totalAmount(double value);
    public void realmSet$totalGuest(int value);
    public void realmSet$totalWeight(double value);
    /**
     * updatedAt changes only through this call; no accessor here updates it when other fields
     * change.
     */
    public void realmSet$updatedAt(Date value);
}
