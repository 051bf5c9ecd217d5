/*
 * Builds the URLs the app calls: remote API endpoints under a store subdomain or a v4 path, web
 * pages, receipt and socket addresses, and local-server endpoints. The v4 and store-subdomain API
 * builders put the language from GetLocale in the path and pass the result through at, so the
 * server field can redirect them. The Context overloads read the saved Store from preferences and
 * return null when none is set.
 */
package com.galnorex.pos.utils;

import android.content.Context;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.model.Store;

import java.util.Locale;

public class GlobalVars {

    public static String platform = "android";
    /**
     * Name of the private preferences file that the Context overloads read the saved Store from,
     * under PREF_STORE_KEY.
     */
    public static final String PREF_USER = "pref:user";
    public static final String PREF_USER_KEY = "user";
    public static final String PREF_STORE_KEY = "store";
    public static final String PREF_TOKEN_KEY = "token";
    public static final String PREF_PRIRERIO_KEY = "prirerio";
    public static final String PREF_DATE_TIME = "datetime";

    /**
     * Where the API is: null keeps the hosts written below; a base such as http://127.0.0.1:8080
     * (system property pos.server) sends the API URLs there instead.
     */
    public static String server = System.getProperty("pos.server");

    /**
     * server is read from the pos.server system property when the class loads, but it can be
     * reassigned. Only a leading https scheme and host are replaced, so a v4 URL ending in
     * /api/pos/v4/shop1/en/items keeps that path after the base. A URL that does not start with
     * https passes through unchanged.
     */
    private static String at(String url) {
        return server == null ? url : url.replaceFirst("^https://[^/]+", server);
    }

    public static String GetLocaleAPIUrlV4(String store, String str) {
        String locale = GlobalVars.GetLocale();
        String url;
        // A non-empty store puts the store and then the locale in the path: store shop1, locale en
        // and str items give .../v4/shop1/en/items, while a null or empty store gives
        // .../v4/en/items.
        if (store != null && store.length() > 0) {
            url = "https://api.pos-vendor.example/api/pos/v4/{subdomain}".replace("{subdomain}", store);
            return at(url + "/" + locale + "/" + str);
        } else {
            url = "https://api.pos-vendor.example/api/pos/v4/{subdomain}".replace("{subdomain}", locale);
            return at(url + "/" + str);
        }
    }

    public static String GetLocaleAPIUrlReceipt(String str) {
        return "https://invoice.pos-vendor.example/pos-receipt?" + str;
    }

    public static String GetLocaleAPIUrl(String store, String str) {
        String locale = GlobalVars.GetLocale();
        String url = "https://{subdomain}.stores.pos-vendor.example/pos/api/l2/".replace("{subdomain}", store);
        return at(url + locale + "/" + str);
    }

    public static String GetSocketUrl(String str) {
        return "https://socket.pos-vendor.example/" + str;
    }

    public static String GetSignUpUrl() {
        return String.format("https://www.pos-vendor.example/%s/sign-up", GetLocale());
    }

    public static String GetContactUs() {
        return String.format("https://www.pos-vendor.example/%s/contact-us", GetLocale());
    }

    public static String GetLocaleAPIUrl(Context context, String str) {
        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(context, GlobalVars.PREF_USER, Context.MODE_PRIVATE);
        Store store = prefs.getObject(GlobalVars.PREF_STORE_KEY, Store.class);
        // A missing Store, or one with id 0, counts as no store, and the caller gets null.
        if (store != null && store.getId() != 0) {
            String locale = GlobalVars.GetLocale();
            String url = "https://{subdomain}.stores.pos-vendor.example/pos/api/l2/".replace("{subdomain}", store.getUrlId());
            return at(url + locale + "/" + str);
        }
        return null;
    }

    public static String GetLocaleAPIUrlLocal(Context context, String ip, String str) {
        // A non-empty ip takes precedence over the saved store and yields a plain http address at
        // that host, which is never passed through at.
        if (ip != null && ip.length() != 0){
            return String.format("http://%s/vendor_local/public/api/%s", ip, str);
        }

        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(context, GlobalVars.PREF_USER, Context.MODE_PRIVATE);
        Store store = prefs.getObject(GlobalVars.PREF_STORE_KEY, Store.class);
        if (store != null && store.getId() != 0) {
            // The store, locale, localserver and str path as a whole replaces the subdomain
            // placeholder, giving .../v4/{urlId}/{locale}/localserver/{str}.
            String url = "https://api.pos-vendor.example/api/pos/v4/{subdomain}".replace("{subdomain}", String.format("%s/%s/localserver/%s", store.getUrlId(), GlobalVars.GetLocale(), str));
            return at(url);
        }

        return null;
    }

    public static String GetLocaleWebUrlLocal(Context context, String ip, String str) {
        if (ip != null && ip.length() != 0){
            return String.format("http://%s/vendor_local/public/%s", ip, str);
        }

        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(context, GlobalVars.PREF_USER, Context.MODE_PRIVATE);
        Store store = prefs.getObject(GlobalVars.PREF_STORE_KEY, Store.class);
        if (store != null && store.getId() != 0) {
            String url = String.format("https://%s.stores.pos-vendor.example/local/%s", store.getUrlId(), str);
            return url;
        }

        return null;
    }

    public static String GetLocaleWebUrl(String str) {
        return "https://www.pos-vendor.example/" + GetLocale() + "/" + str;
    }

    public static String GetLocale() {
        // Java reports Indonesian as the legacy code "in", which maps to "id", and every other
        // language falls back to "en".
        return Locale.getDefault().getLanguage().equals("in") ? "id" : "en";
    }
}
