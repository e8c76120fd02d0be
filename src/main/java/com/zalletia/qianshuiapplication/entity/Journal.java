package com.zalletia.qianshuiapplication.entity;

import java.util.List;

/**
 * A dive-journal post row (getMyTopicList type 2): a post plus the dive's number, depth, duration
 * and weather (0-3).
 */
public class Journal {

    private int id;
    private int type;
    private String nickname;
    private String headPhoto;
    private String content;
    private String tags;
    private String sendDate;
    private int bubble;
    private int reviewCount;
    private int isFollow;
    private String divingPlace;
    private String flow;
    private String temperature;
    private String visibility;
    private String sportsType;
    private int toNumber;
    private String maxDepth;
    private String duration;
    private int weather;
    private List<TopicImagesBean> topicImages;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getContent() {
        return content;
    }

    public String getTags() {
        return tags;
    }

    public String getSendDate() {
        return sendDate;
    }

    public int getBubble() {
        return bubble;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getDivingPlace() {
        return divingPlace;
    }

    public String getFlow() {
        return flow;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getSportsType() {
        return sportsType;
    }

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

    public List<TopicImagesBean> getTopicImages() {
        return topicImages;
    }

    public static class TopicImagesBean {

        private String sourceUrl;
        private String thumbnailUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
