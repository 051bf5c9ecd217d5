// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): XAxis, labelled along the top of a LineChart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
