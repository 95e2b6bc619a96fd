package com.melrilin.punch.app.utils;

/**
 * Runs on every start of the main flow: keeps the first launch time ("sp_first_launched_time", a
 * DateUtils.TIME_PATTERN string) and counts launches.
 */
public class StartupHelper {

  public static void onAppStart() {
    if (StringUtils.isEmpty(SpUtils.getString("sp_first_launched_time", ""))) {
      SpUtils.putString("sp_first_launched_time", DateUtils.getNowString());
    }
    SpUtils.putInt("sp_launch_count", SpUtils.getInt("sp_launch_count", 0) + 1);
  }
}
