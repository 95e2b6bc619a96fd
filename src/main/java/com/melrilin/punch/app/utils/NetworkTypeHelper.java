/*
 * Maps the active connection to one small number in two tests: the connection type first, then,
 * only for mobile data, the radio subtype sorted into a generation. Each call reads the system
 * state afresh and caches nothing.
 */
package com.melrilin.punch.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Type of the active network: 1 Wi-Fi, 2..5 for 2G..5G mobile data, 0 for none (or unknown).
 */
public class NetworkTypeHelper {

  public static int getNetworkType(Context context) {
    ConnectivityManager cm =
        (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    // No connectivity service, no active network, or a network that exists but is not connected
    // all give 0.
    if (info == null || !info.isConnected()) {
      return 0;
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return 1;
    }
    // Connection types other than Wi-Fi and mobile, such as Ethernet, give 0 rather than a
    // generation.
    if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
      return 0;
    }
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
      case TelephonyManager.NETWORK_TYPE_GSM:
        return 2;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        return 3;
      case TelephonyManager.NETWORK_TYPE_LTE:
      case TelephonyManager.NETWORK_TYPE_IWLAN:
        return 4;
      case TelephonyManager.NETWORK_TYPE_NR:
        return 5;
      // Unlisted subtypes, including an unknown one, give 0, so a 0 does not by itself prove there
      // is no connection.
      default:
        return 0;
    }
  }
}
