/*
 * Binds the layout that holds the PPOB view flipper. inflate builds the layout and passes its root
 * to bind, which finds vfPosPpob and wraps it together with the root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ViewPosPpobBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewFlipper vfPosPpob;

    private ViewPosPpobBinding(@NonNull ConstraintLayout rootView, @NonNull ViewFlipper vfPosPpob) {
        this.rootView = rootView;
        this.vfPosPpob = vfPosPpob;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosPpobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosPpobBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so parent sets the root's layout params. The
        // root is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_pos_ppob, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosPpobBinding bind(@NonNull View rootView) {
        // The lookup result goes straight to the constructor with no missing-view check. vfPosPpob
        // is therefore null when no view below the root has that id.
        ViewFlipper vfPosPpob = (ViewFlipper) ViewBindings.findChildViewById(rootView, R.id.vfPosPpob);
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new ViewPosPpobBinding((ConstraintLayout) rootView, vfPosPpob);
    }
}
