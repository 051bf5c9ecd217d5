// Stand-in for the cash drawer SDK's com.ralveza.io.PL2303gAPI (not served): the PL2303G USB serial
// adapter (vendor/product 067b:23a3), otherwise the same as UsbSerialAPI.
package com.ralveza.io;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class PL2303gAPI extends UsbSerialAPI {

    public PL2303gAPI(UsbManager usbManager, Context context, String permissionAction) {
        super(usbManager, context, permissionAction);
    }

    @Override
    protected boolean isAdapter(UsbDevice device) {
        return device.getVendorId() == 0x067b && device.getProductId() == 0x23a3;
    }
}
