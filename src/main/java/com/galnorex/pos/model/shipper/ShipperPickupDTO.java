package com.galnorex.pos.model.shipper;

/**
 * One row of the shipper pickup list.
 */
public class ShipperPickupDTO {
    private String textContent;

    private String textDescription;

    public String getTextContent() {
        return textContent;
    }

    public String getTextDescription() {
        return textDescription;
    }
}
