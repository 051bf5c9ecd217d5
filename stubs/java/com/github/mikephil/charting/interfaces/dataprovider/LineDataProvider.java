// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): LineDataProvider, implemented by LineChart and handed to
// IFillFormatter.getFillLinePosition.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
