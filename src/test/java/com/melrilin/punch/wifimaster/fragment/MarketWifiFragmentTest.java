/*
 * Robolectric tests for the main Wi-Fi tool page hosted by MarketMainActivity. They drive the page
 * through shadowed connectivity, Wi-Fi, telephony and traffic-stats services and through a
 * temporary neighbour-table file. setUp points the NetworkCheckUtils.ARP_FILE property at that
 * file; tearDown clears the property and deletes the file. onNetwork and onWifi arrange the
 * connection before launch builds the activity, and networkChanged posts a NetStatusEvent so the
 * page refreshes. The tests cover the name, signal, device and security cards, the score after the
 * view is recreated, the speed tick, the entry clicks and the tool screens those entries open.
 */
package com.melrilin.punch.wifimaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.market.MarketMainActivity;
import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.app.outscene.BoostSceneActivity;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.wifimaster.activity.CheckScoreActivity;
import com.melrilin.punch.wifimaster.activity.DeviceListActivity;
import com.melrilin.punch.wifimaster.activity.NetWorkCheckActivity;
import com.melrilin.punch.wifimaster.activity.SignalStrengthActivity;
import com.melrilin.punch.wifimaster.activity.SpeedTestActivity;
import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.melrilin.punch.wifimaster.utils.NetworkCheckUtils;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.sun.net.httpserver.HttpServer;
import com.wifi.speed.mars.network.free.gift.R;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MarketWifiFragmentTest {

  private Application app;
  private ConnectivityManager connectivity;
  private Activity activity;
  /**
   * A fresh temporary file per test; onWifi overwrites it with the header row and the given lines.
   */
  private File arpFile;

  @Before public void setUp() throws Exception {
    TestSupport.enableClicks();
    app = RuntimeEnvironment.getApplication();
    connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    arpFile = File.createTempFile("arp", ".txt");
    System.setProperty(NetworkCheckUtils.ARP_FILE, arpFile.getPath());
  }

  @After public void tearDown() {
    System.clearProperty(NetworkCheckUtils.ARP_FILE);
    arpFile.delete();
  }

  /**
   * A negative type stands for no network: the active network info becomes null instead of a
   * connected info with that type and subtype.
   */
  private void onNetwork(int type, int subtype) {
    shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
  }

  /** Connected to "Home" (127.0.0.10, WPA2) at the given signal; arp = neighbour table lines. */
  private void onWifi(float signal, String... arp) throws Exception {
    // The connection info and the only scan result share the SSID "Home", and the scan result
    // carries the WPA2 capabilities.
    onNetwork(ConnectivityManager.TYPE_WIFI, 0);
    WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID("Home");
    shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.10"));
    shadowOf(wifi).setConnectionInfo(info);
    ScanResult home = new ScanResult();
    home.SSID = "Home";
    home.capabilities = "[WPA2-PSK-CCMP][ESS]";
    shadowOf(wifi).setScanResults(Collections.singletonList(home));
    ShadowWifiManager.setSignalLevelInPercent(signal);
    // Each call rewrites the whole file: first the column header row, then one newline-terminated
    // line per neighbour.
    try (FileWriter out = new FileWriter(arpFile)) {
      out.write("IP address       HW type     Flags       HW address            Mask     Device\n");
      for (String line : arp) {
        out.write(line + "\n");
      }
    }
  }

  private void launch() {
    activity = Robolectric.buildActivity(MarketMainActivity.class).setup().get();
    // Runs the tasks the launch posted to the main looper before any view is read.
    ShadowLooper.idleMainLooper();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  private void networkChanged() {
    EventBus.getDefault().post(new NetStatusEvent());
    // Advancing the looper by one second also runs refresh work posted with a delay of up to a
    // second.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
  }

  @Test public void wifiShowsNameSignalDevicesAndSecurity() throws Exception {
    onWifi(0.85f,
        "127.0.0.1      0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0",
        "127.0.0.20     0x1         0x2         aa:bb:cc:dd:ee:02     *        wlan0",
        "127.0.0.30     0x1         0x0         00:00:00:00:00:00     *        wlan0",
        "127.0.1.2        0x1         0x2         aa:bb:cc:dd:ee:03     *        eth0");
    launch();
    assertTrue(text(R.id.ap_name).contains("Home"));
    // A level of 0.85 shows as 85% and counts as strong.
    assertEquals("85%", text(R.id.signal_percent));
    assertEquals(app.getString(R.string.wfsdk_signal_strong), text(R.id.signal_text));
    // (100 - 85) / 3 + 2 = 7
    assertEquals(app.getString(R.string.wfsdk_enhance) + " +7%", text(R.id.signal_btn));
    // Resolved neighbours of 127.0.0.x only.
    assertEquals("2", text(R.id.device_count));
    assertEquals(View.VISIBLE, visibility(R.id.device_container));
    assertEquals(View.VISIBLE, visibility(R.id.security_container));
    assertEquals("Home 尚未安全检测", text(R.id.security_status));

    ShadowWifiManager.setSignalLevelInPercent(0.5f);
    networkChanged();
    assertEquals("50%", text(R.id.signal_percent));
    assertEquals(app.getString(R.string.wfsdk_signal_weak), text(R.id.signal_text));
    // With integer division, (100 - 50) / 3 + 2 = 16 + 2 = 18; 50% counts as weak.
    assertEquals(app.getString(R.string.wfsdk_enhance) + " +18%", text(R.id.signal_btn));
  }

  @Test public void recreatedViewShowsTheWholeScoreOnceAndKeepsOneSignalListener() throws Exception {
    // No finished network check, whose saved score the page would show instead.
    SpUtils.put("wifi_saved_score", 0);
    onWifi(1f);
    launch();
    FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
    Fragment tool = fragments.findFragmentById(R.id.wifi_main_container);
    // The first view may sum its score before the device scan answers; the next one sums all.
    TestSupport.waitFor(() -> (int) ReflectionHelpers.getField(tool, "mDeviceScore") != -1);
    // Five seconds of looper time let the remaining posted work settle before the view is taken
    // away.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

    // A pager takes the page's view away, marks the page visible, then gives it a view again.
    fragments.beginTransaction().detach(tool).commitNow();
    tool.setUserVisibleHint(true);
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    fragments.beginTransaction().attach(tool).commitNow();
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    // 40 + 20 (no devices) + 15 (signal above 95%) + 0 (unsaved network)
    assertEquals("75", text(R.id.score_text));

    TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    // Calls the shadow's getListenersForFlags by reflection to list the listeners registered for
    // signal strengths; after the view returns, exactly one must remain.
    Iterable<PhoneStateListener> listeners = ReflectionHelpers.callInstanceMethod(shadowOf(phone),
        "getListenersForFlags", ClassParameter.from(int.class, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS));
    int count = 0;
    for (PhoneStateListener ignored : listeners) {
      count++;
    }
    assertEquals(1, count);
  }

  @Test public void mobileAndNoNetworkHideWifiCards() {
    onNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
    launch();
    assertEquals("4G数据流量", text(R.id.ap_name));
    assertEquals("100%", text(R.id.signal_percent));
    assertEquals(View.GONE, visibility(R.id.device_container));
    assertEquals(View.GONE, visibility(R.id.security_container));

    onNetwork(-1, 0);
    networkChanged();
    assertEquals(app.getString(R.string.wfsdk_no_connected), text(R.id.ap_name));
    assertEquals(View.GONE, visibility(R.id.level_icon));
  }

  @Test public void speedTickShowsRateBetweenTwoSamples() throws Exception {
    // Starting totals; with no change over the first two seconds, the download reads 0KB/S.
    ShadowTrafficStats.setTotalRxBytes(1_000_000);
    ShadowTrafficStats.setTotalTxBytes(100_000);
    launch();
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    assertEquals("0KB/S", text(R.id.download_speed));

    // 2,048,000 more bytes received and 512 more sent before the next sample.
    ShadowTrafficStats.setTotalRxBytes(1_000_000 + 2_048_000);
    ShadowTrafficStats.setTotalTxBytes(100_000 + 512);
    // The fragment times samples by the wall clock: about one second passes between the two.
    Thread.sleep(1000);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    // 2,048,000 B over 1.0 to 1.2 s
    assertTrue(text(R.id.download_speed), text(R.id.download_speed).matches("(1\\.[7-9]|2\\.0)\\d* MB/S"));
    // Under 1024 B/s shows flat zero.
    assertEquals("0KB/S", text(R.id.upload_speed));
  }

  /**
   * Returns the class name of the next activity started on the application, or null when the click
   * started none.
   */
  private String clickOpens(int id) {
    TestSupport.click(activity, id);
    Intent next = shadowOf(app).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  @Test public void entriesOpenTheirScreensAndSignalEntriesNeedANetwork() throws Exception {
    onWifi(1f);
    launch();
    while (shadowOf(app).getNextStartedActivity() != null) {
      // Drops what the launch itself started.
    }
    assertEquals(CheckScoreActivity.class.getName(), clickOpens(R.id.score_text));
    assertEquals(SpeedTestActivity.class.getName(), clickOpens(R.id.speed_toolbox));
    assertEquals(SpeedTestActivity.class.getName(), clickOpens(R.id.speed_container));
    assertEquals(SignalStrengthActivity.class.getName(), clickOpens(R.id.signal_toolbox));
    assertEquals(NetWorkCheckActivity.class.getName(), clickOpens(R.id.security_toolbox));
    assertEquals(NetWorkCheckActivity.class.getName(), clickOpens(R.id.security_container));
    assertEquals(DeviceListActivity.class.getName(), clickOpens(R.id.device_container));
    assertEquals(BoostSceneActivity.class.getName(), clickOpens(R.id.signal_cl));

    // Only the active network is removed, and the Wi-Fi shadows still describe "Home", so the
    // signal entries refuse solely because no network is active.
    onNetwork(-1, 0);
    assertNull(clickOpens(R.id.signal_toolbox));
    assertNull(clickOpens(R.id.signal_container));
    // A count of two also shows that the launch and the earlier clicks raised no toast.
    assertEquals(2, ShadowToast.shownToastCount());
    assertEquals(app.getString(R.string.wfsdk_signal_toast_1), ShadowToast.getTextOfLatestToast());
  }

  @Test public void toolScreensShowDevicesScoreAndSpeed() throws Exception {
    onWifi(1f,
        "127.0.0.1      0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0",
        "127.0.0.20     0x1         0x2         aa:bb:cc:dd:ee:02     *        wlan0");
    // The device list scans on its own, and a non-empty value marks the end of the scan; its
    // detail lists each IP and hardware address separated by two spaces.
    activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    TestSupport.waitFor(() -> text(R.id.tool_value).length() > 0);
    assertEquals("2", text(R.id.tool_value));
    assertTrue(text(R.id.tool_detail).contains("127.0.0.20  aa:bb:cc:dd:ee:02"));

    activity = Robolectric.buildActivity(CheckScoreActivity.class).setup().get();
    // The score reads "--" until a network check has finished; after
    // DisplayUtils.onNetworkCheckFinished, a new activity shows the computed score.
    assertEquals("--", text(R.id.tool_value));
    DisplayUtils.onNetworkCheckFinished();
    activity = Robolectric.buildActivity(CheckScoreActivity.class).setup().get();
    // 40 + (20 - 2 devices) + 15 (signal above 95%) + 20 (encrypted)
    assertEquals("93", text(R.id.tool_value));

    // Port 0 lets the system pick a free loopback port; the handler answers /file with 200,000
    // zero bytes and a matching length.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/file", exchange -> {
      byte[] body = new byte[200_000];
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    // Sends the speed test's download to this local server.
    System.setProperty(SpeedWifiManager.DOWNLOAD_URL_PROPERTY,
        "http://127.0.0.1:" + server.getAddress().getPort() + "/file");
    try {
      activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
      // Waits until the action button's text turns to the retest label, then expects a rate that
      // contains a digit and ends in /S.
      TestSupport.waitFor(() -> text(R.id.tool_action).equals("重新测速"));
      assertTrue(text(R.id.tool_value).matches(".*[0-9].*/S"));
    } finally {
      // In finally, so a failed assertion leaves neither the property nor the server behind;
      // stop(0) does not wait for open exchanges.
      System.clearProperty(SpeedWifiManager.DOWNLOAD_URL_PROPERTY);
      server.stop(0);
    }
  }
}
