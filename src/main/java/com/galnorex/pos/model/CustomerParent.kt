/*
 * Realm-stored parent contact that Gson fills from the parent_id, parent_name and parent_phone
 * JSON keys.
 */
package com.galnorex.pos.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CustomerParent : RealmObject() {
    @SerializedName("parent_id")
    @PrimaryKey
    var id : Long = 0

    /**
     * This defaults to empty but stays nullable, because Gson writes explicit JSON nulls.
     */
    @SerializedName("parent_name")
    var name : String? = ""

    @SerializedName("parent_phone")
    var phone: String? = ""
}
