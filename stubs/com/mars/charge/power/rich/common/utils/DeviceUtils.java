// Small replacement for the com.mars.charge.power.rich utilities: dp to px by the display density.
package com.mars.charge.power.rich.common.utils;

import android.content.Context;

public class DeviceUtils {

  public static int dpToPx(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }
}
