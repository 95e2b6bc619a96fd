package com.melrilin.punch.wifimaster.traffic;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Samples the device's total traffic counters; two samples give a rate.
 */
public class TrafficManager {

  private static TrafficManager instance;

  public static synchronized TrafficManager getInstance(Context context) {
    if (instance == null) {
      instance = new TrafficManager();
    }
    return instance;
  }

  public TrafficSnapshot getCurrentTraffic() {
    return new TrafficSnapshot(TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes());
  }
}
