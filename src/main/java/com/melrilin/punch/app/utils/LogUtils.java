package com.melrilin.punch.app.utils;

import android.util.Log;

/** The app's debug log (tag "punch"). */
public class LogUtils {

  public static final String TAG = "punch";

  public static void log(String msg) {
    Log.d(TAG, msg);
  }
}
