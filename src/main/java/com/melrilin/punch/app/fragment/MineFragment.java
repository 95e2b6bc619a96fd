/*
 * Shows the "mine" tab from the cached current user and redraws it on each resume, then again when
 * LoginManager's refresh answers. showUser is the one redraw. It fills coins, cash, id, name,
 * avatar and the daily withdraw progress from UserDataHolder and from the daily success flag in
 * SpUtils. Withdrawing and WeChat binding go through LoginManager, and their answers come back
 * through UserCallback, which redraws on success and toasts the message on error.
 */
package com.melrilin.punch.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.melrilin.punch.app.activity.UserInfoActivity;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.view.ScrollTextSwitcher;
import com.melrilin.punch.wifimaster.fragment.SettingFragment;
import com.tencent.mm.opensdk.WeChatSignIn;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.Arrays;

/**
 * The "我的" tab: the user's coins and their cash value, the daily 0.3 yuan withdrawal with its
 * progress, the larger withdraw rows, WeChat binding, the user id and the way to settings.
 */
public class MineFragment extends _BaseFragment {
  /**
   * Amount sent for the daily withdrawal; a click on any view other than the 25, 30 and 50 rows
   * also counts as this daily request.
   */
  private static final String DAILY_AMOUNT = "0.3";
  /**
   * SpUtils flag set once a daily withdrawal succeeds; while it is true the progress shows 100 and
   * further daily clicks are refused.
   */
  private static final String KEY_DAILY_SUCCESS = "day_day_0.3_withdraw_success";

  TextView mineBindWechatTv;
  TextView mineCurrentCoinTv;
  TextView mineCurrentCashTv;
  ScrollTextSwitcher scrollTextSwitcher;
  LinearLayout llDrawTop;
  ViewGroup withdraw03Ll;
  TextView dailyWithdrawNextDay;
  TextView dailyWithdrawCashTv;
  TextView withdraw03LTv;
  LinearLayout withdraw25Ll;
  LinearLayout withdraw30Ll;
  LinearLayout withdraw50Ll;
  ImageView daily_withdraw_bottom_img;
  ImageView ivMineHead;
  TextView tvMineName;
  TextView tvMineId;
  ConstraintLayout withDraw1;
  TextView dailyNoteTv;
  ProgressBar prDayDayWithdraw;
  TextView tvDayDayWithdrawProgress;
  TextView tvDayDayWithdraw;
  ViewGroup[] adGroups;
  private Unbinder unbinder;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_mine_layout, container, false);
    // The Unbinder is kept so onDestroyView can release the binding.
    unbinder = ButterKnife.bind(this, view);
    scrollTextSwitcher.setLines(Arrays.asList(getResources().getStringArray(R.array.mine_scroll_lines)));
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Draws the cached user at once, then again when the refresh answers, so older numbers show
    // only until the server replies.
    showUser();
    LoginManager.getInstance().refreshUser(new MissionCallback<UserInfo>() {
      @Override
      public void onSuccess(UserInfo result) {
        showUser();
      }
    });
  }

  /** Fills every view from the current user and today's withdraw flag. */
  void showUser() {
    // Returns while the coin view is unset, so a refresh answer that arrives with no views bound
    // draws nothing.
    if (mineCurrentCoinTv == null) {
      return;
    }
    UserInfo user = UserDataHolder.getCurrentUser();
    boolean bound = LoginManager.getInstance().isLoggedIn();
    // Missing or empty cash counts as "0", which also keeps the progress below at 0.
    String cash = user == null || TextUtils.isEmpty(user.cash) ? "0" : user.cash;
    mineCurrentCoinTv.setText(String.valueOf(UserDataHolder.getCoins()));
    mineCurrentCashTv.setText(getString(R.string.mine_cash_value, cash));
    tvMineId.setText(getString(R.string.mine_id, user == null ? "-" : user.userId));
    tvMineName.setText(user == null ? getString(R.string.mine_guest) : user.userName);
    mineBindWechatTv.setText(bound ? R.string.mine_wechat_bound : R.string.mine_bind_wechat);
    if (bound && !TextUtils.isEmpty(user.avatarUrl)) {
      Glide.with(this).load(user.avatarUrl).into(ivMineHead);
    } else {
      ivMineHead.setImageResource(R.drawable.mine_head_default);
    }

    boolean dailyDone = SpUtils.getBoolean(KEY_DAILY_SUCCESS, false);
    // Progress is the share of the 0.3 yuan goal already held, capped at 100: cash "0.15" gives
    // 0.15*100/0.3 = 50, while "1.25" gives about 416 and is capped to 100.
    int progress = dailyDone ? 100 : (int) Math.min(100, Double.parseDouble(cash) * 100 / 0.3);
    prDayDayWithdraw.setProgress(progress);
    tvDayDayWithdrawProgress.setText(getString(R.string.mine_daily_progress, progress));
    tvDayDayWithdraw.setText(dailyDone ? R.string.mine_daily_done : R.string.mine_daily_title);
    withdraw03LTv.setText(dailyDone ? R.string.mine_daily_row_done : R.string.mine_daily_row);
    dailyWithdrawNextDay.setVisibility(dailyDone ? View.VISIBLE : View.GONE);
  }

  public void onBindWeChatViewClicked() {
    // An account that is already logged in opens its user info page instead of binding again.
    if (LoginManager.getInstance().isLoggedIn()) {
      UserInfoActivity.start(getActivity());
      return;
    }
    // The sign-in code is handed to bindWeChat; on success UserCallback redraws the page before
    // the toast.
    WeChatSignIn.signIn(code -> LoginManager.getInstance().bindWeChat(code, new UserCallback() {
      @Override
      public void onSuccess(UserInfo result) {
        super.onSuccess(result);
        ToastUtils.show("绑定成功");
      }
    }));
  }

  public void onClickWithDrawn(View v) {
    int id = v.getId();
    // The clicked row's id picks the amount: withdraw_25_ll gives "25", withdraw_30_ll "30",
    // withdraw_50_ll "50".
    String amount = id == R.id.withdraw_25_ll ? "25" : id == R.id.withdraw_30_ll ? "30"
        : id == R.id.withdraw_50_ll ? "50" : DAILY_AMOUNT;
    boolean daily = DAILY_AMOUNT.equals(amount);
    // Refused locally, before any request, while the daily success flag is set.
    if (daily && SpUtils.getBoolean(KEY_DAILY_SUCCESS, false)) {
      ToastUtils.show("今日已提现，明天再来吧～");
      return;
    }
    LoginManager.getInstance().withdraw(amount, new UserCallback() {
      @Override
      public void onSuccess(UserInfo result) {
        // The flag is stored before super.onSuccess redraws, so showUser already sees the daily
        // withdrawal as done.
        if (daily) {
          SpUtils.putBoolean(KEY_DAILY_SUCCESS, true);
        }
        super.onSuccess(result);
        if (!daily) {
          ToastUtils.show("提现成功：" + amount + "元");
        } else if (isAdded()) {
          new DailyWithDrawSucDialog(getActivity()).show();
        }
      }
    });
  }

  public void onClickMineId() {
    UserInfo user = UserDataHolder.getCurrentUser();
    // Without a user there is no id to copy, so the click does nothing.
    if (user == null) {
      return;
    }
    ClipboardManager clipboard =
        (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("user_id", user.userId));
    ToastUtils.show("ID已复制");
  }

  public void onClickSettings(View v) {
    // Settings replace the parent's main_container, and the back stack entry lets back return to
    // this tab.
    getParentFragmentManager().beginTransaction()
        .replace(R.id.main_container, new SettingFragment())
        .addToBackStack(null)
        .commit();
  }

  /** Shows the user the server answered; on an error shows the server's reason. */
  private class UserCallback extends MissionCallback<UserInfo> {
    @Override
    public void onSuccess(UserInfo result) {
      showUser();
    }

    @Override
    public void onError(int code, String message) {
      ToastUtils.show(message);
    }
  }
}
