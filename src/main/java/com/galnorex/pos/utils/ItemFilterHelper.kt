/*
 * Chooses which order items a printer should print and expands them into one print line per unit.
 * Both public entry points take a sales order, a printer setting and a changes-only flag. With the
 * flag set they read the order's cancelled and additional item lists; otherwise they read its
 * active items. Items are routed by matching product group ids against the printer's
 * validProductGroups, and combo items (non-zero productComboId) are split into component products
 * that are checked one by one. Print lines are tagged as added, cancelled or neither by comparing
 * item timestamps with the order's postedAt, and the object keeps no state between calls.
 */
package com.galnorex.pos.utils

import android.util.Log
import com.galnorex.pos.model.db.Printer
import com.galnorex.pos.model.db.SalesOrder
import com.galnorex.pos.model.db.SalesOrderItem
import java.text.NumberFormat
import java.util.Locale

object ItemFilterHelper {

    /**
     * Counts how many units this printer would print for the order. A non-combo item adds its qty
     * when its productGroupId is in validProductGroups. A combo item adds its qty times the summed
     * qty of its matching components. If validProductGroups is null or empty, every match test
     * fails and the result is 0. Example: a combo of qty 2 with component A (qty 1, matching
     * group) and B (qty 3, other group) adds 2 × 1 = 2.
     */
    fun getTotalQtyToPrint(
        salesOrder: SalesOrder,
        printerSetting: Printer,
        isOnlyPrintChanges: Boolean
    ): Int {
        // Only items whose product group is assigned to the printer are counted
        if (isOnlyPrintChanges) {
            // The changes-only total is the sum of four terms: cancelled non-combo, cancelled
            // combo, additional non-combo and additional combo. Each non-combo term is summed
            // before toInt. Each combo term converts the item qty and the component sum to Int
            // separately before multiplying them.
            return salesOrder.cancelledOrderItemList.filter { salesOrderItem ->
                salesOrderItem.productComboId == 0.toLong() &&
                        (!printerSetting.validProductGroups.isNullOrEmpty() &&
                                printerSetting.validProductGroups.any { it.id == salesOrderItem.productGroupId })
            }.sumOf { salesOrderItem ->
                salesOrderItem.qty
            }.toInt() + salesOrder.cancelledOrderItemList
                .filter { salesOrderItem ->
                    salesOrderItem.productComboId != 0.toLong()
                }.sumOf { salesOrderItem2 ->
                    salesOrderItem2.qty.toInt() * salesOrderItem2.orderItemProducts.filter { salesOrderItemProduct ->
                        !printerSetting.validProductGroups.isNullOrEmpty() &&
                                printerSetting.validProductGroups.any { it.id == salesOrderItemProduct.productGroupId }
                    }.sumOf { salesOrderItemProduct ->
                        salesOrderItemProduct.qty
                    }.toInt()
                } + salesOrder.additionalOrderItemList.filter { salesOrderItem ->
                    salesOrderItem.productComboId == 0.toLong() &&
                            (!printerSetting.validProductGroups.isNullOrEmpty() &&
                                    printerSetting.validProductGroups.any { it.id == salesOrderItem.productGroupId })
                }.sumOf { salesOrderItem3 ->
                    salesOrderItem3.qty
                }.toInt() + salesOrder.additionalOrderItemList
                .filter { salesOrderItem3 ->
                    salesOrderItem3.productComboId != 0.toLong()
                }.sumOf { salesOrderItem4 ->
                    salesOrderItem4.qty.toInt() * salesOrderItem4.orderItemProducts.filter { salesOrderItemProduct2 ->
                        !printerSetting.validProductGroups.isNullOrEmpty() &&
                                printerSetting.validProductGroups.any { it.id == salesOrderItemProduct2.productGroupId }
                    }.sumOf { salesOrderItemProduct2 ->
                        salesOrderItemProduct2.qty
                    }.toInt()
                }
        }

        // The full total uses the same two terms, non-combo and combo, but over activeOrderItems,
        // so it covers the whole order rather than only the changes.
        return salesOrder.activeOrderItems.filter { salesOrderItem ->
            salesOrderItem.productComboId == 0.toLong() &&
                    (!printerSetting.validProductGroups.isNullOrEmpty() &&
                            printerSetting.validProductGroups.any { it.id == salesOrderItem.productGroupId })
        }.sumOf { salesOrderItem ->
            salesOrderItem.qty
        }.toInt() + salesOrder.activeOrderItems
            .filter { salesOrderItem ->
                salesOrderItem.productComboId != 0.toLong()
            }.sumOf { salesOrderItem ->
                salesOrderItem.qty.toInt() * salesOrderItem.orderItemProducts.filter { salesOrderItemProduct ->
                    !printerSetting.validProductGroups.isNullOrEmpty() &&
                            printerSetting.validProductGroups.any { it.id == salesOrderItemProduct.productGroupId }
                }.sumOf { salesOrderItemProduct ->
                    salesOrderItemProduct.qty
                }.toInt()
            }
    }

    data class AddOnDTO(
        val addOns: String,
        val extra: String,
    )

    /**
     * One printed unit, so an item with qty 3 becomes three equal instances. comboName is empty
     * for standalone items and holds the parent combo's itemName for combo components. addOns
     * already holds display strings, and sku may be null.
     */
    data class ItemToPrintDTO(
        val itemName: String,
        val variantName: String,
        val comboName: String,
        val isTakeAway: Boolean,
        val addOrCancel: AddOrCancel,
        val addOns: List<String>,
        val notes: String,
        val extra: String,
        val sku: String?
    ) {
        /**
         * Add marks an item created after the order was posted. Cancel marks an item that existed
         * before posting and was deleted after it. None covers everything else, including every
         * active combo component.
         */
        enum class AddOrCancel {
            Add, Cancel, None
        }
    }

    /**
     * Builds this printer's lines, one ItemToPrintDTO per unit. With isOnlyPrintChanges the order
     * is cancelled non-combo, cancelled combo, additional non-combo, then additional combo;
     * otherwise it is active non-combo, then active combo. Here a null or empty validProductGroups
     * lets every item through. Combos are expanded twice, by combo qty and then by component qty,
     * so a combo of qty 2 holding a component of qty 3 yields 6 lines for that component.
     */
    fun getWhatToPrint(
        salesOrder: SalesOrder,
        printerSetting: Printer,
        isOnlyPrintChanges: Boolean
    ): ArrayList<ItemToPrintDTO> {
        // Locale-aware formatter used only for add-on extra quantities on [AXQ] printers. With
        // default fraction digits, 1.5 prints as "1.5" in an English locale and "1,5" in a German
        // one, and 2.0 prints as "2".
        val nf = NumberFormat.getInstance(Locale.getDefault())
        // Lines are appended in the order the branches below run and returned as is, so this
        // list's order is the branch order.
        val result = ArrayList<ItemToPrintDTO>()

        if (isOnlyPrintChanges) {
            // cancelled
            salesOrder.cancelledOrderItemList.filter { orderItem ->
                orderItem.productComboId == 0.toLong() && (printerSetting.validProductGroups.isNullOrEmpty() ||
                        printerSetting.validProductGroups.any { it.id == orderItem.productGroupId })
            }.forEach { orderItem ->
                repeat(orderItem.qty.toInt()) {
                    // Each unit gets an identical DTO, because repeat only multiplies the entry. A
                    // qty of 0 or below adds nothing, and toInt drops any fraction before
                    // repeating.
                    result.add(
                        ItemToPrintDTO(
                            itemName = orderItem.itemName,
                            variantName = orderItem.itemVariantName
                                ?: "",
                            comboName = "",
                            isTakeAway = orderItem.isTakeAway,
                            addOrCancel = getAddOrCancel(salesOrder, orderItem),
                            addOns = if (printerSetting.name.contains("[AXQ]")) {
                                // Printers whose name contains the literal [AXQ] get add-ons as
                                // "<extra qty>x <name>"; for example, extra qty 2 and name Cheese
                                // gives "2x Cheese". Other printers get bare add-on names.
                                mutableListOf<String>().apply {
                                    orderItem.orderItemAddOns.forEach {
                                        // Logs the parent item's qty and name once per add-on, not
                                        // the add-on text that is being added.
                                        Log.i("ItemFilter", String.format("%sx %s", orderItem.qty, orderItem.itemName))
                                        this.add(
                                            String.format("%sx %s", nf.format(it.getExtraQty(it)), it.name),
                                        )
                                    }
                                }
                            } else {
                                orderItem.orderItemAddOns.map { it.name }
                            },
                            notes = orderItem.fNotes ?: "",
                            extra = orderItem.extra,
                            sku = orderItem.getSKU(orderItem)
                        ),
                    )
                }
            }

            // For cancelled combos, the combo itself is not filtered by product group; only its
            // components are. A combo with no matching component therefore adds no lines.
            salesOrder.cancelledOrderItemList.filter { salesOrderItem ->
                salesOrderItem.productComboId != 0.toLong()
            }.forEach { salesOrderItem ->
                repeat(salesOrderItem.qty.toInt()) {
                    // This pass runs once per combo unit, so the lines for a multi-unit combo come
                    // out grouped by combo unit, each group listing every matching component.
                    salesOrderItem.orderItemProducts.filter { salesOrderItemProduct ->
                        printerSetting.validProductGroups.isNullOrEmpty() || printerSetting.validProductGroups.any { it.id == salesOrderItemProduct.productGroupId }
                    }.forEach { salesOrderItemProduct ->
                        repeat(salesOrderItemProduct.qty.toInt()) {
                            result.add(
                                ItemToPrintDTO(
                                    itemName = salesOrderItemProduct.itemName,
                                    variantName = salesOrderItemProduct.itemVariantName
                                        ?: "",
                                    comboName = salesOrderItem.itemName,
                                    isTakeAway = salesOrderItem.isTakeAway,
                                    addOrCancel = getAddOrCancel(salesOrder, salesOrderItem),
                                    addOns = if (salesOrder.remark?.contains("QPON") == true) {
                                        // Only when the order remark contains QPON, each component
                                        // keeps just the add-ons whose getSalesOrderItemProduct
                                        // value equals its id, and add-ons with a null or empty
                                        // link are dropped. Otherwise every add-on of the combo is
                                        // repeated on every component line. Combo add-ons use bare
                                        // names even on [AXQ] printers.
                                        salesOrderItem.orderItemAddOns.filter {
                                            val itemProductId = it.getSalesOrderItemProduct(it)
                                            !(itemProductId.isNullOrEmpty()) && (itemProductId == salesOrderItemProduct.id)
                                        }.map { it.name }
                                    } else {
                                        salesOrderItem.orderItemAddOns.map { it.name }
                                    },
                                    notes = salesOrderItem.fNotes ?: "",
                                    extra = salesOrderItem.extra,
                                    sku = salesOrderItem.getSKU(salesOrderItem)
                                )
                            )
                        }
                    }
                }
            }

            // Managed orders take additional items from additionalOrderItemList, unmanaged orders
            // from getAdditionalOrderItemListNotManaged.
            if (salesOrder.isManaged) {
                // additional items
                additionalNonCombo(salesOrder, printerSetting).forEach { orderItem ->
                    repeat(orderItem.qty.toInt()) {
                        // These are a managed order's additional non-combo items, already filtered
                        // by additionalNonCombo. The DTO is built with positional arguments, so
                        // they must follow ItemToPrintDTO's constructor order exactly.
                        result.add(
                            ItemToPrintDTO(
                                orderItem.itemName,
                                orderItem.itemVariantName ?: "",
                                "",
                                orderItem.isTakeAway,
                                getAddOrCancel(salesOrder, orderItem),
                                if (printerSetting.name.contains("[AXQ]")) {
                                    mutableListOf<String>().apply {
                                        orderItem.orderItemAddOns.forEach {
                                            Log.i("ItemFilter", String.format("%sx %s", orderItem.qty, orderItem.itemName))
                                            this.add(
                                                String.format("%sx %s", nf.format(it.getExtraQty(it)), it.name),
                                            )
                                        }
                                    }
                                } else {
                                    orderItem.orderItemAddOns.map { it.name }
                                },
                                orderItem.fNotes ?: "",
                                orderItem.extra,
                                orderItem.getSKU(orderItem)
                            )
                        )
                    }
                }
                // Managed additional combos are expanded the same way as the cancelled combos
                // above, but they are read from additionalOrderItemList.
                salesOrder.additionalOrderItemList.filter { salesOrderItem ->
                    salesOrderItem.productComboId != 0.toLong()
                }.forEach { salesOrderItem ->
                    repeat(
                        times = salesOrderItem.qty.toInt(),
                        action = {
                            salesOrderItem.orderItemProducts.filter {
                                // In this lambda, it is the component product, so the group check
                                // compares productGroup.id with the component's productGroupId.
                                printerSetting.validProductGroups.isNullOrEmpty() || printerSetting.validProductGroups.any { productGroup -> productGroup.id == it.productGroupId }
                            }.forEach {
                                // The inner repeat names its index _, so it in the body below
                                // still refers to the component rather than the repeat counter.
                                repeat(
                                    times = it.qty.toInt(),
                                    action = { _ ->
                                        result.add(
                                            ItemToPrintDTO(
                                                itemName = it.itemName,
                                                variantName = it.itemVariantName ?: "",
                                                comboName = salesOrderItem.itemName,
                                                isTakeAway = salesOrderItem.isTakeAway,
                                                addOrCancel = getAddOrCancel(
                                                    salesOrder,
                                                    salesOrderItem
                                                ),
                                                if (salesOrder.remark?.contains("QPON") == true) {
                                                    // This filter names its own parameter, so it.id here
                                                    // is the component's id. The following map's it is
                                                    // the add-on again.
                                                    salesOrderItem.orderItemAddOns.filter { salesOrderItemAddOn ->
                                                        val itemProductId = salesOrderItemAddOn.getSalesOrderItemProduct(
                                                            salesOrderItemAddOn
                                                        )
                                                        !(itemProductId.isNullOrEmpty()) &&
                                                                (itemProductId == it.id)
                                                    }.map { it.name }
                                                } else {
                                                    salesOrderItem.orderItemAddOns.map { it.name }
                                                },
                                                salesOrderItem.fNotes ?: "",
                                                salesOrderItem.extra,
                                                sku = salesOrderItem.getSKU(salesOrderItem)
                                            )
                                        )
                                    }
                                )
                            }
                        }
                    )
                }
            } else {
                // additional items of an unmanaged order
                salesOrder.getAdditionalOrderItemListNotManaged(salesOrder).filter { orderItem ->
                    orderItem.productComboId == 0L && (printerSetting.validProductGroups.isNullOrEmpty() ||
                            printerSetting.validProductGroups.any { productGroup -> productGroup.id == orderItem.productGroupId })
                }.forEach { orderItem ->
                    repeat(
                        times = orderItem.qty.toInt(),
                        action = {
                            result.add(
                                ItemToPrintDTO(
                                    itemName = orderItem.itemName,
                                    variantName = orderItem.itemVariantName
                                        ?: "",
                                    comboName = "",
                                    isTakeAway = orderItem.isTakeAway,
                                    addOrCancel = getAddOrCancel(salesOrder, orderItem),
                                    addOns = if (printerSetting.name.contains("[AXQ]")) {
                                        // This gives the same "<extra qty>x <name>" text as the
                                        // other [AXQ] branches, built by concatenation instead of
                                        // String.format.
                                        orderItem.orderItemAddOns.map { salesOrderItemAddOn ->
                                            Log.i("ItemFilter", String.format("%sx %s", orderItem.qty, orderItem.itemName))
                                            nf.format(salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn)) + "x " + salesOrderItemAddOn.name
                                        }.toList()
                                    } else {
                                        orderItem.orderItemAddOns.map { it.name }
                                    },
                                    notes = orderItem.fNotes ?: "",
                                    extra = orderItem.extra,
                                    sku = orderItem.getSKU(orderItem)
                                )
                            )
                        }
                    )
                }
                // Unmanaged additional combos come from a separate call to
                // getAdditionalOrderItemListNotManaged and are expanded like the cancelled combos.
                salesOrder.getAdditionalOrderItemListNotManaged(salesOrder).filter { salesOrderItem ->
                    salesOrderItem.productComboId != 0.toLong()
                }.forEach { salesOrderItem ->
                    repeat(salesOrderItem.qty.toInt()) {
                        salesOrderItem.orderItemProducts.filter { salesOrderItemProduct ->
                            printerSetting.validProductGroups.isNullOrEmpty() || printerSetting.validProductGroups.any { it.id == salesOrderItemProduct.productGroupId }
                        }.forEach { salesOrderItemProduct ->
                            repeat(salesOrderItemProduct.qty.toInt()) {
                                result.add(
                                    ItemToPrintDTO(
                                        itemName = salesOrderItemProduct.itemName,
                                        variantName = salesOrderItemProduct.itemVariantName
                                            ?: "",
                                        comboName = salesOrderItem.itemName,
                                        isTakeAway = salesOrderItem.isTakeAway,
                                        addOrCancel = getAddOrCancel(salesOrder, salesOrderItem),
                                        addOns = if (salesOrder.remark?.contains("QPON") == true) {
                                            salesOrderItem.orderItemAddOns.filter { salesOrderItemAddOn ->
                                                val itemProductId = salesOrderItemAddOn.getSalesOrderItemProduct(
                                                    salesOrderItemAddOn
                                                )
                                                !(itemProductId.isNullOrEmpty()) &&
                                                        (itemProductId == salesOrderItemProduct.id)
                                            }.map { it.name }
                                        } else {
                                            salesOrderItem.orderItemAddOns.map {
                                                it.name
                                            }
                                        },
                                        notes = salesOrderItem.fNotes ?: "",
                                        extra = salesOrderItem.extra,
                                        sku = salesOrderItem.getSKU(salesOrderItem)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Non Cancelled
            salesOrder.activeOrderItemList.filter { orderItem ->
                orderItem.productComboId == 0L
            }.filter { orderItem ->
                printerSetting.validProductGroups.isNullOrEmpty() || printerSetting.validProductGroups.any { productGroup ->
                    productGroup.id == orderItem.productGroupId
                }
            }
                .forEach { orderItem ->
                    repeat(
                        times = orderItem.qty.toInt(),
                        action = {
                            result.add(
                                ItemToPrintDTO(
                                    itemName = orderItem.itemName,
                                    variantName = orderItem.itemVariantName
                                        ?: "",
                                    comboName = "",
                                    isTakeAway = orderItem.isTakeAway,
                                    addOrCancel = getAddOrCancel(salesOrder, orderItem),
                                    addOns = if (printerSetting.name.contains("[AXQ]")) {
                                        // Active non-combo lines still get their tag from
                                        // getAddOrCancel, so a live item created after posting is
                                        // marked Add even in a full print.
                                        mutableListOf<String>().apply {
                                            orderItem.orderItemAddOns.forEach {
                                                Log.i("ItemFilter", String.format("%sx %s", orderItem.qty, orderItem.itemName))
                                                this.add(
                                                    String.format("%sx %s", nf.format(it.getExtraQty(it)), it.name),
                                                )
                                            }
                                        }
                                    } else {
                                        orderItem.orderItemAddOns.map { it.name }
                                    },
                                    notes = orderItem.fNotes ?: "",
                                    extra = orderItem.extra,
                                    sku = orderItem.getSKU(orderItem)
                                )
                            )
                        }
                    )
                }

            // Active combo components are always tagged None instead of going through
            // getAddOrCancel.
            salesOrder.activeOrderItemList.filter { orderItem ->
                orderItem.productComboId != 0L
            }.forEach { orderItem ->
                repeat(
                    times = orderItem.qty.toInt(),
                    action = {
                        orderItem.orderItemProducts.filter { orderProduct ->
                            printerSetting.validProductGroups.isNullOrEmpty() || printerSetting.validProductGroups.any { productGroup ->
                                productGroup.id == orderProduct.productGroupId
                            }
                        }.forEach { orderProduct ->
                            repeat(
                                times = orderProduct.qty.toInt(),
                                action = {
                                    result.add(
                                        ItemToPrintDTO(
                                            itemName = orderProduct.itemName,
                                            variantName = orderProduct.itemVariantName
                                                ?: "",
                                            comboName = orderItem.itemName,
                                            isTakeAway = orderItem.isTakeAway,
                                            addOrCancel = ItemToPrintDTO.AddOrCancel.None,
                                            addOns = if (salesOrder.remark?.contains("QPON") == true) {
                                                // This applies the same QPON rule as the cancelled
                                                // combo branch: an add-on is kept only when its
                                                // linked product id equals this component's id.
                                                orderItem.orderItemAddOns.filter { salesOrderItemAddOn ->
                                                    val itemProductId = salesOrderItemAddOn.getSalesOrderItemProduct(
                                                        salesOrderItemAddOn
                                                    )
                                                    !(itemProductId.isNullOrEmpty()) &&
                                                            (itemProductId == orderProduct.id)
                                                }.map { it.name }
                                            } else {
                                                orderItem.orderItemAddOns.map { it.name }
                                            },
                                            notes = orderItem.fNotes ?: "",
                                            extra = orderItem.extra,
                                            sku = orderItem.getSKU(orderItem)
                                        )
                                    )
                                }
                            )
                        }
                    }
                )
            }
        }
        // The list is empty when nothing on the order passed this printer's group filter or every
        // matching qty was 0 or below.
        return result
    }

    /**
     * Returns the non-combo entries of additionalOrderItemList routed to this printer, so the
     * managed additional branch can iterate a prefiltered list.
     */
    private fun additionalNonCombo(
        salesOrder: SalesOrder,
        printerSetting: Printer
    ): List<SalesOrderItem> {
        return salesOrder.additionalOrderItemList.filter {
            it.productComboId == 0L
        }.filter {
            // isNullOrEmpty guards the any call: with no groups configured, this printer accepts
            // every item.
            if (printerSetting.validProductGroups.isNullOrEmpty()) {
                true
            } else {
                printerSetting.validProductGroups.any { productGroup -> productGroup.id == it.productGroupId }
            }
        }
    }

    /**
     * True for an item that existed when the order was posted and was deleted later. It must be
     * deleted, created strictly before postedAt and last updated strictly after it. An item both
     * created and deleted before posting is not cancelled.
     */
    fun isCancelled(order: SalesOrder, item: SalesOrderItem): Boolean {
        return item.isDeleted && item.createdAt.before(order.postedAt) && item.updatedAt.after(
            order.postedAt
        )
    }

    /**
     * True for a live item created strictly after postedAt. An item created at exactly postedAt is
     * neither additional nor cancelled.
     */
    fun isAdditional(order: SalesOrder, item: SalesOrderItem): Boolean {
        return !(item.isDeleted) && item.createdAt.after(order.postedAt)
    }

    private fun getAddOrCancel(
        order: SalesOrder,
        item: SalesOrderItem
    ): ItemToPrintDTO.AddOrCancel {
        // isAdditional needs isDeleted false and isCancelled needs it true, so at most one branch
        // matches and swapping them would not change the result. Example: a deleted item created
        // before posting and updated after it gives Cancel. A live item created before posting
        // gives None.
        return when {
            isAdditional(order, item) -> {
                ItemToPrintDTO.AddOrCancel.Add
            }
            isCancelled(order, item) -> {
                ItemToPrintDTO.AddOrCancel.Cancel
            }
            else -> {
                ItemToPrintDTO.AddOrCancel.None
            }
        }
    }
}
