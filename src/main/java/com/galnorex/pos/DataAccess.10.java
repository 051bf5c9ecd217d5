/*
 * Re-checks the manually entered discount voucher on each active item of a sales order and either
 * writes the resulting discount onto the item or strips the voucher from it. The checks cover the
 * voucher's dates, the customer, the item's brand, group, variant, product or combo, and the
 * store's resto mode. Voucher rules come from comma-separated id strings on the voucher and from
 * an optional JSON extra parsed into a DiscountVoucherExtra. The item's product is looked up
 * through the Realm passed in. The order's items are changed in place and the same order object is
 * returned.
 */
package com.galnorex.pos;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.DiscountVoucherExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.DiscountVoucher;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class DataAccess {

    /**
     * Works out whether the manually entered discount voucher of each active item still applies
     * and sets the item's discount values, or removes the voucher data when it no longer applies.
     */
    private static SalesOrder RecalculateItemDiscountVoucher(Realm realm, Store store, SalesOrder so){
        // Shared by every item in the loop; each is reassigned before use whenever an item reaches
        // the discount calculation, so values from an earlier item are not applied to a later one.
        double itemDiscountAmount = 0;
        double itemDiscountRate = 0;
        DiscountVoucher dv;
        SalesOrderItem soi;
        DiscountVoucherExtra dve;

        // The whole recalculation is skipped when the order remark contains "QPON"; a null or
        // empty remark lets it run.
        if((so.getRemark() != null && so.getRemark().length() > 0) ? !so.getRemark().contains("QPON") : true) {
            List<SalesOrderItem> orderItems = so.getActiveOrderItems();
            for (int i = 0; i < orderItems.size(); i++) {
                soi = orderItems.get(i);

                // Starts true and is only ever switched off by the checks below, except that the
                // resto-mode check at the end sets it explicitly either way.
                boolean isValidOrder = true;
                if (soi.isDiscountVoucherManually(soi)) {
                    dv = soi.getDiscountVoucherManuallyData(soi);
                    //check expired date
                    if (!dv.isNoExpiry()) {
                        // Formatting and re-parsing with a date-only pattern drops the time of
                        // day, so both dates become midnight of their day.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date startDate;
                        Date expiredDate;
                        try {
                            // The range check below still compares against the full order time, so
                            // an order placed after midnight on the expiry date itself counts as
                            // past expiry.
                            startDate = formatter.parse(formatter.format(so.getOrderTime()));
                            expiredDate = formatter.parse(formatter.format(dv.getExpiryDate()));
                            if (expiredDate.before(startDate)) {
                                // Moving the start back one day changes nothing in the outcome:
                                // the order time is already past an expiry that lies before its
                                // own day, so the expiry check below still fails.
                                startDate = LocalDate.fromDateFields(startDate).minusDays(1).toDate();
                            }
                            if (!(so.getOrderTime().equals(startDate) || so.getOrderTime().after(startDate))) {
                                isValidOrder = false;
                            }
                            if (!(so.getOrderTime().equals(expiredDate) || so.getOrderTime().before(expiredDate))) {
                                isValidOrder = false;
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the voucher is then treated as
                            // not expired.
                            Log.i("err", e.getMessage());
                        }

                    }
                    //check valid customer type
                    if (isValidOrder && !dv.isValidForAllCustomers()) {
                        // Customer id 0 marks the order as having no customer, which fails any
                        // voucher not valid for all customers. The lists below can only keep it
                        // invalid.
                        if (so.getCustomerId() == 0) {
                            isValidOrder = false;
                        }
                        if (dv.getValidCustomerTypeIds() != null && dv.getValidCustomerTypeIds().length() > 0) {
                            // Example: "3, 5" matches a customer type id of 5 after trimming. A
                            // non-numeric entry makes Long.parseLong throw, and the exception is
                            // not caught here.
                            String[] arrValidCusomerTypeIDs = dv.getValidCustomerTypeIds().split(",");
                            boolean isValidCusTypes = false;
                            for (String idCusState : arrValidCusomerTypeIDs) {
                                if (so.getCustomerTypeId() == Long.parseLong(idCusState.trim())) {
                                    isValidCusTypes = true;
                                    break;
                                }
                            }
                            if (!isValidCusTypes) {
                                isValidOrder = false;
                            }
                        }
                        //check valid customer id
                        if (dv.getValidCustomerIds() != null && dv.getValidCustomerIds().length() > 0) {
                            // Both the customer type list and the customer id list must match when
                            // both are set.
                            String[] arrValidCusomerIDs = dv.getValidCustomerIds().split(",");
                            boolean isValidCus = false;
                            for (String idCustX : arrValidCusomerIDs) {
                                if (so.getCustomerId() == Long.parseLong(idCustX.trim())) {
                                    isValidCus = true;
                                    break;
                                }
                            }
                            if (!isValidCus) {
                                isValidOrder = false;
                            }
                        }
                    }

                    // Reset for each item so that one item's extra is never used for the next.
                    dve = null;
                    if(dv.getExtra() != null && dv.getExtra().length() > 0) {
                        JsonParser parser = new JsonParser();
                        JsonObject jo = (JsonObject) parser.parse(dv.getExtra());
                        dve = new Gson().fromJson(jo, DiscountVoucherExtra.class);
                    }

                    //calculate discount
                    itemDiscountAmount = dv.getDiscountAmount();
                    double itemDiscountAmountMax = 0;
                    // Inside this block itemDiscountAmount first holds the item's gross subtotal,
                    // qty times (price plus add-on price), when a rule matches. The rate and caps
                    // then turn it into the actual discount.
                    if (isValidOrder) {
                        boolean isApplied = false;
                        itemDiscountAmount = 0;
                        // The brand rule runs only when the extra exists, is not valid for all
                        // brands, and lists brand ids. A match here skips all product, group,
                        // variant and combo rules.
                        if((dve != null ? !dve.isValidForAllBrands() : false) && dve.getValidBrandIds() != null && dve.getValidBrandIds().length() > 0){
                            String[] arrValidBrandIds = dve.getValidBrandIds().split(",");

                            if(soi.getProductId() > 0) {
                                for (String brandId : arrValidBrandIds) {
                                    // The product is looked up again for every listed brand id.
                                    // Every id is compared and none breaks the loop, but each
                                    // match sets the same subtotal.
                                    Product product = getProduct(realm, soi.getProductId());
                                    if(product != null){
                                        if( getProductBrandId(product) == Long.parseLong(brandId.trim())){
                                            itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                            isApplied = true;
                                        }
                                    }
                                }
                            }
                        }

                        // Product-level rules are tried only when no brand rule matched.
                        if(!isApplied){
                            //check if validProductVariantIds holds product variant entries
                            boolean isProductVariant = false;
                            if(dve != null && dve.getValidProductVariantIds() != null && dve.getValidProductVariantIds().length() > 0){
                                // A "|" anywhere in the variant list marks it as holding variant
                                // entries. This alone decides whether a variant item is checked
                                // against variants or against plain product ids below.
                                if(dve.getValidProductVariantIds().contains("|")){
                                    isProductVariant = true;
                                }
                            }
                            boolean isValidForAll = false;
                            // When the voucher covers all products and all combos, any item with a
                            // product id above 1 or any combo id qualifies. The group, variant and
                            // product-id lists are then ignored.
                            if(dv.isValidForAllProducts() && dv.isValidForAllProductCombos()){
                                if(soi.getProductId() > 1 || soi.getProductComboId() > 0){
                                    isApplied = true;
                                    itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                }
                                isValidForAll = true;
                            } else {
                                // Items with a product id are checked against the product rules.
                                // Only items without one fall through to the combo rules.
                                if (soi.getProductId() > 0) {
                                    if (dv.isValidForAllProducts()) {
                                        // A product id of exactly 1 does not qualify under the
                                        // all-products rule, yet isValidForAll still becomes true.
                                        // That item then gets no group or id check and ends up
                                        // invalid.
                                        if (soi.getProductId() > 1) {
                                            isApplied = true;
                                            itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                        }
                                        isValidForAll = true;
                                    }
                                    if (!isValidForAll) {
                                        // check validProductGroupIds
                                        if (dv.getValidProductGroupIds() != null && dv.getValidProductGroupIds().length() > 0) {
                                            // Product groups are checked first; a group match
                                            // makes the variant and product-id lists irrelevant.
                                            String[] arrValidProductGroupIDs = dv.getValidProductGroupIds().split(",");
                                            for (String idProdGrp : arrValidProductGroupIDs) {
                                                if (soi.getProductGroupId() == Long.parseLong(idProdGrp.trim())) {
                                                    itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                                    isApplied = true;
                                                    break;
                                                }
                                            }
                                        }

                                        //check validProductVariantIds only procuct variant item
                                        if (!isApplied) {
                                            // A variant item with a variant-style list is checked
                                            // only against variant ids, never against plain
                                            // product ids. Every other item goes to the product-id
                                            // list.
                                            if (soi.getProductVariantId() > 0 && isProductVariant) {
                                                if (dve != null && dve.getValidProductVariantIds() != null && dve.getValidProductVariantIds().length() > 0) {
                                                    String[] arrValidProductVariantIds = dve.getValidProductVariantIds().split(",");
                                                    valid1:
                                                    for (String idProdVar : arrValidProductVariantIds) {
                                                        if (idProdVar.contains("|")) {
                                                            // In each entry the first "|" segment is skipped and
                                                            // the rest are variant ids. Example: "12|34|35"
                                                            // matches variant 34 or 35. Entries without "|" are
                                                            // ignored.
                                                            String[] arrProdId = idProdVar.split("\\|");
                                                            if (arrProdId.length > 1) {
                                                                for (int prodIdIndexItem = 1; prodIdIndexItem < arrProdId.length; prodIdIndexItem++) {
                                                                    String prodVarIdItm = arrProdId[prodIdIndexItem]; // product variant id
                                                                    if (soi.getProductVariantId() == Long.parseLong(prodVarIdItm.trim())) {
                                                                        itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                                                        isApplied = true;
                                                                        // The labelled break leaves both loops on the first
                                                                        // matching variant.
                                                                        break valid1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                //check valid product ids
                                                if (dv.getValidProductIds() != null && dv.getValidProductIds().length() > 0) {
                                                    String[] arrValidProductIDs = dv.getValidProductIds().split(",");
                                                    for (String idProd : arrValidProductIDs) {
                                                        if (soi.getProductId() == Long.parseLong(idProd.trim())) {
                                                            itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                                            isApplied = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (soi.getProductComboId() > 0) {
                                        if (dv.isValidForAllProductCombos()) {
                                            // This repeats the combo id test already made above,
                                            // so it always holds here.
                                            if (soi.getProductComboId() > 0) {
                                                itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                                isApplied = true;
                                            }
                                        } else {
                                            // When combos are not all valid, the combo must be in
                                            // the comma-separated combo list.
                                            if (dv.getValidProductComboIds() != null && dv.getValidProductComboIds().length() > 0) {
                                                String[] arrValidProductComboIDs = dv.getValidProductComboIds().split(",");
                                                for (String idProdCombo : arrValidProductComboIDs) {
                                                    if (soi.getProductComboId() == Long.parseLong(idProdCombo.trim())) {
                                                        itemDiscountAmount = soi.getQty() * (soi.getPrice() + soi.getAddOnPrice());
                                                        isApplied = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // no eligible product
                        if(!isApplied || itemDiscountAmount == 0)
                            isValidOrder = false;
                        //check minimum total order
                        if (itemDiscountAmount < dv.getMinOrderAmount()) {
                            // The minimum order amount is compared with this item's own gross
                            // subtotal, not with the whole order total.
                            isValidOrder = false;
                        }
                        //check maximum voucher amount
                        itemDiscountAmountMax = dv.getDiscountAmount();
                        if (dv.getDiscountRate() > 0) {
                            itemDiscountRate = dv.getDiscountRate();
                            // With a rate, the cap is rate times subtotal; without one, it is the
                            // voucher's flat amount. Example: subtotal 50000 and rate 0.1 give a
                            // cap of 5000 and a discount of 5000.
                            itemDiscountAmountMax = dv.getDiscountRate() * itemDiscountAmount;
                        } else {
                            itemDiscountRate = 0;
                        }
                        // The discount is the smaller of the cap and the subtotal. Example: a flat
                        // 10000 on an 8000 subtotal keeps 8000, so the discount never exceeds the
                        // item's subtotal.
                        if (!(itemDiscountAmountMax > itemDiscountAmount)) itemDiscountAmount = itemDiscountAmountMax;
                        if (dve != null && dve.getMaxDiscountAmount() > 0) {
                            // A positive maximum in the extra caps the result further. Zero or
                            // less means no extra cap.
                            if (itemDiscountAmount > dve.getMaxDiscountAmount()) itemDiscountAmount = dve.getMaxDiscountAmount();
                        }
                    }

                    //check restomode
                    if(store.isRestoModeOnly() && isValidOrder) {
                        // In resto-mode-only stores the voucher also has to pass the helper's
                        // check of the extra against the order's remark. The helper's result alone
                        // decides validity here.
                        if (Helper.validationRemarkVoucher(dve, so.getRemarkOrder(so))) {
                            isValidOrder = true;
                        } else {
                            isValidOrder = false;
                        }
                    }

                    if (isValidOrder) {
                        soi.setDiscountRate(itemDiscountRate);
                        soi.setDiscountAmount(itemDiscountAmount);
                        // The net amount is the gross subtotal minus the discount just stored.
                        soi.setAmount((soi.getQty() * (soi.getPrice() + soi.getAddOnPrice())) - soi.getDiscountAmount());
                    }
                }else{
                    // Items without a manual voucher take the removal path below, which clears
                    // voucher data left in their extra.
                    isValidOrder = false;
                }

                if(!isValidOrder){
                    JsonObject extraObj;
                    // Voucher keys are removed and the discount and amount are reset only when
                    // discount_voucher_id is present. Otherwise the parsed extra is written back
                    // unchanged in content.
                    if(soi.getExtra() != null && soi.getExtra().length() > 0){
                        JsonParser parser = new JsonParser();
                        extraObj = (JsonObject) parser.parse(soi.getExtra());
                        if(extraObj.has("discount_voucher_id")) {
                            extraObj.remove("discount_voucher_id");
                            extraObj.remove("discount_voucher_code");
                            extraObj.remove("discount_voucher_name");
                            extraObj.remove("discount_voucher_manually");
                            extraObj.remove("discount_voucher_data");

                            soi.setDiscountRate(0.0);
                            soi.setDiscountAmount(0.0);
                            // With the discount reset, the amount returns to the full gross
                            // subtotal.
                            soi.setAmount(soi.getQty() * (soi.getPrice() + soi.getAddOnPrice()));
                        }
                        soi.setExtra(extraObj.toString());
                    }
                }
            }
        }
        // The same order instance is returned, with its items already modified.
        return so;
    }
}
