// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    ExposureState getExposureState();
}
