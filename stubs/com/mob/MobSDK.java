// Plain stand-in for the MobSDK share service, which is not there: it gives the app context.
package com.mob;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class MobSDK {
    private MobSDK() {
    }

    /** There is no share service to tell the user's answer to. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    /** The running application (utilcode finds it). */
    public static Context getContext() {
        return Utils.getApp();
    }
}
