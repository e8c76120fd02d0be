// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: decoded movie frames (RGBA bytes) enter the graph here.
package com.solreno.extern;

public class GPUImageDataPreprocessingMovie extends GPUImageDataPreprocessing {

    public void processMovieFrame(byte[] data, int width, int height, double timestampMs) {
        processFrame(data, width, height, timestampMs);
    }
}
