// Stand-in for the Sunmi dual-screen library (sunmi.ds, DS_Lib, not served): files from the
// other screen.
package sunmi.ds.data;

public class DSFiles {
}
