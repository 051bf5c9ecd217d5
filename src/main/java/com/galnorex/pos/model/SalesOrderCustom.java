/*
 * Holds one sales order as a plain mutable object: header, shipping, dropship, currency, amount,
 * payment, loyalty point and posting fields, plus lists of SalesOrderItem and CreditPayment. Data
 * comes in through the all-arguments constructor, which stores each argument in the field of the
 * same name, or through Gson reading JSON straight into the fields under the snake_case keys in
 * each @SerializedName. It goes out through the getters, or through Gson writing those same
 * fields. Each setter assigns exactly one field, and nothing cross-checks or recomputes related
 * values. Totals, points and payment figures are only as consistent as the code that fills them,
 * and no call order is required.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.SalesOrderItem;

import java.util.Date;
import java.util.List;

public class SalesOrderCustom {
    /**
     * Gson matches JSON keys to fields by these annotation values, not by the Java field names, so
     * renaming a field is harmless but changing an annotation string changes the wire format. Two
     * identifiers sit side by side, a String under "id" and a long under "db_id", and nothing here
     * ties one to the other.
     */
    @SerializedName("id")
    private String id;

    /**
     * A primitive long, so a JSON document without "db_id" leaves it at 0 after Gson reads it.
     * Code cannot tell a missing key from a real 0; the same holds for every long, int, double and
     * boolean field below.
     */
    @SerializedName("db_id")
    private long dbId;

    @SerializedName("store_id")
    private long storeId;

    @SerializedName("station")
    private String station;

    /**
     * Stored as a String, so any leading zeros or letters in the JSON value survive as written. No
     * format is enforced.
     */
    @SerializedName("order_no")
    private String orderNo;

    /**
     * Date and time are kept as two separate Date objects under "order_date" and "order_time", and
     * nothing keeps them on the same day. The JSON text form of every Date field depends on how
     * the Gson instance that reads or writes this class is configured, not on anything in this
     * class.
     */
    @SerializedName("order_date")
    private Date orderDate;

    @SerializedName("order_time")
    private Date orderTime;

    @SerializedName("serve_by_id")
    private long serveById;

    @SerializedName("serve_by_name")
    private String serveByName;

    @SerializedName("cashier_id")
    private long cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    /**
     * Each customer-type and customer pair (id plus name, and the code) is stored independently.
     * Setting customerId alone leaves customerName and customerCode as they were.
     */
    @SerializedName("customer_type_id")
    private long customerTypeId;

    @SerializedName("customer_type_name")
    private String customerTypeName;

    @SerializedName("customer_id")
    private long customerId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_code")
    private String customerCode;

    @SerializedName("table_no")
    private String tableNo;

    /**
     * A primitive int, so a missing "total_guest" reads as 0 rather than null.
     */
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

    /**
     * The country id is a String, while the state, city and subdistrict ids below are ints. Code
     * that copies these ids between fields must convert types, and an absent state, city or
     * subdistrict id reads as 0, while an absent country id reads as null.
     */
    @SerializedName("shipping_country_id")
    private String shippingCountryId;

    @SerializedName("shipping_country_name")
    private String shippingCountryName;

    /**
     * Each shipping level is kept as an id and a name with no lookup between them. Changing
     * shippingStateId to 12 does not change shippingStateName.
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

    /**
     * The courier id is a String and the service type is free text; no set of allowed values is
     * checked here.
     */
    @SerializedName("shipping_courier_id")
    private String shippingCourierId;

    @SerializedName("shipping_service_type")
    private String shippingServiceType;

    /**
     * The order currency (id, symbol, rate) is kept apart from the payment currency fields further
     * down. The class converts nothing between them; any conversion using exchangeRate has to
     * happen in calling code.
     */
    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    /**
     * A primitive double, so an absent "exchange_rate" reads as 0.0. Code that divides by it must
     * handle that case itself.
     */
    @SerializedName("exchange_rate")
    private double exchangeRate;

    @SerializedName("discount_name")
    private String discountName;

    @SerializedName("discount_voucher_id")
    private long discountVoucherId;

    @SerializedName("discount_voucher_code")
    private String discountVoucherCode;

    /**
     * The amount fields from here through creditPaymentAmount are independent doubles. No setter
     * derives one from another, so the order total is never computed here.
     */
    @SerializedName("order_amount")
    private double orderAmount;

    /**
     * The rate and the amount are stored side by side and are not linked. Setting discountRate to
     * 10 leaves discountAmount unchanged, and the reverse holds too; the same is true of the
     * service charge, tax and payment charge rate and amount pairs.
     */
    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("discount_amount")
    private double discountAmount;

    @SerializedName("service_charge_rate")
    private double serviceChargeRate;

    @SerializedName("service_charge_amount")
    private double serviceChargeAmount;

    @SerializedName("shipping_cost")
    private double shippingCost;

    @SerializedName("tax_rate")
    private double taxRate;

    @SerializedName("tax_amount")
    private double taxAmount;

    @SerializedName("redeemed_amount")
    private double redeemedAmount;

    @SerializedName("rounded_amount")
    private double roundedAmount;

    @SerializedName("payment_charge_rate")
    private double paymentChargeRate;

    @SerializedName("payment_charge_amount")
    private double paymentChargeAmount;

    /**
     * Holds whatever value was set or read. It is not recomputed from orderAmount, discountAmount,
     * taxAmount and the rest, so after any of those changes the caller must set it again.
     */
    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("tips_amount")
    private double tipsAmount;

    /**
     * Kept as a single double next to the creditPayments list at the end. Nothing sums that list
     * into this field.
     */
    @SerializedName("credit_payment_amount")
    private double creditPaymentAmount;

    /**
     * The payment currency fields are separate from currencyId, currencySymbol and exchangeRate
     * above. Both sets can hold different values at once, and nothing here chooses between them.
     */
    @SerializedName("payment_currency_id")
    private String paymentCurrencyId;

    @SerializedName("payment_currency_symbol")
    private String paymentCurrencySymbol;

    @SerializedName("payment_exchange_rate")
    private double paymentExchangeRate;

    /**
     * Tendered, paid and change amounts are not derived from one another or from totalAmount. With
     * tenderedAmount 100 and totalAmount 85, changeAmount stays at whatever was last stored rather
     * than becoming 15.
     */
    @SerializedName("tendered_amount")
    private double tenderedAmount;

    @SerializedName("payment_amount")
    private double paymentAmount;

    /**
     * A second payment amount under the "payment_amount2" key. Like paymentModeId2,
     * paymentModeName2 and paymentRef2 below, it is an independent parallel field, and nothing
     * pairs it with or adds it to paymentAmount.
     */
    @SerializedName("payment_amount2")
    private double paymentAmount2;

    /**
     * Doubles carry binary rounding, so a value such as 0.1 + 0.2 is stored as
     * 0.30000000000000004. Callers that compare or display these amounts must do their own
     * rounding.
     */
    @SerializedName("change_amount")
    private double changeAmount;

    /**
     * An int stored without any link to paymentDueDate. Setting paymentTerms to 30 does not move
     * the due date.
     */
    @SerializedName("payment_terms")
    private int paymentTerms;

    @SerializedName("payment_due_date")
    private Date paymentDueDate;

    @SerializedName("payment_date")
    private Date paymentDate;

    /**
     * The first payment mode is an id, a name and a reference kept together only by naming. Each
     * can be set alone, and an absent id reads as 0.
     */
    @SerializedName("payment_mode_id")
    private long paymentModeId;

    @SerializedName("payment_mode_name")
    private String paymentModeName;

    @SerializedName("payment_ref")
    private String paymentRef;

    /**
     * The second payment mode set mirrors the first one field for field. A paymentModeId2 of 0 can
     * mean either that the key was absent or that a real 0 was sent.
     */
    @SerializedName("payment_mode_id2")
    private long paymentModeId2;

    @SerializedName("payment_mode_name2")
    private String paymentModeName2;

    @SerializedName("payment_ref2")
    private String paymentRef2;

    /**
     * The point fields are independent doubles. Setting earnedPoints to 10 does not change
     * balancePoints, so any rule linking beginning, earned, redeemed and balance points must be
     * kept by the code that sets them.
     */
    @SerializedName("beginning_points")
    private double beginningPoints;

    @SerializedName("earned_points")
    private double earnedPoints;

    @SerializedName("redeemed_points")
    private double redeemedPoints;

    /**
     * Held as a double, so fractional balances are stored as given.
     */
    @SerializedName("balance_points")
    private double balancePoints;

    @SerializedName("total_weight")
    private double totalWeight;

    @SerializedName("remark")
    private String remark;

    @SerializedName("notes")
    private String notes;

    /**
     * The JSON key stays "is_paid" because Gson uses the field and its annotation. The accessors
     * are isPaid() and setPaid(boolean), so bean-style tools that derive names from accessors will
     * see a property called "paid" instead.
     */
    @SerializedName("is_paid")
    private boolean isPaid;

    /**
     * An opaque String carried as is; this class neither parses nor checks its content.
     */
    @SerializedName("extra")
    private String extra;

    /**
     * Free text with no set of allowed values checked here; any value passes through.
     */
    @SerializedName("status")
    private String status;

    /**
     * posted and postedFailed are two separate booleans, and this class does not keep them
     * mutually exclusive. Both read as false when their keys are absent.
     */
    @SerializedName("posted")
    private boolean posted;

    /**
     * Stored independently of postedAt, so setting postedFailed does not clear or change the
     * timestamp.
     */
    @SerializedName("posted_failed")
    private boolean postedFailed;

    @SerializedName("posted_at")
    private Date postedAt;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Null when the constructor gets null or the JSON has no "order_items" key, so callers
     * iterating it must check for null. Each element is written and read with the SalesOrderItem
     * type's own Gson mapping.
     */
    @SerializedName("order_items")
    private List<SalesOrderItem> orderItems;

    /**
     * Same null rule as orderItems. Each entry uses the CreditPayment mapping, and the list is
     * never summed into creditPaymentAmount.
     */
    @SerializedName("credit_payments")
    private List<CreditPayment> creditPayments;

    /**
     * Parameters are positional and follow field declaration order. Long runs share a type, such
     * as the doubles from orderAmount to creditPaymentAmount, so two swapped arguments still
     * compile and silently land in the wrong fields. No argument is validated, and a null String,
     * Date or List is stored as null.
     */
    public SalesOrderCustom(String id, long dbId, long storeId, String station, String orderNo, Date orderDate,
                            Date orderTime, long serveById, String serveByName, long cashierId, String cashierName,
                            long customerTypeId, String customerTypeName, long customerId, String customerName,
                            String customerCode, String tableNo, int totalGuest, String shippingTo,
                            String shippingAddress, String shippingPostalCode, String shippingPhone,
                            String shippingCountryId, String shippingCountryName, int shippingStateId,
                            String shippingStateName, int shippingCityId, String shippingCityName,
                            int shippingSubdistrictId, String shippingSubdistrictName, String dropshipStoreName,
                            String dropshipSenderName, String dropshipContactPhone, String shippingCourierId,
                            String shippingServiceType, String currencyId, String currencySymbol, double exchangeRate,
                            String discountName, long discountVoucherId, String discountVoucherCode,
                            double orderAmount, double discountRate, double discountAmount, double serviceChargeRate,
                            double serviceChargeAmount, double shippingCost, double taxRate, double taxAmount,
                            double redeemedAmount, double roundedAmount, double paymentChargeRate,
                            double paymentChargeAmount, double totalAmount, double tipsAmount,
                            double creditPaymentAmount, String paymentCurrencyId, String paymentCurrencySymbol,
                            double paymentExchangeRate, double tenderedAmount, double paymentAmount,
                            double paymentAmount2, double changeAmount, int paymentTerms, Date paymentDueDate,
                            Date paymentDate, long paymentModeId, String paymentModeName, String paymentRef,
                            long paymentModeId2, String paymentModeName2, String paymentRef2, double beginningPoints,
                            double earnedPoints, double redeemedPoints, double balancePoints, double totalWeight,
                            String remark, String notes, boolean isPaid, String extra, String status, boolean posted,
                            boolean postedFailed, Date postedAt, Date createdAt, Date updatedAt,
                            List<SalesOrderItem> orderItems, List<CreditPayment> creditPayments) {
        // Every assignment is a plain copy, so the Date and List arguments are stored as the same
        // objects the caller passed. Later changes to them through the caller's references show up
        // in this order.
        this.id = id;
        this.dbId = dbId;
        this.storeId = storeId;
        this.station = station;
        this.orderNo = orderNo;
        this.orderDate = orderDate;
        this.orderTime = orderTime;
        this.serveById = serveById;
        this.serveByName = serveByName;
        this.cashierId = cashierId;
        this.cashierName = cashierName;
        this.customerTypeId = customerTypeId;
        this.customerTypeName = customerTypeName;
        this.customerId = customerId;
        this.customerName = customerName;
        this.customerCode = customerCode;
        this.tableNo = tableNo;
        this.totalGuest = totalGuest;
        this.shippingTo = shippingTo;
        this.shippingAddress = shippingAddress;
        this.shippingPostalCode = shippingPostalCode;
        this.shippingPhone = shippingPhone;
        this.shippingCountryId = shippingCountryId;
        this.shippingCountryName = shippingCountryName;
        this.shippingStateId = shippingStateId;
        this.shippingStateName = shippingStateName;
        this.shippingCityId = shippingCityId;
        this.shippingCityName = shippingCityName;
        this.shippingSubdistrictId = shippingSubdistrictId;
        this.shippingSubdistrictName = shippingSubdistrictName;
        this.dropshipStoreName = dropshipStoreName;
        this.dropshipSenderName = dropshipSenderName;
        this.dropshipContactPhone = dropshipContactPhone;
        this.shippingCourierId = shippingCourierId;
        this.shippingServiceType = shippingServiceType;
        this.currencyId = currencyId;
        this.currencySymbol = currencySymbol;
        this.exchangeRate = exchangeRate;
        this.discountName = discountName;
        this.discountVoucherId = discountVoucherId;
        this.discountVoucherCode = discountVoucherCode;
        this.orderAmount = orderAmount;
        this.discountRate = discountRate;
        this.discountAmount = discountAmount;
        this.serviceChargeRate = serviceChargeRate;
        this.serviceChargeAmount = serviceChargeAmount;
        this.shippingCost = shippingCost;
        this.taxRate = taxRate;
        this.taxAmount = taxAmount;
        this.redeemedAmount = redeemedAmount;
        this.roundedAmount = roundedAmount;
        this.paymentChargeRate = paymentChargeRate;
        this.paymentChargeAmount = paymentChargeAmount;
        this.totalAmount = totalAmount;
        this.tipsAmount = tipsAmount;
        this.creditPaymentAmount = creditPaymentAmount;
        this.paymentCurrencyId = paymentCurrencyId;
        this.paymentCurrencySymbol = paymentCurrencySymbol;
        this.paymentExchangeRate = paymentExchangeRate;
        this.tenderedAmount = tenderedAmount;
        this.paymentAmount = paymentAmount;
        this.paymentAmount2 = paymentAmount2;
        this.changeAmount = changeAmount;
        this.paymentTerms = paymentTerms;
        this.paymentDueDate = paymentDueDate;
        this.paymentDate = paymentDate;
        this.paymentModeId = paymentModeId;
        this.paymentModeName = paymentModeName;
        this.paymentRef = paymentRef;
        this.paymentModeId2 = paymentModeId2;
        this.paymentModeName2 = paymentModeName2;
        this.paymentRef2 = paymentRef2;
        this.beginningPoints = beginningPoints;
        this.earnedPoints = earnedPoints;
        this.redeemedPoints = redeemedPoints;
        this.balancePoints = balancePoints;
        this.totalWeight = totalWeight;
        this.remark = remark;
        this.notes = notes;
        this.isPaid = isPaid;
        this.extra = extra;
        this.status = status;
        this.posted = posted;
        this.postedFailed = postedFailed;
        this.postedAt = postedAt;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        // The list objects are shared with the caller, not copied. Adding an item to the caller's
        // list after construction adds it to this order as well.
        this.orderItems = orderItems;
        this.creditPayments = creditPayments;
    }

    /**
     * Getters and setters read or assign one field each, with no checks. Gson does not call them;
     * it reads and writes the fields directly.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the stored Date itself, so calling setTime on the result changes this order's date.
     * The same holds for every Date getter here.
     */
    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public long getServeById() {
        return serveById;
    }

    public void setServeById(long serveById) {
        this.serveById = serveById;
    }

    public String getServeByName() {
        return serveByName;
    }

    public void setServeByName(String serveByName) {
        this.serveByName = serveByName;
    }

    public long getCashierId() {
        return cashierId;
    }

    public void setCashierId(long cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public long getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(long customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public int getTotalGuest() {
        return totalGuest;
    }

    public void setTotalGuest(int totalGuest) {
        this.totalGuest = totalGuest;
    }

    public String getShippingTo() {
        return shippingTo;
    }

    public void setShippingTo(String shippingTo) {
        this.shippingTo = shippingTo;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getShippingPostalCode() {
        return shippingPostalCode;
    }

    public void setShippingPostalCode(String shippingPostalCode) {
        this.shippingPostalCode = shippingPostalCode;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public void setShippingPhone(String shippingPhone) {
        this.shippingPhone = shippingPhone;
    }

    public String getShippingCountryId() {
        return shippingCountryId;
    }

    public void setShippingCountryId(String shippingCountryId) {
        this.shippingCountryId = shippingCountryId;
    }

    public String getShippingCountryName() {
        return shippingCountryName;
    }

    public void setShippingCountryName(String shippingCountryName) {
        this.shippingCountryName = shippingCountryName;
    }

    public int getShippingStateId() {
        return shippingStateId;
    }

    public void setShippingStateId(int shippingStateId) {
        this.shippingStateId = shippingStateId;
    }

    public String getShippingStateName() {
        return shippingStateName;
    }

    public void setShippingStateName(String shippingStateName) {
        this.shippingStateName = shippingStateName;
    }

    public int getShippingCityId() {
        return shippingCityId;
    }

    public void setShippingCityId(int shippingCityId) {
        this.shippingCityId = shippingCityId;
    }

    public String getShippingCityName() {
        return shippingCityName;
    }

    public void setShippingCityName(String shippingCityName) {
        this.shippingCityName = shippingCityName;
    }

    public int getShippingSubdistrictId() {
        return shippingSubdistrictId;
    }

    public void setShippingSubdistrictId(int shippingSubdistrictId) {
        this.shippingSubdistrictId = shippingSubdistrictId;
    }

    public String getShippingSubdistrictName() {
        return shippingSubdistrictName;
    }

    public void setShippingSubdistrictName(String shippingSubdistrictName) {
        this.shippingSubdistrictName = shippingSubdistrictName;
    }

    public String getDropshipStoreName() {
        return dropshipStoreName;
    }

    public void setDropshipStoreName(String dropshipStoreName) {
        this.dropshipStoreName = dropshipStoreName;
    }

    public String getDropshipSenderName() {
        return dropshipSenderName;
    }

    public void setDropshipSenderName(String dropshipSenderName) {
        this.dropshipSenderName = dropshipSenderName;
    }

    public String getDropshipContactPhone() {
        return dropshipContactPhone;
    }

    public void setDropshipContactPhone(String dropshipContactPhone) {
        this.dropshipContactPhone = dropshipContactPhone;
    }

    public String getShippingCourierId() {
        return shippingCourierId;
    }

    public void setShippingCourierId(String shippingCourierId) {
        this.shippingCourierId = shippingCourierId;
    }

    public String getShippingServiceType() {
        return shippingServiceType;
    }

    public void setShippingServiceType(String shippingServiceType) {
        this.shippingServiceType = shippingServiceType;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public long getDiscountVoucherId() {
        return discountVoucherId;
    }

    public void setDiscountVoucherId(long discountVoucherId) {
        this.discountVoucherId = discountVoucherId;
    }

    public String getDiscountVoucherCode() {
        return discountVoucherCode;
    }

    public void setDiscountVoucherCode(String discountVoucherCode) {
        this.discountVoucherCode = discountVoucherCode;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Only discountAmount changes; totalAmount and discountRate keep their previous values until
     * set separately.
     */
    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getServiceChargeRate() {
        return serviceChargeRate;
    }

    public void setServiceChargeRate(double serviceChargeRate) {
        this.serviceChargeRate = serviceChargeRate;
    }

    public double getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public void setServiceChargeAmount(double serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public double getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(double shippingCost) {
        this.shippingCost = shippingCost;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getRedeemedAmount() {
        return redeemedAmount;
    }

    public void setRedeemedAmount(double redeemedAmount) {
        this.redeemedAmount = redeemedAmount;
    }

    public double getRoundedAmount() {
        return roundedAmount;
    }

    public void setRoundedAmount(double roundedAmount) {
        this.roundedAmount = roundedAmount;
    }

    public double getPaymentChargeRate() {
        return paymentChargeRate;
    }

    public void setPaymentChargeRate(double paymentChargeRate) {
        this.paymentChargeRate = paymentChargeRate;
    }

    public double getPaymentChargeAmount() {
        return paymentChargeAmount;
    }

    public void setPaymentChargeAmount(double paymentChargeAmount) {
        this.paymentChargeAmount = paymentChargeAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Overwrites the stored total without checking it against the component amounts. Setting 85
     * leaves orderAmount, taxAmount and the rest as they were.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTipsAmount() {
        return tipsAmount;
    }

    public void setTipsAmount(double tipsAmount) {
        this.tipsAmount = tipsAmount;
    }

    public double getCreditPaymentAmount() {
        return creditPaymentAmount;
    }

    public void setCreditPaymentAmount(double creditPaymentAmount) {
        this.creditPaymentAmount = creditPaymentAmount;
    }

    public String getPaymentCurrencyId() {
        return paymentCurrencyId;
    }

    public void setPaymentCurrencyId(String paymentCurrencyId) {
        this.paymentCurrencyId = paymentCurrencyId;
    }

    public String getPaymentCurrencySymbol() {
        return paymentCurrencySymbol;
    }

    public void setPaymentCurrencySymbol(String paymentCurrencySymbol) {
        this.paymentCurrencySymbol = paymentCurrencySymbol;
    }

    public double getPaymentExchangeRate() {
        return paymentExchangeRate;
    }

    public void setPaymentExchangeRate(double paymentExchangeRate) {
        this.paymentExchangeRate = paymentExchangeRate;
    }

    public double getTenderedAmount() {
        return tenderedAmount;
    }

    /**
     * Storing a new tendered amount does not update changeAmount; set both together if they must
     * agree.
     */
    public void setTenderedAmount(double tenderedAmount) {
        this.tenderedAmount = tenderedAmount;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public double getPaymentAmount2() {
        return paymentAmount2;
    }

    public void setPaymentAmount2(double paymentAmount2) {
        this.paymentAmount2 = paymentAmount2;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public int getPaymentTerms() {
        return paymentTerms;
    }

    /**
     * Does not recompute paymentDueDate; callers that change terms must also set the due date.
     */
    public void setPaymentTerms(int paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public Date getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    public long getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public String getPaymentRef() {
        return paymentRef;
    }

    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    public long getPaymentModeId2() {
        return paymentModeId2;
    }

    public void setPaymentModeId2(long paymentModeId2) {
        this.paymentModeId2 = paymentModeId2;
    }

    public String getPaymentModeName2() {
        return paymentModeName2;
    }

    public void setPaymentModeName2(String paymentModeName2) {
        this.paymentModeName2 = paymentModeName2;
    }

    public String getPaymentRef2() {
        return paymentRef2;
    }

    public void setPaymentRef2(String paymentRef2) {
        this.paymentRef2 = paymentRef2;
    }

    public double getBeginningPoints() {
        return beginningPoints;
    }

    public void setBeginningPoints(double beginningPoints) {
        this.beginningPoints = beginningPoints;
    }

    public double getEarnedPoints() {
        return earnedPoints;
    }

    public void setEarnedPoints(double earnedPoints) {
        this.earnedPoints = earnedPoints;
    }

    public double getRedeemedPoints() {
        return redeemedPoints;
    }

    public void setRedeemedPoints(double redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public double getBalancePoints() {
        return balancePoints;
    }

    /**
     * Assigns the balance as given, without checking it against beginning, earned or redeemed
     * points.
     */
    public void setBalancePoints(double balancePoints) {
        this.balancePoints = balancePoints;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Named isPaid rather than getIsPaid, following the usual boolean accessor form. It still
     * reads the field that Gson maps to "is_paid".
     */
    public boolean isPaid() {
        return isPaid;
    }

    /**
     * The parameter is named paid, so the unqualified assignment to isPaid hits the field.
     * Renaming the parameter to isPaid without adding this. would assign the parameter to itself
     * and leave the field unchanged.
     */
    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPosted() {
        return posted;
    }

    /**
     * Setting posted to true leaves postedFailed and postedAt as they were; callers update those
     * fields themselves.
     */
    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public boolean isPostedFailed() {
        return postedFailed;
    }

    /**
     * Independent of posted, so setting this to true does not reset posted.
     */
    public void setPostedFailed(boolean postedFailed) {
        this.postedFailed = postedFailed;
    }

    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the stored list itself, which may be null. Changes made through the returned list
     * change this order.
     */
    public List<SalesOrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Stores the given list by reference, replacing the previous one. Passing null makes
     * getOrderItems return null.
     */
    public void setOrderItems(List<SalesOrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Returns the live list or null, as with getOrderItems. Adding a CreditPayment here does not
     * touch creditPaymentAmount.
     */
    public List<CreditPayment> getCreditPayments() {
        return creditPayments;
    }

    /**
     * Replaces the list reference only; creditPaymentAmount keeps its old value unless set
     * separately.
     */
    public void setCreditPayments(List<CreditPayment> creditPayments) {
        this.creditPayments = creditPayments;
    }
}
