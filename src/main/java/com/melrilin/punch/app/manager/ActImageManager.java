package com.melrilin.punch.app.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.wifi.speed.mars.network.free.gift.R;

/** The images of the home activity entries (index 0 and 1), bundled with the app. */
public class ActImageManager {
  private static final int[] IMAGES = {R.drawable.home_act_0, R.drawable.home_act_1};

  public static boolean isReady() {
    return true;
  }

  public static void showActImage(Activity activity, ImageView imageView, int index) {
    if (activity == null || activity.isFinishing() || imageView == null) {
      return;
    }
    imageView.setImageResource(IMAGES[Math.max(0, Math.min(index, IMAGES.length - 1))]);
  }
}
