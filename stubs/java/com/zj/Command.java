// Stand-in for the ZJiang printer demo code com.zj.Command (not served): ESC/POS command templates.
// Byte 2 of ESC_Align is the alignment the caller sets before sending it.
package com.zj;

public class Command {
    public static byte[] ESC_Align = new byte[]{0x1B, 0x61, 0x00};
}
