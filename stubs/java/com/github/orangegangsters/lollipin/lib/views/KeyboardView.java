// Stand-in for lollipin (com.github.omadahealth:lollipin, not served by Maven Central): KeyboardView, a grid of the digit keys 1-9 and 0 and a
// clear key; each tap goes to the listener (the digit, or BUTTON_CLEAR).
package com.github.orangegangsters.lollipin.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import com.galnorex.pos.R;

public class KeyboardView extends LinearLayout {

    public static final int BUTTON_CLEAR = -1;

    /**
     * In the library this listener takes a KeyboardButtonEnum and also has onRippleAnimationEnd;
     * here it gets a plain int, the digit or BUTTON_CLEAR.
     */
    public interface KeyboardButtonClickedListener {
        void onKeyboardClick(int value);
    }

    private static final int[] BUTTON_IDS = {
            R.id.pin_code_button_1, R.id.pin_code_button_2, R.id.pin_code_button_3,
            R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6,
            R.id.pin_code_button_7, R.id.pin_code_button_8, R.id.pin_code_button_9,
            0, R.id.pin_code_button_0, R.id.pin_code_button_clear
    };

    private KeyboardButtonClickedListener mListener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    /**
     * Builds plain Buttons in code, where the library inflates its own keyboard layout of
     * KeyboardButtonView items.
     */
    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                int index = row * 3 + col;
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                if (BUTTON_IDS[index] == 0) {
                    line.addView(new Space(context), params);
                    continue;
                }
                final int value = index < 9 ? index + 1 : index == 10 ? 0 : BUTTON_CLEAR;
                Button button = new Button(context);
                button.setId(BUTTON_IDS[index]);
                button.setText(value == BUTTON_CLEAR ? "\u232B" : String.valueOf(value));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onKeyboardClick(value);
                        }
                    }
                });
                line.addView(button, params);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
        mListener = listener;
    }
}
