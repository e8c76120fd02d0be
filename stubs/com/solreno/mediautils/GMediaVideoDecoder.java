// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: instead of MediaCodec, MediaMetadataRetriever hands the
// frames as RGBA bytes, one per frame interval of the source.
package com.solreno.mediautils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.solreno.GLog;
import com.solreno.GSize;

import java.nio.ByteBuffer;

public class GMediaVideoDecoder {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private GSize mSize = new GSize();
    private double mDurationMs;
    private double mFrameMs = 1000.0 / 30;
    private long mNextUs;
    private long mToUs = Long.MAX_VALUE;
    private double mTimestampMs;
    private byte[] mFrame;

    public GMediaVideoDecoder(GMediaMovieReader reader) {
        try {
            mRetriever.setDataSource(reader.getPath());
            mSize = new GSize(number(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), number(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            mDurationMs = number(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (reader.getMediaFormat() != null && reader.getMediaFormat().containsKey(android.media.MediaFormat.KEY_FRAME_RATE)) {
                mFrameMs = 1000.0 / Math.max(1, reader.getMediaFormat().getInteger(android.media.MediaFormat.KEY_FRAME_RATE));
            }
        } catch (RuntimeException e) {
            GLog.e("cannot open " + reader.getPath() + ": " + e);
        }
    }

    private int number(int key) {
        String value = mRetriever.extractMetadata(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** Scales frames down (keeping their shape) to fit the given size. */
    public void setMaxFrameSize(GSize max) {
        double scale = Math.min(1.0, Math.min(max.width / (double) Math.max(1, mSize.width), max.height / (double) Math.max(1, mSize.height)));
        mSize = new GSize((int) (mSize.width * scale), (int) (mSize.height * scale));
    }

    /** The frame size: before the first frame, the expected one; after, the last frame's. */
    public GSize getSize() {
        return mSize;
    }

    public void setRange(long fromUs, long toUs) {
        mNextUs = fromUs;
        mToUs = toUs;
    }

    public void start() {
    }

    public boolean decodeNextFrame(int timeout) {
        if (mNextUs > mToUs || mNextUs / 1000.0 >= mDurationMs || mSize.width <= 0 || mSize.height <= 0) {
            return false;
        }
        Bitmap frame;
        try {
            frame = mRetriever.getFrameAtTime(mNextUs, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            frame = null;
        }
        if (frame == null) {
            return false;
        }
        if (frame.getConfig() != Bitmap.Config.ARGB_8888) {
            frame = frame.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (frame.getWidth() > mSize.width) {
            frame = Bitmap.createScaledBitmap(frame, mSize.width, Math.max(1, frame.getHeight() * mSize.width / frame.getWidth()), true);
        }
        mSize = new GSize(frame.getWidth(), frame.getHeight());
        ByteBuffer buffer = ByteBuffer.allocate(frame.getByteCount());
        frame.copyPixelsToBuffer(buffer);
        mFrame = buffer.array();
        mTimestampMs = mNextUs / 1000.0;
        mNextUs += (long) (mFrameMs * 1000);
        return true;
    }

    public double timestampMs() {
        return mTimestampMs;
    }

    /** The duration in ms. */
    public double getDuration() {
        return mDurationMs;
    }

    public byte[] getDecodeFrame() {
        return mFrame;
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (Exception e) {
            GLog.w("release: " + e);
        }
    }
}
