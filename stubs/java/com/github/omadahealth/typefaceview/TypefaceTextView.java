// Stand-in for com.github.omadahealth:typefaceview (not served by Maven Central): TypefaceTextView,
// a TextView; it is only named by layouts and view bindings.
package com.github.omadahealth.typefaceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
