// Plain stand-in for CameraX and the camera device under it (no camera runs in the Robolectric host): only the members this app calls; the device is StandInCamera.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone's cameras (one back lens, one front lens) and the use cases bound to them. */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    private final StandInCamera back = new StandInCamera(CameraSelector.LENS_FACING_BACK);
    private final StandInCamera front = new StandInCamera(CameraSelector.LENS_FACING_FRONT);
    private final List<UseCase> bound = new ArrayList<>();

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) instance = new ProcessCameraProvider();
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /** Binds the use cases to the selected lens until unbound or until the owner is destroyed. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        StandInCamera camera = selector.lensFacing == CameraSelector.LENS_FACING_FRONT ? front : back;
        List<UseCase> added = Arrays.asList(useCases);
        for (UseCase useCase : added) {
            if (useCase.getCamera() != null) useCase.getCamera().detach(useCase);
            camera.attach(useCase);
            bound.add(useCase);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) unbind(added);
        });
        return camera;
    }

    public void unbindAll() {
        unbind(new ArrayList<>(bound));
    }

    private void unbind(List<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (bound.remove(useCase) && useCase.getCamera() != null) useCase.getCamera().detach(useCase);
        }
    }
}
