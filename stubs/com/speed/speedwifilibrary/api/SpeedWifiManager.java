// Stand-in for the SpeedWifi SDK: small working replacement on Android's WifiManager. The current
// access point (checked flag kept per SSID) and a speed test that downloads from a URL setting.
package com.speed.speedwifilibrary.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.melrilin.punch.app.App;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedWifiManager {

  /** System property naming the file the speed test downloads. */
  public static final String DOWNLOAD_URL_PROPERTY = "speedwifi.download.url";
  static final String DEFAULT_DOWNLOAD_URL = "http://speedtest.tele2.net/10MB.zip";
  static final long MAX_TEST_MS = 8000;
  private static final String PREFS = "speed_wifi_checked";
  private static final SpeedWifiManager INSTANCE = new SpeedWifiManager();

  public static SpeedWifiManager getInstance() {
    return INSTANCE;
  }

  /** The connected Wi-Fi as listed by the last scan, or null (not on Wi-Fi, or not listed). */
  public SpeedWiFiAccessPointInfo getCurrentAccessPoint() {
    return connectedWifi(true);
  }

  /** Keeps the access point's checked flag. */
  public void updateAccessPoint(Context context, SpeedWiFiAccessPointInfo info) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .putBoolean(info.getSSID(), info.isChecked()).apply();
  }

  SpeedWiFiAccessPointInfo connectedWifi(boolean listedOnly) {
    if (!SpeedWifiRegistry.isWifiConnected()) {
      return null;
    }
    Context context = App.getInstance();
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = wifiManager.getConnectionInfo();
    String ssid = info.getSSID().replaceAll("^\"|\"$", "");
    boolean checked = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getBoolean(ssid, false);
    for (ScanResult result : wifiManager.getScanResults()) {
      if (ssid.equals(result.SSID) || (result.BSSID != null
          && result.BSSID.equalsIgnoreCase(info.getBSSID()))) {
        return new SpeedWiFiAccessPointInfo(ssid, result.capabilities, checked);
      }
    }
    return listedOnly ? null : new SpeedWiFiAccessPointInfo(ssid, "", checked);
  }

  /**
   * Downloads the file named by {@link #DOWNLOAD_URL_PROPERTY} on a worker thread for at most
   * {@link #MAX_TEST_MS}, telling the registered listeners the speed so far about every 250 ms and
   * the final speed at the end (bytes received per second of the download).
   */
  public void startSpeedTest() {
    final String url = System.getProperty(DOWNLOAD_URL_PROPERTY, DEFAULT_DOWNLOAD_URL);
    new Thread(() -> {
      long start = System.nanoTime();
      long lastReport = start;
      long bytes = 0;
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection.getResponseCode() / 100 == 2) {
          try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0 && elapsedMs(start) < MAX_TEST_MS) {
              bytes += read;
              if (System.nanoTime() - lastReport >= 250_000_000L) {
                lastReport = System.nanoTime();
                final long speed = bytes * 1000 / elapsedMs(start);
                SpeedWifiRegistry.dispatch(l -> l.onSpeedChanged(speed));
              }
            }
          }
        }
        connection.disconnect();
      } catch (IOException e) {
        // The speed is that of whatever arrived before the failure.
      }
      final long speed = bytes * 1000 / elapsedMs(start);
      SpeedWifiRegistry.dispatch(l -> l.onSpeedTestFinished(speed));
    }, "speed-test").start();
  }

  private static long elapsedMs(long startNanos) {
    return Math.max(1, (System.nanoTime() - startNanos) / 1_000_000);
  }
}
