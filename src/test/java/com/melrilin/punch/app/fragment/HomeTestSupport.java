package com.melrilin.punch.app.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.controler.db.DatabaseManager;
import com.melrilin.punch.app.controler.db.helper.CoinManager;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.server.RewardServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the home tests: the reward server, a registered user, starting and clicking. */
public final class HomeTestSupport {
  private static RewardServer server;

  /** Starts the reward server (once) and registers this test's device as a new user. */
  public static void registerUser() {
    if (server == null) {
      server = RewardServer.start();
    }
    System.setProperty("reward.server.url", server.baseUrl());
    DatabaseManager.instance = null;
    CoinManager.instance = null;
    UserDataHolder.setCurrentUser(null);
    LoginManager.getInstance().registerDevice(RuntimeEnvironment.getApplication());
    waitFor(() -> UserDataHolder.getCurrentUser() != null);
  }

  /** Idles the main looper, where the server's answers arrive, until cond holds. */
  public static void waitFor(BooleanSupplier cond) {
    for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    assertTrue("condition not reached", cond.getAsBoolean());
  }

  public static MainActivity startMain() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    return activity;
  }

  public static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }
}
