// Stands in for the old blankj utilcode 1.x `com.blankj.utilcode.utils.SPUtils` (not served by any
// registry): a named preference file. Hands on to the served utilcodex `com.blankj.utilcode.util.SPUtils`.
package com.blankj.utilcode.utils;

public class SPUtils {

    private final com.blankj.utilcode.util.SPUtils sp;

    public SPUtils(String spName) {
        sp = com.blankj.utilcode.util.SPUtils.getInstance(spName);
    }

    public void putString(String key, String value) {
        sp.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.put(key, value);
    }

    public void clear() {
        sp.clear();
    }
}
