// Stand-in for the Xprinter SDK (net.posprinter, not served): builds ESC/POS
// commands for 80 mm printers as the ESC/POS command set defines them.
package net.posprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class DataForSendToPrinterPos80 {
    /** ESC @ */
    public static byte[] initializePrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC a n: 0/48 left, 1/49 centre, 2/50 right. */
    public static byte[] selectAlignment(int n) {
        return new byte[]{0x1B, 0x61, (byte) n};
    }

    /** LF */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** GS V m n: cut (m 65/66 feed n dots first). */
    public static byte[] selectCutPagerModerAndCutPager(int m, int n) {
        return new byte[]{0x1D, 0x56, (byte) m, (byte) n};
    }

    /** DLE DC4 1 m t: real-time drawer kick on pin m, pulse t x 100 ms. */
    public static byte[] openCashboxRealtime(int m, int t) {
        return new byte[]{0x10, 0x14, 0x01, (byte) m, (byte) t};
    }

    /** GS a n: automatic status back. */
    public static byte[] openOrCloseAutoReturnPrintState(int n) {
        return new byte[]{0x1D, 0x61, (byte) n};
    }

    /**
     * GS v 0 m: the bitmap as a raster image, scaled down to at most width dots, placed across a
     * width-dot line as align says, black where the luminance is below 128.
     */
    public static byte[] printRasterBmp(int m, Bitmap bitmap, BitmapToByteData.BmpType type,
                                        BitmapToByteData.AlignType align, int width) {
        int lineWidth = (width + 7) / 8 * 8;
        int w = Math.min(bitmap.getWidth(), lineWidth);
        int h = Math.max(1, bitmap.getHeight() * w / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int left = (lineWidth - w) / 2;
        int bytesPerRow = lineWidth / 8;
        byte[] out = new byte[8 + bytesPerRow * h];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) m;
        out[4] = (byte) (bytesPerRow & 0xFF);
        out[5] = (byte) (bytesPerRow >> 8);
        out[6] = (byte) (h & 0xFF);
        out[7] = (byte) (h >> 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = scaled.getPixel(x, y);
                int luminance = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) > 127 && luminance < 128) {
                    int dot = left + x;
                    out[8 + y * bytesPerRow + dot / 8] |= (byte) (0x80 >> (dot % 8));
                }
            }
        }
        return out;
    }
}
