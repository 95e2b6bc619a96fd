/*
 * Checks SplashAdActivity.launch and launchWithoutIntent, which ask the application to start
 * SplashAdActivity; that screen runs a splash ad, then starts the target screen and finishes.
 * runAdScreen() pops the requested intent from the application's shadow, builds the activity from
 * it and idles the main looper so the ad loads and closes before the screen is checked. The intent
 * handed to launch carries its extras through to the target screen.
 */
package com.melrilin.punch.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.walkfun.cloudmatch.CloudMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

  private final Application app = RuntimeEnvironment.getApplication();

  /** Opens the SplashAdActivity that was just asked for, lets its ad run, returns it. */
  private SplashAdActivity runAdScreen() {
    // launch was given the application context, so the request is recorded on the application's
    // shadow, not on an activity.
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
    SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, started).setup().get();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
    return activity;
  }

  @Test
  public void launchOpensTheNextScreenAfterTheAdClosesAndAfterAFailedAd() {
    SplashAdActivity.launch(app, new Intent().putExtra("tab", "boost"), MainActivity.class);
    SplashAdActivity shown = runAdScreen();
    // One child means the ad's view was added to the container before it closed.
    assertEquals(1, shown.splashAdContainer.getChildCount());
    Intent next = shadowOf(shown).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The "tab" extra of the intent passed to launch reaches MainActivity unchanged.
    assertEquals("boost", next.getStringExtra("tab"));

    CloudMatch.get().setCloudConfig("ad_blocked", "1"); // no ad unit: the network fails the load
    SplashAdActivity.launch(app, new Intent(), MainActivity.class);
    SplashAdActivity failed = runAdScreen();
    // A failed load leaves the container empty, yet the target screen still starts and the failure
    // is tracked.
    assertEquals(0, failed.splashAdContainer.getChildCount());
    assertEquals(MainActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(l -> l.msg.equals("out_splash_ad_show_fail")));
  }

  @Test
  public void launchWithoutIntentStartsNothingWhenNoIntentIsStored() {
    // Clearing the static stored intent leaves launchWithoutIntent nothing to forward: the ad
    // screen still finishes but starts no screen.
    SplashAdActivity.nextIntent = null;
    SplashAdActivity.launchWithoutIntent(app, MainActivity.class);
    assertNull(shadowOf(runAdScreen()).getNextStartedActivity());
  }
}
