/*
 * Robolectric tests that run the network check screen to its end against a NetCheckTestNet, then
 * read the outcome from the result text, the bottom security and speed texts, the saved-wifi
 * preference and the current access point. setUp creates the test network and joins "HomeNet" with
 * WPA2 capabilities. Each test calls runCheck, which sets the controller that tearDown pauses,
 * stops and destroys before stopping the network.
 */
package com.melrilin.punch.wifimaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import com.melrilin.punch.wifimaster.NetCheckTestNet;
import com.speed.speedwifilibrary.api.SpeedWifiListener;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetWorkCheckActivityTest {

  private NetCheckTestNet net;
  /**
   * Set only by runCheck, so every test must call runCheck before tearDown uses it.
   */
  private ActivityController<NetWorkCheckActivity> controller;

  @Before public void setUp() throws Exception {
    net = new NetCheckTestNet();
    NetCheckTestNet.joinWifi("HomeNet", "[WPA2-PSK-CCMP][ESS]");
  }

  @After public void tearDown() {
    controller.pause().stop().destroy();
    net.stop();
  }

  /**
   * Builds, resumes and focuses the activity, then polls until the result text is non-empty, which
   * the tests take as the end of the check.
   */
  private TextView runCheck() throws InterruptedException {
    controller = Robolectric.buildActivity(NetWorkCheckActivity.class).setup()
        .windowFocusChanged(true);
    TextView result = controller.get().findViewById(R.id.wfsdk_network_res_text);
    NetCheckTestNet.runUntil(() -> result.getText().length() > 0);
    return result;
  }

  @Test public void allChecksPass_showsFinishedTextSpeedOfTheDownloadAndRemembersTheWifi()
      throws Exception {
    // A one-element array lets the anonymous listener, which can capture only effectively final
    // locals, hand the speed back.
    long[] finalSpeed = new long[1];
    SpeedWifiListener speedWatcher = new SpeedWifiListener() {
      @Override public void onSpeedTestFinished(long bytesPerSecond) {
        finalSpeed[0] = bytesPerSecond;
      }
    };
    // Registered before the launch so this run's speed result reaches it, and removed right after
    // so later runs don't write into it.
    SpeedWifiRegistry.register(speedWatcher);
    TextView result = runCheck();
    SpeedWifiRegistry.unregister(speedWatcher);
    NetWorkCheckActivity activity = controller.get();

    assertEquals(activity.getString(R.string.network_check_finish), result.getText().toString());
    assertEquals(activity.getString(R.string.wfsdk_network_security_res_safe),
        activity.bottomSecurityText.getText().toString());
    assertEquals(1, net.downloads.get());
    assertTrue(finalSpeed[0] > 0);
    // The speed text is the formatted byte rate with "/s" appended, built from the same value the
    // listener received.
    assertEquals(Formatter.formatFileSize(activity.getApplicationContext(), finalSpeed[0]) + "/s",
        activity.bottomSpeedText.getText().toString());
    // The preference key is the network name wrapped in double quotes.
    assertTrue(activity.getSharedPreferences("wifi_saved", Context.MODE_PRIVATE)
        .getBoolean("\"HomeNet\"", false));
    assertTrue(SpeedWifiManager.getInstance().getCurrentAccessPoint().isChecked());
  }

  @Test public void hijackedDns_showsUnsafeText() throws Exception {
    // With the DNS hosts property set to localhost, the check is expected to report the network as
    // unsafe.
    System.setProperty("netcheck.dns.hosts", "localhost");
    TextView result = runCheck();
    NetWorkCheckActivity activity = controller.get();

    assertEquals(activity.getString(R.string.unsafe_network), result.getText().toString());
    assertEquals(activity.getString(R.string.wfsdk_network_security_res_unsafe),
        activity.bottomSecurityText.getText().toString());
  }
}
