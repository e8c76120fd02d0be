/*
 * A read-only post row with getters only. Its media sits in topicImages, where each image has a
 * full source URL and a thumbnail URL. Journal extends it with dive number, depth, duration and
 * weather.
 */
package com.zalletia.qianshuiapplication.entity;

import java.util.List;

/**
 * A post row of the community lists (getExploreList, getFollowList, getMyTopicList). type: 0 image,
 * 1 video, 2 article.
 */
public class CommonViewData {

    /**
     * An int here, while Comment and Explore use long ids.
     */
    private int id;
    private int type;
    private String nickname;
    private String headPhoto;
    private String content;
    private String tags;
    private String sendDate;
    private int bubble;
    private int reviewCount;
    /**
     * An int flag rather than a boolean; no values are defined in this class.
     */
    private int isFollow;
    private String divingPlace;
    private String flow;
    /**
     * The flow, temperature, visibility and sports-type fields are all strings, so any unit or
     * format arrives as text and is not parsed here.
     */
    private String temperature;
    private String visibility;
    private String sportsType;
    /**
     * Stays null unless set from outside; nothing here supplies an empty list.
     */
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

    public List<TopicImagesBean> getTopicImages() {
        return topicImages;
    }

    public static class TopicImagesBean {

        /**
         * The full-size media URL; the thumbnail URL below is the smaller preview.
         */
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
