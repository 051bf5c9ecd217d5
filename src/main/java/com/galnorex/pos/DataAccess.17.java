/*
 * Performs the edits a point-of-sale screen makes to sales orders stored in Realm. These edits are
 * merging orders, writing collection and shipping details, setting order-level and item-level
 * discounts and vouchers, turning tax and service charge on or off, and deducting material stock.
 * Most methods open their own Realm write transaction, change the managed SalesOrder, run it back
 * through the Recalculate helpers, stamp updatedAt, append a TransLog audit row and commit.
 * Callers therefore must not already be inside a transaction on that Realm. The online collection
 * update and the stock deduction leave transaction handling to the caller. Extra per-order and
 * per-item data is kept as a JSON string in the extra field and rewritten through Gson.
 */
package com.galnorex.pos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.ProductMaterial;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.DiscountVoucher;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.TransLog;
import io.realm.Realm;
import io.realm.RealmObject;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DataAccess {

    /**
     * Audit action kinds for TransLog rows. Each constant is saved through name() as a plain
     * string, so renaming a constant changes the value written to stored logs.
     */
    public enum TransLogActionType {
        ADD_QTY, REDUCE_QTY, UPDATE_PRICE, DISC_PCT_ITEM, DISC_AMT_ITEM, DISC_PCT,
        DISC_AMT, DISC_VOUCHER, DISC_VOUCHER_PCT_ITEM, DISC_VOUCHER_AMT_ITEM,
        VOID_ORDER, FULL_REFUND, PARTIAL_REFUND, SPLIT_ORDER, VOID_ITEM, VOID_ADDON,
        APPLY_TAX, APPLY_SVC_CHARGE, REMOVE_TAX, REMOVE_SVC_CHARGE,
        SEND_TO_KITCHEN, PRINT_CHECK, EDC_LOG
    }

    /**
     * Kind of object a TransLog row refers to. Only SALES_ORDER exists, and its int value (1) is
     * what gets stored in objectType.
     */
    private enum TransLogObjectType {
        SALES_ORDER(1);

        private int value;
        private TransLogObjectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Merges several orders into orders[0] inside one transaction. The array must hold at least
     * one order. The base order keeps its own items, and every other order contributes deep copies
     * of its active items while the source order is marked "Y" and logged as VOID_ORDER.
     * Afterwards the base order's tax and service charge are reset from store settings and the
     * whole price chain is rerun. The merged, committed base order is returned.
     */
    public static SalesOrder combineOrders(Realm realm, Store store, User user, String assignedTo, SalesOrder[] orders, String reason) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        realm.beginTransaction();

        // Items already on the base order are never copied; the loop starts at index 1.
        SalesOrder newOrder = orders[0]; // Base order
        // Go through other than base order to combine
        for (int i=1;i<orders.length;i++) {
            SalesOrder order = orders[i];

            for (SalesOrderItem item : order.getActiveOrderItems()) {

                // Copy SalesOrderItem, so it remains untouched
                SalesOrderItem new_item = realm.copyFromRealm(item);
                // copyFromRealm gives a detached copy that still carries the source id, so a fresh
                // UUID keeps the copy from colliding with the original item's primary key once it
                // is added back into the Realm.
                new_item.setId(UUID.randomUUID().toString());

                // Clear OrderItemProducts, because it also from the old item
                new_item.getOrderItemProducts().clear();

                // Clear OrderItemAddOns, because it also from the old item
                new_item.getOrderItemAddOns().clear();

                // Copy orderItemProducts from the old order_item to new_item
                for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                    // Child rows get new ids for the same reason as the item. They are re-added
                    // one by one because the cleared lists on the detached copy no longer hold
                    // them.
                    SalesOrderItemProduct new_product = realm.copyFromRealm(product);
                    new_product.setId(UUID.randomUUID().toString());

                    new_item.getOrderItemProducts().add(new_product);
                }

                // Copy orderItemAddOns from the old order_item to new_item
                for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                    SalesOrderItemAddOn new_addon = realm.copyFromRealm(addOn);
                    new_addon.setId(UUID.randomUUID().toString());

                    new_item.getOrderItemAddOns().add(new_addon);
                }

                // Add new_item to the new order
                newOrder.getOrderItems().add(new_item);
            }

            // Mark old order as voided
            order.setStatus("Y");
            // The void reason given by the caller is written into the old order's notes and also
            // into the audit row below.
            order.setNotes(reason);
            order.setUpdatedAt(new Date());

            // One VOID_ORDER log row is written per absorbed order, and none for the base order.
            TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
            transLog.setStoreId(order.getStoreId());
            transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
            transLog.setObjectId(order.getId());
            transLog.setObjectRef(order.getOrderNo());
            transLog.setActionById(user.getId());
            transLog.setActionByName(user.getName());
            transLog.setActionType(TransLogActionType.VOID_ORDER.name());
            // Records the voided order's total and active quantity. With a total of 150000 and 3
            // units in an English locale, the text reads "150,000 -> 3 items".
            transLog.setAction(String.format("%s -> %s items", nf.format(order.getTotalAmount()), nf.format(order.getActiveOrderItems().sum("qty"))));
            transLog.setReason(reason);
        }

        // Recalculate newOrder to ensure all things are correct
        newOrder.setStatus("D");
        // Apply service charge
        newOrder.setServiceChargeRate(store.getServiceChargeRate());
        // Remove service charge if applicable
        if (newOrder.getRemark() != null
                && newOrder.getRemark().equals("TAKE-AWAY")) {
            // Service charge is first taken from the store and then zeroed only when the order is
            // a take-away and the store exempts take-away from service charge.
            if (store.isTakeAwayNoServiceCharge()) {
                newOrder.setServiceChargeRate(0);
            }
        }
        // Apply tax if price is tax excluded
        if (!store.isPriceTaxIncluded()) {
            // When store prices already include tax, the base order's existing tax rate is left as
            // it was rather than reset.
            newOrder.setTaxRate(store.getTaxRate());
        }
        // Remove tax if applicable
        if (newOrder.getRemark() != null
                && newOrder.getRemark().equals("TAKE-AWAY")) {
            // The take-away tax exemption runs after the store rate is applied, so it wins over
            // it.
            if (store.isTakeAwayNoTax()) {
                newOrder.setTaxRate(0);
            }
        }
        // Recalculate order amount, discount, promo, service charge, tax, etc.
        newOrder = RecalculateSalesOrder(realm,store,RecalculatePromos(realm,store,
                RecalculateItemPromoPrice(realm,store,RecalculateItemDiscountVoucher(realm,store,RecalculateCustomerPrice(realm,ResetDiscount(newOrder))))));
        newOrder.setUpdatedAt(new Date());

        realm.commitTransaction();

        return newOrder;
    }

    /**
     * Rewrites the "collection_info" object inside the order's extra JSON within its own
     * transaction. All other keys in extra are preserved, and the old collection_info is replaced
     * as a whole rather than merged.
     */
    public static SalesOrder updateCollectionInfo(Realm realm, SalesOrder order, String receivedFrom, Date date_received, Date date_completed, String collectedBy, Date date_collected, String notes, String collection_status_id, String collection_status_name) {
        realm.beginTransaction();

        // Dates are stored as local-time text in the pattern "yyyy-MM-dd HH:mm:ss", for example
        // "2024-01-31 14:05:00", using the device locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

        JsonObject jsonExtra = new JsonObject();
        if (order.getExtra() != null && order.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                // If extra cannot be parsed, or is not a JSON object, the exception is swallowed
                // and jsonExtra stays empty. The stored extra then ends up holding only
                // collection_info.
                jsonExtra = (JsonObject) parser.parse(order.getExtra());
            } catch (Exception ignored) {}
        }
        jsonExtra.remove("collection_info");

        JsonObject jsonCollInfo = new JsonObject();
        // A null argument leaves its key out entirely instead of writing a JSON null. An order
        // with every argument null gets "collection_info":{}.
        if (receivedFrom != null) {
            jsonCollInfo.addProperty("received_from", receivedFrom);
        }
        if (date_received != null) {
            jsonCollInfo.addProperty("received_date", df.format(date_received));
        }
        if (date_completed != null) {
            jsonCollInfo.addProperty("completed_date", df.format(date_completed));
        }
        if (collectedBy != null) {
            jsonCollInfo.addProperty("collected_by", collectedBy);
        }
        if (date_collected != null) {
            jsonCollInfo.addProperty("collected_date", df.format(date_collected));
        }
        if (notes != null) {
            jsonCollInfo.addProperty("notes", notes);
        }
        if (collection_status_id != null) {
            jsonCollInfo.addProperty("collection_status_id", collection_status_id);
        }
        if (collection_status_name != null) {
            jsonCollInfo.addProperty("collection_status_name", collection_status_name);
        }

        jsonExtra.add("collection_info", jsonCollInfo);

        order.setExtra(jsonExtra.toString());

        realm.commitTransaction();

        return order;
    }

    /**
     * Same JSON rewrite as updateCollectionInfo but without a Realm transaction. It fits an order
     * object not managed by Realm, or a caller that already holds a write transaction, since Realm
     * rejects writes to managed objects outside one.
     */
    public static SalesOrder updateCollectionInfoOnline(SalesOrder order, String receivedFrom, Date date_received, Date date_completed, String collectedBy, Date date_collected, String notes, String collection_status_id, String collection_status_name) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

        JsonObject jsonExtra = new JsonObject();
        if (order.getExtra() != null && order.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jsonExtra = (JsonObject) parser.parse(order.getExtra());
            } catch (Exception ignored) {}
        }
        // Removing the key first means no earlier collection fields survive, even those the caller
        // passes as null this time.
        jsonExtra.remove("collection_info");

        JsonObject jsonCollInfo = new JsonObject();
        if (receivedFrom != null) {
            jsonCollInfo.addProperty("received_from", receivedFrom);
        }
        if (date_received != null) {
            jsonCollInfo.addProperty("received_date", df.format(date_received));
        }
        if (date_completed != null) {
            jsonCollInfo.addProperty("completed_date", df.format(date_completed));
        }
        if (collectedBy != null) {
            jsonCollInfo.addProperty("collected_by", collectedBy);
        }
        if (date_collected != null) {
            jsonCollInfo.addProperty("collected_date", df.format(date_collected));
        }
        if (notes != null) {
            jsonCollInfo.addProperty("notes", notes);
        }
        if (collection_status_id != null) {
            jsonCollInfo.addProperty("collection_status_id", collection_status_id);
        }
        if (collection_status_name != null) {
            jsonCollInfo.addProperty("collection_status_name", collection_status_name);
        }

        jsonExtra.add("collection_info", jsonCollInfo);

        order.setExtra(jsonExtra.toString());

        return order;
    }

    /**
     * Creates the order if none is given, then overwrites every shipping and dropship field with
     * the passed values, including nulls and zero ids. No recalculation runs and no audit row is
     * written.
     */
    public static SalesOrder updateShippingInfo(Realm realm, Store store, User user, String assignedTo, SalesOrder order, String shippingTo, String shippingPhone, String shippingAddress, String shippingPostalCode, String shippingCountryId, String shippingCountryName, int shippingStateId, String shippingStateName, int shippingCityId, String shippingCityName, int shippingSubdistrictId, String shippingSubdistrictName, String dropshipSenderName, String dropshipStoreName, String dropshipContactPhone) {
        realm.beginTransaction();

        if (order == null) {
            // createSalesOrder is called while this method's transaction is open, so the new order
            // is created in the same write.
            order = createSalesOrder(realm, store, user, assignedTo);
        }

        // Every field is assigned unconditionally, so passing null clears that field.
        order.setShippingTo(shippingTo);
        order.setShippingPhone(shippingPhone);
        order.setShippingAddress(shippingAddress);
        order.setShippingPostalCode(shippingPostalCode);
        order.setShippingCountryId(shippingCountryId);
        order.setShippingCountryName(shippingCountryName);
        order.setShippingStateId(shippingStateId);
        order.setShippingStateName(shippingStateName);
        order.setShippingCityId(shippingCityId);
        order.setShippingCityName(shippingCityName);
        order.setShippingSubdistrictId(shippingSubdistrictId);
        order.setShippingSubdistrictName(shippingSubdistrictName);

        order.setDropshipSenderName(dropshipSenderName);
        order.setDropshipStoreName(dropshipStoreName);
        order.setDropshipContactPhone(dropshipContactPhone);

        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Stores the courier, service type and cost, then reruns only RecalculateSalesOrder, without
     * the item price chain. It creates the order first when null.
     */
    public static SalesOrder updateShippingCost(Realm realm, Store store, User user, String assignedTo, SalesOrder order, String courierServiceId, String serviceType, double shippingCost) {
        realm.beginTransaction();

        if (order == null) {
            order = createSalesOrder(realm, store, user, assignedTo);
        }

        order.setShippingCourierId(courierServiceId);
        order.setShippingServiceType(serviceType);
        order.setShippingCost(shippingCost);

        order = RecalculateSalesOrder(realm,store,order);

        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Sets an order-level discount either as a rate or as a fixed amount, then recalculates and
     * logs it. A rate above zero takes priority, and discountAmount is ignored in that case.
     */
    public static SalesOrder updateDiscount(Realm realm, Store store, User user, String assignedTo, SalesOrder order, double discountRate, double discountAmount) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        // Reset discount before re-calculate
        order = ResetDiscount(order);
        // The rate is a fraction: 0.1 on an order amount of 200000 gives a discount amount of
        // 20000. The amount is read after ResetDiscount, but before RecalculateSalesOrder may
        // update the order amount.
        if (discountRate > 0) {
            order.setDiscountRate(discountRate);
            order.setDiscountAmount(order.getOrderAmount() * discountRate);
        } else {
            // A rate of zero or below switches to fixed-amount mode with the rate cleared. A zero
            // amount therefore removes the discount.
            order.setDiscountRate(0);
            order.setDiscountAmount(discountAmount);
        }
        order = RecalculateSalesOrder(realm,store,setDiscountQponExtra(order));
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        // The log reads the order after recalculation. For the example above it writes DISC_PCT
        // "200,000 -> Disc 20,000 (10%)"; the rate is multiplied by 100 only for display.
        if (discountRate > 0) {
            transLog.setActionType(TransLogActionType.DISC_PCT.name());
            transLog.setAction(String.format("%s -> Disc %s (%s%%)",
                    nf.format(order.getOrderAmount()),
                    nf.format(order.getDiscountAmount()),
                    nf.format(order.getDiscountRate() * 100)));
        } else {
            transLog.setActionType(TransLogActionType.DISC_AMT.name());
            transLog.setAction(String.format("%s -> Disc %s",
                    nf.format(order.getOrderAmount()),
                    nf.format(order.getDiscountAmount())));
        }
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * Only reruns RecalculateSalesOrder and stamps updatedAt, inside its own transaction; it
     * writes no audit row.
     */
    public static SalesOrder updateDiscountQpon(Realm realm, Store store, User user, String assignedTo, SalesOrder order) {
        realm.beginTransaction();

        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Applies a whole-order voucher with a caller-supplied discount amount. First it strips this
     * same voucher from any items where it had been applied manually, so the voucher is not
     * counted at both the item and the order level.
     */
    public static SalesOrder updateDiscountVoucher(Realm realm, Store store, User user, String assignedTo, SalesOrder order, DiscountVoucher discVouchers, double discountAmount) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        // Reset discount before re-calculate
        order = ResetDiscount(order);

        // Reset discount on order item that apply discount voucher
        int cnt_clear_discount_voucher = 0;
        for (SalesOrderItem item : order.getActiveOrderItems()) {
            // Only items whose manually applied voucher id matches this voucher and that carry
            // non-empty extra are looked at. Items holding a different voucher keep theirs.
            if (item.getDiscountVoucherManuallyId(item) == discVouchers.getId() && item.getExtra() != null && item.getExtra().length() > 0) {
                JsonParser parser = new JsonParser();
                JsonObject jsonExtra = (JsonObject) parser.parse(item.getExtra());
                if (jsonExtra.has("discount_voucher_id")) {
                    jsonExtra.remove("discount_voucher_id");
                    jsonExtra.remove("discount_voucher_code");
                    jsonExtra.remove("discount_voucher_name");
                    jsonExtra.remove("discount_voucher_manually");
                    jsonExtra.remove("discount_voucher_data");

                    item.setDiscountRate(0);
                    item.setDiscountAmount(0);
                    // The item amount falls back to an undiscounted line total. For example, qty 3
                    // × (price 20000 + add-on 0) = 60000.
                    item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()));
                    item.setExtra(jsonExtra.toString());

                    cnt_clear_discount_voucher++;
                }
            }
        }
        // The price chain reruns only when at least one item was stripped. Otherwise the amounts
        // set by ResetDiscount are used as they stand.
        if (cnt_clear_discount_voucher > 0) {
            // Need to recalculate, because some orderItem priced with discount voucher
            order = RecalculateCustomerPrice(realm,order);
            order = RecalculateItemPromoPrice(realm,store,order);
            order = RecalculatePromos(realm,store,order);
        }

        // The order-level discount comes straight from the argument, not from the voucher's own
        // settings.
        order.setDiscountAmount(discountAmount);
        order.setDiscountVoucherId(discVouchers.getId());
        order.setDiscountVoucherCode(discVouchers.getCode());
        order.setDiscountName(discVouchers.getTitle());

        // The voucher fields are set before recalculation so RecalculateSalesOrder and the log see
        // them.
        order = RecalculateSalesOrder(realm,store,setDiscountQponExtra(order));
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.DISC_VOUCHER.name());
        transLog.setAction(String.format("%s -> Disc %s (%s)",
                nf.format(order.getOrderAmount()),
                nf.format(order.getDiscountAmount()),
                order.getDiscountName()));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * Attaches a voucher discount to a single item. The result is an array holding the updated
     * order at index 0 and the managed item at index 1, and callers must use that returned item
     * because a new item is replaced by its managed copy.
     */
    public static RealmObject[] updateDiscountVoucherItem(Realm realm, Store store, User user, String assignedTo, SalesOrder order, SalesOrderItem item, DiscountVoucher discmodel, double discountRate, double discountAmount) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        SalesOrderItem orderItem = item;

        // An item without an id is treated as new. It gets a UUID, is copied into Realm and is
        // appended to the order. Any other item is used as passed and must already be managed for
        // the writes below to persist.
        if (item.getId() == null || item.getId().length() == 0) {
            item.setId(UUID.randomUUID().toString());
            orderItem = realm.copyToRealm(item);
            order.getOrderItems().add(orderItem);
        }

        // Any voucher already on the item is removed and its discount zeroed first, so a second
        // voucher replaces the earlier one rather than stacking on it.
        if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonExtra = (JsonObject) parser.parse(orderItem.getExtra());
            if (jsonExtra.has("discount_voucher_id")) {
                jsonExtra.remove("discount_voucher_id");
                jsonExtra.remove("discount_voucher_code");
                jsonExtra.remove("discount_voucher_name");
                jsonExtra.remove("discount_voucher_manually");
                jsonExtra.remove("discount_voucher_data");

                orderItem.setDiscountRate(0);
                orderItem.setDiscountAmount(0);
                orderItem.setAmount(orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()));
                orderItem.setExtra(jsonExtra.toString());
            }
        }

        orderItem.setDiscountRate(discountRate);
        orderItem.setDiscountAmount(discountAmount);
        // The line amount subtracts only the fixed discount amount; the rate is stored but not
        // applied here. For example, qty 2 × (50000 + 5000) − 10000 = 100000.
        orderItem.setAmount(orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()) - orderItem.getDiscountAmount());

        JsonObject jsonExtra = new JsonObject();
        if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            jsonExtra = (JsonObject) parser.parse(orderItem.getExtra());
        }

        DiscountVoucher discModel = new DiscountVoucher();
        // A managed voucher is detached so that Gson serializes plain field values rather than a
        // Realm-managed object.
        if (discmodel.isManaged()) {
            discModel = realm.copyFromRealm(discmodel);
        } else {
            discModel = discmodel;
        }

        Gson gson = new GsonBuilder().create();
        JsonObject jsonDiscModel = gson.toJsonTree(discModel).getAsJsonObject();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        // The two voucher dates are written over Gson's own output as "yyyy-MM-dd HH:mm:ss"
        // strings so they match the other stored dates.
        if (discModel.getActiveDate() != null) {
            jsonDiscModel.addProperty("active_date", df.format(discModel.getActiveDate()));
        }
        if (discModel.getExpiryDate() != null) {
            jsonDiscModel.addProperty("expiry_date", df.format(discModel.getExpiryDate()));
        }

        jsonExtra.addProperty("discount_voucher_id", discmodel.getId());
        jsonExtra.addProperty("discount_voucher_code", discmodel.getCode());
        jsonExtra.addProperty("discount_voucher_name", discmodel.getTitle());
        // The manually flag marks vouchers that updateDiscountVoucher is allowed to strip from
        // items later.
        jsonExtra.addProperty("discount_voucher_manually", true);
        jsonExtra.add("discount_voucher_data", jsonDiscModel);

        orderItem.setExtra(jsonExtra.toString());

        // The item voucher step is left out of the chain here because this method has just set the
        // item's voucher data itself.
        order = RecalculateSalesOrder(realm,store,RecalculatePromos(realm,store,
                RecalculateItemPromoPrice(realm,store,RecalculateCustomerPrice(realm,ResetDiscount(order)))));
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.DISC_VOUCHER_AMT_ITEM.name());
        transLog.setAction(String.format("%s -> Disc %s (%s)",
                nf.format(orderItem.getAmount()),
                nf.format(orderItem.getDiscountAmount()),
                discmodel.getTitle()));
        // The log is first written as a fixed-amount entry and then overwritten when a rate was
        // given. A rate of 0.15 then reads "… -> Disc 15% (title)" under DISC_VOUCHER_PCT_ITEM.
        if (discountRate > 0) {
            transLog.setActionType(TransLogActionType.DISC_VOUCHER_PCT_ITEM.name());
            transLog.setAction(String.format("%s -> Disc %s%% (%s)",
                    nf.format(orderItem.getAmount()),
                    nf.format(100 * discountRate),
                    discmodel.getTitle()));
        }
        transLog.setReason("");

        realm.commitTransaction();
        return new RealmObject[]{order,orderItem};
    }

    /**
     * Sets the service charge rate and recalculates. The log always records the change as going
     * from 0 to the new charge amount, whatever the charge was before.
     */
    public static SalesOrder applyServiceCharge(Realm realm, Store store, User user, String assignedTo, SalesOrder order, double serviceChargeRate) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        order.setServiceChargeRate(serviceChargeRate);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.APPLY_SVC_CHARGE.name());
        transLog.setAction(String.format("%s -> %s", nf.format(0), nf.format(order.getServiceChargeAmount())));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * The audit row is created before the rate is zeroed so it captures the service charge amount
     * being removed. Moving it below the recalculation would log 0 -> 0.
     */
    public static SalesOrder removeServiceCharge(Realm realm, Store store, User user, String assignedTo, SalesOrder order) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.REMOVE_SVC_CHARGE.name());
        transLog.setAction(String.format("%s -> %s",
                nf.format(order.getServiceChargeAmount()),
                nf.format(0)));
        transLog.setReason("");

        order.setServiceChargeRate(0);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Same pattern as applyServiceCharge, for tax. The log records 0 -> the newly computed tax
     * amount.
     */
    public static SalesOrder applyTax(Realm realm, Store store, User user, String assignedTo, SalesOrder order, double taxRate) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        order.setTaxRate(taxRate);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.APPLY_TAX.name());
        transLog.setAction(String.format("%s -> %s", nf.format(0), nf.format(order.getTaxAmount())));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * The old tax amount is logged first, then the rate is cleared and the order recalculated.
     */
    public static SalesOrder removeTax(Realm realm, Store store, User user, String assignedTo, SalesOrder order) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.REMOVE_TAX.name());
        transLog.setAction(String.format("%s -> %s",
                nf.format(order.getTaxAmount()),
                nf.format(0)));
        transLog.setReason("");

        order.setTaxRate(0);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Deducts the ingredient stock used by selling qty units of a product or, when productVariant
     * is non-null, of that variant. It opens no transaction, so the caller must already be inside
     * a Realm write.
     */
    public static void updateStockMaterialBySalesOrder(Realm realm, Product product, ProductVariant productVariant, double qty) {
        String productExtra;
        if (productVariant != null) {
            productExtra = productVariant.getExtra();
        } else {
            productExtra = product.getExtra();
        }

        // The literal "[]" is skipped because only a JSON object can be read for "materials". Any
        // other non-object text would fail the cast below.
        if (productExtra != null && productExtra.length() > 0 && !productExtra.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonObject jsonExtra = (JsonObject) parser.parse(productExtra);

            if (jsonExtra.has("materials")) {
                Type jsonListProductMaterial = new TypeToken<List<ProductMaterial>>(){}.getType();
                List<ProductMaterial> listProductMaterial = gson.fromJson(jsonExtra.getAsJsonArray("materials"), jsonListProductMaterial);
                if (listProductMaterial != null) {
                    for (ProductMaterial productMaterial : listProductMaterial) {
                        // Material usage scales with the quantity sold: 0.2 per unit × 3 sold =
                        // 0.6 taken from stock. A negative qty adds the amount back.
                        double qty_requested = productMaterial.getQty() * qty;

                        Product pm_product = getProduct(realm, productMaterial.getProductId());
                        // Materials that cannot be found, or whose product does not track
                        // inventory, are skipped without error.
                        if (pm_product != null && pm_product.isTrackInventory()) {
                            // Reduce stock of the material used by the sold product
                            if (productMaterial.getProductVariantId() > 0) {
                                // Variant
                                ProductVariant pmProductVariant = getProductVariant(realm, productMaterial.getProductVariantId());
                                if (pmProductVariant != null) {
                                    pmProductVariant.setStockQty(pmProductVariant.getStockQty() - qty_requested);
                                }
                            } else {
                                // Non-Variant
                                pm_product.setStockQty(pm_product.getStockQty() - qty_requested);
                            }
                        }
                    }
                }
            }
        }
    }
}
