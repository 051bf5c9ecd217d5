package com.galnorex.pos.model.shipper;

/**
 * One entry of the "time" list of a TimeSlot.
 */
public class ListTime {

}
