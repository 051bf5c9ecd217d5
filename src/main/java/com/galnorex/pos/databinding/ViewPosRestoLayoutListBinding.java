/*
 * Binds a layout whose only view is a RecyclerView at the root. bind does no lookups and just
 * casts the view it is given, so the root and the list field are the same object.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ViewPosRestoLayoutListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView rcvRestoLayoutList;

    private ViewPosRestoLayoutListBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView rcvRestoLayoutList) {
        this.rootView = rootView;
        this.rcvRestoLayoutList = rcvRestoLayoutList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosRestoLayoutListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosRestoLayoutListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_pos_resto_layout_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosRestoLayoutListBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null argument would yield a
        // binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not a RecyclerView.
        RecyclerView rcvRestoLayoutList = (RecyclerView) rootView;

        return new ViewPosRestoLayoutListBinding((RecyclerView) rootView, rcvRestoLayoutList);
    }
}
