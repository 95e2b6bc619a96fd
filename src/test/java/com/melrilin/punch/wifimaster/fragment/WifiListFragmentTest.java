/*
 * Robolectric tests for the nearby Wi-Fi list inside WifiListActivity and for the tabs of
 * WifiMainActivity, driven through the shadowed Wi-Fi manager and through granted or denied
 * location permission. Each test arranges permission and Wi-Fi state before launch. scanFinished
 * then stores scan results and sends the results-available broadcast, and answerLocationRequest
 * completes the pending permission request with a chosen answer. The tests follow the hint area
 * through scanning, no results, Wi-Fi off and denied permission, and check that rows appear and
 * that a NetStatusEvent starts a new scan.
 */
package com.melrilin.punch.wifimaster.fragment;

import static com.melrilin.punch.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.wifimaster.activity.WifiListActivity;
import com.melrilin.punch.wifimaster.activity.WifiMainActivity;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifiListFragmentTest {

  private Application app;
  private WifiManager wifiManager;
  private ShadowWifiManager shadowWifi;
  /**
   * Set by launch, after each test has arranged permission and Wi-Fi state.
   */
  private WifiListActivity activity;

  @Before public void setUp() {
    app = RuntimeEnvironment.getApplication();
    wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    shadowWifi = shadowOf(wifiManager);
  }

  private void launch() {
    ActivityController<WifiListActivity> controller =
        Robolectric.buildActivity(WifiListActivity.class).setup();
    activity = controller.get();
    ShadowLooper.idleMainLooper();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Only the SSID and the signal level in dBm are filled; the other ScanResult fields keep their
   * defaults.
   */
  private static ScanResult result(String ssid, int level) {
    ScanResult r = new ScanResult();
    r.SSID = ssid;
    r.level = level;
    return r;
  }

  private void scanFinished(ScanResult... results) {
    shadowWifi.setScanResults(Arrays.asList(results));
    // The broadcast tells the page the scan ended; idling the looper runs its receiver before the
    // test reads the views.
    app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    ShadowLooper.idleMainLooper();
  }

  @Test public void scanShowsRowsAndNetStatusRescans() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    wifiManager.setWifiEnabled(true);
    launch();
    assertEquals("扫描附近的Wi-Fi中...", text(R.id.tv_static_hint));
    assertEquals(View.GONE, activity.findViewById(R.id.rl_wifi_list).getVisibility());
    LottieAnimationView scanning = activity.findViewById(R.id.iv_static_hint_lottile);
    assertEquals(View.VISIBLE, scanning.getVisibility());
    // The animation can advance only once its composition has loaded.
    waitFor(() -> scanning.getComposition() != null);
    // On a device the window manager tells the shown window so; Robolectric never does, and Lottie
    // plays only in a shown window.
    ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
        "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    ShadowLooper.idleMainLooper();
    // A frame past zero shows the animation is playing.
    assertTrue(scanning.getFrame() > 0);

    // -50 and -90 dBm, one strong and one weak network.
    scanFinished(result("Home", -50), result("Cafe", -90));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_wifi_list).getVisibility());
    RecyclerView list = activity.findViewById(R.id.wifi_list);
    // RecyclerView creates its rows only during layout, so the list is measured and laid out at
    // 480 by 800 to get the two child views.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    assertEquals(2, list.getChildCount());
    View row = list.getChildAt(0);
    assertEquals("Home", ((TextView) row.findViewById(R.id.wifi_item_ssid)).getText().toString());
    assertTrue(((TextView) row.findViewById(R.id.wifi_item_level)).getText().toString().endsWith("%"));

    // A network status change restarts the scan, which brings back the scanning hint.
    EventBus.getDefault().post(new NetStatusEvent());
    ShadowLooper.idleMainLooper();
    assertEquals("扫描附近的Wi-Fi中...", text(R.id.tv_static_hint));
  }

  @Test public void emptyResultOffersRetryThatScansAgain() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    wifiManager.setWifiEnabled(true);
    launch();
    // An empty result switches the hint to the none-found text and the button to a retry, whose
    // click starts another scan.
    scanFinished();
    assertEquals("没有发现附近的Wi-Fi", text(R.id.tv_static_hint));
    assertEquals("继续搜索", text(R.id.tv_static_bt));

    activity.findViewById(R.id.tv_static_bt).performClick();
    assertEquals("扫描附近的Wi-Fi中...", text(R.id.tv_static_hint));
  }

  @Test public void wifiOffOffersToTurnItOn() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    wifiManager.setWifiEnabled(false);
    launch();
    assertEquals("去开启Wi-Fi", text(R.id.tv_static_bt));

    // The click turns Wi-Fi on in the manager.
    activity.findViewById(R.id.tv_static_bt).performClick();
    assertTrue(wifiManager.isWifiEnabled());
  }

  /** Answers the location request the way Android does once the user has chosen. */
  private void answerLocationRequest(int result) {
    ShadowActivity shadowActivity = shadowOf(activity);
    // The extras use the names and result codes the platform puts into a permission request's
    // result, so the activity handles them as the user's choice.
    Intent answer = new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            new String[] {Manifest.permission.ACCESS_FINE_LOCATION})
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
    // Answers the request the activity started for a result, then idles so the callback runs.
    shadowActivity.receiveResult(shadowActivity.getNextStartedActivityForResult().intent,
        Activity.RESULT_OK, answer);
    ShadowLooper.idleMainLooper();
  }

  @Test public void withoutPermissionHintAsksAgainAndDenialShowsDialog() {
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    launch();
    // Without permission, the hint icon shows in place of the list, and the launch already asks
    // for location.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_static_hint).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.rl_wifi_list).getVisibility());
    answerLocationRequest(PackageManager.PERMISSION_DENIED);
    AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(first.isShowing());
    // Dismissing the first dialog with its negative button leaves the hint in place for another
    // request.
    first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

    activity.findViewById(R.id.tv_static_bt).performClick();
    ShadowLooper.idleMainLooper();
    // The button asks again, and no new dialog appears until that request is answered.
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
        shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

    answerLocationRequest(PackageManager.PERMISSION_DENIED);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The second denial shows a different dialog.
    assertNotSame(first, dialog);
    assertTrue(dialog.isShowing());
    // The prompt can no longer show, so "设置" opens this app's settings page.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        shadowOf(app).getNextStartedActivity().getAction());
  }

  @Test public void wifiHomeTabsShowToolListAndSettings() {
    WifiMainActivity home = Robolectric.buildActivity(WifiMainActivity.class).setup().get();
    FragmentManager fragments = home.getSupportFragmentManager();
    // The tool page is the default tab.
    assertTrue(fragments.findFragmentById(R.id.wifi_main_container) instanceof MarketWifiFragment);
    home.findViewById(R.id.wifi_tab_list).performClick();
    ShadowLooper.idleMainLooper();
    Fragment list = fragments.findFragmentById(R.id.wifi_main_container);
    // Each tab swaps the fragment in the same container.
    assertTrue(list instanceof WifiListViewFragmentMatchParent);
    home.findViewById(R.id.wifi_tab_setting).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(fragments.findFragmentById(R.id.wifi_main_container) instanceof SettingFragment);
    // The list left with its tab no longer hears network changes.
    assertFalse(EventBus.getDefault().isRegistered(list));
  }
}
