package com.zalletia.yinpin.interfaces;

/**
 * What the trimmer hands on when the user saves or cancels.
 */
public interface VideoTrimListener {
    /**
     * @param whirling  the rotation chosen, in degrees clockwise (0, 90, 180 or 270)
     * @param texts     the start and end labels of the chosen range, or null when the whole clip is kept
     * @param pngPath   the cover (the range's first frame) as a PNG, or null when the whole clip is kept
     * @param start     the range's start, in seconds
     * @param end       the range's end, in seconds
     */
    void onSave(int whirling, String[] texts, String pngPath, float start, float end);

    void onCancel();
}
