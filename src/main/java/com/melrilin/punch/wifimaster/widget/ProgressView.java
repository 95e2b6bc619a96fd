package com.melrilin.punch.wifimaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The running bar under the radar while the checks go on. */
public class ProgressView extends ProgressBar {

  public ProgressView(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    setIndeterminate(true);
  }
}
