package com.melrilin.punch.app.utils;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.manager.PrivacyManager;

/**
 * Brings up the basic SDKs for a screen that may open in a fresh process (the splash screens),
 * but only once the user has agreed to the privacy policy.
 */
public class SdkInitializer {

  public static void init() {
    if (PrivacyManager.getInstance(App.getInstance()).isAgreed()) {
      AppInitializer.initBasic(App.getInstance());
    }
  }
}
