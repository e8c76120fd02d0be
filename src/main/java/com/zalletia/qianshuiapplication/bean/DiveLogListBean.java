/*
 * Holds a list of JournalDetail records with totals for dive count and dive hours. The list is
 * null until set.
 */
package com.zalletia.qianshuiapplication.bean;

import java.util.List;

public class DiveLogListBean {
    private List<JournalDetail> list;
    private int diveCount;
    /**
     * An int, so it holds only whole hours.
     */
    private int diveHour;




    public List<JournalDetail> getList() {
        return list;
    }

    public void setList(List<JournalDetail> list) {
        this.list = list;
    }

    public int getDiveCount() {
        return diveCount;
    }

    public void setDiveCount(int diveCount) {
        this.diveCount = diveCount;
    }

    public int getDiveHour() {
        return diveHour;
    }

    public void setDiveHour(int diveHour) {
        this.diveHour = diveHour;
    }

    /**
     * Prints every JournalDetail in the list in full.
     */
    @Override
    public String toString() {
        return "DiveLogListBean{" +
                "list=" + list +
                ", diveCount=" + diveCount +
                ", diveHour=" + diveHour +
                '}';
    }
}
