/*
 * Produces the top-level JSON for a sales order. It copies the order's header, customer, shipping,
 * dropship, currency, discount, charge, payment, loyalty and status fields into snake_case keys,
 * then nests its order items and credit payments. Every date goes through one SimpleDateFormat
 * created per call with a zone-less pattern, so output follows the JVM default zone. The nested
 * lists are serialized through the Gson context, which hands each element to the adapter
 * registered for its type, so SalesOrderItemSerializer and its children fill in the order_items
 * tree when registered. Every key except order_items and credit_payments is always written.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesOrder;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

public class SalesOrderSerializer implements JsonSerializer<SalesOrder> {
    @Override
    public JsonElement serialize(SalesOrder order, Type type, JsonSerializationContext jsonSerializationContext) {
        // The formatter is kept local to this call because SimpleDateFormat holds mutable state
        // and must not be shared between threads serializing orders at once.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject orderObj = new JsonObject();

        orderObj.addProperty("id", order.getId());
        orderObj.addProperty("db_id", order.getDbId());
        orderObj.addProperty("store_id", order.getStoreId());
        orderObj.addProperty("station", order.getStation());
        orderObj.addProperty("order_no", order.getOrderNo());
        // order_date and order_time both use the full pattern, so each string has a year-month-day
        // part and an hour:minute:second part.
        orderObj.addProperty("order_date", df.format(order.getOrderDate()));
        orderObj.addProperty("order_time", df.format(order.getOrderTime()));
        orderObj.addProperty("serve_by_id", order.getServeById());
        orderObj.addProperty("serve_by_name", order.getServeByName());
        orderObj.addProperty("cashier_id", order.getCashierId());
        orderObj.addProperty("cashier_name", order.getCashierName());

        orderObj.addProperty("customer_type_id", order.getCustomerTypeId());

        // When the type name is null, an empty string is written instead, so this key always holds
        // a string. customer_name below gets no such substitution and is copied as returned.
        if(order.getCustomerTypeName() != null) {
            orderObj.addProperty("customer_type_name", order.getCustomerTypeName());
        } else {
            orderObj.addProperty("customer_type_name", "");
        }

        orderObj.addProperty("customer_id", order.getCustomerId());
        orderObj.addProperty("customer_name", order.getCustomerName());

        orderObj.addProperty("table_no", order.getTableNo());
        orderObj.addProperty("total_guest", order.getTotalGuest());

        // Each shipping location is sent both as an id and as a name from separate getters, and
        // nothing here checks that the pair agrees.
        orderObj.addProperty("shipping_to", order.getShippingTo());
        orderObj.addProperty("shipping_address", order.getShippingAddress());
        orderObj.addProperty("shipping_postal_code", order.getShippingPostalCode());
        orderObj.addProperty("shipping_phone", order.getShippingPhone());
        orderObj.addProperty("shipping_country_id", order.getShippingCountryId());
        orderObj.addProperty("shipping_country_name", order.getShippingCountryName());
        orderObj.addProperty("shipping_state_id", order.getShippingStateId());
        orderObj.addProperty("shipping_state_name", order.getShippingStateName());
        orderObj.addProperty("shipping_city_id", order.getShippingCityId());
        orderObj.addProperty("shipping_city_name", order.getShippingCityName());
        orderObj.addProperty("shipping_subdistrict_id", order.getShippingSubdistrictId());
        orderObj.addProperty("shipping_subdistrict_name", order.getShippingSubdistrictName());

        orderObj.addProperty("dropship_store_name", order.getDropshipStoreName());
        orderObj.addProperty("dropship_sender_name", order.getDropshipSenderName());
        orderObj.addProperty("dropship_contact_phone", order.getDropshipContactPhone());

        orderObj.addProperty("shipping_courier_id", order.getShippingCourierId());
        orderObj.addProperty("shipping_service_type", order.getShippingServiceType());

        orderObj.addProperty("currency_id", order.getCurrencyId());
        orderObj.addProperty("currency_symbol", order.getCurrencySymbol());
        orderObj.addProperty("exchange_rate", order.getExchangeRate());

        orderObj.addProperty("discount_name", order.getDiscountName());
        orderObj.addProperty("discount_voucher_id", order.getDiscountVoucherId());
        orderObj.addProperty("discount_voucher_code", order.getDiscountVoucherCode());

        // Amounts, rates and charges are copied as the order stores them. None is recomputed here,
        // so total_amount is whatever the order already holds, not a sum built from the keys
        // above.
        orderObj.addProperty("order_amount", order.getOrderAmount());
        orderObj.addProperty("discount_rate", order.getDiscountRate());
        orderObj.addProperty("discount_amount", order.getDiscountAmount());
        orderObj.addProperty("service_charge_rate", order.getServiceChargeRate());
        orderObj.addProperty("service_charge_amount", order.getServiceChargeAmount());
        orderObj.addProperty("shipping_cost", order.getShippingCost());
        orderObj.addProperty("tax_rate", order.getTaxRate());
        orderObj.addProperty("tax_amount", order.getTaxAmount());
        orderObj.addProperty("redeemed_amount", order.getRedeemedAmount());
        orderObj.addProperty("rounded_amount", order.getRoundedAmount());
        orderObj.addProperty("payment_charge_rate", order.getPaymentChargeRate());
        orderObj.addProperty("payment_charge_amount", order.getPaymentChargeAmount());

        orderObj.addProperty("total_amount", order.getTotalAmount());
        orderObj.addProperty("tips_amount", order.getTipsAmount());

        orderObj.addProperty("credit_payment_amount", order.getCreditPaymentAmount());

        // The payment currency and its exchange rate are written apart from the order's
        // currency_id and exchange_rate, so the two currencies can differ.
        orderObj.addProperty("payment_currency_id", order.getPaymentCurrencyId());
        orderObj.addProperty("payment_currency_symbol", order.getPaymentCurrencySymbol());
        orderObj.addProperty("payment_exchange_rate", order.getPaymentExchangeRate());

        orderObj.addProperty("tendered_amount", order.getTenderedAmount());
        orderObj.addProperty("payment_amount", order.getPaymentAmount());
        // payment_amount2 pairs with the second payment mode written under the keys ending in 2
        // below, so a split payment appears as two sets of fields.
        orderObj.addProperty("payment_amount2", order.getPaymentAmount2());
        orderObj.addProperty("change_amount", order.getChangeAmount());
        orderObj.addProperty("payment_terms", order.getPaymentTerms());

        // A null due date is replaced so the key always holds a formatted date string instead of
        // depending on format accepting null.
        if(order.getPaymentDueDate() != null) {
            orderObj.addProperty("payment_due_date", df.format(order.getPaymentDueDate()));
        } else {
            // The Joda DateTime is built in the default zone and formatted in that same zone, so
            // the key reads as the start of 1970 at 00:00:00. This fixed value stands for "no due
            // date".
            orderObj.addProperty("payment_due_date", df.format(new DateTime(1970,1,1,0,0,0).toDate()));
        }

        // Unlike payment_due_date, payment_date has no fallback. It, posted_at, created_at and
        // updated_at are passed straight to format, so each must be set before the order is
        // serialized.
        orderObj.addProperty("payment_date", df.format(order.getPaymentDate()));
        orderObj.addProperty("payment_mode_id", order.getPaymentModeId());
        orderObj.addProperty("payment_mode_name", order.getPaymentModeName());
        orderObj.addProperty("payment_ref", order.getPaymentRef());

        orderObj.addProperty("payment_mode_id2", order.getPaymentModeId2());
        orderObj.addProperty("payment_mode_name2", order.getPaymentModeName2());
        orderObj.addProperty("payment_ref2", order.getPaymentRef2());

        // The four point totals are copied as stored. balance_points is not derived here from
        // beginning, earned and redeemed points.
        orderObj.addProperty("beginning_points", order.getBeginningPoints());
        orderObj.addProperty("earned_points", order.getEarnedPoints());
        orderObj.addProperty("redeemed_points", order.getRedeemedPoints());
        orderObj.addProperty("balance_points", order.getBalancePoints());

        orderObj.addProperty("total_weight", order.getTotalWeight());

        orderObj.addProperty("remark", order.getRemark());
        orderObj.addProperty("notes", order.getNotes());

        // is_paid and posted come from boolean getters, so they appear as JSON booleans, not as
        // strings.
        orderObj.addProperty("is_paid", order.isPaid());

        orderObj.addProperty("extra", order.getExtra());
        orderObj.addProperty("status", order.getStatus());

        orderObj.addProperty("posted", order.isPosted());
        orderObj.addProperty("posted_at", df.format(order.getPostedAt()));

        orderObj.addProperty("created_at", df.format(order.getCreatedAt()));
        orderObj.addProperty("updated_at", df.format(order.getUpdatedAt()));

        // A null item list omits the key entirely, while an empty list writes an empty array.
        if(order.getOrderItems() != null) {
            orderObj.add("order_items", jsonSerializationContext.serialize(order.getOrderItems()));
        }

        // Credit payments follow the same null rule. Their elements are written by whatever
        // adapter the Gson instance has for their type.
        if(order.getCreditPayments() != null) {
            orderObj.add("credit_payments", jsonSerializationContext.serialize(order.getCreditPayments()));
        }

        return orderObj;
    }
}
