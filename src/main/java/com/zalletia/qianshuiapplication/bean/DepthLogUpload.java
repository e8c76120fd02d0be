package com.zalletia.qianshuiapplication.bean;

/**
 * One depth sample of a dive: time in epoch seconds, depth in metres.
 */
public class DepthLogUpload {

    public long time;
    public String depth;
}
