// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.video;

import android.net.Uri;

public abstract class VideoRecordEvent {
    VideoRecordEvent() {
    }

    public static final class Start extends VideoRecordEvent {
    }

    public static final class Pause extends VideoRecordEvent {
    }

    public static final class Resume extends VideoRecordEvent {
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_UNKNOWN = 1;
        public static final int ERROR_SOURCE_INACTIVE = 4;
        private final int error;
        private final OutputResults results;

        Finalize(Uri uri, int error) {
            this.results = new OutputResults(uri);
            this.error = error;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public OutputResults getOutputResults() {
            return results;
        }
    }

    public static final class OutputResults {
        private final Uri uri;

        OutputResults(Uri uri) {
            this.uri = uri;
        }

        public Uri getOutputUri() {
            return uri;
        }
    }
}
