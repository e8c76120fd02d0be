// Small replacement for XXPermissions, which no registry serves: only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Checks the permissions and asks for the missing ones through the activity's result registry
 * (ActivityCompat.requestPermissions underneath), then reports granted and denied ones.
 */
public final class XXPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String[] names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            report(missing, callback);
            return;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "xxpermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (String p : missing) if (!Boolean.TRUE.equals(result.get(p))) denied.add(p);
                    report(denied, callback);
                });
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]> l = (ActivityResultLauncher<String[]>) launcher[0];
        l.launch(missing.toArray(new String[0]));
    }

    private void report(List<String> denied, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String p : denied) never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            callback.onDenied(denied, never);
        }
    }
}
