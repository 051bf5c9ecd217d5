// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): YAxis, whose range leaves 10 % of the data range free above and
// below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private static final float SPACE_PERCENT = 10f;

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float space = (mAxisMaximum - mAxisMinimum) / 100f * SPACE_PERCENT;
        mAxisMinimum -= space;
        mAxisMaximum += space;
    }
}
