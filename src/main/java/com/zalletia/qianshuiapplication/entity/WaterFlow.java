/*
 * Selectable text option. The one-argument constructor leaves the inherited selection state as it
 * is; the two-argument one sets it.
 */
package com.zalletia.qianshuiapplication.entity;

public class WaterFlow extends SelectedBean {
    public String text;

    public WaterFlow(String text) {
        this.text = text;
    }

    public WaterFlow(String text, boolean isSelected) {
        this.text = text;
        this.isSelected = isSelected;
    }
}
