package com.melrilin.punch.app.model.rest;

/** Server answer granting coins: the coins granted and the user's new total, in data. */
public class AwardResult<D extends AwardResult.Data> {
  public D data;

  public static class Data {
    public int coins;
    public int totalCoins;
  }
}
