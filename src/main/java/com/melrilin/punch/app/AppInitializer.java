package com.melrilin.punch.app;

import android.content.Context;

import com.melrilin.punch.app.controler.db.DatabaseManager;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.LoginManager;
import com.walkfun.cloudmatch.CloudMatch;
import com.wifi.speed.mars.network.free.gift.R;

/** Start-up work that may run only after the privacy agreement. */
public class AppInitializer {

  private static boolean basicDone = false;

  /** Cloud config and the coin database; once per process. */
  public static void initBasic(Context context) {
    if (basicDone) {
      return;
    }
    basicDone = true;
    CloudMatch.get().init(context, AppConfig.cloudMatchAppKey, context.getString(R.string.cloud_match_alias));
    DatabaseManager.getInstance();
  }

  /** Registers this device's user with the reward server when none is loaded yet (or always when force). */
  public static void initServices(Context context, boolean force) {
    if (force || UserDataHolder.getCurrentUser() == null) {
      LoginManager.getInstance().registerDevice(context);
    }
  }
}
