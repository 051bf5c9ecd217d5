// Stand-in for lollipin (com.github.omadahealth:lollipin, not served by Maven Central): LockManager, the single holder of the app's AppLock.
package com.github.orangegangsters.lollipin.lib.managers;

import android.content.Context;

public class LockManager {

    private static final LockManager INSTANCE = new LockManager();

    private AppLock mAppLocker;

    public static LockManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the AppLock that keeps the passcode and settings. The library also starts
     * activityClass over its own PinActivity subclasses when they resume after a time-out; no
     * activity here is such a subclass, so the class is not kept.
     */
    public void enableAppLock(Context context, Class<? extends AppLockActivity> activityClass) {
        mAppLocker = new AppLock(context);
    }

    /** Null until enableAppLock has been called. */
    public AppLock getAppLock() {
        return mAppLocker;
    }
}
