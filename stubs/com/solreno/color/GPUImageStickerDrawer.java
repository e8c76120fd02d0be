// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: draws the sticker (the watermark) into rect (pixels) of
// each frame with a Canvas; without one the frame passes unchanged.
package com.solreno.color;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.solreno.GPUImageFilter;
import com.solreno.GRectF;

import java.nio.ByteBuffer;

public class GPUImageStickerDrawer extends GPUImageFilter {
    public GRectF rect;
    private Bitmap mSticker;

    public void setSticker(Bitmap sticker) {
        mSticker = sticker;
    }

    @Override
    public void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex) {
        Bitmap sticker = mSticker;
        GRectF where = rect;
        if (sticker == null || where == null) {
            notifyTargets(rgba, width, height, timestampMs);
            return;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(ByteBuffer.wrap(rgba, 0, width * height * 4));
        new Canvas(frame).drawBitmap(sticker, null, new RectF(where.x, where.y, where.x + where.width, where.y + where.height), null);
        ByteBuffer out = ByteBuffer.allocate(width * height * 4);
        frame.copyPixelsToBuffer(out);
        notifyTargets(out.array(), width, height, timestampMs);
    }

    public void release() {
        mSticker = null;
    }
}
