/*
 * Persists one store's local settings as a Realm object: per-data-set sync timestamps kept as
 * strings, running document counters, connection settings for a customer display, a kitchen
 * display and a local server, a printer list, and a free-form JSON text in extra. The constructor
 * seeds every String field with an empty string, and the flag accessors at the end derive booleans
 * from extra by parsing it on every call. isScreenAlwaysOn and isNotificationSoundOnlineOrders
 * parse extra directly, while isAutoAcceptQpon goes through getJsonExtra, which turns unparsable
 * text into an empty object.
 */
package com.galnorex.pos.model.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StoreInfo extends RealmObject {

    /**
     * Realm primary key, so each stored StoreInfo row has a distinct id.
     */
    @PrimaryKey
    private long id;
    /**
     * Sync markers, one per data set, held as opaque strings; this class never parses or compares
     * them, and each starts as "" from the constructor.
     */
    private String customerTypeSyncTime;
    private String customerSyncTime;
    private String paymentModeSyncTime;
    private String inexTransTypeSyncTime;
    private String discountVoucherSyncTime;
    private String productSyncTime;
    private String productGroupSyncTime;
    private String productComboSyncTime;
    private String productStockSyncTime;
    private String productVariantStockSyncTime;
    private String takeOrderSyncTime;
    private String restoLayoutSyncTime;
    private String countrySyncTime;
    private String stateSyncTime;
    private String citySyncTime;
    private String subdistrictSyncTime;

    /**
     * Last issued numbers for orders, returns, cash-in and cash-out; they start at 0 and are only
     * read and written through the accessors, so any increment happens in the caller.
     */
    private long lastOrderNo;
    private long lastReturnNo;
    private long lastCashInNo;
    private long lastCashOutNo;

    private boolean waiterMode;

    /**
     * Each endpoint (customer display, kitchen display, local server) is an IP, a path and an
     * activation flag; the strings start empty and the flags start false.
     */
    private String customerDisplayIP;
    private String customerDisplayPath;
    private boolean customerDisplayActivated;

    private String kitchenDisplayIP;
    private String kitchenDisplayPath;
    private boolean kitchenDisplayActivated;

    private String localServerIP;
    private String localServerPath;
    private boolean localServerActivated;

    /**
     * JSON object text read by the flag accessors below; an empty value makes every flag return
     * its default.
     */
    private String extra;

    /**
     * Not set by the constructor, so a freshly constructed object holds null here until
     * setPrinters is called.
     */
    private RealmList<Printer> printers;

    /**
     * Fills every String field with "" so the getters return empty text rather than null until a
     * setter stores something else.
     */
    public StoreInfo() {
        customerTypeSyncTime = "";
        customerSyncTime = "";
        paymentModeSyncTime = "";
        inexTransTypeSyncTime = "";
        discountVoucherSyncTime = "";
        productSyncTime = "";
        productGroupSyncTime = "";
        productComboSyncTime = "";
        productStockSyncTime = "";
        productVariantStockSyncTime = "";
        takeOrderSyncTime = "";
        restoLayoutSyncTime = "";
        countrySyncTime = "";
        stateSyncTime = "";
        citySyncTime = "";
        subdistrictSyncTime = "";
        customerDisplayIP = "";
        customerDisplayPath = "";
        kitchenDisplayIP = "";
        kitchenDisplayPath = "";
        localServerIP = "";
        localServerPath = "";
        extra = "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCustomerTypeSyncTime() {
        return customerTypeSyncTime;
    }

    public void setCustomerTypeSyncTime(String customerTypeSyncTime) {
        this.customerTypeSyncTime = customerTypeSyncTime;
    }

    public String getCustomerSyncTime() {
        return customerSyncTime;
    }

    public void setCustomerSyncTime(String customerSyncTime) {
        this.customerSyncTime = customerSyncTime;
    }

    public String getPaymentModeSyncTime() {
        return paymentModeSyncTime;
    }

    public void setPaymentModeSyncTime(String paymentModeSyncTime) {
        this.paymentModeSyncTime = paymentModeSyncTime;
    }

    public String getInexTransTypeSyncTime() {
        return inexTransTypeSyncTime;
    }

    public void setInexTransTypeSyncTime(String inexTransTypeSyncTime) {
        this.inexTransTypeSyncTime = inexTransTypeSyncTime;
    }

    public String getDiscountVoucherSyncTime() {
        return discountVoucherSyncTime;
    }

    public void setDiscountVoucherSyncTime(String discountVoucherSyncTime) {
        this.discountVoucherSyncTime = discountVoucherSyncTime;
    }

    public String getProductSyncTime() {
        return productSyncTime;
    }

    public void setProductSyncTime(String productSyncTime) {
        this.productSyncTime = productSyncTime;
    }

    public String getProductGroupSyncTime() {
        return productGroupSyncTime;
    }

    public void setProductGroupSyncTime(String productGroupSyncTime) {
        this.productGroupSyncTime = productGroupSyncTime;
    }

    public String getProductComboSyncTime() {
        return productComboSyncTime;
    }

    public void setProductComboSyncTime(String productComboSyncTime) {
        this.productComboSyncTime = productComboSyncTime;
    }

    public String getTakeOrderSyncTime() {
        return takeOrderSyncTime;
    }

    public void setTakeOrderSyncTime(String takeOrderSyncTime) {
        this.takeOrderSyncTime = takeOrderSyncTime;
    }

    public String getProductStockSyncTime() {
        return productStockSyncTime;
    }

    public void setProductStockSyncTime(String productStockSyncTime) {
        this.productStockSyncTime = productStockSyncTime;
    }

    public String getProductVariantStockSyncTime() {
        return productVariantStockSyncTime;
    }

    public void setProductVariantStockSyncTime(String productVariantStockSyncTime) {
        this.productVariantStockSyncTime = productVariantStockSyncTime;
    }

    public String getRestoLayoutSyncTime() {
        return restoLayoutSyncTime;
    }

    public void setRestoLayoutSyncTime(String restoLayoutSyncTime) {
        this.restoLayoutSyncTime = restoLayoutSyncTime;
    }

    public String getCountrySyncTime() {
        return countrySyncTime;
    }

    public void setCountrySyncTime(String countrySyncTime) {
        this.countrySyncTime = countrySyncTime;
    }

    public String getStateSyncTime() {
        return stateSyncTime;
    }

    public void setStateSyncTime(String stateSyncTime) {
        this.stateSyncTime = stateSyncTime;
    }

    public String getCitySyncTime() {
        return citySyncTime;
    }

    public void setCitySyncTime(String citySyncTime) {
        this.citySyncTime = citySyncTime;
    }

    public String getSubdistrictSyncTime() {
        return subdistrictSyncTime;
    }

    public void setSubdistrictSyncTime(String subdistrictSyncTime) {
        this.subdistrictSyncTime = subdistrictSyncTime;
    }

    public long getLastOrderNo() {
        return lastOrderNo;
    }

    public void setLastOrderNo(long lastOrderNo) {
        this.lastOrderNo = lastOrderNo;
    }

    public long getLastReturnNo() {
        return lastReturnNo;
    }

    public void setLastReturnNo(long lastReturnNo) {
        this.lastReturnNo = lastReturnNo;
    }

    public long getLastCashInNo() {
        return lastCashInNo;
    }

    public void setLastCashInNo(long lastCashInNo) {
        this.lastCashInNo = lastCashInNo;
    }

    public long getLastCashOutNo() {
        return lastCashOutNo;
    }

    public void setLastCashOutNo(long lastCashOutNo) {
        this.lastCashOutNo = lastCashOutNo;
    }

    public boolean isWaiterMode() {
        return waiterMode;
    }

    public void setWaiterMode(boolean waiterMode) {
        this.waiterMode = waiterMode;
    }

    public String getCustomerDisplayIP() {
        return customerDisplayIP;
    }

    public void setCustomerDisplayIP(String customerDisplayIP) {
        this.customerDisplayIP = customerDisplayIP;
    }

    public String getCustomerDisplayPath() {
        return customerDisplayPath;
    }

    public void setCustomerDisplayPath(String customerDisplayPath) {
        this.customerDisplayPath = customerDisplayPath;
    }

    public boolean isCustomerDisplayActivated() {
        return customerDisplayActivated;
    }

    public void setCustomerDisplayActivated(boolean customerDisplayActivated) {
        this.customerDisplayActivated = customerDisplayActivated;
    }

    public String getKitchenDisplayIP() {
        return kitchenDisplayIP;
    }

    public void setKitchenDisplayIP(String kitchenDisplayIP) {
        this.kitchenDisplayIP = kitchenDisplayIP;
    }

    public String getKitchenDisplayPath() {
        return kitchenDisplayPath;
    }

    public void setKitchenDisplayPath(String kitchenDisplayPath) {
        this.kitchenDisplayPath = kitchenDisplayPath;
    }

    public boolean isKitchenDisplayActivated() {
        return kitchenDisplayActivated;
    }

    public void setKitchenDisplayActivated(boolean kitchenDisplayActivated) {
        this.kitchenDisplayActivated = kitchenDisplayActivated;
    }

    public String getLocalServerIP() {
        return localServerIP;
    }

    public void setLocalServerIP(String localServerIP) {
        this.localServerIP = localServerIP;
    }

    public String getLocalServerPath() {
        return localServerPath;
    }

    public void setLocalServerPath(String localServerPath) {
        this.localServerPath = localServerPath;
    }

    public boolean isLocalServerActivated() {
        return localServerActivated;
    }

    public void setLocalServerActivated(boolean localServerActivated) {
        this.localServerActivated = localServerActivated;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Defaults to true when extra is null, empty or lacks the key; for example, extra =
     * {"screen_always_on":false} gives false, while extra = {} gives true.
     */
    public boolean isScreenAlwaysOn() {
        JsonParser parser = new JsonParser();
        if ((extra != null) && (extra.length() > 0)) {
            // The cast and parse are not wrapped in a try, so text that is not valid JSON, or JSON
            // that is not an object, raises an exception to the caller instead of falling back as
            // getJsonExtra does.
            JsonObject jsonObject = (JsonObject) parser.parse(extra);
            if (jsonObject.has("screen_always_on")) {
                return jsonObject.get("screen_always_on").getAsBoolean();
            }
        }
        return true;
    }

    /**
     * Same rule as isScreenAlwaysOn for the notification_sound_online_orders key, also defaulting
     * to true when extra is empty or the key is absent.
     */
    public boolean isNotificationSoundOnlineOrders() {
        JsonParser parser = new JsonParser();
        if ((extra != null) && (extra.length() > 0)) {
            JsonObject jsonObject = (JsonObject) parser.parse(extra);
            if (jsonObject.has("notification_sound_online_orders")) {
                return jsonObject.get("notification_sound_online_orders").getAsBoolean();
            }
        }
        return true;
    }

    public RealmList<Printer> getPrinters() {
        return printers;
    }

    public void setPrinters(RealmList<Printer> printers) {
        this.printers = printers;
    }

    /**
     * Unlike the two flags above, this one defaults to false; extra = {"screen_always_on":false}
     * yields false here because the auto_accept_qpon key is absent.
     */
    public boolean isAutoAcceptQpon() {
        JsonObject jo = getJsonExtra(extra);

        // The isJsonNull check makes {"auto_accept_qpon":null} return false instead of calling
        // getAsBoolean on a JSON null.
        if (jo.has("auto_accept_qpon") && !jo.get("auto_accept_qpon").isJsonNull()) {
            return jo.get("auto_accept_qpon").getAsBoolean();
        }

        return false;
    }

    /**
     * Never returns null: a null or empty input gives a new empty JsonObject, so callers can call
     * has() on the result without a check.
     */
    public static JsonObject getJsonExtra(String extra) {
        JsonObject jo = new JsonObject();
        if ((extra != null) && (extra.length() > 0)) {
            JsonParser parser = new JsonParser();
            try {
                // The cast sits inside the try, so valid JSON that is not an object, such as
                // "[1]", also leaves jo as the empty object rather than throwing.
                jo = (JsonObject) parser.parse(extra);
            } catch (Exception e) {
                // unparsable extra falls back to an empty object
            }
        }

        return jo;
    }
}
