// Stands in for the old blankj utilcode 1.x `com.blankj.utilcode.utils.KeyboardUtils` (not served by
// any registry). Hands on to the served utilcodex `com.blankj.utilcode.util.KeyboardUtils`.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }

    public static void showSoftInput(Context context, EditText edit) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(edit);
    }
}
