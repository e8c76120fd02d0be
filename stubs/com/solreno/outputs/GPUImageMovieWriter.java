// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: takes the filtered frames while recording and hands them
// to the encoder (which does not encode them, see GMediaVideoEncoder).
package com.solreno.outputs;

import com.solreno.GPUImageInput;
import com.solreno.mediautils.GMediaVideoEncoder;

public class GPUImageMovieWriter implements GPUImageInput {
    private final GMediaVideoEncoder mEncoder;
    private volatile boolean mRecording;

    public GPUImageMovieWriter(GMediaVideoEncoder encoder) {
        mEncoder = encoder;
    }

    public void startRecording() {
        mRecording = true;
    }

    public void finishRecording() {
        mRecording = false;
    }

    public void cancelRecording() {
        mRecording = false;
    }

    @Override
    public void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex) {
        if (mRecording) {
            mEncoder.encodeFrame(rgba, width, height, timestampMs);
        }
    }
}
