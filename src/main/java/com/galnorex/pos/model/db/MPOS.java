/*
 * Stores one store's point-of-sale terminal setup in Realm and maps it from JSON with Gson: code,
 * name, activation state and the linked payment mode by id and name. The constructor gives each
 * new instance a random UUID id, and the setters fill in the rest before it is saved.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

public class MPOS extends RealmObject {

    /**
     * String key that the constructor fills with a random UUID, so a new row needs no
     * server-assigned number.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("activated")
    private boolean activated;

    /**
     * The payment mode's id and name are copied values, not a Realm link, and setting one does not
     * change the other.
     */
    @SerializedName("payment_mode_id")
    private long paymentModeId;

    @SerializedName("payment_mode_name")
    private String paymentModeName;

    @SerializedName("extra")
    private String extra;

    /**
     * A new row gets a random id; text fields start as "".
     */
    public MPOS() {
        this.id = UUID.randomUUID().toString();
        this.code = "";
        this.name = "";
        this.paymentModeName = "";
        this.extra = "";
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setPaymentModeId(long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }
}
