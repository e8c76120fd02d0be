package com.zalletia.qianshuiapplication.utils;

import com.zalletia.qianshuiapplication.utlis.ImageRevertColorUtil;

/**
 * Colour correction of raw RGBA bytes (as Bitmap.copyPixelsToBuffer gives them). gain is the
 * strength: 0 keeps the picture, 1 restores it fully.
 */
public class WaterImageUtils {

    /** Returns the corrected bytes, as many as were given. */
    public byte[] doProcessByPhoto(byte[] rgba, int width, int height, float gain) {
        return ImageRevertColorUtil.revertRgba(rgba, width, height, gain);
    }

    /** The same correction for a video frame; the curves are not a matrix, so matrix is left as it is. */
    public byte[] doProcessRgba(byte[] rgba, int width, int height, float gain, float[] matrix) {
        return ImageRevertColorUtil.revertRgba(rgba, width, height, gain);
    }
}
