package com.melrilin.punch.app.utils;

/** Reward-server task ids: one per home reward, by its name. */
public class TaskIdUtils {

  public static String getTaskId(String name) {
    return "home_" + name;
  }
}
