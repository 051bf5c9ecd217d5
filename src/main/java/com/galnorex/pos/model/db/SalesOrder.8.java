package com.galnorex.pos.model.db;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Realm model for a sales order. The realmGet$ accessors come from the Realm proxy interface that
 * this class implements.
 */
public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {

    /**
     * Builds plain SalesOrderItemCustom copies of this order's items, with their products and
     * add-ons copied into fresh lists. No RealmList is shared with the result, so it holds the
     * values read at call time. Both branches copy the same set of fields, so a field added to
     * SalesOrderItem must be copied in both. Neither branch returns null: an order with no items
     * gives an empty list.
     */
    public List<SalesOrderItemCustom> getCustomActiveOrderItemList() {
        List<SalesOrderItemCustom> list = new ArrayList<>();
        // Managed orders take their items from getActiveOrderItems(). Unmanaged orders copy every
        // entry of the orderItems list with no filter applied. The same stored data can therefore
        // yield different items depending on which branch runs.
        if (realmGet$orderItems().isManaged()) {
            // The items here are managed. This branch must run on the thread that owns the Realm,
            // while that Realm is open.
            RealmResults<SalesOrderItem> realmResults = getActiveOrderItems();
            // This unmanaged RealmList only gathers the query results. Its elements are still the
            // managed objects, so every getter read below still goes through the Realm.
            RealmList<SalesOrderItem> item = new RealmList<>();
            for (SalesOrderItem itemUnmanaged : realmResults) {
                item.add(itemUnmanaged);
            }
            ArrayList<SalesOrderItemCustom> itemList = new ArrayList<>();
            // With no active items the loop is skipped, and an empty list is returned.
            if (item.size()>0) {
                // Walking by index keeps the order of the query results in the returned list.
                for (int i = 0; i < item.size(); i++) {
                    SalesOrderItemCustom orderItem = new SalesOrderItemCustom();
                    orderItem.setId(item.get(i).getId());
                    orderItem.setDbId(item.get(i).getDbId());
                    orderItem.setStoreId(item.get(i).getStoreId());
                    orderItem.setProductGroupId(item.get(i).getProductGroupId());
                    orderItem.setProductId(item.get(i).getProductId());
                    orderItem.setProductVariantId(item.get(i).getProductVariantId());
                    orderItem.setProductComboId(item.get(i).getProductComboId());
                    orderItem.setItemName(item.get(i).getItemName());
                    orderItem.setItemVariantName(item.get(i).getItemVariantName());
                    orderItem.setItemPhotoUrl(item.get(i).getItemPhotoUrl());
                    orderItem.setSerialNo(item.get(i).getSerialNo());
                    orderItem.setOriginalPrice(item.get(i).getOriginalPrice());
                    orderItem.setPrice(item.get(i).getPrice());
                    orderItem.setAddOnPrice(item.get(i).getAddOnPrice());
                    orderItem.setWeight(item.get(i).getWeight());
                    orderItem.setQty(item.get(i).getQty());
                    orderItem.setDiscountRate(item.get(i).getDiscountRate());
                    orderItem.setDiscountAmount(item.get(i).getDiscountAmount());
                    orderItem.setAmount(item.get(i).getAmount());
                    orderItem.setTotalWeight(item.get(i).getTotalWeight());
                    orderItem.setLoyaltyPoints(item.get(i).getLoyaltyPoints());
                    orderItem.setTotalLoyaltyPoints(item.get(i).getTotalLoyaltyPoints());
                    orderItem.setRefundedQty(item.get(i).getRefundedQty());
                    orderItem.setNotes(item.get(i).getNotes());
                    orderItem.setExtra(item.get(i).getExtra());
                    orderItem.setCreatedAt(item.get(i).getCreatedAt());
                    orderItem.setUpdatedAt(item.get(i).getUpdatedAt());
                    RealmList<SalesOrderItemProduct> orderItemProducts = item.get(i).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> orderItemProductsCustomList = new ArrayList<>();
                    // A null or empty product list becomes an empty list, never null. Deleted
                    // products are not filtered out; they are kept with their deleted flag copied.
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom orderItemProduct = new SalesOrderItemProductCustom();
                            orderItemProduct.setId(orderItemProducts.get(j).getId());
                            orderItemProduct.setDbId(orderItemProducts.get(j).getDbId());
                            orderItemProduct.setStoreId(orderItemProducts.get(j).getStoreId());
                            orderItemProduct.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            orderItemProduct.setProductId(orderItemProducts.get(j).getProductId());
                            orderItemProduct.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            orderItemProduct.setItemName(orderItemProducts.get(j).getItemName());
                            orderItemProduct.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            orderItemProduct.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            orderItemProduct.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            orderItemProduct.setQty(orderItemProducts.get(j).getQty());
                            orderItemProduct.setExtra(orderItemProducts.get(j).getExtra());
                            orderItemProduct.setDeleted(orderItemProducts.get(j).isDeleted());
                            orderItemProduct.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            orderItemProduct.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());
                            orderItemProductsCustomList.add(orderItemProduct);
                        }
                    }
                    orderItem.setOrderItemProducts(orderItemProductsCustomList);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = item.get(i).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnsCustomList = new ArrayList<>();
                    // Add-ons follow the same rule as products: a null or empty source gives an
                    // empty list, and deleted add-ons are kept with their flag copied.
                    if (orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom orderItemAddOn = new SalesOrderItemAddOnCustom();
                            orderItemAddOn.setId(orderItemAddOns.get(j).getId());
                            orderItemAddOn.setDbId(orderItemAddOns.get(j).getDbId());
                            orderItemAddOn.setStoreId(orderItemAddOns.get(j).getStoreId());
                            orderItemAddOn.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            orderItemAddOn.setProductId(orderItemAddOns.get(j).getProductId());
                            orderItemAddOn.setName(orderItemAddOns.get(j).getName());
                            orderItemAddOn.setPrice(orderItemAddOns.get(j).getPrice());
                            orderItemAddOn.setExtra(orderItemAddOns.get(j).getExtra());
                            orderItemAddOn.setDeleted(orderItemAddOns.get(j).isDeleted());
                            orderItemAddOn.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            orderItemAddOn.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());
                            orderItemAddOnsCustomList.add(orderItemAddOn);
                        }
                    }
                    orderItem.setOrderItemAddOns(orderItemAddOnsCustomList);
                    itemList.add(orderItem);
                }
            }
            // This list is created inside the managed branch. The list made at the top is filled
            // only by the unmanaged branch.
            return itemList;
        } else {
            // A null or empty orderItems list skips the loop and returns the empty list created at
            // the top.
            if (realmGet$orderItems()!=null && realmGet$orderItems().size()>0) {
                // Walking by index keeps the stored list order in the result.
                for (int i = 0; i < realmGet$orderItems().size(); i++) {
                    SalesOrderItemCustom orderItem = new SalesOrderItemCustom();
                    orderItem.setId(((SalesOrderItem) realmGet$orderItems().get(i)).getId());
                    orderItem.setDbId(((SalesOrderItem) realmGet$orderItems().get(i)).getDbId());
                    orderItem.setStoreId(((SalesOrderItem) realmGet$orderItems().get(i)).getStoreId());
                    orderItem.setProductGroupId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductGroupId());
                    orderItem.setProductId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductId());
                    orderItem.setProductVariantId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductVariantId());
                    orderItem.setProductComboId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductComboId());
                    orderItem.setItemName(((SalesOrderItem) realmGet$orderItems().get(i)).getItemName());
                    orderItem.setItemVariantName(((SalesOrderItem) realmGet$orderItems().get(i)).getItemVariantName());
                    orderItem.setItemPhotoUrl(((SalesOrderItem) realmGet$orderItems().get(i)).getItemPhotoUrl());
                    orderItem.setSerialNo(((SalesOrderItem) realmGet$orderItems().get(i)).getSerialNo());
                    orderItem.setOriginalPrice(((SalesOrderItem) realmGet$orderItems().get(i)).getOriginalPrice());
                    orderItem.setPrice(((SalesOrderItem) realmGet$orderItems().get(i)).getPrice());
                    orderItem.setAddOnPrice(((SalesOrderItem) realmGet$orderItems().get(i)).getAddOnPrice());
                    orderItem.setWeight(((SalesOrderItem) realmGet$orderItems().get(i)).getWeight());
                    orderItem.setQty(((SalesOrderItem) realmGet$orderItems().get(i)).getQty());
                    orderItem.setDiscountRate(((SalesOrderItem) realmGet$orderItems().get(i)).getDiscountRate());
                    orderItem.setDiscountAmount(((SalesOrderItem) realmGet$orderItems().get(i)).getDiscountAmount());
                    orderItem.setAmount(((SalesOrderItem) realmGet$orderItems().get(i)).getAmount());
                    orderItem.setTotalWeight(((SalesOrderItem) realmGet$orderItems().get(i)).getTotalWeight());
                    orderItem.setLoyaltyPoints(((SalesOrderItem) realmGet$orderItems().get(i)).getLoyaltyPoints());
                    orderItem.setTotalLoyaltyPoints(((SalesOrderItem) realmGet$orderItems().get(i)).getTotalLoyaltyPoints());
                    orderItem.setRefundedQty(((SalesOrderItem) realmGet$orderItems().get(i)).getRefundedQty());
                    orderItem.setNotes(((SalesOrderItem) realmGet$orderItems().get(i)).getNotes());
                    orderItem.setExtra(((SalesOrderItem) realmGet$orderItems().get(i)).getExtra());
                    orderItem.setCreatedAt(((SalesOrderItem) realmGet$orderItems().get(i)).getCreatedAt());
                    orderItem.setUpdatedAt(((SalesOrderItem) realmGet$orderItems().get(i)).getUpdatedAt());
                    RealmList<SalesOrderItemProduct> orderItemProducts = ((SalesOrderItem) realmGet$orderItems().get(i)).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> orderItemProductsCustomList = new ArrayList<>();
                    // This copy matches the products copy in the managed branch, including keeping
                    // deleted entries.
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom orderItemProduct = new SalesOrderItemProductCustom();
                            orderItemProduct.setId(orderItemProducts.get(j).getId());
                            orderItemProduct.setDbId(orderItemProducts.get(j).getDbId());
                            orderItemProduct.setStoreId(orderItemProducts.get(j).getStoreId());
                            orderItemProduct.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            orderItemProduct.setProductId(orderItemProducts.get(j).getProductId());
                            orderItemProduct.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            orderItemProduct.setItemName(orderItemProducts.get(j).getItemName());
                            orderItemProduct.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            orderItemProduct.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            orderItemProduct.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            orderItemProduct.setQty(orderItemProducts.get(j).getQty());
                            orderItemProduct.setExtra(orderItemProducts.get(j).getExtra());
                            orderItemProduct.setDeleted(orderItemProducts.get(j).isDeleted());
                            orderItemProduct.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            orderItemProduct.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());
                            orderItemProductsCustomList.add(orderItemProduct);
                        }
                    }
                    orderItem.setOrderItemProducts(orderItemProductsCustomList);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = ((SalesOrderItem) realmGet$orderItems().get(i)).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnsCustomList = new ArrayList<>();
                    // This copy matches the add-ons copy in the managed branch, including keeping
                    // deleted entries.
                    if (orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom orderItemAddOn = new SalesOrderItemAddOnCustom();
                            orderItemAddOn.setId(orderItemAddOns.get(j).getId());
                            orderItemAddOn.setDbId(orderItemAddOns.get(j).getDbId());
                            orderItemAddOn.setStoreId(orderItemAddOns.get(j).getStoreId());
                            orderItemAddOn.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            orderItemAddOn.setProductId(orderItemAddOns.get(j).getProductId());
                            orderItemAddOn.setName(orderItemAddOns.get(j).getName());
                            orderItemAddOn.setPrice(orderItemAddOns.get(j).getPrice());
                            orderItemAddOn.setExtra(orderItemAddOns.get(j).getExtra());
                            orderItemAddOn.setDeleted(orderItemAddOns.get(j).isDeleted());
                            orderItemAddOn.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            orderItemAddOn.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());
                            orderItemAddOnsCustomList.add(orderItemAddOn);
                        }
                    }
                    orderItem.setOrderItemAddOns(orderItemAddOnsCustomList);
                    list.add(orderItem);
                }
            }
            return list;
        }
    }

}
