/*
 * Realm-persisted record of one refund, also mapped from JSON by its SerializedName keys. Lombok
 * generates a getter and setter for every field except id.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;

@Getter
@Setter
public class RefundHistory extends RealmObject {

    /**
     * Realm primary key with Lombok accessors switched off, so no generated getter or setter
     * touches it.
     */
    @PrimaryKey
    @SerializedName("id")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private long id;

    @SerializedName("initial_balance")
    private double initialBalance;

    @SerializedName("refunded_balance")
    private double refundedBalance;

    /**
     * Defaults to midnight on 1970-01-01 in the default time zone, which equals epoch zero only
     * when that zone is UTC; createdTime and modifiedTime use the same default.
     */
    @SerializedName("refunded_date")
    private Date refundedDate = new DateTime(1970, 1, 1, 0, 0, 0).toDate();

    /**
     * The strings default to empty rather than null.
     */
    @SerializedName("note")
    private String note = "";

    @SerializedName("status")
    private String status = "";

    @SerializedName("created_from")
    private String createdFrom = "";

    @SerializedName("created_by")
    private int createdBy;

    @SerializedName("created_time")
    private Date createdTime = new DateTime(1970, 1, 1, 0, 0, 0).toDate();

    @SerializedName("modified_from")
    private String modifiedFrom = "";

    @SerializedName("modified_by")
    private int modifiedBy;

    @SerializedName("modified_time")
    private Date modifiedTime = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
}
