/*
 * Minimal FragmentActivity base whose only real work is reapplying the app's chosen language to
 * the resources on every configuration change. Its onCreate, onRestart and onDestroy only call the
 * superclass.
 */
package com.zalletia.qianshuiapplication.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * 功能：activity基类;
 */


public abstract class BaseFragmentActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Configuration configuration = getResources().getConfiguration();
        LogUtils.iTag("222", "BaseFragmentActivity" + LanguageUtils.getAppContextLanguage());
        // Setting the locale before updateConfiguration and super stops rotations and similar
        // changes from restoring the system language.
        configuration.setLocale(LanguageUtils.getAppContextLanguage());
        getResources().updateConfiguration(configuration, metrics);
        super.onConfigurationChanged(getResources().getConfiguration());
    }





    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
