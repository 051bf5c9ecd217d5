/*
 * Gets supervisor approval for an order action, such as a void, either by an emailed one-time code
 * or by a supervisor pass key. On start it loads the store's staff list, keeps only staff with
 * role id OW or SP that have a name and email, and preselects the first SP as the recipient; the
 * user can search for and pick another one. Requesting a code posts to the email endpoint and
 * starts a two-minute countdown, and the typed code is checked by the verify endpoint. The pass
 * key path opens LockPINActivity instead. Either approval ends this screen with RESULT_OK. The
 * selected supervisor (mCashier), the filtered list (mListCashiers), tempMail and cTimer are
 * shared by the layout, timer and network callbacks.
 */
package com.galnorex.pos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.galnorex.pos.adapter.ManagerAdapter;
import com.galnorex.pos.model.Cashier;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.UserToken;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.poovam.pinedittextfield.SquarePinField;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LockOTPActivity extends AppCompatActivity {
    /**
     * Request codes accepted back from LockPINActivity. The PIN screen is started with
     * parameterVoid as its request code, so onActivityResult forwards a result only when
     * parameterVoid is 1, 20 or 22.
     */
    private static final int REQUEST_SPV_PIN_REFUND_VOID = 1;
    private static final int REQUEST_SPV_PIN_VOID_ORDER = 20;
    private static final int REQUEST_SPV_PIN_VOID_ORDER_ITEM = 22;

    private UserToken mToken;
    private User mUser;
    private Store mStore;
    private Cashier mCashier;
    private List<Cashier> mListCashiers;
    private ManagerAdapter mManagerAdapter;

    private ConstraintLayout mLayoutParentLockOtp, mLayoutLockOtp, mClSearchAdministrator, mClNotifErrorOtp, mLayoutSearchLockOtp;
    private LinearLayout mBtnBackLockOtp, mLlTimerCountdownOtp, mLlTimerLoadingOtp, mLlCodeOtp, mLlPassKey, mBtnBackSearchLockOtp, mLlTimerOtp, mBtnInsertPassKey;
    private CardView mBtnVerificationOtp;
    private TextView mTvNameAdministrator, mTvSentMailInfo, mTvTimerOtp;
    private SquarePinField mPvOtp;
    private RecyclerView mRcvSearchSupervisorLockOtp;
    private MaterialEditText mEdtSearchSupervisorLockOtp;

    /**
     * The running countdown, or null when none is running; cancelTimer both stops it and clears it
     * so a later start creates a new timer.
     */
    CountDownTimer cTimer = null;

    /**
     * Email of the supervisor most recently applied by showLayout(1). It starts empty, so the
     * first supervisor that has an email counts as a change and resets the code area.
     */
    private String tempMail = "";
    /**
     * Passcode handed to the PIN screen. It is set only when the caller passed the isSupervisorPIN
     * extra, and stays null otherwise.
     */
    private String supervisorPassKey;
    /**
     * Used twice: as the request code for the PIN screen and as the paramVoid extra returned after
     * a successful code check. It defaults to 0 when the extra is missing.
     */
    private int parameterVoid;

    /**
     * Read from the intent first, but onCreate replaces it with the portrait_only resource once
     * the store is valid. In portrait the resend row (mLlTimerOtp) is never shown or hidden by
     * this class.
     */
    private boolean mIsPortrait;
    /**
     * Sent to the verify endpoint as is_void, with true as "1" and false as "0".
     */
    private boolean isPosted;
    private String mSalesOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_otp);

        // hasExtra only checks that the key is present, so the caller's boolean value does not
        // matter; either way the void parameter and pass key are read.
        if (getIntent().hasExtra("isSupervisorPIN")) {
            parameterVoid = getIntent().getIntExtra("paramVoid", 0);
            supervisorPassKey = getIntent().getStringExtra("passKey");
        }

        mSalesOrderNo = getIntent().getStringExtra("orderNo");
        mIsPortrait = getIntent().getBooleanExtra("isPortrait", false);
        isPosted = getIntent().getBooleanExtra("is_posted", false);

        mLayoutParentLockOtp = findViewById(R.id.layoutParentLockOtp);
        mLayoutLockOtp = findViewById(R.id.layoutLockOtp);
        mBtnBackLockOtp = findViewById(R.id.btnBackLockOtp);
        mClSearchAdministrator = findViewById(R.id.clSearchAdministrator);
        mTvNameAdministrator = findViewById(R.id.tvNameAdministrator);
        mTvSentMailInfo = findViewById(R.id.tvSentMailInfo);
        mLlTimerOtp = findViewById(R.id.llTimerOtp);
        mLlTimerLoadingOtp = findViewById(R.id.llTimerLoadingOtp);
        mLlTimerCountdownOtp = findViewById(R.id.llTimerCountdownOtp);
        mTvTimerOtp = findViewById(R.id.tvTimerOtp);
        mLlPassKey = findViewById(R.id.llPassKey);
        mBtnInsertPassKey = findViewById(R.id.llInsertPassKey);
        mLlCodeOtp = findViewById(R.id.llCodeOtp);
        mPvOtp = findViewById(R.id.pvOtp);
        mClNotifErrorOtp = findViewById(R.id.clNotifErrorOtp);
        mBtnVerificationOtp = findViewById(R.id.cvVerificationOtp);

        mLayoutSearchLockOtp = findViewById(R.id.layoutSearchLockOtp);
        mBtnBackSearchLockOtp = findViewById(R.id.btnBackSearchLockOtp);
        mEdtSearchSupervisorLockOtp = findViewById(R.id.edtSearchSupervisorLockOtp);
        mRcvSearchSupervisorLockOtp = findViewById(R.id.rcvSearchSupervisorLockOtp);
        mRcvSearchSupervisorLockOtp.setLayoutManager(new LinearLayoutManager(this));
        // mListCashiers is still null here. The adapter receives its real rows later, through
        // updateData, once getMailStaff has loaded the staff.
        mManagerAdapter = new ManagerAdapter(this, mListCashiers);
        mRcvSearchSupervisorLockOtp.setAdapter(mManagerAdapter);
        // Picking a search result makes it the selected supervisor, updates the name and email
        // header, and returns to the code panel. showLayout(1) resets the code area only if that
        // supervisor's email differs from the one last used.
        mManagerAdapter.setCallback(new ManagerAdapter.Callback() {
            @Override
            public void onItemClicked(int position) {
                try {
                    mCashier = mManagerAdapter.getItem(position);
                    if (mCashier != null) {
                        // Shows, for example, "Name (role name)", using the role name that
                        // convertIntoList filled in.
                        final String name = String.format("%s (%s)", mCashier.getName(), mCashier.getRoleName());
                        final String email = String.format("%s <b>%s</b>", getString(R.string.secret_digit_will_be_sent_to), mCashier.getEmail());
                        mTvNameAdministrator.setText(name);
                        mTvSentMailInfo.setText(Html.fromHtml(email));
                        showLayout(1);
                    }

                } catch (Exception ignored) {
                }
            }
        });

        mEdtSearchSupervisorLockOtp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent ke) {
                try {
                    // Accepts the keyboard's search or done action, or a hardware Enter key-down.
                    // Because && binds tighter than ||, the three key-event checks form one
                    // alternative.
                    if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE
                            || ke != null && ke.getAction() == KeyEvent.ACTION_DOWN && ke.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        String value = mEdtSearchSupervisorLockOtp.getText().toString();
                        // Layer 0 filters by name, case-insensitively. An empty query keeps every
                        // entry with a non-empty name, so clearing the field and searching shows
                        // the full list again.
                        List<Cashier> tempList = convertIntoList(mListCashiers, value, 0);
                        mManagerAdapter.updateData(tempList);
                        Helper.hideSoftKeyboard(LockOTPActivity.this);
                        return true;
                    }

                } catch (Exception ex) {
                    showError(ex.getMessage());
                }
                return false;
            }
        });

        // Leaving this way sets no result, so the caller gets a cancelled result.
        mBtnBackLockOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The resend row asks the server for a new code for the currently selected supervisor.
        mLlTimerOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOTPLayout(true);
            }
        });
        // The alternative to email: the pass key screen, whose result comes back through
        // onActivityResult.
        mLlPassKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSupervisorPIN(parameterVoid);
            }
        });
        mBtnVerificationOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs at least six characters before calling the server. For example, five typed
                // digits only show the otp_empty message.
                if (mPvOtp.getText().toString() != null && mPvOtp.getText().toString().length() >= 6) {
                    validationOtp();

                } else {
                    showError(getString(R.string.otp_empty));
                }
            }
        });

        // Opens the search panel. The header is disabled while a network call is running, which
        // keeps the selection from changing mid-request.
        mClSearchAdministrator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(0);
            }
        });

        // Going back runs showLayout(1), which clears the search and may reset the code area if
        // the selection changed.
        mBtnBackSearchLockOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLayout(1);
            }
        });

        // Session objects saved under the pref:user preferences. The token supplies the bearer
        // header for all three requests, and the store supplies the API base through its url id.
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "pref:user", Context.MODE_PRIVATE);
        mUser = complexPreferences.getObject("user", User.class);
        mStore = complexPreferences.getObject("store", Store.class);
        mToken = complexPreferences.getObject("token", UserToken.class);

        // Without a store, or with store id 0, the screen closes at once and makes no network
        // call.
        if (mStore == null || (mStore.getId() == 0)) {
            finish();

        } else {
            // Locks orientation to the device class given by the resource, overriding any
            // isPortrait extra.
            mIsPortrait = getResources().getBoolean(R.bool.portrait_only);
            if (mIsPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            // Shows "-" as the recipient until getMailStaff finds a default supervisor.
            final String text = String.format("%s <b>%s</b>", getString(R.string.secret_digit_will_be_sent_to), "-");
            mTvSentMailInfo.setText(Html.fromHtml(text));
            getMailStaff();
        }
    }
    /**
     * The default back handling already finishes; no result is set, so the caller sees
     * cancellation.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the countdown so its tick and finish callbacks do not update views of a destroyed
     * activity.
     */
    @Override protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    /**
     * 0 shows the supervisor search panel and 1 shows the code panel; any other value changes
     * nothing.
     */
    private void showLayout(int posisi) {
        if (posisi == 0) {
            mLayoutLockOtp.setVisibility(View.GONE);
            mLayoutSearchLockOtp.setVisibility(View.VISIBLE);

        } else if (posisi == 1) {
            mLayoutLockOtp.setVisibility(View.VISIBLE);
            mLayoutSearchLockOtp.setVisibility(View.GONE);
            mLlTimerLoadingOtp.setVisibility(View.GONE);

            // Clearing the query and giving the adapter the full list means the search panel
            // always reopens unfiltered.
            mEdtSearchSupervisorLockOtp.setText("");
            mManagerAdapter.updateData(mListCashiers);

            // Only a change of email resets the code area, which cancels any countdown and hides
            // the code field. Reselecting the same supervisor keeps a running countdown and the
            // entered code.
            if (mCashier != null && !tempMail.equals(mCashier.getEmail())) {
                tempMail = mCashier.getEmail();
                sendOTPLayout(false);
            }
        }
    }

    /**
     * Sets a display role name on every input entry, mutating the objects themselves, then filters
     * them. With layer 0 it keeps names containing the query. With any other layer it ignores the
     * query and keeps role ids OW or SP that have a non-empty name and email.
     */
    private List<Cashier> convertIntoList(List<Cashier> listCashiers, String query, int layer) {
        List<Cashier> listTemp = new ArrayList<>();

        for (Cashier mCashier : listCashiers) {
            // Maps each known two-letter role id to its string resource. Ids outside the twelve
            // listed get an empty role name.
            mCashier.setRoleName(
                    mCashier.getRoleId().equals("AS") ? getString(R.string.as) : mCashier.getRoleId().equals("LW") ? getString(R.string.lw)
                    : mCashier.getRoleId().equals("OW") ? getString(R.string.ow) : mCashier.getRoleId().equals("PJ") ? getString(R.string.pj)
                    : mCashier.getRoleId().equals("PO") ? getString(R.string.po) : mCashier.getRoleId().equals("PS") ? getString(R.string.ps)
                    : mCashier.getRoleId().equals("PT") ? getString(R.string.pt) : mCashier.getRoleId().equals("RP") ? getString(R.string.rp)
                    : mCashier.getRoleId().equals("SA") ? getString(R.string.sa) : mCashier.getRoleId().equals("SP") ? getString(R.string.sp)
                    : mCashier.getRoleId().equals("SS") ? getString(R.string.ss) : mCashier.getRoleId().equals("ST") ? getString(R.string.st) : "");

            // Example: with query "an", an entry named "Hana" passes but one with a null or empty
            // name never does.
            if (layer == 0) {
                if (mCashier.getName() != null && mCashier.getName().length() > 0
                        && mCashier.getName().toLowerCase().contains(query.toLowerCase())) {
                    listTemp.add(mCashier);
                }

            } else {
                if (((mCashier.getRoleId().equals("OW")) || (mCashier.getRoleId().equals("SP")))
                        && (mCashier.getName() != null && mCashier.getName().length() > 0)
                        && (mCashier.getEmail() != null && mCashier.getEmail().length() > 0)) {

                    listTemp.add(mCashier);
                }
            }
        }
        return listTemp;
    }

    /**
     * Configures the shared LockManager app lock to expect supervisorPassKey, with fingerprint
     * disabled and the manager logo. It then opens the PIN screen in mode 4, with parameterVoid as
     * the request code so onActivityResult can match the answer.
     */
    private void showSupervisorPIN(int parameterVoid) {
        LockManager lockManager = LockManager.getInstance();
        lockManager.enableAppLock(this, LockPINActivity.class);
        lockManager.getAppLock().setPasscode(supervisorPassKey);
        lockManager.getAppLock().setFingerprintAuthEnabled(false);
        lockManager.getAppLock().setLogoId(R.drawable.ic_manager);

        Intent intent = new Intent(this, LockPINActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("isSupervisorPIN", true);
        intent.putExtra("passKey", supervisorPassKey);

        startActivityForResult(intent, parameterVoid);
    }

    /**
     * true sends a new code request. false returns to the pre-request state: pass key and resend
     * are shown, countdown and code field are hidden, and the timer is stopped.
     */
    private void sendOTPLayout(boolean clicked) {
        if (clicked) {
            requestOTP();
        } else {
            mLlPassKey.setVisibility(View.VISIBLE);
            if (!mIsPortrait)
                mLlTimerOtp.setVisibility(View.VISIBLE);
            mLlTimerCountdownOtp.setVisibility(View.GONE);
            mLlCodeOtp.setVisibility(View.GONE);
            cancelTimer();
        }
    }

    /**
     * Ticks once per second. The display splits the remaining milliseconds into whole minutes and
     * leftover seconds; for example, 95000 ms gives 1 minute and 95 − 60 = 35 seconds, shown as
     * "01 <minutes> 35 <seconds>".
     */
    private void startTimer(long duration) {
        cTimer = new CountDownTimer(duration, 1000) {
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                final String time = String.format("%02d %s %02d %s",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), getString(R.string.minutes_),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), getString(R.string.seconds_));

                mTvTimerOtp.setText(time);
            }

            // On expiry the pass key and resend options come back, but the code field stays
            // visible, so a code can still be typed and submitted.
            public void onFinish() {
                mLlPassKey.setVisibility(View.VISIBLE);
                if (!mIsPortrait)
                    mLlTimerOtp.setVisibility(View.VISIBLE);
                mLlTimerCountdownOtp.setVisibility(View.GONE);
                cancelTimer();
            }
        }.start();
    }

    private void cancelTimer() {
        if (cTimer != null) {
            cTimer.cancel();
            cTimer = null;
        }
    }

    /**
     * Loads the staff list for this device. Resend is hidden, a loading row is shown, and
     * supervisor selection is disabled until the response arrives.
     */
    private void getMailStaff() {
        final String deviceId = Helper.getDeviceId(this);
        final String urlH = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "staff/list?device_id=" + deviceId);

        if (!mIsPortrait)
            mLlTimerOtp.setVisibility(View.GONE);
        mLlTimerLoadingOtp.setVisibility(View.VISIBLE);
        mClSearchAdministrator.setEnabled(false);

        Ion.with(LockOTPActivity.this) //
                .load("GET", urlH) //
                .setHeader("authorization", "Bearer " + mToken.getAccessToken()) //
                .asJsonObject() //
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override public void onCompleted(Exception e, JsonObject result) {
                        // On a network failure selection is enabled again, but no list is loaded,
                        // so the search panel stays empty.
                        if (e != null) {
                            showErrorNoInternet();
                            mClSearchAdministrator.setEnabled(true);
                            return;
                        }

                        // A numeric "error" of 0 means success, any other number shows the server
                        // message, and a non-numeric value is shown as text. A response without an
                        // "error" key changes nothing.
                        if (result.has("error")) {
                            boolean errorBool = false;
                            int errorInt = 0;
                            try {
                                // getAsInt throws for a non-numeric value. errorBool records
                                // whether the parse succeeded, which selects the branch below.
                                errorInt = result.get("error").getAsInt();
                                errorBool = true;
                            } catch (Exception ignored) {
                            }

                            if (errorBool) {
                                if (errorInt == 0) {
                                    // The TypeToken keeps the generic element type so Gson builds
                                    // Cashier objects rather than maps.
                                    final Type type = new TypeToken<List<Cashier>>() {
                                    }.getType();
                                    List<Cashier> modelConfig = new Gson().fromJson(result.getAsJsonArray("data"), type);

                                    // Only a non-empty list updates the screen and ends the
                                    // loading state.
                                    if (modelConfig != null && modelConfig.size() > 0) {
                                        // Layer 1 keeps only OW and SP staff that have both a name
                                        // and an email, so every listed supervisor can receive a
                                        // code.
                                        List<Cashier> tempList = convertIntoList(modelConfig, "", 1);
                                        mListCashiers = tempList;

                                        // The first SP in server order becomes the default
                                        // recipient. If there is none, mCashier stays null until
                                        // the user picks one, and requestOTP then only restores
                                        // the buttons.
                                        for (Cashier cashierData : mListCashiers) {
                                            if (cashierData.getRoleId().equals("SP")) {
                                                mCashier = cashierData;

                                                final String name = String.format("%s (%s)", cashierData.getName(), cashierData.getRoleName());
                                                final String email = String.format("%s <b>%s</b>", getString(R.string.secret_digit_will_be_sent_to), cashierData.getEmail());
                                                mTvNameAdministrator.setText(name);
                                                mTvSentMailInfo.setText(Html.fromHtml(email));
                                                break;
                                            }
                                        }

                                        mManagerAdapter.updateData(mListCashiers);
                                        mLlTimerLoadingOtp.setVisibility(View.GONE);
                                        if (!mIsPortrait)
                                            mLlTimerOtp.setVisibility(View.VISIBLE);
                                        mClSearchAdministrator.setEnabled(true);
                                    }

                                } else {
                                    // Any non-zero error code displays the server's message field.
                                    String msg = result.get("message").getAsString();
                                    showError(msg);
                                }

                            } else {
                                try {
                                    showError(result.get("error").getAsString());
                                } catch (Exception ex) {
                                    showError(ex.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Hides the pass key and resend options and disables selection while the request runs. Every
     * outcome other than success restores them.
     */
    private void requestOTP() {
        final String urlA = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "send/email");

        mLlPassKey.setVisibility(View.GONE);
        if (!mIsPortrait)
            mLlTimerOtp.setVisibility(View.GONE);
        mLlTimerLoadingOtp.setVisibility(View.VISIBLE);
        mClSearchAdministrator.setEnabled(false);

        final String deviceId = Helper.getDeviceId(this);
        // With no supervisor selected no request is sent, and the controls are put back
        // immediately.
        if (mCashier != null) {
            Ion.with(LockOTPActivity.this) //
                    .load(urlA) //
                    .setHeader("authorization", "Bearer " + mToken.getAccessToken()) //
                    .setBodyParameter("user_id", String.valueOf(mCashier.getUserId())) //
                    .setBodyParameter("order_no", mSalesOrderNo) //
                    .setBodyParameter("device_id", deviceId) //
                    .asJsonObject() //
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override public void onCompleted(Exception e, JsonObject result) {
                            if (e != null) {
                                showErrorNoInternet();

                                mLlPassKey.setVisibility(View.VISIBLE);
                                if (!mIsPortrait)
                                    mLlTimerOtp.setVisibility(View.VISIBLE);
                                mLlTimerLoadingOtp.setVisibility(View.GONE);
                                mClSearchAdministrator.setEnabled(true);
                                return;
                            }

                            if (result.has("error")) {
                                boolean errorBool = false;
                                int errorInt = 0;
                                try {
                                    errorInt = result.get("error").getAsInt();
                                    errorBool = true;
                                } catch (Exception ignored) {
                                }

                                if (errorBool) {
                                    // Success shows the code field and a countdown of 120000 ms,
                                    // which is two minutes. The return skips the restore below, so
                                    // the pass key and resend options stay hidden until the timer
                                    // finishes.
                                    if (errorInt == 0) {
                                        String msg = result.get("message").getAsString();
                                        showInfo(msg);
                                        mLlTimerLoadingOtp.setVisibility(View.GONE);
                                        mLlTimerCountdownOtp.setVisibility(View.VISIBLE);
                                        mLlCodeOtp.setVisibility(View.VISIBLE);
                                        mClSearchAdministrator.setEnabled(true);
                                        startTimer(120000L);
                                        return;
                                    } else {
                                        String msg = result.get("message").getAsString();
                                        showError(msg);
                                    }
                                } else {
                                    try {
                                        showError(result.get("error").getAsString());
                                    } catch (Exception ex) {
                                        showError(ex.getMessage());
                                    }
                                }

                                // Reached on every server-reported failure, non-numeric errors
                                // included, so the user can retry or switch to the pass key.
                                mLlPassKey.setVisibility(View.VISIBLE);
                                if (!mIsPortrait)
                                    mLlTimerOtp.setVisibility(View.VISIBLE);
                                mLlTimerLoadingOtp.setVisibility(View.GONE);
                                mClSearchAdministrator.setEnabled(true);
                            }
                        }
                    });
        } else {
            mLlPassKey.setVisibility(View.VISIBLE);
            if (!mIsPortrait)
                mLlTimerOtp.setVisibility(View.VISIBLE);
            mLlTimerLoadingOtp.setVisibility(View.GONE);
            mClSearchAdministrator.setEnabled(true);
        }
    }

    /**
     * Sends the typed code together with the order, device id and is_void flag. It closes the
     * screen only when the server returns error 0.
     */
    private void validationOtp() {
        final String urlB = GlobalVars.GetLocaleAPIUrlV4(mStore.getUrlId(), "otp/verify");

        // Converts the posted flag into the "1" or "0" the endpoint receives as is_void.
        int tempIsPosted = isPosted ? 1 : 0;
        final String deviceId = Helper.getDeviceId(this);
        Ion.with(LockOTPActivity.this) //
                .load(urlB) //
                .setHeader("authorization", "Bearer " + mToken.getAccessToken())
                .setBodyParameter("is_void", String.valueOf(tempIsPosted)) //
                .setBodyParameter("otp", mPvOtp.getText().toString()) //
                .setBodyParameter("order_no", mSalesOrderNo) //
                .setBodyParameter("device_id", deviceId) //
                .asJsonObject() //
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override public void onCompleted(Exception e, JsonObject result) {
                        if (e != null) {
                            showErrorNoInternet();
                            return;
                        }

                        try {
                            if (result.has("error")) {
                                boolean errorBool = false;
                                int errorInt = 0;
                                try {
                                    errorInt = result.get("error").getAsInt();
                                    errorBool = true;
                                } catch (Exception ignored) {
                                }

                                if (errorBool) {
                                    if (errorInt == 0) {
                                        String msg = result.get("message").getAsString();
                                        showInfo(msg);

                                        // Returns parameterVoid in the result so the caller knows
                                        // which action was approved. This result can come only
                                        // from the code path, because the pass key path returns
                                        // RESULT_OK without extras.
                                        Intent intent = new Intent();
                                        intent.putExtra("paramVoid", parameterVoid);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();

                                    } else {
                                        String msg = result.get("message").getAsString();
                                        showError(msg);
                                    }
                                } else {
                                    try {
                                        showError(result.get("error").getAsString());
                                    } catch (Exception ex) {
                                        showError(ex.getMessage());
                                    }
                                }
                            }

                        } catch (Exception ex) {
                            showError(getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    /**
     * Red, long snackbar for failures, with smaller body text than action text. The action's
     * listener is empty, so tapping it only dismisses the bar.
     */
    private void showError(String msg) {
        final Snackbar snackbar = Snackbar.make(mLayoutParentLockOtp, msg, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override public void onClick(View view) {
                    }
                });
        final View snackbarView = snackbar.getView();
        final TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(12);
        actionTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        final TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        snackbar.show();
    }

    /**
     * Same styling as showError, but with fixed no-connection text and a short duration. It is
     * used by all three network callbacks when the request itself fails.
     */
    private void showErrorNoInternet() {
        final Snackbar snackbar = Snackbar.make(mLayoutParentLockOtp, R.string.no_internet_info, Snackbar.LENGTH_SHORT)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override public void onClick(View view) {
                    }
                });
        final View snackbarView = snackbar.getView();
        final TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(12);
        actionTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryLight));
        final TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        snackbar.show();
    }

    /**
     * Same layout as showError, with the warning background color.
     */
    private void showWarning(String msg) {
        final Snackbar snackbar = Snackbar.make(mLayoutParentLockOtp, msg, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override public void onClick(View view) {
                    }
                });
        final View snackbarView = snackbar.getView();
        final TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(12);
        actionTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        final TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.bootstrap_brand_warning));
        snackbar.show();
    }

    /**
     * Same layout as showError, with the primary brand background. It carries the server's success
     * messages for sending and verifying codes.
     */
    private void showInfo(String msg) {
        final Snackbar snackbar = Snackbar.make(mLayoutParentLockOtp, msg, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                    @Override public void onClick(View view) {
                    }
                });
        final View snackbarView = snackbar.getView();
        final TextView actionTextView = snackbarView.findViewById(R.id.snackbar_action);
        actionTextView.setTextSize(12);
        actionTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        final TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(10);
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.bootstrap_brand_primary));
        snackbar.show();
    }

    /**
     * Any touch hides an open soft keyboard before the event is dispatched normally, so tapping
     * outside the search or code fields dismisses it.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        if (Helper.isKeyboardActive(this))
            Helper.hideSoftKeyboard(this);
        return super.dispatchTouchEvent(event);
    }

    /**
     * For the three known request codes, RESULT_OK from the PIN screen is passed on as RESULT_OK
     * without extras and this screen closes. Any other result leaves this screen open for another
     * try.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SPV_PIN_VOID_ORDER_ITEM:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;

            case REQUEST_SPV_PIN_VOID_ORDER:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;

            case REQUEST_SPV_PIN_REFUND_VOID:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
