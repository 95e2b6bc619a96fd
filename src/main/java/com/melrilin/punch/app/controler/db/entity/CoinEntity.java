package com.melrilin.punch.app.controler.db.entity;

/**
 * One coin record (table COIN_ENTITY): a gain (amount > 0) or a spend (amount < 0).
 */
public class CoinEntity {
  public Long id;
  public int amount;
  /** "yyyy-MM-dd HH:mm:ss" from DateUtils.getNowString(); compared as text. */
  public String createTime;
  public String fromTask;
  public String desc;
}
