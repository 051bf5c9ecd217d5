/*
 * A Gson holder whose getter returns the parsed wa_templates list itself, null when absent.
 */
package com.galnorex.pos.model.template;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The store's notification templates.
 */
public class NotifyTemplate {
    @SerializedName("wa_templates")
    private List<WaTemplate> waTemplates;

    public List<WaTemplate> getWaTemplates() {
        return waTemplates;
    }
}
