/*
 * Stores one sales order as a Realm object whose fields map to JSON keys through Gson, and derives
 * item lists, tax splits and values held in a free-form JSON string from it. Each plain getter and
 * setter goes through its realmGet$/realmSet$ pair, so the same code reads plain fields on an
 * unmanaged copy and database values on a managed proxy. The postedAt time splits line items into
 * additional ones (created after it) and cancelled ones (created before it, updated after it); the
 * list helpers apply their filters only when the item list is managed and otherwise return the raw
 * list. Many helpers parse the extra string afresh on each call and expect it to be empty or a
 * JSON object, while the writers merge keys into it and either store it back or return the new
 * text. The *Custom methods copy items, sub-products and add-ons field by field into
 * SalesOrderItemCustom objects, and the DineInTakeAway variants always return two lists, dine-in
 * first and take-away second.
 */
package com.galnorex.pos.model.db;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import android.content.Context;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.qpon.OppoCoupon;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.model.qpon.QponPrint;
import com.galnorex.pos.utils.Helper;
import io.realm.RealmResults;
import io.realm.Sort;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.AdditionalCancelledCallback;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineItemDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.FreeItemExtra;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.utils.ManipulationOrder;
import java.lang.reflect.Type;
import com.galnorex.pos.model.CreditPaymentCustom;
import com.google.gson.JsonNull;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.shipper.SelfExtra;
import com.galnorex.pos.model.socket.Detail;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {
    /**
     * Realm primary key, so no two stored orders may share it; the constructor fills it with a
     * random UUID string, and Gson reads and writes it under the JSON key id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Numeric id kept beside the string key; it stays 0 until set and nothing in this class
     * derives it from anything else.
     */
    @SerializedName("db_id")
    private long dbId;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("station")
    private String station;

    /**
     * Starts as an empty string from the constructor, not null, so it can be compared before a
     * number is assigned.
     */
    @Index
    @SerializedName("order_no")
    private String orderNo;

    /**
     * Calendar day of the order: the constructor stores midnight of the current day in the default
     * time zone, while orderTime below keeps the full instant.
     */
    @Index
    @SerializedName("order_date")
    private Date orderDate;

    /**
     * Exact moment of the order; getOrderTime(boolean, boolean) may answer with an item's time
     * instead of this value.
     */
    @Index
    @SerializedName("order_time")
    private Date orderTime;

    @SerializedName("serve_by_id")
    private long serveById;

    @SerializedName("serve_by_name")
    private String serveByName;

    @Index
    @SerializedName("cashier_id")
    private long cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    /**
     * Read with customerId by isGuest: a customer id above 0 together with a type id of 0 counts
     * as a guest.
     */
    @SerializedName("customer_type_id")
    private long customerTypeId;

    @SerializedName("customer_type_name")
    private String customerTypeName;

    @Index
    @SerializedName("customer_id")
    private long customerId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_code")
    private String customerCode;

    /**
     * Empty string by default; nothing in this class checks it against totalGuest.
     */
    @SerializedName("table_no")
    private String tableNo;

    @SerializedName("total_guest")
    private int totalGuest;

    /**
     * Shipping and dropship fields below are stored as given; the constructor sets the text ones
     * to empty strings and leaves the state, city and subdistrict ids at 0 and shippingCost and
     * totalWeight at 0.0.
     */
    @SerializedName("shipping_to")
    private String shippingTo;

    @SerializedName("shipping_address")
    private String shippingAddress;

    @SerializedName("shipping_postal_code")
    private String shippingPostalCode;

    @SerializedName("shipping_phone")
    private String shippingPhone;

    @SerializedName("shipping_country_id")
    private String shippingCountryId;

    @SerializedName("shipping_country_name")
    private String shippingCountryName;

    @SerializedName("shipping_state_id")
    private int shippingStateId;

    @SerializedName("shipping_state_name")
    private String shippingStateName;

    @SerializedName("shipping_city_id")
    private int shippingCityId;

    @SerializedName("shipping_city_name")
    private String shippingCityName;

    @SerializedName("shipping_subdistrict_id")
    private int shippingSubdistrictId;

    @SerializedName("shipping_subdistrict_name")
    private String shippingSubdistrictName;

    @SerializedName("dropship_store_name")
    private String dropshipStoreName;

    @SerializedName("dropship_sender_name")
    private String dropshipSenderName;

    @SerializedName("dropship_contact_phone")
    private String dropshipContactPhone;

    @SerializedName("shipping_cost")
    private double shippingCost;

    @SerializedName("shipping_courier_id")
    private String shippingCourierId;

    @SerializedName("shipping_service_type")
    private String shippingServiceType;

    @SerializedName("total_weight")
    private double totalWeight;

    /**
     * Left null by the constructor; isIDR calls equalsIgnoreCase on it, so it has to be set before
     * that call.
     */
    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    /**
     * Stored as given; no amount in this class is converted with it.
     */
    @SerializedName("exchange_rate")
    private double exchangeRate;

    @SerializedName("discount_name")
    private String discountName;

    @SerializedName("discount_voucher_id")
    private long discountVoucherId;

    @SerializedName("discount_voucher_code")
    private String discountVoucherCode;

    @SerializedName("order_amount")
    private double orderAmount;

    /**
     * Stored as a fraction: getDiscountPct multiplies by 100, so 0.15 shows as 15.0. The service
     * charge, tax and payment charge rates below follow the same rule.
     */
    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("discount_amount")
    private double discountAmount;

    @SerializedName("service_charge_rate")
    private double serviceChargeRate;

    @SerializedName("service_charge_amount")
    private double serviceChargeAmount;

    @SerializedName("tax_rate")
    private double taxRate;

    /**
     * Stored tax figure; getInclusiveServiceChargeAmount subtracts it from the total when it is
     * above 0 before splitting out the service charge, while the other tax helpers compute their
     * own tax instead of reading this.
     */
    @SerializedName("tax_amount")
    private double taxAmount;

    @SerializedName("redeemed_amount")
    private double redeemedAmount;

    @SerializedName("rounded_amount")
    private double roundedAmount;

    /**
     * Base for the tax and DPP helpers below, which treat it as a price that already includes tax,
     * service charge and any non-taxed part.
     */
    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("tips_amount")
    private double tipsAmount;

    @SerializedName("payment_charge_rate")
    private double paymentChargeRate;

    @SerializedName("payment_charge_amount")
    private double paymentChargeAmount;

    /**
     * Stored as given; the credit payment rows themselves live in creditPayments and this class
     * never sums them into this figure.
     */
    @SerializedName("credit_payment_amount")
    private double creditPaymentAmount;

    @SerializedName("payment_currency_id")
    private String paymentCurrencyId;

    @SerializedName("payment_currency_symbol")
    private String paymentCurrencySymbol;

    @SerializedName("payment_exchange_rate")
    private double paymentExchangeRate;

    /**
     * Amount handed over by the customer; nothing in this class derives changeAmount from it, so
     * callers keep the two consistent.
     */
    @SerializedName("tendered_amount")
    private double tenderedAmount;

    @SerializedName("payment_amount")
    private double paymentAmount;

    /**
     * Second paid amount for a two-mode payment, paired with paymentModeId2, paymentModeName2 and
     * paymentRef2; the extra key amount_dual_payment_cash is read separately by
     * getAmountDualPayment2.
     */
    @SerializedName("payment_amount2")
    private double paymentAmount2;

    @SerializedName("change_amount")
    private double changeAmount;

    @SerializedName("payment_terms")
    private int paymentTerms;

    /**
     * Defaults to the start of the Unix epoch in local time rather than null, so code reading it
     * always gets a Date; the same default is used for paymentDate, postedAt and updatedAt.
     */
    @SerializedName("payment_due_date")
    private Date paymentDueDate;

    @Index
    @SerializedName("payment_date")
    private Date paymentDate;

    @SerializedName("payment_mode_id")
    private long paymentModeId;

    @SerializedName("payment_mode_name")
    private String paymentModeName;

    @SerializedName("payment_ref")
    private String paymentRef;

    @SerializedName("payment_mode_id2")
    private long paymentModeId2;

    @SerializedName("payment_mode_name2")
    private String paymentModeName2;

    @SerializedName("payment_ref2")
    private String paymentRef2;

    /**
     * Loyalty point fields; this class only stores them and never recomputes balancePoints from
     * the beginning, earned and redeemed points.
     */
    @SerializedName("earned_points")
    private double earnedPoints;

    @SerializedName("redeemed_points")
    private double redeemedPoints;

    @SerializedName("beginning_points")
    private double beginningPoints;

    @SerializedName("balance_points")
    private double balancePoints;

    @SerializedName("remark")
    private String remark;

    @SerializedName("notes")
    private String notes;

    /**
     * Free-form JSON text. Most readers below parse it on every call and cast the root to
     * JsonObject, so it must be empty or a JSON object; the constructor sets it to an empty
     * string, which those readers treat as no data.
     */
    @SerializedName("extra")
    private String extra;

    @SerializedName("status")
    private String status;

    /**
     * Null on a newly built instance until setCreditPayments is called; getCustomCreditPayments
     * checks for null before copying.
     */
    @SerializedName("credit_payments")
    private RealmList<CreditPayment> creditPayments;

    /**
     * Read by isPaying, which reports a Qpon payment in progress only while this flag is false.
     */
    @SerializedName("is_paid")
    private boolean isPaid;

    /**
     * Cut-off time for the item split: on a managed order, items created after it count as
     * additional, and items created before and updated after it are cancellation candidates. The
     * epoch default makes both splits come out empty for an order that has not been given a
     * posting time.
     */
    @SerializedName("posted_at")
    private Date postedAt;

    /**
     * Set to the current time by the constructor; getAdditionalOrderItems compares it with
     * postedAt to decide whether any additional items can exist.
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Every line of the order, including rows whose deleted flag is set; the helper methods filter
     * it. Null on a new instance until setOrderItems is called, and the query-based helpers need
     * it to be a managed list.
     */
    @SerializedName("order_items")
    private RealmList<SalesOrderItem> orderItems;

    /**
     * Flag pair kept apart from the posted_to_backoffice key in extra, which getPostedToBackOffice
     * and setPostedToBackOffice handle instead.
     */
    @SerializedName("posted")
    private boolean posted;

    @SerializedName("posted_failed")
    private boolean postedFailed;

    /**
     * Builds an unmanaged order with a fresh id and non-null values for most text and date fields.
     * Fields not set here stay null: currency id and symbol, discount name and voucher code,
     * payment currency id and symbol, both payment mode names and refs, and both item lists.
     */
    public SalesOrder() {
        // When Realm creates this class as its managed proxy, the object context has to be
        // injected before the realmSet$ calls below, because the proxy's setters write through
        // that context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A random UUID gives the primary key a value that is unique in practice without looking
        // anything up in the database.
        realmSet$id(UUID.randomUUID().toString());
        realmSet$station("");
        realmSet$orderNo("");
        // Joda's LocalDate.toDate returns midnight of today in the default zone, so orderDate
        // holds a day while orderTime on the next line holds the exact moment.
        realmSet$orderDate(new LocalDate().toDate());
        realmSet$orderTime(new Date());
        realmSet$serveByName("");
        realmSet$cashierName("");
        realmSet$customerTypeName("");
        realmSet$customerName("");
        realmSet$customerCode("");
        realmSet$tableNo("");
        realmSet$shippingTo("");
        realmSet$shippingAddress("");
        realmSet$shippingPostalCode("");
        realmSet$shippingPhone("");
        realmSet$shippingCountryId("");
        realmSet$shippingCountryName("");
        realmSet$shippingStateName("");
        realmSet$shippingCityName("");
        realmSet$shippingSubdistrictName("");
        realmSet$dropshipStoreName("");
        realmSet$dropshipSenderName("");
        realmSet$dropshipContactPhone("");
        realmSet$shippingCourierId("");
        realmSet$shippingServiceType("");
        // Dates that mean not yet happened get the epoch start in the local zone instead of null;
        // postedAt below gets the same value, which keeps the item-split queries comparing against
        // a real date.
        realmSet$paymentDueDate(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
        realmSet$paymentDate(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
        realmSet$remark("");
        realmSet$notes("");
        realmSet$extra("");
        realmSet$status("");
        realmSet$postedAt(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
        // createdAt is the construction time, which is later than the epoch postedAt, so
        // getAdditionalOrderItems returns nothing until postedAt is moved past it.
        realmSet$createdAt(new Date());
        realmSet$updatedAt(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
    }

    /**
     * Getters and setters below forward to realmGet$/realmSet$; on a managed proxy those read and
     * write the database row, so the setters then need an open Realm write transaction.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * Realm does not let a managed object's primary key change, so a new id can only be given to
     * an unmanaged instance.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public long getDbId() {
        return realmGet$dbId();
    }

    public void setDbId(long dbId) {
        realmSet$dbId(dbId);
    }

    public long getStoreId() {
        return realmGet$storeId();
    }

    public void setStoreId(long storeId) {
        realmSet$storeId(storeId);
    }

    public String getStation() {
        return realmGet$station();
    }

    public void setStation(String station) {
        realmSet$station(station);
    }

    public String getOrderNo() {
        return realmGet$orderNo();
    }

    public void setOrderNo(String orderNo) {
        realmSet$orderNo(orderNo);
    }

    public Date getOrderDate() {
        return realmGet$orderDate();
    }

    public void setOrderDate(Date orderDate) {
        realmSet$orderDate(orderDate);
    }

    /**
     * Plain stored time; the overload below can answer with an item's time instead.
     */
    public Date getOrderTime() {
        return realmGet$orderTime();
    }

    /**
     * Returns the order time, taken from the first add-on or cancelled item when asked for.
     * @param isAddOn data is from add on order
     * @param isCancellation data is from cancellation order
     * @return the order time
     */
    public Date getOrderTime(boolean isAddOn, boolean isCancellation) {
        // Add-on wins over cancellation: with both flags true only the add-on branch runs, and if
        // it finds no items the method falls back to orderTime without trying the cancelled items.
        if (isAddOn) {
            RealmList<SalesOrderItem> addOnOrderItems = getAdditionalOrderItemList();
            if (addOnOrderItems != null && addOnOrderItems.size() > 0) {
                // Uses createdAt of the first additional item, the moment it was entered; on an
                // unmanaged order getAdditionalOrderItemList returns the raw list, so this is
                // simply the first order item.
                return addOnOrderItems.get(0).getCreatedAt();
            }
        }
        else if (isCancellation) {
            RealmList<SalesOrderItem> cancelledOrderItems = getCancelledOrderItemList();
            if (cancelledOrderItems != null && cancelledOrderItems.size() > 0) {
                // Cancelled items give updatedAt, the time they were changed after posting, rather
                // than createdAt.
                return cancelledOrderItems.get(0).getUpdatedAt();
            }
        }

        // Reached when neither flag is set or the chosen list is null or empty.
        return realmGet$orderTime();
    }

    public void setOrderTime(Date orderTime) {
        realmSet$orderTime(orderTime);
    }

    public long getServeById() {
        return realmGet$serveById();
    }

    public void setServeById(long serveById) {
        realmSet$serveById(serveById);
    }

    public String getServeByName() {
        return realmGet$serveByName();
    }

    public void setServeByName(String serveByName) {
        realmSet$serveByName(serveByName);
    }

    public long getCashierId() {
        return realmGet$cashierId();
    }

    public void setCashierId(long cashierId) {
        realmSet$cashierId(cashierId);
    }

    public String getCashierName() {
        return realmGet$cashierName();
    }

    public void setCashierName(String cashierName) {
        realmSet$cashierName(cashierName);
    }

    public long getCustomerTypeId() {
        return realmGet$customerTypeId();
    }

    public void setCustomerTypeId(long customerTypeId) {
        realmSet$customerTypeId(customerTypeId);
    }

    public String getCustomerTypeName() {
        return realmGet$customerTypeName();
    }

    public void setCustomerTypeName(String customerTypeName) {
        realmSet$customerTypeName(customerTypeName);
    }

    public long getCustomerId() {
        return realmGet$customerId();
    }

    public void setCustomerId(long customerId) {
        realmSet$customerId(customerId);
    }

    public String getCustomerName() {
        return realmGet$customerName();
    }

    public void setCustomerName(String customerName) {
        realmSet$customerName(customerName);
    }

    public String getCustomerCode() {
        return realmGet$customerCode();
    }

    public void setCustomerCode(String customerCode) {
        realmSet$customerCode(customerCode);
    }

    public String getTableNo() {
        return realmGet$tableNo();
    }

    public void setTableNo(String tableNo) {
        realmSet$tableNo(tableNo);
    }

    public int getTotalGuest() {
        return realmGet$totalGuest();
    }

    public void setTotalGuest(int totalGuest) {
        realmSet$totalGuest(totalGuest);
    }

    public String getShippingTo() {
        return realmGet$shippingTo();
    }

    public void setShippingTo(String shippingTo) {
        realmSet$shippingTo(shippingTo);
    }

    public String getShippingAddress() {
        return realmGet$shippingAddress();
    }

    public void setShippingAddress(String shippingAddress) {
        realmSet$shippingAddress(shippingAddress);
    }

    public String getShippingPostalCode() {
        return realmGet$shippingPostalCode();
    }

    public void setShippingPostalCode(String shippingPostalCode) {
        realmSet$shippingPostalCode(shippingPostalCode);
    }

    public String getShippingPhone() {
        return realmGet$shippingPhone();
    }

    public void setShippingPhone(String shippingPhone) {
        realmSet$shippingPhone(shippingPhone);
    }

    public String getShippingCountryId() {
        return realmGet$shippingCountryId();
    }

    public void setShippingCountryId(String shippingCountryId) {
        realmSet$shippingCountryId(shippingCountryId);
    }

    public String getShippingCountryName() {
        return realmGet$shippingCountryName();
    }

    public void setShippingCountryName(String shippingCountryName) {
        realmSet$shippingCountryName(shippingCountryName);
    }

    public int getShippingStateId() {
        return realmGet$shippingStateId();
    }

    public void setShippingStateId(int shippingStateId) {
        realmSet$shippingStateId(shippingStateId);
    }

    public String getShippingStateName() {
        return realmGet$shippingStateName();
    }

    public void setShippingStateName(String shippingStateName) {
        realmSet$shippingStateName(shippingStateName);
    }

    public int getShippingCityId() {
        return realmGet$shippingCityId();
    }

    public void setShippingCityId(int shippingCityId) {
        realmSet$shippingCityId(shippingCityId);
    }

    public String getShippingCityName() {
        return realmGet$shippingCityName();
    }

    public void setShippingCityName(String shippingCityName) {
        realmSet$shippingCityName(shippingCityName);
    }

    public int getShippingSubdistrictId() {
        return realmGet$shippingSubdistrictId();
    }

    public void setShippingSubdistrictId(int shippingSubdistrictId) {
        realmSet$shippingSubdistrictId(shippingSubdistrictId);
    }

    public String getShippingSubdistrictName() {
        return realmGet$shippingSubdistrictName();
    }

    public void setShippingSubdistrictName(String shippingSubdistrictName) {
        realmSet$shippingSubdistrictName(shippingSubdistrictName);
    }

    public String getDropshipStoreName() {
        return realmGet$dropshipStoreName();
    }

    public void setDropshipStoreName(String dropshipStoreName) {
        realmSet$dropshipStoreName(dropshipStoreName);
    }

    public String getDropshipSenderName() {
        return realmGet$dropshipSenderName();
    }

    public void setDropshipSenderName(String dropshipSenderName) {
        realmSet$dropshipSenderName(dropshipSenderName);
    }

    public String getDropshipContactPhone() {
        return realmGet$dropshipContactPhone();
    }

    public void setDropshipContactPhone(String dropshipContactPhone) {
        realmSet$dropshipContactPhone(dropshipContactPhone);
    }

    public String getShippingCourierId() {
        return realmGet$shippingCourierId();
    }

    public void setShippingCourierId(String shippingCourierId) {
        realmSet$shippingCourierId(shippingCourierId);
    }

    public String getShippingServiceType() {
        return realmGet$shippingServiceType();
    }

    public void setShippingServiceType(String shippingServiceType) {
        realmSet$shippingServiceType(shippingServiceType);
    }

    public String getCurrencyId() {
        return realmGet$currencyId();
    }

    public void setCurrencyId(String currencyId) {
        realmSet$currencyId(currencyId);
    }

    public String getCurrencySymbol() {
        return realmGet$currencySymbol();
    }

    public void setCurrencySymbol(String currencySymbol) {
        realmSet$currencySymbol(currencySymbol);
    }

    public double getExchangeRate() {
        return realmGet$exchangeRate();
    }

    public void setExchangeRate(double exchangeRate) {
        realmSet$exchangeRate(exchangeRate);
    }

    public String getDiscountName() {
        return realmGet$discountName();
    }

    public void setDiscountName(String discountName) {
        realmSet$discountName(discountName);
    }

    public long getDiscountVoucherId() {
        return realmGet$discountVoucherId();
    }

    public void setDiscountVoucherId(long discountVoucherId) {
        realmSet$discountVoucherId(discountVoucherId);
    }

    public String getDiscountVoucherCode() {
        return realmGet$discountVoucherCode();
    }

    public void setDiscountVoucherCode(String discountVoucherCode) {
        realmSet$discountVoucherCode(discountVoucherCode);
    }

    public double getOrderAmount() {
        return realmGet$orderAmount();
    }

    public void setOrderAmount(double orderAmount) {
        realmSet$orderAmount(orderAmount);
    }

    public double getDiscountRate() {
        return realmGet$discountRate();
    }

    /**
     * Example: a stored rate of 0.1 returns 10.0; no rounding is applied here, unlike
     * getPaymentChargePct.
     */
    public double getDiscountPct() {
        return realmGet$discountRate() * 100;
    }

    public void setDiscountRate(double discountRate) {
        realmSet$discountRate(discountRate);
    }

    public double getDiscountAmount() {
        return realmGet$discountAmount();
    }

    public void setDiscountAmount(double discountAmount) {
        realmSet$discountAmount(discountAmount);
    }

    public double getServiceChargeRate() {
        return realmGet$serviceChargeRate();
    }

    /**
     * Same percentage view as getDiscountPct: a rate of 0.05 returns 5.0, unrounded.
     */
    public double getServiceChargePct() {
        return realmGet$serviceChargeRate() * 100;
    }

    public void setServiceChargeRate(double serviceChargeRate) {
        realmSet$serviceChargeRate(serviceChargeRate);
    }

    public double getServiceChargeAmount() {
        return realmGet$serviceChargeAmount();
    }

    public void setServiceChargeAmount(double serviceChargeAmount) {
        realmSet$serviceChargeAmount(serviceChargeAmount);
    }

    public double getShippingCost() {
        return realmGet$shippingCost();
    }

    public void setShippingCost(double shippingCost) {
        realmSet$shippingCost(shippingCost);
    }

    public double getTaxRate() {
        return realmGet$taxRate();
    }

    /**
     * Same percentage view for tax: a rate of 0.11 returns about 11.0, unrounded, so float noise
     * may show up in the last digits.
     */
    public double getTaxPct() {
        return realmGet$taxRate() * 100;
    }

    public void setTaxRate(double taxRate) {
        realmSet$taxRate(taxRate);
    }

    public double getTaxAmount() {
        return realmGet$taxAmount();
    }

    public void setTaxAmount(double taxAmount) {
        realmSet$taxAmount(taxAmount);
    }

    public double getRedeemedAmount() {
        return realmGet$redeemedAmount();
    }

    public void setRedeemedAmount(double redeemedAmount) {
        realmSet$redeemedAmount(redeemedAmount);
    }

    public double getRoundedAmount() {
        return realmGet$roundedAmount();
    }

    public void setRoundedAmount(double roundedAmount) {
        realmSet$roundedAmount(roundedAmount);
    }

    public double getTotalAmount() {
        return realmGet$totalAmount();
    }

    public void setTotalAmount(double totalAmount) {
        realmSet$totalAmount(totalAmount);
    }

    public double getTipsAmount() {
        return realmGet$tipsAmount();
    }

    public void setTipsAmount(double tipsAmount) {
        realmSet$tipsAmount(tipsAmount);
    }

    public double getPaymentChargeRate() {
        return realmGet$paymentChargeRate();
    }

    public double getPaymentChargePct() {
        // new BigDecimal(double) keeps the exact binary value and HALF_EVEN then rounds it to two
        // decimals; a rate of 0.01234 gives 1.234, returned as 1.23.
        double pct = realmGet$paymentChargeRate() * 100;
        return new BigDecimal(pct).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
    }

    public void setPaymentChargeRate(double paymentChargeRate) {
        realmSet$paymentChargeRate(paymentChargeRate);
    }

    public double getPaymentChargeAmount() {
        return realmGet$paymentChargeAmount();
    }

    public void setPaymentChargeAmount(double paymentChargeAmount) {
        realmSet$paymentChargeAmount(paymentChargeAmount);
    }

    public double getCreditPaymentAmount() {
        return realmGet$creditPaymentAmount();
    }

    public void setCreditPaymentAmount(double creditPaymentAmount) {
        realmSet$creditPaymentAmount(creditPaymentAmount);
    }

    public String getPaymentCurrencyId() {
        return realmGet$paymentCurrencyId();
    }

    public void setPaymentCurrencyId(String paymentCurrencyId) {
        realmSet$paymentCurrencyId(paymentCurrencyId);
    }

    public String getPaymentCurrencySymbol() {
        return realmGet$paymentCurrencySymbol();
    }

    public void setPaymentCurrencySymbol(String paymentCurrencySymbol) {
        realmSet$paymentCurrencySymbol(paymentCurrencySymbol);
    }

    public double getPaymentExchangeRate() {
        return realmGet$paymentExchangeRate();
    }

    public void setPaymentExchangeRate(double paymentExchangeRate) {
        realmSet$paymentExchangeRate(paymentExchangeRate);
    }

    public double getTenderedAmount() {
        return realmGet$tenderedAmount();
    }

    public void setTenderedAmount(double tenderedAmount) {
        realmSet$tenderedAmount(tenderedAmount);
    }

    public double getPaymentAmount() {
        return realmGet$paymentAmount();
    }

    public void setPaymentAmount(double paymentAmount) {
        realmSet$paymentAmount(paymentAmount);
    }

    public double getPaymentAmount2() {
        return realmGet$paymentAmount2();
    }

    public void setPaymentAmount2(double paymentAmount2) {
        realmSet$paymentAmount2(paymentAmount2);
    }

    public double getChangeAmount() {
        return realmGet$changeAmount();
    }

    public void setChangeAmount(double changeAmount) {
        realmSet$changeAmount(changeAmount);
    }

    public int getPaymentTerms() {
        return realmGet$paymentTerms();
    }

    public void setPaymentTerms(int paymentTerms) {
        realmSet$paymentTerms(paymentTerms);
    }

    public Date getPaymentDueDate() {
        return realmGet$paymentDueDate();
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        realmSet$paymentDueDate(paymentDueDate);
    }

    public Date getPaymentDate() {
        return realmGet$paymentDate();
    }

    public void setPaymentDate(Date paymentDate) {
        realmSet$paymentDate(paymentDate);
    }

    public long getPaymentModeId() {
        return realmGet$paymentModeId();
    }

    public void setPaymentModeId(long paymentModeId) {
        realmSet$paymentModeId(paymentModeId);
    }

    public String getPaymentModeName() {
        return realmGet$paymentModeName();
    }

    public void setPaymentModeName(String paymentModeName) {
        realmSet$paymentModeName(paymentModeName);
    }

    public String getPaymentRef() {
        return realmGet$paymentRef();
    }

    public void setPaymentRef(String paymentRef) {
        realmSet$paymentRef(paymentRef);
    }

    public long getPaymentModeId2() {
        return realmGet$paymentModeId2();
    }

    public void setPaymentModeId2(long paymentModeId2) {
        realmSet$paymentModeId2(paymentModeId2);
    }

    public String getPaymentModeName2() {
        return realmGet$paymentModeName2();
    }

    public void setPaymentModeName2(String paymentModeName2) {
        realmSet$paymentModeName2(paymentModeName2);
    }

    public String getPaymentRef2() {
        return realmGet$paymentRef2();
    }

    public void setPaymentRef2(String paymentRef2) {
        realmSet$paymentRef2(paymentRef2);
    }


    public double getBeginningPoints() {
        return realmGet$beginningPoints();
    }

    public void setBeginningPoints(double beginningPoints) {
        realmSet$beginningPoints(beginningPoints);
    }

    public double getEarnedPoints() {
        return realmGet$earnedPoints();
    }

    public void setEarnedPoints(double earnedPoints) {
        realmSet$earnedPoints(earnedPoints);
    }

    public double getRedeemedPoints() {
        return realmGet$redeemedPoints();
    }

    public void setRedeemedPoints(double redeemedPoints) {
        realmSet$redeemedPoints(redeemedPoints);
    }

    public double getBalancePoints() {
        return realmGet$balancePoints();
    }

    public void setBalancePoints(double balancePoints) {
        realmSet$balancePoints(balancePoints);
    }

    public double getTotalWeight() {
        return realmGet$totalWeight();
    }

    public void setTotalWeight(double totalWeight) {
        realmSet$totalWeight(totalWeight);
    }

    public String getRemark() {
        return realmGet$remark();
    }

    public void setRemark(String remark) {
        realmSet$remark(remark);
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public boolean isPaid() {
        return realmGet$isPaid();
    }

    public void setPaid(boolean paid) {
        realmSet$isPaid(paid);
    }

    public String getExtra() {
        return realmGet$extra();
    }

    public void setExtra(String extra) {
        realmSet$extra(extra);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public boolean isPosted() {
        return realmGet$posted();
    }

    public void setPosted(boolean posted) {
        realmSet$posted(posted);
    }

    public boolean isPostedFailed() {
        return realmGet$postedFailed();
    }

    public void setPostedFailed(boolean postedFailed) {
        realmSet$postedFailed(postedFailed);
    }

    public Date getPostedAt() {
        return realmGet$postedAt();
    }

    public void setPostedAt(Date postedAt) {
        realmSet$postedAt(postedAt);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public Date getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * Case-insensitive, so idr and IDR both match; currencyId must not be null because the method
     * is called on it.
     */
    public boolean isIDR() {
        return realmGet$currencyId().equalsIgnoreCase("IDR");
    }

    /**
     * Declared as Boolean but never returns null: false unless extra holds an is_deposit key. A
     * JSON null under that key makes getAsBoolean throw.
     */
    public Boolean isDeposit() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            // A root that is not a JSON object fails this cast with ClassCastException, and
            // malformed text makes the parser throw; neither is caught here, so callers see the
            // exception.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("is_deposit")) {
                return jsonObject.get("is_deposit").getAsBoolean();
            }
        }
        return false;
    }

    /**
     * Returns the deposit summary mapped onto DepositSummary, or null when extra is empty, has no
     * deposit_summary key, or holds something other than a string or object there.
     */
    public DepositSummary getDepositSummary() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("deposit_summary")) {
                JsonElement element = jsonObject.get("deposit_summary");
                // deposit_summary may arrive as a JSON string that itself holds encoded JSON, so
                // the string is decoded a second time by Gson.
                if (element instanceof JsonPrimitive) {
                    String depositSummary = jsonObject.get("deposit_summary").getAsString();
                    DepositSummary ds = new Gson().fromJson(depositSummary, DepositSummary.class);
                    return ds;
                } else if (element instanceof JsonObject) {
                    JsonObject data = jsonObject.getAsJsonObject("deposit_summary");
                    DepositSummary ds = new Gson().fromJson(data, DepositSummary.class);
                    return ds;
                }
            }
        }
        return null;
    }

    /**
     * Returns the stored shipping_ll text unchanged, or null when extra is empty or lacks the key;
     * this class does not split or check the value.
     */
    public String getShippingGeoLocation() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("shipping_ll")) {
                return jsonObject.get("shipping_ll").getAsString();
            }
        }
        return null;
    }

    /**
     * Returns 0 when the key is missing; a numeric JSON string also works, because Gson's
     * getAsDouble parses string primitives.
     */
    public double getOnlineTransFeeAmount() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("trans_fee_amount")) {
                return jsonObject.get("trans_fee_amount").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * Reads extra from the order passed in, not from this instance, through
     * DataAccess.getJsonExtra; any exception, including a null result from that call, yields
     * false.
     */
    public boolean isPaying(SalesOrder salesOrder) {
        boolean isPaying = false;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    // The qpon object is mapped onto Qpon with a fresh Gson each call; fields Qpon
                    // does not model are ignored.
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String payStatus = qpon.getPayStatus();
                        // True only for the exact, case-sensitive pay status PAYING on an order
                        // whose isPaid flag is still false; once paid, the same Qpon data reports
                        // false.
                        if (payStatus != null && payStatus.length() > 0 && payStatus.equals("PAYING") && !salesOrder.isPaid()) {
                            isPaying = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return isPaying;
    }

    /**
     * Same extraction path as isPaying; true only when the Qpon order type equals SELF_PICK
     * exactly. No Qpon data or a failure anywhere gives false.
     */
    public boolean isSelfPick(SalesOrder salesOrder) {
        boolean selfPick = false;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String orderType = qpon.getOrderType();
                        if (orderType != null && orderType.equals("SELF_PICK")) {
                            selfPick = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return selfPick;
    }

    /**
     * Mirror of isSelfPick for DINE_IN. Both can be false for one order, for example with another
     * order type or with no qpon key at all.
     */
    public boolean isDineIn(SalesOrder salesOrder) {
        boolean dineIn = false;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String orderType = qpon.getOrderType();
                        if (orderType != null && orderType.equals("DINE_IN")) {
                            dineIn = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return dineIn;
    }

    /**
     * Returns the Qpon pay mode text, or null when the key is missing, JSON null, empty or
     * unreadable, so callers must handle null.
     */
    public String getPayModeQpon(SalesOrder salesOrder) {
        String modeQpon = null;

        try {
            JsonObject jo = DataAccess.getJsonExtra(salesOrder);
            if (jo.has("qpon")) {
                if (!jo.get("qpon").isJsonNull()) {
                    JsonObject data = jo.getAsJsonObject("qpon");
                    Qpon qpon = new Gson().fromJson(data, Qpon.class);
                    if (qpon != null) {
                        String payMode = qpon.getPayMode();
                        if (payMode != null && payMode.length() > 0) {
                            modeQpon = payMode;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return modeQpon;
    }

    /**
     * Any remark containing QPON gets a suffix: SELF-PICKUP when isSelfPick holds, otherwise
     * DINE-IN, without consulting isDineIn. Example: remark "QPON 17" on a self-pick order becomes
     * "QPON 17 SELF-PICKUP"; other remarks, and null, come back unchanged.
     */
    public String getRemarkOrder(SalesOrder salesOrder) {
        String remark = salesOrder.getRemark();
        if (remark != null && remark.contains("QPON")) {
            if (salesOrder.isSelfPick(salesOrder)) {
                remark = String.format("%s %s", remark, "SELF-PICKUP");
            } else {
                remark = String.format("%s %s", remark, "DINE-IN");
            }
        }
        return remark;
    }

    /**
     * Case-insensitive match between the openapi_client value and posvendor; a null posvendor
     * never matches because equalsIgnoreCase returns false for null.
     */
    public boolean isOpenApiClient(String posvendor) {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("openapi_client")) {
                if (!jsonObject.get("openapi_client").isJsonNull()) {
                    String client = jsonObject.get("openapi_client").getAsString();
                    if (client != null && client.length() > 0) {
                        if (client.equalsIgnoreCase(posvendor)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads the grab_fund_promo key as a number, 0 when extra is empty or the key is missing.
     */
    public double getGrabFundPromo() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("grab_fund_promo")) {
                return jsonObject.get("grab_fund_promo").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * Builds printable lines from the collection_info object that updateCollectionInfoOnline
     * writes, one label and value per line in a fixed order, each ending in a newline. Returns
     * null when extra is empty, has no collection_info, or anything throws; an object with no
     * usable keys gives an empty string.
     */
    public String getCollectionInfo(Context context) {
        try {
            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                StringBuilder sb = new StringBuilder();

                if (jsonObject.has("collection_info")) {
                    // Dates are read in the same pattern updateCollectionInfoOnline writes and
                    // printed as day, short month name, year, hours and minutes; both formatters
                    // use the default locale, so the month name follows the device language.
                    SimpleDateFormat pf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    SimpleDateFormat printer = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault());
                    JsonObject jo = jsonObject.getAsJsonObject("collection_info");

                    if (jo.has("received_from")) {
                        if (!jo.get("received_from").isJsonNull()) {
                            String receivedFrom = jo.get("received_from").getAsString();
                            if (receivedFrom != null && receivedFrom.length() > 0) {
                                // Labels come from string resources, so the text follows the app's
                                // language settings.
                                sb.append(String.format("%s : %s\n", context.getString(R.string.received_from), receivedFrom));
                            }
                        }
                    }

                    if (jo.has("received_date")) {
                        if (!jo.get("received_date").isJsonNull()) {
                            // A date stored in any other shape makes parse throw, and the catch
                            // below then discards every line built so far and the method returns
                            // null.
                            Date rd = pf.parse(jo.get("received_date").getAsString());
                            sb.append(String.format("%s : %s\n", context.getString(R.string.received), printer.format(rd)));
                        }
                    }

                    if (jo.has("completed_date")) {
                        if (!jo.get("completed_date").isJsonNull()) {
                            Date cd = pf.parse(jo.get("completed_date").getAsString());
                            sb.append(String.format("%s : %s\n", context.getString(R.string.completed), printer.format(cd)));
                        }
                    }

                    if (jo.has("collected_by")) {
                        if (!jo.get("collected_by").isJsonNull()) {
                            String collectedBy = jo.get("collected_by").getAsString();
                            if (collectedBy != null && collectedBy.length() > 0) {
                                sb.append(String.format("%s : %s\n", context.getString(R.string.collected_by), collectedBy));
                            }
                        }
                    }

                    if (jo.has("collected_date")) {
                        if (!jo.get("collected_date").isJsonNull()) {
                            Date cd = pf.parse(jo.get("collected_date").getAsString());
                            sb.append(String.format("%s : %s\n", context.getString(R.string.collected), printer.format(cd)));
                        }
                    }

                    if (jo.has("notes")) {
                        if (!jo.get("notes").isJsonNull()) {
                            String notes = jo.get("notes").getAsString();
                            if (notes != null && notes.length() > 0) {
                                sb.append(String.format("%s : %s\n", context.getString(R.string.notes), notes));
                            }
                        }
                    }

                    // collection_status_id is stored too but never printed here; only the name
                    // appears, under the fixed label Status rather than a string resource.
                    if (jo.has("collection_status_name")) {
                        if (!jo.get("collection_status_name").isJsonNull()) {
                            String sName = jo.get("collection_status_name").getAsString();
                            if (sName != null && sName.length() > 0) {
                                sb.append(String.format("Status : %s\n", sName));
                            }
                        }
                    }

                    return sb.toString();
                }
            }
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Lists Qpon coupons as receipt lines, only for orders whose remark contains QPON. An
     * exception stops the loop but keeps the lines already added, so a partly filled list can come
     * back; otherwise the list is empty, never null.
     */
    public List<QponPrint> getCouponAppliedByQpon(Context context, SalesOrder salesOrder) {
        List<QponPrint> qponPrints = new ArrayList<>();

        try {
            String qponHoki = context.getString(R.string.qpon_hoki);
            if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
                JsonObject jo = DataAccess.getJsonExtra(salesOrder);
                if (jo.has("qpon")) {
                    if (!jo.get("qpon").isJsonNull()) {
                        JsonObject data = jo.getAsJsonObject("qpon");
                        Qpon qpon = new Gson().fromJson(data, Qpon.class);
                        if (qpon != null) {
                            if (qpon.getOppoCoupons() != null && qpon.getOppoCoupons().size() > 0) {
                                for (OppoCoupon oCoupon : qpon.getOppoCoupons()) {
                                    // Each description starts as the qpon_hoki string resource and
                                    // gains a hyphen and the coupon id when the coupon has a
                                    // non-empty id.
                                    String couponDesc = qponHoki;
                                    long couponAmount = 0;
                                    // The applied amount takes precedence whenever it is present,
                                    // even when it is 0, which then skips the coupon; only a
                                    // missing applied amount falls back to a positive coupon
                                    // amount. Example: applied amount absent and coupon amount
                                    // 5000 gives a 5000 line.
                                    if (oCoupon.getCouponAmountApplied() != null) {
                                        couponAmount = (long) oCoupon.getCouponAmountApplied();
                                    } else if (oCoupon.getCouponAmount() > 0) {
                                        couponAmount = oCoupon.getCouponAmount();
                                    }
                                    // Coupons whose resolved amount is 0 or less produce no line.
                                    if (couponAmount > 0) {
                                        if (oCoupon.getCouponId() != null && oCoupon.getCouponId().length() > 0) {
                                            couponDesc = String.format("%s - %s", qponHoki, oCoupon.getCouponId());
                                        }
                                        QponPrint qponPrint = new QponPrint(couponDesc, couponAmount);
                                        qponPrints.add(qponPrint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return qponPrints;
    }

    /**
     * Splits the tax out of a tax-inclusive amount for a shop with a tax rate above 0, truncated
     * to a whole number; shops without tax get 0. The base is totalAmount, or the undiscounted
     * gross of active items when the shop taxes before discount, minus any non_tax_amount from
     * extra.
     */
    public double getInclusiveTaxAmount(Store shop) {
        if (shop.getTaxRate() > 0) {
            double totalAmount = realmGet$totalAmount();
            double nonTaxAmount = 0;

            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                if (jsonObject.has("non_tax_amount")) {
                    nonTaxAmount = jsonObject.get("non_tax_amount").getAsDouble();
                }
            }

            // Gross is qty times (price plus add-on price) per active item, so item and order
            // discounts are ignored. Example: 2 x (10000 + 2500) plus 1 x 5000 gives 30000. This
            // path queries the item list, so the list must be managed.
            if (shop.isTaxBeforeDisc()) {
                double gross = 0;
                for (SalesOrderItem orderItem : getActiveOrderItems()) {
                    gross += orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice());
                }
                totalAmount = gross;
            }

            // Example for this branch: base 111000 with no non-tax part: 111000 / 1.11 is about
            // 100000, times 11/12 about 91666.67, times 0.12 about 11000, then rounded by
            // Helper.bigDecimalToRounded. The shop's own tax rate only gates the method and does
            // not enter this formula.
            if (shop.isTax1112()) {
                // 12% tax on a base of 11/12 of the pre-tax amount
                totalAmount = Helper.bigDecimalToRounded(((totalAmount - nonTaxAmount) / 1.11) * (11d / 12) * 0.12);
            } else {
                // Inclusive split: part minus part / (1 + rate). Example: base 125000, non-tax 0,
                // rate 0.25 gives 125000 - 100000 = 25000.
                totalAmount = (totalAmount - nonTaxAmount) - ((totalAmount - nonTaxAmount) / (1 + shop.getTaxRate()));
            }

            // (long) truncates toward zero, so 24999.9 becomes 24999; the value is then widened
            // back to double for the return type.
            return (long) totalAmount;
        }
        return 0;
    }

    /**
     * Returns non_tax_amount from extra only when the shop has a tax rate above 0; with no tax the
     * key is ignored and 0 comes back.
     */
    public double getNonTaxAmount(Store shop) {
        if (shop.getTaxRate() > 0) {
            double nonTaxAmount = 0;
            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                if (jsonObject.has("non_tax_amount")) {
                    nonTaxAmount = jsonObject.get("non_tax_amount").getAsDouble();
                }
            }
            return nonTaxAmount;
        }
        return 0;
    }

    /**
     * Taxable base: total minus the inclusive tax and the non-tax part. Example: total 125000,
     * non-tax 5000, rate 0.25: the tax is 120000 - 96000 = 24000, so the base is 125000 - 24000 -
     * 5000 = 96000. With no tax rate both parts are 0 and the whole total comes back.
     */
    public double getDPPTaxAmount(Store shop) {
        double dpp = realmGet$totalAmount() - getInclusiveTaxAmount(shop) - getNonTaxAmount(shop);
        // For 11/12 shops the first figure is discarded and replaced; getDPPTaxAmount1112 returns
        // 0 when the tax rate is 0, so such a shop gets 0 rather than the total.
        if (shop.isTax1112()) {
            dpp = getDPPTaxAmount1112(shop);
        }
        // Truncated like the tax itself, so base and tax are both whole numbers.
        return (long) dpp;
    }

    /**
     * Taxable base for the 11/12 scheme, left unrounded so that getDPPTaxAmount truncates it.
     * Example: base 111000 with no non-tax part gives 111000 / 1.11 x 11/12, about 91666.67, which
     * the caller turns into 91666.
     */
    private double getDPPTaxAmount1112(Store shop) {
        if (shop.getTaxRate() > 0) {
            double dppAmount = realmGet$totalAmount();

            // Same gross rule as getInclusiveTaxAmount: qty times (price plus add-on price) over
            // active items, which needs a managed list.
            if (shop.isTaxBeforeDisc()) {
                double gross = 0;
                for (SalesOrderItem orderItem : getActiveOrderItems()) {
                    gross += orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice());
                }
                dppAmount = gross;
            }

            dppAmount = ((dppAmount - getNonTaxAmount(shop)) / 1.11) * (11d / 12);

            return dppAmount;
        }
        return 0;
    }

    /**
     * Total minus inclusive tax, where the tax is worked out after removing the inclusive service
     * charge when the shop includes one. Unlike getDPPTaxAmount, the non-tax part and the service
     * charge stay in the result.
     */
    public double getDPPAmount(Store shop) {
        return (long) (realmGet$totalAmount() - getInclusiveTaxAmount(shop, shop.isServiceChargeIncluded()));
    }

    /**
     * Tax split with optional service charge removal: from the total, subtract the inclusive
     * service charge when hasServiceCharge, then any non_tax_amount, then take amount - amount /
     * (1 + rate). Example: total 150000, no stored tax, service rate 0.25, tax rate 0.25: the
     * charge 30000 leaves 120000, and the tax is 120000 - 96000 = 24000.
     */
    public double getInclusiveTaxAmount(Store shop, boolean hasServiceCharge) {
        if (shop.getTaxRate() > 0) {
            double amount = realmGet$totalAmount();

            if (hasServiceCharge) {
                amount = amount - getInclusiveServiceChargeAmount(shop);
            }

            if (getExtra() != null && getExtra().length() > 0) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
                if (jsonObject.has("non_tax_amount")) {
                    // Subtracted directly here; the outer tax-rate test already plays the role of
                    // the check in getNonTaxAmount.
                    amount = amount - jsonObject.get("non_tax_amount").getAsDouble();
                }
            }

            amount = amount - (amount / (1 + shop.getTaxRate()));
            return (long) amount;
        }
        return 0D;
    }

    /**
     * Service charge inside the total: the stored taxAmount is removed first when positive, then
     * amount - amount / (1 + service rate), truncated. Example: total 150000 and taxAmount 0 at
     * rate 0.25 give 30000; with taxAmount 25000 the base is 125000 and the charge 25000.
     */
    public double getInclusiveServiceChargeAmount(Store shop) {
        if (shop.getServiceChargeRate() > 0) {
            double amount = realmGet$totalAmount();

            if (realmGet$taxAmount() > 0) {
                amount = amount - realmGet$taxAmount();
            }

            amount = amount - (amount / (1 + shop.getServiceChargeRate()));
            return (long) amount;
        }

        return 0D;
    }

    /**
     * Reads amount_dual_payment_cash, 0 when absent; separate from the paymentAmount2 field.
     */
    public double getAmountDualPayment2() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("amount_dual_payment_cash")) {
                return jsonObject.get("amount_dual_payment_cash").getAsDouble();
            }
        }
        return 0D;
    }

    /**
     * Reads loaded_by_id, 0 when extra is empty or the key is missing; getAsLong also accepts a
     * numeric string.
     */
    public long getLoadedById() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("loaded_by_id")) {
                return jsonObject.get("loaded_by_id").getAsLong();
            }
        }
        return 0L;
    }

    /**
     * Reads loaded_by_name, null when absent; a JSON null under the key makes getAsString throw.
     */
    public String getLoadedByName() {
        if (getExtra() != null && getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = (JsonObject) jsonParser.parse(getExtra());
            if (jsonObject.has("loaded_by_name")) {
                return jsonObject.get("loaded_by_name").getAsString();
            }
        }
        return null;
    }

    /**
     * Raw list, deleted rows included; use the active or split helpers for filtered views.
     */
    public RealmList<SalesOrderItem> getOrderItems() {
        return realmGet$orderItems();
    }

    /**
     * Realm query over the list for rows whose deleted flag is false; it only works on a managed
     * list, because an unmanaged RealmList cannot run queries.
     */
    public RealmResults<SalesOrderItem> getActiveOrderItems() {
        return realmGet$orderItems().where().equalTo("deleted", false).findAll();
    }

    public SalesOrderItem getActiveOrderItemsSortUpdatedAt() {
        // Sorted by updatedAt, then createdAt, both newest first, so element 0 is the most
        // recently changed active item; null when there is none.
        String[] fields = {"updatedAt", "createdAt"};
        Sort[] sort = {Sort.DESCENDING, Sort.DESCENDING};
        RealmResults<SalesOrderItem> activeItems = realmGet$orderItems().where()
                .equalTo("deleted", false)
                .findAll()
                .sort(fields, sort);
        if (activeItems != null && activeItems.size() > 0) {
            return activeItems.get(0);
        }
        return null;
    }

    /**
     * Sums amount over active items, leaving out deposit lines. Example: amounts 20000 (product
     * 5), 50000 (product 1, variant 3) and 10000 (product 1, variant 0) give 30000, since only the
     * second is a deposit line. Needs a managed item list.
     */
    public double getActiveOrderItemsAmountExcludeDeposit() {
        double totalAmount = 0;
        for (SalesOrderItem soi : getActiveOrderItems()) {
            // Logs the product and variant of every active item at info level, one line per item,
            // before the filter is applied.
            Log.i("Promo", String.format("Promos ItemProductId: %s, ProductVariantId: %s",
                    soi.getProductId(), soi.getProductVariantId()));

            // deposit items (product 1 with a variant) are left out
            if (soi.getProductId() != 1 || soi.getProductVariantId() <= 0) {
                // The item's stored amount is added as is; discounts are whatever that amount
                // already reflects.
                totalAmount = totalAmount + soi.getAmount();
            }
        }
        return totalAmount;
    }

    public RealmResults<SalesOrderItem> getAdditionalOrderItems() {
        // An order created before its posting time can have additional items, so every active item
        // is returned for getAdditionalOrderItemList to narrow down; otherwise a query on the
        // literal id XXXXX runs, which yields empty results unless an item carries that id.
        if (getCreatedAt().compareTo(getPostedAt()) < 0) {
            return realmGet$orderItems().where().equalTo("deleted", false).findAll();
        } else {
            return realmGet$orderItems().where().equalTo("id", "XXXXX").findAll();
        }
    }

    /**
     * Two chained queries: items created before postedAt, then among those the ones updated after
     * it. The deleted flag is not checked here; getCancelledOrderItemList applies it.
     */
    public RealmResults<SalesOrderItem> getCancelledOrderItems() {
        return realmGet$orderItems().where().lessThan("createdAt", getPostedAt()).findAll()
                .where().greaterThan("updatedAt", getPostedAt()).findAll();
    }

    /**
     * On a managed list, copies the active query results into a standalone RealmList; the elements
     * are still the database-backed objects, only the container is detached. On an unmanaged list
     * the raw list comes back, deleted rows included.
     */
    public RealmList<SalesOrderItem> getActiveOrderItemList() {
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> salesOrderItems = getActiveOrderItems();
            RealmList<SalesOrderItem> newList = new RealmList<>();
            Iterator<SalesOrderItem> itemListIterator = salesOrderItems.listIterator();
            while (itemListIterator.hasNext()) {
                newList.add(itemListIterator.next());
            }
            return newList;
        }
        return realmGet$orderItems();
    }

    /**
     * Clones each active item through Helper.cloneSalesOrderItemFromRealmObject and sorts the
     * clones by isTakeAway; index 0 is always dine-in and index 1 take-away, and both lists exist
     * even when empty.
     */
    public List<RealmList<SalesOrderItem>> getActiveOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> itemList = getActiveOrderItemList();
        RealmList<SalesOrderItem> dineInList = new RealmList<>();
        RealmList<SalesOrderItem> takeAwayList = new RealmList<>();
        List<RealmList<SalesOrderItem>> list = new ArrayList<>();

        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                SalesOrderItem newItem = Helper.cloneSalesOrderItemFromRealmObject(itemList.get(i));
                if (newItem.isTakeAway()) {
                    takeAwayList.add(newItem);
                } else {
                    dineInList.add(newItem);
                }
            }
        }

        list.add(dineInList);
        list.add(takeAwayList);

        return list;
    }


    /**
     * Collects each distinct modified_by name from active item extras in first-seen order; items
     * with no extra or no modified_by add a single NO-NAME entry. Example: items marked A,
     * unmarked, B, unmarked give A, NO-NAME, B.
     */
    public List<String> getCashiersMod() {
        List<String> cashiers = new ArrayList<>();
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        if (orderItems.size() > 0) {
            for (SalesOrderItem orderItem : orderItems) {
                if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
                    // An item extra that is not a JSON object throws here and is not caught, so
                    // one bad item stops the whole call.
                    JsonObject extraJSON = (JsonObject) new JsonParser().parse(orderItem.getExtra());
                    if (extraJSON.has("modified_by")) {
                        // Linear search over the names found so far keeps the list free of
                        // duplicates.
                        if (cashiers.size() > 0) {
                            boolean isFound = false;
                            for (String cashier : cashiers) {
                                if (cashier.equals(extraJSON.get("modified_by").getAsString())) {
                                    isFound = true;
                                }
                            }
                            if (!isFound) {
                                cashiers.add(extraJSON.get("modified_by").getAsString());
                            }
                        } else
                            cashiers.add(extraJSON.get("modified_by").getAsString());

                    } else {
                        // Adds NO-NAME once: with an empty list it is added directly; otherwise
                        // the loop stops if NO-NAME is already present and adds it only after
                        // reaching the last entry without finding it.
                        int cashierLength = cashiers.size();
                        if (cashierLength == 0) cashiers.add("NO-NAME");
                        for (int i = 0; i < cashierLength; i++) {
                            if (cashiers.get(i).equals("NO-NAME")) break;
                            else if (i == cashierLength - 1) cashiers.add("NO-NAME");
                        }
                    }
                } else {
                    // Same NO-NAME rule for items whose extra is null or empty.
                    int cashierLength = cashiers.size();
                    if (cashierLength == 0) cashiers.add("NO-NAME");
                    for (int i = 0; i < cashierLength; i++) {
                        if (cashiers.get(i).equals("NO-NAME")) break;
                        else if (i == cashierLength - 1) cashiers.add("NO-NAME");
                    }
                }
            }
        }
        Log.i("MODE", "cashiers : " + cashiers.size());
        return cashiers;
    }

    /**
     * Orders clones of active items for per-cashier output: first every item without a modified_by
     * mark, once each, then for each name in cashiers in turn the items marked with that name. An
     * empty cashiers list returns an empty list, because even unmarked items are only placed
     * inside the per-cashier pass.
     */
    public RealmList<SalesOrderItem> getActiveOrderItemsByModifiedBy(List<String> cashiers) {
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        RealmList<SalesOrderItem> specialSalesOrderItems = new RealmList<>();
        RealmList<SalesOrderItem> formattedSalesOrderItem = new RealmList<>();
        if (orderItems.size() > 0) {
            for (String cashier : cashiers) {
                boolean isFound = false;
                for (SalesOrderItem orderItem : orderItems) {
                    if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
                        // Parsed again for every cashier pass, so the work grows with names times
                        // items; a non-object extra throws uncaught.
                        JsonObject extraJSON = (JsonObject) new JsonParser().parse(orderItem.getExtra());
                        if (extraJSON.has("modified_by")) {
                            // Marked items go to a separate list that is appended after all
                            // unmarked items; a name that appears twice in cashiers adds its items
                            // twice.
                            if (cashier.equals(extraJSON.get("modified_by").getAsString()))
                                specialSalesOrderItems.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                        } else {
                            // Unmarked items are added when their id is not yet in the result; the
                            // first cashier pass adds them and later passes find the ids already
                            // present.
                            if (formattedSalesOrderItem.size() > 0) {
                                int formattedSize = formattedSalesOrderItem.size();
                                for (int i = 0; i < formattedSize; i++) {
                                    if (formattedSalesOrderItem.get(i).getId().equals(orderItem.getId()))
                                        isFound = true;
                                    else if (i == formattedSize - 1 && !isFound)
                                        formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                                }
                            } else formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                        }
                    } else {
                        // Same id check for items whose extra is null or empty.
                        if (formattedSalesOrderItem.size() > 0) {
                            int formattedSize = formattedSalesOrderItem.size();
                            for (int i = 0; i < formattedSize; i++) {
                                if (formattedSalesOrderItem.get(i).getId().equals(orderItem.getId()))
                                    isFound = true;
                                else if (i == formattedSize - 1 && !isFound)
                                    formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                            }
                        } else formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                    }
                }
            }
        }
        // Marked items follow the unmarked ones, grouped in the order of the cashiers argument.
        if (specialSalesOrderItems.size() > 0) formattedSalesOrderItem.addAll(specialSalesOrderItems);
        Log.i("MODE", "formatted : " + formattedSalesOrderItem.size());
        return formattedSalesOrderItem;
    }

    /**
     * Returns the modified_by name from the item's extra, or an empty string; the log line prints
     * this order's cashierName, not the returned value.
     */
    public String getCashierName(SalesOrderItem salesOrderItem) {
        String cashierName = "";
        if (salesOrderItem.getExtra() != null && salesOrderItem.getExtra().length() > 0) {
            JsonObject extraJSON = (JsonObject) new JsonParser().parse(salesOrderItem.getExtra());
            if (extraJSON.has("modified_by")) cashierName = extraJSON.get("modified_by").getAsString();
        }
        Log.i("MODE", "cashierName : " + realmGet$cashierName());
        return cashierName;
    }

    /**
     * Same lookup for a SalesOrderItemCustom, with the same empty-string default and the same log
     * of the order's cashier.
     */
    public String getCashierNameCustom(SalesOrderItemCustom salesOrderItemCustom) {
        String cashierName = "";
        if (salesOrderItemCustom.getExtra() != null && salesOrderItemCustom.getExtra().length() > 0) {
            JsonObject extraJSON = (JsonObject) new JsonParser().parse(salesOrderItemCustom.getExtra());
            if (extraJSON.has("modified_by")) cashierName = extraJSON.get("modified_by").getAsString();
        }
        Log.i("MODE", "cashierName : " + realmGet$cashierName());
        return cashierName;
    }

    /**
     * With isShownDetailItem false the active list is returned as is. With true, plain lines for
     * the same product, variant, combo, price and add-on price are merged into the first matching
     * line already collected, working on clones so the database is untouched.
     */
    public RealmList<SalesOrderItem> getReceiptActiveOrderItemList(boolean isShownDetailItem) {
        if (!isShownDetailItem)
            return getActiveOrderItemList();
        else {
            RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
            RealmList<SalesOrderItem> mergedOrderItems = new RealmList<>();
            if (orderItems.size() > 0) {
                for (int i = 0; i < orderItems.size(); i++) {
                    boolean isExists = false;
                    SalesOrderItem salesOrderItem = Helper.cloneSalesOrderItemFromRealmObject(orderItems.get(i));
                    // Lines with sub-products, add-ons, an item discount above 0 or product id 1
                    // always stay separate.
                    boolean isHaveExtra = (salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0);
                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0)
                        isHaveExtra = true;
                    if (salesOrderItem.getDiscountAmount() > 0) isHaveExtra = true;
                    if (salesOrderItem.getProductId() == 1L)
                        isHaveExtra = true;
                    if (!isHaveExtra) {
                        // merge plain items with the same product and prices into the first matching line
                        for (SalesOrderItem mergedOrderItem : mergedOrderItems) {
                            // Only lines already in the merged list are compared, so the first
                            // occurrence of a product becomes the line that absorbs later ones.
                            if (salesOrderItem.getProductId() == mergedOrderItem.getProductId() &&
                                    salesOrderItem.getProductVariantId() == mergedOrderItem.getProductVariantId() &&
                                    salesOrderItem.getProductComboId() == mergedOrderItem.getProductComboId() &&
                                    salesOrderItem.getPrice() == mergedOrderItem.getPrice() &&
                                    salesOrderItem.getAddOnPrice() == mergedOrderItem.getAddOnPrice() &&
                                    salesOrderItem.getDiscountAmount() == 0
                            ) {
                                // Example: two plain lines of product 7 at 15000 with qty 1 and 2
                                // become one line with qty 3 and amount 45000; the amount is
                                // recomputed as price times qty, without the add-on price.
                                mergedOrderItem.setQty(mergedOrderItem.getQty() + salesOrderItem.getQty());
                                mergedOrderItem.setAmount(mergedOrderItem.getPrice() * mergedOrderItem.getQty());
                                isExists = true;
                                break;
                            }
                        }
                        // No match yet, so this clone starts a new merged line.
                        if (!isExists) {
                            mergedOrderItems.add(salesOrderItem);
                        }
                    } else {
                        mergedOrderItems.add(salesOrderItem);
                    }
                }
            }
            return mergedOrderItems;
        }
    }

    /**
     * Managed: keeps candidates from getAdditionalOrderItems created strictly after postedAt, plus
     * older items with a negative combo id whose free-item flag is 1. Unmanaged: returns the raw
     * list unfiltered, so every item counts as additional.
     */
    public RealmList<SalesOrderItem> getAdditionalOrderItemList() {
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> salesOrderItems = getAdditionalOrderItems();
            RealmList<SalesOrderItem> list = new RealmList<>();
            for (SalesOrderItem item : salesOrderItems) {
                // An item created at exactly postedAt is not after it and is left out unless the
                // free-item rule takes it.
                if (item.getCreatedAt().after(realmGet$postedAt())) list.add(item);
                else {
                    if (item.getProductComboId() < 0) {
                        FreeItemExtra freeItemExtra = item.getFreeItemExtra();
                        if (freeItemExtra != null && freeItemExtra.getFlag() == 1) {
                            list.add(item);
                        }
                    }
                }
            }
            return list;
        } else return realmGet$orderItems();
    }

    public RealmList<SalesOrderItem> getAdditionalOrderItemListNotManaged(SalesOrder salesOrder) {
        // Leaves the split to ManipulationOrder.getAdditionalCancelledOrderItems for the order
        // passed in and copies its additional items into a new RealmList; with a count of 0 the
        // empty list comes back.
        AdditionalCancelledCallback result = new ManipulationOrder().getAdditionalCancelledOrderItems(salesOrder);
        RealmList<SalesOrderItem> list = new RealmList<>();
        if (result.getCountAdditionals() > 0) {
            Iterator it = result.getAdditionals().listIterator();
            while (it.hasNext()) {
                list.add((SalesOrderItem) it.next());
            }
            return list;
        } else return list;
    }

    public List<RealmList<SalesOrderItem>> getAdditionalOrderItemListDineInTakeAway() {
        // Same dine-in then take-away pair as getActiveOrderItemListDineInTakeAway, built from the
        // additional items and cloned first.
        RealmList<SalesOrderItem> orderItems = getAdditionalOrderItemList();
        RealmList<SalesOrderItem> dineInOrderItems = new RealmList<>();
        RealmList<SalesOrderItem> takeAwayOrderItems = new RealmList<>();
        List<RealmList<SalesOrderItem>> results = new ArrayList<>();

        if (orderItems.size() > 0) {
            for(int i=0; i<orderItems.size(); i++) {
                SalesOrderItem salesOrderItem = Helper.cloneSalesOrderItemFromRealmObject(orderItems.get(i));
                if (salesOrderItem.isTakeAway()) takeAwayOrderItems.add(salesOrderItem);
                else dineInOrderItems.add(salesOrderItem);
            }
        }

        results.add(dineInOrderItems);
        results.add(takeAwayOrderItems);

        return results;
    }

    /**
     * Managed: candidates from getCancelledOrderItems that are deleted, plus live negative-combo
     * free items flagged 2. Unmanaged: the raw list, so every item counts as cancelled.
     */
    public RealmList<SalesOrderItem> getCancelledOrderItemList() {
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> salesOrderItems = getCancelledOrderItems();
            RealmList<SalesOrderItem> list = new RealmList<>();
            for (SalesOrderItem item : salesOrderItems) {
                // A deleted candidate counts as cancelled; a live candidate counts only through
                // the free-item rule below.
                if (item.isDeleted()) list.add(item);
                else {
                    if (item.getProductComboId() < 0) {
                        FreeItemExtra freeItemExtra = item.getFreeItemExtra();
                        if (freeItemExtra != null && freeItemExtra.getFlag() == 2) {
                            list.add(item);
                        }
                    }
                }
            }
            return list;
        } else return realmGet$orderItems();
    }

    public List<RealmList<SalesOrderItem>> getCancelledOrderItemListDineInTakeAway() {
        // Same dine-in then take-away pair, built from the cancelled items and cloned first.
        RealmList<SalesOrderItem> orderItems = getCancelledOrderItemList();
        RealmList<SalesOrderItem> dineInOrderItems = new RealmList<>();
        RealmList<SalesOrderItem> takeAwayOrderItems = new RealmList<>();
        List<RealmList<SalesOrderItem>> results = new ArrayList<>();

        if (orderItems.size() > 0) {
            for(int i=0; i<orderItems.size(); i++) {
                SalesOrderItem salesOrderItem = Helper.cloneSalesOrderItemFromRealmObject(orderItems.get(i));
                if (salesOrderItem.isTakeAway()) takeAwayOrderItems.add(salesOrderItem);
                else dineInOrderItems.add(salesOrderItem);
            }
        }

        results.add(dineInOrderItems);
        results.add(takeAwayOrderItems);

        return results;
    }

    /**
     * Parses the course_lines array from extra into CourseLineDTO objects via a TypeToken, since a
     * generic List type cannot be named with a class literal. No extra or no key gives a new empty
     * list; a value that is not an array throws.
     */
    public List<CourseLineDTO> getCourseLines() {
        if (getExtra() != null && getExtra().length() > 0) {
            Gson gson = new GsonBuilder().create();
            JsonObject extraJSON = (JsonObject) new JsonParser().parse(getExtra());
            if (extraJSON.has("course_lines")) {
                Type listOfCustomObject = new TypeToken<List<CourseLineDTO>>() {
                }.getType();
                return gson.fromJson(extraJSON.getAsJsonArray("course_lines"), listOfCustomObject);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Matches on the order item id. With product null any entry for that item counts; with a
     * product, the entry must name the same sub-product id, so an entry with a null product id
     * does not cover a specific sub-product.
     */
    public boolean isOrderItemInCourseLine(SalesOrderItem salesOrderItem, SalesOrderItemProduct salesOrderItemProduct, List<CourseLineDTO> courseLines) {
        for (CourseLineDTO courseLine : courseLines) {
            for (CourseLineItemDTO item : courseLine.getItems()) {
                if (salesOrderItem.getId().equals(item.getOrderItemId())) {
                    if (salesOrderItemProduct == null) return true;
                    else if (item.getOrderItemProductId() != null && salesOrderItemProduct.getId().equals(item.getOrderItemProductId()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear search over the active list, null when absent; on an unmanaged order the raw list is
     * searched, deleted rows included.
     */
    public SalesOrderItem getOrderItemById(String orderItemId) {
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        if (orderItems != null && orderItems.size() > 0) {
            for (SalesOrderItem item : orderItems) {
                if (item.getId().equals(orderItemId)) return item;
            }
        }
        return null;
    }

    /**
     * Lists what is not yet in any course line: one entry per uncovered sub-product for items that
     * have them, otherwise one entry per uncovered item. Names become name - variant when a
     * variant name exists, so Rice with variant Large reads Rice - Large.
     */
    public List<CourseLineOrderItemDTO> getAvailableCourseLineOrderItems() {
        List<CourseLineOrderItemDTO> result = new ArrayList<>();
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        if (orderItems != null && orderItems.size() > 0) {
            // Course lines are parsed once here and reused for every item, rather than once per
            // check.
            List<CourseLineDTO> courseLines = getCourseLines();
            for (SalesOrderItem item : orderItems) {
                if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                    for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                        boolean isContains = isOrderItemInCourseLine(item, product, courseLines);
                        if (!isContains) {
                            String name = item.getItemName();
                            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                                name = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                            String variantName = product.getItemName();
                            if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                                variantName = String.format("%s - %s", product.getItemName(), product.getItemVariantName());
                            result.add(new CourseLineOrderItemDTO(item.getId(), product.getId(), name, item.getQty(),
                                    variantName, product.getQty()));
                        }
                    }
                } else {
                    boolean isContains = isOrderItemInCourseLine(item, null, courseLines);
                    if (!isContains) {
                        String name = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                            name = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        // Items without sub-products carry a null product id and product name and
                        // a product qty of 0.0.
                        result.add(new CourseLineOrderItemDTO(item.getId(), null, name, item.getQty(),
                                null, 0.0));
                    }
                }
            }
        }
        return result;
    }

    /**
     * On an unmanaged order the caller's list object itself is stored, so later changes to that
     * list show through.
     */
    public void setOrderItems(RealmList<SalesOrderItem> orderItems) {
        realmSet$orderItems(orderItems);
    }

    public RealmList<CreditPayment> getCreditPayments() {
        return realmGet$creditPayments();
    }

    public void setCreditPayments(RealmList<CreditPayment> creditPayments) {
        realmSet$creditPayments(creditPayments);
    }

    /**
     * Turns the receipt item list, merged or not according to isShownDetailItem, into
     * SalesOrderItemCustom objects, copying each field and then sub-products and add-ons; the
     * result is empty, never null.
     */
    public List<SalesOrderItemCustom> getCustomSalesOrderItem(boolean isShownDetailItem) {
        List<SalesOrderItemCustom> result = new ArrayList<>();
        RealmList<SalesOrderItem> salesOrderItems = getReceiptActiveOrderItemList(isShownDetailItem);
        if (salesOrderItems != null && salesOrderItems.size() > 0) {
            for (int i = 0; i < salesOrderItems.size(); i++) {
                SalesOrderItemCustom salesOrderItemCustom = new SalesOrderItemCustom();
                // Each getter on a managed item reads from the database, so this loop runs on the
                // thread that owns the Realm.
                salesOrderItemCustom.setId(salesOrderItems.get(i).getId());
                salesOrderItemCustom.setDbId(salesOrderItems.get(i).getDbId());
                salesOrderItemCustom.setStoreId(salesOrderItems.get(i).getStoreId());
                salesOrderItemCustom.setProductGroupId(salesOrderItems.get(i).getProductGroupId());
                salesOrderItemCustom.setProductId(salesOrderItems.get(i).getProductId());
                salesOrderItemCustom.setProductVariantId(salesOrderItems.get(i).getProductVariantId());
                salesOrderItemCustom.setProductComboId(salesOrderItems.get(i).getProductComboId());
                salesOrderItemCustom.setItemName(salesOrderItems.get(i).getItemName());
                salesOrderItemCustom.setItemVariantName(salesOrderItems.get(i).getItemVariantName());
                salesOrderItemCustom.setItemPhotoUrl(salesOrderItems.get(i).getItemPhotoUrl());
                salesOrderItemCustom.setSerialNo(salesOrderItems.get(i).getSerialNo());
                salesOrderItemCustom.setOriginalPrice(salesOrderItems.get(i).getOriginalPrice());
                salesOrderItemCustom.setPrice(salesOrderItems.get(i).getPrice());
                salesOrderItemCustom.setAddOnPrice(salesOrderItems.get(i).getAddOnPrice());
                salesOrderItemCustom.setWeight(salesOrderItems.get(i).getWeight());
                salesOrderItemCustom.setQty(salesOrderItems.get(i).getQty());
                salesOrderItemCustom.setDiscountRate(salesOrderItems.get(i).getDiscountRate());
                salesOrderItemCustom.setDiscountAmount(salesOrderItems.get(i).getDiscountAmount());
                salesOrderItemCustom.setAmount(salesOrderItems.get(i).getAmount());
                salesOrderItemCustom.setTotalWeight(salesOrderItems.get(i).getTotalWeight());
                salesOrderItemCustom.setLoyaltyPoints(salesOrderItems.get(i).getLoyaltyPoints());
                salesOrderItemCustom.setTotalLoyaltyPoints(salesOrderItems.get(i).getTotalLoyaltyPoints());
                salesOrderItemCustom.setRefundedQty(salesOrderItems.get(i).getRefundedQty());
                salesOrderItemCustom.setNotes(salesOrderItems.get(i).getNotes());
                salesOrderItemCustom.setExtra(salesOrderItems.get(i).getExtra());
                salesOrderItemCustom.setDeleted(salesOrderItems.get(i).isDeleted());
                salesOrderItemCustom.setCreatedAt(salesOrderItems.get(i).getCreatedAt());
                salesOrderItemCustom.setUpdatedAt(salesOrderItems.get(i).getUpdatedAt());

                // Sub-products are copied into a list that is set even when empty, so consumers
                // get an empty list rather than null.
                RealmList<SalesOrderItemProduct> orderItemProducts = salesOrderItems.get(i).getOrderItemProducts();
                List<SalesOrderItemProductCustom> orderItemProductsCustom = new ArrayList<>();
                if (orderItemProducts != null && orderItemProducts.size() > 0) {
                    for (int j = 0; j < orderItemProducts.size(); j++) {
                        SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                        salesOrderItemProductCustom.setId(orderItemProducts.get(j).getId());
                        salesOrderItemProductCustom.setDbId(orderItemProducts.get(j).getDbId());
                        salesOrderItemProductCustom.setStoreId(orderItemProducts.get(j).getStoreId());
                        salesOrderItemProductCustom.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                        salesOrderItemProductCustom.setProductId(orderItemProducts.get(j).getProductId());
                        salesOrderItemProductCustom.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                        salesOrderItemProductCustom.setItemName(orderItemProducts.get(j).getItemName());
                        salesOrderItemProductCustom.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                        salesOrderItemProductCustom.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                        salesOrderItemProductCustom.setSerialNo(orderItemProducts.get(j).getSerialNo());
                        salesOrderItemProductCustom.setQty(orderItemProducts.get(j).getQty());
                        salesOrderItemProductCustom.setExtra(orderItemProducts.get(j).getExtra());
                        salesOrderItemProductCustom.setDeleted(orderItemProducts.get(j).isDeleted());
                        salesOrderItemProductCustom.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                        salesOrderItemProductCustom.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());
                        orderItemProductsCustom.add(salesOrderItemProductCustom);
                    }
                }
                salesOrderItemCustom.setOrderItemProducts(orderItemProductsCustom);

                // Add-ons follow the same rule: always set, empty when the source has none.
                RealmList<SalesOrderItemAddOn> orderItemAddOns = salesOrderItems.get(i).getOrderItemAddOns();
                List<SalesOrderItemAddOnCustom> orderItemAddOnsCustom = new ArrayList<>();
                if (orderItemAddOns != null && orderItemAddOns.size() > 0) {
                    for (int j = 0; j < orderItemAddOns.size(); j++) {
                        SalesOrderItemAddOnCustom salesOrderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                        salesOrderItemAddOnCustom.setId(orderItemAddOns.get(j).getId());
                        salesOrderItemAddOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                        salesOrderItemAddOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                        salesOrderItemAddOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                        salesOrderItemAddOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                        salesOrderItemAddOnCustom.setName(orderItemAddOns.get(j).getName());
                        salesOrderItemAddOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                        salesOrderItemAddOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                        salesOrderItemAddOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                        salesOrderItemAddOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                        salesOrderItemAddOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());
                        orderItemAddOnsCustom.add(salesOrderItemAddOnCustom);
                    }
                }
                salesOrderItemCustom.setOrderItemAddOns(orderItemAddOnsCustom);

                result.add(salesOrderItemCustom);
            }
        }
        return result;
    }


    //Public Method
    public List<SalesOrderItemCustom> getCustomSalesOrderItemByModifiedBy(List<String> modifiedBy) {
        // Same field copy as getCustomSalesOrderItem, fed by getActiveOrderItemsByModifiedBy, so
        // the order is unmarked items first and then each cashier's items in the order given.
        List<SalesOrderItemCustom> dataReturn = new ArrayList<>();
        RealmList<SalesOrderItem> refDataIn = this.getActiveOrderItemsByModifiedBy(modifiedBy);

        if(refDataIn != null && refDataIn.size() > 0) {
            for(int i = 0 ; i < refDataIn.size() ; i++) {
                SalesOrderItemCustom data = new SalesOrderItemCustom();
                data.setId(refDataIn.get(i).getId());
                data.setDbId(refDataIn.get(i).getDbId());
                data.setStoreId(refDataIn.get(i).getStoreId());
                data.setProductGroupId(refDataIn.get(i).getProductGroupId());
                data.setProductId(refDataIn.get(i).getProductId());
                data.setProductVariantId(refDataIn.get(i).getProductVariantId());
                data.setProductComboId(refDataIn.get(i).getProductComboId());
                data.setItemName(refDataIn.get(i).getItemName());
                data.setItemVariantName(refDataIn.get(i).getItemVariantName());
                data.setItemPhotoUrl(refDataIn.get(i).getItemPhotoUrl());
                data.setSerialNo(refDataIn.get(i).getSerialNo());
                data.setOriginalPrice(refDataIn.get(i).getOriginalPrice());
                data.setPrice(refDataIn.get(i).getPrice());
                data.setAddOnPrice(refDataIn.get(i).getAddOnPrice());
                data.setWeight(refDataIn.get(i).getWeight());
                data.setQty(refDataIn.get(i).getQty());
                data.setDiscountRate(refDataIn.get(i).getDiscountRate());
                data.setDiscountAmount(refDataIn.get(i).getDiscountAmount());
                data.setAmount(refDataIn.get(i).getAmount());
                data.setTotalWeight(refDataIn.get(i).getTotalWeight());
                data.setLoyaltyPoints(refDataIn.get(i).getLoyaltyPoints());
                data.setTotalLoyaltyPoints(refDataIn.get(i).getTotalLoyaltyPoints());
                data.setRefundedQty(refDataIn.get(i).getRefundedQty());
                data.setNotes(refDataIn.get(i).getNotes());
                data.setExtra(refDataIn.get(i).getExtra());
                data.setDeleted(refDataIn.get(i).isDeleted());
                data.setCreatedAt(refDataIn.get(i).getCreatedAt());
                data.setUpdatedAt(refDataIn.get(i).getUpdatedAt());

                //ORDER ITEM PRODUCTS
                RealmList<SalesOrderItemProduct> refSubDataIn = refDataIn.get(i).getOrderItemProducts();
                // Sub-products are copied one to one, the list set even when empty.
                List<SalesOrderItemProductCustom> refSubDataOutList = new ArrayList<>();
                if(refSubDataIn != null && refSubDataIn.size() > 0) {
                    for(int a = 0 ; a < refSubDataIn.size() ; a++) {
                        SalesOrderItemProductCustom refSubData = new SalesOrderItemProductCustom();
                        refSubData.setId(refSubDataIn.get(a).getId());
                        refSubData.setDbId(refSubDataIn.get(a).getDbId());
                        refSubData.setStoreId(refSubDataIn.get(a).getStoreId());
                        refSubData.setProductGroupId(refSubDataIn.get(a).getProductGroupId());
                        refSubData.setProductId(refSubDataIn.get(a).getProductId());
                        refSubData.setProductVariantId(refSubDataIn.get(a).getProductVariantId());
                        refSubData.setItemName(refSubDataIn.get(a).getItemName());
                        refSubData.setItemVariantName(refSubDataIn.get(a).getItemVariantName());
                        refSubData.setItemPhotoUrl(refSubDataIn.get(a).getItemPhotoUrl());
                        refSubData.setSerialNo(refSubDataIn.get(a).getSerialNo());
                        refSubData.setQty(refSubDataIn.get(a).getQty());
                        refSubData.setExtra(refSubDataIn.get(a).getExtra());
                        refSubData.setDeleted(refSubDataIn.get(a).isDeleted());
                        refSubData.setCreatedAt(refSubDataIn.get(a).getCreatedAt());
                        refSubData.setUpdatedAt(refSubDataIn.get(a).getUpdatedAt());
                        refSubDataOutList.add(refSubData);
                    }
                }
                data.setOrderItemProducts(refSubDataOutList);

                //ORDER ITEM ADD ONS
                RealmList<SalesOrderItemAddOn> refSubDataInAO = refDataIn.get(i).getOrderItemAddOns();
                // Add-ons are copied one to one, the list set even when empty.
                List<SalesOrderItemAddOnCustom> refSubDataOutListAO = new ArrayList<>();
                if(refSubDataInAO != null && refSubDataInAO.size() > 0) {
                    for(int a = 0 ; a < refSubDataInAO.size() ; a++) {
                        SalesOrderItemAddOnCustom refSubData = new SalesOrderItemAddOnCustom();
                        refSubData.setId(refSubDataInAO.get(a).getId());
                        refSubData.setDbId(refSubDataInAO.get(a).getDbId());
                        refSubData.setStoreId(refSubDataInAO.get(a).getStoreId());
                        refSubData.setProductAddOnId(refSubDataInAO.get(a).getProductAddOnId());
                        refSubData.setProductId(refSubDataInAO.get(a).getProductId());
                        refSubData.setName(refSubDataInAO.get(a).getName());
                        refSubData.setPrice(refSubDataInAO.get(a).getPrice());
                        refSubData.setExtra(refSubDataInAO.get(a).getExtra());
                        refSubData.setDeleted(refSubDataInAO.get(a).isDeleted());
                        refSubData.setCreatedAt(refSubDataInAO.get(a).getCreatedAt());
                        refSubData.setUpdatedAt(refSubDataInAO.get(a).getUpdatedAt());
                        refSubDataOutListAO.add(refSubData);
                    }
                }
                data.setOrderItemAddOns(refSubDataOutListAO);

                //ADD to dataReturn
                dataReturn.add(data);
            }
        }
        return dataReturn;
    }

    /**
     * Copies each credit payment into a CreditPaymentCustom; a null or empty payment list gives an
     * empty result.
     */
    public List<CreditPaymentCustom> getCustomCreditPayments() {
        List<CreditPaymentCustom> dataReturn = new ArrayList<>();
        RealmList<CreditPayment> refDataIn = this.getCreditPayments();

        if(refDataIn != null && refDataIn.size() > 0) {
            for(int i = 0 ; i < refDataIn.size() ; i++) {
                CreditPaymentCustom data = new CreditPaymentCustom();
                data.setId(refDataIn.get(i).getId());
                data.setDbId(refDataIn.get(i).getDbId());
                data.setStoreId(refDataIn.get(i).getStoreId());
                data.setStation(refDataIn.get(i).getStation());
                data.setOrderNo(refDataIn.get(i).getOrderNo());
                data.setCashierId(refDataIn.get(i).getCashierId());
                data.setCashierName(refDataIn.get(i).getCashierName());
                data.setPaymentDate(refDataIn.get(i).getPaymentDate());
                data.setPaymentModeId(refDataIn.get(i).getPaymentModeId());
                data.setPaymentModeName(refDataIn.get(i).getPaymentModeName());
                data.setPaymentRef(refDataIn.get(i).getPaymentRef());
                data.setPaymentAmount(refDataIn.get(i).getPaymentAmount());
                data.setNotes(refDataIn.get(i).getNotes());
                data.setExtra(refDataIn.get(i).getExtra());
                data.setStatus(refDataIn.get(i).getStatus());
                data.setPosted(refDataIn.get(i).isPosted());
                data.setPostedAt(refDataIn.get(i).getPostedAt());
                data.setCreatedAt(refDataIn.get(i).getCreatedAt());
                data.setUpdatedAt(refDataIn.get(i).getUpdatedAt());

                //ADD to dataReturn
                dataReturn.add(data);
            }
        }

        return dataReturn;
    }

    /**
     * Same split as getAdditionalOrderItemListDineInTakeAway, but each clone is then copied into a
     * SalesOrderItemCustom; the take-away and dine-in branches run the same copy code.
     */
    public List<List<SalesOrderItemCustom>> getCustomAdditionalOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> realmList = this.getAdditionalOrderItemList();
        List<SalesOrderItemCustom> dataReturnDineIn = new ArrayList<>();
        List<SalesOrderItemCustom> dataReturnTakeAway = new ArrayList<>();
        List<List<SalesOrderItemCustom>> dataReturn = new ArrayList<>();

        if(realmList != null && realmList.size() > 0) {
            for(int i = 0 ; i < realmList.size() ; i++) {
                // Cloning first means the copy below reads from a detached object rather than the
                // database row.
                SalesOrderItem refDataIn = Helper.cloneSalesOrderItemFromRealmObject(realmList.get(i));
                if(refDataIn.isTakeAway()) {
                    //TAKE AWAY ARRAY

                    SalesOrderItemCustom data = new SalesOrderItemCustom();
                    data.setId(refDataIn.getId());
                    data.setDbId(refDataIn.getDbId());
                    data.setStoreId(refDataIn.getStoreId());
                    data.setProductGroupId(refDataIn.getProductGroupId());
                    data.setProductId(refDataIn.getProductId());
                    data.setProductVariantId(refDataIn.getProductVariantId());
                    data.setProductComboId(refDataIn.getProductComboId());
                    data.setItemName(refDataIn.getItemName());
                    data.setItemVariantName(refDataIn.getItemVariantName());
                    data.setItemPhotoUrl(refDataIn.getItemPhotoUrl());
                    data.setSerialNo(refDataIn.getSerialNo());
                    data.setOriginalPrice(refDataIn.getOriginalPrice());
                    data.setPrice(refDataIn.getPrice());
                    data.setAddOnPrice(refDataIn.getAddOnPrice());
                    data.setWeight(refDataIn.getWeight());
                    data.setQty(refDataIn.getQty());
                    data.setDiscountRate(refDataIn.getDiscountRate());
                    data.setDiscountAmount(refDataIn.getDiscountAmount());
                    data.setAmount(refDataIn.getAmount());
                    data.setTotalWeight(refDataIn.getTotalWeight());
                    data.setLoyaltyPoints(refDataIn.getLoyaltyPoints());
                    data.setTotalLoyaltyPoints(refDataIn.getTotalLoyaltyPoints());
                    data.setRefundedQty(refDataIn.getRefundedQty());
                    data.setNotes(refDataIn.getNotes());
                    data.setExtra(refDataIn.getExtra());
                    data.setDeleted(refDataIn.isDeleted());
                    data.setCreatedAt(refDataIn.getCreatedAt());
                    data.setUpdatedAt(refDataIn.getUpdatedAt());

                    //ORDER ITEM PRODUCTS
                    RealmList<SalesOrderItemProduct> refSubDataIn = refDataIn.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> refSubDataOutList = new ArrayList<>();
                    if(refSubDataIn != null && refSubDataIn.size() > 0) {
                        for(int a = 0 ; a < refSubDataIn.size() ; a++) {
                            SalesOrderItemProductCustom refSubData = new SalesOrderItemProductCustom();
                            refSubData.setId(refSubDataIn.get(a).getId());
                            refSubData.setDbId(refSubDataIn.get(a).getDbId());
                            refSubData.setStoreId(refSubDataIn.get(a).getStoreId());
                            refSubData.setProductGroupId(refSubDataIn.get(a).getProductGroupId());
                            refSubData.setProductId(refSubDataIn.get(a).getProductId());
                            refSubData.setProductVariantId(refSubDataIn.get(a).getProductVariantId());
                            refSubData.setItemName(refSubDataIn.get(a).getItemName());
                            refSubData.setItemVariantName(refSubDataIn.get(a).getItemVariantName());
                            refSubData.setItemPhotoUrl(refSubDataIn.get(a).getItemPhotoUrl());
                            refSubData.setSerialNo(refSubDataIn.get(a).getSerialNo());
                            refSubData.setQty(refSubDataIn.get(a).getQty());
                            refSubData.setExtra(refSubDataIn.get(a).getExtra());
                            refSubData.setDeleted(refSubDataIn.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataIn.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataIn.get(a).getUpdatedAt());
                            refSubDataOutList.add(refSubData);
                        }
                    }
                    data.setOrderItemProducts(refSubDataOutList);

                    //ORDER ITEM ADD ONS
                    RealmList<SalesOrderItemAddOn> refSubDataInAO = refDataIn.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> refSubDataOutListAO = new ArrayList<>();
                    if(refSubDataInAO != null && refSubDataInAO.size() > 0) {
                        for(int a = 0 ; a < refSubDataInAO.size() ; a++) {
                            SalesOrderItemAddOnCustom refSubData = new SalesOrderItemAddOnCustom();
                            refSubData.setId(refSubDataInAO.get(a).getId());
                            refSubData.setDbId(refSubDataInAO.get(a).getDbId());
                            refSubData.setStoreId(refSubDataInAO.get(a).getStoreId());
                            refSubData.setProductAddOnId(refSubDataInAO.get(a).getProductAddOnId());
                            refSubData.setProductId(refSubDataInAO.get(a).getProductId());
                            refSubData.setName(refSubDataInAO.get(a).getName());
                            refSubData.setPrice(refSubDataInAO.get(a).getPrice());
                            refSubData.setExtra(refSubDataInAO.get(a).getExtra());
                            refSubData.setDeleted(refSubDataInAO.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataInAO.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataInAO.get(a).getUpdatedAt());
                            refSubDataOutListAO.add(refSubData);
                        }
                    }
                    data.setOrderItemAddOns(refSubDataOutListAO);

                    //ADD to TAKE AWAY array
                    dataReturnTakeAway.add(data);
                }
                else {
                    //DINE IN ARRAY

                    SalesOrderItemCustom data = new SalesOrderItemCustom();
                    data.setId(refDataIn.getId());
                    data.setDbId(refDataIn.getDbId());
                    data.setStoreId(refDataIn.getStoreId());
                    data.setProductGroupId(refDataIn.getProductGroupId());
                    data.setProductId(refDataIn.getProductId());
                    data.setProductVariantId(refDataIn.getProductVariantId());
                    data.setProductComboId(refDataIn.getProductComboId());
                    data.setItemName(refDataIn.getItemName());
                    data.setItemVariantName(refDataIn.getItemVariantName());
                    data.setItemPhotoUrl(refDataIn.getItemPhotoUrl());
                    data.setSerialNo(refDataIn.getSerialNo());
                    data.setOriginalPrice(refDataIn.getOriginalPrice());
                    data.setPrice(refDataIn.getPrice());
                    data.setAddOnPrice(refDataIn.getAddOnPrice());
                    data.setWeight(refDataIn.getWeight());
                    data.setQty(refDataIn.getQty());
                    data.setDiscountRate(refDataIn.getDiscountRate());
                    data.setDiscountAmount(refDataIn.getDiscountAmount());
                    data.setAmount(refDataIn.getAmount());
                    data.setTotalWeight(refDataIn.getTotalWeight());
                    data.setLoyaltyPoints(refDataIn.getLoyaltyPoints());
                    data.setTotalLoyaltyPoints(refDataIn.getTotalLoyaltyPoints());
                    data.setRefundedQty(refDataIn.getRefundedQty());
                    data.setNotes(refDataIn.getNotes());
                    data.setExtra(refDataIn.getExtra());
                    data.setDeleted(refDataIn.isDeleted());
                    data.setCreatedAt(refDataIn.getCreatedAt());
                    data.setUpdatedAt(refDataIn.getUpdatedAt());

                    //ORDER ITEM PRODUCTS
                    RealmList<SalesOrderItemProduct> refSubDataIn = refDataIn.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> refSubDataOutList = new ArrayList<>();
                    if(refSubDataIn != null && refSubDataIn.size() > 0) {
                        for(int a = 0 ; a < refSubDataIn.size() ; a++) {
                            SalesOrderItemProductCustom refSubData = new SalesOrderItemProductCustom();
                            refSubData.setId(refSubDataIn.get(a).getId());
                            refSubData.setDbId(refSubDataIn.get(a).getDbId());
                            refSubData.setStoreId(refSubDataIn.get(a).getStoreId());
                            refSubData.setProductGroupId(refSubDataIn.get(a).getProductGroupId());
                            refSubData.setProductId(refSubDataIn.get(a).getProductId());
                            refSubData.setProductVariantId(refSubDataIn.get(a).getProductVariantId());
                            refSubData.setItemName(refSubDataIn.get(a).getItemName());
                            refSubData.setItemVariantName(refSubDataIn.get(a).getItemVariantName());
                            refSubData.setItemPhotoUrl(refSubDataIn.get(a).getItemPhotoUrl());
                            refSubData.setSerialNo(refSubDataIn.get(a).getSerialNo());
                            refSubData.setQty(refSubDataIn.get(a).getQty());
                            refSubData.setExtra(refSubDataIn.get(a).getExtra());
                            refSubData.setDeleted(refSubDataIn.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataIn.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataIn.get(a).getUpdatedAt());
                            refSubDataOutList.add(refSubData);
                        }
                    }
                    data.setOrderItemProducts(refSubDataOutList);

                    //ORDER ITEM ADD ONS
                    RealmList<SalesOrderItemAddOn> refSubDataInAO = refDataIn.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> refSubDataOutListAO = new ArrayList<>();
                    if(refSubDataInAO != null && refSubDataInAO.size() > 0) {
                        for(int a = 0 ; a < refSubDataInAO.size() ; a++) {
                            SalesOrderItemAddOnCustom refSubData = new SalesOrderItemAddOnCustom();
                            refSubData.setId(refSubDataInAO.get(a).getId());
                            refSubData.setDbId(refSubDataInAO.get(a).getDbId());
                            refSubData.setStoreId(refSubDataInAO.get(a).getStoreId());
                            refSubData.setProductAddOnId(refSubDataInAO.get(a).getProductAddOnId());
                            refSubData.setProductId(refSubDataInAO.get(a).getProductId());
                            refSubData.setName(refSubDataInAO.get(a).getName());
                            refSubData.setPrice(refSubDataInAO.get(a).getPrice());
                            refSubData.setExtra(refSubDataInAO.get(a).getExtra());
                            refSubData.setDeleted(refSubDataInAO.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataInAO.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataInAO.get(a).getUpdatedAt());
                            refSubDataOutListAO.add(refSubData);
                        }
                    }
                    data.setOrderItemAddOns(refSubDataOutListAO);

                    //ADD to DINE IN array
                    dataReturnDineIn.add(data);
                }
            }
        }

        // Dine-in goes in first and take-away second, both present even when empty.
        dataReturn.add(dataReturnDineIn);
        dataReturn.add(dataReturnTakeAway);

        return dataReturn;
    }


    /**
     * Cancelled-item counterpart of the method above: the cancelled list is cloned, copied into
     * custom objects and split by isTakeAway.
     */
    public List<List<SalesOrderItemCustom>> getCustomCancelledOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> salesOrderItemList = getCancelledOrderItemList();
        List<SalesOrderItemCustom> dineInSalesOrderItemList = new ArrayList<>();
        List<SalesOrderItemCustom> takeAwaySalesOrderItemList = new ArrayList<>();
        List<List<SalesOrderItemCustom>> list = new ArrayList<>();
        
        if(salesOrderItemList != null) {
            if(salesOrderItemList.size() > 0) {
                for(int i = 0; i < salesOrderItemList.size(); i++) {
                    SalesOrderItem item = salesOrderItemList.get(i);
                    // The clone replaces the list element, so the copy below reads detached
                    // values.
                    item = Helper.cloneSalesOrderItemFromRealmObject(item);
                    
                    if(item.isTakeAway()) {
                        SalesOrderItemCustom item2 = new SalesOrderItemCustom();
                        item2.setId(item.getId());
                        item2.setDbId(item.getDbId());
                        item2.setStoreId(item.getStoreId());
                        item2.setProductGroupId(item.getProductGroupId());
                        item2.setProductId(item.getProductId());
                        item2.setProductVariantId(item.getProductVariantId());
                        item2.setProductComboId(item.getProductComboId());
                        item2.setItemName(item.getItemName());
                        item2.setItemVariantName(item.getItemVariantName());
                        item2.setItemPhotoUrl(item.getItemPhotoUrl());
                        item2.setSerialNo(item.getSerialNo());
                        item2.setOriginalPrice(item.getOriginalPrice());
                        item2.setPrice(item.getPrice());
                        item2.setAddOnPrice(item.getAddOnPrice());
                        item2.setWeight(item.getWeight());
                        item2.setQty(item.getQty());
                        item2.setDiscountRate(item.getDiscountRate());
                        item2.setDiscountAmount(item.getDiscountAmount());
                        item2.setAmount(item.getAmount());
                        item2.setTotalWeight(item.getTotalWeight());
                        item2.setLoyaltyPoints(item.getLoyaltyPoints());
                        item2.setTotalLoyaltyPoints(item.getTotalLoyaltyPoints());
                        item2.setRefundedQty(item.getRefundedQty());
                        item2.setNotes(item.getNotes());
                        item2.setExtra(item.getExtra());
                        item2.setDeleted(item.isDeleted());
                        item2.setCreatedAt(item.getCreatedAt());
                        item2.setUpdatedAt(item.getUpdatedAt());
                        
                        RealmList<SalesOrderItemProduct> orderItemProductList = item.getOrderItemProducts();
                        List<SalesOrderItemProductCustom> orderItemProductCustoms = new ArrayList<>();
                        
                        if(orderItemProductList != null) {
                            if(orderItemProductList.size() > 0) {
                                for(int j = 0; j < orderItemProductList.size(); j++) {
                                    SalesOrderItemProductCustom orderItemProductCustom = new SalesOrderItemProductCustom();
                                    orderItemProductCustom.setId(orderItemProductList.get(j).getId());
                                    orderItemProductCustom.setDbId(orderItemProductList.get(j).getDbId());
                                    orderItemProductCustom.setStoreId(orderItemProductList.get(j).getStoreId());
                                    orderItemProductCustom.setProductGroupId(orderItemProductList.get(j).getProductGroupId());
                                    orderItemProductCustom.setProductId(orderItemProductList.get(j).getProductId());
                                    orderItemProductCustom.setProductVariantId(orderItemProductList.get(j).getProductVariantId());
                                    orderItemProductCustom.setItemName(orderItemProductList.get(j).getItemName());
                                    orderItemProductCustom.setItemVariantName(orderItemProductList.get(j).getItemVariantName());
                                    orderItemProductCustom.setItemPhotoUrl(orderItemProductList.get(j).getItemPhotoUrl());
                                    orderItemProductCustom.setSerialNo(orderItemProductList.get(j).getSerialNo());
                                    orderItemProductCustom.setQty(orderItemProductList.get(j).getQty());
                                    orderItemProductCustom.setExtra(orderItemProductList.get(j).getExtra());
                                    orderItemProductCustom.setDeleted(orderItemProductList.get(j).isDeleted());
                                    orderItemProductCustom.setCreatedAt(orderItemProductList.get(j).getCreatedAt());
                                    orderItemProductCustom.setUpdatedAt(orderItemProductList.get(j).getUpdatedAt());
                                    
                                    orderItemProductCustoms.add(orderItemProductCustom);
                                }
                            }
                        }
                        
                        item2.setOrderItemProducts(orderItemProductCustoms);
                        
                        RealmList<SalesOrderItemAddOn> orderItemAddOnList = item.getOrderItemAddOns();
                        List<SalesOrderItemAddOnCustom> orderItemAddOnCustomList = new ArrayList<>();
                        
                        if(orderItemAddOnList != null) {
                            if(orderItemAddOnList.size() > 0) {
                                for(int j = 0; j < orderItemAddOnList.size(); j++) {
                                    SalesOrderItemAddOnCustom orderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                                    orderItemAddOnCustom.setId(orderItemAddOnList.get(j).getId());
                                    orderItemAddOnCustom.setDbId(orderItemAddOnList.get(j).getDbId());
                                    orderItemAddOnCustom.setStoreId(orderItemAddOnList.get(j).getStoreId());
                                    orderItemAddOnCustom.setProductAddOnId(orderItemAddOnList.get(j).getProductAddOnId());
                                    orderItemAddOnCustom.setProductId(orderItemAddOnList.get(j).getProductId());
                                    orderItemAddOnCustom.setName(orderItemAddOnList.get(j).getName());
                                    orderItemAddOnCustom.setPrice(orderItemAddOnList.get(j).getPrice());
                                    orderItemAddOnCustom.setExtra(orderItemAddOnList.get(j).getExtra());
                                    orderItemAddOnCustom.setDeleted(orderItemAddOnList.get(j).isDeleted());
                                    orderItemAddOnCustom.setCreatedAt(orderItemAddOnList.get(j).getCreatedAt());
                                    orderItemAddOnCustom.setUpdatedAt(orderItemAddOnList.get(j).getUpdatedAt());
                                    
                                    orderItemAddOnCustomList.add(orderItemAddOnCustom);
                                }
                            }
                        }
                        
                        item2.setOrderItemAddOns(orderItemAddOnCustomList);
                        
                        takeAwaySalesOrderItemList.add(item2);
                    }
                    else {
                        SalesOrderItemCustom item2 = new SalesOrderItemCustom();
                        item2.setId(item.getId());
                        item2.setDbId(item.getDbId());
                        item2.setStoreId(item.getStoreId());
                        item2.setProductGroupId(item.getProductGroupId());
                        item2.setProductId(item.getProductId());
                        item2.setProductVariantId(item.getProductVariantId());
                        item2.setProductComboId(item.getProductComboId());
                        item2.setItemName(item.getItemName());
                        item2.setItemVariantName(item.getItemVariantName());
                        item2.setItemPhotoUrl(item.getItemPhotoUrl());
                        item2.setSerialNo(item.getSerialNo());
                        item2.setOriginalPrice(item.getOriginalPrice());
                        item2.setPrice(item.getPrice());
                        item2.setAddOnPrice(item.getAddOnPrice());
                        item2.setWeight(item.getWeight());
                        item2.setQty(item.getQty());
                        item2.setDiscountRate(item.getDiscountRate());
                        item2.setDiscountAmount(item.getDiscountAmount());
                        item2.setAmount(item.getAmount());
                        item2.setTotalWeight(item.getTotalWeight());
                        item2.setLoyaltyPoints(item.getLoyaltyPoints());
                        item2.setTotalLoyaltyPoints(item.getTotalLoyaltyPoints());
                        item2.setRefundedQty(item.getRefundedQty());
                        item2.setNotes(item.getNotes());
                        item2.setExtra(item.getExtra());
                        item2.setDeleted(item.isDeleted());
                        item2.setCreatedAt(item.getCreatedAt());
                        item2.setUpdatedAt(item.getUpdatedAt());
        
                        RealmList<SalesOrderItemProduct> orderItemProductList = item.getOrderItemProducts();
                        List<SalesOrderItemProductCustom> orderItemProductCustoms = new ArrayList<>();
        
                        if(orderItemProductList != null) {
                            if(orderItemProductList.size() > 0) {
                                for(int j = 0; j < orderItemProductList.size(); j++) {
                                    SalesOrderItemProductCustom orderItemProductCustom = new SalesOrderItemProductCustom();
                                    orderItemProductCustom.setId(orderItemProductList.get(j).getId());
                                    orderItemProductCustom.setDbId(orderItemProductList.get(j).getDbId());
                                    orderItemProductCustom.setStoreId(orderItemProductList.get(j).getStoreId());
                                    orderItemProductCustom.setProductGroupId(orderItemProductList.get(j).getProductGroupId());
                                    orderItemProductCustom.setProductId(orderItemProductList.get(j).getProductId());
                                    orderItemProductCustom.setProductVariantId(orderItemProductList.get(j).getProductVariantId());
                                    orderItemProductCustom.setItemName(orderItemProductList.get(j).getItemName());
                                    orderItemProductCustom.setItemVariantName(orderItemProductList.get(j).getItemVariantName());
                                    orderItemProductCustom.setItemPhotoUrl(orderItemProductList.get(j).getItemPhotoUrl());
                                    orderItemProductCustom.setSerialNo(orderItemProductList.get(j).getSerialNo());
                                    orderItemProductCustom.setQty(orderItemProductList.get(j).getQty());
                                    orderItemProductCustom.setExtra(orderItemProductList.get(j).getExtra());
                                    orderItemProductCustom.setDeleted(orderItemProductList.get(j).isDeleted());
                                    orderItemProductCustom.setCreatedAt(orderItemProductList.get(j).getCreatedAt());
                                    orderItemProductCustom.setUpdatedAt(orderItemProductList.get(j).getUpdatedAt());
            
                                    orderItemProductCustoms.add(orderItemProductCustom);
                                }
                            }
                        }
        
                        item2.setOrderItemProducts(orderItemProductCustoms);
        
                        RealmList<SalesOrderItemAddOn> orderItemAddOnList = item.getOrderItemAddOns();
                        List<SalesOrderItemAddOnCustom> orderItemAddOnCustomList = new ArrayList<>();
        
                        if(orderItemAddOnList != null) {
                            if(orderItemAddOnList.size() > 0) {
                                for(int j = 0; j < orderItemAddOnList.size(); j++) {
                                    SalesOrderItemAddOnCustom orderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                                    orderItemAddOnCustom.setId(orderItemAddOnList.get(j).getId());
                                    orderItemAddOnCustom.setDbId(orderItemAddOnList.get(j).getDbId());
                                    orderItemAddOnCustom.setStoreId(orderItemAddOnList.get(j).getStoreId());
                                    orderItemAddOnCustom.setProductAddOnId(orderItemAddOnList.get(j).getProductAddOnId());
                                    orderItemAddOnCustom.setProductId(orderItemAddOnList.get(j).getProductId());
                                    orderItemAddOnCustom.setName(orderItemAddOnList.get(j).getName());
                                    orderItemAddOnCustom.setPrice(orderItemAddOnList.get(j).getPrice());
                                    orderItemAddOnCustom.setExtra(orderItemAddOnList.get(j).getExtra());
                                    orderItemAddOnCustom.setDeleted(orderItemAddOnList.get(j).isDeleted());
                                    orderItemAddOnCustom.setCreatedAt(orderItemAddOnList.get(j).getCreatedAt());
                                    orderItemAddOnCustom.setUpdatedAt(orderItemAddOnList.get(j).getUpdatedAt());
            
                                    orderItemAddOnCustomList.add(orderItemAddOnCustom);
                                }
                            }
                        }
        
                        item2.setOrderItemAddOns(orderItemAddOnCustomList);
        
                        dineInSalesOrderItemList.add(item2);
                    }
                }
            }
        }
        
        // Same order as the other split methods: index 0 dine-in, index 1 take-away.
        list.add(dineInSalesOrderItemList);
        list.add(takeAwaySalesOrderItemList);
        return list;
    }


    /**
     * Returns custom copies of cancelled items: the managed branch applies the postedAt split
     * through getCancelledOrderItemList, the unmanaged one has no split to apply.
     */
    public List<SalesOrderItemCustom> getCustomCancelledOrderItemList() {
        List<SalesOrderItemCustom> list = new ArrayList<>();
        if (realmGet$orderItems().isManaged()) {
            // Managed: copy the cancelled items into a standalone list before converting them
            RealmList<SalesOrderItem> orderItemsCancelled = getCancelledOrderItemList();
            RealmList<SalesOrderItem> orderItemList = new RealmList<>();

            // Drains the cancelled list into a new container before the index-based copy loop.
            Iterator<SalesOrderItem> iterator = orderItemsCancelled.listIterator();
            while (iterator.hasNext()) orderItemList.add(iterator.next());

            List<SalesOrderItemCustom> orderItemCustoms = new ArrayList<>();
            if (orderItemList.size() > 0) {
                for (int x = 0; x < orderItemList.size(); x++) {
                    SalesOrderItemCustom salesOrderItemCustom = new SalesOrderItemCustom();
                    salesOrderItemCustom.setId(orderItemList.get(x).getId());
                    salesOrderItemCustom.setDbId(orderItemList.get(x).getDbId());
                    salesOrderItemCustom.setStoreId(orderItemList.get(x).getStoreId());
                    salesOrderItemCustom.setProductGroupId(orderItemList.get(x).getProductGroupId());
                    salesOrderItemCustom.setProductId(orderItemList.get(x).getProductId());
                    salesOrderItemCustom.setProductVariantId(orderItemList.get(x).getProductVariantId());
                    salesOrderItemCustom.setProductComboId(orderItemList.get(x).getProductComboId());
                    salesOrderItemCustom.setItemName(orderItemList.get(x).getItemName());
                    salesOrderItemCustom.setItemVariantName(orderItemList.get(x).getItemVariantName());
                    salesOrderItemCustom.setItemPhotoUrl(orderItemList.get(x).getItemPhotoUrl());
                    salesOrderItemCustom.setSerialNo(orderItemList.get(x).getSerialNo());
                    salesOrderItemCustom.setOriginalPrice(orderItemList.get(x).getOriginalPrice());
                    salesOrderItemCustom.setPrice(orderItemList.get(x).getPrice());
                    salesOrderItemCustom.setAddOnPrice(orderItemList.get(x).getAddOnPrice());
                    salesOrderItemCustom.setWeight(orderItemList.get(x).getWeight());
                    salesOrderItemCustom.setQty(orderItemList.get(x).getQty());
                    salesOrderItemCustom.setDiscountRate(orderItemList.get(x).getDiscountRate());
                    salesOrderItemCustom.setDiscountAmount(orderItemList.get(x).getDiscountAmount());
                    salesOrderItemCustom.setAmount(orderItemList.get(x).getAmount());
                    salesOrderItemCustom.setTotalWeight(orderItemList.get(x).getTotalWeight());
                    salesOrderItemCustom.setLoyaltyPoints(orderItemList.get(x).getLoyaltyPoints());
                    salesOrderItemCustom.setTotalLoyaltyPoints(orderItemList.get(x).getTotalLoyaltyPoints());
                    salesOrderItemCustom.setRefundedQty(orderItemList.get(x).getRefundedQty());
                    salesOrderItemCustom.setNotes(orderItemList.get(x).getNotes());
                    salesOrderItemCustom.setExtra(orderItemList.get(x).getExtra());
                    salesOrderItemCustom.setCreatedAt(orderItemList.get(x).getCreatedAt());
                    salesOrderItemCustom.setUpdatedAt(orderItemList.get(x).getUpdatedAt());

                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = orderItemList.get(x).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustoms = new ArrayList<>();
                    if (salesOrderItemProducts != null && salesOrderItemProducts.size() > 0) {
                        for (int y = 0; y < salesOrderItemProducts.size(); y++) {
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(y).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(y).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(y).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(y).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(y).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(y).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(y).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(y).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(y).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(y).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(y).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(y).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(y).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(y).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(y).getUpdatedAt());
                            salesOrderItemProductCustoms.add(salesOrderItemProductCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemProducts(salesOrderItemProductCustoms);

                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = orderItemList.get(x).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustoms = new ArrayList<>();
                    if (salesOrderItemAddOns != null && salesOrderItemAddOns.size() > 0) {
                        for (int y = 0; y < salesOrderItemAddOns.size(); y++) {
                            SalesOrderItemAddOnCustom salesOrderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                            salesOrderItemAddOnCustom.setId(salesOrderItemAddOns.get(y).getId());
                            salesOrderItemAddOnCustom.setDbId(salesOrderItemAddOns.get(y).getDbId());
                            salesOrderItemAddOnCustom.setStoreId(salesOrderItemAddOns.get(y).getStoreId());
                            salesOrderItemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(y).getProductAddOnId());
                            salesOrderItemAddOnCustom.setProductId(salesOrderItemAddOns.get(y).getProductId());
                            salesOrderItemAddOnCustom.setName(salesOrderItemAddOns.get(y).getName());
                            salesOrderItemAddOnCustom.setPrice(salesOrderItemAddOns.get(y).getPrice());
                            salesOrderItemAddOnCustom.setExtra(salesOrderItemAddOns.get(y).getExtra());
                            salesOrderItemAddOnCustom.setDeleted(salesOrderItemAddOns.get(y).isDeleted());
                            salesOrderItemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(y).getCreatedAt());
                            salesOrderItemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(y).getUpdatedAt());
                            salesOrderItemAddOnCustoms.add(salesOrderItemAddOnCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemAddOns(salesOrderItemAddOnCustoms);

                    orderItemCustoms.add(salesOrderItemCustom);
                }
            }

            // The managed branch returns its own list; the list declared at the top is filled only
            // by the unmanaged branch.
            return orderItemCustoms;
        } else {
            // Unmanaged: convert all order items
            if (realmGet$orderItems() != null && realmGet$orderItems().size() > 0) {
                for (int x = 0; x < realmGet$orderItems().size(); x++) {
                    SalesOrderItemCustom salesOrderItemCustom = new SalesOrderItemCustom();
                    salesOrderItemCustom.setId(realmGet$orderItems().get(x).getId());
                    salesOrderItemCustom.setDbId(realmGet$orderItems().get(x).getDbId());
                    salesOrderItemCustom.setStoreId(realmGet$orderItems().get(x).getStoreId());
                    salesOrderItemCustom.setProductGroupId(realmGet$orderItems().get(x).getProductGroupId());
                    salesOrderItemCustom.setProductId(realmGet$orderItems().get(x).getProductId());
                    salesOrderItemCustom.setProductVariantId(realmGet$orderItems().get(x).getProductVariantId());
                    salesOrderItemCustom.setProductComboId(realmGet$orderItems().get(x).getProductComboId());
                    salesOrderItemCustom.setItemName(realmGet$orderItems().get(x).getItemName());
                    salesOrderItemCustom.setItemVariantName(realmGet$orderItems().get(x).getItemVariantName());
                    salesOrderItemCustom.setItemPhotoUrl(realmGet$orderItems().get(x).getItemPhotoUrl());
                    salesOrderItemCustom.setSerialNo(realmGet$orderItems().get(x).getSerialNo());
                    salesOrderItemCustom.setOriginalPrice(realmGet$orderItems().get(x).getOriginalPrice());
                    salesOrderItemCustom.setPrice(realmGet$orderItems().get(x).getPrice());
                    salesOrderItemCustom.setAddOnPrice(realmGet$orderItems().get(x).getAddOnPrice());
                    salesOrderItemCustom.setWeight(realmGet$orderItems().get(x).getWeight());
                    salesOrderItemCustom.setQty(realmGet$orderItems().get(x).getQty());
                    salesOrderItemCustom.setDiscountRate(realmGet$orderItems().get(x).getDiscountRate());
                    salesOrderItemCustom.setDiscountAmount(realmGet$orderItems().get(x).getDiscountAmount());
                    salesOrderItemCustom.setAmount(realmGet$orderItems().get(x).getAmount());
                    salesOrderItemCustom.setTotalWeight(realmGet$orderItems().get(x).getTotalWeight());
                    salesOrderItemCustom.setLoyaltyPoints(realmGet$orderItems().get(x).getLoyaltyPoints());
                    salesOrderItemCustom.setTotalLoyaltyPoints(realmGet$orderItems().get(x).getTotalLoyaltyPoints());
                    salesOrderItemCustom.setRefundedQty(realmGet$orderItems().get(x).getRefundedQty());
                    salesOrderItemCustom.setNotes(realmGet$orderItems().get(x).getNotes());
                    salesOrderItemCustom.setExtra(realmGet$orderItems().get(x).getExtra());
                    salesOrderItemCustom.setCreatedAt(realmGet$orderItems().get(x).getCreatedAt());
                    salesOrderItemCustom.setUpdatedAt(realmGet$orderItems().get(x).getUpdatedAt());

                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = realmGet$orderItems().get(x).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustoms = new ArrayList<>();
                    if (salesOrderItemProducts != null && salesOrderItemProducts.size() > 0) {
                        for (int y = 0; y < salesOrderItemProducts.size(); y++) {
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(y).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(y).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(y).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(y).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(y).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(y).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(y).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(y).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(y).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(y).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(y).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(y).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(y).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(y).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(y).getUpdatedAt());
                            salesOrderItemProductCustoms.add(salesOrderItemProductCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemProducts(salesOrderItemProductCustoms);

                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = realmGet$orderItems().get(x).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustoms = new ArrayList<>();
                    if (salesOrderItemAddOns != null && salesOrderItemAddOns.size() > 0) {
                        for (int y = 0; y < salesOrderItemAddOns.size(); y++) {
                            SalesOrderItemAddOnCustom salesOrderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                            salesOrderItemAddOnCustom.setId(salesOrderItemAddOns.get(y).getId());
                            salesOrderItemAddOnCustom.setDbId(salesOrderItemAddOns.get(y).getDbId());
                            salesOrderItemAddOnCustom.setStoreId(salesOrderItemAddOns.get(y).getStoreId());
                            salesOrderItemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(y).getProductAddOnId());
                            salesOrderItemAddOnCustom.setProductId(salesOrderItemAddOns.get(y).getProductId());
                            salesOrderItemAddOnCustom.setName(salesOrderItemAddOns.get(y).getName());
                            salesOrderItemAddOnCustom.setPrice(salesOrderItemAddOns.get(y).getPrice());
                            salesOrderItemAddOnCustom.setExtra(salesOrderItemAddOns.get(y).getExtra());
                            salesOrderItemAddOnCustom.setDeleted(salesOrderItemAddOns.get(y).isDeleted());
                            salesOrderItemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(y).getCreatedAt());
                            salesOrderItemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(y).getUpdatedAt());
                            salesOrderItemAddOnCustoms.add(salesOrderItemAddOnCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemAddOns(salesOrderItemAddOnCustoms);

                    list.add(salesOrderItemCustom);
                }
            }

            return list;
        }
    }


    // Returns two lists: the dine-in items first, then the take-away items
    public List<List<SalesOrderItemCustom>> getCustomActiveOrderItemListDineInTakeAway(){
        // Clones every active item before copying; on an unmanaged order the active list is the
        // raw list, deleted rows included.
        RealmList<SalesOrderItem> activeOrderItemList = this.getActiveOrderItemList();
        List<SalesOrderItemCustom> listDineIn = new ArrayList<>();
        List<SalesOrderItemCustom> listTakeAway = new ArrayList<>();
        List<List<SalesOrderItemCustom>> listTransactionSummaries = new ArrayList<>();
        if(activeOrderItemList!=null && activeOrderItemList.size() > 0){
            for (int i = 0;i<activeOrderItemList.size();i++){
                SalesOrderItem rowItemItem = Helper.cloneSalesOrderItemFromRealmObject(activeOrderItemList.get(i));
                if(rowItemItem.isTakeAway()){
                    SalesOrderItemCustom summary = new SalesOrderItemCustom();
                    summary.setId(rowItemItem.getId());
                    summary.setDbId(rowItemItem.getDbId());
                    summary.setStoreId(rowItemItem.getStoreId());
                    summary.setProductGroupId(rowItemItem.getProductGroupId());
                    summary.setProductId(rowItemItem.getProductId());
                    summary.setProductVariantId(rowItemItem.getProductVariantId());
                    summary.setProductComboId(rowItemItem.getProductComboId());
                    summary.setItemName(rowItemItem.getItemName());
                    summary.setItemVariantName(rowItemItem.getItemVariantName());
                    summary.setItemPhotoUrl(rowItemItem.getItemPhotoUrl());
                    summary.setSerialNo(rowItemItem.getSerialNo());
                    summary.setOriginalPrice(rowItemItem.getOriginalPrice());
                    summary.setPrice(rowItemItem.getPrice());
                    summary.setAddOnPrice(rowItemItem.getAddOnPrice());
                    summary.setWeight(rowItemItem.getWeight());
                    summary.setQty(rowItemItem.getQty());
                    summary.setDiscountRate(rowItemItem.getDiscountRate());
                    summary.setDiscountAmount(rowItemItem.getDiscountAmount());
                    summary.setAmount(rowItemItem.getAmount());
                    summary.setTotalWeight(rowItemItem.getTotalWeight());
                    summary.setLoyaltyPoints(rowItemItem.getLoyaltyPoints());
                    summary.setTotalLoyaltyPoints(rowItemItem.getTotalLoyaltyPoints());
                    summary.setRefundedQty(rowItemItem.getRefundedQty());
                    summary.setNotes(rowItemItem.getNotes());
                    summary.setExtra(rowItemItem.getExtra());
                    summary.setDeleted(rowItemItem.isDeleted());
                    summary.setCreatedAt(rowItemItem.getCreatedAt());
                    summary.setUpdatedAt(rowItemItem.getUpdatedAt());

                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = rowItemItem.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustomList = new ArrayList<>();
                    if(salesOrderItemProducts!=null && salesOrderItemProducts.size() > 0){
                        for (int j = 0;j<salesOrderItemProducts.size();j++){
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(j).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(j).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(j).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(j).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(j).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(j).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(j).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(j).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(j).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(j).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(j).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(j).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(j).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(j).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(j).getUpdatedAt());
                            salesOrderItemProductCustomList.add(salesOrderItemProductCustom);
                        }
                    }
                    summary.setOrderItemProducts(salesOrderItemProductCustomList);

                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = rowItemItem.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustomList = new ArrayList<>();
                    if(salesOrderItemAddOns!=null && salesOrderItemAddOns.size() > 0){
                        for (int k = 0;k<salesOrderItemAddOns.size();k++){
                            SalesOrderItemAddOnCustom itemAddOnCustom = new SalesOrderItemAddOnCustom();
                            itemAddOnCustom.setId(salesOrderItemAddOns.get(k).getId());
                            itemAddOnCustom.setDbId(salesOrderItemAddOns.get(k).getDbId());
                            itemAddOnCustom.setStoreId(salesOrderItemAddOns.get(k).getStoreId());
                            itemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(k).getProductAddOnId());
                            itemAddOnCustom.setProductId(salesOrderItemAddOns.get(k).getProductId());
                            itemAddOnCustom.setName(salesOrderItemAddOns.get(k).getName());
                            itemAddOnCustom.setPrice(salesOrderItemAddOns.get(k).getPrice());
                            itemAddOnCustom.setExtra(salesOrderItemAddOns.get(k).getExtra());
                            itemAddOnCustom.setDeleted(salesOrderItemAddOns.get(k).isDeleted());
                            itemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(k).getCreatedAt());
                            itemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(k).getUpdatedAt());
                            salesOrderItemAddOnCustomList.add(itemAddOnCustom);
                        }
                    }
                    summary.setOrderItemAddOns(salesOrderItemAddOnCustomList);

                    listTakeAway.add(summary);
                }else{
                    SalesOrderItemCustom summary = new SalesOrderItemCustom();
                    summary.setId(rowItemItem.getId());
                    summary.setDbId(rowItemItem.getDbId());
                    summary.setStoreId(rowItemItem.getStoreId());
                    summary.setProductGroupId(rowItemItem.getProductGroupId());
                    summary.setProductId(rowItemItem.getProductId());
                    summary.setProductVariantId(rowItemItem.getProductVariantId());
                    summary.setProductComboId(rowItemItem.getProductComboId());
                    summary.setItemName(rowItemItem.getItemName());
                    summary.setItemVariantName(rowItemItem.getItemVariantName());
                    summary.setItemPhotoUrl(rowItemItem.getItemPhotoUrl());
                    summary.setSerialNo(rowItemItem.getSerialNo());
                    summary.setOriginalPrice(rowItemItem.getOriginalPrice());
                    summary.setPrice(rowItemItem.getPrice());
                    summary.setAddOnPrice(rowItemItem.getAddOnPrice());
                    summary.setWeight(rowItemItem.getWeight());
                    summary.setQty(rowItemItem.getQty());
                    summary.setDiscountRate(rowItemItem.getDiscountRate());
                    summary.setDiscountAmount(rowItemItem.getDiscountAmount());
                    summary.setAmount(rowItemItem.getAmount());
                    summary.setTotalWeight(rowItemItem.getTotalWeight());
                    summary.setLoyaltyPoints(rowItemItem.getLoyaltyPoints());
                    summary.setTotalLoyaltyPoints(rowItemItem.getTotalLoyaltyPoints());
                    summary.setRefundedQty(rowItemItem.getRefundedQty());
                    summary.setNotes(rowItemItem.getNotes());
                    summary.setExtra(rowItemItem.getExtra());
                    summary.setDeleted(rowItemItem.isDeleted());
                    summary.setCreatedAt(rowItemItem.getCreatedAt());
                    summary.setUpdatedAt(rowItemItem.getUpdatedAt());

                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = rowItemItem.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustomList = new ArrayList<>();
                    if(salesOrderItemProducts!=null && salesOrderItemProducts.size() > 0){
                        for (int j = 0;j<salesOrderItemProducts.size();j++){
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(j).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(j).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(j).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(j).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(j).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(j).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(j).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(j).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(j).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(j).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(j).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(j).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(j).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(j).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(j).getUpdatedAt());
                            salesOrderItemProductCustomList.add(salesOrderItemProductCustom);
                        }
                    }
                    summary.setOrderItemProducts(salesOrderItemProductCustomList);

                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = rowItemItem.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustomList = new ArrayList<>();
                    if(salesOrderItemAddOns!=null && salesOrderItemAddOns.size() > 0){
                        for (int k = 0;k<salesOrderItemAddOns.size();k++){
                            SalesOrderItemAddOnCustom itemAddOnCustom = new SalesOrderItemAddOnCustom();
                            itemAddOnCustom.setId(salesOrderItemAddOns.get(k).getId());
                            itemAddOnCustom.setDbId(salesOrderItemAddOns.get(k).getDbId());
                            itemAddOnCustom.setStoreId(salesOrderItemAddOns.get(k).getStoreId());
                            itemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(k).getProductAddOnId());
                            itemAddOnCustom.setProductId(salesOrderItemAddOns.get(k).getProductId());
                            itemAddOnCustom.setName(salesOrderItemAddOns.get(k).getName());
                            itemAddOnCustom.setPrice(salesOrderItemAddOns.get(k).getPrice());
                            itemAddOnCustom.setExtra(salesOrderItemAddOns.get(k).getExtra());
                            itemAddOnCustom.setDeleted(salesOrderItemAddOns.get(k).isDeleted());
                            itemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(k).getCreatedAt());
                            itemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(k).getUpdatedAt());
                            salesOrderItemAddOnCustomList.add(itemAddOnCustom);
                        }
                    }
                    summary.setOrderItemAddOns(salesOrderItemAddOnCustomList);

                    listDineIn.add(summary);
                }
            }
        }

        // Dine-in first, take-away second, both present even when empty.
        listTransactionSummaries.add(listDineIn);
        listTransactionSummaries.add(listTakeAway);
        return listTransactionSummaries;
    }


    /**
     * Managed: copies the live deleted=false query results into a standalone list, then field by
     * field into custom objects. Unmanaged: converts every order item, deleted ones included.
     */
    public List<SalesOrderItemCustom> getCustomActiveOrderItemList() {
        List<SalesOrderItemCustom> list = new ArrayList<>();
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> realmResults = getActiveOrderItems();
            RealmList<SalesOrderItem> item = new RealmList<>();
            for (SalesOrderItem itemUnmanaged : realmResults) {
                item.add(itemUnmanaged);
            }
            // The managed branch builds and returns its own itemList; the list declared at the top
            // is used only by the unmanaged branch.
            ArrayList<SalesOrderItemCustom> itemList = new ArrayList<>();
            if (item.size()>0) {
                for (int i = 0; i < item.size(); i++) {
                    SalesOrderItemCustom orderItem = new SalesOrderItemCustom();
                    orderItem.setId(item.get(i).getId());
                    orderItem.setDbId(item.get(i).getDbId());
                    orderItem.setStoreId(item.get(i).getStoreId());
                    orderItem.setProductGroupId(item.get(i).getProductGroupId());
                    orderItem.setProductId(item.get(i).getProductId());
                    orderItem.setProductVariantId(item.get(i).getProductVariantId());
                    orderItem.setProductComboId(item.get(i).getProductComboId());
                    orderItem.setItemName(item.get(i).getItemName());
                    orderItem.setItemVariantName(item.get(i).getItemVariantName());
                    orderItem.setItemPhotoUrl(item.get(i).getItemPhotoUrl());
                    orderItem.setSerialNo(item.get(i).getSerialNo());
                    orderItem.setOriginalPrice(item.get(i).getOriginalPrice());
                    orderItem.setPrice(item.get(i).getPrice());
                    orderItem.setAddOnPrice(item.get(i).getAddOnPrice());
                    orderItem.setWeight(item.get(i).getWeight());
                    orderItem.setQty(item.get(i).getQty());
                    orderItem.setDiscountRate(item.get(i).getDiscountRate());
                    orderItem.setDiscountAmount(item.get(i).getDiscountAmount());
                    orderItem.setAmount(item.get(i).getAmount());
                    orderItem.setTotalWeight(item.get(i).getTotalWeight());
                    orderItem.setLoyaltyPoints(item.get(i).getLoyaltyPoints());
                    orderItem.setTotalLoyaltyPoints(item.get(i).getTotalLoyaltyPoints());
                    orderItem.setRefundedQty(item.get(i).getRefundedQty());
                    orderItem.setNotes(item.get(i).getNotes());
                    orderItem.setExtra(item.get(i).getExtra());
                    orderItem.setCreatedAt(item.get(i).getCreatedAt());
                    orderItem.setUpdatedAt(item.get(i).getUpdatedAt());
                    RealmList<SalesOrderItemProduct> orderItemProducts = item.get(i).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> orderItemProductsCustomList = new ArrayList<>();
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom orderItemProduct = new SalesOrderItemProductCustom();
                            orderItemProduct.setId(orderItemProducts.get(j).getId());
                            orderItemProduct.setDbId(orderItemProducts.get(j).getDbId());
                            orderItemProduct.setStoreId(orderItemProducts.get(j).getStoreId());
                            orderItemProduct.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            orderItemProduct.setProductId(orderItemProducts.get(j).getProductId());
                            orderItemProduct.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            orderItemProduct.setItemName(orderItemProducts.get(j).getItemName());
                            orderItemProduct.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            orderItemProduct.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            orderItemProduct.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            orderItemProduct.setQty(orderItemProducts.get(j).getQty());
                            orderItemProduct.setExtra(orderItemProducts.get(j).getExtra());
                            orderItemProduct.setDeleted(orderItemProducts.get(j).isDeleted());
                            orderItemProduct.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            orderItemProduct.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());
                            orderItemProductsCustomList.add(orderItemProduct);
                        }
                    }
                    orderItem.setOrderItemProducts(orderItemProductsCustomList);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = item.get(i).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnsCustomList = new ArrayList<>();
                    if (orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom orderItemAddOn = new SalesOrderItemAddOnCustom();
                            orderItemAddOn.setId(orderItemAddOns.get(j).getId());
                            orderItemAddOn.setDbId(orderItemAddOns.get(j).getDbId());
                            orderItemAddOn.setStoreId(orderItemAddOns.get(j).getStoreId());
                            orderItemAddOn.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            orderItemAddOn.setProductId(orderItemAddOns.get(j).getProductId());
                            orderItemAddOn.setName(orderItemAddOns.get(j).getName());
                            orderItemAddOn.setPrice(orderItemAddOns.get(j).getPrice());
                            orderItemAddOn.setExtra(orderItemAddOns.get(j).getExtra());
                            orderItemAddOn.setDeleted(orderItemAddOns.get(j).isDeleted());
                            orderItemAddOn.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            orderItemAddOn.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());
                            orderItemAddOnsCustomList.add(orderItemAddOn);
                        }
                    }
                    orderItem.setOrderItemAddOns(orderItemAddOnsCustomList);
                    itemList.add(orderItem);
                }
            }
            return itemList;
        } else {
            // No active filter applies here, since an unmanaged list cannot be queried.
            if (realmGet$orderItems()!=null && realmGet$orderItems().size()>0) {
                for (int i = 0; i < realmGet$orderItems().size(); i++) {
                    SalesOrderItemCustom orderItem = new SalesOrderItemCustom();
                    orderItem.setId(realmGet$orderItems().get(i).getId());
                    orderItem.setDbId(realmGet$orderItems().get(i).getDbId());
                    orderItem.setStoreId(realmGet$orderItems().get(i).getStoreId());
                    orderItem.setProductGroupId(realmGet$orderItems().get(i).getProductGroupId());
                    orderItem.setProductId(realmGet$orderItems().get(i).getProductId());
                    orderItem.setProductVariantId(realmGet$orderItems().get(i).getProductVariantId());
                    orderItem.setProductComboId(realmGet$orderItems().get(i).getProductComboId());
                    orderItem.setItemName(realmGet$orderItems().get(i).getItemName());
                    orderItem.setItemVariantName(realmGet$orderItems().get(i).getItemVariantName());
                    orderItem.setItemPhotoUrl(realmGet$orderItems().get(i).getItemPhotoUrl());
                    orderItem.setSerialNo(realmGet$orderItems().get(i).getSerialNo());
                    orderItem.setOriginalPrice(realmGet$orderItems().get(i).getOriginalPrice());
                    orderItem.setPrice(realmGet$orderItems().get(i).getPrice());
                    orderItem.setAddOnPrice(realmGet$orderItems().get(i).getAddOnPrice());
                    orderItem.setWeight(realmGet$orderItems().get(i).getWeight());
                    orderItem.setQty(realmGet$orderItems().get(i).getQty());
                    orderItem.setDiscountRate(realmGet$orderItems().get(i).getDiscountRate());
                    orderItem.setDiscountAmount(realmGet$orderItems().get(i).getDiscountAmount());
                    orderItem.setAmount(realmGet$orderItems().get(i).getAmount());
                    orderItem.setTotalWeight(realmGet$orderItems().get(i).getTotalWeight());
                    orderItem.setLoyaltyPoints(realmGet$orderItems().get(i).getLoyaltyPoints());
                    orderItem.setTotalLoyaltyPoints(realmGet$orderItems().get(i).getTotalLoyaltyPoints());
                    orderItem.setRefundedQty(realmGet$orderItems().get(i).getRefundedQty());
                    orderItem.setNotes(realmGet$orderItems().get(i).getNotes());
                    orderItem.setExtra(realmGet$orderItems().get(i).getExtra());
                    orderItem.setCreatedAt(realmGet$orderItems().get(i).getCreatedAt());
                    orderItem.setUpdatedAt(realmGet$orderItems().get(i).getUpdatedAt());
                    RealmList<SalesOrderItemProduct> orderItemProducts = realmGet$orderItems().get(i).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> orderItemProductsCustomList = new ArrayList<>();
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom orderItemProduct = new SalesOrderItemProductCustom();
                            orderItemProduct.setId(orderItemProducts.get(j).getId());
                            orderItemProduct.setDbId(orderItemProducts.get(j).getDbId());
                            orderItemProduct.setStoreId(orderItemProducts.get(j).getStoreId());
                            orderItemProduct.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            orderItemProduct.setProductId(orderItemProducts.get(j).getProductId());
                            orderItemProduct.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            orderItemProduct.setItemName(orderItemProducts.get(j).getItemName());
                            orderItemProduct.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            orderItemProduct.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            orderItemProduct.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            orderItemProduct.setQty(orderItemProducts.get(j).getQty());
                            orderItemProduct.setExtra(orderItemProducts.get(j).getExtra());
                            orderItemProduct.setDeleted(orderItemProducts.get(j).isDeleted());
                            orderItemProduct.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            orderItemProduct.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());
                            orderItemProductsCustomList.add(orderItemProduct);
                        }
                    }
                    orderItem.setOrderItemProducts(orderItemProductsCustomList);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = realmGet$orderItems().get(i).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnsCustomList = new ArrayList<>();
                    if (orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom orderItemAddOn = new SalesOrderItemAddOnCustom();
                            orderItemAddOn.setId(orderItemAddOns.get(j).getId());
                            orderItemAddOn.setDbId(orderItemAddOns.get(j).getDbId());
                            orderItemAddOn.setStoreId(orderItemAddOns.get(j).getStoreId());
                            orderItemAddOn.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            orderItemAddOn.setProductId(orderItemAddOns.get(j).getProductId());
                            orderItemAddOn.setName(orderItemAddOns.get(j).getName());
                            orderItemAddOn.setPrice(orderItemAddOns.get(j).getPrice());
                            orderItemAddOn.setExtra(orderItemAddOns.get(j).getExtra());
                            orderItemAddOn.setDeleted(orderItemAddOns.get(j).isDeleted());
                            orderItemAddOn.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            orderItemAddOn.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());
                            orderItemAddOnsCustomList.add(orderItemAddOn);
                        }
                    }
                    orderItem.setOrderItemAddOns(orderItemAddOnsCustomList);
                    list.add(orderItem);
                }
            }
            return list;
        }
    }

    /**
     * Managed: converts the items chosen by getAdditionalOrderItemList. Unmanaged: converts every
     * order item, since the postedAt split needs a managed list.
     */
    public List<SalesOrderItemCustom> getCustomAdditionalOrderItemList() {
        List<SalesOrderItemCustom> customs = new ArrayList<>();
        if (realmGet$orderItems().isManaged()) {
            RealmList<SalesOrderItem> models = getAdditionalOrderItemList();
            RealmList<SalesOrderItem> data = new RealmList<SalesOrderItem>();
            // Copies the additional items into a new container before the index-based copy loop.
            for (SalesOrderItem item: models) {
                data.add(item);
            }
            if(data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    SalesOrderItemCustom item = new SalesOrderItemCustom();
                    item.setId(data.get(i).getId());
                    item.setDbId(data.get(i).getDbId());
                    item.setStoreId(data.get(i).getStoreId());
                    item.setProductGroupId(data.get(i).getProductGroupId());
                    item.setProductId(data.get(i).getProductId());
                    item.setProductVariantId(data.get(i).getProductVariantId());
                    item.setProductComboId(data.get(i).getProductComboId());
                    item.setItemName(data.get(i).getItemName());
                    item.setItemVariantName(data.get(i).getItemVariantName());
                    item.setItemPhotoUrl(data.get(i).getItemPhotoUrl());
                    item.setSerialNo(data.get(i).getSerialNo());
                    item.setOriginalPrice(data.get(i).getOriginalPrice());
                    item.setPrice(data.get(i).getPrice());
                    item.setAddOnPrice(data.get(i).getAddOnPrice());
                    item.setWeight(data.get(i).getWeight());
                    item.setQty(data.get(i).getQty());
                    item.setDiscountRate(data.get(i).getDiscountRate());
                    item.setDiscountAmount(data.get(i).getDiscountAmount());
                    item.setAmount(data.get(i).getAmount());
                    item.setTotalWeight(data.get(i).getTotalWeight());
                    item.setLoyaltyPoints(data.get(i).getLoyaltyPoints());
                    item.setTotalLoyaltyPoints(data.get(i).getTotalLoyaltyPoints());
                    item.setRefundedQty(data.get(i).getRefundedQty());
                    item.setNotes(data.get(i).getNotes());
                    item.setExtra(data.get(i).getExtra());
                    item.setCreatedAt(data.get(i).getCreatedAt());
                    item.setUpdatedAt(data.get(i).getUpdatedAt());

                    RealmList<SalesOrderItemProduct> orderItemProducts = data.get(i).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> products = new ArrayList<>();
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom product = new SalesOrderItemProductCustom();
                            product.setId(orderItemProducts.get(j).getId());
                            product.setDbId(orderItemProducts.get(j).getDbId());
                            product.setStoreId(orderItemProducts.get(j).getStoreId());
                            product.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            product.setProductId(orderItemProducts.get(j).getProductId());
                            product.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            product.setItemName(orderItemProducts.get(j).getItemName());
                            product.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            product.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            product.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            product.setQty(orderItemProducts.get(j).getQty());
                            product.setExtra(orderItemProducts.get(j).getExtra());
                            product.setDeleted(orderItemProducts.get(j).isDeleted());
                            product.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            product.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());

                            products.add(product);
                        }
                    }
                    item.setOrderItemProducts(products);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = data.get(i).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnCustoms = new ArrayList<>();
                    if(orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom addOnCustom = new SalesOrderItemAddOnCustom();
                            addOnCustom.setId(orderItemAddOns.get(j).getId());
                            addOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                            addOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                            addOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            addOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                            addOnCustom.setName(orderItemAddOns.get(j).getName());
                            addOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                            addOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                            addOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                            addOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            addOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());

                            orderItemAddOnCustoms.add(addOnCustom);
                        }
                    }
                    item.setOrderItemAddOns(orderItemAddOnCustoms);

                    customs.add(item);
                }
            }
        } else {
            if (realmGet$orderItems() != null && realmGet$orderItems().size() > 0) {
                for (int i = 0; i < realmGet$orderItems().size(); i++) {
                    SalesOrderItemCustom item = new SalesOrderItemCustom();
                    item.setId(realmGet$orderItems().get(i).getId());
                    item.setDbId(realmGet$orderItems().get(i).getDbId());
                    item.setStoreId(realmGet$orderItems().get(i).getStoreId());
                    item.setProductGroupId(realmGet$orderItems().get(i).getProductGroupId());
                    item.setProductId(realmGet$orderItems().get(i).getProductId());
                    item.setProductVariantId(realmGet$orderItems().get(i).getProductVariantId());
                    item.setProductComboId(realmGet$orderItems().get(i).getProductComboId());
                    item.setItemName(realmGet$orderItems().get(i).getItemName());
                    item.setItemVariantName(realmGet$orderItems().get(i).getItemVariantName());
                    item.setItemPhotoUrl(realmGet$orderItems().get(i).getItemPhotoUrl());
                    item.setSerialNo(realmGet$orderItems().get(i).getSerialNo());
                    item.setOriginalPrice(realmGet$orderItems().get(i).getOriginalPrice());
                    item.setPrice(realmGet$orderItems().get(i).getPrice());
                    item.setAddOnPrice(realmGet$orderItems().get(i).getAddOnPrice());
                    item.setWeight(realmGet$orderItems().get(i).getWeight());
                    item.setQty(realmGet$orderItems().get(i).getQty());
                    item.setDiscountRate(realmGet$orderItems().get(i).getDiscountRate());
                    item.setDiscountAmount(realmGet$orderItems().get(i).getDiscountAmount());
                    item.setAmount(realmGet$orderItems().get(i).getAmount());
                    item.setTotalWeight(realmGet$orderItems().get(i).getTotalWeight());
                    item.setLoyaltyPoints(realmGet$orderItems().get(i).getLoyaltyPoints());
                    item.setTotalLoyaltyPoints(realmGet$orderItems().get(i).getTotalLoyaltyPoints());
                    item.setRefundedQty(realmGet$orderItems().get(i).getRefundedQty());
                    item.setNotes(realmGet$orderItems().get(i).getNotes());
                    item.setExtra(realmGet$orderItems().get(i).getExtra());
                    item.setCreatedAt(realmGet$orderItems().get(i).getCreatedAt());
                    item.setUpdatedAt(realmGet$orderItems().get(i).getUpdatedAt());

                    RealmList<SalesOrderItemProduct> orderItemProducts = realmGet$orderItems().get(i).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> products = new ArrayList<>();
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom product = new SalesOrderItemProductCustom();
                            product.setId(orderItemProducts.get(j).getId());
                            product.setDbId(orderItemProducts.get(j).getDbId());
                            product.setStoreId(orderItemProducts.get(j).getStoreId());
                            product.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            product.setProductId(orderItemProducts.get(j).getProductId());
                            product.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            product.setItemName(orderItemProducts.get(j).getItemName());
                            product.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            product.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            product.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            product.setQty(orderItemProducts.get(j).getQty());
                            product.setExtra(orderItemProducts.get(j).getExtra());
                            product.setDeleted(orderItemProducts.get(j).isDeleted());
                            product.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            product.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());

                            products.add(product);
                        }
                    }
                    item.setOrderItemProducts(products);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = realmGet$orderItems().get(i).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnCustoms = new ArrayList<>();
                    if(orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom addOnCustom = new SalesOrderItemAddOnCustom();
                            addOnCustom.setId(orderItemAddOns.get(j).getId());
                            addOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                            addOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                            addOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            addOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                            addOnCustom.setName(orderItemAddOns.get(j).getName());
                            addOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                            addOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                            addOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                            addOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            addOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());

                            orderItemAddOnCustoms.add(addOnCustom);
                        }
                    }
                    item.setOrderItemAddOns(orderItemAddOnCustoms);

                    customs.add(item);
                }
            }
        }

        return customs;
    }

    /**
     * Converts the additional items computed by ManipulationOrder for the order passed in, not for
     * this instance; an empty result gives an empty list.
     */
    public List<SalesOrderItemCustom> getCustomAdditionalOrderItemListNotManaged(SalesOrder data) {
        List<SalesOrderItemCustom> customs = new ArrayList<>();

        ManipulationOrder manipulationOrder = new ManipulationOrder();
        AdditionalCancelledCallback additionalCancelledOrderItems = manipulationOrder.getAdditionalCancelledOrderItems(data);
        RealmList<SalesOrderItem> orders = new RealmList<>();
        if (additionalCancelledOrderItems.getCountAdditionals() > 0) {
            for (SalesOrderItem orderItem : additionalCancelledOrderItems.getAdditionals()) {
                orders.add(orderItem);
            }
        }
        if(orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                SalesOrderItemCustom item = new SalesOrderItemCustom();
                item.setId(orders.get(i).getId());
                item.setDbId(orders.get(i).getDbId());
                item.setStoreId(orders.get(i).getStoreId());
                item.setProductGroupId(orders.get(i).getProductGroupId());
                item.setProductId(orders.get(i).getProductId());
                item.setProductVariantId(orders.get(i).getProductVariantId());
                item.setProductComboId(orders.get(i).getProductComboId());
                item.setItemName(orders.get(i).getItemName());
                item.setItemVariantName(orders.get(i).getItemVariantName());
                item.setItemPhotoUrl(orders.get(i).getItemPhotoUrl());
                item.setSerialNo(orders.get(i).getSerialNo());
                item.setOriginalPrice(orders.get(i).getOriginalPrice());
                item.setPrice(orders.get(i).getPrice());
                item.setAddOnPrice(orders.get(i).getAddOnPrice());
                item.setWeight(orders.get(i).getWeight());
                item.setQty(orders.get(i).getQty());
                item.setDiscountRate(orders.get(i).getDiscountRate());
                item.setDiscountAmount(orders.get(i).getDiscountAmount());
                item.setAmount(orders.get(i).getAmount());
                item.setTotalWeight(orders.get(i).getTotalWeight());
                item.setLoyaltyPoints(orders.get(i).getLoyaltyPoints());
                item.setTotalLoyaltyPoints(orders.get(i).getTotalLoyaltyPoints());
                item.setRefundedQty(orders.get(i).getRefundedQty());
                item.setNotes(orders.get(i).getNotes());
                item.setExtra(orders.get(i).getExtra());
                item.setCreatedAt(orders.get(i).getCreatedAt());
                item.setUpdatedAt(orders.get(i).getUpdatedAt());

                RealmList<SalesOrderItemProduct> orderItemProducts = orders.get(i).getOrderItemProducts();
                List<SalesOrderItemProductCustom> products = new ArrayList<>();
                if (orderItemProducts != null && orderItemProducts.size() > 0) {
                    for (int j = 0; j < orderItemProducts.size(); j++) {
                        SalesOrderItemProductCustom product = new SalesOrderItemProductCustom();
                        product.setId(orderItemProducts.get(j).getId());
                        product.setDbId(orderItemProducts.get(j).getDbId());
                        product.setStoreId(orderItemProducts.get(j).getStoreId());
                        product.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                        product.setProductId(orderItemProducts.get(j).getProductId());
                        product.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                        product.setItemName(orderItemProducts.get(j).getItemName());
                        product.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                        product.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                        product.setSerialNo(orderItemProducts.get(j).getSerialNo());
                        product.setQty(orderItemProducts.get(j).getQty());
                        product.setExtra(orderItemProducts.get(j).getExtra());
                        product.setDeleted(orderItemProducts.get(j).isDeleted());
                        product.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                        product.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());

                        products.add(product);
                    }
                }
                item.setOrderItemProducts(products);

                RealmList<SalesOrderItemAddOn> orderItemAddOns = orders.get(i).getOrderItemAddOns();
                List<SalesOrderItemAddOnCustom> orderItemAddOnCustoms = new ArrayList<>();
                if(orderItemAddOns != null && orderItemAddOns.size() > 0) {
                    for (int j = 0; j < orderItemAddOns.size(); j++) {
                        SalesOrderItemAddOnCustom addOnCustom = new SalesOrderItemAddOnCustom();
                        addOnCustom.setId(orderItemAddOns.get(j).getId());
                        addOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                        addOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                        addOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                        addOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                        addOnCustom.setName(orderItemAddOns.get(j).getName());
                        addOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                        addOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                        addOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                        addOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                        addOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());

                        orderItemAddOnCustoms.add(addOnCustom);
                    }
                }
                item.setOrderItemAddOns(orderItemAddOnCustoms);

                customs.add(item);
            }
        }

        return customs;
    }

    /**
     * Sums earned_amount from each active item's extra; items without the key add nothing.
     * Example: 1500 and 2500 on two items and none on a third give 4000.
     */
    public double getTotalDepositEarnedAmount() {
        double earnedAmount = 0.0;
        for (SalesOrderItem item : getActiveOrderItemList()) {
            if (item.getExtra() != null && item.getExtra().length() > 0) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(item.getExtra());
                if (jsonObject.has("earned_amount")) {
                    earnedAmount += jsonObject.get("earned_amount").getAsDouble();
                }
            }
        }
        return earnedAmount;
    }

    /*
     * using realm database
     */

    public boolean isTransDepositAvailable()
    {
        // Same rule as isDeposit, returning a primitive and reading the field through
        // realmGet$extra.
        if(realmGet$extra() != null && realmGet$extra().length() > 0){
            JsonObject jsonObject=(JsonObject)new JsonParser().parse(realmGet$extra());
            if(jsonObject.has("is_deposit")) {
                boolean status = jsonObject.get("is_deposit").getAsBoolean();
                return status;
            }
        }
        return false;
    }


    /**
     * Stores the user's name under modified_by in the item's extra, keeping other keys;
     * getCashiersMod and getActiveOrderItemsByModifiedBy later group items by this name. Returns
     * false when anything throws, such as a non-object extra or a null user, and setExtra is then
     * not reached.
     */
    public boolean setModifiedBy(SalesOrderItem soi, User user)
    {
        boolean result=false;
        JsonObject jsonObject=new JsonObject();

        //INIT Gson
        JsonParser parser=new JsonParser();

        try{
            if(soi.getExtra() != null && soi.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(soi.getExtra());

            jsonObject.addProperty("modified_by",user.getName());
            soi.setExtra(jsonObject.toString());
            result=true;
        }
        catch (Exception e){
            Log.i("AddOrder","Exception : " + e.getMessage());
            result=false;
        }
        return result;
    }




    /**
     * Reads posted_to_backoffice from the given order's extra; a missing key, JSON null or any
     * parse error gives false.
     */
    public boolean getPostedToBackOffice(SalesOrder salesOrder)
    {
        boolean result=false;
        JsonObject jsonObject=new JsonObject();

        JsonParser parser=new JsonParser();
        try{
            if(salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(salesOrder.getExtra());
            if(jsonObject.has("posted_to_backoffice") && !jsonObject.get("posted_to_backoffice").isJsonNull())
                result=jsonObject.get("posted_to_backoffice").getAsBoolean();
            return result;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Writes the flag into the given order's extra, starting from an empty object when extra is
     * empty, and returns true; a parse error leaves extra unchanged and returns false.
     */
    public boolean setPostedToBackOffice(SalesOrder salesOrder,boolean so)
    {
        boolean result=false;
        JsonObject jsonObject=new JsonObject();

        JsonParser parser=new JsonParser();
        try{
            if(salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(salesOrder.getExtra());
            jsonObject.addProperty("posted_to_backoffice",so);
            salesOrder.setExtra(jsonObject.toString());
            result=true;
            return result;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * For price-tax-included stores, replaces summary_tax in the given order's extra with the
     * store's tax settings and an included tax amount. That amount comes from
     * getInclusiveTaxAmount on this instance, so the two match only when salesOrder is this
     * instance. Other stores leave extra untouched, and errors are only logged.
     */
    public void setIsTax11_12(SalesOrder salesOrder,Store store)
    {
        JsonObject jsonObject=new JsonObject();

        JsonParser parser=new JsonParser();
        try{
            if(salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0)
                jsonObject=(JsonObject)parser.parse(salesOrder.getExtra());

            if(store.isPriceTaxIncluded()) {
                JsonObject summaryTax = new JsonObject();
                summaryTax.addProperty("tax_rate", store.getTaxRate());
                summaryTax.addProperty("price_tax_included", store.isPriceTaxIncluded());
                summaryTax.addProperty("is_tax_11_12", store.isTax1112());
                summaryTax.addProperty("tax_included_amount", getInclusiveTaxAmount(store));
                jsonObject.add("summary_tax", summaryTax);
                salesOrder.setExtra(jsonObject.toString());
            }
        }
        catch (Exception e){
            Log.e("DISC","Exception : " + e.getMessage());
        }
    }

    /**
     * Rebuilds collection_info from the non-null arguments, dropping anything stored under that
     * key before, and stores the new extra on the order, which is also returned. Dates use the
     * pattern getCollectionInfo parses, in the default locale.
     */
    public static SalesOrder updateCollectionInfoOnline(SalesOrder salesOrder,
                                                        String receivedFrom,
                                                        Date receivedDate,
                                                        Date completedDate,
                                                        String collectedBy,
                                                        Date collectedDate,
                                                        String strNotes,
                                                        String collectionStatusId,
                                                        String collectionStatusName)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        JsonObject jsonObject = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            // Unparseable or non-object extra is replaced by a fresh object, so every other key it
            // held is lost on write.
            try {
                jsonObject = (JsonObject) parser.parse(salesOrder.getExtra());
            }
            catch (Exception ignored) {
                // use empty JsonObject
            }
        }
        jsonObject.remove("collection_info");
        JsonObject jsonCollectionInfo = new JsonObject();
        if (receivedFrom != null) {
            jsonCollectionInfo.addProperty("received_from", receivedFrom);
        }
        if (receivedDate != null) {
            jsonCollectionInfo.addProperty("received_date", simpleDateFormat.format(receivedDate));
        }
        if (completedDate != null) {
            jsonCollectionInfo.addProperty("completed_date", simpleDateFormat.format(completedDate));
        }
        if (collectedBy != null) {
            jsonCollectionInfo.addProperty("collected_by", collectedBy);
        }
        if (collectedDate != null) {
            jsonCollectionInfo.addProperty("collected_date", simpleDateFormat.format(collectedDate));
        }
        if (strNotes != null) {
            jsonCollectionInfo.addProperty("notes", strNotes);
        }
        // The status id is stored for other readers; getCollectionInfo prints only the status
        // name.
        if (collectionStatusId != null) {
            jsonCollectionInfo.addProperty("collection_status_id", collectionStatusId);
        }
        if (collectionStatusName != null) {
            jsonCollectionInfo.addProperty("collection_status_name", collectionStatusName);
        }
        jsonObject.add("collection_info", jsonCollectionInfo);
        salesOrder.setExtra(jsonObject.toString());
        return salesOrder;
    }

    /**
     * Replaces shipping_log with the parsed stringJson, but only when extra already has a
     * shipping_log key; otherwise the order comes back unchanged. stringJson is parsed before the
     * try, so malformed text or a non-object root throws to the caller instead of being swallowed.
     */
    public SalesOrder updateExtraByShipper(SalesOrder salesOrder,String stringJson) {
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObjStringJson= (JsonObject)parser.parse(stringJson);
            try {
                JSONObject jsonExtra = new JSONObject(salesOrder.getExtra());
                if (jsonExtra.has("shipping_log")) {
                    // Crosses from Gson's tree to org.json by reserialising, because objects of
                    // one library cannot be put into the other.
                    jsonExtra.put("shipping_log", new JSONObject(jsonObjStringJson.toString()));
                    salesOrder.setExtra(jsonExtra.toString());
                }
            }
            catch (JSONException e){
            }
        }
        return salesOrder;
    }

    /**
     * Returns shipping_log.gosend as JSON text, or null when extra is empty or either level is
     * missing.
     */
    public String getExtraShippingLog() {
        if (realmGet$extra() != null && realmGet$extra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObjectExtra = (JsonObject)parser.parse(getExtra());
            if (jsonObjectExtra.has("shipping_log")) {
                JsonObject jsonObjectShippingLog = jsonObjectExtra.getAsJsonObject("shipping_log");
                if (jsonObjectShippingLog.has("gosend")) {
                    return jsonObjectShippingLog.getAsJsonObject("gosend").toString();
                }
            }
        }
        return null;
    }

    /**
     * With returnLogs false, returns shipping_log.gosend.detail as JSON text unless it is JSON
     * null; with true, returns detail.logs as array text. Null whenever a level or key is missing.
     */
    public String getExtraDetailInfo(boolean returnLogs) {
        if (realmGet$extra() != null && realmGet$extra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObjectExtra = (JsonObject)parser.parse(getExtra());
            if (jsonObjectExtra.has("shipping_log")) {
                JsonObject jsonObjectShippingLog = jsonObjectExtra.getAsJsonObject("shipping_log");
                if (jsonObjectShippingLog.has("gosend")) {
                    JsonObject jsonObjectGosend = jsonObjectShippingLog.getAsJsonObject("gosend");
                    if (jsonObjectGosend.has("detail")) {
                        if (!returnLogs) {
                            if (jsonObjectGosend.get("detail") != JsonNull.INSTANCE)
                                return jsonObjectGosend.get("detail").getAsJsonObject().toString();
                        }
                        else {
                            JsonObject jsonObjectDetail = jsonObjectGosend.getAsJsonObject("detail");
                            if (jsonObjectDetail.has("logs") && jsonObjectDetail.get("logs") != JsonNull.INSTANCE)
                                return jsonObjectDetail.get("logs").getAsJsonArray().toString();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses strJson into a local JSONObject and sets can_booking there when the path
     * shipping_log.gosend.can_booking already exists, returning true; the string passed in is not
     * changed, so only the returned flag reaches the caller. Empty input or invalid JSON give
     * false.
     */
    public boolean modifyCanBooking(int canBooking, String strJson) {
        if (strJson != null && strJson.length() > 0) {
            try {
                JSONObject jsonObjectExtra = new JSONObject(strJson);
                if (jsonObjectExtra.has("shipping_log")) {
                    JSONObject jsonShippingLog = jsonObjectExtra.getJSONObject("shipping_log");
                    if (jsonShippingLog.has("gosend")) {
                        JSONObject jsonGosend = jsonShippingLog.getJSONObject("gosend");
                        if (jsonGosend.has("can_booking")) {
                            jsonGosend.put("can_booking", canBooking);
                            return true;
                        }
                    }
                }
            } catch (JSONException ignored) {
                // ignored
            }
        }
        return false;
    }

    /**
     * Builds new extra text from a socket Detail: gosend.detail is replaced by Gson's
     * serialisation of detail, and can_booking, when present, becomes 1 for status no_driver or
     * cancelled in any case and 0 otherwise. The text is returned, not stored; null when
     * shipping_log or gosend is missing or the JSON is invalid.
     */
    public String modifyJsonFromSocket(Detail detail) {
        if (realmGet$extra() != null && realmGet$extra().length() > 0) {
            try {
                JSONObject jsonObjectExtra = new JSONObject(getExtra());
                if (jsonObjectExtra.has("shipping_log")) {
                    JSONObject jsonObjectShippingLog = jsonObjectExtra.getJSONObject("shipping_log");
                    if (jsonObjectShippingLog.has("gosend")) {
                        JSONObject jsonObjectGosend = jsonObjectShippingLog.getJSONObject("gosend");
                        if (jsonObjectGosend.has("detail")) {
                            Gson gson = new Gson();
                            JSONObject jsonObjectJsonDetail = new JSONObject(gson.toJson(detail));
                            jsonObjectGosend.put("detail", jsonObjectJsonDetail);
                        }
                        if (jsonObjectGosend.has("can_booking")) {
                            // detail.getStatus() must not be null here, since only JSONException
                            // is caught.
                            boolean canBookingStatus = detail.getStatus().equalsIgnoreCase("no_driver") || detail.getStatus().equalsIgnoreCase("cancelled");
                            int canBooking = canBookingStatus ? 1 : 0;
                            System.out.println("SOCKET: CAN_BOOKING " + canBooking);
                            jsonObjectGosend.put("can_booking", canBooking);
                        }
                        return jsonObjectExtra.toString();
                    }
                }
            } catch (JSONException ignored) {
                // ignored
            }
        }
        return null;
    }

    /**
     * Maps extra onto SelfExtra, copies the shipper's pickup status, code, title, description,
     * driver, logs, cancel request pickup time left and awb number from the socket copy, and
     * returns the re-serialised SelfExtra. Keys of extra that SelfExtra does not model are dropped
     * by this round trip, since Gson ignores unknown keys when reading. Returns null without a
     * shipper block; any exception is printed and gives null.
     */
    public String modifyExtraFromSocketShipper(SelfExtra selfExtraSocket){
        if (realmGet$extra() != null && realmGet$extra().length() > 0){
            try {
                JsonParser parser = new JsonParser();
                JsonObject jsonObjectExtra = (JsonObject)parser.parse(getExtra());
                Gson gson=new Gson();
                SelfExtra selfExtra=gson.fromJson(jsonObjectExtra,SelfExtra.class);
                if (selfExtra!=null && selfExtra.getShippingLog()!=null && selfExtra.getShippingLog().getShipper()!=null){
                    selfExtra.getShippingLog().getShipper().setStatusPickup(selfExtraSocket.getShippingLog().getShipper().getStatusPickup());
                    selfExtra.getShippingLog().getShipper().setCode(selfExtraSocket.getShippingLog().getShipper().getCode());
                    selfExtra.getShippingLog().getShipper().setTitle(selfExtraSocket.getShippingLog().getShipper().getTitle());
                    selfExtra.getShippingLog().getShipper().setDescription(selfExtraSocket.getShippingLog().getShipper().getDescription());
                    selfExtra.getShippingLog().getShipper().setDriver(selfExtraSocket.getShippingLog().getShipper().getDriver());
                    selfExtra.getShippingLog().getShipper().setLogs(selfExtraSocket.getShippingLog().getShipper().getLogs());
                    selfExtra.getShippingLog().getShipper().setCancelRequestPickupLeftTime(selfExtraSocket.getShippingLog().getShipper().getCancelRequestPickupLeftTime());
                    selfExtra.getShippingLog().getShipper().setAwbNumber(selfExtraSocket.getShippingLog().getShipper().getAwbNumber());
                    return new Gson().toJson(selfExtra);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Example: customerId 42 with customerTypeId 0 is a guest; customerId 0 is never a guest
     * whatever the type.
     */
    public boolean isGuest()
    {
        return realmGet$customerId() > 0 && realmGet$customerTypeId() == 0;
    }

    /**
     * Field-backed getters for the Realm proxy interface; on an unmanaged instance they return the
     * fields directly, while Realm's managed proxy overrides them to read the database row.
     */
    @Override
    public double realmGet$balancePoints() {
        return balancePoints;
    }

    @Override
    public double realmGet$beginningPoints() {
        return beginningPoints;
    }

    @Override
    public long realmGet$cashierId() {
        return cashierId;
    }

    @Override
    public String realmGet$cashierName() {
        return cashierName;
    }

    @Override
    public double realmGet$changeAmount() {
        return changeAmount;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public double realmGet$creditPaymentAmount() {
        return creditPaymentAmount;
    }

    @Override
    public RealmList<CreditPayment> realmGet$creditPayments() {
        return creditPayments;
    }

    @Override
    public String realmGet$currencyId() {
        return currencyId;
    }

    @Override
    public String realmGet$currencySymbol() {
        return currencySymbol;
    }

    @Override
    public String realmGet$customerCode() {
        return customerCode;
    }

    @Override
    public long realmGet$customerId() {
        return customerId;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public long realmGet$customerTypeId() {
        return customerTypeId;
    }

    @Override
    public String realmGet$customerTypeName() {
        return customerTypeName;
    }

    @Override
    public long realmGet$dbId() {
        return dbId;
    }

    @Override
    public double realmGet$discountAmount() {
        return discountAmount;
    }

    @Override
    public String realmGet$discountName() {
        return discountName;
    }

    @Override
    public double realmGet$discountRate() {
        return discountRate;
    }

    @Override
    public String realmGet$discountVoucherCode() {
        return discountVoucherCode;
    }

    @Override
    public long realmGet$discountVoucherId() {
        return discountVoucherId;
    }

    @Override
    public String realmGet$dropshipContactPhone() {
        return dropshipContactPhone;
    }

    @Override
    public String realmGet$dropshipSenderName() {
        return dropshipSenderName;
    }

    @Override
    public String realmGet$dropshipStoreName() {
        return dropshipStoreName;
    }

    @Override
    public double realmGet$earnedPoints() {
        return earnedPoints;
    }

    @Override
    public double realmGet$exchangeRate() {
        return exchangeRate;
    }

    @Override
    public String realmGet$extra() {
        return extra;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isPaid() {
        return isPaid;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public double realmGet$orderAmount() {
        return orderAmount;
    }

    @Override
    public Date realmGet$orderDate() {
        return orderDate;
    }

    @Override
    public RealmList<SalesOrderItem> realmGet$orderItems() {
        return orderItems;
    }

    @Override
    public String realmGet$orderNo() {
        return orderNo;
    }

    @Override
    public Date realmGet$orderTime() {
        return orderTime;
    }

    @Override
    public double realmGet$paymentAmount() {
        return paymentAmount;
    }

    @Override
    public double realmGet$paymentAmount2() {
        return paymentAmount2;
    }

    @Override
    public double realmGet$paymentChargeAmount() {
        return paymentChargeAmount;
    }

    @Override
    public double realmGet$paymentChargeRate() {
        return paymentChargeRate;
    }

    @Override
    public String realmGet$paymentCurrencyId() {
        return paymentCurrencyId;
    }

    @Override
    public String realmGet$paymentCurrencySymbol() {
        return paymentCurrencySymbol;
    }

    @Override
    public Date realmGet$paymentDate() {
        return paymentDate;
    }

    @Override
    public Date realmGet$paymentDueDate() {
        return paymentDueDate;
    }

    @Override
    public double realmGet$paymentExchangeRate() {
        return paymentExchangeRate;
    }

    @Override
    public long realmGet$paymentModeId() {
        return paymentModeId;
    }

    @Override
    public long realmGet$paymentModeId2() {
        return paymentModeId2;
    }

    @Override
    public String realmGet$paymentModeName() {
        return paymentModeName;
    }

    @Override
    public String realmGet$paymentModeName2() {
        return paymentModeName2;
    }

    @Override
    public String realmGet$paymentRef() {
        return paymentRef;
    }

    @Override
    public String realmGet$paymentRef2() {
        return paymentRef2;
    }

    @Override
    public int realmGet$paymentTerms() {
        return paymentTerms;
    }

    @Override
    public boolean realmGet$posted() {
        return posted;
    }

    @Override
    public Date realmGet$postedAt() {
        return postedAt;
    }

    @Override
    public boolean realmGet$postedFailed() {
        return postedFailed;
    }

    @Override
    public double realmGet$redeemedAmount() {
        return redeemedAmount;
    }

    @Override
    public double realmGet$redeemedPoints() {
        return redeemedPoints;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public double realmGet$roundedAmount() {
        return roundedAmount;
    }

    @Override
    public long realmGet$serveById() {
        return serveById;
    }

    @Override
    public String realmGet$serveByName() {
        return serveByName;
    }

    @Override
    public double realmGet$serviceChargeAmount() {
        return serviceChargeAmount;
    }

    @Override
    public double realmGet$serviceChargeRate() {
        return serviceChargeRate;
    }

    @Override
    public String realmGet$shippingAddress() {
        return shippingAddress;
    }

    @Override
    public int realmGet$shippingCityId() {
        return shippingCityId;
    }

    @Override
    public String realmGet$shippingCityName() {
        return shippingCityName;
    }

    @Override
    public double realmGet$shippingCost() {
        return shippingCost;
    }

    @Override
    public String realmGet$shippingCountryId() {
        return shippingCountryId;
    }

    @Override
    public String realmGet$shippingCountryName() {
        return shippingCountryName;
    }

    @Override
    public String realmGet$shippingCourierId() {
        return shippingCourierId;
    }

    @Override
    public String realmGet$shippingPhone() {
        return shippingPhone;
    }

    @Override
    public String realmGet$shippingPostalCode() {
        return shippingPostalCode;
    }

    @Override
    public String realmGet$shippingServiceType() {
        return shippingServiceType;
    }

    @Override
    public int realmGet$shippingStateId() {
        return shippingStateId;
    }

    @Override
    public String realmGet$shippingStateName() {
        return shippingStateName;
    }

    @Override
    public int realmGet$shippingSubdistrictId() {
        return shippingSubdistrictId;
    }

    @Override
    public String realmGet$shippingSubdistrictName() {
        return shippingSubdistrictName;
    }

    @Override
    public String realmGet$shippingTo() {
        return shippingTo;
    }

    @Override
    public String realmGet$station() {
        return station;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public long realmGet$storeId() {
        return storeId;
    }

    @Override
    public String realmGet$tableNo() {
        return tableNo;
    }

    @Override
    public double realmGet$taxAmount() {
        return taxAmount;
    }

    @Override
    public double realmGet$taxRate() {
        return taxRate;
    }

    @Override
    public double realmGet$tenderedAmount() {
        return tenderedAmount;
    }

    @Override
    public double realmGet$tipsAmount() {
        return tipsAmount;
    }

    @Override
    public double realmGet$totalAmount() {
        return totalAmount;
    }

    @Override
    public int realmGet$totalGuest() {
        return totalGuest;
    }

    @Override
    public double realmGet$totalWeight() {
        return totalWeight;
    }

    @Override
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    /**
     * Field-backed setters: on an unmanaged object they only assign the field, while a managed
     * proxy overrides them to write the row inside a write transaction.
     */
    @Override
    public void realmSet$balancePoints(double balancePoints) {
        this.balancePoints = balancePoints;
    }

    @Override
    public void realmSet$beginningPoints(double beginningPoints) {
        this.beginningPoints = beginningPoints;
    }

    @Override
    public void realmSet$cashierId(long cashierId) {
        this.cashierId = cashierId;
    }

    @Override
    public void realmSet$cashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    @Override
    public void realmSet$changeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$creditPaymentAmount(double creditPaymentAmount) {
        this.creditPaymentAmount = creditPaymentAmount;
    }

    /**
     * Stores the caller's list object itself, so on an unmanaged order later changes to that list
     * show here.
     */
    @Override
    public void realmSet$creditPayments(RealmList creditPayments) {
        this.creditPayments = creditPayments;
    }

    @Override
    public void realmSet$currencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    @Override
    public void realmSet$currencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    @Override
    public void realmSet$customerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    @Override
    public void realmSet$customerId(long customerId) {
        this.customerId = customerId;
    }

    @Override
    public void realmSet$customerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public void realmSet$customerTypeId(long customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    @Override
    public void realmSet$customerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    @Override
    public void realmSet$dbId(long dbId) {
        this.dbId = dbId;
    }

    @Override
    public void realmSet$discountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    @Override
    public void realmSet$discountName(String discountName) {
        this.discountName = discountName;
    }

    @Override
    public void realmSet$discountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    @Override
    public void realmSet$discountVoucherCode(String discountVoucherCode) {
        this.discountVoucherCode = discountVoucherCode;
    }

    @Override
    public void realmSet$discountVoucherId(long discountVoucherId) {
        this.discountVoucherId = discountVoucherId;
    }

    @Override
    public void realmSet$dropshipContactPhone(String dropshipContactPhone) {
        this.dropshipContactPhone = dropshipContactPhone;
    }

    @Override
    public void realmSet$dropshipSenderName(String dropshipSenderName) {
        this.dropshipSenderName = dropshipSenderName;
    }

    @Override
    public void realmSet$dropshipStoreName(String dropshipStoreName) {
        this.dropshipStoreName = dropshipStoreName;
    }

    @Override
    public void realmSet$earnedPoints(double earnedPoints) {
        this.earnedPoints = earnedPoints;
    }

    @Override
    public void realmSet$exchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    @Override
    public void realmSet$extra(String extra) {
        this.extra = extra;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$orderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    @Override
    public void realmSet$orderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * Same rule for order items: the list object is kept as passed, and null is accepted, which
     * the query helpers above cannot handle.
     */
    @Override
    public void realmSet$orderItems(RealmList orderItems) {
        this.orderItems = orderItems;
    }

    @Override
    public void realmSet$orderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void realmSet$orderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public void realmSet$paymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    @Override
    public void realmSet$paymentAmount2(double paymentAmount2) {
        this.paymentAmount2 = paymentAmount2;
    }

    @Override
    public void realmSet$paymentChargeAmount(double paymentChargeAmount) {
        this.paymentChargeAmount = paymentChargeAmount;
    }

    @Override
    public void realmSet$paymentChargeRate(double paymentChargeRate) {
        this.paymentChargeRate = paymentChargeRate;
    }

    @Override
    public void realmSet$paymentCurrencyId(String paymentCurrencyId) {
        this.paymentCurrencyId = paymentCurrencyId;
    }

    @Override
    public void realmSet$paymentCurrencySymbol(String paymentCurrencySymbol) {
        this.paymentCurrencySymbol = paymentCurrencySymbol;
    }

    @Override
    public void realmSet$paymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    @Override
    public void realmSet$paymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    @Override
    public void realmSet$paymentExchangeRate(double paymentExchangeRate) {
        this.paymentExchangeRate = paymentExchangeRate;
    }

    @Override
    public void realmSet$paymentModeId(long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    @Override
    public void realmSet$paymentModeId2(long paymentModeId2) {
        this.paymentModeId2 = paymentModeId2;
    }

    @Override
    public void realmSet$paymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    @Override
    public void realmSet$paymentModeName2(String paymentModeName2) {
        this.paymentModeName2 = paymentModeName2;
    }

    @Override
    public void realmSet$paymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    @Override
    public void realmSet$paymentRef2(String paymentRef2) {
        this.paymentRef2 = paymentRef2;
    }

    @Override
    public void realmSet$paymentTerms(int paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    @Override
    public void realmSet$posted(boolean posted) {
        this.posted = posted;
    }

    @Override
    public void realmSet$postedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    @Override
    public void realmSet$postedFailed(boolean postedFailed) {
        this.postedFailed = postedFailed;
    }

    @Override
    public void realmSet$redeemedAmount(double redeemedAmount) {
        this.redeemedAmount = redeemedAmount;
    }

    @Override
    public void realmSet$redeemedPoints(double redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public void realmSet$roundedAmount(double roundedAmount) {
        this.roundedAmount = roundedAmount;
    }

    @Override
    public void realmSet$serveById(long serveById) {
        this.serveById = serveById;
    }

    @Override
    public void realmSet$serveByName(String serveByName) {
        this.serveByName = serveByName;
    }

    @Override
    public void realmSet$serviceChargeAmount(double serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    @Override
    public void realmSet$serviceChargeRate(double serviceChargeRate) {
        this.serviceChargeRate = serviceChargeRate;
    }

    @Override
    public void realmSet$shippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    @Override
    public void realmSet$shippingCityId(int shippingCityId) {
        this.shippingCityId = shippingCityId;
    }

    @Override
    public void realmSet$shippingCityName(String shippingCityName) {
        this.shippingCityName = shippingCityName;
    }

    @Override
    public void realmSet$shippingCost(double shippingCost) {
        this.shippingCost = shippingCost;
    }

    @Override
    public void realmSet$shippingCountryId(String shippingCountryId) {
        this.shippingCountryId = shippingCountryId;
    }

    @Override
    public void realmSet$shippingCountryName(String shippingCountryName) {
        this.shippingCountryName = shippingCountryName;
    }

    @Override
    public void realmSet$shippingCourierId(String shippingCourierId) {
        this.shippingCourierId = shippingCourierId;
    }

    @Override
    public void realmSet$shippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    @Override
    public void realmSet$shippingPostalCode(String shippingPostalCode) {
        this.shippingPostalCode = shippingPostalCode;
    }

    @Override
    public void realmSet$shippingServiceType(String shippingServiceType) {
        this.shippingServiceType = shippingServiceType;
    }

    @Override
    public void realmSet$shippingStateId(int shippingStateId) {
        this.shippingStateId = shippingStateId;
    }

    @Override
    public void realmSet$shippingStateName(String shippingStateName) {
        this.shippingStateName = shippingStateName;
    }

    @Override
    public void realmSet$shippingSubdistrictId(int shippingSubdistrictId) {
        this.shippingSubdistrictId = shippingSubdistrictId;
    }

    @Override
    public void realmSet$shippingSubdistrictName(String shippingSubdistrictName) {
        this.shippingSubdistrictName = shippingSubdistrictName;
    }

    @Override
    public void realmSet$shippingTo(String shippingTo) {
        this.shippingTo = shippingTo;
    }

    @Override
    public void realmSet$station(String station) {
        this.station = station;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$storeId(long storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$tableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    @Override
    public void realmSet$taxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    @Override
    public void realmSet$taxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    @Override
    public void realmSet$tenderedAmount(double tenderedAmount) {
        this.tenderedAmount = tenderedAmount;
    }

    @Override
    public void realmSet$tipsAmount(double tipsAmount) {
        this.tipsAmount = tipsAmount;
    }

    @Override
    public void realmSet$totalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public void realmSet$totalGuest(int totalGuest) {
        this.totalGuest = totalGuest;
    }

    @Override
    public void realmSet$totalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
