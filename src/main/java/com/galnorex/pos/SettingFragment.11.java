package com.galnorex.pos;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.lorraro.EDCFunctions;
import com.imin.image.ThreadUtils;
import com.galnorex.pos.adapter.PrinterDeviceAdapter;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterDevice;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.BluePrintFunctions;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.SiliconPrinterFunctions;
import com.galnorex.pos.utils.StarCommunication;
import com.galnorex.pos.utils.StarModelCapability;
import com.galnorex.pos.utils.StarPrintFunctions;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.starioextension.StarIoExt;
import com.obnovia.XcPrinterManager;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SettingFragment extends Fragment  implements
        XcPrinterManager.PrinterManagerListener,
        XminPrinterManager.PrinterManagerListener {

    private Realm realm;

    //edc settings

    private BootstrapButton mBtnSelectConnection;

    private MaterialEditText mInputIpAddressEDC;

    private String edcConnectionType = "";
    private String edcAddress = "";

    //check edc connection
    private UsbDevice device;
    private EDCFunctions edcFunctions = new EDCFunctions();
    private TransLog edcTransLog;


    private void showConnectionTypeEdc(){
        final String[] connectionType = {"USB", "Wireless"};
        new MaterialDialog.Builder(getActivity())
                .title(R.string.connection_type)
                .items(connectionType)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        mBtnSelectConnection.setText(connectionType[position]);

                        // Position 0 is "USB". Every other position is wireless and stores "TCP",
                        // the value checkEdcConnection and refreshSettingEDC test for.
                        if(position == 0) { // usb
                            mInputIpAddressEDC.setEnabled(false);
                            edcConnectionType = "USB";
                            // This local shadows the device field, which is left untouched.
                            UsbDevice device = edcFunctions.checkUSBDevice(getContext());
                            if (device != null){
                                // In USB mode the field is disabled and holds the device name or a
                                // notice. saveSettingEDC stores this text as the address.
                                mInputIpAddressEDC.setText(device.getDeviceName());
                            }
                            else {
                                mInputIpAddressEDC.setText(getContext().getResources().getString(R.string.no_usb_atached));
                            }

                        }
                        else{ // wireless
                            mInputIpAddressEDC.setEnabled(true);
                            // Cleared so a USB device name is not kept as a wireless address.
                            mInputIpAddressEDC.setText("");
                            edcConnectionType = "TCP";


                        }
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }
    private void checkEdcConnection(){
        Boolean connect = false;
        // The type strings compared here are the ones set in showConnectionTypeEdc. Any other
        // value, including "", ends in the failure dialog.
        if (edcConnectionType.equals("TCP")){
            // A socket is opened only when not already connected, then the state is checked again
            // to decide the result.
            if (!edcFunctions.wirelessCheckConnection()){
                edcFunctions.wirelessOpenSocket(edcAddress);
                connect = edcFunctions.wirelessCheckConnection();
            }
            else {
                connect = true;
            }
        }
        else if (edcConnectionType.equals("USB")){
            // Permission is requested and the port opened only when no USB connection exists. The
            // result comes from a fresh check afterwards.
            if (!edcFunctions.usbCheckConnection()) {
                edcFunctions.usbPermissionEDC(getContext());
                edcFunctions.usbOpenPortEDC();
                connect = edcFunctions.usbCheckConnection();
            }else {
                connect = true;
            }
        }

        if (connect) edcCheckConnectionSuccessful();
        else edcCheckConnectionFailed();
    }

    private void saveSettingEDC(SharedPreferences sharedPref){
        SharedPreferences.Editor editor = sharedPref.edit();
        String edcAddress = mInputIpAddressEDC.getText().toString();
        // A null type writes nothing. An empty type is still saved, and refreshSettingEDC then
        // shows "-".
        if (edcConnectionType == null){
            return;
        }

        if (!edcConnectionType.equals("USB"))
            edcAddress = edcAddress.replaceAll("[^0-9.,]+","");

        editor.putString(getString(R.string.saved_edc_connection), edcConnectionType);
        editor.putString(getString(R.string.saved_edc_address),edcAddress);

        editor.apply();

        // apply() updates the in-memory preferences at once, so this reload already sees the
        // values written above.
        refreshSettingEDC(sharedPref);
    }


    private void refreshSettingEDC(SharedPreferences sharedPref){
        // Both fields are reloaded from preferences and are null when nothing was saved, replacing
        // whatever the dialog set.
        edcConnectionType = sharedPref.getString(getString(R.string.saved_edc_connection), null);
        edcAddress = sharedPref.getString(getString(R.string.saved_edc_address),null);

        //set preview
        if (Objects.equals(edcConnectionType, "") || edcConnectionType == null){
            tvEdcConnectionType.setText("-");
        }
        else {
            // Only "USB" is shown as is. Any other saved type, normally "TCP", is labelled
            // wireless.
            if (edcConnectionType.equals("USB")) {
                tvEdcConnectionType.setText(edcConnectionType);
            } else {
                tvEdcConnectionType.setText(getString(R.string.wireless));
            }
        }

        if (Objects.equals(edcAddress, "") || edcAddress == null)
            tvEdcAddress.setText("-");
        else
            tvEdcAddress.setText(edcAddress);

    }

    private TextView tvEdcConnectionType;
    private TextView tvEdcAddress;

    private void saveEdcTransLog(final String requestMessage, final String transType){
        // Realm instances are confined to their creating thread, so the log is written on the UI
        // thread with the fragment's realm.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                edcTransLog = DataAccess.initiateEdcTransLog(realm, getStore(), getUser(), null, requestMessage, transType);
            }
        });
    }

    private void saveEdcTransLog(final String requestMessage, final String responseMessage, final String invoiceNumber){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no log started, a new settlement log is created from the request only.
                // responseMessage and invoiceNumber are then not recorded.
                if (edcTransLog == null)
                    edcTransLog = DataAccess.initiateEdcTransLog(realm, getStore(), getUser(), null, requestMessage, "EDC BCA - Settlement");
                else
                    DataAccess.updateEdcTransLog(realm, edcTransLog, requestMessage, responseMessage, invoiceNumber);
            }
        });
    }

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

    private PrinterDeviceAdapter mPrinterDeviceAdapter;
    public static boolean isValidIPAddress(String str) {
        String[] parts = str.split("\\.");
        if (parts.length != 4) // There should be four parts
            return false;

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
    public interface OnUSBDeviceSelected{
        void selectedDevice(String device);
    }
    private void initPrintBluePrint() {
    }



    public class SiliconPrintTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String printerId = params[0];
            // Each background task opens its own Realm, because the fragment's instance belongs to
            // the UI thread. It is closed in finally.
            Realm realm = Realm.getDefaultInstance();
            try {
                Printer printer = DataAccess.getPrinter(realm, printerId);

                return SiliconPrinterFunctions.printTest(requireActivity(), getStore(), printer);
            } catch (Exception e) {
                return e.getMessage();
            } finally {
                realm.close();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Any non-null result is shown as an error. A null exception message therefore shows
            // nothing.
            if (result != null) {
                showError(result);
            }
        }

    }

    public class SiliconOpenDrawerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            String printerId = params[0];

            try (Realm realm = Realm.getDefaultInstance()) {
                Printer printer = DataAccess.getPrinter(realm, printerId);
                if (printer == null) {
                    return "No Printer found";
                }

                // A missing printer returns a message instead of calling openDrawer. onPostExecute
                // ignores every result.
                return SiliconPrinterFunctions.openDrawer(requireActivity(), printer);
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {

        }

    }

    public class StarPrintTask extends AsyncTask<String, Void, StarCommunication.Result> {
        protected void onPreExecute() {

        }

        protected StarCommunication.Result doInBackground(String... printers) {
            String printerId = printers[0];
            Realm realm = Realm.getDefaultInstance();
            StarCommunication.Result result = StarCommunication.Result.Success;
            try {
                Printer printer = DataAccess.getPrinter(realm, printerId);


                StarIoExt.Emulation emulation = StarModelCapability.getEmulation(printer.getSeriesId());

                byte[] commands;
                // Models whose emulation is StarGraphic get raster receipt data. All others get
                // text data.
                if (emulation != StarIoExt.Emulation.StarGraphic) {
                    commands = StarPrintFunctions.createTestTextReceiptData(requireActivity(), emulation, getStore(), printer);
                } else {
                    commands = StarPrintFunctions.createTestRasterReceiptData(requireActivity(), emulation, getStore(), printer);
                }
                // The same 10000 argument is used for the drawer command in StarOpenDrawerTask.
                result = StarCommunication.sendCommands(
                    commands,
                    printer.getDeviceDestination(),
                    printer.getPortSettings(),
                    10000,
                    requireActivity());
            } catch (Exception e) {
                // On an exception result stays Success, so onPostExecute shows no second message
                // after this one.
                showError(e.getMessage());
            } finally {
                realm.close();
            }


            return result;
        }

        @Override
        protected void onPostExecute(StarCommunication.Result result) {
            String errorMessage;
            // Success maps to an empty message so no dialog appears. Unlisted results fall back to
            // "Unknown error".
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
            if (errorMessage.length() > 0) {
                showError(errorMessage);
            }

        }

    }

    public class StarOpenDrawerTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

        }

        protected String doInBackground(String... printers) {
            String printerId = printers[0];
            Realm realm = Realm.getDefaultInstance();
            try {
                Printer printer = DataAccess.getPrinter(realm, printerId);
                if (printer == null) {
                    return StarPrintFunctions.getErrorMessage("", StarCommunication.Result.ErrorNoPrinter);
                }

                StarIoExt.Emulation emulation = StarModelCapability.getEmulation(printer.getSeriesId());

                byte[] commands = StarPrintFunctions.createOpenDrawerData(emulation);

                StarCommunication.Result result = StarCommunication.sendCommands(
                    commands,
                    printer.getDeviceDestination(),
                    printer.getPortSettings(),
                    10000,
                    requireActivity());
                if (result == StarCommunication.Result.Success) {
                    // Null means success or an exception that was already reported. The returned
                    // text is discarded by onPostExecute.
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

    private class BluePrintBTConnectTask extends AsyncTask<String, Void, Void> {
        public BluePrintBTConnectTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            try (Realm realm = Realm.getDefaultInstance()) {
                Printer printer = DataAccess.getPrinter(realm, params[0]);
                // Only BLUEPRINT-brand printers whose series is one of the five listed names are
                // connected. Other printers are skipped silently.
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
                // Any failure, including a missing series name, is logged and shown instead of
                // ending the task.
                Log.e("SettingFragment", "error " + e.getMessage());
                showError(e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

        }
    }

    private class KassenBTConnectTask extends AsyncTask<String, Void, Void> {
        public KassenBTConnectTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<Printer> printers = DataAccess.getActiveKassenBtPrinters(realm, getStore().getId());
                if (printers != null && printers.size() > 0) {
                    // Only the first active Kassen Bluetooth printer of the store is connected.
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
        protected void onPostExecute(Void result) {

        }
    }


    private ProgressBar mPgbPrinterDiscovery;


    private TextView mTvPrinterDiscoveryTitle;


    private class SearchPrinterStarTask extends AsyncTask<String, Void, Void> {
        private List<PortInfo> mPortList;

        public SearchPrinterStarTask() {
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // params[0] is passed straight to searchPrinter as its search target.
                mPortList = StarIOPort.searchPrinter(params[0], requireActivity());
            } catch (StarIOPortException e) {
                // A failed search leaves an empty list, so onPostExecute adds nothing and still
                // hides the progress bar and reports the count.
                mPortList = new ArrayList<>();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            PrinterDevice printerDevice = null;
            // printerDevice is declared outside the loop and is not reset per port, so it holds
            // the last recognised device. Only ports starting with "BT:", "TCP:" or "USB:" create
            // a new entry, tagged "BT", "ETH" or "USB".
            for (PortInfo portInfo : mPortList) {
                if (portInfo.getPortName().startsWith("BT:")) {
                    // Bluetooth entries store "BT:" plus the MAC address rather than the reported
                    // port name, so the saved destination keeps the "BT:" prefix.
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

            mPgbPrinterDiscovery.setVisibility(View.GONE);
            // Shows the adapter's total count, including devices added before this search, e.g. "3
            // " followed by the device_found text.
            mTvPrinterDiscoveryTitle.setText(String.format("%d %s", mPrinterDeviceAdapter.getCount(), getString(R.string.device_found)));

        }
    }

}
