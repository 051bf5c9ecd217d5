/*
 * Static helpers that write point-of-sale records into a Realm database: credit payments against a
 * sales order, income and expense entries tied to a shift, table flags for a restaurant layout,
 * sales returns with their numbering and audit log, and a recount of a shift's expected amounts
 * per payment mode. Most writing methods open and commit their own Realm transaction.
 * recalculateShiftBalanceExpectedAsync begins none and is wrapped by the Sync variant. Refunds
 * take two steps: generateFullRefund or generatePartialRefund builds a SalesReturn without
 * touching the database, then saveSalesReturn numbers it, updates the order and copies it in.
 * Several records keep free-form JSON in an extra string, which these methods parse, extend and
 * write back.
 */
package com.galnorex.pos;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.TransType;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.InExTrans;
import com.galnorex.pos.model.db.InExTransType;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.RestoLayout;
import com.galnorex.pos.model.db.RestoLayoutItem;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.model.db.ShiftBalanceAdditional;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import io.realm.RealmResults;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.joda.time.LocalDate;

public class DataAccess {

    /**
     * Maps the kind of object a TransLog entry points at to the integer stored in its object type
     * field. Only SALES_ORDER exists, stored as 1.
     */
    private enum TransLogObjectType {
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
     * Action kinds whose names are stored as text in TransLog entries. In this class, only
     * saveSalesReturn writes any of them, and only FULL_REFUND and PARTIAL_REFUND.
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
     * Records one payment toward an order in a single transaction. It creates a CreditPayment
     * keyed by a random UUID, links it to the order, adds the amount to the order's running credit
     * total and recomputes the paid flag. The caller's SalesOrder is changed in place and
     * returned. Both the payment and the order are left with posted set to false.
     */
    public static SalesOrder addCreditPayment(final Realm localDb, Store store, User user, String station, SalesOrder salesOrder,
                                              long paymentModeId, String paymentModeName, double paymentAmount, String paymentRef, String notes) {
        localDb.beginTransaction();
        NumberFormat.getInstance(Locale.getDefault());

        // The station stored on the payment is derived from the given station and the store's
        // order-number-by-suffix setting, not taken verbatim.
        String paymentStation = Helper.getStation(station, store.isOrderNoBySuffix());
        // add a credit payment
        CreditPayment creditPayment = localDb.createObject(CreditPayment.class, UUID.randomUUID().toString());
        // Store id and order number come from the order, not the Store argument, so the payment
        // always carries the keys of the order it is linked to.
        creditPayment.setStoreId(salesOrder.getStoreId());
        creditPayment.setOrderNo(salesOrder.getOrderNo());
        creditPayment.setStation(paymentStation);

        creditPayment.setCashierId(user.getId());
        creditPayment.setCashierName(user.getName());
        creditPayment.setPaymentModeId(paymentModeId);
        creditPayment.setPaymentModeName(paymentModeName);
        creditPayment.setPaymentRef(paymentRef);
        creditPayment.setPaymentAmount(paymentAmount);
        creditPayment.setPaymentDate(new Date());
        creditPayment.setNotes(notes);
        creditPayment.setPosted(false);
        creditPayment.setStatus("A");



        // update SalesOrder:
        salesOrder.getCreditPayments().add(creditPayment);
        // Running total: an order of 100,000 with 40,000 already credited and a new payment of
        // 60,000 reaches 100,000.
        salesOrder.setCreditPaymentAmount(salesOrder.getCreditPaymentAmount() + paymentAmount);
        salesOrder.setPosted(false);

        // Paid is recomputed from scratch on every payment. With the totals above, 100,000 >=
        // 100,000, so the order becomes paid. A 50,000 payment instead would leave 90,000 and paid
        // false. Overpayment also counts as paid.
        if(salesOrder.getCreditPaymentAmount() >= salesOrder.getTotalAmount()) {
            salesOrder.setPaid(true);
        }
        else {
            salesOrder.setPaid(false);
        }
        salesOrder.setUpdatedAt(new Date());


        localDb.commitTransaction();

        return salesOrder;
    }

    /**
     * Creates an income or expense entry dated today in one transaction. It optionally attaches
     * the entry to the open shift and refreshes that shift's pay-in or pay-out total, then merges
     * optional data into the entry's extra JSON. The type id, type code and name are copied from
     * transType onto the entry.
     */
    public static InExTrans addInExTrans(final Realm realm, Store store, User user, String stationCode,
                                         ShiftBalance shiftBalance, InExTransType transType, double value,
                                         String notes, boolean isFranchisorBudgeting,
                                         String franchisorBudgetingTypeId, TransType refTransType) {

        // Station is resolved before the transaction begins; only the database writes sit inside
        // it.
        String station = Helper.getStation(stationCode, store.isOrderNoBySuffix());
        realm.beginTransaction();
        InExTrans inExTrans = realm.createObject(InExTrans.class, UUID.randomUUID().toString());
        inExTrans.setStoreId(store.getId());
        inExTrans.setStation(station);
        inExTrans.setCashierId(user.getId());
        inExTrans.setCashierName(user.getName());
        // Trans date is today's local date at midnight via Joda LocalDate, while trans time keeps
        // the full current instant.
        inExTrans.setTransDate(new LocalDate().toDate());
        inExTrans.setTransTime(new Date());
        inExTrans.setTransTypeId(transType.getId());
        inExTrans.setTransTypeType(transType.getType());
        inExTrans.setTransTypeName(transType.getName());
        inExTrans.setCurrencyId(store.getCurrencyId());
        inExTrans.setCurrencySymbol(store.getCurrencySymbol());
        inExTrans.setAmount(value);
        inExTrans.setNotes(notes);

        inExTrans.setCreatedAt(new Date());

        // The entry is added to the shift's list before the shift is recalculated. A type code of
        // "I" refreshes pay-in; any other code, including "E", refreshes pay-out.
        if(shiftBalance != null) {
            inExTrans.setHasShiftBalance(true);
            shiftBalance.getInExTransactions().add(inExTrans);
            if (inExTrans.getTransTypeType().equals("I")) {
                shiftBalance.calculateCashPayInAmount();
            } else {
                shiftBalance.calculateCashPayOutAmount();
            }
        }

        // The franchisor budgeting id is recorded only when the flag is set and the type code is
        // "E". It is merged into whatever extra JSON the entry already carries.
        if(isFranchisorBudgeting && transType.getType().equals("E")) {
            JsonObject extra = InExTrans.getJsonExtra(inExTrans);
            extra.addProperty("franchisor_budgeting_type_id", franchisorBudgetingTypeId);
            inExTrans.setExtra(extra.toString());
        }

        // Attachments from the reference type are serialized with Gson into a JSON array under
        // "attachment". Extra is read again from the entry here, so a budgeting id written just
        // above is kept alongside it.
        if (refTransType != null && refTransType.getListImage() != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JsonArray jsonArray = gson.toJsonTree(refTransType.getListImage()).getAsJsonArray();
            JsonObject extra = InExTrans.getJsonExtra(inExTrans);
            extra.add("attachment",jsonArray);
            inExTrans.setExtra(extra.toString());
        }

        realm.commitTransaction();

        return inExTrans;
    }

    /**
     * Edits the notes and attachment list of an existing entry in one transaction, and marks it
     * unposted with a fresh updated time.
     */
    public static InExTrans updateInExTrans(final Realm realm, Store store, User user, ShiftBalance shiftBalance, InExTrans inExTrans, String notes, TransType type) {
        realm.beginTransaction();

        inExTrans.setNotes(notes);
        inExTrans.setPosted(false);
        inExTrans.setUpdatedAt(new Date());

        // Attachments are replaced, not merged. A non-null image list overwrites "attachment",
        // while a null type or null list removes the key if present. Extra is rewritten only when
        // something changed. For example, an entry with two attachments updated with type null
        // ends with no attachment key.
        JsonObject extra = InExTrans.getJsonExtra(inExTrans);
        if (type != null && type.getListImage() != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JsonArray jsonArray = gson.toJsonTree(type.getListImage()).getAsJsonArray();
            extra.add("attachment",jsonArray);
            inExTrans.setExtra(extra.toString());
        } else {
            if (extra.has("attachment")) {
                extra.remove("attachment");
                inExTrans.setExtra(extra.toString());
            }
        }
        realm.commitTransaction();

        return inExTrans;
    }

    /**
     * Soft-deletes an entry by setting its deleted flag instead of removing the object, then
     * refreshes the matching pay-in or pay-out total of the shift. The entry stays in the shift's
     * list; only its flags change. The deleted flag is set before the recalculation runs.
     */
    public static ShiftBalance removeInExTrans(final Realm realm, ShiftBalance shiftBalance, InExTrans inExTrans) {
        realm.beginTransaction();
        inExTrans.setDeleted(true);
        if(shiftBalance != null) {
            if (inExTrans.getTransTypeType().equals("I")) {
                shiftBalance.calculateCashPayInAmount();
            } else {
                shiftBalance.calculateCashPayOutAmount();
            }
        }
        inExTrans.setPosted(false);
        inExTrans.setUpdatedAt(new Date());
        realm.commitTransaction();

        return shiftBalance;
    }


    /**
     * Rebuilds the occupied state of every table in the layout. All tables are cleared first. Then
     * the active order's table and each held order's table are marked as having an order, with the
     * guest count and an elapsed duration written into the table's extra JSON. It does nothing and
     * opens no transaction when the layout or its item list is null.
     */
    public static RestoLayout linkHeldOrdersIntoTable(final Realm realm, RestoLayout restoLayout, SalesOrder activeOrder, SalesOrder[] heldOrders) {
        if (restoLayout != null && restoLayout.getItems() != null) {
            realm.beginTransaction();

            // Clearing first means a table whose order is no longer active or held loses its flag
            // and guest count; without this pass the old occupancy would remain.
            for (RestoLayoutItem layoutItem : restoLayout.getItems()) {
                layoutItem.setHasOrder(false);
                layoutItem.setTotalGuest(0);
            }

            // set layout item from active order:
            if (activeOrder != null && activeOrder.getTableNo() != null && activeOrder.getTableNo().length() > 0 && activeOrder.getStatus().equals("D")) {
                for (RestoLayoutItem layoutItem : restoLayout.getItems()) {
                    if (layoutItem.getName().equals(activeOrder.getTableNo())) {
                        layoutItem.setHasOrder(true);
                        layoutItem.setTotalGuest(activeOrder.getTotalGuest());
                        // get order duration:
                        JsonObject extra = new JsonObject();

                        // Existing extra JSON is kept and only its duration key is overwritten. If
                        // it does not parse as an object, it is replaced by a fresh object holding
                        // just the duration.
                        if (layoutItem.getExtra() != null && layoutItem.getExtra().length() > 0) {
                            JsonParser parser = new JsonParser();
                            try {
                                extra = parser.parse(layoutItem.getExtra()).getAsJsonObject();
                            } catch (Exception ex) {
                            }
                        }


                        extra.addProperty("duration", Helper.getHoursMinutesDiff(activeOrder.getCreatedAt(), new Date()));

                        layoutItem.setExtra(extra.toString());
                        // Stops at the first table whose name matches the order's table number.
                        break;
                    }
                }
            }


            // set layout items from held orders:
            if (heldOrders != null && heldOrders.length > 0) {
                // The outer loop runs over tables and the inner one over held orders, and the
                // break stops at the first held order naming that table. If two held orders share
                // a table, the earlier one in the array sets the guest count and duration. A held
                // order on the active order's table overwrites the active order's values, because
                // this pass runs second.
                for (RestoLayoutItem layoutItem : restoLayout.getItems()) {
                    for (SalesOrder heldOrder : heldOrders) {
                        if (heldOrder.getTableNo() != null && layoutItem.getName().equals(heldOrder.getTableNo())) {
                            layoutItem.setHasOrder(true);
                            layoutItem.setTotalGuest(heldOrder.getTotalGuest());
                            // get order duration:
                            JsonObject extra = new JsonObject();
                            if (layoutItem.getExtra() != null && layoutItem.getExtra().length() > 0) {
                                JsonParser parser = new JsonParser();
                                try {
                                    extra = parser.parse(layoutItem.getExtra()).getAsJsonObject();
                                } catch (Exception ex) {
                                }
                            }
                            // Duration is measured from the held order's creation time to now by
                            // Helper.getHoursMinutesDiff.
                            extra.addProperty("duration", Helper.getHoursMinutesDiff(heldOrder.getCreatedAt(), new Date()));
                            layoutItem.setExtra(extra.toString());

                            break;
                        }
                    }
                }
            }
            realm.commitTransaction();
        }

        return restoLayout;
    }

    /**
     * Stores the given qpon object under the "qpon" key of a table's extra JSON in one
     * transaction, keeping the other keys. Extra that does not parse as an object is replaced by
     * an object holding only qpon. A later call replaces the earlier qpon value.
     */
    public static RestoLayoutItem setQrQponInfo(final Realm localDb, RestoLayoutItem restoLayoutItem, JsonObject qpon) {
        localDb.beginTransaction();

        JsonObject oldExtra = new JsonObject();
        if (restoLayoutItem.getExtra() != null && restoLayoutItem.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                oldExtra = parser.parse(restoLayoutItem.getExtra()).getAsJsonObject();
            } catch (Exception ex) {

            }
        }
        oldExtra.add("qpon", qpon);

        restoLayoutItem.setExtra(oldExtra.toString());
        localDb.commitTransaction();
        return restoLayoutItem;
    }

    /**
     * Builds a return covering every active order item that still has unrefunded quantity, without
     * writing to the database; saveSalesReturn persists it. When nothing remains refundable, no
     * payment mode is recorded and the subtotal is set to 0.
     */
    public static SalesReturn generateFullRefund(Store store, User user, SalesOrder salesOrder, String notes, long paymentModeId, String paymentModeName) {
        SalesReturn salesReturn = instantiateSalesReturn(user, salesOrder);

        // copy items:
        for (SalesOrderItem item : salesOrder.getActiveOrderItems()) {
            // only add if remaining refundable
            if (item.getQty() > item.getRefundedQty()) {
                // addSalesReturnItem returns the updated return, which replaces the local
                // reference on each pass.
                salesReturn = addSalesReturnItem(store, salesReturn,item, notes);
            }
        }

        salesReturn.setAdditionalDescription("Others");
        salesReturn.setNotes(notes);
        // Payment mode and the refundable additional amount are recorded only when at least one
        // item was added. Recalculation runs after the additional amount is set.
        if(salesReturn.getReturnItems()!=null && salesReturn.getReturnItems().size() >0 ) {
            JsonObject jsonObject = getJsonExtraReturn(salesReturn);
            jsonObject.addProperty("payment_mode_id", paymentModeId);
            jsonObject.addProperty("payment_mode_name", paymentModeName);

            salesReturn.setExtra(jsonObject.toString());

            //refund additional:
            salesReturn.setAdditionalAmount(getRefundableAdditional(salesOrder));

            salesReturn = RecalculateSalesReturn(salesReturn);
        }
        else
            salesReturn.setSubtotalAmount(0); //reset

        return salesReturn;
    }

    /**
     * Works like generateFullRefund, but only over the order items the caller chose. Notes and the
     * "Others" description are set only when at least one item qualified, and the subtotal is not
     * reset when none did. The order's whole remaining additional amount is attached, as in a full
     * refund.
     */
    public static SalesReturn generatePartialRefund(Store store, User user, SalesOrder salesOrder, List<SalesOrderItem> salesOrderItems, String notes, long paymentModeId, String paymentModeName) {
        SalesReturn salesReturn = instantiateSalesReturn(user, salesOrder);

        // copy items:
        for (SalesOrderItem salesOrderItem : salesOrderItems) {
            // only add if remaining refundable
            if (salesOrderItem.getQty() > salesOrderItem.getRefundedQty()) {
                salesReturn = addSalesReturnItem(store, salesReturn,salesOrderItem, notes);
            }
        }
        if(salesReturn.getReturnItems()!=null && salesReturn.getReturnItems().size() >0 ) {
            JsonObject jsonObject = getJsonExtraReturn(salesReturn);
            jsonObject.addProperty("payment_mode_id", paymentModeId);
            jsonObject.addProperty("payment_mode_name", paymentModeName);

            salesReturn.setExtra(jsonObject.toString());

            salesReturn.setNotes(notes);

            // to default
            salesReturn.setAdditionalDescription("Others");
            salesReturn.setAdditionalAmount(getRefundableAdditional(salesOrder));
            salesReturn = RecalculateSalesReturn(salesReturn);
        }

        return salesReturn;
    }

    /**
     * Persists a return built by generateFullRefund or generatePartialRefund in one transaction.
     * It assigns the next return number and stamps the date, time, station and status "A". It also
     * adds each returned quantity to the matching order item, accumulates the refunded additional
     * amount in the order's extra JSON, copies the return into Realm and writes an audit TransLog
     * entry.
     */
    public static SalesReturn saveSalesReturn(final Realm localDb, Store store, User user, String station, SalesOrder salesOrder, SalesReturn salesReturn, boolean isFullRefund) {
        localDb.beginTransaction();
        // generate return no:
        StoreInfo storeInfo = getStoreInfo(localDb, store.getId());
        station = Helper.getStation(station, store.isOrderNoBySuffix());
        // The next number continues from the larger of the local StoreInfo counter and the store's
        // counter. For example, local 41 and store 45 gives 46.
        long lastReturnNo = storeInfo.getLastReturnNo();
        lastReturnNo = store.getLastReturnNo() > storeInfo.getLastReturnNo() ? store.getLastReturnNo() : lastReturnNo;
        lastReturnNo++;
        // The return number is the station, then today's date as yyMMdd, then the counter
        // zero-padded to eight digits. With station "A1" and counter 46 it reads A1, six date
        // digits, then 00000046. Nothing here resets the counter per day.
        String returnNo = String.format("%s%s%08d", station, new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date()), lastReturnNo);



        // The incremented counter is saved on the local StoreInfo in the same transaction as the
        // return that uses it.
        storeInfo.setLastReturnNo(lastReturnNo);


        salesReturn.setReturnNo(returnNo);
        salesReturn.setReturnDate(new LocalDate().toDate());
        salesReturn.setReturnTime(new Date());
        salesReturn.setStation(station);

        salesReturn.setStatus("A");


        // include tax, service charge, redeemed amount, discount
        if(isFullRefund) {
            JsonObject jsonExtra = getJsonExtraReturn(salesReturn);

            jsonExtra.addProperty("tax_rate", salesOrder.getTaxRate());
            jsonExtra.addProperty("tax_amount", salesOrder.getTaxAmount());
            jsonExtra.addProperty("service_charge_rate", salesOrder.getServiceChargeRate());
            jsonExtra.addProperty("service_charge_amount", salesOrder.getServiceChargeAmount());
            jsonExtra.addProperty("redeemed_amount", salesOrder.getRedeemedAmount());
            jsonExtra.addProperty("shipping_cost", salesOrder.getShippingCost());
            jsonExtra.addProperty("trans_fee_amount", salesOrder.getOnlineTransFeeAmount());
            JsonObject jsonDiscount = new JsonObject();
            jsonDiscount.addProperty("discount_name", salesOrder.getDiscountName());
            jsonDiscount.addProperty("discount_voucher_id", salesOrder.getDiscountVoucherId());
            jsonDiscount.addProperty("discount_voucher_code", salesOrder.getDiscountVoucherCode());
            jsonDiscount.addProperty("discount_rate", salesOrder.getDiscountRate());
            jsonDiscount.addProperty("discount_amount", salesOrder.getDiscountAmount());
            jsonExtra.add("discount", jsonDiscount);

            salesReturn.setExtra(jsonExtra.toString());
        }

        if(salesReturn.getReturnItems()!=null)
        {
            // Return items are matched to active order items by order item id. A return item with
            // no active match changes nothing.
            for (SalesReturnItem returnItem : salesReturn.getReturnItems()) {
                for (SalesOrderItem activeOrderItem : salesOrder.getActiveOrderItems()) {
                    if(returnItem.getOrderItemId().equals(activeOrderItem.getId()))
                    {
                        activeOrderItem.setRefundedQty(activeOrderItem.getRefundedQty()+returnItem.getQty());
                        break;
                    }
                }
            }
        }

        // The order's "refunded-additional" value accumulates across returns: a first return with
        // 5,000 stores 5,000, and a second with 3,000 makes 8,000. getRefundableAdditional
        // subtracts this running total.
        double additionalAmount = salesReturn.getAdditionalAmount();
        JsonObject jsonExtra = getJsonExtra(salesOrder);
        jsonExtra.addProperty("refunded-additional" ,jsonExtra.has("refunded-additional")? jsonExtra.get("refunded-additional").getAsDouble()+salesReturn.getAdditionalAmount() : additionalAmount);
        salesOrder.setExtra(jsonExtra.toString());

        // The return and its items are copied into the database. The method returns the caller's
        // instance, not the managed copy that copyToRealm produces.
        localDb.copyToRealm(salesReturn);


        // add transaction log:
        TransLog transLog = localDb.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(salesOrder.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(salesOrder.getId());
        transLog.setObjectRef(salesOrder.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        // Compares against the order's full total, not its remaining balance. A return totalling
        // at least the order total is logged as full and anything smaller as partial, so the last
        // of several partial returns is still logged as partial.
        if(salesOrder.getTotalAmount() <= salesReturn.getTotalAmount()) {
            transLog.setActionType(TransLogActionType.FULL_REFUND.name());
        }
        else
        {
            transLog.setActionType(TransLogActionType.PARTIAL_REFUND.name());
        }
        transLog.setAction(String.format("%s : %s", "Refund No.", salesReturn.getReturnNo()));
        transLog.setReason("");


        localDb.commitTransaction();

        return salesReturn;
    }

    /**
     * Returns the part of the order's total above its order amount that has not yet been refunded.
     * With total 110,000, order amount 100,000 and 4,000 already refunded, the base is 10,000 and
     * the result 6,000. Without a "refunded-additional" key, the lookup fails, the exception is
     * printed and the whole 10,000 base is returned.
     */
    public static double getRefundableAdditional(SalesOrder salesOrder)
    {
        double additionalBase = salesOrder.getTotalAmount() - salesOrder.getOrderAmount();
        double refundablePrice = 0;
        try {

            JsonObject jsonExtra = getJsonExtra(salesOrder);
            refundablePrice = jsonExtra.get("refunded-additional").getAsDouble() ;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return additionalBase;
        }
        return additionalBase - refundablePrice;
    }

    /**
     * Sets the blocked flag on one table in its own transaction and returns the same object.
     */
    public static RestoLayoutItem blockTable(final Realm localDb, RestoLayoutItem restoLayoutItem) {
        localDb.beginTransaction();
        restoLayoutItem.setBlocked(true);
        localDb.commitTransaction();

        return restoLayoutItem;
    }

    /**
     * Clears the blocked flag on one table in its own transaction and returns the same object.
     */
    public static RestoLayoutItem unblockTable(final Realm localDb, RestoLayoutItem restoLayoutItem) {
        localDb.beginTransaction();
        restoLayoutItem.setBlocked(false);
        localDb.commitTransaction();

        return restoLayoutItem;
    }

    /**
     * Recomputes the blocked flag for every active table of the store. Each table starts
     * unblocked, then is blocked if its id is in tables or its name is in otherBlockedTables. A
     * table named in neither list ends unblocked, even if it was blocked before. Returns without a
     * transaction when the query gives null.
     */
    public static void resetBlockedTables(final Realm localDb, long storeId,  List<RestoLayoutItem> tables, List<String> otherBlockedTables) {
        RealmResults<RestoLayoutItem> layoutItems = getActiveRestoLayoutItems(localDb, storeId);
        if (layoutItems == null) return;

        localDb.beginTransaction();
        for (RestoLayoutItem item : layoutItems) {

            item.setBlocked(false);
            for (RestoLayoutItem table : tables) {
                // Entries in tables match by id, while otherBlockedTables matches by table name.
                if (item.getId() == table.getId()) {
                    item.setBlocked(true);
                    break;
                }
            }


            if (otherBlockedTables != null && otherBlockedTables.size() > 0) {
                for (String other : otherBlockedTables) {
                    if (item.getName().equals(other)) {
                        item.setBlocked(true);
                        break;
                    }
                }
            }


        }
        localDb.commitTransaction();
    }

    /**
     * Wraps the recalculation in a transaction of its own.
     */
    public static ShiftBalance recalculateShiftBalanceExpectedSync(final Realm localDb, long storeId, long cashierId, ShiftBalance shiftBalance, List<PaymentMode> paymentModes) {
        localDb.beginTransaction();
        ShiftBalance sb = recalculateShiftBalanceExpectedAsync(localDb, storeId, cashierId, shiftBalance, paymentModes);
        localDb.commitTransaction();

        return sb;
    }

    /**
     * Recomputes a shift's expected amounts from the sales, credit payments, refunds and voids
     * recorded for this cashier since the shift's start time. It creates Realm objects but begins
     * no transaction, so it must run inside one. Payment mode id 1 supplies the cash sales, refund
     * and void figures. Every listed payment mode, including id 1 if listed, can also get its own
     * ShiftBalanceAdditional row.
     */
    public static ShiftBalance recalculateShiftBalanceExpectedAsync(final Realm localDb, long storeId, long cashierId, ShiftBalance shiftBalance, List<PaymentMode> paymentModes) {
        double cashSales = DataAccess.getTotalPaymentSalesByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());

        double creditPaymentAmount = DataAccess.getTotalCreditPaymentByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());

        double cashRefunds = DataAccess.getTotalPaymentRefundByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());
        double cashVoids = DataAccess.getTotalPaymentVoidByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());

        Log.i("recalShift", String.format("Cash:%s, StartTime:%s", cashSales, shiftBalance.getStartTime()));

        // initialize:
        shiftBalance.setEndTime(new Date());
        shiftBalance.setCashSalesAmount(cashSales);
        shiftBalance.setCashRefundAmount(cashRefunds);
        shiftBalance.setCashVoidAmount(cashVoids);

        // Old additional rows are removed from the shift's list and the additional expected amount
        // is zeroed before the rebuild, so repeated calls do not add the same rows twice.
        if (shiftBalance.getShiftBalanceAdditionals() != null) {
            shiftBalance.getShiftBalanceAdditionals().clear();
        }

        shiftBalance.setAdditionalExpectedAmount(0);

        double sumAdditionalAmountPaymentType = 0;

        // initialize additionals:
        if (paymentModes != null) {
            for (PaymentMode paymentMode : paymentModes) {

                double paymentSales = DataAccess.getTotalPaymentSalesByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                double creditSplitSales = DataAccess.getTotalCreditPaymentByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                double paymentRefund = DataAccess.getTotalPaymentRefundByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                double paymentVoid = DataAccess.getTotalPaymentVoidByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                // payments of mode 17 are counted under mode 16
                if(paymentMode.getId() == 16)
                {
                    paymentSales += DataAccess.getTotalPaymentSalesByCashierShift(localDb, storeId, cashierId,17, shiftBalance.getStartTime());
                    creditSplitSales += DataAccess.getTotalCreditPaymentByCashierShift(localDb, storeId, cashierId, 17, shiftBalance.getStartTime());
                    paymentRefund += DataAccess.getTotalPaymentRefundByCashierShift(localDb, storeId, cashierId, 17, shiftBalance.getStartTime());
                    paymentVoid += DataAccess.getTotalPaymentVoidByCashierShift(localDb, storeId, cashierId, 17, shiftBalance.getStartTime());
                }

                // A row is made only when sales or refunds are non-zero, so a mode with only voids
                // gets none. Expected is sales minus refunds minus voids, and actual starts equal
                // to expected. For example, sales 500,000, refund 20,000 and void 30,000 give
                // 450,000.
                if (paymentSales != 0 || paymentRefund != 0) {

                    ShiftBalanceAdditional shiftBalanceAdditional = localDb.createObject(ShiftBalanceAdditional.class, UUID.randomUUID().toString());
                    shiftBalanceAdditional.setStoreId(storeId);
                    shiftBalanceAdditional.setPaymentModeId(paymentMode.getId());
                    shiftBalanceAdditional.setPaymentModeName(paymentMode.getName());
                    shiftBalanceAdditional.setSalesAmount(paymentSales);
                    shiftBalanceAdditional.setRefundAmount(paymentRefund);
                    shiftBalanceAdditional.setVoidAmount(paymentVoid);
                    shiftBalanceAdditional.setExpectedAmount(paymentSales - paymentRefund - paymentVoid);
                    shiftBalanceAdditional.setActualAmount(shiftBalanceAdditional.getExpectedAmount());
                    shiftBalanceAdditional.setCreatedAt(new Date());
                    shiftBalanceAdditional.setExtra("");
                    // The credit payment amount is stored as hand-built JSON only when it is
                    // positive; otherwise extra stays an empty string.
                    if(creditSplitSales > 0)
                    {
                        shiftBalanceAdditional.setExtra("{\"credit_payment_amount\": "+ creditSplitSales +" }" );
                    }
                    shiftBalance.getShiftBalanceAdditionals().add(shiftBalanceAdditional);

                    // Only rows whose payment mode has type id "CT" add to the sum passed later to
                    // calculateAdditionalExpectedAmount.
                    if(paymentMode.getPaymentTypeId()!=null && paymentMode.getPaymentTypeId().equals("CT"))
                        sumAdditionalAmountPaymentType += shiftBalanceAdditional.getExpectedAmount();
                }
            }
        }


        // Shift extra is overwritten, not merged, so earlier keys are lost. It holds only the mode
        // 1 credit payment amount, and only when that amount is positive.
        shiftBalance.setExtra("");
        if(creditPaymentAmount>0)
        {
            shiftBalance.setExtra("{\"credit_payment_amount\": "+ creditPaymentAmount+" }" );
        }

        // The cash expected amount, the additional expected amount and the total are calculated in
        // this order, after every input above has been set.
        shiftBalance.calculateCashExpectedAmount();
        shiftBalance.calculateAdditionalExpectedAmount(sumAdditionalAmountPaymentType);

        shiftBalance.calculateTotalAmount();

        return shiftBalance;
    }
}
