/*
 * Recalculates which store promotion applies to a sales order and writes the winner back into the
 * order. RecalculatePromos walks every active voucher of the store and filters it by customer
 * rules. It then filters by the promo JSON in the voucher's extra field: weekdays, hours, and
 * purchased groups, combos, brands, products or whole-order quantity. Each passing voucher becomes
 * a ValidPromoItem or ValidPromoDiscount candidate. Candidates are ranked by money value, the
 * largest is applied, and free lines of other vouchers are removed or flagged deleted; a free line
 * is tied to its voucher by a productComboId equal to the negated voucher id.
 */
package com.galnorex.pos;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.DiscountPromo;
import com.galnorex.pos.model.DiscountPromoBuyBrand;
import com.galnorex.pos.model.DiscountPromoBuyProduct;
import com.galnorex.pos.model.DiscountPromoBuyProductCombo;
import com.galnorex.pos.model.DiscountPromoBuyProductGroup;
import com.galnorex.pos.model.DiscountPromoFreeProduct;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.DiscountVoucher;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.joda.time.LocalDate;

/**
 * Holds the promo recalculation as a static method and keeps no fields, so each call works only on
 * the Realm, store and order passed to it.
 */
public class DataAccess {

    /**
     * Returns the order after recalculation, with at most one promo applied: either a single order
     * discount or the free lines of one voucher. salesOrder is reassigned from every ResetDiscount
     * call, so callers should use the returned reference. The method calls realm.copyToRealm,
     * which Realm only allows inside an open write transaction, so it must run within one.
     */
    private static SalesOrder RecalculatePromos(Realm realm, Store selectedStore, SalesOrder salesOrder) {

        // A positive id here turns on the rule below that rejects every voucher while no customer
        // is picked; zero or less leaves that rule off.
        int ojekOnline = GetOjekOnlineId(salesOrder);

        // Candidates from every voucher that passes all checks. Only the single highest-valued
        // entry is applied at the end, and an empty list triggers removal of all promo free lines.
        ArrayList<ValidPromo> validPromos = new ArrayList<>();

        // Fetched once and reused after the loop, where these same vouchers decide which free
        // lines (productComboId equal to minus a voucher id) get removed or flagged deleted. A
        // voucher absent from this result is therefore not matched by that cleanup.
        RealmResults<DiscountVoucher> discountVouchers = getActiveDiscountPromos(realm, selectedStore.getId());


        Log.i("Promo", "--------------------------------------");
        Log.i("Promo", "discountVouchers size: "+discountVouchers.size());
        if (discountVouchers != null) {
            for (DiscountVoucher discountVoucher : discountVouchers) {

                Log.i("Promo", "--------------------------------------");
                Log.i("Promo", String.format("Promos:\n" +
                                "voucherCode: %s\n" +
                                "isValidForAllProducts: %s\n" +
                                "isValidForAllProductCombos: %s\n" +
                                "isValidForAllCustomers: %s",
                        discountVoucher.getCode(),
                        discountVoucher.isValidForAllProducts(),
                        discountVoucher.isValidForAllProductCombos(),
                        discountVoucher.isValidForAllCustomers()));

                // Single validity flag threaded through every stage. Once false, later checks are
                // skipped, and the per-voucher cleanup further down reacts to it only if the
                // voucher carries a promo payload.
                boolean valid = true;
                if (ojekOnline > 0 && salesOrder.getCustomerId() == 0) {
                    // online order tanpa memilih customer
                    valid = false;
                }
                // Customer filter. A voucher may restrict by customer type ids, by customer ids,
                // or both; with both, a match on either passes, and with neither, everyone passes.
                // Example: types "0,2" and ids "15", with customer 15 of type 3, fail the type
                // test but pass on the id.
                if (valid) {

                    // validCustomerType starts true so that a voucher without a type list is not
                    // rejected on type alone. The branches below set it false whenever a list has
                    // to be checked.
                    boolean validCustomer = false;
                    boolean validCustomerType = true;
                    boolean validCustomerId = false;


                    if (discountVoucher.getValidCustomerTypeIds() != null && discountVoucher.getValidCustomerTypeIds().length() > 0) {
                        validCustomerType = false;
                        for (String customerTypeId : discountVoucher.getValidCustomerTypeIds().split(",")) {
                            // A type id of 0 in the list matches orders with no customer
                            // (customerId 0). Any other type id only matches when a customer is
                            // attached, so an order without a customer can match nothing but 0.
                            if (salesOrder.getCustomerId() == 0 && Long.parseLong(customerTypeId.trim()) == 0) {
                                // non customer
                                validCustomerType = true;
                            } else if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerTypeId() == Long.parseLong(customerTypeId.trim())) {
                                validCustomerType = true;
                            }
                            if (validCustomerType) {
                                // customerTypeId transaksi sesuai dengan salah satu customerTypeId valid
                                break;
                            }
                        }
                    }
                    else {
                        // No type list is set. If a customer id list exists, clearing
                        // validCustomerType forces the id check below; if neither list exists, the
                        // voucher is open to all customers.
                        if(discountVoucher.getValidCustomerIds() != null && discountVoucher.getValidCustomerIds().length() > 0) {
                            validCustomerType = false;
                        }
                        else {
                            validCustomer = true;
                        }
                    }

                    if (!validCustomerType) {
                        // Ids are split on commas and trimmed before parsing. A customerId of 0
                        // never matches here because a positive id is required. An entry that is
                        // not a number makes Long.parseLong throw NumberFormatException out of
                        // this method.
                        if (discountVoucher.getValidCustomerIds() != null && discountVoucher.getValidCustomerIds().length() > 0) {
                            for (String customerId : discountVoucher.getValidCustomerIds().split(",")) {
                                if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerId() == Long.parseLong(customerId.trim())) {
                                    // customerId transaksi sesuai dengan salah satu customerId valid
                                    validCustomerId = true;
                                    break;
                                }
                            }
                        }
                        else {
                            if(discountVoucher.getValidCustomerTypeIds() == null || discountVoucher.getValidCustomerTypeIds().length() <= 0) {
                                validCustomer = true;
                            }
                        }
                    }

                    // A match on either list is enough. validCustomer was already set true above
                    // when the voucher lists neither types nor ids.
                    if (validCustomerType || validCustomerId){
                        validCustomer = true;
                    }

                    valid = validCustomer;

                }

                // Only vouchers whose extra field holds text go on. A voucher that fails the
                // customer test, or has no extra, adds no candidate here. Unlike promos rejected
                // further down, it also gets no per-voucher discount reset or free-line removal.
                if (valid && discountVoucher.getExtra() != null && discountVoucher.getExtra().length() > 0) {

                    JsonParser jsonParser = new JsonParser();
                    // The extra text must parse to a JSON object for this cast to succeed.
                    JsonObject json = (JsonObject) jsonParser.parse(discountVoucher.getExtra());

                    Log.i("Promo", String.format("Promos discountVoucher extra: %s", discountVoucher.getExtra()));

                    if(json.has("promo")) {
                        // Dates inside the promo JSON must use the yyyy-MM-dd HH:mm:ss pattern for
                        // Gson to read them.
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        Type discountPromoType = new TypeToken<DiscountPromo>(){}.getType();

                        // The promo member holds a JSON string rather than a nested object. It is
                        // read with getAsString and parsed a second time before Gson maps it onto
                        // DiscountPromo.
                        DiscountPromo promo = gson.fromJson((JsonObject) jsonParser.parse(json.get("promo").getAsString()), discountPromoType);

                        Log.i("Promo", String.format("Promos promo: %s", new Gson().toJson(promo)));

                        if (promo != null) {

                            // Only promos with applyLineItem false are evaluated here. Line-item
                            // promos produce neither a candidate nor a cleanup in this method.
                            if(!promo.isApplyLineItem()) {

                                Log.i("Promo", String.format("Promos promo apply line item: %s", promo.isApplyLineItem()));

                                // check valid days
                                boolean validDays = true;
                                // Valid days are a comma-separated list compared against the
                                // order's weekday. An empty or missing list allows every day.
                                if (promo.getValidDays() != null && promo.getValidDays().length() > 0) {
                                    validDays = false;
                                    for (String validDay : promo.getValidDays().split(",")) {
                                        // Empty segments, such as the one left by a trailing comma
                                        // in "1,3,", are skipped instead of parsed.
                                        if (validDay.length() <= 0) {
                                            continue;
                                        }
                                        int day = Integer.valueOf(validDay);

                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(salesOrder.getOrderTime());
                                        // Calendar numbers Sunday as 1 through Saturday as 7, so
                                        // subtracting 1 gives 0 for Sunday to 6 for Saturday.
                                        // Example: an order on a Wednesday gives DAY_OF_WEEK 4 and
                                        // dayOfWeek 3, which matches the list "1,3,5".
                                        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
                                        if (dayOfWeek == day) {
                                            validDays = true;
                                            // days transaksi sesuai dengan hari valid
                                            break;
                                        }
                                    }
                                }

                                valid = validDays;

                                // check valid hours
                                if (valid) {

                                    // Both formats use the default time zone. The promo's start
                                    // and end times are appended to the order's date, so they must
                                    // be in HH:mm:ss form or parsing fails and the voucher is
                                    // rejected.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {

                                        // The window is anchored on the order's calendar date.
                                        // Example: with a start of 08:00:00 and an end of
                                        // 17:00:00, an order at 12:30 that day falls inside.
                                        Date startTime = dateTimeFormat.parse(String.format("%s %s", dateFormat.format(salesOrder.getOrderTime()), promo.getStartTime()));
                                        Date endTime = dateTimeFormat.parse(String.format("%s %s", dateFormat.format(salesOrder.getOrderTime()), promo.getEndTime()));
                                        // An end earlier than the start means the window crosses
                                        // midnight. LocalDate keeps no time of day, so the shifted
                                        // start becomes midnight at the beginning of the previous
                                        // day. Example: 22:00:00 to 02:00:00 with an order at
                                        // 01:30 gives a window from that earlier midnight to 02:00
                                        // today, and the order is inside.
                                        if (endTime.before(startTime)) {
                                            // cross day
                                            startTime = LocalDate.fromDateFields(startTime).minusDays(1).toDate();
                                        }

                                        // Both bounds are inclusive, so an order placed exactly at
                                        // the start or end time counts as inside.
                                        boolean inTimeRangeStart = (salesOrder.getOrderTime().equals(startTime) || salesOrder.getOrderTime().after(startTime));
                                        boolean inTimeRangeEnd = (salesOrder.getOrderTime().equals(endTime) || salesOrder.getOrderTime().before(endTime));


                                        valid = (inTimeRangeStart && inTimeRangeEnd);

                                        // the promo also applies when an item was created or updated inside the promo hours
                                        if (salesOrder.getActiveOrderItems().size() > 0 && !valid) {

                                            // Fallback when the order time is outside the window.
                                            // The promo still passes if any active item was
                                            // created or last updated inside a window built on
                                            // that item's creation date; the first such item ends
                                            // the search. Example: an order opened at 07:50 with
                                            // an item added at 08:05 passes an 08:00:00 to
                                            // 17:00:00 promo.
                                            for (SalesOrderItem orderItem: salesOrder.getActiveOrderItems()) {

                                                // Each item gets its own window built on its
                                                // creation date, with the same midnight shift when
                                                // the end is earlier than the start.
                                                startTime = dateTimeFormat.parse(String.format("%s %s", dateFormat.format(orderItem.getCreatedAt()), promo.getStartTime()));
                                                endTime = dateTimeFormat.parse(String.format("%s %s", dateFormat.format(orderItem.getCreatedAt()), promo.getEndTime()));
                                                if (endTime.before(startTime)) {
                                                    // cross day
                                                    startTime = LocalDate.fromDateFields(startTime).minusDays(1).toDate();
                                                }


                                                inTimeRangeStart = (orderItem.getCreatedAt().equals(startTime) || orderItem.getCreatedAt().after(startTime));
                                                inTimeRangeEnd = (orderItem.getCreatedAt().equals(endTime) || orderItem.getCreatedAt().before(endTime));

                                                // The update time is compared with the window built
                                                // from the creation date. An item updated on a later
                                                // day therefore only counts if its update time still
                                                // falls inside that earlier window.
                                                if (
                                                        (inTimeRangeStart && inTimeRangeEnd) ||
                                                                ((orderItem.getUpdatedAt().equals(startTime) || orderItem.getUpdatedAt().after(startTime)) &&
                                                                        (orderItem.getUpdatedAt().equals(endTime) || orderItem.getUpdatedAt().before(endTime)))

                                                        ) {
                                                    valid = true;
                                                    break;
                                                }
                                            }


                                        }

                                    } catch (ParseException e) {
                                        // gagal parse date
                                        valid = false;
                                        // Any start or end time that does not fit HH:mm:ss lands
                                        // here, including a missing one, which String.format
                                        // writes as the text null. The voucher is rejected rather
                                        // than the whole recalculation stopping.
                                        e.printStackTrace();
                                    }

                                }

                                // Sum of line amounts counted by the quantity checks below. It
                                // becomes the discount base for DQ, while DA and FI replace it
                                // further down.
                                double totalOrderAmount = 0.0;

                                // hitung kecocokan qty produk dengan min product
                                int multiply = 0;
                                // These flags record which purchase lists the promo defines, and
                                // they gate the later stages. Without buyCombination, only the
                                // first defined kind among groups, combos, brands and products is
                                // checked. With buyCombination, every defined kind must pass and
                                // all of them share one multiply.
                                boolean hasBuyProductGroups = false;
                                boolean hasBuyProductCombos = false;
                                boolean hasBuyBrands = false;
                                boolean hasBuyProducts = false;
                                // Quantity stages run only if the day and hour checks passed. Each
                                // stage may clear valid and leaves multiply at the number of times
                                // the purchase condition is met.
                                if (valid) {

                                    // check product group
                                    if (promo.getBuyProductGroups() != null && promo.getBuyProductGroups().size() > 0) {

                                        hasBuyProductGroups = true;

                                        // With a positive buyQty the listed groups are pooled:
                                        // quantities of every matching line are summed and
                                        // compared with the single threshold. Example: buyQty 3
                                        // with matching lines totalling 7 gives multiply 2 when
                                        // multipliable (the cast truncates 2.33), or 1 otherwise.
                                        // A total of 2 rejects the voucher.
                                        if (promo.getBuyQty() > 0) {
                                            double productQty = 0.0;
                                            for (DiscountPromoBuyProductGroup productGroup : promo.getBuyProductGroups()) {

                                                for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                    // Only plain product lines count here.
                                                    // productComboId 0 excludes combo lines and the
                                                    // negative ids of promo free lines, and product ids
                                                    // of 1 or below are never counted.
                                                    if (item.getProductComboId() == 0 && item.getProductId() > 1 &&
                                                            item.getProductGroupId() == productGroup.getProductGroupId()) {
                                                        productQty += item.getQty();
                                                        totalOrderAmount += item.getAmount();
                                                    }
                                                }
                                            }

                                            if (productQty >= promo.getBuyQty()) {
                                                if (promo.isMultipliable()) {
                                                    multiply = (int) (productQty / promo.getBuyQty());
                                                } else {
                                                    multiply = 1;
                                                }
                                            } else {
                                                valid = false;
                                            }
                                        } else {
                                            // With buyQty 0 or less, each group carries its own
                                            // quantity. Under buyCombination a first pass requires
                                            // every group to reach its quantity. One short group
                                            // sets allProductGroupValid false, and the voucher
                                            // then fails because valid stays false below.
                                            boolean allProductGroupValid = true;
                                            if (promo.isBuyCombination()) {
                                                for (DiscountPromoBuyProductGroup productGroup : promo.getBuyProductGroups()) {
                                                    double productQty = 0;
                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        if (item.getProductComboId() == 0 && item.getProductId() > 1 &&
                                                                item.getProductGroupId() == productGroup.getProductGroupId()
                                                                ) {
                                                            productQty += item.getQty();
                                                        }
                                                    }

                                                    if (productQty < productGroup.getQty() && promo.isBuyCombination()) {
                                                        allProductGroupValid = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            // valid is cleared so that only a group reaching its
                                            // own quantity in the next pass can restore it.
                                            valid = false;
                                            if (allProductGroupValid) {
                                                int multiplyTmp = 0;
                                                boolean isFound = false;
                                                // Second pass. For codes other than DQ, the first
                                                // group reaching its quantity sets multiply and
                                                // stops; DQ walks every group and carries the value
                                                // in multiplyTmp.
                                                for (DiscountPromoBuyProductGroup productGroup : promo.getBuyProductGroups()) {
                                                    double productQty = 0;
                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        if (item.getProductComboId() == 0 && item.getProductId() > 1 &&
                                                                item.getProductGroupId() == productGroup.getProductGroupId()
                                                                ) {
                                                            productQty += item.getQty();
                                                            totalOrderAmount += item.getAmount();
                                                        }
                                                    }

                                                    if (productQty >= productGroup.getQty()) {
                                                        valid = true;
                                                        if (promo.isMultipliable()) {
                                                            double productGroputQty = productGroup.getQty();
                                                            // A group quantity of 0 is treated as 1 so the
                                                            // division never divides by zero. Such a group then
                                                            // yields one multiple per unit bought.
                                                            if (productGroputQty == 0) {
                                                                productGroputQty = 1;
                                                            }
                                                            int promoMultiply = (int) (productQty / productGroputQty);
                                                            // Combines this group's multiple with the one
                                                            // carried in multiplyTmp. Under buyCombination the
                                                            // smaller wins, because the new one is replaced only
                                                            // when it is not smaller; otherwise the larger wins.
                                                            // Example: carried 3 and new 2 give 2 under
                                                            // buyCombination and 3 without it. A carried 0 means
                                                            // there is nothing to combine.
                                                            if ((multiplyTmp != 0) && (promo.isBuyCombination() || (promoMultiply <= multiplyTmp)) && (!promo.isBuyCombination() || (promoMultiply >= multiplyTmp))) {
                                                                promoMultiply = multiplyTmp;
                                                            }
                                                            multiply = promoMultiply;
                                                        } else {
                                                            multiply = 1;
                                                        }
                                                        // Only DQ skips the break. For DQ, each further
                                                        // group with enough quantity is folded into
                                                        // multiplyTmp by the rule above.
                                                        if (!discountVoucher.getCode().equals("DQ")) {
                                                            isFound = true;
                                                            break;
                                                        }
                                                        // DQ checks every product group
                                                        multiplyTmp = multiply;
                                                    }
                                                }

                                                // When no group broke out early (DQ, or no group
                                                // matched), multiply takes the carried value. If no
                                                // group matched it stays 0 and valid stays false.
                                                if (!isFound) {
                                                    multiply = multiplyTmp;
                                                }
                                            }
                                        }

                                    }

                                    // check product combo
                                    if (valid && (!hasBuyProductGroups || promo.isBuyCombination())) {

                                        // Combos are checked when no groups are defined, or under
                                        // buyCombination after the groups passed. The pooled and
                                        // per-entry rules are the same as for groups.
                                        if (promo.getBuyProductCombos() != null && promo.getBuyProductCombos().size() > 0) {

                                            hasBuyProductCombos = true;

                                            if (promo.getBuyQty() > 0) {
                                                double productQty = 0.0;
                                                for (DiscountPromoBuyProductCombo productCombo : promo.getBuyProductCombos()) {

                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        // Combo lines are those whose productComboId is
                                                        // above 1. Matching it to the listed combo id counts
                                                        // every line carrying that combo id.
                                                        if (item.getProductComboId() > 1 &&
                                                                item.getProductComboId() == productCombo.getProductComboId()) {
                                                            productQty += item.getQty();
                                                            totalOrderAmount += item.getAmount();
                                                        }
                                                    }
                                                }

                                                if (productQty >= promo.getBuyQty()) {
                                                    if (promo.isMultipliable()) {
                                                        multiply = (int) (productQty / promo.getBuyQty());
                                                    } else {
                                                        multiply = 1;
                                                    }
                                                } else {
                                                    valid = false;
                                                }
                                            } else {
                                                // Per-combo quantities follow the same two passes as
                                                // groups, but the second pass always stops at the
                                                // first combo that reaches its quantity, whatever
                                                // the code.
                                                boolean allProductComboValid = true;
                                                if (promo.isBuyCombination()) {
                                                    for (DiscountPromoBuyProductCombo productCombo : promo.getBuyProductCombos()) {
                                                        double productQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if (item.getProductComboId() > 1 &&
                                                                    item.getProductComboId() == productCombo.getProductComboId()) {
                                                                productQty += item.getQty();
                                                            }
                                                        }

                                                        if (productQty < productCombo.getQty() && promo.isBuyCombination()) {
                                                            allProductComboValid = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                                valid = false;
                                                if (allProductComboValid) {
                                                    for (DiscountPromoBuyProductCombo productCombo : promo.getBuyProductCombos()) {
                                                        double productQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if (item.getProductComboId() > 1 &&
                                                                    item.getProductComboId() == productCombo.getProductComboId()
                                                                    ) {
                                                                productQty += item.getQty();
                                                                totalOrderAmount += item.getAmount();
                                                            }
                                                        }

                                                        if (productQty >= productCombo.getQty()) {
                                                            valid = true;
                                                            if (promo.isMultipliable()) {
                                                                double productComboQty = productCombo.getQty();
                                                                if (productComboQty == 0) {
                                                                    productComboQty = 1;
                                                                }
                                                                int promoMultiply = (int) (productQty / productComboQty);
                                                                // Here the carried value is multiply itself,
                                                                // possibly set by the group stage. Under
                                                                // buyCombination the smaller of the group and combo
                                                                // multiples is kept. Example: groups gave 2 and this
                                                                // combo gives 4, so multiply stays 2.
                                                                if ((multiply != 0) && (promo.isBuyCombination() || (promoMultiply <= multiply)) && (!promo.isBuyCombination() || (promoMultiply >= multiply))) {
                                                                    promoMultiply = multiply;
                                                                }
                                                                multiply = promoMultiply;
                                                            } else {
                                                                multiply = 1;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }

                                    // check brand
                                    if (valid && (!hasBuyProductGroups && !hasBuyProductCombos || promo.isBuyCombination())) {

                                        // Brands are checked only when no groups or combos are
                                        // defined, or under buyCombination. Each line's product is
                                        // fetched with getProduct and compared by
                                        // getProductBrandId, so this stage does one lookup per
                                        // line for every brand entry and every pass.
                                        if (promo.getBuyBrands() != null && promo.getBuyBrands().size() > 0) {

                                            hasBuyBrands = true;

                                            if (promo.getBuyQty() > 0) {
                                                double inputQty = 0.0;
                                                for (DiscountPromoBuyBrand productBrand : promo.getBuyBrands()) {

                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        // Brand counting includes combo lines
                                                        // (productComboId 0 or above) but leaves out the
                                                        // negative ids of promo free lines. Lines whose
                                                        // product cannot be found are skipped.
                                                        if (item.getProductId() > 1 && item.getProductComboId() >= 0) {
                                                            Product product = getProduct(realm, item.getProductId());
                                                            if (product != null && getProductBrandId(product) == productBrand.getBrandId()) {
                                                                inputQty += item.getQty();
                                                                totalOrderAmount += item.getAmount();
                                                            }
                                                        }
                                                    }
                                                }

                                                // Example: buyQty 4 with 9 units across the listed
                                                // brands gives multiply 2 when multipliable.
                                                if (inputQty >= promo.getBuyQty()) {
                                                    if (promo.isMultipliable()) {
                                                        multiply = (int) (inputQty / promo.getBuyQty());
                                                    } else {
                                                        multiply = 1;
                                                    }
                                                } else {
                                                    valid = false;
                                                }
                                            } else {
                                                boolean allProductBrandValid = true;
                                                if (promo.isBuyCombination()) {
                                                    for (DiscountPromoBuyBrand productBrand : promo.getBuyBrands()) {
                                                        double inputQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if (item.getProductId() > 1 && item.getProductComboId() >= 0) {
                                                                Product product = getProduct(realm, item.getProductId());
                                                                if (product != null && getProductBrandId(product) == productBrand.getBrandId()) {
                                                                    inputQty += item.getQty();
                                                                }
                                                            }
                                                        }

                                                        if (inputQty < productBrand.getQty() && promo.isBuyCombination()) {
                                                            allProductBrandValid = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                                valid = false;
                                                if (allProductBrandValid) {
                                                    for (DiscountPromoBuyBrand productBrand : promo.getBuyBrands()) {
                                                        double inputQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if (item.getProductId() > 1 && item.getProductComboId() >= 0) {
                                                                Product product = getProduct(realm, item.getProductId());
                                                                if (product != null && getProductBrandId(product) == productBrand.getBrandId()
                                                                        ) {
                                                                    inputQty += item.getQty();
                                                                    totalOrderAmount += item.getAmount();
                                                                }
                                                            }
                                                        }

                                                        if (inputQty >= productBrand.getQty()) {
                                                            valid = true;
                                                            if (promo.isMultipliable()) {
                                                                double promoBrandQty = productBrand.getQty();
                                                                if (promoBrandQty == 0) {
                                                                    promoBrandQty = 1;
                                                                }
                                                                int promoMultiply = (int) (inputQty / promoBrandQty);
                                                                // Same combining rule as for combos: under
                                                                // buyCombination the smallest multiple across the
                                                                // stages so far is kept, otherwise the larger one.
                                                                if ((multiply != 0) && (promo.isBuyCombination() || (promoMultiply <= multiply)) && (!promo.isBuyCombination() || (promoMultiply >= multiply))) {
                                                                    promoMultiply = multiply;
                                                                }
                                                                multiply = promoMultiply;
                                                            } else {
                                                                multiply = 1;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    }

                                    // check specific product
                                    if (valid && (!hasBuyProductGroups && !hasBuyProductCombos && !hasBuyBrands || promo.isBuyCombination())) {

                                        // Specific products are checked only when no groups,
                                        // combos or brands are defined, or under buyCombination.
                                        // Only plain lines (productComboId 0) of the listed
                                        // product count.
                                        if (promo.getBuyProducts() != null && promo.getBuyProducts().size() > 0) {

                                            hasBuyProducts = true;

                                            if (promo.getBuyQty() > 0) {
                                                double inputQty = 0.0;
                                                for (DiscountPromoBuyProduct product : promo.getBuyProducts()) {

                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        if (item.getProductComboId() == 0 && item.getProductId() > 1 &&
                                                                item.getProductId() == product.getProductId()) {
                                                            // A listed variant id above 0 restricts counting to
                                                            // that variant; 0 or less accepts every variant of
                                                            // the product. Example: listing product 7 with
                                                            // variant 3 ignores a line of product 7 with variant
                                                            // 4.
                                                            if (product.getVariantId() > 0) {
                                                                if (item.getProductVariantId() == product.getVariantId()) {
                                                                    inputQty += item.getQty();
                                                                    totalOrderAmount += item.getAmount();
                                                                }
                                                            } else {
                                                                inputQty += item.getQty();
                                                                totalOrderAmount += item.getAmount();
                                                            }
                                                        }
                                                    }
                                                }

                                                if (inputQty >= promo.getBuyQty()) {
                                                    if (promo.isMultipliable()) {
                                                        multiply = (int) (inputQty / promo.getBuyQty());
                                                    } else {
                                                        multiply = 1;
                                                    }
                                                } else {
                                                    valid = false;
                                                }
                                            } else {
                                                boolean allProductValid = true;
                                                if (promo.isBuyCombination()) {
                                                    for (DiscountPromoBuyProduct product : promo.getBuyProducts()) {
                                                        double inputQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if (item.getProductComboId() == 0 && item.getProductId() > 1 &&
                                                                    item.getProductId() == product.getProductId()
                                                                    ) {
                                                                if (product.getVariantId() > 0) {
                                                                    if (item.getProductVariantId() == product.getVariantId()) {
                                                                        inputQty += item.getQty();
                                                                    }
                                                                } else {
                                                                    inputQty += item.getQty();
                                                                }
                                                            }
                                                        }

                                                        if (inputQty < product.getQty() && promo.isBuyCombination()) {
                                                            allProductValid = false;
                                                            break;
                                                        }
                                                    }
                                                }
                                                valid = false;
                                                if (allProductValid) {
                                                    for (DiscountPromoBuyProduct product : promo.getBuyProducts()) {
                                                        double inputQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if (item.getProductComboId() == 0 && item.getProductId() > 1 &&
                                                                    item.getProductId() == product.getProductId()
                                                                    ) {
                                                                if (product.getVariantId() > 0) {
                                                                    if (item.getProductVariantId() == product.getVariantId()) {
                                                                        inputQty += item.getQty();
                                                                        totalOrderAmount += item.getAmount();
                                                                    }
                                                                } else {
                                                                    inputQty += item.getQty();
                                                                    totalOrderAmount += item.getAmount();
                                                                }
                                                            }
                                                        }

                                                        // The first listed product that reaches its own
                                                        // quantity decides; later entries are not examined.
                                                        if (inputQty >= product.getQty()) {
                                                            valid = true;
                                                            if (promo.isMultipliable()) {
                                                                double productPromoQty = product.getQty();
                                                                if (productPromoQty == 0) {
                                                                    productPromoQty = 1;
                                                                }
                                                                int promoMultiply = (int) (inputQty / productPromoQty);
                                                                if ((multiply != 0) && (promo.isBuyCombination() || (promoMultiply <= multiply)) && (!promo.isBuyCombination() || (promoMultiply >= multiply))) {
                                                                    promoMultiply = multiply;
                                                                }
                                                                multiply = promoMultiply;
                                                            } else {
                                                                multiply = 1;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }

                                    // check all product qty (close all)
                                    if (valid && !hasBuyProductGroups && !hasBuyProductCombos && !hasBuyBrands && !hasBuyProducts) {

                                        // Whole-order check, used only when the promo lists no
                                        // groups, combos, brands or products. DQ and BX vouchers
                                        // valid for all products count every product or combo
                                        // line. FI and DA take the branch below whatever that flag
                                        // says, and any other code is rejected.
                                        if (discountVoucher.isValidForAllProducts() && (discountVoucher.getCode().equals("DQ") || discountVoucher.getCode().equals("BX"))) {

                                            if (promo.getBuyQty() > 0) {
                                                double inputQty = 0.0;
                                                for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                    // Counts lines with a product id above 1 or a
                                                    // positive combo id. The productComboId of 0 or
                                                    // above keeps promo free lines, which have negative
                                                    // ids, out of the total.
                                                    if ((item.getProductId() > 1 || item.getProductComboId() > 0) && item.getProductComboId() >= 0) {
                                                        inputQty += item.getQty();
                                                        totalOrderAmount += item.getAmount();
                                                    }

                                                }

                                                // Example: buyQty 5 with 12 qualifying units gives
                                                // multiply 2 when multipliable.
                                                if (inputQty >= promo.getBuyQty()) {
                                                    if (promo.isMultipliable()) {
                                                        multiply = (int) (inputQty / promo.getBuyQty());
                                                    } else {
                                                        multiply = 1;
                                                    }
                                                } else {
                                                    valid = false;
                                                }
                                            } else {
                                                boolean allProductValid = true;
                                                if (promo.isBuyCombination()) {

                                                    double inputQty = 0;
                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        if ((item.getProductId() > 1 || item.getProductComboId() > 0) && item.getProductComboId() >= 0) {
                                                            inputQty += item.getQty();
                                                            totalOrderAmount += item.getAmount();
                                                        }

                                                    }

                                                    if (inputQty < promo.getBuyQty() && promo.isBuyCombination()) {
                                                        allProductValid = false;
                                                    }
                                                }

                                                if (allProductValid) {

                                                    double inputQty = 0;
                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        if ((item.getProductId() > 1 || item.getProductComboId() > 0) && item.getProductComboId() >= 0) {
                                                            inputQty += item.getQty();
                                                            totalOrderAmount += item.getAmount();
                                                        }

                                                    }

                                                    // In this pass the threshold is buyQty, with 0
                                                    // treated as 1 for the division. A buyQty of 0
                                                    // therefore lets any total pass, even none, and
                                                    // yields one multiple per unit when multipliable.
                                                    if (inputQty >= promo.getBuyQty()) {
                                                        if (promo.isMultipliable()) {
                                                            double productPromoQty = promo.getBuyQty();
                                                            if (productPromoQty == 0) {
                                                                productPromoQty = 1;
                                                            }
                                                            int promoMultiply = (int) (inputQty / productPromoQty);
                                                            if ((multiply != 0) && (promo.isBuyCombination() || (promoMultiply <= multiply)) && (!promo.isBuyCombination() || (promoMultiply >= multiply))) {
                                                                promoMultiply = multiply;
                                                            }
                                                            multiply = promoMultiply;
                                                        } else {
                                                            multiply = 1;
                                                        }
                                                    } else {
                                                        valid = false;
                                                    }
                                                } else {
                                                    valid = false;
                                                }
                                            }
                                        } else {
                                            // FI and DA reach here whatever isValidForAllProducts
                                            // says. The quantity rules mirror the DQ and BX branch
                                            // above.
                                            if (discountVoucher.getCode().equals("FI") || discountVoucher.getCode().equals("DA")) {

                                                if (promo.getBuyQty() > 0) {
                                                    double inputQty = 0.0;
                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                        if ((item.getProductId() > 1 || item.getProductComboId() > 0) && item.getProductComboId() >= 0) {
                                                            inputQty += item.getQty();
                                                            totalOrderAmount += item.getAmount();
                                                        }

                                                    }

                                                    if (inputQty >= promo.getBuyQty()) {
                                                        if (promo.isMultipliable()) {
                                                            multiply = (int) (inputQty / promo.getBuyQty());
                                                        } else {
                                                            multiply = 1;
                                                        }
                                                    } else {
                                                        valid = false;
                                                    }
                                                } else {
                                                    boolean allProductValid = true;
                                                    if (promo.isBuyCombination()) {

                                                        double inputQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if ((item.getProductId() > 1 || item.getProductComboId() > 0)) {
                                                                inputQty += item.getQty();
                                                                totalOrderAmount += item.getAmount();
                                                            }

                                                        }

                                                        if (inputQty < promo.getBuyQty() && promo.isBuyCombination()) {
                                                            allProductValid = false;
                                                        }
                                                    }

                                                    if (allProductValid) {

                                                        double inputQty = 0;
                                                        for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                                                            if ((item.getProductId() > 1 || item.getProductComboId() > 0)) {
                                                                inputQty += item.getQty();
                                                                totalOrderAmount += item.getAmount();
                                                            }

                                                        }

                                                        if (inputQty >= promo.getBuyQty()) {
                                                            if (promo.isMultipliable()) {

                                                                double productPromoQty = promo.getBuyQty();
                                                                if (productPromoQty == 0) {
                                                                    productPromoQty = 1;
                                                                }
                                                                int promoMultiply = (int) (inputQty / productPromoQty);
                                                                if ((multiply != 0) && (promo.isBuyCombination() || (promoMultiply <= multiply)) && (!promo.isBuyCombination() || (promoMultiply >= multiply))) {
                                                                    promoMultiply = multiply;
                                                                }
                                                                multiply = promoMultiply;
                                                            } else {
                                                                multiply = 1;
                                                            }
                                                        } else {
                                                            valid = false;
                                                        }
                                                    } else {
                                                        valid = false;
                                                    }
                                                }
                                            } else {
                                                // Reached by any code other than FI and DA, which
                                                // includes DQ and BX vouchers not valid for all
                                                // products; the voucher is rejected.
                                                valid = false;
                                            }

                                        }
                                    }

                                }

                                // remove the discount and the free items of a promo that is not valid
                                if (!valid) {
                                    // Rejected-promo cleanup. If this voucher is the order's
                                    // current discount, the discount is reset, and the result
                                    // replaces salesOrder so later steps see the reset order.
                                    if (salesOrder.getDiscountVoucherId() == discountVoucher.getId()) {
                                        salesOrder = ResetDiscount(salesOrder);
                                    }
                                    for (SalesOrderItem item : salesOrder.getActiveOrderItems()) {
                                        // Only BX free lines of this voucher are dropped here.
                                        // They are matched by productComboId equal to minus the
                                        // voucher id, their extra is rewritten by
                                        // deleteExtraFreeItemRecalculate, and they are flagged
                                        // deleted with a fresh updatedAt rather than removed from
                                        // the list.
                                        if (item.getProductComboId() == (discountVoucher.getId() * -1) && discountVoucher.getCode().equals("BX")) {
                                            item.setExtra(deleteExtraFreeItemRecalculate(item));
                                            item.setDeleted(true);
                                            item.setUpdatedAt(new Date());
                                        }
                                    }
                                }

                                // find free item
                                if (valid) {

                                    // BX vouchers become free-item candidates right after the
                                    // quantity checks. They never enter the minimum-order-amount
                                    // test below.
                                    if (discountVoucher.getCode().equals("BX")) {

                                        for (DiscountPromoFreeProduct freeProduct : promo.getFreeProducts()) {
                                            boolean isExisted = false;
                                            for (SalesOrderItem item : salesOrder.getActiveOrderItems()) {
                                                // An existing free line matches when it carries this
                                                // voucher's negated id and the same product, with
                                                // either any variant (free variant 0) or the same
                                                // variant. A match yields a candidate carrying that
                                                // line's id, so applying it updates the line instead
                                                // of adding one.
                                                if (item.getProductComboId() == (discountVoucher.getId() * -1) && freeProduct.getProductId() == item.getProductId() && (freeProduct.getVariantId() == 0 || freeProduct.getVariantId() == item.getProductVariantId())) {
                                                    isExisted = true;
                                                    Product product = getProduct(realm, freeProduct.getProductId());

                                                    if (product != null) {

                                                        // Variant choice: the promo's variant if it is set
                                                        // and getProductVariant finds it. Otherwise the
                                                        // product's first active variant is used, and none
                                                        // when the product has no variants or no active one.
                                                        ProductVariant productVariant = null;
                                                        if (product.hasVariant()) {
                                                            if (freeProduct.getVariantId() > 0) {
                                                                productVariant = getProductVariant(realm, freeProduct.getVariantId());
                                                            }

                                                            if (productVariant == null) {
                                                                if (product.getActiveVariants().size() > 0) {
                                                                    productVariant = product.getActiveVariants().get(0);
                                                                }
                                                            }

                                                        }

                                                        // Free quantity scales with the multiple. Example:
                                                        // multiply 2 and a free product quantity of 1 give 2
                                                        // free units.
                                                        double freeItemQty = (multiply * freeProduct.getQty());
                                                        validPromos.add(
                                                                new ValidPromoItem(discountVoucher, item.getId(), product, productVariant, freeItemQty, multiply)
                                                        );

                                                    }
                                                }
                                            }

                                            // No existing free line for this product, so the
                                            // candidate carries a null item id; the apply step
                                            // then creates new free lines.
                                            if (!isExisted) {
                                                Product product = getProduct(realm, freeProduct.getProductId());

                                                if (product != null) {

                                                    ProductVariant productVariant = null;
                                                    if (product.hasVariant()) {
                                                        if (freeProduct.getVariantId() > 0) {
                                                            productVariant = getProductVariant(realm, freeProduct.getVariantId());
                                                        }

                                                        if (productVariant == null) {
                                                            if (product.getActiveVariants().size() > 0) {
                                                                productVariant = product.getActiveVariants().get(0);
                                                            }
                                                        }

                                                    }

                                                    double freeItemQty = (multiply * freeProduct.getQty());
                                                    validPromos.add(
                                                            new ValidPromoItem(discountVoucher, null, product, productVariant, freeItemQty, multiply)
                                                    );

                                                }

                                            }
                                        }
                                    }

                                }

                                // get discount order valid amount
                                double validAmount = totalOrderAmount;
                                // validAmount starts as the amount counted by the quantity checks,
                                // which is what DQ uses as its discount base. DA and FI replace it
                                // with the order's active items total excluding deposits.
                                if (valid) {

                                    if (discountVoucher.getCode().equals("DA") || discountVoucher.getCode().equals("DQ") || discountVoucher.getCode().equals("FI")) {

                                        if (discountVoucher.getCode().equals("DA") || discountVoucher.getCode().equals("FI")) {
                                            // General Discount Amount & Free Item

                                            validAmount = salesOrder.getActiveOrderItemsAmountExcludeDeposit();

                                            Log.i("Promo", String.format("Promos validAmount[1]: %s, minOrderAmount: %s", validAmount, discountVoucher.getMinOrderAmount()));

                                            // An empty total, or one below the voucher's minimum,
                                            // rejects the voucher. A minimum of 0 accepts any
                                            // nonzero amount.
                                            if (validAmount == 0 || (validAmount < discountVoucher.getMinOrderAmount())) {
                                                valid = false;
                                            } else {

                                                if (discountVoucher.getMinOrderAmount() != 0 && promo.isMultipliable()) {

                                                    // This overrides the multiple found by the quantity
                                                    // checks. Example: minimum 100000 and amount 250000
                                                    // give multiply 2 when multipliable; otherwise, or
                                                    // with no minimum, multiply is 1.
                                                    multiply = (int) (validAmount / discountVoucher.getMinOrderAmount());
                                                } else {
                                                    multiply = 1;
                                                }

                                            }

                                        }

                                        Log.i("Promo", String.format("Promos Discount Order isValid: %s", valid));
                                        Log.i("Promo", String.format("Promos discountVoucher.getCode: %s", discountVoucher.getCode()));

                                        if (valid) {

                                            // FI gathers free-item candidates the same way BX
                                            // does. It does so only after the minimum-amount test,
                                            // with the multiple derived from the amount.
                                            if (discountVoucher.getCode().equals("FI")) {
                                                for (DiscountPromoFreeProduct freeProduct : promo.getFreeProducts()) {
                                                    boolean isExisted = false;
                                                    for (SalesOrderItem item : salesOrder.getActiveOrderItems()) {
                                                        if (item.getProductComboId() == (discountVoucher.getId() * -1) && freeProduct.getProductId() == item.getProductId() && (freeProduct.getVariantId() == 0 || freeProduct.getVariantId() == item.getProductVariantId())) {
                                                            Log.i("Promo", String.format("Promos freeProduct isExisted: %s", isExisted));
                                                            Product product = getProduct(realm, freeProduct.getProductId());

                                                            if (product != null) {

                                                                ProductVariant productVariant = null;
                                                                if (product.hasVariant()) {
                                                                    if (freeProduct.getVariantId() > 0) {
                                                                        productVariant = getProductVariant(realm, freeProduct.getVariantId());
                                                                    }

                                                                    if (productVariant == null) {
                                                                        if (product.getActiveVariants().size() > 0) {
                                                                            productVariant = product.getActiveVariants().get(0);
                                                                        }
                                                                    }

                                                                }

                                                                double freeItemQty = (multiply * freeProduct.getQty());
                                                                validPromos.add(
                                                                        new ValidPromoItem(discountVoucher, item.getId(), product, productVariant, freeItemQty, multiply)
                                                                );

                                                            }
                                                            // isExisted is set after the candidate is added, so
                                                            // every matching existing line yields its own
                                                            // candidate.
                                                            isExisted = true;
                                                        }
                                                    }

                                                    Log.i("Promo", String.format("Promos isExisted: %s", isExisted));

                                                    if (!isExisted) {
                                                        Product product = getProduct(realm, freeProduct.getProductId());

                                                        if (product != null) {

                                                            ProductVariant productVariant = null;
                                                            if (product.hasVariant()) {
                                                                if (freeProduct.getVariantId() > 0) {
                                                                    productVariant = getProductVariant(realm, freeProduct.getVariantId());
                                                                }

                                                                if (productVariant == null) {
                                                                    if (product.getActiveVariants().size() > 0) {
                                                                        productVariant = product.getActiveVariants().get(0);
                                                                    }
                                                                }

                                                            }

                                                            double freeItemQty = (multiply * freeProduct.getQty());
                                                            validPromos.add(
                                                                    new ValidPromoItem(discountVoucher, null, product, productVariant, freeItemQty, multiply)
                                                            );

                                                        }

                                                    }
                                                }

                                            } else {
                                                // For DA and DQ, the order discount is reset first,
                                                // and then a discount candidate is computed from
                                                // validAmount.
                                                double discAmount;
                                                salesOrder = ResetDiscount(salesOrder);

                                                // calculate promo discount order
                                                if (discountVoucher.getDiscountRate() > 0) {
                                                    // validAmount is multiplied by the rate, ignoring
                                                    // multiply. Example: rate 0.1 on 200000 gives 20000.
                                                    discAmount = validAmount * discountVoucher.getDiscountRate();
                                                } else {
                                                    if (multiply == 0) {
                                                        multiply = 1;
                                                    }
                                                    // Without a rate, the fixed amount is repeated per
                                                    // multiple, with a multiple of 0 treated as 1.
                                                    // Example: amount 15000 and multiply 3 give 45000.
                                                    discAmount = discountVoucher.getDiscountAmount() * multiply;

                                                }

                                                // A positive promo cap limits the discount first,
                                                // and then the discount may never exceed
                                                // validAmount. Example: 45000 with cap 40000 and
                                                // validAmount 30000 ends at 30000.
                                                if (promo.getMaxDiscountAmount() > 0) {
                                                    if (discAmount > promo.getMaxDiscountAmount()) {
                                                        discAmount = promo.getMaxDiscountAmount();
                                                    }
                                                }

                                                if (discAmount > validAmount) {
                                                    discAmount = validAmount;
                                                }

                                                // Each passing discount voucher adds one candidate.
                                                // Nothing is written into the order until it wins
                                                // the ranking below.
                                                validPromos.add(new ValidPromoDiscount(discountVoucher, discAmount));
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        Log.i("PROMOS",String.format("ValidPromos : %s",validPromos));

        //delete promo item jika tidak ada validpromo
        if(validPromos.isEmpty()){
            // No voucher passed, so the order discount is reset and every free line of any active
            // voucher is taken out. The walk uses getOrderItems rather than the active list, so
            // lines already flagged deleted are visited too.
            salesOrder = ResetDiscount(salesOrder);
            Iterator<SalesOrderItem> orderItemIterator = salesOrder.getOrderItems().iterator();
            while (orderItemIterator.hasNext()) {
                SalesOrderItem orderItem = orderItemIterator.next();
                for (DiscountVoucher discountVoucher : discountVouchers) {
                    Log.i("PROMOS",String.format("EMPTYLIST\nvoucher : %s\norderItem.ComboId == -1 : %s\nvoucher.id : %s\nresult : %s\npostAt : %s\nsalesOrderPostAt : %s\n orderItemCreateAt : %s\nsalesOrderItem : %s",
                            discountVoucher,
                            orderItem.getProductComboId() == -1,
                            discountVoucher.getId(),
                            orderItem.getProductComboId() == (discountVoucher.getId() * -1), salesOrder.getPostedAt().after(orderItem.getCreatedAt()),salesOrder.getPostedAt(),orderItem.getCreatedAt(),
                            Helper.convertSalesOrderItemToJson(orderItem)));
                    // A free line created at or after the order's postedAt is removed from the
                    // list outright. One created before it stays in the list, flagged deleted with
                    // a new updatedAt. Example: posted at 10:00 with a line created at 10:05 means
                    // removal. The order needs a postedAt for this comparison.
                    if (orderItem.getProductComboId() == (discountVoucher.getId() * -1)) {
                        if (!salesOrder.getPostedAt().after(orderItem.getCreatedAt())) {
                            orderItemIterator.remove();
                        }else{
                            orderItem.setDeleted(true);
                            orderItem.setUpdatedAt(new Date());
                        }
                    }
                }
            }
        }else{
            // get validPromo terbaik. Prioritas Amount terbesar
            double maxAmount = 0.0;
            // Ranking. A free-item candidate is worth its quantity times the sell price of its
            // variant, or of the product when no variant was chosen; a discount is worth its
            // amount. Example: 2 free units at 15000 (30000) beat a discount of 25000.
            ValidPromo maxValidPromo = null;
            for (ValidPromo validPromo : validPromos) {
                if(validPromo instanceof ValidPromoItem){
                    ValidPromoItem validPromoItem = (ValidPromoItem)validPromo;
                    double amount = validPromoItem.getProduct().getSellPrice();
                    if (validPromoItem.getVariant() != null) {
                        amount = validPromoItem.getVariant().getSellPrice();
                    }
                    // The comparison is >= and maxAmount starts at 0. On a tie the later candidate
                    // wins, and a zero-valued candidate can still be chosen.
                    if (validPromoItem.getQty() * amount >= maxAmount){
                        maxValidPromo = validPromo;
                        maxAmount = validPromoItem.getQty() * amount;
                    }
                }else{
                    ValidPromoDiscount validPromoDiscount = (ValidPromoDiscount)validPromo;

                    if(validPromoDiscount.getDiscountAmount() >= maxAmount){
                        maxValidPromo = validPromo;
                        maxAmount = validPromoDiscount.getDiscountAmount();
                    }

                }
            }

            Log.i("Promo", String.format("maxValidPromo : %s\nmaxAmount : %s", maxValidPromo,maxAmount));


            // Applying a free-item winner always starts with a discount reset, so a winning free
            // item never coexists with an order discount.
            if(maxValidPromo instanceof ValidPromoItem){
                ValidPromoItem validPromoItem = (ValidPromoItem)maxValidPromo;

                // hapus ValidPromo
                salesOrder = ResetDiscount(salesOrder);

                // A winner with an item id updates free lines that already exist. BX and FI
                // rewrite every matching line of that voucher's free products; other codes resize
                // only the one named line.
                if(validPromoItem.getItemId()!=null){
                    if(validPromoItem.getDiscountVoucher().getCode().equals("BX") || validPromoItem.getDiscountVoucher().getCode().equals("FI")){
                        DiscountVoucher discountVoucher = validPromoItem.getDiscountVoucher();

                        // Free products are read from the DiscountVoucher here, not from the promo
                        // parsed during validation, and quantities use the winner's multiply. Free
                        // lines of other vouchers are not touched in this branch.
                        for (DiscountPromoFreeProduct freeProduct : discountVoucher.getFreeProducts()) {
                            for(SalesOrderItem item : salesOrder.getActiveOrderItems()){
                                if (item.getProductComboId() == (discountVoucher.getId() * -1) && freeProduct.getProductId() == item.getProductId() && (freeProduct.getVariantId() == 0 || freeProduct.getVariantId() == item.getProductVariantId())) {
                                    // updateExtraFreeItemRecalculate receives the new quantity,
                                    // and the item it returns replaces the loop variable before
                                    // the price and quantity are set.
                                    item = updateExtraFreeItemRecalculate(item, (validPromoItem.getMultiply() * freeProduct.getQty()));

                                    item.setPrice(0);
                                    item.setQty(validPromoItem.getMultiply() * freeProduct.getQty());
                                    // Price is forced to 0, so the amount is the quantity times
                                    // the add-on price only. Example: 2 units with an add-on of
                                    // 3000 give 6000.
                                    item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()));
                                    item.setTotalWeight(item.getQty() * item.getWeight());
                                    item.setUpdatedAt(new Date());
                                }
                            }
                        }
                    }else{

                        // Lines are matched by string id, and only the first matching line is
                        // resized and recomputed.
                        for(SalesOrderItem item : salesOrder.getActiveOrderItems()){
                            if (item.getId().equals(validPromoItem.getItemId())){
                                item.setQty(validPromoItem.getQty());
                                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()));
                                item.setTotalWeight(item.getQty() * item.getWeight());
                                item.setUpdatedAt(new Date());
                                break;
                            }
                        }
                    }

                }else {
                    // hapus ValidPromo
                    salesOrder = ResetDiscount(salesOrder);

                    // New free lines are about to be created, so every free line of every active
                    // voucher is cleared first, with the same postedAt rule as above. Only the
                    // winner's new lines remain afterwards.
                    Iterator<SalesOrderItem> orderItemIterator = salesOrder.getOrderItems().iterator();
                    while (orderItemIterator.hasNext()) {
                        SalesOrderItem orderItem = orderItemIterator.next();

                        for (DiscountVoucher discountVoucher : discountVouchers) {
                            if (orderItem.getProductComboId() == (discountVoucher.getId() * -1)) {
                                if (!salesOrder.getPostedAt().after(orderItem.getCreatedAt())) {
                                    orderItemIterator.remove();
                                }else{
                                    orderItem.setDeleted(true);
                                    orderItem.setUpdatedAt(new Date());
                                }
                            }
                        }
                    }

                    // For BX and FI, one free line is created per free product of the voucher,
                    // each sized by the winner's multiply times that product's free quantity.
                    if (validPromoItem.getDiscountVoucher().getCode().equals("BX") || validPromoItem.getDiscountVoucher().getCode().equals("FI")) {
                        DiscountVoucher discountVoucher = validPromoItem.getDiscountVoucher();
                        // Add & Update on purchase
                        for (DiscountPromoFreeProduct freeProduct : discountVoucher.getFreeProducts()) {
                            Product product = getProduct(realm, freeProduct.getProductId());
                            if (product != null) {

                                ProductVariant productVariant = null;
                                if (product.hasVariant()) {
                                    if (freeProduct.getVariantId() > 0) {
                                        productVariant = getProductVariant(realm, freeProduct.getVariantId());
                                    }
                                    if (productVariant == null) {
                                        if (product.getActiveVariants().size() > 0) {
                                            productVariant = product.getActiveVariants().get(0);
                                        }
                                    }
                                }

                                SalesOrderItem orderItem = instantiateOrderItem(selectedStore, product, productVariant);
                                orderItem.setId(UUID.randomUUID().toString());
                                // The negated voucher id is the marker every cleanup and matching
                                // pass looks for. Example: voucher 42 yields productComboId -42.
                                orderItem.setProductComboId(discountVoucher.getId() * -1);
                                // The catalog price is kept in originalPrice before the price is
                                // zeroed. The line records the price while its amount, quantity
                                // times 0, adds nothing to the order.
                                orderItem.setOriginalPrice(orderItem.getPrice());
                                orderItem.setPrice(0);
                                orderItem.setQty(validPromoItem.getMultiply() * freeProduct.getQty());
                                orderItem.setAmount(orderItem.getQty() * orderItem.getPrice());
                                orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
                                orderItem.setNotes(discountVoucher.getTitle(), false);

                                // copyToRealm stores the new line as a managed Realm object, which
                                // requires an open write transaction. The managed copy, not the
                                // unmanaged original, is the one added to the order.
                                orderItem = realm.copyToRealm(updateExtraFreeItemRecalculate(orderItem,
                                        validPromoItem.getMultiply() * freeProduct.getQty()));

                                salesOrder.getOrderItems().add(orderItem);
                            }
                        }

                    } else {

                        // Add on purchase
                        SalesOrderItem orderItem = instantiateOrderItem(selectedStore, validPromoItem.getProduct(), validPromoItem.getVariant());
                        // Other codes get a single line for the candidate's own product and
                        // variant, sized by the candidate's quantity, without calling
                        // updateExtraFreeItemRecalculate.
                        orderItem.setId(UUID.randomUUID().toString());
                        orderItem.setProductComboId(validPromoItem.getDiscountVoucher().getId() * -1);
                        orderItem.setOriginalPrice(orderItem.getPrice());
                        orderItem.setPrice(0);
                        orderItem.setQty(validPromoItem.getQty());
                        orderItem.setAmount(orderItem.getQty() * orderItem.getPrice());
                        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
                        orderItem.setNotes(validPromoItem.getDiscountVoucher().getTitle(), false);

                        orderItem = realm.copyToRealm(orderItem);

                        salesOrder.getOrderItems().add(orderItem);
                    }
                }

            }else if(maxValidPromo != null){
                // A winning discount also removes every voucher free line, using the same postedAt
                // rule as above, before the discount is written.
                ValidPromoDiscount validPromoDiscount = (ValidPromoDiscount) maxValidPromo;

                //hapus ValidPromo
                salesOrder = ResetDiscount(salesOrder);

                Iterator<SalesOrderItem> orderItemIterator = salesOrder.getOrderItems().iterator();
                while (orderItemIterator.hasNext()) {
                    SalesOrderItem orderItem = orderItemIterator.next();
                    for (DiscountVoucher discountVoucher : discountVouchers) {
                        Log.i("PROMOS",String.format("voucher : %s\norderItem.ComboId == -1 : %s\nvoucher.id : %s\nresult : %s\npostAt : %s\nsalesOrderPostAt : %s\n orderItemCreateAt : %s\nsalesOrderItem : %s",
                                discountVoucher,
                                orderItem.getProductComboId() == -1,
                                discountVoucher.getId(),
                                orderItem.getProductComboId() == (discountVoucher.getId() * -1), salesOrder.getPostedAt().after(orderItem.getCreatedAt()),salesOrder.getPostedAt(),orderItem.getCreatedAt(),
                                Helper.convertSalesOrderItemToJson(orderItem)));
                        if (orderItem.getProductComboId() == (discountVoucher.getId() * -1)) {

                            if (!salesOrder.getPostedAt().after(orderItem.getCreatedAt())) {

                                orderItemIterator.remove();
                            }else{

                                orderItem.setDeleted(true);
                                orderItem.setUpdatedAt(new Date());
                            }
                        }
                    }
                }

                //pakai yang paling besar
                salesOrder.setDiscountRate(0);
                // The winner is stored as a fixed amount with the rate zeroed, together with the
                // voucher id, code and title. A later call recognises it through
                // getDiscountVoucherId when that voucher is rejected.
                salesOrder.setDiscountAmount(validPromoDiscount.getDiscountAmount());
                salesOrder.setDiscountVoucherId(validPromoDiscount.getDiscountVoucher().getId());
                salesOrder.setDiscountVoucherCode(validPromoDiscount.getDiscountVoucher().getCode());
                salesOrder.setDiscountName(validPromoDiscount.getDiscountVoucher().getTitle());
            }
        }

        // Returns the order reference last assigned, including any ResetDiscount results. Its item
        // list may have changed through removals, deletion flags and additions.
        return salesOrder;
    }
}
