/*
 * Checks that WaterImageUtils.doProcessByPhoto, applied to a blue-green RGBA gradient, raises the
 * red-to-blue ratio more with higher strength. It also checks that strength 0 returns the same
 * bytes, that alpha stays opaque, and that the input array is left unchanged.
 */
package com.zalletia.qianshuiapplication.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WaterImageUtilsTest {

    /** Mean red over mean blue of RGBA bytes; every alpha must still be opaque. */
    private static double redOverBlue(byte[] rgba) {
        double red = 0, blue = 0;
        // Steps 4 bytes per pixel; & 0xff reads each byte as 0..255, not as a signed value.
        for (int o = 0; o < rgba.length; o += 4) {
            red += rgba[o] & 0xff;
            blue += rgba[o + 2] & 0xff;
            assertTrue((rgba[o + 3] & 0xff) == 255);
        }
        return red / blue;
    }

    @Test
    public void waterPictureWarmsWithStrengthAndStrengthZeroKeepsIt() {
        // Blue always exceeds red in this gradient: pixel (0,0) is 20,120,150, and the far corner
        // is 62,173,227, all inside one byte.
        int width = 32, height = 24;
        byte[] water = new byte[width * height * 4];
        for (int y = 0, o = 0; y < height; y++) {
            for (int x = 0; x < width; x++, o += 4) {
                water[o] = (byte) (20 + x + y / 2);
                water[o + 1] = (byte) (120 + x + y);
                water[o + 2] = (byte) (150 + x + 2 * y);
                water[o + 3] = (byte) 255;
            }
        }
        byte[] original = water.clone();
        WaterImageUtils utils = new WaterImageUtils();

        // Strength 0 must give back the same bytes.
        assertArrayEquals(original, utils.doProcessByPhoto(water, width, height, 0f));
        double none = redOverBlue(water);
        double half = redOverBlue(utils.doProcessByPhoto(water, width, height, 0.5f));
        double full = redOverBlue(utils.doProcessByPhoto(water, width, height, 1f));
        // The ratio has to rise at 0.5 and again at 1, and at full strength red must reach more
        // than 0.8 of blue.
        assertTrue(none + " < " + half + " < " + full, none < half && half < full && full > 0.8);
        // The input array is still equal to its clone, so processing did not write into it.
        assertArrayEquals(original, water);
    }
}
