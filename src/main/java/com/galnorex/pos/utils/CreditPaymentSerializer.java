/*
 * Turns a CreditPayment into a flat JSON object for Gson, writing its fields under snake_case keys
 * and each date as a "yyyy-MM-dd HH:mm:ss" string. As a JsonSerializer, it takes effect only once
 * registered as a type adapter, and then replaces Gson's reflective output for this type.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.CreditPayment;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CreditPaymentSerializer implements JsonSerializer<CreditPayment>{

    @Override
    public JsonElement serialize(CreditPayment creditPayment, Type typeOfSrc, JsonSerializationContext context) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // across threads. It formats in the default time zone with no zone suffix.
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject obj = new JsonObject();

        obj.addProperty("", creditPayment.getId());
        obj.addProperty("", creditPayment.getDbId());
        obj.addProperty("store_id", creditPayment.getStoreId());
        obj.addProperty("station", creditPayment.getStation());
        obj.addProperty("order_no", creditPayment.getOrderNo());
        obj.addProperty("cashier_id", creditPayment.getCashierId());
        obj.addProperty("cashier_name", creditPayment.getCashierName());
        // format throws on null, so paymentDate, postedAt, createdAt and updatedAt must all be set
        // before serializing.
        obj.addProperty("payment_date", outputFormat.format(creditPayment.getPaymentDate()));
        obj.addProperty("payment_mode_id", creditPayment.getPaymentModeId());
        obj.addProperty("payment_mode_name", creditPayment.getPaymentModeName());
        obj.addProperty("payment_ref", creditPayment.getPaymentRef());
        obj.addProperty("payment_amount", creditPayment.getPaymentAmount());
        obj.addProperty("notes", creditPayment.getNotes());
        obj.addProperty("extra", creditPayment.getExtra());
        obj.addProperty("status", creditPayment.getStatus());
        obj.addProperty("posted", creditPayment.isPosted());
        obj.addProperty("posted_at", outputFormat.format(creditPayment.getPostedAt()));
        obj.addProperty("created_at", outputFormat.format(creditPayment.getCreatedAt()));
        obj.addProperty("updated_at", outputFormat.format(creditPayment.getUpdatedAt()));

        return obj;
    }
}
