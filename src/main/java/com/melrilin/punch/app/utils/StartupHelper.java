package com.melrilin.punch.app.utils;

/**
 * Runs on every start of the main flow: keeps the first launch time, as a DateUtils.TIME_PATTERN
 * string ("sp_first_launched_time", read for START_APP) and in ms
 * ("first_active_datetime_for_retention", read by the TT reward tip's delay after install).
 */
public class StartupHelper {

  public static void onAppStart() {
    if (StringUtils.isEmpty(SpUtils.getString("sp_first_launched_time", ""))) {
      SpUtils.putString("sp_first_launched_time", DateUtils.getNowString());
      SpUtils.putLong("first_active_datetime_for_retention", DateUtils.now());
    }
  }
}
