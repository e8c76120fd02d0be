// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.video;

import android.content.Context;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final Context context;
    private final Recorder recorder;
    private final MediaStoreOutputOptions options;

    PendingRecording(Context context, Recorder recorder, MediaStoreOutputOptions options) {
        this.context = context;
        this.recorder = recorder;
        this.options = options;
    }

    public PendingRecording withAudioEnabled() {
        Recorder.checkAudio(context);
        return this;
    }

    public Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
        return new Recording(recorder, options, executor, listener);
    }
}
