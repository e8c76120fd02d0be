/*
 * Single-method callback that receives a View and returns nothing.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.view.View;

public interface OnClickListener {
    void OnClickListener(View view);
}
