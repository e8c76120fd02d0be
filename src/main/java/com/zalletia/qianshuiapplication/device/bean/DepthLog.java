/*
 * Holds one depth reading and its time, both kept as strings.
 */
package com.zalletia.qianshuiapplication.device.bean;

public class DepthLog {
    public String depth;
    public String time;
}
