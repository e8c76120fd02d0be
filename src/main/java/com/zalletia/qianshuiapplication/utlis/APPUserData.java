package com.zalletia.qianshuiapplication.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object of a type in the app's preferences, as JSON under its class name.
 */
public class APPUserData<T> {

    private static final String PREFERENCES_NAME = "app_user_data";
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;

    public APPUserData(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored object of proto's class, or null when none was saved.
     */
    @SuppressWarnings("unchecked")
    public T getModel(T proto) {
        String json = preferences.getString(proto.getClass().getName(), null);
        return json == null ? null : (T) GSON.fromJson(json, proto.getClass());
    }

    public void doSave(T model) {
        preferences.edit().putString(model.getClass().getName(), GSON.toJson(model)).apply();
    }
}
