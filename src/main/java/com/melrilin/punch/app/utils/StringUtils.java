package com.melrilin.punch.app.utils;

public class StringUtils {

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }

  /** Whether s contains part; false when either is null. */
  public static boolean contains(String s, String part) {
    return s != null && part != null && s.contains(part);
  }
}
