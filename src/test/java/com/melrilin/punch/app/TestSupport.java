package com.melrilin.punch.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.controler.db.DatabaseManager;
import com.melrilin.punch.app.controler.db.helper.CoinManager;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.server.RewardServer;

import butterknife.internal.DebouncingOnClickListener;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Steps the tests share: the reward server with a registered user, waiting on the main looper,
 * starting the home screen and clicking. A test that calls useServer() or registerUser() calls
 * leaveServer() in its @After.
 */
public final class TestSupport {
  private static final String SERVER_URL = "reward.server.url";
  private static RewardServer server;

  private TestSupport() {}

  /**
   * Points the app at the reward server shared by all tests (started once), with no user loaded,
   * no ad left loaded and the coin database opened afresh. The server keeps users apart by device
   * id, and each test has its own, so tests see none of each other's coins or daily caps.
   */
  public static void useServer() {
    if (server == null) {
      server = RewardServer.start();
    }
    useServer(server);
  }

  /** As useServer(), for a test that needs a server of its own (e.g. to stop it). */
  public static void useServer(RewardServer own) {
    System.setProperty(SERVER_URL, own.baseUrl());
    DatabaseManager.instance = null;
    CoinManager.instance = null;
    UserDataHolder.setCurrentUser(null);
    ((Map<?, ?>) ReflectionHelpers.getStaticField(FullscreenAdManager.class, "readyAds")).clear();
  }

  /** Points the app away from the reward server again, for the tests that use none. */
  public static void leaveServer() {
    System.clearProperty(SERVER_URL);
  }

  /** useServer(), then registers this test's device as a new user. */
  public static void registerUser() {
    useServer();
    register();
  }

  /** useServer(own), then registers this test's device as a new user there. */
  public static void registerUser(RewardServer own) {
    useServer(own);
    register();
  }

  private static void register() {
    LoginManager.getInstance().registerDevice(RuntimeEnvironment.getApplication());
    waitFor(() -> UserDataHolder.getCurrentUser() != null);
  }

  /** Idles the main looper, where the server's answers arrive, until cond holds (about 5 s at most). */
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

  /**
   * ButterKnife's click listeners ignore all clicks until a main-looper post turns them back on;
   * a test that ended before that post ran leaves them off for later tests. Call from the @Before
   * of every test that clicks ButterKnife-bound views.
   */
  public static void enableClicks() {
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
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
