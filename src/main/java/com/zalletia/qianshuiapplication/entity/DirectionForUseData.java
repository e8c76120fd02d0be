package com.zalletia.qianshuiapplication.entity;

/**
 * One step of the directions for use.
 */
public class DirectionForUseData {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
