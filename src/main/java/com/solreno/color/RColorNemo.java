package com.solreno.color;

import java.nio.ByteBuffer;

/**
 * The underwater colour restoration, for photos and video frames alike.
 * <p>
 * From the RGBA bytes of a picture it builds one curve per channel, a 768-byte LUT (256 entries
 * each for R, G and B): each channel is stretched between its 0.5% and 99.5% levels, then scaled
 * so that the three channel means meet at their common grey (grey world). Water takes the red
 * first, so the red curve gets the strongest lift. theta is the weight with which the curve is
 * applied, the strength: 0 keeps the picture exactly, 1 applies the full curve, more pushes
 * further. {@link #applyLUT} applies a curve with its theta.
 * <p>
 * The handle holds the strength, the video-smoothing switch and the last curve that smoothing
 * blends with.
 */
public class RColorNemo {
    private static final int STRENGTH = 0;
    private static final int SMOOTH = 4;
    private static final int HAS_LAST = 5;
    private static final int LAST_LUT = 6;
    private static final int LUT_SIZE = 768;
    /** At most about this many pixels are sampled for the statistics. */
    private static final int MAX_SAMPLES = 1 << 18;
    /** Each channel's stretch keeps at least this input range, so a flat channel is not blown up. */
    private static final int MIN_RANGE = 64;
    private static final float MIN_GAIN = 0.5f;
    private static final float MAX_GAIN = 4f;
    /** With video smoothing on, each frame's curve keeps this share of the previous curve. */
    private static final float SMOOTH_KEEP = 0.8f;

    public static ByteBuffer createNemoHandler() {
        ByteBuffer nemo = ByteBuffer.allocate(LAST_LUT + LUT_SIZE);
        nemo.putFloat(STRENGTH, 1f);
        return nemo;
    }

    /** The handle is a heap buffer: nothing to free. */
    public static void destroyNemo(ByteBuffer nemo) {
    }

    public static void nemoSetStrength(ByteBuffer nemo, float strength) {
        nemo.putFloat(STRENGTH, strength);
    }

    public static void nemoSetVideoSmooth(ByteBuffer nemo, boolean smooth) {
        nemo.put(SMOOTH, (byte) (smooth ? 1 : 0));
    }

    /** Forgets the previous frame's curve, so the next frame starts afresh. */
    public static void nemoResetVideoSmooth(ByteBuffer nemo) {
        nemo.put(HAS_LAST, (byte) 0);
    }

    /**
     * Fills lut (768 bytes) with the curves for the given RGBA picture and theta[0] with the
     * weight to apply them with. The picture itself is not changed.
     */
    public static void nemoRevertColor(ByteBuffer nemo, byte[] data, int width, int height, byte[] lut, float[] theta) {
        buildCurves(data, width, height, lut);
        if (nemo.get(SMOOTH) != 0) {
            if (nemo.get(HAS_LAST) != 0) {
                for (int i = 0; i < LUT_SIZE; i++) {
                    float last = nemo.get(LAST_LUT + i) & 0xff;
                    lut[i] = (byte) Math.round(SMOOTH_KEEP * last + (1 - SMOOTH_KEEP) * (lut[i] & 0xff));
                }
            }
            for (int i = 0; i < LUT_SIZE; i++) {
                nemo.put(LAST_LUT + i, lut[i]);
            }
            nemo.put(HAS_LAST, (byte) 1);
        }
        theta[0] = nemo.getFloat(STRENGTH);
    }

    /**
     * Applies the curves to the RGBA bytes in place: each of R, G and B moves from its value v
     * towards lut[v] by theta (clamped to 0..255). Alpha is kept. theta 0 changes nothing.
     */
    public static void applyLUT(byte[] data, int width, int height, byte[] lut, float theta) {
        if (theta == 0f) {
            return;
        }
        int[] map = new int[LUT_SIZE];
        for (int i = 0; i < LUT_SIZE; i++) {
            int v = i & 0xff;
            map[i] = clamp(Math.round(v + theta * ((lut[i] & 0xff) - v)));
        }
        int end = Math.min(width * height, data.length / 4) * 4;
        for (int o = 0; o < end; o += 4) {
            data[o] = (byte) map[data[o] & 0xff];
            data[o + 1] = (byte) map[256 + (data[o + 1] & 0xff)];
            data[o + 2] = (byte) map[512 + (data[o + 2] & 0xff)];
        }
    }

    private static void buildCurves(byte[] data, int width, int height, byte[] lut) {
        int pixels = Math.min(width * height, data.length / 4);
        int step = Math.max(1, pixels / MAX_SAMPLES);
        int[][] hist = new int[3][256];
        int count = 0;
        for (int p = 0; p < pixels; p += step, count++) {
            int o = p * 4;
            hist[0][data[o] & 0xff]++;
            hist[1][data[o + 1] & 0xff]++;
            hist[2][data[o + 2] & 0xff]++;
        }
        float[][] stretched = new float[3][256];
        float[] mean = new float[3];
        for (int c = 0; c < 3; c++) {
            int lo = level(hist[c], count * 0.005f);
            int hi = level(hist[c], count * 0.995f);
            if (hi - lo < MIN_RANGE) {
                lo = Math.max(0, Math.min((lo + hi - MIN_RANGE) / 2, 255 - MIN_RANGE));
                hi = lo + MIN_RANGE;
            }
            for (int v = 0; v < 256; v++) {
                stretched[c][v] = Math.max(0f, Math.min(255f, (v - lo) * 255f / (hi - lo)));
                mean[c] += hist[c][v] * stretched[c][v];
            }
            mean[c] /= Math.max(count, 1);
        }
        float grey = (mean[0] + mean[1] + mean[2]) / 3;
        for (int c = 0; c < 3; c++) {
            float gain = Math.max(MIN_GAIN, Math.min(MAX_GAIN, grey / Math.max(mean[c], 1f)));
            for (int v = 0; v < 256; v++) {
                lut[c * 256 + v] = (byte) clamp(Math.round(gain * stretched[c][v]));
            }
        }
    }

    /** The first level at which the histogram's running count passes the given count. */
    private static int level(int[] hist, float rank) {
        int sum = 0;
        for (int v = 0; v < 256; v++) {
            sum += hist[v];
            if (sum > rank) {
                return v;
            }
        }
        return 255;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
