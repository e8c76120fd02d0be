/*
 * Row for a multi-item adapter whose type is LEFT (1) or RIGHT (2), carrying one message string.
 */
package com.zalletia.qianshuiapplication.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleItem implements MultiItemEntity {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private int itemType;
    private String msg;

    public MultipleItem(int itemType, String msg) {
        this.itemType = itemType;
        this.msg = msg;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Never returns null: a null message from the constructor reads back as an empty string.
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    /**
     * Stores null as an empty string.
     */
    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }
}
