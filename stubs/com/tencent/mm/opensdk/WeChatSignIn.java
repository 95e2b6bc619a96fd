// Stand-in for WeChat sign-in: no WeChat app is here, so signing in always succeeds at once and
// hands back a fresh one-time auth code (posted on the main looper), which the app's server
// exchanges for the account when it binds.
package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeChatSignIn {

    public interface Callback {
        void onSignedIn(String code);
    }

    public static void signIn(Callback callback) {
        String code = "wx_" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignedIn(code));
    }
}
