/*
 * Realm model of one collectible order, holding its order number, order time, last sync
 * modification time and a RealmList of CollectibleOrderItem parsed from the orderitems array.
 */
package com.galnorex.pos.model.collectibleorder

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class CollectibleOrder: RealmObject() {
    @SerializedName("id")
    @PrimaryKey
    var id: Long = 0

    @SerializedName("order_no")
    var orderNo: String? = null

    @SerializedName("order_time")
    var orderTime: Date? = null

    /**
     * Both dates are parsed by the Gson instance's date handling, so the JSON format must match
     * it.
     */
    @SerializedName("modified_sync_time")
    var modifiedSyncTime: Date? = null

    @SerializedName("orderitems")
    var orderItems = RealmList<CollectibleOrderItem>()
}
