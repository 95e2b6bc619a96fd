package com.melrilin.punch.app.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.melrilin.punch.app.utils.LoginManager;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Asks before signing the WeChat account out. Confirm signs out and closes the screen that asked;
 * cancel keeps the account.
 */
public class LogoutDialog extends AlertDialog {

    public LogoutDialog(Activity activity) {
        super(activity);
        setTitle(R.string.mine_logout_title);
        setMessage(activity.getString(R.string.mine_logout_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.mine_logout_confirm), (d, which) -> {
            LoginManager.getInstance().logout();
            activity.finish();
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.mine_logout_cancel), (d, which) -> d.dismiss());
    }
}
