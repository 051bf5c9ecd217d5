/*
 * Lists the virtual-account schemes, each tied to a fixed code string, and maps such a code back
 * to its constant.
 */
package com.prirerio.android.sdk;

public enum CLVirtualScheme {
    PERMATA_VA("1026"),
    ARTAJASA_VA("1023"),
    BCA_VA("1029");

    private final String value;

    CLVirtualScheme(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive scan of all constants; an unmatched or null code returns null, while "1029"
     * gives BCA_VA.
     */
    public static CLVirtualScheme getVirtualSchemes(String value) {
        for (CLVirtualScheme virtualSchemes : values()) {
            if (virtualSchemes.getValue().equalsIgnoreCase(value)) {
                return virtualSchemes;
            }
        }
        return null;
    }

    /**
     * Checks only PERMATA_VA and ARTAJASA_VA, so "1029" returns null here, and a null argument
     * throws NullPointerException.
     */
    public static CLVirtualScheme getVirtualSchemesByString(String value) {
        if (value.equalsIgnoreCase(PERMATA_VA.getValue()))
            return PERMATA_VA;
        else if (value.equalsIgnoreCase(ARTAJASA_VA.getValue()))
            return ARTAJASA_VA;
        else
            return null;
    }
}
