// Stand-in for the CydaLin printer SDK's port interface com.cydalin.port.PrinterPort (not served):
// the methods the in-tree FilePrinterPort implements.
package com.cydalin.port;

public interface PrinterPort {
    int open();

    void close();

    int isOpen();

    int write(byte[] buffer);

    int write(byte[] buffer, int byteOffset, int byteCount);

    boolean isAvailable();

    int getStatus();

    String[] getStoragePaths(boolean is_removale);
}
