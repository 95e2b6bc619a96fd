/*
 * Checks the user-info screen of a user who is registered and bound with a code. setUp registers,
 * binds, waits on the main looper until the login is reported, and only then builds the activity,
 * so the screen shows the server's user. The logout dialog is opened afresh for each button: the
 * negative button keeps the login, the positive one signs out and closes the screen, and a refresh
 * from the server confirms the account stays unbound.
 */
package com.melrilin.punch.app.activity;

import static com.melrilin.punch.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.app.view.dialog.LogoutDialog;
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
  private UserInfoActivity activity;

  @Before
  public void setUp() {
    TestSupport.enableClicks();
    TestSupport.registerUser();
    // Binding answers asynchronously, so the activity is built only after waitFor sees the login.
    LoginManager.getInstance().bindWeChat("code-1", null);
    waitFor(() -> LoginManager.getInstance().isLoggedIn());
    activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
  }

  @After
  public void tearDown() {
    TestSupport.leaveServer();
  }

  private AlertDialog openLogoutDialog() {
    // Each call clicks the logout text again, so every call returns a new LogoutDialog.
    TestSupport.click(activity, R.id.login_out_tv);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog instanceof LogoutDialog);
    return dialog;
  }

  @Test
  public void showsNameAndLogoutDialogSignsOutOnConfirmOnly() {
    String name = ((TextView) activity.findViewById(R.id.info_user_name_tv)).getText().toString();
    assertEquals(UserDataHolder.getCurrentUser().userName, name);
    // The name comes from the server's user and begins with the prefix it gives to bound accounts.
    assertTrue(name.startsWith("微信用户"));

    // Cancelling must leave the login and the screen as they were.
    openLogoutDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(LoginManager.getInstance().isLoggedIn());
    assertFalse(activity.isFinishing());

    // Confirming signs out and finishes the screen.
    openLogoutDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(LoginManager.getInstance().isLoggedIn());
    assertTrue(activity.isFinishing());
    // The server has signed the account out too: a fresh answer keeps it unbound.
    boolean[] refreshed = {false};
    LoginManager.getInstance().refreshUser(new MissionCallback<UserInfo>() {
      @Override
      public void onSuccess(UserInfo user) {
        // A one-element array lets the anonymous callback set a flag the enclosing test can read.
        refreshed[0] = true;
      }
    });
    waitFor(() -> refreshed[0]);
    // The refreshed user is still not logged in, so the sign-out reached the server too.
    assertFalse(LoginManager.getInstance().isLoggedIn());
  }

  @Test
  public void backCloses() {
    // The back view finishes the screen.
    TestSupport.click(activity, R.id.back);
    assertTrue(activity.isFinishing());
  }
}
