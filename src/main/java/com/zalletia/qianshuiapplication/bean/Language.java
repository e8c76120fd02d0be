package com.zalletia.qianshuiapplication.bean;

/**
 * A language of the language list: the same entry as entity.Language.
 */
public class Language extends com.zalletia.qianshuiapplication.entity.Language {

    public Language(String name, String name1, String language) {
        super(name, name1, language);
    }
}
