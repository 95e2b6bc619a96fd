/*
 * Alert dialog announcing a successful withdraw. Its single OK button only dismisses it, and the
 * caller still has to call show().
 */
package com.melrilin.punch.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.wifi.speed.mars.network.free.gift.R;

/** Says today's withdraw has succeeded. */
public class DailyWithDrawSucDialog extends AlertDialog {

  public DailyWithDrawSucDialog(Activity activity) {
    super(activity);
    setMessage(activity.getString(R.string.home_withdraw_success));
    setButton(BUTTON_POSITIVE, activity.getString(R.string.home_ok), (dialog, which) -> dialog.dismiss());
  }
}
