// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: raw movie frames go straight to the targets, on the video
// processing queue.
package com.solreno.sources;

import com.solreno.GDispatchQueue;

public class GPUImageMovie extends GPUImageOutput {

    public void processMovieFrame(byte[] data, int width, int height, double timestampMs) {
        GDispatchQueue.runSynchronouslyOnVideoProcessingQueue(() -> notifyTargets(data, width, height, timestampMs));
    }
}
