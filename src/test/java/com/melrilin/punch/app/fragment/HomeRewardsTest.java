/*
 * Drives the home screen's rewards for a newly registered user: float coins, red packets,
 * charge-coin claims, sign-in and the withdraw banner. Each test seeds SpUtils counters and dates,
 * then startMain() builds MainActivity, which reads them on start. Claims go to the reward server
 * and come back on the main looper, so awaitAwardDialog and waitFor poll until the award dialog or
 * toast appears. grant() fills the server's tallies straight through MissionApi, letting tests
 * reach the server's daily caps without clicking.
 */
package com.melrilin.punch.app.fragment;

import static com.melrilin.punch.app.TestSupport.click;
import static com.melrilin.punch.app.TestSupport.startMain;
import static com.melrilin.punch.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.activity.TurntableActivity;
import com.melrilin.punch.app.dialog.DailyBenefit3GoDialog;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.MissionApi;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.TaskIdUtils;
import com.melrilin.punch.app.view.dialog.SignDialog;
import com.wifi.speed.mars.network.free.gift.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home rewards against the reward server and the ad stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeRewardsTest {
  /**
   * Formatted with DATE_PATTERN so it can be compared with the sign-in date stored after a
   * sign-in.
   */
  private final String today = DateUtils.format(DateUtils.DATE_PATTERN);

  @Before
  public void setUp() {
    TestSupport.enableClicks();
    TestSupport.registerUser();
  }

  @After
  public void tearDown() {
    TestSupport.leaveServer();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static int visibility(MainActivity a, int id) {
    return a.findViewById(id).getVisibility();
  }

  /**
   * The latest dialog may still be an earlier award dialog (the doubling case), so the wait also
   * needs a dialog other than before.
   */
  private static GlobalAwardCoinDialog awaitAwardDialog(Dialog before) {
    waitFor(() -> ShadowDialog.getLatestDialog() != before
        && ShadowDialog.getLatestDialog() instanceof GlobalAwardCoinDialog);
    return (GlobalAwardCoinDialog) ShadowDialog.getLatestDialog();
  }

  /**
   * Requests an award of coins for taskId and waits for success; a failed request never sets the
   * flag, so waitFor fails the test after about 5 s.
   */
  private static void grant(String taskId, int coins) {
    boolean[] done = {false};
    MissionApi.requestAward(null, taskId, coins, 0, "test", new MissionCallback<CoinTaskResult>() {
      @Override
      public void onSuccess(CoinTaskResult result) {
        done[0] = true;
      }
    });
    waitFor(() -> done[0]);
  }

  @Test
  public void floatCoinsAndRedPacketsShowTheRestOfTheDailyLimitAtMostTwoAndResetOnANewDay() {
    // A stored date from another day makes the count of 10 a stale one, so both coins show again
    // with their full values.
    SpUtils.put("sp_float_coin_date", "2000-01-01");
    SpUtils.put("sp_has_get_float_count", 10);
    MainActivity a = startMain();
    assertEquals(View.VISIBLE, visibility(a, R.id.first_coin_group));
    assertEquals("100", text(a.getWindow().getDecorView(), R.id.first_float_coin_tv));
    assertEquals(View.VISIBLE, visibility(a, R.id.second_coin_group));
    assertEquals("80", text(a.getWindow().getDecorView(), R.id.second_float_coin_tv));

    // A count of 9 leaves one float coin of the limit of 10: only the first group shows, with its
    // own value, and the second is hidden.
    SpUtils.put("sp_has_get_float_count", 9);
    SpUtils.put("sp_float_coin_award_timestamp", 0L);
    a = startMain();
    assertEquals(View.VISIBLE, visibility(a, R.id.first_coin_group));
    assertEquals("30", text(a.getWindow().getDecorView(), R.id.first_float_coin_tv));
    assertEquals(View.GONE, visibility(a, R.id.second_coin_group));

    // At the limit neither coin group shows.
    SpUtils.put("sp_has_get_float_count", 10);
    SpUtils.put("sp_float_coin_award_timestamp", 0L);
    a = startMain();
    assertEquals(View.GONE, visibility(a, R.id.first_coin_group));
    assertEquals(View.GONE, visibility(a, R.id.second_coin_group));

    // Claims past a lowered limit (coins 10, packets 6) show nothing either.
    SpUtils.put("sp_has_get_float_count", 12);
    SpUtils.put("sp_float_coin_award_timestamp", 0L);
    SpUtils.put("sp_has_get_home_red_count", 8);
    a = startMain();
    assertEquals(View.GONE, visibility(a, R.id.first_coin_group));
    assertEquals(View.GONE, visibility(a, R.id.second_coin_group));
    assertEquals(View.GONE, visibility(a, R.id.home_redpacket_iv));
    assertEquals(View.GONE, visibility(a, R.id.home_redpacket_iv_second));
  }

  @Test
  public void floatCoinFirstClaimPlaysThePreloadedAdThenShowsTheServersAward() {
    MainActivity a = startMain();
    Dialog before = ShadowDialog.getLatestDialog();
    // The first claim plays the ad loaded ahead of time, then awaits the server's award.
    click(a, R.id.first_coin_group);
    GlobalAwardCoinDialog dialog = awaitAwardDialog(before);
    assertEquals("悬浮金币", text(dialog.getWindow().getDecorView(), R.id.award_title_tv));
    assertEquals("恭喜获得 100 金币", text(dialog.getWindow().getDecorView(), R.id.award_message_tv));
    assertEquals(View.GONE, visibility(a, R.id.first_coin_group));
    // The claim raises the stored count to 1, marks the first coin claimed and puts 100 coins on
    // the server.
    assertEquals(1, (int) SpUtils.get("sp_has_get_float_count", 0));
    assertTrue(SpUtils.get("sp_first_coin_is_award", false));
    assertEquals(100, UserDataHolder.getCoins());
  }

  @Test
  public void redPacketClaimShowsItsDialogWhoseDoubleButtonDoublesTheAward() {
    MainActivity a = startMain();
    Dialog before = ShadowDialog.getLatestDialog();
    click(a, R.id.home_redpacket_iv);
    GlobalAwardCoinDialog first = awaitAwardDialog(before);
    View root = first.getWindow().getDecorView();
    // A red-packet claim gives 200 coins and offers the double button with its x2 label.
    assertEquals("恭喜获得 200 金币", text(root, R.id.award_message_tv));
    assertEquals("金币翻倍", text(root, R.id.award_double_btn));
    assertEquals("x2", text(root, R.id.award_sub_text_tv));
    assertEquals(View.GONE, visibility(a, R.id.home_redpacket_iv));

    root.findViewById(R.id.award_double_btn).performClick();
    // Doubling closes the first dialog and opens a new one for 400, making 200 + 400 = 600 coins
    // in all.
    GlobalAwardCoinDialog doubled = awaitAwardDialog(first);
    assertFalse(first.isShowing());
    assertEquals("恭喜获得 400 金币", text(doubled.getWindow().getDecorView(), R.id.award_message_tv));
    assertEquals(600, UserDataHolder.getCoins());
  }

  @Test
  public void chargeClaimTakesTheThresholdFromTheDailyDefaultThenWaits20Seconds() {
    SpUtils.put("sp_charge_coin_date", "2000-01-01");
    SpUtils.put("charge_coin_count", 0L);
    MainActivity a = startMain();
    // The old date makes startMain reset the charge-coin count to the daily default of 100.
    assertEquals(100L, (long) SpUtils.get("charge_coin_count", 0L));
    Dialog before = ShadowDialog.getLatestDialog();
    click(a, R.id.red_packet_status_btn);
    GlobalAwardCoinDialog dialog = awaitAwardDialog(before);
    assertEquals("恭喜获得 20 金币", text(dialog.getWindow().getDecorView(), R.id.award_message_tv));
    // One claim takes 20 from the charge-coin count: 100 - 20 = 80.
    assertEquals(80L, (long) SpUtils.get("charge_coin_count", 0L));

    click(a, R.id.red_packet_status_btn);
    // A second click within 20 s is turned down with a toast.
    assertEquals("两次领取间隔20秒，请稍后领取！", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void chargeTaskCapAnswerEndsTodaysChargeClaims() {
    for (int i = 0; i < 20; i++) {
      // Twenty 1-coin awards under the charge task fill that task's count on the server for today.
      grant(TaskIdUtils.getTaskId("charge_reward_coin"), 1);
    }
    MainActivity a = startMain();
    click(a, R.id.red_packet_status_btn);
    // The claim's toast ends in -7; String.valueOf guards against a null toast text before one has
    // been shown.
    waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("-7"));
    ShadowLooper.idleMainLooper();
    click(a, R.id.red_packet_status_btn);
    // After that answer, the next click gives the claimed-out toast.
    assertEquals("您已经领取完请明天再来领取～", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void chargeCoinCapAnswerAndTooFewChargeCoinsGiveTheirToasts() {
    // 20,000 coins from another task reach the coin cap, so the charge claim's toast ends in -8.
    grant("other_task", 20000);
    MainActivity a = startMain();
    click(a, R.id.red_packet_status_btn);
    waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("-8"));

    // A charge-coin count of 10 is below the 20 a claim takes, giving the claimed-out toast.
    SpUtils.put("charge_coin_count", 10L);
    a = startMain();
    click(a, R.id.red_packet_status_btn);
    assertEquals("您已经领取完请明天再来领取～", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signInRaisesTodaysCountUnderTheLimitOnly() {
    MainActivity a = startMain();
    // A new user starts at 0 sign-ins of a limit of 3.
    assertEquals("签到(0/3)", text(a.getWindow().getDecorView(), R.id.advance_sign_tv));
    click(a, R.id.sigin_in_layout);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog instanceof SignDialog);
    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Confirming the sign-in dialog raises the count to 1 and stores today's date.
    assertEquals("签到(1/3)", text(a.getWindow().getDecorView(), R.id.advance_sign_tv));
    assertEquals(today, SpUtils.get("sp_sign_in_date", ""));

    // A stored count of 3 reaches the limit: the click gives a toast and opens no new dialog.
    SpUtils.put("sp_sign_in_less_count_every_day", 3);
    click(a, R.id.sigin_in_layout);
    assertEquals("今日签到已达上线，明天再来吧～", ShadowToast.getTextOfLatestToast());
    assertSame(dialog, ShadowDialog.getLatestDialog());
  }

  @Test
  public void withdrawBannerLeadsNewUsersToTheScratchCardAndLoggedInUsersToWithdraw() {
    MainActivity a = startMain();
    click(a, R.id.tv_go_withdraw_day);
    Dialog dialog = ShadowDialog.getLatestDialog();
    // A user who is not logged in gets a dialog whose positive button closes it and starts
    // TurntableActivity.
    assertTrue(dialog instanceof DailyBenefit3GoDialog);
    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertEquals(TurntableActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    LoginManager.getInstance().bindWeChat("wx-code", null);
    waitFor(() -> LoginManager.getInstance().isLoggedIn());
    click(a, R.id.tv_go_withdraw_day);
    // Once bound, the banner switches the main container to MineFragment instead.
    assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MineFragment);

    // With the withdrawal-success flag stored, the banner shows DailyWithDrawSucDialog.
    SpUtils.putBoolean("day_day_0.3_withdraw_success", true);
    a = startMain();
    click(a, R.id.tv_go_withdraw_day);
    assertTrue(ShadowDialog.getLatestDialog() instanceof DailyWithDrawSucDialog);
  }
}
