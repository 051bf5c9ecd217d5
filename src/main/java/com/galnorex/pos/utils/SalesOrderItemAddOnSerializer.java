/*
 * Converts one add-on line of a sales order item into a flat JSON object. The object holds its
 * identifiers, name, price, extra text, deleted flag and two timestamps. It builds no nested
 * values. SalesOrderItemSerializer reaches it through the Gson context for the order_item_addons
 * list when this class is registered for the type.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesOrderItemAddOnSerializer implements JsonSerializer<SalesOrderItemAddOn> {
    @Override
    public JsonElement serialize(SalesOrderItemAddOn orderItemProduct, Type type, JsonSerializationContext jsonSerializationContext) {
        // A fresh SimpleDateFormat is made on each call because the class keeps mutable state and
        // must not be shared by threads serializing at the same time. The pattern carries no zone,
        // so times come out in the JVM default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject orderItemProductObj = new JsonObject();

        orderItemProductObj.addProperty("id", orderItemProduct.getId());
        orderItemProductObj.addProperty("db_id", orderItemProduct.getDbId());
        orderItemProductObj.addProperty("store_id", orderItemProduct.getStoreId());
        // product_addon_id and product_id are both written, so the add-on keeps a link to the
        // catalogue add-on and to its product.
        orderItemProductObj.addProperty("product_addon_id", orderItemProduct.getProductAddOnId());
        orderItemProductObj.addProperty("product_id", orderItemProduct.getProductId());
        orderItemProductObj.addProperty("name", orderItemProduct.getName());
        orderItemProductObj.addProperty("price", orderItemProduct.getPrice());
        orderItemProductObj.addProperty("extra", orderItemProduct.getExtra());
        orderItemProductObj.addProperty("deleted", orderItemProduct.isDeleted());
        // Both timestamps are passed straight to format with no fallback, so the entity needs
        // created and updated dates set before it is serialized.
        orderItemProductObj.addProperty("created_at", df.format(orderItemProduct.getCreatedAt()));
        orderItemProductObj.addProperty("updated_at", df.format(orderItemProduct.getUpdatedAt()));

        return orderItemProductObj;
    }
}
