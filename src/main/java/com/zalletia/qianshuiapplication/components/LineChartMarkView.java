/*
 * A chart marker that refills its two text views on each highlight, before MarkerView lays itself
 * out. The x value goes through the formatter handed to the constructor, and the y value goes
 * through CommonUtils.formatDepth.
 */
package com.zalletia.qianshuiapplication.components;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.utils.CommonUtils;

/**
 * The marker of the depth chart (layout_markview): the highlighted point's time as the x axis
 * formats it, and its depth in the chosen unit.
 */
public class LineChartMarkView extends MarkerView {
    private final TextView tvDate;
    private final TextView tvValue;
    private final ValueFormatter xAxisValueFormatter;

    public LineChartMarkView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_markview);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvValue = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX()));
        // The float is turned into text first, for example 12.5f becomes "12.5", because
        // formatDepth takes a string.
        tvValue.setText(CommonUtils.formatDepth(String.valueOf(e.getY()), true));
        // Called after the texts change, so the marker is measured with the new content.
        super.refreshContent(e, highlight);
    }

    /** Centred above the point. */
    @Override
    public MPPointF getOffset() {
        // Example: a 100 by 40 marker gets the offset (-50, -40), which puts its bottom centre on
        // the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
