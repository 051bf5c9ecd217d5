/*
 * Converts one product line of a sales return item into a flat JSON object. The object holds
 * product, variant and group ids, the item name, variant name and photo URL, serial number,
 * quantity, extra text, deleted flag and two timestamps. The keys match the sales order product
 * serializer one for one. SalesReturnItemSerializer reaches it through the Gson context for the
 * return_item_products list when this class is registered for the type.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesReturnItemProduct;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesReturnItemProductSerializer implements JsonSerializer<SalesReturnItemProduct> {
    @Override
    public JsonElement serialize(SalesReturnItemProduct returnItemProduct, Type type, JsonSerializationContext jsonSerializationContext) {
        // A new SimpleDateFormat per call avoids sharing its mutable state across threads. With no
        // zone in the pattern, times are rendered in the JVM default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject returnItemProductObj = new JsonObject();

        returnItemProductObj.addProperty("id", returnItemProduct.getId());
        returnItemProductObj.addProperty("db_id", returnItemProduct.getDbId());
        returnItemProductObj.addProperty("store_id", returnItemProduct.getStoreId());
        returnItemProductObj.addProperty("product_id", returnItemProduct.getProductId());
        returnItemProductObj.addProperty("product_variant_id", returnItemProduct.getProductVariantId());
        returnItemProductObj.addProperty("product_group_id", returnItemProduct.getProductGroupId());
        returnItemProductObj.addProperty("item_name", returnItemProduct.getItemName());
        returnItemProductObj.addProperty("item_variant_name", returnItemProduct.getItemVariantName());
        returnItemProductObj.addProperty("item_photo_url", returnItemProduct.getItemPhotoUrl());
        returnItemProductObj.addProperty("serial_no", returnItemProduct.getSerialNo());
        // qty is copied as the return line holds it. Nothing here compares it with the quantity on
        // the original order line.
        returnItemProductObj.addProperty("qty", returnItemProduct.getQty());
        returnItemProductObj.addProperty("extra", returnItemProduct.getExtra());
        returnItemProductObj.addProperty("deleted", returnItemProduct.isDeleted());
        // created_at and updated_at are passed straight to format, so both must be set on the
        // entity before it is serialized.
        returnItemProductObj.addProperty("created_at", df.format(returnItemProduct.getCreatedAt()));
        returnItemProductObj.addProperty("updated_at", df.format(returnItemProduct.getUpdatedAt()));

        return returnItemProductObj;
    }
}
