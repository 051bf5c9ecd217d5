package com.galnorex.pos.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorGenerator {

    /**
     * A generator with no preset colors
     */
    public static ColorGenerator DEFAULT;

    /**
     * A generator with predefined colors used by Store
     */
    public static ColorGenerator STORE;
    public static ColorGenerator WARNING;

    static {
        DEFAULT = create(Arrays.asList());
        STORE = create(Arrays.asList(
                0xff448aff,
                0xff2196f3,
                0xff1e88e5,
                0xff1976d2,
                0xff1565c0,
                0xff448aff,
                0xff2196f3,
                0xff1e88e5,
                0xff1976d2,
                0xff1565c0
        ));

        WARNING = create(Arrays.asList(
                0xffc0403c,
                0xffea453e,
                0xffee6663,
                0xffc0403c,
                0xffea453e,
                0xffee6663,
                0xffc0403c,
                0xffea453e,
                0xffee6663,
                0xffc0403c
        ));
    }

    public static ColorGenerator create(List<Integer> colorList) {
        return new ColorGenerator(colorList);
    }

    private final List<Integer> mColors;
    private final Random mRandom;

    private ColorGenerator(List<Integer> colorList) {
        mColors = colorList;
        mRandom = new Random(System.currentTimeMillis());
    }

    public int getRandomColor() {
        return mColors.get(mRandom.nextInt(mColors.size()));
    }

    public int getColor(Object key) {
        return mColors.get(Math.abs(key.hashCode()) % mColors.size());
    }

    public int getColor(int i) {
        return mColors.get(i % mColors.size());
    }
}
