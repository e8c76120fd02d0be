// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.video;

/** A video size: UHD 3840x2160, FHD 1920x1080, HD 1280x720, SD 720x480. */
public final class Quality {
    public static final Quality UHD = new Quality(3840, 2160);
    public static final Quality FHD = new Quality(1920, 1080);
    public static final Quality HD = new Quality(1280, 720);
    public static final Quality SD = new Quality(720, 480);

    final int width, height;

    private Quality(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
