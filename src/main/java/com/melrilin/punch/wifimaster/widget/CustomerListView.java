package com.melrilin.punch.wifimaster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The result list under the network check. */
public class CustomerListView extends ListView {

  public CustomerListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
