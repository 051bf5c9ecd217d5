/*
 * Describes one row of a shift balance list: a title and a value string, plus flags marking it as
 * a summary, spaced, cash in/out, clickable, header or group row. Gson can fill every field from
 * snake_case keys. The overloaded constructors each set a different subset of flags and leave the
 * rest false, and clickable, header and group are set only through setters.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ShiftBalanceListItemDTO {
    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;
    @SerializedName("is_summary")
    private boolean isSummary;
    @SerializedName("with_space")
    private boolean withSpace;
    @SerializedName("is_cash_in_out")
    private boolean isCashInOut;
    @SerializedName("clickable")
    private boolean clickable;
    @SerializedName("is_header")
    private boolean isHeader;
    @SerializedName("is_group")
    private boolean isGroup;

    public ShiftBalanceListItemDTO() {
    }

    public ShiftBalanceListItemDTO(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Marks the row as a summary; withSpace and isCashInOut stay false.
     */
    public ShiftBalanceListItemDTO(String title, String value, boolean isSummary) {
        this.title = title;
        this.value = value;
        this.isSummary = isSummary;
    }

    /**
     * Only the boolean's position before the value tells this overload apart from (title, value,
     * isSummary), so calling with (title, value, true) sets isSummary instead of withSpace.
     */
    public ShiftBalanceListItemDTO(String title, boolean withSpace, String value) {
        this.title = title;
        this.value = value;
        this.withSpace = withSpace;
    }

    /**
     * Sets both withSpace and isCashInOut while isSummary is left false.
     */
    public ShiftBalanceListItemDTO(String title, boolean withSpace, boolean isCashInOut, String value) {
        this.title = title;
        this.withSpace = withSpace;
        this.isCashInOut = isCashInOut;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isWithSpace() {
        return withSpace;
    }

    public boolean isCashInOut() {
        return isCashInOut;
    }

    public boolean isSummary() {
        return isSummary;
    }

    public String getValue() {
        return value;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }
}
