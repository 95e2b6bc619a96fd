package com.melrilin.punch.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The store channel the build was made for ("oppo", "vivo", ...): the application meta-data
 * "CHANNEL", "official" when the manifest names none.
 */
public class ChannelUtils {

  public static final String DEFAULT_CHANNEL = "official";

  public static String getChannel(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle meta = info.metaData;
      if (meta != null && meta.getString("CHANNEL") != null) {
        return meta.getString("CHANNEL");
      }
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.log("channel: " + e);
    }
    return DEFAULT_CHANNEL;
  }
}
