// Stand-in for the iMin customer display manager com.imin.image.ILcdManager (not served). It shows
// nothing; it records what the app sends under the device name "imin-lcd" (see
// devicestub.DeviceRecorder).
package com.imin.image;

import android.content.Context;
import android.graphics.Bitmap;

import devicestub.DeviceRecorder;

public class ILcdManager {
    private static final String DEVICE = "imin-lcd";
    private static ILcdManager instance;

    private ILcdManager() {
    }

    public static synchronized ILcdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ILcdManager();
        }
        return instance;
    }

    public void setTextSize(int size) {
        DeviceRecorder.record(DEVICE, "size " + size);
    }

    public void setTextSizeNormal() {
        DeviceRecorder.record(DEVICE, "size normal");
    }

    public void sendLCDDoubleString(String line1, String line2) {
        DeviceRecorder.text(DEVICE, line1 + "\n" + line2 + "\n");
    }

    public void sendLCDBitmap(Bitmap bitmap) {
        DeviceRecorder.bitmap(DEVICE, bitmap);
    }
}
