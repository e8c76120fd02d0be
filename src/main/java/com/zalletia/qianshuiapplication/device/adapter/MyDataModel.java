/*
 * A model that builds an image URL for a requested pixel width and height.
 */
package com.zalletia.qianshuiapplication.device.adapter;

public interface MyDataModel {
    String buildUrl(int width, int height);
}
