/*
 * Describes a product group for a store, stored by Realm and filled by Gson from the JSON keys
 * given in the annotations. Each group refers to another group through parentId, and two @Ignore
 * fields hold a parent name and a full name that Realm does not persist; they start empty and
 * change only through their setters. setId and setName let a group be built or renamed in code.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ProductGroup extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("name")
    private String name;

    @SerializedName("parent_id")
    private long parentId;

    /**
     * Not stored by Realm, so a group read back from a Realm query does not carry a value set here
     * earlier.
     */
    @Ignore
    private String tmpParentName;

    @Ignore
    private String tmpFullName;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("extra")
    private String extra;

    @SerializedName("active")
    private boolean active;

    public ProductGroup() {
        this.name = "";
        this.tmpParentName = "";
        this.tmpFullName = "";
        this.extra = "";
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

    public long getParentId() {
        return parentId;
    }

    public String getTmpParentName() {
        return tmpParentName;
    }

    public void setTmpParentName(String parentName) {
        this.tmpParentName = parentName;
    }

    public String getTmpFullName() {
        return tmpFullName;
    }

    public void setTmpFullName(String fullName) {
        this.tmpFullName = fullName;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
