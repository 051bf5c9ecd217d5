// Stand-in for the Star Micronics StarIO SDK (com.starmicronics:stario, a device driver): one
// printer a search found.
package com.starmicronics.stario;

public class PortInfo {
    private final String portName;
    private final String macAddress;
    private final String modelName;

    public PortInfo(String portName, String macAddress, String modelName, String usbSerialNumber) {
        this.portName = portName;
        this.macAddress = macAddress;
        this.modelName = modelName;
    }

    public String getPortName() {
        return portName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModelName() {
        return modelName;
    }
}
