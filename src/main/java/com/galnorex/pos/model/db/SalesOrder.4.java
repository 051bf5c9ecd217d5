package com.galnorex.pos.model.db;
import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.model.CreditPaymentCustom;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.utils.Helper;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Realm-stored sales order. The public methods turn its Realm lists into new Custom objects held
 * in plain ArrayLists, so adding or removing rows later does not change a list already returned.
 */
public class SalesOrder extends RealmObject {
    //Public Method
    public List<SalesOrderItemCustom> getCustomSalesOrderItemByModifiedBy(List<String> modifiedBy) {
        // Never returns null. When no active items match, the result is an empty list. Otherwise
        // items keep the order of the source list, and each item carries its own product and
        // add-on lists.
        List<SalesOrderItemCustom> dataReturn = new ArrayList<>();
        // The filtering by modifiedBy happens in getActiveOrderItemsByModifiedBy; this method only
        // copies whatever that call returns.
        RealmList<SalesOrderItem> refDataIn = this.getActiveOrderItemsByModifiedBy(modifiedBy);

        // A null and an empty source list are handled the same way: the loop is skipped and an
        // empty list is returned.
        if(refDataIn != null && refDataIn.size() > 0) {
            for(int i = 0 ; i < refDataIn.size() ; i++) {
                SalesOrderItemCustom data = new SalesOrderItemCustom();
                data.setId(refDataIn.get(i).getId());
                data.setDbId(refDataIn.get(i).getDbId());
                data.setStoreId(refDataIn.get(i).getStoreId());
                data.setProductGroupId(refDataIn.get(i).getProductGroupId());
                data.setProductId(refDataIn.get(i).getProductId());
                data.setProductVariantId(refDataIn.get(i).getProductVariantId());
                data.setProductComboId(refDataIn.get(i).getProductComboId());
                data.setItemName(refDataIn.get(i).getItemName());
                data.setItemVariantName(refDataIn.get(i).getItemVariantName());
                data.setItemPhotoUrl(refDataIn.get(i).getItemPhotoUrl());
                data.setSerialNo(refDataIn.get(i).getSerialNo());
                data.setOriginalPrice(refDataIn.get(i).getOriginalPrice());
                data.setPrice(refDataIn.get(i).getPrice());
                data.setAddOnPrice(refDataIn.get(i).getAddOnPrice());
                data.setWeight(refDataIn.get(i).getWeight());
                data.setQty(refDataIn.get(i).getQty());
                data.setDiscountRate(refDataIn.get(i).getDiscountRate());
                data.setDiscountAmount(refDataIn.get(i).getDiscountAmount());
                data.setAmount(refDataIn.get(i).getAmount());
                data.setTotalWeight(refDataIn.get(i).getTotalWeight());
                data.setLoyaltyPoints(refDataIn.get(i).getLoyaltyPoints());
                data.setTotalLoyaltyPoints(refDataIn.get(i).getTotalLoyaltyPoints());
                data.setRefundedQty(refDataIn.get(i).getRefundedQty());
                data.setNotes(refDataIn.get(i).getNotes());
                data.setExtra(refDataIn.get(i).getExtra());
                data.setDeleted(refDataIn.get(i).isDeleted());
                data.setCreatedAt(refDataIn.get(i).getCreatedAt());
                data.setUpdatedAt(refDataIn.get(i).getUpdatedAt());

                //ORDER ITEM PRODUCTS
                RealmList<SalesOrderItemProduct> refSubDataIn = refDataIn.get(i).getOrderItemProducts();
                // Always created, so every item gets a non-null product list, even one with no
                // products, and callers need no null check.
                List<SalesOrderItemProductCustom> refSubDataOutList = new ArrayList<>();
                if(refSubDataIn != null && refSubDataIn.size() > 0) {
                    for(int a = 0 ; a < refSubDataIn.size() ; a++) {
                        SalesOrderItemProductCustom refSubData = new SalesOrderItemProductCustom();
                        refSubData.setId(refSubDataIn.get(a).getId());
                        refSubData.setDbId(refSubDataIn.get(a).getDbId());
                        refSubData.setStoreId(refSubDataIn.get(a).getStoreId());
                        refSubData.setProductGroupId(refSubDataIn.get(a).getProductGroupId());
                        refSubData.setProductId(refSubDataIn.get(a).getProductId());
                        refSubData.setProductVariantId(refSubDataIn.get(a).getProductVariantId());
                        refSubData.setItemName(refSubDataIn.get(a).getItemName());
                        refSubData.setItemVariantName(refSubDataIn.get(a).getItemVariantName());
                        refSubData.setItemPhotoUrl(refSubDataIn.get(a).getItemPhotoUrl());
                        refSubData.setSerialNo(refSubDataIn.get(a).getSerialNo());
                        refSubData.setQty(refSubDataIn.get(a).getQty());
                        refSubData.setExtra(refSubDataIn.get(a).getExtra());
                        refSubData.setDeleted(refSubDataIn.get(a).isDeleted());
                        refSubData.setCreatedAt(refSubDataIn.get(a).getCreatedAt());
                        refSubData.setUpdatedAt(refSubDataIn.get(a).getUpdatedAt());
                        refSubDataOutList.add(refSubData);
                    }
                }
                // Set after the loop, so the list is complete when it is attached to the item.
                data.setOrderItemProducts(refSubDataOutList);

                //ORDER ITEM ADD ONS
                RealmList<SalesOrderItemAddOn> refSubDataInAO = refDataIn.get(i).getOrderItemAddOns();
                // Same rule as the product list: the add-on list is always non-null and empty when
                // the item has none.
                List<SalesOrderItemAddOnCustom> refSubDataOutListAO = new ArrayList<>();
                if(refSubDataInAO != null && refSubDataInAO.size() > 0) {
                    for(int a = 0 ; a < refSubDataInAO.size() ; a++) {
                        SalesOrderItemAddOnCustom refSubData = new SalesOrderItemAddOnCustom();
                        refSubData.setId(refSubDataInAO.get(a).getId());
                        refSubData.setDbId(refSubDataInAO.get(a).getDbId());
                        refSubData.setStoreId(refSubDataInAO.get(a).getStoreId());
                        refSubData.setProductAddOnId(refSubDataInAO.get(a).getProductAddOnId());
                        refSubData.setProductId(refSubDataInAO.get(a).getProductId());
                        refSubData.setName(refSubDataInAO.get(a).getName());
                        refSubData.setPrice(refSubDataInAO.get(a).getPrice());
                        refSubData.setExtra(refSubDataInAO.get(a).getExtra());
                        refSubData.setDeleted(refSubDataInAO.get(a).isDeleted());
                        refSubData.setCreatedAt(refSubDataInAO.get(a).getCreatedAt());
                        refSubData.setUpdatedAt(refSubDataInAO.get(a).getUpdatedAt());
                        refSubDataOutListAO.add(refSubData);
                    }
                }
                data.setOrderItemAddOns(refSubDataOutListAO);

                //ADD to dataReturn
                dataReturn.add(data);
            }
        }
        // Any field added to SalesOrderItem must be copied here and in both branches of
        // getCustomAdditionalOrderItemListDineInTakeAway; otherwise it is silently dropped from
        // one of the outputs.
        return dataReturn;
    }

    /**
     * Copies each credit payment into a new CreditPaymentCustom, keeping source order. Returns an
     * empty list, never null, when the order has no payments or the list is null.
     */
    public List<CreditPaymentCustom> getCustomCreditPayments() {
        List<CreditPaymentCustom> dataReturn = new ArrayList<>();
        // Backed by the creditPayments field, which Gson maps to the "credit_payments" key.
        RealmList<CreditPayment> refDataIn = this.getCreditPayments();

        // A null list is treated like an empty one, so callers always get a list they can iterate.
        if(refDataIn != null && refDataIn.size() > 0) {
            for(int i = 0 ; i < refDataIn.size() ; i++) {
                CreditPaymentCustom data = new CreditPaymentCustom();
                data.setId(refDataIn.get(i).getId());
                data.setDbId(refDataIn.get(i).getDbId());
                data.setStoreId(refDataIn.get(i).getStoreId());
                data.setStation(refDataIn.get(i).getStation());
                data.setOrderNo(refDataIn.get(i).getOrderNo());
                data.setCashierId(refDataIn.get(i).getCashierId());
                data.setCashierName(refDataIn.get(i).getCashierName());
                data.setPaymentDate(refDataIn.get(i).getPaymentDate());
                data.setPaymentModeId(refDataIn.get(i).getPaymentModeId());
                data.setPaymentModeName(refDataIn.get(i).getPaymentModeName());
                data.setPaymentRef(refDataIn.get(i).getPaymentRef());
                data.setPaymentAmount(refDataIn.get(i).getPaymentAmount());
                data.setNotes(refDataIn.get(i).getNotes());
                data.setExtra(refDataIn.get(i).getExtra());
                data.setStatus(refDataIn.get(i).getStatus());
                data.setPosted(refDataIn.get(i).isPosted());
                data.setPostedAt(refDataIn.get(i).getPostedAt());
                data.setCreatedAt(refDataIn.get(i).getCreatedAt());
                data.setUpdatedAt(refDataIn.get(i).getUpdatedAt());

                //ADD to dataReturn
                dataReturn.add(data);
            }
        }

        // The posted flag, postedAt and status are copied unchanged; this method derives no
        // payment state.
        return dataReturn;
    }

    /**
     * Always returns exactly two lists, even when there are no additional items. Index 0 holds the
     * dine-in items, where isTakeAway() is false, and index 1 holds the take-away items. Callers
     * index by position, so the order of the two add calls at the end must stay the same.
     */
    public List<List<SalesOrderItemCustom>> getCustomAdditionalOrderItemListDineInTakeAway() {
        // Only the additional order item list is split here. A null or empty list yields two empty
        // inner lists.
        RealmList<SalesOrderItem> realmList = this.getAdditionalOrderItemList();
        List<SalesOrderItemCustom> dataReturnDineIn = new ArrayList<>();
        List<SalesOrderItemCustom> dataReturnTakeAway = new ArrayList<>();
        // Outer list of the two groups; it is filled only after the loop, once both groups are
        // complete.
        List<List<SalesOrderItemCustom>> dataReturn = new ArrayList<>();

        // Example: additional items [A take-away, B dine-in, C take-away] give [[B], [A, C]].
        // Within each group, items keep the order of the source list.
        if(realmList != null && realmList.size() > 0) {
            for(int i = 0 ; i < realmList.size() ; i++) {
                // Each element is passed through the helper before any field is read. The result
                // is dereferenced right away, so the helper must return a non-null item for every
                // element.
                SalesOrderItem refDataIn = Helper.cloneSalesOrderItemFromRealmObject(realmList.get(i));
                // The split is decided by isTakeAway() alone, and every item lands in exactly one
                // of the two groups.
                if(refDataIn.isTakeAway()) {
                    //TAKE AWAY ARRAY

                    SalesOrderItemCustom data = new SalesOrderItemCustom();
                    // This branch copies the same fields as the dine-in branch below. A change to
                    // one branch must be repeated in the other, or the two groups will carry
                    // different data.
                    data.setId(refDataIn.getId());
                    data.setDbId(refDataIn.getDbId());
                    data.setStoreId(refDataIn.getStoreId());
                    data.setProductGroupId(refDataIn.getProductGroupId());
                    data.setProductId(refDataIn.getProductId());
                    data.setProductVariantId(refDataIn.getProductVariantId());
                    data.setProductComboId(refDataIn.getProductComboId());
                    data.setItemName(refDataIn.getItemName());
                    data.setItemVariantName(refDataIn.getItemVariantName());
                    data.setItemPhotoUrl(refDataIn.getItemPhotoUrl());
                    data.setSerialNo(refDataIn.getSerialNo());
                    data.setOriginalPrice(refDataIn.getOriginalPrice());
                    data.setPrice(refDataIn.getPrice());
                    data.setAddOnPrice(refDataIn.getAddOnPrice());
                    data.setWeight(refDataIn.getWeight());
                    data.setQty(refDataIn.getQty());
                    data.setDiscountRate(refDataIn.getDiscountRate());
                    data.setDiscountAmount(refDataIn.getDiscountAmount());
                    data.setAmount(refDataIn.getAmount());
                    data.setTotalWeight(refDataIn.getTotalWeight());
                    data.setLoyaltyPoints(refDataIn.getLoyaltyPoints());
                    data.setTotalLoyaltyPoints(refDataIn.getTotalLoyaltyPoints());
                    data.setRefundedQty(refDataIn.getRefundedQty());
                    data.setNotes(refDataIn.getNotes());
                    data.setExtra(refDataIn.getExtra());
                    data.setDeleted(refDataIn.isDeleted());
                    data.setCreatedAt(refDataIn.getCreatedAt());
                    data.setUpdatedAt(refDataIn.getUpdatedAt());

                    //ORDER ITEM PRODUCTS
                    RealmList<SalesOrderItemProduct> refSubDataIn = refDataIn.getOrderItemProducts();
                    // Always non-null, and empty when the item has no products, matching
                    // getCustomSalesOrderItemByModifiedBy.
                    List<SalesOrderItemProductCustom> refSubDataOutList = new ArrayList<>();
                    if(refSubDataIn != null && refSubDataIn.size() > 0) {
                        for(int a = 0 ; a < refSubDataIn.size() ; a++) {
                            SalesOrderItemProductCustom refSubData = new SalesOrderItemProductCustom();
                            refSubData.setId(refSubDataIn.get(a).getId());
                            refSubData.setDbId(refSubDataIn.get(a).getDbId());
                            refSubData.setStoreId(refSubDataIn.get(a).getStoreId());
                            refSubData.setProductGroupId(refSubDataIn.get(a).getProductGroupId());
                            refSubData.setProductId(refSubDataIn.get(a).getProductId());
                            refSubData.setProductVariantId(refSubDataIn.get(a).getProductVariantId());
                            refSubData.setItemName(refSubDataIn.get(a).getItemName());
                            refSubData.setItemVariantName(refSubDataIn.get(a).getItemVariantName());
                            refSubData.setItemPhotoUrl(refSubDataIn.get(a).getItemPhotoUrl());
                            refSubData.setSerialNo(refSubDataIn.get(a).getSerialNo());
                            refSubData.setQty(refSubDataIn.get(a).getQty());
                            refSubData.setExtra(refSubDataIn.get(a).getExtra());
                            refSubData.setDeleted(refSubDataIn.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataIn.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataIn.get(a).getUpdatedAt());
                            refSubDataOutList.add(refSubData);
                        }
                    }
                    data.setOrderItemProducts(refSubDataOutList);

                    //ORDER ITEM ADD ONS
                    RealmList<SalesOrderItemAddOn> refSubDataInAO = refDataIn.getOrderItemAddOns();
                    // Always non-null, and empty when the item has no add-ons.
                    List<SalesOrderItemAddOnCustom> refSubDataOutListAO = new ArrayList<>();
                    if(refSubDataInAO != null && refSubDataInAO.size() > 0) {
                        for(int a = 0 ; a < refSubDataInAO.size() ; a++) {
                            SalesOrderItemAddOnCustom refSubData = new SalesOrderItemAddOnCustom();
                            refSubData.setId(refSubDataInAO.get(a).getId());
                            refSubData.setDbId(refSubDataInAO.get(a).getDbId());
                            refSubData.setStoreId(refSubDataInAO.get(a).getStoreId());
                            refSubData.setProductAddOnId(refSubDataInAO.get(a).getProductAddOnId());
                            refSubData.setProductId(refSubDataInAO.get(a).getProductId());
                            refSubData.setName(refSubDataInAO.get(a).getName());
                            refSubData.setPrice(refSubDataInAO.get(a).getPrice());
                            refSubData.setExtra(refSubDataInAO.get(a).getExtra());
                            refSubData.setDeleted(refSubDataInAO.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataInAO.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataInAO.get(a).getUpdatedAt());
                            refSubDataOutListAO.add(refSubData);
                        }
                    }
                    data.setOrderItemAddOns(refSubDataOutListAO);

                    //ADD to TAKE AWAY array
                    dataReturnTakeAway.add(data);
                }
                else {
                    //DINE IN ARRAY

                    SalesOrderItemCustom data = new SalesOrderItemCustom();
                    // Same field copy as the take-away branch above. Keep the two in step.
                    data.setId(refDataIn.getId());
                    data.setDbId(refDataIn.getDbId());
                    data.setStoreId(refDataIn.getStoreId());
                    data.setProductGroupId(refDataIn.getProductGroupId());
                    data.setProductId(refDataIn.getProductId());
                    data.setProductVariantId(refDataIn.getProductVariantId());
                    data.setProductComboId(refDataIn.getProductComboId());
                    data.setItemName(refDataIn.getItemName());
                    data.setItemVariantName(refDataIn.getItemVariantName());
                    data.setItemPhotoUrl(refDataIn.getItemPhotoUrl());
                    data.setSerialNo(refDataIn.getSerialNo());
                    data.setOriginalPrice(refDataIn.getOriginalPrice());
                    data.setPrice(refDataIn.getPrice());
                    data.setAddOnPrice(refDataIn.getAddOnPrice());
                    data.setWeight(refDataIn.getWeight());
                    data.setQty(refDataIn.getQty());
                    data.setDiscountRate(refDataIn.getDiscountRate());
                    data.setDiscountAmount(refDataIn.getDiscountAmount());
                    data.setAmount(refDataIn.getAmount());
                    data.setTotalWeight(refDataIn.getTotalWeight());
                    data.setLoyaltyPoints(refDataIn.getLoyaltyPoints());
                    data.setTotalLoyaltyPoints(refDataIn.getTotalLoyaltyPoints());
                    data.setRefundedQty(refDataIn.getRefundedQty());
                    data.setNotes(refDataIn.getNotes());
                    data.setExtra(refDataIn.getExtra());
                    data.setDeleted(refDataIn.isDeleted());
                    data.setCreatedAt(refDataIn.getCreatedAt());
                    data.setUpdatedAt(refDataIn.getUpdatedAt());

                    //ORDER ITEM PRODUCTS
                    RealmList<SalesOrderItemProduct> refSubDataIn = refDataIn.getOrderItemProducts();
                    List<SalesOrderItemProductCustom> refSubDataOutList = new ArrayList<>();
                    if(refSubDataIn != null && refSubDataIn.size() > 0) {
                        for(int a = 0 ; a < refSubDataIn.size() ; a++) {
                            SalesOrderItemProductCustom refSubData = new SalesOrderItemProductCustom();
                            refSubData.setId(refSubDataIn.get(a).getId());
                            refSubData.setDbId(refSubDataIn.get(a).getDbId());
                            refSubData.setStoreId(refSubDataIn.get(a).getStoreId());
                            refSubData.setProductGroupId(refSubDataIn.get(a).getProductGroupId());
                            refSubData.setProductId(refSubDataIn.get(a).getProductId());
                            refSubData.setProductVariantId(refSubDataIn.get(a).getProductVariantId());
                            refSubData.setItemName(refSubDataIn.get(a).getItemName());
                            refSubData.setItemVariantName(refSubDataIn.get(a).getItemVariantName());
                            refSubData.setItemPhotoUrl(refSubDataIn.get(a).getItemPhotoUrl());
                            refSubData.setSerialNo(refSubDataIn.get(a).getSerialNo());
                            refSubData.setQty(refSubDataIn.get(a).getQty());
                            refSubData.setExtra(refSubDataIn.get(a).getExtra());
                            refSubData.setDeleted(refSubDataIn.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataIn.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataIn.get(a).getUpdatedAt());
                            refSubDataOutList.add(refSubData);
                        }
                    }
                    data.setOrderItemProducts(refSubDataOutList);

                    //ORDER ITEM ADD ONS
                    RealmList<SalesOrderItemAddOn> refSubDataInAO = refDataIn.getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> refSubDataOutListAO = new ArrayList<>();
                    if(refSubDataInAO != null && refSubDataInAO.size() > 0) {
                        for(int a = 0 ; a < refSubDataInAO.size() ; a++) {
                            SalesOrderItemAddOnCustom refSubData = new SalesOrderItemAddOnCustom();
                            refSubData.setId(refSubDataInAO.get(a).getId());
                            refSubData.setDbId(refSubDataInAO.get(a).getDbId());
                            refSubData.setStoreId(refSubDataInAO.get(a).getStoreId());
                            refSubData.setProductAddOnId(refSubDataInAO.get(a).getProductAddOnId());
                            refSubData.setProductId(refSubDataInAO.get(a).getProductId());
                            refSubData.setName(refSubDataInAO.get(a).getName());
                            refSubData.setPrice(refSubDataInAO.get(a).getPrice());
                            refSubData.setExtra(refSubDataInAO.get(a).getExtra());
                            refSubData.setDeleted(refSubDataInAO.get(a).isDeleted());
                            refSubData.setCreatedAt(refSubDataInAO.get(a).getCreatedAt());
                            refSubData.setUpdatedAt(refSubDataInAO.get(a).getUpdatedAt());
                            refSubDataOutListAO.add(refSubData);
                        }
                    }
                    data.setOrderItemAddOns(refSubDataOutListAO);

                    //ADD to DINE IN array
                    dataReturnDineIn.add(data);
                }
            }
        }

        // Dine-in goes first, at index 0. Callers rely on this position.
        dataReturn.add(dataReturnDineIn);
        // Take-away goes second, at index 1.
        dataReturn.add(dataReturnTakeAway);

        // The outer list always has size 2, whatever the input was.
        return dataReturn;
    }

    //REALM LIST
    @SerializedName("credit_payments")
    private RealmList<CreditPayment> creditPayments;
}
