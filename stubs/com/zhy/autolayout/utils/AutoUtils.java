// Small replacement for AutoLayout, which no registry serves: only the members this app calls.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /**
     * AutoLayout scales a view's pixel sizes by the screen's size over a design size declared in
     * the manifest. This app declares no design size, so the factor is 1 and the view keeps its sizes.
     */
    public static void auto(View view) {
    }
}
