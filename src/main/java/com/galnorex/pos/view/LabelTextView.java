package com.galnorex.pos.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text label on a rounded, coloured background, such as the stock status badge.
 */
public class LabelTextView extends AppCompatTextView {

    private final GradientDrawable mLabelBackground = new GradientDrawable();

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabelBackground.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fills the label background with the colour.
     */
    public void setLabelBackgroundColor(int color) {
        mLabelBackground.setColor(color);
        setBackground(mLabelBackground);
    }
}
