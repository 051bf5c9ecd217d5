/*
 * Reads and rewrites the JSON "extra" text kept on sales orders, returns, shift balances, order
 * items and transaction logs, and computes the stock each line of an order draws. The stock walk
 * goes over an order's items and their component products, looks each one up, and either passes
 * its quantity to a per-product or per-variant tally or, for products that don't track inventory,
 * hands it to a material-based tally. EDC logging is a two-step flow: initiateEdcTransLog creates
 * a log with placeholder fields, updateEdcTransLog appends each later action, and
 * getUnpostedEdcLogs finds logs by searching that action history. The free-item helpers keep a
 * "free_item_summary" object with base quantity, print quantity and a flag that records how the
 * quantity changed since the base was set. Some methods open and commit their own Realm
 * transactions while others only mutate objects, so callers must match the transaction state each
 * one expects.
 */
package com.galnorex.pos;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.FreeItemExtra;
import com.galnorex.pos.model.ProductStockDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.model.db.TransLog;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DataAccess {

    public static List<ProductStockDTO> getListProductStockDTOBySalesOrder(Realm realm, SalesOrder order) {
        List<ProductStockDTO> list = new ArrayList<>();

        // A managed order supplies only its active items, while an unmanaged one supplies every
        // item it holds.
        List<SalesOrderItem> orderItems = order.isManaged() ? order.getActiveOrderItems() : order.getOrderItems();
        if (orderItems != null) {
            for (SalesOrderItem item : orderItems) {
                // Only product ids above 1 are looked up; lower ids skip the main-product tally
                // but their component products below are still counted.
                if (item.getProductId() > 1L) {
                    Product product = DataAccess.getProduct(realm, item.getProductId());
                    if (product != null) {
                        ProductVariant variant = null;
                        if (item.getProductVariantId() > 0L) {
                            variant = DataAccess.getProductVariant(realm, item.getProductVariantId());
                        }
                        // Tracked products are tallied against the variant's stock when a variant
                        // was found and otherwise against the product's stock, with variant id 0
                        // marking the product-level entry.
                        if (product.isTrackInventory()) {
                            if (variant != null) {
                                String name = String.format("%s - %s", product.getName(), variant.getName());

                                updateListProductStockDTO(list, product.getId(), variant.getId(), name, item.getQty(), variant.getStockQty());
                            } else {
                                String name = product.getName();

                                updateListProductStockDTO(list, product.getId(), 0, name, item.getQty(), product.getStockQty());
                            }
                        } else {
                            updateListProductStockDTOByMaterial(realm, list, product, variant, item.getQty());
                        }
                    }
                }
                // Component products consume the parent line's quantity times their own, so a line
                // of 2 with a component of 3 draws 6 of that component.
                if (item.getOrderItemProducts() != null) {
                    for (SalesOrderItemProduct orderItemProduct : item.getOrderItemProducts()) {
                        if (orderItemProduct.getProductId() > 1L) {
                            Product product = DataAccess.getProduct(realm, orderItemProduct.getProductId());
                            if (product != null) {
                                ProductVariant variant = null;
                                if (orderItemProduct.getProductVariantId() > 0L) {
                                    variant = DataAccess.getProductVariant(realm, orderItemProduct.getProductVariantId());
                                }
                                if (product.isTrackInventory()) {
                                    if (variant != null) {
                                        String name = String.format("%s - %s", product.getName(), variant.getName());

                                        updateListProductStockDTO(list, product.getId(), variant.getId(), name, item.getQty() * orderItemProduct.getQty(), variant.getStockQty());
                                    } else {
                                        String name = product.getName();

                                        updateListProductStockDTO(list, product.getId(), 0, name, item.getQty() * orderItemProduct.getQty(), product.getStockQty());
                                    }
                                } else {
                                    updateListProductStockDTOByMaterial(realm, list, product, variant, item.getQty() * orderItemProduct.getQty());
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Either branch calls copyToRealmOrUpdate, so the caller must already hold a write
     * transaction; this method opens none.
     */
    public static SalesOrder setIsDeposit(Realm realm, SalesOrder salesOrder, boolean isDeposit) {
        SalesOrder order;
        if (isDeposit) {
            order = realm.copyToRealmOrUpdate(salesOrder);

            // Extra deposit
            JsonObject extra = getJsonExtra(order);

            extra.addProperty("is_deposit", true);

            order.setExtra(extra.toString());
        } else {
            order = realm.copyToRealmOrUpdate(salesOrder);

            // Clearing the flag replaces the whole extra with an empty object, which also drops
            // any deposit_summary and every other key.
            order.setExtra("{}");
        }

        return order;
    }

    /**
     * Returns the updated extra without writing it back, so the caller must store it on the order.
     * A primitive deposit_summary is removed and replaced by a new object, and a JSON null or
     * missing key also starts a new object.
     */
    public static JsonObject setDepositSummary(SalesOrder order, DepositSummary depositSummary) {
        JsonObject extra = getJsonExtra(order);

        JsonObject summaryJson = null;
        if (extra.has("deposit_summary")) {
            if (!extra.get("deposit_summary").isJsonNull()) {
                JsonElement depositSummaryElem = extra.get("deposit_summary");
                if (depositSummaryElem instanceof JsonPrimitive) {
                    extra.remove("deposit_summary");
                    summaryJson = new JsonObject();
                } else if (depositSummaryElem instanceof JsonObject) {
                    summaryJson = extra.getAsJsonObject("deposit_summary");
                    if (summaryJson.isJsonNull()) {
                        summaryJson = new JsonObject();
                    }
                }
            } else {
                summaryJson = new JsonObject();
            }
        } else {
            summaryJson = new JsonObject();
        }
        // These three keys overwrite existing values, while other keys already in an existing
        // summary object are kept.
        summaryJson.addProperty("beginning", depositSummary.getBeginning());
        summaryJson.addProperty("topup", depositSummary.getTopup());
        summaryJson.addProperty("balance", depositSummary.getBalance());

        extra.add("deposit_summary", summaryJson);

        return extra;
    }

    /**
     * Any text that isn't a JSON object, including malformed text or a bare value, is swallowed by
     * the catch and yields an empty object, so callers always receive a non-null object.
     */
    public static JsonObject getJsonExtra(SalesOrder order) {
        JsonObject extra = new JsonObject();
        if (order.getExtra() != null && order.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();

            try {
                extra = (JsonObject) parser.parse(order.getExtra());
            } catch (Exception ignored) {
            }
        }

        return extra;
    }

    public static JsonObject getJsonExtraReturn(SalesReturn salesReturn) {
        JsonObject extra = new JsonObject();
        if (salesReturn.getExtra() != null && salesReturn.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();

            try {
                extra = (JsonObject) parser.parse(salesReturn.getExtra());
            } catch (Exception ignored) {
            }
        }

        return extra;
    }

    public static JsonObject getJsonExtraShiftBalance(ShiftBalance shiftBalance) {
        JsonObject extra = new JsonObject();
        if (shiftBalance.getExtra() != null && shiftBalance.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();

            try {
                extra = (JsonObject) parser.parse(shiftBalance.getExtra());
            } catch (Exception ignored) {
            }
        }

        return extra;
    }

    /**
     * Opens and commits its own transaction, so it must not be called while one is already open on
     * this Realm. A null order is replaced by a newly created one inside the same transaction.
     */
    public static SalesOrder updatePaymentEdcQris(
            Realm realm,
            Store store,
            User user,
            String placeName,
            SalesOrder order,
            Long paymentModeId,
            String paymentModeName,
            String paymentRef
    ) {
        realm.beginTransaction();
        if (order == null) {
            order = DataAccess.createSalesOrder(realm, store, user, placeName);
        }
        order.setPaymentModeId(paymentModeId);
        order.setPaymentModeName(paymentModeName);
        // The stored reference is the total amount's string form, a hyphen, then the given
        // reference, so with a total of 120 and a reference of R9 it becomes the text of 120
        // followed by "-R9".
        order.setPaymentRef(order.getTotalAmount() + "-" + paymentRef);
        order.setUpdatedAt(new Date());
        realm.commitTransaction();

        return order;
    }

    private enum TransLogObjectType {
        /**
         * The number 1 is what gets stored as the log's object type.
         */
        SALES_ORDER(1);

        private int value;

        TransLogObjectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Runs in its own transaction and keys the log with a random UUID. When the order is null the
     * object id and ref stay unset.
     */
    public static TransLog initiateEdcTransLog(Realm realm, Store store, User user, SalesOrder order, String action, String type) {
        realm.beginTransaction();
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(store.getId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        if (order != null) {
            transLog.setObjectId(order.getId());
            transLog.setObjectRef(order.getOrderNo());
        }

        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.EDC_LOG.name());
        transLog.setAction(action);
        transLog.setReason("");

        JsonObject jsonExtra = new JsonObject();
        jsonExtra.addProperty("store_name", store.getName());
        jsonExtra.addProperty("type", type);
        // The empty response_message and invoice_number are placeholders that updateEdcTransLog
        // fills in later.
        jsonExtra.addProperty("response_message", "");
        jsonExtra.addProperty("invoice_number", "");
        transLog.setExtra(jsonExtra.toString());

        realm.commitTransaction();

        return transLog;
    }

    /**
     * Expects an extra written by initiateEdcTransLog, because store_name and type are read back
     * from it before the extra is rebuilt.
     */
    public static void updateEdcTransLog(Realm realm, TransLog transLog, String action, String invoiceNumber, String responseMessage) {
        realm.beginTransaction();
        String prevAction = transLog.getAction();

        String extra = transLog.getExtra();
        JsonParser parser = new JsonParser();
        JsonObject parsedExtra = (JsonObject) parser.parse(extra);
        String storeName = parsedExtra.get("store_name").getAsString();
        String type = parsedExtra.get("type").getAsString();

        // Each action is appended after a blank line, so the field holds the whole history, and
        // getUnpostedEdcLogs matches on substrings anywhere in it.
        transLog.setAction(prevAction + "\n\n" + action);
        transLog.setReason("");

        // The extra is rebuilt from only these four keys, so any other key added since creation is
        // dropped.
        JsonObject jsonExtra = new JsonObject();
        jsonExtra.addProperty("store_name", storeName);
        jsonExtra.addProperty("type", type);
        // When the action mentions APPS_STOP, the action text itself is stored as the invoice
        // number and the passed invoice number is ignored.
        if (action.contains("APPS_STOP")) {
            jsonExtra.addProperty("invoice_number", action);
        } else {
            jsonExtra.addProperty("invoice_number", invoiceNumber);
        }
        jsonExtra.addProperty("response_message", responseMessage);
        transLog.setExtra(jsonExtra.toString());

        realm.copyToRealmOrUpdate(transLog);
        realm.commitTransaction();
    }

    /**
     * Matches, case-insensitively, logs of this store whose action history never mentions POSTING
     * but does mention APPS_STOP or REQUEST ACK. The live RealmResults can only be read on the
     * thread that owns this Realm.
     */
    public static RealmResults<TransLog> getUnpostedEdcLogs(Realm realm, long storeId) {
        return realm.where(TransLog.class)
                .equalTo("storeId", storeId)
                .not().contains("action", "POSTING", Case.INSENSITIVE)
                .and()
                .beginGroup()
                .contains("action", "APPS_STOP", Case.INSENSITIVE)
                .or()
                .contains("action", "REQUEST ACK", Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    /**
     * Only items with a negative combo id that already hold a non-null free_item_summary change,
     * and only when fromExternal is true; otherwise the transaction commits with nothing written.
     */
    public static SalesOrder setPrintedFreeItemExtra(Realm realm, SalesOrder order, boolean fromExternal) {
        realm.beginTransaction();
        try {
            for (SalesOrderItem item : order.getOrderItems()) {
                if (item.getProductComboId() < 0) {
                    JsonObject extra = SalesOrderItem.getJsonExtra(item);
                    if (extra.has("free_item_summary") && !extra.get("free_item_summary").isJsonNull()) {
                        if (fromExternal) {
                            // Resetting base and print quantity to the current quantity with flag
                            // 0 marks the item as printed with no pending change.
                            FreeItemExtra freeItemExtra = new Gson().fromJson(extra.getAsJsonObject("free_item_summary"), FreeItemExtra.class);
                            freeItemExtra.setBaseQty(item.getQty());
                            freeItemExtra.setPrintQty(item.getQty());
                            freeItemExtra.setFlag(0);

                            String json = new Gson().toJson(freeItemExtra);

                            // The Gson round trip turns the FreeItemExtra object into a JsonObject
                            // so it can be nested under its key.
                            JsonObject freeItemExtraJsonObject = new Gson().fromJson(json, JsonObject.class);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.add("free_item_summary", freeItemExtraJsonObject);

                            // The new extra holds only free_item_summary, so any other keys the
                            // item had are discarded.
                            item.setExtra(jsonObject.toString());
                            Log.i("BXX", String.format("%s", extra));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        realm.commitTransaction();

        return order;
    }

    /**
     * Returns the item's extra with a fresh summary at flag -1 and both quantities set to the
     * item's quantity, keeping the other keys; the item itself is not changed.
     */
    public static JsonObject setFreeItemExtra(SalesOrderItem item) {
        JsonObject extra = SalesOrderItem.getJsonExtra(item);

        FreeItemExtra freeItemExtra = new FreeItemExtra();
        freeItemExtra.setFlag(-1);
        freeItemExtra.setBaseQty(item.getQty());
        freeItemExtra.setPrintQty(item.getQty());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("base_qty", freeItemExtra.getBaseQty());
        jsonObject.addProperty("flag", freeItemExtra.getFlag());
        jsonObject.addProperty("print_qty", freeItemExtra.getPrintQty());

        extra.add("free_item_summary", jsonObject);

        return extra;
    }

    /**
     * Returns the extra without free_item_summary, or an empty string when that key is absent or
     * reading fails, so callers must treat an empty result as nothing to save.
     */
    public static String deleteExtraFreeItemRecalculate(SalesOrderItem item)
    {
        String
                extra = "";

        try
        {
            JsonObject jsonObject = SalesOrderItem.getJsonExtra(item);
            if(jsonObject.has("free_item_summary"))
            {
                jsonObject.remove("free_item_summary");
                extra = jsonObject.toString();
            }

        }
        catch (Exception e)
        {
        }

        return extra;
    }

    /**
     * Changes the item in place, so a managed item needs an open write transaction. A missing
     * summary is created from the item's own quantity and the qty argument is ignored.
     */
    public static SalesOrderItem updateExtraFreeItemRecalculate(SalesOrderItem item, double qty) {
        try {

            JsonObject extra = SalesOrderItem.getJsonExtra(item);

            if(!extra.has("free_item_summary"))
            {
                JsonObject extraFreeItem = setFreeItemExtra(item);
                item.setExtra(extraFreeItem.toString());

                Log.i("BXX_1", String.format("%s", extraFreeItem));
            }
            else if (extra.has("free_item_summary") && !extra.get("free_item_summary").isJsonNull()) {
                FreeItemExtra freeItemExtra = new Gson().fromJson(extra.getAsJsonObject("free_item_summary"), FreeItemExtra.class);

                // Flag -1 means no baseline is fixed yet, so base and print both follow the new
                // quantity and the flag stays -1.
                if (freeItemExtra.getFlag() == -1) {
                    freeItemExtra.setBaseQty(qty);
                    freeItemExtra.setPrintQty(qty);
                } else {
                    // With a fixed base, an equal quantity prints the whole base with flag 0.
                    if (qty == freeItemExtra.getBaseQty()) {
                        freeItemExtra.setBaseQty(freeItemExtra.getBaseQty());
                        freeItemExtra.setPrintQty(freeItemExtra.getBaseQty());

                        freeItemExtra.setFlag(0);
                    } else if (qty > freeItemExtra.getBaseQty()) {
                        freeItemExtra.setPrintQty(qty - freeItemExtra.getBaseQty());

                        freeItemExtra.setFlag(1);
                    } else if (qty < freeItemExtra.getBaseQty()) {
                        freeItemExtra.setPrintQty(freeItemExtra.getBaseQty() - qty);

                        freeItemExtra.setFlag(2);
                    }
                }
                String json = new Gson().toJson(freeItemExtra);

                JsonObject freeItemExtraJsonObject = new Gson().fromJson(json, JsonObject.class);
                JsonObject jsonObject = new JsonObject();

                jsonObject.add("free_item_summary", freeItemExtraJsonObject);

                // As in the other writers, the extra is replaced by an object with
                // free_item_summary alone.
                item.setExtra(jsonObject.toString());

                Log.i("BXX_3", String.format("%s", jsonObject));
            }

        } catch (Exception e) {
            Log.i("BXX", String.format("%s", e.getMessage()));
        }

        return item;
    }

    /**
     * Each constant's name() is the text stored as a log's action type, so renaming a constant
     * changes what new logs record.
     */
    public enum TransLogActionType {
        ADD_QTY,
        REDUCE_QTY,
        UPDATE_PRICE,
        DISC_PCT_ITEM,
        DISC_AMT_ITEM,
        DISC_PCT,
        DISC_AMT,
        DISC_VOUCHER,
        DISC_VOUCHER_PCT_ITEM,
        DISC_VOUCHER_AMT_ITEM,
        VOID_ORDER,
        FULL_REFUND,
        PARTIAL_REFUND,
        SPLIT_ORDER,
        VOID_ITEM,
        VOID_ADDON,
        APPLY_TAX,
        APPLY_SVC_CHARGE,
        REMOVE_TAX,
        REMOVE_SVC_CHARGE,
        SEND_TO_KITCHEN,
        PRINT_CHECK,
        EDC_LOG
    }
}
