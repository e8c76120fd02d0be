/*
 * Hides the standard player's top bar, start button and fullscreen button at construction, and
 * installs its own ImageView as the thumbnail. setFrontCover fills that thumbnail through Glide.
 * The RelativeLayout added last lies over the whole player.
 */
package com.zalletia.qianshuiapplication.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * A player without controls for the explore grid: the cover shows the first frame of the video,
 * and a layer over it (getRelativeLayoutView) takes the taps.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    private ImageView cover;
    private RelativeLayout relativeLayout;

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ((View) getBackButton().getParent()).setVisibility(GONE);
        getStartButton().setVisibility(GONE);
        getFullscreenButton().setVisibility(GONE);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(cover);
        relativeLayout = new RelativeLayout(context);
        // Added after the player's own children, so it sits above them at full size.
        addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFrontCover(String url) {
        // frame(0) asks Glide's video decoder for the frame at 0 microseconds, so a video URL
        // yields its first frame as the cover.
        Glide.with(getContext()).load(url).apply(new RequestOptions().frame(0)).into(cover);
    }

    public RelativeLayout getRelativeLayoutView() {
        return relativeLayout;
    }
}
