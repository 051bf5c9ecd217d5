/*
 * Runs Realm queries that look up stores, products, variants, combos, customers, payment modes,
 * vouchers, MPOS records and sales orders, and reads single values out of the JSON text that
 * several records keep in an "extra" field. Every method is static and stateless and works on the
 * Realm instance the caller passes in, so the caller owns that instance and its thread and
 * lifetime. Most list queries narrow step by step: they chain findAll().where() stages, each of
 * which filters the previous result, so the stages act as an AND. The sync-time getters all
 * delegate to getStoreInfo, and the JSON readers share one pattern: skip empty or "[]" text, parse
 * an object and return a key or a fallback.
 */
package com.galnorex.pos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.db.CustomItem;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer;
import com.galnorex.pos.model.collectibleorder.CollectibleOrder;
import com.galnorex.pos.model.collectibleorder.CollectibleOrderItem;
import com.galnorex.pos.model.collectibleorder.TakenOrderItem;
import com.galnorex.pos.model.db.CustomerType;
import com.galnorex.pos.model.db.DiscountVoucher;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductComboItem;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.StoreInfo;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.InExTrans;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.model.db.TransLog;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.galnorex.pos.model.db.CreditPayment;
import org.joda.time.LocalDate;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterSeries;
import java.util.ArrayList;
import android.text.TextUtils;
import com.galnorex.pos.model.db.City;
import com.galnorex.pos.model.db.Country;
import com.galnorex.pos.model.db.InExTransType;
import com.galnorex.pos.model.db.ProductAddOn;
import com.galnorex.pos.model.db.RestoLayout;
import com.galnorex.pos.model.db.RestoLayoutItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.State;
import com.galnorex.pos.model.db.Subdistrict;
import android.util.Log;
import com.galnorex.pos.model.StockSync;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.utils.Helper;
import io.realm.RealmObject;
import java.util.UUID;
import com.google.gson.JsonArray;
import com.galnorex.pos.model.qpon.QponLocalDiscount;
import com.galnorex.pos.model.DiscountPromo;
import com.galnorex.pos.model.DiscountPromoBuyBrand;
import com.galnorex.pos.model.DiscountPromoBuyProduct;
import com.galnorex.pos.model.DiscountPromoBuyProductCombo;
import com.galnorex.pos.model.DiscountPromoBuyProductGroup;
import com.galnorex.pos.model.DiscountPromoFreeProduct;
import java.text.ParseException;
import java.util.Iterator;
import com.galnorex.pos.model.ProductOjekOnlineMarkingPrice;
import com.galnorex.pos.model.db.ProductPriceTier;
import java.util.Collections;
import java.util.Comparator;
import com.galnorex.pos.model.DiscountVoucherExtra;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.db.SalesReturnItemProduct;
import io.realm.RealmList;
import android.content.Context;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.MasterDeposit;
import java.text.NumberFormat;
import com.google.gson.JsonPrimitive;
import com.galnorex.pos.model.AddOn;
import com.galnorex.pos.model.SplitOrderItemDTO;
import com.galnorex.pos.model.RedeemOptionDTO;
import com.galnorex.pos.model.SalesOrderItemAddOnAdp;
import com.galnorex.pos.model.ServedByDTO;
import com.galnorex.pos.model.qpon.OppoCoupon;
import com.galnorex.pos.model.qpon.Qpon;
import com.galnorex.pos.model.qpon.QponSyncSalesOrder;
import com.galnorex.pos.model.ProductMaterial;
import java.text.DateFormat;
import com.galnorex.pos.model.TransType;
import com.galnorex.pos.model.db.ShiftBalanceAdditional;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineItemDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.ProductMaterialStockDTO;
import com.galnorex.pos.model.ProductStockDTO;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.google.gson.JsonElement;
import com.galnorex.pos.model.FreeItemExtra;

// Static helpers that run Realm queries for stores, products, combos, customers, vouchers and sales orders,
// and read values stored in JSON "extra" fields.
public class DataAccess {
    /**
     * Action codes kept as plain strings in a public, non-final static array, so callers read the
     * entries directly and nothing here ties them to any other field.
     */
    public static String[] TransLogActionTypes = {"ADD_QTY", "REDUCE_QTY", "UPDATE_PRICE", "DISC_PCT_ITEM",
            "DISC_AMT_ITEM", "DISC_PCT", "DISC_AMT", "DISC_VOUCHER", "DISC_VOUCHER_PCT_ITEM", "DISC_VOUCHER_AMT_ITEM",
            "VOID_ORDER", "FULL_REFUND", "PARTIAL_REFUND", "SPLIT_ORDER", "VOID_ITEM", "VOID_ADDON", "APPLY_TAX",
            "APPLY_SVC_CHARGE", "REMOVE_TAX", "REMOVE_SVC_CHARGE", "SEND_TO_KITCHEN", "PRINT_CHECK", "EDC_LOG"};

    /**
     * The first query keeps the store's products and the second keeps only the active ones, so the
     * result is true when the store has at least one active product; inactive products alone give
     * false.
     */
    public static boolean hasProduct(Realm realm, long storeId) {
        RealmResults<Product> items =  realm.where(Product.class)
                .equalTo("storeId", storeId).findAll();
        return items.where()
                .equalTo("active", Boolean.TRUE)
                .count() > 0;
    }

    /**
     * Filters the store's products by isPopular equal to 1 and then by active, so a popular but
     * inactive product does not count.
     */
    public static boolean hasActiveProductPopular(Realm realm, long storeId) {
        RealmResults<Product> items =  realm.where(Product.class)
                .equalTo("storeId", storeId).findAll();
        items =  items.where()
                .equalTo("isPopular", Integer.valueOf(1)).findAll();

        return items.where()
                .equalTo("active", Boolean.TRUE)
                .count() > 0;
    }

    /**
     * True when the store has at least one active combo; a store with no combo rows gives false.
     */
    public static boolean hasActiveProductCombo(Realm realm, long storeId) {
        RealmResults<ProductCombo> items =  realm.where(ProductCombo.class)
                .equalTo("storeId", storeId).findAll();
        return items.where()
                .equalTo("active", Boolean.TRUE)
                .count() > 0;
    }

    /**
     * Checks deleted rather than active, so an inactive product that tracks inventory still makes
     * this return true as long as it is not deleted.
     */
    public static boolean hasProductTrackInventory(Realm realm, long storeId) {
        RealmResults<Product> items =  realm.where(Product.class)
                .equalTo("storeId", storeId).findAll();
        items =  items.where()
                .equalTo("trackInventory", Integer.valueOf(1)).findAll();
        return items.where()
                .equalTo("deleted", Boolean.FALSE)
                .count() > 0;
    }

    /**
     * Returns the first StoreInfo whose id matches, or null when there is none; every sync-time
     * getter below relies on this null.
     */
    public static StoreInfo getStoreInfo(Realm realm, long id) {
        return realm.where(StoreInfo.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static CustomerType getCustomerType(Realm realm, long id) {
        return realm.where(CustomerType.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static Customer getCustomer(Realm realm, long id) {
        return realm.where(Customer.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static ProductGroup getProductGroup(Realm realm, long id) {
        return realm.where(ProductGroup.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static PaymentMode getPaymentMode(Realm realm, long id) {
        return realm.where(PaymentMode.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Gives null when the mode is missing, its extra text is null, empty or the literal "[]", or
     * the parsed object has no extra_charge_name key.
     */
    public static String getPaymentModeExtraChargeName(Realm realm, long id) {
        PaymentMode paymentMode = getPaymentMode(realm, id);
        // Any other extra text must parse as a JSON object, since the cast on the next lines
        // throws for an array or a primitive.
        if (paymentMode != null && paymentMode.getExtra() != null && paymentMode.getExtra().length() > 0 && !paymentMode.getExtra().equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonObject extra = (JsonObject) parser.parse(paymentMode.getExtra());
            if(extra.has("extra_charge_name")) {
                return extra.get("extra_charge_name").getAsString();
            }
        }
        return null;
    }

    /**
     * Looks up a product by primary id and gives null when none exists; isProductComboHasNotes
     * calls this for each combo item.
     */
    public static Product getProduct(Realm realm, long id) {
        return realm.where(Product.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static ProductVariant getProductVariant(Realm realm, long id) {
        return realm.where(ProductVariant.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static ProductCombo getProductCombo(Realm realm, long id) {
        return realm.where(ProductCombo.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static DiscountVoucher getDiscountVoucher(Realm realm, long id) {
        return realm.where(DiscountVoucher.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * When a variant is given, only the variant's extra is read and the product's extra is
     * ignored, so a variant without buy_price gives 0 even if the product has one. When variant is
     * null, product must not be null.
     */
    public static double getProductBuyPrice(Product product, ProductVariant variant) {
        // Example: for a variant whose extra is {"buy_price":12500} this returns 12500.0; if that
        // key is missing it returns 0.
        String extra = variant != null ? variant.getExtra() : product.getExtra();
        if (extra != null && extra.length() > 0 && !extra.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonObject parsedExtra = (JsonObject) parser.parse(extra);
            if(parsedExtra.has("buy_price")) {
                return parsedExtra.get("buy_price").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * Reads brand_id as a long from the product's extra and gives 0 when the extra is empty, is
     * "[]", or has no brand_id key.
     */
    public static long getProductBrandId(Product product) {
        String extra = product.getExtra();
        if (extra != null && extra.length() > 0 && !extra.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonObject parsedExtra = (JsonObject) parser.parse(extra);
            if(parsedExtra.has("brand_id")) {
                return parsedExtra.get("brand_id").getAsLong();
            }
        }
        return 0;
    }

    /**
     * Works like getProductBuyPrice but reads the combo's own extra, and falls back to 0 in the
     * same cases.
     */
    public static double getProductComboBuyPrice(ProductCombo combo) {
        String extra = combo.getExtra();
        if (extra != null && extra.length() > 0 && !extra.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonObject parsedExtra = (JsonObject) parser.parse(extra);
            if(parsedExtra.has("buy_price")) {
                return parsedExtra.get("buy_price").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * Each sync-time getter returns the stored value, or an empty string when no StoreInfo matches
     * storeId, so callers get "" rather than null for a store they have never synced.
     */
    public static String getPaymentModeSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getPaymentModeSyncTime();
        return "";
    }

    public static String getInExTransTypeSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getInexTransTypeSyncTime();
        return "";
    }

    public static String getProductGroupSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getProductGroupSyncTime();
        return "";
    }

    public static String getDiscountVoucherSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getDiscountVoucherSyncTime();
        return "";
    }

    public static String getRestoLayoutSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getRestoLayoutSyncTime();
        return "";
    }

    public static String getCustomerTypeSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getCustomerTypeSyncTime();
        return "";
    }

    public static String getCustomerSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getCustomerSyncTime();
        return "";
    }

    public static String getProductSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getProductSyncTime();
        return "";
    }

    public static String getProductStockSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getProductStockSyncTime();
        return "";
    }

    public static String getProductVariantStockSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getProductVariantStockSyncTime();
        return "";
    }

    public static String getProductComboSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getProductComboSyncTime();
        return "";
    }

    public static String getCountrySyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getCountrySyncTime();
        return "";
    }

    public static String getStateSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getStateSyncTime();
        return "";
    }

    public static String getCitySyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getCitySyncTime();
        return "";
    }

    public static String getSubdistrictSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getSubdistrictSyncTime();
        return "";
    }

    /**
     * Reads the combo's items text as a JSON list of ProductComboItem, looks up each item's
     * product and returns true at the first product whose orderNotes is non-empty. Items whose
     * product is not found locally are skipped.
     */
    public static boolean isProductComboHasNotes(Realm realm, ProductCombo combo) {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd")
                .create();
        Type comboItemType = new TypeToken<List<ProductComboItem>>(){}.getType();
        List<ProductComboItem> items = gson.fromJson(combo.getItems(), comboItemType);
        for(ProductComboItem item : items) {
            Product p = getProduct(realm, item.getProductId());
            if (p != null && p.getOrderNotes() != null && p.getOrderNotes().length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the store's custom items sorted by name in ascending order.
     */
    public static RealmResults<CustomItem> getCustomItems(Realm realm, long storeId) {
        return realm.where(CustomItem.class)
                .equalTo("storeId", storeId)
                .findAll().sort("name");
    }

    /**
     * Lists the store's MPOS records ordered by code.
     */
    public static RealmResults<MPOS> getListMPOS(Realm realm, long storeId) {
        return realm.where(MPOS.class)
                .equalTo("storeId", storeId)
                .findAll().sort("code");
    }

    /**
     * Exact, case-sensitive match on code within the store; if several records share the code, the
     * first one found is returned.
     */
    public static MPOS getMPOSByCode(Realm realm, long storeId, String code) {
        return realm.where(MPOS.class).equalTo("storeId", storeId).findAll()
                .where().equalTo("code", code).findFirst();
    }

    /**
     * Returns defaultWeight when the variant is null, its extra is empty or "[]", or the weight
     * key is absent. Example: extra {"weight":0.25} with a default of 1 gives 0.25.
     */
    public static double getVariantWeight(ProductVariant pv, double defaultWeight) {
        if (pv == null) return defaultWeight;
        String extra = pv.getExtra();
        if (extra != null && extra.length() > 0 && !extra.equals("[]")) {
            JsonParser parser = new JsonParser();
            JsonObject parsedExtra = (JsonObject) parser.parse(extra);
            if(parsedExtra.has("weight")) {
                return parsedExtra.get("weight").getAsDouble();
            }
        }
        return defaultWeight;
    }

    /**
     * When ownerStoreId is positive, customers are looked up under that store instead of storeId.
     * Example: storeId 5 and ownerStoreId 2 search store 2, while ownerStoreId 0 searches store 5.
     * Code matches on a case-insensitive substring but phone must match the whole keyword, and
     * only active customers are kept.
     */
    public static Customer getCustomerByCodeMobile(Realm realm, long storeId, long ownerStoreId, String keyword) {
        long tempStoreId = ownerStoreId > 0 ? ownerStoreId : storeId;
        return realm.where(Customer.class).equalTo("storeId", tempStoreId).findAll()
                .where().equalTo("active", Boolean.TRUE)
                .beginGroup().contains("code", keyword, Case.INSENSITIVE)
                .or().equalTo("phone", keyword, Case.INSENSITIVE).endGroup().findFirst();
    }

    /**
     * Root groups are those with parentId 0; the result is limited to active groups and ordered by
     * viewOrder.
     */
    public static RealmResults<ProductGroup> getActiveRootProductGroups(Realm realm, long storeId) {
        return realm.where(ProductGroup.class)
                .equalTo("storeId", storeId)
                .findAll().where().equalTo("parentId", 0).findAll()
                .where().equalTo("active", Boolean.TRUE).findAll().sort("viewOrder");
    }

    /**
     * Same as the root query but for the children of parentId, so calling it with 0 gives the same
     * rows as getActiveRootProductGroups.
     */
    public static RealmResults<ProductGroup> getActiveProductGroupsByParent(Realm realm, long storeId, long parentId) {
        return realm.where(ProductGroup.class)
                .equalTo("storeId", storeId)
                .findAll().where().equalTo("parentId", parentId).findAll()
                .where().equalTo("active", Boolean.TRUE).findAll().sort("viewOrder");
    }

    /**
     * A groupId of 0 or less drops the group filter and returns every active product of the store.
     * With bySKU set, rows are sorted by sku and then by name, both ascending, so products with
     * the same sku keep a stable order; otherwise they are sorted by name only.
     */
    public static RealmResults<Product> getActiveProductsByGroup(Realm realm, long storeId, long groupId, boolean bySKU) {
        String orders[] = new String[2];
        Sort sorts[] = new Sort[2];
        if (bySKU) {
            orders[0] = "sku";
            sorts[0] = Sort.ASCENDING;
            orders[1] = "name";
            sorts[1] = Sort.ASCENDING;
            // The group filter follows the productGroup link, so a product with no group never
            // matches a positive groupId.
            if (groupId > 0) {
                return realm.where(Product.class)
                        .equalTo("storeId", storeId)
                        .findAll().where().equalTo("productGroup.id", groupId)
                        .findAll().where().equalTo("active", Boolean.TRUE)
                        .findAll().sort(orders, sorts);
            } else {
                return realm.where(Product.class)
                        .equalTo("storeId", storeId)
                        .findAll().where().equalTo("active", Boolean.TRUE)
                        .findAll().sort(orders, sorts);
            }
        } else {
            if (groupId > 0) {
                return realm.where(Product.class)
                        .equalTo("storeId", storeId)
                        .findAll().where().equalTo("productGroup.id", groupId)
                        .findAll().where().equalTo("active", Boolean.TRUE)
                        .findAll().sort("name");
            } else {
                return realm.where(Product.class)
                        .equalTo("storeId", storeId)
                        .findAll().where().equalTo("active", Boolean.TRUE)
                        .findAll().sort("name");
            }
        }
    }

    /**
     * Returns a live result set of products with id -1, which stays empty as long as no product
     * carries that id.
     */
    public static RealmResults<Product> getEmptyProducts(Realm realm) {
        return realm.where(Product.class).equalTo("id", -1).findAll();
    }

    /**
     * Popular means isPopular equals 1; the sorting follows the same rules as
     * getActiveProductsByGroup.
     */
    public static RealmResults<Product> getActiveProductsPopular(Realm realm, long storeId, boolean bySKU) {
        String orders[] = new String[2];
        Sort sorts[] = new Sort[2];
        if (bySKU) {
            orders[0] = "sku";
            sorts[0] = Sort.ASCENDING;
            orders[1] = "name";
            sorts[1] = Sort.ASCENDING;
            return realm.where(Product.class)
                    .equalTo("storeId", storeId)
                    .findAll().where().equalTo("isPopular", Integer.valueOf(1))
                    .findAll().where().equalTo("active", Boolean.TRUE)
                    .findAll().sort(orders, sorts);
        } else {
            return realm.where(Product.class)
                    .equalTo("storeId", storeId)
                    .findAll().where().equalTo("isPopular", Integer.valueOf(1))
                    .findAll().where().equalTo("active", Boolean.TRUE)
                    .findAll().sort("name");
        }
    }

    /**
     * All three text conditions use contains, so a partial sku or variant sku also matches; a
     * product matches if any one of its variants contains the keyword.
     */
    public static RealmResults<Product> getActiveProductsBySearch(Realm realm, long storeId, String keyword) {
        // filter by name, sku and variant sku
        RealmResults<Product> tempProducts = realm.where(Product.class).equalTo("storeId", storeId)
                .beginGroup().contains("name", keyword, Case.INSENSITIVE)
                .or().contains("sku", keyword, Case.INSENSITIVE)
                .or().contains("variants.sku", keyword, Case.INSENSITIVE)
                .endGroup()
                .findAll();

        // The active filter is applied after the text search, so the search covers inactive
        // products but they are dropped from the result.
        return tempProducts.where().equalTo("active", Boolean.TRUE).findAll().sort("name");
    }

    /**
     * Includes inactive products and excludes only deleted ones, sorted by name.
     */
    public static RealmResults<Product> getNonDeletedProducts(Realm realm, long storeId) {
        return realm.where(Product.class).equalTo("storeId", storeId)
                .findAll().where().equalTo("deleted", Boolean.FALSE)
                .findAll().sort("name");
    }

    // product that tracks inventory
    public static RealmResults<Product> getNonDeletedProductsStock(Realm realm, long storeId) {
        // Requires trackInventory equal to 1 and deleted false; inactive products stay in the
        // list.
        RealmResults<Product> tempProducts = realm.where(Product.class)
                .equalTo("storeId", storeId)
                .findAll().where().equalTo("trackInventory", Integer.valueOf(1))
                .findAll().where().equalTo("deleted", Boolean.FALSE)
                .findAll().sort("name");
        return tempProducts;
    }

    /**
     * Matches a product without variants whose stockQty is at most 10, or a product with an active
     * variant and a variant stockQty of at most 100. Example: a plain product with 8 in stock is
     * listed and one with 12 is not.
     */
    public static RealmResults<Product> getNonDeletedProductsWarningStock(Realm realm, long storeId) {
        RealmResults<Product> tempProducts = realm.where(Product.class)
                .equalTo("storeId", storeId)
                .findAll().where().equalTo("trackInventory", Integer.valueOf(1))
                .findAll().where()
                .equalTo("deleted", Boolean.FALSE)
                .beginGroup().equalTo("hasVariant", Boolean.FALSE)
                .lessThanOrEqualTo("stockQty", 10.0)
                .or().beginGroup()
                .lessThanOrEqualTo("variants.stockQty", 100.0).equalTo("variants.active", Boolean.TRUE)
                .endGroup()
                .endGroup()
                .findAll();
        return tempProducts.sort("name");
    }

    /**
     * Uses the same structure as the warning query with both limits at 0, so zero or negative
     * stock counts as out of stock.
     */
    public static RealmResults<Product> getNonDeletedProductsOutOfStock(Realm realm, long storeId) {
        RealmResults<Product> tempProducts = realm.where(Product.class)
                .equalTo("storeId", storeId)
                .findAll().where().equalTo("trackInventory", Integer.valueOf(1))
                .findAll().where()
                .equalTo("deleted", Boolean.FALSE)
                .beginGroup().equalTo("hasVariant", Boolean.FALSE)
                .lessThanOrEqualTo("stockQty", 0.0)
                .or().beginGroup()
                .lessThanOrEqualTo("variants.stockQty", 0.0).equalTo("variants.active", Boolean.TRUE)
                .endGroup()
                .endGroup()
                .findAll();
        return tempProducts.sort("name");
    }

    /**
     * Name uses a case-insensitive substring, but sku and variant sku must equal the whole keyword
     * ignoring case. Example: keyword "ab" matches the name "Kabel" but matches sku only when the
     * sku is exactly "AB" or "ab".
     */
    public static RealmResults<Product> getNonDeletedProductsBySearch(Realm realm, long storeId, String keyword) {
        // filter by name, sku and variant sku
        RealmResults<Product> tempProducts = realm.where(Product.class)
                .equalTo("storeId", storeId)
                .findAll()
                .where().equalTo("deleted", Boolean.FALSE)
                .beginGroup().contains("name", keyword, Case.INSENSITIVE)
                .or().equalTo("sku", keyword, Case.INSENSITIVE)
                .or().equalTo("variants.sku", keyword, Case.INSENSITIVE)
                .endGroup()
                .findAll();
        return tempProducts.sort("name");
    }

    /**
     * Adds the trackInventory filter to the non-deleted search and uses the same matching rules:
     * substring on name, whole value on sku and variant sku.
     */
    public static RealmResults<Product> getNonDeletedProductsStockBySearch(Realm realm, long storeId, String keyword) {
        // filter by name, sku and variant sku
        RealmResults<Product> tempProducts = realm.where(Product.class)
                .equalTo("storeId", storeId)
                .findAll().where().equalTo("trackInventory", Integer.valueOf(1))
                .findAll().where()
                .equalTo("deleted", Boolean.FALSE)
                .beginGroup().contains("name", keyword, Case.INSENSITIVE)
                .or().equalTo("sku", keyword, Case.INSENSITIVE)
                .or().equalTo("variants.sku", keyword, Case.INSENSITIVE)
                .endGroup()
                .findAll();
        return tempProducts.sort("name");
    }

    /**
     * Needs an exact group id; unlike getActiveProductsByGroup there is no fallback to all groups
     * when groupId is 0 or less.
     */
    public static RealmResults<Product> getNonDeletedProductsStockByGroup(Realm realm, long storeId, long groupId) {
        RealmResults<Product> tempProducts = realm.where(Product.class).equalTo("storeId", storeId)
                .findAll().where().equalTo("productGroup.id", groupId)
                .findAll().where().equalTo("trackInventory", Integer.valueOf(1))
                .findAll().where().equalTo("deleted", Boolean.FALSE)
                .findAll();
        return tempProducts.sort("name");
    }

    /**
     * Only products without variants are considered, so a sku that belongs to a product with
     * variants gives null here. When several active products share the sku, the first by name is
     * returned.
     */
    public static Product getActiveProductBySKU(Realm realm, long storeId, String sku) {
        RealmResults<Product> products = realm.where(Product.class).equalTo("storeId", storeId)
                .findAll().where().equalTo("sku", sku)
                .findAll().where().equalTo("hasVariant", Boolean.FALSE)
                .findAll().where().equalTo("active", Boolean.TRUE)
                .findAll().sort("name");

        if (products != null && products.size() > 0) {
            return products.get(0);
        }
        return null;
    }

    /**
     * Returns the parent product, not the variant. Both variant conditions are checked over the
     * product's variant list, and the first product by name is returned, or null when none
     * matches.
     */
    public static Product getActiveProductByVariantSKU(Realm realm, long storeId, String sku) {
        RealmResults<Product> products = realm.where(Product.class).equalTo("storeId", storeId)
                .findAll().where().equalTo("active", Boolean.TRUE)
                .findAll().where().equalTo("variants.sku", sku)
                .findAll().where().equalTo("variants.active", Boolean.TRUE)
                .findAll().sort("name");

        if (products != null && products.size() > 0) {
            return products.get(0);
        }
        return null;
    }

    /**
     * Returns combos with id -1, which stays empty as long as no combo carries that id.
     */
    public static RealmResults<ProductCombo> getEmptyProductCombos(Realm realm) {
        return realm.where(ProductCombo.class).equalTo("id", -1).findAll();
    }

    /**
     * Gives the store's active combos sorted by name.
     */
    public static RealmResults<ProductCombo> getActiveProductCombos(Realm realm, long storeId) {
        return realm.where(ProductCombo.class).equalTo("storeId", storeId)
                .findAll().where().equalTo("active", Boolean.TRUE)
                .findAll().sort("name");
    }

    /**
     * Searches name and sku by case-insensitive substring across all of the store's combos, then
     * keeps only the active ones and sorts them by name.
     */
    public static RealmResults<ProductCombo> getActiveProductCombosBySearch(Realm realm, long storeId, String keyword) {
        RealmResults<ProductCombo> tempProductCombos = realm.where(ProductCombo.class).equalTo("storeId", storeId)
                .beginGroup()
                .contains("name", keyword, Case.INSENSITIVE)
                .or().contains("sku", keyword, Case.INSENSITIVE)
                .endGroup()
                .findAll();
        return tempProductCombos
                .where().equalTo("active", Boolean.TRUE)
                .findAll().sort("name");
    }

    /**
     * Keeps unposted orders with status A or X and paymentModeId of 0 or more, oldest postedAt
     * first with orderNo breaking ties. With isForSync set, orders already marked postedFailed are
     * included; otherwise they are left out, so a failed order is not picked up again through this
     * path.
     */
    public static RealmResults<SalesOrder> getUnpostedConfirmedOrders(Realm realm, long salesStoreId, boolean isForSync) {
        String orders[] = new String[2];
        Sort sorts[] = new Sort[2];
        orders[0] = "postedAt";
        sorts[0] = Sort.ASCENDING;
        orders[1] = "orderNo";
        sorts[1] = Sort.ASCENDING;
        if (isForSync) {
            return realm.where(SalesOrder.class).equalTo("storeId", salesStoreId)
                    .findAll().where().equalTo("posted", Boolean.FALSE)
                    .findAll()
                    .where()
                    .greaterThanOrEqualTo("paymentModeId", 0)
                    .beginGroup().equalTo("status", "A")
                    .or().equalTo("status", "X").endGroup()
                    .findAll().sort(orders, sorts);
        } else {
            return realm.where(SalesOrder.class).equalTo("storeId", salesStoreId)
                    .findAll().where().equalTo("posted", Boolean.FALSE)
                    .findAll()
                    .where().equalTo("postedFailed", Boolean.FALSE)
                    .findAll()
                    .where()
                    .greaterThanOrEqualTo("paymentModeId", 0)
                    .beginGroup().equalTo("status", "A")
                    .or().equalTo("status", "X").endGroup()
                    .findAll().sort(orders, sorts);
        }
    }

    /**
     * Keeps unposted orders flagged postedFailed, with status A or X and paymentModeId strictly
     * above 0, so an order with payment mode 0 is never returned here even though
     * getUnpostedConfirmedOrders accepts it.
     */
    public static RealmResults<SalesOrder> getFailedUnpostedConfirmedOrders(Realm realm, long salesStoreId) {
        final String orders[] = new String[2];
        final Sort sorts[] = new Sort[2];
        orders[0] = "postedAt";
        sorts[0] = Sort.ASCENDING;
        orders[1] = "orderNo";
        sorts[1] = Sort.ASCENDING;
        // only orders whose last post attempt is older than 10 minutes
        final Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Example: at 14:30 the cutoff becomes 14:20, so an order whose postedAt is 14:25 waits
        // until a later call, while one at 14:15 is returned.
        cal.add(Calendar.MINUTE, -10);
        return realm.where(SalesOrder.class).equalTo("storeId", salesStoreId)
                .findAll().where().equalTo("posted", Boolean.FALSE)
                .findAll().where().equalTo("postedFailed", Boolean.TRUE)
                .findAll()
                .where().lessThan("postedAt", cal.getTime())
                .findAll()
                .where().greaterThan("paymentModeId", 0)
                .beginGroup()
                .equalTo("status", "A").or().equalTo("status", "X")
                .endGroup()
                .findAll().sort(orders, sorts);
    }

    /*
     * Runs Realm queries for a point-of-sale store and returns live result sets or single records for
     * returns, shift balances, income/expense transactions, sales orders, transaction logs, product
     * combos, customer types and printers. Every method is static and stateless, and works only
     * through the Realm instance the caller passes in. Most queries narrow step by step with
     * findAll().where(), so each later condition is applied to the rows left by the earlier ones,
     * which together act as a logical AND. Single-record lookups return null when nothing matches.
     */
    /*
     * Realm query helpers that fetch and filter returns, shifts, in-out transactions, orders, logs, combos and printers.
     */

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
                .findAll();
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
    /*
     * Holds no fields or instances; every method is static and queries the open Realm it is given.
     */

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
                .equalTo("status", "A").or().equalTo("status", "X").endGroup().findAll();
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

    /*
     * Holds a fixed printer catalog written directly in code: the brands and the series each brand
     * offers. getPrinterBrands builds the brand list, giving each brand one default PrinterSeries, and
     * two boolean flags decide which label brands appear and whether one extra brand is added. The
     * per-brand series methods return every series for a brand. Each matching name method calls its
     * series method and copies out just the names in the same order, so a name list and its series
     * list line up index for index. Every call builds its lists fresh, no state is shared between
     * calls, and methods can be called in any order.
     */
    /*
     * All members are static and the class has no fields. Methods are called without an instance, and
     * each returns a new ArrayList, so a caller that edits a returned list does not change what later
     * calls return.
     */

    /**
     * Constructs every brand object first, then appends them in a fixed order. The flags change
     * only which brands are appended and the positions of those after them. With both flags false
     * the list holds 26 brands (16 fixed, 2 label, 6 more, 2 final). With both true it holds 29
     * (16 + 4 + 6 + 1 + 2). The list never contains null.
     */
    public static List<PrinterBrand> getPrinterBrands(boolean lite, boolean kassenLabel) {
        // Each default series reuses the name and third argument of an entry in that brand's full
        // series list. This name is the fifth entry of that list, where its first argument is 4,
        // but the default here passes 0.
        PrinterBrand printerStarMicronics = new PrinterBrand(PrinterBrandOptions.STAR_MICRONICS.getValue(), "Star Micronics", new PrinterSeries(0, "TSP650II", 44));
        PrinterBrand printerEpson = new PrinterBrand(PrinterBrandOptions.EPSON.getValue(), "Epson", new PrinterSeries(0, "TM-m10", 32));
        PrinterBrand printerGPrinter = new PrinterBrand(PrinterBrandOptions.GPRINTER.getValue(), "GPrinter", new PrinterSeries(0, "A280", 42));
        PrinterBrand printerZoneRich = new PrinterBrand(PrinterBrandOptions.ZONERICH.getValue(), "ZoneRich", new PrinterSeries(0, "AB-320M", 32));
        PrinterBrand printerSunmi = new PrinterBrand(PrinterBrandOptions.SUNMI.getValue(), "Sunmi", new PrinterSeries(0, "V1", 32));
        PrinterBrand printerObnoVia = new PrinterBrand(PrinterBrandOptions.OBNOVIA.getValue(), "XC Mobile POS", new PrinterSeries(0, "B06", 36));
        PrinterBrand printerSilicon = new PrinterBrand(PrinterBrandOptions.SILICON.getValue(), "Silicon", new PrinterSeries(0, "SP-201", 46));
        PrinterBrand printerEnibit = new PrinterBrand(PrinterBrandOptions.ENIBIT.getValue(), "Enibit", new PrinterSeries(0, "BT", 32));
        PrinterBrand printerZJiang = new PrinterBrand(PrinterBrandOptions.ZJIANG.getValue(), "ZJiang", new PrinterSeries(0, "BT", 32));
        // The default is the first of two entries in this brand's series list, and both entries
        // have the same third argument, 42.
        PrinterBrand printerWinSpool = new PrinterBrand(PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue(), "Windows Print Spooler", new PrinterSeries(0,"Native", 42));
        PrinterBrand printerPanda = new PrinterBrand(PrinterBrandOptions.PANDA.getValue(), "Panda", new PrinterSeries(0, "Prj58d", 32));
        PrinterBrand printerUnicorn = new PrinterBrand(PrinterBrandOptions.UNICORN.getValue(), "Unicorn", new PrinterSeries(0, "C58BT", 32));
        PrinterBrand printerBlueprint = new PrinterBrand(PrinterBrandOptions.BLUEPRINT.getValue(), "Blueprint", new PrinterSeries(0, "Lite-58", 32));
        PrinterBrand printerEppos = new PrinterBrand(PrinterBrandOptions.EPPOS.getValue(), "EPPOS", new PrinterSeries(0, "PT-02", 32));
        PrinterBrand printerZJiangUsb = new PrinterBrand(PrinterBrandOptions.ZJIANG_USB.getValue(), "ZJiang (USB)", new PrinterSeries(0, "USB", 32));
        PrinterBrand printerKassen = new PrinterBrand(PrinterBrandOptions.KASSEN.getValue(), "KASSEN", new PrinterSeries(0, "XA-921", 32));
        // This group of label brands is built on every call, but only one part of it is appended,
        // depending on the second flag below.
        PrinterBrand printerKassenLabel = new PrinterBrand(PrinterBrandOptions.KASSEN_LABEL.getValue(), "KASSEN Label", new PrinterSeries(0, "DT-643-30", 30));
        PrinterBrand printerComsonLabel = new PrinterBrand(PrinterBrandOptions.COMSON_LABEL.getValue(), "COMSON Label", new PrinterSeries(0, "SP-TL26UBTDM", 30));
        PrinterBrand printerMatrix = new PrinterBrand(PrinterBrandOptions.MATRIX.getValue(), "Matrix Point", new PrinterSeries(0, "TM-P58IV", 32));
        PrinterBrand printerKassenBt = new PrinterBrand(PrinterBrandOptions.KASSENBT.getValue(), "KASSEN (Bluetooth)", new PrinterSeries(0, "BT-P290", 32));
        // Passes the same option value as the brand on the previous line. The two list entries
        // therefore carry one value and differ only in display name and default series.
        PrinterBrand printerComsonBt = new PrinterBrand(PrinterBrandOptions.KASSENBT.getValue(), "COMSON", new PrinterSeries(0, "CSP-893-UE", 32));
        PrinterBrand printerKassenLabelBt = new PrinterBrand(PrinterBrandOptions.KASSEN_LABEL_BT.getValue(), "KASSEN Label (Bluetooth)", new PrinterSeries(0, "DT-643-30", 30));
        PrinterBrand printerKassenLabelUsb = new PrinterBrand(PrinterBrandOptions.KASSEN_LABEL_USB.getValue(), "KASSEN Label (Usb)", new PrinterSeries(0, "DT-643-30", 30));
        PrinterBrand printerComsonLabelBt = new PrinterBrand(PrinterBrandOptions.COMSON_LABEL_BT.getValue(), "COMSON Label (Bluetooth)", new PrinterSeries(0, "SP-TL26UTDM", 32));
        PrinterBrand printerComsonLabelUsb = new PrinterBrand(PrinterBrandOptions.COMSON_LABEL_USB.getValue(), "COMSON Label (Usb)", new PrinterSeries(0, "SP-TL26UTDM", 32));
        // Matches the first entry of this brand's series list, the only entry there with third
        // argument 31.
        PrinterBrand printerIMin = new  PrinterBrand(PrinterBrandOptions.IMIN.getValue(), "IMIN", new PrinterSeries(0, "M2-202", 31));
        PrinterBrand printerIWARE_BT = new  PrinterBrand(PrinterBrandOptions.IWARE_BT.getValue(), "IWARE (Bluetooth)", new PrinterSeries(0, "C58BT", 32));
        // The only default built with a non-zero first argument. 15 matches the single entry of
        // the network series list further down, so a comparison of first arguments between the two
        // agrees.
        PrinterBrand printerIWARE_NET = new  PrinterBrand(PrinterBrandOptions.IWARE_NET.getValue(), "IWARE (Network)", new PrinterSeries(15, "80AT II", 44));
        // Stays null unless lite is true. The add below is guarded by the same flag, so the null
        // never reaches the returned list.
        PrinterBrand printerWINTEC = null;
        if (lite) {
            printerWINTEC = new PrinterBrand(PrinterBrandOptions.WINTEC.getValue(), "WINTEC", new PrinterSeries(0, "Anypos80", 48));
        }
        PrinterBrand printerMINIPOS = new PrinterBrand(PrinterBrandOptions.MINIPOS.getValue(), "MINIPOS", new PrinterSeries(0, "MP-RPP02", 42));
        // The display name and the default series name here do not come from a series list in this
        // class, so changing one needs no matching change elsewhere in this file.
        PrinterBrand printerXMIN = new PrinterBrand(PrinterBrandOptions.XMIN.getValue(), "Nuvaro Smart Tab", new PrinterSeries(0, "Nuvaro SmartTab V1", 38));

        // ArrayList keeps insertion order, so the order of the add calls below is the order
        // callers receive.
        List<PrinterBrand> printerBrands = new ArrayList<>();
        // These sixteen brands are always present and always take indices 0 to 15, whatever the
        // flags.
        printerBrands.add(printerStarMicronics);
        printerBrands.add(printerEpson);
        printerBrands.add(printerGPrinter);
        printerBrands.add(printerZoneRich);
        printerBrands.add(printerSunmi);
        printerBrands.add(printerObnoVia);
        printerBrands.add(printerSilicon);
        printerBrands.add(printerEnibit);
        printerBrands.add(printerZJiang);
        printerBrands.add(printerWinSpool);
        printerBrands.add(printerPanda);
        printerBrands.add(printerUnicorn);
        printerBrands.add(printerBlueprint);
        printerBrands.add(printerEppos);
        printerBrands.add(printerZJiangUsb);
        printerBrands.add(printerKassen);

        // True appends four label brands, one per connection variant. False appends the two
        // combined label brands. Everything after this point moves by two places. For example, the
        // next brand lands at index 18 when the flag is false and at 20 when it is true.
        if (kassenLabel) {
            printerBrands.add(printerKassenLabelBt);
            printerBrands.add(printerKassenLabelUsb);
            printerBrands.add(printerComsonLabelBt);
            printerBrands.add(printerComsonLabelUsb);
        } else {
            printerBrands.add(printerKassenLabel);
            printerBrands.add(printerComsonLabel);
        }

        // These six brands always follow the label group in this order. They take indices 18 to 23
        // or 20 to 25, depending on the second flag.
        printerBrands.add(printerMatrix);
        printerBrands.add(printerKassenBt);
        printerBrands.add(printerComsonBt);
        printerBrands.add(printerIMin);
        printerBrands.add(printerIWARE_BT);
        printerBrands.add(printerIWARE_NET);

        // Guarded by the same flag that created the object, which keeps null out of the list. When
        // added, it sits at index 24 (second flag false) or 26 (second flag true).
        if (lite) {
            printerBrands.add(printerWINTEC);
        }

        // These two always come last. For example, with both flags false they are at indices 24
        // and 25, and with both true at 27 and 28.
        printerBrands.add(printerMINIPOS);
        printerBrands.add(printerXMIN);


        return printerBrands;
    }

    /**
     * Every entry passes 0 as the first argument, so entries differ only by name and third
     * argument. The first entry equals the default series given to this brand in the brand list.
     */
    public static List<PrinterSeries> getIMinPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "M2-202", 31));
        printerSeries.add(new PrinterSeries(0, "M2 Max", 32));
        printerSeries.add(new PrinterSeries(0, "D1", 32));
        printerSeries.add(new PrinterSeries(0, "D4", 42));
        printerSeries.add(new PrinterSeries(0, "D4-Timbangan", 48));
        printerSeries.add(new PrinterSeries(0, "D4 Pro", 48));
        printerSeries.add(new PrinterSeries(0, "Falcon 1", 46));
        printerSeries.add(new PrinterSeries(0, "TP-C2", 44));
        return printerSeries;
    }

    /**
     * Calls the series method again, which builds new series objects each time. It then copies the
     * names in list order, so index i here names index i of that list. Every name method below
     * repeats this pattern for its own series method.
     */
    public static List<String> getIMinPrinterSeriesName() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getIMinPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }


    /**
     * A single entry, with the same arguments as this brand's default in the brand list.
     */
    public static List<PrinterSeries> getMatrixPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "TM-P58IV", 32));
        return printerSeries;
    }

    /**
     * Always returns a one-element list, because its series list has one entry.
     */
    public static List<String> getMatrixPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getMatrixPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * First arguments 0 and 1 equal each entry's index. The first entry equals the default of the
     * brand built with KASSENBT.
     */
    public static List<PrinterSeries> getKassenBtPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "BT-P290", 32));
        printerSeries.add(new PrinterSeries(1, "MT200", 32));
        return printerSeries;
    }

    public static List<String> getKassenBtPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getKassenBtPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * A single entry. Its name is spelled without the hyphens used in the label brands' default
     * series names above.
     */
    public static List<PrinterSeries> getComsonUsbPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "SPTL26UTDM", 32));
        return printerSeries;
    }

    public static List<String> getComsonUsbPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getComsonUsbPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * A single entry, with the same arguments as the default of the brand declared with that name
     * on the line sharing the KASSENBT option value.
     */
    public static List<PrinterSeries> getComsonBtPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "CSP-893-UE", 32));
        return printerSeries;
    }

    public static List<String> getComsonBtPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getComsonBtPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * First arguments 0 to 2 equal each entry's index. Only the middle entry has a different third
     * argument, 40.
     */
    public static List<PrinterSeries> getiWareBtPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "C58BT", 32));
        printerSeries.add(new PrinterSeries(1, "C80MPO", 40));
        printerSeries.add(new PrinterSeries(2, "MP-58MPC", 32));
        return printerSeries;
    }

    public static List<String> getiWareBtPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getiWareBtPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * Built with the same arguments as the network brand's default above, first argument 15
     * included. It is the only series list here whose entry has a non-zero first argument without
     * a lower one before it.
     */
    public static List<PrinterSeries> getiWareNetPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(15, "80AT II", 44));
        return printerSeries;
    }

    public static List<String> getiWareNetPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getiWareNetPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }


    /**
     * First arguments 0 to 2 equal each entry's index. The middle entry has third argument 48, the
     * others 32.
     */
    public static List<PrinterSeries> getKassenPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "XA-921", 32));
        printerSeries.add(new PrinterSeries(1, "XA-923", 48));
        printerSeries.add(new PrinterSeries(2, "XA-02", 32));
        return printerSeries;
    }

    public static List<String> getKassenPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getKassenPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * Both entries pass 0 as the first argument. They differ by name and by third argument, 30
     * versus 60. The first entry equals the default given to each of the three label brands built
     * with the DT-643-30 name.
     */
    public static List<PrinterSeries> getKassenLabelSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "DT-643-30", 30));
        printerSeries.add(new PrinterSeries(0, "DT-643-80", 60));
        return printerSeries;
    }

    /**
     * Names come back in the order "DT-643-30", then "DT-643-80", following the series list.
     */
    public static List<String> getKassenLabelPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lpds = getKassenLabelSeries();
        for (PrinterSeries ls: lpds) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * First arguments run 0 to 19 and equal each entry's index. A position picked from the
     * matching name list therefore gives both the entry here and its first argument. Every entry
     * after the second has third argument 44.
     */
    public static List<PrinterSeries> getStarPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "mPOP", 32));
        printerSeries.add(new PrinterSeries(1, "mPOP_W_Scanner", 32));
        printerSeries.add(new PrinterSeries(2, "FVP10", 44));
        printerSeries.add(new PrinterSeries(3, "TSP100", 44));
        printerSeries.add(new PrinterSeries(4, "TSP650II", 44));
        printerSeries.add(new PrinterSeries(5, "TSP700II", 44));
        printerSeries.add(new PrinterSeries(6, "TSP800II", 44));
        printerSeries.add(new PrinterSeries(7, "SP700", 44));
        printerSeries.add(new PrinterSeries(8, "SM-S210i", 44));
        printerSeries.add(new PrinterSeries(9, "SM-S220i", 44));
        printerSeries.add(new PrinterSeries(10, "SM-S230i", 44));
        printerSeries.add(new PrinterSeries(11, "SM-T300i/T300", 44));
        printerSeries.add(new PrinterSeries(12, "SM-T400i", 44));
        printerSeries.add(new PrinterSeries(13, "SM-L200", 44));
        printerSeries.add(new PrinterSeries(14, "BSC10", 44));
        printerSeries.add(new PrinterSeries(15, "SM-S210i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(16, "SM-S220i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(17, "SM-S230i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(18, "SM-T300i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(19, "SM-T400i StarPRNT", 44));
        return printerSeries;
    }

    /**
     * Returns 20 names in the same order as the series list, including several that differ only by
     * a suffix.
     */
    public static List<String> getStarPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> sps = getStarPrinterSeries();
        for (PrinterSeries s: sps) {
            names.add(s.getName());
        }
        return names;
    }

    /**
     * First arguments run 0 to 18 and equal each entry's index. Only the first entry, which equals
     * this brand's default in the brand list, has third argument 32; the rest use 44.
     */
    public static List<PrinterSeries> getEpsonPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "TM-m10", 32));
        printerSeries.add(new PrinterSeries(1, "TM-m30", 44));
        printerSeries.add(new PrinterSeries(2, "TM-P20", 44));
        printerSeries.add(new PrinterSeries(3, "TM-P60", 44));
        printerSeries.add(new PrinterSeries(4, "TM-P60II", 44));
        printerSeries.add(new PrinterSeries(5, "TM-P80", 44));
        printerSeries.add(new PrinterSeries(6, "TM-T20", 44));
        printerSeries.add(new PrinterSeries(7, "TM-T60", 44));
        printerSeries.add(new PrinterSeries(8, "TM-T70", 44));
        printerSeries.add(new PrinterSeries(9, "TM-T81", 44));
        printerSeries.add(new PrinterSeries(10, "TM-T82", 44));
        printerSeries.add(new PrinterSeries(11, "TM-T83", 44));
        printerSeries.add(new PrinterSeries(12, "TM-T88", 44));
        printerSeries.add(new PrinterSeries(13, "TM-T90", 44));
        printerSeries.add(new PrinterSeries(14, "TM-T90KP", 44));
        printerSeries.add(new PrinterSeries(15, "TM-U220", 44));
        printerSeries.add(new PrinterSeries(16, "TM-U330", 44));
        printerSeries.add(new PrinterSeries(17, "TM-L90", 44));
        printerSeries.add(new PrinterSeries(18, "TM-H6000", 44));
        return printerSeries;
    }

    /**
     * Returns 19 names. Position i matches first argument i in the series list.
     */
    public static List<String> getEpsonPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> eps = getEpsonPrinterSeries();
        for (PrinterSeries e: eps) {
            names.add(e.getName());
        }
        return names;
    }

    /**
     * Two entries with first arguments 0 and 1. The first, with third argument 42, is the brand's
     * default.
     */
    public static List<PrinterSeries> getGPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "A280", 42));
        printerSeries.add(new PrinterSeries(1, "Q280", 32));
        return printerSeries;
    }

    public static List<PrinterSeries> getZoneRichPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "AB-320M", 32));
        return printerSeries;
    }

    /**
     * All nine entries pass 0 as the first argument, so that value cannot tell them apart. Only
     * the name and the third argument (32 or 46) differ between entries.
     */
    public static List<PrinterSeries> getSunmiPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "V1", 32));
        printerSeries.add(new PrinterSeries(0, "V2", 32));
        printerSeries.add(new PrinterSeries(0, "T1", 46));
        printerSeries.add(new PrinterSeries(0, "T1-7inch", 46));
        printerSeries.add(new PrinterSeries(0, "T1mini", 46));
        printerSeries.add(new PrinterSeries(0, "T2mini", 46));
        printerSeries.add(new PrinterSeries(0, "D2mini", 32));
        printerSeries.add(new PrinterSeries(0, "D2s Combo", 32));
        printerSeries.add(new PrinterSeries(0, "P1 + Prirerio", 32));
        return printerSeries;
    }

    /**
     * A single entry whose name and third argument differ from the default given to the XMIN brand
     * in the brand list.
     */
    public static List<PrinterSeries> getXminPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "O2", 32));
        return printerSeries;
    }

    public static List<PrinterSeries> getObnoViaPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "B06", 36));
        return printerSeries;
    }

    public static List<PrinterSeries> getWintecPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Anypos80", 48));
        return printerSeries;
    }

    public static List<PrinterSeries> getSiliconPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "SP-201", 46));
        return printerSeries;
    }

    public static List<PrinterSeries> getEnibitPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "BT", 32));
        return printerSeries;
    }

    /**
     * Same name and arguments as the Bluetooth series above it, but built as a separate list, so
     * the two can change independently.
     */
    public static List<PrinterSeries> getZJiangPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "BT", 32));
        return printerSeries;
    }

    public static List<PrinterSeries> getZJiangUsbPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "USB", 32));
        return printerSeries;
    }

    /**
     * Two entries, 0 and 1, sharing third argument 42. The first is this brand's default in the
     * brand list.
     */
    public static List<PrinterSeries> getWinSpoolSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Native", 42));
        printerSeries.add(new PrinterSeries(1, "OPOS", 42));
        return printerSeries;
    }

    /**
     * First arguments 0 to 5 equal each entry's index, and all six share third argument 32.
     */
    public static List<PrinterSeries> getPandaSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Prj58d", 32));
        printerSeries.add(new PrinterSeries(1, "PRJ-R58D", 32));
        printerSeries.add(new PrinterSeries(2, "PRJ-58B", 32));
        printerSeries.add(new PrinterSeries(3, "PRJ-R80B", 32));
        printerSeries.add(new PrinterSeries(4, "PRJ-R58B", 32));
        printerSeries.add(new PrinterSeries(5, "PRJ-80D", 32));

        return printerSeries;
    }

    public static List<PrinterSeries> getUnicornSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "C58BT", 32));
        return printerSeries;
    }
     /**
      * First arguments run 0 to 6 and then 8. The last entry, at index 7, therefore carries 8, so
      * index and first argument are not interchangeable for that entry. Third arguments are 32, 42
      * or 48.
      */
     public static List<PrinterSeries> getBlueprintSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Lite-58", 32));
        printerSeries.add(new PrinterSeries(1, "Lite-58D", 32));
        printerSeries.add(new PrinterSeries(2, "Lite-80", 42));
        printerSeries.add(new PrinterSeries(3, "Lite-80D", 42));
        printerSeries.add(new PrinterSeries(4, "Eco-58", 32));
        printerSeries.add(new PrinterSeries(5, "TD-110D", 48));
        printerSeries.add(new PrinterSeries(6, "GAP80x30", 48));
        printerSeries.add(new PrinterSeries(8, "GAP80x50", 48));
        return printerSeries;
    }

    public static List<PrinterSeries> getEpposSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "PT-02", 32));
        return printerSeries;
    }

    /**
     * Returns a one-element list, because its series list has one entry.
     */
    public static List<String> getZoneRichPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> zrs = getZoneRichPrinterSeries();
        for (PrinterSeries z: zrs) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns nine names. Because every first argument in that list is 0, a caller must rely on
     * position or name, not that value, to find the matching series.
     */
    public static List<String> getSunmiPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> sunmis = getSunmiPrinterSeries();
        for (PrinterSeries z: sunmis) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getObnoViaPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> xs = getObnoViaPrinterSeries();
        for (PrinterSeries z: xs) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns a one-element list whatever the lite flag, even though the matching brand appears in
     * the brand list only when lite is true.
     */
    public static List<String> getWintecPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> xs = getWintecPrinterSeries();
        for (PrinterSeries z: xs) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getSiliconPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getSiliconPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getEnibitPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getEnibitPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getZJiangPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getZJiangPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getZJiangUsbPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getZJiangUsbPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * First arguments 0 to 3 equal each entry's index. Third arguments are 42, 32, 62 and 62, and
     * 62 is the largest value passed anywhere in this class.
     */
    public static List<PrinterSeries> getMiniPosSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "MP-RPP02", 42));
        printerSeries.add(new PrinterSeries(1, "MP-58UB", 32));
        printerSeries.add(new PrinterSeries(2, "MP-80UL", 62));
        printerSeries.add(new PrinterSeries(3, "MP-80UW", 62));
        return printerSeries;
    }

    /**
     * Returns two names, in the same order as its series list.
     */
    public static List<String> getGPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getGPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns two names, in the same order as its series list.
     */
    public static List<String> getWinSpoolSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getWinSpoolSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns six names, the last one in the file built by this pattern, in the same order as its
     * series list.
     */
    public static List<String> getPandaSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getPandaSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /*
     * Static helpers that read from and write to the app's Realm database; the class holds no state,
     * and every query method works on the Realm the caller passes in. Most reads filter by store, then
     * narrow the result with repeated findAll().where() steps and return a sorted live RealmResults.
     * The order-item helpers build pick lists of notes, add-ons and combo swaps by looking up products
     * and parsing JSON text stored on Product and ProductCombo with Gson. The save methods upsert a
     * downloaded list and, in the same async transaction, record a sync time on the store's StoreInfo
     * row. The printer methods turn series and brand objects into plain name lists.
     */

    /**
     * Maps each series from getUnicornSeries() to its name, keeping the source order, so a list
     * index matches the index in the series list.
     */
    public static List<String> getUnicornSeriesNames() {
        List<String> unicornSeriesNames = new ArrayList<>();

        for(PrinterSeries printerSeries : getUnicornSeries())
            unicornSeriesNames.add(printerSeries.getName());

        return unicornSeriesNames;
    }

    /**
     * Same mapping for getBlueprintSeries(); the name at position n belongs to the series at
     * position n.
     */
    public static List<String> getBlueprintSeriesNames() {
        List<String> blueprintSeriesNames = new ArrayList<>();

        for(PrinterSeries printerSeries : getBlueprintSeries())
            blueprintSeriesNames.add(printerSeries.getName());

        return blueprintSeriesNames;
    }

    /**
     * Same mapping for getEpposSeries(), kept in source order.
     */
    public static List<String> getEpposSeriesNames() {
        List<String> unicornSeriesNames = new ArrayList<>();

        for(PrinterSeries printerSeries : getEpposSeries())
            unicornSeriesNames.add(printerSeries.getName());

        return unicornSeriesNames;
    }

    /**
     * Same mapping for getMiniPosSeries(), kept in source order.
     */
    public static List<String> getMiniPosSeriesNames() {
        List<String> unicornSeriesNames = new ArrayList<>();


        for(PrinterSeries printerSeries : getMiniPosSeries())
            unicornSeriesNames.add(printerSeries.getName());

        return unicornSeriesNames;
    }

    /**
     * Both flags go unchanged to getPrinterBrands, so this list holds exactly the brands that
     * method returns for those flags, in the same order.
     */
    public static List<String> getPrinterBrandNames(boolean showUnicornBrand, boolean showBlueprintBrand) {
        List<String> printerBrandNames = new ArrayList<>();


        for(PrinterBrand printerBrand : getPrinterBrands(showUnicornBrand, showBlueprintBrand))
            printerBrandNames.add(printerBrand.getName());

        return printerBrandNames;
    }
    /**
     * Only rows whose active field equals 1 are returned, ordered by viewOrder ascending, which is
     * Realm's default sort direction.
     */
    public static RealmResults<Country> getActiveCountries(Realm realm) {
        return realm.where(Country.class).equalTo("active", 1).findAll().sort("viewOrder");
    }

    /**
     * The first query keeps one country's states, and the second pass over those results keeps the
     * active ones, which gives the same rows as a single query with both conditions.
     */
    public static RealmResults<State> getActiveStates(Realm realm, String countryId) {
        return realm.where(State.class).equalTo("countryId", countryId).findAll().where().equalTo("active", 1).findAll().sort("viewOrder");
    }

    /**
     * Same two-step filter as the state lookup, keyed on the numeric stateId.
     */
    public static RealmResults<City> getActiveCities(Realm realm, int stateId) {
        return realm.where(City.class).equalTo("stateId", stateId).findAll().where().equalTo("active", 1).findAll().sort("viewOrder");
    }

    /**
     * Same two-step filter, keyed on cityId.
     */
    public static RealmResults<Subdistrict> getActiveSubdistricts(Realm realm, int cityId) {
        return realm.where(Subdistrict.class).equalTo("cityId", cityId).findAll().where().equalTo("active", 1).findAll().sort("viewOrder");
    }

    /**
     * Three narrowing passes by store, by the exact type string, then by active == true; the
     * result is sorted by name, and an unknown type gives an empty result, not null.
     */
    public static RealmResults<InExTransType> getActiveInExTransTypes(Realm realm, long storeId, String type) {
        return realm.where(InExTransType.class).equalTo("storeId", storeId).findAll().where().equalTo("type", type).findAll().where().equalTo("active", true).findAll().sort("name");
    }

    /**
     * LocalDate.toDate() gives midnight at the start of today, so a voucher counts from that
     * midnight when activeDate is at or before it, and stays in while expiryDate is at or after it
     * or noExpiry is 1. Example: a voucher expiring at today's midnight is still listed, while one
     * whose activeDate is later today is left out until tomorrow. It must also have showInPOS == 1
     * and active == true, and the result is sorted by title.
     */
    public static RealmResults<DiscountVoucher> getActiveDiscounts(Realm realm, long storeId) {
        return realm.where(DiscountVoucher.class).equalTo("storeId", storeId).findAll().where().lessThanOrEqualTo("activeDate", new LocalDate().toDate()).beginGroup().greaterThanOrEqualTo("expiryDate", new LocalDate().toDate()).or().equalTo("noExpiry", 1).endGroup().findAll().where().equalTo("showInPOS", 1).findAll().where().equalTo("active", true).findAll().sort("title");
    }

    /**
     * Uses the same date window as getActiveDiscounts but has no showInPOS check, and keeps only
     * vouchers whose code is in promoCodes.
     */
    public static RealmResults<DiscountVoucher> getActiveDiscountPromos(Realm realm, long storeId) {
        String[] promoCodes = new String[] { "BX", "DQ", "DA", "FI" };
        // The result is sorted by code ascending, then by discountRate and then discountAmount
        // descending, so within one code the largest rate comes first. Example: two vouchers with
        // the same code at 10 and 25 percent are listed as 25, then 10.
        String[] sortFields = new String [] {"code", "discountRate", "discountAmount"};
        Sort[] sortModes = new Sort[] { Sort.ASCENDING, Sort.DESCENDING, Sort.DESCENDING };

        return realm.where(DiscountVoucher.class).equalTo("storeId", storeId).findAll().where().lessThanOrEqualTo("activeDate", new LocalDate().toDate()).beginGroup().greaterThanOrEqualTo("expiryDate", new LocalDate().toDate()).or().equalTo("noExpiry", 1).endGroup().findAll().where().in("code", promoCodes).findAll().where().equalTo("active", true).findAll().sort(sortFields, sortModes);
    }

    /**
     * Same query as getActiveDiscountPromos, but with one code fewer in the set and every sort key
     * ascending, so within one code the smallest rate comes first.
     */
    public static RealmResults<DiscountVoucher> getActiveDiscountPromosForItems(Realm realm, long storeId) {
        String[] promoCodes = new String[] { "BX", "DQ", "DA" };
        String[] sortFields = new String [] {"code", "discountRate", "discountAmount"};
        Sort[] sortModes = new Sort[] { Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING };

        return realm.where(DiscountVoucher.class).equalTo("storeId", storeId).findAll().where().lessThanOrEqualTo("activeDate", new LocalDate().toDate()).beginGroup().greaterThanOrEqualTo("expiryDate", new LocalDate().toDate()).or().equalTo("noExpiry", 1).endGroup().findAll().where().in("code", promoCodes).findAll().where().equalTo("active", true).findAll().sort(sortFields, sortModes);
    }

    public static RealmResults<Customer> getActiveCustomersBySearch(Realm realm, long storeId, long generalCustomerHoldingStoreId, String searchParameter) {
        // A positive holding store id replaces the caller's storeId, so customers are looked up
        // under that store. Zero or a negative value keeps the store's own customers.
        if (generalCustomerHoldingStoreId > 0)
            storeId = generalCustomerHoldingStoreId;

        // The search matches name and phone by case-insensitive substring, but matches code only
        // as a whole value, ignoring case. Example: "ann" matches the name "Joanna" and the code
        // "ANN", not the code "ANN01". A null or empty search returns every active customer of the
        // store, sorted by name.
        if (searchParameter != null && searchParameter.length() > 0)
            return realm.where(Customer.class).equalTo("storeId", storeId).beginGroup().contains("name", searchParameter, Case.INSENSITIVE).or().equalTo("code", searchParameter, Case.INSENSITIVE).or().contains("phone", searchParameter, Case.INSENSITIVE).endGroup().findAll().where().equalTo("active", true).findAll().sort("name");
        else
            return realm.where(Customer.class).equalTo("storeId", storeId).findAll().where().equalTo("active", true).findAll().sort("name");
    }

    /**
     * Rows with storeId 0 are returned for every store, together with the store's own rows.
     * Inactive ones are dropped and the rest are sorted by viewOrder.
     */
    public static RealmResults<PaymentMode> getActivePaymentModes(Realm realm, long storeId) {
        return realm.where(PaymentMode.class).beginGroup().equalTo("storeId", storeId).or().equalTo("storeId", 0).endGroup().findAll().where().equalTo("active", true).findAll().sort("viewOrder");
    }

    /**
     * Same store and active rules as getActivePaymentModes, limited to the four paymentTypeId
     * values listed. Any other type is left out.
     */
    public static RealmResults<PaymentMode> getActiveCashCardPaymentModes(Realm realm, long storeId) {
        return realm.where(PaymentMode.class).beginGroup().equalTo("storeId", storeId).or().equalTo("storeId", 0).endGroup().findAll().where().equalTo("active", true).beginGroup().equalTo("paymentTypeId", "CS").or().equalTo("paymentTypeId", "CQ").or().equalTo("paymentTypeId", "CC").or().equalTo("paymentTypeId", "DB").endGroup().findAll().sort("viewOrder");
    }

    /**
     * A subset of getActiveCashCardPaymentModes that keeps only the last two type codes of that
     * method.
     */
    public static RealmResults<PaymentMode> getActiveCardPaymentModes(Realm realm, long storeId) {
        return realm.where(PaymentMode.class).beginGroup().equalTo("storeId", storeId).or().equalTo("storeId", 0).endGroup().findAll().where().equalTo("active", true).beginGroup().equalTo("paymentTypeId", "CC").or().equalTo("paymentTypeId", "DB").endGroup().findAll().sort("viewOrder");
    }

    /**
     * Unlike the other payment-mode queries, this one has no storeId 0 fallback, so only the
     * store's own rows count. It also drops any row whose id is 0 or below before the active
     * filter.
     */
    public static RealmResults<PaymentMode> getActiveNonCashPaymentModes(Realm realm, long storeId) {
        return realm.where(PaymentMode.class).equalTo("storeId", storeId).findAll().where().greaterThan("id", 0).findAll().where().equalTo("active", true).findAll().sort("viewOrder");
    }

    /**
     * Returns the store's active layouts, sorted by viewOrder.
     */
    public static RealmResults<RestoLayout> getActiveRestoLayouts(Realm realm, long storeId) {
        return realm.where(RestoLayout.class).equalTo("storeId", storeId).findAll().where().equalTo("active", true).findAll().sort("viewOrder");
    }

    /**
     * Returns the active layout items of the store with no sort, so callers get Realm's storage
     * order.
     */
    public static RealmResults<RestoLayoutItem> getActiveRestoLayoutItems(Realm realm, long storeId) {
        return realm.where(RestoLayoutItem.class).equalTo("storeId", storeId).findAll().where().equalTo("active", true).findAll();
    }

    /**
     * Keeps orders whose status is "D", oldest orderTime first. A non-empty excludedOrderId
     * removes that one order from the list; null or an empty string excludes nothing.
     */
    public static RealmResults<SalesOrder> getHeldOrders(Realm realm, long storeId, String excludedOrderId) {
        if (excludedOrderId != null && excludedOrderId.length() != 0)
            return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll().where().notEqualTo("id", excludedOrderId).findAll().where().equalTo("status", "D").findAll().sort("orderTime");
        else
            return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll().where().equalTo("status", "D").findAll().sort("orderTime");
    }

    /**
     * Matches tableNo against tableId exactly, then keeps status "D" orders, oldest first.
     */
    public static RealmResults<SalesOrder> getHeldOrdersByTable(Realm realm, long storeId, String tableId) {
        return realm.where(SalesOrder.class).equalTo("storeId", storeId).findAll().where().equalTo("tableNo", tableId).findAll().where().equalTo("status", "D").findAll().sort("orderTime");
    }

    /**
     * Returns the note choices as an array and never returns null; it is empty when the item has
     * neither a product nor a combo id, or when no product has notes.
     */
    public static String[] getPredefinedNotes(Realm realm, SalesOrderItem orderItem) {
        if(orderItem.getProductId() > 0) {
            Product product = getProduct(realm, orderItem.getProductId());

            // A missing product, or null or empty orderNotes, gives an empty array. This check
            // also keeps TextUtils.split from receiving null.
            if(product == null || product.getOrderNotes() == null || product.getOrderNotes().length() <= 0)
                return new String[]{};

            // Splits the comma-separated orderNotes text. Example: "Less ice,No sugar" gives two
            // choices, "Less ice" and "No sugar".
            return TextUtils.split(product.getOrderNotes(), ",");
        }else if(orderItem.getProductComboId() > 0) {
            List<String> preDefinedNotes = new ArrayList<>();

            // For a combo, each component product's notes are prefixed with that product's name,
            // so notes from different components can be told apart. Components whose product is
            // not found or has no notes add nothing.
            for(SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                if(orderItemProduct.getProductId() > 1) {
                    Product product = getProduct(realm, orderItemProduct.getProductId());

                    if(product == null || product.getOrderNotes() == null || product.getOrderNotes().length() <= 0)
                        continue;

                    for(String productNote : TextUtils.split(product.getOrderNotes(), ",")) {
                        // Example: a component named Latte with notes "Hot,Iced" adds "Latte -
                        // Hot" and "Latte - Iced".
                        preDefinedNotes.add(String.format("%s - %s", product.getName(), productNote));
                    }
                }
            }

            return preDefinedNotes.toArray(new String[preDefinedNotes.size()]);
        }
        return new String[]{};
    }

    /**
     * Builds the add-on choices for one order item from the addOns JSON stored on its product, or
     * on each component product of its combo. The result is an empty array, never null, when
     * nothing applies. Duplicate removal happens only in the combo branch.
     */
    public static ProductAddOn[] getPredefinedAddOns(Realm realm, SalesOrder salesOrder, SalesOrderItem orderItem) {
        List<ProductAddOn> preDefinedAddOns = new ArrayList<>();

        if(orderItem.getProductId() > 0) {
            Product product = getProduct(realm, orderItem.getProductId());

            // No product, or an empty addOns text, returns an empty array before any JSON is
            // parsed.
            if(product == null || product.getAddOns() == null || product.getAddOns().length() <= 0)
                return preDefinedAddOns.toArray(new ProductAddOn[preDefinedAddOns.size()]);

            // The Gson date format yyyy-MM-dd is used for any date fields in the add-on JSON.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

            Type listType = new TypeToken<List<ProductAddOn>>(){}.getType();

            // The TypeToken gives Gson the generic List<ProductAddOn> type at runtime, which makes
            // the unchecked cast line up with the parsed objects. Each add-on's preview name
            // becomes "Product - AddOn".
            for(ProductAddOn productAddOn : (List<ProductAddOn>) gson.fromJson(product.getAddOns(), listType)) {
                productAddOn.setPreviewName(String.format("%s - %s", product.getName(), productAddOn.getName()));
                preDefinedAddOns.add(productAddOn);
            }
        }else if(orderItem.getProductComboId() > 0) {

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            // The counter numbers the extra entries that are added for QPON orders; each entry
            // takes a negative id of -1, -2 and so on, so its id differs from every positive
            // add-on id.
            int qponId = 1;

            for(SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                if(orderItemProduct.getProductId() > 1) {
                    Product product = getProduct(realm, orderItemProduct.getProductId());

                    if(product == null || product.getAddOns() == null || product.getAddOns().length() <= 0)
                        continue;

                    Type listType = new TypeToken<List<ProductAddOn>>(){}.getType();
                    List<ProductAddOn> productAddOns = (List<ProductAddOn>) gson.fromJson(product.getAddOns(), listType);

                    // When the order remark contains "QPON" and the component has at least one
                    // add-on, an extra entry tied to that component's order item product is placed
                    // before that component's add-ons.
                    if(salesOrder != null && salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON") && productAddOns != null && productAddOns.size() > 0) {
                        String previewName = product.getName();

                        // A component with a variant and a non-empty variant name is labelled
                        // "item name - variant name". Otherwise the product name is used.
                        if(orderItemProduct.getProductVariantId() > 0 && orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0)
                            previewName = String.format("%s - %s", orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());

                        // The post-increment uses the current counter and then advances it.
                        // Example: the first two such components get ids -1 and -2.
                        preDefinedAddOns.add(new ProductAddOn(-1 * qponId++, orderItemProduct.getId(), previewName));
                    }

                    for(ProductAddOn productAddOn : productAddOns) {
                        productAddOn.setPreviewName(String.format("%s - %s", product.getName(), productAddOn.getName()));
                        // Each add-on records the id of the component it came from; the QPON rule
                        // below compares this id when it removes duplicates.
                        productAddOn.setSalesOrderItemProduct(orderItemProduct.getId());
                        preDefinedAddOns.add(productAddOn);
                    }
                }
            }

            //removes duplicated
            if(preDefinedAddOns.size() > 0) {

                // Keeps the first copy of each add-on in list order, so earlier components win.
                List<ProductAddOn> finalAddOns = new ArrayList<>();

                for(int i=0; i < preDefinedAddOns.size(); i++) {
                    if(finalAddOns.size() > 0) {
                        boolean found = false;
                        for(int qq=0; qq < finalAddOns.size(); qq++) {
                            if(qq == i)
                                continue;
                            // For QPON orders, two entries count as duplicates only when they have
                            // the same positive id and the same component. Example: add-on 5 under
                            // components A and B stays twice, and negative-id entries are never
                            // merged.
                            if(salesOrder != null && salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 && salesOrder.getRemark().contains("QPON")) {
                                if(finalAddOns.get(qq).getId() > 0 && preDefinedAddOns.get(i).getId() > 0 && finalAddOns.get(qq).getId() == preDefinedAddOns.get(i).getId() && finalAddOns.get(qq).getSalesOrderItemProduct() == preDefinedAddOns.get(i).getSalesOrderItemProduct()) {
                                    found = true;
                                    break;
                                }
                            }else if(finalAddOns.get(qq).getId() == preDefinedAddOns.get(i).getId()) {
                                found = true;
                                break;
                            }
                        }
                        if(!found)
                            finalAddOns.add(preDefinedAddOns.get(i));
                    }else {
                        finalAddOns.add(preDefinedAddOns.get(i));
                    }
                }

                // The filtered list replaces the collected one in place, so the single toArray
                // call at the end covers both branches.
                preDefinedAddOns.clear();
                preDefinedAddOns.addAll(finalAddOns);
            }
        }

        return preDefinedAddOns.toArray(new ProductAddOn[preDefinedAddOns.size()]);
    }

    /**
     * Returns the choices for one slot of a combo: first the slot's own item, then each of its
     * listed replacements. Each entry is expanded into its product's active variants when it names
     * no variant.
     */
    public static ProductComboItem[] getProductComboItemReplacements(Realm realm, SalesOrderItem orderItem, int comboItemIndex) {
        ProductCombo productCombo = getProductCombo(realm, orderItem.getProductComboId());

        List<ProductComboItem> productComboItemReplacements = new ArrayList<>();

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        Type listType = new TypeToken<List<ProductComboItem>>(){}.getType();
        // Parses the combo's items JSON and takes the entry at comboItemIndex. List.get throws
        // IndexOutOfBoundsException if the index is outside the parsed list.
        ProductComboItem productComboItem = ((List<ProductComboItem>) gson.fromJson(productCombo.getItems(), listType)).get(comboItemIndex);

        // If the slot's product is not in this Realm, the slot's own item is left out but its
        // replacements are still checked.
        Product productItem = getProduct(realm, productComboItem.getProductId());

        if(productItem != null) {
            // The product's group id is copied onto the combo item, because the parsed JSON object
            // has its group id set only here.
            productComboItem.setProductGroupId(productItem.getProductGroup().getId());

            if(productComboItem.getProductVariantId() == 0) {
                // A product variant id of 0 with active variants gives one new entry per variant,
                // copying qty and additionalPrice from the combo item and the photo from the
                // variant. Example: a product with three active variants adds three entries.
                if(productItem.hasVariant() && productItem.getActiveVariants().size() > 0) {
                    //add each variant
                    for(ProductVariant productVariant : productItem.getActiveVariants()) {
                        ProductComboItem _pci = new ProductComboItem();

                        _pci.setProductId(productItem.getId());
                        _pci.setProductVariantId(productVariant.getId());
                        _pci.setProductGroupId(productItem.getProductGroup().getId());
                        _pci.setProductName(productItem.getName());
                        _pci.setProductVariantName(productVariant.getName());
                        _pci.setQty(productComboItem.getQty());
                        _pci.setPhotoUrl(productVariant.getPhotoUrl());
                        _pci.setAdditionalPrice(productComboItem.getAdditionalPrice());

                        productComboItemReplacements.add(_pci);
                    }
                }else {
                    // With variant id 0 but no active variants, or with a product that has no
                    // variants, the parsed combo item itself is added.
                    productComboItemReplacements.add(productComboItem);
                }
            }else {
                productComboItemReplacements.add(productComboItem);
            }
        }

        // Replacements follow the same rules as the main item. Example: a main item with three
        // active variants plus one replacement without variants gives four entries, main ones
        // first. A replacement whose product is missing is left out.
        for(ProductComboItem replacement : productComboItem.getReplacements()) {
            productItem = getProduct(realm, replacement.getProductId());

            if(productItem != null) {
                replacement.setProductGroupId(productItem.getProductGroup().getId());

                if(replacement.getProductVariantId() == 0) {
                    if(productItem.hasVariant() && productItem.getActiveVariants().size() > 0) {
                        //add each variant
                        for(ProductVariant productVariant : productItem.getActiveVariants()) {
                            ProductComboItem _pci = new ProductComboItem();

                            _pci.setProductId(productItem.getId());
                            _pci.setProductVariantId(productVariant.getId());
                            _pci.setProductGroupId(productItem.getProductGroup().getId());
                            _pci.setProductName(productItem.getName());
                            _pci.setProductVariantName(productVariant.getName());
                            _pci.setQty(replacement.getQty());
                            _pci.setPhotoUrl(productVariant.getPhotoUrl());
                            _pci.setAdditionalPrice(replacement.getAdditionalPrice());

                            productComboItemReplacements.add(_pci);
                        }
                    }else {
                        productComboItemReplacements.add(replacement);
                    }
                }else {
                    productComboItemReplacements.add(replacement);
                }
            }
        }

        return productComboItemReplacements.toArray(new ProductComboItem[productComboItemReplacements.size()]);
    }

    /**
     * Upserts the payment modes and the store's sync time in one background transaction, so both
     * are saved or neither is. Realm requires the calling thread to have a Looper when callbacks
     * are passed to an async transaction.
     */
    public static void savePaymentModes(final Realm realm, final long storeId, final List<PaymentMode> paymentModeList, final String paymentModeSyncTime) {
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // copyToRealmOrUpdate inserts new rows and overwrites rows that share a
                        // primary key; rows missing from the list stay in place.
                        realm.copyToRealmOrUpdate(paymentModeList);

                        StoreInfo storeInfo = getStoreInfo(realm, storeId);

                        // When the store has no StoreInfo yet, one is created with storeId as its
                        // primary key, so the sync time always has a row to live on.
                        if(storeInfo == null) {
                            realm.createObject(StoreInfo.class, storeId).setPaymentModeSyncTime(paymentModeSyncTime);
                        }else {
                            storeInfo.setPaymentModeSyncTime(paymentModeSyncTime);
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                }
        );
    }

    /**
     * Same upsert-plus-sync-time transaction as savePaymentModes, writing the list and the inex
     * sync time of StoreInfo.
     */
    public static void saveInExTransTypes(final Realm realm, final long storeId, final List<InExTransType> inExTransTypeList, final String inExTransTypeSyncTime) {
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(inExTransTypeList);

                        StoreInfo storeInfo = getStoreInfo(realm, storeId);

                        if(storeInfo == null) {
                            realm.createObject(StoreInfo.class, storeId).setInexTransTypeSyncTime(inExTransTypeSyncTime);
                        }else {
                            storeInfo.setInexTransTypeSyncTime(inExTransTypeSyncTime);
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                }
        );
    }

    /**
     * Same transaction pattern for product groups. The product group sync time is set on the
     * store's StoreInfo, which is created if missing.
     */
    public static void saveProductGroups(final Realm realm, final long storeId, final List<ProductGroup> productGroupList, final String productGroupSyncTime) {
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(productGroupList);

                        StoreInfo storeInfo = getStoreInfo(realm, storeId);

                        if(storeInfo == null) {
                            realm.createObject(StoreInfo.class, storeId).setProductGroupSyncTime(productGroupSyncTime);
                        }else {
                            storeInfo.setProductGroupSyncTime(productGroupSyncTime);
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                }
        );
    }

    /**
     * Same transaction pattern for discount vouchers. Vouchers missing from the list are kept, so
     * getActiveDiscounts may still see them.
     */
    public static void saveDiscountVouchers(final Realm realm, final long storeId, final List<DiscountVoucher> discountVoucherList, final String discountVoucherSyncTime) {
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(discountVoucherList);

                        StoreInfo storeInfo = getStoreInfo(realm, storeId);

                        if(storeInfo == null) {
                            realm.createObject(StoreInfo.class, storeId).setDiscountVoucherSyncTime(discountVoucherSyncTime);
                        }else {
                            storeInfo.setDiscountVoucherSyncTime(discountVoucherSyncTime);
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                }
        );
    }

    /**
     * Same transaction pattern for restaurant layouts, recording restoLayoutSyncTime.
     */
    public static void saveRestoLayouts(final Realm realm, final long storeId, final List<RestoLayout> restoLayoutList, final String restoLayoutSyncTime) {
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(restoLayoutList);

                        StoreInfo storeInfo = getStoreInfo(realm, storeId);

                        if(storeInfo == null) {
                            realm.createObject(StoreInfo.class, storeId).setRestoLayoutSyncTime(restoLayoutSyncTime);
                        }else {
                            storeInfo.setRestoLayoutSyncTime(restoLayoutSyncTime);
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                }
        );
    }

    /**
     * storeId is used only to find or create the StoreInfo row that stores the country sync time.
     * The countries themselves are upserted with no store filter.
     */
    public static void saveCountries(final Realm realm, final long storeId, final List<Country> countryList, final String countrySyncTime) {
        realm.executeTransactionAsync(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(countryList);

                        StoreInfo storeInfo = getStoreInfo(realm, storeId);

                        if(storeInfo == null) {
                            realm.createObject(StoreInfo.class, storeId).setCountrySyncTime(countrySyncTime);
                        }else {
                            storeInfo.setCountrySyncTime(countrySyncTime);
                        }
                    }
                },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                }
        );
    }

    /*
     * Persists data synced from the server into a Realm database and creates or edits sales orders on
     * the device. Each bulk save method upserts its list in one background transaction and, in that
     * same transaction, records the sync time on the StoreInfo row for the store. That keeps the
     * stored time and the stored data committed together or not at all. The customer, order and
     * recalculation helpers instead run a blocking transaction on the caller's Realm. createSalesOrder
     * is the exception: it expects the caller to have already opened a write transaction.
     */

    /**
     * Upserts states by primary key on a background thread, then sets the state sync time for
     * storeId. The inner realm parameter is the background instance, so both the copy and the
     * StoreInfo lookup must go through it rather than the caller's Realm.
     */
    public static void saveStates(Realm realm, final long storeId, final List<State> stateList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(stateList);
                // StoreInfo is created lazily, keyed by storeId, the first time any entity type is
                // synced for that store.
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setStateSyncTime(lastSync);
                } else {
                    info.setStateSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Same upsert-then-stamp pattern as saveStates, applied to cities and the city sync time.
     */
    public static void saveCities(Realm realm, final long storeId, final List<City> cityList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(cityList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setCitySyncTime(lastSync);
                } else {
                    info.setCitySyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Same upsert-then-stamp pattern, for subdistricts and their sync time.
     */
    public static void saveSubdistricts(Realm realm, final long storeId, final List<Subdistrict> subdistrictList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(subdistrictList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setSubdistrictSyncTime(lastSync);
                } else {
                    info.setSubdistrictSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Upserts customer types and stamps their sync time. Customer saves resolve their type link by
     * id, so types need to be stored before customers that refer to them.
     */
    public static void saveCustomerTypes(Realm realm, final long storeId, final List<CustomerType> customerTypeList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(customerTypeList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setCustomerTypeSyncTime(lastSync);
                } else {
                    info.setCustomerTypeSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Builds and upserts a guest customer in a synchronous transaction. The returned object is the
     * detached instance built here, not the managed copy, so later edits to it are not stored
     * unless it is saved again.
     */
    public static Customer saveGuestCustomer(Realm realm, String name, long id, long customerTypeId, String phone) {
        realm.beginTransaction();
        // Normalize the international prefix to a local leading zero
        if(phone.startsWith("+62")) {
            // For example, "+628123" becomes "08123" here and "628123" becomes "08123" below; any
            // other form is stored unchanged.
            phone = "0" + phone.substring(3);
        } else if(phone.startsWith("62")) {
            phone = "0" + phone.substring(2);
        }
        Customer cust = new Customer();
        cust.setId(id);
        cust.setName(name);
        cust.setCustomerTypeId(customerTypeId);
        cust.setPhone(phone);
        // A type id of zero or less means no type, so the link is cleared rather than looked up.
        if(cust.getCustomerTypeId() > 0) {
            cust.setCustomerType(getCustomerType(realm, cust.getCustomerTypeId()));
        } else {
            cust.setCustomerType(null);
        }
        realm.copyToRealmOrUpdate(cust);
        realm.commitTransaction();
        return cust;
    }

    /**
     * Resolves the customer type link from the stored types before the upsert, so the saved row
     * points at the stored CustomerType. The same object passed in is returned.
     */
    public static Customer saveCustomer(Realm realm, Customer customer) {
        realm.beginTransaction();
        if(customer.getCustomerTypeId() > 0) {
            customer.setCustomerType(getCustomerType(realm, customer.getCustomerTypeId()));
        } else {
            customer.setCustomerType(null);
        }
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        return customer;
    }

    /**
     * Links each customer to its stored type one by one before upserting, so the CustomerType
     * table should be synced first. The customer sync time is stamped only when the whole batch
     * commits.
     */
    public static void saveCustomers(Realm realm, final long storeId, final List<Customer> customerList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(Customer e : customerList) {
                    if(e.getCustomerTypeId() > 0) {
                        e.setCustomerType(getCustomerType(realm, e.getCustomerTypeId()));
                    } else {
                        e.setCustomerType(null);
                    }
                    realm.copyToRealmOrUpdate(e);
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setCustomerSyncTime(lastSync);
                } else {
                    info.setCustomerSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });

    }

    /**
     * Same per-item link resolution as saveCustomers, but for product groups. This is the only
     * bulk save whose error callback logs the failure message.
     */
    public static void saveProducts(Realm realm, final long storeId, final List<Product> productList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(Product e : productList) {
                    if(e.getProductGroupId() > 0) {
                        e.setProductGroup(getProductGroup(realm, e.getProductGroupId()));
                    } else {
                        e.setProductGroup(null);
                    }
                    realm.copyToRealmOrUpdate(e);
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductSyncTime(lastSync);
                } else {
                    info.setProductSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.e("ERROR", String.valueOf(error.getLocalizedMessage()));
            }
        });
    }

    public static void saveProductCombos(Realm realm, final long storeId, final List<ProductCombo> productComboList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(productComboList);
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductComboSyncTime(lastSync);
                } else {
                    info.setProductComboSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Applies stock and hold quantities to products already stored, looked up by the StockSync id.
     * Ids with no matching product are skipped, and the stock sync time is still stamped once the
     * loop finishes.
     */
    public static void saveProductStocks(Realm realm, final long storeId, final List<StockSync> stockSyncList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(StockSync e : stockSyncList) {
                    Product product = getProduct(realm, e.getId());
                    // A missing product yields null here, so stock rows that arrive before their
                    // product is synced are dropped rather than creating bare products.
                    if (product != null) {
                        product.setStockQty(e.getStockQty());
                        product.setHoldQty(e.getHoldQty());
                        realm.copyToRealmOrUpdate(product);
                    }
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductStockSyncTime(lastSync);
                } else {
                    info.setProductStockSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Mirrors saveProductStocks for product variants, writing their quantities and the variant
     * stock sync time.
     */
    public static void saveProductVariantStocks(Realm realm, final long storeId, final List<StockSync> stockSyncList, final String lastSync) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for(StockSync e : stockSyncList) {
                    ProductVariant productVariant = getProductVariant(realm, e.getId());
                    if (productVariant != null) {
                        productVariant.setStockQty(e.getStockQty());
                        productVariant.setHoldQty(e.getHoldQty());
                        realm.copyToRealmOrUpdate(productVariant);
                    }
                }
                StoreInfo info = getStoreInfo(realm, storeId);
                if(info == null) {
                    info = realm.createObject(StoreInfo.class, storeId);
                    info.setProductVariantStockSyncTime(lastSync);
                } else {
                    info.setProductVariantStockSyncTime(lastSync);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Assigns the user to whichever role is still empty, checking serve-by first. For example,
     * with serve-by "Ana" and cashier empty, the user becomes cashier; with both filled, nothing
     * changes but the transaction still commits.
     */
    public static SalesOrder resetSalesOrderServeCashierBy(Realm realm, User user, SalesOrder order) {
        realm.beginTransaction();
        if(order.getServeByName() == null || (order.getServeByName() != null && order.getServeByName().length() == 0)) {
            order.setServeById(user.getId());
            order.setServeByName(user.getName());
        } else if(order.getCashierName() == null || (order.getCashierName() != null && order.getCashierName().length() == 0)) {
            order.setCashierId(user.getId());
            order.setCashierName(user.getName());
        }
        realm.commitTransaction();
        return order;
    }

    /**
     * Creates a managed draft order under a random UUID key. Realm's createObject needs an open
     * write transaction, so the caller must begin and commit it around this call.
     */
    public static SalesOrder createSalesOrder(Realm realm, Store store, User user, String deviceCode) {
        SalesOrder order = realm.createObject(SalesOrder.class, UUID.randomUUID().toString());
        order.setStoreId(store.getId());
        // The station code comes from the device code plus the store's order-number suffix
        // setting.
        order.setStation(Helper.getStation(deviceCode, store.isOrderNoBySuffix()));
        // The date is kept both as a dd/MM/yyyy string and as a full Date in the order time.
        order.setOrderDate(Helper.getDate("dd/MM/yyyy"));
        order.setOrderTime(new Date());
        order.setTotalGuest(1);
        order.setServeById(user.getId());
        order.setServeByName(user.getName());
        order.setCurrencyId(store.getCurrencyId());
        order.setCurrencySymbol(store.getCurrencySymbol());
        // "D" is the initial status every new order starts with.
        order.setStatus("D");
        order.setCreatedAt(new Date());
        // Tax and service rates are copied only when prices exclude them; otherwise the order
        // keeps its default rate.
        if(!store.isPriceTaxIncluded()) {
            order.setTaxRate(store.getTaxRate());
        }
        if(!store.isServiceChargeIncluded()) {
            order.setServiceChargeRate(store.getServiceChargeRate());
        }
        // Orders are pre-marked DINE-IN only for stores that run resto mode only and have not
        // disabled dine-in.
        if(store.isRestoModeOnly() && !store.isDisabledDineIn()) {
            order.setRemark("DINE-IN");
        }
        order.setPostedToBackOffice(order, false);
        return order;
    }

    /**
     * Decides whether an order can earn loyalty points. It needs a customer, a store with points
     * enabled and no points redeemed on the order. The customer type must then be in the store's
     * valid list, unless that list is null or empty, in which case any customer qualifies. For
     * example, with list {"2","5"}, type 5 passes and type 3 fails.
     */
    private static boolean ValidateEarnedLoyaltyPoints(Store store, SalesOrder order) {
        if( order.getCustomerId() > 0 &&
            store.isWithLPoint() &&
            order.getRedeemedPoints() == 0
        ) {
            String[] customerTypes = store.getlPointValidCustomerTypeIds();
            if(customerTypes != null && customerTypes.length != 0) {
                for (String e : customerTypes) {
                    // Each entry is parsed as a long, so a non-numeric entry throws
                    // NumberFormatException.
                    if (Long.parseLong(e) == order.getCustomerTypeId()) {
                        return true;
                    }
                }
            } else if(order.getCustomerId() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs RecalculateSalesOrder inside one write transaction and returns its result, which
     * replaces the order passed in, wrapped as a one-element RealmObject array.
     */
    public static RealmObject[] recalculateSalesOrderAgain(Realm realm, Store store, SalesOrder order) {
        realm.beginTransaction();
        order = DataAccess.RecalculateSalesOrder(realm, store, order);
        realm.commitTransaction();
        return new RealmObject[] { order };
    }

    /*
     * Recomputes a sales order's figures in place and returns the same object. One pass over the
     * active items sums the order amount, weight, non-taxable amount and loyalty earning basis,
     * reading products, variants and combos from the given Realm. Orders whose remark contains "QPON"
     * then take tax, service charge, discount and coupon values from the order's JSON extra. After
     * that come discount, points, service charge, tax, total and rounding, in that order, because each
     * step uses the ones before it. The non-taxable amount is finally written back into the extra
     * JSON.
     */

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

    /*
     * Recalculates which store promotion applies to a sales order and writes the winner back into the
     * order. RecalculatePromos walks every active voucher of the store and filters it by customer
     * rules. It then filters by the promo JSON in the voucher's extra field: weekdays, hours, and
     * purchased groups, combos, brands, products or whole-order quantity. Each passing voucher becomes
     * a ValidPromoItem or ValidPromoDiscount candidate. Candidates are ranked by money value, the
     * largest is applied, and free lines of other vouchers are removed or flagged deleted; a free line
     * is tied to its voucher by a productComboId equal to the negated voucher id.
     */
    /*
     * Holds the promo recalculation as a static method and keeps no fields, so each call works only on
     * the Realm, store and order passed to it.
     */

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

    /*
     * Recalculates the unit price and line amount of every active item in a sales order and returns
     * the same order object with its items changed in place. An order's remark picks an online
     * delivery channel. When there is none, product items can take quantity-based price tiers stored
     * as JSON on the product. Otherwise they fall back to the variant or product sell price.
     * GetOjekOnlineMarkingPrice then adds a per-channel markup, read from the product's or combo's
     * extra JSON, before each amount is computed. Products, variants and combos are looked up through
     * the Realm instance passed in.
     */
    /*
     * Only static methods with no fields, so every recalculation works from the Realm and order passed
     * to it.
     */

    /**
     * Maps the order remark to a channel number from 1 to 5 by exact, case-sensitive match; a
     * null, empty or unrecognised remark gives 0, which the callers treat as a normal in-store
     * order.
     */
    private static int GetOjekOnlineId(SalesOrder order) {
        if (order.getRemark() != null && order.getRemark().length() > 0)
            if (order.getRemark().equals("GOFOOD"))
                return 1;
            else if (order.getRemark().equals("GRABFOOD"))
                return 2;
            else if (order.getRemark().equals("SHOPEEFOOD"))
                return 3;
            else if (order.getRemark().equals("TRAVELOKA-EATS"))
                return 4;
            else if (order.getRemark().equals("MAXIMFOOD"))
                return 5;

        return 0;
    }

    /**
     * Same as the three-argument overload with updateDiscounts set to true, so existing item
     * discounts are kept.
     */
    private static SalesOrder RecalculateCustomerPrice(Realm realm, SalesOrder _order) {
        return RecalculateCustomerPrice(realm, _order, true);
    }

    /**
     * Mutates each item of _order and returns that same instance. With updateDiscounts false,
     * items priced through the tier path get their discount rate and amount set to zero before the
     * amount is computed.
     */
    private static SalesOrder RecalculateCustomerPrice(Realm realm, SalesOrder _order, boolean updateDiscounts) {
        // The date format only affects date fields that Gson meets while reading the tier JSON
        // below.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd")
                .create();

        // Computed once per order; any non-zero channel skips the whole tier block and forces the
        // plain sell-price fallback below.
        int ojekOnlineId = GetOjekOnlineId(_order);

        for (SalesOrderItem item: _order.getActiveOrderItems()) {
            // Items whose original price is non-zero are left exactly as they are, price and
            // amount included.
            if (item.getOriginalPrice() != 0)
                continue;

            // Items with a product id above 1 take the product path; otherwise only items with a
            // combo id are repriced, and items matching neither keep their values.
            if (item.getProductId() > 1) {
                Product product = DataAccess.getProduct(realm, item.getProductId());

                boolean fSkipPriceTier = false;
                double ojekOnlineMarkingPrice = 0;

                // Tiers apply only to non-channel orders whose product has a non-empty tier JSON
                // string; a product that is not found skips tiers and goes straight to the
                // fallback.
                if (ojekOnlineId == 0 && product != null && product.getPriceTiers() != null && product.getPriceTiers().length() > 0) {
                    Type collectionType = new TypeToken<List<ProductPriceTier>>() {
                    }.getType();
                    List<ProductPriceTier> priceList = gson.fromJson(product.getPriceTiers(), collectionType);

                    // True only when the order has neither a customer nor a customer type, which
                    // changes which tiers the first pass accepts.
                    boolean noSpecificCustomer = (_order.getCustomerId() == 0 && _order.getCustomerTypeId() == 0);

                    // Ascending by qtyFrom, then by sellPrice, so the cheapest tier of each
                    // threshold comes first; e.g. (5, 9000), (1, 10000), (5, 8500) sort to (1,
                    // 10000), (5, 8500), (5, 9000).
                    Collections.sort(priceList, new Comparator<ProductPriceTier>() {
                        @Override
                        public int compare(ProductPriceTier lhs, ProductPriceTier rhs) {
                            int res = Double.compare(lhs.getQtyFrom(), rhs.getQtyFrom());
                            if (res == 0) {
                                return Double.compare(lhs.getSellPrice(), rhs.getSellPrice());
                            } else {
                                return res;
                            }
                        }
                    });

                    // Lowest sell price among the tiers with the highest reached quantity threshold
                    double minQty = -1;
                    double minPrice = -1;
                    // First pass: minQty and minPrice start at -1 to mean no tier has been reached
                    // yet, and fSkipPriceTier records whether any tier was reached.
                    for (ProductPriceTier iPriceTier : priceList) {
                        if (!noSpecificCustomer) {
                            // With a customer or customer type set, a tier counts if it is for all
                            // customer types or for the order's customer type.
                            if (iPriceTier.getAllCustomerType() > 0 || iPriceTier.getCustomerTypeId() == _order.getCustomerTypeId()) {
                                double qty = 0;
                                // A variant-specific tier only counts quantity when the current
                                // item is that same variant, summing every active line of that
                                // variant; for any other item the quantity stays 0.
                                if (iPriceTier.getProductVariantId() > 0) {
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductVariantId() == iPriceTier.getProductVariantId() && item.getProductVariantId() == order_item.getProductVariantId() )
                                            qty += order_item.getQty();
                                    }
                                } else {
                                    // A product-wide tier sums the quantity of every active line
                                    // of this product, across all its variants.
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductId() == product.getId())
                                            qty += order_item.getQty();
                                    }
                                }
                                // Because the list is ascending, a reached tier with a larger
                                // threshold replaces minQty and minPrice, while an equal threshold
                                // keeps the lower price. With tiers (1, 10000), (5, 8500), (5,
                                // 9000) and qty 6 the result is 8500; with qty 3 it stays 10000.
                                if (qty >= iPriceTier.getQtyFrom()) {
                                    fSkipPriceTier = true;
                                    if (minQty < 0)
                                        minQty = iPriceTier.getQtyFrom();

                                    if (minQty == iPriceTier.getQtyFrom()) {
                                        if (minPrice < 0 || minPrice > iPriceTier.getSellPrice())
                                            minPrice = iPriceTier.getSellPrice();
                                    } else {
                                        minQty = iPriceTier.getQtyFrom();
                                        minPrice = iPriceTier.getSellPrice();
                                    }
                                } else if (qty < iPriceTier.getQtyFrom() && !fSkipPriceTier) {
                                    // Until some tier has been reached, an unreached tier resets
                                    // the price to the product's sell price, or to the variant's
                                    // when the item has a variant that is found.
                                    item.setPrice(product.getSellPrice());
                                    if (item.getProductVariantId() > 0) {
                                        ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                        if (pv != null)
                                            item.setPrice(pv.getSellPrice());
                                    }
                                }
                            }
                        } else {
                            // With no customer at all, only tiers not marked for all customer
                            // types and whose customer type equals the order's (zero) type are
                            // considered in this pass.
                            if (iPriceTier.getAllCustomerType() == 0 && iPriceTier.getCustomerTypeId() == _order.getCustomerTypeId()) {
                                double qty = 0;
                                if (iPriceTier.getProductVariantId() > 0) {
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductVariantId() == iPriceTier.getProductVariantId() && item.getProductVariantId() == order_item.getProductVariantId() )
                                            qty += order_item.getQty();
                                    }
                                } else {
                                    for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                        if (order_item.getProductId() == product.getId())
                                            qty += order_item.getQty();
                                    }
                                }
                                if (qty >= iPriceTier.getQtyFrom()) {
                                    fSkipPriceTier = true;
                                    if (minQty < 0)
                                        minQty = iPriceTier.getQtyFrom();

                                    if (minQty == iPriceTier.getQtyFrom()) {
                                        if (minPrice < 0 || minPrice > iPriceTier.getSellPrice())
                                            minPrice = iPriceTier.getSellPrice();
                                    } else {
                                        minQty = iPriceTier.getQtyFrom();
                                        minPrice = iPriceTier.getSellPrice();
                                    }
                                } else if (qty < iPriceTier.getQtyFrom() && !fSkipPriceTier) {
                                    item.setPrice(product.getSellPrice());
                                    if (item.getProductVariantId() > 0) {
                                        ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                        if (pv != null)
                                            item.setPrice(pv.getSellPrice());
                                    }
                                }
                            }
                        }
                    }

                    // Writes the lowest price of the highest reached threshold; nothing is written
                    // when no tier was reached.
                    if (fSkipPriceTier && minPrice >= 0) {
                        item.setPrice(minPrice);
                    }

                    // Second pass over the same sorted tiers, using the all-types-or-matching-type
                    // rule whatever noSpecificCustomer is. It carries on with minQty, minPrice and
                    // fSkipPriceTier from the first pass, and logs each tier as JSON under the tag
                    // PRICES.
                    for (ProductPriceTier iPriceTier : priceList) {
                        Log.i("PRICES", "price Tiers " + new Gson().toJson(iPriceTier));

                        if (iPriceTier.getAllCustomerType() > 0 || iPriceTier.getCustomerTypeId() == _order.getCustomerTypeId()) {
                            double qty = 0;
                            if (iPriceTier.getProductVariantId() > 0) {
                                for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                    if (order_item.getProductVariantId() == iPriceTier.getProductVariantId() && item.getProductVariantId() == order_item.getProductVariantId() )
                                        qty += order_item.getQty();
                                }
                            } else {
                                for (SalesOrderItem order_item : _order.getActiveOrderItems()) {
                                    if (order_item.getProductId() == product.getId())
                                        qty += order_item.getQty();
                                }
                            }
                            if (qty >= iPriceTier.getQtyFrom()) {
                                fSkipPriceTier = true;
                                if (minQty < 0)
                                    minQty = iPriceTier.getQtyFrom();

                                if (minQty == iPriceTier.getQtyFrom()) {
                                    if (minPrice < 0 || minPrice > iPriceTier.getSellPrice())
                                        minPrice = iPriceTier.getSellPrice();
                                } else {
                                    minQty = iPriceTier.getQtyFrom();
                                    minPrice = iPriceTier.getSellPrice();
                                }
                            } else if (qty < iPriceTier.getQtyFrom() && !fSkipPriceTier) {
                                item.setPrice(product.getSellPrice());
                                if (item.getProductVariantId() > 0) {
                                    ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                    if (pv != null)
                                        item.setPrice(pv.getSellPrice());
                                }
                            }
                        } else {
                            // A tier for another customer type resets the item to the base sell
                            // price, but only while no tier has been reached.
                            if (!fSkipPriceTier) {
                                item.setPrice(product.getSellPrice());
                                if (item.getProductVariantId() > 0) {
                                    ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                                    if (pv != null)
                                        item.setPrice(pv.getSellPrice());
                                }
                            }
                        }
                    }

                    // Reapplies the tier price after the second pass, which may have reached more
                    // tiers or overwritten the price with a base price.
                    if (fSkipPriceTier && minPrice >= 0) {
                        item.setPrice(minPrice);
                    }

                    // Only items that went through the tier block have their discounts cleared
                    // here.
                    if (!updateDiscounts) {
                        item.setDiscountRate(0.0);
                        item.setDiscountAmount(0.0);
                    }
                }

                // No tier applied: fall back to the variant or product sell price
                if (!fSkipPriceTier) {
                    // Java binds && before ||, so the variant or product price is applied when it
                    // is non-negative and the product's price is not dynamic, or whenever the
                    // order belongs to a delivery channel. A dynamic price with no channel keeps
                    // whatever price the item already had.
                    if (item.getProductVariantId() > 0) {
                        ProductVariant pv = DataAccess.getProductVariant(realm, item.getProductVariantId());
                        if (pv != null) {
                            if (pv.getSellPrice() >= 0 && !product.isSellPriceDynamic() || ojekOnlineId > 0) {
                                item.setPrice(pv.getSellPrice());
                            }
                        }
                    } else if (product != null) {
                        if (product.getSellPrice() >= 0 && !product.isSellPriceDynamic() || ojekOnlineId > 0) {
                            item.setPrice(product.getSellPrice());
                        }
                    }
                }

                // The markup is worked out from the price chosen above and then added to it, so a
                // rate-based markup applies to the tier or base price.
                ojekOnlineMarkingPrice = GetOjekOnlineMarkingPrice(_order, item, product, item.getProductVariantId(), null);
                item.setPrice(item.getPrice() + ojekOnlineMarkingPrice);

                // E.g. qty 2, price 24000, add-on 3000 and discount 5000 give 2 × 27000 − 5000 =
                // 49000.
                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
            } else if (item.getProductComboId() > 0) {
                double ojekOnlineMarkingPrice = 0;
                double productExtraPrice = 0;

                // A combo that is not found leaves the item's price and amount unchanged.
                ProductCombo combo = DataAccess.getProductCombo(realm, item.getProductComboId());
                if (combo != null) {
                    item.setPrice(combo.getSellPrice());
                    // No product is passed, so the markup is looked up only in the combo's extra
                    // JSON.
                    ojekOnlineMarkingPrice = GetOjekOnlineMarkingPrice(_order, item, null, 0, combo);
                    item.setPrice(item.getPrice() + ojekOnlineMarkingPrice);

                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct itemProduct: item.getOrderItemProducts()) {
                            // Each chosen product inside the combo adds its additional price after
                            // the markup, so the markup rate never applies to these extras.
                            productExtraPrice += itemProduct.getAdditionalPrice(itemProduct);
                        }
                    }

                    item.setPrice(item.getPrice() + productExtraPrice);

                    // Same amount formula as product items, using the combo price that already
                    // includes markup and extras.
                    item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
                }
            }
        }

        return _order;
    }

    /**
     * Returns the markup to add to the item's current price, or 0 when the order has no channel,
     * when no matching entry exists, or when anything inside the try throws, such as extra text
     * that is not a JSON object.
     */
    private static double GetOjekOnlineMarkingPrice(SalesOrder _order, SalesOrderItem item, Product product, long productVariantId, ProductCombo combo) {
        double final_price = 0;

        try {
            String sExtra = null;
            int ojekOnlineId = GetOjekOnlineId(_order);
            if (ojekOnlineId > 0) {
                // A product with non-empty extra JSON takes precedence; the combo's extra JSON is
                // read only when product is null or has none.
                if (product != null && product.getExtra() != null && product.getExtra().length() > 0) {
                    sExtra = product.getExtra();
                    Gson gson = new GsonBuilder().create();
                    JsonObject _root;
                    _root = (JsonObject) new JsonParser().parse(sExtra);

                    if (_root.has("ojek_online_marking_prices")) {
                        Type collectionType = new TypeToken<List<ProductOjekOnlineMarkingPrice>>() {}.getType();
                        // The array under "ojek_online_marking_prices" is read into markup
                        // entries; an extra object without that key gives 0.
                        List<ProductOjekOnlineMarkingPrice> markingPrices = gson.fromJson(_root.getAsJsonArray("ojek_online_marking_prices"), collectionType);
                        if (markingPrices != null && markingPrices.size() > 0) {
                            for (ProductOjekOnlineMarkingPrice markingPrice: markingPrices) {
                                // An entry must match the channel, the product and the variant id
                                // exactly; callers pass the item's variant id, which is 0 for
                                // items without a variant.
                                if (markingPrice.getOjekOnlineId() == ojekOnlineId && markingPrice.getProductId() == product.getId() && markingPrice.getProductVariantId() == productVariantId) {
                                    if (markingPrice.getMarkingRate() != 0) {
                                        // A non-zero rate takes priority over a fixed markup:
                                        // price 20000 at rate 0.2 gives 4000, passed through
                                        // Helper.rounded with 1.0. A zero rate uses the fixed
                                        // marking price instead.
                                        final_price = Helper.rounded(item.getPrice() * markingPrice.getMarkingRate(), 1.0);
                                    } else {
                                        final_price = Helper.rounded(markingPrice.getMarkingPrice(), 1.0);
                                    }

                                    // Only the first matching entry is used, so any later
                                    // duplicates for the same channel and product are ignored.
                                    break;
                                }
                            }
                        }
                    }
                } else if (combo != null && combo.getExtra() != null && combo.getExtra().length() > 0) {
                    sExtra = combo.getExtra();
                    Gson gson = new GsonBuilder().create();
                    JsonObject _root;
                    _root = (JsonObject) new JsonParser().parse(sExtra);

                    if (_root.has("ojek_online_marking_prices")) {
                        Type collectionType = new TypeToken<List<ProductOjekOnlineMarkingPrice>>() {}.getType();
                        List<ProductOjekOnlineMarkingPrice> markingPrices = gson.fromJson(_root.getAsJsonArray("ojek_online_marking_prices"), collectionType);
                        if (markingPrices != null && markingPrices.size() > 0) {
                            for (ProductOjekOnlineMarkingPrice markingPrice: markingPrices) {
                                // Combo entries match on channel and combo id only; the variant id
                                // is not checked here.
                                if (markingPrice.getOjekOnlineId() == ojekOnlineId && markingPrice.getProductComboId() == combo.getId()) {
                                    if (markingPrice.getMarkingRate() != 0) {
                                        final_price = Helper.rounded(item.getPrice() * markingPrice.getMarkingRate(), 1.0);
                                    } else {
                                        final_price = Helper.rounded(markingPrice.getMarkingPrice(), 1.0);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // The exception handler above leaves final_price at whatever it held when the error
        // occurred, which is 0 unless the failure came after an entry was matched.
        return final_price;
    }

    /*
     * Re-checks the manually entered discount voucher on each active item of a sales order and either
     * writes the resulting discount onto the item or strips the voucher from it. The checks cover the
     * voucher's dates, the customer, the item's brand, group, variant, product or combo, and the
     * store's resto mode. Voucher rules come from comma-separated id strings on the voucher and from
     * an optional JSON extra parsed into a DiscountVoucherExtra. The item's product is looked up
     * through the Realm passed in. The order's items are changed in place and the same order object is
     * returned.
     */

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
                            Log.i("err", String.valueOf(e.getMessage()));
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

    /*
     * Recalculates the automatic line-item promo discounts on a sales order. It first clears the
     * voucher tags and discounts that an earlier automatic run left on active items. It then checks
     * every voucher returned by getActiveDiscountPromosForItems against the code, customer, weekday
     * and time-of-day rules. For each voucher that passes, it reads the promo rules from JSON in the
     * voucher's extra and discounts matching items in four stages, in order: product group, combo,
     * brand and product. The order is changed in place and the same instance is returned, so later
     * vouchers in the loop can overwrite discounts written by earlier ones.
     */
    /*
     * Holds no fields, so nothing is shared between calls; all promo state lives on the order and its
     * items.
     */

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

    /*
     * Builds and edits point-of-sale order and return records held in a Realm database. Order lines
     * come from a product, a product variant or a combo, and a combo's components are stored as JSON
     * text. Adding a line either merges the quantity into a matching existing line or creates a new
     * managed line. It then clears the order discount and runs a fixed chain of recalculation steps
     * before committing. Returns are built from an order and grow one item at a time, and each
     * addition re-totals the return. The methods that write begin their own Realm transaction, so they
     * must be called outside one.
     */
    /*
     * Holds only static helpers and keeps no state between calls; all shared data lives in the Realm
     * objects passed in.
     */

    /**
     * Copies the order's tax rate, service charge rate and discount fields into its extra JSON
     * under tax_rate, service_charge_rate and local_discount, but only when the remark contains
     * QPON. The transaction is begun and committed even for a null order or a non-matching remark,
     * so the caller must not already be inside one.
     */
    public static SalesOrder setExtraForQpon(Realm realm, SalesOrder order) {
        realm.beginTransaction();
        if(order != null && order.getRemark() != null && order.getRemark().length() > 0){
            if (order.getRemark().contains("QPON")) {
                // The object from getJsonExtra is extended and then written back whole with
                // toString.
                JsonObject extra = getJsonExtra(order);
                extra.addProperty("tax_rate", order.getTaxRate());
                extra.addProperty("service_charge_rate", order.getServiceChargeRate());
                JsonObject discount = new JsonObject();
                discount.addProperty("discount_name", order.getDiscountName());
                discount.addProperty("discount_voucher_id", order.getDiscountVoucherId());
                discount.addProperty("discount_voucher_code", order.getDiscountVoucherCode());
                discount.addProperty("discount_rate", order.getDiscountRate());
                discount.addProperty("discount_amount", order.getDiscountAmount());
                extra.add("local_discount", discount);
                order.setExtra(extra.toString());
            }
        }
        realm.commitTransaction();
        return order;
    }

    /**
     * Writes the same local_discount block as setExtraForQpon, without the tax and service fields
     * and without a transaction of its own; it runs inside the caller's transaction through
     * ResetDiscount. Any exception while building the JSON is discarded, and the order comes back
     * without a new extra.
     */
    private static SalesOrder setDiscountQponExtra(SalesOrder order) {
        if (order.getRemark() != null && order.getRemark().length() > 0){
            if (order.getRemark().contains("QPON")) {
                try {
                    JsonObject extra = getJsonExtra(order);
                    JsonObject discount = new JsonObject();
                    discount.addProperty("discount_name", order.getDiscountName());
                    discount.addProperty("discount_voucher_id", order.getDiscountVoucherId());
                    discount.addProperty("discount_voucher_code", order.getDiscountVoucherCode());
                    discount.addProperty("discount_rate", order.getDiscountRate());
                    discount.addProperty("discount_amount", order.getDiscountAmount());
                    extra.add("local_discount", discount);
                    order.setExtra(extra.toString());
                }
                catch (Exception e)
                {
                }
            }
        }
        return order;
    }

    /**
     * Clears every order-level discount and redeemed-point field, then flags certain active lines
     * as deleted. It finishes by rewriting the QPON discount block so that extra matches the
     * values it just zeroed. Its callers run it inside their open transaction.
     */
    private static SalesOrder ResetDiscount(SalesOrder order) {
        order.setDiscountRate(0);
        order.setDiscountAmount(0);
        order.setDiscountVoucherId(0);
        order.setDiscountVoucherCode("");
        order.setDiscountName("");
        order.setRedeemedPoints(0);
        order.setRedeemedAmount(0);
        for (SalesOrderItem orderItem: order.getActiveOrderItems()) {
            // Only lines with a negative combo id and notes exactly equal to REDEEMED are
            // affected. They are flagged deleted rather than removed from the list, and updatedAt
            // is stamped.
            if (orderItem.getProductComboId() < 0 && orderItem.getNotes() != null && orderItem.getNotes().equals("REDEEMED")) {
                orderItem.setDeleted(true);
                orderItem.setUpdatedAt(new Date());
            }
        }
        return setDiscountQponExtra(order);
    }

    /**
     * Removes a voucher discount from one order line inside its own transaction. The voucher keys
     * are stripped and the discount zeroed only when extra holds discount_voucher_id. The amount
     * is then rebuilt without a discount, e.g. 2 × (15 + 5) = 40. A null or empty extra leaves the
     * item untouched.
     */
    public static SalesOrderItem ResetDiscountManually(Realm realm, SalesOrderItem item){
        realm.beginTransaction();
        if(item.getExtra() != null && item.getExtra().length()>0){
            // The extra text must parse as a JSON object; the cast is needed because the parser
            // returns a general element.
            JsonObject json = (JsonObject) new JsonParser().parse(item.getExtra());
            if (json.has("discount_voucher_id")){
                json.remove("discount_voucher_id");
                json.remove("discount_voucher_code");
                json.remove("discount_voucher_name");
                json.remove("discount_voucher_manually");
                json.remove("discount_voucher_data");
                item.setDiscountRate(0);
                item.setDiscountAmount(0);
                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()));
            }
            // Extra is written back even when no voucher key was found, so its content is
            // re-serialised either way.
            item.setExtra(json.toString());
        }
        realm.commitTransaction();
        return item;
    }

    /**
     * Builds an unmanaged order line for one unit of a product; it is created with new, not
     * through Realm. A non-null variant overrides the id, name, price and weight, and also the
     * photo when the variant has one. Amount and total weight are derived after these overrides,
     * so a variant priced 12 gives an amount of 1 × 12 = 12.
     */
    public static SalesOrderItem instantiateOrderItem(Store store, Product product, ProductVariant variant) {
        SalesOrderItem item = new SalesOrderItem();

        item.setStoreId(store.getId());
        item.setProductId(product.getId());
        // Every product passed in must have a product group, because its id is read without a null
        // check.
        item.setProductGroupId(product.getProductGroup().getId());
        item.setItemName(product.getName());
        item.setItemPhotoUrl(product.getPhotoUrl());
        item.setQty(1);
        item.setPrice(product.getSellPrice());
        item.setWeight(product.getWeight());
        if (variant != null) {
            item.setProductVariantId(variant.getId());
            item.setItemVariantName(variant.getName());
            item.setPrice(variant.getSellPrice());
            item.setWeight(getVariantWeight(variant, product.getWeight()));
            if (variant.getPhotoUrl() != null && variant.getPhotoUrl().length() > 0)
                item.setItemPhotoUrl(variant.getPhotoUrl());
        }
        item.setAmount(item.getQty() * item.getPrice());
        item.setTotalWeight(item.getQty() * item.getWeight());
        item.setCreatedAt(new Date());

        return item;
    }

    /**
     * Unmanaged counterpart of addOrderItemByProductCombo: one unit of the combo at its own sell
     * price, with each component in the combo's JSON item list turned into a
     * SalesOrderItemProduct. The Realm is used only to look up products and variants, and
     * component additional prices are not applied here.
     */
    public static SalesOrderItem instantiateOrderItemByProductCombo(Realm realm, Store store, ProductCombo combo) {
        SalesOrderItem item = new SalesOrderItem();

        item.setStoreId(store.getId());
        item.setProductComboId(combo.getId());
        item.setItemName(combo.getName());
        item.setItemPhotoUrl(combo.getPhotoUrl());
        item.setPrice(combo.getSellPrice());
        item.setQty(1);
        item.setWeight(combo.getWeight());
        item.setAmount(item.getQty() * item.getPrice());
        item.setTotalWeight(item.getQty() * item.getWeight());
        item.setCreatedAt(new Date());

        item.setOrderItemProducts(new RealmList<SalesOrderItemProduct>());
        if (combo.getItems() != null && combo.getItems().length() > 0) {
            // The combo's items field is a JSON array of ProductComboItem, and any dates inside it
            // are read in yyyy-MM-dd form.
            Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            Type listType = new TypeToken<List<ProductComboItem>>(){}.getType();
            List<ProductComboItem> comboItems =  g.fromJson(combo.getItems(), listType);
            for (ProductComboItem cbi: comboItems) {
                Product product = getProduct(realm, cbi.getProductId());
                // A component that names a variant id uses that variant and is skipped when the
                // variant is not found. A component without one uses the product alone and is
                // skipped when the product is not found.
                if (cbi.getProductVariantId() > 0) {
                    ProductVariant  variant = getProductVariant(realm, cbi.getProductVariantId());
                    if (variant != null) {
                        SalesOrderItemProduct product_comp = new SalesOrderItemProduct();
                        product_comp.setStoreId(store.getId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductVariantId(variant.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setItemVariantName(variant.getName());
                        product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        item.getOrderItemProducts().add(product_comp);
                    }
                }
                else{
                    if (product != null) {
                        SalesOrderItemProduct product_comp = new SalesOrderItemProduct();
                        product_comp.setStoreId(store.getId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        // The first active variant becomes the default for a component that names
                        // no variant; with no active variants, the product photo is used instead.
                        if (product.hasVariant() && product.getActiveVariants().size() > 0) {
                            ProductVariant variant = product.getActiveVariants().get(0);
                            product_comp.setProductVariantId(variant.getId());
                            product_comp.setItemVariantName(variant.getName());
                            product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                        else {
                            product_comp.setItemPhotoUrl(product.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                    }
                }
            }
        }

        return item;
    }

    /**
     * Starts a draft return for an order, copying the store, order number, customer and currency
     * fields and taking the cashier from the given user. The subtotal starts at the order amount
     * and is replaced by the sum of the items once addSalesReturnItem runs RecalculateSalesReturn.
     */
    public static SalesReturn instantiateSalesReturn(User user, SalesOrder order) {
        SalesReturn returnObj = new SalesReturn();

        returnObj.setStoreId(order.getStoreId());
        returnObj.setOrderNo(order.getOrderNo());
        returnObj.setCashierId(user.getId());
        returnObj.setCashierName(user.getName());
        returnObj.setCustomerTypeId(order.getCustomerTypeId());
        returnObj.setCustomerTypeName(order.getCustomerTypeName());
        returnObj.setCustomerId(order.getCustomerId());
        returnObj.setCustomerName(order.getCustomerName());
        returnObj.setCustomerCode(order.getCustomerCode());
        returnObj.setCurrencyId(order.getCurrencyId());
        returnObj.setCurrencySymbol(order.getCurrencySymbol());
        returnObj.setExchangeRate(order.getExchangeRate());
        returnObj.setSubtotalAmount(order.getOrderAmount());
        // The order's earned points are carried over only if no active line has a refunded
        // quantity. After any earlier refund, refunded points are not set here and come only from
        // the items.
        boolean isPointCalculated = true;
        for (SalesOrderItem item: order.getActiveOrderItems()){
            if (item.getRefundedQty() > 0){
                isPointCalculated = false;
                break;
            }
        }
        if (isPointCalculated){
            returnObj.setRefundedPoints(order.getEarnedPoints());
        }
        returnObj.setStatus("D");

        return returnObj;
    }

    /**
     * Re-totals a return from its items: the subtotal is the sum of item amounts and the total is
     * the subtotal plus the additional amount. With items of 45 and 30 and an additional amount of
     * 5, the subtotal is 75 and the total 80.
     */
    public static SalesReturn RecalculateSalesReturn(SalesReturn salesReturn) {
        double orderAmount = 0;
        double totEarnedPoint = 0;
        if (salesReturn.getReturnItems() != null) {
            for (SalesReturnItem item : salesReturn.getReturnItems()) {
                orderAmount += item.getAmount();
                totEarnedPoint += item.getTotalLoyaltyPoints();
            }
        }
        salesReturn.setSubtotalAmount(orderAmount);
        // Refunded points are replaced only by a positive item sum, so a zero sum keeps whatever
        // instantiateSalesReturn set from the order's earned points.
        if (totEarnedPoint > 0)
            salesReturn.setRefundedPoints(totEarnedPoint);
        salesReturn.setTotalAmount(salesReturn.getSubtotalAmount() + salesReturn.getAdditionalAmount());

        return salesReturn;
    }

    /**
     * Appends one return item that mirrors an order line, sized to the quantity not yet refunded.
     * It copies the line's component products and add-ons, then re-totals the return. A line whose
     * refunded quantity is greater than its quantity is ignored, and the return comes back
     * unchanged.
     */
    public static SalesReturn addSalesReturnItem(Store store, SalesReturn salesReturn, SalesOrderItem orderItem, String reason) {
        if (orderItem.getRefundedQty() > orderItem.getQty()){
            return salesReturn;
        }
        SalesReturnItem retItem = new SalesReturnItem();
        retItem.setStoreId(store.getId());
        retItem.setOrderItemId(orderItem.getId());
        retItem.setProductId(orderItem.getProductId());
        retItem.setProductVariantId(orderItem.getProductVariantId());
        retItem.setProductComboId(orderItem.getProductComboId());
        retItem.setProductGroupId(orderItem.getProductGroupId());
        retItem.setItemName(orderItem.getItemName());
        retItem.setItemVariantName(orderItem.getItemVariantName());
        retItem.setItemPhotoUrl(orderItem.getItemPhotoUrl());
        retItem.setSerialNo(orderItem.getSerialNo());
        retItem.setPrice(orderItem.getPrice());
        retItem.setAddOnPrice(orderItem.getAddOnPrice());
        retItem.setQty(orderItem.getQty() - orderItem.getRefundedQty());
        retItem.setDiscountRate(orderItem.getDiscountRate());
        // A stored discount rate is reused. Without one, the rate is derived from the order line's
        // discount share. Example: a line of qty 2 at 50 with a discount of 10 has an amount of
        // 90, so rate = 10 / (10 + 90) = 0.1. Returning the 1 unit left then gives a discount of
        // 0.1 × 50 = 5 and an amount of 45.
        if (orderItem.getDiscountAmount() > 0) {
            if (retItem.getDiscountRate() == 0)
                retItem.setDiscountRate(orderItem.getDiscountAmount() / (orderItem.getDiscountAmount() + orderItem.getAmount()));
            retItem.setDiscountAmount(retItem.getDiscountRate() * (retItem.getQty()  * (retItem.getPrice() + retItem.getAddOnPrice())));
        }
        else
            retItem.setDiscountAmount(orderItem.getDiscountAmount());
        retItem.setMaxQty(orderItem.getQty() - orderItem.getRefundedQty());
        retItem.setAmount(retItem.getQty() * (retItem.getPrice() + retItem.getAddOnPrice()) - retItem.getDiscountAmount());
        retItem.setLoyaltyPoints(orderItem.getLoyaltyPoints());
        // Total points scale with the returned quantity: 3 units at 2 points each give 6.
        retItem.setTotalLoyaltyPoints(retItem.getQty() * retItem.getLoyaltyPoints());
        retItem.setReason(reason);

        // The component and add-on lists on the return item are created on first use, so a line
        // with neither leaves them null.
        for (SalesOrderItemProduct orderItemProduct: orderItem.getOrderItemProducts()) {
            SalesReturnItemProduct itemProduct = new SalesReturnItemProduct();
            itemProduct.setStoreId(orderItemProduct.getStoreId());
            itemProduct.setProductId(orderItemProduct.getProductId());
            itemProduct.setProductVariantId(orderItemProduct.getProductVariantId());
            itemProduct.setProductGroupId(orderItemProduct.getProductGroupId());
            itemProduct.setItemName(orderItemProduct.getItemName());
            itemProduct.setItemVariantName(orderItemProduct.getItemVariantName());
            itemProduct.setItemPhotoUrl(orderItemProduct.getItemPhotoUrl());
            itemProduct.setQty(orderItemProduct.getQty());
            itemProduct.setSerialNo(orderItemProduct.getSerialNo());
            itemProduct.setExtra(orderItemProduct.getExtra());
            if (retItem.getReturnItemProducts() == null)
                retItem.setReturnItemProducts(new RealmList<SalesReturnItemProduct>());
            retItem.getReturnItemProducts().add(itemProduct);
        }

        for (SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()) {
            SalesReturnItemAddOn itemAddOn = new SalesReturnItemAddOn();
            itemAddOn.setStoreId(orderItemAddOn.getStoreId());
            itemAddOn.setProductAddOnId(orderItemAddOn.getProductAddOnId());
            itemAddOn.setProductId(orderItemAddOn.getProductId());
            itemAddOn.setName(orderItemAddOn.getName());
            itemAddOn.setPrice(orderItemAddOn.getPrice());
            itemAddOn.setExtra(orderItemAddOn.getExtra());
            if (retItem.getReturnItemAddOns() == null)
                retItem.setReturnItemAddOns(new RealmList<SalesReturnItemAddOn>());
            retItem.getReturnItemAddOns().add(itemAddOn);
        }

        // The return's item list is likewise created only when it is still null, before the new
        // item is appended.
        if (salesReturn.getReturnItems() == null)
            salesReturn.setReturnItems(new RealmList<SalesReturnItem>());
        salesReturn.getReturnItems().add(retItem);

        salesReturn.setUpdatedAt(new Date());

        // Re-totalling here keeps the subtotal, total and refunded points in step with the item
        // just added.
        return RecalculateSalesReturn(salesReturn);
    }

    /**
     * Adds a product or variant line to an order inside one transaction, creating the order first
     * when none is given. It returns an array holding the order and the affected line. Unless a
     * serial is given, a matching existing line absorbs the quantity; otherwise a new managed line
     * is created. Either way the order discount is reset and the whole recalculation chain runs
     * before the commit.
     */
    public static RealmObject[] addOrderItemByProduct(Realm realm, Store store, User user, String remark, SalesOrder salesOrder, Product product, ProductVariant variant, double qty, String serial) {
        realm.beginTransaction();
        SalesOrder so = salesOrder;
        boolean isPostAtRequired = false;
        if (so == null)
            so = createSalesOrder(realm, store, user, remark);
        else {
            // In resto mode, lines created at or before the order's postedAt are not merged into,
            // so additions after posting appear as separate lines. isPostAtRequired is set only
            // when postedAt is later than the fixed cutoff parsed below, so an earlier posting
            // time does not count.
            if (store.isRestoMode()) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2000-01-01");
                    if (so != null && so.getPostedAt() != null && so.getPostedAt().compareTo(date) > 0)
                        isPostAtRequired = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        SalesOrderItem item = null;
        // A serial number fixes the quantity at 1 and bypasses merging, so every serialized unit
        // gets its own line. A null serial becomes an empty string, so the later length checks
        // cannot fail.
        if (serial != null && serial.length() > 0) {
            qty = 1;
        }
        else
            serial = "";
        if (serial.length() == 0) {
            // Merge into an existing plain line, skipping lines already posted
            for (SalesOrderItem so_item: so.getActiveOrderItems()) {
                // A line matches on variant id when a variant is given, otherwise on product id.
                // It must also have no add-ons and no notes, so customised lines are never merged
                // into.
                if (variant != null) {
                    if (so_item.getProductVariantId() == variant.getId() && so_item.getOrderItemAddOns().size() == 0 &&
                            (so_item.getNotes() == null || so_item.getNotes().length() == 0) &&
                            !(isPostAtRequired && so_item.getCreatedAt().compareTo(so.getPostedAt()) <= 0)) {
                        item = so_item;
                        break;
                    }
                }
                else {
                    if (so_item.getProductId() == product.getId() && so_item.getOrderItemAddOns().size() == 0 &&
                            (so_item.getNotes() == null || so_item.getNotes().length() == 0) &&
                            !(isPostAtRequired && so_item.getCreatedAt().compareTo(so.getPostedAt()) <= 0)) {
                        item = so_item;
                        break;
                    }
                }
            }
            if (item != null) {
                // When the order already has a payment mode, the matching line is returned as
                // found, without any quantity added.
                if (so.getPaymentModeId() > 0) {
                    RealmObject[] returnObjects = new RealmObject[2];
                    returnObjects[0] = so;
                    returnObjects[1] = item;
                    return returnObjects;
                }
                item.setQty(item.getQty() + qty);
                // The line's discount rate is re-applied to the new quantity and capped at the
                // gross amount. Example: rate 0.2, qty 3, price 10 and add-on 2 give 0.2 × 36 =
                // 7.2, so the amount is 28.8.
                if (item.getDiscountRate() > 0)  {
                    double discAmount = item.getDiscountRate() * (item.getQty() * (item.getPrice() + item.getAddOnPrice()));
                    discAmount = discAmount > item.getQty() * (item.getPrice() + item.getAddOnPrice()) ? item.getQty() * (item.getPrice() + item.getAddOnPrice()) : discAmount;
                    item.setDiscountAmount(discAmount);
                }
                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
                item.setUpdatedAt(new Date());
                // These steps run in a fixed order, each taking the order returned by the previous
                // one: the order discount is cleared first and RecalculateSalesOrder runs last.
                // The commit comes only after all of them, so the change and its recalculation are
                // stored together.
                so = ResetDiscount(so);
                so = RecalculateCustomerPrice(realm, so);
                so = RecalculateItemDiscountVoucher(realm, store, so);
                so = RecalculateItemPromoPrice(realm, store, so);
                so = RecalculatePromos(realm, store, so);
                so = RecalculateSalesOrder(realm, store, so);
                so.setModifiedBy(item, user);
                realm.commitTransaction();

                RealmObject[] returnObjects = new RealmObject[2];
                returnObjects[0] = so;
                returnObjects[1] = item;
                return returnObjects;
            }
        }

        // createObject needs the open transaction and a unique primary key, supplied here as a
        // random UUID string.
        item = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());

        item.setStoreId(so.getStoreId());
        item.setProductId(product.getId());
        item.setProductGroupId(product.getProductGroup().getId());
        item.setItemName(product.getName());
        item.setItemPhotoUrl(product.getPhotoUrl());
        // The product's price, weight and SKU are set first and are overwritten by the variant's
        // when one is given; a variant without a photo keeps the product photo.
        item.setPrice(product.getSellPrice());
        item.setWeight(product.getWeight());
        item.setCreatedAt(new Date());
        if (serial.length() > 0) {
            item.setSerialNo(serial);
            item.setQty(1);
        }
        else {
            item.setQty(qty);
        }
        if (product.getSku() != null && product.getSku().length() > 0) {
            item.setSKU(item, product.getSku());
        }
        if (variant != null) {
            item.setProductVariantId(variant.getId());
            item.setItemVariantName(variant.getName());
            item.setPrice(variant.getSellPrice());
            item.setWeight(getVariantWeight(variant, product.getWeight()));
            if (variant.getSku() != null && variant.getSku().length() > 0) {
                item.setSKU(item, variant.getSku());
            }
            if (variant.getPhotoUrl() != null && variant.getPhotoUrl().length() > 0)
                item.setItemPhotoUrl(variant.getPhotoUrl());
        }
        item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
        item.setTotalWeight(item.getQty() * item.getWeight());

        // The line joins the order before the chain runs, so every recalculation step includes it.
        so.getOrderItems().add(item);
        so = ResetDiscount(so);
        so = RecalculateCustomerPrice(realm, so);
        so = RecalculateItemDiscountVoucher(realm, store, so);
        so = RecalculateItemPromoPrice(realm, store, so);
        so = RecalculatePromos(realm, store, so);
        so = RecalculateSalesOrder(realm, store, so);
        so.setModifiedBy(item, user);
        so.setUpdatedAt(new Date());

        realm.commitTransaction();

        RealmObject[] returnObjects = new RealmObject[2];
        returnObjects[0] = so;
        returnObjects[1] = item;
        return returnObjects;
    }

    /**
     * Adds one combo line to an order inside one transaction, creating the order when none is
     * given. Unlike addOrderItemByProduct it never merges into an existing line. Its components
     * are created as managed objects that carry their additional price.
     */
    public static RealmObject[] addOrderItemByProductCombo(Realm realm, Store store, User user, String remark, SalesOrder salesOrder, ProductCombo combo, double qty) {
        realm.beginTransaction();
        SalesOrder so = salesOrder;
        if (so == null)
            so = createSalesOrder(realm, store, user, remark);

        SalesOrderItem item = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());

        item.setStoreId(so.getStoreId());
        item.setProductComboId(combo.getId());
        item.setItemName(combo.getName());
        item.setItemPhotoUrl(combo.getPhotoUrl());
        item.setPrice(combo.getSellPrice());
        item.setQty(qty);
        item.setWeight(combo.getWeight());
        item.setCreatedAt(new Date());

        // Each component's additional price is summed here and added to the combo's unit price
        // after the loop.
        double totAdditionalPrice = 0;
        if (combo.getItems() != null && combo.getItems().length() > 0) {
            Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            Type listType = new TypeToken<List<ProductComboItem>>(){}.getType();
            List<ProductComboItem> comboItems =  g.fromJson(combo.getItems(), listType);
            for (ProductComboItem cbi: comboItems) {
                Product product = getProduct(realm, cbi.getProductId());
                double addPrice = cbi.getAdditionalPrice();
                totAdditionalPrice += addPrice;
                if (cbi.getProductVariantId() > 0) {
                    ProductVariant  variant = getProductVariant(realm, cbi.getProductVariantId());
                    if (variant != null) {
                        SalesOrderItemProduct product_comp = realm.createObject(SalesOrderItemProduct.class, UUID.randomUUID().toString());
                        product_comp.setStoreId(so.getStoreId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductVariantId(variant.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setItemVariantName(variant.getName());
                        product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        item.getOrderItemProducts().add(product_comp.setAdditionalPrice(product_comp, addPrice));
                    }
                }
                else{
                    if (product != null) {
                        SalesOrderItemProduct product_comp = realm.createObject(SalesOrderItemProduct.class, UUID.randomUUID().toString());
                        product_comp.setStoreId(so.getStoreId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        product_comp = product_comp.setAdditionalPrice(product_comp, addPrice);
                        if (product.hasVariant() && product.getActiveVariants().size() > 0) {
                            ProductVariant variant = product.getActiveVariants().get(0);
                            product_comp.setProductVariantId(variant.getId());
                            product_comp.setItemVariantName(variant.getName());
                            product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                        else {
                            product_comp.setItemPhotoUrl(product.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                    }
                }
            }
        }
        // Example: a combo priced 50 with components adding 5 and 0 gets a unit price of 55, and
        // qty 2 then gives an amount of 110 before discount.
        item.setPrice(item.getPrice() + totAdditionalPrice);
        item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
        item.setTotalWeight(item.getQty() * item.getWeight());

        if (combo.getSku() != null && combo.getSku().length() > 0) {
            item.setSKU(item, combo.getSku());
        }
        // The same reset-and-recalculate chain as the product path runs after the line is
        // attached, so the new combo line is included.
        so.getOrderItems().add(item);
        so = ResetDiscount(so);
        so = RecalculateCustomerPrice(realm, so);
        so = RecalculateItemDiscountVoucher(realm, store, so);
        so = RecalculateItemPromoPrice(realm, store, so);
        so = RecalculatePromos(realm, store, so);
        so = RecalculateSalesOrder(realm, store, so);
        so.setModifiedBy(item, user);
        so.setUpdatedAt(new Date());

        realm.commitTransaction();

        RealmObject[] returnObjects = new RealmObject[2];
        returnObjects[0] = so;
        returnObjects[1] = item;
        return returnObjects;
    }

    /*
     * Static helpers that change Realm-stored sales orders, each inside its own write transaction that
     * it opens and commits. The caller must not already be in a write transaction on the same Realm,
     * because Realm does not allow nested transactions. Each add or update path creates the order when
     * none is passed in, then writes or changes one SalesOrderItem. Most paths then run the order
     * through a fixed chain of reset and recalculation calls, each returning the order, which is
     * reassigned. Price, quantity and discount edits in updateOrderItem also write TransLog audit rows
     * in the same transaction, so the log and the data are committed together.
     */

    /**
     * Maps the kind of object a TransLog row refers to onto the int stored in its objectType;
     * SALES_ORDER, stored as 1, is the only kind here.
     */
    private enum TransLogObjectType {
        SALES_ORDER(1);

        /**
         * Fixed integer written to TransLog.objectType; changing it would make new rows disagree
         * with rows already stored.
         */
        private int value;

        TransLogObjectType(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Action types are stored with name(), so renaming a constant changes the string written to
     * new TransLog rows. In this class only UPDATE_PRICE, ADD_QTY, REDUCE_QTY, DISC_PCT_ITEM and
     * DISC_AMT_ITEM are written.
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
        EDC_LOG
    }

    /**
     * Adds a one-off item with a free-typed name and price as a single unit, then recalculates the
     * order. It also records the name as a CustomItem for the store the first time that name is
     * used.
     */
    public static SalesOrder addOrderItemByCustom(Realm realm, Store store, User finalUser, String orderType,
                                                  SalesOrder orderData, String itemName, double itemAmount) {
        // The lookup runs before the transaction opens and matches the name exactly within the
        // store, so a count above zero means the name is already registered and no duplicate
        // CustomItem is created below.
        boolean isRegistered = realm.where(CustomItem.class)
                .equalTo("storeId", store.getId()).findAll()
                .where().equalTo("name", itemName).count() > 0;

        realm.beginTransaction();

        // With no current order, a new one is created inside this same transaction, so it is
        // committed together with its first item.
        if (orderData == null) {
            orderData = DataAccess.createSalesOrder(realm, store, finalUser, orderType);
        }
        SalesOrderItem orderItem = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());
        orderItem.setStoreId(orderData.getStoreId());
        // Every custom item gets the same productId, 1L; what tells one custom item from another
        // is its name and price.
        orderItem.setProductId(1L);
        orderItem.setItemName(itemName);
        orderItem.setPrice(itemAmount);
        orderItem.setQty(1);
        orderItem.setWeight(0);
        orderItem.setCreatedAt(new Date());
        // Quantity is fixed at 1 and weight at 0, so the amount equals the price (for example,
        // 15000 gives 15000) and totalWeight is always 0.
        orderItem.setAmount(orderItem.getQty() * orderItem.getPrice());
        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
        orderData.getOrderItems().add(orderItem);
        // Order-level discounts are reset before the customer-price, voucher, promo-price, promo
        // and order recalculations run. RecalculateSalesOrder runs last so the order totals
        // reflect what the earlier steps changed.
        orderData = DataAccess.ResetDiscount(orderData);
        orderData = RecalculateCustomerPrice(realm, orderData);

        orderData = RecalculateItemDiscountVoucher(realm, store, orderData);
        orderData = RecalculateItemPromoPrice(realm, store, orderData);
        orderData = RecalculatePromos(realm, store, orderData);
        orderData = RecalculateSalesOrder(realm, store, orderData);
        orderData.setUpdatedAt(new Date());

        // Registration happens after the item is added but in the same transaction, so a rollback
        // would discard both.
        if (!isRegistered) {
            CustomItem customItem = realm.createObject(CustomItem.class, UUID.randomUUID().toString());
            customItem.setStoreId(orderData.getStoreId());
            customItem.setName(itemName);
            customItem.setCreatedAt(new Date());
        }

        realm.commitTransaction();
        return orderData;
    }

    /**
     * Adds a deposit as an item whose price is the payable amount, while the earned amount is kept
     * in its notes and extra JSON. It then rebuilds the order's deposit summary from all active
     * items.
     */
    public static SalesOrder addOrderItemByDeposit(Realm realm, Store store, User finalUser, String orderType,
                                                   SalesOrder orderData, MasterDeposit deposit, int depositCount) {
        // Formats the earned amount in the device's default locale for the human-readable note
        // only; the JSON extra keeps the raw number.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        realm.beginTransaction();

        if (orderData == null) {
            orderData = DataAccess.createSalesOrder(realm, store, finalUser, orderType);
        }
        // The order is flagged as a deposit and its tax and service-charge rates are set to 0, so
        // the later recalculation charges neither.
        DataAccess.setIsDeposit(realm, orderData, true);
        orderData.setTaxRate(0);
        orderData.setServiceChargeRate(0);

        SalesOrderItem orderItem = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());
        orderItem.setStoreId(orderData.getStoreId());
        orderItem.setProductId(1L);
        // The deposit's id is kept in productVariantId, while productId is fixed at 1L as with
        // custom items.
        orderItem.setProductVariantId(deposit.getId());
        orderItem.setItemName(deposit.getName());
        // Price is the payable amount, and the earned amount goes only into the notes and extra.
        // For example, payable 100000 with earned 110000 gives an amount of 100000.
        orderItem.setPrice(deposit.getPayableAmount());
        orderItem.setQty(1);
        orderItem.setWeight(0);
        orderItem.setNotes(String.format("Value : %s %s", orderData.getCurrencySymbol(), nf.format(deposit.getEarnedAmount())), false);
        orderItem.setCreatedAt(new Date());
        orderItem.setAmount(orderItem.getQty() * orderItem.getPrice());
        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
        // Writes {"earned_amount": value} into the item's extra; the summing loop below reads this
        // key back.
        JsonObject depositInfo = new JsonObject();
        depositInfo.addProperty("earned_amount", deposit.getEarnedAmount());
        orderItem.setExtra(depositInfo.toString());
        orderData.getOrderItems().add(orderItem);
        // Sums earned_amount over every active item, including the one just added. Every active
        // item is expected to carry that key in its extra, and getAsInt drops any fractional part
        // of each value.
        RealmList<SalesOrderItem> listItem = orderData.getActiveOrderItemList();
        int totalEarned = 0;
        for (int i=0; i<listItem.size(); i++) {
            SalesOrderItem item = listItem.get(i);
            JsonObject extraInfo = (JsonObject) new JsonParser().parse(item.getExtra());
            totalEarned += extraInfo.get("earned_amount").getAsInt();
        }
        // The summary is built from depositCount, the summed earned total, and the sum of those
        // two values; it is written into the order's extra as a JSON string.
        orderData.setExtra(DataAccess.setDepositSummary(orderData, new DepositSummary(depositCount, totalEarned, depositCount + totalEarned)).toString());

        // Only the order-level recalculation runs here; the discount, customer-price and promo
        // steps used by the other add paths are not applied to deposit orders.
        orderData = DataAccess.RecalculateSalesOrder(realm, store, orderData);
        orderData.setUpdatedAt(new Date());

        realm.commitTransaction();
        return orderData;
    }

    /**
     * Applies an edited price, quantity, discount, serial number and notes to one item. It logs
     * each changed value before overwriting it, recomputes the item's amount and add-ons, then
     * recalculates the whole order, optionally keeping its current voucher discount.
     */
    public static SalesOrder updateOrderItem(Context context, Realm realm, Store store, User finalUser, String orderType,
                                             SalesOrder orderData, SalesOrderItem orderItem, double itemPrice,
                                             double itemQty, double itemDiscPct, double itemDiscAmt,
                                             String serialNo, String notes, boolean isUpdateNotes, boolean isApplyVoucher) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        if (orderData == null) {
            orderData = DataAccess.createSalesOrder(realm, store, finalUser, orderType);
        }

        // An item with a null or empty id is treated as new: it gets a UUID and is copied into
        // Realm, and the price and quantity logging in the else branch is skipped. The discount
        // logging further down still runs for new items.
        if (orderItem.getId() == null || orderItem.getId().length() == 0) {
            orderItem.setId(UUID.randomUUID().toString());
            // From here on, orderItem refers to the managed copy, so later setters write to the
            // stored object rather than the detached input.
            orderItem = realm.copyToRealm(orderItem);
            orderData.getOrderItems().add(orderItem);
        }
        else {
            // update quantity & price
            String itemName = orderItem.getItemName();
            // The log label joins the item name and variant name with a space when a variant name
            // is present.
            if (!(orderItem.getItemVariantName() == null) && orderItem.getItemVariantName().length() > 0) {
                itemName = String.format("%s %s", orderItem.getItemName(), orderItem.getItemVariantName());
            }
            // Discount values that are negative or NaN fail the ==0 || >0 test, so they never
            // count as changed. Inside this block only price and quantity changes are logged; a
            // discount-only change enters the block but logs nothing here.
            if (orderItem.getQty() != itemQty || orderItem.getPrice() != itemPrice ||
                    ((orderItem.getDiscountRate() == 0 || orderItem.getDiscountRate() > 0) && orderItem.getDiscountRate() != itemDiscPct) ||
                    ((orderItem.getDiscountAmount() == 0 || orderItem.getDiscountAmount() > 0) && orderItem.getDiscountAmount() != itemDiscAmt)) {
                // The log records the old price, the new price and the current quantity, for
                // example "10,000 -> 12,000, 2x Tea" in a locale that groups with commas.
                if (orderItem.getPrice() != itemPrice) {
                    /* edit item price - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    transLog.setActionType(TransLogActionType.UPDATE_PRICE.name());
                    transLog.setAction(String.format("%s -> %s, %sx %s",
                            nf.format(orderItem.getPrice()),
                            nf.format(itemPrice),
                            nf.format(orderItem.getQty()),
                            itemName));
                }
                if (orderItem.getQty() != itemQty) {
                    /* update quantity - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());

                    String copyItemId = null;
                    // A higher quantity is logged as ADD_QTY; any lower quantity is logged as
                    // REDUCE_QTY with a reason taken from string resources.
                    if (orderItem.getQty() < itemQty) {
                        transLog.setActionType(TransLogActionType.ADD_QTY.name());
                    }
                    else {
                        // In resto mode, when the order was already posted after this item was
                        // created, the removed quantity is kept as a separate deleted item. For
                        // example, cutting 5 to 3 adds a deleted copy with qty 2, and its amount
                        // subtracts the original item's full discountAmount.
                        if (store.isRestoMode() && orderData.getPostedAt() != null && orderData.getPostedAt().compareTo(orderItem.getCreatedAt()) > 0) {

                            // copyFromRealm gives a detached copy. The copy, its products and its
                            // add-ons all get fresh UUIDs so they do not collide with the
                            // originals' primary keys when the copy is added to the managed order
                            // list.
                            SalesOrderItem copyOrderItem = realm.copyFromRealm(orderItem);
                            copyOrderItem.setId(UUID.randomUUID().toString());
                            copyOrderItem.setQty(orderItem.getQty() - itemQty);
                            copyOrderItem.calculateAddOnPrice();
                            copyOrderItem.setAmount(copyOrderItem.getQty() * (copyOrderItem.getPrice() + copyOrderItem.getAddOnPrice()) - copyOrderItem.getDiscountAmount());
                            copyOrderItem.setDeleted(true);
                            copyOrderItem.setUpdatedAt(new Date());
                            // The child lists carried over by the copy are cleared and rebuilt
                            // from the originals, each child with a new id.
                            copyOrderItem.getOrderItemProducts().clear();
                            copyOrderItem.getOrderItemAddOns().clear();
                            for (SalesOrderItemProduct copyItemProduct : orderItem.getOrderItemProducts()) {
                                SalesOrderItemProduct newItemProduct = realm.copyFromRealm(copyItemProduct);
                                newItemProduct.setId(UUID.randomUUID().toString());
                                copyOrderItem.getOrderItemProducts().add(newItemProduct);
                            }
                            for (SalesOrderItemAddOn copyItemAddOn : orderItem.getOrderItemAddOns()) {
                                SalesOrderItemAddOn newItemAddOn = realm.copyFromRealm(copyItemAddOn);
                                newItemAddOn.setId(UUID.randomUUID().toString());
                                copyOrderItem.getOrderItemAddOns().add(newItemAddOn);
                            }

                            orderData.setModifiedBy(copyOrderItem, finalUser);
                            orderData.getOrderItems().add(copyOrderItem);
                            // The copy's id is passed to setExtendLogInfo so the REDUCE_QTY log
                            // can be linked to the deleted item.
                            copyItemId = copyOrderItem.getId();
                        }

                        transLog.setActionType(TransLogActionType.REDUCE_QTY.name());
                        transLog.setReason(context.getString(R.string.reduce_qty));
                    }
                    // The text reads old qty -> new qty, followed by the old quantity as the
                    // count, for example "5 -> 3, 5x Tea".
                    transLog.setAction(String.format("%s -> %s, %sx %s",
                            nf.format(orderItem.getQty()),
                            nf.format(itemQty),
                            nf.format(orderItem.getQty()),
                            itemName));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, copyItemId);
                }
            }
        }

        /* resolve discount on item */
        if (((orderItem.getDiscountRate() == 0 || orderItem.getDiscountRate() > 0) && orderItem.getDiscountRate() != itemDiscPct) ||
                ((orderItem.getDiscountAmount() == 0 || orderItem.getDiscountAmount() > 0) && orderItem.getDiscountAmount() != itemDiscAmt)) {
            // The same discount-change test as above is applied again, but here it also covers new
            // items. The logged quantity is 1 for serial-numbered items, the incoming quantity
            // when it changed, and otherwise the current one.
            double logQty = orderItem.getQty();
            if (serialNo != null && serialNo.length() > 0) {
                logQty = 1; //log qty is always 1 if item is serial no
            } else if (orderItem.getQty() != itemQty) {
                logQty = itemQty; //use updated qty
            }
            String itemName = orderItem.getItemName();
            if (!(orderItem.getItemVariantName() == null) && orderItem.getItemVariantName().length() > 0) {
                itemName = String.format("%s %s", orderItem.getItemName(), orderItem.getItemVariantName());
            }
            // When the old and new rate and amount are all zero, no discount log is written.
            if (itemDiscPct != 0 || itemDiscAmt != 0 || orderItem.getDiscountRate() != 0 || orderItem.getDiscountAmount() != 0) {
                // Removal case: both new values are 0 while the item had a discount. It is logged
                // as a percentage change when the old rate is above 0, otherwise as an amount
                // change, for example "10% -> 0%, 2x Tea".
                if (itemDiscPct == 0 && itemDiscAmt == 0 && (orderItem.getDiscountRate() > 0 || orderItem.getDiscountAmount() > 0)) {
                    /* remove discount - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    if (orderItem.getDiscountRate() > 0) {
                        transLog.setActionType(TransLogActionType.DISC_PCT_ITEM.name());
                        transLog.setAction(String.format("%s%% -> %s%%, %sx %s",
                                nf.format(orderItem.getDiscountRate() * 100),
                                nf.format(itemDiscPct * 100),
                                nf.format(logQty),
                                itemName));
                    } else if (orderItem.getDiscountAmount() > 0) {
                        transLog.setActionType(TransLogActionType.DISC_AMT_ITEM.name());
                        transLog.setAction(String.format("%s -> %s, %sx %s",
                                nf.format(orderItem.getDiscountAmount()),
                                nf.format(itemDiscAmt),
                                nf.format(logQty),
                                itemName));
                    }
                    Log.i("TransLog", String.format("Qty:%s, Type:%s, Action:%s",
                            logQty, transLog.getActionType(), transLog.getAction()));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, null);
                } else if (itemDiscPct > 0 && itemDiscAmt == 0) {
                    /* update % - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    // Percentage case: a positive new rate with no new amount. Rates are fractions
                    // and are shown multiplied by 100, so 0.1 is shown as 10%.
                    transLog.setActionType(TransLogActionType.DISC_PCT_ITEM.name());
                    String transactionLog;
                    // When the item had no discount or had a rate, the text compares old and new
                    // percentages. When it had only an amount, the text reads old amount -> new
                    // percentage.
                    if ((orderItem.getDiscountAmount() == 0 && orderItem.getDiscountRate() == 0) ||
                            (orderItem.getDiscountRate() > 0 && orderItem.getDiscountAmount() == 0) ||
                            (orderItem.getDiscountRate() > 0 && orderItem.getDiscountAmount() > 0)) {
                        transactionLog = String.format("%s%% -> %s%%, %sx %s",
                                nf.format(orderItem.getDiscountRate() * 100),
                                nf.format(itemDiscPct * 100),
                                nf.format(logQty),
                                itemName);
                    } else if (orderItem.getDiscountAmount() > 0 && itemDiscPct > 0) {
                        transactionLog = String.format("%s -> %s%%, %sx %s",
                                nf.format(orderItem.getDiscountAmount()),
                                nf.format(itemDiscPct * 100),
                                nf.format(logQty),
                                itemName);
                    } else {
                        transactionLog = "";
                    }
                    transLog.setAction(transactionLog);
                    Log.i("TransLog", String.format("Qty:%s, Type:%s, Action:%s",
                            logQty, transLog.getActionType(), transLog.getAction()));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, null);
                } else if (itemDiscAmt > 0 && itemDiscPct == 0) {
                    /* update amount - log */
                    TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                    transLog.setStoreId(orderData.getStoreId());
                    transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                    transLog.setObjectId(orderData.getId());
                    transLog.setObjectRef(orderData.getOrderNo());
                    transLog.setActionById(finalUser.getId());
                    transLog.setActionByName(finalUser.getName());
                    // Amount case: a positive new amount with no new rate. An old amount or no
                    // discount is shown as amount -> amount, and an old rate as percentage ->
                    // amount.
                    transLog.setActionType(TransLogActionType.DISC_AMT_ITEM.name());
                    String transactionLog;
                    if ((orderItem.getDiscountAmount() == 0 && orderItem.getDiscountRate() == 0) ||
                            (orderItem.getDiscountAmount() > 0 && orderItem.getDiscountRate() == 0)) {
                        transactionLog = String.format("%s -> %s, %sx %s",
                                nf.format(orderItem.getDiscountAmount()),
                                nf.format(itemDiscAmt),
                                nf.format(logQty),
                                itemName);
                    } else if (orderItem.getDiscountRate() > 0 && itemDiscAmt > 0) {
                        transactionLog = String.format("%s%% -> %s, %sx %s",
                                nf.format(orderItem.getDiscountRate() * 100),
                                nf.format(itemDiscAmt),
                                nf.format(logQty),
                                itemName);
                    } else {
                        transactionLog = "";
                    }
                    transLog.setAction(transactionLog);
                    Log.i("TransLog", String.format("Qty:%s, Type:%s, Action:%s",
                            logQty, transLog.getActionType(), transLog.getAction()));
                    TransLog.setExtendLogInfo(transLog, null,
                            orderItem, null);
                }
            }
        }

        // The serial number is always overwritten, even with null or an empty string.
        orderItem.setSerialNo(serialNo);

        // A non-empty serial number forces the quantity to 1, whatever itemQty was passed.
        if (serialNo != null && serialNo.length() > 0) {
            orderItem.setQty(1);
        } else {
            orderItem.setQty(itemQty);
        }

        boolean isChangePrice = false;
        // originalPrice is set only when the price changes and originalPrice is still 0, and then
        // to the incoming itemPrice; later changes leave it as it is.
        if (orderItem.getPrice() != itemPrice) {
            isChangePrice = true;
            if (orderItem.getOriginalPrice() == 0) {
                orderItem.setOriginalPrice(itemPrice);
            }
        }
        orderItem.setPrice(itemPrice);

        // For a combo whose price changed, each component's additional price is added on top. For
        // example, itemPrice 50000 with components adding 5000 and 3000 gives a price of 58000.
        if (orderItem.getProductComboId() > 0 && isChangePrice) {
            double additionalPrice = 0;

            if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                additionalPrice = 0;

                for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                    additionalPrice += orderItemProduct.getAdditionalPrice(orderItemProduct);
                }

                orderItem.setPrice(orderItem.getPrice() + additionalPrice);
            }
        }

        // A percentage discount is taken on the full line, qty * (price + addOnPrice) * rate; for
        // example, 2 * (20000 + 5000) * 0.1 = 5000. Otherwise the fixed amount is used as given.
        // addOnPrice here is its value before the add-on loop below recomputes it.
        double discountAmt = 0;
        if (itemDiscPct > 0) {
            discountAmt = orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()) * itemDiscPct;
        } else {
            discountAmt = itemDiscAmt;
        }

        // For an item whose discount came from a voucher applied by hand, a percentage edit keeps
        // the stored discount amount instead of recomputing it.
        if (orderItem.isDiscountVoucherManually(orderItem) && itemDiscPct > 0) {
            discountAmt = orderItem.getDiscountAmount();
        }

        orderItem.setDiscountRate(itemDiscPct);
        orderItem.setDiscountAmount(discountAmt);
        // Line amount is qty * (price + addOnPrice) minus the discount, for example 2 * 25000 -
        // 5000 = 45000.
        orderItem.setAmount((orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice())) - orderItem.getDiscountAmount());
        orderItem.setTotalWeight(orderItem.getQty() * orderItem.getWeight());
        orderItem.setNotes(notes, isUpdateNotes);

        // Each add-on keeps its stored qty when the parent quantity is at least 1 and the key
        // exists; otherwise its qty is set to 1. The add-on price and the line amount are then
        // recomputed, while discountAmount stays as set above.
        if (orderItem.getOrderItemAddOns() != null) {
            for (int x = 0; x < orderItem.getOrderItemAddOns().size(); x++) {
            /* update add on qty */
                SalesOrderItemAddOn orderItemAddOn = orderItem.getOrderItemAddOns().get(x);
                JsonObject addOnInfo = SalesOrderItemAddOn.getJsonExtra(orderItemAddOn);
                addOnInfo.addProperty("qty", orderItem.getQty() >= 1 && addOnInfo.has("qty") && !addOnInfo.get("qty").isJsonNull() ?
                        addOnInfo.get("qty").getAsInt() : 1);
                orderItemAddOn.setExtra(addOnInfo.toString());

                orderItem.calculateAddOnPrice();
                orderItem.setAmount((orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice())) - orderItem.getDiscountAmount());
                Log.i("AddOnsAdp", String.format("orderItem addonPrice: %s", orderItem.getAddOnPrice()));
                Log.i("AddOnsAdp", String.format("orderItem amount: %s", orderItem.getAmount()));
            }
        }
        orderItem.setUpdatedAt(new Date());

        // keep the order voucher discount so it can be restored after recalculation
        double tempDiscountAmount = orderData.getDiscountAmount();
        long tempDiscountVoucherId = orderData.getDiscountVoucherId();
        String tempDiscountVoucherCode = orderData.getDiscountVoucherCode();
        String tempDiscountName = orderData.getDiscountName();
        // Resetting clears the order discount before recalculation. The saved voucher values are
        // put back only when isApplyVoucher is set and a voucher id above 0 was present, and this
        // happens before RecalculateSalesOrder so the totals include them.
        orderData = DataAccess.ResetDiscount(orderData);
        orderData = RecalculateCustomerPrice(realm, orderData);
        orderData = DataAccess.RecalculateItemDiscountVoucher(realm, store, orderData);
        orderData = RecalculateItemPromoPrice(realm, store, orderData);
        orderData = RecalculatePromos(realm, store, orderData);
        if (isApplyVoucher && tempDiscountVoucherId > 0) {
            orderData.setDiscountAmount(tempDiscountAmount);
            orderData.setDiscountVoucherId(tempDiscountVoucherId);
            orderData.setDiscountVoucherCode(tempDiscountVoucherCode);
            orderData.setDiscountName(tempDiscountName);
            orderData = setDiscountQponExtra(orderData);
        }
        // Order totals are recomputed last, after the item and any restored voucher are in place;
        // the edited item is then passed to setModifiedBy.
        orderData = DataAccess.RecalculateSalesOrder(realm, store, orderData);
        orderData.setModifiedBy(orderItem, finalUser);
        orderData.setUpdatedAt(new Date());

        realm.commitTransaction();
        return orderData;
    }

    /**
     * Swaps the variant on a free item and touches the timestamps only. No recalculation runs, so
     * the item's price, amount and the order totals are left as they were.
     */
    public static SalesOrder updateFreeOrderItemVariant(Realm realm, SalesOrder orderData, SalesOrderItem orderItem,
                                                        ProductVariant productVariant) {
        realm.beginTransaction();

        orderItem.setProductVariantId(productVariant.getId());
        orderItem.setItemVariantName(productVariant.getName());
        orderItem.setUpdatedAt(new Date());

        orderData.setUpdatedAt(new Date());

        realm.commitTransaction();
        return orderData;
    }

    /*
     * Performs the sales-order edits of a point-of-sale app on a Realm database: splitting items into
     * a new order, voiding orders or items, setting a remark or customer name, deleting unpaid orders,
     * changing combo slots and logging kitchen and print actions. Most methods open a Realm
     * transaction, change the managed order and its items, write a TransLog audit row and commit.
     * Methods that change quantities or prices then run the order through the same chain of
     * Recalculate helpers, innermost first: customer price, item discount voucher, item promo price,
     * promos, then the order totals. Callers must not already be inside a transaction, since each
     * method begins its own.
     */
    /*
     * Static helpers only; every method takes the Realm explicitly and returns the order it changed,
     * so callers must use the returned reference.
     */

    /**
     * Moves aSplitQty units of one item into the caller-supplied splitOrder inside a single
     * transaction, shrinks or deletes the source item, logs a SPLIT_ORDER entry against
     * originalOrder and returns the recalculated original. orderNo is not read.
     */
    public static SalesOrder splitOrderItem(Realm realm, Store store, User user, String orderNo,
                                            SalesOrder originalOrder, SalesOrderItem item, double aSplitQty,
                                            SalesOrder splitOrder, String remark, boolean sendToKitchen) {
        // Default-locale grouping is used only for the human-readable log text.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        realm.beginTransaction();
        //Split item
        SalesOrderItem splitItem = realm.copyFromRealm(item);
        // copyFromRealm keeps the source primary key, so the copy needs a fresh UUID before it is
        // added as a second item.
        splitItem.setId(UUID.randomUUID().toString());
        splitItem.setQty(aSplitQty);

        // Add-on price must be refreshed before the discount and amount below, which both use
        // price + addOnPrice.
        splitItem.calculateAddOnPrice();

        // A rate discount is rescaled to the new quantity: rate 0.1, qty 2, price 10000, add-on
        // 2000 gives 0.1 × 2 × 12000 = 2400.
        if (splitItem.getDiscountRate() > 0) {
            splitItem.setDiscountAmount(splitItem.getDiscountRate() *
                    (splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice())));
        } else {
            // A fixed discount is kept unless it now exceeds the line gross; a 5000 discount on 1
            // × 3000 is dropped to 0, so amount never goes negative.
            if (splitItem.getDiscountAmount() > splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()))
                splitItem.setDiscountAmount(0);
        }

        // Continuing the rate example: 2 × 12000 − 2400 = 21600.
        splitItem.setAmount(splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()) -
                splitItem.getDiscountAmount());

        // An empty or null remark leaves the split order's remark unchanged.
        if (remark != null && remark.length() > 0) {
            splitOrder.setRemark(remark);
        }

        // The cleared lists come from the detached copy; the children are then copied one by one
        // from the managed source with new ids, so they don't share primary keys with the source's
        // children.
        splitItem.getOrderItemProducts().clear();
        splitItem.getOrderItemAddOns().clear();

        for (SalesOrderItemProduct orderItemProduct : item.getOrderItemProducts()) {
            SalesOrderItemProduct splitOrderItemProduct = realm.copyFromRealm(orderItemProduct);
            splitOrderItemProduct.setId(UUID.randomUUID().toString());
            splitItem.getOrderItemProducts().add(splitOrderItemProduct);
        }

        for (SalesOrderItemAddOn orderItemAddOn : item.getOrderItemAddOns()) {
            SalesOrderItemAddOn splitOrderItemAddOn = realm.copyFromRealm(orderItemAddOn);
            splitOrderItemAddOn.setId(UUID.randomUUID().toString());
            splitItem.getOrderItemAddOns().add(splitOrderItemAddOn);
        }

        // The item must be in the split order before the chain runs, because each helper works on
        // the order's items.
        splitOrder.getOrderItems().add(splitItem);
        splitOrder = RecalculateSalesOrder(realm, store, RecalculatePromos(realm, store,
                RecalculateItemPromoPrice(realm, store,
                        RecalculateItemDiscountVoucher(realm, store,
                                RecalculateCustomerPrice(realm, splitOrder)))));
        // Only a kitchen-bound split gets a posting time; splitOrderItems always sets one.
        if (sendToKitchen)
            splitOrder.setPostedAt(new Date());

        splitOrder.setUpdatedAt(new Date());

        //Reduce original order
        item.setQty(item.getQty() - splitItem.getQty());
        // The source loses the split quantity: qty 3 split 3 leaves 0 and is flagged deleted
        // rather than removed; split 1 leaves 2 and reprices as above.
        if (item.getQty() <= 0) {
            item.setDeleted(true);
        } else {
            item.calculateAddOnPrice();
            if (item.getDiscountRate() > 0) {
                item.setDiscountAmount(item.getDiscountRate() *
                        (item.getQty() * (item.getPrice() + item.getAddOnPrice())));
            } else {
                if (item.getDiscountAmount() > item.getQty() * (item.getPrice() + item.getAddOnPrice()))
                    item.setDiscountAmount(0);
            }

            item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice())
                    - item.getDiscountAmount());
        }

        // Variant name is appended with a space when present, for the log text only.
        String itemName = splitItem.getItemName();
        if (splitItem.getItemVariantName() != null && splitItem.getItemVariantName().length() > 0) {
            itemName = String.format("%s %s", splitItem.getItemName(), splitItem.getItemVariantName());
        }

        // The log row is attached to the original order, not the split order, so the split shows
        // in the source order's history.
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(originalOrder.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(originalOrder.getId());
        transLog.setObjectRef(originalOrder.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.SPLIT_ORDER.name());
        // Action text reads amount -> qty x name, such as "21,600 -> 2x Tea Large" under a locale
        // that groups with commas.
        transLog.setAction(String.format("%s -> %sx %s", numberFormat.format(splitItem.getAmount()),
                numberFormat.format(splitItem.getQty()), itemName));
        transLog.setReason("");

        // The original is reset through ResetDiscount before the chain, unlike the split order,
        // which is recalculated without it.
        originalOrder = RecalculateSalesOrder(realm, store,
                RecalculatePromos(realm, store,
                        RecalculateItemPromoPrice(realm, store,
                RecalculateItemDiscountVoucher(realm, store,
                        RecalculateCustomerPrice(realm, ResetDiscount(originalOrder))))));
        originalOrder.setUpdatedAt(new Date());
        // Committing once here makes the split order, the reduced item and the log land together.
        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Builds a new order from several items of originalOrder in one transaction, using a qty per
     * DTO, and returns the recalculated original. orderNo is passed to createSalesOrder for the
     * new order.
     */
    public static SalesOrder splitOrderItems(Realm realm, Store store, User user, String orderNo,
                                             SalesOrder originalOrder, List<SplitOrderItemDTO> splitOrderItemDTOList) {
        boolean hasItemToSplit = false;

        // Pre-scan so that a list with no positive quantity returns at once, without opening a
        // transaction or creating an empty order.
        for (SplitOrderItemDTO splitOrderItemDTO : splitOrderItemDTOList) {
            if (splitOrderItemDTO.getQty() > 0) {
                hasItemToSplit = true;
                break;
            }
        }

        if (!hasItemToSplit)
            return originalOrder;

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        realm.beginTransaction();

        // Created inside the transaction, and given the same customer, remark, table and guest
        // count as the source order.
        SalesOrder splitOrder = createSalesOrder(realm, store, user, orderNo);
        splitOrder.setCustomerId(originalOrder.getCustomerId());
        splitOrder.setCustomerCode(originalOrder.getCustomerCode());
        splitOrder.setCustomerName(originalOrder.getCustomerName());
        splitOrder.setCustomerTypeId(originalOrder.getCustomerTypeId());
        splitOrder.setCustomerTypeName(originalOrder.getCustomerTypeName());
        splitOrder.setRemark(originalOrder.getRemark());
        splitOrder.setTableNo(originalOrder.getTableNo());
        splitOrder.setTotalGuest(originalOrder.getTotalGuest());

        for (SplitOrderItemDTO splitOrderItemDTO : splitOrderItemDTOList) {
            // Entries with zero or negative qty are skipped, so only the positive ones produce
            // split items and log rows.
            if (splitOrderItemDTO.getQty() > 0) {
                //Split items
                SalesOrderItem originalItem = splitOrderItemDTO.getOrderItem();
                // Same copy, re-id, reprice and deep child copy as in splitOrderItem; see the
                // worked numbers there.
                SalesOrderItem splitItem = realm.copyFromRealm(originalItem);
                splitItem.setId(UUID.randomUUID().toString());
                splitItem.setQty(splitOrderItemDTO.getQty());

                splitItem.calculateAddOnPrice();

                if (splitItem.getDiscountRate() > 0) {
                    splitItem.setDiscountAmount(splitItem.getDiscountRate() *
                            (splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice())));
                } else {
                    if (splitItem.getDiscountAmount() > splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()))
                        splitItem.setDiscountAmount(0);
                }

                splitItem.setAmount(splitItem.getQty() * (splitItem.getPrice() + splitItem.getAddOnPrice()) -
                        splitItem.getDiscountAmount());

                splitItem.getOrderItemProducts().clear();
                splitItem.getOrderItemAddOns().clear();

                for (SalesOrderItemProduct orderItemProduct : originalItem.getOrderItemProducts()) {
                    SalesOrderItemProduct splitOrderItemProduct = realm.copyFromRealm(orderItemProduct);
                    splitOrderItemProduct.setId(UUID.randomUUID().toString());
                    splitItem.getOrderItemProducts().add(splitOrderItemProduct);
                }

                for (SalesOrderItemAddOn orderItemAddOn : originalItem.getOrderItemAddOns()) {
                    SalesOrderItemAddOn splitOrderItemAddOn = realm.copyFromRealm(orderItemAddOn);
                    splitOrderItemAddOn.setId(UUID.randomUUID().toString());
                    splitItem.getOrderItemAddOns().add(splitOrderItemAddOn);
                }

                // Items are added in DTO order; the split order's totals are recalculated once
                // after the loop, not per item.
                splitOrder.getOrderItems().add(splitItem);

                //Reduce original order items
                originalItem.setQty(originalItem.getQty() - splitItem.getQty());
                // Each source item shrinks by its own DTO quantity; one reaching zero or below is
                // flagged deleted.
                if (originalItem.getQty() <= 0) {
                    originalItem.setDeleted(true);
                } else {
                    originalItem.calculateAddOnPrice();
                    if (originalItem.getDiscountRate() > 0) {
                        originalItem.setDiscountAmount(originalItem.getDiscountRate() *
                                (originalItem.getQty() * (originalItem.getPrice() + originalItem.getAddOnPrice())));
                    } else {
                        if (originalItem.getDiscountAmount() > originalItem.getQty() * (originalItem.getPrice() + originalItem.getAddOnPrice()))
                            originalItem.setDiscountAmount(0);
                    }

                    originalItem.setAmount(originalItem.getQty() * (originalItem.getPrice() + originalItem.getAddOnPrice()) -
                            originalItem.getDiscountAmount());
                }

                //Log
                TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
                // One SPLIT_ORDER row per split item, each against the original order's id and
                // number.
                transLog.setStoreId(originalOrder.getStoreId());
                transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
                transLog.setObjectId(originalOrder.getId());
                transLog.setObjectRef(originalOrder.getOrderNo());
                transLog.setActionById(user.getId());
                transLog.setActionByName(user.getName());
                transLog.setActionType(TransLogActionType.SPLIT_ORDER.name());
                // Unlike splitOrderItem, the log name here omits the variant name.
                transLog.setAction(String.format("%s -> %sx %s", numberFormat.format(splitItem.getAmount()),
                        numberFormat.format(splitItem.getQty()), splitItem.getItemName()));
                transLog.setReason("");
            }
        }

        // Same recalculation chain as the single-item split, applied once to the whole new order.
        splitOrder = RecalculateSalesOrder(realm, store,
                RecalculatePromos(realm, store,
                        RecalculateItemPromoPrice(realm, store,
                                RecalculateItemDiscountVoucher(realm, store,
                                        RecalculateCustomerPrice(realm, splitOrder)))));
        splitOrder.setUpdatedAt(new Date());
        // The new order always gets a posting time here, whatever its items.
        splitOrder.setPostedAt(new Date());

        // The original order is recalculated last, after every item has been reduced, with
        // discounts reset first.
        originalOrder = RecalculateSalesOrder(realm, store,
                RecalculatePromos(realm, store,
                        RecalculateItemPromoPrice(realm, store,
                                RecalculateItemDiscountVoucher(realm, store,
                                        RecalculateCustomerPrice(realm, ResetDiscount(originalOrder))))));
        originalOrder.setUpdatedAt(new Date());

        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Sets the order remark in its own transaction; a null order is created first, so a remark can
     * be the first edit on a new sale.
     */
    public static SalesOrder setRemark(Realm realm, Store store, User user, String orderNo,
                                       SalesOrder originalOrder, String remark) {
        realm.beginTransaction();
        // createSalesOrder runs inside the open transaction, so the new order and its remark
        // commit together.
        if (originalOrder == null)
            originalOrder = createSalesOrder(realm, store, user, orderNo);
        originalOrder.setRemark(remark);
        originalOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Same lazy-create pattern as setRemark, for the customer name only.
     */
    public static SalesOrder setCustomerName(Realm realm, Store store, User user, String orderNo,
                                             SalesOrder originalOrder, String customerName) {
        realm.beginTransaction();
        if (originalOrder == null)
            originalOrder = createSalesOrder(realm, store, user, orderNo);
        originalOrder.setCustomerName(customerName);
        originalOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return originalOrder;
    }

    /**
     * Deletes the order row only when the rules below allow it; otherwise returns without opening
     * a transaction, and the caller is not told which case happened.
     */
    public static void deleteSalesOrder(Realm realm, SalesOrder salesOrder) {
        boolean ableToDeleteSalesOrder = false;

        // Numbered orders are kept once a payment is attached
        if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() <= 0) {
            ableToDeleteSalesOrder = true;
        } else {
            // With "QPON" in the remark the order is kept only when it has both a payment mode and
            // the paid flag; payment mode 3 while unpaid is still deleted.
            if (salesOrder.getRemark() != null && salesOrder.getRemark().length() > 0 &&
                    salesOrder.getRemark().contains("QPON")) {
                if (salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid()) {
                    ableToDeleteSalesOrder = false;
                } else {
                    ableToDeleteSalesOrder = true;
                }
            } else {
                // Without that remark either a payment mode above zero or the paid flag alone
                // keeps the order.
                if (salesOrder.getPaymentModeId() > 0 || salesOrder.isPaid()) {
                    ableToDeleteSalesOrder = false;
                } else {
                    ableToDeleteSalesOrder = true;
                }
            }
        }
        // Reaching here false means nothing was changed.
        if (!ableToDeleteSalesOrder)
            return;

        realm.beginTransaction();
        salesOrder.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Voids the order in place instead of deleting it: the reason is added to the notes, the order
     * and its credit payments get status "X" and posted false, and a VOID_ORDER log is written.
     * store and orderNo are not read.
     */
    public static SalesOrder removeSalesOrder(Realm realm, Store store, User user, String orderNo,
                                              SalesOrder order, String reason) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        // An existing note is kept and the reason is appended on a new line.
        if (order.getNotes() != null && order.getNotes().length() > 0) {
            String notes = String.format("%s\n%s", order.getNotes(), reason);
            order.setNotes(notes);
        } else {
            order.setNotes(reason);
        }

        // Resetting posted here lets the changed status be treated as not yet posted.
        order.setPosted(false);
        order.setStatus("X");
        order.setUpdatedAt(new Date());

        // Credit payments get the same status and timestamp as the order.
        if (order.getCreditPayments() != null) {
            for (CreditPayment creditPayment : order.getCreditPayments()) {
                creditPayment.setPosted(false);
                creditPayment.setStatus("X");
                creditPayment.setUpdatedAt(new Date());
            }
        }

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.VOID_ORDER.name());
        // The log records the order total and the Realm sum of qty over active items as they are
        // at voiding time.
        transLog.setAction(String.format("%s -> %s items", numberFormat.format(order.getTotalAmount()),
                numberFormat.format(order.getActiveOrderItems().sum("qty"))));
        transLog.setReason(reason);

        realm.commitTransaction();
        return order;
    }

    /**
     * Flags one item deleted, logs VOID_ITEM with the reason, updates the deposit summary for
     * deposit orders, then recalculates and returns the order.
     */
    public static SalesOrder voidOrderItem(Realm realm, Store store, User user, String orderNo,
                                           SalesOrder order, SalesOrderItem orderItem, String reason) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        String itemName = orderItem.getItemName();
        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
            itemName = String.format("%s %s", orderItem.getItemName(), orderItem.getItemVariantName());
        }

        // The log is written before the item is flagged, so it records the item's amount and qty
        // before the void.
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.VOID_ITEM.name());
        transLog.setAction(String.format("%s -> %sx %s", numberFormat.format(orderItem.getAmount()),
                numberFormat.format(orderItem.getQty()), itemName));
        transLog.setReason(reason);
        // Passes the item as extended info; the order and third arguments are null here.
        TransLog.setExtendLogInfo(transLog, null, orderItem, null);

        // The item is kept as a row with the deleted flag set, not removed from the Realm.
        orderItem.setDeleted(true);
        orderItem.setUpdatedAt(new Date());

        // For deposit orders the summary kept in the order's extra JSON is rebuilt from the
        // remaining active items.
        if (order.isDeposit()) {
            //Update deposit summary
            if (order.getActiveOrderItemList().size() <= 0) {
                // With no active items left the order is taken off deposit and no summary is
                // written.
                setIsDeposit(realm, order, false);
            } else {
                // The beginning balance is read from deposit_summary, which may be a JSON string
                // holding an object or an inline object.
                JsonObject jsonObject = getJsonExtra(order);
                int beginning = 0;
                if (jsonObject.has("deposit_summary")) {
                    // In string form the text is parsed again; blank text, a parse failure or a
                    // missing key leaves beginning at 0.
                    if (jsonObject.get("deposit_summary") instanceof JsonPrimitive) {
                        String depositSummaryString = jsonObject.get("deposit_summary").getAsString();
                        if (depositSummaryString != null && depositSummaryString.length() > 0) {
                            // The catch covers JSON that is malformed or not an object, so a bad
                            // summary falls back to 0 rather than failing the void.
                            try {
                                JsonObject summaryJsonObject = (JsonObject) new JsonParser().parse(depositSummaryString);
                                beginning = summaryJsonObject.has("beginning") ? summaryJsonObject.get("beginning").getAsInt() : 0;
                            } catch (Exception e) {
                                beginning = 0;
                            }
                        }
                    } else if (jsonObject.get("deposit_summary") instanceof JsonObject) {
                        // In object form a missing beginning key gives 0, with no exception
                        // handling on this path.
                        JsonObject depositSummaryJsonObject = jsonObject.get("deposit_summary").getAsJsonObject();
                        beginning = depositSummaryJsonObject.has("beginning") ?
                                depositSummaryJsonObject.get("beginning").getAsInt() : 0;
                    }
                }

                // earned is summed from each active item's own extra JSON, read as an int; each
                // item's extra is expected to carry earned_amount.
                int earned = 0;
                RealmList<SalesOrderItem> orderItems = order.getActiveOrderItemList();
                for (int i = 0; i < orderItems.size(); i++) {
                    SalesOrderItem relOrderItem = orderItems.get(i);
                    // This parse has no fallback, unlike the summary parse above.
                    JsonObject itemJsonObject = (JsonObject) new JsonParser().parse(relOrderItem.getExtra());
                    earned = earned + itemJsonObject.get("earned_amount").getAsInt();
                }

                // The total is beginning plus earned: 50 beginning with items earning 20 and 30
                // gives 100.
                int total = beginning + earned;

                DepositSummary depositSummary = new DepositSummary(beginning, earned, total);
                jsonObject = setDepositSummary(order, depositSummary);
                order.setExtra(jsonObject.toString());
            }
        }

        // Discounts are reset first, then customer price and item voucher are applied again.
        order = RecalculateItemDiscountVoucher(realm, store, RecalculateCustomerPrice(realm, ResetDiscount(order)));
        order = RecalculateItemPromoPrice(realm, store, order);
        // Promos are recalculated only when productComboId is zero or more; other items skip that
        // step.
        if (orderItem.getProductComboId() >= 0)
            order = RecalculatePromos(realm, store, order);
        order = RecalculateSalesOrder(realm, store, order);
        order.setUpdatedAt(new Date());
        // Records the acting user against the changed item before commit.
        order.setModifiedBy(orderItem, user);
        realm.commitTransaction();
        return order;
    }

    /**
     * Writes a SEND_TO_KITCHEN log with total quantity, currency, total amount and paid status;
     * the order itself is not changed.
     */
    public static SalesOrder sendKitchenLog(Realm realm, Context context, User user, SalesOrder order) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        // The paid or unpaid label comes from string resources, so the log text follows the device
        // language.
        String paidStatus = context.getString(R.string.unpaid);
        if (order.isPaid()) {
            paidStatus = context.getString(R.string.paid);
        }

        Number totalQty = 0;
        // Realm's sum("qty") aggregation needs a managed list, so an unmanaged order is summed by
        // hand and only positive quantities are counted.
        if (order.isManaged()) {
            totalQty = order.getActiveOrderItems().sum("qty");
        } else {
            for (SalesOrderItem salesOrderItem : order.getActiveOrderItemList()) {
                if (salesOrderItem.getQty() > 0) {
                    totalQty = totalQty.doubleValue() + salesOrderItem.getQty();
                }
            }
        }

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        // The name comes from getDefaultName, whereas the split and void logs use getName.
        transLog.setActionByName(user.getDefaultName(user));
        transLog.setActionType(TransLogActionType.SEND_TO_KITCHEN.name());
        // The format string is the send_to_kitchen_log resource, taking quantity, currency symbol,
        // amount and paid label in that order.
        transLog.setAction(String.format(context.getString(R.string.send_to_kitchen_log), numberFormat.format(totalQty),
                order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount()), paidStatus));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * Writes a PRINT_CHECK log of quantity, currency and total with the order as extended info; it
     * has no unmanaged branch, so the order is expected to be managed.
     */
    public static SalesOrder printCheckLog(Realm realm, Context context, User user, SalesOrder order) {
        realm.beginTransaction();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getDefaultName(user));
        transLog.setActionType(TransLogActionType.PRINT_CHECK.name());
        // The print_check_log resource takes quantity, currency symbol and amount, with no paid
        // label.
        transLog.setAction(String.format(context.getString(R.string.print_check_log), numberFormat.format(order.getActiveOrderItems().sum("qty")),
                order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount())));
        transLog.setReason("");
        // Here the order is the extended info, unlike voidOrderItem, which passes the item.
        TransLog.setExtendLogInfo(transLog, order, null, null);

        realm.commitTransaction();
        return order;
    }

    /**
     * Replaces the product in one combo slot with productComboItem, reprices the combo item from
     * the combo's sell price plus every slot's extra, and recalculates the order.
     */
    public static SalesOrder updateOrderItemComboItem(Realm realm, Store store, User user, String orderNo,
                                                      SalesOrder order, SalesOrderItem orderItem,
                                                      int currentComboItemIdx, ProductComboItem productComboItem) {
        // A missing order is created and committed in a separate transaction, so it persists even
        // if the index check below returns early.
        if (order == null) {
            realm.beginTransaction();
            order = createSalesOrder(realm, store, user, orderNo);
            realm.commitTransaction();
        }

        // Out-of-range slots return the order unchanged: with 3 slots, index 3 fails because 3 <
        // 4.
        if (orderItem.getOrderItemProducts().size() < currentComboItemIdx + 1) {
            return order;
        }

        realm.beginTransaction();

        // The slot's extra charge is set through the product's own setter before all slots are
        // summed.
        double additionalPrice = productComboItem.getAdditionalPrice();

        SalesOrderItemProduct orderItemProduct = orderItem.getOrderItemProducts().get(currentComboItemIdx);
        orderItemProduct.setProductGroupId(productComboItem.getProductGroupId());
        orderItemProduct.setProductId(productComboItem.getProductId());
        orderItemProduct.setProductVariantId(productComboItem.getProductVariantId());
        orderItemProduct.setItemName(productComboItem.getProductName());
        orderItemProduct.setItemVariantName(productComboItem.getProductVariantName());
        orderItemProduct.setQty(productComboItem.getQty());
        orderItemProduct.setItemPhotoUrl(productComboItem.getPhotoUrl());
        orderItemProduct.setAdditionalPrice(orderItemProduct,additionalPrice);

        double additionalPriceTotal = 0;

        // The sum covers every slot, including the one just changed.
        if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
            for (SalesOrderItemProduct tmpOrderItemProduct : orderItem.getOrderItemProducts()) {
                additionalPriceTotal += tmpOrderItemProduct.getAdditionalPrice(tmpOrderItemProduct);
            }
        }

        // Price is the combo sell price plus all slot extras: 25000 with extras 0, 5000 and 3000
        // gives 33000.
        orderItem.setPrice(getProductCombo(realm, orderItem.getProductComboId()).getSellPrice() + additionalPriceTotal);

        // Only a rate discount is rescaled to the new price; a fixed discount amount is kept as it
        // is.
        if (orderItem.getDiscountRate() > 0) {
            orderItem.setDiscountAmount(orderItem.getDiscountRate() *
                    (orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice())));
        }

        orderItem.setAmount((orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()))
                - orderItem.getDiscountAmount());

        // Unlike voidOrderItem, customer price, item promo price and promos are not rerun here.
        order = ResetDiscount(order); //Biar diskon ke-reset
        order = RecalculateItemDiscountVoucher(realm, store, order);
        order = RecalculateSalesOrder(realm, store, order);
        order.setModifiedBy(orderItem, user);
        order.setUpdatedAt(new Date());
        realm.commitTransaction();
        return order;
    }

    /**
     * Single add-on convenience: wraps addOn in a one-element list and delegates to the list
     * overload, which handles the transaction.
     */
    public static SalesOrder addOrUpdateOrderItemAddOns(Realm realm, Store store, User user, String orderNo,
                                                        SalesOrder order, SalesOrderItem orderItem, AddOn addOn) {
        List<AddOn> addOns = new ArrayList<>();
        addOns.add(addOn);
        return addOrUpdateOrderItemAddOns(realm, store, user, orderNo, order, orderItem, addOns);
    }

    /*
     * Changes point-of-sale sales orders stored in Realm. Each public method opens a write
     * transaction, creates the order through createSalesOrder when the caller passed null, applies one
     * change (add-ons, customer, served-by, table, service mode, points redemption or saving), then
     * commits. Most changes that affect money then run the same chain in a fixed order: ResetDiscount,
     * RecalculateCustomerPrice, RecalculateItemDiscountVoucher, RecalculateItemPromoPrice,
     * RecalculatePromos and RecalculateSalesOrder. The order is reassigned from each call in that
     * chain. Item amounts are kept as qty × (price + add-on price) − discount, and add-on quantities
     * are stored in a JSON extra string on each add-on row.
     */
    /*
     * Holds no state. Every method takes the Realm and the objects to change, and returns the order
     * that callers should use from then on, because a null or unmanaged order passed in is replaced by
     * a managed one.
     */

    /**
     * Applies the checked add-ons from the picker list to one item. If the item has no add-ons
     * yet, every checked entry becomes a new row. Otherwise, entries marked added raise the
     * quantity of the row with the same add-on id, and entries that are checked, not added and new
     * are appended. The item amount is refreshed after each change, then the full chain runs.
     */
    public static SalesOrder addOrUpdateOrderItemAddOns(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, SalesOrderItem salesOrderItem, List<AddOn> addOnList) {
        // Every Realm write below must happen inside this transaction. Realm does not allow nested
        // transactions, so callers must not already hold one open.
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        // A missing or empty id means the item was built in memory and is not yet in Realm, so it
        // gets a random UUID as its key.
        if (salesOrderItem.getId() == null || salesOrderItem.getId().length() == 0) {
            salesOrderItem.setId(UUID.randomUUID().toString());
            // copyToRealm returns a managed copy. The variable is reassigned so the add-on list
            // and amount updates below act on the stored object, not on the unmanaged one.
            salesOrderItem = realm.copyToRealm(salesOrderItem);
            salesOrder.getOrderItems().add(salesOrderItem);
        }
        if (salesOrderItem.getOrderItemAddOns().size() <= 0) {
            for (AddOn addOn : addOnList) {
                if (addOn.isChecked()) {
                    SalesOrderItemAddOn addOnItem = realm.createObject(SalesOrderItemAddOn.class, UUID.randomUUID().toString());
                    addOnItem.setStoreId(salesOrder.getStoreId());
                    addOnItem.setProductAddOnId(addOn.getId());
                    addOnItem.setProductId(addOn.getProductId());
                    addOnItem.setName(addOn.getName());
                    addOnItem.setPrice(addOn.getPrice());
                    // Each new row starts with qty 1 in its JSON extra and records the order-item
                    // product it belongs to.
                    JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(addOnItem);
                    jsadp.addProperty("qty", 1);
                    jsadp.addProperty("sales_order_item_product",addOn.getSalesOrderItemProduct());
                    jsadp.addProperty("sales_order_item_product_name",addOn.getSalesOrderItemProductName());
                    addOnItem.setExtra(jsadp.toString());
                    salesOrderItem.getOrderItemAddOns().add(addOnItem);
                    salesOrderItem.calculateAddOnPrice();
                    // Example: qty 2, price 10000, add-on price 3000 and discount 1000 give 2 ×
                    // 13000 − 1000 = 25000.
                    salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
                }
            }
        } else {
            // The inner loop checks every picker entry against each existing row, so one call can
            // both raise quantities and append new rows.
            for (int i = 0; i<salesOrderItem.getOrderItemAddOns().size(); i++) {
                SalesOrderItemAddOn checkAddOnItem = salesOrderItem.getOrderItemAddOns().get(i);
                for (AddOn addOn : addOnList) {
                    if (addOn.isChecked() && addOn.isAdded()) {
                        if (checkAddOnItem.getProductAddOnId() == addOn.getId()) {
                            JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(checkAddOnItem);
                            // A row without qty in its extra counts as 1, so its first increment
                            // yields 2. A row holding 2 becomes 3.
                            int qty = 1;
                            if (jsadp.has("qty") && !jsadp.get("qty").isJsonNull()) {
                                qty = jsadp.get("qty").getAsInt();
                            }
                            jsadp.addProperty("qty", qty + 1);
                            jsadp.addProperty("sales_order_item_product",addOn.getSalesOrderItemProduct());
                            jsadp.addProperty("sales_order_item_product_name",addOn.getSalesOrderItemProductName());
                            checkAddOnItem.setExtra(jsadp.toString());
                            salesOrderItem.calculateAddOnPrice();
                            salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
                        }
                    } else if (addOn.isChecked() && !addOn.isAdded() && addOn.isNew()) {
                        SalesOrderItemAddOn addOnItem = realm.createObject(SalesOrderItemAddOn.class, UUID.randomUUID().toString());
                        addOnItem.setStoreId(salesOrder.getStoreId());
                        addOnItem.setProductAddOnId(addOn.getId());
                        addOnItem.setProductId(addOn.getProductId());
                        addOnItem.setName(addOn.getName());
                        addOnItem.setPrice(addOn.getPrice());
                        JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(addOnItem);
                        jsadp.addProperty("qty", 1);
                        jsadp.addProperty("sales_order_item_product",addOn.getSalesOrderItemProduct());
                        jsadp.addProperty("sales_order_item_product_name",addOn.getSalesOrderItemProductName());
                        addOnItem.setExtra(jsadp.toString());
                        salesOrderItem.getOrderItemAddOns().add(addOnItem);
                        salesOrderItem.calculateAddOnPrice();
                        salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
                        // Clearing the new flag stops this entry from being appended again when
                        // the outer loop reaches the next existing row.
                        addOn.setNew(false);
                    }
                }
            }
        }
        // The chain runs in this order, and each step receives the order as returned by the step
        // before it.
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets each add-on row of one item to the quantity shown in the adapter list, matching rows by
     * id string. Rows with no adapter entry keep their quantity. The item amount is refreshed
     * after each match, then the full chain runs.
     */
    public static SalesOrder reduceAndPlusQtyAddOns(Realm realm, Store store, SalesOrder order, SalesOrderItem oi, ArrayList<SalesOrderItemAddOnAdp> soiads) {
        realm.beginTransaction();
        for (int m = 0; m < oi.getOrderItemAddOns().size(); m++) {
            SalesOrderItemAddOn checkAddOnItem = oi.getOrderItemAddOns().get(m);
            for (SalesOrderItemAddOnAdp soiad : soiads) {
                if (soiad.getId().equals(checkAddOnItem.getId())) {
                    JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(checkAddOnItem);
                    // The quantity is written as a Double, so the JSON holds a decimal such as
                    // 2.0. The increment path in addOrUpdateOrderItemAddOns reads it back with
                    // getAsInt.
                    jsadp.addProperty("qty", Double.valueOf(soiad.getQty()));
                    checkAddOnItem.setExtra(jsadp.toString());
                    oi.calculateAddOnPrice();
                    oi.setAmount((oi.getQty() * (oi.getPrice() + oi.getAddOnPrice())) - oi.getDiscountAmount());
                }
            }
        }
        order = ResetDiscount(order);
        order = RecalculateCustomerPrice(realm, order);
        order = RecalculateItemDiscountVoucher(realm, store, order);
        order = RecalculateItemPromoPrice(realm, store, order);
        order = RecalculatePromos(realm, store, order);
        order = RecalculateSalesOrder(realm, store, order);
        order.setUpdatedAt(new Date());
        realm.commitTransaction();
        return order;
    }

    /**
     * Appends every add-on in the array to the item without checked or quantity handling, so an
     * add-on already on the item gets another row. The chain here leaves out
     * RecalculateItemDiscountVoucher.
     */
    public static SalesOrder addOrderItemAddOns(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, SalesOrderItem salesOrderItem, ProductAddOn[] addOnList) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        if (salesOrderItem.getId() == null || salesOrderItem.getId().length() == 0) {
            salesOrderItem.setId(UUID.randomUUID().toString());
            salesOrderItem = realm.copyToRealm(salesOrderItem);
            salesOrder.getOrderItems().add(salesOrderItem);
        }
        for (ProductAddOn addOn : addOnList) {
            // Rows created here get no qty in their extra, so the increment path treats them as
            // quantity 1.
            SalesOrderItemAddOn addOnItem = realm.createObject(SalesOrderItemAddOn.class, UUID.randomUUID().toString());
            addOnItem.setStoreId(salesOrder.getStoreId());
            addOnItem.setProductAddOnId(addOn.getId());
            addOnItem.setProductId(addOn.getProductId());
            addOnItem.setName(addOn.getName());
            addOnItem.setPrice(addOn.getPrice());
            salesOrderItem.getOrderItemAddOns().add(addOnItem);
            salesOrderItem.calculateAddOnPrice();
            salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
        }
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Deletes one add-on row and records the void in a TransLog. salesOrder must be non-null,
     * because its store id, id and order number fill the log before anything else runs.
     */
    public static SalesOrder removeOrderItemAddOn(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, SalesOrderItem salesOrderItem, SalesOrderItemAddOn orderItemAddOn) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // The log is filled before the deletion because its action text reads the add-on's price
        // and name. Realm objects cannot be read once they are deleted.
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(salesOrder.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(salesOrder.getId());
        transLog.setObjectRef(salesOrder.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        // The action type is stored by enum name, so renaming a TransLogActionType constant
        // changes the text written to new logs.
        transLog.setActionType(TransLogActionType.VOID_ADDON.name());
        // The price is formatted with the device locale's grouping, for example "15,000 -> Cheese"
        // in an English locale.
        transLog.setAction(String.format("%s -> %s", nf.format(orderItemAddOn.getPrice()), orderItemAddOn.getName()));
        transLog.setReason("");

        orderItemAddOn.deleteFromRealm();
        // This is recomputed after the delete so the add-on total no longer includes the removed
        // row's price.
        salesOrderItem.calculateAddOnPrice();
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets the order's customer and copies the customer type. When the customer has no type, it
     * falls back to type id 0 named Guest. Beginning points are reset to 0, so points for the new
     * customer must be set again through updateCustomerPoints.
     */
    public static SalesOrder setCustomer(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, Customer customer) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        salesOrder.setCustomerId(customer.getId());
        salesOrder.setCustomerName(customer.getName());
        salesOrder.setCustomerCode(customer.getCode());
        // ct stays true only when the type id is unchanged. An order on type 3 given another
        // type-3 customer keeps true. A guest order (0) given a type-3 customer turns it false. ct
        // is passed to the three-argument RecalculateCustomerPrice.
        boolean ct = true;
        if (customer.getCustomerType() != null) {
            if (customer.getCustomerType().getId() != salesOrder.getCustomerTypeId()) {
                ct = false;
            }
            salesOrder.setCustomerTypeId(customer.getCustomerType().getId());
            salesOrder.setCustomerTypeName(customer.getCustomerType().getName());
        } else {
            if (salesOrder.getCustomerTypeId() != 0) {
                ct = false;
            }
            salesOrder.setCustomerTypeId(0);
            salesOrder.setCustomerTypeName("Guest");
        }

        salesOrder.setBeginningPoints(0);

        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder, ct);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records who served the order. Totals are not recalculated because no price, rate or discount
     * changes.
     */
    public static SalesOrder setServedBy(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, ServedByDTO servedBy) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        salesOrder.setServeById(servedBy.getId());
        salesOrder.setServeByName(servedBy.getName());
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Only the final RecalculateSalesOrder step runs, so item prices, discounts and promos stay as
     * they were. The order must already exist.
     */
    public static SalesOrder updateCustomerPoints(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, double customerPoints) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        salesOrder.setBeginningPoints(customerPoints);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Adds the reward product of a redemption option as a new item and records the points and
     * amount redeemed. The order must already exist, and product must have a product group.
     */
    public static SalesOrder updateRedeemPointsWithProduct(Realm realm, Store store, SalesOrder salesOrder, RedeemOptionDTO ro, Product product, ProductVariant productVariant) {
        realm.beginTransaction();
        SalesOrderItem item = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());
        // The negated option id marks the item as a redemption; for example, option 5 gives -5.
        // removeRedeemPoints and saveSalesOrderFromLocal look for a negative value together with
        // the REDEEMED note.
        item.setProductComboId(ro.getId() * -1L);
        item.setStoreId(salesOrder.getStoreId());
        item.setProductId(product.getId());
        item.setProductGroupId(product.getProductGroup().getId());
        item.setItemName(product.getName());
        item.setItemPhotoUrl(product.getPhotoUrl());
        item.setPrice(product.getSellPrice());
        item.setWeight(product.getWeight());
        item.setCreatedAt(new Date());
        item.setQty(ro.getQty());
        // A variant overrides the product's price and weight. It also overrides the photo, but
        // only when the variant's photo URL is non-empty.
        if (productVariant != null) {
            item.setProductVariantId(productVariant.getId());
            item.setItemVariantName(productVariant.getName());
            item.setPrice(productVariant.getSellPrice());
            item.setWeight(getVariantWeight(productVariant, product.getWeight()));
            if (productVariant.getPhotoUrl() != null && productVariant.getPhotoUrl().length() > 0) {
                item.setItemPhotoUrl(productVariant.getPhotoUrl());
            }
        }
        item.setAmount((item.getQty() * (item.getPrice() + item.getAddOnPrice())) - item.getDiscountAmount());
        item.setTotalWeight(item.getQty() * item.getWeight());
        item.setNotes("REDEEMED", false);

        salesOrder.getOrderItems().add(item);
        salesOrder.setRedeemedPoints(ro.getRedeemPoints());
        // The redeemed amount is taken from the new item's amount, which is the reward price times
        // the option quantity minus any item discount.
        salesOrder.setRedeemedAmount(item.getAmount());
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Stores the points and amount given by the caller without adding an item. Only the final
     * recalculation step runs.
     */
    public static SalesOrder updateRedeemPoints(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, double redeemPoints, double redeemAmount) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        salesOrder.setRedeemedPoints(redeemPoints);
        salesOrder.setRedeemedAmount(redeemAmount);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Marks every active redemption item (negative combo id plus REDEEMED note) as deleted and
     * zeroes the points and amount. The rows stay in Realm with the deleted flag set.
     */
    public static SalesOrder removeRedeemPoints(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder) {
        realm.beginTransaction();
        for (SalesOrderItem so : salesOrder.getActiveOrderItems()) {
            if (so.getProductComboId() < 0 && so.getNotes() != null && so.getNotes().equals("REDEEMED")) {
                so.setDeleted(true);
                so.setUpdatedAt(new Date());
            }
        }
        salesOrder.setRedeemedPoints(0);
        salesOrder.setRedeemedAmount(0);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets the table and guest count. When the order had no table before, it may also reset the
     * creation time, as described below.
     */
    public static SalesOrder setTableNo(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, String tableNo, int totalGuest) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        Date now = new Date();
        // when a table is first assigned and a [T00] printer is active, the order time restarts
        if (tableNo != null && tableNo.length() > 0
                && (salesOrder.getTableNo() == null || salesOrder.getTableNo().length() <= 0)) {
            // A null result is handled and means no table printer was found.
            RealmResults<Printer> activePrinters = getActivePrinters(realm, store.getId());
            boolean hasTablePrinter = false;
            if (activePrinters != null) {
                for (Printer printer : activePrinters) {
                    if (printer.getName().contains("[T00]")) {
                        hasTablePrinter = true;
                        break;
                    }
                }
            }
            if (hasTablePrinter) {
                salesOrder.setCreatedAt(now);
            }
        }
        // The table is assigned after the check because the check reads the previous table number
        // to detect a first assignment.
        salesOrder.setTableNo(tableNo);
        salesOrder.setTotalGuest(totalGuest);
        salesOrder.setUpdatedAt(now);
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Changes only the table number. Unlike setTableNo, it neither creates an order nor touches
     * the guest count or creation time.
     */
    public static SalesOrder updateTableNo(Realm realm, SalesOrder salesOrder, String tableNo) {
        realm.beginTransaction();
        salesOrder.setTableNo(tableNo);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets the service mode remark, adjusts the service charge and tax rates from store settings,
     * then runs the full chain. remark must not be null, because equals is called on it.
     */
    public static SalesOrder setInAway(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, String remark) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        salesOrder.setRemark(remark);
        // For DINE-IN the service charge always follows the store. The tax rate is set only when
        // prices do not already include tax; otherwise the order keeps its current tax rate.
        if (remark.equals("DINE-IN")) {
            salesOrder.setServiceChargeRate(store.getServiceChargeRate());
            if (!store.isPriceTaxIncluded()) {
                salesOrder.setTaxRate(store.getTaxRate());
            }
        } else if (remark.equals("TAKE-AWAY") && store.isTakeAwayNoServiceCharge()) {
            salesOrder.setServiceChargeRate(0);
        }
        // This is checked apart from the service-charge branch, so TAKE-AWAY can drop tax while
        // keeping the service charge, or the reverse.
        if (remark.equals("TAKE-AWAY") && store.isTakeAwayNoTax()) {
            salesOrder.setTaxRate(0);
        }
        // For the delivery-channel remarks both rates are set explicitly either way, so a rate
        // left from an earlier mode never carries over.
        if (remark.equals("DELIVERY") || remark.equals("GOFOOD") || remark.equals("GRABFOOD") || remark.equals("SHOPEEFOOD")
                || remark.equals("TRAVELOKA-EATS") || remark.equals("MAXIMFOOD")) {
            if (store.isFoodDeliverWithServiceCharge()) {
                salesOrder.setServiceChargeRate(store.getServiceChargeRate());
            } else {
                salesOrder.setServiceChargeRate(0);
            }
            if (store.isFoodDeliverWithTax() && !store.isPriceTaxIncluded()) {
                salesOrder.setTaxRate(store.getTaxRate());
            } else {
                salesOrder.setTaxRate(0);
            }
        }
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Runs the chain without ResetDiscount first, so discounts already on the order stay while
     * prices and promos are recomputed.
     */
    public static SalesOrder saveSalesOrder(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder) {
        realm.beginTransaction();
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Writes an order held outside Realm back into it and rebuilds its rates from the store and
     * the remark. It sets status D with a posted time and removes redemption items unless both
     * points and amount are set. It then recomputes and returns the order read back by id.
     */
    public static SalesOrder saveSalesOrderFromLocal(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder) {
        realm.beginTransaction();
        // copyToRealmOrUpdate merges by primary key, so an existing order with the same id is
        // overwritten rather than duplicated. All later changes go to the returned managed object.
        SalesOrder localOrder = realm.copyToRealmOrUpdate(salesOrder);
        String remark = localOrder.getRemark();
        // Rates start from the store defaults, not from the incoming order's values, and the
        // remark rules from setInAway are then applied over them. Unlike setInAway, the store tax
        // rate is applied here for any remark when prices exclude tax.
        localOrder.setServiceChargeRate(store.getServiceChargeRate());
        if (remark != null && remark.equals("TAKE-AWAY") && store.isTakeAwayNoServiceCharge()) {
            localOrder.setServiceChargeRate(0);
        }
        if (!store.isPriceTaxIncluded()) {
            localOrder.setTaxRate(store.getTaxRate());
        }
        if (remark != null && remark.equals("TAKE-AWAY") && store.isTakeAwayNoTax()) {
            localOrder.setTaxRate(0);
        }
        if (remark != null && (remark.equals("DELIVERY") || remark.equals("GOFOOD") || remark.equals("GRABFOOD")
                || remark.equals("SHOPEEFOOD") || remark.equals("TRAVELOKA-EATS") || remark.equals("MAXIMFOOD"))) {
            if (store.isFoodDeliverWithServiceCharge()) {
                localOrder.setServiceChargeRate(store.getServiceChargeRate());
            } else {
                localOrder.setServiceChargeRate(0);
            }
            if (store.isFoodDeliverWithTax() && !store.isPriceTaxIncluded()) {
                localOrder.setTaxRate(store.getTaxRate());
            } else {
                localOrder.setTaxRate(0);
            }
        }
        localOrder.setStatus("D");
        localOrder.setPostedAt(new Date());
        // drop redeemed items once the redemption is no longer complete
        if (localOrder.getRedeemedPoints() == 0 || localOrder.getRedeemedAmount() == 0) {
            // Example: 100 redeemed points with a redeemed amount of 0 still removes the
            // redemption items.
            for (SalesOrderItem so : localOrder.getActiveOrderItems()) {
                if (so.getProductComboId() < 0 && so.getNotes() != null && so.getNotes().equals("REDEEMED")) {
                    so.setDeleted(true);
                    so.setUpdatedAt(new Date());
                }
            }
        }
        localOrder = RecalculateCustomerPrice(realm, localOrder);
        localOrder = RecalculateItemDiscountVoucher(realm, store, localOrder);
        localOrder = RecalculateItemPromoPrice(realm, store, localOrder);
        localOrder = RecalculatePromos(realm, store, localOrder);
        localOrder = RecalculateSalesOrder(realm, store, localOrder);
        localOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        // The order is read back by id after the commit rather than returned through the local
        // reference.
        return getSalesOrderById(realm, localOrder.getId());
    }

    /*
     * Merges orders from self-order, kiosk and online channels into the local Realm store, either
     * updating an existing order or saving a new one. Each public method opens its own Realm write
     * transaction, so it must be called outside an open one. Inside the transaction it copies or
     * updates the order, rewrites notes, status, rates and the JSON "extra" string, usually calls
     * RecalculateSalesOrder, and commits. It then re-reads the stored order by id for the caller.
     * Orders whose remark contains "QPON" carry a "qpon" object inside extra, and that object drives
     * early returns, discount fields and coupon amounts.
     */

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

        realm.commitTransaction();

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

    /*
     * Performs the edits a point-of-sale screen makes to sales orders stored in Realm. These edits are
     * merging orders, writing collection and shipping details, setting order-level and item-level
     * discounts and vouchers, turning tax and service charge on or off, and deducting material stock.
     * Most methods open their own Realm write transaction, change the managed SalesOrder, run it back
     * through the Recalculate helpers, stamp updatedAt, append a TransLog audit row and commit.
     * Callers therefore must not already be inside a transaction on that Realm. The online collection
     * update and the stock deduction leave transaction handling to the caller. Extra per-order and
     * per-item data is kept as a JSON string in the extra field and rewritten through Gson.
     */

    /**
     * Merges several orders into orders[0] inside one transaction. The array must hold at least
     * one order. The base order keeps its own items, and every other order contributes deep copies
     * of its active items while the source order is marked "Y" and logged as VOID_ORDER.
     * Afterwards the base order's tax and service charge are reset from store settings and the
     * whole price chain is rerun. The merged, committed base order is returned.
     */
    public static SalesOrder combineOrders(Realm realm, Store store, User user, String assignedTo, SalesOrder[] orders, String reason) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        realm.beginTransaction();

        // Items already on the base order are never copied; the loop starts at index 1.
        SalesOrder newOrder = orders[0]; // Base order
        // Go through other than base order to combine
        for (int i=1;i<orders.length;i++) {
            SalesOrder order = orders[i];

            for (SalesOrderItem item : order.getActiveOrderItems()) {

                // Copy SalesOrderItem, so it remains untouched
                SalesOrderItem new_item = realm.copyFromRealm(item);
                // copyFromRealm gives a detached copy that still carries the source id, so a fresh
                // UUID keeps the copy from colliding with the original item's primary key once it
                // is added back into the Realm.
                new_item.setId(UUID.randomUUID().toString());

                // Clear OrderItemProducts, because it also from the old item
                new_item.getOrderItemProducts().clear();

                // Clear OrderItemAddOns, because it also from the old item
                new_item.getOrderItemAddOns().clear();

                // Copy orderItemProducts from the old order_item to new_item
                for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                    // Child rows get new ids for the same reason as the item. They are re-added
                    // one by one because the cleared lists on the detached copy no longer hold
                    // them.
                    SalesOrderItemProduct new_product = realm.copyFromRealm(product);
                    new_product.setId(UUID.randomUUID().toString());

                    new_item.getOrderItemProducts().add(new_product);
                }

                // Copy orderItemAddOns from the old order_item to new_item
                for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                    SalesOrderItemAddOn new_addon = realm.copyFromRealm(addOn);
                    new_addon.setId(UUID.randomUUID().toString());

                    new_item.getOrderItemAddOns().add(new_addon);
                }

                // Add new_item to the new order
                newOrder.getOrderItems().add(new_item);
            }

            // Mark old order as voided
            order.setStatus("Y");
            // The void reason given by the caller is written into the old order's notes and also
            // into the audit row below.
            order.setNotes(reason);
            order.setUpdatedAt(new Date());

            // One VOID_ORDER log row is written per absorbed order, and none for the base order.
            TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
            transLog.setStoreId(order.getStoreId());
            transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
            transLog.setObjectId(order.getId());
            transLog.setObjectRef(order.getOrderNo());
            transLog.setActionById(user.getId());
            transLog.setActionByName(user.getName());
            transLog.setActionType(TransLogActionType.VOID_ORDER.name());
            // Records the voided order's total and active quantity. With a total of 150000 and 3
            // units in an English locale, the text reads "150,000 -> 3 items".
            transLog.setAction(String.format("%s -> %s items", nf.format(order.getTotalAmount()), nf.format(order.getActiveOrderItems().sum("qty"))));
            transLog.setReason(reason);
        }

        // Recalculate newOrder to ensure all things are correct
        newOrder.setStatus("D");
        // Apply service charge
        newOrder.setServiceChargeRate(store.getServiceChargeRate());
        // Remove service charge if applicable
        if (newOrder.getRemark() != null
                && newOrder.getRemark().equals("TAKE-AWAY")) {
            // Service charge is first taken from the store and then zeroed only when the order is
            // a take-away and the store exempts take-away from service charge.
            if (store.isTakeAwayNoServiceCharge()) {
                newOrder.setServiceChargeRate(0);
            }
        }
        // Apply tax if price is tax excluded
        if (!store.isPriceTaxIncluded()) {
            // When store prices already include tax, the base order's existing tax rate is left as
            // it was rather than reset.
            newOrder.setTaxRate(store.getTaxRate());
        }
        // Remove tax if applicable
        if (newOrder.getRemark() != null
                && newOrder.getRemark().equals("TAKE-AWAY")) {
            // The take-away tax exemption runs after the store rate is applied, so it wins over
            // it.
            if (store.isTakeAwayNoTax()) {
                newOrder.setTaxRate(0);
            }
        }
        // Recalculate order amount, discount, promo, service charge, tax, etc.
        newOrder = RecalculateSalesOrder(realm,store,RecalculatePromos(realm,store,
                RecalculateItemPromoPrice(realm,store,RecalculateItemDiscountVoucher(realm,store,RecalculateCustomerPrice(realm,ResetDiscount(newOrder))))));
        newOrder.setUpdatedAt(new Date());

        realm.commitTransaction();

        return newOrder;
    }

    /**
     * Rewrites the "collection_info" object inside the order's extra JSON within its own
     * transaction. All other keys in extra are preserved, and the old collection_info is replaced
     * as a whole rather than merged.
     */
    public static SalesOrder updateCollectionInfo(Realm realm, SalesOrder order, String receivedFrom, Date date_received, Date date_completed, String collectedBy, Date date_collected, String notes, String collection_status_id, String collection_status_name) {
        realm.beginTransaction();

        // Dates are stored as local-time text in the pattern "yyyy-MM-dd HH:mm:ss", for example
        // "2024-01-31 14:05:00", using the device locale.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

        JsonObject jsonExtra = new JsonObject();
        if (order.getExtra() != null && order.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                // If extra cannot be parsed, or is not a JSON object, the exception is swallowed
                // and jsonExtra stays empty. The stored extra then ends up holding only
                // collection_info.
                jsonExtra = (JsonObject) parser.parse(order.getExtra());
            } catch (Exception ignored) {}
        }
        jsonExtra.remove("collection_info");

        JsonObject jsonCollInfo = new JsonObject();
        // A null argument leaves its key out entirely instead of writing a JSON null. An order
        // with every argument null gets "collection_info":{}.
        if (receivedFrom != null) {
            jsonCollInfo.addProperty("received_from", receivedFrom);
        }
        if (date_received != null) {
            jsonCollInfo.addProperty("received_date", df.format(date_received));
        }
        if (date_completed != null) {
            jsonCollInfo.addProperty("completed_date", df.format(date_completed));
        }
        if (collectedBy != null) {
            jsonCollInfo.addProperty("collected_by", collectedBy);
        }
        if (date_collected != null) {
            jsonCollInfo.addProperty("collected_date", df.format(date_collected));
        }
        if (notes != null) {
            jsonCollInfo.addProperty("notes", notes);
        }
        if (collection_status_id != null) {
            jsonCollInfo.addProperty("collection_status_id", collection_status_id);
        }
        if (collection_status_name != null) {
            jsonCollInfo.addProperty("collection_status_name", collection_status_name);
        }

        jsonExtra.add("collection_info", jsonCollInfo);

        order.setExtra(jsonExtra.toString());

        realm.commitTransaction();

        return order;
    }

    /**
     * Same JSON rewrite as updateCollectionInfo but without a Realm transaction. It fits an order
     * object not managed by Realm, or a caller that already holds a write transaction, since Realm
     * rejects writes to managed objects outside one.
     */
    public static SalesOrder updateCollectionInfoOnline(SalesOrder order, String receivedFrom, Date date_received, Date date_completed, String collectedBy, Date date_collected, String notes, String collection_status_id, String collection_status_name) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());

        JsonObject jsonExtra = new JsonObject();
        if (order.getExtra() != null && order.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jsonExtra = (JsonObject) parser.parse(order.getExtra());
            } catch (Exception ignored) {}
        }
        // Removing the key first means no earlier collection fields survive, even those the caller
        // passes as null this time.
        jsonExtra.remove("collection_info");

        JsonObject jsonCollInfo = new JsonObject();
        if (receivedFrom != null) {
            jsonCollInfo.addProperty("received_from", receivedFrom);
        }
        if (date_received != null) {
            jsonCollInfo.addProperty("received_date", df.format(date_received));
        }
        if (date_completed != null) {
            jsonCollInfo.addProperty("completed_date", df.format(date_completed));
        }
        if (collectedBy != null) {
            jsonCollInfo.addProperty("collected_by", collectedBy);
        }
        if (date_collected != null) {
            jsonCollInfo.addProperty("collected_date", df.format(date_collected));
        }
        if (notes != null) {
            jsonCollInfo.addProperty("notes", notes);
        }
        if (collection_status_id != null) {
            jsonCollInfo.addProperty("collection_status_id", collection_status_id);
        }
        if (collection_status_name != null) {
            jsonCollInfo.addProperty("collection_status_name", collection_status_name);
        }

        jsonExtra.add("collection_info", jsonCollInfo);

        order.setExtra(jsonExtra.toString());

        return order;
    }

    /**
     * Creates the order if none is given, then overwrites every shipping and dropship field with
     * the passed values, including nulls and zero ids. No recalculation runs and no audit row is
     * written.
     */
    public static SalesOrder updateShippingInfo(Realm realm, Store store, User user, String assignedTo, SalesOrder order, String shippingTo, String shippingPhone, String shippingAddress, String shippingPostalCode, String shippingCountryId, String shippingCountryName, int shippingStateId, String shippingStateName, int shippingCityId, String shippingCityName, int shippingSubdistrictId, String shippingSubdistrictName, String dropshipSenderName, String dropshipStoreName, String dropshipContactPhone) {
        realm.beginTransaction();

        if (order == null) {
            // createSalesOrder is called while this method's transaction is open, so the new order
            // is created in the same write.
            order = createSalesOrder(realm, store, user, assignedTo);
        }

        // Every field is assigned unconditionally, so passing null clears that field.
        order.setShippingTo(shippingTo);
        order.setShippingPhone(shippingPhone);
        order.setShippingAddress(shippingAddress);
        order.setShippingPostalCode(shippingPostalCode);
        order.setShippingCountryId(shippingCountryId);
        order.setShippingCountryName(shippingCountryName);
        order.setShippingStateId(shippingStateId);
        order.setShippingStateName(shippingStateName);
        order.setShippingCityId(shippingCityId);
        order.setShippingCityName(shippingCityName);
        order.setShippingSubdistrictId(shippingSubdistrictId);
        order.setShippingSubdistrictName(shippingSubdistrictName);

        order.setDropshipSenderName(dropshipSenderName);
        order.setDropshipStoreName(dropshipStoreName);
        order.setDropshipContactPhone(dropshipContactPhone);

        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Stores the courier, service type and cost, then reruns only RecalculateSalesOrder, without
     * the item price chain. It creates the order first when null.
     */
    public static SalesOrder updateShippingCost(Realm realm, Store store, User user, String assignedTo, SalesOrder order, String courierServiceId, String serviceType, double shippingCost) {
        realm.beginTransaction();

        if (order == null) {
            order = createSalesOrder(realm, store, user, assignedTo);
        }

        order.setShippingCourierId(courierServiceId);
        order.setShippingServiceType(serviceType);
        order.setShippingCost(shippingCost);

        order = RecalculateSalesOrder(realm,store,order);

        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Sets an order-level discount either as a rate or as a fixed amount, then recalculates and
     * logs it. A rate above zero takes priority, and discountAmount is ignored in that case.
     */
    public static SalesOrder updateDiscount(Realm realm, Store store, User user, String assignedTo, SalesOrder order, double discountRate, double discountAmount) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        // Reset discount before re-calculate
        order = ResetDiscount(order);
        // The rate is a fraction: 0.1 on an order amount of 200000 gives a discount amount of
        // 20000. The amount is read after ResetDiscount, but before RecalculateSalesOrder may
        // update the order amount.
        if (discountRate > 0) {
            order.setDiscountRate(discountRate);
            order.setDiscountAmount(order.getOrderAmount() * discountRate);
        } else {
            // A rate of zero or below switches to fixed-amount mode with the rate cleared. A zero
            // amount therefore removes the discount.
            order.setDiscountRate(0);
            order.setDiscountAmount(discountAmount);
        }
        order = RecalculateSalesOrder(realm,store,setDiscountQponExtra(order));
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        // The log reads the order after recalculation. For the example above it writes DISC_PCT
        // "200,000 -> Disc 20,000 (10%)"; the rate is multiplied by 100 only for display.
        if (discountRate > 0) {
            transLog.setActionType(TransLogActionType.DISC_PCT.name());
            transLog.setAction(String.format("%s -> Disc %s (%s%%)",
                    nf.format(order.getOrderAmount()),
                    nf.format(order.getDiscountAmount()),
                    nf.format(order.getDiscountRate() * 100)));
        } else {
            transLog.setActionType(TransLogActionType.DISC_AMT.name());
            transLog.setAction(String.format("%s -> Disc %s",
                    nf.format(order.getOrderAmount()),
                    nf.format(order.getDiscountAmount())));
        }
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * Only reruns RecalculateSalesOrder and stamps updatedAt, inside its own transaction; it
     * writes no audit row.
     */
    public static SalesOrder updateDiscountQpon(Realm realm, Store store, User user, String assignedTo, SalesOrder order) {
        realm.beginTransaction();

        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Applies a whole-order voucher with a caller-supplied discount amount. First it strips this
     * same voucher from any items where it had been applied manually, so the voucher is not
     * counted at both the item and the order level.
     */
    public static SalesOrder updateDiscountVoucher(Realm realm, Store store, User user, String assignedTo, SalesOrder order, DiscountVoucher discVouchers, double discountAmount) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        // Reset discount before re-calculate
        order = ResetDiscount(order);

        // Reset discount on order item that apply discount voucher
        int cnt_clear_discount_voucher = 0;
        for (SalesOrderItem item : order.getActiveOrderItems()) {
            // Only items whose manually applied voucher id matches this voucher and that carry
            // non-empty extra are looked at. Items holding a different voucher keep theirs.
            if (item.getDiscountVoucherManuallyId(item) == discVouchers.getId() && item.getExtra() != null && item.getExtra().length() > 0) {
                JsonParser parser = new JsonParser();
                JsonObject jsonExtra = (JsonObject) parser.parse(item.getExtra());
                if (jsonExtra.has("discount_voucher_id")) {
                    jsonExtra.remove("discount_voucher_id");
                    jsonExtra.remove("discount_voucher_code");
                    jsonExtra.remove("discount_voucher_name");
                    jsonExtra.remove("discount_voucher_manually");
                    jsonExtra.remove("discount_voucher_data");

                    item.setDiscountRate(0);
                    item.setDiscountAmount(0);
                    // The item amount falls back to an undiscounted line total. For example, qty 3
                    // × (price 20000 + add-on 0) = 60000.
                    item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()));
                    item.setExtra(jsonExtra.toString());

                    cnt_clear_discount_voucher++;
                }
            }
        }
        // The price chain reruns only when at least one item was stripped. Otherwise the amounts
        // set by ResetDiscount are used as they stand.
        if (cnt_clear_discount_voucher > 0) {
            // Need to recalculate, because some orderItem priced with discount voucher
            order = RecalculateCustomerPrice(realm,order);
            order = RecalculateItemPromoPrice(realm,store,order);
            order = RecalculatePromos(realm,store,order);
        }

        // The order-level discount comes straight from the argument, not from the voucher's own
        // settings.
        order.setDiscountAmount(discountAmount);
        order.setDiscountVoucherId(discVouchers.getId());
        order.setDiscountVoucherCode(discVouchers.getCode());
        order.setDiscountName(discVouchers.getTitle());

        // The voucher fields are set before recalculation so RecalculateSalesOrder and the log see
        // them.
        order = RecalculateSalesOrder(realm,store,setDiscountQponExtra(order));
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.DISC_VOUCHER.name());
        transLog.setAction(String.format("%s -> Disc %s (%s)",
                nf.format(order.getOrderAmount()),
                nf.format(order.getDiscountAmount()),
                order.getDiscountName()));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * Attaches a voucher discount to a single item. The result is an array holding the updated
     * order at index 0 and the managed item at index 1, and callers must use that returned item
     * because a new item is replaced by its managed copy.
     */
    public static RealmObject[] updateDiscountVoucherItem(Realm realm, Store store, User user, String assignedTo, SalesOrder order, SalesOrderItem item, DiscountVoucher discmodel, double discountRate, double discountAmount) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        SalesOrderItem orderItem = item;

        // An item without an id is treated as new. It gets a UUID, is copied into Realm and is
        // appended to the order. Any other item is used as passed and must already be managed for
        // the writes below to persist.
        if (item.getId() == null || item.getId().length() == 0) {
            item.setId(UUID.randomUUID().toString());
            orderItem = realm.copyToRealm(item);
            order.getOrderItems().add(orderItem);
        }

        // Any voucher already on the item is removed and its discount zeroed first, so a second
        // voucher replaces the earlier one rather than stacking on it.
        if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            JsonObject jsonExtra = (JsonObject) parser.parse(orderItem.getExtra());
            if (jsonExtra.has("discount_voucher_id")) {
                jsonExtra.remove("discount_voucher_id");
                jsonExtra.remove("discount_voucher_code");
                jsonExtra.remove("discount_voucher_name");
                jsonExtra.remove("discount_voucher_manually");
                jsonExtra.remove("discount_voucher_data");

                orderItem.setDiscountRate(0);
                orderItem.setDiscountAmount(0);
                orderItem.setAmount(orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()));
                orderItem.setExtra(jsonExtra.toString());
            }
        }

        orderItem.setDiscountRate(discountRate);
        orderItem.setDiscountAmount(discountAmount);
        // The line amount subtracts only the fixed discount amount; the rate is stored but not
        // applied here. For example, qty 2 × (50000 + 5000) − 10000 = 100000.
        orderItem.setAmount(orderItem.getQty() * (orderItem.getPrice() + orderItem.getAddOnPrice()) - orderItem.getDiscountAmount());

        JsonObject jsonExtra = new JsonObject();
        if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            jsonExtra = (JsonObject) parser.parse(orderItem.getExtra());
        }

        DiscountVoucher discModel = new DiscountVoucher();
        // A managed voucher is detached so that Gson serializes plain field values rather than a
        // Realm-managed object.
        if (discmodel.isManaged()) {
            discModel = realm.copyFromRealm(discmodel);
        } else {
            discModel = discmodel;
        }

        Gson gson = new GsonBuilder().create();
        JsonObject jsonDiscModel = gson.toJsonTree(discModel).getAsJsonObject();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        // The two voucher dates are written over Gson's own output as "yyyy-MM-dd HH:mm:ss"
        // strings so they match the other stored dates.
        if (discModel.getActiveDate() != null) {
            jsonDiscModel.addProperty("active_date", df.format(discModel.getActiveDate()));
        }
        if (discModel.getExpiryDate() != null) {
            jsonDiscModel.addProperty("expiry_date", df.format(discModel.getExpiryDate()));
        }

        jsonExtra.addProperty("discount_voucher_id", discmodel.getId());
        jsonExtra.addProperty("discount_voucher_code", discmodel.getCode());
        jsonExtra.addProperty("discount_voucher_name", discmodel.getTitle());
        // The manually flag marks vouchers that updateDiscountVoucher is allowed to strip from
        // items later.
        jsonExtra.addProperty("discount_voucher_manually", true);
        jsonExtra.add("discount_voucher_data", jsonDiscModel);

        orderItem.setExtra(jsonExtra.toString());

        // The item voucher step is left out of the chain here because this method has just set the
        // item's voucher data itself.
        order = RecalculateSalesOrder(realm,store,RecalculatePromos(realm,store,
                RecalculateItemPromoPrice(realm,store,RecalculateCustomerPrice(realm,ResetDiscount(order)))));
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.DISC_VOUCHER_AMT_ITEM.name());
        transLog.setAction(String.format("%s -> Disc %s (%s)",
                nf.format(orderItem.getAmount()),
                nf.format(orderItem.getDiscountAmount()),
                discmodel.getTitle()));
        // The log is first written as a fixed-amount entry and then overwritten when a rate was
        // given. A rate of 0.15 then reads "… -> Disc 15% (title)" under DISC_VOUCHER_PCT_ITEM.
        if (discountRate > 0) {
            transLog.setActionType(TransLogActionType.DISC_VOUCHER_PCT_ITEM.name());
            transLog.setAction(String.format("%s -> Disc %s%% (%s)",
                    nf.format(orderItem.getAmount()),
                    nf.format(100 * discountRate),
                    discmodel.getTitle()));
        }
        transLog.setReason("");

        realm.commitTransaction();
        return new RealmObject[]{order,orderItem};
    }

    /**
     * Sets the service charge rate and recalculates. The log always records the change as going
     * from 0 to the new charge amount, whatever the charge was before.
     */
    public static SalesOrder applyServiceCharge(Realm realm, Store store, User user, String assignedTo, SalesOrder order, double serviceChargeRate) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        order.setServiceChargeRate(serviceChargeRate);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.APPLY_SVC_CHARGE.name());
        transLog.setAction(String.format("%s -> %s", nf.format(0), nf.format(order.getServiceChargeAmount())));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * The audit row is created before the rate is zeroed so it captures the service charge amount
     * being removed. Moving it below the recalculation would log 0 -> 0.
     */
    public static SalesOrder removeServiceCharge(Realm realm, Store store, User user, String assignedTo, SalesOrder order) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.REMOVE_SVC_CHARGE.name());
        transLog.setAction(String.format("%s -> %s",
                nf.format(order.getServiceChargeAmount()),
                nf.format(0)));
        transLog.setReason("");

        order.setServiceChargeRate(0);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Same pattern as applyServiceCharge, for tax. The log records 0 -> the newly computed tax
     * amount.
     */
    public static SalesOrder applyTax(Realm realm, Store store, User user, String assignedTo, SalesOrder order, double taxRate) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        order.setTaxRate(taxRate);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.APPLY_TAX.name());
        transLog.setAction(String.format("%s -> %s", nf.format(0), nf.format(order.getTaxAmount())));
        transLog.setReason("");

        realm.commitTransaction();
        return order;
    }

    /**
     * The old tax amount is logged first, then the rate is cleared and the order recalculated.
     */
    public static SalesOrder removeTax(Realm realm, Store store, User user, String assignedTo, SalesOrder order) {
        realm.beginTransaction();

        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(order.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(order.getId());
        transLog.setObjectRef(order.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.REMOVE_TAX.name());
        transLog.setAction(String.format("%s -> %s",
                nf.format(order.getTaxAmount()),
                nf.format(0)));
        transLog.setReason("");

        order.setTaxRate(0);
        order = RecalculateSalesOrder(realm,store,order);
        order.setUpdatedAt(new Date());

        realm.commitTransaction();
        return order;
    }

    /**
     * Deducts the ingredient stock used by selling qty units of a product or, when productVariant
     * is non-null, of that variant. It opens no transaction, so the caller must already be inside
     * a Realm write.
     */
    public static void updateStockMaterialBySalesOrder(Realm realm, Product product, ProductVariant productVariant, double qty) {
        String productExtra;
        if (productVariant != null) {
            productExtra = productVariant.getExtra();
        } else {
            productExtra = product.getExtra();
        }

        // The literal "[]" is skipped because only a JSON object can be read for "materials". Any
        // other non-object text would fail the cast below.
        if (productExtra != null && productExtra.length() > 0 && !productExtra.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            JsonObject jsonExtra = (JsonObject) parser.parse(productExtra);

            if (jsonExtra.has("materials")) {
                Type jsonListProductMaterial = new TypeToken<List<ProductMaterial>>(){}.getType();
                List<ProductMaterial> listProductMaterial = gson.fromJson(jsonExtra.getAsJsonArray("materials"), jsonListProductMaterial);
                if (listProductMaterial != null) {
                    for (ProductMaterial productMaterial : listProductMaterial) {
                        // Material usage scales with the quantity sold: 0.2 per unit × 3 sold =
                        // 0.6 taken from stock. A negative qty adds the amount back.
                        double qty_requested = productMaterial.getQty() * qty;

                        Product pm_product = getProduct(realm, productMaterial.getProductId());
                        // Materials that cannot be found, or whose product does not track
                        // inventory, are skipped without error.
                        if (pm_product != null && pm_product.isTrackInventory()) {
                            // Reduce stock of the material used by the sold product
                            if (productMaterial.getProductVariantId() > 0) {
                                // Variant
                                ProductVariant pmProductVariant = getProductVariant(realm, productMaterial.getProductVariantId());
                                if (pmProductVariant != null) {
                                    pmProductVariant.setStockQty(pmProductVariant.getStockQty() - qty_requested);
                                }
                            } else {
                                // Non-Variant
                                pm_product.setStockQty(pm_product.getStockQty() - qty_requested);
                            }
                        }
                    }
                }
            }
        }
    }

    /*
     * Static helpers that write point-of-sale data into a Realm database: order payment, stock,
     * printer, card terminal and store setting records. The three payment methods share one flow. Each
     * opens a transaction and gives the order a number if it has none. It then fills in the cashier
     * and payment fields and stamps the order number onto matching TransLog rows. After committing, it
     * calls updateStockBySalesOrder, which runs its own transaction. Each settings and printer method
     * wraps its writes in a single begin/commit pair, so none of them may be called while a
     * transaction is already open on the same Realm.
     */

  /**
   * Applies an order's active items to inventory inside executeTransaction. Realm cannot begin a
   * transaction while another is open, so callers must commit their own transaction first, as the
   * payment methods do. Each tracked item either lowers stock or raises the held quantity. Items
   * whose product has inventory tracking turned off are passed to updateStockMaterialBySalesOrder
   * instead, and only when the order is fully paid.
   */
  public static void updateStockBySalesOrder(Realm realm, final SalesOrder salesOrder) {
    realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        Product product;
        ProductVariant productVariant;

        // check pembayaran: 0: CD, others: full
        PaymentMode paymentMode = DataAccess.getPaymentMode(realm, salesOrder.getPaymentModeId());
        // Defaults to fully paid, so an order whose payment mode cannot be found still reduces
        // stock. Only a payment type of exactly "CD" switches the order to holding stock.
        boolean isFullyPaid = true;
        if (paymentMode != null)
          isFullyPaid = !paymentMode.getPaymentTypeId().equals("CD");

        if (salesOrder.getActiveOrderItems() != null) {
          // Only items with a product id above 1 touch inventory, and a product missing from the
          // Realm is skipped without error.
          for (SalesOrderItem orderItem : salesOrder.getActiveOrderItems()) {

            // main item
            if (orderItem.getProductId() > 1) {
              product = DataAccess.getProduct(realm, orderItem.getProductId());
              if (product != null) {
                // Cleared on every item so a variant found for an earlier item cannot leak into
                // this one. A variant id of 0 or less means the product-level quantities are used.
                productVariant = null;
                if (orderItem.getProductVariantId() > 0) {
                  productVariant = DataAccess.getProductVariant(realm,
                      orderItem.getProductVariantId());
                }

                if (product.isTrackInventory()) {
                  // When a variant exists, its quantities change and the parent product's stay as
                  // they are. For example, selling 3 of a variant with stock 10 leaves the variant
                  // at 7 when fully paid, or raises its hold quantity by 3 when not.
                  if (productVariant != null) {
                    if (isFullyPaid)
                      productVariant.setStockQty(
                          productVariant.getStockQty() - orderItem.getQty());
                    else
                      productVariant.setHoldQty(productVariant.getHoldQty() + orderItem.getQty());
                  } else {
                    if (isFullyPaid)
                      product.setStockQty(product.getStockQty() - orderItem.getQty());
                    else
                      product.setHoldQty(product.getHoldQty() + orderItem.getQty());
                  }

                } else {

                  //stok bahan permasakan
                  if (isFullyPaid)
                    updateStockMaterialBySalesOrder(realm, product, productVariant, orderItem.getQty());
                }
              }
            }

            // order sub items
            if (orderItem.getOrderItemProducts() != null) {
              // Sub-products of an item use the same rules as the main item, with the quantity
              // multiplied by the parent item's quantity. For example, 2 orders of an item
              // carrying 3 units of a sub-product change that sub-product's stock by 6.
              for (SalesOrderItemProduct salesOrderItemProduct : orderItem.getOrderItemProducts()) {
                if (salesOrderItemProduct.getProductId() > 1) {
                  product = DataAccess.getProduct(realm, salesOrderItemProduct.getProductId());
                  if (product != null) {
                    productVariant = null;
                    if (salesOrderItemProduct.getProductVariantId() > 0) {
                      productVariant = DataAccess.getProductVariant(realm,
                          salesOrderItemProduct.getProductVariantId());
                    }

                    if (product.isTrackInventory()) {
                      if (productVariant != null) {
                        if (isFullyPaid)
                          productVariant.setStockQty(
                              productVariant.getStockQty() - orderItem.getQty() * salesOrderItemProduct
                                  .getQty());
                        else
                          productVariant.setHoldQty(
                              productVariant.getHoldQty() + orderItem.getQty() * salesOrderItemProduct
                                  .getQty());
                      } else {
                        if (isFullyPaid)
                          product.setStockQty(product.getStockQty()
                              - orderItem.getQty() * salesOrderItemProduct.getQty());
                        else
                          product.setHoldQty(product.getHoldQty()
                              + orderItem.getQty() * salesOrderItemProduct.getQty());
                      }

                    } else {

                      //stok bahan permasakan
                      if (isFullyPaid)
                        updateStockMaterialBySalesOrder(realm, product, productVariant,
                            orderItem.getQty() * salesOrderItemProduct.getQty());
                    }
                  }
                }
              }

            }
          } // foreach item
        }
      }
    });
  }

  /**
   * Records a single-mode payment, marks the order paid with status "A" and unposted, and then
   * adjusts stock. Returns the same order object that was passed in and changed.
   */
  public static SalesOrder updatePayment(
      Realm realm,
      Store store,
      User user,
      String station,
      SalesOrder salesOrder,
      long paymentModeId,
      String paymentModeName,
      double paymentChargeRate,
      double paymentChargeAmount,
      double tenderedAmount,
      String paymentRef,
      String notes) {
    // Opened by hand and committed further down. Any exception between the two leaves the
    // transaction open on this Realm.
    realm.beginTransaction();

    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    SimpleDateFormat sdfOrderDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    // A number is assigned only once, so paying an order that already has a number keeps its
    // number, date and station.
    if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() == 0) {
      StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());

      // lastStation is the station code that prefixes the order number; it is also saved on the
      // order.
      String lastStation = Helper.getStation(station, store.isOrderNoBySuffix());
      long lastOrderNo = storeInfo.getLastOrderNo();

      // With a daily reset, the counter comes from getLastSalesOrderNo for this station. The
      // store's counter can raise it only when the first 10 characters of the store's last order
      // number equal the station plus today's yyMMdd code. This keeps a counter from an earlier
      // day from carrying over.
      if (store.isOrderNoResetDaily()) {
        lastOrderNo = DataAccess
            .getLastSalesOrderNo(realm, store.getId(), lastStation, lastOrderNo);
        if (store.getFLastOrderNo() != null && store.getFLastOrderNo().length() > 10) {
          String lastStationOrderDateCode = String
              .format("%s%s", lastStation, sdfOrderDate.format(new Date()));
          if (lastStationOrderDateCode.equals(store.getFLastOrderNo().substring(0, 10))) {
            if (store.getLastOrderNo() > lastOrderNo)
              lastOrderNo = store.getLastOrderNo();
          }
        }
      } else {
        // Without a daily reset, the higher of the local StoreInfo counter and the store's counter
        // wins. For example, local 41 and store 45 give 45, and the next order becomes 46.
        if (store.getLastOrderNo() > lastOrderNo)
          lastOrderNo = store.getLastOrderNo();
      }

      lastOrderNo++;

      // The order number is the station, then the yyMMdd date, then the counter padded to 8
      // digits, so counter 46 ends in "00000046".
      String orderNoFormat = "%s%s%08d";
      salesOrder.setOrderNo(
          String.format(orderNoFormat, lastStation, sdfOrderDate.format(
              new Date()), lastOrderNo));
      salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));

      Date currentTime = new Date();
      // An existing order time is kept if it falls on today. Otherwise it is reset to now, so the
      // time agrees with the date code in the number.
      if (!Helper.isSameDay(salesOrder.getOrderTime(), currentTime))
        salesOrder.setOrderTime(currentTime);

      salesOrder.setStation(lastStation);

      // The new counter is saved locally, so the next order starts from it.
      storeInfo.setLastOrderNo(lastOrderNo);
    }

    salesOrder.setCashierId(user.getId());
    salesOrder.setCashierName(user.getName());
    salesOrder.setPaymentChargeRate(paymentChargeRate);
    // An explicit charge amount wins over the rate. With a rate only, the charge is total × rate,
    // for example 100 × 0.02 = 2. When both are zero or less, the order's existing charge amount
    // is left as it is.
    if (paymentChargeAmount > 0)
      salesOrder.setPaymentChargeAmount(paymentChargeAmount);
    else if (paymentChargeRate > 0) {
      salesOrder.setPaymentChargeAmount(salesOrder.getTotalAmount() * paymentChargeRate);
    }
    // The charge is added into the total before the online fee is added to the charge, so the fee
    // never enters the total. For example, total 100 with charge 2 becomes 102; an online fee of 5
    // then makes the charge 7 while the total stays 102.
    salesOrder.setTotalAmount(salesOrder.getTotalAmount() + salesOrder.getPaymentChargeAmount());
    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
    if (onlineTransFeeAmount > 0) {
      double paymentCharge = salesOrder.getPaymentChargeAmount();
      salesOrder.setPaymentChargeAmount(paymentCharge + onlineTransFeeAmount);
    }

    salesOrder.setPaymentCurrencyId(salesOrder.getCurrencyId());
    salesOrder.setPaymentCurrencySymbol(salesOrder.getCurrencySymbol());
    // The payment is always recorded in the order's own currency at rate 1, and every
    // second-payment field is cleared.
    salesOrder.setPaymentExchangeRate(1);
    salesOrder.setPaymentDate(new Date());
    salesOrder.setPaymentModeId(paymentModeId);
    salesOrder.setPaymentModeName(paymentModeName);
    salesOrder.setPaymentRef(paymentRef);
    salesOrder.setPaymentModeId2(0);
    salesOrder.setPaymentModeName2("");
    salesOrder.setPaymentRef2("");
    salesOrder.setTenderedAmount(tenderedAmount);
    // Payment amount is the full total after charges. Change is tendered minus total, so tendering
    // 150 against 102 gives 48; under-tendering gives a negative value.
    salesOrder.setPaymentAmount(salesOrder.getTotalAmount());
    salesOrder.setChangeAmount(tenderedAmount - salesOrder.getTotalAmount());
    salesOrder.setNotes(notes);
    salesOrder.setPosted(false);
    salesOrder.setPaid(true);
    salesOrder.setStatus("A");
    salesOrder.setIsTax11_12(salesOrder, store);
    salesOrder.setUpdatedAt(new Date());

    // update trans. log ref.
    RealmResults<TransLog> transLogDataset = realm.where(TransLog.class)
        .equalTo("storeId", store.getId())
        .findAll()
        .where()
        .equalTo("objectId", salesOrder.getId())
        .findAll();
    // Every log row for this order in this store gets the order number as its reference, including
    // rows written before the number existed.
    for (TransLog transLog : transLogDataset) {
      transLog.setObjectRef(salesOrder.getOrderNo());
    }

    // The stock update runs after this commit because executeTransaction cannot start inside an
    // open transaction. If it fails, the payment stays committed.
    realm.commitTransaction();

    // update stock
    DataAccess.updateStockBySalesOrder(realm, salesOrder);

    return salesOrder;
  }

  /**
   * Records a payment split across two modes. The flow and order numbering match updatePayment,
   * but no charge rate is applied. A deposit summary is written to the order's extra JSON.
   */
  public static SalesOrder updateDualPayment(
      Realm realm,
      Store store,
      User user,
      String station,
      SalesOrder salesOrder,
      long paymentModeId1,
      String paymentModeCode1,
      String paymentModeName1,
      double paymentAmount1,
      String paymentRef1,
      long paymentModeId2,
      String paymentModeCode2,
      String paymentModeName2,
      double paymentAmount2,
      String paymentRef2,
      String notes,
      int previousDepositAmount) {
    realm.beginTransaction();

    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    SimpleDateFormat sdfOrderDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() == 0) {
      StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());

      String lastStation = Helper.getStation(station, store.isOrderNoBySuffix());
      long lastOrderNo = storeInfo.getLastOrderNo();

      if (store.isOrderNoResetDaily()) {
        lastOrderNo = DataAccess
            .getLastSalesOrderNo(realm, store.getId(), lastStation, lastOrderNo);
        if (store.getFLastOrderNo() != null && store.getFLastOrderNo().length() > 10) {
          String lastStationOrderDateCode = String
              .format("%s%s", lastStation, sdfOrderDate.format(new Date()));
          if (lastStationOrderDateCode.equals(store.getFLastOrderNo().substring(0, 10))) {
            if (store.getLastOrderNo() > lastOrderNo)
              lastOrderNo = store.getLastOrderNo();
          }
        }
      } else {
        if (store.getLastOrderNo() > lastOrderNo)
          lastOrderNo = store.getLastOrderNo();
      }

      lastOrderNo++;

      String orderNoFormat = "%s%s%08d";
      salesOrder.setOrderNo(
          String.format(orderNoFormat, lastStation, sdfOrderDate.format(
              new Date()), lastOrderNo));
      salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));

      Date currentTime = new Date();
      if (!Helper.isSameDay(salesOrder.getOrderTime(), currentTime))
        salesOrder.setOrderTime(currentTime);

      salesOrder.setStation(lastStation);

      storeInfo.setLastOrderNo(lastOrderNo);
    }

    //Deposit Payment Summary
    int depositAmount = 0;
    // Only modes coded "DE" count toward the deposit used. The compound += casts the double to
    // int, so fractions are dropped: 1500.75 adds 1500.
    if (paymentModeCode1.equals("DE")) {
      depositAmount += paymentAmount1;
    }
    if (paymentModeCode2.equals("DE")) {
      depositAmount += paymentAmount2;
    }
    // Remaining deposit is the caller's previous deposit minus what this payment uses. For
    // example, 2000 − 1500 gives 500; it goes negative if more is used than was held.
    int deposit = previousDepositAmount;
    int deposit_paid = depositAmount;
    int deposit_remaining = deposit - deposit_paid;
    DepositSummary depositSummary = new DepositSummary(deposit, deposit_paid, deposit_remaining);
    JsonObject depositSumm = setDepositSummary(salesOrder, depositSummary);

    // This replaces the whole extra string with the deposit summary JSON before the optional cash
    // key is added below.
    salesOrder.setExtra(depositSumm.toString());
    //End of Deposit Payment

    salesOrder.setCashierId(user.getId());
    salesOrder.setCashierName(user.getName());

    salesOrder.setPaymentCurrencyId(salesOrder.getCurrencyId());
    salesOrder.setPaymentCurrencySymbol(salesOrder.getCurrencySymbol());
    salesOrder.setPaymentExchangeRate(1);
    salesOrder.setPaymentDate(new Date());
    salesOrder.setPaymentModeId(paymentModeId1);
    salesOrder.setPaymentModeName(paymentModeName1);
    salesOrder.setPaymentRef(paymentRef1);

    salesOrder.setPaymentModeId2(paymentModeId2);
    salesOrder.setPaymentModeName2(paymentModeName2);
    salesOrder.setPaymentRef2(paymentRef2);

    salesOrder.setTenderedAmount(paymentAmount1 + paymentAmount2);

    // When the first mode id is 1, the first amount absorbs the remainder: total 100 with second
    // amount 30 records 70 and 30. Otherwise the first amount is kept as given and the second
    // becomes the remainder.
    if (paymentModeId1 == 1) {
      salesOrder.setPaymentAmount(salesOrder.getTotalAmount() - paymentAmount2);
      salesOrder.setPaymentAmount2(paymentAmount2);
    } else {
      salesOrder.setPaymentAmount(paymentAmount1);
      salesOrder.setPaymentAmount2(salesOrder.getTotalAmount() - paymentAmount1);
    }

    // When the second mode id is 1, its amount is also stored under amount_dual_payment_cash. This
    // runs after the deposit summary is written, and its result replaces extra again, so the two
    // writes must stay in this order.
    if (paymentModeId2 == 1) {
      // extra json: amount_dual_payment_cash
      JsonObject extra = DataAccess.getJsonExtra(salesOrder);
      extra.addProperty("amount_dual_payment_cash", paymentAmount2);
      salesOrder.setExtra(extra.toString());
    }

    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
    // Unlike updatePayment, the online fee replaces the charge amount here instead of being added
    // to it, and the total is not changed.
    if (onlineTransFeeAmount > 0) {
      salesOrder.setPaymentChargeAmount(onlineTransFeeAmount);
    }

    // Change is the sum of both amounts minus the total, for example 80 + 30 − 100 = 10.
    salesOrder.setChangeAmount(paymentAmount1 + paymentAmount2 - salesOrder.getTotalAmount());
    salesOrder.setNotes(notes);
    salesOrder.setPosted(false);
    salesOrder.setPaid(true);
    salesOrder.setStatus("A");
    salesOrder.setUpdatedAt(new Date());

    // update trans. log ref.
    RealmResults<TransLog> transLogDataset = realm.where(TransLog.class)
        .equalTo("storeId", store.getId())
        .findAll()
        .where()
        .equalTo("objectId", salesOrder.getId())
        .findAll();
    for (TransLog transLog : transLogDataset) {
      transLog.setObjectRef(salesOrder.getOrderNo());
    }

    realm.commitTransaction();

    // update stock
    DataAccess.updateStockBySalesOrder(realm, salesOrder);

    return salesOrder;
  }

  /**
   * Records a sale on credit. The order is marked unpaid with a due date and terms. When
   * creditAmount is positive, an up-front CreditPayment record is linked to the order. Stock is
   * then adjusted, and since the sale counts as fully paid unless its payment type is "CD", the
   * order may lower stock or hold it.
   */
  public static SalesOrder updateCreditPayment(
      Realm realm,
      Store store,
      User user,
      String station,
      SalesOrder salesOrder,
      long creditModeId,
      String creditModeName,
      double creditAmount,
      String creditRef,

      long paymentModeId,
      String paymentModeName,
      double paymentAmount,

      int paymentTerms,
      Date paymentDueDate,

      String notes) {
    realm.beginTransaction();

    NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
    SimpleDateFormat sdfOrderDate = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    // Computed before the numbering block, unlike the other payment methods, because the credit
    // payment below needs the station even when the order already has a number.
    String lastStation = Helper.getStation(station, store.isOrderNoBySuffix());

    if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() == 0) {
      StoreInfo storeInfo = DataAccess.getStoreInfo(realm, store.getId());

      long lastOrderNo = storeInfo.getLastOrderNo();

      if (store.isOrderNoResetDaily()) {
        lastOrderNo = DataAccess
            .getLastSalesOrderNo(realm, store.getId(), lastStation, lastOrderNo);
        if (store.getFLastOrderNo() != null && store.getFLastOrderNo().length() > 10) {
          String lastStationOrderDateCode = String
              .format("%s%s", lastStation, sdfOrderDate.format(new Date()));
          if (lastStationOrderDateCode.equals(store.getFLastOrderNo().substring(0, 10))) {
            if (store.getLastOrderNo() > lastOrderNo)
              lastOrderNo = store.getLastOrderNo();
          }
        }
      } else {
        if (store.getLastOrderNo() > lastOrderNo)
          lastOrderNo = store.getLastOrderNo();
      }

      lastOrderNo++;

      String orderNoFormat = "%s%s%08d";
      salesOrder.setOrderNo(
          String.format(orderNoFormat, lastStation, sdfOrderDate.format(
              new Date()), lastOrderNo));
      salesOrder.setOrderDate(Helper.getDate("dd/MM/yyyy"));

      Date currentTime = new Date();
      if (!Helper.isSameDay(salesOrder.getOrderTime(), currentTime))
        salesOrder.setOrderTime(currentTime);

      salesOrder.setStation(lastStation);

      storeInfo.setLastOrderNo(lastOrderNo);
    }

    salesOrder.setCashierId(user.getId());
    salesOrder.setCashierName(user.getName());

    salesOrder.setPaymentCurrencyId(salesOrder.getCurrencyId());
    salesOrder.setPaymentCurrencySymbol(salesOrder.getCurrencySymbol());
    salesOrder.setPaymentExchangeRate(1);
    salesOrder.setPaymentTerms(paymentTerms);
    salesOrder.setPaymentModeId(paymentModeId);
    salesOrder.setPaymentModeName(paymentModeName);
    salesOrder.setPaymentRef("");

    // A zero or negative credit amount creates no record and leaves the order's credit amount
    // untouched. Each record gets a random UUID as its primary key, so repeated calls add more
    // records rather than replacing one.
    if (creditAmount > 0) {
      CreditPayment creditPayment = realm
          .createObject(CreditPayment.class, UUID.randomUUID().toString());
      creditPayment.setStoreId(salesOrder.getStoreId());
      // Copies the order number assigned above. The order must therefore be numbered before this
      // step, which the block order ensures.
      creditPayment.setOrderNo(salesOrder.getOrderNo());
      creditPayment.setStation(lastStation);
      creditPayment.setCashierId(user.getId());
      creditPayment.setCashierName(user.getName());
      creditPayment.setPaymentModeId(creditModeId);
      creditPayment.setPaymentModeName(creditModeName);
      creditPayment.setPaymentRef(creditRef);
      creditPayment.setPaymentAmount(creditAmount);
      creditPayment.setPaymentDate(new Date());
      creditPayment.setNotes(notes);
      creditPayment.setPosted(false);
      creditPayment.setStatus("A");

      salesOrder.getCreditPayments().add(creditPayment);
      salesOrder.setCreditPaymentAmount(creditAmount);
    }

    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
    if (onlineTransFeeAmount > 0) {
      salesOrder.setPaymentChargeAmount(onlineTransFeeAmount);
    }

    salesOrder.setPaymentAmount(salesOrder.getTotalAmount());
    salesOrder.setPaymentDate(new Date());
    salesOrder.setPaymentDueDate(paymentDueDate);
    // Tendered is set equal to the total, so change is always 0 for a credit sale.
    salesOrder.setTenderedAmount(salesOrder.getTotalAmount());
    salesOrder.setChangeAmount(salesOrder.getTenderedAmount() - salesOrder.getTotalAmount());
    salesOrder.setNotes(notes);
    salesOrder.setPosted(false);
    salesOrder.setPaid(false);
    salesOrder.setStatus("A");
    salesOrder.setUpdatedAt(new Date());

    // update trans. log ref.
    RealmResults<TransLog> transLogDataset = realm.where(TransLog.class)
        .equalTo("storeId", store.getId())
        .findAll()
        .where()
        .equalTo("objectId", salesOrder.getId())
        .findAll();
    for (TransLog transLog : transLogDataset) {
      transLog.setObjectRef(salesOrder.getOrderNo());
    }

    realm.commitTransaction();

    // update stock
    DataAccess.updateStockBySalesOrder(realm, salesOrder);

    return salesOrder;
  }

  /**
   * Creates a printer row for the store with one print copy and the column width of the chosen
   * series. It commits and returns the managed object.
   */
  public static Printer addPrinter(
      Realm realm, Store store, String name, PrinterBrand brand, PrinterSeries series,
      boolean forCashier, boolean autoPrint) {
    realm.beginTransaction();

    Printer printer = realm.createObject(Printer.class, UUID.randomUUID().toString());
    printer.setStoreId(store.getId());
    printer.setName(name);
    printer.setBrandId(brand.getId());
    printer.setBrandName(brand.getName());
    printer.setSeriesId(series.getId());
    printer.setSeriesName(series.getName());
    printer.setNumberCols(series.getNumberCols());
    printer.setPrintCopies(1);
    printer.setForCashier(forCashier);
    printer.setAutoPrint(autoPrint);
    printer.setCreatedAt(new Date());

    // built-in printer brands: activate and set as inner printer
    if (brand.getId() == PrinterBrandOptions.SUNMI.getValue()
        || brand.getId() == PrinterBrandOptions.OBNOVIA.getValue()
        || brand.getId() == PrinterBrandOptions.KASSEN.getValue()
        || brand.getId() == PrinterBrandOptions.WINTEC.getValue()
        || brand.getId() == PrinterBrandOptions.XMIN.getValue()
        ) {

      printer.setDeviceDestination("INNER");
      printer.setActivated(true);
    }

    realm.commitTransaction();

    return printer;
  }

  public static Printer updatePrinterWithSeries(
      Realm realm, Printer printer, int seriesId, String seriesName, String portSettings,
      String deviceDestination) {
    realm.beginTransaction();

    printer.setSeriesId(seriesId);
    printer.setSeriesName(seriesName);
    printer.setPortSettings(portSettings);
    printer.setDeviceDestination(deviceDestination);

    // Activation follows the destination: any non-empty value activates the printer, and null or
    // "" deactivates it.
    if (printer.getDeviceDestination() != null && printer.getDeviceDestination().length() > 0)
      printer.setActivated(true);
    else
      printer.setActivated(false);

    realm.commitTransaction();

    return printer;
  }

  public static Printer updatePrinter(Realm realm, Printer printer, String deviceDestination) {
    realm.beginTransaction();

    printer.setDeviceDestination(deviceDestination);

    // Same activation rule as updatePrinterWithSeries, with only the destination changed.
    if (printer.getDeviceDestination() != null && printer.getDeviceDestination().length() > 0)
      printer.setActivated(true);
    else
      printer.setActivated(false);

    realm.commitTransaction();

    return printer;
  }

  public static void removePrinter(Realm realm, Printer printer) {
    realm.beginTransaction();

    // The printer must be a managed object from this Realm; once deleted, the reference must not
    // be used again.
    printer.deleteFromRealm();

    realm.commitTransaction();
  }

  /**
   * Ensures the store has exactly one card-terminal row with this code. A second call finds the
   * existing row and changes nothing.
   */
  public static void setupMPOS(Realm realm, long storeId) {
    realm.beginTransaction();
    String mposCode = "MANDIRI";
    MPOS mpos = DataAccess.getMPOSByCode(realm, storeId, mposCode);
    if (mpos == null) {
      mpos = realm.createObject(MPOS.class, UUID.randomUUID().toString());
      mpos.setStoreId(storeId);
      mpos.setCode(mposCode);
      mpos.setName("m-POS Mandiri");
    }
    realm.commitTransaction();
  }

  public static void updateMPOS(Realm realm, MPOS mpos, long paymentModeId, String paymentModeName) {
    realm.beginTransaction();
    mpos.setPaymentModeId(paymentModeId);
    // A payment mode id above 0 links the terminal and activates it. Zero or less clears the name
    // and deactivates it, while the id itself is stored either way.
    if (paymentModeId > 0) {
      mpos.setPaymentModeName(paymentModeName);
      mpos.setActivated(true);
    } else {
      mpos.setPaymentModeName("");
      mpos.setActivated(false);
    }
    realm.commitTransaction();
  }

  public static StoreInfo updateLocalServerSettings(
      Realm realm, StoreInfo storeInfo, String serverIp, boolean activated) {
    realm.beginTransaction();
    storeInfo.setLocalServerIP(serverIp);
    storeInfo.setLocalServerActivated(activated);
    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateCustomerDisplaySettings(
      Realm realm, Store store, StoreInfo storeInfo, String customerDisplayIp, boolean activated) {
    realm.beginTransaction();
    storeInfo.setCustomerDisplayIP(customerDisplayIp);
    // The requested flag is kept only when a display IP is given or the store reports
    // isCoolerCity. Otherwise the display is forced off, whatever was requested.
    if ((customerDisplayIp != null && customerDisplayIp.length() > 0)
        || (store != null && store.isCoolerCity()))
      storeInfo.setCustomerDisplayActivated(activated);
    else
      storeInfo.setCustomerDisplayActivated(false);
    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateWaiterModeSettings(
      Realm realm, StoreInfo storeInfo, boolean waiterMode) {
    realm.beginTransaction();
    storeInfo.setWaiterMode(waiterMode);
    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateAutoAcceptQponModeSettings(
      Realm realm, StoreInfo storeInfo, boolean autoAcceptQpon) {
    realm.beginTransaction();

    // Rewrites only the auto_accept_qpon key. addProperty replaces any earlier value and leaves
    // other keys in extra as they are.
    JsonObject extra = StoreInfo.getJsonExtra(storeInfo.getExtra());
    extra.addProperty("auto_accept_qpon", autoAcceptQpon);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateScreenAlwaysOnSettings(
      Realm realm, StoreInfo storeInfo, boolean screenAlwaysOn) {
    realm.beginTransaction();

    JsonObject extra = new JsonObject();
    // A null or empty extra starts a new object. Any other text must parse to a JSON object, or
    // the cast throws and the open transaction is left uncommitted.
    if (storeInfo.getExtra() != null && storeInfo.getExtra().length() > 0) {
      JsonParser parser = new JsonParser();
      extra = (JsonObject) parser.parse(storeInfo.getExtra());
    }
    extra.addProperty("screen_always_on", screenAlwaysOn);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateNotificationSoundsSettings(
      Realm realm, StoreInfo storeInfo, boolean soundOnlineOrders) {
    realm.beginTransaction();

    JsonObject extra = new JsonObject();
    if (storeInfo.getExtra() != null && storeInfo.getExtra().length() > 0) {
      JsonParser parser = new JsonParser();
      extra = (JsonObject) parser.parse(storeInfo.getExtra());
    }
    // Same read-merge-write of extra as updateScreenAlwaysOnSettings, changing only
    // notification_sound_online_orders.
    extra.addProperty("notification_sound_online_orders", soundOnlineOrders);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

  public static StoreInfo updateKioskModeSettings(
      Realm realm, StoreInfo storeInfo, String tableNo, String themeColor, String productGroupIds, String paymentModeId, boolean activated) {
    realm.beginTransaction();

    JsonObject extra = new JsonObject();
    if (storeInfo.getExtra() != null && storeInfo.getExtra().length() > 0) {
      JsonParser parser = new JsonParser();
      extra = (JsonObject) parser.parse(storeInfo.getExtra());
    }

    // Null table number and group ids become "". A null themeColor or paymentModeId is added as
    // JSON null by Gson's addProperty.
    if(tableNo==null)
      tableNo= "";

    if(productGroupIds==null)
      productGroupIds= "";

    JsonObject kioskSettings = new JsonObject();
    kioskSettings.addProperty("table_no", tableNo);
    kioskSettings.addProperty("theme_color", themeColor);
    kioskSettings.addProperty("product_group_ids", productGroupIds);
    kioskSettings.addProperty("payment_mode_ids", paymentModeId);
    kioskSettings.addProperty("activated", activated);

    // The kiosk_settings object is rebuilt and replaced as a whole on each call, so every field
    // must be passed again, not just the changed one.
    extra.add("kiosk_settings", kioskSettings);
    storeInfo.setExtra(extra.toString());

    realm.commitTransaction();

    return storeInfo;
  }

    /*
     * Static helpers that write point-of-sale records into a Realm database: credit payments against a
     * sales order, income and expense entries tied to a shift, table flags for a restaurant layout,
     * sales returns with their numbering and audit log, and a recount of a shift's expected amounts
     * per payment mode. Most writing methods open and commit their own Realm transaction.
     * recalculateShiftBalanceExpectedAsync begins none and is wrapped by the Sync variant. Refunds
     * take two steps: generateFullRefund or generatePartialRefund builds a SalesReturn without
     * touching the database, then saveSalesReturn numbers it, updates the order and copies it in.
     * Several records keep free-form JSON in an extra string, which these methods parse, extend and
     * write back.
     */

    /**
     * Records one payment toward an order in a single transaction. It creates a CreditPayment
     * keyed by a random UUID, links it to the order, adds the amount to the order's running credit
     * total and recomputes the paid flag. The caller's SalesOrder is changed in place and
     * returned. Both the payment and the order are left with posted set to false.
     */
    public static SalesOrder addCreditPayment(final Realm localDb, Store store, User user, String station, SalesOrder salesOrder,
                                              long paymentModeId, String paymentModeName, double paymentAmount, String paymentRef, String notes) {
        localDb.beginTransaction();
        NumberFormat.getInstance(Locale.getDefault());

        // The station stored on the payment is derived from the given station and the store's
        // order-number-by-suffix setting, not taken verbatim.
        String paymentStation = Helper.getStation(station, store.isOrderNoBySuffix());
        // add a credit payment
        CreditPayment creditPayment = localDb.createObject(CreditPayment.class, UUID.randomUUID().toString());
        // Store id and order number come from the order, not the Store argument, so the payment
        // always carries the keys of the order it is linked to.
        creditPayment.setStoreId(salesOrder.getStoreId());
        creditPayment.setOrderNo(salesOrder.getOrderNo());
        creditPayment.setStation(paymentStation);

        creditPayment.setCashierId(user.getId());
        creditPayment.setCashierName(user.getName());
        creditPayment.setPaymentModeId(paymentModeId);
        creditPayment.setPaymentModeName(paymentModeName);
        creditPayment.setPaymentRef(paymentRef);
        creditPayment.setPaymentAmount(paymentAmount);
        creditPayment.setPaymentDate(new Date());
        creditPayment.setNotes(notes);
        creditPayment.setPosted(false);
        creditPayment.setStatus("A");



        // update SalesOrder:
        salesOrder.getCreditPayments().add(creditPayment);
        // Running total: an order of 100,000 with 40,000 already credited and a new payment of
        // 60,000 reaches 100,000.
        salesOrder.setCreditPaymentAmount(salesOrder.getCreditPaymentAmount() + paymentAmount);
        salesOrder.setPosted(false);

        // Paid is recomputed from scratch on every payment. With the totals above, 100,000 >=
        // 100,000, so the order becomes paid. A 50,000 payment instead would leave 90,000 and paid
        // false. Overpayment also counts as paid.
        if(salesOrder.getCreditPaymentAmount() >= salesOrder.getTotalAmount()) {
            salesOrder.setPaid(true);
        }
        else {
            salesOrder.setPaid(false);
        }
        salesOrder.setUpdatedAt(new Date());


        localDb.commitTransaction();

        return salesOrder;
    }

    /**
     * Creates an income or expense entry dated today in one transaction. It optionally attaches
     * the entry to the open shift and refreshes that shift's pay-in or pay-out total, then merges
     * optional data into the entry's extra JSON. The type id, type code and name are copied from
     * transType onto the entry.
     */
    public static InExTrans addInExTrans(final Realm realm, Store store, User user, String stationCode,
                                         ShiftBalance shiftBalance, InExTransType transType, double value,
                                         String notes, boolean isFranchisorBudgeting,
                                         String franchisorBudgetingTypeId, TransType refTransType) {

        // Station is resolved before the transaction begins; only the database writes sit inside
        // it.
        String station = Helper.getStation(stationCode, store.isOrderNoBySuffix());
        realm.beginTransaction();
        InExTrans inExTrans = realm.createObject(InExTrans.class, UUID.randomUUID().toString());
        inExTrans.setStoreId(store.getId());
        inExTrans.setStation(station);
        inExTrans.setCashierId(user.getId());
        inExTrans.setCashierName(user.getName());
        // Trans date is today's local date at midnight via Joda LocalDate, while trans time keeps
        // the full current instant.
        inExTrans.setTransDate(new LocalDate().toDate());
        inExTrans.setTransTime(new Date());
        inExTrans.setTransTypeId(transType.getId());
        inExTrans.setTransTypeType(transType.getType());
        inExTrans.setTransTypeName(transType.getName());
        inExTrans.setCurrencyId(store.getCurrencyId());
        inExTrans.setCurrencySymbol(store.getCurrencySymbol());
        inExTrans.setAmount(value);
        inExTrans.setNotes(notes);

        inExTrans.setCreatedAt(new Date());

        // The entry is added to the shift's list before the shift is recalculated. A type code of
        // "I" refreshes pay-in; any other code, including "E", refreshes pay-out.
        if(shiftBalance != null) {
            inExTrans.setHasShiftBalance(true);
            shiftBalance.getInExTransactions().add(inExTrans);
            if (inExTrans.getTransTypeType().equals("I")) {
                shiftBalance.calculateCashPayInAmount();
            } else {
                shiftBalance.calculateCashPayOutAmount();
            }
        }

        // The franchisor budgeting id is recorded only when the flag is set and the type code is
        // "E". It is merged into whatever extra JSON the entry already carries.
        if(isFranchisorBudgeting && transType.getType().equals("E")) {
            JsonObject extra = InExTrans.getJsonExtra(inExTrans);
            extra.addProperty("franchisor_budgeting_type_id", franchisorBudgetingTypeId);
            inExTrans.setExtra(extra.toString());
        }

        // Attachments from the reference type are serialized with Gson into a JSON array under
        // "attachment". Extra is read again from the entry here, so a budgeting id written just
        // above is kept alongside it.
        if (refTransType != null && refTransType.getListImage() != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JsonArray jsonArray = gson.toJsonTree(refTransType.getListImage()).getAsJsonArray();
            JsonObject extra = InExTrans.getJsonExtra(inExTrans);
            extra.add("attachment",jsonArray);
            inExTrans.setExtra(extra.toString());
        }

        realm.commitTransaction();

        return inExTrans;
    }

    /**
     * Edits the notes and attachment list of an existing entry in one transaction, and marks it
     * unposted with a fresh updated time.
     */
    public static InExTrans updateInExTrans(final Realm realm, Store store, User user, ShiftBalance shiftBalance, InExTrans inExTrans, String notes, TransType type) {
        realm.beginTransaction();

        inExTrans.setNotes(notes);
        inExTrans.setPosted(false);
        inExTrans.setUpdatedAt(new Date());

        // Attachments are replaced, not merged. A non-null image list overwrites "attachment",
        // while a null type or null list removes the key if present. Extra is rewritten only when
        // something changed. For example, an entry with two attachments updated with type null
        // ends with no attachment key.
        JsonObject extra = InExTrans.getJsonExtra(inExTrans);
        if (type != null && type.getListImage() != null) {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JsonArray jsonArray = gson.toJsonTree(type.getListImage()).getAsJsonArray();
            extra.add("attachment",jsonArray);
            inExTrans.setExtra(extra.toString());
        } else {
            if (extra.has("attachment")) {
                extra.remove("attachment");
                inExTrans.setExtra(extra.toString());
            }
        }
        realm.commitTransaction();

        return inExTrans;
    }

    /**
     * Soft-deletes an entry by setting its deleted flag instead of removing the object, then
     * refreshes the matching pay-in or pay-out total of the shift. The entry stays in the shift's
     * list; only its flags change. The deleted flag is set before the recalculation runs.
     */
    public static ShiftBalance removeInExTrans(final Realm realm, ShiftBalance shiftBalance, InExTrans inExTrans) {
        realm.beginTransaction();
        inExTrans.setDeleted(true);
        if(shiftBalance != null) {
            if (inExTrans.getTransTypeType().equals("I")) {
                shiftBalance.calculateCashPayInAmount();
            } else {
                shiftBalance.calculateCashPayOutAmount();
            }
        }
        inExTrans.setPosted(false);
        inExTrans.setUpdatedAt(new Date());
        realm.commitTransaction();

        return shiftBalance;
    }


    /**
     * Rebuilds the occupied state of every table in the layout. All tables are cleared first. Then
     * the active order's table and each held order's table are marked as having an order, with the
     * guest count and an elapsed duration written into the table's extra JSON. It does nothing and
     * opens no transaction when the layout or its item list is null.
     */
    public static RestoLayout linkHeldOrdersIntoTable(final Realm realm, RestoLayout restoLayout, SalesOrder activeOrder, SalesOrder[] heldOrders) {
        if (restoLayout != null && restoLayout.getItems() != null) {
            realm.beginTransaction();

            // Clearing first means a table whose order is no longer active or held loses its flag
            // and guest count; without this pass the old occupancy would remain.
            for (RestoLayoutItem layoutItem : restoLayout.getItems()) {
                layoutItem.setHasOrder(false);
                layoutItem.setTotalGuest(0);
            }

            // set layout item from active order:
            if (activeOrder != null && activeOrder.getTableNo() != null && activeOrder.getTableNo().length() > 0 && activeOrder.getStatus().equals("D")) {
                for (RestoLayoutItem layoutItem : restoLayout.getItems()) {
                    if (layoutItem.getName().equals(activeOrder.getTableNo())) {
                        layoutItem.setHasOrder(true);
                        layoutItem.setTotalGuest(activeOrder.getTotalGuest());
                        // get order duration:
                        JsonObject extra = new JsonObject();

                        // Existing extra JSON is kept and only its duration key is overwritten. If
                        // it does not parse as an object, it is replaced by a fresh object holding
                        // just the duration.
                        if (layoutItem.getExtra() != null && layoutItem.getExtra().length() > 0) {
                            JsonParser parser = new JsonParser();
                            try {
                                extra = parser.parse(layoutItem.getExtra()).getAsJsonObject();
                            } catch (Exception ex) {
                            }
                        }


                        extra.addProperty("duration", Helper.getHoursMinutesDiff(activeOrder.getCreatedAt(), new Date()));

                        layoutItem.setExtra(extra.toString());
                        // Stops at the first table whose name matches the order's table number.
                        break;
                    }
                }
            }


            // set layout items from held orders:
            if (heldOrders != null && heldOrders.length > 0) {
                // The outer loop runs over tables and the inner one over held orders, and the
                // break stops at the first held order naming that table. If two held orders share
                // a table, the earlier one in the array sets the guest count and duration. A held
                // order on the active order's table overwrites the active order's values, because
                // this pass runs second.
                for (RestoLayoutItem layoutItem : restoLayout.getItems()) {
                    for (SalesOrder heldOrder : heldOrders) {
                        if (heldOrder.getTableNo() != null && layoutItem.getName().equals(heldOrder.getTableNo())) {
                            layoutItem.setHasOrder(true);
                            layoutItem.setTotalGuest(heldOrder.getTotalGuest());
                            // get order duration:
                            JsonObject extra = new JsonObject();
                            if (layoutItem.getExtra() != null && layoutItem.getExtra().length() > 0) {
                                JsonParser parser = new JsonParser();
                                try {
                                    extra = parser.parse(layoutItem.getExtra()).getAsJsonObject();
                                } catch (Exception ex) {
                                }
                            }
                            // Duration is measured from the held order's creation time to now by
                            // Helper.getHoursMinutesDiff.
                            extra.addProperty("duration", Helper.getHoursMinutesDiff(heldOrder.getCreatedAt(), new Date()));
                            layoutItem.setExtra(extra.toString());

                            break;
                        }
                    }
                }
            }
            realm.commitTransaction();
        }

        return restoLayout;
    }

    /**
     * Stores the given qpon object under the "qpon" key of a table's extra JSON in one
     * transaction, keeping the other keys. Extra that does not parse as an object is replaced by
     * an object holding only qpon. A later call replaces the earlier qpon value.
     */
    public static RestoLayoutItem setQrQponInfo(final Realm localDb, RestoLayoutItem restoLayoutItem, JsonObject qpon) {
        localDb.beginTransaction();

        JsonObject oldExtra = new JsonObject();
        if (restoLayoutItem.getExtra() != null && restoLayoutItem.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                oldExtra = parser.parse(restoLayoutItem.getExtra()).getAsJsonObject();
            } catch (Exception ex) {

            }
        }
        oldExtra.add("qpon", qpon);

        restoLayoutItem.setExtra(oldExtra.toString());
        localDb.commitTransaction();
        return restoLayoutItem;
    }

    /**
     * Builds a return covering every active order item that still has unrefunded quantity, without
     * writing to the database; saveSalesReturn persists it. When nothing remains refundable, no
     * payment mode is recorded and the subtotal is set to 0.
     */
    public static SalesReturn generateFullRefund(Store store, User user, SalesOrder salesOrder, String notes, long paymentModeId, String paymentModeName) {
        SalesReturn salesReturn = instantiateSalesReturn(user, salesOrder);

        // copy items:
        for (SalesOrderItem item : salesOrder.getActiveOrderItems()) {
            // only add if remaining refundable
            if (item.getQty() > item.getRefundedQty()) {
                // addSalesReturnItem returns the updated return, which replaces the local
                // reference on each pass.
                salesReturn = addSalesReturnItem(store, salesReturn,item, notes);
            }
        }

        salesReturn.setAdditionalDescription("Others");
        salesReturn.setNotes(notes);
        // Payment mode and the refundable additional amount are recorded only when at least one
        // item was added. Recalculation runs after the additional amount is set.
        if(salesReturn.getReturnItems()!=null && salesReturn.getReturnItems().size() >0 ) {
            JsonObject jsonObject = getJsonExtraReturn(salesReturn);
            jsonObject.addProperty("payment_mode_id", paymentModeId);
            jsonObject.addProperty("payment_mode_name", paymentModeName);

            salesReturn.setExtra(jsonObject.toString());

            //refund additional:
            salesReturn.setAdditionalAmount(getRefundableAdditional(salesOrder));

            salesReturn = RecalculateSalesReturn(salesReturn);
        }
        else
            salesReturn.setSubtotalAmount(0); //reset

        return salesReturn;
    }

    /**
     * Works like generateFullRefund, but only over the order items the caller chose. Notes and the
     * "Others" description are set only when at least one item qualified, and the subtotal is not
     * reset when none did. The order's whole remaining additional amount is attached, as in a full
     * refund.
     */
    public static SalesReturn generatePartialRefund(Store store, User user, SalesOrder salesOrder, List<SalesOrderItem> salesOrderItems, String notes, long paymentModeId, String paymentModeName) {
        SalesReturn salesReturn = instantiateSalesReturn(user, salesOrder);

        // copy items:
        for (SalesOrderItem salesOrderItem : salesOrderItems) {
            // only add if remaining refundable
            if (salesOrderItem.getQty() > salesOrderItem.getRefundedQty()) {
                salesReturn = addSalesReturnItem(store, salesReturn,salesOrderItem, notes);
            }
        }
        if(salesReturn.getReturnItems()!=null && salesReturn.getReturnItems().size() >0 ) {
            JsonObject jsonObject = getJsonExtraReturn(salesReturn);
            jsonObject.addProperty("payment_mode_id", paymentModeId);
            jsonObject.addProperty("payment_mode_name", paymentModeName);

            salesReturn.setExtra(jsonObject.toString());

            salesReturn.setNotes(notes);

            // to default
            salesReturn.setAdditionalDescription("Others");
            salesReturn.setAdditionalAmount(getRefundableAdditional(salesOrder));
            salesReturn = RecalculateSalesReturn(salesReturn);
        }

        return salesReturn;
    }

    /**
     * Persists a return built by generateFullRefund or generatePartialRefund in one transaction.
     * It assigns the next return number and stamps the date, time, station and status "A". It also
     * adds each returned quantity to the matching order item, accumulates the refunded additional
     * amount in the order's extra JSON, copies the return into Realm and writes an audit TransLog
     * entry.
     */
    public static SalesReturn saveSalesReturn(final Realm localDb, Store store, User user, String station, SalesOrder salesOrder, SalesReturn salesReturn, boolean isFullRefund) {
        localDb.beginTransaction();
        // generate return no:
        StoreInfo storeInfo = getStoreInfo(localDb, store.getId());
        station = Helper.getStation(station, store.isOrderNoBySuffix());
        // The next number continues from the larger of the local StoreInfo counter and the store's
        // counter. For example, local 41 and store 45 gives 46.
        long lastReturnNo = storeInfo.getLastReturnNo();
        lastReturnNo = store.getLastReturnNo() > storeInfo.getLastReturnNo() ? store.getLastReturnNo() : lastReturnNo;
        lastReturnNo++;
        // The return number is the station, then today's date as yyMMdd, then the counter
        // zero-padded to eight digits. With station "A1" and counter 46 it reads A1, six date
        // digits, then 00000046. Nothing here resets the counter per day.
        String returnNo = String.format("%s%s%08d", station, new SimpleDateFormat("yyMMdd", Locale.getDefault()).format(new Date()), lastReturnNo);



        // The incremented counter is saved on the local StoreInfo in the same transaction as the
        // return that uses it.
        storeInfo.setLastReturnNo(lastReturnNo);


        salesReturn.setReturnNo(returnNo);
        salesReturn.setReturnDate(new LocalDate().toDate());
        salesReturn.setReturnTime(new Date());
        salesReturn.setStation(station);

        salesReturn.setStatus("A");


        // include tax, service charge, redeemed amount, discount
        if(isFullRefund) {
            JsonObject jsonExtra = getJsonExtraReturn(salesReturn);

            jsonExtra.addProperty("tax_rate", salesOrder.getTaxRate());
            jsonExtra.addProperty("tax_amount", salesOrder.getTaxAmount());
            jsonExtra.addProperty("service_charge_rate", salesOrder.getServiceChargeRate());
            jsonExtra.addProperty("service_charge_amount", salesOrder.getServiceChargeAmount());
            jsonExtra.addProperty("redeemed_amount", salesOrder.getRedeemedAmount());
            jsonExtra.addProperty("shipping_cost", salesOrder.getShippingCost());
            jsonExtra.addProperty("trans_fee_amount", salesOrder.getOnlineTransFeeAmount());
            JsonObject jsonDiscount = new JsonObject();
            jsonDiscount.addProperty("discount_name", salesOrder.getDiscountName());
            jsonDiscount.addProperty("discount_voucher_id", salesOrder.getDiscountVoucherId());
            jsonDiscount.addProperty("discount_voucher_code", salesOrder.getDiscountVoucherCode());
            jsonDiscount.addProperty("discount_rate", salesOrder.getDiscountRate());
            jsonDiscount.addProperty("discount_amount", salesOrder.getDiscountAmount());
            jsonExtra.add("discount", jsonDiscount);

            salesReturn.setExtra(jsonExtra.toString());
        }

        if(salesReturn.getReturnItems()!=null)
        {
            // Return items are matched to active order items by order item id. A return item with
            // no active match changes nothing.
            for (SalesReturnItem returnItem : salesReturn.getReturnItems()) {
                for (SalesOrderItem activeOrderItem : salesOrder.getActiveOrderItems()) {
                    if(returnItem.getOrderItemId().equals(activeOrderItem.getId()))
                    {
                        activeOrderItem.setRefundedQty(activeOrderItem.getRefundedQty()+returnItem.getQty());
                        break;
                    }
                }
            }
        }

        // The order's "refunded-additional" value accumulates across returns: a first return with
        // 5,000 stores 5,000, and a second with 3,000 makes 8,000. getRefundableAdditional
        // subtracts this running total.
        double additionalAmount = salesReturn.getAdditionalAmount();
        JsonObject jsonExtra = getJsonExtra(salesOrder);
        jsonExtra.addProperty("refunded-additional" ,jsonExtra.has("refunded-additional")? jsonExtra.get("refunded-additional").getAsDouble()+salesReturn.getAdditionalAmount() : additionalAmount);
        salesOrder.setExtra(jsonExtra.toString());

        // The return and its items are copied into the database. The method returns the caller's
        // instance, not the managed copy that copyToRealm produces.
        localDb.copyToRealm(salesReturn);


        // add transaction log:
        TransLog transLog = localDb.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(salesOrder.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(salesOrder.getId());
        transLog.setObjectRef(salesOrder.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        // Compares against the order's full total, not its remaining balance. A return totalling
        // at least the order total is logged as full and anything smaller as partial, so the last
        // of several partial returns is still logged as partial.
        if(salesOrder.getTotalAmount() <= salesReturn.getTotalAmount()) {
            transLog.setActionType(TransLogActionType.FULL_REFUND.name());
        }
        else
        {
            transLog.setActionType(TransLogActionType.PARTIAL_REFUND.name());
        }
        transLog.setAction(String.format("%s : %s", "Refund No.", salesReturn.getReturnNo()));
        transLog.setReason("");


        localDb.commitTransaction();

        return salesReturn;
    }

    /**
     * Returns the part of the order's total above its order amount that has not yet been refunded.
     * With total 110,000, order amount 100,000 and 4,000 already refunded, the base is 10,000 and
     * the result 6,000. Without a "refunded-additional" key, the lookup fails, the exception is
     * printed and the whole 10,000 base is returned.
     */
    public static double getRefundableAdditional(SalesOrder salesOrder)
    {
        double additionalBase = salesOrder.getTotalAmount() - salesOrder.getOrderAmount();
        double refundablePrice = 0;
        try {

            JsonObject jsonExtra = getJsonExtra(salesOrder);
            refundablePrice = jsonExtra.get("refunded-additional").getAsDouble() ;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return additionalBase;
        }
        return additionalBase - refundablePrice;
    }

    /**
     * Sets the blocked flag on one table in its own transaction and returns the same object.
     */
    public static RestoLayoutItem blockTable(final Realm localDb, RestoLayoutItem restoLayoutItem) {
        localDb.beginTransaction();
        restoLayoutItem.setBlocked(true);
        localDb.commitTransaction();

        return restoLayoutItem;
    }

    /**
     * Clears the blocked flag on one table in its own transaction and returns the same object.
     */
    public static RestoLayoutItem unblockTable(final Realm localDb, RestoLayoutItem restoLayoutItem) {
        localDb.beginTransaction();
        restoLayoutItem.setBlocked(false);
        localDb.commitTransaction();

        return restoLayoutItem;
    }

    /**
     * Recomputes the blocked flag for every active table of the store. Each table starts
     * unblocked, then is blocked if its id is in tables or its name is in otherBlockedTables. A
     * table named in neither list ends unblocked, even if it was blocked before. Returns without a
     * transaction when the query gives null.
     */
    public static void resetBlockedTables(final Realm localDb, long storeId,  List<RestoLayoutItem> tables, List<String> otherBlockedTables) {
        RealmResults<RestoLayoutItem> layoutItems = getActiveRestoLayoutItems(localDb, storeId);
        if (layoutItems == null) return;

        localDb.beginTransaction();
        for (RestoLayoutItem item : layoutItems) {

            item.setBlocked(false);
            for (RestoLayoutItem table : tables) {
                // Entries in tables match by id, while otherBlockedTables matches by table name.
                if (item.getId() == table.getId()) {
                    item.setBlocked(true);
                    break;
                }
            }


            if (otherBlockedTables != null && otherBlockedTables.size() > 0) {
                for (String other : otherBlockedTables) {
                    if (item.getName().equals(other)) {
                        item.setBlocked(true);
                        break;
                    }
                }
            }


        }
        localDb.commitTransaction();
    }

    /**
     * Wraps the recalculation in a transaction of its own.
     */
    public static ShiftBalance recalculateShiftBalanceExpectedSync(final Realm localDb, long storeId, long cashierId, ShiftBalance shiftBalance, List<PaymentMode> paymentModes) {
        localDb.beginTransaction();
        ShiftBalance sb = recalculateShiftBalanceExpectedAsync(localDb, storeId, cashierId, shiftBalance, paymentModes);
        localDb.commitTransaction();

        return sb;
    }

    /**
     * Recomputes a shift's expected amounts from the sales, credit payments, refunds and voids
     * recorded for this cashier since the shift's start time. It creates Realm objects but begins
     * no transaction, so it must run inside one. Payment mode id 1 supplies the cash sales, refund
     * and void figures. Every listed payment mode, including id 1 if listed, can also get its own
     * ShiftBalanceAdditional row.
     */
    public static ShiftBalance recalculateShiftBalanceExpectedAsync(final Realm localDb, long storeId, long cashierId, ShiftBalance shiftBalance, List<PaymentMode> paymentModes) {
        double cashSales = DataAccess.getTotalPaymentSalesByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());

        double creditPaymentAmount = DataAccess.getTotalCreditPaymentByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());

        double cashRefunds = DataAccess.getTotalPaymentRefundByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());
        double cashVoids = DataAccess.getTotalPaymentVoidByCashierShift(localDb, storeId, cashierId, 1, shiftBalance.getStartTime());

        Log.i("recalShift", String.format("Cash:%s, StartTime:%s", cashSales, shiftBalance.getStartTime()));

        // initialize:
        shiftBalance.setEndTime(new Date());
        shiftBalance.setCashSalesAmount(cashSales);
        shiftBalance.setCashRefundAmount(cashRefunds);
        shiftBalance.setCashVoidAmount(cashVoids);

        // Old additional rows are removed from the shift's list and the additional expected amount
        // is zeroed before the rebuild, so repeated calls do not add the same rows twice.
        if (shiftBalance.getShiftBalanceAdditionals() != null) {
            shiftBalance.getShiftBalanceAdditionals().clear();
        }

        shiftBalance.setAdditionalExpectedAmount(0);

        double sumAdditionalAmountPaymentType = 0;

        // initialize additionals:
        if (paymentModes != null) {
            for (PaymentMode paymentMode : paymentModes) {

                double paymentSales = DataAccess.getTotalPaymentSalesByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                double creditSplitSales = DataAccess.getTotalCreditPaymentByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                double paymentRefund = DataAccess.getTotalPaymentRefundByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                double paymentVoid = DataAccess.getTotalPaymentVoidByCashierShift(localDb, storeId, cashierId, paymentMode.getId(), shiftBalance.getStartTime());
                // payments of mode 17 are counted under mode 16
                if(paymentMode.getId() == 16)
                {
                    paymentSales += DataAccess.getTotalPaymentSalesByCashierShift(localDb, storeId, cashierId,17, shiftBalance.getStartTime());
                    creditSplitSales += DataAccess.getTotalCreditPaymentByCashierShift(localDb, storeId, cashierId, 17, shiftBalance.getStartTime());
                    paymentRefund += DataAccess.getTotalPaymentRefundByCashierShift(localDb, storeId, cashierId, 17, shiftBalance.getStartTime());
                    paymentVoid += DataAccess.getTotalPaymentVoidByCashierShift(localDb, storeId, cashierId, 17, shiftBalance.getStartTime());
                }

                // A row is made only when sales or refunds are non-zero, so a mode with only voids
                // gets none. Expected is sales minus refunds minus voids, and actual starts equal
                // to expected. For example, sales 500,000, refund 20,000 and void 30,000 give
                // 450,000.
                if (paymentSales != 0 || paymentRefund != 0) {

                    ShiftBalanceAdditional shiftBalanceAdditional = localDb.createObject(ShiftBalanceAdditional.class, UUID.randomUUID().toString());
                    shiftBalanceAdditional.setStoreId(storeId);
                    shiftBalanceAdditional.setPaymentModeId(paymentMode.getId());
                    shiftBalanceAdditional.setPaymentModeName(paymentMode.getName());
                    shiftBalanceAdditional.setSalesAmount(paymentSales);
                    shiftBalanceAdditional.setRefundAmount(paymentRefund);
                    shiftBalanceAdditional.setVoidAmount(paymentVoid);
                    shiftBalanceAdditional.setExpectedAmount(paymentSales - paymentRefund - paymentVoid);
                    shiftBalanceAdditional.setActualAmount(shiftBalanceAdditional.getExpectedAmount());
                    shiftBalanceAdditional.setCreatedAt(new Date());
                    shiftBalanceAdditional.setExtra("");
                    // The credit payment amount is stored as hand-built JSON only when it is
                    // positive; otherwise extra stays an empty string.
                    if(creditSplitSales > 0)
                    {
                        shiftBalanceAdditional.setExtra("{\"credit_payment_amount\": "+ creditSplitSales +" }" );
                    }
                    shiftBalance.getShiftBalanceAdditionals().add(shiftBalanceAdditional);

                    // Only rows whose payment mode has type id "CT" add to the sum passed later to
                    // calculateAdditionalExpectedAmount.
                    if(paymentMode.getPaymentTypeId()!=null && paymentMode.getPaymentTypeId().equals("CT"))
                        sumAdditionalAmountPaymentType += shiftBalanceAdditional.getExpectedAmount();
                }
            }
        }


        // Shift extra is overwritten, not merged, so earlier keys are lost. It holds only the mode
        // 1 credit payment amount, and only when that amount is positive.
        shiftBalance.setExtra("");
        if(creditPaymentAmount>0)
        {
            shiftBalance.setExtra("{\"credit_payment_amount\": "+ creditPaymentAmount+" }" );
        }

        // The cash expected amount, the additional expected amount and the total are calculated in
        // this order, after every input above has been set.
        shiftBalance.calculateCashExpectedAmount();
        shiftBalance.calculateAdditionalExpectedAmount(sumAdditionalAmountPaymentType);

        shiftBalance.calculateTotalAmount();

        return shiftBalance;
    }

    /*
     * Writes point-of-sale records kept in a Realm database. It opens and closes cashier shifts, and
     * it records whether orders, returns, shift balances and InExTrans records reached a remote
     * system. It also edits the course lines kept in an order's JSON extra. Every write opens and
     * commits its own Realm transaction, so callers must not already hold one on the same Realm. The
     * course-line helpers match order items and their bundled products against course line entries by
     * id. The stock helpers merge quantities into a caller-owned list of stock DTOs and expand
     * products that carry a materials recipe.
     */
    /*
     * All members are static and keep no state of their own. The shared state is the Realm passed in,
     * and the managed objects passed in must belong to that Realm for their setters to persist.
     */

    /**
     * Creates a new shift balance in its own transaction and returns it as a managed object. Begin
     * cash, expected cash and expected total all start at the opening cash, so opening with 100
     * gives 100 for all three. The station string comes from Helper.getStation, given the device
     * station and the store's order-number suffix setting.
     */
    public static ShiftBalance addOpenShiftBalance(Realm realm, Store store, User user, String deviceStation, double cashBeginAmount) {
        realm.beginTransaction();
        String station = Helper.getStation(deviceStation, store.isOrderNoBySuffix());
        // The primary key is a random UUID string, so shifts opened on the same device get
        // distinct keys.
        ShiftBalance shiftBalance = realm.createObject(ShiftBalance.class, UUID.randomUUID().toString());
        shiftBalance.setStoreId(store.getId());
        shiftBalance.setStation(station);
        shiftBalance.setCashierId(user.getId());
        shiftBalance.setCashierName(user.getName());
        shiftBalance.setCurrencyId(store.getCurrencyId());
        shiftBalance.setCurrencySymbol(store.getCurrencySymbol());
        shiftBalance.setCashBeginAmount(cashBeginAmount);
        shiftBalance.setCashExpectedAmount(cashBeginAmount);
        shiftBalance.setTotalExpectedAmount(cashBeginAmount);
        // "D" is the status written at opening. closeOpenShiftBalance later replaces it with "A".
        shiftBalance.setStatus("D");
        shiftBalance.setCreatedAt(new Date());
        JsonObject jo = new JsonObject();
        // Existing extra JSON is parsed so its keys survive. If parsing fails or the text is not a
        // JSON object, the exception is swallowed and jo stays empty.
        if (shiftBalance.getExtra() != null && shiftBalance.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jo = (JsonObject) parser.parse(shiftBalance.getExtra());
            } catch (Exception e) {}
        }
        // The start of the shift is marked as not yet sent through a flag in the extra JSON, not
        // through a dedicated field.
        jo.addProperty("start_shift_is_posted", Boolean.valueOf(false));
        shiftBalance.setExtra(jo.toString());
        // After the commit the returned object is still managed, so any later edit to it needs
        // another transaction.
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Closes a shift in one transaction. It stamps the end time, records the counted cash, derives
     * the difference and totals, and sets the status to "A". It then stores a sales summary for
     * the shift window in the extra JSON. The orders and returns summed are selected by storeId
     * and the shift's own cashier id; the userId parameter is not read.
     */
    public static ShiftBalance closeOpenShiftBalance(Realm realm, long storeId, long userId, ShiftBalance shiftBalance, double cashActualAmount) {
        realm.beginTransaction();
        // The end time must be set before the queries below, because they use it as the upper
        // bound of the window.
        shiftBalance.setEndTime(new Date());
        shiftBalance.setCashActualAmount(cashActualAmount);
        // A positive result means more cash was counted than expected. For example, 150 counted
        // against 120 expected gives 30, and 100 against 120 gives -20.
        shiftBalance.setCashDifferenceAmount(shiftBalance.getCashActualAmount() - shiftBalance.getCashExpectedAmount());
        // Adds the additional expected amount to the counted cash. For example, 150 in cash plus
        // 80 additional gives 230.
        shiftBalance.setTotalActualAmount(shiftBalance.getCashActualAmount() + shiftBalance.getAdditionalExpectedAmount());
        shiftBalance.calculateTotalAmount();
        shiftBalance.setStatus("A");
        // Both queries get the same store, cashier, start time and end time, so the orders and the
        // returns come from one shift window.
        RealmResults<SalesOrder> salesOrders = getSalesOrdersByUserPaymentDates(realm, storeId,
                shiftBalance.getCashierId(), shiftBalance.getStartTime(), shiftBalance.getEndTime());
        RealmResults<SalesReturn> salesReturns = getSalesReturnsByUserReturnTimes(realm, storeId,
                shiftBalance.getCashierId(), shiftBalance.getStartTime(), shiftBalance.getEndTime());
        // Sums are taken on the Realm results and converted to double. Each field name must match
        // a numeric field of SalesOrder or SalesReturn.
        double totalSalesAmount = salesOrders.sum("totalAmount").doubleValue();
        double totalReturnAmount = salesReturns.sum("totalAmount").doubleValue();
        // orderAmount is summed first, and per-item discounts are added back below to form
        // sub_total. For example, orders of 400 with 20 of item discounts give a sub_total of 420.
        double subTotal = salesOrders.sum("orderAmount").doubleValue();
        double discountItemAmount = 0.0;
        if (salesOrders != null && salesOrders.size() > 0) {
            for (SalesOrder salesOrder : salesOrders) {
                // Only active order items count, so items that getActiveOrderItems leaves out add
                // nothing to discount_item_amount.
                for (SalesOrderItem orderItem : salesOrder.getActiveOrderItems()) {
                    discountItemAmount += orderItem.getDiscountAmount();
                }
            }
            subTotal += discountItemAmount;
        }
        double discountAmount = salesOrders.sum("discountAmount").doubleValue();
        double serviceChargeAmount = salesOrders.sum("serviceChargeAmount").doubleValue();
        double shippingCost = salesOrders.sum("shippingCost").doubleValue();
        double taxAmount = salesOrders.sum("taxAmount").doubleValue();
        double redeemedAmount = salesOrders.sum("redeemedAmount").doubleValue();
        double roundedAmount = salesOrders.sum("roundedAmount").doubleValue();
        double paymentChargeAmount = salesOrders.sum("paymentChargeAmount").doubleValue();
        // jo comes from getJsonExtraShiftBalance. The summary is added to it under its own key, so
        // any other keys jo holds are kept.
        JsonObject jo = getJsonExtraShiftBalance(shiftBalance);
        JsonObject summary = new JsonObject();
        // Net sales subtract returns: 500 of sales with 50 returned gives a total_sales of 450.
        // return_amount still reports the 50 separately.
        summary.addProperty("total_sales", Double.valueOf(totalSalesAmount - totalReturnAmount));
        summary.addProperty("sub_total", Double.valueOf(subTotal));
        summary.addProperty("discount_item_amount", Double.valueOf(discountItemAmount));
        summary.addProperty("discount_amount", Double.valueOf(discountAmount));
        summary.addProperty("service_charge_amount", Double.valueOf(serviceChargeAmount));
        summary.addProperty("shipping_cost", Double.valueOf(shippingCost));
        summary.addProperty("tax_amount", Double.valueOf(taxAmount));
        summary.addProperty("redeemed_amount", Double.valueOf(redeemedAmount));
        summary.addProperty("rounded_amount", Double.valueOf(roundedAmount));
        summary.addProperty("payment_charge_amount", Double.valueOf(paymentChargeAmount));
        summary.addProperty("return_amount", Double.valueOf(totalReturnAmount));
        // JsonObject.add replaces any summary_sales already present, so closing the same shift
        // again overwrites the earlier summary.
        jo.add("summary_sales", summary);
        shiftBalance.setExtra(jo.toString());
        shiftBalance.setUpdatedAt(new Date());
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Stores free-text notes on the order and refreshes updatedAt in one transaction, then returns
     * the same managed object.
     */
    public static SalesOrder updateOrderNotes(Realm realm, SalesOrder salesOrder, String orderNotes) {
        realm.beginTransaction();
        salesOrder.setNotes(orderNotes);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records the amount the customer handed over and refreshes updatedAt. No change is computed
     * here.
     */
    public static SalesOrder updateTenderedAmount(Realm realm, SalesOrder salesOrder, double tenderedAmount) {
        realm.beginTransaction();
        salesOrder.setTenderedAmount(tenderedAmount);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records a successful upload: dbId stores the remote id, posted becomes true and postedAt is
     * stamped. postedFailed is not cleared here; resetOrderFailPosted does that separately.
     */
    public static SalesOrder updateOrderSuccessPosted(Realm realm, SalesOrder salesOrder, long dbId) {
        realm.beginTransaction();
        salesOrder.setDbId(dbId);
        salesOrder.setPosted(true);
        salesOrder.setPostedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records a failed upload by clearing posted, raising postedFailed and stamping postedAt.
     * postedAt therefore holds the time of the latest attempt, whether it succeeded or failed.
     */
    public static SalesOrder updateOrderFailPosted(Realm realm, SalesOrder salesOrder) {
        realm.beginTransaction();
        salesOrder.setPosted(false);
        salesOrder.setPostedFailed(true);
        salesOrder.setPostedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Clears only the failure flag and leaves posted and postedAt as they were.
     */
    public static SalesOrder resetOrderFailPosted(Realm realm, SalesOrder salesOrder) {
        realm.beginTransaction();
        salesOrder.setPostedFailed(false);
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Refreshes postedAt alone, without touching posted or postedFailed.
     */
    public static SalesOrder updateOrderPostedAt(Realm realm, SalesOrder order) {
        realm.beginTransaction();
        order.setPostedAt(new Date());
        realm.commitTransaction();
        return order;
    }

    /**
     * Calls SalesOrder.setPostedToBackOffice inside a transaction, because that setter writes to
     * the managed order.
     */
    public static SalesOrder updatePostedToBackoffice(Realm realm, SalesOrder order, boolean postedToBackoffice) {
        realm.beginTransaction();
        order.setPostedToBackOffice(order, postedToBackoffice);
        realm.commitTransaction();
        return order;
    }

    /**
     * Applies the same success bookkeeping as for orders to a sales return: the remote dbId,
     * posted set to true and postedAt set to now.
     */
    public static SalesReturn updateReturnSuccessPosted(Realm realm, SalesReturn salesReturn, long dbId) {
        realm.beginTransaction();
        salesReturn.setDbId(dbId);
        salesReturn.setPosted(true);
        salesReturn.setPostedAt(new Date());
        realm.commitTransaction();
        return salesReturn;
    }

    /**
     * A failure marks a return the same way as an order: posted false, postedFailed true and
     * postedAt set to the attempt time.
     */
    public static SalesReturn updateReturnFailPosted(Realm realm, SalesReturn salesReturn) {
        realm.beginTransaction();
        salesReturn.setPosted(false);
        salesReturn.setPostedFailed(true);
        salesReturn.setPostedAt(new Date());
        realm.commitTransaction();
        return salesReturn;
    }

    /**
     * Clears only postedFailed on the return; posted and postedAt keep their values.
     */
    public static SalesReturn resetReturnFailPosted(Realm realm, SalesReturn salesReturn) {
        realm.beginTransaction();
        salesReturn.setPostedFailed(false);
        realm.commitTransaction();
        return salesReturn;
    }

    /**
     * Success bookkeeping for a shift balance: the remote dbId, posted set to true and postedAt
     * set to now.
     */
    public static ShiftBalance updateShiftBalanceSuccessPosted(Realm realm, ShiftBalance shiftBalance, long dbId) {
        realm.beginTransaction();
        shiftBalance.setDbId(dbId);
        shiftBalance.setPosted(true);
        shiftBalance.setPostedAt(new Date());
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Unlike orders and returns, a failed shift balance upload only clears posted and stamps
     * postedAt. No failure flag is written here.
     */
    public static ShiftBalance updateShiftBalanceFailPosted(Realm realm, ShiftBalance shiftBalance) {
        realm.beginTransaction();
        shiftBalance.setPosted(false);
        shiftBalance.setPostedAt(new Date());
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Success bookkeeping for an InExTrans record, the same as the shift balance version.
     */
    public static InExTrans updateInExTransSuccessPosted(Realm realm, InExTrans inExTrans, long dbId) {
        realm.beginTransaction();
        inExTrans.setDbId(dbId);
        inExTrans.setPosted(true);
        inExTrans.setPostedAt(new Date());
        realm.commitTransaction();
        return inExTrans;
    }

    /**
     * As with shift balances, a failure only clears posted and stamps postedAt; no postedFailed
     * flag is written.
     */
    public static InExTrans updateInExTransFailPosted(Realm realm, InExTrans inExTrans) {
        realm.beginTransaction();
        inExTrans.setPosted(false);
        inExTrans.setPostedAt(new Date());
        realm.commitTransaction();
        return inExTrans;
    }

    /**
     * Reports whether any entry of one course line refers to this order item, comparing ids with
     * equals. The order item id must therefore not be null. Bundled product ids are ignored.
     */
    public static boolean isOrderItemInCourseLine(SalesOrderItem orderItem, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same test as isOrderItemInCourseLine for the SalesOrderItemCustom type.
     */
    public static boolean isOrderItemInCourseLineCustom(SalesOrderItemCustom orderItem, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the order item id and, when a bundled product is given, also on its product id.
     * Passing null for orderItemProduct accepts any entry for the item. An entry whose
     * orderItemProductId is null never matches a non-null product. For example, the entry (item A,
     * product P1) matches A with P1 or A with null, but not A with P2.
     */
    public static boolean isOrderItemProductInCourseLine(SalesOrderItem orderItem, SalesOrderItemProduct orderItemProduct, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineItemDTO.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItemDTO.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Custom-type twin of isOrderItemProductInCourseLine, with the same null rules.
     */
    public static boolean isOrderItemProductInCourseLineCustom(SalesOrderItemCustom orderItem, SalesOrderItemProductCustom orderItemProduct, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineItemDTO.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItemDTO.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks a flat list of course line order items instead of a CourseLineDTO, comparing only the
     * order item id. An empty list gives false.
     */
    public static boolean isOrderItemInCourseLineOrderItems(SalesOrderItem orderItem, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Custom-type twin of isOrderItemInCourseLineOrderItems.
     */
    public static boolean isOrderItemInCourseLineOrderItemsCustom(SalesOrderItemCustom orderItem, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same id and null-product rules as isOrderItemProductInCourseLine to a flat list
     * of course line order items.
     */
    public static boolean isOrderItemProductInCourseLineOrderItems(SalesOrderItem orderItem, SalesOrderItemProduct orderItemProduct, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineOrderItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineOrderItem.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Custom-type twin of isOrderItemProductInCourseLineOrderItems.
     */
    public static boolean isOrderItemProductInCourseLineOrderItemsCustom(SalesOrderItemCustom orderItem, SalesOrderItemProductCustom orderItemProduct, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineOrderItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineOrderItem.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans every course line and returns true on the first matching entry, using the same rule as
     * isOrderItemProductInCourseLine. An empty list of course lines gives false.
     * getAvailableCourseLineOrderItems uses this to skip items already assigned to any line.
     */
    public static boolean isOrderItemInCourseLines(SalesOrderItem orderItem, SalesOrderItemProduct orderItemProduct, List<CourseLineDTO> courseLines) {
        for(CourseLineDTO courseLine: courseLines) {
            for(CourseLineItemDTO courseLineItem: courseLine.getItems()) {
                if (orderItem.getId().equals(courseLineItem.getOrderItemId())) {
                    if (orderItemProduct == null
                            || (courseLineItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItem.getOrderItemProductId()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Custom-type version of isOrderItemInCourseLines, used by
     * getAvailableCourseLineOrderItemsCustom.
     */
    public static boolean isOrderItemInCourseLinesCustom(SalesOrderItemCustom orderItem, SalesOrderItemProductCustom orderItemProduct, List<CourseLineDTO> courseLines) {
        for(CourseLineDTO courseLine: courseLines) {
            for(CourseLineItemDTO courseLineItem: courseLine.getItems()) {
                if (orderItem.getId().equals(courseLineItem.getOrderItemId())) {
                    if (orderItemProduct == null
                            || (courseLineItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItem.getOrderItemProductId()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the list of order items not yet placed in any course line, in order-item order. An
     * item with bundled products yields one entry per unassigned product, carrying the ids, names
     * and quantities of both the item and the product. An item without products yields one entry
     * with a null product id, a null product name and a product quantity of 0. A null or empty
     * list of order items gives an empty list.
     */
    public static List<CourseLineOrderItemDTO> getAvailableCourseLineOrderItems(RealmList<SalesOrderItem> orderItems, List<CourseLineDTO> courseLines) {
        List<CourseLineOrderItemDTO> courseLineOrderItems = new ArrayList<>();
        if (orderItems != null && orderItems.size() > 0) {
            for (SalesOrderItem orderItem : orderItems) {
                // check 'bundled' items
                if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                    // Each bundled product is checked on its own. A bundle can therefore be split
                    // across course lines, and only its remaining products are offered.
                    for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                        if (!isOrderItemInCourseLines(orderItem, orderItemProduct, courseLines)) {
                            // The variant is appended after " - " only when its name is non-empty.
                            // For example, item "Tea" with variant "Large" becomes "Tea - Large",
                            // while an empty variant leaves "Tea".
                            String orderItemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }
                            String orderItemProductName = orderItemProduct.getItemName();
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                orderItemProductName = String.format("%s - %s", orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                            }
                            // final item
                            CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                    orderItem.getId(), orderItemProduct.getId(),
                                    orderItemName, orderItem.getQty(),
                                    orderItemProductName, orderItemProduct.getQty()
                            );
                            courseLineOrderItems.add(courseLineOrderItem);
                        }
                    }
                } else {
                    // Passing null as the product makes any course line entry for this item count
                    // as assigned.
                    if (!isOrderItemInCourseLines(orderItem, null, courseLines)) {
                        String orderItemName = orderItem.getItemName();
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                        }
                        // final item
                        CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                orderItem.getId(), null,
                                orderItemName, orderItem.getQty(),
                                null, 0D
                        );
                        courseLineOrderItems.add(courseLineOrderItem);
                    }
                }
            }
        }
        return courseLineOrderItems;
    }

    /**
     * Makes the same selection as getAvailableCourseLineOrderItems for SalesOrderItemCustom inputs
     * and produces entries of the same shape. Null or empty input gives an empty list.
     */
    public static List<CourseLineOrderItemDTO> getAvailableCourseLineOrderItemsCustom(List<SalesOrderItemCustom> orderItems, List<CourseLineDTO> courseLines) {
        List<CourseLineOrderItemDTO> courseLineOrderItems = new ArrayList<>();
        if (orderItems != null && orderItems.size() > 0) {
            for (SalesOrderItemCustom orderItem : orderItems) {
                // check 'bundled' items
                if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                    for (SalesOrderItemProductCustom orderItemProduct : orderItem.getOrderItemProducts()) {
                        if (!isOrderItemInCourseLinesCustom(orderItem, orderItemProduct, courseLines)) {
                            String orderItemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }
                            String orderItemProductName = orderItemProduct.getItemName();
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                orderItemProductName = String.format("%s - %s", orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                            }
                            // final item
                            CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                    orderItem.getId(), orderItemProduct.getId(),
                                    orderItemName, orderItem.getQty(),
                                    orderItemProductName, orderItemProduct.getQty()
                            );
                            courseLineOrderItems.add(courseLineOrderItem);
                        }
                    }
                } else {
                    if (!isOrderItemInCourseLinesCustom(orderItem, null, courseLines)) {
                        String orderItemName = orderItem.getItemName();
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                        }
                        // final item
                        CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                orderItem.getId(), null,
                                orderItemName, orderItem.getQty(),
                                null, 0D
                        );
                        courseLineOrderItems.add(courseLineOrderItem);
                    }
                }
            }
        }
        return courseLineOrderItems;
    }

    /**
     * Inserts or updates a course line, then rewrites the order's extra JSON. A line with a
     * non-empty id is merged into the stored line with the same id via update; if no id matches,
     * the list is left unchanged. A line with a null or empty id gets a new random UUID, written
     * back into the caller's DTO, and is appended. The whole list is then serialized under
     * "course_lines".
     */
    public static SalesOrder addCourseLine(Realm realm, SalesOrder salesOrder, CourseLineDTO courseLineDTO) {
        List<CourseLineDTO> courseLines = salesOrder.getCourseLines();
        if (courseLineDTO.getId() != null && courseLineDTO.getId().length() > 0) {
            for (CourseLineDTO courseLine : courseLines) {
                if (courseLine.getId().equals(courseLineDTO.getId())) {
                    courseLine.update(courseLineDTO);
                    break;
                }
            }
        } else {
            courseLineDTO.setId(UUID.randomUUID().toString());
            courseLines.add(courseLineDTO);
        }
        // The list is edited before the transaction starts, because only setExtra writes to the
        // managed order.
        realm.beginTransaction();
        // Parsing keeps the other keys of extra. If the text is not a JSON object, the catch
        // leaves jo empty and only course_lines is written back.
        JsonObject jo = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jo = (JsonObject) parser.parse(salesOrder.getExtra());
            } catch (Exception e) {}
        }
        // add replaces any previous "course_lines" value, so the stored JSON always holds the full
        // in-memory list.
        jo.add("course_lines", Helper.convertCourseLineToJson(courseLines));
        salesOrder.setExtra(jo.toString());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Removes the stored course line whose id equals the given DTO's id, then rewrites
     * "course_lines" in extra. A DTO with no id, or with an id that matches nothing, leaves the
     * list as it was, but extra is still rewritten.
     */
    public static SalesOrder removeCourseLine(Realm realm, SalesOrder salesOrder, CourseLineDTO courseLineDTO) {
        List<CourseLineDTO> courseLines = salesOrder.getCourseLines();
        if (courseLineDTO.getId() != null && courseLineDTO.getId().length() > 0) {
            for (CourseLineDTO courseLine : courseLines) {
                if (courseLine.getId().equals(courseLineDTO.getId())) {
                    // Breaking right after the removal stops the for-each loop from going on over
                    // a list that has just changed. Many List iterators reject that with a
                    // ConcurrentModificationException.
                    courseLines.remove(courseLine);
                    break;
                }
            }
        }
        // Extra is rebuilt the same way as in addCourseLine, keeping other keys when the existing
        // text parses as a JSON object.
        realm.beginTransaction();
        JsonObject jo = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jo = (JsonObject) parser.parse(salesOrder.getExtra());
            } catch (Exception e) {}
        }
        jo.add("course_lines", Helper.convertCourseLineToJson(courseLines));
        salesOrder.setExtra(jo.toString());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Adds qty to the entry with the same product and variant, or appends a new entry when none
     * exists. stockQty is used only for a new entry, so later calls do not overwrite it. For
     * example, an entry for product 7, variant 0 with qty 2 becomes 5 after adding 3.
     */
    public static void updateListProductStockDTO(List<ProductStockDTO> stockDTOs, long productId, long productVariantId, String productName, double qty, double stockQty) {
        for(ProductStockDTO stockDTO: stockDTOs) {
            // Both ids are primitives compared with ==, so repeated calls merge only when they
            // pass exactly the same pair of ids.
            if (stockDTO.getProductId() == productId && stockDTO.getProductVariantId() == productVariantId) {
                stockDTO.setQty((stockDTO.getQty() + qty));
                return;
            }
        }

        ProductStockDTO stockDTO = new ProductStockDTO(productId, productVariantId, productName, qty, stockQty);
        stockDTOs.add(stockDTO);
    }

    /**
     * Adds an entry for a product that has a materials recipe, listing each inventory-tracked
     * material with its quantity and current stock. The recipe comes from the variant's extra JSON
     * when a variant is given, otherwise from the product's. Products whose extra is null, empty,
     * "[]" or has no "materials" key add nothing.
     */
    public static void updateListProductStockDTOByMaterial(Realm realm, List<ProductStockDTO> stockDTOs, Product product, ProductVariant productVariant, double qty) {
        String materialsStr = null;
        if (productVariant != null) {
            materialsStr = productVariant.getExtra();
        } else {
            materialsStr = product.getExtra();
        }
        // The "[]" check skips an empty JSON array before the cast to JsonObject below.
        if (materialsStr != null && materialsStr.length() > 0 && !materialsStr.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            // From here on extra must be a JSON object. Parse and cast errors are not caught in
            // this method.
            JsonObject extra = (JsonObject) parser.parse(materialsStr);
            if (extra.has("materials")) {
                // Without a variant the id stays 0 and the name is the product name. With a
                // variant, the name becomes product name, " - ", variant name.
                long productVariantId = 0;
                String productName = product.getName();
                if (productVariant != null) {
                    productVariantId = productVariant.getId();
                    productName = String.format("%s - %s", product.getName(), productVariant.getName());
                }

                // check 'duplicates'
                for(ProductStockDTO stockDTO: stockDTOs) {
                    // An existing entry for the same product and variant only gets its qty
                    // increased; its material list is not rebuilt. For example, two calls with qty
                    // 1 and then 2 leave one entry with qty 3.
                    if (stockDTO.getProductId() == product.getId() && stockDTO.getProductVariantId() == productVariantId) {
                        stockDTO.setQty((stockDTO.getQty() + qty));
                        return;
                    }
                }

                // The product's own stock quantity is set to 0 here, and stock figures are carried
                // on each material instead.
                ProductStockDTO stockDTO = new ProductStockDTO(product.getId(), productVariantId, productName, qty, 0D);
                Type listType = new TypeToken<List<ProductMaterial>>(){}.getType();
                // Gson maps the "materials" array to ProductMaterial objects through the
                // TypeToken, because a generic List type cannot be given as a plain class.
                List<ProductMaterial> productMaterials = gson.fromJson(extra.getAsJsonArray("materials"), listType);
                if (productMaterials != null) {
                    for (ProductMaterial productMaterial : productMaterials) {
                        Product materialProduct = getProduct(realm, productMaterial.getProductId());
                        // Materials whose product is not found, or whose product does not track
                        // inventory, are left out of the entry.
                        if (materialProduct != null && materialProduct.isTrackInventory()) {
                            // A positive variant id makes the name and stock come from that
                            // material variant. If the variant is not found, the material is
                            // skipped.
                            if (productMaterial.getProductVariantId() > 0) {
                                ProductVariant materialProductVariant = getProductVariant(realm,
                                        productMaterial.getProductVariantId());
                                if (materialProductVariant != null) {
                                    String productVariantName = String.format("%s - %s", materialProduct.getName(),
                                            materialProductVariant.getName());
                                    stockDTO.addMaterial(new ProductMaterialStockDTO(materialProduct.getId(),
                                            materialProductVariant.getId(), productVariantName,
                                            productMaterial.getQty(), materialProductVariant.getStockQty()));
                                }
                            } else {
                                // Without a material variant, the variant id is 0 and the stock
                                // comes from the material product itself.
                                String materialProductName = materialProduct.getName();
                                stockDTO.addMaterial(new ProductMaterialStockDTO(materialProduct.getId(), 0,
                                        materialProductName, productMaterial.getQty(), materialProduct.getStockQty()));
                            }
                        }
                    }
                    // The entry is appended only when the materials array deserialized to a
                    // non-null list, even if every material was filtered out.
                    stockDTOs.add(stockDTO);
                }
            }
        }
    }

    /*
     * Reads and rewrites the JSON "extra" text kept on sales orders, returns, shift balances, order
     * items and transaction logs, and computes the stock each line of an order draws. The stock walk
     * goes over an order's items and their component products, looks each one up, and either passes
     * its quantity to a per-product or per-variant tally or, for products that don't track inventory,
     * hands it to a material-based tally. EDC logging is a two-step flow: initiateEdcTransLog creates
     * a log with placeholder fields, updateEdcTransLog appends each later action, and
     * getUnpostedEdcLogs finds logs by searching that action history. The free-item helpers keep a
     * "free_item_summary" object with base quantity, print quantity and a flag that records how the
     * quantity changed since the base was set. Some methods open and commit their own Realm
     * transactions while others only mutate objects, so callers must match the transaction state each
     * one expects.
     */

    public static List<ProductStockDTO> getListProductStockDTOBySalesOrder(Realm realm, SalesOrder order) {
        List<ProductStockDTO> list = new ArrayList<>();

        // A managed order supplies only its active items, while an unmanaged one supplies every
        // item it holds.
        List<SalesOrderItem> orderItems = order.isManaged() ? order.getActiveOrderItems() : order.getOrderItems();
        if (orderItems != null) {
            for (SalesOrderItem item : orderItems) {
                // Only product ids above 1 are looked up; lower ids skip the main-product tally
                // but their component products below are still counted.
                if (item.getProductId() > 1L) {
                    Product product = DataAccess.getProduct(realm, item.getProductId());
                    if (product != null) {
                        ProductVariant variant = null;
                        if (item.getProductVariantId() > 0L) {
                            variant = DataAccess.getProductVariant(realm, item.getProductVariantId());
                        }
                        // Tracked products are tallied against the variant's stock when a variant
                        // was found and otherwise against the product's stock, with variant id 0
                        // marking the product-level entry.
                        if (product.isTrackInventory()) {
                            if (variant != null) {
                                String name = String.format("%s - %s", product.getName(), variant.getName());

                                updateListProductStockDTO(list, product.getId(), variant.getId(), name, item.getQty(), variant.getStockQty());
                            } else {
                                String name = product.getName();

                                updateListProductStockDTO(list, product.getId(), 0, name, item.getQty(), product.getStockQty());
                            }
                        } else {
                            updateListProductStockDTOByMaterial(realm, list, product, variant, item.getQty());
                        }
                    }
                }
                // Component products consume the parent line's quantity times their own, so a line
                // of 2 with a component of 3 draws 6 of that component.
                if (item.getOrderItemProducts() != null) {
                    for (SalesOrderItemProduct orderItemProduct : item.getOrderItemProducts()) {
                        if (orderItemProduct.getProductId() > 1L) {
                            Product product = DataAccess.getProduct(realm, orderItemProduct.getProductId());
                            if (product != null) {
                                ProductVariant variant = null;
                                if (orderItemProduct.getProductVariantId() > 0L) {
                                    variant = DataAccess.getProductVariant(realm, orderItemProduct.getProductVariantId());
                                }
                                if (product.isTrackInventory()) {
                                    if (variant != null) {
                                        String name = String.format("%s - %s", product.getName(), variant.getName());

                                        updateListProductStockDTO(list, product.getId(), variant.getId(), name, item.getQty() * orderItemProduct.getQty(), variant.getStockQty());
                                    } else {
                                        String name = product.getName();

                                        updateListProductStockDTO(list, product.getId(), 0, name, item.getQty() * orderItemProduct.getQty(), product.getStockQty());
                                    }
                                } else {
                                    updateListProductStockDTOByMaterial(realm, list, product, variant, item.getQty() * orderItemProduct.getQty());
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Either branch calls copyToRealmOrUpdate, so the caller must already hold a write
     * transaction; this method opens none.
     */
    public static SalesOrder setIsDeposit(Realm realm, SalesOrder salesOrder, boolean isDeposit) {
        SalesOrder order;
        if (isDeposit) {
            order = realm.copyToRealmOrUpdate(salesOrder);

            // Extra deposit
            JsonObject extra = getJsonExtra(order);

            extra.addProperty("is_deposit", true);

            order.setExtra(extra.toString());
        } else {
            order = realm.copyToRealmOrUpdate(salesOrder);

            // Clearing the flag replaces the whole extra with an empty object, which also drops
            // any deposit_summary and every other key.
            order.setExtra("{}");
        }

        return order;
    }

    /**
     * Returns the updated extra without writing it back, so the caller must store it on the order.
     * A primitive deposit_summary is removed and replaced by a new object, and a JSON null or
     * missing key also starts a new object.
     */
    public static JsonObject setDepositSummary(SalesOrder order, DepositSummary depositSummary) {
        JsonObject extra = getJsonExtra(order);

        JsonObject summaryJson = null;
        if (extra.has("deposit_summary")) {
            if (!extra.get("deposit_summary").isJsonNull()) {
                JsonElement depositSummaryElem = extra.get("deposit_summary");
                if (depositSummaryElem instanceof JsonPrimitive) {
                    extra.remove("deposit_summary");
                    summaryJson = new JsonObject();
                } else if (depositSummaryElem instanceof JsonObject) {
                    summaryJson = extra.getAsJsonObject("deposit_summary");
                    if (summaryJson.isJsonNull()) {
                        summaryJson = new JsonObject();
                    }
                }
            } else {
                summaryJson = new JsonObject();
            }
        } else {
            summaryJson = new JsonObject();
        }
        // These three keys overwrite existing values, while other keys already in an existing
        // summary object are kept.
        summaryJson.addProperty("beginning", depositSummary.getBeginning());
        summaryJson.addProperty("topup", depositSummary.getTopup());
        summaryJson.addProperty("balance", depositSummary.getBalance());

        extra.add("deposit_summary", summaryJson);

        return extra;
    }

    /**
     * Any text that isn't a JSON object, including malformed text or a bare value, is swallowed by
     * the catch and yields an empty object, so callers always receive a non-null object.
     */
    public static JsonObject getJsonExtra(SalesOrder order) {
        JsonObject extra = new JsonObject();
        if (order.getExtra() != null && order.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();

            try {
                extra = (JsonObject) parser.parse(order.getExtra());
            } catch (Exception ignored) {
            }
        }

        return extra;
    }

    public static JsonObject getJsonExtraReturn(SalesReturn salesReturn) {
        JsonObject extra = new JsonObject();
        if (salesReturn.getExtra() != null && salesReturn.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();

            try {
                extra = (JsonObject) parser.parse(salesReturn.getExtra());
            } catch (Exception ignored) {
            }
        }

        return extra;
    }

    public static JsonObject getJsonExtraShiftBalance(ShiftBalance shiftBalance) {
        JsonObject extra = new JsonObject();
        if (shiftBalance.getExtra() != null && shiftBalance.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();

            try {
                extra = (JsonObject) parser.parse(shiftBalance.getExtra());
            } catch (Exception ignored) {
            }
        }

        return extra;
    }

    /**
     * Opens and commits its own transaction, so it must not be called while one is already open on
     * this Realm. A null order is replaced by a newly created one inside the same transaction.
     */
    public static SalesOrder updatePaymentEdcQris(
            Realm realm,
            Store store,
            User user,
            String placeName,
            SalesOrder order,
            Long paymentModeId,
            String paymentModeName,
            String paymentRef
    ) {
        realm.beginTransaction();
        if (order == null) {
            order = DataAccess.createSalesOrder(realm, store, user, placeName);
        }
        order.setPaymentModeId(paymentModeId);
        order.setPaymentModeName(paymentModeName);
        // The stored reference is the total amount's string form, a hyphen, then the given
        // reference, so with a total of 120 and a reference of R9 it becomes the text of 120
        // followed by "-R9".
        order.setPaymentRef(order.getTotalAmount() + "-" + paymentRef);
        order.setUpdatedAt(new Date());
        realm.commitTransaction();

        return order;
    }

    /**
     * Runs in its own transaction and keys the log with a random UUID. When the order is null the
     * object id and ref stay unset.
     */
    public static TransLog initiateEdcTransLog(Realm realm, Store store, User user, SalesOrder order, String action, String type) {
        realm.beginTransaction();
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(store.getId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        if (order != null) {
            transLog.setObjectId(order.getId());
            transLog.setObjectRef(order.getOrderNo());
        }

        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        transLog.setActionType(TransLogActionType.EDC_LOG.name());
        transLog.setAction(action);
        transLog.setReason("");

        JsonObject jsonExtra = new JsonObject();
        jsonExtra.addProperty("store_name", store.getName());
        jsonExtra.addProperty("type", type);
        // The empty response_message and invoice_number are placeholders that updateEdcTransLog
        // fills in later.
        jsonExtra.addProperty("response_message", "");
        jsonExtra.addProperty("invoice_number", "");
        transLog.setExtra(jsonExtra.toString());

        realm.commitTransaction();

        return transLog;
    }

    /**
     * Expects an extra written by initiateEdcTransLog, because store_name and type are read back
     * from it before the extra is rebuilt.
     */
    public static void updateEdcTransLog(Realm realm, TransLog transLog, String action, String invoiceNumber, String responseMessage) {
        realm.beginTransaction();
        String prevAction = transLog.getAction();

        String extra = transLog.getExtra();
        JsonParser parser = new JsonParser();
        JsonObject parsedExtra = (JsonObject) parser.parse(extra);
        String storeName = parsedExtra.get("store_name").getAsString();
        String type = parsedExtra.get("type").getAsString();

        // Each action is appended after a blank line, so the field holds the whole history, and
        // getUnpostedEdcLogs matches on substrings anywhere in it.
        transLog.setAction(prevAction + "\n\n" + action);
        transLog.setReason("");

        // The extra is rebuilt from only these four keys, so any other key added since creation is
        // dropped.
        JsonObject jsonExtra = new JsonObject();
        jsonExtra.addProperty("store_name", storeName);
        jsonExtra.addProperty("type", type);
        // When the action mentions APPS_STOP, the action text itself is stored as the invoice
        // number and the passed invoice number is ignored.
        if (action.contains("APPS_STOP")) {
            jsonExtra.addProperty("invoice_number", action);
        } else {
            jsonExtra.addProperty("invoice_number", invoiceNumber);
        }
        jsonExtra.addProperty("response_message", responseMessage);
        transLog.setExtra(jsonExtra.toString());

        realm.copyToRealmOrUpdate(transLog);
        realm.commitTransaction();
    }

    /**
     * Matches, case-insensitively, logs of this store whose action history never mentions POSTING
     * but does mention APPS_STOP or REQUEST ACK. The live RealmResults can only be read on the
     * thread that owns this Realm.
     */
    public static RealmResults<TransLog> getUnpostedEdcLogs(Realm realm, long storeId) {
        return realm.where(TransLog.class)
                .equalTo("storeId", storeId)
                .not().contains("action", "POSTING", Case.INSENSITIVE)
                .and()
                .beginGroup()
                .contains("action", "APPS_STOP", Case.INSENSITIVE)
                .or()
                .contains("action", "REQUEST ACK", Case.INSENSITIVE)
                .endGroup()
                .findAll();
    }

    /**
     * Only items with a negative combo id that already hold a non-null free_item_summary change,
     * and only when fromExternal is true; otherwise the transaction commits with nothing written.
     */
    public static SalesOrder setPrintedFreeItemExtra(Realm realm, SalesOrder order, boolean fromExternal) {
        realm.beginTransaction();
        try {
            for (SalesOrderItem item : order.getOrderItems()) {
                if (item.getProductComboId() < 0) {
                    JsonObject extra = SalesOrderItem.getJsonExtra(item);
                    if (extra.has("free_item_summary") && !extra.get("free_item_summary").isJsonNull()) {
                        if (fromExternal) {
                            // Resetting base and print quantity to the current quantity with flag
                            // 0 marks the item as printed with no pending change.
                            FreeItemExtra freeItemExtra = new Gson().fromJson(extra.getAsJsonObject("free_item_summary"), FreeItemExtra.class);
                            freeItemExtra.setBaseQty(item.getQty());
                            freeItemExtra.setPrintQty(item.getQty());
                            freeItemExtra.setFlag(0);

                            String json = new Gson().toJson(freeItemExtra);

                            // The Gson round trip turns the FreeItemExtra object into a JsonObject
                            // so it can be nested under its key.
                            JsonObject freeItemExtraJsonObject = new Gson().fromJson(json, JsonObject.class);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.add("free_item_summary", freeItemExtraJsonObject);

                            // The new extra holds only free_item_summary, so any other keys the
                            // item had are discarded.
                            item.setExtra(jsonObject.toString());
                            Log.i("BXX", String.format("%s", extra));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        realm.commitTransaction();

        return order;
    }

    /**
     * Returns the item's extra with a fresh summary at flag -1 and both quantities set to the
     * item's quantity, keeping the other keys; the item itself is not changed.
     */
    public static JsonObject setFreeItemExtra(SalesOrderItem item) {
        JsonObject extra = SalesOrderItem.getJsonExtra(item);

        FreeItemExtra freeItemExtra = new FreeItemExtra();
        freeItemExtra.setFlag(-1);
        freeItemExtra.setBaseQty(item.getQty());
        freeItemExtra.setPrintQty(item.getQty());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("base_qty", freeItemExtra.getBaseQty());
        jsonObject.addProperty("flag", freeItemExtra.getFlag());
        jsonObject.addProperty("print_qty", freeItemExtra.getPrintQty());

        extra.add("free_item_summary", jsonObject);

        return extra;
    }

    /**
     * Returns the extra without free_item_summary, or an empty string when that key is absent or
     * reading fails, so callers must treat an empty result as nothing to save.
     */
    public static String deleteExtraFreeItemRecalculate(SalesOrderItem item)
    {
        String
                extra = "";

        try
        {
            JsonObject jsonObject = SalesOrderItem.getJsonExtra(item);
            if(jsonObject.has("free_item_summary"))
            {
                jsonObject.remove("free_item_summary");
                extra = jsonObject.toString();
            }

        }
        catch (Exception e)
        {
        }

        return extra;
    }

    /**
     * Changes the item in place, so a managed item needs an open write transaction. A missing
     * summary is created from the item's own quantity and the qty argument is ignored.
     */
    public static SalesOrderItem updateExtraFreeItemRecalculate(SalesOrderItem item, double qty) {
        try {

            JsonObject extra = SalesOrderItem.getJsonExtra(item);

            if(!extra.has("free_item_summary"))
            {
                JsonObject extraFreeItem = setFreeItemExtra(item);
                item.setExtra(extraFreeItem.toString());

                Log.i("BXX_1", String.format("%s", extraFreeItem));
            }
            else if (extra.has("free_item_summary") && !extra.get("free_item_summary").isJsonNull()) {
                FreeItemExtra freeItemExtra = new Gson().fromJson(extra.getAsJsonObject("free_item_summary"), FreeItemExtra.class);

                // Flag -1 means no baseline is fixed yet, so base and print both follow the new
                // quantity and the flag stays -1.
                if (freeItemExtra.getFlag() == -1) {
                    freeItemExtra.setBaseQty(qty);
                    freeItemExtra.setPrintQty(qty);
                } else {
                    // With a fixed base, an equal quantity prints the whole base with flag 0.
                    if (qty == freeItemExtra.getBaseQty()) {
                        freeItemExtra.setBaseQty(freeItemExtra.getBaseQty());
                        freeItemExtra.setPrintQty(freeItemExtra.getBaseQty());

                        freeItemExtra.setFlag(0);
                    } else if (qty > freeItemExtra.getBaseQty()) {
                        freeItemExtra.setPrintQty(qty - freeItemExtra.getBaseQty());

                        freeItemExtra.setFlag(1);
                    } else if (qty < freeItemExtra.getBaseQty()) {
                        freeItemExtra.setPrintQty(freeItemExtra.getBaseQty() - qty);

                        freeItemExtra.setFlag(2);
                    }
                }
                String json = new Gson().toJson(freeItemExtra);

                JsonObject freeItemExtraJsonObject = new Gson().fromJson(json, JsonObject.class);
                JsonObject jsonObject = new JsonObject();

                jsonObject.add("free_item_summary", freeItemExtraJsonObject);

                // As in the other writers, the extra is replaced by an object with
                // free_item_summary alone.
                item.setExtra(jsonObject.toString());

                Log.i("BXX_3", String.format("%s", jsonObject));
            }

        } catch (Exception e) {
            Log.i("BXX", String.format("%s", e.getMessage()));
        }

        return item;
    }

    /**
     * Active product groups that sit under a parent group (parentId not 0), ordered by viewOrder:
     * the groups the take-order screen can be limited to.
     */
    public static RealmResults<ProductGroup> getActiveChildProductGroups(Realm realm, long storeId) {
        return realm.where(ProductGroup.class)
                .equalTo("storeId", storeId)
                .findAll().where().notEqualTo("parentId", 0).findAll()
                .where().equalTo("active", Boolean.TRUE).findAll().sort("viewOrder");
    }

    /**
     * Called from inside a Realm transaction, so it begins none of its own and leaves the work to
     * recalculateShiftBalanceExpectedAsync.
     */
    public static ShiftBalance recalculateShiftBalanceExpected(final Realm localDb, long storeId, long cashierId, ShiftBalance shiftBalance, List<PaymentMode> paymentModes) {
        return recalculateShiftBalanceExpectedAsync(localDb, storeId, cashierId, shiftBalance, paymentModes);
    }

    /**
     * Returns a detached copy of the collectible customer with this code that keeps only the orders
     * timed today, each with only the items of the given product groups (all groups when groupIds
     * is empty); orders left without items are dropped. The stored customer is not changed. Null
     * when no customer has the code.
     */
    public static CollectibleCustomer findCollectibleCustomerToday(Realm realm, String customerCode, List<Long> groupIds) {
        CollectibleCustomer customer = realm.where(CollectibleCustomer.class)
                .equalTo("customerCode", customerCode).findFirst();
        if (customer == null) {
            return null;
        }
        Date date = new LocalDate().toDate();
        Date nextDate = new LocalDate().plusDays(1).toDate();

        CollectibleCustomer todayCustomer = realm.copyFromRealm(customer);
        RealmList<CollectibleOrder> todayOrders = new RealmList<>();
        for (CollectibleOrder order : todayCustomer.getOrders()) {
            Date orderTime = order.getOrderTime();
            if (orderTime == null || orderTime.before(date) || !orderTime.before(nextDate)) {
                continue;
            }
            RealmList<CollectibleOrderItem> groupItems = new RealmList<>();
            for (CollectibleOrderItem item : order.getOrderItems()) {
                if (groupIds.isEmpty() || groupIds.contains(item.getProductGroupId())) {
                    groupItems.add(item);
                }
            }
            if (!groupItems.isEmpty()) {
                order.setOrderItems(groupItems);
                todayOrders.add(order);
            }
        }
        todayCustomer.setOrders(todayOrders);
        return todayCustomer;
    }

    /**
     * Keeps, in the detached customer that findCollectibleCustomerToday returns, only the items
     * already taken, and only the orders that still have items. Null stays null.
     */
    public static CollectibleCustomer filterTakenOnly(CollectibleCustomer customer) {
        return filterCollectibleOrderItems(customer, true);
    }

    /**
     * Keeps, in the detached customer that findCollectibleCustomerToday returns, only the items not
     * taken yet, and only the orders that still have items. Null stays null.
     */
    public static CollectibleCustomer filterUnTakenOnly(CollectibleCustomer customer) {
        return filterCollectibleOrderItems(customer, false);
    }

    /**
     * An item counts as taken once its takenTime is set.
     */
    private static CollectibleCustomer filterCollectibleOrderItems(CollectibleCustomer customer, boolean taken) {
        if (customer == null) {
            return null;
        }
        RealmList<CollectibleOrder> orders = new RealmList<>();
        for (CollectibleOrder order : customer.getOrders()) {
            RealmList<CollectibleOrderItem> items = new RealmList<>();
            for (CollectibleOrderItem item : order.getOrderItems()) {
                if ((item.getTakenTime() != null) == taken) {
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                order.setOrderItems(items);
                orders.add(order);
            }
        }
        customer.setOrders(orders);
        return customer;
    }

    public static String getTakeOrderSyncTime(Realm realm, long storeId) {
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo != null) return storeInfo.getTakeOrderSyncTime();
        return "";
    }

    /**
     * Customer codes are matched exactly, across all stores.
     */
    public static Customer getCustomerByCode(Realm realm, String code) {
        return realm.where(Customer.class)
                .equalTo("code", code).findFirst();
    }

    /**
     * Marks the item taken now, both on the item passed in and on the stored item with its id, and
     * stores a TakenOrderItem for it that is not posted yet. Returns that TakenOrderItem detached,
     * ready to be sent to the server. Begins its own transaction.
     */
    public static TakenOrderItem addTakenOrderByItem(Realm realm, String customerCode, String orderNo, CollectibleOrderItem item) {
        Date takenTime = new Date();
        realm.beginTransaction();
        item.setTakenTime(takenTime);
        CollectibleOrderItem storedItem = realm.where(CollectibleOrderItem.class)
                .equalTo("id", item.getId()).findFirst();
        if (storedItem != null) {
            storedItem.setTakenTime(takenTime);
        }
        TakenOrderItem takenOrderItem = new TakenOrderItem();
        takenOrderItem.setId(item.getId());
        takenOrderItem.setOrderNo(orderNo);
        takenOrderItem.setCustomerCode(customerCode);
        realm.copyToRealmOrUpdate(takenOrderItem);
        realm.commitTransaction();
        return takenOrderItem;
    }

    /**
     * Upserts the synced customers with their orders and items in one transaction. takenTime is
     * known only on this device, so an item that is already stored keeps its takenTime, and orders
     * stored by earlier syncs stay with their customer when a later sync does not repeat them.
     */
    public static void saveCollectibleCustomer(Realm realm, List<CollectibleCustomer> customers) {
        realm.beginTransaction();
        for (CollectibleCustomer customer : customers) {
            for (CollectibleOrder order : customer.getOrders()) {
                for (CollectibleOrderItem item : order.getOrderItems()) {
                    CollectibleOrderItem storedItem = realm.where(CollectibleOrderItem.class)
                            .equalTo("id", item.getId()).findFirst();
                    if (storedItem != null && item.getTakenTime() == null) {
                        item.setTakenTime(storedItem.getTakenTime());
                    }
                }
            }
            CollectibleCustomer storedCustomer = realm.where(CollectibleCustomer.class)
                    .equalTo("customerId", customer.getCustomerId()).findFirst();
            if (storedCustomer != null) {
                for (CollectibleOrder storedOrder : storedCustomer.getOrders()) {
                    boolean synced = false;
                    for (CollectibleOrder order : customer.getOrders()) {
                        synced = synced || order.getId() == storedOrder.getId();
                    }
                    if (!synced) {
                        customer.getOrders().add(storedOrder);
                    }
                }
            }
            realm.copyToRealmOrUpdate(customer);
        }
        realm.commitTransaction();
    }

    /**
     * Keeps the server's last_sync time on the store's StoreInfo row, creating the row when the
     * store has none yet.
     */
    public static void saveCollectibleCustomerLastSync(Realm realm, long storeId, String lastSyncTime) {
        realm.beginTransaction();
        StoreInfo storeInfo = getStoreInfo(realm, storeId);
        if (storeInfo == null) {
            realm.createObject(StoreInfo.class, storeId).setTakeOrderSyncTime(lastSyncTime);
        } else {
            storeInfo.setTakeOrderSyncTime(lastSyncTime);
        }
        realm.commitTransaction();
    }

    /**
     * Records that the server accepted the taken item: the stored TakenOrderItem with its id gets
     * the posted time, or, when none is stored, the item itself is stored with it.
     */
    public static void updateTakenOrderPostedTime(Realm realm, TakenOrderItem takenOrderItem) {
        Date postedTime = new Date();
        realm.beginTransaction();
        TakenOrderItem storedItem = realm.where(TakenOrderItem.class)
                .equalTo("id", takenOrderItem.getId()).findFirst();
        if (storedItem != null) {
            storedItem.setPostedTime(postedTime);
        } else {
            takenOrderItem.setPostedTime(postedTime);
            realm.copyToRealmOrUpdate(takenOrderItem);
        }
        realm.commitTransaction();
    }
}
