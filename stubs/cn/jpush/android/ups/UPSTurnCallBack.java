// Stand-in for the JPush push SDK: the callback JPushUPSManager answers a turn on/off with.
package cn.jpush.android.ups;

public interface UPSTurnCallBack {
  /** returnCode 0 = done. */
  void onResult(int returnCode);
}
