package com.galnorex.pos.utils.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * A badge: short text centred on a filled rectangle or circle. The drawable takes the size of its
 * bounds, and the text is half as high as the shorter side.
 * Built as TextDrawable.builder().round().build("AB", color), with an optional
 * beginConfig().textColor(c).endConfig() before the shape.
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final String text;

    private TextDrawable(Builder builder) {
        super(builder.shape);
        // No size of its own (an ImageView draws nothing for a drawable of size 0).
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        text = builder.text;
        getPaint().setColor(builder.color);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    // No size of its own (-1), so an ImageView draws it over the whole view.
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    public static class Builder {
        private String text = "";
        private int color = Color.GRAY;
        private int textColor = Color.WHITE;
        private Shape shape = new RectShape();

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder rect() {
            shape = new RectShape();
            return this;
        }

        public Builder round() {
            shape = new OvalShape();
            return this;
        }

        public TextDrawable build(String text, int color) {
            this.text = text == null ? "" : text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
