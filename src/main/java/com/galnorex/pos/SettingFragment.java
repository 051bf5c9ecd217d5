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

public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {

    private final String TAG = "PRINTER_SETTING_F";

    private static final int REQUEST_ACCESS_COARSE_LOCATION_PERMISSIONS = 3;

    private static final int REQUEST_BLUETOOTH_PERMISSION = 201;

    private static final int REQUEST_GPRINTER_PRINT_RECEIPT = 252;

    private static final int REQUEST_SPV_PIN_WAITER_MODE = 11;
    private static final int REQUEST_SPV_PIN_OPEN_DRAWER = 12;
    private static final int REQUEST_SPV_PIN_LOCAL_SERVER = 15;
    private static final int REQUEST_SPV_PIN_ADD_PRINTER = 16;
    private static final int REQUEST_SPV_PIN_EDIT_PRINTER = 17;

    /**
     * These printer handles are static and outlive any single fragment instance.
     */
    private static CydaLin prnZQ;
    private static BluetoothService zjBluetoothService;
    private static UsbController zjUsbService;

    private DSKernel mDSKernel = null;

    private XcPrinterManager mXcPrinterManager = null;
    private XminPrinterManager mXminPrinterManager = null;

    private CustomerDisplayPresentation mCustomerDisplayPresentation = null;

    List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    /**
     * registerForActivityResult must run before the fragment is created, which is why this
     * launcher is set up in a field initializer and not in a lifecycle method.
     */
    ActivityResultLauncher<Intent> launchBluetoothActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    result.getData();
                }
            });

    private List<ProductGroup> mProductGroups = new ArrayList<>();
    private List<ProductGroup> mKioskProductGroups = new ArrayList<>();
    private List<PaymentMode> mKioskPaymentModes = new ArrayList<>();
    private List<PrinterBrand> mPrinterBrands;
    private List<String> mPrinterBrandNames;

    private List<PrinterDevice> mPairedBTDevices = new ArrayList<>();
    private List<String> mUSBDevices = new ArrayList<>();

    private FilterOption mEpsonFilterOption = null;

    /**
     * The binder is static, so it is shared by every instance of this fragment and survives after
     * a single instance is gone.
     */
    public static IMyBinder binder;
    KassenPrintThread kassenPrintThread = null;

    private final KassenLabelBTFunctions kassenBluetoothFunction = KassenLabelBTFunctions.getInstance();
    private final ComsonLabelBTFunctions comsonLabelBTFunction = ComsonLabelBTFunctions.getInstance();
    private KassenLabelUSBFunctions kassenLabelUSBFunctions;
    private ComsonLabelUSBFunctions comsonLabelUSBFunctions;

    private UsbManager usbManager;
    private UsbDevice device;
    private WintecPrinterFunction wintecPrinter;

    private int countMiniPosWifi = 0;
    private int tryCount = 0;

    /**
     * View.
     */
    private Realm realm;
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

    private MaterialEditText mInputTimeout;
    private MaterialEditText mInputBufferSize;
    private boolean isSupervisor = false;

    private StoreInfo mStoreInfo;
    private long mCustomerDisplayTaskId;
    private String[] mKioskRestoTables;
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
    private PaymentMode[] mCardPaymentModes;
    private String edcConnectionType = "";
    private String edcAddress = "";
    private EDCFunctions edcFunctions = new EDCFunctions();

    private DateFormat mTimeSecFormat;
    private Printer mPrinter;

    private TransLog edcTransLog;

    private BluetoothAdapter mBluetoothAdapter;

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is stored before initMatrixConnection() runs, so that method can use the
            // bound service. It is reset to null on disconnect, so code reading it must handle
            // null.
            binder = (IMyBinder) service;
            initMatrixConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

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
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // On Android 12 and later, reading a found device's name and bond state needs both
                // BLUETOOTH_CONNECT and BLUETOOTH_SCAN at runtime. Without them, the whole
                // broadcast is dropped with an error message rather than reaching those calls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                    showError(getString(R.string.bluetooth_permission_denied));
                    return;
                }
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped here, so this list holds only devices found by the
                // scan. The target is the address with a "BT:" prefix, the same form used for
                // Bluetooth entries from the Epson listener.
                if (btDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mPrinterDeviceAdapter.addPrinterDevice(new PrinterDevice(PrinterPortType.BT.name(),
                            btDevice.getName(), String.format("BT:%s", btDevice.getAddress())));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                mPgbPrinterDiscovery.setVisibility(View.GONE);
                mTvPrinterDiscoveryTitle.setText(String.format("%d %s",
                        mPrinterDeviceAdapter.getCount(), getString(R.string.device_found)));
            }
        }
    };

    private final DiscoveryListener mEpsonDiscoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscovery(final DeviceInfo deviceInfo) {
            // Epson discovery reports results off the main thread, so adapter and view updates are
            // posted to the UI thread. requireActivity() throws if the fragment is no longer
            // attached when a result arrives.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    // A device with a non-empty Bluetooth address is listed as BT. Anything else,
                    // including a null address, is listed as ETH.
                    PrinterPortType portType = deviceInfo.getBdAddress() != null && deviceInfo.getBdAddress().length() > 0
                            ? PrinterPortType.BT : PrinterPortType.ETH;
                    PrinterDevice printerDevice = new PrinterDevice(portType.name(), deviceInfo.getDeviceName(),
                            deviceInfo.getTarget());
                    mPrinterDeviceAdapter.addPrinterDevice(printerDevice);
                    // The progress bar is hidden on the first result, and the title count is
                    // refreshed after every device, for example "3" followed by the device_found
                    // text.
                    mPgbPrinterDiscovery.setVisibility(View.GONE);
                    mTvPrinterDiscoveryTitle.setText(String.format("%d %s",
                            mPrinterDeviceAdapter.getCount(), getString(R.string.device_found)));
                }
            });
        }
    };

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
     * Only codes 6 and 7 produce a message. Code 1 is read but does nothing, and other codes are
     * ignored.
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

    private final Handler mZJiangUSBHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only message code 0 shows the connected toast. Every other code is ignored.
            if (message.what == 0) {
                Toast.makeText(requireActivity(), "USB Printer Connected!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static SettingFragment newInstance(boolean isPortrait) {
        SettingFragment fragment = new SettingFragment();
        // The flag is kept only in this field. A fragment re-created by the system through the
        // no-argument constructor starts with it false.
        fragment.mIsPortrait = isPortrait;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These getters cast the host to MainActivity. The fragment must be attached to that activity,
     * otherwise the cast or requireActivity() throws.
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
     * printerInit() is called only after the printer service reports it is connected, so the
     * manager is never initialised before binding.
     */
    @Override
    public void onServiceConnected() {
        mXcPrinterManager.printerInit();
    }

    @Override
    public void onO2ServiceConnected() {
        mXminPrinterManager.printerInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView() must run before the listener setup and init(), because both use the views it
        // assigns. The adapters are set up after init().
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // This gives a compact time stamp. For example, 14:05:09 is formatted as "140509".
        mTimeSecFormat = new SimpleDateFormat("HHmmss");
        initView(view);
        buttonClickListener();
        init();

        setupBluetoothEnable();
        permissionBluetooth();

        setupBluetoothPrinterAdapter();
        setupListPrinterAdapter();
        setupMPosAdapter();

        mPrinterBrands = DataAccess.getPrinterBrands(false, true);
        mPrinterBrandNames = DataAccess.getPrinterBrandNames(false, true);

        // The Realm instance is opened only once and reused when the view is created again.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        StoreInfo storeInfo = DataAccess.getStoreInfo(realm, getStore().getId());

        // When the store receives orders automatically, auto-accept Qpon mode is switched on if
        // the stored setting is off, and the screen is refreshed.
        if ((storeInfo != null) && (getStore().isReceiveOrdersAutomatically())) {
            if (!storeInfo.isAutoAcceptQpon()) {
                mStoreInfo = DataAccess.updateAutoAcceptQponModeSettings(realm, mStoreInfo, true);
                refreshData();
            }
        }

        return view;
    }

    private void init() {
        isSupervisor = ((MainActivity) requireActivity()).isSupervisor();

        if (!getStore().isRestoMode()) {
            mCardViewRestoMode.setVisibility(View.GONE);
        }

        // getRealSize() measures the full display, including system bars. The self-service card is
        // shown in landscape, or in portrait only on a display of exactly 1080 by 1920, and in
        // both cases only for self-service stores.
        Point point = new Point();
        requireActivity().getWindowManager().getDefaultDisplay().getRealSize(point);
        int screenHeight = point.y;
        int screenWidth = point.x;
        if ((!mIsPortrait || (screenHeight == 1920 && screenWidth == 1080)) && getStore().isPOSSelfService()) {
            mCardViewSelfService.setVisibility(View.VISIBLE);
        }

        // A logo URL counts only when it is non-null and non-empty. The first load hands the image
        // to picassoImageTarget with the name "logo_" plus the store id, so store 42 gives
        // "logo_42.png". The second load shows the image in the view.
        if (getStore().getLogoUrl() != null && getStore().getLogoUrl().length() > 0) {

            Picasso.with(requireActivity())
                    .load(getStore().getLogoUrl())
                    .into(picassoImageTarget(requireActivity(), "logo", String.format("logo_%d.png", getStore().getId())));
            Picasso.with(requireActivity()).load(getStore().getLogoUrl())
                    .centerInside()
                    .tag(requireActivity())
                    .fit().noFade().into(mIvLogo);
            // INVISIBLE keeps the hidden view's space, so switching between the logo and the
            // initials does not shift the layout.
            ivText.setVisibility(View.INVISIBLE);
            mIvLogo.setVisibility(View.VISIBLE);

        } else {
            // With no logo, the first two characters of the store name are drawn in a round badge.
            // Its colour is taken from the name, so the same store name gives the same colour.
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

        try {
            PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            // The third format argument is empty, so the text ends with two spaces. For example,
            // versionName "4.1.0" gives the version label, then "4.1.0", then two trailing spaces.
            tvVersion.setText(String.format("%s %s %s ", getString(R.string.version), pInfo.versionName, ""));
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // The EDC BCA card stays visible only for stores on the Pro plan or the Pro premium type.
        if (!getStore().isPlanTypePro() && !getStore().isPremiumTypePro()) {
            mCardViewEdcBca.setVisibility(View.GONE);
        }
    }
}
