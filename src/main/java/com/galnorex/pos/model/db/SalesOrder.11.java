package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import java.util.Date;

public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {

    /**
     * Realm keeps one object per id. Inserting a second object with an existing id fails unless it
     * goes through an insert-or-update call, which overwrites the stored order with that id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;
    @Index
    @SerializedName("store_id")
    private long storeId;
    /**
     * Numeric and boolean fields are primitives, so Realm cannot store null in them. When a JSON
     * key is missing or null, Gson leaves the Java default, so these fields read as 0 or false
     * rather than "absent".
     */
    @SerializedName("db_id")
    private long dbId;
    @Index
    @SerializedName("order_no")
    private String orderNo;
    /**
     * Date and time are separate Date columns, each with its own index. A query on one column does
     * not use the other's index.
     */
    @Index
    @SerializedName("order_date")
    private Date orderDate;
    @Index
    @SerializedName("order_time")
    private Date orderTime;
    @Index
    @SerializedName("payment_date")
    private Date paymentDate;
    @SerializedName("payment_due_date")
    private Date paymentDueDate;
    @SerializedName("payment_terms")
    private int paymentTerms;
    @Index
    @SerializedName("customer_id")
    private long customerId;
    @SerializedName("customer_code")
    private String customerCode;

    @SerializedName("currency_id")
    private String currencyId;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    @SerializedName("exchange_rate")
    private double exchangeRate;

    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_type_id")
    private long customerTypeId;
    @SerializedName("customer_type_name")
    private String customerTypeName;
    @SerializedName("payment_mode_id")
    private long paymentModeId;
    @SerializedName("payment_mode_name")
    private String paymentModeName;
    /**
     * The fields ending in 2 mirror the fields without the suffix, so an order can hold a second
     * payment mode, reference and amount.
     */
    @SerializedName("payment_mode_id2")
    private long paymentModeId2;
    @SerializedName("payment_mode_name2")
    private String paymentModeName2;

    @SerializedName("payment_ref")
    private String paymentRef;
    @SerializedName("payment_ref2")
    private String paymentRef2;

    @SerializedName("is_paid")
    private boolean isPaid;

    @SerializedName("payment_amount")
    private double paymentAmount;
    @SerializedName("payment_amount2")
    private double paymentAmount2;
    @SerializedName("credit_payment_amount")
    private double creditPaymentAmount;

    @SerializedName("payment_charge_rate")
    private double paymentChargeRate;
    @SerializedName("payment_charge_amount")
    private double paymentChargeAmount;

    @SerializedName("payment_currency_symbol")
    private String paymentCurrencySymbol;
    @SerializedName("payment_currency_id")
    private String paymentCurrencyId;
    @SerializedName("payment_exchange_rate")
    private double paymentExchangeRate;

    @SerializedName("table_no")
    private String tableNo;
    @SerializedName("total_guest")
    private int totalGuest;

    @SerializedName("discount_name")
    private String discountName;
    @SerializedName("discount_rate")
    private double discountRate;
    @SerializedName("discount_amount")
    private double discountAmount;

    @SerializedName("redeemed_amount")
    private double redeemedAmount;

    @SerializedName("tax_rate")
    private double taxRate;
    @SerializedName("tax_amount")
    private double taxAmount;

    @SerializedName("order_amount")
    private double orderAmount;

    @SerializedName("tendered_amount")
    private double tenderedAmount;

    @SerializedName("change_amount")
    private double changeAmount;

    @SerializedName("total_amount")
    private double totalAmount;
    /**
     * On an unmanaged instance that Gson has built, this list is null when the JSON has no
     * "credit_payments" key. Once the order is stored, its items are saved as Realm links, not
     * copies inside the order.
     */
    @SerializedName("credit_payments")
    private RealmList<CreditPayment> creditPayments;

    @SerializedName("status")
    private String status;

    /**
     * Items are held the same way as credit payments: null on an unmanaged instance with no
     * "order_items" key, and links once stored.
     */
    @SerializedName("order_items")
    private RealmList<SalesOrderItem> orderItems;

    @SerializedName("extra")
    private String extra;

    @SerializedName("cashier_id")
    @Index
    private long cashierId;
    @SerializedName("cashier_name")
    private String cashierName;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    @SerializedName("posted")
    private boolean posted;

    @SerializedName("posted_at")
    private Date postedAt;

    @SerializedName("posted_failed")
    private boolean postedFailed;

    @SerializedName("discount_voucher_id")
    private long discountVoucherId;
    @SerializedName("discount_voucher_code")
    private String discountVoucherCode;

    @SerializedName("beginning_points")
    private double beginningPoints;
    @SerializedName("earned_points")
    private double earnedPoints;
    @SerializedName("balance_points")
    private double balancePoints;

    @SerializedName("dropship_sender_name")
    private String dropshipSenderName;
    @SerializedName("dropship_contact_phone")
    private String dropshipContactPhone;
    @SerializedName("dropship_store_name")
    private String dropshipStoreName;

    @SerializedName("notes")
    private String notes;

    @SerializedName("shipping_postal_code")
    private String shippingPostalCode;
    @SerializedName("shipping_service_type")
    private String shippingServiceType;
    @SerializedName("shipping_state_id")
    private int shippingStateId;
    @SerializedName("shipping_state_name")
    private String shippingStateName;
    @SerializedName("shipping_subdistrict_id")
    private int shippingSubdistrictId;
    @SerializedName("shipping_subdistrict_name")
    private String shippingSubdistrictName;
    @SerializedName("shipping_to")
    private String shippingTo;

    @SerializedName("station")
    private String station;

    @SerializedName("tips_amount")
    private double tipsAmount;

    @SerializedName("total_weight")
    private double totalWeight;

    /**
     * The realmGet$ and realmSet$ methods implement the proxy interface. On a managed object, the
     * Realm proxy subclass overrides them to read and write the database. On an unmanaged object,
     * they only touch the Java fields, so a change made here reaches the database only through a
     * Realm write.
     */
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
     * The interface uses the raw RealmList type, so the compiler does not check the element type.
     * Pass only a list of CreditPayment.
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

    /**
     * On a managed object, the proxy refuses to change a primary key after creation. Set the id
     * before the object is first stored.
     */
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
     * As with creditPayments, the raw RealmList parameter means the compiler will not stop a list
     * of the wrong element type. Pass only SalesOrderItem entries.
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
