// Stand-in for the CydaLin (Zonerich) printer SDK class com.cydalin.CydaLin (not served). It prints
// nothing; it records what the app sends under the device name "cydalin" (see
// devicestub.DeviceRecorder). Prn_Connect succeeds for any address; status codes follow the SDK:
// 0 ready, -3 offline (not connected).
package com.cydalin;

import android.content.Context;
import android.graphics.Bitmap;

import devicestub.DeviceRecorder;

public class CydaLin {
    private static final String DEVICE = "cydalin";
    private String address;

    public int Prn_Connect(String address, Context context) {
        this.address = address;
        DeviceRecorder.record(DEVICE, "connect " + address);
        return 0;
    }

    public int Prn_Disconnect() {
        if (address != null) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        address = null;
        return 0;
    }

    public int Prn_Status() {
        return address != null ? 0 : -3;
    }

    private int send(String operation) {
        if (address == null) {
            return -3;
        }
        DeviceRecorder.record(DEVICE, operation);
        return 0;
    }

    public int SetCharacterSet(String charset) {
        return send("charset " + charset);
    }

    public int Prn_SetAlignment(int align) {
        return send("align " + align);
    }

    public int Prn_SetFontSize(int size) {
        return send("size " + size);
    }

    public int Prn_PrintString(String text) {
        if (address == null) {
            return -3;
        }
        DeviceRecorder.text(DEVICE, text);
        return 0;
    }

    public int Prn_PrintBitmap(Bitmap bitmap, int mode) {
        if (address == null) {
            return -3;
        }
        DeviceRecorder.bitmap(DEVICE, bitmap);
        return 0;
    }

    public int Prn_CutPaper() {
        return send("cut full");
    }

    public int Prn_OpenCashbox() {
        return send("drawer 0");
    }
}
