package com.galnorex.pos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the table-layout pages, one page per room, under its tab strip.
 */
public class RestoLayoutViewPager extends ViewPager {

    public RestoLayoutViewPager(Context context) {
        super(context);
    }

    public RestoLayoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
