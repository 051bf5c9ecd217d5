/*
 * Gson model of a promotion's rules: a time window and valid days as raw strings, a buy quantity,
 * a discount cap, and lists of products, product groups, combos and brands to buy, plus products
 * given free. Integer flags are read through boolean getters.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscountPromo {

    @SerializedName("start_time")
    String startTime;
    @SerializedName("end_time")
    String endTime;
    @SerializedName("valid_days")
    String validDays;
    /**
     * Read through isBuyCombination, which is true only for the value 1. Any other number, such as
     * 2 or -1, reads as false, and a missing key leaves 0, also false.
     */
    @SerializedName("is_buy_combination")
    int isBuyCombination;
    @SerializedName("buy_qty")
    double buyQty;
    @SerializedName("multipliable")
    int isMultipliable;
    @SerializedName("apply_line_item")
    int isApplyLineItem;
    @SerializedName("max_discount_amount")
    double maxDiscountAmount;
    /**
     * The list fields keep snake_case Java names, and each getter returns the list itself. A list
     * is null when its key is missing from the JSON.
     */
    @SerializedName("buy_products")
    List<DiscountPromoBuyProduct> buy_products;
    @SerializedName("buy_product_groups")
    List<DiscountPromoBuyProductGroup> buy_product_groups;
    @SerializedName("buy_product_combos")
    List<DiscountPromoBuyProductCombo> buy_product_combos;
    @SerializedName("buy_brands")
    List<DiscountPromoBuyBrand> buy_brands;
    @SerializedName("free_products")
    List<DiscountPromoFreeProduct> free_products;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getValidDays() {
        return validDays;
    }

    public double getBuyQty() {
        return buyQty;
    }


    public boolean isBuyCombination() {
        return isBuyCombination == 1;
    }

    public boolean isMultipliable() {
        return isMultipliable == 1;
    }

    public boolean isApplyLineItem() {
        return isApplyLineItem == 1;
    }

    public double getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public List<DiscountPromoBuyProduct> getBuyProducts() {
        return buy_products;
    }

    public List<DiscountPromoBuyProductGroup> getBuyProductGroups() {
        return buy_product_groups;
    }

    public List<DiscountPromoBuyProductCombo> getBuyProductCombos() {
        return buy_product_combos;
    }

    public List<DiscountPromoBuyBrand> getBuyBrands() {
        return buy_brands;
    }

    public List<DiscountPromoFreeProduct> getFreeProducts() {
        return free_products;
    }
}
