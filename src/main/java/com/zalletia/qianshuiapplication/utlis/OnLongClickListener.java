/*
 * Single-method callback that receives a View and returns a boolean.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.view.View;

public interface OnLongClickListener {
    boolean OnLongClickListener(View view);
}
