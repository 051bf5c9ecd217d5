package com.galnorex.pos.utils;

import com.starmicronics.starioextension.StarIoExt;

import java.util.Locale;

/**
 * The Star printer models the app knows. A model number is the index of the model in
 * DataAccess.getStarPrinterSeries() (the series id saved on the printer), so both lists must keep
 * the same order: 0 mPOP ... 19 SM-T400i StarPRNT.
 */
public class StarModelCapability {

    /**
     * Command emulation of each model, by model number.
     */
    private static final StarIoExt.Emulation[] EMULATIONS = {
            StarIoExt.Emulation.StarPRNT,       // 0  mPOP
            StarIoExt.Emulation.StarPRNT,       // 1  mPOP_W_Scanner
            StarIoExt.Emulation.StarLine,       // 2  FVP10
            StarIoExt.Emulation.StarGraphic,    // 3  TSP100
            StarIoExt.Emulation.StarLine,       // 4  TSP650II
            StarIoExt.Emulation.StarLine,       // 5  TSP700II
            StarIoExt.Emulation.StarLine,       // 6  TSP800II
            StarIoExt.Emulation.StarDotImpact,  // 7  SP700
            StarIoExt.Emulation.EscPosMobile,   // 8  SM-S210i
            StarIoExt.Emulation.EscPosMobile,   // 9  SM-S220i
            StarIoExt.Emulation.EscPosMobile,   // 10 SM-S230i
            StarIoExt.Emulation.EscPosMobile,   // 11 SM-T300i/T300
            StarIoExt.Emulation.EscPosMobile,   // 12 SM-T400i
            StarIoExt.Emulation.StarPRNT,       // 13 SM-L200
            StarIoExt.Emulation.EscPos,         // 14 BSC10
            StarIoExt.Emulation.StarPRNT,       // 15 SM-S210i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 16 SM-S220i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 17 SM-S230i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 18 SM-T300i StarPRNT
            StarIoExt.Emulation.StarPRNT,       // 19 SM-T400i StarPRNT
    };

    /**
     * Beginnings of the model names a printer reports (upper case, without spaces), with the model
     * number each one means. Longer beginnings come before shorter ones that they start with. A
     * mobile model found this way gets its ESC/POS entry; its StarPRNT entry can only be chosen
     * from the series list.
     */
    private static final String[] NAME_PREFIXES = {
            "POP10", "MPOP", "FVP10", "TSP1", "TSP65", "TSP7", "TSP8", "SP7",
            "SM-S21", "SM-S22", "SM-S23", "SM-T30", "SM-T40", "SM-L20", "BSC10"
    };
    private static final int[] NAME_MODELS = {
            0, 0, 2, 3, 4, 5, 6, 7,
            8, 9, 10, 11, 12, 13, 14
    };

    /**
     * Model number of a reported model or device name, e.g. "TSP654II (STR_T-001)" gives 4 and
     * "POP10 WHT" gives 0. A name that is null or no known model gives -1.
     */
    public static int getModel(String modelName) {
        if (modelName == null) {
            return -1;
        }
        String name = modelName.toUpperCase(Locale.US).replace(" ", "");
        for (int i = 0; i < NAME_PREFIXES.length; i++) {
            if (name.startsWith(NAME_PREFIXES[i])) {
                return NAME_MODELS[i];
            }
        }
        return -1;
    }

    /**
     * Emulation the command builder must use for a model number. A number outside the table
     * (no series chosen yet) gets StarLine, the command set of the desktop models.
     */
    public static StarIoExt.Emulation getEmulation(int model) {
        if (model < 0 || model >= EMULATIONS.length) {
            return StarIoExt.Emulation.StarLine;
        }
        return EMULATIONS[model];
    }
}
