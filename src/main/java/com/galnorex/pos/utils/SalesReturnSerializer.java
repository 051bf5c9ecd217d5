/*
 * Converts a SalesReturn into a flat snake_case JSON object for Gson. Scalar fields are copied
 * through their getters, the date and time fields become "yyyy-MM-dd HH:mm:ss" text, and the
 * return items are nested through the serialization context. It takes effect only when registered
 * with a Gson builder for SalesReturn.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesReturn;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesReturnSerializer implements JsonSerializer<SalesReturn> {
    @Override
    public JsonElement serialize(SalesReturn src, Type typeOfSrc, JsonSerializationContext context) {
        // A new formatter is created on each call because SimpleDateFormat holds mutable state and
        // cannot be shared across threads; it formats in the device's default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject jo = new JsonObject();
        jo.addProperty("id", src.getId());
        jo.addProperty("db_id", src.getDbId());
        jo.addProperty("store_id", src.getStoreId());
        jo.addProperty("station", src.getStation());
        jo.addProperty("return_no", src.getReturnNo());
        jo.addProperty("order_no", src.getOrderNo());
        jo.addProperty("return_date", df.format(src.getReturnDate()));
        // return_date and return_time both use the full date-time pattern, so each string carries
        // a date and a time of day.
        jo.addProperty("return_time", df.format(src.getReturnTime()));
        jo.addProperty("cashier_id", src.getCashierId());
        jo.addProperty("cashier_name", src.getCashierName());
        jo.addProperty("customer_type_id", src.getCustomerTypeId());
        jo.addProperty("customer_type_name", src.getCustomerTypeName());
        jo.addProperty("customer_id", src.getCustomerId());
        jo.addProperty("customer_name", src.getCustomerName());
        jo.addProperty("currency_id", src.getCurrencyId());
        jo.addProperty("currency_symbol", src.getCurrencySymbol());
        jo.addProperty("exchange_rate", src.getExchangeRate());
        jo.addProperty("additional_description", src.getAdditionalDescription());
        jo.addProperty("additional_amount", src.getAdditionalAmount());
        jo.addProperty("subtotal_amount", src.getSubtotalAmount());
        jo.addProperty("total_amount", src.getTotalAmount());
        jo.addProperty("refunded_points", src.getRefundedPoints());
        jo.addProperty("notes", src.getNotes());
        jo.addProperty("extra", src.getExtra());
        jo.addProperty("status", src.getStatus());
        jo.addProperty("posted", src.isPosted());
        jo.addProperty("posted_at", df.format(src.getPostedAt()));
        jo.addProperty("created_at", df.format(src.getCreatedAt()));
        jo.addProperty("updated_at", df.format(src.getUpdatedAt()));
        // The key is written only when the list is non-null, so a missing list produces no
        // return_items key rather than JSON null. The context passes each element to whatever
        // adapter the Gson instance has for its type.
        if (src.getReturnItems() != null) jo.add("return_items", context.serialize(src.getReturnItems()));
        return jo;
    }
}
