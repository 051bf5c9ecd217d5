/*
 * A subdistrict row, filled from JSON through the Gson field names and stored in Realm, exposing
 * read-only getters; cityId is indexed for lookups by city, and active is stored as an integer.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Subdistrict extends RealmObject {

    @SerializedName("id")
    @PrimaryKey
    private int id;

    @SerializedName("city_id")
    @Index
    private int cityId;

    @SerializedName("name")
    private String name;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("active")
    private int active;

    public Subdistrict() {
        name = "";
    }

    public int getId() {
        return id;
    }

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    /**
     * Only the value 1 counts as active; 0 and any other number, such as 2, give false.
     */
    public boolean isActive() {
        return active == 1;
    }
}
