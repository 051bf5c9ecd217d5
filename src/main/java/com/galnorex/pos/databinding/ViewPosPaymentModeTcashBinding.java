/*
 * Binds the T-Cash payment-mode layout to typed fields, so callers reach its buttons, QR image,
 * text views and sub-layouts without doing their own lookups. A caller gets an instance from
 * either inflate overload, which inflates the layout and hands its root to bind. A caller can also
 * call bind directly on a root it already has. bind looks up each required view in a fixed order,
 * stops at the first one that is absent and throws with that view's resource name. Only when every
 * lookup succeeds does it call the private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModeTcashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BootstrapButton btnPaymentModeTCashCheckPayment;

    @NonNull
    public final FancyButton btnPaymentModeTCashClose;

    @NonNull
    public final BootstrapButton btnPaymentModeTCashPay;

    @NonNull
    public final FancyButton btnPaymentModeTCashPrint;

    @NonNull
    public final ImageView ivPaymentModeTCashIcon;

    @NonNull
    public final ImageView ivPaymentModeTCashQRCode;

    /**
     * Holds the same object as rootView, because bind fills it from the root itself rather than
     * from a child lookup.
     */
    @NonNull
    public final RelativeLayout layoutPaymentModeTCash;

    @NonNull
    public final LinearLayout layoutPaymentModeTCashPay;

    @NonNull
    public final RelativeLayout layoutPaymentModeTCashQRCode;

    @NonNull
    public final RelativeLayout layoutPaymentModeTCashQRCodeBottom;

    @NonNull
    public final RelativeLayout layoutPaymentModeTCashTopBar;

    @NonNull
    public final TextView tvPaymentModeTCashName;

    @NonNull
    public final TextView tvPaymentModeTCashTotal;

    /**
     * Private, so instances come only from bind after all lookups have succeeded, and no field of
     * an instance is null. Arguments are stored as given.
     */
    private ViewPosPaymentModeTcashBinding(@NonNull RelativeLayout rootView,
            @NonNull BootstrapButton btnPaymentModeTCashCheckPayment,
            @NonNull FancyButton btnPaymentModeTCashClose,
            @NonNull BootstrapButton btnPaymentModeTCashPay,
            @NonNull FancyButton btnPaymentModeTCashPrint, @NonNull ImageView ivPaymentModeTCashIcon,
            @NonNull ImageView ivPaymentModeTCashQRCode,
            @NonNull RelativeLayout layoutPaymentModeTCash,
            @NonNull LinearLayout layoutPaymentModeTCashPay,
            @NonNull RelativeLayout layoutPaymentModeTCashQRCode,
            @NonNull RelativeLayout layoutPaymentModeTCashQRCodeBottom,
            @NonNull RelativeLayout layoutPaymentModeTCashTopBar,
            @NonNull TextView tvPaymentModeTCashName, @NonNull TextView tvPaymentModeTCashTotal) {
        this.rootView = rootView;
        this.btnPaymentModeTCashCheckPayment = btnPaymentModeTCashCheckPayment;
        this.btnPaymentModeTCashClose = btnPaymentModeTCashClose;
        this.btnPaymentModeTCashPay = btnPaymentModeTCashPay;
        this.btnPaymentModeTCashPrint = btnPaymentModeTCashPrint;
        this.ivPaymentModeTCashIcon = ivPaymentModeTCashIcon;
        this.ivPaymentModeTCashQRCode = ivPaymentModeTCashQRCode;
        this.layoutPaymentModeTCash = layoutPaymentModeTCash;
        this.layoutPaymentModeTCashPay = layoutPaymentModeTCashPay;
        this.layoutPaymentModeTCashQRCode = layoutPaymentModeTCashQRCode;
        this.layoutPaymentModeTCashQRCodeBottom = layoutPaymentModeTCashQRCodeBottom;
        this.layoutPaymentModeTCashTopBar = layoutPaymentModeTCashTopBar;
        this.tvPaymentModeTCashName = tvPaymentModeTCashName;
        this.tvPaymentModeTCashTotal = tvPaymentModeTCashTotal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosPaymentModeTcashBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the view is inflated detached, and the caller must add
        // getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosPaymentModeTcashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent without adding the root. Adding, when requested, happens just below and
        // before bind.
        View root = inflater.inflate(R.layout.view_pos_payment_mode_tcash, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. parent must then be non-null, since the
            // call is made on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosPaymentModeTcashBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first one not found.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below and skips the remaining
        // lookups. Success leaves through the return at the block's end.
        missingId:
        {
            id = R.id.btnPaymentModeTCashCheckPayment;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when no view has the id. The cast
            // throws ClassCastException if the found view is of another class.
            BootstrapButton btnPaymentModeTCashCheckPayment = (BootstrapButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPaymentModeTCashCheckPayment == null) {
                break missingId;
            }

            id = R.id.btnPaymentModeTCashClose;
            FancyButton btnPaymentModeTCashClose = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPaymentModeTCashClose == null) {
                break missingId;
            }

            id = R.id.btnPaymentModeTCashPay;
            BootstrapButton btnPaymentModeTCashPay = (BootstrapButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPaymentModeTCashPay == null) {
                break missingId;
            }

            id = R.id.btnPaymentModeTCashPrint;
            FancyButton btnPaymentModeTCashPrint = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (btnPaymentModeTCashPrint == null) {
                break missingId;
            }

            id = R.id.ivPaymentModeTCashIcon;
            ImageView ivPaymentModeTCashIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentModeTCashIcon == null) {
                break missingId;
            }

            id = R.id.ivPaymentModeTCashQRCode;
            ImageView ivPaymentModeTCashQRCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPaymentModeTCashQRCode == null) {
                break missingId;
            }

            // No lookup here: this field names the root view, which the child search would not
            // return. The root is therefore cast directly and needs no missing-id check.
            RelativeLayout layoutPaymentModeTCash = (RelativeLayout) rootView;

            id = R.id.layoutPaymentModeTCashPay;
            LinearLayout layoutPaymentModeTCashPay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentModeTCashPay == null) {
                break missingId;
            }

            id = R.id.layoutPaymentModeTCashQRCode;
            RelativeLayout layoutPaymentModeTCashQRCode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentModeTCashQRCode == null) {
                break missingId;
            }

            id = R.id.layoutPaymentModeTCashQRCodeBottom;
            RelativeLayout layoutPaymentModeTCashQRCodeBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentModeTCashQRCodeBottom == null) {
                break missingId;
            }

            id = R.id.layoutPaymentModeTCashTopBar;
            RelativeLayout layoutPaymentModeTCashTopBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentModeTCashTopBar == null) {
                break missingId;
            }

            id = R.id.tvPaymentModeTCashName;
            TextView tvPaymentModeTCashName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentModeTCashName == null) {
                break missingId;
            }

            id = R.id.tvPaymentModeTCashTotal;
            TextView tvPaymentModeTCashTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentModeTCashTotal == null) {
                break missingId;
            }

            // Reached only when all twelve child lookups succeeded. rootView is passed twice, once
            // as the root and once as layoutPaymentModeTCash.
            return new ViewPosPaymentModeTcashBinding((RelativeLayout) rootView, btnPaymentModeTCashCheckPayment, btnPaymentModeTCashClose, btnPaymentModeTCashPay, btnPaymentModeTCashPrint, ivPaymentModeTCashIcon, ivPaymentModeTCashQRCode, layoutPaymentModeTCash, layoutPaymentModeTCashPay, layoutPaymentModeTCashQRCode, layoutPaymentModeTCashQRCodeBottom, layoutPaymentModeTCashTopBar, tvPaymentModeTCashName, tvPaymentModeTCashTotal);
        }
        // Turns the failing id into its full resource name, of the form package:id/entry, so the
        // message names the view. For example, if only tvPaymentModeTCashTotal is absent, the
        // eleven earlier lookups pass, id is left at R.id.tvPaymentModeTCashTotal, and that name
        // is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required view fails here at bind time; no partial binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
