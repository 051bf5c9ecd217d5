/*
 * Drives TakeOrdersActivity, where a scanned customer code lists that customer's items and tapping
 * an item takes it. Tests run under Robolectric against a stub server and a fresh Realm. setUp
 * signs in, saves the session in preferences and writes two active product groups. Until a filter
 * is kept, the screen asks for a group filter, and the helpers apply one by row before scanning.
 * Scans go through the text field's Enter key, and waitFor advances both the looper clock and real
 * time, so server answers and timed dialogs both land.
 */
package com.galnorex.pos.takeorderactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.GroupFilterDialog;
import com.galnorex.pos.OrderAlreadyScannedDialog;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.collectibleorder.TakenOrderItem;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.utils.GlobalVars;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import posserver.PosServer;

@RunWith(RobolectricTestRunner.class)
public class TakeOrdersTest {
    private PosServer server;
    /**
     * Held open for the whole test so assertions can query TakenOrderItem rows; it is closed in
     * tearDown before the server stops.
     */
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        // Emptied first so no rows from an earlier test remain.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        server = new PosServer(0, new File("stubs/server/data.json")).start();
        GlobalVars.server = server.url();
        // The session LoginActivity keeps after signing in to a single store.
        HttpURLConnection login = (HttpURLConnection) new URL(GlobalVars.GetLocaleAPIUrlV4("", "account/login")).openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("email=ana%40store.example&password=secret".getBytes(StandardCharsets.UTF_8));
        JsonObject session = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Dates in the session JSON are parsed with the yyyy-MM-dd pattern, and the same Gson
        // reads the groups below.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        Application app = ApplicationProvider.getApplicationContext();
        // The preference file and its keys are written as literal strings here: pref:user holding
        // user, token and store.
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(app, "pref:user", 0);
        preferences.putObject("user", gson.fromJson(session.get("user"), User.class));
        preferences.putObject("token", gson.fromJson(session.get("token"), UserToken.class));
        preferences.putObject("store", gson.fromJson(session.getAsJsonArray("stores").get(0), Store.class));
        preferences.commit();
        // The store's product groups as the product sync keeps them: two active child groups.
        realm = Realm.getDefaultInstance();
        // Gson accepts this relaxed JSON with bare keys and single quotes. Group 22 is the one the
        // filter test expects at row 1.
        ProductGroup[] groups = gson.fromJson("[{id: 21, store_id: 10, name: 'Rice', parent_id: 2, view_order: 1, active: true},"
                + "{id: 22, store_id: 10, name: 'Drinks', parent_id: 2, view_order: 2, active: true}]", ProductGroup[].class);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(groups)));
    }

    @After
    public void tearDown() {
        realm.close();
        server.stop();
    }

    /**
     * Polls up to 1000 times. Each pass advances the main looper's clock by 20 ms, so delayed
     * tasks such as a dialog countdown run, then sleeps 20 ms of real time for server answers. A
     * wait is capped at about 20 seconds before the final assertion fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Idles first so pending fragment transactions apply, then returns the first fragment of the
     * type that is not being removed. A dialog that is being dismissed therefore counts as gone,
     * and null means none is shown.
     */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && !fragment.isRemoving()) return type.cast(fragment);
        }
        return null;
    }

    /**
     * Clicks the filter rows at the given positions and then save; with no positions, save runs
     * with nothing chosen.
     */
    private static void apply(GroupFilterDialog dialog, int... rows) {
        RecyclerView groups = dialog.requireView().findViewById(R.id.recyclerView);
        for (int row : rows) groups.getChildAt(row).performClick();
        dialog.requireView().findViewById(R.id.buttonSave).performClick();
    }

    /**
     * Only an ACTION_DOWN Enter is sent, and the scan starts from that key event.
     */
    private static void scan(TakeOrdersActivity activity, String code) {
        EditText input = activity.findViewById(R.id.ivEnvelopeGray);
        input.setText(code);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedCustomerTakesAnItemAndTheHistoryShowsIt() throws Exception {
        TakeOrdersActivity activity = Robolectric.buildActivity(TakeOrdersActivity.class).setup().get();
        // Row 0 of the filter is applied first so the scan is not held back waiting for a filter.
        apply(shown(activity.getSupportFragmentManager(), GroupFilterDialog.class), 0);
        scan(activity, "M-501");
        RecyclerView orders = activity.findViewById(R.id.rtl);
        // One order row for the customer, holding one item.
        waitFor(() -> orders.getChildCount() == 1);
        RecyclerView items = orders.getChildAt(0).findViewById(R.id.rvAttachmentFile);
        assertEquals(1, items.getChildCount());
        assertEquals("Rice Box", text(items.getChildAt(0), R.id.textinput_placeholder));

        // Tapping the item takes it, and item 90011 in Realm gets a posted time once that is done.
        items.getChildAt(0).performClick();
        waitFor(() -> realm.where(TakenOrderItem.class).equalTo("id", 90011L).findFirst().getPostedTime() != null);

        // The button opens the history. The intent is built into a real OrderHistoryActivity and
        // idled for 100 ms so its list can fill.
        activity.findViewById(R.id.button_copy_company_code).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The history is opened with the scanned code and lists the taken item.
        assertEquals("M-501", intent.getStringExtra("code"));
        RecyclerView taken = ((RecyclerView) history.findViewById(R.id.rtl)).getChildAt(0).findViewById(R.id.rvAttachmentFile);
        assertEquals(1, taken.getChildCount());
        assertEquals("Rice Box", text(taken.getChildAt(0), R.id.textinput_placeholder));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void onATabletTheDetailPaneHandsOverTheScannedCustomersOrder() throws Exception {
        TakeOrdersActivity activity = Robolectric.buildActivity(TakeOrdersActivity.class).setup().get();
        apply(shown(activity.getSupportFragmentManager(), GroupFilterDialog.class), 0);
        scan(activity, "M-501");
        // The wide landscape qualifiers give the two-pane layout, where orders appear in
        // DetailOrderFragment's recyclerOrders instead of the phone list.
        RecyclerView orders = shown(activity.getSupportFragmentManager(), DetailOrderFragment.class).requireView().findViewById(R.id.recyclerOrders);
        waitFor(() -> orders.getChildCount() == 1);
        RecyclerView items = orders.getChildAt(0).findViewById(R.id.rvAttachmentFile);
        assertEquals("Rice Box", text(items.getChildAt(0), R.id.textinput_placeholder));

        items.getChildAt(0).performClick();
        waitFor(() -> realm.where(TakenOrderItem.class).equalTo("id", 90011L).findFirst().getPostedTime() != null);
    }

    @Test
    public void aCustomerWithEverythingTakenGetsTheAlreadyScannedDialog() throws Exception {
        TakeOrdersActivity activity = Robolectric.buildActivity(TakeOrdersActivity.class).setup().get();
        apply(shown(activity.getSupportFragmentManager(), GroupFilterDialog.class), 0);
        // The already-scanned dialog is shown in ScanCustomerFragment's child fragment manager, so
        // all lookups use that manager.
        FragmentManager scanPage = shown(activity.getSupportFragmentManager(), ScanCustomerFragment.class).getChildFragmentManager();
        // M-502 is the customer whose items are all taken, which brings up the dialog instead of
        // an order list.
        scan(activity, "M-502");
        waitFor(() -> shown(scanPage, OrderAlreadyScannedDialog.class) != null);
        OrderAlreadyScannedDialog first = shown(scanPage, OrderAlreadyScannedDialog.class);
        // The title joins the title text and the customer's name.
        assertEquals("order_already_scanned_title Eko Prasetyo", text(first.requireView(), R.id.titleSelectService));
        // After three seconds of looper time the dialog has closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shown(scanPage, OrderAlreadyScannedDialog.class));

        // A new scan closes a dialog still open before it searches.
        scan(activity, "M-502");
        waitFor(() -> shown(scanPage, OrderAlreadyScannedDialog.class) != null);
        OrderAlreadyScannedDialog second = shown(scanPage, OrderAlreadyScannedDialog.class);
        scan(activity, "M-502");
        waitFor(() -> !second.isAdded() && shown(scanPage, OrderAlreadyScannedDialog.class) != null);

        // The dialog's button_maintenance_retry opens the history for the scanned code and closes
        // the dialog.
        shown(scanPage, OrderAlreadyScannedDialog.class).requireView().findViewById(R.id.button_maintenance_retry).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M-502", intent.getStringExtra("code"));
        assertNull(shown(scanPage, OrderAlreadyScannedDialog.class));
    }

    @Test
    public void aScanWaitsForAGroupFilterAndListsOnlyItsItems() throws Exception {
        TakeOrdersActivity activity = Robolectric.buildActivity(TakeOrdersActivity.class).setup().get();
        // Cancelling the first filter dialog leaves no filter, so a later scan asks for one inside
        // the scan page.
        shown(activity.getSupportFragmentManager(), GroupFilterDialog.class).requireView().findViewById(R.id.buttonCancel).performClick();
        FragmentManager scanPage = shown(activity.getSupportFragmentManager(), ScanCustomerFragment.class).getChildFragmentManager();

        // Applying no group drops the scan.
        scan(activity, "M-501");
        apply(shown(scanPage, GroupFilterDialog.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the view model has still recorded no customer.
        assertNull(activity.getViewModel().getScannedCustomer().getValue());

        scan(activity, "M-501");
        // Choosing row 1, group 22, limits the order to that group's one item.
        apply(shown(scanPage, GroupFilterDialog.class), 1);
        RecyclerView orders = activity.findViewById(R.id.rtl);
        waitFor(() -> orders.getChildCount() == 1);
        RecyclerView items = orders.getChildAt(0).findViewById(R.id.rvAttachmentFile);
        assertEquals(1, items.getChildCount());
        assertEquals("Iced Tea", text(items.getChildAt(0), R.id.textinput_placeholder));

        // The filter is kept: the screen opened again asks for none.
        TakeOrdersActivity again = Robolectric.buildActivity(TakeOrdersActivity.class).setup().get();
        // A second activity in the same test finds the filter ids kept as [22] and opens with no
        // dialog.
        assertNull(shown(again.getSupportFragmentManager(), GroupFilterDialog.class));
        assertEquals(Collections.singletonList(22L), again.getViewModel().getGroupFilterIds());
    }

    @Test
    public void anUnknownCodeShowsTheNotFoundMessageInASnackbar() throws Exception {
        TakeOrdersActivity activity = Robolectric.buildActivity(TakeOrdersActivity.class).setup().get();
        apply(shown(activity.getSupportFragmentManager(), GroupFilterDialog.class), 0);
        scan(activity, "M-999");
        // The snackbar is attached to the decor view, and its text must match the string resource
        // named below; the activity keeps running.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.snackbar_text) != null);
        TextView message = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.danamon_online_description_2), message.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void closingTheScreenWhileTheAlreadyScannedDialogCountsDownIsSafe() throws Exception {
        ActivityController<TakeOrdersActivity> controller = Robolectric.buildActivity(TakeOrdersActivity.class).setup();
        TakeOrdersActivity activity = controller.get();
        apply(shown(activity.getSupportFragmentManager(), GroupFilterDialog.class), 0);
        FragmentManager scanPage = shown(activity.getSupportFragmentManager(), ScanCustomerFragment.class).getChildFragmentManager();
        scan(activity, "M-502");
        waitFor(() -> shown(scanPage, OrderAlreadyScannedDialog.class) != null);

        // buttonSendOrder is pressed while the dialog counts down, and then the activity is
        // paused, stopped and destroyed.
        activity.findViewById(R.id.buttonSendOrder).performClick();
        controller.pause().stop().destroy();
        // Three seconds of looper time let the countdown end after destruction; the test passes if
        // that runs without an exception.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isDestroyed());
    }
}
