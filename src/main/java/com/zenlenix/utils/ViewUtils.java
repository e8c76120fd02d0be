/*
 * Returns the display height in pixels from the context's resources.
 */
package com.zenlenix.utils;

import android.content.Context;

public class ViewUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
