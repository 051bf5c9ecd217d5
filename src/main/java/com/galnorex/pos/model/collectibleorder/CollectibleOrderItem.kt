/*
 * Realm model of one line in a collectible order: product, variant and group ids with their names,
 * a quantity, three photo fields and a taken time.
 */
package com.galnorex.pos.model.collectibleorder

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

open class CollectibleOrderItem : RealmObject() {
    @SerializedName("id")
    @PrimaryKey
    var id: Long = 0

    @SerializedName("product_id")
    var productId: Int? = null

    @SerializedName("product_name")
    var productName: String?= null

    @SerializedName("product_variant_id")
    var productVariantId: Int? = null

    @SerializedName("product_variant_name")
    var productVariantName: String? = null

    /**
     * The group id is a Long while the product and variant ids are Int, so only this id accepts
     * values beyond the Int range.
     */
    @SerializedName("product_group_id")
    var productGroupId: Long? = null

    @SerializedName("qty")
    var qty: Double? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("photo_md")
    var photoMd: String? = null

    @SerializedName("photo_xs")
    var photoXs: String? = null

    /**
     * This has no SerializedName, so Gson reads it only from a takenTime key; otherwise it stays
     * null until code sets it.
     */
    var takenTime: Date? = null
}
