/*
 * The message and signIn both read today's count through todayCount, which compares the stored
 * date with today's DATE_PATTERN string. The limit check stays with the caller: confirming always
 * adds one.
 */
package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrilin.punch.app.manager.AwardConfig;
import com.melrilin.punch.app.model.event.SignRefreshEvent;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.wifi.speed.mars.network.free.gift.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Daily sign-in (PunchFragment opens it only under today's limit). Signing in raises
 * "sp_sign_in_less_count_every_day" (counted from 0 on a new date, kept in "sp_sign_in_date") and
 * posts SignRefreshEvent.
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
    // A stored date other than today restarts the count at 0; for example, a count of 3 stored
    // under another date still gives 0.
    return today.equals(SpUtils.get("sp_sign_in_date", "")) ? SpUtils.get("sp_sign_in_less_count_every_day", 0) : 0;
  }

  private void signIn() {
    // The count is written before the date: on a new day todayCount still gives 0, so the first
    // sign-in stores 1 and then today's date.
    SpUtils.put("sp_sign_in_less_count_every_day", todayCount() + 1);
    SpUtils.put("sp_sign_in_date", DateUtils.format(DateUtils.DATE_PATTERN));
    EventBus.getDefault().post(new SignRefreshEvent());
  }
}
