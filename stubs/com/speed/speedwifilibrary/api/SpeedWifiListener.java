// Stand-in for the SpeedWifi SDK: small working replacement on Android's ConnectivityManager and
// WifiManager. Listener of Wi-Fi events and of the speed test; every method is an optional no-op.
package com.speed.speedwifilibrary.api;

import android.net.NetworkInfo;

public interface SpeedWifiListener {

  default void onWiFiEnabled() {
  }

  default void onWiFiDisabled() {
  }

  default void onWiFiConnected() {
  }

  default void onWiFiDisconnected() {
  }

  default void onScanFinished() {
  }

  default void onAccessPointsUpdated() {
  }

  default void onDetailedStateChanged(NetworkInfo.DetailedState state) {
  }

  /** Supplicant states: associating, associated, completed (connected), disconnected. */
  default void onAssociatingEvent() {
  }

  default void onAssociatedEvent() {
  }

  default void onConnectedEvent() {
  }

  default void onDisconnectedEvent() {
  }

  /**
   * Raised by an SDK that drives scans, DHCP, SIM authentication and saved configurations itself;
   * this replacement, on the public Android API, never raises them.
   */
  default void onScanStarted() {
  }

  default void onDhcpResult(boolean success) {
  }

  default void onSimAuthEvent() {
  }

  default void onWifiConfigurationChanged() {
  }

  /** Interim speed of the running speed test, in bytes per second. */
  default void onSpeedChanged(long bytesPerSecond) {
  }

  /** Final speed in bytes per second; 0 when nothing could be downloaded. */
  default void onSpeedTestFinished(long bytesPerSecond) {
  }
}
