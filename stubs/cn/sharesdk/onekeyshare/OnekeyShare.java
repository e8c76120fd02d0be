// Plain stand-in for the ShareSDK one-key share panel, a share service that is not there: nothing is ever shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Keeps no settings, as nothing is shared; {@link #show} sends nothing and reports to the callback
 * that the share service is not available, as a missing service would.
 */
public class OnekeyShare {
    /** The action code reported to {@link PlatformActionListener}. */
    public static final int ACTION_SHARE = 1;

    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
    }

    public void setDisappearShareToast(boolean disappear) {
    }

    public void addHiddenPlatform(String name) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    /** No platform is listed, so nothing is customised or sent; the callback gets onError with no platform. */
    public void show(Context context) {
        if (callback != null) callback.onError(null, ACTION_SHARE,
                new UnsupportedOperationException("The share service (ShareSDK) is not available in this build: nothing was shared"));
    }
}
