package com.zalletia.qianshuiapplication.listener;

import android.view.View;

/**
 * 点击条目的事件回调
 */

public interface OnUIClickListener<T> {


    /**
     * 点击条目的事件回调
     *
     * @param v    被点击的视图
     * @param data 目标对象
     * @param type 目标类型
     */
    void onUIClick(View v, T data, int type);
}
