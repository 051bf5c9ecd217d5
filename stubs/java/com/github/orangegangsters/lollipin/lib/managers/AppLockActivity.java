// Stand-in for lollipin (com.github.omadahealth:lollipin, not served by Maven Central): AppLockActivity, the PIN screen. It reads the mode from
// AppLock.EXTRA_TYPE, collects getPinLength() digits from the KeyboardView, then checks the PIN or
// sets it (asking twice) and reports through onPinSuccess / onPinFailure. With the UNLOCK mode and
// fingerprint enabled, a recognised fingerprint unlocks it too.
package com.github.orangegangsters.lollipin.lib.managers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorex.pos.R;
import com.github.orangegangsters.lollipin.lib.views.KeyboardView;
import com.github.orangegangsters.lollipin.lib.views.PinCodeRoundView;

public abstract class AppLockActivity extends Activity implements View.OnClickListener {

    public static final String TAG = AppLockActivity.class.getSimpleName();

    protected TextView mStepTextView;
    protected TextView mForgotTextView;
    protected PinCodeRoundView mPinCodeRoundView;
    protected KeyboardView mKeyboardView;
    protected ImageView mFingerprintImageView;
    protected TextView mFingerprintTextView;

    protected LockManager mLockManager;
    protected int mType = AppLock.UNLOCK_PIN;
    protected int mAttempts = 1;
    protected String mPinCode = "";
    protected String mOldPinCode = "";

    private CancellationSignal mFingerprintCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        mType = getIntent().getIntExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        mLockManager = LockManager.getInstance();
        if (mLockManager.getAppLock() == null) {
            mLockManager.enableAppLock(this, getClass());
        }

        mStepTextView = (TextView) findViewById(R.id.pin_code_step_textview);
        mPinCodeRoundView = (PinCodeRoundView) findViewById(R.id.pin_code_round_view);
        mPinCodeRoundView.setPinLength(getPinLength());
        mForgotTextView = (TextView) findViewById(R.id.pin_code_forgot_textview);
        mForgotTextView.setOnClickListener(this);
        mKeyboardView = (KeyboardView) findViewById(R.id.pin_code_keyboard_view);
        mKeyboardView.setKeyboardButtonClickedListener(new KeyboardView.KeyboardButtonClickedListener() {
            @Override
            public void onKeyboardClick(int value) {
                onKeyboardButtonClick(value);
            }
        });

        int logoId = mLockManager.getAppLock().getLogoId();
        if (logoId != AppLock.LOGO_ID_NONE) {
            ImageView logo = (ImageView) findViewById(R.id.pin_code_logo_imageview);
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(logoId);
        }
        setStepText();
        setForgotTextVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFingerprintImageView = (ImageView) findViewById(R.id.pin_code_fingerprint_imageview);
        mFingerprintTextView = (TextView) findViewById(R.id.pin_code_fingerprint_textview);
        FingerprintManager fingerprintManager = null;
        if (mType == AppLock.UNLOCK_PIN && mLockManager.getAppLock().isFingerprintAuthEnabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            fingerprintManager = getSystemService(FingerprintManager.class);
        }
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                || !fingerprintManager.hasEnrolledFingerprints()) {
            mFingerprintImageView.setVisibility(View.GONE);
            mFingerprintTextView.setVisibility(View.GONE);
            return;
        }
        mFingerprintImageView.setVisibility(View.VISIBLE);
        mFingerprintTextView.setVisibility(View.VISIBLE);
        mFingerprintCancel = new CancellationSignal();
        // Authentication runs with no CryptoObject here, while the library's fingerprint helper
        // passes one built from a key-store cipher.
        fingerprintManager.authenticate(null, mFingerprintCancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                setResult(RESULT_OK);
                onPinCodeSuccess();
                finish();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                mFingerprintTextView.setText(helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                mFingerprintTextView.setText(errString);
            }
        }, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFingerprintCancel != null) {
            mFingerprintCancel.cancel();
            mFingerprintCancel = null;
        }
    }

    /** Back leaves only the modes that do not guard anything. */
    @Override
    public void onBackPressed() {
        if (mType == AppLock.ENABLE_PINLOCK || mType == AppLock.DISABLE_PINLOCK) {
            super.onBackPressed();
        }
    }

    /** The forgot text view was tapped. */
    @Override
    public void onClick(View view) {
        showForgotDialog();
    }

    public abstract void showForgotDialog();

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    public int getPinLength() {
        return 4;
    }

    public int getContentView() {
        return R.layout.activity_pin_code;
    }

    /**
     * Unlike the library, success here records no last-active time for a lock time-out; the
     * library resets that timer when a successful PIN screen finishes.
     */
    protected void onPinCodeSuccess() {
        onPinSuccess(mAttempts);
        mAttempts = 1;
    }

    private void onKeyboardButtonClick(int value) {
        if (mPinCode.length() >= getPinLength()) {
            return;
        }
        if (value == KeyboardView.BUTTON_CLEAR) {
            setPinCode(mPinCode.isEmpty() ? "" : mPinCode.substring(0, mPinCode.length() - 1));
            return;
        }
        setPinCode(mPinCode + value);
        if (mPinCode.length() == getPinLength()) {
            onPinCodeInputed();
        }
    }

    private void onPinCodeInputed() {
        AppLock appLock = mLockManager.getAppLock();
        switch (mType) {
            case AppLock.DISABLE_PINLOCK:
                if (appLock.checkPasscode(mPinCode)) {
                    setResult(RESULT_OK);
                    appLock.setPasscode(null);
                    onPinCodeSuccess();
                    finish();
                } else {
                    onPinCodeError();
                }
                break;
            case AppLock.ENABLE_PINLOCK:
                mOldPinCode = mPinCode;
                setPinCode("");
                mType = AppLock.CONFIRM_PIN;
                setStepText();
                setForgotTextVisibility();
                break;
            case AppLock.CONFIRM_PIN:
                if (mPinCode.equals(mOldPinCode)) {
                    setResult(RESULT_OK);
                    appLock.setPasscode(mPinCode);
                    onPinCodeSuccess();
                    finish();
                } else {
                    mOldPinCode = "";
                    mType = AppLock.ENABLE_PINLOCK;
                    setStepText();
                    setForgotTextVisibility();
                    onPinCodeError();
                }
                break;
            case AppLock.CHANGE_PIN:
                if (appLock.checkPasscode(mPinCode)) {
                    mType = AppLock.ENABLE_PINLOCK;
                    setStepText();
                    setForgotTextVisibility();
                    setPinCode("");
                    onPinCodeSuccess();
                } else {
                    onPinCodeError();
                }
                break;
            case AppLock.UNLOCK_PIN:
                if (appLock.checkPasscode(mPinCode)) {
                    setResult(RESULT_OK);
                    onPinCodeSuccess();
                    finish();
                } else {
                    onPinCodeError();
                }
                break;
        }
    }

    /** Reports the failure, clears the digits and shakes the dots. */
    private void onPinCodeError() {
        onPinFailure(mAttempts++);
        setPinCode("");
        TranslateAnimation shake = new TranslateAnimation(0, 10 * getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        mPinCodeRoundView.startAnimation(shake);
    }

    private void setPinCode(String pinCode) {
        mPinCode = pinCode;
        mPinCodeRoundView.refresh(mPinCode.length());
    }

    private void setStepText() {
        switch (mType) {
            case AppLock.DISABLE_PINLOCK:
                mStepTextView.setText(getString(R.string.pin_code_step_disable));
                break;
            case AppLock.ENABLE_PINLOCK:
                mStepTextView.setText(getString(R.string.pin_code_step_create, getPinLength()));
                break;
            case AppLock.CHANGE_PIN:
                mStepTextView.setText(getString(R.string.pin_code_step_change));
                break;
            case AppLock.CONFIRM_PIN:
                mStepTextView.setText(getString(R.string.pin_code_step_enable_confirm));
                break;
            default:
                mStepTextView.setText(getString(R.string.pin_code_step_unlock));
                break;
        }
    }

    /** No way out while a new PIN is being chosen. */
    private void setForgotTextVisibility() {
        boolean choosing = mType == AppLock.ENABLE_PINLOCK || mType == AppLock.CONFIRM_PIN;
        mForgotTextView.setVisibility(choosing ? View.GONE : View.VISIBLE);
    }
}
