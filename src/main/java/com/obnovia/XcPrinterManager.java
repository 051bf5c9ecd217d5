/*
 * Formats point-of-sale documents and sends them to a bound Android printer service through
 * IPrinterService: sale receipts, refunds, payment and table QR slips, kitchen order tickets,
 * per-unit item labels, shift closing reports and product sales reports. The activity binds the
 * service through onPrinterStart or the lazy getPrinterService. The shared ServiceConnection then
 * stores the binder proxy in mPrinterService and notifies the PrinterManagerListener. From then
 * on, every print goes through thin wrappers that attach the shared mCallback and swallow
 * exceptions. Each document method fills one StringBuilder section at a time, pads its columns to
 * widths read from the Printer settings, flushes the section to the service and clears the builder
 * before starting the next. Layout variants come from Store flags and from bracketed tags inside
 * the printer name, and onPrinterStop releases the binding.
 */
package com.obnovia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.qpon.QponPrint;
import com.galnorex.pos.utils.Helper;
import com.obnovia.printerservice.IPrinterCallback;
import com.obnovia.printerservice.IPrinterService;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves one activity and holds the binder proxy, the callback and seven attribute
 * maps that every document reuses. The thin print wrappers never test mPrinterService themselves.
 * For this reason each document method checks it first and shows a toast when it is missing. The
 * wrappers rely on their catch blocks to absorb the NullPointerException a missing proxy would
 * cause.
 */
public class XcPrinterManager {

    /**
     * Log tag shared by the connection callbacks, the print callback and printerInit failures.
     */
    private static final String TAG = "PrinterSampleManager";
    /**
     * Latest current/total pair reported through onLength. Because both fields are static, every
     * instance writes to the same pair, and the values stay as they are after a job ends until the
     * service reports again.
     */
    public static long sCurrentLength = 0;
    public static long sTotalLength = 0;

    /**
     * AIDL proxy that is set in onServiceConnected and cleared in onServiceDisconnected. It is
     * null until the asynchronous bind completes, which is why document methods test it before
     * printing.
     */
    private IPrinterService mPrinterService;
    /**
     * Created in onPrinterStart and handed to every service call. Until onPrinterStart has run it
     * stays null, so any call made before then passes a null callback to the service.
     */
    private IPrinterCallback mCallback = null;

    /**
     * Receives onServiceConnected once the proxy is stored; it is never replaced after
     * construction.
     */
    private PrinterManagerListener mListener;
    private Context mContext;
    /**
     * Starting, binding and unbinding all go through the activity, so the binding belongs to it.
     * mContext is the application context and is used for strings, toasts and logo lookups.
     */
    private Activity mActivity;

    /**
     * Attribute maps that are built once in the constructor and then passed by reference to every
     * text and bitmap call. Editing one of them at runtime changes the look of every document that
     * uses it.
     */
    private Map<String, Integer> mMapLogo, mMapTitleCenter, mMapTextCenter, mMapBigCenter,
            mMapTextNormal, mMapTextBig, mMapTextBold;

    /**
     * Set true in onServiceConnected only after the listener has returned, and set false on
     * disconnect. Only printTextSample reads it; the public wrappers ignore it.
     */
    private boolean mPrinterServiceConnected = false;

    /**
     * Keys the service reads from an attribute map. Their values are the ALIGN_ and
     * weight/typeface constants below, or plain sizes, margins and line spacing given as integers.
     */
    public static final String KEY_ALIGN = "key_attributes_align";
    public static final String KEY_WEIGHT = "key_attributes_weight";
    public static final String KEY_TEXTSIZE = "key_attributes_textsize";
    public static final String KEY_MARGINBOTTOM = "key_attributes_marginbottom";
    public static final String KEY_MARGINLEFT = "key_attributes_marginleft";
    public static final String KEY_MARGINRIGHT = "key_attributes_marginright";
    public static final String KEY_MARGINTOP = "key_attributes_margintop";
    public static final String KEY_LINESPACE = "key_attributes_linespace";
    public static final String KEY_TYPEFACE = "key_attributes_typeface";

    /**
     * Values for KEY_ALIGN. NORMAL and BOLD double as KEY_WEIGHT values. NORMAL is also the only
     * KEY_TYPEFACE value used by the maps here, so 0 means centered, normal weight or normal
     * typeface depending on the key.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int NORMAL = 0;
    public static final int BOLD = 1;
    public static final int SERIF = 2;
    public static final int ARIAL = 3;

    /**
     * Invoked from the ServiceConnection on the main thread right after mPrinterService is
     * assigned, so an implementation can start printing through the public methods immediately.
     */
    public interface PrinterManagerListener {
        void onServiceConnected();
    }

    /**
     * Stores the activity for binding, its application context for resources and the listener,
     * then builds the attribute maps. It does not bind: onPrinterStart, or a call that reaches
     * getPrinterService, must run before anything can print.
     */
    public XcPrinterManager(Activity activity, PrinterManagerListener listener) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mListener = listener;

        // Style for logo and QR bitmaps. It carries only center alignment and a margin of 5 on
        // each side, with no text size or weight.
        mMapLogo = new HashMap<>();
        mMapLogo.put(KEY_ALIGN, ALIGN_CENTER);
        mMapLogo.put(KEY_MARGINLEFT, 5);
        mMapLogo.put(KEY_MARGINRIGHT, 5);

        // Centered bold text at size 20, used for the store header, report titles, the kitchen
        // table heading and QR labels.
        mMapTitleCenter = new HashMap<>();
        mMapTitleCenter.put(KEY_LINESPACE, 0);
        mMapTitleCenter.put(KEY_TEXTSIZE, 20);
        mMapTitleCenter.put(KEY_TYPEFACE, NORMAL);
        mMapTitleCenter.put(KEY_ALIGN, ALIGN_CENTER);
        mMapTitleCenter.put(KEY_WEIGHT, BOLD);
        mMapTitleCenter.put(KEY_MARGINLEFT, 0);
        mMapTitleCenter.put(KEY_MARGINRIGHT, 0);

        // Centered normal text at size 20, used for table headings on receipts, the receipt
        // footer, report subtitles and kitchen headings when the store asks for the normal kitchen
        // font.
        mMapTextCenter = new HashMap<>();
        mMapTextCenter.put(KEY_LINESPACE, 0);
        mMapTextCenter.put(KEY_TEXTSIZE, 20);
        mMapTextCenter.put(KEY_TYPEFACE, NORMAL);
        mMapTextCenter.put(KEY_ALIGN, ALIGN_CENTER);
        mMapTextCenter.put(KEY_WEIGHT, NORMAL);
        mMapTextCenter.put(KEY_MARGINLEFT, 0);
        mMapTextCenter.put(KEY_MARGINRIGHT, 0);

        // Centered bold text at size 24, the largest centered style here. Banners such as voided,
        // reprint, refund, new order and cancelled use it.
        mMapBigCenter = new HashMap<>();
        mMapBigCenter.put(KEY_LINESPACE, 0);
        mMapBigCenter.put(KEY_TEXTSIZE, 24);
        mMapBigCenter.put(KEY_TYPEFACE, NORMAL);
        mMapBigCenter.put(KEY_ALIGN, ALIGN_CENTER);
        mMapBigCenter.put(KEY_WEIGHT, BOLD);
        mMapBigCenter.put(KEY_MARGINLEFT, 0);
        mMapBigCenter.put(KEY_MARGINRIGHT, 0);

        // Left-aligned normal text at size 20. printText always applies this map, so most padded
        // column rows print in this style.
        mMapTextNormal = new HashMap<>();
        mMapTextNormal.put(KEY_LINESPACE, 0);
        mMapTextNormal.put(KEY_TEXTSIZE, 20);
        mMapTextNormal.put(KEY_TYPEFACE, NORMAL);
        mMapTextNormal.put(KEY_ALIGN, ALIGN_LEFT);
        mMapTextNormal.put(KEY_WEIGHT, NORMAL);
        mMapTextNormal.put(KEY_MARGINLEFT, 0);
        mMapTextNormal.put(KEY_MARGINRIGHT, 0);

        // Left-aligned text at size 28, the largest size here. Kitchen item lists and kitchen
        // notes use it unless the store enables the normal kitchen font.
        mMapTextBig = new HashMap<>();
        mMapTextBig.put(KEY_LINESPACE, 0);
        mMapTextBig.put(KEY_TEXTSIZE, 28);
        mMapTextBig.put(KEY_TYPEFACE, NORMAL);
        mMapTextBig.put(KEY_ALIGN, ALIGN_LEFT);
        mMapTextBig.put(KEY_WEIGHT, NORMAL);
        mMapTextBig.put(KEY_MARGINLEFT, 0);
        mMapTextBig.put(KEY_MARGINRIGHT, 0);

        // Holds the same entries and values as mMapTitleCenter: bold, centered, size 20, normal
        // typeface, no spacing or margins.
        mMapTextBold = new HashMap<>();
        mMapTextBold.put(KEY_LINESPACE, 0);
        mMapTextBold.put(KEY_TEXTSIZE, 20);
        mMapTextBold.put(KEY_TYPEFACE, NORMAL);
        mMapTextBold.put(KEY_ALIGN, ALIGN_CENTER);
        mMapTextBold.put(KEY_WEIGHT, BOLD);
        mMapTextBold.put(KEY_MARGINLEFT, 0);
        mMapTextBold.put(KEY_MARGINRIGHT, 0);
    }

    /**
     * Answers whether the printer service package is installed by searching the names of all
     * installed packages. It neither binds nor checks that the service is running. Example: if the
     * returned list contains the service package name the result is true, and otherwise it is
     * false.
     */
    public boolean hasObnoViaPrinter(Context context) {
        List<String> packages = getInstalledPackagesName(context);
        if (packages.contains("com.obnovia.printerservice")) {
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh list holding the package name of each installed package that PackageManager
     * returns. Flag 0 requests basic package info with no extra components, which is enough
     * because only the name is read.
     */
    private static List<String> getInstalledPackagesName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<String> packageNameLists = new ArrayList<>();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        packageNameLists.clear();
        for (PackageInfo packageInfo : packageInfoList) {
            packageNameLists.add(packageInfo.packageName);
        }
        return packageNameLists;
    }

    /**
     * One connection object is shared by both binding paths and by onPrinterStop. The platform
     * calls it when the bind completes and again if the service process dies.
     */
    private ServiceConnection mConnectionService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The platform calls this when the service process is lost, not on a voluntary unbind.
            // Clearing the proxy here makes document methods fall back to the not-connected toast
            // until a reconnect calls onServiceConnected again.
            Log.i(TAG, "onServiceDisconnected");
            mPrinterService = null;
            mPrinterServiceConnected = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");

            // Wraps the raw binder in the AIDL proxy before notifying the listener, so a listener
            // that prints immediately finds mPrinterService already set.
            mPrinterService = IPrinterService.Stub.asInterface(service);
            // The listener runs before mPrinterServiceConnected turns true. Inside the listener
            // printTextSample therefore still skips, while the public wrappers, which only need
            // mPrinterService, already work.
            mListener.onServiceConnected();
            mPrinterServiceConnected = true;
        }
    };

    /**
     * Lazy accessor. When no proxy is held it starts and binds the service, then returns whatever
     * the field holds at that moment. Binding completes asynchronously, so the first call returns
     * null and a later call returns the proxy once onServiceConnected has run. Calls made before
     * then repeat the start and bind.
     */
    private IPrinterService getPrinterService() {
        if (mPrinterService == null) {
            // An explicit package plus the action names the service directly; Android rejects
            // implicit intents for starting or binding services.
            Intent intent = new Intent();
            intent.setPackage("com.obnovia.printerservice");
            intent.setAction("com.obnovia.printerservice.IPrinterService");//服务的action

            // Starting before binding gives the service a started state of its own, so it keeps
            // running after this activity unbinds. BIND_AUTO_CREATE alone would also create it,
            // but its lifetime would then be tied to the binding.
            mActivity.startService(intent);
            mActivity.bindService(intent, mConnectionService, Context.BIND_AUTO_CREATE);
        }
        return mPrinterService;
    }

    /**
     * Prints plain text only when a proxy exists and the connected flag is set. Both checks are
     * needed because the proxy is assigned before the flag. Any failure from the service is
     * discarded.
     */
    private void printTextSample(String text, IPrinterCallback callback) {
        IPrinterService printerService = getPrinterService();
        if (printerService != null && mPrinterServiceConnected) {
            try {
                printerService.printText(text, callback);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates the shared callback and binds the service using the same start-then-bind order as
     * getPrinterService. The callback has to exist before printing because every wrapper passes
     * mCallback. Calling this method again replaces the callback and binds again through the same
     * connection object.
     */
    public void onPrinterStart() {
        mCallback = new IPrinterCallback.Stub() {

            @Override
            public void onException(int code, String msg) throws RemoteException {
                Log.i(TAG, "onException code=" + code + " msg=" + msg);
            }

            @Override
            public void onLength(long current, long total) throws RemoteException {
                sCurrentLength = current;
                sTotalLength = total;
            }

            @Override
            public void onComplete() throws RemoteException {
                Log.i(TAG, "onComplete");
            }
        };
        Intent intent = new Intent();
        intent.setPackage("com.obnovia.printerservice");
        intent.setAction("com.obnovia.printerservice.IPrinterService");//服务的action

        mActivity.startService(intent);
        mActivity.bindService(intent, mConnectionService, Context.BIND_AUTO_CREATE);
    }

    /**
     * Releases the shared connection. Unbinding a connection that is not bound throws
     * IllegalArgumentException, which the empty catch absorbs, so calling this twice is harmless.
     * This method does not clear mPrinterService or the connected flag itself.
     */
    public void onPrinterStop() {
        try {
            mActivity.unbindService(mConnectionService);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the bytes unchanged along with the shared callback. When no proxy is held the call
     * raises a NullPointerException, which is printed and then dropped.
     */
    public void sendRAWData(byte[] pBuffer) {
        try {
            mPrinterService.sendRAWData(pBuffer, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Most document rows go through this method, printed in the left-aligned normal style. Every
     * exception, including a null proxy, is swallowed. Callers cannot tell that a chunk failed and
     * simply go on sending the next one.
     */
    public void printText(String content) {
        try {
            mPrinterService.printTextWithAttributes(content, mMapTextNormal, mCallback);
        } catch (Exception e) {

        }
    }

    /**
     * The raw Map type accepts any of the attribute maps above or a caller's own map; errors are
     * swallowed just as in printText.
     */
    public void printTextWithAttributes(String content, Map mapAttributes) {
        try {
            mPrinterService.printTextWithAttributes(content, mapAttributes, mCallback);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the column texts and their list of attribute maps in a single service call; failures
     * are swallowed like the other text wrappers.
     */
    public void printColumnsTextWithAttributes(String[] colsTextArr, List maps) {
        try {
            mPrinterService.printColumnsTextWithAttributes(colsTextArr, maps, mCallback);
        } catch (Exception e) {

        }
    }


    /**
     * Type, width, height and showText are passed through without checks; any failure is printed
     * and then dropped.
     */
    public void printBarCode(String barCode, int type, int width, int height, boolean showText) {
        try {
            mPrinterService.printBarCode(barCode, type, width, height, showText, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the printer before every QR code, so the QR starts from the service's init
     * state. Both calls share one try block, so if init throws, the QR code is skipped as well.
     */
    public void printQRCode(String qrCode, int size, int errorLevel_int) {
        try {
            mPrinterService.printerInit(mCallback);
            mPrinterService.printQRCode(qrCode, size, errorLevel_int, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the bitmap using the service's own default attributes.
     */
    public void printBitmap(Bitmap bitmap) {
        try {
            mPrinterService.printBitmap(bitmap, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the bitmap using the given attributes; document methods pass mMapLogo to center logos
     * and QR images between 5-unit margins.
     */
    public void printBitmap(Bitmap bitmap, Map map) {
        try {
            mPrinterService.printBitmapWithAttributes(bitmap, map, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Feeds the given number of lines through the service. Document methods feed paper with
     * trailing newlines in printText instead.
     */
    public void printWrapPaper(int lines) {
        try {
            mPrinterService.printWrapPaper(lines, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the speed value unchanged together with the shared callback.
     */
    public void setPrinterSpeed(int speed) {
        try {
            mPrinterService.setPrinterSpeed(speed, mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This call takes no callback, so the upgrade's progress and errors never reach onLength or
     * onException.
     */
    public void upgradePrinter() {
        try {
            mPrinterService.upgradePrinter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A RemoteException gives an empty string. Any other exception, such as the
     * NullPointerException from a missing proxy, reaches the caller.
     */
    public String getFirmwareVersion() {
        try {
            return mPrinterService.getFirmwareVersion();
        } catch (RemoteException e) {
            return "";
        }
    }

    /**
     * Uses the same error mapping as getFirmwareVersion: an empty string on RemoteException, with
     * other exceptions passed on to the caller.
     */
    public String getBootloaderVersion() {
        try {
            return mPrinterService.getBootloaderVersion();
        } catch (RemoteException e) {
            return "";
        }
    }

    /**
     * Unlike the other wrappers, a failure here is also logged under TAG with the exception text.
     */
    public void printerInit() {
        try {
            mPrinterService.printerInit(mCallback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "printerInit error=" + e);
        }
    }

    public void printerReset() {
        try {
            mPrinterService.printerReset(mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's reading, or -1 when the remote call fails. Exceptions other than
     * RemoteException propagate to the caller.
     */
    public int printerTemperature(Activity activity) {
        try {
            return mPrinterService.printerTemperature(mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns false when the remote call fails, so a failed query cannot be told apart from a
     * false answer. Exceptions other than RemoteException propagate.
     */
    public boolean printerPaper() {
        try {
            return mPrinterService.printerPaper(mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a sample layout for a Printer setup: the optional logo, the store header, the
     * item/amount column header between two dashed lines, and three blank lines. It lets the
     * column widths be checked on paper.
     */
    public void printTest(Store store, Printer printer) {
        // The proxy check is the only connection test. A Toast must be shown from a thread with a
        // Looper, so document methods are expected to be called on the main thread.
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar cutoff = Calendar.getInstance();
        cutoff.set(1970, Calendar.FEBRUARY, 1);
        // A row of dashes as wide as the printer's column count, for example 32 dashes for a
        // 32-column printer. The same string is reused for every separator line in the document.
        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            // The logo prints only when the printer is set to show it and Helper returns a bitmap
            // for this store id; a missing logo is skipped without a message.
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                if (logoBitmap != null) {
                    printBitmap(logoBitmap, mMapLogo);
                }
            }

            String sHeader = store.getReceiptHeader();
            printTextWithAttributes(sHeader, mMapTitleCenter);

            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            // The item label is padded to the left header width and the amount label to the right
            // header width. When the two widths add up to the line width, the labels sit at
            // opposite edges of one row.
            stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(mContext.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\n");
            stringBuilder.append(sDash);

            String sTestString = stringBuilder.toString();
            printTextWithAttributes(sTestString, mMapTextNormal);
            // Emptying the builder after each flush stops the next section from sending text that
            // has already been printed.
            stringBuilder.delete(0, stringBuilder.length());

            printTextWithAttributes("\r\n\r\n\r\n", mMapTextNormal);
        } catch (final Exception e) {
            // Only errors raised while building the text, such as a null store header, land here.
            // Service failures never arrive because the wrappers swallow them. The toast shows the
            // exception message.
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void openDrawer() {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Builds the customer receipt as a series of flushed sections: banners and header, order info,
     * the table or queue heading, items, totals, then either the paid block or, for an unpaid
     * order, only notes and shipping. It returns false when no proxy is held or when building the
     * text throws. Because the wrappers swallow service errors, true does not prove that the paper
     * was printed. labelPaymentCharge names the rate-based payment charge row.
     */
    public boolean printReceipt(Store store, Printer printer, SalesOrder salesOrder, boolean isNotReceipt,
                                boolean isCashier, boolean isReceiptRePrint, String labelPaymentCharge) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        // mycal is set to a fixed early date and is later used as the cutoff a payment due date
        // must pass before it is printed. A due date at or before that cutoff is left off the
        // receipt.
        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);
        // Sum of the quantities of every listed item row; it is printed as the number-of-items
        // line when the store enables that line.
        double totalQty = 0;

        // Uses the default locale's number format, with grouping and at most three fraction
        // digits. Example: 12500.5 prints as 12,500.5 in an English locale, and 2.0 prints as 2.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        // dateTimeFormat, which includes seconds, stamps the [PPT] printed line. dateTimeFormat2
        // formats the order time. dateFormat formats due and payment dates, and also the order
        // time on printers named with [HOT]. Month names follow the default locale.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat dateTimeFormat2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                if (logoBitmap != null) {
                    printBitmap(logoBitmap, mMapLogo);
                }
            }

            // An order with status X gets the voided banner, followed by a blank line, ahead of
            // every other heading. A null status throws, and the method then returns false.
            if (salesOrder.getStatus().equals("X")) {
                String sVoided = mContext.getString(R.string.voided);
                printTextWithAttributes(sVoided, mMapBigCenter);
                printTextWithAttributes("\r\n", mMapTextNormal);
            }

            // A not-receipt print swaps the store header for the not-receipt title and never shows
            // the reprint banner. A normal receipt shows the reprint banner, if asked, above the
            // store header.
            if (isNotReceipt) {
                String sNotReceipt = mContext.getString(R.string.not_receipt);
                printTextWithAttributes(sNotReceipt, mMapTitleCenter);
            } else {
                if (isReceiptRePrint) {
                    String sPrint = mContext.getString(R.string.reprint__);
                    printTextWithAttributes(sPrint, mMapBigCenter);
                    printTextWithAttributes("\r\n", mMapTextNormal);
                }
                String sHeader = store.getReceiptHeader();
                printTextWithAttributes(sHeader, mMapTitleCenter);
            }
            printTextWithAttributes("\r\n", mMapTextNormal);

            // The remark drives four things below: the right cell of the order-number row, the
            // table/queue heading, the bottom queue block and the payment gate. Each time it is
            // matched by substring against the same fixed keyword list.
            String sRemark = salesOrder.getRemarkOrder(salesOrder);

            // A not-receipt labels the right column served-by and shows the server's name, while a
            // receipt labels it cashier and shows the cashier's name. On printers whose name
            // contains [HOT], both layouts print the order date without the time.
            if (isNotReceipt) {
                stringBuilder.append(
                        Helper.paddingRight(mContext.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                stringBuilder.append(
                        Helper.paddingLeft(mContext.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                stringBuilder.append("\n");
                if (!printer.getName().contains("[HOT]")) {
                    stringBuilder.append(Helper.paddingRight(dateTimeFormat2.format(salesOrder.getOrderTime()),
                            printer.getReceiptHeaderLeftCols()));
                } else {
                    stringBuilder.append(Helper.paddingRight(dateFormat.format(salesOrder.getOrderTime()),
                            printer.getReceiptHeaderLeftCols()));
                }
                stringBuilder.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            } else {
                stringBuilder.append(
                        Helper.paddingRight(mContext.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
                stringBuilder
                        .append(Helper.paddingLeft(mContext.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
                stringBuilder.append("\n");
                if (!printer.getName().contains("[HOT]")) {
                    stringBuilder.append(Helper.paddingRight(dateTimeFormat2.format(salesOrder.getOrderTime()),
                            printer.getReceiptHeaderLeftCols()));
                } else {
                    stringBuilder.append(Helper.paddingRight(dateFormat.format(salesOrder.getOrderTime()),
                            printer.getReceiptHeaderLeftCols()));
                }
                stringBuilder.append(Helper.paddingLeft(salesOrder.getCashierName(), printer.getReceiptHeaderRightCols()));
            }
            stringBuilder.append("\r\n");

            String sHeaderOpening = stringBuilder.toString();
            printText(sHeaderOpening);
            stringBuilder.delete(0, stringBuilder.length());

            // The customer line appears only for a non-empty name and sits above the order-number
            // row.
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.customer),
                        salesOrder.getCustomerName()));
                stringBuilder.append("\r\n");
            }

            // The left cell is padded even when the order number is missing or the store hides it,
            // so that the right cell keeps its column.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                stringBuilder.append(
                        Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                stringBuilder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // Resto stores with guests show the guest count in the right cell. Otherwise a remark
            // that matches none of the keywords goes there, because keyword remarks appear in the
            // table heading instead. Example: a remark 'VIP' prints on the right, but 'DINE-IN'
            // does not. With neither, the right cell stays empty.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                stringBuilder.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(),
                                mContext.getString(R.string.guest)),
                        printer.getReceiptHeaderRightCols()));
            } else if (sRemark != null && sRemark.length() > 0 && !sRemark.contains("QPON") && !sRemark.contains("DINE-IN") && !sRemark.contains("TAKE-AWAY") && !sRemark.contains("DELIVERY") && !sRemark.contains("GOFOOD") && !sRemark.contains("GRABFOOD") && !sRemark.contains("SHOPEEFOOD") && !sRemark.contains("TRAVELOKA-EATS")) {
                stringBuilder.append(Helper.paddingLeft(sRemark, printer.getReceiptHeaderRightCols()));
            }
            stringBuilder.append("\n");

            // The column header is framed by dashed lines and flushed together with the customer
            // and order rows above it.
            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(mContext.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\n");
            stringBuilder.append(sDash);
            stringBuilder.append("\n");

            String sHeaderItem = stringBuilder.toString();
            printText(sHeaderItem);
            stringBuilder.delete(0, stringBuilder.length());

            // Only resto-only stores print this centered heading, and only when the remark holds a
            // keyword, a table number exists or queueing is on. With a table: a keyword remark
            // gives 'DINE-IN (T5)', otherwise a queue number gives 'Q No. 7 (T5)', otherwise the
            // bare table. Printers whose name contains [QB] skip the queue form here and print it
            // at the bottom instead.
            if (store.isRestoModeOnly()) {
                if (sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS")) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue()) {
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) {
                            stringBuilder.append(String.format("%s (%s)", sRemark, salesOrder.getTableNo()));
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {
                            // [Q*] selects the masked queue number, [Q2D] the masked-and-reset
                            // form, and any other printer name the plain number. The same
                            // three-way choice repeats wherever this class prints a queue number.
                            if (printer.getName().contains("[Q*]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                            } else if (printer.getName().contains("[Q2D]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                            } else {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                            }
                        } else {
                            stringBuilder.append(salesOrder.getTableNo());
                        }
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {
                        if (sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), sRemark));
                            } else if (printer.getName().contains("[Q2D]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), sRemark));
                            } else {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), sRemark));
                            }
                        } else if (printer.getName().contains("[Q*]")) {
                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                        } else {
                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                        }
                    } else if (sRemark != null) {
                        stringBuilder.append(sRemark);
                    }

                    // If none of the inner branches appended text, the centered heading is still
                    // sent, as an empty line.
                    String sTable = stringBuilder.toString();
                    printTextWithAttributes(sTable, mMapTextCenter);
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }

            // Printers whose name contains [MOD] group items by the cashier who modified them,
            // each group under a dashed title with the name in upper case. Other printers take the
            // list built with the store's merge-quantity setting and print no sections.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                String sCashierSection = "";

                // Items are filtered by the order's cashier list, and a new section starts
                // whenever consecutive items change cashier. The list order therefore decides how
                // many titles appear: items by A, A, B, A produce the titles A, B, A.
                List<String> listCashiersMod = salesOrder.getCashiersMod();
                RealmList<SalesOrderItem> activeOrderItemList = salesOrder
                        .getActiveOrderItemsByModifiedBy(listCashiersMod);

                for (SalesOrderItem salesOrderItem : activeOrderItemList) {
                    totalQty = totalQty + salesOrderItem.getQty();

                    // check modified by
                    String sCashier = salesOrder.getCashierName(salesOrderItem);
                    // sCashierSection starts empty, so the first item always opens a section
                    // unless its cashier name is itself empty.
                    boolean bSameCashier = sCashierSection.equals(sCashier);
                    if (!bSameCashier) {
                        sCashierSection = sCashier;
                    }

                    if (!bSameCashier) {
                        stringBuilder.append("\n");
                        stringBuilder.append(sDash);
                        stringBuilder.append("\n");
                        stringBuilder.append(sCashierSection.toUpperCase());
                        stringBuilder.append("\n");

                        stringBuilder.append(sDash);
                        stringBuilder.append("\r\n");
                        // The section title is flushed on its own so that it prints before the
                        // item rows, which build up in the cleared builder.
                        printText(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }

                    // Compact rows put quantity, name and amount on one line. The name is joined
                    // to its variant with a dash and cut to one less than the item width when too
                    // long. Example: width 16 and a 20-character name leaves 15 characters and one
                    // blank column. A width of 0 makes the cut throw, and the receipt then returns
                    // false.
                    if (store.isReceiptCompact()) {
                        String sItemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null
                                && salesOrderItem.getItemVariantName().length() > 0) {
                            sItemName = String.format("%s - %s", salesOrderItem.getItemName(),
                                    salesOrderItem.getItemVariantName());
                        }
                        if (sItemName.length() > printer.getReceiptCompactItemCols()) {
                            sItemName = sItemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }
                        // The quantity carries a trailing space and is padded on the left into its
                        // own column, so it ends next to the name.
                        stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getQty())), printer.getReceiptCompactQtyCols()));
                        stringBuilder.append(Helper.paddingRight(sItemName, printer.getReceiptCompactItemCols()));
                        stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        stringBuilder.append("\n");
                    } else {
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s\n%s", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(salesOrderItem.getItemName());
                        }
                        stringBuilder.append("\n");
                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            stringBuilder.append("\n");
                        }
                        // Item notes always print for non-resto stores. For resto stores they
                        // print only when the store enables printing item notes.
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                            stringBuilder.append(salesOrderItem.getNotes());
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(
                                Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        stringBuilder.append(
                                Helper.paddingRight(String.format("x%s", numberFormat.format(salesOrderItem.getQty())), printer.getReceiptItemQtyCols()));
                        stringBuilder.append(
                                Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        stringBuilder.append("\n");
                    }

                    // Combo components print unless the store hides them. Each quantity is the
                    // combo quantity times the component quantity: 2 combos with 3 per combo
                    // prints '6x'. A variant adds '(variant)', and a positive additional price
                    // adds '(+price)' last.
                    if (!store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct salesOrderItemProduct : salesOrderItem.getOrderItemProducts()) {
                            double dAdditionalPrice = salesOrderItemProduct.getAdditionalPrice(salesOrderItemProduct);
                            String sItem = String.format("%sx %s", numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName());
                            if (dAdditionalPrice > 0) {
                                sItem = String.format("%sx %s (+%s)", numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), numberFormat.format(dAdditionalPrice));
                            }
                            if (salesOrderItemProduct.getItemVariantName() != null
                                    && salesOrderItemProduct.getItemVariantName().length() > 0) {
                                sItem = String.format("%sx %s (%s)", numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                        salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName());
                                if (dAdditionalPrice > 0) {
                                    sItem = String.format("%sx %s (%s) (+%s)", numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                            salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName(),
                                            numberFormat.format(dAdditionalPrice));
                                }
                            }
                            stringBuilder.append(sItem);
                            stringBuilder.append("\n");
                        }
                    }

                    // Add-on rows show the price in the price column, then the extra quantity
                    // scaled by the item quantity. Example: an extra quantity of 1 on 3 items
                    // prints 'x3'. Add-ons still print when combo components are hidden.
                    if (salesOrderItem.getOrderItemAddOns() != null
                            && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn salesOrderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                            double dExtraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn)
                                    * salesOrderItem.getQty();
                            stringBuilder.append(Helper.paddingLeft(
                                    String.format("+%s ", numberFormat.format(salesOrderItemAddOn.getPrice())),
                                    printer.getReceiptItemPriceCols()));
                            stringBuilder.append(Helper.paddingRight(String.format("x%s %s", numberFormat.format(dExtraQty),
                                            salesOrderItemAddOn.getName()),
                                    printer.getReceiptItemQtyAmountCols()));
                            stringBuilder.append("\n");
                        }
                    }
                    // The item discount row appears only for a positive amount. A positive rate
                    // also shows the percentage, where %% in the format produces a literal percent
                    // sign.
                    if (salesOrderItem.getDiscountAmount() > 0) {
                        String sDiscountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            stringBuilder.append(String.format("%s -%s (%s%%)", sDiscountName,
                                    numberFormat.format(salesOrderItem.getDiscountAmount()),
                                    numberFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            stringBuilder.append(String.format("%s -%s", sDiscountName,
                                    numberFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        stringBuilder.append("\n");
                    }
                }
            } else {
                // Rows come from getReceiptActiveOrderItemList with the store's merge flag. Each
                // row follows the same compact or full, combo, add-on and discount layout as the
                // [MOD] branch, without cashier sections.
                RealmList<SalesOrderItem> activeOrderItemList = salesOrder
                        .getReceiptActiveOrderItemList(store.isReceiptMergeQty());

                for (SalesOrderItem salesOrderItem : activeOrderItemList) {
                    // The quantity is counted before any layout choice, so compact and full
                    // layouts give the same number-of-items total.
                    totalQty = totalQty + salesOrderItem.getQty();
                    if (store.isReceiptCompact()) {
                        String sItemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null
                                && salesOrderItem.getItemVariantName().length() > 0) {
                            sItemName = String.format("%s - %s", salesOrderItem.getItemName(),
                                    salesOrderItem.getItemVariantName());
                        }
                        // Same cut as in the [MOD] branch: a name longer than the compact item
                        // width keeps one character less than that width.
                        if (sItemName.length() > printer.getReceiptCompactItemCols()) {
                            sItemName = sItemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }
                        stringBuilder.append(
                                Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getQty())), printer.getReceiptCompactQtyCols()));
                        stringBuilder.append(Helper.paddingRight(sItemName, printer.getReceiptCompactItemCols()));
                        stringBuilder.append(
                                Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        stringBuilder.append("\n");
                    } else {
                        if (salesOrderItem.getItemVariantName() != null
                                && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s\n%s", salesOrderItem.getItemName(),
                                    salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(salesOrderItem.getItemName());
                        }
                        stringBuilder.append("\n");
                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            stringBuilder.append(
                                    String.format("%s : %s", mContext.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            stringBuilder.append("\n");
                        }
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && salesOrderItem.getNotes() != null
                                && salesOrderItem.getNotes().length() > 0) {
                            stringBuilder.append(salesOrderItem.getNotes());
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append(
                                Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        stringBuilder.append(
                                Helper.paddingRight(String.format("x%s", numberFormat.format(salesOrderItem.getQty())), printer.getReceiptItemQtyCols()));
                        stringBuilder.append(
                                Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        stringBuilder.append("\n");
                    }

                    // The component line's quantity, variant and additional-price rules match the
                    // [MOD] branch exactly; a layout change must be made in both places.
                    if (!store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null
                            && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct salesOrderItemProduct : salesOrderItem.getOrderItemProducts()) {
                            double dAdditionalPrice = salesOrderItemProduct.getAdditionalPrice(salesOrderItemProduct);
                            String sItem = String.format("%sx %s",
                                    numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                    salesOrderItemProduct.getItemName());
                            if (dAdditionalPrice > 0) {
                                sItem = String.format("%sx %s (+%s)",
                                        numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                        salesOrderItemProduct.getItemName(), numberFormat.format(dAdditionalPrice));
                            }
                            if (salesOrderItemProduct.getItemVariantName() != null
                                    && salesOrderItemProduct.getItemVariantName().length() > 0) {
                                sItem = String.format("%sx %s (%s)",
                                        numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                        salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName());
                                if (dAdditionalPrice > 0) {
                                    sItem = String.format("%sx %s (%s) (+%s)",
                                            numberFormat
                                                    .format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                            salesOrderItemProduct.getItemName(),
                                            salesOrderItemProduct.getItemVariantName(),
                                            numberFormat.format(dAdditionalPrice));
                                }
                            }
                            stringBuilder.append(sItem);
                            stringBuilder.append("\n");
                        }
                    }

                    if (salesOrderItem.getOrderItemAddOns() != null
                            && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn salesOrderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                            double dExtraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn)
                                    * salesOrderItem.getQty();
                            stringBuilder.append(Helper.paddingLeft(
                                    String.format("+%s ", numberFormat.format(salesOrderItemAddOn.getPrice())),
                                    printer.getReceiptItemPriceCols()));
                            stringBuilder.append(Helper.paddingRight(String.format("x%s %s", numberFormat.format(dExtraQty),
                                            salesOrderItemAddOn.getName()),
                                    printer.getReceiptItemQtyAmountCols()));
                            stringBuilder.append("\n");
                        }
                    }
                    if (salesOrderItem.getDiscountAmount() > 0) {
                        String sDiscountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            stringBuilder.append(String.format("%s -%s (%s%%)", sDiscountName,
                                    numberFormat.format(salesOrderItem.getDiscountAmount()),
                                    numberFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            stringBuilder.append(String.format("%s -%s", sDiscountName,
                                    numberFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        stringBuilder.append("\n");
                    }
                }
            }

            // All item rows, including combo components, add-ons and discounts, go to the service
            // as one chunk.
            String sItems = stringBuilder.toString();
            printText(sItems);
            stringBuilder.delete(0, stringBuilder.length());

            // The totals section opens with a dashed line and the subtotal, both padded to the
            // summary label and amount widths.
            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            stringBuilder
                    .append(Helper.paddingRight(mContext.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            stringBuilder
                    .append(Helper.paddingLeft(numberFormat.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
            stringBuilder.append("\n");

            // Set by any adjustment row between the subtotal and the grand total. Below, it
            // decides whether a dashed line separates those rows from the grand total when an
            // inclusive tax or service charge applies.
            boolean isAmountIncluded = false;
            // Coupon rows are computed from the order. Each prints as a negative amount under its
            // coupon name, and the block ends with a blank line.
            List<QponPrint> listQponPrint = salesOrder.getCouponAppliedByQpon(mContext, salesOrder);
            if (salesOrder.getDiscountAmount() > 0) {
                isAmountIncluded = true;
                // The order discount label falls back from the discount name, to 'Disc. N%' when a
                // percentage exists, to a bare 'Disc. '. Example: no name and 10 percent prints
                // 'Disc. 10%'.
                if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                    stringBuilder
                            .append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                } else if (salesOrder.getDiscountPct() > 0) {
                    stringBuilder.append(Helper.paddingRight(String.format("Disc. %s%%", numberFormat.format(salesOrder.getDiscountPct())),
                                    printer.getReceiptSummaryLabelCols()));
                } else {
                    stringBuilder.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                }
                stringBuilder.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }
            if (listQponPrint != null && listQponPrint.size() > 0) {
                isAmountIncluded = true;
                for (QponPrint qponPrint : listQponPrint) {
                    stringBuilder.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(
                            String.format("-%s", numberFormat.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }

                stringBuilder.append("\n");
            }
            // The service charge row appears only when the store does not include it in prices.
            // Printers whose name contains [HT] or [HTS%] drop the percentage from the label; the
            // tax row below follows the same rule.
            if (!store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                isAmountIncluded = true;
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    stringBuilder.append(Helper.paddingRight(
                            String.format("%s", mContext.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                } else {
                    stringBuilder.append(Helper.paddingRight(
                            String.format("%s %s%%", mContext.getString(R.string.service_charge),
                                    numberFormat.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                }
                stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }
            // The shipping cost row appears for any positive cost; the payment block may add the
            // same cost again for two specific payment modes.
            if (salesOrder.getShippingCost() > 0) {
                isAmountIncluded = true;
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }
            // The tax row uses the store's tax name together with the order's tax percentage, for
            // example 'VAT 11%', unless the printer tags described above suppress the percentage.
            if (salesOrder.getTaxAmount() > 0) {
                isAmountIncluded = true;
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    stringBuilder.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    stringBuilder.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), numberFormat.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }
                stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }
            // The label carries the points and the amount cell the negative value: 100 points
            // worth 10000 prints '-100 pts' and '-10,000'.
            if (salesOrder.getRedeemedAmount() > 0f) {
                isAmountIncluded = true;
                stringBuilder.append(Helper.paddingRight(String.format("%s -%s pts", mContext.getString(R.string.redeemed), numberFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }
            // A payment charge with a zero rate prints here under the generic label, before
            // rounding. A rated charge prints after rounding, under the caller's label.
            if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
                isAmountIncluded = true;
                stringBuilder.append(Helper.paddingRight(String.format("%s", mContext.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }

            // The online transaction fee is shown only when no payment charge exists, so the two
            // rows never appear together.
            if (salesOrder.getPaymentChargeAmount() == 0) {
                double dOnlineTransFee = salesOrder.getOnlineTransFeeAmount();
                if (dOnlineTransFee > 0) {
                    isAmountIncluded = true;
                    stringBuilder.append(Helper.paddingRight(String.format("%s", mContext.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(dOnlineTransFee)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }
            }
            // Rounding is printed negated: a rounded amount of 0.4 shows as -0.4, and -0.4 shows
            // as 0.4. The exact comparison with zero skips the row only when nothing was rounded.
            if (salesOrder.getRoundedAmount() != (double) 0) {
                isAmountIncluded = true;
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }

            // The rate-based charge uses the caller's label. It comes after rounding, unlike the
            // flat charge.
            if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                isAmountIncluded = true;
                stringBuilder.append(Helper.paddingRight(String.format("%s %s%%", labelPaymentCharge, numberFormat.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
            }
            // The dashed line before the grand total is drawn only when some adjustment row was
            // printed and the store includes either tax or service charge in prices with a
            // positive rate, while the order carries no separate amount for it.
            if (isAmountIncluded && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                stringBuilder.append(sDash);
                stringBuilder.append("\n");
            }
            // The grand total row shows the currency symbol and amount together in the amount
            // column.
            stringBuilder
                    .append(Helper.paddingRight(mContext.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getTotalAmount())),
                    printer.getReceiptSummaryAmountCols()));
            stringBuilder.append("\n");

            String sTotal = stringBuilder.toString();
            printText(sTotal);
            stringBuilder.delete(0, stringBuilder.length());

            // QPON orders show the payment part only once they are paid
            boolean isPaymentPrinted;
            if (sRemark != null && sRemark.contains("QPON")) {
                isPaymentPrinted = salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid();
            } else {
                isPaymentPrinted = salesOrder.getPaymentModeId() > 0;
            }

            // The paid block covers the promo, the payment lines, credits, change, the tax base,
            // inclusive notes, item count, notes, collection, shipping, points, deposits, the
            // server and the footer. It is flushed in three chunks.
            if (isPaymentPrinted) {
                // A positive fund promo prints as a negated row under a fixed promo label and is
                // also taken off the amount shown on the payment line below.
                double dGrabFundAmount = salesOrder.getGrabFundPromo();
                if (dGrabFundAmount > 0) {
                    stringBuilder.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(dGrabFundAmount * -1)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }

                // The first payment row's amount is derived in steps, each of which may replace
                // the one before.
                stringBuilder.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                double dChangeAmount = salesOrder.getPaymentAmount();
                // Payment mode 1 with no second mode shows the tendered amount instead of the
                // payment amount.
                if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0) {
                    dChangeAmount = salesOrder.getTenderedAmount();
                }
                // Payment modes 16 and 17 add the shipping cost to the shown amount.
                if ((salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17)
                        && salesOrder.getShippingCost() >= 0) {
                    dChangeAmount = dChangeAmount + salesOrder.getShippingCost();
                }

                // The promo is subtracted only if the result stays non-negative. Example: an
                // amount of 100 with shipping 10 under mode 16 and a promo of 20 shows 90, while a
                // promo of 150 leaves 110.
                double dNetAmount = dChangeAmount - dGrabFundAmount;
                if (dNetAmount >= 0) {
                    dChangeAmount = dNetAmount;
                }
                stringBuilder.append(Helper.paddingLeft(
                        String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(dChangeAmount)),
                        printer.getReceiptSummaryAmountCols()));
                stringBuilder.append("\n");
                // The payment reference prints under its payment row only when it is non-empty;
                // the second payment follows the same rule.
                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                    stringBuilder.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    stringBuilder.append("\n");
                }
                // The due date prints unless the printer's name contains [HJT], and only when the
                // date is later than the cutoff held in mycal.
                if (!printer.getName().contains("[HJT]") && salesOrder.getPaymentDueDate() != null
                        && salesOrder.getPaymentDueDate().after(mycal.getTime())) {
                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.payment_due_date),
                            dateFormat.format(salesOrder.getPaymentDueDate())));
                    stringBuilder.append("\n");
                }

                // A second payment mode adds its own row. When that second mode is mode 1, the row
                // shows the dual-payment amount instead of the second payment amount.
                if (salesOrder.getPaymentModeId2() > 0) {
                    double dChangeAmount2 = salesOrder.getPaymentAmount2();
                    if (salesOrder.getPaymentModeId2() == 1) {
                        dChangeAmount2 = salesOrder.getAmountDualPayment2();
                    }
                    stringBuilder.append(Helper.paddingRight(salesOrder.getPaymentModeName2(),
                            printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(),
                                    numberFormat.format(dChangeAmount2)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                        stringBuilder.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        stringBuilder.append("\n");
                    }
                }
                // Each credit payment gets a row and a payment-date line. The outstanding amount
                // is the total minus the order's credit payment sum: a total of 500 with 200 paid
                // prints 300.
                if (salesOrder.getCreditPaymentAmount() > 0) {
                    for (CreditPayment creditPayment : salesOrder.getCreditPayments()) {
                        stringBuilder.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(creditPayment.getPaymentAmount())),
                                printer.getReceiptSummaryAmountCols()));
                        stringBuilder.append("\n");
                        stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.payment_date),
                                dateFormat.format(creditPayment.getPaymentDate())));
                        stringBuilder.append("\n");
                    }
                    double AmountDue = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(AmountDue)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }
                // Change due appears only when positive.
                if (salesOrder.getChangeAmount() > 0) {
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getChangeAmount())),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }

                // The payment rows are flushed before the optional tax-base block so that they
                // print first.
                String sPayment = stringBuilder.toString();
                printText(sPayment);
                stringBuilder.delete(0, stringBuilder.length());

                // The tax-base row appears for inclusive-tax stores whose order carries no
                // separate tax, unless the printer's name contains [HTD]. It sits between dashed
                // lines as a chunk of its own.
                if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    stringBuilder.append(sDash);
                    stringBuilder.append("\n");
                    double dDPP = salesOrder.getDPPTaxAmount(store);
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(dDPP)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    sPayment = stringBuilder.toString();
                    printText(sPayment);
                    stringBuilder.delete(0, stringBuilder.length());
                }

                // The inclusive tax note repeats the inclusive-tax condition and is skipped for
                // deposit orders. Printers tagged [HT] or [HTS%] show only the tax name. Others
                // add the percentage and the inclusive amount, for example 'Incl. VAT 11% (Rp
                // 990)'.
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {
                    stringBuilder.append("\n");
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        stringBuilder.append(String.format("%s %s", mContext.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        stringBuilder.append(String.format("%s %s %s%% (%s %s)", mContext.getString(R.string.inclusive), store.getTaxName(),
                                numberFormat.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getInclusiveTaxAmount(store))));
                    }
                    stringBuilder.append("\n");
                }
                // The inclusive service charge note follows the same pattern. It adds a leading
                // blank line itself only when the store does not include tax in prices.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if (!store.isPriceTaxIncluded()) {
                        stringBuilder.append("\n");
                    }
                    String sLabel = String.format("%s %s", mContext.getString(R.string.incl), mContext.getString(R.string.service_charge));
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        stringBuilder.append(String.format("%s (%s %s)", sLabel, salesOrder.getCurrencySymbol(),
                                numberFormat.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                    } else {
                        stringBuilder.append(String.format("%s %s%% (%s %s)", sLabel,
                                numberFormat.format(store.getServiceChargePercent()), salesOrder.getCurrencySymbol(),
                                numberFormat.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                    }
                    stringBuilder.append("\n");
                }

                // The number-of-items line uses the totalQty summed over the item rows above,
                // formatted like every other amount.
                if (store.isReceiptPrintNumberItems()) {
                    String sNotes = String.format("%s: %s", mContext.getString(R.string.number_of_items),
                            numberFormat.format(totalQty));
                    stringBuilder.append("\n");
                    stringBuilder.append(sNotes);
                    stringBuilder.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(salesOrder.getNotes());
                    stringBuilder.append("\n");
                }

                // Collection info prints only when the store enables it and the order returns
                // non-empty text. No newline follows it, so the next block's leading newline ends
                // its line.
                if (store.isShowCollect()) {
                    String sNotes = salesOrder.getCollectionInfo(mContext);
                    if (sNotes != null && sNotes.length() > 0) {
                        stringBuilder.append("\n");
                        stringBuilder.append(sNotes);
                    }
                }

                // The shipping block needs a non-empty address. The recipient line, with the phone
                // in parentheses when present, then the subdistrict and city lines, are each
                // optional. The postal code joins the city line after a space.
                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s :", mContext.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        stringBuilder.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            stringBuilder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        stringBuilder.append("\n");
                        stringBuilder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        stringBuilder.append("\n");
                        stringBuilder.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        stringBuilder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }
                    stringBuilder.append("\n");
                }

                // Point balances need the store's point feature, a customer id and a positive
                // beginning or balance. The redeemed row is skipped when no points were redeemed.
                if (store.isWithLPoint() && (salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0))) {
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getBeginningPoints())),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getEarnedPoints())),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    if (salesOrder.getRedeemedPoints() > 0) {
                        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getRedeemedPoints())),
                                printer.getReceiptSummaryAmountCols()));
                        stringBuilder.append("\n");
                    }
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getBalancePoints())),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }

                // Deposit orders list the beginning, top-up and resulting balance. Each getter
                // sits in its own try block, so a null summary or a failing getter leaves that
                // value at 0 and the others are still read.
                if (salesOrder.isDeposit()) {
                    DepositSummary deposit = salesOrder.getDepositSummary();
                    int beginning = 0;
                    try {
                        beginning = deposit.getBeginning();
                    } catch (Exception e) {

                    }
                    int topup = 0;
                    try {
                        topup = deposit.getTopup();
                    } catch (Exception e) {

                    }
                    int balance = 0;
                    try {
                        balance = deposit.getBalance();
                    } catch (Exception e) {

                    }
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(beginning)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(topup)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(balance)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }
                // Orders paid with the payment mode named exactly 'Deposit' get the same three
                // rows, with the middle one labelled as redeemed. Each value keeps the same 0
                // fallback.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary deposit = salesOrder.getDepositSummary();
                    int beginning = 0;
                    try {
                        beginning = deposit.getBeginning();
                    } catch (Exception e) {

                    }
                    int topup = 0;
                    try {
                        topup = deposit.getTopup();
                    } catch (Exception e) {

                    }
                    int balance = 0;
                    try {
                        balance = deposit.getBalance();
                    } catch (Exception e) {

                    }
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(beginning)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(topup)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(balance)),
                            printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append("\n");
                }

                // The served-by line appears when the store tracks servers, or whenever the server
                // id differs from the cashier id.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    stringBuilder.append("\n");
                    stringBuilder
                            .append(String.format("%s : %s", mContext.getString(R.string.served_by), salesOrder.getServeByName()));
                    stringBuilder.append("\n");
                }

                String sServeBy = stringBuilder.toString();
                printText(sServeBy);
                stringBuilder.delete(0, stringBuilder.length());

                // Printers whose name contains [QB] in resto-only stores print the queue number
                // near the bottom, in the centered style, with 'Q No.' on its own line above the
                // number. The outer condition matches the heading block near the top.
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly()) {
                    if ((sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue()) {
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            // With a table, the queue line prints only for a remark without
                            // keywords while queueing is on and a queue number exists. Otherwise
                            // nothing is appended, and only the two newlines below are sent.
                            if (sRemark == null || (sRemark != null && (!sRemark.contains("QPON") && !sRemark.contains("DINE-IN") && !sRemark.contains("TAKE-AWAY") && !sRemark.contains("DELIVERY") && !sRemark.contains("GOFOOD") && !sRemark.contains("GRABFOOD") && !sRemark.contains("SHOPEEFOOD") && !sRemark.contains("TRAVELOKA-EATS"))) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                } else {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                }
                            }
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), sRemark));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), sRemark));
                                } else {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), sRemark));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                } else {
                                    stringBuilder.append(String.format("Q No.\n%s",Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        }
                        stringBuilder.append("\n\n");
                        String sTable = stringBuilder.toString();
                        printTextWithAttributes(sTable, mMapTextCenter);
                        stringBuilder.delete(0, stringBuilder.length());
                    }
                }

                // The store footer closes the paid block in the centered normal style, followed by
                // a line break.
                String sFooter = store.getReceiptFooter();
                printTextWithAttributes(sFooter, mMapTextCenter);
                printText("\r\n");
            } else {

                // Unpaid branch: no payment, points, deposit, server, queue or footer rows. The
                // item count, notes, collection info and shipping block repeat the paid-block
                // rules.
                if (store.isReceiptPrintNumberItems()) {
                    String sNotes = String.format("%s: %s", mContext.getString(R.string.number_of_items),
                            numberFormat.format(totalQty));
                    stringBuilder.append("\n");
                    stringBuilder.append(sNotes);
                    stringBuilder.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(salesOrder.getNotes());
                    stringBuilder.append("\n");
                }

                if (store.isShowCollect()) {
                    String sNotes = salesOrder.getCollectionInfo(mContext);
                    if (sNotes != null && sNotes.length() > 0) {
                        stringBuilder.append("\n");
                        stringBuilder.append(sNotes);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder
                            .append(String.format("%s :", mContext.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        stringBuilder.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrder.getShippingTo(),
                                    salesOrder.getShippingPhone()));
                        } else {
                            stringBuilder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null
                            && salesOrder.getShippingSubdistrictName().length() > 0) {
                        stringBuilder.append("\n");
                        stringBuilder
                                .append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        stringBuilder.append("\n");
                        stringBuilder
                                .append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null
                            && salesOrder.getShippingPostalCode().length() > 0) {
                        stringBuilder
                                .append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }
                    stringBuilder.append("\n");
                }

                // The chunk is sent only if one of the optional blocks produced text, which avoids
                // an empty call.
                if (stringBuilder.length() > 0) {
                    printText(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }

            // Printers whose name contains [PPT] add a printed-at line with the current time,
            // including seconds.
            if (printer.getName().contains("[PPT]")) {
                stringBuilder.append("\n");
                stringBuilder
                        .append(String.format("%s: %s", mContext.getString(R.string.printed_), dateTimeFormat.format(new Date())));
                stringBuilder.append("\n");
                printText(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }

            // Trailing newlines feed the paper past the cutter area before the method reports
            // success.
            printText("\r\n\n\n");

            return true;
        } catch (final Exception e) {
            // Any exception thrown while building text, for example from a null name or a bad
            // column width, ends the receipt part-way. Chunks already sent stay printed.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a refund slip: banners, header, return time and cashier, order number, item rows,
     * subtotal, the additional-amount row and the grand total. It returns nothing, so the caller
     * cannot tell whether it failed; exceptions are only printed. isNotReceipt swaps the refund
     * banner and store header for the not-receipt title.
     */
    public void printRefund(Store store, Printer printer, SalesReturn salesReturn, boolean isNotReceipt,
                            boolean isCashier, boolean isReceiptRePrint, String labelPaymentCharge) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        // The return time uses the day-month-year format with hours and minutes, in the default
        // locale.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                if (logoBitmap != null) {
                    printBitmap(logoBitmap, mMapLogo);
                }
            }

            if (isNotReceipt) {
                String sNotReceipt = mContext.getString(R.string.not_receipt);
                printTextWithAttributes(sNotReceipt, mMapTitleCenter);
            } else {
                // The refund banner always follows, with or without the reprint banner above it,
                // and two blank lines separate it from the store header.
                if (isReceiptRePrint) {
                    String sPrint = mContext.getString(R.string.reprint__);
                    printTextWithAttributes(sPrint, mMapBigCenter);
                }
                String sCashier = mContext
                        .getString(R.string.refund__);
                printTextWithAttributes(sCashier, mMapBigCenter);

                printTextWithAttributes("\n\n", mMapTextNormal);
                String sHeader = store.getReceiptHeader();
                printTextWithAttributes(sHeader, mMapTitleCenter);
            }
            printTextWithAttributes("\r\n", mMapTextNormal);

            stringBuilder
                    .append(Helper.paddingRight(mContext.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(mContext.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\n");
            stringBuilder.append(Helper.paddingRight(dateTimeFormat.format(salesReturn.getReturnTime()),
                    printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\r\n");

            String sHeaderOpening = stringBuilder.toString();
            printText(sHeaderOpening);
            stringBuilder.delete(0, stringBuilder.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.customer),
                        salesReturn.getCustomerName()));
                stringBuilder.append("\r\n");
            }

            // As on receipts, the left cell stays padded when the order number is missing or
            // hidden. No right cell is added here.
            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                stringBuilder.append(Helper.paddingRight(String.format("#%s", salesReturn.getOrderNo()),
                        printer.getReceiptHeaderLeftCols()));
            } else {
                stringBuilder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            stringBuilder.append("\n");

            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(mContext.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\n");
            stringBuilder.append(sDash);
            stringBuilder.append("\n");

            String sHeaderItem = stringBuilder.toString();
            printText(sHeaderItem);
            stringBuilder.delete(0, stringBuilder.length());

            RealmList<SalesReturnItem> returnItems = salesReturn.getReturnItems();
            // Return item rows use the same compact or full layout as receipt items, including the
            // one-character-short name cut. Combo components are not listed for returns.
            for (SalesReturnItem salesReturnItem : returnItems) {

                if (store.isReceiptCompact()) {
                    String sItemName = salesReturnItem.getItemName();
                    if (salesReturnItem.getItemVariantName() != null
                            && salesReturnItem.getItemVariantName().length() > 0) {
                        sItemName = String.format("%s - %s", salesReturnItem.getItemName(),
                                salesReturnItem.getItemVariantName());
                    }
                    if (sItemName.length() > printer.getReceiptCompactItemCols()) {
                        sItemName = sItemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }
                    stringBuilder.append(
                            Helper.paddingLeft(String.format("%s ", numberFormat.format(salesReturnItem.getQty())), printer.getReceiptCompactQtyCols()));
                    stringBuilder
                            .append(Helper.paddingRight(sItemName, printer.getReceiptCompactItemCols()));
                    stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesReturnItem.getAmount()),
                            printer.getReceiptCompactAmountCols()));
                    stringBuilder.append("\n");
                } else {
                    if (salesReturnItem.getItemVariantName() != null
                            && salesReturnItem.getItemVariantName().length() > 0) {
                        stringBuilder.append(String.format("%s\n%s", salesReturnItem.getItemName(),
                                salesReturnItem.getItemVariantName()));
                    } else {
                        stringBuilder.append(salesReturnItem.getItemName());
                    }
                    stringBuilder.append("\n");
                    if (salesReturnItem.getSerialNo() != null && salesReturnItem.getSerialNo().length() > 0) {
                        stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.serial_no),
                                salesReturnItem.getSerialNo()));
                        stringBuilder.append("\n");
                    }
                    if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && salesReturnItem.getNotes() != null
                            && salesReturnItem.getNotes().length() > 0) {
                        stringBuilder.append(salesReturnItem.getNotes());
                        stringBuilder.append("\n");
                    }
                    stringBuilder.append(
                            Helper.paddingLeft(String.format("%s ", numberFormat.format(salesReturnItem.getPrice())), printer.getReceiptItemPriceCols()));
                    stringBuilder.append(
                            Helper.paddingRight(String.format("x%s", numberFormat.format(salesReturnItem.getQty())), printer.getReceiptItemQtyCols()));
                    stringBuilder.append(
                            Helper.paddingLeft(numberFormat.format(salesReturnItem.getAmount()), printer.getReceiptItemAmountCols()));
                    stringBuilder.append("\n");
                }

                if (salesReturnItem.getReturnItemAddOns() != null
                        && salesReturnItem.getReturnItemAddOns().size() > 0) {
                    // Add-on extra quantities are scaled by the returned quantity: an extra
                    // quantity of 2 on 3 returned items prints 'x6'.
                    for (SalesReturnItemAddOn salesReturnItemAddOn : salesReturnItem.getReturnItemAddOns()) {
                        double dExtraQty = salesReturnItemAddOn.getExtraQty(salesReturnItemAddOn)
                                * salesReturnItem.getQty();
                        stringBuilder.append(Helper.paddingLeft(
                                String.format("+%s ", numberFormat.format(salesReturnItemAddOn.getPrice())),
                                printer.getReceiptItemPriceCols()));
                        stringBuilder
                                .append(Helper.paddingRight(String.format("x%s %s", numberFormat.format(dExtraQty),
                                                salesReturnItemAddOn.getName()),
                                        printer.getReceiptItemQtyAmountCols()));
                        stringBuilder.append("\n");
                    }
                }
                // The percentage in parentheses here comes from getDiscountRate, whereas receipt
                // item rows use getDiscountPct.
                if (salesReturnItem.getDiscountAmount() > 0) {
                    String sDiscountName = Helper.getOrderItemDiscountName(salesReturnItem);
                    if (salesReturnItem.getDiscountRate() > 0) {
                        stringBuilder.append(String.format("%s -%s (%s%%)", sDiscountName,
                                numberFormat.format(salesReturnItem.getDiscountAmount()),
                                numberFormat.format(salesReturnItem.getDiscountRate())));
                    } else {
                        stringBuilder.append(String.format("%s -%s", sDiscountName,
                                numberFormat.format(salesReturnItem.getDiscountAmount())));
                    }
                    stringBuilder.append("\n");
                }
            }

            String sItems = stringBuilder.toString();
            printText(sItems);
            stringBuilder.delete(0, stringBuilder.length());

            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            stringBuilder
                    .append(Helper.paddingRight(mContext.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesReturn.getSubtotalAmount()),
                    printer.getReceiptSummaryAmountCols()));
            stringBuilder.append("\n");

            // The additional-amount row always prints, using the return's description as its
            // label, even when the amount is zero.
            stringBuilder.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesReturn.getAdditionalAmount()),
                    printer.getReceiptSummaryAmountCols()));
            stringBuilder.append("\n");

            stringBuilder
                    .append(Helper.paddingRight(mContext.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s %s", salesReturn.getCurrencySymbol(), numberFormat.format(salesReturn.getTotalAmount())),
                    printer.getReceiptSummaryAmountCols()));
            stringBuilder.append("\n");

            String sTotal = stringBuilder.toString();
            printText(sTotal);
            stringBuilder.delete(0, stringBuilder.length());

            // The feed here is longer than on receipts: several extra lines, each starting with a
            // space.
            printText("\r\n \n \n \n \n");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a payment QR slip: the store header, a dashed line, the QR bitmap centered with the
     * logo margins, the label, then the amount. Nothing here checks qrBitmap; a null bitmap is
     * passed on to the service as it is.
     */
    public void printPaymentQRCode(Store store, Printer printer, SalesOrder salesOrder, Bitmap qrBitmap, String qrLabel, double qrAmount) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            String sHeader = store.getReceiptHeader();
            printTextWithAttributes(sHeader, mMapTitleCenter);
            printTextWithAttributes("\r\n", mMapTextNormal);
            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            String sDashLine = stringBuilder.toString();
            printText(sDashLine);
            stringBuilder.delete(0, stringBuilder.length());

            // The QR image reuses the logo map, so it is centered between margins of 5.
            printBitmap(qrBitmap, mMapLogo);

            printTextWithAttributes(qrLabel, mMapTitleCenter);
            printText("\r\n");

            // The amount line is prefixed with the order's currency id rather than the symbol used
            // on receipts, for example 'IDR 25,000'.
            String sAmount = String.format("%s %s", salesOrder.getCurrencyId(), numberFormat.format(qrAmount));
            printTextWithAttributes(sAmount, mMapTitleCenter);
            printText("\r\n");

            printText("\r\n\n\n");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a table QR slip: the store header, a dashed line, the label above the QR bitmap, then
     * the validity line. The label comes before the image here, whereas the payment QR slip prints
     * it after.
     */
    public void printQRQponTable(Store store, Printer printer, Bitmap qrBitmap, Date validUntil, String qrLabel) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");


        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            String sHeader = store.getReceiptHeader();
            printTextWithAttributes(sHeader, mMapTitleCenter);
            printTextWithAttributes("\r\n", mMapTextNormal);
            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            String sDashLine = stringBuilder.toString();
            printText(sDashLine);
            stringBuilder.delete(0, stringBuilder.length());

            printTextWithAttributes(qrLabel, mMapTitleCenter);

            printBitmap(qrBitmap, mMapLogo);

            // valid_until_s is a format resource with one string slot that receives validUntil
            // formatted with hours and minutes; a null validUntil throws and ends the slip.
            String sValidUntil = String.format(mContext.getString(R.string.valid_until_s), dateTimeFormat.format(validUntil));
            printTextWithAttributes(sValidUntil, mMapTitleCenter);
            printText("\r\n");

            printText("\r\n\n\n");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints one sticker per unit for items that the printer's product groups allow. Each sticker
     * shows the queue number, 'n/total', the customer, the item, combo components, add-ons, the
     * notes and the current time. It returns false on a missing proxy or a build error.
     */
    private boolean printLabelReceipt(Store store, Printer printer, SalesOrder salesOrder) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        StringBuilder stringBuilder = new StringBuilder();

        try {
            double dGroupQty = 0;

            // The first pass counts eligible units for the total. Combo items always count. Other
            // items count when the printer has no group list, or when their group id is in it.
            RealmList<SalesOrderItem> salesOrderItemList = salesOrder.getActiveOrderItemList();
            for (SalesOrderItem salesOrderItem : salesOrderItemList) {
                boolean bValidProductGroup = false;
                if (salesOrderItem.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() != null
                            && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup printProductGroup : printer.getValidProductGroups()) {
                            if (salesOrderItem.getProductGroupId() == printProductGroup.getId()) {
                                bValidProductGroup = true;
                                break;
                            }
                        }
                    } else {
                        bValidProductGroup = true;
                    }
                } else {
                    bValidProductGroup = true;
                }

                if (bValidProductGroup) {
                    dGroupQty = dGroupQty + salesOrderItem.getQty();
                }
            }

            // iOrder numbers the stickers from 1 across all items, so together with dGroupQty it
            // prints '1/5', '2/5' and so on.
            int iOrder = 1;

            salesOrderItemList = salesOrder.getActiveOrderItemList();
            for (SalesOrderItem salesOrderItem : salesOrderItemList) {

                boolean bValidProductGroup = false;
                if (salesOrderItem.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() != null
                            && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup printProductGroup : printer.getValidProductGroups()) {
                            if (salesOrderItem.getProductGroupId() == printProductGroup.getId()) {
                                bValidProductGroup = true;
                                break;
                            }
                        }
                    } else {
                        bValidProductGroup = true;
                    }
                } else {
                    bValidProductGroup = true;
                }

                if (bValidProductGroup) {
                    // The loop runs while i is below the item quantity, so a fractional quantity
                    // rounds up. Example: 2.5 prints three stickers, though dGroupQty adds 2.5 to
                    // the total.
                    for (int i = 0; i < salesOrderItem.getQty(); i++) {
                        if (printer.getName().contains("[Q*]")) {
                            stringBuilder
                                    .append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            stringBuilder
                                    .append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        } else {
                            stringBuilder
                                    .append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        }

                        // The counter sits in the right header cell opposite the queue number, for
                        // example 'No: 12' on the left and '3/5' on the right.
                        stringBuilder.append(Helper.paddingLeft(String.format("%s/%s", numberFormat.format(iOrder), numberFormat.format(dGroupQty)),
                                printer.getReceiptHeaderRightCols()));
                        stringBuilder.append("\n");
                        printText(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName()));

                            stringBuilder.append("\n");
                            printText(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }

                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(salesOrderItem.getItemName());
                        }
                        stringBuilder.append("\n");

                        printText(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        // Combo components print on every sticker of the item with their full
                        // multiplied quantity, not a per-unit share.
                        if (salesOrderItem.getOrderItemProducts() != null
                                && salesOrderItem.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct salesOrderItemProduct : salesOrderItem.getOrderItemProducts()) {
                                if (salesOrderItemProduct.getItemVariantName() != null
                                        && salesOrderItemProduct.getItemVariantName().length() > 0) {
                                    stringBuilder.append(
                                            String.format("%sx %s (%s)", numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                                    salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName()));
                                } else {
                                    stringBuilder.append(
                                            String.format("%sx %s", numberFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()),
                                                    salesOrderItemProduct.getItemName()));
                                }
                                stringBuilder.append("\n");
                                printText(stringBuilder.toString());
                                stringBuilder.delete(0, stringBuilder.length());
                            }
                        }

                        if (salesOrderItem.getOrderItemAddOns() != null
                                && salesOrderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn salesOrderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                                double dExtraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn)
                                        * salesOrderItem.getQty();
                                // Add-ons print as '* name'. Printers whose name contains [AXQ]
                                // add the scaled extra quantity, for example '* 2x Cheese'.
                                String addOnText = String.format("* %s", salesOrderItemAddOn.getName());
                                if (printer.getName().contains("[AXQ]")) {
                                    addOnText = String.format("* %sx %s", numberFormat.format(dExtraQty),
                                            salesOrderItemAddOn.getName());
                                }
                                stringBuilder.append(addOnText);
                                stringBuilder.append("\n");
                                printText(stringBuilder.toString());
                                stringBuilder.delete(0, stringBuilder.length());
                            }
                        }

                        // Item notes appear in parentheses, in upper case on printers whose name
                        // contains [UPN].
                        if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                            if (printer.getName().contains("[UPN]")) {
                                stringBuilder.append(String.format("(%s)", salesOrderItem.getFNotes().toUpperCase()));
                            } else {
                                stringBuilder.append(String.format("(%s)", salesOrderItem.getFNotes()));
                            }
                            stringBuilder.append("\n");
                            printText(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }
                        // Each sticker ends with the current time and five blank lines, so
                        // stickers come out one at a time rather than as a single strip.
                        stringBuilder.append(dateTimeFormat.format(new Date()));
                        stringBuilder.append("\n");

                        stringBuilder.append("\n\n\n\n\n");
                        printText(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        iOrder++;
                    }
                }
            }
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints the kitchen document as many times as the printer's copy count: stickers when the
     * printer's name contains [LBL], otherwise the active-order ticket. It stops at the first
     * failed copy. A copy count of 0 prints nothing and returns true.
     */
    public boolean printReceiptGroup(Store store, User user, Printer printer, SalesOrder salesOrder,
                                     boolean isReprint) {
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printer.getName().contains("[LBL]")) {
                if (!printLabelReceipt(store, printer, salesOrder)) {
                    return false;
                }
            } else if (!printReceiptGroup(store, user, printer, salesOrder, false, false, isReprint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints an additionals ticket and then a cancellations ticket, each only when its flag is
     * set; a failure of the first skips the second. With both flags false, nothing prints and the
     * result is true.
     */
    public boolean printAdditionalReceiptGroup(Store store, User user, Printer printer, SalesOrder salesOrder,
                                               boolean hasAdditional, boolean hasCancelled) {
        boolean bSuccess = true;

        if (hasAdditional) {
            bSuccess = printReceiptGroup(store, user, printer, salesOrder, true, false, false);
            if (!bSuccess) {
                return false;
            }
        }

        if (hasCancelled) {
            bSuccess = printReceiptGroup(store, user, printer, salesOrder, false, true, false);
            if (!bSuccess) {
                return false;
            }
        }

        return bSuccess;
    }

    /**
     * Appends one order item's kitchen text to the shared builder and reports whether anything was
     * appended. The caller uses this only to decide on a separator. Combo items list only the
     * components whose product group the printer allows, under a single parent line. Other items
     * print only when their own group is allowed.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer,
                                                                 NumberFormat numberFormat, SalesOrderItem salesOrderItem,
                                                                 StringBuilder stringBuilder, String sDash, boolean forAdditional,
                                                                 boolean isCancelled) {
        boolean itemPrinted = false;

        // For a combo, the parent line is written once, just before the first allowed component.
        // If no component is allowed, nothing at all is appended for this item.
        if (salesOrderItem.getProductComboId() > 0) {
            int parentItemPrinted = 0;
            RealmList<SalesOrderItemProduct> comboItems = salesOrderItem.getOrderItemProducts();
            for (SalesOrderItemProduct salesOrderItemProduct : comboItems) {
                boolean bValidProductGroup = false;
                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup printProductGroup : printer.getValidProductGroups()) {
                        if (salesOrderItemProduct.getProductGroupId() == printProductGroup.getId()) {
                            bValidProductGroup = true;
                            break;
                        }
                    }
                } else {
                    bValidProductGroup = true;
                }

                if (bValidProductGroup) {
                    if (parentItemPrinted == 0) {
                        stringBuilder.append("\n");
                        if (salesOrderItem.getItemVariantName() != null
                                && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrderItem.getItemName(),
                                    salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(String.format("%s", salesOrderItem.getItemName()));
                        }
                    }
                    parentItemPrinted = 1;
                }

                // This gate repeats the group test made above for the same component, so the
                // component line prints exactly when that component was allowed. The parent line
                // is never written without one.
                if (parentItemPrinted == 1) {
                    boolean bValidProductGroup2 = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup printProductGroup : printer.getValidProductGroups()) {
                            if (salesOrderItemProduct.getProductGroupId() == printProductGroup.getId()) {
                                bValidProductGroup2 = true;
                                break;
                            }
                        }
                    } else {
                        bValidProductGroup2 = true;
                    }

                    if (bValidProductGroup2) {
                        stringBuilder.append("\n");

                        if (salesOrderItemProduct.getItemVariantName() != null
                                && salesOrderItemProduct.getItemVariantName().length() > 0) {
                            // Components are indented three spaces, and their quantity is the
                            // component quantity times the combo quantity: 2 combos with 2 per
                            // combo prints '   4x Fries'.
                            stringBuilder.append(String.format("   %sx %s (%s)",
                                    numberFormat.format(salesOrderItemProduct.getQty() * salesOrderItem.getQty()),
                                    salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName()));
                        } else {
                            stringBuilder.append(String.format("   %sx %s",
                                    numberFormat.format(salesOrderItemProduct.getQty() * salesOrderItem.getQty()),
                                    salesOrderItemProduct.getItemName()));
                        }
                        if (salesOrderItem.getOrderItemAddOns() != null
                                && salesOrderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn salesOrderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                                // Add-ons are attached to the component whose product id they
                                // carry, so each add-on appears under its own component rather
                                // than under the combo as a whole.
                                if (salesOrderItemAddOn.getProductId() == salesOrderItemProduct.getProductId()) {
                                    double dExtraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn)
                                            * salesOrderItem.getQty();
                                    String addOnText = String.format("   +%s", salesOrderItemAddOn.getName());
                                    if (printer.getName().contains("[AXQ]")) {
                                        addOnText = String.format("   +%sx %s", numberFormat.format(dExtraQty),
                                                salesOrderItemAddOn.getName());
                                    }
                                    stringBuilder.append("\n");
                                    stringBuilder.append(addOnText);
                                }
                            }
                        }
                    }
                }
            }

            // Notes follow a notes label and end with a dashed line (sDash2) on printers whose
            // name contains [WL]. A blank line closes the item.
            if (parentItemPrinted == 1) {
                itemPrinted = true;

                if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        stringBuilder.append(String.format("%s", salesOrderItem.getFNotes().toUpperCase()));
                    } else {
                        stringBuilder.append(salesOrderItem.getFNotes());
                    }
                    stringBuilder.append("\n");

                    if (printer.getName().contains("[WL]")) {
                        stringBuilder.append(sDash);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
            }
        } else {
            boolean bValidProductGroup = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for (ProductGroup printProductGroup : printer.getValidProductGroups()) {
                    if (salesOrderItem.getProductGroupId() == printProductGroup.getId()) {
                        bValidProductGroup = true;
                        break;
                    }
                }
            } else {
                bValidProductGroup = true;
            }

            if (bValidProductGroup) {
                itemPrinted = true;
                stringBuilder.append("\n");
                if (salesOrderItem.getItemVariantName() != null
                        && salesOrderItem.getItemVariantName().length() > 0) {
                    // A plain item's quantity comes from getQtyFreeItemExtra using the ticket's
                    // additional and cancelled flags, so additionals and cancellations tickets can
                    // show a different quantity from the order row.
                    stringBuilder
                            .append(String.format("%sx %s (%s)", numberFormat.format(salesOrderItem.getQtyFreeItemExtra(forAdditional, isCancelled)),
                                    salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                } else {
                    stringBuilder.append(String.format("%sx %s",
                            numberFormat.format(salesOrderItem.getQtyFreeItemExtra(forAdditional, isCancelled)), salesOrderItem.getItemName()));
                }

                if (salesOrderItem.getOrderItemAddOns() != null
                        && salesOrderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn salesOrderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                        // Add-on extra quantities here scale by the item's full quantity, not by
                        // the ticket quantity used in the item line above.
                        double dExtraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn)
                                * salesOrderItem.getQty();
                        String addOnText = String.format("   +%s", salesOrderItemAddOn.getName());
                        if (printer.getName().contains("[AXQ]")) {
                            addOnText = String.format("   +%sx %s", numberFormat.format(dExtraQty),
                                    salesOrderItemAddOn.getName());
                        }
                        stringBuilder.append("\n");
                        stringBuilder.append(addOnText);
                    }
                }

                if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        stringBuilder.append(String.format("%s", salesOrderItem.getFNotes().toUpperCase()));
                    } else {
                        stringBuilder.append(salesOrderItem.getFNotes());
                    }
                    stringBuilder.append("\n");

                    if (printer.getName().contains("[WL]")) {
                        stringBuilder.append(sDash);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
            }
        }

        return itemPrinted;
    }

    /**
     * Builds one kitchen ticket for the active, additional or cancelled items. It prints the
     * banners and store name, time and server, order number and guest or remark, then a
     * table/queue heading and the item block. A take-away block and order notes follow when
     * present. It returns true even when no item passed the printer's group filter.
     */
    private boolean printReceiptGroup(Store store, User user, Printer printer, SalesOrder salesOrder, boolean forAdditional,
                                      boolean isCancelled, boolean isReprint) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        boolean itemPrinted = false;

        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        // A fixed 20-dash line separates the take-away block and ends notes on [WL] printers,
        // independently of the printer width.
        String sDash2 = "";
        for (int i = 0; i < 20; i++) {
            sDash2 = sDash2 + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                if (logoBitmap != null) {
                    printBitmap(logoBitmap, mMapLogo);
                }
            }

            // A printer flagged for the cashier is marked as a backup printer at the top of every
            // ticket.
            if (printer.isForCashier()) {
                printTextWithAttributes("* BACKUP PRINTER *\n", mMapBigCenter);
            }

            // Printers whose name contains [PN] print their own name as a title, with the tag
            // removed: 'Grill[PN]' prints 'Grill'.
            if (printer.getName().contains("[PN]")) {
                String printerTitle = printer.getName().replace("[PN]", "");
                printTextWithAttributes(String.format("%s\n", printerTitle), mMapBigCenter);
            }

            // The title reads additionals when forAdditional is set; otherwise new order, marked
            // '(R)' on reprints, unless the ticket is for cancellations or the order has status X,
            // in which case it reads cancelled.
            if (forAdditional) {
                String sAdditionals = mContext.getString(R.string.additionals);
                printTextWithAttributes(sAdditionals, mMapBigCenter);
            } else if (!isCancelled && !salesOrder.getStatus().equals("X")) {
                if (isReprint) {
                    String sNewOrder = String.format("%s (R)", mContext.getString(R.string.new_order));
                    printTextWithAttributes(sNewOrder, mMapBigCenter);
                } else {
                    String sNewOrder = mContext.getString(R.string.new_order);
                    printTextWithAttributes(sNewOrder, mMapBigCenter);
                }
            } else {
                String sCancelled = mContext.getString(R.string.cancelled);
                printTextWithAttributes(sCancelled, mMapBigCenter);
            }

            printTextWithAttributes(store.getName(), mMapTitleCenter);

            String sRemark = salesOrder.getRemarkOrder(salesOrder);

            stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(mContext.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\n");
            // The right header cell normally shows the order's server. Printers whose name
            // contains [KBS] show the supplied user's name instead, when that user has a non-empty
            // name.
            String received_by = user != null ? user.getName() : salesOrder.getServeByName();
            String served_by = salesOrder.getServeByName();
            String served_by_label = served_by;
            if (printer.getName().contains("[KBS]") && user != null && user.getName() != null && user.getName().length() > 0) {
                served_by_label = received_by;
            }
            // The time shown depends on the ticket kind, because getOrderTime receives the
            // additional and cancelled flags.
            stringBuilder.append(Helper.paddingRight(dateTimeFormat.format(salesOrder.getOrderTime(forAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(served_by_label, printer.getReceiptHeaderRightCols()));
            stringBuilder.append("\n\n");

            String sHeaderOpening = stringBuilder.toString();
            printText(sHeaderOpening);
            stringBuilder.delete(0, stringBuilder.length());

            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName()));
                stringBuilder.append("\n\n");
            }

            // Unlike the receipt, the kitchen ticket shows the order number whenever it exists;
            // the store's hide setting is not checked here.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                stringBuilder.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                stringBuilder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                stringBuilder.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), mContext.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (sRemark != null && sRemark.length() > 0 && !sRemark.contains("DINE-IN") && !sRemark.contains("TAKE-AWAY") && !sRemark.contains("DELIVERY") && !sRemark.contains("GOFOOD") && !sRemark.contains("GRABFOOD") && !sRemark.contains("SHOPEEFOOD") && !sRemark.contains("TRAVELOKA-EATS")) {
                stringBuilder.append(Helper.paddingLeft(sRemark, printer.getReceiptHeaderRightCols()));
            }

            stringBuilder.append("\n");
            stringBuilder.append(sDash);
            stringBuilder.append("\n");
            stringBuilder.append(mContext.getString(R.string.item));
            stringBuilder.append("\n");
            stringBuilder.append(sDash);
            stringBuilder.append("\n");

            String sHeaderItem = stringBuilder.toString();
            printText(sHeaderItem);
            stringBuilder.delete(0, stringBuilder.length());

            RealmList<SalesOrderItem> orderItems = null;
            RealmList<SalesOrderItem> deliveryOrderItems = null;
            // Resto orders whose remark is exactly 'DINE-IN' split their items into two lists,
            // normal and take-away, taken from index 0 and index 1. Other orders use a single
            // list. For additionals, an unmanaged order object goes through the not-managed
            // variant.
            if (forAdditional) {
                if (store.isRestoMode() && sRemark != null && sRemark.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> results = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    orderItems = results.get(0);
                    deliveryOrderItems = results.get(1);
                } else {
                    if (salesOrder.isManaged()) {
                        orderItems = salesOrder.getAdditionalOrderItemList();
                    } else {
                        orderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                    }
                }
            } else if (isCancelled) {
                if (store.isRestoMode() && sRemark != null && sRemark.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> results = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    orderItems = results.get(0);
                    deliveryOrderItems = results.get(1);
                } else {
                    orderItems = salesOrder.getCancelledOrderItemList();
                }
            } else {
                if (store.isRestoMode() && sRemark != null && sRemark.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> results = salesOrder.getActiveOrderItemListDineInTakeAway();
                    orderItems = results.get(0);
                    deliveryOrderItems = results.get(1);
                } else {
                    orderItems = salesOrder.getActiveOrderItemList();
                }
            }

            // An empty main list skips both the heading and the item block, but the take-away
            // block below can still print.
            if (orderItems.size() > 0) {
                // This heading needs resto mode, not resto-only, and the remark test here leaves
                // out the first keyword of the receipt list. Otherwise the branches match the
                // receipt heading.
                if (store.isRestoMode() && ((sRemark != null
                        && (sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) {
                            stringBuilder.append(String.format("%s (%s)", sRemark, salesOrder.getTableNo()));
                            // With a keyword remark and a table, printers whose name contains [QB]
                            // add the queue number on a second line under 'DINE-IN (T5)'.
                            if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                stringBuilder.append("\n");
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                } else {
                                    stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (printer.getName().contains("[Q*]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                            } else if (printer.getName().contains("[Q2D]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                            } else {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                            }
                        } else {
                            stringBuilder.append(salesOrder.getTableNo());
                        }
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        if (sRemark != null && (sRemark.contains("QPON") || sRemark.contains("DINE-IN") || sRemark.contains("TAKE-AWAY") || sRemark.contains("DELIVERY") || sRemark.contains("GOFOOD") || sRemark.contains("GRABFOOD") || sRemark.contains("SHOPEEFOOD") || sRemark.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), sRemark));
                            } else if (printer.getName().contains("[Q2D]")) {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), sRemark));
                            } else {
                                stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), sRemark));
                            }
                        } else {
                            if (printer.getName().contains("[Q*]")) {
                                stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                            } else if (printer.getName().contains("[Q2D]")) {
                                stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                            } else {
                                stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                            }
                        }
                    } else if (sRemark != null) {
                        stringBuilder.append(sRemark);
                    }
                    // Headings print in the bold title style unless the store enables the normal
                    // kitchen font, which switches them to the centered normal style.
                    if (!store.isPrintKitchenNormalFont()) {
                        String sTable = stringBuilder.toString();
                        printTextWithAttributes(sTable, mMapTitleCenter);
                    } else {
                        printTextWithAttributes(stringBuilder.toString(), mMapTextCenter);
                    }
                    stringBuilder.delete(0, stringBuilder.length());
                }

                // Every item appends to the same builder, so the whole list goes to the service as
                // one chunk in the large or normal style.
                for (SalesOrderItem salesOrderItem : orderItems) {
                    boolean bItemPrinted = populateOrderItemReceiptGroupTextData(mContext, printer, numberFormat, salesOrderItem, stringBuilder, sDash2, forAdditional, isCancelled);
                    if (bItemPrinted) {
                        itemPrinted = true;
                    }
                }

                if (!store.isPrintKitchenNormalFont()) {
                    String sItems = stringBuilder.toString();
                    printTextWithAttributes(sItems, mMapTextBig);
                } else {
                    String sItems = stringBuilder.toString();
                    printTextWithAttributes(sItems, mMapTextNormal);
                }
                stringBuilder.delete(0, stringBuilder.length());
            }

            // Take-away items get their own heading, 'TAKE-AWAY' with the table in parentheses
            // when one exists. A 20-dash separator precedes it only if the main block printed at
            // least one item.
            if (deliveryOrderItems != null && deliveryOrderItems.size() > 0) {
                if (itemPrinted) {
                    stringBuilder.append("\n");
                    stringBuilder.append(sDash2);
                    stringBuilder.append("\n");
                }
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    stringBuilder.append(String.format("TAKE-AWAY (%s)", salesOrder.getTableNo()));
                } else {
                    stringBuilder.append(String.format("TAKE-AWAY"));
                }
                if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                    stringBuilder.append("\n");
                    if (printer.getName().contains("[Q*]")) {
                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                    } else if (printer.getName().contains("[Q2D]")) {
                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                    } else {
                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                    }
                }
                if (!store.isPrintKitchenNormalFont()) {
                    String sTable = stringBuilder.toString();
                    printTextWithAttributes(sTable, mMapTitleCenter);
                } else {
                    printTextWithAttributes(stringBuilder.toString(), mMapTextCenter);
                }
                stringBuilder.delete(0, stringBuilder.length());

                for (SalesOrderItem salesOrderItem : deliveryOrderItems) {
                    // Whether take-away items printed is not recorded, because nothing after this
                    // block depends on it.
                    populateOrderItemReceiptGroupTextData(mContext, printer, numberFormat, salesOrderItem, stringBuilder, sDash2, forAdditional, isCancelled);
                }

                if (!store.isPrintKitchenNormalFont()) {
                    String sItems = stringBuilder.toString();
                    printTextWithAttributes(sItems, mMapTextBig);
                } else {
                    String sItems = stringBuilder.toString();
                    printTextWithAttributes(sItems, mMapTextNormal);
                }
                stringBuilder.delete(0, stringBuilder.length());
            }

            // Order notes print in upper case on printers whose name contains [UPN], in the large
            // style unless the normal kitchen font is enabled.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                stringBuilder.append("\n");
                if (printer.getName().contains("[UPN]")) {
                    stringBuilder.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                } else {
                    stringBuilder.append(salesOrder.getNotes());
                }
                stringBuilder.append("\n");

                if (!store.isPrintKitchenNormalFont()) {
                    String sFooter = stringBuilder.toString();
                    printTextWithAttributes(sFooter, mMapTextBig);
                } else {
                    String sFooter = stringBuilder.toString();
                    printTextWithAttributes(sFooter, mMapTextNormal);
                }
                stringBuilder.delete(0, stringBuilder.length());
            }

            printText("\r\n\n\n");

            return true;
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a shift closing report: the optional logo, store name, title, printed time and user,
     * then one row per balance line in list order. Header lines use the header column widths and
     * all other lines the item widths. Exceptions are only printed.
     */
    public void printClosingSales(Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> balanceLines) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                if (logoBitmap != null) {
                    printBitmap(logoBitmap, mMapLogo);
                }
            }

            printTextWithAttributes(store.getName(), mMapTitleCenter);
            printTextWithAttributes(mContext.getString(R.string.closing_sales), mMapTextCenter);

            // Both header cells are padded on the right, so the colon-prefixed value starts at a
            // fixed column right after the label width.
            stringBuilder.append(
                    Helper.paddingRight(mContext.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            stringBuilder.append(
                    Helper.paddingRight(String.format(": %s", dateTimeFormat.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            stringBuilder.append("\n");
            // The printed-by row appears only for a user with a non-empty name.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.printed_by),
                        printer.getClosingSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", user.getName()),
                        printer.getClosingSalesHeaderRightCols()));
                stringBuilder.append("\n");
            }
            stringBuilder.append("\n");

            String sHeaderOpening = stringBuilder.toString();
            printText(sHeaderOpening);
            stringBuilder.delete(0, stringBuilder.length());

            for (ShiftBalanceListItemDTO balanceLine : balanceLines) {
                // Header lines show title and value in the closing-sales header widths, with no
                // separators.
                if (balanceLine.isHeader()) {
                    stringBuilder.append(
                            Helper.paddingRight(balanceLine.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", balanceLine.getValue()),
                            printer.getClosingSalesHeaderRightCols()));
                    stringBuilder.append("\n");
                } else {
                    // A group line gets a blank line before it and a dashed line after it. A
                    // summary line gets a dashed line before it. A line can be both. With-space
                    // lines are indented by one space.
                    if (balanceLine.isGroup()) {
                        stringBuilder.append("\n");
                    }
                    if (balanceLine.isSummary()) {
                        stringBuilder.append(sDash);
                        stringBuilder.append("\n");
                    }
                    if (balanceLine.isWithSpace()) {
                        stringBuilder.append(Helper.paddingRight(String.format(" %s", balanceLine.getTitle()),
                                printer.getClosingSalesItemLeftCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s", balanceLine.getValue()),
                                printer.getClosingSalesItemRightCols()));
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append(Helper.paddingRight(balanceLine.getTitle(), printer.getClosingSalesItemLeftCols()));
                        stringBuilder.append(
                                Helper.paddingLeft(balanceLine.getValue(), printer.getClosingSalesItemRightCols()));
                        stringBuilder.append("\n");
                    }
                    if (balanceLine.isGroup()) {
                        stringBuilder.append(sDash);
                        stringBuilder.append("\n");
                    }
                }
            }
            stringBuilder.append("\n");

            String sItems = stringBuilder.toString();
            printText(sItems);
            stringBuilder.delete(0, stringBuilder.length());

            printText("\r\n\n\n");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a product sales report: the store name, title, period and printed time, then product
     * rows grouped under group headings, with commodity rows only when the store enables them.
     * Items are expected to arrive sorted by group, because a heading prints each time the group
     * id changes.
     */
    public void printProductSales(Store store, Printer printer, List<ProductGroupSalesDTO> groups, List<ProductSalesDTO> items, Date startDate, Date endDate) {
        if (mPrinterService == null) {
            Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return;
        }

        Calendar mycal = Calendar.getInstance();
        mycal.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash = sDash + "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                if (logoBitmap != null) {
                    printBitmap(logoBitmap, mMapLogo);
                }
            }

            printTextWithAttributes(store.getName(), mMapTitleCenter);
            String sTitle = mContext.getString(R.string.product_sold_summary);
            printTextWithAttributes(sTitle, mMapTextCenter);

            // Different dates print start and end rows with times. Equal dates print a single date
            // row without a time. A null startDate throws and ends the report.
            if (!startDate.equals(endDate)) {
                stringBuilder
                        .append(Helper.paddingRight(mContext.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(startDate)),
                        printer.getProductSalesHeaderRightCols()));
                stringBuilder.append("\r\n");

                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(endDate)),
                        printer.getProductSalesHeaderRightCols()));
                stringBuilder.append("\r\n");

                String sPeriod = stringBuilder.toString();
                printText(sPeriod);
            } else {
                stringBuilder
                        .append(Helper.paddingRight(mContext.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", dateFormat.format(startDate)),
                        printer.getProductSalesHeaderRightCols()));
                stringBuilder.append("\r\n");

                String sPeriod = stringBuilder.toString();
                printText(sPeriod);
            }
            stringBuilder.delete(0, stringBuilder.length());

            stringBuilder.append(
                    Helper.paddingRight(mContext.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            stringBuilder.append(
                    Helper.paddingRight(String.format(": %s", dateTimeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()));
            stringBuilder.append("\r\n");

            String sPeriod = stringBuilder.toString();
            printText(sPeriod);
            stringBuilder.delete(0, stringBuilder.length());

            // -3 is a starting value that no real group id is expected to match, so the first item
            // always triggers a heading lookup.
            long currentGroupId = -3;


            for (ProductSalesDTO productSalesDTO : items) {

                // When the group id changes, the first matching group in groups supplies the
                // heading: its quantity and amount right-aligned across the full width, its name
                // and a dashed line. If no group matches, no heading prints.
                if (productSalesDTO.getProductGroupId() != currentGroupId) {
                    currentGroupId = productSalesDTO.getProductGroupId();

                    ProductGroupSalesDTO foundGroup = null;
                    for (ProductGroupSalesDTO g : groups) {
                        if (g.getId() == currentGroupId) {
                            foundGroup = g;
                            break;
                        }
                    }
                    if (foundGroup != null) {
                        stringBuilder.append("\r\n");
                        // Group totals read 'qty / amount', for example '12 / 350,000', padded on
                        // the left to the printer's full column count.
                        stringBuilder.append(Helper.paddingLeft(String.format("%s / %s", numberFormat.format(foundGroup.getTotalQty()),
                                        numberFormat.format(foundGroup.getTotalAmount())),
                                printer.getNumberCols()));
                        stringBuilder.append("\r\n");
                        stringBuilder.append(foundGroup.getName());
                        stringBuilder.append("\r\n");
                        stringBuilder.append(sDash);
                        printText(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }
                }

                // Regular products print 'qty / amount' right-aligned, then the name with its
                // variant after a dash. Commodity products appear only when the store enables
                // them, and show the quantity alone.
                if (!productSalesDTO.isCommodity()) {
                    stringBuilder.append(Helper.paddingLeft(String.format("%s / %s", numberFormat.format(productSalesDTO.getQty()),
                                    numberFormat.format(productSalesDTO.getAmount())),
                            printer.getNumberCols()));
                    stringBuilder.append("\r\n");

                    if (productSalesDTO.getItemVariantName() != null
                            && productSalesDTO.getItemVariantName().length() > 0) {
                        stringBuilder.append(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                    } else {
                        stringBuilder.append(productSalesDTO.getItemName());
                    }
                    printText(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                } else {
                    if (store.isShowComodityComboReportPos()) {
                        stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(productSalesDTO.getQty())),
                                printer.getNumberCols()));
                        stringBuilder.append("\r\n");

                        if (productSalesDTO.getItemVariantName() != null
                                && productSalesDTO.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                        } else {
                            stringBuilder.append(productSalesDTO.getItemName());
                        }
                        printText(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }
                }
            }
            // The closing newline is sent as a chunk of its own before the final paper feed.
            stringBuilder.append("\n");

            String sItems = stringBuilder.toString();
            printText(sItems);
            stringBuilder.delete(0, stringBuilder.length());

            printText("\r\n\n\n");
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
