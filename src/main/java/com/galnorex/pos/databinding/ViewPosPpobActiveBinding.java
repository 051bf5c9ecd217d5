/*
 * Binds the PPOB screen layout to typed fields: its top-up button, service and history lists,
 * refresh container, cards and text rows. inflate builds the layout and passes its root to bind.
 * bind looks up twenty-two child views in a fixed order and throws, naming the first one absent,
 * before any instance exists. One entry, dividerPPOB, is found like the others and then wrapped by
 * DividerBinding.bind, so callers use it through a second binding object.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPpobActiveBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout, so the layout's top view must
     * be of that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FancyButton btnTopUpPpob;

    @NonNull
    public final ConstraintLayout clClock;

    @NonNull
    public final ConstraintLayout clCoinStack;

    @NonNull
    public final ConstraintLayout clHistory;

    @NonNull
    public final ConstraintLayout clHistoryTopup;

    @NonNull
    public final ConstraintLayout clPpobService;

    @NonNull
    public final ConstraintLayout clTopup;

    @NonNull
    public final CardView cvHeaderTopup;

    @NonNull
    public final CardView cvLastTopupInfo;

    /**
     * Its type is the nested binding, not a View: the field holds what DividerBinding.bind
     * returned for the view with id dividerPPOB.
     */
    @NonNull
    public final DividerBinding dividerPPOB;

    @NonNull
    public final LinearLayout llBalancePts;

    @NonNull
    public final LinearLayout llChevronRight;

    @NonNull
    public final LinearLayout llChevronRightLastTopup;

    @NonNull
    public final LinearLayout llHistoryTopup;

    @NonNull
    public final LinearLayout llLastTopup;

    /**
     * Declared as ConstraintLayout, and bind casts the found view to that class. A view of another
     * class under this id therefore makes bind throw ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rcvHistoryPPOB;

    @NonNull
    public final RecyclerView rcvHistoryService;

    @NonNull
    public final RecyclerView rcvPPOB;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshHistoryPPOB;

    @NonNull
    public final TextView titleHistoryService;

    @NonNull
    public final TextView titleSelectService;

    @NonNull
    public final TextView tvLastTopup;

    /**
     * Private and reached only from bind after all twenty-two lookups succeed, so no field of an
     * instance is null. Values are stored as given.
     */
    private ViewPosPpobActiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull FancyButton btnTopUpPpob, @NonNull ConstraintLayout clClock,
            @NonNull ConstraintLayout clCoinStack, @NonNull ConstraintLayout clHistory,
            @NonNull ConstraintLayout clHistoryTopup, @NonNull ConstraintLayout clPpobService,
            @NonNull ConstraintLayout clTopup, @NonNull CardView cvHeaderTopup,
            @NonNull CardView cvLastTopupInfo, @NonNull DividerBinding dividerPPOB,
            @NonNull LinearLayout llBalancePts, @NonNull LinearLayout llChevronRight,
            @NonNull LinearLayout llChevronRightLastTopup,
            @NonNull LinearLayout llHistoryTopup, @NonNull LinearLayout llLastTopup,
            @NonNull ConstraintLayout rcvHistoryPPOB, @NonNull RecyclerView rcvHistoryService,
            @NonNull RecyclerView rcvPPOB, @NonNull SwipeRefreshLayout swipeRefreshHistoryPPOB,
            @NonNull TextView titleHistoryService, @NonNull TextView titleSelectService,
            @NonNull TextView tvLastTopup) {
        this.rootView = rootView;
        this.btnTopUpPpob = btnTopUpPpob;
        this.clClock = clClock;
        this.clCoinStack = clCoinStack;
        this.clHistory = clHistory;
        this.clHistoryTopup = clHistoryTopup;
        this.clPpobService = clPpobService;
        this.clTopup = clTopup;
        this.cvHeaderTopup = cvHeaderTopup;
        this.cvLastTopupInfo = cvLastTopupInfo;
        this.dividerPPOB = dividerPPOB;
        this.llBalancePts = llBalancePts;
        this.llChevronRight = llChevronRight;
        this.llChevronRightLastTopup = llChevronRightLastTopup;
        this.llHistoryTopup = llHistoryTopup;
        this.llLastTopup = llLastTopup;
        this.rcvHistoryPPOB = rcvHistoryPPOB;
        this.rcvHistoryService = rcvHistoryService;
        this.rcvPPOB = rcvPPOB;
        this.swipeRefreshHistoryPPOB = swipeRefreshHistoryPPOB;
        this.titleHistoryService = titleHistoryService;
        this.titleSelectService = titleSelectService;
        this.tvLastTopup = tvLastTopup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosPpobActiveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the result is detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosPpobActiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with parent but with attach false, so parent shapes the root's layout params.
        // The root is added just below only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.view_pos_ppob_active, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosPpobActiveBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first one not found.
        int id;
        // Labeled block: a null lookup breaks to the throw below with id naming that view, and all
        // later lookups are skipped.
        missingId:
        {
            id = R.id.btnTopUpPpob;
            // findChildViewById searches beneath rootView, not rootView itself, and returns null
            // when the id is absent. A view of the wrong class makes the cast throw
            // ClassCastException.
            FancyButton btnTopUpPpob = (FancyButton) ViewBindings.findChildViewById(rootView, id);
            if (btnTopUpPpob == null) {
                break missingId;
            }

            id = R.id.clClock;
            ConstraintLayout clClock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clClock == null) {
                break missingId;
            }

            id = R.id.clCoinStack;
            ConstraintLayout clCoinStack = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clCoinStack == null) {
                break missingId;
            }

            id = R.id.clHistory;
            ConstraintLayout clHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clHistory == null) {
                break missingId;
            }

            id = R.id.clHistoryTopup;
            ConstraintLayout clHistoryTopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clHistoryTopup == null) {
                break missingId;
            }

            id = R.id.clPpobService;
            ConstraintLayout clPpobService = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPpobService == null) {
                break missingId;
            }

            id = R.id.clTopup;
            ConstraintLayout clTopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTopup == null) {
                break missingId;
            }

            id = R.id.cvHeaderTopup;
            CardView cvHeaderTopup = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvHeaderTopup == null) {
                break missingId;
            }

            id = R.id.cvLastTopupInfo;
            CardView cvLastTopupInfo = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvLastTopupInfo == null) {
                break missingId;
            }

            id = R.id.dividerPPOB;
            // Kept uncast as a View because it is passed to DividerBinding.bind rather than stored
            // directly. The null check runs first, so that call never receives null.
            View dividerPPOB = ViewBindings.findChildViewById(rootView, id);
            if (dividerPPOB == null) {
                break missingId;
            }
            // The wrapped binding, not the raw view, is what the constructor receives in the
            // dividerPPOB slot.
            DividerBinding binding_dividerPPOB = DividerBinding.bind(dividerPPOB);

            id = R.id.llBalancePts;
            LinearLayout llBalancePts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBalancePts == null) {
                break missingId;
            }

            id = R.id.llChevronRight;
            LinearLayout llChevronRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llChevronRight == null) {
                break missingId;
            }

            id = R.id.llChevronRightLastTopup;
            LinearLayout llChevronRightLastTopup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llChevronRightLastTopup == null) {
                break missingId;
            }

            id = R.id.llHistoryTopup;
            LinearLayout llHistoryTopup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llHistoryTopup == null) {
                break missingId;
            }

            id = R.id.llLastTopup;
            LinearLayout llLastTopup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLastTopup == null) {
                break missingId;
            }

            id = R.id.rcvHistoryPPOB;
            ConstraintLayout rcvHistoryPPOB = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rcvHistoryPPOB == null) {
                break missingId;
            }

            id = R.id.rcvHistoryService;
            RecyclerView rcvHistoryService = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rcvHistoryService == null) {
                break missingId;
            }

            id = R.id.rcvPPOB;
            RecyclerView rcvPPOB = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rcvPPOB == null) {
                break missingId;
            }

            id = R.id.swipeRefreshHistoryPPOB;
            SwipeRefreshLayout swipeRefreshHistoryPPOB = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshHistoryPPOB == null) {
                break missingId;
            }

            id = R.id.titleHistoryService;
            TextView titleHistoryService = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleHistoryService == null) {
                break missingId;
            }

            id = R.id.titleSelectService;
            TextView titleSelectService = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleSelectService == null) {
                break missingId;
            }

            id = R.id.tvLastTopup;
            TextView tvLastTopup = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLastTopup == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The arguments follow the constructor's
            // order, with binding_dividerPPOB in the dividerPPOB position.
            return new ViewPosPpobActiveBinding((ConstraintLayout) rootView, btnTopUpPpob, clClock, clCoinStack, clHistory, clHistoryTopup, clPpobService, clTopup, cvHeaderTopup, cvLastTopupInfo, binding_dividerPPOB, llBalancePts, llChevronRight, llChevronRightLastTopup, llHistoryTopup, llLastTopup, rcvHistoryPPOB, rcvHistoryService, rcvPPOB, swipeRefreshHistoryPPOB, titleHistoryService, titleSelectService, tvLastTopup);
        }
        // Example: if llBalancePts is missing, the first ten lookups (dividerPPOB included) pass,
        // id stays R.id.llBalancePts, and the message gives its package:id/entry name. Nothing
        // after it is searched.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a layout lacking a required view fails here at bind
        // time rather than leaving a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
