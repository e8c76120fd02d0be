// Small replacement for GSYVideoPlayer, which no registry serves: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

/** Process-wide display settings of every player. */
public class GSYVideoType {
    /** Fits the whole video inside the view; any other show type (the app uses 4) fills the view and crops. */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    /** This replacement has one render path, a plain SurfaceView, so the render type changes nothing. */
    public static void setRenderType(int type) {
    }
}
