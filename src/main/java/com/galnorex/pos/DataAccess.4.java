/*
 * Holds a fixed printer catalog written directly in code: the brands and the series each brand
 * offers. getPrinterBrands builds the brand list, giving each brand one default PrinterSeries, and
 * two boolean flags decide which label brands appear and whether one extra brand is added. The
 * per-brand series methods return every series for a brand. Each matching name method calls its
 * series method and copies out just the names in the same order, so a name list and its series
 * list line up index for index. Every call builds its lists fresh, no state is shared between
 * calls, and methods can be called in any order.
 */
package com.galnorex.pos;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterSeries;
import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class has no fields. Methods are called without an instance, and
 * each returns a new ArrayList, so a caller that edits a returned list does not change what later
 * calls return.
 */
public class DataAccess {
    /**
     * Constructs every brand object first, then appends them in a fixed order. The flags change
     * only which brands are appended and the positions of those after them. With both flags false
     * the list holds 26 brands (16 fixed, 2 label, 6 more, 2 final). With both true it holds 29
     * (16 + 4 + 6 + 1 + 2). The list never contains null.
     */
    public static List<PrinterBrand> getPrinterBrands(boolean lite, boolean kassenLabel) {
        // Each default series reuses the name and third argument of an entry in that brand's full
        // series list. This name is the fifth entry of that list, where its first argument is 4,
        // but the default here passes 0.
        PrinterBrand printerStarMicronics = new PrinterBrand(PrinterBrandOptions.STAR_MICRONICS.getValue(), "Star Micronics", new PrinterSeries(0, "TSP650II", 44));
        PrinterBrand printerEpson = new PrinterBrand(PrinterBrandOptions.EPSON.getValue(), "Epson", new PrinterSeries(0, "TM-m10", 32));
        PrinterBrand printerGPrinter = new PrinterBrand(PrinterBrandOptions.GPRINTER.getValue(), "GPrinter", new PrinterSeries(0, "A280", 42));
        PrinterBrand printerZoneRich = new PrinterBrand(PrinterBrandOptions.ZONERICH.getValue(), "ZoneRich", new PrinterSeries(0, "AB-320M", 32));
        PrinterBrand printerSunmi = new PrinterBrand(PrinterBrandOptions.SUNMI.getValue(), "Sunmi", new PrinterSeries(0, "V1", 32));
        PrinterBrand printerObnoVia = new PrinterBrand(PrinterBrandOptions.OBNOVIA.getValue(), "XC Mobile POS", new PrinterSeries(0, "B06", 36));
        PrinterBrand printerSilicon = new PrinterBrand(PrinterBrandOptions.SILICON.getValue(), "Silicon", new PrinterSeries(0, "SP-201", 46));
        PrinterBrand printerEnibit = new PrinterBrand(PrinterBrandOptions.ENIBIT.getValue(), "Enibit", new PrinterSeries(0, "BT", 32));
        PrinterBrand printerZJiang = new PrinterBrand(PrinterBrandOptions.ZJIANG.getValue(), "ZJiang", new PrinterSeries(0, "BT", 32));
        // The default is the first of two entries in this brand's series list, and both entries
        // have the same third argument, 42.
        PrinterBrand printerWinSpool = new PrinterBrand(PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue(), "Windows Print Spooler", new PrinterSeries(0,"Native", 42));
        PrinterBrand printerPanda = new PrinterBrand(PrinterBrandOptions.PANDA.getValue(), "Panda", new PrinterSeries(0, "Prj58d", 32));
        PrinterBrand printerUnicorn = new PrinterBrand(PrinterBrandOptions.UNICORN.getValue(), "Unicorn", new PrinterSeries(0, "C58BT", 32));
        PrinterBrand printerBlueprint = new PrinterBrand(PrinterBrandOptions.BLUEPRINT.getValue(), "Blueprint", new PrinterSeries(0, "Lite-58", 32));
        PrinterBrand printerEppos = new PrinterBrand(PrinterBrandOptions.EPPOS.getValue(), "EPPOS", new PrinterSeries(0, "PT-02", 32));
        PrinterBrand printerZJiangUsb = new PrinterBrand(PrinterBrandOptions.ZJIANG_USB.getValue(), "ZJiang (USB)", new PrinterSeries(0, "USB", 32));
        PrinterBrand printerKassen = new PrinterBrand(PrinterBrandOptions.KASSEN.getValue(), "KASSEN", new PrinterSeries(0, "XA-921", 32));
        // This group of label brands is built on every call, but only one part of it is appended,
        // depending on the second flag below.
        PrinterBrand printerKassenLabel = new PrinterBrand(PrinterBrandOptions.KASSEN_LABEL.getValue(), "KASSEN Label", new PrinterSeries(0, "DT-643-30", 30));
        PrinterBrand printerComsonLabel = new PrinterBrand(PrinterBrandOptions.COMSON_LABEL.getValue(), "COMSON Label", new PrinterSeries(0, "SP-TL26UBTDM", 30));
        PrinterBrand printerMatrix = new PrinterBrand(PrinterBrandOptions.MATRIX.getValue(), "Matrix Point", new PrinterSeries(0, "TM-P58IV", 32));
        PrinterBrand printerKassenBt = new PrinterBrand(PrinterBrandOptions.KASSENBT.getValue(), "KASSEN (Bluetooth)", new PrinterSeries(0, "BT-P290", 32));
        // Passes the same option value as the brand on the previous line. The two list entries
        // therefore carry one value and differ only in display name and default series.
        PrinterBrand printerComsonBt = new PrinterBrand(PrinterBrandOptions.KASSENBT.getValue(), "COMSON", new PrinterSeries(0, "CSP-893-UE", 32));
        PrinterBrand printerKassenLabelBt = new PrinterBrand(PrinterBrandOptions.KASSEN_LABEL_BT.getValue(), "KASSEN Label (Bluetooth)", new PrinterSeries(0, "DT-643-30", 30));
        PrinterBrand printerKassenLabelUsb = new PrinterBrand(PrinterBrandOptions.KASSEN_LABEL_USB.getValue(), "KASSEN Label (Usb)", new PrinterSeries(0, "DT-643-30", 30));
        PrinterBrand printerComsonLabelBt = new PrinterBrand(PrinterBrandOptions.COMSON_LABEL_BT.getValue(), "COMSON Label (Bluetooth)", new PrinterSeries(0, "SP-TL26UTDM", 32));
        PrinterBrand printerComsonLabelUsb = new PrinterBrand(PrinterBrandOptions.COMSON_LABEL_USB.getValue(), "COMSON Label (Usb)", new PrinterSeries(0, "SP-TL26UTDM", 32));
        // Matches the first entry of this brand's series list, the only entry there with third
        // argument 31.
        PrinterBrand printerIMin = new  PrinterBrand(PrinterBrandOptions.IMIN.getValue(), "IMIN", new PrinterSeries(0, "M2-202", 31));
        PrinterBrand printerIWARE_BT = new  PrinterBrand(PrinterBrandOptions.IWARE_BT.getValue(), "IWARE (Bluetooth)", new PrinterSeries(0, "C58BT", 32));
        // The only default built with a non-zero first argument. 15 matches the single entry of
        // the network series list further down, so a comparison of first arguments between the two
        // agrees.
        PrinterBrand printerIWARE_NET = new  PrinterBrand(PrinterBrandOptions.IWARE_NET.getValue(), "IWARE (Network)", new PrinterSeries(15, "80AT II", 44));
        // Stays null unless lite is true. The add below is guarded by the same flag, so the null
        // never reaches the returned list.
        PrinterBrand printerWINTEC = null;
        if (lite) {
            printerWINTEC = new PrinterBrand(PrinterBrandOptions.WINTEC.getValue(), "WINTEC", new PrinterSeries(0, "Anypos80", 48));
        }
        PrinterBrand printerMINIPOS = new PrinterBrand(PrinterBrandOptions.MINIPOS.getValue(), "MINIPOS", new PrinterSeries(0, "MP-RPP02", 42));
        // The display name and the default series name here do not come from a series list in this
        // class, so changing one needs no matching change elsewhere in this file.
        PrinterBrand printerXMIN = new PrinterBrand(PrinterBrandOptions.XMIN.getValue(), "Nuvaro Smart Tab", new PrinterSeries(0, "Nuvaro SmartTab V1", 38));

        // ArrayList keeps insertion order, so the order of the add calls below is the order
        // callers receive.
        List<PrinterBrand> printerBrands = new ArrayList<>();
        // These sixteen brands are always present and always take indices 0 to 15, whatever the
        // flags.
        printerBrands.add(printerStarMicronics);
        printerBrands.add(printerEpson);
        printerBrands.add(printerGPrinter);
        printerBrands.add(printerZoneRich);
        printerBrands.add(printerSunmi);
        printerBrands.add(printerObnoVia);
        printerBrands.add(printerSilicon);
        printerBrands.add(printerEnibit);
        printerBrands.add(printerZJiang);
        printerBrands.add(printerWinSpool);
        printerBrands.add(printerPanda);
        printerBrands.add(printerUnicorn);
        printerBrands.add(printerBlueprint);
        printerBrands.add(printerEppos);
        printerBrands.add(printerZJiangUsb);
        printerBrands.add(printerKassen);

        // True appends four label brands, one per connection variant. False appends the two
        // combined label brands. Everything after this point moves by two places. For example, the
        // next brand lands at index 18 when the flag is false and at 20 when it is true.
        if (kassenLabel) {
            printerBrands.add(printerKassenLabelBt);
            printerBrands.add(printerKassenLabelUsb);
            printerBrands.add(printerComsonLabelBt);
            printerBrands.add(printerComsonLabelUsb);
        } else {
            printerBrands.add(printerKassenLabel);
            printerBrands.add(printerComsonLabel);
        }

        // These six brands always follow the label group in this order. They take indices 18 to 23
        // or 20 to 25, depending on the second flag.
        printerBrands.add(printerMatrix);
        printerBrands.add(printerKassenBt);
        printerBrands.add(printerComsonBt);
        printerBrands.add(printerIMin);
        printerBrands.add(printerIWARE_BT);
        printerBrands.add(printerIWARE_NET);

        // Guarded by the same flag that created the object, which keeps null out of the list. When
        // added, it sits at index 24 (second flag false) or 26 (second flag true).
        if (lite) {
            printerBrands.add(printerWINTEC);
        }

        // These two always come last. For example, with both flags false they are at indices 24
        // and 25, and with both true at 27 and 28.
        printerBrands.add(printerMINIPOS);
        printerBrands.add(printerXMIN);


        return printerBrands;
    }

    /**
     * Every entry passes 0 as the first argument, so entries differ only by name and third
     * argument. The first entry equals the default series given to this brand in the brand list.
     */
    public static List<PrinterSeries> getIMinPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "M2-202", 31));
        printerSeries.add(new PrinterSeries(0, "M2 Max", 32));
        printerSeries.add(new PrinterSeries(0, "D1", 32));
        printerSeries.add(new PrinterSeries(0, "D4", 42));
        printerSeries.add(new PrinterSeries(0, "D4-Timbangan", 48));
        printerSeries.add(new PrinterSeries(0, "D4 Pro", 48));
        printerSeries.add(new PrinterSeries(0, "Falcon 1", 46));
        printerSeries.add(new PrinterSeries(0, "TP-C2", 44));
        return printerSeries;
    }

    /**
     * Calls the series method again, which builds new series objects each time. It then copies the
     * names in list order, so index i here names index i of that list. Every name method below
     * repeats this pattern for its own series method.
     */
    public static List<String> getIMinPrinterSeriesName() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getIMinPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }


    /**
     * A single entry, with the same arguments as this brand's default in the brand list.
     */
    public static List<PrinterSeries> getMatrixPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "TM-P58IV", 32));
        return printerSeries;
    }

    /**
     * Always returns a one-element list, because its series list has one entry.
     */
    public static List<String> getMatrixPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getMatrixPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * First arguments 0 and 1 equal each entry's index. The first entry equals the default of the
     * brand built with KASSENBT.
     */
    public static List<PrinterSeries> getKassenBtPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "BT-P290", 32));
        printerSeries.add(new PrinterSeries(1, "MT200", 32));
        return printerSeries;
    }

    public static List<String> getKassenBtPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getKassenBtPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * A single entry. Its name is spelled without the hyphens used in the label brands' default
     * series names above.
     */
    public static List<PrinterSeries> getComsonUsbPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "SPTL26UTDM", 32));
        return printerSeries;
    }

    public static List<String> getComsonUsbPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getComsonUsbPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * A single entry, with the same arguments as the default of the brand declared with that name
     * on the line sharing the KASSENBT option value.
     */
    public static List<PrinterSeries> getComsonBtPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "CSP-893-UE", 32));
        return printerSeries;
    }

    public static List<String> getComsonBtPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getComsonBtPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * First arguments 0 to 2 equal each entry's index. Only the middle entry has a different third
     * argument, 40.
     */
    public static List<PrinterSeries> getiWareBtPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "C58BT", 32));
        printerSeries.add(new PrinterSeries(1, "C80MPO", 40));
        printerSeries.add(new PrinterSeries(2, "MP-58MPC", 32));
        return printerSeries;
    }

    public static List<String> getiWareBtPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getiWareBtPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * Built with the same arguments as the network brand's default above, first argument 15
     * included. It is the only series list here whose entry has a non-zero first argument without
     * a lower one before it.
     */
    public static List<PrinterSeries> getiWareNetPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(15, "80AT II", 44));
        return printerSeries;
    }

    public static List<String> getiWareNetPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getiWareNetPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }


    /**
     * First arguments 0 to 2 equal each entry's index. The middle entry has third argument 48, the
     * others 32.
     */
    public static List<PrinterSeries> getKassenPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "XA-921", 32));
        printerSeries.add(new PrinterSeries(1, "XA-923", 48));
        printerSeries.add(new PrinterSeries(2, "XA-02", 32));
        return printerSeries;
    }

    public static List<String> getKassenPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lps = getKassenPrinterSeries();
        for (PrinterSeries ls: lps) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * Both entries pass 0 as the first argument. They differ by name and by third argument, 30
     * versus 60. The first entry equals the default given to each of the three label brands built
     * with the DT-643-30 name.
     */
    public static List<PrinterSeries> getKassenLabelSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "DT-643-30", 30));
        printerSeries.add(new PrinterSeries(0, "DT-643-80", 60));
        return printerSeries;
    }

    /**
     * Names come back in the order "DT-643-30", then "DT-643-80", following the series list.
     */
    public static List<String> getKassenLabelPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> lpds = getKassenLabelSeries();
        for (PrinterSeries ls: lpds) {
            names.add(ls.getName());
        }
        return names;
    }

    /**
     * First arguments run 0 to 19 and equal each entry's index. A position picked from the
     * matching name list therefore gives both the entry here and its first argument. Every entry
     * after the second has third argument 44.
     */
    public static List<PrinterSeries> getStarPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "mPOP", 32));
        printerSeries.add(new PrinterSeries(1, "mPOP_W_Scanner", 32));
        printerSeries.add(new PrinterSeries(2, "FVP10", 44));
        printerSeries.add(new PrinterSeries(3, "TSP100", 44));
        printerSeries.add(new PrinterSeries(4, "TSP650II", 44));
        printerSeries.add(new PrinterSeries(5, "TSP700II", 44));
        printerSeries.add(new PrinterSeries(6, "TSP800II", 44));
        printerSeries.add(new PrinterSeries(7, "SP700", 44));
        printerSeries.add(new PrinterSeries(8, "SM-S210i", 44));
        printerSeries.add(new PrinterSeries(9, "SM-S220i", 44));
        printerSeries.add(new PrinterSeries(10, "SM-S230i", 44));
        printerSeries.add(new PrinterSeries(11, "SM-T300i/T300", 44));
        printerSeries.add(new PrinterSeries(12, "SM-T400i", 44));
        printerSeries.add(new PrinterSeries(13, "SM-L200", 44));
        printerSeries.add(new PrinterSeries(14, "BSC10", 44));
        printerSeries.add(new PrinterSeries(15, "SM-S210i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(16, "SM-S220i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(17, "SM-S230i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(18, "SM-T300i StarPRNT", 44));
        printerSeries.add(new PrinterSeries(19, "SM-T400i StarPRNT", 44));
        return printerSeries;
    }

    /**
     * Returns 20 names in the same order as the series list, including several that differ only by
     * a suffix.
     */
    public static List<String> getStarPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> sps = getStarPrinterSeries();
        for (PrinterSeries s: sps) {
            names.add(s.getName());
        }
        return names;
    }

    /**
     * First arguments run 0 to 18 and equal each entry's index. Only the first entry, which equals
     * this brand's default in the brand list, has third argument 32; the rest use 44.
     */
    public static List<PrinterSeries> getEpsonPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "TM-m10", 32));
        printerSeries.add(new PrinterSeries(1, "TM-m30", 44));
        printerSeries.add(new PrinterSeries(2, "TM-P20", 44));
        printerSeries.add(new PrinterSeries(3, "TM-P60", 44));
        printerSeries.add(new PrinterSeries(4, "TM-P60II", 44));
        printerSeries.add(new PrinterSeries(5, "TM-P80", 44));
        printerSeries.add(new PrinterSeries(6, "TM-T20", 44));
        printerSeries.add(new PrinterSeries(7, "TM-T60", 44));
        printerSeries.add(new PrinterSeries(8, "TM-T70", 44));
        printerSeries.add(new PrinterSeries(9, "TM-T81", 44));
        printerSeries.add(new PrinterSeries(10, "TM-T82", 44));
        printerSeries.add(new PrinterSeries(11, "TM-T83", 44));
        printerSeries.add(new PrinterSeries(12, "TM-T88", 44));
        printerSeries.add(new PrinterSeries(13, "TM-T90", 44));
        printerSeries.add(new PrinterSeries(14, "TM-T90KP", 44));
        printerSeries.add(new PrinterSeries(15, "TM-U220", 44));
        printerSeries.add(new PrinterSeries(16, "TM-U330", 44));
        printerSeries.add(new PrinterSeries(17, "TM-L90", 44));
        printerSeries.add(new PrinterSeries(18, "TM-H6000", 44));
        return printerSeries;
    }

    /**
     * Returns 19 names. Position i matches first argument i in the series list.
     */
    public static List<String> getEpsonPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> eps = getEpsonPrinterSeries();
        for (PrinterSeries e: eps) {
            names.add(e.getName());
        }
        return names;
    }

    /**
     * Two entries with first arguments 0 and 1. The first, with third argument 42, is the brand's
     * default.
     */
    public static List<PrinterSeries> getGPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "A280", 42));
        printerSeries.add(new PrinterSeries(1, "Q280", 32));
        return printerSeries;
    }

    public static List<PrinterSeries> getZoneRichPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "AB-320M", 32));
        return printerSeries;
    }

    /**
     * All nine entries pass 0 as the first argument, so that value cannot tell them apart. Only
     * the name and the third argument (32 or 46) differ between entries.
     */
    public static List<PrinterSeries> getSunmiPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "V1", 32));
        printerSeries.add(new PrinterSeries(0, "V2", 32));
        printerSeries.add(new PrinterSeries(0, "T1", 46));
        printerSeries.add(new PrinterSeries(0, "T1-7inch", 46));
        printerSeries.add(new PrinterSeries(0, "T1mini", 46));
        printerSeries.add(new PrinterSeries(0, "T2mini", 46));
        printerSeries.add(new PrinterSeries(0, "D2mini", 32));
        printerSeries.add(new PrinterSeries(0, "D2s Combo", 32));
        printerSeries.add(new PrinterSeries(0, "P1 + Prirerio", 32));
        return printerSeries;
    }

    /**
     * A single entry whose name and third argument differ from the default given to the XMIN brand
     * in the brand list.
     */
    public static List<PrinterSeries> getXminPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "O2", 32));
        return printerSeries;
    }

    public static List<PrinterSeries> getObnoViaPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "B06", 36));
        return printerSeries;
    }

    public static List<PrinterSeries> getWintecPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Anypos80", 48));
        return printerSeries;
    }

    public static List<PrinterSeries> getSiliconPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "SP-201", 46));
        return printerSeries;
    }

    public static List<PrinterSeries> getEnibitPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "BT", 32));
        return printerSeries;
    }

    /**
     * Same name and arguments as the Bluetooth series above it, but built as a separate list, so
     * the two can change independently.
     */
    public static List<PrinterSeries> getZJiangPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "BT", 32));
        return printerSeries;
    }

    public static List<PrinterSeries> getZJiangUsbPrinterSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "USB", 32));
        return printerSeries;
    }

    /**
     * Two entries, 0 and 1, sharing third argument 42. The first is this brand's default in the
     * brand list.
     */
    public static List<PrinterSeries> getWinSpoolSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Native", 42));
        printerSeries.add(new PrinterSeries(1, "OPOS", 42));
        return printerSeries;
    }

    /**
     * First arguments 0 to 5 equal each entry's index, and all six share third argument 32.
     */
    public static List<PrinterSeries> getPandaSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Prj58d", 32));
        printerSeries.add(new PrinterSeries(1, "PRJ-R58D", 32));
        printerSeries.add(new PrinterSeries(2, "PRJ-58B", 32));
        printerSeries.add(new PrinterSeries(3, "PRJ-R80B", 32));
        printerSeries.add(new PrinterSeries(4, "PRJ-R58B", 32));
        printerSeries.add(new PrinterSeries(5, "PRJ-80D", 32));

        return printerSeries;
    }

    public static List<PrinterSeries> getUnicornSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "C58BT", 32));
        return printerSeries;
    }
     /**
      * First arguments run 0 to 6 and then 8. The last entry, at index 7, therefore carries 8, so
      * index and first argument are not interchangeable for that entry. Third arguments are 32, 42
      * or 48.
      */
     public static List<PrinterSeries> getBlueprintSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "Lite-58", 32));
        printerSeries.add(new PrinterSeries(1, "Lite-58D", 32));
        printerSeries.add(new PrinterSeries(2, "Lite-80", 42));
        printerSeries.add(new PrinterSeries(3, "Lite-80D", 42));
        printerSeries.add(new PrinterSeries(4, "Eco-58", 32));
        printerSeries.add(new PrinterSeries(5, "TD-110D", 48));
        printerSeries.add(new PrinterSeries(6, "GAP80x30", 48));
        printerSeries.add(new PrinterSeries(8, "GAP80x50", 48));
        return printerSeries;
    }

    public static List<PrinterSeries> getEpposSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "PT-02", 32));
        return printerSeries;
    }

    /**
     * Returns a one-element list, because its series list has one entry.
     */
    public static List<String> getZoneRichPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> zrs = getZoneRichPrinterSeries();
        for (PrinterSeries z: zrs) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns nine names. Because every first argument in that list is 0, a caller must rely on
     * position or name, not that value, to find the matching series.
     */
    public static List<String> getSunmiPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> sunmis = getSunmiPrinterSeries();
        for (PrinterSeries z: sunmis) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getObnoViaPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> xs = getObnoViaPrinterSeries();
        for (PrinterSeries z: xs) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns a one-element list whatever the lite flag, even though the matching brand appears in
     * the brand list only when lite is true.
     */
    public static List<String> getWintecPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> xs = getWintecPrinterSeries();
        for (PrinterSeries z: xs) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getSiliconPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getSiliconPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getEnibitPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getEnibitPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getZJiangPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getZJiangPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    public static List<String> getZJiangUsbPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getZJiangUsbPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * First arguments 0 to 3 equal each entry's index. Third arguments are 42, 32, 62 and 62, and
     * 62 is the largest value passed anywhere in this class.
     */
    public static List<PrinterSeries> getMiniPosSeries() {
        List<PrinterSeries> printerSeries = new ArrayList<>();
        printerSeries.add(new PrinterSeries(0, "MP-RPP02", 42));
        printerSeries.add(new PrinterSeries(1, "MP-58UB", 32));
        printerSeries.add(new PrinterSeries(2, "MP-80UL", 62));
        printerSeries.add(new PrinterSeries(3, "MP-80UW", 62));
        return printerSeries;
    }

    /**
     * Returns two names, in the same order as its series list.
     */
    public static List<String> getGPrinterSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getGPrinterSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns two names, in the same order as its series list.
     */
    public static List<String> getWinSpoolSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getWinSpoolSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }

    /**
     * Returns six names, the last one in the file built by this pattern, in the same order as its
     * series list.
     */
    public static List<String> getPandaSeriesNames() {
        List<String> names = new ArrayList<>();
        List<PrinterSeries> ls = getPandaSeries();
        for (PrinterSeries z: ls) {
            names.add(z.getName());
        }
        return names;
    }
}
