// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): ViewPortHandler. The stand-in keeps no view-port state; the chart passes
// its instance to ValueFormatter.getFormattedValue as the library does.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
