// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.util.Range;
import android.util.Rational;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * One lens of the phone (back or front) with a fixed-focus sensor looking at a fixed scene: water
 * lit from above and one subject in the middle. Zoom crops the centre of the scene (1x to 8x),
 * exposure compensation scales the brightness by 2^(index/6), and every frame is rendered from
 * that state. It is also the Camera, CameraControl and CameraInfo that a bind hands out.
 */
public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    public static final float MAX_ZOOM = 8f;
    private static final Range<Integer> EV_RANGE = new Range<>(-12, 12);
    private static final Rational EV_STEP = new Rational(1, 6);

    public final int lensFacing;
    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomState(0f));
    private int exposureIndex;
    final List<UseCase> useCases = new ArrayList<>();

    public StandInCamera(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** Opening the camera again after every use case left it starts from 1x and no compensation. */
    public void attach(UseCase useCase) {
        if (useCases.isEmpty()) {
            exposureIndex = 0;
            publish(zoomState(0f));
        }
        useCases.add(useCase);
        useCase.camera = this;
        refreshPreview();
    }

    public void detach(UseCase useCase) {
        useCases.remove(useCase);
        useCase.camera = null;
    }

    /** The scene as the sensor sees it now, width x height pixels. */
    public Bitmap frame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float ratio = zoom.getValue().getZoomRatio();
        canvas.scale(ratio, ratio, width / 2f, height / 2f);
        float gain = (float) Math.pow(2, exposureIndex * EV_STEP.doubleValue());
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(gain, gain, gain, 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        paint.setShader(new LinearGradient(0, 0, 0, height, 0xff3fa9c9, 0xff0b2a4a, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setShader(null);
        paint.setColor(lensFacing == CameraSelector.LENS_FACING_BACK ? 0xffe8743b : 0xffe8d13b);
        canvas.drawCircle(width / 2f, height / 2f, height * 0.15f, paint);
        return bitmap;
    }

    private void refreshPreview() {
        for (UseCase useCase : new ArrayList<>(useCases)) {
            if (useCase instanceof Preview) ((Preview) useCase).render();
        }
    }

    private static ZoomState zoomState(float linear) {
        float ratio = 1 + linear * (MAX_ZOOM - 1);
        return new ZoomState() {
            @Override
            public float getLinearZoom() {
                return linear;
            }

            @Override
            public float getZoomRatio() {
                return ratio;
            }
        };
    }

    private void publish(ZoomState state) {
        if (Looper.myLooper() == Looper.getMainLooper()) zoom.setValue(state);
        else zoom.postValue(state);
    }

    private static <T> ListenableFuture<T> done(T value, String error) {
        ResolvableFuture<T> future = ResolvableFuture.create();
        if (error == null) future.set(value);
        else future.setException(new IllegalArgumentException(error));
        return future;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0 || linearZoom > 1) return done(null, "linearZoom " + linearZoom + " is out of range [0, 1]");
        publish(zoomState(linearZoom));
        refreshPreview();
        return done(null, null);
    }

    /** The lens has a fixed focus: a point inside the frame is in focus at once. */
    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        MeteringPoint p = action.getPoint();
        boolean inside = p.getX() >= 0 && p.getX() <= 1 && p.getY() >= 0 && p.getY() <= 1;
        return done(new FocusMeteringResult(inside), null);
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        if (!EV_RANGE.contains(value)) return done(null, "exposure compensation index " + value + " is out of range " + EV_RANGE);
        exposureIndex = value;
        refreshPreview();
        return done(value, null);
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoom;
    }

    @Override
    public ExposureState getExposureState() {
        return new ExposureState() {
            @Override
            public int getExposureCompensationIndex() {
                return exposureIndex;
            }

            @Override
            public Range<Integer> getExposureCompensationRange() {
                return EV_RANGE;
            }

            @Override
            public Rational getExposureCompensationStep() {
                return EV_STEP;
            }

            @Override
            public boolean isExposureCompensationSupported() {
                return true;
            }
        };
    }
}
