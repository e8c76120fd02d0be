/*
 * Extends the tab layout's tab entity with a gravity value for each tab.
 */
package com.zalletia.qianshuiapplication.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface TabItem extends CustomTabEntity {
    int gravity();
}
