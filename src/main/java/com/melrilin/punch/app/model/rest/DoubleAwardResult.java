package com.melrilin.punch.app.model.rest;

/**
 * Server answer to multiplying an award order: the extra coins granted and the user's new total.
 */
public class DoubleAwardResult {
  public Data data;

  public static class Data {
    public int coins;
    public int totalCoins;
  }
}
