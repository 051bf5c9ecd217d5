/*
 * Maps the InExTrans model onto a Realm table of 24 columns. Managed objects get accessors that
 * read and write the current row, and the library gets static routines to create, copy, insert,
 * import and detach such objects. Column keys are resolved once per schema into
 * InExTransColumnInfo and handed to each proxy through the thread-local BaseRealm.objectContext,
 * which callers fill just before constructing a proxy and clear right after. Rows are keyed by the
 * nullable string id: JSON import and copyOrUpdate reuse or create a row for it, insert rejects an
 * id that already exists, and insertOrUpdate overwrites that row. equals and hashCode identify a
 * proxy by Realm path, table and object key, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galnorex.pos.model.db.InExTrans;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass that stands in for a managed InExTrans. Each realmGet$ and realmSet$ accessor goes to
 * the row held in proxyState instead of Java fields, so values are read from the database on every
 * call and writes land in the row at once. A proxy is usable only after realm$injectObjectContext
 * has filled proxyState and columnInfo. The static methods further down are called by the library
 * with the Realm, column info and caches it already holds.
 */
public class com_galnorex_pos_model_db_InExTransRealmProxy extends InExTrans
    implements RealmObjectProxy, com_galnorex_pos_model_db_InExTransRealmProxyInterface {

    /**
     * Holds the column key of each of the 24 InExTrans properties for one schema. Accessors pass
     * these keys to Row and Table calls by field, so a key copied into the wrong field would make
     * a getter or setter silently work on another property's column.
     */
    static final class InExTransColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. Besides realmGet$id, every lookup that matches an object
         * by id (findFirstString, findFirstNull and their native forms) searches this column.
         */
        long idColKey;
        long dbIdColKey;
        long storeIdColKey;
        long stationColKey;
        long cashierIdColKey;
        long cashierNameColKey;
        long transNoColKey;
        long transSourceColKey;
        long transDateColKey;
        long transTimeColKey;
        long transTypeIdColKey;
        long transTypeTypeColKey;
        long transTypeNameColKey;
        long currencyIdColKey;
        long currencySymbolColKey;
        long amountColKey;
        long notesColKey;
        long extraColKey;
        long hasShiftBalanceColKey;
        long deletedColKey;
        long postedColKey;
        long postedAtColKey;
        long createdAtColKey;
        long updatedAtColKey;

        /**
         * Resolves each key by property name from the schema's InExTrans entry. The count 24
         * passed to super matches the 24 addColumnDetails calls below and the 24 properties
         * declared in createExpectedObjectSchemaInfo, so adding a property means changing all
         * three places together.
         */
        InExTransColumnInfo(OsSchemaInfo schemaInfo) {
            super(24);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InExTrans");
            // Each call passes the Java field name and the stored column name, identical for every
            // property here, and returns the key that the matching accessor uses.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.dbIdColKey = addColumnDetails("dbId", "dbId", objectSchemaInfo);
            this.storeIdColKey = addColumnDetails("storeId", "storeId", objectSchemaInfo);
            this.stationColKey = addColumnDetails("station", "station", objectSchemaInfo);
            this.cashierIdColKey = addColumnDetails("cashierId", "cashierId", objectSchemaInfo);
            this.cashierNameColKey = addColumnDetails("cashierName", "cashierName", objectSchemaInfo);
            this.transNoColKey = addColumnDetails("transNo", "transNo", objectSchemaInfo);
            this.transSourceColKey = addColumnDetails("transSource", "transSource", objectSchemaInfo);
            this.transDateColKey = addColumnDetails("transDate", "transDate", objectSchemaInfo);
            this.transTimeColKey = addColumnDetails("transTime", "transTime", objectSchemaInfo);
            this.transTypeIdColKey = addColumnDetails("transTypeId", "transTypeId", objectSchemaInfo);
            this.transTypeTypeColKey = addColumnDetails("transTypeType", "transTypeType", objectSchemaInfo);
            this.transTypeNameColKey = addColumnDetails("transTypeName", "transTypeName", objectSchemaInfo);
            this.currencyIdColKey = addColumnDetails("currencyId", "currencyId", objectSchemaInfo);
            this.currencySymbolColKey = addColumnDetails("currencySymbol", "currencySymbol", objectSchemaInfo);
            this.amountColKey = addColumnDetails("amount", "amount", objectSchemaInfo);
            this.notesColKey = addColumnDetails("notes", "notes", objectSchemaInfo);
            this.extraColKey = addColumnDetails("extra", "extra", objectSchemaInfo);
            this.hasShiftBalanceColKey = addColumnDetails("hasShiftBalance", "hasShiftBalance", objectSchemaInfo);
            this.deletedColKey = addColumnDetails("deleted", "deleted", objectSchemaInfo);
            this.postedColKey = addColumnDetails("posted", "posted", objectSchemaInfo);
            this.postedAtColKey = addColumnDetails("postedAt", "postedAt", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base constructor takes the shared
         * state for the chosen mutability, then copy(src, this) moves over the 24 key fields that
         * only this subclass declares.
         */
        InExTransColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a duplicate with the requested mutability. The keys are plain longs, so later
         * changes to this instance's fields do not reach the duplicate and the reverse holds too.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InExTransColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in dst with the one in src. Both casts throw ClassCastException
         * when either side belongs to another model, so only two InExTrans infos can be paired
         * here.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final InExTransColumnInfo src = (InExTransColumnInfo) rawSrc;
            final InExTransColumnInfo dst = (InExTransColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.dbIdColKey = src.dbIdColKey;
            dst.storeIdColKey = src.storeIdColKey;
            dst.stationColKey = src.stationColKey;
            dst.cashierIdColKey = src.cashierIdColKey;
            dst.cashierNameColKey = src.cashierNameColKey;
            dst.transNoColKey = src.transNoColKey;
            dst.transSourceColKey = src.transSourceColKey;
            dst.transDateColKey = src.transDateColKey;
            dst.transTimeColKey = src.transTimeColKey;
            dst.transTypeIdColKey = src.transTypeIdColKey;
            dst.transTypeTypeColKey = src.transTypeTypeColKey;
            dst.transTypeNameColKey = src.transTypeNameColKey;
            dst.currencyIdColKey = src.currencyIdColKey;
            dst.currencySymbolColKey = src.currencySymbolColKey;
            dst.amountColKey = src.amountColKey;
            dst.notesColKey = src.notesColKey;
            dst.extraColKey = src.extraColKey;
            dst.hasShiftBalanceColKey = src.hasShiftBalanceColKey;
            dst.deletedColKey = src.deletedColKey;
            dst.postedColKey = src.postedColKey;
            dst.postedAtColKey = src.postedAtColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.updatedAtColKey = src.updatedAtColKey;
        }
    }

    /**
     * Passed as the first argument of the schema builder in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and returned as the same instance by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the schema this proxy was created under, taken from the object context in
     * realm$injectObjectContext. Every accessor dereferences it, so calling one before injection
     * throws NullPointerException.
     */
    private InExTransColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm instance, its row, the default-value mode and the excluded
     * fields. It stays null until realm$injectObjectContext runs, and accessors, equals and
     * hashCode all depend on it.
     */
    private ProxyState<InExTrans> proxyState;

    /**
     * Package-private constructor. In this class it is called only right after
     * BaseRealm.objectContext has been filled for the target row. The body needs proxyState
     * already assigned, and realm$injectObjectContext is the only method here that assigns it.
     */
    com_galnorex_pos_model_db_InExTransRealmProxy() {
        // Once construction is marked finished, every setter leaves its default-value branch and
        // writes straight to the row after the validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local context into this proxy once. The early return makes repeat calls
     * harmless, so proxyState and columnInfo are never replaced after the first call, even if the
     * context has changed since.
     */
    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means injection has already happened for this instance.
        if (proxyState != null) {
            return;
        }

        // objectContext is thread-local, so this reads whatever the current thread's caller stored
        // just before construction; newProxyInstance and copyOrUpdate set it and clear it around
        // the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with InExTrans column info; info for any other
        // model throws ClassCastException here.
        this.columnInfo = (InExTransColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InExTrans>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Records whether values written while the proxy is still under construction are stored as
        // defaults or dropped; each setter consults this flag in its construction branch.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the current row. id is declared as a nullable string, so a row
     * created with a null key returns null. checkIfValid runs first, as in every accessor here, so
     * a closed Realm or an access from the wrong thread fails before the row is read.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created. While the proxy is under construction the
     * value is ignored whatever the default-value mode, because the row already carries its key;
     * after construction any call throws RealmException, even one passing the current value.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key
        proxyState.getRealm$realm().checkIfValid();
        // The validity check above runs first, so on a closed Realm the caller sees that failure
        // rather than this one.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * dbId is a required integer, so the cell always holds a number and the getter needs no null
     * check; the cast to long does nothing at runtime.
     */
    @SuppressWarnings("cast")
    public long realmGet$dbId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.dbIdColKey);
    }

    /**
     * Two modes. Under construction the value is written through the Table with the last argument
     * true, marking it a default, but only if the context accepts defaults; otherwise it is
     * dropped. After construction the value goes straight to the row. Example: with
     * acceptDefaultValue false, a dbId of 7 assigned during construction is discarded and the cell
     * keeps its prior value.
     */
    public void realmSet$dbId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The row's Table and object key address the cell directly, rather than going through
            // the Row setter used after construction.
            row.getTable().setLong(columnInfo.dbIdColKey, row.getObjectKey(), value, true);
            return;
        }

        // The validity check guards only the normal write; the construction branch above returns
        // before it.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dbIdColKey, value);
    }

    /**
     * storeId is a required integer that is also indexed, so lookups filtering on it can use the
     * index; the getter itself reads it like any other long.
     */
    @SuppressWarnings("cast")
    public long realmGet$storeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.storeIdColKey);
    }

    /**
     * Same two-mode write as realmSet$dbId. Because the column is indexed, each change here also
     * updates its index inside the same write, with no extra step in this code.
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

    /**
     * station is a nullable string. getString hands back null for a null cell, so unlike the Date
     * getters this one needs no isNull check first.
     */
    @SuppressWarnings("cast")
    public String realmGet$station() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stationColKey);
    }

    /**
     * Same construction and default rules as realmSet$dbId, plus a null branch in each mode: a
     * null reference goes through setNull so the cell is marked null, while any other value is
     * stored with setString.
     */
    public void realmSet$station(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The null test must come before setString so a null reference never reaches the
            // string writer.
            if (value == null) {
                row.getTable().setNull(columnInfo.stationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stationColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stationColKey, value);
    }

    /**
     * cashierId is required and indexed, so it always holds a number and searches by cashier can
     * use the index.
     */
    @SuppressWarnings("cast")
    public long realmGet$cashierId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.cashierIdColKey);
    }

    /**
     * A long cannot be null and the column is required, so this setter has only the default-value
     * check and the two write paths, with no null branch.
     */
    public void realmSet$cashierId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.cashierIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.cashierIdColKey, value);
    }

    /**
     * cashierName is a nullable, unindexed string kept beside cashierId; nothing here ties the two
     * columns together, each is read and written on its own.
     */
    @SuppressWarnings("cast")
    public String realmGet$cashierName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cashierNameColKey);
    }

    /**
     * Same null handling as realmSet$station: null becomes setNull in both modes, any other value
     * is written as text.
     */
    public void realmSet$cashierName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cashierNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cashierNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cashierNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cashierNameColKey, value);
    }

    /**
     * transNo is indexed but nullable. Only id is declared primary key, so several rows may hold
     * the same transNo and nothing here rejects that.
     */
    @SuppressWarnings("cast")
    public String realmGet$transNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transNoColKey);
    }

    /**
     * Same two-mode, null-aware write as realmSet$station; the index on transNo is kept current by
     * the table and row writers themselves.
     */
    public void realmSet$transNo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transNoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.transNoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transNoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.transNoColKey, value);
    }

    /**
     * transSource is a nullable, unindexed string read straight from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$transSource() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transSourceColKey);
    }

    /**
     * Same null-aware write as realmSet$station; example: realmSet$transSource(null) on a finished
     * proxy runs checkIfValid and then setNull on this column.
     */
    public void realmSet$transSource(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transSourceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.transSourceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transSourceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.transSourceColKey, value);
    }

    /**
     * Date getters check isNull before getDate, so an unset cell comes back as a null Date rather
     * than being read as a timestamp. transDate is nullable and indexed.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$transDate() {
        proxyState.getRealm$realm().checkIfValid();
        // The isNull test is on the row, not on a Java value, so it reflects the stored cell
        // exactly.
        if (proxyState.getRow$realm().isNull(columnInfo.transDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.transDateColKey);
    }

    /**
     * Dates use setDate for a value and setNull for null, in both the construction and normal
     * branches. Example: new Date(0) is stored as a real value at the epoch, not as null, because
     * only a null reference takes the setNull branch.
     */
    public void realmSet$transDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // In the construction branch the null test decides between Table.setNull and
            // Table.setDate, both marked as defaults with true.
            if (value == null) {
                row.getTable().setNull(columnInfo.transDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.transDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.transDateColKey, value);
    }

    /**
     * transTime is a separate nullable date column. Nothing here links it to transDate; each is
     * read and written independently.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$transTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.transTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.transTimeColKey);
    }

    /**
     * Same null-aware date write as realmSet$transDate, on the unindexed transTime column.
     */
    public void realmSet$transTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.transTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.transTimeColKey, value);
    }

    /**
     * transTypeId is a required integer, never null, read directly as a long.
     */
    @SuppressWarnings("cast")
    public long realmGet$transTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.transTypeIdColKey);
    }

    /**
     * Same two-mode write as realmSet$dbId; no null branch because the field is a primitive and
     * the column is required.
     */
    public void realmSet$transTypeId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.transTypeIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.transTypeIdColKey, value);
    }

    /**
     * transTypeType is a nullable string stored next to transTypeId and transTypeName; the three
     * are written independently.
     */
    @SuppressWarnings("cast")
    public String realmGet$transTypeType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transTypeTypeColKey);
    }

    /**
     * Same null-aware string write as realmSet$station.
     */
    public void realmSet$transTypeType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transTypeTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.transTypeTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transTypeTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.transTypeTypeColKey, value);
    }

    /**
     * transTypeName is a nullable, unindexed string read straight from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$transTypeName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transTypeNameColKey);
    }

    /**
     * Same null-aware string write as realmSet$station; a null value marks the cell null rather
     * than storing text.
     */
    public void realmSet$transTypeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transTypeNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.transTypeNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transTypeNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.transTypeNameColKey, value);
    }

    /**
     * Unlike dbId, storeId, cashierId and transTypeId, which are integers, currencyId is stored as
     * a nullable string.
     */
    @SuppressWarnings("cast")
    public String realmGet$currencyId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyIdColKey);
    }

    /**
     * Same null-aware string write as realmSet$station; any string value is stored as given, with
     * no conversion to a number.
     */
    public void realmSet$currencyId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currencyIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.currencyIdColKey, row.getObjectKey(), value, true);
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
     * currencySymbol is a nullable string kept beside currencyId; the two are read and written
     * separately.
     */
    @SuppressWarnings("cast")
    public String realmGet$currencySymbol() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencySymbolColKey);
    }

    /**
     * Same null-aware string write as realmSet$station.
     */
    public void realmSet$currencySymbol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currencySymbolColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.currencySymbolColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencySymbolColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.currencySymbolColKey, value);
    }

    /**
     * amount is a required double, so no null check is needed and the stored binary value is
     * returned as is.
     */
    @SuppressWarnings("cast")
    public double realmGet$amount() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.amountColKey);
    }

    /**
     * Same two-mode write as realmSet$dbId, using setDouble. Example: realmSet$amount(12.5) on a
     * finished proxy runs checkIfValid and then setDouble on the amount column.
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

    /**
     * notes is a nullable free-text string with no index.
     */
    @SuppressWarnings("cast")
    public String realmGet$notes() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notesColKey);
    }

    /**
     * Same null-aware string write as realmSet$station.
     */
    public void realmSet$notes(String value) {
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

    /**
     * extra is a nullable string with no index, read straight from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$extra() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.extraColKey);
    }

    /**
     * Same null-aware string write as realmSet$station; the text is stored unchanged.
     */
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
     * hasShiftBalance is a required boolean, so it always reads as true or false.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$hasShiftBalance() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasShiftBalanceColKey);
    }

    /**
     * Same two-mode write as realmSet$dbId, using setBoolean; with no null possible there is no
     * null branch.
     */
    public void realmSet$hasShiftBalance(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasShiftBalanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasShiftBalanceColKey, value);
    }

    /**
     * deleted is a required boolean column; this getter only reads it, and nothing in this class
     * filters rows by it.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$deleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.deletedColKey);
    }

    /**
     * Setting deleted only writes the boolean; the row itself stays in the table.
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
     * posted is a required boolean; nothing here keeps it in step with postedAt, which is a
     * separate nullable date.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$posted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.postedColKey);
    }

    /**
     * Same two-mode boolean write as realmSet$hasShiftBalance.
     */
    public void realmSet$posted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.postedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.postedColKey, value);
    }

    /**
     * postedAt is a nullable date; the isNull check maps an unset cell to null.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$postedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.postedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.postedAtColKey);
    }

    /**
     * Same null-aware date write as realmSet$transDate.
     */
    public void realmSet$postedAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.postedAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postedAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.postedAtColKey, value);
    }

    /**
     * createdAt is a nullable date; this class never fills it on its own, so it holds whatever
     * callers wrote.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdAtColKey);
    }

    /**
     * Same null-aware date write as realmSet$transDate.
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
     * updatedAt is a nullable date; like createdAt, it is changed only by explicit writes, never
     * by the other setters here.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.updatedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updatedAtColKey);
    }

    /**
     * Same null-aware date write as realmSet$transDate.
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
     * Declares the table shape this class expects: 24 persisted properties in the same order as
     * InExTransColumnInfo. id is the primary key and not required, so it may be null; storeId,
     * cashierId, transNo and transDate are indexed; the eight primitive columns, four integers,
     * one double and three booleans, are required, and all other columns are nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The third argument false makes InExTrans a top-level class rather than an embedded one;
        // 24 and 0 size the builder for 24 persisted and no computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "InExTrans", false, 24, 0);
        // PRIMARY_KEY without REQUIRED makes null a legal key value, which is why every lookup
        // below has a findFirstNull branch.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "dbId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // The first indexed column; the others marked INDEXED are cashierId, transNo and
        // transDate.
        builder.addPersistedProperty("", "storeId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "station", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "cashierId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "cashierName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "transNo", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "transSource", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "transDate", RealmFieldType.DATE, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "transTime", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "transTypeId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "transTypeType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "transTypeName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "currencyId", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "currencySymbol", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The only floating-point column; required, so it always holds a number.
        builder.addPersistedProperty("", "amount", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "notes", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "extra", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "hasShiftBalance", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "deleted", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "posted", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "postedAt", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "createdAt", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "updatedAt", RealmFieldType.DATE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The built info is what getExpectedObjectSchemaInfo hands out for every caller.
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialization rather than rebuilding it on each
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new key set against the given schema on each call; nothing here caches it, so the
     * caller decides how long it is kept.
     */
    public static InExTransColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InExTransColumnInfo(schemaInfo);
    }

    /**
     * Returns the constant from ClassNameHelper, the same name used to look up the schema entry in
     * InExTransColumnInfo.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Imports one JSON object. With update true, the row whose id matches is reused; otherwise, or
     * when none matches, a new row is created with the JSON id as its key. Each property present
     * in the JSON is then written through the proxy setters. An absent key leaves that field as it
     * was, and a JSON null on any of the eight required fields throws IllegalArgumentException
     * after the fields before it have been written.
     */
    public static InExTrans createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // No property is excluded when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_galnorex_pos_model_db_InExTransRealmProxy obj = null;
        // The lookup happens only when update is requested; without it an existing id reaches
        // createObjectInternal directly.
        if (update) {
            Table table = realm.getTable(InExTrans.class);
            InExTransColumnInfo columnInfo = (InExTransColumnInfo) realm.getSchema().getColumnInfo(InExTrans.class);
            long pkColumnKey = columnInfo.idColKey;
            long objKey = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so JSON
            // with no id at all is matched against a row whose id is null.
            if (!json.isNull("id")) {
                objKey = table.findFirstString(pkColumnKey, json.getString("id"));
            } else {
                objKey = table.findFirstNull(pkColumnKey);
            }
            // A match is wrapped in a proxy by filling the thread-local context only for the
            // constructor; the finally block clears it even if construction throws, so a later
            // construction on this thread cannot pick up this row.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false here means values assigned while the proxy is being
                    // built are dropped rather than written over the existing row.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(InExTrans.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galnorex_pos_model_db_InExTransRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Example: update true with id A7 not in
        // the table falls through and creates a row keyed A7; JSON without an id key throws below
        // instead.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // acceptDefaultValue true lets values assigned while the new proxy is
                    // constructed be stored as column defaults.
                    obj = (io.realm.com_galnorex_pos_model_db_InExTransRealmProxy) realm.createObjectInternal(InExTrans.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galnorex_pos_model_db_InExTransRealmProxy) realm.createObjectInternal(InExTrans.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Without the id key there is nothing to create the row with, so import stops
                // before any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The cast is to the shared accessor interface, so the setters below are the proxy's
        // row-writing versions.
        final com_galnorex_pos_model_db_InExTransRealmProxyInterface objProxy = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) obj;
        // From here each field is written one at a time through setters that now take the
        // finished-construction branch and write straight to the row.
        if (json.has("dbId")) {
            if (json.isNull("dbId")) {
                // A JSON null for a required integer is rejected rather than turned into 0.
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
        // For nullable strings a JSON null clears the cell through the setter's null branch.
        if (json.has("station")) {
            if (json.isNull("station")) {
                objProxy.realmSet$station(null);
            } else {
                objProxy.realmSet$station((String) json.getString("station"));
            }
        }
        if (json.has("cashierId")) {
            if (json.isNull("cashierId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cashierId' to null.");
            } else {
                objProxy.realmSet$cashierId((long) json.getLong("cashierId"));
            }
        }
        if (json.has("cashierName")) {
            if (json.isNull("cashierName")) {
                objProxy.realmSet$cashierName(null);
            } else {
                objProxy.realmSet$cashierName((String) json.getString("cashierName"));
            }
        }
        if (json.has("transNo")) {
            if (json.isNull("transNo")) {
                objProxy.realmSet$transNo(null);
            } else {
                objProxy.realmSet$transNo((String) json.getString("transNo"));
            }
        }
        if (json.has("transSource")) {
            if (json.isNull("transSource")) {
                objProxy.realmSet$transSource(null);
            } else {
                objProxy.realmSet$transSource((String) json.getString("transSource"));
            }
        }
        if (json.has("transDate")) {
            if (json.isNull("transDate")) {
                objProxy.realmSet$transDate(null);
            } else {
                // Dates accept a string, parsed by JsonUtils.stringToDate, or a number taken as
                // milliseconds since the epoch. Example: 1000 becomes new Date(1000), one second
                // after the epoch.
                Object timestamp = json.get("transDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$transDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // Any non-string value is read again with getLong, so a value that is neither
                    // a string nor a number makes getLong throw JSONException.
                    objProxy.realmSet$transDate(new Date(json.getLong("transDate")));
                }
            }
        }
        if (json.has("transTime")) {
            if (json.isNull("transTime")) {
                objProxy.realmSet$transTime(null);
            } else {
                Object timestamp = json.get("transTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$transTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$transTime(new Date(json.getLong("transTime")));
                }
            }
        }
        if (json.has("transTypeId")) {
            if (json.isNull("transTypeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'transTypeId' to null.");
            } else {
                objProxy.realmSet$transTypeId((long) json.getLong("transTypeId"));
            }
        }
        if (json.has("transTypeType")) {
            if (json.isNull("transTypeType")) {
                objProxy.realmSet$transTypeType(null);
            } else {
                objProxy.realmSet$transTypeType((String) json.getString("transTypeType"));
            }
        }
        if (json.has("transTypeName")) {
            if (json.isNull("transTypeName")) {
                objProxy.realmSet$transTypeName(null);
            } else {
                objProxy.realmSet$transTypeName((String) json.getString("transTypeName"));
            }
        }
        if (json.has("currencyId")) {
            if (json.isNull("currencyId")) {
                objProxy.realmSet$currencyId(null);
            } else {
                objProxy.realmSet$currencyId((String) json.getString("currencyId"));
            }
        }
        if (json.has("currencySymbol")) {
            if (json.isNull("currencySymbol")) {
                objProxy.realmSet$currencySymbol(null);
            } else {
                objProxy.realmSet$currencySymbol((String) json.getString("currencySymbol"));
            }
        }
        // amount is read with getDouble, so a JSON integer such as 5 is stored as 5.0.
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
            } else {
                objProxy.realmSet$amount((double) json.getDouble("amount"));
            }
        }
        if (json.has("notes")) {
            if (json.isNull("notes")) {
                objProxy.realmSet$notes(null);
            } else {
                objProxy.realmSet$notes((String) json.getString("notes"));
            }
        }
        if (json.has("extra")) {
            if (json.isNull("extra")) {
                objProxy.realmSet$extra(null);
            } else {
                objProxy.realmSet$extra((String) json.getString("extra"));
            }
        }
        if (json.has("hasShiftBalance")) {
            if (json.isNull("hasShiftBalance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hasShiftBalance' to null.");
            } else {
                // getBoolean is used for the three required booleans, and org.json also accepts
                // the strings "true" and "false" for it.
                objProxy.realmSet$hasShiftBalance((boolean) json.getBoolean("hasShiftBalance"));
            }
        }
        if (json.has("deleted")) {
            if (json.isNull("deleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
            } else {
                objProxy.realmSet$deleted((boolean) json.getBoolean("deleted"));
            }
        }
        if (json.has("posted")) {
            if (json.isNull("posted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'posted' to null.");
            } else {
                objProxy.realmSet$posted((boolean) json.getBoolean("posted"));
            }
        }
        if (json.has("postedAt")) {
            if (json.isNull("postedAt")) {
                objProxy.realmSet$postedAt(null);
            } else {
                Object timestamp = json.get("postedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$postedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$postedAt(new Date(json.getLong("postedAt")));
                }
            }
        }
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
        // Returns the managed proxy, whether found or created.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a plain InExTrans, then saves it with
     * copyToRealmOrUpdate, so an existing row with the same id is overwritten even though no
     * update flag is taken. Fields are applied in stream order, unknown names are skipped, and a
     * null on a required field is consumed before the IllegalArgumentException is thrown.
     */
    @SuppressWarnings("cast")
    public static InExTrans createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is unmanaged, so its setters are InExTrans's own and no database write
        // happens until copyToRealmOrUpdate.
        final InExTrans obj = new InExTrans();
        final com_galnorex_pos_model_db_InExTransRealmProxyInterface objProxy = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) obj;
        // Set whenever an id key is seen, even with a null value; the test after endObject rejects
        // objects that never had one.
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Because obj is a plain InExTrans, this calls its own setter, not this
                    // proxy's realmSet$id, so setting the key here does not throw.
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // A JSON null id is kept as a null key, which the nullable primary key column
                    // accepts.
                    objProxy.realmSet$id(null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("dbId")) {
                // peek inspects the token without consuming it; skipValue then consumes the null
                // so the reader is past it when the exception is thrown.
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
            } else if (name.equals("station")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$station((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$station(null);
                }
            } else if (name.equals("cashierId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cashierId' to null.");
                } else {
                    objProxy.realmSet$cashierId((long) reader.nextLong());
                }
            } else if (name.equals("cashierName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cashierName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cashierName(null);
                }
            } else if (name.equals("transNo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$transNo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$transNo(null);
                }
            } else if (name.equals("transSource")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$transSource((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$transSource(null);
                }
            } else if (name.equals("transDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$transDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // The read above has already consumed the number, so skipping the set does not
                    // leave the reader behind.
                    if (timestamp > -1) {
                        objProxy.realmSet$transDate(new Date(timestamp));
                    }
                } else {
                    // Any token other than null or a number is read as a string and parsed by
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$transDate((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("transTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$transTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$transTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$transTime((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("transTypeId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'transTypeId' to null.");
                } else {
                    objProxy.realmSet$transTypeId((long) reader.nextLong());
                }
            } else if (name.equals("transTypeType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$transTypeType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$transTypeType(null);
                }
            } else if (name.equals("transTypeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$transTypeName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$transTypeName(null);
                }
            } else if (name.equals("currencyId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencyId(null);
                }
            } else if (name.equals("currencySymbol")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currencySymbol((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currencySymbol(null);
                }
            } else if (name.equals("amount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'amount' to null.");
                } else {
                    // nextDouble also accepts an integer token, so 5 is stored as 5.0.
                    objProxy.realmSet$amount((double) reader.nextDouble());
                }
            } else if (name.equals("notes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notes((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notes(null);
                }
            } else if (name.equals("extra")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$extra((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$extra(null);
                }
            } else if (name.equals("hasShiftBalance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hasShiftBalance' to null.");
                } else {
                    objProxy.realmSet$hasShiftBalance((boolean) reader.nextBoolean());
                }
            } else if (name.equals("deleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deleted' to null.");
                } else {
                    objProxy.realmSet$deleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("posted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'posted' to null.");
                } else {
                    objProxy.realmSet$posted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("postedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$postedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$postedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$postedAt((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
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
                    objProxy.realmSet$createdAt((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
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
                    objProxy.realmSet$updatedAt((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // An unknown name is skipped together with its whole value, including nested
                // objects or arrays, so extra keys do not fail the import.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader after this object for the
        // caller.
        reader.endObject();
        // The key check runs only after the whole object is read, so an object without id is
        // rejected once the reader is already past it.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy, not the plain object built above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The thread-local context is filled for this row with
     * InExTrans column info, no default values and no excluded fields; the constructor reads it
     * through realm$injectObjectContext; the context is then cleared so no later construction
     * reuses it.
     */
    static com_galnorex_pos_model_db_InExTransRealmProxy newProxyInstance(BaseRealm realm,
        Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(InExTrans.class), false, Collections.<String>emptyList());
        com_galnorex_pos_model_db_InExTransRealmProxy obj = new com_galnorex_pos_model_db_InExTransRealmProxy();
        // Clearing after construction is required: a context left filled would be read by the next
        // proxy constructed on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an InExTrans into realm. A live proxy from a Realm with the same path is returned
     * unchanged; one bound to another thread is rejected; frozen proxies and plain objects go on
     * to be copied. The cache maps each source to its managed copy, so a source met twice yields
     * one row. With update true the row matching the source's id is overwritten by update;
     * otherwise, or with no match, copy creates a new row.
     */
    public static InExTrans copyOrUpdate(Realm realm, InExTransColumnInfo columnInfo,
        InExTrans object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Frozen proxies skip this block, so they are always copied into the target rather than
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm rlmContext = proxy.realmGet$proxyState().getRealm$realm();
            if (rlmContext != null) {
                // The thread check comes before the path check, so a proxy from another thread
                // fails even when it belongs to the same file.
                if (rlmContext.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object is already stored there, so nothing is copied.
                if (rlmContext.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source was already copied or matched earlier in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InExTrans) cachedRealmObject;
        }

        InExTrans realmObject = null;
        // canUpdate starts as the caller's flag and turns false when no row carries the source's
        // id.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(InExTrans.class);
            long pkColumnKey = columnInfo.idColKey;
            long objKey = Table.NO_MATCH;
            String value = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$id();
            // A null id is looked up with findFirstNull, matching the nullable primary key.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            // No row has this id, so the code falls back to copy, which still receives the
            // original update flag.
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Context is filled for the matched row so the proxy constructed next binds to
                    // it; finally clears it even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galnorex_pos_model_db_InExTransRealmProxy();
                    // Cached before update runs, so the same source reached again maps to this
                    // row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Either branch ends with the source recorded in cache and a managed InExTrans returned.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates one new row from the source values. All 24 properties, id included, are staged in an
     * OsObjectBuilder keyed by column and written together by createNewObject, after which
     * newProxyInstance wraps the row. The cache check at the top returns a copy already made in
     * this operation, and the put at the end records this one.
     */
    public static InExTrans copy(Realm realm, InExTransColumnInfo columnInfo, InExTrans newObject,
        boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the cache check from copyOrUpdate because copy can also be called on its own.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InExTrans) cachedRealmObject;
        }
        com_galnorex_pos_model_db_InExTransRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) newObject;
        Table table = realm.getTable(InExTrans.class);
        // The import flags are passed on to the builder, which applies them when writing the
        // values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addInteger(columnInfo.storeIdColKey, realmObjectSource.realmGet$storeId());
        builder.addString(columnInfo.stationColKey, realmObjectSource.realmGet$station());
        builder.addInteger(columnInfo.cashierIdColKey, realmObjectSource.realmGet$cashierId());
        builder.addString(columnInfo.cashierNameColKey, realmObjectSource.realmGet$cashierName());
        builder.addString(columnInfo.transNoColKey, realmObjectSource.realmGet$transNo());
        builder.addString(columnInfo.transSourceColKey, realmObjectSource.realmGet$transSource());
        builder.addDate(columnInfo.transDateColKey, realmObjectSource.realmGet$transDate());
        builder.addDate(columnInfo.transTimeColKey, realmObjectSource.realmGet$transTime());
        builder.addInteger(columnInfo.transTypeIdColKey, realmObjectSource.realmGet$transTypeId());
        builder.addString(columnInfo.transTypeTypeColKey, realmObjectSource.realmGet$transTypeType());
        builder.addString(columnInfo.transTypeNameColKey, realmObjectSource.realmGet$transTypeName());
        builder.addString(columnInfo.currencyIdColKey, realmObjectSource.realmGet$currencyId());
        builder.addString(columnInfo.currencySymbolColKey, realmObjectSource.realmGet$currencySymbol());
        builder.addDouble(columnInfo.amountColKey, realmObjectSource.realmGet$amount());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());
        builder.addBoolean(columnInfo.hasShiftBalanceColKey, realmObjectSource.realmGet$hasShiftBalance());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addBoolean(columnInfo.postedColKey, realmObjectSource.realmGet$posted());
        builder.addDate(columnInfo.postedAtColKey, realmObjectSource.realmGet$postedAt());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());

        // createNewObject writes every staged value into one new row, and the key it returns is
        // what the proxy is bound to.
        com_galnorex_pos_model_db_InExTransRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached so further references to newObject in the same operation reuse this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native Table calls without building a proxy, and returns
     * the row's object key. A live proxy of a Realm with the same path returns its own key.
     * Otherwise a row is created for the id; if a row with that id already exists, a duplicate
     * primary key exception is raised before any field is written.
     */
    public static long insert(Realm realm, InExTrans object, Map<RealmModel, Long> cache) {
        // Frozen proxies fall through to the normal insert path, so they are written as new rows.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm rlmContext = proxy.realmGet$proxyState().getRealm$realm();
            if (rlmContext != null) {
                // Same path means the object is already stored, so its existing key is returned
                // without a write.
                if (rlmContext.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(InExTrans.class);
        long tableNativePtr = table.getNativePtr();
        InExTransColumnInfo columnInfo = (InExTransColumnInfo) realm.getSchema().getColumnInfo(InExTrans.class);
        long pkColumnKey = columnInfo.idColKey;
        // rowIndex receives NO_MATCH or the object key returned by the find and create calls; that
        // key is what the setters address and what is returned.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // NO_MATCH means no row holds this id, so a row is created with the key already filled in.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // The id is already taken, so Realm's duplicate-key exception is raised and the fields
            // below are never reached.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, mapping the source object to its new key for the
        // caller.
        cache.put(object, rowIndex);
        // The final false on each native setter writes an ordinary value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$dbId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$storeId(), false);
        String realmGet$station = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$station();
        // Null strings and dates are skipped: the row was just created, so its nullable cells keep
        // their initial value.
        if (realmGet$station != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationColKey, rowIndex, realmGet$station, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cashierIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierId(), false);
        String realmGet$cashierName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierName();
        if (realmGet$cashierName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashierNameColKey, rowIndex, realmGet$cashierName, false);
        }
        String realmGet$transNo = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transNo();
        if (realmGet$transNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transNoColKey, rowIndex, realmGet$transNo, false);
        }
        String realmGet$transSource = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transSource();
        if (realmGet$transSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transSourceColKey, rowIndex, realmGet$transSource, false);
        }
        java.util.Date realmGet$transDate = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transDate();
        if (realmGet$transDate != null) {
            // Dates are stored as their getTime() milliseconds through nativeSetTimestamp.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.transDateColKey, rowIndex, realmGet$transDate.getTime(), false);
        }
        java.util.Date realmGet$transTime = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTime();
        if (realmGet$transTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.transTimeColKey, rowIndex, realmGet$transTime.getTime(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.transTypeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeId(), false);
        String realmGet$transTypeType = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeType();
        if (realmGet$transTypeType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transTypeTypeColKey, rowIndex, realmGet$transTypeType, false);
        }
        String realmGet$transTypeName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeName();
        if (realmGet$transTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transTypeNameColKey, rowIndex, realmGet$transTypeName, false);
        }
        String realmGet$currencyId = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencyId();
        if (realmGet$currencyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
        }
        String realmGet$currencySymbol = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencySymbol();
        if (realmGet$currencySymbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolColKey, rowIndex, realmGet$currencySymbol, false);
        }
        // amount and the other primitives are written unconditionally, since they cannot be null.
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$amount(), false);
        String realmGet$notes = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        }
        String realmGet$extra = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShiftBalanceColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$hasShiftBalance(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$deleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.postedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$posted(), false);
        java.util.Date realmGet$postedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$postedAt();
        if (realmGet$postedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.postedAtColKey, rowIndex, realmGet$postedAt.getTime(), false);
        }
        java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        }
        java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        }
        // Returns the key of the new row, the same value placed in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insert that resolves the table, native pointer and column keys once for the
     * whole batch. Objects already in cache are skipped, and live proxies from the same Realm path
     * are cached with their own key without being rewritten. Every other object follows the single
     * insert steps, including the duplicate check, so a repeated id stops the batch with an
     * exception after the earlier objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InExTrans.class);
        long tableNativePtr = table.getNativePtr();
        InExTransColumnInfo columnInfo = (InExTransColumnInfo) realm.getSchema().getColumnInfo(InExTrans.class);
        long pkColumnKey = columnInfo.idColKey;
        InExTrans object = null;
        while (objects.hasNext()) {
            object = (InExTrans) objects.next();
            // Skips objects handled earlier in this batch or by the caller, which also keeps the
            // same source object from tripping the duplicate-id check a second time.
            if(!cache.containsKey(object)) {
                // Frozen proxies fall through and are inserted as new rows, as in the
                // single-object insert.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null &&
                            proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        // A proxy already stored here only needs its key cached; continue moves on
                        // to the next object.
                        continue;
                    }
                }
                // Reset for each object so a key from the previous iteration is never reused.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // A second object with an id already stored ends the batch here; objects
                    // written earlier remain.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$dbId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$storeId(), false);
                String realmGet$station = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$station();
                if (realmGet$station != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stationColKey, rowIndex, realmGet$station, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.cashierIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierId(), false);
                String realmGet$cashierName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierName();
                if (realmGet$cashierName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cashierNameColKey, rowIndex, realmGet$cashierName, false);
                }
                String realmGet$transNo = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transNo();
                if (realmGet$transNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transNoColKey, rowIndex, realmGet$transNo, false);
                }
                String realmGet$transSource = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transSource();
                if (realmGet$transSource != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transSourceColKey, rowIndex, realmGet$transSource, false);
                }
                java.util.Date realmGet$transDate = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transDate();
                if (realmGet$transDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.transDateColKey, rowIndex, realmGet$transDate.getTime(), false);
                }
                java.util.Date realmGet$transTime = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTime();
                if (realmGet$transTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.transTimeColKey, rowIndex, realmGet$transTime.getTime(), false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.transTypeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeId(), false);
                String realmGet$transTypeType = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeType();
                if (realmGet$transTypeType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transTypeTypeColKey, rowIndex, realmGet$transTypeType, false);
                }
                String realmGet$transTypeName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeName();
                if (realmGet$transTypeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transTypeNameColKey, rowIndex, realmGet$transTypeName, false);
                }
                String realmGet$currencyId = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencyId();
                if (realmGet$currencyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
                }
                String realmGet$currencySymbol = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencySymbol();
                if (realmGet$currencySymbol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolColKey, rowIndex, realmGet$currencySymbol, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$amount(), false);
                String realmGet$notes = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                }
                String realmGet$extra = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$extra();
                if (realmGet$extra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShiftBalanceColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$hasShiftBalance(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$deleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.postedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$posted(), false);
                java.util.Date realmGet$postedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$postedAt();
                if (realmGet$postedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.postedAtColKey, rowIndex, realmGet$postedAt.getTime(), false);
                }
                java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$createdAt();
                if (realmGet$createdAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
                }
                java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$updatedAt();
                if (realmGet$updatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has the same id is reused instead of rejected, and every
     * field is overwritten. That is why each nullable property writes an explicit null when the
     * source value is null; skipping it would leave the old value. Example: a stored row with
     * notes x and a source whose notes is null ends with notes null.
     */
    public static long insertOrUpdate(Realm realm, InExTrans object,
        Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm rlmContext = proxy.realmGet$proxyState().getRealm$realm();
            if (rlmContext != null) {
                if (rlmContext.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(InExTrans.class);
        long tableNativePtr = table.getNativePtr();
        InExTransColumnInfo columnInfo = (InExTransColumnInfo) realm.getSchema().getColumnInfo(InExTrans.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
        }
        // Only a missing row is created; a found row is kept and its cells overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached whether the row was created or reused, so the caller sees one key per source.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$dbId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$storeId(), false);
        String realmGet$station = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$station();
        if (realmGet$station != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stationColKey, rowIndex, realmGet$station, false);
        } else {
            // Clears a value the reused row may still hold; on a new row it just writes null
            // again.
            Table.nativeSetNull(tableNativePtr, columnInfo.stationColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.cashierIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierId(), false);
        String realmGet$cashierName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierName();
        if (realmGet$cashierName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cashierNameColKey, rowIndex, realmGet$cashierName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cashierNameColKey, rowIndex, false);
        }
        String realmGet$transNo = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transNo();
        if (realmGet$transNo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transNoColKey, rowIndex, realmGet$transNo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transNoColKey, rowIndex, false);
        }
        String realmGet$transSource = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transSource();
        if (realmGet$transSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transSourceColKey, rowIndex, realmGet$transSource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transSourceColKey, rowIndex, false);
        }
        java.util.Date realmGet$transDate = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transDate();
        if (realmGet$transDate != null) {
            // On a reused row this replaces the stored timestamp; the else branch below clears it
            // when the source date is null.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.transDateColKey, rowIndex, realmGet$transDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transDateColKey, rowIndex, false);
        }
        java.util.Date realmGet$transTime = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTime();
        if (realmGet$transTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.transTimeColKey, rowIndex, realmGet$transTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transTimeColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.transTypeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeId(), false);
        String realmGet$transTypeType = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeType();
        if (realmGet$transTypeType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transTypeTypeColKey, rowIndex, realmGet$transTypeType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transTypeTypeColKey, rowIndex, false);
        }
        String realmGet$transTypeName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeName();
        if (realmGet$transTypeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transTypeNameColKey, rowIndex, realmGet$transTypeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transTypeNameColKey, rowIndex, false);
        }
        String realmGet$currencyId = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencyId();
        if (realmGet$currencyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, false);
        }
        String realmGet$currencySymbol = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencySymbol();
        if (realmGet$currencySymbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolColKey, rowIndex, realmGet$currencySymbol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencySymbolColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$amount(), false);
        String realmGet$notes = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$notes();
        if (realmGet$notes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
        }
        String realmGet$extra = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$extra();
        if (realmGet$extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShiftBalanceColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$hasShiftBalance(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$deleted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.postedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$posted(), false);
        java.util.Date realmGet$postedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$postedAt();
        if (realmGet$postedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.postedAtColKey, rowIndex, realmGet$postedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postedAtColKey, rowIndex, false);
        }
        java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Table, pointer and column keys are resolved once; cached
     * objects are skipped; live proxies from the same path are cached with their own key. Each
     * remaining object reuses or creates the row for its id and has every field, nulls included,
     * written over it, so no exception is raised for an id that already exists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(InExTrans.class);
        long tableNativePtr = table.getNativePtr();
        InExTransColumnInfo columnInfo = (InExTransColumnInfo) realm.getSchema().getColumnInfo(InExTrans.class);
        long pkColumnKey = columnInfo.idColKey;
        InExTrans object = null;
        while (objects.hasNext()) {
            object = (InExTrans) objects.next();
            // An object already in cache is skipped, so the same source listed twice is written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null &&
                            proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String) primaryKeyValue);
                }
                // A found row is overwritten in place rather than rejected, unlike in the bulk
                // insert.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.dbIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$dbId(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$storeId(), false);
                String realmGet$station = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$station();
                if (realmGet$station != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stationColKey, rowIndex, realmGet$station, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stationColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.cashierIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierId(), false);
                String realmGet$cashierName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$cashierName();
                if (realmGet$cashierName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cashierNameColKey, rowIndex, realmGet$cashierName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cashierNameColKey, rowIndex, false);
                }
                String realmGet$transNo = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transNo();
                if (realmGet$transNo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transNoColKey, rowIndex, realmGet$transNo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transNoColKey, rowIndex, false);
                }
                String realmGet$transSource = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transSource();
                if (realmGet$transSource != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transSourceColKey, rowIndex, realmGet$transSource, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transSourceColKey, rowIndex, false);
                }
                java.util.Date realmGet$transDate = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transDate();
                if (realmGet$transDate != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.transDateColKey, rowIndex, realmGet$transDate.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transDateColKey, rowIndex, false);
                }
                java.util.Date realmGet$transTime = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTime();
                if (realmGet$transTime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.transTimeColKey, rowIndex, realmGet$transTime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transTimeColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.transTypeIdColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeId(), false);
                String realmGet$transTypeType = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeType();
                if (realmGet$transTypeType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transTypeTypeColKey, rowIndex, realmGet$transTypeType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transTypeTypeColKey, rowIndex, false);
                }
                String realmGet$transTypeName = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$transTypeName();
                if (realmGet$transTypeName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transTypeNameColKey, rowIndex, realmGet$transTypeName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transTypeNameColKey, rowIndex, false);
                }
                String realmGet$currencyId = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencyId();
                if (realmGet$currencyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, realmGet$currencyId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencyIdColKey, rowIndex, false);
                }
                String realmGet$currencySymbol = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$currencySymbol();
                if (realmGet$currencySymbol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolColKey, rowIndex, realmGet$currencySymbol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencySymbolColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.amountColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$amount(), false);
                String realmGet$notes = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$notes();
                if (realmGet$notes != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notesColKey, rowIndex, realmGet$notes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notesColKey, rowIndex, false);
                }
                String realmGet$extra = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$extra();
                if (realmGet$extra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, realmGet$extra, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasShiftBalanceColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$hasShiftBalance(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.deletedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$deleted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.postedColKey, rowIndex, ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$posted(), false);
                java.util.Date realmGet$postedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$postedAt();
                if (realmGet$postedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.postedAtColKey, rowIndex, realmGet$postedAt.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postedAtColKey, rowIndex, false);
                }
                java.util.Date realmGet$createdAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$createdAt();
                if (realmGet$createdAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
                }
                java.util.Date realmGet$updatedAt = ((com_galnorex_pos_model_db_InExTransRealmProxyInterface) object).realmGet$updatedAt();
                if (realmGet$updatedAt != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, realmGet$updatedAt.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed InExTrans into a plain object. currentDepth and maxDepth bound the copy:
     * past maxDepth, or for a null input, null is returned. The cache maps each managed object to
     * its copy and the smallest depth at which it was reached; a visit at the same or a deeper
     * depth reuses that copy, while a shallower visit refills it and lowers minDepth.
     */
    public static InExTrans createDetachedCopy(InExTrans realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the object passed at depth 0 is copied, and a call with
        // currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InExTrans unmanagedObject;
        // First visit: a new plain object is made and its depth recorded.
        if (cachedObject == null) {
            unmanagedObject = new InExTrans();
            // Cached before the fields are copied, so a nested visit to this object during the
            // copy would find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an object cached at depth 2 and reached again at depth 3 returns the
            // existing copy without rereading the row.
            if (currentDepth >= cachedObject.minDepth) {
                return (InExTrans) cachedObject.object;
            }
            unmanagedObject = (InExTrans) cachedObject.object;
            // Reached at a shallower depth than before, e.g. first at 2 and now at 1; the fields
            // are copied again and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        com_galnorex_pos_model_db_InExTransRealmProxyInterface unmanagedCopy = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) unmanagedObject;
        com_galnorex_pos_model_db_InExTransRealmProxyInterface realmSource = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Values are read through this proxy's getters and written through the plain object's
        // setters, so id is copied here even though the proxy's own realmSet$id refuses changes.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$dbId(realmSource.realmGet$dbId());
        unmanagedCopy.realmSet$storeId(realmSource.realmGet$storeId());
        unmanagedCopy.realmSet$station(realmSource.realmGet$station());
        unmanagedCopy.realmSet$cashierId(realmSource.realmGet$cashierId());
        unmanagedCopy.realmSet$cashierName(realmSource.realmGet$cashierName());
        unmanagedCopy.realmSet$transNo(realmSource.realmGet$transNo());
        unmanagedCopy.realmSet$transSource(realmSource.realmGet$transSource());
        unmanagedCopy.realmSet$transDate(realmSource.realmGet$transDate());
        unmanagedCopy.realmSet$transTime(realmSource.realmGet$transTime());
        unmanagedCopy.realmSet$transTypeId(realmSource.realmGet$transTypeId());
        unmanagedCopy.realmSet$transTypeType(realmSource.realmGet$transTypeType());
        unmanagedCopy.realmSet$transTypeName(realmSource.realmGet$transTypeName());
        unmanagedCopy.realmSet$currencyId(realmSource.realmGet$currencyId());
        unmanagedCopy.realmSet$currencySymbol(realmSource.realmGet$currencySymbol());
        unmanagedCopy.realmSet$amount(realmSource.realmGet$amount());
        unmanagedCopy.realmSet$notes(realmSource.realmGet$notes());
        unmanagedCopy.realmSet$extra(realmSource.realmGet$extra());
        unmanagedCopy.realmSet$hasShiftBalance(realmSource.realmGet$hasShiftBalance());
        unmanagedCopy.realmSet$deleted(realmSource.realmGet$deleted());
        unmanagedCopy.realmSet$posted(realmSource.realmGet$posted());
        unmanagedCopy.realmSet$postedAt(realmSource.realmGet$postedAt());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedCopy.realmSet$updatedAt(realmSource.realmGet$updatedAt());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject, id included. Values
     * are staged in an OsObjectBuilder and applied by updateExistingTopLevelObject, and the same
     * managed proxy that was passed in is returned, now reading the new values.
     */
    static InExTrans update(Realm realm, InExTransColumnInfo columnInfo, InExTrans realmObject,
        InExTrans newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_galnorex_pos_model_db_InExTransRealmProxyInterface realmObjectTarget = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) realmObject;
        com_galnorex_pos_model_db_InExTransRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_InExTransRealmProxyInterface) newObject;
        Table table = realm.getTable(InExTrans.class);
        // flags go to the builder, which applies them when writing the staged values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.dbIdColKey, realmObjectSource.realmGet$dbId());
        builder.addInteger(columnInfo.storeIdColKey, realmObjectSource.realmGet$storeId());
        builder.addString(columnInfo.stationColKey, realmObjectSource.realmGet$station());
        builder.addInteger(columnInfo.cashierIdColKey, realmObjectSource.realmGet$cashierId());
        builder.addString(columnInfo.cashierNameColKey, realmObjectSource.realmGet$cashierName());
        builder.addString(columnInfo.transNoColKey, realmObjectSource.realmGet$transNo());
        builder.addString(columnInfo.transSourceColKey, realmObjectSource.realmGet$transSource());
        builder.addDate(columnInfo.transDateColKey, realmObjectSource.realmGet$transDate());
        builder.addDate(columnInfo.transTimeColKey, realmObjectSource.realmGet$transTime());
        builder.addInteger(columnInfo.transTypeIdColKey, realmObjectSource.realmGet$transTypeId());
        builder.addString(columnInfo.transTypeTypeColKey, realmObjectSource.realmGet$transTypeType());
        builder.addString(columnInfo.transTypeNameColKey, realmObjectSource.realmGet$transTypeName());
        builder.addString(columnInfo.currencyIdColKey, realmObjectSource.realmGet$currencyId());
        builder.addString(columnInfo.currencySymbolColKey, realmObjectSource.realmGet$currencySymbol());
        builder.addDouble(columnInfo.amountColKey, realmObjectSource.realmGet$amount());
        builder.addString(columnInfo.notesColKey, realmObjectSource.realmGet$notes());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());
        builder.addBoolean(columnInfo.hasShiftBalanceColKey, realmObjectSource.realmGet$hasShiftBalance());
        builder.addBoolean(columnInfo.deletedColKey, realmObjectSource.realmGet$deleted());
        builder.addBoolean(columnInfo.postedColKey, realmObjectSource.realmGet$posted());
        builder.addDate(columnInfo.postedAtColKey, realmObjectSource.realmGet$postedAt());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addDate(columnInfo.updatedAtColKey, realmObjectSource.realmGet$updatedAt());
        // Applies all staged values in one call; the id staged above is the one copyOrUpdate used
        // to find realmObject.
        builder.updateExistingTopLevelObject();
        // The proxy is returned as is; its getters read the updated row.
        return realmObject;
    }

    /**
     * Builds a one-line dump of all 24 fields, each read through its getter. An invalid object
     * returns the text Invalid object instead of failing inside a getter. Example shape: InExTrans
     * = proxy[{id:A7},{dbId:3},...,{updatedAt:null}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // The validity test comes first because every getter below would throw on an invalid
        // object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InExTrans = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        // Nullable values print the word null; their getters run twice, once for the test and once
        // for the text.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("dbId:");
        // Primitive fields are appended directly, with no null test needed.
        stringBuilder.append(realmGet$dbId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("station:");
        stringBuilder.append(realmGet$station() != null ? realmGet$station() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("cashierId:");
        stringBuilder.append(realmGet$cashierId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("cashierName:");
        stringBuilder.append(realmGet$cashierName() != null ? realmGet$cashierName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transNo:");
        stringBuilder.append(realmGet$transNo() != null ? realmGet$transNo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transSource:");
        stringBuilder.append(realmGet$transSource() != null ? realmGet$transSource() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transDate:");
        // A Date is appended through its own toString, so the text depends on the device's default
        // time zone.
        stringBuilder.append(realmGet$transDate() != null ? realmGet$transDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transTime:");
        stringBuilder.append(realmGet$transTime() != null ? realmGet$transTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transTypeId:");
        stringBuilder.append(realmGet$transTypeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transTypeType:");
        stringBuilder.append(realmGet$transTypeType() != null ? realmGet$transTypeType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("transTypeName:");
        stringBuilder.append(realmGet$transTypeName() != null ? realmGet$transTypeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("currencyId:");
        stringBuilder.append(realmGet$currencyId() != null ? realmGet$currencyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("currencySymbol:");
        stringBuilder.append(realmGet$currencySymbol() != null ? realmGet$currencySymbol() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("amount:");
        stringBuilder.append(realmGet$amount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("notes:");
        stringBuilder.append(realmGet$notes() != null ? realmGet$notes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("extra:");
        stringBuilder.append(realmGet$extra() != null ? realmGet$extra() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hasShiftBalance:");
        stringBuilder.append(realmGet$hasShiftBalance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("deleted:");
        stringBuilder.append(realmGet$deleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("posted:");
        stringBuilder.append(realmGet$posted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("postedAt:");
        stringBuilder.append(realmGet$postedAt() != null ? realmGet$postedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened with the class name; fields are separated by commas with no
        // trailing one.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to library code; copyOrUpdate and insert use it to find the owning
     * Realm and the row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and object key with the 17/31 scheme. It leaves out the
     * frozen flag and version that equals also compares, which still keeps equal objects at equal
     * hashes. Like equals, it needs an injected proxyState.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // 17 is the seed; each part is added after multiplying the running result by 31.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Example: key 5 contributes 5, while key 4294967297
        // gives 4294967297 ^ 1 = 4294967296, which becomes 0 after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class, come from Realms with the same
     * path, are both frozen or both live, see the same database version, and point at the same
     * table and object key. Field values are never compared, so two rows holding identical data
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rejects plain InExTrans objects and subclasses, so a managed proxy
        // never equals an unmanaged copy.
        if (o == null || getClass() != o.getClass()) return false;

        com_galnorex_pos_model_db_InExTransRealmProxy aInExTrans = (com_galnorex_pos_model_db_InExTransRealmProxy)o;

        BaseRealm otherRealm = aInExTrans.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String thisRealmPath = thisRealm.getPath();
        // Paths are compared null-safely: two null paths match, and a null path never matches a
        // non-null one.
        if (otherRealmPath != null ? !otherRealmPath.equals(thisRealmPath) : thisRealmPath != null) return false;

        // A live object and a frozen one are unequal even when they point at the same row.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Ties equality to a snapshot: the same row seen at two different versions gives two
        // unequal objects.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInExTrans.proxyState.getRow$realm().getTable().getName();
        // Table names are compared null-safely, in the same way as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key settles equality once the Realm, version and table agree.
        if (proxyState.getRow$realm().getObjectKey() != aInExTrans.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the stored class name as a constant so getSimpleClassName can return it without
     * reading the schema.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "InExTrans";
    }
}
