/*
 * Backs the TransLog model with a Realm database row. Each realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using native column keys looked up once into
 * TransLogColumnInfo. Static helpers bring data into the Realm from a JSONObject, a JsonReader
 * stream or an unmanaged TransLog, keyed on the string primary key "id". They go either through
 * OsObjectBuilder (copy, update) or straight to the native table (insert, insertOrUpdate). A proxy
 * works only after realm$injectObjectContext has taken its Realm, row and column info from the
 * thread-local BaseRealm.objectContext, so each creation path here sets that context before the
 * constructor and clears it after. createDetachedCopy copies a managed row back into a plain
 * TransLog, and equals and hashCode compare row identity rather than field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galnorex.pos.model.db.TransLog;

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
 * Subclasses TransLog so it can be used wherever a TransLog is expected. It overrides the
 * realmGet$/realmSet$ pair of all twelve persisted properties so that they go through the database
 * row instead of plain fields.
 */
@SuppressWarnings("all")
public class com_galnorex_pos_model_db_TransLogRealmProxy extends TransLog
        implements RealmObjectProxy, com_galnorex_pos_model_db_TransLogRealmProxyInterface {

    /**
     * Holds the native column key of each of the twelve TransLog properties, resolved once per
     * schema so that the accessors and static helpers address cells by key instead of by name.
     */
    static final class TransLogColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; every primary-key lookup in the JSON, copy and insert
         * helpers uses this key.
         */
        long idColKey;
        long storeIdColKey;
        long objectTypeColKey;
        long objectIdColKey;
        long objectRefColKey;
        long actionTypeColKey;
        long actionTimeColKey;
        long actionByIdColKey;
        long actionByNameColKey;
        long actionColKey;
        long reasonColKey;
        long extraColKey;

        /**
         * Resolves each key by name from the "TransLog" object schema found in the Realm file. The
         * Java property name and the internal column name are the same string for all twelve
         * properties, so no renaming takes place here.
         */
        TransLogColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of twelve matches the twelve addColumnDetails calls below and the
            // property count passed to the schema builder in createExpectedObjectSchemaInfo.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TransLog");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.storeIdColKey = addColumnDetails("storeId", "storeId", objectSchemaInfo);
            this.objectTypeColKey = addColumnDetails("objectType", "objectType", objectSchemaInfo);
            this.objectIdColKey = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.objectRefColKey = addColumnDetails("objectRef", "objectRef", objectSchemaInfo);
            this.actionTypeColKey = addColumnDetails("actionType", "actionType", objectSchemaInfo);
            this.actionTimeColKey = addColumnDetails("actionTime", "actionTime", objectSchemaInfo);
            this.actionByIdColKey = addColumnDetails("actionById", "actionById", objectSchemaInfo);
            this.actionByNameColKey = addColumnDetails("actionByName", "actionByName", objectSchemaInfo);
            this.actionColKey = addColumnDetails("action", "action", objectSchemaInfo);
            this.reasonColKey = addColumnDetails("reason", "reason", objectSchemaInfo);
            this.extraColKey = addColumnDetails("extra", "extra", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state and
         * mutability flag, then copy(src, this) moves over the twelve key fields, which only this
         * subclass declares.
         */
        TransLogColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns an independent TransLogColumnInfo snapshot with the requested mutability, built
         * through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TransLogColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be TransLogColumnInfo, or the casts throw ClassCastException. A new
         * persisted property needs a field, a line in the schema constructor and a line here;
         * without the line here, copies will not carry its key.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TransLogColumnInfo src = (TransLogColumnInfo) rawSrc;
            final TransLogColumnInfo dst = (TransLogColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.storeIdColKey = src.storeIdColKey;
            dst.objectTypeColKey = src.objectTypeColKey;
            dst.objectIdColKey = src.objectIdColKey;
            dst.objectRefColKey = src.objectRefColKey;
            dst.actionTypeColKey = src.actionTypeColKey;
            dst.actionTimeColKey = src.actionTimeColKey;
            dst.actionByIdColKey = src.actionByIdColKey;
            dst.actionByNameColKey = src.actionByNameColKey;
            dst.actionColKey = src.actionColKey;
            dst.reasonColKey = src.reasonColKey;
            dst.extraColKey = src.extraColKey;
        }
    }

    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext fills them. Every accessor
     * dereferences them without a null check, so a proxy used before injection fails with
     * NullPointerException.
     */
    private TransLogColumnInfo columnInfo;
    private ProxyState<TransLog> proxyState;

    /**
     * Relies on proxyState already being filled by realm$injectObjectContext before this body
     * runs, which needs the thread-local object context to be set while the proxy is constructed.
     * Until this line runs, isUnderConstruction is true and the setters follow their construction
     * branch.
     */
    com_galnorex_pos_model_db_TransLogRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded-field list from the
     * thread-local context into a new ProxyState for this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so the state captured the first time is never replaced by
        // whatever context the thread holds later.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject fill just before they construct a proxy and clear right
        // after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TransLogColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TransLog>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row. checkIfValid runs first, so use of a Realm that
     * can no longer be accessed fails before any native read happens.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The id can be written only while the object is still being built, and then the call is
     * ignored because the key is already in the row. After construction any call, even with the
     * current value, throws RealmException.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is set when the object is created.
            return;
        }

        // Validity is checked before the throw, so on an unusable Realm the caller gets that error
        // rather than the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * storeId is a required integer column, so the row always holds a number and no null check is
     * made before getLong.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$storeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.storeIdColKey);
    }

    /**
     * While under construction the value is either dropped or written as a default through the
     * table, depending on the context's acceptDefaultValue flag. After construction it is written
     * directly to the row once the Realm is confirmed valid.
     */
    @Override
    public void realmSet$storeId(long value) {
        if (proxyState.isUnderConstruction()) {
            // Every context set in this file passes false for acceptDefaultValue, so proxies built
            // by these helpers drop setter calls made during their construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes through the table by the row's object key, and the trailing true flags it as
            // a default-value write.
            row.getTable().setLong(columnInfo.storeIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.storeIdColKey, value);
    }

    /**
     * The column stores a long, and the cast keeps the low 32 bits. That is lossless for values
     * written by realmSet$objectType or the insert helpers, since they all start from an int.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$objectType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.objectTypeColKey);
    }

    /**
     * Follows the same construction rule as realmSet$storeId; the int is widened to long for
     * storage in the integer column.
     */
    @Override
    public void realmSet$objectType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.objectTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.objectTypeColKey, value);
    }

    /**
     * objectId is a nullable, indexed string column, so a cleared cell reads back as null.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColKey);
    }

    /**
     * Nullable string setter: null goes through setNull and any other value through setString.
     * Under construction the table-level calls are used, and afterwards the row-level calls are
     * used.
     */
    @Override
    public void realmSet$objectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.objectIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectIdColKey, value);
    }

    /**
     * objectRef is a nullable string column with no index.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$objectRef() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectRefColKey);
    }

    /**
     * Same null and non-null split as realmSet$objectId, applied to the objectRef column.
     */
    @Override
    public void realmSet$objectRef(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectRefColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.objectRefColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectRefColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectRefColKey, value);
    }

    /**
     * actionType is a nullable string column with no index.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$actionType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionTypeColKey);
    }

    /**
     * Same null and non-null split as the other string setters, applied to the actionType column.
     */
    @Override
    public void realmSet$actionType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.actionTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionTypeColKey, value);
    }

    /**
     * A null date cell is reported as null explicitly, so getDate runs only on cells that hold a
     * timestamp.
     */
    @SuppressWarnings("cast")
    @Override
    public Date realmGet$actionTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.actionTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.actionTimeColKey);
    }

    /**
     * A null value clears the cell both under construction and afterwards. The column is indexed,
     * so each write here also updates that index.
     */
    @Override
    public void realmSet$actionTime(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionTimeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.actionTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionTimeColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.actionTimeColKey, value);
    }

    /**
     * actionById is the third required integer column, read without a null check like storeId.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$actionById() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.actionByIdColKey);
    }

    /**
     * Same construction rule as realmSet$storeId, applied to the actionById column.
     */
    @Override
    public void realmSet$actionById(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.actionByIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.actionByIdColKey, value);
    }

    /**
     * actionByName is a nullable string column with no index.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$actionByName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionByNameColKey);
    }

    /**
     * Null clears the actionByName cell; any other string replaces it.
     */
    @Override
    public void realmSet$actionByName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionByNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.actionByNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionByNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionByNameColKey, value);
    }

    /**
     * action is a nullable string column with no index.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionColKey);
    }

    /**
     * Null clears the action cell; any other string replaces it.
     */
    @Override
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.actionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionColKey, value);
    }

    /**
     * reason is a nullable string column with no index.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$reason() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reasonColKey);
    }

    /**
     * Null clears the reason cell; any other string replaces it.
     */
    @Override
    public void realmSet$reason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.reasonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.reasonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reasonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.reasonColKey, value);
    }

    /**
     * extra is a nullable string column with no index.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$extra() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.extraColKey);
    }

    /**
     * Null clears the extra cell; any other string replaces it, with the same construction rule as
     * the other setters.
     */
    @Override
    public void realmSet$extra(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
     * Declares the schema this class expects under INTERNAL_CLASS_NAME: twelve persisted
     * properties and no computed ones. The names must stay in step with those resolved in the
     * TransLogColumnInfo constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", ClassNameHelper.INTERNAL_CLASS_NAME, false, 12, 0);
        // id is the primary key but is not REQUIRED, so one row may use null as its key; that is
        // why each lookup below branches to a find-null search when the id is null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // storeId is indexed and required; objectId and actionTime are the only other indexed
        // columns.
        builder.addPersistedProperty("", "storeId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        // storeId, objectType and actionById are the three REQUIRED columns, and these are exactly
        // the fields for which the JSON importers reject an explicit null.
        builder.addPersistedProperty("", "objectType", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "objectId", RealmFieldType.STRING, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "objectRef", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "actionType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // actionTime is a DATE column that is nullable and indexed.
        builder.addPersistedProperty("", "actionTime", RealmFieldType.DATE, !Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "actionById", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "actionByName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "action", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "reason", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "extra", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema actually stored in the Realm file, which must
     * contain the "TransLog" class.
     */
    public static TransLogColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TransLogColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

    /**
     * Holds the internal class name used when building the expected schema and returned by
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TransLog";
    }

    /**
     * Imports one JSON object. With update true it first looks for a row with the same id and
     * modifies it in place; otherwise, or when nothing matches, it creates a new object with that
     * id. Only keys present in the JSON are written, so absent keys keep the row's existing or
     * initial values. Returns the managed proxy.
     */
    @SuppressWarnings("cast")
    public static TransLog createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // No fields are excluded when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        TransLog obj = null;
        if (update) {
            Table table = realm.getTable(TransLog.class);
            TransLogColumnInfo columnInfo = (TransLogColumnInfo) realm.getSchema().getColumnInfo(TransLog.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so a JSON object without
            // "id" is matched against the row whose key is null, if one exists.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // Wraps the matched row in a proxy. The finally block clears the context even if
            // construction throws, so no stale context is left on this thread.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TransLog.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_galnorex_pos_model_db_TransLogRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The "id" key must be present, though
        // null is allowed; without it nothing is created and IllegalArgumentException is thrown.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_galnorex_pos_model_db_TransLogRealmProxy) realm.createObjectInternal(TransLog.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_galnorex_pos_model_db_TransLogRealmProxy) realm.createObjectInternal(TransLog.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on each write goes through the proxy's row setters, which check validity and
        // write directly to the row.
        final com_galnorex_pos_model_db_TransLogRealmProxyInterface objProxy = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) obj;
        // Required integers: an explicit JSON null throws IllegalArgumentException, while a
        // missing key leaves the column as it was.
        if (json.has("storeId")) {
            if (json.isNull("storeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
            } else {
                objProxy.realmSet$storeId((long) json.getLong("storeId"));
            }
        }
        if (json.has("objectType")) {
            if (json.isNull("objectType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectType' to null.");
            } else {
                objProxy.realmSet$objectType((int) json.getInt("objectType"));
            }
        }
        // Nullable strings: an explicit JSON null clears the column, a value replaces it, and a
        // missing key leaves it as it was.
        if (json.has("objectId")) {
            if (json.isNull("objectId")) {
                objProxy.realmSet$objectId(null);
            } else {
                objProxy.realmSet$objectId((String) json.getString("objectId"));
            }
        }
        if (json.has("objectRef")) {
            if (json.isNull("objectRef")) {
                objProxy.realmSet$objectRef(null);
            } else {
                objProxy.realmSet$objectRef((String) json.getString("objectRef"));
            }
        }
        if (json.has("actionType")) {
            if (json.isNull("actionType")) {
                objProxy.realmSet$actionType(null);
            } else {
                objProxy.realmSet$actionType((String) json.getString("actionType"));
            }
        }
        // actionTime takes either form. A string is parsed by JsonUtils.stringToDate, and anything
        // else is read with getLong as milliseconds since the epoch, so 1500 becomes a Date 1.5
        // seconds after the epoch.
        if (json.has("actionTime")) {
            if (json.isNull("actionTime")) {
                objProxy.realmSet$actionTime(null);
            } else {
                Object timestamp = json.get("actionTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$actionTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$actionTime(new Date(json.getLong("actionTime")));
                }
            }
        }
        // Same required-integer rule as storeId, applied to actionById.
        if (json.has("actionById")) {
            if (json.isNull("actionById")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'actionById' to null.");
            } else {
                objProxy.realmSet$actionById((long) json.getLong("actionById"));
            }
        }
        if (json.has("actionByName")) {
            if (json.isNull("actionByName")) {
                objProxy.realmSet$actionByName(null);
            } else {
                objProxy.realmSet$actionByName((String) json.getString("actionByName"));
            }
        }
        // The remaining nullable strings follow the same clear, replace or leave rule as objectId.
        if (json.has("action")) {
            if (json.isNull("action")) {
                objProxy.realmSet$action(null);
            } else {
                objProxy.realmSet$action((String) json.getString("action"));
            }
        }
        if (json.has("reason")) {
            if (json.isNull("reason")) {
                objProxy.realmSet$reason(null);
            } else {
                objProxy.realmSet$reason((String) json.getString("reason"));
            }
        }
        if (json.has("extra")) {
            if (json.isNull("extra")) {
                objProxy.realmSet$extra(null);
            } else {
                objProxy.realmSet$extra((String) json.getString("extra"));
            }
        }
        // Returns the managed proxy, whether it wrapped an existing row or was newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged TransLog, then passes it to copyToRealmOrUpdate,
     * so a row with the same id is updated and otherwise a new one is created. Unlike the
     * JSONObject path, all fields are read before anything touches the Realm.
     */
    @SuppressWarnings("cast")
    public static TransLog createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // obj is a plain TransLog, so the setter calls below fill that unmanaged object and not a
        // database row.
        TransLog obj = new TransLog();
        final com_galnorex_pos_model_db_TransLogRealmProxyInterface objProxy = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) obj;
        reader.beginObject();
        // Set for any "id" key, even one holding null, so a null primary key is accepted and only
        // a missing key is rejected after the loop.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader is positioned on the next
                    // name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("storeId")) {
                // For required fields the null token is consumed before the throw, but the
                // exception still aborts the whole import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'storeId' to null.");
                } else {
                    objProxy.realmSet$storeId((long) reader.nextLong());
                }
            } else if (name.equals("objectType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'objectType' to null.");
                } else {
                    objProxy.realmSet$objectType((int) reader.nextInt());
                }
            } else if (name.equals("objectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
            } else if (name.equals("objectRef")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectRef((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectRef(null);
                }
            } else if (name.equals("actionType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionType(null);
                }
            } else if (name.equals("actionTime")) {
                // A numeric value is milliseconds since the epoch. Negative numbers fail the check
                // against -1, so a value such as -5 leaves actionTime unchanged instead of setting
                // it. Any other non-null token is read as a string and parsed by
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$actionTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$actionTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$actionTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("actionById")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'actionById' to null.");
                } else {
                    objProxy.realmSet$actionById((long) reader.nextLong());
                }
            } else if (name.equals("actionByName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionByName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionByName(null);
                }
            } else if (name.equals("action")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$action((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$action(null);
                }
            } else if (name.equals("reason")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$reason((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$reason(null);
                }
            } else if (name.equals("extra")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$extra((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$extra(null);
                }
            } else {
                // Unknown keys are skipped together with their value, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        // The object is closed before the primary-key check, so the check sees every key that was
        // read.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Stores the unmanaged object and returns the managed result, inserting or updating by id.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is set, the constructor picks it up through
     * realm$injectObjectContext, and the context is then cleared. Default values are not accepted,
     * and no fields are excluded.
     */
    static com_galnorex_pos_model_db_TransLogRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TransLog.class), false, Collections.<String> emptyList());
        io.realm.com_galnorex_pos_model_db_TransLogRealmProxy obj = new io.realm.com_galnorex_pos_model_db_TransLogRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies a TransLog into this Realm. A live proxy already managed by a Realm at the same path
     * is returned unchanged. Otherwise the cache is checked, and then either the row with the same
     * id is updated (update true and a match found) or a new row is created through copy.
     */
    public static TransLog copyOrUpdate(Realm realm, TransLogColumnInfo columnInfo,
            TransLog object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live proxy from a Realm on another thread is rejected outright, whatever its
                // path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object is already managed here, so there is
                // nothing to copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result within one copy operation, so an
        // object reached twice is stored only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TransLog) cachedRealmObject;
        }

        TransLog realmObject = null;
        // canUpdate drops to false when no row has the id, so an update request turns into
        // creation through copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TransLog.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$id();
            long objKey = Table.NO_MATCH;
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_galnorex_pos_model_db_TransLogRealmProxy();
                    // Cached before update runs, so later references to the same source object
                    // resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row, while copy builds a new one; copy still receives the
        // caller's original update flag.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all twelve source values in one OsObjectBuilder call, using the given
     * import flags, and wraps it in a proxy.
     */
    public static TransLog copy(Realm realm, TransLogColumnInfo columnInfo, TransLog newObject,
            boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier managed copy, and no
        // second row is created.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TransLog) cachedRealmObject;
        }

        com_galnorex_pos_model_db_TransLogRealmProxyInterface source = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) newObject;

        Table table = realm.getTable(TransLog.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key is collected with the other columns, so createNewObject creates the row
        // with its key and values together.
        builder.addString(columnInfo.idColKey, source.realmGet$id());
        builder.addInteger(columnInfo.storeIdColKey, source.realmGet$storeId());
        builder.addInteger(columnInfo.objectTypeColKey, source.realmGet$objectType());
        builder.addString(columnInfo.objectIdColKey, source.realmGet$objectId());
        builder.addString(columnInfo.objectRefColKey, source.realmGet$objectRef());
        builder.addString(columnInfo.actionTypeColKey, source.realmGet$actionType());
        builder.addDate(columnInfo.actionTimeColKey, source.realmGet$actionTime());
        builder.addInteger(columnInfo.actionByIdColKey, source.realmGet$actionById());
        builder.addString(columnInfo.actionByNameColKey, source.realmGet$actionByName());
        builder.addString(columnInfo.actionColKey, source.realmGet$action());
        builder.addString(columnInfo.reasonColKey, source.realmGet$reason());
        builder.addString(columnInfo.extraColKey, source.realmGet$extra());

        com_galnorex_pos_model_db_TransLogRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Records the mapping so later references to newObject in this operation reuse the same
        // proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Inserts one object without creating a proxy and returns its object key. An object already
     * managed by a live Realm at the same path returns its existing key with no write. An existing
     * row with the same id makes the call throw through Table.throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, TransLog object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TransLog.class);
        long tableNativePtr = table.getNativePtr();
        TransLogColumnInfo columnInfo = (TransLogColumnInfo) realm.getSchema().getColumnInfo(TransLog.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$id();
        // A null id is looked up with nativeFindFirstNull, because the key column allows a single
        // null key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created holding only the primary key; the other columns are filled in
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the columns are written, mapping the source object to its new
        // row.
        cache.put(object, rowIndex);
        // Required integers are written unconditionally, and objectType's int widens to long.
        long storeId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$storeId();
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, storeId, false);
        int objectType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectType();
        Table.nativeSetLong(tableNativePtr, columnInfo.objectTypeColKey, rowIndex, objectType, false);
        String objectId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectId();
        // Nullable columns are written only when non-null, so on this new row a skipped null
        // leaves the column at its initial value.
        if (objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, objectId, false);
        }
        String objectRef = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectRef();
        if (objectRef != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectRefColKey, rowIndex, objectRef, false);
        }
        String actionType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionType();
        if (actionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionTypeColKey, rowIndex, actionType, false);
        }
        // The Date is stored through nativeSetTimestamp as the millisecond count from getTime.
        Date actionTime = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionTime();
        if (actionTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actionTimeColKey, rowIndex, actionTime.getTime(), false);
        }
        long actionById = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionById();
        Table.nativeSetLong(tableNativePtr, columnInfo.actionByIdColKey, rowIndex, actionById, false);
        String actionByName = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionByName();
        if (actionByName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionByNameColKey, rowIndex, actionByName, false);
        }
        String action = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$action();
        if (action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, action, false);
        }
        String reason = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$reason();
        if (reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonColKey, rowIndex, reason, false);
        }
        String extra = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$extra();
        if (extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, extra, false);
        }
        // Named rowIndex, but it holds the object key returned by createRowWithPrimaryKey or the
        // lookup.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once, and then
     * each object goes through the same lookup, duplicate check and column writes. Keys are
     * reported only through the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TransLog.class);
        long tableNativePtr = table.getNativePtr();
        TransLogColumnInfo columnInfo = (TransLogColumnInfo) realm.getSchema().getColumnInfo(TransLog.class);
        long pkColumnKey = columnInfo.idColKey;
        TransLog object = null;
        while (objects.hasNext()) {
            object = (TransLog) objects.next();
            // Objects already in the cache, whether from earlier in this batch or a previous call
            // sharing the map, are skipped, so repeats in the iterator are written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Objects already managed by this Realm are not rewritten; only their existing key
                // is recorded.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate id throws partway through the batch, after the objects before it
                // have already been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            long storeId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$storeId();
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, storeId, false);
            int objectType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectType();
            Table.nativeSetLong(tableNativePtr, columnInfo.objectTypeColKey, rowIndex, objectType, false);
            String objectId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectId();
            if (objectId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, objectId, false);
            }
            String objectRef = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectRef();
            if (objectRef != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectRefColKey, rowIndex, objectRef, false);
            }
            String actionType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionType();
            if (actionType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionTypeColKey, rowIndex, actionType, false);
            }
            Date actionTime = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionTime();
            if (actionTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.actionTimeColKey, rowIndex, actionTime.getTime(), false);
            }
            long actionById = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionById();
            Table.nativeSetLong(tableNativePtr, columnInfo.actionByIdColKey, rowIndex, actionById, false);
            String actionByName = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionByName();
            if (actionByName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionByNameColKey, rowIndex, actionByName, false);
            }
            String action = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$action();
            if (action != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, action, false);
            }
            String reason = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$reason();
            if (reason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.reasonColKey, rowIndex, reason, false);
            }
            String extra = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$extra();
            if (extra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, extra, false);
            }
        }
    }

    /**
     * Like single-object insert, but a row with a matching id is reused and overwritten instead of
     * raising a duplicate-key error. Returns the object key.
     */
    public static long insertOrUpdate(Realm realm, TransLog object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TransLog.class);
        long tableNativePtr = table.getNativePtr();
        TransLogColumnInfo columnInfo = (TransLogColumnInfo) realm.getSchema().getColumnInfo(TransLog.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created only when no row has this id; otherwise the found row is
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        long storeId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$storeId();
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, storeId, false);
        int objectType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectType();
        Table.nativeSetLong(tableNativePtr, columnInfo.objectTypeColKey, rowIndex, objectType, false);
        String objectId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectId();
        // Null values are written explicitly with nativeSetNull because an existing row may still
        // hold an old value. For example, a stored row with objectId "x" ends with null after
        // importing an object whose objectId is null.
        if (objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, objectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, rowIndex, false);
        }
        String objectRef = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectRef();
        if (objectRef != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectRefColKey, rowIndex, objectRef, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectRefColKey, rowIndex, false);
        }
        String actionType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionType();
        if (actionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionTypeColKey, rowIndex, actionType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionTypeColKey, rowIndex, false);
        }
        Date actionTime = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionTime();
        if (actionTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.actionTimeColKey, rowIndex, actionTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionTimeColKey, rowIndex, false);
        }
        long actionById = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionById();
        Table.nativeSetLong(tableNativePtr, columnInfo.actionByIdColKey, rowIndex, actionById, false);
        String actionByName = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionByName();
        if (actionByName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionByNameColKey, rowIndex, actionByName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionByNameColKey, rowIndex, false);
        }
        String action = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$action();
        if (action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, action, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, rowIndex, false);
        }
        String reason = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$reason();
        if (reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonColKey, rowIndex, reason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reasonColKey, rowIndex, false);
        }
        String extra = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$extra();
        if (extra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, extra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same caching and skipping rules as batch insert but
     * no duplicate-key error.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TransLog.class);
        long tableNativePtr = table.getNativePtr();
        TransLogColumnInfo columnInfo = (TransLogColumnInfo) realm.getSchema().getColumnInfo(TransLog.class);
        long pkColumnKey = columnInfo.idColKey;
        TransLog object = null;
        while (objects.hasNext()) {
            object = (TransLog) objects.next();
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
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // An existing row with this id is reused and every column of it is overwritten below.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            long storeId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$storeId();
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIdColKey, rowIndex, storeId, false);
            int objectType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectType();
            Table.nativeSetLong(tableNativePtr, columnInfo.objectTypeColKey, rowIndex, objectType, false);
            String objectId = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectId();
            // Explicit nulls here clear values left in a reused row, as in the single-object
            // version.
            if (objectId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, rowIndex, objectId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, rowIndex, false);
            }
            String objectRef = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$objectRef();
            if (objectRef != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectRefColKey, rowIndex, objectRef, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.objectRefColKey, rowIndex, false);
            }
            String actionType = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionType();
            if (actionType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionTypeColKey, rowIndex, actionType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionTypeColKey, rowIndex, false);
            }
            Date actionTime = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionTime();
            if (actionTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.actionTimeColKey, rowIndex, actionTime.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionTimeColKey, rowIndex, false);
            }
            long actionById = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionById();
            Table.nativeSetLong(tableNativePtr, columnInfo.actionByIdColKey, rowIndex, actionById, false);
            String actionByName = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$actionByName();
            if (actionByName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionByNameColKey, rowIndex, actionByName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionByNameColKey, rowIndex, false);
            }
            String action = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$action();
            if (action != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, action, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, rowIndex, false);
            }
            String reason = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$reason();
            if (reason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.reasonColKey, rowIndex, reason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.reasonColKey, rowIndex, false);
            }
            String extra = ((com_galnorex_pos_model_db_TransLogRealmProxyInterface) object).realmGet$extra();
            if (extra != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.extraColKey, rowIndex, extra, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.extraColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged TransLog holding the managed object's current values. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth, so currentDepth 2 with maxDepth 1
     * gives null.
     */
    public static TransLog createDetachedCopy(TransLog realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache, keyed by the managed object, records its unmanaged copy and the smallest
        // depth at which it was reached.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        TransLog unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TransLog();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TransLog) cachedObject.object;
            }
            // For example, an object cached at depth 3 and now reached at depth 1 has 1 < 3, so
            // the same unmanaged object is refilled and minDepth becomes 1. Reaching it again at
            // depth 3 then returns the cached copy, because 3 >= 1.
            unmanagedObject = (TransLog) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Each field is copied through the interface accessors: reads go to the managed row, and
        // writes go to the plain unmanaged object.
        com_galnorex_pos_model_db_TransLogRealmProxyInterface unmanagedCopy = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) unmanagedObject;
        com_galnorex_pos_model_db_TransLogRealmProxyInterface realmSource = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The id can be set here because the target is a plain TransLog, not a proxy whose id
        // setter throws after construction.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$storeId(realmSource.realmGet$storeId());
        unmanagedCopy.realmSet$objectType(realmSource.realmGet$objectType());
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());
        unmanagedCopy.realmSet$objectRef(realmSource.realmGet$objectRef());
        unmanagedCopy.realmSet$actionType(realmSource.realmGet$actionType());
        unmanagedCopy.realmSet$actionTime(realmSource.realmGet$actionTime());
        unmanagedCopy.realmSet$actionById(realmSource.realmGet$actionById());
        unmanagedCopy.realmSet$actionByName(realmSource.realmGet$actionByName());
        unmanagedCopy.realmSet$action(realmSource.realmGet$action());
        unmanagedCopy.realmSet$reason(realmSource.realmGet$reason());
        unmanagedCopy.realmSet$extra(realmSource.realmGet$extra());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with all twelve values of newObject, including the id,
     * and returns realmObject itself. copyOrUpdate found this row by id, so the id written matches
     * the stored one.
     */
    static TransLog update(Realm realm, TransLogColumnInfo columnInfo, TransLog realmObject,
            TransLog newObject, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        com_galnorex_pos_model_db_TransLogRealmProxyInterface realmObjectTarget = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) realmObject;
        com_galnorex_pos_model_db_TransLogRealmProxyInterface realmObjectSource = (com_galnorex_pos_model_db_TransLogRealmProxyInterface) newObject;
        Table table = realm.getTable(TransLog.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.storeIdColKey, realmObjectSource.realmGet$storeId());
        builder.addInteger(columnInfo.objectTypeColKey, realmObjectSource.realmGet$objectType());
        builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.objectRefColKey, realmObjectSource.realmGet$objectRef());
        builder.addString(columnInfo.actionTypeColKey, realmObjectSource.realmGet$actionType());
        builder.addDate(columnInfo.actionTimeColKey, realmObjectSource.realmGet$actionTime());
        builder.addInteger(columnInfo.actionByIdColKey, realmObjectSource.realmGet$actionById());
        builder.addString(columnInfo.actionByNameColKey, realmObjectSource.realmGet$actionByName());
        builder.addString(columnInfo.actionColKey, realmObjectSource.realmGet$action());
        builder.addString(columnInfo.reasonColKey, realmObjectSource.realmGet$reason());
        builder.addString(columnInfo.extraColKey, realmObjectSource.realmGet$extra());
        // Applies the collected values to the existing object with the same primary key, under the
        // import flags given to the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists every field in order, showing null strings and dates as "null". For example, the
     * result starts "TransLog = proxy[{id:a},{storeId:3}," and ends with "{extra:null}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so a deleted object or closed Realm gives "Invalid object" instead of an
        // exception from the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TransLog = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storeId:");
        stringBuilder.append(realmGet$storeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectType:");
        stringBuilder.append(realmGet$objectType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectId:");
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectRef:");
        stringBuilder.append(realmGet$objectRef() != null ? realmGet$objectRef() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionType:");
        stringBuilder.append(realmGet$actionType() != null ? realmGet$actionType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionTime:");
        stringBuilder.append(realmGet$actionTime() != null ? realmGet$actionTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionById:");
        stringBuilder.append(realmGet$actionById());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actionByName:");
        stringBuilder.append(realmGet$actionByName() != null ? realmGet$actionByName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reason:");
        stringBuilder.append(realmGet$reason() != null ? realmGet$reason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extra:");
        stringBuilder.append(realmGet$extra() != null ? realmGet$extra() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state so static helpers can reach another proxy's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and object key, never field values, so the hash stays the
     * same while columns change. Key 5 contributes 5, while key 2^32+3 folds to (2^32+3) ^ 1 =
     * 2^32+2, which becomes 2 after the int cast.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Uses the usual 17 and 31 combination, so swapping path and table name gives a different
        // result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only with the same Realm path, frozen state, Realm version, table and
     * object key; field values are never compared. This is stricter than hashCode, so equal
     * proxies always share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain TransLog is never equal to a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_galnorex_pos_model_db_TransLogRealmProxy aTransLog = (com_galnorex_pos_model_db_TransLogRealmProxy)o;

        final BaseRealm otherRealm = aTransLog.proxyState.getRealm$realm();
        String path1 = proxyState.getRealm$realm().getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        // The same row seen through a frozen Realm and a live one counts as two different objects.
        if (proxyState.getRealm$realm().isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row read at different Realm versions are also unequal.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aTransLog.proxyState.getRow$realm().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // The object key is compared last, once the Realm and table are known to match.
        if (proxyState.getRow$realm().getObjectKey() != aTransLog.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
