// Stand-in for the JPush push SDK: keeps the push on/off state it is given.
package cn.jpush.android.ups;

import android.content.Context;

public class JPushUPSManager {

  private static boolean pushOn = false;

  public static void turnOnPush(Context context, UPSTurnCallBack callBack) {
    turn(true, callBack);
  }

  public static void turnOffPush(Context context, UPSTurnCallBack callBack) {
    turn(false, callBack);
  }

  public static boolean isPushOn() {
    return pushOn;
  }

  private static void turn(boolean on, UPSTurnCallBack callBack) {
    pushOn = on;
    if (callBack != null) {
      callBack.onResult(0);
    }
  }
}
