package com.melrilin.punch.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.activity.MainActivity;
import com.melrilin.punch.app.controler.db.DatabaseManager;
import com.melrilin.punch.app.controler.db.helper.CoinManager;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.manager.MissionApi;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.server.RewardServer;
import com.melrilin.punch.wifimaster.fragment.SettingFragment;
import com.wifi.speed.mars.network.free.gift.R;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
  private RewardServer server;
  private MainActivity activity;

  public static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(5);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(done.getAsBoolean());
  }

  /**
   * ButterKnife's click listeners ignore clicks until a main-looper post re-enables them; a test
   * that ended before that post ran leaves them off for later tests, so turn them back on.
   */
  public static void enableClicks() throws Exception {
    Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
    enabled.setAccessible(true);
    enabled.setBoolean(null, true);
  }

  @Before
  public void setUp() throws Exception {
    enableClicks();
    server = RewardServer.start();
    System.setProperty("reward.server.url", server.baseUrl());
    DatabaseManager.instance = null;
    CoinManager.instance = null;
    UserDataHolder.setCurrentUser(null);
    LoginManager.getInstance().registerDevice(App.getInstance());
    await(() -> UserDataHolder.getCurrentUser() != null);
    boolean[] granted = {false};
    MissionApi.requestAward(null, "mine_test", 5000, 0, "test", new MissionCallback<CoinTaskResult>() {
      @Override
      public void onSuccess(CoinTaskResult result) {
        granted[0] = true;
      }
    });
    await(() -> granted[0]);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    click(R.id.tab_mine);
  }

  @After
  public void tearDown() {
    server.stop();
    System.clearProperty("reward.server.url");
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private void awaitToast(String text) throws InterruptedException {
    await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void withdrawNeedsWeChatAndCoinsThenDeducts() throws Exception {
    await(() -> text(R.id.mine_current_cash_tv).equals("约0.50元"));
    assertEquals("5000", text(R.id.mine_current_coin_tv));

    click(R.id.withdraw_0_3_ll);
    awaitToast("请先绑定微信");
    assertEquals("5000", text(R.id.mine_current_coin_tv));

    click(R.id.mine_bind_wechat_tv);
    await(() -> LoginManager.getInstance().isLoggedIn());
    assertTrue(text(R.id.tv_mine_name).startsWith("微信用户"));

    click(R.id.withdraw_0_3_ll);
    await(() -> text(R.id.mine_current_coin_tv).equals("2000"));
    assertTrue(ShadowDialog.getLatestDialog() instanceof DailyWithDrawSucDialog);
    assertEquals("进度 100%", text(R.id.tv_day_day_withdraw_progress));

    click(R.id.withdraw_0_3_ll);
    assertEquals("今日已提现，明天再来吧～", ShadowToast.getTextOfLatestToast());

    click(R.id.withdraw_25_ll);
    awaitToast("金币不足");
    assertEquals("2000", text(R.id.mine_current_coin_tv));
  }

  @Test
  public void copiesIdAndOpensSettings() throws Exception {
    click(R.id.tv_mine_id);
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(UserDataHolder.getCurrentUser().userId,
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals("ID已复制", ShadowToast.getTextOfLatestToast());

    click(R.id.settings);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingFragment);
    activity.onBackPressed();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MineFragment);
  }
}
