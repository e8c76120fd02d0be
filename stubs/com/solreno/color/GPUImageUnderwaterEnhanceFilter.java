// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: instead of a shader, the frame's curve (the LUT and theta
// that RColorNemo computed from the same frame) is applied to a copy of the RGBA bytes with
// RColorNemo.applyLUT, the same routine as the photos.
package com.solreno.color;

import com.solreno.GPUImageFilter;

public class GPUImageUnderwaterEnhanceFilter extends GPUImageFilter {
    private byte[] mLut;
    private float mTheta;

    public synchronized void updateLUTAndTheta(byte[] lut, float theta) {
        mLut = lut;
        mTheta = theta;
    }

    @Override
    public void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex) {
        byte[] enhanced = rgba.clone();
        synchronized (this) {
            if (mLut != null) {
                RColorNemo.applyLUT(enhanced, width, height, mLut, mTheta);
            }
        }
        notifyTargets(enhanced, width, height, timestampMs);
    }

    public synchronized void release() {
        mLut = null;
    }
}
