// Stand-in for the Pangle (TT) ad SDK's video-ad screens: a plain screen with the ad's action button
// and a close button. Through the ad network stand-in, a button click posts the click event and
// closing the screen posts the close event.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrilin.punch.adnet.AdNet;

public class TTBaseVideoActivity extends Activity {

  public Button actionButton;
  public Button closeButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    actionButton = new Button(this);
    actionButton.setText("立即下载");
    actionButton.setOnClickListener(v -> AdNet.videoClicked());
    closeButton = new Button(this);
    closeButton.setText("关闭");
    closeButton.setOnClickListener(v -> finish());
    root.addView(closeButton);
    root.addView(actionButton);
    setContentView(root);
  }

  @Override
  public void finish() {
    super.finish();
    AdNet.videoClosed();
  }
}
