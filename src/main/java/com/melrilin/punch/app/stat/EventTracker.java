/*
 * Logs analytics events at info level through one shared instance. Every overload, including the
 * static trackEvent, ends in track(event, params, value), which appends params and value only when
 * they are not null.
 */
package com.melrilin.punch.app.stat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, written to the log (tag "EventTracker") as "event [params] [value]". One
 * implementation, track(event, params, value); the other names call it.
 */
public class EventTracker {

  public static final String TAG = "EventTracker";
  private static final EventTracker INSTANCE = new EventTracker();

  public static EventTracker getInstance() {
    return INSTANCE;
  }

  public static void trackEvent(Context context, String event, HashMap<String, String> params, int value) {
    INSTANCE.track(event, params, String.valueOf(value));
  }

  public void track(String event, Map<String, String> params, String value) {
    // For example, track("reward_start", "home") logs "reward_start home", and params {a=b} with
    // value 3 log "event {a=b} 3".
    StringBuilder sb = new StringBuilder(event);
    if (params != null) {
      sb.append(' ').append(params);
    }
    if (value != null) {
      sb.append(' ').append(value);
    }
    Log.i(TAG, sb.toString());
  }

  public void track(String event) {
    track(event, null, null);
  }

  public void track(String event, String value) {
    track(event, null, value);
  }

  public void trackWithParams(String event, Map<String, String> params) {
    track(event, params, null);
  }
}
