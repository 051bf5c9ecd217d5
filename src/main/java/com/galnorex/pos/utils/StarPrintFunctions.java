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
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;
import com.starmicronics.starioextension.ICommandBuilder.CodePageType;
import com.starmicronics.starioextension.ICommandBuilder.InternationalType;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import static com.starmicronics.starioextension.ICommandBuilder.AlignmentPosition.Center;
import static com.starmicronics.starioextension.ICommandBuilder.AlignmentPosition.Left;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import io.realm.RealmList;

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

    /*
     * Builds one complete sales receipt or order check for a Star printer by appending text bytes and
     * layout commands to a command builder the caller supplies. The single static method runs top to
     * bottom: a void or header banner, the time and staff rows, the customer and order row, an
     * optional table or queue banner, the item table, the money summary, and then either the payment
     * section with footer or a short unpaid tail. The output changes with Store flags and with tags in
     * the printer name such as [HOT], [MOD], [QB], [HT] and [PPT]. Every column width comes from the
     * Printer.
     */
    /*
     * Has no fields, so calls share no state. Each call writes only into the builder it is given and
     * into its own locals.
     */

    /**
     * The caller must pass a non-null store, printer and sales order. The printer name must also
     * be non-null, because contains is called on it in many places without a null check. When
     * isOrder is true the rows use order time and served-by labels; otherwise they use sale time
     * and cashier. isReprint adds a reprint mark above the store header. serviceChargeLabel is
     * used only as the label of the percentage payment charge row. The method only appends; it
     * never begins, ends, cuts or sends the builder's document.
     */
    public static void appendReceiptData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isOrder, boolean isReprint, String serviceChargeLabel) {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, so month index 1 is February, and the time of day stays
        // the current time. This value is used only as the cutoff for the payment due date, so a
        // due date on or before it is not printed.
        cal.set(1970,1,1);

        NumberFormat.getNumberInstance();
        // Uses the device's default locale, so grouping and decimal marks follow that locale. For
        // example, 12500 prints as "12,500" in an English locale. The default instance also keeps
        // up to three fraction digits, so a quantity of 1.5 prints as "1.5".
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // sdf is used only for the [PPT] printed-at stamp. dateFormatShort gives the order time
        // with minutes, and dateFormatTop gives a date only. Month names follow the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat dateFormatShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatTop = new SimpleDateFormat("dd MMM yyyy");

        // Builds the horizontal rule as one dash per printer column. For example, 32 columns gives
        // 32 dashes. The same string is reused for every rule line on the receipt.
        String messageSeparator = "";
        for (int i=0; i<printer.getNumberCols(); i++) {
            messageSeparator = messageSeparator + "-";
        }

        String message = null;

        // Every piece of text is converted with this charset. String.getBytes with US-ASCII
        // replaces any character outside ASCII, such as accented letters in names, with a question
        // mark.
        Charset encoding = Charset.forName("US-ASCII");

        // The code page, the international set and the character spacing are sent before any text,
        // so every later byte is read under them. Zero extra character spacing keeps the printed
        // width equal to the character counts used by the padding helpers.
        builder.appendCodePage(CodePageType.CP998);                 // set CodePage

        builder.appendInternational(InternationalType.USA);

        builder.appendCharacterSpace(0);


        // Center alignment covers the void banner and the store header. It switches back to Left
        // before the time rows.
        builder.appendAlignment(Center);
        // getStatus must not be null, because equals is called on it. The width is doubled only
        // for the voided word and reset to 1 before the newline, so all later text prints at
        // normal width.
        if (salesOrder.getStatus().equals("X")) {
            builder.appendMultipleWidth(2);
            message = context.getString(R.string.voided);
            builder.append(message.getBytes(encoding));
            builder.appendMultipleWidth(1);
            builder.append("\n".getBytes(encoding));
        }


        // For an order check whose store does not use the normal title, the not_receipt text
        // replaces both the reprint mark and the store header. In every other case the optional
        // reprint mark goes on its own line above the header.
        if (isOrder && !store.isReceiptCheckTitleNormal()) {
            message = context.getString(R.string.not_receipt);
            builder.append(message.getBytes(encoding));
        }else {

            if (isReprint) {
                message = context.getString(R.string.reprint__);
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            builder.append(store.getReceiptHeader().getBytes(encoding));
        }
        // This one newline ends the header line in both branches.
        builder.append("\n".getBytes(encoding));

        builder.appendAlignment(Left);
        // Each pair of rows prints two labels first and then their two values. The left cell is
        // padded on the right to the left column count, and the right cell is padded on the left
        // to the right column count, so right-side text ends at the same edge on both rows.
        if (isOrder) {
            message = Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            message = Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));

            // The [HOT] name tag switches the order time to the date-only format, dropping hours
            // and minutes.
            if (!printer.getName().contains("[HOT]"))
                message = Helper.paddingRight(dateFormatShort.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            else
                message = Helper.paddingRight(dateFormatTop.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            // No newline follows the value row here. The double newline after the if-else ends the
            // row and leaves a blank line.
            message = Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));

        }else {
            // Mirrors the order branch, using sale time and the cashier's name in place of the
            // order time label and the server.
            message = Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            message = Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));

            if (!printer.getName().contains("[HOT]"))
                message = Helper.paddingRight(dateFormatShort.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            else
                message = Helper.paddingRight(dateFormatTop.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            message = Helper.paddingLeft(salesOrder.getCashierName(), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));

        }


        builder.append("\n\n".getBytes(encoding));


        // The remark is read once and reused by every keyword test below.
        String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

        // The customer line is printed only when a non-empty customer name exists.
        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
            message = String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        // When the order number is missing or hidden, the left cell is filled with blank padding.
        // The optional right cell therefore still lands at the right edge of the same row.
        if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
            message = Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));
        }else {
            message = Helper.paddingRight("", printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));
        }

        // The right cell shows the guest count only in resto mode with more than zero guests.
        // Otherwise it shows the table number, but only when the remark is non-empty and contains
        // none of the eight channel keywords. When neither case holds, the row ends after the left
        // cell.
        if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
            message = Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
        } else if (remarkOrder != null && remarkOrder.length() > 0 &&
                !remarkOrder.contains("QPON") &&
                !remarkOrder.contains("DINE-IN") &&
                !remarkOrder.contains("TAKE-AWAY") &&
                !remarkOrder.contains("DELIVERY") &&
                !remarkOrder.contains("GOFOOD") &&
                !remarkOrder.contains("GRABFOOD") &&
                !remarkOrder.contains("SHOPEEFOOD") &&
                !remarkOrder.contains("TRAVELOKA-EATS")) {
            message = Helper.paddingLeft(salesOrder.getTableNo(), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
        }

        // This newline ends the order-number row whether or not a right cell was printed.
        builder.append("\n".getBytes(encoding));

        // The item and amount headings sit between two separator lines, using the same left and
        // right column widths as the header rows.
        builder.append(messageSeparator.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        message = Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols());
        builder.append(message.getBytes(encoding));
        message = Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols());
        builder.append(message.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(messageSeparator.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        // Printer name tags such as [QB], [Q*] and [Q2D] choose how the queue number is printed
        if (store.isRestoModeOnly() && (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")) ||
                salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0 ||
                store.isWithQueue()
        )) {
            // Centers the banner. Left alignment is restored after its trailing blank lines.
            builder.appendAlignment(Center);

            // When a table number exists, a keyword remark wins and prints as "REMARK (table)".
            // Otherwise the queue number is shown with the table, or the table alone is shown when
            // there is no usable queue number.
            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {

                if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                    message = String.format("%s (%s)", remarkOrder, salesOrder.getTableNo());
                    builder.append(message.getBytes(encoding));
                }else {



                    // A printer tagged [QB] never gets the queue number in this top banner; it
                    // prints the queue block near the footer instead. The [Q*] and [Q2D] tags
                    // choose which Helper method produces the number, and an untagged printer uses
                    // the plain one.
                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo());
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo());
                        }else {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo());
                        }

                    } else {
                        message = salesOrder.getTableNo();
                    }

                    builder.append(message.getBytes(encoding));
                }
            } else {

                // Without a table number, a usable queue number prints either alone or followed by
                // the keyword remark in parentheses. Otherwise the remark itself becomes the
                // banner text.
                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {

                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder);
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder);
                        }else {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder);
                        }

                    } else {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder));
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder));
                        }else {
                            message = String.format("Q No. %s", Helper.getQueueNo(store, salesOrder));
                        }

                    }

                } else {
                    message = remarkOrder != null ? remarkOrder : "";
                }

                builder.append(message.getBytes(encoding));
            }

            // Leaves a blank line under the banner before the item list starts.
            builder.append("\n\n".getBytes(encoding));
            builder.appendAlignment(Left);
        }


        // total quantity of all printed items
        double qty = 0;

        // Only the [MOD] path groups items under the names of the cashiers who modified them. It
        // is also the only printer-name check here that guards against a null or empty name.
        if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {

            // prevName starts empty, so the first item prints a group header unless its cashier
            // name is itself empty.
            String prevName = "";
            String curName = "";

            int curIdx = 0;
            for (SalesOrderItem soi : salesOrder.getActiveOrderItemsByModifiedBy(salesOrder.getCashiersMod())) {

                qty += soi.getQty();

                // The cashier name is looked up for each item from the order.
                curName = salesOrder.getCashierName(soi);

                // isSame is taken before prevName is updated, so a header prints whenever the name
                // differs from the previous item's name. A name that comes back after a different
                // one gets a second header, which means the item order decides the grouping.
                boolean isSame = prevName.equals(curName);

                if (!isSame) {
                    prevName = curName;
                }

                if (!isSame) {
                    // Only the very first group header gets an extra blank line above its
                    // separator.
                    if (curIdx == 0) {
                        builder.append("\n".getBytes(encoding));
                    }
                    builder.append(messageSeparator.getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                    builder.appendAlignment(Center);
                    // The cashier name is printed in upper case and centered. Alignment goes back
                    // to Left before the closing separator.
                    builder.append(prevName.toUpperCase().getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                    builder.appendAlignment(Left);
                    builder.append(messageSeparator.getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }

                // The compact layout puts quantity, name and amount on one line. The full layout
                // uses several lines per item.
                if (store.isReceiptCompact()) {

                    String itemName = soi.getItemName();
                    // A variant is joined to the item name with a dash so that both fit on the
                    // single compact line.
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                    }

                    // An over-long name is cut to one character fewer than the item column. For
                    // example, with a 20-column item cell, a 25-character name keeps its first 19
                    // characters.
                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                    }

                    // The quantity is right-aligned in its cell with a trailing space, which keeps
                    // it apart from the item name.
                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getQty())), printer.getReceiptCompactQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingRight(itemName, printer.getReceiptCompactItemCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptCompactAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                }else {


                    // In the full layout the variant goes on its own line under the item name.
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        message = String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName());
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = soi.getItemName();
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));

                    // The serial number line is printed only when the item has a non-empty serial.
                    if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                        message = String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }

                    // Item notes print everywhere except in resto mode without the print-notes
                    // flag. The condition reduces to "not resto mode, or notes enabled".
                    if (!store.isRestoMode() || (store.isRestoMode() && store.isReceiptPrintItemNotes())) {
                        if (soi.getNotes() != null && soi.getNotes().length() > 0) {
                            message = soi.getNotes();
                            builder.append(message.getBytes(encoding));
                            builder.append("\n".getBytes(encoding));
                        }
                    }

                    // The price, quantity and amount columns are filled from the item's own
                    // values, and the amount is not recomputed here. For example, price 15000,
                    // quantity 2 and amount 30000 print as "15,000 ", "x2" and "30,000" in an
                    // English locale.
                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getPrice())), printer.getReceiptItemPriceCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingRight(String.format("x%s", nf.format(soi.getQty())), printer.getReceiptItemQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptItemAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }


                // Combo components are listed under their parent unless the store hides them.
                if (!store.isReceiptHideComboItems()) {

                    if (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {

                            double addPrice = soip.getAdditionalPrice(soip);

                            // The component count is the parent quantity times the component
                            // quantity, so 2 combos with 3 of a component print "6x". The variant
                            // format replaces the plain one, and the additional price is appended
                            // only when it is above zero.
                            message = String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (addPrice > 0) {
                                message = String.format("%sx %s (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), nf.format(addPrice));
                            }
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                message = String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (addPrice > 0) {
                                    message = String.format("%sx %s (%s) (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), nf.format(addPrice));
                                }
                            }

                            builder.append(message.getBytes(encoding));

                            builder.append("\n".getBytes(encoding));

                        }
                    }

                }

                // Add-ons are printed whatever the compact or combo settings are.
                if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                    double soiao_xqty = 0;
                    for (SalesOrderItemAddOn soiao : soi.getOrderItemAddOns()) {

                        double extraQty = soiao.getExtraQty(soiao);

                        // The add-on count is the per-item extra quantity times the item quantity.
                        // For example, 2 extra per item on 3 items prints "x6". The variable is
                        // overwritten on every pass and never summed.
                        soiao_xqty = extraQty * soi.getQty();


                        // The add-on price goes into the price column with a plus sign. The count
                        // and name share the combined quantity-and-amount column, so add-ons have
                        // no amount cell.
                        message = Helper.paddingLeft(String.format("+%s ", nf.format(soiao.getPrice())), printer.getReceiptItemPriceCols());
                        builder.append(message.getBytes(encoding));
                        message = Helper.paddingRight(String.format("x%s %s", nf.format(soiao_xqty), soiao.getName()), printer.getReceiptItemQtyAmountCols());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }
                }

                if (soi.getDiscountAmount() > 0) {

                    // When a discount rate exists, the percentage follows the amount in
                    // parentheses. Both forms are indented four spaces under the item.
                    if (soi.getDiscountRate() > 0) {
                        message = String.format("    -%s (%s%%)", nf.format(soi.getDiscountAmount()), nf.format(soi.getDiscountPct()));
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = String.format("    -%s", nf.format(soi.getDiscountAmount()));
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));
                }


                // curIdx matters only for spotting the first item, which gets the extra blank line
                // above its header.
                curIdx++;
            }


        }else {

            // Without [MOD], the order supplies the list, merging equal items when the store's
            // merge-quantity flag is set. The rendering below repeats the [MOD] branch line for
            // line, so a layout change in one branch must be made in the other too.
            for (SalesOrderItem soi : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {

                // qty adds up only the top-level item quantities; combo components and add-ons are
                // not counted. For example, items of 2 and 1.5 give 3.5.
                qty += soi.getQty();

                if (store.isReceiptCompact()) {

                    String itemName = soi.getItemName();
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                    }

                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                    }

                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getQty())), printer.getReceiptCompactQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingRight(itemName, printer.getReceiptCompactItemCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptCompactAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                }else {


                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        message = String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName());
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = soi.getItemName();
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));

                    if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                        message = String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }

                    if (!store.isRestoMode() || (store.isRestoMode() && store.isReceiptPrintItemNotes())) {
                        if (soi.getNotes() != null && soi.getNotes().length() > 0) {
                            message = soi.getNotes();
                            builder.append(message.getBytes(encoding));
                            builder.append("\n".getBytes(encoding));
                        }
                    }

                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getPrice())), printer.getReceiptItemPriceCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingRight(String.format("x%s", nf.format(soi.getQty())), printer.getReceiptItemQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptItemAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }


                if (!store.isReceiptHideComboItems()) {

                    if (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {

                            double addPrice = soip.getAdditionalPrice(soip);

                            message = String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (addPrice > 0) {
                                message = String.format("%sx %s (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), nf.format(addPrice));
                            }
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                message = String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (addPrice > 0) {
                                    message = String.format("%sx %s (%s) (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), nf.format(addPrice));
                                }
                            }

                            builder.append(message.getBytes(encoding));

                            builder.append("\n".getBytes(encoding));

                        }
                    }

                }

                if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                    double soiao_xqty = 0;
                    for (SalesOrderItemAddOn soiao : soi.getOrderItemAddOns()) {

                        double extraQty = soiao.getExtraQty(soiao);

                        soiao_xqty = extraQty * soi.getQty();


                        message = Helper.paddingLeft(String.format("+%s ", nf.format(soiao.getPrice())), printer.getReceiptItemPriceCols());
                        builder.append(message.getBytes(encoding));
                        message = Helper.paddingRight(String.format("x%s %s", nf.format(soiao_xqty), soiao.getName()), printer.getReceiptItemQtyAmountCols());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }
                }

                if (soi.getDiscountAmount() > 0) {

                    if (soi.getDiscountRate() > 0) {
                        message = String.format("    -%s (%s%%)", nf.format(soi.getDiscountAmount()), nf.format(soi.getDiscountPct()));
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = String.format("    -%s", nf.format(soi.getDiscountAmount()));
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));
                }

            }

        }


        // A separator closes the item list, and the summary rows follow using the label and amount
        // column widths.
        builder.append(messageSeparator.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        message = Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols());
        builder.append(message.getBytes(encoding));

        // The subtotal comes from getOrderAmount, not from adding the printed item amounts.
        message = Helper.paddingLeft(nf.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols());
        builder.append(message.getBytes(encoding));

        builder.append("\n".getBytes(encoding));

        // Set by every adjustment row printed below. It decides whether a separator goes above the
        // grand total.
        boolean anySummaryPrinted = false;

        // The coupon list is fetched here but printed after the order discount row.
        List<QponPrint> couponQponList = salesOrder.getCouponAppliedByQpon(context, salesOrder);

        // The label is the discount name when one exists, otherwise "Disc. N%" when a percentage
        // exists, otherwise a bare "Disc. ". The amount is always shown with a minus sign.
        if (salesOrder.getDiscountAmount() > 0) {
            if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                message = Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
            }else {
                if (salesOrder.getDiscountPct() > 0) {
                    message = Helper.paddingRight(String.format("Disc. %s%%", nf.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }else {
                    message = Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }
            }
            message = Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // Prints one row per coupon, then a blank line after the whole coupon block.
        if (couponQponList != null && couponQponList.size() > 0) {
            for (QponPrint qpon : couponQponList) {
                message = Helper.paddingRight(qpon.getCouponName(), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("-%s", nf.format(qpon.getCouponAmount())), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }
            builder.append("\n".getBytes(encoding));
            anySummaryPrinted = true;
        }

        // Service charge gets a summary row only when it is not already included in prices. The
        // included case is shown later as a footnote instead.
        if (!store.isServiceChargeIncluded()) {

            if (salesOrder.getServiceChargeAmount() > 0) {
                // The [HT] and [HTS%] tags drop the percentage from the service charge and tax
                // labels.
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    message = Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }else {
                    message = Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }
                message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));

                anySummaryPrinted = true;
            }

        }

        // The shipping row appears only for a positive shipping cost.
        if (salesOrder.getShippingCost() > 0) {
            message = Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // The tax label takes the store's tax name, while the percentage comes from the order.
        if (salesOrder.getTaxAmount() > 0) {
            if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                message = Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
            }else {
                message = Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
            }

            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // The label carries the points redeemed, and the amount column shows the money value with
        // a minus sign.
        if (salesOrder.getRedeemedAmount() > 0) {
            message = Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // A payment charge with zero rate is treated as a fixed amount and printed here, before
        // rounding.
        if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
            message = Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));
            anySummaryPrinted = true;
        }

        // The online transaction fee reuses the payment charge label. It prints only when no
        // payment charge amount exists, so the two rows never both appear.
        if (salesOrder.getPaymentChargeAmount() == 0) {
            double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
            if (onlineTransFeeAmount > 0) {
                message = Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
                anySummaryPrinted = true;
            }
        }

        // The rounded amount is printed with its sign flipped, so a stored 200 prints as "-200",
        // the same as on the raster receipt.
        if (salesOrder.getRoundedAmount() != 0) {
            message = Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // A rate-based payment charge prints after rounding, under the label passed in by the
        // caller.
        if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
            message = Helper.paddingRight(String.format("%s %s%%", serviceChargeLabel, nf.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }




        // The separator above the grand total appears only when some adjustment row printed and an
        // inclusive tax note or inclusive service charge note will follow.
        if (anySummaryPrinted && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) ||
                (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
            builder.append(messageSeparator.getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        message = Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols());
        builder.append(message.getBytes(encoding));

        // The grand total comes from getTotalAmount and is prefixed with the order's currency
        // symbol.
        message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols());
        builder.append(message.getBytes(encoding));

        builder.append("\n".getBytes(encoding));

        // The payment section prints only when a payment mode is set. If the remark contains QPON,
        // the order must also be marked paid. Otherwise the unpaid tail in the else branch runs,
        // and it has no payment rows and no footer.
        boolean printRecipt = false;
        if (remarkOrder != null && remarkOrder.contains("QPON")) {
            printRecipt = salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid();
        } else {
            printRecipt = salesOrder.getPaymentModeId() > 0;
        }

        if (printRecipt) {

            // The promo row shows the promo amount negated, so 10000 prints as "-10,000" in an
            // English locale.
            double promoAmount = salesOrder.getGrabFundPromo();

            if(promoAmount > 0){
                message = Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));

                message = Helper.paddingLeft(String.format("%s", nf.format(promoAmount * -1)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The first payment's mode name is the label of the payment row.
            message = Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));

            double payAmount = salesOrder.getPaymentAmount();
            // For mode id 1 with no second payment, the row shows the tendered amount instead of
            // the payment amount.
            if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0) {
                payAmount = salesOrder.getTenderedAmount();
            }

            // For mode ids 16 and 17 the shipping cost is added to the shown payment. For example,
            // 85000 plus 15000 shipping shows 100000. Adding a zero cost changes nothing.
            if (salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17) {
                if(salesOrder.getShippingCost() >= 0){
                    payAmount += salesOrder.getShippingCost() ;
                }
            }

            // the promo is only deducted when the result is not negative
            double netPayAmount = payAmount - promoAmount;
            if (netPayAmount >= 0) {
                payAmount = netPayAmount;
            }


            // The payment amount is printed after the mode, shipping and promo adjustments above.
            message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount)), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            // The payment reference is printed on its own line when present.
            if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                message = String.format("Ref : %s", salesOrder.getPaymentRef());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The due date is skipped for [HJT] printers, when it is absent, or when it does not
            // fall after the cutoff set at the top of the method.
            if (!printer.getName().contains("[HJT]") && salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(cal.getTime())) {

                message = String.format("%s : %s", context.getString(R.string.payment_due_date), dateFormatTop.format(salesOrder.getPaymentDueDate()));
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // A second payment row appears only when a second mode is set. For mode id 1 it takes
            // its figure from getAmountDualPayment2 instead of getPaymentAmount2.
            if (salesOrder.getPaymentModeId2() > 0) {

                double payAmount2 = salesOrder.getPaymentAmount2();
                if (salesOrder.getPaymentModeId2() == 1) {
                    payAmount2 = salesOrder.getAmountDualPayment2();
                }

                message = Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));

                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount2)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));

                if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                    message = String.format("Ref : %s", salesOrder.getPaymentRef2());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }
            }

            // Each credit payment prints its mode, amount and date. The outstanding amount is the
            // total minus the credit already paid, so 100000 less 40000 prints 60000.
            if (salesOrder.getCreditPaymentAmount() > 0) {
                List<CreditPayment> creditPaymentList = salesOrder.getCreditPayments();
                for (CreditPayment deposit : creditPaymentList) {
                    message = Helper.paddingRight(deposit.getPaymentModeName(), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(deposit.getPaymentAmount())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                    message = String.format("%s : %s", context.getString(R.string.payment_date), dateFormatTop.format(deposit.getPaymentDate()));
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }

                double totAmount = salesOrder.getTotalAmount();
                double outAmount = totAmount - salesOrder.getCreditPaymentAmount();

                message = Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));

                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(outAmount)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }


            // The change row is printed only for a positive change amount.
            if (salesOrder.getChangeAmount() > 0) {
                message = Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // Under a separator, adds a row for the figure from getDPPTaxAmount. It prints only
            // when the printer lacks [HTD], prices include tax, the order tax is zero and the
            // store tax rate is positive.
            if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {

                builder.append(messageSeparator.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                double dpp = salesOrder.getDPPTaxAmount(store);
                message = Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(dpp)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The inclusive tax note uses the same conditions as the row above, without the [HTD]
            // test, and is skipped for deposit orders. The [HT] and [HTS%] tags cut it down to the
            // word and the tax name.
            if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {

                builder.append("\n".getBytes(encoding));

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    message = String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName());
                }else {
                    message = String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), nf.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), nf.format(salesOrder.getInclusiveTaxAmount(store)));
                }
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The inclusive service charge note adds its own blank line only when prices do not
            // include tax. That is true even when the tax note itself was not printed.
            if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {

                if (!store.isPriceTaxIncluded()) {
                    builder.append("\n".getBytes(encoding));
                }

                message = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    message = String.format("%s (%s %s)", message, salesOrder.getCurrencySymbol(), nf.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                }else {
                    message = String.format("%s %s%% (%s %s)", message, nf.format(store.getServiceChargePercent()), salesOrder.getCurrencySymbol(), nf.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                }
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // Prints the total item quantity summed during the item loop.
            if (store.isReceiptPrintNumberItems()) {
                message = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(qty));
                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }


            // The order-level notes are printed between blank lines.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {

                message = salesOrder.getNotes();

                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            }

            // Collection info is printed after a newline, with no newline of its own after it.
            if (store.isShowCollect()) {
                String collectInfo = salesOrder.getCollectionInfo(context);
                if (collectInfo != null && collectInfo.length() > 0) {

                    builder.append("\n".getBytes(encoding));
                    builder.append(collectInfo.getBytes(encoding));
                }
            }

            // The shipping block prints a label line, then the recipient with the phone in
            // parentheses if present, then the address. The subdistrict and city follow on
            // separate lines, and the postal code follows the city on the same line after a space.
            if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                builder.append("\n".getBytes(encoding));
                message = String.format("%s :", context.getString(R.string.shipping_to));
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {

                    builder.append("\n".getBytes(encoding));

                    if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                        message = String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone());
                        builder.append(message.getBytes(encoding));
                    }else {
                        message = String.format("%s", salesOrder.getShippingTo());
                        builder.append(message.getBytes(encoding));
                    }

                }
                builder.append("\n".getBytes(encoding));
                message = String.format("%s", salesOrder.getShippingAddress());
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingSubdistrictName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingCityName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                    message = String.format(" %s", salesOrder.getShippingPostalCode());
                    builder.append(message.getBytes(encoding));
                }


                builder.append("\n".getBytes(encoding));
            }

            // Loyalty points print only for an order with a customer id and positive beginning or
            // balance points. The redeemed row is added only when points were redeemed.
            if (store.isWithLPoint()) {
                if (salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0)) {

                    builder.append("\n".getBytes(encoding));

                    message = Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                    message = Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));
                    builder.append("\n".getBytes(encoding));

                    if (salesOrder.getRedeemedPoints() > 0) {
                        message = Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols());
                        builder.append(message.getBytes(encoding));
                        message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols());
                        builder.append(message.getBytes(encoding));
                        builder.append("\n".getBytes(encoding));
                    }

                    message = Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n\n".getBytes(encoding));
                }
            }

            // For a deposit order, the beginning, top-up and balance figures are printed from the
            // order's deposit summary.
            if (salesOrder.isDeposit()) {

                DepositSummary depoSummary = salesOrder.getDepositSummary();

                // Each figure has its own try block, so a missing summary or a failing getter
                // prints 0 for that figure alone.
                int beginning = 0;
                try {
                    beginning = depoSummary.getBeginning();
                } catch (Exception ignored) {

                }
                int topup = 0;
                try {
                    topup = depoSummary.getTopup();
                } catch (Exception ignored) {

                }
                int balance = 0;
                try {
                    balance = depoSummary.getBalance();
                } catch (Exception ignored) {

                }

                message = Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(beginning)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(topup)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(balance)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            }


            // getPaymentModeName must not be null here, because equals is called on it. This block
            // and the deposit block above are independent, so an order that matches both prints
            // both sets of rows.
            if (salesOrder.getPaymentModeName().equals("Deposit")) {

                DepositSummary depoSummary = salesOrder.getDepositSummary();

                int beginning = 0;
                try {
                    beginning = depoSummary.getBeginning();
                } catch (Exception ignored) {

                }
                int topup = 0;
                try {
                    topup = depoSummary.getTopup();
                } catch (Exception ignored) {

                }
                int balance = 0;
                try {
                    balance = depoSummary.getBalance();
                } catch (Exception ignored) {

                }

                message = Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(beginning)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(topup)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(balance)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            }


            // The served-by line appears when the store tracks servers or when the server differs
            // from the cashier.
            if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                builder.append("\n".getBytes(encoding));
                message = String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));

            }


            builder.append("\n".getBytes(encoding));




            // The queue block for [QB] printers uses the same gate as the top banner and prints
            // near the footer. Its text puts a line break after "Q No." so the number stands on
            // its own line.
            if (printer.getName().contains("[QB]") && store.isRestoModeOnly() && (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")) ||
                    salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0 ||
                    store.isWithQueue()
            )) {
                builder.appendAlignment(Center);


                // With a table number, the queue text carries the table in parentheses. Without
                // one, it carries the keyword remark when there is one. When no text is built,
                // only the two blank lines are appended.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if ((remarkOrder == null || (remarkOrder != null && !remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS"))) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo());
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo());
                        }else {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo());
                        }

                        builder.append(message.getBytes(encoding));
                    }
                } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder);
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder);
                        }else {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder);
                        }


                    } else {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder));
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder));
                        }else {
                            message = String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder));
                        }

                    }

                    builder.append(message.getBytes(encoding));
                }

                builder.append("\n\n".getBytes(encoding));
                builder.appendAlignment(Left);
            }

            // The footer is centered and left without a trailing newline, so alignment stays
            // Center after it.
            builder.appendAlignment(Center);
            builder.append(store.getReceiptFooter().getBytes(encoding));


        }else {

            // The unpaid tail repeats the item count, notes, collection and shipping rows of the
            // paid section, but it has no payment, points, deposit or footer rows.
            if (store.isReceiptPrintNumberItems()) {
                message = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(qty));
                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                message = salesOrder.getNotes();

                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            if (store.isShowCollect()) {
                String collectInfo = salesOrder.getCollectionInfo(context);
                if (collectInfo != null && collectInfo.length() > 0) {

                    builder.append("\n".getBytes(encoding));
                    builder.append(collectInfo.getBytes(encoding));
                }
            }

            if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                builder.append("\n".getBytes(encoding));
                message = String.format("%s :", context.getString(R.string.shipping_to));
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {

                    builder.append("\n".getBytes(encoding));

                    if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                        message = String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone());
                        builder.append(message.getBytes(encoding));
                    }else {
                        message = String.format("%s", salesOrder.getShippingTo());
                        builder.append(message.getBytes(encoding));
                    }

                }
                builder.append("\n".getBytes(encoding));
                message = String.format("%s", salesOrder.getShippingAddress());
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingSubdistrictName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingCityName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                    message = String.format(" %s", salesOrder.getShippingPostalCode());
                    builder.append(message.getBytes(encoding));
                }


                builder.append("\n".getBytes(encoding));
            }
        }


        // The [PPT] tag adds the current date and time as a printed-at stamp. Alignment is set
        // back to Left first, because the paid branch ends while still centered.
        if (printer.getName().contains("[PPT]")) {
            builder.appendAlignment(Left);
            builder.append("\n".getBytes(encoding));
            builder.append(String.format("%s: %s", context.getString(R.string.printed_), sdf.format(new Date())).getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }


    }

    /*
     * Writes Star printer commands for three printed slips: a refund receipt, a payment slip with a QR
     * image, and a table voucher with a QR image and an expiry date. A private helper writes the lines
     * for one sales order item, filtered by the printer's product groups. Each public method first
     * sets code page CP998, the USA international set and zero character spacing. It then appends text
     * as US-ASCII bytes to the ICommandBuilder the caller passes in. No cut or end-of-document command
     * is added, so finishing the print job is left to the caller. Every column width and the dashed
     * rule length come from the Printer settings.
     */

    /**
     * Lays out the refund receipt from top to bottom: an optional VOID banner, the title or
     * not-receipt notice, then the order time and cashier row. After that come the customer and
     * order number, one block per returned item with its add-ons and discount, and finally the
     * subtotal, additional charge and grand total. Field order matters because each value is
     * padded into fixed column widths that together make up the printer's line width.
     */
    public static void appendRefundData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer,
                                        SalesReturn orderData, boolean isReceipt, boolean isReprint) {
        // String.getBytes with US-ASCII turns any character outside ASCII, such as an accented
        // customer name, into a '?' byte instead of throwing.
        Charset encoding = Charset.forName("US-ASCII");

        Calendar start = Calendar.getInstance();
        start.set(1970, 1, 1);

        NumberFormat df = NumberFormat.getNumberInstance();
        // Amounts and quantities use the device locale's grouping, so 12500 prints as "12,500" in
        // an English locale and "12.500" in an Indonesian one.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("dd MMM yyyy");

        // The separator rule holds one dash per printer column, so a 32-column printer gets 32
        // dashes and fills exactly one printed line.
        String line = "";
        for(int ix = 0; ix < printer.getNumberCols(); ix++) {
            line = line + "-";
        }

        // These settings come before any text so that every later byte is read under the same code
        // page and character set.
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        // Status "X" puts a banner in double width on top. Width is set back to 1 right after, so
        // the rest of the slip prints at normal size.
        if (orderData.getStatus().equals("X")) {
            builder.appendMultipleWidth(2);
            builder.append(context.getString(R.string.voided).getBytes(encoding));
            builder.appendMultipleWidth(1);
            builder.append("\n".getBytes(encoding));
        }

        // The condition reduces to "not a receipt, or the store uses the normal receipt title".
        // Only then do the reprint marker, refund title and store header print. Otherwise the
        // single not-receipt string takes their place.
        if (!isReceipt || (store.isReceiptCheckTitleNormal() && isReceipt)) {
            if (isReprint) {
                builder.append(context.getString(R.string.reprint__).getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }
            builder.append((context.getString(R.string.refund__) + "\n\n").getBytes(encoding));
            builder.append((store.getReceiptHeader()).getBytes(encoding));
        } else {
            builder.append(context.getString(R.string.not_receipt).getBytes(encoding));
        }


        builder.append("\n".getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        // The labels row and the values row below it use the same left and right header widths, so
        // order time and cashier name line up under their labels.
        builder.append(Helper.paddingRight(
                context.getString(R.string.order_time),
                printer.getReceiptHeaderLeftCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                context.getString(R.string.served_by),
                printer.getReceiptHeaderRightCols()
        ).getBytes(encoding));

        builder.append("\n".getBytes(encoding));
        builder.append(Helper.paddingRight(
                sdfReceipt.format(orderData.getReturnTime()),
                printer.getReceiptHeaderLeftCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                orderData.getCashierName(),
                printer.getReceiptHeaderRightCols()
        ).getBytes(encoding));
        builder.append("\n\n".getBytes(encoding));

        // The customer line is skipped when the name is null or empty, so the slip has no blank
        // "Customer :" row.
        if (orderData.getCustomerName() != null && orderData.getCustomerName().length() > 0) {
            builder.append(String.format(
                    "%s : %s",
                    context.getString(R.string.customer),
                    orderData.getCustomerName()
            ).getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        // Whether the number is hidden or absent, the same left-width padding is still written.
        // The header keeps its shape, and the following newline always ends a line of the same
        // layout.
        if (orderData.getOrderNo() != null && orderData.getOrderNo().length() > 0) {
            if (!store.isHideOrderNo()) {
                builder.append(Helper.paddingRight(
                        String.format("#%s", orderData.getOrderNo()),
                        printer.getReceiptHeaderLeftCols()
                ).getBytes(encoding));

            } else {
                builder.append(Helper.paddingRight(
                        "",
                        printer.getReceiptHeaderLeftCols()
                ).getBytes(encoding));
            }
        } else {
            builder.append(Helper.paddingRight(
                    "",
                    printer.getReceiptHeaderLeftCols()
            ).getBytes(encoding));
        }

        builder.append("\n".getBytes(encoding));
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        // Each returned item writes its main line or lines, then any add-on lines, then a discount
        // line. This happens in the same order in both layout modes.
        for(SalesReturnItem orderItem: orderData.getReturnItems()) {
            // Compact mode fits quantity, name and amount onto a single row. The three compact
            // column widths are expected to add up to the line width.
            if (store.isReceiptCompact()) {
                String item = orderItem.getItemName();
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    item = String.format(
                            "%s - %s",
                            orderItem.getItemName(),
                            orderItem.getItemVariantName()
                    );
                }

                // An overlong name is cut to one character fewer than the column, which leaves a
                // gap before the amount. With 20 columns, a 25-character "Latte - Large Oat" name
                // becomes 19 characters and is padded to 20. A name of exactly 20 is left whole.
                if (item.length() > printer.getReceiptCompactItemCols()) {
                    item = item.substring(0, printer.getReceiptCompactItemCols() - 1);
                }

                // The quantity text carries a trailing space and is padded from the left, so
                // quantities align on their right edge next to the name.
                builder.append(Helper.paddingLeft(
                        String.format("%s ", nf.format(orderItem.getQty())),
                        printer.getReceiptCompactQtyCols()
                ).getBytes(encoding));
                builder.append(Helper.paddingRight(
                        item,
                        printer.getReceiptCompactItemCols()
                ).getBytes(encoding));
                builder.append(Helper.paddingLeft(
                        nf.format(orderItem.getAmount()),
                        printer.getReceiptCompactAmountCols()
                ).getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            } else {
                // The full layout puts the variant on its own line under the item name instead of
                // joining it with " - ".
                String item = orderItem.getItemName();
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    item = String.format(
                            "%s\n%s",
                            orderItem.getItemName(),
                            orderItem.getItemVariantName()
                    );
                }

                builder.append(item.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                // A serial number line appears only for items that carry a non-empty serial.
                if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                    builder.append(String.format(
                            "%s : %s",
                            context.getString(R.string.serial_no),
                            orderItem.getSerialNo()
                    ).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }

                // Item notes print in every case except resto mode when the store has not enabled
                // printing item notes on receipts. Notes are written as-is, so any line breaks
                // inside them reach the printer unchanged.
                if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                    builder.append((orderItem.getNotes()).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }

                // The price row is built as right-aligned unit price, then "xQty" padded on the
                // right, then the right-aligned amount. For example, "15,000 " then "x2" then
                // "30,000".
                builder.append(Helper.paddingLeft(
                        String.format("%s ", nf.format(orderItem.getPrice())),
                        printer.getReceiptItemPriceCols()
                ).getBytes(encoding));

                builder.append(Helper.paddingRight(
                        String.format("x%s", nf.format(orderItem.getQty())),
                        printer.getReceiptItemQtyCols()
                ).getBytes(encoding));

                builder.append(Helper.paddingLeft(
                        nf.format(orderItem.getAmount()),
                        printer.getReceiptItemAmountCols()
                ).getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            // Add-on lines are printed in both layouts. Their price sits in the item price column,
            // and the quantity and name share the combined quantity-and-amount width, so they show
            // no amount of their own.
            if (orderItem.getReturnItemAddOns() != null && orderItem.getReturnItemAddOns().size() > 0) {
                for(SalesReturnItemAddOn orderItemAddOn: orderItem.getReturnItemAddOns()) {
                    // The add-on count is its extra quantity times the item quantity. An add-on
                    // with extra quantity 2 on an item returned 3 times prints "x6".
                    double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();
                    builder.append(Helper.paddingLeft(
                            String.format("+%s ", nf.format(orderItemAddOn.getPrice())),
                            printer.getReceiptItemPriceCols()
                    ).getBytes(encoding));
                    builder.append(Helper.paddingRight(
                            String.format("x%s %s", nf.format(qty), orderItemAddOn.getName()),
                            printer.getReceiptItemQtyAmountCols()
                    ).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }
            }

            // A discount line appears only for a positive amount. It is indented four spaces and
            // shows the rate only when the rate is also positive, for example "    -3,000 (10%)".
            // The doubled %% in the format yields a literal percent sign.
            if (orderItem.getDiscountAmount() > 0) {
                if (orderItem.getDiscountRate() > 0) {
                    builder.append(String.format(
                            "    -%s (%s%%)",
                            nf.format(orderItem.getDiscountAmount()),
                            nf.format(orderItem.getDiscountRate())
                    ).getBytes(encoding));
                } else {
                    builder.append(String.format(
                            "    -%s",
                            nf.format(orderItem.getDiscountAmount())
                    ).getBytes(encoding));
                }
                builder.append("\n".getBytes(encoding));
            }

        }

        // The summary block follows a second dashed rule. Labels use the summary label width and
        // amounts use the summary amount width.
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(Helper.paddingRight(
                context.getString(R.string.subtotal),
                printer.getReceiptSummaryLabelCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                nf.format(orderData.getSubtotalAmount()),
                printer.getReceiptSummaryAmountCols()
        ).getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        // The additional charge row, with its own description and a currency symbol before the
        // amount, prints only when the amount is positive. A zero or negative charge leaves no
        // row.
        if (orderData.getAdditionalAmount() > 0) {
            builder.append(Helper.paddingRight(
                    orderData.getAdditionalDescription(),
                    printer.getReceiptSummaryLabelCols()
            ).getBytes(encoding));
            builder.append(Helper.paddingLeft(
                    orderData.getCurrencySymbol() + " " + nf.format(orderData.getAdditionalAmount()),
                    printer.getReceiptSummaryAmountCols()
            ).getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        // The grand total always prints, with the order's currency symbol, a space, then the
        // formatted total.
        builder.append(Helper.paddingRight(
                context.getString(R.string.grand_total),
                printer.getReceiptSummaryLabelCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                String.format("%s %s", orderData.getCurrencySymbol(), nf.format(orderData.getTotalAmount())),
                printer.getReceiptSummaryAmountCols()
        ).getBytes(encoding));
        builder.append("\n".getBytes(encoding));

    }

    /**
     * Prints the store header, a dashed rule, the given QR bitmap, the caller's message and the
     * amount. The amount is formatted with the order's currency id rather than its symbol, for
     * example "IDR 50,000". The amount comes from the parameter, not from the order, so a partial
     * payment can be shown.
     */
    public static void appendPaymentQRCodeData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer,
                                               SalesOrder orderData, Bitmap qrCode, String message, double amount) {
        Charset encoding = Charset.forName("US-ASCII");

        Calendar start = Calendar.getInstance();
        start.set(1970, 1, 1);

        NumberFormat df = NumberFormat.getNumberInstance();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for(int ix = 0; ix < printer.getNumberCols(); ix++) {
            line = line + "-";
        }

        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        builder.append((store.getReceiptHeader()).getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        // The bitmap call takes its own alignment argument and centres the image no matter the
        // preceding left alignment. It uses a width of 320 dots, no diffusion, scaling in both
        // directions and no rotation.
        builder.appendBitmapWithAlignment(qrCode, false, 320, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);

        // Text alignment is set back to center so the message and amount print under the image.
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(message.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(String.format("%s %s", orderData.getCurrencyId(), nf.format(amount)).getBytes(encoding));
        builder.append("\n".getBytes(encoding));
    }

    /**
     * Prints the store header and a dashed rule, then the caller's message above the QR image. The
     * expiry time goes below the image, so the reading order differs from the payment slip. It
     * needs no order data, only the bitmap, expiry date and message.
     */
    public static void appendQRQponTableData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer,
                                             Bitmap qrCode, Date validUntil, String message) {
        Charset encoding = Charset.forName("US-ASCII");

        Calendar start = Calendar.getInstance();
        start.set(1970, 1, 1);

        NumberFormat df = NumberFormat.getNumberInstance();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");

        String line = "";
        for(int ix = 0; ix < printer.getNumberCols(); ix++) {
            line = line + "-";
        }

        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        builder.append((store.getReceiptHeader()).getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(message.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        // As on the payment slip, the image is placed centred at 320 dots by the bitmap call's own
        // alignment argument.
        builder.appendBitmapWithAlignment(qrCode, false, 320, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // The localized valid_until_s string is used as a format pattern, and its placeholder
        // receives the expiry formatted as "dd MMM yyyy HH:mm".
        builder.append(String.format(context.getString(R.string.valid_until_s), sdfReceipt.format(validUntil)).getBytes(encoding));
        builder.append("\n".getBytes(encoding));

    }

    /**
     * Appends the lines for one order item to the builder and returns true when anything for that
     * item was written. A combo item prints its name once, then a line for each matching component
     * with that component's add-ons. A plain item prints quantity and name, then its add-ons.
     * Notes follow in both cases. Printer name tags change the output: "[AXQ]" adds quantities to
     * add-on lines, "[UPN]" uppercases notes, and "[WL]" adds a dashed rule after notes.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat nf,
                                                                 SalesOrderItem orderItem, ICommandBuilder builder,
                                                                 String line, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> courseLineOrderItems,
                                                                 boolean showFree, boolean showExtra) {
        Charset encoding = Charset.forName("US-ASCII");

        // The result starts false and turns true only on a path that writes item lines. The caller
        // can use it to tell whether this item appeared on the ticket.
        boolean isChecked = false;
        // A positive product combo id selects the combo path, which walks the item's component
        // products instead of printing the item's own quantity line.
        if (orderItem.getProductComboId() > 0) {
            boolean isPrinted = false;
            // isPrinted belongs to the whole combo. Once one component has caused the combo name
            // to print, the name is never written again for later components.
            for (SalesOrderItemProduct orderItemPcombo : orderItem.getOrderItemProducts()) {
                // The course-line order items, when given, decide over the course line
                boolean isValid = true;
                if (courseLine != null) {
                    isValid = DataAccess.isOrderItemProductInCourseLine(orderItem, orderItemPcombo, courseLine);
                }
                if (courseLineOrderItems != null) {
                    isValid = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, orderItemPcombo, courseLineOrderItems);
                }

                // A null or empty list of valid product groups on the printer means every group is
                // accepted. Otherwise the combo name prints only when the component's product
                // group id matches one of them.
                if (isValid) {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (productGroup.getId() == orderItemPcombo.getProductGroupId()) {
                                // The blank line before the combo name separates this item from
                                // whatever the builder already holds.
                                if (!isPrinted) {
                                    builder.append("\n".getBytes(encoding));
                                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                        builder.append(String.format(
                                                "%s (%s)",
                                                orderItem.getItemName(),
                                                orderItem.getItemVariantName()
                                        ).getBytes(encoding));
                                    } else {
                                        builder.append(String.format(
                                                "%s",
                                                orderItem.getItemName()
                                        ).getBytes(encoding));
                                    }
                                }
                                isPrinted = true;
                                break;
                            }
                        }
                    } else {
                        if (!isPrinted) {
                            builder.append("\n".getBytes(encoding));
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                builder.append(String.format(
                                        "%s (%s)",
                                        orderItem.getItemName(),
                                        orderItem.getItemVariantName()
                                ).getBytes(encoding));
                            } else {
                                builder.append(String.format(
                                        "%s",
                                        orderItem.getItemName()
                                ).getBytes(encoding));
                            }
                        }
                        isPrinted = true;
                    }
                }

                // Component lines are written only after the combo name has printed, and only for
                // components that passed the course check. The group check is repeated here so
                // that each component is filtered on its own.
                if (isPrinted && isValid) {
                    boolean isValidGroup = true;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isValidGroup = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (orderItemPcombo.getProductGroupId() == productGroup.getId()) {
                                isValidGroup = true;
                                break;
                            }
                        }
                    }

                    // The component quantity is the per-combo quantity times the number of combos.
                    // For example, 2 drinks per combo with 3 combos ordered prints "   6x".
                    if (isValidGroup) {
                        builder.append("\n".getBytes(encoding));

                        if (orderItemPcombo.getItemVariantName() != null && orderItemPcombo.getItemVariantName().length() > 0) {
                            builder.append(String.format(
                                    "   %sx %s (%s)",
                                    nf.format(orderItemPcombo.getQty() * orderItem.getQty()),
                                    orderItemPcombo.getItemName(),
                                    orderItemPcombo.getItemVariantName()
                            ).getBytes(encoding));
                        } else {
                            builder.append(String.format(
                                    "   %sx %s",
                                    nf.format(orderItemPcombo.getQty() * orderItem.getQty()),
                                    orderItemPcombo.getItemName()
                            ).getBytes(encoding));
                        }

                        // Add-ons belong to the whole order item but are matched to a component by
                        // product id. Each appears under the component whose product it was
                        // ordered for.
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                                if (orderItemAddOn.getProductId() == orderItemPcombo.getProductId()) {
                                    double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();
                                    String name = String.format("   +%s", orderItemAddOn.getName());
                                    // Without the "[AXQ]" tag in the printer name the add-on line
                                    // shows only the name. With it, the line shows the extra
                                    // quantity times the item quantity, for example "   +2x Extra
                                    // Shot".
                                    if (printer.getName().contains("[AXQ]")) {
                                        name = String.format("   +%sx %s", nf.format(qty), orderItemAddOn.getName());
                                    }
                                    builder.append("\n".getBytes(encoding));
                                    builder.append((name).getBytes(encoding));
                                }
                            }
                        }
                    }
                    isChecked = true;
                }
            }


            // Notes and the closing blank line are written only when the combo name printed. A
            // combo with no component for this printer therefore leaves the builder untouched.
            if (isPrinted) {
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    builder.append(context.getString(R.string.notes).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));

                    // A printer whose name contains "[UPN]" prints notes in upper case, using
                    // String.toUpperCase with the default locale.
                    if (printer.getName().contains("[UPN]")) {
                        builder.append((String.format("%s", orderItem.getFNotes().toUpperCase())).getBytes(encoding));
                    } else {
                        builder.append((orderItem.getFNotes()).getBytes(encoding));
                    }
                    builder.append("\n".getBytes(encoding));

                    // A printer whose name contains "[WL]" draws a full-width dashed rule under
                    // the notes to mark where they end.
                    if (printer.getName().contains("[WL]")) {
                        builder.append(line.getBytes(encoding));
                        builder.append("\n".getBytes(encoding));
                    }
                }
                builder.append("\n".getBytes(encoding));
            }
        } else {
            // Plain items are filtered by the item's own product group id, using the same rule
            // that a missing or empty group list accepts everything.
            boolean isValidGroup = true;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                isValidGroup = false;
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                        isValidGroup = true;
                        break;
                    }
                }
            }

            if (isValidGroup) {
                builder.append("\n".getBytes(encoding));

                // The quantity comes from getQtyFreeItemExtra, with the showFree and showExtra
                // flags passed through as given. It is written before the name, for example "2x
                // Latte (Large)".
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    builder.append(String.format(
                            "%sx %s (%s)",
                            nf.format(orderItem.getQtyFreeItemExtra(showFree, showExtra)),
                            orderItem.getItemName(),
                            orderItem.getItemVariantName()
                    ).getBytes(encoding));
                } else {
                    builder.append(String.format(
                            "%sx %s",
                            nf.format(orderItem.getQtyFreeItemExtra(showFree, showExtra)),
                            orderItem.getItemName()
                    ).getBytes(encoding));
                }

                // Unlike the combo path, every add-on of a plain item is listed. The "[AXQ]" tag
                // again decides whether the multiplied quantity appears.
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                        double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();
                        String name = String.format("   +%s", orderItemAddOn.getName());
                        if (printer.getName().contains("[AXQ]")) {
                            name = String.format("   +%sx %s", nf.format(qty), orderItemAddOn.getName());
                        }
                        builder.append("\n".getBytes(encoding));
                        builder.append((name).getBytes(encoding));
                    }
                }

                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    builder.append(context.getString(R.string.notes).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));

                    if (printer.getName().contains("[UPN]")) {
                        builder.append((String.format("%s", orderItem.getFNotes().toUpperCase())).getBytes(encoding));
                    } else {
                        builder.append((orderItem.getFNotes()).getBytes(encoding));
                    }
                    builder.append("\n".getBytes(encoding));

                    if (printer.getName().contains("[WL]")) {
                        builder.append(line.getBytes(encoding));
                        builder.append("\n".getBytes(encoding));
                    }
                }
                // Each printed item ends with a blank line, so consecutive items are visually
                // separated on the ticket.
                builder.append("\n".getBytes(encoding));

                isChecked = true;
            }
        }

        // On the combo path the result is true once any component passed both the course check and
        // the group check. On the plain path it is true when the item's group is accepted.
        return isChecked;
    }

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
    /*
     * Holds only static helpers with no fields, so each call's output depends only on its arguments
     * and the helpers it calls.
     */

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
        } else if (orderType != null) {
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

    /*
     * Builds Star printer command sequences for three text printouts: a closing-sales report, a
     * product-sold summary and a test receipt heading. Each method appends to a caller-supplied
     * ICommandBuilder. It first sets the code page, the international character set, character spacing
     * and alignment, then appends lines of US-ASCII bytes. Column widths come from the Printer record,
     * and Helper pads each label and value to those widths so rows line up. The methods only append;
     * creating the builder and sending it to a printer are left to the caller.
     */

    /**
     * Prints the store name and report title centred, a printed-at line, an optional printed-by
     * line, then one row per entry of dataList in list order. The entry flags (header, group,
     * summary, withSpace) only choose spacing, rules and indentation around each title/value row.
     */
    public static void appendClosingSalesData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, User user, Printer paper, List<ShiftBalanceListItemDTO> dataList) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat formatQty = NumberFormat.getNumberInstance();
        NumberFormat formatMoney = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
        String dashes = "";
        // Builds a horizontal rule exactly as wide as the paper, for example 32 dashes for a
        // 32-column printer, so a rule fills one printed line.
        for(int ii = 0; ii < paper.getNumberCols(); ii++) {
            dashes += "-";
        }
        // String.getBytes with US-ASCII replaces any character outside ASCII, such as an accented
        // store name, with '?'.
        Charset charset = Charset.forName("US-ASCII");
        // Code page, international set and spacing are appended before any text so that every
        // following byte is printed with these settings.
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(store.getName().getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(context.getString(R.string.closing_sales).getBytes(charset));
        builder.append("\n".getBytes(charset));


        // Alignment switches to left for the rest of the report; only the name and title lines
        // above are centred.
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("\n".getBytes(charset));
        builder.append(Helper.paddingRight(context.getString(R.string.printed), paper.getClosingSalesHeaderLeftCols()).getBytes(charset));
        builder.append(Helper.paddingRight(String.format(": %s", format.format(new Date())), paper.getClosingSalesHeaderRightCols()).getBytes(charset));
        builder.append("\n".getBytes(charset));

        // The printed-by line is skipped when there is no user or the user's name is null or
        // empty.
        if (user != null) {
            if (user.getName() != null && user.getName().length() > 0) {
                builder.append(Helper.paddingRight(context.getString(R.string.printed_by), paper.getClosingSalesHeaderLeftCols()).getBytes(charset));
                builder.append(Helper.paddingRight(String.format(": %s", user.getName()), paper.getClosingSalesHeaderRightCols()).getBytes(charset));
                builder.append("\n".getBytes(charset));
            }
        }

        builder.append("\n".getBytes(charset));
        for (ShiftBalanceListItemDTO item : dataList) {
            // Header entries use the header column widths, with the title padded on the right and
            // the value padded on the left, so values line up on the right edge.
            if (item.isHeader()) {
                builder.append(Helper.paddingRight(item.getTitle(), paper.getClosingSalesHeaderLeftCols()).getBytes(charset));
                builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), paper.getClosingSalesHeaderRightCols()).getBytes(charset));
                builder.append("\n".getBytes(charset));
            } else {
                // A group entry gets a blank line before it and a dashed rule after it. A summary
                // entry gets a rule before it. An entry with both flags prints as blank line,
                // rule, row, rule.
                if (item.isGroup()) {
                    builder.append("\n".getBytes(charset));
                }
                if (item.isSummary()) {
                    builder.append(dashes.getBytes(charset));
                    builder.append("\n".getBytes(charset));
                }
                // With space, the title is indented by one leading space; both branches use the
                // item column widths rather than the header widths.
                if (item.isWithSpace()) {
                    builder.append(Helper.paddingRight(String.format(" %s", item.getTitle()), paper.getClosingSalesItemLeftCols()).getBytes(charset));
                    builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), paper.getClosingSalesItemRightCols()).getBytes(charset));
                    builder.append("\n".getBytes(charset));
                } else {
                    builder.append(Helper.paddingRight(item.getTitle(), paper.getClosingSalesItemLeftCols()).getBytes(charset));
                    builder.append(Helper.paddingLeft(item.getValue(), paper.getClosingSalesItemRightCols()).getBytes(charset));
                    builder.append("\n".getBytes(charset));
                }
                if (item.isGroup()) {
                    builder.append(dashes.getBytes(charset));
                    builder.append("\n".getBytes(charset));
                }
            }
        }
    }


    /**
     * Prints the store name and summary title, then a period line, a printed-at line, and the
     * product rows grouped under group headers. Each group header carries that group's total
     * quantity and amount.
     */
    public static void appendProductSalesData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer paper, List<ProductGroupSalesDTO> productGroupSalesDTOS, List<ProductSalesDTO> productSalesDTOs, Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat formatQty = NumberFormat.getNumberInstance();
        NumberFormat formatMoney = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
        String dashes = "";
        for(int ii = 0; ii < paper.getNumberCols(); ii++) {
            dashes += "-";
        }
        Charset charset = Charset.forName("US-ASCII");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(store.getName().getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(context.getString(R.string.product_sold_summary).getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("\n".getBytes(charset));
        // Date.equals compares exact millisecond instants. Identical start and end give a single
        // date-only line; any difference, even a few seconds, prints separate start and end lines
        // with times.
        if (!startDate.equals(endDate)) {
            builder.append(Helper.paddingRight(context.getString(R.string.start), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
            builder.append(Helper.paddingRight(String.format(": %s", format.format(startDate)), paper.getProductSalesHeaderRightCols()).getBytes(charset));
            builder.append("\n".getBytes(charset));
            builder.append(Helper.paddingRight(context.getString(R.string.end), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
            builder.append(Helper.paddingRight(String.format(": %s", format.format(endDate)), paper.getProductSalesHeaderRightCols()).getBytes(charset));
            builder.append("\n".getBytes(charset));
        } else {
            builder.append(Helper.paddingRight(context.getString(R.string.date), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
            builder.append(Helper.paddingRight(String.format(": %s", formatDate.format(startDate)), paper.getProductSalesHeaderRightCols()).getBytes(charset));
            builder.append("\n".getBytes(charset));
        }
        builder.append(Helper.paddingRight(context.getString(R.string.printed), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
        builder.append(Helper.paddingRight(String.format(": %s", format.format(new Date())), paper.getProductSalesHeaderRightCols()).getBytes(charset));
        builder.append("\n".getBytes(charset));

        // The value -3 serves as a starting marker, so the first item triggers a group header
        // lookup unless its group id is itself -3.
        long lastGroupId = -3;
        for (ProductSalesDTO item : productSalesDTOs) {
            // A header is emitted whenever the group id changes between consecutive items. If
            // productSalesDTOs is not ordered by group, a group's header is printed again each
            // time that group reappears.
            if (item.getProductGroupId() != lastGroupId) {
                lastGroupId = item.getProductGroupId();
                // Only the first group with a matching id is printed, because of the break. If
                // none matches, no header appears, but lastGroupId still moves on, so the lookup
                // is not repeated for that run of items.
                for (ProductGroupSalesDTO sales : productGroupSalesDTOS) {
                    if (sales.getId() == lastGroupId) {
                        builder.append("\n".getBytes(charset));
                        // The totals line is padded to the full paper width, so "qty / amount"
                        // sits on the right, above the group name and a rule. For example, 12
                        // units worth 150000 give "12 / 150,000" in an English default locale.
                        builder.append(Helper.paddingLeft(String.format("%s / %s", formatMoney.format(sales.getTotalQty()), formatMoney.format(sales.getTotalAmount())), paper.getNumberCols()).getBytes(charset));
                        builder.append("\n".getBytes(charset));
                        builder.append(sales.getName().getBytes(charset));
                        builder.append("\n".getBytes(charset));
                        builder.append(dashes.getBytes(charset));
                        builder.append("\n".getBytes(charset));
                        break;
                    }
                }
            }
            // A non-commodity item prints a right-aligned "qty / amount" line, then its name,
            // followed by " - variant" when a variant name is present.
            if (!item.isCommodity()) {
                builder.append(Helper.paddingLeft(String.format("%s / %s", formatMoney.format(item.getQty()), formatMoney.format(item.getAmount())), paper.getNumberCols()).getBytes(charset));
                builder.append("\n".getBytes(charset));
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    builder.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()).getBytes(charset));
                } else {
                    builder.append(item.getItemName().getBytes(charset));
                }
                builder.append("\n".getBytes(charset));
            } else {
                // A commodity item is printed only when the store enables it, and then with
                // quantity alone and no amount. Otherwise it is left out of the printout.
                if (store.isShowComodityComboReportPos()) {
                    builder.append(Helper.paddingLeft(String.format("%s", formatMoney.format(item.getQty())), paper.getNumberCols()).getBytes(charset));
                    builder.append("\n".getBytes(charset));
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        builder.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()).getBytes(charset));
                    } else {
                        builder.append(item.getItemName().getBytes(charset));
                    }
                    builder.append("\n".getBytes(charset));
                }
            }
        }
    }

    /**
     * Prints the store's receipt header centred, then left-aligned: two blank lines, a dashed
     * rule, an item/amount column title row using the receipt column widths, and a closing rule.
     */
    public static void appendTestTextReceiptData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer paper ) {
        String dashes = "";
        for(int ii = 0; ii < paper.getNumberCols(); ii++) {
            dashes += "-";
        }
        Charset charset = Charset.forName("US-ASCII");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(store.getReceiptHeader().getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        builder.append("\n\n".getBytes(charset));
        builder.append(dashes.getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(Helper.paddingRight(context.getString(R.string.item), paper.getReceiptHeaderLeftCols()).getBytes(charset));
        // Padding the amount title on the left pushes it to the right edge of its column, matching
        // where receipt amounts are aligned.
        builder.append(Helper.paddingLeft(context.getString(R.string.amount), paper.getReceiptHeaderRightCols()).getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(dashes.getBytes(charset));
        builder.append("\n".getBytes(charset));
    }

    /*
     * Builds a customer receipt for one sales order as plain text and returns it rendered as a bitmap.
     * createRasterReceipt appends each section to a single StringBuilder in order: header, times and
     * staff, customer and order number, item lines, money summary, payment details, extras and an
     * optional printed timestamp. The printer's column counts set the width of every aligned row, and
     * bracketed tags inside the printer name switch layout variants. remarkOrder is computed once and
     * checked in several places. totalQty is filled during the item loop and only printed later, so
     * the item section must run before the summary.
     */
    /*
     * Stateless holder: the method shares no fields, so all state lives in locals of a single call.
     */

    /**
     * isOrderView picks the order-slip wording instead of the sale wording, and isReprint adds a
     * reprint label above the store header. paymentChargeLabel is used only for the
     * percentage-based payment charge row. Every branch reads printer.getName() without a null
     * check, except the item-mode check that guards against null.
     */
    public static Bitmap createRasterReceipt(Context context, Store store, Printer printer, SalesOrder order,
                                             boolean isOrderView, boolean isReprint, String paymentChargeLabel) {

        // Due dates are only printed when later than this date
        Calendar minDateCalendar = Calendar.getInstance();
        // Calendar.set changes only the year, month and day, so the cutoff keeps the current time
        // of day. A due date must fall strictly after that instant to be printed.
        minDateCalendar.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat decimalFormatter = NumberFormat.getNumberInstance();
        // Default-locale grouping and fraction rules are used for every printed number. For
        // example, 12500.5 prints as "12,500.5" in an English locale.
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());

        // None of these formatters is given a locale, so month abbreviations follow the device
        // default. sdf is used only for the printed-at timestamp, sdfReceipt for the full order
        // time, and sdfReceiptDate wherever the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfReceiptDate = new SimpleDateFormat("dd MMM yyyy");

        // Separator line spanning the printer width
        String line = "";
        // One dash per printer column, so a 32-column printer gets a 32-dash separator that fills
        // exactly one row.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line += "-";
        }

        StringBuilder str = new StringBuilder();

        // A status of "X" puts the voided label above everything else, followed by a blank line.
        if (order.getStatus().equals("X")) {
            str.append(context.getString(R.string.voided));
            str.append("\n");
            str.append("\n");
        }

        // Header
        if (isOrderView && !store.isReceiptCheckTitleNormal()) {
            // On an order slip, unless the store keeps the normal title, this label replaces the
            // store header completely, so neither the reprint label nor the header text is
            // printed.
            str.append(context.getString(R.string.not_receipt));
        }
        else {
            // Reprint
            if (isReprint) {
                // The reprint label goes above the store header, and only on the normal header
                // path.
                str.append(context.getString(R.string.reprint));
                str.append("\n");
            }

            // The header is appended as is, and the two newlines that follow always leave one
            // blank line under it.
            str.append(store.getReceiptHeader());
        }
        str.append("\n");
        str.append("\n");

        // Both layouts use a two-column row: a label row first, then a value row padded with the
        // same left and right column counts, so the values sit under their labels.
        if (isOrderView) {
            str.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            str.append("\n");
            // Printer names tagged [HOT] print only the date; all other printers also print hours
            // and minutes.
            if (!printer.getName().contains("[HOT]"))
                str.append(Helper.paddingRight(sdfReceipt.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            else
                str.append(Helper.paddingRight(sdfReceiptDate.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
        }
        else {
            // The sale layout still formats getOrderTime, just under the sale-time label, and
            // shows the cashier in place of the server.
            str.append(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
            str.append("\n");
            if (!printer.getName().contains("[HOT]"))
                str.append(Helper.paddingRight(sdfReceipt.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            else
                str.append(Helper.paddingRight(sdfReceiptDate.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols()));
        }
        str.append("\n");
        str.append("\n");

        // Computed once here and reused by the order-number row, the resto block near the top, the
        // payment check and the bottom queue block.
        String remarkOrder = order.getRemarkOrder(order);

        // Customer
        if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            // Printed only when a customer name is present, on its own line followed by a blank
            // line.
            str.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
            str.append("\n");
            str.append("\n");
        }

        // Order No
        if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo())
            str.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
        else
            str.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
        // Guest / Table No
        if (store.isRestoMode() && order.getTotalGuest() > 0)
            str.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
        else {
            // The right column gets the remark only when it contains none of the fixed markers;
            // remarks with a marker are shown in the resto block instead. When no branch applies,
            // the row holds just the padded order-number column.
            if (remarkOrder != null && remarkOrder.length() > 0 && !remarkOrder.contains("QPON")
                    && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY")
                    && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD")
                    && !remarkOrder.contains("TRAVELOKA-EATS"))
                str.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
        }
        str.append("\n");

        // Order Items
        str.append(line);
        str.append("\n");
        // The item and amount headings use the same left and right widths as the header rows, and
        // dashed lines frame them above and below.
        str.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
        str.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
        str.append("\n");
        str.append(line);
        str.append("\n");

        // Resto Only
        if (store.isRestoModeOnly() && ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
            // With a table number, a remark containing a marker prints as "remark (table)", for
            // example "DINE-IN (12)". Otherwise the queue number may be combined with the table
            // number.
            if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                        || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                    str.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                else {
                    // The queue line is suppressed on [QB] printers, which print it near the
                    // bottom instead. [Q*] and [Q2D] pick different Helper queue-number variants,
                    // and any other printer prints the plain queue number.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        else
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                    }
                    else
                        str.append(order.getTableNo());
                }
            }
            else {
                // Without a table number, the queue number is printed with the remark in
                // parentheses when the remark has a marker, or alone otherwise. If no queue number
                // applies, the raw remark is printed, which may be null.
                if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                        else
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                    }
                    else {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                        else
                            str.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                    }
                }
                else if (remarkOrder != null)
                    str.append(remarkOrder);
            }
            // These two newlines close whichever resto line was written, leaving one blank line
            // before the items.
            str.append("\n");
            str.append("\n");
        }
        // Order Items is MOD
        double totalQty = 0.0d;
        // Printers tagged [MOD] list items grouped by the cashier returned for each item. Every
        // other printer uses the flat list that follows.
        if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
            // Items grouped by the cashier who modified them
            String prevCashierName = "";
            boolean printSeparatorAndCashierName;
            int loopCounter = 0;
            // The grouping depends on getActiveOrderItemsByModifiedBy returning items with the
            // same cashier next to each other; otherwise the same name would head several groups.
            for (SalesOrderItem item : order.getActiveOrderItemsByModifiedBy(order.getCashiersMod())) {
                totalQty += item.getQty();

                String cashierName = order.getCashierName(item);
                // A new group starts whenever the cashier name differs from the previous item's.
                // Because prevCashierName starts empty, an item whose cashier name is empty never
                // opens a group header.
                printSeparatorAndCashierName = !prevCashierName.equals(cashierName);
                if (printSeparatorAndCashierName)
                    prevCashierName = cashierName;

                if (printSeparatorAndCashierName) {
                    // A blank line is added only before the first group header, to separate it
                    // from the block above; later headers follow straight after the previous
                    // item's lines.
                    if (loopCounter == 0)
                        str.append("\n");
                    str.append(line);
                    str.append("\n");
                    str.append(prevCashierName.toUpperCase());
                    str.append("\n");
                    str.append(line);
                    str.append("\n");
                }

                // Compact mode fits each item on one row as qty, name, amount, using the compact
                // column widths, and the variant is joined into the name with " - ".
                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    // A name longer than the item column is cut to one less than the column count,
                    // so with 20 columns a 25-character name keeps its first 19 characters.
                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    // The quantity is left-padded with a trailing space so its digits end just
                    // before the name column.
                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getQty()))), printer.getReceiptCompactQtyCols()));
                    str.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                    str.append("\n");
                }
                else {
                    // The full layout puts the name on its own line, with the variant on the next
                    // line when present, and the price, quantity and amount on a separate row
                    // underneath.
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        str.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    else
                        str.append(item.getItemName());
                    str.append("\n");

                    if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                        str.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                        str.append("\n");
                    }

                    // Notes are skipped only in resto mode when the store has turned off item
                    // notes; in all other modes, notes that are present are always printed.
                    if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                        str.append(item.getNotes());
                        str.append("\n");
                    }

                    // The price row splits into price, "x" quantity and amount columns, for
                    // example "15,000 x2      30,000" on a printer using the default locale.
                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getPrice()))), printer.getReceiptItemPriceCols()));
                    str.append(Helper.paddingRight(String.format("x%s", formatter.format(item.getQty())), printer.getReceiptItemQtyCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                    str.append("\n");
                }

                // Order Item Products
                if (!store.isReceiptHideComboItems()) {
                    // Combo components are printed only when the store does not hide them. Each
                    // one becomes a single unaligned line.
                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        SalesOrderItemProduct itemProduct;
                        double additionalPrice;
                        String itemProductLine;
                        for (int i = 0; i < item.getOrderItemProducts().size(); i++) {
                            itemProduct = item.getOrderItemProducts().get(i);

                            additionalPrice = itemProduct.getAdditionalPrice(itemProduct);
                            // The component quantity is scaled by the parent quantity, so 2 combos
                            // containing 3 of a product print as "6x" followed by the product
                            // name.
                            itemProductLine = String.format("%sx %s", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                            if (additionalPrice > 0)
                                itemProductLine = String.format("%sx %s (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), formatter.format(additionalPrice));
                            // A variant name rebuilds the line from scratch, so when a component
                            // has both a variant and an extra price, the variant-plus-price format
                            // is the one printed.
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                itemProductLine = String.format("%sx %s (%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    itemProductLine = String.format("%sx %s (%s) (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName(), formatter.format(additionalPrice));
                            }

                            str.append(itemProductLine);
                            str.append("\n");
                        } // itemProduct
                    }
                }

                // Order Item Add Ons
                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                    SalesOrderItemAddOn addOn;
                    double qty;
                    for (int i = 0; i < item.getOrderItemAddOns().size(); i++) {
                        addOn = item.getOrderItemAddOns().get(i);

                        // The add-on quantity is the extra quantity times the item quantity; 2
                        // extra shots on 3 drinks print as x6.
                        qty = addOn.getExtraQty(addOn) * item.getQty();
                        // The add-on's unit price goes in the price column with a leading plus.
                        // The quantity and name share the combined quantity-and-amount width, so
                        // no amount is printed for add-ons.
                        str.append(Helper.paddingLeft((String.format("+%s ", formatter.format(addOn.getPrice()))), printer.getReceiptItemPriceCols()));
                        str.append(Helper.paddingRight(String.format("x%s %s", formatter.format(qty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                        str.append("\n");
                    } // item add on
                }

                // Discount
                if (item.getDiscountAmount() > 0) {
                    // A rate above zero adds the percentage in parentheses after the amount, and
                    // %% in the format outputs a literal percent sign. With no rate, only the
                    // negative amount is shown.
                    String discName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0)
                        str.append(String.format("%s -%s (%s%%)", discName, formatter.format(item.getDiscountAmount()), formatter.format(item.getDiscountPct())));
                    else
                        str.append(String.format("%s -%s", discName, formatter.format(item.getDiscountAmount())));
                    str.append("\n");
                }

                // Counts the items processed; it is read only to decide the first group's leading
                // blank line.
                loopCounter++;
            } // item
        }
        else {
            // The flat list can merge equal items by quantity when the store enables it. Each row
            // is laid out the same way as in the grouped branch, just without cashier headers.
            for (SalesOrderItem item : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                totalQty += item.getQty();

                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getQty()))), printer.getReceiptCompactQtyCols()));
                    str.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                    str.append("\n");
                }
                else {
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        str.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    else
                        str.append(item.getItemName());
                    str.append("\n");

                    if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                        str.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                        str.append("\n");
                    }

                    if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                        str.append(item.getNotes());
                        str.append("\n");
                    }

                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getPrice()))), printer.getReceiptItemPriceCols()));
                    str.append(Helper.paddingRight(String.format("x%s", formatter.format(item.getQty())), printer.getReceiptItemQtyCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                    str.append("\n");
                }

                // Order Item Products
                if (!store.isReceiptHideComboItems()) {
                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        SalesOrderItemProduct itemProduct;
                        double additionalPrice;
                        String itemProductLine;
                        for (int i = 0; i < item.getOrderItemProducts().size(); i++) {
                            itemProduct = item.getOrderItemProducts().get(i);

                            additionalPrice = itemProduct.getAdditionalPrice(itemProduct);
                            itemProductLine = String.format("%sx %s", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                            if (additionalPrice > 0)
                                itemProductLine = String.format("%sx %s (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), formatter.format(additionalPrice));
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                itemProductLine = String.format("%sx %s (%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    itemProductLine = String.format("%sx %s (%s) (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName(), formatter.format(additionalPrice));
                            }

                            str.append(itemProductLine);
                            str.append("\n");
                        } // itemProduct
                    }
                }

                // Order Item Add Ons
                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                    SalesOrderItemAddOn addOn;
                    double qty;
                    for (int i = 0; i < item.getOrderItemAddOns().size(); i++) {
                        addOn = item.getOrderItemAddOns().get(i);

                        qty = addOn.getExtraQty(addOn) * item.getQty();
                        str.append(Helper.paddingLeft((String.format("+%s ", formatter.format(addOn.getPrice()))), printer.getReceiptItemPriceCols()));
                        str.append(Helper.paddingRight(String.format("x%s %s", formatter.format(qty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                        str.append("\n");
                    } // item add on
                }

                // Discount
                if (item.getDiscountAmount() > 0) {
                    String discName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0)
                        str.append(String.format("%s -%s (%s%%)", discName, formatter.format(item.getDiscountAmount()), formatter.format(item.getDiscountPct())));
                    else
                        str.append(String.format("%s -%s", discName, formatter.format(item.getDiscountAmount())));
                    str.append("\n");
                }
            } // item
        } // MOD - else

        // This dash line closes the item list before the summary, whichever item branch ran.
        str.append(line);
        str.append("\n");

        // Subtotal
        str.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
        // The subtotal prints the order amount, and every later summary row uses the same label
        // and amount widths.
        str.append(Helper.paddingLeft(formatter.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
        str.append("\n");

        // Get Order Qpon list
        List<QponPrint> listQponPrint = order.getCouponAppliedByQpon(context, order);

        // Discount
        boolean needBlankLine = false;
        // needBlankLine records whether any adjustment row is printed between the subtotal and the
        // grand total; it later decides whether a separator line is drawn.
        if (order.getDiscountAmount() > 0.0d) {
            if (order.getDiscountName() != null && order.getDiscountName().length() > 0)
                str.append(Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
            else {
                // Without a discount name, the label falls back to "Disc. " plus the percentage
                // when there is one, for example "Disc. 10%".
                if (order.getDiscountPct() > 0.0d)
                    str.append(Helper.paddingRight(String.format("Disc. %s%%", formatter.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                else
                    str.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
            }
            str.append(Helper.paddingLeft(String.format("-%s", formatter.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Qpon Discount
        if (listQponPrint != null && listQponPrint.size() > 0) {
            // Each coupon returned for the order prints as its own negative row under the order
            // discount.
            for (QponPrint qponPrint : listQponPrint) {
                str.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("-%s", formatter.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }
            // One extra blank line follows the coupon rows, but only when there was at least one
            // coupon.
            str.append("\n");
            needBlankLine = true;
        }

        // Service charge is itemised only when it is not already included in prices; an included
        // charge is noted after the payment rows instead.
        if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {
            // Printers tagged [HT] or [HTS%] drop the percentage from the label and keep only the
            // amount. The tax row uses the same rule.
            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                str.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), formatter.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
            else
                str.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Shipping
        if (order.getShippingCost() > 0.0d) {
            // The shipping cost is added as a positive summary row whenever it is above zero.
            str.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Tax
        if (order.getTaxAmount() > 0) {
            // The tax row uses the store's tax name with the order's percentage, for example "VAT
            // 11%", and prints only when the order has a positive tax amount.
            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                str.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), formatter.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
            else
                str.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }
        // Redeemed
        if (order.getRedeemedAmount() > 0.0d) {
            // The label carries the redeemed points and the amount column the money value, both
            // shown as negative.
            str.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), formatter.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("-%s", formatter.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }
        // Payment Charge Fix Rate
        if (order.getPaymentChargeRate() == 0.0 && order.getPaymentChargeAmount() > 0) {
            // A fixed payment charge means the rate is zero but the amount is positive. It prints
            // here, before rounding, while a percentage-based charge prints after rounding.
            str.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }
        // Online Trans Fee
        if (order.getPaymentChargeAmount() == 0) {
            // The online fee is shown only when there is no payment charge, so at most one
            // payment-charge row appears on a receipt.
            double onlineTransFeeAmount = order.getOnlineTransFeeAmount();
            if (onlineTransFeeAmount > 0) {
                str.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                needBlankLine = true;
            }
        }
        // Rounded Amount
        if (order.getRoundedAmount() != 0.0) {
            // The rounded amount is printed with its sign flipped, so a stored 200 appears as
            // -200.
            str.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getRoundedAmount() * -1.0)), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Payment Charge Rate
        if (order.getPaymentChargeRate() > 0.0 && order.getPaymentChargeAmount() > 0) {
            // Only this row uses the caller's label.
            str.append(Helper.paddingRight(String.format("%s %s%%", paymentChargeLabel, formatter.format(order.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // The separator is drawn only when some adjustment row was printed and an inclusive tax or
        // service-charge note will appear after payment. It uses the same conditions as those
        // notes.
        if (needBlankLine) {
            if ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0)
                    || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0)) {
                str.append(line);
                str.append("\n");
            }
        }

        // Grand Total
        str.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
        // The grand total is the only summary row that carries the currency symbol, written before
        // the formatted total.
        str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
        str.append("\n");

        // Check Payment
        boolean isPaymentUpToDate;
        // For remarks containing QPON, a payment mode alone is not enough; the order must also be
        // marked paid. Otherwise any payment mode id above zero counts.
        if (remarkOrder != null && remarkOrder.contains("QPON"))
            isPaymentUpToDate = (order.getPaymentModeId() > 0 && order.isPaid());
        else
            isPaymentUpToDate = (order.getPaymentModeId() > 0);

        // Only this paid path prints payment details, deposits, points, the bottom queue line and
        // the store footer. The unpaid path further down prints just the general extras.
        if (isPaymentUpToDate) {
            // Grab Fund Promo
            double grabFundPromo = order.getGrabFundPromo();
            // A positive promo prints as its own negative row above the payment rows and is later
            // subtracted from the paid amount.
            if (grabFundPromo > 0) {
                str.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(grabFundPromo * -1)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Payment Mode
            str.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
            // Starts from the recorded payment amount. Payment mode 1 with no second mode shows
            // the tendered amount instead, and modes 16 and 17 add the shipping cost on top.
            double paidAmount = order.getPaymentAmount();
            // Get Cash Amount Only
            if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                paidAmount = order.getTenderedAmount();
            // Added Shipping Cost
            if (order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) {
                if (order.getShippingCost() >= 0)
                    paidAmount += order.getShippingCost();
            }
            // Grab Fund Promo, ignored when it would make the amount negative
            double paidAmountAfterPromo = paidAmount - grabFundPromo;
            // The promo is applied only when the result stays at zero or above. With 50,000 paid
            // and a 10,000 promo, 40,000 is printed; with a 60,000 promo, the 50,000 stays.
            if (paidAmountAfterPromo >= 0)
                paidAmount = paidAmountAfterPromo;
            str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(paidAmount)), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            // A payment reference prints as its own "Ref : " line right under the payment it
            // belongs to.
            if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                str.append(String.format("Ref : %s", order.getPaymentRef()));
                str.append("\n");
            }

            // Payment Due Date
            if (!printer.getName().contains("[HJT]") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(minDateCalendar.getTime())) {
                // Printers tagged [HJT] never show a due date, and a due date on or before the 1
                // February 1970 cutoff is skipped.
                str.append(String.format("%s : %s", context.getString(R.string.payment_due_date), sdfReceiptDate.format(order.getPaymentDueDate())));
                str.append("\n");
            }

            // Dual Payment
            if (order.getPaymentModeId2() > 0) {
                // A second payment prints with its own mode name and reference. For second mode 1,
                // the dual-payment amount is shown instead of the recorded second payment amount.
                double paidAmount2 = order.getPaymentAmount2();
                // Get Cash Amount Only
                if (order.getPaymentModeId2() == 1)
                    paidAmount2 = order.getAmountDualPayment2();

                str.append(Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(paidAmount2)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                    str.append(String.format("Ref : %s", order.getPaymentRef2()));
                    str.append("\n");
                }
            }

            // Credit Payment
            if (order.getCreditPaymentAmount() > 0) {
                // Each credit payment takes two lines: the mode and amount, then its payment date
                // without time.
                List<CreditPayment> creditPayments = order.getCreditPayments();
                for (CreditPayment item : creditPayments) {
                    str.append(Helper.paddingRight(item.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                    str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(item.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                    str.append("\n");

                    str.append(String.format("%s : %s", context.getString(R.string.payment_date), sdfReceiptDate.format(item.getPaymentDate())));
                    str.append("\n");
                } // credit payment

                // The outstanding amount is the grand total minus all credit paid; a 500,000 total
                // with 200,000 paid shows 300,000.
                double outstandingAmount = order.getTotalAmount() - order.getCreditPaymentAmount();
                str.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Change Due
            if (order.getChangeAmount() > 0) {
                // Change is printed only when it is above zero, after all payment rows.
                str.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // DPP
            if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                // The DPP amount sits under a separator for tax-inclusive stores whose orders
                // carry no separate tax. Printers tagged [HTD] skip this row.
                str.append(line);
                str.append("\n");

                double dppAmount = order.getDPPTaxAmount(store);
                str.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(dppAmount)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // The inclusive-tax note uses the store's tax percent, not the order's, and is left
            // out of deposit orders. [HT] and [HTS%] printers drop both the percent and the
            // amount.
            if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !order.isDeposit()) {
                str.append("\n");
                if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                    str.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(),
                            formatter.format(store.getTaxPercent()), order.getCurrencySymbol(), formatter.format(order.getInclusiveTaxAmount(store))));
                else
                    str.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                str.append("\n");
            }

            // The included service-charge note prints the store's percentage and the charge held
            // in the total, since the order's own service charge is zero here.
            if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                // The tax-inclusive note already starts with a blank line, so this one is added
                // only for stores without tax-inclusive pricing.
                if (!store.isPriceTaxIncluded())
                    str.append("\n");

                String service = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                    str.append(String.format("%s %s%% (%s %s)", service, formatter.format(store.getServiceChargePercent()), order.getCurrencySymbol(), formatter.format(order.getInclusiveServiceChargeAmount(store))));
                else
                    str.append(String.format("%s (%s %s)", service, order.getCurrencySymbol(), formatter.format(order.getInclusiveServiceChargeAmount(store))));
                str.append("\n");
            }

            // Number of Items
            if (store.isReceiptPrintNumberItems()) {
                // totalQty adds up item quantities from whichever item branch ran; combo
                // components and add-ons are not counted.
                String text = String.format("%s: %s", context.getString(R.string.number_of_items), formatter.format(totalQty));
                str.append("\n");
                str.append(text);
                str.append("\n");
            }

            // Notes
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                // Order notes are set off by a blank line before them.
                str.append("\n");
                str.append(order.getNotes());
                str.append("\n");
            }

            // Collection Information
            if (store.isShowCollect()) {
                // The collection text gets a leading blank line but no trailing newline, so the
                // next section supplies its own line break.
                String text = order.getCollectionInfo(context);
                if (text != null && text.length() > 0) {
                    str.append("\n");
                    str.append(text);
                }
            }

            // Shipping Information
            if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                // The recipient line is added only when a name exists, with the phone in
                // parentheses when there is one. The street address always follows on its own
                // line.
                str.append("\n");
                str.append(String.format("%s :", context.getString(R.string.shipping_to)));
                if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                    str.append("\n");
                    if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        str.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                    else
                        str.append(String.format("%s", order.getShippingTo()));
                }
                str.append("\n");
                str.append(String.format("%s", order.getShippingAddress()));
                // These checks are separate ifs, not an else-if chain, so the subdistrict and city
                // each get their own line when present.
                if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingSubdistrictName()));
                } if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingCityName()));
                } if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                    // The postal code goes on the same line as the preceding text with a space,
                    // normally after the city.
                    str.append(String.format(" %s", order.getShippingPostalCode()));
                }
                str.append("\n");
            }

            // Lpoint
            if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                // Points are shown only for a store using LPoint, a known customer, and a positive
                // beginning or balance. The redeemed-points row is printed only when points were
                // redeemed.
                str.append("\n");
                str.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
                str.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
                if (order.getRedeemedPoints() > 0) {
                    str.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                    str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                    str.append("\n");
                }
                str.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Deposit
            if (order.isDeposit()) {
                // Each summary value falls back to 0 on its own. A null summary, or any exception
                // from a getter, leaves that row at 0 without stopping the receipt.
                DepositSummary depositSummary = order.getDepositSummary();

                int beginning = 0;
                try { beginning = depositSummary.getBeginning(); } catch (Exception e) { /* ignore */ }
                int topup = 0;
                try { topup = depositSummary.getTopup(); } catch (Exception e) { /* ignore */ }
                int balance = 0;
                try { balance = depositSummary.getBalance(); } catch (Exception e) { /* ignore */ }

                str.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(beginning)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(topup)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(balance)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Deposit Redeem
            String paymentModeName = order.getPaymentModeName();
            // Triggered by the exact mode name "Deposit". It can print together with the deposit
            // block above when both apply, and the same null handling is used for the summary.
            if (paymentModeName.equals("Deposit")) {
                DepositSummary depositSummary = order.getDepositSummary();

                int beginning = 0;
                try { beginning = depositSummary.getBeginning(); } catch (Exception e) { /* ignore */ }
                int topup = 0;
                try { topup = depositSummary.getTopup(); } catch (Exception e) { /* ignore */ }
                int balance = 0;
                try { balance = depositSummary.getBalance(); } catch (Exception e) { /* ignore */ }

                str.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(beginning)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                // The summary's topup value is printed under the redeemed-deposit label in this
                // block.
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(topup)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(balance)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Serve By
            if (store.isTrackServer() || (order.getServeById() != order.getCashierId())) {
                // Shown when the store tracks servers or when the server id differs from the
                // cashier id, so a receipt served by someone other than the cashier always names
                // them.
                str.append("\n");
                str.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                str.append("\n");
            }

            // Resto Only
            if (printer.getName().contains("[QB]") && store.isRestoModeOnly() && ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                    || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                    || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                // [QB] printers print the queue number here instead of in the top block, with "Q
                // No." on one line and the number below it. The same [Q*] and [Q2D] variants
                // choose the number format.
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    if ((remarkOrder == null || (remarkOrder != null && (!remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY")
                            && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS"))))
                            && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        else
                            str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                    }
                }
                else {
                    // Without a table number, the remark is added in parentheses only when it
                    // contains a marker. Unlike the top block, nothing is printed here when no
                    // queue number applies.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]"))
                                str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                            else if (printer.getName().contains("[Q2D]"))
                                str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                            else
                                str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                        }
                        else {
                            if (printer.getName().contains("[Q*]"))
                                str.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                            else if (printer.getName().contains("[Q2D]"))
                                str.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                            else
                                str.append(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                        }
                    }
                }
                // The two newlines are added whenever the block's outer condition holds, even when
                // no queue line was written, leaving blank space above the footer.
                str.append("\n");
                str.append("\n");
            }

            // Footer
            str.append(store.getReceiptFooter());
            // The footer is printed only on the paid path, so unpaid receipts end without it.
            str.append("\n");
        }
        else {
            // Number of Items
            if (store.isReceiptPrintNumberItems()) {
                // The unpaid path repeats the item count, notes, collection and shipping sections
                // exactly as above, and skips all payment, deposit, point and footer content.
                String text = String.format("%s: %s", context.getString(R.string.number_of_items), formatter.format(totalQty));
                str.append("\n");
                str.append(text);
                str.append("\n");
            }

            // Notes
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                str.append("\n");
                str.append(order.getNotes());
                str.append("\n");
            }

            // Collection Information
            if (store.isShowCollect()) {
                String text = order.getCollectionInfo(context);
                if (text != null && text.length() > 0) {
                    str.append("\n");
                    str.append(text);
                }
            }

            // Shipping Information
            if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                // Built the same way as the shipping section in the paid path, so a change to one
                // copy needs the same change in the other.
                str.append("\n");
                str.append(String.format("%s :", context.getString(R.string.shipping_to)));
                if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                    str.append("\n");
                    if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        str.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                    else
                        str.append(String.format("%s", order.getShippingTo()));
                }
                str.append("\n");
                str.append(String.format("%s", order.getShippingAddress()));
                if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingSubdistrictName()));
                } if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingCityName()));
                } if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                    str.append(String.format(" %s", order.getShippingPostalCode()));
                }
                str.append("\n");
            }
        }

        // Printed Date/Time
        if (printer.getName().contains("[PPT]")) {
            // Printers tagged [PPT] add the current device time as the last line, in the
            // dd-MMM-yyyy HH:mm:ss pattern.
            str.append("\n");
            str.append(String.format("%s: %s", context.getString(R.string.printed_), sdf.format(new Date())));
            str.append("\n");
        }

        // A monospace face keeps the padded columns lined up, because every character then takes
        // the same width.
        Typeface typefaceMonospace = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        // The whole text goes to createBitmapFromText in one call, with the fixed arguments 22 and
        // 576 and the monospace face.
        return createBitmapFromText(str.toString(), 22, 576, typefaceMonospace);
    }

    /*
     * Builds printable content for Star receipt printers from store, printer and order data. The
     * refund method lays out a whole receipt as monospace text and returns it as one bitmap for the
     * caller to send. The shipping label, payment QR and QR coupon methods instead append to a shared
     * ICommandBuilder in a fixed order: a text bitmap, then the caller's barcode bitmap, then a
     * trailing text bitmap. The private helper writes kitchen-style lines for a single order item,
     * filtered by the printer's product groups and optional course lines, and reports whether it wrote
     * anything. Column widths all come from the Printer's settings, so layout follows each printer's
     * configuration.
     */

    /**
     * Assembles the refund receipt top to bottom in one StringBuilder and renders it once at the
     * end, so nothing reaches the printer until the text is complete. When isPrecheck is set and
     * the store does not use normal check titles, only the not_receipt title is written, and the
     * reprint marker, refund title and store header are all skipped. getStatus() must not be null,
     * because equals is called on it.
     */
    public static Bitmap createRasterRefund(Context context, Store store, Printer printer, SalesReturn salesReturn, boolean isPrecheck, boolean isReprint) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        StringBuilder textData = new StringBuilder();
        String border = "";
        // The dashed separator is as long as the printer's column count; for example, a 32-column
        // printer gets 32 dashes.
        for (int i = 0; i< printer.getNumberCols(); i++){
            border+="-";
        }

        // A return with status "X" gets the voided label above everything else.
        if(salesReturn.getStatus().equals("X")){
            textData.append(context.getString(R.string.voided));
            textData.append("\n\n");
        }

        if(isPrecheck && !store.isReceiptCheckTitleNormal()){
            textData.append(context.getString(R.string.not_receipt));

        }else{
            if(isReprint){
                textData.append(context.getString(R.string.reprint)).append("\n");
            }
            textData.append(context.getString(R.string.refund__));
            textData.append("\n\n");
            textData.append(store.getReceiptHeader());
        }
        textData.append("\n\n");
        // Each header row splits into a left label column and a right column, using the printer's
        // header column widths, so the order time and the cashier name line up under their labels.
        textData.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
        textData.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
        textData.append("\n");
        textData.append(Helper.paddingRight(timeDateFormat.format(salesReturn.getReturnTime()), printer.getReceiptHeaderLeftCols()));
        textData.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));
        textData.append("\n\n");

        if(salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length()>0){
            textData.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
            textData.append("\n\n");
        }
        // The order number is shown only when it is present and the store does not hide it. The
        // else branch writes blank padding of the same width, so the line that follows keeps the
        // same shape.
        if(salesReturn.getOrderNo()!= null && salesReturn.getOrderNo().length()>0 && !store.isHideOrderNo()){
            textData.append(Helper.paddingRight(String.format("#%s", salesReturn.getOrderNo()), printer.getReceiptHeaderLeftCols()));
        }else{
            textData.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
        }

        textData.append("\n");

        textData.append(border);
        textData.append("\n");
        textData.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
        textData.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
        textData.append("\n");
        textData.append(border);
        textData.append("\n");
        // Each return item prints either as one compact row or as a multi-line block, depending on
        // the store's compact setting. Add-ons and discount lines follow in both layouts.
        for(SalesReturnItem returnItem: salesReturn.getReturnItems()){
            if(store.isReceiptCompact()){
                String itemName = returnItem.getItemName();
                if(returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length()>0){
                    itemName = String.format("%s - %s", returnItem.getItemName(), returnItem.getItemVariantName());
                }

                // Names longer than the compact item column are cut to one character less than
                // that width and then padded back to full width. For example, a 25-character name
                // with a 20-column setting keeps 19 characters plus one pad space.
                if(itemName.length() > printer.getReceiptCompactItemCols()){
                    itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                }
                // The quantity carries a trailing space and is padded on the left, so the number
                // sits against the item name column.
                textData.append(Helper.paddingLeft(String.format("%s ",localeDecimalFormat.format(returnItem.getQty())), printer.getReceiptCompactQtyCols()));
                textData.append(Helper.paddingRight(itemName,printer.getReceiptCompactItemCols()));

                textData.append(Helper.paddingLeft(localeDecimalFormat.format(returnItem.getAmount()), printer.getReceiptCompactAmountCols()));
                textData.append("\n");

            }else{

                if(returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length()>0){
                    textData.append(String.format("%s\n%s", returnItem.getItemName(), returnItem.getItemVariantName()));
                }else{
                    textData.append(returnItem.getItemName());
                }
                textData.append("\n");
                if(returnItem.getSerialNo() != null && returnItem.getSerialNo().length() >0 ){
                    textData.append(String.format("%s : %s",context.getString(R.string.serial_no), returnItem.getSerialNo()));
                    textData.append("\n");
                }
                // In resto mode, item notes print only when the store enables item notes on
                // receipts; outside resto mode they always print when present.
                if(!store.isRestoMode() || store.isReceiptPrintItemNotes())
                {
                    if(returnItem.getNotes() != null && returnItem.getNotes().length() >0 ){
                        textData.append(returnItem.getNotes());
                        textData.append("\n");
                    }
                }
                // Full-layout detail row: the price, then "x" with the quantity, then the line
                // amount, each padded to the printer's item column widths.
                textData.append(Helper.paddingLeft(String.format("%s ",localeDecimalFormat.format(returnItem.getPrice())), printer.getReceiptItemPriceCols()));

                textData.append(Helper.paddingRight(String.format("x%s",localeDecimalFormat.format(returnItem.getQty())), printer.getReceiptItemQtyCols()));

                textData.append(Helper.paddingLeft(localeDecimalFormat.format(returnItem.getAmount()), printer.getReceiptItemAmountCols()));
                textData.append("\n");
            }

            if(returnItem.getReturnItemAddOns() != null && returnItem.getReturnItemAddOns().size() >0 ){

                for(SalesReturnItemAddOn addOn: returnItem.getReturnItemAddOns()){
                    // The printed add-on quantity is the add-on's extra quantity times the
                    // returned item quantity. For example, 2 extra per item with 3 items prints
                    // "x6".
                    double addonAmount =  addOn.getExtraQty(addOn)*returnItem.getQty();
                    textData.append(Helper.paddingLeft(String.format("+%s ",localeDecimalFormat.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));

                    // The quantity and the add-on name share one column whose width is the
                    // printer's combined qty/amount setting.
                    textData.append(Helper.paddingRight(String.format("x%s %s",localeDecimalFormat.format(addonAmount), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                    textData.append("\n");
                }
            }
            // A discount line appears only for a positive discount amount, and the rate is added
            // as a percentage only when it is also positive. For example, amount 5000 with rate 10
            // gives "name -5,000 (10%)" under an English default locale.
            if(returnItem.getDiscountAmount() > 0){
                String discountName = Helper.getOrderItemDiscountName(returnItem);
                if(returnItem.getDiscountRate() > 0){
                    textData.append(String.format("%s -%s (%s%%)", discountName, localeDecimalFormat.format(returnItem.getDiscountAmount()), localeDecimalFormat.format(returnItem.getDiscountRate())));
                }else{
                    textData.append(String.format("%s -%s", discountName, localeDecimalFormat.format(returnItem.getDiscountAmount())));
                }
                textData.append("\n");
            }

        }

        textData.append(border);
        textData.append("\n");

        textData.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
        textData.append(Helper.paddingLeft(localeDecimalFormat.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
        textData.append("\n");

        // The additional charge line appears only for a positive amount and is followed by extra
        // blank lines before the grand total.
        if(salesReturn.getAdditionalAmount()> 0){
            textData.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
            textData.append(Helper.paddingLeft(String.format("%s %s",salesReturn.getCurrencySymbol(), localeDecimalFormat.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
            textData.append("\n\n\n");
        }

        textData.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
        textData.append(Helper.paddingLeft(String.format("%s %s",salesReturn.getCurrencySymbol(), localeDecimalFormat.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
        textData.append("\n");

        // A monospace face keeps every character the same width, which the space-padded columns
        // above depend on to stay aligned.
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        // The whole receipt becomes a single bitmap through createBitmapFromText, called with 22,
        // 576 and the monospace face.
        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        return supportBitmap;
    }

    /**
     * Appends three bitmaps to the builder in print order: a one-line blank text bitmap, the
     * caller's barcode bitmap unchanged, and a two-line blank text bitmap. None of the sales order
     * or store data is written into the label text.
     */
    public static void createRasterShippingLabel(
            ICommandBuilder builder,
            Context context,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            Bitmap barcodeBitmap) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        StringBuilder textData = new StringBuilder();

        String border = "";
        for (int i = 0; i< printer.getNumberCols(); i++){
            border += "-";
        }
        textData.append("\n");
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);

        builder.appendBitmap(supportBitmap, false);

        // The buffer is emptied after each render, so text for the next segment does not repeat
        // what is already on the builder.
        textData.delete(0, textData.length());

        // The barcode goes between the two text bitmaps, so swapping these calls would change
        // where the code appears on paper.
        builder.appendBitmap(barcodeBitmap, false);

        textData.append("\n\n");

        supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());


    }
    /**
     * Prints the store header and a separator, then the caller's QR bitmap, then the payment
     * method and amount below it. Only the builder is changed; nothing is returned.
     */
    public static void createRasterPaymentQRCode(
            ICommandBuilder builder,
            Context context,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            Bitmap barcodeBitmap,
            String paymentMethod,
            double paymentAmount) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        StringBuilder textData = new StringBuilder();

        String border = "";
        for (int i = 0; i< printer.getNumberCols(); i++){
            border += "-";
        }

        // The receipt header goes into the first bitmap, so it prints above the QR code.
        textData.append(store.getReceiptHeader());
        textData.append("\n\n");
        textData.append(border);
        textData.append("\n");
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);

        builder.appendBitmap(supportBitmap, false);

        textData.delete(0, textData.length());

        builder.appendBitmap(barcodeBitmap, false);

        textData.append("\n");
        textData.append(paymentMethod);
        textData.append("\n");
        // The amount is prefixed with the order's currency id, not a currency symbol. For example,
        // "IDR" and 50000 give "IDR 50,000" under an English default locale.
        textData.append(String.format("%s %s",salesOrder.getCurrencyId(), localeDecimalFormat.format(paymentAmount)));
        textData.append("\n");
        supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());


    }
    /**
     * Prints the store header, a separator and the caller's title, then the QR bitmap, then a
     * validity line built from expireDate. Segments are appended to the builder in that order.
     */
    public static void createRasterQRQponTable(
            ICommandBuilder builder,
            Context context,
            Store store,
            Printer printer,
            Bitmap barcodeBitmap,
            Date expireDate,
            String title) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        StringBuilder textData = new StringBuilder();
        String border = "";
        for (int i = 0; i< printer.getNumberCols(); i++){
            border += "-";
        }

        textData.append(store.getReceiptHeader());
        textData.append("\n\n");
        textData.append(border);
        textData.append("\n");
        textData.append(title);
        textData.append("\n");
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());

        builder.appendBitmap(barcodeBitmap, false);
        textData.append("\n");
        // The localized valid_until_s string supplies the wording, and the expiry time is inserted
        // in "dd MMM yyyy HH:mm" form.
        textData.append(String.format(context.getString(R.string.valid_until_s), timeDateFormat.format(expireDate)));
        textData.append("\n");

        supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());

    }
    /**
     * Appends the lines for one order item to textData and returns true only if something was
     * written, so callers can tell whether the item belongs on this printer. Combo items
     * (productComboId > 0) print a combo title followed by their component products; plain items
     * print one quantity line. Add-ons and notes follow in both cases. An empty or null
     * valid-group list on the printer means every group is accepted.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat decimalFormat, SalesOrderItem orderItem, StringBuilder textData, String border, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> courseLineOrderItems, boolean includeFreeItem, boolean includeExtraQty) {

        boolean shouldPrint = false;
        if(orderItem.getProductComboId() > 0){
            boolean hasPrinted = false;
            for(SalesOrderItemProduct product: orderItem.getOrderItemProducts()){

                boolean isProductShouldPrint = true;
                // courseLineOrderItems is checked after courseLine, so when both are given, its
                // result replaces the courseLine result.
                if(courseLine != null){
                    isProductShouldPrint = DataAccess.isOrderItemProductInCourseLine(orderItem, product, courseLine);
                }
                if(courseLineOrderItems != null){
                    isProductShouldPrint = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, product, courseLineOrderItems);
                }
                if(isProductShouldPrint){
                    // The combo title is written at most once, before the first component that
                    // passes the course and group filters; hasPrinted guards against repeating it.
                    if(printer.getValidProductGroups() != null &&  printer.getValidProductGroups().size() > 0){
                        for(ProductGroup pg: printer.getValidProductGroups()){
                            if(pg.getId() == product.getProductGroupId()){
                                if(!hasPrinted){
                                    textData.append("\n");
                                    if(orderItem.getItemVariantName() != null &&  orderItem.getItemVariantName().length() > 0 ){
                                        textData.append(String.format("%s (%s)",orderItem.getItemName(), orderItem.getItemVariantName()));
                                    }else {
                                        textData.append(String.format("%s",orderItem.getItemName()));
                                    }
                                }
                                hasPrinted = true;
                                break;
                            }
                        }
                    }else {
                        if(!hasPrinted) {
                            textData.append("\n");
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                textData.append(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                            } else {
                                textData.append(String.format("%s", orderItem.getItemName()));
                            }
                        }
                        hasPrinted = true;
                    }
                }

                // Once hasPrinted is true, every later component that passed the course filter
                // reaches this block. From here only the product-group test below decides
                // whether that component prints.
                if(hasPrinted && isProductShouldPrint) {
                    //filter group that should be printed
                    boolean IsShouldPrintGroup = false;
                    if(printer.getValidProductGroups() != null &&  printer.getValidProductGroups().size() > 0){
                        for(ProductGroup pg: printer.getValidProductGroups()){
                            if(product.getProductGroupId() == pg.getId() ){
                                IsShouldPrintGroup = true;
                                break;
                            }
                        }
                    }else{
                        IsShouldPrintGroup = true;
                    }
                    if(IsShouldPrintGroup) {
                        textData.append("\n");
                        if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                            // A component's printed quantity is its per-combo quantity times the
                            // order item quantity. For example, 2 per combo with 3 combos prints
                            // "6x".
                            textData.append(String.format("   %sx %s (%s)", decimalFormat.format(product.getQty() * orderItem.getQty()), product.getItemName(), product.getItemVariantName()));
                        } else {
                            textData.append(String.format("   %sx %s", decimalFormat.format(product.getQty() * orderItem.getQty()), product.getItemName()));
                        }

                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                                    // Add-ons are listed under the component whose product id they
                                    // carry, so each add-on appears beneath its matching product.
                                    if (addOn.getProductId() == product.getProductId()) {
                                        double addonAmount = addOn.getExtraQty(addOn) *orderItem.getQty();


                                        String addonString = String.format("   +%s", addOn.getName());
                                        // Only printers whose name contains "[AXQ]" show add-on
                                        // quantities; all others show just "+name".
                                        if(printer.getName().contains("[AXQ]")){
                                            addonString = String.format("   +%sx %s", decimalFormat.format(addonAmount), addOn.getName());
                                        }
                                        textData.append("\n");
                                        textData.append(addonString);
                                    }

                            }
                        }
                    }
                    // Reaching this point means at least the combo title was written, so the
                    // method will report that it printed something.
                    shouldPrint=true;
                }

            }
            // The notes and the closing newline for a combo are written once, after all
            // components, and only if the combo title was printed.
            if(hasPrinted) {
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    textData.append("\n");
                    textData.append(context.getString(R.string.notes));
                    textData.append("\n");
                    // Printers named with "[UPN]" get the notes in upper case.
                    if (printer.getName().contains("[UPN]")) {
                        textData.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    } else {
                        textData.append(orderItem.getFNotes());
                    }
                    textData.append("\n");
                    // Printers named with "[WL]" get a separator after the notes.
                    if(printer.getName().contains("[WL]")){
                        textData.append(border);
                    }
                }
                textData.append("\n");
            }
        }else{
            // Non-combo items use the order item's own product group with the same filter rule:
            // with no valid groups configured, the item always prints.
            boolean IsShouldPrintGroup = false;
            if(printer.getValidProductGroups() != null &&  printer.getValidProductGroups().size() > 0){
                for(ProductGroup pg: printer.getValidProductGroups()){
                    if(orderItem.getProductGroupId() == pg.getId() ){
                        IsShouldPrintGroup = true;
                        break;
                    }
                }
            }else{
                IsShouldPrintGroup = true;
            }
            if(IsShouldPrintGroup) {
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    // The printed quantity comes from getQtyFreeItemExtra, with the caller's flags
                    // deciding whether free items and extra quantity are counted.
                    textData.append(String.format("%sx %s (%s)", decimalFormat.format(orderItem.getQtyFreeItemExtra(includeFreeItem, includeExtraQty)), orderItem.getItemName(), orderItem.getItemVariantName()));
                } else {
                    textData.append(String.format("%sx %s", decimalFormat.format(orderItem.getQtyFreeItemExtra(includeFreeItem, includeExtraQty)), orderItem.getItemName()));
                }
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                        // The add-on quantity here is the extra quantity times the item quantity,
                        // but it is printed only for "[AXQ]" printers.
                        double addonAmount = addOn.getExtraQty(addOn) *orderItem.getQty();


                        String addonString = String.format("   +%s", addOn.getName());
                        if(printer.getName().contains("[AXQ]")){
                            addonString = String.format("   +%sx %s", decimalFormat.format(addonAmount), addOn.getName());
                        }
                        textData.append("\n");
                        textData.append(addonString);
                    }
                }
                if(orderItem.getFNotes() != null && orderItem.getFNotes().length()>0){

                    textData.append("\n");
                    textData.append(context.getString(R.string.notes));
                    textData.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        textData.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    } else {
                        textData.append(orderItem.getFNotes());
                    }

                    textData.append("\n");
                    if(printer.getName().contains("[WL]")){
                        textData.append(border);
                    }
                }

                // Every printed plain item ends with a newline, which separates it from the next
                // item's lines.
                textData.append("\n");
                shouldPrint=true;
            }
        }
        return shouldPrint;
    }

    /*
     * Composes monospaced raster bitmaps for four printouts: an order ticket for a sales order, a
     * shift closing sales report, a product sales summary and a test receipt. A fifth method maps
     * communication results to readable messages. Each builder writes its whole text into one
     * StringBuilder. Column widths come from the Printer settings, and the dash separator is as wide
     * as getNumberCols. The finished text goes to createBitmapFromText with the same size, width and
     * monospaced typeface every time. The order ticket first picks its item list from the order state,
     * then sends each item to populateOrderItemReceiptGroupTextData, which appends to the same
     * builder; tags inside the printer name turn optional parts on. All methods are static and share
     * no state.
     */

    /**
     * Builds the order ticket for one sales order. isAdditional is checked before isCancel, and
     * isRepeat only changes the title of a plain new order. posStoreInfo, printerInfo and
     * salesOrder are read without null checks, so all three must be non-null.
     */
    public static Bitmap createRasterReceiptGroup(Context context, Store posStoreInfo, User posUser, Printer printerInfo, SalesOrder salesOrder, boolean isAdditional, boolean isCancel, boolean isRepeat) {

        String spaceLine = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 2 - 1, 1);
        NumberFormat decimalFormat1 = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2 = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        // One dash per printer column, so getNumberCols() of 42 gives a 42-character rule; the
        // same rule is reused for every separator on this ticket.
        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        StringBuilder sb = new StringBuilder();

        if (printerInfo.isForCashier()){
            sb.append("* BACKUP PRINTER *\n");
        }

        // A printer name holding "[PN]" prints itself, minus the tag, as a heading line; "Bar[PN]"
        // prints "Bar".
        if (printerInfo.getName().contains("[PN]")){
            sb.append(printerInfo.getName().replace("[PN]", ""));
            sb.append("\n");
        }

        if (isAdditional){
            sb.append(context.getString(R.string.additionals));
        }
        else {

            // An order whose status is "X" gets the cancelled title even when isCancel is false,
            // so a cancelled order never prints under the new-order title.
            if (isCancel || salesOrder.getStatus().equals("X")){
                sb.append(context.getString(R.string.cancelled));
            }else{
                if (isRepeat){
                    sb.append(String.format("%s (R)", context.getString(R.string.new_order)));
                }
                else{
                    sb.append(context.getString(R.string.new_order));
                }

            }
        }

        sb.append("\n\n\n\n");

        sb.append(posStoreInfo.getName());
        sb.append("\n\n");

        // Header rows use two columns: the left part sized by getReceiptHeaderLeftCols and the
        // right part by getReceiptHeaderRightCols; the values on the next row use the same widths,
        // so they sit under their labels.
        sb.append(Helper.paddingRight(context.getString(R.string.order_time), printerInfo.getReceiptHeaderLeftCols() ));
        sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printerInfo.getReceiptHeaderRightCols()));

        sb.append("\n");

        String serverName = salesOrder.getServeByName();

        // With "[KBS]" in the printer name, the current user's name replaces the order's serve-by
        // name, but only when posUser and its name are non-null and non-empty; otherwise
        // getServeByName is kept.
        if(printerInfo.getName().contains("[KBS]")){
            if (posUser!=null){
                if (posUser.getName()!=null){
                    if (posUser.getName().length()>0){
                        serverName = posUser.getName();
                    }
                }
            }
        }

        // The time comes from getOrderTime with the same flags, so additional and cancelled
        // tickets can show a different time than the first ticket of the order.
        sb.append(Helper.paddingRight(sdfFull.format(salesOrder.getOrderTime(isAdditional, isCancel)), printerInfo.getReceiptHeaderLeftCols()));
        sb.append(Helper.paddingLeft(serverName, printerInfo.getReceiptHeaderRightCols()));

        sb.append("\n\n");

        String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

        if (salesOrder.getCustomerName()!=null){
            if (salesOrder.getCustomerName().length()>0){
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n\n");
            }
        }

        // The order number prints as "#" plus the number, e.g. "#1024". A null or empty number
        // still pads the left column, so the value in the right column keeps its position.
        if (salesOrder.getOrderNo()!=null){
            if (salesOrder.getOrderNo().length()>0){
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printerInfo.getReceiptHeaderLeftCols()));
            }
            else {
                sb.append(Helper.paddingRight("", printerInfo.getReceiptHeaderLeftCols()));
            }
        }
        else {
            sb.append(Helper.paddingRight("", printerInfo.getReceiptHeaderLeftCols()));
        }

        // In resto mode a positive guest count fills the right column, e.g. 4 prints "4 " followed
        // by the guest string; the remark is then not shown on this row at all.
        if (posStoreInfo.isRestoMode() && salesOrder.getTotalGuest() > 0){
            sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printerInfo.getReceiptHeaderRightCols()));
        }
        else {
            // A remark containing any of the order-type keywords tested below is kept off this
            // row. In resto mode such remarks are printed in the content section instead, next to
            // the table or queue number.
            if (remarkOrder!=null){
                if (remarkOrder.length()>0){
                    if (!(remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") ||
                            remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") ||
                            remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") ||
                            remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS")
                    )){
                        sb.append(Helper.paddingLeft(remarkOrder, printerInfo.getReceiptHeaderRightCols()));
                    }
                }
            }
        }

        sb.append("\n");
        sb.append(spaceLine);
        sb.append("\n" + context.getString(R.string.item) + "\n");
        sb.append(spaceLine);
        sb.append("\n");

        // takeAwayItems stays null unless the store is in resto mode and the remark equals
        // "DINE-IN" exactly. In that case the split list holds dine-in items at index 0 and
        // take-away items at index 1.
        RealmList<SalesOrderItem> orderItems;
        RealmList<SalesOrderItem> takeAwayItems = null;

        if (isAdditional){
            if (posStoreInfo.isRestoMode() && remarkOrder!=null && remarkOrder.equals("DINE-IN")){

                List<RealmList<SalesOrderItem>> additionalDineIn = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                orderItems = additionalDineIn.get(0);
                takeAwayItems = additionalDineIn.get(1);

            }
            else {
                // For additional items, an order still managed by Realm reads
                // getAdditionalOrderItemList. A detached copy goes through
                // getAdditionalOrderItemListNotManaged, which is passed the order itself.
                if (salesOrder.isManaged()){
                    orderItems = salesOrder.getAdditionalOrderItemList();
                }
                else {
                    orderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                }
            }
        }
        else {
            // A cancel ticket lists the cancelled items, and any other ticket lists the active
            // ones, both using the same dine-in split rule as the additional case.
            if (isCancel){
                if (posStoreInfo.isRestoMode() && remarkOrder!=null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> cancelledDineIn = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    orderItems = cancelledDineIn.get(0);
                    takeAwayItems = cancelledDineIn.get(1);
                }
                else {
                    orderItems = salesOrder.getCancelledOrderItemList();
                }
            }
            else {

                if (posStoreInfo.isRestoMode() && remarkOrder!=null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> activeDineIn = salesOrder.getActiveOrderItemListDineInTakeAway();
                    orderItems = activeDineIn.get(0);
                    takeAwayItems = activeDineIn.get(1);
                }
                else {
                    orderItems = salesOrder.getActiveOrderItemList();
                }
            }
        }

        // Becomes true only when populateOrderItemReceiptGroupTextData reports success for at
        // least one item of the main list; it later decides whether a rule separates the take-away
        // block.
        boolean contentPos = false;

        // When the main list is empty, the table/queue line and all main item text are skipped;
        // take-away items and notes can still print.
        if (orderItems.size()>0){
            // Contents

            if (posStoreInfo.isRestoMode() &&
                    (remarkOrder!=null && (remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") ||
                            remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") ||
                            remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") ||
                            remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS")
                    )||(
                            salesOrder.getTableNo()!=null && salesOrder.getTableNo().length()>0
                    )||(
                            posStoreInfo.isWithQueue()
                    ))){

                // This line is reached only in resto mode, and only when the order has a keyword
                // remark, a table number or the store uses queues. When a table number exists, it
                // is always printed, either in parentheses after the remark or queue number, or on
                // its own.
                if (salesOrder.getTableNo()!=null && salesOrder.getTableNo().length()>0){

                    if (remarkOrder!=null && (remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") ||
                            remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") ||
                            remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") ||
                            remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS")
                    )){
                        // Tulis Remark + TableNo
                        sb.append(String.format("%s (%s)", remarkOrder,  salesOrder.getTableNo()));

                        // With "[QB]" in the printer name and queues enabled, a queue line goes
                        // under the remark. The tags are checked in order: "[Q*]" uses
                        // getQueueNoMasking, "[Q2D]" uses getQueueNoMaskingAndReset, and any other
                        // name uses the plain getQueueNo.
                        if (printerInfo.getName().contains("[QB]")){
                            if (posStoreInfo.isWithQueue()){
                                if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                                    sb.append("\n");
                                    if (printerInfo.getName().contains("[Q*]")){
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(posStoreInfo, salesOrder)));
                                    }
                                    else if (printerInfo.getName().contains("[Q2D]")){
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder)));
                                    }
                                    else {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNo(posStoreInfo, salesOrder)));
                                    }

                                }
                            }
                        }


                    }
                    else {
                        // Tulis With Queue atau TableNo
                        if (posStoreInfo.isWithQueue()){
                            // With a table but no keyword remark, a non-empty queue number prints
                            // with the table in parentheses, e.g. "Q No. 12 (A3)". An empty queue
                            // number leaves just the table number.
                            if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                                if (printerInfo.getName().contains("[Q*]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(posStoreInfo, salesOrder),  salesOrder.getTableNo()));
                                }
                                else if (printerInfo.getName().contains("[Q2D]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder),  salesOrder.getTableNo()));
                                }
                                else {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(posStoreInfo, salesOrder),  salesOrder.getTableNo()));
                                }


                            }
                            else {
                                sb.append(salesOrder.getTableNo());
                            }
                        }
                        else {
                            sb.append(salesOrder.getTableNo());
                        }
                    }
                }
                else {
                    // Without a table number, a non-empty queue number prints with a keyword
                    // remark in parentheses, e.g. "Q No. 7 (TAKE-AWAY)", or alone when the remark
                    // has no keyword. Without a queue number, the remark is appended as it is.
                    if (posStoreInfo.isWithQueue()){
                        if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                            if (remarkOrder!=null && (remarkOrder.contains("QPON") ||
                                    remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") ||
                                    remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") ||
                                    remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") ||
                                    remarkOrder.contains("TRAVELOKA-EATS"))){

                                if (printerInfo.getName().contains("[Q*]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(posStoreInfo, salesOrder), remarkOrder));
                                }
                                else if (printerInfo.getName().contains("[Q2D]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder), remarkOrder));
                                }
                                else {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(posStoreInfo, salesOrder), remarkOrder));
                                }

                            }
                            else {
                                if (printerInfo.getName().contains("[Q*]")){
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(posStoreInfo, salesOrder)));
                                }
                                else if (printerInfo.getName().contains("[Q2D]")){
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder)));
                                }
                                else {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(posStoreInfo, salesOrder)));
                                }

                            }

                        }
                        else if (remarkOrder != null) {
                            sb.append(remarkOrder);
                        }
                    }
                    else {
                        sb.append(remarkOrder);
                    }


                }
                sb.append("\n\n");
            }




            //Tulis Order Items
            if (salesOrder.getCourseLines().size()>0){

                // x counts the course lines already printed, so only the first printed heading
                // comes without the two leading blank lines. Course lines with a null or empty
                // item list are skipped and do not count.
                int x = 0;
                for (CourseLineDTO courseLine : salesOrder.getCourseLines()){
                    boolean contentLine = false;
                    if (courseLine.getItems()!=null){
                        if (courseLine.getItems().size()>0){
                            if (x>0){
                                sb.append(String.format("\n\n%s\n", courseLine.getName()));
                            }
                            else {
                                sb.append(String.format("%s\n", courseLine.getName()));
                            }

                            // The full item list is walked once per course line. An item prints
                            // under every line for which DataAccess.isOrderItemInCourseLine
                            // matches it.
                            for (SalesOrderItem item : orderItems) {
                                if (DataAccess.isOrderItemInCourseLine(item, courseLine)){
                                    boolean success = populateOrderItemReceiptGroupTextData(context, printerInfo, decimalFormat2, item, sb, spaceLine, courseLine, null, isAdditional, isCancel);
                                    if (success){
                                        contentLine = true;
                                    }
                                }
                            }

                            if (contentLine){
                                contentPos = true;
                            }

                            x = x + 1;
                        }
                    }
                }

                // Items that DataAccess.getAvailableCourseLineOrderItems returns for these course
                // lines are printed under a final uncategorized heading. That heading is written
                // whenever the returned list is non-empty, even if no item then prints
                // successfully.
                List<CourseLineOrderItemDTO> courseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(orderItems, salesOrder.getCourseLines());
                if (courseLineOrderItems.size()>0){
                    sb = sb.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));

                    boolean contentLine = false;

                    for (SalesOrderItem item : orderItems) {
                        if (DataAccess.isOrderItemInCourseLineOrderItems(item, courseLineOrderItems)){
                            boolean success = populateOrderItemReceiptGroupTextData(context, printerInfo, decimalFormat2, item, sb, spaceLine, null, courseLineOrderItems, isAdditional, isCancel);
                            if (success){
                                contentLine = true;
                            }
                        }
                    }

                    if (contentLine){
                        contentPos = true;
                    }
                }

            }
            else {

                // With no course lines, every item prints in list order with no course or
                // uncategorized headings.
                for (SalesOrderItem item : orderItems) {
                    boolean success = populateOrderItemReceiptGroupTextData(context, printerInfo, decimalFormat2, item, sb, spaceLine, null, null,  isAdditional, isCancel);
                    if (success){
                        contentPos = true;
                    }
                }

            }

        }


        // Take Away
        if (takeAwayItems!=null){

            if (takeAwayItems.size()>0){

                // The rule between the dine-in and take-away parts is drawn only when a main item
                // actually printed; a ticket with only take-away items starts directly with the
                // take-away heading.
                if (contentPos){
                    sb.append("\n");
                    sb.append(spaceLine);
                    sb.append("\n");
                }

                // The take-away heading copies the table number in parentheses the same way the
                // dine-in remark line does, e.g. "TAKE-AWAY (A3)".
                if (salesOrder.getTableNo()!=null &&
                        salesOrder.getTableNo().length()>0)
                {
                    // Tulis Remark + TableNo
                    sb.append(String.format("TAKE-AWAY (%s)",  salesOrder.getTableNo()));
                }
                else
                {
                    sb.append("TAKE-AWAY");
                }

                // The same "[QB]" queue line and tag order as in the dine-in block, so both parts
                // of a split ticket show the same queue number.
                if (printerInfo.getName().contains("[QB]")){
                    if (posStoreInfo.isWithQueue()){
                        if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                            sb.append("\n");
                            if (printerInfo.getName().contains("[Q*]")){
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(posStoreInfo, salesOrder)));
                            }
                            else if (printerInfo.getName().contains("[Q2D]")){
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder)));
                            }
                            else {
                                sb.append(String.format("Q No. %s", Helper.getQueueNo(posStoreInfo, salesOrder)));
                            }

                        }
                    }
                }

                sb.append("\n\n");

                // The success results for take-away items are ignored; contentPos is not read
                // after this point.
                for( SalesOrderItem takeAwayItem : takeAwayItems){
                    populateOrderItemReceiptGroupTextData(context, printerInfo,
                            decimalFormat2,
                            takeAwayItem,
                            sb,
                            spaceLine,
                            null, null, isAdditional, isCancel);

                }
            }

        }


        // Notes follow all items. "[UPN]" in the printer name upper-cases them with toUpperCase(),
        // which uses the default locale.
        if (salesOrder.getNotes()!=null){
            if (salesOrder.getNotes().length()>0 ){
                sb.append("\n");
                if (printerInfo.getName().contains("[UPN]")){
                    sb.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                }else {
                    sb.append(salesOrder.getNotes());
                }
                sb.append("\n");
            }
        }

        // A monospaced typeface gives every character the same width, so columns built by
        // character padding line up in the bitmap.
        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        // All four builders pass the same size and width values, so tickets and reports are drawn
        // at the same scale.
        return createBitmapFromText(sb.toString(), 22, 576, typChef);


    }

    /**
     * Builds the shift closing report from rows that are already prepared. Each item supplies a
     * title/value pair plus flags that add blank lines and separators, so the list order is the
     * print order.
     */
    public static Bitmap createRasterClosingSales(Context context, Store posStoreInfo, User posUser, Printer printerInfo, List<ShiftBalanceListItemDTO> items   ) {

        String spaceLine = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 2 - 1, 1);
        NumberFormat decimalFormat1 = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2 = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        StringBuilder sb = new StringBuilder();

        sb.append(posStoreInfo.getName());
        sb.append("\n");
        sb.append(context.getString(R.string.closing_sales));
        sb.append("\n");

        // Print Header

        sb.append(Helper.paddingRight(context.getString(R.string.printed), printerInfo.getClosingSalesHeaderLeftCols() ));



        // Both the label and the ": value" part go through paddingRight here. The item rows below
        // use paddingLeft for their values instead.
        sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(new Date())), printerInfo.getClosingSalesHeaderRightCols() ));


        sb.append("\n");

        // The printed-by row is left out when posUser or its name is null or empty; the
        // printed-time row above is always written.
        if (posUser!=null){
            if (posUser.getName()!=null){
                if (posUser.getName().length()>0){

                    sb.append(Helper.paddingRight(context.getString(R.string.printed_by), printerInfo.getClosingSalesHeaderLeftCols() ));



                    sb.append(Helper.paddingRight(String.format(": %s", posUser.getName()), printerInfo.getClosingSalesHeaderRightCols() ));
                    sb.append("\n");
                }
            }
        }

        sb.append("\n");

        // Header rows use the header column widths, and all other rows use the item widths. A
        // group row gets a blank line before it and a rule after it, and a summary row gets a rule
        // before it. For example, a row flagged as both group and summary prints a blank line, a
        // rule, the row, then another rule.
        for (ShiftBalanceListItemDTO shiftBalanceListItem: items){
            if (shiftBalanceListItem.isHeader()){
                sb.append(Helper.paddingRight(shiftBalanceListItem.getTitle(), printerInfo.getClosingSalesHeaderLeftCols() ));

                sb.append(Helper.paddingLeft(String.format("%s", shiftBalanceListItem.getValue()), printerInfo.getClosingSalesHeaderRightCols() ));
                sb.append("\n");
            }
            else {
                if (shiftBalanceListItem.isGroup()){
                    sb.append("\n");
                }
                if (shiftBalanceListItem.isSummary()){
                    sb.append(spaceLine);
                    sb.append("\n");
                }

                if (shiftBalanceListItem.isWithSpace()){
                    // With isWithSpace the title gets one leading space, e.g. "Cash" becomes "
                    // Cash", which uses one character of the left column width.
                    String title = String.format(" %s", shiftBalanceListItem.getTitle());
                    sb.append(Helper.paddingRight(title, printerInfo.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", shiftBalanceListItem.getValue()), printerInfo.getClosingSalesItemRightCols() ));
                    sb.append("\n");
                }
                else {
                    sb.append(Helper.paddingRight(shiftBalanceListItem.getTitle(), printerInfo.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(shiftBalanceListItem.getValue(), printerInfo.getClosingSalesItemRightCols() ));
                    sb.append("\n");
                }
                if (shiftBalanceListItem.isGroup()){
                    sb.append(spaceLine);
                    sb.append("\n");
                }
            }

        }

        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        return createBitmapFromText(sb.toString(), 22, 576, typChef);


    }

    /**
     * Builds the product sales summary for a time span. productSalesDTOs drives the output, and a
     * group heading is written each time the group id changes. Products of one group must
     * therefore be adjacent, or that group's heading prints again.
     */
    public static Bitmap createRasterProductSales(Context context, Store posStoreInfo, Printer printerInfo, List<ProductGroupSalesDTO> productGroupSalesDTOs, List<ProductSalesDTO> productSalesDTOs, Date startTime, Date endTime ) {

        String spaceLine = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 2 - 1, 1);
        NumberFormat decimalFormat1 = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2 = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        StringBuilder sb = new StringBuilder();

        sb.append(posStoreInfo.getName());
        sb.append("\n");
        sb.append(context.getString(R.string.product_sold_summary));
        sb.append("\n");

        // Print Header

        if (!startTime.equals(endTime)){

            // When start and end differ, both print with date and time. Equal values give a single
            // date row without a time.
            sb.append(Helper.paddingRight(context.getString(R.string.start), printerInfo.getProductSalesHeaderLeftCols() ));


            sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(startTime)), printerInfo.getProductSalesHeaderRightCols() ));
            sb.append("\n");

            sb.append(Helper.paddingRight(context.getString(R.string.end), printerInfo.getProductSalesHeaderLeftCols() ));


            sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(endTime)), printerInfo.getProductSalesHeaderRightCols() ));
            sb.append("\n");
        }
        else {
            sb.append(Helper.paddingRight(context.getString(R.string.date), printerInfo.getProductSalesHeaderLeftCols() ));

            sb.append(Helper.paddingRight(String.format(": %s", sdf.format(startTime)), printerInfo.getProductSalesHeaderRightCols() ));
            sb.append("\n");
        }

        sb.append(Helper.paddingRight(context.getString(R.string.printed), printerInfo.getProductSalesHeaderLeftCols() ));


        sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(new Date())), printerInfo.getProductSalesHeaderRightCols() ));
        sb.append("\n");


        // Starting at -3 means the first product starts a group heading unless its own group id is
        // -3.
        long lastGroupId = -3;
        for (ProductSalesDTO productSales : productSalesDTOs){

            if (productSales.getProductGroupId()!=lastGroupId){
                lastGroupId = productSales.getProductGroupId();

                // The heading for a new group id is found by a linear search that stops at the
                // first match. If no group matches, no heading is written, but lastGroupId still
                // changes, so the following products of that id print without a heading.
                for (ProductGroupSalesDTO productGroupSales : productGroupSalesDTOs){

                    if (productGroupSales.getId() == lastGroupId)
                    {
                        sb.append("\n");
                        // The group total is "qty / amount" aligned across the full line width and
                        // formatted with the default locale. For example, 1200 and 350000 under an
                        // English locale give "1,200 / 350,000".
                        sb.append(Helper.paddingLeft(String.format("%s / %s", decimalFormat2.format(productGroupSales.getTotalQty()), decimalFormat2.format(productGroupSales.getTotalAmount()) ), printerInfo.getNumberCols()));
                        sb.append("\n");
                        sb.append(productGroupSales.getName());
                        sb.append("\n");
                        sb.append(spaceLine);
                        sb.append("\n");
                        break;
                    }

                }

            }

            // Non-commodity products print their quantity and amount, then the item name with " -
            // variant" added when the variant name is non-null and non-empty.
            if (!productSales.isCommodity()){
                sb.append(Helper.paddingLeft(String.format("%s / %s", decimalFormat2.format(productSales.getQty()), decimalFormat2.format(productSales.getAmount()) ), printerInfo.getNumberCols()));
                sb.append("\n");
                if (productSales.getItemVariantName()!=null){
                    if (productSales.getItemVariantName().length()>0){
                        sb.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                    }
                    else {
                        sb.append(productSales.getItemName());
                    }
                }
                else {
                    sb.append(productSales.getItemName());
                }
                sb.append("\n");
            }
            else {
                // Commodity products print only when isShowComodityComboReportPos is on, and then
                // show only the quantity, with no amount.
                if (posStoreInfo.isShowComodityComboReportPos()){
                    sb.append(Helper.paddingLeft(String.format("%s", decimalFormat2.format(productSales.getQty()) ), printerInfo.getNumberCols()));
                    sb.append("\n");

                    if (productSales.getItemVariantName()!=null){
                        if (productSales.getItemVariantName().length()>0){
                            sb.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                        }
                        else {
                            sb.append(productSales.getItemName());
                        }
                    }
                    else {
                        sb.append(productSales.getItemName());
                    }
                    sb.append("\n");
                }
            }
        }

        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        return createBitmapFromText(sb.toString(), 22, 576, typChef);


    }

    /**
     * The test print has the store's receipt header, a rule, the item and amount titles in the
     * receipt header widths, and a second rule, so the layout and column widths can be checked on
     * the printer.
     */
    public static Bitmap createRasterTestReceipt(Context context, Store posStoreInfo, Printer printerInfo) {

        String spaceLine = "";
        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        String receiptHeaderString = posStoreInfo.getReceiptHeader();
        String itemString = Helper.paddingRight(context.getString(R.string.item), printerInfo.getReceiptHeaderLeftCols() );
        String amountString = Helper.paddingLeft(context.getString(R.string.amount), printerInfo.getReceiptHeaderRightCols() );

        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        return createBitmapFromText(receiptHeaderString+ "\n\n" + spaceLine + "\n" +itemString + amountString + "\n" + spaceLine + "\n", 22, 576, typChef);


    }

    /**
     * Turns a StarCommunication.Result into a message starting with the printer name; for example,
     * ErrorOpenPort for "Kitchen" gives "Kitchen fail to openPort". Success gives an empty string,
     * and any constant not listed gets the unknown-error text.
     */
    public static String getErrorMessage(String printerName, StarCommunication.Result result){
        final String errorMessage;

        // A switch on an enum throws NullPointerException when its value is null, so result must
        // be non-null.
        switch (result){
            case Success:
                errorMessage = "";
                break;
            case ErrorOpenPort:
                errorMessage = printerName+ " fail to openPort";
                break;
            case ErrorBeginCheckedBlock:
                errorMessage = printerName+ " is offline (beginCheckedBlock)";
                break;
            case ErrorEndCheckedBlock:
                errorMessage = printerName+ " is offline (endCheckedBlock)";
                break;
            case ErrorReadPort:
                errorMessage = printerName+ " read port error (readPort)";
                break;
            case ErrorWritePort:
                errorMessage = printerName+ " write port error (writePort)";
                break;
            case ErrorNoData:
                errorMessage = printerName+ " failed load Order Data";
                break;
            case ErrorNoPrinter:
                errorMessage = printerName+ " failed load Printer Info";
                break;
            default:
                errorMessage = printerName+   " : Unknown error";
                break;
        }

        return errorMessage;

    }
}
