/*
 * Pairs two names with SelectedBean's selection state; every new instance starts selected.
 */
package com.zalletia.qianshuiapplication.entity;

public class CountryArea extends SelectedBean {
    public String name;
    public String name1;

    public CountryArea(String name, String name1) {
        this.name = name;
        this.name1 = name1;
        setSelected(true);
    }
}
