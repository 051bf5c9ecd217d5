// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): the command buffer
// of a printer language: write() sends the buffered commands to the connected printer, read()
// takes its reply.
package com.printer.psdk.frame.father;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.WroteReporter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public abstract class PSDK {
    protected final ConnectedDevice device;
    protected final List<String> commands = new ArrayList<>();

    protected PSDK(ConnectedDevice device) {
        this.device = device;
    }

    public WroteReporter write() {
        return device.write((String.join("\r\n", commands) + "\r\n").getBytes(Charset.forName("GBK")));
    }

    public byte[] read(ReadOptions options) {
        return device.read(options);
    }
}
