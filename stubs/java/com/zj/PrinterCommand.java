// Stand-in for the ZJiang printer demo code com.zj.PrinterCommand (not served): builds ESC/POS
// commands as the ESC/POS command set defines them.
package com.zj;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class PrinterCommand {
    /** ESC @: initialise the printer. */
    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    /** ESC E n: bold on (1) or off (0). */
    public static byte[] POS_Set_Bold(int bold) {
        return new byte[]{0x1B, 0x45, (byte) bold};
    }

    /** GS V 66 n: feed n dots and cut (partial). */
    public static byte[] POS_Set_Cut(int feed) {
        return new byte[]{0x1D, 0x56, 0x42, (byte) feed};
    }

    /** ESC p m t1 t2: drawer kick on pin m, pulse on t1 and off t2 (units of 2 ms). */
    public static byte[] POS_Set_Cashbox(int pin, int onTime, int offTime) {
        return new byte[]{0x1B, 0x70, (byte) pin, (byte) onTime, (byte) offTime};
    }

    /**
     * The text in the given encoding, preceded by ESC t codepage, GS ! size (width and height
     * magnification 0-7) and ESC M font; null when the encoding is not supported.
     */
    public static byte[] POS_Print_Text(String text, String encoding, int codepage, int widthTimes,
                                        int heightTimes, int fontType) {
        try {
            byte[] data = text.getBytes(encoding);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0x1B, 0x74, (byte) codepage}, 0, 3);
            out.write(new byte[]{0x1D, 0x21, (byte) (((widthTimes & 7) << 4) | (heightTimes & 7))}, 0, 3);
            out.write(new byte[]{0x1B, 0x4D, (byte) fontType}, 0, 3);
            out.write(data, 0, data.length);
            return out.toByteArray();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
