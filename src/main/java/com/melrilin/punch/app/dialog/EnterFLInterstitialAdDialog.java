/*
 * Dialog fragment that loads one native ad from the dialog-bottom unit into its layout and offers
 * a close button. The static show method keeps it from appearing twice or after state is saved.
 */
package com.melrilin.punch.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.manager.AdViewBuilder;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.wifi.speed.mars.network.free.gift.R;

/** Interstitial shown on entering home when no fullscreen ad is ready: a native ad and a close. */
public class EnterFLInterstitialAdDialog extends DialogFragment {
  public static final String TAG = "EnterFLInterstitialAdDialog";

  public static void show(FragmentActivity activity, FragmentManager manager) {
    // Skipping once state is saved avoids the exception that committing a fragment after
    // onSaveInstanceState throws. The tag lookup stops a second copy from stacking on one already
    // showing.
    if (!manager.isStateSaved() && manager.findFragmentByTag(TAG) == null) {
      new EnterFLInterstitialAdDialog().show(manager, TAG);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.dialog_enter_fl_interstitial, container, false);
    v.findViewById(R.id.enter_fl_close_btn).setOnClickListener(view -> dismiss());
    // The ad is requested on every view creation, so a recreated dialog loads a new ad.
    String adUnitId = AdUnitConstants.AdUnitIds.getDialogBottomAdUnitId();
    FullscreenAdManager.loadAdInto(getActivity(), v.findViewById(R.id.enter_fl_ad_container), adUnitId,
        AdViewBuilder.build(getActivity(), R.layout.ad_fl_layout_for_big_card_alert, adUnitId), null);
    return v;
  }
}
