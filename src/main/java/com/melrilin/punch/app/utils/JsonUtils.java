package com.melrilin.punch.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/** Gson parsing. An empty or null string parses as "{}": an object whose fields are unset. */
public class JsonUtils {

  private static final Gson GSON = new Gson();

  public static <T> T fromJson(String json, Class<T> cls) {
    return GSON.fromJson(TextUtils.isEmpty(json) ? "{}" : json, cls);
  }
}
