// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: no OpenGL context here; frames are RGBA byte arrays
// passed between the filters on the CPU.
package com.solreno;

public class GPUImageContext {
    public enum GPUImageRotationMode {
        kGPUImageNoRotation, kGPUImageRotateLeft, kGPUImageRotateRight, kGPUImageRotate180
    }

    /** There is no GL texture limit to ask: frames are capped at a common GPU's 4096. */
    public static int maximumTextureSizeForThisDevice() {
        return 4096;
    }
}
