// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): a TSPL command
// builder. Each call adds one TSPL command line; clear() empties the buffer.
package com.printer.psdk.tspl;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.frame.father.PSDK;
import com.printer.psdk.tspl.args.TClear;
import com.printer.psdk.tspl.args.TDirection;
import com.printer.psdk.tspl.args.TPage;
import com.printer.psdk.tspl.args.TText;

public class GenericTSPL extends PSDK {
    GenericTSPL(ConnectedDevice device) {
        super(device);
    }

    private GenericTSPL add(String command) {
        commands.add(command);
        return this;
    }

    public GenericTSPL clear() {
        commands.clear();
        return this;
    }

    public GenericTSPL cls() {
        return add("CLS");
    }

    public GenericTSPL page(TPage page) {
        return add(page.command());
    }

    public GenericTSPL direction(TDirection direction) {
        return add(direction.command());
    }

    public GenericTSPL gap(boolean gap) {
        return add(gap ? "SET GAP ON" : "SET GAP OFF");
    }

    public GenericTSPL cut(boolean cut) {
        return add(cut ? "SET CUTTER 1" : "SET CUTTER OFF");
    }

    public GenericTSPL speed(int speed) {
        return add("SPEED " + speed);
    }

    public GenericTSPL density(int density) {
        return add("DENSITY " + density);
    }

    public GenericTSPL text(TText text) {
        return add(text.command());
    }

    public GenericTSPL push(TClear clear) {
        return add(clear.command());
    }

    public GenericTSPL print(int copies) {
        return add("PRINT " + copies);
    }
}
