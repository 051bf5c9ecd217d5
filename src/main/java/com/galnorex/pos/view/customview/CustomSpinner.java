/*
 * A plain AppCompatSpinner subclass that CustomDropDown's layout inflates by its class name.
 */
package com.galnorex.pos.view.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The spinner inside CustomDropDown (layout view_spinner, id input).
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
