/*
 * Wrapper that holds a list of DepthLogUpload entries under the name depths.
 */
package com.zalletia.qianshuiapplication.bean;

import java.util.List;

public class DepthLogData {
    private List<DepthLogUpload> depths;

    public List<DepthLogUpload> getDepths() {
        return depths;
    }

    public void setDepths(List<DepthLogUpload> depths) {
        this.depths = depths;
    }
}
