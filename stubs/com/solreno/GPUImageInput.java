// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: what a filter, a view or a writer takes in: one RGBA frame
// on one of its inputs.
package com.solreno;

public interface GPUImageInput {
    void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex);
}
