// Small replacement for the CloudMatch remote-config SDK: cloud values live in the app's store
// (SpUtils, as Strings under their keys); getCloudConfig answers the value set for a key, else the
// default. setCloudConfig is how a value arrives here (no config server is reached).
package com.walkfun.cloudmatch;

import android.content.Context;

import com.melrilin.punch.app.utils.SpUtils;

public class CloudMatch {

  private static final CloudMatch INSTANCE = new CloudMatch();

  public static CloudMatch get() {
    return INSTANCE;
  }

  /** Nothing to connect to: the values are already in the store. */
  public void init(Context context, String appKey, String alias) {
  }

  public String getCloudConfig(String key, String def) {
    return SpUtils.getString(key, def);
  }

  public void setCloudConfig(String key, String value) {
    SpUtils.putString(key, value);
  }
}
