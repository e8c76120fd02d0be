/*
 * The builder collects the source file and limits, and launch runs compress on one shared
 * background thread. The callbacks onStart, then onSuccess or onError, are posted to the main
 * thread. compress reads the bounds, decodes with a power-of-two sample size that still covers the
 * target, scales exactly, then steps the JPEG quality down by 10 until the bytes fit.
 */
package com.zenlenix.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Image compression: Luban.compress(context, file).setMaxSize(kb).setMaxWidth(px).setMaxHeight(px)
 * .putGear(CUSTOM_GEAR).launch(listener). The picture is scaled down to fit the width and height,
 * then written as a JPEG into the cache with the highest quality that stays within the size.
 */
public class Luban {

    /**
     * The gear whose limits are the ones set on the builder: the only gear there is here.
     */
    public static final int CUSTOM_GEAR = 4;

    /**
     * One shared thread, so compressions from all builders run one after another.
     */
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Quality never drops below this, even if the result is still above the size limit.
     */
    private static final int MIN_QUALITY = 10;

    private final File cacheDir;
    private final File file;
    /**
     * Zero, the default, means no limit for each of size, width and height.
     */
    private int maxSize;
    private int maxWidth;
    private int maxHeight;

    private Luban(Context context, File file) {
        this.cacheDir = context.getCacheDir();
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    /**
     * Largest result in KB (CUSTOM_GEAR).
     */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Only CUSTOM_GEAR exists: the limits set on this builder.
     */
    public Luban putGear(int gear) {
        // The gear value is ignored.
        return this;
    }

    public void launch(OnCompressListener listener) {
        // Posted before the work is queued. The main handler runs posts in order, so onStart
        // always arrives before onSuccess or onError.
        MAIN.post(listener::onStart);
        WORKER.execute(() -> {
            try {
                File out = compress();
                MAIN.post(() -> listener.onSuccess(out));
            } catch (Throwable e) {
                MAIN.post(() -> listener.onError(e));
            }
        });
    }

    private File compress() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // A bounds-only decode leaves the sizes non-positive when the file is not a readable
        // image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int width = maxWidth, height = maxHeight, sizeKb = maxSize;
        // The scale never exceeds 1, so small images are not enlarged. For example, 4000×3000 with
        // limits 1080 and 1920 gives min(0.27, 0.64) = 0.27.
        float scale = 1f;
        if (width > 0) {
            scale = Math.min(scale, (float) width / bounds.outWidth);
        }
        if (height > 0) {
            scale = Math.min(scale, (float) height / bounds.outHeight);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        // Doubles the sample size while the halved decode still covers the target in both
        // dimensions. For 4000 wide with a 1080 target: 2000 ≥ 1080 gives 2, then 1000 < 1080
        // stops, so the image decodes at 2000×1500.
        while (bounds.outWidth / (decode.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (decode.inSampleSize * 2) >= bounds.outHeight * scale) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        // Computed from the original bounds, so 4000×3000 at 0.27 gives exactly 1080×810. The max
        // with 1 keeps a tiny scale from giving zero pixels.
        int targetWidth = Math.max(1, Math.round(bounds.outWidth * scale));
        int targetHeight = Math.max(1, Math.round(bounds.outHeight * scale));
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            // Recycled only when a new bitmap came back, so the bitmap still in use is never
            // freed.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Skipped when sizeKb is 0. Otherwise quality steps 90, 80 and so on down to 10, at most
        // eight re-encodes.
        while (sizeKb > 0 && bytes.size() > sizeKb * 1024 && quality > MIN_QUALITY) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        // A timestamped name in the cache, so each launch writes a new file and the source is left
        // as it is.
        File out = new File(cacheDir, "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }
}
