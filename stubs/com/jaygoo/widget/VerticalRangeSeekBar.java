// Small replacement for RangeSeekBar (com.jaygoo.widget), which no registry serves: only the members this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A RangeSeekBar standing upright: the minimum at the bottom, the maximum at the top. */
public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    boolean isVertical() {
        return true;
    }
}
