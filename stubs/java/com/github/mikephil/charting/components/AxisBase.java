// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): AxisBase, an axis range with its labels and grid lines.
package com.github.mikephil.charting.components;

import java.text.NumberFormat;

public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** force: exactly count labels from minimum to maximum, rather than round steps. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data; an empty range is widened by one each way. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin == dataMax) {
            dataMin -= 1f;
            dataMax += 1f;
        }
        mAxisMinimum = dataMin;
        mAxisMaximum = dataMax;
    }

    /** The label values: round steps (1, 2 or 5 times a power of ten) inside the range. */
    public float[] getLabelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        if (range <= 0) {
            return new float[0];
        }
        if (mForceLabels) {
            float[] values = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                values[i] = mAxisMinimum + range * i / (mLabelCount - 1);
            }
            return values;
        }
        double interval = getInterval();
        double first = Math.ceil(mAxisMinimum / interval) * interval;
        int n = (int) Math.floor((mAxisMaximum - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        double interval = mForceLabels ? (mAxisMaximum - mAxisMinimum) / (mLabelCount - 1) : getInterval();
        int digits = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format.format(value);
    }

    private double getInterval() {
        double raw = (mAxisMaximum - mAxisMinimum) / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude;
        return (step <= 1 ? 1 : step <= 2 ? 2 : step <= 5 ? 5 : 10) * magnitude;
    }
}
