package com.melrilin.punch.wifimaster.utils;

/** The Wi-Fi screens' name for the app's debug log; writes through the app's LogUtils. */
public class LogUtils {

  public static void log(String message) {
    com.melrilin.punch.app.utils.LogUtils.log(message);
  }
}
