// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

public final class FocusMeteringAction {
    private final MeteringPoint point;

    private FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public MeteringPoint getPoint() {
        return point;
    }

    public static class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
