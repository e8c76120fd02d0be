/*
 * Serializable record of one logged dive: identifiers, diver nickname and photo, place and date,
 * depth and temperature figures, duration, start and end times, dive type and the time-depth
 * samples. It has no behaviour beyond accessors and toString, so every value is whatever the
 * producer stored. Depth and temperature are Strings, so any numeric use needs parsing by the
 * reader. Several fields share names with TDiveLog columns, but timeDepths is a List here and a
 * single String there.
 */
package com.zalletia.qianshuiapplication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the timeDepths list and each DepthLog in it are also
 * serializable. Otherwise writing throws NotSerializableException.
 */
public class JournalDetail implements Serializable{
    /**
     * id, toNumber and diveNumber are three separate ints, and no link between them is enforced.
     */
    private int id;
    private int toNumber;
    private int diveNumber;
    private String nickname;
    private String headPhoto;
    private String sendDate;
    private String divingPlace;
    /**
     * Kept as text, so an empty or non-numeric value is possible and must be handled wherever it
     * is parsed.
     */
    private String maxDepth;
    private String avgDepth;
    private String minTemp;
    private String avgTemp;
    /**
     * An int, unlike the long startTime and endTime. Nothing here checks that it matches endTime
     * minus startTime.
     */
    private int duration;
    private long startTime;
    private long endTime;
    private String diveType;
    /**
     * Null until setTimeDepths is called. getTimeDepths returns the stored list itself, so changes
     * made through it change this record.
     */
    private List<DepthLog> timeDepths;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getDiveType() {
        return diveType;
    }

    public void setDiveType(String diveType) {
        this.diveType = diveType;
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

    public List<DepthLog> getTimeDepths() {
        return timeDepths;
    }

    public int getToNumber() {
        return toNumber;
    }

    public void setToNumber(int toNumber) {
        this.toNumber = toNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setDivingPlace(String divingPlace) {
        this.divingPlace = divingPlace;
    }

    public void setMaxDepth(String maxDepth) {
        this.maxDepth = maxDepth;
    }

    public void setAvgDepth(String avgDepth) {
        this.avgDepth = avgDepth;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public void setAvgTemp(String avgTemp) {
        this.avgTemp = avgTemp;
    }

    public void setTimeDepths(List<DepthLog> timeDepths) {
        this.timeDepths = timeDepths;
    }

    public int getDuration() {
        return duration;
    }

    public int getDiveNumber() {
        return diveNumber;
    }

    public void setDiveNumber(int diveNumber) {
        this.diveNumber = diveNumber;
    }

    /**
     * Prints the full timeDepths list, which can make a single log line long.
     */
    @Override
    public String toString() {
        return "JournalDetail{" +
                "id=" + id +
                ", toNumber=" + toNumber +
                ", diveNumber=" + diveNumber +
                ", nickname='" + nickname + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", sendDate='" + sendDate + '\'' +
                ", divingPlace='" + divingPlace + '\'' +
                ", maxDepth='" + maxDepth + '\'' +
                ", avgDepth='" + avgDepth + '\'' +
                ", minTemp='" + minTemp + '\'' +
                ", avgTemp='" + avgTemp + '\'' +
                ", duration=" + duration +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", diveType='" + diveType + '\'' +
                ", timeDepths=" + timeDepths +
                '}';
    }
}
