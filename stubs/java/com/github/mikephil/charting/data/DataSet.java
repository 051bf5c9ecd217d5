// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): DataSet, the entries of one series with its label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> values, String label) {
        mValues = values != null ? values : new ArrayList<T>();
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The colour for entry index, the list repeating when shorter. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
