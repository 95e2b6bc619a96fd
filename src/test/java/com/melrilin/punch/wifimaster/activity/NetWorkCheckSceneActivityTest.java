/*
 * Robolectric tests for the scene variant of the network check, run with no active network and
 * with fullscreen ads loaded. setUp clears the active network, launches and focuses the activity,
 * and drains the main looper. The first test waits for the early result and checks that the
 * security ad was used on the way. The second checks that back shows the exit ad once and closes
 * the screen on the next press.
 */
package com.melrilin.punch.wifimaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.wifimaster.NetCheckTestNet;
import com.wifi.speed.mars.network.free.gift.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetWorkCheckSceneActivityTest {

  private ActivityController<NetWorkCheckSceneActivity> controller;
  private NetWorkCheckSceneActivity activity;

  @Before public void setUp() {
    // A null active network makes the check find no connection, so it ends early.
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    controller = Robolectric.buildActivity(NetWorkCheckSceneActivity.class).setup()
        .windowFocusChanged(true);
    activity = controller.get();
    ShadowLooper.idleMainLooper();
  }

  @After public void tearDown() {
    controller.pause().stop().destroy();
  }

  @Test public void noNetwork_endsEarlyWithItsTextAfterTheSecurityAd() throws Exception {
    String securityAd = AdUnitConstants.AdUnitIds.getSecurityFullscreenId();
    // The security ad must be ready before the run so that its absence afterwards shows the run
    // consumed it before the result appeared.
    assertTrue(FullscreenAdManager.isReady(securityAd));
    TextView result = activity.findViewById(R.id.wfsdk_network_res_text);
    NetCheckTestNet.runUntil(() -> result.getText().length() > 0);

    assertEquals(activity.getString(R.string.no_network), result.getText().toString());
    assertFalse(FullscreenAdManager.isReady(securityAd));
    // Clicking the early result closes the screen.
    result.performClick();
    assertTrue(activity.isFinishing());
  }

  @Test public void firstBackShowsTheExitAd_secondCloses() {
    String exitAd = AdUnitConstants.AdUnitIds.getWifiInterstitialId();
    assertTrue(FullscreenAdManager.isReady(exitAd));

    // The first back press spends the ready exit ad instead of finishing.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    assertFalse(FullscreenAdManager.isReady(exitAd));

    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
