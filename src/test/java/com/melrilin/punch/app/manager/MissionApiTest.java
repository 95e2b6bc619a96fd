/*
 * Tests MissionApi's award and double-award calls against RewardServer for a freshly registered
 * user. The Result callback stores either the success value or the error code and message, and the
 * award helper waits on it. The tests cover one award doubled once and then refused, the per-task
 * daily count cap and the daily coin cap, and a stopped server. Each test checks that only granted
 * coins reach UserDataHolder and CoinManager.
 */
package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.controler.db.helper.CoinManager;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.DoubleAwardResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.server.RewardServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionApiTest {

  /** Records one answer; await() idles the main looper until it arrives. */
  static class Result<T> extends MissionCallback<T> {
    T value;
    Integer code;
    String message;

    @Override
    public void onSuccess(T result) {
      value = result;
    }

    @Override
    public void onError(int code, String message) {
      this.code = code;
      this.message = message;
    }

    Result<T> await() {
      TestSupport.waitFor(() -> value != null || code != null);
      return this;
    }
  }

  @Before
  public void setUp() {
    TestSupport.registerUser();
    assertNotNull(UserDataHolder.getCurrentUser().userId);
  }

  @After
  public void tearDown() {
    TestSupport.leaveServer();
  }

  /**
   * Requests coins for taskId and blocks until the server answers, so callers can read value or
   * code directly.
   */
  private static Result<CoinTaskResult> award(String taskId, int coins) {
    Result<CoinTaskResult> result = new Result<>();
    MissionApi.requestAward(null, taskId, coins, 0, "悬浮红包", result);
    return result.await();
  }

  @Test
  public void awardThenDoubleOnce_grantsAndRecordsCoins() {
    Result<CoinTaskResult> award = award("float_red_packet", 50);
    assertEquals(50, award.value.data.coins);
    String orderId = award.value.data.award.orderId;
    assertFalse(orderId.isEmpty());

    Result<DoubleAwardResult> doubled = new Result<>();
    // Doubling the 50-coin order with 2 answers 100 coins. The balance ends at 150, which is the
    // 50 granted plus the 100.
    MissionApi.requestDoubleAward(null, "float_red_packet", orderId, 2, "悬浮金币翻倍", doubled);
    assertEquals(100, doubled.await().value.data.coins);

    Result<DoubleAwardResult> again = new Result<>();
    // The same orderId a second time is refused with -5 and no value.
    MissionApi.requestDoubleAward(null, "float_red_packet", orderId, 2, "悬浮金币翻倍", again);
    assertNull(again.await().value);
    assertEquals(-5, (int) again.code);

    assertEquals(150, UserDataHolder.getCoins());
    assertEquals(150, CoinManager.getInstance().getTotalCoin());
  }

  @Test
  public void tasksPastTheirDailyCaps_reachOnError() {
    // Exactly TASK_DAILY_TIMES awards for one task succeed. The next one fails with -7.
    for (int i = 0; i < RewardServer.TASK_DAILY_TIMES; i++) {
      assertNotNull(award("charge_reward_coin", 10).value);
    }
    Result<CoinTaskResult> capped = award("charge_reward_coin", 10);
    assertNull(capped.value);
    assertEquals(-7, (int) capped.code);

    // Asking for DAILY_COIN_CAP coins on top of those already granted today is refused with -8.
    Result<CoinTaskResult> overCoins = award("tt_reward_download_task", RewardServer.DAILY_COIN_CAP);
    assertEquals(-8, (int) overCoins.code);
    // Only the granted awards were recorded.
    assertEquals(10 * RewardServer.TASK_DAILY_TIMES, CoinManager.getInstance().getTotalCoin());
  }

  @Test
  public void unreachableServer_reachesOnError() {
    // A server of its own, which the user registers with and which then stops.
    RewardServer own = RewardServer.start();
    // The user is registered with this server, which is then stopped, so the award fails with
    // CODE_NETWORK and a non-empty message, and no coins are recorded.
    TestSupport.registerUser(own);
    own.stop();
    Result<CoinTaskResult> result = award("float_coin", 10);
    assertNull(result.value);
    assertEquals(MissionApi.CODE_NETWORK, (int) result.code);
    assertTrue(result.message.length() > 0);
    assertEquals(0, CoinManager.getInstance().getTotalCoin());
  }
}
