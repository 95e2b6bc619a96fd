// Stand-in for the battery SDK's logger: writes errors to the Android log.
package com.mars.charge.power.rich.log;

import android.util.Log;

public class LogHelper {

  public static void error(String tag, String msg, Throwable t) {
    Log.e(tag, msg, t);
  }
}
