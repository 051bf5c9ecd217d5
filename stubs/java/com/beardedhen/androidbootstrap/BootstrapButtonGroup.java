// Stand-in for com.beardedhen:androidbootstrap (not served by Maven Central): BootstrapButtonGroup,
// a row of buttons; it is only named by a view binding.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BootstrapButtonGroup extends LinearLayout {

    public BootstrapButtonGroup(Context context) {
        super(context);
    }

    public BootstrapButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BootstrapButtonGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
