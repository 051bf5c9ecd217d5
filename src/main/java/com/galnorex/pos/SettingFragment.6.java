package com.galnorex.pos;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galnorex.pos.adapter.MPOSAdapter;
import com.galnorex.pos.adapter.PrinterAdapter;
import com.galnorex.pos.adapter.PrinterDeviceAdapter;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterDevice;
import com.galnorex.pos.model.PrinterPortType;
import com.galnorex.pos.model.ThemeColor;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.utils.ComsonLabelUSBFunctions;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.KassenLabelUSBFunctions;
import com.galnorex.pos.utils.ZJiangUSBPrinterFunctions;
import com.elvetra.XminPrinterManager;
import com.obnovia.XcPrinterManager;
import com.zj.usbsdk.UsbController;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings screen for printers, mPOS devices, customer display, local server, store toggles and
 * kiosk mode. It listens to both the Xc and Xmin printer managers.
 */
public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {

    private boolean mKioskIsActivated;
    private ImageView mIvKioskActivated;
    private String mKioskTableNo;
    private String mKioskThemeColorName;
    private String mKioskProductGroupIds;
    private String mKioskPaymentModeIds;
    private ImageView mIvKioskThemeColor;
    private TextView mTvKioskTableNo;
    private TextView mTvKioskProductGroups;
    private TextView mTvKioskPaymentModes;
    private List<PaymentMode> mKioskPaymentModes = new ArrayList<>();
    private CardView mCardViewMPOS;
    private CardView mCardViewSelfService;
    private BootstrapButton mBtnSettingPrinterFilterProductGroups;
    private Printer mPrinter;
    private List<ProductGroup> mProductGroups = new ArrayList<>();

    private RealmResults<Printer> mActivePrinters;
    private BluetoothAdapter mBluetoothAdapter;

    private List<PrinterDevice> mPairedBTDevices = new ArrayList<>();

    private PrinterAdapter mPrinterAdapter;

    private RealmResults<Printer> mPrinters;

    private RelativeLayout mLayoutSettingPrinterDiscovery;
    private ListView mLvPrinter;
    private ListView mLvMPOS;

    private RealmResults<MPOS> mMPOSs;
    private MPOSAdapter mMPOSAdapter;
    private StoreInfo mStoreInfo;

    /**
     * This field is static, so one ZJiang USB controller is shared by every instance of this
     * fragment.
     */
    private static UsbController zjUsbService;
    private ComsonLabelUSBFunctions comsonLabelUSBFunctions;
    private KassenLabelUSBFunctions kassenLabelUSBFunctions;
    private UsbDevice device;

    private PrinterDeviceAdapter mPrinterDeviceAdapter;

    private TextView mTvPrinterDiscoveryTitle;
    private ProgressBar mPgbPrinterDiscovery;

    private Realm realm;

    private TextView mTvCustomerDisplayIP;
    private ImageView mIvCustomerDisplayActivated;
    private TextView mTvLocalServerIP;
    private ImageView mIvLocalServerActivated;
    private ImageView mIvQponAutoAcceptModeActivated;
    private ImageView mIvWaiterModeActivated;
    private ImageView mIvScreenAlwaysOn;
    private ImageView mIvNotificationSoundActivated;

    private void loadKioskPaymentModes() {
        // The list is rebuilt from the store flags on every call. The fixed ids (29, 2, 3, 6) are
        // what kiosk payment_mode_ids are matched against in refreshData.
        mKioskPaymentModes = new ArrayList<>();

        if (getStore().isOlseraPayActivated()) {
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

    private void showProductCategory() {
        final List<String> titles = new ArrayList<>();
        boolean isSelected = false;
        int position = 0;
        final List<Integer> productGroupPositions = new ArrayList<>();

        // productGroupPositions holds indices into mProductGroups, and onPositive maps dialog
        // indices back through the same list. mProductGroups must not change while the dialog is
        // open.
        for (final ProductGroup productGroup : mProductGroups) {
            titles.add(productGroup.getTmpFullName());

            isSelected = false;
            // With no valid-group list on the printer, nothing is preselected.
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

        try {
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.select_category)
                    .items(titles)
                    .itemsCallbackMultiChoice(productGroupPositions.toArray(new Integer[productGroupPositions.size()]), (dialog, which, text) -> true)
                    .onPositive((dialog, which) -> {
                        Integer[] indices = dialog.getSelectedIndices();
                        ProductGroup pdg;
                        realm.beginTransaction();
                        // The printer's group set is replaced as a whole inside one transaction.
                        // Choosing nothing leaves it empty, which shows the "select" label.
                        mPrinter.getValidProductGroups().clear();
                        if (indices.length != 0) {
                            for (int index : indices) {
                                pdg = mProductGroups.get(index);
                                mPrinter.getValidProductGroups().add(pdg);
                            }
                        }
                        realm.commitTransaction();

                        if (mPrinter.getValidProductGroups() != null && mPrinter.getValidProductGroups().size() > 0) {
                            // Example: three groups chosen gives "<print> 3 <product_group>".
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
     * Reloads everything from Realm for the current store and redraws the toggles. The kiosk
     * section is filled only while its card is visible.
     */
    private void refreshData() {
        mPrinters = DataAccess.getPrinters(realm, getStore().getId());
        mActivePrinters = DataAccess.getActivePrinters(realm, getStore().getId());
        mPrinterAdapter.updateData(mPrinters);
        Helper.setListViewHeightBasedOnItems(mLvPrinter);

        mMPOSs = DataAccess.getListMPOS(realm, getStore().getId());
        mMPOSAdapter.updateData(mMPOSs);
        Helper.setListViewHeightBasedOnItems(mLvMPOS);
        // The mPOS card is hidden when the store has no mPOS devices.
        if (mMPOSs == null || mMPOSs.size() == 0) {
            mCardViewMPOS.setVisibility(View.GONE);
        } else {
            mCardViewMPOS.setVisibility(View.VISIBLE);
        }

        mStoreInfo = DataAccess.getStoreInfo(realm, getStore().getId());
        mTvCustomerDisplayIP.setText(mStoreInfo.getCustomerDisplayIP());

        // If the local server is on but has no IP, the cloud_test label is shown in place of an
        // empty field.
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
        if (mCardViewSelfService.getVisibility() == View.VISIBLE && mStoreInfo != null) {
            if (mStoreInfo.getExtra() != null && mStoreInfo.getExtra().length() > 0) {
                JsonObject extra = (JsonObject) new JsonParser().parse(mStoreInfo.getExtra());
                if (extra.has("kiosk_settings")) {
                    JsonObject kioskSetting = extra.get("kiosk_settings").getAsJsonObject();
                    // Every kiosk key is read unconditionally. A kiosk_settings object missing one
                    // of them fails here, not later.
                    mKioskThemeColorName = kioskSetting.get("theme_color").getAsString();
                    mKioskTableNo = kioskSetting.get("table_no").getAsString();
                    mKioskProductGroupIds = kioskSetting.get("product_group_ids").getAsString();
                    mKioskPaymentModeIds = kioskSetting.get("payment_mode_ids").getAsString();
                    mKioskIsActivated = kioskSetting.get("activated").getAsBoolean();

                    ThemeColor themeColor = Helper.getKioskThemeColor(requireActivity(), mKioskThemeColorName);
                    mIvKioskThemeColor.setBackgroundColor(themeColor.getPrimaryColor());

                    if (mKioskTableNo != null && mKioskTableNo.length() > 0) {
                        mTvKioskTableNo.setText(mKioskTableNo);
                    } else {
                        mTvKioskTableNo.setText("-");
                    }

                    if (mKioskProductGroupIds != null && mKioskProductGroupIds.length() > 0) {
                        // This only counts the ids. "4,7,9" shows 3 groups, while "4,,9" also
                        // counts 3 because the empty middle entry is kept and trailing empties are
                        // dropped.
                        String[] productGroupIds = mKioskProductGroupIds.split(",");
                        mTvKioskProductGroups.setText(String.format("%d %s", productGroupIds.length, getString(R.string.product_groups)));
                    } else {
                        mTvKioskProductGroups.setText(getString(R.string.all_products));
                    }

                    if (mKioskPaymentModeIds != null && mKioskPaymentModeIds.length() > 0) {
                        String[] paymentModeIds = mKioskPaymentModeIds.split(",");
                        final List<String> listPaymentModeNames = new ArrayList<>();

                        // Each id must parse as a long, so a value such as "29, 3" throws
                        // NumberFormatException on " 3". Ids with no match in mKioskPaymentModes
                        // are dropped silently. If loadKioskPaymentModes has not run, every id is
                        // dropped and "-" is shown.
                        for (String paymentModeId : paymentModeIds) {
                            for (PaymentMode paymentMode : mKioskPaymentModes) {
                                if (paymentMode.getId() == Long.parseLong(paymentModeId)) {
                                    listPaymentModeNames.add(paymentMode.getName());
                                    break;
                                }
                            }
                        }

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
                    // The recursive refreshData call below ends only once the stored extra holds
                    // "kiosk_settings". This branch writes the defaults (theme "Blue", kiosk off,
                    // no table, groups or payment modes), so the second pass takes the branch
                    // above.
                    mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, "", "Blue", "", "", false);
                    refreshData();
                }
            } else {
                // With no extra at all, defaults are written the same way and the screen is
                // redrawn. Each further pass reloads printers, mPOS and store info from Realm.
                mStoreInfo = DataAccess.updateKioskModeSettings(realm, mStoreInfo, "", "Blue", "", "", false);
                refreshData();
            }

        }
    }

    /**
     * Chooses how to find a device for mPrinter by brand and series: a port chooser, USB lookup,
     * or Bluetooth discovery. Brands not listed here do nothing.
     */
    private void searchPrinter() {
        boolean isCoolerCity = getStore().isCoolerCity();
        // The order of these branches matters. Every KASSENBT except a CSP-893-UE in a CoolerCity
        // store goes to the connection port chooser. That one case falls through to showUSBX
        // further down.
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

            showPrinterConnectionPorts();

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            startKassenUsbDiscovery();
        } else if (isCoolerCity && mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
            showUSBX();
        } else if (isCoolerCity && mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue() && mPrinter.getSeriesName().equals("D4")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    // The method returns without starting a scan. The user has to search again
                    // once the grant for request code 200 comes back.
                    requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 200);
                    return;
                }
            }

            // Request code 3 is used for the location permission. Discovery starts only if it is
            // already granted.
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

            startGPrinterBluetoothDiscovery();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {

            showIminConnectionPorts();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG_USB.getValue()) {
            UsbDevice device = ZJiangUSBPrinterFunctions.getDevice(zjUsbService);
            if (device == null) {
                showError("USB device not detected");
                return;
            }
            // Without USB permission, a grant is requested and nothing is saved. The user must
            // search again after allowing access.
            if (!zjUsbService.isHasPermission(device)) {
                showError("No Permission to access USB device");
                zjUsbService.getPermission(device);
                return;
            }
            // The address is the Android USB device path with a "USB:" prefix, e.g.
            // "USB:/dev/bus/usb/001/002".
            String address = String.format("USB:%s", device.getDeviceName());
            DataAccess.updatePrinter(realm, mPrinter, address);
            updatePrinterInfo(4);
            refreshData();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            showPrinterConnectionPorts();
        }
    }

    private void initBluetoothDeviceList() {
        // One receiver is registered for both "device found" and "discovery finished". It is
        // registered even when no adapter exists, because the adapter check comes afterwards.
        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        requireActivity().registerReceiver(mFindBlueToothReceiver, filter1);
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        requireActivity().registerReceiver(mFindBlueToothReceiver, filter2);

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

        // When Bluetooth permission is missing on Android 12+, the method returns before this
        // point. mPairedBTDevices then keeps whatever it held before.
        Set<BluetoothDevice> pairedDevice = mBluetoothAdapter.getBondedDevices();

        // The list is cleared first so calling this again does not duplicate paired devices. Each
        // entry gets a "BT:" address, e.g. "BT:00:11:22:33:44:55".
        mPairedBTDevices.clear();
        if (pairedDevice.size() > 0) {
            for (BluetoothDevice device : pairedDevice) {
                mPairedBTDevices.add(new PrinterDevice(PrinterPortType.BT.name(), device.getName(), String.format("BT:%s", device.getAddress())));
            }
        }
    }

    private void startStarPrinterDiscovery(String ip) {

        // The device list is emptied before the asynchronous Star search starts. Results from an
        // earlier search do not remain on screen.
        ArrayList<PrinterDevice> printerDevices = new ArrayList<>();
        mPrinterDeviceAdapter.updateData(printerDevices);
        new SearchPrinterStarTask().execute(ip);

        showPrinterDiscovery();
    }

    private void startKassenUsbDiscovery() {
        if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            initKassenLabelUSB(null);
            showUsbDevice(address -> {
                // The address is saved before connecting, and mPrinter is replaced by the record
                // that updatePrinter returns. The callback's connect then uses the freshly
                // selected address.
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

    private void startGPrinterBluetoothDiscovery() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            showError(getString(R.string.error_no_bluetooth_adapter));
            return;
        }

        // Discovery is not started while Bluetooth is off. Enabling is requested with code 77 and
        // the search has to be started again.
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


        // A running scan is stopped so the scan below starts from the beginning.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        // The list shown starts with a copy of the paired devices, so the adapter never holds
        // mPairedBTDevices itself.
        ArrayList<PrinterDevice> printers = new ArrayList<>(mPairedBTDevices);
        mPrinterDeviceAdapter.updateData(printers);
        mBluetoothAdapter.startDiscovery();

        showPrinterDiscovery();
    }

    private void showPrinterDiscovery() {
        mTvPrinterDiscoveryTitle.setText(getString(R.string.searching_));
        mPgbPrinterDiscovery.setVisibility(View.VISIBLE);
        mLayoutSettingPrinterDiscovery.setVisibility(View.VISIBLE);
    }
}
