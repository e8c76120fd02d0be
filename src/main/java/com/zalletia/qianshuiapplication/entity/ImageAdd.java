/*
 * Empty type with no fields or behaviour.
 */
package com.zalletia.qianshuiapplication.entity;

public class ImageAdd {
}
