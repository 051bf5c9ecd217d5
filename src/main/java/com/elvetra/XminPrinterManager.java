/*
 * Drives a receipt printer reached through a bound Android service. The constructor prepares the
 * connection callback and the shared text-style maps, onPrinterStart creates the progress callback
 * and binds, and every print helper forwards one request to the IPrinterService proxy that the
 * connection stores. The report methods check for a proxy, build text in a StringBuilder, send it
 * in chunks with chosen style maps and end with cutPaper. resizeTextNormal can rebuild the style
 * maps from a tag in the printer name, and the new sizes stay in effect for later jobs. mCallback,
 * passed with every request, is null until onPrinterStart runs.
 */
package com.elvetra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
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
import com.elvetra.printerservice.IPrinterCallback;
import com.elvetra.printerservice.IPrinterService;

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

public class XminPrinterManager {
	 /**
	  * Log tag shared by the connection callbacks, the progress callback and printerInit failures.
	  */
	 private static final String TAG = "PrinterSampleManager";
	    /**
	     * Keys of the style maps handed to the printer service with text and bitmap requests;
	     * every text style built here sets line space, size, typeface, align, weight and left and
	     * right margins, and none sets the top or bottom margin.
	     */
	    public static final String KEY_LINESPACE = "key_attributes_linespace";
	    public static final String KEY_TEXTSIZE = "key_attributes_textsize";
	    public static final String KEY_TYPEFACE = "key_attributes_typeface";
	    public static final String KEY_ALIGN = "key_attributes_align";
	    public static final String KEY_WEIGHT = "key_attributes_weight";
	    public static final String KEY_MARGINLEFT = "key_attributes_marginleft";
	    public static final String KEY_MARGINRIGHT = "key_attributes_marginright";
	    public static final String KEY_MARGINTOP = "key_attributes_margintop";
	    public static final String KEY_MARGINBOTTOM = "key_attributes_marginbottom";
	    /**
	     * Values stored under KEY_ALIGN; the logo map and the title, center, big-center and bold
	     * styles are centered, while the normal and big styles are left aligned.
	     */
	    public static final int ALIGN_CENTER = 0;
	    public static final int ALIGN_LEFT = 1;
	    public static final int ALIGN_RIGHT = 2;
	    /**
	     * NORMAL is put under both KEY_TYPEFACE and KEY_WEIGHT, and BOLD only under KEY_WEIGHT, so
	     * every style here keeps the same typeface and differs only in size, weight and alignment.
	     */
	    public static final int NORMAL = 0;
	    public static final int BOLD = 1;
	    public static final int ARIAL = 3;
	    public static final int SERIF = 2;

	    /**
	     * The activity owns the service binding: onPrinterStart starts and binds through it and
	     * onPrinterStop unbinds through the same activity and mConnectionService, so both calls
	     * work on the same instance.
	     */
	    private Activity mActivity;
	    /**
	     * Application context taken from the activity, used for toasts, string resources and logo
	     * loading.
	     */
	    private Context mContext;

	    /**
	     * Proxy stored by onServiceConnected and cleared by onServiceDisconnected. The report
	     * methods test it for null and show a toast, while the single-call helpers call it
	     * directly and rely on their catch blocks; a null proxy there becomes a caught
	     * NullPointerException, except in the helpers that catch only RemoteException.
	     */
	    private IPrinterService mPrinterService;
	    /**
	     * True only between onServiceConnected and onServiceDisconnected; it turns true after the
	     * listener has been notified, and only printTextSample reads it.
	     */
	    private boolean mPrinterServiceConnected = false;
	    /**
	     * Bitmap attributes for logos and QR images: centered with a margin of 5 on each side, and
	     * no size, weight or line-space entries.
	     */
	    private Map<String,Integer> mMapLogo;
	    /**
	     * Six shared text styles, from mMapTitleCenter to mMapTextBold. The constructor gives them
	     * size 20 (title, center, normal, bold), 24 (big center) and 28 (big); resizeTextNormal
	     * replaces all six with the tag's value added, and that replacement holds for every later
	     * job on this instance.
	     */
	    private Map<String,Integer> mMapTitleCenter;
	    private Map<String,Integer> mMapTextCenter;
	    private Map<String,Integer> mMapBigCenter;
	    private Map<String,Integer> mMapTextNormal;
	    private Map<String,Integer> mMapTextBig;
	    
	    private Map<String,Integer> mMapTextBold;
	    /**
	     * Progress callback created in onPrinterStart and passed with every request; it is null
	     * before that call, and a second onPrinterStart replaces it.
	     */
	    private IPrinterCallback mCallback = null;
	    /**
	     * Connection object built in the constructor; the same instance is used for every bind and
	     * for the unbind in onPrinterStop.
	     */
	    private ServiceConnection mConnectionService = null;
	    /**
	     * Receiver of onO2ServiceConnected, called from the connection callback each time the
	     * service connects.
	     */
	    private PrinterManagerListener mListener;

	    /**
	     * Progress values from the most recent onLength callback. They are static, so with several
	     * manager instances they hold whichever report arrived last.
	     */
	    public static long sCurrentLength;
	    public static long sTotalLength;

	    /**
	     * Callback for the owning screen; onO2ServiceConnected runs on each successful connection,
	     * before mPrinterServiceConnected turns true.
	     */
	    public interface PrinterManagerListener {
	        public void onO2ServiceConnected();
	    }

	    /**
	     * Rebuilds the six text styles from a size tag in the given printer name. It locates the
	     * tag, takes a six-character window from there, requires the window to end with ']',
	     * parses the window's characters 3 and 4 as a signed whole number v and adds v to each
	     * base size: 20 for title, center, normal and bold, 24 for big center and 28 for big.
	     * Names without a well-formed tag leave the current maps untouched, including sizes set by
	     * an earlier call.
	     */
	    private void resizeTextNormal(String tag){
	    	if(tag.contains("")){
	    		int index = tag.indexOf("");
	    		int len = tag.length();
	    		// The window needs six characters from the tag's start; for a tag at index 4 in a
	    		// 12-character name, 12 >= 10 passes, while in an 8-character name the test fails
	    		// and nothing changes.
	    		if(len==index+6|| len>index+6) {
	    			// From here tag holds only the six-character window, so the offsets below
	    			// count from the tag, not from the start of the name.
	    			tag = tag.substring(index, index + 6);

	    			if(tag!=null && tag.length()==6 && tag.substring(tag.length() - 1).equals("]")){
						// Characters 3 and 4 of the window are the size digits; a window whose
						// characters there read "05" yields v = 5.
						String sSize = tag.substring(3, 5);
						try{
							// Parsing happens before any map is rebuilt, so a non-numeric size
							// throws here and the catch below leaves every existing style as it
							// was. A sign is accepted, so "-2" gives v = -2 and shrinks the text.
							int v = Integer.parseInt(sSize);
							System.out.println(String.format("index: %s, tag: %s, size: %s", index, tag, v));

							// Each style is rebuilt whole with the same keys and values the
							// constructor uses; only the KEY_TEXTSIZE entries change.
							mMapTitleCenter = new HashMap<>();
				    		mMapTitleCenter.put(KEY_LINESPACE, 0);
				    		// With v = 5 the title size becomes 25; the same offset goes to the
				    		// center, normal and bold styles.
				    		mMapTitleCenter.put(KEY_TEXTSIZE, 20 + v);
				    		mMapTitleCenter.put(KEY_TYPEFACE, NORMAL);
				    		mMapTitleCenter.put(KEY_ALIGN, ALIGN_CENTER);
				    		mMapTitleCenter.put(KEY_WEIGHT, BOLD);
				    		mMapTitleCenter.put(KEY_MARGINLEFT, 0);
				    		mMapTitleCenter.put(KEY_MARGINRIGHT, 0);

				    		mMapTextCenter = new HashMap<>();
				    		mMapTextCenter.put(KEY_LINESPACE, 0);
				    		mMapTextCenter.put(KEY_TEXTSIZE,  20 + v);
				    		mMapTextCenter.put(KEY_TYPEFACE, NORMAL);
				    		mMapTextCenter.put(KEY_ALIGN, ALIGN_CENTER);
				    		mMapTextCenter.put(KEY_WEIGHT, NORMAL);
				    		mMapTextCenter.put(KEY_MARGINLEFT, 0);
				    		mMapTextCenter.put(KEY_MARGINRIGHT, 0);

				    		mMapBigCenter = new HashMap<>();
				    		mMapBigCenter.put(KEY_LINESPACE, 0);
				    		// Big center keeps its 4-unit lead over normal text: 24 + v, so 29 for
				    		// v = 5.
				    		mMapBigCenter.put(KEY_TEXTSIZE, 24 + v);
				    		mMapBigCenter.put(KEY_TYPEFACE, NORMAL);
				    		mMapBigCenter.put(KEY_ALIGN, ALIGN_CENTER);
				    		mMapBigCenter.put(KEY_WEIGHT, BOLD);
				    		mMapBigCenter.put(KEY_MARGINLEFT, 0);
				    		mMapBigCenter.put(KEY_MARGINRIGHT, 0);
				    		
				    		mMapTextNormal = new HashMap<>();
				    		mMapTextNormal.put(KEY_LINESPACE, 0);
				    		mMapTextNormal.put(KEY_TEXTSIZE, 20 + v);
				    		mMapTextNormal.put(KEY_TYPEFACE, NORMAL);
				    		mMapTextNormal.put(KEY_ALIGN, ALIGN_LEFT);
				    		mMapTextNormal.put(KEY_WEIGHT, NORMAL);
				    		mMapTextNormal.put(KEY_MARGINLEFT, 0);
				    		mMapTextNormal.put(KEY_MARGINRIGHT, 0);

				    		mMapTextBig = new HashMap<>();
				    		mMapTextBig.put(KEY_LINESPACE, 0);
				    		// Big text keeps its 8-unit lead: 28 + v, so 33 for v = 5.
				    		mMapTextBig.put(KEY_TEXTSIZE, 28 + v);
				    		mMapTextBig.put(KEY_TYPEFACE, NORMAL);
				    		mMapTextBig.put(KEY_ALIGN, ALIGN_LEFT);
				    		mMapTextBig.put(KEY_WEIGHT, NORMAL);
				    		mMapTextBig.put(KEY_MARGINLEFT, 0);
				    		mMapTextBig.put(KEY_MARGINRIGHT, 0);

				    		mMapTextBold = new HashMap<>();
				    		mMapTextBold.put(KEY_LINESPACE, 0);
				    		mMapTextBold.put(KEY_TEXTSIZE, 20 + v);
				    		mMapTextBold.put(KEY_TYPEFACE, NORMAL);
				    		mMapTextBold.put(KEY_ALIGN, ALIGN_CENTER);
				    		mMapTextBold.put(KEY_WEIGHT, BOLD);
				    		mMapTextBold.put(KEY_MARGINLEFT, 0);
				    		mMapTextBold.put(KEY_MARGINRIGHT, 0);


						}catch(Exception e){
							// Reached from the parse above; the log line carries the exception
							// message and the old styles remain.
							Log.e("err cast", String.valueOf(e.getMessage()));
						}
	    			}
				}
			}
		}
	    
	    private static List<String> getInstalledPackagesName(Context context) {
	        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
	        List<String> packageNames = new ArrayList();
	        packageNames.clear();
	        for (PackageInfo packageInfo : packageInfos) {
	            packageNames.add(packageInfo.packageName);
	        }
	        return packageNames;
	    }

	    /**
	     * Stores the activity, its application context and the listener, and builds the connection
	     * callback and the default style maps. It does not bind, so no proxy exists until
	     * onPrinterStart binds and the connection arrives.
	     */
	    public XminPrinterManager(Activity activity, PrinterManagerListener listener) {
	        this.mPrinterServiceConnected = false;
	        // The connection callback is built before mListener is assigned below; that order
	        // works because the callback only runs after a later bind.
	        this.mConnectionService = new ServiceConnection() {
	            public void onServiceDisconnected(ComponentName componentName) {
	                Log.i(TAG, "onServiceDisconnected");
	                // Clearing the proxy makes the report methods fail their null check and show
	                // the not-connected toast until the service reconnects.
	                mPrinterService = null;
	                mPrinterServiceConnected = false;
	            }

	            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
	                Log.i(TAG, "onServiceConnected");
	                // Wraps the binder in the AIDL proxy; each request made through it is a
	                // cross-process call that can throw RemoteException.
	                mPrinterService = IPrinterService.Stub.asInterface(iBinder);
	                // The listener is told before the connected flag turns true, and a null
	                // listener would throw here inside the connection callback.
	                mListener.onO2ServiceConnected();
	                mPrinterServiceConnected = true;
	            }
	        };
	        this.mActivity = activity;
	        this.mContext = this.mActivity.getApplicationContext();
	        this.mListener = listener;
	        // Logo attributes come first; the text styles that follow use the base sizes, which
	        // resizeTextNormal may later offset.
	        this.mMapLogo = new HashMap();
	        this.mMapLogo.put(KEY_ALIGN, Integer.valueOf(ALIGN_CENTER));
	        this.mMapLogo.put(KEY_MARGINLEFT, Integer.valueOf(5));
	        this.mMapLogo.put(KEY_MARGINRIGHT, Integer.valueOf(5));
	        
	        // Title: bold, centered, size 20.
	        mMapTitleCenter = new HashMap<>();
	        mMapTitleCenter.put(KEY_LINESPACE, 0);
	        mMapTitleCenter.put(KEY_TEXTSIZE, 20);
	        mMapTitleCenter.put(KEY_TYPEFACE, NORMAL);
	        mMapTitleCenter.put(KEY_ALIGN, ALIGN_CENTER);
	        mMapTitleCenter.put(KEY_WEIGHT, BOLD);
	        mMapTitleCenter.put(KEY_MARGINLEFT, 0);
	        mMapTitleCenter.put(KEY_MARGINRIGHT, 0);

	        mMapTextCenter = new HashMap<>();
	        mMapTextCenter.put(KEY_LINESPACE, 0);
	        mMapTextCenter.put(KEY_TEXTSIZE, 20);
	        mMapTextCenter.put(KEY_TYPEFACE, NORMAL);
	        mMapTextCenter.put(KEY_ALIGN, ALIGN_CENTER);
	        mMapTextCenter.put(KEY_WEIGHT, NORMAL);
	        mMapTextCenter.put(KEY_MARGINLEFT, 0);
	        mMapTextCenter.put(KEY_MARGINRIGHT, 0);
	        
	        mMapBigCenter = new HashMap<>();
	        mMapBigCenter.put(KEY_LINESPACE, 0);
	        mMapBigCenter.put(KEY_TEXTSIZE, 24);
	        mMapBigCenter.put(KEY_TYPEFACE, NORMAL);
	        mMapBigCenter.put(KEY_ALIGN, ALIGN_CENTER);
	        mMapBigCenter.put(KEY_WEIGHT, BOLD);
	        mMapBigCenter.put(KEY_MARGINLEFT, 0);
	        mMapBigCenter.put(KEY_MARGINRIGHT, 0);
	        
	        mMapTextNormal = new HashMap<>();
	        mMapTextNormal.put(KEY_LINESPACE, 0);
	        mMapTextNormal.put(KEY_TEXTSIZE, 20);
	        mMapTextNormal.put(KEY_TYPEFACE, NORMAL);
	        mMapTextNormal.put(KEY_ALIGN, ALIGN_LEFT);
	        mMapTextNormal.put(KEY_WEIGHT, NORMAL);
	        mMapTextNormal.put(KEY_MARGINLEFT, 0);
	        mMapTextNormal.put(KEY_MARGINRIGHT, 0);

	        mMapTextBig = new HashMap<>();
	        mMapTextBig.put(KEY_LINESPACE, 0);
	        mMapTextBig.put(KEY_TEXTSIZE, 28);
	        mMapTextBig.put(KEY_TYPEFACE, NORMAL);
	        mMapTextBig.put(KEY_ALIGN, ALIGN_LEFT);
	        mMapTextBig.put(KEY_WEIGHT, NORMAL);
	        mMapTextBig.put(KEY_MARGINLEFT, 0);
	        mMapTextBig.put(KEY_MARGINRIGHT, 0);
	        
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
	     * Returns the current proxy; when there is none it starts and binds the service, but the
	     * proxy arrives asynchronously through onServiceConnected, so this call still returns null
	     * that first time.
	     */
	    private IPrinterService getPrinterService() {
	        if (this.mPrinterService == null) {
	            Intent intent = new Intent();
	            intent.setPackage("com.elvetra.printerservice");
	            intent.setAction("com.elvetra.printerservice.IPrinterService");
	            this.mActivity.startService(intent);
	            this.mActivity.bindService(intent, this.mConnectionService, Context.BIND_AUTO_CREATE);
	        }
	        return this.mPrinterService;
	    }

	    private void printTextSample(String textData, IPrinterCallback callback) {
	        IPrinterService printerService = getPrinterService();
	        if (printerService != null && this.mPrinterServiceConnected) {
	            try {
	                printerService.printText(textData, callback);
	            } catch (Exception obj) {
	            }
	        }
	    }

	    /**
	     * Creates the progress callback and then starts and binds the printer service by package
	     * and action; the proxy arrives later through mConnectionService, so print calls made
	     * right after this returns still find mPrinterService null.
	     */
	    public void onPrinterStart() {
	        // onException and onComplete only log, so failures reported by the service never reach
	        // the report methods, which return success once their calls were issued.
	        this.mCallback = new IPrinterCallback.Stub() {
	            public void onException(int code, String msg) throws RemoteException {
	                Log.i(TAG, "onException code=" + code + " msg=" + msg);
	            }

	            // Stores the latest progress pair in the static fields.
	            public void onLength(long cur, long total) throws RemoteException {
	                sCurrentLength = cur;
	                sTotalLength = total;
	            }

	            public void onComplete() throws RemoteException {
	                Log.i(TAG, "onComplete");
	            }
	        };
	        Intent intent = new Intent();
	        intent.setPackage("com.elvetra.printerservice");
	        intent.setAction("com.elvetra.printerservice.IPrinterService");
	        // Starting the service as well as binding keeps it running after onPrinterStop
	        // unbinds, by Android's started-service rules; BIND_AUTO_CREATE creates it if it is
	        // not running.
	        this.mActivity.startService(intent);
	        this.mActivity.bindService(intent, this.mConnectionService, Context.BIND_AUTO_CREATE);
	    }

	    /**
	     * Unbinds the connection and ignores any error, such as unbinding when no bind happened.
	     * Android does not call onServiceDisconnected for a normal unbind, so mPrinterService and
	     * the connected flag keep their last values after this.
	     */
	    public void onPrinterStop() {
	        try {
	            mActivity.unbindService(mConnectionService);
	        } catch (Exception e){
	        }
	    }

	    /**
	     * Sends bytes as-is through the service; any failure, including a null proxy, is printed
	     * and dropped, so callers such as cutPaper and openDrawer cannot tell whether it worked.
	     */
	    public void sendRAWData(byte[] data){
	        try {
	            mPrinterService.sendRAWData(data, mCallback);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * Prints with the shared normal style, which carries any size offset from the last
	     * resizeTextNormal; all errors are swallowed silently.
	     */
	    public void printText(String text){
	        try {
	            mPrinterService.printTextWithAttributes(text, mMapTextNormal, mCallback);
	        } catch (Exception e) {
	        }
	    }

	    /**
	     * Prints with a caller-chosen style map; errors are swallowed, so a report method keeps
	     * going if one line fails.
	     */
	    public void printTextWithAttributes(String text, Map map) {
	        try {
	            mPrinterService.printTextWithAttributes(text,  map, mCallback);
	        } catch (Exception e) {
	        }
	    }
	    
	    /**
	     * Passes column texts and a list of per-column attribute maps straight to the service.
	     */
	    public void printColumnsTextWithAttributes(String[] textData, List attributes){
	        try {
	            mPrinterService.printColumnsTextWithAttributes(textData, attributes, mCallback);
	        } catch (Exception obj) {
	        }
	    }

	    public void printBarCode(String data, int symbology, int height, int width, boolean isTextInvisible){
	        try {
	            mPrinterService.printBarCode(data, symbology, height, width, isTextInvisible, mCallback);
	        } catch (Exception obj) {
	            obj.printStackTrace();
	        }
	    }

	    /**
	     * Initialises the printer before every QR code, then prints it; both calls share
	     * mCallback.
	     */
	    public void printQRCode(String data, int moduleSize, int errorLevel) {
	        try {
	            mPrinterService.printerInit(this.mCallback);
	            mPrinterService.printQRCode(data, moduleSize, errorLevel, this.mCallback);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	    public void printBitmap(Bitmap bitmap){
	        try {
	            mPrinterService.printBitmap(bitmap, mCallback);
	        } catch (Exception obj) {
	            obj.printStackTrace();
	        }
	    }

	    /**
	     * Bitmap with attributes; the report methods pass mMapLogo so logos and QR images print
	     * centered with margins.
	     */
	    public void printBitmap(Bitmap bitmap, Map attributes){
	        try {
	            mPrinterService.printBitmapWithAttributes(bitmap, attributes, mCallback);
	        } catch (Exception obj) {
	            obj.printStackTrace();
	        }
	    }

	    /**
	     * Feeds the given number of lines through the service.
	     */
	    public void printWrapPaper(int lines){
	        try {
	            mPrinterService.printWrapPaper(lines, mCallback);
	        } catch (Exception obj) {
	            obj.printStackTrace();
	        }
	    }

	    public void setPrinterSpeed(int speed){
	        try {
	            mPrinterService.setPrinterSpeed(speed, mCallback);
	        } catch (Exception obj) {
	            obj.printStackTrace();
	        }
	    }

	    /**
	     * Calls the service without the progress callback, unlike the other requests.
	     */
	    public void upgradePrinter(){
	        try {
	            mPrinterService.upgradePrinter();
	        } catch (Exception obj) {
	            obj.printStackTrace();
	        }
	    }

	    /**
	     * Only RemoteException is caught, so a null proxy throws NullPointerException out to the
	     * caller; a failed remote call yields an empty string.
	     */
	    public String getFirmwareVersion(){
	        try {
	            return mPrinterService.getFirmwareVersion();
	        } catch (RemoteException obj) {
	            return "";
	        }
	    }

	    /**
	     * Same contract as getFirmwareVersion: empty string on RemoteException, other exceptions
	     * propagate.
	     */
	    public String getBootloaderVersion(){
	        try {
	            return mPrinterService.getBootloaderVersion();
	        } catch (RemoteException obj) {
	            return "";
	        }
	    }

	    /**
	     * Logs failures under TAG besides printing the stack trace.
	     */
	    public void printerInit(){
	        try {
	            mPrinterService.printerInit(mCallback);
	        } catch (Exception obj) {
	            obj.printStackTrace();
	            Log.i(TAG, "printerInit error=" + obj);
	            return ;
	        }
	    }
	    
	    public void printerReset(){
	       try {
	           mPrinterService.printerReset(mCallback);
	        } catch (Exception obj) {
	           obj.printStackTrace();
	       }
	    }
	    
	    /**
	     * Returns -1 when the remote call fails; a null proxy throws NullPointerException to the
	     * caller because only RemoteException is caught.
	     */
	    public int printerTemperature(Activity activity){
	        try {
	            return mPrinterService.printerTemperature(mCallback);
	        } catch (RemoteException obj) {
	            obj.printStackTrace();
	            return -1;
	        }
	    }

	    /**
	     * False on a failed remote call, so a caller cannot tell a failure from the service's own
	     * false.
	     */
	    public boolean printerPaper(){
	        try {
	            return mPrinterService.printerPaper(mCallback);
	        } catch (RemoteException obj) {
	            obj.printStackTrace();
	            return false;
	        }
	    }
	    
	    /**
	     * Prints a short sample: optional logo, the store header in the title style, then the
	     * dashed item and amount heading, a blank line and a cut. It stops with a toast if no
	     * proxy is held, and shows the exception message as a toast if any step throws.
	     */
	    public void printTest(Store store, Printer printer){
	    	if(mPrinterService==null){
	    		Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	
	    	Calendar nullDate = Calendar.getInstance();
	    	nullDate.set(1970, 1, 1);
	
	    	String strDash = "";
	    	// The dash rule is as wide as the printer's column count, so 32 columns give a 32-dash
	    	// line.
	    	for(int i = 0; i<printer.getNumberCols(); i++){
	    		strDash+= "-";
	    	}
	    	
	    	StringBuilder builder = new StringBuilder();
	
	    	try{
	    		//Store Logo
		    	if(printer.isWithLogo()){
		    		Bitmap bmpLogo = Helper.getLogoBitmap(mContext, store.getId());
		    		if(bmpLogo!=null){
		    			// Logos print only when the printer is set for them and
		    			// Helper.getLogoBitmap returns a bitmap.
		    			printBitmap(bmpLogo, mMapLogo);
		    		}
		    	}
		    	
		    	//Name
		    	if(printer.getName().contains("")){
		    		// Resizing runs before any text, so the header and heading below use the sizes
		    		// from this printer's name.
		    		resizeTextNormal(printer.getName());
		    	}
				
	    		//Store Header
				printTextWithAttributes(store.getReceiptHeader(), mMapTitleCenter);

		    	builder.append(strDash);
		    	builder.append("\n");
		    	// Item label in the left header column and amount label in the right, sized by the
		    	// printer's header column counts through Helper's padding.
		    	builder.append(Helper.paddingRight(mContext.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
		    	builder.append(Helper.paddingLeft(mContext.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
		    	builder.append("\n");
		    	builder.append(strDash);
		    	printTextWithAttributes(builder.toString(), mMapTextNormal);
		    	// Clearing the builder keeps the next chunk from repeating this one; each report
		    	// method reuses one builder this way.
		    	builder.delete(0, builder.length());
		    	
				printTextWithAttributes("", mMapTextNormal);
	    		cutPaper();
	    	} catch(Exception e){
	    		e.printStackTrace();
	    		Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
	    	}
	    }
	    
	    /**
	     * Shows a toast when no proxy is held; otherwise sends two raw byte sequences in order
	     * through sendRAWData, whose own catch handles send failures before they reach the catch
	     * here.
	     */
	    public void openDrawer(){
	    	if(mPrinterService==null){
	        	Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	        	return;
	        }
	    	
	    	try{
	    		//Open cash drawer
	    		sendRAWData(new byte[]{
	    				
	    		});
	    		sendRAWData(new byte[]{
	    				
	    		});
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Prints a full sales receipt: header and order details, item lines in one of three
	     * layouts, the money summary, and then either the payment section with tax notes, points,
	     * deposits, queue number and footer, or a short notes and shipping block when payment
	     * details are hidden. Text goes out in several chunks, each with its style map, followed
	     * by an optional print date, a feed, a cut and possibly the drawer bytes. It returns false
	     * with a toast if no proxy is held, false if any step throws, and true otherwise.
	     */
	    public boolean printReceipt(Store store, Printer printer, SalesOrder salesOrder, boolean unprintedOnly,
				boolean openDrawer, boolean reprint, String paymentChargeText){
	    	// A missing proxy shows a toast and returns false before anything is sent.
	    	if(mPrinterService==null){
	    		Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	    		return false;
	    	}
	
	    	Calendar nullDate = Calendar.getInstance();
	    	// Calendar months count from 0, so this sets the first of February of that year at the
	    	// current time of day; payment due dates must fall after it to be printed.
	    	nullDate.set(1970, 1, 1);
	
	    	NumberFormat customerFormat = NumberFormat.getNumberInstance();
	    	// The default-locale formatter replaces the first one; it groups thousands by that
	    	// locale, so 15000 prints as 15,000 under a US locale and 15.000 under a German one,
	    	// with at most three fraction digits.
	    	customerFormat = NumberFormat.getInstance(Locale.getDefault());
	
	    	// Three date patterns: full timestamp with seconds for the printed-at line, day and
	    	// minute for header times, and day only for due dates and [HOT] headers.
	    	SimpleDateFormat sdtString = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
	    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
	    	SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
	
	    	String strDash = "";
	    	// Dash rule sized to the printer's column count.
	    	for(int i = 0; i<printer.getNumberCols(); i++){
	    		strDash+= "-";
	    	}
	
	    	StringBuilder builder = new StringBuilder();
	    	 
	    	try{
	    		// Optional store logo first, printed centered through mMapLogo.
	    		if(printer.isWithLogo()){
		    		Bitmap bmpLogo = Helper.getLogoBitmap(mContext, store.getId());
		    		if(bmpLogo!=null){
		    			printBitmap(bmpLogo, mMapLogo);
		    		}
		    	}
		    	
		    	//Name
		    	if(printer.getName().contains("")){
		    		// Resizing happens before any text is sent, so every chunk of this receipt
		    		// uses the sizes from the printer name.
		    		resizeTextNormal(printer.getName());
		    	}
		    	
		    	//Order Status
		    	if(salesOrder.getStatus().equals("")){
		    		// A status match puts the voided banner in big centered text above the header,
		    		// followed by a blank line.
		    		printTextWithAttributes(mContext.getString(R.string.voided), mMapBigCenter);
					printTextWithAttributes("\r\n", mMapTextNormal);
		    	}
		
		    	//Store header
				if(unprintedOnly){
					// An unprinted-only run prints the not-a-receipt title instead of the store
					// header, and never the reprint banner.
					printTextWithAttributes(mContext.getString(R.string.not_receipt), mMapTitleCenter);
				} else {
					if(reprint){
		    			printTextWithAttributes(mContext.getString(R.string.reprint__), mMapBigCenter);
	    				printTextWithAttributes("\r\n", mMapTextNormal);
		    		}
					printTextWithAttributes(store.getReceiptHeader(), mMapTitleCenter);
				}
				// Blank normal line between the header and the order details.
				printTextWithAttributes("\r\n", mMapTextNormal);
		    	
		    	// The remark decides both the right-hand header cell below and the centered table,
		    	// queue or channel block after the item heading.
		    	String strRemarkOrder = salesOrder.getRemarkOrder(salesOrder);
		    	// Unprinted-only runs label the row order time and served by; normal receipts use
		    	// sale time and cashier, with the same order time value.
		    	if(unprintedOnly){
		    		builder.append(Helper.paddingRight(mContext.getString(R.string.order_time),
		    				printer.getReceiptHeaderLeftCols()));
		    		builder.append(Helper.paddingLeft(mContext.getString(R.string.served_by),
		    				printer.getReceiptHeaderRightCols()));
		    		builder.append("\n");
		    		// A printer name containing [HOT] prints the day alone, without hour and
		    		// minute.
		    		if(!printer.getName().contains("[HOT]")){
		    			builder.append(Helper.paddingRight(sdfShort.format(salesOrder.getOrderTime()),
		    				printer.getReceiptHeaderLeftCols()));
		    		} else {
		    			builder.append(Helper.paddingRight(sdfDate.format(salesOrder.getOrderTime()),
			    				printer.getReceiptHeaderLeftCols()));
		    		}
		    		builder.append(Helper.paddingLeft(salesOrder.getServeByName(),
		    				printer.getReceiptHeaderRightCols()));
		    	} else {
		    		builder.append(Helper.paddingRight(mContext.getString(R.string.sale_time),
		    								printer.getReceiptHeaderLeftCols()));
		    		builder.append(Helper.paddingLeft(mContext.getString(R.string.cashier),
		    								printer.getReceiptHeaderRightCols()));
		    		builder.append("\n");
		    		if(!printer.getName().contains("[HOT]")){
		    			builder.append(Helper.paddingRight(sdfShort.format(salesOrder.getOrderTime()),
		    					printer.getReceiptHeaderLeftCols()));
		    		} else {
		    			builder.append(Helper.paddingRight(sdfDate.format(salesOrder.getOrderTime()),
		    					printer.getReceiptHeaderLeftCols()));
		    		}
		    		builder.append(Helper.paddingLeft(salesOrder.getCashierName(),
								printer.getReceiptHeaderRightCols()));
		    	}
		    	// The two header rows go out as one normal-style chunk before the customer and
		    	// order-number row is built.
		    	builder.append("\r\n");
		    	printText(builder.toString());
		    	builder.delete(0, builder.length());
		
			    	// Customer line only when a name exists; it shares the next chunk with the
			    	// order-number row.
			    	if(salesOrder.getCustomerName()!=null && salesOrder.getCustomerName().length()>0){
			    		builder.append(String.format("", mContext.getString(R.string.customer), salesOrder.getCustomerName()));
			    		builder.append("\r\n");
			    	}
			
			    	// The order number fills the left header cell unless missing or hidden by the
			    	// store; otherwise the cell is padded blank so the right cell keeps its
			    	// position.
			    	if(salesOrder.getOrderNo()!=null && salesOrder.getOrderNo().length()>0&&!store.isHideOrderNo()){
			    		builder.append(Helper.paddingRight(String.format("", salesOrder.getOrderNo()),
									printer.getReceiptHeaderLeftCols()));
			    	} else {
			    		builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
			    	}
			    			    	
			    	//Resto data
		    	if(store.isRestoMode()&&salesOrder.getTotalGuest()>0){
		    			// In resto mode with guests the right cell shows the guest count;
		    			// otherwise it shows the remark, but only when the remark names none of
		    			// the channel keywords, since those appear in the centered block instead.
		    			builder.append(Helper.paddingLeft(String.format("", salesOrder.getTotalGuest(), mContext.getString(R.string.guest)),
		    					printer.getReceiptHeaderRightCols()));
		    	} else {
			    		if(strRemarkOrder!=null && strRemarkOrder.length()>0&&!strRemarkOrder.contains("QPON")
			        		&&!strRemarkOrder.contains("DINE-IN") &&!strRemarkOrder.contains("TAKE-AWAY")
			        		&&!strRemarkOrder.contains("DELIVERY")&&!strRemarkOrder.contains("GOFOOD")
			        		&&!strRemarkOrder.contains("GRABFOOD")&&!strRemarkOrder.contains("SHOPEEFOOD")
			        		&&!strRemarkOrder.contains("TRAVELOKA-EATS")){
			    			builder.append(Helper.paddingLeft(strRemarkOrder, printer.getReceiptHeaderRightCols()));
			    		}
		    	}
					
	    		// The dashed item and amount heading is appended to the same chunk as the order
	    		// row and sent together.
	    		builder.append("\n");
	    		builder.append(strDash);
	    		builder.append("\n");
	    		builder.append(Helper.paddingRight(mContext.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
	    		builder.append(Helper.paddingLeft(mContext.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
	    		builder.append("\n");
	    		builder.append(strDash);
	    		builder.append("\n");
	    		printText(builder.toString());
			builder.delete(0, builder.length());
			
			//Order no, table no, queue no, delivery remark.
			boolean isFoodApps = strRemarkOrder!=null&&(strRemarkOrder.contains("QPON") ||
					strRemarkOrder.contains("DINE-IN") || strRemarkOrder.contains("TAKE-AWAY") ||
					strRemarkOrder.contains("DELIVERY") || strRemarkOrder.contains("GOFOOD") ||
					strRemarkOrder.contains("GRABFOOD") || strRemarkOrder.contains("SHOPEEFOOD") ||
					strRemarkOrder.contains("TRAVELOKA-EATS"));
			// The centered block runs only for resto-only stores with a channel remark, a table
			// number or queue numbering. With a table it shows the remark and table, or the queue
			// number and table, or the table alone; without a table, the queue number with or
			// without the remark, or the remark alone.
			if(store.isRestoModeOnly()&&(isFoodApps||
					(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0)||
					store.isWithQueue())){
				if(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0){
					if(isFoodApps){
						builder.append(String.format("", strRemarkOrder, salesOrder.getTableNo()));
					} else
						if(store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0&&
							!printer.getName().contains("")){
						// The printer-name checks choose between the masked queue number, the
						// masked-and-reset one and the plain one from Helper.
						if(printer.getName().contains("")){
							builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder),
									salesOrder.getTableNo()));
						} else
							if(printer.getName().contains("")){
								builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store,
										salesOrder), salesOrder.getTableNo()));
						} else {
							builder.append(String.format("", Helper.getQueueNo(store, salesOrder),
									salesOrder.getTableNo()));
						}
					} else {
						builder.append(salesOrder.getTableNo());
					}
				} else
					if(store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0&&
						!printer.getName().contains("")){
					// Without a table, a queue number is shown with the channel remark when there
					// is one, or alone otherwise, in the form the printer-name checks pick.
					if(isFoodApps){
						if(printer.getName().contains("")){
							builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder),
									strRemarkOrder));
						} else
							if(printer.getName().contains("")){
								builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder),
								strRemarkOrder));
						} else {
							builder.append(String.format("", Helper.getQueueNo(store, salesOrder), strRemarkOrder));
						}
					} else
						if(printer.getName().contains("")){
							builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
					} else
						if(printer.getName().contains("")){
							builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
					} else {
						builder.append(String.format("", Helper.getQueueNo(store, salesOrder)));
					}
				} else {
					// Otherwise the remark alone is printed.
					builder.append(strRemarkOrder);
				}

				// Centered normal-size text for the table, queue or channel line.
				printTextWithAttributes(builder.toString(), mMapTextCenter);
				builder.delete(0, builder.length());
			}
			
		    	// Running item quantity for the number-of-items line; fractional quantities add as
		    	// they are, so 2 and 1.5 give 3.5.
		    	double totalQty = 0;
		    	//Group order items by modifying cashier
		    	if(printer.getName()!=null && printer.getName().length()>0&&printer.getName().contains("[MOD]")){
		    		// With [MOD] in the printer name, items are taken in modifying-cashier order
		    		// and a centered cashier heading, framed by dash rules, starts each run of
		    		// items by a different cashier.
		    		List<String> modifiedBySorted = salesOrder.getCashiersMod();
		    		String cashierNameTemp = "";
				
		    		for(SalesOrderItem orderItem: salesOrder.getActiveOrderItemsByModifiedBy(modifiedBySorted)){
		    			totalQty += orderItem.getQty();
			    		
			    		String cashierName = salesOrder.getCashierName(orderItem);
			    		// A heading is printed whenever the name differs from the previous item's;
			    		// for cashiers A, A, B the headings appear before the first and third
			    		// items.
			    		boolean sameCashier = cashierNameTemp.equals(cashierName);
			    		if(!sameCashier){
			    			cashierNameTemp = cashierName;
			    		}

						// The previous cashier's item lines are still in the builder, so they go
						// out with the opening rule, which keeps each group's items ahead of the
						// next heading.
						if(!sameCashier){
							builder.append("\n");
							builder.append(strDash);
							builder.append("\n");
							printTextWithAttributes(builder.toString(), mMapTextNormal);
							builder.delete(0, builder.length());

							// The name is upper-cased for the heading.
							builder.append(cashierNameTemp.toUpperCase());
							printTextWithAttributes(builder.toString(), mMapTextCenter);
							builder.delete(0, builder.length());
							
							builder.append(strDash);
							builder.append("\r\n");
							printTextWithAttributes(builder.toString(), mMapTextNormal);
							builder.delete(0, builder.length());
						}
			    		
			    		String descItem = null;
			    		// Compact layout: one row per item with quantity, name and amount columns
			    		// from the printer's compact column counts.
			    		if(store.isReceiptCompact()){
				    		descItem = orderItem.getItemName();
				    		if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
				    			descItem = String.format("", orderItem.getItemName(), orderItem.getItemVariantName());
				    		}
				    		if(descItem.length()>printer.getReceiptCompactItemCols()){
				    			// Names longer than the name column are cut to one character less
				    			// than it, e.g. a 25-character name in a 20-column field keeps its
				    			// first 19 characters.
				    			descItem = descItem.substring(0, printer.getReceiptCompactItemCols()-1);
				    		}
	
				    		builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItem.getQty())),
				    				printer.getReceiptCompactQtyCols()));
				    		builder.append(Helper.paddingRight(descItem, printer.getReceiptCompactItemCols()));
				    		builder.append(Helper.paddingLeft(customerFormat.format(orderItem.getAmount()),
				    				printer.getReceiptCompactAmountCols()));
				    		builder.append("\n");
					    } else {
					    	// Full layout: name with variant on its own line, then serial number
					    	// and notes if present, then a price, quantity and amount row.
					    	if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
					    		builder.append(String.format("", orderItem.getItemName(), orderItem.getItemVariantName()));
					    	} else {
					    		builder.append(orderItem.getItemName());
					    	}
					    	builder.append("\n");
			    		
					    	if(orderItem.getSerialNo()!=null&&orderItem.getSerialNo().length()>0){
					    		builder.append(String.format("", mContext.getString(R.string.serial_no), orderItem.getSerialNo()));
					    		builder.append("\n");
					    	}
					    	// Item notes print for non-resto stores, or in resto mode only when
					    	// the store asks for item notes on receipts.
					    	if(!store.isRestoMode()||store.isReceiptPrintItemNotes()){
					    		if(orderItem.getNotes()!=null&&orderItem.getNotes().length()>0){
					    			builder.append(orderItem.getNotes());
					    			builder.append("\n");
					    		}
					    	}
					    	builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItem.getPrice())),
									printer.getReceiptItemPriceCols()));
					    	builder.append(Helper.paddingRight(String.format("", customerFormat.format(orderItem.getQty())),
									printer.getReceiptItemQtyCols()));
					    	builder.append(Helper.paddingLeft(customerFormat.format(orderItem.getAmount()),
									printer.getReceiptItemAmountCols()));
					    	builder.append("\n");
					    }
			    		
			    		// Combo components are listed unless the store hides them; each line shows
			    		// item quantity times component quantity, so 2 combos of 3 pieces read 6,
			    		// plus the extra price when it is above zero.
			    		if(!store.isReceiptHideComboItems()){
			    			if(orderItem.getOrderItemProducts()!=null&&orderItem.getOrderItemProducts().size()>0){
			    				for(SalesOrderItemProduct orderItemProduct: orderItem.getOrderItemProducts()){
			    					double itemExtra = orderItemProduct.getAdditionalPrice(orderItemProduct);

			    					String descItemExtra = "";
			    					if(itemExtra>0){
			    						descItemExtra = String.format("", customerFormat.format(
									    		orderItem.getQty()*orderItemProduct.getQty()),
				    					orderItemProduct.getItemName(), customerFormat.format(itemExtra));
			    					} else {
			    						descItemExtra = String.format("", customerFormat.format(
									    		orderItem.getQty()*orderItemProduct.getQty()),
									    		orderItemProduct.getItemName());
			    					}
			    				
			    					// A variant rebuilds the line with the variant name, adding
			    					// the extra price again only when positive.
			    					if(orderItemProduct.getItemVariantName()!=null&&orderItemProduct.getItemVariantName().length()>0){
			    						descItemExtra = String.format("", customerFormat.format(
			    								orderItem.getQty()*orderItemProduct.getQty()),
			    								orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
				    						if(itemExtra>0){
				    							descItemExtra = String.format("", customerFormat.format(
				    									orderItem.getQty()*orderItemProduct.getQty()),
										    		orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), customerFormat.format(itemExtra));
				    					}
			    					}
			    					builder.append(descItemExtra);
			    					builder.append("\n");
			    				}
			    			}
			    		}
			    		// Add-ons print their price and a quantity of extra quantity times item
			    		// quantity beside the name, e.g. 2 per item on 3 items gives 6.
			    		if(orderItem.getOrderItemAddOns()!=null&&orderItem.getOrderItemAddOns().size()>0){
			    			for(SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()){
				    				double itemExtra = orderItemAddOn.getExtraQty(orderItemAddOn)*orderItem.getQty();
				    				builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItemAddOn.getPrice())),
				    						printer.getReceiptItemPriceCols()));
				    				builder.append(Helper.paddingRight(String.format("", customerFormat.format(
									    		itemExtra), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
				    				builder.append("\n");
			    				}
			    		}
			    		// A discount line follows when the item has a discount; a positive rate
			    		// adds the percentage beside the amount.
			    		if(orderItem.getDiscountAmount()>0){
			    			descItem = Helper.getOrderItemDiscountName(orderItem);
			    			if(orderItem.getDiscountRate()>0){
			    				builder.append(String.format("", descItem,
			    						customerFormat.format(orderItem.getDiscountAmount()), customerFormat.format(orderItem.getDiscountPct())));
				    		} else {
				    			builder.append(String.format("", descItem, customerFormat.format(orderItem.getDiscountAmount())));
				    		}
			    			builder.append("\n");
			    		}
		    		}
		    	} else {
		    		//Normal item receipt
				List<SalesOrderItem> orderItems = salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty());
				// Normal layout: item rows come from getReceiptActiveOrderItemList, which receives
				// the store's merge-quantity setting.
				for(SalesOrderItem orderItem: orderItems){
					// Each item is laid out as in the [MOD] branch without cashier headings, and
					// its text accumulates in the builder until the loop ends.
					totalQty += orderItem.getQty();
		    			
					String descItem = null;
					if(store.isReceiptCompact()){
						descItem = orderItem.getItemName();
						if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
							descItem = String.format("", orderItem.getItemName(), orderItem.getItemVariantName());
						}
						// Same truncation as above: the name keeps one character fewer than the
						// compact name column.
						if(descItem.length()>printer.getReceiptCompactItemCols()){
							descItem = descItem.substring(0, printer.getReceiptCompactItemCols()-1);
						}

						builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItem.getQty())),
		    							printer.getReceiptCompactQtyCols()));
			    		builder.append(Helper.paddingRight(descItem, printer.getReceiptCompactItemCols()));
			    		builder.append(Helper.paddingLeft(customerFormat.format(orderItem.getAmount()),
			    				printer.getReceiptCompactAmountCols()));
			    		builder.append("\n");
		    		} else {
			    		if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
			    			builder.append(String.format("", orderItem.getItemName(), orderItem.getItemVariantName()));
					} else {
			    			builder.append(orderItem.getItemName());
			    		}
			    		builder.append("\n");
			    		if(orderItem.getSerialNo()!=null&&orderItem.getSerialNo().length()>0){
			    			builder.append(String.format("", mContext.getString(R.string.serial_no), orderItem.getSerialNo()));
			    			builder.append("\n");
			    		}
			    		if(!store.isRestoMode()||store.isReceiptPrintItemNotes()){
			    			if(orderItem.getNotes()!=null&&orderItem.getNotes().length()>0){
			    				builder.append(orderItem.getNotes());
			    				builder.append("\n");
			    			}
			    		}
			    		builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItem.getPrice())),
			    				printer.getReceiptItemPriceCols()));
			    		builder.append(Helper.paddingRight(String.format("", customerFormat.format(orderItem.getQty())),
			    				printer.getReceiptItemQtyCols()));
			    		builder.append(Helper.paddingLeft(customerFormat.format(orderItem.getAmount()),
			    				printer.getReceiptItemAmountCols()));
			    		builder.append("\n");
			    	}
		    		if(!store.isReceiptHideComboItems()){
		    			if(orderItem.getOrderItemProducts()!=null&&orderItem.getOrderItemProducts().size()>0){
		    				for(SalesOrderItemProduct orderItemProduct: orderItem.getOrderItemProducts()){
			    					// Here the base line is built first and replaced when an extra
			    					// price or variant applies, giving the same results as the
			    					// [MOD] branch.
			    					double itemExtra = orderItemProduct.getAdditionalPrice(orderItemProduct);

			    					String descItemExtra = String.format("", customerFormat.format(
					    		orderItem.getQty()*orderItemProduct.getQty()),
			    							orderItemProduct.getItemName());
						    				if(itemExtra>0){
						    					descItemExtra = String.format("", customerFormat.format(
						    							orderItem.getQty()*orderItemProduct.getQty()),
									    		orderItemProduct.getItemName(), customerFormat.format(itemExtra));
								    		}
							    		if(orderItemProduct.getItemVariantName()!=null&&orderItemProduct.getItemVariantName().length()>0){
							    			descItemExtra = String.format("", customerFormat.format(
					    							orderItem.getQty()*orderItemProduct.getQty()),
									    		orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
							    			if(itemExtra>0){
							    				descItemExtra = String.format("", customerFormat.format(
							    						orderItem.getQty()*orderItemProduct.getQty()),
										    		orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(),
										    		customerFormat.format(itemExtra));
									    	}
							    		}
							    		builder.append(descItemExtra);
							    		builder.append("\n");
							    	}
			    			}
			    		}
			    		if(orderItem.getOrderItemAddOns()!=null&&orderItem.getOrderItemAddOns().size()>0){
		    				for(SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()){
			    					// Add-on quantity is per-item extra times item quantity, as
			    					// above.
			    					double itemExtra = orderItemAddOn.getExtraQty(orderItemAddOn)*orderItem.getQty();
					    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItemAddOn.getPrice())),
					    					printer.getReceiptItemPriceCols()));
					    			builder.append(Helper.paddingRight(String.format("", customerFormat.format(
									    		itemExtra), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
					    			builder.append("\n");
			    				}
			    		}
			    		if(orderItem.getDiscountAmount()>0){
			    			descItem = Helper.getOrderItemDiscountName(orderItem);
			    			if(orderItem.getDiscountRate()>0){
					    		builder.append(String.format("", descItem,
					    				customerFormat.format(orderItem.getDiscountAmount()), customerFormat.format(orderItem.getDiscountPct())));
					    	} else {
					    		builder.append(String.format("", descItem, customerFormat.format(orderItem.getDiscountAmount())));
					    	}
			    			builder.append("\n");
					    	}
		    		}
			    	}
	
		    	// All item lines go out as one normal-style chunk.
		    	printText(builder.toString());
		    	builder.delete(0, builder.length());
	
		    	// Summary section: subtotal first, then each adjustment only when present, in a
		    	// fixed order ending with the grand total.
		    	builder.append(strDash);
		    	builder.append("\n");
		    	builder.append(Helper.paddingRight(mContext.getString(R.string.subtotal),
		    			printer.getReceiptSummaryLabelCols()));
		    	builder.append(Helper.paddingLeft(customerFormat.format(salesOrder.getOrderAmount()),
		    			printer.getReceiptSummaryAmountCols()));
			    	builder.append("\n");
		    	// Set by the adjustment lines except the service-charge one; together with an
		    	// inclusive tax or service charge it adds a rule before the grand total.
		    	boolean hasSummary = false;
			
			// Coupons are fetched before the discount line but printed after it.
			List<QponPrint> qponCoupons = salesOrder.getCouponAppliedByQpon(mContext, salesOrder);
		    	
		    	if(salesOrder.getDiscountAmount()>0){
			    		hasSummary = true;
			    		// The discount label is the discount's name, or Disc. with the formatted
			    		// percentage, e.g. Disc. 10%, or the bare Disc. label.
			    		if(salesOrder.getDiscountName()!=null&&salesOrder.getDiscountName().length()>0){
				    		builder.append(Helper.paddingRight(salesOrder.getDiscountName(),
				    				printer.getReceiptSummaryLabelCols()));
				    	} else {
				    		if(salesOrder.getDiscountPct()>0){
				    			builder.append(Helper.paddingRight(String.format("Disc. %s%%", customerFormat.format(salesOrder.getDiscountPct())),
		    			    			printer.getReceiptSummaryLabelCols()));
				    		} else {
				    			builder.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
				    		}
				    	}
				    	builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getDiscountAmount())),
			    			printer.getReceiptSummaryAmountCols()));
			    		builder.append("\n");
			    	}
		    	
		    	// Each coupon gets its own name and amount row, and the list ends with a blank
		    	// line.
		    	if(qponCoupons!=null && qponCoupons.size()>0){
		    		hasSummary = true;
				for(QponPrint coupon: qponCoupons){
					builder.append(Helper.paddingRight(coupon.getCouponName(),
		    			    				printer.getReceiptSummaryLabelCols()));
					builder.append(Helper.paddingLeft(String.format("", customerFormat.format(coupon.getCouponAmount())),
					    printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
				}
		    		builder.append("\n");
		    	}
			
			// Service charge shows only when it is added on top rather than included; the
			// printer-name check picks a label with or without the percentage.
			if(!store.isServiceChargeIncluded()&&salesOrder.getServiceChargeAmount()>0){
				if(printer.getName().contains("")||printer.getName().contains("")){
					builder.append(Helper.paddingRight(String.format("", mContext.getString(R.string.service_charge)),
			    				printer.getReceiptSummaryLabelCols()));
				} else {
			    		builder.append(Helper.paddingRight(String.format("", mContext.getString(R.string.service_charge),
		    	    			customerFormat.format(salesOrder.getServiceChargePct())),
				    		printer.getReceiptSummaryLabelCols()));
				}
			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getServiceChargeAmount())),
					    printer.getReceiptSummaryAmountCols()));
					    	builder.append("\n");
					    }
					
				    // Shipping cost row when positive.
				    if(salesOrder.getShippingCost()>0){
				    	hasSummary = true;
		    		builder.append(Helper.paddingRight(mContext.getString(R.string.shipping),
		    			    						printer.getReceiptSummaryLabelCols()));
		    		builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getShippingCost())),
		    			    						printer.getReceiptSummaryAmountCols()));
		    		builder.append("\n");
		    	}
					
				if(salesOrder.getTaxAmount()>0){
					hasSummary = true;
					// Tax row when positive; as with service charge, the printer-name check
					// decides whether the tax percentage goes into the label.
					if(printer.getName().contains("")||printer.getName().contains("")){
						builder.append(Helper.paddingRight(String.format("", store.getTaxName()),
		    			    				printer.getReceiptSummaryLabelCols()));
				} else {
						builder.append(Helper.paddingRight(String.format("", store.getTaxName(),
		    		    			customerFormat.format(salesOrder.getTaxPct())),
									printer.getReceiptSummaryLabelCols()));
				}
					    	builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getTaxAmount())),
		    			    				printer.getReceiptSummaryAmountCols()));
					    	builder.append("\n");
				}
		    	
		    	// Redeemed loyalty value, labelled with the number of points redeemed.
		    	if(salesOrder.getRedeemedAmount()>0){
		    		hasSummary = true;
		    		builder.append(Helper.paddingRight(String.format("", mContext.getString(R.string.redeemed), customerFormat.format(
		    				salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
		    		builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getRedeemedAmount())),
			    printer.getReceiptSummaryAmountCols()));
			builder.append("\n");
		    	}
		    	
		    	// A flat payment charge (rate 0) prints here; a rate-based one prints after
		    	// rounding, labelled with paymentChargeText and its percentage.
		    	if(salesOrder.getPaymentChargeRate()==0&&salesOrder.getPaymentChargeAmount()>0){
				hasSummary = true;
				builder.append(Helper.paddingRight(String.format("", mContext.getString(R.string.payment_charge)),
			    				printer.getReceiptSummaryLabelCols()));
					builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getPaymentChargeAmount())),
		    			printer.getReceiptSummaryAmountCols()));
					builder.append("\n");
				}
			
				// The online transaction fee shows only when no payment charge applies, using the
				// same payment-charge label.
				if(salesOrder.getPaymentChargeAmount()==0){
					double onlineFeeAmount = salesOrder.getOnlineTransFeeAmount();
			
					if(onlineFeeAmount>0){
			    		hasSummary = true;
				    		builder.append(Helper.paddingRight(String.format("", mContext.getString(R.string.payment_charge)),
				    			    								printer.getReceiptSummaryLabelCols()));
				    		builder.append(Helper.paddingLeft(String.format("", customerFormat.format(onlineFeeAmount)),
				    			    									printer.getReceiptSummaryAmountCols()));
				    		builder.append("\n");
				    	}

			}

			// Rounding prints with its sign flipped, so a rounded amount of 25 shows as -25 and
			// -25 shows as 25.
			if(salesOrder.getRoundedAmount()!=0){
		    		hasSummary = true;
		    		builder.append(Helper.paddingRight(mContext.getString(R.string.rounding),
		    																				printer.getReceiptSummaryLabelCols()));
		    		builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getRoundedAmount()*-1)),
		    																				printer.getReceiptSummaryAmountCols()));
		    		builder.append("\n");
		    	}
			
		    	if(salesOrder.getPaymentChargeRate()>0&&salesOrder.getPaymentChargeAmount()>0){
				hasSummary = true;
				builder.append(Helper.paddingRight(String.format("", paymentChargeText,
			    				salesOrder.getPaymentChargePct()),
			    				printer.getReceiptSummaryLabelCols()));
					builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getPaymentChargeAmount())),
		    			printer.getReceiptSummaryAmountCols()));
					builder.append("\n");
				}
			
				// Reused later for the items-count and service-charge texts.
				String base = "";
		    	// With adjustments present and an inclusive tax or service charge, a rule
		    	// separates them from the grand total.
		    	if(hasSummary&&((store.isPriceTaxIncluded()&&salesOrder.getTaxAmount()==0&&store.getTaxPercent()>0)||
		    			(store.isServiceChargeIncluded()&&salesOrder.getServiceChargeAmount()==0&&store.getServiceChargePercent()>0))){
		    		builder.append(strDash);
		    		builder.append("\n");
		    	}
		    	builder.append(Helper.paddingRight(mContext.getString(R.string.grand_total),
		    			printer.getReceiptSummaryLabelCols()));
		    	// Grand total carries the currency symbol.
		    	builder.append(Helper.paddingLeft(String.format("",
		    			salesOrder.getCurrencySymbol(), customerFormat.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
		    	builder.append("\n");
		    	
		    	printText(builder.toString());
		    	builder.delete(0, builder.length());

		    	//Payment details need a payment mode; QPON orders must also be paid
		    	boolean showPayment = salesOrder.getPaymentModeId()>0&&(strRemarkOrder==null||
		    			!strRemarkOrder.contains("QPON")||salesOrder.isPaid());

		    	// Without payment details the receipt ends with items count, notes, collection
		    	// info and shipping address only: no payment rows, tax notes, points, deposit,
		    	// queue number or footer. An unpaid order whose remark contains QPON lands here.
		    	if(!showPayment){
		    		// Number of items uses the running quantity from the item loop.
		    		if(store.isReceiptPrintNumberItems()){
		    			base = String.format("", mContext.getString(R.string.number_of_items), customerFormat.format(totalQty));
		    			builder.append("\n");
		    			builder.append(base);
		    			builder.append("\n");
		    		}
		    		if(salesOrder.getNotes()!=null&&salesOrder.getNotes().length()>0){
		    			builder.append("\n");
		    			builder.append(salesOrder.getNotes());
		    			builder.append("\n");
		    		}
		    		// Collection info prints only when the store shows it and the order has some.
		    		if(store.isShowCollect()){
		    			String collectText = salesOrder.getCollectionInfo(mContext);
		    			if(collectText!=null&&collectText.length()>0){
		    				builder.append("\n");
		    				builder.append(collectText);
		    			}
		    		}
		    		// Shipping block: label, recipient with phone when known, address, then
		    		// subdistrict and city on their own lines, and the postal code appended to the
		    		// last line.
		    		if(salesOrder.getShippingAddress()!=null&&salesOrder.getShippingAddress().length()>0){
		    			builder.append("\n");
		    			builder.append(String.format("", mContext.getString(R.string.shipping_to)));
		    			if(salesOrder.getShippingTo()!=null&&salesOrder.getShippingTo().length()>0){
		    				builder.append("\n");
		    				if(salesOrder.getShippingPhone()!=null&&salesOrder.getShippingPhone().length()>0){
		    					builder.append(String.format("", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
		    				} else {
		    					builder.append(String.format("", salesOrder.getShippingTo()));
		    				}
		    			}
		    			builder.append("\n");
		    			builder.append(String.format("", salesOrder.getShippingAddress()));
		    			if(salesOrder.getShippingSubdistrictName()!=null&&salesOrder.getShippingSubdistrictName().length()>0){
		    				builder.append("\n");
		    				builder.append(String.format("", salesOrder.getShippingSubdistrictName()));
		    			}
		    			if(salesOrder.getShippingCityName()!=null&&salesOrder.getShippingCityName().length()>0){
		    				builder.append("\n");
		    				builder.append(String.format("", salesOrder.getShippingCityName()));
		    			}
		    			if(salesOrder.getShippingPostalCode()!=null&&salesOrder.getShippingPostalCode().length()>0){
		    				builder.append(String.format("", salesOrder.getShippingPostalCode()));
		    			}
		    			builder.append("\n");
		    		}
		    		// Sent only when something was added, so no empty chunk goes to the service.
		    		if(builder.length()>0){
		    			printText(builder.toString());
		    			builder.delete(0, builder.length());
		    		}
		    	} else {
		    		//Payment Info
		    		if(salesOrder.getGrabFundPromo()>0){
		    			// A positive Grab promo prints as a negative amount, e.g. 20000 shows as
		    			// -20000.
		    			double grabGrabFundPromoAmount = salesOrder.getGrabFundPromo()*-1;
		    			builder.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(grabGrabFundPromoAmount)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    		}

		    		builder.append(Helper.paddingRight(salesOrder.getPaymentModeName(),
		    				printer.getReceiptSummaryLabelCols()));

		    		double amountPayment = salesOrder.getPaymentAmount();
		    		// Payment mode id 1 without a second mode shows the tendered amount rather
		    		// than the payment amount.
		    		if(salesOrder.getPaymentModeId()==1 && salesOrder.getPaymentModeId2()==0){
		    			amountPayment = salesOrder.getTenderedAmount();
		    		}

		    		// For payment mode ids 16 and 17 the shipping cost is added to the shown
		    		// payment.
		    		if((salesOrder.getPaymentModeId()==16||salesOrder.getPaymentModeId()==17)
		    				&&salesOrder.getShippingCost()>=0){
		    			amountPayment += salesOrder.getShippingCost();
		    		}
		    		// The promo is subtracted from the shown payment unless that makes it
		    		// negative: 100000 minus 20000 shows 80000, while 10000 minus 15000 would be
		    		// -5000, so 10000 is kept. The negated test also restores the old value if the
		    		// result is NaN.
		    		double amountPaymentTemp = amountPayment;
		    		amountPayment -= salesOrder.getGrabFundPromo();
		    		if(!(amountPayment>=0)){
		    			amountPayment = amountPaymentTemp;
		    		}

		    		builder.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(),
		    				customerFormat.format(amountPayment)), printer.getReceiptSummaryAmountCols()));
		    		builder.append("\n");
		    		// Payment reference line when present.
		    		if(salesOrder.getPaymentRef()!=null&&salesOrder.getPaymentRef().length()>0){
		    			builder.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
		    			builder.append("\n");
		    		}
		    		// A due date prints only when it falls after the cutoff in nullDate and the
		    		// printer-name check passes.
		    		if(!printer.getName().contains("")&&salesOrder.getPaymentDueDate()!=null
		    				&&salesOrder.getPaymentDueDate().after(nullDate.getTime())){
		    			builder.append(String.format("", mContext.getString(R.string.payment_due_date),
		    					sdfDate.format(salesOrder.getPaymentDueDate())));
		    			builder.append("\n");
		    		}

		    		//Payment detail, payment 2
		    		if(salesOrder.getPaymentModeId2()>0){
		    			// Second payment: mode id 1 shows getAmountDualPayment2, other modes their
		    			// payment amount.
		    			double paymentAmount2 = salesOrder.getPaymentAmount2();
		    			if(salesOrder.getPaymentModeId2()==1){
		    				paymentAmount2 = salesOrder.getAmountDualPayment2();
		    			}

		    			builder.append(Helper.paddingRight(salesOrder.getPaymentModeName2(),
		    					printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(),
		    					customerFormat.format(paymentAmount2)), printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			if(salesOrder.getPaymentRef2()!=null&&salesOrder.getPaymentRef2().length()>0){
		    				builder.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
		    				builder.append("\n");
		    			}
		    		}

		    		//Payment detail, credit
		    		if(salesOrder.getCreditPaymentAmount()>0){
		    			// Each credit payment prints its mode, amount and date, then the
		    			// outstanding total minus credit paid follows: 500000 with 200000 paid
		    			// shows 300000.
		    			for(CreditPayment creditPayment: salesOrder.getCreditPayments()){
		    				builder.append(Helper.paddingRight(creditPayment.getPaymentModeName(),
		    						printer.getReceiptSummaryLabelCols()));
		    				builder.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(),
		    						customerFormat.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
		    				builder.append("\n");
		    				builder.append(String.format("", mContext.getString(R.string.payment_date),
		    						sdfDate.format(creditPayment.getPaymentDate())));
		    				builder.append("\n");
		    			}
		    			double outstandingAmount = salesOrder.getTotalAmount()-salesOrder.getCreditPaymentAmount();
		    			builder.append(Helper.paddingRight(mContext.getString(R.string.outstanding_amount),
		    					printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(),
		    					customerFormat.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    		}

		    		//Payment detail, change
		    		if(salesOrder.getChangeAmount()>0){
		    			// Change due when positive.
		    			builder.append(Helper.paddingRight(mContext.getString(R.string.change_due),
		    					printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(),
		    					customerFormat.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    		}

		    		// Payment rows go out as one chunk before the tax notes.
		    		printText(builder.toString());
		    		builder.delete(0, builder.length());

		    		//DPP for Tax Inclusive
		    		if(!printer.getName().contains("")){
		    			// DPP block: only when prices include tax, no tax was added on top and the
		    			// store has a tax rate; its rule and amount print as a separate chunk.
		    			if(store.isPriceTaxIncluded()&&salesOrder.getTaxAmount()==0&&store.getTaxPercent()>0){
		    				builder.append(strDash);
		    				builder.append("\n");

		    				double dppAmount = salesOrder.getDPPTaxAmount(store);

		    				builder.append(Helper.paddingRight(mContext.getString(R.string.dpp),
		    						printer.getReceiptSummaryLabelCols()));
		    				builder.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(),
		    						customerFormat.format(dppAmount)), printer.getReceiptSummaryAmountCols()));
		    				builder.append("\n");

		    				printText(builder.toString());
		    				builder.delete(0, builder.length());
		    			}
		    		}

		    		//Tax info
		    		if(store.isPriceTaxIncluded()&&salesOrder.getTaxAmount()==0&&store.getTaxPercent()>0
		    				&&!salesOrder.isDeposit()){
		    			// Inclusive-tax note, skipped for deposit orders; the printer-name check
		    			// decides whether the percentage and amount follow the tax name.
		    			builder.append("\n");
		    			if(printer.getName().contains("")||printer.getName().contains("")){
		    				builder.append(String.format("", mContext.getString(R.string.inclusive), store.getTaxName()));
		    			} else {
		    				builder.append(String.format("", mContext.getString(R.string.inclusive), store.getTaxName(),
		    						customerFormat.format(store.getTaxPercent()),
		    						salesOrder.getCurrencySymbol(), customerFormat.format(salesOrder.getInclusiveTaxAmount(store))));
		    			}
		    			builder.append("\n");
		    		}

		    		if(store.isServiceChargeIncluded()&&salesOrder.getServiceChargeAmount()==0&&store.getServiceChargePercent()>0){
		    			// A blank line is added here only when prices exclude tax; when they
		    			// include it, the inclusive-tax note above may already have started with
		    			// one.
		    			if(!store.isPriceTaxIncluded()){
		    				builder.append("\n");
		    			}
		    			base = String.format("", mContext.getString(R.string.incl), mContext.getString(R.string.service_charge));
		    			if(printer.getName().contains("")||printer.getName().contains("")){
		    				builder.append(String.format("", base, salesOrder.getCurrencySymbol(),
		    						customerFormat.format(salesOrder.getInclusiveServiceChargeAmount(store))));
		    			} else {
		    				builder.append(String.format("", base, customerFormat.format(store.getServiceChargePercent()),
		    						salesOrder.getCurrencySymbol(), customerFormat.format(salesOrder.getInclusiveServiceChargeAmount(store))));
		    			}
		    			builder.append("\n");
		    		}

		    		// Number of items from the running quantity, as in the short branch.
		    		if(store.isReceiptPrintNumberItems()){
		    			base = String.format("", mContext.getString(R.string.number_of_items), customerFormat.format(totalQty));
		    			builder.append("\n");
		    			builder.append(base);
		    			builder.append("\n");
		    		}
		    		if(salesOrder.getNotes()!=null&&salesOrder.getNotes().length()>0){
		    			builder.append("\n");
		    			builder.append(salesOrder.getNotes());
		    			builder.append("\n");
		    		}
		    		if(store.isShowCollect()){
		    			String collectText = salesOrder.getCollectionInfo(mContext);
		    			if(collectText!=null&&collectText.length()>0){
		    				builder.append("\n");
		    				builder.append(collectText);
		    			}
		    		}
		    		if(salesOrder.getShippingAddress()!=null&&salesOrder.getShippingAddress().length()>0){
		    			builder.append("\n");
		    			builder.append(String.format("", mContext.getString(R.string.shipping_to)));
		    			if(salesOrder.getShippingTo()!=null&&salesOrder.getShippingTo().length()>0){
		    				builder.append("\n");
		    				if(salesOrder.getShippingPhone()!=null&&salesOrder.getShippingPhone().length()>0){
		    					builder.append(String.format("", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
		    				} else {
		    					builder.append(String.format("", salesOrder.getShippingTo()));
		    				}
		    			}
		    			builder.append("\n");
		    			builder.append(String.format("", salesOrder.getShippingAddress()));
		    			if(salesOrder.getShippingSubdistrictName()!=null&&salesOrder.getShippingSubdistrictName().length()>0){
		    				builder.append("\n");
		    				builder.append(String.format("", salesOrder.getShippingSubdistrictName()));
		    			}
		    			if(salesOrder.getShippingCityName()!=null&&salesOrder.getShippingCityName().length()>0){
		    				builder.append("\n");
		    				builder.append(String.format("", salesOrder.getShippingCityName()));
		    			}
		    			if(salesOrder.getShippingPostalCode()!=null&&salesOrder.getShippingPostalCode().length()>0){
		    				builder.append(String.format("", salesOrder.getShippingPostalCode()));
		    			}
		    			builder.append("\n");
		    		}

		    		//Loyalty points
		    		if(store.isWithLPoint()&&salesOrder.getCustomerId()>0 &&
		    				(salesOrder.getBeginningPoints()>0||salesOrder.getBalancePoints()>0)){
		    			// Loyalty rows for stores with points when a customer is attached and has
		    			// beginning or balance points: beginning, earned, redeemed (only when
		    			// positive) and the new total.
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getBeginningPoints())),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getEarnedPoints())),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			if(salesOrder.getRedeemedPoints()>0){
		    				builder.append(Helper.paddingRight(
		    						mContext.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
		    				builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getRedeemedPoints())),
		    						printer.getReceiptSummaryAmountCols()));
		    				builder.append("\n");
		    			}
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(salesOrder.getBalancePoints())),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    		}

		    		if(salesOrder.isDeposit()){
		    			// Deposit amounts start at 0 and each read is guarded separately, so a
		    			// null summary or one failing getter leaves only the affected values at 0
		    			// instead of aborting the receipt.
		    			int depositBeginning = 0, depositTopup = 0, depositBalance = 0;
		    			DepositSummary summary = salesOrder.getDepositSummary();
		    			try{
		    				depositBeginning = summary.getBeginning();
		    			}catch(Exception e){}
		    			try{
		    				depositTopup = summary.getTopup();
		    			}catch(Exception e){}
		    			try{
		    				depositBalance = summary.getBalance();
		    			}catch(Exception e){}
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(depositBeginning)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(depositTopup)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(depositBalance)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    		}
		    		// Orders paid from a deposit print a three-row summary with a redeemed row in
		    		// the middle; a null payment mode name throws here and ends the receipt
		    		// through the outer catch.
		    		if(salesOrder.getPaymentModeName().equals("Deposit")){
		    			int depositBeginning = 0, depositBalance = 0, depositRedeemed = 0;
		    			DepositSummary summary = salesOrder.getDepositSummary();
		    			try{
		    				depositBeginning = summary.getBeginning();
		    			}catch(Exception e){}
		    			try{
		    				depositRedeemed = summary.getTopup();
		    			}catch(Exception e){}
		    			try{
		    				depositBalance = summary.getBalance();
		    			}catch(Exception e){}
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(depositBeginning)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(depositRedeemed)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    			builder.append(Helper.paddingRight(
		    					mContext.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
		    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(depositBalance)),
		    					printer.getReceiptSummaryAmountCols()));
		    			builder.append("\n");
		    		}

		    		// Served-by line when the store tracks servers or the server differs from the
		    		// cashier.
		    		if(store.isTrackServer()||salesOrder.getServeById()!=salesOrder.getCashierId()){
		    			builder.append("\n");
		    			builder.append(String.format("", mContext.getString(R.string.served_by),
		    					salesOrder.getServeByName()));
		    			builder.append("\n");
		    		}
		    		// Points, deposit and served-by rows go out together.
		    		printText(builder.toString());
		    		builder.delete(0, builder.length());

		    		//Queue number
		    		if(printer.getName().contains("")&&store.isRestoModeOnly()){
		    			// Queue block near the bottom for resto-only stores when the printer-name
		    			// check passes: with a table, the queue number and table when a queue
		    			// number exists; without a table, the queue number with any channel
		    			// remark, or alone.
		    			if((strRemarkOrder!=null&&(strRemarkOrder.contains("QPON")||
		    					strRemarkOrder.contains("DINE-IN") || strRemarkOrder.contains("TAKE-AWAY") ||
		    					strRemarkOrder.contains("DELIVERY") || strRemarkOrder.contains("GOFOOD") ||
		    					strRemarkOrder.contains("GRABFOOD") || strRemarkOrder.contains("SHOPEEFOOD") ||
		    					strRemarkOrder.contains("TRAVELOKA-EATS")))||
		    					(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0)||
		    					store.isWithQueue()){
		    				if(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0){
		    					if(strRemarkOrder==null || (strRemarkOrder!=null&&(!strRemarkOrder.contains("QPON")||
		    							!strRemarkOrder.contains("DINE-IN") || !strRemarkOrder.contains("TAKE-AWAY") ||
		    							!strRemarkOrder.contains("DELIVERY") || !strRemarkOrder.contains("GOFOOD") ||
		    							!strRemarkOrder.contains("GRABFOOD") || !strRemarkOrder.contains("SHOPEEFOOD") ||
		    							!strRemarkOrder.contains("TRAVELOKA-EATS")))){
		    						if(store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0){
		    							if(printer.getName().contains("")){
		    								builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder),
		    										salesOrder.getTableNo()));
		    							} else
		    								if(printer.getName().contains("")){
		    									builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder),
		    											salesOrder.getTableNo()));
		    							} else {
		    								builder.append(String.format("", Helper.getQueueNo(store, salesOrder),
		    										salesOrder.getTableNo()));
		    							}
		    						}
		    					}
		    				} else
		    					if(store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0){
		    					if(strRemarkOrder!=null&&(strRemarkOrder.contains("QPON")||
		    							strRemarkOrder.contains("DINE-IN") || strRemarkOrder.contains("TAKE-AWAY") ||
		    							strRemarkOrder.contains("DELIVERY") || strRemarkOrder.contains("GOFOOD") ||
		    							strRemarkOrder.contains("GRABFOOD") || strRemarkOrder.contains("SHOPEEFOOD") ||
		    							strRemarkOrder.contains("TRAVELOKA-EATS"))){
		    						if(printer.getName().contains("")){
		    							builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), strRemarkOrder));
		    						} else
		    							if(printer.getName().contains("")){
		    								builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), strRemarkOrder));
		    						} else {
		    							builder.append(String.format("", Helper.getQueueNo(store, salesOrder), strRemarkOrder));
		    						}
		    					} else
		    						if(printer.getName().contains("")){
		    						builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
		    					} else
		    						if(printer.getName().contains("")){
		    							builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
		    					} else {
		    						builder.append(String.format("", Helper.getQueueNo(store, salesOrder)));
		    					}
		    				}

		    				// Two line feeds follow the queue text, and the block is sent even if
		    				// no queue text was appended.
		    				builder.append("\n");
		    				builder.append("\n");

		    				printTextWithAttributes(builder.toString(), mMapTextCenter);
		    				builder.delete(0, builder.length());
		    			}
		    		}
		    		// Store footer centered, followed by a blank line.
		    		printTextWithAttributes(store.getReceiptFooter(), mMapTextCenter);
		    		printText("\r\n");
		    	}
	    		
	    		//Print date
	    		if(printer.getName().contains("")){
		    		// Printed-at timestamp with seconds, when the printer-name check passes.
		    		builder.append("\n");
		    		builder.append(String.format("", mContext.getString(R.string.printed_), sdtString.format(new Date())));
		    		builder.append("\n");
		    		printTextWithAttributes(builder.toString(), mMapTextNormal);
		    		builder.delete(0, builder.length());
		    	}
			
				// Feeds paper before the cut bytes.
				printText("\r\n\n\n");
				cutPaper();
		
			// The drawer bytes go out only when payment mode id 1 was used with a positive amount
			// on either payment, the caller asked for it, and this is not a reprint at a store
			// that disables drawer opening on reprints; such a reprint still prints but skips
			// openDrawer.
			if(((salesOrder.getPaymentModeId()==1&&salesOrder.getPaymentAmount()>0)||
			    	(salesOrder.getPaymentModeId2()==1&&salesOrder.getPaymentAmount2()>0))&&
			    	openDrawer&&!(reprint&&store.isDisableReprintOpenDrawer())){
				openDrawer();
			}
		
		    	// True means every call was issued, not that the printer confirmed it; service
		    	// errors are only logged by mCallback.
		    	return true;
	    	} catch(Exception e){
	    		// Any exception aborts the rest of the receipt; chunks already sent stay printed
	    		// and the caller gets false.
	    		e.printStackTrace();
	    		return false;
	    	}
	    }
		
	    /**
	     * Prints a refund slip for a sales return: optional logo, reprint and refund banners with
	     * the store header (or the not-a-receipt title), return time and cashier, customer and
	     * order number, item rows like the sale receipt without combo components, then subtotal,
	     * the additional adjustment and grand total, and a cut. It returns nothing; a missing
	     * proxy shows a toast and an exception is only printed.
	     */
	    public void printRefund(Store store, Printer printer, SalesReturn salesReturn, boolean printedOnly,
				final boolean openDrawer, boolean reprint, final String paymentChargeText){
	    	if(mPrinterService==null){
	    		Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	
	    	Calendar nullDate = Calendar.getInstance();
	    	nullDate.set(1970, 1, 1);
	
	    	NumberFormat customerFormat = NumberFormat.getNumberInstance();
	    	customerFormat = NumberFormat.getInstance(Locale.getDefault());
	
	    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
	    	SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
	
	    	String strDash = "";
	    	for(int i = 0; i<printer.getNumberCols(); i++){
	    		strDash+= "-";
	    	}
	
	    	StringBuilder builder = new StringBuilder();
	    	 
	    	try{
	    		if(printer.isWithLogo()){
		    		Bitmap bmpLogo = Helper.getLogoBitmap(mContext, store.getId());
		    		if(bmpLogo!=null){
		    			printBitmap(bmpLogo, mMapLogo);
		    		}
		    	}
					
		    	//Name
		    	if(printer.getName().contains("")){
		    		resizeTextNormal(printer.getName());
		    	}
		
		    	//Store header
				if(printedOnly){
					// printedOnly swaps the header for the not-a-receipt title and skips both
					// banners.
					printTextWithAttributes(mContext.getString(R.string.not_receipt), mMapTitleCenter);
				} else {
					if(reprint){
		    			printTextWithAttributes(mContext.getString(R.string.reprint__), mMapBigCenter);
					}
					// Refund banner in big centered text, then two blank lines before the store
					// header.
					printTextWithAttributes(mContext.getString(R.string.refund__), mMapBigCenter);
					printTextWithAttributes("\n\n", mMapTextNormal);
					printTextWithAttributes(store.getReceiptHeader(), mMapTitleCenter);
				}
		    	printTextWithAttributes("\r\n", mMapTextNormal);
		    	
		    	// Header rows use the return time and cashier name.
		    	builder.append(Helper.paddingRight(mContext.getString(R.string.order_time),
		    			printer.getReceiptHeaderLeftCols()));
		    	builder.append(Helper.paddingLeft(mContext.getString(R.string.cashier),
		    			printer.getReceiptHeaderRightCols()));
		    	builder.append("\n");
		    	builder.append(Helper.paddingRight(sdfShort.format(salesReturn.getReturnTime()),
		    			printer.getReceiptHeaderLeftCols()));
		    	builder.append(Helper.paddingLeft(salesReturn.getCashierName(),
		    			printer.getReceiptHeaderRightCols()));
		    	builder.append("\r\n");
		    	printText(builder.toString());
		    	builder.delete(0, builder.length());
		    	
		    	if(salesReturn.getCustomerName()!=null
		    			&&salesReturn.getCustomerName().length()>0){
		    		builder.append(String.format("", mContext.getString(R.string.customer),
		    				salesReturn.getCustomerName()));
		    		builder.append("\r\n");
		    	}
		
		    	// Order number or a blank left cell, as on the sale receipt; no right cell
		    	// follows, so the line holds only the left cell before the rule.
		    	if(salesReturn.getOrderNo()!=null&&salesReturn.getOrderNo().length()>0&&!store.isHideOrderNo()){
		    		builder.append(Helper.paddingRight(String.format("", salesReturn.getOrderNo()),
		    												printer.getReceiptHeaderLeftCols()));
		    	} else {
		    		builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
		    	}
		    		    	
		    	builder.append("\n");
		    	builder.append(strDash);
		    	builder.append("\n");
		    	builder.append(Helper.paddingRight(mContext.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
		    	builder.append(Helper.paddingLeft(mContext.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
		    	builder.append("\n");
		    	builder.append(strDash);
		    	builder.append("\n");
		    	printText(builder.toString());
			builder.delete(0, builder.length());
			
			//Item
			for(SalesReturnItem orderItem: salesReturn.getReturnItems()){
					String descItem = null;
					if(store.isReceiptCompact()){
						descItem = orderItem.getItemName();
						if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
							descItem = String.format("", orderItem.getItemName(), orderItem.getItemVariantName());
						}

						// Compact names are cut to one character fewer than the name column, as on
						// the sale receipt.
						if(descItem.length()>printer.getReceiptCompactItemCols()){
							descItem = descItem.substring(0, printer.getReceiptCompactItemCols()-1);
						}

						builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItem.getQty())),
		    								printer.getReceiptCompactQtyCols()));
			    		builder.append(Helper.paddingRight(descItem, printer.getReceiptCompactItemCols()));
			    		builder.append(Helper.paddingLeft(customerFormat.format(orderItem.getAmount()),
			    				printer.getReceiptCompactAmountCols()));
			    		builder.append("\n");
		    		} else {
			    		if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
			    			builder.append(String.format("", orderItem.getItemName(), orderItem.getItemVariantName()));
					} else {
			    			builder.append(orderItem.getItemName());
			    		}
			    		builder.append("\n");
					    	if(orderItem.getSerialNo()!=null&&orderItem.getSerialNo().length()>0){
			    			builder.append(String.format("", mContext.getString(R.string.serial_no), orderItem.getSerialNo()));
			    			builder.append("\n");
			    		}
					    	if(!store.isRestoMode()||store.isReceiptPrintItemNotes()){
			    			if(orderItem.getNotes()!=null&&orderItem.getNotes().length()>0){
			    				builder.append(orderItem.getNotes());
			    				builder.append("\n");
			    			}
			    		}
					    	builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItem.getPrice())),
									printer.getReceiptItemPriceCols()));
							builder.append(Helper.paddingRight(String.format("", customerFormat.format(orderItem.getQty())),
									printer.getReceiptItemQtyCols()));
						builder.append(Helper.paddingLeft(customerFormat.format(orderItem.getAmount()),
									printer.getReceiptItemAmountCols()));
				builder.append("\n");
					    }
		    		
					if(orderItem.getReturnItemAddOns()!=null&&orderItem.getReturnItemAddOns().size()>0){
		    				for(SalesReturnItemAddOn orderItemAddOn: orderItem.getReturnItemAddOns()){
			    					// Add-on quantity is per-item extra times returned quantity,
			    					// so 2 per item on 3 returned gives 6.
			    					double itemExtra = orderItemAddOn.getExtraQty(orderItemAddOn)*orderItem.getQty();
					    			builder.append(Helper.paddingLeft(String.format("", customerFormat.format(orderItemAddOn.getPrice())),
					    					printer.getReceiptItemPriceCols()));
					    			builder.append(Helper.paddingRight(String.format("", customerFormat.format(
									    		itemExtra), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
					    			builder.append("\n");
			    				}
			    		}
					if(orderItem.getDiscountAmount()>0){
			    			String descDiscount = Helper.getOrderItemDiscountName(orderItem);
			    			// Here the second value beside the discount amount is the item's
			    			// discount rate.
			    			if(orderItem.getDiscountRate()>0){
					    		builder.append(String.format("", descDiscount, customerFormat.format(orderItem.getDiscountAmount()),
				    				customerFormat.format(orderItem.getDiscountRate())));
					    	} else {
					    		builder.append(String.format("", descDiscount, customerFormat.format(orderItem.getDiscountAmount())));
					    	}
			    			builder.append("\n");
					    	}
		    		}
			
				// Item lines go out as one chunk after the loop.
				printText(builder.toString());
		    	builder.delete(0, builder.length());
		
			builder.append(strDash);
			builder.append("\n");
			builder.append(Helper.paddingRight(mContext.getString(R.string.subtotal),
					printer.getReceiptSummaryLabelCols()));
					builder.append(Helper.paddingLeft(customerFormat.format(salesReturn.getSubtotalAmount()),
						printer.getReceiptSummaryAmountCols()));
				    	builder.append("\n");

					// The additional row prints every time with the return's own description and
					// amount, even when that amount is zero.
					builder.append(Helper.paddingRight(salesReturn.getAdditionalDescription(),
							printer.getReceiptSummaryLabelCols()));
					builder.append(Helper.paddingLeft(customerFormat.format(salesReturn.getAdditionalAmount()),
						printer.getReceiptSummaryAmountCols()));
					builder.append("\n");

			
					builder.append(Helper.paddingRight(mContext.getString(R.string.grand_total),
					printer.getReceiptSummaryLabelCols()));
					// Grand total with the return's currency symbol.
					builder.append(Helper.paddingLeft(String.format("",
						salesReturn.getCurrencySymbol(), customerFormat.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
					builder.append("\n");
			
					printText(builder.toString());
					builder.delete(0, builder.length());
			
					printText("");
					cutPaper();
		    	
	    	} catch(Exception e){
	    		// Failures are only printed; the caller gets no signal.
	    		e.printStackTrace();
	    	}
	    }
	    
	    /**
	     * Prints a payment QR slip: store header, a rule, the QR bitmap, the title and the amount
	     * with the order's currency id, then a feed and cut. No logo is printed here even when the
	     * printer is set for one.
	     */
	    public void printPaymentQRCode(Store store, Printer printer, SalesOrder salesOrder, Bitmap bitmap, String title,
											double amount){
	    	if(mPrinterService==null){
	    		Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	
	    	Calendar nullDate = Calendar.getInstance();
	    	nullDate.set(1970, 1, 1);
	
	    	NumberFormat customerFormat = NumberFormat.getNumberInstance();
	    	customerFormat = NumberFormat.getInstance(Locale.getDefault());
	
	    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
	    	SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
	
	    	String strDash = "";
	    	for(int i = 0; i<printer.getNumberCols(); i++){
	    		strDash+= "-";
	    	}
	
	    	StringBuilder builder = new StringBuilder();
	    	 
	    	try{
		    	//Name
		    	if(printer.getName().contains("")){
		    		resizeTextNormal(printer.getName());
		    	}
					
		    	//Store header
		    	printTextWithAttributes(store.getReceiptHeader(), mMapTitleCenter);
		    	printTextWithAttributes("\r\n", mMapTextNormal);
		    	
		    	builder.append(strDash);
		    	builder.append("\n");
		    	printText(builder.toString());
		    	builder.delete(0, builder.length());
					
		    	// The QR image reuses the logo attributes, so it is centered with margins of 5.
		    	printBitmap(bitmap, mMapLogo);
		    	
		    	printTextWithAttributes(title, mMapTitleCenter);
		    	
		    	printText("\r\n");
			// Amount formatted by the default-locale formatter, e.g. 150000 as 150,000 under a US
			// locale, beside the currency id.
			printTextWithAttributes(String.format("", salesOrder.getCurrencyId(), customerFormat.format(amount)), mMapTitleCenter);
			printText("\r\n");
					
				printText("\r\n\n\n");
				cutPaper();

	    	} catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }

	    /**
	     * Prints a table QR slip: store header, a rule, the table info in title style, the QR
	     * bitmap, and a valid-until line with the expiry, then feed and cut.
	     */
	    public void printQRQponTable(Store store, Printer printer, Bitmap bitmap, Date expiredDate, String tableInfo){
	    	if(mPrinterService==null){
	    		Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	
	    	Calendar nullDate = Calendar.getInstance();
	    	nullDate.set(1970, 1, 1);
	
	    	NumberFormat customerFormat = NumberFormat.getNumberInstance();
	    	customerFormat = NumberFormat.getInstance(Locale.getDefault());
	
	    	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
	    	SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
	
	    	String strDash = "";
	    	for(int i = 0; i<printer.getNumberCols(); i++){
	    		strDash+= "-";
	    	}
	
	    	StringBuilder builder = new StringBuilder();
	
	    	try{
				//Store header
				printTextWithAttributes(store.getReceiptHeader(), mMapTitleCenter);
				printTextWithAttributes("\r\n", mMapTextNormal);
				
				builder.append(strDash);
				builder.append("\n");
				printText(builder.toString());
				builder.delete(0, builder.length());
				
				printTextWithAttributes(tableInfo, mMapTitleCenter);
				
				printBitmap(bitmap, mMapLogo);
				
				// The resource string serves as the format pattern and receives the expiry
				// formatted as day, month, year and time.
				printTextWithAttributes(String.format(mContext.getString(R.string.valid_until_s),
						dateTimeFormat.format(expiredDate)), mMapTitleCenter);
				
				printText("\r\n");
				printText("\r\n\n\n");
				cutPaper();

	    	} catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	
	    /**
	     * Prints the kitchen output for an order once per configured copy, choosing label slips or
	     * a group ticket by the printer-name check. It stops at the first failed copy and returns
	     * false; with zero copies it prints nothing and returns true.
	     */
	    public boolean printReceiptGroup(Store store, User user, Printer printer, SalesOrder salesOrder, boolean orderWithQueue){
	    	for(int i = 0; i<printer.getPrintCopies(); i++){
				if(printer.getName().contains("")){
			if(!printLabelReceipt(store, printer, salesOrder)){
					return false;
				}
				} else {
					// Each copy is an active-items ticket: not an addition, not voided, with the
					// caller's queue flag.
					if(!printReceiptGroup(store, user, printer, salesOrder, false, false, orderWithQueue)){
						return false;
					}
			}
		}
		return true;
	}
	
	    /**
	     * Prints an additions ticket and then a cancellations ticket as requested, each once
	     * regardless of the printer's copy count. The cancellation ticket is skipped if the
	     * additions ticket failed; with both flags false nothing prints and the result is true.
	     */
	    public boolean printAdditionalReceiptGroup(Store store, User user, Printer printer, SalesOrder salesOrder,
				boolean additional, boolean cancelled){
		    	boolean printOK = true;
			if(additional){
				printOK = printReceiptGroup(store, user, printer, salesOrder, true, false, false);
			}
			if(printOK&&cancelled){
				printOK = printReceiptGroup(store, user, printer, salesOrder, false, true, false);
			}
		return printOK;
	}
	
	    /**
	     * Prints one label per unit of each active item the printer handles: a queue-number and
	     * counter row, customer, item name, combo components, add-ons, kitchen notes and the print
	     * time, each label cut separately. Non-combo items outside the printer's product groups
	     * are skipped, combo items always print, and the counter runs over all labels of the
	     * order.
	     */
	    private boolean printLabelReceipt(Store store, Printer printer, SalesOrder salesOrder){
	    	if(mPrinterService==null){
	    		Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
	    		return false;
	    	}

	    	Calendar nullDate = Calendar.getInstance();
	    	nullDate.set(1970, 1, 1);

 	    	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	    	numberFormat = NumberFormat.getInstance(Locale.getDefault());

	    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
		
		// Resizing runs outside the try, so an exception from it reaches the caller instead of
		// returning false.
		if(printer.getName().contains("")){
		    		resizeTextNormal(printer.getName());
		    	}
		
		StringBuilder builder = new StringBuilder();
		try {
				//Hitung total item
				double totalQtyOrder = 0;
				// First pass counts the quantity that will get labels, using the same group filter
				// as the printing pass so both select the same items; e.g. items of 2 and 1 in
				// valid groups give a total of 3.
				for(SalesOrderItem orderItem: salesOrder.getActiveOrderItemList()){
					//Combo items are always counted
					if(orderItem.getProductComboId()<=0&&printer.getValidProductGroups()!=null&&printer.getValidProductGroups().size()>0){
						boolean productGroupMatch = false;
				for(ProductGroup productGroup: printer.getValidProductGroups()){
					if(orderItem.getProductGroupId()==productGroup.getId()){
						productGroupMatch = true;
						break;
								}
						}
						if(productGroupMatch){
							totalQtyOrder+= orderItem.getQty();
						}
					} else {
						totalQtyOrder+= orderItem.getQty();
					}
				}

				// Label counter: starts at 1 and rises after each label, so with a total of 3 the
				// labels read 1, 2 and 3 against 3.
				int totalQtyReceipt = 1;

				//Print
				for(SalesOrderItem orderItem: salesOrder.getActiveOrderItemList()){
					if(orderItem.getProductComboId()<=0&&printer.getValidProductGroups()!=null&&printer.getValidProductGroups().size()>0){
						boolean productGroupMatch = false;
				for(ProductGroup productGroup: printer.getValidProductGroups()){
					if(orderItem.getProductGroupId()==productGroup.getId()){
						productGroupMatch = true;
						break;
								}
						}
						if(!productGroupMatch){
							continue;
						}
					}

					// One label per unit; the int counter is compared with the double quantity, so
					// a quantity of 2.5 prints three labels (i = 0, 1, 2).
					for(int i = 0; i<orderItem.getQty(); i++){
						//Queue No, total qty
				    	if(printer.getName().contains("")){
				    		// The queue number on each label comes from Helper in masked,
				    		// masked-and-reset or plain form depending on the printer-name checks.
				    		builder.append(Helper.paddingRight(String.format("", Helper.getQueueNoMasking(store, salesOrder)),
					    			printer.getReceiptHeaderLeftCols()));
				    	} else
							if(printer.getName().contains("")){
						builder.append(Helper.paddingRight(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)),
								printer.getReceiptHeaderLeftCols()));
					} else {
					    		builder.append(Helper.paddingRight(String.format("", Helper.getQueueNo(store, salesOrder)),
					    				printer.getReceiptHeaderLeftCols()));
					    	}
						// Counter and order total in the right header cell.
						builder.append(Helper.paddingLeft(String.format("", numberFormat.format(totalQtyReceipt),
									numberFormat.format(totalQtyOrder)), printer.getReceiptHeaderRightCols()));
						builder.append("\n");
						// Each part of a label is sent as its own chunk in the normal style.
						printText(builder.toString());
						builder.delete(0, builder.length());

						//Customer
						if(salesOrder.getCustomerName()!=null&&salesOrder.getCustomerName().length()>0){
							builder.append(String.format("", mContext.getString(R.string.customer), salesOrder.getCustomerName()));
							builder.append("\n");
							printText(builder.toString());
							builder.delete(0, builder.length());
						}

						//Item
						if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
							builder.append(String.format("", orderItem.getItemName(), orderItem.getItemVariantName()));
						}
						else
							{
							builder.append(orderItem.getItemName());
						}
						builder.append("\n");
						printText(builder.toString());
						builder.delete(0, builder.length());
					
						//Combo Items
						if(orderItem.getOrderItemProducts()!=null&&orderItem.getOrderItemProducts().size()>0){
					for(SalesOrderItemProduct orderItemProduct: orderItem.getOrderItemProducts()){
								if(orderItemProduct.getItemVariantName()!=null&&orderItemProduct.getItemVariantName().length()>0){
									// Combo component quantity scales with the item quantity, e.g.
									// 2 combos of 3 pieces read 6, on every label of that item.
									builder.append(String.format("", numberFormat.format(orderItem.getQty()*orderItemProduct.getQty()),
								    		orderItemProduct.getItemName(), orderItemProduct.getItemVariantName()));
								} else {
									builder.append(String.format("", numberFormat.format(orderItem.getQty()*orderItemProduct.getQty()),
								    		orderItemProduct.getItemName()));
								}
								builder.append("\n");
						printText(builder.toString());
						builder.delete(0, builder.length());
							}
						}

						//AddOn
						if(orderItem.getOrderItemAddOns()!=null&&orderItem.getOrderItemAddOns().size()>0){
						for(SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()){
			    					// Add-ons print by name, or with extra quantity times item
			    					// quantity when the printer-name check passes.
			    					double itemExtra = orderItemAddOn.getExtraQty(orderItemAddOn)*orderItem.getQty();
									String itemDesc = String.format("", orderItemAddOn.getName());
									if(printer.getName().contains("")){
										itemDesc = String.format("", numberFormat.format(
												itemExtra), orderItemAddOn.getName());
					}
									builder.append(itemDesc);
									builder.append("\n");
						printText(builder.toString());
						builder.delete(0, builder.length());
				}
				}

						//Notes
						if(orderItem.getFNotes()!=null&&orderItem.getFNotes().length()>0){
							// Kitchen notes, upper-cased when the printer-name check passes.
							if(printer.getName().contains("")){
								builder.append(String.format("", orderItem.getFNotes().toUpperCase()));
							} else {
								builder.append(String.format("", orderItem.getFNotes()));
							}
							builder.append("\n");
							printText(builder.toString());
							builder.delete(0, builder.length());
						}

						//Order time
						builder.append(sdfShort.format(new Date()));
						builder.append("\n");
						printText("\n\n\n");
						printText(builder.toString());
						builder.delete(0, builder.length());
					
						cutPaper();

						// Counter advances after each cut label.
						totalQtyReceipt++;
					}
				}
		}catch(Exception e){
				e.printStackTrace();
				// An exception stops further labels; those already cut stay printed.
				return false;
		}
		
		return true;
	}
		
		    /**
		     * Prints one kitchen ticket for the active, added or cancelled items of an order,
		     * filtered to the printer's product groups. After the header, order info and an item
		     * heading, it prints a centered table, queue or channel line and the main items (both
		     * only when the main list is not empty), then for dine-in resto orders a TAKE-AWAY
		     * section with the other items, and the order notes. Fonts follow the store's
		     * kitchen-font setting; it returns false when no proxy is held or any step throws.
		     */
		    private boolean printReceiptGroup(Store store, User user, Printer printer, SalesOrder salesOrder,
					boolean addition, boolean voided, boolean orderWithQueue){
					if(mPrinterService==null){
				Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
			return false;
		}
		
		    	Calendar nullDate = Calendar.getInstance();
		    	nullDate.set(1970, 1, 1);

		    	NumberFormat numberFormat = NumberFormat.getNumberInstance();
		    	numberFormat = NumberFormat.getInstance(Locale.getDefault());

		    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
		    	SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

		    	String strDash = "";
		    	for(int i = 0; i<printer.getNumberCols(); i++){
		    		strDash+= "-";
		    	}
		    	// Fixed 20-dash rule used after notes inside item text, independent of the
		    	// printer's column count.
		    	String strLongDash = "";
		    	for(int i = 0; i<20; i++){
		    		strLongDash+= "-";
		    	}

		    	StringBuilder builder = new StringBuilder();
		    	 
		    	try{
		    		if(printer.isWithLogo()){
			    		Bitmap bmpLogo = Helper.getLogoBitmap(mContext, store.getId());
			    		if(bmpLogo!=null){
			    			printBitmap(bmpLogo, mMapLogo);
			    		}
			    	}
					
			    	//Name
			    	if(printer.getName().contains("")){
			    		resizeTextNormal(printer.getName());
			    	}

					// Printers flagged for the cashier mark their tickets as a backup.
					if(printer.isForCashier()){
						printTextWithAttributes("* BACKUP PRINTER *\n", mMapBigCenter);
			}

				if(printer.getName().contains("")){
					printTextWithAttributes(String.format("", printer.getName().replace("", "")),
							mMapBigCenter);
				}
					
					//Header
				if(addition){
					// Heading: additions tickets say additionals; active tickets say new order
					// when the status check passes; voided tickets, and active ones failing the
					// status check, say cancelled.
					printTextWithAttributes(mContext.getString(R.string.additionals), mMapBigCenter);
				} else
					if(!voided && !salesOrder.getStatus().equals("")){
					// The queue variant of the new-order heading goes through String.format with
					// the resource text; the plain one prints the resource text as is.
					if(orderWithQueue){
						printTextWithAttributes(String.format("", mContext.getString(R.string.new_order)), mMapBigCenter);
					} else {
						printTextWithAttributes(mContext.getString(R.string.new_order), mMapBigCenter);
					}
				} else {
					printTextWithAttributes(mContext.getString(R.string.cancelled), mMapBigCenter);
				}

			//Store name
			printTextWithAttributes(store.getName(), mMapTitleCenter);
			
			//Order Info
					String strRemarkOrder = salesOrder.getRemarkOrder(salesOrder);
				// getOrderTime receives the addition and voided flags, so the time shown depends
				// on the ticket type as that method decides.
				builder.append(Helper.paddingRight(mContext.getString(R.string.order_time),
							printer.getReceiptHeaderLeftCols()));
					builder.append(Helper.paddingLeft(mContext.getString(R.string.served_by),
							printer.getReceiptHeaderRightCols()));
					builder.append("\n");
				if(printer.getName().contains("")){
						builder.append(Helper.paddingRight(sdfShort.format(salesOrder.getOrderTime(addition, voided)),
									printer.getReceiptHeaderLeftCols()));
						String cashierName = salesOrder.getServeByName();
					// When the printer-name check passes, a given user's non-empty name replaces
					// the server name in the right cell.
					if(user!=null&&user.getName()!=null&&user.getName().length()>0){
					cashierName = user.getName();
				}
				builder.append(Helper.paddingLeft(cashierName,
							printer.getReceiptHeaderRightCols()));
					builder.append("\n\n");
			} else {
							builder.append(Helper.paddingRight(sdfShort.format(salesOrder.getOrderTime(addition, voided)),
							printer.getReceiptHeaderLeftCols()));
					builder.append(Helper.paddingLeft(salesOrder.getServeByName(),
							printer.getReceiptHeaderRightCols()));
					builder.append("\n\n");
			}
					printText(builder.toString());
				builder.delete(0, builder.length());
					
				if(salesOrder.getCustomerName()!=null&&salesOrder.getCustomerName().length()>0){
					builder.append(String.format("", mContext.getString(R.string.customer), salesOrder.getCustomerName()));
					builder.append("\n\n");
			}
			
				// Unlike the sale receipt, the order number prints here even when the store hides
				// it on receipts.
				if(salesOrder.getOrderNo()!=null&&salesOrder.getOrderNo().length()>0){
			    	builder.append(Helper.paddingRight(String.format("", salesOrder.getOrderNo()),
			   								printer.getReceiptHeaderLeftCols()));
					} else {
						builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
				}
				
	    		// Right cell: guest count in resto mode with guests, else a remark that names no
	    		// channel keyword.
	    		if(store.isRestoMode()&&salesOrder.getTotalGuest()>0){
				builder.append(Helper.paddingLeft(String.format("", salesOrder.getTotalGuest(), mContext.getString(R.string.guest)),
			    	printer.getReceiptHeaderRightCols()));
				} else {
				if(strRemarkOrder!=null&&strRemarkOrder.length()>0&&!strRemarkOrder.contains("QPON")
					&&!strRemarkOrder.contains("DINE-IN") &&!strRemarkOrder.contains("TAKE-AWAY")
					&&!strRemarkOrder.contains("DELIVERY")&&!strRemarkOrder.contains("GOFOOD")
					&&!strRemarkOrder.contains("GRABFOOD")&&!strRemarkOrder.contains("SHOPEEFOOD")
					&&!strRemarkOrder.contains("TRAVELOKA-EATS")){
					builder.append(Helper.paddingLeft(strRemarkOrder, printer.getReceiptHeaderRightCols()));
				}
			}
			
				builder.append("\n");
					builder.append(strDash);
				builder.append("\n");
			// Item heading without an amount column.
			builder.append(mContext.getString(R.string.item));
		    	builder.append("\n");
			builder.append(strDash);
				builder.append("\n");
			printText(builder.toString());
			builder.delete(0, builder.length());
			
	    	// Tracks whether the main list printed anything, so the TAKE-AWAY section adds a
	    	// separator only under printed items.
	    	boolean hasPrintedItem = false;
					// The second list is filled only for resto dine-in orders, where items come
					// split into two lists; its items go under the TAKE-AWAY heading.
					RealmList<SalesOrderItem> orderItems = null;
					RealmList<SalesOrderItem> theOtherItems = null;
			if(addition){
					// The split applies only when the remark equals DINE-IN exactly, unlike the
					// substring checks elsewhere.
					if(store.isRestoMode()&&strRemarkOrder!=null&&strRemarkOrder.equals("DINE-IN")){
				List<RealmList<SalesOrderItem>> listOfItems = salesOrder.getAdditionalOrderItemListDineInTakeAway();
				orderItems = listOfItems.get(0);
				theOtherItems = listOfItems.get(1);
					} else
						if(salesOrder.isManaged()){
					// Added items come from the Realm-managed list when the order is managed, and
					// from getAdditionalOrderItemListNotManaged for a detached copy.
					orderItems = salesOrder.getAdditionalOrderItemList();
			} else {
					orderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
				}
					} else
						if(voided){
					if(store.isRestoMode()&&strRemarkOrder!=null&&strRemarkOrder.equals("DINE-IN")){
					List<RealmList<SalesOrderItem>> listOfItems = salesOrder.getCancelledOrderItemListDineInTakeAway();
					orderItems = listOfItems.get(0);
	    		theOtherItems = listOfItems.get(1);
				} else {
					orderItems = salesOrder.getCancelledOrderItemList();
				}
					} else if(store.isRestoMode()&&strRemarkOrder!=null&&strRemarkOrder.equals("DINE-IN")){
				List<RealmList<SalesOrderItem>> listOfItems = salesOrder.getActiveOrderItemListDineInTakeAway();
				orderItems = listOfItems.get(0);
				theOtherItems = listOfItems.get(1);
			} else {
					// Active tickets without the dine-in split use all active items.
					orderItems = salesOrder.getActiveOrderItemList();
				}

		    	// The centered line and the item chunk are printed only when the main list has
		    	// items; an empty list leaves just the header, TAKE-AWAY section, notes and cut.
		    	if(orderItems.size()>0){
					// Shown in resto mode for a channel remark, a table or queue numbering: remark
					// with table, followed by a queue number on its own line when the printer-name
					// check passes; queue number with table; table alone; queue number with or
					// without the remark; or the remark alone.
					if(store.isRestoMode()&&((strRemarkOrder!=null&&(strRemarkOrder.contains("QPON")||
					strRemarkOrder.contains("DINE-IN")	|| strRemarkOrder.contains("TAKE-AWAY") ||
					strRemarkOrder.contains("DELIVERY") || strRemarkOrder.contains("GOFOOD") ||
					strRemarkOrder.contains("GRABFOOD") || strRemarkOrder.contains("SHOPEEFOOD") ||
					strRemarkOrder.contains("TRAVELOKA-EATS"))) ||
					(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0)||
					store.isWithQueue())){
				if(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0){
					if(strRemarkOrder!=null && (strRemarkOrder.contains("QPON")||
					strRemarkOrder.contains("DINE-IN")	|| strRemarkOrder.contains("TAKE-AWAY") ||
					strRemarkOrder.contains("DELIVERY") || strRemarkOrder.contains("GOFOOD") ||
					strRemarkOrder.contains("GRABFOOD") || strRemarkOrder.contains("SHOPEEFOOD") ||
					strRemarkOrder.contains("TRAVELOKA-EATS"))){
						builder.append(String.format("", strRemarkOrder, salesOrder.getTableNo()));
						if(printer.getName().contains("")&&
									store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0){
							builder.append("\n");
						if(printer.getName().contains("")){
							builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
						} else
							if(printer.getName().contains("")){
								builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
					} else {
								builder.append(String.format("", Helper.getQueueNo(store, salesOrder)));
							}
					}
					} else
					if(store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0){
						if(printer.getName().contains("")){
					builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder),
					salesOrder.getTableNo()));
				} else
							if(printer.getName().contains("")){
							builder.append(String.format("",
									Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
							} else {
						builder.append(String.format("", Helper.getQueueNo(store, salesOrder),
					salesOrder.getTableNo()));
			}
				} else {
					builder.append(salesOrder.getTableNo());
					}
				} else
						if(store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0){
					if(strRemarkOrder!=null && (strRemarkOrder.contains("QPON")||
					strRemarkOrder.contains("DINE-IN")	|| strRemarkOrder.contains("TAKE-AWAY") ||
					strRemarkOrder.contains("DELIVERY") || strRemarkOrder.contains("GOFOOD") ||
					strRemarkOrder.contains("GRABFOOD") || strRemarkOrder.contains("SHOPEEFOOD") ||
								strRemarkOrder.contains("TRAVELOKA-EATS"))){
							if(printer.getName().contains("")){
							builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), strRemarkOrder));
								} else
								if(printer.getName().contains("")){
						builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store,
								salesOrder), strRemarkOrder));
					} else {
									builder.append(String.format("", Helper.getQueueNo(store, salesOrder), strRemarkOrder));
							}
						} else
							if(printer.getName().contains("")){
						builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
					} else
							if(printer.getName().contains("")){
						builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
					} else {
						builder.append(String.format("", Helper.getQueueNo(store, salesOrder)));
					}
							} else {
					builder.append(strRemarkOrder);
				}
					// Title size unless the store asks for normal kitchen font.
					if(!store.isPrintKitchenNormalFont()){
					printTextWithAttributes(builder.toString(), mMapTitleCenter);
				} else {
					printTextWithAttributes(builder.toString(), mMapTextCenter);
				}
					builder.delete(0, builder.length());
				}

				// Each item appends its text to the shared builder; the return value says whether
				// anything passed the group filter.
				for(SalesOrderItem orderItem: orderItems){
					if(populateOrderItemReceiptGroupTextData(
							mContext, printer, numberFormat, orderItem, builder, strLongDash, addition, voided)){
						hasPrintedItem = true;
					}
				}

			// All main items go out as one chunk in the big left-aligned style, or normal when the
			// store asks.
			if(!store.isPrintKitchenNormalFont()){
				printTextWithAttributes(builder.toString(), mMapTextBig);
			} else {
				printTextWithAttributes(builder.toString(), mMapTextNormal);
			}
			builder.delete(0, builder.length());
		}
		
	    	// Other items of a dine-in order print under a TAKE-AWAY heading, with the table
	    	// number in brackets when there is one, e.g. TAKE-AWAY (12), and a queue number on its
	    	// own line when the printer-name check passes.
	    	if(theOtherItems!=null&&theOtherItems.size()>0){
				// Separator only if the main list printed something.
				if(hasPrintedItem){
		    		builder.append("\n");
		    		builder.append(strLongDash);
		    		builder.append("\n");
		    	}
				if(salesOrder.getTableNo()!=null&&salesOrder.getTableNo().length()>0){
			    	builder.append(String.format("TAKE-AWAY (%s)", salesOrder.getTableNo()));
		    	} else {
			    	builder.append("TAKE-AWAY");
			    }
				if(printer.getName().contains("")&&
									store.isWithQueue()&&Helper.getQueueNo(store, salesOrder).length()>0){
						builder.append("\n");
					if(printer.getName().contains("")){
						builder.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
					} else
						if(printer.getName().contains("")){
								builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
						} else {
								builder.append(String.format("", Helper.getQueueNo(store, salesOrder)));
						}
				}
					if(!store.isPrintKitchenNormalFont()){
				printTextWithAttributes(builder.toString(), mMapTitleCenter);
					} else {
				printTextWithAttributes(builder.toString(), mMapTextCenter);
				}
				builder.delete(0, builder.length());
				
				// Here the return value is ignored; the heading is already sent even if no item
				// passes the filter.
				for(SalesOrderItem orderItem: theOtherItems){
					populateOrderItemReceiptGroupTextData(
							mContext, printer, numberFormat, orderItem, builder, strLongDash, addition, voided);
			}

			if(!store.isPrintKitchenNormalFont()){
				printTextWithAttributes(builder.toString(), mMapTextBig);
			} else {
				printTextWithAttributes(builder.toString(), mMapTextNormal);
			}
			builder.delete(0, builder.length());
		}
		
				//Notes
				if(salesOrder.getNotes()!=null&&salesOrder.getNotes().length()>0){
			// Order notes, upper-cased when the printer-name check passes, in the same font choice
			// as the items.
			builder.append("\n");
			if(printer.getName().contains("")){
				builder.append(String.format("", salesOrder.getNotes().toUpperCase()));
			} else {
				builder.append(salesOrder.getNotes());
			}
			builder.append("\n");
			if(!store.isPrintKitchenNormalFont()){
					printTextWithAttributes(builder.toString(), mMapTextBig);
					} else {
				printTextWithAttributes(builder.toString(), mMapTextNormal);
				}
				builder.delete(0, builder.length());
				}
			
				// Three feeds and the cut end the ticket; true means only that all calls were
				// issued.
				printText("\r\n\n\n");
		cutPaper();
	
		    	return true;
		} catch(Exception e){
		e.printStackTrace();
		return false;
		}
	}
		
	    /**
	     * Appends one order item's kitchen lines to builder and returns true when at least one
	     * line passed the printer's product-group filter. Combo items list the parent name once,
	     * then each component whose group is in the printer's list (all of them when the list is
	     * empty or missing), with that component's add-ons, and the parent's kitchen notes after.
	     * Plain items need their own group in the list, or an empty or missing list, and print
	     * quantity, name, add-ons and notes.
	     */
	    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer,
				NumberFormat numberFormat, SalesOrderItem orderItem, StringBuilder builder, String strLongDash,
				boolean addition, boolean voided){
	    	boolean hasPrintedItem = false;
		// A positive combo id marks a combo; its components, not the item, are matched against the
		// printer's groups.
		if(orderItem.getProductComboId()>0){
			boolean hasPrintedParent = false;
			for(SalesOrderItemProduct orderItemProduct: orderItem.getOrderItemProducts()){
				boolean showItem = false;
				// With a group list, the parent name prints before the first matching component;
				// e.g. components in groups 5 and 7 on a printer for group 7 give the parent and
				// the group-7 component only.
				if(printer.getValidProductGroups()!=null&&printer.getValidProductGroups().size()>0){
					for(ProductGroup productGroup: printer.getValidProductGroups()){
						if(orderItemProduct.getProductGroupId()==productGroup.getId()){
							showItem = true;
							break;
						}
					}
					if(showItem){
						// hasPrintedParent keeps the parent name to a single print per item.
						if(!hasPrintedParent){
							builder.append("\n");
							if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
								builder.append(String.format("", orderItem.getItemName(),
										orderItem.getItemVariantName()));
							} else {
								builder.append(String.format("", orderItem.getItemName()));
							}
						}
						hasPrintedParent = true;
					}
				} else {
					// Without a group list every component qualifies, so the parent prints before
					// the first one.
					if(!hasPrintedParent){
						builder.append("\n");
						if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
							builder.append(String.format("", orderItem.getItemName(), orderItem.getItemVariantName()));
						} else {
							builder.append(String.format("", orderItem.getItemName()));
						}
					}
					hasPrintedParent = true;
				}
		
				if(hasPrintedParent){
					// Once the parent is printed the flag stays true for later components, so this
					// second group test is what keeps non-matching later components out.
					boolean showPrinter = false;
					if(printer.getValidProductGroups()!=null&&printer.getValidProductGroups().size()>0){
						for(ProductGroup productGroup: printer.getValidProductGroups()){
							if(orderItemProduct.getProductGroupId()==productGroup.getId()){
								showPrinter = true;
								break;
							}
						}
					} else {
						showPrinter = true;
					}
		    				
					if(showPrinter){
						//Order Item Product
						builder.append("\n");
						if(orderItemProduct.getItemVariantName()!=null&&orderItemProduct.getItemVariantName().length()>0){
							// Component quantity is item quantity times component quantity, e.g. 2
							// combos of 3 pieces give 6.
							builder.append(String.format("", numberFormat.format(orderItem.getQty()*orderItemProduct.getQty()),
									orderItemProduct.getItemName(), orderItemProduct.getItemVariantName()));
						} else {
							builder.append(String.format("", numberFormat.format(orderItem.getQty()*orderItemProduct.getQty()),
									orderItemProduct.getItemName()));
						}
		    		
						//Add Ons
						if(orderItem.getOrderItemAddOns()!=null&&orderItem.getOrderItemAddOns().size()>0){
							for(SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()){
								// Only add-ons whose product id matches this component print under
								// it; the others print under their own component.
								if(orderItemAddOn.getProductId()==orderItemProduct.getProductId()){
									// Extra quantity times item quantity, used only in the
									// printer-name variant below.
									double itemExtra = orderItemAddOn.getExtraQty(orderItemAddOn)*orderItem.getQty();
									String itemDesc = String.format("", orderItemAddOn.getName());
									if(printer.getName().contains("")){
										itemDesc = String.format("", numberFormat.format(
												itemExtra), orderItemAddOn.getName());
									}
									builder.append("\n");
									builder.append(itemDesc);
								}
							}
						}
					}
		
					// Set once the parent has printed, whether or not this component passed the
					// second test.
					hasPrintedItem = true;
				}
			}
				
			//Notes
		if(hasPrintedParent){
					// Kitchen notes print once under the parent, after all components, with the
					// notes label, and a 20-dash rule when the printer-name check passes.
					if(orderItem.getFNotes()!=null&&orderItem.getFNotes().length()>0){
				builder.append("\n");
				builder.append(context.getString(R.string.notes));
					builder.append("\n");
				if(printer.getName().contains("")){
					builder.append(String.format("", orderItem.getFNotes()));
				} else {
					builder.append(orderItem.getFNotes());
				}
				builder.append("\n");
				if(printer.getName().contains("")){
					builder.append(strLongDash);
					builder.append("\n");
					}
				}
				builder.append("\n");
			}
			
		}else{
			boolean showItem = false;
			// Plain items: shown when their group is in the printer's list, or always when the
			// list is empty or missing.
			if(printer.getValidProductGroups()!=null&&printer.getValidProductGroups().size()>0){
		    	for(ProductGroup productGroup: printer.getValidProductGroups()){
		    		if(orderItem.getProductGroupId()==productGroup.getId()){
		    			showItem = true;
		    			break;
		    		}
		    	}
		    } else {
		    	showItem = true;
		    }
			
			if(showItem){
		    	builder.append("\n");
		    	if(orderItem.getItemVariantName()!=null&&orderItem.getItemVariantName().length()>0){
		    	// Quantity comes from getQtyFreeItemExtra, which receives the addition and voided
		    	// flags, so the figure depends on the ticket type as that method decides.
		    	builder.append(String.format("", numberFormat.format(
		    				orderItem.getQtyFreeItemExtra(addition, voided)), orderItem.getItemName(), orderItem.getItemVariantName()));
		    	} else {
			    	builder.append(String.format("", numberFormat.format(
			    			orderItem.getQtyFreeItemExtra(addition, voided)), orderItem.getItemName()));
		    	}
		    	
		    	//Add Ons
		    	if(orderItem.getOrderItemAddOns()!=null&&orderItem.getOrderItemAddOns().size()>0){
		    		for(SalesOrderItemAddOn orderItemAddOn: orderItem.getOrderItemAddOns()){
		    			// Add-on quantity is extra times item quantity, e.g. 1 extra on 4 items
		    			// gives 4; it prints only in the printer-name variant.
		    			double itemExtra = orderItemAddOn.getExtraQty(orderItemAddOn)*orderItem.getQty();
		    			String itemDesc = String.format("", orderItemAddOn.getName());
		    			if(printer.getName().contains("")){
		    				itemDesc = String.format("", numberFormat.format(itemExtra), orderItemAddOn.getName());
				    	}
		    			builder.append("\n");
		    			builder.append(itemDesc);
				}
		    	}

		    	//Notes
		    	if(orderItem.getFNotes()!=null&&orderItem.getFNotes().length()>0){
				builder.append("\n");
				builder.append(context.getString(R.string.notes));
				builder.append("\n");
				if(printer.getName().contains("")){
					builder.append(String.format("", orderItem.getFNotes()));
				} else {
					builder.append(orderItem.getFNotes());
				}
				builder.append("\n");
				if(printer.getName().contains("")){
					builder.append(strLongDash);
					builder.append("\n");
					}
				}
				// Blank line after each printed plain item separates it from the next.
				builder.append("\n");
	
		    	hasPrintedItem = true;
			}
		}
		
		return hasPrintedItem;
	}
		
	    /**
	     * Prints a closing-sales report: optional logo, store name, report title, printed time and
	     * printed-by user, then one row per closings entry in list order, and a feed and cut.
	     * Header entries use the header column widths, other entries the item widths, with blank
	     * lines and rules driven by each entry's group and summary flags. Failures are only
	     * printed.
	     */
	    public void printClosingSales(Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> closings){
			if(mPrinterService==null){
				Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
			return;
			}
			
		Calendar nullDate = Calendar.getInstance();
		nullDate.set(1970, 1, 1);
		
	    	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	    	numberFormat = NumberFormat.getInstance(Locale.getDefault());
	
	    	SimpleDateFormat sdfString = new SimpleDateFormat("dd MMM yyyy HH:mm");
	    	SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy");
	
	    	String dashLine = "";
	    	for(int i = 0; i<printer.getNumberCols(); i++){
	    		dashLine+= "-";
	    	}
	    	
	    	StringBuilder builder = new StringBuilder();
	
	    	try{
		    	if(printer.isWithLogo()){
		    		Bitmap bmpLogo = Helper.getLogoBitmap(mContext, store.getId());
		    		if(bmpLogo!=null){
		    			printBitmap(bmpLogo, mMapLogo);
		    		}
		    	}
					
		    	//Name
		    	if(printer.getName().contains("")){
		    		resizeTextNormal(printer.getName());
		    	}

				printTextWithAttributes(store.getName(), mMapTitleCenter);
		
	    		printTextWithAttributes(mContext.getString(R.string.closing_sales), mMapTextCenter);
			
				builder.append(Helper.paddingRight(mContext.getString(R.string.printed),
	    			printer.getClosingSalesHeaderLeftCols()));
			builder.append(Helper.paddingRight(String.format("", sdfString.format(new Date())),
	    			printer.getClosingSalesHeaderRightCols()));
			builder.append("\n");
			// Printed-by row only when a user with a non-empty name is given.
			if(user!=null&&user.getName()!=null&&user.getName().length()>0){
					builder.append(Helper.paddingRight(mContext.getString(R.string.printed_by),
	    				printer.getClosingSalesHeaderLeftCols()));
			builder.append(Helper.paddingRight(String.format("", user.getName()),
	    				printer.getClosingSalesHeaderRightCols()));
				builder.append("\n");
	    		}
		    	builder.append("\n");
				printText(builder.toString());
	    		builder.delete(0, builder.length());
	    		
	    		for(ShiftBalanceListItemDTO item : closings){
		    		// Header entries: title and value in the header columns.
		    		if(item.isHeader()){
					builder.append(Helper.paddingRight(item.getTitle(),
							printer.getClosingSalesHeaderLeftCols()));
						builder.append(Helper.paddingLeft(String.format("", item.getValue()),
				    		printer.getClosingSalesHeaderRightCols()));
					builder.append("\n");
				} else {
			    		// Group entries get a blank line before and a rule after; summary entries
			    		// a rule before. An entry that is both gets the blank line, a rule, the
			    		// row and another rule.
			    		if(item.isGroup()){
		    				builder.append("\n");
		    			}
					if(item.isSummary()){
		    				builder.append(dashLine);
		    				builder.append("\n");
		    			}
					// Spaced entries pass title and value through String.format before padding;
					// others are padded as given.
					if(item.isWithSpace()){
						builder.append(Helper.paddingRight(String.format("", item.getTitle()),
									printer.getClosingSalesItemLeftCols()));
		    				builder.append(Helper.paddingLeft(String.format("", item.getValue()),
		    	    				printer.getClosingSalesItemRightCols()));
		    				builder.append("\n");
		    			} else {
		    				builder.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesItemLeftCols()));
		    				builder.append(Helper.paddingLeft(item.getValue(), printer.getClosingSalesItemRightCols()));
						builder.append("\n");
		    			}
					if(item.isGroup()){
						builder.append(dashLine);
								builder.append("\n");
		    			}
		    		}
		    	}
		    	builder.append("\n");
			
				// All rows go out as one chunk.
				printText(builder.toString());
	    		builder.delete(0, builder.length());
	
				printText("\r\n\n\n");
				cutPaper();

	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
		}
		
		    /**
		     * Prints a product-sales summary for a day or a range: optional logo, store name,
		     * title, the period and the printed time, then product rows with a group total heading
		     * before each new product group, and a feed and cut. Commodity-combo rows print only
		     * when the store shows them, with quantity and no amount.
		     */
		    public void printProductSales(Store store, Printer printer, List<ProductGroupSalesDTO> groupSales,
				List<ProductSalesDTO> productSales, Date fromDate, Date toDate){
			    	if(mPrinterService==null){
				Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
			return;
		}
	    		
	    		Calendar nullDate = Calendar.getInstance();
	    		nullDate.set(1970, 1, 1);
			
	    		NumberFormat numberFormat = NumberFormat.getNumberInstance();
	    		numberFormat = NumberFormat.getInstance(Locale.getDefault());
	
	    		SimpleDateFormat sdfString = new SimpleDateFormat("dd MMM yyyy HH:mm");
	    		SimpleDateFormat sdfShort = new SimpleDateFormat("dd MMM yyyy");
	
	    		String dashLine = "";
	    		for(int i = 0; i<printer.getNumberCols(); i++){
	    			dashLine+= "-";
	    		}
	    	
	    		StringBuilder builder = new StringBuilder();
	
	    		try{
	    			if(printer.isWithLogo()){
		    			Bitmap bmpLogo = Helper.getLogoBitmap(mContext, store.getId());
		    			if(bmpLogo!=null){
		    				printBitmap(bmpLogo, mMapLogo);
		    			}
		    		}
				
		    		//Name
		    		if(printer.getName().contains("")){
		    			resizeTextNormal(printer.getName());
		    		}
	
					printTextWithAttributes(store.getName(), mMapTitleCenter);
		
		    		printTextWithAttributes(mContext.getString(R.string.product_sold_summary), mMapTextCenter);
				
	    			// A range prints start and end with time; equal dates print a single day.
	    			// Date.equals compares milliseconds, so two different times on the same day
	    			// still count as a range.
	    			if(!fromDate.equals(toDate)){
			    		builder.append(Helper.paddingRight(mContext.getString(R.string.start),
			    			printer.getProductSalesHeaderLeftCols()));
						builder.append(Helper.paddingRight(String.format("", sdfString.format(fromDate)),
			    			printer.getProductSalesHeaderRightCols()));
					builder.append("\r\n");
					builder.append(Helper.paddingRight(mContext.getString(R.string.end),
		 		   			printer.getProductSalesHeaderLeftCols()));
				builder.append(Helper.paddingRight(String.format("", sdfString.format(toDate)),
 		   					printer.getProductSalesHeaderRightCols()));
						builder.append("\r\n");
					printText(builder.toString());
	    			} else {
						builder.append(Helper.paddingRight(mContext.getString(R.string.date),
	   			printer.getProductSalesHeaderLeftCols()));
					builder.append(Helper.paddingRight(String.format("", sdfShort.format(fromDate)),
	    			printer.getProductSalesHeaderRightCols()));
						builder.append("\r\n");
					printText(builder.toString());
					}
	    			builder.delete(0, builder.length());
				
	    			builder.append(Helper.paddingRight(mContext.getString(R.string.printed),
	    				printer.getProductSalesHeaderLeftCols()));
					builder.append(Helper.paddingRight(String.format("", sdfString.format(new Date())),
	    				printer.getProductSalesHeaderRightCols()));
					builder.append("\r\n");
				printText(builder.toString());
	    			builder.delete(0, builder.length());

				// Holds the group of the previous row; a heading prints whenever the id changes,
				// so rows must be sorted by group for one heading per group: groups 1, 1, 2 give
				// headings before the first and third rows, while 1, 2, 1 repeats group 1. The
				// first row gets a heading unless its id equals the starting value.
				long groupIdTemp = -3;
				//Insert by product group
			    	for(ProductSalesDTO sales : productSales){
			    		if(sales.getProductGroupId()!=groupIdTemp){
			    			groupIdTemp = sales.getProductGroupId();
	    					
	    				// The heading comes from the matching groupSales entry, with its total
	    				// quantity and amount right-aligned across the full width, then the group
	    				// name and a rule; with no matching entry nothing prints for the group.
	    				for(ProductGroupSalesDTO group : groupSales){
	    					if(group.getId()==groupIdTemp){
	    						builder.append("\r\n");
							builder.append(Helper.paddingLeft(String.format("", numberFormat.format(group.getTotalQty()),
	    									numberFormat.format(group.getTotalAmount())), printer.getNumberCols()));
								builder.append("\r\n");
							builder.append(group.getName());
							builder.append("\r\n");
							builder.append(dashLine);
						printText(builder.toString());
	    						builder.delete(0, builder.length());
						break;
	    					}
	    				}
	    			}

							// Ordinary products print quantity and amount right-aligned on one
							// line and the name, with variant, on the next.
							if(!sales.isCommodity()){
			    			builder.append(Helper.paddingLeft(String.format("", numberFormat.format(sales.getQty()),
	    					numberFormat.format(sales.getAmount())), printer.getNumberCols()));
								builder.append("\r\n");
	    				if(sales.getItemVariantName()!=null&&sales.getItemVariantName().length()>0){
		    				builder.append(String.format("", sales.getItemName(), sales.getItemVariantName()));
						} else {
	    					builder.append(sales.getItemName());
	    				}
	    				printText(builder.toString());
	    				builder.delete(0, builder.length());
	    			} else {
	    				//Commodity Combo
								if(store.isShowComodityComboReportPos()){
				    			// Commodity combos show only the quantity, right-aligned.
				    			builder.append(Helper.paddingLeft(String.format("", numberFormat.format(sales.getQty())),
		    					printer.getNumberCols()));
								builder.append("\r\n");
			    				if(sales.getItemVariantName()!=null&&sales.getItemVariantName().length()>0){
				    				builder.append(String.format("", sales.getItemName(), sales.getItemVariantName()));
								} else {
			    					builder.append(sales.getItemName());
			    				}
			    				printText(builder.toString());
			    				builder.delete(0, builder.length());
		    				}
		    			}
		    		}

					// Final newline, then feed and cut.
					builder.append("\n");
			
					printText(builder.toString());
	    			builder.delete(0, builder.length());
				
					printText("\r\n\n\n");
					cutPaper();

				} catch(Exception e){
					e.printStackTrace();
				}
		}
		
		    /**
		     * Sends its raw byte sequence through sendRAWData; each report method calls it after
		     * its last text, label printing calls it after every label, and any failure is caught
		     * inside sendRAWData.
		     */
		    private void cutPaper(){
		    	sendRAWData(new byte[]{
		    			
	    		});
	    	} 
}
