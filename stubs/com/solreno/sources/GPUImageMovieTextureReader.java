// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: instead of an OpenGL external texture, the player draws
// into an ImageReader; each YUV frame is turned into RGBA bytes on the CPU and sent through the
// graph (the preprocessing listener first).
package com.solreno.sources;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.solreno.GSize;
import com.solreno.extern.GPUImageDataPreprocessing;

import java.nio.ByteBuffer;

public class GPUImageMovieTextureReader extends GPUImageDataPreprocessing {
    private final HandlerThread mThread = new HandlerThread("GPUImageMovieTextureReader");
    private final ImageReader mReader;

    public GPUImageMovieTextureReader(GSize size) {
        mThread.start();
        mReader = ImageReader.newInstance(Math.max(1, size.width), Math.max(1, size.height), ImageFormat.YUV_420_888, 2);
        mReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] rgba = toRgba(image);
            double timestampMs = image.getTimestamp() / 1e6;
            image.close();
            processFrame(rgba, width, height, timestampMs);
        }, new Handler(mThread.getLooper()));
    }

    public Surface getSurface() {
        return mReader.getSurface();
    }

    public void release() {
        mReader.close();
        mThread.quitSafely();
    }

    /** BT.601 video-range YUV to RGBA. */
    private static byte[] toRgba(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        byte[] rgba = new byte[width * height * 4];
        for (int row = 0, o = 0; row < height; row++) {
            for (int col = 0; col < width; col++, o += 4) {
                float luma = 1.164f * ((y.get(row * yRow + col * yPixel) & 0xff) - 16);
                int uv = (row / 2) * uvRow + (col / 2) * uvPixel;
                int cb = (u.get(uv) & 0xff) - 128;
                int cr = (v.get(uv) & 0xff) - 128;
                rgba[o] = clamp(luma + 1.596f * cr);
                rgba[o + 1] = clamp(luma - 0.813f * cr - 0.391f * cb);
                rgba[o + 2] = clamp(luma + 2.018f * cb);
                rgba[o + 3] = (byte) 255;
            }
        }
        return rgba;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
