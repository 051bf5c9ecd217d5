/*
 * Carries a single flag telling whether a sync succeeded; it is set in the constructor and can be
 * changed through its setter.
 */
package com.galnorex.pos.model.eventbus;

public class SyncBus {
    boolean successSync;

    public SyncBus(boolean successSync) {
        this.successSync = successSync;
    }

    public boolean isSuccessSync() {
        return successSync;
    }

    public void setSuccessSync(boolean successSync) {
        this.successSync = successSync;
    }
}
