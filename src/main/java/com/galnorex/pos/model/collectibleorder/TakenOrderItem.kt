/*
 * Realm record of a taken order, with its customer code and posted time; only id and order_no are
 * mapped from explicit JSON keys.
 */
package com.galnorex.pos.model.collectibleorder

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class TakenOrderItem : RealmObject() {
    @SerializedName("id")
    @PrimaryKey
    var id: Long = 0

    @SerializedName("order_no")
    var orderNo: String? = ""

    /**
     * The customer code and posted time carry no SerializedName, so Gson maps them only by their
     * field names.
     */
    var customerCode: String? = ""

    var postedTime: Date? = null
}
