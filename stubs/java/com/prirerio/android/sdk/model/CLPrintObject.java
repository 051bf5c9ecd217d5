// Stand-in for the payment SDK's com.prirerio.android.sdk.model.CLPrintObject (not served): one
// line of a free-text print job, a text or a bitmap with its alignment and format.
package com.prirerio.android.sdk.model;

import android.graphics.Bitmap;

import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;

public class CLPrintObject {
    private CLPrintAlignEnum align;
    private CLPrintEnum format;
    private String freeText;
    private Bitmap bitmap;

    public CLPrintAlignEnum getAlign() {
        return align;
    }

    public void setAlign(CLPrintAlignEnum align) {
        this.align = align;
    }

    public CLPrintEnum getFormat() {
        return format;
    }

    public void setFormat(CLPrintEnum format) {
        this.format = format;
    }

    public String getFreeText() {
        return freeText;
    }

    public void setFreeText(String freeText) {
        this.freeText = freeText;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
