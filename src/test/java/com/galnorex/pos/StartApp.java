/*
 * One test walks the launcher, login, dashboard, inventory and settings in order, calling settle
 * after each step so that posted main-thread work ends before screenshot draws the window to a
 * PNG. Credentials come from the pos.email and pos.password system properties, with defaults; if
 * sign-in never starts another activity, the run prints a note and ends early. The printer binders
 * are registered before any activity starts, so the settings' test-print buttons reach them, and
 * DeviceRecorder.printed then reports what each service got.
 */
package com.galnorex.pos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.galnorex.pos.utils.GlobalVars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;

import devicestub.DeviceRecorder;
import posserver.PosServer;

/**
 * Starts the app under Robolectric with the server stand-in, signs in as a user of
 * stubs/server/data.json and writes a screenshot of each screen it reaches to target/screenshots/.
 * In the settings it test-prints on both terminals' built-in printers and writes what they received.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dpos.email=… -Dpos.password=…]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PosServer server = new PosServer(0, new File("stubs/server/data.json")).start();
        GlobalVars.server = server.url();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The host's part of the terminals' built-in printer services.
        bindPrinterService(app, "com.elvetra.printerservice", new com.elvetra.printerservice.PrinterServiceStandIn());
        bindPrinterService(app, "com.obnovia.printerservice", new com.obnovia.printerservice.PrinterServiceStandIn());

        // The launcher, as a new user: it hands over to the login screen.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The login screen is built from the intent the launcher started, so it gets the
        // launcher's extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        settle();
        screenshot(login, "1-login");

        View email = login.findViewById(R.id.edtEmail);
        View page = email;
        while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) page = (View) page.getParent();
        ((EditText) email).setText(System.getProperty("pos.email", "ana@store.example"));
        ((EditText) page.findViewById(R.id.edtPassword)).setText(System.getProperty("pos.password", "secret"));
        page.findViewById(R.id.btnSignIn).performClick();
        // Up to 800 settle rounds, about 20 seconds; unlike an assertion this just falls through
        // to the check below.
        for (int i = 0; i < 800 && !login.isFinishing(); i++) settle();
        screenshot(login, "2-after-sign-in");
        next = shadowOf(login).getNextStartedActivity();
        // A null intent means sign-in did not finish in time; the server is stopped before the
        // early return.
        if (next == null) {
            System.out.println("Sign-in did not reach the main screen; see target/screenshots/2-after-sign-in.png");
            server.stop();
            return;
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        screenshot(main, "3-dashboard");
        String[] sections = {"4-inventory", "5-settings"};
        for (int i = 0; i < sections.length; i++) {
            // Pass 0 shows the inventory, pass 1 the settings, with the portrait_only resource
            // passed in.
            Fragment section = i == 0 ? InventoryFragment.newInstance()
                    : SettingFragment.newInstance(main.getResources().getBoolean(R.bool.portrait_only));
            // commitNow puts the fragment's view in place before settle and the screenshot.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, section).commitNow();
            settle();
            screenshot(main, sections[i]);
        }
        // A test print from the settings on each terminal's built-in printer.
        View settings = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // For each brand: open the add-printer dialog, select the brand by its index among the
        // dialog items, confirm, then press the test-print button.
        for (String brand : new String[] {"Nuvaro Smart Tab", "XC Mobile POS"}) {
            ((MaterialRippleLayout) settings.findViewById(R.id.rippleAddPrinter)).getChildView().performClick();
            settle();
            MaterialDialog brands = (MaterialDialog) ShadowDialog.getLatestDialog();
            brands.setSelectedIndex(brands.getItems().indexOf(brand));
            brands.getActionButton(DialogAction.POSITIVE).performClick();
            settle();
            settings.findViewById(R.id.btnTestPrinter).performClick();
            settle();
        }
        for (String device : new String[] {"com.elvetra.printerservice", "com.obnovia.printerservice"}) {
            System.out.println("Test print on " + device + ":\n" + DeviceRecorder.printed(device));
        }
        server.stop();
    }

    private static void bindPrinterService(Application app, String service, IBinder standIn) {
        // The action is the package name plus ".IPrinterService", limited to that package; for
        // package "p" it is "p.IPrinterService".
        Intent bind = new Intent(service + ".IPrinterService").setPackage(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(service, "PrinterService"), standIn);
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Both sizes are at least 1 because createBitmap refuses a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File("target/screenshots");
        // Creates the folder when missing; a file with the same name is overwritten.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
