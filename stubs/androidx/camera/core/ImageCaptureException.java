// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
