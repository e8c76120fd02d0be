/*
 * Plain holder for a status's background, text colour, image and label.
 */
package com.zalletia.qianshuiapplication.entity;

public class AttentionStatusType {

    public int bg = 0;
    public int textColor;
    public int image;// Default is 0
    public String text;

    public AttentionStatusType(int bg, int textColor, int image, String text) {
        this.bg = bg;
        this.textColor = textColor;
        this.image = image;
        this.text = text;
    }

    /**
     * Leaves bg and textColor at 0, so only the image and text are set.
     */
    public AttentionStatusType(int image, String text) {
        this.image = image;
        this.text = text;
    }
}
