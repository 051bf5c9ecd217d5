/*
 * Maps the SalesOrderItem model onto its Realm table: each proxy instance wraps one table row and
 * reads or writes its 30 columns through the column keys kept in SalesOrderItemColumnInfo. The
 * static methods move data into the table in several ways. createOrUpdateUsingJsonObject and
 * createUsingJsonStream parse JSON. copyOrUpdate, copy and update copy plain objects into the
 * Realm, and the insert and insertOrUpdate overloads write rows directly through native table
 * calls. createDetachedCopy copies a managed row back out to a plain object up to a chosen depth.
 * Each place here that constructs a proxy with new first fills the thread-local
 * BaseRealm.objectContext and clears it afterwards, and the proxy takes its realm, row and column
 * info from that context. The two link lists, orderItemProducts and orderItemAddOns, are passed to
 * the SalesOrderItemProduct and SalesOrderItemAddOn proxies with the same identity cache map, so
 * an object reached twice in one call tree is written only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one SalesOrderItem row: every realmGet$ and realmSet$ call goes straight to the
 * underlying row instead of to Java fields, so values are read fresh from the table on each call
 * and writes need an open, writable realm on the owning thread.
 */
@SuppressWarnings("all")
public class com_galnorex_pos_model_db_SalesOrderItemRealmProxy extends SalesOrderItem
    implements RealmObjectProxy, com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface {

    /**
     * Holds the column key of every persisted SalesOrderItem field, so each accessor can pass a
     * ready key to the row instead of looking a column up by name on every call. The keys are read
     * from the schema that the instance was built from, and they are only meaningful for tables of
     * that schema.
     */
    static final class SalesOrderItemColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; the JSON import, copyOrUpdate, insert and insertOrUpdate
         * paths search this column to decide whether a row for a given id already exists.
         */
        long idColKey;
        long dbIdColKey;
        /**
         * Key of the storeId column, which the schema builder declares indexed, so lookups on it
         * can use that index.
         */
        long storeIdColKey;
        long productGroupIdColKey;
        long productIdColKey;
        long productVariantIdColKey;
        long productComboIdColKey;
        long itemNameColKey;
        long itemVariantNameColKey;
        long itemPhotoUrlColKey;
        long serialNoColKey;
        long originalPriceColKey;
        long priceColKey;
        long addOnPriceColKey;
        long weightColKey;
        long qtyColKey;
        long discountRateColKey;
        long discountAmountColKey;
        long amountColKey;
        long totalWeightColKey;
        long loyaltyPointsColKey;
        long totalLoyaltyPointsColKey;
        long refundedQtyColKey;
        long notesColKey;
        long extraColKey;
        long deletedColKey;
        long createdAtColKey;
        long updatedAtColKey;
        /**
         * Keys of the two list-of-links columns; they are read through Row.getModelList or OsList
         * rather than through a scalar getter, and their elements are object keys in other tables.
         */
        long orderItemProductsColKey;
        long orderItemAddOnsColKey;

        /**
         * Resolves each field's key by name in the "SalesOrderItem" object schema. The 30 passed
         * to super is the number of columns registered below, so adding or removing a persisted
         * field means changing both that count and the list of addColumnDetails calls.
         */
        SalesOrderItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(30);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SalesOrderItem");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.dbIdColKey = addColumnDetails("dbId", "dbId", objectSchemaInfo);
            this.storeIdColKey = addColumnDetails("storeId", "storeId", objectSchemaInfo);
            this.productGroupIdColKey = addColumnDetails("productGroupId", "productGroupId", objectSchemaInfo);
            this.productIdColKey = addColumnDetails("productId", "productId", objectSchemaInfo);
            this.productVariantIdColKey = addColumnDetails("productVariantId", "productVariantId", objectSchemaInfo);
            this.productComboIdColKey = addColumnDetails("productComboId", "productComboId", objectSchemaInfo);
            this.itemNameColKey = addColumnDetails("itemName", "itemName", objectSchemaInfo);
            this.itemVariantNameColKey = addColumnDetails("itemVariantName", "itemVariantName", objectSchemaInfo);
            this.itemPhotoUrlColKey = addColumnDetails("itemPhotoUrl", "itemPhotoUrl", objectSchemaInfo);
            this.serialNoColKey = addColumnDetails("serialNo", "serialNo", objectSchemaInfo);
            this.originalPriceColKey = addColumnDetails("originalPrice", "originalPrice", objectSchemaInfo);
            this.priceColKey = addColumnDetails("price", "price", objectSchemaInfo);
            this.addOnPriceColKey = addColumnDetails("addOnPrice", "addOnPrice", objectSchemaInfo);
            this.weightColKey = addColumnDetails("weight", "weight", objectSchemaInfo);
            this.qtyColKey = addColumnDetails("qty", "qty", objectSchemaInfo);
            this.discountRateColKey = addColumnDetails("discountRate", "discountRate", objectSchemaInfo);
            this.discountAmountColKey = addColumnDetails("discountAmount", "discountAmount", objectSchemaInfo);
            this.amountColKey = addColumnDetails("amount", "amount", objectSchemaInfo);
            this.totalWeightColKey = addColumnDetails("totalWeight", "totalWeight", objectSchemaInfo);
            this.loyaltyPointsColKey = addColumnDetails("loyaltyPoints", "loyaltyPoints", objectSchemaInfo);
            this.totalLoyaltyPointsColKey = addColumnDetails("totalLoyaltyPoints", "totalLoyaltyPoints", objectSchemaInfo);
            this.refundedQtyColKey = addColumnDetails("refundedQty", "refundedQty", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.extraColKey = addColumnDetails("extra", "extra", objectSchemaInfo);
            this.deletedColKey = addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.orderItemProductsColKey = addColumnDetails("orderItemProducts", "orderItemProducts", objectSchemaInfo);
            this.orderItemAddOnsColKey = addColumnDetails("orderItemAddOns", "orderItemAddOns", objectSchemaInfo);
        }

        /**
         * Copy constructor with a chosen mutability: super copies the base-class state, then
         * copy(src, this) fills the 30 key fields. Both steps are needed, because the base class
         * does not know about the subclass fields.
         */
        SalesOrderItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SalesOrderItemColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SalesOrderItemColumnInfo src = (SalesOrderItemColumnInfo) rawSrc;
            final SalesOrderItemColumnInfo dst = (SalesOrderItemColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.dbIdColKey = src.dbIdColKey;
            dst.storeIdColKey = src.storeIdColKey;
            dst.productGroupIdColKey = src.productGroupIdColKey;
            dst.productIdColKey = src.productIdColKey;
            dst.productVariantIdColKey = src.productVariantIdColKey;
            dst.productComboIdColKey = src.productComboIdColKey;
            dst.itemNameColKey = src.itemNameColKey;
            dst.itemVariantNameColKey = src.itemVariantNameColKey;
            dst.itemPhotoUrlColKey = src.itemPhotoUrlColKey;
            dst.serialNoColKey = src.serialNoColKey;
            dst.originalPriceColKey = src.originalPriceColKey;
            dst.priceColKey = src.priceColKey;
            dst.addOnPriceColKey = src.addOnPriceColKey;
            dst.weightColKey = src.weightColKey;
            dst.qtyColKey = src.qtyColKey;
            dst.discountRateColKey = src.discountRateColKey;
            dst.discountAmountColKey = src.discountAmountColKey;
            dst.amountColKey = src.amountColKey;
            dst.totalWeightColKey = src.totalWeightColKey;
            dst.loyaltyPointsColKey = src.loyaltyPointsColKey;
            dst.totalLoyaltyPointsColKey = src.totalLoyaltyPointsColKey;
            dst.refundedQtyColKey = src.refundedQtyColKey;
            dst.notesColKey = src.notesColKey;
            dst.extraColKey = src.extraColKey;
            dst.deletedColKey = src.deletedColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
            dst.orderItemProductsColKey = src.orderItemProductsColKey;
            dst.orderItemAddOnsColKey = src.orderItemAddOnsColKey;
        }
    }

    /**
     * Built once when the class is loaded and returned unchanged by getExpectedObjectSchemaInfo,
     * so every caller shares the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every accessor reads its column key from here.
     */
    private SalesOrderItemColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the construction flag, the acceptDefaultValue flag and the
     * excluded-field list. It is null until realm$injectObjectContext runs, and that null check is
     * how the method tells a first call from a repeat.
     */
    private ProxyState<SalesOrderItem> proxyState;
    /**
     * Lazily built RealmList over the orderItemProducts link column. The first getter call creates
     * it and later calls return the same instance.
     */
    private RealmList<SalesOrderItemProduct> orderItemProductsRealmList;
    /**
     * Lazily built RealmList over the orderItemAddOns link column, cached in the same way as
     * orderItemProductsRealmList.
     */
    private RealmList<SalesOrderItemAddOn> orderItemAddOnsRealmList;

    /**
     * This body reads proxyState without assigning it, so realm$injectObjectContext must already
     * have run by the time it executes; otherwise this line throws NullPointerException. Marking
     * construction finished switches every setter from its construction branch to its live-row
     * branch.
     */
    com_galnorex_pos_model_db_SalesOrderItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with this model's column info; any other
        // ColumnInfo type fails here with ClassCastException.
        this.columnInfo = (SalesOrderItemColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SalesOrderItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key of a live row can never be changed through this setter. The only path that
     * does not throw is the construction branch, which does nothing.
     */
    public void realmSet$id(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the row is created
            return;
        }
        // The validity check comes before the throw, so with a closed realm the caller sees the
        // realm error rather than the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The (long) cast adds nothing to the long that getLong returns; the value is read straight
     * from the dbId cell.
     */
    public long realmGet$dbId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.dbIdColKey);
    }

    /**
     * This method shows the pattern used by every scalar setter. During construction a value is
     * stored only when the context allowed default values, and it goes through the table with a
     * trailing true that flags it as a default-value write. After construction it is an ordinary
     * row write behind checkIfValid. For example, newProxyInstance builds proxies with
     * acceptDefaultValue false, so a realmSet$dbId call made while such a proxy is still being
     * built leaves the stored dbId unchanged.
     */
    public void realmSet$dbId(long value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here keeps values already stored in the row from being overwritten by
            // assignments made during construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // During construction the write goes through the table with the row's object key
            // rather than through the Row object, and no validity check is made, because the proxy
            // is not yet marked as finished.
            row.getTable().setLong(columnInfo.dbIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Live write; throws if the realm is not in a write transaction, as with any row write.
        proxyState.getRow$realm().setLong(columnInfo.dbIdColKey, value);
    }

    /**
     * Reads the indexed storeId column; the value is a required integer, so it is never null.
     */
    public long realmGet$storeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.storeIdColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId. Because storeId is declared indexed, each
     * live write also updates that index.
     */
    public void realmSet$storeId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.storeIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.storeIdColKey, value);
    }

    public long realmGet$productGroupId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.productGroupIdColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, applied to the required productGroupId
     * column.
     */
    public void realmSet$productGroupId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productGroupIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productGroupIdColKey, value);
    }

    public long realmGet$productId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.productIdColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, applied to the required productId column.
     */
    public void realmSet$productId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productIdColKey, value);
    }

    public long realmGet$productVariantId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.productVariantIdColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, applied to the required productVariantId
     * column.
     */
    public void realmSet$productVariantId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productVariantIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productVariantIdColKey, value);
    }

    public long realmGet$productComboId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.productComboIdColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, applied to the required productComboId
     * column.
     */
    public void realmSet$productComboId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.productComboIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.productComboIdColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$itemName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itemNameColKey);
    }

    /**
     * For a nullable string column, null is routed to setNull and any other value to setString, in
     * both the construction branch and the live branch. This matches the schema, where itemName is
     * not required.
     */
    public void realmSet$itemName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.itemNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.itemNameColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$itemVariantName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itemVariantNameColKey);
    }

    /**
     * Same null handling as realmSet$itemName, for the nullable itemVariantName column.
     */
    public void realmSet$itemVariantName(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemVariantNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.itemVariantNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemVariantNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.itemVariantNameColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$itemPhotoUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itemPhotoUrlColKey);
    }

    /**
     * Same null handling as realmSet$itemName, for the nullable itemPhotoUrl column.
     */
    public void realmSet$itemPhotoUrl(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.itemPhotoUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.itemPhotoUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.itemPhotoUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.itemPhotoUrlColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$serialNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serialNoColKey);
    }

    /**
     * Same null handling as realmSet$itemName, for the nullable serialNo column.
     */
    public void realmSet$serialNo(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serialNoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.serialNoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serialNoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serialNoColKey, value);
    }

    /**
     * Double columns are required in the schema, so this getter never has a null to deal with and
     * returns the stored value directly.
     */
    public double realmGet$originalPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.originalPriceColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setDouble for the required
     * originalPrice column.
     */
    public void realmSet$originalPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.originalPriceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.originalPriceColKey, value);
    }

    public double realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.priceColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setDouble. The row stores only what
     * is passed, and nothing here derives price from other fields.
     */
    public void realmSet$price(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.priceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.priceColKey, value);
    }

    public double realmGet$addOnPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.addOnPriceColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setDouble for addOnPrice. No sum
     * over orderItemAddOns is computed here.
     */
    public void realmSet$addOnPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.addOnPriceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.addOnPriceColKey, value);
    }

    public double realmGet$weight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.weightColKey);
    }

    public void realmSet$weight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.weightColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.weightColKey, value);
    }

    public double realmGet$qty() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.qtyColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setDouble for qty. The value is a
     * double, so fractional quantities such as 0.5 are stored as given.
     */
    public void realmSet$qty(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.qtyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.qtyColKey, value);
    }

    public double realmGet$discountRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.discountRateColKey);
    }

    public void realmSet$discountRate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.discountRateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.discountRateColKey, value);
    }

    public double realmGet$discountAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.discountAmountColKey);
    }

    public void realmSet$discountAmount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.discountAmountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.discountAmountColKey, value);
    }

    public double realmGet$amount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.amountColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setDouble. No check here ties
     * amount to price, qty or the discount fields.
     */
    public void realmSet$amount(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.amountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.amountColKey, value);
    }

    public double realmGet$totalWeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalWeightColKey);
    }

    public void realmSet$totalWeight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.totalWeightColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalWeightColKey, value);
    }

    public double realmGet$loyaltyPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.loyaltyPointsColKey);
    }

    public void realmSet$loyaltyPoints(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.loyaltyPointsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.loyaltyPointsColKey, value);
    }

    public double realmGet$totalLoyaltyPoints() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalLoyaltyPointsColKey);
    }

    public void realmSet$totalLoyaltyPoints(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.totalLoyaltyPointsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.totalLoyaltyPointsColKey, value);
    }

    public double realmGet$refundedQty() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.refundedQtyColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setDouble for refundedQty. No check
     * here compares it with qty.
     */
    public void realmSet$refundedQty(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.refundedQtyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.refundedQtyColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Same null handling as realmSet$itemName, for the nullable notes column.
     */
    public void realmSet$notes(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.notesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notesColKey, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$extra() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.extraColKey);
    }

    /**
     * Same null handling as realmSet$itemName, for the nullable extra column.
     */
    public void realmSet$extra(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.extraColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.extraColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.extraColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.extraColKey, value);
    }

    public boolean realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deletedColKey);
    }

    /**
     * Same construction and live rules as realmSet$dbId, using setBoolean for the required deleted
     * flag. The flag is only a stored column, and setting it does not remove the row.
     */
    public void realmSet$deleted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.deletedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.deletedColKey, value);
    }

    /**
     * The column is nullable, so isNull is checked first and a null cell yields null instead of
     * being read as a date.
     */
    public java.util.Date realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdAtColKey);
    }

    /**
     * A null value is written with setNull and any other value with setDate, in both branches, so
     * createdAt can be cleared as well as set.
     */
    public void realmSet$createdAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.createdAtColKey, value);
    }

    /**
     * Same null-first read as realmGet$createdAt, for updatedAt.
     */
    public java.util.Date realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedAtColKey);
    }

    /**
     * Same null handling as realmSet$createdAt. Nothing here fills in updatedAt automatically when
     * other fields change.
     */
    public void realmSet$updatedAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updatedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.updatedAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updatedAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updatedAtColKey, value);
    }

    /**
     * Returns a live list bound to this row's link column, so adding to or removing from the
     * returned list changes the stored links directly and needs a write transaction.
     */
    public RealmList<SalesOrderItemProduct> realmGet$orderItemProducts() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (orderItemProductsRealmList != null) {
            return orderItemProductsRealmList;
        } else {
            // getModelList gives the native list for the column; the RealmList built on it is kept
            // in the field so later calls skip this step.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.orderItemProductsColKey);
            orderItemProductsRealmList = new RealmList<SalesOrderItemProduct>(SalesOrderItemProduct.class, osList, proxyState.getRealm$realm());
            return orderItemProductsRealmList;
        }
    }

    /**
     * Replaces the whole orderItemProducts link list. During construction it honours
     * acceptDefaultValue and the excluded-field list, then copies any unmanaged items into the
     * realm before writing. Unlike the scalar setters, the construction branch has no final
     * return, so both kinds of call reach the write below.
     */
    public void realmSet$orderItemProducts(RealmList<SalesOrderItemProduct> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When a caller lists this field as excluded in the creation context, the setter
            // leaves the list for that caller to fill later; createOrUpdateUsingJsonObject
            // excludes the field when the JSON carries it.
            if (proxyState.getExcludeFields$realm().contains("orderItemProducts")) {
                return;
            }
            // An unmanaged list can hold unmanaged items, which have no row key to link to. Each
            // such item is copied in with copyToRealmOrUpdate, while null and already managed
            // items are kept as they are. The cast to Realm assumes the proxy's realm is a Realm
            // instance.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SalesOrderItemProduct> original = value;
                value = new RealmList<SalesOrderItemProduct>();
                for (SalesOrderItemProduct item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Both live calls and construction calls that passed the checks above arrive here, so the
        // validity check also guards the construction path.
        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.orderItemProductsColKey);
        // Example: a stored list with 3 links and a value of 3 items takes the first branch, and
        // positions 0, 1 and 2 are overwritten in place. A value of 2 items takes the second
        // branch, which empties the list and appends the 2 items. A null value empties the list
        // and returns.
        int objects = (value == null) ? 0 : value.size();
        if ((value != null) && (objects == modelList.size())) {
            // For lists of equal lengths, we need to set each element directly
            int i = 0;
            for (SalesOrderItemProduct linkedObject : value) {
                // checkValidObject rejects an item that is not managed by this proxy's realm
                // before the cast below reads its row key.
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so passing null leaves the stored list empty
            // rather than unchanged.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (SalesOrderItemProduct linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Live view of the orderItemAddOns link column, built on first use and cached in
     * orderItemAddOnsRealmList in the same way as realmGet$orderItemProducts.
     */
    public RealmList<SalesOrderItemAddOn> realmGet$orderItemAddOns() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (orderItemAddOnsRealmList != null) {
            return orderItemAddOnsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.orderItemAddOnsColKey);
            orderItemAddOnsRealmList = new RealmList<SalesOrderItemAddOn>(SalesOrderItemAddOn.class, osList, proxyState.getRealm$realm());
            return orderItemAddOnsRealmList;
        }
    }

    /**
     * Same rules as realmSet$orderItemProducts, applied to the add-on list: it honours the
     * excluded-field list and acceptDefaultValue during construction, copies unmanaged items in,
     * then overwrites in place when the sizes match or clears and appends when they differ.
     */
    public void realmSet$orderItemAddOns(RealmList<SalesOrderItemAddOn> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("orderItemAddOns")) {
                return;
            }
            // Unmanaged SalesOrderItemAddOn items are copied in one by one with
            // copyToRealmOrUpdate, so an add-on with an id already stored is updated rather than
            // added twice.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<SalesOrderItemAddOn> original = value;
                value = new RealmList<SalesOrderItemAddOn>();
                for (SalesOrderItemAddOn item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.orderItemAddOnsColKey);
        int objects = (value == null) ? 0 : value.size();
        // With equal lengths each position is overwritten in order, so the new list keeps the
        // order of value. A null value goes to the else branch and ends with an empty list.
        if ((value != null) && (objects == modelList.size())) {
            // For lists of equal lengths, we need to set each element directly
            int i = 0;
            for (SalesOrderItemAddOn linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            modelList.removeAll();
            if (value == null) {
                return;
            }
            for (SalesOrderItemAddOn linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects. id is the primary key and may be null, storeId is
     * indexed, every integer, double and boolean field is required, strings and dates may be null,
     * and the two lists link to the SalesOrderItemProduct and SalesOrderItemAddOn tables. The 30
     * and 0 given to the Builder size it for the 30 persisted properties added below and no
     * others.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // arguments after the type: primary key, indexed, required
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SalesOrderItem", false, 30, 0);
        // The flags read primary key true, indexed false, required false, so a null id is a legal
        // key value; the copy and insert paths search for it with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "dbId", RealmFieldType.INTEGER, false, false, true);
        // The only field here declared indexed as well as required.
        builder.addPersistedProperty("", "storeId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedProperty("", "productGroupId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "productId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "productVariantId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "productComboId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "itemName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemVariantName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "itemPhotoUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "serialNo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "originalPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "price", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "addOnPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "weight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "qty", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "discountRate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "discountAmount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "amount", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "totalWeight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "loyaltyPoints", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "totalLoyaltyPoints", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "refundedQty", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "extra", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "deleted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "createdAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "updatedAt", RealmFieldType.DATE, false, false, false);
        // List properties take the linked class name instead of the primary-key, index and
        // required flags, so their targets must exist as tables in the same schema.
        builder.addPersistedLinkProperty("", "orderItemProducts", RealmFieldType.LIST, "SalesOrderItemProduct");
        builder.addPersistedLinkProperty("", "orderItemAddOns", RealmFieldType.LIST, "SalesOrderItemAddOn");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load rather than building a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh set of column keys from the given schema; the result is only valid for that
     * schema.
     */
    public static SalesOrderItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SalesOrderItemColumnInfo(schemaInfo);
    }

    /**
     * Returns the name under which this model's table is registered, the same name used for the
     * schema lookup and the Builder above.
     */
    public static String getSimpleClassName() {
        return "SalesOrderItem";
    }

    /**
     * Exposes the internal table name as a compile-time constant, for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SalesOrderItem";
    }

    /**
     * Imports one JSON object. With update true and an existing row for the id, that row is
     * modified in place. Otherwise a new row is created with the id as its key, and only then are
     * the remaining keys written. A key that is absent from the JSON leaves its field untouched,
     * while an explicit null clears a nullable field and throws IllegalArgumentException for a
     * required one. Nested list entries are imported with the same update flag.
     */
    public static SalesOrderItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Holds at most the two list field names, which is why the initial capacity is 2; it is
        // only used when a new row is created.
        final List<String> excludeFields = new ArrayList<String>(2);
        SalesOrderItem obj = null;
        // In update mode the id is used to look for an existing row before anything is created.
        if (update) {
            Table table = realm.getTable(SalesOrderItem.class);
            long pkColumnKey = ((SalesOrderItemColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItem.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so a JSON
            // object without "id" searches for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // On a match a proxy is built over that row with acceptDefaultValue false and no
            // excluded fields, so constructing it writes nothing.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SalesOrderItem.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy();
                } finally {
                    // Clearing in finally keeps the thread-local context empty even when the proxy
                    // constructor throws, so no stale row is left for the next proxy built on this
                    // thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row is then created.
        if (obj == null) {
            // Fields that the JSON supplies are excluded from construction-time defaults, because
            // they are written from the JSON further down.
            if (json.has("orderItemProducts")) {
                excludeFields.add("orderItemProducts");
            }
            if (json.has("orderItemAddOns")) {
                excludeFields.add("orderItemAddOns");
            }
            // The primary key must be present as a key, even if its value is null; a null value
            // creates a row whose id is null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy) realm.createObjectInternal(SalesOrderItem.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy) realm.createObjectInternal(SalesOrderItem.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Thrown only on the creation path. An update that found an existing row does not
                // need "id" in the JSON.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // All further writes go through the proxy interface, so they reach the row whichever
        // branch produced obj.
        final com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface objProxy = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) obj;
        // Shows the rule for every required field: a present, non-null value is written, an
        // explicit null throws, and a missing key is skipped. A throw can leave fields written
        // before it on the new or updated row.
        if (json.has("dbId")) {
            if (json.isNull("dbId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dbId' to null.");
            } else {
                objProxy.realmSet$dbId((long) json.getLong("dbId"));
            }
        }
        if (json.has("storeId")) {
            if (json.isNull("storeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
            } else {
                objProxy.realmSet$storeId((long) json.getLong("storeId"));
            }
        }
        if (json.has("productGroupId")) {
            if (json.isNull("productGroupId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupId' to null.");
            } else {
                objProxy.realmSet$productGroupId((long) json.getLong("productGroupId"));
            }
        }
        if (json.has("productId")) {
            if (json.isNull("productId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productId' to null.");
            } else {
                objProxy.realmSet$productId((long) json.getLong("productId"));
            }
        }
        if (json.has("productVariantId")) {
            if (json.isNull("productVariantId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productVariantId' to null.");
            } else {
                objProxy.realmSet$productVariantId((long) json.getLong("productVariantId"));
            }
        }
        if (json.has("productComboId")) {
            if (json.isNull("productComboId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'productComboId' to null.");
            } else {
                objProxy.realmSet$productComboId((long) json.getLong("productComboId"));
            }
        }
        // Shows the rule for every nullable string: an explicit null clears the column and any
        // other value is read with getString.
        if (json.has("itemName")) {
            if (json.isNull("itemName")) {
                objProxy.realmSet$itemName(null);
            } else {
                objProxy.realmSet$itemName((java.lang.String) json.getString("itemName"));
            }
        }
        if (json.has("itemVariantName")) {
            if (json.isNull("itemVariantName")) {
                objProxy.realmSet$itemVariantName(null);
            } else {
                objProxy.realmSet$itemVariantName((java.lang.String) json.getString("itemVariantName"));
            }
        }
        if (json.has("itemPhotoUrl")) {
            if (json.isNull("itemPhotoUrl")) {
                objProxy.realmSet$itemPhotoUrl(null);
            } else {
                objProxy.realmSet$itemPhotoUrl((java.lang.String) json.getString("itemPhotoUrl"));
            }
        }
        if (json.has("serialNo")) {
            if (json.isNull("serialNo")) {
                objProxy.realmSet$serialNo(null);
            } else {
                objProxy.realmSet$serialNo((java.lang.String) json.getString("serialNo"));
            }
        }
        // getDouble also accepts numeric strings under org.json's coercion, so "12.5" is stored as
        // 12.5; a value that cannot be coerced throws JSONException.
        if (json.has("originalPrice")) {
            if (json.isNull("originalPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalPrice' to null.");
            } else {
                objProxy.realmSet$originalPrice((double) json.getDouble("originalPrice"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            } else {
                objProxy.realmSet$price((double) json.getDouble("price"));
            }
        }
        if (json.has("addOnPrice")) {
            if (json.isNull("addOnPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'addOnPrice' to null.");
            } else {
                objProxy.realmSet$addOnPrice((double) json.getDouble("addOnPrice"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
            } else {
                objProxy.realmSet$weight((double) json.getDouble("weight"));
            }
        }
        if (json.has("qty")) {
            if (json.isNull("qty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'qty' to null.");
            } else {
                objProxy.realmSet$qty((double) json.getDouble("qty"));
            }
        }
        if (json.has("discountRate")) {
            if (json.isNull("discountRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountRate' to null.");
            } else {
                objProxy.realmSet$discountRate((double) json.getDouble("discountRate"));
            }
        }
        if (json.has("discountAmount")) {
            if (json.isNull("discountAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountAmount' to null.");
            } else {
                objProxy.realmSet$discountAmount((double) json.getDouble("discountAmount"));
            }
        }
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
            } else {
                objProxy.realmSet$amount((double) json.getDouble("amount"));
            }
        }
        if (json.has("totalWeight")) {
            if (json.isNull("totalWeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalWeight' to null.");
            } else {
                objProxy.realmSet$totalWeight((double) json.getDouble("totalWeight"));
            }
        }
        if (json.has("loyaltyPoints")) {
            if (json.isNull("loyaltyPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'loyaltyPoints' to null.");
            } else {
                objProxy.realmSet$loyaltyPoints((double) json.getDouble("loyaltyPoints"));
            }
        }
        if (json.has("totalLoyaltyPoints")) {
            if (json.isNull("totalLoyaltyPoints")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'totalLoyaltyPoints' to null.");
            } else {
                objProxy.realmSet$totalLoyaltyPoints((double) json.getDouble("totalLoyaltyPoints"));
            }
        }
        if (json.has("refundedQty")) {
            if (json.isNull("refundedQty")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'refundedQty' to null.");
            } else {
                objProxy.realmSet$refundedQty((double) json.getDouble("refundedQty"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((java.lang.String) json.getString("notes"));
            }
        }
        if (json.has("extra")) {
            if (json.isNull("extra")) {
                objProxy.realmSet$extra(null);
            } else {
                objProxy.realmSet$extra((java.lang.String) json.getString("extra"));
            }
        }
        // getBoolean accepts a JSON boolean and, under org.json coercion, the strings "true" and
        // "false" in any letter case.
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
            } else {
                objProxy.realmSet$deleted((boolean) json.getBoolean("deleted"));
            }
        }
        // A string value is parsed by JsonUtils.stringToDate; any other value is read as a long
        // count of milliseconds since the epoch. For example, 1000 becomes a date one second after
        // the epoch.
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                objProxy.realmSet$createdAt(null);
            } else {
                Object timestamp = json.get("createdAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$createdAt(new Date(json.getLong("createdAt")));
                }
            }
        }
        // Same string-or-number rule as createdAt.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                objProxy.realmSet$updatedAt(null);
            } else {
                Object timestamp = json.get("updatedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$updatedAt(new Date(json.getLong("updatedAt")));
                }
            }
        }
        // A null list is cleared through the setter. An array first clears the current links, then
        // imports each element through the SalesOrderItemProduct proxy with the same update flag
        // and appends it, so the stored order follows the array order.
        if (json.has("orderItemProducts")) {
            if (json.isNull("orderItemProducts")) {
                objProxy.realmSet$orderItemProducts(null);
            } else {
                // Clearing before the loop matters in update mode: without it the new items would
                // be appended after the links the row already had.
                objProxy.realmGet$orderItemProducts().clear();
                JSONArray array = json.getJSONArray("orderItemProducts");
                for (int i = 0; i < array.length(); i++) {
                    SalesOrderItemProduct item = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$orderItemProducts().add(item);
                }
            }
        }
        // Same clear-then-import handling as orderItemProducts, using the SalesOrderItemAddOn
        // proxy for each element.
        if (json.has("orderItemAddOns")) {
            if (json.isNull("orderItemAddOns")) {
                objProxy.realmSet$orderItemAddOns(null);
            } else {
                objProxy.realmGet$orderItemAddOns().clear();
                JSONArray array = json.getJSONArray("orderItemAddOns");
                for (int i = 0; i < array.length(); i++) {
                    SalesOrderItemAddOn item = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$orderItemAddOns().add(item);
                }
            }
        }
        // Returns the managed proxy for the created or updated row, not a plain object.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged SalesOrderItem, then hands it
     * to copyToRealmOrUpdate, which stores it or updates the row with the same id. Keys are
     * handled in whatever order the stream presents them, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static SalesOrderItem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so the realmSet$ calls below only set Java fields
        // and touch no table until the final copy.
        final SalesOrderItem obj = new SalesOrderItem();
        final com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface objProxy = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) obj;
        // Set when an "id" key is seen, even with a null value; it is checked only after the whole
        // object has been read.
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // id may be null: the null token is consumed with skipValue, then the field is set to
            // null.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("dbId")) {
                // The null token is consumed before throwing, as with every required field below,
                // so the reader is not left in front of an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dbId' to null.");
                } else {
                    objProxy.realmSet$dbId((long) reader.nextLong());
                }
            } else if (name.equals("storeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
                } else {
                    objProxy.realmSet$storeId((long) reader.nextLong());
                }
            } else if (name.equals("productGroupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productGroupId' to null.");
                } else {
                    objProxy.realmSet$productGroupId((long) reader.nextLong());
                }
            } else if (name.equals("productId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productId' to null.");
                } else {
                    objProxy.realmSet$productId((long) reader.nextLong());
                }
            } else if (name.equals("productVariantId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productVariantId' to null.");
                } else {
                    objProxy.realmSet$productVariantId((long) reader.nextLong());
                }
            } else if (name.equals("productComboId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'productComboId' to null.");
                } else {
                    objProxy.realmSet$productComboId((long) reader.nextLong());
                }
            } else if (name.equals("itemName")) {
                // Nullable string: the null token is skipped and the field set to null; anything
                // else is read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$itemName((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$itemName(null);
                }
            } else if (name.equals("itemVariantName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$itemVariantName((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$itemVariantName(null);
                }
            } else if (name.equals("itemPhotoUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$itemPhotoUrl((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$itemPhotoUrl(null);
                }
            } else if (name.equals("serialNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serialNo((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serialNo(null);
                }
            } else if (name.equals("originalPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'originalPrice' to null.");
                } else {
                    // nextDouble also accepts a quoted number under JsonReader's leniency rules
                    // for strings holding numbers; a value that is not numeric throws.
                    objProxy.realmSet$originalPrice((double) reader.nextDouble());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
                } else {
                    objProxy.realmSet$price((double) reader.nextDouble());
                }
            } else if (name.equals("addOnPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'addOnPrice' to null.");
                } else {
                    objProxy.realmSet$addOnPrice((double) reader.nextDouble());
                }
            } else if (name.equals("weight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'weight' to null.");
                } else {
                    objProxy.realmSet$weight((double) reader.nextDouble());
                }
            } else if (name.equals("qty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'qty' to null.");
                } else {
                    objProxy.realmSet$qty((double) reader.nextDouble());
                }
            } else if (name.equals("discountRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'discountRate' to null.");
                } else {
                    objProxy.realmSet$discountRate((double) reader.nextDouble());
                }
            } else if (name.equals("discountAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'discountAmount' to null.");
                } else {
                    objProxy.realmSet$discountAmount((double) reader.nextDouble());
                }
            } else if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
                } else {
                    objProxy.realmSet$amount((double) reader.nextDouble());
                }
            } else if (name.equals("totalWeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalWeight' to null.");
                } else {
                    objProxy.realmSet$totalWeight((double) reader.nextDouble());
                }
            } else if (name.equals("loyaltyPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'loyaltyPoints' to null.");
                } else {
                    objProxy.realmSet$loyaltyPoints((double) reader.nextDouble());
                }
            } else if (name.equals("totalLoyaltyPoints")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'totalLoyaltyPoints' to null.");
                } else {
                    objProxy.realmSet$totalLoyaltyPoints((double) reader.nextDouble());
                }
            } else if (name.equals("refundedQty")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'refundedQty' to null.");
                } else {
                    objProxy.realmSet$refundedQty((double) reader.nextDouble());
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("extra")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$extra((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$extra(null);
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
                } else {
                    objProxy.realmSet$deleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createdAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$createdAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$updatedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$updatedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$updatedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("orderItemProducts")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$orderItemProducts(null);
                } else {
                    // A fresh empty list is set first, so the getter inside the loop appends to
                    // this list; each element is read from the same reader by the
                    // SalesOrderItemProduct proxy.
                    objProxy.realmSet$orderItemProducts(new RealmList<SalesOrderItemProduct>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SalesOrderItemProduct item = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$orderItemProducts().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("orderItemAddOns")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$orderItemAddOns(null);
                } else {
                    // Same handling as orderItemProducts, with elements read by the
                    // SalesOrderItemAddOn proxy.
                    objProxy.realmSet$orderItemAddOns(new RealmList<SalesOrderItemAddOn>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        SalesOrderItemAddOn item = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$orderItemAddOns().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Skipping unknown names lets the stream carry extra keys without breaking the
                // import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a missing id is reported only once the whole object has been
        // consumed.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The return value is the managed copy, not the plain object built above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy for an existing row with acceptDefaultValue false, so constructing it writes
     * nothing to the row; the proxy reads its context during construction, and the context is
     * cleared right after.
     */
    static com_galnorex_pos_model_db_SalesOrderItemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SalesOrderItem.class), false, Collections.<String>emptyList());
        com_galnorex_pos_model_db_SalesOrderItemRealmProxy obj = new com_galnorex_pos_model_db_SalesOrderItemRealmProxy();
        // Unlike the JSON and copyOrUpdate paths this clear is not in a finally block, so a
        // constructor that throws leaves the context filled.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying a SalesOrderItem into the Realm. An object already managed by a
     * realm with the same path is returned as it is, and one from another thread is rejected. An
     * object already in the cache returns its earlier copy. Otherwise, with update true and a row
     * found for the id, that row is updated in place; in every other case a new row is created
     * through copy.
     */
    public static SalesOrderItem copyOrUpdate(Realm realm, SalesOrderItemColumnInfo columnInfo, SalesOrderItem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are copied like unmanaged ones, so a frozen object
        // produces a new row or an update of the matching row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects cannot cross threads, so a proxy from another thread's realm is
                // rejected here.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file, so the object is already stored there and no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies for the whole operation, so a
        // SalesOrderItem reached twice, for example through two lists, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SalesOrderItem) cachedRealmObject;
        }

        SalesOrderItem realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SalesOrderItem.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$id();
            // A null id is a valid key, so it is searched with findFirstNull.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, (String)primaryKeyValue);
            }
            // No existing row means there is nothing to update, so the method falls back to copy
            // and inserts a new row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new io.realm.com_galnorex_pos_model_db_SalesOrderItemRealmProxy();
                    // The managed target is cached before update runs, so a nested reference back
                    // to this object during the update resolves to it rather than being copied
                    // again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes every field of object onto the existing row; copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. All scalar fields are written in one OsObjectBuilder pass,
     * then the two lists are filled item by item, reusing cached copies and calling each nested
     * proxy's copyOrUpdate for the rest.
     */
    public static SalesOrderItem copy(Realm realm, SalesOrderItemColumnInfo columnInfo, SalesOrderItem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SalesOrderItem) cachedRealmObject;
        }
        com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface realmSource = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) newObject;

        Table table = realm.getTable(SalesOrderItem.class);
        // The import flags are passed to the builder, so they govern how the values below are
        // written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id goes in with the other scalars, and createNewObject creates the row with it as
        // its key.
        builder.addString(columnInfo.idColKey, realmSource.realmGet$id());
        builder.addInteger(columnInfo.dbIdColKey, ((long) realmSource.realmGet$dbId()));
        builder.addInteger(columnInfo.storeIdColKey, ((long) realmSource.realmGet$storeId()));
        builder.addInteger(columnInfo.productGroupIdColKey, ((long) realmSource.realmGet$productGroupId()));
        builder.addInteger(columnInfo.productIdColKey, ((long) realmSource.realmGet$productId()));
        builder.addInteger(columnInfo.productVariantIdColKey, ((long) realmSource.realmGet$productVariantId()));
        builder.addInteger(columnInfo.productComboIdColKey, ((long) realmSource.realmGet$productComboId()));
        builder.addString(columnInfo.itemNameColKey, realmSource.realmGet$itemName());
        builder.addString(columnInfo.itemVariantNameColKey, realmSource.realmGet$itemVariantName());
        builder.addString(columnInfo.itemPhotoUrlColKey, realmSource.realmGet$itemPhotoUrl());
        builder.addString(columnInfo.serialNoColKey, realmSource.realmGet$serialNo());
        builder.addDouble(columnInfo.originalPriceColKey, realmSource.realmGet$originalPrice());
        builder.addDouble(columnInfo.priceColKey, realmSource.realmGet$price());
        builder.addDouble(columnInfo.addOnPriceColKey, realmSource.realmGet$addOnPrice());
        builder.addDouble(columnInfo.weightColKey, realmSource.realmGet$weight());
        builder.addDouble(columnInfo.qtyColKey, realmSource.realmGet$qty());
        builder.addDouble(columnInfo.discountRateColKey, realmSource.realmGet$discountRate());
        builder.addDouble(columnInfo.discountAmountColKey, realmSource.realmGet$discountAmount());
        builder.addDouble(columnInfo.amountColKey, realmSource.realmGet$amount());
        builder.addDouble(columnInfo.totalWeightColKey, realmSource.realmGet$totalWeight());
        builder.addDouble(columnInfo.loyaltyPointsColKey, realmSource.realmGet$loyaltyPoints());
        builder.addDouble(columnInfo.totalLoyaltyPointsColKey, realmSource.realmGet$totalLoyaltyPoints());
        builder.addDouble(columnInfo.refundedQtyColKey, realmSource.realmGet$refundedQty());
        builder.addString(columnInfo.notesColKey, realmSource.realmGet$notes());
        builder.addString(columnInfo.extraColKey, realmSource.realmGet$extra());
        builder.addBoolean(columnInfo.deletedColKey, realmSource.realmGet$deleted());
        builder.addDate(columnInfo.createdAtColKey, realmSource.realmGet$createdAt());
        builder.addDate(columnInfo.updatedAtColKey, realmSource.realmGet$updatedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built with acceptDefaultValue false, so any default-value setter calls made
        // while it is constructed do not overwrite the values just written.
        com_galnorex_pos_model_db_SalesOrderItemRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list empty. Otherwise the new list is cleared
        // and filled in source order; for example, sources [a, b] where a is already cached yield
        // [copy of a, result of copyOrUpdate for b].
        RealmList<SalesOrderItemProduct> orderItemProductsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) newObject).realmGet$orderItemProducts();
        if (orderItemProductsList != null) {
            RealmList<SalesOrderItemProduct> orderItemProductsRealmList = realmObjectCopy.realmGet$orderItemProducts();
            orderItemProductsRealmList.clear();
            for (int i = 0; i < orderItemProductsList.size(); i++) {
                SalesOrderItemProduct orderItemProductsItem = orderItemProductsList.get(i);
                SalesOrderItemProduct cacheorderItemProducts = (SalesOrderItemProduct) cache.get(orderItemProductsItem);
                if (cacheorderItemProducts != null) {
                    orderItemProductsRealmList.add(cacheorderItemProducts);
                } else {
                    // The nested copy receives the same update flag and cache, so a product whose
                    // id already exists is updated instead of duplicated when update is true.
                    orderItemProductsRealmList.add(com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.SalesOrderItemProductColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItemProduct.class), orderItemProductsItem, update, cache, flags));
                }
            }
        }

        RealmList<SalesOrderItemAddOn> orderItemAddOnsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) newObject).realmGet$orderItemAddOns();
        if (orderItemAddOnsList != null) {
            RealmList<SalesOrderItemAddOn> orderItemAddOnsRealmList = realmObjectCopy.realmGet$orderItemAddOns();
            orderItemAddOnsRealmList.clear();
            for (int i = 0; i < orderItemAddOnsList.size(); i++) {
                SalesOrderItemAddOn orderItemAddOnsItem = orderItemAddOnsList.get(i);
                SalesOrderItemAddOn cacheorderItemAddOns = (SalesOrderItemAddOn) cache.get(orderItemAddOnsItem);
                if (cacheorderItemAddOns != null) {
                    orderItemAddOnsRealmList.add(cacheorderItemAddOns);
                } else {
                    // Same nested copy as for products, through the SalesOrderItemAddOn proxy and
                    // its column info.
                    orderItemAddOnsRealmList.add(com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.SalesOrderItemAddOnColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItemAddOn.class), orderItemAddOnsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table and returns its row key. An object already managed
     * by a realm with the same path returns its own key. A new row is created for the id, and an
     * id that is already stored throws a duplicate primary-key exception. Nested list items are
     * inserted through their own proxies, sharing the cache.
     */
    public static long insert(Realm realm, SalesOrderItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // The early return covers only non-frozen proxies from a realm with the same path;
            // other objects fall through and are inserted as new rows.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SalesOrderItem.class);
        long tableNativePtr = table.getNativePtr();
        SalesOrderItemColumnInfo columnInfo = (SalesOrderItemColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItem.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$id();
        // A null id is searched with nativeFindFirstNull, so a second object with a null id also
        // counts as a duplicate.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Throws, so only a new key gets past this point.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the lists are written, so a nested item that refers back to
        // this object reuses the key.
        cache.put(object, rowIndex);

        Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$dbId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$storeId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productGroupIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productGroupId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productVariantIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productVariantId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productComboIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productComboId(), false);
        String realmGet$itemName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemName();
        // A null string is skipped rather than written, leaving the column as it was when the row
        // was created.
        if (realmGet$itemName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
        }
        String realmGet$itemVariantName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemVariantName();
        if (realmGet$itemVariantName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemVariantNameColKey, rowIndex, realmGet$itemVariantName, false);
        }
        String realmGet$itemPhotoUrl = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemPhotoUrl();
        if (realmGet$itemPhotoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemPhotoUrlColKey, rowIndex, realmGet$itemPhotoUrl, false);
        }
        String realmGet$serialNo = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$serialNo();
        if (realmGet$serialNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNoColKey, rowIndex, realmGet$serialNo, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.originalPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$originalPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$price(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.addOnPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$addOnPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$weight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.qtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$qty(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountRateColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountRate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountAmount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$amount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalWeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$loyaltyPoints(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalLoyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalLoyaltyPoints(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.refundedQtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$refundedQty(), false);
        String realmGet$notes = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$extra = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$deleted(), false);
        java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            // Dates are stored as millisecond timestamps from getTime; a null date is skipped,
            // like null strings.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        }
        java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        }

        // Items are appended to the link list in source order. An item already in the cache is
        // linked by its cached key; any other item is inserted through the SalesOrderItemProduct
        // proxy, which adds it to the cache.
        RealmList<SalesOrderItemProduct> orderItemProductsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemProducts();
        if (orderItemProductsList != null) {
            OsList osOrderItemProductsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemProductsColKey);
            for (SalesOrderItemProduct orderItemProductsItem : orderItemProductsList) {
                Long cacheItemIndexorderItemProducts = cache.get(orderItemProductsItem);
                if (cacheItemIndexorderItemProducts == null) {
                    cacheItemIndexorderItemProducts = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insert(realm, orderItemProductsItem, cache);
                }
                osOrderItemProductsList.addRow(cacheItemIndexorderItemProducts);
            }
        }

        // Same append-and-insert handling for the add-on list, through the SalesOrderItemAddOn
        // proxy.
        RealmList<SalesOrderItemAddOn> orderItemAddOnsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemAddOns();
        if (orderItemAddOnsList != null) {
            OsList osOrderItemAddOnsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemAddOnsColKey);
            for (SalesOrderItemAddOn orderItemAddOnsItem : orderItemAddOnsList) {
                Long cacheItemIndexorderItemAddOns = cache.get(orderItemAddOnsItem);
                if (cacheItemIndexorderItemAddOns == null) {
                    cacheItemIndexorderItemAddOns = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insert(realm, orderItemAddOnsItem, cache);
                }
                osOrderItemAddOnsList.addRow(cacheItemIndexorderItemAddOns);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, column info and key lookups are fetched once for the whole
     * batch, and each object follows the same rules as the single insert, including the
     * duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SalesOrderItem.class);
        long tableNativePtr = table.getNativePtr();
        SalesOrderItemColumnInfo columnInfo = (SalesOrderItemColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItem.class);
        long pkColumnKey = columnInfo.idColKey;
        // rowIndex and primaryKeyValue are reused across iterations; each iteration assigns both
        // before use.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        while (objects.hasNext()) {
            SalesOrderItem object = (SalesOrderItem) objects.next();
            // An object already in the cache was written earlier in this batch or as a nested
            // item, so it is skipped instead of hitting the duplicate check.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A proxy managed by a realm with the same path only has its existing key
                // recorded, so later list items can link to it.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            primaryKeyValue = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate stops the whole batch with an exception; rows written by earlier
                // iterations are not undone by this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);

            Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$dbId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$storeId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productGroupIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productGroupId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productVariantIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productVariantId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productComboIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productComboId(), false);
            String realmGet$itemName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemName();
            if (realmGet$itemName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
            }
            String realmGet$itemVariantName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemVariantName();
            if (realmGet$itemVariantName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemVariantNameColKey, rowIndex, realmGet$itemVariantName, false);
            }
            String realmGet$itemPhotoUrl = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemPhotoUrl();
            if (realmGet$itemPhotoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemPhotoUrlColKey, rowIndex, realmGet$itemPhotoUrl, false);
            }
            String realmGet$serialNo = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$serialNo();
            if (realmGet$serialNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialNoColKey, rowIndex, realmGet$serialNo, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.originalPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$originalPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.priceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$price(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.addOnPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$addOnPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$weight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.qtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$qty(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountRateColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountRate(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountAmount(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$amount(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalWeight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$loyaltyPoints(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalLoyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalLoyaltyPoints(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.refundedQtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$refundedQty(), false);
            String realmGet$notes = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
            }
            String realmGet$extra = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$extra();
            if (realmGet$extra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$deleted(), false);
            java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            }
            java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$updatedAt();
            if (realmGet$updatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
            }

            RealmList<SalesOrderItemProduct> orderItemProductsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemProducts();
            if (orderItemProductsList != null) {
                OsList osOrderItemProductsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemProductsColKey);
                for (SalesOrderItemProduct orderItemProductsItem : orderItemProductsList) {
                    Long cacheItemIndexorderItemProducts = cache.get(orderItemProductsItem);
                    if (cacheItemIndexorderItemProducts == null) {
                        cacheItemIndexorderItemProducts = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insert(realm, orderItemProductsItem, cache);
                    }
                    osOrderItemProductsList.addRow(cacheItemIndexorderItemProducts);
                }
            }

            RealmList<SalesOrderItemAddOn> orderItemAddOnsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemAddOns();
            if (orderItemAddOnsList != null) {
                OsList osOrderItemAddOnsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemAddOnsColKey);
                for (SalesOrderItemAddOn orderItemAddOnsItem : orderItemAddOnsList) {
                    Long cacheItemIndexorderItemAddOns = cache.get(orderItemAddOnsItem);
                    if (cacheItemIndexorderItemAddOns == null) {
                        cacheItemIndexorderItemAddOns = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insert(realm, orderItemAddOnsItem, cache);
                    }
                    osOrderItemAddOnsList.addRow(cacheItemIndexorderItemAddOns);
                }
            }
        }
    }

    /**
     * Writes one object, creating its row when the id is new and overwriting the existing row when
     * it is not. Unlike insert, null strings and dates are written as explicit nulls, so stale
     * values on an existing row are cleared. The lists are rewritten to match the source.
     */
    public static long insertOrUpdate(Realm realm, SalesOrderItem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SalesOrderItem.class);
        long tableNativePtr = table.getNativePtr();
        SalesOrderItemColumnInfo columnInfo = (SalesOrderItemColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItem.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No duplicate check: a matching row is simply reused, which is what makes this an update.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$dbId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$storeId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productGroupIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productGroupId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productVariantIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productVariantId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.productComboIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productComboId(), false);
        String realmGet$itemName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemName();
        if (realmGet$itemName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
        } else {
            // Writing null explicitly matters when the row already existed: skipping it, as insert
            // does, would leave the old value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.itemNameColKey, rowIndex, false);
        }
        String realmGet$itemVariantName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemVariantName();
        if (realmGet$itemVariantName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemVariantNameColKey, rowIndex, realmGet$itemVariantName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemVariantNameColKey, rowIndex, false);
        }
        String realmGet$itemPhotoUrl = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemPhotoUrl();
        if (realmGet$itemPhotoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.itemPhotoUrlColKey, rowIndex, realmGet$itemPhotoUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.itemPhotoUrlColKey, rowIndex, false);
        }
        String realmGet$serialNo = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$serialNo();
        if (realmGet$serialNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serialNoColKey, rowIndex, realmGet$serialNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serialNoColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.originalPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$originalPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$price(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.addOnPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$addOnPrice(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$weight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.qtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$qty(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountRateColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountRate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountAmount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$amount(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalWeight(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$loyaltyPoints(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalLoyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalLoyaltyPoints(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.refundedQtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$refundedQty(), false);
        String realmGet$notes = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$extra = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$deleted(), false);
        java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
        }

        // The target list is opened before the source list is read, so its current size can pick
        // between overwriting and rebuilding.
        OsList osOrderItemProductsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemProductsColKey);
        RealmList<SalesOrderItemProduct> orderItemProductsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemProducts();
        // Example: the stored list has 2 links and the source has 2 items, so positions 0 and 1
        // are overwritten. A source of 3 items empties the list and appends 3. A null source
        // empties it. Nested items go through insertOrUpdate, so existing item rows are updated
        // rather than rejected.
        if (orderItemProductsList != null && orderItemProductsList.size() == osOrderItemProductsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = orderItemProductsList.size();
            for (int i = 0; i < objects; i++) {
                SalesOrderItemProduct orderItemProductsItem = orderItemProductsList.get(i);
                Long cacheItemIndexorderItemProducts = cache.get(orderItemProductsItem);
                if (cacheItemIndexorderItemProducts == null) {
                    cacheItemIndexorderItemProducts = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, orderItemProductsItem, cache);
                }
                osOrderItemProductsList.setRow(i, cacheItemIndexorderItemProducts);
            }
        } else {
            // Runs both for a null source and for a size mismatch; with a null source the list is
            // left empty.
            osOrderItemProductsList.removeAll();
            if (orderItemProductsList != null) {
                for (SalesOrderItemProduct orderItemProductsItem : orderItemProductsList) {
                    Long cacheItemIndexorderItemProducts = cache.get(orderItemProductsItem);
                    if (cacheItemIndexorderItemProducts == null) {
                        cacheItemIndexorderItemProducts = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, orderItemProductsItem, cache);
                    }
                    osOrderItemProductsList.addRow(cacheItemIndexorderItemProducts);
                }
            }
        }

        // Same overwrite-or-rebuild handling for the add-on list, through the SalesOrderItemAddOn
        // proxy's insertOrUpdate.
        OsList osOrderItemAddOnsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemAddOnsColKey);
        RealmList<SalesOrderItemAddOn> orderItemAddOnsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemAddOns();
        if (orderItemAddOnsList != null && orderItemAddOnsList.size() == osOrderItemAddOnsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = orderItemAddOnsList.size();
            for (int i = 0; i < objects; i++) {
                SalesOrderItemAddOn orderItemAddOnsItem = orderItemAddOnsList.get(i);
                Long cacheItemIndexorderItemAddOns = cache.get(orderItemAddOnsItem);
                if (cacheItemIndexorderItemAddOns == null) {
                    cacheItemIndexorderItemAddOns = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, orderItemAddOnsItem, cache);
                }
                osOrderItemAddOnsList.setRow(i, cacheItemIndexorderItemAddOns);
            }
        } else {
            osOrderItemAddOnsList.removeAll();
            if (orderItemAddOnsList != null) {
                for (SalesOrderItemAddOn orderItemAddOnsItem : orderItemAddOnsList) {
                    Long cacheItemIndexorderItemAddOns = cache.get(orderItemAddOnsItem);
                    if (cacheItemIndexorderItemAddOns == null) {
                        cacheItemIndexorderItemAddOns = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, orderItemAddOnsItem, cache);
                    }
                    osOrderItemAddOnsList.addRow(cacheItemIndexorderItemAddOns);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It shares the lookups across the batch and applies the
     * single-object rules to each object not already in the cache; an existing id updates its row
     * instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(SalesOrderItem.class);
        long tableNativePtr = table.getNativePtr();
        SalesOrderItemColumnInfo columnInfo = (SalesOrderItemColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItem.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = null;
        while (objects.hasNext()) {
            SalesOrderItem object = (SalesOrderItem) objects.next();
            // Cached objects were already written in this batch or as nested items, so writing
            // them again would only repeat the same values.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            primaryKeyValue = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Only a missing id creates a row; a found id keeps its row key.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);

            Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$dbId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$storeId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productGroupIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productGroupId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productVariantIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productVariantId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.productComboIdColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$productComboId(), false);
            String realmGet$itemName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemName();
            if (realmGet$itemName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemNameColKey, rowIndex, realmGet$itemName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemNameColKey, rowIndex, false);
            }
            String realmGet$itemVariantName = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemVariantName();
            if (realmGet$itemVariantName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemVariantNameColKey, rowIndex, realmGet$itemVariantName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemVariantNameColKey, rowIndex, false);
            }
            String realmGet$itemPhotoUrl = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$itemPhotoUrl();
            if (realmGet$itemPhotoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.itemPhotoUrlColKey, rowIndex, realmGet$itemPhotoUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.itemPhotoUrlColKey, rowIndex, false);
            }
            String realmGet$serialNo = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$serialNo();
            if (realmGet$serialNo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serialNoColKey, rowIndex, realmGet$serialNo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serialNoColKey, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.originalPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$originalPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.priceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$price(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.addOnPriceColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$addOnPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$weight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.qtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$qty(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountRateColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountRate(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountAmountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$discountAmount(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$amount(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalWeightColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalWeight(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.loyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$loyaltyPoints(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalLoyaltyPointsColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$totalLoyaltyPoints(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.refundedQtyColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$refundedQty(), false);
            String realmGet$notes = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$notes();
            if (realmGet$notes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
            }
            String realmGet$extra = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$extra();
            if (realmGet$extra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$deleted(), false);
            java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
            }
            java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface)object).realmGet$updatedAt();
            if (realmGet$updatedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
            }

            OsList osOrderItemProductsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemProductsColKey);
            RealmList<SalesOrderItemProduct> orderItemProductsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemProducts();
            // Overwrite-or-rebuild rule as in the single insertOrUpdate; the loop bound gets a
            // field-specific name because a variable named objects already holds the iterator.
            if (orderItemProductsList != null && orderItemProductsList.size() == osOrderItemProductsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsorderItemProducts = orderItemProductsList.size();
                for (int i = 0; i < objectsorderItemProducts; i++) {
                    SalesOrderItemProduct orderItemProductsItem = orderItemProductsList.get(i);
                    Long cacheItemIndexorderItemProducts = cache.get(orderItemProductsItem);
                    if (cacheItemIndexorderItemProducts == null) {
                        cacheItemIndexorderItemProducts = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, orderItemProductsItem, cache);
                    }
                    osOrderItemProductsList.setRow(i, cacheItemIndexorderItemProducts);
                }
            } else {
                osOrderItemProductsList.removeAll();
                if (orderItemProductsList != null) {
                    for (SalesOrderItemProduct orderItemProductsItem : orderItemProductsList) {
                        Long cacheItemIndexorderItemProducts = cache.get(orderItemProductsItem);
                        if (cacheItemIndexorderItemProducts == null) {
                            cacheItemIndexorderItemProducts = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.insertOrUpdate(realm, orderItemProductsItem, cache);
                        }
                        osOrderItemProductsList.addRow(cacheItemIndexorderItemProducts);
                    }
                }
            }

            OsList osOrderItemAddOnsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.orderItemAddOnsColKey);
            RealmList<SalesOrderItemAddOn> orderItemAddOnsList = ((com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) object).realmGet$orderItemAddOns();
            if (orderItemAddOnsList != null && orderItemAddOnsList.size() == osOrderItemAddOnsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsorderItemAddOns = orderItemAddOnsList.size();
                for (int i = 0; i < objectsorderItemAddOns; i++) {
                    SalesOrderItemAddOn orderItemAddOnsItem = orderItemAddOnsList.get(i);
                    Long cacheItemIndexorderItemAddOns = cache.get(orderItemAddOnsItem);
                    if (cacheItemIndexorderItemAddOns == null) {
                        cacheItemIndexorderItemAddOns = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, orderItemAddOnsItem, cache);
                    }
                    osOrderItemAddOnsList.setRow(i, cacheItemIndexorderItemAddOns);
                }
            } else {
                osOrderItemAddOnsList.removeAll();
                if (orderItemAddOnsList != null) {
                    for (SalesOrderItemAddOn orderItemAddOnsItem : orderItemAddOnsList) {
                        Long cacheItemIndexorderItemAddOns = cache.get(orderItemAddOnsItem);
                        if (cacheItemIndexorderItemAddOns == null) {
                            cacheItemIndexorderItemAddOns = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.insertOrUpdate(realm, orderItemAddOnsItem, cache);
                        }
                        osOrderItemAddOnsList.addRow(cacheItemIndexorderItemAddOns);
                    }
                }
            }
        }
    }

    /**
     * Copies a managed row into a new plain SalesOrderItem, following the link lists down to
     * maxDepth. At depth maxDepth the lists are set to null, and an object asked for beyond
     * maxDepth returns null. The cache maps each managed object to its copy and the smallest depth
     * at which it was reached, so shared objects are copied once.
     */
    public static SalesOrderItem createDetachedCopy(SalesOrderItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, this item at depth 0 copies its list items at depth 1, and
        // those items stop at their own lists; a call at depth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SalesOrderItem standaloneObject;
        // A first visit creates the copy and caches it with the current depth before the fields
        // are filled, so a cycle back to this object finds the cache entry instead of recursing
        // forever.
        if (cachedObject == null) {
            standaloneObject = new SalesOrderItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a smaller depth, so the earlier copy already reaches
                // at least as deep and is returned as it is.
                return (SalesOrderItem)cachedObject.object;
            }
            // Seen before only at a greater depth, so the same copy is filled again from here,
            // where more levels remain before maxDepth, and the smaller depth is recorded.
            standaloneObject = (SalesOrderItem)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface standaloneObjectProxy = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) standaloneObject;
        com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface realmObjectProxy = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) realmObject;
        Realm realmSource = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // The target is plain, so this sets a Java field. The primary-key refusal applies only to
        // the managed proxy setter.
        standaloneObjectProxy.realmSet$id(realmObjectProxy.realmGet$id());
        standaloneObjectProxy.realmSet$dbId(realmObjectProxy.realmGet$dbId());
        standaloneObjectProxy.realmSet$storeId(realmObjectProxy.realmGet$storeId());
        standaloneObjectProxy.realmSet$productGroupId(realmObjectProxy.realmGet$productGroupId());
        standaloneObjectProxy.realmSet$productId(realmObjectProxy.realmGet$productId());
        standaloneObjectProxy.realmSet$productVariantId(realmObjectProxy.realmGet$productVariantId());
        standaloneObjectProxy.realmSet$productComboId(realmObjectProxy.realmGet$productComboId());
        standaloneObjectProxy.realmSet$itemName(realmObjectProxy.realmGet$itemName());
        standaloneObjectProxy.realmSet$itemVariantName(realmObjectProxy.realmGet$itemVariantName());
        standaloneObjectProxy.realmSet$itemPhotoUrl(realmObjectProxy.realmGet$itemPhotoUrl());
        standaloneObjectProxy.realmSet$serialNo(realmObjectProxy.realmGet$serialNo());
        standaloneObjectProxy.realmSet$originalPrice(realmObjectProxy.realmGet$originalPrice());
        standaloneObjectProxy.realmSet$price(realmObjectProxy.realmGet$price());
        standaloneObjectProxy.realmSet$addOnPrice(realmObjectProxy.realmGet$addOnPrice());
        standaloneObjectProxy.realmSet$weight(realmObjectProxy.realmGet$weight());
        standaloneObjectProxy.realmSet$qty(realmObjectProxy.realmGet$qty());
        standaloneObjectProxy.realmSet$discountRate(realmObjectProxy.realmGet$discountRate());
        standaloneObjectProxy.realmSet$discountAmount(realmObjectProxy.realmGet$discountAmount());
        standaloneObjectProxy.realmSet$amount(realmObjectProxy.realmGet$amount());
        standaloneObjectProxy.realmSet$totalWeight(realmObjectProxy.realmGet$totalWeight());
        standaloneObjectProxy.realmSet$loyaltyPoints(realmObjectProxy.realmGet$loyaltyPoints());
        standaloneObjectProxy.realmSet$totalLoyaltyPoints(realmObjectProxy.realmGet$totalLoyaltyPoints());
        standaloneObjectProxy.realmSet$refundedQty(realmObjectProxy.realmGet$refundedQty());
        standaloneObjectProxy.realmSet$notes(realmObjectProxy.realmGet$notes());
        standaloneObjectProxy.realmSet$extra(realmObjectProxy.realmGet$extra());
        standaloneObjectProxy.realmSet$deleted(realmObjectProxy.realmGet$deleted());
        standaloneObjectProxy.realmSet$createdAt(realmObjectProxy.realmGet$createdAt());
        standaloneObjectProxy.realmSet$updatedAt(realmObjectProxy.realmGet$updatedAt());

        // At the depth limit the lists are not followed and become null on the copy rather than
        // empty lists.
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$orderItemProducts(null);
        } else {
            RealmList<SalesOrderItemProduct> managedorderItemProductsList = realmObjectProxy.realmGet$orderItemProducts();
            RealmList<SalesOrderItemProduct> standaloneorderItemProductsList = new RealmList<SalesOrderItemProduct>();
            // The new list is attached before it is filled; the loop then adds to the same
            // instance.
            standaloneObjectProxy.realmSet$orderItemProducts(standaloneorderItemProductsList);

            // Each list item is one level deeper; an item that the nested call returns as null is
            // still added as a null entry.
            int nextDepth = currentDepth + 1;
            int size = managedorderItemProductsList.size();
            for (int i = 0; i < size; i++) {
                SalesOrderItemProduct item = com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.createDetachedCopy(managedorderItemProductsList.get(i), nextDepth, maxDepth, cache);
                standaloneorderItemProductsList.add(item);
            }
        }

        // Same depth-limited copy for the add-on list, through the SalesOrderItemAddOn proxy.
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$orderItemAddOns(null);
        } else {
            RealmList<SalesOrderItemAddOn> managedorderItemAddOnsList = realmObjectProxy.realmGet$orderItemAddOns();
            RealmList<SalesOrderItemAddOn> standaloneorderItemAddOnsList = new RealmList<SalesOrderItemAddOn>();
            standaloneObjectProxy.realmSet$orderItemAddOns(standaloneorderItemAddOnsList);

            int nextDepth = currentDepth + 1;
            int size = managedorderItemAddOnsList.size();
            for (int i = 0; i < size; i++) {
                SalesOrderItemAddOn item = com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.createDetachedCopy(managedorderItemAddOnsList.get(i), nextDepth, maxDepth, cache);
                standaloneorderItemAddOnsList.add(item);
            }
        }

        return standaloneObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, including the
     * id, and returns realmObject. All values, the lists included, are gathered into one
     * OsObjectBuilder, and updateExistingTopLevelObject writes them in a single step.
     */
    static SalesOrderItem update(Realm realm, SalesOrderItemColumnInfo columnInfo, SalesOrderItem realmObject, SalesOrderItem newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface realmObjectTarget = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) realmObject;
        com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_SalesOrderItemRealmProxyInterface) newObject;
        Table table = realm.getTable(SalesOrderItem.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.dbIdColKey, ((long) realmObjectSource.realmGet$dbId()));
        builder.addInteger(columnInfo.storeIdColKey, ((long) realmObjectSource.realmGet$storeId()));
        builder.addInteger(columnInfo.productGroupIdColKey, ((long) realmObjectSource.realmGet$productGroupId()));
        builder.addInteger(columnInfo.productIdColKey, ((long) realmObjectSource.realmGet$productId()));
        builder.addInteger(columnInfo.productVariantIdColKey, ((long) realmObjectSource.realmGet$productVariantId()));
        builder.addInteger(columnInfo.productComboIdColKey, ((long) realmObjectSource.realmGet$productComboId()));
        builder.addString(columnInfo.itemNameColKey, realmObjectSource.realmGet$itemName());
        builder.addString(columnInfo.itemVariantNameColKey, realmObjectSource.realmGet$itemVariantName());
        builder.addString(columnInfo.itemPhotoUrlColKey, realmObjectSource.realmGet$itemPhotoUrl());
        builder.addString(columnInfo.serialNoColKey, realmObjectSource.realmGet$serialNo());
        builder.addDouble(columnInfo.originalPriceColKey, realmObjectSource.realmGet$originalPrice());
        builder.addDouble(columnInfo.priceColKey, realmObjectSource.realmGet$price());
        builder.addDouble(columnInfo.addOnPriceColKey, realmObjectSource.realmGet$addOnPrice());
        builder.addDouble(columnInfo.weightColKey, realmObjectSource.realmGet$weight());
        builder.addDouble(columnInfo.qtyColKey, realmObjectSource.realmGet$qty());
        builder.addDouble(columnInfo.discountRateColKey, realmObjectSource.realmGet$discountRate());
        builder.addDouble(columnInfo.discountAmountColKey, realmObjectSource.realmGet$discountAmount());
        builder.addDouble(columnInfo.amountColKey, realmObjectSource.realmGet$amount());
        builder.addDouble(columnInfo.totalWeightColKey, realmObjectSource.realmGet$totalWeight());
        builder.addDouble(columnInfo.loyaltyPointsColKey, realmObjectSource.realmGet$loyaltyPoints());
        builder.addDouble(columnInfo.totalLoyaltyPointsColKey, realmObjectSource.realmGet$totalLoyaltyPoints());
        builder.addDouble(columnInfo.refundedQtyColKey, realmObjectSource.realmGet$refundedQty());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());

        // Every item is resolved to a managed object first, from the cache or through copyOrUpdate
        // with update forced to true, so nested items with known ids update their rows instead of
        // being inserted again.
        RealmList<SalesOrderItemProduct> orderItemProductsList = realmObjectSource.realmGet$orderItemProducts();
        if (orderItemProductsList != null) {
            RealmList<SalesOrderItemProduct> orderItemProductsManagedCopy = new RealmList<SalesOrderItemProduct>();
            for (int i = 0; i < orderItemProductsList.size(); i++) {
                SalesOrderItemProduct orderItemProductsItem = orderItemProductsList.get(i);
                SalesOrderItemProduct cacheorderItemProducts = (SalesOrderItemProduct) cache.get(orderItemProductsItem);
                if (cacheorderItemProducts != null) {
                    orderItemProductsManagedCopy.add(cacheorderItemProducts);
                } else {
                    orderItemProductsManagedCopy.add(com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemProductRealmProxy.SalesOrderItemProductColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItemProduct.class), orderItemProductsItem, true, cache, flags));
                }
            }
            // The list is written as a whole, so the stored list ends up with exactly these items
            // in this order.
            builder.addObjectList(columnInfo.orderItemProductsColKey, orderItemProductsManagedCopy);
        } else {
            // A null source list is written as an empty list, which removes every existing link.
            builder.addObjectList(columnInfo.orderItemProductsColKey, new RealmList<SalesOrderItemProduct>());
        }

        RealmList<SalesOrderItemAddOn> orderItemAddOnsList = realmObjectSource.realmGet$orderItemAddOns();
        if (orderItemAddOnsList != null) {
            RealmList<SalesOrderItemAddOn> orderItemAddOnsManagedCopy = new RealmList<SalesOrderItemAddOn>();
            for (int i = 0; i < orderItemAddOnsList.size(); i++) {
                SalesOrderItemAddOn orderItemAddOnsItem = orderItemAddOnsList.get(i);
                SalesOrderItemAddOn cacheorderItemAddOns = (SalesOrderItemAddOn) cache.get(orderItemAddOnsItem);
                if (cacheorderItemAddOns != null) {
                    orderItemAddOnsManagedCopy.add(cacheorderItemAddOns);
                } else {
                    orderItemAddOnsManagedCopy.add(com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_SalesOrderItemAddOnRealmProxy.SalesOrderItemAddOnColumnInfo) realm.getSchema().getColumnInfo(SalesOrderItemAddOn.class), orderItemAddOnsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.orderItemAddOnsColKey, orderItemAddOnsManagedCopy);
        } else {
            // Same rule for add-ons: a null source list clears the stored add-on links.
            builder.addObjectList(columnInfo.orderItemAddOnsColKey, new RealmList<SalesOrderItemAddOn>());
        }

        // Applies the gathered values to the row that has this object's primary key, so no new row
        // is created here.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SalesOrderItem = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dbId:");
        stringBuilder.append(realmGet$dbId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroupId:");
        stringBuilder.append(realmGet$productGroupId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productId:");
        stringBuilder.append(realmGet$productId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productVariantId:");
        stringBuilder.append(realmGet$productVariantId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productComboId:");
        stringBuilder.append(realmGet$productComboId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemName:");
        stringBuilder.append(realmGet$itemName() != null ? realmGet$itemName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemVariantName:");
        stringBuilder.append(realmGet$itemVariantName() != null ? realmGet$itemVariantName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itemPhotoUrl:");
        stringBuilder.append(realmGet$itemPhotoUrl() != null ? realmGet$itemPhotoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serialNo:");
        stringBuilder.append(realmGet$serialNo() != null ? realmGet$serialNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalPrice:");
        stringBuilder.append(realmGet$originalPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addOnPrice:");
        stringBuilder.append(realmGet$addOnPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(realmGet$weight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qty:");
        stringBuilder.append(realmGet$qty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountRate:");
        stringBuilder.append(realmGet$discountRate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountAmount:");
        stringBuilder.append(realmGet$discountAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalWeight:");
        stringBuilder.append(realmGet$totalWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loyaltyPoints:");
        stringBuilder.append(realmGet$loyaltyPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalLoyaltyPoints:");
        stringBuilder.append(realmGet$totalLoyaltyPoints());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{refundedQty:");
        stringBuilder.append(realmGet$refundedQty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extra:");
        stringBuilder.append(realmGet$extra() != null ? realmGet$extra() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deleted:");
        stringBuilder.append(realmGet$deleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderItemProducts:");
        // Only the size is printed, so linked rows are never read or formatted here.
        stringBuilder.append("RealmList<SalesOrderItemProduct>[").append(realmGet$orderItemProducts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderItemAddOns:");
        stringBuilder.append("RealmList<SalesOrderItemAddOn>[").append(realmGet$orderItemAddOns().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_galnorex_pos_model_db_SalesOrderItemRealmProxy aSalesOrderItem = (com_galnorex_pos_model_db_SalesOrderItemRealmProxy)o;

        BaseRealm otherRealm = aSalesOrderItem.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String aSalesOrderItemPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (aSalesOrderItemPath == null ? realmPath != null : !aSalesOrderItemPath.equals(realmPath)) return false;
        // A frozen and a live view of the same row are not equal, even when the path and key
        // match.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Different versions of the same realm, for example two frozen snapshots taken at
        // different times, make otherwise identical rows unequal.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSalesOrderItem.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is compared last, after the cheaper path and table checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aSalesOrderItem.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
