package com.zalletia.qianshuiapplication.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;
import com.zalletia.qianshuiapplication.entity.TabItem;

import java.util.ArrayList;

/**
 * The main screen's tab bar: Flyco's CommonTabLayout fed with the app's TabItems, whose gravity
 * places the icons around the titles.
 */
public class TabsLayout extends CommonTabLayout {

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes a list of TabItem (a CustomTabEntity list to the library). */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setTabData(ArrayList tabData) {
        if (!tabData.isEmpty()) {
            setIconGravity(((TabItem) tabData.get(0)).gravity());
        }
        super.setTabData(tabData);
    }
}
