/*
 * Runs a timed, step-by-step network check screen: connection, Wi-Fi encryption, DNS, SSL and ARP
 * checks, then a speed test. Each check is shown as a row that fades in with a spinner and then
 * gets a pass or fail icon. One Handler drives every step: a step message starts a check, a
 * listener callback reposts its result after a short delay, and a result method updates the views
 * and schedules the next step. Any failed step clears allChecksPassed, which later picks the
 * warning finish icon and the unsafe result text. After the speed test, or straight after a failed
 * connection check, a finish animation runs, a fullscreen ad is offered if loaded, and the result
 * view with a native ad is animated in.
 */
package com.melrilin.punch.wifimaster.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.manager.AdViewBuilder;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.manager.NativeAdManager;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.wifimaster.ad.AdController;
import com.melrilin.punch.wifimaster.base.BaseActivity;
import com.melrilin.punch.wifimaster.statistics.StatisticsManager;
import com.melrilin.punch.wifimaster.utils.AnimUtils;
import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.wifimaster.utils.NetworkCheckUtils;
import com.melrilin.punch.wifimaster.widget.ProgressView;
import com.melrilin.punch.wifimaster.widget.ScanningView;
import com.melrilin.punch.wifimaster.widget.SpeedTestView;
import com.speed.speedwifilibrary.api.SpeedWiFiAccessPointInfo;
import com.speed.speedwifilibrary.api.SpeedWifiListener;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Implements the SpeedWifi listener and the NetworkCheckUtils listeners; the result callbacks
 * below only post to the handler and never touch views themselves.
 */
public class NetWorkCheckSceneActivity extends BaseActivity implements SpeedWifiListener,
    NetworkCheckUtils.ScanFinishListener, NetworkCheckUtils.SecurityCheckListener,
    NetworkCheckUtils.SecurityStepListener {
  /**
   * scanView animates during the connection and security checks and is faded out for speedTestView
   * when the speed test starts; progressView is visible only over the same span.
   */
  private ScanningView scanView;
  private ProgressView progressView;
  private SpeedTestView speedTestView;
  /**
   * These three bands are what showResultScreen moves, scales and fades to reveal the result view.
   */
  private RelativeLayout topLayout;
  private RelativeLayout middleLayout;
  private FrameLayout bottomLayout;

  /**
   * One row per check inside middleLayout; each row holds child views carrying the status, loading
   * and text tag strings, which initView looks up.
   */
  private LinearLayout internetLayout;
  private LinearLayout encryptedLayout;
  private LinearLayout dnsLayout;
  private LinearLayout sslLayout;
  private LinearLayout arpLayout;
  private LinearLayout downloadLayout;
  private LinearLayout uploadLayout;

  /**
   * Summary cells in bottomLayout for the connection, security and speed groups; each cell's
   * spinner runs from its group's first step until its group's final result.
   */
  private LinearLayout bottomConnectedLayout;
  private LinearLayout bottomSecurityLayout;
  private LinearLayout bottomSpeedLayout;

  private ImageView internetLoading;
  private ImageView internetStatus;

  private ImageView encryptedLoading;
  private ImageView encryptedStatus;

  private ImageView dnsLoading;
  private ImageView dnsStatus;

  private ImageView sslLoading;
  private ImageView sslStatus;

  private ImageView arpLoading;
  private ImageView arpStatus;

  private ImageView downloadLoading;
  private ImageView downloadStatus;

  private ImageView uploadLoading;
  private ImageView uploadStatus;

  private ImageView bottomConnectedLoading;
  private ImageView bottomConnectedStatus;
  private TextView bottomConnectedText;

  private ImageView bottomSecurityLoading;
  private ImageView bottomSecurityStatus;
  private TextView bottomSecurityText;

  private ImageView bottomSpeedLoading;
  private ImageView bottomSpeedStatus;
  private TextView bottomSpeedText;

  // Handler message codes for the sequential check steps
  private static final int PROCESS_INTERNET_CONNECTION = 0;
  private static final int PROCESS_WSA_RESULT = 1;
  private static final int PROCESS_SECURITY_STEP2 = 2;
  private static final int PROCESS_ENCRYPT_RESULT = 3;
  private static final int PROCESS_SECURITY_STEP3 = 4;
  private static final int PROCESS_DNS_RESULT = 5;
  private static final int PROCESS_SECURITY_STEP4 = 6;
  private static final int PROCESS_SSL_RESULT = 7;
  /**
   * Despite the DELAY_ prefix, this code is the ARP step itself, posted 500 ms after the SSL
   * result.
   */
  private static final int DELAY_FOR_UPDATE_ARP_STATUS = 8;
  private static final int PROCESS_ARP_RESULT = 9;
  private static final int PROCESS_SPEED_STATUS_ANIM = 10;
  private static final int PROCESS_DOWNLOAD_RESULT = 11;
  /**
   * Posted by showFinishAnimation once the finish icons have started animating.
   */
  private static final int DELAY_FOR_FULLSCREEN_AD = 14;
  private static final int PROCESS_SPEED_RESULT = 15;

  /**
   * Connection state saved by updateInternetResult; 1 lets the checks continue, and
   * showResultScreen reads it again, showing no_network for 2 and invalid_network for 3.
   */
  private int internetResult;
  /**
   * Starts true and is only ever set to false, by any failed step; it picks the finish icon, the
   * security summary text and the final result text.
   */
  private boolean allChecksPassed = true;
  private static final int whiteColor = Color.WHITE;

  public NetWorkCheckSceneActivity() {
    super(R.layout.wfsdk_scene_activity_network_check);
  }

  /**
   * The listener is registered and the views are bound before the first step message is sent, so
   * both are in place when the checks begin.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatisticsManager.getInstance().logPageStart();
    String entry = getIntent().getAction();
    StatisticsManager.getInstance().logEvent("start", entry);
    SpeedWifiRegistry.register(this);

    initView();

    Intent intent = getIntent();
    if (intent != null && intent.hasExtra("notification_entry")) {
      StatisticsManager.getInstance().logNotificationClick("security");
    }

    // Starts the chain at the connection step; every later step is posted from the handler or from
    // a result method.
    handler.sendEmptyMessage(PROCESS_INTERNET_CONNECTION);
    EventTracker.getInstance().track("network_check_scene_activity_show");

    // Both units are preloaded here; tryShowExitAd and showFullscreenAd show them only if isReady
    // reports them loaded.
    preloadAds();
  }

  private void initView() {
    findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventTracker.getInstance().track("net_check_scene_show");
        // Same exit rule as onBackPressed: finish at once if finishRequested is already set or no
        // exit ad is ready, otherwise the ad is shown and its close finishes the activity.
        if (finishRequested || tryShowExitAd()) {
          NetWorkCheckSceneActivity.this.finish();
        }
      }
    });

    topLayout = findViewById(R.id.wfsdk_network_top);
    scanView = findViewById(R.id.scan_view);
    scanView.getFg().setVisibility(View.GONE);
    progressView = findViewById(R.id.progress_view);
    speedTestView = findViewById(R.id.speed_test_view);

    middleLayout = findViewById(R.id.wfsdk_network_middle);
    internetLayout = findViewById(R.id.wfsdk_network_internet_connection);
    // Views are found by tag inside each row, so the same tagged child layout can repeat across
    // rows; findViewWithTag searches only that row's subtree.
    internetStatus = internetLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    internetLoading = internetLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    encryptedLayout = findViewById(R.id.wfsdk_network_wifi_encrypted);
    encryptedStatus = encryptedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    encryptedLoading = encryptedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    dnsLayout = findViewById(R.id.wfsdk_network_dns_security);
    dnsStatus = dnsLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    dnsLoading = dnsLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    sslLayout = findViewById(R.id.wfsdk_network_ssl_security);
    sslStatus = sslLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    sslLoading = sslLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    arpLayout = findViewById(R.id.wfsdk_network_arp_security);
    arpStatus = arpLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    arpLoading = arpLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    downloadLayout = findViewById(R.id.wfsdk_network_download_test);
    downloadStatus = downloadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    downloadLoading = downloadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    uploadLayout = findViewById(R.id.wfsdk_network_upload_test);
    uploadStatus = uploadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    uploadLoading = uploadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));

    bottomLayout = findViewById(R.id.wfsdk_network_bottom);
    bottomConnectedLayout = findViewById(R.id.wfsdk_network_bottom_connected);
    bottomConnectedLoading = bottomConnectedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    bottomConnectedStatus = bottomConnectedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    bottomConnectedText = bottomConnectedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    bottomSecurityLayout = findViewById(R.id.wfsdk_network_bottom_security);
    bottomSecurityLoading = bottomSecurityLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    bottomSecurityStatus = bottomSecurityLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    bottomSecurityText = bottomSecurityLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    bottomSpeedLayout = findViewById(R.id.wfsdk_network_bottom_speed);
    bottomSpeedLoading = bottomSpeedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    bottomSpeedStatus = bottomSpeedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    bottomSpeedText = bottomSpeedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));

    // The cast requires signalBg's background to be a GradientDrawable; only its fill color is
    // changed.
    GradientDrawable grad = (GradientDrawable) findViewById(R.id.signalBg).getBackground();
    int color = getResources().getColor(R.color.card_cyan_light);
    grad.setColor(color);
  }

  /**
   * Returns true when the caller should finish now. If the interstitial is ready it is shown,
   * finishRequested is set and false is returned, so the activity stays open until onAdClosed
   * finishes it; a second back or close press meanwhile finishes directly. With no ad ready it
   * returns true.
   */
  private boolean tryShowExitAd() {
    if (FullscreenAdManager.isReady(AdUnitConstants.AdUnitIds.getWifiInterstitialId())){
      EventTracker.getInstance().track("wifi_interstitial_scene_show_in");
      FullscreenAdManager.showFullscreenAd(this, AdUnitConstants.AdUnitIds.getWifiInterstitialId(), new FullscreenAdManager.FullscreenAdListener() {
        @Override public void onAdClosed() {
          super.onAdClosed();
          finishRequested = true;
          finish();
        }
      });
      finishRequested = true;
      return false;
    }
    else {
      EventTracker.getInstance().track("wifi_interstitial_scene_fail_show_security_in");
      return true;
    }
  }

  /**
   * Once true, back and close finish without trying another exit ad; set when the exit ad is shown
   * and when the post-check fullscreen ad closes.
   */
  private boolean finishRequested = false;

  @Override public void onBackPressed() {
    if (finishRequested || tryShowExitAd()) {
      super.onBackPressed();
    }
  }

  /**
   * Step sequencer bound to the looper of the thread that created the activity. Each case either
   * starts a check or applies a result. Messages that arrive after finish() has begun are dropped,
   * so a late callback cannot update a closing screen.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      LogUtils.log("msg.what: " + msg.what + ", msg.obj: " + msg.obj);
      if (isFinishing()) {
        LogUtils.log("finished...");
        return;
      }
      switch (msg.what) {
        case PROCESS_INTERNET_CONNECTION:
          // Connection step: starts the scan animation and the row and summary spinners, then runs
          // the connection check with this activity as listener; onConnectionResult reposts the
          // outcome.
          scanView.setBgResource(R.drawable.bg_signalstrength);
          scanView.setMidBgResource(R.drawable.network_check_connected);
          scanView.setShowPoint(false);
          scanView.startScan();
          progressView.setVisibility(View.VISIBLE);

          startLoadingAnimation(internetLoading);
          fadeIn(internetLayout);
          startLoadingAnimation(bottomConnectedLoading);

          NetworkCheckUtils.checkConnection(NetWorkCheckSceneActivity.this, NetWorkCheckSceneActivity.this);
          break;
        case PROCESS_WSA_RESULT:
          // msg.obj is the boxed int posted by onConnectionResult, so the cast must match that
          // type.
          updateInternetResult((Integer) msg.obj);
          break;
        case PROCESS_SECURITY_STEP2:
          scanView.setMidBgResource(R.drawable.network_check_safe);
          startLoadingAnimation(encryptedLoading);
          fadeIn(encryptedLayout);
          startLoadingAnimation(bottomSecurityLoading);
          // The encryption check is read synchronously here, so its value is computed now and
          // posted 800 ms later, the same delay the other checks' callbacks add.
          handler.sendMessageDelayed(
              Message.obtain(handler, PROCESS_ENCRYPT_RESULT, NetworkCheckUtils.isWifiEncrypted()), 800);
          break;
        case PROCESS_ENCRYPT_RESULT:
          updateEncryptedResult((Boolean) msg.obj);
          break;
        case PROCESS_SECURITY_STEP3:
          startLoadingAnimation(dnsLoading);
          fadeIn(dnsLayout);
          // The activity is passed in both parameters, as for the connection check; the outcome
          // comes back as PROCESS_DNS_RESULT through onDnsResult.
          NetworkCheckUtils.checkDns(NetWorkCheckSceneActivity.this, NetWorkCheckSceneActivity.this);
          break;
        case PROCESS_DNS_RESULT:
          updateDnsResult((Boolean) msg.obj);
          break;
        case PROCESS_SECURITY_STEP4:
          startLoadingAnimation(sslLoading);
          fadeIn(sslLayout);
          // The SSL and ARP checks take only the activity; onSslResult and onArpResult repost
          // their outcomes.
          NetworkCheckUtils.checkSsl(NetWorkCheckSceneActivity.this);
          break;
        case PROCESS_SSL_RESULT:
          updateSslResult((Boolean) msg.obj);
          break;
        case DELAY_FOR_UPDATE_ARP_STATUS:
          startLoadingAnimation(arpLoading);
          fadeIn(arpLayout);
          NetworkCheckUtils.checkArp(NetWorkCheckSceneActivity.this);
          break;
        case PROCESS_ARP_RESULT:
          updateArpResult((Boolean) msg.obj);
          break;
        case PROCESS_SPEED_STATUS_ANIM:

          // Speed step: swaps the scan view for the speed gauge, hides progressView and starts the
          // test. onSpeedChanged then streams interim values as PROCESS_SPEED_RESULT, and
          // onSpeedTestFinished posts the final one as PROCESS_DOWNLOAD_RESULT.
          AnimUtils.fadeIn(speedTestView);
          AnimUtils.fadeOut(scanView, 100);
          progressView.setVisibility(View.GONE);
          startLoadingAnimation(downloadLoading);

          fadeIn(downloadLayout);
          startLoadingAnimation(bottomSpeedLoading);

          NetworkCheckUtils.testSpeed(NetWorkCheckSceneActivity.this);
          break;

        case PROCESS_DOWNLOAD_RESULT:
          // Both speed messages carry a boxed Long from the callbacks, which these casts rely on.
          updateDownloadResult((Long) msg.obj);
          break;
        case PROCESS_SPEED_RESULT:
          updateSpeedResult((Long) msg.obj);
          break;
        case DELAY_FOR_FULLSCREEN_AD:
          // Arrives 600 ms after the 500 ms finish animation starts, so the ad or result screen
          // follows the fully drawn icon.
          showFullscreenAd();
          break;

        default:
          super.handleMessage(msg);
      }
    }
  };

  @Override public void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Clears every pending step and result message so the chain stops here; unregistering ends
      // further listener callbacks.
      handler.removeCallbacksAndMessages(null);
    }
    SpeedWifiRegistry.unregister(this);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Rect rectangle = new Rect();
    // Resizes the container to the visible window frame on each focus change. When the frame
    // starts at the very top, the close button's top offset is subtracted: a 1920 px frame with
    // the close button at top 60 gives 1860 px. Otherwise the container takes the full frame
    // height.
    getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) findViewById(com.google.android.material.R.id.container).getLayoutParams();
    if(rectangle.top==0){
      params.height = rectangle.height() - findViewById(R.id.close).getTop();
    }else {
      params.height = rectangle.height();
    }
    findViewById(com.google.android.material.R.id.container).setLayoutParams(params);

  }

  /**
   * The remaining SpeedWifiListener callbacks have no work on this screen; only the Wi-Fi
   * disconnect is logged.
   */
  @Override public void onDetailedStateChanged(NetworkInfo.DetailedState detailedState) {
  }

  @Override public void onArpResult(boolean isArpSafe) {
    // Callbacks only post to the handler, so all view changes happen in handleMessage; the 800 ms
    // delay keeps each row's spinner visible briefly before its result.
    handler.sendMessageDelayed(Message.obtain(handler, PROCESS_ARP_RESULT, isArpSafe), 800);
  }

  @Override public void onConnectionResult(int state, float progress) {
    // Connection results wait 1500 ms instead of 800 ms; progress is ignored and only state is
    // passed on.
    handler.sendMessageDelayed(
        Message.obtain(handler, PROCESS_WSA_RESULT, state), 1500);
  }

  @Override public void onDhcpResult(boolean ok) {
  }

  @Override public void onDnsResult(boolean isDnsSafe) {
    handler.sendMessageDelayed(Message.obtain(handler, PROCESS_DNS_RESULT, isDnsSafe), 800);
  }

  @Override public void onSslResult(boolean isSslSafe) {
    handler.sendMessageDelayed(Message.obtain(handler, PROCESS_SSL_RESULT, isSslSafe), 800);
  }

  @Override public void onSimAuthEvent() {
  }

  @Override public void onConnectedEvent() {
  }

  @Override public void onWifiConfigurationChanged() {
  }

  @Override public void onDisconnectedEvent() {
  }

  @Override public void onWiFiDisconnected() {
    StatisticsManager.getInstance().logModuleEvent("NetworkCheck", "onWiFiDisConnected");
  }

  @Override public void onAssociatedEvent() {
  }

  @Override public void onAssociatingEvent() {
  }

  @Override public void onSpeedTestFinished(long speed) {
    // The final speed goes to the download result, which ends the speed test; interim values from
    // onSpeedChanged only move the gauge and summary text.
    handler.sendMessage(handler.obtainMessage(PROCESS_DOWNLOAD_RESULT, speed));
  }

  @Override public void onSpeedChanged(long speed) {
    handler.sendMessage(handler.obtainMessage(PROCESS_SPEED_RESULT, speed));
  }

  /**
   * fadeIn, fadeOut and fadeInDelayed all wrap animateAlpha; only fadeInDelayed passes a start
   * delay.
   */
  private void fadeIn(View v) {
    animateAlpha(v, true, 0);
  }

  private void fadeOut(View v) {
    animateAlpha(v, false, 0);
  }

  private void fadeInDelayed(View v, int delay) {
    animateAlpha(v, true, delay);
  }

  /**
   * Each result method pairs this with clearAnimation and INVISIBLE on the same spinner.
   */
  private void startLoadingAnimation(View v) {
    AnimUtils.rotate(v, 900);
  }

  /**
   * Only state 1 continues to the security steps. Any other state marks the row and the connected
   * summary as failed, clears allChecksPassed and goes straight to showFinishAnimation, so the
   * security and speed steps never run.
   */
  private void updateInternetResult(int state) {
    internetResult = state;
    internetLoading.clearAnimation();
    internetLoading.setVisibility(View.INVISIBLE);
    TextView text = internetLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    bottomConnectedLoading.clearAnimation();
    bottomConnectedLoading.setVisibility(View.INVISIBLE);
    // Alpha is set to 1 here so the connected summary text and icon show whatever the outcome.
    bottomConnectedText.setAlpha(1);
    bottomConnectedStatus.setAlpha(1);
    if (state == 1) {
      text.setTextColor(whiteColor);
      internetStatus.setImageResource(R.drawable.wfsdk_finish);
      internetLayout.clearAnimation();
      // Moves the row down 40 dp and draws the dots between the connected and security cells
      // before the encryption step 500 ms later.
      shiftDown(internetLayout);
      showLeftCircle();
      handler.sendEmptyMessageDelayed(PROCESS_SECURITY_STEP2, 500);
    } else {
      text.setTextColor(0xFFFFBD49);
      internetStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      bottomConnectedText.setText(R.string.wfsdk_network_disconnect);
      bottomConnectedText.setTextColor(0xFFFFBD49);
      // A fail marker is added next to the summary status icon; the cast requires that icon's
      // direct parent to be a RelativeLayout.
      ImageView failImg = new ImageView(this);
      failImg.setImageResource(R.drawable.network_res_fail);
      ((RelativeLayout) bottomConnectedStatus.getParent()).addView(failImg);
      allChecksPassed = false;
      showFinishAnimation();
    }
  }

  /**
   * A failed encryption check marks the row and clears allChecksPassed but does not stop the
   * chain. Both visible rows shift together, so earlier rows keep their 40 dp spacing above the
   * newest one.
   */
  private void updateEncryptedResult(boolean encrypted) {
    encryptedLoading.clearAnimation();
    encryptedLoading.setVisibility(View.INVISIBLE);
    TextView text = encryptedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    if (encrypted) {
      encryptedStatus.setImageResource(R.drawable.wfsdk_finish);
      text.setTextColor(whiteColor);
    } else {
      text.setTextColor(0xFFFFBD49);
      encryptedStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allChecksPassed = false;
    }
    shiftDown(internetLayout);
    shiftDown(encryptedLayout);
    handler.sendEmptyMessageDelayed(PROCESS_SECURITY_STEP3, 500);
  }

  private void updateDnsResult(boolean isDnsSafe) {
    dnsLoading.clearAnimation();
    dnsLoading.setVisibility(View.INVISIBLE);
    TextView text = dnsLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    if (isDnsSafe) {
      dnsStatus.setImageResource(R.drawable.wfsdk_finish);
      text.setTextColor(whiteColor);
    } else {
      text.setTextColor(0xFFFFBD49);
      dnsStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allChecksPassed = false;
    }
    // Three rows shift now; once earlier animations have ended, internetLayout has moved 3 × 40 =
    // 120 dp in total.
    shiftDown(internetLayout);
    shiftDown(encryptedLayout);
    shiftDown(dnsLayout);
    handler.sendEmptyMessageDelayed(PROCESS_SECURITY_STEP4, 500);
  }

  private void updateSslResult(boolean isSslSafe) {
    sslLoading.clearAnimation();
    sslLoading.setVisibility(View.INVISIBLE);
    TextView text = sslLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    if (isSslSafe) {
      sslStatus.setImageResource(R.drawable.wfsdk_finish);
      text.setTextColor(whiteColor);
    } else {
      text.setTextColor(0xFFFFBD49);
      sslStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allChecksPassed = false;
    }
    // internetLayout fades out on its fourth shift, reaching 160 dp, as the newer rows move down;
    // the ARP step follows in 500 ms.
    fadeOut(internetLayout);
    shiftDown(internetLayout);
    shiftDown(encryptedLayout);
    shiftDown(dnsLayout);
    shiftDown(sslLayout);
    handler.sendEmptyMessageDelayed(DELAY_FOR_UPDATE_ARP_STATUS, 500);
  }

  /**
   * Closes the security group: stops the security summary spinner, marks the ARP row and picks the
   * summary text.
   */
  private void updateArpResult(boolean isArpSafe) {
    arpLoading.clearAnimation();
    arpLoading.setVisibility(View.INVISIBLE);
    bottomSecurityLoading.clearAnimation();
    bottomSecurityLoading.setVisibility(View.INVISIBLE);
    TextView text = arpLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    if (isArpSafe) {
      arpStatus.setImageResource(R.drawable.wfsdk_finish);
      text.setTextColor(whiteColor);
    } else {
      text.setTextColor(0xFFFFBD49);
      arpStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allChecksPassed = false;
    }

    bottomSecurityStatus.setAlpha(1);

    bottomSecurityText.setAlpha(1);
    // Encryption is queried again live; together with allChecksPassed, any single failure among
    // the connection, encryption, DNS, SSL and ARP checks makes the summary unsafe.
    if (!NetworkCheckUtils.isWifiEncrypted() || !allChecksPassed || !isArpSafe) {
      bottomSecurityText.setText(R.string.wfsdk_network_security_res_unsafe);
      bottomSecurityText.setTextColor(0xFFFFBD49);
      ImageView failImg = new ImageView(this);
      failImg.setImageResource(R.drawable.network_res_fail);
      ((RelativeLayout) bottomSecurityStatus.getParent()).addView(failImg);
    } else {
      bottomSecurityText.setText(R.string.wfsdk_network_security_res_safe);
    }

    // encryptedLayout fades out on its fourth shift, as internetLayout did in the SSL step; the
    // right-hand dots then link the security and speed cells.
    fadeOut(encryptedLayout);
    shiftDown(encryptedLayout);
    shiftDown(dnsLayout);
    shiftDown(sslLayout);
    shiftDown(arpLayout);
    handler.sendEmptyMessageDelayed(PROCESS_SPEED_STATUS_ANIM, 500);
    showRightCircle();
  }

  /**
   * A final speed above 0 counts as success and marks the current access point as checked; 0 or
   * below is a failure. The final value goes through updateSpeedResult so the gauge and text end
   * on it, then the finish animation runs.
   */
  private void updateDownloadResult(long downloadSpeed) {
    downloadLoading.clearAnimation();
    downloadLoading.setVisibility(View.INVISIBLE);
    TextView text = downloadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    bottomSpeedLoading.clearAnimation();
    bottomSpeedLoading.setVisibility(View.INVISIBLE);
    bottomSpeedStatus.setAlpha(1);
    if (downloadSpeed > 0) {
      markCurrentApChecked();
      downloadStatus.setImageResource(R.drawable.wfsdk_finish);
      text.setTextColor(whiteColor);
    } else {
      text.setTextColor(0xFFFFBD49);
      downloadStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      ImageView failImg = new ImageView(this);
      failImg.setImageResource(R.drawable.network_res_fail);
      ((RelativeLayout) bottomSpeedStatus.getParent()).addView(failImg);
      allChecksPassed = false;
    }

    updateSpeedResult(downloadSpeed);

    showFinishAnimation();
  }

  /**
   * Sets the checked flag on the current access point and stores it through SpeedWifiManager; with
   * no current access point it logs an exception event instead.
   */
  private void markCurrentApChecked() {
    SpeedWiFiAccessPointInfo info = SpeedWifiManager.getInstance().getCurrentAccessPoint();
    if (info != null) {
      info.setChecked(true);
      SpeedWifiManager.getInstance().updateAccessPoint(this, info);
    } else {
      StatisticsManager.getInstance().logEvent("exception", "update null MapAPInfo");
    }
  }

  private void preloadAds() {

      FullscreenAdManager.preload(this, AdUnitConstants.AdUnitIds.getWifiInterstitialId(), null);

      FullscreenAdManager.preload(this, AdUnitConstants.AdUnitIds.getSecurityFullscreenId(), null);

  }

  /**
   * Shows the post-check fullscreen ad if it has loaded; either way the result screen follows,
   * after the ad closes or at once. Only the closed-ad path sets finishRequested, so after the
   * other path a back press still tries the exit interstitial.
   */
  private void showFullscreenAd() {
    if (FullscreenAdManager.isReady(AdUnitConstants.AdUnitIds.getSecurityFullscreenId())) {
      FullscreenAdManager.showFullscreenAd(this, AdUnitConstants.AdUnitIds.getSecurityFullscreenId(),
          new FullscreenAdManager.FullscreenAdListener() {
            @Override public void onAdClosed() {
              super.onAdClosed();

              EventTracker.getInstance().track("wifi_security_fullscreen_scene_show");

              finishRequested = true;

              showResultScreen();
            }
          });
    } else {
      EventTracker.getInstance().track("wifi_security_fullscreen_scene_fail_show");
      showResultScreen();
    }
  }

  /**
   * Collapses the check screen into the result view in one 500 ms set. topLayout is moved and
   * scaled onto the res_base view, middleLayout fades out, bottomLayout slides down by toShift,
   * and the ad card slides from -toShift to 0.
   */
  private void showResultScreen() {
    DisplayUtils.onNetworkCheckFinished();
    ImageView resView = findViewById(R.id.wfsdk_network_res_base);
    resView.setPivotX(0.5f);
    resView.setPivotY(0.5f);
    int[] baseLoc = new int[2];
    resView.getLocationInWindow(baseLoc);

    int[] baseLayoutLoc = new int[2];
    bottomLayout.getLocationInWindow(baseLayoutLoc);

    topLayout.setPivotX(0.5f);
    topLayout.setPivotY(0.5f);
    int[] topLoc = new int[2];
    topLayout.getLocationInWindow(topLoc);

    int deltaY = baseLoc[1] - baseLayoutLoc[1];
    // 1.2 times the result view's height in integer math, plus its offset below bottomLayout's
    // top: a 205 px view 30 px down gives 2460 / 10 + 30 = 276.
    int toShift = resView.getHeight() * 12 / 10 + deltaY;

    ObjectAnimator midAnim = ObjectAnimator.ofFloat(middleLayout, "alpha", 1, 0);
    ObjectAnimator bottomAnim = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0, toShift);

    float translationY = baseLoc[1] - topLoc[1];
    float translationX = baseLoc[0] - topLoc[0];
    // Scale maps topLayout onto the result view's size: a 300 px wide result view over a 900 px
    // wide band gives scaleX of about 0.333.
    float scaleX = resView.getWidth() * 1f / topLayout.getWidth();
    float scaleY = resView.getHeight() * 1f / topLayout.getHeight();
    ObjectAnimator topAnimY = ObjectAnimator.ofFloat(topLayout, "translationY", 0, translationY);
    ObjectAnimator topAnimX = ObjectAnimator.ofFloat(topLayout, "translationX", 0, translationX);
    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(topLayout, "scaleY", 1, scaleY);
    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(topLayout, "scaleX", 1, scaleX);

    TextView resText = findViewById(R.id.wfsdk_network_res_text);
    // State 2 also turns the result text into a close button; state 3 shows only the invalid text.
    // Any other state records the network in wifi_saved and shows the unsafe or finished text
    // according to allChecksPassed.
    if (internetResult == 2) {
      resText.setText(R.string.no_network);
      resText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          NetWorkCheckSceneActivity.this.finish();
        }
      });
    } else if (internetResult == 3) {
      resText.setText(R.string.invalid_network);
    } else {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      if (connectivityManager.getActiveNetworkInfo() != null
          && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
        // The key is the active Wi-Fi network's extra info, stored as true; nothing is written
        // when no network is active or it is not Wi-Fi.
        String ssid = connectivityManager.getActiveNetworkInfo().getExtraInfo();
        SharedPreferences sp = getSharedPreferences("wifi_saved", Context.MODE_PRIVATE);
        sp.edit().putBoolean(ssid, true).apply();
      }
      if (!allChecksPassed) {
        resText.setText(R.string.unsafe_network);
      } else {
        resText.setText(R.string.network_check_finish);
      }
    }

    ObjectAnimator textAnim = ObjectAnimator.ofFloat(resText, "alpha", 0, 1);

    // The card is made visible before its slide-in starts; the native ad is placed into
    // ad_container after the animation set is running.
    AdController.getInstance().loadAd();
    View cardView = findViewById(R.id.ad_cardview);
    cardView.setVisibility(View.VISIBLE);
    ObjectAnimator cardAnim = ObjectAnimator.ofFloat(cardView, "translationY", -toShift, 0);

    AnimatorSet as = new AnimatorSet();
    as.play(midAnim)
        .with(bottomAnim)
        .with(topAnimY)
        .with(topAnimX)
        .with(scaleYAnim)
        .with(scaleXAnim)
        .with(textAnim)
        .with(cardAnim);
    as.setDuration(500);
    as.start();

    StatisticsManager.getInstance().logEvent("onShowAllResult", null);

    RelativeLayout adContainerBigCard = findViewById(R.id.ad_container);
    String adUnitId = AdUnitConstants.AdUnitIds.getResultNativeId();
    NativeAdManager.getInstance().showAd(this, adUnitId, adContainerBigCard,
        "UNKNOWN",
        AdViewBuilder.build(this, R.layout.ad_fl_layout_for_big_card_alert, adUnitId));
  }

  /**
   * Stops the scan, fades out the speed gauge and scales in the finish icon. With any failure the
   * first icon becomes the warning image and the second icon is not animated. It is reached from
   * both the failed connection and the download result, so the speed test may not have run.
   */
  private void showFinishAnimation() {
    scanView.stopScan();

    ImageView finishImgView = findViewById(R.id.wfsdk_network_top_finish);
    ImageView finishImgView2 = findViewById(R.id.wfsdk_network_top_finish2);
    if (!allChecksPassed) {
      finishImgView.setImageResource(R.drawable.warn_white_big);
    }

    ObjectAnimator speedTestAnim = ObjectAnimator.ofFloat(speedTestView, "alpha", 1, 0);

    ObjectAnimator finishAnimY = ObjectAnimator.ofFloat(finishImgView, "scaleY", 0, 1);
    ObjectAnimator finishAnimX = ObjectAnimator.ofFloat(finishImgView, "scaleX", 0, 1);
    AnimatorSet as = new AnimatorSet();
    if (allChecksPassed) {
      ObjectAnimator finishAnimY2 = ObjectAnimator.ofFloat(finishImgView2, "scaleY", 0, 1);
      ObjectAnimator finishAnimX2 = ObjectAnimator.ofFloat(finishImgView2, "scaleX", 0, 1);
      as.play(speedTestAnim)
          .with(finishAnimY)
          .with(finishAnimX)
          .with(finishAnimY2)
          .with(finishAnimX2);
    } else {
      as.play(speedTestAnim)
          .with(finishAnimY)
          .with(finishAnimX);
    }
    as.setDuration(500);
    as.start();

    handler.sendEmptyMessageDelayed(DELAY_FOR_FULLSCREEN_AD, 600);
  }

  /**
   * Sizes the left dots row to the gap between the connected and security status icons, placed
   * just right of the connected icon. With the connected icon at x 100, the security icon at x 500
   * and an icon width of 60, the row is 340 px wide at x 160. The security icon's width stands in
   * for both icons, and each dot fades in after 100 ms.
   */
  private void showLeftCircle() {
    LinearLayout circleLayout = findViewById(R.id.wfsdk_network_circle_l);
    circleLayout.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = circleLayout.getLayoutParams();
    int[] securityLoc = new int[2];
    bottomSecurityStatus.getLocationInWindow(securityLoc);
    int[] connectedLoc = new int[2];
    bottomConnectedStatus.getLocationInWindow(connectedLoc);
    layoutParams.width = securityLoc[0] - connectedLoc[0] - bottomSecurityStatus.getWidth();
    circleLayout.setLayoutParams(layoutParams);
    circleLayout.setX(connectedLoc[0] + bottomSecurityStatus.getWidth());
    int count = circleLayout.getChildCount();
    for (int i = 0; i < count; i++) {
      fadeInDelayed(circleLayout.getChildAt(i), 100);
    }
  }

  /**
   * Same sizing rule between the security and speed status icons, run once the ARP result is in.
   */
  private void showRightCircle() {
    LinearLayout circleLayout = findViewById(R.id.wfsdk_network_circle_r);
    circleLayout.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams layoutParams = circleLayout.getLayoutParams();
    int[] securityLoc = new int[2];
    bottomSecurityStatus.getLocationInWindow(securityLoc);
    int[] speedLoc = new int[2];
    bottomSpeedStatus.getLocationInWindow(speedLoc);
    layoutParams.width = speedLoc[0] - securityLoc[0] - bottomSecurityStatus.getWidth();
    circleLayout.setLayoutParams(layoutParams);
    circleLayout.setX(securityLoc[0] + bottomSecurityStatus.getWidth());
    int count = circleLayout.getChildCount();
    for (int i = 0; i < count; i++) {
      fadeInDelayed(circleLayout.getChildAt(i), 100);
    }
  }

  /**
   * Moves the gauge to speed and writes it to the speed summary as a formatted byte size followed
   * by /s; exactly 0 switches the text to the warning color.
   */
  private void updateSpeedResult(long speed) {
    speedTestView.updateSpeed(speed);
    speedTestView.setProgress(speedTestView.speedToProgress(speed));
    bottomSpeedText.setText(android.text.format.Formatter.formatFileSize(getApplicationContext(), speed)+"/s");
    bottomSpeedText.setAlpha(1);
    if (speed == 0) {
      bottomSpeedText.setTextColor(0xFFFFBD49);
    }
  }

  /**
   * Animates from the translationY read at call time to 40 dp lower over 800 ms, so calls add up
   * once earlier ones have finished; the lint suppression covers the Object target, which is cast
   * to View.
   */
  @SuppressLint("ObjectAnimatorBinding")
  private void shiftDown(Object object) {
    float y = ((View) object).getTranslationY();
    float dis = DisplayUtils.dp2px(this, 40);
    ObjectAnimator.ofFloat(object, "translationY", y, y + dis)
        .setDuration(800)
        .start();
  }

  /**
   * Fades from 0 to 1 or from 1 to 0 over 500 ms after delay ms; the start value is fixed rather
   * than read from the view.
   */
  private void animateAlpha(View v, boolean fadeIn, int delay) {
    ObjectAnimator anim;
    if (fadeIn) {
      anim = ObjectAnimator.ofFloat(v, "alpha", 0, 1).setDuration(500);
    } else {
      anim = ObjectAnimator.ofFloat(v, "alpha", 1, 0).setDuration(500);
    }
    anim.setStartDelay(delay);
    anim.start();
  }

}
