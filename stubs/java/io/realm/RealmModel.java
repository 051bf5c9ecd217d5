// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): the marker of model classes.
package io.realm;

public interface RealmModel {
}
