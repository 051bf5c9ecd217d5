// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): a connected printer, to
// which PSDK.write() sends its commands and from which PSDK.read() takes the reply.
package com.printer.psdk.device.adapter;

import com.printer.psdk.device.adapter.types.WroteReporter;

public interface ConnectedDevice {
    String deviceName();

    WroteReporter write(byte[] data);

    byte[] read(ReadOptions options);
}
