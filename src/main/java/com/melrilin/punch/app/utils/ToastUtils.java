/*
 * Shows a short toast on the application context, so no activity is needed.
 */
package com.melrilin.punch.app.utils;

import android.widget.Toast;

import com.melrilin.punch.app.App;

public class ToastUtils {

  public static void show(String text) {
    Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
  }
}
