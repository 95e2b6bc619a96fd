/*
 * Passes every Wi-Fi screen event to EventTracker in one of two forms, a name alone or a name with
 * a value; the named helpers only fix which name and value are sent.
 */
package com.melrilin.punch.wifimaster.statistics;

import com.melrilin.punch.app.stat.EventTracker;

/** Events of the Wi-Fi screens, recorded through the app's EventTracker. */
public class StatisticsManager {

  private static final StatisticsManager INSTANCE = new StatisticsManager();

  public static StatisticsManager getInstance() {
    return INSTANCE;
  }

  public void logPageStart() {
    logEvent("page_start");
  }

  public void logEvent(String event) {
    EventTracker.getInstance().track(event);
  }

  public void logEvent(String event, String value) {
    EventTracker.getInstance().track(event, value);
  }

  public void logNotificationClick(String module) {
    logEvent("notification_click", module);
  }

  public void logModuleEvent(String module, String event) {
    // The module becomes the event name and event becomes the value, so the arguments run the
    // other way round from logEvent(event, value).
    logEvent(module, event);
  }
}
