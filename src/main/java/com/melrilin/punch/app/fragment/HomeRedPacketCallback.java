/*
 * Handles the server reply to a home red packet claim started by PunchFragment.awardHomeRedPacket.
 * On success it hides the claimed packet, restarts the packet interval, raises today's claim count
 * and marks the packet claimed. It then shows an award dialog whose double button hands off to
 * HomeRedPacketDoubleCallback. Errors only show a toast.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ToastUtils;

public class HomeRedPacketCallback extends MissionCallback<CoinTaskResult>{

  /**
   * position indexes fragment.homeRedpackIvs, so it must be 0 or 1; taskId is kept so a later
   * double request can name the same task.
   */
  public final PunchFragment fragment;
  public final int position;
  public final String taskId;

  public HomeRedPacketCallback(PunchFragment fragment, int index, String taskId) {
    this.fragment = fragment;
    this.position = index;
    this.taskId = taskId;
  }

  @Override
  public void onSuccess(CoinTaskResult response) {
    // The packet is hidden only while an animation is attached; both show paths start one whenever
    // they make a packet visible.
    if (fragment.homeRedpackIvs[position].getAnimation() != null) {
      fragment.homeRedpackIvs[position].getAnimation().cancel();
      fragment.homeRedpackIvs[position].clearAnimation();
      fragment.homeRedpackIvs[position].setVisibility(View.GONE);
    }
    // Writing the timestamp makes showHomeRedPackets wait a full interval from this claim. The
    // count increment moves later offers to the next reward tier, so count 0 becomes 1.
    SpUtils.put("sp_home_red_award_timestamp",
        DateUtils.now());
    int hasCount = SpUtils.get("sp_has_get_home_red_count", 0);
    SpUtils.put("sp_has_get_home_red_count", hasCount + 1);

    GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(fragment.getActivity());
    dialog.setTopAdUnitId(AdUnitConstants.AdUnitIds.getDialogTopAdUnitId());
    dialog.setTitle("限时红包", new Object[0]);
    dialog.setMessage("恭喜获得 %d 金币", response.data.coins);
    dialog.setDoubleButton(AdUnitConstants.AdUnitIds.getDoubleAwardAdUnitId(), "金币翻倍");
    dialog.setSubText("x2", true);
    dialog.setAwardListener(new HomeRedPacketDoubleCallback(this, response));
    dialog.show(fragment.getActivity());
    // Setting the claimed flag stops showHomeRedPacketGroups from restoring this packet until an
    // offer or a new day clears it.
    if (position == 0) {
      SpUtils.putBoolean("sp_first_home_red_award", true);
    }
    if (position == 1) {
      SpUtils.putBoolean("sp_second_home_red_award", true);
    }
    fragment.reportHomeRedPacketStat(position);
  }

  @Override
  public void onError(int code, String message) {
    ToastUtils.show(message + "  " + code);
  }
}
