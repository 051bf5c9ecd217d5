package com.galnorex.pos.model.db;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.model.AdditionalCancelledCallback;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.utils.ManipulationOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_galnorex_pos_model_db_SalesOrderRealmProxyInterface;
import java.util.ArrayList;
import java.util.List;

public class SalesOrder extends RealmObject implements com_galnorex_pos_model_db_SalesOrderRealmProxyInterface {

    /**
     * Returns new SalesOrderItemCustom objects, each carrying its products and add-ons, filled
     * from this order's items. The list is never null and is empty when there is nothing to
     * convert. Values are read once here, so later changes to the stored rows do not show in the
     * result. The same field list is copied in three places here and in
     * getCustomAdditionalOrderItemListNotManaged. A field added to one copy has to be added to all
     * of them, or the results will differ by path.
     */
    public List<SalesOrderItemCustom> getCustomAdditionalOrderItemList() {
        List<SalesOrderItemCustom> customs = new ArrayList<>();
        // A managed list goes through getAdditionalOrderItemList; an unmanaged one is read
        // directly below. orderItems must be non-null here, because isManaged is called on it
        // before any null check.
        if (realmGet$orderItems().isManaged()) {
            RealmList<SalesOrderItem> models = getAdditionalOrderItemList();
            // A RealmList built with the no-argument constructor is unmanaged. The index loop
            // below therefore walks a fixed snapshot of the additional items, not the list
            // returned above.
            RealmList<SalesOrderItem> data = new RealmList<SalesOrderItem>();
            for (SalesOrderItem item: models) {
                data.add(item);
            }
            if(data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    SalesOrderItemCustom item = new SalesOrderItemCustom();
                    item.setId(data.get(i).getId());
                    item.setDbId(data.get(i).getDbId());
                    item.setStoreId(data.get(i).getStoreId());
                    item.setProductGroupId(data.get(i).getProductGroupId());
                    item.setProductId(data.get(i).getProductId());
                    item.setProductVariantId(data.get(i).getProductVariantId());
                    item.setProductComboId(data.get(i).getProductComboId());
                    item.setItemName(data.get(i).getItemName());
                    item.setItemVariantName(data.get(i).getItemVariantName());
                    item.setItemPhotoUrl(data.get(i).getItemPhotoUrl());
                    item.setSerialNo(data.get(i).getSerialNo());
                    item.setOriginalPrice(data.get(i).getOriginalPrice());
                    item.setPrice(data.get(i).getPrice());
                    item.setAddOnPrice(data.get(i).getAddOnPrice());
                    item.setWeight(data.get(i).getWeight());
                    item.setQty(data.get(i).getQty());
                    item.setDiscountRate(data.get(i).getDiscountRate());
                    item.setDiscountAmount(data.get(i).getDiscountAmount());
                    item.setAmount(data.get(i).getAmount());
                    item.setTotalWeight(data.get(i).getTotalWeight());
                    item.setLoyaltyPoints(data.get(i).getLoyaltyPoints());
                    item.setTotalLoyaltyPoints(data.get(i).getTotalLoyaltyPoints());
                    item.setRefundedQty(data.get(i).getRefundedQty());
                    item.setNotes(data.get(i).getNotes());
                    item.setExtra(data.get(i).getExtra());
                    item.setCreatedAt(data.get(i).getCreatedAt());
                    item.setUpdatedAt(data.get(i).getUpdatedAt());

                    // A null or empty product list gives the custom item an empty list, not null,
                    // so callers can iterate it without a check.
                    RealmList<SalesOrderItemProduct> orderItemProducts = data.get(i).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> products = new ArrayList<>();
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom product = new SalesOrderItemProductCustom();
                            product.setId(orderItemProducts.get(j).getId());
                            product.setDbId(orderItemProducts.get(j).getDbId());
                            product.setStoreId(orderItemProducts.get(j).getStoreId());
                            product.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            product.setProductId(orderItemProducts.get(j).getProductId());
                            product.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            product.setItemName(orderItemProducts.get(j).getItemName());
                            product.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            product.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            product.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            product.setQty(orderItemProducts.get(j).getQty());
                            product.setExtra(orderItemProducts.get(j).getExtra());
                            // The deleted flag is copied, not filtered on, so deleted products
                            // stay in the result and callers must check it themselves.
                            product.setDeleted(orderItemProducts.get(j).isDeleted());
                            product.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            product.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());

                            products.add(product);
                        }
                    }
                    item.setOrderItemProducts(products);

                    // A null or empty add-on list gives the custom item an empty list, not null.
                    RealmList<SalesOrderItemAddOn> orderItemAddOns = data.get(i).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnCustoms = new ArrayList<>();
                    if(orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom addOnCustom = new SalesOrderItemAddOnCustom();
                            addOnCustom.setId(orderItemAddOns.get(j).getId());
                            addOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                            addOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                            addOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            addOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                            addOnCustom.setName(orderItemAddOns.get(j).getName());
                            addOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                            addOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                            // Deleted add-ons are kept and flagged, like deleted products.
                            addOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                            addOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            addOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());

                            orderItemAddOnCustoms.add(addOnCustom);
                        }
                    }
                    item.setOrderItemAddOns(orderItemAddOnCustoms);

                    customs.add(item);
                }
            }
        } else {
            // When orderItems is not managed, every item in it is converted. There is no narrowing
            // to additional items as in the managed branch, so the two branches can return
            // different sets for the same order.
            if (realmGet$orderItems() != null && realmGet$orderItems().size() > 0) {
                for (int i = 0; i < realmGet$orderItems().size(); i++) {
                    SalesOrderItemCustom item = new SalesOrderItemCustom();
                    item.setId(((SalesOrderItem) realmGet$orderItems().get(i)).getId());
                    item.setDbId(((SalesOrderItem) realmGet$orderItems().get(i)).getDbId());
                    item.setStoreId(((SalesOrderItem) realmGet$orderItems().get(i)).getStoreId());
                    item.setProductGroupId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductGroupId());
                    item.setProductId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductId());
                    item.setProductVariantId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductVariantId());
                    item.setProductComboId(((SalesOrderItem) realmGet$orderItems().get(i)).getProductComboId());
                    item.setItemName(((SalesOrderItem) realmGet$orderItems().get(i)).getItemName());
                    item.setItemVariantName(((SalesOrderItem) realmGet$orderItems().get(i)).getItemVariantName());
                    item.setItemPhotoUrl(((SalesOrderItem) realmGet$orderItems().get(i)).getItemPhotoUrl());
                    item.setSerialNo(((SalesOrderItem) realmGet$orderItems().get(i)).getSerialNo());
                    item.setOriginalPrice(((SalesOrderItem) realmGet$orderItems().get(i)).getOriginalPrice());
                    item.setPrice(((SalesOrderItem) realmGet$orderItems().get(i)).getPrice());
                    item.setAddOnPrice(((SalesOrderItem) realmGet$orderItems().get(i)).getAddOnPrice());
                    item.setWeight(((SalesOrderItem) realmGet$orderItems().get(i)).getWeight());
                    item.setQty(((SalesOrderItem) realmGet$orderItems().get(i)).getQty());
                    item.setDiscountRate(((SalesOrderItem) realmGet$orderItems().get(i)).getDiscountRate());
                    item.setDiscountAmount(((SalesOrderItem) realmGet$orderItems().get(i)).getDiscountAmount());
                    item.setAmount(((SalesOrderItem) realmGet$orderItems().get(i)).getAmount());
                    item.setTotalWeight(((SalesOrderItem) realmGet$orderItems().get(i)).getTotalWeight());
                    item.setLoyaltyPoints(((SalesOrderItem) realmGet$orderItems().get(i)).getLoyaltyPoints());
                    item.setTotalLoyaltyPoints(((SalesOrderItem) realmGet$orderItems().get(i)).getTotalLoyaltyPoints());
                    item.setRefundedQty(((SalesOrderItem) realmGet$orderItems().get(i)).getRefundedQty());
                    item.setNotes(((SalesOrderItem) realmGet$orderItems().get(i)).getNotes());
                    item.setExtra(((SalesOrderItem) realmGet$orderItems().get(i)).getExtra());
                    item.setCreatedAt(((SalesOrderItem) realmGet$orderItems().get(i)).getCreatedAt());
                    item.setUpdatedAt(((SalesOrderItem) realmGet$orderItems().get(i)).getUpdatedAt());

                    // Same empty-list and deleted-flag rules as the managed branch above.
                    RealmList<SalesOrderItemProduct> orderItemProducts = ((SalesOrderItem) realmGet$orderItems().get(i)).getOrderItemProducts();
                    List<SalesOrderItemProductCustom> products = new ArrayList<>();
                    if (orderItemProducts != null && orderItemProducts.size() > 0) {
                        for (int j = 0; j < orderItemProducts.size(); j++) {
                            SalesOrderItemProductCustom product = new SalesOrderItemProductCustom();
                            product.setId(orderItemProducts.get(j).getId());
                            product.setDbId(orderItemProducts.get(j).getDbId());
                            product.setStoreId(orderItemProducts.get(j).getStoreId());
                            product.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                            product.setProductId(orderItemProducts.get(j).getProductId());
                            product.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                            product.setItemName(orderItemProducts.get(j).getItemName());
                            product.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                            product.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                            product.setSerialNo(orderItemProducts.get(j).getSerialNo());
                            product.setQty(orderItemProducts.get(j).getQty());
                            product.setExtra(orderItemProducts.get(j).getExtra());
                            product.setDeleted(orderItemProducts.get(j).isDeleted());
                            product.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                            product.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());

                            products.add(product);
                        }
                    }
                    item.setOrderItemProducts(products);

                    RealmList<SalesOrderItemAddOn> orderItemAddOns = ((SalesOrderItem) realmGet$orderItems().get(i)).getOrderItemAddOns();
                    List<SalesOrderItemAddOnCustom> orderItemAddOnCustoms = new ArrayList<>();
                    if(orderItemAddOns != null && orderItemAddOns.size() > 0) {
                        for (int j = 0; j < orderItemAddOns.size(); j++) {
                            SalesOrderItemAddOnCustom addOnCustom = new SalesOrderItemAddOnCustom();
                            addOnCustom.setId(orderItemAddOns.get(j).getId());
                            addOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                            addOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                            addOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                            addOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                            addOnCustom.setName(orderItemAddOns.get(j).getName());
                            addOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                            addOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                            addOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                            addOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                            addOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());

                            orderItemAddOnCustoms.add(addOnCustom);
                        }
                    }
                    item.setOrderItemAddOns(orderItemAddOnCustoms);

                    customs.add(item);
                }
            }
        }

        return customs;
    }

    /**
     * Works on the order passed in, not on this instance. The items come from
     * ManipulationOrder.getAdditionalCancelledOrderItems. When its additional count is zero, the
     * result is an empty list, never null.
     */
    public List<SalesOrderItemCustom> getCustomAdditionalOrderItemListNotManaged(SalesOrder data) {
        List<SalesOrderItemCustom> customs = new ArrayList<>();

        ManipulationOrder manipulationOrder = new ManipulationOrder();
        AdditionalCancelledCallback additionalCancelledOrderItems = manipulationOrder.getAdditionalCancelledOrderItems(data);
        RealmList<SalesOrderItem> orders = new RealmList<>();
        if (additionalCancelledOrderItems.getCountAdditionals() > 0) {
            for (SalesOrderItem orderItem : additionalCancelledOrderItems.getAdditionals()) {
                orders.add(orderItem);
            }
        }
        if(orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                SalesOrderItemCustom item = new SalesOrderItemCustom();
                item.setId(orders.get(i).getId());
                item.setDbId(orders.get(i).getDbId());
                item.setStoreId(orders.get(i).getStoreId());
                item.setProductGroupId(orders.get(i).getProductGroupId());
                item.setProductId(orders.get(i).getProductId());
                item.setProductVariantId(orders.get(i).getProductVariantId());
                item.setProductComboId(orders.get(i).getProductComboId());
                item.setItemName(orders.get(i).getItemName());
                item.setItemVariantName(orders.get(i).getItemVariantName());
                item.setItemPhotoUrl(orders.get(i).getItemPhotoUrl());
                item.setSerialNo(orders.get(i).getSerialNo());
                item.setOriginalPrice(orders.get(i).getOriginalPrice());
                item.setPrice(orders.get(i).getPrice());
                item.setAddOnPrice(orders.get(i).getAddOnPrice());
                item.setWeight(orders.get(i).getWeight());
                item.setQty(orders.get(i).getQty());
                item.setDiscountRate(orders.get(i).getDiscountRate());
                item.setDiscountAmount(orders.get(i).getDiscountAmount());
                item.setAmount(orders.get(i).getAmount());
                item.setTotalWeight(orders.get(i).getTotalWeight());
                item.setLoyaltyPoints(orders.get(i).getLoyaltyPoints());
                item.setTotalLoyaltyPoints(orders.get(i).getTotalLoyaltyPoints());
                item.setRefundedQty(orders.get(i).getRefundedQty());
                item.setNotes(orders.get(i).getNotes());
                item.setExtra(orders.get(i).getExtra());
                item.setCreatedAt(orders.get(i).getCreatedAt());
                item.setUpdatedAt(orders.get(i).getUpdatedAt());

                // Same empty-list and deleted-flag rules as getCustomAdditionalOrderItemList.
                RealmList<SalesOrderItemProduct> orderItemProducts = orders.get(i).getOrderItemProducts();
                List<SalesOrderItemProductCustom> products = new ArrayList<>();
                if (orderItemProducts != null && orderItemProducts.size() > 0) {
                    for (int j = 0; j < orderItemProducts.size(); j++) {
                        SalesOrderItemProductCustom product = new SalesOrderItemProductCustom();
                        product.setId(orderItemProducts.get(j).getId());
                        product.setDbId(orderItemProducts.get(j).getDbId());
                        product.setStoreId(orderItemProducts.get(j).getStoreId());
                        product.setProductGroupId(orderItemProducts.get(j).getProductGroupId());
                        product.setProductId(orderItemProducts.get(j).getProductId());
                        product.setProductVariantId(orderItemProducts.get(j).getProductVariantId());
                        product.setItemName(orderItemProducts.get(j).getItemName());
                        product.setItemVariantName(orderItemProducts.get(j).getItemVariantName());
                        product.setItemPhotoUrl(orderItemProducts.get(j).getItemPhotoUrl());
                        product.setSerialNo(orderItemProducts.get(j).getSerialNo());
                        product.setQty(orderItemProducts.get(j).getQty());
                        product.setExtra(orderItemProducts.get(j).getExtra());
                        product.setDeleted(orderItemProducts.get(j).isDeleted());
                        product.setCreatedAt(orderItemProducts.get(j).getCreatedAt());
                        product.setUpdatedAt(orderItemProducts.get(j).getUpdatedAt());

                        products.add(product);
                    }
                }
                item.setOrderItemProducts(products);

                RealmList<SalesOrderItemAddOn> orderItemAddOns = orders.get(i).getOrderItemAddOns();
                List<SalesOrderItemAddOnCustom> orderItemAddOnCustoms = new ArrayList<>();
                if(orderItemAddOns != null && orderItemAddOns.size() > 0) {
                    for (int j = 0; j < orderItemAddOns.size(); j++) {
                        SalesOrderItemAddOnCustom addOnCustom = new SalesOrderItemAddOnCustom();
                        addOnCustom.setId(orderItemAddOns.get(j).getId());
                        addOnCustom.setDbId(orderItemAddOns.get(j).getDbId());
                        addOnCustom.setStoreId(orderItemAddOns.get(j).getStoreId());
                        addOnCustom.setProductAddOnId(orderItemAddOns.get(j).getProductAddOnId());
                        addOnCustom.setProductId(orderItemAddOns.get(j).getProductId());
                        addOnCustom.setName(orderItemAddOns.get(j).getName());
                        addOnCustom.setPrice(orderItemAddOns.get(j).getPrice());
                        addOnCustom.setExtra(orderItemAddOns.get(j).getExtra());
                        addOnCustom.setDeleted(orderItemAddOns.get(j).isDeleted());
                        addOnCustom.setCreatedAt(orderItemAddOns.get(j).getCreatedAt());
                        addOnCustom.setUpdatedAt(orderItemAddOns.get(j).getUpdatedAt());

                        orderItemAddOnCustoms.add(addOnCustom);
                    }
                }
                item.setOrderItemAddOns(orderItemAddOnCustoms);

                customs.add(item);
            }
        }

        return customs;
    }

    /**
     * Sums earned_amount from the extra JSON of each active order item. Items with a null or empty
     * extra, or without the key, add nothing. An order with no active items returns 0.0.
     */
    public double getTotalDepositEarnedAmount() {
        double earnedAmount = 0.0;
        for (SalesOrderItem item : getActiveOrderItemList()) {
            if (item.getExtra() != null && item.getExtra().length() > 0) {
                // extra must hold a JSON object. Malformed text makes the parser throw, and valid
                // JSON of another kind, such as an array, fails this cast. Either one aborts the
                // whole sum rather than skipping the item.
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(item.getExtra());
                if (jsonObject.has("earned_amount")) {
                    // The value may be a JSON number or a numeric string, since Gson parses both
                    // as a double. Example: active items with extras {"earned_amount":1500},
                    // {"earned_amount":2500.5} and {} sum to 4000.5.
                    earnedAmount += jsonObject.get("earned_amount").getAsDouble();
                }
            }
        }
        return earnedAmount;
    }
}
