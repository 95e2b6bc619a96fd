/*
 * Every read and write goes through sp(), which fetches the preference file from the application
 * instance on each call. Reads and writes dispatch on the runtime type of the value: Integer, Long
 * and Boolean keep their own type, and anything else is stored as a string.
 */
package com.melrilin.punch.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrilin.punch.app.App;

/**
 * The app's one key/value store (SharedPreferences file "sp_app"). The generic get picks the typed
 * read by the type of its default; the typed calls read and write the same keys.
 */
public class SpUtils {

  private static SharedPreferences sp() {
    return App.getInstance().getSharedPreferences("sp_app", Context.MODE_PRIVATE);
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(String key, T def) {
    SharedPreferences sp = sp();
    Object value;
    // The class of the default picks the read, so get(key, 0) reads an int; if that key holds a
    // long, SharedPreferences throws ClassCastException.
    if (def instanceof Integer) {
      value = sp.getInt(key, (Integer) def);
    } else if (def instanceof Long) {
      value = sp.getLong(key, (Long) def);
    } else if (def instanceof Boolean) {
      value = sp.getBoolean(key, (Boolean) def);
    } else {
      value = sp.getString(key, (String) def);
    }
    return (T) value;
  }

  public static void put(String key, Object value) {
    SharedPreferences.Editor editor = sp().edit();
    if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else {
      // Any other type is written as its toString(), so a Double or Float reads back only as a
      // string.
      editor.putString(key, value.toString());
    }
    // apply() updates memory at once and writes to disk in the background, so a get right after a
    // put already sees the new value.
    editor.apply();
  }

  public static void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public static boolean getBoolean(String key, boolean def) {
    return get(key, def);
  }

  public static void putLong(String key, long value) {
    put(key, value);
  }

  public static long getLong(String key, long def) {
    return get(key, def);
  }

  public static void putString(String key, String value) {
    put(key, value);
  }

  public static String getString(String key, String def) {
    return get(key, def);
  }

  public static void putInt(String key, int value) {
    put(key, value);
  }

  public static int getInt(String key, int def) {
    return get(key, def);
  }
}
