/*
 * Callback that receives the tapped row view and its adapter position.
 */
package com.zalletia.qianshuiapplication.device.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
