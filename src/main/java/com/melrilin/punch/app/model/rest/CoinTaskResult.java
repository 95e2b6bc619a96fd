package com.melrilin.punch.app.model.rest;

/**
 * Server answer to a task submit: the coins granted, the user's new total and the award's order.
 */
public class CoinTaskResult extends AwardResult<CoinTaskResult.Data> {

  public static class Data extends AwardResult.Data {
    public Award award;
  }

  public static class Award {
    public String orderId;
  }
}
