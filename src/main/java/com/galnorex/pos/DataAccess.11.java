/*
 * Recalculates the automatic line-item promo discounts on a sales order. It first clears the
 * voucher tags and discounts that an earlier automatic run left on active items. It then checks
 * every voucher returned by getActiveDiscountPromosForItems against the code, customer, weekday
 * and time-of-day rules. For each voucher that passes, it reads the promo rules from JSON in the
 * voucher's extra and discounts matching items in four stages, in order: product group, combo,
 * brand and product. The order is changed in place and the same instance is returned, so later
 * vouchers in the loop can overwrite discounts written by earlier ones.
 */
package com.galnorex.pos;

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
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.DiscountVoucher;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Holds no fields, so nothing is shared between calls; all promo state lives on the order and its
 * items.
 */
public class DataAccess {
    /**
     * Takes the realm used for the voucher query and product lookups, the store whose id selects
     * the vouchers, and the order whose active items are rewritten. The steps run in a fixed
     * order: early exit, reset, then one pass per voucher through validation and the four target
     * stages. Once a stage has applied, later stages run only when the promo is a buy combination.
     */
    private static SalesOrder RecalculateItemPromoPrice(Realm realm, Store store, SalesOrder so) {
        // One flag is reused for every voucher and every stage. Each check reads the value the
        // previous check left, so a false at any point stops every later stage for that voucher.
        boolean is_valid = true;
        RealmResults<DiscountVoucher> discountPromo = null;
        // An order whose remark contains "QPON" is returned unchanged. The reset below is skipped,
        // so automatic tags already on its items stay in place. A null or empty remark falls
        // through to normal processing.
        if (so.getRemark() != null && so.getRemark().length() > 0 && so.getRemark().contains("QPON")) {
            return so;
        }

        //-- reset diskon voucher otomatis pada item
        for (SalesOrderItem soi : so.getActiveOrderItems()) {
            // Only items with a non-empty extra can carry a voucher tag, so other items are left
            // alone. The extra must be a JSON object. A parse failure or a non-object value is not
            // caught here and ends the whole call.
            if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                JsonObject extra = (JsonObject) new JsonParser().parse(soi.getExtra());
                // Lines tagged as manually discounted keep their discount and tags through the
                // reset, and the write steps below never touch them either.
                if (extra.has("discount_voucher_manually") && (extra.has("discount_voucher_manually") && extra.get("discount_voucher_manually").getAsBoolean() == true)) {
                    continue;
                } else {
                    // A line whose extra has no discount_voucher_id was not discounted by a
                    // voucher, so its own discount fields are kept.
                    if (!extra.has("discount_voucher_id")) {
                        continue;
                    } else {
                        // All four tags are removed and the discount is zeroed. A line that no
                        // longer qualifies in this pass therefore ends up with no discount, rather
                        // than a stale one from a previous run.
                        extra.remove("discount_voucher_id");
                        extra.remove("discount_voucher_code");
                        extra.remove("discount_voucher_name");
                        extra.remove("discount_voucher_manually");
                        soi.setDiscountRate(0);
                        soi.setDiscountAmount(0);
                        // The amount is rebuilt as the undiscounted gross, add-on included.
                        // Example: qty 2, price 10000, add-on 2000 gives 2 × 12000 = 24000.
                        soi.setAmount(soi.getQty() * (soi.getPrice() + soi.getAddOnPrice()));
                        // The tag removals only change the parsed copy, so the string has to be
                        // written back to the item for them to persist.
                        soi.setExtra(extra.toString());
                    }
                }
            }
        }

        // Read once per call and used only by the customer rule inside the voucher loop.
        int ojekonline_id = GetOjekOnlineId(so);
        // Vouchers are selected by store id and evaluated in the order the query returns them. A
        // later voucher can replace discounts that an earlier one wrote on the same line.
        discountPromo = getActiveDiscountPromosForItems(realm, store.getId());

        // With no result, the order keeps the cleared state from the reset above.
        if (discountPromo != null) {
            for (DiscountVoucher dv : discountPromo) {
                // Validity restarts at true for each voucher, so a rejection of the previous
                // voucher does not carry over.
                is_valid = true;
                // Only vouchers whose code equals "DQ" go further. A null code or any other code
                // marks the voucher invalid, and no stage applies it.
                if (dv.getCode() != null && dv.getCode().equals("DQ")) {
                    is_valid = true;
                } else {
                    is_valid = false;
                }

                // When ojekonline_id is positive, an order with no customer (customer id 0)
                // qualifies for no voucher at all.
                if (ojekonline_id > 0 && so.getCustomerId() == 0) {
                    is_valid = false;
                }

                //-- cek customer type id dan customer id
                if (is_valid == true) {
                    // ct records a pass on the customer-type list and c a pass on the customer-id
                    // list. Both lists are comma-separated numbers stored on the voucher, and
                    // passing either one is enough.
                    boolean is_valid_ct = false;
                    boolean is_valid_c = false;

                    // An entry of 0 matches an order without a customer. Any other entry matches
                    // the type of a set customer. Example with "0,3": customer 0 matches, customer
                    // 12 of type 3 matches, and customer 12 of type 5 does not. Entries are
                    // trimmed, but a non-numeric entry makes Long.parseLong throw
                    // NumberFormatException, which is not caught.
                    if (dv.getValidCustomerTypeIds() != null && dv.getValidCustomerTypeIds().length() > 0) {
                        for (String cti : dv.getValidCustomerTypeIds().split(",")) {
                            // The loop stops at the first matching entry, so later entries are
                            // never parsed once a match is found.
                            if ((so.getCustomerId() == 0 && Long.parseLong(cti.trim()) == 0) || (so.getCustomerId() > 0 && so.getCustomerTypeId() == Long.parseLong(cti.trim()))) {
                                is_valid_ct = true;
                            }
                            if (is_valid_ct) {
                                break;
                            }
                        }
                    } else {
                        // If there is no type list but there is an id list, ct stays false and the
                        // id list alone decides below. If neither list is set, the voucher is open
                        // to every customer.
                        if (dv.getValidCustomerIds() != null && dv.getValidCustomerIds().length() > 0) {

                        } else {
                            is_valid_ct = true;
                        }
                    }


                    // The id list is consulted only when the type check did not pass. A match
                    // needs a positive customer id, so an order without a customer can never pass
                    // by id.
                    if (!is_valid_ct) {
                        // Ids are trimmed before parsing, and the loop breaks on the first equal
                        // id.
                        if (dv.getValidCustomerIds() != null && dv.getValidCustomerIds().length() > 0) {
                            for (String ci : dv.getValidCustomerIds().split(",")) {
                                if (so.getCustomerId() > 0 && so.getCustomerId() == Long.parseLong(ci.trim())) {
                                    is_valid_c = true;
                                    break;
                                }
                            }
                        } else if (dv.getValidCustomerTypeIds() != null && dv.getValidCustomerTypeIds().length() > 0) {

                        } else {
                            // Reached only when neither list is set. A type list that failed, with
                            // no id list, leaves c false and rejects the voucher.
                            is_valid_c = true;
                        }
                    }

                    // Example: type list "3" and id list "12". Customer 12 of type 5 fails the
                    // type list but passes by id, so the voucher stays valid.
                    if (is_valid_ct || is_valid_c) {
                        is_valid = true;
                    } else {
                        is_valid = false;
                    }
                }


                if (is_valid) {
                    // A voucher without an extra, or whose extra lacks "promo", remains valid but
                    // reaches no stage and changes no line.
                    if (dv.getExtra() != null && dv.getExtra().length() > 0) {
                        JsonParser parser = new JsonParser();
                        // This one parser is also reused below to read each item's extra when tags
                        // are written.
                        JsonObject dv_extra = (JsonObject) parser.parse(dv.getExtra());

                        // The "promo" member holds a JSON document stored as a string, not a
                        // nested object. It is read with getAsString and parsed a second time
                        // before Gson maps it onto DiscountPromo.
                        if (dv_extra.has("promo")) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                            Type factoryType = new TypeToken<DiscountPromo>() {
                            }.getType();
                            JsonObject promo_str = (JsonObject) parser.parse(dv_extra.get("promo").getAsString());
                            // Gson reads date fields in the promo with the "yyyy-MM-dd HH:mm:ss"
                            // pattern set above. The repeated dpv null checks below guard against
                            // fromJson returning null.
                            DiscountPromo dpv = gson.fromJson(promo_str, factoryType);

                            // Only promos flagged to apply per line item go on. Any other promo
                            // leaves the lines in their reset state for this voucher.
                            if (dpv != null && dpv.isApplyLineItem()) {
                                // A non-empty valid-days list starts as invalid and must contain
                                // the order's weekday. An empty or null list allows every day.
                                if (dpv != null && dpv.getValidDays() != null && dpv.getValidDays().length() > 0) {
                                    is_valid = false;
                                    for (String valid_day : dpv.getValidDays().split(",")) {
                                        try {
                                            // Integer.valueOf does not trim, so an entry like " 3"
                                            // throws and the empty catch skips it. Only exact
                                            // numeric entries can match.
                                            int day_int = Integer.valueOf(valid_day);
                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(so.getOrderTime());
                                            // Calendar numbers Sunday as 1 through Saturday as 7,
                                            // in the default time zone. Subtracting 1 gives Sunday
                                            // 0 through Saturday 6. Example: an order on a
                                            // Wednesday gives 4, then 3, which matches the list
                                            // "1,3,5".
                                            int day_number = calendar.get(Calendar.DAY_OF_WEEK);
                                            day_number -= 1;
                                            if (day_number == day_int) {
                                                is_valid = true;

                                                break;
                                            }
                                        } catch (Exception e) {

                                        }


                                    }
                                } else {
                                    // Reached when no valid-days list is set: the weekday rule
                                    // passes.
                                    is_valid = true;
                                }

                                // The time window is checked only after the weekday passed. A
                                // failed weekday keeps is_valid false and skips this block.
                                if (is_valid) {
                                    //-- cek start time dan end time
                                    SimpleDateFormat date_parts_sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    // The order's calendar date and the promo's time-of-day text
                                    // are joined into one string and parsed back as a full
                                    // timestamp.
                                    SimpleDateFormat time_parts_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        // Start and end are taken from the promo as time text and
                                        // placed on the order's date. Example: "08:00:00" on day D
                                        // becomes D 08:00:00. Text that does not fit HH:mm:ss
                                        // raises ParseException, which rejects the voucher.
                                        Date start_time = time_parts_sdf.parse(String.format("%s %s", date_parts_sdf.format(so.getOrderTime()), dpv.getStartTime()));
                                        Date end_time = time_parts_sdf.parse(String.format("%s %s", date_parts_sdf.format(so.getOrderTime()), dpv.getEndTime()));

                                        // An end before the start means the window crosses
                                        // midnight, so the start is moved back one day. LocalDate
                                        // keeps only the date, so toDate gives midnight. With
                                        // 22:00:00 to 02:00:00 on day D, the window becomes D−1
                                        // 00:00 to D 02:00.
                                        if (end_time.before(start_time)) {
                                            LocalDate ld = LocalDate.fromDateFields(start_time);
                                            ld = ld.minusDays(1);
                                            start_time = ld.toDate();
                                        }

                                        // Both ends are inclusive. An order exactly at the start
                                        // or end time still qualifies.
                                        if ((so.getOrderTime().equals(start_time) || so.getOrderTime().after(start_time)) && (so.getOrderTime().equals(end_time) || so.getOrderTime().before(end_time))) {
                                            is_valid = true;
                                        } else {
                                            is_valid = false;
                                        }

                                        // If the order time misses the window, the voucher is
                                        // still accepted when any active line was created inside
                                        // the window, or updated inside it. The first such line
                                        // decides. Example: order at 09:00, window 10:00–12:00,
                                        // line created at 10:30 the same day gives a valid
                                        // voucher.
                                        if (so.getActiveOrderItems().size() > 0 && is_valid == false) {
                                            for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                // The window is rebuilt from each line's own
                                                // creation date, so lines created on different days
                                                // are tested against different windows. updatedAt is
                                                // compared against this creation-date window too.
                                                start_time = time_parts_sdf.parse(String.format("%s %s", date_parts_sdf.format(soi.getCreatedAt()), dpv.getStartTime()));
                                                end_time = time_parts_sdf.parse(String.format("%s %s", date_parts_sdf.format(soi.getCreatedAt()), dpv.getEndTime()));


                                                if (end_time.before(start_time)) {
                                                    LocalDate ld = LocalDate.fromDateFields(start_time);
                                                    ld = ld.minusDays(1);
                                                    start_time = ld.toDate();
                                                }

                                                // A line's updatedAt is used only when its createdAt
                                                // falls outside the window.
                                                if ((soi.getCreatedAt().equals(start_time) || soi.getCreatedAt().after(start_time)) && (soi.getCreatedAt().equals(end_time) || soi.getCreatedAt().before(end_time))) {
                                                    is_valid = true;
                                                    break;
                                                } else if ((soi.getUpdatedAt().equals(start_time) || soi.getUpdatedAt().after(start_time)) && (soi.getUpdatedAt().equals(end_time) || soi.getUpdatedAt().before(end_time))) {
                                                    is_valid = true;
                                                    break;
                                                }
                                            }
                                        }

                                    } catch (ParseException pe) {
                                        // Any parse failure rejects the voucher. The trace is
                                        // printed and no stage runs for it.
                                        pe.printStackTrace();
                                        is_valid = false;
                                    }
                                }

                                // n is how many promo multiples the current stage may hand out.
                                // any_line_item_promo records whether an earlier stage claimed the
                                // promo, and it gates the stages after it.
                                int n = 0;
                                boolean any_line_item_promo = false;
                                // The group and combo stages sit inside this check. The brand and
                                // product stages below test is_valid again on their own.
                                if (is_valid) {
                                    any_line_item_promo = true;

                                    //-- buy from product group
                                    if (dpv.getBuyProductGroups() != null && dpv.getBuyProductGroups().size() > 0) {
                                        // With a positive buy_qty, the quota is pooled: quantities
                                        // of every listed group add up and are compared with one
                                        // buy_qty. Otherwise each group entry has its own qty,
                                        // handled in the else branch.
                                        if (dpv.getBuyQty() > 0) {
                                            //-- buy 3, maka bh 3 kombinasi x 1
                                            double qty = 0;
                                            // An item is counted only if it is outside any combo
                                            // (combo id 0), has a product id above 1, and has a
                                            // matching group. An item that matches several entries
                                            // is counted once per entry.
                                            for (DiscountPromoBuyProductGroup dp : dpv.getBuyProductGroups()) {
                                                for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                    // Combo lines are left to the combo stage, which
                                                    // requires a combo id above 1.
                                                    if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductGroupId() == dp.getProductGroupId()) {
                                                        qty += soi.getQty();
                                                    }
                                                }
                                            }


                                            // Example: buy_qty 3 and a pooled qty of 7. A
                                            // multipliable promo gives n = 2 and any other gives n
                                            // = 1. A pooled qty of 2 rejects the voucher.
                                            if (qty < dpv.getBuyQty()) {
                                                is_valid = false;
                                            } else {
                                                // The cast to int floors the ratio, so only whole
                                                // sets of buy_qty earn a multiple.
                                                if (dpv.isMultipliable()) {
                                                    n = (int) (qty / dpv.getBuyQty());
                                                } else {
                                                    n = 1;
                                                }
                                                is_valid = true;
                                            }

                                            if (is_valid) {
                                                //-- apply ini
                                                double next = 0;
                                                // next counts the multiples handed out so far. It is
                                                // declared once for all group entries, so the whole
                                                // pass never gives out more than n.
                                                for (DiscountPromoBuyProductGroup dp : dpv.getBuyProductGroups()) {
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductGroupId() == dp.getProductGroupId()) {
                                                            double promo = 0;
                                                            double discount_rate = dv.getDiscountRate();

                                                            // The rate path discounts qty × price, without the
                                                            // add-on, and does not use n. Example: qty 2, price
                                                            // 10000, rate 0.1 gives 2000. A positive
                                                            // max_discount_amount caps the result per line.
                                                            if (dv.getDiscountRate() > 0) {
                                                                promo = (soi.getQty() * soi.getPrice()) * discount_rate;
                                                                if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                    promo = dpv.getMaxDiscountAmount();
                                                                }
                                                            } else {
                                                                // The amount path scales the fixed discount by how
                                                                // many buy_qty sets this line holds, limited by the
                                                                // n still unused.
                                                                double buy_qty = dpv.getBuyQty();
                                                                if (buy_qty == 0) {
                                                                    buy_qty = 1;
                                                                }
                                                                // Example with n 2, buy_qty 3 and a discount amount
                                                                // of 5000. A line of qty 4 gives multiple 1.333,
                                                                // next 1.333 and promo ≈ 6667. A next line of qty 3
                                                                // would overshoot, so multiple becomes 0.667, next
                                                                // reaches 2 and promo ≈ 3333. Any later line gets 0.
                                                                double multiple = soi.getQty() / buy_qty;
                                                                // Trims the multiple so that next never goes past n.
                                                                // Once next equals n, every further line gets a
                                                                // multiple of 0.
                                                                if ((n - (next + multiple)) < 0) {
                                                                    multiple = n - next;
                                                                }
                                                                next += multiple;
                                                                // A multiple of 0 leaves promo at 0, so the line is
                                                                // skipped by the write below and keeps its reset
                                                                // state.
                                                                if (multiple > 0) {
                                                                    promo = multiple * dv.getDiscountAmount();
                                                                }
                                                                // The cap applies per line, not to the voucher's
                                                                // total across lines.
                                                                if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                    promo = dpv.getMaxDiscountAmount();
                                                                }
                                                            }

                                                            // Only a positive promo is written. A line that gets
                                                            // 0 here keeps whatever an earlier voucher or the
                                                            // reset left.
                                                            if (promo > 0) {
                                                                // A line flagged as manual is never overwritten,
                                                                // even when it matches the promo.
                                                                if (!soi.isDiscountVoucherManually(soi)) {
                                                                    soi.setDiscountAmount(promo);
                                                                    soi.setDiscountRate(discount_rate);
                                                                    // The net amount is the gross with add-on, minus the
                                                                    // discount. Example: qty 2, price 10000, add-on 2000
                                                                    // and a 2000 discount give 22000.
                                                                    soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                    // The line's existing extra is kept, and the voucher
                                                                    // tags are added to or replace keys in it.
                                                                    JsonObject extra = new JsonObject();

                                                                    if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                        extra = (JsonObject) parser.parse(soi.getExtra());
                                                                    }

                                                                    // These tags are what the reset at the top of the
                                                                    // next call looks for. manually = false marks the
                                                                    // discount as automatic, so it gets cleared and
                                                                    // recomputed.
                                                                    extra.addProperty("discount_voucher_id", dv.getId());
                                                                    extra.addProperty("discount_voucher_code", dv.getCode());
                                                                    extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                    extra.addProperty("discount_voucher_manually", false);

                                                                    soi.setExtra(extra.toString());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            //--- cek dulu apabila is_combination true maka jika total qty produk kurang dari qty maka discount tidak valid

                                            boolean r = true;
                                            // For a buy-combination promo, every listed group must
                                            // reach its own qty first. One group short sets r
                                            // false and rejects the whole stage before any line
                                            // changes.
                                            if (dpv.isBuyCombination()) {
                                                for (DiscountPromoBuyProductGroup dp : dpv.getBuyProductGroups()) {
                                                    double qty = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductGroupId() == dp.getProductGroupId()) {
                                                            qty += soi.getQty();
                                                        }
                                                    }
                                                    // The inner isBuyCombination test repeats the outer
                                                    // one, so any shortfall here always breaks out.
                                                    if (qty < dp.getQty()) {
                                                        if (dpv.isBuyCombination()) {
                                                            r = false;
                                                            break;
                                                        }

                                                    }
                                                }
                                            }

                                            // Each group is checked on its own. is_valid is
                                            // reassigned per entry, so the value after the loop
                                            // reflects the last entry only. An entry below its qty
                                            // gets no discount, while the other entries still do.
                                            if (r) {
                                                n = 0;
                                                for (DiscountPromoBuyProductGroup dp : dpv.getBuyProductGroups()) {
                                                    double qty = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductGroupId() == dp.getProductGroupId()) {
                                                            qty += soi.getQty();
                                                        }
                                                    }

                                                    // The total is summed over the same non-combo filter
                                                    // used in the pooled branch.
                                                    if (qty < dp.getQty()) {
                                                        is_valid = false;
                                                    } else {
                                                        // n is set here, but the per-line amount below reads
                                                        // the line's own qty instead of n.
                                                        if (dpv.isMultipliable()) {
                                                            double m = dp.getQty();
                                                            if (m == 0) {
                                                                m = 1;
                                                            }
                                                            double j = qty / m;
                                                            n = (int) j;
                                                        } else {
                                                            n = 1;
                                                        }
                                                        is_valid = true;
                                                    }

                                                    if (is_valid) {
                                                        // Only lines of the current group entry are
                                                        // rewritten in this pass.
                                                        for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                            if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductGroupId() == dp.getProductGroupId()) {
                                                                double promo = 0;
                                                                double discount_rate = dv.getDiscountRate();
                                                                if (dv.getDiscountRate() > 0) {
                                                                    promo = (soi.getQty() * soi.getPrice()) * discount_rate;

                                                                    if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                        promo = dpv.getMaxDiscountAmount();
                                                                    }
                                                                } else {
                                                                    // p is the whole number of entry-qty sets in this
                                                                    // line alone, and it is forced to 1 when the promo
                                                                    // is not multipliable. A zero entry qty is treated
                                                                    // as 1 to avoid dividing by zero.
                                                                    double b = dp.getQty();
                                                                    if (b == 0) {
                                                                        b = 1;
                                                                    }
                                                                    // Example: entry qty 2, line qty 5, amount 1000. p =
                                                                    // 2 gives 2000, or 1000 when not multipliable. Two
                                                                    // lines of qty 1 reach the group total of 2, but
                                                                    // each has p = 0 and gets no discount.
                                                                    double pp = soi.getQty() / b;
                                                                    int p = (int) pp;
                                                                    // p below 1 leaves promo at 0, so the line is not
                                                                    // written.
                                                                    if (p >= 1) {
                                                                        if (!dpv.isMultipliable()) {
                                                                            p = 1;
                                                                        }
                                                                        promo = p * dv.getDiscountAmount();
                                                                    }

                                                                    if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                        promo = dpv.getMaxDiscountAmount();
                                                                    }
                                                                }

                                                                if (promo > 0) {
                                                                    if (!soi.isDiscountVoucherManually(soi)) {
                                                                        soi.setDiscountAmount(promo);
                                                                        soi.setDiscountRate(discount_rate);
                                                                        soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                        JsonObject extra = new JsonObject();

                                                                        if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                            extra = (JsonObject) parser.parse(soi.getExtra());
                                                                        }

                                                                        extra.addProperty("discount_voucher_id", dv.getId());
                                                                        extra.addProperty("discount_voucher_code", dv.getCode());
                                                                        extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                        extra.addProperty("discount_voucher_manually", false);

                                                                        soi.setExtra(extra.toString());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                is_valid = false;
                                            }
                                        }
                                        // Set whenever groups are listed, even if the stage was
                                        // rejected or no line got a discount. That blocks the
                                        // later stages for promos that are not buy combinations.
                                        any_line_item_promo = true;
                                    } else {
                                        // No groups are listed, so this stage neither rejects nor
                                        // claims the promo.
                                        is_valid = true;
                                        any_line_item_promo = false;
                                    }

                                    if (is_valid) {
                                        // The combo stage runs when the group stage claimed
                                        // nothing, or when the promo is a buy combination.
                                        if (!(any_line_item_promo && !dpv.isBuyCombination())) {
                                            //-- buy from product combo
                                            if (dpv.getBuyProductCombos() != null && dpv.getBuyProductCombos().size() > 0) {
                                                // Same pooled buy_qty rule as the group stage,
                                                // applied to combo lines.
                                                if (dpv.getBuyQty() > 0) {
                                                    //-- buy 3, maka bh 3 kombinasi x 1
                                                    double qty = 0;
                                                    // Combo lines are those whose combo id is above 1
                                                    // and equals the entry's combo id. Quantities of all
                                                    // listed combos are pooled.
                                                    for (DiscountPromoBuyProductCombo dp : dpv.getBuyProductCombos()) {
                                                        for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                            // Items outside any combo (combo id 0) never match
                                                            // here.
                                                            if (soi.getProductComboId() > 1 && soi.getProductComboId() == dp.getProductComboId()) {
                                                                qty += soi.getQty();
                                                            }
                                                        }
                                                    }


                                                    // Example: buy_qty 2 with combo lines totalling 5. A
                                                    // multipliable promo gives n = 2, otherwise n = 1.
                                                    if (qty < dpv.getBuyQty()) {
                                                        is_valid = false;
                                                    } else {
                                                        if (dpv.isMultipliable()) {
                                                            n = (int) (qty / dpv.getBuyQty());
                                                        } else {
                                                            n = 1;
                                                        }
                                                        is_valid = true;
                                                    }

                                                    if (is_valid) {
                                                        //-- apply ini
                                                        double next = 0;
                                                        // As in the group stage, next is shared across every
                                                        // combo entry, so the pass as a whole hands out at
                                                        // most n multiples.
                                                        for (DiscountPromoBuyProductCombo dp : dpv.getBuyProductCombos()) {
                                                            for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                                if (soi.getProductComboId() > 1 && soi.getProductComboId() == dp.getProductComboId()) {
                                                                    double promo = 0;
                                                                    double discount_rate = dv.getDiscountRate();

                                                                    // The rate path uses qty × price of the combo line
                                                                    // and ignores n, capped by a positive
                                                                    // max_discount_amount.
                                                                    if (dv.getDiscountRate() > 0) {
                                                                        promo = (soi.getQty() * soi.getPrice()) * discount_rate;

                                                                        if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                            promo = dpv.getMaxDiscountAmount();
                                                                        }
                                                                    } else {
                                                                        double buy_qty = dpv.getBuyQty();
                                                                        if (buy_qty == 0) {
                                                                            buy_qty = 1;
                                                                        }
                                                                        // Same capped-multiple arithmetic as the group
                                                                        // stage. Once next reaches n, later combo lines get
                                                                        // 0.
                                                                        double multiple = soi.getQty() / buy_qty;
                                                                        if ((n - (next + multiple)) < 0) {
                                                                            multiple = n - next;
                                                                        }
                                                                        next += multiple;
                                                                        if (multiple > 0) {
                                                                            promo = multiple * dv.getDiscountAmount();
                                                                        }
                                                                        if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                            promo = dpv.getMaxDiscountAmount();
                                                                        }
                                                                    }

                                                                    // Writes follow the same rules: positive promo only,
                                                                    // manual lines skipped, tags added to the line's
                                                                    // extra.
                                                                    if (promo > 0) {
                                                                        if (!soi.isDiscountVoucherManually(soi)) {
                                                                            soi.setDiscountAmount(promo);
                                                                            soi.setDiscountRate(discount_rate);
                                                                            soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                            JsonObject extra = new JsonObject();

                                                                            if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                                extra = (JsonObject) parser.parse(soi.getExtra());
                                                                            }

                                                                            extra.addProperty("discount_voucher_id", dv.getId());
                                                                            extra.addProperty("discount_voucher_code", dv.getCode());
                                                                            extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                            extra.addProperty("discount_voucher_manually", false);

                                                                            soi.setExtra(extra.toString());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    //--- cek dulu apabila is_combination true maka jika total qty produk kurang dari qty maka discount tidak valid

                                                    boolean r = true;
                                                    // A buy-combination promo needs every listed combo
                                                    // to reach its own qty, or the whole stage is
                                                    // rejected.
                                                    if (dpv.isBuyCombination()) {
                                                        for (DiscountPromoBuyProductCombo dp : dpv.getBuyProductCombos()) {
                                                            double qty = 0;
                                                            for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                                if (soi.getProductComboId() > 1 && soi.getProductComboId() == dp.getProductComboId()) {
                                                                    qty += soi.getQty();
                                                                }
                                                            }
                                                            if (qty < dp.getQty()) {
                                                                if (dpv.isBuyCombination()) {
                                                                    r = false;
                                                                    break;
                                                                }

                                                            }
                                                        }
                                                    }

                                                    // Each combo entry is checked and applied on its
                                                    // own, and is_valid ends up holding the last entry's
                                                    // result.
                                                    if (r) {
                                                        for (DiscountPromoBuyProductCombo dp : dpv.getBuyProductCombos()) {
                                                            double qty = 0;
                                                            for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                                if (soi.getProductComboId() > 1 && soi.getProductComboId() == dp.getProductComboId()) {
                                                                    qty += soi.getQty();
                                                                }
                                                            }

                                                            // An entry whose combo lines fall short of its qty
                                                            // is skipped. The other entries can still be
                                                            // applied.
                                                            if (qty < dp.getQty()) {
                                                                is_valid = false;
                                                            } else {
                                                                if (dpv.isMultipliable()) {
                                                                    double m = dp.getQty();
                                                                    if (m == 0) {
                                                                        m = 1;
                                                                    }
                                                                    n = (int) (qty / m);
                                                                } else {
                                                                    n = 1;
                                                                }
                                                                is_valid = true;
                                                            }

                                                            if (is_valid) {
                                                                for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                                    if (soi.getProductComboId() > 1 && soi.getProductComboId() == dp.getProductComboId()) {
                                                                        double promo = 0;
                                                                        double discount_rate = dv.getDiscountRate();
                                                                        if (dv.getDiscountRate() > 0) {
                                                                            promo = (soi.getQty() * soi.getPrice()) * discount_rate;

                                                                            if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                                promo = dpv.getMaxDiscountAmount();
                                                                            }
                                                                        } else {
                                                                            // p comes from the line's own qty divided by the
                                                                            // entry qty, floored, and is 1 when not
                                                                            // multipliable. Example: entry qty 3, line qty 7
                                                                            // gives p = 2.
                                                                            double b = dp.getQty();
                                                                            if (b == 0) {
                                                                                b = 1;
                                                                            }
                                                                            double pp = soi.getQty() / b;
                                                                            int p = (int) pp;
                                                                            if (p >= 1) {
                                                                                if (!dpv.isMultipliable()) {
                                                                                    p = 1;
                                                                                }
                                                                                promo = p * dv.getDiscountAmount();
                                                                            }

                                                                            if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                                promo = dpv.getMaxDiscountAmount();
                                                                            }
                                                                        }

                                                                        if (promo > 0) {
                                                                            if (!soi.isDiscountVoucherManually(soi)) {
                                                                                soi.setDiscountAmount(promo);
                                                                                soi.setDiscountRate(discount_rate);
                                                                                soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                                JsonObject extra = new JsonObject();

                                                                                if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                                    extra = (JsonObject) parser.parse(soi.getExtra());
                                                                                }

                                                                                extra.addProperty("discount_voucher_id", dv.getId());
                                                                                extra.addProperty("discount_voucher_code", dv.getCode());
                                                                                extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                                extra.addProperty("discount_voucher_manually", false);

                                                                                soi.setExtra(extra.toString());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        is_valid = false;
                                                    }
                                                }

                                                // Set whenever combos are listed, whatever the
                                                // outcome.
                                                any_line_item_promo = true;
                                            } else {
                                                // With no combos listed, any_line_item_promo is
                                                // reset to false. For a buy-combination promo, this
                                                // can undo a claim made by the group stage.
                                                is_valid = true;
                                                any_line_item_promo = false;
                                            }
                                        }
                                    }
                                }

                                // The brand stage is gated at voucher level by is_valid and the
                                // same claim rule. It runs when no earlier stage claimed the
                                // promo, or when the promo is a buy combination.
                                if (is_valid && !(any_line_item_promo && !dpv.isBuyCombination())) {
                                    //-- buy brand
                                    if (dpv.getBuyBrands() != null && dpv.getBuyBrands().size() > 0) {
                                        // Brand promos with a positive buy_qty pool the quantities
                                        // of all listed brands, as in the other pooled branches.
                                        if (dpv.getBuyQty() > 0) {
                                            //-- buy 3, maka bh 3 kombinasi x 1
                                            double qty = 0;
                                            // Each line's product is fetched from the realm for
                                            // every brand entry in every pass. A null product is
                                            // skipped, so such a line never counts toward a brand.
                                            for (DiscountPromoBuyBrand dp : dpv.getBuyBrands()) {
                                                for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                    // Unlike the group and product stages, this filter
                                                    // admits combo lines too (combo id 0 or above), as
                                                    // long as the product id is above 1.
                                                    if (soi.getProductId() > 1 && soi.getProductComboId() >= 0) {
                                                        // getProductBrandId gives the brand compared with
                                                        // the entry. Equal ids count the whole line's qty.
                                                        Product p = getProduct(realm, soi.getProductId());
                                                        if (p != null) {
                                                            if (getProductBrandId(p) == dp.getBrandId()) {
                                                                qty += soi.getQty();
                                                            }
                                                        }

                                                    }
                                                }
                                            }

                                            // Example: buy_qty 4 with brand lines totalling 9. A
                                            // multipliable promo gives n = 2, otherwise n = 1. A
                                            // total of 3 rejects the voucher.
                                            if (qty < dpv.getBuyQty()) {
                                                is_valid = false;
                                            } else {
                                                if (dpv.isMultipliable()) {
                                                    n = (int) (qty / dpv.getBuyQty());
                                                } else {
                                                    n = 1;
                                                }
                                                is_valid = true;
                                            }

                                            if (is_valid) {
                                                //-- apply ini
                                                for (DiscountPromoBuyBrand dp : dpv.getBuyBrands()) {
                                                    // Here next starts again at 0 for each brand entry,
                                                    // so each listed brand can hand out up to n
                                                    // multiples on its own.
                                                    double next = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductId() > 1 && soi.getProductComboId() >= 0) {
                                                            Product p = getProduct(realm, soi.getProductId());
                                                            if (p != null) {
                                                                if (getProductBrandId(p) == dp.getBrandId()) {
                                                                    double promo = 0;
                                                                    double discount_rate = dv.getDiscountRate();

                                                                    if (dv.getDiscountRate() > 0) {
                                                                        promo = (soi.getQty() * soi.getPrice()) * discount_rate;
                                                                        if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                            promo = dpv.getMaxDiscountAmount();
                                                                        }
                                                                    } else {
                                                                        // Same capped-multiple arithmetic as the group
                                                                        // stage, counted against this brand's own next.
                                                                        double buy_qty = dpv.getBuyQty();
                                                                        if (buy_qty == 0) {
                                                                            buy_qty = 1;
                                                                        }
                                                                        double multiple = soi.getQty() / buy_qty;
                                                                        if ((n - (next + multiple)) < 0) {
                                                                            multiple = n - next;
                                                                        }
                                                                        next += multiple;
                                                                        if (multiple > 0) {
                                                                            promo = multiple * dv.getDiscountAmount();
                                                                        }
                                                                        if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                            promo = dpv.getMaxDiscountAmount();
                                                                        }
                                                                    }

                                                                    // Writes follow the same rules as the other stages.
                                                                    // Because lines are matched by brand, a combo line
                                                                    // can receive a discount here.
                                                                    if (promo > 0) {
                                                                        if (!soi.isDiscountVoucherManually(soi)) {
                                                                            soi.setDiscountAmount(promo);
                                                                            soi.setDiscountRate(discount_rate);
                                                                            soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                            JsonObject extra = new JsonObject();

                                                                            if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                                extra = (JsonObject) parser.parse(soi.getExtra());
                                                                            }

                                                                            extra.addProperty("discount_voucher_id", dv.getId());
                                                                            extra.addProperty("discount_voucher_code", dv.getCode());
                                                                            extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                            extra.addProperty("discount_voucher_manually", false);

                                                                            soi.setExtra(extra.toString());
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            boolean r = true;
                                            // For a buy-combination promo, every listed brand must
                                            // reach its own qty, or the stage is rejected before
                                            // any write.
                                            if (dpv.isBuyCombination()) {
                                                for (DiscountPromoBuyBrand dp : dpv.getBuyBrands()) {
                                                    double qty = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductId() > 1 && soi.getProductComboId() >= 0) {
                                                            Product p = getProduct(realm, soi.getProductId());
                                                            if (p != null) {
                                                                if (getProductBrandId(p) == dp.getBrandId()) {
                                                                    qty += soi.getQty();
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The shortfall check repeats the outer combination
                                                    // test, so the first short brand ends the loop.
                                                    if (qty < dp.getQty()) {
                                                        if (dpv.isBuyCombination()) {
                                                            r = false;
                                                            break;
                                                        }

                                                    }
                                                }
                                            }

                                            // Per-brand thresholds follow. Brands below their qty
                                            // are skipped, and the rest are applied independently.
                                            if (r) {
                                                for (DiscountPromoBuyBrand dp : dpv.getBuyBrands()) {
                                                    double qty = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductId() > 1 && soi.getProductComboId() >= 0) {
                                                            Product p = getProduct(realm, soi.getProductId());
                                                            if (p != null) {
                                                                if (getProductBrandId(p) == dp.getBrandId()) {
                                                                    qty += soi.getQty();
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // is_valid is reassigned per brand entry, so the
                                                    // value after the loop reflects the last brand
                                                    // checked.
                                                    if (qty < dp.getQty()) {
                                                        is_valid = false;
                                                    } else {
                                                        if (dpv.isMultipliable()) {
                                                            double m = dp.getQty();
                                                            if (m == 0) {
                                                                m = 1;
                                                            }
                                                            // n is set but not read by the per-line amount
                                                            // below, which uses each line's own qty.
                                                            n = (int) (qty / m);
                                                        } else {
                                                            n = 1;
                                                        }
                                                        is_valid = true;
                                                    }

                                                    if (is_valid) {
                                                        for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                            if (soi.getProductId() > 1 && soi.getProductComboId() >= 0) {
                                                                Product p = getProduct(realm, soi.getProductId());
                                                                if (p != null) {
                                                                    if (getProductBrandId(p) == dp.getBrandId()) {
                                                                        double promo = 0;
                                                                        double discount_rate = dv.getDiscountRate();
                                                                        if (dv.getDiscountRate() > 0) {
                                                                            promo = (soi.getQty() * soi.getPrice()) * discount_rate;

                                                                            if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                                promo = dpv.getMaxDiscountAmount();
                                                                            }
                                                                        } else {
                                                                            // A zero brand qty is treated as 1. The multiple is
                                                                            // the whole number of brand-qty sets in this line,
                                                                            // named p_n because p already holds the product.
                                                                            double b = dp.getQty();
                                                                            if (b == 0) {
                                                                                b = 1;
                                                                            }
                                                                            double pp = soi.getQty() / b;
                                                                            // Example: brand qty 2, line qty 5 gives p_n 2, or 1
                                                                            // when not multipliable. A line of qty 1 gets
                                                                            // nothing.
                                                                            int p_n = (int) pp;
                                                                            if (p_n >= 1) {
                                                                                if (!dpv.isMultipliable()) {
                                                                                    p_n = 1;
                                                                                }
                                                                                promo = p_n * dv.getDiscountAmount();
                                                                            }
                                                                            if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                                promo = dpv.getMaxDiscountAmount();
                                                                            }
                                                                        }

                                                                        if (promo > 0) {
                                                                            if (!soi.isDiscountVoucherManually(soi)) {
                                                                                soi.setDiscountAmount(promo);
                                                                                soi.setDiscountRate(discount_rate);
                                                                                soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                                JsonObject extra = new JsonObject();

                                                                                if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                                    extra = (JsonObject) parser.parse(soi.getExtra());
                                                                                }

                                                                                extra.addProperty("discount_voucher_id", dv.getId());
                                                                                extra.addProperty("discount_voucher_code", dv.getCode());
                                                                                extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                                extra.addProperty("discount_voucher_manually", false);

                                                                                soi.setExtra(extra.toString());
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                is_valid = false;
                                            }
                                        }

                                        // Set whenever brands are listed, whatever the outcome.
                                        any_line_item_promo = true;
                                    } else {
                                        // No brands are listed: the brand stage passes without
                                        // claiming, so the product stage can still run.
                                        is_valid = true;
                                        any_line_item_promo = false;
                                    }
                                }

                                //-- buy product
                                if (is_valid && !((any_line_item_promo && !dpv.isBuyCombination()))) {

                                    // The product stage runs only when is_valid holds and either
                                    // no earlier stage claimed the promo or the promo is a buy
                                    // combination.
                                    if (dpv.getBuyProducts() != null && dpv.getBuyProducts().size() > 0) {
                                        // With a positive buy_qty, quantities of all listed
                                        // products are pooled against buy_qty, as in the earlier
                                        // pooled branches.
                                        if (dpv.getBuyQty() > 0) {
                                            //-- buy 3, maka bh 3 kombinasi x 1
                                            double qty = 0;
                                            for (DiscountPromoBuyProduct dp : dpv.getBuyProducts()) {
                                                for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                    // A line counts when it is outside any combo, has a
                                                    // product id above 1, and has the entry's product
                                                    // id.
                                                    if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductId() == dp.getProductId()) {
                                                        // A positive variant id on the entry also requires
                                                        // the line's variant to match. Variant 0 accepts
                                                        // every variant of the product.
                                                        if (dp.getVariantId() > 0) {
                                                            if (soi.getProductVariantId() == dp.getVariantId()) {
                                                                qty += soi.getQty();
                                                            }
                                                        } else {
                                                            qty += soi.getQty();
                                                        }
                                                    }
                                                }
                                            }

                                            // Example: buy_qty 2 with matching lines totalling 5.
                                            // A multipliable promo gives n = 2, otherwise n = 1.
                                            if (qty < dpv.getBuyQty()) {
                                                is_valid = false;
                                            } else {
                                                if (dpv.isMultipliable()) {
                                                    n = (int) (qty / dpv.getBuyQty());
                                                } else {
                                                    n = 1;
                                                }
                                                is_valid = true;
                                            }

                                            if (is_valid) {
                                                //-- apply ini
                                                for (DiscountPromoBuyProduct dp : dpv.getBuyProducts()) {
                                                    // As in the brand stage, next starts again for each
                                                    // product entry, so each product can hand out up to
                                                    // n multiples.
                                                    double next = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        // The same product and variant filter as the
                                                        // counting loop, written inline: a zero variant id
                                                        // on the entry passes every variant.
                                                        if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductId() == dp.getProductId() && (dp.getVariantId() > 0 ? (soi.getProductVariantId() == dp.getVariantId() ? true : false) : true)) {
                                                            double promo = 0;

                                                            // The rate path uses the voucher's rate directly on
                                                            // qty × price of the line, capped by a positive
                                                            // max_discount_amount.
                                                            if (dv.getDiscountRate() > 0) {
                                                                promo = (soi.getQty() * soi.getPrice()) * dv.getDiscountRate();

                                                                if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                    promo = dpv.getMaxDiscountAmount();
                                                                }
                                                            } else {
                                                                double buy_qty = dpv.getBuyQty();
                                                                if (buy_qty == 0) {
                                                                    buy_qty = 1;
                                                                }
                                                                // Same capped-multiple arithmetic as the other
                                                                // pooled branches, counted against this product's
                                                                // own next.
                                                                double multiple = soi.getQty() / buy_qty;

                                                                if ((n - (next + multiple)) < 0) {
                                                                    multiple = n - next;
                                                                }

                                                                next += multiple;

                                                                if (multiple > 0) {
                                                                    promo = multiple * dv.getDiscountAmount();
                                                                }

                                                                if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                    promo = dpv.getMaxDiscountAmount();
                                                                }
                                                            }

                                                            if (promo > 0) {
                                                                // Only this branch compares against the discount
                                                                // already on the line. && binds before ||, so a line
                                                                // with no discount, or with a smaller positive one,
                                                                // is overwritten. Example: an existing 3000 against
                                                                // a promo of 2000 keeps 3000.
                                                                if (soi.getDiscountAmount() > 0 && soi.getDiscountAmount() < promo || soi.getDiscountAmount() == 0) {
                                                                    if (!soi.isDiscountVoucherManually(soi)) {
                                                                        // The rate is taken straight from the voucher, so a
                                                                        // fixed-amount voucher (rate 0) leaves the rate at
                                                                        // 0.
                                                                        soi.setDiscountRate(dv.getDiscountRate());
                                                                        soi.setDiscountAmount(promo);
                                                                        soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                        JsonObject extra = new JsonObject();

                                                                        if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                            extra = (JsonObject) parser.parse(soi.getExtra());
                                                                        }

                                                                        extra.addProperty("discount_voucher_id", dv.getId());
                                                                        extra.addProperty("discount_voucher_code", dv.getCode());
                                                                        extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                        extra.addProperty("discount_voucher_manually", false);

                                                                        soi.setExtra(extra.toString());
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        } else {
                                            //--- cek dulu apabila is_combination true maka jika total qty produk kurang dari qty maka discount tidak valid

                                            boolean r = true;
                                            // For a buy-combination promo, every listed product
                                            // (and variant, when one is set) must reach its own
                                            // qty, or the stage is rejected.
                                            if (dpv.isBuyCombination()) {
                                                for (DiscountPromoBuyProduct dp : dpv.getBuyProducts()) {
                                                    double qty = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductId() == dp.getProductId()) {
                                                            if (dp.getVariantId() > 0) {
                                                                if (soi.getProductVariantId() == dp.getVariantId()) {
                                                                    qty += soi.getQty();
                                                                }
                                                            } else {
                                                                qty += soi.getQty();
                                                            }
                                                        }
                                                    }
                                                    if (qty < dp.getQty()) {
                                                        if (dpv.isBuyCombination()) {
                                                            r = false;
                                                            break;
                                                        }

                                                    }
                                                }
                                            }

                                            // Each product entry is checked and applied on its
                                            // own, and is_valid ends up holding the last entry's
                                            // result.
                                            if (r) {
                                                for (DiscountPromoBuyProduct dp : dpv.getBuyProducts()) {
                                                    double qty = 0;
                                                    for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                        if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductId() == dp.getProductId()) {
                                                            if (dp.getVariantId() > 0) {
                                                                if (soi.getProductVariantId() == dp.getVariantId()) {
                                                                    qty += soi.getQty();
                                                                }
                                                            } else {
                                                                qty += soi.getQty();
                                                            }
                                                        }
                                                    }

                                                    // An entry whose matching lines fall short of its
                                                    // qty is skipped, and the other entries continue.
                                                    if (qty < dp.getQty()) {
                                                        is_valid = false;
                                                    } else {
                                                        if (dpv.isMultipliable()) {
                                                            double multiple = dp.getQty();
                                                        }
                                                        is_valid = true;
                                                    }

                                                    // Within a passing entry, each matching line must
                                                    // pass a second, order-wide quantity check before it
                                                    // is discounted.
                                                    if (is_valid) {
                                                        for (SalesOrderItem soi : so.getActiveOrderItems()) {
                                                            if (soi.getProductComboId() == 0 && soi.getProductId() > 1 && soi.getProductId() == dp.getProductId()) {
                                                                // Set true only when the whole order holds enough of
                                                                // this entry's variant, or of this product when no
                                                                // variant is set.
                                                                boolean is_valid_variant = false;

                                                                // A line of another variant is never discounted
                                                                // against a variant-specific entry, since
                                                                // is_valid_variant stays false.
                                                                if (dp.getVariantId() > 0) {
                                                                    if (soi.getProductVariantId() == dp.getVariantId()) {
                                                                        // An entry qty of 1 or less needs no order-wide sum.
                                                                        if (dp.getQty() > 1) {
                                                                            double qty_by_variant = 0;
                                                                            for (SalesOrderItem soi_ : so.getActiveOrderItems()) {
                                                                                // This sum covers every active line with the variant
                                                                                // id, without the product or combo filters, so combo
                                                                                // lines with that variant count too.
                                                                                if (soi_.getProductVariantId() == dp.getVariantId()) {
                                                                                    qty_by_variant += soi_.getQty();
                                                                                }
                                                                            }

                                                                            if (qty_by_variant >= dp.getQty()) {
                                                                                is_valid_variant = true;
                                                                            }
                                                                        } else {
                                                                            is_valid_variant = true;
                                                                        }
                                                                    }
                                                                } else {
                                                                    // With no variant on the entry, every active line of
                                                                    // this product counts toward the entry qty,
                                                                    // including combo lines, because no combo filter
                                                                    // applies here.
                                                                    if (dp.getQty() > 1) {
                                                                        double qty_by_product = 0;
                                                                        for (SalesOrderItem soi_ : so.getActiveOrderItems()) {
                                                                            // Example: entry qty 3 with lines of qty 1 and 2 for
                                                                            // this product. The sum of 3 passes, so each
                                                                            // matching line moves on to the amount step.
                                                                            if (soi_.getProductId() == dp.getProductId()) {
                                                                                qty_by_product += soi_.getQty();
                                                                            }
                                                                        }

                                                                        if (qty_by_product >= dp.getQty()) {
                                                                            is_valid_variant = true;
                                                                        }
                                                                    } else {
                                                                        is_valid_variant = true;
                                                                    }
                                                                }


                                                                // The amount rules below match the per-entry
                                                                // branches of the other stages, and apply only to
                                                                // lines that passed the variant or product check.
                                                                if (is_valid_variant) {

                                                                    // The rate path ignores the entry qty and discounts
                                                                    // qty × price, capped by a positive
                                                                    // max_discount_amount.
                                                                    double promo = 0;
                                                                    double discount_rate = dv.getDiscountRate();
                                                                    if (dv.getDiscountRate() > 0) {
                                                                        promo = (soi.getQty() * soi.getPrice()) * discount_rate;

                                                                        if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                            promo = dpv.getMaxDiscountAmount();
                                                                        }
                                                                    } else {
                                                                        // A zero entry qty is treated as 1. The fixed amount
                                                                        // is multiplied by the whole number of entry-qty
                                                                        // sets in this line.
                                                                        double b = dp.getQty();
                                                                        if (b == 0) {
                                                                            b = 1;
                                                                        }
                                                                        double pp = soi.getQty() / b;
                                                                        int p = (int) pp;
                                                                        // Example: entry qty 2, line qty 4 and amount 1500.
                                                                        // p = 2 gives 3000, or 1500 when not multipliable. A
                                                                        // line of qty 1 gets nothing here, even though the
                                                                        // order-wide check passed.
                                                                        if (p >= 1) {
                                                                            if (!dpv.isMultipliable()) {
                                                                                p = 1;
                                                                            }
                                                                            promo = p * dv.getDiscountAmount();
                                                                        }

                                                                        if (dpv.getMaxDiscountAmount() > 0 && promo > dpv.getMaxDiscountAmount()) {
                                                                            promo = dpv.getMaxDiscountAmount();
                                                                        }
                                                                    }

                                                                    // Unlike the pooled product branch, this write does
                                                                    // not compare with the line's existing discount. It
                                                                    // replaces it whenever promo is positive and the
                                                                    // line is not manual.
                                                                    if (promo > 0) {
                                                                        if (!soi.isDiscountVoucherManually(soi)) {
                                                                            soi.setDiscountAmount(promo);
                                                                            soi.setDiscountRate(discount_rate);
                                                                            soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                                                                            JsonObject extra = new JsonObject();

                                                                            if (soi.getExtra() != null && soi.getExtra().length() > 0) {
                                                                                extra = (JsonObject) parser.parse(soi.getExtra());
                                                                            }

                                                                            extra.addProperty("discount_voucher_id", dv.getId());
                                                                            extra.addProperty("discount_voucher_code", dv.getCode());
                                                                            extra.addProperty("discount_voucher_name", dv.getTitle());
                                                                            extra.addProperty("discount_voucher_manually", false);

                                                                            soi.setExtra(extra.toString());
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // The order passed in is returned after its items were changed in place. This also holds
        // when the voucher query returned null or no voucher applied, in which case only the reset
        // has taken effect.
        return so;
    }

}
