/*
 * Picks ARGB color ints from fixed palettes, either at random or deterministically from a key, so
 * the same key always gets the same color. The static palettes are built once in the static
 * initializer. create wraps any list without copying it, so later changes to that list show
 * through.
 */
package com.galnorex.pos.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorGenerator {

    /**
     * The generator of the name badges: the material palette (an empty list would leave getColor
     * dividing by zero)
     */
    public static ColorGenerator DEFAULT;

    /**
     * A generator with predefined colors used by Store
     */
    public static ColorGenerator STORE;
    /**
     * Ten entries repeating three values, so colors recur every three indices.
     */
    public static ColorGenerator WARNING;

    /**
     * A generator with the material palette, used by the product group badges
     */
    public static ColorGenerator MATERIAL;

    static {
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

        MATERIAL = create(Arrays.asList(
                0xffe57373,
                0xfff06292,
                0xffba68c8,
                0xff9575cd,
                0xff7986cb,
                0xff64b5f6,
                0xff4fc3f7,
                0xff4dd0e1,
                0xff4db6ac,
                0xff81c784,
                0xffaed581,
                0xffff8a65,
                0xffd4e157,
                0xffffd54f,
                0xffffb74d,
                0xffa1887f,
                0xff90a4ae
        ));
        // Alias, not a copy: DEFAULT and MATERIAL are the same instance and share one Random.
        DEFAULT = MATERIAL;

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
        // Seeded from the clock, so random picks differ between runs.
        mRandom = new Random(System.currentTimeMillis());
    }

    public int getRandomColor() {
        return mColors.get(mRandom.nextInt(mColors.size()));
    }

    /**
     * Same key, same color: for example, a hashCode of 25 with the 17-entry MATERIAL palette gives
     * 25 % 17 = 8, the ninth color.
     */
    public int getColor(Object key) {
        return mColors.get(Math.abs(key.hashCode()) % mColors.size());
    }

    /**
     * The index wraps by modulo: with the ten-entry STORE palette, i = 12 gives index 2.
     */
    public int getColor(int i) {
        return mColors.get(i % mColors.size());
    }
}
