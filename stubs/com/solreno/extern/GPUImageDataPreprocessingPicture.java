// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: a still picture as a one-frame input; refreshLastFrame
// sends it (again) through the graph.
package com.solreno.extern;

import com.solreno.cvutils.CVPicture;

public class GPUImageDataPreprocessingPicture extends GPUImageDataPreprocessing {

    public GPUImageDataPreprocessingPicture(CVPicture picture, boolean smoothlyScale, boolean flipped) {
        if (picture.data != null) {
            keepLastFrame(picture.data, picture.width, picture.height, 0);
        }
    }

    public void release() {
        removeAllTargets();
    }
}
