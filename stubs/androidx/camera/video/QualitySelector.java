// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.video;

import androidx.camera.core.CameraInfo;

import java.util.Arrays;
import java.util.List;

public final class QualitySelector {
    final Quality quality;

    private QualitySelector(Quality quality) {
        this.quality = quality;
    }

    public static QualitySelector from(Quality quality) {
        return new QualitySelector(quality);
    }

    /** Both lenses record every size; the list goes from the largest to the smallest. */
    public static List<Quality> getSupportedQualities(CameraInfo cameraInfo) {
        return Arrays.asList(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD);
    }
}
