/*
 * Robolectric tests drive NetworkCheckUtils against a local NetCheckTestNet server, steering each
 * check through System properties and Robolectric shadows. setUp joins a WPA2 Wi-Fi named HomeNet
 * before every test, and tearDown stops the server. The tests cover the connection state, the
 * encryption, DNS, SSL and ARP rules, and the speed test's reported bytes per second.
 */
package com.melrilin.punch.wifimaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melrilin.punch.wifimaster.NetCheckTestNet;
import com.speed.speedwifilibrary.api.SpeedWifiListener;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckUtilsTest {

  private NetCheckTestNet net;
  private final Context context = RuntimeEnvironment.getApplication();

  @Before public void setUp() throws Exception {
    net = new NetCheckTestNet();
    NetCheckTestNet.joinWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]");
  }

  @After public void tearDown() {
    net.stop();
  }

  @Test public void connectionState_connectedCaptivePortalOrNoNetwork() {
    assertEquals(NetworkCheckUtils.STATE_CONNECTED, NetworkCheckUtils.connectionState(context));
    // Pointing the probe at the server's portal path is what moves the state from connected to no
    // internet.
    System.setProperty(NetworkCheckUtils.PROBE_URL, net.url("/portal"));
    assertEquals(NetworkCheckUtils.STATE_NO_INTERNET, NetworkCheckUtils.connectionState(context));
    // With no active network info, connectionState reports no network at all.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    assertEquals(NetworkCheckUtils.STATE_NO_NETWORK, NetworkCheckUtils.connectionState(context));
  }

  @Test public void securityRules_encryptionDnsSslArp() throws Exception {
    assertTrue(NetworkCheckUtils.isWifiEncrypted());
    // Capabilities of only "[ESS]" name no security scheme, unlike the "[WPA2-PSK-CCMP][ESS]"
    // network joined in setUp.
    NetCheckTestNet.joinWifi("CafeNet", "[ESS]");
    assertFalse(NetworkCheckUtils.isWifiEncrypted());

    assertTrue(NetworkCheckUtils.dnsSafe(context));
    System.setProperty(NetworkCheckUtils.DNS_HOSTS, "127.0.0.1,localhost");
    assertFalse(NetworkCheckUtils.dnsSafe(context));

    assertTrue(NetworkCheckUtils.sslSafe());
    // This is the same server, reached by the host name localhost instead of the address, and
    // sslSafe must then fail.
    System.setProperty(NetworkCheckUtils.SSL_URL, net.url("/").replace("127.0.0.1", "localhost"));
    assertFalse(NetworkCheckUtils.sslSafe());

    assertTrue(NetworkCheckUtils.arpSafe());
    // The two entries give different IPs the same MAC, aa:bb:cc:dd:ee:07, and arpSafe must then
    // report false.
    net.arp("127.0.0.1 0x1 0x2 aa:bb:cc:dd:ee:07 * wlan0",
        "127.0.0.7 0x1 0x2 aa:bb:cc:dd:ee:07 * wlan0");
    assertFalse(NetworkCheckUtils.arpSafe());
  }

  @Test public void speedTest_reportsBytesPerSecondOfTheDownload_orZero() throws Exception {
    // The value -1 means no result yet, so runUntil waits for the listener to write a value of 0
    // or more.
    long[] speed = {-1};
    SpeedWifiListener listener = new SpeedWifiListener() {
      @Override public void onSpeedTestFinished(long bytesPerSecond) {
        speed[0] = bytesPerSecond;
      }
    };
    // The 1500 ms pause gives both bounds. Elapsed time is at least 1500 ms, so the speed (bytes
    // times 1000, divided by elapsed ms) is at most DOWNLOAD_BYTES*1000/1500. A full download
    // under the 8000 ms limit gives more than DOWNLOAD_BYTES/8.
    net.downloadPauseMs = 1500;
    NetworkCheckUtils.testSpeed(listener);
    NetCheckTestNet.runUntil(() -> speed[0] >= 0);
    assertTrue(speed[0] > NetCheckTestNet.DOWNLOAD_BYTES / 8);
    assertTrue(speed[0] <= NetCheckTestNet.DOWNLOAD_BYTES * 1000L / 1500);

    speed[0] = -1;
    // A missing path answers with a non-2xx code, so nothing is read, bytes stays 0 and the final
    // speed is 0.
    System.setProperty(SpeedWifiManager.DOWNLOAD_URL_PROPERTY, net.url("/missing"));
    NetworkCheckUtils.testSpeed(listener);
    NetCheckTestNet.runUntil(() -> speed[0] >= 0);
    assertEquals(0, speed[0]);
    // Removes the listener from SpeedWifiRegistry so that later speed tests don't write into this
    // test's array.
    SpeedWifiRegistry.unregister(listener);
  }
}
