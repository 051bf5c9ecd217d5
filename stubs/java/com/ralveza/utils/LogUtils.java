// Stand-in for the cash drawer SDK's com.ralveza.utils.LogUtils (not served): logging through
// android.util.Log.
package com.ralveza.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
