/*
 * Robolectric tests that run the dashboard, the three reports and the inventory screen against a
 * local PosServer loaded from a JSON file, starting each time from an emptied default Realm. setUp
 * signs in through LoginActivity to get the saved store and user, then writes the payment modes,
 * groups and products straight into Realm. Each test makes its sales through DataAccess, opens a
 * screen and compares what it shows. Helpers idle the main looper, turn RecyclerView rows into
 * "|"-joined strings and work dates and dialogs the way a user would.
 */
package com.galnorex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductCombo;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.utils.GlobalVars;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import posserver.PosServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardReportsInventoryTest {
    private PosServer server;
    private Application app;
    private Store store;
    private User user;

    @Before
    public void setUp() throws Exception {
        // Deletes the default Realm so no orders, returns or stock carry over from an earlier
        // test.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        server = new PosServer(0, new File("stubs/server/data.json")).start();
        // Points the app's server URL at the local server, so sign-in and stock sync hit the stub
        // data.
        GlobalVars.server = server.url();
        app = ApplicationProvider.getApplicationContext();
        // Granted up front so that no activity stops to ask for these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Marks the active network as Wi-Fi so the app treats itself as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        LockManager.getInstance().enableAppLock(app, LockPINActivity.class);

        // The session as LoginActivity saves it: the user with one store signs in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Walks up from the email field to the view pager's page that holds it, so the email,
        // password and sign-in button are all looked up within that one page.
        View page = login.findViewById(R.id.edtEmail);
        while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) page = (View) page.getParent();
        ((TextView) page.findViewById(R.id.edtEmail)).setText("ana@store.example");
        ((TextView) page.findViewById(R.id.edtPassword)).setText("secret");
        page.findViewById(R.id.btnSignIn).performClick();
        // The sign-in is taken as done once LoginActivity is finishing; only then are the store
        // and user read from the preferences.
        waitFor(login::isFinishing);
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(app, GlobalVars.PREF_USER, 0);
        store = preferences.getObject(GlobalVars.PREF_STORE_KEY, Store.class);
        user = preferences.getObject(GlobalVars.PREF_USER_KEY, User.class);

        // The catalogue as the sync saves it: Drinks > Coffee, Food; two stocked products, one not.
        Realm realm = Realm.getDefaultInstance();
        // The JSON strings use Gson's lenient syntax: unquoted keys and single-quoted strings.
        DataAccess.savePaymentModes(realm, store.getId(), fromJson("[{id:1,store_id:0,payment_type_id:'CS',name:'Cash',view_order:1,active:true}]",
                new TypeToken<List<PaymentMode>>(){}.getType()), "");
        DataAccess.saveProductGroups(realm, store.getId(), fromJson("[{id:1,store_id:10,name:'Drinks',parent_id:0,view_order:1,active:true},"
                + "{id:2,store_id:10,name:'Coffee',parent_id:1,view_order:1,active:true},{id:3,store_id:10,name:'Food',parent_id:0,view_order:2,active:true}]",
                new TypeToken<List<ProductGroup>>(){}.getType()), "");
        // Latte and Bagel track inventory with a low stock alert of 3; Water has track_inventory 0
        // and so is left out of the inventory list.
        DataAccess.saveProducts(realm, store.getId(), fromJson("[{id:1001,store_id:10,name:'Latte',sku:'LT1',product_group_id:2,sell_price:20000,track_inventory:1,stock_qty:5,low_stock_alert:3,active:true},"
                + "{id:1002,store_id:10,name:'Bagel',sku:'BG1',product_group_id:3,sell_price:15000,track_inventory:1,stock_qty:3,low_stock_alert:3,active:true},"
                + "{id:1003,store_id:10,name:'Water',product_group_id:3,sell_price:5000,track_inventory:0,active:true}]",
                new TypeToken<List<Product>>(){}.getType()), "");
        realm.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 800 times, idling the looper and sleeping 25 ms each time, so it gives up
        // after about 20 seconds; the final assert fails the test if the condition still is not
        // met.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sells qty of a product at the counter and takes cash for it, as the sales screen does. */
    private SalesOrder sell(Realm realm, long productId, double qty, boolean pay) {
        // Element 0 of the result is the order the item went into, on table "A1".
        SalesOrder order = (SalesOrder) DataAccess.addOrderItemByProduct(realm, store, user, "A1", null,
                DataAccess.getProduct(realm, productId), null, qty, null)[0];
        // Pays the order's whole total as cash, so a paid sale is fully settled; an unpaid sale
        // stays open.
        return pay ? DataAccess.updatePayment(realm, store, user, "A1", order, 1, "Cash", 0, 0, order.getTotalAmount(), "", "") : order;
    }

    private void refund(Realm realm, SalesOrder order) {
        DataAccess.saveSalesReturn(realm, store, user, "A1", order,
                DataAccess.generateFullRefund(store, user, order, "broken", 1, "Cash"), true);
    }

    /** The texts each row of the list shows (all, or those of the given ids), joined by "|". */
    private static List<String> rows(RecyclerView list, int... ids) {
        // Measures and lays out the list at 1200 by 6000 pixels so the RecyclerView creates its
        // rows before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 6000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // With no ids the whole row is read; otherwise only the views with those ids, in the
            // order given, and an id the row lacks adds nothing.
            if (ids.length == 0) texts(list.getChildAt(i), row);
            for (int id : ids) texts(list.getChildAt(i).findViewById(id), row);
            // Drops the leading "|" each text adds; a row with no visible text is left out.
            if (row.length() > 0) rows.add(row.substring(1));
        }
        return rows;
    }

    private static void texts(View view, StringBuilder row) {
        // A hidden view hides its whole subtree, because the walk stops here before reaching its
        // children.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) row.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), row);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so that a dialog opened by the last click is already shown.
     */
    private static MaterialDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickDate(Activity activity, String tag, LocalDate date) {
        activity.getFragmentManager().executePendingTransactions();
        // The fragment is found only after executePendingTransactions, since the picker shown by
        // the click may not be added yet.
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag(tag);
        // Joda months run from 1 while the picker's months run from 0, hence the minus 1.
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today: 2 Latte paid (46,200 with service and tax), a Bagel paid (17,325) and refunded, 4 Water not paid. */
    private void sellTheDay() {
        Realm realm = Realm.getDefaultInstance();
        // Latte 2 at 20,000 comes to 40,000 before service and tax and 46,200 after, the same
        // factor that takes the Bagel's 15,000 to 17,325.
        sell(realm, 1001, 2, true);
        refund(realm, sell(realm, 1002, 1, true));
        sell(realm, 1003, 4, false);
        realm.close();
    }

    /** Starts the app, waits for the stock sync of its start (Bagel 0, Latte 12 held 1), then opens the inventory. */
    private MainActivity startAndOpenTheInventory(Runnable afterTheSync) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stock sync runs when MainActivity starts; a non-empty sync time is the sign that it
        // has saved the stock.
        waitFor(() -> {
            Realm realm = Realm.getDefaultInstance();
            String synced = DataAccess.getProductStockSyncTime(realm, store.getId());
            realm.close();
            return synced != null && !synced.isEmpty();
        });
        // Runs after the sync, so its sales change the stock that sync saved rather than being
        // overwritten by it.
        afterTheSync.run();
        main.findViewById(R.id.btnDrawer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof InventoryFragment);
        return main;
    }

    @Test
    public void theDashboardShowsTheDaysSalesRefundsAndTopGroupsAndOpensTheReports() {
        sellTheDay();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Sales 46,200 + 17,325 = 63,525: the refunded Bagel still counts as sold and the unpaid
        // Water does not count at all.
        assertEquals("63,525", text(main, R.id.tvTotalSales));
        assertEquals("17,325", text(main, R.id.tvTotalRefund));
        // Two groups sold (Coffee 2, Food 1): the first detail card shows the top one.
        assertEquals("Coffee", text(main, R.id.tvChartTopProductInGroup1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutChartTopProductInGroup1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutChartTopProductInGroup2).getVisibility());

        // The index of each class here is the option chosen in the report menu.
        Class<?>[] reports = {ReportClosingSalesActivity.class, ReportProductSalesActivity.class, ReportTransactionLogActivity.class};
        for (int i = 0; i < reports.length; i++) {
            main.findViewById(R.id.btnReportOptions).performClick();
            MaterialDialog menu = dialog();
            menu.setSelectedIndex(i);
            menu.getActionButton(DialogAction.POSITIVE).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only its
            // own report's intent.
            assertEquals(reports[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theDashboardTotalsAreThoseOfTheChosenDay() {
        Realm realm = Realm.getDefaultInstance();
        // One Latte at 23,100 and its refund are moved to yesterday inside a write transaction;
        // today keeps only the two Bagels.
        SalesOrder earlier = sell(realm, 1001, 1, true);
        refund(realm, earlier);
        Date yesterday = new LocalDate().minusDays(1).toDate();
        realm.beginTransaction();
        earlier.setOrderDate(yesterday);
        realm.where(SalesReturn.class).findFirst().setReturnDate(yesterday);
        realm.commitTransaction();
        sell(realm, 1002, 2, true);
        realm.close();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two Bagels: 2 × 17,325 = 34,650. The refund was moved to yesterday, so today shows 0.
        assertEquals("34,650", text(main, R.id.tvTotalSales));
        assertEquals("0", text(main, R.id.tvTotalRefund));

        main.findViewById(R.id.btnDate).performClick();
        // The tag is the one the dashboard gives its date picker; choosing yesterday redraws the
        // date label and both totals.
        pickDate(main, "StartDashboardDatePicker", new LocalDate().minusDays(1));
        assertEquals(new SimpleDateFormat("E, dd MMM yyyy").format(yesterday), text(main, R.id.tvDate));
        assertEquals("23,100", text(main, R.id.tvTotalSales));
        assertEquals("23,100", text(main, R.id.tvTotalRefund));
    }

    @Test
    public void theReportsShowTheDaysClosingProductSalesAndTransactionLog() {
        sellTheDay();
        String today = new SimpleDateFormat("E, dd MMM yyyy").format(new Date());

        ReportClosingSalesActivity closing = Robolectric.buildActivity(ReportClosingSalesActivity.class).setup().get();
        RecyclerView days = closing.findViewById(R.id.rcvList);
        // One day with 46,200, which is sales 63,525 less the refund 17,325.
        assertEquals(Arrays.asList(today + "|46,200"), rows(days));
        days.getChildAt(0).performClick();
        List<String> closingRows = rows(closing.findViewById(R.id.rcvDetail));
        // The first detail row is skipped; the next five are the payment mode and its sales,
        // refund, voided and net figures.
        assertEquals(Arrays.asList("Cash", "sales|63,525", "refund|17,325", "voided|0", "total|46,200"), closingRows.subList(1, 6));
        assertEquals("grand_total|46,200", closingRows.get(closingRows.size() - 1));

        ReportProductSalesActivity products = Robolectric.buildActivity(ReportProductSalesActivity.class).setup().get();
        // Product sales show amounts before service and tax: Latte 2 × 20,000 and Bagel 1 ×
        // 15,000, the refunded Bagel included.
        assertEquals(Arrays.asList("Latte|2\n40,000", "Bagel|1\n15,000"), rows(products.findViewById(R.id.rcvList)));

        ReportTransactionLogActivity log = Robolectric.buildActivity(ReportTransactionLogActivity.class).setup().get();
        // Idles a simulated second so that work the log posts with a delay has run before its list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView logDays = log.findViewById(R.id.rcvList);
        assertEquals(Arrays.asList(today), rows(logDays));
        logDays.getChildAt(0).performClick();
        List<String> logRows = rows(log.findViewById(R.id.rcvDetail), R.id.tvType, R.id.tvAction);
        assertEquals(1, logRows.size());
        // The sales made no log row of their own; the one row is the refund.
        assertTrue(logRows.get(0), logRows.get(0).startsWith("FULL_REFUND|Refund No. : "));
    }

    @Test
    public void theTransactionLogListsTheChosenDaysAndFiltersTheirLogsByType() {
        sellTheDay();
        ReportTransactionLogActivity log = Robolectric.buildActivity(ReportTransactionLogActivity.class).setup().get();
        log.findViewById(R.id.btnDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The fourth entry of the date range menu; the expected rows are the six days before today
        // and today itself.
        menu.getChildAt(3).performClick(); // last week: six days back and today
        RecyclerView days = log.findViewById(R.id.rcvList);
        List<String> dayRows = rows(days);
        // Today's row is the last, at index 6, and clicking it loads that day's logs.
        assertEquals(7, dayRows.size());
        assertEquals(new SimpleDateFormat("E, dd MMM yyyy").format(new Date()), dayRows.get(6));
        days.getChildAt(6).performClick();

        filterLog(log, "VOID_ORDER");
        // No order was voided, so the empty view shows.
        assertEquals(View.VISIBLE, log.findViewById(R.id.emptyViewDetail).getVisibility());
        filterLog(log, "FULL_REFUND");
        assertEquals(View.GONE, log.findViewById(R.id.emptyViewDetail).getVisibility());
        assertEquals(Arrays.asList("FULL_REFUND"), rows(log.findViewById(R.id.rcvDetail), R.id.tvType));
    }

    private static void filterLog(Activity log, String type) {
        log.findViewById(R.id.btnDetailFilter).performClick();
        MaterialDialog types = dialog();
        // Selects just the index of the type within DataAccess.TransLogActionTypes, so a filter
        // replaces the previous one rather than adding to it.
        types.setSelectedIndices(new Integer[]{Arrays.asList(DataAccess.TransLogActionTypes).indexOf(type)});
        types.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** What pulling the list down calls: the listener the inventory set on its SwipeRefreshLayout. */
    private static void pullDown(SwipeRefreshLayout swipe) throws Exception {
        // Reads the private listener field of SwipeRefreshLayout and calls it directly, without a
        // drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void theInventoryListsStockedProductsAndPullingRefreshesTheirStockFromTheServer() throws Exception {
        MainActivity main = startAndOpenTheInventory(() -> {
            Realm realm = Realm.getDefaultInstance();
            sell(realm, 1001, 2, true);
            realm.close();
        });
        RecyclerView list = main.findViewById(R.id.rcvInventory);
        // Water does not track its stock; the sale took 2 Latte off the stock.
        assertEquals(Arrays.asList("Bagel|0|0", "Latte|10|1"), rows(list, R.id.tvName, R.id.tvStockQty, R.id.tvHoldQty));

        pullDown(main.findViewById(R.id.swipeRefresh));
        // The refresh loads the server's stock again, which is still 12 because the sale was made
        // only in Realm.
        waitFor(() -> rows(list, R.id.tvName, R.id.tvStockQty, R.id.tvHoldQty).equals(Arrays.asList("Bagel|0|0", "Latte|12|1")));
    }

    private static void filter(MainActivity main, int index) {
        main.findViewById(R.id.btnFilter).performClick();
        RecyclerView items = dialog().getRecyclerView();
        // Called only to lay out the dialog's list, so that getChildAt finds its rows.
        rows(items);
        items.getChildAt(index).performClick();
    }

    @Test
    public void theInventoryFiltersByStockAndGroupAndSearchesByNameOrSku() throws Exception {
        MainActivity main = startAndOpenTheInventory(() -> { });
        RecyclerView list = main.findViewById(R.id.rcvInventory);
        // The filters are index 1 stock warning, 2 out of stock and 3 onward the groups, each
        // shown as the parent group name, " - " and the group name.
        filter(main, 1); // stock warning: at or below the alert (Bagel 0 of 3; Latte 12 of 3 is not)
        assertEquals(Arrays.asList("Bagel"), rows(list, R.id.tvName));
        filter(main, 2); // out of stock
        assertEquals(Arrays.asList("Bagel"), rows(list, R.id.tvName));
        filter(main, 3); // groups follow: "Drinks - Coffee", "Food"
        assertEquals("Drinks - Coffee", text(main, R.id.tvCategory));
        assertEquals(Arrays.asList("Latte"), rows(list, R.id.tvName));

        main.findViewById(R.id.btnSearch).performClick();
        TextView search = main.findViewById(R.id.edtSearch);
        // The search ignores case: "AG" finds Bagel by name and "lt1" below finds Latte by its SKU
        // LT1.
        search.setText("AG");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Bagel"), rows(list, R.id.tvName));
        search.setText("Water"); // not stocked
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        search.setText("lt1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Latte"), rows(list, R.id.tvName));
        main.findViewById(R.id.btnSearchClose).performClick();
        // Closing the search leaves the group filter that was set before it, Drinks - Coffee, so
        // Latte is still the only row.
        assertEquals(Arrays.asList("Latte"), rows(list, R.id.tvName));
    }

    @Test
    public void theOutOfStockFilterHidesStockedProductsFoundBySearch() throws Exception {
        MainActivity main = startAndOpenTheInventory(() -> { });
        RecyclerView list = main.findViewById(R.id.rcvInventory);
        filter(main, 2); // out of stock: Bagel 0
        main.findViewById(R.id.btnSearch).performClick();
        TextView search = main.findViewById(R.id.edtSearch);
        search.setText("a"); // Bagel, Latte (12) and Water
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Latte matches "a" but has stock, and Water does not track stock, so the out of stock
        // filter leaves only Bagel.
        assertEquals(Arrays.asList("Bagel"), rows(list, R.id.tvName));
    }

    @Test
    public void theSaleAfterAnOrdersExtraIsUpdatedGoesThrough() {
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm gives a detached copy, so setExtra can change it outside a write
        // transaction.
        SalesOrder incoming = realm.copyFromRealm(sell(realm, 1001, 1, true));
        incoming.setExtra("{\"table\":\"5\"}");
        DataAccess.updateExtraInfo(realm, store, user, "A1", incoming);
        // The next sale opens a write transaction of its own.
        SalesOrder next = sell(realm, 1002, 1, true);
        // Reading the order back by id must give the same order number the sale returned.
        assertEquals(next.getOrderNo(), DataAccess.getSalesOrderById(realm, next.getId()).getOrderNo());
        realm.close();
    }

    @Test
    public void aComboSoldInTwoOrdersIsOneSliceOfItsGroupsChart() throws Exception {
        ProductCombo combo = fromJson("{id:701,store_id:10,name:'Lunch Set',sell_price:30000,active:true}", ProductCombo.class);
        Realm realm = Realm.getDefaultInstance();
        for (int i = 0; i < 2; i++) {
            // Two orders of 2 Lunch Sets each; the chart below is expected to show them as a
            // single slice of 4.
            SalesOrder order = (SalesOrder) DataAccess.addOrderItemByProductCombo(realm, store, user, "A1", null, combo, 2)[0];
            DataAccess.updatePayment(realm, store, user, "A1", order, 1, "Cash", 0, 0, order.getTotalAmount(), "", "");
        }
        sell(realm, 1001, 1, true);
        realm.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The top group on the dashboard is the combo group, 4 sets against 1 Latte.
        assertEquals(app.getString(R.string.product_combo), text(main, R.id.tvChartTopProductInGroup1));
        // Reads the chart's private data field to get the slices it was given.
        Field data = Chart.class.getDeclaredField("mData");
        data.setAccessible(true);
        PieDataSet slices = ((PieData) data.get(main.findViewById(R.id.chartTopProductInGroup1))).getDataSet();
        assertEquals(1, slices.getEntryCount());
        assertEquals("Lunch Set", slices.getEntryForIndex(0).getLabel());
        assertEquals(4f, slices.getEntryForIndex(0).getY(), 0f);
    }

    @Test
    public void leavingTheTransactionLogWithinASecondIsSafe() {
        ActivityController<ReportTransactionLogActivity> log = Robolectric.buildActivity(ReportTransactionLogActivity.class).setup();
        // The activity is destroyed before the one-second idle, so the work it posts runs after it
        // is gone; the test passes if that raises nothing.
        log.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(log.get().isDestroyed());
    }
}
