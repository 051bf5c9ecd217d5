// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): PieChart. It draws one arc per PieEntry in the data set's colours,
// with gaps between slices, the hole and its transparent ring, each slice's value (through the
// ValueFormatter) and label, and the legend below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mRotationAngle = 270f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Writes each slice's value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** In percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        // the stand-in has no centre text
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // no gestures in this stand-in
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        PieDataSet set = mData.getDataSet();
        int count = set.getEntryCount();
        RectF content = getContentRect();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float total = 0f;
        for (int i = 0; i < count; i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        content.bottom -= drawLegend(canvas, content, labels, colors);

        float radius = Math.min(content.width(), content.height()) / 2f - set.getSelectionShift() * mDensity;
        if (radius <= 0 || count == 0) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] starts = new float[count];
        float[] sweeps = new float[count];
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            starts[i] = angle;
            sweeps[i] = total > 0 ? Math.abs(set.getEntryForIndex(i).getY()) / total * 360f : 0f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweeps[i], true, mPaint);
            angle += sweeps[i];
        }
        if (set.getSliceSpace() > 0 && count > 1) {
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(set.getSliceSpace() * mDensity);
            for (float start : starts) {
                double rad = Math.toRadians(start);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy + radius * (float) Math.sin(rad), mPaint);
            }
        }
        if (mDrawHole) {
            mPaint.setColor((mTransparentCircleAlpha << 24) | (mTransparentCircleColor & 0xFFFFFF));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        // Values sit in the middle of the ring (or at 64 % of the radius without a hole), each
        // slice's label on the line below.
        float labelRadius = mDrawHole ? radius - (radius - radius * mHoleRadiusPercent / 100f) / 2f : radius * 0.64f;
        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(mData.getValueTextSize() * mDensity);
        valuePaint.setColor(mData.getValueTextColor());
        Paint labelPaint = textPaint(13f, Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            double rad = Math.toRadians(starts[i] + sweeps[i] / 2f);
            float x = cx + labelRadius * (float) Math.cos(rad);
            float y = cy + labelRadius * (float) Math.sin(rad);
            float value = mUsePercentValues && total > 0 ? entry.getY() / total * 100f : entry.getY();
            canvas.drawText(mData.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler), x, y, valuePaint);
            if (entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                canvas.drawText(entry.getLabel(), x, y + valuePaint.getFontSpacing(), labelPaint);
            }
        }
    }
}
