/*
 * Gson model of voucher limits: which order types the voucher may be used for, a discount cap, and
 * which brands or product variants qualify. Integer flags are exposed as booleans that are true
 * only for 1.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class DiscountVoucherExtra {

    @SerializedName("use_dine_in")
    int useDineIn;
    @SerializedName("use_take_away")
    int useTakeAway;
    @SerializedName("use_delivery")
    int useDelivery;
    @SerializedName("use_reservation")
    int useReservation;
    @SerializedName("max_discount_amount")
    double maxDiscountAmount;
    @SerializedName("valid_for_all_brands")
    int validForAllBrands;
    /**
     * Defaults to an empty string, so when the key is absent the getter returns an empty string
     * instead of null. The ids stay in one unparsed string.
     */
    @SerializedName("valid_brand_ids")
    String validBrandIds = "";
    @SerializedName("valid_product_variant_ids")
    String validProductVariantIds = "";

    public double getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public boolean isUseDineIn() {
        return useDineIn == 1;
    }

    public boolean isUseTakeAway() {
        return useTakeAway == 1;
    }

    public boolean isUseDelivery() {
        return useDelivery == 1;
    }

    public boolean isUseReservation() {
        return useReservation == 1;
    }

    public boolean isValidForAllBrands() {
        return validForAllBrands == 1;
    }

    public String getValidBrandIds() {
        return validBrandIds;
    }

    public String getValidProductVariantIds() {
        return validProductVariantIds;
    }
}
