// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: a node that hands its frames to its targets, each on the
// input index it was added with, in the order they were added.
package com.solreno.sources;

import com.solreno.GPUImageInput;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class GPUImageOutput {
    private final Map<GPUImageInput, Integer> mTargets = new LinkedHashMap<>();

    public void addTarget(GPUImageInput target) {
        addTarget(target, 0);
    }

    public synchronized void addTarget(GPUImageInput target, int inputIndex) {
        mTargets.put(target, inputIndex);
    }

    public synchronized void removeTarget(GPUImageInput target) {
        mTargets.remove(target);
    }

    public synchronized void removeAllTargets() {
        mTargets.clear();
    }

    public synchronized Collection<GPUImageInput> targets() {
        return new java.util.ArrayList<>(mTargets.keySet());
    }

    protected void notifyTargets(byte[] rgba, int width, int height, double timestampMs) {
        Map<GPUImageInput, Integer> targets;
        synchronized (this) {
            targets = new LinkedHashMap<>(mTargets);
        }
        for (Map.Entry<GPUImageInput, Integer> target : targets.entrySet()) {
            target.getKey().newFrameReady(rgba, width, height, timestampMs, target.getValue());
        }
    }
}
