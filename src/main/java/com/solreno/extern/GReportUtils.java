/*
 * Every reporting path ends in GLog.e. showAlert and alert log the message alone, while report
 * prefixes the Type name and appends the exception's stack trace.
 */
package com.solreno.extern;

import android.util.Log;

import com.solreno.GLog;

/**
 * Reports the video pipeline's failures to the log.
 */
public class GReportUtils {
    public enum Type {
        ExceptionOfCreateDecoder
    }

    public static void showAlert(String message) {
        GLog.e(message);
    }

    public static void alert(String message) {
        GLog.e(message);
    }

    public static void report(Exception e, String info, Type type) {
        GLog.e(type + ": " + info + "\n" + Log.getStackTraceString(e));
    }
}
