/*
 * Static helpers that change Realm-stored sales orders, each inside its own write transaction that
 * it opens and commits. The caller must not already be in a write transaction on the same Realm,
 * because Realm does not allow nested transactions. Each add or update path creates the order when
 * none is passed in, then writes or changes one SalesOrderItem. Most paths then run the order
 * through a fixed chain of reset and recalculation calls, each returning the order, which is
 * reassigned. Price, quantity and discount edits in updateOrderItem also write TransLog audit rows
 * in the same transaction, so the log and the data are committed together.
 */
package com.galnorex.pos;

import android.content.Context;
import android.util.Log;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.MasterDeposit;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CustomItem;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.TransLog;
import io.realm.Realm;
import io.realm.RealmList;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DataAccess {

    /**
     * Maps the kind of object a TransLog row refers to onto the int stored in its objectType;
     * SALES_ORDER, stored as 1, is the only kind here.
     */
    private enum TransLogObjectType {
        SALES_ORDER(1);

        /**
         * Fixed integer written to TransLog.objectType; changing it would make new rows disagree
         * with rows already stored.
         */
        private int value;

        TransLogObjectType(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Action types are stored with name(), so renaming a constant changes the string written to
     * new TransLog rows. In this class only UPDATE_PRICE, ADD_QTY, REDUCE_QTY, DISC_PCT_ITEM and
     * DISC_AMT_ITEM are written.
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

    /**
     * Adds a one-off item with a free-typed name and price as a single unit, then recalculates the
     * order. It also records the name as a CustomItem for the store the first time that name is
     * used.
     */
    public static SalesOrder addOrderItemByCustom(Realm realm, Store store, User finalUser, String orderType,
                                                  SalesOrder orderData, String itemName, double itemAmount) {
        // The lookup runs before the transaction opens and matches the name exactly within the
        // store, so a count above zero means the name is already registered and no duplicate
        // CustomItem is created below.
        boolean isRegistered = realm.where(CustomItem.class)
                .equalTo("storeId", store.getId()).findAll()
                .where().equalTo("name", itemName).count() > 0;

        realm.beginTransaction();

        // With no current order, a new one is created inside this same transaction, so it is
        // committed together with its first item.
        if (orderData == null) {
            orderData = DataAccess.createSalesOrder(realm, store, finalUser, orderType);
        }
        SalesOrderItem orderItem = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());
        orderItem.setStoreId(orderData.getStoreId());
        // Every custom item gets the same productId, 1L; what tells one custom item from another
        // is its name and price.
        orderItem.setProductId(1L);
        orderItem.setItemName(itemName);
        orderItem.setPrice(itemAmount);
        orderItem.setQty(1);
        orderItem.setWeight(0);
        orderItem.setCreatedAt(new Date());
        // Quantity is fixed at 1 and weight at 0, so the amount equals the price (for example,
        // 15000 gives 15000) and totalWeight is always 0.
        orderItem.setAmount(orderItem.getQty() * orderItem.getPrice());
        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
        orderData.getOrderItems().add(orderItem);
        // Order-level discounts are reset before the customer-price, voucher, promo-price, promo
        // and order recalculations run. RecalculateSalesOrder runs last so the order totals
        // reflect what the earlier steps changed.
        orderData = DataAccess.ResetDiscount(orderData);
        orderData = RecalculateCustomerPrice(realm, orderData);

        orderData = RecalculateItemDiscountVoucher(realm, store, orderData);
        orderData = RecalculateItemPromoPrice(realm, store, orderData);
        orderData = RecalculatePromos(realm, store, orderData);
        orderData = RecalculateSalesOrder(realm, store, orderData);
        orderData.setUpdatedAt(new Date());

        // Registration happens after the item is added but in the same transaction, so a rollback
        // would discard both.
        if (!isRegistered) {
            CustomItem customItem = realm.createObject(CustomItem.class, UUID.randomUUID().toString());
            customItem.setStoreId(orderData.getStoreId());
            customItem.setName(itemName);
            customItem.setCreatedAt(new Date());
        }

        realm.commitTransaction();
        return orderData;
    }

    /**
     * Adds a deposit as an item whose price is the payable amount, while the earned amount is kept
     * in its notes and extra JSON. It then rebuilds the order's deposit summary from all active
     * items.
     */
    public static SalesOrder addOrderItemByDeposit(Realm realm, Store store, User finalUser, String orderType,
                                                   SalesOrder orderData, MasterDeposit deposit, int depositCount) {
        // Formats the earned amount in the device's default locale for the human-readable note
        // only; the JSON extra keeps the raw number.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        realm.beginTransaction();

        if (orderData == null) {
            orderData = DataAccess.createSalesOrder(realm, store, finalUser, orderType);
        }
        // The order is flagged as a deposit and its tax and service-charge rates are set to 0, so
        // the later recalculation charges neither.
        DataAccess.setIsDeposit(realm, orderData, true);
        orderData.setTaxRate(0);
        orderData.setServiceChargeRate(0);

        SalesOrderItem orderItem = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());
        orderItem.setStoreId(orderData.getStoreId());
        orderItem.setProductId(1L);
        // The deposit's id is kept in productVariantId, while productId is fixed at 1L as with
        // custom items.
        orderItem.setProductVariantId(deposit.getId());
        orderItem.setItemName(deposit.getName());
        // Price is the payable amount, and the earned amount goes only into the notes and extra.
        // For example, payable 100000 with earned 110000 gives an amount of 100000.
        orderItem.setPrice(deposit.getPayableAmount());
        orderItem.setQty(1);
        orderItem.setWeight(0);
        orderItem.setNotes(String.format("Value : %s %s", orderData.getCurrencySymbol(), nf.format(deposit.getEarnedAmount())), false);
        orderItem.setCreatedAt(new Date());
        orderItem.setAmount(orderItem.getQty() * orderItem.getPrice());
        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
        // Writes {"earned_amount": value} into the item's extra; the summing loop below reads this
        // key back.
        JsonObject depositInfo = new JsonObject();
        depositInfo.addProperty("earned_amount", deposit.getEarnedAmount());
        orderItem.setExtra(depositInfo.toString());
        orderData.getOrderItems().add(orderItem);
        // Sums earned_amount over every active item, including the one just added. Every active
        // item is expected to carry that key in its extra, and getAsInt drops any fractional part
        // of each value.
        RealmList<SalesOrderItem> listItem = orderData.getActiveOrderItemList();
        int totalEarned = 0;
        for (int i=0; i<listItem.size(); i++) {
            SalesOrderItem item = listItem.get(i);
            JsonObject extraInfo = (JsonObject) new JsonParser().parse(item.getExtra());
            totalEarned += extraInfo.get("earned_amount").getAsInt();
        }
        // The summary is built from depositCount, the summed earned total, and the sum of those
        // two values; it is written into the order's extra as a JSON string.
        orderData.setExtra(DataAccess.setDepositSummary(orderData, new DepositSummary(depositCount, totalEarned, depositCount + totalEarned)).toString());

        // Only the order-level recalculation runs here; the discount, customer-price and promo
        // steps used by the other add paths are not applied to deposit orders.
        orderData = DataAccess.RecalculateSalesOrder(realm, store, orderData);
        orderData.setUpdatedAt(new Date());

        realm.commitTransaction();
        return orderData;
    }

    /**
     * Applies an edited price, quantity, discount, serial number and notes to one item. It logs
     * each changed value before overwriting it, recomputes the item's amount and add-ons, then
     * recalculates the whole order, optionally keeping its current voucher discount.
     */
    public static SalesOrder updateOrderItem(Context context, Realm realm, Store store, User finalUser, String orderType,
                                             SalesOrder orderData, SalesOrderItem orderItem, double itemPrice,
                                             double itemQty, double itemDiscPct, double itemDiscAmt,
                                             String serialNo, String notes, boolean isUpdateNotes, boolean isApplyVoucher) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        if (orderData == null) {
            orderData = DataAccess.createSalesOrder(realm, store, finalUser, orderType);
        }

        // An item with a null or empty id is treated as new: it gets a UUID and is copied into
        // Realm, and the price and quantity logging in the else branch is skipped. The discount
        // logging further down still runs for new items.
        if (orderItem.getId() == null || orderItem.getId().length() == 0) {
            orderItem.setId(UUID.randomUUID().toString());
            // From here on, orderItem refers to the managed copy, so later setters write to the
            // stored object rather than the detached input.
            orderItem = realm.copyToRealm(orderItem);
            orderData.getOrderItems().add(orderItem);
        }
        else {
            // update quantity & price
            String itemName = orderItem.getItemName();
            // The log label joins the item name and variant name with a space when a variant name
            // is present.
            if (!(orderItem.getItemVariantName() == null) && orderItem.getItemVariantName().length() > 0) {
                itemName = String.format("%s %s", orderItem.getItemName(), orderItem.getItemVariantName());
            }
            // Discount values that are negative or NaN fail the ==0 || >0 test, so they never
            // count as changed. Inside this block only price and quantity changes are logged; a
            // discount-only change enters the block but logs nothing here.
            if (orderItem.getQty() != itemQty || orderItem.getPrice() != itemPrice ||
                    ((orderItem.getDiscountRate() == 0 || orderItem.getDiscountRate() > 0) && orderItem.getDiscountRate() != itemDiscPct) ||
                    ((orderItem.getDiscountAmount() == 0 || orderItem.getDiscountAmount() > 0) && orderItem.getDiscountAmount() != itemDiscAmt)) {
                // The log records the old price, the new price and the current quantity, for
                // example "10,000 -> 12,000, 2x Tea" in a locale that groups with commas.
                if (orderItem.getPrice() != itemPrice) {
                    /* edit item price - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    transLog.setActionType(TransLogActionType.UPDATE_PRICE.name());
                    transLog.setAction(String.format("%s -> %s, %sx %s",
                            nf.format(orderItem.getPrice()),
                            nf.format(itemPrice),
                            nf.format(orderItem.getQty()),
                            itemName));
                }
                if (orderItem.getQty() != itemQty) {
                    /* update quantity - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());

                    String copyItemId = null;
                    // A higher quantity is logged as ADD_QTY; any lower quantity is logged as
                    // REDUCE_QTY with a reason taken from string resources.
                    if (orderItem.getQty() < itemQty) {
                        transLog.setActionType(TransLogActionType.ADD_QTY.name());
                    }
                    else {
                        // In resto mode, when the order was already posted after this item was
                        // created, the removed quantity is kept as a separate deleted item. For
                        // example, cutting 5 to 3 adds a deleted copy with qty 2, and its amount
                        // subtracts the original item's full discountAmount.
                        if (store.isRestoMode() && orderData.getPostedAt() != null && orderData.getPostedAt().compareTo(orderItem.getCreatedAt()) > 0) {

                            // copyFromRealm gives a detached copy. The copy, its products and its
                            // add-ons all get fresh UUIDs so they do not collide with the
                            // originals' primary keys when the copy is added to the managed order
                            // list.
                            SalesOrderItem copyOrderItem = realm.copyFromRealm(orderItem);
                            copyOrderItem.setId(UUID.randomUUID().toString());
                            copyOrderItem.setQty(orderItem.getQty() - itemQty);
                            copyOrderItem.calculateAddOnPrice();
                            copyOrderItem.setAmount(copyOrderItem.getQty() * (copyOrderItem.getPrice() + copyOrderItem.getAddOnPrice()) - copyOrderItem.getDiscountAmount());
                            copyOrderItem.setDeleted(true);
                            copyOrderItem.setUpdatedAt(new Date());
                            // The child lists carried over by the copy are cleared and rebuilt
                            // from the originals, each child with a new id.
                            copyOrderItem.getOrderItemProducts().clear();
                            copyOrderItem.getOrderItemAddOns().clear();
                            for (SalesOrderItemProduct copyItemProduct : orderItem.getOrderItemProducts()) {
                                SalesOrderItemProduct newItemProduct = realm.copyFromRealm(copyItemProduct);
                                newItemProduct.setId(UUID.randomUUID().toString());
                                copyOrderItem.getOrderItemProducts().add(newItemProduct);
                            }
                            for (SalesOrderItemAddOn copyItemAddOn : orderItem.getOrderItemAddOns()) {
                                SalesOrderItemAddOn newItemAddOn = realm.copyFromRealm(copyItemAddOn);
                                newItemAddOn.setId(UUID.randomUUID().toString());
                                copyOrderItem.getOrderItemAddOns().add(newItemAddOn);
                            }

                            orderData.setModifiedBy(copyOrderItem, finalUser);
                            orderData.getOrderItems().add(copyOrderItem);
                            // The copy's id is passed to setExtendLogInfo so the REDUCE_QTY log
                            // can be linked to the deleted item.
                            copyItemId = copyOrderItem.getId();
                        }

                        transLog.setActionType(TransLogActionType.REDUCE_QTY.name());
                        transLog.setReason(context.getString(R.string.reduce_qty));
                    }
                    // The text reads old qty -> new qty, followed by the old quantity as the
                    // count, for example "5 -> 3, 5x Tea".
                    transLog.setAction(String.format("%s -> %s, %sx %s",
                            nf.format(orderItem.getQty()),
                            nf.format(itemQty),
                            nf.format(orderItem.getQty()),
                            itemName));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, copyItemId);
                }
            }
        }

        /* resolve discount on item */
        if (((orderItem.getDiscountRate() == 0 || orderItem.getDiscountRate() > 0) && orderItem.getDiscountRate() != itemDiscPct) ||
                ((orderItem.getDiscountAmount() == 0 || orderItem.getDiscountAmount() > 0) && orderItem.getDiscountAmount() != itemDiscAmt)) {
            // The same discount-change test as above is applied again, but here it also covers new
            // items. The logged quantity is 1 for serial-numbered items, the incoming quantity
            // when it changed, and otherwise the current one.
            double logQty = orderItem.getQty();
            if (serialNo != null && serialNo.length() > 0) {
                logQty = 1; //log qty is always 1 if item is serial no
            } else if (orderItem.getQty() != itemQty) {
                logQty = itemQty; //use updated qty
            }
            String itemName = orderItem.getItemName();
            if (!(orderItem.getItemVariantName() == null) && orderItem.getItemVariantName().length() > 0) {
                itemName = String.format("%s %s", orderItem.getItemName(), orderItem.getItemVariantName());
            }
            // When the old and new rate and amount are all zero, no discount log is written.
            if (itemDiscPct != 0 || itemDiscAmt != 0 || orderItem.getDiscountRate() != 0 || orderItem.getDiscountAmount() != 0) {
                // Removal case: both new values are 0 while the item had a discount. It is logged
                // as a percentage change when the old rate is above 0, otherwise as an amount
                // change, for example "10% -> 0%, 2x Tea".
                if (itemDiscPct == 0 && itemDiscAmt == 0 && (orderItem.getDiscountRate() > 0 || orderItem.getDiscountAmount() > 0)) {
                    /* remove discount - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    if (orderItem.getDiscountRate() > 0) {
                        transLog.setActionType(TransLogActionType.DISC_PCT_ITEM.name());
                        transLog.setAction(String.format("%s%% -> %s%%, %sx %s",
                                nf.format(orderItem.getDiscountRate() * 100),
                                nf.format(itemDiscPct * 100),
                                nf.format(logQty),
                                itemName));
                    } else if (orderItem.getDiscountAmount() > 0) {
                        transLog.setActionType(TransLogActionType.DISC_AMT_ITEM.name());
                        transLog.setAction(String.format("%s -> %s, %sx %s",
                                nf.format(orderItem.getDiscountAmount()),
                                nf.format(itemDiscAmt),
                                nf.format(logQty),
                                itemName));
                    }
                    Log.i("TransLog", String.format("Qty:%s, Type:%s, Action:%s",
                            logQty, transLog.getActionType(), transLog.getAction()));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, null);
                } else if (itemDiscPct > 0 && itemDiscAmt == 0) {
                    /* update % - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    // Percentage case: a positive new rate with no new amount. Rates are fractions
                    // and are shown multiplied by 100, so 0.1 is shown as 10%.
                    transLog.setActionType(TransLogActionType.DISC_PCT_ITEM.name());
                    String transactionLog;
                    // When the item had no discount or had a rate, the text compares old and new
                    // percentages. When it had only an amount, the text reads old amount -> new
                    // percentage.
                    if ((orderItem.getDiscountAmount() == 0 && orderItem.getDiscountRate() == 0) ||
                            (orderItem.getDiscountRate() > 0 && orderItem.getDiscountAmount() == 0) ||
                            (orderItem.getDiscountRate() > 0 && orderItem.getDiscountAmount() > 0)) {
                        transactionLog = String.format("%s%% -> %s%%, %sx %s",
                                nf.format(orderItem.getDiscountRate() * 100),
                                nf.format(itemDiscPct * 100),
                                nf.format(logQty),
                                itemName);
                    } else if (orderItem.getDiscountAmount() > 0 && itemDiscPct > 0) {
                        transactionLog = String.format("%s -> %s%%, %sx %s",
                                nf.format(orderItem.getDiscountAmount()),
                                nf.format(itemDiscPct * 100),
                                nf.format(logQty),
                                itemName);
                    } else {
                        transactionLog = "";
                    }
                    transLog.setAction(transactionLog);
                    Log.i("TransLog", String.format("Qty:%s, Type:%s, Action:%s",
                            logQty, transLog.getActionType(), transLog.getAction()));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, null);
                } else if (itemDiscAmt > 0 && itemDiscPct == 0) {
                    /* update amount - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    // Amount case: a positive new amount with no new rate. An old amount or no
                    // discount is shown as amount -> amount, and an old rate as percentage ->
                    // amount.
                    transLog.setActionType(TransLogActionType.DISC_AMT_ITEM.name());
                    String transactionLog;
                    if ((orderItem.getDiscountAmount() == 0 && orderItem.getDiscountRate() == 0) ||
                            (orderItem.getDiscountAmount() > 0 && orderItem.getDiscountRate() == 0)) {
                        transactionLog = String.format("%s -> %s, %sx %s",
                                nf.format(orderItem.getDiscountAmount()),
                                nf.format(itemDiscAmt),
                                nf.format(logQty),
                                itemName);
                    } else if (orderItem.getDiscountRate() > 0 && itemDiscAmt > 0) {
                        transactionLog = String.format("%s%% -> %s, %sx %s",
                                nf.format(orderItem.getDiscountRate() * 100),
                                nf.format(itemDiscAmt),
                                nf.format(logQty),
                                itemName);
                    } else {
                        transactionLog = "";
                    }
                    transLog.setAction(transactionLog);
                    Log.i("TransLog", String.format("Qty:%s, Type:%s, Action:%s",
                            logQty, transLog.getActionType(), transLog.getAction()));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, null);
                }
            }
        }

        // The serial number is always overwritten, even with null or an empty string.
        orderItem.setSerialNo(serialNo);

        // A non-empty serial number forces the quantity to 1, whatever itemQty was passed.
        if (serialNo != null && serialNo.length() > 0) {
            orderItem.setQty(1);
        } else {
            orderItem.setQty(itemQty);
        }

        boolean isChangePrice = false;
        // originalPrice is set only when the price changes and originalPrice is still 0, and then
        // to the incoming itemPrice; later changes leave it as it is.
        if (orderItem.getPrice() != itemPrice) {
            isChangePrice = true;
            if (orderItem.getOriginalPrice() == 0) {
                orderItem.setOriginalPrice(itemPrice);
            }
        }
        orderItem.setPrice(itemPrice);

        // For a combo whose price changed, each component's additional price is added on top. For
        // example, itemPrice 50000 with components adding 5000 and 3000 gives a price of 58000.
        if (orderItem.getProductComboId() > 0 && isChangePrice) {
            double additionalPrice = 0;

            if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                additionalPrice = 0;

                for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                    additionalPrice += orderItemProduct.getAdditionalPrice(orderItemProduct);
                }

                orderItem.setPrice(orderItem.getPrice() + additionalPrice);
            }
        }

        // A percentage discount is taken on the full line, qty * (price + addOnPrice) * rate; for
        // example, 2 * (20000 + 5000) * 0.1 = 5000. Otherwise the fixed amount is used as given.
        // addOnPrice here is its value before the add-on loop below recomputes it.
        double discountAmt = 0;
        if (itemDiscPct > 0) {
            discountAmt = orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()) * itemDiscPct;
        } else {
            discountAmt = itemDiscAmt;
        }

        // For an item whose discount came from a voucher applied by hand, a percentage edit keeps
        // the stored discount amount instead of recomputing it.
        if (orderItem.isDiscountVoucherManually(orderItem) && itemDiscPct > 0) {
            discountAmt = orderItem.getDiscountAmount();
        }

        orderItem.setDiscountRate(itemDiscPct);
        orderItem.setDiscountAmount(discountAmt);
        // Line amount is qty * (price + addOnPrice) minus the discount, for example 2 * 25000 -
        // 5000 = 45000.
        orderItem.setAmount((orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice())) - orderItem.getDiscountAmount());
        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
        orderItem.setNotes(notes, isUpdateNotes);

        // Each add-on keeps its stored qty when the parent quantity is at least 1 and the key
        // exists; otherwise its qty is set to 1. The add-on price and the line amount are then
        // recomputed, while discountAmount stays as set above.
        if (orderItem.getOrderItemAddOns() != null) {
            for (int x = 0; x < orderItem.getOrderItemAddOns().size(); x++) {
            /* update add on qty */
                SalesOrderItemAddOn orderItemAddOn = orderItem.getOrderItemAddOns().get(x);
                JsonObject addOnInfo = SalesOrderItemAddOn.getJsonExtra(orderItemAddOn);
                addOnInfo.addProperty("qty", orderItem.getQty() >= 1 && addOnInfo.has("qty") ?
                        addOnInfo.get("qty").getAsInt() : 1);
                orderItemAddOn.setExtra(addOnInfo.toString());

                orderItem.calculateAddOnPrice();
                orderItem.setAmount((orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice())) - orderItem.getDiscountAmount());
                Log.i("AddOnsAdp", String.format("orderItem addonPrice: %s", orderItem.getAddOnPrice()));
                Log.i("AddOnsAdp", String.format("orderItem amount: %s", orderItem.getAmount()));
            }
        }
        orderItem.setUpdatedAt(new Date());

        // keep the order voucher discount so it can be restored after recalculation
        double tempDiscountAmount = orderData.getDiscountAmount();
        long tempDiscountVoucherId = orderData.getDiscountVoucherId();
        String tempDiscountVoucherCode = orderData.getDiscountVoucherCode();
        String tempDiscountName = orderData.getDiscountName();
        // Resetting clears the order discount before recalculation. The saved voucher values are
        // put back only when isApplyVoucher is set and a voucher id above 0 was present, and this
        // happens before RecalculateSalesOrder so the totals include them.
        orderData = DataAccess.ResetDiscount(orderData);
        orderData = RecalculateCustomerPrice(realm, orderData);
        orderData = DataAccess.RecalculateItemDiscountVoucher(realm, store, orderData);
        orderData = RecalculateItemPromoPrice(realm, store, orderData);
        orderData = RecalculatePromos(realm, store, orderData);
        if (isApplyVoucher && tempDiscountVoucherId > 0) {
            orderData.setDiscountAmount(tempDiscountAmount);
            orderData.setDiscountVoucherId(tempDiscountVoucherId);
            orderData.setDiscountVoucherCode(tempDiscountVoucherCode);
            orderData.setDiscountName(tempDiscountName);
            orderData = setDiscountQponExtra(orderData);
        }
        // Order totals are recomputed last, after the item and any restored voucher are in place;
        // the edited item is then passed to setModifiedBy.
        orderData = DataAccess.RecalculateSalesOrder(realm, store, orderData);
        orderData.setModifiedBy(orderItem, finalUser);
        orderData.setUpdatedAt(new Date());

        realm.commitTransaction();
        return orderData;
    }

    /**
     * Swaps the variant on a free item and touches the timestamps only. No recalculation runs, so
     * the item's price, amount and the order totals are left as they were.
     */
    public static SalesOrder updateFreeOrderItemVariant(Realm realm, SalesOrder orderData, SalesOrderItem orderItem,
                                                        ProductVariant productVariant) {
        realm.beginTransaction();

        orderItem.setProductVariantId(productVariant.getId());
        orderItem.setItemVariantName(productVariant.getName());
        orderItem.setUpdatedAt(new Date());

        orderData.setUpdatedAt(new Date());

        realm.commitTransaction();
        return orderData;
    }

}
