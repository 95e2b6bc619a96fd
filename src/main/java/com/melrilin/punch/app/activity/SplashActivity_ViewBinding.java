/*
 * Connects SplashActivity's three view fields to views in the given root and clears them again on
 * unbind. The constructor fails through findRequiredViewAsType if an id is missing or the view has
 * the wrong type.
 */
package com.melrilin.punch.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wifi.speed.mars.network.free.gift.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'splashAdContainer'", ViewGroup.class);
    target.splashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splashBg'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws.
    this.target = null;

    target.splashAdContainer = null;
    target.splashBg = null;
    target.loadingView = null;
  }
}
