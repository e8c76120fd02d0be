package com.zalletia.qianshuiapplication.bean;

/**
 * An entry of the compass screen's dive list; the screen keeps the list and reads nothing from
 * its entries.
 */
public class ScubaData {
}
