package com.zalletia.qianshuiapplication.entity;

/**
 * A dive-journal post row (getMyTopicList type 2): a post plus the dive's number, depth, duration
 * and weather (0-3).
 */
public class Journal extends CommonViewData {

    private int toNumber;
    private String maxDepth;
    private String duration;
    private int weather;

    public int getToNumber() {
        return toNumber;
    }

    public String getMaxDepth() {
        return maxDepth;
    }

    public String getDuration() {
        return duration;
    }

    public int getWeather() {
        return weather;
    }
}
