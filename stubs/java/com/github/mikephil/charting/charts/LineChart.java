// Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart, JitPack only, not served by
// Maven Central): LineChart. It draws each LineDataSet as a straight or cubic line
// through its entries, filled down to the fill position if asked, with circles at the points,
// x-axis labels along the top and y-axis labels at the sides when those axes are enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes the axis ranges from all entries whenever data is set, then in onDraw shrinks the
 * content box for the legend and axis labels before drawing the axes and each data set. Unlike
 * MPAndroidChart, every set is plotted against the left axis range whatever its axis dependency,
 * and the drag, scale and pinch settings are ignored.
 */
public class LineChart extends Chart<LineData> implements LineDataProvider {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // no gestures in this stand-in
    }

    public void setScaleEnabled(boolean enabled) {
        // no gestures in this stand-in
    }

    public void setPinchZoom(boolean enabled) {
        // no gestures in this stand-in
    }

    @Override
    public void notifyDataSetChanged() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        // The y range is exactly the data's lowest to highest value, whereas MPAndroidChart by
        // default adds 10 % of the range as space above and below.
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        RectF content = getContentRect();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
        float legendHeight = drawLegend(canvas, content, labels, colors);

        Paint text = textPaint(10f, Color.BLACK);
        float minOffset = 15f * mDensity;
        float labelGap = 4f * mDensity;
        content.top += mXAxis.isEnabled() ? Math.max(minOffset, text.getFontSpacing() + labelGap) : minOffset;
        content.bottom -= minOffset + legendHeight;
        content.left += mAxisLeft.isEnabled() ? Math.max(minOffset, widestLabel(mAxisLeft, text) + labelGap) : minOffset;
        content.right -= mAxisRight.isEnabled() ? Math.max(minOffset, widestLabel(mAxisRight, text) + labelGap) : minOffset;
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        drawAxes(canvas, content);

        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, content, set);
        }
    }

    private float widestLabel(YAxis axis, Paint text) {
        float widest = 0f;
        for (float value : axis.getLabelValues()) {
            widest = Math.max(widest, text.measureText(axis.getFormattedLabel(value)));
        }
        return widest;
    }

    private float toPixelX(RectF content, float x) {
        return content.left + (x - mXAxis.getAxisMinimum())
                / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * content.width();
    }

    private float toPixelY(RectF content, float y) {
        return content.bottom - (y - mAxisLeft.getAxisMinimum())
                / (mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum()) * content.height();
    }

    private void drawAxes(Canvas canvas, RectF content) {
        Paint text = textPaint(10f, Color.BLACK);
        float labelGap = 4f * mDensity;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled()) {
            text.setTextAlign(Paint.Align.CENTER);
            for (float value : mXAxis.getLabelValues()) {
                float x = toPixelX(content, value);
                canvas.drawText(mXAxis.getFormattedLabel(value), x, content.top - labelGap, text);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, content.top, x, content.bottom, mPaint);
                }
            }
            canvas.drawLine(content.left, content.top, content.right, content.top, mPaint);
        }
        drawYAxis(canvas, content, mAxisLeft, content.left, Paint.Align.RIGHT, -labelGap);
        drawYAxis(canvas, content, mAxisRight, content.right, Paint.Align.LEFT, labelGap);
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float lineX, Paint.Align align, float labelOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        Paint text = textPaint(10f, Color.BLACK);
        text.setTextAlign(align);
        for (float value : axis.getLabelValues()) {
            float y = toPixelY(content, value);
            canvas.drawText(axis.getFormattedLabel(value), lineX + labelOffset, y + text.getTextSize() / 3f, text);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
        canvas.drawLine(lineX, content.top, lineX, content.bottom, mPaint);
    }

    private void drawDataSet(Canvas canvas, RectF content, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = toPixelX(content, set.getEntryForIndex(i).getX());
            ys[i] = toPixelY(content, set.getEntryForIndex(i).getY());
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
            // Control points from the neighbours of each end, as MPAndroidChart draws its curves.
            float intensity = set.getCubicIntensity();
            for (int j = 1; j < count; j++) {
                int prevPrev = Math.max(j - 2, 0);
                int prev = j - 1;
                int next = Math.min(j + 1, count - 1);
                line.cubicTo(xs[prev] + (xs[j] - xs[prevPrev]) * intensity, ys[prev] + (ys[j] - ys[prevPrev]) * intensity,
                        xs[j] - (xs[next] - xs[prev]) * intensity, ys[j] - (ys[next] - ys[prev]) * intensity,
                        xs[j], ys[j]);
            }
        } else {
            for (int j = 1; j < count; j++) {
                line.lineTo(xs[j], ys[j]);
            }
        }

        if (set.isDrawFilledEnabled()) {
            float fillY = toPixelY(content, set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum());
            Path fill = new Path(line);
            fill.lineTo(xs[count - 1], fillY);
            fill.lineTo(xs[0], fillY);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xFFFFFF));
            canvas.drawPath(fill, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        mPaint.setColor(set.getColor(0));
        canvas.drawPath(line, mPaint);

        // Circles are drawn as solid discs in the circle colour, while MPAndroidChart by default
        // also draws a hole inside each circle.
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], set.getCircleRadius() * mDensity, mPaint);
            }
        }
    }
}
