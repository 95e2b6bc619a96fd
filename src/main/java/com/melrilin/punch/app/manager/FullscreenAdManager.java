package com.melrilin.punch.app.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.melrilin.punch.adnet.AdNet;
import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fullscreen (video and interstitial) ads, loaded per unit and kept until shown once, and native
 * ads filled into containers, over the ad network.
 */
public class FullscreenAdManager {

  /** Loaded fullscreen ads by unit id, each shown once. */
  static final Map<String, AdNet.Ad> readyAds = new HashMap<>();

  public static class FullscreenAdListener {
    public void onAdLoaded() {
    }

    public void onReward() {
    }

    public void onAdClosed() {
    }
  }

  /** The splash ad is skipped while ads are disabled. */
  public static boolean shouldSkipSplashAd() {
    return AdUnitIds.isAdDisabled();
  }

  public static boolean isAdAvailable() {
    return isReady(AdUnitConstants.AdUnitIds.getFullscreenAdUnitId());
  }

  public static boolean isReady(String adUnitId) {
    return readyAds.containsKey(adUnitId);
  }

  public static void preload(Activity activity, String adUnitId, FullscreenAdListener listener) {
    AdNet.load(adUnitId, new AdNet.LoadListener() {
      @Override
      public void onLoaded(AdNet.Ad ad) {
        readyAds.put(adUnitId, ad);
        if (listener != null) {
          listener.onAdLoaded();
        }
      }

      @Override
      public void onFailed(int code, String message) {
      }
    });
  }

  /** Shows the unit's loaded ad and returns true, or returns false when none is loaded. */
  public static boolean showFullscreenAdIfReady(Activity activity, String adUnitId, FullscreenAdListener listener) {
    AdNet.Ad ad = readyAds.remove(adUnitId);
    if (ad == null) {
      return false;
    }
    AdNet.show(ad, true, new AdNet.ShowListener() {
      @Override
      public void onRewarded() {
        if (listener != null) {
          listener.onReward();
        }
      }

      @Override
      public void onClosed() {
        if (listener != null) {
          listener.onAdClosed();
        }
      }
    });
    return true;
  }

  /** Shows the unit's ad when one is loaded; otherwise loads one for a later show. */
  public static void showFullscreenAd(Activity activity, String adUnitId, FullscreenAdListener listener) {
    if (!showFullscreenAdIfReady(activity, adUnitId, listener)) {
      preload(activity, adUnitId, listener);
    }
  }

  /** Fills up to count containers, container i with layout i. */
  public static void loadFeedAds(Activity activity, String adUnitId, ViewGroup[] containers, List<Integer> layouts,
      int count, FullscreenAdListener listener) {
    for (int i = 0; i < count && i < containers.length && i < layouts.size(); i++) {
      loadAdInto(activity, containers[i], adUnitId, AdViewBuilder.build(activity, layouts.get(i), adUnitId), listener);
    }
  }

  /** Loads a native ad and shows it in container, replacing what it held. */
  public static void loadAdInto(Activity activity, ViewGroup container, String adUnitId, AdViewBuilder adView,
      FullscreenAdListener listener) {
    AdNet.load(adUnitId, new AdNet.LoadListener() {
      @Override
      public void onLoaded(AdNet.Ad ad) {
        if (container != null) {
          container.removeAllViews();
          container.addView(adView.bind(ad));
        }
        if (listener != null) {
          listener.onAdLoaded();
        }
      }

      @Override
      public void onFailed(int code, String message) {
      }
    });
  }

  public static void loadAd(Activity activity, ViewGroup container, String adUnitId, AdViewBuilder adView) {
    loadAdInto(activity, container, adUnitId, adView, null);
  }
}
