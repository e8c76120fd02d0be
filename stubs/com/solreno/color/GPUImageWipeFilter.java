// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: two inputs, the original (0) and the enhanced frame (1).
// Columns left of the wipe position come from input 1, the rest from input 0; animated, the
// position runs from the start position to 1 over the animation duration.
package com.solreno.color;

import android.os.SystemClock;

import com.solreno.GPUImageFilter;

public class GPUImageWipeFilter extends GPUImageFilter {
    private float mDurationS = 1f;
    private float mStart = 1f;
    private boolean mAnimate;
    private long mAnimateFromMs;
    private byte[] mEnhanced;

    public void setAnimationDuration(float seconds) {
        mDurationS = seconds;
    }

    public void setStartPosition(float position) {
        mStart = position;
    }

    public void animate(boolean animate) {
        mAnimate = animate;
        mAnimateFromMs = SystemClock.uptimeMillis();
    }

    @Override
    public void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex) {
        if (inputIndex == 1) {
            mEnhanced = rgba;
            return;
        }
        byte[] enhanced = mEnhanced;
        mEnhanced = null;
        float position = mAnimate
                ? Math.min(1f, mStart + (SystemClock.uptimeMillis() - mAnimateFromMs) / (1000f * mDurationS)) : mStart;
        int cut = Math.round(Math.max(0f, Math.min(1f, position)) * width);
        if (enhanced == null || enhanced.length != rgba.length || cut == 0) {
            notifyTargets(rgba, width, height, timestampMs);
            return;
        }
        byte[] out = cut == width ? enhanced : rgba.clone();
        for (int row = 0; cut < width && row < height; row++) {
            System.arraycopy(enhanced, row * width * 4, out, row * width * 4, cut * 4);
        }
        notifyTargets(out, width, height, timestampMs);
    }
}
