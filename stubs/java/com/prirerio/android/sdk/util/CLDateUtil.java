// Stand-in for the payment SDK's com.prirerio.android.sdk.util.CLDateUtil (not served): the time of
// a transaction as printed, followed by its time zone (WIB, WITA, WIT for GMT+7, +8, +9, otherwise
// the zone as given).
package com.prirerio.android.sdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CLDateUtil {
    private static final Pattern OFFSET = Pattern.compile("([+-])(\\d{1,2}):?(\\d{2})?");

    /** e.g. ("14:05:33", "GMT+07:00") gives "14:05:33 WIB"; a missing zone leaves a trailing space. */
    public static String getPrintTransTime(String transTime, String timeZone) {
        if (transTime == null) {
            return "";
        }
        return transTime + " " + zoneName(timeZone);
    }

    private static String zoneName(String timeZone) {
        if (timeZone == null) {
            return "";
        }
        Matcher matcher = OFFSET.matcher(timeZone);
        if (matcher.find() && matcher.group(1).equals("+")
                && (matcher.group(3) == null || matcher.group(3).equals("00"))) {
            switch (Integer.parseInt(matcher.group(2))) {
                case 7:
                    return "WIB";
                case 8:
                    return "WITA";
                case 9:
                    return "WIT";
            }
        }
        return timeZone;
    }
}
