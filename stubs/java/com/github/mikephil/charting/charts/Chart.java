// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): Chart, the base of the chart views. It keeps the data, the
// description and legend, and the extra offsets; subclasses draw the data in onDraw. Touch gestures
// (drag, scale, rotation, highlight) are not handled: the chart is drawn as a still picture.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class Chart<T> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final float mDensity;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Recomputes what depends on the data (axis ranges). */
    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setTouchEnabled(boolean enabled) {
        // no gestures in this stand-in
    }

    public void setDragDecelerationFrictionCoef(float newValue) {
        // no gestures in this stand-in
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        // no gestures in this stand-in
    }

    /** The view less its padding and the extra offsets. */
    protected RectF getContentRect() {
        return new RectF(getPaddingLeft() + mExtraLeft * mDensity, getPaddingTop() + mExtraTop * mDensity,
                getWidth() - getPaddingRight() - mExtraRight * mDensity,
                getHeight() - getPaddingBottom() - mExtraBottom * mDensity);
    }

    protected Paint textPaint(float sizeDp, int color) {
        mTextPaint.setTextSize(sizeDp * mDensity);
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        return mTextPaint;
    }

    protected void drawNoData(Canvas canvas) {
        Paint paint = textPaint(12f, Color.rgb(247, 189, 51));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
    }

    /**
     * Draws the legend entries in rows along the bottom of content, wrapping at its width. Returns
     * the height the rows take.
     */
    protected float drawLegend(Canvas canvas, RectF content, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled() || labels.isEmpty()) {
            return 0f;
        }
        float form = 8f * mDensity;
        float gap = 5f * mDensity;
        float space = 6f * mDensity;
        Paint text = textPaint(10f, Color.BLACK);
        float lineHeight = Math.max(form, text.getFontSpacing());
        int[] rowOf = new int[labels.size()];
        float[] xOf = new float[labels.size()];
        int row = 0;
        float x = content.left;
        for (int i = 0; i < labels.size(); i++) {
            float width = form + gap + text.measureText(labelAt(labels, i));
            if (x > content.left && x + width > content.right) {
                row++;
                x = content.left;
            }
            rowOf[i] = row;
            xOf[i] = x;
            x += width + space;
        }
        int rows = row + 1;
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        formPaint.setStrokeWidth(3f * mDensity);
        for (int i = 0; i < labels.size(); i++) {
            float baseline = content.bottom - (rows - 1 - rowOf[i]) * lineHeight - text.descent();
            float centre = baseline + (text.ascent() + text.descent()) / 2f;
            formPaint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawLine(xOf[i], centre, xOf[i] + form, centre, formPaint);
            } else {
                canvas.drawRect(xOf[i], centre - form / 2f, xOf[i] + form, centre + form / 2f, formPaint);
            }
            canvas.drawText(labelAt(labels, i), xOf[i] + form + gap, baseline, text);
        }
        return rows * lineHeight;
    }

    private static String labelAt(List<String> labels, int i) {
        return labels.get(i) == null ? "" : labels.get(i);
    }
}
