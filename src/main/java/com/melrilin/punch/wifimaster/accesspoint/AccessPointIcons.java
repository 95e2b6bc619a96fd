package com.melrilin.punch.wifimaster.accesspoint;

import android.telephony.SignalStrength;

import androidx.annotation.DrawableRes;

import com.wifi.speed.mars.network.free.gift.R;

/**
 * Signal-level icons for Wi-Fi (by percent) and mobile data (by SignalStrength level).
 */
public class AccessPointIcons {

  private static final int[] WIFI_LEVELS = {
      R.drawable.wifi_level_0, R.drawable.wifi_level_1, R.drawable.wifi_level_2,
      R.drawable.wifi_level_3
  };
  private static final int[] MOBILE_LEVELS = {
      R.drawable.mobile_level_0, R.drawable.mobile_level_1, R.drawable.mobile_level_2,
      R.drawable.mobile_level_3, R.drawable.mobile_level_4
  };

  /** 0-24% is level 0, 25-49% level 1, 50-74% level 2, 75-100% level 3. */
  @DrawableRes
  public static int getWifiLevelIcon(int percent) {
    return WIFI_LEVELS[Math.max(0, Math.min(3, percent / 25))];
  }

  /** No signal reading yet counts as full signal, as on the tool page. */
  @DrawableRes
  public static int getMobileLevelIcon(SignalStrength signalStrength) {
    return MOBILE_LEVELS[signalStrength == null ? 4 : signalStrength.getLevel()];
  }
}
