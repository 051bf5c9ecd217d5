/*
 * Maps the StoreInfo model onto a Realm table row. StoreInfoColumnInfo resolves a column key for
 * each of the 32 properties, and the realmGet$/realmSet$ accessors read and write that row through
 * a ProxyState holding the Realm, the row, the default-value flag and the excluded fields. Static
 * helpers bring data in through two JSON parsers, copyOrUpdate, and insert/insertOrUpdate writing
 * straight to the native table; createDetachedCopy turns rows back into plain StoreInfo objects.
 * These paths key rows on the long id primary key and share an identity cache, so an object met
 * twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.StoreInfo;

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
 * Extends StoreInfo so a managed object can be handed out wherever StoreInfo is expected, while
 * every field access goes to the underlying row instead of Java fields. Implementing
 * RealmObjectProxy lets library code reach the ProxyState through realmGet$proxyState.
 * Implementing the companion interface lets the static helpers call the accessors through one cast
 * on both managed proxies and plain StoreInfo instances; createUsingJsonStream and
 * createDetachedCopy make that cast on unmanaged objects.
 */
public class com_galnorex_pos_model_db_StoreInfoRealmProxy extends StoreInfo
        implements RealmObjectProxy, com_galnorex_pos_model_db_StoreInfoRealmProxyInterface {

    /**
     * Holds the column keys of the StoreInfo table as found in the schema of the opened Realm
     * file. Each key is resolved once by property name. After that every accessor and bulk writer
     * uses the stored long, so no column is looked up by string on each call. The copy overloads
     * let the library duplicate a key set into another instance.
     */
    static final class StoreInfoColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. createOrUpdateUsingJsonObject, copyOrUpdate, insert and
         * insertOrUpdate all search this column with the object's id to decide whether to reuse a
         * row or create one.
         */
        long idColKey;
        /**
         * The string keys that follow belong to nullable STRING columns. Their setters store a
         * Java null as a column null, not as some placeholder text.
         */
        long customerTypeSyncTimeColKey;
        long customerSyncTimeColKey;
        long paymentModeSyncTimeColKey;
        long inexTransTypeSyncTimeColKey;
        long discountVoucherSyncTimeColKey;
        long productSyncTimeColKey;
        long productGroupSyncTimeColKey;
        long productComboSyncTimeColKey;
        long productStockSyncTimeColKey;
        long productVariantStockSyncTimeColKey;
        long restoLayoutSyncTimeColKey;
        long countrySyncTimeColKey;
        long stateSyncTimeColKey;
        long citySyncTimeColKey;
        long subdistrictSyncTimeColKey;
        /**
         * Keys of the four required INTEGER counters. These columns cannot hold null, so their
         * setters take a primitive long and both JSON parsers throw when the JSON value is null.
         */
        long lastOrderNoColKey;
        long lastReturnNoColKey;
        long lastCashInNoColKey;
        long lastCashOutNoColKey;
        /**
         * Key of the first required BOOLEAN column. The three *Activated keys further down follow
         * the same non-nullable rule.
         */
        long waiterModeColKey;
        long customerDisplayIPColKey;
        long customerDisplayPathColKey;
        long customerDisplayActivatedColKey;
        long kitchenDisplayIPColKey;
        long kitchenDisplayPathColKey;
        long kitchenDisplayActivatedColKey;
        long localServerIPColKey;
        long localServerPathColKey;
        long localServerActivatedColKey;
        long extraColKey;
        /**
         * Key of the list column that links to Printer rows. It is read through getModelList and
         * OsList, never through the scalar getters on Row.
         */
        long printersColKey;

        /**
         * Builds the key set from live schema info. Each addColumnDetails call looks the property
         * up by name in the StoreInfo object schema and records the key it gets back. The names
         * passed here must therefore match the property names registered in
         * createExpectedObjectSchemaInfo.
         */
        StoreInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // 32 is the number of columns registered below: 31 scalar properties plus the printers
            // list. Adding a property means raising this count as well as adding a field, a lookup
            // and a line in copy.
            super(32);
            // Fetches the StoreInfo class entry once, so all 32 lookups below share it instead of
            // each searching the whole schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreInfo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.customerTypeSyncTimeColKey = addColumnDetails("customerTypeSyncTime", "customerTypeSyncTime", objectSchemaInfo);
            this.customerSyncTimeColKey = addColumnDetails("customerSyncTime", "customerSyncTime", objectSchemaInfo);
            this.paymentModeSyncTimeColKey = addColumnDetails("paymentModeSyncTime", "paymentModeSyncTime", objectSchemaInfo);
            this.inexTransTypeSyncTimeColKey = addColumnDetails("inexTransTypeSyncTime", "inexTransTypeSyncTime", objectSchemaInfo);
            this.discountVoucherSyncTimeColKey = addColumnDetails("discountVoucherSyncTime", "discountVoucherSyncTime", objectSchemaInfo);
            this.productSyncTimeColKey = addColumnDetails("productSyncTime", "productSyncTime", objectSchemaInfo);
            this.productGroupSyncTimeColKey = addColumnDetails("productGroupSyncTime", "productGroupSyncTime", objectSchemaInfo);
            this.productComboSyncTimeColKey = addColumnDetails("productComboSyncTime", "productComboSyncTime", objectSchemaInfo);
            this.productStockSyncTimeColKey = addColumnDetails("productStockSyncTime", "productStockSyncTime", objectSchemaInfo);
            this.productVariantStockSyncTimeColKey = addColumnDetails("productVariantStockSyncTime", "productVariantStockSyncTime", objectSchemaInfo);
            this.restoLayoutSyncTimeColKey = addColumnDetails("restoLayoutSyncTime", "restoLayoutSyncTime", objectSchemaInfo);
            this.countrySyncTimeColKey = addColumnDetails("countrySyncTime", "countrySyncTime", objectSchemaInfo);
            this.stateSyncTimeColKey = addColumnDetails("stateSyncTime", "stateSyncTime", objectSchemaInfo);
            this.citySyncTimeColKey = addColumnDetails("citySyncTime", "citySyncTime", objectSchemaInfo);
            this.subdistrictSyncTimeColKey = addColumnDetails("subdistrictSyncTime", "subdistrictSyncTime", objectSchemaInfo);
            this.lastOrderNoColKey = addColumnDetails("lastOrderNo", "lastOrderNo", objectSchemaInfo);
            this.lastReturnNoColKey = addColumnDetails("lastReturnNo", "lastReturnNo", objectSchemaInfo);
            this.lastCashInNoColKey = addColumnDetails("lastCashInNo", "lastCashInNo", objectSchemaInfo);
            this.lastCashOutNoColKey = addColumnDetails("lastCashOutNo", "lastCashOutNo", objectSchemaInfo);
            this.waiterModeColKey = addColumnDetails("waiterMode", "waiterMode", objectSchemaInfo);
            this.customerDisplayIPColKey = addColumnDetails("customerDisplayIP", "customerDisplayIP", objectSchemaInfo);
            this.customerDisplayPathColKey = addColumnDetails("customerDisplayPath", "customerDisplayPath", objectSchemaInfo);
            this.customerDisplayActivatedColKey = addColumnDetails("customerDisplayActivated", "customerDisplayActivated", objectSchemaInfo);
            this.kitchenDisplayIPColKey = addColumnDetails("kitchenDisplayIP", "kitchenDisplayIP", objectSchemaInfo);
            this.kitchenDisplayPathColKey = addColumnDetails("kitchenDisplayPath", "kitchenDisplayPath", objectSchemaInfo);
            this.kitchenDisplayActivatedColKey = addColumnDetails("kitchenDisplayActivated", "kitchenDisplayActivated", objectSchemaInfo);
            this.localServerIPColKey = addColumnDetails("localServerIP", "localServerIP", objectSchemaInfo);
            this.localServerPathColKey = addColumnDetails("localServerPath", "localServerPath", objectSchemaInfo);
            this.localServerActivatedColKey = addColumnDetails("localServerActivated", "localServerActivated", objectSchemaInfo);
            this.extraColKey = addColumnDetails("extra", "extra", objectSchemaInfo);
            // The printers list is registered like the scalar columns. Its key is what
            // getModelList and the OsList constructors receive later.
            this.printersColKey = addColumnDetails("printers", "printers", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass constructor receives the
         * mutability flag, and copy(src, this) then transfers every key, so the new instance
         * starts with the same 32 keys as src.
         */
        StoreInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a second instance with the same keys, passing the mutable flag on to the
         * superclass constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StoreInfoColumnInfo(this, mutable);
        }

        /**
         * Transfers all 32 keys field by field. A column added to the class must also be added
         * here, or copies will keep that field at its Java default.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume StoreInfoColumnInfo arguments. Any other ColumnInfo subclass
            // raises ClassCastException here before any key is copied.
            final StoreInfoColumnInfo src = (StoreInfoColumnInfo) rawSrc;
            final StoreInfoColumnInfo dst = (StoreInfoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.customerTypeSyncTimeColKey = src.customerTypeSyncTimeColKey;
            dst.customerSyncTimeColKey = src.customerSyncTimeColKey;
            dst.paymentModeSyncTimeColKey = src.paymentModeSyncTimeColKey;
            dst.inexTransTypeSyncTimeColKey = src.inexTransTypeSyncTimeColKey;
            dst.discountVoucherSyncTimeColKey = src.discountVoucherSyncTimeColKey;
            dst.productSyncTimeColKey = src.productSyncTimeColKey;
            dst.productGroupSyncTimeColKey = src.productGroupSyncTimeColKey;
            dst.productComboSyncTimeColKey = src.productComboSyncTimeColKey;
            dst.productStockSyncTimeColKey = src.productStockSyncTimeColKey;
            dst.productVariantStockSyncTimeColKey = src.productVariantStockSyncTimeColKey;
            dst.restoLayoutSyncTimeColKey = src.restoLayoutSyncTimeColKey;
            dst.countrySyncTimeColKey = src.countrySyncTimeColKey;
            dst.stateSyncTimeColKey = src.stateSyncTimeColKey;
            dst.citySyncTimeColKey = src.citySyncTimeColKey;
            dst.subdistrictSyncTimeColKey = src.subdistrictSyncTimeColKey;
            dst.lastOrderNoColKey = src.lastOrderNoColKey;
            dst.lastReturnNoColKey = src.lastReturnNoColKey;
            dst.lastCashInNoColKey = src.lastCashInNoColKey;
            dst.lastCashOutNoColKey = src.lastCashOutNoColKey;
            dst.waiterModeColKey = src.waiterModeColKey;
            dst.customerDisplayIPColKey = src.customerDisplayIPColKey;
            dst.customerDisplayPathColKey = src.customerDisplayPathColKey;
            dst.customerDisplayActivatedColKey = src.customerDisplayActivatedColKey;
            dst.kitchenDisplayIPColKey = src.kitchenDisplayIPColKey;
            dst.kitchenDisplayPathColKey = src.kitchenDisplayPathColKey;
            dst.kitchenDisplayActivatedColKey = src.kitchenDisplayActivatedColKey;
            dst.localServerIPColKey = src.localServerIPColKey;
            dst.localServerPathColKey = src.localServerPathColKey;
            dst.localServerActivatedColKey = src.localServerActivatedColKey;
            dst.extraColKey = src.extraColKey;
            dst.printersColKey = src.printersColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo hands out this same
     * instance on every call, so the builder runs only once per class loader.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to, taken from the thread-local object context
     * when the context is injected.
     */
    private StoreInfoColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. The constructor and every accessor
     * dereference it, so a proxy built without a prepared object context fails at once.
     */
    private ProxyState<StoreInfo> proxyState;
    /**
     * Wrapper around the printers OsList, created on the first realmGet$printers call and reused
     * afterwards. Every later call on this proxy returns the same RealmList instance.
     */
    private RealmList<Printer> printersRealmList;

    /**
     * Package-private: proxies are made only by the static helpers here, which prepare the
     * thread-local object context first. Marking construction as finished ends the
     * under-construction mode. From then on realmSet$id throws, and the other setters write
     * through the live row instead of the default-value path.
     */
    com_galnorex_pos_model_db_StoreInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to its Realm row using the thread-local RealmObjectContext. A second call
     * finds proxyState already set and returns, so a proxy is never rebound to a different row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context must have been filled by objectContext.set just before construction. Callers
        // clear it afterwards so that a later construction cannot pick up a stale row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StoreInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StoreInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the exclude list only matter while the object is under
        // construction. The setters consult them to decide whether a value set during construction
        // reaches the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Every getter first checks that the Realm is still usable from this thread and then reads
        // the column straight from the row. The result reflects the stored data, not a Java field.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call is ignored,
     * because the row was already created with its id. After that any call throws RealmException,
     * even one passing the current value.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$customerTypeSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerTypeSyncTimeColKey);
    }

    /**
     * Setters work in two modes. Under construction, a write is dropped unless default values are
     * accepted; otherwise it goes through the Table, and the trailing true marks it as a default
     * value. After construction the Realm is checked and the value is written through the Row. In
     * both modes null clears the column, which the nullable STRING column allows.
     */
    @Override
    public void realmSet$customerTypeSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerTypeSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customerTypeSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        // Reached only after construction. Checking validity first means a closed Realm or a call
        // from the wrong thread fails before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerTypeSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customerTypeSyncTimeColKey, value);
    }

    @Override
    public String realmGet$customerSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerSyncTimeColKey);
    }

    @Override
    public void realmSet$customerSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customerSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customerSyncTimeColKey, value);
    }

    @Override
    public String realmGet$paymentModeSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.paymentModeSyncTimeColKey);
    }

    @Override
    public void realmSet$paymentModeSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paymentModeSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.paymentModeSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paymentModeSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.paymentModeSyncTimeColKey, value);
    }

    @Override
    public String realmGet$inexTransTypeSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.inexTransTypeSyncTimeColKey);
    }

    @Override
    public void realmSet$inexTransTypeSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.inexTransTypeSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.inexTransTypeSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.inexTransTypeSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.inexTransTypeSyncTimeColKey, value);
    }

    @Override
    public String realmGet$discountVoucherSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.discountVoucherSyncTimeColKey);
    }

    @Override
    public void realmSet$discountVoucherSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discountVoucherSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.discountVoucherSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.discountVoucherSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.discountVoucherSyncTimeColKey, value);
    }

    @Override
    public String realmGet$productSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productSyncTimeColKey);
    }

    @Override
    public void realmSet$productSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.productSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productSyncTimeColKey, value);
    }

    @Override
    public String realmGet$productGroupSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productGroupSyncTimeColKey);
    }

    @Override
    public void realmSet$productGroupSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productGroupSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.productGroupSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productGroupSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productGroupSyncTimeColKey, value);
    }

    @Override
    public String realmGet$productComboSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productComboSyncTimeColKey);
    }

    @Override
    public void realmSet$productComboSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productComboSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.productComboSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productComboSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productComboSyncTimeColKey, value);
    }

    @Override
    public String realmGet$productStockSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productStockSyncTimeColKey);
    }

    @Override
    public void realmSet$productStockSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productStockSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.productStockSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productStockSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productStockSyncTimeColKey, value);
    }

    @Override
    public String realmGet$productVariantStockSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productVariantStockSyncTimeColKey);
    }

    @Override
    public void realmSet$productVariantStockSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productVariantStockSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.productVariantStockSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productVariantStockSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productVariantStockSyncTimeColKey, value);
    }

    @Override
    public String realmGet$restoLayoutSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.restoLayoutSyncTimeColKey);
    }

    @Override
    public void realmSet$restoLayoutSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.restoLayoutSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.restoLayoutSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.restoLayoutSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.restoLayoutSyncTimeColKey, value);
    }

    @Override
    public String realmGet$countrySyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.countrySyncTimeColKey);
    }

    @Override
    public void realmSet$countrySyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countrySyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.countrySyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countrySyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.countrySyncTimeColKey, value);
    }

    @Override
    public String realmGet$stateSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.stateSyncTimeColKey);
    }

    @Override
    public void realmSet$stateSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stateSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stateSyncTimeColKey, value);
    }

    @Override
    public String realmGet$citySyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.citySyncTimeColKey);
    }

    @Override
    public void realmSet$citySyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.citySyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.citySyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.citySyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.citySyncTimeColKey, value);
    }

    @Override
    public String realmGet$subdistrictSyncTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.subdistrictSyncTimeColKey);
    }

    @Override
    public void realmSet$subdistrictSyncTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subdistrictSyncTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subdistrictSyncTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subdistrictSyncTimeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subdistrictSyncTimeColKey, value);
    }

    @Override
    public long realmGet$lastOrderNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastOrderNoColKey);
    }

    /**
     * A primitive long cannot be null, so unlike the string setters there is no null branch. The
     * schema marks this column required. The construction rules are the same: the value is dropped
     * unless defaults are accepted, and written as a default otherwise.
     */
    @Override
    public void realmSet$lastOrderNo(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes through the Table with the row's object key instead of through the Row, the
            // same way the string setters do under construction, so the value is flagged as a
            // default.
            row.getTable().setLong(columnInfo.lastOrderNoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastOrderNoColKey, value);
    }

    @Override
    public long realmGet$lastReturnNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastReturnNoColKey);
    }

    @Override
    public void realmSet$lastReturnNo(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastReturnNoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastReturnNoColKey, value);
    }

    @Override
    public long realmGet$lastCashInNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastCashInNoColKey);
    }

    @Override
    public void realmSet$lastCashInNo(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastCashInNoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastCashInNoColKey, value);
    }

    @Override
    public long realmGet$lastCashOutNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastCashOutNoColKey);
    }

    @Override
    public void realmSet$lastCashOutNo(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.lastCashOutNoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.lastCashOutNoColKey, value);
    }

    @Override
    public boolean realmGet$waiterMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.waiterModeColKey);
    }

    /**
     * Follows the counter setters: no null branch, with the value written through setBoolean in
     * both modes. The column is declared required.
     */
    @Override
    public void realmSet$waiterMode(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.waiterModeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.waiterModeColKey, value);
    }

    @Override
    public String realmGet$customerDisplayIP() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerDisplayIPColKey);
    }

    @Override
    public void realmSet$customerDisplayIP(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerDisplayIPColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customerDisplayIPColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerDisplayIPColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customerDisplayIPColKey, value);
    }

    @Override
    public String realmGet$customerDisplayPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerDisplayPathColKey);
    }

    @Override
    public void realmSet$customerDisplayPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerDisplayPathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customerDisplayPathColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerDisplayPathColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customerDisplayPathColKey, value);
    }

    @Override
    public boolean realmGet$customerDisplayActivated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.customerDisplayActivatedColKey);
    }

    @Override
    public void realmSet$customerDisplayActivated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.customerDisplayActivatedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.customerDisplayActivatedColKey, value);
    }

    @Override
    public String realmGet$kitchenDisplayIP() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.kitchenDisplayIPColKey);
    }

    @Override
    public void realmSet$kitchenDisplayIP(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kitchenDisplayIPColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.kitchenDisplayIPColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kitchenDisplayIPColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.kitchenDisplayIPColKey, value);
    }

    @Override
    public String realmGet$kitchenDisplayPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.kitchenDisplayPathColKey);
    }

    @Override
    public void realmSet$kitchenDisplayPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kitchenDisplayPathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.kitchenDisplayPathColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kitchenDisplayPathColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.kitchenDisplayPathColKey, value);
    }

    @Override
    public boolean realmGet$kitchenDisplayActivated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.kitchenDisplayActivatedColKey);
    }

    @Override
    public void realmSet$kitchenDisplayActivated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.kitchenDisplayActivatedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.kitchenDisplayActivatedColKey, value);
    }

    @Override
    public String realmGet$localServerIP() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localServerIPColKey);
    }

    @Override
    public void realmSet$localServerIP(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localServerIPColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.localServerIPColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localServerIPColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.localServerIPColKey, value);
    }

    @Override
    public String realmGet$localServerPath() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localServerPathColKey);
    }

    @Override
    public void realmSet$localServerPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localServerPathColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.localServerPathColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localServerPathColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.localServerPathColKey, value);
    }

    @Override
    public boolean realmGet$localServerActivated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.localServerActivatedColKey);
    }

    @Override
    public void realmSet$localServerActivated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.localServerActivatedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.localServerActivatedColKey, value);
    }

    /**
     * extra is one more nullable string column. Its getter returns null when nothing was stored,
     * and toString prints the text null in that case.
     */
    @Override
    public String realmGet$extra() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.extraColKey);
    }

    @Override
    public void realmSet$extra(String value) {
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

    /**
     * Returns a managed RealmList backed by the row's printers OsList. Later changes to the row
     * are visible through it without building a new wrapper.
     */
    @Override
    public RealmList<Printer> realmGet$printers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (printersRealmList != null) {
            return printersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.printersColKey);
            printersRealmList = new RealmList<Printer>(Printer.class, osList, proxyState.getRealm$realm());
            return printersRealmList;
        }
    }

    /**
     * Replaces the printers list of the row. During construction it may first make an unmanaged
     * list's items managed. It then writes the row keys in place when the sizes match, or rebuilds
     * the list when they differ.
     */
    @Override
    public void realmSet$printers(RealmList<Printer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When a caller such as createOrUpdateUsingJsonObject excluded printers, the
            // construction-time assignment is skipped entirely, leaving the list for that caller
            // to fill.
            if (proxyState.getExcludeFields$realm().contains("printers")) {
                return;
            }
            // An unmanaged list handed in during construction has its items made managed first.
            // Null items and items that are already managed are kept as given; unmanaged ones are
            // copied or updated through copyToRealmOrUpdate. The caller's list is not modified,
            // because a fresh RealmList collects the results.
            if (value != null && !value.isManaged()) {
                // The cast gives access to copyToRealmOrUpdate, which the loop below needs for
                // unmanaged items.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Printer> original = value;
                value = new RealmList<Printer>();
                for (Printer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // The construction branch has no return, so control falls through and the converted list
        // is written to the row exactly like a later assignment.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.printersColKey);
        // Example: a stored list of 3 printers and a new value of 3 rewrites slots 0 to 2 with
        // setRow. A new value of 2 takes the else branch: removeAll, then addRow twice.
        if (value != null && value.size() == osList.size()) {
            // Equal sizes: replace each row in place
            int i = 0;
            for (Printer _item : value) {
                // Each item is validated before its proxy state is read. The cast to
                // RealmObjectProxy on the next line assumes the item is a managed proxy.
                proxyState.checkValidObject(_item);
                osList.setRow(i, ((RealmObjectProxy) _item).realmGet$proxyState().getRow$realm().getObjectKey());
                i++;
            }
        } else {
            // Different size or a null value: the list is emptied first. A null value therefore
            // leaves an empty list behind, not a null link.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (Printer _item : value) {
                proxyState.checkValidObject(_item);
                osList.addRow(((RealmObjectProxy) _item).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the schema this class expects: 32 persisted properties and 0 computed ones, in the
     * same order as the column keys. The three booleans after each type mean primary key, indexed
     * and required. So id is the required primary key, the strings are optional, and the counters
     * and flags are required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // false marks StoreInfo as a top-level class rather than an embedded one. 32 and 0 give
        // the capacities for persisted and computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "StoreInfo", false, 32, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "customerTypeSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "customerSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "paymentModeSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "inexTransTypeSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "discountVoucherSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "productSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "productGroupSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "productComboSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "productStockSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "productVariantStockSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "restoLayoutSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "countrySyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "stateSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "citySyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subdistrictSyncTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "lastOrderNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastReturnNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastCashInNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastCashOutNo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "waiterMode", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "customerDisplayIP", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "customerDisplayPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "customerDisplayActivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "kitchenDisplayIP", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "kitchenDisplayPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "kitchenDisplayActivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "localServerIP", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "localServerPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "localServerActivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "extra", RealmFieldType.STRING, false, false, false);
        // The printers property is a LIST link whose elements are rows of the Printer class. It
        // carries the target class name instead of the nullability flags the scalar properties
        // use.
        builder.addPersistedLinkProperty("", "printers", RealmFieldType.LIST, "Printer");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new key set from the given schema info, so keys always match the Realm
     * file the caller opened.
     */
    public static StoreInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreInfoColumnInfo(schemaInfo);
    }

    /**
     * The class name used for this model in the schema. It equals INTERNAL_CLASS_NAME below and
     * the name passed to getObjectSchemaInfo in StoreInfoColumnInfo.
     */
    public static String getSimpleClassName() {
        return "StoreInfo";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StoreInfo";
    }

    /**
     * Creates or updates one StoreInfo from a JSONObject. With update set and a matching id, it
     * binds a proxy to the existing row. Otherwise it creates a row with the JSON id. Only keys
     * present in the JSON are then applied, so absent keys leave stored or default values alone.
     * Throws IllegalArgumentException when id is missing or a required field is null, and
     * JSONException on malformed values.
     */
    public static StoreInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds at most one entry, printers, which is the only field excluded from
        // construction-time defaults.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_galnorex_pos_model_db_StoreInfoRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(StoreInfo.class);
            long pkColumnKey = ((StoreInfoColumnInfo) realm.getSchema().getColumnInfo(StoreInfo.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id leaves rowIndex at NO_MATCH, so the object falls through to creation
            // with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Points the thread-local context at the found row so that the proxy
                    // constructor binds to it. false turns off default values for an existing row.
                    // The finally clears the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StoreInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding printers keeps the construction-time setter from assigning a list. The
            // list is filled from the JSON array further down instead.
            if (json.has("printers")) {
                excludeFields.add("printers");
            }
            // Creation needs the primary key. A JSON object without an id key is rejected before
            // any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A present but null id is passed through as a null primary key;
                    // createObjectInternal decides whether that is accepted.
                    obj = (io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy) realm.createObjectInternal(StoreInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy) realm.createObjectInternal(StoreInfo.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here both paths, an existing row or a new one, share the same field-by-field
        // assignment through the proxy interface.
        final com_galnorex_pos_model_db_StoreInfoRealmProxyInterface objProxy = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) obj;
        // Each key is applied only when present. On an update a missing key keeps the stored
        // value, while an explicit JSON null clears the string column.
        if (json.has("customerTypeSyncTime")) {
            if (json.isNull("customerTypeSyncTime")) {
                objProxy.realmSet$customerTypeSyncTime(null);
            } else {
                // getString returns the value as a String even when the JSON holds a number, so a
                // numeric sync time is stored as its text.
                objProxy.realmSet$customerTypeSyncTime((String) json.getString("customerTypeSyncTime"));
            }
        }
        if (json.has("customerSyncTime")) {
            if (json.isNull("customerSyncTime")) {
                objProxy.realmSet$customerSyncTime(null);
            } else {
                objProxy.realmSet$customerSyncTime((String) json.getString("customerSyncTime"));
            }
        }
        if (json.has("paymentModeSyncTime")) {
            if (json.isNull("paymentModeSyncTime")) {
                objProxy.realmSet$paymentModeSyncTime(null);
            } else {
                objProxy.realmSet$paymentModeSyncTime((String) json.getString("paymentModeSyncTime"));
            }
        }
        if (json.has("inexTransTypeSyncTime")) {
            if (json.isNull("inexTransTypeSyncTime")) {
                objProxy.realmSet$inexTransTypeSyncTime(null);
            } else {
                objProxy.realmSet$inexTransTypeSyncTime((String) json.getString("inexTransTypeSyncTime"));
            }
        }
        if (json.has("discountVoucherSyncTime")) {
            if (json.isNull("discountVoucherSyncTime")) {
                objProxy.realmSet$discountVoucherSyncTime(null);
            } else {
                objProxy.realmSet$discountVoucherSyncTime((String) json.getString("discountVoucherSyncTime"));
            }
        }
        if (json.has("productSyncTime")) {
            if (json.isNull("productSyncTime")) {
                objProxy.realmSet$productSyncTime(null);
            } else {
                objProxy.realmSet$productSyncTime((String) json.getString("productSyncTime"));
            }
        }
        if (json.has("productGroupSyncTime")) {
            if (json.isNull("productGroupSyncTime")) {
                objProxy.realmSet$productGroupSyncTime(null);
            } else {
                objProxy.realmSet$productGroupSyncTime((String) json.getString("productGroupSyncTime"));
            }
        }
        if (json.has("productComboSyncTime")) {
            if (json.isNull("productComboSyncTime")) {
                objProxy.realmSet$productComboSyncTime(null);
            } else {
                objProxy.realmSet$productComboSyncTime((String) json.getString("productComboSyncTime"));
            }
        }
        if (json.has("productStockSyncTime")) {
            if (json.isNull("productStockSyncTime")) {
                objProxy.realmSet$productStockSyncTime(null);
            } else {
                objProxy.realmSet$productStockSyncTime((String) json.getString("productStockSyncTime"));
            }
        }
        if (json.has("productVariantStockSyncTime")) {
            if (json.isNull("productVariantStockSyncTime")) {
                objProxy.realmSet$productVariantStockSyncTime(null);
            } else {
                objProxy.realmSet$productVariantStockSyncTime((String) json.getString("productVariantStockSyncTime"));
            }
        }
        if (json.has("restoLayoutSyncTime")) {
            if (json.isNull("restoLayoutSyncTime")) {
                objProxy.realmSet$restoLayoutSyncTime(null);
            } else {
                objProxy.realmSet$restoLayoutSyncTime((String) json.getString("restoLayoutSyncTime"));
            }
        }
        if (json.has("countrySyncTime")) {
            if (json.isNull("countrySyncTime")) {
                objProxy.realmSet$countrySyncTime(null);
            } else {
                objProxy.realmSet$countrySyncTime((String) json.getString("countrySyncTime"));
            }
        }
        if (json.has("stateSyncTime")) {
            if (json.isNull("stateSyncTime")) {
                objProxy.realmSet$stateSyncTime(null);
            } else {
                objProxy.realmSet$stateSyncTime((String) json.getString("stateSyncTime"));
            }
        }
        if (json.has("citySyncTime")) {
            if (json.isNull("citySyncTime")) {
                objProxy.realmSet$citySyncTime(null);
            } else {
                objProxy.realmSet$citySyncTime((String) json.getString("citySyncTime"));
            }
        }
        if (json.has("subdistrictSyncTime")) {
            if (json.isNull("subdistrictSyncTime")) {
                objProxy.realmSet$subdistrictSyncTime(null);
            } else {
                objProxy.realmSet$subdistrictSyncTime((String) json.getString("subdistrictSyncTime"));
            }
        }
        // Required counter: a JSON null throws IllegalArgumentException. By then the row has
        // already been found or created, and the fields set before this key stay written.
        if (json.has("lastOrderNo")) {
            if (json.isNull("lastOrderNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastOrderNo' to null.");
            } else {
                // getLong parses the JSON value into a long; a value it cannot read as a number
                // raises JSONException instead.
                objProxy.realmSet$lastOrderNo((long) json.getLong("lastOrderNo"));
            }
        }
        if (json.has("lastReturnNo")) {
            if (json.isNull("lastReturnNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastReturnNo' to null.");
            } else {
                objProxy.realmSet$lastReturnNo((long) json.getLong("lastReturnNo"));
            }
        }
        if (json.has("lastCashInNo")) {
            if (json.isNull("lastCashInNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastCashInNo' to null.");
            } else {
                objProxy.realmSet$lastCashInNo((long) json.getLong("lastCashInNo"));
            }
        }
        if (json.has("lastCashOutNo")) {
            if (json.isNull("lastCashOutNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastCashOutNo' to null.");
            } else {
                objProxy.realmSet$lastCashOutNo((long) json.getLong("lastCashOutNo"));
            }
        }
        // The required booleans follow the counters: null is rejected, and any other value goes
        // through getBoolean.
        if (json.has("waiterMode")) {
            if (json.isNull("waiterMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'waiterMode' to null.");
            } else {
                objProxy.realmSet$waiterMode((boolean) json.getBoolean("waiterMode"));
            }
        }
        if (json.has("customerDisplayIP")) {
            if (json.isNull("customerDisplayIP")) {
                objProxy.realmSet$customerDisplayIP(null);
            } else {
                objProxy.realmSet$customerDisplayIP((String) json.getString("customerDisplayIP"));
            }
        }
        if (json.has("customerDisplayPath")) {
            if (json.isNull("customerDisplayPath")) {
                objProxy.realmSet$customerDisplayPath(null);
            } else {
                objProxy.realmSet$customerDisplayPath((String) json.getString("customerDisplayPath"));
            }
        }
        if (json.has("customerDisplayActivated")) {
            if (json.isNull("customerDisplayActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'customerDisplayActivated' to null.");
            } else {
                objProxy.realmSet$customerDisplayActivated((boolean) json.getBoolean("customerDisplayActivated"));
            }
        }
        if (json.has("kitchenDisplayIP")) {
            if (json.isNull("kitchenDisplayIP")) {
                objProxy.realmSet$kitchenDisplayIP(null);
            } else {
                objProxy.realmSet$kitchenDisplayIP((String) json.getString("kitchenDisplayIP"));
            }
        }
        if (json.has("kitchenDisplayPath")) {
            if (json.isNull("kitchenDisplayPath")) {
                objProxy.realmSet$kitchenDisplayPath(null);
            } else {
                objProxy.realmSet$kitchenDisplayPath((String) json.getString("kitchenDisplayPath"));
            }
        }
        if (json.has("kitchenDisplayActivated")) {
            if (json.isNull("kitchenDisplayActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'kitchenDisplayActivated' to null.");
            } else {
                objProxy.realmSet$kitchenDisplayActivated((boolean) json.getBoolean("kitchenDisplayActivated"));
            }
        }
        if (json.has("localServerIP")) {
            if (json.isNull("localServerIP")) {
                objProxy.realmSet$localServerIP(null);
            } else {
                objProxy.realmSet$localServerIP((String) json.getString("localServerIP"));
            }
        }
        if (json.has("localServerPath")) {
            if (json.isNull("localServerPath")) {
                objProxy.realmSet$localServerPath(null);
            } else {
                objProxy.realmSet$localServerPath((String) json.getString("localServerPath"));
            }
        }
        if (json.has("localServerActivated")) {
            if (json.isNull("localServerActivated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'localServerActivated' to null.");
            } else {
                objProxy.realmSet$localServerActivated((boolean) json.getBoolean("localServerActivated"));
            }
        }
        if (json.has("extra")) {
            if (json.isNull("extra")) {
                objProxy.realmSet$extra(null);
            } else {
                objProxy.realmSet$extra((String) json.getString("extra"));
            }
        }
        // A JSON null clears the list through realmSet$printers(null). Otherwise the list is
        // cleared and then refilled in array order, with each element parsed by the Printer proxy
        // using the same update flag. Example: an array of two objects leaves exactly two entries,
        // whatever the list held before.
        if (json.has("printers")) {
            if (json.isNull("printers")) {
                objProxy.realmSet$printers(null);
            } else {
                // Calling realmGet$printers once per item is cheap, since the wrapper is cached in
                // printersRealmList after the first call.
                objProxy.realmGet$printers().clear();
                JSONArray array = json.getJSONArray("printers");
                for (int i = 0; i < array.length(); i++) {
                    Printer item = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$printers().add(item);
                }
            }
        }
        // The returned object is the managed proxy, not a copy, so later writes through it reach
        // the row.
        return obj;
    }

    /**
     * Parses one StoreInfo from a streaming JsonReader into an unmanaged StoreInfo and then stores
     * it with copyToRealmOrUpdate. Keys may come in any order, unknown keys are skipped, and when
     * a key repeats the later value wins. Throws IllegalArgumentException when id is missing or a
     * required field is null.
     */
    @SuppressWarnings("cast")
    public static StoreInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields go into a plain StoreInfo first, so no StoreInfo row is written until
        // copyToRealmOrUpdate at the end. An exception part-way through leaves no half-filled
        // StoreInfo row.
        final StoreInfo obj = new StoreInfo();
        final com_galnorex_pos_model_db_StoreInfoRealmProxyInterface objProxy = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) obj;
        // Records whether id was seen. The check has to wait until the whole object has been read,
        // because id may appear after other keys.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing so that the reader stands past
                    // the value. The exception still ends the parse.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // Setting id on an unmanaged object is allowed; only managed proxies reject
                    // changes to the primary key.
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("customerTypeSyncTime")) {
                // Optional strings: a JSON null is skipped and stored as Java null, while any
                // other token is read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customerTypeSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customerTypeSyncTime(null);
                }
            } else if (name.equals("customerSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customerSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customerSyncTime(null);
                }
            } else if (name.equals("paymentModeSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$paymentModeSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$paymentModeSyncTime(null);
                }
            } else if (name.equals("inexTransTypeSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$inexTransTypeSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$inexTransTypeSyncTime(null);
                }
            } else if (name.equals("discountVoucherSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$discountVoucherSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$discountVoucherSyncTime(null);
                }
            } else if (name.equals("productSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productSyncTime(null);
                }
            } else if (name.equals("productGroupSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productGroupSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productGroupSyncTime(null);
                }
            } else if (name.equals("productComboSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productComboSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productComboSyncTime(null);
                }
            } else if (name.equals("productStockSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productStockSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productStockSyncTime(null);
                }
            } else if (name.equals("productVariantStockSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productVariantStockSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productVariantStockSyncTime(null);
                }
            } else if (name.equals("restoLayoutSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$restoLayoutSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$restoLayoutSyncTime(null);
                }
            } else if (name.equals("countrySyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$countrySyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$countrySyncTime(null);
                }
            } else if (name.equals("stateSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stateSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stateSyncTime(null);
                }
            } else if (name.equals("citySyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$citySyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$citySyncTime(null);
                }
            } else if (name.equals("subdistrictSyncTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$subdistrictSyncTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$subdistrictSyncTime(null);
                }
            } else if (name.equals("lastOrderNo")) {
                // Required counter: a JSON null throws after being skipped, mirroring the handling
                // of id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastOrderNo' to null.");
                } else {
                    objProxy.realmSet$lastOrderNo((long) reader.nextLong());
                }
            } else if (name.equals("lastReturnNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastReturnNo' to null.");
                } else {
                    objProxy.realmSet$lastReturnNo((long) reader.nextLong());
                }
            } else if (name.equals("lastCashInNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastCashInNo' to null.");
                } else {
                    objProxy.realmSet$lastCashInNo((long) reader.nextLong());
                }
            } else if (name.equals("lastCashOutNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastCashOutNo' to null.");
                } else {
                    objProxy.realmSet$lastCashOutNo((long) reader.nextLong());
                }
            } else if (name.equals("waiterMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'waiterMode' to null.");
                } else {
                    objProxy.realmSet$waiterMode((boolean) reader.nextBoolean());
                }
            } else if (name.equals("customerDisplayIP")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customerDisplayIP((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customerDisplayIP(null);
                }
            } else if (name.equals("customerDisplayPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customerDisplayPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customerDisplayPath(null);
                }
            } else if (name.equals("customerDisplayActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'customerDisplayActivated' to null.");
                } else {
                    objProxy.realmSet$customerDisplayActivated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("kitchenDisplayIP")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$kitchenDisplayIP((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$kitchenDisplayIP(null);
                }
            } else if (name.equals("kitchenDisplayPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$kitchenDisplayPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$kitchenDisplayPath(null);
                }
            } else if (name.equals("kitchenDisplayActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'kitchenDisplayActivated' to null.");
                } else {
                    objProxy.realmSet$kitchenDisplayActivated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("localServerIP")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localServerIP((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localServerIP(null);
                }
            } else if (name.equals("localServerPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localServerPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localServerPath(null);
                }
            } else if (name.equals("localServerActivated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'localServerActivated' to null.");
                } else {
                    objProxy.realmSet$localServerActivated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("extra")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$extra((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$extra(null);
                }
            } else if (name.equals("printers")) {
                // A JSON null sets the list to null on the unmanaged object. copyToRealmOrUpdate
                // then decides what that means for the stored list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$printers(null);
                } else {
                    // A fresh list replaces any earlier one, so if printers appears twice only the
                    // last array survives. The Printer proxy parses each element from the same
                    // reader, and that parser consumes the element's whole object.
                    objProxy.realmSet$printers(new RealmList<Printer>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Printer item = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$printers().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested objects and arrays, so extra
                // JSON fields do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"extra":"x"} parses fine up to here and then fails because id never appeared.
        // Nothing has been stored for StoreInfo at that point.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Stores by primary key: a row with the same id is updated, otherwise a new row is
        // created, and the managed result is returned.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row. It fills the thread-local context, constructs the
     * proxy (whose injection step reads the context), and clears the context so the next
     * construction starts clean. false turns off default values, because the row already holds its
     * data.
     */
    static com_galnorex_pos_model_db_StoreInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StoreInfo.class), false, Collections.<String>emptyList());
        io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy obj = new io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns a StoreInfo into a managed object of realm. An object already managed by the same
     * Realm file on this thread is returned unchanged, and a cache hit returns the earlier result.
     * With update set and a matching id, the existing row is overwritten through update; otherwise
     * copy creates a new row.
     */
    public static StoreInfo copyOrUpdate(Realm realm, StoreInfoColumnInfo columnInfo, StoreInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A live object from another thread cannot be read here, so it is rejected rather
                // than copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread: the object is already managed here and is returned as
                // is. An object from a different file falls through and gets copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one copy operation. An
        // object reached twice, for example through a cycle, yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreInfo) cachedRealmObject;
        }

        com_galnorex_pos_model_db_StoreInfoRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StoreInfo.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                // Searches the id column for the source's id. A hit turns this call into an update
                // of that row; a miss switches canUpdate off and leads to copy.
                rowIndex = table.findFirstLong(pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy();
                    // The proxy is cached before update runs, so a reference back to this object
                    // met during the printers copy resolves to this row instead of starting
                    // another update.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and the id matched a row; in every
        // other case a new row is created.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged StoreInfo. All scalar fields, id included, are staged in
     * an OsObjectBuilder and written in one step, and then the printers list is filled. Returns
     * the cached result when this object was already copied during the same operation.
     */
    public static StoreInfo copy(Realm realm, StoreInfoColumnInfo columnInfo, StoreInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StoreInfo) cachedRealmObject;
        }

        com_galnorex_pos_model_db_StoreInfoRealmProxyInterface unmanagedSource = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(StoreInfo.class);
        // The flags decide how the builder treats the values it is given when writing them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, unmanagedSource.realmGet$id());
        // Nullable strings are passed as they are; the builder stores a null value as a column
        // null.
        builder.addString(columnInfo.customerTypeSyncTimeColKey, unmanagedSource.realmGet$customerTypeSyncTime());
        builder.addString(columnInfo.customerSyncTimeColKey, unmanagedSource.realmGet$customerSyncTime());
        builder.addString(columnInfo.paymentModeSyncTimeColKey, unmanagedSource.realmGet$paymentModeSyncTime());
        builder.addString(columnInfo.inexTransTypeSyncTimeColKey, unmanagedSource.realmGet$inexTransTypeSyncTime());
        builder.addString(columnInfo.discountVoucherSyncTimeColKey, unmanagedSource.realmGet$discountVoucherSyncTime());
        builder.addString(columnInfo.productSyncTimeColKey, unmanagedSource.realmGet$productSyncTime());
        builder.addString(columnInfo.productGroupSyncTimeColKey, unmanagedSource.realmGet$productGroupSyncTime());
        builder.addString(columnInfo.productComboSyncTimeColKey, unmanagedSource.realmGet$productComboSyncTime());
        builder.addString(columnInfo.productStockSyncTimeColKey, unmanagedSource.realmGet$productStockSyncTime());
        builder.addString(columnInfo.productVariantStockSyncTimeColKey, unmanagedSource.realmGet$productVariantStockSyncTime());
        builder.addString(columnInfo.restoLayoutSyncTimeColKey, unmanagedSource.realmGet$restoLayoutSyncTime());
        builder.addString(columnInfo.countrySyncTimeColKey, unmanagedSource.realmGet$countrySyncTime());
        builder.addString(columnInfo.stateSyncTimeColKey, unmanagedSource.realmGet$stateSyncTime());
        builder.addString(columnInfo.citySyncTimeColKey, unmanagedSource.realmGet$citySyncTime());
        builder.addString(columnInfo.subdistrictSyncTimeColKey, unmanagedSource.realmGet$subdistrictSyncTime());
        // Counters and flags come from primitive getters, so a value is always supplied for these
        // required columns.
        builder.addInteger(columnInfo.lastOrderNoColKey, unmanagedSource.realmGet$lastOrderNo());
        builder.addInteger(columnInfo.lastReturnNoColKey, unmanagedSource.realmGet$lastReturnNo());
        builder.addInteger(columnInfo.lastCashInNoColKey, unmanagedSource.realmGet$lastCashInNo());
        builder.addInteger(columnInfo.lastCashOutNoColKey, unmanagedSource.realmGet$lastCashOutNo());
        builder.addBoolean(columnInfo.waiterModeColKey, unmanagedSource.realmGet$waiterMode());
        builder.addString(columnInfo.customerDisplayIPColKey, unmanagedSource.realmGet$customerDisplayIP());
        builder.addString(columnInfo.customerDisplayPathColKey, unmanagedSource.realmGet$customerDisplayPath());
        builder.addBoolean(columnInfo.customerDisplayActivatedColKey, unmanagedSource.realmGet$customerDisplayActivated());
        builder.addString(columnInfo.kitchenDisplayIPColKey, unmanagedSource.realmGet$kitchenDisplayIP());
        builder.addString(columnInfo.kitchenDisplayPathColKey, unmanagedSource.realmGet$kitchenDisplayPath());
        builder.addBoolean(columnInfo.kitchenDisplayActivatedColKey, unmanagedSource.realmGet$kitchenDisplayActivated());
        builder.addString(columnInfo.localServerIPColKey, unmanagedSource.realmGet$localServerIP());
        builder.addString(columnInfo.localServerPathColKey, unmanagedSource.realmGet$localServerPath());
        builder.addBoolean(columnInfo.localServerActivatedColKey, unmanagedSource.realmGet$localServerActivated());
        builder.addString(columnInfo.extraColKey, unmanagedSource.realmGet$extra());

        // Create the underlying object and cache it before setting any object/objectlist references
        Row row = builder.createNewObject();
        // The row exists from here on. newProxyInstance wraps it so the list column can be filled
        // through the proxy.
        io.realm.com_galnorex_pos_model_db_StoreInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before the list is filled. A Printer graph that leads back to this StoreInfo then
        // finds this copy instead of creating a second row.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Printer> printersList = unmanagedSource.realmGet$printers();
        // A null source list leaves the new row's printers list empty.
        if (printersList != null) {
            RealmList<Printer> printersManagedCopy = realmObjectCopy.realmGet$printers();
            // Clearing makes sure the list holds only the items appended below, in source order.
            printersManagedCopy.clear();
            for (int i = 0; i < printersList.size(); i++) {
                Printer printersItem = printersList.get(i);
                // A Printer already handled in this operation is reused from the cache. Example:
                // the same Printer listed twice appears twice, both entries pointing at one row.
                Printer cachePrinter = (Printer) cache.get(printersItem);
                if (cachePrinter != null) {
                    printersManagedCopy.add(cachePrinter);
                } else {
                    // Uncached Printers go through the Printer proxy's copyOrUpdate with the same
                    // update flag, cache and import flags, so the choice between updating and
                    // creating carries down to the list items.
                    printersManagedCopy.add(io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.PrinterColumnInfo) realm.getSchema().getColumnInfo(Printer.class), printersItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one unmanaged StoreInfo straight to the native table and returns its row key. It does
     * not build a proxy, and it rejects an id that already exists. An object already managed by
     * the same file only has its key returned. The cache records every written object so that
     * Printer items and repeated references reuse rows.
     */
    public static long insert(Realm realm, StoreInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Managed by this very file: nothing is written and the existing row key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(StoreInfo.class);
        long tableNativePtr = table.getNativePtr();
        StoreInfoColumnInfo columnInfo = (StoreInfoColumnInfo) realm.getSchema().getColumnInfo(StoreInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // Searches the id column directly through the native table pointer, avoiding Java
            // wrappers for speed in bulk writes.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // No row has this id yet, so a new row is created holding only the primary key; the
            // other columns are filled below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
        } else {
            // A plain insert never overwrites. An existing id raises the duplicate-primary-key
            // exception here, before any field is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields and links are written, so references met later in this insert
        // map to this key.
        cache.put(object, rowIndex);
        String realmGet$customerTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerTypeSyncTime();
        // Null strings are skipped, because a freshly created row has nothing to clear.
        if (realmGet$customerTypeSyncTime != null) {
            // The trailing false means a normal write rather than a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.customerTypeSyncTimeColKey, rowIndex, realmGet$customerTypeSyncTime, false);
        }
        String realmGet$customerSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerSyncTime();
        if (realmGet$customerSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerSyncTimeColKey, rowIndex, realmGet$customerSyncTime, false);
        }
        String realmGet$paymentModeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$paymentModeSyncTime();
        if (realmGet$paymentModeSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paymentModeSyncTimeColKey, rowIndex, realmGet$paymentModeSyncTime, false);
        }
        String realmGet$inexTransTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$inexTransTypeSyncTime();
        if (realmGet$inexTransTypeSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inexTransTypeSyncTimeColKey, rowIndex, realmGet$inexTransTypeSyncTime, false);
        }
        String realmGet$discountVoucherSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$discountVoucherSyncTime();
        if (realmGet$discountVoucherSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discountVoucherSyncTimeColKey, rowIndex, realmGet$discountVoucherSyncTime, false);
        }
        String realmGet$productSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productSyncTime();
        if (realmGet$productSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productSyncTimeColKey, rowIndex, realmGet$productSyncTime, false);
        }
        String realmGet$productGroupSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productGroupSyncTime();
        if (realmGet$productGroupSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupSyncTimeColKey, rowIndex, realmGet$productGroupSyncTime, false);
        }
        String realmGet$productComboSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productComboSyncTime();
        if (realmGet$productComboSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productComboSyncTimeColKey, rowIndex, realmGet$productComboSyncTime, false);
        }
        String realmGet$productStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productStockSyncTime();
        if (realmGet$productStockSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productStockSyncTimeColKey, rowIndex, realmGet$productStockSyncTime, false);
        }
        String realmGet$productVariantStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productVariantStockSyncTime();
        if (realmGet$productVariantStockSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productVariantStockSyncTimeColKey, rowIndex, realmGet$productVariantStockSyncTime, false);
        }
        String realmGet$restoLayoutSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$restoLayoutSyncTime();
        if (realmGet$restoLayoutSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.restoLayoutSyncTimeColKey, rowIndex, realmGet$restoLayoutSyncTime, false);
        }
        String realmGet$countrySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$countrySyncTime();
        if (realmGet$countrySyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countrySyncTimeColKey, rowIndex, realmGet$countrySyncTime, false);
        }
        String realmGet$stateSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$stateSyncTime();
        if (realmGet$stateSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateSyncTimeColKey, rowIndex, realmGet$stateSyncTime, false);
        }
        String realmGet$citySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$citySyncTime();
        if (realmGet$citySyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.citySyncTimeColKey, rowIndex, realmGet$citySyncTime, false);
        }
        String realmGet$subdistrictSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$subdistrictSyncTime();
        if (realmGet$subdistrictSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subdistrictSyncTimeColKey, rowIndex, realmGet$subdistrictSyncTime, false);
        }
        // Required columns are written unconditionally, since their primitive getters always
        // supply a value.
        Table.nativeSetLong(tableNativePtr, columnInfo.lastOrderNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastOrderNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastReturnNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastReturnNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastCashInNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashInNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastCashOutNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashOutNo(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.waiterModeColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$waiterMode(), false);
        String realmGet$customerDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayIP();
        if (realmGet$customerDisplayIP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayIPColKey, rowIndex, realmGet$customerDisplayIP, false);
        }
        String realmGet$customerDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayPath();
        if (realmGet$customerDisplayPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayPathColKey, rowIndex, realmGet$customerDisplayPath, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customerDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayActivated(), false);
        String realmGet$kitchenDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayIP();
        if (realmGet$kitchenDisplayIP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayIPColKey, rowIndex, realmGet$kitchenDisplayIP, false);
        }
        String realmGet$kitchenDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayPath();
        if (realmGet$kitchenDisplayPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayPathColKey, rowIndex, realmGet$kitchenDisplayPath, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.kitchenDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayActivated(), false);
        String realmGet$localServerIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerIP();
        if (realmGet$localServerIP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localServerIPColKey, rowIndex, realmGet$localServerIP, false);
        }
        String realmGet$localServerPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerPath();
        if (realmGet$localServerPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localServerPathColKey, rowIndex, realmGet$localServerPath, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.localServerActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerActivated(), false);
        String realmGet$extra = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        }

        // A null list leaves the new row's list empty. Otherwise each item's row key is appended
        // in order, after inserting the item through the Printer proxy when the cache does not
        // hold it yet.
        RealmList<Printer> printersList = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$printers();
        if (printersList != null) {
            OsList printersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.printersColKey);
            for (Printer printersItem : printersList) {
                // Cache lookup by the Printer object itself. Example: one Printer listed at
                // positions 0 and 2 is inserted once, and both slots receive the same key.
                Long cacheItemIndexprinters = cache.get(printersItem);
                if (cacheItemIndexprinters == null) {
                    cacheItemIndexprinters = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insert(realm, printersItem, cache);
                }
                printersOsList.addRow(cacheItemIndexprinters);
            }
        }

        // The row key of the inserted object, usable by callers that link to it.
        return rowIndex;
    }

    /**
     * Bulk version of insert, with the table, pointer and column keys fetched once for the whole
     * iterator. Objects already in the cache are skipped. Managed objects from the same file only
     * have their key recorded. Every other object gets a new row, and a duplicate id throws just
     * as in the single-object insert, leaving the rows written so far in place.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StoreInfo.class);
        long tableNativePtr = table.getNativePtr();
        StoreInfoColumnInfo columnInfo = (StoreInfoColumnInfo) realm.getSchema().getColumnInfo(StoreInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        StoreInfo object = null;
        while (objects.hasNext()) {
            object = (StoreInfo) objects.next();
            // An object already handled, either earlier in this batch or through a Printer link,
            // is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A same-file managed object needs no write. Caching its key still lets later
                // Printer links or repeated entries point at it.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
            } else {
                // As in the single insert, an existing id aborts the batch at this object.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$customerTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerTypeSyncTime();
            if (realmGet$customerTypeSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerTypeSyncTimeColKey, rowIndex, realmGet$customerTypeSyncTime, false);
            }
            String realmGet$customerSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerSyncTime();
            if (realmGet$customerSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerSyncTimeColKey, rowIndex, realmGet$customerSyncTime, false);
            }
            String realmGet$paymentModeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$paymentModeSyncTime();
            if (realmGet$paymentModeSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.paymentModeSyncTimeColKey, rowIndex, realmGet$paymentModeSyncTime, false);
            }
            String realmGet$inexTransTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$inexTransTypeSyncTime();
            if (realmGet$inexTransTypeSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inexTransTypeSyncTimeColKey, rowIndex, realmGet$inexTransTypeSyncTime, false);
            }
            String realmGet$discountVoucherSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$discountVoucherSyncTime();
            if (realmGet$discountVoucherSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.discountVoucherSyncTimeColKey, rowIndex, realmGet$discountVoucherSyncTime, false);
            }
            String realmGet$productSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productSyncTime();
            if (realmGet$productSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productSyncTimeColKey, rowIndex, realmGet$productSyncTime, false);
            }
            String realmGet$productGroupSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productGroupSyncTime();
            if (realmGet$productGroupSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupSyncTimeColKey, rowIndex, realmGet$productGroupSyncTime, false);
            }
            String realmGet$productComboSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productComboSyncTime();
            if (realmGet$productComboSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productComboSyncTimeColKey, rowIndex, realmGet$productComboSyncTime, false);
            }
            String realmGet$productStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productStockSyncTime();
            if (realmGet$productStockSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productStockSyncTimeColKey, rowIndex, realmGet$productStockSyncTime, false);
            }
            String realmGet$productVariantStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productVariantStockSyncTime();
            if (realmGet$productVariantStockSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productVariantStockSyncTimeColKey, rowIndex, realmGet$productVariantStockSyncTime, false);
            }
            String realmGet$restoLayoutSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$restoLayoutSyncTime();
            if (realmGet$restoLayoutSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.restoLayoutSyncTimeColKey, rowIndex, realmGet$restoLayoutSyncTime, false);
            }
            String realmGet$countrySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$countrySyncTime();
            if (realmGet$countrySyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countrySyncTimeColKey, rowIndex, realmGet$countrySyncTime, false);
            }
            String realmGet$stateSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$stateSyncTime();
            if (realmGet$stateSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateSyncTimeColKey, rowIndex, realmGet$stateSyncTime, false);
            }
            String realmGet$citySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$citySyncTime();
            if (realmGet$citySyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.citySyncTimeColKey, rowIndex, realmGet$citySyncTime, false);
            }
            String realmGet$subdistrictSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$subdistrictSyncTime();
            if (realmGet$subdistrictSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subdistrictSyncTimeColKey, rowIndex, realmGet$subdistrictSyncTime, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastOrderNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastOrderNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastReturnNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastReturnNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastCashInNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashInNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastCashOutNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashOutNo(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.waiterModeColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$waiterMode(), false);
            String realmGet$customerDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayIP();
            if (realmGet$customerDisplayIP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayIPColKey, rowIndex, realmGet$customerDisplayIP, false);
            }
            String realmGet$customerDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayPath();
            if (realmGet$customerDisplayPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayPathColKey, rowIndex, realmGet$customerDisplayPath, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.customerDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayActivated(), false);
            String realmGet$kitchenDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayIP();
            if (realmGet$kitchenDisplayIP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayIPColKey, rowIndex, realmGet$kitchenDisplayIP, false);
            }
            String realmGet$kitchenDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayPath();
            if (realmGet$kitchenDisplayPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayPathColKey, rowIndex, realmGet$kitchenDisplayPath, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.kitchenDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayActivated(), false);
            String realmGet$localServerIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerIP();
            if (realmGet$localServerIP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localServerIPColKey, rowIndex, realmGet$localServerIP, false);
            }
            String realmGet$localServerPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerPath();
            if (realmGet$localServerPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localServerPathColKey, rowIndex, realmGet$localServerPath, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.localServerActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerActivated(), false);
            String realmGet$extra = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$extra();
            if (realmGet$extra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
            }

            // Printer links are handled per object in the same way as the single insert: cached
            // keys are reused, and other items are inserted through the Printer proxy.
            RealmList<Printer> printersList = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$printers();
            if (printersList != null) {
                OsList printersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.printersColKey);
                for (Printer printersItem : printersList) {
                    Long cacheItemIndexprinters = cache.get(printersItem);
                    if (cacheItemIndexprinters == null) {
                        cacheItemIndexprinters = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insert(realm, printersItem, cache);
                    }
                    printersOsList.addRow(cacheItemIndexprinters);
                }
            }

        }
    }

    /**
     * Writes one StoreInfo to the native table, reusing the row whose id matches or creating one.
     * Unlike insert it overwrites every column, explicitly nulling absent strings, and it makes
     * the printers list match the source list. Returns the row key, or the existing key for an
     * object already managed by the same file.
     */
    public static long insertOrUpdate(Realm realm, StoreInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(StoreInfo.class);
        long tableNativePtr = table.getNativePtr();
        StoreInfoColumnInfo columnInfo = (StoreInfoColumnInfo) realm.getSchema().getColumnInfo(StoreInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
        }
        // A row found by id is reused as is; only a miss creates a new row, so no duplicate check
        // is needed.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$customerTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerTypeSyncTime();
        if (realmGet$customerTypeSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerTypeSyncTimeColKey, rowIndex, realmGet$customerTypeSyncTime, false);
        } else {
            // An existing row may hold an old string, so a null source value has to be written as
            // an explicit null to make the row mirror the object.
            Table.nativeSetNull(tableNativePtr, columnInfo.customerTypeSyncTimeColKey, rowIndex, false);
        }
        String realmGet$customerSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerSyncTime();
        if (realmGet$customerSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerSyncTimeColKey, rowIndex, realmGet$customerSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerSyncTimeColKey, rowIndex, false);
        }
        String realmGet$paymentModeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$paymentModeSyncTime();
        if (realmGet$paymentModeSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paymentModeSyncTimeColKey, rowIndex, realmGet$paymentModeSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paymentModeSyncTimeColKey, rowIndex, false);
        }
        String realmGet$inexTransTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$inexTransTypeSyncTime();
        if (realmGet$inexTransTypeSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.inexTransTypeSyncTimeColKey, rowIndex, realmGet$inexTransTypeSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.inexTransTypeSyncTimeColKey, rowIndex, false);
        }
        String realmGet$discountVoucherSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$discountVoucherSyncTime();
        if (realmGet$discountVoucherSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discountVoucherSyncTimeColKey, rowIndex, realmGet$discountVoucherSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.discountVoucherSyncTimeColKey, rowIndex, false);
        }
        String realmGet$productSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productSyncTime();
        if (realmGet$productSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productSyncTimeColKey, rowIndex, realmGet$productSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productSyncTimeColKey, rowIndex, false);
        }
        String realmGet$productGroupSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productGroupSyncTime();
        if (realmGet$productGroupSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupSyncTimeColKey, rowIndex, realmGet$productGroupSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productGroupSyncTimeColKey, rowIndex, false);
        }
        String realmGet$productComboSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productComboSyncTime();
        if (realmGet$productComboSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productComboSyncTimeColKey, rowIndex, realmGet$productComboSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productComboSyncTimeColKey, rowIndex, false);
        }
        String realmGet$productStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productStockSyncTime();
        if (realmGet$productStockSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productStockSyncTimeColKey, rowIndex, realmGet$productStockSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productStockSyncTimeColKey, rowIndex, false);
        }
        String realmGet$productVariantStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productVariantStockSyncTime();
        if (realmGet$productVariantStockSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productVariantStockSyncTimeColKey, rowIndex, realmGet$productVariantStockSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productVariantStockSyncTimeColKey, rowIndex, false);
        }
        String realmGet$restoLayoutSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$restoLayoutSyncTime();
        if (realmGet$restoLayoutSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.restoLayoutSyncTimeColKey, rowIndex, realmGet$restoLayoutSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.restoLayoutSyncTimeColKey, rowIndex, false);
        }
        String realmGet$countrySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$countrySyncTime();
        if (realmGet$countrySyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countrySyncTimeColKey, rowIndex, realmGet$countrySyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countrySyncTimeColKey, rowIndex, false);
        }
        String realmGet$stateSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$stateSyncTime();
        if (realmGet$stateSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateSyncTimeColKey, rowIndex, realmGet$stateSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateSyncTimeColKey, rowIndex, false);
        }
        String realmGet$citySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$citySyncTime();
        if (realmGet$citySyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.citySyncTimeColKey, rowIndex, realmGet$citySyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.citySyncTimeColKey, rowIndex, false);
        }
        String realmGet$subdistrictSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$subdistrictSyncTime();
        if (realmGet$subdistrictSyncTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subdistrictSyncTimeColKey, rowIndex, realmGet$subdistrictSyncTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subdistrictSyncTimeColKey, rowIndex, false);
        }
        // Counters and flags are overwritten unconditionally, as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.lastOrderNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastOrderNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastReturnNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastReturnNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastCashInNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashInNo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastCashOutNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashOutNo(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.waiterModeColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$waiterMode(), false);
        String realmGet$customerDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayIP();
        if (realmGet$customerDisplayIP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayIPColKey, rowIndex, realmGet$customerDisplayIP, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerDisplayIPColKey, rowIndex, false);
        }
        String realmGet$customerDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayPath();
        if (realmGet$customerDisplayPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayPathColKey, rowIndex, realmGet$customerDisplayPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerDisplayPathColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customerDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayActivated(), false);
        String realmGet$kitchenDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayIP();
        if (realmGet$kitchenDisplayIP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayIPColKey, rowIndex, realmGet$kitchenDisplayIP, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kitchenDisplayIPColKey, rowIndex, false);
        }
        String realmGet$kitchenDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayPath();
        if (realmGet$kitchenDisplayPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayPathColKey, rowIndex, realmGet$kitchenDisplayPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kitchenDisplayPathColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.kitchenDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayActivated(), false);
        String realmGet$localServerIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerIP();
        if (realmGet$localServerIP != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localServerIPColKey, rowIndex, realmGet$localServerIP, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localServerIPColKey, rowIndex, false);
        }
        String realmGet$localServerPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerPath();
        if (realmGet$localServerPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localServerPathColKey, rowIndex, realmGet$localServerPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localServerPathColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.localServerActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerActivated(), false);
        String realmGet$extra = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
        }

        // The list is opened on the row before the comparison, because its current size decides
        // between patching in place and rebuilding.
        OsList printersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.printersColKey);
        RealmList<Printer> printersList = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$printers();
        // Equal sizes: each slot is replaced by the matching item's key. Example: stored [A,B] and
        // source [B,C] become [B,C] through two setRow calls, with no removal.
        if (printersList != null && printersList.size() == printersOsList.size()) {
            // Equal sizes: replace each row in place
            int objects = printersList.size();
            for (int i = 0; i < objects; i++) {
                Printer printersItem = printersList.get(i);
                Long cacheItemIndexprinters = cache.get(printersItem);
                if (cacheItemIndexprinters == null) {
                    // Uncached items go through the Printer proxy's insertOrUpdate, so existing
                    // Printer rows are overwritten rather than duplicated.
                    cacheItemIndexprinters = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, printersItem, cache);
                }
                printersOsList.setRow(i, cacheItemIndexprinters);
            }
        } else {
            // Sizes differ or the source is null: the stored list is emptied, and only a non-null
            // source is appended back. A null source therefore leaves an empty list.
            printersOsList.removeAll();
            if (printersList != null) {
                for (Printer printersItem : printersList) {
                    Long cacheItemIndexprinters = cache.get(printersItem);
                    if (cacheItemIndexprinters == null) {
                        cacheItemIndexprinters = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, printersItem, cache);
                    }
                    printersOsList.addRow(cacheItemIndexprinters);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk version of insertOrUpdate over an iterator. It skips cached objects, records same-file
     * managed objects without writing, and for every other object reuses or creates a row by id
     * and overwrites all columns and the printers list, exactly like the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StoreInfo.class);
        long tableNativePtr = table.getNativePtr();
        StoreInfoColumnInfo columnInfo = (StoreInfoColumnInfo) realm.getSchema().getColumnInfo(StoreInfo.class);
        long pkColumnKey = columnInfo.idColKey;
        StoreInfo object = null;
        while (objects.hasNext()) {
            object = (StoreInfo) objects.next();
            // Skipping cached objects means an object listed twice in the batch is written only
            // the first time.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Same-file managed objects are recorded with their existing key so that later
                    // links resolve to them.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // Only a missing id creates a row; a match is overwritten in place.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            String realmGet$customerTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerTypeSyncTime();
            if (realmGet$customerTypeSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerTypeSyncTimeColKey, rowIndex, realmGet$customerTypeSyncTime, false);
            } else {
                // Nulls are written explicitly here as in the single form, since a reused row may
                // carry earlier values.
                Table.nativeSetNull(tableNativePtr, columnInfo.customerTypeSyncTimeColKey, rowIndex, false);
            }
            String realmGet$customerSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerSyncTime();
            if (realmGet$customerSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerSyncTimeColKey, rowIndex, realmGet$customerSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customerSyncTimeColKey, rowIndex, false);
            }
            String realmGet$paymentModeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$paymentModeSyncTime();
            if (realmGet$paymentModeSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.paymentModeSyncTimeColKey, rowIndex, realmGet$paymentModeSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.paymentModeSyncTimeColKey, rowIndex, false);
            }
            String realmGet$inexTransTypeSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$inexTransTypeSyncTime();
            if (realmGet$inexTransTypeSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.inexTransTypeSyncTimeColKey, rowIndex, realmGet$inexTransTypeSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.inexTransTypeSyncTimeColKey, rowIndex, false);
            }
            String realmGet$discountVoucherSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$discountVoucherSyncTime();
            if (realmGet$discountVoucherSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.discountVoucherSyncTimeColKey, rowIndex, realmGet$discountVoucherSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.discountVoucherSyncTimeColKey, rowIndex, false);
            }
            String realmGet$productSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productSyncTime();
            if (realmGet$productSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productSyncTimeColKey, rowIndex, realmGet$productSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productSyncTimeColKey, rowIndex, false);
            }
            String realmGet$productGroupSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productGroupSyncTime();
            if (realmGet$productGroupSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupSyncTimeColKey, rowIndex, realmGet$productGroupSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productGroupSyncTimeColKey, rowIndex, false);
            }
            String realmGet$productComboSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productComboSyncTime();
            if (realmGet$productComboSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productComboSyncTimeColKey, rowIndex, realmGet$productComboSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productComboSyncTimeColKey, rowIndex, false);
            }
            String realmGet$productStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productStockSyncTime();
            if (realmGet$productStockSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productStockSyncTimeColKey, rowIndex, realmGet$productStockSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productStockSyncTimeColKey, rowIndex, false);
            }
            String realmGet$productVariantStockSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$productVariantStockSyncTime();
            if (realmGet$productVariantStockSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productVariantStockSyncTimeColKey, rowIndex, realmGet$productVariantStockSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productVariantStockSyncTimeColKey, rowIndex, false);
            }
            String realmGet$restoLayoutSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$restoLayoutSyncTime();
            if (realmGet$restoLayoutSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.restoLayoutSyncTimeColKey, rowIndex, realmGet$restoLayoutSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.restoLayoutSyncTimeColKey, rowIndex, false);
            }
            String realmGet$countrySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$countrySyncTime();
            if (realmGet$countrySyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countrySyncTimeColKey, rowIndex, realmGet$countrySyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countrySyncTimeColKey, rowIndex, false);
            }
            String realmGet$stateSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$stateSyncTime();
            if (realmGet$stateSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateSyncTimeColKey, rowIndex, realmGet$stateSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stateSyncTimeColKey, rowIndex, false);
            }
            String realmGet$citySyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$citySyncTime();
            if (realmGet$citySyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.citySyncTimeColKey, rowIndex, realmGet$citySyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.citySyncTimeColKey, rowIndex, false);
            }
            String realmGet$subdistrictSyncTime = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$subdistrictSyncTime();
            if (realmGet$subdistrictSyncTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subdistrictSyncTimeColKey, rowIndex, realmGet$subdistrictSyncTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subdistrictSyncTimeColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.lastOrderNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastOrderNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastReturnNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastReturnNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastCashInNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashInNo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.lastCashOutNoColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$lastCashOutNo(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.waiterModeColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$waiterMode(), false);
            String realmGet$customerDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayIP();
            if (realmGet$customerDisplayIP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayIPColKey, rowIndex, realmGet$customerDisplayIP, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customerDisplayIPColKey, rowIndex, false);
            }
            String realmGet$customerDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayPath();
            if (realmGet$customerDisplayPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerDisplayPathColKey, rowIndex, realmGet$customerDisplayPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customerDisplayPathColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.customerDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$customerDisplayActivated(), false);
            String realmGet$kitchenDisplayIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayIP();
            if (realmGet$kitchenDisplayIP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayIPColKey, rowIndex, realmGet$kitchenDisplayIP, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.kitchenDisplayIPColKey, rowIndex, false);
            }
            String realmGet$kitchenDisplayPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayPath();
            if (realmGet$kitchenDisplayPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.kitchenDisplayPathColKey, rowIndex, realmGet$kitchenDisplayPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.kitchenDisplayPathColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.kitchenDisplayActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$kitchenDisplayActivated(), false);
            String realmGet$localServerIP = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerIP();
            if (realmGet$localServerIP != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localServerIPColKey, rowIndex, realmGet$localServerIP, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localServerIPColKey, rowIndex, false);
            }
            String realmGet$localServerPath = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerPath();
            if (realmGet$localServerPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localServerPathColKey, rowIndex, realmGet$localServerPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localServerPathColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.localServerActivatedColKey, rowIndex, ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$localServerActivated(), false);
            String realmGet$extra = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$extra();
            if (realmGet$extra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
            }

            // The stored list is opened fresh for each object's row before comparing sizes with
            // the source list.
            OsList printersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.printersColKey);
            RealmList<Printer> printersList = ((com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) object).realmGet$printers();
            // Same size: items are replaced slot by slot, with uncached Printers going through the
            // Printer proxy's insertOrUpdate.
            if (printersList != null && printersList.size() == printersOsList.size()) {
                int objectsCount = printersList.size();
                for (int i = 0; i < objectsCount; i++) {
                    Printer printersItem = printersList.get(i);
                    Long cacheItemIndexprinters = cache.get(printersItem);
                    if (cacheItemIndexprinters == null) {
                        cacheItemIndexprinters = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, printersItem, cache);
                    }
                    printersOsList.setRow(i, cacheItemIndexprinters);
                }
            } else {
                // Different size or null source: the stored list is cleared and then rebuilt from
                // the source in order.
                printersOsList.removeAll();
                if (printersList != null) {
                    for (Printer printersItem : printersList) {
                        Long cacheItemIndexprinters = cache.get(printersItem);
                        if (cacheItemIndexprinters == null) {
                            cacheItemIndexprinters = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.insertOrUpdate(realm, printersItem, cache);
                        }
                        printersOsList.addRow(cacheItemIndexprinters);
                    }
                }
            }

        }
    }

    /**
     * Copies a managed StoreInfo into a plain object down to maxDepth link levels. currentDepth
     * counts the levels already followed, and the cache records each object with the smallest
     * depth at which it was copied. Returns null beyond maxDepth or for a null input.
     */
    public static StoreInfo createDetachedCopy(StoreInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, the top object is copied at depth 0, its printers at depth 1,
        // and anything those printers link to would arrive at depth 2 and come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final StoreInfo unmanagedObject;
        // First visit: a new plain StoreInfo is cached before its fields are filled, so a cycle
        // back to this object returns this copy.
        if (cachedObject == null) {
            unmanagedObject = new StoreInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (StoreInfo) cachedObject.object;
            }
            // Copied before at a deeper level: the same plain object is filled again from this
            // shallower depth so that more of its links fit under maxDepth. Example: first reached
            // at depth 2 with maxDepth 2 (printers null), later reached at depth 1, so its
            // printers now get copied.
            unmanagedObject = (StoreInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_galnorex_pos_model_db_StoreInfoRealmProxyInterface unmanagedCopy = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) unmanagedObject;
        com_galnorex_pos_model_db_StoreInfoRealmProxyInterface realmSource = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The target is an unmanaged StoreInfo, so realmSet$id is a plain field write here and
        // does not throw as it would on a proxy.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$customerTypeSyncTime(realmSource.realmGet$customerTypeSyncTime());
        unmanagedCopy.realmSet$customerSyncTime(realmSource.realmGet$customerSyncTime());
        unmanagedCopy.realmSet$paymentModeSyncTime(realmSource.realmGet$paymentModeSyncTime());
        unmanagedCopy.realmSet$inexTransTypeSyncTime(realmSource.realmGet$inexTransTypeSyncTime());
        unmanagedCopy.realmSet$discountVoucherSyncTime(realmSource.realmGet$discountVoucherSyncTime());
        unmanagedCopy.realmSet$productSyncTime(realmSource.realmGet$productSyncTime());
        unmanagedCopy.realmSet$productGroupSyncTime(realmSource.realmGet$productGroupSyncTime());
        unmanagedCopy.realmSet$productComboSyncTime(realmSource.realmGet$productComboSyncTime());
        unmanagedCopy.realmSet$productStockSyncTime(realmSource.realmGet$productStockSyncTime());
        unmanagedCopy.realmSet$productVariantStockSyncTime(realmSource.realmGet$productVariantStockSyncTime());
        unmanagedCopy.realmSet$restoLayoutSyncTime(realmSource.realmGet$restoLayoutSyncTime());
        unmanagedCopy.realmSet$countrySyncTime(realmSource.realmGet$countrySyncTime());
        unmanagedCopy.realmSet$stateSyncTime(realmSource.realmGet$stateSyncTime());
        unmanagedCopy.realmSet$citySyncTime(realmSource.realmGet$citySyncTime());
        unmanagedCopy.realmSet$subdistrictSyncTime(realmSource.realmGet$subdistrictSyncTime());
        unmanagedCopy.realmSet$lastOrderNo(realmSource.realmGet$lastOrderNo());
        unmanagedCopy.realmSet$lastReturnNo(realmSource.realmGet$lastReturnNo());
        unmanagedCopy.realmSet$lastCashInNo(realmSource.realmGet$lastCashInNo());
        unmanagedCopy.realmSet$lastCashOutNo(realmSource.realmGet$lastCashOutNo());
        unmanagedCopy.realmSet$waiterMode(realmSource.realmGet$waiterMode());
        unmanagedCopy.realmSet$customerDisplayIP(realmSource.realmGet$customerDisplayIP());
        unmanagedCopy.realmSet$customerDisplayPath(realmSource.realmGet$customerDisplayPath());
        unmanagedCopy.realmSet$customerDisplayActivated(realmSource.realmGet$customerDisplayActivated());
        unmanagedCopy.realmSet$kitchenDisplayIP(realmSource.realmGet$kitchenDisplayIP());
        unmanagedCopy.realmSet$kitchenDisplayPath(realmSource.realmGet$kitchenDisplayPath());
        unmanagedCopy.realmSet$kitchenDisplayActivated(realmSource.realmGet$kitchenDisplayActivated());
        unmanagedCopy.realmSet$localServerIP(realmSource.realmGet$localServerIP());
        unmanagedCopy.realmSet$localServerPath(realmSource.realmGet$localServerPath());
        unmanagedCopy.realmSet$localServerActivated(realmSource.realmGet$localServerActivated());
        unmanagedCopy.realmSet$extra(realmSource.realmGet$extra());

        // Deep copy of printers
        if (currentDepth == maxDepth) {
            // At the last allowed level the links are not followed, and printers is set to null
            // rather than to an empty list.
            unmanagedCopy.realmSet$printers(null);
        } else {
            RealmList<Printer> managedprintersList = realmSource.realmGet$printers();
            RealmList<Printer> unmanagedprintersList = new RealmList<Printer>();
            // The new list is attached before it is filled, so the copy already points at it while
            // the elements are created.
            unmanagedCopy.realmSet$printers(unmanagedprintersList);
            int nextDepth = currentDepth + 1;
            int size = managedprintersList.size();
            for (int i = 0; i < size; i++) {
                // Each Printer is copied one level deeper through the Printer proxy, sharing the
                // same cache so that repeated Printers map to one plain copy.
                Printer item = io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.createDetachedCopy(managedprintersList.get(i), nextDepth, maxDepth, cache);
                unmanagedprintersList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject. Scalars and a
     * resolved printers list are staged in an OsObjectBuilder and applied in one
     * updateExistingTopLevelObject call. Returns realmObject, the proxy already bound to that row.
     */
    static StoreInfo update(Realm realm, StoreInfoColumnInfo columnInfo, StoreInfo realmObject, StoreInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_galnorex_pos_model_db_StoreInfoRealmProxyInterface realmObjectTarget = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) realmObject;
        com_galnorex_pos_model_db_StoreInfoRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_StoreInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(StoreInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        // The id is staged too; it equals the stored key, since copyOrUpdate found this row by
        // that id.
        builder.addString(columnInfo.customerTypeSyncTimeColKey, realmObjectSource.realmGet$customerTypeSyncTime());
        builder.addString(columnInfo.customerSyncTimeColKey, realmObjectSource.realmGet$customerSyncTime());
        builder.addString(columnInfo.paymentModeSyncTimeColKey, realmObjectSource.realmGet$paymentModeSyncTime());
        builder.addString(columnInfo.inexTransTypeSyncTimeColKey, realmObjectSource.realmGet$inexTransTypeSyncTime());
        builder.addString(columnInfo.discountVoucherSyncTimeColKey, realmObjectSource.realmGet$discountVoucherSyncTime());
        builder.addString(columnInfo.productSyncTimeColKey, realmObjectSource.realmGet$productSyncTime());
        builder.addString(columnInfo.productGroupSyncTimeColKey, realmObjectSource.realmGet$productGroupSyncTime());
        builder.addString(columnInfo.productComboSyncTimeColKey, realmObjectSource.realmGet$productComboSyncTime());
        builder.addString(columnInfo.productStockSyncTimeColKey, realmObjectSource.realmGet$productStockSyncTime());
        builder.addString(columnInfo.productVariantStockSyncTimeColKey, realmObjectSource.realmGet$productVariantStockSyncTime());
        builder.addString(columnInfo.restoLayoutSyncTimeColKey, realmObjectSource.realmGet$restoLayoutSyncTime());
        builder.addString(columnInfo.countrySyncTimeColKey, realmObjectSource.realmGet$countrySyncTime());
        builder.addString(columnInfo.stateSyncTimeColKey, realmObjectSource.realmGet$stateSyncTime());
        builder.addString(columnInfo.citySyncTimeColKey, realmObjectSource.realmGet$citySyncTime());
        builder.addString(columnInfo.subdistrictSyncTimeColKey, realmObjectSource.realmGet$subdistrictSyncTime());
        builder.addInteger(columnInfo.lastOrderNoColKey, realmObjectSource.realmGet$lastOrderNo());
        builder.addInteger(columnInfo.lastReturnNoColKey, realmObjectSource.realmGet$lastReturnNo());
        builder.addInteger(columnInfo.lastCashInNoColKey, realmObjectSource.realmGet$lastCashInNo());
        builder.addInteger(columnInfo.lastCashOutNoColKey, realmObjectSource.realmGet$lastCashOutNo());
        builder.addBoolean(columnInfo.waiterModeColKey, realmObjectSource.realmGet$waiterMode());
        builder.addString(columnInfo.customerDisplayIPColKey, realmObjectSource.realmGet$customerDisplayIP());
        builder.addString(columnInfo.customerDisplayPathColKey, realmObjectSource.realmGet$customerDisplayPath());
        builder.addBoolean(columnInfo.customerDisplayActivatedColKey, realmObjectSource.realmGet$customerDisplayActivated());
        builder.addString(columnInfo.kitchenDisplayIPColKey, realmObjectSource.realmGet$kitchenDisplayIP());
        builder.addString(columnInfo.kitchenDisplayPathColKey, realmObjectSource.realmGet$kitchenDisplayPath());
        builder.addBoolean(columnInfo.kitchenDisplayActivatedColKey, realmObjectSource.realmGet$kitchenDisplayActivated());
        builder.addString(columnInfo.localServerIPColKey, realmObjectSource.realmGet$localServerIP());
        builder.addString(columnInfo.localServerPathColKey, realmObjectSource.realmGet$localServerPath());
        builder.addBoolean(columnInfo.localServerActivatedColKey, realmObjectSource.realmGet$localServerActivated());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());

        // Printer items are resolved to managed objects first, reusing cached results and
        // otherwise calling the Printer proxy's copyOrUpdate with update forced to true, so
        // matching Printer rows are overwritten.
        RealmList<Printer> printersList = realmObjectSource.realmGet$printers();
        if (printersList != null) {
            RealmList<Printer> printersManagedCopy = new RealmList<Printer>();
            for (int i = 0; i < printersList.size(); i++) {
                Printer printersItem = printersList.get(i);
                Printer cachePrinter = (Printer) cache.get(printersItem);
                if (cachePrinter != null) {
                    printersManagedCopy.add(cachePrinter);
                } else {
                    printersManagedCopy.add(io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.copyOrUpdate(realm, (io.realm.com_galnorex_pos_model_db_PrinterRealmProxy.PrinterColumnInfo) realm.getSchema().getColumnInfo(Printer.class), printersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.printersColKey, printersManagedCopy);
        } else {
            // A null source list is written as an empty list, clearing any printers the row held.
            builder.addObjectList(columnInfo.printersColKey, new RealmList<Printer>());
        }

        // Applies all staged values to the row whose key the builder finds in the staged data, in
        // one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders every field in schema order. Example for id 5 with two printers and no extra:
     * StoreInfo = proxy[{id:5},...,{extra:null},{printers:RealmList<Printer>[2]}].
     */
    @Override
    public String toString() {
        // Checked first because the getters below would throw on a deleted object or a closed
        // Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StoreInfo = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerTypeSyncTime:");
        // Null strings are printed as the text null so the output always keeps the {name:value}
        // shape.
        stringBuilder.append(realmGet$customerTypeSyncTime() != null ? realmGet$customerTypeSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerSyncTime:");
        stringBuilder.append(realmGet$customerSyncTime() != null ? realmGet$customerSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentModeSyncTime:");
        stringBuilder.append(realmGet$paymentModeSyncTime() != null ? realmGet$paymentModeSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inexTransTypeSyncTime:");
        stringBuilder.append(realmGet$inexTransTypeSyncTime() != null ? realmGet$inexTransTypeSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountVoucherSyncTime:");
        stringBuilder.append(realmGet$discountVoucherSyncTime() != null ? realmGet$discountVoucherSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productSyncTime:");
        stringBuilder.append(realmGet$productSyncTime() != null ? realmGet$productSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroupSyncTime:");
        stringBuilder.append(realmGet$productGroupSyncTime() != null ? realmGet$productGroupSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productComboSyncTime:");
        stringBuilder.append(realmGet$productComboSyncTime() != null ? realmGet$productComboSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productStockSyncTime:");
        stringBuilder.append(realmGet$productStockSyncTime() != null ? realmGet$productStockSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productVariantStockSyncTime:");
        stringBuilder.append(realmGet$productVariantStockSyncTime() != null ? realmGet$productVariantStockSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{restoLayoutSyncTime:");
        stringBuilder.append(realmGet$restoLayoutSyncTime() != null ? realmGet$restoLayoutSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countrySyncTime:");
        stringBuilder.append(realmGet$countrySyncTime() != null ? realmGet$countrySyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stateSyncTime:");
        stringBuilder.append(realmGet$stateSyncTime() != null ? realmGet$stateSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{citySyncTime:");
        stringBuilder.append(realmGet$citySyncTime() != null ? realmGet$citySyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subdistrictSyncTime:");
        stringBuilder.append(realmGet$subdistrictSyncTime() != null ? realmGet$subdistrictSyncTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastOrderNo:");
        stringBuilder.append(realmGet$lastOrderNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastReturnNo:");
        stringBuilder.append(realmGet$lastReturnNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastCashInNo:");
        stringBuilder.append(realmGet$lastCashInNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastCashOutNo:");
        stringBuilder.append(realmGet$lastCashOutNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{waiterMode:");
        stringBuilder.append(realmGet$waiterMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerDisplayIP:");
        stringBuilder.append(realmGet$customerDisplayIP() != null ? realmGet$customerDisplayIP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerDisplayPath:");
        stringBuilder.append(realmGet$customerDisplayPath() != null ? realmGet$customerDisplayPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerDisplayActivated:");
        stringBuilder.append(realmGet$customerDisplayActivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kitchenDisplayIP:");
        stringBuilder.append(realmGet$kitchenDisplayIP() != null ? realmGet$kitchenDisplayIP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kitchenDisplayPath:");
        stringBuilder.append(realmGet$kitchenDisplayPath() != null ? realmGet$kitchenDisplayPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{kitchenDisplayActivated:");
        stringBuilder.append(realmGet$kitchenDisplayActivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localServerIP:");
        stringBuilder.append(realmGet$localServerIP() != null ? realmGet$localServerIP() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localServerPath:");
        stringBuilder.append(realmGet$localServerPath() != null ? realmGet$localServerPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localServerActivated:");
        stringBuilder.append(realmGet$localServerActivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extra:");
        stringBuilder.append(realmGet$extra() != null ? realmGet$extra() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printers:");
        // Only the size of the list is printed, not its Printer entries, which keeps the text
        // short and avoids following links.
        stringBuilder.append("RealmList<Printer>[").append(realmGet$printers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the state set during injection; the static helpers use it to reach the Realm and
        // row of another proxy.
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the object key, the same identity equals
     * compares, so equal proxies share a hash. The frozen state and version, which equals also
     * compares, are left out, which keeps equal objects on equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Example: key 5 gives 5; key 2^32+3 gives (2^32+3) ^ 1
        // = 2^32+2, which the int cast truncates to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same object key in the same table of the same
     * Realm file, with the same frozen state and the same version. Comparing the Java fields of
     * StoreInfo plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() instead of instanceof means a plain StoreInfo never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_galnorex_pos_model_db_StoreInfoRealmProxy aStoreInfo = (com_galnorex_pos_model_db_StoreInfoRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aStoreInfo.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The paths are compared null-safely: two null paths count as equal, and a single null
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from the same file but at different versions, for example a frozen snapshot and
        // a live object read at another version, are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStoreInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last check: within the same table, the object key identifies the row.
        if (proxyState.getRow$realm().getObjectKey() != aStoreInfo.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
