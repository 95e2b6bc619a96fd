/*
 * Checks and requests runtime permissions through the AndroidX compat helpers. The two has-checks
 * share one private test, and a request returns nothing here: its result arrives later in the
 * activity callback.
 */
package com.melrilin.punch.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

  public static boolean hasPhoneStatePermission(Context context) {
    return granted(context, Manifest.permission.READ_PHONE_STATE);
  }

  public static boolean hasStoragePermission(Context context) {
    return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  /** The answer arrives in activity.onRequestPermissionsResult with requestCode. */
  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }

  /**
   * Only PERMISSION_GRANTED counts, so a denied permission and one never asked for both read as
   * false.
   */
  private static boolean granted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }
}
