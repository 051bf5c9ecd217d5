package com.galnorex.pos.utils;

import android.content.Context;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import io.realm.Realm;
import io.realm.RealmList;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * Prints order receipt groups to a Wi-Fi printer, including headers,
 * item lists, take-away items and trailing lines.
 */
public class SiliconPrinterFunctions {

		private static String createReceiptGroupData(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isTaxInvoicePrint) {
			Calendar cal = Calendar.getInstance();
			cal.set(1970, 1, 1);

			NumberFormat nf = NumberFormat.getNumberInstance();
			NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());

			SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

			String hyphen = "";
			for (int i=0; i < printer.getNumberCols(); i++) {
				hyphen += "-";
			}

			String hyphen2 = "";
			for (int i=0; i < 20; i++) {
				hyphen2 += "-";
			}

			StringBuilder sbItem = new StringBuilder();

			try {
				WifiPrintDriver.Begin();

				String remarkOrder = order.getRemarkOrder(order);

				if (!printer.getName().contains("[ACT]")) {
					// Transaction header.
					WifiPrintDriver.AddAlignMode((byte) 1);
					WifiPrintDriver.SetZoom((byte)17);
					if (printer.isForCashier()) {
						WifiPrintDriver.ImportData("* BACKUP PRINTER *");
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
					}
					if (printer.getName().contains("")) {
						WifiPrintDriver.ImportData(printer.getName().replace("", ""));
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
					}
					if (isAdditional) {
						WifiPrintDriver.ImportData(context.getString(R.string.additionals));
					} else if (isCancelled || order.getStatus().equals("")) {
						WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
					} else if (isTaxInvoicePrint) {
						WifiPrintDriver.ImportData(String.format("", context.getString(R.string.new_order)));
					} else {
						WifiPrintDriver.ImportData(context.getString(R.string.new_order));
					}
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();

					WifiPrintDriver.SetZoom((byte)0);
					WifiPrintDriver.ImportData(store.getName());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();

					WifiPrintDriver.AddAlignMode((byte) 0);
					sbItem.append("\n");
					sbItem.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
					sbItem.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
					sbItem.append("\n");
					String orderServedByName = order.getServeByName();
					if (printer.getName().contains("") && user != null && user.getName()!=null && user.getName().length() > 0) {
						orderServedByName = user.getName();
					}
					sbItem.append(Helper.paddingRight(sdf1.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
					sbItem.append(Helper.paddingLeft(orderServedByName, printer.getReceiptHeaderRightCols()));
					sbItem.append("\n");
					WifiPrintDriver.ImportData(sbItem.toString());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					sbItem.delete(0, sbItem.length());

					if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
						sbItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
						sbItem.append("\n\n");
					}
					if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
						sbItem.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
					} else {
						sbItem.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
					}
					if (store.isRestoMode() && order.getTotalGuest() > 0) {
						sbItem.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
					} else if (remarkOrder != null && remarkOrder.length() > 0 &&
							!remarkOrder.contains("QPON") &&
							!remarkOrder.contains("DINE-IN") &&
							!remarkOrder.contains("TAKE-AWAY") &&
							!remarkOrder.contains("DELIVERY") &&
							!remarkOrder.contains("GOFOOD") &&
							!remarkOrder.contains("GRABFOOD") &&
							!remarkOrder.contains("SHOPEEFOOD") &&
							!remarkOrder.contains("TRAVELOKA-EATS")) {
						sbItem.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
					}

					sbItem.append("\n");
					sbItem.append(hyphen);
					sbItem.append("\n");
					sbItem.append(context.getString(R.string.item));
					sbItem.append("\n");
					sbItem.append(hyphen);
					WifiPrintDriver.ImportData(sbItem.toString());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					sbItem.delete(0, sbItem.length());
				}

				if (!store.isPrintKitchenNormalFont()) {
					WifiPrintDriver.SetZoom((byte)17);
				}

				List<SalesOrderItem> orderItemList = null;
				List<SalesOrderItem> orderItemListTakeAway = null;
				if (isAdditional) {
					if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
						List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = order.getAdditionalOrderItemListDineInTakeAway();
						orderItemList = additionalOrderItemListDineInTakeAway.get(0);
						orderItemListTakeAway = additionalOrderItemListDineInTakeAway.get(1);
					} else if (!order.isManaged()) {
						orderItemList = order.getAdditionalOrderItemListNotManaged(order);
					} else {
						orderItemList = order.getAdditionalOrderItemList();
					}
				} else if (isCancelled) {
					if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
						List<RealmList<SalesOrderItem>> cancelledOrderItemListDineInTakeAway = order.getCancelledOrderItemListDineInTakeAway();
						orderItemList = cancelledOrderItemListDineInTakeAway.get(0);
						orderItemListTakeAway = cancelledOrderItemListDineInTakeAway.get(1);
					} else {
						orderItemList = order.getCancelledOrderItemList();
					}
				} else {
					if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
						List<RealmList<SalesOrderItem>> activeOrderItemListDineInTakeAway = order.getActiveOrderItemListDineInTakeAway();
						orderItemList = activeOrderItemListDineInTakeAway.get(0);
						orderItemListTakeAway = activeOrderItemListDineInTakeAway.get(1);
					} else {
						orderItemList = order.getActiveOrderItemList();
					}
				}

				// Set when at least one item was printed, so take-away items get a separator.
				boolean isDIneIn = false;
				if (orderItemList.size() > 0) {
					if (!printer.getName().contains("[ACT]")) {
						if (store.isRestoMode() &&
								(
									(
										remarkOrder != null &&
										(
											remarkOrder.contains("QPON") ||
											remarkOrder.contains("DINE-IN") ||
											remarkOrder.contains("TAKE-AWAY") ||
											remarkOrder.contains("DELIVERY") ||
											remarkOrder.contains("GOFOOD") ||
											remarkOrder.contains("GRABFOOD") ||
											remarkOrder.contains("SHOPEEFOOD") ||
											remarkOrder.contains("TRAVELOKA-EATS")
										)
									) ||
									(order.getTableNo() != null && order.getTableNo().length() > 0) ||
									store.isWithQueue()
								)
							) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							if (order.getTableNo() != null && order.getTableNo().length() > 0) {
								if (remarkOrder != null &&
									(
										remarkOrder.contains("QPON") ||
										remarkOrder.contains("DINE-IN") ||
										remarkOrder.contains("TAKE-AWAY") ||
										remarkOrder.contains("DELIVERY") ||
										remarkOrder.contains("GOFOOD") ||
										remarkOrder.contains("GRABFOOD") ||
										remarkOrder.contains("SHOPEEFOOD") ||
										remarkOrder.contains("TRAVELOKA-EATS")
									)
								) {
									sbItem.append(String.format("", remarkOrder, order.getTableNo()));
									if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
										WifiPrintDriver.AddBold((byte) 1);
										sbItem.append("\n");
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order)));
										}
									}
								} else {
									if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
										}
									} else {
										sbItem.append(order.getTableNo());
									}
								}
							} else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
								if (remarkOrder != null &&
									(
										remarkOrder.contains("QPON") ||
										remarkOrder.contains("DINE-IN") ||
										remarkOrder.contains("TAKE-AWAY") ||
										remarkOrder.contains("DELIVERY") ||
										remarkOrder.contains("GOFOOD") ||
										remarkOrder.contains("GRABFOOD") ||
										remarkOrder.contains("SHOPEEFOOD") ||
										remarkOrder.contains("TRAVELOKA-EATS")
									)
								) {
									if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), remarkOrder));
									} else if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
									} else {
										sbItem.append(String.format("", Helper.getQueueNo(store, order), remarkOrder));
									}
								} else {
									if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
									} else if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
									} else {
										sbItem.append(String.format("", Helper.getQueueNo(store, order)));
									}
								}
							} else {
								sbItem.append(remarkOrder);
							}
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddBold((byte) 0);
							WifiPrintDriver.AddAlignMode((byte) 0);
						}
					}

					for (SalesOrderItem salesOrderItem: orderItemList) {
						if (printer.getName().contains("[ACT]")) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							WifiPrintDriver.SetZoom((byte)17);
							if (printer.isForCashier()) {
								WifiPrintDriver.ImportData("* BACKUP PRINTER *");
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (printer.getName().contains("")) {
								WifiPrintDriver.ImportData(printer.getName().replace("", ""));
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (isAdditional) {
								WifiPrintDriver.ImportData(context.getString(R.string.additionals));
							} else if (isCancelled) {
								WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
							} else if (isTaxInvoicePrint) {
								WifiPrintDriver.ImportData(String.format("", context.getString(R.string.new_order)));
							} else {
								WifiPrintDriver.ImportData(context.getString(R.string.new_order));
							}
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.SetZoom((byte)0);
							WifiPrintDriver.ImportData(store.getName());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.AddAlignMode((byte) 0);
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(sdf1.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
								sbItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
								sbItem.append("\n\n");
							}
							if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
								sbItem.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
							} else {
								sbItem.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
							}
							if (store.isRestoMode() && order.getTotalGuest() > 0) {
								sbItem.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
							} else if (remarkOrder != null && remarkOrder.length() > 0 &&
								!remarkOrder.contains("QPON") &&
								!remarkOrder.contains("DINE-IN") &&
								!remarkOrder.contains("TAKE-AWAY") &&
								!remarkOrder.contains("DELIVERY") &&
								!remarkOrder.contains("GOFOOD") &&
								!remarkOrder.contains("GRABFOOD") &&
								!remarkOrder.contains("SHOPEEFOOD") &&
								!remarkOrder.contains("TRAVELOKA-EATS")) {
								sbItem.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
							}
							sbItem.append("\n");
							sbItem.append(hyphen);
							sbItem.append("\n");
							sbItem.append(context.getString(R.string.item));
							sbItem.append("\n");
							sbItem.append(hyphen);
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (!store.isPrintKitchenNormalFont()) {
								WifiPrintDriver.SetZoom((byte)17);
							}

							if (store.isRestoMode() &&
									(
										(
											remarkOrder != null &&
											(
												remarkOrder.contains("QPON") ||
												remarkOrder.contains("DINE-IN") ||
												remarkOrder.contains("TAKE-AWAY") ||
												remarkOrder.contains("DELIVERY") ||
												remarkOrder.contains("GOFOOD") ||
												remarkOrder.contains("GRABFOOD") ||
												remarkOrder.contains("SHOPEEFOOD") ||
												remarkOrder.contains("TRAVELOKA-EATS")
											)
										) ||
										(order.getTableNo() != null && order.getTableNo().length() > 0) ||
										store.isWithQueue()
									)
								) {
								WifiPrintDriver.AddAlignMode((byte) 1);
								if (order.getTableNo() != null && order.getTableNo().length() > 0) {
									if (remarkOrder != null &&
										(
											remarkOrder.contains("QPON") ||
											remarkOrder.contains("DINE-IN") ||
											remarkOrder.contains("TAKE-AWAY") ||
											remarkOrder.contains("DELIVERY") ||
											remarkOrder.contains("GOFOOD") ||
											remarkOrder.contains("GRABFOOD") ||
											remarkOrder.contains("SHOPEEFOOD") ||
											remarkOrder.contains("TRAVELOKA-EATS")
										)
									) {
										sbItem.append(String.format("", remarkOrder, order.getTableNo()));
										if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
											WifiPrintDriver.AddBold((byte) 1);
											sbItem.append("\n");
											if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
											} else if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
											} else {
												sbItem.append(String.format("", Helper.getQueueNo(store, order)));
											}
										}
									} else {
										if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
											if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
											} else if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
											} else {
												sbItem.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
											}
										} else {
											sbItem.append(order.getTableNo());
										}
									}
								} else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
									if (remarkOrder != null &&
										(
											remarkOrder.contains("QPON") ||
											remarkOrder.contains("DINE-IN") ||
											remarkOrder.contains("TAKE-AWAY") ||
											remarkOrder.contains("DELIVERY") ||
											remarkOrder.contains("GOFOOD") ||
											remarkOrder.contains("GRABFOOD") ||
											remarkOrder.contains("SHOPEEFOOD") ||
											remarkOrder.contains("TRAVELOKA-EATS")
										)
									) {
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), remarkOrder));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order), remarkOrder));
										}
									} else {
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order)));
										}
									}
								} else {
									sbItem.append(remarkOrder);
								}
								WifiPrintDriver.ImportData(sbItem.toString());
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								sbItem.delete(0, sbItem.length());
								WifiPrintDriver.AddBold((byte) 0);
								WifiPrintDriver.AddAlignMode((byte) 0);
							}
						} else if (printer.getName().contains("[ACT1]")) {
							sbItem.append(String.format("", context.getString(R.string.served_by), order.getServeByName()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
						}

						if ((printer.getName().contains("") || printer.getName().contains("[ACT1]")) && (order.getTableNo() != null && order.getTableNo().length() > 0)) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							sbItem.append(order.getTableNo());
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddAlignMode((byte) 0);
						}

						if (populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem, sbItem, hyphen2, isAdditional, isCancelled)) {
							isDIneIn = true;
						}

						if (sbItem.length() > 0) {
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							if (printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]")) {
								Date d = new Date();
								Calendar cc = Calendar.getInstance();
								cc.setTime(d);
								cc.add(Calendar.MINUTE, 15);
								sbItem.append(sdf1.format(cc.getTime()));
								sbItem.append("\n");
								WifiPrintDriver.ImportData(sbItem.toString());
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								sbItem.delete(0, sbItem.length());

								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.printParameterSet(new byte[]{});
							}
						}
					}

					if (sbItem.length() > 0) {
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
					}
				}

				if (orderItemListTakeAway != null && orderItemListTakeAway.size() > 0) {
					if (!printer.getName().contains("[ACT]")) {
						WifiPrintDriver.AddAlignMode((byte) 1);
						if (isDIneIn) {
							sbItem.append("\n");
							sbItem.append(hyphen2);
							sbItem.append("\n");
						}
						if (order.getTableNo() != null && order.getTableNo().length() > 0) {
							sbItem.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
						} else {
							sbItem.append("TAKE-AWAY");
						}
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
						if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
							WifiPrintDriver.AddBold((byte) 1);
							sbItem.append("\n");
							if (printer.getName().contains("")) {
								sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
							} else if (printer.getName().contains("")) {
								sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
							} else {
								sbItem.append(String.format("", Helper.getQueueNo(store, order)));
							}
						}
						sbItem.append("\n");
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
						WifiPrintDriver.AddBold((byte) 0);
						WifiPrintDriver.AddAlignMode((byte) 0);
					}

					for (SalesOrderItem salesOrderItem: orderItemListTakeAway) {
						if (printer.getName().contains("[ACT]")) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							WifiPrintDriver.SetZoom((byte)17);
							if (printer.isForCashier()) {
								WifiPrintDriver.ImportData("* BACKUP PRINTER *");
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (printer.getName().contains("")) {
								WifiPrintDriver.ImportData(printer.getName().replace("", ""));
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (isAdditional) {
								WifiPrintDriver.ImportData(context.getString(R.string.additionals));
							} else if (isCancelled) {
								WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
							} else if (isTaxInvoicePrint) {
								WifiPrintDriver.ImportData(String.format("", context.getString(R.string.new_order)));
							} else {
								WifiPrintDriver.ImportData(context.getString(R.string.new_order));
							}
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.SetZoom((byte)0);
							WifiPrintDriver.ImportData(store.getName());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.AddAlignMode((byte) 0);
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(sdf1.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
								sbItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
								sbItem.append("\n\n");
							}
							if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
								sbItem.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
							} else {
								sbItem.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
							}
							if (store.isRestoMode() && order.getTotalGuest() > 0) {
								sbItem.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
							} else if (remarkOrder != null && remarkOrder.length() > 0 &&
								!remarkOrder.contains("QPON") &&
								!remarkOrder.contains("DINE-IN") &&
								!remarkOrder.contains("TAKE-AWAY") &&
								!remarkOrder.contains("DELIVERY") &&
								!remarkOrder.contains("GOFOOD") &&
								!remarkOrder.contains("GRABFOOD") &&
								!remarkOrder.contains("SHOPEEFOOD") &&
								!remarkOrder.contains("TRAVELOKA-EATS")) {
								sbItem.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
							}
							sbItem.append("\n");
							sbItem.append(hyphen);
							sbItem.append("\n");
							sbItem.append(context.getString(R.string.item));
							sbItem.append("\n");
							sbItem.append(hyphen);
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (!store.isPrintKitchenNormalFont()) {
								WifiPrintDriver.SetZoom((byte)17);
							}

							WifiPrintDriver.AddAlignMode((byte) 1);
							if (isDIneIn) {
								sbItem.append("\n");
								sbItem.append(hyphen2);
								sbItem.append("\n");
							}
							if (order.getTableNo() != null && order.getTableNo().length() > 0) {
								sbItem.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
							} else {
								sbItem.append("TAKE-AWAY");
							}
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
								WifiPrintDriver.AddBold((byte) 1);
								sbItem.append("\n");
								if (printer.getName().contains("")) {
									sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
								} else if (printer.getName().contains("")) {
									sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
								} else {
									sbItem.append(String.format("", Helper.getQueueNo(store, order)));
								}
							}
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddBold((byte) 0);
							WifiPrintDriver.AddAlignMode((byte) 0);
						} else if (printer.getName().contains("[ACT1]")) {
							sbItem.append(String.format("", context.getString(R.string.served_by), order.getServeByName()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
						}

						if ((printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]")) && (order.getTableNo() != null && order.getTableNo().length() > 0)) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							sbItem.append(order.getTableNo());
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddAlignMode((byte) 0);
						}

						populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem, sbItem, hyphen2, isAdditional, isCancelled);

						if (sbItem.length() > 0) {
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							if (printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]")) {
								Date d = new Date();
								Calendar cc = Calendar.getInstance();
								cc.setTime(d);
								cc.add(Calendar.MINUTE, 15);
								sbItem.append(sdf1.format(cc.getTime()));
								sbItem.append("\n");
								WifiPrintDriver.ImportData(sbItem.toString());
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								sbItem.delete(0, sbItem.length());

								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.printParameterSet(new byte[]{});
							}
						}
					}

					if (sbItem.length() > 0) {
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
					}
				}

				if (order.getNotes() != null && order.getNotes().length() > 0) {
					sbItem.append("\n");
					if (printer.getName().contains("")) {
						sbItem.append(String.format("", order.getNotes().toUpperCase()));
					} else {
						sbItem.append(order.getNotes());
					}
					sbItem.append("\n");
					WifiPrintDriver.ImportData(sbItem.toString());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					sbItem.delete(0, sbItem.length());
				}

				if (printer.getName().contains("")) {
					sbItem.append("\n");
					sbItem.append("\n");
					sbItem.append("\n");
				}
				WifiPrintDriver.ImportData(sbItem.toString());
				WifiPrintDriver.LF();
				WifiPrintDriver.excute();
				WifiPrintDriver.ClearData();
				sbItem.delete(0, sbItem.length());
				if (!(printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]"))) {
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();

					WifiPrintDriver.printParameterSet(new byte[]{});
				}

				return null;
			} catch (Exception ex) {
				return ex.getMessage();
			}
		}
}
