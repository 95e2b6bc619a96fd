/*
 * Shows one home activity entry, picked by the int extra KEY_ACT_INDEX (0 when absent), with a
 * title, its image and a back button that finishes the page.
 */
package com.melrilin.punch.app.outscene;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrilin.punch.app.activity._BaseActivity;
import com.melrilin.punch.app.manager.ActImageManager;
import com.wifi.speed.mars.network.free.gift.R;

/** An activity page: the image and title of the activity at int extra "kEY_ACT_INDEX". */
public class XMActivity extends _BaseActivity {
  public static final String KEY_ACT_INDEX = "kEY_ACT_INDEX";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_xm_layout);
    int index = getIntent().getIntExtra(KEY_ACT_INDEX, 0);
    ((TextView) findViewById(R.id.xm_title_tv)).setText(getString(R.string.home_xm_title, index + 1));
    // ActImageManager clamps the index, so any index past 1 shows the second image.
    ActImageManager.showActImage(this, findViewById(R.id.xm_act_iv), index);
    findViewById(R.id.xm_back).setOnClickListener(v -> finish());
  }
}
