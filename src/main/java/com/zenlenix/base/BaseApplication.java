/*
 * Serves as the process-wide application object: onCreate stores the instance in a static field
 * and sets up the executors, file manager, utilities and logging that the static getters depend
 * on. It also keeps the font scale at 1 by resetting the resource configuration whenever another
 * scale is seen. The rest keeps the login session: saveUser fills an in-memory user and writes id,
 * account and token to shared preferences, the getters prefer the in-memory user and fall back to
 * those keys, and logout wipes both.
 */
package com.zenlenix.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.zenlenix.UserPreferences;
import com.zenlenix.model.entity.UserInfo;
import com.zenlenix.utils.AppExecutors;
import com.zenlenix.utils.DeviceUtils;
import com.zenlenix.utils.jutils.JFileManager;
import com.zenlenix.utils.jutils.JUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.socks.library.KLog;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set in onCreate and returned by getContext, getInstance and getApplication, so calling them
     * before onCreate gives null or, for getContext, a NullPointerException.
     */
    protected static BaseApplication app;
    private String deviceId;
    private static AppExecutors sAppExecutors;

    public static AppExecutors getAppExecutors() {
        return sAppExecutors;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        sAppExecutors = new AppExecutors();

        JFileManager.getInstance().init(this, JFileManager.Dir.values());
        JUtils.initialize(this);
        KLog.init(true, "cwj");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(b.build());
            b.detectFileUriExposure();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The returned Resources is discarded; the call is made only for the configuration reset
        // that getResources performs.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any scale other than 1, such as 1.15 from a larger system font, is replaced by a default
        // configuration, so text is sized as if the scale were 1.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public String getDeviceId_2() {
        // Computed once per instance and cached, so later calls return the same value.
        if (deviceId == null) {
            deviceId = DeviceUtils.getUniqueId(getContext());
        }
        return deviceId;
    }


    public static Context getContext() {
        return app.getApplicationContext();
    }

    public static BaseApplication getInstance() {
        return app;
    }

    public static BaseApplication getApplication() {
        return app;
    }


    /**
     * Static and changed only by saveUser and logout, so it starts false in each new process even
     * while a user id and token are still stored.
     */
    private static boolean isLogin = false;
    private UserInfo userInfo;

    public boolean isLogin() {
        return isLogin;
    }

    public Integer getUserId_2() {
        if (userInfo != null)
            return userInfo.getId();
        // Returns -1 when no id has been stored.
        return JUtils.getSharedPreference().getInt("login_user_id", -1);
    }

    public String getUserToken() {
        if (userInfo != null)
            return userInfo.getToken();
        return JUtils.getSharedPreference().getString("login_user_token", null);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Integer getDiveLogNum() {
        if (userInfo != null)
            return userInfo.getDivingLog();
        return JUtils.getSharedPreference().getInt("user_dive_count", 0);
    }

    public void setDiveLogNum(int diveLogNum) {
        if (userInfo != null)
            userInfo.setDivingLog(diveLogNum);
        else {
            JUtils.getSharedPreference().putInt("user_dive_count", diveLogNum);
        }
    }

    public void logout() {
        isLogin = false;
        this.userInfo = null;
        UserPreferences.delUser();
        SPUtils sharedPreference = JUtils.getSharedPreference();
        // Clears every stored key, the dive count included, then writes first_launch back as true.
        sharedPreference.clear();
        sharedPreference.putBoolean("first_launch", true);
    }

    public void saveUser(UserInfo userInfo) {
        isLogin = true;
        this.userInfo = userInfo;
        saveInSharedPreference(userInfo);
    }

    public void saveInSharedPreference(UserInfo userInfo) {
        if (userInfo != null) {
            SPUtils sharedPreference = JUtils.getSharedPreference();
            sharedPreference.putString("login_username", userInfo.getAccount());
            sharedPreference.putInt("login_user_id", userInfo.getId());
            // An empty token leaves any previously stored token in place.
            if (!TextUtils.isEmpty(userInfo.getToken()))
                sharedPreference.putString("login_user_token", userInfo.getToken());
        }
    }
}
