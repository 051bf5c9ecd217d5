/*
 * Stores one customer category as a Realm object keyed by an int id, which Gson fills from JSON
 * through the @SerializedName keys; viewOrder gives a sort value, and storeId is indexed for
 * per-store queries.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class CustomerType extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("store_id")
    @Index
    private long storeId;

    @SerializedName("name")
    private String name;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("extra")
    private String extra;

    @SerializedName("active")
    private boolean active;

    /**
     * Only name and extra get empty-string defaults; the id, viewOrder and active fall back to 0
     * and false.
     */
    public CustomerType() {
        name = "";
        extra = "";
    }

    public int getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isActive() {
        return active;
    }
}
