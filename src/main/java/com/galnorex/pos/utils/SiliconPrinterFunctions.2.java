package com.galnorex.pos.utils;

import android.content.Context;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SiliconPrinterFunctions {
    private static String createReceiptData(Context context,
                                            Realm realm,
                                            Store store,
                                            Printer printer,
                                            SalesOrder salesOrder,
                                            boolean primaryKitchen,
                                            boolean drawerKick,
                                            boolean isReprint,
                                            String paymentChargeLabel) {
        String msg = null;

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

        String br = "";
        for (int i = 0; i < printer.getNumberCols(); i++) br += "-";
        StringBuilder data = new StringBuilder();

        try {

            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte)0x01);

            if (salesOrder.getStatus().equals("")) {
                WifiPrintDriver.SetZoom((byte)0x11);
                WifiPrintDriver.ImportData(context.getString(R.string.voided));
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.SetZoom((byte)0x00);
            }

            if (primaryKitchen && !store.isReceiptCheckTitleNormal()) {
                WifiPrintDriver.ImportData(context.getString(R.string.not_receipt));
            } else {
                if (isReprint) {
                    WifiPrintDriver.ImportData(context.getString(R.string.reprint__));
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                }
                WifiPrintDriver.ImportData(store.getReceiptHeader());
            }

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode((byte)0x00);

            data.append("\n");

            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            if (primaryKitchen) {
                data.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                data.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                data.append("\n");
                if (! printer.getName().contains("[HOT]")) {
                    data.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                } else {
                    data.append(Helper.paddingRight(simpleDateFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                }
                data.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            } else {
                data.append(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
                data.append(Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
                data.append("\n");
                if (! printer.getName().contains("[HOT]")) {
                    data.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                } else {
                    data.append(Helper.paddingRight(simpleDateFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                }
                data.append(Helper.paddingLeft(salesOrder.getCashierName(), printer.getReceiptHeaderRightCols()));
            }

            data.append("\n");
            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                data.append(String.format("", context.getString(R.string.customer), salesOrder.getCustomerName())); data.append("\n\n");
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0  && !store.isHideOrderNo()) {
                data.append(Helper.paddingRight(String.format("", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                data.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                data.append(Helper.paddingLeft(String.format("", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                if (remarkOrder != null && remarkOrder.length() > 0 && !remarkOrder.contains("QPON")
                        && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY")
                        && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD")
                        && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS")) {
                    data.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
                }
            }

            data.append("\n"); data.append(br); data.append("\n");
            data.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            data.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            data.append("\n"); data.append(br);

            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            if (store.isRestoModeOnly() && (
                    (remarkOrder != null && (remarkOrder.contains("QPON")
                            || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                    || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0)
                    || store.isWithQueue()
            )) {
                WifiPrintDriver.AddAlignMode((byte)0x01);

                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON")
                            || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                        data.append(String.format("", remarkOrder, salesOrder.getTableNo()));
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0
                            && !printer.getName().contains("")) {
                        if (printer.getName().contains("")) {
                            data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                        } else if(printer.getName().contains("")){
                            data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                        } else {
                            data.append(String.format("", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                        }
                    } else {
                        data.append(salesOrder.getTableNo());
                    }
                } else {
                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0
                            && !printer.getName().contains("")) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON")
                                || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("")) {
                                data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                            } else if(printer.getName().contains("")){
                                data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                            } else {
                                data.append(String.format("", Helper.getQueueNo(store, salesOrder), remarkOrder));
                            }
                        } else {
                            if (printer.getName().contains("")) {
                                data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
                            } else if(printer.getName().contains("")){
                                data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                            } else {
                                data.append(String.format("", Helper.getQueueNo(store, salesOrder)));
                            }
                        }
                    } else {
                        data.append(remarkOrder);
                    }
                }
                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());

                WifiPrintDriver.AddAlignMode((byte)0x00);
            }

            double totalQty = 0;

            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                List<String> cashiers = salesOrder.getCashiersMod();
                String cashierPrev = "";

                int itemCount = 0;
                for (SalesOrderItem salesOrderItem: salesOrder.getActiveOrderItemsByModifiedBy(cashiers)) {
                    totalQty += salesOrderItem.getQty();

                    String cashierName = salesOrder.getCashierName(salesOrderItem);
                    boolean cashierSame = cashierPrev.equals(cashierName);
                    if (! cashierSame) cashierPrev = cashierName;

                    if (! cashierSame) {
                        if (itemCount == 0) data.append("\n");

                        data.append(br); data.append("\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());

                        WifiPrintDriver.AddAlignMode((byte)0x01);
                        data.append(cashierPrev.toUpperCase()); data.append("\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());
                        WifiPrintDriver.AddAlignMode((byte)0x00);

                        data.append(br); data.append("\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());
                    }

                    if (store.isReceiptCompact()) {
                        String itemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            itemName = String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrderItem.getQty())), printer.getReceiptCompactQtyCols()));
                        data.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        data.append("\n");
                    } else {
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            data.append(String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            data.append(salesOrderItem.getItemName());
                        }

                        data.append("\n");
                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            data.append(String.format("", context.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            data.append("\n");
                        }

                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                                data.append(salesOrderItem.getNotes()); data.append("\n");
                            }
                        }

                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        data.append(Helper.paddingRight(String.format("", decimalFormat.format(salesOrderItem.getQty())), printer.getReceiptItemQtyCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        data.append("\n");
                    }

                    if (! store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct orderItemProduct: salesOrderItem.getOrderItemProducts()) {
                            double additionalPrice = orderItemProduct.getAdditionalPrice(orderItemProduct);
                            String comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                            if (additionalPrice > 0)
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), decimalFormat.format(additionalPrice));
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), decimalFormat.format(additionalPrice));
                            }
                            data.append(comboText);
                            data.append("\n");
                        }
                    }

                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn: salesOrderItem.getOrderItemAddOns()) {
                            double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                            data.append(Helper.paddingLeft(String.format("", decimalFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            data.append(Helper.paddingRight(String.format("", decimalFormat.format(qty), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            data.append("\n");
                        }
                    }

                    if (salesOrderItem.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount()), decimalFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        data.append("\n");
                    }

                    itemCount += 1;
                }
            } else {
                for (SalesOrderItem salesOrderItem : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    totalQty += salesOrderItem.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            itemName = String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        String qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()));
                        if (printer.getName().contains("")) {
                            String uom = null;
                            if (salesOrderItem.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm,salesOrderItem.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>() {}.getType();
                                    Gson gson = new Gson();
                                    ProductExtra itemExtra = gson.fromJson(product.getExtra(), type);
                                    if (itemExtra != null && itemExtra.getUom() != null && itemExtra.getUom().length() > 0) {
                                        uom = itemExtra.getUom();
                                    }
                                }
                            }
                            if (uom != null && uom.length() > 0) {
                                qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()), uom);
                            }
                        }
                        data.append(Helper.paddingLeft(qtyString, printer.getReceiptCompactQtyCols()));
                        data.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        data.append("\n");
                    } else {
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            data.append(String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            data.append(salesOrderItem.getItemName());
                        }

                        data.append("\n");
                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            data.append(String.format("", context.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            data.append("\n");
                        }

                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                                data.append(salesOrderItem.getNotes()); data.append("\n");
                            }
                        }

                        String qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()));
                        if (printer.getName().contains("")) {
                            String uom = null;
                            if (salesOrderItem.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm,salesOrderItem.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>() {}.getType();
                                    Gson gson = new Gson();
                                    ProductExtra itemExtra = gson.fromJson(product.getExtra(), type);
                                    if (itemExtra != null && itemExtra.getUom() != null && itemExtra.getUom().length() > 0) {
                                        uom = itemExtra.getUom();
                                    }
                                }
                            }
                            if (uom != null && uom.length() > 0) {
                                qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()), uom);
                            }
                        }
                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        data.append(Helper.paddingRight(qtyString , printer.getReceiptItemQtyCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        data.append("\n");
                    }

                    if (! store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct orderItemProduct: salesOrderItem.getOrderItemProducts()) {
                            double additionalPrice = orderItemProduct.getAdditionalPrice(orderItemProduct);
                            String comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                            if (additionalPrice > 0)
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), decimalFormat.format(additionalPrice));
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), decimalFormat.format(additionalPrice));
                            }
                            data.append(comboText);
                            data.append("\n");
                        }
                    }

                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn: salesOrderItem.getOrderItemAddOns()) {
                            double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                            data.append(Helper.paddingLeft(String.format("", decimalFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            data.append(Helper.paddingRight(String.format("", decimalFormat.format(qty), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            data.append("\n");
                        }
                    }

                    if (salesOrderItem.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount()), decimalFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        data.append("\n");
                    }
                }
            }

            data.append(br);
            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            data.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            data.append(Helper.paddingLeft(decimalFormat.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
            data.append("\n");

            boolean discountText = false;

            List<QponPrint> qponCoupons = salesOrder.getCouponAppliedByQpon(context, salesOrder);
            if (salesOrder.getDiscountAmount() > 0) {
                discountText = true;
                if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                    data.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                } else {
                    if (salesOrder.getDiscountPct() > 0) {
                        data.append(Helper.paddingRight(String.format("Disc. %s%%", decimalFormat.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        data.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                    }
                }
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }
            if (qponCoupons != null && qponCoupons.size() > 0) {
                discountText = true;
                for (QponPrint qponCoupon: qponCoupons) {
                    data.append(Helper.paddingRight(qponCoupon.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(qponCoupon.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }
                data.append("\n");
            }

            if (! store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                discountText = true;
                if (printer.getName().contains("") || printer.getName().contains("")) {
                    data.append(Helper.paddingRight(String.format("", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                } else {
                    data.append(Helper.paddingRight(String.format("", context.getString(R.string.service_charge), decimalFormat.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                }
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getShippingCost() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getTaxAmount() > 0) {
                discountText = true;
                if (printer.getName().contains("") || printer.getName().contains("")) {
                    data.append(Helper.paddingRight(String.format("", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    data.append(Helper.paddingRight(String.format("", store.getTaxName(), decimalFormat.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getRedeemedAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", context.getString(R.string.redeemed), decimalFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getPaymentChargeAmount() == 0 && salesOrder.getOnlineTransFeeAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getOnlineTransFeeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getRoundedAmount() != 0) {
                discountText = true;
                data.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", paymentChargeLabel, salesOrder.getPaymentChargePct()), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            if (discountText && (
                    (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0)
                            || (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                data.append(br); data.append("\n");
            }

            data.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));

            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            boolean receiptPaid = false;
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                receiptPaid = salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid();
            } else {
                receiptPaid = salesOrder.getPaymentModeId() > 0;
            }
            if (receiptPaid) {
                if (salesOrder.getGrabFundPromo() > 0) {
                    data.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getGrabFundPromo() * -1)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }
                data.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                double paymentAmount = salesOrder.getPaymentAmount();
                if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0)
                    paymentAmount = salesOrder.getTenderedAmount();

                if (((salesOrder.getPaymentModeId() == 16) || (salesOrder.getPaymentModeId() == 17)) && (salesOrder.getShippingCost() >= 0)) {
                    paymentAmount += salesOrder.getShippingCost();
                }

                double paymentAmount2 = salesOrder.getGrabFundPromo();
                if ((paymentAmount - paymentAmount2) >= 0) {
                    paymentAmount = paymentAmount - paymentAmount2;
                }
                data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));
                data.append("\n");

                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                    data.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    data.append("\n");
                }

                if (! printer.getName().contains("") &&
                        salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(cal.getTime())) {
                    data.append(String.format("", context.getString(R.string.payment_due_date),  simpleDateFormat.format(salesOrder.getPaymentDueDate())));
                    data.append("\n");
                }

                if (salesOrder.getPaymentModeId2() > 0) {
                    double amount2 = salesOrder.getPaymentAmount2();
                    if (salesOrder.getPaymentModeId2() == 1) amount2 = salesOrder.getAmountDualPayment2();
                    data.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(amount2)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");

                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                        data.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        data.append("\n");
                    }
                }

                if (salesOrder.getCreditPaymentAmount() > 0) {
				    for (CreditPayment creditPayment: salesOrder.getCreditPayments()) {
				    	data.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                		data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                		data.append("\n");

                		data.append(String.format("", context.getString(R.string.payment_date), simpleDateFormat.format(creditPayment.getPaymentDate())));
                		data.append("\n");
				    }
                	double outstandingAmount = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();
                	data.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
               		data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
               		data.append("\n");
                }

                if (salesOrder.getChangeAmount() > 0) {
                    data.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }

                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());

                if (! printer.getName().contains("") &&
                        (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0)) {
                    data.append(br); data.append("\n");
                    double dpp = salesOrder.getDPPTaxAmount(store);
                    data.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(dpp)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    WifiPrintDriver.ImportData(data.toString());
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                    data.delete(0, data.length());
                }

                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {
                    data.append("\n");
                    if (!printer.getName().contains("") && !printer.getName().contains("")) {
                        data.append(String.format("", context.getString(R.string.inclusive), store.getTaxName(), decimalFormat.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getInclusiveTaxAmount(store))));
                    } else {
                        data.append(String.format("", context.getString(R.string.inclusive), store.getTaxName()));
                    }
                    data.append("\n");
                }

                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if (! store.isPriceTaxIncluded()) data.append("\n");
                    String incl = String.format("", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    if (printer.getName().contains("") || printer.getName().contains("")) {
                        data.append(String.format("", incl, salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getServiceChargeAmount())));
                    } else {
                        data.append(String.format("", incl, decimalFormat.format(salesOrder.getServiceChargePct()), salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getServiceChargeAmount())));
                    }
                    data.append("\n");
                }

                if (store.isReceiptPrintNumberItems()) {
                    String itemPrint = String.format("", context.getString(R.string.number_of_items), decimalFormat.format(totalQty));
                    data.append("\n");
                    data.append(itemPrint);
                    data.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    data.append("\n"); data.append(salesOrder.getNotes()); data.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = salesOrder.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        data.append("\n");
                        data.append(collectionInfo);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    data.append("\n");
                    data.append(String.format("", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        data.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            data.append(String.format("", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            data.append(String.format("", salesOrder.getShippingTo()));
                        }
                    }
                    data.append("\n");
                    data.append(String.format("", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        data.append(String.format("", salesOrder.getShippingPostalCode()));
                    }
                    data.append("\n");
                }

                if (store.isWithLPoint() && salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0||salesOrder.getBalancePoints() > 0)) {
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    if (salesOrder.getRedeemedPoints() > 0) {
                        data.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        data.append("\n");
                    }
                    data.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }

                if (salesOrder.isDeposit()) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginning = 0;
                    try { beginning = depositSummary.getBeginning(); } catch (Exception ex) {}
                    int redeem = 0;
                    try { redeem = depositSummary.getTopup(); } catch (Exception ex) {}
                    int balance = 0;
                    try { balance = depositSummary.getBalance(); } catch (Exception ex) {}

                    data.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(redeem)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(balance)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginning = 0;
                    try { beginning = depositSummary.getBeginning(); } catch (Exception ex) {}
                    int redeem = 0;
                    try { redeem = depositSummary.getTopup(); } catch (Exception ex) {}
                    int balance = 0;
                    try { balance = depositSummary.getBalance(); } catch (Exception ex) {}

                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(redeem)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(balance)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }

                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    data.append("\n");
                    data.append(String.format("", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    data.append("\n");
                }

                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());

                if (printer.getName().contains("") && store.isRestoModeOnly()) {
                    if ((remarkOrder != null && (remarkOrder.contains("QPON")
                            || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                            || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0)
                            || store.isWithQueue()) {
                        WifiPrintDriver.AddAlignMode((byte)0x01);
                        WifiPrintDriver.AddBold((byte)0x01);

                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (remarkOrder == null || (remarkOrder != null && (!remarkOrder.contains("QPON")
                                    || !remarkOrder.contains("DINE-IN") || !remarkOrder.contains("TAKE-AWAY")
                                    || !remarkOrder.contains("DELIVERY") || !remarkOrder.contains("GOFOOD")
                                    || !remarkOrder.contains("GRABFOOD") || !remarkOrder.contains("SHOPEEFOOD")
                                    || !remarkOrder.contains("TRAVELOKA-EATS")))) {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (printer.getName().contains("")) {
                                        data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    } else if(printer.getName().contains("")){
                                        data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                    } else {
                                        data.append(String.format("", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                    }
                                }
                            }
                        } else {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (remarkOrder != null && (remarkOrder.contains("QPON")
                                        || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY")
                                        || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD")
                                        || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD")
                                        || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("")) {
                                        data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                                    } else if(printer.getName().contains("")){
                                        data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                                    } else {
                                        data.append(String.format("", Helper.getQueueNo(store, salesOrder), remarkOrder));
                                    }
                                } else {
                                    if (printer.getName().contains("")) {
                                        data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else if(printer.getName().contains("")){
                                        data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    } else {
                                        data.append(String.format("", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            }
                        }
                        data.append("\n\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());

                        WifiPrintDriver.AddBold((byte)0x00);
                        WifiPrintDriver.AddAlignMode((byte)0x00);
                   }
                }
                WifiPrintDriver.AddAlignMode((byte)0x01);
                WifiPrintDriver.ImportData(store.getReceiptFooter());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
            } else {
                if (store.isReceiptPrintNumberItems()) {
                    String itemPrint = String.format("", context.getString(R.string.number_of_items), decimalFormat.format(totalQty));
                    data.append("\n");
                    data.append(itemPrint);
                    data.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    data.append("\n"); data.append(salesOrder.getNotes()); data.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = salesOrder.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        data.append("\n");
                        data.append(collectionInfo);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    data.append("\n");
                    data.append(String.format("", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        data.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            data.append(String.format("", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            data.append(String.format("", salesOrder.getShippingTo()));
                        }
                    }
                    data.append("\n");
                    data.append(String.format("", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        data.append(String.format("", salesOrder.getShippingPostalCode()));
                    }
                    data.append("\n");
                }

                if (data.length() > 0) {
                    WifiPrintDriver.ImportData(data.toString());
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                    data.delete(0, data.length());
                }
            }

            if (printer.getName().contains("")) {
                WifiPrintDriver.AddAlignMode((byte)0x00);
                data.append("\n");
                data.append(String.format("", context.getString(R.string.printed_), datetimeFormat.format(new Date())));
                data.append("\n");
                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());
            }

            data.append("\n"); data.append("\n");
            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();
            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();
            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();
            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();

            WifiPrintDriver.printParameterSet(new byte[]{});

            if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) ||
                    (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {
                if (drawerKick) {
                    if (!isReprint || (isReprint && !store.isDisableReprintOpenDrawer())) {
                        WifiPrintDriver.printParameterSet(new byte[]{});
                    }
                }
            }
        } catch (Exception ex) {
            msg = ex.getMessage();
        }
        return msg;
    }

}
