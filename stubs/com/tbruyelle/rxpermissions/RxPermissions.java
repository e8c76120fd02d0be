// Small replacement for RxPermissions 0.9, which no registry serves: only the members this app calls.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/**
 * Emits true once every requested permission is granted. Missing ones are asked for through the
 * activity's result registry, which calls ActivityCompat.requestPermissions and hands back the
 * activity's onRequestPermissionsResult.
 */
public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(subscriber -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            }
            // With a permission missing and a context that is not a ComponentActivity, this stub
            // emits false without asking, unlike RxPermissions, which asks through its own
            // activity from any context.
            if (missing.isEmpty() || !(context instanceof ComponentActivity)) {
                subscriber.onNext(missing.isEmpty());
                subscriber.onCompleted();
                return;
            }
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        boolean all = true;
                        for (String p : missing) all &= Boolean.TRUE.equals(result.get(p));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(all);
                            subscriber.onCompleted();
                        }
                    });
            ((ActivityResultLauncher<String[]>) launcher[0]).launch(missing.toArray(new String[0]));
        });
    }
}
