/*
 * Performs the sales-order edits of a point-of-sale app on a Realm database: splitting items into
 * a new order, voiding orders or items, setting a remark or customer name, deleting unpaid orders,
 * changing combo slots and logging kitchen and print actions. Most methods open a Realm
 * transaction, change the managed order and its items, write a TransLog audit row and commit.
 * Methods that change quantities or prices then run the order through the same chain of
 * Recalculate helpers, innermost first: customer price, item discount voucher, item promo price,
 * promos, then the order totals. Callers must not already be inside a transaction, since each
 * method begins its own.
 */
package com.galnorex.pos;

import android.content.Context;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.galnorex.pos.model.AddOn;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.SplitOrderItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.ProductComboItem;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.TransLog;
import io.realm.Realm;
import io.realm.RealmList;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers only; every method takes the Realm explicitly and returns the order it changed,
 * so callers must use the returned reference.
 */
public class DataAccess {
    /**
     * Gives the numeric code stored in TransLog.objectType; every log row written here uses
     * SALES_ORDER.
     */
    private enum TransLogObjectType {
        SALES_ORDER(1);

        private int value;

        TransLogObjectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Stored in TransLog.actionType through name(), so renaming a constant changes the text saved
     * in logs.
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
     * Moves aSplitQty units of one item into the caller-supplied splitOrder inside a single
     * transaction, shrinks or deletes the source item, logs a SPLIT_ORDER entry against
     * originalOrder and returns the recalculated original. orderNo is not read.
     */
    public static SalesOrder splitOrderItem(Realm realm, Store store, User user, String orderNo,
                                            SalesOrder originalOrder, SalesOrderItem item, double aSplitQty,
                                            SalesOrder splitOrder, String remark, boolean sendToKitchen) {
        // Default-locale grouping is used only for the human-readable log text.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        realm.beginTransaction();
        //Split item
        SalesOrderItem splitItem = realm.copyFromRealm(item);
        // copyFromRealm keeps the source primary key, so the copy needs a fresh UUID before it is
        // added as a second item.
        splitItem.setId(UUID.randomUUID().toString());
        splitItem.setQty(aSplitQty);

        // Add-on price must be refreshed before the discount and amount below, which both use
        // price + addOnPrice.
        splitItem.calculateAddOnPrice();

        // A rate discount is rescaled to the new quantity: rate 0.1, qty 2, price 10000, add-on
        // 2000 gives 0.1 × 2 × 12000 = 2400.
        if (splitItem.getDiscountRate() > 0) {
            splitItem.setDiscountAmount(splitItem.getDiscountRate() *
                    (splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice())));
        } else {
            // A fixed discount is kept unless it now exceeds the line gross; a 5000 discount on 1
            // × 3000 is dropped to 0, so amount never goes negative.
            if (splitItem.getDiscountAmount() > splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()))
                splitItem.setDiscountAmount(0);
        }

        // Continuing the rate example: 2 × 12000 − 2400 = 21600.
        splitItem.setAmount(splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()) -
                splitItem.getDiscountAmount());

        // An empty or null remark leaves the split order's remark unchanged.
        if (remark != null && remark.length() > 0) {
            splitOrder.setRemark(remark);
        }

        // The cleared lists come from the detached copy; the children are then copied one by one
        // from the managed source with new ids, so they don't share primary keys with the source's
        // children.
        splitItem.getOrderItemProducts().clear();
        splitItem.getOrderItemAddOns().clear();

        for (SalesOrderItemProduct orderItemProduct : item.getOrderItemProducts()) {
            SalesOrderItemProduct splitOrderItemProduct = realm.copyFromRealm(orderItemProduct);
            splitOrderItemProduct.setId(UUID.randomUUID().toString());
            splitItem.getOrderItemProducts().add(splitOrderItemProduct);
        }

        for (SalesOrderItemAddOn orderItemAddOn : item.getOrderItemAddOns()) {
            SalesOrderItemAddOn splitOrderItemAddOn = realm.copyFromRealm(orderItemAddOn);
            splitOrderItemAddOn.setId(UUID.randomUUID().toString());
            splitItem.getOrderItemAddOns().add(splitOrderItemAddOn);
        }

        // The item must be in the split order before the chain runs, because each helper works on
        // the order's items.
        splitOrder.getOrderItems().add(splitItem);
        splitOrder = RecalculateSalesOrder(realm, store, RecalculatePromos(realm, store,
                RecalculateItemPromoPrice(realm, store,
                        RecalculateItemDiscountVoucher(realm, store,
                                RecalculateCustomerPrice(realm, splitOrder)))));
        // Only a kitchen-bound split gets a posting time; splitOrderItems always sets one.
        if (sendToKitchen)
            splitOrder.setPostedAt(new Date());

        splitOrder.setUpdatedAt(new Date());

        //Reduce original order
        item.setQty(item.getQty() - splitItem.getQty());
        // The source loses the split quantity: qty 3 split 3 leaves 0 and is flagged deleted
        // rather than removed; split 1 leaves 2 and reprices as above.
        if (item.getQty() <= 0) {
            item.setDeleted(true);
        } else {
            item.calculateAddOnPrice();
            if (item.getDiscountRate() > 0) {
                item.setDiscountAmount(item.getDiscountRate() *
                        (item.getQty() * (item.getPrice() + item.getAddOnPrice())));
            } else {
                if (item.getDiscountAmount() > item.getQty() * (item.getPrice() + item.getAddOnPrice()))
                    item.setDiscountAmount(0);
            }

            item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice())
                    - item.getDiscountAmount());
        }

        // Variant name is appended with a space when present, for the log text only.
        String itemName = splitItem.getItemName();
        if (splitItem.getItemVariantName() != null && splitItem.getItemVariantName().length() > 0) {
            itemName = String.format("%s %s", splitItem.getItemName(), splitItem.getItemVariantName());
        }

        // The log row is attached to the original order, not the split order, so the split shows
        // in the source order's history.
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(originalOrder.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(originalOrder.getId());
        transLog.setObjectRef(originalOrder.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.SPLIT_ORDER.name());
        // Action text reads amount -> qty x name, such as "21,600 -> 2x Tea Large" under a locale
        // that groups with commas.
        transLog.setAction(String.format("%s -> %sx %s", numberFormat.format(splitItem.getAmount()),
                numberFormat.format(splitItem.getQty()), itemName));
        transLog.setReason("");

        // The original is reset through ResetDiscount before the chain, unlike the split order,
        // which is recalculated without it.
        originalOrder = RecalculateSalesOrder(realm, store,
                RecalculatePromos(realm, store,
                        RecalculateItemPromoPrice(realm, store,
                RecalculateItemDiscountVoucher(realm, store,
                        RecalculateCustomerPrice(realm, ResetDiscount(originalOrder))))));
        originalOrder.setUpdatedAt(new Date());
        // Committing once here makes the split order, the reduced item and the log land together.
        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Builds a new order from several items of originalOrder in one transaction, using a qty per
     * DTO, and returns the recalculated original. orderNo is passed to createSalesOrder for the
     * new order.
     */
    public static SalesOrder splitOrderItems(Realm realm, Store store, User user, String orderNo,
                                             SalesOrder originalOrder, List<SplitOrderItemDTO> splitOrderItemDTOList) {
        boolean hasItemToSplit = false;

        // Pre-scan so that a list with no positive quantity returns at once, without opening a
        // transaction or creating an empty order.
        for (SplitOrderItemDTO splitOrderItemDTO : splitOrderItemDTOList) {
            if (splitOrderItemDTO.getQty() > 0) {
                hasItemToSplit = true;
                break;
            }
        }

        if (!hasItemToSplit)
            return originalOrder;

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        realm.beginTransaction();

        // Created inside the transaction, and given the same customer, remark, table and guest
        // count as the source order.
        SalesOrder splitOrder = createSalesOrder(realm, store, user, orderNo);
        splitOrder.setCustomerId(originalOrder.getCustomerId());
        splitOrder.setCustomerCode(originalOrder.getCustomerCode());
        splitOrder.setCustomerName(originalOrder.getCustomerName());
        splitOrder.setCustomerTypeId(originalOrder.getCustomerTypeId());
        splitOrder.setCustomerTypeName(originalOrder.getCustomerTypeName());
        splitOrder.setRemark(originalOrder.getRemark());
        splitOrder.setTableNo(originalOrder.getTableNo());
        splitOrder.setTotalGuest(originalOrder.getTotalGuest());

        for (SplitOrderItemDTO splitOrderItemDTO : splitOrderItemDTOList) {
            // Entries with zero or negative qty are skipped, so only the positive ones produce
            // split items and log rows.
            if (splitOrderItemDTO.getQty() > 0) {
                //Split items
                SalesOrderItem originalItem = splitOrderItemDTO.getOrderItem();
                // Same copy, re-id, reprice and deep child copy as in splitOrderItem; see the
                // worked numbers there.
                SalesOrderItem splitItem = realm.copyFromRealm(originalItem);
                splitItem.setId(UUID.randomUUID().toString());
                splitItem.setQty(splitOrderItemDTO.getQty());

                splitItem.calculateAddOnPrice();

                if (splitItem.getDiscountRate() > 0) {
                    splitItem.setDiscountAmount(splitItem.getDiscountRate() *
                            (splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice())));
                } else {
                    if (splitItem.getDiscountAmount() > splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()))
                        splitItem.setDiscountAmount(0);
                }

                splitItem.setAmount(splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()) -
                        splitItem.getDiscountAmount());

                splitItem.getOrderItemProducts().clear();
                splitItem.getOrderItemAddOns().clear();

                for (SalesOrderItemProduct orderItemProduct : originalItem.getOrderItemProducts()) {
                    SalesOrderItemProduct splitOrderItemProduct = realm.copyFromRealm(orderItemProduct);
                    splitOrderItemProduct.setId(UUID.randomUUID().toString());
                    splitItem.getOrderItemProducts().add(splitOrderItemProduct);
                }

                for (SalesOrderItemAddOn orderItemAddOn : originalItem.getOrderItemAddOns()) {
                    SalesOrderItemAddOn splitOrderItemAddOn = realm.copyFromRealm(orderItemAddOn);
                    splitOrderItemAddOn.setId(UUID.randomUUID().toString());
                    splitItem.getOrderItemAddOns().add(splitOrderItemAddOn);
                }

                // Items are added in DTO order; the split order's totals are recalculated once
                // after the loop, not per item.
                splitOrder.getOrderItems().add(splitItem);

                //Reduce original order items
                originalItem.setQty(originalItem.getQty() - splitItem.getQty());
                // Each source item shrinks by its own DTO quantity; one reaching zero or below is
                // flagged deleted.
                if (originalItem.getQty() <= 0) {
                    originalItem.setDeleted(true);
                } else {
                    originalItem.calculateAddOnPrice();
                    if (originalItem.getDiscountRate() > 0) {
                        originalItem.setDiscountAmount(originalItem.getDiscountRate() *
                                (originalItem.getQty() * (originalItem.getPrice() + originalItem.getAddOnPrice())));
                    } else {
                        if (originalItem.getDiscountAmount() > originalItem.getQty() * (originalItem.getPrice() + originalItem.getAddOnPrice()))
                            originalItem.setDiscountAmount(0);
                    }

                    originalItem.setAmount(originalItem.getQty() * (originalItem.getPrice() + originalItem.getAddOnPrice()) -
                            originalItem.getDiscountAmount());
                }

                //Log
                TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                // One SPLIT_ORDER row per split item, each against the original order's id and
                // number.
                transLog.setStoreId(originalOrder.getStoreId());
                transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                transLog.setObjectId(originalOrder.getId());
                transLog.setObjectRef(originalOrder.getOrderNo());
                transLog.setActionById(user.getId());
                transLog.setActionByName(user.getName());
                transLog.setActionType(TransLogActionType.SPLIT_ORDER.name());
                // Unlike splitOrderItem, the log name here omits the variant name.
                transLog.setAction(String.format("%s -> %sx %s", numberFormat.format(splitItem.getAmount()),
                        numberFormat.format(splitItem.getQty()), splitItem.getItemName()));
                transLog.setReason("");
            }
        }

        // Same recalculation chain as the single-item split, applied once to the whole new order.
        splitOrder = RecalculateSalesOrder(realm, store,
                RecalculatePromos(realm, store,
                        RecalculateItemPromoPrice(realm, store,
                                RecalculateItemDiscountVoucher(realm, store,
                                        RecalculateCustomerPrice(realm, splitOrder)))));
        splitOrder.setUpdatedAt(new Date());
        // The new order always gets a posting time here, whatever its items.
        splitOrder.setPostedAt(new Date());

        // The original order is recalculated last, after every item has been reduced, with
        // discounts reset first.
        originalOrder = RecalculateSalesOrder(realm, store,
                RecalculatePromos(realm, store,
                        RecalculateItemPromoPrice(realm, store,
                                RecalculateItemDiscountVoucher(realm, store,
                                        RecalculateCustomerPrice(realm, ResetDiscount(originalOrder))))));
        originalOrder.setUpdatedAt(new Date());

        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Sets the order remark in its own transaction; a null order is created first, so a remark can
     * be the first edit on a new sale.
     */
    public static SalesOrder setRemark(Realm realm, Store store, User user, String orderNo,
                                       SalesOrder originalOrder, String remark) {
        realm.beginTransaction();
        // createSalesOrder runs inside the open transaction, so the new order and its remark
        // commit together.
        if (originalOrder == null)
            originalOrder = createSalesOrder(realm, store, user, orderNo);
        originalOrder.setRemark(remark);
        originalOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Same lazy-create pattern as setRemark, for the customer name only.
     */
    public static SalesOrder setCustomerName(Realm realm, Store store, User user, String orderNo,
                                             SalesOrder originalOrder, String customerName) {
        realm.beginTransaction();
        if (originalOrder == null)
            originalOrder = createSalesOrder(realm, store, user, orderNo);
        originalOrder.setCustomerName(customerName);
        originalOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Deletes the order row only when the rules below allow it; otherwise returns without opening
     * a transaction, and the caller is not told which case happened.
     */
    public static void deleteSalesOrder(Realm realm, SalesOrder salesOrder) {
        boolean ableToDeleteSalesOrder = false;

        // Numbered orders are kept once a payment is attached
        if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() <= 0) {
            ableToDeleteSalesOrder = true;
        } else {
            // With "QPON" in the remark the order is kept only when it has both a payment mode and
            // the paid flag; payment mode 3 while unpaid is still deleted.
            if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 &&
                    salesOrder.getRemark().contains("QPON")) {
                if (salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid()) {
                    ableToDeleteSalesOrder = false;
                } else {
                    ableToDeleteSalesOrder = true;
                }
            } else {
                // Without that remark either a payment mode above zero or the paid flag alone
                // keeps the order.
                if (salesOrder.getPaymentModeId() > 0 || salesOrder.isPaid()) {
                    ableToDeleteSalesOrder = false;
                } else {
                    ableToDeleteSalesOrder = true;
                }
            }
        }
        // Reaching here false means nothing was changed.
        if (!ableToDeleteSalesOrder)
            return;

        realm.beginTransaction();
        salesOrder.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Voids the order in place instead of deleting it: the reason is added to the notes, the order
     * and its credit payments get status "X" and posted false, and a VOID_ORDER log is written.
     * store and orderNo are not read.
     */
    public static SalesOrder removeSalesOrder(Realm realm, Store store, User user, String orderNo,
                                              SalesOrder order, String reason) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        // An existing note is kept and the reason is appended on a new line.
        if (order.getNotes() != null && order.getNotes().length() > 0) {
            String notes = String.format("%s\n%s", order.getNotes(), reason);
            order.setNotes(notes);
        } else {
            order.setNotes(reason);
        }

        // Resetting posted here lets the changed status be treated as not yet posted.
        order.setPosted(false);
        order.setStatus("X");
        order.setUpdatedAt(new Date());

        // Credit payments get the same status and timestamp as the order.
        if (order.getCreditPayments() != null) {
            for (CreditPayment creditPayment : order.getCreditPayments()) {
                creditPayment.setPosted(false);
                creditPayment.setStatus("X");
                creditPayment.setUpdatedAt(new Date());
            }
        }

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.VOID_ORDER.name());
        // The log records the order total and the Realm sum of qty over active items as they are
        // at voiding time.
        transLog.setAction(String.format("%s -> %s items", numberFormat.format(order.getTotalAmount()),
                numberFormat.format(order.getActiveOrderItems().sum("qty"))));
        transLog.setReason(reason);

        realm.commitTransaction();
        return order;
    }

    /**
     * Flags one item deleted, logs VOID_ITEM with the reason, updates the deposit summary for
     * deposit orders, then recalculates and returns the order.
     */
    public static SalesOrder voidOrderItem(Realm realm, Store store, User user, String orderNo,
                                           SalesOrder order, SalesOrderItem orderItem, String reason) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        String itemName = orderItem.getItemName();
        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
            itemName = String.format("%s %s", orderItem.getItemName(), orderItem.getItemVariantName());
        }

        // The log is written before the item is flagged, so it records the item's amount and qty
        // before the void.
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.VOID_ITEM.name());
        transLog.setAction(String.format("%s -> %sx %s", numberFormat.format(orderItem.getAmount()),
                numberFormat.format(orderItem.getQty()), itemName));
        transLog.setReason(reason);
        // Passes the item as extended info; the order and third arguments are null here.
        TransLog.setExtendLogInfo(transLog, null, orderItem, null);

        // The item is kept as a row with the deleted flag set, not removed from the Realm.
        orderItem.setDeleted(true);
        orderItem.setUpdatedAt(new Date());

        // For deposit orders the summary kept in the order's extra JSON is rebuilt from the
        // remaining active items.
        if (order.isDeposit()) {
            //Update deposit summary
            if (order.getActiveOrderItemList().size() <= 0) {
                // With no active items left the order is taken off deposit and no summary is
                // written.
                setIsDeposit(realm, order, false);
            } else {
                // The beginning balance is read from deposit_summary, which may be a JSON string
                // holding an object or an inline object.
                JsonObject jsonObject = getJsonExtra(order);
                int beginning = 0;
                if (jsonObject.has("deposit_summary")) {
                    // In string form the text is parsed again; blank text, a parse failure or a
                    // missing key leaves beginning at 0.
                    if (jsonObject.get("deposit_summary") instanceof JsonPrimitive) {
                        String depositSummaryString = jsonObject.get("deposit_summary").getAsString();
                        if (depositSummaryString != null && depositSummaryString.length() > 0) {
                            // The catch covers JSON that is malformed or not an object, so a bad
                            // summary falls back to 0 rather than failing the void.
                            try {
                                JsonObject summaryJsonObject = (JsonObject) new JsonParser().parse(depositSummaryString);
                                beginning = summaryJsonObject.has("beginning") ? summaryJsonObject.get("beginning").getAsInt() : 0;
                            } catch (Exception e) {
                                beginning = 0;
                            }
                        }
                    } else if (jsonObject.get("deposit_summary") instanceof JsonObject) {
                        // In object form a missing beginning key gives 0, with no exception
                        // handling on this path.
                        JsonObject depositSummaryJsonObject = jsonObject.get("deposit_summary").getAsJsonObject();
                        beginning = depositSummaryJsonObject.has("beginning") ?
                                depositSummaryJsonObject.get("beginning").getAsInt() : 0;
                    }
                }

                // earned is summed from each active item's own extra JSON, read as an int; each
                // item's extra is expected to carry earned_amount.
                int earned = 0;
                RealmList<SalesOrderItem> orderItems = order.getActiveOrderItemList();
                for (int i = 0; i < orderItems.size(); i++) {
                    SalesOrderItem relOrderItem = orderItems.get(i);
                    // This parse has no fallback, unlike the summary parse above.
                    JsonObject itemJsonObject = (JsonObject) new JsonParser().parse(relOrderItem.getExtra());
                    earned = earned + itemJsonObject.get("earned_amount").getAsInt();
                }

                // The total is beginning plus earned: 50 beginning with items earning 20 and 30
                // gives 100.
                int total = beginning + earned;

                DepositSummary depositSummary = new DepositSummary(beginning, earned, total);
                jsonObject = setDepositSummary(order, depositSummary);
                order.setExtra(jsonObject.toString());
            }
        }

        // Discounts are reset first, then customer price and item voucher are applied again.
        order = RecalculateItemDiscountVoucher(realm, store, RecalculateCustomerPrice(realm, ResetDiscount(order)));
        order = RecalculateItemPromoPrice(realm, store, order);
        // Promos are recalculated only when productComboId is zero or more; other items skip that
        // step.
        if (orderItem.getProductComboId() >= 0)
            order = RecalculatePromos(realm, store, order);
        order = RecalculateSalesOrder(realm, store, order);
        order.setUpdatedAt(new Date());
        // Records the acting user against the changed item before commit.
        order.setModifiedBy(orderItem, user);
        realm.commitTransaction();
        return order;
    }

    /**
     * Writes a SEND_TO_KITCHEN log with total quantity, currency, total amount and paid status;
     * the order itself is not changed.
     */
    public static SalesOrder sendKitchenLog(Realm realm, Context context, User user, SalesOrder order) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        // The paid or unpaid label comes from string resources, so the log text follows the device
        // language.
        String paidStatus = context.getString(R.string.unpaid);
        if (order.isPaid()) {
            paidStatus = context.getString(R.string.paid);
        }

        Number totalQty = 0;
        // Realm's sum("qty") aggregation needs a managed list, so an unmanaged order is summed by
        // hand and only positive quantities are counted.
        if (order.isManaged()) {
            totalQty = order.getActiveOrderItems().sum("qty");
        } else {
            for (SalesOrderItem salesOrderItem : order.getActiveOrderItemList()) {
                if (salesOrderItem.getQty() > 0) {
                    totalQty = totalQty.doubleValue() + salesOrderItem.getQty();
                }
            }
        }

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        // The name comes from getDefaultName, whereas the split and void logs use getName.
        transLog.setActionByName(user.getDefaultName(user));
        transLog.setActionType(TransLogActionType.SEND_TO_KITCHEN.name());
        // The format string is the send_to_kitchen_log resource, taking quantity, currency symbol,
        // amount and paid label in that order.
        transLog.setAction(String.format(context.getString(R.string.send_to_kitchen_log), numberFormat.format(totalQty),
                order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount()), paidStatus));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * Writes a PRINT_CHECK log of quantity, currency and total with the order as extended info; it
     * has no unmanaged branch, so the order is expected to be managed.
     */
    public static SalesOrder printCheckLog(Realm realm, Context context, User user, SalesOrder order) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getDefaultName(user));
        transLog.setActionType(TransLogActionType.PRINT_CHECK.name());
        // The print_check_log resource takes quantity, currency symbol and amount, with no paid
        // label.
        transLog.setAction(String.format(context.getString(R.string.print_check_log), numberFormat.format(order.getActiveOrderItems().sum("qty")),
                order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount())));
        transLog.setReason("");
        // Here the order is the extended info, unlike voidOrderItem, which passes the item.
        TransLog.setExtendLogInfo(transLog, order, null, null);

        realm.commitTransaction();
        return order;
    }

    /**
     * Replaces the product in one combo slot with productComboItem, reprices the combo item from
     * the combo's sell price plus every slot's extra, and recalculates the order.
     */
    public static SalesOrder updateOrderItemComboItem(Realm realm, Store store, User user, String orderNo,
                                                      SalesOrder order, SalesOrderItem orderItem,
                                                      int currentComboItemIdx, ProductComboItem productComboItem) {
        // A missing order is created and committed in a separate transaction, so it persists even
        // if the index check below returns early.
        if (order == null) {
            realm.beginTransaction();
            order = createSalesOrder(realm, store, user, orderNo);
            realm.commitTransaction();
        }

        // Out-of-range slots return the order unchanged: with 3 slots, index 3 fails because 3 <
        // 4.
        if (orderItem.getOrderItemProducts().size() < currentComboItemIdx + 1) {
            return order;
        }

        realm.beginTransaction();

        // The slot's extra charge is set through the product's own setter before all slots are
        // summed.
        double additionalPrice = productComboItem.getAdditionalPrice();

        SalesOrderItemProduct orderItemProduct = orderItem.getOrderItemProducts().get(currentComboItemIdx);
        orderItemProduct.setProductGroupId(productComboItem.getProductGroupId());
        orderItemProduct.setProductId(productComboItem.getProductId());
        orderItemProduct.setProductVariantId(productComboItem.getProductVariantId());
        orderItemProduct.setItemName(productComboItem.getProductName());
        orderItemProduct.setItemVariantName(productComboItem.getProductVariantName());
        orderItemProduct.setQty(productComboItem.getQty());
        orderItemProduct.setItemPhotoUrl(productComboItem.getPhotoUrl());
        orderItemProduct.setAdditionalPrice(orderItemProduct,additionalPrice);

        double additionalPriceTotal = 0;

        // The sum covers every slot, including the one just changed.
        if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
            for (SalesOrderItemProduct tmpOrderItemProduct : orderItem.getOrderItemProducts()) {
                additionalPriceTotal += tmpOrderItemProduct.getAdditionalPrice(tmpOrderItemProduct);
            }
        }

        // Price is the combo sell price plus all slot extras: 25000 with extras 0, 5000 and 3000
        // gives 33000.
        orderItem.setPrice(getProductCombo(realm, orderItem.getProductComboId()).getSellPrice() + additionalPriceTotal);

        // Only a rate discount is rescaled to the new price; a fixed discount amount is kept as it
        // is.
        if (orderItem.getDiscountRate() > 0) {
            orderItem.setDiscountAmount(orderItem.getDiscountRate() *
                    (orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice())));
        }

        orderItem.setAmount((orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()))
                - orderItem.getDiscountAmount());

        // Unlike voidOrderItem, customer price, item promo price and promos are not rerun here.
        order = ResetDiscount(order); //Biar diskon ke-reset
        order = RecalculateItemDiscountVoucher(realm, store, order);
        order = RecalculateSalesOrder(realm, store, order);
        order.setModifiedBy(orderItem, user);
        order.setUpdatedAt(new Date());
        realm.commitTransaction();
        return order;
    }

    /**
     * Single add-on convenience: wraps addOn in a one-element list and delegates to the list
     * overload, which handles the transaction.
     */
    public static SalesOrder addOrUpdateOrderItemAddOns(Realm realm, Store store, User user, String orderNo,
                                                        SalesOrder order, SalesOrderItem orderItem, AddOn addOn) {
        List<AddOn> addOns = new ArrayList<>();
        addOns.add(addOn);
        return addOrUpdateOrderItemAddOns(realm, store, user, orderNo, order, orderItem, addOns);
    }
}
