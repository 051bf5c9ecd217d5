package com.galnorex.pos.model.db;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.utils.Helper;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Realm-persisted sales order. Only the conversion of cancelled items into plain, non-Realm custom
 * objects is shown here.
 */
public class SalesOrder extends RealmObject {
    
    /**
     * Returns exactly two lists, always in this order: index 0 holds dine-in items and index 1
     * holds take-away items. Both lists are always present, and both are empty when there are no
     * cancelled items or the cancelled list is null. Items keep their relative order from the
     * cancelled list within each group.
     */
    public List<List<SalesOrderItemCustom>> getCustomCancelledOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> salesOrderItemList = getCancelledOrderItemList();
        List<SalesOrderItemCustom> dineInSalesOrderItemList = new ArrayList<>();
        List<SalesOrderItemCustom> takeAwaySalesOrderItemList = new ArrayList<>();
        List<List<SalesOrderItemCustom>> list = new ArrayList<>();
        
        // A null cancelled list is treated the same as an empty one, so callers can index into the
        // result without checking.
        if(salesOrderItemList != null) {
            if(salesOrderItemList.size() > 0) {
                for(int i = 0; i < salesOrderItemList.size(); i++) {
                    SalesOrderItem item = salesOrderItemList.get(i);
                    // From here on, fields are read from the object returned by the helper, not
                    // from the list element.
                    item = Helper.cloneSalesOrderItemFromRealmObject(item);
                    
                    // Any item whose take-away flag is false counts as dine-in. There is no third
                    // category.
                    if(item.isTakeAway()) {
                        // This field-by-field copy is repeated in the dine-in branch below. A
                        // field added or removed in one branch must be changed in the other too,
                        // or the two groups will carry different data.
                        SalesOrderItemCustom item2 = new SalesOrderItemCustom();
                        item2.setId(item.getId());
                        item2.setDbId(item.getDbId());
                        item2.setStoreId(item.getStoreId());
                        item2.setProductGroupId(item.getProductGroupId());
                        item2.setProductId(item.getProductId());
                        item2.setProductVariantId(item.getProductVariantId());
                        item2.setProductComboId(item.getProductComboId());
                        item2.setItemName(item.getItemName());
                        item2.setItemVariantName(item.getItemVariantName());
                        item2.setItemPhotoUrl(item.getItemPhotoUrl());
                        item2.setSerialNo(item.getSerialNo());
                        item2.setOriginalPrice(item.getOriginalPrice());
                        item2.setPrice(item.getPrice());
                        item2.setAddOnPrice(item.getAddOnPrice());
                        item2.setWeight(item.getWeight());
                        item2.setQty(item.getQty());
                        item2.setDiscountRate(item.getDiscountRate());
                        item2.setDiscountAmount(item.getDiscountAmount());
                        item2.setAmount(item.getAmount());
                        item2.setTotalWeight(item.getTotalWeight());
                        item2.setLoyaltyPoints(item.getLoyaltyPoints());
                        item2.setTotalLoyaltyPoints(item.getTotalLoyaltyPoints());
                        item2.setRefundedQty(item.getRefundedQty());
                        item2.setNotes(item.getNotes());
                        item2.setExtra(item.getExtra());
                        item2.setDeleted(item.isDeleted());
                        item2.setCreatedAt(item.getCreatedAt());
                        item2.setUpdatedAt(item.getUpdatedAt());
                        
                        // Nested products and add-ons are copied into new ArrayLists, so the
                        // custom item holds no Realm list. A null or empty source gives an empty
                        // list, never null.
                        RealmList<SalesOrderItemProduct> orderItemProductList = item.getOrderItemProducts();
                        List<SalesOrderItemProductCustom> orderItemProductCustoms = new ArrayList<>();
                        
                        if(orderItemProductList != null) {
                            if(orderItemProductList.size() > 0) {
                                for(int j = 0; j < orderItemProductList.size(); j++) {
                                    // Each nested product is rebuilt from its own getters. The
                                    // custom object keeps only the fields listed here.
                                    SalesOrderItemProductCustom orderItemProductCustom = new SalesOrderItemProductCustom();
                                    orderItemProductCustom.setId(orderItemProductList.get(j).getId());
                                    orderItemProductCustom.setDbId(orderItemProductList.get(j).getDbId());
                                    orderItemProductCustom.setStoreId(orderItemProductList.get(j).getStoreId());
                                    orderItemProductCustom.setProductGroupId(orderItemProductList.get(j).getProductGroupId());
                                    orderItemProductCustom.setProductId(orderItemProductList.get(j).getProductId());
                                    orderItemProductCustom.setProductVariantId(orderItemProductList.get(j).getProductVariantId());
                                    orderItemProductCustom.setItemName(orderItemProductList.get(j).getItemName());
                                    orderItemProductCustom.setItemVariantName(orderItemProductList.get(j).getItemVariantName());
                                    orderItemProductCustom.setItemPhotoUrl(orderItemProductList.get(j).getItemPhotoUrl());
                                    orderItemProductCustom.setSerialNo(orderItemProductList.get(j).getSerialNo());
                                    orderItemProductCustom.setQty(orderItemProductList.get(j).getQty());
                                    orderItemProductCustom.setExtra(orderItemProductList.get(j).getExtra());
                                    orderItemProductCustom.setDeleted(orderItemProductList.get(j).isDeleted());
                                    orderItemProductCustom.setCreatedAt(orderItemProductList.get(j).getCreatedAt());
                                    orderItemProductCustom.setUpdatedAt(orderItemProductList.get(j).getUpdatedAt());
                                    
                                    orderItemProductCustoms.add(orderItemProductCustom);
                                }
                            }
                        }
                        
                        // This is always set, possibly to an empty list, so consumers never see
                        // null for products.
                        item2.setOrderItemProducts(orderItemProductCustoms);
                        
                        // Add-ons follow the same rule as products: null or empty in, empty list
                        // out.
                        RealmList<SalesOrderItemAddOn> orderItemAddOnList = item.getOrderItemAddOns();
                        List<SalesOrderItemAddOnCustom> orderItemAddOnCustomList = new ArrayList<>();
                        
                        if(orderItemAddOnList != null) {
                            if(orderItemAddOnList.size() > 0) {
                                for(int j = 0; j < orderItemAddOnList.size(); j++) {
                                    SalesOrderItemAddOnCustom orderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                                    orderItemAddOnCustom.setId(orderItemAddOnList.get(j).getId());
                                    orderItemAddOnCustom.setDbId(orderItemAddOnList.get(j).getDbId());
                                    orderItemAddOnCustom.setStoreId(orderItemAddOnList.get(j).getStoreId());
                                    orderItemAddOnCustom.setProductAddOnId(orderItemAddOnList.get(j).getProductAddOnId());
                                    orderItemAddOnCustom.setProductId(orderItemAddOnList.get(j).getProductId());
                                    orderItemAddOnCustom.setName(orderItemAddOnList.get(j).getName());
                                    orderItemAddOnCustom.setPrice(orderItemAddOnList.get(j).getPrice());
                                    orderItemAddOnCustom.setExtra(orderItemAddOnList.get(j).getExtra());
                                    orderItemAddOnCustom.setDeleted(orderItemAddOnList.get(j).isDeleted());
                                    orderItemAddOnCustom.setCreatedAt(orderItemAddOnList.get(j).getCreatedAt());
                                    orderItemAddOnCustom.setUpdatedAt(orderItemAddOnList.get(j).getUpdatedAt());
                                    
                                    orderItemAddOnCustomList.add(orderItemAddOnCustom);
                                }
                            }
                        }
                        
                        // This is always set, possibly to an empty list.
                        item2.setOrderItemAddOns(orderItemAddOnCustomList);
                        
                        takeAwaySalesOrderItemList.add(item2);
                    }
                    else {
                        // Mirror of the take-away copy above. The only difference is that the
                        // result goes into the dine-in list.
                        SalesOrderItemCustom item2 = new SalesOrderItemCustom();
                        item2.setId(item.getId());
                        item2.setDbId(item.getDbId());
                        item2.setStoreId(item.getStoreId());
                        item2.setProductGroupId(item.getProductGroupId());
                        item2.setProductId(item.getProductId());
                        item2.setProductVariantId(item.getProductVariantId());
                        item2.setProductComboId(item.getProductComboId());
                        item2.setItemName(item.getItemName());
                        item2.setItemVariantName(item.getItemVariantName());
                        item2.setItemPhotoUrl(item.getItemPhotoUrl());
                        item2.setSerialNo(item.getSerialNo());
                        item2.setOriginalPrice(item.getOriginalPrice());
                        item2.setPrice(item.getPrice());
                        item2.setAddOnPrice(item.getAddOnPrice());
                        item2.setWeight(item.getWeight());
                        item2.setQty(item.getQty());
                        item2.setDiscountRate(item.getDiscountRate());
                        item2.setDiscountAmount(item.getDiscountAmount());
                        item2.setAmount(item.getAmount());
                        item2.setTotalWeight(item.getTotalWeight());
                        item2.setLoyaltyPoints(item.getLoyaltyPoints());
                        item2.setTotalLoyaltyPoints(item.getTotalLoyaltyPoints());
                        item2.setRefundedQty(item.getRefundedQty());
                        item2.setNotes(item.getNotes());
                        item2.setExtra(item.getExtra());
                        item2.setDeleted(item.isDeleted());
                        item2.setCreatedAt(item.getCreatedAt());
                        item2.setUpdatedAt(item.getUpdatedAt());
        
                        // The same null-or-empty-to-empty-list rule applies to products as in the
                        // take-away branch.
                        RealmList<SalesOrderItemProduct> orderItemProductList = item.getOrderItemProducts();
                        List<SalesOrderItemProductCustom> orderItemProductCustoms = new ArrayList<>();
        
                        if(orderItemProductList != null) {
                            if(orderItemProductList.size() > 0) {
                                for(int j = 0; j < orderItemProductList.size(); j++) {
                                    SalesOrderItemProductCustom orderItemProductCustom = new SalesOrderItemProductCustom();
                                    orderItemProductCustom.setId(orderItemProductList.get(j).getId());
                                    orderItemProductCustom.setDbId(orderItemProductList.get(j).getDbId());
                                    orderItemProductCustom.setStoreId(orderItemProductList.get(j).getStoreId());
                                    orderItemProductCustom.setProductGroupId(orderItemProductList.get(j).getProductGroupId());
                                    orderItemProductCustom.setProductId(orderItemProductList.get(j).getProductId());
                                    orderItemProductCustom.setProductVariantId(orderItemProductList.get(j).getProductVariantId());
                                    orderItemProductCustom.setItemName(orderItemProductList.get(j).getItemName());
                                    orderItemProductCustom.setItemVariantName(orderItemProductList.get(j).getItemVariantName());
                                    orderItemProductCustom.setItemPhotoUrl(orderItemProductList.get(j).getItemPhotoUrl());
                                    orderItemProductCustom.setSerialNo(orderItemProductList.get(j).getSerialNo());
                                    orderItemProductCustom.setQty(orderItemProductList.get(j).getQty());
                                    orderItemProductCustom.setExtra(orderItemProductList.get(j).getExtra());
                                    orderItemProductCustom.setDeleted(orderItemProductList.get(j).isDeleted());
                                    orderItemProductCustom.setCreatedAt(orderItemProductList.get(j).getCreatedAt());
                                    orderItemProductCustom.setUpdatedAt(orderItemProductList.get(j).getUpdatedAt());
            
                                    orderItemProductCustoms.add(orderItemProductCustom);
                                }
                            }
                        }
        
                        item2.setOrderItemProducts(orderItemProductCustoms);
        
                        // The same rule applies to add-ons as in the take-away branch.
                        RealmList<SalesOrderItemAddOn> orderItemAddOnList = item.getOrderItemAddOns();
                        List<SalesOrderItemAddOnCustom> orderItemAddOnCustomList = new ArrayList<>();
        
                        if(orderItemAddOnList != null) {
                            if(orderItemAddOnList.size() > 0) {
                                for(int j = 0; j < orderItemAddOnList.size(); j++) {
                                    SalesOrderItemAddOnCustom orderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                                    orderItemAddOnCustom.setId(orderItemAddOnList.get(j).getId());
                                    orderItemAddOnCustom.setDbId(orderItemAddOnList.get(j).getDbId());
                                    orderItemAddOnCustom.setStoreId(orderItemAddOnList.get(j).getStoreId());
                                    orderItemAddOnCustom.setProductAddOnId(orderItemAddOnList.get(j).getProductAddOnId());
                                    orderItemAddOnCustom.setProductId(orderItemAddOnList.get(j).getProductId());
                                    orderItemAddOnCustom.setName(orderItemAddOnList.get(j).getName());
                                    orderItemAddOnCustom.setPrice(orderItemAddOnList.get(j).getPrice());
                                    orderItemAddOnCustom.setExtra(orderItemAddOnList.get(j).getExtra());
                                    orderItemAddOnCustom.setDeleted(orderItemAddOnList.get(j).isDeleted());
                                    orderItemAddOnCustom.setCreatedAt(orderItemAddOnList.get(j).getCreatedAt());
                                    orderItemAddOnCustom.setUpdatedAt(orderItemAddOnList.get(j).getUpdatedAt());
            
                                    orderItemAddOnCustomList.add(orderItemAddOnCustom);
                                }
                            }
                        }
        
                        item2.setOrderItemAddOns(orderItemAddOnCustomList);
        
                        dineInSalesOrderItemList.add(item2);
                    }
                }
            }
        }
        
        // The order of these two adds defines the result's contract. Swapping them would swap the
        // meaning of index 0 and index 1 for every caller.
        list.add(dineInSalesOrderItemList);
        list.add(takeAwaySalesOrderItemList);
        return list;
    }
}
