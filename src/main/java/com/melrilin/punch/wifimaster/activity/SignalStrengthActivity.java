/*
 * A main-thread handler reposts refresh every second between onResume and onPause. Each tick
 * recomputes the percent and the network name and writes both text views. When Wi-Fi and mobile
 * data are both connected, Wi-Fi wins.
 */
package com.melrilin.punch.wifimaster.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * The signal of the current network in percent, refreshed every second: Wi-Fi from its RSSI,
 * mobile data from the cell signal level (0..4 shown as 20..100%).
 */
public class SignalStrengthActivity extends AppCompatActivity {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable refresh = new Runnable() {
    @Override public void run() {
      showSignal();
      handler.postDelayed(this, 1000);
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_tool_activity);
    ((TextView) findViewById(R.id.tool_title)).setText("信号强度");
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs the first tick at once, so the value is filled without a one-second wait; that tick
    // posts the next one.
    refresh.run();
  }

  @Override protected void onPause() {
    super.onPause();
    // Stops the loop while the screen is hidden; onResume starts it again.
    handler.removeCallbacks(refresh);
  }

  private void showSignal() {
    // -1 means there is no reading: the value shows a dash, and the detail shows only the network
    // name or the not-connected text.
    int percent = -1;
    String name = getString(R.string.wfsdk_no_connected);
    if (SpeedWifiRegistry.isWifiConnected()) {
      percent = DisplayUtils.getWifiSignalPercent();
      name = SpeedWifiRegistry.getConnectedWifi().getSSID();
    } else if (SpeedWifiRegistry.isMobileConnected()) {
      name = "移动数据";
      // getSignalStrength exists from API 28 (P) on; on older releases the mobile percent stays
      // unknown.
      SignalStrength strength = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
          ? ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSignalStrength()
          : null;
      // Maps level 0..4 to 20..100%, so level 2 gives (2 + 1) * 20 = 60%. Only a value above 80
      // counts as strong: mobile level 4, or a Wi-Fi percent over 80.
      percent = strength == null ? -1 : (strength.getLevel() + 1) * 20;
    }
    ((TextView) findViewById(R.id.tool_value)).setText(percent < 0 ? "--" : percent + "%");
    ((TextView) findViewById(R.id.tool_detail)).setText(percent < 0 ? name : name + "\n"
        + getString(percent > 80 ? R.string.wfsdk_signal_strong : R.string.wfsdk_signal_weak));
  }
}
