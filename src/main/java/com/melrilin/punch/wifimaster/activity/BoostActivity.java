/*
 * The gain is computed in onResume, so it is recomputed each time the screen comes back into view.
 */
package com.melrilin.punch.wifimaster.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Signal boost: the current Wi-Fi signal and the gain the tool page shows for it
 * ((100 - level) / 3 + 2 percent, none above 96%).
 */
public class BoostActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_tool_activity);
    ((TextView) findViewById(R.id.tool_title)).setText(getString(R.string.wfsdk_enhance));
  }

  @Override protected void onResume() {
    super.onResume();
    TextView value = findViewById(R.id.tool_value);
    TextView detail = findViewById(R.id.tool_detail);
    // Without Wi-Fi no percent is read; the screen shows a dash and a hint text.
    if (!SpeedWifiRegistry.isWifiConnected()) {
      value.setText("--");
      detail.setText(R.string.wfsdk_signal_toast_1);
      return;
    }
    int level = DisplayUtils.getWifiSignalPercent();
    // Uses integer division: a 40% signal gives (100 - 40) / 3 + 2 = 22, shown as +22%; 96% gives
    // 1 + 2 = +3%, and 97% or more gives +0%.
    value.setText(level > 96 ? "+0%" : "+" + ((100 - level) / 3 + 2) + "%");
    detail.setText("当前信号 " + level + "%");
  }
}
