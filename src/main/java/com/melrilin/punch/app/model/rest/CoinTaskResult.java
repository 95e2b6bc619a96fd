package com.melrilin.punch.app.model.rest;

/**
 * Server answer to a task submit: the coins granted, the user's new total and the award's order.
 */
public class CoinTaskResult {
  public Data data;

  public static class Data {
    public int coins;
    public int totalCoins;
    public Award award;
  }

  public static class Award {
    public String orderId;
  }
}
