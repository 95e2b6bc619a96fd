package com.melrilin.punch.app.utils;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main looper. */
public class ThreadUtils {

  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static void postDelayed(Runnable r, long delayMs) {
    MAIN.postDelayed(r, delayMs);
  }

  /** Like postDelayed, but an exception thrown by r is logged instead of crashing the app. */
  public static void postDelayedSafely(Runnable r, long delayMs) {
    postDelayed(() -> {
      try {
        r.run();
      } catch (Exception e) {
        LogUtils.log("delayed task failed: " + e);
      }
    }, delayMs);
  }
}
