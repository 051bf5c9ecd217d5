/*
 * Ties the product-list screen layout to typed fields, so callers reach its views without
 * searching for them each time. Both inflate overloads inflate the layout without attaching it,
 * add it to the parent on request, and pass the root to bind. bind resolves every child view and
 * builds the instance through the private constructor. It throws on the first required view it
 * cannot find, while six views are fetched without a check and may be null. The empty-state area
 * is stored as its own nested binding rather than as a raw view.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * All fields are final and set once in the constructor, so a newly inflated view tree needs a new
 * binding.
 */
public final class ViewPosProductsBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, so the ViewBinding contract hands back the root typed
     * as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BootstrapButton btnExpiryInfo;

    @NonNull
    public final BootstrapButton btnFilter;

    @NonNull
    public final FancyButton btnProductSearchClose;

    @NonNull
    public final BootstrapButton btnSearch;

    @NonNull
    public final MaterialEditText edtProductSearch;

    /**
     * Holds the included empty-state layout as a nested binding, so its children are reached
     * through this object rather than a plain View.
     */
    @NonNull
    public final ViewProductEmptyBinding emptyViewProduct;

    /**
     * Nullable because bind fetches it without the required-view check. It is null when the
     * inflated layout has no view with this ID. The same holds for ivExpArrowHeader,
     * layoutNotifExp, rcvProductGroup and both title text views, so callers must test each before
     * use.
     */
    @Nullable
    public final ImageView imgExpHeader;

    @Nullable
    public final ImageView ivExpArrowHeader;

    @NonNull
    public final RelativeLayout layoutCategoryBar;

    @Nullable
    public final FrameLayout layoutNotifExp;

    @NonNull
    public final RelativeLayout layoutProductSearch;

    @NonNull
    public final RecyclerView rcvProduct;

    @Nullable
    public final RecyclerView rcvProductGroup;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvCategory;

    @Nullable
    public final TextView tvTittleExpBody;

    @Nullable
    public final TextView tvTittleExpHeader;

    private ViewPosProductsBinding(@NonNull RelativeLayout rootView,
            @NonNull BootstrapButton btnExpiryInfo, @NonNull BootstrapButton btnFilter,
            @NonNull FancyButton btnProductSearchClose, @NonNull BootstrapButton btnSearch,
            @NonNull MaterialEditText edtProductSearch,
            @NonNull ViewProductEmptyBinding emptyViewProduct, @Nullable ImageView imgExpHeader,
            @Nullable ImageView ivExpArrowHeader, @NonNull RelativeLayout layoutCategoryBar,
            @Nullable FrameLayout layoutNotifExp, @NonNull RelativeLayout layoutProductSearch,
            @NonNull RecyclerView rcvProduct, @Nullable RecyclerView rcvProductGroup,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCategory,
            @Nullable TextView tvTittleExpBody, @Nullable TextView tvTittleExpHeader) {
        this.rootView = rootView;
        this.btnExpiryInfo = btnExpiryInfo;
        this.btnFilter = btnFilter;
        this.btnProductSearchClose = btnProductSearchClose;
        this.btnSearch = btnSearch;
        this.edtProductSearch = edtProductSearch;
        this.emptyViewProduct = emptyViewProduct;
        this.imgExpHeader = imgExpHeader;
        this.ivExpArrowHeader = ivExpArrowHeader;
        this.layoutCategoryBar = layoutCategoryBar;
        this.layoutNotifExp = layoutNotifExp;
        this.layoutProductSearch = layoutProductSearch;
        this.rcvProduct = rcvProduct;
        this.rcvProductGroup = rcvProductGroup;
        this.swipeRefresh = swipeRefresh;
        this.tvCategory = tvCategory;
        this.tvTittleExpBody = tvTittleExpBody;
        this.tvTittleExpHeader = tvTittleExpHeader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and is never attached.
     */
    @NonNull
    public static ViewPosProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: attachToParent true needs a non-null parent, because parent.addView is called
     * on it.
     */
    @NonNull
    public static ViewPosProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach always false lets LayoutInflater build the root's layout
        // params from the parent without attaching it. Attaching is then done explicitly, so bind
        // receives the same root either way.
        View root = inflater.inflate(R.layout.view_pos_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds views by ID under rootView. It throws NullPointerException naming the first required
     * view not found, and the final cast throws ClassCastException if rootView is not a
     * RelativeLayout.
     */
    @NonNull
    public static ViewPosProductsBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing required view.
        int id;
        missingId: {
            // Each required lookup first stores its ID in id, so the code after the block knows
            // which lookup failed. For example, if btnFilter is found but btnSearch is not, id is
            // R.id.btnSearch at the break and the later views are never searched.
            id = R.id.btnExpiryInfo;
            BootstrapButton btnExpiryInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnExpiryInfo == null) {
                break missingId;
            }

            id = R.id.btnFilter;
            BootstrapButton btnFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter == null) {
                break missingId;
            }

            id = R.id.btnProductSearchClose;
            FancyButton btnProductSearchClose = ViewBindings.findChildViewById(rootView, id);
            if (btnProductSearchClose == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            BootstrapButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.edtProductSearch;
            MaterialEditText edtProductSearch = ViewBindings.findChildViewById(rootView, id);
            if (edtProductSearch == null) {
                break missingId;
            }

            id = R.id.emptyViewProduct;
            View emptyViewProduct = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewProduct == null) {
                break missingId;
            }
            // The found view goes to the nested binding's own bind, and this field holds the
            // result.
            ViewProductEmptyBinding binding_emptyViewProduct = ViewProductEmptyBinding.bind(emptyViewProduct);

            // Optional lookup: the ID is passed directly and not stored in id, and a missing view
            // just leaves this local null without ending the block.
            ImageView imgExpHeader = ViewBindings.findChildViewById(rootView, R.id.imgExpHeader);

            ImageView ivExpArrowHeader = ViewBindings.findChildViewById(rootView, R.id.ivExpArrowHeader);

            id = R.id.layoutCategoryBar;
            RelativeLayout layoutCategoryBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutCategoryBar == null) {
                break missingId;
            }

            FrameLayout layoutNotifExp = ViewBindings.findChildViewById(rootView, R.id.layoutNotifExp);

            id = R.id.layoutProductSearch;
            RelativeLayout layoutProductSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutProductSearch == null) {
                break missingId;
            }

            id = R.id.rcvProduct;
            RecyclerView rcvProduct = ViewBindings.findChildViewById(rootView, id);
            if (rcvProduct == null) {
                break missingId;
            }

            RecyclerView rcvProductGroup = ViewBindings.findChildViewById(rootView, R.id.rcvProductGroup);

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tvCategory;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            TextView tvTittleExpBody = ViewBindings.findChildViewById(rootView, R.id.tvTittleExpBody);

            TextView tvTittleExpHeader = ViewBindings.findChildViewById(rootView, R.id.tvTittleExpHeader);

            // Reached only when every required lookup succeeded; the cast assumes the layout's top
            // element is a RelativeLayout.
            return new ViewPosProductsBinding((RelativeLayout) rootView, btnExpiryInfo, btnFilter,
                    btnProductSearchClose, btnSearch, edtProductSearch, binding_emptyViewProduct,
                    imgExpHeader, ivExpArrowHeader, layoutCategoryBar, layoutNotifExp,
                    layoutProductSearch, rcvProduct, rcvProductGroup, swipeRefresh, tvCategory,
                    tvTittleExpBody, tvTittleExpHeader);
        }
        // Reached only through break. getResourceName turns the numeric ID into a name such as
        // com.galnorex.pos:id/btnFilter for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
