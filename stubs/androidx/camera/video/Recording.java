// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.video;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;

import androidx.camera.core.StandInCamera;
import androidx.core.util.Consumer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * A running recording. The stand-in's encoder writes Motion JPEG: one frame of the camera per
 * second recorded (at least one), at the quality's size, inserted into MediaStore when it stops.
 * A recorder whose VideoCapture is not bound finalizes at once with ERROR_SOURCE_INACTIVE.
 */
public final class Recording {
    private final Recorder recorder;
    private final MediaStoreOutputOptions options;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private final long startedAt = SystemClock.elapsedRealtime();
    private boolean stopped;

    Recording(Recorder recorder, MediaStoreOutputOptions options, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.recorder = recorder;
        this.options = options;
        this.executor = executor;
        this.listener = listener;
        if (camera() == null) {
            stopped = true;
            executor.execute(() -> listener.accept(new VideoRecordEvent.Finalize(null, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE)));
        } else {
            executor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
        }
    }

    private StandInCamera camera() {
        return recorder.capture == null ? null : recorder.capture.getCamera();
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        StandInCamera camera = camera();
        Quality quality = recorder.qualitySelector.quality;
        long seconds = Math.max(1, (SystemClock.elapsedRealtime() - startedAt) / 1000);
        Bitmap frame = camera == null ? null : camera.frame(quality.width, quality.height);
        executor.execute(() -> {
            Uri uri = null;
            int error = VideoRecordEvent.Finalize.ERROR_NONE;
            try {
                if (frame == null) throw new IOException("camera closed");
                uri = options.resolver.insert(options.collection, options.values);
                if (uri == null) throw new IOException("MediaStore refused the insert into " + options.collection);
                try (OutputStream out = options.resolver.openOutputStream(uri)) {
                    for (long i = 0; i < seconds; i++) frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (IOException | RuntimeException e) {
                error = VideoRecordEvent.Finalize.ERROR_UNKNOWN;
            }
            listener.accept(new VideoRecordEvent.Finalize(uri, error));
        });
    }
}
