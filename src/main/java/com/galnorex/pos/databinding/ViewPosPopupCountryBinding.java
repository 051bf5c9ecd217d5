/*
 * Binds the country popup layout, a flag image and two text views, to typed fields. inflate builds
 * the layout and passes its root to bind, which looks up the three views in order and throws,
 * naming the first one absent.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.galnorex.pos.R;

public final class ViewPosPopupCountryBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given root to LinearLayoutCompat, so any other root
     * class fails with ClassCastException.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ShapeableImageView imageFlag;

    @NonNull
    public final TextView tvCountryName;

    @NonNull
    public final TextView tvPrefix;

    private ViewPosPopupCountryBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ShapeableImageView imageFlag, @NonNull TextView tvCountryName,
            @NonNull TextView tvPrefix) {
        this.rootView = rootView;
        this.imageFlag = imageFlag;
        this.tvCountryName = tvCountryName;
        this.tvPrefix = tvPrefix;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPosPopupCountryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPosPopupCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent but not attached, so it gets its layout params from
        // parent. attachToParent then decides whether the root is added, and in that case parent
        // must be non-null.
        View root = inflater.inflate(R.layout.view_pos_popup_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPosPopupCountryBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the first one not found.
        int id;
        // Each null lookup breaks out of this block with id still set. For example, if
        // tvCountryName is missing, imageFlag was already found, id is R.id.tvCountryName,
        // tvPrefix is never searched, and the message names tvCountryName.
        missingId:
        {
            id = R.id.imageFlag;
            ShapeableImageView imageFlag = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFlag == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            TextView tvCountryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            id = R.id.tvPrefix;
            TextView tvPrefix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPrefix == null) {
                break missingId;
            }

            // Reached only when all three lookups returned a view, so every field is non-null.
            return new ViewPosPopupCountryBinding((LinearLayoutCompat) rootView, imageFlag,
                    tvCountryName, tvPrefix);
        }
        // Converts the id to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
