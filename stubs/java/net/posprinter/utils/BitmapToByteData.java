// Stand-in for the Xprinter SDK (net.posprinter, not served): options of the
// bitmap conversion in DataForSendToPrinterPos80.printRasterBmp.
package net.posprinter.utils;

public class BitmapToByteData {
    /** Black and white by a luminance threshold. */
    public enum BmpType {
        Threshold
    }

    /** Where the image sits across the paper width. */
    public enum AlignType {
        Center
    }
}
