/*
 * Stores a store's named transaction types in Realm and maps them from JSON with Gson, each with a
 * type code, display order, active flag and raw extra text. Rows are keyed by id, and storeId is
 * indexed so per-store queries can use it.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class InExTransType extends RealmObject {

    /**
     * Realm keeps this value unique across all rows of this type.
     */
    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("active")
    private boolean active;

    @SerializedName("extra")
    private String extra;

    /**
     * Text fields start as "" so values missing from the JSON read as empty, not null.
     */
    public InExTransType() {
        this.type = "";
        this.name = "";
        this.extra = "";
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
