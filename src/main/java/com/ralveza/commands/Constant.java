/*
 * Holds the SDK version string and returns it through one static getter.
 */
package com.ralveza.commands;

public class Constant {

    private static String SDK_VERSION = "1.0.0";

    /**
     * @return SDK version number
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
