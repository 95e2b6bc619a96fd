/*
 * Application entry point that wires process-wide listeners: each activity start and stop is
 * forwarded to TtRewardPopManager, and a network appearing or disappearing triggers a
 * NetStatusEvent on the default EventBus. Static helpers read the ad switches from PrefsHelper and
 * the city from SpUtils. getInstance exposes the running Application once onCreate has stored it.
 */
package com.melrilin.punch.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;

import com.melrilin.punch.app.manager.PrefsHelper;
import com.melrilin.punch.app.manager.TtRewardPopManager;
import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The Application. Passes activity starts/stops to TtRewardPopManager and posts a NetStatusEvent
 * (main thread) whenever a network comes or goes.
 */
public class App extends Application {

  /**
   * Assigned in onCreate, so getInstance returns null if it is called before the Application has
   * been created.
   */
  private static App instance;

  /** Set by SplashActivity once it has been created in this process. */
  public static boolean splashLaunched = false;

  public static App getInstance() {
    return instance;
  }

  /** Cloud switches (CloudMatch values, "1" = on). */
  public static boolean isAdBlocked() {
    // Here and in the two switches below, only the exact string "1" counts as on. A missing key
    // falls back to "0", so each switch reads false until a value has been stored.
    return "1".equals(PrefsHelper.getString("ad_blocked", "0"));
  }

  public static boolean isAdPaused() {
    return "1".equals(PrefsHelper.getString("ad_paused", "0"));
  }

  public static boolean isAdLimited() {
    return "1".equals(PrefsHelper.getString("ad_limited", "0"));
  }

  /** The user's city as last stored under "key_user_city"; "" when unknown. */
  public static String getCity() {
    // Read from SpUtils rather than PrefsHelper, unlike the ad switches above.
    return SpUtils.getString("key_user_city", "");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityStarted(Activity activity) {
        TtRewardPopManager.getInstance().onActivityStarted(activity);
      }

      @Override
      public void onActivityStopped(Activity activity) {
        TtRewardPopManager.getInstance().onActivityStopped(activity);
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // An empty NetworkRequest matches any network, so availability and loss of every network, not
    // one transport, lead to an event.
    cm.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
      @Override
      public void onAvailable(Network network) {
        postNetStatus();
      }

      @Override
      public void onLost(Network network) {
        postNetStatus();
      }
    });
  }

  private static void postNetStatus() {
    // Network callbacks arrive on a ConnectivityManager thread, not the caller's. Posting through
    // ThreadUtils moves delivery to the thread the class comment names. Each availability or loss
    // posts one event.
    ThreadUtils.postDelayed(() -> EventBus.getDefault().post(new NetStatusEvent()), 0);
  }
}
