/*
 * Builds a per-group sales summary for a chosen range of days, shows it in a list with sticky
 * group headers, and sends it to the store's cashier printer. onCreate checks the stored store
 * (sending the user to login when there is none), opens Realm and wires the list. refreshList then
 * formats the range label and runs loadProductSales, which rebuilds mGroups and mItems from paid
 * orders, before handing both lists to the adapter. The date button opens a start picker whose
 * onDateSet opens an end picker, and only the second pick commits the range and refreshes.
 * printProductSales reads the current lists and dispatches on printer brand; some brands print on
 * a worker thread that reports errors back to the main thread.
 */
package com.galnorex.pos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.cydalin.CydaLin;
import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.galnorex.pos.adapter.ProductSalesAdapter;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.joda.time.LocalDate;

/**
 * Product sold summary over a date range: the quantity and amount sold of every item, add-on and
 * combo (with the products inside each combo), under sticky headers per product group, from the
 * orders paid in the range. The summary can be printed on the cashier printer.
 */
public class ReportProductSalesActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Fragment tags that onDateSet compares to tell the first (start) pick from the second (end)
     * pick.
     */
    private static final String TAG_START_DATE_PICKER = "StartDatePicker";
    private static final String TAG_END_DATE_PICKER = "EndDatePicker";

    /**
     * Opened in onCreate only after the store check passes, so it stays null when onCreate
     * redirects to login; onDestroy checks for that.
     */
    private Realm realm;
    /**
     * Store read from the "pref:user" preferences; its id scopes the order and printer queries,
     * and its flags decide the staff date restriction and the adapter's combo option.
     */
    private Store mStore;
    private CoordinatorLayout mCoordinatorLayout;
    private TextView mTvDate;
    private View mEmptyView;
    private ProductSalesAdapter mAdapter;
    private DateFormat mDateFormat;
    /**
     * Replaced, not mutated, on each loadProductSales run; printProductSales captures the current
     * references, so a print uses the lists that were on screen.
     */
    private List<ProductGroupSalesDTO> mGroups = new ArrayList<>();
    private List<ProductSalesDTO> mItems = new ArrayList<>();
    /**
     * Local midnights, both days included; the first refresh shows today.
     */
    private Date mTmpStartDate = new LocalDate().toDate();
    /**
     * Committed range; mStartDate only changes together with mEndDate, when the end picker is
     * confirmed.
     */
    private Date mStartDate = new LocalDate().toDate();
    private Date mEndDate = new LocalDate().toDate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_product_sales);

        // A resource boolean picks the orientation, so the resource qualifiers decide portrait or
        // landscape while sensor rotation within it stays allowed.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(this, "pref:user", MODE_PRIVATE);
        mStore = preferences.getObject("store", Store.class);

        // A missing store or id 0 means no signed-in store; finishing and returning here skips
        // opening Realm and building the list.
        if (mStore == null || mStore.getId() == 0) {
            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        realm = Realm.getDefaultInstance();

        mDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mTvDate = (TextView) findViewById(R.id.tvDate);
        mEmptyView = findViewById(R.id.emptyView);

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
                // Staff who may only view today's transactions keep today's summary.
                if (!isSupervisor() && mStore.isStaffViewOnlyTodayTrans()) {
                    return;
                }
                // Two-step range pick as in the transaction log: start picker, then end picker.
                Calendar cal = Calendar.getInstance();
                // The picker opens on today, and its OK button is relabelled so the user knows the
                // next step picks the end date.
                DatePickerDialog dpd = DatePickerDialog.newInstance(ReportProductSalesActivity.this,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dpd.setOkText(R.string.end_date);
                dpd.show(getFragmentManager(), TAG_START_DATE_PICKER);
            }
        });

        BootstrapButton btnPrint = (BootstrapButton) findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printProductSales();
            }
        });

        RecyclerView rcvList = (RecyclerView) findViewById(R.id.rcvList);
        // The adapter gets the same list objects as the fields; later refreshes pass the new lists
        // through updateData.
        mAdapter = new ProductSalesAdapter(this, mGroups, mItems, mStore.isShowComodityComboReportPos());
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        rcvList.setAdapter(mAdapter);
        rcvList.addItemDecoration(headersDecor);
        // The decoration caches sticky headers, so a full data change must invalidate them or
        // headers of the old groups stay drawn.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // The first load uses today for both ends of the range.
        refreshList();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch closes an open soft keyboard before the event is dispatched normally.
        if (Helper.isKeyboardActive(this)) {
            Helper.hideSoftKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar keeps the current time of day; LocalDate.fromCalendarFields drops it, so both
        // stored dates are local midnights.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        if (view.getTag().equals(TAG_START_DATE_PICKER)) {
            // The start pick is only held here; dismissing the end picker leaves the shown range
            // untouched.
            mTmpStartDate = LocalDate.fromCalendarFields(calendar).toDate();

            // The end picker opens on the chosen start day.
            DatePickerDialog endDpd = DatePickerDialog.newInstance(this, year, monthOfYear, dayOfMonth);
            endDpd.show(getFragmentManager(), TAG_END_DATE_PICKER);
        } else if (view.getTag().equals(TAG_END_DATE_PICKER)) {
            mStartDate = mTmpStartDate;
            mEndDate = LocalDate.fromCalendarFields(calendar).toDate();
            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    private boolean isSupervisor() {
        String roleId = mStore.getRoleId();
        // A null role counts as not a supervisor; only these three role codes pass.
        return roleId != null && (roleId.equals("AS") || roleId.equals("SP") || roleId.equals("OW"));
    }

    /**
     * Called from onCreate and after each confirmed end pick; the Realm queries run on the calling
     * thread.
     */
    private void refreshList() {
        // Equal midnights mean a single day, which is shown without a dash.
        if (mStartDate.equals(mEndDate)) {
            mTvDate.setText(mDateFormat.format(mStartDate));
        } else {
            mTvDate.setText(String.format("%s - %s", mDateFormat.format(mStartDate), mDateFormat.format(mEndDate)));
        }

        // loadProductSales swaps in new lists, so the adapter is updated after it, and the empty
        // view follows the new item list.
        loadProductSales();
        mAdapter.updateData(mGroups, mItems);
        mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds qty and amount to the row equal to probe (see ProductSalesDTO.equals), adding the probe
     * as a new row when there is none yet.
     */
    private static void addSales(List<ProductSalesDTO> list, ProductSalesDTO probe, double qty, double amount) {
        ProductSalesDTO target;
        // indexOf uses ProductSalesDTO.equals, so the probe's constructor fields decide which
        // sales merge into one row.
        int i = list.indexOf(probe);
        if (i >= 0) {
            target = list.get(i);
        } else {
            // The probe object itself is kept as the row, so each caller passes a fresh instance.
            target = probe;
            list.add(target);
        }
        target.setQty(target.getQty() + qty);
        target.setAmount(target.getAmount() + amount);
    }

    /**
     * Sums the active items of the orders paid from the start day to the end of the end day. An
     * item's amount already holds its add-ons, so the add-ons' share moves to their own rows. The
     * products inside a combo become commodity rows (no amount) right after the combo's row.
     */
    private void loadProductSales() {
        // End of the end day is midnight of the next day minus one millisecond, e.g. 23:59:59.999
        // on the end day, so orders paid at any time that day are included.
        Date untilDate = new Date(LocalDate.fromDateFields(mEndDate).plusDays(1).toDate().getTime() - 1);
        List<SalesOrder> orders = DataAccess.getSalesOrdersByPaymentDates(realm, mStore.getId(), mStartDate, untilDate);

        List<ProductSalesDTO> sales = new ArrayList<>();
        // Combo contents are kept apart from sales, keyed by combo id, so they neither sort among
        // the group rows nor count in group totals; one list collects a combo's products across
        // all orders.
        Map<Long, List<ProductSalesDTO>> comboProducts = new HashMap<>();

        for (SalesOrder order : orders) {
            for (SalesOrderItem item : order.getActiveOrderItems()) {
                long groupId = item.getProductGroupId();

                double addOnAmount = 0;
                if (item.getOrderItemAddOns() != null) {
                    for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                        if (addOn.isDeleted()) {
                            continue;
                        }
                        // Add-on quantity scales with the item quantity: extra qty 2 on an item of
                        // qty 3 gives 6, and at price 1.5 an amount of 9, which also goes into
                        // addOnAmount.
                        double qty = addOn.getExtraQty(addOn) * item.getQty();
                        double amount = addOn.getPrice() * qty;
                        addOnAmount += amount;
                        // Add-on rows carry only the group id, add-on id and name, so the same
                        // add-on in the same group merges across items and orders.
                        addSales(sales, new ProductSalesDTO(groupId, 0, 0, addOn.getProductAddOnId(),
                                addOn.getName(), null, 0), qty, amount);
                    }
                }

                if (item.getProductComboId() > 0) {
                    ProductSalesDTO combo = new ProductSalesDTO(item.getProductComboId(), item.getProductId(),
                            item.getProductVariantId(), 0, item.getItemName());
                    combo.setProductGroupId(groupId);
                    combo.setItemVariantName(item.getItemVariantName());
                    // The combo amount leaves out its add-ons: an item amount of 30 with add-ons
                    // worth 9 adds 21 here.
                    addSales(sales, combo, item.getQty(), item.getAmount() - addOnAmount);

                    List<ProductSalesDTO> products = comboProducts.get(item.getProductComboId());
                    if (products == null) {
                        products = new ArrayList<>();
                        comboProducts.put(item.getProductComboId(), products);
                    }
                    if (item.getOrderItemProducts() != null) {
                        for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                            if (product.isDeleted()) {
                                continue;
                            }
                            // Commodity rows add no amount; their qty is the product's qty per
                            // combo times the combo qty, e.g. 2 per combo on 3 combos gives 6.
                            addSales(products, new ProductSalesDTO(groupId, product.getProductId(),
                                    product.getProductVariantId(), 0, product.getItemName(),
                                    product.getItemVariantName(), item.getProductComboId()),
                                    product.getQty() * item.getQty(), 0);
                        }
                    }
                } else {
                    // The same subtraction as for combos, so a row's amount plus its add-on rows'
                    // amounts give the item amount.
                    addSales(sales, new ProductSalesDTO(groupId, item.getProductId(), item.getProductVariantId(),
                            0, item.getItemName(), item.getItemVariantName(), 0), item.getQty(),
                            item.getAmount() - addOnAmount);
                }
            }
        }

        // Group totals: quantity of the items and combos, amount of every row including add-ons.
        List<ProductGroupSalesDTO> groups = new ArrayList<>();
        for (ProductSalesDTO psd : sales) {
            ProductGroupSalesDTO group;
            // The lookup uses a probe holding only the id, so merging depends on
            // ProductGroupSalesDTO.equals.
            int i = groups.indexOf(new ProductGroupSalesDTO(psd.getProductGroupId()));
            if (i >= 0) {
                group = groups.get(i);
            } else {
                group = new ProductGroupSalesDTO(psd.getProductGroupId());
                // Group 0 holds the combos, as on the dashboard.
                if (psd.getProductGroupId() == 0) {
                    group.setName(getString(R.string.product_combo));
                } else {
                    // A group no longer found in Realm still gets a header, with an empty name.
                    ProductGroup productGroup = DataAccess.getProductGroup(realm, psd.getProductGroupId());
                    group.setName(productGroup != null ? productGroup.getName() : "");
                }
                groups.add(group);
            }
            if (psd.getProductAddOnId() == 0) {
                group.setTotalQty(group.getTotalQty() + psd.getQty());
            }
            group.setTotalAmount(group.getTotalAmount() + psd.getAmount());
        }

        Collections.sort(groups, new Comparator<ProductGroupSalesDTO>() {
            @Override
            public int compare(ProductGroupSalesDTO o1, ProductGroupSalesDTO o2) {
                // String.valueOf turns a null name into the text "null", so the compare never
                // throws on a missing name.
                return String.valueOf(o1.getName()).compareToIgnoreCase(String.valueOf(o2.getName()));
            }
        });
        // Within a group, items and combos first, then add-ons, each by name.
        Comparator<ProductSalesDTO> byName = new Comparator<ProductSalesDTO>() {
            @Override
            public int compare(ProductSalesDTO o1, ProductSalesDTO o2) {
                boolean addOn1 = o1.getProductAddOnId() > 0;
                boolean addOn2 = o2.getProductAddOnId() > 0;
                if (addOn1 != addOn2) {
                    // Add-on rows sort after all other rows; rows of the same kind fall through to
                    // a case-insensitive name compare.
                    return addOn1 ? 1 : -1;
                }
                return String.valueOf(o1.getItemName()).compareToIgnoreCase(String.valueOf(o2.getItemName()));
            }
        };

        // Rows must come group by group, because the sticky headers and the printed report both
        // start a new group whenever the group id changes.
        List<ProductSalesDTO> items = new ArrayList<>();
        // Each pass scans the whole sales list, so the cost grows with the number of groups times
        // the number of rows.
        for (ProductGroupSalesDTO group : groups) {
            List<ProductSalesDTO> groupItems = new ArrayList<>();
            for (ProductSalesDTO psd : sales) {
                if (psd.getProductGroupId() == group.getId()) {
                    groupItems.add(psd);
                }
            }
            Collections.sort(groupItems, byName);
            for (ProductSalesDTO psd : groupItems) {
                items.add(psd);
                // Commodity rows go right after their combo row, sorted with the same comparator;
                // the group filter above never sees them, because they live only in comboProducts.
                List<ProductSalesDTO> products = comboProducts.get(psd.getProductComboId());
                if (psd.getProductComboId() > 0 && products != null) {
                    Collections.sort(products, byName);
                    items.addAll(products);
                }
            }
        }

        // Assigned last, so the fields change only once the whole summary is built.
        mGroups = groups;
        mItems = items;
    }

    /**
     * Prints the shown summary on the cashier printer through its brand's driver; see
     * ReportClosingSalesActivity for the brands that can be reached from here.
     */
    private void printProductSales() {
        // An empty summary prints nothing and shows no message.
        if (mItems.isEmpty()) {
            return;
        }
        // Picks the cashier printer among the store's active printers; when there is none, an
        // error is shown and nothing prints.
        Printer managed = Helper.getCashierPrinter(DataAccess.getActivePrinters(realm, mStore.getId()));
        if (managed == null) {
            showError(getString(R.string.error_no_active_printer));
            return;
        }
        // An unmanaged copy, because a managed Realm object may not be read from the worker
        // threads started below.
        final Printer printer = realm.copyFromRealm(managed);
        // Locals snapshot the lists and the range, so a refresh during a background print does not
        // change what is printed.
        final List<ProductGroupSalesDTO> groups = mGroups;
        final List<ProductSalesDTO> items = mItems;
        final Date startDate = mStartDate;
        final Date endDate = mEndDate;
        final Context context = this;
        int brandId = printer.getBrandId();

        // Star and Silicon print on a new thread and report failures through showErrorOnMain; the
        // other branches run on the calling thread and call showError directly.
        if (brandId == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StarIoExt.Emulation emulation = StarModelCapability.getEmulation(printer.getSeriesId());
                    byte[] commands;
                    // The graphic emulation needs raster data; every other emulation gets text
                    // commands.
                    if (emulation != StarIoExt.Emulation.StarGraphic) {
                        commands = StarPrintFunctions.createTextProductSalesData(context, emulation, mStore, printer, groups, items, startDate, endDate);
                    } else {
                        commands = StarPrintFunctions.createRasterProductSalesData(context, emulation, mStore, printer, groups, items, startDate, endDate);
                    }
                    StarCommunication.Result result = StarCommunication.sendCommands(commands,
                            printer.getDeviceDestination(), printer.getPortSettings(), 10000, context);
                    if (result != StarCommunication.Result.Success) {
                        showErrorOnMain(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
                    }
                }
            }).start();
        } else if (brandId == PrinterBrandOptions.SILICON.getValue()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String errorMessage = SiliconPrinterFunctions.printProductSales(context, mStore, printer, groups, items, startDate, endDate);
                    if (errorMessage != null) {
                        showErrorOnMain(errorMessage);
                    }
                }
            }).start();
        } else if (brandId == PrinterBrandOptions.ENIBIT.getValue()) {
            // A connection is opened only when the driver has none; a failed open closes the
            // driver and stops with an error.
            if (BluetoothPrintDriver.IsNoConnection()
                    && !BluetoothPrintDriver.OpenPrinter(GPrinterFunctions.getAddress(printer.getDeviceDestination()))) {
                BluetoothPrintDriver.close();
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
                return;
            }
            EnibitPrinterFunctions.printProductSales(context, mStore, printer, groups, items, startDate, endDate);
        } else if (brandId == PrinterBrandOptions.ZONERICH.getValue()) {
            CydaLin cydaLin = new CydaLin();
            // Any nonzero result from Prn_Connect counts as a failed connection.
            int pt = cydaLin.Prn_Connect(GPrinterFunctions.getAddress(printer.getDeviceDestination()), context);
            if (pt != 0) {
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
                return;
            }
            ZoneRichPrinterFunctions.printProductSales(context, cydaLin, mStore, printer, groups, items, startDate, endDate);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cydaLin.Prn_Disconnect();
        } else if (brandId == PrinterBrandOptions.KASSENBT.getValue()
                || brandId == PrinterBrandOptions.IWARE_BT.getValue()
                || brandId == PrinterBrandOptions.PANDA.getValue()) {
            // These three brands share one Bluetooth routine, which returns false on failure.
            if (!KassenBtFunctions.printProductSalesData(context, mStore, printer, groups, items, startDate, endDate)) {
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
            }
        } else if (brandId == PrinterBrandOptions.MATRIX.getValue()) {
            // Matrix printing goes through the binder that SettingFragment holds.
            if (!MatrixFunctions.printProductSalesData(context, mStore, printer, groups, items, startDate, endDate, SettingFragment.binder)) {
                showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
            }
        } else if (brandId == PrinterBrandOptions.IMIN.getValue()) {
            // The listed iMin series names go through INeoFunctions; any other iMin series uses
            // IminFunctions.
            if (Arrays.asList("D4 Pro", "Swift 2", "Swift 2 Pro", "Swift 1 Pro").contains(printer.getSeriesName())) {
                INeoFunctions.getInstance().printProductSalesData(context, mStore, printer, groups, items, startDate, endDate);
            } else {
                IminFunctions.getInstance().printProductSalesData(context, mStore, printer, groups, items, startDate, endDate);
            }
        } else if (brandId == PrinterBrandOptions.KASSEN.getValue() && "XA-921".equals(printer.getSeriesName())) {
            // Kassen printers are matched by series, so a Kassen of another series falls to the
            // final else and reports not connected.
            KassenFunctions.getInstance().printProductSalesKassen(context, mStore, printer, groups, items, startDate, endDate);
        } else if (brandId == PrinterBrandOptions.KASSEN.getValue() && "XA-923".equals(printer.getSeriesName())) {
            Kassen923Functions.getInstance().printProductSalesData(context, mStore, printer, groups, items, startDate, endDate);
        } else if (brandId == PrinterBrandOptions.WINTEC.getValue()) {
            // On each print the Wintec printer is connected, printed to and disconnected, in that
            // order.
            WintecPrinterFunction wintecPrinter = new WintecPrinterFunction(context);
            wintecPrinter.connect();
            wintecPrinter.printProductSales(mStore, printer, groups, items, startDate, endDate);
            wintecPrinter.disconnect();
        } else {
            // Brands not handled above get the not-connected message.
            showError(String.format(getString(R.string.str_printer_not_connected), printer.getName()));
        }
    }

    private void showErrorOnMain(final String message) {
        // A Snackbar has to be shown from the main thread, so worker threads post the message to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showError(message);
            }
        });
    }

    private void showError(String message) {
        // A background print may finish after the activity has started closing, and its message is
        // then dropped.
        if (isFinishing()) {
            return;
        }
        Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
