/*
 * Collects the outcome of an offline check: the connection state, whether offline use is allowed,
 * a list of message lines, and the doSync and doSettingDate flags. Every field starts false or
 * null and changes only through its setter. A reader must not assume message is non-null unless
 * setMessage was called with a list.
 */
package com.galnorex.pos.model;

import java.util.List;

public class ValidationOffline {
    boolean isConnected;
    boolean isAllowOffline;
    List<String> message;
    boolean doSync;
    boolean doSettingDate;

    public boolean isAllowOffline() {
        return isAllowOffline;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setAllowOffline(boolean allowOffline) {
        isAllowOffline = allowOffline;
    }

    public List<String> getMessage() {
        return message;
    }

    public void setMessage(List<String> message) {
        this.message = message;
    }

    public boolean isDoSync() {
        return doSync;
    }

    public void setDoSync(boolean doSync) {
        this.doSync = doSync;
    }

    public boolean isDoSettingDate() {
        return doSettingDate;
    }

    public void setDoSettingDate(boolean doSettingDate) {
        this.doSettingDate = doSettingDate;
    }
}
