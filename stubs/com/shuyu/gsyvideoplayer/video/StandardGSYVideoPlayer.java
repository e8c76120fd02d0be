// Small replacement for GSYVideoPlayer, which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;
import java.util.Map;

/**
 * A video view played by android.media.MediaPlayer on a SurfaceView, with a cover (thumb), a top
 * bar (back button, title), a start/pause button and a full-screen button. Only one player plays
 * at a time (GSYVideoManager).
 */
public class StandardGSYVideoPlayer extends GSYVideoView implements View.OnClickListener {
    private final FrameLayout thumbLayout;
    private final TextView title;
    private final ImageView back, start, fullscreen;
    private final SurfaceView surface;
    private SurfaceHolder holder;
    private MediaPlayer media;
    private boolean prepared;
    private AudioManager.OnAudioFocusChangeListener focus;

    private int state = CURRENT_STATE_NORMAL;
    private int videoWidth, videoHeight;
    private String url, playTag = "";
    private Map<String, String> headers;
    private int playPosition = -1;
    private boolean looping, releaseWhenLossAudio = true, showPauseCover, autoFullWithSize;

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    /** Full screen moves this same view, so there is no full-screen copy and fullFlag changes nothing. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
                if (videoWidth > 0 && videoHeight > 0 && w > 0 && h > 0) {
                    float sw = (float) w / videoWidth, sh = (float) h / videoHeight;
                    float s = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_DEFAULT ? Math.min(sw, sh) : Math.max(sw, sh);
                    w = Math.round(videoWidth * s);
                    h = Math.round(videoHeight * s);
                }
                setMeasuredDimension(w, h);
            }
        };
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                holder = h;
                if (media != null) media.setDisplay(h);
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                holder = null;
                if (media != null) media.setDisplay(null);
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        back = button(android.R.drawable.ic_menu_revert);
        top.addView(back, new LinearLayout.LayoutParams(dp(40), dp(40)));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        start = button(android.R.drawable.ic_media_play);
        addView(start, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        fullscreen = button(android.R.drawable.ic_menu_zoom);
        addView(fullscreen, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    private ImageView button(int icon) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setOnClickListener(this);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Start button: plays, pauses or resumes. Full-screen button: enters or leaves full screen. Back: leaves it. */
    @Override
    public void onClick(View v) {
        if (v == start) {
            if (state == CURRENT_STATE_PLAYING) onVideoPause();
            else if (state == CURRENT_STATE_PAUSE) onVideoResume();
            else startPlayLogic();
        } else if (!GSYVideoManager.backFromWindowFull(getActivityContext()) && v == fullscreen) {
            startWindowFullscreen(getContext(), false, true);
        }
    }

    /** The video streams from url; there is no cache, so cacheWithPlay (and cachePath below) change nothing. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        setUpLazy(url, cacheWithPlay, null, null, title);
    }

    /** As setUp, with request headers for a network url. */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (media != null && !TextUtils.equals(url, this.url)) GSYVideoManager.releaseAllVideos();
        this.url = url;
        headers = mapHeadData;
        this.title.setText(title);
        if (media == null) setState(CURRENT_STATE_NORMAL);
    }

    /** Prepares the url and plays it as soon as it is ready; the player that played before stops. */
    public void startPlayLogic() {
        GSYVideoManager.instance().setListener(this, playTag, playPosition);
        if (url == null) {
            setState(CURRENT_STATE_ERROR);
            return;
        }
        media = new MediaPlayer();
        prepared = false;
        media.setOnPreparedListener(mp -> {
            prepared = true;
            if (state == CURRENT_STATE_PREPAREING) play();
        });
        media.setOnVideoSizeChangedListener((mp, w, h) -> {
            videoWidth = w;
            videoHeight = h;
            surface.requestLayout();
        });
        media.setOnCompletionListener(mp -> {
            releaseMedia();
            onAutoCompletion();
        });
        media.setOnErrorListener((mp, what, extra) -> {
            releaseMedia();
            setState(CURRENT_STATE_ERROR);
            return true;
        });
        try {
            media.setDataSource(getContext(), Uri.parse(url), headers);
            media.setLooping(looping);
            if (holder != null) media.setDisplay(holder);
            media.prepareAsync();
            setState(CURRENT_STATE_PREPAREING);
        } catch (Exception e) {
            releaseMedia();
            setState(CURRENT_STATE_ERROR);
        }
    }

    private void play() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (focus == null && audio != null) {
            focus = change -> {
                if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (releaseWhenLossAudio) GSYVideoManager.releaseAllVideos();
                    else onVideoPause();
                }
            };
            audio.requestAudioFocus(focus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        media.start();
        setState(CURRENT_STATE_PLAYING);
    }

    private void releaseMedia() {
        if (media != null) {
            media.release();
            media = null;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (focus != null && audio != null) audio.abandonAudioFocus(focus);
        focus = null;
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) media.pause();
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) setState(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (state != CURRENT_STATE_PAUSE || media == null) return;
        if (prepared) play();
        else setState(CURRENT_STATE_PREPAREING);
    }

    /** Called when the video plays to its end. */
    public void onAutoCompletion() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
    }

    /** Called when this player is released (GSYVideoManager.releaseAllVideos, or another player starts). */
    public void onCompletion() {
        releaseMedia();
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int newState) {
        state = newState;
        boolean covered = newState != CURRENT_STATE_PLAYING && (newState != CURRENT_STATE_PAUSE || showPauseCover);
        thumbLayout.setVisibility(covered ? VISIBLE : INVISIBLE);
        start.setImageResource(newState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        setKeepScreenOn(newState == CURRENT_STATE_PLAYING);
    }

    public int getCurrentState() {
        return state;
    }

    /** Shows the view over its whole activity; statusBar true hides the status bar. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!(getActivityContext() instanceof Activity)) return;
        // A portrait video with auto-full-with-size stays upright; anything else turns to landscape.
        GSYVideoManager.instance().startFull(this, (Activity) getActivityContext(), actionBar, statusBar,
                !(autoFullWithSize && videoHeight > videoWidth));
    }

    /** The activity this view is shown in (its context when there is none). */
    public Context getActivityContext() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? c : getContext();
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getThumbImageViewLayout() {
        return thumbLayout;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    public View getStartButton() {
        return start;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (media != null) media.setLooping(looping);
    }

    /** With true, a portrait video stays upright in full screen. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    /** On losing audio focus: true releases the player, false pauses it. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** With true, the cover shows while the video is paused. */
    public void setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
        if (state == CURRENT_STATE_PAUSE) setState(state);
    }

    // This player has no drag gestures (seek, volume, brightness), no full-screen animation and no
    // mobile-data warning, so the next four settings change nothing.
    public void setIsTouchWiget(boolean enable) {
    }

    public void setIsTouchWigetFull(boolean enable) {
    }

    public void setShowFullAnimation(boolean enable) {
    }

    public void setNeedShowWifiTip(boolean enable) {
    }
}
