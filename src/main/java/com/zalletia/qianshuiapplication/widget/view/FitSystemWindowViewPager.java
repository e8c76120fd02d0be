package com.zalletia.qianshuiapplication.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that hands the window insets to every page, not only to the first one that
 * consumes them, so each page that fits the system windows gets its padding.
 */
public class FitSystemWindowViewPager extends ViewPager {

    public FitSystemWindowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return insets;
    }
}
