// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): the data of one Realm file, kept in memory and shared by every
// Realm instance of that configuration. Stored ("managed") objects are the instances themselves,
// so a setter on one changes the stored object.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final RealmSchema schema = new RealmSchema();
    private long schemaVersion;
    /** Bumped on every change a query could see; RealmResults re-run their query when it moves. */
    volatile long version;
    /** Realm instances of this store in a write transaction. */
    int writers;

    /** The configuration's store; a new one starts at its schema version, an older one is migrated. */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore();
            store.schemaVersion = configuration.schemaVersion;
            STORES.put(configuration.name, store);
        } else if (configuration.schemaVersion < store.schemaVersion) {
            throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                    configuration.schemaVersion, store.schemaVersion));
        } else if (configuration.schemaVersion > store.schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(store.schema), store.schemaVersion, configuration.schemaVersion);
            }
            store.schemaVersion = configuration.schemaVersion;
        }
        return store;
    }

    static synchronized void drop(String name) {
        STORES.remove(name);
    }

    void checkWrite() {
        if (writers == 0) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** A copy of the stored objects of one class, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    synchronized RealmObject find(Class<?> type, Object key) {
        Field pk = ModelInfo.of(type).primaryKey;
        List<RealmObject> table = tables.get(type);
        if (pk != null && table != null) {
            for (RealmObject o : table) {
                if (ModelInfo.same(ModelInfo.get(pk, o), key, false)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Stores a new object; its RealmList fields become managed lists. */
    synchronized void add(RealmObject o) {
        for (Field f : ModelInfo.of(o.getClass()).links) {
            if (f.getType() == RealmList.class) {
                RealmList<?> old = (RealmList<?>) ModelInfo.get(f, o);
                fillList(o, f, old == null ? new Object[0] : old.toArray(), true, new IdentityHashMap<>());
            }
        }
        o.managedBy = this;
        o.removed = false;
        tables.computeIfAbsent(o.getClass(), c -> new ArrayList<>()).add(o);
        version++;
    }

    /** Removes an object, and every link and list entry pointing at it, as Realm does. */
    synchronized void delete(RealmObject o) {
        checkWrite();
        List<RealmObject> table = tables.get(o.getClass());
        if (table != null) {
            table.removeIf(x -> x == o);
        }
        o.removed = true;
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject r : rows) {
                for (Field f : ModelInfo.of(r.getClass()).links) {
                    Object v = ModelInfo.get(f, r);
                    if (v == o) {
                        ModelInfo.set(f, r, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).items.removeIf(x -> x == o);
                    }
                }
            }
        }
        version++;
    }

    /**
     * The stored counterpart of src: src itself when already stored here, else a copy (links and
     * lists followed). With update, a stored object of the same primary key takes src's values;
     * without it, an existing primary key is an error.
     */
    synchronized RealmObject copyIn(RealmObject src, boolean update, Map<Object, RealmObject> done) {
        if (src == null || (src.managedBy == this && !src.removed)) {
            return src;
        }
        RealmObject target = done.get(src);
        if (target != null) {
            return target;
        }
        ModelInfo info = ModelInfo.of(src.getClass());
        if (info.primaryKey != null) {
            Object key = ModelInfo.get(info.primaryKey, src);
            target = find(src.getClass(), key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = info.newInstance();
            if (info.primaryKey != null) {
                ModelInfo.set(info.primaryKey, target, ModelInfo.get(info.primaryKey, src));
            }
            add(target);
        }
        done.put(src, target);
        for (Field f : info.fields.values()) {
            Object v = ModelInfo.get(f, src);
            if (f.getType() == RealmList.class) {
                fillList(target, f, v == null ? new Object[0] : ((RealmList<?>) v).toArray(), update, done);
            } else if (v instanceof RealmObject) {
                ModelInfo.set(f, target, copyIn((RealmObject) v, update, done));
            } else if (f != info.primaryKey) {
                ModelInfo.set(f, target, ModelInfo.copyValue(v));
            }
        }
        version++;
        return target;
    }

    /** Sets o's list field to a managed list (the one it has, if managed) holding stored elements. */
    @SuppressWarnings("unchecked")
    private void fillList(RealmObject o, Field f, Object[] elements, boolean update, Map<Object, RealmObject> done) {
        Object current = ModelInfo.get(f, o);
        RealmList<Object> list = current instanceof RealmList && ((RealmList<?>) current).store == this
                ? (RealmList<Object>) current : new RealmList<>(this, ModelInfo.elementType(f));
        list.items.clear();
        for (Object e : elements) {
            list.items.add(e instanceof RealmObject ? copyIn((RealmObject) e, update, done) : ModelInfo.copyValue(e));
        }
        ModelInfo.set(f, o, list);
    }

    /**
     * Run at commit: what setters linked to stored objects (a plain object, a plain list) is brought
     * into the store, as Realm does when the setter runs.
     */
    synchronized void adoptLinks() {
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        for (List<RealmObject> table : new ArrayList<>(tables.values())) {
            for (RealmObject o : new ArrayList<>(table)) {
                for (Field f : ModelInfo.of(o.getClass()).links) {
                    Object v = ModelInfo.get(f, o);
                    if (v instanceof RealmObject && ((RealmObject) v).managedBy != this) {
                        ModelInfo.set(f, o, copyIn((RealmObject) v, true, done));
                    } else if (f.getType() == RealmList.class && (v == null || ((RealmList<?>) v).store != this)) {
                        fillList(o, f, v == null ? new Object[0] : ((RealmList<?>) v).toArray(), true, done);
                    }
                }
            }
        }
    }

    /** A detached deep copy of a stored object (shared objects stay shared within the copy). */
    static Object detach(Object src, Map<Object, Object> done) {
        Object copy = done.get(src);
        if (copy != null) {
            return copy;
        }
        ModelInfo info = ModelInfo.of(src.getClass());
        copy = info.newInstance();
        done.put(src, copy);
        for (Field f : info.fields.values()) {
            Object v = ModelInfo.get(f, src);
            if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    list.items.add(e instanceof RealmObject ? detach(e, done) : ModelInfo.copyValue(e));
                }
                v = list;
            } else if (v instanceof RealmObject) {
                v = detach(v, done);
            }
            ModelInfo.set(f, copy, ModelInfo.copyValue(v));
        }
        return copy;
    }

    /** Everything needed to undo a failed transaction: each table's rows, each row's values. */
    @SuppressWarnings("unchecked")
    synchronized Runnable snapshot() {
        Map<Class<?>, List<RealmObject>> rows = new LinkedHashMap<>();
        Map<Object, Object[]> values = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
            rows.put(e.getKey(), new ArrayList<>(e.getValue()));
            for (RealmObject o : e.getValue()) {
                Object[] v = ModelInfo.of(o.getClass()).read(o);
                values.put(o, v);
                for (Object x : v) {
                    if (x instanceof RealmList) {
                        values.put(x, ((RealmList<?>) x).toArray());
                    }
                }
            }
        }
        return () -> {
            synchronized (this) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject o : table) {
                        o.removed = !values.containsKey(o);
                    }
                }
                tables.clear();
                tables.putAll(rows);
                for (Map.Entry<Object, Object[]> e : values.entrySet()) {
                    if (e.getKey() instanceof RealmList) {
                        List<Object> items = ((RealmList<Object>) e.getKey()).items;
                        items.clear();
                        items.addAll(Arrays.asList(e.getValue()));
                    } else {
                        ModelInfo.of(e.getKey().getClass()).write(e.getKey(), e.getValue());
                        ((RealmObject) e.getKey()).removed = false;
                    }
                }
                version++;
            }
        };
    }
}
