package com.melrilin.punch.wifimaster.activity;

import android.content.Context;
import android.content.Intent;

import com.melrilin.punch.app.market.MarketMainActivity;

/**
 * The same Wi-Fi home as MarketMainActivity, started for the channels that get this variant.
 */
public class WifiMainActivity extends MarketMainActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, WifiMainActivity.class));
  }
}
