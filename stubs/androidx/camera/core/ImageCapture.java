// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Takes a still of the bound camera: 1600x1200 (4:3) or 1600x900 (16:9) JPEG, quality 100 when
 * maximizing quality and 95 when minimizing latency, written to a file or inserted into MediaStore.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    private final int captureMode, aspectRatio;

    private ImageCapture(int captureMode, int aspectRatio) {
        this.captureMode = captureMode;
        this.aspectRatio = aspectRatio;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (camera == null) {
            // Real CameraX's ImageCaptureException carries an error code, ERROR_INVALID_CAMERA in
            // this case, that callers can read back, but this stub's exception has only a message
            // and a cause.
            executor.execute(() -> callback.onError(new ImageCaptureException("Not bound to a valid Camera", null)));
            return;
        }
        // The frame is drawn here on the calling thread at a fixed 1600-pixel width, while real
        // CameraX picks the still size from what the device's camera supports.
        Bitmap frame = camera.frame(1600, aspectRatio == AspectRatio.RATIO_16_9 ? 900 : 1200);
        executor.execute(() -> {
            Uri saved = null;
            try {
                OutputStream out;
                if (options.file != null) {
                    out = new FileOutputStream(options.file);
                    saved = Uri.fromFile(options.file);
                } else {
                    saved = options.resolver.insert(options.collection, options.values);
                    if (saved == null) throw new IOException("MediaStore refused the insert into " + options.collection);
                    out = options.resolver.openOutputStream(saved);
                }
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, captureMode == CAPTURE_MODE_MAXIMIZE_QUALITY ? 100 : 95, out);
                } finally {
                    out.close();
                }
            } catch (IOException | RuntimeException e) {
                callback.onError(new ImageCaptureException("Failed to write the image: " + e.getMessage(), e));
                return;
            }
            callback.onImageSaved(new OutputFileResults(saved));
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final File file;
        final ContentResolver resolver;
        final Uri collection;
        final ContentValues values;

        private OutputFileOptions(File file, ContentResolver resolver, Uri collection, ContentValues values) {
            this.file = file;
            this.resolver = resolver;
            this.collection = collection;
            this.values = values;
        }

        public static final class Builder {
            private final OutputFileOptions options;

            public Builder(File file) {
                options = new OutputFileOptions(file, null, null, null);
            }

            public Builder(ContentResolver resolver, Uri collection, ContentValues values) {
                options = new OutputFileOptions(null, resolver, collection, values);
            }

            public OutputFileOptions build() {
                return options;
            }
        }
    }

    public static final class Builder {
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
        private int aspectRatio = AspectRatio.RATIO_4_3;

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /** The stand-in writes no EXIF orientation, so the rotation changes nothing. */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(captureMode, aspectRatio);
        }
    }
}
