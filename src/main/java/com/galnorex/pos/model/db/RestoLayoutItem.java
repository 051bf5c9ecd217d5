/*
 * Realm-stored layout entry for a store, whose fields Gson maps to and from the snake_case JSON
 * keys given in each SerializedName. Besides plain accessors, getQrQponInfo reads the JSON text
 * kept in extra and turns its "qpon" object into a QponQrTable. It also adds a validity flag and
 * the remaining seconds, worked out from the current clock. It reads only the item passed in, not
 * the instance it is called on.
 */
package com.galnorex.pos.model.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.qpon.QponQrTable;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.Date;

public class RestoLayoutItem extends RealmObject {
    /**
     * Realm primary key, so saving another object with the same id updates the stored one rather
     * than adding a row.
     */
    @PrimaryKey
    @SerializedName("id")
    private long id;

    /**
     * Indexed so Realm queries that filter layout items by store can use the index.
     */
    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("name")
    private String name;

    @SerializedName("object_type")
    private String objectType;

    @SerializedName("col")
    private int col;

    @SerializedName("row")
    private int row;

    @SerializedName("has_order")
    private boolean hasOrder;

    @SerializedName("total_guest")
    private int totalGuest;

    @SerializedName("is_blocked")
    private boolean isBlocked;

    @SerializedName("blocked_reason")
    private String blockedReason;

    /**
     * Raw JSON text; getQrQponInfo expects a JSON object here, optionally holding a "qpon" object.
     */
    @SerializedName("extra")
    private String extra;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("active")
    private boolean active;




    /**
     * Strings start empty rather than null, so getters return "" until a setter stores something
     * else.
     */
    public RestoLayoutItem() {
        this.name = "";
        this.objectType = "";
        this.blockedReason = "";
        this.extra = "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public int getTotalGuest() {
        return totalGuest;
    }

    public void setTotalGuest(int totalGuest) {
        this.totalGuest = totalGuest;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public String getBlockedReason() {
        return blockedReason;
    }

    public void setBlockedReason(String blockedReason) {
        this.blockedReason = blockedReason;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public void setViewOrder(int viewOrder) {
        this.viewOrder = viewOrder;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns null when extra is null or empty, has no usable "qpon" entry, or parsing or reading
     * fails.
     */
    public QponQrTable getQrQponInfo(RestoLayoutItem item){
        QponQrTable qponQrTable = null;
        if(item.getExtra() != null && item.getExtra().length() > 0) {
            JsonParser jsonParser = new JsonParser();
            try {
                JsonObject jsonCheckResult = (JsonObject) jsonParser.parse(item.getExtra());
                // A missing key and an explicit JSON null both skip deserialization and leave the
                // result null.
                if (jsonCheckResult.has("qpon") && !jsonCheckResult.get("qpon").isJsonNull()) {
                    JsonObject qponQrTableObject = (JsonObject) jsonParser.parse(item.getExtra());
                    // Date strings inside "qpon" must match this pattern, or Gson throws and the
                    // catch below returns null.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Type qponQrTableObjectType = new TypeToken<QponQrTable>() {
                    }.getType();
                    qponQrTable = gson.fromJson(qponQrTableObject.getAsJsonObject("qpon"), qponQrTableObjectType);
                    if (qponQrTable != null) {
                        Date dateNow = new Date();
                        // Milliseconds until the zone expiry time; a null expiry date throws here
                        // and is handled by the catch.
                        long diff = qponQrTable.getZoneExpiresTime().getTime() - dateNow.getTime();
                        // Integer division truncates toward zero: 90,500 ms gives 90 seconds, and
                        // -500 ms gives 0, which still counts as valid.
                        long intervalQrQponLeft = diff / 1000;
                        qponQrTable.setFlagQrValid(0);
                        // Flag 1 marks an expired QR only when at least one whole second has
                        // passed; otherwise it stays 0.
                        if (intervalQrQponLeft < 0) {
                            qponQrTable.setFlagQrValid(1);
                        }
                        qponQrTable.setIntervalQrQponLeft(intervalQrQponLeft);
                        // hasQrTable is set true only for a non-empty image string; otherwise it
                        // keeps the deserialized value.
                        if (qponQrTable.getQrCodeImage() != null && qponQrTable.getQrCodeImage().length() > 0) {
                            qponQrTable.setHasQrTable(true);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including extra not being a JSON object, discards any partial
                // result and yields null.
                e.getMessage();
                qponQrTable = null;
            }
        }
        return qponQrTable;
    }
}
