// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the discovery part the app uses:
// what Discovery searches: the port type, device type and name filter.
package com.epson.epos2.discovery;

public class FilterOption {
    private int portType = Discovery.PORTTYPE_ALL;
    private int deviceType = Discovery.TYPE_ALL;
    private int epsonFilter = Discovery.FILTER_NAME;

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public int getPortType() {
        return portType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEpsonFilter(int epsonFilter) {
        this.epsonFilter = epsonFilter;
    }
}
