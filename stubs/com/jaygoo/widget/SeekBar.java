// Small replacement for RangeSeekBar (com.jaygoo.widget), which no registry serves: only the members this app calls.
package com.jaygoo.widget;

/** One thumb of a RangeSeekBar. */
public class SeekBar {
    float progress;

    /** The thumb's value, between the bar's minimum and maximum. */
    public float getProgress() {
        return progress;
    }
}
