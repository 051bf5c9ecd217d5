/*
 * Fixed set of printer brand choices, each tied to its own integer code from 1 to 30, which
 * getValue returns.
 */
package com.galnorex.pos.model;

public enum PrinterBrandOptions {
    STAR_MICRONICS(1),

    EPSON(2),

    GPRINTER(3),

    ZONERICH(4),

    SUNMI(5),

    SILICON(6),

    ENIBIT(7),

    ZJIANG(8),

    OBNOVIA(9),

    WIN_PRINT_SPOOLER(10),

    PANDA(11),

    UNICORN(12),

    EPPOS(13),

    ZJIANG_USB(14),

    KASSEN(15),

    MATRIX(16),

    KASSENBT(17),

    IMIN(18),

    BLUEPRINT(19),

    IWARE_BT(20),

    IWARE_NET(21),

    WINTEC(22),

    MINIPOS(23),

    XMIN(24),

    KASSEN_LABEL(25),

    KASSEN_LABEL_BT(26),

    KASSEN_LABEL_USB(27),

    COMSON_LABEL(28),

    COMSON_LABEL_BT(29),

    COMSON_LABEL_USB(30);

    /**
     * The code is stored explicitly rather than taken from ordinal(), so reordering constants
     * leaves existing codes unchanged. A new constant needs a code not already in use.
     */
    private final int value;

    PrinterBrandOptions(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
