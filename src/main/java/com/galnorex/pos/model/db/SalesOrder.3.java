package com.galnorex.pos.model.db;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.AdditionalCancelledCallback;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineItemDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.FreeItemExtra;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.ManipulationOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Realm model for a sales order. The realmGet$/realmSet$ accessors come from the generated proxy
 * interface. Several helpers below return copies made by
 * Helper.cloneSalesOrderItemFromRealmObject, and others return the stored items themselves.
 */
public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {
    /**
     * Raw JSON text. getCourseLines reads its "course_lines" array.
     */
    @SerializedName("extra")
    private String extra;

    /**
     * Returns each "modified_by" value found on the active items once, in the order first seen.
     */
    public List<String> getCashiersMod() {
        List<String> cashiers = new ArrayList<>();
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        if (orderItems.size() > 0) {
            for (SalesOrderItem orderItem : orderItems) {
                if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
                    // The cast needs extra to parse as a JSON object. An array or primitive throws
                    // ClassCastException, and malformed text throws from the parser.
                    JsonObject extraJSON = (JsonObject) new JsonParser().parse(orderItem.getExtra());
                    if (extraJSON.has("modified_by")) {
                        // The linear scan keeps each cashier name in the list only once.
                        if (cashiers.size() > 0) {
                            boolean isFound = false;
                            for (String cashier : cashiers) {
                                if (cashier.equals(extraJSON.get("modified_by").getAsString())) {
                                    isFound = true;
                                }
                            }
                            if (!isFound) {
                                cashiers.add(extraJSON.get("modified_by").getAsString());
                            }
                        } else
                            cashiers.add(extraJSON.get("modified_by").getAsString());

                    } else {
                        int cashierLength = cashiers.size();
                        for (int i = 0; i < cashierLength; i++) {
                            if (cashiers.get(i).equals("NO-NAME")) break;
                            else if (i == cashierLength - 1) cashiers.add("NO-NAME");
                        }
                    }
                } else {
                    int cashierLength = cashiers.size();
                    for (int i = 0; i < cashierLength; i++) {
                        if (cashiers.get(i).equals("NO-NAME")) break;
                        else if (i == cashierLength - 1) cashiers.add("NO-NAME");
                    }
                }
            }
        }
        Log.i("MODE", "cashiers : " + cashiers.size());
        return cashiers;
    }

    /**
     * Builds the list in two blocks. First come the items with no "modified_by" name. Then, for
     * each entry of cashiers in the order given, come the items that cashier modified. Every
     * returned item is a clone. An item named by a cashier that is not in the list is left out,
     * and an empty cashiers list gives an empty result.
     */
    public RealmList<SalesOrderItem> getActiveOrderItemsByModifiedBy(List<String> cashiers) {
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        RealmList<SalesOrderItem> specialSalesOrderItems = new RealmList<>();
        RealmList<SalesOrderItem> formattedSalesOrderItem = new RealmList<>();
        if (orderItems.size() > 0) {
            // Each item without a name is visited once per cashier, so the id checks below stop it
            // being added again on later passes.
            for (String cashier : cashiers) {
                boolean isFound = false;
                for (SalesOrderItem orderItem : orderItems) {
                    if (orderItem.getExtra() != null && orderItem.getExtra().length() > 0) {
                        JsonObject extraJSON = (JsonObject) new JsonParser().parse(orderItem.getExtra());
                        if (extraJSON.has("modified_by")) {
                            // Named items are matched only against the cashier of the current
                            // pass, so each one is added during exactly one pass.
                            if (cashier.equals(extraJSON.get("modified_by").getAsString()))
                                specialSalesOrderItems.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                        } else {
                            if (formattedSalesOrderItem.size() > 0) {
                                int formattedSize = formattedSalesOrderItem.size();
                                for (int i = 0; i < formattedSize; i++) {
                                    if (formattedSalesOrderItem.get(i).getId().equals(orderItem.getId()))
                                        isFound = true;
                                    else if (i == formattedSize - 1 && !isFound)
                                        formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                                }
                            } else formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                        }
                    } else {
                        if (formattedSalesOrderItem.size() > 0) {
                            int formattedSize = formattedSalesOrderItem.size();
                            for (int i = 0; i < formattedSize; i++) {
                                if (formattedSalesOrderItem.get(i).getId().equals(orderItem.getId()))
                                    isFound = true;
                                else if (i == formattedSize - 1 && !isFound)
                                    formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                            }
                        } else formattedSalesOrderItem.add(Helper.cloneSalesOrderItemFromRealmObject(orderItem));
                    }
                }
            }
        }
        // Cashier items are appended after the block of items without a name, and they keep the
        // cashier order.
        if (specialSalesOrderItems.size() > 0) formattedSalesOrderItem.addAll(specialSalesOrderItems);
        Log.i("MODE", "formatted : " + formattedSalesOrderItem.size());
        return formattedSalesOrderItem;
    }

    /**
     * Returns "" when extra is null or empty or has no "modified_by" key. The same casting rules
     * apply as in getCashiersMod.
     */
    public String getCashierName(SalesOrderItem salesOrderItem) {
        String cashierName = "";
        if (salesOrderItem.getExtra() != null && salesOrderItem.getExtra().length() > 0) {
            JsonObject extraJSON = (JsonObject) new JsonParser().parse(salesOrderItem.getExtra());
            if (extraJSON.has("modified_by")) cashierName = extraJSON.get("modified_by").getAsString();
        }
        Log.i("MODE", "cashierName : " + realmGet$cashierName());
        return cashierName;
    }

    /**
     * Same lookup as getCashierName, applied to the plain item DTO.
     */
    public String getCashierNameCustom(SalesOrderItemCustom salesOrderItemCustom) {
        String cashierName = "";
        if (salesOrderItemCustom.getExtra() != null && salesOrderItemCustom.getExtra().length() > 0) {
            JsonObject extraJSON = (JsonObject) new JsonParser().parse(salesOrderItemCustom.getExtra());
            if (extraJSON.has("modified_by")) cashierName = extraJSON.get("modified_by").getAsString();
        }
        Log.i("MODE", "cashierName : " + realmGet$cashierName());
        return cashierName;
    }

    /**
     * When isShownDetailItem is false, this returns the active list as it is, with no copy.
     * Otherwise it returns clones, and plain lines for the same product are folded into one line.
     */
    public RealmList<SalesOrderItem> getReceiptActiveOrderItemList(boolean isShownDetailItem) {
        if (!isShownDetailItem)
            return getActiveOrderItemList();
        else {
            RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
            RealmList<SalesOrderItem> mergedOrderItems = new RealmList<>();
            if (orderItems.size() > 0) {
                for (int i = 0; i < orderItems.size(); i++) {
                    boolean isExists = false;
                    SalesOrderItem salesOrderItem = Helper.cloneSalesOrderItemFromRealmObject(orderItems.get(i));
                    // A line with sub-products, add-ons, a discount or product id 1 is never
                    // merged and always keeps its own row.
                    boolean isHaveExtra = (salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0);
                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0)
                        isHaveExtra = true;
                    if (salesOrderItem.getDiscountAmount() > 0) isHaveExtra = true;
                    if (salesOrderItem.getProductId() == 1L)
                        isHaveExtra = true;
                    if (!isHaveExtra) {
                        // merge plain items with the same product and prices into the first matching line
                        for (SalesOrderItem mergedOrderItem : mergedOrderItems) {
                            // Merging needs the same product, variant, combo, price and add-on
                            // price. Prices are doubles compared with ==, so values must match
                            // exactly.
                            if (salesOrderItem.getProductId() == mergedOrderItem.getProductId() &&
                                    salesOrderItem.getProductVariantId() == mergedOrderItem.getProductVariantId() &&
                                    salesOrderItem.getProductComboId() == mergedOrderItem.getProductComboId() &&
                                    salesOrderItem.getPrice() == mergedOrderItem.getPrice() &&
                                    salesOrderItem.getAddOnPrice() == mergedOrderItem.getAddOnPrice() &&
                                    salesOrderItem.getDiscountAmount() == 0
                            ) {
                                // mergedOrderItems holds only the clones made above, so this
                                // change lands on the clone. The amount is recomputed as price ×
                                // qty. For example, plain lines of qty 2 and 3 at price 5000
                                // become one line of qty 5 and amount 25000.
                                mergedOrderItem.setQty(mergedOrderItem.getQty() + salesOrderItem.getQty());
                                mergedOrderItem.setAmount(mergedOrderItem.getPrice() * mergedOrderItem.getQty());
                                isExists = true;
                                break;
                            }
                        }
                        if (!isExists) {
                            mergedOrderItems.add(salesOrderItem);
                        }
                    } else {
                        mergedOrderItems.add(salesOrderItem);
                    }
                }
            }
            return mergedOrderItems;
        }
    }

    /**
     * For a managed order, this keeps items created after postedAt. It also keeps older items that
     * have a negative combo id and a FreeItemExtra flag of 1. For an unmanaged order, the whole
     * orderItems list is returned without filtering. postedAt must be set, because Date.after
     * throws on null.
     */
    public RealmList<SalesOrderItem> getAdditionalOrderItemList() {
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> salesOrderItems = getAdditionalOrderItems();
            RealmList<SalesOrderItem> list = new RealmList<>();
            for (SalesOrderItem item : salesOrderItems) {
                if (item.getCreatedAt().after(realmGet$postedAt())) list.add(item);
                else {
                    if (item.getProductComboId() < 0) {
                        FreeItemExtra freeItemExtra = item.getFreeItemExtra();
                        if (freeItemExtra != null && freeItemExtra.getFlag() == 1) {
                            list.add(item);
                        }
                    }
                }
            }
            return list;
        } else return realmGet$orderItems();
    }

    /**
     * Works on the salesOrder passed in, not on this order. The result is a new list, and it is
     * empty when there are no additionals.
     */
    public RealmList<SalesOrderItem> getAdditionalOrderItemListNotManaged(SalesOrder salesOrder) {
        AdditionalCancelledCallback result = new ManipulationOrder().getAdditionalCancelledOrderItems(salesOrder);
        RealmList<SalesOrderItem> list = new RealmList<>();
        if (result.getCountAdditionals() > 0) {
            Iterator it = result.getAdditionals().listIterator();
            while (it.hasNext()) {
                list.add((SalesOrderItem) it.next());
            }
            return list;
        } else return list;
    }

    /**
     * Always returns exactly two lists: index 0 is dine-in and index 1 is take-away. Either list
     * may be empty. Both hold clones of the items from getAdditionalOrderItemList.
     */
    public List<RealmList<SalesOrderItem>> getAdditionalOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> orderItems = getAdditionalOrderItemList();
        RealmList<SalesOrderItem> dineInOrderItems = new RealmList<>();
        RealmList<SalesOrderItem> takeAwayOrderItems = new RealmList<>();
        List<RealmList<SalesOrderItem>> results = new ArrayList<>();

        if (orderItems.size() > 0) {
            for(int i=0; i<orderItems.size(); i++) {
                SalesOrderItem salesOrderItem = Helper.cloneSalesOrderItemFromRealmObject(orderItems.get(i));
                if (salesOrderItem.isTakeAway()) takeAwayOrderItems.add(salesOrderItem);
                else dineInOrderItems.add(salesOrderItem);
            }
        }

        results.add(dineInOrderItems);
        results.add(takeAwayOrderItems);

        return results;
    }

    /**
     * For a managed order, this keeps deleted items. It also keeps items that have a negative
     * combo id and a FreeItemExtra flag of 2. For an unmanaged order, the whole orderItems list is
     * returned without filtering.
     */
    public RealmList<SalesOrderItem> getCancelledOrderItemList() {
        if (realmGet$orderItems().isManaged()) {
            RealmResults<SalesOrderItem> salesOrderItems = getCancelledOrderItems();
            RealmList<SalesOrderItem> list = new RealmList<>();
            for (SalesOrderItem item : salesOrderItems) {
                if (item.isDeleted()) list.add(item);
                else {
                    if (item.getProductComboId() < 0) {
                        FreeItemExtra freeItemExtra = item.getFreeItemExtra();
                        if (freeItemExtra != null && freeItemExtra.getFlag() == 2) {
                            list.add(item);
                        }
                    }
                }
            }
            return list;
        } else return realmGet$orderItems();
    }

    /**
     * Same layout as getAdditionalOrderItemListDineInTakeAway: index 0 is dine-in and index 1 is
     * take-away, and both hold clones.
     */
    public List<RealmList<SalesOrderItem>> getCancelledOrderItemListDineInTakeAway() {
        RealmList<SalesOrderItem> orderItems = getCancelledOrderItemList();
        RealmList<SalesOrderItem> dineInOrderItems = new RealmList<>();
        RealmList<SalesOrderItem> takeAwayOrderItems = new RealmList<>();
        List<RealmList<SalesOrderItem>> results = new ArrayList<>();

        if (orderItems.size() > 0) {
            for(int i=0; i<orderItems.size(); i++) {
                SalesOrderItem salesOrderItem = Helper.cloneSalesOrderItemFromRealmObject(orderItems.get(i));
                if (salesOrderItem.isTakeAway()) takeAwayOrderItems.add(salesOrderItem);
                else dineInOrderItems.add(salesOrderItem);
            }
        }

        results.add(dineInOrderItems);
        results.add(takeAwayOrderItems);

        return results;
    }

    /**
     * Returns an empty list when extra is null or empty or has no "course_lines" key.
     */
    public List<CourseLineDTO> getCourseLines() {
        if (getExtra() != null && getExtra().length() > 0) {
            Gson gson = new GsonBuilder().create();
            JsonObject extraJSON = (JsonObject) new JsonParser().parse(getExtra());
            if (extraJSON.has("course_lines")) {
                // The TypeToken carries the generic element type, which erasure would otherwise
                // lose, so Gson builds CourseLineDTO objects.
                Type listOfCustomObject = new TypeToken<List<CourseLineDTO>>() {
                }.getType();
                return gson.fromJson(extraJSON.getAsJsonArray("course_lines"), listOfCustomObject);
            }
        }
        return new ArrayList<>();
    }

    /**
     * With a null product, the item matches on its id alone. With a product, the course-line entry
     * must also carry that product's id. An entry with a null order-item-product id therefore
     * matches only when the product is null.
     */
    public boolean isOrderItemInCourseLine(SalesOrderItem salesOrderItem, SalesOrderItemProduct salesOrderItemProduct, List<CourseLineDTO> courseLines) {
        for (CourseLineDTO courseLine : courseLines) {
            for (CourseLineItemDTO item : courseLine.getItems()) {
                if (salesOrderItem.getId().equals(item.getOrderItemId())) {
                    if (salesOrderItemProduct == null) return true;
                    else if (item.getOrderItemProductId() != null && salesOrderItemProduct.getId().equals(item.getOrderItemProductId()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches the active items only. Returns null when nothing matches or the list is empty.
     */
    public SalesOrderItem getOrderItemById(String orderItemId) {
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        if (orderItems != null && orderItems.size() > 0) {
            for (SalesOrderItem item : orderItems) {
                if (item.getId().equals(orderItemId)) return item;
            }
        }
        return null;
    }

    /**
     * Lists what can still be placed in a course line. For an item with sub-products, each
     * sub-product not yet in a line is listed. For an item without sub-products, the item itself
     * is listed when it is not yet in a line. Names read "Item - Variant" only when the variant
     * name is non-empty.
     */
    public List<CourseLineOrderItemDTO> getAvailableCourseLineOrderItems() {
        List<CourseLineOrderItemDTO> result = new ArrayList<>();
        RealmList<SalesOrderItem> orderItems = getActiveOrderItemList();
        if (orderItems != null && orderItems.size() > 0) {
            // Parsed once here and reused for every item in the loop.
            List<CourseLineDTO> courseLines = getCourseLines();
            for (SalesOrderItem item : orderItems) {
                if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                    for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                        boolean isContains = isOrderItemInCourseLine(item, product, courseLines);
                        if (!isContains) {
                            String name = item.getItemName();
                            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                                name = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                            String variantName = product.getItemName();
                            if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                                variantName = String.format("%s - %s", product.getItemName(), product.getItemVariantName());
                            result.add(new CourseLineOrderItemDTO(item.getId(), product.getId(), name, item.getQty(),
                                    variantName, product.getQty()));
                        }
                    }
                } else {
                    boolean isContains = isOrderItemInCourseLine(item, null, courseLines);
                    if (!isContains) {
                        String name = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                            name = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        // An entry for a whole item carries a null product id, a null variant name
                        // and a product qty of 0.
                        result.add(new CourseLineOrderItemDTO(item.getId(), null, name, item.getQty(),
                                null, 0.0));
                    }
                }
            }
        }
        return result;
    }

    public void setOrderItems(RealmList<SalesOrderItem> orderItems) {
        realmSet$orderItems(orderItems);
    }

    public RealmList<CreditPayment> getCreditPayments() {
        return realmGet$creditPayments();
    }

    public void setCreditPayments(RealmList<CreditPayment> creditPayments) {
        realmSet$creditPayments(creditPayments);
    }

    /**
     * Converts the receipt lines into plain DTOs and copies the sub-products and add-ons. A null
     * or empty child list becomes an empty list. The folding rules of
     * getReceiptActiveOrderItemList apply, so with isShownDetailItem true the qty and amount may
     * be merged totals.
     */
    public List<SalesOrderItemCustom> getCustomSalesOrderItem(boolean isShownDetailItem) {
        List<SalesOrderItemCustom> result = new ArrayList<>();
        RealmList<SalesOrderItem> salesOrderItems = getReceiptActiveOrderItemList(isShownDetailItem);
        if (salesOrderItems != null && salesOrderItems.size() > 0) {
            for (int i = 0; i < salesOrderItems.size(); i++) {
                SalesOrderItemCustom salesOrderItemCustom = new SalesOrderItemCustom();
                salesOrderItemCustom.setId(salesOrderItems.get(i).getId());
                salesOrderItemCustom.setDbId(salesOrderItems.get(i).getDbId());
                salesOrderItemCustom.setStoreId(salesOrderItems.get(i).getStoreId());
                salesOrderItemCustom.setProductGroupId(salesOrderItems.get(i).getProductGroupId());
                salesOrderItemCustom.setProductId(salesOrderItems.get(i).getProductId());
                salesOrderItemCustom.setProductVariantId(salesOrderItems.get(i).getProductVariantId());
                salesOrderItemCustom.setProductComboId(salesOrderItems.get(i).getProductComboId());
                salesOrderItemCustom.setItemName(salesOrderItems.get(i).getItemName());
                salesOrderItemCustom.setItemVariantName(salesOrderItems.get(i).getItemVariantName());
                salesOrderItemCustom.setItemPhotoUrl(salesOrderItems.get(i).getItemPhotoUrl());
                salesOrderItemCustom.setSerialNo(salesOrderItems.get(i).getSerialNo());
                salesOrderItemCustom.setOriginalPrice(salesOrderItems.get(i).getOriginalPrice());
                salesOrderItemCustom.setPrice(salesOrderItems.get(i).getPrice());
                salesOrderItemCustom.setAddOnPrice(salesOrderItems.get(i).getAddOnPrice());
                salesOrderItemCustom.setWeight(salesOrderItems.get(i).getWeight());
                salesOrderItemCustom.setQty(salesOrderItems.get(i).getQty());
                salesOrderItemCustom.setDiscountRate(salesOrderItems.get(i).getDiscountRate());
                salesOrderItemCustom.setDiscountAmount(salesOrderItems.get(i).getDiscountAmount());
                salesOrderItemCustom.setAmount(salesOrderItems.get(i).getAmount());
                salesOrderItemCustom.setTotalWeight(salesOrderItems.get(i).getTotalWeight());
                salesOrderItemCustom.setLoyaltyPoints(salesOrderItems.get(i).getLoyaltyPoints());
                salesOrderItemCustom.setTotalLoyaltyPoints(salesOrderItems.get(i).getTotalLoyaltyPoints());
                salesOrderItemCustom.setRefundedQty(salesOrderItems.get(i).getRefundedQty());
                salesOrderItemCustom.setNotes(salesOrderItems.get(i).getNotes());
                salesOrderItemCustom.setExtra(salesOrderItems.get(i).getExtra());
                salesOrderItemCustom.setDeleted(salesOrderItems.get(i).isDeleted());
                salesOrderItemCustom.setCreatedAt(salesOrderItems.get(i).getCreatedAt());
                salesOrderItemCustom.setUpdatedAt(salesOrderItems.get(i).getUpdatedAt());

                RealmList<SalesOrderItemProduct> orderItemProducts = salesOrderItems.get(i).getOrderItemProducts();
                List<SalesOrderItemProductCustom> orderItemProductsCustom = new ArrayList<>();
                if (orderItemProducts != null && orderItemProducts.size() > 0) {
                    for (int j = 0; j < orderItemProducts.size(); j++) {
                        SalesOrderItemProductCustom salesOrderItemProductCustom = new SalesOrderItemProductCustom();
                        salesOrderItemProductCustom.setId(orderItemProducts.get(j).getId());
                        salesOrderItemProductCustom.setDbId(orderItemProducts.get(j).getDbId());
                        salesOrderItemProductCustom.setStoreId(orderItemProducts.get(j).getStoreId());
                        salesOrderItemProductCustom.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                        salesOrderItemProductCustom.setProductId(orderItemProducts.get(j).getProductId());
                        salesOrderItemProductCustom.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                        salesOrderItemProductCustom.setItemName(orderItemProducts.get(j).getItemName());
                        salesOrderItemProductCustom.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                        salesOrderItemProductCustom.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                        salesOrderItemProductCustom.setSerialNo(orderItemProducts.get(j).getSerialNo());
                        salesOrderItemProductCustom.setQty(orderItemProducts.get(j).getQty());
                        salesOrderItemProductCustom.setExtra(orderItemProducts.get(j).getExtra());
                        salesOrderItemProductCustom.setDeleted(orderItemProducts.get(j).isDeleted());
                        salesOrderItemProductCustom.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                        salesOrderItemProductCustom.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());
                        orderItemProductsCustom.add(salesOrderItemProductCustom);
                    }
                }
                salesOrderItemCustom.setOrderItemProducts(orderItemProductsCustom);

                RealmList<SalesOrderItemAddOn> orderItemAddOns = salesOrderItems.get(i).getOrderItemAddOns();
                List<SalesOrderItemAddOnCustom> orderItemAddOnsCustom = new ArrayList<>();
                if (orderItemAddOns != null && orderItemAddOns.size() > 0) {
                    for (int j = 0; j < orderItemAddOns.size(); j++) {
                        SalesOrderItemAddOnCustom salesOrderItemAddOnCustom = new SalesOrderItemAddOnCustom();
                        salesOrderItemAddOnCustom.setId(orderItemAddOns.get(j).getId());
                        salesOrderItemAddOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                        salesOrderItemAddOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                        salesOrderItemAddOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                        salesOrderItemAddOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                        salesOrderItemAddOnCustom.setName(orderItemAddOns.get(j).getName());
                        salesOrderItemAddOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                        salesOrderItemAddOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                        salesOrderItemAddOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                        salesOrderItemAddOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                        salesOrderItemAddOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());
                        orderItemAddOnsCustom.add(salesOrderItemAddOnCustom);
                    }
                }
                salesOrderItemCustom.setOrderItemAddOns(orderItemAddOnsCustom);

                result.add(salesOrderItemCustom);
            }
        }
        return result;
    }
}
