/*
 * Runs the sign-in screen: the user signs in either by email or by store id plus staff code, each
 * on its own pager page. The sign-in button posts the credentials to the account/login endpoint
 * with Ion, and the returned user and token go into the "pref:user" ComplexPreferences store. A
 * single returned store is selected at once; several stores are shown as a card stack, and picking
 * one goes through selectStore. Selecting a store checks the freeze and automatic-time rules,
 * saves the store and its DateTimeInfo, may add a printer in Realm, and may fetch aggregator info
 * before MainActivity starts. A connectivity receiver is active only between onStart and onStop,
 * and the Bluetooth and READ_PHONE_STATE permission results come back through
 * onRequestPermissionsResult.
 */
package com.galnorex.pos;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.CircularProgressButton;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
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
import com.galnorex.pos.adapter.StoreStackAdapter;
import com.galnorex.pos.model.AggregatorInfo;
import com.galnorex.pos.model.ConnectionInfo;
import com.galnorex.pos.model.DateTimeInfo;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.utils.ConnectionHelper;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.broadcastreceiver.INetworkChange;
import com.galnorex.pos.utils.broadcastreceiver.NetworkChangeReceiver;
import com.galnorex.pos.utils.cardstackview.CardStackView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements INetworkChange so that the NetworkChangeReceiver built with this activity can hand it
 * connectivity updates through networkChangeInfo.
 */
public class LoginActivity extends AppCompatActivity implements INetworkChange {

    /**
     * Rebound to the button of whichever page onPageScrolled last reported. The network callbacks
     * and the login permission result act on that button, not on a fixed page's button.
     */
    private CircularProgressButton mBtnSignin;
    private CoordinatorLayout mCoordinatorLayout;
    private ViewPagerItemAdapter mAdapter;
    /**
     * Replaced on every resume and on every broadcast from the receiver. The sign-in click runs
     * its own connection check rather than reading this field.
     */
    private ConnectionInfo mConnectionInfo;
    /**
     * Non-null only while registered; registerNetworkReceiver and unregisterNetworkReceiver both
     * test it so that neither step runs twice.
     */
    private BroadcastReceiver networkChangeReceiver;

    /**
     * Store-choice overlay. It stays hidden until a login returns anything other than exactly one
     * store, and tvClose hides it again.
     */
    private LinearLayout mLayoutListStore;
    private CardStackView mListStore;
    private StoreStackAdapter mStoreStackAdapter;

    /**
     * Overlay that explains a frozen franchise store; its OK button only hides it.
     */
    private ConstraintLayout mLayoutFreezingStore;
    private TextView mTvFreezingInfo;
    private FancyButton mBtnOkeFreezingStore;

    private DateFormat mDateFormat;

    /**
     * Two request codes for the same READ_PHONE_STATE permission. They let the result handler tell
     * a request made only to show the device id from one made by a sign-in attempt, which it
     * resumes.
     */
    private final int REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_DEVICE = 1;
    private final int REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_LOGIN = 2;
    /**
     * Request code for the Bluetooth scan and connect permissions asked for in onCreate.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSION = 3;

    private TextView mTvDeviceID;
    private TextView mTvClose;

    private ImageView btnTest;

    /**
     * Registering here and unregistering in onStop keeps the receiver alive only while the
     * activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerNetworkReceiver();
    }

    /**
     * Any touch anywhere closes an open soft keyboard first; the event is still passed on to
     * normal dispatch afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (Helper.isKeyboardActive(this)) {
            Helper.hideSoftKeyboard(this);
        }

        return super.dispatchTouchEvent(event);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Takes a fresh connection snapshot, because broadcasts are not received while the activity is
     * stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mConnectionInfo = ConnectionHelper.checkingConnection(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        unregisterNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the latest connection state delivered by the receiver.
     */
    @Override
    public void networkChangeInfo(ConnectionInfo connectionInfo) {
        mConnectionInfo = connectionInfo;

        mConnectionInfo.isConnected();
    }

    /**
     * Listens for the CONNECTIVITY_ACTION broadcast. Because of the null check, a second call
     * without an unregister in between does nothing. An IllegalArgumentException from registration
     * is printed rather than thrown.
     */
    private void registerNetworkReceiver() {

        try {

            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver(this);

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                registerReceiver(networkChangeReceiver, intentFilter);
            }

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the field after unregistering so that the next onStart registers a fresh receiver. An
     * IllegalArgumentException, which is what unregistering an unknown receiver raises, is only
     * printed.
     */
    private void unregisterNetworkReceiver() {

        try {

            if (networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
                networkChangeReceiver = null;
            }

        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the two login pages and wires the overlays, the device-id label and the tab strip. It
     * ends by showing any error passed in by the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // bluetooth permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                        REQUEST_BLUETOOTH_PERMISSION);
            }
        }

        // portrait_only is a resource flag, so its value can differ by device configuration. The
        // sensor variants still let the screen flip 180 degrees within the chosen orientation.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        mDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        mCoordinatorLayout = findViewById(R.id.coordinatorLayout);

        // Page 0 is the email login and page 1 the staff-code login. The tab-icon switch and the
        // sign-in branch both rely on these two indexes.
        mAdapter = new ViewPagerItemAdapter(ViewPagerItems.with(this)
                .add("Email", R.layout.view_login_email)
                .add("Code", R.layout.view_login_staff)
                .create());

        final ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(mAdapter);

        mLayoutListStore = findViewById(R.id.layoutListStore);
        mListStore = findViewById(R.id.listStore);

        mStoreStackAdapter = new StoreStackAdapter(this);
        mListStore.setAdapter(mStoreStackAdapter);
        // Starts hidden; the login callback fills the adapter and shows the list only when it has
        // several stores to offer.
        mLayoutListStore.setVisibility(View.GONE);

        mLayoutFreezingStore = findViewById(R.id.layoutFreezingStore);
        mTvFreezingInfo = findViewById(R.id.tvFreezingInfo);
        mBtnOkeFreezingStore = findViewById(R.id.btnOkeFreezingStore);
        mBtnOkeFreezingStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutFreezingStore.setVisibility(View.GONE);
            }
        });

        mTvDeviceID = findViewById(R.id.tvDeviceID);
        // If the permission is not granted yet, the label stays empty here. It is filled later by
        // onRequestPermissionsResult under the same request code.
        if (Helper.checkAndroidPermission(this, Manifest.permission.READ_PHONE_STATE, REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_DEVICE)) {
            mTvDeviceID.setText(Helper.getDeviceId(this));
        }

        // The copy-to-clipboard listener is attached only if the id text is already present at
        // this point. An id filled in later by a permission grant gets no listener.
        if (mTvDeviceID.getVisibility() == View.VISIBLE && mTvDeviceID.getText().length() > 0) {
            mTvDeviceID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deviceID = mTvDeviceID.getText().toString();
                    ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Unique ID", deviceID);
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(LoginActivity.this, "Copied!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        mTvClose = findViewById(R.id.tvClose);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutListStore.setVisibility(View.GONE);
            }
        });

        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // Gives each tab an inflated white icon: a mail-lock icon for page 0 and a user-lock icon
        // for page 1. Any other position throws, because the adapter holds exactly two pages.
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) inflater.inflate(R.layout.custom_tab_icon_white, container, false);
                switch (position) {
                    case 0:
                        icon.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.ic_mail_lock_white));
                        break;
                    case 1:
                        icon.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.drawable.ic_user_lock_white));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // binds the sign-in button and fields of the page being shown
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                // This callback runs many times while a page is dragged or settles. Each run looks
                // up the page at position and replaces the sign-in and sign-up listeners on it, so
                // the most recent binding wins. The final position is captured by the click
                // handler below to choose the credential branch.
                View view = mAdapter.getPage(position);

                mBtnSignin = view.findViewById(R.id.btnSignIn);

                setupClickListener(view);

                // Only the email page has the sign-up link, which opens the sign-up URL in an
                // external viewer.
                if (position == 0) {
                    TextView lnkSignup = view.findViewById(R.id.lnkSignup);
                    lnkSignup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVars.GetSignUpUrl()));
                            startActivity(i);
                        }
                    });
                }

                // In indeterminate mode, progress 50 shows the spinner and progress 0 returns the
                // button to its idle state. Every exit path below resets it to 0.
                mBtnSignin.setIndeterminateProgressMode(true); // turn on indeterminate progress mode
                mBtnSignin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Helper.hideSoftKeyboard(LoginActivity.this);

                        // Stops here while READ_PHONE_STATE is not granted. A grant under
                        // REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_LOGIN calls performClick to
                        // resume this handler.
                        if (!Helper.checkAndroidPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE, REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_LOGIN))
                            return;

                        ConnectionInfo connectionInfo = ConnectionHelper.checkingConnection(LoginActivity.this);
                        // A connection type of 0 is treated as offline and no request is sent.
                        if (connectionInfo.getType() == 0) {
                            showError(getString(R.string.no_internet_connection));
                            return;
                        }

                        mBtnSignin.setProgress(50);

                        String device_id = Helper.getDeviceId(LoginActivity.this);

                        List<Store> storeList = new ArrayList<>();
                        // Only the fields of the current page are filled; the other page's
                        // parameters stay null when sent.
                        String email = null, code = null, password = null, url_id = null;

                        if (position == 0) {
                            MaterialEditText edtEmail = view.findViewById(R.id.edtEmail);
                            MaterialEditText edtPassword = view.findViewById(R.id.edtPassword);

                            email = edtEmail.getText().toString();
                            password = edtPassword.getText().toString();

                            // Each invalid field is marked with an empty error so it is flagged
                            // without message text. The button is reset so the user can try again.
                            if (!Helper.isEmailAddress(email) || password.length() == 0) {
                                if (!Helper.isEmailAddress(email))
                                    edtEmail.setError("");

                                if (password.length() == 0)
                                    edtPassword.setError("");

                                mBtnSignin.setProgress(0);
                                return;
                            }
                        }
                        else {
                            MaterialEditText edtStoreId = view.findViewById(R.id.edtStoreId);
                            MaterialEditText edtCode = view.findViewById(R.id.edtCode);
                            MaterialEditText edtPassword = view.findViewById(R.id.edtPassword);

                            // The store id is lower-cased before sending; the staff code and
                            // password are sent exactly as typed.
                            url_id = edtStoreId.getText().toString().toLowerCase();
                            code = edtCode.getText().toString();
                            password = edtPassword.getText().toString();

                            if (url_id.length() == 0 || code.length() == 0 || password.length() == 0) {
                                if (url_id.length() == 0)
                                    edtStoreId.setError("");

                                if (code.length() == 0)
                                    edtCode.setError("");

                                if (password.length() == 0)
                                    edtPassword.setError("");

                                mBtnSignin.setProgress(0);
                                return;
                            }
                        }

                        // The login URL is built with an empty store id, because no store is known
                        // before sign-in.
                        String url = GlobalVars.GetLocaleAPIUrlV4("", "account/login");
                        Ion.with(LoginActivity.this)
                                .load(url)
                                .setBodyParameter("code", code)
                                .setBodyParameter("email", email)
                                .setBodyParameter("password", password)
                                .setBodyParameter("url_id", url_id)
                                .setBodyParameter("device_id", device_id)
                                .setBodyParameter("device_type", "AND")
                                .asJsonObject()
                                .setCallback(new FutureCallback<JsonObject>() {
                                    @Override
                                    public void onCompleted(Exception e, JsonObject result) {
                                        // A transport or parse failure shows the exception message
                                        // and re-enables the button.
                                        if (e != null) {
                                            LoginActivity.this.showError(e.getMessage());
                                            mBtnSignin.setProgress(0);
                                            return;
                                        }

                                        // The server reports rejection through an "error" member.
                                        // If that member is not a plain string, getAsString throws
                                        // and that exception's message is shown instead.
                                        if (result.has("error")) {

                                            try { LoginActivity.this.showError(result.get("error").getAsString()); }
                                            catch (Exception ex) { LoginActivity.this.showError(ex.getMessage()); }

                                            mBtnSignin.setProgress(0);
                                            return;
                                        }

                                        // Dates in the user, store and token objects are parsed
                                        // with the yyyy-MM-dd pattern.
                                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                                        User user = gson.fromJson(result.get("user"), User.class);
                                        Type TypeList = new TypeToken<List<Store>>(){}.getType();
                                        List<Store> storeList = gson.fromJson(result.get("stores"), TypeList);
                                        UserToken userToken = gson.fromJson(result.get("token"), UserToken.class);

                                        // The user and token are staged here; they are written to
                                        // disk by the commit calls in the branches below.
                                        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(LoginActivity.this.getBaseContext(), "pref:user", MODE_PRIVATE);
                                        complexPreferences.putObject("user", user);
                                        complexPreferences.putObject("token", userToken);

                                        // Exactly one store is selected right here with the same
                                        // checks and saves as selectStore, but without its
                                        // app-lock setup. Zero or several stores fall through to
                                        // the list.
                                        if (storeList.size() == 1) {
                                            Store store = storeList.get(0);

                                            // A frozen store whose franchisee is known shows a
                                            // message built from the franchisee name and city and
                                            // the store name, and sign-in stops there.
                                            if (store.getFranchisee() != null && store.isFreezeStore()) {
                                                String franchiseeName = String.format("%s - %s", store.getFranchisee().getName(), store.getFranchisee().getCityName());
                                                String strInfo = String.format("%s \"%s\" %s (%s)", getString(R.string.frozen_franchisor_info1), franchiseeName, getString(R.string.frozen_franchisor_info2), store.getName());
                                                mTvFreezingInfo.setText(strInfo);

                                                mLayoutFreezingStore.setVisibility(View.VISIBLE);
                                                mBtnSignin.setProgress(0);
                                                return;
                                            }
                                            else if (store.isDisableBackdate() && !Helper.isTimeAutomatic(LoginActivity.this)) {
                                                dialogAutomaticallyTimezone();
                                                mBtnSignin.setProgress(0);
                                                return;
                                            }

                                            complexPreferences.putObject("store", store);

                                            DateTimeInfo dateTimeInfo = new DateTimeInfo();
                                            // Without all three of timezone, current date and
                                            // current time from the server, an empty DateTimeInfo
                                            // is saved.
                                            if (store.getStateTimezone() != null && store.getCurrentDate() != null && store.getCurrentTime() != null) {
                                                dateTimeInfo = storeDateTimeInfo(store);
                                            }
                                            complexPreferences.putObject("datetime", dateTimeInfo);
                                            complexPreferences.commit();

                                            LoginActivity.this.autoSetupOlseraPrinter(store);

                                            // A non-empty Cz username adds an aggregator-info
                                            // request; MainActivity is then started from that
                                            // request's callback instead of here.
                                            if (store.getCzUsername() != null && store.getCzUsername().length() > 0) {
                                                LoginActivity.this.getCzAggregatorInfo(store);
                                            }
                                            else {
                                                LoginActivity.this.moveIntoMainActivity();
                                            }
                                        }
                                        else {
                                            // The card list takes over; the user and token are
                                            // committed now, with no store saved yet.
                                            mLayoutListStore.setVisibility(View.VISIBLE);
                                            mStoreStackAdapter.updateData(storeList);

                                            complexPreferences.commit();
                                            mBtnSignin.setProgress(0);
                                        }
                                    }
                                });
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A non-empty paramError extra in the launching intent is shown in a modal dialog once the
        // screen is built.
        Intent intent = getIntent();
        String strError = intent.getStringExtra("paramError");
        if (strError != null && strError.length() > 0) {
            showDialogAfterLogout(strError);
        }
    }

    /**
     * Reads the access token back from preferences, so the token must already be committed; both
     * callers commit before calling. The whole JSON response is mapped to AggregatorInfo and saved
     * under "prirerio" before MainActivity starts. Errors are handled like login errors.
     */
    private void getCzAggregatorInfo(Store store) {
        final String url = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "prirerio/getczaggregatorinfo");
        final String device_id = Helper.getDeviceId(LoginActivity.this);

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(LoginActivity.this.getBaseContext(), "pref:user", MODE_PRIVATE);
        UserToken userToken = complexPreferences.getObject("token", UserToken.class);

        Ion.with(LoginActivity.this)
                .load(url)
                .setHeader("authorization", "Bearer " + userToken.getAccessToken())
                .setBodyParameter("device_id", device_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            LoginActivity.this.showError(e.getMessage());
                            mBtnSignin.setProgress(0);
                            return;
                        }

                        if (result.has("error")) {

                            try { LoginActivity.this.showError(result.get("error").getAsString()); }
                            catch (Exception ex) { LoginActivity.this.showError(ex.getMessage()); }

                            mBtnSignin.setProgress(0);
                            return;
                        }

                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                        AggregatorInfo aggregatorInfo = gson.fromJson(result, AggregatorInfo.class);

                        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(LoginActivity.this.getBaseContext(), "pref:user", MODE_PRIVATE);
                        complexPreferences.putObject("prirerio", aggregatorInfo);
                        complexPreferences.commit();

                        LoginActivity.this.moveIntoMainActivity();
                    }
                });
    }

    /**
     * Finishing the activity keeps Back in MainActivity from returning to the login screen.
     */
    private void moveIntoMainActivity() {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();
    }

    /**
     * Opens the default Realm. If no default configuration exists yet, getDefaultInstance throws
     * IllegalStateException; Realm is then initialised with an encrypted configuration that allows
     * UI-thread writes, and opening is retried. On one specific manufacturer and model, a printer
     * entry is added for the brand whose id matches the XMIN option.
     */
    private void autoSetupOlseraPrinter(Store store) {

        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
        }
        catch (IllegalStateException e) {
            Realm.init(LoginActivity.this.getApplicationContext());
            byte[] realmKey = Helper.getRealmKey();
            Realm.setDefaultConfiguration(new RealmConfiguration
                    .Builder()
                    .encryptionKey(realmKey)
                    .allowWritesOnUiThread(true)
                    .build());
            realm = Realm.getDefaultInstance();
        }

        // The match is exact and case-sensitive on both strings. Every other device skips straight
        // to closing the Realm.
        if (Build.MANUFACTURER.equals("K-touch") && Build.MODEL.equals("Olsera SmartTab V1")) {
            List<PrinterBrand> listBrands = DataAccess.getPrinterBrands(false, false);
            PrinterBrand printerBrand = null;
            for (PrinterBrand brand : listBrands) {
                // The first brand whose id equals the XMIN option value is used. If no brand
                // matches, no printer is added.
                if (brand.getId() == PrinterBrandOptions.XMIN.getValue()) {
                    printerBrand = brand;
                    break;
                }
            }

            if (printerBrand != null) {
                // The brand name doubles as the printer name, and the brand's default series is
                // used.
                DataAccess.addPrinter(
                        realm,
                        store,
                        printerBrand.getName(),
                        printerBrand,
                        printerBrand.getDefaultPrinterSeries(),
                        true,
                        false);
            }
        }
        realm.close();
    }

    /**
     * Looks up the page's email and password fields and the activity's btn_test image; only
     * btnTest is kept.
     */
    private void setupClickListener(View view) {

        MaterialEditText edtEmail = view.findViewById(R.id.edtEmail);

        MaterialEditText edtPassword = view.findViewById(R.id.edtPassword);

        btnTest = (ImageView) findViewById(R.id.btn_test);

    }

    /**
     * Wrapping the base context routes view inflation through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds the saved clock snapshot. With automatic time it records the server date and time
     * next to the device's local date and time. With manual time the device fields are copied from
     * the server values instead. Example: server date D and time 09:30:00 give "D 09:30:00", then
     * "D'T'09:30:00", then device date D and device time 09:30:00. A null store or any missing
     * server value returns an empty DateTimeInfo.
     */
    private DateTimeInfo storeDateTimeInfo(Store store) {
        DateTimeInfo info = new DateTimeInfo();

        if (store != null) {
            if (store.getStateTimezone() != null && store.getCurrentDate() != null && store.getCurrentTime() != null) {
                String now = Helper.getLocalDateTime();
                // Helper.getLocalDateTime is read in the yyyy-MM-dd'T'HH:mm:ss layout, and the
                // date and time parts are split out of it.
                String currDate = Helper.changeFormat(now, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                String currTime = Helper.changeFormat(now, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");

                if (Helper.isTimeAutomatic(this)) {
                    info.setStateTimezone(store.getStateTimezone());
                    info.setServerDate(store.getCurrentDate());
                    info.setServerTime(store.getCurrentTime());
                    info.setDeviceDateTime(now);
                    info.setDeviceDate(currDate);
                    info.setDeviceTime(currTime);
                }
                else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // DateFormat.parse reads only the leading date and ignores the rest of the
                        // string. A ParseException leaves the returned info empty.
                        Date deviceDate = sdf.parse(now);
                        Date storeDate = sdf.parse(store.getCurrentDate());
                        if (deviceDate.before(storeDate) || deviceDate.equals(storeDate) || deviceDate.after(storeDate)) {
                            String strStore = String.format("%s %s", store.getCurrentDate(), store.getCurrentTime());
                            strStore = Helper.changeFormat(strStore, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss");

                            String deviceDateTime = strStore;
                            String deviceDate1 = Helper.changeFormat(deviceDateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                            String deviceTime = Helper.changeFormat(deviceDateTime, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm:ss");
                            info.setDeviceDateTime(deviceDateTime);
                            info.setDeviceDate(deviceDate1);
                            info.setDeviceTime(deviceTime);
                            info.setStateTimezone(store.getStateTimezone());
                            info.setServerDate(store.getCurrentDate());
                            info.setServerTime(store.getCurrentTime());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return info;
    }

    /**
     * Runs the store choice: the frozen-store and automatic-time checks, then saving the store and
     * clock snapshot and the printer setup. It also enables the PIN app lock with LockPINActivity
     * and sets its passcode to null. On the two early returns nothing is saved and the store list
     * stays visible.
     */
    public void selectStore(Store store) {

        if (store.getFranchisee() != null && store.isFreezeStore()) {
            String franchiseeName = String.format("%s - %s", store.getFranchisee().getName(), store.getFranchisee().getCityName());
            String strInfo = String.format("%s \"%s\" %s (%s)", getString(R.string.frozen_franchisor_info1), franchiseeName, getString(R.string.frozen_franchisor_info2), store.getName());
            mTvFreezingInfo.setText(strInfo);

            mLayoutFreezingStore.setVisibility(View.VISIBLE);
            return;
        }
        else if (store.isDisableBackdate() && !Helper.isTimeAutomatic(this)) {
            dialogAutomaticallyTimezone();
            return;
        }

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getBaseContext(), "pref:user", MODE_PRIVATE);
        complexPreferences.putObject("store", store);

        DateTimeInfo dateTimeInfo = new DateTimeInfo();
        if (store.getStateTimezone() != null && store.getCurrentDate() != null && store.getCurrentTime() != null) {
            dateTimeInfo = storeDateTimeInfo(store);
        }
        complexPreferences.putObject("datetime", dateTimeInfo);
        complexPreferences.commit();

        autoSetupOlseraPrinter(store);

        LockManager lockManager = LockManager.getInstance();
        lockManager.enableAppLock(this, LockPINActivity.class);
        lockManager.getAppLock().setPasscode(null);

        if (store.getCzUsername() != null && store.getCzUsername().length() > 0) {
            getCzAggregatorInfo(store);
        }
        else {
            moveIntoMainActivity();
        }
    }

    /**
     * Shows a long Snackbar on the coordinator layout with a red background and white text. The
     * text view is found through the Material library's snackbar_text id.
     */
    private void showError(String errMsg) {
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, errMsg, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(Color.RED);
        TextView tvResult = view.findViewById(R.id.snackbar_text);
        tvResult.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * The dialog cannot be cancelled by Back or by an outside tap; only OK closes it.
     */
    private void showDialogAfterLogout(String msg) {

        int positiveColor = ContextCompat.getColor(this,  R.color.bootstrap_brand_info);

        new MaterialDialog.Builder(this)
                .content(msg)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveColor(positiveColor)
                .positiveText(R.string.okay)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Renders the HTML steps string. Because auto-dismiss is off, there is no negative button and
     * the dialog cannot be cancelled, the only way out is Enable. Enable closes the dialog and
     * opens the system date settings.
     */
    public void dialogAutomaticallyTimezone() {
        Spanned formattedText = HtmlCompat.fromHtml(getString(R.string.path_setup_date_time_device), HtmlCompat.FROM_HTML_MODE_COMPACT);
        new MaterialDialog.Builder(this)
                .title(R.string.setup_date_time_device)
                .content(formattedText)
                .positiveText(R.string.enable)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    Intent panelIntent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    startActivity(panelIntent);
                })
                .autoDismiss(false)
                .cancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, and it is ignored.
        if (grantResults.length == 0)
            return;

        switch (requestCode) {
            // Only the first result matters here, since each request asks for a single permission.
            case REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_DEVICE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTvDeviceID.setText(Helper.getDeviceId(this));
                }
                break;
            case REQUEST_READ_PHONE_STATE_PERMISSIONS_FOR_LOGIN:
                // Besides showing the device id, a grant repeats the sign-in click that stopped
                // for this permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTvDeviceID.setText(Helper.getDeviceId(this));
                    mBtnSignin.performClick();
                }
                break;
            case REQUEST_BLUETOOTH_PERMISSION:
                // Rechecks both Bluetooth permissions directly instead of reading grantResults.
                // The dialog appears only if either one is still missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                        new MaterialDialog.Builder(this)
                                .title(R.string.app_permission_denied)
                                .content(R.string.bluetooth_permission_denied_message)
                                .positiveText(R.string.settings)
                                .onPositive((dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                })
                                .negativeText("Ok")
                                .onNegative(((dialog, which) -> {
                                    dialog.dismiss();
                                    this.finish();
                                    startActivity(new Intent(this, MainActivity.class));
                                }))
                                .autoDismiss(false)
                                .cancelable(false)
                                .show();
                    }
                }

                break;
            default:
                // Request codes not handled here are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
