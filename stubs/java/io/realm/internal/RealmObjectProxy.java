// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): the interface of Realm's generated proxy classes. Objects of the
// in-memory Realm are the model classes themselves, so no class implements it here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
