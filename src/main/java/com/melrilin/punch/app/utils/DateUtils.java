package com.melrilin.punch.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock and date strings. Day keys use DATE_PATTERN; times use TIME_PATTERN, so a time string
 * starts with its day key.
 */
public class DateUtils {

  public static final String DATE_PATTERN = "yyyy-MM-dd";
  public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

  public static long now() {
    return System.currentTimeMillis();
  }

  /** Today (now) in the given pattern. */
  public static String format(String pattern) {
    return new SimpleDateFormat(pattern, Locale.US).format(new Date(now()));
  }

  public static String getNowString() {
    return format(TIME_PATTERN);
  }

  /** (time1 - time2) in units of unitMs; both are TIME_PATTERN strings. */
  public static long getTimeSpan(String time1, String time2, int unitMs) {
    SimpleDateFormat f = new SimpleDateFormat(TIME_PATTERN, Locale.US);
    try {
      return (f.parse(time1).getTime() - f.parse(time2).getTime()) / unitMs;
    } catch (ParseException e) {
      throw new IllegalArgumentException("not a time: " + time1 + " / " + time2, e);
    }
  }

  /** Now moved by offset units of unitMs, as a TIME_PATTERN string. */
  public static String getOffsetTime(int offset, int unitMs) {
    return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date(now() + (long) offset * unitMs));
  }
}
