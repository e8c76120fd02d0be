// Plain stand-in for the GPU/MediaCodec video pipeline, a renderer: a View that draws the latest frame that reaches it as a
// Bitmap, fitted or filled into its bounds.
package com.solreno.outputs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solreno.GPUImageInput;

import java.nio.ByteBuffer;

public class GPUImageView extends View implements GPUImageInput {
    public enum GPUImageFillModeType {
        kGPUImageFillModeStretch, kGPUImageFillModePreserveAspectRatio, kGPUImageFillModePreserveAspectRatioAndFill
    }

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private GPUImageFillModeType mFillMode = GPUImageFillModeType.kGPUImageFillModePreserveAspectRatio;
    private volatile Bitmap mFrame;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillMode(GPUImageFillModeType fillMode) {
        mFillMode = fillMode;
        postInvalidate();
    }

    @Override
    public void newFrameReady(byte[] rgba, int width, int height, double timestampMs, int inputIndex) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(ByteBuffer.wrap(rgba, 0, width * height * 4));
        mFrame = frame;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap frame = mFrame;
        if (frame == null) {
            return;
        }
        float scaleX = getWidth() / (float) frame.getWidth();
        float scaleY = getHeight() / (float) frame.getHeight();
        if (mFillMode == GPUImageFillModeType.kGPUImageFillModePreserveAspectRatio) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        } else if (mFillMode == GPUImageFillModeType.kGPUImageFillModePreserveAspectRatioAndFill) {
            scaleX = scaleY = Math.max(scaleX, scaleY);
        }
        float width = frame.getWidth() * scaleX;
        float height = frame.getHeight() * scaleY;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        canvas.drawBitmap(frame, null, new RectF(left, top, left + width, top + height), mPaint);
    }
}
