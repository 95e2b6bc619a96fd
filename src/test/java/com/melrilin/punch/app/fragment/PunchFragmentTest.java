/*
 * Tests the home screen's network card, connect card, ad slots and shortcut images on MainActivity
 * under Robolectric. Each test shapes the shadow ConnectivityManager and WifiManager before
 * startMain, so the first render sees that network. Later network changes reach the card only
 * through a posted NetStatusEvent followed by an idle of the main looper. AD_SLOTS names the four
 * ad containers. They must stay empty when the cloud config blocks ads and must hold one view each
 * when it does not.
 */
package com.melrilin.punch.app.fragment;

import static com.melrilin.punch.app.TestSupport.click;
import static com.melrilin.punch.app.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.TurntableActivity;
import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.app.outscene.BoostSceneActivity;
import com.melrilin.punch.app.outscene.XMActivity;
import com.melrilin.punch.wifimaster.activity.NetWorkCheckSceneActivity;
import com.melrilin.punch.wifimaster.activity.WifiListActivity;
import com.melrilin.punch.wifimaster.dialog.PermissionRequestHintDialog;
import com.walkfun.cloudmatch.CloudMatch;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Home network card and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class PunchFragmentTest {
  /**
   * The child count of each container stands for whether an ad was placed in it: 0 means none, 1
   * means filled.
   */
  private static final int[] AD_SLOTS = {R.id.right_slide_ad_container, R.id.left_slide_ad_container,
      R.id.ad_container, R.id.red_packet_ad_container};
  private ConnectivityManager cm;
  private WifiManager wifi;

  @Before
  public void setUp() {
    TestSupport.enableClicks();
    Context app = RuntimeEnvironment.getApplication();
    cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
  }

  /**
   * A negative type removes the active network. Any other type installs a connected NetworkInfo
   * with that type and subtype. For example, setNetwork(-1, 0) means offline, and
   * setNetwork(TYPE_MOBILE, NETWORK_TYPE_LTE) means mobile LTE.
   */
  private void setNetwork(int type, int subtype) {
    shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
  }

  private static String text(MainActivity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  @Test
  public void networkCardShowsWifiMobileOrNoneAndFollowsNetStatusEvents() {
    // The SSID is put on the WifiManager before startMain so the card can show it on first render.
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID("HomeNet");
    shadowOf(wifi).setConnectionInfo(info);
    setNetwork(ConnectivityManager.TYPE_WIFI, 0);
    MainActivity a = startMain();
    // The label itself is the assertion message, so a failure shows what the card actually read.
    assertTrue(text(a, R.id.wifi_name_tv), text(a, R.id.wifi_name_tv).startsWith("已连接到 "));
    assertTrue(text(a, R.id.wifi_name_tv).contains("HomeNet"));
    assertEquals(View.GONE, a.findViewById(R.id.wifi_unconnected_cl).getVisibility());

    // Changing the shadow alone does not update the card. The event plus the looper idle make the
    // fragment read the network again, and an LTE subtype is expected to be labelled as 4G data.
    setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
    EventBus.getDefault().post(new NetStatusEvent());
    ShadowLooper.idleMainLooper();
    assertEquals("4G数据流量", text(a, R.id.wifi_name_tv));

    // With no network, the card shows the unconnected text, the connect panel becomes VISIBLE and
    // the animation becomes INVISIBLE rather than GONE.
    setNetwork(-1, 0);
    EventBus.getDefault().post(new NetStatusEvent());
    ShadowLooper.idleMainLooper();
    assertEquals("网络未连接", text(a, R.id.wifi_name_tv));
    assertEquals(View.VISIBLE, a.findViewById(R.id.wifi_unconnected_cl).getVisibility());
    assertEquals(View.INVISIBLE, a.findViewById(R.id.wifi_lottie).getVisibility());
  }

  @Test
  public void connectCardEnablesWifiOrAsksForLocationAndHintsOnDenial() {
    // No network and Wi-Fi off make the connect card available. With location granted, a tap
    // switches Wi-Fi on directly.
    setNetwork(-1, 0);
    wifi.setWifiEnabled(false);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    MainActivity a = startMain();
    click(a, R.id.wifi_unconnected_cl);
    assertTrue(wifi.isWifiEnabled());

    wifi.setWifiEnabled(false);
    // With location denied, the same tap asks for ACCESS_FINE_LOCATION instead. The test answers
    // the recorded request itself with a denial.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    click(a, R.id.wifi_unconnected_cl);
    ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    ShadowLooper.idleMainLooper();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof PermissionRequestHintDialog);
    assertTrue(dialog.isShowing());
    // No rationale left to show: the positive button opens the app's settings page.
    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // The settings intent targets this app by its package name as a package: URI.
    Intent settings = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:com.wifi.speed.mars.network.free.gift", settings.getDataString());
  }

  @Test
  public void blockedAdsLeaveTheFeedAndRedPacketSlotsEmpty() {
    // With ad_blocked set to 1, six seconds of looper time lets any delayed ad loading run, and
    // every slot must still be empty.
    CloudMatch.get().setCloudConfig("ad_blocked", "1");
    MainActivity a = startMain();
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    for (int id : AD_SLOTS) {
      assertEquals(0, ((ViewGroup) a.findViewById(id)).getChildCount());
    }
  }

  @Test
  public void shortcutsStartTheirScreensAndAdsAndImagesFill() {
    setNetwork(ConnectivityManager.TYPE_WIFI, 0);
    MainActivity a = startMain();
    // Each row pairs a view id with the activity its tap must start. getNextStartedActivity takes
    // intents in order, so each click is checked against its own intent.
    Object[][] cases = {
        {R.id.add_speed_iv, BoostSceneActivity.class}, {R.id.safe_iv, NetWorkCheckSceneActivity.class},
        {R.id.switch_wifi_bt, WifiListActivity.class}, {R.id.wifi_lottie, WifiListActivity.class},
        {R.id.turntable_banner_iv, TurntableActivity.class}, {R.id.scratch_card_iv, TurntableActivity.class},
        {R.id.idiom_banner_iv, XMActivity.class}, {R.id.act_image, XMActivity.class},
        {R.id.act_img2, XMActivity.class}};
    for (Object[] c : cases) {
      click(a, (Integer) c[0]);
      Intent next = shadowOf(a).getNextStartedActivity();
      assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
      // Both activity images open XMActivity and are told apart by kEY_ACT_INDEX: act_image sends
      // 0 and act_img2 sends 1. The -1 default exposes a missing extra.
      if ((Integer) c[0] == R.id.act_img2) {
        assertEquals(1, next.getIntExtra("kEY_ACT_INDEX", -1));
      } else if ((Integer) c[0] == R.id.act_image) {
        assertEquals(0, next.getIntExtra("kEY_ACT_INDEX", -1));
      }
    }

    // One second of looper time lets images and ads finish loading. After that each slot holds
    // exactly one view and the red packet parent is shown.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNotNull(((ImageView) a.findViewById(R.id.act_image)).getDrawable());
    for (int id : AD_SLOTS) {
      assertEquals(1, ((ViewGroup) a.findViewById(id)).getChildCount());
    }
    assertEquals(View.VISIBLE, a.findViewById(R.id.redpacket_ad_parent).getVisibility());
  }
}
