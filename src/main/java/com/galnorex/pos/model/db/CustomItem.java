/*
 * A Realm-stored free-text item name for a store, keyed by a random UUID and stamped with its
 * creation time; storeId is indexed for per-store queries.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

public class CustomItem extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("name")
    private String name;

    @SerializedName("created_at")
    private Date createdAt;

    /**
     * A new row gets a random id and the current time.
     */
    public CustomItem() {
        this.id = UUID.randomUUID().toString();
        // Starting as "" means an unnamed row never stores null, though setName can still pass
        // null in.
        this.name = "";
        this.createdAt = new Date();
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
