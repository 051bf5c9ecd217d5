// Stand-in for the Sunmi dual-screen library (sunmi.ds, DS_Lib, not served): a data or command
// message from the other screen.
package sunmi.ds.data;

public class DSData {
}
