// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Entries (sorted by x) drawn as one line, with how to draw it; widths are in dp. LineChart here
 * draws no circles or values at the points (the app turns both off), so those settings change nothing.
 */
public class LineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> values;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255), fillColor = color;
    private int highLightColor = Color.rgb(255, 187, 115);
    private float lineWidth = 1f, cubicIntensity = 0.2f, highlightLineWidth = 0.5f;
    private boolean drawFilled;
    private boolean drawHorizontalHighlight = true, drawVerticalHighlight = true;

    /**
     * The label is not kept in this stub, unlike MPAndroidChart, which stores it as the data set's
     * label for the legend.
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
    }

    public void setCircleRadius(float radius) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawValues(boolean enabled) {
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    /**
     * This stub stores any intensity as given, unlike MPAndroidChart, which clamps it to the range
     * 0.05 to 1.
     */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = intensity;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlight;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }
}
