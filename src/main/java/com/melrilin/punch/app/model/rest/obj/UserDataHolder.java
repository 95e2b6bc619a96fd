package com.melrilin.punch.app.model.rest.obj;

/**
 * Holds the device user last answered by the reward server (null until registered).
 */
public class UserDataHolder {

  private static volatile UserInfo currentUser;

  public static UserInfo getCurrentUser() {
    return currentUser;
  }

  public static void setCurrentUser(UserInfo user) {
    currentUser = user;
  }

  /** The current user's coins, 0 without a user. */
  public static int getCoins() {
    UserInfo user = currentUser;
    return user == null ? 0 : user.coins;
  }
}
