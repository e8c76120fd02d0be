/*
 * Plain holder that FileManager.getVideos fills from one media-store row: the path from the DATA
 * column and the duration from the DURATION column.
 */
package com.zalletia.qianshuiapplication.entity;

/**
 * A video on the phone; duration in milliseconds.
 */
public class VideoData {

    private String path;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
