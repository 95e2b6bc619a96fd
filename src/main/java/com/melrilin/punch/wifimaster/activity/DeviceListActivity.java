/*
 * The scan starts in onCreate with this activity as its callback; onWifiScanned then fills in the
 * device count and one line per device.
 */
package com.melrilin.punch.wifimaster.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.wifimaster.serialdata.ScanResultItem;
import com.melrilin.punch.wifimaster.utils.WifiScanHelper;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.List;

/**
 * The devices found on the current Wi-Fi: their count and each IP with its MAC address.
 */
public class DeviceListActivity extends AppCompatActivity
    implements WifiScanHelper.WifiScanCallback {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_tool_activity);
    ((TextView) findViewById(R.id.tool_title)).setText("在线设备");
    ((TextView) findViewById(R.id.tool_detail)).setText("正在扫描...");
    // The scan runs once per creation; returning to the screen does not scan again.
    WifiScanHelper.scanWifi(this, this);
  }

  @Override public void onWifiScanned(List<ScanResultItem> itemList) {
    // The result may arrive after the user has left; a finishing activity skips the view updates.
    if (isFinishing()) {
      return;
    }
    ((TextView) findViewById(R.id.tool_value)).setText(String.valueOf(itemList.size()));
    // Each device adds "ip  mac" and a newline, and trim() drops the last newline before display;
    // an empty list shows a message instead.
    StringBuilder lines = new StringBuilder();
    for (ScanResultItem item : itemList) {
      lines.append(item.ip).append("  ").append(item.mac).append('\n');
    }
    ((TextView) findViewById(R.id.tool_detail))
        .setText(itemList.isEmpty() ? "没有发现其他设备" : lines.toString().trim());
  }
}
