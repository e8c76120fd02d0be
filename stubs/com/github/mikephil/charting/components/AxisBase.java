// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** What an axis draws, its range and its label values. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true, drawGridLines = true, drawLabels = true;
    private boolean customMin, customMax, forceLabels;
    private float min, max, granularity;
    private int labelCount = 6;
    private ValueFormatter formatter;
    private float[] entries = new float[0];

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        this.max = max;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** force: exactly count labels, evenly spaced from minimum to maximum; else about count, at round steps. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public ValueFormatter getValueFormatter() {
        if (formatter == null) formatter = new ValueFormatter();
        return formatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    /** The label values that calculate() found. */
    public float[] getEntries() {
        return entries;
    }

    /** Takes the range from the data where no minimum or maximum is set, and works out the labels. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) min = dataMin;
        if (!customMax) max = dataMax;
        if (max <= min) {
            if (customMax && !customMin) min = max - 1;
            else max = min + 1;
        }
        float range = max - min;
        if (forceLabels) {
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) entries[i] = min + range * i / (labelCount - 1);
            return;
        }
        double raw = range / (labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / magnitude;
        double step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
        if (step < granularity) step = granularity;
        double first = Math.ceil(min / step) * step;
        int n = 0;
        while (first + n * step <= max + step * 1e-4) n++;
        entries = new float[n];
        for (int i = 0; i < n; i++) entries[i] = (float) (first + i * step);
    }
}
