package com.galnorex.pos.model;

/**
 * The network state: type is 0 none, 1 mobile, 2 Wi-Fi, 3 VPN, 4 Ethernet, and typeName its label.
 */
public class ConnectionInfo {
    private boolean connected;

    private int type;

    private String typeName;

    public ConnectionInfo(boolean connected, int type, String typeName) {
        this.connected = connected;
        this.type = type;
        this.typeName = typeName;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getType() {
        return type;
    }
}
