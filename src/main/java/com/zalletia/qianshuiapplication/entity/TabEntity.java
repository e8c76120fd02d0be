package com.zalletia.qianshuiapplication.entity;

import android.view.Gravity;

/**
 * A tab of the main screen: its title, and its icons when selected and when not; the icon sits
 * above the title.
 */
public class TabEntity implements TabItem {

    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    @Override
    public int gravity() {
        return Gravity.TOP;
    }
}
