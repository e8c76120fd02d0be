/*
 * Thin static wrappers over android.util.Log. Each level method passes its message under one fixed
 * tag, so callers never supply a tag of their own.
 */
package com.solreno;

import android.util.Log;

/**
 * The video pipeline's log, under one tag.
 */
public class GLog {
    private static final String TAG = "solreno";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
