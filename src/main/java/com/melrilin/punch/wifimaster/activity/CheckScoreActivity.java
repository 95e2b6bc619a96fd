/*
 * The screen only reads values kept by DisplayUtils, and its button starts NetWorkCheckActivity to
 * produce a new score. onResume rereads the values, so coming back from a check shows whatever
 * score that check stored.
 */
package com.melrilin.punch.wifimaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * The network score stored by the last network check, with the signal and device figures it
 * rests on; the button runs a new check.
 */
public class CheckScoreActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wifi_tool_activity);
    ((TextView) findViewById(R.id.tool_title)).setText("网络评分");
    TextView action = findViewById(R.id.tool_action);
    action.setText("网络检测");
    action.setVisibility(TextView.VISIBLE);
    action.setOnClickListener(v ->
        startActivity(new Intent(this, NetWorkCheckActivity.class).setAction("CheckScore")));
  }

  @Override protected void onResume() {
    super.onResume();
    // A score of 0 or less counts as no check yet: the value shows a dash, and the detail starts
    // with a hint line before the signal and device lines.
    int score = DisplayUtils.getSavedScore();
    ((TextView) findViewById(R.id.tool_value)).setText(score > 0 ? String.valueOf(score) : "--");
    ((TextView) findViewById(R.id.tool_detail)).setText(
        (score > 0 ? "" : "完成一次网络检测后得出评分\n")
            + "信号 " + DisplayUtils.getWifiSignalPercent() + "%\n在线设备 "
            + DisplayUtils.getDeviceCount() + " 台");
  }
}
