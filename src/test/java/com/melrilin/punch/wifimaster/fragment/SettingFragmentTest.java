/*
 * Robolectric tests for the settings page: its rows that open the about page, the FAQ, the policy
 * dialogs and the update check; the feedback entry, which needs a complete cloud config; and the
 * online chat on the feedback page, which needs a logged-in user. setUp resets the static flag on
 * UdeskFeedbackActivity and the counters on the UdeskSDKManager singleton, clears the current
 * user, and hosts a fresh SettingFragment in a plain FragmentActivity. click returns the intent
 * the click started, or null.
 */
package com.melrilin.punch.wifimaster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.udesk.UdeskSDKManager;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.activity.AboutActivity;
import com.melrilin.punch.app.activity.QaActivity;
import com.melrilin.punch.app.activity.UdeskFeedbackActivity;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.UdeskTokenUtils;
import com.wifi.speed.mars.network.free.gift.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
  private FragmentActivity activity;
  /**
   * A shared singleton, so its counters and last values carry over between tests unless setUp
   * resets them.
   */
  private final UdeskSDKManager udesk = UdeskSDKManager.getInstance();

  @Before
  public void setUp() {
    TestSupport.enableClicks();
    UdeskFeedbackActivity.initialized = false;
    udesk.initCount = 0;
    udesk.chatCount = 0;
    UserDataHolder.setCurrentUser(null);
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // commitNow makes the rows exist before any test clicks them.
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new SettingFragment()).commitNow();
  }

  private Intent click(int id) {
    TestSupport.click(activity, id);
    return shadowOf(activity).getNextStartedActivity();
  }

  private String dialogText() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void eachRowOpensItsPageOrDialog() {
    Intent about = click(R.id.ll_about);
    // The started intent is fed to a new activity to check the page it leads to.
    AboutActivity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    assertEquals("版本 1.0.0", ((TextView) aboutPage.findViewById(R.id.about_version_tv)).getText().toString());

    Intent faq = click(R.id.ll_faq);
    QaActivity qaPage = Robolectric.buildActivity(QaActivity.class, faq).setup().get();
    // The FAQ list holds one row per entry of R.array.mine_qa_entries.
    assertEquals(activity.getResources().getStringArray(R.array.mine_qa_entries).length,
        ((ListView) qaPage.findViewById(R.id.qa_list)).getAdapter().getCount());

    click(R.id.ll_privacy);
    assertEquals(activity.getString(R.string.policy_privacy_text), dialogText());
    click(R.id.ll_user_agreement);
    assertEquals(activity.getString(R.string.policy_agreement_text), dialogText());

    click(R.id.ll_check_update);
    assertEquals("已经是最新版了", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, activity.findViewById(R.id.new_version_redpoint).getVisibility());
  }

  @Test
  public void feedbackOpensOnlyWithFullConfigAndInitsOnce() {
    // With no config at all, and then with a config that lacks appKey, the click starts nothing.
    assertNull(click(R.id.ll_feedback));
    SpUtils.putString("feedback_cloud_key", "{\"domain\":\"kf.example\",\"appId\":\"id1\"}");
    assertNull(click(R.id.ll_feedback));

    SpUtils.putString("feedback_cloud_key", "{\"domain\":\"kf.example\",\"appId\":\"id1\",\"appKey\":\"key1\"}");
    // Two opens but one init: the SDK is set up only on the first open, with the domain, appKey
    // and appId read from the config.
    assertEquals(UdeskFeedbackActivity.class.getName(), click(R.id.ll_feedback).getComponent().getClassName());
    assertEquals(UdeskFeedbackActivity.class.getName(), click(R.id.ll_feedback).getComponent().getClassName());
    assertEquals(1, udesk.initCount);
    assertEquals("kf.example", udesk.domain);
    assertEquals("key1", udesk.appKey);
    assertEquals("id1", udesk.appId);
  }

  @Test
  public void onlineChatNeedsUserAndPassesTokenAndNickname() {
    // The page is launched directly with no user set, so the first tap is refused with a toast and
    // no chat starts.
    UdeskFeedbackActivity page = Robolectric.buildActivity(UdeskFeedbackActivity.class).setup().get();
    page.findViewById(R.id.tv_online_service).performClick();
    assertEquals("用户登录失败，请退出重新登录～", ShadowToast.getTextOfLatestToast());
    assertEquals(0, udesk.chatCount);

    UserInfo user = new UserInfo();
    user.userId = "10000042";
    UserDataHolder.setCurrentUser(user);
    // Each tap with a user starts a chat; both carry the UdeskTokenUtils token and a nickname made
    // of the app name, an underscore and the user id.
    page.findViewById(R.id.tv_online_service).performClick();
    page.findViewById(R.id.tv_online_service).performClick();
    String token = UdeskTokenUtils.getToken(App.getInstance());
    assertEquals(2, udesk.chatCount);
    assertEquals(token, udesk.chatToken);
    assertEquals(token, udesk.chatConfig.defaultUserInfo.get("sdk_token"));
    assertEquals(activity.getString(R.string.app_name) + "_10000042",
        udesk.chatConfig.defaultUserInfo.get("nick_name"));

    // The back icon finishes the page.
    page.findViewById(R.id.iv_back).performClick();
    assertTrue(page.isFinishing());
  }
}
