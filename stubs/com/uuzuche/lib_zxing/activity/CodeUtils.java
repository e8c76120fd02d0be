// Small replacement for lib_zxing, which no registry serves: only the members this app calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

/** The scanner's torch, and the callback that receives a scanned code. */
public final class CodeUtils {
    private CodeUtils() {
    }

    /** Turns the torch of the first camera that has a flash on or off; does nothing without one. */
    public static void isLightEnable(boolean enable) {
        CameraManager manager = (CameraManager) Utils.getApp().getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) return;
        try {
            for (String id : manager.getCameraIdList()) {
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    manager.setTorchMode(id, enable);
                    return;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            Log.w("CodeUtils", "torch not switched: " + e.getMessage());
        }
    }

    /** Result of analysing a camera frame or picture for a QR code. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
