// Stand-in for the iMin SDK's com.imin.image.ThreadUtils (not served): runs a task on the main
// thread, at once when called there.
package com.imin.image;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
