/*
 * Checks FullscreenAdManager together with the ad-disable flags kept in SpUtils. Each of the three
 * flags on its own disables ads, makes the splash ad skip and empties the float-coin ad unit id.
 * With all flags cleared, a fullscreen ad for that unit goes from not ready, to loaded, to shown
 * once. The listener's callbacks are recorded in order.
 */
package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FullscreenAdManagerTest {

  @Test
  public void adFlagsDisableAdsAndFullscreenAdIsLoadedThenShownOnce() {
    // Each flag is put back to 0 before the next one is set, so each is tested alone. After the
    // loop none is set, and the splash ad must not be skipped.
    for (String flag : new String[] {"ad_blocked", "ad_paused", "ad_limited"}) {
      SpUtils.putString(flag, "1");
      assertTrue(flag, AdUnitIds.isAdDisabled());
      assertTrue(FullscreenAdManager.shouldSkipSplashAd());
      assertEquals("", AdUnitConstants.AdUnitIds.getFloatCoinAdUnitId());
      SpUtils.putString(flag, "0");
    }
    assertFalse(FullscreenAdManager.shouldSkipSplashAd());

    String unit = AdUnitConstants.AdUnitIds.getFloatCoinAdUnitId();
    // Clearing readyAds keeps an ad loaded by another test from making the first
    // showFullscreenAdIfReady return true.
    FullscreenAdManager.readyAds.clear();
    StringBuilder calls = new StringBuilder();
    FullscreenAdManager.FullscreenAdListener listener = new FullscreenAdManager.FullscreenAdListener() {
      @Override public void onAdLoaded() { calls.append("loaded "); }
      @Override public void onReward() { calls.append("reward "); }
      @Override public void onAdClosed() { calls.append("closed "); }
    };
    // An ad that is not ready is not shown. showFullscreenAd loads it, and after the looper idles
    // the unit reports ready.
    assertFalse(FullscreenAdManager.showFullscreenAdIfReady(null, unit, listener));
    FullscreenAdManager.showFullscreenAd(null, unit, listener);
    ShadowLooper.idleMainLooper();
    assertTrue(FullscreenAdManager.isReady(unit));
    assertTrue(FullscreenAdManager.showFullscreenAdIfReady(null, unit, listener));
    ShadowLooper.idleMainLooper();
    // Callbacks arrive as loaded, reward, closed. Showing the ad uses it up, so the unit is no
    // longer ready.
    assertEquals("loaded reward closed ", calls.toString());
    assertFalse(FullscreenAdManager.isReady(unit));
  }
}
