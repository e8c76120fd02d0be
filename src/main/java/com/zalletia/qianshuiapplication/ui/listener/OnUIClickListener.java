/*
 * Callback contract passing a clicked view, its bound item and that item's position.
 */
package com.zalletia.qianshuiapplication.ui.listener;

import android.view.View;

/**
 * UI 点击事件
 */
public interface OnUIClickListener<T> {

    void onUIClick(View view, T data, int position);

}
