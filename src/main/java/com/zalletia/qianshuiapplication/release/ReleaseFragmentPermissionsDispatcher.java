/*
 * Checks and requests the five permissions ReleaseFragment declares, and calls its
 * getLocationPermission once all are held. getLocationPermissionWithPermissionCheck either calls
 * the method at once or asks the system using request code 3. onRequestPermissionsResult, fed from
 * the fragment's own callback, finishes that request.
 */
package com.zalletia.qianshuiapplication.release;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class ReleaseFragmentPermissionsDispatcher {
  private static final int REQUEST_GETLOCATIONPERMISSION = 3;

  private static final String[] PERMISSION_GETLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.CHANGE_WIFI_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ReleaseFragmentPermissionsDispatcher() {
  }

  static void getLocationPermissionWithPermissionCheck(@NonNull ReleaseFragment target) {
    // All five must already be granted; if even one is missing, the whole set is requested again.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GETLOCATIONPERMISSION)) {
      target.getLocationPermission();
    } else {
      target.requestPermissions(PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull ReleaseFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATIONPERMISSION:
      // If any entry was denied, the method is not called and nothing else happens, so the next
      // visible transition asks again.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLocationPermission();
        }
      break;
      default:
      break;
    }
  }
}
