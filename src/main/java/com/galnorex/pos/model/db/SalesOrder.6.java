package com.galnorex.pos.model.db;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Realm model for a sales order. The realmGet$ accessors come from the generated proxy interface,
 * so field access goes through them rather than through plain fields.
 */
public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {

    /**
     * Builds detached SalesOrderItemCustom copies of order items, each with its own product and
     * add-on lists. The result is never null. It is empty when there is nothing to convert.
     * Example: three source items, one with two products and no add-ons, give three custom items.
     * That one item carries two product customs and an empty add-on list.
     */
    public List<SalesOrderItemCustom> getCustomCancelledOrderItemList() {
        // Filled only by the unmanaged branch. The managed branch builds and returns its own list
        // instead.
        List<SalesOrderItemCustom> list = new ArrayList<>();
        // Which items are converted depends on this check. Managed orders use
        // getCancelledOrderItemList. Unmanaged orders use every entry of orderItems with no
        // filtering, so the same order can give different results depending on whether it is
        // attached to a Realm.
        if (realmGet$orderItems().isManaged()) {
            // Managed: copy the cancelled items into a standalone list before converting them
            RealmList<SalesOrderItem> orderItemsCancelled = getCancelledOrderItemList();
            // A new RealmList is unmanaged, so adding to it does not write to the database. The
            // elements themselves are still the managed SalesOrderItem objects, so their getters
            // below read live data. That needs an open Realm on the thread that owns it.
            RealmList<SalesOrderItem> orderItemList = new RealmList<>();

            // Copying through the iterator fixes the size of the list used by the loop. Later
            // changes to the source list do not shift the indexes below.
            Iterator<SalesOrderItem> iterator = orderItemsCancelled.listIterator();
            while (iterator.hasNext()) orderItemList.add(iterator.next());

            // Separate result list for this branch. Items added to list in the other branch never
            // appear here.
            List<SalesOrderItemCustom> orderItemCustoms = new ArrayList<>();
            // With no cancelled items this block is skipped and an empty list is returned.
            if (orderItemList.size() > 0) {
                // This field mapping is repeated in the unmanaged branch below. Adding, removing
                // or renaming a field on SalesOrderItemCustom means editing both blocks the same
                // way, or the two paths will return differently filled objects.
                for (int x = 0; x < orderItemList.size(); x++) {
                    SalesOrderItemCustom salesOrderItemCustom = new SalesOrderItemCustom();
                    salesOrderItemCustom.setId(orderItemList.get(x).getId());
                    salesOrderItemCustom.setDbId(orderItemList.get(x).getDbId());
                    salesOrderItemCustom.setStoreId(orderItemList.get(x).getStoreId());
                    salesOrderItemCustom.setProductGroupId(orderItemList.get(x).getProductGroupId());
                    salesOrderItemCustom.setProductId(orderItemList.get(x).getProductId());
                    salesOrderItemCustom.setProductVariantId(orderItemList.get(x).getProductVariantId());
                    salesOrderItemCustom.setProductComboId(orderItemList.get(x).getProductComboId());
                    salesOrderItemCustom.setItemName(orderItemList.get(x).getItemName());
                    salesOrderItemCustom.setItemVariantName(orderItemList.get(x).getItemVariantName());
                    salesOrderItemCustom.setItemPhotoUrl(orderItemList.get(x).getItemPhotoUrl());
                    salesOrderItemCustom.setSerialNo(orderItemList.get(x).getSerialNo());
                    salesOrderItemCustom.setOriginalPrice(orderItemList.get(x).getOriginalPrice());
                    salesOrderItemCustom.setPrice(orderItemList.get(x).getPrice());
                    salesOrderItemCustom.setAddOnPrice(orderItemList.get(x).getAddOnPrice());
                    salesOrderItemCustom.setWeight(orderItemList.get(x).getWeight());
                    salesOrderItemCustom.setQty(orderItemList.get(x).getQty());
                    salesOrderItemCustom.setDiscountRate(orderItemList.get(x).getDiscountRate());
                    salesOrderItemCustom.setDiscountAmount(orderItemList.get(x).getDiscountAmount());
                    salesOrderItemCustom.setAmount(orderItemList.get(x).getAmount());
                    salesOrderItemCustom.setTotalWeight(orderItemList.get(x).getTotalWeight());
                    salesOrderItemCustom.setLoyaltyPoints(orderItemList.get(x).getLoyaltyPoints());
                    salesOrderItemCustom.setTotalLoyaltyPoints(orderItemList.get(x).getTotalLoyaltyPoints());
                    salesOrderItemCustom.setRefundedQty(orderItemList.get(x).getRefundedQty());
                    salesOrderItemCustom.setNotes(orderItemList.get(x).getNotes());
                    salesOrderItemCustom.setExtra(orderItemList.get(x).getExtra());
                    salesOrderItemCustom.setCreatedAt(orderItemList.get(x).getCreatedAt());
                    salesOrderItemCustom.setUpdatedAt(orderItemList.get(x).getUpdatedAt());

                    // A null or empty product list still leads to an empty, non-null list on the
                    // custom item. Callers can iterate it without a null check.
                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = orderItemList.get(x).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustoms = new ArrayList<>();
                    // Products are copied in source order, including those marked deleted. The
                    // deleted flag is carried over, so any filtering is left to the caller.
                    if (salesOrderItemProducts != null && salesOrderItemProducts.size() > 0) {
                        for (int y = 0; y < salesOrderItemProducts.size(); y++) {
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(y).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(y).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(y).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(y).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(y).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(y).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(y).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(y).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(y).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(y).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(y).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(y).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(y).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(y).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(y).getUpdatedAt());
                            salesOrderItemProductCustoms.add(salesOrderItemProductCustom);
                        }
                    }
                    // Set after the loop so the custom item always holds a complete list, never a
                    // partly filled one.
                    salesOrderItemCustom.setOrderItemProducts(salesOrderItemProductCustoms);

                    // Same rule as products: a null or empty add-on list becomes an empty list on
                    // the custom item.
                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = orderItemList.get(x).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustoms = new ArrayList<>();
                    // Add-ons marked deleted are copied too, with their deleted flag.
                    if (salesOrderItemAddOns != null && salesOrderItemAddOns.size() > 0) {
                        for (int y = 0; y < salesOrderItemAddOns.size(); y++) {
                            SalesOrderItemAddOnCustom salesOrderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                            salesOrderItemAddOnCustom.setId(salesOrderItemAddOns.get(y).getId());
                            salesOrderItemAddOnCustom.setDbId(salesOrderItemAddOns.get(y).getDbId());
                            salesOrderItemAddOnCustom.setStoreId(salesOrderItemAddOns.get(y).getStoreId());
                            salesOrderItemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(y).getProductAddOnId());
                            salesOrderItemAddOnCustom.setProductId(salesOrderItemAddOns.get(y).getProductId());
                            salesOrderItemAddOnCustom.setName(salesOrderItemAddOns.get(y).getName());
                            salesOrderItemAddOnCustom.setPrice(salesOrderItemAddOns.get(y).getPrice());
                            salesOrderItemAddOnCustom.setExtra(salesOrderItemAddOns.get(y).getExtra());
                            salesOrderItemAddOnCustom.setDeleted(salesOrderItemAddOns.get(y).isDeleted());
                            salesOrderItemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(y).getCreatedAt());
                            salesOrderItemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(y).getUpdatedAt());
                            salesOrderItemAddOnCustoms.add(salesOrderItemAddOnCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemAddOns(salesOrderItemAddOnCustoms);

                    orderItemCustoms.add(salesOrderItemCustom);
                }
            }

            // Returning here keeps the managed path from falling through to the unmanaged
            // conversion.
            return orderItemCustoms;
        } else {
            // Unmanaged: convert all order items
            if (realmGet$orderItems() != null && realmGet$orderItems().size() > 0) {
                // Each field read calls realmGet$orderItems().get(x) again and casts it. Any
                // change to the element type has to be made in every line of this block.
                for (int x = 0; x < realmGet$orderItems().size(); x++) {
                    SalesOrderItemCustom salesOrderItemCustom = new SalesOrderItemCustom();
                    salesOrderItemCustom.setId(((SalesOrderItem) realmGet$orderItems().get(x)).getId());
                    salesOrderItemCustom.setDbId(((SalesOrderItem) realmGet$orderItems().get(x)).getDbId());
                    salesOrderItemCustom.setStoreId(((SalesOrderItem) realmGet$orderItems().get(x)).getStoreId());
                    salesOrderItemCustom.setProductGroupId(((SalesOrderItem) realmGet$orderItems().get(x)).getProductGroupId());
                    salesOrderItemCustom.setProductId(((SalesOrderItem) realmGet$orderItems().get(x)).getProductId());
                    salesOrderItemCustom.setProductVariantId(((SalesOrderItem) realmGet$orderItems().get(x)).getProductVariantId());
                    salesOrderItemCustom.setProductComboId(((SalesOrderItem) realmGet$orderItems().get(x)).getProductComboId());
                    salesOrderItemCustom.setItemName(((SalesOrderItem) realmGet$orderItems().get(x)).getItemName());
                    salesOrderItemCustom.setItemVariantName(((SalesOrderItem) realmGet$orderItems().get(x)).getItemVariantName());
                    salesOrderItemCustom.setItemPhotoUrl(((SalesOrderItem) realmGet$orderItems().get(x)).getItemPhotoUrl());
                    salesOrderItemCustom.setSerialNo(((SalesOrderItem) realmGet$orderItems().get(x)).getSerialNo());
                    salesOrderItemCustom.setOriginalPrice(((SalesOrderItem) realmGet$orderItems().get(x)).getOriginalPrice());
                    salesOrderItemCustom.setPrice(((SalesOrderItem) realmGet$orderItems().get(x)).getPrice());
                    salesOrderItemCustom.setAddOnPrice(((SalesOrderItem) realmGet$orderItems().get(x)).getAddOnPrice());
                    salesOrderItemCustom.setWeight(((SalesOrderItem) realmGet$orderItems().get(x)).getWeight());
                    salesOrderItemCustom.setQty(((SalesOrderItem) realmGet$orderItems().get(x)).getQty());
                    salesOrderItemCustom.setDiscountRate(((SalesOrderItem) realmGet$orderItems().get(x)).getDiscountRate());
                    salesOrderItemCustom.setDiscountAmount(((SalesOrderItem) realmGet$orderItems().get(x)).getDiscountAmount());
                    salesOrderItemCustom.setAmount(((SalesOrderItem) realmGet$orderItems().get(x)).getAmount());
                    salesOrderItemCustom.setTotalWeight(((SalesOrderItem) realmGet$orderItems().get(x)).getTotalWeight());
                    salesOrderItemCustom.setLoyaltyPoints(((SalesOrderItem) realmGet$orderItems().get(x)).getLoyaltyPoints());
                    salesOrderItemCustom.setTotalLoyaltyPoints(((SalesOrderItem) realmGet$orderItems().get(x)).getTotalLoyaltyPoints());
                    salesOrderItemCustom.setRefundedQty(((SalesOrderItem) realmGet$orderItems().get(x)).getRefundedQty());
                    salesOrderItemCustom.setNotes(((SalesOrderItem) realmGet$orderItems().get(x)).getNotes());
                    salesOrderItemCustom.setExtra(((SalesOrderItem) realmGet$orderItems().get(x)).getExtra());
                    salesOrderItemCustom.setCreatedAt(((SalesOrderItem) realmGet$orderItems().get(x)).getCreatedAt());
                    salesOrderItemCustom.setUpdatedAt(((SalesOrderItem) realmGet$orderItems().get(x)).getUpdatedAt());

                    // Product mapping must match the managed branch above field for field.
                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = ((SalesOrderItem) realmGet$orderItems().get(x)).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustoms = new ArrayList<>();
                    if (salesOrderItemProducts != null && salesOrderItemProducts.size() > 0) {
                        for (int y = 0; y < salesOrderItemProducts.size(); y++) {
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(y).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(y).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(y).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(y).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(y).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(y).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(y).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(y).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(y).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(y).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(y).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(y).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(y).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(y).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(y).getUpdatedAt());
                            salesOrderItemProductCustoms.add(salesOrderItemProductCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemProducts(salesOrderItemProductCustoms);

                    // Add-on mapping must match the managed branch above field for field.
                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = ((SalesOrderItem) realmGet$orderItems().get(x)).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustoms = new ArrayList<>();
                    if (salesOrderItemAddOns != null && salesOrderItemAddOns.size() > 0) {
                        for (int y = 0; y < salesOrderItemAddOns.size(); y++) {
                            SalesOrderItemAddOnCustom salesOrderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                            salesOrderItemAddOnCustom.setId(salesOrderItemAddOns.get(y).getId());
                            salesOrderItemAddOnCustom.setDbId(salesOrderItemAddOns.get(y).getDbId());
                            salesOrderItemAddOnCustom.setStoreId(salesOrderItemAddOns.get(y).getStoreId());
                            salesOrderItemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(y).getProductAddOnId());
                            salesOrderItemAddOnCustom.setProductId(salesOrderItemAddOns.get(y).getProductId());
                            salesOrderItemAddOnCustom.setName(salesOrderItemAddOns.get(y).getName());
                            salesOrderItemAddOnCustom.setPrice(salesOrderItemAddOns.get(y).getPrice());
                            salesOrderItemAddOnCustom.setExtra(salesOrderItemAddOns.get(y).getExtra());
                            salesOrderItemAddOnCustom.setDeleted(salesOrderItemAddOns.get(y).isDeleted());
                            salesOrderItemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(y).getCreatedAt());
                            salesOrderItemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(y).getUpdatedAt());
                            salesOrderItemAddOnCustoms.add(salesOrderItemAddOnCustom);
                        }
                    }
                    salesOrderItemCustom.setOrderItemAddOns(salesOrderItemAddOnCustoms);

                    // Items keep the order of orderItems, one custom item per source item, with no
                    // merging of duplicates.
                    list.add(salesOrderItemCustom);
                }
            }

            // Never null. The list is empty when orderItems holds nothing.
            return list;
        }
    }

}
