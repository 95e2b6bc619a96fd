package com.melrilin.punch.app.utils;

/** Second name for the app's debug log; writes through LogUtils. */
public class LogUtils2 {

  public static void log(String msg) {
    LogUtils.log(msg);
  }

  public static void debug(String msg) {
    LogUtils.log(msg);
  }
}
