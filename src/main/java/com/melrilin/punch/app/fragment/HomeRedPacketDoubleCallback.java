/*
 * Listens to the buttons of the home red packet award dialog. Confirming asks the fragment to
 * double the award, using the order id from the first claim's result. Closing logs an event and
 * dismisses the dialog.
 */
package com.melrilin.punch.app.fragment;

import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.stat.EventTracker;

public class HomeRedPacketDoubleCallback extends GlobalAwardCoinDialog.AwardListener {

  public final HomeRedPacketCallback callback;
  public final CoinTaskResult result;

  public HomeRedPacketDoubleCallback(HomeRedPacketCallback callback, CoinTaskResult result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void onConfirm(GlobalAwardCoinDialog dialog) {
    super.onConfirm(dialog);
    callback.fragment.showDoubleAward(callback.taskId, result.data.award.orderId);
  }

  @Override
  public void onClose(GlobalAwardCoinDialog dialog) {
    super.onClose(dialog);
    // The event label carries the packet position, 0 or 1.
    EventTracker.getInstance().track("index_float_redpacket_2m_get", null,
        "FloatRedPacket_" + callback.position);
    if (callback.fragment.getActivity() != null && !callback.fragment.getActivity().isFinishing()) {
      dialog.dismiss();
    }
  }
}
