/*
 * Three port kinds with no extra data: ETH, BT and USB.
 */
package com.galnorex.pos.model;

public enum PrinterPortType {
    ETH, BT, USB
}
