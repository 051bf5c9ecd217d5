/*
 * A Realm-stored country read from JSON, mapped by Gson through the snake_case keys, and keyed by
 * a string id rather than a number.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Country extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("active")
    private int active;


}
