// Stand-in for the cash drawer SDK's com.ralveza.utils.ByteUtils (not served): byte array helpers.
package com.ralveza.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ByteUtils {

    /** Upper-case hex, two digits a byte, no separator; null gives "". */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02X", b));
            }
        }
        return hex.toString();
    }

    public static String bytesToAscii(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /** first followed by second. */
    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] merged = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /** length bytes of src from start. */
    public static byte[] copy(byte[] src, int start, int length) {
        return Arrays.copyOfRange(src, start, start + length);
    }
}
