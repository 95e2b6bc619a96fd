package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrilin.punch.app.manager.AwardConfig;
import com.melrilin.punch.app.model.event.SignRefreshEvent;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.wifi.speed.mars.network.free.gift.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Daily sign-in. Signing in under today's limit raises "sp_sign_in_less_count_every_day" (counted
 * from 0 on a new date, kept in "sp_sign_in_date") and posts SignRefreshEvent.
 */
public class SignDialog extends AlertDialog {

  public SignDialog(Activity activity) {
    super(activity);
    setMessage(activity.getString(R.string.home_sign_message, todayCount(), AwardConfig.getSignInLimit()));
    setButton(BUTTON_POSITIVE, activity.getString(R.string.home_sign_button), (dialog, which) -> signIn());
    setButton(BUTTON_NEGATIVE, activity.getString(R.string.home_close), (dialog, which) -> dialog.dismiss());
  }

  private static int todayCount() {
    String today = DateUtils.format(DateUtils.DATE_PATTERN);
    return today.equals(SpUtils.get("sp_sign_in_date", "")) ? SpUtils.get("sp_sign_in_less_count_every_day", 0) : 0;
  }

  private void signIn() {
    int count = todayCount();
    if (count >= AwardConfig.getSignInLimit()) {
      ToastUtils.show("今日签到已达上线，明天再来吧～");
      return;
    }
    SpUtils.put("sp_sign_in_date", DateUtils.format(DateUtils.DATE_PATTERN));
    SpUtils.put("sp_sign_in_less_count_every_day", count + 1);
    EventBus.getDefault().post(new SignRefreshEvent());
  }
}
