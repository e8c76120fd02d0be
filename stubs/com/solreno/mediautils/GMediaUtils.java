// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: the encoder's track format (H.264 at the given size, the
// source's frame rate where it has one). It also names the source, which the stand-in encoder
// copies.
package com.solreno.mediautils;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.solreno.GSize;

public class GMediaUtils {
    static final String KEY_SOURCE_PATH = "solreno-source-path";

    public interface ProgressListener {
        void progress(float percent);
    }

    public static MediaFormat generateVideoTrackFormat(String srcPath, GSize size, boolean forCut, ProgressListener listener) {
        int frameRate = 30;
        GMediaMovieReader reader = new GMediaMovieReader();
        if (reader.loadMP4(srcPath, GMediaMovieReader.Type.Video) && reader.getMediaFormat().containsKey(MediaFormat.KEY_FRAME_RATE)) {
            frameRate = reader.getMediaFormat().getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        reader.release();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size.width, size.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, size.width * size.height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        format.setString(KEY_SOURCE_PATH, srcPath);
        if (listener != null) {
            listener.progress(1f);
        }
        return format;
    }
}
