/*
 * One time and depth sample, both held as strings, with getters only.
 */
package com.zalletia.qianshuiapplication.entity;

public class TimeDepth {
    private String time;
    private String depth;

    public String getTime() {
        return time;
    }

    public String getDepth() {
        return depth;
    }
}
