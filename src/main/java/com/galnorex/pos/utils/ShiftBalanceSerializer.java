/*
 * Serializes a ShiftBalance into a snake_case JSON object. Cash and total figures are copied
 * through getters, and the shift date, start and end times and audit timestamps become "yyyy-MM-dd
 * HH:mm:ss" strings. The two child lists are nested through the Gson context, so
 * ShiftBalanceAdditional elements are written by ShiftBalanceAdditionalSerializer when the same
 * Gson instance has it registered.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.ShiftBalance;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ShiftBalanceSerializer implements JsonSerializer<ShiftBalance> {
    @Override
    public JsonElement serialize(ShiftBalance src, Type typeOfSrc, JsonSerializationContext context) {
        // A new instance is created on each call because SimpleDateFormat is not thread-safe; its
        // output is in the default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject jo = new JsonObject();
        jo.addProperty("id", src.getId());
        jo.addProperty("db_id", src.getDbId());
        jo.addProperty("store_id", src.getStoreId());
        jo.addProperty("station", src.getStation());
        jo.addProperty("cashier_id", src.getCashierId());
        jo.addProperty("cashier_name", src.getCashierName());
        jo.addProperty("shift_date", df.format(src.getShiftDate()));
        jo.addProperty("start_time", df.format(src.getStartTime()));
        jo.addProperty("end_time", df.format(src.getEndTime()));
        jo.addProperty("currency_id", src.getCurrencyId());
        jo.addProperty("currency_symbol", src.getCurrencySymbol());
        // The cash amounts, from the beginning amount to the difference, are passed through
        // unchanged; none of the expected or difference values are recalculated here.
        jo.addProperty("cash_begin_amount", src.getCashBeginAmount());
        jo.addProperty("cash_sales_amount", src.getCashSalesAmount());
        jo.addProperty("cash_refund_amount", src.getCashRefundAmount());
        jo.addProperty("cash_void_amount", src.getCashVoidAmount());
        jo.addProperty("cash_pay_in_amount", src.getCashPayInAmount());
        jo.addProperty("cash_pay_out_amount", src.getCashPayOutAmount());
        jo.addProperty("cash_expected_amount", src.getCashExpectedAmount());
        jo.addProperty("cash_actual_amount", src.getCashActualAmount());
        jo.addProperty("cash_difference_amount", src.getCashDifferenceAmount());
        jo.addProperty("additional_expected_amount", src.getAdditionalExpectedAmount());
        jo.addProperty("total_expected_amount", src.getTotalExpectedAmount());
        jo.addProperty("total_actual_amount", src.getTotalActualAmount());
        jo.addProperty("total_difference_amount", src.getTotalDifferenceAmount());
        jo.addProperty("status", src.getStatus());
        jo.addProperty("extra", src.getExtra());
        jo.addProperty("created_at", df.format(src.getCreatedAt()));
        jo.addProperty("updated_at", df.format(src.getUpdatedAt()));
        // Each list is added only when it is non-null, so an absent list drops its key instead of
        // emitting JSON null, while an empty list still produces [].
        if (src.getShiftBalanceAdditionals() != null) jo.add("shift_balance_additionals", context.serialize(src.getShiftBalanceAdditionals()));
        if (src.getInExTransactions() != null) jo.add("inex_transactions", context.serialize(src.getInExTransactions()));
        return jo;
    }
}
