/*
 * Realm model of a customer and their collectible orders, built by Gson from JSON; the nested
 * orders array fills a RealmList of CollectibleOrder.
 */
package com.galnorex.pos.model.collectibleorder

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CollectibleCustomer : RealmObject() {
    /**
     * The JSON id is stored as customerId and serves as the Realm primary key.
     */
    @SerializedName("id")
    @PrimaryKey
    var customerId: Long = 0

    @SerializedName("code")
    var customerCode: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("orders")
    var orders: RealmList<CollectibleOrder> = RealmList()
}
