// Stand-in for the numpad library cat.xojan.numpad (not served by Maven Central): NumPadView;
// it is only named by view bindings of screens no code calls into.
package cat.xojan.numpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NumPadView extends LinearLayout {

    public NumPadView(Context context) {
        super(context);
    }

    public NumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
