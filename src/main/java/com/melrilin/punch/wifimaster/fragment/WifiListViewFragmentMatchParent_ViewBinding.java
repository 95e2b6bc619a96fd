/*
 * Wires WifiListViewFragmentMatchParent's view fields from a root view and clears them again. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType and stores the view
 * straight into the matching field of the target. unbind sets the same eight fields back to null
 * and drops the target, so each binding can be unbound only once.
 */
package com.melrilin.punch.wifimaster.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Binds WifiListViewFragmentMatchParent's eight views under source. Every view is required, so a
 * missing id or a wrong type throws during construction.
 */
public class WifiListViewFragmentMatchParent_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  public WifiListViewFragmentMatchParent target;

  @UiThread
  public WifiListViewFragmentMatchParent_ViewBinding(WifiListViewFragmentMatchParent target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the id is absent or its view has
    // another type.
    target.wifiList = Utils.findRequiredViewAsType(source, R.id.wifi_list, "field 'wifiList'", RecyclerView.class);
    target.ivStaticHintLottile = Utils.findRequiredViewAsType(source, R.id.iv_static_hint_lottile, "field 'ivStaticHintLottile'", LottieAnimationView.class);
    target.ivStaticHint = Utils.findRequiredViewAsType(source, R.id.iv_static_hint, "field 'ivStaticHint'", ImageView.class);
    target.tvStaticHint = Utils.findRequiredViewAsType(source, R.id.tv_static_hint, "field 'tvStaticHint'", TextView.class);
    target.tvStaticBt = Utils.findRequiredViewAsType(source, R.id.tv_static_bt, "field 'tvStaticBt'", TextView.class);
    target.llStaticStaste = Utils.findRequiredViewAsType(source, R.id.ll_static_staste, "field 'llStaticStaste'", LinearLayout.class);
    target.rlWifiList = Utils.findRequiredViewAsType(source, R.id.rl_wifi_list, "field 'rlWifiList'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListViewFragmentMatchParent target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference first; the local copy above keeps the fragment reachable
    // for the resets below.
    this.target = null;

    // Clearing every field stops the fragment from holding views of a layout it no longer shows,
    // so they can be collected.
    target.wifiList = null;
    target.ivStaticHintLottile = null;
    target.ivStaticHint = null;
    target.tvStaticHint = null;
    target.tvStaticBt = null;
    target.llStaticStaste = null;
    target.rlWifiList = null;
    target.adContainer = null;
  }
}
