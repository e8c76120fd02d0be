/*
 * Plays video through a MediaPlayer that is bound, with an output size capped at 1080 by 1920 and
 * by the screen size, to an RColorFactory attached to this view. setVideoPath stops and resets the
 * player before loading and preparing a new source, and the lifecycle methods forward to the
 * player. onDestroy calls release on the factory and then on the player, after which the player
 * can't be used. Finished playback seeks back to the start.
 */
package com.zalletia.qianshuiapplication.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.solreno.GSize;
import com.solreno.color.RColorFactory;
import com.solreno.outputs.GPUImageView;

import java.io.IOException;

public class RevertColorVideoView extends GPUImageView {
    /**
     * This class never calls start() on it.
     */
    public final MediaPlayer mMediaPlayer = new MediaPlayer();
    public final RColorFactory factory = new RColorFactory();

    private GSize maxSize;


    public RevertColorVideoView(Context context) {
        this(context, null);
    }

    public RevertColorVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 初始化最大输出
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Each side is the smaller of the screen and the cap: a 1440 by 3040 screen gives 1080 by
        // 1920, and a 720 by 1600 screen keeps 720 by 1600.
        maxSize = new GSize(Math.min(1080, dm.widthPixels), Math.min(1920, dm.heightPixels));
        setFillMode(GPUImageFillModeType.kGPUImageFillModePreserveAspectRatio);
        factory.bindView(this);
        factory.setFiler(true);
        factory.animateWipeEffect(true);
        factory.bindMediaPlayer(mMediaPlayer, maxSize);

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (mp != null) {
                    // Seeking to 0 rewinds to the first frame but does not resume playback.
                    mp.seekTo(0);
                }
            }
        });

    }

    public void setVideoPath(String path) {
        // setDataSource is only allowed on a reset player, so any earlier source is stopped and
        // cleared first.
        release(false);
        try {
            mMediaPlayer.setDataSource(path);
            // prepare() is synchronous and blocks the calling thread until the source is ready. On
            // IOException the player is reset and the failure is passed to the caller.
            mMediaPlayer.prepare();
            factory.setFiler(true);
            factory.animateWipeEffect(true);
            requestFocus();
        } catch (IOException ex) {
            mMediaPlayer.reset();
            throw new IllegalArgumentException("Cannot prepare video source: " + path, ex);
        }
    }

    // ---------------------------------------------
    // Interactive Methods
    // ---------------------------------------------

    /*
     * Stops and resets the player so a new data source can be set
     *
     * @param cleartargetstate  currently unused
     */
    private void release(boolean cleartargetstate) {

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    // --------------------------------------------
    //   Implement LifeCycle
    // --------------------------------------------

    public void onPause() {
        mMediaPlayer.pause();
    }

    /**
     * After stop() the player must be prepared again before it can play; setVideoPath does that.
     */
    public void onStop() {
        mMediaPlayer.stop();
    }


    public void onDestroy() {
        release(true);
        factory.release();
        mMediaPlayer.release();
    }
}
