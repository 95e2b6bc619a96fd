/*
 * Tests TtRewardPopManager, which watches reward and fullscreen video ad activities. It shows a
 * tip popup 5 s after an ad starts, and on the ad's action button it claims coins through
 * MissionApi and shows a coin popup. setUp unregisters and drops any earlier singleton so each
 * test gets a new manager, writes the cloud config and registers the user. Counters live in
 * SpUtils. The tests cover the delay, suppression by an early click, the city block list, the
 * new-day reset and the server's cap answers.
 */
package com.melrilin.punch.app.manager;

import static com.melrilin.punch.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.server.RewardServer;
import com.walkfun.cloudmatch.CloudMatch;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TtRewardPopManagerTest {

  /**
   * SpUtils key for today's claim count. The config's coin_count is 5, and the tests treat 5 as
   * the cap.
   */
  private static final String COUNT = "key_tt_reward_get_reward_count";

  @Before
  public void setUp() {
    // The old instance stays registered on EventBus unless removed here, and would go on receiving
    // events from this test.
    if (TtRewardPopManager.instance != null) {
      EventBus.getDefault().unregister(TtRewardPopManager.instance);
      TtRewardPopManager.instance = null;
    }
    setConfig(1000);
    TestSupport.registerUser();
  }

  @After
  public void tearDown() {
    TestSupport.leaveServer();
  }

  private static void setConfig(int coin) {
    // The config has open set to 1, no delay, no interval and 5 claims a day. Its taskid is the
    // task that the cap test uses up, and disable_cites lists the cities that block the tip.
    CloudMatch.get().setCloudConfig("tt_reward_pop_config_new", "{\"open\":1,\"delay\":0,\"times\":100,"
        + "\"time_interval\":0,\"top_coin\":180000,\"coin\":" + coin + ",\"coin_count\":5,\"cash\":\"最高2元\","
        + "\"image_path\":\"TT_Image\",\"taskid\":\"tt_reward_download_task_new\",\"disable_cites\":[\"北京\",\"上海\"]}");
  }

  private static <T extends Activity> T startVideoAd(Class<T> type) {
    // setup() runs the ad activity through create, start and resume, as a shown ad would be.
    return Robolectric.buildActivity(type).setup().get();
  }

  private static boolean tipShowing() {
    TtRewardPopManager m = TtRewardPopManager.instance;
    return m != null && m.tipPopup != null && m.tipPopup.isShowing();
  }

  @Test
  public void tipShowsFiveSecondsAfterVideoAdAndAdClickClaimsCoins() {
    TTRewardVideoActivity ad = startVideoAd(TTRewardVideoActivity.class);
    // The tip appears exactly at 5000 ms: it is hidden at 4900 ms and shown after 100 more. Each
    // tip shown adds 1 to key_tt_reward_pop_show_time.
    ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
    assertFalse(tipShowing());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    assertTrue(tipShowing());
    assertEquals(1, SpUtils.getInt("key_tt_reward_pop_show_time", 0));

    // The action button hides the tip and claims 1000 coins, which shows the coin popup and a
    // toast, sets the count to 1 and gives a balance of 1000.
    ad.actionButton.performClick();
    assertFalse(tipShowing());
    TtRewardPopManager m = TtRewardPopManager.getInstance();
    waitFor(() -> m.coinPopup != null);
    assertTrue(m.coinPopup.isShowing());
    assertEquals("恭喜获取1000金币", ShadowToast.getTextOfLatestToast());
    assertEquals(1, SpUtils.getInt(COUNT, 0));
    assertEquals(1000, UserDataHolder.getCoins());
  }

  @Test
  public void adClickBeforeTipSuppressesIt() {
    TTRewardVideoActivity first = startVideoAd(TTRewardVideoActivity.class);
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    assertTrue(tipShowing());
    // Clicking the tip and then closing the ad leaves no claim counted. On the next ad, a click
    // before the 5 s have passed stops that ad's tip, so show_time stays 1.
    TtRewardPopManager.instance.tipPopup.getContentView().performClick();
    first.closeButton.performClick();

    TTFullScreenVideoActivity ad = startVideoAd(TTFullScreenVideoActivity.class);
    ad.actionButton.performClick();
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    assertFalse(tipShowing());
    assertEquals(1, SpUtils.getInt("key_tt_reward_pop_show_time", 0));
    assertEquals(0, SpUtils.getInt(COUNT, 0));
  }

  @Test
  public void serverCityInDisabledListBlocksTipAndOtherCityAllowsIt() {
    try {
      // The server's city is set before registering so the user gets it. A city in disable_cites
      // blocks the tip and another city allows it. The finally block clears the property for later
      // tests.
      System.setProperty("reward.server.city", "北京市");
      TestSupport.registerUser();
      TTRewardVideoActivity ad = startVideoAd(TTRewardVideoActivity.class);
      ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
      assertFalse(tipShowing());
      ad.closeButton.performClick();

      System.setProperty("reward.server.city", "杭州市");
      TestSupport.registerUser();
      startVideoAd(TTRewardVideoActivity.class);
      ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
      assertTrue(tipShowing());
    } finally {
      System.clearProperty("reward.server.city");
    }
  }

  @Test
  public void countersResetOnNewDay() {
    // Today's cap reached: no tip, and the ad's close still lets the next ad schedule one.
    SpUtils.putString("sp_tt_reward_activity_date", DateUtils.format(DateUtils.DATE_PATTERN));
    SpUtils.putInt(COUNT, 5);
    TTRewardVideoActivity capped = startVideoAd(TTRewardVideoActivity.class);
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    assertFalse(tipShowing());
    capped.closeButton.performClick();

    // An old date makes the manager reset the counters: the count goes from 5 to 0, and show_time
    // goes from 100 to 1 once the tip shows.
    SpUtils.putString("sp_tt_reward_activity_date", "2000-01-01");
    SpUtils.putInt(COUNT, 5);
    SpUtils.putInt("key_tt_reward_pop_show_time", 100);
    startVideoAd(TTRewardVideoActivity.class);
    ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    assertTrue(tipShowing());
    assertEquals(0, SpUtils.getInt(COUNT, -1));
    assertEquals(1, SpUtils.getInt("key_tt_reward_pop_show_time", 0));
  }

  @Test
  public void dailyCapAnswersSetCountToCap() {
    TtRewardPopManager m = TtRewardPopManager.getInstance();
    // -8: one claim above the server's daily coin cap.
    setConfig(RewardServer.DAILY_COIN_CAP + 1);
    // refreshConfig(true) reads the new coin value before claimReward. A -8 answer sets the count
    // straight to the cap of 5.
    m.refreshConfig(true);
    m.claimReward();
    waitFor(() -> SpUtils.getInt(COUNT, 0) == 5);
    assertNotNull(m.config);

    // -7: the task already granted its daily times.
    AtomicInteger done = new AtomicInteger();
    // Uses up the task's daily times with 1-coin awards so the next claim gets -7.
    for (int i = 0; i < RewardServer.TASK_DAILY_TIMES; i++) {
      MissionApi.requestAward(null, "tt_reward_download_task_new", 1, 0, "", new MissionCallback<CoinTaskResult>() {
        @Override
        public void onSuccess(CoinTaskResult result) {
          done.incrementAndGet();
        }
      });
    }
    waitFor(() -> done.get() == RewardServer.TASK_DAILY_TIMES);
    // Resetting the count to 0 makes the later 5 come from the -7 answer alone. That answer also
    // shows no toast.
    SpUtils.putInt(COUNT, 0);
    setConfig(1000);
    m.refreshConfig(true);
    m.claimReward();
    waitFor(() -> SpUtils.getInt(COUNT, 0) == 5);
    assertFalse(m.canShowTipPopup(true));
    assertEquals(0, ShadowToast.shownToastCount());
  }
}
