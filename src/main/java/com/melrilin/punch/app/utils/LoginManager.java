package com.melrilin.punch.app.utils;

import android.content.Context;

import com.melrilin.punch.app.manager.ApiUrls;
import com.melrilin.punch.app.manager.MissionApi;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.model.rest.obj.UserInfo;

import java.util.Map;
import java.util.UUID;

/**
 * The device user at the reward server. Each call below answers the server's current UserInfo,
 * stores it in UserDataHolder (its city where App.getCity() reads it), then hands it to the
 * callback (may be null) on the main thread:
 * - registerDevice(Context[, cb]): registers this device (id kept in SpUtils), at start;
 * - refreshUser(cb): reloads coins, cash and account;
 * - bindWeChat(String code, cb): binds the WeChat account signed in with that auth code;
 * - withdraw(String yuan, cb): withdraws e.g. "0.3" yuan to WeChat (needs a bound account and
 *   enough coins, else onError with the server's reason); the coins are deducted;
 * - logout(): signs the WeChat account out (isLoggedIn() is false at once).
 */
public class LoginManager {

  private static final String KEY_DEVICE_ID = "key_device_id";
  private static final LoginManager INSTANCE = new LoginManager();

  public static LoginManager getInstance() {
    return INSTANCE;
  }

  /** True when the current user has a bound WeChat account. */
  public boolean isLoggedIn() {
    UserInfo user = UserDataHolder.getCurrentUser();
    return user != null && user.accountInfo != null;
  }

  public void registerDevice(Context context) {
    registerDevice(context, null);
  }

  public void registerDevice(Context context, MissionCallback<UserInfo> callback) {
    String deviceId = SpUtils.getString(KEY_DEVICE_ID, "");
    if (deviceId.isEmpty()) {
      deviceId = UUID.randomUUID().toString();
      SpUtils.putString(KEY_DEVICE_ID, deviceId);
    }
    Map<String, Object> body = MissionApi.userBody();
    body.put("deviceId", deviceId);
    request(ApiUrls.getRegisterUrl(), body, callback);
  }

  public void refreshUser(MissionCallback<UserInfo> callback) {
    request(ApiUrls.getUserInfoUrl(), MissionApi.userBody(), callback);
  }

  public void bindWeChat(String code, MissionCallback<UserInfo> callback) {
    Map<String, Object> body = MissionApi.userBody();
    body.put("code", code);
    request(ApiUrls.getBindUrl(), body, callback);
  }

  public void withdraw(String yuan, MissionCallback<UserInfo> callback) {
    Map<String, Object> body = MissionApi.userBody();
    body.put("amount", yuan);
    request(ApiUrls.getWxpayWithdrawUrl(), body, callback);
  }

  public void logout() {
    UserInfo user = UserDataHolder.getCurrentUser();
    if (user != null) {
      user.accountInfo = null;
    }
    request(ApiUrls.getCancelUrl(), MissionApi.userBody(), null);
  }

  private void request(String url, Map<String, Object> body, final MissionCallback<UserInfo> callback) {
    MissionApi.post(url, body, UserAnswer.class, new MissionCallback<UserAnswer>() {
      @Override
      public void onSuccess(UserAnswer answer) {
        UserDataHolder.setCurrentUser(answer.data);
        SpUtils.putString("key_user_city", answer.data.city == null ? "" : answer.data.city);
        if (callback != null) {
          callback.onSuccess(answer.data);
        }
      }

      @Override
      public void onError(int code, String message) {
        if (callback != null) {
          callback.onError(code, message);
        }
      }
    });
  }

  /** Server answer whose data is the user. */
  public static class UserAnswer {
    public UserInfo data;
  }
}
