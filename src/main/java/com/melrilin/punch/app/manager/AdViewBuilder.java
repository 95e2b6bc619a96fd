package com.melrilin.punch.app.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.melrilin.punch.adnet.AdNet;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * A native ad's view, inflated from an ad_fl_layout_* layout; bind fills it with a loaded ad.
 */
public class AdViewBuilder {

  public final View view;

  private AdViewBuilder(View view) {
    this.view = view;
  }

  public static AdViewBuilder build(Context context, @LayoutRes int layoutId, String adUnitId) {
    return new AdViewBuilder(LayoutInflater.from(context).inflate(layoutId, null));
  }

  View bind(AdNet.Ad ad) {
    ((TextView) view.findViewById(R.id.ad_card_title)).setText(ad.title);
    return view;
  }
}
