/*
 * Application subclass that, at process start, stores itself in sApp, tracks the top activity,
 * sets up Bugly crash reporting, loads dive mode settings, calls the BLE controller's initble,
 * initializes ActiveAndroid and reports policy consent to MobSDK. Dive settings live in the static
 * modeSetting, loaded once from CommonUtils and saved back on each change. The activity tracker
 * holds only a weak reference, so it never keeps an activity alive.
 */
package com.zalletia.qianshuiapplication;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.activeandroid.ActiveAndroid;
import com.blankj.utilcode.util.LanguageUtils;
import com.clj.fastble.data.BleDevice;
import com.mob.MobSDK;
import com.zalletia.qianshuiapplication.bean.DiveModeSetting;
import com.zalletia.qianshuiapplication.utils.CommonUtils;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.zalletia.qianshuiapplication.utlis.ScubaDivingUtil;
import com.zenlenix.base.BaseApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class App extends BaseApplication {

    public static App sApp;
    public static String LogTag = "hotdive";
    public static DiveModeSetting modeSetting;
    public static BleDevice bleDevice;
    /**
     * Starts empty, so getShowTopActivity can return null before any activity is created or after
     * the tracked one is destroyed or collected.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static App getApplication() {
        return (App) BaseApplication.getApplication();
    }

    /**
     * The activity on top: the one created or resumed last that is not yet destroyed.
     */
    public Activity getShowTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before onConfigurationChanged can run, since that method reads resources
        // through sApp.
        sApp = this;
        ScubaDivingUtil.registerUserUtil(this);
        // Registered before the remaining setup so activities created from here on are tracked.
        registerActivityLifecycleCallbacks(new TopActivityTracker());
        initBugly();
        getDiveModeSetting();
        BleController.getInstance().initble(getApplicationContext());
        ActiveAndroid.initialize(this);
        initMob();
    }

    public void initMob() {
        MobSDK.submitPolicyGrantResult(true, null);
    }

    public DiveModeSetting getDiveModeSetting() {
        // Only the first call loads and resets depths. Later calls return the cached static, so
        // the depth reset runs once per process.
        if(modeSetting==null){
            modeSetting= CommonUtils.getModeSetting();
            if(modeSetting==null){
                modeSetting=new DiveModeSetting();
            }
            // The mode is forced to scuba on each fresh load, overriding any saved mode.
            modeSetting.setMode("scuba");
            resetDiveDataUnitChanged();
        }
        return modeSetting;
    }

    public void setModeSetting(DiveModeSetting setting){
        modeSetting=setting;
        CommonUtils.saveModeSetting(setting);
    }

    public void resetDiveDataUnitChanged(){
        // Any unit other than "m" takes the second set; e.g. "m" gives a scuba max of 30 and free
        // depths 10 to 50, otherwise 90 and 30 to 160.
        if(CommonUtils.getModeDepthUnit().equals("m")){
            modeSetting.getScubaMaxDepth().setValue(30);

            modeSetting.getFreeDepth1().setValue(10);
            modeSetting.getFreeDepth2().setValue(20);
            modeSetting.getFreeDepth3().setValue(30);
            modeSetting.getFreeDepth4().setValue(40);
            modeSetting.getFreeDepth5().setValue(50);
        }else{
            modeSetting.getScubaMaxDepth().setValue(90);

            modeSetting.getFreeDepth1().setValue(30);
            modeSetting.getFreeDepth2().setValue(60);
            modeSetting.getFreeDepth3().setValue(90);
            modeSetting.getFreeDepth4().setValue(120);
            modeSetting.getFreeDepth5().setValue(160);
        }
        // Saves the adjusted values; relies on modeSetting being non-null, which
        // getDiveModeSetting ensures before calling here.
        setModeSetting(modeSetting);
    }

    private void initBugly() {
        // 获取当前包名
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash upload is enabled in the process whose name equals the package name, or whenever
        // the name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // readLine reads the process name from /proc cmdline. trim also strips the trailing
            // NUL characters there, since they sort below the space character.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Null on any read failure, which initBugly treats like the main process.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Re-applies the language from LanguageUtils and passes the updated configuration on, not
        // newConfig.
        Configuration config = sApp.getResources().getConfiguration();
        config.setLocale(LanguageUtils.getAppliedLanguage());
        getResources().updateConfiguration(config, dm);
        super.onConfigurationChanged(sApp.getResources().getConfiguration());
    }

    private class TopActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only if the destroyed activity is still the tracked one, so destroying a
            // background activity keeps the current top entry.
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
