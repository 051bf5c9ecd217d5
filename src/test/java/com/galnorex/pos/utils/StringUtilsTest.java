package com.galnorex.pos.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringUtilsTest {
    // The printer drivers send receipt text as GBK and join the text bytes with image bytes.
    @Test
    public void receiptTextIsEncodedForThePrinterAndJoinedWithTheImage() throws Exception {
        byte[] text = StringUtils.strTobytes("Total 中");
        assertArrayEquals("Total 中".getBytes("GBK"), text);
        byte[] joined = StringUtils.byteMerger(text, new byte[] {0x1d, 0x76});
        assertArrayEquals(new byte[] {'T', 'o', 't', 'a', 'l', ' ', (byte) 0xd6, (byte) 0xd0, 0x1d, 0x76}, joined);
    }

    @Test
    public void anUnknownCharsetGivesNoBytes() {
        assertNull(StringUtils.strTobytes("Total", "no-such-charset"));
    }
}
