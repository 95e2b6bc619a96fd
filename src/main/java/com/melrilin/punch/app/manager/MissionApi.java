package com.melrilin.punch.app.manager;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrilin.punch.app.controler.db.helper.CoinManager;
import com.melrilin.punch.app.model.rest.AwardResult;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.DoubleAwardResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.model.rest.obj.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reward-server requests. Every answer is JSON {code, message, data}; code 0 is success. Requests
 * run on a background thread; callbacks arrive on the main thread, and are dropped when the owner
 * is a Fragment no longer added. Each granted award is recorded with CoinManager all the same.
 */
public class MissionApi {

  /** Code given to the callback when the server cannot be reached or answers garbage. */
  public static final int CODE_NETWORK = -1;

  private static final Gson GSON = new Gson();
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  /** Asks the server to grant coins for a task; answers data.coins and data.award.orderId. */
  public static void requestAward(Object owner, String taskId, int coins, int extra, String desc,
      final MissionCallback<CoinTaskResult> callback) {
    Map<String, Object> body = userBody();
    body.put("taskId", taskId);
    body.put("coins", coins);
    body.put("extra", extra);
    body.put("desc", desc);
    post(ApiUrls.getSubmitUrl(), body, CoinTaskResult.class, recording(owner, taskId, desc, callback));
  }

  /** Asks the server to multiply an earlier award order; answers the extra coins in data.coins. */
  public static void requestDoubleAward(Object owner, String taskId, String orderId, int multiple,
      String desc, final MissionCallback<DoubleAwardResult> callback) {
    Map<String, Object> body = userBody();
    body.put("taskId", taskId);
    body.put("orderId", orderId);
    body.put("multiple", multiple);
    body.put("desc", desc);
    post(ApiUrls.getMultiplyUrl(), body, DoubleAwardResult.class, recording(owner, taskId, desc, callback));
  }

  /**
   * Records a granted award and the user's new total, then hands the answer on unless the owner
   * is a Fragment no longer added.
   */
  private static <T extends AwardResult<?>> MissionCallback<T> recording(final Object owner,
      final String taskId, final String desc, final MissionCallback<T> callback) {
    return new MissionCallback<T>() {
      @Override
      public void onSuccess(T result) {
        CoinManager.getInstance().addCoinRecord(result.data.coins, taskId, desc);
        UserInfo user = UserDataHolder.getCurrentUser();
        if (user != null) {
          user.coins = result.data.totalCoins;
        }
        if (!gone(owner)) {
          callback.onSuccess(result);
        }
      }

      @Override
      public void onError(int code, String message) {
        if (!gone(owner)) {
          callback.onError(code, message);
        }
      }
    };
  }

  private static boolean gone(Object owner) {
    return owner instanceof Fragment && !((Fragment) owner).isAdded();
  }

  /** A request body holding the current user's id (absent before registration). */
  public static Map<String, Object> userBody() {
    Map<String, Object> body = new HashMap<>();
    UserInfo user = UserDataHolder.getCurrentUser();
    if (user != null) {
      body.put("userId", user.userId);
    }
    return body;
  }

  /**
   * POSTs body as JSON to url; on code 0 gives the whole answer as type, else code and message,
   * to callback on the main thread.
   */
  public static <T> void post(final String url, final Map<String, Object> body, final Class<T> type,
      final MissionCallback<T> callback) {
    EXECUTOR.execute(() -> {
      int code;
      String message;
      T result = null;
      try {
        JsonObject answer = GSON.fromJson(exchange(url, GSON.toJson(body)), JsonObject.class);
        code = answer.get("code").getAsInt();
        message = answer.has("message") ? answer.get("message").getAsString() : "";
        if (code == 0) {
          result = GSON.fromJson(answer, type);
        }
      } catch (Exception e) {
        code = CODE_NETWORK;
        message = "网络异常";
      }
      final int fCode = code;
      final String fMessage = message;
      final T fResult = result;
      MAIN.post(() -> {
        if (fResult != null) {
          callback.onSuccess(fResult);
        } else {
          callback.onError(fCode, fMessage);
        }
      });
    });
  }

  private static String exchange(String url, String json) throws Exception {
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
    try {
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(10000);
      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      try (OutputStream out = conn.getOutputStream()) {
        out.write(json.getBytes(StandardCharsets.UTF_8));
      }
      try (InputStream in = conn.getInputStream()) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
          buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
      }
    } finally {
      conn.disconnect();
    }
  }
}
