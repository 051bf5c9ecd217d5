/*
 * Builds the JSON object for one line of a sales return. It copies identifiers, the order_item_id
 * of the sold line it refers to, display names, price and discount figures, loyalty points and
 * timestamps, then adds optional nested product and add-on lists. The nested lists go through the
 * Gson context, so their elements are written by the adapters registered for their types, such as
 * the return product and add-on serializers.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.SalesReturnItem;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SalesReturnItemSerializer implements JsonSerializer<SalesReturnItem> {
    @Override
    public JsonElement serialize(SalesReturnItem returnItem, Type type, JsonSerializationContext jsonSerializationContext) {
        // The formatter is local to each call because SimpleDateFormat holds mutable state. The
        // zone-less pattern follows the JVM default zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        JsonObject returnItemObj = new JsonObject();

        returnItemObj.addProperty("id", returnItem.getId());
        returnItemObj.addProperty("db_id", returnItem.getDbId());
        returnItemObj.addProperty("store_id", returnItem.getStoreId());
        // order_item_id ties the return line to a sales order line. It has no counterpart among
        // the order item keys.
        returnItemObj.addProperty("order_item_id", returnItem.getOrderItemId());
        returnItemObj.addProperty("product_group_id", returnItem.getProductGroupId());
        returnItemObj.addProperty("product_id", returnItem.getProductId());
        returnItemObj.addProperty("product_variant_id", returnItem.getProductVariantId());
        returnItemObj.addProperty("product_combo_id", returnItem.getProductComboId());
        returnItemObj.addProperty("item_name", returnItem.getItemName());
        returnItemObj.addProperty("item_variant_name", returnItem.getItemVariantName());
        returnItemObj.addProperty("item_photo_url", returnItem.getItemPhotoUrl());
        returnItemObj.addProperty("serial_no", returnItem.getSerialNo());

        // Unlike the order item, no original_price, weight or refunded_qty key is written. Every
        // amount is copied as stored, without recomputation.
        returnItemObj.addProperty("price", returnItem.getPrice());
        returnItemObj.addProperty("addon_price", returnItem.getAddOnPrice());
        returnItemObj.addProperty("qty", returnItem.getQty());
        returnItemObj.addProperty("discount_rate", returnItem.getDiscountRate());
        returnItemObj.addProperty("discount_amount", returnItem.getDiscountAmount());
        returnItemObj.addProperty("amount", returnItem.getAmount());
        returnItemObj.addProperty("loyalty_points", returnItem.getLoyaltyPoints());
        returnItemObj.addProperty("total_loyalty_points", returnItem.getTotalLoyaltyPoints());
        // The key is note, singular, although the getter is getNotes, which matches the order item
        // serializer.
        returnItemObj.addProperty("note", returnItem.getNotes());
        returnItemObj.addProperty("extra", returnItem.getExtra());
        returnItemObj.addProperty("deleted", returnItem.isDeleted());

        // Both timestamps go to format without a fallback, so they must be set before
        // serialization.
        returnItemObj.addProperty("created_at", df.format(returnItem.getCreatedAt()));
        returnItemObj.addProperty("updated_at", df.format(returnItem.getUpdatedAt()));

        // A null list omits the key altogether, while an empty list yields an empty array. The
        // add-on list below follows the same rule.
        if(returnItem.getReturnItemProducts() != null) {
            returnItemObj.add("return_item_products", jsonSerializationContext.serialize(returnItem.getReturnItemProducts()));
        }

        if(returnItem.getReturnItemAddOns() != null) {
            returnItemObj.add("return_item_addons", jsonSerializationContext.serialize(returnItem.getReturnItemAddOns()));
        }

        return returnItemObj;
    }
}
