// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the discovery part the app uses:
// the callback for each device found.
package com.epson.epos2.discovery;

public interface DiscoveryListener {
    void onDiscovery(DeviceInfo deviceInfo);
}
