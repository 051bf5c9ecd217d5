/*
 * Translates a numeric error code into a BBDeviceController.SPoCError through one static lookup
 * that keeps no state, so call order does not matter. The codes fall in numbered bands (1 to 6,
 * the 2100s, 2200s, 2300s and 2400s, 2600s to 3000s, and the 3100s). Most codes in a band share
 * one category, and a few exceptions are picked out case by case. The result is seeded before the
 * switch and overwritten only by an assigning case, so empty cases and the default return that
 * seed.
 */
package com.bbpos.bbdevice;

/**
 * Maps a numeric error code to the corresponding BBDeviceController.SPoCError.
 * Codes without a mapping yield SPoCError.UNKNOWN.
 */
final class ErrorCodeMapper {

    /**
     * Works as a pure function of its argument: the same code always gives the same constant, and
     * negative or very large values reach the default branch. For example, 2105 selects
     * SERVER_COMM_ERROR, 2242 selects DEBUG_MODE_IS_ENABLED, and 2218, which has no case, comes
     * back as UNKNOWN.
     */
    static BBDeviceController.SPoCError mapErrorCode(int errorCode) {
        // Seeding with UNKNOWN means every path that does not assign below, including the empty
        // cases and default, returns UNKNOWN, so the method never returns null.
        BBDeviceController.SPoCError spocErrorCode = BBDeviceController.SPoCError.UNKNOWN;
        switch (errorCode) {

            // Code 0 returns UNKNOWN like an unmapped code, so the result alone cannot tell 0
            // apart from codes that have no case.
            case 0:
                break;
            case 1:
                spocErrorCode = BBDeviceController.SPoCError.REQUIRED_SDK_UPDATE;
                break;
            // Code 2 is listed but left unassigned, so it returns UNKNOWN, the same as a code with
            // no case.
            case 2:
                break;

            case 3:
                spocErrorCode = BBDeviceController.SPoCError.SCRP_DEVICE_TAMPERED;
                break;

            case 4:
                spocErrorCode = BBDeviceController.SPoCError.REQUIRED_FIRMWARE_UPDATE;
                break;

            // 5 and 6 are the last low codes with a case; 7 through 1999 fall to default and
            // return UNKNOWN.
            case 5:
                spocErrorCode = BBDeviceController.SPoCError.SCRP_DEVICE_AND_APP_PAIR_NOT_MATCH;
                break;

            case 6:
                spocErrorCode = BBDeviceController.SPoCError.APP_DECOMMISSIONED;
                break;

            // 2000 and 2500 both give PINPAD_LOST_FOCUS, so a caller receiving that value cannot
            // tell which of the two codes produced it.
            case 2000:
                spocErrorCode = BBDeviceController.SPoCError.PINPAD_LOST_FOCUS;
                break;

            // 2001 and 2002 share one empty body by fall-through and both return UNKNOWN; adding a
            // statement here would change both codes at once.
            case 2001:
            case 2002:
                break;


            // The 2100 band splits two ways: 2100 and 2101 give NO_NETWORK_CONNECTION, while 2102
            // to 2108 give SERVER_COMM_ERROR. 2109 and above have no case and return UNKNOWN.
            case 2100:
                spocErrorCode = BBDeviceController.SPoCError.NO_NETWORK_CONNECTION;
                break;

            case 2101:
                spocErrorCode = BBDeviceController.SPoCError.NO_NETWORK_CONNECTION;
                break;

            case 2102:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;

            case 2103:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;

            case 2104:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;

            case 2105:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;

            case 2106:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;

            case 2107:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;

            case 2108:
                spocErrorCode = BBDeviceController.SPoCError.SERVER_COMM_ERROR;
                break;


            // The 2200 band mostly gives ATTESTATION_FAILED. The exceptions are 2224, 2248 and
            // 2249, which give COTS_DEVICE_NOT_SUPPORTED, and 2225, 2242, 2244, 2245 and 2246,
            // which give DEBUG_MODE_IS_ENABLED. The band has gaps: 2218, 2219, 2229 to 2239 and
            // codes above 2250 have no case and return UNKNOWN.
            case 2200:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2201:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2202:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2203:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2204:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2205:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2206:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2207:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2208:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2209:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;


            case 2210:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2211:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2212:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2213:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2214:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2215:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2216:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;


            case 2217:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2220:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2221:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2222:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2223:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            // 2224 and 2225 break the ATTESTATION_FAILED run from 2220 to 2228, so this band
            // cannot be collapsed into a single range check without keeping these two codes apart.
            case 2224:
                spocErrorCode = BBDeviceController.SPoCError.COTS_DEVICE_NOT_SUPPORTED;
                break;
            case 2225:
                spocErrorCode = BBDeviceController.SPoCError.DEBUG_MODE_IS_ENABLED;
                break;
            case 2226:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2227:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2228:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;


            case 2240:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2241:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            // 2242 and 2244 to 2246 give DEBUG_MODE_IS_ENABLED while 2243 between them gives
            // ATTESTATION_FAILED, which is why each code here needs its own case.
            case 2242:
                spocErrorCode = BBDeviceController.SPoCError.DEBUG_MODE_IS_ENABLED;
                break;

            case 2243:
                spocErrorCode =BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            case 2244:
                spocErrorCode = BBDeviceController.SPoCError.DEBUG_MODE_IS_ENABLED;
                break;

            case 2245:
                spocErrorCode = BBDeviceController.SPoCError.DEBUG_MODE_IS_ENABLED;
                break;

            case 2246:
                spocErrorCode = BBDeviceController.SPoCError.DEBUG_MODE_IS_ENABLED;
                break;

            case 2247:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            // 2248 and 2249 give COTS_DEVICE_NOT_SUPPORTED, the same as 2224. 2250 goes back to
            // ATTESTATION_FAILED as the last code of this band.
            case 2248:
                spocErrorCode = BBDeviceController.SPoCError.COTS_DEVICE_NOT_SUPPORTED;
                break;

            case 2249:
                spocErrorCode = BBDeviceController.SPoCError.COTS_DEVICE_NOT_SUPPORTED;
                break;

            case 2250:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            // 2300 to 2313 all give SETUP_ERROR except 2301, which has no case and therefore
            // returns UNKNOWN.
            case 2300:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2302:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2303:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2304:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2305:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2306:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2307:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2308:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2309:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2310:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2311:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2312:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2313:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            // 2400 to 2409 give SETUP_ERROR as well, as do 3100 and 3101 further down, so
            // SETUP_ERROR comes from three separate bands.
            case 2400:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2401:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2402:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2403:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2404:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2405:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2406:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2407:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2408:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 2409:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;


            case 2500:
                spocErrorCode = BBDeviceController.SPoCError.PINPAD_LOST_FOCUS;
                break;

            // 2600 to 2602 give SECURE_CHANNEL_ERROR, but 2603 gives ATTESTATION_FAILED, the only
            // code outside the 2200 band with that result.
            case 2600:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2601:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2602:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2603:
                spocErrorCode = BBDeviceController.SPoCError.ATTESTATION_FAILED;
                break;

            // SECURE_CHANNEL_ERROR covers 2600 to 2602, 2700 to 2704, 2801 to 2808 and 3000 to
            // 3010. 2800 and 2705 have no case and return UNKNOWN.
            case 2700:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2701:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2702:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2703:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2704:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2801:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2802:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2803:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2804:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2805:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2806:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2807:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 2808:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            // 2900 has an explicit case but no assignment, so it returns UNKNOWN.
            case 2900:
                break;

            case 3000:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3001:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3002:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3003:
                spocErrorCode =BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3004:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3005:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;
            case 3006:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3007:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3008:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3009:
                spocErrorCode =BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            case 3010:
                spocErrorCode = BBDeviceController.SPoCError.SECURE_CHANNEL_ERROR;
                break;

            // 3100 and 3101 end the table; any code above 3101 has no case and returns UNKNOWN
            // through default.
            case 3100:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            case 3101:
                spocErrorCode = BBDeviceController.SPoCError.SETUP_ERROR;
                break;

            // Default only leaves the seeded UNKNOWN in place, so negative codes and codes between
            // bands, such as 7, 1999 or 2800, end here.
            default:
                break;
        }
        return spocErrorCode;
    }
}
