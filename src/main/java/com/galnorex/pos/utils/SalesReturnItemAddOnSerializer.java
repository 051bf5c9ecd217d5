/*
 * Converts one add-on line of a sales return item into a flat JSON object. The object holds its
 * identifiers, name, price, extra text, deleted flag and two timestamps, using the same keys as
 * the sales order add-on. SalesReturnItemSerializer reaches it through the Gson context for
 * return_item_addons when this class is registered for the type.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesReturnItemAddOnSerializer implements JsonSerializer<SalesReturnItemAddOn> {
    @Override
    public JsonElement serialize(SalesReturnItemAddOn returnItemAddOn, Type type, JsonSerializationContext jsonSerializationContext) {
        // The formatter is created per call because SimpleDateFormat is stateful. The zone-less
        // pattern writes times in the JVM default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject returnItemAddOnObj = new JsonObject();

        returnItemAddOnObj.addProperty("id", returnItemAddOn.getId());
        returnItemAddOnObj.addProperty("db_id", returnItemAddOn.getDbId());
        returnItemAddOnObj.addProperty("store_id", returnItemAddOn.getStoreId());
        returnItemAddOnObj.addProperty("product_addon_id", returnItemAddOn.getProductAddOnId());
        returnItemAddOnObj.addProperty("product_id", returnItemAddOn.getProductId());
        returnItemAddOnObj.addProperty("name", returnItemAddOn.getName());
        returnItemAddOnObj.addProperty("price", returnItemAddOn.getPrice());
        returnItemAddOnObj.addProperty("extra", returnItemAddOn.getExtra());
        returnItemAddOnObj.addProperty("deleted", returnItemAddOn.isDeleted());
        // Both timestamps are formatted with no null fallback, so the entity needs them set before
        // serialization.
        returnItemAddOnObj.addProperty("created_at", df.format(returnItemAddOn.getCreatedAt()));
        returnItemAddOnObj.addProperty("updated_at", df.format(returnItemAddOn.getUpdatedAt()));

        return returnItemAddOnObj;
    }
}
