/*
 * Hosts three tabs in wifi_main_container: the tool page, the Wi-Fi list and the settings. Each
 * tab click replaces the shown fragment with a fresh instance of that page, and the tool page is
 * shown first.
 */
package com.melrilin.punch.app.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melrilin.punch.wifimaster.fragment.MarketWifiFragment;
import com.melrilin.punch.wifimaster.fragment.SettingFragment;
import com.melrilin.punch.wifimaster.fragment.WifiListViewFragmentMatchParent;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Wi-Fi home: the tool page, the Wi-Fi list and the settings, one tab each.
 */
public class MarketMainActivity extends AppCompatActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, MarketMainActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_main_layout);
    findViewById(R.id.wifi_tab_tool).setOnClickListener(v -> showTab(new MarketWifiFragment()));
    findViewById(R.id.wifi_tab_list)
        .setOnClickListener(v -> showTab(new WifiListViewFragmentMatchParent()));
    findViewById(R.id.wifi_tab_setting).setOnClickListener(v -> showTab(new SettingFragment()));
    // After recreation the fragment manager restores the last tab itself, so the tool page is
    // added only on a fresh start.
    if (savedInstanceState == null) {
      showTab(new MarketWifiFragment());
    }
  }

  private void showTab(Fragment fragment) {
    // No back stack entry is added, so back leaves the activity instead of stepping through
    // earlier tabs.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.wifi_main_container, fragment).commit();
  }
}
