// Plain stand-in for the ShareSDK one-key share panel, a share service that is not there: nothing is ever shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Collects the share settings; {@link #show} sends nothing and reports to the callback that the
 * share service is not available, as a missing service would.
 */
public class OnekeyShare {
    /** The action code reported to {@link PlatformActionListener}. */
    public static final int ACTION_SHARE = 1;

    private final List<String> hiddenPlatforms = new ArrayList<>();
    private boolean silent;
    private boolean disappearShareToast;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setDisappearShareToast(boolean disappear) {
        this.disappearShareToast = disappear;
    }

    public void addHiddenPlatform(String name) {
        hiddenPlatforms.add(name);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** No platform is listed, so nothing is customised or sent; the callback gets onError with no platform. */
    public void show(Context context) {
        if (callback == null) return;
        String why = MobSDK.isPolicyGranted()
                ? "The share service (ShareSDK) is not available in this build: nothing was shared"
                : "The share service's privacy policy was not granted: nothing was shared";
        callback.onError(null, ACTION_SHARE, new UnsupportedOperationException(why));
    }
}
