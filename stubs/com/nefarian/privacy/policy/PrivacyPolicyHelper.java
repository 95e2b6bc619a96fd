// Small replacement for the privacy-policy library: shows the privacy policy or the user agreement
// in a dialog, its text taken from the app's string resources.
package com.nefarian.privacy.policy;

import android.app.Activity;
import android.app.AlertDialog;

import com.wifi.speed.mars.network.free.gift.R;

public class PrivacyPolicyHelper {
    private final Activity activity;

    private PrivacyPolicyHelper(Activity activity) {
        this.activity = activity;
    }

    public void showPrivacyPolicy() {
        show(R.string.policy_privacy_title, R.string.policy_privacy_text);
    }

    public void showUserAgreement() {
        show(R.string.policy_agreement_title, R.string.policy_agreement_text);
    }

    private void show(int title, int text) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(R.string.policy_dialog_ok, null).show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public PrivacyPolicyHelper build() {
            return new PrivacyPolicyHelper(activity);
        }
    }
}
