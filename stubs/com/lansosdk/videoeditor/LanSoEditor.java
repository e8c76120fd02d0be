// Plain stand-in for the LanSoSDK video-editing engine, a licensed SDK that can't be had here. Its
// licence stays in force: no key is valid, so the engine stays unauthorised and every edit is refused.
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {
    static boolean authorised;

    public static void initSDK(Context context, String key) {
        authorised = false;
    }
}
