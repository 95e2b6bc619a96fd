/*
 * Drives SplashActivity under Robolectric through the privacy dialog, the two permission requests,
 * the ad and one-time animation waits, the choice of home screen, push switching and launch
 * reporting. Tests share state through SpUtils keys and CloudMatch cloud config, which each test
 * sets before building the activity, so the splash reads them on create. agreedAndGranted() stores
 * an agreement and grants both permissions, letting a test start straight at the ad or animation
 * step. nextScreen() advances main-looper time by 2 s and pops the started intents, so each
 * navigation check consumes what it reads. GDTAction.LOGGED is static and is cleared before every
 * test so its indexes count only that test's events.
 */
package com.melrilin.punch.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melrilin.punch.app.AppStartRun;
import com.melrilin.punch.app.market.MarketMainActivity;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.wifimaster.activity.WifiMainActivity;
import com.qq.gdt.action.GDTAction;
import com.walkfun.cloudmatch.CloudMatch;
import com.wifi.speed.mars.network.free.gift.R;

import cn.jpush.android.ups.JPushUPSManager;

import java.util.concurrent.TimeUnit;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
  /**
   * The Robolectric application, whose shadow takes permission grants and whose package manager
   * holds the metadata that setChannel edits.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // Without this, START_APP events from earlier tests would sit at index 0 and break the
    // index-based checks in the launch-report test.
    GDTAction.LOGGED.clear();
  }

  private void agreedAndGranted() {
    // A positive agree time stands for an earlier agreement; after the agree click the tests see a
    // time greater than 0, and after a disagree click it stays 0.
    SpUtils.putLong("key_agree_privacy_time", 1L);
    shadowOf(app).grantPermissions(PHONE, STORAGE);
  }

  private void setChannel(String channel) {
    Bundle meta = new Bundle();
    meta.putString("CHANNEL", channel);
    // Replaces the whole metadata Bundle, so CHANNEL is its only key; only activities built after
    // this call see the new channel.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
  }

  /** Lets 2 s pass; the class name of the screen the splash started, or null. */
  private static String nextScreen(SplashActivity activity) {
    // Advancing the clock lets posts delayed by up to 2 s run, such as the splash's own wait
    // before it starts the next screen.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    Intent next;
    // getNextStartedActivity removes each intent it returns; the permission requests appear as
    // intents with no component, so the loop drops them and stops at the first real screen or at
    // null.
    do { // skips the system's permission screens
      next = shadowOf(activity).getNextStartedActivity();
    } while (next != null && next.getComponent() == null);
    return next == null ? null : next.getComponent().getClassName();
  }

  @Test
  public void disagreeingFinishesTheSplash() {
    SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Disagreeing must finish the splash without asking for any permission and without storing an
    // agree time (the 0 default is read back).
    dialog.findViewById(R.id.privacy_disagree_btn).performClick();
    assertTrue(activity.isFinishing());
    assertNull(shadowOf(activity).getLastRequestedPermission());
    assertEquals(0L, SpUtils.getLong("key_agree_privacy_time", 0L));
  }

  @Test
  public void agreeingLeadsThroughBothPermissionsAndTheOneTimeAnimationToTheHome() {
    SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ShadowDialog.getLatestDialog().findViewById(R.id.privacy_agree_btn).performClick();
    assertTrue(SpUtils.getLong("key_agree_privacy_time", 0L) > 0);
    // The phone-state request goes out first, with request code 1023; granting it makes the splash
    // ask for storage with 1024.
    assertEquals(1023, shadowOf(activity).getLastRequestedPermission().requestCode);

    AppStartRun.grant(activity, shadowOf(activity).getLastRequestedPermission());
    assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
    // The loading animation stays hidden until both permissions have been answered.
    assertEquals(View.GONE, activity.loadingView.getVisibility());

    AppStartRun.grant(activity, shadowOf(activity).getLastRequestedPermission());
    // With both granted the animation view replaces the background, yet no screen starts until
    // that view reports itself visible.
    assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
    assertEquals(View.GONE, activity.splashBg.getVisibility());
    assertNull(nextScreen(activity));

    // Robolectric's window never reports the view shown; a device does this itself.
    activity.loadingView.onVisibilityAggregated(true);
    assertEquals(MainActivity.class.getName(), nextScreen(activity));
    // A second read finds nothing, so the visibility callback starts MainActivity once only.
    assertNull(nextScreen(activity)); // once
    assertTrue(activity.isFinishing());
    // The stored flag is what makes later launches skip the animation.
    assertTrue(SpUtils.getBoolean("key_play_splash_animation", false));

    // A second launch asks nothing and plays no animation.
    SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // The count stays at 1: the stored agree time keeps the second launch from opening another
    // privacy dialog.
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    assertEquals(View.GONE, second.loadingView.getVisibility());
    assertEquals(MainActivity.class.getName(), nextScreen(second));
  }

  @Test
  public void anAdClosedWhileThePausedSplashWaitsNavigatesOnResume() {
    agreedAndGranted();
    SpUtils.putBoolean("key_play_splash_animation", true);
    ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
    // Pausing before the looper runs makes the ad network's answer, and the ad's close, arrive
    // while the splash is paused.
    controller.start().resume().pause(); // the ad network answers once the looper runs
    SplashActivity activity = controller.get();
    assertNull(nextScreen(activity));
    // INVISIBLE rather than VISIBLE or GONE marks that the ad was shown and closed; navigation is
    // still held back until resume.
    assertEquals(View.INVISIBLE, activity.splashBg.getVisibility()); // the ad was shown and closed
    controller.resume();
    assertEquals(MainActivity.class.getName(), nextScreen(activity));
  }

  @Test
  public void withoutAdsTheMarketHomeIsChosenByChannel() {
    agreedAndGranted();
    SpUtils.putBoolean("key_play_splash_animation", true);
    // With ads blocked the splash skips the ad and goes straight to choosing the home screen;
    // use_market_home at "1" makes that choice depend on the channel.
    CloudMatch.get().setCloudConfig("ad_blocked", "1");
    CloudMatch.get().setCloudConfig("use_market_home", "1");
    setChannel("oppo");
    SplashActivity oppo = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertEquals(R.drawable.splash_bg_oppo, shadowOf(oppo.splashBg.getDrawable()).getCreatedFromResId());
    // The first channel gets its own splash drawable and the Wi-Fi home; the second channel gets
    // the market home.
    assertEquals(WifiMainActivity.class.getName(), nextScreen(oppo));

    setChannel("vivo");
    assertEquals(MarketMainActivity.class.getName(), nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));

    CloudMatch.get().setCloudConfig("use_market_home", "0");
    // With use_market_home at "0" the channel no longer matters and MainActivity is chosen.
    assertEquals(MainActivity.class.getName(), nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get()));
  }

  @Test
  public void aNotificationTapIsTrackedAndPushFollowsTheSettingAndLimits() {
    agreedAndGranted();
    SpUtils.putBoolean("key_play_splash_animation", true);
    // The "from"="notify" extra marks a launch from the notification bar, which the splash reports
    // to EventTracker as the click event checked below.
    Intent intent = new Intent(app, SplashActivity.class).putExtra("from", "notify");
    SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    assertTrue(ShadowLog.getLogsForTag("EventTracker").stream()
        .anyMatch(l -> l.msg.equals("charge_common_notification_bar_click")));
    assertTrue(JPushUPSManager.isPushOn());

    SpUtils.putBoolean("key_push_turn_on", false);
    // updatePushSwitch re-reads the stored setting: with it off, push is off.
    activity.updatePushSwitch();
    assertFalse(JPushUPSManager.isPushOn());
    SpUtils.putBoolean("key_push_turn_on", true);
    CloudMatch.get().setCloudConfig("push_limited", "1");
    activity.updatePushSwitch();
    // A push_limited value of "1" turns push off even with the setting on.
    assertFalse(JPushUPSManager.isPushOn());
    CloudMatch.get().setCloudConfig("push_exempt", "1");
    activity.updatePushSwitch();
    // push_exempt at "1" outweighs push_limited, turning push back on.
    assertTrue(JPushUPSManager.isPushOn());
  }

  @Test
  public void startAppCarriesTheLengthOfStayOnlyOnTheDayAfterTheFirstLaunch() throws Exception {
    agreedAndGranted();
    SpUtils.putBoolean("key_play_splash_animation", true);
    SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // On the first launch START_APP is the only GDTAction event and carries no parameters.
    assertEquals(1, GDTAction.LOGGED.size()); // first launch: no parameters
    assertEquals("START_APP", GDTAction.LOGGED.get(0).name);
    assertNull(GDTAction.LOGGED.get(0).params);

    SpUtils.putString("sp_first_launched_time", daysAgo(1));
    activity.reportLaunchEvent();
    // A first launch exactly one day back adds length_of_stay 1 and claim_type 4 to the next
    // START_APP.
    assertEquals(1, GDTAction.LOGGED.get(1).params.getInt("length_of_stay"));
    assertEquals(4, GDTAction.LOGGED.get(1).params.getInt("claim_type"));

    SpUtils.putString("sp_first_launched_time", daysAgo(2));
    activity.reportLaunchEvent();
    // Two days back the parameters are null again: only the day after the first launch carries
    // them.
    assertNull(GDTAction.LOGGED.get(2).params);
  }

  private static String daysAgo(int days) {
    // daysAgo(1) is now minus 86,400,000 ms formatted with DateUtils.TIME_PATTERN; Locale.US keeps
    // the digits ASCII whatever the default locale.
    return new java.text.SimpleDateFormat(DateUtils.TIME_PATTERN, Locale.US)
        .format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
  }
}
