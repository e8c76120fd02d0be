package com.zalletia.qianshuiapplication.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of the lists and the save-complete dialog: a StandardGSYVideoPlayer whose start button
 * shows while the cover does.
 */
public class UIListGSYVideoPlayer extends StandardGSYVideoPlayer {

    public UIListGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the start button over the cover.
     */
    public void showStartButton() {
        getStartButton().setVisibility(VISIBLE);
    }
}
