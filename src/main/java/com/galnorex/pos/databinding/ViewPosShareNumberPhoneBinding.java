/*
 * Binds the phone-number entry layout, which exposes one custom phone edit text under a
 * RelativeLayout root. inflate builds the root without attaching it, adds it to the parent on
 * request, and calls bind. bind requires that single view and throws if it is absent.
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

import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomEditTextPhone;

public final class ViewPosShareNumberPhoneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Never null after construction, because bind throws rather than build a binding without it.
     */
    @NonNull
    public final CustomEditTextPhone etEditPhone;

    private ViewPosShareNumberPhoneBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomEditTextPhone etEditPhone) {
        this.rootView = rootView;
        this.etEditPhone = etEditPhone;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosShareNumberPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosShareNumberPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when asked to attach, then adds the root by hand; a null
        // parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.view_pos_share_number_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosShareNumberPhoneBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the missing required view.
        int id;
        missingId: {
            id = R.id.etEditPhone;
            CustomEditTextPhone etEditPhone = ViewBindings.findChildViewById(rootView, id);
            if (etEditPhone == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new ViewPosShareNumberPhoneBinding((RelativeLayout) rootView, etEditPhone);
        }
        // Reached only when the phone field was not found; id is then R.id.etEditPhone, and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
