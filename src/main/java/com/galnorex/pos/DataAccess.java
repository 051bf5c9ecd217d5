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
}
