package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.stat.EventTracker;

/** Tracks the start and the end of a reward-ad claim. */
public class RewardTracker {

  public static void trackRewardStart(String scene) {
    EventTracker.getInstance().track("reward_start", scene);
  }

  public static void trackRewardEnd(String scene) {
    EventTracker.getInstance().track("reward_end", scene);
  }
}
