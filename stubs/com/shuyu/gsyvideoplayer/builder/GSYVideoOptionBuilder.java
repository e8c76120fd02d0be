// Small replacement for GSYVideoPlayer, which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Collects a player's set-up and applies it in build(). */
public class GSYVideoOptionBuilder {
    private View thumb;
    private boolean autoFullWithSize, cacheWithPlay;
    private String url, title;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumb = view;
        return this;
    }

    /**
     * The player has no drag gestures, rotate-with-device, landscape lock, lock button or full-screen
     * animation, so the next five change nothing.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean enable) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean enable) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean enable) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean enable) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean enable) {
        autoFullWithSize = enable;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean enable) {
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean enable) {
        cacheWithPlay = enable;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        this.title = title;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumb != null) player.setThumbImageView(thumb);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setUp(url, cacheWithPlay, title);
    }
}
