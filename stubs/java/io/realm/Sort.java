// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
