package com.zalletia.qianshuiapplication.bean;

import android.net.Uri;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * One photo (type 0, url) or video (type 1, video) of the gallery, with its MediaStore uri and,
 * once its page is built, the player showing it.
 */
public class Imag {
    private int type;
    private String url;
    private String video;
    private Uri uri;
    private long time;
    private StandardGSYVideoPlayer view;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public long getTime() {
        return time;
    }

    public StandardGSYVideoPlayer getView() {
        return view;
    }

    public void setView(StandardGSYVideoPlayer view) {
        this.view = view;
    }
}
