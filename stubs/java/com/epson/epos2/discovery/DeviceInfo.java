// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the discovery part the app uses:
// a device found by Discovery.
package com.epson.epos2.discovery;

public class DeviceInfo {
    private final String target;
    private final String deviceName;
    private final String bdAddress;

    DeviceInfo(String target, String deviceName, String bdAddress) {
        this.target = target;
        this.deviceName = deviceName;
        this.bdAddress = bdAddress;
    }

    public String getTarget() {
        return target;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getBdAddress() {
        return bdAddress;
    }
}
