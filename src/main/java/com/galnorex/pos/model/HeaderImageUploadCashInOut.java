/*
 * Gson wrapper whose imageList field is read from the JSON data array of ImageUploadCashInOut
 * entries. The field is null when that key is absent.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeaderImageUploadCashInOut {

    @SerializedName("data")
    @Expose
    private List<ImageUploadCashInOut> imageList;

    public List<ImageUploadCashInOut> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageUploadCashInOut> imageList) {
        this.imageList = imageList;
    }
}
