/*
 * Checks the settings section end to end against the stub PosServer, with the session made by
 * signIn over HTTP instead of through the sign-in screen. openSettings then builds MainActivity
 * and fills the main and settings fields that click, text and showsError use, so it must run
 * before them. Dialogs are reached through ShadowDialog.getLatestDialog, so pick, choose and
 * dialog act on whichever dialog opened last. setUp gives each test an empty Realm, a cleared
 * DeviceRecorder whose per-device lists of operations and printed text the tests read, and a
 * Bluetooth adapter with one bonded printer.
 */
package com.galnorex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterSeries;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.balysv.materialripple.MaterialRippleLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galnorex.pos.model.DateTimeInfo;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.StoreInfo;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.GlobalVars;
import com.lorraro.EDCManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import devicestub.DeviceRecorder;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import posserver.PosServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The bonded device's address; a printer picked from discovery is expected to be saved as
     * "BT:" followed by it.
     */
    private static final String PRINTER_ADDRESS = "00:11:22:AA:BB:CC";
    private PosServer server;
    private Application app;
    /**
     * main and settings are set by openSettings and stay null until it runs.
     */
    private MainActivity main;
    private View settings;

    @Before
    public void setUp() throws Exception {
        server = new PosServer(0, new File("stubs/server/data.json")).start();
        GlobalVars.server = server.url();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Deleting the default Realm file means no printers, store info or logs remain from an
        // earlier test.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        DeviceRecorder.clear();
        // The shadow adapter is switched on and given one named bonded device, so printer
        // discovery lists exactly one entry.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER_ADDRESS);
        shadowOf(printer).setName("BT-Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in at the server as LoginActivity does and saves the session it keeps. */
    private Store signIn(String form, PaymentMode... synced) throws Exception {
        // setDoOutput makes this a POST; the form goes as given, so callers pass it already
        // URL-encoded.
        HttpURLConnection http = (HttpURLConnection) new URL(GlobalVars.GetLocaleAPIUrlV4("", "account/login")).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        JsonObject result = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // One Gson reads the store, user and token; only the first store of the reply is used.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        Store store = gson.fromJson(result.getAsJsonArray("stores").get(0), Store.class);
        // Mode 0 opens the preferences privately; all four objects go in with one commit.
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(app, GlobalVars.PREF_USER, 0);
        preferences.putObject(GlobalVars.PREF_USER_KEY, gson.fromJson(result.get("user"), User.class));
        preferences.putObject(GlobalVars.PREF_TOKEN_KEY, gson.fromJson(result.get("token"), UserToken.class));
        preferences.putObject(GlobalVars.PREF_STORE_KEY, store);
        preferences.putObject(GlobalVars.PREF_DATE_TIME, new DateTimeInfo());
        preferences.commit();
        // The store's payment modes, as the first sync leaves them (with the store's info row).
        Realm realm = Realm.getDefaultInstance();
        // Called with no synced modes, this saves an empty list.
        DataAccess.savePaymentModes(realm, store.getId(), Arrays.asList(synced), "2024-05-01 08:00:00");
        // Each getDefaultInstance opens one more reference, so the one opened here is closed.
        realm.close();
        return store;
    }

    /** MainActivity with the saved session, then its section list, then Settings. */
    private void openSettings() {
        // Built with no intent, so all it has to go on is what signIn saved.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btnDrawer).performClick();
        AlertDialog sections = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id 2 pick the third entry, the settings section.
        sections.getListView().performItemClick(null, 2, 2);
        idle();
        // The root view of the fragment now in the container; click and text look views up under
        // it only.
        settings = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    private static void idle() {
        // Runs every task due now without moving the looper clock, unlike idleFor, which the tests
        // use where a delay has to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ripple passes its clicks to its child. */
    private void click(int id) {
        View view = settings.findViewById(id);
        (view instanceof MaterialRippleLayout ? ((MaterialRippleLayout) view).getChildView() : view).performClick();
        // Idling after the click lets posted handlers finish before the test reads the result.
        idle();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps an entry of the latest list dialog. */
    private static void pick(String item) {
        MaterialDialog dialog = dialog();
        // The index comes from the dialog's own item list, so an item text not in it gives -1.
        dialog.onItemSelected(dialog, dialog.getView(), dialog.getItems().indexOf(item), item, false);
        idle();
    }

    /** Selects an entry of the latest single-choice dialog and confirms. */
    private static void choose(String item) {
        MaterialDialog dialog = dialog();
        // The selection changes nothing until the positive button is clicked.
        dialog.setSelectedIndex(dialog.getItems().indexOf(item));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static Printer printer(String brand) {
        // First printer saved for the brand, or null once none is left.
        return Realm.getDefaultInstance().where(Printer.class).equalTo("brandName", brand).findFirst();
    }

    private static StoreInfo storeInfo(long storeId) {
        return DataAccess.getStoreInfo(Realm.getDefaultInstance(), storeId);
    }

    private static boolean shows(View view, String text) {
        // Matches the whole text exactly, searching depth first through every descendant, visible
        // or not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private boolean showsError(int message) {
        // Snackbars queue: a message shows once the one before it has gone.
        for (int i = 0; i < 20 && !shows(main.getWindow().getDecorView(), main.getString(message)); i++) {
            // Each round moves the clock 500 ms, so up to 20 rounds give a queued message 10 s to
            // appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The last look decides, so false means the text never showed in that time.
        return shows(main.getWindow().getDecorView(), main.getString(message));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 800 rounds of idle and a 25 ms sleep, about 20 s of real time, for work done on
        // background threads.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void typePin(Activity lock, String pin) {
        int[] keys = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2, R.id.pin_code_button_3,
                R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6, R.id.pin_code_button_7,
                R.id.pin_code_button_8, R.id.pin_code_button_9};
        for (char digit : pin.toCharArray()) {
            // digit - '0' turns a digit character into its key index, so '7' presses key 7; the
            // PIN must hold digits only.
            lock.findViewById(keys[digit - '0']).performClick();
        }
    }

    /** The supervisor PIN screen the last action started, for the cashier store's pass key. */
    private ShadowActivity.IntentForResult pinRequest() {
        // The request must be for LockPINActivity in supervisor mode with the cashier store's pass
        // key; returning it lets the test answer it as the PIN screen would.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LockPINActivity.class.getName(), request.intent.getComponent().getClassName());
        assertTrue(request.intent.getBooleanExtra("isSupervisorPIN", false));
        assertEquals("135790", request.intent.getStringExtra("passKey"));
        return request;
    }

    @Test
    public void theOwnerSetsUpAPrinterInSettingsPrintsATestPageOpensTheDrawerAndLogsOut() throws Exception {
        // The email form signs in the owner's store, where the printer steps below go ahead with
        // no PIN request.
        signIn("email=citra@store.example&password=secret");
        openSettings();
        assertEquals("Sunset Cafe", text(R.id.tvStore));
        assertEquals("Citra Owner", text(R.id.tvUser));
        // The self-service card stays hidden at the default screen size; it shows in the
        // wide-screen test below.
        assertEquals(View.GONE, settings.findViewById(R.id.cardViewSelfService).getVisibility());

        // Adding a printer offers a choice of brands; confirming one opens the printer's settings
        // panel titled with the brand.
        click(R.id.rippleAddPrinter);
        choose("ZJiang");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutSettingPrinter).getVisibility());
        assertEquals("ZJiang", text(R.id.tvSettingPrinterTitle));

        // Search lists the one bonded device; picking it saves the printer with the "BT:"
        // destination and switches it on.
        click(R.id.btnSettingPrinterSearch);
        ListView found = settings.findViewById(R.id.listPrinterDiscovery);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        idle();
        assertEquals("BT:" + PRINTER_ADDRESS, printer("ZJiang").getDeviceDestination());
        assertTrue(printer("ZJiang").isActivated());

        click(R.id.btnTestPrinter);
        // A second of looper time lets posted print work run before the recorder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(DeviceRecorder.operations("zj-bluetooth").contains("connect " + PRINTER_ADDRESS));
        assertTrue(DeviceRecorder.printed("zj-bluetooth").contains("Sunset Cafe, Beach Road 7"));

        // Cleared so the drawer check sees only what the drawer click sends.
        DeviceRecorder.clear();
        click(R.id.rippleOpenDrawer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(DeviceRecorder.operations("zj-bluetooth").contains("drawer 1"));

        click(R.id.btnLogout);
        // Logging out starts the sign-in screen and leaves a saved store whose id is 0.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ComplexPreferences.getComplexPreferences(app, GlobalVars.PREF_USER, 0)
                .getObject(GlobalVars.PREF_STORE_KEY, Store.class).getId());
    }

    @Test
    public void aLabelPrinterIsNamedForLabelsSearchedAtOnceAndPrintsItsTestLabel() throws Exception {
        signIn("email=citra@store.example&password=secret");
        openSettings();
        click(R.id.rippleAddPrinter);
        // The label brand gets a name ending in its label tags and size, and shows discovery at
        // once with no search click.
        choose("KASSEN Label (Bluetooth)");
        assertTrue(printer("KASSEN Label (Bluetooth)").getName().endsWith(" [Q2D] [WSOP] [40x30]"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutSettingPrinterDiscovery).getVisibility());
        ((ListView) settings.findViewById(R.id.listPrinterDiscovery)).performItemClick(null, 0, 0);
        idle();
        assertEquals("BT:" + PRINTER_ADDRESS, printer("KASSEN Label (Bluetooth)").getDeviceDestination());
        // The cashier switch and receipt-column button stay disabled for this brand.
        assertFalse(settings.findViewById(R.id.swtSettingPrinterCashier).isEnabled());
        assertFalse(settings.findViewById(R.id.btnSettingPrinterReceiptCols).isEnabled());

        click(R.id.btnTestPrinter);
        // The test label goes to this brand's own device in the recorder and carries a product
        // line.
        assertTrue(DeviceRecorder.operations("psdk").contains("connect " + PRINTER_ADDRESS));
        assertTrue(DeviceRecorder.printed("psdk").contains("Kopi (Panas)"));

        // A series brings its own receipt columns; the column choice then overrides them.
        click(R.id.btnSettingPrinterSeries);
        pick("DT-643-80");
        assertEquals("DT-643-80", printer("KASSEN Label (Bluetooth)").getSeriesName());
        // Choosing the series set 60 columns; picking 48 from the column list then replaces that,
        // both in the saved printer and on the button.
        assertEquals(60, printer("KASSEN Label (Bluetooth)").getNumberCols());
        click(R.id.btnSettingPrinterReceiptCols);
        pick("48");
        assertEquals(48, printer("KASSEN Label (Bluetooth)").getNumberCols());
        assertEquals("48", text(R.id.btnSettingPrinterReceiptCols));

        // Removal asks first; only the positive answer deletes the row and hides the panel.
        click(R.id.btnRemovePrinter);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertNull(printer("KASSEN Label (Bluetooth)"));
        assertEquals(View.GONE, settings.findViewById(R.id.layoutSettingPrinter).getVisibility());
    }

    @Test
    public void aCashierNeedsTheSupervisorPinToAddOrEditPrintersOpenTheDrawerOrSetTheLocalServer() throws Exception {
        // The store-code form signs in a cashier, so the guarded settings ask for the supervisor
        // PIN.
        signIn("url_id=harbour&code=B002&password=secret");
        openSettings();
        click(R.id.rippleOpenDrawer);
        // The PIN screen's answer is fed back as a cancel, as if the cashier backed out.
        shadowOf(main).receiveResult(pinRequest().intent, Activity.RESULT_CANCELED, null);
        click(R.id.rippleLocalServer);
        shadowOf(main).receiveResult(pinRequest().intent, Activity.RESULT_CANCELED, null);
        idle();
        // After two cancels no MaterialDialog has opened; the latest dialog is still the section
        // list.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        click(R.id.rippleAddPrinter);
        // With the right PIN typed, the brand choice opens.
        passSupervisorPin();
        choose("Sunmi");
        // This brand's destination is "INNER", with no address typed or searched.
        assertEquals("INNER", printer("Sunmi").getDeviceDestination());

        click(R.id.btnSettingPrinterClose);
        ((ListView) settings.findViewById(R.id.listPrinter)).performItemClick(null, 0, 0);
        // Tapping a saved printer opens nothing yet: the panel waits for the PIN result.
        assertEquals(View.GONE, settings.findViewById(R.id.layoutSettingPrinter).getVisibility());
        // An OK result alone, without running the PIN screen, is enough for the panel to open on
        // that printer.
        shadowOf(main).receiveResult(pinRequest().intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutSettingPrinter).getVisibility());
        assertEquals("Sunmi", text(R.id.tvSettingPrinterTitle));
    }

    @Test
    public void theLocalServerAndTheServerSideAutoAcceptOfOrdersAreKept() throws Exception {
        Store store = signIn("email=citra@store.example&password=secret");
        openSettings();
        // The local server dialog takes an address and an on switch; confirming shows the address
        // in the settings row.
        click(R.id.rippleLocalServer);
        ((EditText) dialog().getCustomView().findViewById(R.id.edtIPAddress)).setText("127.0.0.20");
        ((CompoundButton) dialog().getCustomView().findViewById(R.id.swtActivate)).setChecked(true);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("127.0.0.20", text(R.id.tvLocalServerIP));
        // Switched on without an address, the local server is the cloud, with a warning.
        click(R.id.rippleLocalServer);
        ((EditText) dialog().getCustomView().findViewById(R.id.edtIPAddress)).setText("");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(main.getString(R.string.cloud_test), text(R.id.tvLocalServerIP));
        assertEquals(main.getString(R.string.cloud_test_warning), dialog().getContentView().getText().toString());

        // Confirming auto-accept is not in the store info at once, so waitFor polls until it is
        // saved.
        click(R.id.rippleQponAutoAcceptMode);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> storeInfo(store.getId()).isAutoAcceptQpon());
        // On a new device the store's setting comes from the server and Settings switch it on.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        assertTrue(signIn("email=citra@store.example&password=secret").isReceiveOrdersAutomatically());
        // Signing in again brings the server's flag in the store, but the new store info row
        // starts with it off until Settings open.
        assertFalse(storeInfo(store.getId()).isAutoAcceptQpon());
        openSettings();
        assertTrue(storeInfo(store.getId()).isAutoAcceptQpon());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void cardTerminalsEdcAndKioskOptions() throws Exception {
        // A card payment mode is saved along with the session, giving the card terminal list a
        // mode to pick.
        PaymentMode visa = new Gson().fromJson("{\"id\":5,\"store_id\":13,\"payment_type_id\":\"CC\",\"name\":\"Visa\",\"active\":true}", PaymentMode.class);
        Store store = signIn("email=citra@store.example&password=secret", visa);
        Realm realm = Realm.getDefaultInstance();
        openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cardViewMpos).getVisibility());
        ((ListView) settings.findViewById(R.id.listMPOS)).performItemClick(null, 0, 0);
        idle();
        // Tapping the row at adapter position 1 of the mode dialog links the first terminal to the
        // saved mode and switches it on.
        RecyclerView modes = dialog().getRecyclerView();
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        MPOS terminal = DataAccess.getListMPOS(realm, store.getId()).get(0);
        assertEquals("Visa", terminal.getPaymentModeName());
        assertTrue(terminal.isActivated());

        click(R.id.rippleSettingEdcBca);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutSettingEDC).getVisibility());
        // Testing before a connection type is chosen shows the set-first message.
        click(R.id.btnTestConnection);
        assertTrue(showsError(R.string.set_edc_first));
        click(R.id.btnSelectConnection);
        pick("Wireless");
        ((EditText) settings.findViewById(R.id.inputIpAddress)).setText("10.0.0.300");
        click(R.id.btnTestConnection);
        // An octet of 300 is above 255, so the typed address is rejected.
        assertTrue(showsError(R.string.incorect_ip_address));
        // Closing the panel keeps the chosen type and address, shown in the summary rows.
        click(R.id.btnSettingEDCClose);
        assertEquals(main.getString(R.string.wireless), text(R.id.tvEdcConnectionType));
        assertEquals("10.0.0.300", text(R.id.tvEdcAddress));

        assertEquals(View.VISIBLE, settings.findViewById(R.id.cardViewSelfService).getVisibility());
        // With no table number set the row shows a dash.
        assertEquals("-", text(R.id.tvKioskTableNo));
        click(R.id.rippleKioskActivation);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Kiosk options live as JSON under kiosk_settings in the store info's extra field;
        // confirming activation stores activated true and the theme colour asserted here.
        JsonObject kiosk = StoreInfo.getJsonExtra(storeInfo(store.getId()).getExtra()).getAsJsonObject("kiosk_settings");
        assertTrue(kiosk.get("activated").getAsBoolean());
        assertEquals("Blue", kiosk.get("theme_color").getAsString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void aSettlementResponseArrivingInTwoPartsIsReadWhole() throws Exception {
        signIn("email=citra@store.example&password=secret");
        // The terminal on port 80 acknowledges the request, then sends its approval in two parts,
        // the second once the app has begun reading.
        EDCManager.EDCBCARequestMessage approval = new EDCManager.EDCBCARequestMessage();
        // The library builds the message the fake terminal sends back; its response code 00 is
        // what the log must show at the end.
        approval.get_TransType().setValue("10");
        approval.get_RespCode().setValue("00");
        // The returned hex is turned into bytes two digits at a time: "0A" at positions 0 and 1
        // would become byte 10.
        String hex = EDCManager.sendRequestToEDCBCA(approval);
        byte[] response = new byte[hex.length() / 2];
        for (int i = 0; i < response.length; i++) {
            response[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // A listener on loopback port 80 with a backlog of 1 plays the terminal; leaving the try
        // closes it and frees the port.
        try (ServerSocket terminal = new ServerSocket(80, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // The fake terminal reads the request with one read, sends byte 6 (ASCII ACK),
                // then the first 30 bytes, and only after 2.5 s the rest, so the app first sees a
                // partial reply. The final read waits for the app's one-byte answer; any error
                // ends the thread silently.
                try (Socket pos = terminal.accept()) {
                    pos.getInputStream().read(new byte[response.length]);
                    pos.getOutputStream().write(6);
                    pos.getOutputStream().write(response, 0, 30);
                    Thread.sleep(2500);
                    pos.getOutputStream().write(response, 30, response.length - 30);
                    pos.getInputStream().read();
                } catch (Exception ignored) {
                }
            }).start();
            // Settings open only after the terminal listens, so the settlement has somewhere to
            // connect.
            openSettings();
            click(R.id.rippleSettingEdcBca);
            click(R.id.btnSelectConnection);
            pick("Wireless");
            ((EditText) settings.findViewById(R.id.inputIpAddress)).setText("127.0.0.1");
            click(R.id.btnSettlement);
            // Polls for up to about 20 s, well past the 2.5 s gap, for the log entry written after
            // the app answers the terminal.
            waitFor(() -> Realm.getDefaultInstance().where(TransLog.class).contains("action", "SETTLEMENT ACK sent").count() > 0);
        }
        // The log holds the parsed reply, which shows the approval code only when both parts were
        // read as one message.
        String log = Realm.getDefaultInstance().where(TransLog.class).findFirst().getAction();
        assertTrue(log, log.contains("RespCode=00"));
    }

    @Test
    public void theCustomerDisplayScreenHasItsTwoTabsTheResolutionInfoAndSavesTheDisplayAddress() throws Exception {
        Store store = signIn("email=citra@store.example&password=secret");
        openSettings();
        click(R.id.rippleCustomerDisplay);
        // Customer display settings open as their own activity, built here from the intent
        // MainActivity started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CustomerDisplayActivity display = Robolectric.buildActivity(CustomerDisplayActivity.class, intent).setup().get();
        idle();
        TabLayout tabs = display.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(display.getString(R.string.local_server), tabs.getTabAt(0).getText().toString());
        assertEquals(display.getString(R.string.this_device), tabs.getTabAt(1).getText().toString());

        TextView info = display.findViewById(R.id.textMediaInfo);
        Spanned infoText = (Spanned) info.getText();
        // Calling the first clickable span's onClick does what a tap on the link does: it adds the
        // resolution dialog fragment.
        infoText.getSpans(0, infoText.length(), ClickableSpan.class)[0].onClick(info);
        idle();
        DialogFragment resolution = (DialogFragment) display.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomerDisplayResolutionDialog).findFirst().get();
        resolution.getDialog().findViewById(R.id.buttonClose).performClick();
        idle();
        // getDialog turns null once the close button has dismissed the fragment's dialog.
        assertNull(resolution.getDialog());

        ((EditText) display.findViewById(R.id.inputIpAddress)).setText("127.0.0.30");
        ((CompoundButton) display.findViewById(R.id.switchActivate)).setChecked(true);
        // Saving writes the address and switch to the store info and finishes the screen.
        display.findViewById(R.id.buttonSave).performClick();
        assertTrue(display.isFinishing());
        assertEquals("127.0.0.30", storeInfo(store.getId()).getCustomerDisplayIP());
        assertTrue(storeInfo(store.getId()).isCustomerDisplayActivated());
    }

    @Test
    public void aTestPrintOnASunmiD2ShowsTheCustomerDisplayOnTheSecondScreen() throws Exception {
        Store store = signIn("email=citra@store.example&password=secret");
        // The second display's id is kept to check where the presentation shows.
        int secondScreen = ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        // A picture saved from the customer display screen's "this device" tab.
        File media = new File(app.getDir("", Context.MODE_PRIVATE), "shiftmedia");
        media.mkdirs();
        // A blank 200 by 120 PNG is enough to give the slider a picture to load.
        try (FileOutputStream out = new FileOutputStream(new File(media, "1000.png"))) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PrinterSeries d2 = new PrinterSeries(0, "D2", 32);
        // Saved straight into Realm for the signed-in store, so Settings list it as the first
        // printer.
        DataAccess.addPrinter(Realm.getDefaultInstance(), store, "Sunmi D2",
                new PrinterBrand(PrinterBrandOptions.SUNMI.getValue(), "Sunmi", d2), d2, true, false);
        openSettings();
        ((ListView) settings.findViewById(R.id.listPrinter)).performItemClick(null, 0, 0);
        idle();
        // A test print on this printer also opens the customer display presentation on the second
        // screen.
        click(R.id.btnTestPrinter);

        assertTrue(DeviceRecorder.operations("sunmi").contains("test page store=Sunset Cafe printer=Sunmi D2 queue=null..null"));
        Presentation presentation = (Presentation) ShadowDialog.getLatestDialog();
        assertTrue(presentation.isShowing());
        assertEquals(secondScreen, presentation.getDisplay().getDisplayId());
        // The root is sized to the display's width, and before any cart the QR code is hidden and
        // the total is empty.
        assertEquals(presentation.getDisplay().getWidth(), presentation.findViewById(R.id.root).getLayoutParams().width);
        assertEquals(View.GONE, presentation.findViewById(R.id.layoutQRCode).getVisibility());
        assertEquals("", ((TextView) presentation.findViewById(R.id.tvTotalAmount)).getText().toString());

        // The saved picture plays in the slider in place of the welcome logo.
        View slider = presentation.findViewById(R.id.scrollSlider);
        ImageView slide = (ImageView) ((ViewGroup) presentation.findViewById(R.id.containerSlider)).getChildAt(0);
        // The picture loads after the presentation opens, so the slide is polled for its drawable.
        waitFor(() -> slide.getDrawable() != null);
        assertEquals(View.GONE, presentation.findViewById(R.id.ivWelcomeLogo).getVisibility());
        assertTrue(slider.isShown() && slide.getWidth() == slider.getWidth() && slide.getHeight() > 0);

        // A cart's rows and total.
        SalesOrderItem item = new SalesOrderItem();
        // Two at 12000 gives the row amount 24000, which is also the cart total.
        item.setItemName("Iced Tea");
        item.setPrice(12000);
        item.setQty(2);
        item.setAmount(24000);
        item.setOrderItemProducts(new RealmList<>());
        item.setOrderItemAddOns(new RealmList<>());
        SalesOrder cart = new SalesOrder();
        cart.setCurrencySymbol("Rp");
        cart.setTotalAmount(24000);
        cart.setOrderItems(new RealmList<>());
        cart.getOrderItems().add(item);
        ((CustomerDisplayPresentation) presentation).refreshOrderItems(cart);
        idle();
        TextView total = presentation.findViewById(R.id.tvTotalAmount);
        // The total joins the currency symbol and the amount with a space and grouping commas; the
        // row shows the amount alone.
        assertEquals("Rp 24,000", total.getText().toString());
        assertTrue(total.isShown() && total.getWidth() > 0);
        View row = ((RecyclerView) presentation.findViewById(R.id.rcvOrderItem)).getChildAt(0);
        TextView name = row.findViewById(R.id.textName);
        TextView amount = row.findViewById(R.id.textTotalPrice);
        assertEquals("Iced Tea", name.getText().toString());
        assertEquals("24,000", amount.getText().toString());
        // The name must have room and end before the amount starts, so the two don't overlap.
        assertTrue(name.getWidth() > 0 && name.getRight() <= amount.getLeft());
    }

    @Test
    public void aStoreWithoutAutoAcceptOrRestoModeShowsNeitherRow() throws Exception {
        // This store's reply has auto-accept off; Settings then hide the auto-accept and waiter
        // rows while the local server row stays.
        assertFalse(signIn("email=ana@store.example&password=secret").isReceiveOrdersAutomatically());
        openSettings();
        assertTrue(settings.findViewById(R.id.rippleLocalServer).isShown());
        assertFalse(settings.findViewById(R.id.rippleQponAutoAcceptMode).isShown());
        assertFalse(settings.findViewById(R.id.rippleWaiterMode).isShown());
    }

    /** Types the cashier store's pass key on the supervisor PIN screen the last action started. */
    private void passSupervisorPin() {
        Intent pin = pinRequest().intent;
        // The PIN screen is built from the requested intent; typing the right key finishes it, and
        // its result code and data are handed to MainActivity.
        LockPINActivity lock = Robolectric.buildActivity(LockPINActivity.class, pin).setup().get();
        typePin(lock, "135790");
        assertTrue(lock.isFinishing());
        shadowOf(main).receiveResult(pin, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        idle();
    }

    @Test
    public void aCashierWithTheSupervisorPinGetsTheAutoAcceptDialog() throws Exception {
        signIn("url_id=harbour&code=B002&password=secret");
        openSettings();
        click(R.id.rippleQponAutoAcceptMode);
        passSupervisorPin();
        // After the PIN the auto-accept dialog opens, told apart by its title.
        assertEquals(main.getString(R.string.receive_qpon_orders_automatically), dialog().getTitleView().getText().toString());
    }

    @Test
    public void theScreenStaysOnFromTheNextStartAsSavedInSettings() throws Exception {
        signIn("email=citra@store.example&password=secret");
        openSettings();
        click(R.id.rippleScreenAlwaysOn);
        // The choice shows only in how the next MainActivity starts, so each answer is checked on
        // a freshly built one.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(keepsScreenOn(Robolectric.buildActivity(MainActivity.class).setup().get()));
        click(R.id.rippleScreenAlwaysOn);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(keepsScreenOn(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    private static boolean keepsScreenOn(Activity started) {
        // Tests the keep-screen-on bit in the window's flags.
        return (started.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void aStarPrinterAtATypedAddressPrintsItsTestPageAndOpensTheDrawer() throws Exception {
        signIn("email=citra@store.example&password=secret");
        openSettings();
        click(R.id.rippleAddPrinter);
        choose("Star Micronics");
        // A test print before any address is typed shows the empty-address message.
        click(R.id.btnTestPrinter);
        assertTrue(showsError(R.string.error_address_empty));
        click(R.id.btnSettingPrinterSeries);
        pick("TSP650II");
        EditText target = settings.findViewById(R.id.edtSettingPrinterTarget);
        target.setText("TCP:127.0.0.1");
        // The Done action after setText lets the screen's editor listener take the typed target.
        target.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        click(R.id.btnTestPrinter);
        // Printing finishes later than the click, so the recorder is polled until the disconnect
        // that ends the job.
        waitFor(() -> DeviceRecorder.operations("star").contains("disconnect"));
        assertEquals("connect TCP:127.0.0.1", DeviceRecorder.operations("star").get(0));
        assertTrue(DeviceRecorder.operations("star").contains("text Sunset Cafe, Beach Road 7"));
        // The test page holds a rule of dashes between line breaks.
        assertTrue(DeviceRecorder.printed("star").contains("\n--------------------------------------------\n"));
        assertTrue(DeviceRecorder.operations("star").contains("cut partial"));

        DeviceRecorder.clear();
        click(R.id.rippleOpenDrawer);
        waitFor(() -> DeviceRecorder.operations("star").contains("disconnect"));
        // Opening the drawer records just these four operations, in this order.
        assertEquals(Arrays.asList("connect TCP:127.0.0.1", "init", "drawer 1", "disconnect"), DeviceRecorder.operations("star"));
    }
}
