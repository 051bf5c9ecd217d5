/*
 * Describes one item of an international package as a Gson bean whose fields map to snake_case
 * JSON keys. The custom_declaration key nests a PackageDeclaration object, so a single parse fills
 * both objects. The accessors only get and set fields, with no validation or conversion.
 */
package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageInternational {
    /**
     * Left null when the key is missing, so callers reading the nested document fields test it
     * first.
     */
    @SerializedName("custom_declaration")
    @Expose
    private PackageDeclaration customDeclaration;
    @SerializedName("description_item")
    @Expose
    private String descriptionItem;
    @SerializedName("destination_packet")
    @Expose
    private String destinationPacket;
    @SerializedName("item_type")
    @Expose
    private String itemType;
    @SerializedName("made_in")
    @Expose
    private String madeIn;
    /**
     * A primitive, so a missing quantity key reads as 0 rather than null, and a fractional value
     * such as 1.5 fails the Gson parse.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Unit is free text kept apart from quantity; nothing here pairs or checks the two.
     */
    @SerializedName("unit")
    @Expose
    private String unit;

    public PackageDeclaration getCustomDeclaration() {
        return customDeclaration;
    }

    public void setCustomDeclaration(PackageDeclaration customDeclaration) {
        this.customDeclaration = customDeclaration;
    }

    public String getDescriptionItem() {
        return descriptionItem;
    }

    public void setDescriptionItem(String descriptionItem) {
        this.descriptionItem = descriptionItem;
    }

    public String getDestinationPacket() {
        return destinationPacket;
    }

    public void setDestinationPacket(String destinationPacket) {
        this.destinationPacket = destinationPacket;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getMadeIn() {
        return madeIn;
    }

    public void setMadeIn(String madeIn) {
        this.madeIn = madeIn;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
