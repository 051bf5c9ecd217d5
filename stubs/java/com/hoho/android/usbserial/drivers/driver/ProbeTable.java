// Stand-in for the vendored usb-serial-for-android copy com.hoho.android.usbserial.drivers.driver
// (not served): ProbeTable, the vendor id / product id to driver class map the prober uses.
package com.hoho.android.usbserial.drivers.driver;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProbeTable {
    private final Map<String, Class<? extends UsbSerialDriver>> mProbeTable = new LinkedHashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        mProbeTable.put(vendorId + ":" + productId, driverClass);
        return this;
    }

    Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return mProbeTable.get(vendorId + ":" + productId);
    }
}
