/*
 * Wraps a list of DepthLog readings under a depths property; the list stays null until it is set.
 */
package com.zalletia.qianshuiapplication.device.bean;

import java.util.List;

public class DepthLogData {
    private List<DepthLog> depths;

    public List<DepthLog> getDepths() {
        return depths;
    }

    public void setDepths(List<DepthLog> depths) {
        this.depths = depths;
    }
}
