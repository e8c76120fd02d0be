/*
 * A video player that keeps the screen on after playback ends: both completion callbacks first run
 * the base class handling and then add the keep-screen-on flag to the hosting window.
 */
package com.zalletia.qianshuiapplication.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DiveVideoPlayer extends StandardGSYVideoPlayer {
    public DiveVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiveVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void onAutoCompletion() {
        // The context from getActivityContext is cast to Activity, so the player must be hosted in
        // an Activity for this callback to work.
        super.onAutoCompletion();
        ((Activity) this.getActivityContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCompletion() {
        // Same as automatic completion, so both ways of ending playback leave the flag set.
        super.onCompletion();
        ((Activity) this.getActivityContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
