package com.melrilin.punch.app.controler.db.entity;

/**
 * One received push message (table PUSH_INFO_ENTITY).
 */
public class PushInfoEntity {
  public Long id;
  public String content;
  public String createTime;
}
