/*
 * A Realm row keyed by an int id and filled by Gson from id, country_id, name, view_order and
 * active; it declares no getters or setters.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class State extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private int id;

    /**
     * countryId is a String while id is an int; the index speeds lookups by country.
     */
    @Index
    @SerializedName("country_id")
    private String countryId;

    @SerializedName("name")
    private String name;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("active")
    private int active;


}
