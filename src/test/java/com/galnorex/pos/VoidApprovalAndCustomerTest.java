/*
 * Runs the void-approval, receipt-sharing, customer-profile, deposit-refund and dialog screens
 * under Robolectric. Each test gets its own stub HTTP server, loaded from a JSON data file, and an
 * emptied default Realm. setUp signs in over HTTP and stores the returned user, token and first
 * store in the preferences the screens read, so every activity starts signed in. The screens load
 * their data asynchronously, so tests poll through waitFor. Helpers write the Realm rows or build
 * the activities a test needs, and tests then act on views by id and check text, activity results,
 * started intents and toasts.
 */
package com.galnorex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.databinding.ActivityRefundDetailBinding;
import com.galnorex.pos.model.DateTimeInfo;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.SelectDateFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import posserver.PosServer;

/** Void approval (LockOTPActivity), sharing a receipt, the customer profile, deposit refund and the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class VoidApprovalAndCustomerTest {
    /**
     * Stub HTTP server for this test; besides answering API calls, it records the mails the app
     * asks it to send, which the OTP test reads back.
     */
    private PosServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started and its URL stored in GlobalVars.server before the login URL below
        // is built from that field.
        server = new PosServer(0, new File("stubs/server/data.json")).start();
        GlobalVars.server = server.url();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Deletes the default Realm so customers or orders written by an earlier test cannot show
        // up in this one.
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        // The session LoginActivity saves for ana@store.example (one store, Main Street).
        HttpURLConnection login = (HttpURLConnection) new URL(GlobalVars.GetLocaleAPIUrlV4("", "account/login")).openConnection();
        // setDoOutput together with getOutputStream turns the request into a POST carrying the
        // form body; reading the input stream sends it and parses the JSON answer.
        login.setDoOutput(true);
        login.getOutputStream().write("email=ana%40store.example&password=secret".getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(app, GlobalVars.PREF_USER, 0);
        // The answer's user, token and first entry of stores are converted with Gson into the
        // app's model types; commit writes all four entries at once.
        preferences.putObject(GlobalVars.PREF_USER_KEY, new Gson().fromJson(answer.get("user"), User.class));
        preferences.putObject(GlobalVars.PREF_TOKEN_KEY, new Gson().fromJson(answer.get("token"), UserToken.class));
        preferences.putObject(GlobalVars.PREF_STORE_KEY, new Gson().fromJson(answer.getAsJsonArray("stores").get(0), Store.class));
        preferences.putObject(GlobalVars.PREF_DATE_TIME, new DateTimeInfo());
        preferences.commit();
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next setUp starts a new one.
        server.stop();
    }

    /**
     * Polls the condition up to 800 times. Each pass runs the main-looper tasks that are due, then
     * sleeps 25 ms of real time so answers from the server can arrive, which caps a wait at
     * roughly 20 seconds. The final assertTrue turns a timeout into a test failure, and a
     * condition that is already true returns at once.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Searches the view tree depth first for a TextView whose text contains the substring, not one
     * that merely equals it; EditText and Button count as TextView, and any other leaf view never
     * matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Throws if the id is missing or the view is not a TextView, which fails the test at the call.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The customer as the customer sync keeps it on the device. */
    private static void storeCustomer(long id, String name) {
        // %1$d reuses the first argument, so the code is M- followed by the id: 501 gives M-501,
        // which the profile test later looks for.
        Customer customer = new Gson().fromJson(String.format("{\"id\": %d, \"store_id\": 10, \"name\": \"%s\", \"code\": \"M-%1$d\", \"active\": true}", id, name), Customer.class);
        Realm realm = Realm.getDefaultInstance();
        // copyToRealmOrUpdate replaces any row with the same id, so storing one id twice still
        // leaves a single customer.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(customer));
        realm.close();
    }

    /**
     * setup() creates, starts and resumes the screen. The extras ask for supervisor approval of a
     * void; paramVoid is what a successful approval hands back, and passKey is what the PIN screen
     * receives.
     */
    private LockOTPActivity voidApproval() {
        Intent intent = new Intent(app, LockOTPActivity.class).putExtra("isSupervisorPIN", true).putExtra("paramVoid", 20)
                .putExtra("passKey", "246810").putExtra("orderNo", "A-0007").putExtra("is_posted", true);
        return Robolectric.buildActivity(LockOTPActivity.class, intent).setup().get();
    }

    @Test
    public void aVoidIsApprovedWithTheCodeMailedToTheChosenOwner() throws Exception {
        LockOTPActivity lock = voidApproval();
        // The default approver's name comes from the server, so the test waits for it before
        // opening the search.
        waitFor(() -> text(lock, R.id.tvNameAdministrator).startsWith("Budi Manager"));

        // The search lists owners and supervisors only; the owner is picked.
        lock.findViewById(R.id.clSearchAdministrator).performClick();
        RecyclerView staff = lock.findViewById(R.id.rcvSearchSupervisorLockOtp);
        // Exactly two rows are expected; clicking row 0 picks the owner, whose name then replaces
        // the default approver.
        waitFor(() -> staff.getChildCount() == 2);
        staff.getChildAt(0).performClick();
        assertTrue(text(lock, R.id.tvNameAdministrator).startsWith("Ana Owner"));

        // Tapping the timer area asks for a code; the code entry becomes visible afterwards, and
        // the first mail the server recorded must go to the chosen owner.
        lock.findViewById(R.id.llTimerOtp).performClick();
        waitFor(() -> lock.findViewById(R.id.llCodeOtp).getVisibility() == View.VISIBLE);
        JsonObject mail = server.sentMails().get(0);
        assertEquals("ana@store.example", mail.get("to").getAsString());
        // The greedy pattern strips everything up to the last " is ", leaving only the code: a
        // body ending in "code is 123456" becomes 123456.
        String code = mail.get("body").getAsString().replaceAll(".* is ", "");

        ((EditText) lock.findViewById(R.id.pvOtp)).setText(code.equals("000000") ? "111111" : "000000");
        // The code just typed is always wrong: it is 111111 when the mail holds 000000, and 000000
        // otherwise. The screen shows the error text and stays open.
        lock.findViewById(R.id.cvVerificationOtp).performClick();
        waitFor(() -> shows(lock.getWindow().getDecorView(), "The code is wrong"));
        assertFalse(lock.isFinishing());

        ((EditText) lock.findViewById(R.id.pvOtp)).setText(code);
        // With the mailed code the screen finishes with RESULT_OK and returns the same paramVoid,
        // 20, that it was opened with.
        lock.findViewById(R.id.cvVerificationOtp).performClick();
        waitFor(lock::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertEquals(20, shadowOf(lock).getResultIntent().getIntExtra("paramVoid", 0));
    }

    @Test
    public void theSupervisorPassKeyApprovesAVoidThroughThePinScreen() {
        LockOTPActivity lock = voidApproval();
        lock.findViewById(R.id.llPassKey).performClick();
        // Takes the intent that the pass-key tap launched for a result; it must target
        // LockPINActivity and carry the pass key given to voidApproval.
        Intent pin = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(LockPINActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("246810", pin.getStringExtra("passKey"));

        // The same intent is fed back as the result: a cancel leaves the approval screen open,
        // while RESULT_OK finishes it with RESULT_OK as well.
        shadowOf(lock).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertFalse(lock.isFinishing());
        shadowOf(lock).receiveResult(pin, Activity.RESULT_OK, null);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    /**
     * Writes a one-item order to Realm and opens ShareOrderActivity on its id. The item amount is
     * set to price times quantity, 12000 × 2 = 24000, and both order totals repeat that figure.
     * The extra idle runs any work the screen posted while starting.
     */
    private ShareOrderActivity shareOrder() {
        SalesOrderItem item = new SalesOrderItem();
        item.setId("item-1");
        item.setItemName("Iced Tea");
        item.setPrice(12000);
        item.setQty(2);
        item.setAmount(24000);
        item.setNotes("", false);
        SalesOrder order = new SalesOrder();
        order.setId("order-1");
        order.setOrderNo("A-0007");
        order.setCurrencySymbol("Rp");
        order.setOrderAmount(24000);
        order.setTotalAmount(24000);
        // The list is created before the item is added; copyToRealmOrUpdate then writes the order
        // together with its linked item.
        order.setOrderItems(new RealmList<>());
        order.getOrderItems().add(item);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(order));
        realm.close();
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class,
                new Intent(app, ShareOrderActivity.class).putExtra("id", "order-1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    /**
     * The next started activity must be an ACTION_VIEW, and its data URI is returned as text; each
     * call consumes one started intent.
     */
    private static String sentText(Activity activity) {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        return sent.getData().toString();
    }

    @Test
    public void aReceiptIsSharedWithASyncedCustomer() throws Exception {
        ShareOrderActivity share = shareOrder();
        ((ViewPager) share.findViewById(R.id.viewPagerCustomer)).setCurrentItem(1);
        // What a pull on the customer list runs: customer types, then every page of customers.
        share.syncCustomerType(null, true, true);
        // Page 1 of the pager holds the customer list. The sync that a pull would trigger is
        // called directly, and the test waits for both server customers to appear.
        RecyclerView customers = share.findViewById(R.id.rvCustomer);
        waitFor(() -> customers.getChildCount() == 2 && shows(customers, "Eko Prasetyo"));

        // Choosing the first customer copies their phone number into the send area.
        customers.getChildAt(0).performClick();
        assertEquals("081234567890", text(share, R.id.tvNumberPhone));
        // Sending opens a link whose number drops the leading 0 and gains 62, so 081234567890
        // becomes 6281234567890. The text that follows is URL-encoded, holding the store name, the
        // order number and the item names.
        share.findViewById(R.id.buttonSendOrder).performClick();
        String link = sentText(share);
        assertTrue(link, link.startsWith("https://wa.me/6281234567890?text=*Main+Street*%0AA-0007%0A"));
        assertTrue(link, link.contains("Iced+Tea"));
    }

    @Test
    public void aTypedNumberTakesTheCountryCodePicked() throws Exception {
        ShareOrderActivity share = shareOrder();
        // The country dropdown opens as a popup window whose content is a ListView, and
        // performItemClick picks position 1.
        share.findViewById(R.id.layoutDropdownCountry).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        ListView countries = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        countries.performItemClick(null, 1, 1);
        ((EditText) share.findViewById(R.id.etEditPhone).findViewById(R.id.input)).setText("0812 345 678");
        // The typed number loses its spaces and its leading 0 and takes the picked prefix, so 0812
        // 345 678 becomes 65812345678; the sent link uses that same number.
        assertEquals("65812345678", text(share, R.id.tvNumberWa));
        share.findViewById(R.id.buttonSendOrder).performClick();
        assertTrue(sentText(share).startsWith("https://wa.me/65812345678?text="));
    }

    @Test
    public void theProfileShowsTheCustomerWithDepositAndPointsFromTheServer() throws Exception {
        // Only the local row exists before the screen opens, and the deposit and points are
        // fetched from the server for id 501. This screen groups thousands with a dot (Rp
        // 150.000), while the refund screens use a comma.
        storeCustomer(501, "Dewi Lestari");
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent(app, CustomerDetailActivity.class).putExtra("customerId", 501L)).setup().get();
        waitFor(() -> text(detail, R.id.tvDepositAndPoints).equals("Rp 150.000 - 320 pts"));
        assertEquals("Dewi Lestari", text(detail, R.id.tvName));
        // The profile list shows the code that storeCustomer derived from the id.
        assertTrue(shows(detail.findViewById(R.id.listProfile), "M-501"));
    }

    /**
     * Opens RefundDetailActivity for a stored customer and waits for the deposit to arrive from
     * the server. The method already returns the activity, so the binding goes back through
     * views[0]. It is bound to the first child of android.R.id.content, the layout the activity
     * set.
     */
    private RefundDetailActivity refundDetail(ActivityRefundDetailBinding[] views) throws Exception {
        storeCustomer(501, "Dewi Lestari");
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent(app, RefundDetailActivity.class).putExtra("customerId", 501L)).setup().get();
        views[0] = ActivityRefundDetailBinding.bind(((ViewGroup) refund.findViewById(android.R.id.content)).getChildAt(0));
        waitFor(() -> views[0].textDeposit.getText().toString().equals("Rp 150,000"));
        return refund;
    }

    /**
     * Waits until any fragment is attached and returns the first one's view, so it relies on the
     * refund dialog being the only fragment on that activity.
     */
    private static View refundDialog(FragmentActivity host) throws Exception {
        waitFor(() -> !host.getSupportFragmentManager().getFragments().isEmpty());
        return host.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void aPartOfTheDepositIsRefunded() throws Exception {
        ActivityRefundDetailBinding[] views = new ActivityRefundDetailBinding[1];
        RefundDetailActivity refund = refundDetail(views);
        assertEquals("Dewi Lestari", text(refund, R.id.text_status_title));
        views[0].buttonRefund.performClick();
        View dialog = refundDialog(refund);
        EditText amount = dialog.findViewById(R.id.ivExpArrowHeader);
        // The amount field is prefilled with Rp 175,000, which equals the 150,000 deposit plus the
        // 25,000 on hold shown after the refund.
        assertEquals("Rp 175,000", amount.getText().toString());
        amount.setText("Rp 50000");
        // button_delete confirms the refund. Afterwards one history row appears, the deposit drops
        // from 150,000 to 100,000, and the on-hold part stays at 25,000.
        dialog.findViewById(R.id.button_delete).performClick();

        waitFor(() -> views[0].recyclerHistory.getChildCount() == 1);
        assertEquals("Rp 100,000", views[0].textDeposit.getText().toString());
        assertEquals("Rp 25,000", views[0].textOnHoldDeposit.getText().toString());
        assertTrue(shows(views[0].recyclerHistory, "50,000"));
    }

    @Test
    public void aRefundAboveTheDepositIsRefusedByTheDialogAndByTheServer() throws Exception {
        ActivityRefundDetailBinding[] views = new ActivityRefundDetailBinding[1];
        RefundDetailActivity refund = refundDetail(views);
        views[0].buttonRefund.performClick();
        View dialog = refundDialog(refund);
        ((EditText) dialog.findViewById(R.id.ivExpArrowHeader)).setText("Rp 175001");
        // 175001 is one more than the prefilled 175,000, so the dialog itself shows the error,
        // with the text of the request_data_to_server string.
        dialog.findViewById(R.id.button_delete).performClick();
        TextView error = dialog.findViewById(R.id.textinput_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(refund.getString(R.string.request_data_to_server), error.getText().toString());

        // A local balance older than the server's: the server refuses too.
        new RefundDetailSetupLambda(refund).invoke(200000.0);
        // Calling the activity's refund lambda directly with 200000.0 skips the dialog's check.
        // The server's refusal shows only as a toast: no history row appears and the deposit is
        // unchanged.
        waitFor(() -> "The refund must be more than 0 and at most the deposit.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, views[0].recyclerHistory.getChildCount());
        assertEquals("Rp 150,000", views[0].textDeposit.getText().toString());
    }

    /**
     * Shows the dialog on a freshly set-up MainActivity and runs the looper so the dialog's view
     * exists before the test reads it.
     */
    private MainActivity mainWith(DialogFragment dialog) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog.show(main.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theChosenCustomerIsConfirmedWithDepositAndPoints() throws Exception {
        // A bare Customer with only an id and a name; the dialog fetches the deposit and points
        // from the server by id.
        Customer customer = new Customer();
        customer.setId(501);
        customer.setName("Dewi Lestari");
        CustomerConfirmDialog confirm = new CustomerConfirmDialog(customer);
        boolean[] confirmed = {false};
        // The callback has a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        confirm.setOnConfirmDialog(() -> {
            confirmed[0] = true;
            return Unit.INSTANCE;
        });
        mainWith(confirm);
        View view = confirm.requireView();
        // Points show here with one decimal, 320.5, while the profile screen shows 320.
        waitFor(() -> shows(view, "320.5 pts") && shows(view, "Rp 150,000"));
        // buttonDelete confirms: it runs the callback and removes the dialog.
        view.findViewById(R.id.buttonDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(confirm.isAdded());

        // The same object now carries id 999, which the server does not know, so the dialog
        // disables its button and shows the not-found toast.
        customer.setId(999);
        CustomerConfirmDialog unknown = new CustomerConfirmDialog(customer);
        mainWith(unknown);
        waitFor(() -> !unknown.requireView().findViewById(R.id.buttonDelete).isEnabled());
        assertEquals("Customer not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUploadOffersPostingLaterAndADateIsPicked() {
        String[] chosen = {null};
        // The listener records in chosen[0] which of its three calls ran.
        FailUploadTransactionDialog failed = new FailUploadTransactionDialog(false, true, new FailUploadTransactionDialog.Listener() {
            public void onRetryClick() { chosen[0] = "retry"; }
            public void onCancelClick() { chosen[0] = "cancel"; }
            public void onPostLaterClick() { chosen[0] = "later"; }
        });
        MainActivity main = mainWith(failed);
        // With these constructor arguments the status message is hidden, and button_custom1 calls
        // onPostLaterClick.
        assertEquals(View.GONE, failed.requireView().findViewById(R.id.text_status_message).getVisibility());
        failed.requireView().findViewById(R.id.button_custom1).performClick();
        assertEquals("later", chosen[0]);

        TextView date = new TextView(main);
        // SelectDateFragment writes the chosen date into the given TextView using the given
        // pattern.
        SelectDateFragment picker = new SelectDateFragment(date, "dd/MM/yyyy");
        picker.show(main.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months count from 0, so month 1 appears as 02 in the text; the positive
        // button applies the date.
        dialog.updateDate(2024, 1, 29);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("29/02/2024", date.getText().toString());
    }

    @Test
    public void theRefundAndFailedUploadDialogsComeBackWhenTheScreenIsRecreated() throws Exception {
        storeCustomer(501, "Dewi Lestari");
        // The controller is kept so the activity can be recreated, and refund.get() returns the
        // new instance afterwards.
        ActivityController<RefundDetailActivity> refund = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent(app, RefundDetailActivity.class).putExtra("customerId", 501L)).setup();
        ActivityRefundDetailBinding views = ActivityRefundDetailBinding.bind(((ViewGroup) refund.get().findViewById(android.R.id.content)).getChildAt(0));
        waitFor(() -> views.textDeposit.getText().toString().equals("Rp 150,000"));
        views.buttonRefund.performClick();
        refundDialog(refund.get());
        // Turning the device re-creates the dialog without its customer: it refuses any amount.
        refund.recreate();
        // After recreate the restored dialog is looked up again on the new activity. It refuses
        // even 50000, which is below the deposit, and shows the error.
        View dialog = refundDialog(refund.get());
        ((EditText) dialog.findViewById(R.id.ivExpArrowHeader)).setText("Rp 50000");
        dialog.findViewById(R.id.button_delete).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textinput_error).getVisibility());

        // Re-created, the failed-upload dialog has no listener; its buttons only close it.
        FailUploadTransactionDialog failed = (FailUploadTransactionDialog) new FragmentFactory()
                .instantiate(getClass().getClassLoader(), FailUploadTransactionDialog.class.getName());
        // FragmentFactory builds the dialog through its no-argument constructor, as a restore
        // does, so it has no listener; pressing its button still removes it.
        mainWith(failed);
        failed.requireView().findViewById(R.id.button_download_gojek).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failed.isAdded());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void pullingTheShareOrderCustomerListReloadsItFromTheServer() throws Exception {
        ShareOrderActivity share = shareOrder();
        ((ViewPager) share.findViewById(R.id.viewPagerCustomer)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView customers = share.findViewById(R.id.rvCustomer);
        SwipeRefreshLayout swipe = share.findViewById(R.id.swipeRefreshCustomer);
        // Switching pages without animation shows the customer page at once, and the list stays
        // empty until something syncs it.
        assertEquals(0, customers.getChildCount());

        // A finger pulling the list down starts the spinner, ...
        int[] at = new int[2];
        // The drag starts at the list's horizontal middle, 10 px below its top edge in window
        // coordinates.
        customers.getLocationInWindow(at);
        float x = at[0] + customers.getWidth() / 2f, y = at[1] + 10;
        long time = SystemClock.uptimeMillis();
        // Seven events 20 ms apart: a down, five moves of 50 px each, and an up 300 px below the
        // start.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            share.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, x, y + i * 50, 0));
        }
        assertTrue(swipe.isRefreshing());
        // ... whose animation ends in the refresh listener (Robolectric draws no frames to end it).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload is done when both server customers show and the spinner has stopped.
        waitFor(() -> customers.getChildCount() == 2 && shows(customers, "Eko Prasetyo") && !swipe.isRefreshing());
    }

    @Test
    public void aRefundAmountWithCentsKeepsItsDecimalPointWhileTyped() throws Exception {
        ActivityRefundDetailBinding[] views = new ActivityRefundDetailBinding[1];
        RefundDetailActivity refund = refundDetail(views);
        views[0].buttonRefund.performClick();
        EditText amount = refundDialog(refund).findViewById(R.id.ivExpArrowHeader);
        // Typed in steps, 50000 gains its grouping comma, and a trailing point followed by a digit
        // is kept, giving Rp 50,000.5.
        amount.setText("Rp 50000");
        amount.append(".");
        amount.append("5");
        assertEquals("Rp 50,000.5", amount.getText().toString());
    }

    @Test
    public void aCustomerConfirmClosedBeforeTheServerAnswersLeavesTheAppRunning() throws Exception {
        // An id the server does not know, so the lookup ends in the not-found path.
        Customer customer = new Customer();
        customer.setId(999);
        customer.setName("Dewi Lestari");
        CustomerConfirmDialog confirm = new CustomerConfirmDialog(customer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        confirm.show(main.getSupportFragmentManager(), null);
        // executePendingTransactions makes show, and later dismiss, take effect at once. The
        // button is therefore read from an attached view, and the dialog is already gone before
        // the server answers.
        main.getSupportFragmentManager().executePendingTransactions();
        View choose = confirm.requireView().findViewById(R.id.buttonDelete);
        confirm.dismiss();
        main.getSupportFragmentManager().executePendingTransactions();
        // The answer still arrives and disables the button on the detached view; reaching this
        // line without an exception is the check.
        waitFor(() -> !choose.isEnabled());
    }
}
