/*
 * Writes point-of-sale records kept in a Realm database. It opens and closes cashier shifts, and
 * it records whether orders, returns, shift balances and InExTrans records reached a remote
 * system. It also edits the course lines kept in an order's JSON extra. Every write opens and
 * commits its own Realm transaction, so callers must not already hold one on the same Realm. The
 * course-line helpers match order items and their bundled products against course line entries by
 * id. The stock helpers merge quantities into a caller-owned list of stock DTOs and expand
 * products that carry a materials recipe.
 */
package com.galnorex.pos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineItemDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.ProductMaterial;
import com.galnorex.pos.model.ProductMaterialStockDTO;
import com.galnorex.pos.model.ProductStockDTO;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.InExTrans;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductVariant;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.utils.Helper;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * All members are static and keep no state of their own. The shared state is the Realm passed in,
 * and the managed objects passed in must belong to that Realm for their setters to persist.
 */
public class DataAccess {

    /**
     * Creates a new shift balance in its own transaction and returns it as a managed object. Begin
     * cash, expected cash and expected total all start at the opening cash, so opening with 100
     * gives 100 for all three. The station string comes from Helper.getStation, given the device
     * station and the store's order-number suffix setting.
     */
    public static ShiftBalance addOpenShiftBalance(Realm realm, Store store, User user, String deviceStation, double cashBeginAmount) {
        realm.beginTransaction();
        String station = Helper.getStation(deviceStation, store.isOrderNoBySuffix());
        // The primary key is a random UUID string, so shifts opened on the same device get
        // distinct keys.
        ShiftBalance shiftBalance = realm.createObject(ShiftBalance.class, UUID.randomUUID().toString());
        shiftBalance.setStoreId(store.getId());
        shiftBalance.setStation(station);
        shiftBalance.setCashierId(user.getId());
        shiftBalance.setCashierName(user.getName());
        shiftBalance.setCurrencyId(store.getCurrencyId());
        shiftBalance.setCurrencySymbol(store.getCurrencySymbol());
        shiftBalance.setCashBeginAmount(cashBeginAmount);
        shiftBalance.setCashExpectedAmount(cashBeginAmount);
        shiftBalance.setTotalExpectedAmount(cashBeginAmount);
        // "D" is the status written at opening. closeOpenShiftBalance later replaces it with "A".
        shiftBalance.setStatus("D");
        shiftBalance.setCreatedAt(new Date());
        JsonObject jo = new JsonObject();
        // Existing extra JSON is parsed so its keys survive. If parsing fails or the text is not a
        // JSON object, the exception is swallowed and jo stays empty.
        if (shiftBalance.getExtra() != null && shiftBalance.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jo = (JsonObject) parser.parse(shiftBalance.getExtra());
            } catch (Exception e) {}
        }
        // The start of the shift is marked as not yet sent through a flag in the extra JSON, not
        // through a dedicated field.
        jo.addProperty("start_shift_is_posted", Boolean.valueOf(false));
        shiftBalance.setExtra(jo.toString());
        // After the commit the returned object is still managed, so any later edit to it needs
        // another transaction.
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Closes a shift in one transaction. It stamps the end time, records the counted cash, derives
     * the difference and totals, and sets the status to "A". It then stores a sales summary for
     * the shift window in the extra JSON. The orders and returns summed are selected by storeId
     * and the shift's own cashier id; the userId parameter is not read.
     */
    public static ShiftBalance closeOpenShiftBalance(Realm realm, long storeId, long userId, ShiftBalance shiftBalance, double cashActualAmount) {
        realm.beginTransaction();
        // The end time must be set before the queries below, because they use it as the upper
        // bound of the window.
        shiftBalance.setEndTime(new Date());
        shiftBalance.setCashActualAmount(cashActualAmount);
        // A positive result means more cash was counted than expected. For example, 150 counted
        // against 120 expected gives 30, and 100 against 120 gives -20.
        shiftBalance.setCashDifferenceAmount(shiftBalance.getCashActualAmount() - shiftBalance.getCashExpectedAmount());
        // Adds the additional expected amount to the counted cash. For example, 150 in cash plus
        // 80 additional gives 230.
        shiftBalance.setTotalActualAmount(shiftBalance.getCashActualAmount() + shiftBalance.getAdditionalExpectedAmount());
        shiftBalance.calculateTotalAmount();
        shiftBalance.setStatus("A");
        // Both queries get the same store, cashier, start time and end time, so the orders and the
        // returns come from one shift window.
        RealmResults<SalesOrder> salesOrders = getSalesOrdersByUserPaymentDates(realm, storeId,
                shiftBalance.getCashierId(), shiftBalance.getStartTime(), shiftBalance.getEndTime());
        RealmResults<SalesReturn> salesReturns = getSalesReturnsByUserReturnTimes(realm, storeId,
                shiftBalance.getCashierId(), shiftBalance.getStartTime(), shiftBalance.getEndTime());
        // Sums are taken on the Realm results and converted to double. Each field name must match
        // a numeric field of SalesOrder or SalesReturn.
        double totalSalesAmount = salesOrders.sum("totalAmount").doubleValue();
        double totalReturnAmount = salesReturns.sum("totalAmount").doubleValue();
        // orderAmount is summed first, and per-item discounts are added back below to form
        // sub_total. For example, orders of 400 with 20 of item discounts give a sub_total of 420.
        double subTotal = salesOrders.sum("orderAmount").doubleValue();
        double discountItemAmount = 0.0;
        if (salesOrders != null && salesOrders.size() > 0) {
            for (SalesOrder salesOrder : salesOrders) {
                // Only active order items count, so items that getActiveOrderItems leaves out add
                // nothing to discount_item_amount.
                for (SalesOrderItem orderItem : salesOrder.getActiveOrderItems()) {
                    discountItemAmount += orderItem.getDiscountAmount();
                }
            }
            subTotal += discountItemAmount;
        }
        double discountAmount = salesOrders.sum("discountAmount").doubleValue();
        double serviceChargeAmount = salesOrders.sum("serviceChargeAmount").doubleValue();
        double shippingCost = salesOrders.sum("shippingCost").doubleValue();
        double taxAmount = salesOrders.sum("taxAmount").doubleValue();
        double redeemedAmount = salesOrders.sum("redeemedAmount").doubleValue();
        double roundedAmount = salesOrders.sum("roundedAmount").doubleValue();
        double paymentChargeAmount = salesOrders.sum("paymentChargeAmount").doubleValue();
        // jo comes from getJsonExtraShiftBalance. The summary is added to it under its own key, so
        // any other keys jo holds are kept.
        JsonObject jo = getJsonExtraShiftBalance(shiftBalance);
        JsonObject summary = new JsonObject();
        // Net sales subtract returns: 500 of sales with 50 returned gives a total_sales of 450.
        // return_amount still reports the 50 separately.
        summary.addProperty("total_sales", Double.valueOf(totalSalesAmount - totalReturnAmount));
        summary.addProperty("sub_total", Double.valueOf(subTotal));
        summary.addProperty("discount_item_amount", Double.valueOf(discountItemAmount));
        summary.addProperty("discount_amount", Double.valueOf(discountAmount));
        summary.addProperty("service_charge_amount", Double.valueOf(serviceChargeAmount));
        summary.addProperty("shipping_cost", Double.valueOf(shippingCost));
        summary.addProperty("tax_amount", Double.valueOf(taxAmount));
        summary.addProperty("redeemed_amount", Double.valueOf(redeemedAmount));
        summary.addProperty("rounded_amount", Double.valueOf(roundedAmount));
        summary.addProperty("payment_charge_amount", Double.valueOf(paymentChargeAmount));
        summary.addProperty("return_amount", Double.valueOf(totalReturnAmount));
        // JsonObject.add replaces any summary_sales already present, so closing the same shift
        // again overwrites the earlier summary.
        jo.add("summary_sales", summary);
        shiftBalance.setExtra(jo.toString());
        shiftBalance.setUpdatedAt(new Date());
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Stores free-text notes on the order and refreshes updatedAt in one transaction, then returns
     * the same managed object.
     */
    public static SalesOrder updateOrderNotes(Realm realm, SalesOrder salesOrder, String orderNotes) {
        realm.beginTransaction();
        salesOrder.setNotes(orderNotes);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records the amount the customer handed over and refreshes updatedAt. No change is computed
     * here.
     */
    public static SalesOrder updateTenderedAmount(Realm realm, SalesOrder salesOrder, double tenderedAmount) {
        realm.beginTransaction();
        salesOrder.setTenderedAmount(tenderedAmount);
        salesOrder.setUpdatedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records a successful upload: dbId stores the remote id, posted becomes true and postedAt is
     * stamped. postedFailed is not cleared here; resetOrderFailPosted does that separately.
     */
    public static SalesOrder updateOrderSuccessPosted(Realm realm, SalesOrder salesOrder, long dbId) {
        realm.beginTransaction();
        salesOrder.setDbId(dbId);
        salesOrder.setPosted(true);
        salesOrder.setPostedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Records a failed upload by clearing posted, raising postedFailed and stamping postedAt.
     * postedAt therefore holds the time of the latest attempt, whether it succeeded or failed.
     */
    public static SalesOrder updateOrderFailPosted(Realm realm, SalesOrder salesOrder) {
        realm.beginTransaction();
        salesOrder.setPosted(false);
        salesOrder.setPostedFailed(true);
        salesOrder.setPostedAt(new Date());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Clears only the failure flag and leaves posted and postedAt as they were.
     */
    public static SalesOrder resetOrderFailPosted(Realm realm, SalesOrder salesOrder) {
        realm.beginTransaction();
        salesOrder.setPostedFailed(false);
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Refreshes postedAt alone, without touching posted or postedFailed.
     */
    public static SalesOrder updateOrderPostedAt(Realm realm, SalesOrder order) {
        realm.beginTransaction();
        order.setPostedAt(new Date());
        realm.commitTransaction();
        return order;
    }

    /**
     * Calls SalesOrder.setPostedToBackOffice inside a transaction, because that setter writes to
     * the managed order.
     */
    public static SalesOrder updatePostedToBackoffice(Realm realm, SalesOrder order, boolean postedToBackoffice) {
        realm.beginTransaction();
        order.setPostedToBackOffice(order, postedToBackoffice);
        realm.commitTransaction();
        return order;
    }

    /**
     * Applies the same success bookkeeping as for orders to a sales return: the remote dbId,
     * posted set to true and postedAt set to now.
     */
    public static SalesReturn updateReturnSuccessPosted(Realm realm, SalesReturn salesReturn, long dbId) {
        realm.beginTransaction();
        salesReturn.setDbId(dbId);
        salesReturn.setPosted(true);
        salesReturn.setPostedAt(new Date());
        realm.commitTransaction();
        return salesReturn;
    }

    /**
     * A failure marks a return the same way as an order: posted false, postedFailed true and
     * postedAt set to the attempt time.
     */
    public static SalesReturn updateReturnFailPosted(Realm realm, SalesReturn salesReturn) {
        realm.beginTransaction();
        salesReturn.setPosted(false);
        salesReturn.setPostedFailed(true);
        salesReturn.setPostedAt(new Date());
        realm.commitTransaction();
        return salesReturn;
    }

    /**
     * Clears only postedFailed on the return; posted and postedAt keep their values.
     */
    public static SalesReturn resetReturnFailPosted(Realm realm, SalesReturn salesReturn) {
        realm.beginTransaction();
        salesReturn.setPostedFailed(false);
        realm.commitTransaction();
        return salesReturn;
    }

    /**
     * Success bookkeeping for a shift balance: the remote dbId, posted set to true and postedAt
     * set to now.
     */
    public static ShiftBalance updateShiftBalanceSuccessPosted(Realm realm, ShiftBalance shiftBalance, long dbId) {
        realm.beginTransaction();
        shiftBalance.setDbId(dbId);
        shiftBalance.setPosted(true);
        shiftBalance.setPostedAt(new Date());
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Unlike orders and returns, a failed shift balance upload only clears posted and stamps
     * postedAt. No failure flag is written here.
     */
    public static ShiftBalance updateShiftBalanceFailPosted(Realm realm, ShiftBalance shiftBalance) {
        realm.beginTransaction();
        shiftBalance.setPosted(false);
        shiftBalance.setPostedAt(new Date());
        realm.commitTransaction();
        return shiftBalance;
    }

    /**
     * Success bookkeeping for an InExTrans record, the same as the shift balance version.
     */
    public static InExTrans updateInExTransSuccessPosted(Realm realm, InExTrans inExTrans, long dbId) {
        realm.beginTransaction();
        inExTrans.setDbId(dbId);
        inExTrans.setPosted(true);
        inExTrans.setPostedAt(new Date());
        realm.commitTransaction();
        return inExTrans;
    }

    /**
     * As with shift balances, a failure only clears posted and stamps postedAt; no postedFailed
     * flag is written.
     */
    public static InExTrans updateInExTransFailPosted(Realm realm, InExTrans inExTrans) {
        realm.beginTransaction();
        inExTrans.setPosted(false);
        inExTrans.setPostedAt(new Date());
        realm.commitTransaction();
        return inExTrans;
    }

    /**
     * Reports whether any entry of one course line refers to this order item, comparing ids with
     * equals. The order item id must therefore not be null. Bundled product ids are ignored.
     */
    public static boolean isOrderItemInCourseLine(SalesOrderItem orderItem, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same test as isOrderItemInCourseLine for the SalesOrderItemCustom type.
     */
    public static boolean isOrderItemInCourseLineCustom(SalesOrderItemCustom orderItem, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the order item id and, when a bundled product is given, also on its product id.
     * Passing null for orderItemProduct accepts any entry for the item. An entry whose
     * orderItemProductId is null never matches a non-null product. For example, the entry (item A,
     * product P1) matches A with P1 or A with null, but not A with P2.
     */
    public static boolean isOrderItemProductInCourseLine(SalesOrderItem orderItem, SalesOrderItemProduct orderItemProduct, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineItemDTO.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItemDTO.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Custom-type twin of isOrderItemProductInCourseLine, with the same null rules.
     */
    public static boolean isOrderItemProductInCourseLineCustom(SalesOrderItemCustom orderItem, SalesOrderItemProductCustom orderItemProduct, CourseLineDTO courseLine) {
        for(CourseLineItemDTO courseLineItemDTO: courseLine.getItems()) {
            if (orderItem.getId().equals(courseLineItemDTO.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineItemDTO.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItemDTO.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks a flat list of course line order items instead of a CourseLineDTO, comparing only the
     * order item id. An empty list gives false.
     */
    public static boolean isOrderItemInCourseLineOrderItems(SalesOrderItem orderItem, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Custom-type twin of isOrderItemInCourseLineOrderItems.
     */
    public static boolean isOrderItemInCourseLineOrderItemsCustom(SalesOrderItemCustom orderItem, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same id and null-product rules as isOrderItemProductInCourseLine to a flat list
     * of course line order items.
     */
    public static boolean isOrderItemProductInCourseLineOrderItems(SalesOrderItem orderItem, SalesOrderItemProduct orderItemProduct, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineOrderItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineOrderItem.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Custom-type twin of isOrderItemProductInCourseLineOrderItems.
     */
    public static boolean isOrderItemProductInCourseLineOrderItemsCustom(SalesOrderItemCustom orderItem, SalesOrderItemProductCustom orderItemProduct, List<CourseLineOrderItemDTO> courseLineOrderItems) {
        for(CourseLineOrderItemDTO courseLineOrderItem: courseLineOrderItems) {
            if (orderItem.getId().equals(courseLineOrderItem.getOrderItemId())) {
                if (orderItemProduct == null
                        || (courseLineOrderItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineOrderItem.getOrderItemProductId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans every course line and returns true on the first matching entry, using the same rule as
     * isOrderItemProductInCourseLine. An empty list of course lines gives false.
     * getAvailableCourseLineOrderItems uses this to skip items already assigned to any line.
     */
    public static boolean isOrderItemInCourseLines(SalesOrderItem orderItem, SalesOrderItemProduct orderItemProduct, List<CourseLineDTO> courseLines) {
        for(CourseLineDTO courseLine: courseLines) {
            for(CourseLineItemDTO courseLineItem: courseLine.getItems()) {
                if (orderItem.getId().equals(courseLineItem.getOrderItemId())) {
                    if (orderItemProduct == null
                            || (courseLineItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItem.getOrderItemProductId()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Custom-type version of isOrderItemInCourseLines, used by
     * getAvailableCourseLineOrderItemsCustom.
     */
    public static boolean isOrderItemInCourseLinesCustom(SalesOrderItemCustom orderItem, SalesOrderItemProductCustom orderItemProduct, List<CourseLineDTO> courseLines) {
        for(CourseLineDTO courseLine: courseLines) {
            for(CourseLineItemDTO courseLineItem: courseLine.getItems()) {
                if (orderItem.getId().equals(courseLineItem.getOrderItemId())) {
                    if (orderItemProduct == null
                            || (courseLineItem.getOrderItemProductId() != null && orderItemProduct.getId().equals(courseLineItem.getOrderItemProductId()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the list of order items not yet placed in any course line, in order-item order. An
     * item with bundled products yields one entry per unassigned product, carrying the ids, names
     * and quantities of both the item and the product. An item without products yields one entry
     * with a null product id, a null product name and a product quantity of 0. A null or empty
     * list of order items gives an empty list.
     */
    public static List<CourseLineOrderItemDTO> getAvailableCourseLineOrderItems(RealmList<SalesOrderItem> orderItems, List<CourseLineDTO> courseLines) {
        List<CourseLineOrderItemDTO> courseLineOrderItems = new ArrayList<>();
        if (orderItems != null && orderItems.size() > 0) {
            for (SalesOrderItem orderItem : orderItems) {
                // check 'bundled' items
                if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                    // Each bundled product is checked on its own. A bundle can therefore be split
                    // across course lines, and only its remaining products are offered.
                    for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                        if (!isOrderItemInCourseLines(orderItem, orderItemProduct, courseLines)) {
                            // The variant is appended after " - " only when its name is non-empty.
                            // For example, item "Tea" with variant "Large" becomes "Tea - Large",
                            // while an empty variant leaves "Tea".
                            String orderItemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }
                            String orderItemProductName = orderItemProduct.getItemName();
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                orderItemProductName = String.format("%s - %s", orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                            }
                            // final item
                            CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                    orderItem.getId(), orderItemProduct.getId(),
                                    orderItemName, orderItem.getQty(),
                                    orderItemProductName, orderItemProduct.getQty()
                            );
                            courseLineOrderItems.add(courseLineOrderItem);
                        }
                    }
                } else {
                    // Passing null as the product makes any course line entry for this item count
                    // as assigned.
                    if (!isOrderItemInCourseLines(orderItem, null, courseLines)) {
                        String orderItemName = orderItem.getItemName();
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                        }
                        // final item
                        CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                orderItem.getId(), null,
                                orderItemName, orderItem.getQty(),
                                null, 0D
                        );
                        courseLineOrderItems.add(courseLineOrderItem);
                    }
                }
            }
        }
        return courseLineOrderItems;
    }

    /**
     * Makes the same selection as getAvailableCourseLineOrderItems for SalesOrderItemCustom inputs
     * and produces entries of the same shape. Null or empty input gives an empty list.
     */
    public static List<CourseLineOrderItemDTO> getAvailableCourseLineOrderItemsCustom(List<SalesOrderItemCustom> orderItems, List<CourseLineDTO> courseLines) {
        List<CourseLineOrderItemDTO> courseLineOrderItems = new ArrayList<>();
        if (orderItems != null && orderItems.size() > 0) {
            for (SalesOrderItemCustom orderItem : orderItems) {
                // check 'bundled' items
                if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                    for (SalesOrderItemProductCustom orderItemProduct : orderItem.getOrderItemProducts()) {
                        if (!isOrderItemInCourseLinesCustom(orderItem, orderItemProduct, courseLines)) {
                            String orderItemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }
                            String orderItemProductName = orderItemProduct.getItemName();
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                orderItemProductName = String.format("%s - %s", orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                            }
                            // final item
                            CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                    orderItem.getId(), orderItemProduct.getId(),
                                    orderItemName, orderItem.getQty(),
                                    orderItemProductName, orderItemProduct.getQty()
                            );
                            courseLineOrderItems.add(courseLineOrderItem);
                        }
                    }
                } else {
                    if (!isOrderItemInCourseLinesCustom(orderItem, null, courseLines)) {
                        String orderItemName = orderItem.getItemName();
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                        }
                        // final item
                        CourseLineOrderItemDTO courseLineOrderItem = new CourseLineOrderItemDTO(
                                orderItem.getId(), null,
                                orderItemName, orderItem.getQty(),
                                null, 0D
                        );
                        courseLineOrderItems.add(courseLineOrderItem);
                    }
                }
            }
        }
        return courseLineOrderItems;
    }

    /**
     * Inserts or updates a course line, then rewrites the order's extra JSON. A line with a
     * non-empty id is merged into the stored line with the same id via update; if no id matches,
     * the list is left unchanged. A line with a null or empty id gets a new random UUID, written
     * back into the caller's DTO, and is appended. The whole list is then serialized under
     * "course_lines".
     */
    public static SalesOrder addCourseLine(Realm realm, SalesOrder salesOrder, CourseLineDTO courseLineDTO) {
        List<CourseLineDTO> courseLines = salesOrder.getCourseLines();
        if (courseLineDTO.getId() != null && courseLineDTO.getId().length() > 0) {
            for (CourseLineDTO courseLine : courseLines) {
                if (courseLine.getId().equals(courseLineDTO.getId())) {
                    courseLine.update(courseLineDTO);
                    break;
                }
            }
        } else {
            courseLineDTO.setId(UUID.randomUUID().toString());
            courseLines.add(courseLineDTO);
        }
        // The list is edited before the transaction starts, because only setExtra writes to the
        // managed order.
        realm.beginTransaction();
        // Parsing keeps the other keys of extra. If the text is not a JSON object, the catch
        // leaves jo empty and only course_lines is written back.
        JsonObject jo = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jo = (JsonObject) parser.parse(salesOrder.getExtra());
            } catch (Exception e) {}
        }
        // add replaces any previous "course_lines" value, so the stored JSON always holds the full
        // in-memory list.
        jo.add("course_lines", Helper.convertCourseLineToJson(courseLines));
        salesOrder.setExtra(jo.toString());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Removes the stored course line whose id equals the given DTO's id, then rewrites
     * "course_lines" in extra. A DTO with no id, or with an id that matches nothing, leaves the
     * list as it was, but extra is still rewritten.
     */
    public static SalesOrder removeCourseLine(Realm realm, SalesOrder salesOrder, CourseLineDTO courseLineDTO) {
        List<CourseLineDTO> courseLines = salesOrder.getCourseLines();
        if (courseLineDTO.getId() != null && courseLineDTO.getId().length() > 0) {
            for (CourseLineDTO courseLine : courseLines) {
                if (courseLine.getId().equals(courseLineDTO.getId())) {
                    // Breaking right after the removal stops the for-each loop from going on over
                    // a list that has just changed. Many List iterators reject that with a
                    // ConcurrentModificationException.
                    courseLines.remove(courseLine);
                    break;
                }
            }
        }
        // Extra is rebuilt the same way as in addCourseLine, keeping other keys when the existing
        // text parses as a JSON object.
        realm.beginTransaction();
        JsonObject jo = new JsonObject();
        if (salesOrder.getExtra() != null && salesOrder.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                jo = (JsonObject) parser.parse(salesOrder.getExtra());
            } catch (Exception e) {}
        }
        jo.add("course_lines", Helper.convertCourseLineToJson(courseLines));
        salesOrder.setExtra(jo.toString());
        realm.commitTransaction();
        return salesOrder;
    }

    /**
     * Adds qty to the entry with the same product and variant, or appends a new entry when none
     * exists. stockQty is used only for a new entry, so later calls do not overwrite it. For
     * example, an entry for product 7, variant 0 with qty 2 becomes 5 after adding 3.
     */
    public static void updateListProductStockDTO(List<ProductStockDTO> stockDTOs, long productId, long productVariantId, String productName, double qty, double stockQty) {
        for(ProductStockDTO stockDTO: stockDTOs) {
            // Both ids are primitives compared with ==, so repeated calls merge only when they
            // pass exactly the same pair of ids.
            if (stockDTO.getProductId() == productId && stockDTO.getProductVariantId() == productVariantId) {
                stockDTO.setQty((stockDTO.getQty() + qty));
                return;
            }
        }

        ProductStockDTO stockDTO = new ProductStockDTO(productId, productVariantId, productName, qty, stockQty);
        stockDTOs.add(stockDTO);
    }

    /**
     * Adds an entry for a product that has a materials recipe, listing each inventory-tracked
     * material with its quantity and current stock. The recipe comes from the variant's extra JSON
     * when a variant is given, otherwise from the product's. Products whose extra is null, empty,
     * "[]" or has no "materials" key add nothing.
     */
    public static void updateListProductStockDTOByMaterial(Realm realm, List<ProductStockDTO> stockDTOs, Product product, ProductVariant productVariant, double qty) {
        String materialsStr = null;
        if (productVariant != null) {
            materialsStr = productVariant.getExtra();
        } else {
            materialsStr = product.getExtra();
        }
        // The "[]" check skips an empty JSON array before the cast to JsonObject below.
        if (materialsStr != null && materialsStr.length() > 0 && !materialsStr.equals("[]")) {
            Gson gson = new GsonBuilder().create();
            JsonParser parser = new JsonParser();
            // From here on extra must be a JSON object. Parse and cast errors are not caught in
            // this method.
            JsonObject extra = (JsonObject) parser.parse(materialsStr);
            if (extra.has("materials")) {
                // Without a variant the id stays 0 and the name is the product name. With a
                // variant, the name becomes product name, " - ", variant name.
                long productVariantId = 0;
                String productName = product.getName();
                if (productVariant != null) {
                    productVariantId = productVariant.getId();
                    productName = String.format("%s - %s", product.getName(), productVariant.getName());
                }

                // check 'duplicates'
                for(ProductStockDTO stockDTO: stockDTOs) {
                    // An existing entry for the same product and variant only gets its qty
                    // increased; its material list is not rebuilt. For example, two calls with qty
                    // 1 and then 2 leave one entry with qty 3.
                    if (stockDTO.getProductId() == product.getId() && stockDTO.getProductVariantId() == productVariantId) {
                        stockDTO.setQty((stockDTO.getQty() + qty));
                        return;
                    }
                }

                // The product's own stock quantity is set to 0 here, and stock figures are carried
                // on each material instead.
                ProductStockDTO stockDTO = new ProductStockDTO(product.getId(), productVariantId, productName, qty, 0D);
                Type listType = new TypeToken<List<ProductMaterial>>(){}.getType();
                // Gson maps the "materials" array to ProductMaterial objects through the
                // TypeToken, because a generic List type cannot be given as a plain class.
                List<ProductMaterial> productMaterials = gson.fromJson(extra.getAsJsonArray("materials"), listType);
                if (productMaterials != null) {
                    for (ProductMaterial productMaterial : productMaterials) {
                        Product materialProduct = getProduct(realm, productMaterial.getProductId());
                        // Materials whose product is not found, or whose product does not track
                        // inventory, are left out of the entry.
                        if (materialProduct != null && materialProduct.isTrackInventory()) {
                            // A positive variant id makes the name and stock come from that
                            // material variant. If the variant is not found, the material is
                            // skipped.
                            if (productMaterial.getProductVariantId() > 0) {
                                ProductVariant materialProductVariant = getProductVariant(realm,
                                        productMaterial.getProductVariantId());
                                if (materialProductVariant != null) {
                                    String productVariantName = String.format("%s - %s", materialProduct.getName(),
                                            materialProductVariant.getName());
                                    stockDTO.addMaterial(new ProductMaterialStockDTO(materialProduct.getId(),
                                            materialProductVariant.getId(), productVariantName,
                                            productMaterial.getQty(), materialProductVariant.getStockQty()));
                                }
                            } else {
                                // Without a material variant, the variant id is 0 and the stock
                                // comes from the material product itself.
                                String materialProductName = materialProduct.getName();
                                stockDTO.addMaterial(new ProductMaterialStockDTO(materialProduct.getId(), 0,
                                        materialProductName, productMaterial.getQty(), materialProduct.getStockQty()));
                            }
                        }
                    }
                    // The entry is appended only when the materials array deserialized to a
                    // non-null list, even if every material was filtered out.
                    stockDTOs.add(stockDTO);
                }
            }
        }
    }
}
