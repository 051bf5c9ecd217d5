/*
 * Writes a RestoLayout as a JSON object with its id, its name and the cols and rows size of its
 * grid, then nests its items as an array built through the Gson context.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.RestoLayout;

import java.lang.reflect.Type;

public class RestoLayoutSerializer implements JsonSerializer<RestoLayout> {
    @Override
    public JsonElement serialize(RestoLayout restoLayout, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject restoLayoutObj = new JsonObject();

        restoLayoutObj.addProperty("id", restoLayout.getId());
        restoLayoutObj.addProperty("name", restoLayout.getName());
        restoLayoutObj.addProperty("cols", restoLayout.getCols());
        restoLayoutObj.addProperty("rows", restoLayout.getRows());

        // Going through the context lets Gson pick the adapter for each item's type, so a
        // registered RestoLayoutItemSerializer shapes the elements. The items key is added with no
        // null check.
        restoLayoutObj.add("items", jsonSerializationContext.serialize(restoLayout.getItems()));

        return restoLayoutObj;
    }
}
