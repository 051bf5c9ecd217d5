// Stand-in for lollipin (com.github.omadahealth:lollipin, not served by Maven Central): PinCodeRoundView, one circle per PIN digit, filled for each
// digit typed so far.
package com.github.orangegangsters.lollipin.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PinCodeRoundView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDiameter;
    private final float mGap;
    private int mPinLength = 4;
    private int mFilled;

    public PinCodeRoundView(Context context) {
        this(context, null);
    }

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDiameter = 14 * density;
        mGap = 12 * density;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(1.5f * density);
    }

    public void setPinLength(int pinLength) {
        mPinLength = pinLength;
        requestLayout();
        invalidate();
    }

    /** Shows pinLength digits as typed. */
    public void refresh(int pinLength) {
        mFilled = pinLength;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(mPinLength * mDiameter + (mPinLength - 1) * mGap + mPaint.getStrokeWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mDiameter + mPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mPinLength * mDiameter + (mPinLength - 1) * mGap;
        float x = (getWidth() - total) / 2f + mDiameter / 2f;
        float y = getHeight() / 2f;
        float radius = mDiameter / 2f;
        for (int i = 0; i < mPinLength; i++) {
            mPaint.setStyle(i < mFilled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(x, y, radius, mPaint);
            x += mDiameter + mGap;
        }
    }
}
