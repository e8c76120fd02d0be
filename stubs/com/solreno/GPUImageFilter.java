// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: a filter that hands each frame on unchanged (the
// subclasses change it). The stand-in does not rotate frames.
package com.solreno;

import com.solreno.sources.GPUImageOutput;

public class GPUImageFilter extends GPUImageOutput implements GPUImageInput {

    public void setInputRotation(GPUImageContext.GPUImageRotationMode mode, int inputIndex) {
    }

    @Override
    public void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex) {
        notifyTargets(rgba, width, height, timestampMs);
    }
}
