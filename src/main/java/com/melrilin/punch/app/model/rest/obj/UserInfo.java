package com.melrilin.punch.app.model.rest.obj;

/**
 * The device user as the reward server answers it. accountInfo is null until WeChat is bound.
 */
public class UserInfo {
  public String userId;
  public String userName;
  public String avatarUrl;
  public AccountInfo accountInfo;
  public int coins;
  /** Cash value of coins in yuan, as the server converts it (e.g. "1.25"). */
  public String cash;
  /** The user's city as the server locates the device; null when unknown. */
  public String city;

  public static class AccountInfo {
    public String openId;
    public String nickName;
  }
}
