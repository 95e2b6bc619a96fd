package com.melrilin.punch.app.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.melrilin.punch.app.utils.SpUtils;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * The privacy agreement. Agreed means a time is stored under "key_agree_privacy_time" (the caller
 * stores it on agree).
 */
public class PrivacyManager {

  public interface PrivacyCallback {
    void onAgree();

    void onDisagree();
  }

  private static PrivacyManager instance;

  public static PrivacyManager getInstance(Context context) {
    if (instance == null) {
      instance = new PrivacyManager();
    }
    return instance;
  }

  public boolean isAgreed() {
    return SpUtils.getLong("key_agree_privacy_time", 0L) > 0;
  }

  /** A dialog that only its two buttons close. */
  public void showDialog(Activity activity, PrivacyCallback callback) {
    Dialog dialog = new Dialog(activity);
    dialog.setContentView(R.layout.dialog_privacy_layout);
    dialog.setCancelable(false);
    dialog.findViewById(R.id.privacy_agree_btn).setOnClickListener(v -> {
      dialog.dismiss();
      callback.onAgree();
    });
    dialog.findViewById(R.id.privacy_disagree_btn).setOnClickListener(v -> {
      dialog.dismiss();
      callback.onDisagree();
    });
    dialog.show();
  }
}
