// Stand-in for Realm (io.realm:realm-android-library, not served on a JVM: its native library is
// built for Android's C library): whether a string condition minds letter case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
