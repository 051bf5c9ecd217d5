// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): Description. The stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
