// Plain stand-in for the LanSoSDK video-editing engine: keeps the application context, whose
// cache folder holds the edited files. The key is not checked.
package com.lansosdk.videoeditor;

import android.content.Context;

import java.io.File;

public class LanSoEditor {
    private static Context sContext;

    public static void initSDK(Context context, String key) {
        sContext = context.getApplicationContext();
    }

    static File outputFolder() {
        File folder = new File(sContext != null ? sContext.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "lansongBox");
        folder.mkdirs();
        return folder;
    }
}
