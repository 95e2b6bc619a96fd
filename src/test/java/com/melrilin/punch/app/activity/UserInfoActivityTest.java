package com.melrilin.punch.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.fragment.MineFragmentTest;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.app.view.dialog.LogoutDialog;
import com.melrilin.punch.server.RewardServer;
import com.wifi.speed.mars.network.free.gift.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
  private RewardServer server;
  private UserInfoActivity activity;

  @Before
  public void setUp() throws Exception {
    MineFragmentTest.enableClicks();
    server = RewardServer.start();
    System.setProperty("reward.server.url", server.baseUrl());
    UserDataHolder.setCurrentUser(null);
    LoginManager.getInstance().registerDevice(App.getInstance());
    MineFragmentTest.await(() -> UserDataHolder.getCurrentUser() != null);
    LoginManager.getInstance().bindWeChat("code-1", null);
    MineFragmentTest.await(() -> LoginManager.getInstance().isLoggedIn());
    activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    server.stop();
    System.clearProperty("reward.server.url");
  }

  private AlertDialog openLogoutDialog() {
    activity.findViewById(R.id.login_out_tv).performClick();
    ShadowLooper.idleMainLooper();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog instanceof LogoutDialog);
    return dialog;
  }

  @Test
  public void showsNameAndLogoutDialogSignsOutOnConfirmOnly() throws Exception {
    String name = ((TextView) activity.findViewById(R.id.info_user_name_tv)).getText().toString();
    assertEquals(UserDataHolder.getCurrentUser().userName, name);
    assertTrue(name.startsWith("微信用户"));

    openLogoutDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(LoginManager.getInstance().isLoggedIn());
    assertFalse(activity.isFinishing());

    openLogoutDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(LoginManager.getInstance().isLoggedIn());
    assertTrue(activity.isFinishing());
    // The server has signed the account out too: a fresh answer keeps it unbound.
    boolean[] refreshed = {false};
    LoginManager.getInstance().refreshUser(new MissionCallback<UserInfo>() {
      @Override
      public void onSuccess(UserInfo user) {
        refreshed[0] = true;
      }
    });
    MineFragmentTest.await(() -> refreshed[0]);
    assertFalse(LoginManager.getInstance().isLoggedIn());
  }

  @Test
  public void backCloses() {
    activity.findViewById(R.id.back).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }
}
