// Stand-in for the JPush push SDK (not served by any registry here): init gives this device a
// registration id; no push service is reached.
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

  private static String registrationId = "";

  public static void init(Context context) {
    if (registrationId.isEmpty()) {
      registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
    }
  }

  /** "" until init. */
  public static String getRegistrationID(Context context) {
    return registrationId;
  }
}
