package com.melrilin.punch.app.utils;

import com.melrilin.punch.app.stat.EventTracker;

/** Counts the taps on the home withdraw banner. */
public class WithdrawStats {

  public static void recordClick() {
    int count = SpUtils.get("withdraw_banner_click_count", 0) + 1;
    SpUtils.put("withdraw_banner_click_count", count);
    EventTracker.getInstance().track("withdraw_banner_click_count", String.valueOf(count));
  }
}
