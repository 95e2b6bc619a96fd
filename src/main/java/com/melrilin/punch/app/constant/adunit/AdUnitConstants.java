/*
 * Maps each place in the app that shows an ad to an ad unit id by delegating to one shared
 * instance of the top-level AdUnitIds class. Callers use the static getters of the nested
 * AdUnitIds, so changing the unit a place uses means editing only its getter here.
 */
package com.melrilin.punch.app.constant.adunit;

/**
 * The ad units by the place they serve, each taken from the unit list in the top-level AdUnitIds.
 */
public class AdUnitConstants {

  /**
   * Written fully qualified because, inside this file, the nested class AdUnitIds shadows the
   * top-level class of the same simple name.
   */
  static final com.melrilin.punch.app.constant.adunit.AdUnitIds IDS =
      new com.melrilin.punch.app.constant.adunit.AdUnitIds();

  public static class AdUnitIds {
    public static String getSplashUnit() {
      return IDS.getSplashAdUnitId();
    }

    public static String getOutSplashUnit() {
      return IDS.getSplashAdUnitIdBackup();
    }

    public static String getDialogTopAdUnitId() {
      return IDS.getTopAdUnitId();
    }

    public static String getDialogBottomAdUnitId() {
      return IDS.getBottomAdUnitId();
    }

    public static String getDoubleAwardAdUnitId() {
      return IDS.getRewardVideoAdUnitId();
    }

    public static String getFullscreenAdUnitId() {
      return IDS.getFullscreenAdUnitId();
    }

    public static String getFloatCoinAdUnitId() {
      return IDS.getCoinAdUnitId();
    }

    public static String getHomeFeedAdUnitId() {
      return IDS.getNativeAdUnitIdMain();
    }

    public static String getRedPacketAdUnitId() {
      return IDS.getNativeExpressAdUnitId();
    }

    public static String getWifiInterstitialId() {
      return IDS.getInterstitialAdUnitId();
    }

    public static String getSecurityFullscreenId() {
      return IDS.getInterstitialVideoAdUnitId();
    }

    public static String getResultNativeId() {
      // Returns the same main native unit as getHomeFeedAdUnitId, so the home feed and the result
      // screen share one unit.
      return IDS.getNativeAdUnitIdMain();
    }

    public static String bigCardUnitId() {
      return IDS.getCardAdUnitId();
    }
  }
}
