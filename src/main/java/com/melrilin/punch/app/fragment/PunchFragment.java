/*
 * Drives the home screen: it binds views with ButterKnife, listens on EventBus for network and
 * sign-in refresh events, and offers float coins, two home red packets, a charge-coin reward,
 * sign-in, withdraw and shortcut entries. Daily counters and claimed flags live in SpUtils keys,
 * are reset by date comparison and are re-read on each onResume to decide what to show. A claim
 * goes from viewClick, often through a rewarded fullscreen ad, to MissionApi.requestAward, whose
 * success callback hides the item, bumps the day's count and shows a GlobalAwardCoinDialog.
 */
package com.melrilin.punch.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.mars.charge.power.rich.common.battery.BatteryTracker;
import com.mars.charge.power.rich.log.LogHelper;
import com.melrilin.punch.app.activity.SceneRouter;
import com.melrilin.punch.app.activity.SceneRouterManager;
import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.constant.adunit.AdUnitIds;
import com.melrilin.punch.app.dialog.DailyBenefit3GoDialog;
import com.melrilin.punch.app.dialog.DailyWithDrawSucDialog;
import com.melrilin.punch.app.dialog.EnterFLInterstitialAdDialog;
import com.melrilin.punch.app.dialog.GlobalAwardCoinDialog;
import com.melrilin.punch.app.manager.ActImageManager;
import com.melrilin.punch.app.manager.AwardConfig;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.manager.MissionApi;
import com.melrilin.punch.app.manager.MissionCallback;
import com.melrilin.punch.app.manager.RewardTracker;
import com.melrilin.punch.app.manager.AdViewBuilder;
import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.app.model.event.SignRefreshEvent;
import com.melrilin.punch.app.model.rest.DoubleAwardResult;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.outscene.BoostSceneActivity;
import com.melrilin.punch.app.outscene.XMActivity;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.utils.LoginManager;
import com.melrilin.punch.app.utils.NetworkTypeHelper;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.TaskIdUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.ThreadUtils;
import com.melrilin.punch.app.utils.WithdrawStats;
import com.melrilin.punch.app.view.dialog.SignDialog;
import com.melrilin.punch.wifimaster.activity.NetWorkCheckSceneActivity;
import com.melrilin.punch.wifimaster.activity.WifiListActivity;
import com.melrilin.punch.wifimaster.dialog.PermissionRequestHintDialog;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchFragment extends _BaseFragment {
  /**
   * Single-element array passed to FullscreenAdManager.loadFeedAds as the feed container list; it
   * binds the same view as redPacketAdcontainer, which loadAds also fills with the red packet ad.
   */
  @BindViews({
      R.id.red_packet_adcontainer})
  public ViewGroup[] adContainerLayout;
  @BindView(R.id.tiger_machine_iv)
  public ImageView tigerMachineIv;
  @BindView(R.id.scratch_card_iv)
  public ImageView scratchCardIv;
  @BindView(R.id.richox_layout)
  public FrameLayout richoxLayout;
  @BindView(R.id.hand_iv)
  public ImageView handIv;
  @BindView(R.id.wifi_lottie)
  public LottieAnimationView wifiConnectedLottie;
  @BindView(R.id.wifi_unconnected_cl)
  public ConstraintLayout wifiUnConnectedCl;
  @BindView(R.id.wifi_unconnected_img)
  public ImageView wifiUnconnectedImg;
  @BindView(R.id.act_image)
  public ImageView actImage;
  @BindView(R.id.act_img2)
  public ImageView xmActImg2;
  @BindView(R.id.wifi_name_tv)
  public TextView wifiNameTv;
  @BindView(R.id.sign_tv)
  public TextView signTv;
  /**
   * Index 0 and 1 are the same views as firstCoinGroup and secondCoinGroup. The index is shared
   * with floatCoinTv, claimFloatCoin and the sp_first/sp_second coin flags, so the id order must
   * match floatCoinTv.
   */
  @BindViews({
      R.id.first_coin_group,
      R.id.second_coin_group})
  public ConstraintLayout[] floatCoinGroup;
  /**
   * Index 0 and 1 match the positions given to HomeRedPacketCallback and the first/second home red
   * flags. Each packet holds its coin amount as a view tag under
   * R.string.home_red_packet_coin_tag.
   */
  @BindViews({
      R.id.home_redpacket_iv,
      R.id.home_redpacket_iv_second})
  public ConstraintLayout[] homeRedpackIvs;
  @BindView(R.id.first_coin_group)
  public ConstraintLayout firstCoinGroup;
  @BindView(R.id.second_coin_group)
  public ConstraintLayout secondCoinGroup;
  @BindView(R.id.first_coin_tv)
  public TextView firstFloatCoinTv;
  @BindView(R.id.first_coin_icon)
  public ImageView firstFloatCoinIv;
  @BindView(R.id.second_coin_tv)
  public TextView secondFloatCoinTv;
  @BindView(R.id.second_coin_icon)
  public ImageView secondFloatCoinIv;
  /**
   * Parallel to floatCoinGroup: each text shows its coin's amount and also stores it as a tag
   * under R.string.float_coin_tag, which awardFloatCoin reads back on claim.
   */
  @BindViews({R.id.first_coin_tv,
      R.id.second_coin_tv
  })
  public TextView[] floatCoinTv;
  @BindView(R.id.home_redpacket_iv)
  public ConstraintLayout homeRedpacketIv;
  @BindView(R.id.home_redpacket_iv_second)
  public ConstraintLayout homeRedpacketIvSecond;
  @BindView(R.id.home_redpacket_note_tv)
  public TextView dailyNoteTv;
  @BindView(R.id.daily_pb)
  public ProgressBar prDayDayWithdraw;
  @BindView(R.id.daily_progress_tv)
  public TextView tvDayDayWithdrawProgress;
  @BindView(R.id.daily_redeem_tv)
  public TextView tvDayDayWithdraw;
  @BindView(R.id.red_packet_anchor_layout)
  public ConstraintLayout dayDayWithdraw;
  @BindView(R.id.red_packet_adcontainer)
  public ViewGroup redPacketAdcontainer;
  @BindView(R.id.rl_fg_ad_container)
  public ViewGroup redpacketAdParent;
  /**
   * Feed ad layout ids, filled by fillAdLayoutIds in initWifi before scheduleAdLoad passes the
   * list to loadFeedAds.
   */
  public List<Integer> adLayoutIds = new ArrayList<>();
  public Unbinder unbinder;
  /**
   * Set in initWifi; updateWifiName dereferences it when the network type is 1, so initWifi must
   * assign it first.
   */
  public WifiManager wifiManager;
  /**
   * Network type from NetworkTypeHelper: 1 is Wi-Fi, 2 to 5 get mobile-data labels, any other
   * value is shown as not connected.
   */
  public int wifiType;
  /**
   * Coins still claimable from the charge reward today. It is loaded in onResume, lowered by each
   * successful claim and written back by saveChargeCoinCount.
   */
  public long chargeCoinCount;
  /**
   * Read in onResume after resetDailyWithdraw, so a success flag from an earlier day reads false.
   */
  public boolean withdrawSucceeded;

  public void showFloatCoins() {
    if (UserDataHolder.getCurrentUser() == null) return;
    if (floatCoinGroup == null) return;
    int hasCount = SpUtils.get("sp_has_get_float_count", 0);
    Long startTime = SpUtils.get("sp_float_coin_award_timestamp", 0L);
    // awardCount is today's limit minus claims, capped at 2. With limit 5 and 4 claims only group
    // 0 is offered, at tier 4; with 1 claim both groups are offered, at tiers 1 and 2.
    int awardCount = AwardConfig.getFloatCoinLimit() - hasCount;
    if (awardCount <= 0) return;
    if (awardCount >= 2) {
      awardCount = 2;
    }

    int interval = AwardConfig.getFloatCoinInterval();
    // The stored default 0 lets the first offer through at once. Otherwise the gap since the last
    // offer or claim must exceed getFloatCoinInterval, in DateUtils.now units.
    if (DateUtils.now() - startTime > interval || startTime == 0) {
      // Offering restarts the interval, and a successful claim in awardFloatCoin restarts it
      // again.
      SpUtils.put("sp_float_coin_award_timestamp", DateUtils.now());
      for (int i = 0; i < floatCoinGroup.length; i++) {
        // The loop stops after awardCount groups, so with one coin left only index 0 is offered.
        if (i == awardCount) {
          break;
        }
        floatCoinGroup[i].setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim);
        floatCoinGroup[i].startAnimation(animation);
        // The reward tier follows the day's claim count: after 3 claims, group 0 gets tier 3 and
        // group 1 gets tier 4.
        int awardScore = AwardConfig.getFloatCoinReward(i + hasCount);
        floatCoinTv[i].setTag(R.string.float_coin_tag, awardScore);
        floatCoinTv[i].setText(String.valueOf(awardScore));
        // Both coins share one stored task id, overwritten on each offer and read back by
        // awardFloatCoin.
        SpUtils.put("float_coin_taskid_tag", TaskIdUtils.getTaskId("float_coin"));
        // Clearing the claimed flag lets showFloatCoinGroups restore this coin later if it gets
        // hidden.
        if (i == 0) {
          SpUtils.putBoolean("sp_first_coin_is_award", false);
        }
        if (i == 1) {
          SpUtils.putBoolean("sp_second_coin_is_award", false);
        }
      }
    }
    // This runs even when the interval has not passed, so unclaimed coins still reappear; it is
    // skipped only by the early returns above.
    showFloatCoinGroups();
  }

  /**
   * Follows the same flow as showFloatCoins for the two home red packets: limit minus today's
   * claims capped at 2, an interval gate that a zero timestamp skips, and tier i + hasCount stored
   * as each packet's tag.
   */
  public void showHomeRedPackets() {
    if (UserDataHolder.getCurrentUser() == null) return;
    int hasCount = SpUtils.get("sp_has_get_home_red_count", 0);
    Long startTime = SpUtils.get("sp_home_red_award_timestamp", 0L);

    int awardCount = AwardConfig.getHomeRedLimit() - hasCount;
    if (awardCount <= 0) return;
    if (awardCount >= 2) {
      awardCount = 2;
    }

    int interval = AwardConfig.getHomeRedInterval();
    if (DateUtils.now() - startTime > interval || startTime == 0) {
      // HomeRedPacketCallback writes this timestamp again on a successful claim, so the next offer
      // waits a full interval from the claim.
      SpUtils.put("sp_home_red_award_timestamp", DateUtils.now());

      if (homeRedpackIvs != null && homeRedpackIvs.length > 0) {
        for (int i = 0; i < homeRedpackIvs.length; i++) {
          if (i == awardCount) {
            break;
          }
          homeRedpackIvs[i].setVisibility(View.VISIBLE);
          int awardScore = AwardConfig.getHomeRedReward(i + hasCount);
          homeRedpackIvs[i].setTag(R.string.home_red_packet_coin_tag, awardScore);
          Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim);
          homeRedpackIvs[i].startAnimation(animation);
          SpUtils.put("home_red_packet_taskid_tag", TaskIdUtils.getTaskId("float_red_packet"));
          if (i == 0) {
            SpUtils.putBoolean("sp_first_home_red_award", false);
          }
          if (i == 1) {
            SpUtils.putBoolean("sp_second_home_red_award", false);
          }
        }
      }
    }
    // Ends by re-tagging both packets and restoring unclaimed ones, whether or not a new offer was
    // made.
    showHomeRedPacketGroups();
  }

  /**
   * Reads the network type, switches the icon set through updateWifiIcon, then writes the label.
   * It runs from initWifi and on each NetStatusEvent, and does nothing while views are unbound or
   * the fragment is detached.
   */
  public final void updateWifiName() {
    if (wifiNameTv != null && getActivity() != null) {
      wifiType = NetworkTypeHelper.getNetworkType(getActivity());
      updateWifiIcon(wifiType);
      if (wifiType == 1) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // An SSID containing "unknow" matches the placeholder Android reports when the name cannot
        // be read, for example without location permission, so the generic connected label is used
        // instead.
        if (wifiInfo != null && !wifiInfo.getSSID().contains("unknow")) {
          wifiNameTv.setText("已连接到 " + wifiInfo.getSSID());
        } else {
          wifiNameTv.setText("WIFI已连接");
        }
      } else if (wifiType == 2) {
        wifiNameTv.setText("2G数据流量");
      } else if (wifiType == 3) {
        wifiNameTv.setText("3G数据流量");
      } else if (wifiType == 4) {
        wifiNameTv.setText("4G数据流量");
      } else if (wifiType == 5) {
        wifiNameTv.setText("5G数据流量");
      } else {
        wifiNameTv.setText("网络未连接");
      }
    }
  }

  /**
   * Shows today's sign-in count against AwardConfig.getSignInLimit as count/limit. It is refreshed
   * on resume, on SignRefreshEvent and when the sign dialog closes.
   */
  public final void updateSignText() {
    int signLessCount = SpUtils.get("sp_sign_in_less_count_every_day", 0);
    signTv.setText("签到(" + signLessCount + "/" + AwardConfig.getSignInLimit() + ")");
  }

  /**
   * Only type 1 shows the Wi-Fi animation. Every other type shows the unconnected block, whose
   * click asks for location permission or turns Wi-Fi on.
   */
  public final void updateWifiIcon(int wifiType) {
    if (wifiType == 1) {
      wifiConnectedLottie.setVisibility(View.VISIBLE);
      wifiUnconnectedImg.setVisibility(View.INVISIBLE);
      wifiUnConnectedCl.setVisibility(View.GONE);
    } else {
      wifiUnConnectedCl.setVisibility(View.VISIBLE);
      wifiConnectedLottie.setVisibility(View.INVISIBLE);
      wifiUnconnectedImg.setVisibility(View.VISIBLE);
      wifiNameTv.setText("点击连接");
    }
  }

  public final boolean hasLocationPermission() {
    // Below Android 6.0 there are no runtime permissions, so the install-time grant counts as
    // held.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean denied = getContext()
          .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
          != PackageManager.PERMISSION_GRANTED;
      return !denied;
    }
    return true;
  }

  public final void requestLocationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission()) {
      LogUtils.log("请求权限....");
      // Request code 1000 is the one onRequestPermissionsResult matches.
      this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
    }
  }

  /**
   * Compares the stored day string with today's DateUtils.DATE_PATTERN string. On a new day it
   * clears the withdraw countdown, count and success flag; later calls on the same day return at
   * once.
   */
  public final void resetDailyWithdraw() {
    String today = DateUtils.format(DateUtils.DATE_PATTERN);
    String preReqDate = SpUtils.get("day_day_get_cash_date", "");
    if (preReqDate.equals(today)) {
      return;
    }
    SpUtils.put("day_day_get_cash_date", DateUtils.format(DateUtils.DATE_PATTERN));
    SpUtils.put("day_day_start_count_down_date", 0L);
    SpUtils.put("day_day_get_cash_count", 0);
    SpUtils.putBoolean("day_day_0.3_withdraw_success", false);
  }

  public void saveChargeCoinCount() {
    SpUtils.put("charge_coin_count", chargeCoinCount);
  }

  /**
   * EnterFLInterstitialAdDialog is shown only while the activity is alive and FullscreenAdManager
   * reports no ad available.
   */
  public final void showInterstitialAd() {
    if (getActivity() != null && !getActivity().isFinishing()) {
      if (!FullscreenAdManager.isAdAvailable()) {
        EnterFLInterstitialAdDialog.show(getActivity(), getActivity().getSupportFragmentManager());
      }
    }
  }

  /**
   * When has_get_new_red is set, the interstitial check runs one second later through
   * ThreadUtils.postDelayedSafely.
   */
  public final void checkNewRedAd() {
    boolean hasGetRed = SpUtils.get("has_get_new_red", false);
    if (hasGetRed) {
      ThreadUtils.postDelayedSafely(new Runnable() {
        @Override
        public void run() {
          showInterstitialAd();
        }
      }, 1000L);
    }
  }

  /**
   * Always logs float_coin_get, plus an index-specific event for indexes 0 to 3; any other index
   * logs only the generic event.
   */
  public final void reportFloatCoinStat(int index) {
    EventTracker.getInstance().track("float_coin_get");
    switch (index) {
      case 0:
        EventTracker.getInstance().track("float_coin_1");
        break;
      case 1:
        EventTracker.getInstance().track("float_coin_2");
        break;
      case 2:
        EventTracker.getInstance().track("float_coin_3");
        break;
      case 3:
        EventTracker.getInstance().track("float_coin_4");
        break;
      default:
    }
  }

  /**
   * Always logs the generic red packet event, plus a per-packet event for index 0 or 1.
   */
  public final void reportHomeRedPacketStat(int index) {
    EventTracker.getInstance().track("home_red_packet_coin_get");
    switch (index) {
      case 0:
        EventTracker.getInstance().track("home_red_packet_coin_1");
        break;
      case 1:
        EventTracker.getInstance().track("home_red_packet_coin_2");
        break;
      default:
    }
  }

  /**
   * Requests amount charge coins from MissionApi. On success it stamps
   * sp_last_charge_get_coin_time, which viewClick uses for the 20-second gap, then subtracts
   * amount and saves: with 100 left and amount 30, 70 is stored. Closing the award dialog calls
   * showFullscreenAd on the general unit.
   */
  public final void requestChargeReward(final int amount) {
    MissionApi.requestAward(this,
        TaskIdUtils.getTaskId("charge_reward_coin"),
        amount, 0, "充电金币",
        new MissionCallback<CoinTaskResult>() {
          @Override
          public void onSuccess(CoinTaskResult response) {
            SpUtils.put("sp_last_charge_get_coin_time", System.currentTimeMillis());
            chargeCoinCount -= amount;
            saveChargeCoinCount();
            GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
            dialog.setTopAdUnitId(AdUnitConstants.AdUnitIds.getDialogTopAdUnitId());
            dialog.setBottomAdUnitId(AdUnitConstants.AdUnitIds.getDialogBottomAdUnitId());
            dialog.setTitle("WiFi金币", new Object[0]);
            dialog.setMessage("恭喜获得 %d 金币", response.data.coins);
            dialog.setOnCloseAction(() -> {
              FullscreenAdManager.showFullscreenAd(getActivity(),
                  AdUnitConstants.AdUnitIds.getFullscreenAdUnitId(),
                  null);
            });
            dialog.show(getActivity());
          }

          @Override
          public void onError(int code, String message) {
            ToastUtils.show(message + "  " + code);
            // Codes -7 and -8 zero chargeCoinCount in memory, so the next tap fails the threshold
            // check in viewClick; the stored count stays until the next resume reloads it. Any
            // other error calls showFullscreenAd.
            if (code == -7 || code == -8) {
              chargeCoinCount = 0;
            } else {
              FullscreenAdManager.showFullscreenAd(getActivity(),
                  AdUnitConstants.AdUnitIds.getFullscreenAdUnitId(),
                  null);
            }
          }
        });
  }

  @Override
  public void lazyLoad() {
    super.lazyLoad();
    // Feed ads are loaded again here, on top of the loads scheduleAdLoad starts.
    loadAds();
  }

  /**
   * Re-shows any float coin whose claimed flag is false, that is not already visible and that
   * today's limit still allows. Amounts come from today's claim count, matching what
   * showFloatCoins sets. Indexes both groups directly.
   */
  public final void showFloatCoinGroups() {
    int hasCount = SpUtils.get("sp_has_get_float_count", 0);
    // The first coin only needs its flag unset; its amount uses tier hasCount.
    if (!SpUtils.get("sp_first_coin_is_award", false)) {
      // Skipping coins that are already visible keeps their float animation from restarting.
      if (floatCoinGroup[0].getVisibility() != View.VISIBLE) {
        int awardScore = AwardConfig.getFloatCoinReward(hasCount);
        floatCoinGroup[0].setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim);
        floatCoinGroup[0].startAnimation(animation);
        floatCoinTv[0].setTag(R.string.float_coin_tag, awardScore);
        floatCoinTv[0].setText(String.valueOf(awardScore));
        SpUtils.put("float_coin_taskid_tag", TaskIdUtils.getTaskId("float_coin"));
      }
    }
    // The second coin also needs a claim left after the first: with limit 5 and 4 claims, 5 < 5 is
    // false, so it stays hidden.
    if (!SpUtils.get("sp_second_coin_is_award", false) && hasCount + 1 < AwardConfig.getFloatCoinLimit()) {
      if (floatCoinGroup[1].getVisibility() != View.VISIBLE) {
        int awardScore = AwardConfig.getFloatCoinReward(hasCount + 1);
        floatCoinGroup[1].setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim);
        floatCoinGroup[1].startAnimation(animation);
        floatCoinTv[1].setTag(R.string.float_coin_tag, awardScore);
        floatCoinTv[1].setText(String.valueOf(awardScore));
        SpUtils.put("float_coin_taskid_tag", TaskIdUtils.getTaskId("float_coin"));
      }
    }
  }

  /**
   * Tags on both packets are refreshed on every call, so a claim reads the amount for the current
   * claim count even if the packet stayed visible. Visibility is restored only for unclaimed
   * packets that today's limit still allows.
   */
  public final void showHomeRedPacketGroups() {
    if (homeRedpackIvs != null && homeRedpackIvs.length > 0) {
      int hasCount = SpUtils.get("sp_has_get_home_red_count", 0);
      // After one claim, packet 0 is tagged tier 1 and packet 1 tier 2, whether or not either is
      // visible.
      int awardScore1 = AwardConfig.getHomeRedReward(hasCount);
      homeRedpackIvs[0].setTag(R.string.home_red_packet_coin_tag, awardScore1);
      int awardScore2 = AwardConfig.getHomeRedReward(hasCount + 1);
      homeRedpackIvs[1].setTag(R.string.home_red_packet_coin_tag, awardScore2);
      SpUtils.put("home_red_packet_taskid_tag", TaskIdUtils.getTaskId("float_red_packet"));
      if (!SpUtils.get("sp_first_home_red_award", false)) {
        if (homeRedpackIvs[0].getVisibility() != View.VISIBLE) {
          homeRedpackIvs[0].setVisibility(View.VISIBLE);
          Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim);
          homeRedpackIvs[0].startAnimation(animation);
        }
      }
      // As with float coins, the second packet needs two claims left: limit 3 with 2 claims gives
      // 3 < 3, so it is not restored.
      if (!SpUtils.get("sp_second_home_red_award", false) && hasCount + 1 < AwardConfig.getHomeRedLimit()) {
        if (homeRedpackIvs[1].getVisibility() != View.VISIBLE) {
          homeRedpackIvs[1].setVisibility(View.VISIBLE);
          Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.float_coin_anim);
          homeRedpackIvs[1].startAnimation(animation);
        }
      }
    }
  }

  /**
   * Logged-in users go straight to the withdraw scene through the router. Others get
   * DailyBenefit3GoDialog, whose button logs an event, opens the scratch card and dismisses the
   * dialog. A null router does nothing.
   */
  public final void onWithdrawClick() {
    if (LoginManager.getInstance().isLoggedIn()) {
      SceneRouter router = SceneRouterManager.getInstance().getRouter();
      if (router != null) {
        router.openWithdraw();
      }
    } else {
      DailyBenefit3GoDialog dialog = new DailyBenefit3GoDialog(getActivity(), (benefitDialog, which) -> {
        EventTracker.getInstance().track("all0.3_progress_dialog", "close");
        SceneRouter router = SceneRouterManager.getInstance().getRouter();
        if (router != null) {
          router.openScratchCard();
        }
        benefitDialog.dismiss();
      });
      dialog.show();
    }
  }

  /**
   * Waits one second, then shows the activity image only if ActImageManager reports it ready; this
   * is started from onCreateView.
   */
  public final void showActImageHint() {
    ThreadUtils.postDelayed(() -> {
      if (ActImageManager.isReady()) {
        ActImageManager.showActImage(getActivity(), actImage, 0);
      }
    }, 1000);
  }

  /**
   * Runs after onCreateView has bound the views. initWifi needs the activity for WifiManager, and
   * checkDailyResets clears earlier days' counters before onResume offers coins.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initWifi();
    checkDailyResets();
    preloadAds();
  }

  /**
   * Each block compares a stored day string with today. On a new day it resets that feature's
   * claim count and claimed flags, so both items can be offered again.
   */
  public final void checkDailyResets() {
    if (!SpUtils.get("sp_float_coin_date", "").equals(DateUtils.format(DateUtils.DATE_PATTERN))) {
      SpUtils.put("sp_float_coin_date", DateUtils.format(DateUtils.DATE_PATTERN));
      SpUtils.put("sp_has_get_float_count", 0);
      SpUtils.putBoolean("sp_first_coin_is_award", false);
      SpUtils.putBoolean("sp_second_coin_is_award", false);
    }

    if (!SpUtils.get("sp_home_red_date", "").equals(DateUtils.format(DateUtils.DATE_PATTERN))) {
      SpUtils.put("sp_home_red_date", DateUtils.format(DateUtils.DATE_PATTERN));
      SpUtils.put("sp_has_get_home_red_count", 0);
      SpUtils.putBoolean("sp_first_home_red_award", false);
      SpUtils.putBoolean("sp_second_home_red_award", false);
    }

    if (!SpUtils.get("sp_sign_in_date", "").equals(DateUtils.format(DateUtils.DATE_PATTERN))) {
      SpUtils.put("sp_sign_in_less_count_every_day", 0);
    }

    // The delayed interstitial check is started from here, so it runs once per view creation.
    checkNewRedAd();
  }

  /**
   * The order matters: wifiManager and adLayoutIds must be set before updateWifiName and the ad
   * loads use them.
   */
  public final void initWifi() {
    wifiManager =
        (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    fillAdLayoutIds();
    scheduleAdLoad();
    updateWifiName();
  }

  /**
   * Adds three feed layouts, the first two identical. Each call appends, so a second call would
   * add three more entries.
   */
  public final void fillAdLayoutIds() {
    int layout = R.layout.ad_fl_layout_for_circle_slide_right_card;
    adLayoutIds.add(layout);
    adLayoutIds.add(layout);
    adLayoutIds.add(R.layout.ad_fl_layout_for_l_image_r_txt_alert);
  }

  /**
   * Delivered on the main thread because it updates views. It is registered in onCreateView and
   * unregistered in onDestroyView.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void netStatus(NetStatusEvent netStatusEvent) {
    updateWifiName();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshSign(SignRefreshEvent event) {
    updateSignText();
  }

  public final void startBatteryTask() {
    BatteryTracker.getInstance().start();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.frag_punch_layout, container, false);
    // The isRegistered check keeps EventBus from rejecting a second registration of the same
    // subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Views are bound here, so every method that touches them must run after this point and before
    // onDestroyView unbinds them.
    unbinder = ButterKnife.bind(this, v);
    showActImageHint();

    return v;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending work on this fragment's handler is dropped before the views are unbound; the battery
    // tracker started in onResume is stopped last.
    handler.removeCallbacksAndMessages(null);
    unbinder.unbind();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    BatteryTracker.getInstance().stop();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Handles the location request from requestLocationPermission. An empty result array means the
    // request was cancelled and is treated like a denial.
    if (requestCode == 1000) {
      if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        PermissionRequestHintDialog dialog = new PermissionRequestHintDialog(getActivity());
        dialog.setMessage("我们需要您设置'ACCESS_FINE_LOCATION'权限, 来为您的WIFI信息");
        dialog.setNegativeText("取消");
        dialog.setPositiveText("设置");
        dialog.setOnPositiveClickListener(() -> {
          // When no rationale would be shown, as after the user picks "don't ask again", asking
          // again would not prompt. So the dialog opens this app's settings page instead.
          boolean canAskAgain = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
          if (!canAskAgain) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package",
                "com.wifi.speed.mars.network.free.gift", null);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          } else {
            requestLocationPermission();
          }
        });

        dialog.show();
      } else {
        // Once permission is granted, Wi-Fi is turned on if it is off, the same as clicking the
        // unconnected block.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
          wifiManager.setWifiEnabled(true);
        }
      }
    }
  }

  /**
   * resetDailyWithdraw runs before withdrawSucceeded is read, and loadChargeCoinCount refreshes a
   * new day's charge coins before viewClick compares them. Float coins and red packets are
   * re-evaluated on each resume.
   */
  @Override
  public void onResume() {
    super.onResume();
    startBatteryTask();
    showFloatCoins();
    showHomeRedPackets();
    updateSignText();
    resetDailyWithdraw();
    withdrawSucceeded = SpUtils.get("day_day_0.3_withdraw_success", false);
    loadChargeCoinCount();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public void loadChargeCoinCount() {
    // On a new day the stored count is set to AwardConfig.getChargeCoinDefault before being read.
    // With a default of 100, the first resume each day yields 100.
    if (!SpUtils.get("sp_charge_coin_date", "").equals(DateUtils.format(DateUtils.DATE_PATTERN))) {
      SpUtils.put("sp_charge_coin_date", DateUtils.format(DateUtils.DATE_PATTERN));
      SpUtils.put("charge_coin_count", (long) AwardConfig.getChargeCoinDefault());
    }
    chargeCoinCount = SpUtils.get("charge_coin_count", 0L);
  }

  @OnClick({
      R.id.switch_wifi_bt,
      R.id.wifi_lottie,
      R.id.first_coin_group,
      R.id.second_coin_group,
      R.id.add_speed_iv,
      R.id.safe_iv,
      R.id.home_redpacket_iv,
      R.id.home_redpacket_iv_second,
      R.id.scratch_card_iv,
      R.id.turntable_banner_iv,
      R.id.idiom_banner_iv,
      R.id.tv_go_withdraw_day,
      R.id.red_packet_status_btn,
      R.id.wifi_unconnected_cl,
      R.id.act_image,
      R.id.act_img2,
      R.id.sigin_in_layout
  })
  public void viewClick(View v) {
    // Routing cases do nothing when SceneRouterManager has no router.
    switch (v.getId()) {
      case R.id.scratch_card_iv:
        SceneRouter router1 = SceneRouterManager.getInstance().getRouter();
        if (router1 != null) {
          router1.openScratchCard();
        }
        break;
      case R.id.turntable_banner_iv:
        EventTracker.getInstance().track("spinner_banner_click");
        SceneRouter router = SceneRouterManager.getInstance().getRouter();
        if (router != null) {
          router.openTurntable();
        }
        break;

      case R.id.idiom_banner_iv: {
        SceneRouter router2 = SceneRouterManager.getInstance().getRouter();
        if (router2 != null) {
          router2.openIdiomBanner();
        }
      }
      break;
      // Float coins need a rewarded ad unless ads are disabled, while the red packet cases below
      // claim without one.
      case R.id.first_coin_group:
        EventTracker.getInstance().track("float_coin_click", null, "first");
        claimFloatCoin(0);
        break;
      case R.id.second_coin_group:
        EventTracker.getInstance().track("float_coin_click", null, "second");
        claimFloatCoin(1);
        break;
      case R.id.add_speed_iv:
        EventTracker.getInstance().track("home_add_speed");
        startActivity(new Intent(getActivity(), BoostSceneActivity.class).setAction("ToolBox"));
        break;
      case R.id.safe_iv:
        EventTracker.getInstance().track("home_safe_test");
        startActivity(new Intent(getActivity(), NetWorkCheckSceneActivity.class).setAction("ToolBox"));
        break;
      case R.id.home_redpacket_iv: {
        EventTracker.getInstance().track("index_float_redpacket_get", null, "first");
        awardHomeRedPacket(0);
        break;
      }
      case R.id.home_redpacket_iv_second: {
        EventTracker.getInstance().track("index_float_redpacket_get", null, "second");
        awardHomeRedPacket(1);
        break;
      }
      // The charge reward claims threshold coins only if at least that many remain and 20 seconds
      // have passed since the last success. For example, with threshold 30, 70 left and the last
      // success 25 s ago, the claim runs; with 10 left, the first toast shows.
      case R.id.red_packet_status_btn:
        SpUtils.putBoolean("get_un_charge_award", true);
        int threshold = AwardConfig.getChargeRewardThreshold();
        handIv.clearAnimation();
        handIv.setVisibility(View.GONE);
        EventTracker.getInstance().track("charge_get_coin_click");
        if (chargeCoinCount < threshold) {
          ToastUtils.show("您已经领取完请明天再来领取～");
        } else if (System.currentTimeMillis() - SpUtils.get("sp_last_charge_get_coin_time", 0L) >= 20*1000L){
          claimChargeReward(threshold);
        } else {
          ToastUtils.show("两次领取间隔20秒，请稍后领取！");
        }
        break;
      case R.id.switch_wifi_bt:
      case R.id.wifi_lottie:
        WifiListActivity.launch(getActivity());
        break;
      case R.id.wifi_unconnected_cl:
        // Without location permission, the request flow turns Wi-Fi on after a grant instead.
        if (hasLocationPermission()) {
          WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
              .getSystemService(Context.WIFI_SERVICE);
          if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
          }
        } else {
          requestLocationPermission();
        }
        break;
      case R.id.tv_go_withdraw_day: {
        EventTracker.getInstance().track("2000_banner_click");
        WithdrawStats.recordClick();
        // withdrawSucceeded is read only in onResume, so a success during this visit shows here
        // only after the next resume.
        if (withdrawSucceeded) {
          new DailyWithDrawSucDialog(getActivity()).show();
        } else {
          onWithdrawClick();
        }
        break;
      }
      case R.id.act_image:
        EventTracker.getInstance().track("click_main_xm_act1");
        Intent intent = new Intent(getActivity(), XMActivity.class);
        intent.putExtra("kEY_ACT_INDEX", 0);
        startActivity(intent);
        break;
      case R.id.act_img2: {
        EventTracker.getInstance().track("click_main_xm_act2");
        Intent intent1 = new Intent(getActivity(), XMActivity.class);
        intent1.putExtra("kEY_ACT_INDEX", 1);
        startActivity(intent1);
        break;
      }
      case R.id.sigin_in_layout:
        int signLessCount = SpUtils.get("sp_sign_in_less_count_every_day", 0);
        // SignDialog opens only below today's limit, and its dismiss listener refreshes the count
        // text.
        if (signLessCount < AwardConfig.getSignInLimit()) {
          SignDialog dialog = new SignDialog(getActivity());
          dialog.show();
          dialog.setOnDismissListener(dialog1 -> updateSignText());
        } else {
          ToastUtils.show("今日签到已达上线，明天再来吧～");
        }
        break;
      default:
        break;
    }
  }

  public final void loadAds() {
    // Feed ads go into adContainerLayout using adLayoutIds; onAdLoaded sets adLoaded, which the
    // retry in scheduleAdLoad checks.
    FullscreenAdManager.loadFeedAds(getActivity(), AdUnitConstants.AdUnitIds.getHomeFeedAdUnitId(),
        adContainerLayout, adLayoutIds, 3, new FullscreenAdManager.FullscreenAdListener() {
          @Override
          public void onAdLoaded() {
            super.onAdLoaded();
            adLoaded = true;
          }
        });

    // The red packet ad loads one second later, and only if the activity is still alive by then.
    ThreadUtils.postDelayed(() -> {
      String adUnitId = AdUnitConstants.AdUnitIds.getRedPacketAdUnitId();
      if (getActivity() != null && (!getActivity().isFinishing())) {
        FullscreenAdManager.loadAdInto(getActivity(), redPacketAdcontainer,
            adUnitId, AdViewBuilder.build(getActivity(),
                R.layout.ad_fl_layout_for_circle_redpacket, adUnitId), new RedPacketAdListener(this));
      }
    }, 1000L);
  }

  /**
   * Set only by the loadAds listener and never cleared here, so after one successful load the
   * 5-second retry is skipped.
   */
  public boolean adLoaded;
  public final Handler handler = new Handler();

  public void scheduleAdLoad() {
    // retry once after five seconds if the feed ads have not loaded yet
    ThreadUtils.postDelayed(() -> {
      if (!adLoaded) {
        loadAds();
      }
    }, 5000L);
    // The first load starts right away; the retry was posted before it, so it still runs if this
    // load does not report success.
    loadAds();
  }

  /**
   * Calls showFullscreenAd with no listener for the float-coin unit, then for the general
   * fullscreen unit, the two units claimFloatCoin and claimChargeReward use.
   */
  public void preloadAds() {
    FullscreenAdManager.showFullscreenAd(getActivity(),
        AdUnitConstants.AdUnitIds.getFloatCoinAdUnitId(), null);
    FullscreenAdManager.showFullscreenAd(getActivity(),
        AdUnitConstants.AdUnitIds.getFullscreenAdUnitId(), null);
  }

  /**
   * Pulses the view between 1x and 1.2x around its centre, 600 ms each way, repeating until the
   * animation is cleared.
   */
  public final void playScaleAnimation(View view) {
    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f,
        1, 1.2f, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF,
        0.5f);
    scaleAnimation.setRepeatMode(Animation.REVERSE);
    scaleAnimation.setRepeatCount(Animation.INFINITE);
    scaleAnimation.setDuration(600);
    view.startAnimation(scaleAnimation);
  }

  /**
   * With ads disabled, the reward is requested directly. Otherwise the request waits for the ad's
   * onReward callback. If no ad is ready, a toast is shown and showFullscreenAd is called on the
   * same unit.
   */
  public final void claimChargeReward(final int amount) {
    if (AdUnitIds.isAdDisabled()) {
      requestChargeReward(amount);
      return;
    }

    RewardTracker.trackRewardStart("准备领取WIFI红包");
    boolean success = FullscreenAdManager.showFullscreenAdIfReady(getActivity(),
        AdUnitConstants.AdUnitIds.getFullscreenAdUnitId(), new FullscreenAdManager.FullscreenAdListener() {
          @Override
          public void onReward() {
            super.onReward();
            requestChargeReward(amount);
          }

          @Override
          public void onAdClosed() {
            super.onAdClosed();
            RewardTracker.trackRewardEnd("领取领取WIFI红包");
          }
        });
    if (!success) {
      ToastUtils.show("正在加载视频, 请稍后再试");
      FullscreenAdManager.showFullscreenAd(getActivity(),
          AdUnitConstants.AdUnitIds.getFullscreenAdUnitId(), null);
    }
  }

  /**
   * Same shape as claimChargeReward, using the float-coin ad unit and awardFloatCoin.
   */
  public final void claimFloatCoin(final int index) {
    if (AdUnitIds.isAdDisabled()) {
      awardFloatCoin(index);
      return;
    }

    RewardTracker.trackRewardStart("领取悬浮金币-看视频");
    boolean success = FullscreenAdManager.showFullscreenAdIfReady(getActivity(),
        AdUnitConstants.AdUnitIds.getFloatCoinAdUnitId(), new FullscreenAdManager.FullscreenAdListener() {
          @Override
          public void onReward() {
            super.onReward();
            awardFloatCoin(index);
          }

          @Override
          public void onAdClosed() {
            super.onAdClosed();
            RewardTracker.trackRewardEnd("领取悬浮金币-看视频");
          }
        });
    if (!success) {
      ToastUtils.show("正在加载视频, 请稍后再试");
      FullscreenAdManager.showFullscreenAd(getActivity(),
          AdUnitConstants.AdUnitIds.getFloatCoinAdUnitId(), null);
    }
  }

  public final void awardFloatCoin(final int index) {
    int awardGiftCoin = 0;
    try {
      // A missing tag throws when unboxed. The error is logged and the request still goes out with
      // 0 coins.
      awardGiftCoin = (int) floatCoinTv[index].getTag(R.string.float_coin_tag);
    } catch (Exception e) {
      LogHelper.error("charging", "error : " + e, e);
    }
    // Falls back to a new TaskIdUtils id when no offer has stored one.
    String taskId = SpUtils.get("float_coin_taskid_tag", TaskIdUtils.getTaskId("float_coin"));
    MissionApi.requestAward(this, taskId, awardGiftCoin,
        0, "悬浮金币",
        new MissionCallback<CoinTaskResult>() {
          @Override
          public void onSuccess(CoinTaskResult response) {
            // The coin is hidden only while an animation is attached; both show paths start one
            // whenever they make a coin visible.
            if (floatCoinGroup[index].getAnimation() != null) {
              floatCoinGroup[index].getAnimation().cancel();
              floatCoinGroup[index].clearAnimation();
              floatCoinGroup[index].setVisibility(View.GONE);
            }
            // Restarting the interval and raising the count make the next offer wait a full
            // interval and move to the next tier, so count 2 becomes 3.
            SpUtils.put("sp_float_coin_award_timestamp", DateUtils.now());
            int hasCount = SpUtils.get("sp_has_get_float_count", 0);
            SpUtils.put("sp_has_get_float_count", hasCount + 1);
            GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
            dialog.setTitle("悬浮金币", new Object[0]);
            dialog.setMessage("恭喜获得 %d 金币", response.data.coins);
            dialog.setTopAdUnitId(AdUnitConstants.AdUnitIds.getDialogTopAdUnitId());
            dialog.setBottomAdUnitId(AdUnitConstants.AdUnitIds.getDialogBottomAdUnitId());
            dialog.setOnCloseAction(() ->
                FullscreenAdManager.showFullscreenAd(getActivity(),
                    AdUnitConstants.AdUnitIds.getFloatCoinAdUnitId(),
                    null));
            dialog.show(getActivity());

            // Marking the coin claimed keeps showFloatCoinGroups from restoring it until an offer
            // or a new day clears the flag.
            if (index == 0) {
              SpUtils.putBoolean("sp_first_coin_is_award", true);
            }
            if (index == 1) {
              SpUtils.putBoolean("sp_second_coin_is_award", true);
            }
            reportFloatCoinStat(index);
          }

          @Override
          public void onError(int code, String message) {
            ToastUtils.show(message + "  " + code);
          }
        });
  }

  /**
   * Red packets skip the rewarded ad. The amount comes from the packet's tag (0 if absent, as in
   * awardFloatCoin), and the task id from SpUtils with the same fallback.
   */
  public final void awardHomeRedPacket(final int index) {
    int awardGiftCoin = 0;
    try {
      awardGiftCoin = (int) homeRedpackIvs[index].getTag(R.string.home_red_packet_coin_tag);
    } catch (Exception e) {
      LogHelper.error("charging", "error : " + e, e);
    }

    final String taskId = SpUtils.get("home_red_packet_taskid_tag",
        TaskIdUtils.getTaskId("float_red_packet"));
    MissionApi.requestAward(this, taskId,
        awardGiftCoin,
        0, "悬浮红包", new HomeRedPacketCallback(this, index, taskId));
  }

  /**
   * Reached from HomeRedPacketDoubleCallback.onConfirm. It sends the task id and the first claim's
   * order id with 2 and shows the coins the server returns; on failure it shows a toast.
   */
  public final void showDoubleAward(String taskId, String orderId) {
    MissionApi.requestDoubleAward(this, taskId,
        orderId, 2,
        "悬浮金币翻倍",
        new MissionCallback<DoubleAwardResult>() {
          @Override
          public void onSuccess(DoubleAwardResult response) {
            EventTracker.getInstance().track("home_red_packet_coin_double");
            GlobalAwardCoinDialog dialog = new GlobalAwardCoinDialog(getActivity());
            dialog.setTitle("悬浮红包翻倍", new Object[0]);
            dialog.setMessage("恭喜获得 %d 金币",
                response.data.coins);
            dialog.setTopAdUnitId(AdUnitConstants.AdUnitIds.getDialogTopAdUnitId());
            dialog.setBottomAdUnitId(AdUnitConstants.AdUnitIds.getDialogBottomAdUnitId());
            dialog.show(getActivity());
          }

          @Override
          public void onError(int code, String message) {
            ToastUtils.show("翻倍失败：" + message);
          }
        });
  }
}
