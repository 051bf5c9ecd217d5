package com.galnorex.pos;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorraro.EDCFunctions;
import com.lorraro.EDCManager;
import com.lorraro.TransType;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.imin.image.ThreadUtils;
import com.imin.printerlib.util.BluetoothUtil;
import com.koushikdutta.ion.Ion;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.EnibitPrinterFunctions;
import com.galnorex.pos.utils.EpsonPrinterFunctions;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.Kassen923Functions;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.KassenFunctions;
import com.galnorex.pos.utils.MatrixFunctions;
import com.galnorex.pos.utils.SiliconPrinterFunctions;
import com.galnorex.pos.utils.ZJiangPrinterFunctions;
import com.galnorex.pos.utils.ZoneRichPrinterFunctions;
import com.elvetra.XminPrinterManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sunmi.utils.AidlUtil;
import com.obnovia.XcPrinterManager;
import com.zj.BluetoothService;
import com.cydalin.CydaLin;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import net.posprinter.posprinterface.IMyBinder;

public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {

    private Printer mPrinter;
    private static BluetoothService zjBluetoothService;
    private static CydaLin prnZQ;
    private RealmResults<Printer> mActivePrinters;
    ActivityResultLauncher<Intent> launchBluetoothActivity;
    private BluetoothAdapter mBluetoothAdapter;
    private TransLog edcTransLog;
    private EDCFunctions edcFunctions = new EDCFunctions();
    public static IMyBinder binder;
    List<BluetoothDevice> bluetoothDevices;
    private XcPrinterManager mXcPrinterManager = null;
    private XminPrinterManager mXminPrinterManager = null;

    /**
     * Opens the cash drawer through the cashier printer chosen from mActivePrinters, using the
     * driver for its brand id. With no cashier printer it shows an error and does nothing. Brands
     * or series not matched below are ignored without any message.
     */
    private void openDrawer() {
        mPrinter = Helper.getCashierPrinter(mActivePrinters);
        if (mPrinter == null) {
            showError(getString(R.string.error_no_active_printer));
            return;
        }
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            new StarOpenDrawerTask().execute(mPrinter.getId());
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            EpsonPrinterFunctions.openDrawer(requireActivity(), getStore(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            // A destination of four characters or fewer is treated as unset, and the drawer is
            // skipped without an error. The same guard is used for the Kassen BT, iMin and Matrix
            // branches.
            if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                connectGPrinter(false);
                GPrinterFunctions.openDrawer(requireActivity(), 0, mPrinter);
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()) {
            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            // Any non-zero result from Prn_Connect counts as failure and is shown with its code.
            // On success the drawer command is sent, then the code waits one second on the calling
            // thread before disconnecting.
            int r = prnZQ.Prn_Connect(address, requireActivity());
            if (r != 0) {
                showError(String.format("Prn_Connect Failed:%d", r));
            } else {
                ZoneRichPrinterFunctions.openDrawer(requireActivity(), prnZQ, mPrinter);
                try {
                    Thread.sleep(1000);
                    prnZQ.Prn_Disconnect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
            AidlUtil.getInstance().openDrawer();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
            mXminPrinterManager.openDrawer();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.OBNOVIA.getValue()) {
            mXcPrinterManager.openDrawer();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue()) {
            new SiliconOpenDrawerTask().execute(mPrinter.getId());
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()) {

            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            // Connects only when the driver has no open connection, so an existing connection is
            // reused. If opening fails, the driver is closed and the drawer is not sent.
            if (BluetoothPrintDriver.IsNoConnection()) {
                if (!BluetoothPrintDriver.OpenPrinter(address)) {
                    BluetoothPrintDriver.close();
                    showError("Failed connect to printer");
                    return;
                }
            }
            EnibitPrinterFunctions.openDrawer(requireActivity(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()) {
            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            // Stops the service first, then starts it again if its state is 0. It connects only
            // when the address is a valid Bluetooth address. The drawer command is still posted
            // one second later either way, and the service is stopped right after sending.
            zjBluetoothService.stop();
            if (zjBluetoothService.getState() == 0) {
                zjBluetoothService.start();
            }
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                zjBluetoothService.connect(device);
            }
            // The no-argument Handler posts to the looper of the thread calling openDrawer.
            new Handler().postDelayed(() -> {
                ZJiangPrinterFunctions.openDrawer(requireActivity(), zjBluetoothService, mPrinter);
                zjBluetoothService.stop();
            }, 1000L);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                // On failure this starts a new connection and reports the printer as not
                // connected. The drawer is not retried in this call.
                if (!KassenBtFunctions.openDrawer(requireActivity())) {
                    initKassenBtConnection();
                    showError(String.format(getString(R.string.str_printer_not_connected), mPrinter.getName()));
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            // getSeriesName() must not be null here, because equals is called on it. Series other
            // than those listed get no drawer command.
            if (mPrinter.getSeriesName().equals("D4 Pro")) {
                if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                    INeoFunctions.getInstance().openDrawer(requireActivity(), mPrinter);
                }
            } else if (mPrinter.getSeriesName().equals("D4") || mPrinter.getSeriesName().equals("D4-Timbangan") || mPrinter.getSeriesName().equals("D1") || mPrinter.getSeriesName().equals("Falcon 1")) {
                if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                    IminFunctions.getInstance().openDrawer(requireActivity(), mPrinter);
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            if (mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
                // A failed open only re-initialises the connection. The user has to open the
                // drawer again.
                if (!MatrixFunctions.openDrawer(requireActivity(), binder)) initMatrixConnection();
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {
            // Only the XA-921 and XA-923 series are handled. Other Kassen series do nothing.
            if (mPrinter.getSeriesName().equals("XA-921")) {
                KassenFunctions.getInstance().openCashDrawerPin2();
            } else if (mPrinter.getSeriesName().equals("XA-923")) {
                Kassen923Functions.getInstance().openDrawer(requireActivity());
            }
        }
    }

    /**
     * Opens the Silicon drawer in the background. It looks the printer up by id in its own Realm
     * instance, because Realm objects cannot cross threads. The result string is not used by
     * onPostExecute.
     */
    public class SiliconOpenDrawerTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {
            String printerId = args[0];
            // The try-with-resources closes this thread's Realm on every path, including early
            // returns.
            try (final Realm realm = Realm.getDefaultInstance()) {
                Printer printer = DataAccess.getPrinter(realm, printerId);
                if (printer == null) {
                    return "No Printer found";
                }
                return SiliconPrinterFunctions.openDrawer(requireActivity(), printer);
            } catch (Exception e) {
                // Errors are returned as text instead of thrown, so the background task never
                // fails with an exception.
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * The LockManager passcode is set to the store pass key before the PIN screen starts. The
     * outcome comes back through onActivityResult with requestCode.
     */
    private void showSupervisorPIN(int requestCode) {
        LockManager lockManager = LockManager.getInstance();
        lockManager.enableAppLock(requireActivity(), LockPINActivity.class);
        lockManager.getAppLock().setPasscode(getStore().getPassKey());
        lockManager.getAppLock().setFingerprintAuthEnabled(false);
        lockManager.getAppLock().setLogoId(R.drawable.ic_manager);
        Intent intent = new Intent(requireActivity(), LockPINActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("isSupervisorPIN", true);
        intent.putExtra("passKey", getStore().getPassKey());
        startActivityForResult(intent, requestCode);
    }

    private void showError(String msgError) {
        // A fragment without a view cannot host a Snackbar, so the message is dropped.
        if (getView() == null) return;
        Snackbar snackbar = Snackbar.make(getView(), msgError, Snackbar.LENGTH_LONG).setAction(getString(R.string.dismiss), view -> {
        });

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_action);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryLight));

        TextView textMainView = snackbarView.findViewById(R.id.snackbar_text);
        textMainView.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.red));
        snackbar.show();
    }

    private boolean printTestToWinPrintSpooler(Printer selectedPrinter) {
        String[] values = TextUtils.split(selectedPrinter.getDeviceDestination(), "/");
        // With no slash there is no printer name, so nothing is sent.
        if (values.length < 2) {
            showError(getString(R.string.win_spooler_printer_target_info));
            return false;
        }
        String host = values[0].trim();
        if (!host.contains("http://")) {
            host = String.format("http://%s", host);
        }
        String strUrl = String.format("%s/olserapos/printerspool", host);
        String printerTarget = values[1].trim();

        // The test job is an empty sales order that carries only the store id.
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
        so.addProperty("is_opos", selectedPrinter.getSeriesName().equals("OPOS"));
        so.addProperty("print_additional", false);
        so.addProperty("print_cancellation", false);
        so.addProperty("number_cols", selectedPrinter.getNumberCols());
        so.addProperty("normal_font", getStore().isPrintKitchenNormalFont());
        so.addProperty("valid_product_group_ids", selectedPrinter.getStrValidProductGroupIds());

        try {
            // get() blocks the calling thread until the request completes or fails.
            String response = Ion.with(requireActivity())
                    .load(strUrl)
                    .setJsonObjectBody(so)
                    .asString().get();
            // Any reply longer than one character is treated as an error message from the spooler.
            // An empty or one-character reply counts as success.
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

    private void discoverBluetoothDevice(){
        bluetoothDevices = BluetoothUtil.getPairedDevices();
    }

    private void permissionBluetooth(){
        // Runtime Bluetooth permissions exist only from Android 12 (API 31). Older versions grant
        // them at install time. The request result arrives with code 201.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 201);
            }
        }
    }

    private void setupBluetoothEnable() {
        if (!isBluetoothEnable()) {
            Intent enablePeripheral = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // launchBluetoothActivity must already be registered, or launch throws.
            launchBluetoothActivity.launch(enablePeripheral);
        }
    }

    private Boolean isBluetoothEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reports Bluetooth as disabled.
        if (bluetoothAdapter == null) {
            return false;
        } else {
            return bluetoothAdapter.isEnabled();
        }
    }

    /**
     * Saves a downloaded bitmap as a PNG in the app-private directory imageDir. Picasso keeps
     * targets only weakly, so the caller must hold a strong reference until loading finishes.
     */
    private Target picassoImageTarget(Context context, final String imageDir, final String imageName) {
        Log.d("picassoImageTarget", " picassoImageTarget");
        ContextWrapper cw = new ContextWrapper(context);
        final File directory = cw.getDir(imageDir, Context.MODE_PRIVATE);
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // The file write runs on a new thread to keep disk work off the main thread.
                new Thread(() -> {
                    final File myImageFile = new File(directory, imageName);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(myImageFile);
                        // PNG is lossless, so the quality value of 100 is ignored.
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
                    // This is logged even when the write failed.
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

    private void toast(String toastMessage) {
        Toast.makeText(requireActivity(), toastMessage, Toast.LENGTH_SHORT).show();
        logs(toastMessage);
    }

    private void logs(String logs) {
        Log.d("PRINTER_SETTING_F", logs);
    }

    /**
     * Runs an EDC settlement. The order is: connect if needed, send the request, wait for the
     * acknowledgement, read the response, then send the acknowledgement back. Every message is
     * written to the trans log.
     */
    private void settlementEdcBca(String edcConnection, String edcAddress) {

        // A null or empty connection type means no EDC is configured.
        if (edcConnection == null || edcConnection.equals("")){
            showError(getString(R.string.set_edc_first));
            return;
        }

        // Opens a TCP socket for "TCP" and uses USB for any other value, but only when neither
        // link is already connected.
        if (!edcFunctions.wirelessCheckConnection() && !edcFunctions.usbCheckConnection()){
            if (edcConnection.equals("TCP")){
                edcFunctions.wirelessOpenSocket(edcAddress);
            } else {
                edcFunctions.usbPermissionEDC(getContext());
                edcFunctions.usbOpenPortEDC();
            }
        }

        // Checks again after connecting, because opening may fail without reporting it.
        if (!edcFunctions.wirelessCheckConnection() && !edcFunctions.usbCheckConnection()){
            showError(getString(R.string.check_ip_address_and_wait));
            return;
        }

        final MaterialDialog dialogLoading = new MaterialDialog.Builder(getActivity())
                .title(R.string.connecting_with_edc)
                .content(R.string.please_wait_)
                .progress(true,0)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .show();

        // A settlement carries no card data, so the amounts are zero and the fields are empty.
        edcFunctions.saleFunctionEDC(edcConnection,TransType.SETTLEMENT.getId(),"","",0.0,0.0,"");
        saveEdcTransLog(edcFunctions.getRequestMessage(), "EDC BCA - Settlement");

        new Thread() {
            EDCManager.EDCBCAResponseMessage responseMsg = new EDCManager.EDCBCAResponseMessage();
            String ackMessage = "";
            @Override
            public void run() {
                try {
                    // Gives the EDC one second to answer before reading the acknowledgement.
                    sleep(1000);
                    ackMessage = edcFunctions.getAcknowledge(edcConnection);
                    saveEdcTransLog(ackMessage,"","");
                    // Any acknowledgement containing "error" in any letter case ends the
                    // settlement with the lost-connection dialog. The response is not read in that
                    // case.
                    if (ackMessage.toLowerCase().contains("error")){
                        ThreadUtils.runOnUiThread (new Runnable(){
                            public void run() {
                                dialogLoading.dismiss();
                                edcLostConnectionDialog();
                            }
                        });
                        return;
                    } else {
                        responseMsg = edcFunctions.receiveResponseEDC(edcConnection);
                    }
                    // The response is logged only when it has a message. The acknowledgement is
                    // still sent back either way.
                    if (!responseMsg.get_ResponseMessage().equals("")){
                        saveEdcTransLog(edcFunctions.getResponseMessage(),
                                edcFunctions.showError(responseMsg.get_RespCode().getValue()),
                                responseMsg.get_InvoiceNumber().getValue());
                    }
                    ThreadUtils.runOnUiThread (new Runnable(){
                        public void run() {
                            String ackMessage = "";
                            // The acknowledgement is sent on the UI thread before the dialog
                            // closes.
                            ackMessage = edcFunctions.sendAcknowledge(edcConnection);
                            dialogLoading.dismiss();
                            // "00" is the only code handled as success. "0" is reported as a
                            // disconnect, and every other code is mapped to its error text.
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
                            // Clears the log entry so the next EDC transaction starts a fresh one.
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
}
