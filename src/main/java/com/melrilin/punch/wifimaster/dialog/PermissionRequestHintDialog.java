package com.melrilin.punch.wifimaster.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains why a permission is needed after the user denied it. The positive button runs the
 * action set with setOnPositiveClickListener, the negative button only closes the dialog.
 */
public class PermissionRequestHintDialog extends AlertDialog {

  private Runnable onPositiveClick;

  public PermissionRequestHintDialog(Activity activity) {
    super(activity);
  }

  public void setNegativeText(String text) {
    setButton(BUTTON_NEGATIVE, text, (d, which) -> dismiss());
  }

  public void setPositiveText(String text) {
    setButton(BUTTON_POSITIVE, text, (d, which) -> {
      dismiss();
      if (onPositiveClick != null) {
        onPositiveClick.run();
      }
    });
  }

  public void setOnPositiveClickListener(Runnable listener) {
    onPositiveClick = listener;
  }
}
