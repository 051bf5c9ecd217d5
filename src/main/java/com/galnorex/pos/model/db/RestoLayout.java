/*
 * Stores a named layout for a store in Realm, with integer cols and rows and a RealmList of
 * RestoLayoutItem entries that Gson fills from the "items" JSON array. getItems returns the list
 * field itself, so on a managed layout edits to it go to Realm and need a write transaction.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class RestoLayout extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("name")
    private String name;

    @SerializedName("cols")
    private int cols;

    @SerializedName("rows")
    private int rows;

    @SerializedName("items")
    private RealmList<RestoLayoutItem> items;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("extra")
    private String extra;

    @SerializedName("active")
    private boolean active;

    /**
     * Only name and extra get defaults; items stays null until Gson or Realm supplies it, so an
     * unmanaged layout built without an items key returns null from getItems.
     */
    public RestoLayout() {
        name = "";
        extra = "";
    }

    public long getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isActive() {
        return active;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public RealmList<RestoLayoutItem> getItems() {
        return items;
    }

}
