package com.galnorex.pos.model;

import java.util.List;

/**
 * A cash in/out type as offered in the type spinner, with the pictures attached to the entry. Not
 * the EDC transaction type com.lorraro.TransType.
 */
public class TransType {
    private long id;

    private int position;

    private String inExTransTypeNames;

    private List<ImageUploadCashInOut> listImage;

    public long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getInExTransTypeNames() {
        return inExTransTypeNames;
    }

    public List<ImageUploadCashInOut> getListImage() {
        return listImage;
    }
}
