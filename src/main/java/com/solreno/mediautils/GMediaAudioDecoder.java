/*
 * Wraps an Android MediaCodec audio decoder built from the track format of a GMediaMovieReader.
 * The constructor reads channel count and sample rate from that format and creates the codec by
 * MIME type; on failure it raises an alert and leaves the codec null. start configures and starts
 * the codec and caches its buffer arrays, and it returns false when the codec is missing or
 * configuration throws. release frees the codec if one exists and also releases the reader passed
 * in, so the reader's lifetime ends with this decoder.
 */
package com.solreno.mediautils;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.solreno.GLog;
import com.solreno.extern.GReportUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class GMediaAudioDecoder {
    static final boolean $assertionsDisabled = !GMediaAudioDecoder.class.desiredAssertionStatus();

    /**
     * Timeout in microseconds, which is 10 ms.
     */
    private final int DEFAULT_TIMEOUT_US = 10000;

    private int mSampleRate = 0;
    private int mChannelCount = 0;
    private byte[] mData = null;
    private MediaCodec mMediaCodec = null;
    private MediaFormat mMediaFormat;
    private MediaFormat mCodecMediaFormat;
    /**
     * getTimestampUs reads presentationTimeUs from this object.
     */
    private MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    private boolean mInputDone;
    private boolean mOutputDone;
    private GMediaMovieReader mReader;

    public GMediaAudioDecoder(final GMediaMovieReader reader) {
        mReader = reader;
        mMediaFormat = reader.getMediaFormat();
        mChannelCount = mMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = mMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        GLog.v("audio channel count: " + mChannelCount);
        GLog.v("audio sample rate: " + mSampleRate);

        try {
            // Each catch below leaves mMediaCodec null, which makes start return false straight
            // away.
            mMediaCodec = MediaCodec.createDecoderByType(mMediaFormat.getString(MediaFormat.KEY_MIME));
        } catch (IllegalArgumentException e) {
            GReportUtils.alert("Unsupported Audio Type! [type:" + mMediaFormat.getString(MediaFormat.KEY_MIME) + "]");
            GReportUtils.report(e, "" + mMediaFormat, GReportUtils.Type.ExceptionOfCreateDecoder);
            mMediaCodec = null;
        } catch (IOException e) {
            GReportUtils.alert("Unknown Error! [codec cannot be created]");
            mMediaCodec = null;
        } catch (NullPointerException e) {
            GReportUtils.alert("Bad Audio Type! [type is null]");
            mMediaCodec = null;
        }

    }

    public boolean decodeNextFrame() {
        return false;
    }

    public boolean start() {
        if (mMediaCodec == null) return false;
        try {
            // No output surface and no crypto, so decoded audio is exchanged through the byte
            // buffer arrays fetched next.
            mMediaCodec.configure(mMediaFormat, null, null, 0);
            mMediaCodec.start();
            mInputBuffers = mMediaCodec.getInputBuffers();
            mOutputBuffers = mMediaCodec.getOutputBuffers();
            // The end-of-stream flags are reset for a fresh decoding pass.
            mInputDone = false;
            mOutputDone = false;
        } catch (IllegalArgumentException e) {
            GReportUtils.alert("Audio Codec Configure Error! [IllegalArgument]");
            return false;
        } catch (MediaCodec.CryptoException e) {
            GReportUtils.alert("Audio Codec CryptoException!");
            return false;
        } catch (Exception e) {
            GReportUtils.alert("Bad Audio Format! [fromat:" + mMediaFormat.toString() + "]");
            return false;
        }
        return true;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannelCount() {
        return mChannelCount;
    }

    public byte[] getData() {
        return mData;
    }

    public long getTimestampUs() {
        return mInfo.presentationTimeUs;
    }

    public void release() {
        if (mMediaCodec != null) mMediaCodec.release();
        // The reader is released even when the codec was never created.
        mReader.release();
    }
}
