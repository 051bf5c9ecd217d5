/*
 * A PIN lock screen built on lollipin's AppLockActivity, which handles PIN entry and checking
 * while this subclass sets up the screen from intent extras. The "type" extra and the presence of
 * "isSupervisorPIN" choose one of three setups: a cancellable cashier prompt, a supervisor pass
 * key prompt, or a lock PIN prompt whose second button logs out. That button goes to
 * showForgotDialog, which cancels, finishes, or logs out. A correct PIN for type 4 clears the
 * passcode and, unless it is a supervisor check, opens MainActivity.
 */
package com.galnorex.pos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.github.orangegangsters.lollipin.lib.managers.AppLockActivity;
import com.github.orangegangsters.lollipin.lib.managers.LockManager;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.utils.Helper;

public class LockPINActivity extends AppLockActivity {

    private int extraType;
    private String passKey;
    private boolean isSupervisorPIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "type" extra defaults to 0, which gives the cancel-only cashier setup.
        extraType = getIntent().getIntExtra("type", 0);
        ImageView pinCodeImageView = (ImageView) findViewById(R.id.pin_code_logo_imageview);
        if (extraType == 0) {
            mForgotTextView.setText(getString(R.string.cancel));
            pinCodeImageView.setImageResource(R.drawable.ic_cashier);
        } else if (getIntent().hasExtra("isSupervisorPIN")) {
            passKey = getIntent().getStringExtra("passKey");
            // isSupervisorPIN is only read in this branch, so it stays false for type 0 and for
            // the lock PIN setup; showForgotDialog and onPinSuccess rely on that.
            isSupervisorPIN = getIntent().getBooleanExtra("isSupervisorPIN", false);
            mStepTextView.setText(getString(R.string.enter_supervisor_pass_key));
            mForgotTextView.setText(getString(R.string.cancel));
            pinCodeImageView.setImageResource(R.drawable.ic_manager);
        } else {
            mStepTextView.setText(getString(R.string.enter_your_lock_pin));
            mForgotTextView.setText(getString(R.string.logout));
            pinCodeImageView.setImageResource(R.drawable.ic_cashier);
        }

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    protected void onResume() {
        // If the superclass resume throws, the error is logged and the fingerprint views are
        // hidden, leaving only PIN entry.
        try {
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            mFingerprintImageView.setVisibility(View.GONE);
            mFingerprintTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showForgotDialog() {
        // The button was relabelled in onCreate: for type 0 it only cancels, while other types
        // clear the passcode and report success before logging out or finishing.
        if(extraType == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            LockManager.getInstance().getAppLock().setPasscode(null);
            setResult(RESULT_CANCELED);
            onPinCodeSuccess();

            if (! isSupervisorPIN) {
                // Logout
                final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getBaseContext(), "pref:user", MODE_PRIVATE);
                // Writing an empty User and Store into "pref:user" is the logout, and commit saves
                // them before LoginActivity starts.
                complexPreferences.putObject("user", new User());
                complexPreferences.putObject("store", new Store());
                complexPreferences.commit();

                Context context = getBaseContext();
                Intent i = new Intent(context, LoginActivity.class);
                // NEW_TASK is needed because a base context is not an activity, and CLEAR_TASK
                // leaves LoginActivity alone in the new task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch hides an open soft keyboard before normal dispatch.
        if (Helper.isKeyboardActive(this)) {
            Helper.hideSoftKeyboard(this);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPinFailure(int attempts) {

    }

    @Override
    public void onPinSuccess(int attempts) {

        // Only type 4 clears the passcode after a correct PIN. A lock PIN check then opens
        // MainActivity, while a supervisor check opens nothing.
        if (extraType == 4) {
            LockManager.getInstance().getAppLock().setPasscode(null);
            if (! isSupervisorPIN) {
                startActivity(new Intent(getBaseContext(), MainActivity.class));
            }
        }

    }

    @Override
    public int getPinLength() {
        // The base class expects exactly six digits.
        return 6;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lock_pin;
    }

}
