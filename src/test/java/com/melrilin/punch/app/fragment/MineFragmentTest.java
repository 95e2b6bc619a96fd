/*
 * Drives the Mine tab of the main screen under Robolectric for a registered test user who is
 * granted 5000 coins before each test. setUp sends the grant through MissionApi and waits for its
 * answer before starting MainActivity and opening the tab, so the first render already shows that
 * balance. tearDown calls TestSupport.leaveServer after each test. One test walks the withdraw
 * rules: bind first, once a day, and enough coins. The other checks copying the user ID and
 * opening and leaving the settings page.
 */
package com.melrilin.punch.app.fragment;

import static com.melrilin.punch.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.manager.MissionApi;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.wifimaster.fragment.SettingFragment;
import com.wifi.speed.mars.network.free.gift.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
  private MainActivity activity;

  @Before
  public void setUp() {
    TestSupport.enableClicks();
    TestSupport.registerUser();
    // A one-element array lets the anonymous callback set a flag that the waitFor lambda can read,
    // since captured locals must be effectively final.
    boolean[] granted = {false};
    MissionApi.requestAward(null, "mine_test", 5000, 0, "test", new MissionCallback<CoinTaskResult>() {
      @Override
      public void onSuccess(CoinTaskResult result) {
        granted[0] = true;
      }
    });
    // The activity starts only after the grant has arrived, because the first assertions expect
    // 5000 coins on screen.
    waitFor(() -> granted[0]);
    activity = TestSupport.startMain();
    click(R.id.tab_mine);
  }

  @After
  public void tearDown() {
    TestSupport.leaveServer();
  }

  private void click(int id) {
    TestSupport.click(activity, id);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private void awaitToast(String text) {
    waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void withdrawNeedsWeChatAndCoinsThenDeducts() throws Exception {
    // The cash label follows the coin balance: with 5000 coins it is expected to read 0.50.
    waitFor(() -> text(R.id.mine_current_cash_tv).equals("约0.50元"));
    assertEquals("5000", text(R.id.mine_current_coin_tv));

    // Before WeChat is bound, the first withdraw option is refused with a toast, and the balance
    // stays at 5000.
    click(R.id.withdraw_0_3_ll);
    awaitToast("请先绑定微信");
    assertEquals("5000", text(R.id.mine_current_coin_tv));

    click(R.id.mine_bind_wechat_tv);
    waitFor(() -> LoginManager.getInstance().isLoggedIn());
    assertTrue(text(R.id.tv_mine_name).startsWith("微信用户"));

    // Once bound, the same option takes 3000 coins (5000 to 2000), shows DailyWithDrawSucDialog
    // and sets the daily progress label to 100%.
    click(R.id.withdraw_0_3_ll);
    waitFor(() -> text(R.id.mine_current_coin_tv).equals("2000"));
    assertTrue(ShadowDialog.getLatestDialog() instanceof DailyWithDrawSucDialog);
    assertEquals("进度 100%", text(R.id.tv_day_day_withdraw_progress));

    // A second tap on the same day is refused at once, so the toast is read without waiting.
    click(R.id.withdraw_0_3_ll);
    assertEquals("今日已提现，明天再来吧～", ShadowToast.getTextOfLatestToast());

    // With 2000 coins left, the larger option is refused and the balance does not change.
    click(R.id.withdraw_25_ll);
    awaitToast("金币不足");
    assertEquals("2000", text(R.id.mine_current_coin_tv));
  }

  @Test
  public void copiesIdAndOpensSettings() throws Exception {
    click(R.id.tv_mine_id);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Tapping the ID puts the current user's id into the first clipboard item and shows a toast.
    assertEquals(UserDataHolder.getCurrentUser().userId,
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("ID已复制", ShadowToast.getTextOfLatestToast());

    click(R.id.settings);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingFragment);
    // Back pops SettingFragment, and idling the main looper lets that transaction run before the
    // container is checked again.
    activity.onBackPressed();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MineFragment);
  }
}
