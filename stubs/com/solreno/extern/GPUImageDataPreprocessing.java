// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: an input that shows each frame's raw bytes to its listener
// (where the colour curve is computed) before the filters get the frame, and can send its last
// frame again.
package com.solreno.extern;

import com.solreno.GDispatchQueue;
import com.solreno.sources.GPUImageOutput;

public abstract class GPUImageDataPreprocessing extends GPUImageOutput {
    public interface PreprocessingListener {
        void preprocess(byte[] data, int width, int height, double timestamp);
    }

    private volatile PreprocessingListener mListener;
    private volatile Object[] mLastFrame;

    public void setPreprocessingListener(PreprocessingListener listener) {
        mListener = listener;
    }

    protected void processFrame(byte[] data, int width, int height, double timestampMs) {
        GDispatchQueue.runSynchronouslyOnVideoProcessingQueue(() -> deliver(data, width, height, timestampMs));
    }

    public void refreshLastFrame() {
        Object[] last = mLastFrame;
        if (last != null) {
            GDispatchQueue.runAsynchronouslyOnVideoProcessingQueue(
                    () -> deliver((byte[]) last[0], (Integer) last[1], (Integer) last[2], (Double) last[3]));
        }
    }

    protected void keepLastFrame(byte[] data, int width, int height, double timestampMs) {
        mLastFrame = new Object[]{data, width, height, timestampMs};
    }

    private void deliver(byte[] data, int width, int height, double timestampMs) {
        keepLastFrame(data, width, height, timestampMs);
        PreprocessingListener listener = mListener;
        if (listener != null) {
            listener.preprocess(data, width, height, timestampMs);
        }
        notifyTargets(data, width, height, timestampMs);
    }
}
