/*
 * Scroll view that never intercepts touch events from its children, so each gesture is offered to
 * the touched child first. The four constructors only pass their arguments on to ScrollView.
 */
package com.galnorex.pos.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoInterceptScrollView extends ScrollView {

    public NoInterceptScrollView(Context context) {
        super(context);
    }

    public NoInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoInterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRest) {
        super(context, attrs, defStyleAttr, defStyleRest);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves events with the child under the finger, so the scroll view
        // scrolls only with touches that no child consumes.
        return false;
    }

}
