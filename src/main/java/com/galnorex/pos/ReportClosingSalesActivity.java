/*
 * Builds a day's closing report from the local Realm and prints it. refreshList fills the list for
 * mDate with a whole-day row followed by that day's closed shifts, and clears the detail. Tapping
 * a row turns it into detail rows through getDateClosingItems or getShiftClosingItems. showDetail
 * both shows those rows and keeps them in mClosingItems, which is what printClosingSales sends to
 * the cashier printer's driver. The date picker moves mDate and calls refreshList again. One Realm
 * opened in onCreate serves every query until onDestroy.
 */
package com.galnorex.pos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.cydalin.CydaLin;
import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.galnorex.pos.adapter.ShiftBalanceAdapter;
import com.galnorex.pos.adapter.ShiftDateAdapter;
import com.galnorex.pos.databinding.ActivityReportClosingSalesBinding;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.ShiftDateDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ShiftBalance;
import com.galnorex.pos.model.db.ShiftBalanceAdditional;
import com.galnorex.pos.utils.EnibitPrinterFunctions;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.Kassen923Functions;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.KassenFunctions;
import com.galnorex.pos.utils.MatrixFunctions;
import com.galnorex.pos.utils.SiliconPrinterFunctions;
import com.galnorex.pos.utils.StarCommunication;
import com.galnorex.pos.utils.StarModelCapability;
import com.galnorex.pos.utils.StarPrintFunctions;
import com.galnorex.pos.utils.WintecPrinterFunction;
import com.galnorex.pos.utils.ZoneRichPrinterFunctions;
import com.google.android.material.snackbar.Snackbar;
import com.starmicronics.starioextension.StarIoExt;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Closing sales of one day: the list holds the day itself and the closed shifts of that day;
 * picking a row fills the detail with the closing rows (the same rows the printer drivers print),
 * which can be printed on the cashier printer.
 */
public class ReportClosingSalesActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * onDateSet compares the picker's tag with this value before changing the day.
     */
    private static final String TAG_DATE_PICKER = "ClosingSalesDatePicker";

    private ActivityReportClosingSalesBinding binding;
    private Realm realm;
    private Store mStore;
    private User mUser;
    /**
     * Set twice in onCreate: first from the portrait_only resource to lock the orientation, then
     * from the actual orientation, which is the value every later check uses.
     */
    private boolean mIsPortrait;
    private DateFormat mDateFormat;
    private DateFormat mDateTimeFormat;
    private NumberFormat mNumberFormat;
    private ShiftDateAdapter mShiftDateAdapter;
    private ShiftBalanceAdapter mDetailAdapter;
    /**
     * Looked up only when mIsPortrait is true; it is null otherwise, so each use checks it.
     */
    private RelativeLayout mLayoutDetail;
    /**
     * Local midnight of the shown day; shift dates and order dates are stored at midnight, so the
     * day queries compare by equality.
     */
    private Date mDate = new LocalDate().toDate();
    /**
     * The rows last passed to showDetail. It is null until a row is tapped and again after
     * refreshList, and printing does nothing while it is null or empty.
     */
    private List<ShiftBalanceListItemDTO> mClosingItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportClosingSalesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mIsPortrait = getResources().getBoolean(R.bool.portrait_only);

        if (mIsPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // As in the transaction log, the detail pane is an overlay only in the portrait layout.
        mIsPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        setSupportActionBar(binding.toolbar);

        // mUser is not checked here; it is only handed to the print drivers.
        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(this, "pref:user", MODE_PRIVATE);
        mUser = preferences.getObject("user", User.class);
        mStore = preferences.getObject("store", Store.class);

        // Without a saved store, or with an id-0 store, the screen redirects and returns before
        // the Realm and the views are set up.
        if (mStore == null || mStore.getId() == 0) {
            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // Stays open for the activity's life because the query results and ShiftBalance objects
        // held by the list rows are managed by it.
        realm = Realm.getDefaultInstance();

        // The day header format includes the weekday; shift start and end use the date-time format
        // with hours and minutes.
        mDateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
        mDateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        // Default-locale grouping and fraction rules apply to every amount and count in the
        // detail.
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff who may only view today's transactions keep today's closing.
                if (!isSupervisor() && mStore.isStaffViewOnlyTodayTrans()) {
                    return;
                }
                // The picker opens on the day shown. Calendar.MONTH is zero-based, as is the
                // picker's month argument, so the value passes through unchanged.
                Calendar cal = Calendar.getInstance();
                cal.setTime(mDate);
                DatePickerDialog dpd = DatePickerDialog.newInstance(ReportClosingSalesActivity.this,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                // This picker is shown with the framework fragment manager from
                // getFragmentManager, not the support one.
                dpd.show(getFragmentManager(), TAG_DATE_PICKER);
            }
        });

        mShiftDateAdapter = new ShiftDateAdapter(this, new ArrayList<ShiftDateDTO>());
        binding.rcvList.setLayoutManager(new LinearLayoutManager(this));
        // The decoration caches header views, so every adapter change invalidates them to keep the
        // headers in step with the new rows.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mShiftDateAdapter);
        binding.rcvList.setAdapter(mShiftDateAdapter);
        binding.rcvList.addItemDecoration(headersDecor);
        mShiftDateAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        mShiftDateAdapter.setCallback(new ShiftDateAdapter.Callback() {
            @Override
            public void onItemClicked(int position) {
                ShiftDateDTO shiftDateDTO = mShiftDateAdapter.getItem(position);
                // Only shift rows carry a ShiftBalance. The whole-day row, built with null in
                // refreshList, opens the day totals instead.
                if (shiftDateDTO.getShiftBalance() != null) {
                    showDetail(getShiftClosingItems(shiftDateDTO.getShiftBalance()));
                } else {
                    showDetail(getDateClosingItems(shiftDateDTO.getDate()));
                }
            }
        });

        // Starts with no rows; showDetail fills it.
        mDetailAdapter = new ShiftBalanceAdapter(this, null);
        // Binding fields for views missing from some layout variants are null, hence the checks
        // here and around the print and empty views.
        if (binding.rcvDetail != null) {
            binding.rcvDetail.setLayoutManager(new LinearLayoutManager(this));
            binding.rcvDetail.setAdapter(mDetailAdapter);
        }

        if (binding.btnPrint != null) {
            binding.btnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printClosingSales();
                }
            });
        }
        // Nothing in the app sends a closing report by e-mail, so the button stays hidden.
        if (binding.btnEmail != null) {
            binding.btnEmail.setVisibility(View.GONE);
        }
        if (binding.layoutPrint != null) {
            // Hidden until showDetail has rows to print.
            binding.layoutPrint.setVisibility(View.GONE);
        }

        // The portrait layout shows the detail over the list; it has its own close button.
        if (mIsPortrait) {
            mLayoutDetail = (RelativeLayout) findViewById(R.id.layoutDetail);
            View btnDetailClose = findViewById(R.id.btnDetailClose);
            if (mLayoutDetail != null && btnDetailClose != null) {
                btnDetailClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing hides the overlay only; the rows stay in mClosingItems and the
                        // adapter.
                        mLayoutDetail.setVisibility(View.GONE);
                    }
                });
            }
        }

        // The first fill uses today, the initial mDate.
        refreshList();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere in the activity first hides an open soft keyboard, then is
        // dispatched as usual.
        if (Helper.isKeyboardActive(this)) {
            Helper.hideSoftKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view.getTag().equals(TAG_DATE_PICKER)) {
            Calendar calendar = Calendar.getInstance();
            // set keeps the current time of day. fromCalendarFields drops it, so mDate becomes
            // local midnight again, as the day queries expect.
            calendar.set(year, monthOfYear, dayOfMonth);
            mDate = LocalDate.fromCalendarFields(calendar).toDate();
            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for the login redirect.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Only the three listed role ids count as supervisor, as in the transaction log.
     */
    private boolean isSupervisor() {
        String roleId = mStore.getRoleId();
        // A null role counts as not a supervisor.
        return roleId != null && (roleId.equals("AS") || roleId.equals("SP") || roleId.equals("OW"));
    }

    /**
     * One row for the whole day (its net sales), then one row per closed shift of the day (the
     * sales taken during the shift, red when its cash did not balance).
     */
    private void refreshList() {
        binding.tvDate.setText(mDateFormat.format(mDate));

        List<ShiftDateDTO> shiftDateDTOs = new ArrayList<>();
        // The day row's amount is sales minus refunds: 500 in sales and 80 in refunds show 420.
        double netSales = DataAccess.getTotalSalesByDate(realm, mStore.getId(), mDate)
                - DataAccess.getTotalRefundByDate(realm, mStore.getId(), mDate);
        shiftDateDTOs.add(new ShiftDateDTO(mDate, null, netSales, true));

        // Each shift returned for mDate becomes a row under the day row.
        RealmResults<ShiftBalance> shiftBalances = DataAccess.getShiftBalancesByDate(realm, mStore.getId(), mDate, 0);
        for (ShiftBalance shiftBalance : shiftBalances) {
            // A shift row's amount is its total expected minus its cash begin amount: 1200
            // expected with 200 cash begin shows 1000.
            shiftDateDTOs.add(new ShiftDateDTO(shiftBalance.getShiftDate(),
                    shiftBalance,
                    shiftBalance.getTotalExpectedAmount() - shiftBalance.getCashBeginAmount(),
                    true));
        }
        mShiftDateAdapter.updateData(shiftDateDTOs);

        // The detail of the previous day no longer matches the list.
        showDetail(null);
        // In portrait the overlay is also dropped so the new list is visible.
        if (mLayoutDetail != null) {
            mLayoutDetail.setVisibility(View.GONE);
        }
    }

    private void showDetail(List<ShiftBalanceListItemDTO> items) {
        // Kept for printClosingSales, which prints exactly what was last shown.
        mClosingItems = items;
        mDetailAdapter.updateData(items);

        // The overlay opens only for a real selection; the null from refreshList never reopens it.
        if (items != null && mIsPortrait && mLayoutDetail != null) {
            mLayoutDetail.setVisibility(View.VISIBLE);
        }
        // Null and an empty list are treated alike: the empty view shows and the print bar hides.
        boolean empty = items == null || items.isEmpty();
        if (binding.emptyViewDetail != null) {
            binding.emptyViewDetail.getRoot().setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        if (binding.layoutPrint != null) {
            binding.layoutPrint.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    private String format(double value) {
        return mNumberFormat.format(value);
    }

    /**
     * Section title row: the title with an empty value, marked as a group.
     */
    private ShiftBalanceListItemDTO group(String title) {
        ShiftBalanceListItemDTO item = new ShiftBalanceListItemDTO(title, "");
        item.setGroup(true);
        return item;
    }

    /**
     * Label-value line at the top of a detail, marked as a header.
     */
    private ShiftBalanceListItemDTO header(String title, String value) {
        ShiftBalanceListItemDTO item = new ShiftBalanceListItemDTO(title, value);
        item.setHeader(true);
        return item;
    }

    /**
     * The whole store's day: sales, refunds and voids per active payment mode (mode 17 counted
     * under 16, as the shift recalculation does), then cash in/out, guests and the day's totals.
     */
    private List<ShiftBalanceListItemDTO> getDateClosingItems(Date date) {
        long storeId = mStore.getId();
        List<ShiftBalanceListItemDTO> items = new ArrayList<>();
        items.add(header(getString(R.string.date), mDateFormat.format(date)));

        for (PaymentMode paymentMode : DataAccess.getActivePaymentModes(realm, storeId)) {
            double sales = DataAccess.getTotalPaymentSalesByDate(realm, storeId, paymentMode.getId(), date);
            double refund = DataAccess.getTotalPaymentRefundByDate(realm, storeId, paymentMode.getId(), date);
            double voided = DataAccess.getTotalPaymentVoidByDate(realm, storeId, paymentMode.getId(), date);
            // With mode 16 holding 100 in sales and mode 17 holding 50, the mode 16 section shows
            // 150.
            if (paymentMode.getId() == 16) {
                sales += DataAccess.getTotalPaymentSalesByDate(realm, storeId, 17, date);
                refund += DataAccess.getTotalPaymentRefundByDate(realm, storeId, 17, date);
                voided += DataAccess.getTotalPaymentVoidByDate(realm, storeId, 17, date);
            }
            // A mode with neither sales nor refunds is skipped even if it has voids. Sales of 0,
            // refunds of 0 and voids of 30 add no section.
            if (sales == 0 && refund == 0) {
                continue;
            }
            items.add(group(paymentMode.getName()));
            items.add(new ShiftBalanceListItemDTO(getString(R.string.sales), true, format(sales)));
            items.add(new ShiftBalanceListItemDTO(getString(R.string.refund), true, format(refund)));
            items.add(new ShiftBalanceListItemDTO(getString(R.string.voided), true, format(voided)));
            // The per-mode total takes refunds and voids off sales: 300 minus 20 minus 10 gives
            // 270.
            items.add(new ShiftBalanceListItemDTO(getString(R.string.total), format(sales - refund - voided), true));
        }

        // Whole-store totals for the day, queried apart from the per-mode loop above.
        double totalSales = DataAccess.getTotalSalesByDate(realm, storeId, date);
        double totalRefund = DataAccess.getTotalRefundByDate(realm, storeId, date);
        items.add(group(getString(R.string.closing_sales)));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.sales), true, format(totalSales)));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.refund), true, format(totalRefund)));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.cash_in), true, true, format(DataAccess.getTotalCashInByDate(realm, storeId, date))));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.cash_out), true, true, format(DataAccess.getTotalCashOutByDate(realm, storeId, date))));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.guest), true, format(DataAccess.getTotalGuestByDate(realm, storeId, date))));
        // The grand total is sales minus refunds only. Cash in, cash out and voids are listed but
        // not subtracted, so 900 in sales and 50 in refunds give 850.
        items.add(new ShiftBalanceListItemDTO(getString(R.string.grand_total), format(totalSales - totalRefund), true));
        return items;
    }

    /**
     * One closed shift as it was stored at closing: cash, then each other payment mode, then what
     * the cashier's orders and refunds of the shift add up to, then the shift totals.
     */
    private List<ShiftBalanceListItemDTO> getShiftClosingItems(ShiftBalance shiftBalance) {
        long storeId = mStore.getId();
        // The order, refund, guest, tax and service charge figures below are computed from this
        // cashier's records between start and end, unlike the stored amounts around them.
        long cashierId = shiftBalance.getCashierId();
        Date startTime = shiftBalance.getStartTime();
        // A shift with no end time is taken as running until now, so its counts cover everything
        // up to this moment.
        Date endTime = shiftBalance.getEndTime() != null ? shiftBalance.getEndTime() : new Date();

        List<ShiftBalanceListItemDTO> items = new ArrayList<>();
        // Header lines come first: cashier, station, start, and end, which is the current time for
        // a shift with no end.
        items.add(header(getString(R.string.cashier), shiftBalance.getCashierName()));
        items.add(header(getString(R.string.station), shiftBalance.getStation()));
        items.add(header(getString(R.string.start), mDateTimeFormat.format(startTime)));
        items.add(header(getString(R.string.end), mDateTimeFormat.format(endTime)));

        items.add(group(getString(R.string.cash)));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.cash_begin), true, format(shiftBalance.getCashBeginAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.sales), true, format(shiftBalance.getCashSalesAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.refund), true, format(shiftBalance.getCashRefundAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.voided), true, format(shiftBalance.getCashVoidAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.cash_in), true, true, format(shiftBalance.getCashPayInAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.cash_out), true, true, format(shiftBalance.getCashPayOutAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.expected), format(shiftBalance.getCashExpectedAmount()), true));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.actual), format(shiftBalance.getCashActualAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.difference), format(shiftBalance.getCashDifferenceAmount())));

        // Without additional records only the cash section appears.
        if (shiftBalance.getShiftBalanceAdditionals() != null) {
            for (ShiftBalanceAdditional additional : shiftBalance.getShiftBalanceAdditionals()) {
                // Deleted additional modes are left out of the detail.
                if (additional.isDeleted()) {
                    continue;
                }
                items.add(group(additional.getPaymentModeName()));
                items.add(new ShiftBalanceListItemDTO(getString(R.string.sales), true, format(additional.getSalesAmount())));
                items.add(new ShiftBalanceListItemDTO(getString(R.string.refund), true, format(additional.getRefundAmount())));
                items.add(new ShiftBalanceListItemDTO(getString(R.string.voided), true, format(additional.getVoidAmount())));
                items.add(new ShiftBalanceListItemDTO(getString(R.string.expected), format(additional.getExpectedAmount()), true));
                items.add(new ShiftBalanceListItemDTO(getString(R.string.actual), format(additional.getActualAmount())));
                items.add(new ShiftBalanceListItemDTO(getString(R.string.difference), format(additional.getDifferenceAmount())));
            }
        }

        items.add(group(getString(R.string.orders)));
        // Counts pass through the same number format as amounts.
        items.add(new ShiftBalanceListItemDTO(getString(R.string.orders), true,
                format(DataAccess.countSalesByUserPaymentDates(realm, storeId, cashierId, startTime, endTime))));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.refund), true,
                format(DataAccess.countPaymentRefundByCashierShift(realm, storeId, cashierId, startTime, endTime))));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.guest), true,
                format(DataAccess.getTotalGuestByUserPaymentDates(realm, storeId, cashierId, startTime, endTime))));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.tax), true,
                format(DataAccess.getTotalTaxByCashierShift(realm, storeId, cashierId, startTime, endTime))));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.service_charge), true,
                format(DataAccess.getTotalServiceChargeByCashierShift(realm, storeId, cashierId, startTime, endTime))));

        items.add(group(getString(R.string.grand_total)));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.expected), format(shiftBalance.getTotalExpectedAmount()), true));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.actual), format(shiftBalance.getTotalActualAmount())));
        items.add(new ShiftBalanceListItemDTO(getString(R.string.difference), format(shiftBalance.getTotalDifferenceAmount())));
        return items;
    }

    /**
     * Prints the shown closing rows on the cashier printer through its brand's driver. Brands whose
     * connection only the settings screen holds (Bluetooth/USB services, built-in printer managers,
     * label printers) are reported as not connected.
     */
    private void printClosingSales() {
        // No selection, or no rows, means nothing is printed and no message is shown.
        if (mClosingItems == null || mClosingItems.isEmpty()) {
            return;
        }
        // Helper picks the cashier printer among the store's active printers; when there is none,
        // an error shows and nothing prints.
        Printer managed = Helper.getCashierPrinter(DataAccess.getActivePrinters(realm, mStore.getId()));
        if (managed == null) {
            showError(getString(R.string.error_no_active_printer));
            return;
        }
        // Detached, so the print threads below may read it.
        final Printer printer = realm.copyFromRealm(managed);
        // The print code works on its own list, unaffected when mClosingItems is later replaced.
        final List<ShiftBalanceListItemDTO> items = new ArrayList<>(mClosingItems);
        final Context context = this;
        // The branches below go by brand id. Kassen is split by series name, so a Kassen printer
        // of any other series falls through to the final not-connected error.
        int brandId = printer.getBrandId();

        // Star printing builds and sends its commands on a new thread; failures come back through
        // showErrorOnMain.
        if (brandId == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The series' emulation picks the data: StarGraphic printers get raster data,
                    // and every other emulation gets text commands.
                    StarIoExt.Emulation emulation = StarModelCapability.getEmulation(printer.getSeriesId());
                    byte[] commands;
                    if (emulation != StarIoExt.Emulation.StarGraphic) {
                        commands = StarPrintFunctions.createTextClosingSalesData(context, emulation, mStore, mUser, printer, items);
                    } else {
                        commands = StarPrintFunctions.createRasterClosingSalesData(context, emulation, mStore, mUser, printer, items);
                    }
                    StarCommunication.Result result = StarCommunication.sendCommands(commands,
                            printer.getDeviceDestination(), printer.getPortSettings(), 10000, context);
                    // The error is posted to the main thread because this code runs on the worker
                    // thread.
                    if (result != StarCommunication.Result.Success) {
                        showErrorOnMain(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
                    }
                }
            }).start();
        } else if (brandId == PrinterBrandOptions.SILICON.getValue()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A non-null return is the driver's error message; null means the receipt
                    // printed.
                    String errorMessage = SiliconPrinterFunctions.printClosingSales(context, mStore, mUser, printer, items);
                    if (errorMessage != null) {
                        showErrorOnMain(errorMessage);
                    }
                }
            }).start();
        } else if (brandId == PrinterBrandOptions.ENIBIT.getValue()) {
            // Runs on the main thread. A link is opened only when none is open, and an open link
            // is reused. A failed open closes the driver and reports the printer as not connected.
            if (BluetoothPrintDriver.IsNoConnection()
                    && !BluetoothPrintDriver.OpenPrinter(GPrinterFunctions.getAddress(printer.getDeviceDestination()))) {
                BluetoothPrintDriver.close();
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
                return;
            }
            // Printing then runs on the main thread.
            EnibitPrinterFunctions.printClosingSales(context, mStore, mUser, printer, items);
        } else if (brandId == PrinterBrandOptions.ZONERICH.getValue()) {
            // ZoneRich connects, prints, waits and disconnects on one worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The driver reports a failed print as a toast, which needs a Looper on this
                    // thread.
                    Looper.prepare();
                    CydaLin cydaLin = new CydaLin();
                    // A non-zero result from Prn_Connect means the link failed; the thread reports
                    // it and ends without printing.
                    int pt = cydaLin.Prn_Connect(GPrinterFunctions.getAddress(printer.getDeviceDestination()), context);
                    if (pt != 0) {
                        showErrorOnMain(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
                        return;
                    }
                    ZoneRichPrinterFunctions.printClosingSales(context, cydaLin, mStore, mUser, printer, items);
                    try {
                        // As in the settings test print: one second for the job to go out before the link
                        // is closed.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    cydaLin.Prn_Disconnect();
                }
            }).start();
        } else if (brandId == PrinterBrandOptions.KASSENBT.getValue()
                || brandId == PrinterBrandOptions.IWARE_BT.getValue()
                || brandId == PrinterBrandOptions.PANDA.getValue()) {
            // The three brands share one driver, and a false result means it could not print.
            if (!KassenBtFunctions.printClosingSalesData(context, mStore, mUser, printer, items)) {
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
            }
        } else if (brandId == PrinterBrandOptions.MATRIX.getValue()) {
            // The Matrix driver takes the binder that SettingFragment keeps in a static field.
            if (!MatrixFunctions.printClosingSalesData(context, mStore, mUser, printer, items, SettingFragment.binder)) {
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
            }
        } else if (brandId == PrinterBrandOptions.IMIN.getValue()) {
            // These iMin series names go to the INeo driver; any other iMin series uses the iMin
            // driver.
            if (Arrays.asList("D4 Pro", "Swift 2", "Swift 2 Pro", "Swift 1 Pro").contains(printer.getSeriesName())) {
                INeoFunctions.getInstance().printClosingSalesData(context, mStore, mUser, printer, items);
            } else {
                IminFunctions.getInstance().printClosingSalesData(context, mStore, mUser, printer, items);
            }
        } else if (brandId == PrinterBrandOptions.KASSEN.getValue() && "XA-921".equals(printer.getSeriesName())) {
            KassenFunctions.getInstance().printClosingSalesKassen(context, mStore, mUser, printer, items);
        } else if (brandId == PrinterBrandOptions.KASSEN.getValue() && "XA-923".equals(printer.getSeriesName())) {
            Kassen923Functions.getInstance().printClosingSalesData(context, mStore, mUser, printer, items);
        } else if (brandId == PrinterBrandOptions.WINTEC.getValue()) {
            // Connect, print and disconnect run in sequence on the main thread.
            WintecPrinterFunction wintecPrinter = new WintecPrinterFunction(context);
            wintecPrinter.connect();
            wintecPrinter.printClosingSales(mStore, printer, items);
            wintecPrinter.disconnect();
        } else {
            // Every brand not handled above is reported as not connected.
            showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
        }
    }

    private void showErrorOnMain(final String message) {
        // A Snackbar touches views, which must happen on the main thread, so worker threads route
        // errors through its Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showError(message);
            }
        });
    }

    private void showError(String message) {
        // Results from print threads can arrive after the activity has finished, and they are
        // dropped then.
        if (isFinishing()) {
            return;
        }
        Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
