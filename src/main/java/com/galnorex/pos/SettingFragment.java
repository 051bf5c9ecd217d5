/*
 * Hosts the point-of-sale settings screen: receipt and label printer setup, cash-drawer opening,
 * store toggles, kiosk self-service options, card-payment modes for MPOS devices and the EDC
 * terminal link. Printer and store records live in Realm and are changed through DataAccess; after
 * each change refreshData re-reads them and repaints the lists, switches and labels. mPrinter is
 * the printer being edited, shared by the search, test-print, series, column and discovery code,
 * so most of those paths expect it to be set first. Actions reserved for supervisors open a PIN
 * screen, and the request code comes back through onActivityResult to resume the action. The
 * lifecycle methods set the printer drivers up and tear them down: onStart creates the driver
 * objects, onResume connects them and registers receivers, and onPause disconnects them.
 */
package com.galnorex.pos;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.balysv.materialripple.MaterialRippleLayout;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.lorraro.EDCFunctions;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.adapter.MPOSAdapter;
import com.galnorex.pos.adapter.PrinterAdapter;
import com.galnorex.pos.adapter.PrinterDeviceAdapter;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterDevice;
import com.galnorex.pos.model.PrinterPortType;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.ThemeColor;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.ComsonLabelBTFunctions;
import com.galnorex.pos.utils.ComsonLabelUSBFunctions;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.KassenLabelBTFunctions;
import com.galnorex.pos.utils.KassenLabelUSBFunctions;
import com.galnorex.pos.utils.KassenPrintThread;
import com.galnorex.pos.utils.WintecPrinterFunction;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;
import com.obnovia.XcPrinterManager;
import com.zj.BluetoothService;
import com.zj.usbsdk.UsbController;
import com.cydalin.CydaLin;

import io.realm.Realm;
import io.realm.RealmResults;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import net.posprinter.posprinterface.IMyBinder;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;
import android.content.SharedPreferences;
import java.util.Objects;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterSeries;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.MatrixFunctions;
import com.galnorex.pos.utils.StarModelCapability;
import tspl.HPRTPrinterHelper;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.view.Display;
import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.galnorex.pos.utils.BluePrintFunctions;
import com.galnorex.pos.utils.EnibitPrinterFunctions;
import com.galnorex.pos.utils.EpsonPrinterFunctions;
import com.galnorex.pos.utils.GPUtils;
import com.galnorex.pos.utils.Kassen923Functions;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.KassenFunctions;
import com.galnorex.pos.utils.SiliconPrinterFunctions;
import com.galnorex.pos.utils.ZJiangPrinterFunctions;
import com.galnorex.pos.utils.ZJiangUSBPrinterFunctions;
import com.galnorex.pos.utils.ZoneRichPrinterFunctions;
import com.sunmi.utils.AidlUtil;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.Discovery;
import com.galnorex.pos.view.customview.CustomEditText;
import com.printer.psdk.device.bluetooth.classic.ClassicBluetooth;
import java.util.Iterator;
import net.posprinter.service.PosprinterService;
import android.content.IntentFilter;
import android.text.TextUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Set;
import android.text.InputType;
import android.view.WindowManager;
import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.galnorex.pos.adapter.PaymentModeAdapter;
import com.galnorex.pos.adapter.ThemeColorAdapter;
import com.galnorex.pos.model.db.RestoLayout;
import com.galnorex.pos.model.db.RestoLayoutItem;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.core.app.ActivityCompat;
import com.lorraro.EDCManager;
import com.lorraro.TransType;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.google.android.material.snackbar.Snackbar;
import com.imin.image.ThreadUtils;
import com.imin.printerlib.util.BluetoothUtil;
import com.galnorex.pos.model.db.SalesOrder;
import com.squareup.picasso.Target;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.galnorex.pos.utils.StarCommunication;
import com.galnorex.pos.utils.StarPrintFunctions;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.starioextension.StarIoExt;

public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {

    private final String TAG = "PRINTER_SETTING_F";

    /**
     * Same value as the literal 3 given to Helper.checkAndroidPermission and tested in
     * onRequestPermissionsResult, where a grant restarts Bluetooth discovery (the Star scan for
     * STAR_MICRONICS, otherwise the generic Bluetooth scan).
     */
    private static final int REQUEST_ACCESS_COARSE_LOCATION_PERMISSIONS = 3;

    /**
     * Same value as the literal 201 that permissionBluetooth sends through ActivityCompat on the
     * host activity; onRequestPermissionsResult in this fragment reacts only to codes 3 and 200.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSION = 201;

    private static final int REQUEST_GPRINTER_PRINT_RECEIPT = 252;

    /**
     * Request codes for the supervisor PIN screen. The click handlers pass the same numbers as
     * literals and onActivityResult switches on them: 11 waiter mode, 12 open drawer, 15 local
     * server, 16 add printer, 17 edit printer. The auto-accept toggle uses 18.
     */
    private static final int REQUEST_SPV_PIN_WAITER_MODE = 11;
    private static final int REQUEST_SPV_PIN_OPEN_DRAWER = 12;
    private static final int REQUEST_SPV_PIN_LOCAL_SERVER = 15;
    private static final int REQUEST_SPV_PIN_ADD_PRINTER = 16;
    private static final int REQUEST_SPV_PIN_EDIT_PRINTER = 17;

    /**
     * Static driver handles, replaced with new objects in every onStart. Because they are static,
     * every instance of this fragment shares them and they outlive view recreation.
     */
    private static CydaLin prnZQ;
    private static BluetoothService zjBluetoothService;
    private static UsbController zjUsbService;

    /**
     * Created lazily the first time a SUNMI T1 series printer is test-printed, then kept. onPause
     * removes its two callbacks and sets it back to null, so the next T1 test builds a new kernel.
     */
    private DSKernel mDSKernel = null;

    /**
     * Recreated on every onResume with this fragment as listener. Their service-connected
     * callbacks call printerInit, so a manager becomes usable only once its service has bound.
     */
    private XcPrinterManager mXcPrinterManager = null;
    private XminPrinterManager mXminPrinterManager = null;

    /**
     * Built at most once, on a SUNMI D2 series test print, to show the store image on a second
     * display; onPause sets it to null.
     */
    private CustomerDisplayPresentation mCustomerDisplayPresentation = null;

    /**
     * Refilled from BluetoothUtil's paired-device list each time onResume runs
     * discoverBluetoothDevice.
     */
    List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    /**
     * Registered when the fragment object is built, because registerForActivityResult has to be
     * called before the fragment is created. setupBluetoothEnable launches it to ask the user to
     * turn Bluetooth on; the callback only reads the returned data.
     */
    ActivityResultLauncher<Intent> launchBluetoothActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    result.getData();
                }
            });

    /**
     * Filled by loadProductGroups. The kiosk list starts with two synthetic entries (ids -1 and
     * -2) ahead of the same groups, so an index into one list does not point at the same group in
     * the other.
     */
    private List<ProductGroup> mProductGroups = new ArrayList<>();
    private List<ProductGroup> mKioskProductGroups = new ArrayList<>();
    /**
     * Rebuilt by loadKioskPaymentModes from the store's wallet flags. refreshData and
     * showKioskPaymentModes resolve stored kiosk payment ids against this list by id.
     */
    private List<PaymentMode> mKioskPaymentModes = new ArrayList<>();
    /**
     * Parallel lists loaded with the same arguments, so the index picked in the brand dialog (from
     * the names) selects the PrinterBrand at the same position.
     */
    private List<PrinterBrand> mPrinterBrands;
    private List<String> mPrinterBrandNames;

    /**
     * mPairedBTDevices seeds each Bluetooth discovery list with bonded devices in the
     * "BT:<address>" form. mUSBDevices is one buffer shared by every USB picker; each picker
     * clears it and refills it before showing its dialog.
     */
    private List<PrinterDevice> mPairedBTDevices = new ArrayList<>();
    private List<String> mUSBDevices = new ArrayList<>();

    /**
     * Built in onResume and again for each Epson-style discovery with a port type added; onPause
     * sets it to null after Discovery.stop.
     */
    private FilterOption mEpsonFilterOption = null;

    /**
     * Static binder for PosprinterService. conn sets it when the service binds and clears it on
     * disconnect; every MATRIX print, drawer and connect call receives it as an argument.
     */
    public static IMyBinder binder;
    /**
     * Holds the last XA-02 test-print thread, so a new test is refused while the previous thread
     * has not finished.
     */
    KassenPrintThread kassenPrintThread = null;

    /**
     * Process-wide singletons for Bluetooth label printing. printTest calls initPrinter lazily
     * when their printUtils field is still null.
     */
    private final KassenLabelBTFunctions kassenBluetoothFunction = KassenLabelBTFunctions.getInstance();
    private final ComsonLabelBTFunctions comsonLabelBTFunction = ComsonLabelBTFunctions.getInstance();
    /**
     * Stay null until initKassenLabelUSB or initComsonLabelUSB runs. The disconnect helpers use
     * the null check to pick between closing the USB port and closing the Bluetooth link.
     */
    private KassenLabelUSBFunctions kassenLabelUSBFunctions;
    private ComsonLabelUSBFunctions comsonLabelUSBFunctions;

    private UsbManager usbManager;
    private UsbDevice device;
    private WintecPrinterFunction wintecPrinter;

    /**
     * countMiniPosWifi counts MiniPOS test prints for the lifetime of the fragment. tryCount
     * limits Comson USB reconnect attempts to three and goes back to zero once a connection
     * succeeds.
     */
    private int countMiniPosWifi = 0;
    private int tryCount = 0;

    /**
     * View.
     */
    private Realm realm;
    /**
     * Hidden by init unless the store has either pro flag (plan type or premium type).
     */
    private CardView mCardViewEdcBca;

    private TextView tvStore;
    private TextView tvUser;
    private TextView tvVersion;

    private MaterialRippleLayout rippleContactUs;

    private BootstrapButton btnLogout;

    private CardView mCardViewRestoMode;
    private MaterialRippleLayout rippleWaiterMode;
    private ImageView mIvWaiterModeActivated;

    private CardView mCardViewSelfService;
    private LinearLayout mLayoutSelfService;
    private BootstrapCircleThumbnail mIvLogo;
    private MaterialRippleLayout rippleKioskActivation;
    private ImageView mIvKioskActivated;

    private CardView mCardViewMPOS;
    private ListView mLvMPOS;
    private RealmResults<MPOS> mMPOSs;
    private MPOSAdapter mMPOSAdapter;

    private ConstraintLayout mLayoutSettingEDC;
    private FancyButton btnSettingEDCClose;
    private TextView tvEdcConnectionType;
    private TextView tvEdcAddress;
    private BootstrapButton btnClearBufferEDC;
    private BootstrapButton mBtnSelectConnection;
    private FancyButton mBtnTestConnection;
    private MaterialRippleLayout rippleSettingEdcBca;

    private ImageView ivText;
    private MaterialRippleLayout rippleOpenDrawer;

    private CardView mCardViewQpon;
    private MaterialRippleLayout rippleQponAutoAcceptMode;
    private ImageView mIvQponAutoAcceptModeActivated;

    private ImageView mIvKioskThemeColor;
    private FancyButton btnSettlement;

    private MaterialRippleLayout rippleAddPrinter;
    private FancyButton btnRemovePrinter;
    private ListView mLvPrinter;
    private PrinterAdapter mPrinterAdapter;
    private RealmResults<Printer> mPrinters;
    private RealmResults<Printer> mActivePrinters;

    private FancyButton btnDrawer;
    private FancyButton btnTestPrinter;
    private MaterialRippleLayout rippleScreenAlwaysOn;
    private MaterialRippleLayout rippleCustomerDisplay;
    private MaterialRippleLayout rippleLocalServer;
    private MaterialRippleLayout rippleNotificationSound;
    private ImageView mIvScreenAlwaysOn;
    private ImageView mIvCustomerDisplayActivated;
    private ImageView mIvLocalServerActivated;
    private ImageView mIvNotificationSoundActivated;
    private TextView mTvCustomerDisplayIP;
    private TextView mTvLocalServerIP;

    /**
     * Set only through newInstance and false otherwise. init reads it to decide whether the
     * self-service card may be shown.
     */
    private boolean mIsPortrait;

    private RelativeLayout mLayoutSettingPrinter;
    private RelativeLayout mLayoutSettingPrinterFilterProductGroups;
    private TextView mTvSettingPrinterTitle;
    private SwitchButton mSwtSettingPrinterAutoPrint;
    private SwitchButton mSwtSettingPrinterPrintLogo;
    private SwitchButton mSwtSettingPrinterCashier;
    private BootstrapButton mBtnSettingPrinterCopies;
    private BootstrapButton mBtnSettingPrinterReceiptCols;
    private BootstrapButton mBtnSettingPrinterSeries;

    private BootstrapButton mBtnSettingPrinterFilterProductGroups;

    private MaterialEditText mEdtSettingPrinterName;
    private MaterialEditText mEdtSettingPrinterTarget;

    private FancyButton mBtnSettingPrinterSearch;
    private FancyButton mBtnSettingPrinterSearchTarget;
    private FancyButton btnSettingPrinterClose;

    private RelativeLayout mLayoutSettingPrinterDiscovery;
    private TextView mTvPrinterDiscoveryTitle;
    private ListView mLvPrinterDiscovery;
    private ProgressBar mPgbPrinterDiscovery;
    private PrinterDeviceAdapter mPrinterDeviceAdapter;
    private FancyButton btnSettingPrinterDiscoveryClose;

    /**
     * Read by the clear-buffer button and parsed as integers before being handed to
     * EDCFunctions.cleanUsbConnection.
     */
    private MaterialEditText mInputTimeout;
    private MaterialEditText mInputBufferSize;
    /**
     * Read from MainActivity in init. When false, each gated action opens the supervisor PIN
     * screen first and runs only after onActivityResult gets RESULT_OK.
     */
    private boolean isSupervisor = false;

    /**
     * Realm-backed store settings. Every DataAccess update here returns a StoreInfo that is stored
     * back into this field before refreshData repaints the screen.
     */
    private StoreInfo mStoreInfo;
    /**
     * Passed to showWelcomeDisplay and replaced by the id it returns, so repeated T1 test prints
     * reuse one customer-display task.
     */
    private long mCustomerDisplayTaskId;
    /**
     * Built on the first table dialog and then reused. Entry 0 is the empty string, which lets the
     * user clear the kiosk table number.
     */
    private String[] mKioskRestoTables;
    /**
     * In-memory copy of the "kiosk_settings" JSON parsed by refreshData. Each kiosk update passes
     * all five values back to DataAccess, so one edit writes the other four unchanged only if
     * refreshData has loaded them first.
     */
    private String mKioskThemeColorName;
    private ThemeColor[] mKioskThemeColors;
    private String mKioskTableNo;
    private String mKioskProductGroupIds;
    private String mKioskPaymentModeIds;
    private boolean mKioskIsActivated;

    private TextView mTvKioskTableNo;
    private TextView mTvKioskProductGroups;
    private TextView mTvKioskPaymentModes;
    private MaterialRippleLayout rippleKioskTableNo;
    private MaterialRippleLayout rippleKioskProductGroups;
    private MaterialRippleLayout rippleKioskPaymentModes;
    private MaterialRippleLayout rippleKioskThemeColor;

    /**
     * EDC BCA
     */
    private MaterialEditText mInputIpAddressEDC;
    /**
     * Built by loadPaymentModes. Index 0 is always a synthetic "deactivate" entry with id -1,
     * followed by the store's active card payment modes.
     */
    private PaymentMode[] mCardPaymentModes;
    /**
     * "USB" or "TCP" once chosen (the dialog shows TCP as "Wireless"). Both start from the stored
     * preferences and are refreshed by saveSettingEDC.
     */
    private String edcConnectionType = "";
    private String edcAddress = "";
    /**
     * One EDCFunctions instance whose socket or USB port stays open across the test, settlement
     * and clear-buffer actions.
     */
    private EDCFunctions edcFunctions = new EDCFunctions();

    /**
     * Formats the time as hours, minutes and seconds so a new printer gets a distinct default
     * name, e.g. a brand name plus "143005" for a printer added at 14:30:05.
     */
    private DateFormat mTimeSecFormat;
    /**
     * The printer shown in the edit panel. It is set by list clicks, brand selection and
     * openDrawer, and many handlers dereference it without checking for null.
     */
    private Printer mPrinter;

    /**
     * The EDC transaction log row currently being written. null means the next three-argument
     * saveEdcTransLog call starts a new row; the settlement flow clears it when it finishes.
     */
    private TransLog edcTransLog;

    /**
     * Taken from the default adapter in initBluetoothDeviceList and
     * startGPrinterBluetoothDiscovery. It is null on devices without Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * When the service binds, the binder is stored and initMatrixConnection runs again. Because
     * binder is now set, that second call takes the connect branch, so one call both binds the
     * service and connects the printer.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (IMyBinder) service;
            initMatrixConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    /**
     * Only logs its callbacks. updatePrinterInfo binds it to the iMin printer plugin service for
     * IMIN series not handled by INeoFunctions.
     */
    private ServiceConnection iminconn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("DEVICE::", "==onServiceConnected=");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("DEVICES::", "==onServiceDisconnected=");
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Log.i("DEVIC::", "==onBindingDied=");
        }
    };

    // Collects unpaired Bluetooth devices found during discovery
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered once for ACTION_FOUND and once for ACTION_DISCOVERY_FINISHED by
            // initBluetoothDeviceList, and unregistered in onPause.
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // From API level 31, reading a found device needs both Bluetooth runtime
                // permissions; without them the event is dropped and an error is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                    showError(getString(R.string.bluetooth_permission_denied));
                    return;
                }
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are left out because startGPrinterBluetoothDiscovery already put
                // them in the list from mPairedBTDevices. The "BT:" prefix matches the destination
                // format that initAndSavePrinterBtInfo saves.
                if (btDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mPrinterDeviceAdapter.addPrinterDevice(new PrinterDevice(PrinterPortType.BT.name(),
                            btDevice.getName(), String.format("BT:%s", btDevice.getAddress())));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // When discovery ends the spinner is hidden and the title shows the list size,
                // e.g. "4" followed by the device-found text for four entries.
                mPgbPrinterDiscovery.setVisibility(View.GONE);
                mTvPrinterDiscoveryTitle.setText(String.format("%d %s",
                        mPrinterDeviceAdapter.getCount(), getString(R.string.device_found)));
            }
        }
    };

    /**
     * Epson discovery reports results on a worker thread, so each device is posted to the UI
     * thread before the adapter is touched.
     */
    private final DiscoveryListener mEpsonDiscoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscovery(final DeviceInfo deviceInfo) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    // A device that reports a non-empty Bluetooth address is listed as BT, any
                    // other as ETH. The target string from the discovery library becomes the saved
                    // destination.
                    PrinterPortType portType = deviceInfo.getBdAddress() != null && deviceInfo.getBdAddress().length() > 0
                            ? PrinterPortType.BT : PrinterPortType.ETH;
                    PrinterDevice printerDevice = new PrinterDevice(portType.name(), deviceInfo.getDeviceName(),
                            deviceInfo.getTarget());
                    mPrinterDeviceAdapter.addPrinterDevice(printerDevice);
                    // Every result hides the spinner and updates the count, so the spinner goes
                    // away with the first device found.
                    mPgbPrinterDiscovery.setVisibility(View.GONE);
                    mTvPrinterDiscoveryTitle.setText(String.format("%d %s",
                            mPrinterDeviceAdapter.getCount(), getString(R.string.device_found)));
                }
            });
        }
    };

    /**
     * Empty callbacks that exist only so DSKernel.init and addReceiveCallback have something to
     * register.
     */
    private final IConnectionCallback mDSConnCallback = new IConnectionCallback() {
        @Override
        public void onConnected(IConnectionCallback.ConnState state) {
        }

        @Override
        public void onDisConnect() {
        }
    };

    private final IReceiveCallback mDSReceiveCallback = new IReceiveCallback() {
        @Override
        public void onReceiveCMD(DSData data) {
        }

        @Override
        public void onReceiveData(DSData data) {
        }

        @Override
        public void onReceiveFile(DSFile file) {
        }

        @Override
        public void onReceiveFiles(DSFiles files) {
        }
    };

    /**
     * Receives status messages from the ZJiang BluetoothService. Codes 6 and 7 show an error; any
     * other code is ignored.
     */
    private final Handler mZJiangHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    int state = message.arg1;
                    break;
                case 6:
                    showError("ZJiang: Device connection was lost");
                    break;
                case 7:
                    showError("ZJiang: Unable to connect to printer");
                    break;
            }
        }
    };

    /**
     * The USB controller sends what == 0 when a printer connects; that case shows a toast and
     * every other message is ignored.
     */
    private final Handler mZJiangUSBHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                Toast.makeText(requireActivity(), "USB Printer Connected!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The only place mIsPortrait is set, so the fragment has to be created through this factory
     * for init to know the orientation.
     */
    public static SettingFragment newInstance(boolean isPortrait) {
        SettingFragment fragment = new SettingFragment();
        fragment.mIsPortrait = isPortrait;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each accessor casts the host to MainActivity, so the fragment must be attached to a
     * MainActivity; requireActivity throws when it is detached.
     */
    private Store getStore() {
        return ((MainActivity) requireActivity()).getStore();
    }

    private User getUser() {
        return ((MainActivity) requireActivity()).getUser_2();
    }

    private UserToken getUserToken() {
        return ((MainActivity) requireActivity()).getUserToken();
    }

    /**
     * Listener callback from XcPrinterManager when its service binds; the printer can only be
     * initialised after this point.
     */
    @Override
    public void onServiceConnected() {
        mXcPrinterManager.printerInit();
    }

    /**
     * Listener callback from XminPrinterManager when its service binds; it initialises the
     * printer, just as onServiceConnected does for the other manager.
     */
    @Override
    public void onO2ServiceConnected() {
        mXminPrinterManager.printerInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The date format must exist before any printer is added, and the views must be bound
        // before listeners, init and the adapters use them.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        mTimeSecFormat = new SimpleDateFormat("HHmmss");
        initView(view);
        buttonClickListener();
        init();

        // Asks for Bluetooth to be enabled and, from API level 31, for the runtime permissions
        // before any printer work starts.
        setupBluetoothEnable();
        permissionBluetooth();

        // The adapters must exist before refreshData, which calls updateData on them.
        setupBluetoothPrinterAdapter();
        setupListPrinterAdapter();
        setupMPosAdapter();

        // Loaded after the views so showPrinterBrands can index both lists with the same position.
        mPrinterBrands = DataAccess.getPrinterBrands(false, true);
        mPrinterBrandNames = DataAccess.getPrinterBrandNames(false, true);

        // The Realm instance is reused while open and opened again when missing or closed.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // When the store receives orders automatically, the local auto-accept flag is switched on
        // if it is off. This path never switches it off.
        StoreInfo storeInfo = DataAccess.getStoreInfo(realm, getStore().getId());

        if ((storeInfo != null) && (getStore().isReceiveOrdersAutomatically())) {
            if (!storeInfo.isAutoAcceptQpon()) {
                mStoreInfo = DataAccess.updateAutoAcceptQponModeSettings(realm, storeInfo, true);
                refreshData();
            }
        }

        return view;
    }

    private void init() {
        // Cached once per view creation, so a supervisor login later does not lift the PIN gates
        // until the view is rebuilt.
        isSupervisor = ((MainActivity) requireActivity()).isSupervisor();

        if (!getStore().isRestoMode()) {
            mCardViewRestoMode.setVisibility(View.GONE);
        }

        // getRealSize returns the full display size including system bars, which is what the
        // exact-size check below needs.
        Point point = new Point();
        requireActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
        int screenHeight = point.y;
        int screenWidth = point.x;
        // Self-service is offered in landscape, or in portrait only when the real display is
        // exactly 1080 wide by 1920 high, and in both cases only if the store allows self-service.
        // For example, a portrait display of 720 by 1280 keeps the card hidden.
        if ((!mIsPortrait || (screenHeight == 1920 && screenWidth == 1080)) && getStore().isPOSSelfService()) {
            mCardViewSelfService.setVisibility(View.VISIBLE);
        }

        if (getStore().getLogoUrl() != null && getStore().getLogoUrl().length() > 0) {

            // The first load saves the logo through picassoImageTarget into the app-private "logo"
            // directory as logo_<storeId>.png, e.g. logo_42.png for store 42.
            Picasso.with(requireActivity())
                    .load(getStore().getLogoUrl())
                    .into(picassoImageTarget(requireActivity(), "logo", String.format("logo_%d.png", getStore().getId())));
            // The second load shows the logo in the circle view, centred inside and without a
            // fade; the letter avatar is then hidden.
            Picasso.with(requireActivity()).load(getStore().getLogoUrl())
                    .centerInside()
                    .tag(requireActivity())
                    .fit().noFade().into(mIvLogo);
            ivText.setVisibility(View.INVISIBLE);
            mIvLogo.setVisibility(View.VISIBLE);

        } else {
            // Without a logo, a round avatar is drawn from the first two characters of the store
            // name, with its colour taken from the name so the same store always gets the same
            // colour.
            String charStr = Helper.getFirstTwoChars(getStore().getName());

            TextDrawable drawable = TextDrawable.builder()
                    .round()
                    .build(charStr, ColorGenerator.STORE.getColor(getStore().getName()));

            ivText.setImageDrawable(drawable);
            ivText.setVisibility(View.VISIBLE);
            mIvLogo.setVisibility(View.INVISIBLE);
        }

        tvStore.setText(getStore().getName());
        tvUser.setText(getUser().getName());

        // The version label shows the version text and the installed versionName; if the package
        // lookup fails, the label keeps its layout default.
        try {
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            tvVersion.setText(String.format("%s %s %s ", getString(R.string.version), pInfo.versionName, ""));
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        if (!getStore().isPlanTypePro() && !getStore().isPremiumTypePro()) {
            mCardViewEdcBca.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every view used by the fragment. It also reads the saved EDC connection type and
     * address from SharedPreferences and fills the EDC panel from them.
     */
    private void initView(View view) {
        this.mIvLogo = (BootstrapCircleThumbnail) view.findViewById(R.id.ivLogo);
        this.mCardViewMPOS = (CardView) view.findViewById(R.id.cardViewMpos);
        this.mCardViewRestoMode = (CardView) view.findViewById(R.id.cardViewRestoMode);
        this.mCardViewSelfService = (CardView) view.findViewById(R.id.cardViewSelfService);
        this.mCardViewQpon = (CardView) view.findViewById(R.id.cardViewQpon);
        this.ivText = (ImageView) view.findViewById(R.id.ivText);
        this.tvStore = (TextView) view.findViewById(R.id.tvStore);
        this.tvUser = (TextView) view.findViewById(R.id.tvUser);
        this.tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        this.mLvPrinter = (ListView) view.findViewById(R.id.listPrinter);
        this.mLvMPOS = (ListView) view.findViewById(R.id.listMPOS);
        this.mLvPrinterDiscovery = (ListView) view.findViewById(R.id.listPrinterDiscovery);
        this.mTvCustomerDisplayIP = (TextView) view.findViewById(R.id.tvCustomerDisplayIP);
        this.mTvLocalServerIP = (TextView) view.findViewById(R.id.tvLocalServerIP);
        this.mIvCustomerDisplayActivated = (ImageView) view.findViewById(R.id.ivCustomerDisplayActivated);
        this.mIvLocalServerActivated = (ImageView) view.findViewById(R.id.ivLocalServerActivated);
        this.mIvWaiterModeActivated = (ImageView) view.findViewById(R.id.ivWaiterModeActivated);
        this.mIvScreenAlwaysOn = (ImageView) view.findViewById(R.id.ivScreenAlwaysOn);
        this.mIvQponAutoAcceptModeActivated = (ImageView) view.findViewById(R.id.ivQponAutoAcceptModeActivated);
        this.mIvNotificationSoundActivated = (ImageView) view.findViewById(R.id.ivNotificationSoundActivated);
        this.mIvKioskThemeColor = (ImageView) view.findViewById(R.id.ivKioskThemeColor);
        this.mIvKioskActivated = (ImageView) view.findViewById(R.id.ivKioskActivated);
        this.mTvKioskTableNo = (TextView) view.findViewById(R.id.tvKioskTableNo);
        this.mTvKioskProductGroups = (TextView) view.findViewById(R.id.tvKioskProductGroups);
        this.mTvKioskPaymentModes = (TextView) view.findViewById(R.id.tvKioskPaymentModes);
        this.mLayoutSettingPrinter = (RelativeLayout) view.findViewById(R.id.layoutSettingPrinter);
        this.mLayoutSettingPrinterDiscovery = (RelativeLayout) view.findViewById(R.id.layoutSettingPrinterDiscovery);
        this.mTvPrinterDiscoveryTitle = (TextView) view.findViewById(R.id.tvPrinterDiscoveryTitle);
        this.mPgbPrinterDiscovery = (ProgressBar) view.findViewById(R.id.pgbPrinterDiscovery);
        this.rippleQponAutoAcceptMode = (MaterialRippleLayout) view.findViewById(R.id.rippleQponAutoAcceptMode);
        this.rippleWaiterMode = (MaterialRippleLayout) view.findViewById(R.id.rippleWaiterMode);
        this.rippleScreenAlwaysOn = (MaterialRippleLayout) view.findViewById(R.id.rippleScreenAlwaysOn);
        this.rippleKioskThemeColor = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskThemeColor);
        this.rippleKioskTableNo = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskTableNo);
        this.rippleKioskProductGroups = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskProductGroups);
        this.rippleKioskPaymentModes = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskPaymentModes);
        this.rippleKioskActivation = (MaterialRippleLayout) view.findViewById(R.id.rippleKioskActivation);
        this.rippleOpenDrawer = (MaterialRippleLayout) view.findViewById(R.id.rippleOpenDrawer);
        this.rippleNotificationSound = (MaterialRippleLayout) view.findViewById(R.id.rippleNotificationSound);
        this.rippleContactUs = (MaterialRippleLayout) view.findViewById(R.id.rippleContactUs);
        this.rippleAddPrinter = (MaterialRippleLayout) view.findViewById(R.id.rippleAddPrinter);
        this.rippleLocalServer = (MaterialRippleLayout) view.findViewById(R.id.rippleLocalServer);
        this.rippleCustomerDisplay = (MaterialRippleLayout) view.findViewById(R.id.rippleCustomerDisplay);
        this.mEdtSettingPrinterName = (MaterialEditText) view.findViewById(R.id.edtSettingPrinterName);
        this.mEdtSettingPrinterTarget = (MaterialEditText) view.findViewById(R.id.edtSettingPrinterTarget);
        this.mBtnSettingPrinterSearch = (FancyButton) view.findViewById(R.id.btnSettingPrinterSearch);
        this.mBtnSettingPrinterSearchTarget = (FancyButton) view.findViewById(R.id.btnSettingPrinterSearchTarget);
        this.mBtnSettingPrinterSeries = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterSeries);
        this.mBtnSettingPrinterReceiptCols = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterReceiptCols);
        this.mBtnSettingPrinterCopies = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterCopies);
        this.mSwtSettingPrinterPrintLogo = (SwitchButton) view.findViewById(R.id.swtSettingPrinterPrintLogo);
        this.mSwtSettingPrinterAutoPrint = (SwitchButton) view.findViewById(R.id.swtSettingPrinterAutoPrint);
        this.mSwtSettingPrinterCashier = (SwitchButton) view.findViewById(R.id.swtSettingPrinterCashier);
        this.mLayoutSettingPrinterFilterProductGroups = (RelativeLayout) view.findViewById(R.id.layoutSettingPrinterFilterProductGroups);
        this.mBtnSettingPrinterFilterProductGroups = (BootstrapButton) view.findViewById(R.id.btnSettingPrinterFilterProductGroups);
        this.btnDrawer = (FancyButton) view.findViewById(R.id.btnDrawer);
        this.btnLogout = (BootstrapButton) view.findViewById(R.id.btnLogout);
        this.mTvSettingPrinterTitle = (TextView) view.findViewById(R.id.tvSettingPrinterTitle);
        this.btnSettingPrinterClose = (FancyButton) view.findViewById(R.id.btnSettingPrinterClose);
        this.btnSettingPrinterDiscoveryClose = (FancyButton) view.findViewById(R.id.btnSettingPrinterDiscoClose);
        this.btnTestPrinter = (FancyButton) view.findViewById(R.id.btnTestPrinter);
        this.btnRemovePrinter = (FancyButton) view.findViewById(R.id.btnRemovePrinter);
        // EDC settings live in their own SharedPreferences file, the same one saveSettingEDC and
        // refreshSettingEDC read and write.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                getString(R.string.saved_edc_info), Context.MODE_PRIVATE);
        this.edcConnectionType = sharedPref.getString(getString(R.string.saved_edc_connection), null);
        this.edcAddress = sharedPref.getString(getString(R.string.saved_edc_address), null);
        this.mCardViewEdcBca = (CardView) view.findViewById(R.id.cardViewEdcBca);
        this.mLayoutSettingEDC = (ConstraintLayout) view.findViewById(R.id.layoutSettingEDC);
        this.tvEdcConnectionType = (TextView) view.findViewById(R.id.tvEdcConnectionType);
        this.tvEdcAddress = (TextView) view.findViewById(R.id.tvEdcAddress);
        this.rippleSettingEdcBca = (MaterialRippleLayout) view.findViewById(R.id.rippleSettingEdcBca);
        this.btnSettingEDCClose = (FancyButton) view.findViewById(R.id.btnSettingEDCClose);
        this.mInputIpAddressEDC = (MaterialEditText) view.findViewById(R.id.inputIpAddress);
        this.mBtnSelectConnection = (BootstrapButton) view.findViewById(R.id.btnSelectConnection);
        this.mBtnTestConnection = (FancyButton) view.findViewById(R.id.btnTestConnection);
        this.btnClearBufferEDC = (BootstrapButton) view.findViewById(R.id.btnClearBufferEDC);
        this.mInputBufferSize = (MaterialEditText) view.findViewById(R.id.inputBufferSize);
        this.mInputTimeout = (MaterialEditText) view.findViewById(R.id.inputTimeout);
        this.btnSettlement = (FancyButton) view.findViewById(R.id.btnSettlement);

        // Any saved type other than "USB" is labelled as wireless and keeps the address field
        // editable; USB disables the field because the USB device is found automatically.
        if (!Objects.equals(edcConnectionType, "") && edcConnectionType != null) {
            if (edcConnectionType.equals("USB")) {
                mBtnSelectConnection.setText(edcConnectionType);
                tvEdcConnectionType.setText(edcConnectionType);
            } else {
                mBtnSelectConnection.setText(getString(R.string.wireless));
                tvEdcConnectionType.setText(getString(R.string.wireless));
            }
            mInputIpAddressEDC.setEnabled(!edcConnectionType.equals("USB"));
        } else {
            mBtnSelectConnection.setText(getString(R.string.select));
            tvEdcConnectionType.setText("-");
        }
        // Both null and empty saved addresses show "-".
        if (!Objects.equals(edcAddress, "") && edcAddress != null) {
            tvEdcAddress.setText(edcAddress);
            mInputIpAddressEDC.setText(edcAddress);
        } else {
            tvEdcAddress.setText("-");
        }
        // The coupon auto-accept card is hidden here, whatever the store settings, each time the
        // view is built.
        mCardViewQpon.setVisibility(View.GONE);

    }


    private void buttonClickListener() {

        // Wires every control. The gated ones follow one pattern: without supervisor rights they
        // open the PIN screen with a request code and let onActivityResult repeat the action.
        rippleScreenAlwaysOn.setOnClickListener(v -> showScreenAlwaysOn());

        rippleKioskThemeColor.setOnClickListener(v -> showKioskThemeColor());

        rippleKioskTableNo.setOnClickListener(v -> showKioskTableNo());

        rippleKioskProductGroups.setOnClickListener(v -> showKioskProductGroups());

        rippleKioskPaymentModes.setOnClickListener(v -> showKioskPaymentModes());

        rippleKioskActivation.setOnClickListener(v -> showKioskActivation());

        mBtnSettingPrinterSeries.setOnClickListener(v -> showPrinterSeries());

        mBtnSettingPrinterReceiptCols.setOnClickListener(v -> showSettingPrinterReceiptCols());

        mBtnSettingPrinterCopies.setOnClickListener(v -> showSettingPrinterCopies());

        // Code 12 comes back in onActivityResult, which reconnects a MATRIX printer if needed and
        // opens the drawer after two seconds.
        rippleOpenDrawer.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(12);
                return;
            }

            openDrawer();
        });

        // Opens the contact URL from GlobalVars in whatever app handles ACTION_VIEW.
        rippleContactUs.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVars.GetContactUs()))));

        btnDrawer.setOnClickListener(v -> ((MainActivity) requireActivity()).openDrawer());

        rippleNotificationSound.setOnClickListener(v -> showNotificationSoundMode());

        // Code 16 reopens the brand dialog after a successful PIN.
        rippleAddPrinter.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(16);
                return;
            }
            showPrinterBrands();
        });

        rippleLocalServer.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(15);
                return;
            }

            showLocalServer();
        });

        rippleCustomerDisplay.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), CustomerDisplayActivity.class);
            startActivity(intent);
        });

        // Code 18 has no named constant; onActivityResult handles it by reopening the auto-accept
        // dialog.
        rippleQponAutoAcceptMode.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(18);
                return;
            }

            showQponAutoAcceptMode();
        });

        rippleWaiterMode.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(11);
                return;
            }

            showWaiterMode();
        });

        // Each printer switch writes straight to the managed mPrinter inside a Realm transaction;
        // the null check skips writes when no Realm is open.
        mSwtSettingPrinterPrintLogo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            mPrinter.setWithLogo(isChecked);
            realm.commitTransaction();
        });

        mSwtSettingPrinterAutoPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            mPrinter.setAutoPrint(isChecked);
            realm.commitTransaction();
        });

        // A cashier printer prints whole receipts, so the product-group filter is only offered for
        // non-cashier printers in resto mode.
        mSwtSettingPrinterCashier.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            mPrinter.setForCashier(isChecked);
            realm.commitTransaction();

            // When unchecked outside resto mode the filter keeps its current visibility, which
            // updatePrinterInfo sets to INVISIBLE.
            if (!isChecked) {
                if (getStore().isRestoMode()) {
                    mLayoutSettingPrinterFilterProductGroups.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutSettingPrinterFilterProductGroups.setVisibility(View.INVISIBLE);
            }
        });


        // Saves the name on the Done or Search IME action, or on an Enter key-down from a hardware
        // keyboard. Any exception is shown as an error and the event counts as not handled.
        mEdtSettingPrinterName.setOnEditorActionListener((v, actionId, event) -> {
            try {
                // A hardware Enter arrives as two events; only ACTION_DOWN saves, so the name is
                // not written twice.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The name is written unchanged, so an empty field saves an empty name.
                    String name = mEdtSettingPrinterName.getText().toString();
                    realm.beginTransaction();
                    mPrinter.setName(name);
                    realm.commitTransaction();
                    refreshData();
                    Helper.hideSoftKeyboard(requireActivity());
                    return true;
                }
                return false;
            } catch (Exception e) {
                showError(e.getMessage());
                return false;
            }
        });
        // Saves a typed destination and then reconnects where the brand holds a persistent
        // Bluetooth link: GPRINTER and MINIPOS on Bluetooth, and BLUEPRINT label series.
        mEdtSettingPrinterTarget.setOnEditorActionListener((v, actionId, event) -> {
            try {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String target = mEdtSettingPrinterTarget.getText().toString();
                    // updatePrinter returns the stored printer, which replaces mPrinter so later
                    // edits act on the updated record.
                    mPrinter = DataAccess.updatePrinter(realm, mPrinter, target);

                    // GPRINTER and MINIPOS reconnect only when the new destination parses as a
                    // Bluetooth port.
                    if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()) {
                        if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                            connectGPrinter(true);
                        }
                    }


                    // The five BLUEPRINT series listed here are the ones that go through
                    // BluePrintFunctions rather than the GPrinter path; the same list appears in
                    // printTest and updatePrinterInfo.
                    if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()) {
                        if (mPrinter.getSeriesName().equals("TD-110D") || mPrinter.getSeriesName().equals("GAP80x30") || mPrinter.getSeriesName().equals("GAP80x40") || mPrinter.getSeriesName().equals("GAP80x50") || mPrinter.getSeriesName().equals("GAP80x100")) {
                            connectBluePrinterBTConn(true);
                        }
                    }

                    if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
                        if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                            connectGPrinter(true);
                        }
                    }

                    refreshData();
                    Helper.hideSoftKeyboard(requireActivity());
                    return true;
                }
                return false;
            } catch (Exception e) {
                showError(e.getMessage());
                return false;
            }
        });
        // Opens the per-printer product group filter, which only applies to kitchen printers in
        // resto mode.
        mBtnSettingPrinterFilterProductGroups.setOnClickListener(v -> showProductCategory());

        btnLogout.setOnClickListener(v -> ((MainActivity) requireActivity()).proceedLogout());

        btnSettingPrinterClose.setOnClickListener(v -> mLayoutSettingPrinter.setVisibility(View.GONE));

        // Hides the discovery panel and also stops any discovery still running for the current
        // brand.
        btnSettingPrinterDiscoveryClose.setOnClickListener(v -> {
            mLayoutSettingPrinterDiscovery.setVisibility(View.GONE);

            closePrinterDiscovery();
        });

        // Asks for confirmation in red before removing; the removal itself happens in
        // removePrinter.
        btnRemovePrinter.setOnClickListener(v -> {
            final int colorRed = ContextCompat.getColor(requireActivity(),
                    R.color.bootstrap_brand_danger);
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.remove_printer)
                    .titleColor(colorRed)
                    .content(R.string.remove_printer_warning)
                    .positiveColor(colorRed)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_gray))
                    .onPositive((dialog, which) -> {
                        removePrinter();
                        logs("Remove Printer");
                    })
                    .show();
        });

        // Both search buttons start the same brand-specific search flow.
        mBtnSettingPrinterSearch.setOnClickListener(v -> searchPrinter());

        mBtnSettingPrinterSearchTarget.setOnClickListener(v -> searchPrinter());

        // Does nothing when no printer is selected, and refuses a null or empty destination before
        // any driver is touched.
        btnTestPrinter.setOnClickListener(v -> {
            if (mPrinter == null) {
                return;
            }

            if ((mPrinter.getDeviceDestination() == null)
                    || (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() == 0)) {
                showError(getString(R.string.error_address_empty));
                return;
            }
            printTest();
        });

        // For a TCP terminal the socket is opened as the panel opens, so a test or settlement can
        // reuse it.
        rippleSettingEdcBca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and empty checks are followed by the exact "TCP" match, so only a TCP
                // type opens the socket here.
                if (edcConnectionType != null && !edcConnectionType.equals("") && edcConnectionType.equals("TCP")) {
                    edcFunctions.wirelessOpenSocket(edcAddress);
                }
                mLayoutSettingEDC.setVisibility(View.VISIBLE);
            }
        });

        // This SharedPreferences object is captured by the close, test and settlement listeners
        // below.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.saved_edc_info), Context.MODE_PRIVATE);

        edcConnectionType = sharedPref.getString(getString(R.string.saved_edc_connection), null);
        edcAddress = sharedPref.getString(getString(R.string.saved_edc_address), null);

        // Closing the panel always saves the current type and address first.
        btnSettingEDCClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettingEDC(sharedPref);
                mLayoutSettingEDC.setVisibility(View.GONE);
            }
        });

        mBtnSelectConnection.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConnectionTypeEdc();
            }
        });

        // The settings are saved before testing so edcAddress reflects the field; a TCP type then
        // needs a valid dotted IPv4 address before any connection attempt.
        mBtnTestConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no type chosen yet, the test stops here with an error.
                if (edcConnectionType == null) {
                    showError(getString(R.string.set_edc_first));
                } else {
                    saveSettingEDC(sharedPref);
                    // For USB the address field holds a device name, so the IP check is applied
                    // only to TCP.
                    if (isValidIPAddress(edcAddress) == false && Objects.equals(edcConnectionType, "TCP")) {
                        showError(getString(R.string.incorect_ip_address));
                    } else {
                        checkEdcConnection();
                    }
                }
            }
        });

        // The current field values are saved before settling, so the settlement uses what is on
        // screen.
        btnSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettingEDC(sharedPref);
                settlementEdcBca(edcConnectionType, edcAddress);
            }
        });

        // Both fields must hold integers; Integer.parseInt throws NumberFormatException on empty
        // or non-numeric text.
        btnClearBufferEDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer inputBufferSize = Integer.parseInt(mInputBufferSize.getText().toString());
                Integer inputTimeOut = Integer.parseInt(mInputTimeout.getText().toString());

                edcFunctions.cleanUsbConnection(inputBufferSize, inputTimeOut);
            }
        });

    }

    /**
     * Removes mPrinter from Realm, hides the edit panel and refreshes the list; any failure shows
     * its message instead.
     */
    private void removePrinter() {
        try {
            // A Kassen label printer on a USB destination has its port closed first, so the port
            // is released before the record goes.
            if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() && mPrinter.getDeviceDestination().contains("USB")
                    || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() && mPrinter.getDeviceDestination().contains("USB")) {
                HPRTPrinterHelper.PortClose();
            }

            DataAccess.removePrinter(realm, mPrinter);

            mLayoutSettingPrinter.setVisibility(View.GONE);
            refreshData();
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    /**
     * The adapter starts empty; the discovery methods fill it. Tapping a row saves that device as
     * mPrinter's destination.
     */
    private void setupBluetoothPrinterAdapter() {
        mPrinterDeviceAdapter = new PrinterDeviceAdapter(requireActivity(), new ArrayList<>());
        mLvPrinterDiscovery.setAdapter(mPrinterDeviceAdapter);
        mLvPrinterDiscovery.setOnItemClickListener((parent, view, position, id) -> {
            PrinterDevice printerInfo = mPrinterDeviceAdapter.getItem(position);
            Log.d("PRINTER_SETTING_F", "initAndSavePrinterInfo :" + printerInfo.getName() + " - " + printerInfo.getAddress());
            initAndSavePrinterBtInfo(printerInfo);
        });
    }

    /**
     * Saves a device picked from discovery into mPrinter and then connects it, choosing the path
     * by brand. Every branch ends by reopening the panel, refreshing and stopping discovery.
     */
    private void initAndSavePrinterBtInfo(PrinterDevice printerInfo) {
        // For STAR_MICRONICS the model is taken from the advertised name; -1 means unknown, in
        // which case only the address is saved.
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            int starModel = StarModelCapability.getModel(printerInfo.getName());
            // A known model also sets the series from the Star series list at the index equal to
            // the model number.
            if (starModel != -1) {
                StarModelCapability.getEmulation(starModel);
                PrinterSeries starSeries = DataAccess.getStarPrinterSeries().get(starModel);
                DataAccess.updatePrinterWithSeries(realm, mPrinter,
                        starSeries.getId(),
                        starSeries.getName(),
                        null,
                        printerInfo.getAddress());
            } else {
                DataAccess.updatePrinter(realm, mPrinter, printerInfo.getAddress());
            }
        }  else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            // Epson and IWARE_NET use their own series lists. A device whose name exactly matches
            // a series name gets that series; if several match, the last one wins.
            List<PrinterSeries> seriesList = DataAccess.getEpsonPrinterSeries();
            if (mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
                seriesList = DataAccess.getiWareNetPrinterSeries();
            }
            PrinterSeries series = null;
            for (PrinterSeries seriesVal : seriesList) {
                if (seriesVal.getName().equals(printerInfo.getName())) {
                    series = seriesVal;
                }
            }
            if (series != null) {
                DataAccess.updatePrinterWithSeries(realm, mPrinter,
                        series.getId(),
                        series.getName(),
                        null,
                        printerInfo.getAddress());
            } else {
                // String.format with a single argument returns the address unchanged when it has
                // no format specifiers.
                DataAccess.updatePrinter(realm, mPrinter,
                        String.format(printerInfo.getAddress()));
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));

            // MATRIX connects at once over Bluetooth through the shared binder, using the address
            // parsed out of the saved destination.
            String address = MatrixFunctions.getAddress(String.format(printerInfo.getAddress()));
            MatrixFunctions.connectBt(address, binder);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));
            initKassenBtConnection();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter, printerInfo.getAddress());
            kassenBluetoothFunction.initPrinter(requireActivity(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter, printerInfo.getAddress());
            comsonLabelBTFunction.initPrinter(requireActivity(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));

            // IMIN series other than D4 Pro, Swift 2, Swift 2 Pro and Swift 1 Pro connect through
            // IminFunctions; those four use INeoFunctions.
            String address = IminFunctions.getAddress(String.format(printerInfo.getAddress()));
            if (!Objects.equals(mPrinter.getSeriesName(), "D4 Pro") && !Objects.equals(mPrinter.getSeriesName(), "Swift 2") && !Objects.equals(mPrinter.getSeriesName(), "Swift 2 Pro") && !Objects.equals(mPrinter.getSeriesName(), "Swift 1 Pro")) {
                IminFunctions.connect(requireActivity(), address, true);
            } else {
                INeoFunctions.connect(requireActivity(), address, true);
            }

        } else {
            // Every other brand saves the address and then connects either through the BLUEPRINT
            // label path or, for Bluetooth destinations, through GPrinter.
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));

            if (mPrinter.getSeriesName().equals("TD-110D") || mPrinter.getSeriesName().equals("GAP80x30") || mPrinter.getSeriesName().equals("GAP80x40") || mPrinter.getSeriesName().equals("GAP80x50") || mPrinter.getSeriesName().equals("GAP80x100")) {
                connectBluePrinterBTConn(true);
            } else if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                connectGPrinter(true);
            }
        }

        // The flag value only appears in the log line of updatePrinterInfo.
        updatePrinterInfo(1);
        refreshData();
        closePrinterDiscovery();
    }

    /**
     * The adapter receives mPrinters before the first refreshData, which then supplies the real
     * data through updateData.
     */
    private void setupListPrinterAdapter() {
        mPrinterAdapter = new PrinterAdapter(requireActivity(), mPrinters);
        mLvPrinter.setAdapter(mPrinterAdapter);
        mLvPrinter.setOnItemClickListener((parent, view, position, id) -> {
            // mPrinter is set before the PIN check, so case 17 in onActivityResult edits the row
            // the user tapped.
            mPrinter = mPrinters.get(position);
            if (!isSupervisor) {
                showSupervisorPIN(17);
                return;
            }

            updatePrinterInfo(2);
        });
    }

    /**
     * Tapping an MPOS device opens the list of card payment modes to link to it.
     */
    private void setupMPosAdapter() {
        mMPOSAdapter = new MPOSAdapter(requireActivity(), mMPOSs);
        mLvMPOS.setAdapter(mMPOSAdapter);
        // The list height is set from its items so it can sit inside the scrolling settings
        // layout.
        Helper.setListViewHeightBasedOnItems(mLvMPOS);
        mLvMPOS.setOnItemClickListener((parent, view, position, id) ->
                showCardPaymentModes(mMPOSs.get(position)));
    }

    /**
     * Sends a test print to mPrinter through the driver for its brand. Some brands connect first
     * and some reconnect on failure, and the SUNMI branch also drives the customer display.
     */
    private void printTest() {
        Log.d("PRINTER_SETTING_F", "showPrinter: connect printer3");
        // From API level 31 no brand is tried without both Bluetooth permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                showError(getString(R.string.bluetooth_permission_denied));
                return;
            }
        }

        // Star I/O runs on a background task because sending commands blocks.
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            new StarPrintTask().execute(mPrinter.getId());

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {

            // A printer name containing "TPQ2D" opens the queue-reset dialog, which prints with
            // start and end values instead of the plain test.
            if (mPrinter.getName().contains("TPQ2D")) {
                printTestQueueReset(mPrinter);
            } else {
                EpsonPrinterFunctions.printTest(requireActivity(), getStore(), mPrinter, null, null);
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {

            // A destination of four characters or fewer holds no more than a prefix such as "BT:",
            // so nothing is sent.
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                // Port type 2 is handled as USB: the address part is looked up as a USB device
                // name, and access permission is requested if missing.
                if(GPrinterFunctions.getPortTypeId(mPrinter.getDeviceDestination()) == 2){
                    UsbDevice device = GPUtils.getUsbDeviceFromName(requireActivity(), GPrinterFunctions.getAddress(mPrinter.getDeviceDestination()));
                    if (device == null) {
                        showError("USB device not detected");
                        return;
                    }
                    // getPermission only starts the system request, so the test stops here and the
                    // user has to run it again after granting.
                    if (!zjUsbService.isHasPermission(device)) {
                        showError("No Permission to access USB device");
                        zjUsbService.getPermission(device);
                        return;
                    }
                }

                // These BLUEPRINT series print through BluePrintFunctions; TD-110D uses printTest
                // and the GAP sizes use printTestGap. A failed print starts a background reconnect
                // and does not print again.
                if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()
                        && (mPrinter.getSeriesName().equals("TD-110D")
                        || mPrinter.getSeriesName().equals("GAP80x30")
                        || mPrinter.getSeriesName().equals("GAP80x40")
                        || mPrinter.getSeriesName().equals("GAP80x50")
                        || mPrinter.getSeriesName().equals("GAP80x100")
                )) {
                    boolean printSuccess;
                    if (mPrinter.getSeriesName().equals("TD-110D")) {
                        printSuccess = BluePrintFunctions.printTest(requireActivity(), getStore(), mPrinter);
                    } else {
                        printSuccess = BluePrintFunctions.printTestGap(requireActivity(), getStore(), mPrinter);
                    }
                    if (!printSuccess) {
                        connectBluePrinterBTConn(true);
                    }
                } else {
                    // MINIPOS connects without the reconnect flag; GPRINTER, UNICORN, EPPOS and
                    // the other BLUEPRINT series connect the same way.
                    if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {

                        // Over Wi-Fi, a MiniPOS printer is only connected on the first test print
                        if (GPrinterFunctions.getPortTypeId(mPrinter.getDeviceDestination()) == 3) {

                            countMiniPosWifi++;
                            if (countMiniPosWifi == 1) {
                                connectGPrinter(false);
                            }

                        } else {

                            connectGPrinter(false);

                        }
                    } else {
                        connectGPrinter(false);
                    }
                    // The print goes to port index 0, the same index connectGPrinter opens.
                    GPrinterFunctions.printTest(requireActivity(), 0, getStore(), mPrinter);

                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            // MATRIX prints through the shared binder; when that fails, initMatrixConnection binds
            // or reconnects for the next attempt.
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                try {
                    // With binder still null the print call receives null; the following
                    // initMatrixConnection then binds the service.
                    boolean printSuccess = MatrixFunctions.printTestPage(requireActivity(), getStore(), mPrinter, binder);
                    if (!printSuccess) {
                        initMatrixConnection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()
        ) {
            // A failed Kassen Bluetooth print starts a background reconnect and reports the
            // printer as not connected.
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                try {
                    // Exceptions here are only printed to the log, with no message on screen.
                    boolean printSuccess = KassenBtFunctions.printTestPage(requireActivity(), getStore(), mPrinter);
                    if (!printSuccess) {
                        initKassenBtConnection();
                        showError(String.format(getString(R.string.str_printer_not_connected), mPrinter.getName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            // IMIN routing: names with "TPQ2D" go to the queue dialog, D4 Pro uses INeoFunctions,
            // M2-202 reconnects before every print, and the other series print first and reconnect
            // by name on failure.
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                try {
                    // The "TPQ2D" name check comes before any series check, so it applies to every
                    // IMIN series.
                    if (mPrinter.getName().contains("TPQ2D")) {
                        printTestQueueReset(mPrinter);
                    } else if (Objects.equals(mPrinter.getSeriesName(), "D4 Pro")) {
                        boolean printSuccess = INeoFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                        if (!printSuccess) {
                            INeoFunctions.connect(requireActivity(), mPrinter.getName(), true);
                        }
                    } else if (Objects.equals(mPrinter.getSeriesName(), "M2-202")) {
                        // M2-202 always connects to the address from the destination before
                        // printing, whether or not a link already exists.
                        String address = IminFunctions.getAddress(String.format(mPrinter.getDeviceDestination()));
                        IminFunctions.connect(requireActivity(), address, true);
                        IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter, null, null);
                    } else {
                        boolean printSuccess;
                        if (Objects.equals(mPrinter.getSeriesName(), "D4 Pro")) {
                            printSuccess = INeoFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                        } else {
                            printSuccess = IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter, null, null);
                        }
                        if (!printSuccess) {
                            IminFunctions.connect(requireActivity(), mPrinter.getName(), true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()) {
            // ZONERICH opens a link for each job; Prn_Connect returns 0 on success and any other
            // code is shown in the error, e.g. "Prn_Connect Failed:3".
            try {
                String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
                int pt = prnZQ.Prn_Connect(address, requireActivity());
                if (pt != 0) {
                    showError(String.format("Prn_Connect Failed:%d", pt));
                } else {
                    ZoneRichPrinterFunctions.printTest(requireActivity(), prnZQ, getStore(), mPrinter);

                    // The one-second pause before disconnecting gives the printer time to receive
                    // the job.
                    Thread.sleep(1000L);
                    prnZQ.Prn_Disconnect();
                }
            } catch (Exception e) {
                showError(e.getMessage());
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
            // XMIN and OBNOVIA print through managers created in onResume, which need their
            // service bound first.
            mXminPrinterManager.printTest(getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
            // SUNMI always prints through AidlUtil; the series then decides whether the customer
            // display also gets content.
            if (mPrinter.getName().contains("TPQ2D")) {
                printTestQueueReset(mPrinter);
            } else {
                AidlUtil.getInstance().printTest(getStore(), mPrinter, null, null);
            }

            // T1 shows the welcome screen through DSKernel after a one-second wait, and the
            // returned task id is kept for the next call.
            if (mPrinter.getSeriesName().equals("T1")) {
                // The kernel is made and its callbacks added only once per resume, since onPause
                // clears it.
                if (mDSKernel == null) {
                    mDSKernel = DSKernel.newInstance();
                    mDSKernel.init(requireActivity(), mDSConnCallback);
                    mDSKernel.addReceiveCallback(mDSReceiveCallback);
                }
                try {
                    Thread.sleep(1000L);
                    mCustomerDisplayTaskId = AidlUtil.getInstance().showWelcomeDisplay(mDSKernel, mCustomerDisplayTaskId, getStore());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (mPrinter.getSeriesName().equals("D2")) {
                // D2 shows the order presentation on a secondary display, built once and reused;
                // errors are only logged.
                try {
                    if (mCustomerDisplayPresentation == null) {
                        DisplayManager mDisplayManager = (DisplayManager) requireActivity().getSystemService(Context.DISPLAY_SERVICE);
                        Display[] presentationDisplays = mDisplayManager.getDisplays(null);
                        if (0 < presentationDisplays.length) {

                            mCustomerDisplayPresentation = new CustomerDisplayPresentation(requireActivity(), presentationDisplays[1], getStore().getCustomerDisplayFacingImagePath());
                        }
                    }
                    mCustomerDisplayPresentation.show();
                    mCustomerDisplayPresentation.refreshOrderItems(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.OBNOVIA.getValue()) {
            mXcPrinterManager.printTest(getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue()) {
            // SILICON prints on a background task and any returned error message is shown
            // afterwards.
            new SiliconPrintTask().execute(mPrinter.getId());
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()) {

            // ENIBIT opens the link only when none exists; if opening fails, the driver is closed
            // and an error is shown.
            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            if (BluetoothPrintDriver.IsNoConnection()) {
                if (!BluetoothPrintDriver.OpenPrinter(address)) {
                    BluetoothPrintDriver.close();
                    showError("Failed connect to printer");
                    return;
                }
            }
            EnibitPrinterFunctions.printTest(requireActivity(), getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()) {

            try {
                // ZJIANG restarts its Bluetooth service for each print: stop, start again when the
                // state is 0, connect to a valid MAC, and print one second later.
                String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
                if (zjBluetoothService == null) {
                    return;
                }
                // The service is stopped first so connect starts from a clean state.
                zjBluetoothService.stop();

                // Only state 0 triggers start, as tested right after stop.
                if (zjBluetoothService.getState() == 0) {
                    zjBluetoothService.start();
                }
                // An invalid MAC skips connect, but the delayed print below still runs.
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    zjBluetoothService.connect(device);
                }
                // The one-second delay gives the Bluetooth connect time to finish; the service is
                // checked again inside the delayed task before use and stopped after the print.
                new Handler().postDelayed(() -> {
                    if (zjBluetoothService == null) {
                        return;
                    }
                    ZJiangPrinterFunctions.printTest(requireActivity(), zjBluetoothService, getStore(), mPrinter);
                    if (zjBluetoothService == null) {
                        return;
                    }
                    zjBluetoothService.stop();
                }, 1000);
            } catch (Exception e) {
                showError(e.getMessage());
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG_USB.getValue()) {
            // ZJIANG_USB needs the controller made in onStart; without it nothing happens.
            if (zjUsbService == null) {
                return;
            }
            // Closes any previous USB session before looking up the device again.
            zjUsbService.close();
            UsbDevice device = ZJiangUSBPrinterFunctions.getDevice(zjUsbService);
            if (device == null) {
                showError("USB device not detected");
                return;
            }
            // As with the GPrinter USB path, the test ends after asking for permission and must be
            // run again.
            if (!zjUsbService.isHasPermission(device)) {
                showError("No Permission to access USB device");
                zjUsbService.getPermission(device);
                return;
            }
            ZJiangUSBPrinterFunctions.printTest(requireActivity(), zjUsbService, getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue()) {
            // The spooler call returns a success flag that is not used here; any error is shown by
            // the call itself.
            printTestToWinPrintSpooler(mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {
            // KASSEN dispatches on the exact series name; a series not listed here prints nothing.
            switch (mPrinter.getSeriesName()) {
                case "XA-02":
                    // XA-02 prints on its own thread and a new test is refused while the previous
                    // one is running.
                    if ((kassenPrintThread != null) && (!kassenPrintThread.isThreadFinished())) {
                        return;
                    }
                    kassenPrintThread =
                            new KassenPrintThread(0,
                                    requireActivity(), getStore(),
                                    mPrinter.getNumberCols(),
                                    mPrinter.getPrintCopies(), mPrinter.isWithLogo(),
                                    mPrinter.getReceiptHeaderLeftCols(),
                                    mPrinter.getReceiptHeaderRightCols());
                    kassenPrintThread.start();
                    break;

                // XA-921 also writes the app name and the store name to the Kassen customer
                // display.
                case "XA-921":
                    KassenFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                    KassenFunctions.getInstance().sendToCustomerDisplayKassen(requireActivity().getString(R.string.app_name),
                            getStore().getName());
                    break;
                case "XA-923":
                    Kassen923Functions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                    break;
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            // Kassen label printers pick USB or Bluetooth from whether the destination contains
            // "USB".
            logs("Test printer Label kassen." + mPrinter.getDeviceDestination() + " - " + mPrinter.getSeriesName() + " " + mPrinter.getName());
            // The USB helper exists only after initKassenLabelUSB; when it is null the test does
            // nothing.
            if (mPrinter.getDeviceDestination().contains("USB")) {
                if (kassenLabelUSBFunctions != null) {
                    kassenLabelUSBFunctions.printTestPrint(mPrinter);
                }

            } else {
                // bluetooth print
                if (kassenBluetoothFunction.printUtils == null) {
                    // The Bluetooth singleton is initialised lazily on first use.
                    kassenBluetoothFunction.initPrinter(requireActivity(), mPrinter);
                }
                kassenBluetoothFunction.printTestPage(requireActivity(), mPrinter);
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            logs("Test printer Label COMSON_LABEL_BT." + mPrinter.getDeviceDestination() + " - " + mPrinter.getSeriesName() + " " + mPrinter.getName());

            // Comson label printers use the same USB or Bluetooth choice; the USB helper is
            // expected to exist, having been made by updatePrinterInfo or a USB picker.
            if (mPrinter.getDeviceDestination().contains("USB")) {
                comsonLabelUSBFunctions.printTestPrinter(mPrinter);
            } else {
                //bluetooth print
                if (comsonLabelBTFunction.printUtils == null) {
                    comsonLabelBTFunction.initPrinter(requireActivity(), mPrinter);
                }
                comsonLabelBTFunction.printTestPage(requireActivity(), mPrinter);
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WINTEC.getValue()){
            // wintecPrinter is created and connected when a WINTEC printer's panel opens in
            // updatePrinterInfo.
            wintecPrinter.testPrint(requireContext(), getStore(), mPrinter);
        }


        logs("Test printer Label COMSON_LABEL_BT." + mPrinter.getDeviceDestination() + " - " + mPrinter.getSeriesName() + " " + mPrinter.getName() + " - " + mPrinter.getBrandId());

    }

    /**
     * Prints to a SILICON printer off the UI thread. It takes the printer id, loads the printer in
     * its own Realm and returns the error message, or null when printing succeeds.
     */
    public class SiliconPrintTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... printerIds) {
            // Only the first id is used.
            String printerId = printerIds[0];

            // Realm instances belong to the thread that opened them, so the background thread
            // opens its own and closes it in finally.
            final Realm realm = Realm.getDefaultInstance();
            try {

                Printer printer = DataAccess.getPrinter(realm, printerId);
                String errorMessage = SiliconPrinterFunctions.printTest(requireActivity(), getStore(), printer);
                return errorMessage;

            } catch (java.lang.Exception e) {
                return e.getMessage();
            } finally {
                realm.close();
            }
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            // null means success; any message is shown as a red snackbar.
            if (errorMessage != null) {
                showError(errorMessage);
            }
        }
    }


    /**
     * Closes the Kassen label link when the fragment stops. The existence of the USB helper
     * selects the USB path, otherwise the Bluetooth link is closed if it is connected.
     */
    private void disconnectKassenPrinter() {
        try {
            // Whenever the USB helper exists the USB port is closed, even if the current printer
            // uses Bluetooth.
            if (kassenLabelUSBFunctions != null) {
                try {
                    HPRTPrinterHelper.PortClose();
                } catch (Exception e) {
                    logs("Error on disconnecting USB " + e.getMessage());
                }
            } else {
                // Bluetooth is disconnected only when a link is reported; any exception in this
                // method is dropped.
                boolean connected = kassenBluetoothFunction.isConnected();
                if (connected) {
                    kassenBluetoothFunction.disconnect(requireActivity());
                    Log.d("PRINTER_SETTING_F", "PRINTER_KASSEN_LABEL_DISCONECTING");
                    Log.d("PRINTER_SETTING_F", "PRINTER_KASSEN_LABEL_CONNECTED :" + connected);

                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same teardown as disconnectKassenPrinter, for the Comson label helper and singleton.
     */
    private void disconnectSprtPrinter() {
        try {
            if (comsonLabelUSBFunctions != null) {
                try {
                    HPRTPrinterHelper.PortClose();
                } catch (Exception e) {
                    logs("Error on disconnecting USB " + e.getMessage());
                }
            } else {
                boolean connected = comsonLabelBTFunction.isConnected();
                if (connected) {
                    comsonLabelBTFunction.disconnect(requireActivity());
                    Log.d("PRINTER_SETTING_F", "PRINTER_SPRT_LABEL_DISCONECTING");
                    Log.d("PRINTER_SETTING_F", "PRINTER_SPRT_LABEL_CONNECTED :" + connected);

                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reopens Realm, rebuilds the three static driver objects and reloads the lists that depend on
     * the store before refreshing the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStop closes Realm, so coming back to the fragment needs a fresh instance here.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        // New driver objects are made on every start and replace the previous static ones.
        prnZQ = new CydaLin();
        zjBluetoothService = new BluetoothService(requireActivity(), mZJiangHandler);
        zjUsbService = new UsbController(requireActivity(), mZJiangUSBHandler);

        // Payment modes and product groups are loaded before refreshData, which resolves kiosk
        // payment ids against mKioskPaymentModes.
        loadPaymentModes();
        loadProductGroups();
        loadKioskPaymentModes();
        refreshData();
    }

    /**
     * Records a stop entry in an open EDC log, closes Realm and disconnects both label printers.
     */
    @Override
    public void onStop() {
        super.onStop();


        // Only an EDC log row still in progress gets the stop entry.
        if (edcTransLog != null) {
            saveEdcTransLog(String.format("APPS_STOP: %s",
                    getString(R.string.app_stop_running)), "", "");
        }
        // Realm is closed after the log call; that call posts its write to the UI thread.
        realm.close();
        disconnectKassenPrinter();
        disconnectSprtPrinter();
    }

    /**
     * Starts every printer driver and Bluetooth receiver the screen may use and prepares the Epson
     * filter; all errors are only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {


            // From API level 31, without both Bluetooth permissions none of the drivers or
            // receivers below are started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                return;
            }

            // Every manager and connection is set up again on each resume, since onPause tore them
            // down.
            initXminConnection();
            initSunmiConnection();
            initXcPrinterService();
            // Registers the discovery receiver and reloads the bonded devices into
            // mPairedBTDevices.
            initBluetoothDeviceList();
            initKassenConnection();
            initKassenBtConnection();
            initPrintBluePrint();
            // Also refreshes the paired-device list kept in bluetoothDevices.
            discoverBluetoothDevice();

            // A filter for Epson printers found by name; startEpsonPrinterDiscovery later builds
            // its own with a port type added.
            mEpsonFilterOption = new FilterOption();
            mEpsonFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
            mEpsonFilterOption.setEpsonFilter(Discovery.FILTER_NAME);

            // An EDC log still in progress gets a resume entry.
            if (edcTransLog != null) {
                saveEdcTransLog(String.format("APPS_RESUME: %s",
                        getString(R.string.app_resume)), "", "");
            }

            // Asks for access to a connected EDC USB device through a separate EDCFunctions
            // instance.
            new EDCFunctions().usbPermissionEDC(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes onResume: cancels discovery, unregisters the receiver, disconnects every driver,
     * clears the customer display, stops Epson discovery and logs to any open EDC entry.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();


            // Mirrors onResume: when the permissions are missing, the teardown below is skipped
            // and an error is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                showError(getString(R.string.bluetooth_permission_denied));
                return;
            }

            // A running Bluetooth discovery is cancelled before its receiver is unregistered.
            if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery();

            if (mFindBlueToothReceiver != null)
                requireActivity().unregisterReceiver(mFindBlueToothReceiver);
            // Closes the GPrinter, BluePrint, Matrix and Kassen Bluetooth links; the Matrix call
            // receives the shared binder.
            GPrinterFunctions.disconnectAll();
            BluePrintFunctions.disconnect();
            MatrixFunctions.disconnectAll(binder);

            KassenBtFunctions.ClosePort();

            IminFunctions.getInstance().disconnect(requireActivity());

            if (mXcPrinterManager != null)
                mXcPrinterManager.onPrinterStop();


            if (mXminPrinterManager != null)
                mXminPrinterManager.onPrinterStop();

            if (zjUsbService != null)
                zjUsbService.close();

            // The kernel's callbacks are removed before it is dropped, so the next T1 test print
            // makes a new one.
            if (null != mDSKernel) {
                mDSKernel.removeConnCallback(mDSConnCallback);
                mDSKernel.removeReceiveCallback(mDSReceiveCallback);
                mDSKernel = null;
            }
            if (mCustomerDisplayPresentation != null) {
                mCustomerDisplayPresentation = null;
            }

            // The SUNMI service is unbound only when it is connected.
            if (AidlUtil.getInstance().isConnect())
                AidlUtil.getInstance().disconnectPrinterService(requireActivity());

            if (wintecPrinter.isConnected()) {
                wintecPrinter.disconnect();
            }

            // Retry stopping the Epson discovery while it is still processing
            while (true) {
                try {
                    Discovery.stop();
                } catch (Epos2Exception e) {
                    if (e.getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                        continue;
                    }
                }
                // Success or any error other than ERR_PROCESSING ends the loop.
                break;
            }
            // Cleared so onResume or a new search builds a fresh filter.
            mEpsonFilterOption = null;

            // An EDC log still in progress gets a stop entry.
            if (edcTransLog != null) {
                saveEdcTransLog(getString(R.string.app_stop_running), "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try, so ClassicBluetooth discovery is stopped even when the teardown
        // above threw.
        if (ClassicBluetooth.getInstance().isInitialized()) {
            ClassicBluetooth.getInstance().stopDiscovery();
        }

    }


    /**
     * Resumes the action behind each supervisor PIN request when the PIN screen returns RESULT_OK;
     * any other result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    showWaiterMode();
                }
                break;
            // For a MATRIX printer the link is started first, and the drawer opens after two
            // seconds so the binding and connect have time to finish.
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    if (mPrinter != null && mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
                        initMatrixConnection();
                    }
                    // openDrawer replaces mPrinter with the cashier printer before dispatching.
                    new Handler().postDelayed(this::openDrawer, 2000);
                }
                break;
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    showLocalServer();
                }
                break;
            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    showPrinterBrands();
                }
                break;
            // Opens the edit panel for the printer stored in mPrinter by the list click.
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    updatePrinterInfo(3);
                }
                break;
            case 18:
                if (resultCode == Activity.RESULT_OK) {
                    showQponAutoAcceptMode();
                }
                break;
        }
    }

    /**
     * Code 3 (location) restarts the search the user had asked for; code 200 (Bluetooth) only
     * reports the outcome. Any other code goes to the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After location is granted, STAR_MICRONICS scans Bluetooth through Star I/O and every
        // other brand runs the generic Bluetooth discovery.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                    startStarPrinterDiscovery("BT:");
                } else {
                    startGPrinterBluetoothDiscovery();
                }
            }
        } else if (requestCode == 200) {
            // Code 200 asked for two permissions and both must be granted; the user then has to
            // start the search again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), getString(R.string.bluetooth_permission_granted), Toast.LENGTH_SHORT).show();
            } else {
                showError(getString(R.string.bluetooth_permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A new manager on every resume; its onO2ServiceConnected callback initialises the printer.
     */
    private void initXminConnection() {
        mXminPrinterManager = new XminPrinterManager(requireActivity(), this);
        mXminPrinterManager.onPrinterStart();
    }

    /**
     * Binds the SUNMI printer service through AidlUtil; onPause unbinds it.
     */
    private void initSunmiConnection() {
        //Aidl connection start
        AidlUtil.getInstance().connectPrinterService(requireActivity());
    }

    /**
     * A new manager on every resume; its onServiceConnected callback initialises the printer.
     */
    private void initXcPrinterService() {

        mXcPrinterManager = new XcPrinterManager(requireActivity(), this);
        mXcPrinterManager.onPrinterStart();
    }

    /**
     * Opens mPrinter at GPrinter port index 0 using its name and destination; isReconnect is
     * passed through to the library.
     */
    private void connectGPrinter(boolean isReconnect) {
        GPrinterFunctions.connect(requireActivity(), 0, mPrinter.getName(), mPrinter.getDeviceDestination(), isReconnect);
    }

    /**
     * Initialises both built-in Kassen drivers (XA-921 and XA-923) whatever printer is configured.
     */
    private void initKassenConnection() {
        KassenFunctions.getInstance().initPrinter(requireActivity());
        Kassen923Functions.getInstance().initPrinter(requireActivity());
    }

    /**
     * Connects on a background task, which picks the store's first active Kassen Bluetooth
     * printer.
     */
    private void initKassenBtConnection() {
        new KassenBTConnectTask().execute();
    }


    /**
     * Opens a BLUEPRINT printer through the HPRT helper. Only "BT:" destinations are tried:
     * "BT:<mac>" becomes "Bluetooth,<mac>". The result is -1 when nothing was opened or an error
     * occurred; the caller treats 0 as success.
     */
    private int connectBluePrinter() {
        int status = -1;
        try {
            String destination = mPrinter.getDeviceDestination();
            // A destination without the "BT:" prefix returns -1 and nothing is opened.
            if (destination.startsWith("BT:")) {
                status = HPRTPrinterHelper.PortOpen("Bluetooth," + destination.replaceFirst("BT:", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * With isReconnect the connect runs on a background task and no test page is printed.
     * Otherwise the port is opened here and, on status 0, a test page is printed in the series'
     * format.
     */
    private void connectBluePrinterBTConn(boolean isReconnect) {
        if (isReconnect) {
            new BluePrintBTConnectTask().execute(mPrinter.getId());
        } else {

            int status = connectBluePrinter();
            if (status == 0) {
                if (mPrinter.getSeriesName().equals("TD-110D")) {
                    BluePrintFunctions.printTest(requireActivity(), getStore(), mPrinter);
                } else {
                    BluePrintFunctions.printTestGap(requireActivity(), getStore(), mPrinter);
                }
            }
        }
    }

    /**
     * Binds PosprinterService when binder is still null. The service callback then sets binder and
     * calls this method again, which takes the connect branch.
     */
    private void initMatrixConnection() {
        // BIND_AUTO_CREATE starts the service if it is not running.
        if (binder == null) {
            Log.e("Matrix", "Init Binder");
            Intent intent = new Intent(requireActivity(), PosprinterService.class);
            requireActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else if (mPrinter != null && mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
            Log.e("Matrix", "Connect to " + mPrinter.getDeviceDestination());
            MatrixFunctions.connectBt(MatrixFunctions.getAddress(String.format(mPrinter.getDeviceDestination())), binder);
        }
    }

    /**
     * Builds the choices for linking a card payment mode to an MPOS device: a "deactivate" entry
     * first, then the store's active card modes.
     */
    private void loadPaymentModes() {
        List<PaymentMode> paymentModes = new ArrayList<>();
        // The id -1 marks the deactivate choice; showCardPaymentModes saves whichever id is
        // picked.
        PaymentMode paymentMode = new PaymentMode();
        paymentMode.setId(-1L);
        paymentMode.setName(getString(R.string.deactivate));
        paymentModes.add(paymentMode);

        // A null result leaves only the deactivate entry.
        RealmResults<PaymentMode> paymentMethods = DataAccess.getActiveCardPaymentModes(realm, getStore().getId());

        if (paymentMethods != null) {
            for (PaymentMode pm : paymentMethods) paymentModes.add(pm);
        }
        // Kept as an array because PaymentModeAdapter and the index callback work on an array.
        mCardPaymentModes = paymentModes.toArray(new PaymentMode[paymentModes.size()]);
    }

    /**
     * Flattens the store's product group tree one level deep for the printer filter and the kiosk
     * list. A root with active children adds each child, labelled "Parent - Child"; a root without
     * children adds itself.
     */
    private void loadProductGroups() {
        mProductGroups.clear();
        mKioskProductGroups.clear();

        // The kiosk list alone starts with two synthetic entries: id -1 for popular items and id
        // -2 for combos.
        ProductGroup productGroup = new ProductGroup();
        productGroup.setId(-1L);
        productGroup.setName(getString(R.string.popular));
        productGroup.setTmpFullName(productGroup.getName());
        mKioskProductGroups.add(productGroup);
        productGroup = new ProductGroup();
        productGroup.setId(-2L);
        productGroup.setName(getString(R.string.product_combo));
        productGroup.setTmpFullName(productGroup.getName());
        mKioskProductGroups.add(productGroup);

        // Root groups are walked in the order DataAccess returns them.
        RealmResults<ProductGroup> parents = DataAccess.getActiveRootProductGroups(realm,
                getStore().getId());

        Iterator<ProductGroup> parentsIT = parents.iterator();
        int num = 0;
        while (parentsIT.hasNext()) {
            ProductGroup parent = parentsIT.next();
            RealmResults<ProductGroup> children = DataAccess.getActiveProductGroupsByParent
                    (realm, getStore().getId(), parent.getId());

            boolean hasChild = false;
            // A parent with children is replaced by those children, so a parent "Drinks" with
            // children "Hot" and "Cold" gives "Drinks - Hot" and "Drinks - Cold" and no entry for
            // "Drinks" itself.
            if (children.size() > 0) {
                hasChild = true;
                Iterator<ProductGroup> childrenIT = children.iterator();
                while (childrenIT.hasNext()) {
                    ProductGroup child = childrenIT.next();
                    child.setTmpParentName(parent.getName());
                    child.setTmpFullName(String.format("%s - %s", parent.getName(), child.getName()));
                    mProductGroups.add(child);
                    mKioskProductGroups.add(child);
                }
            }
            // Childless roots use their own name as the full name.
            if (!hasChild) {
                parent.setTmpFullName(parent.getName());
                mProductGroups.add(parent);
                mKioskProductGroups.add(parent);
            }
            // num is checked before it is incremented, so the loop stops after at most 502 roots:
            // the 502nd root is added and then the loop breaks.
            if (num > 500) {
                break;
            }
            num++;
        }
    }


    /**
     * Shows a dialog asking for start and end queue values and sends a test print with them for
     * SUNMI, EPSON or IMIN printers. Any other brand prints nothing and the dialog closes.
     */
    private void printTestQueueReset(Printer printer) {
        try {
            // The dialog cannot be closed by tapping outside; only the close, cancel and OK
            // controls dismiss it.
            MaterialDialog md = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_custom_print_reset_queue,
                            false)
                    .backgroundColorRes(R.color.transparant)
                    .canceledOnTouchOutside(false)
                    .build();

            //Components
            AppCompatImageView closeButton = (AppCompatImageView) md.getCustomView()
                    .findViewById(R.id.iconCloseHeader);
            CustomEditText edtStartQueue = (CustomEditText) md.getCustomView()
                    .findViewById(R.id.edtStartQueue);
            CustomEditText edtEndQueue = (CustomEditText) md.getCustomView()
                    .findViewById(R.id.edtEndQueue);

            LinearLayoutCompat cancelButton = (LinearLayoutCompat) md.getCustomView()
                    .findViewById(R.id.btnCancelConfirmation);
            LinearLayoutCompat okButton = (LinearLayoutCompat) md.getCustomView()
                    .findViewById(R.id.btnOkConfirmation);

            closeButton.setOnClickListener(view -> {
                md.dismiss();
            });

            cancelButton.setOnClickListener(view -> {
                md.dismiss();
            });

            // OK requires both fields to hold more than 12 characters; otherwise an input error is
            // shown and the dialog stays open.
            okButton.setOnClickListener(view -> {
                if (edtStartQueue != null &&
                        edtStartQueue.getText().length() > 0 &&
                        edtStartQueue.getText().length() > 12 &&
                        edtEndQueue != null &&
                        edtEndQueue.getText().length() > 0 &&
                        edtEndQueue.getText().length() > 12) {

                    // SUNMI and EPSON pass both queue values to their test print.
                    if (printer.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
                        AidlUtil.getInstance().printTest(getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText());
                    } else if (printer.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
                        EpsonPrinterFunctions.printTest(requireActivity(), getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText());
                    } else if (printer.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
                        // D4 Pro prints without the queue values and reconnects by printer name on
                        // failure.
                        if (printer.getSeriesName().equals("D4 Pro")) {
                            if (!INeoFunctions.getInstance().printTestPage(requireActivity(), getStore(), printer)) {
                                IminFunctions.connect(requireActivity(), printer.getName(), true);
                            }
                        } else if (Objects.equals(printer.getSeriesName(), "M2-202")) {
                            String address = IminFunctions.getAddress(String.format(printer.getDeviceDestination()));
                            IminFunctions.connect(requireActivity(), address, true);
                            IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText());
                        } else {
                            if (!IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText())) {
                                IminFunctions.connect(requireActivity(), printer.getName(), true);
                            }
                        }
                    }

                    // The dialog closes after any accepted input, whether or not a brand branch
                    // printed.
                    md.dismiss();
                } else {
                    showError(getString(R.string.check_input));
                }

            });

            // Any exception while building the dialog is dropped without a message.
            md.show();
        } catch (Exception e) {
        }
    }


    /**
     * Connects the store's first active Kassen Bluetooth printer off the UI thread, in its own
     * Realm which is closed in finally.
     */
    private class KassenBTConnectTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<Printer> printers = DataAccess.getActiveKassenBtPrinters(realm, getStore().getId());
                // With no active Kassen Bluetooth printer nothing is connected; with several, only
                // the first is connected.
                if (printers != null && printers.size() > 0) {
                    Printer printer = printers.get(0);
                    KassenBtFunctions.connect(getActivity(), printer.getName(), printer.getDeviceDestination(), true);
                }
            } catch (Exception e) {
                showError(e.getMessage());
            } finally {
                realm.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

        }
    }


    /**
     * Rebuilds the wallet payment modes offered in kiosk mode from the store's flags. Each entry
     * has a fixed id (29, 2, 3, 6) and a payment type code; these ids are what the kiosk
     * payment_mode_ids setting stores.
     */
    private void loadKioskPaymentModes() {
        mKioskPaymentModes = new ArrayList<>();

        if (getStore().isOlseraPayActivated()) {
            // The list order (29, 2, 3, 6) is the order shown in the kiosk payment dialog.
            PaymentMode olseraPay = new PaymentMode();
            olseraPay.setId(29L);
            olseraPay.setName(getString(R.string.olsera_pay));
            olseraPay.setPaymentTypeId("OQ");
            olseraPay.setExtraChargeRate(getStore().getOlseraPayExtraChargeRate());
            mKioskPaymentModes.add(olseraPay);
        }
        // Prirerio is offered only with a non-empty username and only when it is not configured to
        // need a PIN.
        if (getStore().getCzUsername() != null && getStore().getCzUsername().length() > 0 && !getStore().isCzWithPin()) {
            PaymentMode prirerio = new PaymentMode();
            prirerio.setId(2L);
            prirerio.setName(getString(R.string.prirerio));
            prirerio.setPaymentTypeId("CZ");
            prirerio.setExtraChargeRate(getStore().getCzExtraChargeRate());
            mKioskPaymentModes.add(prirerio);
        }
        // Each wallet's extra charge rate comes from the store's matching getter.
        if (getStore().isOvoActivated()) {
            PaymentMode ovo = new PaymentMode();
            ovo.setId(3L);
            ovo.setName(getString(R.string.ovo));
            ovo.setPaymentTypeId("OV");
            ovo.setExtraChargeRate(getStore().getOvoExtraChargeRate());
            mKioskPaymentModes.add(ovo);
        }

        if (getStore().isShopeepayActivated()) {
            PaymentMode shopeepay = new PaymentMode();
            shopeepay.setId(6L);
            shopeepay.setName(getString(R.string.shopeepay));
            shopeepay.setPaymentTypeId("SP");
            shopeepay.setExtraChargeRate(getStore().getTCashExtraChargeRate());
            mKioskPaymentModes.add(shopeepay);
        }
    }

    /**
     * Opens a multi-choice dialog of mProductGroups with the printer's current groups
     * pre-selected. On confirm the printer's valid groups are replaced by the chosen ones.
     */
    private void showProductCategory() {
        final List<String> titles = new ArrayList<>();
        boolean isSelected = false;
        int position = 0;
        final List<Integer> productGroupPositions = new ArrayList<>();

        // Positions are counted over mProductGroups, so dialog index i maps back to
        // mProductGroups.get(i).
        for (final ProductGroup productGroup : mProductGroups) {
            titles.add(productGroup.getTmpFullName());

            isSelected = false;
            // A group is pre-selected when its id equals the id of any group already linked to the
            // printer.
            if (mPrinter.getValidProductGroups() != null) {
                for (ProductGroup printerProductGroup : mPrinter.getValidProductGroups()) {
                    if (productGroup.getId() == printerProductGroup.getId()) {
                        isSelected = true;
                        break;
                    }
                }
                if (isSelected) {
                    productGroupPositions.add(position);
                }
            }
            position++;
        }

        // Any exception while building the dialog is shown as a red snackbar.
        try {
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.select_category)
                    .items(titles)
                    .itemsCallbackMultiChoice(productGroupPositions.toArray(new Integer[productGroupPositions.size()]), (dialog, which, text) -> true)
                    .onPositive((dialog, which) -> {
                        // The callback above always returns true, so every tick is accepted and
                        // the final selection is read here.
                        Integer[] indices = dialog.getSelectedIndices();
                        ProductGroup pdg;
                        realm.beginTransaction();
                        // The whole link list is cleared and rebuilt in one transaction, so an
                        // empty selection removes every filter.
                        mPrinter.getValidProductGroups().clear();
                        if (indices.length != 0) {
                            for (int index : indices) {
                                pdg = mProductGroups.get(index);
                                mPrinter.getValidProductGroups().add(pdg);
                            }
                        }
                        realm.commitTransaction();

                        // The button then reads, for example, the print text, "3" and the
                        // product-group text when three groups are linked, or the select text when
                        // none are.
                        if (mPrinter.getValidProductGroups() != null && mPrinter.getValidProductGroups().size() > 0) {
                            mBtnSettingPrinterFilterProductGroups.setText(String.format("%s %d %s", getString(R.string.print), mPrinter.getValidProductGroups().size(), getString(R.string.product_group)));
                        } else {
                            mBtnSettingPrinterFilterProductGroups.setText(getString(R.string.select));
                        }

                    })
                    .alwaysCallMultiChoiceCallback()
                    .positiveText(R.string.select)
                    .autoDismiss(true)
                    .neutralText(R.string.cancel)
                    .show();
        } catch (Exception ex) {
            showError(ex.getMessage());
        }
    }

    /**
     * Reloads printers, MPOS devices and StoreInfo from Realm and updates every list, status icon
     * and kiosk label from them.
     */
    private void refreshData() {
        // mActivePrinters is refreshed too, because openDrawer picks the cashier printer from it.
        mPrinters = DataAccess.getPrinters(realm, getStore().getId());
        mActivePrinters = DataAccess.getActivePrinters(realm, getStore().getId());
        mPrinterAdapter.updateData(mPrinters);
        Helper.setListViewHeightBasedOnItems(mLvPrinter);

        // The MPOS card is shown only when the store has at least one MPOS device.
        mMPOSs = DataAccess.getListMPOS(realm, getStore().getId());
        mMPOSAdapter.updateData(mMPOSs);
        Helper.setListViewHeightBasedOnItems(mLvMPOS);
        // A null or empty result hides the card.
        if (mMPOSs == null || mMPOSs.size() == 0) {
            mCardViewMPOS.setVisibility(View.GONE);
        } else {
            mCardViewMPOS.setVisibility(View.VISIBLE);
        }

        // StoreInfo is read again here, so the later code works on the latest saved settings.
        mStoreInfo = DataAccess.getStoreInfo(realm, getStore().getId());
        mTvCustomerDisplayIP.setText(mStoreInfo.getCustomerDisplayIP());

        // An active local server with no IP means the cloud test mode; its label is shown instead
        // of an empty address.
        if (mStoreInfo.isLocalServerActivated() && (mStoreInfo.getLocalServerIP() == null || mStoreInfo.getLocalServerIP().length() == 0)) {
            mTvLocalServerIP.setText(getString(R.string.cloud_test));
        } else {
            mTvLocalServerIP.setText(mStoreInfo.getLocalServerIP());
        }

        if (mStoreInfo.isCustomerDisplayActivated()) {
            mIvCustomerDisplayActivated.setImageResource(R.drawable.ic_action_on);
        } else {
            mIvCustomerDisplayActivated.setImageResource(R.drawable.ic_action_off);

        }
        if (mStoreInfo.isLocalServerActivated()) {
            mIvLocalServerActivated.setImageResource(R.drawable.ic_action_on);
        } else {
            mIvLocalServerActivated.setImageResource(R.drawable.ic_action_off);
        }

        if (mStoreInfo.isAutoAcceptQpon()) {
            mIvQponAutoAcceptModeActivated.setImageResource(R.drawable.ic_action_on);
        } else {
            mIvQponAutoAcceptModeActivated.setImageResource(R.drawable.ic_action_off);
        }

        if (mStoreInfo.isWaiterMode()) {
            mIvWaiterModeActivated.setImageResource(R.drawable.ic_action_on);
        } else {
            mIvWaiterModeActivated.setImageResource(R.drawable.ic_action_off);
        }

        if (mStoreInfo.isScreenAlwaysOn()) {
            mIvScreenAlwaysOn.setImageResource(R.drawable.ic_action_on);
        } else {
            mIvScreenAlwaysOn.setImageResource(R.drawable.ic_action_off);
        }

        if (mStoreInfo.isNotificationSoundOnlineOrders()) {
            mIvNotificationSoundActivated.setImageResource(R.drawable.ic_action_on);
        } else {
            mIvNotificationSoundActivated.setImageResource(R.drawable.ic_action_off);
        }
        // Kiosk labels are filled only while the self-service card is visible; init decides that.
        if (mCardViewSelfService.getVisibility() == View.VISIBLE && mStoreInfo != null) {
            if (mStoreInfo.getExtra() != null && mStoreInfo.getExtra().length() > 0) {
                // The extra field is JSON; its "kiosk_settings" object holds theme_color,
                // table_no, product_group_ids, payment_mode_ids and activated.
                JsonObject extra = (JsonObject) new JsonParser().parse(mStoreInfo.getExtra());
                if (extra.has("kiosk_settings")) {
                    JsonObject kioskSetting = extra.get("kiosk_settings").getAsJsonObject();
                    mKioskThemeColorName = kioskSetting.get("theme_color").getAsString();
                    mKioskTableNo = kioskSetting.get("table_no").getAsString();
                    mKioskProductGroupIds = kioskSetting.get("product_group_ids").getAsString();
                    mKioskPaymentModeIds = kioskSetting.get("payment_mode_ids").getAsString();
                    mKioskIsActivated = kioskSetting.get("activated").getAsBoolean();

                    ThemeColor themeColor = Helper.getKioskThemeColor(requireActivity(), mKioskThemeColorName);
                    mIvKioskThemeColor.setBackgroundColor(themeColor.getPrimaryColor());

                    // An empty table number shows "-".
                    if (mKioskTableNo != null && mKioskTableNo.length() > 0) {
                        mTvKioskTableNo.setText(mKioskTableNo);
                    } else {
                        mTvKioskTableNo.setText("-");
                    }

                    // Group ids are comma-separated, e.g. "4,7,9" shows "3" followed by the
                    // product-groups text; an empty value means all products.
                    if (mKioskProductGroupIds != null && mKioskProductGroupIds.length() > 0) {
                        String[] productGroupIds = mKioskProductGroupIds.split(",");
                        mTvKioskProductGroups.setText(String.format("%d %s", productGroupIds.length, getString(R.string.product_groups)));
                    } else {
                        mTvKioskProductGroups.setText(getString(R.string.all_products));
                    }

                    // Stored payment ids are matched against mKioskPaymentModes; ids with no
                    // matching mode are left out, and if none match the label shows "-".
                    if (mKioskPaymentModeIds != null && mKioskPaymentModeIds.length() > 0) {
                        String[] paymentModeIds = mKioskPaymentModeIds.split(",");
                        final List<String> listPaymentModeNames = new ArrayList<>();

                        // For example, stored ids "29,6" with both wallets enabled give their two
                        // names joined by a comma and a space.
                        for (String paymentModeId : paymentModeIds) {
                            for (PaymentMode paymentMode : mKioskPaymentModes) {
                                if (paymentMode.getId() == Long.parseLong(paymentModeId)) {
                                    listPaymentModeNames.add(paymentMode.getName());
                                    break;
                                }
                            }
                        }

                        // Names keep the order of the stored ids, not the list order.
                        String paymentModeNames = "-";
                        if (listPaymentModeNames.size() > 0) {
                            paymentModeNames = TextUtils.join(", ", listPaymentModeNames);
                        }

                        mTvKioskPaymentModes.setText(paymentModeNames);
                    } else {
                        mTvKioskPaymentModes.setText("-");
                    }

                    if (mKioskIsActivated) {
                        mIvKioskActivated.setImageResource(R.drawable.ic_action_on);
                    } else {
                        mIvKioskActivated.setImageResource(R.drawable.ic_action_off);
                    }
                } else {
                    // With no kiosk_settings object, defaults are written (no table, "Blue" theme,
                    // no groups, no payment modes, inactive) and the method runs again to show
                    // them.
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, "", "Blue", "", "", false);
                    refreshData();
                }
            } else {
                // The same defaults are written when the extra field is null or empty.
                mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, "", "Blue", "", "", false);
                refreshData();
            }

        }
    }

    /**
     * Picks how to find a device for mPrinter's brand: a connection-type dialog, direct Bluetooth
     * discovery, a USB list, or automatic USB detection. Stores marked as cooler city get
     * shortcuts for two specific models.
     */
    private void searchPrinter() {
        // The cooler-city flag changes routing only for the KASSENBT CSP-893-UE and IMIN D4
        // models.
        boolean isCoolerCity = getStore().isCoolerCity();
        // These brands first get a dialog to choose the connection type; a KASSENBT CSP-893-UE
        // does only when the store is not cooler city.
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue() ||
                (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && !mPrinter.getSeriesName().equals("CSP-893-UE")) ||
                (!isCoolerCity && mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) ||
                mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() ||
                mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue()) {

            // The dialog's port list also depends on the brand.
            showPrinterConnectionPorts();

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            // USB label variants skip the dialog and go straight to the USB device list of their
            // helper.
            startKassenUsbDiscovery();
        } else if (isCoolerCity && mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
            // In a cooler-city store a CSP-893-UE goes straight to the USB picker.
            showUSBX();
        } else if (isCoolerCity && mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue() && mPrinter.getSeriesName().equals("D4")) {
            // In a cooler-city store an IMIN D4 starts Bluetooth discovery once both Bluetooth
            // permissions and location are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 200);
                    return;
                }
            }

            // When location is not yet granted, the request result resumes discovery through code
            // 3 in onRequestPermissionsResult.
            if (!Helper.checkAndroidPermission(requireActivity(), this, Manifest.permission.ACCESS_COARSE_LOCATION, 3)) {
                return;
            }
            startGPrinterBluetoothDiscovery();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue()) {

            // These brands only support Bluetooth here, so discovery starts without a dialog.
            startGPrinterBluetoothDiscovery();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {

            // Other IMIN series get a dialog that offers Bluetooth only.
            showIminConnectionPorts();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG_USB.getValue()) {
            // ZJIANG_USB needs no list: the controller finds the printer itself.
            UsbDevice device = ZJiangUSBPrinterFunctions.getDevice(zjUsbService);
            if (device == null) {
                showError("USB device not detected");
                return;
            }
            // After asking for permission the search stops, and the user has to search again once
            // it is granted.
            if (!zjUsbService.isHasPermission(device)) {
                showError("No Permission to access USB device");
                zjUsbService.getPermission(device);
                return;
            }
            // The destination is saved as "USB:" plus the system device name.
            String address = String.format("USB:%s", device.getDeviceName());
            DataAccess.updatePrinter(realm, mPrinter, address);
            updatePrinterInfo(4);
            refreshData();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            showPrinterConnectionPorts();
        }
    }

    /**
     * Registers the discovery receiver and rebuilds mPairedBTDevices from the adapter's bonded
     * devices.
     */
    private void initBluetoothDeviceList() {
        // The receiver is registered before the adapter check, so onPause can unregister it even
        // on a device without Bluetooth.
        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        requireActivity().registerReceiver(mFindBlueToothReceiver, filter1);
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        requireActivity().registerReceiver(mFindBlueToothReceiver, filter2);

        // Without a Bluetooth adapter the paired list keeps its previous contents.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                showError(getString(R.string.bluetooth_permission_denied));
                return;
            }
        }

        // Needs BLUETOOTH_CONNECT from API level 31, which the check above ensures.
        Set<BluetoothDevice> pairedDevice = mBluetoothAdapter.getBondedDevices();

        // Cleared before refilling so devices unpaired since the last resume drop out.
        mPairedBTDevices.clear();
        if (pairedDevice.size() > 0) {
            for (BluetoothDevice device : pairedDevice) {
                mPairedBTDevices.add(new PrinterDevice(PrinterPortType.BT.name(), device.getName(), String.format("BT:%s", device.getAddress())));
            }
        }
    }

    /**
     * Clears the discovery list and searches Star printers on a background task. The prefix
     * selects the interface: "BT:", "TCP:" or "USB:".
     */
    private void startStarPrinterDiscovery(String ip) {

        // A fresh empty list so results from an earlier search do not remain.
        ArrayList<PrinterDevice> printerDevices = new ArrayList<>();
        mPrinterDeviceAdapter.updateData(printerDevices);
        // SearchPrinterStarTask fills the adapter and updates the title when it finishes.
        new SearchPrinterStarTask().execute(ip);

        showPrinterDiscovery();
    }

    /**
     * Prepares the matching USB helper, which also fills mUSBDevices, and opens the USB picker.
     * The chosen product id is saved as "USB:<id>" and connected.
     */
    private void startKassenUsbDiscovery() {
        // Only the two USB label variants are handled; other brands do nothing here.
        if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            initKassenLabelUSB(null);
            // updatePrinter's result replaces mPrinter before the connect, so the panel and later
            // calls see the saved destination.
            showUsbDevice(address -> {
                mPrinter = DataAccess.updatePrinter(realm, mPrinter, String.format("USB:%s", address));
                kassenLabelUSBFunctions.connectToDevice(address);
            });
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            initComsonLabelUSB(null);
            showUsbDevice(address -> {
                mPrinter = DataAccess.updatePrinter(realm, mPrinter, String.format("USB:%s", address));
                comsonLabelUSBFunctions.connectToDevice(address);
            });
        }
    }

    /**
     * Starts classic Bluetooth discovery with the bonded devices already listed; the receiver adds
     * unbonded devices as they are found.
     */
    private void startGPrinterBluetoothDiscovery() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            showError(getString(R.string.error_no_bluetooth_adapter));
            return;
        }

        // When Bluetooth is off, the system enable dialog is shown and the search stops; the user
        // has to search again after turning it on.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 77);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                showError(getString(R.string.bluetooth_permission_denied));
                return;
            }
        }


        // A discovery already running is cancelled so the new one starts fresh.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        // A copy is handed to the adapter, so devices the receiver adds do not go into
        // mPairedBTDevices.
        ArrayList<PrinterDevice> printers = new ArrayList<>(mPairedBTDevices);
        mPrinterDeviceAdapter.updateData(printers);
        // Results arrive through mFindBlueToothReceiver.
        mBluetoothAdapter.startDiscovery();

        showPrinterDiscovery();
    }

    /**
     * Shows the discovery panel with the searching text and spinner; each discovery path replaces
     * the title with a device count.
     */
    private void showPrinterDiscovery() {
        mTvPrinterDiscoveryTitle.setText(getString(R.string.searching_));
        mPgbPrinterDiscovery.setVisibility(View.VISIBLE);
        mLayoutSettingPrinterDiscovery.setVisibility(View.VISIBLE);
    }


    /**
     * Hides the discovery panel and stops whichever discovery the current brand started.
     */
    private void closePrinterDiscovery() {
        mLayoutSettingPrinterDiscovery.setVisibility(View.GONE);

        // Epson and IWARE_NET use Epson discovery; any error other than ERR_PROCESSING is shown
        // and ends the loop.
        if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            // keep retrying while the discovery is still processing
            while (true) {
                try {
                    Discovery.stop();
                    break;
                } catch (Epos2Exception e) {
                    if (e.getErrorStatus() != Epos2Exception.ERR_PROCESSING) {
                        showError(e.getMessage());
                        break;
                    }
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            // stop bluetooth discovery
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                    showError(getString(R.string.bluetooth_permission_denied));
                    return;
                }
            }

            // Star searches and USB pickers need no stopping, so other brands only hide the panel.
            if (mBluetoothAdapter.isDiscovering()) mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Offers the connection types that mPrinter's brand supports and starts the matching search
     * for the one chosen.
     */
    private void showPrinterConnectionPorts() {
        final List<String> mPorts = new ArrayList<>();

        // SILICON and IWARE_NET are network-only and get only ETHERNET.
        if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            mPorts.add("ETHERNET");
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
            // A KASSENBT CSP-893-UE gets USB only; other KASSENBT series match the next branch.
            mPorts.add("USB");
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            // These brands have no network option.
            mPorts.add("BLUETOOTH");
            mPorts.add("USB");
        } else {
            // Every other brand, e.g. GPRINTER, gets all three.
            mPorts.add("BLUETOOTH");
            mPorts.add("ETHERNET");
            mPorts.add("USB");
        }

        // The same array backs the dialog and the callback, so index which maps to the chosen
        // label.
        String[] arr = mPorts.toArray(new String[mPorts.size()]);
        // Choice 0 is pre-selected, and the callback runs when the user confirms.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.connection)
                .items(arr)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {

                    // ----- type bluetooth ---------------------------------
                    if (arr[which].equals("BLUETOOTH")) {

                        // Returning false keeps the dialog open while the permission request is
                        // pending.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
                                (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                                requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 200);
                                // Code 200 only reports the grant; the user has to pick Bluetooth
                                // again afterwards.
                                return false;
                            }
                        }

                        // Location is needed for classic Bluetooth discovery; a grant under code 3
                        // starts discovery from onRequestPermissionsResult.
                        if (!Helper.checkAndroidPermission(requireActivity(), this, Manifest.permission.ACCESS_COARSE_LOCATION, 3)) {
                            return false;
                        }

                        // STAR_MICRONICS and EPSON use their own discovery libraries, and every
                        // other brand uses the platform Bluetooth scan.
                        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                            startStarPrinterDiscovery("BT:");
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
                            startEpsonPrinterDiscovery(Discovery.PORTTYPE_BLUETOOTH);
                        } else {
                            startGPrinterBluetoothDiscovery();
                        }
                        // ----- bluetooth ---------------------------------
                    } else if (arr[which].equals("ETHERNET")) {
                        // Only STAR_MICRONICS, EPSON and IWARE_NET search the network; the rest
                        // ask for the address by hand.
                        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                            startStarPrinterDiscovery("TCP:");
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
                            startEpsonPrinterDiscovery(Discovery.PORTTYPE_TCP);
                        } else {
                            // The address dialog rejects empty input.
                            MaterialDialog dialog2 = new MaterialDialog.Builder(requireActivity())
                                    .title("ETHERNET")
                                    .iconRes(R.drawable.ic_port_eth)
                                    .limitIconToDefaultSize()
                                    .content(getString(R.string.ip_address_printer))
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .positiveText(R.string.confirm)
                                    .negativeText(R.string.cancel)
                                    .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_gray))
                                    .input("0.0.0.0", "", false, (dialog2x, text2) -> {
                                        // An empty entry shows an error and nothing is saved.
                                        if (text2.length() == 0) {
                                            showError(getString(R.string.error_ip_address_empty));
                                            return;
                                        }
                                        // The text is upper-cased and any "TCP:" prefix removed
                                        // before "TCP:" is added back, so "tcp:kitchen1" is saved
                                        // as "TCP:KITCHEN1".
                                        String target = text2.toString().toUpperCase().replace("TCP:", "");
                                        DataAccess.updatePrinter(realm, mPrinter, String.format("TCP:%s", target));
                                        updatePrinterInfo(5);
                                        refreshData();
                                    })
                                    .build();

                            // The full-screen extract editor is turned off and the keyboard is
                            // shown with the window resized, so the dialog stays visible while
                            // typing.
                            dialog2.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                            dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            dialog2.show();
                        }
                    } else if (arr[which].equals("USB")) {
                        // USB discovery goes through a different helper for each brand; brands not
                        // listed here use the GPrinter USB list.
                        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                            startStarPrinterDiscovery("USB:");
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
                            startEpsonPrinterDiscovery(Discovery.PORTTYPE_USB);
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
                            // MATRIX lists every attached USB device and connects through the
                            // binder.
                            showUSBdevz();
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()) {
                            // KASSENBT enumerates USB printers through its USB helper.
                            showUSBX();
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue()) {
                            // Label brands prepare their USB helper first, because the helper also
                            // fills mUSBDevices with product ids.
                            initKassenLabelUSB(null);
                            showUsbDevice(deviceName -> {
                                mPrinter = DataAccess.updatePrinter(realm, mPrinter, String.format("USB:%s",deviceName));
                                kassenLabelUSBFunctions.connectToDevice(deviceName);
                            });
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue()) {
                            initComsonLabelUSB(null);
                            showUsbDevice(deviceName -> {
                                mPrinter = DataAccess.updatePrinter(realm, mPrinter, String.format("USB:%s", deviceName));
                                comsonLabelUSBFunctions.connectToDevice(deviceName);
                            });
                        } else {
                            // Lists attached USB devices whose vendor and product ids pass
                            // checkGPrinterUSBDevicePidVid.
                            showGPrinterUSBDeviceList();
                        }
                    }

                    // Returning true accepts the choice and closes the dialog.
                    return true;
                })
                .show();
    }

    /**
     * Shows mUSBDevices in a single-choice dialog. The chosen entry is written into the target
     * field with a "USB:" prefix and passed to the listener.
     */
    private void showUsbDevice(OnUSBDeviceSelected mListener) {
        // An empty list shows a toast, but the dialog still opens with no items.
        if (mUSBDevices.isEmpty()) {
            toast("No Device Connected");
        }
        // Choice 0 is pre-selected, as in the other pickers.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {
                    // The empty check keeps get(position) from running on an empty list.
                    if (!mUSBDevices.isEmpty() && mUSBDevices.size() > 0) {
                        String selectedDevice = mUSBDevices.get(position);
                        // The field shows the new destination straight away; the listener saves it
                        // to Realm.
                        mEdtSettingPrinterTarget.setText("USB:" + selectedDevice);
                        mListener.selectedDevice(selectedDevice);
                    }

                    return true;
                }).show();

    }

    /**
     * Callback for showUsbDevice; deviceId is the string picked from mUSBDevices, which the label
     * helpers fill with USB product ids.
     */
    public interface OnUSBDeviceSelected {

        void selectedDevice(String deviceId);

    }

    /**
     * Makes the Comson label USB helper, closes any open HPRT port, connects to address after half
     * a second when one is given, and fills mUSBDevices with the product ids of listed devices.
     */
    private void initComsonLabelUSB(String address) {
        try {
            // Closes the previous port so the new helper does not find it still held.
            HPRTPrinterHelper.PortClose();
            // The listener ignores callbacks once the fragment is detached, because its handlers
            // need an activity.
            comsonLabelUSBFunctions = ComsonLabelUSBFunctions.getInstance(requireActivity(), address, new ComsonLabelUSBFunctions.PrinterListener() {
                @Override
                public void onError(int what, String error) {
                    if (!isAdded()) return;

                    // A connection error retries with the same address while tryCount is under 3,
                    // so at most three retries until a connection resets the count.
                    if (ComsonLabelUSBFunctions.connectionError == what) {
                        if (tryCount < 3) {
                            tryCount++;
                            initComsonLabelUSB(address);
                        }
                    }
                }

                @Override
                public void onPrintOutError(String error) {
                    if (!isAdded()) return;

                    showPrintErrorMessage(error, "comson");
                }

                @Override
                public void onConnected(boolean connected, String usbId) {
                    if (!isAdded()) return;

                    toast(usbId);
                    // A success resets the retry budget for the next failure.
                    tryCount = 0;
                }
            });

            // With a null or empty address only the device list is refreshed; the picker's
            // selection triggers the connect.
            if (address!=null && !address.equals("")) {
                Handler handler = new Handler();
                handler.postDelayed(() -> comsonLabelUSBFunctions.connectToDevice(address), 500);
            }

            // mUSBDevices ends up holding product ids as decimal strings, e.g. "8211".
            mUSBDevices.clear();
            List<UsbDevice> usbDeviceList = comsonLabelUSBFunctions.getListUsbDevice(true);
            for (UsbDevice usbDevice : usbDeviceList) {
                mUSBDevices.add(usbDevice.getProductId() + "");
            }
        } catch (Exception e) {
            logs("Error connect to USB:" + e.getMessage());
        }
    }

    /**
     * Shows a print error with a reconnect option. The label chooses which USB helper is rebuilt
     * with mPrinter's current destination.
     */
    private void showPrintErrorMessage(String title, final String label) {
        // Nothing is shown once the view is gone.
        if (getView() == null) {
            return;
        }

        new MaterialDialog.Builder(requireActivity())
                .title(R.string.printer_error)
                .content(title)
                .positiveText(R.string.reconnect_printer)
                .negativeText(R.string.close)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    // The reconnect uses the saved destination as the address, prefix included.
                    String usbDevice = mPrinter.getDeviceDestination();
                    if (label.equals("comson")) {
                        initComsonLabelUSB(usbDevice);
                    } else if (label.equals("kassen")) {
                        initKassenLabelUSB(usbDevice);
                    }
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Same setup as initComsonLabelUSB, for the Kassen label USB helper.
     */
    private void initKassenLabelUSB(String address) {
        try {
            // Any open HPRT port is closed before the new helper starts.
            HPRTPrinterHelper.PortClose();
            kassenLabelUSBFunctions = KassenLabelUSBFunctions.getInstance(requireActivity(), address, new KassenLabelUSBFunctions.PrinterListener() {
                @Override
                public void onError(int what, String error) {
                    if (!isAdded()) return;

                    // No retry counter is kept here; each connection error calls this method again
                    // with the same address.
                    if (KassenLabelUSBFunctions.connectionError == what) {
                        initKassenLabelUSB(address);
                    }
                }

                @Override
                public void onPrintOutError(String error) {
                    if (!isAdded()) return;

                    showPrintErrorMessage(error, "kassen");
                }

                @Override
                public void onConnected(boolean connected, String usbId) {
                    if (!isAdded()) return;

                    toast(usbId);
                }
            });

            // Connects after half a second when an address is given; otherwise only the device
            // list is refreshed.
            if (address!=null && !address.equals("")) {
                Handler handler = new Handler();
                handler.postDelayed(() -> kassenLabelUSBFunctions.connectToDevice(address), 500);
            }

            mUSBDevices.clear();
            List<UsbDevice> usbDeviceList = kassenLabelUSBFunctions.getListUsbDevice(true);
            for (UsbDevice usbDevice : usbDeviceList) {
                mUSBDevices.add(usbDevice.getProductId() + "");
            }
        } catch (Exception e) {
            logs("Error connect to USB:" + e.getMessage());
        }
    }

    /**
     * Lets IMIN printers other than the cooler-city D4 choose a connection; Bluetooth is the only
     * choice.
     */
    private void showIminConnectionPorts() {
        final List<String> mPorts = new ArrayList<>();

        // Only Bluetooth is offered, so choice 0 is always Bluetooth.
        mPorts.add("BLUETOOTH");

        String[] arr = mPorts.toArray(new String[mPorts.size()]);
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.connection)
                .items(arr)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {

                    // ----- type bluetooth ---------------------------------
                    if (arr[which].equals("BLUETOOTH")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
                                    (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                                requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 200);
                                return false;
                            }
                        }

                        if (!Helper.checkAndroidPermission(requireActivity(), this, Manifest.permission.ACCESS_COARSE_LOCATION, 3)) {
                            return false;
                        }

                        startGPrinterBluetoothDiscovery();
                        // ----- bluetooth ---------------------------------
                    }

                    return true;
                })
                .show();
    }

    /**
     * Accepts a USB device only when its vendor and product ids match one of the nine fixed pairs
     * below; any other device is left out of the GPrinter list.
     */
    boolean checkGPrinterUSBDevicePidVid(UsbDevice dev) {
        int pid = dev.getProductId();
        int vid = dev.getVendorId();
        // Each pair is compared as a whole, so a known vendor id with a product id not listed is
        // rejected.
        return (vid == 34918 && pid == 256) || (vid == 1137 && pid == 85) || (vid == 6790 && pid == 30084) ||
                (vid == 26728 && pid == 512) || (vid == 26728 && pid == 256) || (vid == 26728 && pid == 768) ||
                (vid == 26728 && pid == 1024) || (vid == 26728 && pid == 1280) || (vid == 26728 && pid == 1536);
    }

    /**
     * Fills mUSBDevices with the system names of attached devices that pass the id check and shows
     * them in a single-choice dialog.
     */
    public void showGPrinterUSBDeviceList() {
        mUSBDevices.clear();

        // getDeviceList returns only currently attached devices.
        UsbManager myUsbManager = (UsbManager) requireActivity().getSystemService(Context.USB_SERVICE);
        final HashMap<String, UsbDevice> deviceList = myUsbManager.getDeviceList();
        final Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        int size = deviceList.size();
        if (size > 0) {
            UsbDevice usbDev;
            String usbDeviceName;

            while (deviceIterator.hasNext()) {
                usbDev = deviceIterator.next();
                usbDeviceName = usbDev.getDeviceName();
                // Devices failing the id check never reach the list.
                if (checkGPrinterUSBDevicePidVid(usbDev)) {
                    mUSBDevices.add(usbDeviceName);
                }
            }
        }

        // The selection callback only accepts the choice and closes the dialog.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {

                    return true;
                }).show();
    }

    /**
     * Lists every attached USB device by system name without filtering. The chosen name is saved
     * as the destination as-is, without a "USB:" prefix, and connected as a MATRIX printer through
     * the binder.
     */
    public void showUSBdevz() {
        mUSBDevices.clear();
        UsbManager myUsbManager = (UsbManager) requireActivity().getSystemService(Context.USB_SERVICE);
        usbManager = myUsbManager;
        final HashMap<String, UsbDevice> deviceList = myUsbManager.getDeviceList();
        final Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        int size = deviceList.size();
        if (size > 0) {
            String name;

            while (deviceIterator.hasNext()) {
                // The field device ends up holding the last device iterated, not the one the user
                // picks.
                device = deviceIterator.next();
                name = device.getDeviceName();
                mUSBDevices.add(name);
            }
        }


        // Choice 0 is pre-selected, as in the other pickers.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {

                    // updatePrinter's result replaces mPrinter before the connect and the panel
                    // refresh.
                    mPrinter = DataAccess.updatePrinter(realm, mPrinter, mUSBDevices.get(position));
                    String address = mUSBDevices.get(position);
                    MatrixFunctions.connectUSB(requireActivity(), address, binder);
                    updatePrinterInfo(7);
                    refreshData();
                    return true;
                }).show();
    }

    /**
     * Lists USB printers found by the caysnpos helper and saves the chosen entry as the
     * destination as-is, then connects it through KassenBtFunctions over USB.
     */
    public void showUSBX() {

        mUSBDevices.clear();
        // A null result leaves the list empty and the dialog opens with no items.
        String[] usbList = printerlibs_caysnpos.BratatixPos_EnumUsbVidPid_Helper.BratatixPos_EnumUsbVidPidA();
        if (usbList != null) {
            mUSBDevices.addAll(Arrays.asList(usbList));
        }

        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {
                    // The empty check keeps get(position) from running on an empty list.
                    if (!mUSBDevices.isEmpty()) {
                        mPrinter = DataAccess.updatePrinter(realm, mPrinter, mUSBDevices.get(position));
                        KassenBtFunctions.connectUSB(requireActivity(), mUSBDevices.get(position));
                        updatePrinterInfo(8);
                        refreshData();

                    }
                    return true;
                }).show();

    }

    /**
     * Clears the discovery list, shows the panel and starts Epson discovery for one port type;
     * results arrive through mEpsonDiscoveryListener.
     */
    private void startEpsonPrinterDiscovery(int port) {
        // The adapter is reset before showing the panel so results from an earlier search do not
        // remain.
        mPrinterDeviceAdapter.updateData(new ArrayList<>());
        mPrinterDeviceAdapter.notifyDataSetChanged();
        showPrinterDiscovery();

        mEpsonFilterOption = new FilterOption();
        mEpsonFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
        mEpsonFilterOption.setEpsonFilter(Discovery.FILTER_NAME);
        // The port type comes from the chosen connection: Bluetooth, TCP or USB.
        mEpsonFilterOption.setPortType(port);
        // Start errors, such as discovery still running, are shown as a snackbar.
        try {
            Discovery.start(requireActivity(), mEpsonFilterOption, mEpsonDiscoveryListener);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    /**
     * Adds a printer of the chosen brand with a name built from the brand and the time. Some
     * brands are then renamed or preset, and the edit panel opens.
     */
    private void showPrinterBrands() {
        try {
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.printer_brand)
                    .items(mPrinterBrandNames)
                    .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                        // mPrinterBrands and mPrinterBrandNames share indices, so which selects
                        // the brand whose name was picked.
                        PrinterBrand intent = mPrinterBrands.get(which);
                        boolean defaultPrinter = true, isCoolerCityPrinter = false;
                        // In resto mode a store that already has printers adds new ones as
                        // non-default; otherwise the new printer is the default.
                        if (mPrinters.size() > 0 && getStore().isRestoMode()) {
                            defaultPrinter = false;
                        }

                        // For example, a brand named "X" added at 09:05:07 is named "X 090507".
                        final String mName = String.format("%s %s", intent.getName(), mTimeSecFormat.format(new Date()));
                        // The new printer starts with the brand's default series.
                        mPrinter = DataAccess.addPrinter(realm, getStore(), mName, intent, intent.getDefaultPrinterSeries(), defaultPrinter, false);

                        // The Bluetooth and USB label variants get the "[Q2D] [WSOP] [40x30]"
                        // suffix and go straight to the device search.
                        if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() ||
                                mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() ||
                                mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() ||
                                mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
                            String newName = String.format("%s [Q2D] [WSOP] [40x30]", mName);
                            realm.beginTransaction();
                            mPrinter.setName(newName);
                            realm.commitTransaction();
                            isCoolerCityPrinter = true;
                        } else if (getStore() != null && getStore().isCoolerCity()) {

                            // Cooler-city stores get a "[Q2D]" suffix only for the two models
                            // handled below.
                            String newName = String.format("%s [Q2D]", mName);
                            // A KASSENBT CSP-893-UE is renamed and sent straight to the USB
                            // search.
                            if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
                                realm.beginTransaction();
                                mPrinter.setName(newName);
                                realm.commitTransaction();
                                isCoolerCityPrinter = true;
                            }

                            // An IMIN printer is preset to series "D4" (id 0) with 42 columns, so
                            // searchPrinter takes the cooler-city D4 Bluetooth path.
                            if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
                                realm.beginTransaction();
                                mPrinter.setName(newName);
                                mPrinter.setSeriesId(0);
                                mPrinter.setSeriesName("D4");
                                mPrinter.setNumberCols(42);
                                realm.commitTransaction();
                                isCoolerCityPrinter = true;
                            }
                        }

                        // The flag value only appears in the log line of updatePrinterInfo.
                        updatePrinterInfo(9);
                        refreshData();

                        // For the renamed models the device search starts without waiting for the
                        // user.
                        if (isCoolerCityPrinter) {
                            searchPrinter();
                        }

                        return true;
                    })
                    .positiveText(R.string.select)
                    .show();
        } catch (Exception e) {
            toast(e.getMessage());
        }

    }

    /*
     * Acts as the listener for both the Obnovia and Xmin printer managers.
     */

    private void showPrinterSeries(){
        // Picks the series list for mPrinter's brand and shows it. Choosing a series stores its
        // id, its name and its default column count. Brands with no list here, such as XMIN, show
        // no dialog.
        List<PrinterSeries> printerSeries = null;
        List<String> printerSeriesName = null;

        // Names and series come from matching DataAccess getters, so a dialog index maps to the
        // same entry in both lists.
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()){
            printerSeries = DataAccess.getStarPrinterSeries();
            printerSeriesName = DataAccess.getStarPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
            printerSeries = DataAccess.getEpsonPrinterSeries();
            printerSeriesName = DataAccess.getEpsonPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()) {
            printerSeries = DataAccess.getGPrinterSeries();
            printerSeriesName = DataAccess.getGPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()) {
            printerSeries = DataAccess.getZoneRichPrinterSeries();
            printerSeriesName = DataAccess.getZoneRichPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
            printerSeries = DataAccess.getSunmiPrinterSeries();
            printerSeriesName = DataAccess.getSunmiPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.OBNOVIA.getValue()) {
            printerSeries = DataAccess.getObnoViaPrinterSeries();
            printerSeriesName = DataAccess.getObnoViaPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WINTEC.getValue()) {
            printerSeries = DataAccess.getWintecPrinterSeries();
            printerSeriesName = DataAccess.getWintecPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue()) {
            printerSeries = DataAccess.getSiliconPrinterSeries();
            printerSeriesName = DataAccess.getSiliconPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()) {
            printerSeries = DataAccess.getEnibitPrinterSeries();
            printerSeriesName = DataAccess.getEnibitPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()) {
            printerSeries = DataAccess.getZJiangPrinterSeries();
            printerSeriesName = DataAccess.getZJiangPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue()) {
            printerSeries = DataAccess.getWinSpoolSeries();
            printerSeriesName = DataAccess.getWinSpoolSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            printerSeries = DataAccess.getPandaSeries();
            printerSeriesName = DataAccess.getPandaSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue()) {
            printerSeries = DataAccess.getUnicornSeries();
            printerSeriesName = DataAccess.getUnicornSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()){
            printerSeries = DataAccess.getBlueprintSeries();
            printerSeriesName = DataAccess.getBlueprintSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()) {
            printerSeries = DataAccess.getEpposSeries();
            printerSeriesName = DataAccess.getEpposSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {
            printerSeries = DataAccess.getKassenPrinterSeries();
            printerSeriesName = DataAccess.getKassenPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            printerSeries = DataAccess.getMatrixPrinterSeries();
            printerSeriesName = DataAccess.getMatrixPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
            // The CSP-893-UE check comes before the general KASSENBT branch, so that model gets
            // its own series list.
            printerSeries = DataAccess.getComsonBtPrinterSeries();
            printerSeriesName = DataAccess.getComsonBtPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()) {
            printerSeries = DataAccess.getKassenBtPrinterSeries();
            printerSeriesName = DataAccess.getKassenBtPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue()) {
            printerSeries = DataAccess.getComsonUsbPrinterSeries();
            printerSeriesName = DataAccess.getComsonUsbPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            printerSeries = DataAccess.getIMinPrinterSeries();
            printerSeriesName = DataAccess.getIMinPrinterSeriesName();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG_USB.getValue()) {
            // ZJIANG_USB has no series list; the button searches for the USB printer instead.
            searchPrinter();
            return;
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue()) {
            printerSeries = DataAccess.getiWareBtPrinterSeries();
            printerSeriesName = DataAccess.getiWareBtPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            printerSeries = DataAccess.getiWareNetPrinterSeries();
            printerSeriesName = DataAccess.getiWareNetPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            printerSeries = DataAccess.getMiniPosSeries();
            printerSeriesName = DataAccess.getMiniPosSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            printerSeries = DataAccess.getKassenLabelSeries();
            printerSeriesName = DataAccess.getKassenLabelPrinterSeriesNames();
        }

        // With a null or empty list nothing is shown.
        if (printerSeries != null && printerSeries.size() > 0) {
            final List<PrinterSeries> finalPrinterSeries = printerSeries;
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.printer_series)
                    .items(printerSeriesName)
                    .itemsCallback((dialog, view, which, text) -> {
                        // The column count is reset to the series default, overwriting any earlier
                        // choice.
                        final PrinterSeries ps = finalPrinterSeries.get(which);
                        realm.beginTransaction();
                        mPrinter.setSeriesId(ps.getId());
                        mPrinter.setSeriesName(ps.getName());
                        mPrinter.setNumberCols(ps.getNumberCols());
                        realm.commitTransaction();
                        updatePrinterInfo(10);
                        refreshData();
                    })
                    .positiveText(R.string.select)
                    .show();
        }
    }

    /**
     * Lets the user pick the receipt width in characters. The general list has 17 even values from
     * 30 to 62.
     */
    private void showSettingPrinterReceiptCols() {
        // Ordered ascending so the dialog lists narrow widths first.
        String[] cols = new String[] {"30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60", "62"};

        // Xmin printers also offer narrower column counts
        if (mPrinter != null && mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
            cols = new String[] {"25", "26", "27", "28", "29", "30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60", "62"};
        }

        // A final copy is needed because cols is reassigned above and the lambda captures the
        // array.
        final String[] colsFinal = cols;
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.receipt_columns)
                .items(colsFinal)
                .itemsCallback((dialog, view, which, text) -> {
                    // The label is parsed back to an int, e.g. choosing "42" stores 42 columns.
                    int numberCols = Integer.valueOf(colsFinal[which]);
                    realm.beginTransaction();
                    mPrinter.setNumberCols(numberCols);
                    realm.commitTransaction();
                    updatePrinterInfo(11);
                    refreshData();
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Lets the user choose 1, 2 or 3 printed copies for mPrinter.
     */
    private void showSettingPrinterCopies() {
        // The dialog index and value differ by one: index 0 stores 1 copy.
        final String[] copies = new String[] {"1", "2", "3"};
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.print_copies)
                .items(copies)
                .itemsCallback((dialog, view, which, text) -> {
                    int printCopies = Integer.valueOf(copies[which]);
                    realm.beginTransaction();
                    mPrinter.setPrintCopies(printCopies);
                    realm.commitTransaction();
                    updatePrinterInfo(12);
                    refreshData();
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Fills the printer edit panel from mPrinter and sets brand-specific control states and driver
     * connections. Any exception becomes a toast. The flag only tags the log line, showing which
     * caller opened the panel.
     */
    private void updatePrinterInfo(int flag) {
        try {
            // mPrinter must be set; a null printer throws here and ends up in the toast.
            Log.d("PRINTER_SETTING_F", "updatePrinterInfo: connect printer4 :" + mPrinter.getBrandId() + " - " + flag);
            // Show panel
            mLayoutSettingPrinter.setVisibility(View.VISIBLE);

            // The title shows the brand, not the printer name.
            mTvSettingPrinterTitle.setText(mPrinter.getBrandName());
            mEdtSettingPrinterName.setText(mPrinter.getName());
            // Places the cursor at the end of the name for editing.
            mEdtSettingPrinterName.setSelection(mEdtSettingPrinterName.length());
            mEdtSettingPrinterTarget.setText(mPrinter.getDeviceDestination());
            mBtnSettingPrinterSeries.setText(mPrinter.getSeriesName());
            mBtnSettingPrinterCopies.setText(String.valueOf(mPrinter.getPrintCopies()));
            mBtnSettingPrinterReceiptCols.setText(String.valueOf(mPrinter.getNumberCols()));
            // Controls are first reset to their common defaults so a previous brand's overrides do
            // not carry over; the brand branches then change them.
            mBtnSettingPrinterReceiptCols.setEnabled(true);

            mSwtSettingPrinterPrintLogo.setChecked(mPrinter.isWithLogo());
            mSwtSettingPrinterAutoPrint.setChecked(mPrinter.isAutoPrint());
            mSwtSettingPrinterCashier.setChecked(mPrinter.isForCashier());
            mSwtSettingPrinterCashier.setEnabled(true);

            // The filter starts hidden and is shown only for non-cashier printers in resto mode.
            mLayoutSettingPrinterFilterProductGroups.setVisibility(View.INVISIBLE);
            mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
            mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
            mEdtSettingPrinterTarget.setEnabled(true);

            // if not set as cashier printer
            if (!mSwtSettingPrinterCashier.isChecked()) {
                // if resto mode
                if (getStore().isRestoMode()) {
                    mLayoutSettingPrinterFilterProductGroups.setVisibility(View.VISIBLE);

                }
            }
            // The filter button shows how many product groups are linked, or the select text when
            // none are.
            if (mPrinter.getValidProductGroups() != null && mPrinter.getValidProductGroups().size() > 0) {
                mBtnSettingPrinterFilterProductGroups.setText(String.format("%s %d %s", getString(R.string.print), mPrinter.getValidProductGroups().size(), getString(R.string.product_group)));
            } else {
                mBtnSettingPrinterFilterProductGroups.setText(getString(R.string.select));
            }

            //Bluetooth
            if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()) {
                // GPRINTER reconnects only for a Bluetooth destination; other port types connect
                // at print time.
                if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                    connectGPrinter(true);
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
                // SUNMI, XMIN and KASSEN printers are built into the terminal, so searching and
                // editing the destination are turned off.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);

                // The printer is initialised only if the SUNMI service is already bound.
                if (AidlUtil.getInstance().isConnect()) {
                    AidlUtil.getInstance().initPrinter();
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);

                // The manager is started again so a printer opened from the list is ready.
                if (mXminPrinterManager != null) {
                    mXminPrinterManager.onPrinterStart();
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue()) {
                // The spooler destination is typed by hand, so search is hidden while the target
                // field stays editable.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mSwtSettingPrinterCashier.setEnabled(true);

            } else if(mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {

                // Built-in Kassen printers have no destination to pick.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);

                // Only XA-921 and XA-923 need initialising; XA-02 prints through its own thread.
                try {
                    if (mPrinter.getSeriesName().equals("XA-921")) {
                        KassenFunctions.getInstance().initPrinter(requireActivity());
                    } else if (mPrinter.getSeriesName().equals("XA-923")) {
                        Kassen923Functions.getInstance().initPrinter(requireActivity());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
                // Label printers can only be changed through the target search, and their column
                // count is fixed.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(false);
                mBtnSettingPrinterReceiptCols.setEnabled(false);

                // A label printer can never be the cashier printer, so the switch is forced off
                // and locked.
                mSwtSettingPrinterCashier.setChecked(false);
                mSwtSettingPrinterCashier.setEnabled(false);

                // Comson and Kassen label variants share the rule that a destination containing
                // "USB" uses the USB helper and any other uses Bluetooth.
                if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
                    // The second condition is covered by the first, so a destination containing
                    // "USB" is enough.
                    if (mPrinter.getDeviceDestination().contains("USB") || (mPrinter.getDeviceDestination().contains("USB") && mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue())) {
                        // The full destination string is passed as the address to connect.
                        initComsonLabelUSB(mPrinter.getDeviceDestination());
                    } else {
                        comsonLabelBTFunction.initPrinter(requireActivity(), mPrinter);
                    }
                } else {
                    // Initialize Kassen label printing
                    if (mPrinter.getDeviceDestination().contains("USB") || (mPrinter.getDeviceDestination().contains("USB") && mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue())) {
                        // Same USB or Bluetooth split for the Kassen label variants.
                        initKassenLabelUSB(mPrinter.getDeviceDestination());
                    } else {
                        kassenBluetoothFunction.initPrinter(requireActivity(), mPrinter);
                    }
                }

            } else if(mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()){

                // MATRIX binds or connects through initMatrixConnection; errors are shown as a
                // toast.
                try{
                    initMatrixConnection();
                } catch (Exception e){
                    Toast.makeText(requireActivity(),e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                // MATRIX destinations can be searched or typed.
                mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(true);

            } else if(mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()){

                // These four IMIN series use INeoFunctions; all others bind the iMin plugin
                // service and use IminFunctions.
                if (Objects.equals(mPrinter.getSeriesName(), "D4 Pro") || Objects.equals(mPrinter.getSeriesName(), "Swift 2") || Objects.equals(mPrinter.getSeriesName(), "Swift 2 Pro") || Objects.equals(mPrinter.getSeriesName(), "Swift 1 Pro")) {
                    INeoFunctions.getInstance().initPrinter(requireActivity());
                } else {
                    // Binds the plugin service by explicit component; iminconn only logs the
                    // result.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.imin.printerPlugin", "com.imin.printerPlugin.AidlPrintService"));
                    requireActivity().bindService(intent, iminconn, Context.BIND_AUTO_CREATE);
                    IminFunctions.getInstance().initPrinter(requireActivity());
                }

                mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(true);
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()) {
                // Only the five BLUEPRINT label series start a background Bluetooth connect when
                // the panel opens.
                if (mPrinter.getSeriesName().equals("TD-110D") || mPrinter.getSeriesName().equals("GAP80x30") || mPrinter.getSeriesName().equals("GAP80x40") || mPrinter.getSeriesName().equals("GAP80x50") || mPrinter.getSeriesName().equals("GAP80x100")) {
                    connectBluePrinterBTConn(true);
                }
            }else if (mPrinter.getBrandId() == PrinterBrandOptions.WINTEC.getValue()) {
                // WINTEC is built in: no search and no editable destination.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);
                // A new driver is created and connected each time the panel opens; printTest and
                // onPause use it.
                wintecPrinter = new WintecPrinterFunction(requireContext());
                wintecPrinter.connect();
            }else if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
                // MINIPOS reconnects only for a Bluetooth destination, as GPRINTER does.
                if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                    connectGPrinter(true);
                }
            } else {
                // Other brands keep search and the target field enabled.
                mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(true);
            }

        } catch (Exception e) {
            // Any failure while filling the panel shows as a toast, leaving the panel partly
            // filled.
            toast(e.getMessage());
        }
    }


    /**
     * Shows the card payment modes for one MPOS device and saves the chosen mode's id and name on
     * it.
     */
    private void showCardPaymentModes(final MPOS mpos) {
        // mCardPaymentModes comes from loadPaymentModes; index 0 is the deactivate entry with id
        // -1.
        final PaymentModeAdapter adapter = new PaymentModeAdapter(requireActivity(), mCardPaymentModes);
        MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                .title(R.string.payment_type)
                .negativeText(android.R.string.cancel)
                .adapter(adapter, null).show();
        // The callback is attached after show; tapping a row saves the choice, refreshes and
        // closes the dialog.
        adapter.setCallback(index -> {
            PaymentMode paymentMode = mCardPaymentModes[index];
            DataAccess.updateMPOS(realm, mpos, paymentMode.getId(), paymentMode.getName());
            refreshData();
            dialog.dismiss();
        });
    }

    /**
     * Edits the local server IP and whether it is active. The dialog is filled from mStoreInfo and
     * saves both fields on confirm.
     */
    private void showLocalServer() {
        // The custom view is scrollable, so the keyboard does not cover the fields.
        MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                .title(R.string.local_server)
                .customView(R.layout.dialog_setting_local_server, true)
                .positiveText(R.string.confirm)
                .negativeText(android.R.string.cancel)
                .onPositive((dialog1, which) -> {
                    // The views are looked up again from the dialog's custom view, because the
                    // lambda runs before the outer variables are assigned.
                    MaterialEditText edtIP = dialog1.getCustomView().findViewById(R.id.edtIPAddress);
                    SwitchButton swtActivate = dialog1.getCustomView().findViewById(R.id.swtActivate);
                    mStoreInfo = DataAccess.updateLocalServerSettings(realm, mStoreInfo, edtIP.getText().toString(), swtActivate.isChecked());
                    refreshData();
                    Helper.hideSoftKeyboardFrom(requireActivity(), dialog1.getView());
                    dialog1.dismiss();

                    // Active with an empty IP means cloud test mode, which gets its own warning.
                    if (mStoreInfo.isLocalServerActivated() && (mStoreInfo.getLocalServerIP() == null || mStoreInfo.getLocalServerIP().length() == 0)) {
                        showLocalServerOnCloudWarning();
                    }
                })
                .build();
        // Filled before show so the dialog opens with the saved values.
        MaterialEditText edtIP = dialog.getCustomView().findViewById(R.id.edtIPAddress);
        edtIP.setText(mStoreInfo.getLocalServerIP());
        SwitchButton swtActivate = dialog.getCustomView().findViewById(R.id.swtActivate);
        swtActivate.setChecked(mStoreInfo.isLocalServerActivated());
        dialog.show();
    }

    /**
     * Warning shown after saving an active local server with no IP.
     */
    private void showLocalServerOnCloudWarning() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.warning)
                .content(R.string.cloud_test_warning)
                .neutralText(R.string.dialog_ok)
                .show();
    }

    /**
     * Three choices: activate, deactivate, or cancel which changes nothing.
     */
    private void showQponAutoAcceptMode() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.receive_qpon_orders_automatically)
                .content(R.string.automatically_receive_and_send_qpon_orders_to_the_kitchen)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> setAutoAcceptQponOrders(true))
                .onNegative((dialog, which) -> setAutoAcceptQponOrders(false))
                .show();
    }

    /**
     * Sends the new auto-accept state to the server and changes the local setting only after the
     * server confirms it.
     */
    private void setAutoAcceptQponOrders(final boolean isActive) {
        Store store = getStore();
        User user = getUser();
        if (store != null && user != null) {
            // The endpoint URL is built from the store's URL id.
            String apiUrl = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "settings/order/automaticaccept");
            // The device id goes with the request, so the server records which terminal changed
            // the setting.
            String deviceId = Helper.getDeviceId(requireActivity());
            // A modal progress dialog that cannot be cancelled blocks input until the server
            // answers.
            final MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                    .title(R.string.please_wait)
                    .content(R.string.updating_auto_accept_qpon_to_server)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
            // A POST with the user's bearer token; is_active is sent as "1" or "0".
            Ion.with(requireActivity())
                    .load("POST", apiUrl)
                    .setHeader("authorization", "Bearer " + getUserToken().getAccessToken())
                    .setBodyParameter("device_id", deviceId)
                    .setBodyParameter("is_active", String.valueOf(isActive ? 1 : 0))
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject jsonObject) {
                    // A reply after the fragment has detached is ignored.
                    if (!isAdded()) return;

                    dialog.dismiss();
                    // A network failure shows its message and leaves the local setting unchanged.
                    if (e != null) {
                        showError(e.getMessage());
                        return;
                    }

                    // An "error" field in the reply is shown as the error text.
                    if (jsonObject.has("error")) {
                        try {
                            showError(jsonObject.get("error").getAsString());
                        } catch (Exception exc) {
                            showError(exc.getMessage());
                        }
                        return;
                    }

                    // The local flag changes only when "succeed" is true; a reply with neither
                    // field closes the dialog and changes nothing.
                    if (jsonObject.has("succeed")) {
                        if (jsonObject.get("succeed").getAsBoolean()) {
                            mStoreInfo = DataAccess.updateAutoAcceptQponModeSettings(realm, mStoreInfo, isActive);
                            refreshData();
                        } else {
                            showError(getString(R.string.something_went_wrong));
                        }
                    }
                }
            });
        }
    }

    /**
     * Activate and deactivate each save the flag and refresh the icon; cancel changes nothing.
     */
    private void showWaiterMode() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.waiter_mode)
                .content(R.string.waiter_mode_info)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateWaiterModeSettings(realm, mStoreInfo, true);
                    refreshData();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateWaiterModeSettings(realm, mStoreInfo, false);
                    refreshData();
                })
                .show();
    }

    /**
     * Same three-button pattern as the waiter mode, for the online-order notification sound.
     */
    private void showNotificationSoundMode() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.notification_sound)
                .content(R.string.turn_on_notification_sound)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateNotificationSoundsSettings(realm, mStoreInfo, true);
                    refreshData();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateNotificationSoundsSettings(realm, mStoreInfo, false);
                    refreshData();
                })
                .show();
    }

    /**
     * Saves the screen-always-on flag; either choice then warns that it takes effect only after
     * the app is restarted.
     */
    private void showScreenAlwaysOn() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.point_of_sale)
                .content(R.string.screen_always_on_info)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateScreenAlwaysOnSettings(realm, mStoreInfo, true);
                    refreshData();
                    // The warning follows both choices, because the setting is read when the app
                    // starts.
                    showExitAppWarning();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateScreenAlwaysOnSettings(realm, mStoreInfo, false);
                    refreshData();
                    showExitAppWarning();
                })
                .show();
    }

    /**
     * OK finishes the host activity; "later" just closes the dialog.
     */
    private void showExitAppWarning() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.warning)
                .content(R.string.exit_app_to_apply_settings)
                .neutralText(R.string.later)
                .positiveText(R.string.dialog_ok)
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> requireActivity().finish())
                .show();
    }

    /**
     * Lets the user pick the kiosk theme colour. Only the colour changes; the other kiosk values
     * are written back from the fields refreshData loaded.
     */
    private void showKioskThemeColor() {
        // The colour list is built once and kept.
        if (mKioskThemeColors == null) {
            mKioskThemeColors = Helper.getKioskThemeColors();
        }
        final ThemeColorAdapter adapter = new ThemeColorAdapter(requireActivity(), mKioskThemeColors);
        MaterialDialog dialog = new MaterialDialog.Builder(requireActivity())
                .title(R.string.select_theme_color)
                .negativeText(android.R.string.cancel)
                .adapter(adapter, null).show();
        // The callback is attached after show; tapping a colour saves it by name.
        adapter.setCallback(index -> {
            ThemeColor themeColor = mKioskThemeColors[index];
            // The other four kiosk values come from the fields last loaded by refreshData.
            mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, themeColor.getName(), mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
            refreshData();
            dialog.dismiss();
        });
    }

    /**
     * Lets the user pick a kiosk table number from the names of the active resto layout items, or
     * the empty first entry to clear it.
     */
    private void showKioskTableNo() {
        // Built only the first time the dialog opens for this fragment instance.
        if (mKioskRestoTables == null) {
            List<String> tmpList = new ArrayList<>();
            // The empty first entry stores "" and refreshData then shows "-".
            tmpList.add("");
            RealmResults<RestoLayout> restoLayouts = DataAccess.getActiveRestoLayouts(realm, getStore().getId());
            if (restoLayouts != null && restoLayouts.size() > 0) {
                for (RestoLayout restoLayout : restoLayouts) {
                    for (RestoLayoutItem tmpLayoutItem : restoLayout.getItems()) {
                        tmpList.add(tmpLayoutItem.getName());
                    }
                }
            }
            mKioskRestoTables = tmpList.toArray(new String[tmpList.size()]);
        }
        // Choosing an entry saves it at once; there is no confirm button.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.table_no)
                .items(mKioskRestoTables)
                .itemsCallback((dialog, view, i, text) -> {
                    String table = mKioskRestoTables[i];
                    // The other four kiosk values are written back unchanged from the fields.
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, table, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
                    refreshData();
                })
                .negativeText(android.R.string.cancel)
                .show();
    }

    /**
     * Lets the user choose which product groups the kiosk shows, with the stored ids pre-selected,
     * and saves the choice as comma-separated ids.
     */
    private void showKioskProductGroups() {
        List<String> text_array = new ArrayList<>();
        List<Integer> selectedIndices = new ArrayList<>();
        // An empty stored value means no pre-selection; refreshData shows it as all products.
        String[] selectedProductGroupIds = (mKioskProductGroupIds != null && mKioskProductGroupIds.length() > 0) ? mKioskProductGroupIds.split(",") : null;
        int index = 0;
        // Indices count over mKioskProductGroups, including the two synthetic entries, so the
        // popular entry with id -1 can be stored.
        for (ProductGroup productGroup : mKioskProductGroups) {
            text_array.add(productGroup.getTmpFullName());
            if (selectedProductGroupIds != null && selectedProductGroupIds.length > 0) {
                for (String text : selectedProductGroupIds) {
                    if (productGroup.getId() == Long.parseLong(text)) {
                        selectedIndices.add(index);
                        break;
                    }
                }
            }
            index++;
        }
        // The multi-choice callback accepts every tick; the result is read on confirm.
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select_category)
                .items(text_array)
                .itemsCallbackMultiChoice(selectedIndices.toArray(new Integer[selectedIndices.size()]), (dialog, which, text) -> true)
                .onPositive((dialog, which) -> {
                    Integer[] selectedArray = dialog.getSelectedIndices();
                    List<String> textList = new ArrayList<>();
                    // An empty selection stores "", which means all products.
                    mKioskProductGroupIds = "";
                    if (selectedArray.length != 0) {
                        for (int idx : selectedArray) {
                            textList.add(String.valueOf(mKioskProductGroups.get(idx).getId()));
                        }
                        // For example, choosing the popular entry and a group with id 12 stores
                        // "-1,12".
                        mKioskProductGroupIds = TextUtils.join(",", textList);
                    }
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
                    refreshData();
                })
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.select)
                .autoDismiss(true)
                .neutralText(R.string.cancel)
                .show();
    }

    /**
     * Same flow as showKioskProductGroups over mKioskPaymentModes; ids of wallets not listed now
     * cannot be pre-selected.
     */
    private void showKioskPaymentModes() {
        List<String> text_array = new ArrayList<>();
        List<Integer> selectedIndices = new ArrayList<>();
        String[] selectedPaymentModeIds = (mKioskPaymentModeIds != null && mKioskPaymentModeIds.length() > 0) ? mKioskPaymentModeIds.split(",") : null;
        int index = 0;
        // Ids are compared as longs, so a stored id that is not numeric throws
        // NumberFormatException.
        for (PaymentMode paymentMode : mKioskPaymentModes) {
            text_array.add(paymentMode.getName());
            if (selectedPaymentModeIds != null && selectedPaymentModeIds.length > 0) {
                for (String text : selectedPaymentModeIds) {
                    if (paymentMode.getId() == Long.parseLong(text)) {
                        selectedIndices.add(index);
                        break;
                    }
                }
            }
            index++;
        }
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.accept_payment_modes)
                .items(text_array)
                .itemsCallbackMultiChoice(selectedIndices.toArray(new Integer[selectedIndices.size()]), (dialog, which, text) -> true)
                .onPositive((dialog, which) -> {
                    Integer[] selectedArray = dialog.getSelectedIndices();
                    List<String> textList = new ArrayList<>();
                    // An empty selection stores "" and refreshData then shows "-".
                    mKioskPaymentModeIds = "";
                    if (selectedArray.length != 0) {
                        for (int idx : selectedArray) {
                            textList.add(String.valueOf(mKioskPaymentModes.get(idx).getId()));
                        }
                        mKioskPaymentModeIds = TextUtils.join(",", textList);
                    }
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, mKioskIsActivated);
                    refreshData();
                })
                .alwaysCallMultiChoiceCallback()
                .positiveText(R.string.select)
                .autoDismiss(true)
                .neutralText(R.string.cancel)
                .show();
    }

    /**
     * Turns kiosk self-service on or off, keeping the other four kiosk values.
     */
    private void showKioskActivation() {
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.self_service_mode)
                .content(R.string.self_service_mode_info)
                .positiveText(R.string.activate)
                .negativeText(R.string.deactivate)
                .neutralText(R.string.cancel)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, true);
                    refreshData();
                })
                .onNegative((dialog, which) -> {
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, mKioskTableNo, mKioskThemeColorName, mKioskProductGroupIds, mKioskPaymentModeIds, false);
                    refreshData();
                })
                .show();
    }

    /**
     * Opens the cash drawer attached to the store's cashier printer, using the driver for that
     * printer's brand.
     */
    private void openDrawer() {
        // mPrinter is replaced by the cashier printer picked from the active printers, so the edit
        // panel's printer changes too.
        mPrinter = Helper.getCashierPrinter(mActivePrinters);
        if (mPrinter == null) {
            showError(getString(R.string.error_no_active_printer));
            return;
        }
        // Star commands are sent on a background task.
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            new StarOpenDrawerTask().execute(mPrinter.getId());
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            EpsonPrinterFunctions.openDrawer(requireActivity(), getStore(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            // GPRINTER-family printers connect without the reconnect flag and then open the drawer
            // through port 0; a destination of four characters or fewer does nothing.
            if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                connectGPrinter(false);
                GPrinterFunctions.openDrawer(requireActivity(), 0, mPrinter);
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()) {
            // ZONERICH connects for this call only; a non-zero connect code is shown in the error.
            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            int r = prnZQ.Prn_Connect(address, requireActivity());
            if (r != 0) {
                showError(String.format("Prn_Connect Failed:%d", r));
            } else {
                ZoneRichPrinterFunctions.openDrawer(requireActivity(), prnZQ, mPrinter);
                try {
                    // One second for the printer to handle the command before disconnecting.
                    Thread.sleep(1000);
                    prnZQ.Prn_Disconnect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
            // Built-in printers open the drawer through their service or manager, with no address
            // needed.
            AidlUtil.getInstance().openDrawer();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
            mXminPrinterManager.openDrawer();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.OBNOVIA.getValue()) {
            mXcPrinterManager.openDrawer();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue()) {
            new SiliconOpenDrawerTask().execute(mPrinter.getId());
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()) {

            // ENIBIT connects only when no link exists, the same as in printTest.
            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            if (BluetoothPrintDriver.IsNoConnection()) {
                if (!BluetoothPrintDriver.OpenPrinter(address)) {
                    BluetoothPrintDriver.close();
                    showError("Failed connect to printer");
                    return;
                }
            }
            EnibitPrinterFunctions.openDrawer(requireActivity(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()) {
            // Same stop, start, connect and one-second delay sequence as the ZJIANG test print.
            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            zjBluetoothService.stop();
            if (zjBluetoothService.getState() == 0) {
                zjBluetoothService.start();
            }
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                zjBluetoothService.connect(device);
            }
            // The drawer command waits one second for the Bluetooth connect, and the service is
            // stopped afterwards.
            new Handler().postDelayed(() -> {
                ZJiangPrinterFunctions.openDrawer(requireActivity(), zjBluetoothService, mPrinter);
                zjBluetoothService.stop();
            }, 1000L);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            // When the open fails the Kassen Bluetooth link is rebuilt in the background and the
            // printer is reported as not connected.
            if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                // openDrawer returns false when the command could not be sent.
                if (!KassenBtFunctions.openDrawer(requireActivity())) {
                    initKassenBtConnection();
                    showError(String.format(getString(R.string.str_printer_not_connected), mPrinter.getName()));
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            // IMIN D4 Pro uses INeoFunctions; other IMIN series outside the four listed below open
            // nothing.
            if (mPrinter.getSeriesName().equals("D4 Pro")) {
                if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                    INeoFunctions.getInstance().openDrawer(requireActivity(), mPrinter);
                }
            } else if (mPrinter.getSeriesName().equals("D4") || mPrinter.getSeriesName().equals("D4-Timbangan") || mPrinter.getSeriesName().equals("D1") || mPrinter.getSeriesName().equals("Falcon 1")) {
                // These four series use IminFunctions; all need a destination longer than four
                // characters.
                if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                    IminFunctions.getInstance().openDrawer(requireActivity(), mPrinter);
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                // MATRIX reconnects when the open fails; the next attempt can then succeed.
                if (!MatrixFunctions.openDrawer(requireActivity(), binder)) initMatrixConnection();
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {
            // KASSEN XA-921 pulses drawer pin 2; XA-923 uses its own driver; other series open
            // nothing.
            if (mPrinter.getSeriesName().equals("XA-921")) {
                KassenFunctions.getInstance().openCashDrawerPin2();
            } else if (mPrinter.getSeriesName().equals("XA-923")) {
                Kassen923Functions.getInstance().openDrawer(requireActivity());
            }
        }
    }

    /**
     * Opens a SILICON printer's drawer off the UI thread, returning "No Printer found", the
     * driver's message, or an exception message.
     */
    public class SiliconOpenDrawerTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {
            String printerId = args[0];
            // try-with-resources closes the thread's own Realm on every path.
            try (final Realm realm = Realm.getDefaultInstance()) {
                Printer printer = DataAccess.getPrinter(realm, printerId);
                if (printer == null) {
                    return "No Printer found";
                }
                // The driver's return value is passed back as the task result.
                return SiliconPrinterFunctions.openDrawer(requireActivity(), printer);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Sets up the app lock with the store's pass key and opens the PIN screen in supervisor mode.
     * The result comes back to onActivityResult under requestCode.
     */
    private void showSupervisorPIN(int requestCode) {
        LockManager lockManager = LockManager.getInstance();
        lockManager.enableAppLock(requireActivity(), LockPINActivity.class);
        // The passcode is the store's pass key, so any user who knows it can pass as supervisor.
        lockManager.getAppLock().setPasscode(getStore().getPassKey());
        lockManager.getAppLock().setFingerprintAuthEnabled(false);
        lockManager.getAppLock().setLogoId(R.drawable.ic_manager);
        Intent intent = new Intent(requireActivity(), LockPINActivity.class);
        // type 4 and the isSupervisorPIN flag pick the supervisor PIN flow in LockPINActivity.
        intent.putExtra("type", 4);
        intent.putExtra("isSupervisorPIN", true);
        intent.putExtra("passKey", getStore().getPassKey());
        // startActivityForResult on the fragment delivers the result to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Shows a message in a red snackbar with a small dismiss action.
     */
    private void showError(String msgError) {
        // No view means the fragment is not showing, e.g. a callback after the view was destroyed,
        // so nothing is shown.
        if (getView() == null) return;
        Snackbar snackbar = Snackbar.make(getView(), msgError, Snackbar.LENGTH_LONG).setAction(getString(R.string.dismiss), view -> {
        });

        // The action and text views are restyled through the snackbar's internal view ids.
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_action);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryLight));

        TextView textMainView = snackbarView.findViewById(R.id.snackbar_text);
        textMainView.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.red));
        snackbar.show();
    }

    /**
     * Sends a test order to a Windows print spooler host as JSON. The destination has the form
     * "host/printer"; for example "pc1/Kitchen" posts to the printerspool path on pc1, adding the
     * http scheme, with target "Kitchen".
     */
    private boolean printTestToWinPrintSpooler(Printer selectedPrinter) {
        // A destination without a "/" splits into one part and is rejected with the spooler format
        // hint.
        String[] values = TextUtils.split(selectedPrinter.getDeviceDestination(), "/");
        if (values.length < 2) {
            showError(getString(R.string.win_spooler_printer_target_info));
            return false;
        }
        String host = values[0].trim();
        if (!host.contains("http://")) {
            host = String.format("http://%s", host);
        }
        // Only the first two parts are used; anything after a second "/" is ignored.
        String strUrl = String.format("%s/olserapos/printerspool", host);
        String printerTarget = values[1].trim();

        // An empty SalesOrder for this store is converted to JSON and then extended with the
        // printer settings.
        SalesOrder testOrder = new SalesOrder();
        testOrder.setStoreId(getStore().getId());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String winPrintToken = getStore().getRlToken();
        JsonObject so = Helper.convertSalesOrderToJson(testOrder);
        so.addProperty("token", winPrintToken);
        so.addProperty("store_name", getStore().getName());
        so.addProperty("printer_destination", printerTarget);
        so.addProperty("print_copies", selectedPrinter.getPrintCopies());
        so.addProperty("with_logo", selectedPrinter.isWithLogo());
        // The OPOS flag is true only when the series name is exactly "OPOS".
        so.addProperty("is_opos", selectedPrinter.getSeriesName().equals("OPOS"));
        so.addProperty("print_additional", false);
        so.addProperty("print_cancellation", false);
        so.addProperty("number_cols", selectedPrinter.getNumberCols());
        so.addProperty("normal_font", getStore().isPrintKitchenNormalFont());
        so.addProperty("valid_product_group_ids", selectedPrinter.getStrValidProductGroupIds());

        try {
            // get() waits for the HTTP response on the calling thread.
            String response = Ion.with(requireActivity())
                    .load(strUrl)
                    .setJsonObjectBody(so)
                    .asString().get();
            // Any response longer than one character is treated as an error text and shown; an
            // empty or one-character reply counts as success.
            if (response != null && response.length() > 1) {
                showError(response);
                return false;
            }
            return true;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            showError(e.getMessage());
            return false;
        }
    }

    /**
     * Reloads the paired devices known to the iMin Bluetooth utility into bluetoothDevices.
     */
    private void discoverBluetoothDevice(){
        bluetoothDevices = BluetoothUtil.getPairedDevices();
    }

    /**
     * From API level 31 asks for the scan and connect permissions through the host activity with
     * code 201.
     */
    private void permissionBluetooth(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 201);
            }
        }
    }

    /**
     * Shows the system enable-Bluetooth dialog through the launcher when Bluetooth is off or there
     * is no adapter.
     */
    private void setupBluetoothEnable() {
        if (!isBluetoothEnable()) {
            Intent enablePeripheral = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            launchBluetoothActivity.launch(enablePeripheral);
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter, otherwise the adapter's enabled
     * state.
     */
    private Boolean isBluetoothEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        } else {
            return bluetoothAdapter.isEnabled();
        }
    }

    /**
     * Returns a Picasso target that saves the loaded bitmap as a PNG file named imageName in the
     * app-private directory imageDir.
     */
    private Target picassoImageTarget(Context context, final String imageDir, final String imageName) {
        Log.d("picassoImageTarget", " picassoImageTarget");
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory if it does not exist; MODE_PRIVATE keeps it app-only.
        final File directory = cw.getDir(imageDir, Context.MODE_PRIVATE);
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // File writing runs on a new thread so the UI thread is not blocked.
                new Thread(() -> {
                    final File myImageFile = new File(directory, imageName);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(myImageFile);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    logs("image saved to >>>" + myImageFile.getAbsolutePath());

                }).start();

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    /**
     * Shows a short toast and writes the same text to the log.
     */
    private void toast(String toastMessage) {
        Toast.makeText(requireActivity(), toastMessage, Toast.LENGTH_SHORT).show();
        logs(toastMessage);
    }

    /**
     * All log lines from this helper use the fragment's tag text.
     */
    private void logs(String logs) {
        Log.d("PRINTER_SETTING_F", logs);
    }

    /**
     * Runs an EDC settlement. It connects if needed, sends the settlement request, waits for the
     * terminal's acknowledgement and response, logs each message to the EDC log, and acknowledges
     * back on the UI thread.
     */
    private void settlementEdcBca(String edcConnection, String edcAddress) {

        // No saved connection type means the terminal was never set up.
        if (edcConnection == null || edcConnection.equals("")){
            showError(getString(R.string.set_edc_first));
            return;
        }

        // When neither channel is connected, a TCP type opens the socket and any other type asks
        // for USB permission and opens the port.
        if (!edcFunctions.wirelessCheckConnection() && !edcFunctions.usbCheckConnection()){
            if (edcConnection.equals("TCP")){
                edcFunctions.wirelessOpenSocket(edcAddress);
            } else {
                edcFunctions.usbPermissionEDC(getContext());
                edcFunctions.usbOpenPortEDC();
            }
        }

        // If neither channel is up after that, the user is told to check the address and wait.
        if (!edcFunctions.wirelessCheckConnection() && !edcFunctions.usbCheckConnection()){
            showError(getString(R.string.check_ip_address_and_wait));
            return;
        }

        // A modal progress dialog that cannot be cancelled covers the wait for the terminal.
        final MaterialDialog dialogLoading = new MaterialDialog.Builder(getActivity())
                .title(R.string.connecting_with_edc)
                .content(R.string.please_wait_)
                .progress(true,0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .show();

        // Settlement carries no amounts or references, so the empty strings and zero amounts are
        // placeholders for the sale call.
        edcFunctions.saleFunctionEDC(edcConnection,TransType.SETTLEMENT.getId(),"","",0.0,0.0,"");
        // The two-argument call starts a new log row for this settlement.
        saveEdcTransLog(edcFunctions.getRequestMessage(), "EDC BCA - Settlement");

        // Reading the terminal blocks, so it runs on a worker thread and hands UI work back
        // through ThreadUtils.
        new Thread() {
            EDCManager.EDCBCAResponseMessage responseMsg = new EDCManager.EDCBCAResponseMessage();
            String ackMessage = "";
            @Override
            public void run() {
                try {
                    // One second for the terminal to take the request before its acknowledgement
                    // is read.
                    sleep(1000);
                    ackMessage = edcFunctions.getAcknowledge(edcConnection);
                    saveEdcTransLog(ackMessage,"","");
                    // An acknowledgement containing "error" (any case) is treated as a lost
                    // connection, and no response is read.
                    if (ackMessage.toLowerCase().contains("error")){
                        ThreadUtils.runOnUiThread (new Runnable(){
                            public void run() {
                                dialogLoading.dismiss();
                                edcLostConnectionDialog();
                            }
                        });
                        return;
                    } else {
                        // The response is read only after a normal acknowledgement.
                        responseMsg = edcFunctions.receiveResponseEDC(edcConnection);
                    }
                    // An empty response message is not logged.
                    if (!responseMsg.get_ResponseMessage().equals("")){
                        saveEdcTransLog(edcFunctions.getResponseMessage(),
                                edcFunctions.showError(responseMsg.get_RespCode().getValue()),
                                responseMsg.get_InvoiceNumber().getValue());
                    }
                    // The acknowledgement back to the terminal and the result handling run on the
                    // UI thread.
                    ThreadUtils.runOnUiThread (new Runnable(){
                        public void run() {
                            String ackMessage = "";
                            // The terminal is acknowledged whatever the response code.
                            ackMessage = edcFunctions.sendAcknowledge(edcConnection);
                            dialogLoading.dismiss();
                            // "00" is success; "0" is reported as a disconnect; any other code is
                            // shown with its mapped error text.
                            if (responseMsg.get_RespCode().getValue().equals("00")){
                                saveEdcTransLog(ackMessage,"","");
                            } else {
                                if (responseMsg.get_RespCode().getValue().equals("0")){
                                    saveEdcTransLog(String.format("ERROR: %s",getString(R.string.error_edc_disconnect)),"","");
                                    showError(getResources().getString(R.string.error_edc_disconnect));
                                    saveEdcTransLog(ackMessage,"","");
                                } else {
                                    saveEdcTransLog(ackMessage,"","");
                                    showError(edcFunctions.showError(responseMsg.get_RespCode().getValue()));
                                }
                            }
                            // Clearing the log row makes the next EDC action start a new one.
                            edcTransLog = null;
                        }
                    });
                } catch (InterruptedException e) {
                    Log.i("PAYMENT_EDC","ERROR: "+e.getMessage());
                    dialogLoading.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Lets the user choose USB or Wireless. The choice changes only the in-memory type and the
     * address field; it is stored by saveSettingEDC on close, test or settlement.
     */
    private void showConnectionTypeEdc(){
        final String[] connectionType = {"USB", "Wireless"};
        new MaterialDialog.Builder(getActivity())
                .title(R.string.connection_type)
                .items(connectionType)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        mBtnSelectConnection.setText(connectionType[position]);

                        // Index 0 is USB: the address field is locked and shows the detected
                        // device name or a no-device message.
                        if(position == 0) { // usb
                            mInputIpAddressEDC.setEnabled(false);
                            edcConnectionType = "USB";
                            // Only the first EDC USB device found is used.
                            UsbDevice device = edcFunctions.checkUSBDevice(getContext());
                            if (device != null){
                                mInputIpAddressEDC.setText(device.getDeviceName());
                            }
                            else {
                                mInputIpAddressEDC.setText(getContext().getResources().getString(R.string.no_usb_atached));
                            }

                        }
                        else{ // wireless
                            mInputIpAddressEDC.setEnabled(true);
                            mInputIpAddressEDC.setText("");
                            // Wireless is stored as "TCP" and the address field is cleared for a
                            // new IP.
                            edcConnectionType = "TCP";


                        }
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }
    /**
     * Checks the saved connection type and opens the link if it is down, then shows a success or
     * failure dialog.
     */
    private void checkEdcConnection(){
        Boolean connect = false;
        // For TCP an open socket counts as connected; otherwise one attempt to open it is made and
        // checked again.
        if (edcConnectionType.equals("TCP")){
            if (!edcFunctions.wirelessCheckConnection()){
                edcFunctions.wirelessOpenSocket(edcAddress);
                connect = edcFunctions.wirelessCheckConnection();
            }
            else {
                connect = true;
            }
        }
        else if (edcConnectionType.equals("USB")){
            if (!edcFunctions.usbCheckConnection()) {
                edcFunctions.usbPermissionEDC(getContext());
                edcFunctions.usbOpenPortEDC();
                connect = edcFunctions.usbCheckConnection();
            }else {
                connect = true;
            }
        }

        // A type other than "TCP" or "USB" leaves connect false and shows the failure dialog.
        if (connect) edcCheckConnectionSuccessful();
        else edcCheckConnectionFailed();
    }

    /**
     * Saves the chosen connection type and the address field into SharedPreferences, then reloads
     * both into the fields and preview labels.
     */
    private void saveSettingEDC(SharedPreferences sharedPref){
        SharedPreferences.Editor editor = sharedPref.edit();
        String edcAddress = mInputIpAddressEDC.getText().toString();
        // With no type chosen nothing is saved, and the fields keep their old values.
        if (edcConnectionType == null){
            return;
        }

        // For non-USB types every run of characters other than digits, dots and commas is removed,
        // e.g. "ab12.5,x" becomes "12.5,".
        if (!edcConnectionType.equals("USB"))
            edcAddress = edcAddress.replaceAll("[^0-9.,]+","");

        editor.putString(getString(R.string.saved_edc_connection), edcConnectionType);
        editor.putString(getString(R.string.saved_edc_address),edcAddress);

        // apply updates the in-memory preferences at once and writes to disk later, so the reread
        // below already sees the new values.
        editor.apply();

        // The fields are reloaded from the saved values, so edcAddress ends up as the cleaned
        // text.
        refreshSettingEDC(sharedPref);
    }


    /**
     * Loads the saved type and address into the fields and updates the two preview labels.
     */
    private void refreshSettingEDC(SharedPreferences sharedPref){
        edcConnectionType = sharedPref.getString(getString(R.string.saved_edc_connection), null);
        edcAddress = sharedPref.getString(getString(R.string.saved_edc_address),null);

        //set preview
        if (Objects.equals(edcConnectionType, "") || edcConnectionType == null){
            // A null or empty type shows "-"; "USB" is shown as is and any other type as wireless.
            tvEdcConnectionType.setText("-");
        }
        else {
            if (edcConnectionType.equals("USB")) {
                tvEdcConnectionType.setText(edcConnectionType);
            } else {
                tvEdcConnectionType.setText(getString(R.string.wireless));
            }
        }

        // A null or empty address shows "-".
        if (Objects.equals(edcAddress, "") || edcAddress == null)
            tvEdcAddress.setText("-");
        else
            tvEdcAddress.setText(edcAddress);

    }

    /**
     * Always starts a new EDC log row with the request and transaction type, on the UI thread
     * because realm belongs to that thread.
     */
    private void saveEdcTransLog(final String requestMessage, final String transType){
        // The settlement worker thread calls this, so the Realm write is posted to the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edcTransLog = DataAccess.initiateEdcTransLog(realm, getStore(), getUser(), null, requestMessage, transType);
            }
        });
    }

    /**
     * Starts a settlement log row when none is open; otherwise adds the message, response and
     * invoice number to the current row.
     */
    private void saveEdcTransLog(final String requestMessage, final String responseMessage, final String invoiceNumber){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Being posted to the UI thread, these calls run in the order they were made, so a
                // row started earlier is updated by the later calls.
                if (edcTransLog == null)
                    edcTransLog = DataAccess.initiateEdcTransLog(realm, getStore(), getUser(), null, requestMessage, "EDC BCA - Settlement");
                else
                    DataAccess.updateEdcTransLog(realm, edcTransLog, requestMessage, responseMessage, invoiceNumber);
            }
        });
    }

    /**
     * Warning shown when the terminal's acknowledgement reports an error during settlement; the
     * user has to check the transaction on the terminal.
     */
    private void edcLostConnectionDialog(){
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.connection_lost))
                .setContentText(getString(R.string.check_edc_transaction_status_manually))
                .setConfirmText(getString(R.string.close))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        dialog.show();
    }
    /**
     * Warning shown by checkEdcConnection when the link could not be opened.
     */
    private void edcCheckConnectionFailed(){
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.check_edc_connection))
                .setContentText(getString(R.string.edc_check_connection_failed))
                .setConfirmText(getString(R.string.close))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        dialog.show();
    }
    /**
     * Success dialog shown by checkEdcConnection once the link is up.
     */
    private void edcCheckConnectionSuccessful(){
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE);
        dialog.setCancelable(false);
        dialog.setTitleText(getString(R.string.check_edc_connection))
                .setContentText(getString(R.string.edc_check_connection_success))
                .setConfirmText(getString(R.string.close))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        dialog.show();
    }
    public static boolean isValidIPAddress(String str) {
        // The dot is escaped because split takes a regular expression.
        String[] parts = str.split("\\.");
        if (parts.length != 4) // There should be four parts
            return false;

        // Parts are parsed as base-10 ints, so a sign or leading zeros still parse.
        for (String s : parts) {
            try {
                int i = Integer.parseInt(s);
                if ((i < 0) || (i > 255)) // Integer value should be between 0-255
                    return false;
            } catch(NumberFormatException e) {
                return false;
            }
        }
        return true;
    }
    private void initPrintBluePrint() {
    }

    /**
     * Sends a Star test receipt off the UI thread and turns the Star result into an error message
     * shown afterwards.
     */
    public class StarPrintTask extends AsyncTask<String, Void, StarCommunication.Result> {
        protected void onPreExecute() {

        }

        protected StarCommunication.Result doInBackground(String... printers) {
            String printerId = printers[0];
            Realm realm = Realm.getDefaultInstance();
            StarCommunication.Result result = StarCommunication.Result.Success;
            try {
                Printer printer = DataAccess.getPrinter(realm, printerId);


                // The emulation is chosen by the stored series id.
                StarIoExt.Emulation emulation = StarModelCapability.getEmulation(printer.getSeriesId());

                byte[] commands;
                // StarGraphic emulation needs raster receipt data; every other emulation gets text
                // commands.
                if (emulation != StarIoExt.Emulation.StarGraphic) {
                    commands = StarPrintFunctions.createTestTextReceiptData(requireActivity(), emulation, getStore(), printer);
                } else {
                    commands = StarPrintFunctions.createTestRasterReceiptData(requireActivity(), emulation, getStore(), printer);
                }
                // Commands go to the saved destination with the printer's port settings and a
                // 10000 ms timeout.
                result = StarCommunication.sendCommands(
                    commands,
                    printer.getDeviceDestination(),
                    printer.getPortSettings(),
                    10000,
                    requireActivity());
            } catch (Exception e) {
                showError(e.getMessage());
            } finally {
                realm.close();
            }


            return result;
        }

        @Override
        protected void onPostExecute(StarCommunication.Result result) {
            // Each failure result maps to a fixed message; Success maps to an empty string, which
            // shows nothing.
            String errorMessage;
            if (result == StarCommunication.Result.Success) {
                errorMessage = "";
            } else if (result == StarCommunication.Result.ErrorOpenPort) {
                errorMessage = "Fail to openPort";
            } else if (result == StarCommunication.Result.ErrorBeginCheckedBlock) {
                errorMessage = "Printer is offline (beginCheckedBlock)";
            } else if (result == StarCommunication.Result.ErrorEndCheckedBlock) {
                errorMessage = "Printer is offline (endCheckedBlock)";
            } else if (result == StarCommunication.Result.ErrorReadPort) {
                errorMessage = "Read port error (readPort)";
            } else if (result == StarCommunication.Result.ErrorWritePort) {
                errorMessage = "Write port error (writePort)";
            } else {
                errorMessage = "Unknown error";
            }
            // Only non-empty messages are shown.
            if (errorMessage.length() > 0) {
                showError(errorMessage);
            }

        }

    }

    /**
     * Opens a Star printer's drawer off the UI thread and returns null on success or an error
     * message otherwise.
     */
    public class StarOpenDrawerTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

        }

        protected String doInBackground(String... printers) {
            String printerId = printers[0];
            Realm realm = Realm.getDefaultInstance();
            try {
                // A missing printer gives the no-printer error message without sending anything.
                Printer printer = DataAccess.getPrinter(realm, printerId);
                if (printer == null) {
                    return StarPrintFunctions.getErrorMessage("", StarCommunication.Result.ErrorNoPrinter);
                }

                // The emulation from the series id selects the drawer command format.
                StarIoExt.Emulation emulation = StarModelCapability.getEmulation(printer.getSeriesId());

                byte[] commands = StarPrintFunctions.createOpenDrawerData(emulation);

                StarCommunication.Result result = StarCommunication.sendCommands(
                    commands,
                    printer.getDeviceDestination(),
                    printer.getPortSettings(),
                    10000,
                    requireActivity());
                // Success returns null; any other result is turned into a message that includes
                // the printer name.
                if (result == StarCommunication.Result.Success) {
                    return null;
                }
                return StarPrintFunctions.getErrorMessage(printer.getName(), result);
            } catch (Exception e) {
                showError(e.getMessage());
                return null;
            } finally {
                realm.close();
            }


        }

        @Override
        protected void onPostExecute(String message) {

        }
    }

    /**
     * Connects a BLUEPRINT label printer over Bluetooth off the UI thread, loading it by id in the
     * task's own Realm.
     */
    private class BluePrintBTConnectTask extends AsyncTask<String, Void, Void> {
        public BluePrintBTConnectTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // try-with-resources closes this thread's Realm whatever happens.
            try (Realm realm = Realm.getDefaultInstance()) {
                Printer printer = DataAccess.getPrinter(realm, params[0]);
                // Only the five BLUEPRINT label series connect here; any other printer is skipped.
                if (printer != null && printer.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()) {
                    if (printer.getSeriesName().equals("TD-110D") ||
                            printer.getSeriesName().equals("GAP80x30") ||
                            printer.getSeriesName().equals("GAP80x40") ||
                            printer.getSeriesName().equals("GAP80x50") ||
                            printer.getSeriesName().equals("GAP80x100")) {
                        BluePrintFunctions.connect(printer.getName(), printer.getDeviceDestination(), true);
                    }
                }
            } catch (Exception e) {
                Log.e("SettingFragment", "error " + e.getMessage());
                showError(e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }


    /**
     * Searches Star printers on one interface in the background and adds what it finds to the
     * discovery list.
     */
    private class SearchPrinterStarTask extends AsyncTask<String, Void, Void> {
        /**
         * Written by doInBackground and read in onPostExecute; AsyncTask makes the background
         * result visible to the UI thread.
         */
        private List<PortInfo> mPortList;

        public SearchPrinterStarTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            // The interface prefix from startStarPrinterDiscovery selects what searchPrinter
            // scans.
            try {
                mPortList = StarIOPort.searchPrinter(params[0], requireActivity());
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Bluetooth ports are saved as "BT:" plus the MAC address; TCP and USB ports keep the
            // port name as the destination.
            PrinterDevice printerDevice = null;
            for (PortInfo portInfo : mPortList) {
                // The port type is read from the prefix of the port name.
                if (portInfo.getPortName().startsWith("BT:")) {
                    printerDevice = new PrinterDevice("BT", portInfo.getModelName(), "BT:" + portInfo.getMacAddress());
                } else if (portInfo.getPortName().startsWith("TCP:")) {
                    printerDevice = new PrinterDevice("ETH", portInfo.getModelName(), portInfo.getPortName());
                } else if (portInfo.getPortName().startsWith("USB:")) {
                    printerDevice = new PrinterDevice("USB", portInfo.getModelName(), portInfo.getPortName());
                }
                if (printerDevice != null) {
                    mPrinterDeviceAdapter.addPrinterDevice(printerDevice);
                }
            }

            // The spinner is hidden and the title shows the final count once the search completes.
            mPgbPrinterDiscovery.setVisibility(View.GONE);
            mTvPrinterDiscoveryTitle.setText(String.format("%d %s", mPrinterDeviceAdapter.getCount(), getString(R.string.device_found)));

        }
    }
}
