/*
 * Static read-only queries over a Realm database pull shift, sales, return, credit-payment and
 * cash transaction records for one store and turn them into lists or numeric totals for daily and
 * per-cashier reports. Every method narrows by storeId first, then by a date window, a cashier, a
 * payment mode or a status, chaining findAll().where() so each later condition filters the results
 * of the earlier one, which works like joining them with AND. The payment methods combine several
 * sums into one net figure, and the single-day methods derive an exclusive next-midnight bound
 * with Joda-Time. No state is kept between calls, and the caller owns the Realm and must use it on
 * the thread it was opened on.
 */
package com.galnorex.pos;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.InExTrans;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.ShiftBalance;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Holds no fields or instances; every method is static and queries the open Realm it is given.
 */
public class DataAccess {
    /**
     * Returns shift balances with status A whose shiftDate lies from startDate to endDate, both
     * ends included, ordered by shiftDate and then startTime so that shifts on the same day come
     * out in the order they began.
     */
    public static RealmResults<ShiftBalance> getShiftBalancesByDates(Realm realm, long storeId, Date startDate, Date endDate) {
        return realm.where(ShiftBalance.class).equalTo("storeId", storeId).findAll()
                .where().greaterThanOrEqualTo("shiftDate", startDate).findAll()
                .where().lessThanOrEqualTo("shiftDate", endDate).findAll()
                .where().equalTo("status", "A").findAll()
                .sort(new String[]{"shiftDate", "startTime"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
    }

    /**
     * Lists the non-deleted cash transactions one cashier recorded in a store on one transDate,
     * oldest createdAt first; transDate is matched by exact equality, so it must hold the very
     * same instant the caller passes, such as the same midnight.
     */
    public static RealmResults<InExTrans> getInExTransactionsByDate(Realm realm, long storeId, long cashierId, Date date) {
        return realm.where(InExTrans.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("transDate", date).findAll()
                .where().equalTo("deleted", false).findAll()
                .sort("createdAt");
    }

    /**
     * Runs the same filters as the list overload, then picks the record whose id equals transId,
     * giving null when none survives the filters, so a transaction from another cashier or day is
     * not found even if its id exists.
     */
    public static InExTrans getInExTransactionsByDate(Realm realm, long storeId, long cashierId, Date date, String transId) {
        return realm.where(InExTrans.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("transDate", date).findAll()
                .where().equalTo("deleted", false).findAll()
                .sort("createdAt")
                .where().equalTo("id", transId).findFirst();
    }

    /**
     * Adds totalAmount over the store's status A orders whose orderDate equals date exactly;
     * Realm's sum gives 0 when nothing matches, so an empty day reports 0.0 rather than failing.
     */
    public static double getTotalSalesByDate(Realm realm, long storeId, Date date) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("orderDate", date).findAll()
                .where().equalTo("status", "A")
                .sum("totalAmount").doubleValue();
    }

    /**
     * Same total as the single-day version but over orderDate from startDate to endDate, both ends
     * included.
     */
    public static double getTotalSalesByDates(Realm realm, long storeId, Date startDate, Date endDate) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().greaterThanOrEqualTo("orderDate", startDate).findAll()
                .where().lessThanOrEqualTo("orderDate", endDate).findAll()
                .where().equalTo("status", "A")
                .sum("totalAmount").doubleValue();
    }

    /**
     * Totals totalAmount of status A returns whose returnDate equals date exactly, giving 0.0 when
     * there are none.
     */
    public static double getTotalRefundByDate(Realm realm, long storeId, Date date) {
        return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("returnDate", date).findAll()
                .where().equalTo("status", "A")
                .sum("totalAmount").doubleValue();
    }

    public static double getTotalCashInByDate(Realm realm, long storeId, Date date) {
        return realm.where(InExTrans.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("transDate", date).findAll()
                .where().equalTo("transTypeType", "I").findAll()
                .where().equalTo("deleted", false)
                .sum("amount").doubleValue();
    }

    public static double getTotalCashOutByDate(Realm realm, long storeId, Date date) {
        return realm.where(InExTrans.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("transDate", date).findAll()
                .where().equalTo("transTypeType", "E").findAll()
                .where().equalTo("deleted", false)
                .sum("amount").doubleValue();
    }

    /**
     * Totals status A returns whose returnDate falls from startDate to endDate inclusive.
     */
    public static double getTotalRefundByDates(Realm realm, long storeId, Date startDate, Date endDate) {
        return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                .where().greaterThanOrEqualTo("returnDate", startDate).findAll()
                .where().lessThanOrEqualTo("returnDate", endDate).findAll()
                .where().equalTo("status", "A")
                .sum("totalAmount").doubleValue();
    }

    /**
     * Nets what one payment mode brought in on one day: primary payments, second-mode payments and
     * credit settlements, less the part of this mode's orders left on credit. Records with status
     * A or X both count. Example: an order paid 100 on the mode with creditPaymentAmount 30, plus
     * a 20 settlement on the same mode that day, gives 100 + 0 + 20 - 30 = 90.
     */
    public static double getTotalPaymentSalesByDate(Realm realm, long storeId, long paymentModeId, Date date) {
        // Midnight after the calendar day of date in the default time zone; used with lessThan, it
        // ends the window just before the next day. The lower bound is date itself, so the whole
        // day is covered only when date is already at midnight: a date at 10:30 leaves out
        // payments made before 10:30.
        Date nextDate = LocalDate.fromDateFields(date).plusDays(1).toDate();
        double totalPayment1 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate)
                .beginGroup().equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount").doubleValue();
        // Split payments keep their second mode in paymentModeId2 and its amount in
        // paymentAmount2; an order whose two modes are both this mode adds both amounts.
        double totalPayment2 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId2", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate)
                .beginGroup().equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount2").doubleValue();
        // Same filter as totalPayment1 but summing creditPaymentAmount, the amount subtracted at
        // the end.
        double totalCredit = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate)
                .beginGroup().equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("creditPaymentAmount").doubleValue();
        // Settlements are separate CreditPayment records, filtered by the same store, mode, day
        // window and status rules as the orders.
        double totalCreditPayment = realm.where(CreditPayment.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate)
                .beginGroup().equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount").doubleValue();
        return totalPayment1 + totalPayment2 + totalCreditPayment - totalCredit;
    }

    /**
     * Returns only the credit part of the day's net for a payment mode: settlements received minus
     * credit left on orders, the same two terms getTotalPaymentSalesByDate uses, so a negative
     * result means more went on credit than was settled that day.
     */
    public static double getTotalCreditPaymentByDate(Realm realm, long storeId, long paymentModeId, Date date) {
        Date nextDate = LocalDate.fromDateFields(date).plusDays(1).toDate();
        double totalCredit = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate)
                .beginGroup().equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("creditPaymentAmount").doubleValue();
        double totalCreditPayment = realm.where(CreditPayment.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate)
                .beginGroup().equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount").doubleValue();
        return totalCreditPayment - totalCredit;
    }

    /**
     * Sums totalGuest over status A orders paid within the calendar day of date, with the same
     * midnight-to-midnight window as the payment totals but leaving out status X orders; the
     * result is cut to an int.
     */
    public static int getTotalGuestByDate(Realm realm, long storeId, Date date) {
        Date nextDate = LocalDate.fromDateFields(date).plusDays(1).toDate();
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate).findAll()
                .where().equalTo("status", "A")
                .sum("totalGuest").intValue();
    }

    /**
     * Sums shippingCost over status A orders paid on the day of date whose primary paymentModeId
     * is one of the fixed ids below; paymentModeId2 is not consulted.
     */
    public static double getGrabShippingCostByDate(Realm realm, long storeId, Date date) {
        Date nextDate = LocalDate.fromDateFields(date).plusDays(1).toDate();
        // Only orders with one of these primary mode ids contribute shipping cost; widening the
        // array widens the set of orders counted.
        Integer[] paymentModeIds = {16, 17};
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate).findAll()
                .where().in("paymentModeId", paymentModeIds).findAll()
                .where().equalTo("status", "A")
                .sum("shippingCost").doubleValue();
    }

    /**
     * Returns the orders themselves rather than a sum: those of one cashier in the store with
     * paymentDate at or after date and status A or X, with no upper time bound.
     */
    public static RealmResults<SalesOrder> getTotalPaymentSalesByCashier(Realm realm, long storeId, long cashierId, Date date) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").findAll();
    }

    /**
     * Cashier form of getTotalPaymentSalesByDate, with the same four terms and net formula,
     * limited to one cashier and to payments at or after date with no upper bound, so everything
     * paid from date onward counts.
     */
    public static double getTotalPaymentSalesByCashierShift(Realm realm, long storeId, long cashierId, long paymentModeId, Date date) {
        double totalPayment1 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount").doubleValue();
        double totalPayment2 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId2", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount2").doubleValue();
        double totalCredit = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("creditPaymentAmount").doubleValue();
        double totalCreditPayment = realm.where(CreditPayment.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount").doubleValue();
        return totalPayment1 + totalPayment2 + totalCreditPayment - totalCredit;
    }

    /**
     * Sums taxAmount over the cashier's status A orders with paymentDate from startDate to endDate
     * inclusive.
     */
    public static double getTotalTaxByCashierShift(Realm realm, long storeId, long cashierId, Date startDate, Date endDate) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", startDate).findAll()
                .where().lessThanOrEqualTo("paymentDate", endDate).findAll()
                .where().equalTo("status", "A")
                .sum("taxAmount").doubleValue();
    }

    /**
     * Like the tax total but summing serviceChargeAmount; both leave out status X orders.
     */
    public static double getTotalServiceChargeByCashierShift(Realm realm, long storeId, long cashierId, Date startDate, Date endDate) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", startDate).findAll()
                .where().lessThanOrEqualTo("paymentDate", endDate).findAll()
                .where().equalTo("status", "A")
                .sum("serviceChargeAmount").doubleValue();
    }

    /**
     * Cashier counterpart of getTotalCreditPaymentByDate over payments at or after date:
     * settlements on this mode minus credit left on this mode's orders.
     */
    public static double getTotalCreditPaymentByCashierShift(Realm realm, long storeId, long cashierId, long paymentModeId, Date date) {
        double totalCredit = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("creditPaymentAmount").doubleValue();
        double totalCreditPayment = realm.where(CreditPayment.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X").endGroup()
                .sum("paymentAmount").doubleValue();
        return totalCreditPayment - totalCredit;
    }

    /**
     * Guests served by one cashier from startDate to endDate inclusive, status A only; the final
     * findAll runs the query and the sum is taken over its results, giving the same number as
     * summing on the query.
     */
    public static int getTotalGuestByUserPaymentDates(Realm realm, long storeId, long cashierId, Date startDate, Date endDate) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", startDate).findAll()
                .where().lessThanOrEqualTo("paymentDate", endDate).findAll()
                .where().equalTo("status", "A").findAll()
                .sum("totalGuest").intValue();
    }

    /**
     * Number of status A orders the cashier took payment for from startDate to endDate inclusive;
     * an empty range counts 0.
     */
    public static long countSalesByUserPaymentDates(Realm realm, long storeId, long cashierId, Date startDate, Date endDate) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", startDate).findAll()
                .where().lessThanOrEqualTo("paymentDate", endDate).findAll()
                .where().equalTo("status", "A")
                .count();
    }

    /**
     * Same four-term net as getTotalPaymentSalesByDate for the calendar day, but keeping only
     * status X records, so it isolates the X share of that mixed total. Example: an X order paid
     * 50 on the mode with 10 left on credit and no settlements gives 50 + 0 + 0 - 10 = 40.
     */
    public static double getTotalPaymentVoidByDate(Realm realm, long storeId, long paymentModeId, Date date) {
        Date nextDate = LocalDate.fromDateFields(date).plusDays(1).toDate();
        double totalPayment1 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("paymentAmount").doubleValue();
        double totalPayment2 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId2", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("paymentAmount2").doubleValue();
        double totalCredit = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("creditPaymentAmount").doubleValue();
        double totalCreditPayment = realm.where(CreditPayment.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().lessThan("paymentDate", nextDate).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("paymentAmount").doubleValue();
        return totalPayment1 + totalPayment2 + totalCreditPayment - totalCredit;
    }

    /**
     * Cashier form of the X-only net, counting every record from date onward without an upper
     * bound.
     */
    public static double getTotalPaymentVoidByCashierShift(Realm realm, long storeId, long cashierId, long paymentModeId, Date date) {
        double totalPayment1 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("paymentAmount").doubleValue();
        double totalPayment2 = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId2", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("paymentAmount2").doubleValue();
        double totalCredit = realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("creditPaymentAmount").doubleValue();
        double totalCreditPayment = realm.where(CreditPayment.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().equalTo("paymentModeId", paymentModeId).findAll()
                .where().greaterThanOrEqualTo("paymentDate", date).findAll()
                .where().equalTo("status", "X").findAll()
                .sum("paymentAmount").doubleValue();
        return totalPayment1 + totalPayment2 + totalCreditPayment - totalCredit;
    }

    /**
     * Totals status A returns on the day of date whose extra text records this payment mode. The
     * mode is found by substring search for the key followed by the id and a comma, with both
     * spaced and compact spacing, so id 1 does not match 12 or 15; a value not followed by a
     * comma, such as the last key in an object, is not matched.
     */
    public static double getTotalPaymentRefundByDate(Realm realm, long storeId, long paymentModeId, Date date) {
        // Going through LocalDate drops the time, so a return's returnDate must be stored at
        // midnight of its day to equal localDate.toDate().
        LocalDate localDate = LocalDate.fromDateFields(date);
        // Mode 1 also takes returns whose extra is empty, so returns recorded without any payment
        // details fall under this mode and no other.
        if (paymentModeId == 1) {
            return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                    .where().equalTo("returnDate", localDate.toDate()).findAll()
                    .where().equalTo("status", "A")
                    .beginGroup()
                    .equalTo("extra", "").or()
                    .contains("extra", "payment_mode_id\" : 1,", Case.INSENSITIVE)
                    .or()
                    .contains("extra", "payment_mode_id\":1,", Case.INSENSITIVE)
                    .endGroup()
                    .findAll().sum("totalAmount").doubleValue();
        }
        // For any other mode the id is formatted into the same two patterns; an empty extra never
        // matches here.
        return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("returnDate", localDate.toDate()).findAll()
                .where().equalTo("status", "A")
                .beginGroup()
                .contains("extra", String.format("payment_mode_id\" : %d,", paymentModeId), Case.INSENSITIVE)
                .or()
                .contains("extra", String.format("payment_mode_id\":%d,", paymentModeId), Case.INSENSITIVE)
                .endGroup()
                .findAll().sum("totalAmount").doubleValue();
    }

    /**
     * Cashier form of the refund-by-mode total that selects returns by returnTime at or after date
     * instead of by returnDate, with no upper bound, applying the same extra matching rules.
     */
    public static double getTotalPaymentRefundByCashierShift(Realm realm, long storeId, long cashierId, long paymentModeId, Date date) {
        // As in the day version, mode 1 also claims returns whose extra is empty.
        if (paymentModeId == 1) {
            return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                    .where().equalTo("cashierId", cashierId).findAll()
                    .where().greaterThanOrEqualTo("returnTime", date).findAll()
                    .where().equalTo("status", "A")
                    .beginGroup()
                    .equalTo("extra", "").or()
                    .contains("extra", "payment_mode_id\" : 1,", Case.INSENSITIVE)
                    .or()
                    .contains("extra", "payment_mode_id\":1,", Case.INSENSITIVE)
                    .endGroup()
                    .findAll().sum("totalAmount").doubleValue();
        }
        return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("returnTime", date).findAll()
                .where().equalTo("status", "A")
                .beginGroup()
                .contains("extra", String.format("payment_mode_id\" : %d,", paymentModeId), Case.INSENSITIVE)
                .or()
                .contains("extra", String.format("payment_mode_id\":%d,", paymentModeId), Case.INSENSITIVE)
                .endGroup()
                .findAll().sum("totalAmount").doubleValue();
    }

    /**
     * Counts the cashier's status A returns whose returnTime lies from startDate to endDate
     * inclusive, across all payment modes.
     */
    public static long countPaymentRefundByCashierShift(Realm realm, long storeId, long cashierId, Date startDate, Date endDate) {
        return realm.where(SalesReturn.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("cashierId", cashierId).findAll()
                .where().greaterThanOrEqualTo("returnTime", startDate).findAll()
                .where().lessThanOrEqualTo("returnTime", endDate).findAll()
                .where().equalTo("status", "A")
                .count();
    }

}
