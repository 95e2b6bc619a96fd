package com.melrilin.punch.wifimaster.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;

import com.mars.charge.power.rich.common.utils.DeviceUtils;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.utils.SpUtils;

/**
 * Display helpers of the Wi-Fi tool page: sizes, the score font and figures, the saved score.
 */
public class DisplayUtils {

  static final String KEY_SAVED_SCORE = "wifi_saved_score";

  public static int dp2px(Context context, float dp) {
    return DeviceUtils.dpToPx(context, dp);
  }

  /** The score stored by the last finished network check, 0 when none. */
  public static int getSavedScore() {
    return SpUtils.get(KEY_SAVED_SCORE, 0);
  }

  /**
   * Stores the score of a finished network check, summed as the tool page sums a checked Wi-Fi:
   * base 40, devices (20 less one per device), signal (15 above 95%) and security (20, else 10).
   * For security the tool page runs NetworkCheckUtils.checkSecurity over the network; here, on the
   * main thread, only its encryption rule decides.
   */
  public static void onNetworkCheckFinished() {
    int score = 40 + 20 - getDeviceCount() + (getWifiSignalPercent() > 95 ? 15 : 0)
        + (NetworkCheckUtils.isWifiEncrypted() ? 20 : 10);
    SpUtils.put(KEY_SAVED_SCORE, score);
  }

  public static Typeface getScoreTypeface(Context context) {
    return Typeface.create("sans-serif-condensed", Typeface.BOLD);
  }

  /** Signal of the connected Wi-Fi in percent (0..100). */
  public static int getWifiSignalPercent() {
    WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext()
        .getSystemService(Context.WIFI_SERVICE);
    return WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 101);
  }

  /** Devices the current network already knows (neighbour table), without probing. */
  public static int getDeviceCount() {
    return WifiScanHelper.readDevices(App.getInstance()).size();
  }

  public static void openAppWall(Activity activity) {
    FullscreenAdManager.showFullscreenAd(activity,
        AdUnitConstants.AdUnitIds.getFullscreenAdUnitId(), null);
  }
}
