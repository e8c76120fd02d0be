/*
 * Video player view on StandardGSYVideoPlayer: its constructors pass straight to the base class.
 * After the base handling runs, both completion callbacks add FLAG_KEEP_SCREEN_ON to the host
 * Activity's window, so the screen stays lit once playback ends.
 */
package com.zalletia.qianshuiapplication.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 描述: 视频播放控件（播放完成后保持屏幕常亮）
 */
public class DiveVideoPlayer extends StandardGSYVideoPlayer {
    public DiveVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DiveVideoPlayer(Context context) {
        super(context);
    }

    public DiveVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        // getActivityContext must return an Activity here, or the cast throws ClassCastException;
        // the same holds in onCompletion.
        super.onAutoCompletion();
        // 播放完成后保持屏幕常亮
        ((Activity) getActivityContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        // 播放完成后保持屏幕常亮
        ((Activity) getActivityContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
