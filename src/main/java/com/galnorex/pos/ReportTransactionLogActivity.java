/*
 * Shows a store's transaction log as a date-range report. The store comes from saved preferences,
 * and a missing store sends the user to login. onCreate opens Realm and wires two lists. The left
 * list, built by refreshList, has one row per day in the chosen range plus one row per shift
 * balance in that range. Clicking a row loads the matching TransLog rows into the detail list,
 * through showDateDetail for a day or showShiftDetail for a shift. The date menu and the two-step
 * date picker reset mStartDate and mEndDate and rebuild the list. The log-type filter dialog
 * re-runs the detail query for the selected row.
 */
package com.galnorex.pos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galnorex.pos.adapter.ReportTransactionLogAdapter;
import com.galnorex.pos.adapter.ShiftDateAdapter;
import com.galnorex.pos.model.ShiftDateDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mehdi.sakout.fancybuttons.FancyButton;

import org.joda.time.LocalDate;

/**
 * Also acts as the listener for both date-picker dialogs, which onDateSet tells apart by fragment
 * tag.
 */
public class ReportTransactionLogActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    /**
     * Opened in onCreate only after the store check passes, so it stays null when the activity
     * finishes early; onDestroy and the delayed refresh check for that.
     */
    private Realm realm;
    private Store mStore;
    private User mUser;
    /**
     * Starts from a resource flag, but onCreate then overwrites it with the current orientation;
     * in portrait the detail panel is an overlay that must be shown and closed.
     */
    private boolean mIsPortrait;
    private Toolbar mToolbar;
    private RecyclerView mRcvList;
    private RecyclerView mRcvDetail;
    private DateFormat mDateFormat;
    private DateFormat mShiftDateFormat;
    private TextView mTvDate;
    private CoordinatorLayout mCoordinatorLayout;
    private ContextMenuDialogFragment mDateMenuDialogFragment;
    private ShiftDateAdapter mShiftDateAdapter;
    private ReportTransactionLogAdapter mDetailAdapter;
    /**
     * Row last clicked in the left list; it stays null until the first click, and the filter
     * dialog does nothing until then.
     */
    private ShiftDateDTO mShiftDateDTO;
    private DateFormat mShiftDateTimeFormat;
    private LinearLayout mEmptyViewDetail;
    private RelativeLayout mLayoutDetail;
    private static final String TAG_START_DATE_PICKER = "StartDatePicker";
    private static final String TAG_END_DATE_PICKER = "EndDatePicker";
    /**
     * Holds the start day picked in the first dialog until the end day is picked, so a cancelled
     * second dialog leaves the active range unchanged.
     */
    private Date mTmpStartDate = new LocalDate().toDate();
    /**
     * Both ends of the range are midnight dates from LocalDate, so refreshList can step through
     * them a day at a time and compare them with equals.
     */
    private Date mStartDate = new LocalDate().toDate();
    private Date mEndDate = new LocalDate().toDate();
    /**
     * Log action types chosen in the filter dialog. It is null until the dialog is first
     * confirmed, and that null is passed as-is to the DataAccess queries.
     */
    private String[] mLogTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_transaction_log);

        // The requested orientation is locked by the resource flag, while the portrait/landscape
        // layout decision below follows the orientation the device is actually in.
        mIsPortrait = getResources().getBoolean(R.bool.portrait_only);

        if (mIsPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        int currentOrientation = getResources().getConfiguration().orientation;
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
            mIsPortrait = false;
        } else {
            mIsPortrait = true;
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(this, "pref:user", MODE_PRIVATE);
        mUser = preferences.getObject("user", User.class);
        mStore = preferences.getObject("store", Store.class);

        mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mShiftDateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
        mShiftDateTimeFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.getDefault());

        // Nothing below works without a store id, so the activity redirects to login and returns
        // before Realm is opened or any views are wired.
        if (mStore == null || mStore.getId() == 0) {
            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        realm = Realm.getDefaultInstance();

        mTvDate = (TextView) findViewById(R.id.tvDate);

        FancyButton btnBack = (FancyButton) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FancyButton btnDate = (FancyButton) findViewById(R.id.btnDate);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDateMenuDialogFragment.show(getSupportFragmentManager(), "ReportLogDateContextMenu");
                } catch (Exception e) {
                }
            }
        });

        FancyButton btnDetailFilter = (FancyButton) findViewById(R.id.btnDetailFilter);
        btnDetailFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogTypeOptions();
            }
        });

        // The left list begins empty and is filled by the delayed refreshList call at the end of
        // onCreate.
        mRcvList = (RecyclerView) findViewById(R.id.rcvList);
        mShiftDateAdapter = new ShiftDateAdapter(this, new ArrayList<ShiftDateDTO>());
        mRcvList.setLayoutManager(new LinearLayoutManager(this));

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mShiftDateAdapter);
        mRcvList.setAdapter(mShiftDateAdapter);
        mRcvList.addItemDecoration(headersDecor);
        // Sticky headers are cached by the decoration, so they must be invalidated whenever the
        // adapter reports a full data change, or stale headers remain.
        mShiftDateAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // A row that carries a shift balance shows the logs of that shift's cashier and time
        // window; a plain day row shows every log of that calendar day.
        mShiftDateAdapter.setCallback(new ShiftDateAdapter.Callback() {
            @Override
            public void onItemClicked(int position) {
                mShiftDateDTO = mShiftDateAdapter.getItem(position);
                if(mShiftDateDTO.getShiftBalance() != null){
                    showShiftDetail(mShiftDateDTO.getShiftBalance());
                } else {
                    showDateDetail(mShiftDateDTO.getDate());
                }
            }
        });

        mRcvDetail = (RecyclerView) findViewById(R.id.rcvDetail);
        // The detail adapter starts with no data until a row is clicked.
        mDetailAdapter = new ReportTransactionLogAdapter(this, null);
        mRcvDetail.setLayoutManager(new LinearLayoutManager(this));
        mRcvDetail.setAdapter(mDetailAdapter);

        mEmptyViewDetail = (LinearLayout) findViewById((R.id.emptyViewDetail));

        // In portrait the detail panel and its close button exist only in the portrait layout; the
        // null check on the button guards layouts without it.
        if (mIsPortrait) {
            mLayoutDetail = (RelativeLayout) findViewById(R.id.layoutDetail);

            FancyButton btnDetailClose = (FancyButton) findViewById(R.id.btnDetailClose);
            if(btnDetailClose != null) {
                btnDetailClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLayoutDetail.setVisibility(View.GONE);
                    }
                });
            }
        }

        // Must run after the store is loaded, because the menu content depends on the store's role
        // and staff settings.
        initDateMenuFragment();

        //Just to add some delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The refresh runs one second later, so the activity may have finished in the
                // meantime; skipping a missing or closed Realm avoids querying after onDestroy.
                if (realm != null && !realm.isClosed()) {
                    refreshList();
                }
            }
        }, 1000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the screen hides an open soft keyboard before the event is dispatched
        // normally.
        if(Helper.isKeyboardActive(this)){
            Helper.hideSoftKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Two-step range selection. The start-date picker stores its day in mTmpStartDate and
        // opens the end-date picker at the same day. Only confirming the end picker copies both
        // into the active range and refreshes.
        if(view.getTag().equals(TAG_START_DATE_PICKER)){
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear,dayOfMonth);
            // Calendar.set keeps the current time of day, but converting through LocalDate drops
            // it, so the stored date is midnight and matches the dates refreshList generates.
            mTmpStartDate = LocalDate.fromCalendarFields(calendar).toDate();

            //Show End date picker
            DatePickerDialog endDpd = DatePickerDialog.newInstance(this, year, monthOfYear, dayOfMonth);
            endDpd.setThemeDark(true);
            endDpd.show(getFragmentManager(), TAG_END_DATE_PICKER);
        }else if(view.getTag().equals(TAG_END_DATE_PICKER)){
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear,dayOfMonth);

            mStartDate = mTmpStartDate;
            mEndDate = LocalDate.fromCalendarFields(calendar).toDate();

            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(realm != null){
            realm.close();
        }
        // Cleared so the date-menu click listener skips dismissing a fragment after destruction.
        mDateMenuDialogFragment = null;
    }

    public Store getStore() {
        return mStore;
    }

    /**
     * True only when the store's role id is one of the three codes listed; a missing store counts
     * as not a supervisor.
     */
    public boolean isSupervisor() {
        if (mStore == null) {
            return false;
        }
        String roleId = mStore.getRoleId();
        return roleId.equals("AS") || roleId.equals("SP") || roleId.equals("OW");
    }

    private void showLogTypeOptions() {
        // Without a selected row there is no detail query to re-run, so the filter dialog is not
        // shown.
        if(mShiftDateDTO == null){
            return;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.transaction_log_types)
                .items(DataAccess.TransLogActionTypes)
                .itemsCallbackMultiChoice(new Integer[]{}, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Accepting every change lets the user pick any combination of types,
                        // including none.
                        return true;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Maps the chosen indices back to the type strings. Confirming with
                        // nothing ticked yields an empty array, unlike the null used before the
                        // dialog is first confirmed.
                        Integer[] selectedIndices = dialog.getSelectedIndices();
                        mLogTypes = new String[selectedIndices.length];
                        for (int i = 0; i < selectedIndices.length; i++) {
                            mLogTypes[i] = DataAccess.TransLogActionTypes[selectedIndices[i]];
                        }
                        // Re-runs the same detail query as the last row click, now with the new
                        // type filter.
                        if(mShiftDateDTO.getShiftBalance() != null){
                            showShiftDetail(mShiftDateDTO.getShiftBalance());
                        } else {
                            showDateDetail(mShiftDateDTO.getDate());
                        }
                    }
                })
                .alwaysCallMultiChoiceCallback() // the callback will always be called, to check if selection is still allowed
                .positiveText(R.string.select)
                .autoDismiss(true)
                .neutralText(R.string.cancel)
                .show();
    }

    private void initDateMenuFragment() {
        List<MenuObject> menuObjects = new ArrayList<>();

        // Position 0 in the menu is the close item; the click handler below gives it no case, so
        // choosing it only dismisses the menu.
        MenuObject close = new MenuObject();
        close.setResourceValue(R.drawable.ic_action_close_red);
        menuObjects.add(close);

        // Each item shows a text drawable made from the first two characters of its label.
        MenuObject todayDate = new MenuObject(getString(R.string.today));
        TextDrawable drawable1 = TextDrawable.builder()
                .beginConfig()
                .textColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .endConfig()
                .rect()
                .build(Helper.getFirstTwoChars(getString(R.string.today)), 0);
        todayDate.setDrawable(drawable1);
        menuObjects.add(todayDate);

        // further ranges unless staff may only view today's transactions
        if (isSupervisor() || getStore() == null || !getStore().isStaffViewOnlyTodayTrans()) {
            MenuObject yesterdayDate = new MenuObject(getString(R.string.yesterday));
            TextDrawable drawable2 = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .endConfig()
                    .rect()
                    .build(Helper.getFirstTwoChars(getString(R.string.yesterday)), 0);
            yesterdayDate.setDrawable(drawable2);
            menuObjects.add(yesterdayDate);


            MenuObject weeklyDate = new MenuObject(getString(R.string.last_week));
            TextDrawable drawable3 = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .endConfig()
                    .rect()
                    .build(Helper.getFirstTwoChars(getString(R.string.last_week)), 0);
            weeklyDate.setDrawable(drawable3);
            menuObjects.add(weeklyDate);


            MenuObject monthlyDate = new MenuObject(getString(R.string.this_month));
            TextDrawable drawable4 = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .endConfig()
                    .rect()
                    .build(Helper.getFirstTwoChars(getString(R.string.this_month)), 0);
            monthlyDate.setDrawable(drawable4);
            menuObjects.add(monthlyDate);

            MenuObject lastMonthlyDate = new MenuObject(getString(R.string.last_month));
            TextDrawable drawable5 = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .endConfig()
                    .rect()
                    .build(Helper.getFirstTwoChars(getString(R.string.last_month)), 0);
            lastMonthlyDate.setDrawable(drawable5);
            menuObjects.add(lastMonthlyDate);

            MenuObject selectDate = new MenuObject(getString(R.string.select_date));
            TextDrawable drawable6 = TextDrawable.builder()
                    .beginConfig()
                    .textColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .endConfig()
                    .rect()
                    .build(Helper.getFirstTwoChars(getString(R.string.select_date)), 0);
            selectDate.setDrawable(drawable6);
            menuObjects.add(selectDate);
        }

        MenuParams menuParams = new MenuParams();
        // Positions the menu below a toolbar of the app's toolbar height.
        menuParams.setActionBarSize((int) getResources().getDimension(R.dimen.toolbar_height));
        menuParams.setMenuObjects(menuObjects);
        // Only an item click can close the menu, since taps outside are ignored.
        menuParams.setClosableOutside(false);
        mDateMenuDialogFragment = ContextMenuDialogFragment.newInstance(menuParams);
        mDateMenuDialogFragment.setMenuItemClickListener(new Function2<View, Integer, Unit>() {
            @Override
            public Unit invoke(View view, Integer position) {

                if (mDateMenuDialogFragment != null) {
                    mDateMenuDialogFragment.dismiss();
                }

                LocalDate now = new LocalDate();

                // Positions follow the order items were added to menuObjects, so reordering or
                // adding items means updating these cases.
                switch (position) {
                    case 1: // Today
                        mStartDate = new LocalDate().toDate();
                        mEndDate = mStartDate;
                        refreshList();
                        break;
                    case 2: // Yesterday
                        // Spans two calendar days: yesterday at midnight through today at
                        // midnight, so refreshList builds two day rows.
                        mStartDate = new LocalDate().minusDays(1).toDate();
                        mEndDate = new LocalDate().toDate();
                        refreshList();
                        break;
                    case 3: // Last week
                        // Seven days inclusive: on a 10th, the range is the 4th through the 10th.
                        mStartDate = now.minusDays(6).toDate();
                        mEndDate = new LocalDate().toDate();
                        refreshList();
                        break;
                    case 4: // This Month
                        // Whole current month whatever today is: on 15 March, 1 March to 31 March.
                        mStartDate = now.withDayOfMonth(1).toDate();
                        mEndDate = now.dayOfMonth().withMaximumValue().toDate();
                        refreshList();
                        break;
                    case 5: // Last Month
                        // On 31 March, minusMonths gives the last valid day of February, then the
                        // range becomes 1 February to 28 or 29 February.
                        LocalDate lastMonth = now.minusMonths(1);
                        mStartDate = lastMonth.withDayOfMonth(1).toDate();
                        mEndDate = lastMonth.dayOfMonth().withMaximumValue().toDate();
                        refreshList();
                        break;
                    case 6: // Select Date
                        //Show Date Picker
                        Calendar cal = Calendar.getInstance();
                        // Opens the start picker at today; onDateSet then chains the end picker.
                        DatePickerDialog dpd = DatePickerDialog.newInstance(
                                ReportTransactionLogActivity.this,
                                cal.get(Calendar.YEAR), // Initial year selection
                                cal.get(Calendar.MONTH), // Initial month selection
                                cal.get(Calendar.DAY_OF_MONTH) // Inital day selection
                        );
                        dpd.setOkText(R.string.end_date);
                        dpd.show(getFragmentManager(), TAG_START_DATE_PICKER);
                        break;
                }

                return null;
            }
        });
    }

    private void refreshList() {

        // The header shows one date when the range is a single day, or "start - end" otherwise.
        if(mStartDate.equals(mEndDate)){
            mTvDate.setText(mDateFormat.format(mStartDate));
        } else {
            mTvDate.setText(String.format("%s - %s", mDateFormat.format(mStartDate), mDateFormat.format(mEndDate)));
        }
        List<ShiftDateDTO> shiftDateDTOs = new ArrayList<>();
        Date currentDate = mStartDate;
        // Adds one row per day from start to end inclusive: 1 to 3 March gives three rows. If the
        // start falls after the end, no day rows are added.
        while(currentDate.before(mEndDate) || currentDate.equals(mEndDate)){
            shiftDateDTOs.add(new ShiftDateDTO(currentDate, null, 0.0, false));
            // Stepping through LocalDate keeps every date at midnight, so the equals test can end
            // the loop exactly on mEndDate.
            currentDate = LocalDate.fromDateFields(currentDate).plusDays(1).toDate();
        }
        // Shift rows are appended after all day rows, each carrying its balance so clicks route to
        // showShiftDetail.
        List<ShiftBalance> shiftBalances = DataAccess.getShiftBalancesByDates(realm, mStore.getId(), mStartDate, mEndDate);
        for(ShiftBalance shiftBalance : shiftBalances){
            // The shown amount is expected total minus opening cash: 500.0 expected with 100.0
            // opening gives 400.0.
            ShiftDateDTO shiftDateDTO = new ShiftDateDTO(shiftBalance.getShiftDate(),
                    shiftBalance,
                    shiftBalance.getTotalExpectedAmount() - shiftBalance.getCashBeginAmount(),
                    false);
            shiftDateDTOs.add(shiftDateDTO);
        }

        // The adapter's change notification also triggers the header invalidation registered in
        // onCreate.
        mShiftDateAdapter.updateData(shiftDateDTOs);
    }

    private void showDateDetail(Date date){
        // In portrait the detail panel is an overlay that is hidden by the close button, so it is
        // shown again on each query.
        if (mIsPortrait) {
            mLayoutDetail.setVisibility(View.VISIBLE);
        }
        LocalDate localDate = LocalDate.fromDateFields(date);

        // The query window runs from midnight of the chosen day up to 23:59:59 of the same day.
        Date startDate = localDate.toDate();

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based while Joda months are one-based, hence the minus one.
        calendar.set(localDate.getYear(), localDate.getMonthOfYear() - 1, localDate.getDayOfMonth(), 23, 59, 59);
        Date endDate = calendar.getTime();

        // Filters by the store, the chosen log types (null if never chosen) and the day window.
        RealmResults<TransLog> transLogs = DataAccess.getTransLogsByDates(realm, mStore.getId(), mLogTypes, startDate, endDate);
        mDetailAdapter.updateData(convertTranslogs(transLogs));

        // The empty view is toggled after the adapter update, so an empty result shows the
        // placeholder over a cleared list.
        if(transLogs == null || transLogs.size() == 0){
            mEmptyViewDetail.setVisibility(View.VISIBLE);
        } else {
            mEmptyViewDetail.setVisibility(View.GONE);
        }
    }

    private ArrayList<TransLog> convertTranslogs(RealmResults<TransLog> transLogs){
        // copyFromRealm returns unmanaged copies, so the action text can be rewritten for display
        // without a Realm transaction and without changing stored logs.
        List<TransLog> transLogList = realm.copyFromRealm(transLogs);
        ArrayList<TransLog> result =  new ArrayList<>();

        for(TransLog transLog : transLogList){
            String action = transLog.getAction();
            // Only the text before the first "--" is shown: an action "Void--123" is displayed as
            // "Void". Actions without "--" pass through unchanged.
            if(action.contains("--")){
                String[] parts = action.split("--", -1);
                String part1 = parts[0];
                String part2 = parts[1];
                transLog.setAction(part1);
            }
            result.add(transLog);
        }

        return result;
    }

    private void showShiftDetail(ShiftBalance shiftBalance){
        if (mIsPortrait) {
            mLayoutDetail.setVisibility(View.VISIBLE);
        }
        // Limits the logs to the shift's cashier and to the span from the shift's start time to
        // its end time, plus the chosen log types.
        RealmResults<TransLog> transLogs = DataAccess.getTransLogsUserByDates(realm, mStore.getId(), shiftBalance.getCashierId(), mLogTypes, shiftBalance.getStartTime(), shiftBalance.getEndTime());
        mDetailAdapter.updateData(convertTranslogs(transLogs));

        if(transLogs == null || transLogs.size() == 0){
            mEmptyViewDetail.setVisibility(View.VISIBLE);
        } else {
            mEmptyViewDetail.setVisibility(View.GONE);
        }
    }
}
