// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.video;

import androidx.camera.core.UseCase;

/** Feeds the bound camera's frames to its output (a Recorder). */
public final class VideoCapture<T> extends UseCase {
    public static <T> VideoCapture<T> withOutput(T output) {
        VideoCapture<T> capture = new VideoCapture<>();
        if (output instanceof Recorder) ((Recorder) output).capture = capture;
        return capture;
    }

    /** Rotation goes into no metadata here, so it changes nothing. */
    public void setTargetRotation(int rotation) {
    }
}
