// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the printer part the app uses:
// the result code a print job reports to its ReceiveListener.
package com.epson.epos2;

public class Epos2CallbackCode {
    public static final int CODE_SUCCESS = 0;
}
