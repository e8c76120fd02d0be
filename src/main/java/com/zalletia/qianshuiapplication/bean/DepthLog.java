package com.zalletia.qianshuiapplication.bean;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;

/**
 * One depth sample of a dive log: time in epoch seconds, depth in metres as text. It is a chart
 * Entry too, so the detail screen plots it directly (x = seconds into the dive, y = depth).
 */
public class DepthLog extends Entry implements Serializable {
    private long time;
    private String depth;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }
}
