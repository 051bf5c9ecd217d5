/*
 * Builds Star printer commands for kitchen output from a sales order: numbered per-unit labels and
 * a grouped kitchen ticket. Both methods write directly into the caller's ICommandBuilder and
 * share no state. Each first selects a code page and then encodes all text as US-ASCII, so with
 * standard String.getBytes(Charset) any non-ASCII character becomes a replacement byte. Tags
 * inside the printer name switch formatting options: [Q*] and [Q2D] pick the queue-number style,
 * and [AXQ], [UPN], [PN], [QB] and [KBS] each turn on one extra behaviour. The grouped ticket
 * hands each item to populateOrderItemReceiptGroupTextData and uses its boolean result to know
 * whether anything was printed.
 */
package com.galnorex.pos.utils;

import android.content.Context;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import io.realm.RealmList;

import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers with no fields, so each call's output depends only on its arguments
 * and the helpers it calls.
 */
public class StarPrintFunctions {

  /**
   * Makes two passes over the active items. The first sums the quantity this printer accepts, and
   * the second prints one label per unit, numbered with a running index against that sum. For
   * example, accepted items with qty 2 and 1 print labels 1/3, 2/3 and 3/3, each ending in a full
   * cut.
   */
  public static void appendLabelData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer, SalesOrder order) {
    Calendar orderTime = Calendar.getInstance();
    orderTime.set(1970, 1, 1);

    NumberFormat formatterLocal = NumberFormat.getNumberInstance();
    NumberFormat numberFormat2 = NumberFormat.getInstance(Locale.getDefault());

    SimpleDateFormat todayDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

    Charset charset = Charset.forName("US-ASCII");

    // Code page, international set and character spacing are set before any text, so the ASCII
    // bytes that follow print as plain characters.
    builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
    builder.appendInternational(ICommandBuilder.InternationalType.USA);
    builder.appendCharacterSpace(0);

    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
    builder.appendMultipleWidth(1);

    // total quantity of the items this printer is allowed to print
    double totalItemKitchen = 0;
    // The filter must stay identical to the one in the second loop, or the "n/total" numbering
    // will not match the labels actually printed.
    for (SalesOrderItem item : order.getActiveOrderItemList()) {
      boolean isValidPrinter = true;
      // Combo items (productComboId > 0) always pass, and so does every item when the printer has
      // a null or empty group list. Otherwise the item's group id must equal one of the printer's
      // group ids.
      if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
        isValidPrinter = false;
        for (ProductGroup productGroup : printer.getValidProductGroups()) {
          if (item.getProductGroupId() == productGroup.getId()) {
            isValidPrinter = true;
            break;
          }
        }
      }

      if (isValidPrinter) {
        // Quantity is a double, and the label loop runs while i < qty, so a qty of 1.5 adds 1.5
        // here but prints two labels.
        totalItemKitchen += item.getQty();
      }
    }

    // one label per unit of quantity
    int totalItemIndex = 1;
    for (SalesOrderItem item : order.getActiveOrderItemList()) {
      boolean isValidPrinter = true;
      if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
        isValidPrinter = false;
        for (ProductGroup productGroup : printer.getValidProductGroups()) {
          if (item.getProductGroupId() == productGroup.getId()) {
            isValidPrinter = true;
            break;
          }
        }
      }

      if (isValidPrinter) {
        // Each pass of this loop is one physical label, and totalItemIndex carries on across items
        // rather than restarting per item.
        for (int i = 0; i < item.getQty(); i++) {
          builder.appendEmphasis(true);
          // [Q*] is checked before [Q2D], so a printer name holding both tags uses the masked
          // queue number.
          if (printer.getName().contains("[Q*]")) {
            builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, order)), printer.getReceiptHeaderLeftCols()).getBytes(charset));
          } else if (printer.getName().contains("[Q2D]")) {
            builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, order)), printer.getReceiptHeaderLeftCols()).getBytes(charset));
          } else {
            builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, order)), printer.getReceiptHeaderLeftCols()).getBytes(charset));
          }

          // numberFormat2 follows the device's default locale, so both the index and the total are
          // formatted with that locale's digits and separators.
          builder.append(Helper.paddingLeft(String.format("%s/%s", numberFormat2.format(totalItemIndex), numberFormat2.format(totalItemKitchen)), printer.getReceiptHeaderRightCols()).getBytes(charset));
          builder.append("\n".getBytes(charset));

          // The customer line is only printed when the name is non-null and non-empty, and it
          // repeats on every label.
          if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            builder.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()).getBytes(charset));
            builder.append("\n".getBytes(charset));
          }

          if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
            builder.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()).getBytes(charset));
          } else {
            builder.append(item.getItemName().getBytes(charset));
          }
          builder.append("\n".getBytes(charset));

          if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
            for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
              if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                // Component quantity is scaled by the whole line's quantity even though each label
                // stands for one unit. For example, item qty 2 with component qty 3 prints "6x" on
                // both labels.
                builder.append(String.format("%sx %s (%s)", numberFormat2.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName()).getBytes(charset));
              } else {
                builder.append(String.format("%sx %s", numberFormat2.format(item.getQty() * product.getQty()), product.getItemName()).getBytes(charset));
              }

              builder.append("\n".getBytes(charset));
            }
          }

          // Emphasis covers only the queue line, customer, item name and components. Add-ons,
          // notes and the time print in normal weight.
          builder.appendEmphasis(false);

          if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
              // Add-on quantity is getExtraQty scaled by the item quantity, but it is only shown
              // when the printer name has [AXQ]. Otherwise just the add-on name prints.
              double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
              String addOnText = String.format("* %s", addOn.getName());
              if (printer.getName().contains("[AXQ]")) {
                addOnText = String.format("* %sx %s", numberFormat2.format(addOnQty), addOn.getName());
              }

              builder.append(addOnText.getBytes(charset));

              builder.append("\n".getBytes(charset));
            }
          }

          if (item.getFNotes() != null && item.getFNotes().length() > 0) {
            // With [UPN], notes are uppercased using toUpperCase() without an argument, which
            // follows the default locale, and are wrapped in parentheses.
            if (printer.getName().contains("[UPN]")) {
              builder.append(String.format("(%s)", item.getFNotes().toUpperCase()).getBytes(charset));
            } else {
              builder.append(String.format("(%s)", item.getFNotes()).getBytes(charset));
            }

            builder.append("\n".getBytes(charset));
          }

          builder.append("\n".getBytes(charset));
          // The timestamp is the moment of printing, not the order time.
          builder.append(todayDateFormat.format(new Date()).getBytes(charset));
          builder.append("\n\n".getBytes(charset));

          // Cutting after every label separates the labels, so a printer with N accepted units
          // produces N cuts.
          builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCutWithFeed);

          totalItemIndex++;
        }
      }
    }
  }

  /**
   * Prints the kitchen ticket. It writes a mode title, the store name, order time and server,
   * customer, order number, guest count or table, and a column header. Then come the items,
   * grouped by course line or as a flat list, an optional take-away section and the order notes.
   * isAdditional takes priority over isCancelled, both for the title and for picking the item
   * list.
   */
  public static void appendReceiptGroupData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, User user, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isReprint) {
    Calendar orderTime = Calendar.getInstance();
    orderTime.set(1970, 1, 1);

    NumberFormat formatterLocal = NumberFormat.getNumberInstance();
    NumberFormat numberFormat2 = NumberFormat.getInstance(Locale.getDefault());

    SimpleDateFormat todayDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
    SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMM yyyy");

    // The full separator is as wide as printer.getNumberCols(), and a zero or negative count
    // leaves it empty. shortSeparator is always 20 dashes.
    String separator = "";
    for (int i = 0; i < printer.getNumberCols(); i++) {
      separator = separator + "-";
    }

    String shortSeparator = "";
    for (int i = 0; i < 20; i++) {
      shortSeparator = shortSeparator + "-";
    }

    Charset charset = Charset.forName("US-ASCII");

    builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
    builder.appendInternational(ICommandBuilder.InternationalType.USA);
    builder.appendCharacterSpace(0);

    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
    builder.appendMultipleWidth(2);

    // Printers marked for the cashier get a backup banner above the title, at double width.
    if (printer.isForCashier()) {
      builder.append("* BACKUP PRINTER *".getBytes(charset));
      builder.append("\n".getBytes(charset));
    }
    // With [PN], the printer's own name, minus the tag, is printed as a heading.
    if (printer.getName().contains("[PN]")) {
      builder.append(printer.getName().replace("[PN]", "").getBytes(charset));
      builder.append("\n".getBytes(charset));
    }
    // Title order is: additional; cancelled (by flag or order status "X"); new order. A reprint of
    // a new order appends " (R)".
    if (isAdditional) {
      builder.append(context.getString(R.string.additionals).getBytes(charset));
    } else if (isCancelled || order.getStatus().equals("X")) {
      builder.append(context.getString(R.string.cancelled).getBytes(charset));
    } else {
      if (!isReprint) {
        builder.append(context.getString(R.string.new_order).getBytes(charset));
      } else {
        builder.append(String.format("%s (R)", context.getString(R.string.new_order)).getBytes(charset));
      }
    }

    // Width goes back to 1 before the line break, so only the title lines are printed at double
    // width.
    builder.appendMultipleWidth(1);
    builder.append("\n".getBytes(charset));

    builder.append("\n".getBytes(charset));
    builder.append(store.getName().getBytes(charset));
    builder.append("\n".getBytes(charset));

    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
    builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()).getBytes(charset));
    builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()).getBytes(charset));
    builder.append("\n".getBytes(charset));

    String serveByName = order.getServeByName();

    // [KBS] printers show the logged-in user instead of the order's server
    if(printer.getName().contains("[KBS]")){
      // The logged-in user only replaces the order's server when the user and its name are
      // non-empty. Otherwise the order's own server name stays.
      if(user != null && user.getName() != null && user.getName().length() > 0) {
        serveByName = user.getName();
      }
    }

    // Which timestamp is shown is decided by order.getOrderTime from the same additional and
    // cancelled flags used for the title.
    builder.append(Helper.paddingRight(todayDateFormat.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()).getBytes(charset));
    builder.append(Helper.paddingLeft(serveByName, printer.getReceiptHeaderRightCols()).getBytes(charset));
    builder.append("\n\n".getBytes(charset));

    // orderType drives several choices below, mostly through the same list of type keywords (QPON,
    // DINE-IN, TAKE-AWAY, delivery platforms).
    String orderType = order.getRemarkOrder(order);
    if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
      builder.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()).getBytes(charset));
      builder.append("\n".getBytes(charset));
    }
    // When there is no order number, the left column is still padded, so the guest count or table
    // stays in the right column.
    if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
      String orderNoText = String.format("#%s", order.getOrderNo());
      builder.append(Helper.paddingRight(orderNoText, printer.getReceiptHeaderLeftCols()).getBytes(charset));
    } else {
      builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()).getBytes(charset));
    }
    // In resto mode a positive guest count takes the right column. Otherwise the table number is
    // shown only when orderType is non-empty and contains none of the known keywords. For example,
    // "DINE-IN" prints nothing here, and its table appears in the centered block below instead.
    if (store.isRestoMode() && order.getTotalGuest() > 0) {
      builder.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()).getBytes(charset));
    } else if (orderType != null && orderType.length() > 0 && !(orderType.contains("QPON") || orderType.contains("DINE-IN") || orderType.contains("TAKE-AWAY") || orderType.contains("DELIVERY") || orderType.contains("GOFOOD") || orderType.contains("GRABFOOD") || orderType.contains("SHOPEEFOOD") || orderType.contains("TRAVELOKA-EATS"))) {
      builder.append(Helper.paddingLeft(order.getTableNo(), printer.getReceiptHeaderRightCols()).getBytes(charset));
    }
    builder.append("\n".getBytes(charset));
    builder.append(separator.getBytes(charset));
    builder.append("\n".getBytes(charset));

    builder.append(context.getString(R.string.item).getBytes(charset));
    builder.append("\n".getBytes(charset));
    builder.append(separator.getBytes(charset));
    builder.append("\n".getBytes(charset));

    // Double width set here is not reset within this method, so all item lines, sections and notes
    // below print at double width unless the store asks for the normal font.
    if (!store.isPrintKitchenNormalFont()) {
      builder.appendMultipleWidth(2);
    }

    // dine-in orders in resto mode are split into dine-in items and take-away items
    RealmList<SalesOrderItem> orderItemsInSecondOrder = null;

    RealmList<SalesOrderItem> orderItems;

    // For each mode, a resto-mode DINE-IN order gets a two-element list, read as index 0 and index
    // 1. Additional items on an unmanaged order use a separate getter that is passed the order
    // itself.
    if (isAdditional) {
      if (store.isRestoMode() && (orderType != null && orderType.equals("DINE-IN"))) {
        List<RealmList<SalesOrderItem>> orderItemObject = order.getAdditionalOrderItemListDineInTakeAway();
        orderItems = orderItemObject.get(0);
        orderItemsInSecondOrder = orderItemObject.get(1);
      } else {
        if (order.isManaged()) {
          orderItems = order.getAdditionalOrderItemList();
        } else {
          orderItems = order.getAdditionalOrderItemListNotManaged(order);
        }
      }
    } else if (isCancelled) {
      if (store.isRestoMode() && (orderType != null && orderType.equals("DINE-IN"))) {
        List<RealmList<SalesOrderItem>> orderItemObject = order.getCancelledOrderItemListDineInTakeAway();
        orderItems = orderItemObject.get(0);
        orderItemsInSecondOrder = orderItemObject.get(1);
      } else {
        orderItems = order.getCancelledOrderItemList();
      }
    } else {
      if (store.isRestoMode() && (orderType != null && orderType.equals("DINE-IN"))) {
        List<RealmList<SalesOrderItem>> orderItemObject = order.getActiveOrderItemListDineInTakeAway();
        orderItems = orderItemObject.get(0);
        orderItemsInSecondOrder = orderItemObject.get(1);
      } else {
        orderItems = order.getActiveOrderItemList();
      }
    }

    // Records whether the first section printed any item, so the divider before the take-away
    // section only appears when something is above it.
    boolean isFirstOrderPrinted = false;

    if (orderItems.size() > 0) {
      // Because && binds tighter than ||, the whole block needs resto mode, plus at least one of:
      // a known order type, a table number or queueing enabled.
      if (store.isRestoMode() && (orderType != null && (orderType.contains("QPON") || orderType.contains("DINE-IN") || orderType.contains("TAKE-AWAY") || orderType.contains("DELIVERY") || orderType.contains("GOFOOD") || orderType.contains("GRABFOOD") || orderType.contains("SHOPEEFOOD") || orderType.contains("TRAVELOKA-EATS")) || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // With a table: a known type prints "TYPE (table)", for example "DINE-IN (5)", and with
        // [QB] a queue line follows. Failing that, a queue number prints "Q No. n (table)", and
        // otherwise just the table. Without a table, a queue number prints with the type in
        // parentheses when the type is known.
        if (order.getTableNo() != null && order.getTableNo().length() > 0) {
          if ((orderType != null && (orderType.contains("QPON") || orderType.contains("DINE-IN") || orderType.contains("TAKE-AWAY") || orderType.contains("DELIVERY") || orderType.contains("GOFOOD") || orderType.contains("GRABFOOD") || orderType.contains("SHOPEEFOOD") || orderType.contains("TRAVELOKA-EATS")))) {
            String orderBy = String.format("%s (%s)", orderType, order.getTableNo());
            builder.append(orderBy.getBytes(charset));
            if(printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
              builder.append("\n".getBytes(charset));
              if (printer.getName().contains("[Q*]")) {
                builder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)).getBytes(charset));
              } else if (printer.getName().contains("[Q2D]")) {
                builder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)).getBytes(charset));
              } else {
                builder.append(String.format("Q No. %s", Helper.getQueueNo(store, order)).getBytes(charset));
              }
            }
          } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
            if (printer.getName().contains("[Q*]")) {
              builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()).getBytes(charset));
            } else if (printer.getName().contains("[Q2D]")) {
              builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()).getBytes(charset));
            } else {
              builder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()).getBytes(charset));
            }
          } else {
            builder.append(order.getTableNo().getBytes(charset));
          }
        } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
          if (orderType != null && (orderType.contains("QPON") || orderType.contains("DINE-IN") || orderType.contains("TAKE-AWAY") || orderType.contains("DELIVERY") || orderType.contains("GOFOOD") || orderType.contains("GRABFOOD") || orderType.contains("SHOPEEFOOD") || orderType.contains("TRAVELOKA-EATS"))) {
            if (printer.getName().contains("[Q*]")) {
              builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderType).getBytes(charset));
            } else if (printer.getName().contains("[Q2D]")) {
              builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderType).getBytes(charset));
            } else {
              builder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderType).getBytes(charset));
            }
          } else {
            if (printer.getName().contains("[Q*]")) {
              builder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)).getBytes(charset));
            } else if (printer.getName().contains("[Q2D]")) {
              builder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)).getBytes(charset));
            } else {
              builder.append(String.format("Q No. %s", Helper.getQueueNo(store, order)).getBytes(charset));
            }
          }
        } else {
          builder.append(orderType.getBytes(charset));
        }
        builder.append("\n\n".getBytes(charset));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
      }

      // When the order has course lines, each line that has items gets its name as a heading, with
      // two blank lines before every heading after the first (tracked by gIndex). Matching items
      // print under it with the full-width separator.
      if (order.getCourseLines().size() > 0) {
        int gIndex = 0;
        for (CourseLineDTO courseLine : order.getCourseLines()) {
          if (courseLine.getItems() != null && courseLine.getItems().size() > 0) {
            if (gIndex > 0) {
              builder.append(String.format("\n\n%s\n", courseLine.getName()).getBytes(charset));
            } else {
              builder.append(String.format("%s\n", courseLine.getName()).getBytes(charset));
            }

            for (SalesOrderItem item : orderItems) {
              if (DataAccess.isOrderItemInCourseLine(item, courseLine)) {
                if (populateOrderItemReceiptGroupTextData(context, printer, numberFormat2, item, builder, separator, courseLine, null, isAdditional, isCancelled)) {
                  isFirstOrderPrinted = true;
                }
              }
            }

            gIndex++;
          }
        }

        // print uncategorized...
        List<CourseLineOrderItemDTO> courseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(orderItems, order.getCourseLines());
        if (courseLineOrderItems.size() > 0) {
          builder.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)).getBytes(charset));

          for (SalesOrderItem item : orderItems) {
            if (DataAccess.isOrderItemInCourseLineOrderItems(item, courseLineOrderItems)) {
              if (populateOrderItemReceiptGroupTextData(context, printer, numberFormat2, item, builder, separator, null, courseLineOrderItems, isAdditional, isCancelled)) {
                isFirstOrderPrinted = true;
              }
            }
          }
        }
      } else {
        // Without course lines, items print in list order with the 20-dash short separator.
        for (SalesOrderItem item : orderItems) {
          if (populateOrderItemReceiptGroupTextData(context, printer, numberFormat2, item, builder, shortSeparator, null, null, isAdditional, isCancelled)) {
            isFirstOrderPrinted = true;
          }
        }
      }
    }

    // The take-away part of a split dine-in order gets its own centered heading, with the table
    // number when present and the queue number on [QB] printers. Its items print with the short
    // separator, and their printed flags are not needed because nothing after them depends on it.
    if (orderItemsInSecondOrder != null && orderItemsInSecondOrder.size() > 0) {
      builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
      if(isFirstOrderPrinted) {
        builder.append("\n".getBytes(charset));
        builder.append(shortSeparator.getBytes(charset));
        builder.append("\n".getBytes(charset));
      }

      if (order.getTableNo() != null && order.getTableNo().length() > 0) {
        builder.append(String.format("TAKE-AWAY (%s)", order.getTableNo()).getBytes(charset));
      } else {
        builder.append("TAKE-AWAY".getBytes(charset));
      }
      if(printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
        builder.append("\n".getBytes(charset));
        if (printer.getName().contains("[Q*]")) {
          builder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)).getBytes(charset));
        } else if (printer.getName().contains("[Q2D]")) {
          builder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)).getBytes(charset));
        } else {
          builder.append(String.format("Q No. %s", Helper.getQueueNo(store, order)).getBytes(charset));
        }
      }
      builder.append("\n\n".getBytes(charset));

      builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

      for (SalesOrderItem item : orderItemsInSecondOrder) {
        populateOrderItemReceiptGroupTextData(context, printer, numberFormat2, item, builder, shortSeparator, null, null, isAdditional, isCancelled);
      }
    }

    // Order-level notes print last, uppercased on [UPN] printers like item notes, and at whatever
    // width the item section left in place.
    if (order.getNotes() != null && order.getNotes().length() > 0) {
      builder.append("\n".getBytes(charset));
      if (printer.getName().contains("[UPN]")) {
        builder.append(String.format("%s", order.getNotes().toUpperCase()).getBytes(charset));
      } else {
        builder.append(order.getNotes().getBytes(charset));
      }

      builder.append("\n".getBytes(charset));
    }
  }
}
