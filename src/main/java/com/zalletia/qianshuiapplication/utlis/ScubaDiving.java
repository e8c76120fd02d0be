/*
 * Mutable holder for a single dive, with no logic of its own. Every field is text and stays null
 * until its setter is called, so each value is formatted by whoever sets it and parsed by whoever
 * reads it. A repeated setter call replaces the earlier value.
 */
package com.zalletia.qianshuiapplication.utlis;

/**
 * The current dive, kept by ScubaDivingUtil for the auto journal: depths, temperature, start and end
 * (epoch milliseconds as text) and the paths of the photo and video taken.
 */
public class ScubaDiving {

    /**
     * The depth values are text, so units and precision are whatever the caller wrote.
     */
    private String maxDepth;
    private String average;
    private String temperature;
    private String startTime;
    private String endTime;
    private String time;
    /**
     * The path of the single photo linked to this dive; setting it again replaces the earlier
     * path.
     */
    private String imagePaht;
    /**
     * The path of the single video linked to this dive, likewise one at a time.
     */
    private String videoPath;

    public String getMaxDepth() {
        return maxDepth;
    }

    public void setMaxDepth(String maxDepth) {
        this.maxDepth = maxDepth;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImagePaht() {
        return imagePaht;
    }

    public void setImagePaht(String imagePaht) {
        this.imagePaht = imagePaht;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
