/*
 * Represents one discount voucher stored in Realm and filled from JSON by Gson, combining its
 * code, dates, amounts and targeting rules. Yes/no options arrive as ints and are exposed through
 * boolean getters that treat only 1 as true. The valid_*_ids fields keep the raw strings as
 * received and are not parsed in this class. getFreeProducts reads a promotion nested as a JSON
 * string inside extra and returns its free products, falling back to an empty list.
 */
package com.galnorex.pos.model.db;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.DiscountPromo;
import com.galnorex.pos.model.DiscountPromoFreeProduct;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class DiscountVoucher extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private long id;

    @SerializedName("store_id")
    @Index
    private long storeId;

    @SerializedName("active")
    private boolean active;

    @SerializedName("code")
    @Index
    private String code;

    @SerializedName("title")
    private String title;

    @SerializedName("active_date")
    private Date activeDate;

    /**
     * Stored as an int; isNoExpiry reads 1 as true and any other value, such as 0 or 2, as false,
     * and the other int flags below follow the same rule.
     */
    @SerializedName("no_expiry")
    private int noExpiry;

    @SerializedName("expiry_date")
    private Date expiryDate;

    @SerializedName("min_order_amount")
    private double minOrderAmount;

    @SerializedName("once_per_customer")
    private int oncePerCustomer;

    @SerializedName("discount_amount")
    private double discountAmount;

    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("show_in_pos")
    private int showInPOS;

    @SerializedName("valid_for_all_products")
    private int validForAllProducts;

    @SerializedName("valid_for_all_product_combos")
    private int validForAllProductCombos;

    @SerializedName("valid_for_all_customers")
    private int validForAllCustomers;

    /**
     * Each of these id fields holds the list exactly as the server string gives it, with "" when
     * absent.
     */
    @SerializedName("valid_product_group_ids")
    private String validProductGroupIds;

    @SerializedName("valid_product_ids")
    private String validProductIds;

    @SerializedName("valid_product_combo_ids")
    private String validProductComboIds;

    @SerializedName("valid_customer_type_ids")
    private String validCustomerTypeIds;

    @SerializedName("valid_customer_ids")
    private String validCustomerIds;

    @SerializedName("extra")
    private String extra;

    /**
     * Both dates default to midnight on 1 January 1970 in the default time zone, while the int
     * flags and amounts default to 0, so a voucher whose JSON omits a flag reads it as false.
     */
    public DiscountVoucher() {
        code = "";
        title = "";
        activeDate = new DateTime(1970, 01, 01, 0, 0, 0).toDate();
        expiryDate = new DateTime(1970, 01, 01, 0, 0, 0).toDate();
        validProductGroupIds = "";
        validProductIds = "";
        validProductComboIds = "";
        validCustomerTypeIds = "";
        validCustomerIds = "";
        extra = "";
    }

    public long getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public Date getActiveDate() {
        return activeDate;
    }

    public boolean isNoExpiry() {
        return noExpiry == 1;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public double getMinOrderAmount() {
        return minOrderAmount;
    }

    public boolean isOncePerCustomer() {
        return oncePerCustomer == 1;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public boolean isShowInPOS() {
        return showInPOS == 1;
    }

    public boolean isValidForAllProducts() {
        return validForAllProducts == 1;
    }

    public boolean isValidForAllProductCombos() {
        return validForAllProductCombos == 1;
    }

    public boolean isValidForAllCustomers() {
        return validForAllCustomers == 1;
    }

    public String getValidProductGroupIds() {
        return validProductGroupIds;
    }

    public String getValidProductIds() {
        return validProductIds;
    }

    public String getValidProductComboIds() {
        return validProductComboIds;
    }

    public String getValidCustomerTypeIds() {
        return validCustomerTypeIds;
    }

    public String getValidCustomerIds() {
        return validCustomerIds;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Expects extra to be a JSON object whose "promo" member is itself a string of JSON, such as
     * {"promo":"{...}"}; that inner text is parsed a second time and mapped onto DiscountPromo
     * with dates in yyyy-MM-dd HH:mm:ss form. A null or empty extra, or one without a "promo" key,
     * gives an empty list.
     */
    public List<DiscountPromoFreeProduct> getFreeProducts(){
        try{
            if( (this.getExtra() != null) && (this.getExtra().length() > 0) ){
                JsonParser parser = new JsonParser();
                // The cast throws ClassCastException when extra is valid JSON but not an object,
                // such as an array, and the catch below turns that into an empty result.
                JsonObject extraPromo = (JsonObject) parser.parse(this.getExtra());

                Log.i("Promo", String.format("Promos discountVoucher extra: %s", this.getExtra()));

                if (extraPromo.has("promo")) {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Type type = new TypeToken<DiscountPromo>() {
                    }.getType();

                    // getAsString throws when promo is a nested object or array rather than a
                    // string, which also ends in the catch and an empty list.
                    String promoString = extraPromo.get("promo").getAsString();
                    DiscountPromo discountPromo = gson.fromJson((JsonObject) parser.parse(promoString), type);
                    // A fresh Gson turns the parsed promo back into JSON only for this log line.
                    Log.i("Promo", String.format("Promos promo: %s", new Gson().toJson(discountPromo)));

                    return discountPromo.getFreeProducts();
                }
            }
        }catch(Exception e){
            // Exceptions, including malformed JSON, are only logged with their message, and
            // control then falls through to the empty list.
            Log.e("Promo", "Error getFreeProducts "+e.getMessage());
        }

        // Collections.emptyList is immutable, so callers cannot add to the list returned on this
        // path.
        return Collections.emptyList();
    }
}
