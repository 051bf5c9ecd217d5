// Stand-in for com.beardedhen:androidbootstrap (not served by Maven Central): BootstrapButton, a
// clickable, centred text; the app calls only setText, setEnabled and setOnClickListener.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class BootstrapButton extends AwesomeTextView {

    public BootstrapButton(Context context) {
        this(context, null);
    }

    public BootstrapButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BootstrapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
    }
}
