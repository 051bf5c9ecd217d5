/*
 * Merges orders from self-order, kiosk and online channels into the local Realm store, either
 * updating an existing order or saving a new one. Each public method opens its own Realm write
 * transaction, so it must be called outside an open one. Inside the transaction it copies or
 * updates the order, rewrites notes, status, rates and the JSON "extra" string, usually calls
 * RecalculateSalesOrder, and commits. It then re-reads the stored order by id for the caller.
 * Orders whose remark contains "QPON" carry a "qpon" object inside extra, and that object drives
 * early returns, discount fields and coupon amounts.
 */
package com.galnorex.pos;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.model.qpon.OppoCoupon;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.model.qpon.QponLocalDiscount;
import com.galnorex.pos.model.qpon.QponSyncSalesOrder;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DataAccess {
    /**
     * Merges an incoming self-order copy (salesOrder) into the stored order (existOrder) and
     * returns a result code. A code of zero or more counts the items added plus one for a payment
     * mode change. -1 returns the self order untouched and -2 returns the stored order untouched.
     * Both negative codes are returned before any transaction opens, so nothing is written in
     * those cases.
     */
    public static QponSyncSalesOrder syncSalesOrderFromSelfOrder(Realm realm, Store store, User currentUser, String station, SalesOrder existOrder, SalesOrder salesOrder) {
        //0 = no update needed
        //-1 = self order returned as is
        //-2 = local order returned as is
        int isNeedToSync = 0;

        // Only the incoming order's remark is checked here. Any parse or cast failure below is
        // swallowed, which leaves isNeedToSync at 0, so the full merge runs.
        if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
            try {
                JsonObject jExtra = DataAccess.getJsonExtra(existOrder);
                JsonObject jExtraSelfOrder = DataAccess.getJsonExtra(salesOrder);

                JsonObject jQpon = jExtra.getAsJsonObject("qpon");
                JsonObject jQponSelfOrder = jExtraSelfOrder.getAsJsonObject("qpon");

                Qpon existQpon = new Gson().fromJson(jQpon, Qpon.class);
                Qpon selfOrderQpon = new Gson().fromJson(jQponSelfOrder, Qpon.class);

                // In this branch the stored qpon has no pay status yet and the self order has one.
                // Example: stored status null, self status "PAYING", neither order paid gives -1,
                // so the self order wins.
                if (existQpon != null && existQpon.getPayStatus() == null && selfOrderQpon != null && selfOrderQpon.getPayStatus() != null) {
                    if (!existOrder.isPaid() && selfOrderQpon.getPayStatus().equals("PAYING") && !salesOrder.isPaid()) {
                        isNeedToSync = -1;
                    }
                } else if (
                        existQpon != null && existQpon.getPayStatus() != null && existQpon.getPayStatus().length() == 0 &&
                        selfOrderQpon != null && selfOrderQpon.getPayStatus() != null
                ) {
                    if (!existOrder.isPaid() && selfOrderQpon.getPayStatus().equals("PAYING") && !salesOrder.isPaid()) {
                        isNeedToSync = -1;
                    }
                } else if (
                        existQpon != null && existQpon.getPayStatus() != null && selfOrderQpon != null && selfOrderQpon.getPayStatus() != null
                ) {
                    // If both sides report "PAYING" and neither is paid, the stored order is kept
                    // as it is (-2). If the stored status is anything other than "PAYING" while
                    // the self order is "PAYING" and unpaid, the self order wins (-1). Any other
                    // combination falls through to the merge.
                    if (
                            existQpon.getPayStatus().equals("PAYING") && !existOrder.isPaid() &&
                            selfOrderQpon.getPayStatus().equals("PAYING") && !salesOrder.isPaid()
                    ) {
                        return new QponSyncSalesOrder(existOrder, -2);
                    } else if (
                            !existQpon.getPayStatus().equals("PAYING") && !existOrder.isPaid() &&
                            selfOrderQpon.getPayStatus().equals("PAYING") && !salesOrder.isPaid()
                    ) {
                        isNeedToSync = -1;
                    }
                }

                // Only a negative code returns early; zero continues into the write transaction.
                if (isNeedToSync < 0) {
                    return new QponSyncSalesOrder(salesOrder, isNeedToSync);
                }
            } catch (Exception e) {
            }
        }

        // Every write from here on, including item appends, extra updates and recalculation, is
        // committed together at the end.
        realm.beginTransaction();

        int countItemChanges = 0;
        //Get if any added item
        List<SalesOrderItem> items = new ArrayList<>();
        String selfPickMode = existOrder.getPayModeQpon(existOrder);
        // Item merging is skipped entirely for self-pick orders, and for dine-in orders whose qpon
        // pay mode is "PAY_FIRST". In those cases only the extra info, payment mode and totals are
        // updated.
        if (!existOrder.isSelfPick(existOrder) && !(existOrder.isDineIn(existOrder) && selfPickMode != null && selfPickMode.equals("PAY_FIRST"))) {
            // A self-order item counts as already present if its id matches an active stored
            // item's id. It also counts if the "local_sales_order_item_id" in its extra matches
            // one. Only items from getActiveOrderItems are compared.
            for (SalesOrderItem selfOrderItem : salesOrder.getOrderItems()) {
                boolean existItemFound = false;
                if (existOrder.getActiveOrderItems() != null && existOrder.getActiveOrderItems().size() > 0) {
                    for (SalesOrderItem existOrderItem : existOrder.getActiveOrderItems()) {
                        if (selfOrderItem.getId().equals(existOrderItem.getId())) {
                            existItemFound = true;
                            break;
                        } else {
                            // This branch runs once for every stored item that does not match by
                            // id, and it re-parses the self item's extra each time. A parse error
                            // is logged and treated as no match.
                            try {
                                JsonObject jItemExtra = SalesOrderItem.getJsonExtra(selfOrderItem);

                                String localUUID = null;
                                if (jItemExtra.has("local_sales_order_item_id") && !jItemExtra.get("local_sales_order_item_id").isJsonNull()) {
                                    localUUID = jItemExtra.get("local_sales_order_item_id").getAsString();
                                    Log.i("QPON", "extra uuid: " + localUUID);
                                }

                                if (localUUID != null && localUUID.length() > 0) {
                                    if (localUUID.equals(existOrderItem.getId())) {
                                        existItemFound = true;
                                        break;
                                    }
                                }
                            } catch (Exception itemExtraEx) {
                                Log.i("QPON", "err sync: " + itemExtraEx.getMessage());
                            }
                        }
                    }
                }
                // Unmatched items are collected once per id, so a self order that lists the same
                // id twice adds it only once. Each item added raises countItemChanges by one.
                if (!existItemFound) {
                    boolean existInAddListItem = false;
                    if (items.size() > 0) {
                        for (SalesOrderItem salesOrderItem : items) {
                            if (salesOrderItem.getId().equals(selfOrderItem.getId())) {
                                existInAddListItem = true;
                                break;
                            }
                        }
                    }

                    if (!existInAddListItem) {
                        items.add(selfOrderItem);

                        countItemChanges += 1;
                    }
                }
            }
        }

        //Add item from self order
        if (items.size() > 0) {
            // New items are stamped with the current time and appended to the stored order's item
            // list.
            for (SalesOrderItem item : items) {
                item.setCreatedAt(new Date());

                existOrder.getOrderItems().add(item);
            }
        }

        //Update extra info
        if (existOrder.getRemark() != null && existOrder.getRemark().length() > 0 && existOrder.getRemark().contains("QPON")) {
            try {
                JsonObject jExtra = DataAccess.getJsonExtra(existOrder);
                JsonObject jExtraSelfOrder = DataAccess.getJsonExtra(salesOrder);

                if (jExtraSelfOrder.has("qpon") && !jExtraSelfOrder.get("qpon").isJsonNull()) {
                    jExtra.add("qpon", jExtraSelfOrder.getAsJsonObject("qpon"));
                }

                existOrder.setExtra(jExtra.toString());
            } catch (Exception e) {
            }
        }

        //qpon coupons
        if (existOrder.getRemark() != null && existOrder.getRemark().length() > 0 && existOrder.getRemark().contains("QPON")) {
            try {
                JsonObject jExtra = DataAccess.getJsonExtra(existOrder);

                if (jExtra.has("qpon") && !jExtra.get("qpon").isJsonNull()) {
                    JsonObject jQpon = jExtra.getAsJsonObject("qpon");

                    Qpon existQpon = new Gson().fromJson(jQpon, Qpon.class);

                    if (existQpon != null && existQpon.getOppoCoupons() != null && existQpon.getOppoCoupons().size() > 0) {
                        for (OppoCoupon coupon : existQpon.getOppoCoupons()) {
                            if (coupon.getCouponAmountApplied() != null) {
                                coupon.getCouponAmountApplied().longValue();
                                continue;
                            }
                            if (coupon.getCouponAmount() > 0) {
                                coupon.getCouponAmount();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        SalesOrder newSalesOrder = existOrder;

        // Discounts are rebuilt only when items were added and the total amount has fallen below
        // the discount amount. Example: total 40,000 with discount 50,000 triggers it, but total
        // 60,000 does not. Each step takes the previous step's result, so the order matters: reset
        // the discount, then customer price, then item promos, then order promos.
        if (countItemChanges > 0 && existOrder.getTotalAmount() < existOrder.getDiscountAmount()) {
            //Ulang promo
            newSalesOrder = ResetDiscount(existOrder);
            newSalesOrder = RecalculateCustomerPrice(realm, newSalesOrder);
            newSalesOrder = RecalculateItemPromoPrice(realm, store, newSalesOrder);
            newSalesOrder = RecalculatePromos(realm, store, newSalesOrder);
        }

        // The self order's payment mode always wins. A change adds one to countItemChanges, so
        // callers get a positive count even when no items were added.
        if (newSalesOrder.getPaymentModeId() != salesOrder.getPaymentModeId()) {
            newSalesOrder.setPaymentModeId(salesOrder.getPaymentModeId());
            newSalesOrder.setPaymentModeName(salesOrder.getPaymentModeName());

            countItemChanges += 1;
        }

        //Update sales order match with self order
        newSalesOrder = DataAccess.RecalculateSalesOrder(realm, store, newSalesOrder);
        newSalesOrder.setUpdatedAt(new Date());

        realm.commitTransaction();

        // The order is re-read by id after the commit, so the caller gets the stored instance
        // rather than the working reference.
        SalesOrder insertedOrder = DataAccess.getSalesOrderById(realm, newSalesOrder.getId());

        return new QponSyncSalesOrder(insertedOrder, countItemChanges);
    }

    /**
     * Saves a new self order as unpaid with status "D". It folds the order number into the notes,
     * records self_order_no and the transaction fee in extra, and for QPON orders applies the tax,
     * service and discount values carried in extra. It then clears the order number and
     * recalculates the totals.
     */
    public static SalesOrder saveSalesOrderFromSelfOrder(Realm realm, Store store, User currentUser, String station, SalesOrder salesOrder) {
        realm.beginTransaction();

        salesOrder = realm.copyToRealmOrUpdate(salesOrder);
        // Notes become the order number followed by the original notes on a new line. Example:
        // orderNo "A12" and notes "no ice" give "A12\nno ice", while empty notes give just "A12".
        // For QPON orders whose notes already contain "A12", the notes are kept so the number is
        // not doubled.
        String remark = salesOrder.getOrderNo();
        if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
            if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0 && salesOrder.getNotes().contains(remark)) {
                    remark = salesOrder.getNotes();
                } else {
                    remark = String.format("%s\n%s", salesOrder.getOrderNo(), salesOrder.getNotes());
                }
            } else {
                remark = String.format("%s\n%s", salesOrder.getOrderNo(), salesOrder.getNotes());
            }
        }
        salesOrder.setNotes(remark);

        salesOrder.setPaid(false);
        salesOrder.setStatus("D");

        JsonObject j = new JsonObject();
        // If extra is missing, unparseable or not a JSON object, j stays an empty object. Writing
        // it back then drops the old extra keys.
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser p = new JsonParser();
            try {
                j = (JsonObject) p.parse(salesOrder.getExtra());
            } catch (Exception e) {
            }
        }

        // self_order_no is written only when it is missing, null or empty, so an earlier value
        // survives. trans_fee_amount is always overwritten.
        if (!j.has("self_order_no") || (j.has("self_order_no") && (j.get("self_order_no").isJsonNull() || (!j.get("self_order_no").isJsonNull() && j.get("self_order_no").getAsString().length() == 0)))) {
            j.addProperty("self_order_no", salesOrder.getOrderNo());
        }

        j.addProperty("trans_fee_amount", salesOrder.getOnlineTransFeeAmount());
        salesOrder.setExtra(j.toString());

        Log.i("self_order_no", salesOrder.getExtra());

        // jExtra is re-read here, so it already includes self_order_no and trans_fee_amount.
        if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
            JsonObject jExtra = DataAccess.getJsonExtra(salesOrder);

            if (jExtra.has("tax_rate") && !jExtra.get("tax_rate").isJsonNull()) {
                salesOrder.setTaxRate(jExtra.get("tax_rate").getAsDouble());
            }
            if (jExtra.has("service_charge_rate") && !jExtra.get("service_charge_rate").isJsonNull()) {
                salesOrder.setServiceChargeRate(jExtra.get("service_charge_rate").getAsDouble());
            }
            // A positive discount rate sets the amount as rate times order amount. Example: rate
            // 0.1 on an order amount of 200,000 gives 20,000. Otherwise the fixed discount amount
            // is used. A positive voucher id then overrides both with the fixed amount and the
            // voucher's id, code and name.
            if (jExtra.has("local_discount") && !jExtra.get("local_discount").isJsonNull()) {
                QponLocalDiscount localDiscount = new Gson().fromJson(jExtra.get("local_discount").getAsJsonObject(), QponLocalDiscount.class);

                if (localDiscount.getDiscountRate() > 0) {
                    salesOrder.setDiscountRate(localDiscount.getDiscountRate());
                    salesOrder.setDiscountAmount(localDiscount.getDiscountRate() * salesOrder.getOrderAmount());
                } else {
                    salesOrder.setDiscountRate(0d);
                    salesOrder.setDiscountAmount(localDiscount.getDiscountAmount());
                }

                if (localDiscount.getDiscountVoucherId() > 0) {
                    salesOrder.setDiscountRate(0d);
                    salesOrder.setDiscountAmount(localDiscount.getDiscountAmount());

                    salesOrder.setDiscountVoucherId(localDiscount.getDiscountVoucherId());
                    salesOrder.setDiscountVoucherCode(localDiscount.getDiscountVoucherCode());
                    salesOrder.setDiscountName(localDiscount.getDiscountName());
                }
            }

            // The rates and discount that were finally applied are written back into extra, so
            // extra mirrors the order fields even when extra held no local_discount.
            jExtra.addProperty("tax_rate", salesOrder.getTaxRate());
            jExtra.addProperty("service_charge_rate", salesOrder.getServiceChargeRate());

            JsonObject jLocalDiscount = new JsonObject();
            jLocalDiscount.addProperty("discount_name", salesOrder.getDiscountName());
            jLocalDiscount.addProperty("discount_voucher_id", salesOrder.getDiscountVoucherId());
            jLocalDiscount.addProperty("discount_voucher_code", salesOrder.getDiscountVoucherCode());
            jLocalDiscount.addProperty("discount_rate", salesOrder.getDiscountRate());
            jLocalDiscount.addProperty("discount_amount", salesOrder.getDiscountAmount());
            jExtra.add("local_discount", jLocalDiscount);

            salesOrder.setExtra(jExtra.toString());
        }

        // The order number is cleared only after it has been copied into notes and self_order_no.
        salesOrder.setOrderNo("");
        salesOrder.setPostedAt(new Date());

        // Recalculation runs after the QPON tax, service and discount overrides, so totals reflect
        // them.
        salesOrder = DataAccess.RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());

        realm.commitTransaction();

        return DataAccess.getSalesOrderById(realm, salesOrder.getId());
    }

    /**
     * Saves a self order as already paid and posted, with status "A" and the payment date taken
     * from the order time. Unlike saveSalesOrderFromSelfOrder, it always prefixes the notes with
     * the order number. It also always overwrites self_order_no and never calls
     * RecalculateSalesOrder, so the totals are stored as received.
     */
    public static SalesOrder saveSalesOrderFromSelfOrderGF(Realm realm, Store store, User currentUser, String station, SalesOrder salesOrder) {
        realm.beginTransaction();

        salesOrder = realm.copyToRealmOrUpdate(salesOrder);
        String remark = salesOrder.getOrderNo();
        if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
            remark = String.format("%s\n%s", salesOrder.getOrderNo(), salesOrder.getNotes());
        }
        salesOrder.setNotes(remark);

        salesOrder.setPaid(true);
        salesOrder.setPaymentDate(salesOrder.getOrderTime());
        salesOrder.setPosted(true);
        salesOrder.setStatus("A");

        // For payment mode ids 16, 17 or 29, QPON remarks, or open API client "wappin", the
        // payment date becomes now and the current user is recorded as both server and cashier.
        // currentUser must be non-null on this path.
        if (
                salesOrder.getPaymentModeId() == 16 ||
                        salesOrder.getPaymentModeId() == 17 ||
                        salesOrder.getPaymentModeId() == 29 ||
                        (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) ||
                        salesOrder.isOpenApiClient("wappin")
        ) {
            salesOrder.setPaymentDate(new Date());
            salesOrder.setServeById(currentUser.getId());
            salesOrder.setServeByName(currentUser.getName());
            salesOrder.setCashierId(currentUser.getId());
            salesOrder.setCashierName(currentUser.getName());
        }

        JsonObject j = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser p = new JsonParser();
            try {
                j = (JsonObject) p.parse(salesOrder.getExtra());
            } catch (Exception e) {
            }
        }

        j.addProperty("self_order_no", salesOrder.getOrderNo());
        salesOrder.setExtra(j.toString());

        // For QPON orders, the order number is replaced by extra's "sales_order_no" when that is
        // non-empty. A failure after that point keeps the new number but skips the coupon update,
        // because the exception is swallowed.
        if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
            try {
                JsonObject jExtra = DataAccess.getJsonExtra(salesOrder);

                //update order no from local sales order no
                if (jExtra.has("sales_order_no") && !jExtra.get("sales_order_no").isJsonNull()) {
                    String localOrderNo = jExtra.get("sales_order_no").getAsString();

                    if (localOrderNo != null && localOrderNo.length() > 0) {
                        salesOrder.setOrderNo(localOrderNo);
                    }
                }

                //update coupon amount for free pro local pos product
                if (jExtra.has("qpon") && !jExtra.get("qpon").isJsonNull()) {
                    JsonObject jQpon = jExtra.getAsJsonObject("qpon");

                    if (jQpon.has("oppoCouponList") && !jQpon.get("oppoCouponList").getAsJsonArray().isJsonNull() && jQpon.get("oppoCouponList").getAsJsonArray().size() > 0) {
                        JsonArray jOppoCouponList = jQpon.get("oppoCouponList").getAsJsonArray();

                        // Each coupon with a positive couponAmount gets couponAmountApplied set to
                        // the same value. Example: couponAmount 15000 gives couponAmountApplied
                        // 15000, while a coupon of 0 is left without it.
                        for (int ic = 0; ic < jOppoCouponList.size(); ic++) {
                            JsonObject jCoupon = jOppoCouponList.get(ic).getAsJsonObject();
                            if (jCoupon.has("couponAmount") && !jCoupon.get("couponAmount").isJsonNull() && jCoupon.get("couponAmount").getAsLong() > 0) {
                                jCoupon.addProperty("couponAmountApplied", jCoupon.get("couponAmount").getAsLong());
                            }
                        }
                    }
                }

                salesOrder.setExtra(jExtra.toString());
            } catch (Exception e) {
            }
        }

        salesOrder.setPostedAt(new Date());
        salesOrder.setUpdatedAt(new Date());

        realm.commitTransaction();

        return DataAccess.getSalesOrderById(realm, salesOrder.getId());
    }

    /**
     * Finds the stored order with the same store id and order number and replaces its extra with
     * the incoming extra plus self_order_no. If the incoming extra cannot be parsed, the stored
     * extra becomes only {"self_order_no": ...}. It then copies the incoming order into Realm and
     * returns the object that was passed in, not the result of the copy.
     */
    public static SalesOrder updateExtraInfo(Realm realm, Store store, User currentUser, String station, SalesOrder salesOrder) {
        realm.beginTransaction();

        Date currDate = new Date();

        SalesOrder selfOrder = DataAccess.getSalesOrderByOrderNo(realm, salesOrder.getStoreId(), salesOrder.getOrderNo());
        if (selfOrder != null) {
            JsonObject j = new JsonObject();
            if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
                JsonParser p = new JsonParser();
                try {
                    j = (JsonObject) p.parse(salesOrder.getExtra());
                } catch (Exception e) {
                }
            }
            j.addProperty("self_order_no", salesOrder.getOrderNo()); // store the self order number
            selfOrder.setExtra(j.toString());

            selfOrder.setUpdatedAt(currDate);
        }

        salesOrder.setUpdatedAt(currDate);
        realm.copyToRealmOrUpdate(salesOrder);

        return salesOrder;
    }

    /**
     * Saves a kiosk order and sets its service charge and tax rates from the store before
     * recalculating totals. The "TAKE-AWAY" match is an exact, case-sensitive equals on the
     * remark.
     */
    public static SalesOrder saveSalesOrderFromKiosk(Realm realm, Store store, User currentUser, String station, SalesOrder salesOrder) {
        realm.beginTransaction();

        salesOrder = realm.copyToRealmOrUpdate(salesOrder);

        salesOrder.setServiceChargeRate(store.getServiceChargeRate());
        if (salesOrder.getRemark() != null && salesOrder.getRemark().equals("TAKE-AWAY") && store.isTakeAwayNoServiceCharge()) {
            salesOrder.setServiceChargeRate(0d);
        }

        // Tax is set from the store only when store prices exclude tax; otherwise the incoming tax
        // rate is kept. The take-away rule below zeroes tax either way.
        if (!store.isPriceTaxIncluded()) {
            salesOrder.setTaxRate(store.getTaxRate());
        }
        if (salesOrder.getRemark() != null && salesOrder.getRemark().equals("TAKE-AWAY") && store.isTakeAwayNoTax()) {
            salesOrder.setTaxRate(0d);
        }

        salesOrder = DataAccess.RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());

        realm.commitTransaction();

        return DataAccess.getSalesOrderById(realm, salesOrder.getId());
    }

    /**
     * Voids any stored order with the same store id and order number, marks its credit payments
     * "Y" and logs the void in a TransLog. It then saves the incoming order as a new record with
     * fresh UUIDs, so the voided record is never overwritten. The incoming status must be
     * non-null, because equals is called on it.
     */
    public static SalesOrder saveSalesOrderFromOnline(Realm realm, Store store, User currentUser, String station, SalesOrder salesOrder) {
        NumberFormat rpFormat = NumberFormat.getInstance(Locale.getDefault());

        realm.beginTransaction();

        // Check if the order exists, and void the existing one
        SalesOrder existingOrder = DataAccess.getSalesOrderByOrderNo(realm, salesOrder.getStoreId(), salesOrder.getOrderNo());
        if (existingOrder != null) {
            existingOrder.setStatus("Y"); // status == "Y" when order has been void
            existingOrder.setPosted(true);
            existingOrder.setNotes("Updated from Online Order");
            existingOrder.setUpdatedAt(new Date());

            if (existingOrder.getCreditPayments() != null) {
                for (CreditPayment creditPayment : existingOrder.getCreditPayments()) {
                    creditPayment.setStatus("Y");
                }
            }

            TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
            transLog.setStoreId(existingOrder.getStoreId());
            transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
            transLog.setObjectId(existingOrder.getId());
            transLog.setObjectRef(existingOrder.getOrderNo());
            transLog.setActionById(currentUser.getId());
            transLog.setActionByName(currentUser.getName());
            transLog.setActionType(TransLogActionType.VOID_ORDER.name());
            // The log text uses the default locale's number format. Example: in an English locale,
            // a total of 150000 with 3 active item units logs "150,000 -> 3 items".
            transLog.setAction(String.format("%s -> %s items", rpFormat.format(existingOrder.getTotalAmount()), rpFormat.format(existingOrder.getActiveOrderItems().sum("qty"))));
            transLog.setReason("Updated from Online Order");
        }

        salesOrder.setId(UUID.randomUUID().toString());
        if (!salesOrder.getStatus().equals("X")) {
            salesOrder.setStatus("A");
        }
        salesOrder.setPosted(true);
        salesOrder.setUpdatedAt(new Date());

        // Every item, item product and add-on gets a new id so the copy does not collide with rows
        // belonging to the voided order.
        for (SalesOrderItem item : salesOrder.getOrderItems()) {
            item.setId(UUID.randomUUID().toString());

            for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                product.setId(UUID.randomUUID().toString());
            }
            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                addOn.setId(UUID.randomUUID().toString());
            }
        }

        // When credit payments exist, they get new ids and the order keeps its received date, time
        // and station. Otherwise the date and time are reset to now and the station is rebuilt
        // with Helper.getStation.
        if (salesOrder.getCreditPayments() != null && salesOrder.getCreditPayments().size() > 0) {
            for (CreditPayment creditPayment : salesOrder.getCreditPayments()) {
                creditPayment.setId(UUID.randomUUID().toString());
            }
        } else {
            String newStation = Helper.getStation(station, store.isOrderNoBySuffix());

            salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));
            salesOrder.setOrderTime(new Date());
            salesOrder.setStation(newStation);
        }

        // Because every id was regenerated, this copy inserts new rows rather than updating
        // existing ones.
        salesOrder = realm.copyToRealmOrUpdate(salesOrder);

        realm.commitTransaction();

        return DataAccess.getSalesOrderById(realm, salesOrder.getId());
    }

    /**
     * The int value, not the name, is what gets stored in TransLog's object type; SALES_ORDER is
     * stored as 1.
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
     * TransLog stores name() of these constants as the action type, so renaming a constant changes
     * the value written for new logs.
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
        EDC_LOG,
    }
}
