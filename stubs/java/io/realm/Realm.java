// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): an in-memory Realm. Every instance of one configuration shares
// one store (RealmStore), which lives as long as the process; Realm.deleteRealm empties it (tests).
// Opening a store with a higher schemaVersion runs the configuration's migration on its schema.
// Transactions run at once on the calling thread; executeTransaction and executeTransactionAsync
// undo a transaction that throws. executeTransactionAsync posts its callbacks to the calling
// thread's Looper when it has one (as Realm does), else calls them directly.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each getDefaultInstance call builds a new instance over the shared store, unlike Realm, which
 * hands back one reference-counted instance per thread. Transactions keep a writer count on the
 * store, and executeTransaction takes a store snapshot first so that a transaction that throws can
 * be undone.
 */
public class Realm implements Closeable {
    private static volatile boolean initialized;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    // ----- setup

    /** The first call sets the default configuration. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static boolean isInitialized() {
        return initialized;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    /** Drops all data of the configuration's Realm, like deleting its file. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // This drops the store even while instances of it are still open, and it always returns
        // true; Realm instead throws IllegalStateException when an instance of the file is still
        // open.
        RealmStore.drop(configuration.name);
        return true;
    }

    @Override
    public void close() {
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    // ----- transactions

    public void beginTransaction() {
        begin(true);
    }

    private void begin(boolean checkUiThread) {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        Looper main = Looper.getMainLooper();
        if (checkUiThread && !configuration.allowWritesOnUiThread && main != null && main.getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by"
                    + " setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        inTransaction = true;
        synchronized (store) {
            store.writers++;
        }
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed, the Realm is not in a write transaction.");
        }
        store.adoptLinks();
        endTransaction();
        store.version++;
    }

    private void endTransaction() {
        inTransaction = false;
        synchronized (store) {
            store.writers--;
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        run(transaction, true);
    }

    private void run(Transaction transaction, boolean checkUiThread) {
        begin(checkUiThread);
        Runnable undo = store.snapshot();
        try {
            transaction.execute(this);
            if (inTransaction) {
                commitTransaction();
            }
        } catch (Throwable e) {
            if (inTransaction) {
                endTransaction();
                undo.run();
            }
            throw e;
        }
    }

    /** Runs the transaction at once on its own Realm instance; the callbacks follow through the Looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable failure = null;
        Realm background = new Realm(configuration);
        try {
            background.run(transaction, false);
        } catch (Throwable e) {
            failure = e;
        } finally {
            background.close();
        }
        Throwable error = failure;
        Runnable callback = () -> {
            if (error == null) {
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            } else if (onError != null) {
                onError.onError(error);
            } else {
                throw new IllegalStateException("Async transaction failed", error);
            }
        };
        // Without a Looper the callbacks run directly here; Realm instead throws
        // IllegalStateException when a callback is given on a thread that has no Looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            new Handler(looper).post(callback);
        } else {
            callback.run();
        }
    }

    // ----- objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz, () -> store.rows(clazz));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkWrite();
        ModelInfo info = ModelInfo.of(clazz);
        if (info.primaryKey == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' has no primary key defined.");
        }
        ModelInfo.checkType(info.primaryKey, primaryKeyValue, info.primaryKey.getName());
        Object key = ModelInfo.coerce(info.primaryKey.getType(), primaryKeyValue);
        if (store.find(clazz, key) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
        }
        E object = info.newInstance();
        ModelInfo.set(info.primaryKey, object, key);
        store.add((RealmObject) object);
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && ModelInfo.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            out.add(copyToRealmOrUpdate(object));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return (E) store.copyIn((RealmObject) object, update, new IdentityHashMap<>());
    }

    /** A detached deep copy: changing it changes nothing stored. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return (E) detach(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> out = new ArrayList<>();
        if (realmObjects != null) {
            Map<Object, Object> done = new IdentityHashMap<>();
            for (E object : realmObjects) {
                out.add((E) detach(object, done));
            }
        }
        return out;
    }

    private Object detach(RealmModel object, Map<Object, Object> done) {
        checkOpen();
        if (!(object instanceof RealmObject) || ((RealmObject) object).managedBy == null || ((RealmObject) object).removed) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.detach(object, done);
    }

    /**
     * Only the closed flag is checked. Realm also throws IllegalStateException when an instance is
     * used from a thread other than the one that opened it, but this stub lets any thread use it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
