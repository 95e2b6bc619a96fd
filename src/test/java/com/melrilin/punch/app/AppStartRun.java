/*
 * Drives the app through its start screens under Robolectric until MainActivity appears.
 * startToHome builds each screen from the current intent, then polls it. On each pass it taps the
 * privacy agree button when that dialog shows, grants each new permission request once through
 * grant, starts a visible but idle loading animation, and runs the main looper with settle. The
 * next started activity becomes the following intent. The test method runs all this only on
 * request, between TestSupport.useServer and leaveServer.
 */
package com.melrilin.punch.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.fragment.PunchFragment;
import com.wifi.speed.mars.network.free.gift.R;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app: `mvn -B -q test -Dtest=AppStartRun -Dstart.app=true`. Resolves the manifest's
 * LAUNCHER activity, starts it with the reward-server replacement running, agrees to the privacy
 * dialog, grants what is asked, and prints each screen until MainActivity shows PunchFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartRun {

  @Test
  public void startApp() throws Exception {
    // Without the property the test is skipped rather than failed, so ordinary test runs never
    // start the app.
    Assume.assumeTrue("start with -Dstart.app=true", Boolean.getBoolean("start.app"));
    TestSupport.useServer();
    try {
      startToHome(System.out);
    } finally {
      // Undoes what useServer set up even when startToHome throws.
      TestSupport.leaveServer();
    }
  }

  /** Drives the app from its LAUNCHER activity to the home screen, printing each step. */
  static MainActivity startToHome(PrintStream out) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
    out.println("[start] launcher activity: " + launcher.activityInfo.name);
    intent.setClassName(app, launcher.activityInfo.name);
    // The last request already granted. Robolectric keeps returning the latest request, so the
    // identity check below grants each request only once.
    ShadowActivity.PermissionsRequest answered = null;
    boolean adShown = false;
    // step is also advanced by the inner loop, so screens and polls together stop after about 50
    // iterations.
    for (int step = 0; step < 50; step++) {
      // setup takes the activity through create, start and resume and makes it visible.
      Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
      out.println("[start] screen: " + screen.getClass().getSimpleName());
      if (screen instanceof MainActivity) {
        settle();
        // The cast fails if the container holds any other fragment, which makes reaching the wrong
        // home screen an error.
        PunchFragment home = (PunchFragment) ((MainActivity) screen).getSupportFragmentManager().findFragmentById(R.id.main_container);
        out.println("[start] home shows " + home.getClass().getSimpleName());
        return (MainActivity) screen;
      }
      // Cleared so the inner loop keeps polling this screen until it starts another activity.
      intent = null;
      while (intent == null && step++ < 50) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.privacy_agree_btn) != null) {
          out.println("[start] privacy dialog: agree");
          dialog.findViewById(R.id.privacy_agree_btn).performClick();
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && asked != answered) {
          answered = asked;
          out.println("[start] permissions " + Arrays.toString(asked.requestedPermissions) + " (" + asked.requestCode + "): grant");
          grant(screen, asked);
        }
        View loading = screen.findViewById(R.id.loading_view);
        if (loading instanceof LottieAnimationView && loading.getVisibility() == View.VISIBLE
            && !((LottieAnimationView) loading).isAnimating()) {
          out.println("[start] animation plays");
          loading.onVisibilityAggregated(true); // Robolectric's window never reports it shown
        }
        settle();
        View ad = screen.findViewById(R.id.splash_ad_container);
        // adShown limits the message to the first time the container fills.
        if (ad instanceof ViewGroup && ((ViewGroup) ad).getChildCount() > 0 && !adShown) {
          adShown = true;
          out.println("[start] splash ad shown");
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Intents without a component are ignored and polling goes on.
        if (next != null && next.getComponent() != null) {
          intent = next;
        }
      }
    }
    // Reached only when about 50 steps pass without MainActivity appearing.
    throw new AssertionError("the home screen was not reached");
  }

  /** Grants what was asked and answers the request the way the system does. */
  public static void grant(Activity activity, ShadowActivity.PermissionsRequest asked) {
    // Grants in the shadow application first, so permission checks agree with the result the
    // activity is about to receive.
    shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
    int[] granted = new int[asked.requestedPermissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    Intent result = new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted);
    // dispatchRequestPermissionsResult is not public, so it is called by reflection with the two
    // extras the system fills in; it passes the result on to the activity's
    // onRequestPermissionsResult.
    ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
        ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, result));
  }

  /** Lets the main looper run for a second, while the server's answers come in. */
  static void settle() throws InterruptedException {
    // Ten rounds of 100 ms of looper time, with short real sleeps in between so work on other
    // threads can post back before the next round.
    for (int i = 0; i < 10; i++) {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      Thread.sleep(20);
    }
  }
}
