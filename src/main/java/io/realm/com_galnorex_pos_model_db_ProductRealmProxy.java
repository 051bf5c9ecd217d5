/*
 * Maps the Product model onto a Realm database row. Getters and setters here read and write
 * columns of the Product table through a Row instead of Java state. ProductColumnInfo resolves
 * each property to a column key for the open schema. Every accessor goes through the ProxyState
 * that realm$injectObjectContext fills in from the thread-local object context. Static methods
 * move data in and out of the table: JSON import by object or by stream, copyOrUpdate/copy/update
 * through OsObjectBuilder, insert and insertOrUpdate that write native columns directly, and
 * createDetachedCopy back to plain objects. The ProductGroup link and the ProductVariant list are
 * handed to those types' proxies, and a per-call cache keyed by source object keeps shared or
 * cyclic references from being processed twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for Product whenever an object is managed: each instance is tied to one row of the
 * Product table, and each realmGet$/realmSet$ accessor is overridden to read or write that row
 * rather than anything held in the Java object. Instances are built only after the thread-local
 * object context has been set, through newProxyInstance or the update paths that set and clear the
 * context around the constructor call.
 */
@SuppressWarnings("all")
public class com_galnorex_pos_model_db_ProductRealmProxy extends com.galnorex.pos.model.db.Product
    implements RealmObjectProxy, com_galnorex_pos_model_db_ProductRealmProxyInterface {

    /**
     * Holds the column key of each of Product's 30 persisted properties, resolved from the schema
     * so accessors can address a column by key instead of by name. Proxies get their instance from
     * the schema through the object context rather than building their own, and the copy methods
     * let the base class make mutable or immutable snapshots.
     */
    static final class ProductColumnInfo extends ColumnInfo {
        /**
         * Each key below is an opaque long taken from the schema and only meaningful for that
         * schema; the field named after a property holds that property's column key.
         */
        long idColKey;
        long storeIdColKey;
        long nameColKey;
        long skuColKey;
        long variantLabelColKey;
        long productGroupColKey;
        long currencyIdColKey;
        long marketPriceColKey;
        long sellPriceColKey;
        long sellPriceDynamicColKey;
        long loyaltyPointsColKey;
        long trackInventoryColKey;
        long stockQtyColKey;
        long holdQtyColKey;
        long lowStockAlertColKey;
        long isPopularColKey;
        long hasVariantColKey;
        long hasAddOnColKey;
        long addOnsColKey;
        long serialsColKey;
        long priceTiersColKey;
        long orderNotesColKey;
        long favoriteColKey;
        long withSerialColKey;
        long weightColKey;
        long photoUrlColKey;
        long extraColKey;
        long activeColKey;
        long deletedColKey;
        /**
         * Key of the list column that holds links to ProductVariant rows; it is read through
         * getModelList rather than a scalar getter.
         */
        long variantsColKey;

        /**
         * Resolves every key from the Product object schema by name. The 30 given to super is the
         * column count and must stay equal to the number of addColumnDetails calls; a new property
         * needs a field here, a line in copy(ColumnInfo, ColumnInfo) and an entry in the expected
         * schema below.
         */
        ProductColumnInfo(OsSchemaInfo schemaInfo) {
            super(30);
            // The class is looked up by its internal name, the same Product name that
            // getSimpleClassName and ClassNameHelper report.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Product");
            // addColumnDetails takes the Java name and the stored name, which are equal here for
            // every property, and the key it gives back is what every accessor uses for this
            // column.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.storeIdColKey = addColumnDetails("storeId", "storeId", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.skuColKey = addColumnDetails("sku", "sku", objectSchemaInfo);
            this.variantLabelColKey = addColumnDetails("variantLabel", "variantLabel", objectSchemaInfo);
            this.productGroupColKey = addColumnDetails("productGroup", "productGroup", objectSchemaInfo);
            this.currencyIdColKey = addColumnDetails("currencyId", "currencyId", objectSchemaInfo);
            this.marketPriceColKey = addColumnDetails("marketPrice", "marketPrice", objectSchemaInfo);
            this.sellPriceColKey = addColumnDetails("sellPrice", "sellPrice", objectSchemaInfo);
            this.sellPriceDynamicColKey = addColumnDetails("sellPriceDynamic", "sellPriceDynamic", objectSchemaInfo);
            this.loyaltyPointsColKey = addColumnDetails("loyaltyPoints", "loyaltyPoints", objectSchemaInfo);
            this.trackInventoryColKey = addColumnDetails("trackInventory", "trackInventory", objectSchemaInfo);
            this.stockQtyColKey = addColumnDetails("stockQty", "stockQty", objectSchemaInfo);
            this.holdQtyColKey = addColumnDetails("holdQty", "holdQty", objectSchemaInfo);
            this.lowStockAlertColKey = addColumnDetails("lowStockAlert", "lowStockAlert", objectSchemaInfo);
            this.isPopularColKey = addColumnDetails("isPopular", "isPopular", objectSchemaInfo);
            this.hasVariantColKey = addColumnDetails("hasVariant", "hasVariant", objectSchemaInfo);
            this.hasAddOnColKey = addColumnDetails("hasAddOn", "hasAddOn", objectSchemaInfo);
            this.addOnsColKey = addColumnDetails("addOns", "addOns", objectSchemaInfo);
            this.serialsColKey = addColumnDetails("serials", "serials", objectSchemaInfo);
            this.priceTiersColKey = addColumnDetails("priceTiers", "priceTiers", objectSchemaInfo);
            this.orderNotesColKey = addColumnDetails("orderNotes", "orderNotes", objectSchemaInfo);
            this.favoriteColKey = addColumnDetails("favorite", "favorite", objectSchemaInfo);
            this.withSerialColKey = addColumnDetails("withSerial", "withSerial", objectSchemaInfo);
            this.weightColKey = addColumnDetails("weight", "weight", objectSchemaInfo);
            this.photoUrlColKey = addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            this.extraColKey = addColumnDetails("extra", "extra", objectSchemaInfo);
            this.activeColKey = addColumnDetails("active", "active", objectSchemaInfo);
            this.deletedColKey = addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.variantsColKey = addColumnDetails("variants", "variants", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base constructor takes over the shared
         * details and the mutability flag, then copy(src, this) carries over the 30 typed key
         * fields, which only this subclass declares.
         */
        ProductColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class make a snapshot with the requested mutability; returning the
         * concrete subclass keeps the casts to ProductColumnInfo elsewhere in this class working
         * on the snapshot.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ProductColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProductColumnInfo src = (ProductColumnInfo) rawSrc;
            final ProductColumnInfo dst = (ProductColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.storeIdColKey = src.storeIdColKey;
            dst.nameColKey = src.nameColKey;
            dst.skuColKey = src.skuColKey;
            dst.variantLabelColKey = src.variantLabelColKey;
            dst.productGroupColKey = src.productGroupColKey;
            dst.currencyIdColKey = src.currencyIdColKey;
            dst.marketPriceColKey = src.marketPriceColKey;
            dst.sellPriceColKey = src.sellPriceColKey;
            dst.sellPriceDynamicColKey = src.sellPriceDynamicColKey;
            dst.loyaltyPointsColKey = src.loyaltyPointsColKey;
            dst.trackInventoryColKey = src.trackInventoryColKey;
            dst.stockQtyColKey = src.stockQtyColKey;
            dst.holdQtyColKey = src.holdQtyColKey;
            dst.lowStockAlertColKey = src.lowStockAlertColKey;
            dst.isPopularColKey = src.isPopularColKey;
            dst.hasVariantColKey = src.hasVariantColKey;
            dst.hasAddOnColKey = src.hasAddOnColKey;
            dst.addOnsColKey = src.addOnsColKey;
            dst.serialsColKey = src.serialsColKey;
            dst.priceTiersColKey = src.priceTiersColKey;
            dst.orderNotesColKey = src.orderNotesColKey;
            dst.favoriteColKey = src.favoriteColKey;
            dst.withSerialColKey = src.withSerialColKey;
            dst.weightColKey = src.weightColKey;
            dst.photoUrlColKey = src.photoUrlColKey;
            dst.extraColKey = src.extraColKey;
            dst.activeColKey = src.activeColKey;
            dst.deletedColKey = src.deletedColKey;
            dst.variantsColKey = src.variantsColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Column keys for this proxy, taken from the object context in realm$injectObjectContext and
     * read by every accessor.
     */
    private ProductColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm, its row and the construction flags; null until
     * realm$injectObjectContext runs, and handed out by realmGet$proxyState.
     */
    private ProxyState<Product> proxyState;
    /**
     * Lazily created wrapper around the variants link list, so repeated realmGet$variants calls
     * hand back one and the same RealmList instance.
     */
    private RealmList<ProductVariant> variantsRealmList;

    /**
     * Ends the construction phase: from here on setters write straight to the row and the primary
     * key setter throws. proxyState must already be non-null when this body runs, or the call
     * fails with NullPointerException; every creation path in this class sets the object context
     * before calling this constructor.
     */
    com_galnorex_pos_model_db_ProductRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded field names out of the
     * thread-local object context into this proxy. The early return makes it act once: a second
     * call leaves the existing state untouched. The caller must have set the context, as
     * newProxyInstance does, before the proxy is built.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the proxy has to be built on the thread that set it and
        // before that thread clears it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProductColumnInfo) context.getColumnInfo();
        // The new ProxyState starts out under construction; the constructor marks it finished once
        // injection is done.
        this.proxyState = new ProxyState<Product>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key as a long from the row. Like every getter here it first checks the
     * Realm, so a read on a closed Realm or from another thread fails instead of touching the row.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * Primary key setter. While the proxy is under construction the call is ignored, because the
     * row was created with its key already in place; any later call throws a RealmException, so a
     * Product's id can only change by making a new row.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used.
            return;
        }
        // The Realm check comes before the exception, so a closed Realm or wrong thread is
        // reported ahead of the primary key error.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * storeId is a required integer column, so the row never holds null here and the long is
     * returned as stored.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$storeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.storeIdColKey);
    }

    /**
     * Setter pattern shared by the scalar fields below. Under construction the value is a field
     * default: it is dropped unless defaults are accepted, and otherwise written through the Table
     * with the final true marking it as a default. After construction the Realm is checked and the
     * value written to the row directly, which Realm only allows inside a write transaction.
     */
    @Override
    public void realmSet$storeId(long value) {
        if (proxyState.isUnderConstruction()) {
            // Defaults are refused when wrapping an existing row, as newProxyInstance and the
            // update paths do, so building a proxy never overwrites values the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level write addresses the row by its object key and carries the default
            // flag, unlike the plain row write used after construction.
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.storeIdColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.storeIdColKey, value);
    }

    /**
     * name is a nullable string column and is indexed in the expected schema; a stored null comes
     * back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Nullable string setter: null goes to setNull rather than setString, both during construction
     * and afterwards; every string setter below repeats this split with its own column key.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // A null default is still written, as a null with the default flag, so a null initial
            // name is kept rather than skipped.
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.nameColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.nameColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * sku is nullable and indexed like name; setNull and an empty string are stored as distinct
     * values.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$sku() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.skuColKey);
    }

    /**
     * Same null handling as realmSet$name, aimed at skuColKey.
     */
    @Override
    public void realmSet$sku(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.skuColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.skuColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.skuColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.skuColKey, value);
    }

    /**
     * variantLabel is a nullable string column without an index, returned as stored.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$variantLabel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.variantLabelColKey);
    }

    /**
     * Follows the nullable string pattern; both JSON import paths send an explicit null for
     * variantLabel here instead of rejecting it.
     */
    @Override
    public void realmSet$variantLabel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.variantLabelColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.variantLabelColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.variantLabelColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.variantLabelColKey, value);
    }

    /**
     * Returns null when the link column is empty; otherwise asks the Realm for a ProductGroup
     * object bound to the linked row key. The false and the empty list mean that object takes no
     * default values and excludes no fields. A new object is made on every call, unlike the
     * variants list, which is cached.
     */
    @SuppressWarnings("cast")
    @Override
    public com.galnorex.pos.model.db.ProductGroup realmGet$productGroup() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.productGroupColKey)) {
            return null;
        }
        return (com.galnorex.pos.model.db.ProductGroup) proxyState.getRealm$realm().get(com.galnorex.pos.model.db.ProductGroup.class, proxyState.getRow$realm().getLink(columnInfo.productGroupColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction a default ProductGroup that is not yet managed is first
     * copied into the Realm with copyToRealmOrUpdate so there is a row to point at. Outside
     * construction the value must already be a valid managed object of this Realm; the link stores
     * only the target's object key, and null clears it.
     */
    @Override
    public void realmSet$productGroup(com.galnorex.pos.model.db.ProductGroup value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields listed as excluded are about to be set by the caller, as
            // createOrUpdateUsingJsonObject arranges for productGroup, so no default is written
            // for them.
            if (proxyState.getExcludeFields$realm().contains("productGroup")) {
                return;
            }
            // A default held in a plain object has no row yet; copying it first gives the link a
            // row key to store.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            // Clearing a link uses the row's nullifyLink, while values during construction go
            // through the table with the default flag.
            if (value == null) {
                row$realm.nullifyLink(columnInfo.productGroupColKey);
                return;
            }
            // Rejects targets that are not valid managed objects of this Realm before the cast to
            // RealmObjectProxy reads their row key.
            proxyState.checkValidObject(value);
            row$realm.getTable().setLink(columnInfo.productGroupColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.productGroupColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.productGroupColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * currencyId is a nullable string; the JSON paths store an explicit null here rather than
     * failing.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$currencyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyIdColKey);
    }

    /**
     * Standard nullable string setter writing to currencyIdColKey.
     */
    @Override
    public void realmSet$currencyId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.currencyIdColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.currencyIdColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.currencyIdColKey, value);
    }

    /**
     * marketPrice is a required double, so there is no null case; a JSON null for it is rejected
     * by both import paths before this setter is reached.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$marketPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.marketPriceColKey);
    }

    /**
     * Required double setter following the storeId pattern; under construction only an accepted
     * default is written, with the default flag.
     */
    @Override
    public void realmSet$marketPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.marketPriceColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.marketPriceColKey, value);
    }

    /**
     * sellPrice is read with getDouble; like marketPrice it has no null state in the schema.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$sellPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.sellPriceColKey);
    }

    @Override
    public void realmSet$sellPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.sellPriceColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.sellPriceColKey, value);
    }

    /**
     * The column is a 64-bit integer and the cast to int keeps only its low 32 bits: a stored
     * 4294967297 reads back as 1.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$sellPriceDynamic() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.sellPriceDynamicColKey);
    }

    /**
     * The int widens to long for setLong, so any value set here round-trips unchanged through the
     * getter above.
     */
    @Override
    public void realmSet$sellPriceDynamic(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.sellPriceDynamicColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sellPriceDynamicColKey, value);
    }

    /**
     * loyaltyPoints is a required double, so fractional points are kept, unlike the int-typed
     * columns such as trackInventory.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$loyaltyPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.loyaltyPointsColKey);
    }

    @Override
    public void realmSet$loyaltyPoints(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.loyaltyPointsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.loyaltyPointsColKey, value);
    }

    /**
     * Stored as a required integer column and narrowed to int on read; this class puts no limit on
     * it such as only 0 or 1.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$trackInventory() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.trackInventoryColKey);
    }

    /**
     * Integer setter following the storeId pattern; the int argument is widened to long for the
     * column.
     */
    @Override
    public void realmSet$trackInventory(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.trackInventoryColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.trackInventoryColKey, value);
    }

    /**
     * stockQty, holdQty and lowStockAlert are separate required doubles; this class keeps no rule
     * between them and reads each on its own.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$stockQty() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.stockQtyColKey);
    }

    /**
     * Writes only this column; holdQty and lowStockAlert are neither touched nor compared.
     */
    @Override
    public void realmSet$stockQty(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.stockQtyColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.stockQtyColKey, value);
    }

    /**
     * holdQty is a required double read independently of stockQty.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$holdQty() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.holdQtyColKey);
    }

    @Override
    public void realmSet$holdQty(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.holdQtyColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.holdQtyColKey, value);
    }

    /**
     * lowStockAlert is a required double; nothing in this class compares it with stockQty.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$lowStockAlert() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lowStockAlertColKey);
    }

    @Override
    public void realmSet$lowStockAlert(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.lowStockAlertColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.lowStockAlertColKey, value);
    }

    /**
     * isPopular is stored as an integer, not a boolean, and comes back through the int cast.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$isPopular() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isPopularColKey);
    }

    @Override
    public void realmSet$isPopular(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.isPopularColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isPopularColKey, value);
    }

    /**
     * hasVariant is a required boolean stored on its own; it is not derived from the size of the
     * variants list.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$hasVariant() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasVariantColKey);
    }

    /**
     * Setting this flag adds nothing to and removes nothing from the variants list.
     */
    @Override
    public void realmSet$hasVariant(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.hasVariantColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasVariantColKey, value);
    }

    /**
     * hasAddOn and the addOns string are separate columns; writing one never updates the other.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$hasAddOn() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasAddOnColKey);
    }

    @Override
    public void realmSet$hasAddOn(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.hasAddOnColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasAddOnColKey, value);
    }

    /**
     * Returns the stored addOns string as is, null included; this class does not parse its
     * contents.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$addOns() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.addOnsColKey);
    }

    @Override
    public void realmSet$addOns(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.addOnsColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.addOnsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.addOnsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.addOnsColKey, value);
    }

    /**
     * serials is a nullable string, unrelated in this class to the withSerial integer column.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$serials() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialsColKey);
    }

    @Override
    public void realmSet$serials(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.serialsColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.serialsColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serialsColKey, value);
    }

    /**
     * priceTiers is kept as one nullable string; the proxy neither splits nor checks it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$priceTiers() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceTiersColKey);
    }

    @Override
    public void realmSet$priceTiers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.priceTiersColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.priceTiersColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceTiersColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.priceTiersColKey, value);
    }

    /**
     * orderNotes is a nullable string returned exactly as stored.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$orderNotes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orderNotesColKey);
    }

    @Override
    public void realmSet$orderNotes(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.orderNotesColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.orderNotesColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderNotesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.orderNotesColKey, value);
    }

    /**
     * favorite is a required boolean read through getBoolean.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$favorite() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.favoriteColKey);
    }

    @Override
    public void realmSet$favorite(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.favoriteColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.favoriteColKey, value);
    }

    /**
     * withSerial is an integer column narrowed to int on read, like trackInventory.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$withSerial() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.withSerialColKey);
    }

    @Override
    public void realmSet$withSerial(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.withSerialColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.withSerialColKey, value);
    }

    /**
     * weight is a required double; when a JSON import has no weight key the setter is never
     * called, so the row keeps its existing or default value.
     */
    @SuppressWarnings("cast")
    @Override
    public double realmGet$weight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weightColKey);
    }

    @Override
    public void realmSet$weight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setDouble(columnInfo.weightColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.weightColKey, value);
    }

    /**
     * photoUrl is a nullable string stored exactly as given; no URL check is made here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$photoUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photoUrlColKey);
    }

    @Override
    public void realmSet$photoUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.photoUrlColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.photoUrlColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.photoUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.photoUrlColKey, value);
    }

    /**
     * extra is a nullable string column written and read without interpretation.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$extra() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.extraColKey);
    }

    @Override
    public void realmSet$extra(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.extraColKey, row$realm.getObjectKey(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.extraColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.extraColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.extraColKey, value);
    }

    /**
     * active is a required boolean kept independently of deleted.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeColKey);
    }

    @Override
    public void realmSet$active(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.activeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.activeColKey, value);
    }

    /**
     * deleted only records a boolean; setting it does not remove the row from the table.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deletedColKey);
    }

    @Override
    public void realmSet$deleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.deletedColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.deletedColKey, value);
    }

    /**
     * Returns a live RealmList backed by the row's link list: the first call wraps the OsList for
     * variantsColKey and caches it in variantsRealmList. Changes made through the returned list
     * write the links themselves, so they need a write transaction.
     */
    @Override
    public RealmList<ProductVariant> realmGet$variants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (variantsRealmList != null) {
            // The cached list is returned without rebuilding it, though the Realm check above
            // still runs on every call.
            return variantsRealmList;
        } else {
            // getModelList gives the native list of ProductVariant links stored on this row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.variantsColKey);
            variantsRealmList = new RealmList<ProductVariant>(ProductVariant.class, osList, proxyState.getRealm$realm());
            return variantsRealmList;
        }
    }

    /**
     * Replaces the row's variant links with the given list. Under construction it first honours
     * the default flag and the excluded-field list, then turns an unmanaged list into one with
     * managed items; after that, in both phases, it writes the items' keys into the link list.
     */
    @Override
    public void realmSet$variants(RealmList<ProductVariant> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("variants")) {
                return;
            }
            // An unmanaged list may hold plain ProductVariant objects without rows; each is copied
            // into the Realm with copyToRealmOrUpdate, while null and already managed items are
            // kept as they are, so positions stay aligned. Example: [managed A, plain B] becomes
            // [A, copy of B].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ProductVariant> original = value;
                value = new RealmList<ProductVariant>();
                for (ProductVariant item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Outside construction nothing is copied, so each item must already be a managed object of
        // this Realm or checkValidObject rejects it.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.variantsColKey);
        // Same size: overwrite each entry in place, otherwise rebuild the list.
        if (value != null && value.size() == links.size()) {
            // Example: existing links [v1, v2, v3] and a new list [v4, v5, v6] give setRow at 0, 1
            // and 2, keeping the native list; a new list [v4, v5] instead clears all three and
            // appends two.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProductVariant linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Only each item's object key is stored; the item's own fields are not written
                // here.
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value ends with an empty link list rather than leaving the old links in
            // place.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ProductVariant linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the Product table this proxy expects: 30 persisted properties and no computed
     * ones, in the order of the column info. The three flags after the type mark primary key,
     * indexed and required: id is the required primary key, storeId, name and sku are indexed,
     * strings are nullable, and numbers and booleans are required. The two link properties name
     * their target classes.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts given here, 30 persisted and 0 computed, size the builder and match the
        // property calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Product", false, 30, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "storeId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "sku", RealmFieldType.STRING, false, true, false);
        builder.addPersistedProperty("", "variantLabel", RealmFieldType.STRING, false, false, false);
        // Link properties take no nullability flags; a single object link can be empty, which is
        // why realmSet$productGroup accepts null.
        builder.addPersistedLinkProperty("", "productGroup", RealmFieldType.OBJECT, "ProductGroup");
        builder.addPersistedProperty("", "currencyId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "marketPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "sellPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "sellPriceDynamic", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "loyaltyPoints", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "trackInventory", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "stockQty", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "holdQty", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "lowStockAlert", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "isPopular", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "hasVariant", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "hasAddOn", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "addOns", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "serials", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "priceTiers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "orderNotes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "favorite", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "withSerial", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "weight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "photoUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "extra", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "deleted", RealmFieldType.BOOLEAN, false, false, true);
        // The LIST link holds zero or more ProductVariant keys and is read through getModelList.
        builder.addPersistedLinkProperty("", "variants", RealmFieldType.LIST, "ProductVariant");
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new ProductColumnInfo whose keys are looked up in the given schema; each call
     * repeats the lookups.
     */
    public static ProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProductColumnInfo(schemaInfo);
    }

    /**
     * Internal name of the table, the same as ClassNameHelper.INTERNAL_CLASS_NAME and the name
     * used in the schema lookups.
     */
    public static String getSimpleClassName() {
        return "Product";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Product";
    }

    /**
     * Applies a JSONObject to a Product row and returns the managed object. With update set and a
     * non-null id found in the table, the existing row is wrapped and only keys present in the
     * JSON are overwritten; otherwise a new row is created with the JSON id. Absent keys leave a
     * field untouched, a JSON null clears nullable fields and fails for required ones, and nested
     * groups and variants are imported by their own proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Product createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of link fields the JSON will set, so a new object skips writing defaults for them
        // while it is under construction.
        final List<String> excludeFields = new ArrayList<String>(2);
        Product obj = null;
        if (update) {
            Table table = realm.getTable(Product.class);
            final ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
            long pkColumnIndex = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A null id cannot match a row, so the lookup is skipped, rowIndex stays NO_MATCH and
            // creation follows below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the thread-local context, so the context is set just
                // before construction and cleared in finally even if construction throws, leaving
                // no stale row for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false means no defaults are applied, so the existing row keeps its values
                    // until the JSON keys below overwrite them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Product.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galnorex_pos_model_db_ProductRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Any link key that is present is excluded, including one whose value is null; that
            // link is then cleared further down.
            if (json.has("productGroup")) {
                excludeFields.add("productGroup");
            }
            if (json.has("variants")) {
                excludeFields.add("variants");
            }
            // The id key must exist even when its value is null: a JSON null becomes a null
            // primary key for createObjectInternal, while a missing key throws
            // IllegalArgumentException before any row is made.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.createObjectInternal(Product.class, null, true, excludeFields);
                } else {
                    // true asks for field defaults during construction, except for the excluded
                    // link fields collected above.
                    obj = realm.createObjectInternal(Product.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Writes go through the interface so the same code serves a newly created proxy and one
        // wrapping an existing row.
        final com_galnorex_pos_model_db_ProductRealmProxyInterface objProxy = (com_galnorex_pos_model_db_ProductRealmProxyInterface) obj;
        // Required scalars follow this shape: absent key leaves the field alone, JSON null throws
        // IllegalArgumentException, anything else is parsed and written. An exception thrown part
        // way comes after the earlier keys have already been written to the row.
        if (json.has("storeId")) {
            if (json.isNull("storeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
            } else {
                objProxy.realmSet$storeId((long) json.getLong("storeId"));
            }
        }
        // Nullable strings: a JSON null clears the column, and getString turns non-string values
        // such as numbers into their text form.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("sku")) {
            if (json.isNull("sku")) {
                objProxy.realmSet$sku(null);
            } else {
                objProxy.realmSet$sku((String) json.getString("sku"));
            }
        }
        if (json.has("variantLabel")) {
            if (json.isNull("variantLabel")) {
                objProxy.realmSet$variantLabel(null);
            } else {
                objProxy.realmSet$variantLabel((String) json.getString("variantLabel"));
            }
        }
        // A JSON null removes the link; an object value is imported first and then linked.
        if (json.has("productGroup")) {
            if (json.isNull("productGroup")) {
                objProxy.realmSet$productGroup(null);
            } else {
                // The nested group is created or updated by the ProductGroup proxy before it is
                // linked; the value must be a JSON object, or getJSONObject throws JSONException.
                com.galnorex.pos.model.db.ProductGroup productGroupObj = com_galnorex_pos_model_db_ProductGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("productGroup"), update);
                objProxy.realmSet$productGroup(productGroupObj);
            }
        }
        if (json.has("currencyId")) {
            if (json.isNull("currencyId")) {
                objProxy.realmSet$currencyId(null);
            } else {
                objProxy.realmSet$currencyId((String) json.getString("currencyId"));
            }
        }
        // getDouble accepts numbers and numeric strings; a value that cannot be read as a double
        // throws JSONException.
        if (json.has("marketPrice")) {
            if (json.isNull("marketPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'marketPrice' to null.");
            } else {
                objProxy.realmSet$marketPrice((double) json.getDouble("marketPrice"));
            }
        }
        if (json.has("sellPrice")) {
            if (json.isNull("sellPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sellPrice' to null.");
            } else {
                objProxy.realmSet$sellPrice((double) json.getDouble("sellPrice"));
            }
        }
        // getInt truncates fractional numbers, so 2.7 for sellPriceDynamic is stored as 2.
        if (json.has("sellPriceDynamic")) {
            if (json.isNull("sellPriceDynamic")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sellPriceDynamic' to null.");
            } else {
                objProxy.realmSet$sellPriceDynamic((int) json.getInt("sellPriceDynamic"));
            }
        }
        if (json.has("loyaltyPoints")) {
            if (json.isNull("loyaltyPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loyaltyPoints' to null.");
            } else {
                objProxy.realmSet$loyaltyPoints((double) json.getDouble("loyaltyPoints"));
            }
        }
        if (json.has("trackInventory")) {
            if (json.isNull("trackInventory")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackInventory' to null.");
            } else {
                objProxy.realmSet$trackInventory((int) json.getInt("trackInventory"));
            }
        }
        if (json.has("stockQty")) {
            if (json.isNull("stockQty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stockQty' to null.");
            } else {
                objProxy.realmSet$stockQty((double) json.getDouble("stockQty"));
            }
        }
        if (json.has("holdQty")) {
            if (json.isNull("holdQty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'holdQty' to null.");
            } else {
                objProxy.realmSet$holdQty((double) json.getDouble("holdQty"));
            }
        }
        if (json.has("lowStockAlert")) {
            if (json.isNull("lowStockAlert")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lowStockAlert' to null.");
            } else {
                objProxy.realmSet$lowStockAlert((double) json.getDouble("lowStockAlert"));
            }
        }
        if (json.has("isPopular")) {
            if (json.isNull("isPopular")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPopular' to null.");
            } else {
                objProxy.realmSet$isPopular((int) json.getInt("isPopular"));
            }
        }
        // getBoolean also accepts the strings "true" and "false" in any letter case; other values
        // throw JSONException.
        if (json.has("hasVariant")) {
            if (json.isNull("hasVariant")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasVariant' to null.");
            } else {
                objProxy.realmSet$hasVariant((boolean) json.getBoolean("hasVariant"));
            }
        }
        if (json.has("hasAddOn")) {
            if (json.isNull("hasAddOn")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasAddOn' to null.");
            } else {
                objProxy.realmSet$hasAddOn((boolean) json.getBoolean("hasAddOn"));
            }
        }
        if (json.has("addOns")) {
            if (json.isNull("addOns")) {
                objProxy.realmSet$addOns(null);
            } else {
                objProxy.realmSet$addOns((String) json.getString("addOns"));
            }
        }
        if (json.has("serials")) {
            if (json.isNull("serials")) {
                objProxy.realmSet$serials(null);
            } else {
                objProxy.realmSet$serials((String) json.getString("serials"));
            }
        }
        if (json.has("priceTiers")) {
            if (json.isNull("priceTiers")) {
                objProxy.realmSet$priceTiers(null);
            } else {
                objProxy.realmSet$priceTiers((String) json.getString("priceTiers"));
            }
        }
        if (json.has("orderNotes")) {
            if (json.isNull("orderNotes")) {
                objProxy.realmSet$orderNotes(null);
            } else {
                objProxy.realmSet$orderNotes((String) json.getString("orderNotes"));
            }
        }
        if (json.has("favorite")) {
            if (json.isNull("favorite")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'favorite' to null.");
            } else {
                objProxy.realmSet$favorite((boolean) json.getBoolean("favorite"));
            }
        }
        if (json.has("withSerial")) {
            if (json.isNull("withSerial")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'withSerial' to null.");
            } else {
                objProxy.realmSet$withSerial((int) json.getInt("withSerial"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
            } else {
                objProxy.realmSet$weight((double) json.getDouble("weight"));
            }
        }
        if (json.has("photoUrl")) {
            if (json.isNull("photoUrl")) {
                objProxy.realmSet$photoUrl(null);
            } else {
                objProxy.realmSet$photoUrl((String) json.getString("photoUrl"));
            }
        }
        if (json.has("extra")) {
            if (json.isNull("extra")) {
                objProxy.realmSet$extra(null);
            } else {
                objProxy.realmSet$extra((String) json.getString("extra"));
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            } else {
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
            } else {
                objProxy.realmSet$deleted((boolean) json.getBoolean("deleted"));
            }
        }
        // A JSON null for variants empties the link list through realmSet$variants(null).
        if (json.has("variants")) {
            if (json.isNull("variants")) {
                objProxy.realmSet$variants(null);
            } else {
                // An array replaces the list: existing links are cleared first, then each element
                // is imported and appended in array order. Example: a two-element array leaves
                // exactly two links even if the row had five.
                objProxy.realmGet$variants().clear();
                JSONArray array = json.getJSONArray("variants");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated by the ProductVariant proxy with the same
                    // update flag; a non-object element makes getJSONObject throw.
                    ProductVariant item = com_galnorex_pos_model_db_ProductVariantRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$variants().add(item);
                }
            }
        }
        // The result is managed in both cases: the proxy for the existing row, or the object
        // createObjectInternal built.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged Product, then copies it in
     * with copyToRealmOrUpdate, so a row with the same id is updated rather than rejected. Unlike
     * the JSONObject path, a null id fails and unknown keys are skipped. The reader must sit at
     * the start of an object and is left just after its end.
     */
    @SuppressWarnings("cast")
    public static Product createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain Product bound to no row, so the setters below fill the plain object and
        // nothing reaches the database until the final copy.
        final Product obj = new Product();
        final com_galnorex_pos_model_db_ProductRealmProxyInterface objProxy = (com_galnorex_pos_model_db_ProductRealmProxyInterface) obj;
        // Records whether an id key appeared at all, since the primary key is checked only after
        // the whole object has been read.
        boolean hasId = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // For a null the value is consumed first, leaving the reader past it, and then the
                // call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // nextLong throws NumberFormatException when the value has a fraction or does
                    // not fit in a long.
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                hasId = true;
            } else if (name.equals("storeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
                } else {
                    objProxy.realmSet$storeId((long) reader.nextLong());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("sku")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sku(null);
                } else {
                    objProxy.realmSet$sku((String) reader.nextString());
                }
            } else if (name.equals("variantLabel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$variantLabel(null);
                } else {
                    objProxy.realmSet$variantLabel((String) reader.nextString());
                }
            } else if (name.equals("productGroup")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$productGroup(null);
                } else {
                    // The ProductGroup proxy reads the nested object from the same reader, and its
                    // result is linked to the plain Product.
                    com.galnorex.pos.model.db.ProductGroup productGroupObj = com_galnorex_pos_model_db_ProductGroupRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$productGroup(productGroupObj);
                }
            } else if (name.equals("currencyId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$currencyId(null);
                } else {
                    objProxy.realmSet$currencyId((String) reader.nextString());
                }
            } else if (name.equals("marketPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'marketPrice' to null.");
                } else {
                    objProxy.realmSet$marketPrice((double) reader.nextDouble());
                }
            } else if (name.equals("sellPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sellPrice' to null.");
                } else {
                    objProxy.realmSet$sellPrice((double) reader.nextDouble());
                }
            } else if (name.equals("sellPriceDynamic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sellPriceDynamic' to null.");
                } else {
                    objProxy.realmSet$sellPriceDynamic((int) reader.nextInt());
                }
            } else if (name.equals("loyaltyPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loyaltyPoints' to null.");
                } else {
                    objProxy.realmSet$loyaltyPoints((double) reader.nextDouble());
                }
            } else if (name.equals("trackInventory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trackInventory' to null.");
                } else {
                    objProxy.realmSet$trackInventory((int) reader.nextInt());
                }
            } else if (name.equals("stockQty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stockQty' to null.");
                } else {
                    objProxy.realmSet$stockQty((double) reader.nextDouble());
                }
            } else if (name.equals("holdQty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'holdQty' to null.");
                } else {
                    objProxy.realmSet$holdQty((double) reader.nextDouble());
                }
            } else if (name.equals("lowStockAlert")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lowStockAlert' to null.");
                } else {
                    objProxy.realmSet$lowStockAlert((double) reader.nextDouble());
                }
            } else if (name.equals("isPopular")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPopular' to null.");
                } else {
                    objProxy.realmSet$isPopular((int) reader.nextInt());
                }
            } else if (name.equals("hasVariant")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasVariant' to null.");
                } else {
                    objProxy.realmSet$hasVariant((boolean) reader.nextBoolean());
                }
            } else if (name.equals("hasAddOn")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasAddOn' to null.");
                } else {
                    objProxy.realmSet$hasAddOn((boolean) reader.nextBoolean());
                }
            } else if (name.equals("addOns")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$addOns(null);
                } else {
                    objProxy.realmSet$addOns((String) reader.nextString());
                }
            } else if (name.equals("serials")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serials(null);
                } else {
                    objProxy.realmSet$serials((String) reader.nextString());
                }
            } else if (name.equals("priceTiers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$priceTiers(null);
                } else {
                    objProxy.realmSet$priceTiers((String) reader.nextString());
                }
            } else if (name.equals("orderNotes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$orderNotes(null);
                } else {
                    objProxy.realmSet$orderNotes((String) reader.nextString());
                }
            } else if (name.equals("favorite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'favorite' to null.");
                } else {
                    objProxy.realmSet$favorite((boolean) reader.nextBoolean());
                }
            } else if (name.equals("withSerial")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'withSerial' to null.");
                } else {
                    objProxy.realmSet$withSerial((int) reader.nextInt());
                }
            } else if (name.equals("weight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
                } else {
                    objProxy.realmSet$weight((double) reader.nextDouble());
                }
            } else if (name.equals("photoUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$photoUrl(null);
                } else {
                    objProxy.realmSet$photoUrl((String) reader.nextString());
                }
            } else if (name.equals("extra")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$extra(null);
                } else {
                    objProxy.realmSet$extra((String) reader.nextString());
                }
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
                } else {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
                } else {
                    objProxy.realmSet$deleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("variants")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$variants(null);
                } else {
                    // A new empty list is set first so that realmGet$variants returns it for the
                    // appends below.
                    objProxy.realmSet$variants(new RealmList<ProductVariant>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each element is read by the ProductVariant proxy from the same reader
                        // and appended in stream order.
                        ProductVariant item = com_galnorex_pos_model_db_ProductVariantRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$variants().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so
                // additional keys do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the reader is already past the object when a missing
        // id is reported.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copying the plain object also brings its linked group and variants into the Realm; the
        // managed copy is returned, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row by filling the thread-local context, calling the
     * constructor and then clearing the context. No defaults are accepted and no fields are
     * excluded, so the row's stored values stay as they are.
     */
    static com_galnorex_pos_model_db_ProductRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Product.class), false, Collections.<String> emptyList());
        com_galnorex_pos_model_db_ProductRealmProxy proxy = new com_galnorex_pos_model_db_ProductRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Returns a managed Product in this Realm for the given object. An object already managed by a
     * Realm at the same path is returned as is, and one managed on another thread is refused.
     * Otherwise the cache is checked, and with update set a row with the same id is looked up: a
     * match is overwritten through update(), and no match, or update unset, leads to copy().
     */
    public static Product copyOrUpdate(Realm realm, ProductColumnInfo columnInfo, Product object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block, so even a frozen object from this same file goes on to
        // the cache and copy steps below instead of being returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread is
                // refused even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object already lives in this Realm, so it is
                // returned without any copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed objects already produced in this call tree; a
        // hit returns that object, so shared references and cycles are not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Product) cachedRealmObject;
        }

        Product realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Product.class);
            long pkColumnIndex = columnInfo.idColKey;
            // The lookup reads the source's id through the interface, since the source may be a
            // plain object or a proxy from another Realm.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
            // No row holds that id, so the object is created through copy() even though an update
            // was requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galnorex_pos_model_db_ProductRealmProxy();
                    // The proxy for the existing row is cached before update() runs, so links that
                    // lead back to this source reuse it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: update true and id 42 present, so update() overwrites row 42; update true with
        // 42 absent, or update false, so copy() makes a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new Product row holding the source's values and returns its proxy. Scalars go in
     * through one OsObjectBuilder call; links are set afterwards, since their targets may need
     * copying themselves and may point back to this object.
     */
    public static Product copy(Realm realm, ProductColumnInfo columnInfo, Product newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Product) cachedRealmObject;
        }

        com_galnorex_pos_model_db_ProductRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_ProductRealmProxyInterface) newObject;

        Table table = realm.getTable(Product.class);
        // The import flags given to the builder are also passed on to every nested copyOrUpdate
        // call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key goes in with the other columns, so the new row has its id from the
        // moment it exists.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.storeIdColKey, realmObjectSource.realmGet$storeId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.skuColKey, realmObjectSource.realmGet$sku());
        builder.addString(columnInfo.variantLabelColKey, realmObjectSource.realmGet$variantLabel());
        builder.addString(columnInfo.currencyIdColKey, realmObjectSource.realmGet$currencyId());
        builder.addDouble(columnInfo.marketPriceColKey, realmObjectSource.realmGet$marketPrice());
        builder.addDouble(columnInfo.sellPriceColKey, realmObjectSource.realmGet$sellPrice());
        builder.addInteger(columnInfo.sellPriceDynamicColKey, realmObjectSource.realmGet$sellPriceDynamic());
        builder.addDouble(columnInfo.loyaltyPointsColKey, realmObjectSource.realmGet$loyaltyPoints());
        builder.addInteger(columnInfo.trackInventoryColKey, realmObjectSource.realmGet$trackInventory());
        builder.addDouble(columnInfo.stockQtyColKey, realmObjectSource.realmGet$stockQty());
        builder.addDouble(columnInfo.holdQtyColKey, realmObjectSource.realmGet$holdQty());
        builder.addDouble(columnInfo.lowStockAlertColKey, realmObjectSource.realmGet$lowStockAlert());
        builder.addInteger(columnInfo.isPopularColKey, realmObjectSource.realmGet$isPopular());
        builder.addBoolean(columnInfo.hasVariantColKey, realmObjectSource.realmGet$hasVariant());
        builder.addBoolean(columnInfo.hasAddOnColKey, realmObjectSource.realmGet$hasAddOn());
        builder.addString(columnInfo.addOnsColKey, realmObjectSource.realmGet$addOns());
        builder.addString(columnInfo.serialsColKey, realmObjectSource.realmGet$serials());
        builder.addString(columnInfo.priceTiersColKey, realmObjectSource.realmGet$priceTiers());
        builder.addString(columnInfo.orderNotesColKey, realmObjectSource.realmGet$orderNotes());
        builder.addBoolean(columnInfo.favoriteColKey, realmObjectSource.realmGet$favorite());
        builder.addInteger(columnInfo.withSerialColKey, realmObjectSource.realmGet$withSerial());
        builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
        builder.addString(columnInfo.photoUrlColKey, realmObjectSource.realmGet$photoUrl());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());
        builder.addBoolean(columnInfo.activeColKey, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());

        // createNewObject writes the collected values as a new row, and newProxyInstance then
        // wraps that row without applying defaults.
        com_galnorex_pos_model_db_ProductRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching before the links are set lets a group or variant that refers back to this source
        // find the new copy instead of starting another.
        cache.put(newObject, realmObjectCopy);

        // A null group leaves the link cleared; otherwise a cached managed group is reused, or the
        // ProductGroup proxy copies or updates it with the same update flag.
        com.galnorex.pos.model.db.ProductGroup productGroupObj = realmObjectSource.realmGet$productGroup();
        if (productGroupObj == null) {
            realmObjectCopy.realmSet$productGroup(null);
        } else {
            com.galnorex.pos.model.db.ProductGroup cacheproductGroup = (com.galnorex.pos.model.db.ProductGroup) cache.get(productGroupObj);
            if (cacheproductGroup != null) {
                realmObjectCopy.realmSet$productGroup(cacheproductGroup);
            } else {
                realmObjectCopy.realmSet$productGroup(com_galnorex_pos_model_db_ProductGroupRealmProxy.copyOrUpdate(realm, (com_galnorex_pos_model_db_ProductGroupRealmProxy.ProductGroupColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ProductGroup.class), productGroupObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list empty; otherwise the list is cleared and
        // refilled in source order, each item taken from the cache or copied by the ProductVariant
        // proxy.
        RealmList<ProductVariant> variantsList = realmObjectSource.realmGet$variants();
        if (variantsList != null) {
            RealmList<ProductVariant> variantsRealmList = realmObjectCopy.realmGet$variants();
            variantsRealmList.clear();
            for (int i = 0; i < variantsList.size(); i++) {
                ProductVariant variantsItem = variantsList.get(i);
                ProductVariant cachevariants = (ProductVariant) cache.get(variantsItem);
                if (cachevariants != null) {
                    variantsRealmList.add(cachevariants);
                } else {
                    variantsRealmList.add(com_galnorex_pos_model_db_ProductVariantRealmProxy.copyOrUpdate(realm, (com_galnorex_pos_model_db_ProductVariantRealmProxy.ProductVariantColumnInfo) realm.getSchema().getColumnInfo(ProductVariant.class), variantsItem, update, cache, flags));
                }
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table through native calls and returns its row key. An
     * object already managed in this file returns its own key. A row with the same id makes it
     * throw; null strings and links are not written because the row is new, and nested groups and
     * variants are inserted through their own proxies unless the cache already has a key for them.
     */
    public static long insert(Realm realm, Product object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Product.class);
        // The native pointer is what the static Table.native* calls below write through.
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
        }
        // Example: id 7 not yet in the table, so a row is created with 7 as its key; id 7 already
        // present, so throwDuplicatePrimaryKeyException stops the insert.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached as soon as the row exists, so a nested object linking back to this Product gets
        // this key instead of inserting it again.
        cache.put(object, rowIndex);
        // The final false on each native setter marks a normal write, not a default value.
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$storeId(), false);
        String realmGet$name = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$name();
        // Null strings are skipped rather than written, leaving the column at its initial value in
        // the new row.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$sku = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sku();
        if (realmGet$sku != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
        }
        String realmGet$variantLabel = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variantLabel();
        if (realmGet$variantLabel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.variantLabelColKey, rowIndex, realmGet$variantLabel, false);
        }

        com.galnorex.pos.model.db.ProductGroup productGroupObj = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$productGroup();
        if (productGroupObj != null) {
            // A group already inserted during this run is linked by its cached key; otherwise it
            // is inserted now through the ProductGroup proxy.
            Long cacheproductGroup = cache.get(productGroupObj);
            if (cacheproductGroup == null) {
                cacheproductGroup = com_galnorex_pos_model_db_ProductGroupRealmProxy.insert(realm, productGroupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productGroupColKey, rowIndex, cacheproductGroup, false);
        }
        String realmGet$currencyId = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$currencyId();
        if (realmGet$currencyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.marketPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$marketPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.sellPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPrice(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sellPriceDynamicColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPriceDynamic(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$loyaltyPoints(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trackInventoryColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$trackInventory(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stockQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$stockQty(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.holdQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$holdQty(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lowStockAlertColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$lowStockAlert(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isPopularColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$isPopular(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasVariantColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasVariant(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAddOnColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasAddOn(), false);
        String realmGet$addOns = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$addOns();
        if (realmGet$addOns != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addOnsColKey, rowIndex, realmGet$addOns, false);
        }
        String realmGet$serials = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$serials();
        if (realmGet$serials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialsColKey, rowIndex, realmGet$serials, false);
        }
        String realmGet$priceTiers = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$priceTiers();
        if (realmGet$priceTiers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceTiersColKey, rowIndex, realmGet$priceTiers, false);
        }
        String realmGet$orderNotes = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$orderNotes();
        if (realmGet$orderNotes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderNotesColKey, rowIndex, realmGet$orderNotes, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$favorite(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.withSerialColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$withSerial(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$weight(), false);
        String realmGet$photoUrl = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$photoUrl();
        if (realmGet$photoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoUrlColKey, rowIndex, realmGet$photoUrl, false);
        }
        String realmGet$extra = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$active(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$deleted(), false);

        // A null list is skipped; otherwise each item is resolved to a key, from the cache or by
        // inserting it, and appended, so the row's list keeps the source order.
        RealmList<ProductVariant> variantsList = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variants();
        if (variantsList != null) {
            // OsList over the new row's variants column; the row is new, so addRow only appends.
            OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsColKey);
            for (ProductVariant variantsItem : variantsList) {
                Long cacheItemIndexvariants = cache.get(variantsItem);
                if (cacheItemIndexvariants == null) {
                    cacheItemIndexvariants = com_galnorex_pos_model_db_ProductVariantRealmProxy.insert(realm, variantsItem, cache);
                }
                variantsOsList.addRow(cacheItemIndexvariants);
            }
        }

        // The new row key, which callers keep in the cache for later links.
        return rowIndex;
    }

    /**
     * Inserts many Product objects in one pass, resolving the table, column info and native
     * pointer once. Objects already in the cache are skipped, those managed in this file are
     * cached under their own key and skipped, and the rest are written like the single insert,
     * duplicate-id check included.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColKey;
        Product object = null;
        while (objects.hasNext()) {
            object = (Product) objects.next();
            // The cache check means a Product already written, through another object's link or an
            // earlier place in the iterator, is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // The managed object's existing key is cached so later links can point to
                        // it without a new row.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$storeId(), false);
                String realmGet$name = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$sku = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sku();
                if (realmGet$sku != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
                }
                String realmGet$variantLabel = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variantLabel();
                if (realmGet$variantLabel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.variantLabelColKey, rowIndex, realmGet$variantLabel, false);
                }

                com.galnorex.pos.model.db.ProductGroup productGroupObj = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$productGroup();
                if (productGroupObj != null) {
                    Long cacheproductGroup = cache.get(productGroupObj);
                    if (cacheproductGroup == null) {
                        cacheproductGroup = com_galnorex_pos_model_db_ProductGroupRealmProxy.insert(realm, productGroupObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.productGroupColKey, rowIndex, cacheproductGroup, false);
                }
                String realmGet$currencyId = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$currencyId();
                if (realmGet$currencyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.marketPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$marketPrice(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.sellPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPrice(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sellPriceDynamicColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPriceDynamic(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$loyaltyPoints(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.trackInventoryColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$trackInventory(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.stockQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$stockQty(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.holdQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$holdQty(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.lowStockAlertColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$lowStockAlert(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.isPopularColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$isPopular(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasVariantColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasVariant(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAddOnColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasAddOn(), false);
                String realmGet$addOns = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$addOns();
                if (realmGet$addOns != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addOnsColKey, rowIndex, realmGet$addOns, false);
                }
                String realmGet$serials = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$serials();
                if (realmGet$serials != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialsColKey, rowIndex, realmGet$serials, false);
                }
                String realmGet$priceTiers = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$priceTiers();
                if (realmGet$priceTiers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceTiersColKey, rowIndex, realmGet$priceTiers, false);
                }
                String realmGet$orderNotes = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$orderNotes();
                if (realmGet$orderNotes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderNotesColKey, rowIndex, realmGet$orderNotes, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$favorite(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.withSerialColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$withSerial(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$weight(), false);
                String realmGet$photoUrl = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$photoUrl();
                if (realmGet$photoUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoUrlColKey, rowIndex, realmGet$photoUrl, false);
                }
                String realmGet$extra = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$extra();
                if (realmGet$extra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$active(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$deleted(), false);

                // Variants are appended exactly as in the single insert, each resolved through the
                // cache or inserted first.
                RealmList<ProductVariant> variantsList = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variants();
                if (variantsList != null) {
                    OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsColKey);
                    for (ProductVariant variantsItem : variantsList) {
                        Long cacheItemIndexvariants = cache.get(variantsItem);
                        if (cacheItemIndexvariants == null) {
                            cacheItemIndexvariants = com_galnorex_pos_model_db_ProductVariantRealmProxy.insert(realm, variantsItem, cache);
                        }
                        variantsOsList.addRow(cacheItemIndexvariants);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but a row with the same id is overwritten instead of rejected. Because the row
     * may already hold data, every nullable string and the group link are written even when null,
     * and the variant list is rewritten to match the source. Nested objects go through their
     * proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Product object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
        }
        // Example: id 7 present, so rowIndex is that row and the writes below overwrite it; id 7
        // absent, so a row with key 7 is created and the same writes fill it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$storeId(), false);
        String realmGet$name = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$sku = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sku();
        if (realmGet$sku != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skuColKey, rowIndex, false);
        }
        String realmGet$variantLabel = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variantLabel();
        if (realmGet$variantLabel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.variantLabelColKey, rowIndex, realmGet$variantLabel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.variantLabelColKey, rowIndex, false);
        }

        com.galnorex.pos.model.db.ProductGroup productGroupObj = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$productGroup();
        if (productGroupObj != null) {
            Long cacheproductGroup = cache.get(productGroupObj);
            if (cacheproductGroup == null) {
                cacheproductGroup = com_galnorex_pos_model_db_ProductGroupRealmProxy.insertOrUpdate(realm, productGroupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productGroupColKey, rowIndex, cacheproductGroup, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.productGroupColKey, rowIndex);
        }
        String realmGet$currencyId = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$currencyId();
        if (realmGet$currencyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.marketPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$marketPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.sellPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPrice(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sellPriceDynamicColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPriceDynamic(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$loyaltyPoints(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trackInventoryColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$trackInventory(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stockQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$stockQty(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.holdQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$holdQty(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lowStockAlertColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$lowStockAlert(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isPopularColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$isPopular(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasVariantColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasVariant(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAddOnColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasAddOn(), false);
        String realmGet$addOns = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$addOns();
        if (realmGet$addOns != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addOnsColKey, rowIndex, realmGet$addOns, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addOnsColKey, rowIndex, false);
        }
        String realmGet$serials = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$serials();
        if (realmGet$serials != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialsColKey, rowIndex, realmGet$serials, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialsColKey, rowIndex, false);
        }
        String realmGet$priceTiers = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$priceTiers();
        if (realmGet$priceTiers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceTiersColKey, rowIndex, realmGet$priceTiers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceTiersColKey, rowIndex, false);
        }
        String realmGet$orderNotes = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$orderNotes();
        if (realmGet$orderNotes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orderNotesColKey, rowIndex, realmGet$orderNotes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderNotesColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$favorite(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.withSerialColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$withSerial(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$weight(), false);
        String realmGet$photoUrl = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$photoUrl();
        if (realmGet$photoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoUrlColKey, rowIndex, realmGet$photoUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoUrlColKey, rowIndex, false);
        }
        String realmGet$extra = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$active(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$deleted(), false);

        // The row's current variant list, which may already hold links when the row existed before
        // this call.
        OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsColKey);
        RealmList<ProductVariant> variantsList = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variants();
        // Same length means each position is overwritten in place; a different length or a null
        // source empties the list and rebuilds it. Example: existing [a, b] with source [c, d]
        // gives setRow at 0 and 1; source [c] clears both and appends c; a null source leaves the
        // list empty.
        if (variantsList != null && variantsList.size() == variantsOsList.size()) {
            int objectCount = variantsList.size();
            for (int i = 0; i < objectCount; i++) {
                ProductVariant variantsItem = variantsList.get(i);
                Long cacheItemIndexvariants = cache.get(variantsItem);
                if (cacheItemIndexvariants == null) {
                    cacheItemIndexvariants = com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                }
                variantsOsList.setRow(i, cacheItemIndexvariants);
            }
        } else {
            variantsOsList.removeAll();
            if (variantsList != null) {
                for (ProductVariant variantsItem : variantsList) {
                    Long cacheItemIndexvariants = cache.get(variantsItem);
                    if (cacheItemIndexvariants == null) {
                        cacheItemIndexvariants = com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                    }
                    variantsOsList.addRow(cacheItemIndexvariants);
                }
            }
        }

        // Returns the key of the row written, whether it was found or created.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: each Product not yet in the cache is either cached under its
     * own key, when managed in this file, or written over the row with its id, a new row being
     * made when none exists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Product.class);
        long tableNativePtr = table.getNativePtr();
        ProductColumnInfo columnInfo = (ProductColumnInfo) realm.getSchema().getColumnInfo(Product.class);
        long pkColumnIndex = columnInfo.idColKey;
        Product object = null;
        while (objects.hasNext()) {
            object = (Product) objects.next();
            // Objects already in the cache were written earlier in this run, through a link or an
            // earlier position, so they are not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$storeId(), false);
                String realmGet$name = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$sku = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sku();
                if (realmGet$sku != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.skuColKey, rowIndex, false);
                }
                String realmGet$variantLabel = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variantLabel();
                if (realmGet$variantLabel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.variantLabelColKey, rowIndex, realmGet$variantLabel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.variantLabelColKey, rowIndex, false);
                }

                com.galnorex.pos.model.db.ProductGroup productGroupObj = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$productGroup();
                if (productGroupObj != null) {
                    Long cacheproductGroup = cache.get(productGroupObj);
                    if (cacheproductGroup == null) {
                        cacheproductGroup = com_galnorex_pos_model_db_ProductGroupRealmProxy.insertOrUpdate(realm, productGroupObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.productGroupColKey, rowIndex, cacheproductGroup, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.productGroupColKey, rowIndex);
                }
                String realmGet$currencyId = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$currencyId();
                if (realmGet$currencyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.marketPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$marketPrice(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.sellPriceColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPrice(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sellPriceDynamicColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$sellPriceDynamic(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$loyaltyPoints(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.trackInventoryColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$trackInventory(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.stockQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$stockQty(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.holdQtyColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$holdQty(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.lowStockAlertColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$lowStockAlert(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.isPopularColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$isPopular(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasVariantColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasVariant(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasAddOnColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$hasAddOn(), false);
                String realmGet$addOns = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$addOns();
                if (realmGet$addOns != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addOnsColKey, rowIndex, realmGet$addOns, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.addOnsColKey, rowIndex, false);
                }
                String realmGet$serials = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$serials();
                if (realmGet$serials != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serialsColKey, rowIndex, realmGet$serials, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serialsColKey, rowIndex, false);
                }
                String realmGet$priceTiers = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$priceTiers();
                if (realmGet$priceTiers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceTiersColKey, rowIndex, realmGet$priceTiers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceTiersColKey, rowIndex, false);
                }
                String realmGet$orderNotes = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$orderNotes();
                if (realmGet$orderNotes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orderNotesColKey, rowIndex, realmGet$orderNotes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orderNotesColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.favoriteColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$favorite(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.withSerialColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$withSerial(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$weight(), false);
                String realmGet$photoUrl = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$photoUrl();
                if (realmGet$photoUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.photoUrlColKey, rowIndex, realmGet$photoUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.photoUrlColKey, rowIndex, false);
                }
                String realmGet$extra = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$extra();
                if (realmGet$extra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$active(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$deleted(), false);

                // Variant handling matches the single-object form: same length overwrites in
                // place, anything else clears and appends.
                OsList variantsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.variantsColKey);
                RealmList<ProductVariant> variantsList = ((com_galnorex_pos_model_db_ProductRealmProxyInterface) object).realmGet$variants();
                if (variantsList != null && variantsList.size() == variantsOsList.size()) {
                    int objectCount = variantsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        ProductVariant variantsItem = variantsList.get(i);
                        Long cacheItemIndexvariants = cache.get(variantsItem);
                        if (cacheItemIndexvariants == null) {
                            cacheItemIndexvariants = com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                        }
                        variantsOsList.setRow(i, cacheItemIndexvariants);
                    }
                } else {
                    variantsOsList.removeAll();
                    if (variantsList != null) {
                        for (ProductVariant variantsItem : variantsList) {
                            Long cacheItemIndexvariants = cache.get(variantsItem);
                            if (cacheItemIndexvariants == null) {
                                cacheItemIndexvariants = com_galnorex_pos_model_db_ProductVariantRealmProxy.insertOrUpdate(realm, variantsItem, cache);
                            }
                            variantsOsList.addRow(cacheItemIndexvariants);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged Product carrying the managed object's values, following links down to
     * maxDepth. currentDepth counts link steps from the starting object; the group and each
     * variant are copied one level deeper, and anything past maxDepth comes back null. The cache
     * maps each managed object to its plain copy and the smallest depth it was copied at, so
     * shared and cyclic references resolve to one copy.
     */
    public static Product createDetachedCopy(Product realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a missing object, the result is null; this is how the group link
        // is cut off when this Product sits at maxDepth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache entry means this managed object was already copied earlier in the same detach.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Product unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Product();
            // Cached before the fields are filled, so a link that loops back to this object during
            // the copy finds the same plain instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a Product cached at depth 1 and reached again at depth 1 or 2 returns
                // the existing copy; reached again at depth 0, it is refilled so its links can go
                // one level further.
                return (Product)cachedObject.object;
            }
            unmanagedObject = (Product) cachedObject.object;
            // The cached instance is reused and its fields overwritten below, so earlier
            // references to it see the deeper copy.
            cachedObject.minDepth = currentDepth;
        }
        com_galnorex_pos_model_db_ProductRealmProxyInterface unmanagedCopy = (com_galnorex_pos_model_db_ProductRealmProxyInterface) unmanagedObject;
        com_galnorex_pos_model_db_ProductRealmProxyInterface realmSource = (com_galnorex_pos_model_db_ProductRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalar values are copied as read from the row, nulls in the string fields included.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$storeId(realmSource.realmGet$storeId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$sku(realmSource.realmGet$sku());
        unmanagedCopy.realmSet$variantLabel(realmSource.realmGet$variantLabel());

        // Deep copy of productGroup
        unmanagedCopy.realmSet$productGroup(com_galnorex_pos_model_db_ProductGroupRealmProxy.createDetachedCopy(realmSource.realmGet$productGroup(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$currencyId(realmSource.realmGet$currencyId());
        unmanagedCopy.realmSet$marketPrice(realmSource.realmGet$marketPrice());
        unmanagedCopy.realmSet$sellPrice(realmSource.realmGet$sellPrice());
        unmanagedCopy.realmSet$sellPriceDynamic(realmSource.realmGet$sellPriceDynamic());
        unmanagedCopy.realmSet$loyaltyPoints(realmSource.realmGet$loyaltyPoints());
        unmanagedCopy.realmSet$trackInventory(realmSource.realmGet$trackInventory());
        unmanagedCopy.realmSet$stockQty(realmSource.realmGet$stockQty());
        unmanagedCopy.realmSet$holdQty(realmSource.realmGet$holdQty());
        unmanagedCopy.realmSet$lowStockAlert(realmSource.realmGet$lowStockAlert());
        unmanagedCopy.realmSet$isPopular(realmSource.realmGet$isPopular());
        unmanagedCopy.realmSet$hasVariant(realmSource.realmGet$hasVariant());
        unmanagedCopy.realmSet$hasAddOn(realmSource.realmGet$hasAddOn());
        unmanagedCopy.realmSet$addOns(realmSource.realmGet$addOns());
        unmanagedCopy.realmSet$serials(realmSource.realmGet$serials());
        unmanagedCopy.realmSet$priceTiers(realmSource.realmGet$priceTiers());
        unmanagedCopy.realmSet$orderNotes(realmSource.realmGet$orderNotes());
        unmanagedCopy.realmSet$favorite(realmSource.realmGet$favorite());
        unmanagedCopy.realmSet$withSerial(realmSource.realmGet$withSerial());
        unmanagedCopy.realmSet$weight(realmSource.realmGet$weight());
        unmanagedCopy.realmSet$photoUrl(realmSource.realmGet$photoUrl());
        unmanagedCopy.realmSet$extra(realmSource.realmGet$extra());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$deleted(realmSource.realmGet$deleted());

        // Deep copy of variants
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than to an empty list, so a detached
            // Product at the depth limit reports its variants as null.
            unmanagedCopy.realmSet$variants(null);
        } else {
            // Below maxDepth a new plain list is attached first and then filled, each element
            // copied one level deeper in the managed order.
            RealmList<ProductVariant> managedvariantsList = realmSource.realmGet$variants();
            RealmList<ProductVariant> unmanagedvariantsList = new RealmList<ProductVariant>();
            unmanagedCopy.realmSet$variants(unmanagedvariantsList);
            int nextDepth = currentDepth + 1;
            int size = managedvariantsList.size();
            for (int i = 0; i < size; i++) {
                // Example: currentDepth 0 and maxDepth 1 give nextDepth 1 for every variant; had
                // this Product been at depth 1, the branch above would have set the list to null
                // instead.
                ProductVariant item = com_galnorex_pos_model_db_ProductVariantRealmProxy.createDetachedCopy(managedvariantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedvariantsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject and returns
     * realmObject. All columns, id, links and the variant list included, are collected in one
     * builder and written at once by updateExistingTopLevelObject, so a null group or a null list
     * in the source replaces what the row held.
     */
    static Product update(Realm realm, ProductColumnInfo columnInfo, Product realmObject, Product newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_galnorex_pos_model_db_ProductRealmProxyInterface realmObjectTarget = (com_galnorex_pos_model_db_ProductRealmProxyInterface) realmObject;
        com_galnorex_pos_model_db_ProductRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_ProductRealmProxyInterface) newObject;
        Table table = realm.getTable(Product.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id written is the one copyOrUpdate matched on, so the row it names is the one being
        // updated.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.storeIdColKey, realmObjectSource.realmGet$storeId());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.skuColKey, realmObjectSource.realmGet$sku());
        builder.addString(columnInfo.variantLabelColKey, realmObjectSource.realmGet$variantLabel());

        com.galnorex.pos.model.db.ProductGroup productGroupObj = realmObjectSource.realmGet$productGroup();
        // A null group is written as an explicit null, which clears the existing link.
        if (productGroupObj == null) {
            builder.addNull(columnInfo.productGroupColKey);
        } else {
            com.galnorex.pos.model.db.ProductGroup cacheproductGroup = (com.galnorex.pos.model.db.ProductGroup) cache.get(productGroupObj);
            if (cacheproductGroup != null) {
                builder.addObject(columnInfo.productGroupColKey, cacheproductGroup);
            } else {
                // Nested groups are copied with update true here whatever the outer call passed,
                // since update() runs only when a matching row was found.
                builder.addObject(columnInfo.productGroupColKey, com_galnorex_pos_model_db_ProductGroupRealmProxy.copyOrUpdate(realm, (com_galnorex_pos_model_db_ProductGroupRealmProxy.ProductGroupColumnInfo) realm.getSchema().getColumnInfo(com.galnorex.pos.model.db.ProductGroup.class), productGroupObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.currencyIdColKey, realmObjectSource.realmGet$currencyId());
        builder.addDouble(columnInfo.marketPriceColKey, realmObjectSource.realmGet$marketPrice());
        builder.addDouble(columnInfo.sellPriceColKey, realmObjectSource.realmGet$sellPrice());
        builder.addInteger(columnInfo.sellPriceDynamicColKey, realmObjectSource.realmGet$sellPriceDynamic());
        builder.addDouble(columnInfo.loyaltyPointsColKey, realmObjectSource.realmGet$loyaltyPoints());
        builder.addInteger(columnInfo.trackInventoryColKey, realmObjectSource.realmGet$trackInventory());
        builder.addDouble(columnInfo.stockQtyColKey, realmObjectSource.realmGet$stockQty());
        builder.addDouble(columnInfo.holdQtyColKey, realmObjectSource.realmGet$holdQty());
        builder.addDouble(columnInfo.lowStockAlertColKey, realmObjectSource.realmGet$lowStockAlert());
        builder.addInteger(columnInfo.isPopularColKey, realmObjectSource.realmGet$isPopular());
        builder.addBoolean(columnInfo.hasVariantColKey, realmObjectSource.realmGet$hasVariant());
        builder.addBoolean(columnInfo.hasAddOnColKey, realmObjectSource.realmGet$hasAddOn());
        builder.addString(columnInfo.addOnsColKey, realmObjectSource.realmGet$addOns());
        builder.addString(columnInfo.serialsColKey, realmObjectSource.realmGet$serials());
        builder.addString(columnInfo.priceTiersColKey, realmObjectSource.realmGet$priceTiers());
        builder.addString(columnInfo.orderNotesColKey, realmObjectSource.realmGet$orderNotes());
        builder.addBoolean(columnInfo.favoriteColKey, realmObjectSource.realmGet$favorite());
        builder.addInteger(columnInfo.withSerialColKey, realmObjectSource.realmGet$withSerial());
        builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
        builder.addString(columnInfo.photoUrlColKey, realmObjectSource.realmGet$photoUrl());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());
        builder.addBoolean(columnInfo.activeColKey, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());

        RealmList<ProductVariant> variantsList = realmObjectSource.realmGet$variants();
        // Each item is resolved to a managed variant, from the cache or by copyOrUpdate with
        // update true, before the whole list goes to the builder in source order.
        if (variantsList != null) {
            RealmList<ProductVariant> variantsManagedCopy = new RealmList<ProductVariant>();
            for (int i = 0; i < variantsList.size(); i++) {
                ProductVariant variantsItem = variantsList.get(i);
                ProductVariant cachevariants = (ProductVariant) cache.get(variantsItem);
                if (cachevariants != null) {
                    variantsManagedCopy.add(cachevariants);
                } else {
                    variantsManagedCopy.add(com_galnorex_pos_model_db_ProductVariantRealmProxy.copyOrUpdate(realm, (com_galnorex_pos_model_db_ProductVariantRealmProxy.ProductVariantColumnInfo) realm.getSchema().getColumnInfo(ProductVariant.class), variantsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.variantsColKey, variantsManagedCopy);
        } else {
            // A null source list becomes an empty list, so the row's existing variant links are
            // removed.
            builder.addObjectList(columnInfo.variantsColKey, new RealmList<ProductVariant>());
        }

        // Writes all collected values in one step onto the row whose primary key matches.
        builder.updateExistingTopLevelObject();
        // The existing proxy is returned; it reads from the same row, so it already shows the new
        // values.
        return realmObject;
    }

    /**
     * Describes the row as "Product = proxy[{id:...},{storeId:...},...]" with fields in schema
     * order. Nullable strings print as the word null, the group only as ProductGroup or null, and
     * variants only as a count, so linked objects are not expanded. An invalid proxy, such as one
     * whose row was deleted, gives "Invalid object" instead of failing on the first getter.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Product = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sku:");
        stringBuilder.append(realmGet$sku() != null ? realmGet$sku() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{variantLabel:");
        stringBuilder.append(realmGet$variantLabel() != null ? realmGet$variantLabel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroup:");
        // The group's contents are not read, only whether the link is set.
        stringBuilder.append(realmGet$productGroup() != null ? "ProductGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyId:");
        stringBuilder.append(realmGet$currencyId() != null ? realmGet$currencyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marketPrice:");
        stringBuilder.append(realmGet$marketPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sellPrice:");
        stringBuilder.append(realmGet$sellPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sellPriceDynamic:");
        stringBuilder.append(realmGet$sellPriceDynamic());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loyaltyPoints:");
        stringBuilder.append(realmGet$loyaltyPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackInventory:");
        stringBuilder.append(realmGet$trackInventory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stockQty:");
        stringBuilder.append(realmGet$stockQty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{holdQty:");
        stringBuilder.append(realmGet$holdQty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lowStockAlert:");
        stringBuilder.append(realmGet$lowStockAlert());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPopular:");
        stringBuilder.append(realmGet$isPopular());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasVariant:");
        stringBuilder.append(realmGet$hasVariant());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasAddOn:");
        stringBuilder.append(realmGet$hasAddOn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addOns:");
        stringBuilder.append(realmGet$addOns() != null ? realmGet$addOns() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serials:");
        stringBuilder.append(realmGet$serials() != null ? realmGet$serials() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceTiers:");
        stringBuilder.append(realmGet$priceTiers() != null ? realmGet$priceTiers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderNotes:");
        stringBuilder.append(realmGet$orderNotes() != null ? realmGet$orderNotes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favorite:");
        stringBuilder.append(realmGet$favorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{withSerial:");
        stringBuilder.append(realmGet$withSerial());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(realmGet$weight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoUrl:");
        stringBuilder.append(realmGet$photoUrl() != null ? realmGet$photoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extra:");
        stringBuilder.append(realmGet$extra() != null ? realmGet$extra() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(realmGet$active());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{variants:");
        // Example: a Product with three variants prints {variants:RealmList<ProductVariant>[3]}.
        stringBuilder.append("RealmList<ProductVariant>[").append(realmGet$variants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state so the copy and insert methods can reach the Realm and row of an
     * incoming proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row rather than its values: the Realm file path, the table name
     * and the object key. Two proxies for the same row in the same file hash alike even when read
     * at different moments.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves; a key of 4294967297
        // has both halves equal to 1, so this term adds 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row: same file path, same frozen state,
     * same version of the shared Realm, same table name and same object key. Field values are
     * never compared, and a plain Product is never equal to a proxy because the getClass check
     * rejects it first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galnorex_pos_model_db_ProductRealmProxy aProduct = (com_galnorex_pos_model_db_ProductRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aProduct.proxyState.getRealm$realm();
        String path1 = otherRealm.getPath();
        String path2 = thisRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        // A frozen and a live object of the same row are not equal, and the version check below
        // also separates two objects taken at different versions.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aProduct.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are compared last, once file, frozen state, version and table all agree.
        if (proxyState.getRow$realm().getObjectKey() != aProduct.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
