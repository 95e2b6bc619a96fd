package com.melrilin.punch.wifimaster.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

/** Shows its layout in onCreate, so subclasses find their views right after super.onCreate. */
public abstract class BaseActivity extends AppCompatActivity {

  @LayoutRes private final int layoutId;

  public BaseActivity(@LayoutRes int layoutId) {
    this.layoutId = layoutId;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId);
  }
}
