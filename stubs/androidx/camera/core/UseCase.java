// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

/** What a bind attaches to a camera; camera is null while not bound. */
public abstract class UseCase {
    StandInCamera camera;

    public StandInCamera getCamera() {
        return camera;
    }
}
