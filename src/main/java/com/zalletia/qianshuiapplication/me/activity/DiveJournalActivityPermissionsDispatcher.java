/*
 * Runtime permission helper for DiveJournalActivity with the same flow as the address screen's
 * helper: getLocationPermissionWithPermissionCheck runs the activity's getLocationPermission at
 * once when every permission is held and otherwise requests them under code 2.
 * onRequestPermissionsResult calls getLocationPermission only when that code matches and every
 * permission was granted; a denial leads to no call.
 */
package com.zalletia.qianshuiapplication.me.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DiveJournalActivityPermissionsDispatcher {
    /**
     * Code 2 differs from the address helper's 0, so results from the two requests are not mixed
     * up.
     */
    private static final int REQUEST_GETLOCATIONPERMISSION = 2;

    private static final String[] PERMISSION_GETLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private DiveJournalActivityPermissionsDispatcher() {
    }

    static void getLocationPermissionWithPermissionCheck(@NonNull DiveJournalActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSION)) {
            target.getLocationPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION);
        }
    }

    static void onRequestPermissionsResult(@NonNull DiveJournalActivity target, int requestCode, int[] grantResults) {
        if ((requestCode == REQUEST_GETLOCATIONPERMISSION)) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getLocationPermission();
            }
        }
    }
}
