// Small replacement for GSYVideoPlayer, which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Turning the player with the device is not in this replacement: the app switches it off right
 * after making this object, so the screen keeps its orientation either way.
 */
public class OrientationUtils {
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    public void setEnable(boolean enable) {
    }
}
