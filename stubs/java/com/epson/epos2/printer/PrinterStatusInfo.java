// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the printer part the app uses:
// the printer status passed to ReceiveListener (the app reads none of it).
package com.epson.epos2.printer;

public class PrinterStatusInfo {
}
