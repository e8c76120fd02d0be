// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: the demuxer, over MediaExtractor: reads one track's
// encoded samples in order.
package com.solreno.mediautils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.solreno.GLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GMediaMovieReader {
    public enum Type {
        Video, Audio
    }

    private MediaExtractor mExtractor;
    private MediaFormat mFormat;
    private String mPath;
    private long mTimestamp;
    private int mFlags;

    public boolean loadMP4(String path, Type type) {
        mPath = path;
        mExtractor = new MediaExtractor();
        try {
            mExtractor.setDataSource(path);
            String prefix = type == Type.Video ? "video/" : "audio/";
            for (int i = 0; i < mExtractor.getTrackCount(); i++) {
                MediaFormat format = mExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(prefix)) {
                    mExtractor.selectTrack(i);
                    mFormat = format;
                    return true;
                }
            }
        } catch (IOException | RuntimeException e) {
            GLog.e("cannot read " + path + ": " + e);
        }
        return false;
    }

    String getPath() {
        return mPath;
    }

    public MediaFormat getMediaFormat() {
        return mFormat;
    }

    /**
     * Reads the next sample into the buffer (position 0, limit its size) and returns its size,
     * or a negative value at the end.
     */
    public int readNextFrame(ByteBuffer buffer) {
        buffer.clear();
        int size = mExtractor.readSampleData(buffer, 0);
        if (size < 0) {
            return size;
        }
        buffer.position(0);
        buffer.limit(size);
        mTimestamp = mExtractor.getSampleTime();
        mFlags = (mExtractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        mExtractor.advance();
        return size;
    }

    /** The last sample's time in µs. */
    public long timestamp() {
        return mTimestamp;
    }

    public int flags() {
        return mFlags;
    }

    public void release() {
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }
}
