/*
 * Drives each printer driver with the PrintFixture order and checks what reaches the device, read
 * back from the DeviceRecorder log as operations or text lines. `setUp` builds a new fixture and
 * Activity before every test, so logs and Realm data never carry over. Transports are stood in per
 * test: a ZJiang Bluetooth service, a bound printer service, a loopback TCP socket, a shadowed USB
 * device, open-port helpers, and a ConnectedDevice whose writes always fail. Several tests call
 * `changeAfterPosting` first, so kitchen and label output covers only the changes made after
 * posting.
 */
package com.galnorex.pos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.DataAccess;
import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.galnorex.pos.R;
import com.galnorex.pos.ReportProductSalesActivity;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.obnovia.XcPrinterManager;
import com.obnovia.printerservice.PrinterServiceStandIn;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.WroteReporter;
import com.printer.psdk.tspl.TSPL;
import com.zj.BluetoothService;
import com.zj.usbsdk.UsbController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import devicestub.DeviceRecorder;
import io.realm.RealmList;
import tspl.HPRTPrinterHelper;

@RunWith(RobolectricTestRunner.class)
public class PrinterDriversTest {
    private PrintFixture f;
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh fixture per test also clears the device log, so the texts below hold only this
        // test's output.
        f = new PrintFixture();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Passes when `expected` appears as one contiguous run anywhere in `printed`; the failure
     * message shows the whole printed list.
     */
    private static void assertLines(List<String> expected, List<String> printed) {
        assertTrue(printed.toString(), Collections.indexOfSubList(printed, expected) >= 0);
    }

    /**
     * The service is started before `connect`; the address matches the Bluetooth destinations of
     * the ZJiang printers below.
     */
    private BluetoothService zjiangLink() {
        BluetoothService service = new BluetoothService(activity, new Handler(Looper.getMainLooper()));
        service.start();
        service.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        return service;
    }

    // One paid order through three transports: Star command bytes (ESC/POS emulation of series 14,
    // as the report screens pick it), a ZJiang Bluetooth link, and the obnovia terminal's bound
    // printer service.
    @Test
    public void aReceiptPrintsItsItemsQueueAndTotalsThroughThreeTransports() {
        // Two Iced Tea at 12,000 and one Fried Rice at 25,000 give 49,000; 5% service is 2,450,
        // 10% VAT on 51,450 is 5,145, total 56,595, and 100,000 cash leaves 43,405.
        List<String> body = Arrays.asList("#" + f.order.getOrderNo() + "      1 guest",
                "--------------------------------", "item                      amount", "--------------------------------",
                "Q No. 46 (DINE-IN)", "Iced Tea", "     12,000 x2            24,000", "Fried Rice", "     25,000 x1            25,000",
                "--------------------------------", "subtotal                  49,000", "service_charge 5%          2,450",
                "VAT 10%                    5,145", "grand_total            Rp 56,595", "Cash                  Rp 100,000",
                "change_due             Rp 43,405");

        Printer star = PrintFixture.printer(1, "BSC10", "Star", "TCP:127.0.0.1");
        // `getEmulation` is handed the series id, 14 here, and returns the command set the receipt
        // bytes are built in.
        star.setSeriesId(14);
        byte[] commands = StarPrintFunctions.createTextReceiptData(activity, StarModelCapability.getEmulation(star.getSeriesId()),
                f.store, star, f.order, false, true, false, "");
        // The raw command bytes are parsed as ESC/POS into the "star" log, from which `texts`
        // reads the lines.
        DeviceRecorder.escpos("star", commands);
        assertLines(body, PrintFixture.texts("star"));
        List<String> starOps = DeviceRecorder.operations("star");
        // The Star receipt ends with the drawer kick and then a partial cut.
        assertEquals(Arrays.asList("drawer 0", "cut partial"), starOps.subList(starOps.size() - 2, starOps.size()));

        Printer zj = PrintFixture.printer(8, "", "ZJiang", "BT:00:11:22:33:44:55");
        assertTrue(ZJiangPrinterFunctions.printReceipt(activity, zjiangLink(), f.store, zj, f.order, false, true, false, ""));
        assertLines(body, PrintFixture.texts("zj-bluetooth"));
        List<String> zjOps = DeviceRecorder.operations("zj-bluetooth");
        // On ZJiang the drawer opens after the cut, the reverse of the Star order.
        assertTrue(zjOps.toString(), zjOps.indexOf("drawer 1") > zjOps.indexOf("cut partial"));

        Intent bind = new Intent("com.obnovia.printerservice.IPrinterService").setPackage("com.obnovia.printerservice");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.obnovia.printerservice", "PrinterService"), new PrinterServiceStandIn());
        XcPrinterManager xc = new XcPrinterManager(activity, () -> { });
        xc.onPrinterStart();
        // Runs the queued bind callbacks so the service is connected before `printReceipt`.
        PrintFixture.idle();
        assertTrue(xc.printReceipt(f.store, PrintFixture.printer(9, "", "Xc", ""), f.order, false, true, false, ""));
        assertLines(body, PrintFixture.texts("com.obnovia.printerservice"));
    }

    // After the order went to the kitchen, the kitchen ticket lists only what changed since.
    @Test
    public void aKitchenTicketListsTheAddedAndTheCancelledItems() throws Exception {
        // After this the order holds a Lemonade added since posting and a voided Fried Rice.
        f.changeAfterPosting();
        Printer kitchen = PrintFixture.printer(8, "", "Kitchen", "BT:00:11:22:33:44:55");
        assertTrue(ZJiangPrinterFunctions.printAdditionalCancelledReceiptGroup(activity, zjiangLink(), f.store, f.user, kitchen, f.order, true, true));
        List<String> printed = PrintFixture.texts("zj-bluetooth");
        assertLines(Arrays.asList("additionals"), printed);
        assertLines(Arrays.asList("Q No. 46 (DINE-IN)", "1x Lemonade"), printed);
        assertLines(Arrays.asList("Q No. 46 (DINE-IN)", "1x Fried Rice"), printed);
        assertTrue(printed.indexOf("1x Lemonade") < printed.indexOf("cancelled"));
        assertTrue(printed.indexOf("cancelled") < printed.indexOf("1x Fried Rice"));
        // The Iced Tea was sent before posting and unchanged, so it is not on the ticket.
        assertFalse(printed.contains("2x Iced Tea"));
    }

    // A label printer ([LBL]) that takes the drinks group gets one label per changed unit.
    @Test
    public void labelsArePrintedPerChangedUnitOfThePrintersGroups() throws Exception {
        f.changeAfterPosting();
        Printer label = PrintFixture.printer(26, "DT-643-40", "Drinks [LBL]", "BT:00:11:22:33:44:66");
        label.setValidProductGroups(new RealmList<ProductGroup>());
        // Limiting the printer to group 1 (Drinks) leaves only the added Lemonade; the voided
        // Fried Rice is Food, so exactly one label, 1/1.
        label.getValidProductGroups().add(f.realm.where(ProductGroup.class).equalTo("id", 1L).findFirst());
        KassenLabelBTFunctions labels = KassenLabelBTFunctions.getInstance();
        labels.initPrinter(activity, label);
        // Drains the looper so whatever `initPrinter` queued has run before printing.
        PrintFixture.idle();
        assertTrue(labels.printLabelReceiptLbl(activity, f.store, label, f.order, true));
        List<String> printed = PrintFixture.texts("psdk");
        assertEquals(printed.toString(), 1, Collections.frequency(printed, "No:46   1/1"));
        assertTrue(printed.contains("Lemonade"));
        assertFalse(printed.contains("Iced Tea") || printed.contains("Fried Rice"));
    }

    // SettingFragment connects the GPrinter link, then asks for the test page and the drawer;
    // both go over the raw network port.
    @Test
    public void theTestPageAndTheDrawerKickGoOutOverTheNetwork() throws Exception {
        // Port 0 asks for any free port; the server listens on loopback only, with a backlog of
        // one.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Printer gp = PrintFixture.printer(3, "", "GPrinter", "TCP:127.0.0.1:" + server.getLocalPort());
            GPrinterFunctions.connect(activity, 0, gp.getName(), gp.getDeviceDestination(), false);
            GPrinterFunctions.printTest(activity, 0, f.store, gp);
            GPrinterFunctions.openDrawer(activity, 0, gp);
            try (Socket socket = server.accept()) {
                // A 3-second read timeout turns a missing drawer kick into an exception instead of
                // a hang.
                socket.setSoTimeout(3000);
                InputStream in = socket.getInputStream();
                ByteArrayOutputStream received = new ByteArrayOutputStream();
                // The five bytes of the drawer kick that is sent last; reading stops when the
                // received data ends with them, since the socket stays open.
                byte[] kick = {0x1B, 0x70, 0, 25, (byte) 250};
                for (int b = in.read(); b >= 0; b = in.read()) {
                    received.write(b);
                    byte[] got = received.toByteArray();
                    if (got.length >= kick.length && Arrays.equals(kick, Arrays.copyOfRange(got, got.length - kick.length, got.length))) break;
                }
                // The captured bytes are decoded into the "tcp" log, giving the operation list
                // asserted below.
                DeviceRecorder.escpos("tcp", received.toByteArray());
            }
            // Closes the GPrinter connection while the server socket is still open.
            GPrinterFunctions.disconnectAll();
        }
        // The test page is the centred store header, then the column headings, a 3-line feed and a
        // partial cut, followed by the drawer kick.
        assertEquals(Arrays.asList("init", "align 1", "text MAIN STREET", "align 0", "text --------------------------------",
                "text item                      amount", "text --------------------------------", "feed 3", "cut partial", "drawer 0"),
                DeviceRecorder.operations("tcp"));
    }

    // The product-sales report prints what it shows on the store's cashier printer.
    @Test
    public void theProductSalesReportPrintsOnTheCashierPrinter() {
        ComplexPreferences prefs = ComplexPreferences.getComplexPreferences(activity, "pref:user", 0);
        // The store goes into the "pref:user" preferences under "store" before the report screen
        // is built, since the screen is given no store directly.
        prefs.putObject("store", f.store);
        prefs.commit();
        // A brand 4 printer saved in Realm is the store's cashier printer; its output lands in the
        // "cydalin" log.
        f.realm.executeTransaction(r -> r.copyToRealmOrUpdate(PrintFixture.printer(4, "", "ZoneRich", "TCP:127.0.0.1")));
        ReportProductSalesActivity report = Robolectric.buildActivity(ReportProductSalesActivity.class).setup().get();
        View print = report.findViewById(R.id.btnPrint);
        print.performClick();
        // Drinks sums to two Iced Tea for 24,000; Food, below, to one Fried Rice for 25,000.
        assertLines(Arrays.asList("                      2 / 24,000", "Drinks", "--------------------------------",
                "                      2 / 24,000", "Iced Tea"), PrintFixture.texts("cydalin"));
        assertLines(Arrays.asList("                      1 / 25,000", "Food", "--------------------------------",
                "                      1 / 25,000", "Fried Rice"), PrintFixture.texts("cydalin"));
    }

    // A BluePrint printer lays out the receipt items as the store sets it: the fixture store is
    // not compact, so each item prints its name, then price x quantity and the amount.
    @Test
    public void aBluePrintReceiptFollowsTheStoresItemLayout() {
        // The port is opened before printing and closed before the output is read.
        HPRTPrinterHelper.PortOpen("Bluetooth,00:11:22:33:44:77");
        Printer blue = PrintFixture.printer(19, "", "BluePrint", "BT:00:11:22:33:44:77");
        assertTrue(BluePrintFunctions.printReceiptData(activity, f.store, blue, f.order, false, false, false, ""));
        HPRTPrinterHelper.PortClose();
        assertLines(Arrays.asList("Iced Tea", "     12,000 x2            24,000", "Fried Rice", "     25,000 x1            25,000"),
                PrintFixture.texts("hprt"));
    }

    // A Wintec label printer ([LBL]) prints one label per ordered unit, numbered across the order.
    @Test
    public void aWintecLabelPrinterNumbersOneLabelPerUnit() {
        WintecPrinterFunction wintec = new WintecPrinterFunction(activity);
        wintec.connect();
        // The order has three units, two Iced Tea and one Fried Rice, and nothing was posted, so
        // labels run 1/3 to 3/3.
        assertTrue(wintec.printReceiptGroup(f.store, PrintFixture.printer(30, "", "Labels [LBL]", ""), f.order, false));
        List<String> numbers = new ArrayList<>();
        for (String line : PrintFixture.texts("wintec")) {
            // `substring(6)` drops the "No: 46" prefix, leaving the counter.
            if (line.startsWith("No: 46")) numbers.add(line.substring(6).trim());
        }
        assertEquals(Arrays.asList("1/3", "2/3", "3/3"), numbers);
    }

    // A store whose prices include the service charge charges none on the order; the receipt
    // notes the charge the total holds: 49,000 of the 53,900 total is net of tax, and 5% of it
    // is included, 2,333.
    @Test
    public void theIncludedServiceChargeNoteShowsTheChargeInTheTotal() {
        // Round-trips the fixture store through JSON and flips the included-service flag from 0 to
        // 1; this relies on Gson writing the flag as 0.
        Store store = PrintFixture.GSON.fromJson(PrintFixture.GSON.toJson(f.store)
                .replace("\"price_service_charge_included\":0", "\"price_service_charge_included\":1"), Store.class);
        SalesOrder order = (SalesOrder) DataAccess.addOrderItemByProduct(f.realm, store, f.user, "DEV1", null, DataAccess.getProduct(f.realm, 101), null, 2, null)[0];
        DataAccess.addOrderItemByProduct(f.realm, store, f.user, "DEV1", order, DataAccess.getProduct(f.realm, 102), null, 1, null);
        order = DataAccess.updatePayment(f.realm, store, f.user, "DEV1", order, 1, "Cash", 0, 0, 100000, "", "");
        // With the charge inside prices, 49,000 holds 49,000 − 49,000 / 1.05 = 2,333 of service;
        // the total is 49,000 plus 10% VAT, 53,900.
        String note = "incl service_charge 5% (Rp 2,333)";

        List<String> prirerio = new ArrayList<>();
        // The text of each print object is read with `getFreeText`.
        for (CLPrintObject line : PrirerioPrinterFunctions.getReceiptPrintObjects(activity, store, order, false, false, "")) {
            prirerio.add(line.getFreeText());
        }
        assertTrue(prirerio.toString(), prirerio.contains(note));

        UsbDevice usb = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(usb, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(usb, "mVendorId", 0x0416);
        ReflectionHelpers.setField(usb, "mProductId", 0x5011);
        // The shadowed USB manager lists a device with this path and these vendor and product ids,
        // marked as granted, for `UsbController` to find.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(usb, true);
        assertTrue(ZJiangUSBPrinterFunctions.printReceipt(activity, new UsbController(activity, null), store,
                PrintFixture.printer(7, "", "ZJiang USB", "USB"), order, false, false, false, ""));
        assertTrue(PrintFixture.texts("zj-usb").toString(), PrintFixture.texts("zj-usb").contains(note));
    }

    // The Enibit driver sends the QR bitmap it is given, for a payment and for a table coupon.
    @Test
    public void anEnibitPrinterPrintsTheGivenQrBitmaps() {
        Printer enibit = PrintFixture.printer(7, "", "Enibit", "BT:00:11:22:33:44:99");
        // A 96×96 bitmap; each of the two prints below should log one "bitmap 96x96" operation.
        Bitmap qr = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // The driver link is opened before both prints and closed before the log is read.
        BluetoothPrintDriver.OpenPrinter("00:11:22:33:44:99");
        assertTrue(EnibitPrinterFunctions.printPaymentQRCode(activity, f.store, enibit, f.order, qr, "QRIS", 56595));
        assertTrue(EnibitPrinterFunctions.printQRQponTable(activity, f.store, enibit, qr, new Date(), "T-12"));
        BluetoothPrintDriver.close();
        assertEquals(2, Collections.frequency(DeviceRecorder.operations("rt-bluetooth"), "bitmap 96x96"));
    }

    // A label the printer does not take is reported as a failure, not as printed: Comson and
    // Kassen Bluetooth label printers alike.
    @Test
    public void aLabelThatFailsToWriteIsReportedAsFailed() {
        Printer label = PrintFixture.printer(29, "", "Labels", "BT:00:11:22:33:44:88");
        // Every write returns a reporter carrying an IOException; reads return no bytes.
        ConnectedDevice jammed = new ConnectedDevice() {
            public String deviceName() { return "jammed"; }
            public WroteReporter write(byte[] data) { return new WroteReporter(new IOException("paper jam")); }
            public byte[] read(ReadOptions options) { return new byte[0]; }
        };
        ComsonLabelBTFunctions comson = ComsonLabelBTFunctions.getInstance();
        KassenLabelBTFunctions kassen = KassenLabelBTFunctions.getInstance();
        comson.initPrinter(activity, label);
        kassen.initPrinter(activity, label);
        PrintFixture.idle();
        // The jammed writer is set after `initPrinter` and the idle, so it replaces whatever
        // initialisation installed.
        comson.printUtils = TSPL.generic(jammed);
        kassen.printUtils = TSPL.generic(jammed);
        // Receipt and test page must both return false on each driver when the write fails.
        assertFalse(comson.printLabelReceipt(activity, f.store, label, f.order, false, false));
        assertFalse(comson.printTestPage(activity, label));
        assertFalse(kassen.printLabelReceipt(activity, f.store, label, f.order, false, false));
        assertFalse(kassen.printTestPage(activity, label));
    }
}
