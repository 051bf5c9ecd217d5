package com.galnorex.pos.model.socket;

/**
 * The "data" part of a shipper socket message.
 */
public class ShipperData {

}
