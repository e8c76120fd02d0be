package com.zenlenix.utils.jutils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;

/**
 * App-wide helpers: a log line, a toast, and the app's own preference file.
 */
public class JUtils {

    private static final String TAG = "JUtils";
    private static Application app;

    public static void initialize(Application application) {
        app = application;
    }

    public static void Log(String text) {
        Log.i(TAG, text);
    }

    /**
     * Shows a short toast; from any thread.
     */
    public static void Toast(String text) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    public static SPUtils getSharedPreference() {
        return new SPUtils(app.getPackageName());
    }
}
