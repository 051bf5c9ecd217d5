// Stand-in for the Sunmi dual-screen library (sunmi.ds, DS_Lib, not served): the connection
// callbacks of DSKernel.
package sunmi.ds.callback;

public interface IConnectionCallback {
    enum ConnState {
        CONNECTED
    }

    void onDisConnect();

    void onConnected(ConnState state);
}
