/*
 * Binds the customer-picker layout: a search view, a pull-to-refresh container and a RecyclerView
 * of customers under a RelativeLayout root. Both inflate overloads end in bind. bind finds the
 * three views in a fixed order and throws, naming the first one not found. A binding that is built
 * therefore has no null fields.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomSearchViewCustomSearchView;

public final class ViewPosShareSelectCustomerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvCustomer;

    @NonNull
    public final CustomSearchViewCustomSearchView searchView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshCustomer;

    /**
     * Called only from bind, after all three lookups have succeeded.
     */
    private ViewPosShareSelectCustomerBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvCustomer,
            @NonNull CustomSearchViewCustomSearchView searchView,
            @NonNull SwipeRefreshLayout swipeRefreshCustomer) {
        this.rootView = rootView;
        this.rvCustomer = rvCustomer;
        this.searchView = searchView;
        this.swipeRefreshCustomer = swipeRefreshCustomer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosShareSelectCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null if attachToParent is true. The inflater itself never
     * attaches, and parent only supplies layout params.
     */
    @NonNull
    public static ViewPosShareSelectCustomerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pos_share_select_customer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosShareSelectCustomerBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing required view.
        int id;
        missingId: {
            // Order matters only for the error message. If rvCustomer and searchView are both
            // absent, the exception names rvCustomer, because the first break leaves the block.
            id = R.id.rvCustomer;
            RecyclerView rvCustomer = ViewBindings.findChildViewById(rootView, id);
            if (rvCustomer == null) {
                break missingId;
            }

            id = R.id.searchView;
            CustomSearchViewCustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshCustomer;
            SwipeRefreshLayout swipeRefreshCustomer = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshCustomer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new ViewPosShareSelectCustomerBinding((RelativeLayout) rootView, rvCustomer,
                    searchView, swipeRefreshCustomer);
        }
        // Reached only through break. The numeric ID becomes a name such as
        // com.galnorex.pos:id/rvCustomer, so the exception identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
