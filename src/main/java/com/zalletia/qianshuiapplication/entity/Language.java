/*
 * Holds two names and a language value on top of SelectedBean's selection state, which this
 * constructor leaves as it is.
 */
package com.zalletia.qianshuiapplication.entity;

public class Language extends SelectedBean {
    public String name;
    public String name1;
    public String language;

    public Language(String name, String name1, String language) {
        this.name = name;
        this.name1 = name1;
        this.language = language;
    }
}
