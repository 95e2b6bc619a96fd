package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.StringUtils;

public class UserStateManager {

  /** A returning user (the main flow has run before: a first launch time is kept) skips the intro. */
  public static boolean shouldSkipAnimation() {
    return !StringUtils.isEmpty(SpUtils.getString("sp_first_launched_time", ""));
  }
}
