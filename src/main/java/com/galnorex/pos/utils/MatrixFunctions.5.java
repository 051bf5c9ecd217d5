package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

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

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;

public class MatrixFunctions {

	/**
	 * Print methods refuse to send while this is false.
	 */
	public static boolean ISCONNECT = false;

	/**
	 * Shared buffer of printer commands for the job being sent; each print method replaces it
	 * before queuing.
	 */
	static List<byte[]> list = new ArrayList<>();

	public static boolean printAdditionalReceiptGroup(Context context, int printGroup, Store store, User user, Printer printer, SalesOrder salesOrder, boolean printTakeAway, boolean printDeliver, IMyBinder myBinder) {

		boolean printed = true;

		// Each copy prints take-away then deliver; the first failed print stops the remaining
		// copies and is returned.
		for (int i=0; i<printer.getPrintCopies(); i++) {

			if (printTakeAway) {
				printed = printReceiptGroupMatrix(context, store, user, printer, salesOrder, true, false, false, myBinder);
			}

			if (printed && printDeliver) {
				printed = printReceiptGroupMatrix(context, store, user, printer, salesOrder, false, true, false, myBinder);
			}

			if (!printed) {
				break;
			}
		}

		return printed;
	}

	/**
	 * Appends one order item's text to sbText, honouring the printer's product groups and the
	 * course-line filters; returns whether the item contributed anything.
	 */
	private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat numberFormat, SalesOrderItem orderItem, StringBuilder sbText, String wholesaleLabelText, CourseLineDTO courseLineDTO, List<CourseLineOrderItemDTO> courseLinesOrderItem, boolean printTakeAway, boolean printDeliver) {
		boolean hasProducts = false;

		if (orderItem.getProductComboId() > 0) {

			boolean itemHeaderPrinted = false;

			for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

				boolean productAdded = false;

				boolean validProductCourseLine = false;

				if (courseLineDTO != null) {
					validProductCourseLine = DataAccess.isOrderItemProductInCourseLine(orderItem, orderItemProduct, courseLineDTO);
				}
				else {
					validProductCourseLine = true;
				}

				if (courseLinesOrderItem != null) {
					// When a course-line order-item list is given, its answer replaces the result
					// from courseLineDTO, so it decides whenever both are passed.
					validProductCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, orderItemProduct, courseLinesOrderItem);
				}

				if (validProductCourseLine) {

					// A null or empty group list means this printer takes every product.
					if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {

						for (ProductGroup productGroup : printer.getValidProductGroups()) {

							if (productGroup.getId() == orderItemProduct.getProductGroupId()) {

								// The item header is written once per combo, on the first product
								// whose group this printer handles, so a combo with no matching
								// product prints nothing.
								if (itemHeaderPrinted == false) {

									sbText.append("\n"); //tambahkan enter

									if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
										sbText.append( String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()) ); //cetak Item Name
									}
									else {
										sbText.append( String.format("%s", orderItem.getItemName()) );
									}
								}

								itemHeaderPrinted = true;
								break;
							}
						}
					}
					else if (itemHeaderPrinted == false) {

						sbText.append("\n"); //tambahkan enter

						if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
							sbText.append( String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()) ); //cetak Item Name
						}
						else {
							sbText.append( String.format("%s", orderItem.getItemName()) );
						}

						itemHeaderPrinted = true;
					}
				}

				//add product item
				if (itemHeaderPrinted) {

					boolean addProduct = false;

					if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
						for (ProductGroup productGroup : printer.getValidProductGroups()) {
							if (orderItemProduct.getProductGroupId() == productGroup.getId()) {
								addProduct = true;
								break;
							}
						}
					}
					else {
						//semua item product akan dicetak
						addProduct = true;
					}

					if (addProduct) {

						sbText.append("\n"); //tambahkan enter

						if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
							// A combo product's quantity is per combo, so it is scaled by the
							// order item quantity: 2 per combo on an item of 3 combos prints "6x".
							sbText.append( String.format("   %sx %s (%s)", numberFormat.format(orderItemProduct.getQty() * orderItem.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName())); //cetak Product
						}
						else {
							sbText.append( String.format("   %sx %s", numberFormat.format(orderItemProduct.getQty() * orderItem.getQty()), orderItemProduct.getItemName())); //cetak Product
						}

						if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {

							for (SalesOrderItemAddOn salesOrderItemAddOn : orderItem.getOrderItemAddOns()) {

								if (salesOrderItemAddOn.getProductId() == orderItemProduct.getProductId()) {
									// Add-on quantity is scaled the same way, but it is printed
									// only on printers whose name contains "[AXQ]"; other printers
									// get the add-on name alone.
									double extraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
									String addOnText = String.format("   +%s", salesOrderItemAddOn.getName());
									if (printer.getName().contains("[AXQ]")) {
										addOnText = String.format("   +%sx %s", numberFormat.format(extraQty), salesOrderItemAddOn.getName());
									}
									sbText.append("\n");
									sbText.append(addOnText);
								}
							}
						}
					}

					productAdded = true;
				}

				if (productAdded) {
					hasProducts = true;
				}
			}

			// Notes and the blank separator follow only a printed header, so items filtered out
			// leave no trace on the ticket.
			if (itemHeaderPrinted) {
				//tambahkan notes
				if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {

					sbText.append("\n");
					sbText.append(context.getString(R.string.notes));
					sbText.append("\n");

					// Printer-name tags change the output: "[UPN]" prints notes in upper case,
					// "[WL]" adds the wholesale label text after them.
					if (printer.getName().contains("[UPN]")) {
						sbText.append( String.format("%s", orderItem.getFNotes().toUpperCase()) );
					}
					else {
						sbText.append( orderItem.getFNotes() );
					}

					if (printer.getName().contains("[WL]")) {
						sbText.append("\n");
						sbText.append(wholesaleLabelText);
					}
				}

				sbText.append("\n"); //buat pemisah antar item yang satu dengan lainnya
			}
		}
		else {
			//cek printer group
			boolean addItem = false;
			if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
				for (ProductGroup productGroup : printer.getValidProductGroups()) {
					if (orderItem.getProductGroupId() == productGroup.getId()) {
						addItem = true;
						break;
					}
				}
			}
			else {
				//semua item product akan dicetak
				addItem = true;
			}

			if (addItem) {

				if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
					//cetak Item Name berikut variant name
					sbText.append( String.format("%sx %s (%s)", numberFormat.format(orderItem.getQtyFreeItemExtra(printTakeAway, printDeliver)), orderItem.getItemName(), orderItem.getItemVariantName())); //cetak Item Name
				}
				else {
					sbText.append( String.format("%sx %s", numberFormat.format(orderItem.getQtyFreeItemExtra(printTakeAway, printDeliver)), orderItem.getItemName())); //cetak Item Name
				}

				if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {

					for (SalesOrderItemAddOn salesOrderItemAddOn : orderItem.getOrderItemAddOns()) {
						// Unlike the combo branch, every add-on of the item is printed, with no
						// product match.
						double extraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
						String addOnText = String.format("   +%s", salesOrderItemAddOn.getName());
						if (printer.getName().contains("[AXQ]")) {
							addOnText = String.format("   +%sx %s", numberFormat.format(extraQty), salesOrderItemAddOn.getName());
						}
						sbText.append("\n");
						sbText.append(addOnText);
					}
				}

				//tambahkan notes
				if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {

					sbText.append("\n");
					sbText.append(context.getString(R.string.notes));
					sbText.append("\n");

					if (printer.getName().contains("[UPN]")) {
						sbText.append( String.format("%s", orderItem.getFNotes().toUpperCase()) );
					}
					else {
						sbText.append( orderItem.getFNotes() );
					}

					if (printer.getName().contains("[WL]")) {
						sbText.append("\n");
						sbText.append(wholesaleLabelText);
					}
				}

				sbText.append("\n"); //buat pemisah antar item yang satu dengan lainnya

				hasProducts = true;
			}
		}

		return  hasProducts;
	}

	public static boolean printPaymentQrCode(Context context, int printGroup, Store store, Printer printer, SalesOrder salesOrder, Bitmap qrCode, String displayText, double QR_Amount, IMyBinder myBinder) {
		return printPaymentQRCodeData(context, printGroup, store, printer, salesOrder, qrCode, displayText, QR_Amount, myBinder);
	}

	public static boolean printQRQponTable(Context context, int printGroup, Store store, Printer printer, Bitmap qrCode, Date validUntilDate, String vouceLabel, IMyBinder myBinder) {
		return printQRQponTableData(context, printGroup, store, printer, qrCode, validUntilDate, vouceLabel, myBinder);
	}

	public static boolean printPaymentQRCodeData(Context context, int printGroup, Store store, Printer printer, SalesOrder salesOrder, Bitmap qrCode, String displayText, double QR_Amount, IMyBinder myBinder) {

		// Without a binder or while ISCONNECT is false, nothing is queued: a toast names the
		// printer and false is returned.
		if (myBinder == null || !ISCONNECT) {
			//printer tidak terkoneksi
			Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected),printer.getName()), Toast.LENGTH_SHORT).show();
			return false;
		}

		// The static list is filled inside processDataBeforeSend, so a fresh list is assigned
		// before each job; otherwise the bytes of an earlier job would be sent again.
		list = new ArrayList<>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 1, 1);
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		SimpleDateFormat DateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
		SimpleDateFormat DateFormat = new SimpleDateFormat("dd MMM yyyy");

		//
		//CETAK HEADER ATAS DAN FOOTER
		//
		String line = "";
		// The separator is as wide as the printer's column count, e.g. 32 columns give 32 dashes.
		for (int i = 0; i <  printer.getNumberCols(); i++){
			line += "-";
		}

		StringBuilder textData = new StringBuilder();
		StringBuilder endText = new StringBuilder();

		try {
			textData.append(store.getReceiptHeader()).append("\r\n");
			textData.append(line).append("\n");

			endText.append(displayText).append("\r\n");
			endText.append(String.format("%s %s", salesOrder.getCurrencyId(), numberFormat.format(QR_Amount))).append("\r\n");
			// Blank lines after the amount advance the paper before the cut command is sent.
			endText.append("\n\n\n").append("\n\n");

			myBinder.writeDataByYouself(new UiExecute() {
				@Override
				public void onsucess() {

				}

				@Override
				public void onfailed() {

				}
			}, new ProcessData() {

				@Override
				public List<byte[]> processDataBeforeSend() {

					list.add(DataForSendToPrinterPos80.initializePrinter());

					//align center
					list.add(DataForSendToPrinterPos80.selectAlignment(0x31));

					byte[] btHeaderText = StringUtils.strTobytes(textData.toString());
					list.add(btHeaderText);

					Bitmap bm = qrCode;
					// The QR bitmap is thresholded to black and white and centred.
					list.add(DataForSendToPrinterPos80.printRasterBmp(0,bm, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center , 420));

					//feed line
					list.add(DataForSendToPrinterPos80.printAndFeedLine());

					byte[] btEndText = null;

					btEndText = StringUtils.strTobytes(endText.toString());

					list.add(btEndText);

					list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 1));

					return list;
				}

			});
			// True means the job was handed to the binder; onsucess and onfailed do nothing, so a
			// failure reported there never changes this result.
			return  true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean printQRQponTableData(Context context, int printGroup, Store store, Printer printer, Bitmap qrCode, Date validUntilDate, String vouceLabel, IMyBinder myBinder) {
		if (myBinder == null || !ISCONNECT) {
			//printer tidak terkoneksi
			Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected),printer.getName()), Toast.LENGTH_SHORT).show();
			return false;
		}

		// Replaced for the same reason as in printPaymentQRCodeData, since the callback appends to
		// the static list.
		list = new ArrayList<>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 1, 1);
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		SimpleDateFormat DateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
		SimpleDateFormat DateFormat = new SimpleDateFormat("dd MMM yyyy");

		//
		//CETAK HEADER ATAS DAN FOOTER
		//
		String line = "";
		for (int i = 0; i <  printer.getNumberCols(); i++){
			line += "-";
		}

		StringBuilder textData = new StringBuilder();
		StringBuilder endText = new StringBuilder();

		try {
			textData.append(store.getReceiptHeader()).append("\r\n");
			textData.append(line).append("\n");
			textData.append(vouceLabel).append("\n");

			// The expiry is printed with date and time under the QR code.
			endText.append( String.format(context.getString(R.string.valid_until_s), DateTimeFormat.format(validUntilDate)) ).append("\r\n");
			endText.append("\n\n\n").append("\n\n");

			myBinder.writeDataByYouself(new UiExecute() {
				@Override
				public void onsucess() {

				}

				@Override
				public void onfailed() {

				}
			}, new ProcessData() {

				@Override
				public List<byte[]> processDataBeforeSend() {

					list.add(DataForSendToPrinterPos80.initializePrinter());

					//align center
					list.add(DataForSendToPrinterPos80.selectAlignment(0x31));

					byte[] btHeaderText = StringUtils.strTobytes(textData.toString());
					list.add(btHeaderText);

					Bitmap bm = qrCode;
					list.add(DataForSendToPrinterPos80.printRasterBmp(0,bm, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center , 420));

					//feed line
					list.add(DataForSendToPrinterPos80.printAndFeedLine());

					byte[] btEndText = null;

					btEndText = StringUtils.strTobytes(endText.toString());

					list.add(btEndText);

					list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 1));

					return list;
				}

			});
			return  true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
