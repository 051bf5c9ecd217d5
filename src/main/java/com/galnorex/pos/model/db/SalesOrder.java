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

/**
 * Realm model of one sales order, with Gson names matching the JSON keys. Every accessor goes
 * through realmGet$/realmSet$ so that a managed proxy can route reads and writes to the database.
 * Reading the private fields directly on a managed instance would bypass that. Adding, removing or
 * retyping a field, or changing its index, alters the Realm schema.
 */
public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {
    /**
     * Must be unique among SalesOrder rows; the constructor seeds it with a random UUID.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Kept separate from the string primary key id; it starts at 0 because the constructor leaves
     * it unset.
     */
    @SerializedName("db_id")
    private long dbId;

    /**
     * Indexed fields trade extra storage and slower writes for faster equality lookups. The same
     * applies to orderNo, orderDate, orderTime, cashierId, customerId and paymentDate.
     */
    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("station")
    private String station;

    @Index
    @SerializedName("order_no")
    private String orderNo;

    /**
     * Holds a local-midnight date from the constructor, unlike orderTime, which holds an instant.
     */
    @Index
    @SerializedName("order_date")
    private Date orderDate;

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

    @SerializedName("table_no")
    private String tableNo;

    @SerializedName("total_guest")
    private int totalGuest;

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

    /**
     * State, city and subdistrict ids are ints that start at 0, while the country id is a String
     * that starts as "".
     */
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

    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    /**
     * The constructor sets no numeric field, so all numbers start at 0, including exchangeRate and
     * paymentExchangeRate.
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

    @SerializedName("tax_amount")
    private double taxAmount;

    @SerializedName("redeemed_amount")
    private double redeemedAmount;

    @SerializedName("rounded_amount")
    private double roundedAmount;

    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("tips_amount")
    private double tipsAmount;

    @SerializedName("payment_charge_rate")
    private double paymentChargeRate;

    @SerializedName("payment_charge_amount")
    private double paymentChargeAmount;

    @SerializedName("credit_payment_amount")
    private double creditPaymentAmount;

    @SerializedName("payment_currency_id")
    private String paymentCurrencyId;

    @SerializedName("payment_currency_symbol")
    private String paymentCurrencySymbol;

    @SerializedName("payment_exchange_rate")
    private double paymentExchangeRate;

    @SerializedName("tendered_amount")
    private double tenderedAmount;

    @SerializedName("payment_amount")
    private double paymentAmount;

    /**
     * Second payment amount; it sits beside paymentModeId2, paymentModeName2 and paymentRef2, with
     * no rule here tying it to them.
     */
    @SerializedName("payment_amount2")
    private double paymentAmount2;

    @SerializedName("change_amount")
    private double changeAmount;

    @SerializedName("payment_terms")
    private int paymentTerms;

    /**
     * Starts at the 1970 placeholder, not null, as do paymentDate, postedAt and updatedAt.
     */
    @SerializedName("payment_due_date")
    private Date paymentDueDate;

    /**
     * Indexed, and defaults to the 1970 placeholder instead of null, so queries on it never meet a
     * null from this constructor.
     */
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

    @SerializedName("extra")
    private String extra;

    @SerializedName("status")
    private String status;

    /**
     * Realm list of linked CreditPayment objects. The constructor leaves it null, so an unmanaged
     * instance has no list until one is set; a managed instance gets its list from the Realm.
     */
    @SerializedName("credit_payments")
    private RealmList<CreditPayment> creditPayments;

    @SerializedName("is_paid")
    private boolean isPaid;

    /**
     * Starts at the 1970 placeholder, so a null check cannot tell whether the order was ever
     * posted.
     */
    @SerializedName("posted_at")
    private Date postedAt;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Like creditPayments, this list is left null on unmanaged instances until one is assigned.
     */
    @SerializedName("order_items")
    private RealmList<SalesOrderItem> orderItems;

    /**
     * posted and postedFailed are separate flags; this class keeps no rule between them, so any
     * combination can be stored.
     */
    @SerializedName("posted")
    private boolean posted;

    @SerializedName("posted_failed")
    private boolean postedFailed;

    public SalesOrder() {
        // On a managed proxy, the setters below act through the Realm context. That context has to
        // be injected first, so this check must stay ahead of every realmSet$ call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every construction draws a fresh random UUID as the primary key. Gson calls this
        // no-argument constructor and then fills fields, so a JSON "id" replaces it. JSON without
        // "id" keeps the random value.
        realmSet$id(UUID.randomUUID().toString());
        // The string fields listed here start as "" instead of null. Other strings are not listed
        // and stay null until set: currencyId, currencySymbol, discountName, discountVoucherCode,
        // paymentCurrencyId, paymentCurrencySymbol, and the payment mode name and ref fields,
        // including the "2" variants. Readers of those must handle null.
        realmSet$station("");
        realmSet$orderNo("");
        // orderDate is today's local midnight via Joda LocalDate, so orders from the same local
        // day share the same value. orderTime below keeps the full current instant.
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
        // Joda builds 1970-01-01 00:00 in the device's default time zone. This matches the epoch
        // instant (new Date(0)) only when that zone is UTC. It acts as a non-null placeholder, so
        // anything compared against it must be built the same way.
        realmSet$paymentDueDate(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
        realmSet$paymentDate(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
        realmSet$remark("");
        realmSet$notes("");
        realmSet$extra("");
        realmSet$status("");
        realmSet$postedAt(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
        // createdAt is the construction instant, while updatedAt gets the 1970 placeholder. Until
        // updatedAt is set, it is earlier than createdAt.
        realmSet$createdAt(new Date());
        realmSet$updatedAt(new DateTime(1970, 1, 1, 0, 0, 0).toDate());
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * id is the Realm primary key. Realm refuses to change the primary key of a managed object, so
     * this only works on an instance not yet stored.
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
        // The add-on flag wins over the cancellation flag; when both are true, the cancellation
        // branch is never reached. Only the first item of the chosen list is read: its createdAt
        // for add-ons, its updatedAt for cancellations. That list's order therefore decides the
        // time returned. A null or empty list falls back to the order's own orderTime.
        if (isAddOn) {
            RealmList<SalesOrderItem> addOnOrderItems = getAdditionalOrderItemList();
            if (addOnOrderItems != null && addOnOrderItems.size() > 0) {
                return addOnOrderItems.get(0).getCreatedAt();
            }
        }
        else if (isCancellation) {
            RealmList<SalesOrderItem> cancelledOrderItems = getCancelledOrderItemList();
            if (cancelledOrderItems != null && cancelledOrderItems.size() > 0) {
                return cancelledOrderItems.get(0).getUpdatedAt();
            }
        }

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
     * The discount rate is stored as a fraction and scaled to percent without rounding. A rate of
     * 0.15 reads as 15 here, possibly with trailing binary digits.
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
     * Same scaling as getDiscountPct: fraction times 100, unrounded.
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
     * Same scaling as getDiscountPct: fraction times 100, unrounded.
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
        // The rate is held as a fraction, so it is scaled to percent here. For example, a rate of
        // 0.01234 gives 1.234, which rounds to 1.23 below.
        double pct = realmGet$paymentChargeRate() * 100;
        // new BigDecimal(double) keeps the exact binary value, so true halfway cases are rare and
        // the half-even rule seldom decides anything. This is the only percentage getter that
        // rounds; the discount, service charge and tax percentages return the raw product.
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

}
