// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.utils;

/** A point in pixels, such as a marker's offset from the point it marks. */
public class MPPointF {
    public float x, y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
