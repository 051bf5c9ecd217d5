// Stand-in for the Sunmi dual-screen library (sunmi.ds, DS_Lib, not served): the link to the
// customer screen of a Sunmi T1. The screen is there: init connects and tells the callback on
// the main thread. Records under the device name "sunmi-display" (see devicestub.DeviceRecorder).
package sunmi.ds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import devicestub.DeviceRecorder;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;

public class DSKernel {
    private final List<IConnectionCallback> connCallbacks = new ArrayList<>();
    private final List<IReceiveCallback> receiveCallbacks = new ArrayList<>();

    private DSKernel() {
    }

    public static DSKernel newInstance() {
        return new DSKernel();
    }

    public void init(Context context, IConnectionCallback callback) {
        connCallbacks.add(callback);
        DeviceRecorder.record("sunmi-display", "connect");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connCallbacks.contains(callback)) {
                callback.onConnected(IConnectionCallback.ConnState.CONNECTED);
            }
        });
    }

    public void addReceiveCallback(IReceiveCallback callback) {
        receiveCallbacks.add(callback);
    }

    public void removeConnCallback(IConnectionCallback callback) {
        connCallbacks.remove(callback);
    }

    public void removeReceiveCallback(IReceiveCallback callback) {
        receiveCallbacks.remove(callback);
    }
}
