/*
 * A printer found on some port, with a port type, a name and an address; its identity rests on the
 * address alone.
 */
package com.galnorex.pos.model;

public class PrinterDevice {
    String portType;
    String name;
    String address;

    public PrinterDevice(String portType, String name, String address) {
        this.portType = portType;
        this.name = name;
        this.address = address;
    }

    public String getPortType() {
        return portType;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Two devices with the same address are equal even if their name or port type differ, so a
     * hash set keeps one entry per address. Both this method and hashCode expect a non-null
     * address.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PrinterDevice))
            return false;

        return address.equals(((PrinterDevice) obj).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }
}
