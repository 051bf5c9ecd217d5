/*
 * Image view that recolors its drawable from a color state list read from the tint attribute, so
 * the color follows the view's drawable state. The attribute is read once in init during
 * construction. Each later drawable state change looks up the matching color and applies it as a
 * color filter.
 */
package com.galnorex.pos.view.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galnorex.pos.R;

public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        // Without an attribute set, init is not called, tint stays null and the drawable is never
        // recolored.
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyleAttr, 0);

        tint = typedArray.getColorStateList(R.styleable.TintableImageView_tint);

        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tint != null && tint.isStateful())
            updateTintColor();
    }

    private void updateTintColor() {
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
}
