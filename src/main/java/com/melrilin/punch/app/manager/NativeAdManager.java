/*
 * Loads ads through AdNet using one shared instance. loadSplashAd binds the loaded ad to the
 * big-card alert layout inside the given container, then shows it. It forwards show and close, or
 * a load failure, to the listener. showAd hands native ads to FullscreenAdManager.loadAdInto
 * without a listener.
 */
package com.melrilin.punch.app.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.melrilin.punch.adnet.AdNet;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Splash ads and native ads shown in a container.
 */
public class NativeAdManager {

  private static final NativeAdManager INSTANCE = new NativeAdManager();

  public interface SplashAdListener {
    void onShow();

    void onClick();

    void onClose();

    void onFail();
  }

  public static NativeAdManager getInstance() {
    return INSTANCE;
  }

  /** Loads the splash ad, shows it in container (when there is one) and reports show and close, or a failure. */
  public void loadSplashAd(Activity activity, String adUnitId, ViewGroup container, String scene,
      SplashAdListener listener) {
    // The listener is called with no null check, so callers must pass one.
    AdNet.load(adUnitId, new AdNet.LoadListener() {
      @Override
      public void onLoaded(AdNet.Ad ad) {
        if (container != null) {
          // Old views are removed so the container holds only this ad.
          container.removeAllViews();
          container.addView(AdViewBuilder.build(activity, R.layout.ad_fl_layout_for_big_card_alert, adUnitId).bind(ad));
        }
        AdNet.show(ad, false, new AdNet.ShowListener() {
          @Override
          public void onShown() {
            listener.onShow();
          }

          @Override
          public void onClosed() {
            listener.onClose();
          }
        });
      }

      @Override
      public void onFailed(int code, String message) {
        listener.onFail();
      }
    });
  }

  public void showAd(Activity activity, String adUnitId, ViewGroup container, String scene, AdViewBuilder adView) {
    FullscreenAdManager.loadAdInto(activity, container, adUnitId, adView, null);
  }
}
