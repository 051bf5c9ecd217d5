/*
 * Turns a RestoLayoutItem into a flat JSON object holding its id, its name, and its col and row
 * position in the layout grid. It is used by any Gson instance that registers it for that type.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.RestoLayoutItem;

import java.lang.reflect.Type;

public class RestoLayoutItemSerializer implements JsonSerializer<RestoLayoutItem> {
    @Override
    public JsonElement serialize(RestoLayoutItem restoLayoutItem, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject restoLayoutItemObj = new JsonObject();

        restoLayoutItemObj.addProperty("id", restoLayoutItem.getId());
        restoLayoutItemObj.addProperty("name", restoLayoutItem.getName());
        restoLayoutItemObj.addProperty("col", restoLayoutItem.getCol());
        // Only these four properties are written, and any other state on the item is left out of
        // the JSON.
        restoLayoutItemObj.addProperty("row", restoLayoutItem.getRow());

        return restoLayoutItemObj;
    }
}
