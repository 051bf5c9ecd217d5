/*
 * Shows one saved sales order as a list of items and lets the user pick a destination number,
 * either typed with a country prefix or taken from a stored customer, then opens a wa.me link that
 * carries the receipt text. onCreate loads the order from Realm using the "id" intent extra and
 * reads the user, store and token from preferences. It then builds a two-page pager (phone number,
 * customer), inside a bottom sheet in portrait or straight in the layout in landscape.
 * selectTabCustomerOnPage rewires the shared header views and the send button whenever a page is
 * selected, and mobileNumber is the state the send button reads. Pull-to-refresh on the customer
 * page chains syncCustomerType into paged syncCustomer calls over Ion, saves each result through
 * DataAccess and reloads the list at the end. The Realm instance opened in onCreate is reopened by
 * the sync methods if it has been closed, and is closed in onDestroy.
 */
package com.galnorex.pos;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;
import com.galnorex.pos.adapter.ListPopupCountryAdapter;
import com.galnorex.pos.adapter.ShareCustomerAdapter;
import com.galnorex.pos.adapter.ShareOrderItemAdapter;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.model.db.Country;
import com.galnorex.pos.model.db.Customer;
import com.galnorex.pos.model.db.CustomerType;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.shareorder.CountryPrefix;
import com.galnorex.pos.utils.ColorGenerator;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.textdrawable.TextDrawable;
import com.galnorex.pos.view.customview.CustomEditTextPhone;
import com.galnorex.pos.view.customview.CustomSearchViewCustomSearchView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Activity that owns the order preview, the destination picker and the network sync for customers
 * and countries. All state lives in the fields below and is changed only on the main thread,
 * including by the Ion callbacks.
 */
public class ShareOrderActivity extends AppCompatActivity {
    private RecyclerView mRvShareOrder;
    private RelativeLayout mParentLayout;
    private ShareOrderItemAdapter mOrderItemAdapter;
    private ShareCustomerAdapter mCustomerAdapter;
    /**
     * Result of the latest customer search; replaced on every loadCustomerData call and handed to
     * the customer adapter.
     */
    private RealmResults<Customer> mCustomers;
    private RecyclerView mRvShareCustomer;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomSearchViewCustomSearchView mSearchView;
    private Store mStore;
    private User mUser;
    private UserToken mToken;
    private Realm realm;
    private NumberFormat mNumberFormat;
    private SalesOrder mSalesOrder;
    private ImageView mPhotoCustomer;
    private TextView mTvCustomerName, mTvCustomerPhone;
    private RelativeLayout mLayoutCustomer;
    /**
     * Number the send button will use. It is cleared on every page change and set by typing, by a
     * customer click or by a country pick.
     */
    private String mobileNumber;
    private MaterialButton mButtonSendOrder;
    private TextView mTvNumberWA;
    private ViewPager mViewPagerCustomer;
    private SmartTabLayout tabCustomer;
    /**
     * Stays null until a pager is built, and selectTabCustomerOnPage returns early while it is
     * null.
     */
    private ViewPagerItemAdapter mAdapter;
    /**
     * Country list from the last successful getSyncCountry call; the popup's item click reads it
     * by position.
     */
    private List<CountryPrefix> mCountries;
    /**
     * True when the current orientation is not landscape; chooses between the bottom sheet layout
     * and the inline pager, and sets the popup size.
     */
    private boolean mIsPortrait;
    /**
     * Last selected pager page; the bottom sheet callback reads it to decide whether dragging
     * stays enabled.
     */
    private int selectedPagerPosition = 0;
    /**
     * Holds no value here; configureBackdrop keeps its behavior in a local variable and passes it
     * to selectTabCustomerOnPage.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order);

        // Opened here and closed in onDestroy; the sync methods reopen it if it was closed in
        // between.
        realm = Realm.getDefaultInstance();
        mNumberFormat = NumberFormat.getInstance(Locale.getDefault());

        //get if is screen portrait only
        mIsPortrait = getResources().getBoolean(R.bool.portrait_only);
        // Devices flagged portrait-only leave the orientation to the system, and all others are
        // locked to sensor landscape.
        if (mIsPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The flag read above only chooses the requested orientation. The layout below follows the
        // orientation actually in effect, so a portrait-only device held sideways still gets the
        // landscape pager.
        mIsPortrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        String orderId = getIntent().getStringExtra("id");
        // The order is loaded once, used by the item adapter for display and later by the receipt
        // builder when sending.
        mSalesOrder = DataAccess.getSalesOrderById(realm, orderId);

        // The "pref:user" preferences hold the three objects this screen needs; getStoreId and
        // getStoreParentId fall back to 0 when the store is absent.
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "pref:user", MODE_PRIVATE);
        mUser = complexPreferences.getObject("user", User.class);
        mStore = complexPreferences.getObject("store", Store.class);
        mToken = complexPreferences.getObject("token", UserToken.class);

        // Runs before any view exists, so mCustomerAdapter is still null and only mCustomers is
        // filled. The adapter created for the customer page picks it up later.
        loadCustomerData(null);

        FancyButton buttonClose = findViewById(R.id.btnCloseShareOrder);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRvShareOrder = findViewById(R.id.rvOrderItem);
        mLayoutCustomer = findViewById(R.id.parentCustomer);
        mPhotoCustomer = findViewById(R.id.ivPhoto);
        mTvCustomerName = findViewById(R.id.tvName);
        mTvCustomerPhone = findViewById(R.id.tvNumberPhone);
        mTvNumberWA = findViewById(R.id.tvNumberWa);
        mButtonSendOrder = findViewById(R.id.buttonSendOrder);
        mParentLayout = findViewById(R.id.parentLayout);

        mOrderItemAdapter = new ShareOrderItemAdapter();
        // The item adapter gets the number format and store along with the order so it can format
        // the prices.
        mOrderItemAdapter.updateData(this, mNumberFormat, mSalesOrder, mStore);
        mRvShareOrder.setAdapter(mOrderItemAdapter);

        // Portrait builds the pager inside the bottom sheet. Landscape builds the same two pages
        // directly below and passes no sheet behavior.
        if (mIsPortrait) {
            configureBackdrop();
        }

        if (!mIsPortrait) {
            mAdapter = new ViewPagerItemAdapter(ViewPagerItems.with(this)
                    .add(getString(R.string.phone_number), R.layout.view_pos_share_number_phone)
                    .add(getString(R.string.customer), R.layout.view_pos_share_select_customer)
                    .create());
            mViewPagerCustomer = findViewById(R.id.viewPagerCustomer);
            mViewPagerCustomer.setAdapter(mAdapter);
            // With two pages, a limit of 2 keeps both pages instantiated, so getPage can return
            // either page's view when it is selected.
            mViewPagerCustomer.setOffscreenPageLimit(2);

            tabCustomer = findViewById(R.id.tabCustomer);
            tabCustomer.setViewPager(mViewPagerCustomer);

            // Posted so the pager has laid out its pages before page 0 is wired. The listener
            // added next only reports later page changes, so page 0 needs this explicit first
            // call.
            mViewPagerCustomer.post(new Runnable() {
                @Override
                public void run() {
                    selectTabCustomerOnPage(0, null);
                }
            });

            mViewPagerCustomer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectTabCustomerOnPage(position, null);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Resets the shared header (the number label, the customer card and the send button) and then
     * wires the page at position: 0 for a typed number, 1 for a customer pick. Exceptions thrown
     * during wiring are swallowed, so the header may be left half set up.
     */
    private void selectTabCustomerOnPage(int position, BottomSheetBehavior<View> bottomSheetBehavior) {
        try {
            // Stored before the early returns so the bottom sheet callback sees the current page
            // even while the pager is not ready.
            selectedPagerPosition = position;
            if (mAdapter == null) return;
            if (mViewPagerCustomer == null) return;
            View v = mAdapter.getPage(position);

            // Everything is reset and mobileNumber is cleared, so a number chosen on one page can
            // never be sent after switching to the other.
            mTvNumberWA.setVisibility(View.GONE);
            mLayoutCustomer.setVisibility(View.GONE);
            mButtonSendOrder.setSelected(false);

            Helper.hideSoftKeyboard(ShareOrderActivity.this);

            mTvCustomerName.setText(getString(R.string.name));
            mTvCustomerPhone.setText(getString(R.string.phone_number));
            mPhotoCustomer.setImageDrawable(ContextCompat.getDrawable(ShareOrderActivity.this, R.drawable.ic_profile));

            mobileNumber = null;
            // Phone page: the sheet must be draggable again because the customer page may have
            // turned dragging off.
            if (position == 0) {
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setDraggable(true);
                }
                mTvNumberWA.setVisibility(View.VISIBLE);
                CustomEditTextPhone mobile = v.findViewById(R.id.etEditPhone);
                // The field is emptied each time the page is shown, so the header shows only the
                // current prefix until the user types.
                mobile.getEditText().getEditableText().clear();
                mTvNumberWA.setText(mobile.getTextPrefix());

                // Each edit replaces mobileNumber and enables sending only past 3 characters. For
                // example, "0812" (4 characters) enables the button and "081" does not.
                mobile.setChangeListener(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String number) {
                        mButtonSendOrder.setSelected(false);
                        mobileNumber = number;
                        mTvNumberWA.setText(mobileNumber);

                        if (number != null && number.length() > 3) {
                            mButtonSendOrder.setSelected(true);
                        }

                        return null;
                    }
                });

                // A flag tap fetches the country list from the server and then opens the popup
                // anchored on the tapped view.
                mobile.setOnFlagClick(new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        getSyncCountry(view, mobile);
                        return null;
                    }
                });
            } else if (position == 1) {
                // The sheet may already be expanded, so no state change will come to turn
                // dragging off for the list.
                if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setDraggable(false);
                }
                // Customer page: the views are looked up from the page view each time, and the
                // listeners are attached again.
                mLayoutCustomer.setVisibility(View.VISIBLE);
                mRvShareCustomer = v.findViewById(R.id.rvCustomer);
                mSearchView = v.findViewById(R.id.searchView);
                mSwipeRefreshLayout = v.findViewById(R.id.swipeRefreshCustomer);
                mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary);
                // Pull-to-refresh passes no dialog, so errors go to a snackbar. Passing true for
                // both flags makes the last customer page reload the list.
                mSwipeRefreshLayout.setOnRefreshListener(() -> syncCustomerType(null, true, true));

                mRvShareCustomer.setLayoutManager(new LinearLayoutManager(ShareOrderActivity.this));

                // A new adapter is created on every visit, seeded with the current search result,
                // which may still be filtered by an earlier query.
                mCustomerAdapter = new ShareCustomerAdapter(mCustomers);
                mRvShareCustomer.setAdapter(mCustomerAdapter);

                // Every query change runs a fresh Realm search, and loadCustomerData pushes the
                // result into the adapter.
                mSearchView.setChangeListener(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String query) {
                        loadCustomerData(query);
                        return null;
                    }
                });

                // Each click first resets the header to its neutral state. A null customer leaves
                // it that way, with sending disabled.
                mCustomerAdapter.setOnCustomerClickListener(new Function1<Customer, Unit>() {
                    @Override
                    public Unit invoke(Customer customer) {
                        mTvCustomerName.setText(getString(R.string.name));
                        mTvCustomerPhone.setText(getString(R.string.phone_number));
                        mPhotoCustomer.setImageDrawable(ContextCompat.getDrawable(ShareOrderActivity.this, R.drawable.ic_profile));
                        mTvCustomerName.setTextColor(ContextCompat.getColor(ShareOrderActivity.this, R.color.white));
                        mButtonSendOrder.setSelected(false);
                        mobileNumber = null;

                        if (customer != null) {
                            mTvCustomerName.setText(customer.getName());

                            // The name turns red only when the membership has an expiry and that
                            // date is already past.
                            if (customer.isMembershipHasExpiry() && customer.getMembershipExpiry().before(new Date())) {
                                mTvCustomerName.setTextColor(ContextCompat.getColor(ShareOrderActivity.this, R.color.bootstrap_brand_danger));
                            }

                            if (customer.getPhone() != null) {
                                // The phone is always shown but is only usable when longer than 5
                                // characters. For example, "12345" is displayed but the send
                                // button stays off.
                                if (customer.getPhone().length() > 5) {
                                    mobileNumber = customer.getPhone();
                                    mButtonSendOrder.setSelected(true);
                                }
                                mTvCustomerPhone.setText(customer.getPhone());
                            } else {
                                mTvCustomerPhone.setText("-");
                            }

                            // The avatar is a round letter tile built from the first character of
                            // the name, with a colour picked from the whole name.
                            TextDrawable drawable = TextDrawable.builder().round().build(String.valueOf(customer.getName().charAt(0)), ColorGenerator.DEFAULT.getColor(customer.getName()));
                            mPhotoCustomer.setImageDrawable(drawable);

                        }

                        return null;
                    }
                });

            }

            // Reassigned on every page selection and guarded by the same 3-character minimum.
            // sendReceiptWaShareOrder then requires at least 5 characters, so a 4-character number
            // does nothing.
            mButtonSendOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mobileNumber != null && mobileNumber.length() > 3) {
                        sendReceiptWaShareOrder(mStore, mSalesOrder, mobileNumber);
                    }
                }
            });


        } catch (Exception ex) {

        }
    }

    /**
     * Reruns the Realm search for this store and its parent store with the given query; the
     * initial load and the end of a pull-to-refresh pass null. It also ends the refresh indicator,
     * which is how a successful pull-to-refresh finishes.
     */
    public void loadCustomerData(String query) {
        mCustomers = DataAccess.getActiveCustomersBySearch(realm, getStoreId(), getStoreParentId(), query);
        if (mCustomerAdapter != null) {
            mCustomerAdapter.updateData(mCustomers);
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns 0 when no store was saved in preferences.
     */
    public long getStoreId() {
        if (mStore == null) {
            return 0L;
        }
        return mStore.getId();
    }

    public long getStoreParentId() {
        if (mStore == null) {
            return 0L;
        }
        return mStore.getParentStoreId();
    }

    /**
     * Returns an empty string when no store was saved in preferences.
     */
    public String getStoreCurrencySymbol() {
        if (mStore == null) {
            return "";
        }
        return mStore.getCurrencySymbol();
    }

    public User getUser() {
        return mUser;
    }

    public Store getStore() {
        return mStore;
    }

    /**
     * First step of the sync chain: fetches the customer types changed since the stored sync time,
     * saves them, then starts customer paging at page 1. A non-null pDialog shows progress and
     * errors in that dialog. Without a dialog, callFromUI decides whether network failures are
     * reported and the spinner is stopped. syncCustomerOnly is only forwarded.
     */
    public void syncCustomerType(final SweetAlertDialog pDialog, final boolean callFromUI, final boolean syncCustomerOnly) {
        // Reopened because the instance can be closed by the time a refresh is triggered.
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        String url = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "customertype/sync");
        String uid = Long.toString(mUser.getId());
        String device_id = Helper.getDeviceId(ShareOrderActivity.this);
        // The store's last customer-type sync time is sent as lsync.
        String lsync = DataAccess.getCustomerTypeSyncTime(realm, mStore.getId());

        if (pDialog != null) {
            pDialog.setTitleText("40%");
            pDialog.setContentText(getString(R.string.sync_customer_type_));
            pDialog.show();
        }

        Log.e("Handlers", "Sync Customer Type... ");
        // Captured as final so the callback saves under the same store even if mStore changes
        // meanwhile.
        final Store store = mStore;
        Ion.with(this)
                .load(url)
                .setHeader("authorization", "Bearer " + mToken.getAccessToken())
                .setBodyParameter("uid", uid)
                .setBodyParameter("lsync", lsync)
                .setBodyParameter("device_id", device_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Network failure: shown in the dialog when there is one. Otherwise a
                        // no-internet snackbar appears and the spinner stops, but only for calls
                        // from the UI; other calls fail silently.
                        if (e != null) {
                            if (pDialog != null) {
                                showSyncErrorDialog(pDialog, e.getMessage());
                            } else if (callFromUI) {
                                showErrorNoInternet();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            return;
                        }

                        // A server error field ends the chain. If the field is not a plain string,
                        // getAsString throws and that exception's message is shown instead.
                        if (result.has("error")) {
                            String error = "";
                            try {
                                error = result.get("error").getAsString();
                            } catch (Exception ives) {
                                error = ives.getMessage();
                            }

                            if (pDialog != null) {
                                showSyncErrorDialog(pDialog, error);
                            } else {
                                showError(error);

                                if (callFromUI) {
                                    stopSwipeRefreshing();
                                }
                            }
                            return;
                        }

                        // Dates inside the data are parsed as yyyy-MM-dd, and last_sync is stored
                        // with the types as the next lsync.
                        String last_sync = result.get("last_sync").getAsString();
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                        Type list = new TypeToken<List<CustomerType>>() {
                        }.getType();
                        List<CustomerType> pusat = gson.fromJson(result.get("data"), list);

                        // Checked again because the callback runs later, after the Realm could
                        // have been closed.
                        if (realm.isClosed()) {
                            realm = Realm.getDefaultInstance();
                        }

                        //save customer type
                        DataAccess.saveCustomerTypes(realm, store.getId(), pusat, last_sync);

                        //sync customer
                        syncCustomer(pDialog, 1, null, callFromUI, syncCustomerOnly);

                    }
                });
    }

    /**
     * Fetches one page of customers, saves it, and calls itself for the next page until the
     * server's last_page is reached. A failure on any page stops the chain, and the pages already
     * saved stay saved.
     */
    private void syncCustomer(final SweetAlertDialog pDialog, final int page, String lastSync, final boolean callFromUI, final boolean syncCustomerOnly) {
        if (realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        String url = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "customer/sync");
        String uid = Long.toString(mUser.getId());
        String device_id = Helper.getDeviceId(ShareOrderActivity.this);

        // Page 1 passes null and reads the stored sync time. Later pages receive finalLsync from
        // the first request, so every page uses the same lsync even though each save stores a
        // newer last_sync.
        String lsync = (lastSync == null) ? DataAccess.getCustomerSyncTime(realm, mStore.getId()) : lastSync;
        if (pDialog != null) {
            // Progress title is 50 plus the page, capped as "69.<page>%". For example, page 5
            // shows "55%", page 19 shows "69%" (the else branch, since 69 < 70), and page 20 shows
            // "69.20%".
            if (50 + page >= 70) {
                pDialog.setTitleText(String.format("%d.%d%%", 69, page));
            } else {
                pDialog.setTitleText(String.format("%d%%", 50 + page));
            }
            pDialog.setContentText(getString(R.string.sync_customer_));
            pDialog.show();
        }

        Log.e("Handlers", "Sync Customer... ");
        final Store store = mStore;
        final String finalLsync = lsync;
        Ion.with(this)
                .load(url)
                .setHeader("authorization", "Bearer " + mToken.getAccessToken())
                .setBodyParameter("uid", uid)
                .setBodyParameter("page", Integer.toString(page))
                .setBodyParameter("lsync", lsync)
                .setBodyParameter("device_id", device_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Same error handling as the customer type step, using
                        // stopSwipeRefreshing, which tolerates a missing refresh layout.
                        if (e != null) {
                            if (pDialog != null) {
                                showSyncErrorDialog(pDialog, e.getMessage());
                            } else if (callFromUI) {
                                showErrorNoInternet();
                                stopSwipeRefreshing();
                            }
                            return;
                        }

                        if (result.has("error")) {
                            String error = "";
                            try {
                                error = result.get("error").getAsString();
                            } catch (Exception ives) {
                                error = ives.getMessage();
                            }

                            if (pDialog != null) {
                                showSyncErrorDialog(pDialog, error);
                            } else {
                                showError(error);
                                if (callFromUI) {
                                    stopSwipeRefreshing();
                                }
                            }
                            return;
                        }

                        // Paging is driven only by the server's numbers. For example, current 1
                        // and last 3 leads to requests for pages 2 and 3, then the chain stops.
                        int current_page = result.get("current_page").getAsInt();
                        int last_page = result.get("last_page").getAsInt();
                        String last_sync = result.get("last_sync").getAsString();
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                        Type list = new TypeToken<List<Customer>>() {
                        }.getType();
                        List<Customer> pusat = gson.fromJson(result.get("data"), list);

                        if (realm.isClosed()) {
                            realm = Realm.getDefaultInstance();
                        }

                        //save customers to local db
                        DataAccess.saveCustomers(realm, store.getId(), pusat, last_sync);

                        // continue sync customer
                        if (current_page < last_page) {
                            // The next page comes from the server's current_page, not the local
                            // page argument.
                            syncCustomer(pDialog, current_page + 1, finalLsync, callFromUI, syncCustomerOnly);
                        } else {
                            //reload customer
                            if (syncCustomerOnly && callFromUI) {
                                // The list is reloaded only when both flags are true, as with
                                // pull-to-refresh; the new result goes straight into the adapter.
                                loadCustomerData(null);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the full country list on every flag tap, without a sync time and without storing it,
     * then shows it in a popup attached to the tapped view.
     */
    private void getSyncCountry(View v, CustomEditTextPhone mobile) {
        String url = GlobalVars.GetLocaleAPIUrlV4(getStore().getUrlId(), "country/syncall");
        String uid = Long.toString(getUser().getId());
        String device_id = Helper.getDeviceId(this);

        Ion.with(ShareOrderActivity.this)
                .load(url)
                .setHeader("authorization", "Bearer " + getUserToken().getAccessToken())
                .setBodyParameter("uid", uid)
                .setBodyParameter("device_id", device_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            showError(e.getMessage());
                            return;
                        }

                        // An error field does not stop the method. The data field is still parsed,
                        // and when the list comes back empty or missing the error is shown again
                        // and no popup opens.
                        if (result.has("error")) {
                            try {
                                showError(result.get("error").getAsString());
                            } catch (Exception ives) {
                                showError(ives.getMessage());
                            }
                        }

                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                        Type list = new TypeToken<List<CountryPrefix>>() {
                        }.getType();
                        // Kept in a field because the popup's item click looks countries up by
                        // position.
                        mCountries = gson.fromJson(result.get("data"), list);
                        if (mCountries == null || mCountries.size() <= 0) {
                            if (result.has("error")) {
                                showError(result.get("error").getAsString());
                            }
                        } else {
                            listPopupCountry(v, mobile);
                        }
                    }
                });
    }

    /**
     * Any touch anywhere first hides an open soft keyboard. The result of normal dispatch is
     * returned unchanged, so views still receive the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (Helper.isKeyboardActive(this)) {
            Helper.hideSoftKeyboard(this);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Incremental country sync: sends the stored sync time, then saves the returned countries with
     * the new last_sync through DataAccess.
     */
    private void syncCountries() {
        String url = GlobalVars.GetLocaleAPIUrlV4(getStore().getUrlId(), "country/sync");
        String uid = Long.toString(getUser().getId());
        String device_id = Helper.getDeviceId(ShareOrderActivity.this);
        String lsync = DataAccess.getCountrySyncTime(realm, getStore().getId());

        Ion.with(ShareOrderActivity.this)
                .load(url)
                .setHeader("authorization", "Bearer " + getUserToken().getAccessToken())
                .setBodyParameter("uid", uid)
                .setBodyParameter("lsync", lsync)
                .setBodyParameter("device_id", device_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            showError(e.getMessage());
                            return;
                        }

                        if (result.has("error")) {
                            try {
                                showError(result.get("error").getAsString());
                            } catch (Exception ives) {
                                showError(ives.getMessage());
                            }
                            return;
                        }

                        String last_sync = result.get("last_sync").getAsString();
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                        Type list = new TypeToken<List<Country>>() {
                        }.getType();
                        List<Country> pusat = gson.fromJson(result.get("data"), list);
                        // Saved under the current store's id, using getStore at callback time.
                        DataAccess.saveCountries(realm, getStore().getId(), pusat, last_sync);

                        if (pusat == null && pusat.size() <= 0) {
                            showError(result.get("error").getAsString());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the Realm instance opened in onCreate, or the one reopened by a sync; the check
        // avoids closing it twice.
        super.onDestroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public UserToken getUserToken() {
        return mToken;
    }

    /**
     * Shows message in a short red snackbar on the parent layout. The empty action listener is
     * still enough for a dismiss button, because Snackbar hides itself when its action is tapped.
     */
    private void showError(String message) {
        Snackbar snackBar = Snackbar.make(this.mParentLayout, message, Snackbar.LENGTH_SHORT)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        // Changing action button text style
        View snackBarView = snackBar.getView();
        // The action and body text views are found by Material's own snackbar ids, then restyled
        // to size 12 and size 10.
        TextView mTextViewSnackBarAction = (TextView) snackBarView.findViewById(R.id.snackbar_action);
        mTextViewSnackBarAction.setTextSize(12);
        mTextViewSnackBarAction.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));

        TextView mTextViewSnackBarText = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        mTextViewSnackBarText.setTextSize(10);

        // Changing background color
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        snackBar.show();
    }


    /**
     * Same styled snackbar as showError, but with the fixed no-internet string.
     */
    private void showErrorNoInternet() {
        Snackbar snackBar = Snackbar.make(this.mParentLayout, R.string.no_internet_info, Snackbar.LENGTH_SHORT)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        // Changing action button text style
        View snackBarView = snackBar.getView();
        TextView mTextViewSnackBarAction = (TextView) snackBarView.findViewById(R.id.snackbar_action);
        mTextViewSnackBarAction.setTextSize(12);
        mTextViewSnackBarAction.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryLight));

        TextView mTextViewSnackBarText = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        mTextViewSnackBarText.setTextSize(10);

        // Changing background color
        snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        snackBar.show();
    }

    /**
     * Safe to call before the customer page has ever been opened, when the refresh layout is still
     * null.
     */
    public void stopSwipeRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Turns the progress dialog that is already showing into an error dialog with the message.
     * Both the confirm button labelled retry and the cancel button only dismiss it.
     */
    private void showSyncErrorDialog(SweetAlertDialog pDialog, String message) {
        pDialog.setTitleText(getString(R.string.error))
                .setContentText(message)
                .setConfirmText(getString(R.string.retry))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Portrait setup: puts the pager into the bottom sheet and manages when the sheet may be
     * dragged. Peek height is 600 pixels and max height 1600 pixels, and the sheet starts
     * collapsed.
     */
    private void configureBackdrop() {
        final RelativeLayout bottomSheet = findViewById(R.id.bottom_sheet);
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        final RelativeLayout header = (RelativeLayout) bottomSheet.findViewById(R.id.layoutHeader);

        behavior.setPeekHeight(600);
        behavior.setMaxHeight(1600);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Tapping the header always collapses the sheet.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        //configure drag with out touch header layout
        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press on the header turns dragging back on even while the customer list has it
                // off, so the sheet can still be pulled by its header. Returning false lets the
                // click listener above still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    behavior.setDraggable(true);
                }
                return false;
            }
        });

        // Same two pages as the landscape pager, but found inside the sheet and given the sheet
        // behavior.
        mAdapter = new ViewPagerItemAdapter(ViewPagerItems.with(this)
                .add(getString(R.string.phone_number), R.layout.view_pos_share_number_phone)
                .add(getString(R.string.customer), R.layout.view_pos_share_select_customer)
                .create());
        mViewPagerCustomer = bottomSheet.findViewById(R.id.viewPagerCustomer);
        mViewPagerCustomer.setAdapter(mAdapter);
        mViewPagerCustomer.setOffscreenPageLimit(2);

        tabCustomer = bottomSheet.findViewById(R.id.tabCustomer);
        tabCustomer.setViewPager(mViewPagerCustomer);

        mViewPagerCustomer.post(new Runnable() {
            @Override
            public void run() {
                selectTabCustomerOnPage(0, behavior);
            }
        });

        mViewPagerCustomer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTabCustomerOnPage(position, behavior);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When the sheet reaches the expanded state on the customer page, dragging is turned off
        // so that scrolling the list does not move the sheet. Any other state or page turns
        // dragging on. Because this only runs on state changes, selecting the customer page while
        // already expanded is handled in selectTabCustomerOnPage.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED && selectedPagerPosition == 1) {
                    behavior.setDraggable(false);
                } else {
                    behavior.setDraggable(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Shows the country list when it has entries. Picking one sets the flag and prefix on the
     * phone field, and until the user types, mobileNumber holds only the chosen phone code.
     */
    private void listPopupCountry(View v, CustomEditTextPhone mobile) {
        if (mCountries != null && mCountries.size() > 0) {
            final ListPopupWindow listPopupWindow = createListPopupWindow(v, mCountries);

            // Set on item click listeners
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // Position indexes mCountries directly because the popup adapter is built from
                    // the same list.
                    mobile.setFlag(mCountries.get(position).getFlagUrl(), mCountries.get(position).getPhoneCode());
                    mobileNumber = null;
                    mobileNumber = mCountries.get(position).getPhoneCode();

                    // Dismissed right after the pick so the popup does not stay over the phone
                    // field.
                    listPopupWindow.dismiss();

                }
            });

            // Show the list popup window
            listPopupWindow.show();
        }
    }

    /**
     * Width is the screen width minus a fixed margin, and height is a fixed pixel value chosen by
     * orientation. For example, a 1080-pixel-wide portrait screen gives 1010 by 630, and a
     * 2000-pixel-wide landscape screen gives 800 by 460.
     */
    private ListPopupWindow createListPopupWindow(View anchor, List<CountryPrefix> countries) {
        Display display = getWindowManager().getDefaultDisplay();
        int height, margin;
        Point size = new Point();

        if (mIsPortrait) {
            margin = 70;
            height = 630;
        } else {
            margin = 1200;
            height = 460;
        }

        display.getSize(size);

        int width = size.x - margin;

        final ListPopupWindow popup = new ListPopupWindow(this);
        ListAdapter adapter = new ListPopupCountryAdapter(countries);

        popup.setAnchorView(anchor);
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setAdapter(adapter);

        return popup;
    }

    /**
     * Needs at least 5 characters. It builds the receipt text through Helper, rewrites the number
     * and opens a wa.me link with ACTION_VIEW. Any exception, including no app to handle the link,
     * is printed and the screen stays as it is.
     */
    private void sendReceiptWaShareOrder(Store store, SalesOrder sOrder, String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() >= 5) {
            try {
                String receipt = Helper.sendReceiptWaShareOrder(ShareOrderActivity.this, store, sOrder, phoneNumber);

                //send to number
                String replaceFirstPhoneNumber = (phoneNumber.substring(0, 1).equals("0")) ? "62" + phoneNumber.substring(1) : phoneNumber;

                this.getPackageManager();
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);

                // The receipt is URL-encoded as UTF-8 so that line breaks and symbols survive in
                // the text query parameter.
                String toNumber = "https://wa.me/" + replaceFirstPhoneNumber + "?text=" + URLEncoder.encode(receipt, "UTF-8");
                sendIntent.setData(Uri.parse(toNumber));
                startActivity(sendIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
