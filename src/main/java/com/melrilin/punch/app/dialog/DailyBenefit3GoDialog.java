package com.melrilin.punch.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wifi.speed.mars.network.free.gift.R;

/** Tells a new user about the 0.3 yuan benefit; the go button runs the given listener. */
public class DailyBenefit3GoDialog extends AlertDialog {

  public DailyBenefit3GoDialog(Activity activity, DialogInterface.OnClickListener onGo) {
    super(activity);
    setMessage(activity.getString(R.string.home_benefit_message));
    setButton(BUTTON_POSITIVE, activity.getString(R.string.home_benefit_go), onGo);
    setButton(BUTTON_NEGATIVE, activity.getString(R.string.home_close), (dialog, which) -> dialog.dismiss());
  }
}
