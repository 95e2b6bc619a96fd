package com.melrilin.punch.wifimaster.ad;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.manager.FullscreenAdManager;

/**
 * Readies the Wi-Fi screens' interstitial while a network check shows its result.
 */
public class AdController {

  private static final AdController INSTANCE = new AdController();

  public static AdController getInstance() {
    return INSTANCE;
  }

  public void loadAd() {
    String adUnitId = AdUnitConstants.AdUnitIds.getWifiInterstitialId();
    if (!FullscreenAdManager.isReady(adUnitId)) {
      FullscreenAdManager.preload(null, adUnitId, null);
    }
  }
}
