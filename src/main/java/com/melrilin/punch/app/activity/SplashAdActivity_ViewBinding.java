package com.melrilin.punch.app.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wifi.speed.mars.network.free.gift.R;

/**
 * Binding for SplashAdActivity. The constructor throws if the ad container is missing from the
 * layout or has the wrong type.
 */
public class SplashAdActivity_ViewBinding implements Unbinder {
  public SplashAdActivity target;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
    this.target = target;

    target.splashAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'splashAdContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashAdContainer = null;
  }
}
