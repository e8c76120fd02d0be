// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

import android.graphics.Bitmap;

/** Shows the camera's frames on a surface provider (a PreviewView), at 4:3 or 16:9. */
public final class Preview extends UseCase {
    private final int aspectRatio;
    private SurfaceProvider surfaceProvider;

    private Preview(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        render();
    }

    void render() {
        if (camera != null && surfaceProvider != null) {
            surfaceProvider.onFrame(camera.frame(640, aspectRatio == AspectRatio.RATIO_16_9 ? 360 : 480));
        }
    }

    public interface SurfaceProvider {
        void onFrame(Bitmap frame);
    }

    public static final class Builder {
        private int aspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(aspectRatio);
        }
    }
}
