// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: the cache of GPU framebuffers; there are none to free.
package com.solreno.mediautils;

public class GFramebufferCache {

    public void release() {
    }
}
