/*
 * Builds the JSON object for one line of a sales order. It copies identifiers, display names,
 * price and discount figures, weights, loyalty points, refunded quantity and timestamps, then adds
 * two optional nested lists. The nested lists are serialized through the Gson context, so their
 * elements are written by whatever adapters the Gson instance holds for their types, such as the
 * product and add-on serializers beside this one. SalesOrderSerializer reaches this class the same
 * way for its order_items list.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesOrderItem;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesOrderItemSerializer implements JsonSerializer<SalesOrderItem> {
    @Override
    public JsonElement serialize(SalesOrderItem orderItem, Type type, JsonSerializationContext jsonSerializationContext) {
        // The formatter is local to the call because SimpleDateFormat is stateful. Its pattern has
        // no zone, so output follows the JVM default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject orderItemObj = new JsonObject();

        orderItemObj.addProperty("id", orderItem.getId());
        orderItemObj.addProperty("db_id", orderItem.getDbId());
        orderItemObj.addProperty("store_id", orderItem.getStoreId());
        orderItemObj.addProperty("product_group_id", orderItem.getProductGroupId());
        orderItemObj.addProperty("product_id", orderItem.getProductId());
        orderItemObj.addProperty("product_variant_id", orderItem.getProductVariantId());
        orderItemObj.addProperty("product_combo_id", orderItem.getProductComboId());
        orderItemObj.addProperty("item_name", orderItem.getItemName());
        orderItemObj.addProperty("item_variant_name", orderItem.getItemVariantName());
        orderItemObj.addProperty("item_photo_url", orderItem.getItemPhotoUrl());
        orderItemObj.addProperty("serial_no", orderItem.getSerialNo());

        // original_price, price and addon_price are separate keys. Every amount here is copied as
        // the item already holds it, and none is recomputed from qty or discount_rate.
        orderItemObj.addProperty("original_price", orderItem.getOriginalPrice());
        orderItemObj.addProperty("price", orderItem.getPrice());
        orderItemObj.addProperty("addon_price", orderItem.getAddOnPrice());
        orderItemObj.addProperty("weight", orderItem.getWeight());
        orderItemObj.addProperty("qty", orderItem.getQty());
        orderItemObj.addProperty("discount_rate", orderItem.getDiscountRate());
        orderItemObj.addProperty("discount_amount", orderItem.getDiscountAmount());
        orderItemObj.addProperty("amount", orderItem.getAmount());
        orderItemObj.addProperty("total_weight", orderItem.getTotalWeight());
        orderItemObj.addProperty("loyalty_points", orderItem.getLoyaltyPoints());
        orderItemObj.addProperty("total_loyalty_points", orderItem.getTotalLoyaltyPoints());
        orderItemObj.addProperty("refunded_qty", orderItem.getRefundedQty());
        // The key is the singular note even though the getter is getNotes. The order-level
        // serializer writes notes, so readers of both objects see different names.
        orderItemObj.addProperty("note", orderItem.getNotes());
        orderItemObj.addProperty("extra", orderItem.getExtra());
        orderItemObj.addProperty("deleted", orderItem.isDeleted());

        // Both timestamps are formatted without a null fallback, so they must be set before
        // serialization.
        orderItemObj.addProperty("created_at", df.format(orderItem.getCreatedAt()));
        orderItemObj.addProperty("updated_at", df.format(orderItem.getUpdatedAt()));

        // A null list leaves the key out of the object entirely, while an empty list still
        // produces an empty array.
        if(orderItem.getOrderItemProducts() != null) {
            orderItemObj.add("order_item_products", jsonSerializationContext.serialize(orderItem.getOrderItemProducts()));
        }

        // Add-ons follow the same rule as products: the key is present only when the list is
        // non-null.
        if(orderItem.getOrderItemAddOns() != null) {
            orderItemObj.add("order_item_addons", jsonSerializationContext.serialize(orderItem.getOrderItemAddOns()));
        }

        return orderItemObj;
    }
}
