/*
 * Holds Gson's view of one uploaded file: the stored file name, the name it was uploaded under, a
 * main URL, five sized photo links, pixel dimensions and an image flag. Every field has a matching
 * getter and setter. Nothing is computed, so the object holds whatever the last deserialisation or
 * setter call left in it.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageUploadCashInOut {
    @SerializedName("file_name")
    @Expose
    private String file_name;

    @SerializedName("origin_file_name")
    @Expose
    private String origin_file_name;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("photo_xl")
    @Expose
    private String photo_xl;

    @SerializedName("photo_lg")
    @Expose
    private String photo_lg;

    @SerializedName("photo_md")
    @Expose
    private String photo_md;

    @SerializedName("photo_sm")
    @Expose
    private String photo_sm;

    @SerializedName("photo_xs")
    @Expose
    private String photo_xs;

    /**
     * Width and height are boxed Integer, so a response without these keys leaves them null rather
     * than 0. Unboxing them into int without a null check throws.
     */
    @SerializedName("width")
    @Expose
    private Integer width;

    @SerializedName("height")
    @Expose
    private Integer height;

    /**
     * Unlike width and height this is a primitive, so a missing is_image key reads as false.
     */
    @SerializedName("is_image")
    @Expose
    private boolean is_image;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getOrigin_file_name() {
        return origin_file_name;
    }

    public void setOrigin_file_name(String origin_file_name) {
        this.origin_file_name = origin_file_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto_xl() {
        return photo_xl;
    }

    public void setPhoto_xl(String photo_xl) {
        this.photo_xl = photo_xl;
    }

    public String getPhoto_lg() {
        return photo_lg;
    }

    public void setPhoto_lg(String photo_lg) {
        this.photo_lg = photo_lg;
    }

    public String getPhoto_md() {
        return photo_md;
    }

    public void setPhoto_md(String photo_md) {
        this.photo_md = photo_md;
    }

    public String getPhoto_sm() {
        return photo_sm;
    }

    public void setPhoto_sm(String photo_sm) {
        this.photo_sm = photo_sm;
    }

    public String getPhoto_xs() {
        return photo_xs;
    }

    public void setPhoto_xs(String photo_xs) {
        this.photo_xs = photo_xs;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * The getter keeps the field name as it stands, prefixed with "is", which gives isIs_image.
     */
    public boolean isIs_image() {
        return is_image;
    }

    public void setIs_image(boolean is_image) {
        this.is_image = is_image;
    }
}
