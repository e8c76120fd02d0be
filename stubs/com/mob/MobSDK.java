// Plain stand-in for the MobSDK share service, which is not there: it gives the app context.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private MobSDK() {
    }

    /** There is no share service to tell the user's answer to. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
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
