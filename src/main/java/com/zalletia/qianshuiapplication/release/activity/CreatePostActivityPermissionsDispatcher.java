/*
 * Checks and requests the five location-related permissions for CreatePostActivity, calling its
 * getLocationPermission once all are held, whether already granted or granted after the user
 * answers.
 */
package com.zalletia.qianshuiapplication.release.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CreatePostActivityPermissionsDispatcher {

  private static final int REQUEST_GETLOCATIONPERMISSION = 1;

  private static final String[] PERMISSION_GETLOCATIONPERMISSION =
          new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private CreatePostActivityPermissionsDispatcher() {
  }

  static void getLocationPermissionWithPermissionCheck(@NonNull CreatePostActivity target) {
    // When everything is already granted the callback runs at once with no dialog; otherwise the
    // request goes out under code 1.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATIONPERMISSION)) {
      target.getLocationPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATIONPERMISSION, REQUEST_GETLOCATIONPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull CreatePostActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATIONPERMISSION:
        // Every entry must be granted; any denial leaves the callback uncalled.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLocationPermission();
        }
        break;
      default:
        break;
    }
  }
}
