// Plain stand-in for the ShareSDK share service, which is not there: the listener of a share action.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Outcome of a share action on a platform. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
