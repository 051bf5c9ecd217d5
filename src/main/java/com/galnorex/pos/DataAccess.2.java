/*
 * Runs Realm queries for a point-of-sale store and returns live result sets or single records for
 * returns, shift balances, income/expense transactions, sales orders, transaction logs, product
 * combos, customer types and printers. Every method is static and stateless, and works only
 * through the Realm instance the caller passes in. Most queries narrow step by step with
 * findAll().where(), so each later condition is applied to the rows left by the earlier ones,
 * which together act as a logical AND. Single-record lookups return null when nothing matches.
 */
package com.galnorex.pos;

import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.CustomerType;
import com.galnorex.pos.model.db.InExTrans;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.model.db.TransLog;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Realm query helpers that fetch and filter returns, shifts, in-out transactions, orders, logs, combos and printers.
 */
public class DataAccess {

    /**
     * Returns SalesReturn rows for the store that have posted false and status "A", sorted by
     * postedAt and then returnNo, both ascending. When includeFailed is true the postedFailed flag
     * is not checked, so returns whose earlier posting failed come back with the rest. When it is
     * false only rows with postedFailed false are kept.
     */
    public static RealmResults<SalesReturn> getUnpostedConfirmedReturns(Realm realm, long storeId, boolean includeFailed) {
        if (includeFailed) {
            return realm
                    .where(SalesReturn.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .equalTo("posted", false)
                    .findAll()
                    .where()
                    .equalTo("status", "A")
                    .findAll()
                    .sort(new String[] {"postedAt", "returnNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
        } else {
            // Same chain as the branch above, plus a postedFailed == false step before the status
            // check. The order of the AND steps does not change which rows are returned.
            return realm
                    .where(SalesReturn.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .equalTo("posted", false)
                    .findAll()
                    .where()
                    .equalTo("postedFailed", false)
                    .findAll()
                    .where()
                    .equalTo("status", "A")
                    .findAll()
                    .sort(new String[] {"postedAt", "returnNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
        }
    }

    /**
     * Selects unposted, status "A" returns that are flagged postedFailed and whose postedAt is
     * more than ten minutes in the past. Sorting is the same as in getUnpostedConfirmedReturns.
     */
    public static RealmResults<SalesReturn> getFailedUnpostedConfirmedReturns(Realm realm, long storeId) {

        // The cutoff is built from the device clock. For example, if it is now minute 30, the
        // cutoff is minute 20, so a failed return stamped at minute 25 is left out until minute 35
        // has passed.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MINUTE, -10);

        return realm
                .where(SalesReturn.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("posted", false)
                .findAll()
                .where()
                .equalTo("postedFailed", true)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .where()
                .lessThan("postedAt", cal.getTime())
                .findAll()
                .sort(new String[] {"postedAt", "returnNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Lists the store's ShiftBalance rows with status "A" and posted false, oldest first: by
     * shiftDate, and by startTime within the same date.
     */
    public static RealmResults<ShiftBalance> getUnpostedShiftBalances(Realm realm, long storeId) {
        return realm
                .where(ShiftBalance.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .where()
                .equalTo("posted", false)
                .findAll()
                .sort(new String[] {"shiftDate", "startTime"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Lists every InExTrans row for the store with posted false, with no status filter, sorted by
     * transDate and then transTime ascending.
     */
    public static RealmResults<InExTrans> getUnpostedInExtransactions(Realm realm, long storeId) {
        return realm
                .where(InExTrans.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("posted", false)
                .findAll()
                .sort(new String[] {"transDate", "transTime"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Builds one of four queries over the store's SalesOrder rows for a single orderDate. A
     * paymentModeId of 0 turns off the payment-mode filter. A null or empty filterText turns off
     * text matching. Orders must have status "A", "X" or "Y". Results are sorted by status and
     * posted ascending, and then by orderNo in the direction the caller passes as sort.
     */
    public static RealmResults<SalesOrder> getConfirmedOrdersByDate(Realm realm, long storeId, Date orderDate, long paymentModeId, String filterText, Sort sort) {

        // Zero is the "all payment modes" case. Any other value, negative ones included, is
        // compared exactly against paymentModeId.
        if (paymentModeId == 0) {
            // The length check keeps an empty string from reaching contains(), which would
            // otherwise turn the text group into a match on every row.
            if (filterText != null && filterText.length() > 0) {
                // The text group matches when filterText appears anywhere, ignoring case, in
                // orderNo, customerCode or customerName. For example, "ab" matches an orderNo
                // containing "AB". This group is ANDed with the status group that follows it.
                return realm
                        .where(SalesOrder.class)
                        .equalTo("storeId", storeId)
                        .findAll()
                        .where()
                        .equalTo("orderDate", orderDate)
                        .beginGroup()
                        .contains("orderNo", filterText, Case.INSENSITIVE)
                        .or()
                        .contains("customerCode", filterText, Case.INSENSITIVE)
                        .or()
                        .contains("customerName", filterText, Case.INSENSITIVE)
                        .endGroup()
                        .beginGroup()
                        .equalTo("status", "A")
                        .or()
                        .equalTo("status", "X")
                        .or()
                        .equalTo("status", "Y")
                        .endGroup()
                        .findAll()
                        .sort(new String[] {"status", "posted", "orderNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING, sort});
            } else {
                // No text filter here: only the store, the date and the three allowed statuses
                // apply.
                return realm
                        .where(SalesOrder.class)
                        .equalTo("storeId", storeId)
                        .findAll()
                        .where()
                        .equalTo("orderDate", orderDate)
                        .beginGroup()
                        .equalTo("status", "A")
                        .or()
                        .equalTo("status", "X")
                        .or()
                        .equalTo("status", "Y")
                        .endGroup()
                        .findAll()
                        .sort(new String[] {"status", "posted", "orderNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING, sort});
            }
        } else {
            // Branch with both filters active. paymentModeId is applied as its own findAll() step
            // before the date, text and status conditions.
            if (filterText != null && filterText.length() > 0) {
                return realm
                        .where(SalesOrder.class)
                        .equalTo("storeId", storeId)
                        .findAll()
                        .where()
                        .equalTo("paymentModeId", paymentModeId)
                        .findAll()
                        .where()
                        .equalTo("orderDate", orderDate)
                        .beginGroup()
                        .contains("orderNo", filterText, Case.INSENSITIVE)
                        .or()
                        .contains("customerCode", filterText, Case.INSENSITIVE)
                        .or()
                        .contains("customerName", filterText, Case.INSENSITIVE)
                        .endGroup()
                        .beginGroup()
                        .equalTo("status", "A")
                        .or()
                        .equalTo("status", "X")
                        .or()
                        .equalTo("status", "Y")
                        .endGroup()
                        .findAll()
                        .sort(new String[] {"status", "posted", "orderNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING, sort});
            } else {
                // Payment mode, date and status filters without text matching.
                return realm
                        .where(SalesOrder.class)
                        .equalTo("storeId", storeId)
                        .findAll()
                        .where()
                        .equalTo("paymentModeId", paymentModeId)
                        .findAll()
                        .where()
                        .equalTo("orderDate", orderDate)
                        .beginGroup()
                        .equalTo("status", "A")
                        .or()
                        .equalTo("status", "X")
                        .or()
                        .equalTo("status", "Y")
                        .endGroup()
                        .findAll()
                        .sort(new String[] {"status", "posted", "orderNo"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING, sort});
            }
        }
    }

    /**
     * Returns a customer's SalesOrder rows with status "A", sorted by orderNo ascending. There is
     * no store filter, so orders from every store are included.
     */
    public static RealmResults<SalesOrder> getConfirmedOrdersByCustomer(Realm realm, long customerId) {
        return realm
                .where(SalesOrder.class)
                .equalTo("customerId", customerId)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("orderNo");
    }

    /**
     * Looks up a SalesOrder by its string id. Returns null when no row has that id.
     */
    public static SalesOrder getSalesOrderById(Realm realm, String id) {
        return realm
                .where(SalesOrder.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Looks up a SalesOrderItem by its string id. Returns null when nothing matches.
     */
    public static SalesOrderItem getSalesOrderItemById(Realm realm, String id) {
        return realm
                .where(SalesOrderItem.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Looks up a SalesReturn by its string id. Returns null when nothing matches.
     */
    public static SalesReturn getSalesReturnById(Realm realm, String id) {
        return realm
                .where(SalesReturn.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Finds a status "A" order in the store with this exact orderNo. If more than one matches,
     * findFirst() picks the first one in the result's order, because no sort is applied. Returns
     * null when none match.
     */
    public static SalesOrder getSalesOrderByOrderNo(Realm realm, long storeId, String orderNo) {
        return realm
                .where(SalesOrder.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("orderNo", orderNo)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findFirst();
    }

    /**
     * Returns the numeric suffix of the highest-sorting order number for today's prefix. The
     * prefix is docCode followed by the current date as yyMMdd. Returns 0 when the store has no
     * order with that prefix.
     */
    public static long getLastSalesOrderNo(Realm realm, long storeId, String docCode, long orderNo) {
        long lastNo = 0;
        // The date comes from the device clock and the default locale. An order made just after
        // midnight therefore gets a new prefix, and the search restarts from 0.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        Date orderDate = new Date();
        String fullDocCode = String.format("%s%s", docCode, sdFormat.format(orderDate));
        // Sorting is by orderNo as a string in descending order, so first(null) gives the order
        // number that sorts last lexically with this prefix, or null if the result is empty.
        SalesOrder lastOrder = realm
                .where(SalesOrder.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .beginsWith("orderNo", fullDocCode)
                .findAll()
                .sort("orderNo", Sort.DESCENDING)
                .first(null);
        if (lastOrder == null) {
            lastNo = 0;
        } else {
            try {
                // The number is read from the characters after the first ten. That is the prefix
                // length when docCode has four characters, because the date part always has six.
                // For example, a ten-character prefix followed by "0042" parses to 42. The int
                // from parseInt is widened to long.
                lastNo = Integer.parseInt(lastOrder.getOrderNo().substring(10));
            } catch (NumberFormatException ex) {
                // If the suffix is not an integer, the caller's orderNo argument is returned
                // unchanged.
                lastNo = orderNo;
            }
        }
        return lastNo;
    }

    /**
     * Returns the store's status "A" orders for one orderDate, sorted by orderNo ascending.
     * orderDate must equal the stored value exactly.
     */
    public static RealmResults<SalesOrder> getSalesOrdersByDate(Realm realm, long storeId, Date orderDate) {
        return realm
                .where(SalesOrder.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("orderDate", orderDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("orderNo");
    }

    /**
     * Same as getSalesOrdersByDate, but keeps only orders linked to at least one item whose
     * productGroupId equals pgId. In Realm, a query through the orderItems list matches when any
     * element matches. An order is returned once, however many of its items match.
     */
    public static RealmResults<SalesOrder> getSalesOrdersByDateAndProductGroupId(Realm realm, long storeId, Date orderDate, long pgId) {
        return realm
                .where(SalesOrder.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("orderDate", orderDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .where()
                .equalTo("orderItems.productGroupId", pgId)
                .findAll()
                .sort("orderNo");
    }

    /**
     * Returns the store's status "A" orders whose paymentDate falls in the inclusive range
     * fromDate to toDate, sorted by orderNo. If fromDate is after toDate, the result is empty.
     */
    public static RealmResults<SalesOrder> getSalesOrdersByPaymentDates(Realm realm, long storeId, Date fromDate, Date toDate) {
        return realm
                .where(SalesOrder.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .greaterThanOrEqualTo("paymentDate", fromDate)
                .findAll()
                .where()
                .lessThanOrEqualTo("paymentDate", toDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("orderNo");
    }

    /**
     * Same inclusive paymentDate range as getSalesOrdersByPaymentDates, restricted to orders with
     * the given cashierId.
     */
    public static RealmResults<SalesOrder> getSalesOrdersByUserPaymentDates(Realm realm, long storeId, long cashierId, Date fromDate, Date toDate) {
        return realm
                .where(SalesOrder.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("cashierId", cashierId)
                .findAll()
                .where()
                .greaterThanOrEqualTo("paymentDate", fromDate)
                .findAll()
                .where()
                .lessThanOrEqualTo("paymentDate", toDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("orderNo");
    }

    /**
     * Returns status "A" returns for the store and cashier whose returnTime lies in the inclusive
     * range fromDate to toDate, sorted by returnNo ascending.
     */
    public static RealmResults<SalesReturn> getSalesReturnsByUserReturnTimes(Realm realm, long storeId, long cashierId, Date fromDate, Date toDate) {
        return realm
                .where(SalesReturn.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("cashierId", cashierId)
                .findAll()
                .where()
                .greaterThanOrEqualTo("returnTime", fromDate)
                .findAll()
                .where()
                .lessThanOrEqualTo("returnTime", toDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("returnNo");
    }

    /**
     * Same inclusive returnTime range and status "A" filter as the cashier variant, across all
     * cashiers in the store.
     */
    public static RealmResults<SalesReturn> getSalesReturnsByReturnTimes(Realm realm, long storeId, Date fromDate, Date toDate) {
        return realm
                .where(SalesReturn.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .greaterThanOrEqualTo("returnTime", fromDate)
                .findAll()
                .where()
                .lessThanOrEqualTo("returnTime", toDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("returnNo");
    }

    /**
     * Returns the store's status "A" returns whose returnDate equals orderDate exactly, ordered by
     * returnNo in the caller's sort direction.
     */
    public static RealmResults<SalesReturn> getSalesReturnsByDate(Realm realm, long storeId, Date orderDate, Sort sort) {
        return realm
                .where(SalesReturn.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("returnDate", orderDate)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("returnNo", sort);
    }

    /**
     * Returns a customer's status "A" returns from every store, sorted by returnNo ascending.
     */
    public static RealmResults<SalesReturn> getSalesReturnsByCustomer(Realm realm, long customerId) {
        return realm
                .where(SalesReturn.class)
                .equalTo("customerId", customerId)
                .findAll()
                .where()
                .equalTo("status", "A")
                .findAll()
                .sort("returnNo");
    }

    /**
     * Returns the store's TransLog rows with objectType 1 whose actionTime lies in the inclusive
     * range fromDate to toDate, oldest first. A null or empty actionTypes array means every
     * actionType is accepted.
     */
    public static RealmResults<TransLog> getTransLogsByDates(Realm realm, long storeId, String[] actionTypes, Date fromDate, Date toDate) {
        // This check keeps an empty array from reaching in(), so the empty case takes the
        // unfiltered branch below.
        if (actionTypes != null && actionTypes.length > 0) {
            // in() keeps a row when its actionType equals any element of actionTypes. Duplicates
            // in the array have no effect.
            return realm
                    .where(TransLog.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .greaterThanOrEqualTo("actionTime", fromDate)
                    .findAll()
                    .where()
                    .lessThanOrEqualTo("actionTime", toDate)
                    .findAll()
                    .where()
                    .equalTo("objectType", 1)
                    .findAll()
                    .where()
                    .in("actionType", actionTypes)
                    .findAll()
                    .sort("actionTime");
        } else {
            // No actionType filter: every log of objectType 1 in the time range is returned.
            return realm
                    .where(TransLog.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .greaterThanOrEqualTo("actionTime", fromDate)
                    .findAll()
                    .where()
                    .lessThanOrEqualTo("actionTime", toDate)
                    .findAll()
                    .where()
                    .equalTo("objectType", 1)
                    .findAll()
                    .sort("actionTime");
        }
    }

    /**
     * Same as getTransLogsByDates, with an extra filter on actionById. Null or empty actionTypes
     * again means all action types.
     */
    public static RealmResults<TransLog> getTransLogsUserByDates(Realm realm, long storeId, long actionById, String[] actionTypes, Date fromDate, Date toDate) {

        if (actionTypes != null && actionTypes.length > 0) {
            // Chain with the actionType membership filter, applied after the store, user, time
            // range and objectType steps.
            return realm
                    .where(TransLog.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .equalTo("actionById", actionById)
                    .findAll()
                    .where()
                    .greaterThanOrEqualTo("actionTime", fromDate)
                    .findAll()
                    .where()
                    .lessThanOrEqualTo("actionTime", toDate)
                    .findAll()
                    .where()
                    .equalTo("objectType", 1)
                    .findAll()
                    .where()
                    .in("actionType", actionTypes)
                    .findAll()
                    .sort("actionTime");
        } else {
            // Same chain without actionType filtering.
            return realm
                    .where(TransLog.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .equalTo("actionById", actionById)
                    .findAll()
                    .where()
                    .greaterThanOrEqualTo("actionTime", fromDate)
                    .findAll()
                    .where()
                    .lessThanOrEqualTo("actionTime", toDate)
                    .findAll()
                    .where()
                    .equalTo("objectType", 1)
                    .findAll()
                    .sort("actionTime");
        }
    }

    /**
     * Returns every TransLog for the store whose objectId matches, of any objectType or
     * actionType, in order of actionTime.
     */
    public static RealmResults<TransLog> getTransLogsBySales(Realm realm, long storeId, String objectId) {
        return realm
                .where(TransLog.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("objectId", objectId)
                .findAll()
                .sort("actionTime");
    }

    /**
     * Finds active ProductCombo rows in the store with this exact sku, sorted by name, and returns
     * the first one. When several active combos share the sku, the one whose name sorts first
     * wins.
     */
    public static ProductCombo getActiveProductComboBySKU(Realm realm, long storeId, String sku) {
        RealmResults<ProductCombo> productCombos = realm
                .where(ProductCombo.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("sku", sku)
                .findAll()
                .where()
                .equalTo("active", true)
                .findAll()
                .sort("name");
        // An empty result gives null, so callers must check before use. The null check on the
        // result set is kept as it stands.
        if (productCombos != null && productCombos.size() > 0) {
            return productCombos.get(0);
        }
        return null;
    }

    /**
     * Chooses which store's customer types to read. A positive ownerStoreId replaces storeId.
     * Otherwise storeId is used. Rows with storeId 0 are always included along with the chosen
     * store's rows. For example, storeId 5 with ownerStoreId 2 returns active types with storeId 0
     * or 2, not 5.
     */
    public static RealmResults<CustomerType> getCustomerTypes(Realm realm, long storeId, long ownerStoreId) {
        long selectedStoreId = 0;
        if (ownerStoreId > 0) {
            selectedStoreId = ownerStoreId;
        } else {
            selectedStoreId = storeId;
        }
        // Only active types are returned, sorted by viewOrder ascending. The storeId group is
        // ANDed with the active condition.
        return realm.where(CustomerType.class)
                .equalTo("active", true)
                .beginGroup()
                .equalTo("storeId", 0)
                .or()
                .equalTo("storeId", selectedStoreId)
                .endGroup()
                .findAll()
                .sort("viewOrder");
    }

    /**
     * Returns every printer configured for the store, active or not, in order of creation.
     */
    public static RealmResults<Printer> getPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .sort("createdAt");
    }

    /**
     * Returns the store's printers with activated true, oldest first.
     */
    public static RealmResults<Printer> getActivePrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .sort("createdAt");
    }

    /**
     * Returns activated printers whose brandId matches any of five PrinterBrandOptions values. The
     * OR group sits inside beginGroup/endGroup, so it is ANDed with the activated check.
     */
    public static RealmResults<Printer> getActiveGPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .beginGroup()
                .equalTo("brandId", PrinterBrandOptions.GPRINTER.getValue())
                .or()
                .equalTo("brandId", PrinterBrandOptions.UNICORN.getValue())
                .or()
                .equalTo("brandId", PrinterBrandOptions.BLUEPRINT.getValue())
                .or()
                .equalTo("brandId", PrinterBrandOptions.EPPOS.getValue())
                .or()
                .equalTo("brandId", PrinterBrandOptions.MINIPOS.getValue())
                .endGroup()
                .findAll()
                .sort("createdAt");
    }

    /**
     * Each getActive...Printers method below follows one pattern: the store, then activated true,
     * then a single brandId from PrinterBrandOptions, sorted by createdAt ascending. This one
     * matches ZONERICH.
     */
    public static RealmResults<Printer> getActiveZoneRichPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.ZONERICH.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is ENIBIT, in order of creation.
     */
    public static RealmResults<Printer> getActiveEnibitPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.ENIBIT.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is ZJIANG. ZJIANG_USB rows are not included;
     * getActiveZJiangUsbPrinters returns those.
     */
    public static RealmResults<Printer> getActiveZJiangPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.ZJIANG.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is ZJIANG_USB, in order of creation.
     */
    public static RealmResults<Printer> getActiveZJiangUsbPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.ZJIANG_USB.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is SUNMI, in order of creation.
     */
    public static RealmResults<Printer> getActiveSunmiPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.SUNMI.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is XMIN, in order of creation.
     */
    public static RealmResults<Printer> getActiveXminPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.XMIN.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is OBNOVIA, in order of creation.
     */
    public static RealmResults<Printer> getActiveObnoViaPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.OBNOVIA.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is WINTEC, in order of creation.
     */
    public static RealmResults<Printer> getActiveWintecPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.WINTEC.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Returns one activated printer in the store that has forCashier set, or null if there is
     * none. No sort is applied, so if several qualify, which one is returned follows the result's
     * order, not createdAt.
     */
    public static Printer getAutoCashierPrinter(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("forCashier", true)
                .findFirst();
    }


    /**
     * Activated store printers whose brandId is KASSEN. KASSENBT rows are handled by
     * getActiveKassenBtPrinters.
     */
    public static RealmResults<Printer> getActiveKassenPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.KASSEN.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is IMIN, in order of creation.
     */
    public static RealmResults<Printer> getActiveIMinPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.IMIN.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is MATRIX, in order of creation.
     */
    public static RealmResults<Printer> getActiveMatrixPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.MATRIX.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Activated store printers whose brandId is COMSON_LABEL, in order of creation.
     */
    public static RealmResults<Printer> getActiveComsonPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.COMSON_LABEL.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Returns activated store printers whose brandId is KASSENBT, PANDA or IWARE_BT. The OR chain
     * is written without a group, but store and activation were already fixed by the earlier
     * findAll() steps, so they still apply to all three brands.
     */
    public static RealmResults<Printer> getActiveKassenBtPrinters(Realm realm, long storeId) {
        return realm.where(Printer.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("activated", true)
                .findAll()
                .where()
                .equalTo("brandId", PrinterBrandOptions.KASSENBT.getValue())
                .or()
                .equalTo("brandId", PrinterBrandOptions.PANDA.getValue())
                .or()
                .equalTo("brandId", PrinterBrandOptions.IWARE_BT.getValue())
                .findAll()
                .sort("createdAt");
    }

    /**
     * Looks up a printer by its string id in any store. Returns null when nothing matches.
     */
    public static Printer getPrinter(Realm realm, String id) {
        return realm.where(Printer.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Returns one ShiftBalance in status "D" for this store and cashier, or null if none exists.
     * With several such rows the choice follows result order, since nothing is sorted.
     */
    public static ShiftBalance getOpenShift(Realm realm, long storeId, long cashierId) {
        return realm.where(ShiftBalance.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("cashierId", cashierId)
                .findAll()
                .where()
                .equalTo("status", "D")
                .findFirst();
    }

    /**
     * Counts ShiftBalance rows with status "D" for the store and cashier, using the same filters
     * as getOpenShift.
     */
    public static int getDraftShiftOpenShift(Realm realm, long storeId, long cashierId) {
        RealmResults<ShiftBalance> items = realm.where(ShiftBalance.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("cashierId", cashierId)
                .findAll()
                .where()
                .equalTo("status", "D")
                .findAllAsync();
        return items.size();
    }

    /**
     * Returns status "A" shift balances for one shiftDate, sorted by shiftDate and startTime. A
     * cashierId of 0 or less returns all cashiers. A positive one returns only that cashier's
     * shifts.
     */
    public static RealmResults<ShiftBalance> getShiftBalancesByDate(Realm realm, long storeId, Date shiftDate, long cashierId) {
        if (cashierId > 0) {
            return realm.where(ShiftBalance.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .equalTo("shiftDate", shiftDate)
                    .findAll()
                    .where()
                    .equalTo("cashierId", cashierId)
                    .findAll()
                    .where()
                    .equalTo("status", "A")
                    .findAll()
                    .sort(new String[] {"shiftDate", "startTime"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
        } else {
            // All cashiers: only the store, the exact shiftDate and status "A" apply.
            return realm.where(ShiftBalance.class)
                    .equalTo("storeId", storeId)
                    .findAll()
                    .where()
                    .equalTo("shiftDate", shiftDate)
                    .findAll()
                    .where()
                    .equalTo("status", "A")
                    .findAll()
                    .sort(new String[] {"shiftDate", "startTime"}, new Sort[] {Sort.ASCENDING, Sort.ASCENDING});
        }
    }

    /**
     * Fetches a status "D" shift by id, but only when it also belongs to this store and cashier. A
     * shift that belongs to another store or cashier, or has another status, gives null.
     */
    public static ShiftBalance getShiftBalances(Realm realm, long storeId, long cashierId, String shiftId) {
        return realm.where(ShiftBalance.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where()
                .equalTo("cashierId", cashierId)
                .findAll()
                .where()
                .equalTo("status", "D")
                .findAll()
                .where()
                .equalTo("id", shiftId)
                .findFirst();
    }

}
