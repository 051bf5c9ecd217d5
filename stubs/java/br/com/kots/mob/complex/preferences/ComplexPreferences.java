// Stand-in for the ComplexPreferences library br.com.kots.mob (not served by Maven Central):
// objects kept as Gson JSON strings in a SharedPreferences file and read back by class or type.
package br.com.kots.mob.complex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ComplexPreferences {

    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getSharedPreferences(namePreferences, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String namePreferences, int mode) {
        return new ComplexPreferences(context, namePreferences, mode);
    }

    /** Stages the object; {@link #commit()} writes it. */
    public void putObject(String key, Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key is empty or null");
        }
        editor.putString(key, GSON.toJson(object));
    }

    public void commit() {
        editor.commit();
    }

    /** Returns null when nothing is stored under the key. */
    public <T> T getObject(String key, Class<T> a) {
        return getObject(key, (Type) a);
    }

    public <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object stored with key " + key + " is an instance of another class", e);
        }
    }
}
