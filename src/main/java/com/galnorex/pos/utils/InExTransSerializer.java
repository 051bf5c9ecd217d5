/*
 * Turns an InExTrans record into a Gson JsonObject with snake_case keys. It copies each getter's
 * value and renders the four date fields as text with one shared pattern.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.InExTrans;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class InExTransSerializer implements JsonSerializer<InExTrans> {
    @Override
    public JsonElement serialize(InExTrans type, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. It
        // uses the default time zone and 24-hour hours, so 3:05 pm prints as 15:05:00.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject property = new JsonObject();
        property.addProperty("id", type.getId());
        property.addProperty("db_id", type.getDbId());
        property.addProperty("store_id", type.getStoreId());
        property.addProperty("station", type.getStation());
        property.addProperty("cashier_id", type.getCashierId());
        property.addProperty("cashier_name", type.getCashierName());
        property.addProperty("trans_no", type.getTransNo());
        property.addProperty("trans_source", type.getTransSource());
        // trans_date and trans_time go through the same full date-time pattern, so both strings
        // carry a date and a time. A null date here makes serialization throw instead of writing
        // JSON null.
        property.addProperty("trans_date", format.format(type.getTransDate()));
        property.addProperty("trans_time", format.format(type.getTransTime()));
        property.addProperty("trans_type_id", type.getTransTypeId());
        property.addProperty("trans_type_type", type.getTransTypeType());
        property.addProperty("trans_type_name", type.getTransTypeName());
        property.addProperty("currency_id", type.getCurrencyId());
        property.addProperty("currency_symbol", type.getCurrencySymbol());
        property.addProperty("amount", type.getAmount());
        property.addProperty("notes", type.getNotes());
        property.addProperty("has_shift_balance", type.isHasShiftBalance());
        property.addProperty("extra", type.getExtra());
        property.addProperty("deleted", type.isDeleted());
        property.addProperty("created_at", format.format(type.getCreatedAt()));
        property.addProperty("updated_at", format.format(type.getUpdatedAt()));

        return  property;
    }
}
