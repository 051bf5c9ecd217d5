// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): ILineDataSet, implemented by LineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
