package com.zalletia.qianshuiapplication.utlis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.solreno.color.RColorNemo;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Restores the colours of an underwater photo with the same curves as the video frames
 * (RColorNemo). Strength 0 gives the original, 1 the full restoration (the slider goes to 1.2).
 */
public class ImageRevertColorUtil {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onComplete(Bitmap bitmap);
    }

    /**
     * Decodes the file and restores it off the main thread; the result (null if the file can't be
     * decoded) arrives on the main thread.
     */
    public void revertImage(String path, float strength, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(pixels);
                byte[] result = revertRgba(pixels.array(), bitmap.getWidth(), bitmap.getHeight(), strength);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(result));
            }
            main.post(() -> callback.onComplete(bitmap));
        });
    }

    /**
     * Returns a restored copy of the RGBA bytes (alpha kept); the input is not changed.
     */
    public static byte[] revertRgba(byte[] rgba, int width, int height, float strength) {
        ByteBuffer nemo = RColorNemo.createNemoHandler();
        RColorNemo.nemoSetStrength(nemo, strength);
        byte[] lut = new byte[768];
        float[] theta = new float[1];
        RColorNemo.nemoRevertColor(nemo, rgba, width, height, lut, theta);
        byte[] result = rgba.clone();
        RColorNemo.applyLUT(result, width, height, lut, theta[0]);
        return result;
    }
}
