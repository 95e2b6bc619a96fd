package com.melrilin.punch.app.fragment;

import android.view.View;

import com.melrilin.punch.app.manager.FullscreenAdManager;

/** Shows the home red-packet ad area once its ad has loaded. */
public class RedPacketAdListener extends FullscreenAdManager.FullscreenAdListener {
  private final PunchFragment fragment;

  public RedPacketAdListener(PunchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (fragment.redpacketAdParent != null) {
      fragment.redpacketAdParent.setVisibility(View.VISIBLE);
    }
  }
}
