// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): the base class of the models. A stored ("managed") object is the
// instance kept in the in-memory store; the two fields below are transient so Gson skips them.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore managedBy;
    transient boolean removed;

    public boolean isManaged() {
        return managedBy != null;
    }

    /** False once the object was deleted (or its creation rolled back); unmanaged objects are valid. */
    public boolean isValid() {
        return !removed;
    }

    public void deleteFromRealm() {
        if (managedBy == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (removed) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        managedBy.delete(this);
    }
}
