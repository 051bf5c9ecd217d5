/*
 * Helpers that encode a string into GBK or a named charset and join two byte arrays end to end.
 */
package com.galnorex.pos.utils;

import java.io.UnsupportedEncodingException;

public class StringUtils {
    public static byte[] strTobytes(String data) {
        byte[] Bresult = null;
        try {
            // The UTF-8 encode and decode round trip returns the same text for well-formed input.
            // If the charset is unsupported, the exception is only logged and null is returned.
            Bresult = new String(data.getBytes("utf-8"), "utf-8").getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Bresult;
    }

    public static byte[] byteMerger(byte[] str_byte, byte[] img_byte) {
        // The first array fills the start and the second follows it; lengths 3 and 2 give 5 bytes,
        // with the second array starting at index 3.
        byte[] byte_3 = new byte[str_byte.length + img_byte.length];
        System.arraycopy(str_byte, 0, byte_3, 0, str_byte.length);
        System.arraycopy(img_byte, 0, byte_3, str_byte.length, img_byte.length);
        return byte_3;
    }

    public static byte[] strTobytes(String data, String charset) {
        byte[] Bresult = null;
        try {
            Bresult = new String(data.getBytes("utf-8"), "utf-8").getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Bresult;
    }
}
