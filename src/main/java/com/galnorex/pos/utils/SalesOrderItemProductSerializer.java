/*
 * Converts one product line of a sales order item into a flat JSON object. The object holds
 * product, variant and group identifiers, the item's name, variant name and photo URL, its serial
 * number, quantity, extra text, deleted flag and two timestamps. It has no nested values.
 * SalesOrderItemSerializer reaches it through the Gson context for the order_item_products list
 * when this class is registered for the type.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesOrderItemProductSerializer implements JsonSerializer<SalesOrderItemProduct> {
    @Override
    public JsonElement serialize(SalesOrderItemProduct orderItemProduct, Type type, JsonSerializationContext jsonSerializationContext) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state between
        // calls. The zone-less pattern writes times in the JVM default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject orderItemProductObj = new JsonObject();

        orderItemProductObj.addProperty("id", orderItemProduct.getId());
        orderItemProductObj.addProperty("db_id", orderItemProduct.getDbId());
        orderItemProductObj.addProperty("store_id", orderItemProduct.getStoreId());
        // The product, variant and group ids are written as separate keys, each copied from its
        // own getter and not checked against the others.
        orderItemProductObj.addProperty("product_id", orderItemProduct.getProductId());
        orderItemProductObj.addProperty("product_variant_id", orderItemProduct.getProductVariantId());
        orderItemProductObj.addProperty("product_group_id", orderItemProduct.getProductGroupId());
        orderItemProductObj.addProperty("item_name", orderItemProduct.getItemName());
        orderItemProductObj.addProperty("item_variant_name", orderItemProduct.getItemVariantName());
        orderItemProductObj.addProperty("item_photo_url", orderItemProduct.getItemPhotoUrl());
        orderItemProductObj.addProperty("serial_no", orderItemProduct.getSerialNo());
        orderItemProductObj.addProperty("qty", orderItemProduct.getQty());
        orderItemProductObj.addProperty("extra", orderItemProduct.getExtra());
        orderItemProductObj.addProperty("deleted", orderItemProduct.isDeleted());
        // created_at and updated_at go straight to format with no null fallback, so both dates
        // must be set on the entity before it is serialized.
        orderItemProductObj.addProperty("created_at", df.format(orderItemProduct.getCreatedAt()));
        orderItemProductObj.addProperty("updated_at", df.format(orderItemProduct.getUpdatedAt()));

        return orderItemProductObj;
    }
}
