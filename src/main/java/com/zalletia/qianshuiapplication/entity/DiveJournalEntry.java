package com.zalletia.qianshuiapplication.entity;

import com.github.mikephil.charting.data.Entry;

/**
 * One point of a log's depth chart, keeping the sample's depth and clock time as the server sent
 * them.
 */
public class DiveJournalEntry extends Entry {
    private String depth;
    private String time;

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
