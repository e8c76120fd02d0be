// Plain stand-in for the MobSDK share service, which is not there: it records the privacy grant and gives the app context.
package com.mob;

import android.content.Context;

/** Records whether the user accepted the share service's privacy policy. */
public final class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {
    }

    /** @param callback told nothing: the app passes none and there is no server to confirm to */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    /** The running application, found through the framework's ActivityThread; null if there is none. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
