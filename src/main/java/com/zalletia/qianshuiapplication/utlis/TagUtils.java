/*
 * Holds a single shared constant; instances carry no state.
 */
package com.zalletia.qianshuiapplication.utlis;

public class TagUtils {

    //默认未设置
    public static final int NORESULTCODE = -1;
    public TagUtils() {
    }
}
