/*
 * Recomputes a sales order's figures in place and returns the same object. One pass over the
 * active items sums the order amount, weight, non-taxable amount and loyalty earning basis,
 * reading products, variants and combos from the given Realm. Orders whose remark contains "QPON"
 * then take tax, service charge, discount and coupon values from the order's JSON extra. After
 * that come discount, points, service charge, tax, total and rounding, in that order, because each
 * step uses the ones before it. The non-taxable amount is finally written back into the extra
 * JSON.
 */
package com.galnorex.pos;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.qpon.QponLocalDiscount;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;

public class DataAccess {

    /**
     * Mutates the passed order through its setters and returns that same instance. Store flags
     * choose the tax base, the loyalty mode and the rounding mode.
     */
    private static SalesOrder RecalculateSalesOrder(Realm realm, Store store, SalesOrder salesOrder) {

        // Sum of the coupon amounts actually applied. It is later taken off both the loyalty
        // earning basis and the final total.
        long couponTotal = 0;
        double orderAmount = 0.0;
        // Without tax-before-discount, the base is the order amount already stored on the order,
        // since the new one is only set after the item loop. With the flag, the base restarts at
        // zero and is rebuilt from undiscounted item prices.
        double taxableAmount = salesOrder.getOrderAmount();
        if (store.isTaxBeforeDisc()) {
            taxableAmount = 0.0;
        }
        double totalWeight = 0.0;
        double earnedPoints = 0.0;
        double pointEarnAmount = 0.0;
        double nonTaxFoodAmount = 0.0;
        // Starts from the order-level eligibility check. An item in the loop can only turn
        // eligibility off, never back on.
        boolean earnedPointsEligible = ValidateEarnedLoyaltyPoints(store, salesOrder);
        for (SalesOrderItem salesOrderItem: salesOrder.getActiveOrderItems()) {
            // a miscellaneous item with a variant makes the order ineligible for loyalty points
            if (salesOrderItem.getProductId() == 1) {
                if (salesOrderItem.getProductVariantId() > 0) {
                    earnedPointsEligible = false;
                }
            }
            if (store.isTaxBeforeDisc())
                taxableAmount += salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice());
            orderAmount += salesOrderItem.getAmount();
            totalWeight += salesOrderItem.getTotalWeight();

            // Cleared on every pass so points from an earlier calculation never carry over when
            // the store mode or the item changes.
            salesOrderItem.setLoyaltyPoints(0.0);
            // Ids above 1 are catalog products. Items with id 1 or lower are only considered
            // through the combo branch.
            if (salesOrderItem.getProductId() > 1) {
                Product item = DataAccess.getProduct(realm, salesOrderItem.getProductId());
                // An empty extra and "[]" are skipped because "[]" parses to a JSON array, and the
                // cast to JsonObject on the next line would throw.
                if (item != null && item.getExtra() != null && item.getExtra().length() > 0 && !item.getExtra().equals("[]")) {
                    JsonParser parser = new JsonParser();
                    JsonObject extraObj = (JsonObject) parser.parse(item.getExtra());
                    if (extraObj.has("non_taxable") && extraObj.get("non_taxable").getAsInt() == 1) {
                        nonTaxFoodAmount += salesOrderItem.getAmount();
                    }
                }
                // When points are earned by order amount, the item's amount joins the earning
                // basis. In selective mode it joins only if the item carries points.
                if (earnedPointsEligible && store.isLPointEarnByOrderAmount()) {
                    boolean earnBySelective = store.isLPointEarnSelective();
                    if (earnBySelective) {
                        // An item with a variant is judged only by the variant's points. The
                        // product's own points are not consulted in that case.
                        if (salesOrderItem.getProductVariantId() > 0) {
                            ProductVariant productVariant = DataAccess.getProductVariant(realm, salesOrderItem.getProductVariantId());
                            if (productVariant != null && productVariant.getLoyaltyPoints() > 0) {
                                pointEarnAmount += salesOrderItem.getAmount();
                            }
                        } else if (item != null && item.getLoyaltyPoints() > 0) {
                            pointEarnAmount += salesOrderItem.getAmount();
                        }
                    } else {
                        pointEarnAmount += salesOrderItem.getAmount();
                    }
                }
            } else if (salesOrderItem.getProductComboId() > 0) {
                ProductCombo item = DataAccess.getProductCombo(realm, salesOrderItem.getProductComboId());
                if (item != null && item.getExtra() != null && item.getExtra().length() > 0 && !item.getExtra().equals("[]")) {
                    JsonParser parser = new JsonParser();
                    JsonObject extraObj = (JsonObject) parser.parse(item.getExtra());
                    if (extraObj.has("non_taxable") && extraObj.get("non_taxable").getAsInt() == 1) {
                        nonTaxFoodAmount += salesOrderItem.getAmount();
                    }
                }
                if (earnedPointsEligible && store.isLPointEarnByOrderAmount()) {
                    boolean earnBySelective = store.isLPointEarnSelective();
                    if (earnBySelective) {
                        if (item != null && item.getLoyaltyPoints() > 0) {
                            pointEarnAmount += salesOrderItem.getAmount();
                        }
                    } else {
                        pointEarnAmount += salesOrderItem.getAmount();
                    }
                }
            }

            // In per-item mode, each item takes its unit points from the variant, product or
            // combo, in that order of preference.
            if (earnedPointsEligible && !store.isLPointEarnByOrderAmount()) {
                if (salesOrderItem.getProductId() > 1) {
                    if (salesOrderItem.getProductVariantId() > 0) {
                        ProductVariant productVariant = DataAccess.getProductVariant(realm, salesOrderItem.getProductVariantId());
                        if (productVariant != null) {
                            salesOrderItem.setLoyaltyPoints(productVariant.getLoyaltyPoints());
                        }
                    } else {
                        Product product = DataAccess.getProduct(realm, salesOrderItem.getProductId());
                        if (product != null) {
                            salesOrderItem.setLoyaltyPoints(product.getLoyaltyPoints());
                        }
                    }
                } else if (salesOrderItem.getProductComboId() > 0) {
                    ProductCombo productCombo = DataAccess.getProductCombo(realm, salesOrderItem.getProductComboId());
                    if (productCombo != null) {
                        salesOrderItem.setLoyaltyPoints(productCombo.getLoyaltyPoints());
                    }
                }
            }

            // Example: qty 3 with 2 points per unit gives 6. Under order-amount earning, the unit
            // points stay 0 here, so this sum is replaced further down.
            salesOrderItem.setTotalLoyaltyPoints(salesOrderItem.getQty() * salesOrderItem.getLoyaltyPoints());
            earnedPoints += salesOrderItem.getTotalLoyaltyPoints();
        }

        // Values found in the extra override the order's tax rate, service charge rate and
        // discount. Keys that are missing or JSON null leave the current value unchanged.
        if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
            JsonObject extraObj = getJsonExtra(salesOrder);
            if (extraObj.has("tax_rate") && !extraObj.get("tax_rate").isJsonNull()) {
                salesOrder.setTaxRate(extraObj.get("tax_rate").getAsDouble());
            }
            if (extraObj.has("service_charge_rate") && !extraObj.get("service_charge_rate").isJsonNull()) {
                salesOrder.setServiceChargeRate(extraObj.get("service_charge_rate").getAsDouble());
            }
            if (extraObj.has("local_discount") && !extraObj.get("local_discount").isJsonNull()) {
                QponLocalDiscount localDiscount = new Gson().fromJson(extraObj.get("local_discount").getAsJsonObject(), QponLocalDiscount.class);
                if (localDiscount.getDiscountRate() > 0) {
                    salesOrder.setDiscountRate(localDiscount.getDiscountRate());
                    // This uses the order amount stored before this call. When the rate is
                    // positive, the amount is recomputed with the new order amount further down.
                    salesOrder.setDiscountAmount(localDiscount.getDiscountRate()*salesOrder.getOrderAmount());
                } else {
                    salesOrder.setDiscountRate(0.0);
                    salesOrder.setDiscountAmount(localDiscount.getDiscountAmount());
                }
                // A voucher replaces whatever the rate branch set: the rate becomes 0 and the
                // voucher's fixed amount and identity are copied onto the order.
                if (localDiscount.getDiscountVoucherId()>0) {
                    salesOrder.setDiscountRate(0.0);
                    salesOrder.setDiscountAmount(localDiscount.getDiscountAmount());
                    salesOrder.setDiscountVoucherId(localDiscount.getDiscountVoucherId());
                    salesOrder.setDiscountVoucherCode(localDiscount.getDiscountVoucherCode());
                    salesOrder.setDiscountName(localDiscount.getDiscountName());
                }
            }
        }
        //correction coupon amount if total amount less than coupon
        if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
            try {
                JsonObject extraObj = getJsonExtra(salesOrder);
                if (extraObj.has("qpon") && !extraObj.get("qpon").isJsonNull()) {
                    JsonObject qponExtra = extraObj.getAsJsonObject("qpon");
                    if (qponExtra.has("oppoCouponList") && !qponExtra.get("oppoCouponList").getAsJsonArray().isJsonNull() && qponExtra.get("oppoCouponList").getAsJsonArray().size() > 0) {
                        JsonArray oppoCouponList = qponExtra.get("oppoCouponList").getAsJsonArray();
                        for (int idx = 0; idx < oppoCouponList.size(); idx++) {
                            JsonObject oppoCoupon = oppoCouponList.get(idx).getAsJsonObject();
                            // Each positive coupon is capped at the total stored on the order,
                            // which is the previous total because the new one is set later.
                            // Example: a total of 30000 with a coupon of 50000 applies 30000. A
                            // total of 0 applies 0.
                            if (oppoCoupon.has("couponAmount") && !oppoCoupon.get("couponAmount").isJsonNull() && oppoCoupon.get("couponAmount").getAsLong() > 0) {
                                long couponAmount = oppoCoupon.get("couponAmount").getAsLong();
                                if (salesOrder.getTotalAmount() < couponAmount || salesOrder.getTotalAmount() == 0) {
                                    couponAmount = (long) salesOrder.getTotalAmount();
                                }
                                // The applied amount is written into the parsed extra, and the
                                // whole extra is saved back to the order once the loop has
                                // finished.
                                oppoCoupon.addProperty("couponAmountApplied", couponAmount);
                                couponTotal += couponAmount;
                            }
                        }
                    }
                }
                salesOrder.setExtra(extraObj.toString());
            } catch (Exception ex) {

            }
        }
        // The earning basis is reduced by the order discount and by the applied coupons before
        // points are computed.
        if (earnedPointsEligible && store.isLPointEarnByOrderAmount()) {
            if (salesOrder.getDiscountAmount() > 0 || couponTotal > 0) {
                pointEarnAmount = pointEarnAmount - salesOrder.getDiscountAmount() - couponTotal;
            }
            if (store.getlPointEarnSpendAmount() > 0 && store.getlPointEarnPoints() > 0) {
                if (pointEarnAmount >= store.getlPointEarnSpendAmount()) {
                    double pointsMultiplicator = 1;
                    if (store.isLPointEarnMultipliable())
                        pointsMultiplicator = (int)(pointEarnAmount / store.getlPointEarnSpendAmount());
                    earnedPoints = pointsMultiplicator * store.getlPointEarnPoints();
                }
            }
        }
        salesOrder.setOrderAmount(orderAmount);
        salesOrder.setEarnedPoints(earnedPoints);
        // Balance = beginning + earned − redeemed. For example, 100 + 10 − 30 = 80.
        salesOrder.setBalancePoints(salesOrder.getBeginningPoints() + salesOrder.getEarnedPoints() - salesOrder.getRedeemedPoints());
        salesOrder.setTotalWeight(totalWeight);
        if (salesOrder.getDiscountRate() > 0) {
            salesOrder.setDiscountAmount(salesOrder.getDiscountRate() * salesOrder.getOrderAmount());
        }
        // The discount is capped at the order amount. For example, an order of 50000 with a
        // discount of 60000 becomes a discount of 50000.
        if (salesOrder.getOrderAmount() < salesOrder.getDiscountAmount()) {
            salesOrder.setDiscountAmount(salesOrder.getOrderAmount());
        }
        // The printer tag check decides whether IDR service charge and tax are truncated to whole
        // units below.
        boolean isAdminPOSPrint = Helper.validationTagAllPrinter(getActivePrinters(realm, store.getId()), true, false, "[NOD]");
        if (salesOrder.getServiceChargeRate() > 0) {
            if (store.isTaxBeforeDisc()) {
                // With tax before discount, the charge is based on undiscounted item prices.
                // Otherwise it is based on the order amount net of discount and redeemed amount.
                salesOrder.setServiceChargeAmount(salesOrder.getServiceChargeRate() * taxableAmount);
            } else {
                salesOrder.setServiceChargeAmount(salesOrder.getServiceChargeRate() * (salesOrder.getOrderAmount() - salesOrder.getDiscountAmount() - salesOrder.getRedeemedAmount()));
            }
            try {
                if (salesOrder.isIDR() && !isAdminPOSPrint) {
                    // For IDR, truncates toward zero when the printer check is false. For example,
                    // 1234.7 becomes 1234.
                    salesOrder.setServiceChargeAmount((int) salesOrder.getServiceChargeAmount());
                }
            } catch (Exception e) {
            }
        } else {
            salesOrder.setServiceChargeAmount(0);
        }
        if (salesOrder.getTaxRate() > 0) {
            if (store.isTaxBeforeDisc()) {
                if (store.isServiceChargeNonTaxable()) {
                    // Service charge is left out of the tax base here. Only the non-taxable food
                    // amount is deducted.
                    salesOrder.setTaxAmount(salesOrder.getTaxRate() * (taxableAmount - nonTaxFoodAmount));
                } else {
                    if (taxableAmount < nonTaxFoodAmount) {
                        nonTaxFoodAmount = salesOrder.getOrderAmount();
                    }
                    salesOrder.setTaxAmount(salesOrder.getTaxRate() * (taxableAmount + salesOrder.getServiceChargeAmount() - nonTaxFoodAmount));
                }
            } else {
                if (store.isServiceChargeNonTaxable()) {
                    salesOrder.setTaxAmount(salesOrder.getTaxRate() * (salesOrder.getOrderAmount() - salesOrder.getDiscountAmount() - salesOrder.getRedeemedAmount() - nonTaxFoodAmount));
                } else {
                    if (salesOrder.getOrderAmount() - salesOrder.getDiscountAmount() - salesOrder.getRedeemedAmount() < nonTaxFoodAmount) {
                        nonTaxFoodAmount = salesOrder.getOrderAmount() - salesOrder.getDiscountAmount() - salesOrder.getRedeemedAmount();
                    }
                    // Example: rate 0.1, order 100000, service 5000, discount 10000, redeemed 0,
                    // non-taxable 20000 gives 0.1 × 75000 = 7500.
                    salesOrder.setTaxAmount(salesOrder.getTaxRate() * (salesOrder.getOrderAmount() + salesOrder.getServiceChargeAmount() - salesOrder.getDiscountAmount() - salesOrder.getRedeemedAmount() - nonTaxFoodAmount));
                }
            }
            try {
                if (salesOrder.isIDR() && !isAdminPOSPrint) {
                    salesOrder.setTaxAmount((int) salesOrder.getTaxAmount());
                }
            } catch (Exception e) {
            }
            // A negative tax, which can occur when non-taxable items exceed the base, is floored
            // at 0.
            if (salesOrder.getTaxAmount() < 0) {
                salesOrder.setTaxAmount(0);
            }
        } else {
            salesOrder.setTaxAmount(0);
        }

        double otfAmount = salesOrder.getOnlineTransFeeAmount();
        // Total = order + service + tax + shipping − discount − redeemed + online transaction fee.
        // The rounding difference is reset first, so it only reflects this pass.
        salesOrder.setTotalAmount(salesOrder.getOrderAmount() + salesOrder.getServiceChargeAmount() + salesOrder.getTaxAmount() + salesOrder.getShippingCost() - salesOrder.getDiscountAmount() - salesOrder.getRedeemedAmount() + otfAmount);
        salesOrder.setRoundedAmount(0);
        if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
            if (couponTotal > 0) {
                // Applied coupons are taken off the new total, and the result is floored at 0.
                salesOrder.setTotalAmount(salesOrder.getTotalAmount() - couponTotal);
                if (salesOrder.getTotalAmount() <= 0) {
                    salesOrder.setTotalAmount(0.0);
                }
            }
        }
        // totals are truncated to whole units before dividing by the rounding step
        if (!store.isFoodDeliverWithRounding() && salesOrder.getRemark() != null && (salesOrder.getRemark().equals("GOFOOD") || salesOrder.getRemark().equals("GRABFOOD") || salesOrder.getRemark().equals("SHOPEEFOOD") || salesOrder.getRemark().equals("TRAVELOKA-EATS") || salesOrder.getRemark().equals("MAXIMFOOD"))) {
            // For the listed delivery remarks when the store does not round them, only the
            // fraction is removed. Example: 45678.9 becomes 45678, with a rounded amount of 0.9,
            // before the payment charge is added.
            double roundDeliverAmount = (long) ((long) salesOrder.getTotalAmount() / 1.0);
            salesOrder.setRoundedAmount(salesOrder.getTotalAmount() - (1.0 * roundDeliverAmount));
            salesOrder.setTotalAmount(roundDeliverAmount * 1.0 + salesOrder.getPaymentChargeAmount());
        } else if (store.getCurrencyRounding() > 0) {
            // A positive rounding value rounds down. Example: 12345.6 with a step of 100 gives a
            // total of 12300, a rounded amount of 45.6, and then the payment charge is added.
            double roundedAmount = (long) ((long) salesOrder.getTotalAmount() / store.getCurrencyRounding());
            salesOrder.setRoundedAmount(salesOrder.getTotalAmount() - (store.getCurrencyRounding() * roundedAmount));
            salesOrder.setTotalAmount(roundedAmount * store.getCurrencyRounding() + salesOrder.getPaymentChargeAmount());
        } else if (store.getCurrencyRounding() < 0) {
            // A negative value means round up to a step of that size. The next condition can
            // switch it to rounding down when the gap is small enough.
            float floatRounded = (float) (salesOrder.getTotalAmount() / (store.getCurrencyRounding() * -1));
            double roundedAmount = Math.ceil(floatRounded);
            double totalAmountAdjust = roundedAmount * (store.getCurrencyRounding() * -1);
            double roundDownLess = store.getRoundDownLess();
            // Example: a step of −500 and a total of 12100 round up to 12500. Here (12100 − 12500)
            // + 500 = 100, so if the round-down threshold is at least 100 the total becomes 12000
            // instead. The rounded amount keeps the signed difference.
            if ((salesOrder.getTotalAmount() - totalAmountAdjust) + (store.getCurrencyRounding() * -1) <= roundDownLess) {
                totalAmountAdjust = ((long) ((long) salesOrder.getTotalAmount() / (store.getCurrencyRounding() * -1))) * (store.getCurrencyRounding() * -1);
            }
            salesOrder.setRoundedAmount(salesOrder.getTotalAmount() - totalAmountAdjust);
            salesOrder.setTotalAmount(totalAmountAdjust + salesOrder.getPaymentChargeAmount());
        }

        // The current extra is reparsed so that the coupon changes saved above are preserved. If
        // parsing fails, a fresh object is used instead.
        JsonObject jsonExtra = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jsonExtra = (JsonObject) parser.parse(salesOrder.getExtra());
            } catch (Exception e) {
            }
        }
        // The key is removed when there is no non-taxable amount, so a stale figure from an
        // earlier pass does not remain.
        if (nonTaxFoodAmount > 0) {
            jsonExtra.addProperty("non_tax_amount", nonTaxFoodAmount);
        } else {
            jsonExtra.remove("non_tax_amount");
        }
        salesOrder.setExtra(jsonExtra.toString());
        return salesOrder;
    }

}
