// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Draws the data sets of its LineData as lines (no circles or value labels at the points) against
 * the x axis and the left y axis, with the axes' lines, grid lines and labels. A touch highlights
 * the nearest entry and shows the marker there. It draws no legend, description, borders or grid
 * background, and does not zoom or scroll; the app turns all of these off.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private IMarker marker;
    private Highlight highlight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) if (!set.getValues().isEmpty()) return true;
        return false;
    }

    /** Sets every axis' range from the entries, and the plot area inside the labels. */
    private void calculate() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        text.setTextSize(dp(10));
        float line = text.getFontSpacing();
        float left = dp(5), top = dp(5), right = dp(5), bottom = dp(5);
        left += labelWidth(axisLeft);
        right += labelWidth(axisRight);
        if (shows(xAxis)) {
            bottom += line;
            // room for half of the first and last labels
            left = Math.max(left, labelWidth(xAxis) / 2);
            right = Math.max(right, labelWidth(xAxis) / 2);
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private static boolean shows(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float labelWidth(AxisBase axis) {
        if (!shows(axis)) return 0;
        float w = 0;
        for (float v : axis.getEntries()) w = Math.max(w, text.measureText(axis.getValueFormatter().getFormattedValue(v)));
        return w + dp(4);
    }

    private float px(float x) {
        float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
        return content.left + (x - min) / (max - min) * content.width();
    }

    private float py(YAxis axis, float y) {
        float f = (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
        return axis.isInverted() ? content.top + f * content.height() : content.bottom - f * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A chart without data or entries draws nothing here, whereas MPAndroidChart paints its
        // no-data text when no data is set.
        if (hasEntries()) {
            calculate();
            drawGrid(canvas);
            int saved = canvas.save();
            canvas.clipRect(content);
            for (LineDataSet set : data.getDataSets()) drawDataSet(canvas, set);
            canvas.restoreToCount(saved);
            drawAxes(canvas);
            drawHighlight(canvas);
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.rgb(200, 200, 200));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : xAxis.getEntries()) canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            for (float v : axis.getEntries()) canvas.drawLine(content.left, py(axis, v), content.right, py(axis, v), paint);
        }
    }

    private void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        text.setTextSize(dp(10));
        // Label size and colour are fixed here; MPAndroidChart takes them from each axis, 10dp and
        // black by default.
        text.setColor(Color.DKGRAY);
        float ascent = -text.ascent();
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            if (xAxis.isDrawLabelsEnabled()) {
                text.setTextAlign(Paint.Align.CENTER);
                for (float v : xAxis.getEntries()) {
                    // X labels always sit below the plot; MPAndroidChart's XAxis defaults to the
                    // top position.
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), px(v), content.bottom + dp(2) + ascent, text);
                }
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            boolean left = axis == axisLeft;
            float x = left ? content.left : content.right;
            if (axis.isDrawAxisLineEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (!axis.isDrawLabelsEnabled()) continue;
            text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : axis.getEntries()) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(v), left ? x - dp(4) : x + dp(4),
                        py(axis, v) + ascent / 2, text);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        path.reset();
        // Every set is plotted against the left axis; MPAndroidChart uses the axis that the set
        // depends on.
        path.moveTo(px(values.get(0).getX()), py(axisLeft, values.get(0).getY()));
        float k = set.getCubicIntensity();
        for (int i = 1; i < values.size(); i++) {
            Entry cur = values.get(i);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // control points follow the slope through each point's neighbours
                Entry prev = values.get(i - 1), before = values.get(Math.max(i - 2, 0)), next = values.get(Math.min(i + 1, values.size() - 1));
                path.cubicTo(px(prev.getX()) + (px(cur.getX()) - px(before.getX())) * k,
                        py(axisLeft, prev.getY()) + (py(axisLeft, cur.getY()) - py(axisLeft, before.getY())) * k,
                        px(cur.getX()) - (px(next.getX()) - px(prev.getX())) * k,
                        py(axisLeft, cur.getY()) - (py(axisLeft, next.getY()) - py(axisLeft, prev.getY())) * k,
                        px(cur.getX()), py(axisLeft, cur.getY()));
            } else {
                path.lineTo(px(cur.getX()), py(axisLeft, cur.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            // filled down (or, inverted, up) to the axis minimum
            Path fill = new Path(path);
            // The fill always ends at the axis minimum; for data with negative values,
            // MPAndroidChart's default fill formatter fills to zero or to the top instead.
            float base = py(axisLeft, axisLeft.getAxisMinimum());
            fill.lineTo(px(values.get(values.size() - 1).getX()), base);
            fill.lineTo(px(values.get(0).getX()), base);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            // A fixed alpha of 85, MPAndroidChart's default fill alpha; any fill alpha set on the
            // data set is not read here.
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) return;
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        float x = px(highlight.getX()), y = py(axisLeft, highlight.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        paint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, y, content.right, y, paint);
        if (marker != null) {
            for (Entry e : set.getValues()) {
                if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                    marker.refreshContent(e, highlight);
                    marker.draw(canvas, x, y);
                    break;
                }
            }
        }
    }

    /** A touch highlights the entry nearest in x and keeps it highlighted after the finger lifts. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || content.width() <= 0) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
            float x = min + (event.getX() - content.left) / content.width() * (max - min);
            Highlight best = null;
            float bestDistance = Float.MAX_VALUE;
            List<LineDataSet> sets = data.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                for (Entry e : sets.get(i).getValues()) {
                    float d = Math.abs(e.getX() - x);
                    // Only distance in x counts, and ties keep the earlier entry; MPAndroidChart
                    // also picks among data sets by the touched y.
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            // Touching the highlighted entry again keeps it highlighted; MPAndroidChart clears the
            // highlight on a tap of the same entry.
            highlight = best;
            invalidate();
        }
        return true;
    }
}
