package com.galnorex.pos.utils;

/**
 * Which printer command language to use; each constant names one command set.
 */
public enum GPPrinterCommand {
    ESC,    // Commands like Epson ESC.
    TSC
}
