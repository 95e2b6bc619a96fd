/*
 * startTest passes this activity to NetworkCheckUtils.testSpeed as the SpeedWifiListener. Progress
 * and the final rate come back through the two callbacks. The activity unregisters itself from
 * SpeedWifiRegistry when the test ends or the screen is destroyed.
 */
package com.melrilin.punch.wifimaster.activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.wifimaster.utils.NetworkCheckUtils;
import com.speed.speedwifilibrary.api.SpeedWifiListener;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Download speed test: starts on open, shows the running and the final speed, can be repeated.
 */
public class SpeedTestActivity extends AppCompatActivity implements SpeedWifiListener {

  private TextView value;
  private TextView action;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_tool_activity);
    ((TextView) findViewById(R.id.tool_title)).setText("网络测速");
    ((TextView) findViewById(R.id.tool_detail)).setText("下载速度");
    value = findViewById(R.id.tool_value);
    action = findViewById(R.id.tool_action);
    action.setVisibility(TextView.VISIBLE);
    action.setOnClickListener(v -> startTest());
    startTest();
  }

  private void startTest() {
    value.setText("--");
    action.setText("测速中...");
    // The button stays disabled while a test runs, so no second test starts on top of it;
    // onSpeedTestFinished enables it again.
    action.setEnabled(false);
    NetworkCheckUtils.testSpeed(this);
  }

  @Override public void onSpeedChanged(long bytesPerSecond) {
    // formatFileSize gives a size text in the device locale, and "/S" is appended so it reads as a
    // rate.
    value.setText(Formatter.formatFileSize(this, bytesPerSecond) + "/S");
  }

  @Override public void onSpeedTestFinished(long bytesPerSecond) {
    SpeedWifiRegistry.unregister(this);
    value.setText(Formatter.formatFileSize(this, bytesPerSecond) + "/S");
    action.setText("重新测速");
    action.setEnabled(true);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unregistering here also covers leaving the screen before the test has finished.
    SpeedWifiRegistry.unregister(this);
  }
}
