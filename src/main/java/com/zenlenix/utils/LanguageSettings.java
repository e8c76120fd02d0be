package com.zenlenix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.zenlenix.base.BaseApplication;

import java.util.Locale;

/**
 * The app's language, "zh" or "en". The choice made with updateString is kept; without one the
 * language of the app's resources (the system's, or one applied elsewhere) decides.
 */
public class LanguageSettings {

    private static final String PREFERENCES_NAME = "language_settings";
    private static final String KEY_LANGUAGE = "language";
    private static final LanguageSettings INSTANCE = new LanguageSettings();

    public static LanguageSettings getInstance() {
        return INSTANCE;
    }

    public String getCurrentLanguage() {
        Context context = BaseApplication.getContext();
        String stored = preferences(context).getString(KEY_LANGUAGE, null);
        if (stored != null) {
            return stored;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage()) ? "zh" : "en";
    }

    /**
     * Keeps the language and applies it to the given context's resources.
     */
    public void updateString(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
        apply(context.getResources(), language);
    }

    /**
     * Applies the kept language, if any, to these resources.
     */
    public void applyTo(Resources resources) {
        String stored = preferences(BaseApplication.getContext()).getString(KEY_LANGUAGE, null);
        if (stored != null) {
            apply(resources, stored);
        }
    }

    private static void apply(Resources resources, String language) {
        Configuration config = resources.getConfiguration();
        config.setLocale("zh".equals(language) ? Locale.CHINESE : Locale.ENGLISH);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
