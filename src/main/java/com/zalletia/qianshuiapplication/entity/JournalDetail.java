/*
 * Read-only record of a journal detail: poster, dive place, depth, temperature and timing values
 * held as strings, plus a count and a list of time and depth samples. Only toNumber has a setter
 * in this class; every other field is only read here.
 */
package com.zalletia.qianshuiapplication.entity;

import java.util.List;

/**
 * 日志详情
 */
public class JournalDetail {
    /**
     * Boxed, so it can be null when no id was set.
     */
    private Long id;
    private String nickname;
    private String headPhoto;
    private String sendDate; // 发布时间
    private String divingPlace;
    private String maxDepth;
    private String avgDepth;
    private String minTemp;
    private String avgTemp;
    private String duration;
    private String entryDate;// 入水日期
    private String entryTime; // 入水时间
    private String exitTime; // 出水时间
    private int toNumber; // 通关数量
    /**
     * Has no initializer, so it is null until set; check before iterating.
     */
    private List<TimeDepth> timeDepths;

    public Long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getDivingPlace() {
        return divingPlace;
    }

    public String getMaxDepth() {
        return maxDepth;
    }

    public String getAvgDepth() {
        return avgDepth;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public String getAvgTemp() {
        return avgTemp;
    }

    public String getDuration() {
        return duration;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public List<TimeDepth> getTimeDepths() {
        return timeDepths;
    }

    public int getToNumber() {
        return toNumber;
    }

    public void setToNumber(int toNumber) {
        this.toNumber = toNumber;
    }
}
