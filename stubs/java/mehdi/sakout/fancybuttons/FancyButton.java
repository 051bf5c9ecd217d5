// Stand-in for com.github.medyo:fancybuttons (not served by Maven Central): FancyButton, a
// clickable LinearLayout; the app calls only setOnClickListener, setVisibility and performClick.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FancyButton extends LinearLayout {

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }
}
