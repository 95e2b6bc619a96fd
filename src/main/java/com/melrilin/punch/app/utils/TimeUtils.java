package com.melrilin.punch.app.utils;

/** Now as a DateUtils.TIME_PATTERN string. */
public class TimeUtils {

  public static String getNowTime() {
    return DateUtils.getNowString();
  }
}
