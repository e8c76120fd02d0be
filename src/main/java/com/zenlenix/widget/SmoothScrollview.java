/*
 * A ScrollView with no added behaviour; its two constructors let it be inflated from layout XML
 * with or without a default style attribute.
 */
package com.zenlenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The app's scroll view (VideoSmoothScrollview builds on it).
 */
public class SmoothScrollview extends ScrollView {

    public SmoothScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
