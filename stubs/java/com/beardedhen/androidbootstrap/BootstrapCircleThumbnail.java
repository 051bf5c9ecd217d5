// Stand-in for com.beardedhen:androidbootstrap (not served by Maven Central): BootstrapCircleThumbnail,
// an ImageView that shows its image cut to a circle.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BootstrapCircleThumbnail extends ImageView {

    private final Path clip = new Path();

    public BootstrapCircleThumbnail(Context context) {
        super(context);
    }

    public BootstrapCircleThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BootstrapCircleThumbnail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only clips the image to a circle, while the library's thumbnail can also draw a coloured
     * border, which this stub never does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
