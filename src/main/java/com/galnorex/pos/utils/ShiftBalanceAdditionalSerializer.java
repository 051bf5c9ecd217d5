/*
 * Turns one ShiftBalanceAdditional record, keyed by payment mode id and name, into a snake_case
 * JSON object. Its amount fields are copied as stored, and the two audit timestamps become
 * "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.ShiftBalanceAdditional;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ShiftBalanceAdditionalSerializer implements JsonSerializer<ShiftBalanceAdditional> {
    @Override
    public JsonElement serialize(ShiftBalanceAdditional src, Type typeOfSrc, JsonSerializationContext context) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject jo = new JsonObject();
        jo.addProperty("id", src.getId());
        jo.addProperty("db_id", src.getDbId());
        jo.addProperty("store_id", src.getStoreId());
        jo.addProperty("payment_mode_id", src.getPaymentModeId());
        jo.addProperty("payment_mode_name", src.getPaymentModeName());
        jo.addProperty("sales_amount", src.getSalesAmount());
        jo.addProperty("refund_amount", src.getRefundAmount());
        jo.addProperty("void_amount", src.getVoidAmount());
        jo.addProperty("expected_amount", src.getExpectedAmount());
        jo.addProperty("actual_amount", src.getActualAmount());
        // difference_amount comes straight from the getter and is not derived here from the
        // expected and actual amounts, so the JSON shows whatever the record holds.
        jo.addProperty("difference_amount", src.getDifferenceAmount());
        jo.addProperty("deleted", src.isDeleted());
        jo.addProperty("extra", src.getExtra());
        // Both timestamps use the per-call formatter, so they are rendered in the default time
        // zone and the text carries no zone marker.
        jo.addProperty("created_at", df.format(src.getCreatedAt()));
        jo.addProperty("updated_at", df.format(src.getUpdatedAt()));
        return jo;
    }
}
