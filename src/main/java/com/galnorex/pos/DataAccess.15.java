/*
 * Changes point-of-sale sales orders stored in Realm. Each public method opens a write
 * transaction, creates the order through createSalesOrder when the caller passed null, applies one
 * change (add-ons, customer, served-by, table, service mode, points redemption or saving), then
 * commits. Most changes that affect money then run the same chain in a fixed order: ResetDiscount,
 * RecalculateCustomerPrice, RecalculateItemDiscountVoucher, RecalculateItemPromoPrice,
 * RecalculatePromos and RecalculateSalesOrder. The order is reassigned from each call in that
 * chain. Item amounts are kept as qty × (price + add-on price) − discount, and add-on quantities
 * are stored in a JSON extra string on each add-on row.
 */
package com.galnorex.pos;
import com.google.gson.JsonObject;
import com.galnorex.pos.model.AddOn;
import com.galnorex.pos.model.RedeemOptionDTO;
import com.galnorex.pos.model.SalesOrderItemAddOnAdp;
import com.galnorex.pos.model.ServedByDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductAddOn;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.TransLog;
import io.realm.Realm;
import io.realm.RealmResults;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds no state. Every method takes the Realm and the objects to change, and returns the order
 * that callers should use from then on, because a null or unmanaged order passed in is replaced by
 * a managed one.
 */
public class DataAccess {

    /**
     * Applies the checked add-ons from the picker list to one item. If the item has no add-ons
     * yet, every checked entry becomes a new row. Otherwise, entries marked added raise the
     * quantity of the row with the same add-on id, and entries that are checked, not added and new
     * are appended. The item amount is refreshed after each change, then the full chain runs.
     */
    public static SalesOrder addOrUpdateOrderItemAddOns(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, SalesOrderItem salesOrderItem, List<AddOn> addOnList) {
        // Every Realm write below must happen inside this transaction. Realm does not allow nested
        // transactions, so callers must not already hold one open.
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        // A missing or empty id means the item was built in memory and is not yet in Realm, so it
        // gets a random UUID as its key.
        if (salesOrderItem.getId() == null || salesOrderItem.getId().length() == 0) {
            salesOrderItem.setId(UUID.randomUUID().toString());
            // copyToRealm returns a managed copy. The variable is reassigned so the add-on list
            // and amount updates below act on the stored object, not on the unmanaged one.
            salesOrderItem = realm.copyToRealm(salesOrderItem);
            salesOrder.getOrderItems().add(salesOrderItem);
        }
        if (salesOrderItem.getOrderItemAddOns().size() <= 0) {
            for (AddOn addOn : addOnList) {
                if (addOn.isChecked()) {
                    SalesOrderItemAddOn addOnItem = realm.createObject(SalesOrderItemAddOn.class, UUID.randomUUID().toString());
                    addOnItem.setStoreId(salesOrder.getStoreId());
                    addOnItem.setProductAddOnId(addOn.getId());
                    addOnItem.setProductId(addOn.getProductId());
                    addOnItem.setName(addOn.getName());
                    addOnItem.setPrice(addOn.getPrice());
                    // Each new row starts with qty 1 in its JSON extra and records the order-item
                    // product it belongs to.
                    JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(addOnItem);
                    jsadp.addProperty("qty", 1);
                    jsadp.addProperty("sales_order_item_product",addOn.getSalesOrderItemProduct());
                    jsadp.addProperty("sales_order_item_product_name",addOn.getSalesOrderItemProductName());
                    addOnItem.setExtra(jsadp.toString());
                    salesOrderItem.getOrderItemAddOns().add(addOnItem);
                    salesOrderItem.calculateAddOnPrice();
                    // Example: qty 2, price 10000, add-on price 3000 and discount 1000 give 2 ×
                    // 13000 − 1000 = 25000.
                    salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
                }
            }
        } else {
            // The inner loop checks every picker entry against each existing row, so one call can
            // both raise quantities and append new rows.
            for (int i = 0; i<salesOrderItem.getOrderItemAddOns().size(); i++) {
                SalesOrderItemAddOn checkAddOnItem = salesOrderItem.getOrderItemAddOns().get(i);
                for (AddOn addOn : addOnList) {
                    if (addOn.isChecked() && addOn.isAdded()) {
                        if (checkAddOnItem.getProductAddOnId() == addOn.getId()) {
                            JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(checkAddOnItem);
                            // A row without qty in its extra counts as 1, so its first increment
                            // yields 2. A row holding 2 becomes 3.
                            int qty = 1;
                            if (jsadp.has("qty")) {
                                qty = jsadp.get("qty").getAsInt();
                            }
                            jsadp.addProperty("qty", qty + 1);
                            jsadp.addProperty("sales_order_item_product",addOn.getSalesOrderItemProduct());
                            jsadp.addProperty("sales_order_item_product_name",addOn.getSalesOrderItemProductName());
                            checkAddOnItem.setExtra(jsadp.toString());
                            salesOrderItem.calculateAddOnPrice();
                            salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
                        }
                    } else if (addOn.isChecked() && !addOn.isAdded() && addOn.isNew()) {
                        SalesOrderItemAddOn addOnItem = realm.createObject(SalesOrderItemAddOn.class, UUID.randomUUID().toString());
                        addOnItem.setStoreId(salesOrder.getStoreId());
                        addOnItem.setProductAddOnId(addOn.getId());
                        addOnItem.setProductId(addOn.getProductId());
                        addOnItem.setName(addOn.getName());
                        addOnItem.setPrice(addOn.getPrice());
                        JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(addOnItem);
                        jsadp.addProperty("qty", 1);
                        jsadp.addProperty("sales_order_item_product",addOn.getSalesOrderItemProduct());
                        jsadp.addProperty("sales_order_item_product_name",addOn.getSalesOrderItemProductName());
                        addOnItem.setExtra(jsadp.toString());
                        salesOrderItem.getOrderItemAddOns().add(addOnItem);
                        salesOrderItem.calculateAddOnPrice();
                        salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
                        // Clearing the new flag stops this entry from being appended again when
                        // the outer loop reaches the next existing row.
                        addOn.setNew(false);
                    }
                }
            }
        }
        // The chain runs in this order, and each step receives the order as returned by the step
        // before it.
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets each add-on row of one item to the quantity shown in the adapter list, matching rows by
     * id string. Rows with no adapter entry keep their quantity. The item amount is refreshed
     * after each match, then the full chain runs.
     */
    public static SalesOrder reduceAndPlusQtyAddOns(Realm realm, Store store, SalesOrder order, SalesOrderItem oi, ArrayList<SalesOrderItemAddOnAdp> soiads) {
        realm.beginTransaction();
        for (int m = 0; m < oi.getOrderItemAddOns().size(); m++) {
            SalesOrderItemAddOn checkAddOnItem = oi.getOrderItemAddOns().get(m);
            for (SalesOrderItemAddOnAdp soiad : soiads) {
                if (soiad.getId().equals(checkAddOnItem.getId())) {
                    JsonObject jsadp = SalesOrderItemAddOn.getJsonExtra(checkAddOnItem);
                    // The quantity is written as a Double, so the JSON holds a decimal such as
                    // 2.0. The increment path in addOrUpdateOrderItemAddOns reads it back with
                    // getAsInt.
                    jsadp.addProperty("qty", Double.valueOf(soiad.getQty()));
                    checkAddOnItem.setExtra(jsadp.toString());
                    oi.calculateAddOnPrice();
                    oi.setAmount((oi.getQty() * (oi.getPrice() + oi.getAddOnPrice())) - oi.getDiscountAmount());
                }
            }
        }
        order = ResetDiscount(order);
        order = RecalculateCustomerPrice(realm, order);
        order = RecalculateItemDiscountVoucher(realm, store, order);
        order = RecalculateItemPromoPrice(realm, store, order);
        order = RecalculatePromos(realm, store, order);
        order = RecalculateSalesOrder(realm, store, order);
        order.setUpdatedAt(new Date());
        realm.commitTransaction();
        return order;
    }

    /**
     * Appends every add-on in the array to the item without checked or quantity handling, so an
     * add-on already on the item gets another row. The chain here leaves out
     * RecalculateItemDiscountVoucher.
     */
    public static SalesOrder addOrderItemAddOns(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, SalesOrderItem salesOrderItem, ProductAddOn[] addOnList) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        if (salesOrderItem.getId() == null || salesOrderItem.getId().length() == 0) {
            salesOrderItem.setId(UUID.randomUUID().toString());
            salesOrderItem = realm.copyToRealm(salesOrderItem);
            salesOrder.getOrderItems().add(salesOrderItem);
        }
        for (ProductAddOn addOn : addOnList) {
            // Rows created here get no qty in their extra, so the increment path treats them as
            // quantity 1.
            SalesOrderItemAddOn addOnItem = realm.createObject(SalesOrderItemAddOn.class, UUID.randomUUID().toString());
            addOnItem.setStoreId(salesOrder.getStoreId());
            addOnItem.setProductAddOnId(addOn.getId());
            addOnItem.setProductId(addOn.getProductId());
            addOnItem.setName(addOn.getName());
            addOnItem.setPrice(addOn.getPrice());
            salesOrderItem.getOrderItemAddOns().add(addOnItem);
            salesOrderItem.calculateAddOnPrice();
            salesOrderItem.setAmount((salesOrderItem.getQty() * (salesOrderItem.getPrice() + salesOrderItem.getAddOnPrice())) - salesOrderItem.getDiscountAmount());
        }
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Deletes one add-on row and records the void in a TransLog. salesOrder must be non-null,
     * because its store id, id and order number fill the log before anything else runs.
     */
    public static SalesOrder removeOrderItemAddOn(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, SalesOrderItem salesOrderItem, SalesOrderItemAddOn orderItemAddOn) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // The log is filled before the deletion because its action text reads the add-on's price
        // and name. Realm objects cannot be read once they are deleted.
        TransLog transLog = realm.createObject(TransLog.class, UUID.randomUUID().toString());
        transLog.setStoreId(salesOrder.getStoreId());
        transLog.setObjectType(TransLogObjectType.SALES_ORDER.getValue());
        transLog.setObjectId(salesOrder.getId());
        transLog.setObjectRef(salesOrder.getOrderNo());
        transLog.setActionById(user.getId());
        transLog.setActionByName(user.getName());
        // The action type is stored by enum name, so renaming a TransLogActionType constant
        // changes the text written to new logs.
        transLog.setActionType(TransLogActionType.VOID_ADDON.name());
        // The price is formatted with the device locale's grouping, for example "15,000 -> Cheese"
        // in an English locale.
        transLog.setAction(String.format("%s -> %s", nf.format(orderItemAddOn.getPrice()), orderItemAddOn.getName()));
        transLog.setReason("");

        orderItemAddOn.deleteFromRealm();
        // This is recomputed after the delete so the add-on total no longer includes the removed
        // row's price.
        salesOrderItem.calculateAddOnPrice();
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets the order's customer and copies the customer type. When the customer has no type, it
     * falls back to type id 0 named Guest. Beginning points are reset to 0, so points for the new
     * customer must be set again through updateCustomerPoints.
     */
    public static SalesOrder setCustomer(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, Customer customer) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        salesOrder.setCustomerId(customer.getId());
        salesOrder.setCustomerName(customer.getName());
        salesOrder.setCustomerCode(customer.getCode());
        // ct stays true only when the type id is unchanged. An order on type 3 given another
        // type-3 customer keeps true. A guest order (0) given a type-3 customer turns it false. ct
        // is passed to the three-argument RecalculateCustomerPrice.
        boolean ct = true;
        if (customer.getCustomerType() != null) {
            if (customer.getCustomerType().getId() != salesOrder.getCustomerTypeId()) {
                ct = false;
            }
            salesOrder.setCustomerTypeId(customer.getCustomerType().getId());
            salesOrder.setCustomerTypeName(customer.getCustomerType().getName());
        } else {
            if (salesOrder.getCustomerTypeId() != 0) {
                ct = false;
            }
            salesOrder.setCustomerTypeId(0);
            salesOrder.setCustomerTypeName("Guest");
        }

        salesOrder.setBeginningPoints(0);

        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder, ct);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records who served the order. Totals are not recalculated because no price, rate or discount
     * changes.
     */
    public static SalesOrder setServedBy(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, ServedByDTO servedBy) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        salesOrder.setServeById(servedBy.getId());
        salesOrder.setServeByName(servedBy.getName());
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Only the final RecalculateSalesOrder step runs, so item prices, discounts and promos stay as
     * they were. The order must already exist.
     */
    public static SalesOrder updateCustomerPoints(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, double customerPoints) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        salesOrder.setBeginningPoints(customerPoints);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Adds the reward product of a redemption option as a new item and records the points and
     * amount redeemed. The order must already exist, and product must have a product group.
     */
    public static SalesOrder updateRedeemPointsWithProduct(Realm realm, Store store, SalesOrder salesOrder, RedeemOptionDTO ro, Product product, ProductVariant productVariant) {
        realm.beginTransaction();
        SalesOrderItem item = realm.createObject(SalesOrderItem.class, UUID.randomUUID().toString());
        // The negated option id marks the item as a redemption; for example, option 5 gives -5.
        // removeRedeemPoints and saveSalesOrderFromLocal look for a negative value together with
        // the REDEEMED note.
        item.setProductComboId(ro.getId() * -1L);
        item.setStoreId(salesOrder.getStoreId());
        item.setProductId(product.getId());
        item.setProductGroupId(product.getProductGroup().getId());
        item.setItemName(product.getName());
        item.setItemPhotoUrl(product.getPhotoUrl());
        item.setPrice(product.getSellPrice());
        item.setWeight(product.getWeight());
        item.setCreatedAt(new Date());
        item.setQty(ro.getQty());
        // A variant overrides the product's price and weight. It also overrides the photo, but
        // only when the variant's photo URL is non-empty.
        if (productVariant != null) {
            item.setProductVariantId(productVariant.getId());
            item.setItemVariantName(productVariant.getName());
            item.setPrice(productVariant.getSellPrice());
            item.setWeight(getVariantWeight(productVariant, product.getWeight()));
            if (productVariant.getPhotoUrl() != null && productVariant.getPhotoUrl().length() > 0) {
                item.setItemPhotoUrl(productVariant.getPhotoUrl());
            }
        }
        item.setAmount((item.getQty() * (item.getPrice() + item.getAddOnPrice())) - item.getDiscountAmount());
        item.setTotalWeight(item.getQty() * item.getWeight());
        item.setNotes("REDEEMED", false);

        salesOrder.getOrderItems().add(item);
        salesOrder.setRedeemedPoints(ro.getRedeemPoints());
        // The redeemed amount is taken from the new item's amount, which is the reward price times
        // the option quantity minus any item discount.
        salesOrder.setRedeemedAmount(item.getAmount());
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Stores the points and amount given by the caller without adding an item. Only the final
     * recalculation step runs.
     */
    public static SalesOrder updateRedeemPoints(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, double redeemPoints, double redeemAmount) {
        realm.beginTransaction();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        salesOrder.setRedeemedPoints(redeemPoints);
        salesOrder.setRedeemedAmount(redeemAmount);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Marks every active redemption item (negative combo id plus REDEEMED note) as deleted and
     * zeroes the points and amount. The rows stay in Realm with the deleted flag set.
     */
    public static SalesOrder removeRedeemPoints(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder) {
        realm.beginTransaction();
        for (SalesOrderItem so : salesOrder.getActiveOrderItems()) {
            if (so.getProductComboId() < 0 && so.getNotes() != null && so.getNotes().equals("REDEEMED")) {
                so.setDeleted(true);
                so.setUpdatedAt(new Date());
            }
        }
        salesOrder.setRedeemedPoints(0);
        salesOrder.setRedeemedAmount(0);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets the table and guest count. When the order had no table before, it may also reset the
     * creation time, as described below.
     */
    public static SalesOrder setTableNo(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, String tableNo, int totalGuest) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        Date now = new Date();
        // when a table is first assigned and a [T00] printer is active, the order time restarts
        if (tableNo != null && tableNo.length() > 0
                && (salesOrder.getTableNo() == null || salesOrder.getTableNo().length() <= 0)) {
            // A null result is handled and means no table printer was found.
            RealmResults<Printer> activePrinters = getActivePrinters(realm, store.getId());
            boolean hasTablePrinter = false;
            if (activePrinters != null) {
                for (Printer printer : activePrinters) {
                    if (printer.getName().contains("[T00]")) {
                        hasTablePrinter = true;
                        break;
                    }
                }
            }
            if (hasTablePrinter) {
                salesOrder.setCreatedAt(now);
            }
        }
        // The table is assigned after the check because the check reads the previous table number
        // to detect a first assignment.
        salesOrder.setTableNo(tableNo);
        salesOrder.setTotalGuest(totalGuest);
        salesOrder.setUpdatedAt(now);
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Changes only the table number. Unlike setTableNo, it neither creates an order nor touches
     * the guest count or creation time.
     */
    public static SalesOrder updateTableNo(Realm realm, SalesOrder salesOrder, String tableNo) {
        realm.beginTransaction();
        salesOrder.setTableNo(tableNo);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Sets the service mode remark, adjusts the service charge and tax rates from store settings,
     * then runs the full chain. remark must not be null, because equals is called on it.
     */
    public static SalesOrder setInAway(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder, String remark) {
        realm.beginTransaction();
        if (salesOrder == null) {
            salesOrder = createSalesOrder(realm, store, user, orderNo);
        }
        salesOrder.setRemark(remark);
        // For DINE-IN the service charge always follows the store. The tax rate is set only when
        // prices do not already include tax; otherwise the order keeps its current tax rate.
        if (remark.equals("DINE-IN")) {
            salesOrder.setServiceChargeRate(store.getServiceChargeRate());
            if (!store.isPriceTaxIncluded()) {
                salesOrder.setTaxRate(store.getTaxRate());
            }
        } else if (remark.equals("TAKE-AWAY") && store.isTakeAwayNoServiceCharge()) {
            salesOrder.setServiceChargeRate(0);
        }
        // This is checked apart from the service-charge branch, so TAKE-AWAY can drop tax while
        // keeping the service charge, or the reverse.
        if (remark.equals("TAKE-AWAY") && store.isTakeAwayNoTax()) {
            salesOrder.setTaxRate(0);
        }
        // For the delivery-channel remarks both rates are set explicitly either way, so a rate
        // left from an earlier mode never carries over.
        if (remark.equals("DELIVERY") || remark.equals("GOFOOD") || remark.equals("GRABFOOD") || remark.equals("SHOPEEFOOD")
                || remark.equals("TRAVELOKA-EATS") || remark.equals("MAXIMFOOD")) {
            if (store.isFoodDeliverWithServiceCharge()) {
                salesOrder.setServiceChargeRate(store.getServiceChargeRate());
            } else {
                salesOrder.setServiceChargeRate(0);
            }
            if (store.isFoodDeliverWithTax() && !store.isPriceTaxIncluded()) {
                salesOrder.setTaxRate(store.getTaxRate());
            } else {
                salesOrder.setTaxRate(0);
            }
        }
        salesOrder = ResetDiscount(salesOrder);
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Runs the chain without ResetDiscount first, so discounts already on the order stay while
     * prices and promos are recomputed.
     */
    public static SalesOrder saveSalesOrder(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder) {
        realm.beginTransaction();
        salesOrder = RecalculateCustomerPrice(realm, salesOrder);
        salesOrder = RecalculateItemDiscountVoucher(realm, store, salesOrder);
        salesOrder = RecalculateItemPromoPrice(realm, store, salesOrder);
        salesOrder = RecalculatePromos(realm, store, salesOrder);
        salesOrder = RecalculateSalesOrder(realm, store, salesOrder);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Writes an order held outside Realm back into it and rebuilds its rates from the store and
     * the remark. It sets status D with a posted time and removes redemption items unless both
     * points and amount are set. It then recomputes and returns the order read back by id.
     */
    public static SalesOrder saveSalesOrderFromLocal(Realm realm, Store store, User user, String orderNo, SalesOrder salesOrder) {
        realm.beginTransaction();
        // copyToRealmOrUpdate merges by primary key, so an existing order with the same id is
        // overwritten rather than duplicated. All later changes go to the returned managed object.
        SalesOrder localOrder = realm.copyToRealmOrUpdate(salesOrder);
        String remark = localOrder.getRemark();
        // Rates start from the store defaults, not from the incoming order's values, and the
        // remark rules from setInAway are then applied over them. Unlike setInAway, the store tax
        // rate is applied here for any remark when prices exclude tax.
        localOrder.setServiceChargeRate(store.getServiceChargeRate());
        if (remark != null && remark.equals("TAKE-AWAY") && store.isTakeAwayNoServiceCharge()) {
            localOrder.setServiceChargeRate(0);
        }
        if (!store.isPriceTaxIncluded()) {
            localOrder.setTaxRate(store.getTaxRate());
        }
        if (remark != null && remark.equals("TAKE-AWAY") && store.isTakeAwayNoTax()) {
            localOrder.setTaxRate(0);
        }
        if (remark != null && (remark.equals("DELIVERY") || remark.equals("GOFOOD") || remark.equals("GRABFOOD")
                || remark.equals("SHOPEEFOOD") || remark.equals("TRAVELOKA-EATS") || remark.equals("MAXIMFOOD"))) {
            if (store.isFoodDeliverWithServiceCharge()) {
                localOrder.setServiceChargeRate(store.getServiceChargeRate());
            } else {
                localOrder.setServiceChargeRate(0);
            }
            if (store.isFoodDeliverWithTax() && !store.isPriceTaxIncluded()) {
                localOrder.setTaxRate(store.getTaxRate());
            } else {
                localOrder.setTaxRate(0);
            }
        }
        localOrder.setStatus("D");
        localOrder.setPostedAt(new Date());
        // drop redeemed items once the redemption is no longer complete
        if (localOrder.getRedeemedPoints() == 0 || localOrder.getRedeemedAmount() == 0) {
            // Example: 100 redeemed points with a redeemed amount of 0 still removes the
            // redemption items.
            for (SalesOrderItem so : localOrder.getActiveOrderItems()) {
                if (so.getProductComboId() < 0 && so.getNotes() != null && so.getNotes().equals("REDEEMED")) {
                    so.setDeleted(true);
                    so.setUpdatedAt(new Date());
                }
            }
        }
        localOrder = RecalculateCustomerPrice(realm, localOrder);
        localOrder = RecalculateItemDiscountVoucher(realm, store, localOrder);
        localOrder = RecalculateItemPromoPrice(realm, store, localOrder);
        localOrder = RecalculatePromos(realm, store, localOrder);
        localOrder = RecalculateSalesOrder(realm, store, localOrder);
        localOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        // The order is read back by id after the commit rather than returned through the local
        // reference.
        return getSalesOrderById(realm, localOrder.getId());
    }

    /**
     * Maps the logged object kind to the integer that setObjectType stores. Only sales orders are
     * logged here.
     */
    private enum TransLogObjectType {
        SALES_ORDER(1);

        private int value;

        TransLogObjectType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Action kinds for TransLog rows, stored by name(). Renaming or removing a constant changes
     * how new logs read compared with rows already saved. This class writes only VOID_ADDON.
     */
    public enum TransLogActionType {
        ADD_QTY,
        REDUCE_QTY,
        UPDATE_PRICE,
        DISC_PCT_ITEM,
        DISC_AMT_ITEM,
        DISC_PCT,
        DISC_AMT,
        DISC_VOUCHER,
        DISC_VOUCHER_PCT_ITEM,
        DISC_VOUCHER_AMT_ITEM,
        VOID_ORDER,
        FULL_REFUND,
        PARTIAL_REFUND,
        SPLIT_ORDER,
        VOID_ITEM,
        VOID_ADDON,
        APPLY_TAX,
        APPLY_SVC_CHARGE,
        REMOVE_TAX,
        REMOVE_SVC_CHARGE,
        SEND_TO_KITCHEN,
        PRINT_CHECK,
        EDC_LOG
    }

}
