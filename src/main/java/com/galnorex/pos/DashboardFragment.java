/*
 * Shows a point-of-sale dashboard for one chosen day: net sales (total sales minus the shipping
 * cost DataAccess reports for that day), refunds, a line chart of daily net sales around that day,
 * and pie charts of the best-selling product groups by quantity, with one more pie per leading
 * group for its top products. A Realm instance is opened in onStart and closed in onStop, and
 * every query in refreshData and its chart loaders goes through it. Picking a new date in the date
 * dialog replaces mDate and runs refreshData again, which redraws every text and chart from the
 * database. The store id comes from the host MainActivity.
 */
package com.galnorex.pos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.galnorex.pos.model.DateValue;
import com.galnorex.pos.model.LabelValue;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.TopProduct;
import com.galnorex.pos.model.TopProductGroup;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.joda.time.LocalDate;

/**
 * Acts as its own date listener, so the picker shown from btnDate reports back to onDateSet here.
 */
public class DashboardFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    /**
     * Tag given to the picker when it is shown and checked again in onDateSet, so only this
     * dialog's result changes the dashboard date.
     */
    private static final String TAG_DASHBOARD_DATE_PICKER = "StartDashboardDatePicker";

    /**
     * Valid only between onStart and onStop. Every DataAccess call in this class takes it, so
     * refreshData and the chart loaders must not run while it is closed.
     */
    private Realm realm;

    private TextView mTvDate, mTvTotalSales, mTvTotalRefund,
            mTvChartTopProductInGroup1, mTvChartTopProductInGroup2,
            mTvChartTopProductInGroup3, mTvChartTopProductInGroup4;
    private CardView layoutChartTopProductInGroup1, layoutChartTopProductInGroup2,
            layoutChartTopProductInGroup3, layoutChartTopProductInGroup4;

    /**
     * Starts as today at the start of the day, because LocalDate drops the time. onDateSet keeps
     * it at the start of the day too, so it compares cleanly with other LocalDate values in
     * loadChartSalesByDate.
     */
    private Date mDate = new LocalDate().toDate();
    /**
     * mDateFormat fills the date label with a weekday, two-digit day, short month and four-digit
     * year. mDayFormat holds only the two-digit day.
     */
    private DateFormat mDateFormat, mDayFormat;
    private NumberFormat mNumberFormat;

    private LineChart mChartSalesByDate;
    private PieChart mChartTopProductGroup,
            mChartTopProductInGroup1, mChartTopProductInGroup2,
            mChartTopProductInGroup3, mChartTopProductInGroup4;

    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        return fragment;
    }

    public DashboardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Built on each inflation with the device locale, so totals and pie values use the local
        // digit grouping.
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        mDateFormat = new SimpleDateFormat("E, dd MMM yyyy", Locale.getDefault());
        mDayFormat = new SimpleDateFormat("dd", Locale.getDefault());

        final FancyButton btnDrawer = (FancyButton) view.findViewById(R.id.btnDrawer);
        btnDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is a MainActivity. Any other host throws
                // ClassCastException when the button is tapped.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.openDrawer();
            }
        });
        final FancyButton btnReportOptions = view.findViewById(R.id.btnReportOptions);
        btnReportOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportOptions();
            }
        });

        mTvDate = (TextView) view.findViewById(R.id.tvDate);
        mTvTotalSales = (TextView) view.findViewById(R.id.tvTotalSales);
        mTvTotalRefund = (TextView) view.findViewById(R.id.tvTotalRefund);
        mTvChartTopProductInGroup1 = (TextView) view.findViewById(R.id.tvChartTopProductInGroup1);
        mTvChartTopProductInGroup2 = (TextView) view.findViewById(R.id.tvChartTopProductInGroup2);
        mTvChartTopProductInGroup3 = (TextView) view.findViewById(R.id.tvChartTopProductInGroup3);
        mTvChartTopProductInGroup4 = (TextView) view.findViewById(R.id.tvChartTopProductInGroup4);

        layoutChartTopProductInGroup1 = (CardView) view.findViewById(R.id.layoutChartTopProductInGroup1);
        layoutChartTopProductInGroup2 = (CardView) view.findViewById(R.id.layoutChartTopProductInGroup2);
        layoutChartTopProductInGroup3 = (CardView) view.findViewById(R.id.layoutChartTopProductInGroup3);
        layoutChartTopProductInGroup4 = (CardView) view.findViewById(R.id.layoutChartTopProductInGroup4);

        mChartSalesByDate = (LineChart) view.findViewById(R.id.chartSalesByDate);

        mChartTopProductGroup = (PieChart) view.findViewById(R.id.chartTopProductGroupSales);
        mChartTopProductInGroup1 = (PieChart) view.findViewById(R.id.chartTopProductInGroup1);
        mChartTopProductInGroup2 = (PieChart) view.findViewById(R.id.chartTopProductInGroup2);
        mChartTopProductInGroup3 = (PieChart) view.findViewById(R.id.chartTopProductInGroup3);
        mChartTopProductInGroup4 = (PieChart) view.findViewById(R.id.chartTopProductInGroup4);

        // Only styles the line chart here, with no data yet. setChartSalesByDateData fills it in
        // once Realm is open.
        setupLineChart(mChartSalesByDate, null, ContextCompat.getColor(getActivity(), R.color.transparent));

        // Each pie starts empty. setPieChartData later sets data on the same chart objects, so the
        // styling set here stays.
        setupPieChart(mChartTopProductGroup, null);
        setupPieChart(mChartTopProductInGroup1, null);
        setupPieChart(mChartTopProductInGroup2, null);
        setupPieChart(mChartTopProductInGroup3, null);
        setupPieChart(mChartTopProductInGroup4, null);

        BootstrapButton btnDate = (BootstrapButton) view.findViewById(R.id.btnDate);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker with the currently shown date. Calendar months are zero-based,
                // and the picker hands back the same zero-based month in onDateSet.
                Calendar cal = Calendar.getInstance();
                cal.setTime(mDate);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(DashboardFragment.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setOkText(R.string.dialog_ok);
                // Shown through the activity's framework FragmentManager under
                // TAG_DASHBOARD_DATE_PICKER, which is the tag onDateSet compares against.
                datePickerDialog.show(getActivity().getFragmentManager(), TAG_DASHBOARD_DATE_PICKER);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opened before refreshData because every query needs a live instance. It is paired with
        // the close in onStop.
        realm = Realm.getDefaultInstance();

        refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();

        // After this the realm field points at a closed instance until the next onStart opens a
        // fresh one.
        realm.close();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // If the picker's tag is null, equals here throws NullPointerException. A picker with a
        // different tag is ignored.
        if (view.getTag().equals(TAG_DASHBOARD_DATE_PICKER)) {
            Calendar cal = Calendar.getInstance();
            // Calendar.set changes only the date fields and keeps the current time of day.
            // LocalDate.fromCalendarFields then drops that time, so mDate lands on the start of
            // the chosen day, matching how it was first set.
            cal.set(year, monthOfYear, dayOfMonth);
            mDate = LocalDate.fromCalendarFields(cal).toDate();

            // refresh data
            refreshData();
        }
    }

    /**
     * Both helpers cast the host to MainActivity and ask it for the current store or user. Every
     * DataAccess query here passes getStore().getId().
     */
    private Store getStore() {
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity.getStore();
    }

    private User getUser() {
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity.getUser();
    }

    /**
     * Offers three reports in a single-choice list that starts on the first entry. The item index
     * chosen maps in order to the closing sales, product sold summary and transaction log
     * activities.
     */
    private void showReportOptions() {
        final String[] reportOptions = {
                getString(R.string.closing_sales),
                getString(R.string.product_sold_summary),
                getString(R.string.transaction_logs)};

        try {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.reports)
                    .items(reportOptions)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            // The cases follow the order of reportOptions, so reordering that
                            // array changes which activity each entry opens.
                            switch (which) {
                                case 0:
                                    startActivity(new Intent(getActivity(), ReportClosingSalesActivity.class));
                                    break;

                                case 1:
                                    startActivity(new Intent(getActivity(), ReportProductSalesActivity.class));
                                    break;

                                case 2:
                                    startActivity(new Intent(getActivity(), ReportTransactionLogActivity.class));
                                    break;
                            }
                            // Returning true accepts the choice as the selected item.
                            return true;
                        }
                    })
                    .positiveText(R.string.select)
                    .negativeText(android.R.string.cancel)
                    .show();
        } catch (Exception e) { }
    }

    /**
     * Styles a line chart and sets the given data, which may be null. Touch, drag and pinch zoom
     * are on, while the legend, the right axis and the left axis labels are hidden, leaving only
     * the x axis with day numbers.
     */
    private void setupLineChart(LineChart mChart, LineData input, int colorLineChart) {
        // no description text
        mChart.getDescription().setEnabled(false);

        mChart.setDrawGridBackground(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        mChart.setBackgroundColor(colorLineChart);

        LineData data = input;
        mChart.setData(data);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.LINE);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // The left axis is hidden but still computes its minimum. The fill formatter in
        // setChartSalesByDateData reads that minimum as the floor of the shaded area.
        leftAxis.setEnabled(false);
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Applies the shared look of all five pies: raw values rather than percentages, a hole of 30
     * percent of the radius inside a translucent white ring of 61 percent, and rotation and tap
     * highlighting by touch.
     */
    private void setupPieChart(PieChart mChart, PieData input) {
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(30f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        PieData data = input;
        mChart.setData(data);
    }

    /**
     * Turns each DateValue into a point whose x is the day of the month and whose y is the net
     * sales value. It then replaces the line chart's data with one filled, smoothed series and
     * redraws.
     */
    private void setChartSalesByDateData(List<DateValue> datas) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        ArrayList<Entry> values = new ArrayList<Entry>();
        for (DateValue data : datas) {
            float value = data.getValue();
            // Only the day number is kept, so a list that runs past the end of a month continues
            // at 1, 2, and so on, rather than at 31, 32.
            int day = new LocalDate(data.getDate()).getDayOfMonth();
            values.add(new Entry(day, value));
        }

        LineDataSet set1 = new LineDataSet(values, getString(R.string.sales_by_date));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawFilled(true);
        set1.setCircleRadius(4f);
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_info));
        set1.setHighLightColor(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_info));
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_info));
        set1.setFillColor(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_info));
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(false);
        set1.setLineWidth(1.8f);
        set1.setCircleRadius(4f);
        // Shades from the line down to the left axis minimum instead of to zero, so the fill
        // follows the visible range of the chart.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mChartSalesByDate.getAxisLeft().getAxisMinimum();
            }
        });
        dataSets.add(set1);

        // A new LineData replaces the old one on each call, and invalidate forces the redraw.
        // Calling this with an empty list clears the chart.
        LineData data = new LineData(set1);
        mChartSalesByDate.setData(data);
        mChartSalesByDate.invalidate();
    }

    /**
     * Builds one pie slice per LabelValue, using its label as the slice name and its value as the
     * slice size. The data replaces whatever the chart showed before, so an empty list blanks the
     * pie.
     */
    private void setPieChartData(PieChart mChart, List<LabelValue> datas) {
        List<PieEntry> entries = new ArrayList<PieEntry>();

        for (LabelValue data : datas) {
            entries.add(new PieEntry((float) data.getValue(), data.getLabel()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slices take these colors in order and wrap around after the last one. The callers pass
        // at most five entries, so in practice the first five colors are used.
        colors.add(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_info));
        colors.add(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_success));
        colors.add(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_warning));
        colors.add(ContextCompat.getColor(getActivity(), R.color.bootstrap_brand_danger));

        colors.add(ContextCompat.getColor(getActivity(), R.color.material_red));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_purple));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_deeppurple));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_indigo));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_blue));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_lightblue));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_cyan));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_teal));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_green));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_lightgreen));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_orange));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_deeporange));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_brown));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_grey));
        colors.add(ContextCompat.getColor(getActivity(), R.color.material_bluegrey));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Slice labels use the locale number format, so a quantity of 1234.5 shows with the local
        // grouping and decimal signs instead of a raw float.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mNumberFormat.format(value);
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Builds the line chart's points around mDate. It counts back from the selected day within its
     * month, then pads with following days until there are seven points, and each point's value is
     * that day's total sales minus its shipping cost.
     */
    private void loadChartSalesByDate() {
        LocalDate dateNow = LocalDate.fromDateFields(mDate);
        LocalDate now = new LocalDate();

        List<DateValue> dateValues = new ArrayList<DateValue>();

        // Clears the chart before the queries run. The filled list is applied again at the end.
        setChartSalesByDateData(dateValues);

        // last day of the selected month
        Calendar calDateAfter = Calendar.getInstance();
        calDateAfter.setTime(mDate);
        // Moves the calendar to the last day of mDate's month, for example the 30th for a 30-day
        // month.
        calDateAfter.set(Calendar.DAY_OF_MONTH, calDateAfter.getActualMaximum(Calendar.DAY_OF_MONTH));
        LocalDate dateAfter = new LocalDate(calDateAfter.getTime());

        int lenDays = 7;

        // A past date with more than three days left in its month looks back only three days.
        // Today, a future date, or a past date near the month's end looks back seven days. For
        // example, a past 10th in a 30-day month has 20 days left, so lenDays becomes 3.
        if (dateNow.toDate().before(now.toDate())) {
            int betweenDate = dateAfter.getDayOfMonth() - dateNow.getDayOfMonth();

            if (betweenDate > 3)
                lenDays = 3;
        }

        // Runs from the oldest day to the selected day, so points are added in date order.
        for (int i = lenDays; i >= 0; i--) {
            LocalDate localDate = dateNow.minusDays(i);

            // Days that fall into the previous month have a larger day number than the selected
            // day and are skipped. For example, from the 2nd, three days back is late in the prior
            // month and is left out.
            if (localDate.getDayOfMonth() <= dateNow.getDayOfMonth()) {
                Date queryDate = localDate.toDate();
                double totalSales = DataAccess.getTotalSalesByDate(realm, getStore().getId(), queryDate);
                double totalShippingCost = DataAccess.getGrabShippingCostByDate(realm, getStore().getId(), queryDate);
                // The net value is narrowed to float for the chart entry, which can round large
                // totals.
                double value = totalSales - totalShippingCost;

                dateValues.add(new DateValue(queryDate, (float) value));
            }
        }

        // Pads with later days only while there are fewer than seven points. A past 10th yields 7
        // through 10 from the loop above, then the 11th through the 13th here, for seven points.
        // When today is selected, lenDays is 7, so the loop above already adds eight points and
        // none are added here.
        for (int i = 1; i <= 7; i++) {
            if (dateValues.size() < 7) {
                LocalDate localDate = dateNow.plusDays(i);
                Date queryDate = localDate.toDate();

                double totalSales = DataAccess.getTotalSalesByDate(realm, getStore().getId(), queryDate);
                double totalShippingCost = DataAccess.getGrabShippingCostByDate(realm, getStore().getId(), queryDate);
                double value = totalSales - totalShippingCost;

                dateValues.add(new DateValue(queryDate, (float) value));
            }
        }

        setChartSalesByDateData(dateValues);
    }


    /**
     * Sums item quantities per product group across the day's orders and shows the top five groups
     * in the main pie. For each of the first four ranked groups, it then shows or hides a card
     * with that group's top products.
     */
    private void loadChartTopProductGroupSales() {
        RealmResults<SalesOrder> orders = DataAccess.getSalesOrdersByDate(realm, getStore().getId(), mDate);

        List<TopProductGroup> productGroupSales = new ArrayList<TopProductGroup>();

        if (orders != null && orders.size() > 0) {
            for (SalesOrder order : orders) {
                for (SalesOrderItem orderItem : order.getActiveOrderItems()) {
                    // Looks for an existing entry by building a probe from the group id. Whether
                    // indexOf finds it depends on how TopProductGroup defines equality.
                    int ipos = productGroupSales.indexOf(new TopProductGroup(orderItem.getProductGroupId()));

                    if (ipos >= 0) {
                        TopProductGroup sales = productGroupSales.get(ipos);
                        double newQty = sales.getQty() + orderItem.getQty();
                        sales.setQty(newQty);
                    } else {
                        TopProductGroup sales = null;

                        // Items with group id 0 are grouped under the product combo label. Other
                        // ids need a ProductGroup row, and items whose group cannot be found are
                        // left out of the totals.
                        if (orderItem.getProductGroupId() == 0)
                            sales = new TopProductGroup(orderItem.getProductGroupId(), getString(R.string.product_combo), orderItem.getQty());
                        else {
                            ProductGroup productGroup = DataAccess.getProductGroup(realm, orderItem.getProductGroupId());

                            if (productGroup != null)
                                sales = new TopProductGroup(orderItem.getProductGroupId(), productGroup.getName(), orderItem.getQty());
                        }

                        if (sales != null)
                            productGroupSales.add(sales);
                    }
                }
            }
        }

        // sort productSales descending
        Collections.sort(productGroupSales, new Comparator<TopProductGroup>() {
            @Override
            public int compare(TopProductGroup object1, TopProductGroup object2) {
                // The arguments are swapped so the largest quantity comes first, giving a
                // descending sort.
                return Double.compare(object2.getQty(), object1.getQty());
            }
        });

        List<LabelValue> datas = new ArrayList<LabelValue>();
        int count = 0;

        for (TopProductGroup productSale : productGroupSales) {
            // Stops after five entries, because count runs from 0 through 4.
            if (count > 4)
                break;

            datas.add(new LabelValue(productSale.getName(), productSale.getQty()));
            count++;
        }

        // top product groups
        setPieChartData(mChartTopProductGroup, datas);

        // Card k is shown only when more than k groups made the top list, so a day with a single
        // group shows no detail card, and three groups show cards 1 and 2. Hidden cards still get
        // empty data so that no chart left over from an earlier date remains.
        if (datas.size() > 1) {
            TopProductGroup topProductGroup1 = productGroupSales.get(0);

            mTvChartTopProductInGroup1.setText(topProductGroup1.getName());

            // load top product in group
            RealmResults<SalesOrder> productInGroup1 = DataAccess.getSalesOrdersByDateAndProductGroupId(realm, getStore().getId(), mDate, topProductGroup1.getId());
            List<LabelValue> labelValues = loadChartTopProductInGroup(productInGroup1, topProductGroup1.getId());
            setPieChartData(mChartTopProductInGroup1, labelValues);

            layoutChartTopProductInGroup1.setVisibility(View.VISIBLE);
        } else {
            layoutChartTopProductInGroup1.setVisibility(View.GONE);
            mTvChartTopProductInGroup1.setText("");
            setPieChartData(mChartTopProductInGroup1, new ArrayList<LabelValue>());
        }

        if (datas.size() > 2) {
            TopProductGroup topProductGroup2 = productGroupSales.get(1);

            mTvChartTopProductInGroup2.setText(topProductGroup2.getName());

            // load top product in group
            RealmResults<SalesOrder> productInGroup2 = DataAccess.getSalesOrdersByDateAndProductGroupId(realm, getStore().getId(), mDate, topProductGroup2.getId());
            List<LabelValue> labelValues2 = loadChartTopProductInGroup(productInGroup2, topProductGroup2.getId());
            setPieChartData(mChartTopProductInGroup2, labelValues2);

            layoutChartTopProductInGroup2.setVisibility(View.VISIBLE);
        } else {
            layoutChartTopProductInGroup2.setVisibility(View.GONE);
            mTvChartTopProductInGroup2.setText("");
            setPieChartData(mChartTopProductInGroup2, new ArrayList<LabelValue>());
        }

        if (datas.size() > 3) {
            TopProductGroup topProductGroup3 = productGroupSales.get(2);

            mTvChartTopProductInGroup3.setText(topProductGroup3.getName());

            // load top product in group
            RealmResults<SalesOrder> productInGroup3 = DataAccess.getSalesOrdersByDateAndProductGroupId(realm, getStore().getId(), mDate, topProductGroup3.getId());
            List<LabelValue> labelValues3 = loadChartTopProductInGroup(productInGroup3, topProductGroup3.getId());
            setPieChartData(mChartTopProductInGroup3, labelValues3);

            layoutChartTopProductInGroup3.setVisibility(View.VISIBLE);
        } else {
            layoutChartTopProductInGroup3.setVisibility(View.GONE);
            mTvChartTopProductInGroup3.setText("");
            setPieChartData(mChartTopProductInGroup3, new ArrayList<LabelValue>());
        }

        // The fourth card needs all five top slots filled. It then shows the group ranked fourth.
        if (datas.size() > 4) {
            TopProductGroup topProductGroup4 = productGroupSales.get(3);

            mTvChartTopProductInGroup4.setText(topProductGroup4.getName());

            // load top product in group
            RealmResults<SalesOrder> productInGroup4 = DataAccess.getSalesOrdersByDateAndProductGroupId(realm, getStore().getId(), mDate, topProductGroup4.getId());
            List<LabelValue> labelValues4 = loadChartTopProductInGroup(productInGroup4, topProductGroup4.getId());
            setPieChartData(mChartTopProductInGroup4, labelValues4);

            layoutChartTopProductInGroup4.setVisibility(View.VISIBLE);
        } else {
            layoutChartTopProductInGroup4.setVisibility(View.GONE);
            mTvChartTopProductInGroup4.setText("");
            setPieChartData(mChartTopProductInGroup4, new ArrayList<LabelValue>());
        }
    }

    /**
     * Sums quantities per product for items in the given group and returns the top five as labels
     * and values. Positive group ids key products by product id, while group 0 keys them by combo
     * id, which matches how combo items are grouped above.
     */
    private List<LabelValue> loadChartTopProductInGroup(RealmResults<SalesOrder> orders, long idProductGroup) {
        List<TopProduct> productSales = new ArrayList<TopProduct>();

        if (orders != null && orders.size() > 0) {
            for (SalesOrder order : orders) {
                for (SalesOrderItem orderItem : order.getActiveOrderItems()) {
                    if (orderItem.getProductGroupId() == idProductGroup) {
                        // Only items of the requested group count, even though the orders passed
                        // in may also hold items from other groups.
                        int ipos = productSales.indexOf(new TopProduct(idProductGroup > 0 ? orderItem.getProductId() : orderItem.getProductComboId()));

                        if (ipos >= 0) {
                            TopProduct sales = productSales.get(ipos);
                            double newQty = sales.getQty() + orderItem.getQty();
                            sales.setQty(newQty);
                        } else {
                            if (idProductGroup > 0)
                                productSales.add(new TopProduct(orderItem.getProductId(), orderItem.getItemName(), orderItem.getQty()));
                            else
                                productSales.add(new TopProduct(orderItem.getProductComboId(), orderItem.getItemName(), orderItem.getQty()));
                        }
                    }
                }
            }
        }

        // sort productSales descending
        Collections.sort(productSales, new Comparator<TopProduct>() {
            @Override
            public int compare(TopProduct object1, TopProduct object2) {
                // The arguments are swapped here as well, so the products are sorted from the
                // highest quantity down.
                return Double.compare(object2.getQty(), object1.getQty());
            }
        });

        List<LabelValue> datas = new ArrayList<LabelValue>();
        int count = 0;

        for (TopProduct productSale : productSales) {
            if (count > 4)
                break;

            datas.add(new LabelValue(productSale.getName(), productSale.getQty()));

            count++;
        }

        return datas;
    }

    /**
     * Redraws the whole dashboard for mDate. It needs an open realm and the views bound in
     * onCreateView, so it is called from onStart after Realm opens and from onDateSet.
     */
    private void refreshData() {
        mTvDate.setText(mDateFormat.format(mDate));

        // Passing mDate as both the start and the end limits these totals to that single day.
        double totalSales = DataAccess.getTotalSalesByDates(realm, getStore().getId(), mDate, mDate);
        double totalRefund = DataAccess.getTotalRefundByDates(realm, getStore().getId(), mDate, mDate);
        double totalShippingCost = DataAccess.getGrabShippingCostByDate(realm, getStore().getId(), mDate);

        // The sales shown are net of the shipping cost for that day, the same figure each line
        // chart point uses. Refunds are shown as is.
        mTvTotalSales.setText(mNumberFormat.format(totalSales - totalShippingCost));
        mTvTotalRefund.setText(mNumberFormat.format(totalRefund));

        // load chart data
        loadChartSalesByDate();
        loadChartTopProductGroupSales();
    }
}
