/*
 * Award dialog that callers configure through setters and then open with show(Activity). That
 * method loads native ads into the top and bottom containers for whichever unit ids were set and
 * preloads the reward ad of the double button. The double button plays that ad and, only after it
 * reports a reward, dismisses the dialog and calls onConfirm. With ads disabled it confirms at
 * once.
 */
package com.melrilin.punch.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.manager.AdViewBuilder;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.utils.ToastUtils;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Award dialog: title, message, native ads above and below, and an optional double button that
 * plays a reward ad and then confirms through the AwardListener. Closing calls the listener's
 * onClose (which dismisses) or dismisses, then runs the close action.
 */
public class GlobalAwardCoinDialog extends Dialog {

  /** Callbacks of the double button (onConfirm) and of the close button (onClose). */
  public static class AwardListener {
    public void onConfirm(GlobalAwardCoinDialog dialog) {
    }

    public void onClose(GlobalAwardCoinDialog dialog) {
    }
  }

  private final FragmentActivity activity;
  private final TextView titleTv;
  private final TextView messageTv;
  private final TextView doubleBtn;
  private final TextView subTextTv;
  private String topAdUnitId;
  private String bottomAdUnitId;
  private String doubleAdUnitId;
  private AwardListener awardListener;
  private Runnable closeAction;

  public GlobalAwardCoinDialog(FragmentActivity activity) {
    super(activity);
    this.activity = activity;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_global_award_coin);
    // Back presses and outside touches do nothing, so the dialog closes only through the close
    // button or confirm.
    setCancelable(false);
    titleTv = findViewById(R.id.award_title_tv);
    messageTv = findViewById(R.id.award_message_tv);
    doubleBtn = findViewById(R.id.award_double_btn);
    subTextTv = findViewById(R.id.award_sub_text_tv);
    doubleBtn.setOnClickListener(v -> onDoubleClick());
    findViewById(R.id.award_close_btn).setOnClickListener(v -> {
      // When a listener is set, dismissing is left to its onClose. The close action runs in both
      // branches, after the listener.
      if (awardListener != null) {
        awardListener.onClose(this);
      } else {
        dismiss();
      }
      if (closeAction != null) {
        closeAction.run();
      }
    });
  }

  public void setTopAdUnitId(String adUnitId) {
    topAdUnitId = adUnitId;
  }

  public void setBottomAdUnitId(String adUnitId) {
    bottomAdUnitId = adUnitId;
  }

  public void setTitle(String title, Object... args) {
    // The title goes through String.format, so a literal % in it must be written as %%, even when
    // no args are passed.
    titleTv.setText(String.format(title, args));
  }

  public void setMessage(String format, Object... args) {
    messageTv.setText(String.format(format, args));
  }

  public void setDoubleButton(String adUnitId, String text) {
    // Setting a unit here enables doubling: show preloads this unit and onDoubleClick plays it.
    doubleAdUnitId = adUnitId;
    doubleBtn.setText(text);
    doubleBtn.setVisibility(View.VISIBLE);
  }

  public void setSubText(String text, boolean visible) {
    subTextTv.setText(text);
    subTextTv.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setAwardListener(AwardListener listener) {
    awardListener = listener;
  }

  public void setOnCloseAction(Runnable action) {
    closeAction = action;
  }

  public void show(Activity activity) {
    // Ad units must be set before this call, because the ads are loaded and preloaded only here. A
    // null or finishing activity shows nothing.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    loadAd(R.id.award_top_ad_container, topAdUnitId);
    loadAd(R.id.award_bottom_ad_container, bottomAdUnitId);
    if (doubleAdUnitId != null && !AdUnitIds.isAdDisabled()) {
      FullscreenAdManager.preload(activity, doubleAdUnitId, null);
    }
    show();
  }

  private void loadAd(int containerId, String adUnitId) {
    // A null or empty unit id leaves that container without an ad.
    if (adUnitId != null && !adUnitId.isEmpty()) {
      FullscreenAdManager.loadAdInto(activity, findViewById(containerId), adUnitId,
          AdViewBuilder.build(activity, R.layout.ad_fl_layout_for_l_image_r_txt_alert, adUnitId), null);
    }
  }

  /**
   * The award is doubled once the reward ad (preloaded at show) pays its reward; with ads
   * disabled, at once.
   */
  private void onDoubleClick() {
    if (AdUnitIds.isAdDisabled()) {
      confirm();
      return;
    }
    boolean shown = FullscreenAdManager.showFullscreenAdIfReady(activity, doubleAdUnitId,
        new FullscreenAdManager.FullscreenAdListener() {
          @Override
          public void onReward() {
            confirm();
          }
        });
    // If the preloaded ad is not ready yet, the user gets a toast and a fresh preload, so a later
    // tap can succeed. No confirm happens on this path.
    if (!shown) {
      ToastUtils.show("正在加载视频, 请稍后再试");
      FullscreenAdManager.preload(activity, doubleAdUnitId, null);
    }
  }

  private void confirm() {
    // The dialog is dismissed before onConfirm runs, so the listener sees it already closed.
    dismiss();
    if (awardListener != null) {
      awardListener.onConfirm(this);
    }
  }
}
