// Plain stand-in for the analytics service (custom events): there is no service here, so the
// events are only logged, never sent.
package com.solreno.color;

import com.solreno.GLog;

import java.util.Map;

public class ReportUtils {
    public static final ReportUtils INSTANCE = new ReportUtils();

    public static String get_saveFilteredMovie_Hardware_success() {
        return "saveFilteredMovie_Hardware_success";
    }

    public static String get_saveFilteredMovie_Hardware_fail() {
        return "saveFilteredMovie_Hardware_fail";
    }

    public void trackCustomEvent(String eventId, Map<String, String> properties) {
        GLog.i("event " + eventId + " (not sent)");
    }
}
