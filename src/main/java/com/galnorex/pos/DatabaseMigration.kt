/*
 * Upgrades the Realm schema by adding classes and fields for refund history, customer parents,
 * taken and collectible orders, and a product-group flag. migrate ignores the version numbers and
 * always runs the three steps in the same order. Each step first checks whether its classes or
 * fields already exist, so running it on a newer schema skips work that is already done. Link
 * fields are created only in the same branch that creates their target class, because
 * addRealmListField and addRealmObjectField need that class's schema object.
 */
package com.galnorex.pos

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmSchema
import java.util.Date

/**
 * Realm calls this when the stored schema version is older than the configured one.
 */
class DatabaseMigration : RealmMigration {
    /**
     * oldVersion and newVersion are not read, so every step runs on every migration and relies on
     * its own existence checks.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema
        migrate1to2(schema)

        val schema2 = realm.schema
        migrate2to3(schema2)

        val schema3 = realm.schema
        migrate3to4(schema3)
    }

    /**
     * The existence of RefundHistory is the only check here. When it exists, the Customer deposit
     * fields and the refundHistory list are skipped as well.
     */
    private fun migrate1to2(schema: RealmSchema) {
        // database schema is already up to date skip the migration
        // RefundHistory table
        if (schema.contains("RefundHistory")) {
            return
        }
        // Fields are added as REQUIRED and some are then made nullable. id, initialBalance,
        // refundedBalance, createdBy and modifiedBy stay non-null.
        val refundHistory = schema.create("RefundHistory")
            .addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
            .addField("initialBalance", Double::class.java, FieldAttribute.REQUIRED)
            .addField("refundedBalance", Double::class.java, FieldAttribute.REQUIRED)
            .addField("refundedDate", Date::class.java, FieldAttribute.REQUIRED)
            .addField("note", String::class.java, FieldAttribute.REQUIRED)
            .addField("status", String::class.java, FieldAttribute.REQUIRED)
            .addField("createdFrom", String::class.java, FieldAttribute.REQUIRED)
            .addField("createdBy", Int::class.java, FieldAttribute.REQUIRED)
            .addField("createdTime", Date::class.java, FieldAttribute.REQUIRED)
            .addField("modifiedFrom", String::class.java, FieldAttribute.REQUIRED)
            .addField("modifiedBy", Int::class.java, FieldAttribute.REQUIRED)
            .addField("modifiedTime", Date::class.java, FieldAttribute.REQUIRED)
            .setNullable("refundedDate", true)
            .setNullable("note", true)
            .setNullable("status", true)
            .setNullable("createdFrom", true)
            .setNullable("createdTime", true)
            .setNullable("modifiedFrom", true)
            .setNullable("modifiedTime", true)

        // Customer table
        // change customer table
        val customer = schema.get("Customer")
        // The safe calls skip all Customer changes when that class is absent, but RefundHistory
        // has already been created by then.
        customer?.addField("balanceDeposit", Double::class.java, FieldAttribute.REQUIRED)
            ?.addField("onHoldDeposit", Double::class.java, FieldAttribute.REQUIRED)
            ?.addRealmListField("refundHistory", refundHistory)
    }

    private fun migrate2to3(schema: RealmSchema) {
        // store_info
        val storeInfo = schema.get("StoreInfo")
        // This adds a nullable string only when StoreInfo exists and does not have the field yet.
        if (storeInfo != null && !storeInfo.hasField("takeOrderSyncTime")) {
            storeInfo.addField("takeOrderSyncTime", String::class.java, FieldAttribute.REQUIRED)
                .setNullable("takeOrderSyncTime", true)
        }

        // customer_parent
        if (!schema.contains("CustomerParent")) {
            val customerParent = schema
                .create("CustomerParent")
                .addField("id", Long::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("name", String::class.java, FieldAttribute.REQUIRED)
                .addField("phone", String::class.java, FieldAttribute.REQUIRED)
                .setNullable("name", true)
                .setNullable("phone", true)

            // The parent link is added only when CustomerParent is created in this run. If
            // CustomerParent already existed, Customer is left untouched even without a parent
            // field.
            val customer = schema.get("Customer")
            if (customer != null && !customer.hasField("parent")) {
                customer.addRealmObjectField("parent", customerParent)
            }
        }

        // taken_order_item
        if (!schema.contains("TakenOrderItem")) {
            // All fields are nullable except the int primary key.
            schema.create("TakenOrderItem")
                .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("orderNo", String::class.java, FieldAttribute.REQUIRED)
                .addField("customerCode", String::class.java, FieldAttribute.REQUIRED)
                .addField("postedTime", Date::class.java, FieldAttribute.REQUIRED)
                .setNullable("orderNo", true)
                .setNullable("customerCode", true)
                .setNullable("postedTime", true)
        }

        // collectible_order_item
        if (!schema.contains("CollectibleOrderItem")) {
            // CollectibleOrder is created only in this branch because it needs this object for its
            // orderItems list. If CollectibleOrderItem already exists, neither CollectibleOrder
            // nor CollectibleCustomer is created here.
            val collectibleOrderItem = schema.create("CollectibleOrderItem")
                .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("photo", String::class.java, FieldAttribute.REQUIRED)
                .addField("photoMd", String::class.java, FieldAttribute.REQUIRED)
                .addField("photoXs", String::class.java, FieldAttribute.REQUIRED)
                .addField("productGroupId", Long::class.java, FieldAttribute.REQUIRED)
                .addField("productId", Int::class.java, FieldAttribute.REQUIRED)
                .addField("productName", String::class.java, FieldAttribute.REQUIRED)
                .addField("productVariantId", Int::class.java, FieldAttribute.REQUIRED)
                .addField("productVariantName", String::class.java, FieldAttribute.REQUIRED)
                .addField("qty", Double::class.java, FieldAttribute.REQUIRED)
                .addField("takenTime", Date::class.java, FieldAttribute.REQUIRED)
                .setNullable("photo", true)
                .setNullable("photoMd", true)
                .setNullable("photoXs", true)
                .setNullable("productGroupId", true)
                .setNullable("productId", true)
                .setNullable("productName", true)
                .setNullable("productVariantId", true)
                .setNullable("productVariantName", true)
                .setNullable("qty", true)
                .setNullable("takenTime", true)

            // collectible_order
            if (!schema.contains("CollectibleOrder")) {
                // Nested for the same reason: CollectibleCustomer's orders list needs this schema
                // object.
                val collectibleOrder = schema.create("CollectibleOrder")
                    .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("orderNo", String::class.java, FieldAttribute.REQUIRED)
                    .addRealmListField("orderItems", collectibleOrderItem)
                    .addField("orderTime", Date::class.java, FieldAttribute.REQUIRED)
                    .addField("modifiedSyncTime", Date::class.java, FieldAttribute.REQUIRED)
                    .setNullable("orderNo", true)
                    .setNullable("orderTime", true)
                    .setNullable("modifiedSyncTime", true)

                // collectible_customer
                if (!schema.contains("CollectibleCustomer")) {
                    // Keyed by customerId (a Long), and holds a list of CollectibleOrder.
                    schema.create("CollectibleCustomer")
                        .addField("customerId", Long::class.java, FieldAttribute.PRIMARY_KEY)
                        .addField("customerCode", String::class.java, FieldAttribute.REQUIRED)
                        .addField("imgUrl", String::class.java, FieldAttribute.REQUIRED)
                        .addField("name", String::class.java, FieldAttribute.REQUIRED)
                        .addRealmListField("orders", collectibleOrder)
                        .setNullable("customerCode", true)
                        .setNullable("imgUrl", true)
                        .setNullable("name", true)
                }
            }
        }
    }

    private fun migrate3to4(schema: RealmSchema) {
        val productGroup = schema.get("ProductGroup")
        // The flag is added as a non-nullable boolean, only when ProductGroup exists and lacks the
        // field.
        if (productGroup != null && !productGroup.hasField("isParent")) {
            productGroup.addField("isParent", Boolean::class.java, FieldAttribute.REQUIRED)
        }
    }
}
