package com.melrilin.punch.app.manager;

import com.melrilin.punch.app.utils.SpUtils;

/**
 * Switches kept in the app store by CloudMatch (String values, "1" = on): "push_limited",
 * "push_exempt", "use_market_home".
 */
public class PrefsHelper {

  private static final PrefsHelper INSTANCE = new PrefsHelper();

  public static PrefsHelper getInstance() {
    return INSTANCE;
  }

  public static String getString(String key, String def) {
    return SpUtils.getString(key, def);
  }

  public boolean isPushLimited() {
    return "1".equals(getString("push_limited", "0"));
  }

  /** This user may get push even when push is limited. */
  public boolean isPushExempt() {
    return "1".equals(getString("push_exempt", "0"));
  }

  /** Open the tool (market) home instead of MainActivity. */
  public boolean useMarketHome() {
    return "1".equals(getString("use_market_home", "0"));
  }
}
