/*
 * Serializable snapshot of live device and dive readings: depth, temperature, battery, dive times,
 * safety-stop flags and dive state, plus an optional JournalDetail to show. It has no logic, and
 * each field is set and read on its own. Because it is Serializable it can travel in an Intent or
 * Bundle, as long as the nested JournalDetail contents also serialize. Flags start false, numbers
 * start at zero, and diveState and journalDetail stay null until set.
 */
package com.zalletia.qianshuiapplication.bean;

import java.io.Serializable;

public class DeviceData implements Serializable {
    private float currentDiveDepth;
    private int currentTemperature;
    private int minTemperature;
    private float maxDiveDepth;
    private int deviceElectric;
    private long diveStartTime;
    private long diveEndTime;
    private int staySafeState;
    private boolean isShowStaySafe;
    private boolean isStaySafeStart;
    private boolean isShowJournalDetail;
    /**
     * Optional nested record. Whether it is shown is held separately in isShowJournalDetail, and
     * nothing here keeps the two in sync.
     */
    private JournalDetail journalDetail;
    /**
     * Null until setDiveState is called, so readers must handle a missing state as well as START
     * and END.
     */
    private DiveState diveState;

    public boolean isShowJournalDetail() {
        return isShowJournalDetail;
    }

    public void setShowJournalDetail(boolean showJournalDetail) {
        isShowJournalDetail = showJournalDetail;
    }

    public JournalDetail getJournalDetail() {
        return journalDetail;
    }

    public void setJournalDetail(JournalDetail journalDetail) {
        this.journalDetail = journalDetail;
    }

    public float getCurrentDiveDepth() {
        return currentDiveDepth;
    }

    public void setCurrentDiveDepth(float currentDiveDepth) {
        this.currentDiveDepth = currentDiveDepth;
    }

    /**
     * The field is an int that is only widened here, so fractional temperatures cannot be stored.
     * A caller passing (int) 23.7 reads back 23.0.
     */
    public float getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public float getMaxDiveDepth() {
        return maxDiveDepth;
    }

    public void setMaxDiveDepth(float maxDiveDepth) {
        this.maxDiveDepth = maxDiveDepth;
    }

    public int getDeviceElectric() {
        return deviceElectric;
    }

    public void setDeviceElectric(int deviceElectric) {
        this.deviceElectric = deviceElectric;
    }

    public DiveState getDiveState() {
        return diveState;
    }

    public void setDiveState(DiveState diveState) {
        this.diveState = diveState;
    }

    /**
     * Two-value dive status, serialized by name along with the rest of the object.
     */
    public enum DiveState {
        START,
        END;
    }

    public long getDiveStartTime() {
        return diveStartTime;
    }

    public void setDiveStartTime(long diveStartTime) {
        this.diveStartTime = diveStartTime;
    }

    public long getDiveEndTime() {
        return diveEndTime;
    }

    public void setDiveEndTime(long diveEndTime) {
        this.diveEndTime = diveEndTime;
    }

    public int getStaySafeState() {
        return staySafeState;
    }

    public void setStaySafeState(int staySafeState) {
        this.staySafeState = staySafeState;
    }

    public boolean isShowStaySafe() {
        return isShowStaySafe;
    }

    public boolean isStaySafeStart() {
        return isStaySafeStart;
    }

    public void setStaySafeStart(boolean staySafeStart) {
        isStaySafeStart = staySafeStart;
    }

    public void setShowStaySafe(boolean showStaySafe) {
        isShowStaySafe = showStaySafe;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    /**
     * Includes journalDetail's own toString, which prints its whole depth list, so log lines can
     * grow long.
     */
    @Override
    public String toString() {
        return "DeviceData{" +
                "currentDiveDepth=" + currentDiveDepth +
                ", currentTemperature=" + currentTemperature +
                ", minTemperature=" + minTemperature +
                ", maxDiveDepth=" + maxDiveDepth +
                ", deviceElectric=" + deviceElectric +
                ", diveStartTime=" + diveStartTime +
                ", diveEndTime=" + diveEndTime +
                ", staySafeState=" + staySafeState +
                ", isShowStaySafe=" + isShowStaySafe +
                ", isStaySafeStart=" + isStaySafeStart +
                ", isShowJournalDetail=" + isShowJournalDetail +
                ", journalDetail=" + journalDetail +
                ", diveState=" + diveState +
                '}';
    }
}
