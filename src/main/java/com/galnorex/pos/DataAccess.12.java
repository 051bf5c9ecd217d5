/*
 * Builds and edits point-of-sale order and return records held in a Realm database. Order lines
 * come from a product, a product variant or a combo, and a combo's components are stored as JSON
 * text. Adding a line either merges the quantity into a matching existing line or creates a new
 * managed line. It then clears the order discount and runs a fixed chain of recalculation steps
 * before committing. Returns are built from an order and grow one item at a time, and each
 * addition re-totals the return. The methods that write begin their own Realm transaction, so they
 * must be called outside one.
 */
package com.galnorex.pos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductComboItem;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.db.SalesReturnItemProduct;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static helpers and keeps no state between calls; all shared data lives in the Realm
 * objects passed in.
 */
public class DataAccess {

    /**
     * Copies the order's tax rate, service charge rate and discount fields into its extra JSON
     * under tax_rate, service_charge_rate and local_discount, but only when the remark contains
     * QPON. The transaction is begun and committed even for a null order or a non-matching remark,
     * so the caller must not already be inside one.
     */
    public static SalesOrder setExtraForQpon(Realm realm, SalesOrder order) {
        realm.beginTransaction();
        if(order != null && order.getRemark() != null && order.getRemark().length() > 0){
            if (order.getRemark().contains("QPON")) {
                // The object from getJsonExtra is extended and then written back whole with
                // toString.
                JsonObject extra = getJsonExtra(order);
                extra.addProperty("tax_rate", order.getTaxRate());
                extra.addProperty("service_charge_rate", order.getServiceChargeRate());
                JsonObject discount = new JsonObject();
                discount.addProperty("discount_name", order.getDiscountName());
                discount.addProperty("discount_voucher_id", order.getDiscountVoucherId());
                discount.addProperty("discount_voucher_code", order.getDiscountVoucherCode());
                discount.addProperty("discount_rate", order.getDiscountRate());
                discount.addProperty("discount_amount", order.getDiscountAmount());
                extra.add("local_discount", discount);
                order.setExtra(extra.toString());
            }
        }
        realm.commitTransaction();
        return order;
    }

    /**
     * Writes the same local_discount block as setExtraForQpon, without the tax and service fields
     * and without a transaction of its own; it runs inside the caller's transaction through
     * ResetDiscount. Any exception while building the JSON is discarded, and the order comes back
     * without a new extra.
     */
    private static SalesOrder setDiscountQponExtra(SalesOrder order) {
        if (order.getRemark() != null && order.getRemark().length() > 0){
            if (order.getRemark().contains("QPON")) {
                try {
                    JsonObject extra = getJsonExtra(order);
                    JsonObject discount = new JsonObject();
                    discount.addProperty("discount_name", order.getDiscountName());
                    discount.addProperty("discount_voucher_id", order.getDiscountVoucherId());
                    discount.addProperty("discount_voucher_code", order.getDiscountVoucherCode());
                    discount.addProperty("discount_rate", order.getDiscountRate());
                    discount.addProperty("discount_amount", order.getDiscountAmount());
                    extra.add("local_discount", discount);
                    order.setExtra(extra.toString());
                }
                catch (Exception e)
                {
                }
            }
        }
        return order;
    }

    /**
     * Clears every order-level discount and redeemed-point field, then flags certain active lines
     * as deleted. It finishes by rewriting the QPON discount block so that extra matches the
     * values it just zeroed. Its callers run it inside their open transaction.
     */
    private static SalesOrder ResetDiscount(SalesOrder order) {
        order.setDiscountRate(0);
        order.setDiscountAmount(0);
        order.setDiscountVoucherId(0);
        order.setDiscountVoucherCode("");
        order.setDiscountName("");
        order.setRedeemedPoints(0);
        order.setRedeemedAmount(0);
        for (SalesOrderItem orderItem: order.getActiveOrderItems()) {
            // Only lines with a negative combo id and notes exactly equal to REDEEMED are
            // affected. They are flagged deleted rather than removed from the list, and updatedAt
            // is stamped.
            if (orderItem.getProductComboId() < 0 && orderItem.getNotes() != null && orderItem.getNotes().equals("REDEEMED")) {
                orderItem.setDeleted(true);
                orderItem.setUpdatedAt(new Date());
            }
        }
        return setDiscountQponExtra(order);
    }

    /**
     * Removes a voucher discount from one order line inside its own transaction. The voucher keys
     * are stripped and the discount zeroed only when extra holds discount_voucher_id. The amount
     * is then rebuilt without a discount, e.g. 2 × (15 + 5) = 40. A null or empty extra leaves the
     * item untouched.
     */
    public static SalesOrderItem ResetDiscountManually(Realm realm, SalesOrderItem item){
        realm.beginTransaction();
        if(item.getExtra() != null && item.getExtra().length()>0){
            // The extra text must parse as a JSON object; the cast is needed because the parser
            // returns a general element.
            JsonObject json = (JsonObject) new JsonParser().parse(item.getExtra());
            if (json.has("discount_voucher_id")){
                json.remove("discount_voucher_id");
                json.remove("discount_voucher_code");
                json.remove("discount_voucher_name");
                json.remove("discount_voucher_manually");
                json.remove("discount_voucher_data");
                item.setDiscountRate(0);
                item.setDiscountAmount(0);
                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()));
            }
            // Extra is written back even when no voucher key was found, so its content is
            // re-serialised either way.
            item.setExtra(json.toString());
        }
        realm.commitTransaction();
        return item;
    }

    /**
     * Builds an unmanaged order line for one unit of a product; it is created with new, not
     * through Realm. A non-null variant overrides the id, name, price and weight, and also the
     * photo when the variant has one. Amount and total weight are derived after these overrides,
     * so a variant priced 12 gives an amount of 1 × 12 = 12.
     */
    public static SalesOrderItem instantiateOrderItem(Store store, Product product, ProductVariant variant) {
        SalesOrderItem item = new SalesOrderItem();

        item.setStoreId(store.getId());
        item.setProductId(product.getId());
        // Every product passed in must have a product group, because its id is read without a null
        // check.
        item.setProductGroupId(product.getProductGroup().getId());
        item.setItemName(product.getName());
        item.setItemPhotoUrl(product.getPhotoUrl());
        item.setQty(1);
        item.setPrice(product.getSellPrice());
        item.setWeight(product.getWeight());
        if (variant != null) {
            item.setProductVariantId(variant.getId());
            item.setItemVariantName(variant.getName());
            item.setPrice(variant.getSellPrice());
            item.setWeight(getVariantWeight(variant, product.getWeight()));
            if (variant.getPhotoUrl() != null && variant.getPhotoUrl().length() > 0)
                item.setItemPhotoUrl(variant.getPhotoUrl());
        }
        item.setAmount(item.getQty() * item.getPrice());
        item.setTotalWeight(item.getQty() * item.getWeight());
        item.setCreatedAt(new Date());

        return item;
    }

    /**
     * Unmanaged counterpart of addOrderItemByProductCombo: one unit of the combo at its own sell
     * price, with each component in the combo's JSON item list turned into a
     * SalesOrderItemProduct. The Realm is used only to look up products and variants, and
     * component additional prices are not applied here.
     */
    public static SalesOrderItem instantiateOrderItemByProductCombo(Realm realm, Store store, ProductCombo combo) {
        SalesOrderItem item = new SalesOrderItem();

        item.setStoreId(store.getId());
        item.setProductComboId(combo.getId());
        item.setItemName(combo.getName());
        item.setItemPhotoUrl(combo.getPhotoUrl());
        item.setPrice(combo.getSellPrice());
        item.setQty(1);
        item.setWeight(combo.getWeight());
        item.setAmount(item.getQty() * item.getPrice());
        item.setTotalWeight(item.getQty() * item.getWeight());
        item.setCreatedAt(new Date());

        item.setOrderItemProducts(new RealmList<SalesOrderItemProduct>());
        if (combo.getItems() != null && combo.getItems().length() > 0) {
            // The combo's items field is a JSON array of ProductComboItem, and any dates inside it
            // are read in yyyy-MM-dd form.
            Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            Type listType = new TypeToken<List<ProductComboItem>>(){}.getType();
            List<ProductComboItem> comboItems =  g.fromJson(combo.getItems(), listType);
            for (ProductComboItem cbi: comboItems) {
                Product product = getProduct(realm, cbi.getProductId());
                // A component that names a variant id uses that variant and is skipped when the
                // variant is not found. A component without one uses the product alone and is
                // skipped when the product is not found.
                if (cbi.getProductVariantId() > 0) {
                    ProductVariant  variant = getProductVariant(realm, cbi.getProductVariantId());
                    if (variant != null) {
                        SalesOrderItemProduct product_comp = new SalesOrderItemProduct();
                        product_comp.setStoreId(store.getId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductVariantId(variant.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setItemVariantName(variant.getName());
                        product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        item.getOrderItemProducts().add(product_comp);
                    }
                }
                else{
                    if (product != null) {
                        SalesOrderItemProduct product_comp = new SalesOrderItemProduct();
                        product_comp.setStoreId(store.getId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        // The first active variant becomes the default for a component that names
                        // no variant; with no active variants, the product photo is used instead.
                        if (product.hasVariant() && product.getActiveVariants().size() > 0) {
                            ProductVariant variant = product.getActiveVariants().get(0);
                            product_comp.setProductVariantId(variant.getId());
                            product_comp.setItemVariantName(variant.getName());
                            product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                        else {
                            product_comp.setItemPhotoUrl(product.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                    }
                }
            }
        }

        return item;
    }

    /**
     * Starts a draft return for an order, copying the store, order number, customer and currency
     * fields and taking the cashier from the given user. The subtotal starts at the order amount
     * and is replaced by the sum of the items once addSalesReturnItem runs RecalculateSalesReturn.
     */
    public static SalesReturn instantiateSalesReturn(User user, SalesOrder order) {
        SalesReturn returnObj = new SalesReturn();

        returnObj.setStoreId(order.getStoreId());
        returnObj.setOrderNo(order.getOrderNo());
        returnObj.setCashierId(user.getId());
        returnObj.setCashierName(user.getName());
        returnObj.setCustomerTypeId(order.getCustomerTypeId());
        returnObj.setCustomerTypeName(order.getCustomerTypeName());
        returnObj.setCustomerId(order.getCustomerId());
        returnObj.setCustomerName(order.getCustomerName());
        returnObj.setCustomerCode(order.getCustomerCode());
        returnObj.setCurrencyId(order.getCurrencyId());
        returnObj.setCurrencySymbol(order.getCurrencySymbol());
        returnObj.setExchangeRate(order.getExchangeRate());
        returnObj.setSubtotalAmount(order.getOrderAmount());
        // The order's earned points are carried over only if no active line has a refunded
        // quantity. After any earlier refund, refunded points are not set here and come only from
        // the items.
        boolean isPointCalculated = true;
        for (SalesOrderItem item: order.getActiveOrderItems()){
            if (item.getRefundedQty() > 0){
                isPointCalculated = false;
                break;
            }
        }
        if (isPointCalculated){
            returnObj.setRefundedPoints(order.getEarnedPoints());
        }
        returnObj.setStatus("D");

        return returnObj;
    }

    /**
     * Re-totals a return from its items: the subtotal is the sum of item amounts and the total is
     * the subtotal plus the additional amount. With items of 45 and 30 and an additional amount of
     * 5, the subtotal is 75 and the total 80.
     */
    public static SalesReturn RecalculateSalesReturn(SalesReturn salesReturn) {
        double orderAmount = 0;
        double totEarnedPoint = 0;
        if (salesReturn.getReturnItems() != null) {
            for (SalesReturnItem item : salesReturn.getReturnItems()) {
                orderAmount += item.getAmount();
                totEarnedPoint += item.getTotalLoyaltyPoints();
            }
        }
        salesReturn.setSubtotalAmount(orderAmount);
        // Refunded points are replaced only by a positive item sum, so a zero sum keeps whatever
        // instantiateSalesReturn set from the order's earned points.
        if (totEarnedPoint > 0)
            salesReturn.setRefundedPoints(totEarnedPoint);
        salesReturn.setTotalAmount(salesReturn.getSubtotalAmount() + salesReturn.getAdditionalAmount());

        return salesReturn;
    }

    /**
     * Appends one return item that mirrors an order line, sized to the quantity not yet refunded.
     * It copies the line's component products and add-ons, then re-totals the return. A line whose
     * refunded quantity is greater than its quantity is ignored, and the return comes back
     * unchanged.
     */
    public static SalesReturn addSalesReturnItem(Store store, SalesReturn salesReturn, SalesOrderItem orderItem, String reason) {
        if (orderItem.getRefundedQty() > orderItem.getQty()){
            return salesReturn;
        }
        SalesReturnItem retItem = new SalesReturnItem();
        retItem.setStoreId(store.getId());
        retItem.setOrderItemId(orderItem.getId());
        retItem.setProductId(orderItem.getProductId());
        retItem.setProductVariantId(orderItem.getProductVariantId());
        retItem.setProductComboId(orderItem.getProductComboId());
        retItem.setProductGroupId(orderItem.getProductGroupId());
        retItem.setItemName(orderItem.getItemName());
        retItem.setItemVariantName(orderItem.getItemVariantName());
        retItem.setItemPhotoUrl(orderItem.getItemPhotoUrl());
        retItem.setSerialNo(orderItem.getSerialNo());
        retItem.setPrice(orderItem.getPrice());
        retItem.setAddOnPrice(orderItem.getAddOnPrice());
        retItem.setQty(orderItem.getQty() - orderItem.getRefundedQty());
        retItem.setDiscountRate(orderItem.getDiscountRate());
        // A stored discount rate is reused. Without one, the rate is derived from the order line's
        // discount share. Example: a line of qty 2 at 50 with a discount of 10 has an amount of
        // 90, so rate = 10 / (10 + 90) = 0.1. Returning the 1 unit left then gives a discount of
        // 0.1 × 50 = 5 and an amount of 45.
        if (orderItem.getDiscountAmount() > 0) {
            if (retItem.getDiscountRate() == 0)
                retItem.setDiscountRate(orderItem.getDiscountAmount() / (orderItem.getDiscountAmount() + orderItem.getAmount()));
            retItem.setDiscountAmount(retItem.getDiscountRate() * (retItem.getQty()  * (retItem.getPrice() + retItem.getAddOnPrice())));
        }
        else
            retItem.setDiscountAmount(orderItem.getDiscountAmount());
        retItem.setMaxQty(orderItem.getQty() - orderItem.getRefundedQty());
        retItem.setAmount(retItem.getQty() * (retItem.getPrice() + retItem.getAddOnPrice()) - retItem.getDiscountAmount());
        retItem.setLoyaltyPoints(orderItem.getLoyaltyPoints());
        // Total points scale with the returned quantity: 3 units at 2 points each give 6.
        retItem.setTotalLoyaltyPoints(retItem.getQty() * retItem.getLoyaltyPoints());
        retItem.setReason(reason);

        // The component and add-on lists on the return item are created on first use, so a line
        // with neither leaves them null.
        for (SalesOrderItemProduct orderItemProduct: orderItem.getOrderItemProducts()) {
            SalesReturnItemProduct itemProduct = new SalesReturnItemProduct();
            itemProduct.setStoreId(orderItemProduct.getStoreId());
            itemProduct.setProductId(orderItemProduct.getProductId());
            itemProduct.setProductVariantId(orderItemProduct.getProductVariantId());
            itemProduct.setProductGroupId(orderItemProduct.getProductGroupId());
            itemProduct.setItemName(orderItemProduct.getItemName());
            itemProduct.setItemVariantName(orderItemProduct.getItemVariantName());
            itemProduct.setItemPhotoUrl(orderItemProduct.getItemPhotoUrl());
            itemProduct.setQty(orderItemProduct.getQty());
            itemProduct.setSerialNo(orderItemProduct.getSerialNo());
            itemProduct.setExtra(orderItemProduct.getExtra());
            if (retItem.getReturnItemProducts() == null)
                retItem.setReturnItemProducts(new RealmList<SalesReturnItemProduct>());
            retItem.getReturnItemProducts().add(itemProduct);
        }

        for (SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()) {
            SalesReturnItemAddOn itemAddOn = new SalesReturnItemAddOn();
            itemAddOn.setStoreId(orderItemAddOn.getStoreId());
            itemAddOn.setProductAddOnId(orderItemAddOn.getProductAddOnId());
            itemAddOn.setProductId(orderItemAddOn.getProductId());
            itemAddOn.setName(orderItemAddOn.getName());
            itemAddOn.setPrice(orderItemAddOn.getPrice());
            itemAddOn.setExtra(orderItemAddOn.getExtra());
            if (retItem.getReturnItemAddOns() == null)
                retItem.setReturnItemAddOns(new RealmList<SalesReturnItemAddOn>());
            retItem.getReturnItemAddOns().add(itemAddOn);
        }

        // The return's item list is likewise created only when it is still null, before the new
        // item is appended.
        if (salesReturn.getReturnItems() == null)
            salesReturn.setReturnItems(new RealmList<SalesReturnItem>());
        salesReturn.getReturnItems().add(retItem);

        salesReturn.setUpdatedAt(new Date());

        // Re-totalling here keeps the subtotal, total and refunded points in step with the item
        // just added.
        return RecalculateSalesReturn(salesReturn);
    }

    /**
     * Adds a product or variant line to an order inside one transaction, creating the order first
     * when none is given. It returns an array holding the order and the affected line. Unless a
     * serial is given, a matching existing line absorbs the quantity; otherwise a new managed line
     * is created. Either way the order discount is reset and the whole recalculation chain runs
     * before the commit.
     */
    public static RealmObject[] addOrderItemByProduct(Realm realm, Store store, User user, String remark, SalesOrder salesOrder, Product product, ProductVariant variant, double qty, String serial) {
        realm.beginTransaction();
        SalesOrder so = salesOrder;
        boolean isPostAtRequired = false;
        if (so == null)
            so = createSalesOrder(realm, store, user, remark);
        else {
            // In resto mode, lines created at or before the order's postedAt are not merged into,
            // so additions after posting appear as separate lines. isPostAtRequired is set only
            // when postedAt is later than the fixed cutoff parsed below, so an earlier posting
            // time does not count.
            if (store.isRestoMode()) {
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2000-01-01");
                    if (so != null && so.getPostedAt() != null && so.getPostedAt().compareTo(date) > 0)
                        isPostAtRequired = true;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        SalesOrderItem item = null;
        // A serial number fixes the quantity at 1 and bypasses merging, so every serialized unit
        // gets its own line. A null serial becomes an empty string, so the later length checks
        // cannot fail.
        if (serial != null && serial.length() > 0) {
            qty = 1;
        }
        else
            serial = "";
        if (serial.length() == 0) {
            // Merge into an existing plain line, skipping lines already posted
            for (SalesOrderItem so_item: so.getActiveOrderItems()) {
                // A line matches on variant id when a variant is given, otherwise on product id.
                // It must also have no add-ons and no notes, so customised lines are never merged
                // into.
                if (variant != null) {
                    if (so_item.getProductVariantId() == variant.getId() && so_item.getOrderItemAddOns().size() == 0 &&
                            (so_item.getNotes() == null || so_item.getNotes().length() == 0) &&
                            !(isPostAtRequired && so_item.getCreatedAt().compareTo(so.getPostedAt()) <= 0)) {
                        item = so_item;
                        break;
                    }
                }
                else {
                    if (so_item.getProductId() == product.getId() && so_item.getOrderItemAddOns().size() == 0 &&
                            (so_item.getNotes() == null || so_item.getNotes().length() == 0) &&
                            !(isPostAtRequired && so_item.getCreatedAt().compareTo(so.getPostedAt()) <= 0)) {
                        item = so_item;
                        break;
                    }
                }
            }
            if (item != null) {
                // When the order already has a payment mode, the matching line is returned as
                // found, without any quantity added.
                if (so.getPaymentModeId() > 0) {
                    RealmObject[] returnObjects = new RealmObject[2];
                    returnObjects[0] = so;
                    returnObjects[1] = item;
                    return returnObjects;
                }
                item.setQty(item.getQty() + qty);
                // The line's discount rate is re-applied to the new quantity and capped at the
                // gross amount. Example: rate 0.2, qty 3, price 10 and add-on 2 give 0.2 × 36 =
                // 7.2, so the amount is 28.8.
                if (item.getDiscountRate() > 0)  {
                    double discAmount = item.getDiscountRate() * (item.getQty() * (item.getPrice() + item.getAddOnPrice()));
                    discAmount = discAmount > item.getQty() * (item.getPrice() + item.getAddOnPrice()) ? item.getQty() * (item.getPrice() + item.getAddOnPrice()) : discAmount;
                    item.setDiscountAmount(discAmount);
                }
                item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
                item.setUpdatedAt(new Date());
                // These steps run in a fixed order, each taking the order returned by the previous
                // one: the order discount is cleared first and RecalculateSalesOrder runs last.
                // The commit comes only after all of them, so the change and its recalculation are
                // stored together.
                so = ResetDiscount(so);
                so = RecalculateCustomerPrice(realm, so);
                so = RecalculateItemDiscountVoucher(realm, store, so);
                so = RecalculateItemPromoPrice(realm, store, so);
                so = RecalculatePromos(realm, store, so);
                so = RecalculateSalesOrder(realm, store, so);
                so.setModifiedBy(item, user);
                realm.commitTransaction();

                RealmObject[] returnObjects = new RealmObject[2];
                returnObjects[0] = so;
                returnObjects[1] = item;
                return returnObjects;
            }
        }

        // createObject needs the open transaction and a unique primary key, supplied here as a
        // random UUID string.
        item = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());

        item.setStoreId(so.getStoreId());
        item.setProductId(product.getId());
        item.setProductGroupId(product.getProductGroup().getId());
        item.setItemName(product.getName());
        item.setItemPhotoUrl(product.getPhotoUrl());
        // The product's price, weight and SKU are set first and are overwritten by the variant's
        // when one is given; a variant without a photo keeps the product photo.
        item.setPrice(product.getSellPrice());
        item.setWeight(product.getWeight());
        item.setCreatedAt(new Date());
        if (serial.length() > 0) {
            item.setSerialNo(serial);
            item.setQty(1);
        }
        else {
            item.setQty(qty);
        }
        if (product.getSku() != null && product.getSku().length() > 0) {
            item.setSKU(item, product.getSku());
        }
        if (variant != null) {
            item.setProductVariantId(variant.getId());
            item.setItemVariantName(variant.getName());
            item.setPrice(variant.getSellPrice());
            item.setWeight(getVariantWeight(variant, product.getWeight()));
            if (variant.getSku() != null && variant.getSku().length() > 0) {
                item.setSKU(item, variant.getSku());
            }
            if (variant.getPhotoUrl() != null && variant.getPhotoUrl().length() > 0)
                item.setItemPhotoUrl(variant.getPhotoUrl());
        }
        item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
        item.setTotalWeight(item.getQty() * item.getWeight());

        // The line joins the order before the chain runs, so every recalculation step includes it.
        so.getOrderItems().add(item);
        so = ResetDiscount(so);
        so = RecalculateCustomerPrice(realm, so);
        so = RecalculateItemDiscountVoucher(realm, store, so);
        so = RecalculateItemPromoPrice(realm, store, so);
        so = RecalculatePromos(realm, store, so);
        so = RecalculateSalesOrder(realm, store, so);
        so.setModifiedBy(item, user);
        so.setUpdatedAt(new Date());

        realm.commitTransaction();

        RealmObject[] returnObjects = new RealmObject[2];
        returnObjects[0] = so;
        returnObjects[1] = item;
        return returnObjects;
    }

    /**
     * Adds one combo line to an order inside one transaction, creating the order when none is
     * given. Unlike addOrderItemByProduct it never merges into an existing line. Its components
     * are created as managed objects that carry their additional price.
     */
    public static RealmObject[] addOrderItemByProductCombo(Realm realm, Store store, User user, String remark, SalesOrder salesOrder, ProductCombo combo, double qty) {
        realm.beginTransaction();
        SalesOrder so = salesOrder;
        if (so == null)
            so = createSalesOrder(realm, store, user, remark);

        SalesOrderItem item = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());

        item.setStoreId(so.getStoreId());
        item.setProductComboId(combo.getId());
        item.setItemName(combo.getName());
        item.setItemPhotoUrl(combo.getPhotoUrl());
        item.setPrice(combo.getSellPrice());
        item.setQty(qty);
        item.setWeight(combo.getWeight());
        item.setCreatedAt(new Date());

        // Each component's additional price is summed here and added to the combo's unit price
        // after the loop.
        double totAdditionalPrice = 0;
        if (combo.getItems() != null && combo.getItems().length() > 0) {
            Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            Type listType = new TypeToken<List<ProductComboItem>>(){}.getType();
            List<ProductComboItem> comboItems =  g.fromJson(combo.getItems(), listType);
            for (ProductComboItem cbi: comboItems) {
                Product product = getProduct(realm, cbi.getProductId());
                double addPrice = cbi.getAdditionalPrice();
                totAdditionalPrice += addPrice;
                if (cbi.getProductVariantId() > 0) {
                    ProductVariant  variant = getProductVariant(realm, cbi.getProductVariantId());
                    if (variant != null) {
                        SalesOrderItemProduct product_comp = realm.createObject(SalesOrderItemProduct.class, UUID.randomUUID().toString());
                        product_comp.setStoreId(so.getStoreId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductVariantId(variant.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setItemVariantName(variant.getName());
                        product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        item.getOrderItemProducts().add(product_comp.setAdditionalPrice(product_comp, addPrice));
                    }
                }
                else{
                    if (product != null) {
                        SalesOrderItemProduct product_comp = realm.createObject(SalesOrderItemProduct.class, UUID.randomUUID().toString());
                        product_comp.setStoreId(so.getStoreId());
                        product_comp.setProductId(product.getId());
                        product_comp.setProductGroupId(product.getProductGroup().getId());
                        product_comp.setItemName(product.getName());
                        product_comp.setQty(cbi.getQty());
                        product_comp.setCreatedAt(new Date());
                        product_comp = product_comp.setAdditionalPrice(product_comp, addPrice);
                        if (product.hasVariant() && product.getActiveVariants().size() > 0) {
                            ProductVariant variant = product.getActiveVariants().get(0);
                            product_comp.setProductVariantId(variant.getId());
                            product_comp.setItemVariantName(variant.getName());
                            product_comp.setItemPhotoUrl(variant.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                        else {
                            product_comp.setItemPhotoUrl(product.getPhotoUrl());
                            item.getOrderItemProducts().add(product_comp);
                        }
                    }
                }
            }
        }
        // Example: a combo priced 50 with components adding 5 and 0 gets a unit price of 55, and
        // qty 2 then gives an amount of 110 before discount.
        item.setPrice(item.getPrice() + totAdditionalPrice);
        item.setAmount(item.getQty() * (item.getPrice() + item.getAddOnPrice()) - item.getDiscountAmount());
        item.setTotalWeight(item.getQty() * item.getWeight());

        if (combo.getSku() != null && combo.getSku().length() > 0) {
            item.setSKU(item, combo.getSku());
        }
        // The same reset-and-recalculate chain as the product path runs after the line is
        // attached, so the new combo line is included.
        so.getOrderItems().add(item);
        so = ResetDiscount(so);
        so = RecalculateCustomerPrice(realm, so);
        so = RecalculateItemDiscountVoucher(realm, store, so);
        so = RecalculateItemPromoPrice(realm, store, so);
        so = RecalculatePromos(realm, store, so);
        so = RecalculateSalesOrder(realm, store, so);
        so.setModifiedBy(item, user);
        so.setUpdatedAt(new Date());

        realm.commitTransaction();

        RealmObject[] returnObjects = new RealmObject[2];
        returnObjects[0] = so;
        returnObjects[1] = item;
        return returnObjects;
    }

}
