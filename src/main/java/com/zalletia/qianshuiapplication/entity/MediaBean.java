package com.zalletia.qianshuiapplication.entity;

/**
 * A picture on the phone.
 */
public class MediaBean {

    private String localPath;

    public String getLocalPath() {
        return localPath;
    }
}
