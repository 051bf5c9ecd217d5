/*
 * Holds one logged action on an object, persisted by Realm and mapped to JSON keys by Gson's
 * SerializedName. setExtendLogInfo parses extra through getJsonExtra, adds keys chosen by
 * actionType and appends that JSON to action. getSalesOrderItemId reads two of those key names
 * back, but from extra rather than action. getJsonExtra is the shared parser that both rely on.
 */
package com.galnorex.pos.model.db;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TransLog extends RealmObject{
    /**
     * The constructor assigns a random UUID string, so new logs get distinct keys unless setId
     * overwrites one.
     */
    @PrimaryKey
    private String id;

    @SerializedName("store_id")
    @Index
    private long storeId;

    @SerializedName("object_type")
    private int objectType;

    @Index
    @SerializedName("object_id")
    private String objectId;

    @SerializedName("object_ref")
    private String objectRef;

    @SerializedName("action_type")
    private String actionType;

    @SerializedName("action_time")
    @Index
    private Date actionTime;

    @SerializedName("action_by_id")
    private long actionById;

    @SerializedName("action_by_name")
    private String actionByName;

    @SerializedName("action")
    private String action;

    @SerializedName("reason")
    private String reason;

    @SerializedName("extra")
    private String extra;

    /**
     * Realm needs this no-argument constructor. Strings start as empty so setExtendLogInfo can
     * call equals on actionType and getJsonExtra treats extra as empty; storeId, objectType and
     * actionById stay 0.
     */
    public TransLog(){
        super();
        this.id = UUID.randomUUID().toString();
        this.objectId = "";
        this.objectRef = "";
        this.actionType = "";
        this.actionTime = new Date();

        this.actionByName = "";
        this.action = "";
        this.reason = "";
        this.extra = "";

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectRef() {
        return objectRef;
    }

    public void setObjectRef(String objectRef) {
        this.objectRef = objectRef;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Date getActionTime() {
        return actionTime;
    }

    public void setActionTime(Date actionTime) {
        this.actionTime = actionTime;
    }

    public long getActionById() {
        return actionById;
    }

    public void setActionById(long actionById) {
        this.actionById = actionById;
    }

    public String getActionByName() {
        return actionByName;
    }

    public void setActionByName(String actionByName) {
        this.actionByName = actionByName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Mutates and returns the same log, and actionType must be non-null. The four item types need
     * a non-null salesOrderItem, PRINT_CHECK needs a non-null salesOrder, and any other type
     * leaves the log unchanged. The built JSON goes into action, not extra. A managed Realm log
     * must be changed inside a write transaction.
     */
    public static TransLog setExtendLogInfo(TransLog log, SalesOrder salesOrder, SalesOrderItem salesOrderItem, String idTransc){
        JsonObject jsonObject;
        jsonObject = getJsonExtra(log);

        if(log.getActionType().equals("REDUCE_QTY") || log.getActionType().equals("VOID_ITEM")
                || log.getActionType().equals("DISC_PCT_ITEM") || log.getActionType().equals("DISC_AMT_ITEM")){
            // Uses the device's default time zone, so object_action_time shows local wall-clock
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            jsonObject.addProperty("object_sales_order_item_id", salesOrderItem.getId());
            jsonObject.addProperty("object_sales_order_item_id_resto",idTransc);
            jsonObject.addProperty("object_action_time", sdf.format(log.getActionTime()));

            // Example: action Void with empty extra becomes Void --{...} holding the three keys in
            // insertion order; a second call appends another suffix.
            log.setAction(String.format("%s --%s", log.getAction(), jsonObject.toString()));
        }else if(log.getActionType().equals("PRINT_CHECK")){
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            jsonObject.addProperty("payment_amount", salesOrder.getTotalAmount());
            log.setAction(String.format("%s --%s", log.getAction(), jsonObject.toString()));
        }

        return log;
    }

    public static TransLog setActionLog(TransLog log, String extra){

        return log;
    }
    /**
     * Each half is null when its key is missing or extra is empty or unparsable; e.g. extra
     * {"object_sales_order_item_id":"A1"} gives Pair("A1", null).
     */
    public static Pair<String, String> getSalesOrderItemId(TransLog log){
        JsonObject jsonObject;
        jsonObject = getJsonExtra(log);

        String idSO = null;
        if(jsonObject.has("object_sales_order_item_id"))
            idSO = jsonObject.get("object_sales_order_item_id").getAsString();

        String idTransc = null;
        if(jsonObject.has("object_sales_order_item_id_resto"))
            idTransc = jsonObject.get("object_sales_order_item_id_resto").getAsString();

        return new Pair<String, String >(idSO, idTransc);
    }

    /**
     * Returns a new JsonObject, never null. It is empty when extra is null, empty or malformed, or
     * when it parses to a non-object such as [1], since the failed cast is caught too. Changing
     * the result does not change extra.
     */
    public static JsonObject getJsonExtra(TransLog log){
        JsonObject jsonObject = new JsonObject();
        if (log.getExtra() != null && log.getExtra().length() > 0) {

            JsonParser jsonParser = new JsonParser();
            try {
                jsonObject = (JsonObject) jsonParser.parse(log.getExtra());
            } catch (Exception e) {
                // unparsable extra yields an empty object
            }
        }
        return jsonObject;
    }
}
