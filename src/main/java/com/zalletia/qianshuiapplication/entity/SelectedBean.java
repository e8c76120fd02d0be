package com.zalletia.qianshuiapplication.entity;

/**
 * An entry of a single- or multiple-choice list.
 */
public class SelectedBean {

    protected boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
