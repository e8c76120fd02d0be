/*
 * Wraps one int image value that is set at construction and stays publicly writable.
 */
package com.zalletia.qianshuiapplication.entity;

public class DivePartnerImage {
    public DivePartnerImage(int image) {
        this.image = image;
    }

    public int image;
}
