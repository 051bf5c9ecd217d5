/*
 * Drives the app's launcher, sign-in, store choice, PIN lock and logout under Robolectric against
 * a local PosServer loaded from stubs/server/data.json. setUp points GlobalVars.server at that
 * server, grants phone and Bluetooth permissions, reports the active network as Wi-Fi and enables
 * the app lock with LockPINActivity; tearDown stops the server after each test. Each test checks
 * its result through savedStore, which reads the Store kept in the user preferences. Sign-in
 * finishes later than the click that starts it, so those tests poll with waitFor, which runs
 * main-looper work between checks.
 */
package com.galnorex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.galnorex.pos.model.Store;
import com.galnorex.pos.utils.GlobalVars;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.function.BooleanSupplier;

import posserver.PosServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private PosServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before its url() is copied into GlobalVars.server, because every
        // screen built afterwards reaches it through that field.
        server = new PosServer(0, new File("stubs/server/data.json")).start();
        GlobalVars.server = server.url();
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // The active network is given Wi-Fi transport capabilities, so any code that asks for the
        // current network's capabilities finds a Wi-Fi connection.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The PIN tests below rely on this, because they reach the lock through getAppLock().
        LockManager.getInstance().enableAppLock(app, LockPINActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Tests expect null here before any store is saved, and a Store whose id is 0 after a logout.
     */
    private Store savedStore() {
        return ComplexPreferences.getComplexPreferences(app, GlobalVars.PREF_USER, 0).getObject(GlobalVars.PREF_STORE_KEY, Store.class);
    }

    /**
     * Polls for at most 800 rounds of a main-looper idle plus a 25 ms sleep, so about 20 seconds;
     * the final assertTrue fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Climbs from a field to the view that is a direct child of the ViewPager, which is that
     * field's pager page; the field must sit inside a ViewPager.
     */
    private static View page(View field) {
        View view = field;
        while (!(view.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Looking up the password field and the button inside the page keeps them on the same
        // pager page as the email field.
        View page = page(login.findViewById(R.id.edtEmail));
        ((EditText) page.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) page.findViewById(R.id.edtPassword)).setText(password);
        // The click only starts the sign-in, so callers wait for its result with waitFor.
        page.findViewById(R.id.btnSignIn).performClick();
        return login;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text,
     * case included.
     */
    private static boolean shows(View view, String text) {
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

    @Test
    public void theLauncherSendsANewUserToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aUserWithOneStoreSignsInToTheMainScreen() throws Exception {
        LoginActivity login = signIn("ana@store.example", "secret");
        // The login screen finishes once sign-in succeeds.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A user with one store gets it saved without picking it.
        assertEquals("mainstreet", savedStore().getUrlId());

        // A fresh MainActivity reads the saved store and stays open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(main.get().isFinishing());
        assertEquals("Main Street", main.get().getStore().getName());
        assertTrue(main.get().isSupervisor());
        assertNotNull(main.get().getSupportFragmentManager().findFragmentById(R.id.frame_container));

        // After logout the saved Store has id 0, so a new MainActivity finishes again at once.
        main.get().proceedLogout();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, savedStore().getId());
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStays() throws Exception {
        LoginActivity login = signIn("ana@store.example", "wrong");
        // The error text may appear anywhere in the window, so the whole decor view is searched.
        waitFor(() -> shows(login.getWindow().getDecorView(), "These credentials do not match our records."));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(savedStore());
    }

    @Test
    public void aUserWithSeveralStoresPicksOneAndAFrozenStoreIsRefused() throws Exception {
        LoginActivity login = signIn("budi@store.example", "secret");
        View list = login.findViewById(R.id.layoutListStore);
        // With several stores the list is shown and nothing is saved until one is picked.
        waitFor(() -> list.getVisibility() == View.VISIBLE && shows(list, "Old Town"));
        assertNull(savedStore());

        ViewGroup stack = login.findViewById(R.id.listStore);
        // In the stub data, row 2 is a frozen store; the freezing notice appears and nothing is
        // saved.
        stack.getChildAt(2).findViewById(R.id.frame_list_card_item).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutFreezingStore).getVisibility());
        assertNull(savedStore());

        // Row 1 is saved and closes the login screen during the click, so no wait is needed.
        stack.getChildAt(1).findViewById(R.id.frame_list_card_item).performClick();
        assertEquals("harbour", savedStore().getUrlId());
        assertTrue(login.isFinishing());
    }

    /**
     * Maps each character to its button by digit - '0'; for "246810" it clicks buttons 2, 4, 6, 8,
     * 1 and 0, so the PIN must hold digits only.
     */
    private static void typePin(Activity lock, String pin) {
        int[] keys = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2, R.id.pin_code_button_3,
                R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6, R.id.pin_code_button_7,
                R.id.pin_code_button_8, R.id.pin_code_button_9};
        for (char digit : pin.toCharArray()) {
            lock.findViewById(keys[digit - '0']).performClick();
        }
    }

    @Test
    public void theSupervisorPinRefusesAWrongPinAndAcceptsTheRightOne() {
        LockManager.getInstance().getAppLock().setPasscode("246810");
        // The passKey extra matches the passcode set just above.
        Intent intent = new Intent(app, LockPINActivity.class).putExtra("type", 4)
                .putExtra("isSupervisorPIN", true).putExtra("passKey", "246810");
        LockPINActivity lock = Robolectric.buildActivity(LockPINActivity.class, intent).setup().get();
        typePin(lock, "111111");
        // A wrong six-digit PIN leaves the lock screen open.
        assertFalse(lock.isFinishing());
        typePin(lock, "246810");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void theAppLockOpensTheMainScreenOrLogsOut() {
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(app, GlobalVars.PREF_USER, 0);
        // A store with id 10 is saved first, so that a correct PIN leads on to MainActivity.
        preferences.putObject(GlobalVars.PREF_STORE_KEY, new com.google.gson.Gson().fromJson("{\"id\":10,\"url_id\":\"mainstreet\"}", Store.class));
        preferences.commit();
        LockManager.getInstance().getAppLock().setPasscode("123456");
        LockPINActivity lock = Robolectric.buildActivity(LockPINActivity.class, new Intent(app, LockPINActivity.class).putExtra("type", 4)).setup().get();
        typePin(lock, "123456");
        // The next activity is read from the application rather than from the lock screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        lock = Robolectric.buildActivity(LockPINActivity.class, new Intent(app, LockPINActivity.class).putExtra("type", 4)).setup().get();
        // The forgot link logs out: it opens login and leaves a Store with id 0.
        lock.findViewById(R.id.pin_code_forgot_textview).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, savedStore().getId());
    }

    @Test
    public void aTapOnTheSecondTabShowsTheStoreCodeForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A finger on the right half of the tab row, where the second tab sits.
        View tabs = login.findViewById(R.id.viewpagertab);
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        // For tabs at x 0 with width 800, x is 600, inside the right half; y is the vertical
        // centre of the row.
        float x = at[0] + tabs.getWidth() * 3 / 4f, y = at[1] + tabs.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        login.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        login.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = login.findViewById(R.id.viewpager);
        // The page now selected in the pager is the one that holds the store-id field.
        assertNotNull(((ViewPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem()).findViewById(R.id.edtStoreId));
    }
}
