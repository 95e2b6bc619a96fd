/*
 * Shows nearby Wi-Fi networks in a list, or one of four status panels: permission missing, scan
 * running, Wi-Fi off, or no network found. Every path ends in updateWifiList. onCreateView calls
 * it with rescan set, which may start a scan, and the scan-results broadcast, caught by a receiver
 * registered in onCreate, calls it again without rescan to fill the list. NetStatusEvent posts
 * from EventBus and a granted location permission also trigger a rescan. The receiver and
 * subscription live from onCreate to onDestroy, longer than the view, so callbacks guard against
 * unbound views.
 */
package com.melrilin.punch.wifimaster.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.fragment._BaseFragment;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.manager.AdViewBuilder;
import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.wifimaster.adapter.WifiListAdapterMatchParent;
import com.melrilin.punch.wifimaster.dialog.PermissionRequestHintDialog;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiListViewFragmentMatchParent extends _BaseFragment {

  @BindView(R.id.wifi_list)
  public RecyclerView wifiList;
  @BindView(R.id.iv_static_hint_lottile)
  public LottieAnimationView ivStaticHintLottile;
  @BindView(R.id.iv_static_hint)
  public ImageView ivStaticHint;
  @BindView(R.id.tv_static_hint)
  public TextView tvStaticHint;
  @BindView(R.id.tv_static_bt)
  public TextView tvStaticBt;
  @BindView(R.id.ll_static_staste)
  public LinearLayout llStaticStaste;
  @BindView(R.id.rl_wifi_list)
  public RelativeLayout rlWifiList;
  @BindView(R.id.ad_container)
  public RelativeLayout adContainer;

  /**
   * Taken from the application context in onCreate. Used to scan, to read results and to turn
   * Wi-Fi on.
   */
  public WifiManager wifiManager;
  /**
   * Created by the first updateWifiList call that has a bound list and an activity. Once it
   * exists, the receiver treats the view as ready.
   */
  public WifiListAdapterMatchParent adapter;
  /**
   * Passes rescan false so arriving results are shown without starting another scan; otherwise
   * each result would trigger the next scan.
   */
  public final BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      LogUtils.log("接收到wifi扫描结果 action = " + intent.getAction());
      if (wifiList != null && adapter != null && getActivity() != null) {
        updateWifiList(wifiManager.getScanResults(), false);
      }
    }
  };

  /**
   * Below API 23 permissions are granted at install, so true is returned without a check.
   */
  public final boolean hasLocationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean result = getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED;
      LogUtils.log("权限是否满足要求 = " + result);
      return result;
    } else {
      LogUtils.log("权限是否满足要求 = true");
      return true;
    }
  }

  /**
   * The same big-card unit id goes to the loader and to the view builder for the ad_container
   * slot.
   */
  public final void loadBigCardAd() {
    FullscreenAdManager.loadAd(getActivity(), adContainer, AdUnitConstants.AdUnitIds.bigCardUnitId(),
        AdViewBuilder.build(getActivity(), R.layout.ad_fl_layout_for_big_card_alert,
            AdUnitConstants.AdUnitIds.bigCardUnitId()));
  }

  /**
   * Request code 1000 is the one onRequestPermissionsResult matches. Nothing is requested when
   * permission is already granted or the API level is below 23.
   */
  public final void requestLocationPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!hasLocationPermission()) {
        LogUtils.log("请求权限....");
        requestPermissions(new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
        }, 1000);
        return;
      }
    }
  }

  /**
   * Runs on the main thread because it touches views. It ignores the event's contents and rescans
   * with the current results.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void netStatus(NetStatusEvent netStatus) {
    updateWifiList(wifiManager.getScanResults(), true);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wifiManager =
        (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    // Registration happens here rather than in onCreateView, so callbacks can arrive while no view
    // is bound; the null checks in updateWifiList cover that.
    EventBus.getDefault().register(this);
    getActivity().registerReceiver(scanResultReceiver,
        new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_wifi_list_view_match_parent, container, false);
    ButterKnife.bind(this, view);

    // Permission is requested before the first update. While the request is pending,
    // updateWifiList shows the no-permission panel.
    requestLocationPermission();
    // Called with null results and rescan true. With permission and Wi-Fi on this starts a scan;
    // with Wi-Fi off it shows the enable prompt.
    updateWifiList(null, true);
    loadBigCardAd();
    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the two registrations in onCreate.
    getActivity().unregisterReceiver(scanResultReceiver);
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1000) {
      // An empty grantResults counts as denied.
      if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        PermissionRequestHintDialog dialog =
            new PermissionRequestHintDialog(getActivity());
        dialog.setMessage("我们需要您设置'ACCESS_FINE_LOCATION'权限, 来为您的WIFI信息");
        dialog.setNegativeText("取消");
        dialog.setPositiveText("设置");
        dialog.setOnPositiveClickListener(() -> {
          // When the system no longer shows a rationale, a new request may be refused without any
          // dialog, so the app details settings screen is opened instead. Otherwise the permission
          // is requested again.
          if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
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
        LogUtils.log("权限申请成功, 刷新界面");
        // On grant it rescans from scratch, so the list replaces the no-permission panel.
        updateWifiList(null, true);
      }
    }
  }

  public final void updateWifiList(@Nullable List<ScanResult> scanResults, boolean rescan) {
    // Called from the receiver, EventBus and tap handlers, possibly before binding or after the
    // activity is gone, so it exits without touching views.
    if (wifiList == null || getActivity() == null) {
      return;
    }
    if (adapter == null) {
      adapter = new WifiListAdapterMatchParent(getActivity(), wifiManager);
      wifiList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
      wifiList.setAdapter(adapter);
    }

    // Each call clears the button handler and stops the scanning animation, so nothing from the
    // previous panel carries into the next.
    tvStaticBt.setOnClickListener(null);
    if (ivStaticHintLottile.isAnimating()) {
      ivStaticHintLottile.cancelAnimation();
    }
    // No permission during a rescan shows a panel whose button requests it again; the list stays
    // hidden.
    if (rescan && !hasLocationPermission()) {
      rlWifiList.setVisibility(View.GONE);
      llStaticStaste.setVisibility(View.VISIBLE);
      ivStaticHint.setImageResource(R.drawable.wifi_info_nopermission);
      tvStaticHint.setText("没有发现附近的Wi-Fi");
      tvStaticBt.setText("继续搜索");
      ivStaticHint.setVisibility(View.VISIBLE);
      ivStaticHintLottile.setVisibility(View.GONE);
      tvStaticBt.setOnClickListener(v -> requestLocationPermission());
      return;
    }

    // With permission and Wi-Fi on, a rescan shows the looping scanning animation, leaves the
    // button inactive, and starts a system scan.
    if (rescan && wifiManager.isWifiEnabled()) {
      rlWifiList.setVisibility(View.GONE);
      llStaticStaste.setVisibility(View.VISIBLE);
      ivStaticHint.setImageResource(R.drawable.wifi_info_nopermission);
      tvStaticHint.setText("扫描附近的Wi-Fi中...");
      tvStaticBt.setText("请等待");
      ivStaticHint.setVisibility(View.GONE);
      ivStaticHintLottile.setVisibility(View.VISIBLE);
      ivStaticHintLottile.setRepeatCount(LottieDrawable.INFINITE);
      ivStaticHintLottile.playAnimation();
      tvStaticBt.setOnClickListener(null);
      // 如果有扫描结果, 接收result最后会再次刷新列表
      wifiManager.startScan();
    } else {
      // && binds before ||, so this reads "results non-empty, or Wi-Fi off". Example: rescan true
      // with Wi-Fi off lands here and shows the enable prompt, while Wi-Fi on with empty results
      // falls to the no-network panel.
      if (scanResults != null && !scanResults.isEmpty() || !wifiManager.isWifiEnabled()) {
        if (!wifiManager.isWifiEnabled()) {
          rlWifiList.setVisibility(View.GONE);
          llStaticStaste.setVisibility(View.VISIBLE);
          ivStaticHint.setVisibility(View.VISIBLE);
          ivStaticHintLottile.setVisibility(View.GONE);
          ivStaticHint.setImageResource(R.drawable.wifi_info_noopen);
          tvStaticHint.setText("请开启并享用免费Wi-Fi网络");
          tvStaticBt.setText("去开启Wi-Fi");
          // A tap asks WifiManager to turn Wi-Fi on; this handler does not refresh the panel
          // itself.
          tvStaticBt.setOnClickListener(v -> wifiManager.setWifiEnabled(true));
        } else {
          rlWifiList.setVisibility(View.VISIBLE);
          llStaticStaste.setVisibility(View.GONE);
          adapter.setScanResults(scanResults);
        }
      } else {
        rlWifiList.setVisibility(View.GONE);
        llStaticStaste.setVisibility(View.VISIBLE);
        ivStaticHint.setVisibility(View.VISIBLE);
        ivStaticHintLottile.setVisibility(View.GONE);
        ivStaticHint.setImageResource(R.drawable.wifi_info_nomsg);
        tvStaticHint.setText("没有发现附近的Wi-Fi");
        tvStaticBt.setText("继续搜索");
        // Retry runs with rescan true, which goes through the permission and scan checks again.
        tvStaticBt.setOnClickListener(v -> updateWifiList(null, true));
      }
    }
  }
}
