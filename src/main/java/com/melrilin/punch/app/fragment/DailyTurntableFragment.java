/*
 * Lucky-wheel screen. A tap disables the button, picks a random sector and spins the wheel view so
 * that sector lands under the top pointer. When the animation ends it asks the reward server,
 * through MissionApi, to grant that sector's coins under the "turntable" task id. Either callback
 * re-enables the button, and success shows the granted coins in text and in a
 * GlobalAwardCoinDialog.
 */
package com.melrilin.punch.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.MissionApi;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.utils.TaskIdUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.Random;

/**
 * Daily turntable: a spin stops on one of the wheel's prizes, which the reward server grants.
 */
public class DailyTurntableFragment extends _BaseFragment {
  /** Coins of the wheel's sectors, clockwise from the top. */
  static final int[] PRIZES = {10, 20, 50, 30, 100, 40};
  /**
   * Shared by all instances. nextInt(PRIZES.length) gives each of the sectors the same chance.
   */
  static Random random = new Random();

  private View wheel;
  private TextView spinBtn;
  private TextView resultTv;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.frag_daily_turntable_layout, container, false);
    wheel = v.findViewById(R.id.turntable_wheel);
    spinBtn = v.findViewById(R.id.turntable_spin_btn);
    resultTv = v.findViewById(R.id.turntable_result_tv);
    spinBtn.setOnClickListener(view -> spin());
    return v;
  }

  private void spin() {
    // Stays disabled until the server replies, so further taps cannot start another spin while one
    // is pending.
    spinBtn.setEnabled(false);
    final int sector = random.nextInt(PRIZES.length);
    // With six prizes each sector spans 60 degrees. For sector 2 (50 coins) the end angle is 1800
    // + 360 - 150 = 2010, which is 210 past whole turns. That carries the sector's middle, 150
    // degrees clockwise from the top, round to the pointer.
    float sectorAngle = 360f / PRIZES.length;
    // Five turns, then the chosen sector's middle under the top pointer.
    ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, View.ROTATION, 0f,
        5 * 360f + 360f - (sector + 0.5f) * sectorAngle);
    animator.setDuration(2000);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        award(PRIZES[sector]);
      }
    });
    // Each spin animates from 0, so a wheel left at its last angle jumps back to zero when a new
    // spin starts.
    animator.start();
  }

  private void award(int coins) {
    MissionApi.requestAward(this, TaskIdUtils.getTaskId("turntable"), coins, 0, "幸运转盘",
        new MissionCallback<CoinTaskResult>() {
          @Override
          public void onSuccess(CoinTaskResult response) {
            spinBtn.setEnabled(true);
            // Shows response.data.coins, the amount the server returned, rather than the requested
            // prize.
            resultTv.setText(getString(R.string.home_spin_result, response.data.coins));
            GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
            dialog.setTitle("幸运转盘", new Object[0]);
            dialog.setMessage("恭喜获得 %d 金币", response.data.coins);
            dialog.show(getActivity());
          }

          @Override
          public void onError(int code, String message) {
            spinBtn.setEnabled(true);
            ToastUtils.show(message + "  " + code);
          }
        });
  }
}
