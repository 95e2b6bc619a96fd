// Stand-in for the app's reward backend: a small working HTTP server (JDK com.sun.net.httpserver,
// loopback, port 0) serving ApiUrls' paths with plain JSON {code, message, data}; code 0 = success.
// Point the app at it with System property "reward.server.url" = baseUrl(). State lives in memory.
// Loopback requests have no region: every user answer carries the city that System property
// "reward.server.city" names (none without it).
//   register      {deviceId}                -> the device's user (id, name, coins), created once
//   user_info     {userId}                  -> the user
//   submit        {userId, taskId, coins}   -> adds coins; data {coins, totalCoins, award{orderId}};
//                 -7 once the task was granted TASK_DAILY_TIMES times today,
//                 -8 once the user's coins granted today would pass DAILY_COIN_CAP
//   multiply      {userId, orderId, multiple} -> grants that order's coins x multiple, once per order
//   bind          {userId, code}            -> binds the WeChat account the sign-in code stands for
//   wxpay withdraw {userId, amount (yuan)}  -> needs a bound account and amount x COINS_PER_YUAN
//                 coins, else -2/-3 with the reason; deducts the coins
//   cancel        {userId}                  -> unbinds the WeChat account (sign-out)
// Other codes: -4 unknown user, -5 bad request.
package com.melrilin.punch.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import javax.imageio.ImageIO;

public class RewardServer {

  public static final int TASK_DAILY_TIMES = 20;
  public static final int DAILY_COIN_CAP = 20000;
  public static final int COINS_PER_YUAN = 10000;

  private static final Gson GSON = new Gson();

  private final HttpServer http;
  private final Map<String, User> users = new HashMap<>();
  private final Map<String, String> userOfDevice = new HashMap<>();
  private final Map<String, Order> orders = new HashMap<>();
  /** Grants per "day|user|task" and coins per "day|user". */
  private final Map<String, Integer> todayCounts = new HashMap<>();

  static class Account {
    String openId;
    String nickName;
  }

  static class User {
    String userId;
    String userName;
    String avatarUrl;
    Account accountInfo;
    int coins;
    String cash;
    String city;
  }

  static class Order {
    String userId;
    int coins;
    boolean multiplied;
  }

  private RewardServer() throws IOException {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    route("/app_login/api/v1/register", this::register);
    route("/app_login/api/v1/user_info", req -> answer(user(req)));
    route("/app_login/api/v1/bind", this::bind);
    route("/app_login/api/v1/cancel", this::cancel);
    route("/mission/api/v1/submit", this::submit);
    route("/mission/api/v1/multiply", this::multiply);
    route("/withdraw/api/v1/request_wxpay_withdraw", this::withdraw);
    http.createContext("/wx/avatar/", this::avatar);
  }

  public static RewardServer start() {
    try {
      RewardServer server = new RewardServer();
      server.http.start();
      return server;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  private JsonObject register(JsonObject req) {
    String deviceId = text(req, "deviceId");
    if (deviceId == null) {
      return error(-5, "缺少设备号");
    }
    String userId = userOfDevice.get(deviceId);
    if (userId == null) {
      User user = new User();
      user.userId = String.valueOf(10000001 + users.size());
      user.userName = "用户" + user.userId;
      users.put(user.userId, user);
      userOfDevice.put(deviceId, user.userId);
      userId = user.userId;
    }
    return answer(users.get(userId));
  }

  private JsonObject submit(JsonObject req) {
    User user = user(req);
    String taskId = text(req, "taskId");
    if (user == null || taskId == null || !req.has("coins")) {
      return user == null ? unknownUser() : error(-5, "参数错误");
    }
    int coins = req.get("coins").getAsInt();
    String day = LocalDate.now() + "|" + user.userId;
    if (todayCounts.getOrDefault(day + "|" + taskId, 0) >= TASK_DAILY_TIMES) {
      return error(-7, "今日该任务次数已达上限");
    }
    if (todayCounts.getOrDefault(day, 0) + coins > DAILY_COIN_CAP) {
      return error(-8, "今日金币已达上限");
    }
    todayCounts.merge(day + "|" + taskId, 1, Integer::sum);
    todayCounts.merge(day, coins, Integer::sum);
    user.coins += coins;
    Order order = new Order();
    order.userId = user.userId;
    order.coins = coins;
    String orderId = UUID.randomUUID().toString();
    orders.put(orderId, order);
    JsonObject data = granted(coins, user);
    JsonObject award = new JsonObject();
    award.addProperty("orderId", orderId);
    data.add("award", award);
    return ok(data);
  }

  private JsonObject multiply(JsonObject req) {
    User user = user(req);
    Order order = orders.get(text(req, "orderId"));
    if (user == null) {
      return unknownUser();
    }
    if (order == null || !order.userId.equals(user.userId) || order.multiplied || !req.has("multiple")) {
      return error(-5, "订单不存在或已翻倍");
    }
    order.multiplied = true;
    int coins = order.coins * req.get("multiple").getAsInt();
    user.coins += coins;
    return ok(granted(coins, user));
  }

  private JsonObject bind(JsonObject req) {
    User user = user(req);
    String code = text(req, "code");
    if (user == null || code == null) {
      return user == null ? unknownUser() : error(-5, "授权失败");
    }
    Account account = new Account();
    account.openId = "wx" + Integer.toHexString(code.hashCode());
    account.nickName = "微信用户" + account.openId.substring(account.openId.length() - 4);
    user.accountInfo = account;
    user.userName = account.nickName;
    user.avatarUrl = baseUrl() + "/wx/avatar/" + account.openId + ".png";
    return answer(user);
  }

  private JsonObject cancel(JsonObject req) {
    User user = user(req);
    if (user == null) {
      return unknownUser();
    }
    user.accountInfo = null;
    user.avatarUrl = null;
    user.userName = "用户" + user.userId;
    return answer(user);
  }

  private JsonObject withdraw(JsonObject req) {
    User user = user(req);
    if (user == null) {
      return unknownUser();
    }
    if (user.accountInfo == null) {
      return error(-2, "请先绑定微信");
    }
    int cost;
    try {
      cost = new BigDecimal(text(req, "amount")).multiply(BigDecimal.valueOf(COINS_PER_YUAN)).intValueExact();
    } catch (RuntimeException e) {
      cost = 0;
    }
    if (cost <= 0) {
      return error(-5, "提现金额错误");
    }
    if (user.coins < cost) {
      return error(-3, "金币不足");
    }
    user.coins -= cost;
    return answer(user);
  }

  private void avatar(HttpExchange exchange) throws IOException {
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 64; y++) {
      for (int x = 0; x < 64; x++) {
        image.setRGB(x, y, 0x07C160);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    exchange.getResponseHeaders().set("Content-Type", "image/png");
    send(exchange, png.toByteArray());
  }

  private User user(JsonObject req) {
    return users.get(text(req, "userId"));
  }

  private static String text(JsonObject req, String key) {
    return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : null;
  }

  private static JsonObject granted(int coins, User user) {
    JsonObject data = new JsonObject();
    data.addProperty("coins", coins);
    data.addProperty("totalCoins", user.coins);
    return data;
  }

  private static JsonObject answer(User user) {
    if (user == null) {
      return unknownUser();
    }
    user.cash = String.format(Locale.US, "%.2f", user.coins / (double) COINS_PER_YUAN);
    user.city = System.getProperty("reward.server.city");
    return ok(GSON.toJsonTree(user));
  }

  private static JsonObject ok(com.google.gson.JsonElement data) {
    JsonObject answer = error(0, "ok");
    answer.add("data", data);
    return answer;
  }

  private static JsonObject unknownUser() {
    return error(-4, "用户未注册");
  }

  private static JsonObject error(int code, String message) {
    JsonObject answer = new JsonObject();
    answer.addProperty("code", code);
    answer.addProperty("message", message);
    return answer;
  }

  private void route(String path, Function<JsonObject, JsonObject> handler) {
    http.createContext(path, exchange -> {
      JsonObject answer;
      try {
        JsonObject req = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        synchronized (this) {
          answer = handler.apply(req == null ? new JsonObject() : req);
        }
      } catch (RuntimeException e) {
        answer = error(-5, "参数错误");
      }
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      send(exchange, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    });
  }

  private static void send(HttpExchange exchange, byte[] body) throws IOException {
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
