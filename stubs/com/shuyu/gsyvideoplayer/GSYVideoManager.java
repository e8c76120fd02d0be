// Small replacement for GSYVideoPlayer, which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps one player playing at a time: the view that started last, with its tag and list position,
 * and the view shown full screen, if any.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -1;

    private StandardGSYVideoPlayer full;
    private ViewGroup fullFrom;
    private int fullIndex, fullOrientation;
    private ViewGroup.LayoutParams fullParams;
    private boolean fullStatusBar;

    private final IPlayerManager player = new IPlayerManager() {
        @Override
        public void pause() {
            if (listener != null) listener.onVideoPause();
        }

        @Override
        public void stop() {
            releaseAllVideos();
        }
    };

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Makes view the one that plays, after the one before it is released. */
    public void setListener(StandardGSYVideoPlayer view, String tag, int position) {
        releaseAllVideos();
        listener = view;
        playTag = tag;
        playPosition = position;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoResume();
    }

    /** Stops and releases the playing view, which then shows its cover again (onCompletion). */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer last = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -1;
        if (last != null) last.onCompletion();
    }

    public static boolean isFullState(Activity activity) {
        return INSTANCE.full != null && INSTANCE.full.getActivityContext() == activity;
    }

    /** Puts the full-screen view back where it was; false when nothing in this context is full screen. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoManager m = INSTANCE;
        if (m.full == null || m.full.getActivityContext() != context) return false;
        Activity activity = (Activity) context;
        ((ViewGroup) m.full.getParent()).removeView(m.full);
        m.fullFrom.addView(m.full, Math.min(m.fullIndex, m.fullFrom.getChildCount()), m.fullParams);
        activity.setRequestedOrientation(m.fullOrientation);
        if (m.fullStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        m.full = null;
        m.fullFrom = null;
        return true;
    }

    /**
     * Moves view over the activity's whole content; statusBar true hides the status bar. The app
     * always passes actionBar false, and no action bar is hidden.
     */
    public void startFull(StandardGSYVideoPlayer view, Activity activity, boolean actionBar, boolean statusBar,
                          boolean landscape) {
        if (full != null || !(view.getParent() instanceof ViewGroup)) return;
        fullFrom = (ViewGroup) view.getParent();
        fullIndex = fullFrom.indexOfChild(view);
        fullParams = view.getLayoutParams();
        fullFrom.removeView(view);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full = view;
        fullOrientation = activity.getRequestedOrientation();
        if (landscape) activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
