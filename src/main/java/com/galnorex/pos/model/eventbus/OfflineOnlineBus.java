/*
 * Carries a source-UI string and a doSync flag, both set in the constructor and changeable through
 * setters.
 */
package com.galnorex.pos.model.eventbus;

public class OfflineOnlineBus {
    String fromUi;
    boolean doSync;

    public OfflineOnlineBus(String fromUi, boolean doSync) {
        this.fromUi = fromUi;
        this.doSync = doSync;
    }

    public String getFromUi() {
        return fromUi;
    }

    public void setFromUi(String fromUi) {
        this.fromUi = fromUi;
    }

    public boolean isDoSync() {
        return doSync;
    }

    public void setDoSync(boolean doSync) {
        this.doSync = doSync;
    }
}
