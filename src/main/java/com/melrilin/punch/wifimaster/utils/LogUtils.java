package com.melrilin.punch.wifimaster.utils;

import android.util.Log;

public class LogUtils {

  private static final String TAG = "WifiMaster";

  public static void log(String message) {
    Log.d(TAG, message);
  }
}
