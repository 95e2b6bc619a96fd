package com.melrilin.punch.wifimaster.activity;

import android.view.LayoutInflater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.wifi.speed.mars.network.free.gift.R;

@RunWith(RobolectricTestRunner.class)
public class TmpProbeTest {
  @Test public void probe() {
    androidx.appcompat.app.AppCompatActivity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    System.out.println("A");
    a.setTheme(R.style.AppTheme);
    System.out.println("B");
    LayoutInflater.from(a).inflate(R.layout.wfsdk_network_check_content, new android.widget.RelativeLayout(a), true);
    System.out.println("C");
    new com.melrilin.punch.wifimaster.widget.ProgressView(a, null);
    System.out.println("D");
  }
}
