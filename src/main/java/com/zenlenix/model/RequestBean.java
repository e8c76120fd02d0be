/*
 * Builds the common parameter map sent with each request. The constructor seeds it with source,
 * language, device ID and the stored user's ID and token, and callers then chain addParams to add
 * their own fields before reading the map with getParams. Each overload has its own rule for
 * skipping values.
 */
package com.zenlenix.model;

import android.text.TextUtils;

import com.zenlenix.UserPreferences;
import com.zenlenix.base.BaseApplication;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.utils.LanguageSettings;

import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName RequestBean
 * @Description: 用来保存请求参数的通用实体类。
 */
public class RequestBean {

    /**
     * A TreeMap keeps keys sorted, so getParams iterates alphabetically. Adding a key again
     * replaces its earlier value.
     */
    private Map<String, String> params = new TreeMap<>();

    /**
     * mUserInfo is still null when the constructor first reads it, so it is always loaded from
     * UserPreferences there.
     */
    private UserInfo mUserInfo;

    public RequestBean() {
        addParams("source", "1");
        // The language is stored through the int overload, which never skips a value, so "0" is
        // sent for "zh".
        if(LanguageSettings.getInstance().getCurrentLanguage().equals("zh")){
            addParams("language", 0);
        }else{
            addParams("language", 1);
        }
        addParams("deviceId", BaseApplication.getInstance().getDeviceId_2());
        if (mUserInfo == null) {
            mUserInfo = UserPreferences.getUser();
        }
        if (mUserInfo != null) {
            // A null ID or an ID of -1 leaves userId out of the map.
            if (mUserInfo.getId() != null && mUserInfo.getId() != -1) {
                addParams("userId", mUserInfo.getId());
            }
            if (mUserInfo.getToken() != null) {
                addParams("token", mUserInfo.getToken());
            }
        }
    }

    public RequestBean addParams(String key, String value) {
        // TextUtils.isEmpty is true for null and for "". Such values are neither added nor allowed
        // to overwrite an existing key.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public RequestBean addParams(String key, long value) {
        // Zero is treated as absent, so addParams("x", 0L) leaves the map unchanged.
        if (value != 0) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public boolean isKey(String key){
        return params.containsKey(key);
    }

    public RequestBean addParams(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestBean addParams(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Returns the live map, so a caller's changes alter this bean.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
