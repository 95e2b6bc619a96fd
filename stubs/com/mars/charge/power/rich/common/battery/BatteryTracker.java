// Stand-in for the battery SDK's tracker: a battery-change receiver started and stopped by the app.
package com.mars.charge.power.rich.common.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.melrilin.punch.app.App;

public class BatteryTracker {
  private static final BatteryTracker INSTANCE = new BatteryTracker();

  /** Last battery level (percent, -1 before any report) and charging state. */
  public volatile int level = -1;
  public volatile boolean charging;
  /** The Application the receiver is registered on, null while stopped. */
  private Context registeredOn;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
      level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / scale : -1;
      int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
      charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
  };

  public static BatteryTracker getInstance() {
    return INSTANCE;
  }

  public synchronized void start() {
    if (registeredOn != App.getInstance()) {
      registeredOn = App.getInstance();
      registeredOn.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
  }

  public synchronized void stop() {
    if (registeredOn != null && registeredOn == App.getInstance()) {
      registeredOn.unregisterReceiver(receiver);
    }
    registeredOn = null;
  }
}
