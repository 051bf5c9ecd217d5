/*
 * Turns a TransLog row into a flat JSON object for Gson. It parses the row's extra text as a JSON
 * object and lifts four of its string entries to top-level properties next to the row's own
 * columns. It also formats the action time as readable text, and keeps the raw extra string as
 * well.
 */
package com.galnorex.pos.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galnorex.pos.model.db.TransLog;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public
class TransLogSerializer implements JsonSerializer<TransLog> {
  @Override
  public JsonElement serialize (TransLog src, Type typeOfSrc,
                                JsonSerializationContext context) {
    JsonParser parser = new JsonParser ();
    // extra must parse to a JSON object or the cast fails, and each of the four keys read below
    // must be present, since a missing member makes get return null before getAsString is called.
    JsonObject jsonObject = (JsonObject) parser.parse (src.getExtra ());
    String storeName = jsonObject.get ("store_name").getAsString ();
    String type = jsonObject.get ("type").getAsString ();
    String responseMessage = jsonObject.get ("response_message").getAsString ();
    String invoiceNumber = jsonObject.get ("invoice_number").getAsString ();
    // Gives short weekday, two-digit day, short month name, four-digit year and 24-hour time,
    // using the default locale and time zone; a new instance per call shares no formatter state
    // between calls.
    DateFormat dateFormat = new SimpleDateFormat ("E, dd MMM yyyy HH:mm");

    JsonObject jsonTransLog = new JsonObject ();
    jsonTransLog.addProperty ("id", src.getId ());
    jsonTransLog.addProperty ("storeId", src.getStoreId ());
    jsonTransLog.addProperty ("objectType", src.getObjectType ());
    jsonTransLog.addProperty ("objectId", src.getObjectId ());
    jsonTransLog.addProperty ("objectRef", src.getObjectRef ());
    jsonTransLog.addProperty ("actionType", src.getActionType ());
    jsonTransLog.addProperty ("actionTime", dateFormat.format (src.getActionTime ()));
    jsonTransLog.addProperty ("actionById", src.getActionById ());
    jsonTransLog.addProperty ("actionByName", src.getActionByName ());
    jsonTransLog.addProperty ("action", src.getAction ());
    jsonTransLog.addProperty ("reason", src.getReason ());
    // The unparsed extra text is kept next to the four fields taken from it, so readers get both
    // forms.
    jsonTransLog.addProperty ("extra", src.getExtra ());
    jsonTransLog.addProperty ("storeName", storeName);
    jsonTransLog.addProperty ("type", type);
    jsonTransLog.addProperty ("responseMessage", responseMessage);
    jsonTransLog.addProperty ("invoiceNumber", invoiceNumber);
    return jsonTransLog;
  }
}
