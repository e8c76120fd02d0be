/*
 * Holds one journal's details as read from the server: dive figures, place, bottle counts,
 * visibility, weather, open flag and the attached images. There is no constructor or setter, so
 * values arrive only by reflection, as a JSON parser writes them; callers only read them through
 * the getters.
 */
package com.zalletia.qianshuiapplication.entity;

import java.util.List;

/**
 * A journal's details (getTopicInfo), loaded to edit it.
 */
public class TopicInfoEntity {

    /**
     * Depths, temperature, times, duration and flow are kept as text, so any number formatting is
     * done by the caller; a missing field stays null.
     */
    private String maxDepth;
    private String averageDepth;
    private String temperature;
    private String startTime;
    private String endTime;
    private String duration;
    private String divingPlace;
    private String flow;
    /**
     * A missing int field reads as 0, which the getters cannot tell apart from a real 0.
     */
    private int visibility;
    private int weather;
    private int totalBottle;
    private int surplusBottle;
    private int isOpen;
    /**
     * Null when the response has no images, so callers must check before iterating.
     */
    private List<TopicImagesBean> topicImages;

    public String getMaxDepth() {
        return maxDepth;
    }

    public String getAverageDepth() {
        return averageDepth;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getDivingPlace() {
        return divingPlace;
    }

    public String getFlow() {
        return flow;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getWeather() {
        return weather;
    }

    public int getTotalBottle() {
        return totalBottle;
    }

    public int getSurplusBottle() {
        return surplusBottle;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public List<TopicImagesBean> getTopicImages() {
        return topicImages;
    }

    /**
     * One attached image, known only by its source URL.
     */
    public static class TopicImagesBean {

        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
