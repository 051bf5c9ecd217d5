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
 * Realm-backed sales order. This method turns its active order items into plain
 * SalesOrderItemCustom objects, so callers get ordinary lists rather than RealmList or RealmObject
 * types.
 */
public class SalesOrder extends RealmObject{

    // Returns two lists: the dine-in items first, then the take-away items
    public List<List<SalesOrderItemCustom>> getCustomActiveOrderItemListDineInTakeAway(){
        // Read once. The loop then indexes into this same list, so its size is taken from this
        // reference on every pass.
        RealmList<SalesOrderItem> activeOrderItemList = this.getActiveOrderItemList();
        List<SalesOrderItemCustom> listDineIn = new ArrayList<>();
        List<SalesOrderItemCustom> listTakeAway = new ArrayList<>();
        List<List<SalesOrderItemCustom>> listTransactionSummaries = new ArrayList<>();
        // A null or empty active item list skips the loop entirely, and the method still returns
        // two empty lists rather than null.
        if(activeOrderItemList!=null && activeOrderItemList.size() > 0){
            for (int i = 0;i<activeOrderItemList.size();i++){
                // All fields below are read from the value
                // Helper.cloneSalesOrderItemFromRealmObject returns, not from the managed list
                // entry. That includes the nested product and add-on lists.
                SalesOrderItem rowItemItem = Helper.cloneSalesOrderItemFromRealmObject(activeOrderItemList.get(i));
                // Each item goes into exactly one list, and its relative order from the active
                // list is kept. Only isTakeAway() decides the split, and any item where it is
                // false counts as dine-in.
                if(rowItemItem.isTakeAway()){
                    // This branch copies the same fields, and the same nested lists, as the
                    // dine-in branch below. A field added to or removed from one branch must be
                    // changed in the other too, or the two lists will carry different data.
                    SalesOrderItemCustom summary = new SalesOrderItemCustom();
                    summary.setId(rowItemItem.getId());
                    summary.setDbId(rowItemItem.getDbId());
                    summary.setStoreId(rowItemItem.getStoreId());
                    summary.setProductGroupId(rowItemItem.getProductGroupId());
                    summary.setProductId(rowItemItem.getProductId());
                    summary.setProductVariantId(rowItemItem.getProductVariantId());
                    summary.setProductComboId(rowItemItem.getProductComboId());
                    summary.setItemName(rowItemItem.getItemName());
                    summary.setItemVariantName(rowItemItem.getItemVariantName());
                    summary.setItemPhotoUrl(rowItemItem.getItemPhotoUrl());
                    summary.setSerialNo(rowItemItem.getSerialNo());
                    summary.setOriginalPrice(rowItemItem.getOriginalPrice());
                    summary.setPrice(rowItemItem.getPrice());
                    summary.setAddOnPrice(rowItemItem.getAddOnPrice());
                    summary.setWeight(rowItemItem.getWeight());
                    summary.setQty(rowItemItem.getQty());
                    summary.setDiscountRate(rowItemItem.getDiscountRate());
                    summary.setDiscountAmount(rowItemItem.getDiscountAmount());
                    summary.setAmount(rowItemItem.getAmount());
                    summary.setTotalWeight(rowItemItem.getTotalWeight());
                    summary.setLoyaltyPoints(rowItemItem.getLoyaltyPoints());
                    summary.setTotalLoyaltyPoints(rowItemItem.getTotalLoyaltyPoints());
                    // qty and refundedQty are copied side by side unchanged. Nothing here
                    // subtracts refunds from the quantity.
                    summary.setRefundedQty(rowItemItem.getRefundedQty());
                    summary.setNotes(rowItemItem.getNotes());
                    summary.setExtra(rowItemItem.getExtra());
                    // Deleted items are not filtered out. The flag is copied, and items still
                    // reach the result whatever their deleted state.
                    summary.setDeleted(rowItemItem.isDeleted());
                    summary.setCreatedAt(rowItemItem.getCreatedAt());
                    summary.setUpdatedAt(rowItemItem.getUpdatedAt());

                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = rowItemItem.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustomList = new ArrayList<>();
                    // If the item has null or no products, the summary gets an empty list rather
                    // than null.
                    if(salesOrderItemProducts!=null && salesOrderItemProducts.size() > 0){
                        for (int j = 0;j<salesOrderItemProducts.size();j++){
                            // Only the fields set here reach the product copy. Any field not
                            // listed stays at the SalesOrderItemProductCustom default.
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(j).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(j).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(j).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(j).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(j).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(j).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(j).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(j).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(j).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(j).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(j).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(j).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(j).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(j).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(j).getUpdatedAt());
                            salesOrderItemProductCustomList.add(salesOrderItemProductCustom);
                        }
                    }
                    summary.setOrderItemProducts(salesOrderItemProductCustomList);

                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = rowItemItem.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustomList = new ArrayList<>();
                    // If the item has null or no add-ons, the summary gets an empty list rather
                    // than null.
                    if(salesOrderItemAddOns!=null && salesOrderItemAddOns.size() > 0){
                        for (int k = 0;k<salesOrderItemAddOns.size();k++){
                            // Only the fields set here reach the add-on copy, and deleted add-ons
                            // are kept with their flag. For example, an item with two add-ons, one
                            // marked deleted, yields two entries here.
                            SalesOrderItemAddOnCustom itemAddOnCustom = new SalesOrderItemAddOnCustom();
                            itemAddOnCustom.setId(salesOrderItemAddOns.get(k).getId());
                            itemAddOnCustom.setDbId(salesOrderItemAddOns.get(k).getDbId());
                            itemAddOnCustom.setStoreId(salesOrderItemAddOns.get(k).getStoreId());
                            itemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(k).getProductAddOnId());
                            itemAddOnCustom.setProductId(salesOrderItemAddOns.get(k).getProductId());
                            itemAddOnCustom.setName(salesOrderItemAddOns.get(k).getName());
                            itemAddOnCustom.setPrice(salesOrderItemAddOns.get(k).getPrice());
                            itemAddOnCustom.setExtra(salesOrderItemAddOns.get(k).getExtra());
                            itemAddOnCustom.setDeleted(salesOrderItemAddOns.get(k).isDeleted());
                            itemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(k).getCreatedAt());
                            itemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(k).getUpdatedAt());
                            salesOrderItemAddOnCustomList.add(itemAddOnCustom);
                        }
                    }
                    summary.setOrderItemAddOns(salesOrderItemAddOnCustomList);

                    listTakeAway.add(summary);
                }else{
                    // This is the field-for-field twin of the take-away branch above. Keep the two
                    // in step.
                    SalesOrderItemCustom summary = new SalesOrderItemCustom();
                    summary.setId(rowItemItem.getId());
                    summary.setDbId(rowItemItem.getDbId());
                    summary.setStoreId(rowItemItem.getStoreId());
                    summary.setProductGroupId(rowItemItem.getProductGroupId());
                    summary.setProductId(rowItemItem.getProductId());
                    summary.setProductVariantId(rowItemItem.getProductVariantId());
                    summary.setProductComboId(rowItemItem.getProductComboId());
                    summary.setItemName(rowItemItem.getItemName());
                    summary.setItemVariantName(rowItemItem.getItemVariantName());
                    summary.setItemPhotoUrl(rowItemItem.getItemPhotoUrl());
                    summary.setSerialNo(rowItemItem.getSerialNo());
                    summary.setOriginalPrice(rowItemItem.getOriginalPrice());
                    summary.setPrice(rowItemItem.getPrice());
                    summary.setAddOnPrice(rowItemItem.getAddOnPrice());
                    summary.setWeight(rowItemItem.getWeight());
                    summary.setQty(rowItemItem.getQty());
                    summary.setDiscountRate(rowItemItem.getDiscountRate());
                    summary.setDiscountAmount(rowItemItem.getDiscountAmount());
                    summary.setAmount(rowItemItem.getAmount());
                    summary.setTotalWeight(rowItemItem.getTotalWeight());
                    summary.setLoyaltyPoints(rowItemItem.getLoyaltyPoints());
                    summary.setTotalLoyaltyPoints(rowItemItem.getTotalLoyaltyPoints());
                    summary.setRefundedQty(rowItemItem.getRefundedQty());
                    summary.setNotes(rowItemItem.getNotes());
                    summary.setExtra(rowItemItem.getExtra());
                    summary.setDeleted(rowItemItem.isDeleted());
                    summary.setCreatedAt(rowItemItem.getCreatedAt());
                    summary.setUpdatedAt(rowItemItem.getUpdatedAt());

                    RealmList<SalesOrderItemProduct> salesOrderItemProducts = rowItemItem.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> salesOrderItemProductCustomList = new ArrayList<>();
                    // If the item has null or no products, the summary gets an empty list rather
                    // than null.
                    if(salesOrderItemProducts!=null && salesOrderItemProducts.size() > 0){
                        for (int j = 0;j<salesOrderItemProducts.size();j++){
                            SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                            salesOrderItemProductCustom.setId(salesOrderItemProducts.get(j).getId());
                            salesOrderItemProductCustom.setDbId(salesOrderItemProducts.get(j).getDbId());
                            salesOrderItemProductCustom.setStoreId(salesOrderItemProducts.get(j).getStoreId());
                            salesOrderItemProductCustom.setProductGroupId(salesOrderItemProducts.get(j).getProductGroupId());
                            salesOrderItemProductCustom.setProductId(salesOrderItemProducts.get(j).getProductId());
                            salesOrderItemProductCustom.setProductVariantId(salesOrderItemProducts.get(j).getProductVariantId());
                            salesOrderItemProductCustom.setItemName(salesOrderItemProducts.get(j).getItemName());
                            salesOrderItemProductCustom.setItemVariantName(salesOrderItemProducts.get(j).getItemVariantName());
                            salesOrderItemProductCustom.setItemPhotoUrl(salesOrderItemProducts.get(j).getItemPhotoUrl());
                            salesOrderItemProductCustom.setSerialNo(salesOrderItemProducts.get(j).getSerialNo());
                            salesOrderItemProductCustom.setQty(salesOrderItemProducts.get(j).getQty());
                            salesOrderItemProductCustom.setExtra(salesOrderItemProducts.get(j).getExtra());
                            salesOrderItemProductCustom.setDeleted(salesOrderItemProducts.get(j).isDeleted());
                            salesOrderItemProductCustom.setCreatedAt(salesOrderItemProducts.get(j).getCreatedAt());
                            salesOrderItemProductCustom.setUpdatedAt(salesOrderItemProducts.get(j).getUpdatedAt());
                            salesOrderItemProductCustomList.add(salesOrderItemProductCustom);
                        }
                    }
                    summary.setOrderItemProducts(salesOrderItemProductCustomList);

                    RealmList<SalesOrderItemAddOn> salesOrderItemAddOns = rowItemItem.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> salesOrderItemAddOnCustomList = new ArrayList<>();
                    // If the item has null or no add-ons, the summary gets an empty list rather
                    // than null.
                    if(salesOrderItemAddOns!=null && salesOrderItemAddOns.size() > 0){
                        for (int k = 0;k<salesOrderItemAddOns.size();k++){
                            SalesOrderItemAddOnCustom itemAddOnCustom = new SalesOrderItemAddOnCustom();
                            itemAddOnCustom.setId(salesOrderItemAddOns.get(k).getId());
                            itemAddOnCustom.setDbId(salesOrderItemAddOns.get(k).getDbId());
                            itemAddOnCustom.setStoreId(salesOrderItemAddOns.get(k).getStoreId());
                            itemAddOnCustom.setProductAddOnId(salesOrderItemAddOns.get(k).getProductAddOnId());
                            itemAddOnCustom.setProductId(salesOrderItemAddOns.get(k).getProductId());
                            itemAddOnCustom.setName(salesOrderItemAddOns.get(k).getName());
                            itemAddOnCustom.setPrice(salesOrderItemAddOns.get(k).getPrice());
                            itemAddOnCustom.setExtra(salesOrderItemAddOns.get(k).getExtra());
                            itemAddOnCustom.setDeleted(salesOrderItemAddOns.get(k).isDeleted());
                            itemAddOnCustom.setCreatedAt(salesOrderItemAddOns.get(k).getCreatedAt());
                            itemAddOnCustom.setUpdatedAt(salesOrderItemAddOns.get(k).getUpdatedAt());
                            salesOrderItemAddOnCustomList.add(itemAddOnCustom);
                        }
                    }
                    summary.setOrderItemAddOns(salesOrderItemAddOnCustomList);

                    listDineIn.add(summary);
                }
            }
        }

        // The position in the outer list is the contract: index 0 is always dine-in and index 1 is
        // always take-away. Both lists are added even when empty, so the result always has exactly
        // two entries and never holds null.
        listTransactionSummaries.add(listDineIn);
        listTransactionSummaries.add(listTakeAway);
        return listTransactionSummaries;
    }
}
