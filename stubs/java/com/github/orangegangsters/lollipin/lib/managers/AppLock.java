// Stand-in for lollipin (com.github.omadahealth:lollipin, not served by Maven Central): AppLock, which keeps the passcode (as a salted SHA-256 hash), the
// fingerprint setting and the logo in SharedPreferences, and the lock screen's mode constants.
package com.github.orangegangsters.lollipin.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AppLock {

    /** Intent extra of the lock screen: one of the modes below. */
    public static final String EXTRA_TYPE = "type";
    /** Check the PIN, then remove it. */
    public static final int DISABLE_PINLOCK = 0;
    /** Ask for a new PIN; CONFIRM_PIN follows. */
    public static final int ENABLE_PINLOCK = 1;
    /** Check the PIN, then ask for a new one. */
    public static final int CHANGE_PIN = 2;
    /** Ask for the new PIN again and store it if both match. */
    public static final int CONFIRM_PIN = 3;
    /** Check the PIN. */
    public static final int UNLOCK_PIN = 4;
    public static final int LOGO_ID_NONE = -1;

    private static final String PREFERENCES_NAME = "lollipin_app_lock";
    private static final String KEY_PASSCODE = "PASSCODE";
    private static final String KEY_SALT = "PASSCODE_SALT";
    private static final String KEY_FINGERPRINT = "FINGERPRINT_AUTH_ENABLED";
    private static final String KEY_LOGO = "LOGO_ID";

    private final SharedPreferences mPreferences;

    AppLock(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the passcode; null removes it. */
    public boolean setPasscode(String passcode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (passcode == null) {
            editor.remove(KEY_PASSCODE).remove(KEY_SALT);
        } else {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
            editor.putString(KEY_SALT, saltText).putString(KEY_PASSCODE, hash(saltText, passcode));
        }
        return editor.commit();
    }

    /** False when no passcode is stored. */
    public boolean checkPasscode(String passcode) {
        String stored = mPreferences.getString(KEY_PASSCODE, null);
        String salt = mPreferences.getString(KEY_SALT, null);
        if (stored == null || salt == null || passcode == null) {
            return false;
        }
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8),
                hash(salt, passcode).getBytes(StandardCharsets.UTF_8));
    }

    /** On unless turned off, as in the library. */
    public boolean isFingerprintAuthEnabled() {
        return mPreferences.getBoolean(KEY_FINGERPRINT, true);
    }

    public void setFingerprintAuthEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(KEY_FINGERPRINT, enabled).apply();
    }

    public int getLogoId() {
        return mPreferences.getInt(KEY_LOGO, LOGO_ID_NONE);
    }

    public void setLogoId(int logoId) {
        mPreferences.edit().putInt(KEY_LOGO, logoId).apply();
    }

    private static String hash(String salt, String passcode) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + passcode).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
