package com.melrilin.punch.app.manager;

/**
 * Home reward rules: daily limits, intervals (ms) and the coins of each claim slot (the n-th claim
 * of the day; slots past the table take its last value).
 */
public class AwardConfig {
  private static final int[] FLOAT_COIN_REWARDS = {100, 80, 60, 50, 40, 30};
  private static final int[] HOME_RED_REWARDS = {200, 150, 100, 80, 60};

  public static int getFloatCoinLimit() {
    return 10;
  }

  public static int getFloatCoinInterval() {
    return 10 * 60 * 1000;
  }

  public static int getFloatCoinReward(int slot) {
    return FLOAT_COIN_REWARDS[Math.min(slot, FLOAT_COIN_REWARDS.length - 1)];
  }

  public static int getHomeRedLimit() {
    return 6;
  }

  public static int getHomeRedInterval() {
    return 30 * 60 * 1000;
  }

  public static int getHomeRedReward(int slot) {
    return HOME_RED_REWARDS[Math.min(slot, HOME_RED_REWARDS.length - 1)];
  }

  public static int getSignInLimit() {
    return 3;
  }

  /** Charge coins claimable per day. */
  public static int getChargeCoinDefault() {
    return 100;
  }

  /** Charge coins taken by one claim. */
  public static int getChargeRewardThreshold() {
    return 20;
  }
}
