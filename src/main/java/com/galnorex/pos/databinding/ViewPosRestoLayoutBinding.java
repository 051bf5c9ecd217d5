/*
 * Binds the restaurant-layout panel: a close button, a refresh button, a tab strip and a custom
 * pager inside a RelativeLayout root. inflate creates the root and hands it to bind. bind runs
 * five required lookups in order and throws on the first that fails, and it takes the one
 * remaining field from the root itself. Once construction succeeds, no field is null.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;
import com.galnorex.pos.view.RestoLayoutViewPager;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosRestoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FancyButton btnRestoLayoutClose;

    @NonNull
    public final FancyButton btnRestoLayoutRefresh;

    /**
     * Same object as rootView, because bind assigns the cast root here instead of searching for
     * it.
     */
    @NonNull
    public final RelativeLayout layoutRestoLayout;

    @NonNull
    public final RelativeLayout layoutTabRestoLayout;

    @NonNull
    public final SmartTabLayout tabRestoLayout;

    @NonNull
    public final RestoLayoutViewPager viewpagerRestoLayout;

    private ViewPosRestoLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull FancyButton btnRestoLayoutClose, @NonNull FancyButton btnRestoLayoutRefresh,
            @NonNull RelativeLayout layoutRestoLayout,
            @NonNull RelativeLayout layoutTabRestoLayout, @NonNull SmartTabLayout tabRestoLayout,
            @NonNull RestoLayoutViewPager viewpagerRestoLayout) {
        this.rootView = rootView;
        this.btnRestoLayoutClose = btnRestoLayoutClose;
        this.btnRestoLayoutRefresh = btnRestoLayoutRefresh;
        this.layoutRestoLayout = layoutRestoLayout;
        this.layoutTabRestoLayout = layoutTabRestoLayout;
        this.tabRestoLayout = tabRestoLayout;
        this.viewpagerRestoLayout = viewpagerRestoLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosRestoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosRestoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.view_pos_resto_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing required view. A rootView that is not a
     * RelativeLayout fails at the layoutRestoLayout cast, after the two button lookups but before
     * the rest run.
     */
    @NonNull
    public static ViewPosRestoLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first missing required view.
        int id;
        missingId: {
            id = R.id.btnRestoLayoutClose;
            FancyButton btnRestoLayoutClose = ViewBindings.findChildViewById(rootView, id);
            if (btnRestoLayoutClose == null) {
                break missingId;
            }

            id = R.id.btnRestoLayoutRefresh;
            FancyButton btnRestoLayoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRestoLayoutRefresh == null) {
                break missingId;
            }

            // The root carries this ID itself, so it is taken directly instead of searched for.
            // The cast throws ClassCastException if the root is another view type.
            RelativeLayout layoutRestoLayout = (RelativeLayout) rootView;

            id = R.id.layoutTabRestoLayout;
            RelativeLayout layoutTabRestoLayout = ViewBindings.findChildViewById(rootView, id);
            if (layoutTabRestoLayout == null) {
                break missingId;
            }

            id = R.id.tabRestoLayout;
            SmartTabLayout tabRestoLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabRestoLayout == null) {
                break missingId;
            }

            // Last required check; if it fails, id holds R.id.viewpagerRestoLayout and the message
            // names that view.
            id = R.id.viewpagerRestoLayout;
            RestoLayoutViewPager viewpagerRestoLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerRestoLayout == null) {
                break missingId;
            }

            return new ViewPosRestoLayoutBinding((RelativeLayout) rootView, btnRestoLayoutClose,
                    btnRestoLayoutRefresh, layoutRestoLayout, layoutTabRestoLayout, tabRestoLayout,
                    viewpagerRestoLayout);
        }
        // Runs only after a break; the numeric ID left in id becomes its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
