/*
 * Drives the app by touch under Robolectric at phone size and checks the layout of each screen it
 * reaches, with a stub PosServer on a free port behind sign-in and the store list. Each new
 * activity is built from the intent the one before it started, so the walk follows the app's own
 * navigation. tap sends a down event to the root view, finds by reflection the view that took it,
 * asserts it is the one aimed at, then lifts the finger. check walks a view tree for sizes,
 * bounds, labels and what a touch on each control's centre reaches. settle follows every action so
 * posted work and server replies are handled first.
 */
package com.galnorex.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galnorex.pos.utils.GlobalVars;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import posserver.PosServer;

/**
 * On a phone of 360 by 740 dp, walks by touch from the start to every screen within three touches:
 * sign-in, the store list, the dashboard, its section list and report choice, the inventory, the
 * settings and the three reports. On each, every control and text shown must have a size, lie on
 * the screen (or in what scrolls it) and be the view that a touch on its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneWalkTest {

    /**
     * One stub server per test: started in setUp, stopped in tearDown.
     */
    private PosServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() then carries that port into
        // GlobalVars.server. The data file path is relative to the working directory of the test
        // run.
        server = new PosServer(0, new File("stubs/server/data.json")).start();
        GlobalVars.server = server.url();
        Application app = ApplicationProvider.getApplicationContext();
        // Granted on the shadow application, so the app's checks for phone state and Bluetooth see
        // these permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        // Stopping the server ends its work before the next test starts its own.
        server.stop();
    }

    @Test
    public void everyScreenWithinThreeTouchesIsUsable() throws Exception {
        // The intent MainActivity starts is taken from its shadow and used to build LoginActivity,
        // so the sign-in screen gets exactly the extras the launcher gave it.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        settle();
        check("sign-in", login.getWindow().getDecorView());
        // The tab layout's first child is its strip of tabs; tab 1 switches the pager to the
        // store-code form and tab 0 back to the email form.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) login.findViewById(R.id.viewpagertab)).getChildAt(0);
        tap(tabs.getChildAt(1));
        check("store code sign-in", login.getWindow().getDecorView());
        tap(tabs.getChildAt(0));
        ViewPager pager = login.findViewById(R.id.viewpager);
        // The adapter keeps one view per page, so the current item's page holds the email form's
        // fields. Each field is tapped before setText so the touch check also covers it; setText
        // only stands in for typing.
        View page = ((ViewPagerItemAdapter) pager.getAdapter()).getPage(pager.getCurrentItem());
        tap(page.findViewById(R.id.edtEmail));
        ((EditText) page.findViewById(R.id.edtEmail)).setText("budi@store.example");
        tap(page.findViewById(R.id.edtPassword));
        ((EditText) page.findViewById(R.id.edtPassword)).setText("secret");
        tap(page.findViewById(R.id.btnSignIn));
        View stores = login.findViewById(R.id.layoutListStore);
        // Sign-in goes to the stub server and its reply arrives later, so the list is polled until
        // it is shown with the three stores of the stub data.
        waitFor(() -> stores.isShown() && ((ViewGroup) login.findViewById(R.id.listStore)).getChildCount() == 3);
        check("store list", stores);
        // Tapping the first store's card picks it; the sign-in screen then finishes, and the
        // intent it started opens MainActivity below.
        tap(((ViewGroup) login.findViewById(R.id.listStore)).getChildAt(0).findViewById(R.id.frame_list_card_item));
        waitFor(login::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        settle();
        check("dashboard", main.getWindow().getDecorView());
        // Each pass opens the section list and taps entry (i + 1) % 3, so i = 0, 1, 2 picks
        // entries 1, 2, 0: inventory, settings and back to the dashboard, each named by
        // sections[i] in a failure message.
        String[] sections = {"inventory", "settings", "dashboard"};
        for (int i = 0; i < sections.length; i++) {
            tap(main.findViewById(R.id.btnDrawer));
            // The section list is taken as the newest dialog the shadow recorded, so it must be
            // the last one shown.
            Dialog list = ShadowDialog.getLatestDialog();
            check("section list", list.getWindow().getDecorView());
            // getChildAt counts rows laid out on screen, so it matches the entry index only while
            // the list starts at its first entry.
            tap(((androidx.appcompat.app.AlertDialog) list).getListView().getChildAt((i + 1) % 3));
            settle();
            check(sections[i], main.getWindow().getDecorView());
        }
        // The report choice lists the reports in this order: choice i followed by the positive
        // button must start reports[i], checked by class name before that activity is built from
        // the same intent.
        Class<?>[] reports = {ReportClosingSalesActivity.class, ReportProductSalesActivity.class, ReportTransactionLogActivity.class};
        for (int i = 0; i < reports.length; i++) {
            tap(main.findViewById(R.id.btnReportOptions));
            MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
            check("report choice", choice.getWindow().getDecorView());
            tap(choice.getRecyclerView().getChildAt(i));
            tap(choice.getActionButton(DialogAction.POSITIVE));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(reports[i].getName(), next.getComponent().getClassName());
            Activity report = Robolectric.buildActivity(reports[i].asSubclass(Activity.class), next).setup().get();
            settle();
            check(reports[i].getSimpleName(), report.getWindow().getDecorView());
        }
    }

    private static void settle() throws InterruptedException {
        // Advances the main looper's clock by 200 ms, running posted and delayed tasks due by
        // then; the 20 ms real sleep lets background threads such as server calls move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of settle, about 10 s of real sleep and 100 s of looper time; the last
        // call decides, so a condition still false fails here.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) settle();
        assertTrue(condition.getAsBoolean());
    }

    private static Rect place(View view) {
        // Window coordinates, the same frame as the x and y handed to the root view's
        // dispatchTouchEvent, so a rect from here can be touched directly.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String describe(View view) {
        // The resource entry name needs an id, so views without one show none; a TextView adds its
        // text in quotes.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + id + text + " at " + place(view).toShortString();
    }

    /** A finger on the middle of the view: it must be what the touch reaches, then it is lifted. */
    private static void tap(View view) throws InterruptedException {
        // Touches go to the root so they pass through every parent's interception as a real
        // finger's would.
        View root = view.getRootView();
        Rect at = place(view);
        float x = at.exactCenterX(), y = at.exactCenterY();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        View reached = touched(root);
        // The target may be the view itself, a parent that took the touch, or a child inside it;
        // anything else fails before the finger is lifted, so no click fires.
        assertTrue("a touch on " + describe(view) + " reaches " + describe(reached), related(view, reached));
        // The up event 50 ms after the down completes the tap, and settle lets the click's work
        // run.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The view that took the touch going on, down the chain of touch targets. */
    private static View touched(View root) {
        try {
            // ViewGroup keeps the head of its touch-target list in the hidden field
            // mFirstTouchTarget, whose child field is the view that took the down event. Following
            // the head at each level ends at a plain View or at a group with no target, which took
            // the touch itself. Only the head is followed, which is the whole list for a single
            // finger. A missing field fails the test through AssertionError.
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Field child = first.getType().getDeclaredField("child");
            child.setAccessible(true);
            View target = root;
            while (target instanceof ViewGroup && first.get(target) != null) target = (View) child.get(first.get(target));
            return target;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Where a finger put down on the point lands; the touch is then cancelled. */
    private static View reached(View root, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down then cancel at the same time, so the touch chain is found without a click and every
        // group drops its touch state again.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        View target = touched(root);
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, x, y, 0));
        return target;
    }

    /** The one view holds the other, or they are the same. */
    private static boolean related(View one, View other) {
        return contains(one, other) || contains(other, one);
    }

    private static boolean contains(View outer, View inner) {
        // Climbs from inner through its parents until one is not a View, as at the top of a view
        // tree; a view counts as containing itself.
        for (View view = inner; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view == outer) return true;
        }
        return false;
    }

    /** Fails on a shown control or text that is 0 px, off the screen or covered where a touch lands. */
    private static void check(String screen, View part) {
        // All faults of the screen are gathered first and reported in one failure, one per line.
        // Touches and the screen bounds use the whole window root even when part is a subtree,
        // such as the store list.
        List<String> faults = new ArrayList<>();
        View root = part.getRootView();
        check(root, part, place(root), faults);
        assertTrue(screen + ": " + String.join("\n", faults), faults.isEmpty());
    }

    private static void check(View root, View view, Rect screen, List<String> faults) {
        // A view that is not visible is skipped with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // A control needs an id so it can be named; list views are left out as controls, their
        // rows being checked as children.
        boolean control = view.isClickable() && view.getId() != View.NO_ID && !(view instanceof AbsListView);
        // && binds before ||, so this reads as two cases: a non-empty TextView with an id or in a
        // clickable parent, or an ImageView with a picture and an id.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0
                && (view.getId() != View.NO_ID || ((View) view.getParent()).isClickable())
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID;
        if (control || text) {
            Rect at = place(view);
            // A width or height of 1 px counts as none.
            if (view.getWidth() <= 1 || view.getHeight() <= 1) {
                faults.add("0 px: " + describe(view));
            } else if (!scrolled(view) && !screen.contains(at)) {
                faults.add("off the screen: " + describe(view));
            } else if (control && !worded(view)) {
                faults.add("no word: " + describe(view));
            } else if (control && screen.contains(at.centerX(), at.centerY())) {
                View reached = reached(root, at.exactCenterX(), at.exactCenterY());
                if (!related(view, reached)) {
                    faults.add("covered: " + describe(view) + " by " + describe(reached));
                }
            }
        }
        if (view instanceof ViewPager) {
            // Only the page shown.
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pages sit side by side, and the one whose left edge equals the pager's scroll is
                // in view: with pages 360 px wide and item 1 shown, scrollX is 360 and only the
                // page at left 360 is checked.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) check(root, pager.getChildAt(i), screen, faults);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(root, ((ViewGroup) view).getChildAt(i), screen, faults);
        }
    }

    /** A text, hint or picture on the control or in it. */
    private static boolean worded(View view) {
        // A hidden part gives no word. Any hint that is set counts, even on an empty field, and a
        // CompoundButton counts through its box alone.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null || view instanceof CompoundButton) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (worded(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static boolean scrolled(View view) {
        // Starts from the view's parent; the first ancestor of any of these scrolling types
        // answers true.
        for (View parent = view; parent.getParent() instanceof View; ) {
            parent = (View) parent.getParent();
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView) return true;
        }
        return false;
    }
}
