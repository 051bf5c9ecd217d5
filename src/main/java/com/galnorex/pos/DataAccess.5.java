/*
 * Static helpers that read from and write to the app's Realm database; the class holds no state,
 * and every query method works on the Realm the caller passes in. Most reads filter by store, then
 * narrow the result with repeated findAll().where() steps and return a sorted live RealmResults.
 * The order-item helpers build pick lists of notes, add-ons and combo swaps by looking up products
 * and parsing JSON text stored on Product and ProductCombo with Gson. The save methods upsert a
 * downloaded list and, in the same async transaction, record a sync time on the store's StoreInfo
 * row. The printer methods turn series and brand objects into plain name lists.
 */
package com.galnorex.pos;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterSeries;
import com.galnorex.pos.model.db.City;
import com.galnorex.pos.model.db.Country;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.model.db.DiscountVoucher;
import com.galnorex.pos.model.db.InExTransType;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductAddOn;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductComboItem;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.RestoLayout;
import com.galnorex.pos.model.db.RestoLayoutItem;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.State;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.model.db.Subdistrict;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DataAccess {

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

}
