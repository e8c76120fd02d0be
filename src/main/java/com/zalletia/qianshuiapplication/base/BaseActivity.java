/*
 * Base activity that sets a dark-font status bar, keeps the screen on, keeps the app language
 * across configuration changes, and dims the window after a period with no touch. Each touch
 * reaches startSleepTask through dispatchTouchEvent. That call sets full brightness and reposts
 * sleepWindowTask on a main-thread Handler, and if no touch arrives within delayTime the task dims
 * the window. For example, touches at 0 s and 30 s keep the screen bright until 70 s.
 */
package com.zalletia.qianshuiapplication.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zalletia.qianshuiapplication.service.DeviceService;

/**
 * 功能：activity基类;
 */


public abstract class BaseActivity extends AppCompatActivity {

    public boolean isLandscape = false;//设备是否是横屏
    private Context mContext;

    public float currentLight;
    public float maxLight = 1.0f;
    private Handler lightHandler;
    /**
     * Milliseconds without a touch before the dim task runs.
     */
    private long delayTime = 40 * 1000;
    public boolean isStartSleep = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();   //状态栏字体是深色，不写默认为亮色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // Uses the main looper, so the dim task runs on the UI thread, where window attributes are
        // changed.
        lightHandler = new Handler(Looper.getMainLooper());
        mContext = this;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Configuration configuration = getResources().getConfiguration();
        LogUtils.iTag("222", "BaseActivity" + LanguageUtils.getAppContextLanguage());
        // Reapplies the app language before the base class sees the change, so a rotation does not
        // switch resources back to the system locale.
        configuration.setLocale(LanguageUtils.getAppContextLanguage());
        getResources().updateConfiguration(configuration, metrics);
        super.onConfigurationChanged(getResources().getConfiguration());
    }

    /**
     * 开启低亮休眠设置
     */
    public void startLigintSleep() {
        // Cancels on the old Handler first, because removeCallbacks on the new Handler would not
        // reach a post made on the old one.
        stopSleepTask();
        lightHandler = new Handler(Looper.getMainLooper());
        LogUtils.iTag("222", "maxLight" + maxLight);
        startSleepTask();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        startSleepTask();
        return super.dispatchTouchEvent(ev);
    }

    public boolean resetLight() {
        int windowBrightness = BrightnessUtils.getWindowBrightness(getWindow());
        // BrightnessUtils works on a 0–255 scale. A value of 10 or less counts as dimmed, so the
        // timer restarts and true is returned.
        if (windowBrightness <= 10) {
            startSleepTask();
            return true;
        }
        return false;
    }

    /**
     * 获取屏幕亮度，最大1.0
     *
     * @return 当前亮度
     */
    public float getLightness() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        LogUtils.iTag("222", "getLightness:" + lp.screenBrightness);
        // The platform leaves this value negative when the window follows the system brightness.
        return lp.screenBrightness;
    }

    /**
     * 设置屏幕亮度，最大1.0
     */

    private void setLightness(float lightValue) {

        currentLight = lightValue;
        //设置屏幕亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = currentLight;
        getWindow().setAttributes(lp);

    }

    /**
     * 设置为屏幕最大亮度
     */
    public void setMaxLightness() {

        //设置屏幕亮度为最大
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);

    }

    Runnable sleepWindowTask = new Runnable() {
        @Override
        public void run() {
            // Sets window brightness to 1 of 255, near the minimum. The system brightness setting
            // is not changed.
            BrightnessUtils.setWindowBrightness(((Activity) mContext).getWindow(), 1);

        }
    };

    public void startSleepTask() {
        if (lightHandler == null) {
            lightHandler = new Handler(Looper.getMainLooper());
        }
        // Removing before reposting keeps only one dim task queued, so repeated touches push the
        // deadline back.
        lightHandler.removeCallbacks(sleepWindowTask);
        BrightnessUtils.setWindowBrightness(getWindow(), 255);
        lightHandler.postDelayed(sleepWindowTask, delayTime);
    }

    private void stopSleepTask() {
        if (lightHandler != null) {
            lightHandler.removeCallbacks(sleepWindowTask);
        }
    }

    //启动服务
    private void startDeviceService() {
        Intent service = new Intent(this, DeviceService.class);
        startService(service);
    }

    //停止服务
    public void stopDeviceService() {
        Intent service = new Intent(this, DeviceService.class);
        stopService(service);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued dim task so it cannot change this activity's window after
        // destruction.
        if (lightHandler != null) {
            lightHandler.removeCallbacks(sleepWindowTask);
        }

    }

}
