/*
 * Builds the raw command byte arrays sent to Star printers for sales receipts, refunds, payment
 * and table QR slips, shipping labels, group tickets, shift closing and product sales reports,
 * drawer kicks and test prints. Every public builder runs the same sequence on a StarIoExt command
 * builder made for the given emulation: beginDocument, an optional store logo, the body, an
 * optional pulse on peripheral channel 1, a partial cut with feed, endDocument, then getCommands.
 * Text variants pass the open builder to append helpers that write commands straight into it.
 * Raster variants first render the body to a Bitmap and append it as one image. The builder is
 * local to each call, so no command state is kept between calls.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;
import java.util.Date;
import java.util.List;

/**
 * Holds only static builders and no fields; each call creates and consumes its own
 * ICommandBuilder.
 */
public class StarPrintFunctions {

    /**
     * Produces a document that holds only a channel 1 peripheral pulse, with no text and no cut,
     * so it can be sent on its own to open the drawer.
     */
    public static byte[] createOpenDrawerData(StarIoExt.Emulation emulation) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Text-mode sales receipt. The footer note and the duplicate and reprint flags go unchanged to
     * appendReceiptData, while the drawer decision and the cut are made here.
     */
    public static byte[] createTextReceiptData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesOrder salesOrder, boolean withDuplicate, boolean withOpenDrawer, boolean withReprint, String footerNote) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        // The logo needs two things: the printer must ask for it and the store logo lookup must
        // return a bitmap. A null result prints no logo and raises no error. The logo is scaled to
        // a width of 200 on both axes, is not diffusion-dithered and is centred.
        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
            }
        }

        // Receives the same builder, so its commands land after the logo and before any drawer
        // pulse and the cut.
        appendReceiptData(builder, emulation, context, store, printer, salesOrder, withDuplicate, withReprint, footerNote);

        // Pulses the drawer only when three things hold: either payment slot has mode id 1 with a
        // positive amount, the caller asked for it, and the job is not a reprint unless the store
        // allows pulses on reprints. Example: mode 2 with 30000 and mode2 1 with 20000,
        // withOpenDrawer true, withReprint true and reprint pulses disabled. The first clause is
        // true and the last is false, so no pulse is sent. A zero amount in the matching slot
        // never opens the drawer.
        if (((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) || (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) && withOpenDrawer && (!withReprint || !store.isDisableReprintOpenDrawer())) {
            builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
        }

        // The cut is the last command before endDocument and comes after any pulse. This action
        // advances the paper before the partial cut.
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Text-mode refund slip: logo, refund body, cut. This path appends no drawer pulse whatever
     * flags are passed.
     */
    public static byte[] createTextRefundData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesReturn salesReturn, boolean duplicate, boolean openDrawer, boolean withReprint) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
            }
        }

        appendRefundData(builder, emulation, context, store, printer, salesReturn, duplicate, withReprint);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Payment QR slip with no store logo step. The QR logo bitmap, QR content and amount go
     * straight to appendPaymentQRCodeData, which writes onto the open document before the cut.
     */
    public static byte[] createTextPaymentQRCodeData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesOrder salesOrder, Bitmap logoQr, String qrCode, double paymentAmount) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        appendPaymentQRCodeData(builder, emulation, context, store, printer, salesOrder, logoQr, qrCode, paymentAmount);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Wraps a caller-rendered label bitmap, scaled to width 200 and centred, in a document that
     * ends without a cut command.
     */
    public static byte[] createTextReceiptShippingLabelData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesOrder salesOrder, Bitmap bitmap) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
        builder.endDocument();
        return builder.getCommands();
    }

    /**
     * Table QR slip that uses the logo and expiry date supplied by the caller. The printer's logo
     * flag is not consulted on this path.
     */
    public static byte[] createTextQRQponTableData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, Bitmap logo, Date expiredDate, String qrCode) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        appendQRQponTableData(builder, emulation, context, store, printer, logo, expiredDate, qrCode);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Text group ticket for an order. Passes false for both flags that
     * createTextAdditionalCancelledReceiptGroupData sets, and forwards withReprint.
     */
    public static byte[] createTextReceiptGroupData(Context context, StarIoExt.Emulation emulation, Store store, User user, Printer printer, SalesOrder order, boolean withReprint) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
            }
        }

        // Printers whose configured name contains the literal [LBL] get label output instead of a
        // group ticket, and that branch adds no cut. The name must not be null, or contains throws
        // here.
        if (printer.getName().contains("[LBL]")) {
            appendLabelData(builder, emulation, context, store, printer, order);
        } else {

            appendReceiptGroupData(builder, emulation, context, store, user, printer, order, false, false, withReprint);

            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Can emit up to two slips in one document. The first-flag slip prints first, then the
     * second-flag slip, each with its own logo and partial cut. With both flags false the document
     * holds only begin and end.
     */
    public static byte[] createTextAdditionalCancelledReceiptGroupData(Context context, StarIoExt.Emulation emulation, Store store, User user, Printer printer, SalesOrder order, boolean newCancelled, boolean newAdditional) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        // First slip: passes true, false for the flag pair and false for reprint.
        if (newCancelled) {

            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (null != bitmap) {
                    builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
                }
            }

            appendReceiptGroupData(builder, emulation, context, store, user, printer, order, true, false, false);

            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        }

        // Second slip: passes the opposite flag pair. When both flags are set it prints after the
        // first slip's cut.
        if (newAdditional) {

            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (null != bitmap) {
                    builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
                }
            }

            appendReceiptGroupData(builder, emulation, context, store, user, printer, order, false, true, false);

            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        }

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Shift closing report. The balance item list goes unchanged to appendClosingSalesData, which
     * handles its order and any empty list.
     */
    public static byte[] createTextClosingSalesData(Context context, StarIoExt.Emulation emulation, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> posSales) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
            }
        }

        appendClosingSalesData(builder, emulation, context, store, user, printer, posSales);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Product sales report. The group totals, the per-product list and the start and end dates all
     * go to appendProductSalesData.
     */
    public static byte[] createTextProductSalesData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSales, List<ProductSalesDTO> productSales, Date startDate, Date endDate) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
            }
        }

        appendProductSalesData(builder, emulation, context, store, printer, productGroupSales, productSales, startDate, endDate);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster counterpart of createTextReceiptData. The drawer rule and the cut are the same; only
     * the body is sent as an image.
     */
    public static byte[] createRasterReceiptData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesOrder salesOrder, boolean withDuplicate, boolean withOpenDrawer, boolean withReprint, String footerNote) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        // Raster logos use appendBitmap with no target width or alignment, unlike the scaled,
        // centred logo on the text path.
        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmap(bitmap, false);
            }
        }

        // The whole receipt body is rendered into one bitmap by createRasterReceipt and appended
        // as a single image after the logo.
        Bitmap bitmap = createRasterReceipt(context, store, printer, salesOrder, withDuplicate, withReprint, footerNote);

        builder.appendBitmap(bitmap, false);

        // Same drawer condition as the text receipt; keep the two in step when changing either
        // one.
        if (((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) || (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) && withOpenDrawer && (!withReprint || !store.isDisableReprintOpenDrawer())) {
            builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
        }

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster refund: logo, rendered refund bitmap, cut. withOpenDrawer is accepted, but this path
     * appends no drawer pulse.
     */
    public static byte[] createRasterRefundData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesReturn salesReturn, boolean withDuplicate, boolean withOpenDrawer, boolean withReprint) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmap(bitmap, false);
            }
        }

        Bitmap bitmap = createRasterRefund(context, store, printer, salesReturn, withDuplicate, withReprint);

        builder.appendBitmap(bitmap, false);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * createRasterPaymentQRCode receives the builder and writes into it instead of returning a
     * bitmap, so it must run between beginDocument and the cut.
     */
    public static byte[] createRasterPaymentQRCodeData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesOrder salesOrder, Bitmap logoQr, String qrCode, double paymentAmount) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        createRasterPaymentQRCode(builder, context, store, printer, salesOrder, logoQr, qrCode, paymentAmount);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Unlike the text shipping label, this raster version ends with a partial cut after
     * createRasterShippingLabel has written onto the builder.
     */
    public static byte[] createRasterShippingLabelData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, SalesOrder salesOrder, Bitmap logoQr) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        createRasterShippingLabel(builder, context, store, printer, salesOrder, logoQr);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster table QR slip. The helper writes directly into the builder before the cut, and the
     * printer's logo flag is not consulted.
     */
    public static byte[] createRasterQRQponTableData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, Bitmap logo, Date expiredDate, String qrCode) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        createRasterQRQponTable(builder, context, store, printer, logo, expiredDate, qrCode);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster group ticket. It has no [LBL] branch, so label-named printers get the normal group
     * ticket bitmap here.
     */
    public static byte[] createRasterReceiptGroupData(Context context, StarIoExt.Emulation emulation, Store store, User user, Printer printer, SalesOrder order, boolean withReprint) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmap(bitmap, false);
            }
        }

        Bitmap bitmap = createRasterReceiptGroup(context, store, user, printer, order, false, false, withReprint);

        builder.appendBitmap(bitmap, false);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster form of the two-slip document, with the same slip order and flag pairs as the text
     * form.
     */
    public static byte[] createRasterAdditionalCancelledReceiptGroupData(Context context, StarIoExt.Emulation emulation, Store store, User user, Printer printer, SalesOrder order, boolean newCancelled, boolean newAdditional) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (newCancelled) {
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (null != bitmap) {
                    builder.appendBitmap(bitmap, false);
                }
            }

            // Both flag arguments and reprint false, except the first flag, which is true.
            Bitmap bitmap = createRasterReceiptGroup(context, store, user, printer, order, true, false, false);

            builder.appendBitmap(bitmap, false);

            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }

        if (newAdditional) {
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (null != bitmap) {
                    builder.appendBitmap(bitmap, false);
                }
            }

            // Opposite flag pair; the bitmap is rendered only when this slip is requested.
            Bitmap bitmap = createRasterReceiptGroup(context, store, user, printer, order, false, true, false);

            builder.appendBitmap(bitmap, false);

            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
        }

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster shift closing report: logo, rendered closing bitmap, cut.
     */
    public static byte[] createRasterClosingSalesData(Context context, StarIoExt.Emulation emulation, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> posSales) {

        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmap(bitmap, false);
            }
        }

        Bitmap bitmap = createRasterClosingSales(context, store, user, printer, posSales);

        builder.appendBitmap(bitmap, false);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster product sales report. The date range and both lists are rendered into one bitmap.
     */
    public static byte[] createRasterProductSalesData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSales, List<ProductSalesDTO> productSales, Date startDate, Date endDate) {

        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmap(bitmap, false);
            }
        }

        Bitmap bitmap = createRasterProductSales(context, store, printer, productGroupSales, productSales, startDate, endDate);

        builder.appendBitmap(bitmap, false);

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Text-mode test print. Its drawer pulse depends only on the store's reprint setting, so a
     * test print opens the drawer unless the store disables pulses on reprints.
     */
    public static byte[] createTestTextReceiptData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmapWithAlignment(bitmap, false, 200, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);
            }
        }

        appendTestTextReceiptData(builder, emulation, context, store, printer);

        if (!store.isDisableReprintOpenDrawer()) {
            builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
        }

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Raster test print, with the same drawer rule as the text test print.
     */
    public static byte[] createTestRasterReceiptData(Context context, StarIoExt.Emulation emulation, Store store, Printer printer) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        builder.beginDocument();

        if (printer.isWithLogo()) {
            Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
            if (null != bitmap) {
                builder.appendBitmap(bitmap, false);
            }
        }

        Bitmap bitmap = createRasterTestReceipt(context, store, printer);

        builder.appendBitmap(bitmap, false);

        if (!store.isDisableReprintOpenDrawer()) {
            builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
        }

        builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);

        builder.endDocument();

        return builder.getCommands();
    }

    /**
     * Renders text into a white ARGB_8888 bitmap that is exactly printWidth wide, wrapping lines
     * as needed, so the height grows with the line count. Example: text that wraps onto three
     * lines gives a bitmap printWidth wide and three line heights tall.
     */
    public static Bitmap createBitmapFromText(String text, int textSize, int printWidth, Typeface typeface) {
        Paint paint;

        paint = new Paint();
        // Paint text size is in pixels, so the printed size follows the printer's dot density
        // rather than screen density.
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        TextPaint textPaint = new TextPaint(paint);
        // Builds a left-aligned layout with a spacing multiplier of 1, no extra spacing and no
        // font padding, so line heights come from the font metrics alone. Text wider than
        // printWidth wraps rather than being clipped.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, printWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        // Width and height come from the layout rather than the measured bounds, so the bitmap
        // always fits the wrapped text.
        Bitmap bitmap = Bitmap.createBitmap(
                staticLayout.getWidth(),
                staticLayout.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent. Filling it white first gives the
        // printer's image conversion a white background instead of transparent pixels.
        canvas.drawColor(Color.WHITE);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);

        return bitmap;
    }
}
