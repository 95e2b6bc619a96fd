/*
 * Runs a staged network check screen: connectivity, Wi-Fi encryption, DNS, SSL and ARP checks,
 * then a download speed test, ending in an animated summary. Each stage is a message code on
 * resultHandler. A start case shows its row and launches a check, the check's callback posts the
 * matching result code after a delay, and the show...Result method fills in the row and posts the
 * next start code, giving the order 0 through 11 and then 14. A failed connection jumps straight
 * to the finish animation. The allPassed and connectionResult fields carry earlier results to
 * showFinishAnimation and showAllResults.
 */
package com.melrilin.punch.wifimaster.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import com.melrilin.punch.wifimaster.ad.AdController;
import com.melrilin.punch.wifimaster.base.BaseActivity;
import com.melrilin.punch.wifimaster.statistics.StatisticsManager;
import com.melrilin.punch.wifimaster.utils.AnimUtils;
import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.wifimaster.utils.NetworkCheckUtils;
import com.melrilin.punch.wifimaster.widget.CustomerListView;
import com.melrilin.punch.wifimaster.widget.ProgressView;
import com.melrilin.punch.wifimaster.widget.ScanningView;
import com.melrilin.punch.wifimaster.widget.SpeedTestView;
import com.speed.speedwifilibrary.api.SpeedWiFiAccessPointInfo;
import com.speed.speedwifilibrary.api.SpeedWifiListener;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * The activity is the listener for every check it starts. Each callback only posts a message, and
 * all UI work happens in resultHandler.
 */
public class NetWorkCheckActivity extends BaseActivity implements SpeedWifiListener,
    NetworkCheckUtils.ScanFinishListener,
    NetworkCheckUtils.SecurityCheckListener,
    NetworkCheckUtils.SecurityStepListener {

  /**
   * Text color for a passed row. Failed rows and summaries use 0xffffbd49 instead.
   */
  public static final int WHITE_COLOR = Color.WHITE;

  public ScanningView scanningView;
  public ProgressView progressView;
  public SpeedTestView speedTestView;

  public RelativeLayout middleLayout;
  public LinearLayout internetLayout;
  public LinearLayout wifiEncryptedLayout;
  public LinearLayout dnsLayout;
  public LinearLayout sslLayout;
  public LinearLayout arpLayout;
  public LinearLayout downloadLayout;
  public LinearLayout uploadLayout;

  public FrameLayout bottomLayout;
  public LinearLayout bottomConnectedLayout;
  public LinearLayout bottomSecurityLayout;
  public LinearLayout bottomSpeedLayout;

  /**
   * Per-row status icons, found by tag inside each row layout in initView. Each switches to the
   * finish or failed drawable when its row's result arrives.
   */
  public ImageView internetStatus;
  public ImageView wifiEncryptedStatus;
  public ImageView dnsStatus;
  public ImageView sslStatus;
  public ImageView arpStatus;
  public ImageView downloadStatus;
  public ImageView uploadStatusIcon;

  /**
   * Spinners started by startLoadingAnimation when a row appears. The row's result method stops
   * each one with clearAnimation and hides it with INVISIBLE.
   */
  public ImageView internetLoading;
  public ImageView wifiEncryptedLoading;
  public ImageView dnsLoading;
  public ImageView sslLoading;
  public ImageView arpLoading;
  public ImageView downloadLoading;
  public ImageView uploadLoadingIcon;

  /**
   * The bottom summary has three groups: connection, security and speed. Each group has a status
   * icon, a text and a spinner, all looked up by tag inside the group's layout.
   */
  public ImageView bottomConnectedStatus;
  public ImageView bottomSecurityStatus;
  public ImageView bottomSpeedStatus;

  public TextView bottomConnectedText;
  public TextView bottomSecurityText;
  public TextView bottomSpeedText;

  public ImageView bottomConnectedLoading;
  public ImageView bottomSecurityLoading;
  public ImageView bottomSpeedLoading;

  /**
   * Starts true. Any failed row sets it to false, and nothing sets it back. showArpResult,
   * showFinishAnimation and showAllResults read it to choose between the safe and warning
   * outcomes.
   */
  public boolean allPassed = true;

  /**
   * Stores the status passed to showConnectionResult. showAllResults reads it: 2 and 3 get their
   * own texts, and every other value falls through to the safe/unsafe verdict.
   */
  public int connectionResult;

  /**
   * Created with the no-argument Handler constructor when the activity is constructed, so messages
   * run on the main looper. Message codes: 0 connection start, 1 connection result, 2/3
   * encryption, 4/5 DNS, 6/7 SSL, 8/9 ARP, 10 speed start, 11 speed result, 14 summary, 15 live
   * speed reading.
   */
  public Handler resultHandler = new Handler() {
    @Override
    public void handleMessage(android.os.Message msg) {
      LogUtils.log("msg.what: " + msg.what + ", msg.obj: " + msg.obj);
      // Delayed messages still arrive after the screen closes. Returning here drops them, which
      // also stops the chain because no next code gets posted.
      if (isFinishing()) {
        // 用户在扫描结束前退出界面
        LogUtils.log("finished...");
        return;
      }
      switch (msg.what) {
        // First stage. It shows the connection row and the bottom connection spinner, and starts
        // the scanning animation with the connected background.
        case 0:
          scanningView.setBgResource(R.drawable.bg_signalstrength);
          scanningView.setMidBgResource(R.drawable.network_check_connected);
          scanningView.setShowPoint(false);
          scanningView.startScan();
          progressView.setVisibility(View.VISIBLE);
          startLoadingAnimation(internetLoading);
          fadeIn(internetLayout);
          startLoadingAnimation(bottomConnectedLoading);

          // The result comes back through onConnectionResult, which posts message 1.
          NetworkCheckUtils.checkConnection(NetWorkCheckActivity.this, NetWorkCheckActivity.this);
          break;
        case 1: {
          // The obj is the boxed int posted by onConnectionResult. Any other type throws
          // ClassCastException here.
          int networkStatus = (int) msg.obj;
          showConnectionResult(networkStatus);
        }
        break;
        // Reads isWifiEncrypted right away but delivers it as message 3 after 800 ms, so the row's
        // spinner runs visibly before the result appears.
        case 2: {
          scanningView.setMidBgResource(R.drawable.network_check_safe);
          startLoadingAnimation(wifiEncryptedLoading);
          fadeIn(wifiEncryptedLayout);
          startLoadingAnimation(bottomSecurityLoading);

          resultHandler.sendMessageDelayed(
              Message.obtain(resultHandler, 3, NetworkCheckUtils.isWifiEncrypted()), 800);
        }
        break;
        case 3:
          // Message 3 carries the boxed boolean posted by case 2.
          showWifiEncryptedResult((boolean) msg.obj);
          break;
        // onDnsResult answers this check by posting message 5 after 800 ms.
        case 4:
          startLoadingAnimation(dnsLoading);
          fadeIn(dnsLayout);

          NetworkCheckUtils.checkDns(NetWorkCheckActivity.this, NetWorkCheckActivity.this);
          break;
        case 5:
          showDnsResult((boolean) msg.obj);
          break;
        // onSslResult answers this check by posting message 7 after 800 ms.
        case 6:
          startLoadingAnimation(sslLoading);
          fadeIn(sslLayout);
          NetworkCheckUtils.checkSsl(NetWorkCheckActivity.this);
          break;
        case 7:
          showSslResult((boolean) msg.obj);
          break;
        // onArpResult answers this check by posting message 9 after 800 ms.
        case 8:
          startLoadingAnimation(arpLoading);
          fadeIn(arpLayout);

          NetworkCheckUtils.checkArp(NetWorkCheckActivity.this);
          break;
        case 9:
          showArpResult((boolean) msg.obj);
          break;
        // Replaces the scanning view with the speed gauge and starts the speed test.
        // onSpeedChanged posts 15 for each live reading, and onSpeedTestFinished posts 11 with the
        // final value.
        case 10: {
          AnimUtils.fadeIn(speedTestView);
          AnimUtils.fadeOut(scanningView, 100);
          progressView.setVisibility(View.GONE);

          startLoadingAnimation(downloadLoading);
          fadeIn(downloadLayout);
          startLoadingAnimation(bottomSpeedLoading);

          NetworkCheckUtils.testSpeed(NetWorkCheckActivity.this);
        }
        break;
        case 11: {
          // The obj is the boxed long from onSpeedTestFinished. Any other boxed type throws
          // ClassCastException here.
          long speed = (long) msg.obj;
          showDownloadResult(speed);
        }
        break;
        // Posted 600 ms after showFinishAnimation starts its 500 ms animation set, so the summary
        // begins after that set has ended.
        case 14:
          showAllResults();
          break;
        case 15:
          long speed = (long) msg.obj;
          showSpeed(speed);
          break;
        // Any code without a case here goes to the base Handler.
        default:
          super.handleMessage(msg);
          break;
      }
    }
  };
  /**
   * Header area. showAllResults shrinks and moves it onto the wfsdk_network_res_base icon.
   */
  public RelativeLayout topLayout;

  /**
   * Hands the layout resource to BaseActivity. initView later looks up views from that layout.
   */
  public NetWorkCheckActivity() {
    super(R.layout.wfsdk_activity_network_check);
  }

  /**
   * Caches every row's status and loading views by their shared tag strings. Text views are looked
   * up again inside each result method instead. Each row layout must contain children with these
   * tags, or the fields stay null and the later calls throw.
   */
  public final void initView() {
    findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    topLayout = findViewById(R.id.wfsdk_network_top);
    scanningView = findViewById(R.id.scan_view);
    scanningView.getFg().setVisibility(View.GONE);
    progressView = findViewById(R.id.progress_view);
    speedTestView = findViewById(R.id.speed_test_view);

    middleLayout = findViewById(R.id.wfsdk_network_middle);
    internetLayout = findViewById(R.id.wfsdk_network_internet_connection);
    // Every row uses the same tag strings, so findViewWithTag must be called on the row layout,
    // not on the activity, to get the right child.
    internetStatus = internetLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    internetLoading = internetLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));

    wifiEncryptedLayout = findViewById(R.id.wfsdk_network_wifi_encrypted);
    wifiEncryptedStatus =
        wifiEncryptedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    wifiEncryptedLoading =
        wifiEncryptedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));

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
    uploadStatusIcon = uploadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    uploadLoadingIcon = uploadLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));

    bottomLayout = findViewById(R.id.wfsdk_network_bottom);

    bottomConnectedLayout = findViewById(R.id.wfsdk_network_bottom_connected);
    bottomConnectedLoading =
        bottomConnectedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    bottomConnectedStatus =
        bottomConnectedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    bottomConnectedText =
        bottomConnectedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));

    bottomSecurityLayout = findViewById(R.id.wfsdk_network_bottom_security);
    bottomSecurityLoading =
        bottomSecurityLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    bottomSecurityStatus =
        bottomSecurityLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    bottomSecurityText =
        bottomSecurityLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));

    bottomSpeedLayout = findViewById(R.id.wfsdk_network_bottom_speed);
    bottomSpeedLoading =
        bottomSpeedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_loading));
    bottomSpeedStatus =
        bottomSpeedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_status));
    bottomSpeedText =
        bottomSpeedLayout.findViewWithTag(getString(R.string.wfsdk_network_tag_text));

    // The signalBg background must be a GradientDrawable, or this cast throws. Its fill color is
    // replaced with card_cyan_light.
    View bg = findViewById(R.id.signalBg);
    GradientDrawable bgBackground = (GradientDrawable) bg.getBackground();
    bgBackground.setColor(getResources().getColor(R.color.card_cyan_light));
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Logs the page start and the intent action. It then registers for speed/Wi-Fi callbacks, binds
   * the views, and starts the chain with message 0.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatisticsManager.getInstance().logPageStart();
    Intent intent = getIntent();
    String action = intent.getAction();
    StatisticsManager.getInstance().logEvent("start", action);

    // Registered before message 0 so the activity is already listening when the first check runs.
    // onDestroy undoes this.
    SpeedWifiRegistry.register(this);
    initView();
    if (getIntent() != null && getIntent().hasExtra("notification_entry")) {
      StatisticsManager.getInstance().logNotificationClick("security");
    }
    resultHandler.sendEmptyMessage(0);
  }

  /**
   * Pairs with the register call in onCreate.
   */
  @Override public void onDestroy() {
    super.onDestroy();

    SpeedWifiRegistry.unregister(this);
  }

  /**
   * Runs on every focus change, whether focus is gained or lost. It resizes the container view to
   * the visible window height. The container's layout params must be RelativeLayout.LayoutParams,
   * or the cast throws.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Rect frame = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    View parent = findViewById(com.google.android.material.R.id.container);
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) parent.getLayoutParams();

    // A frame top of 0 means no area is excluded at the top. The header's top offset is subtracted
    // instead. Example: frame height 1920 and header top 60 give a container height of 1860.
    if (frame.top == 0) {
      params.height = frame.height() - findViewById(R.id.header).getTop();
    } else {
      params.height = frame.height();
    }
    findViewById(com.google.android.material.R.id.container).setLayoutParams(params);
  }

  /**
   * Stretches the right connector so it starts at the security icon's right edge and ends at the
   * speed icon's left edge. Example: security icon x=200 and width 48, speed icon x=400 → width
   * 152, x 248.
   */
  public final void showRightCircle() {
    LinearLayout circleR = findViewById(R.id.wfsdk_network_circle_r);
    circleR.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams circleRlp = circleR.getLayoutParams();

    int[] location = new int[2];
    bottomSecurityStatus.getLocationInWindow(location);
    int[] speedLocation = new int[2];
    bottomSpeedStatus.getLocationInWindow(speedLocation);
    circleRlp.width = speedLocation[0] - location[0] - bottomSecurityStatus.getWidth();
    circleR.setLayoutParams(circleRlp);
    circleR.setX(location[0] + bottomSecurityStatus.getWidth());
    // Each child of the connector fades in after 100 ms.
    for (int i = 0; i < circleR.getChildCount(); i++) {
      fadeInDelayed(circleR.getChildAt(i), 100);
    }
  }

  /**
   * Flags the current access point as checked and saves it through SpeedWifiManager. If there is
   * no current access point, the only effect is an exception event in the statistics.
   */
  public final void markCurrentApChecked() {
    SpeedWiFiAccessPointInfo speedWiFiAccessPointInfo =
        SpeedWifiManager.getInstance().getCurrentAccessPoint();

    if (speedWiFiAccessPointInfo != null) {
      speedWiFiAccessPointInfo.setChecked(true);
      SpeedWifiManager.getInstance().updateAccessPoint(this, speedWiFiAccessPointInfo);
    } else {
      StatisticsManager.getInstance()
          .logEvent("exception", "update null MapAPInfo");
    }
  }

  /**
   * Last security stage. It fills in the ARP row, ends the bottom security spinner, and writes the
   * combined security verdict. It then scrolls the rows, schedules the speed stage, and draws the
   * right connector.
   */
  public final void showArpResult(boolean result) {
    arpLoading.clearAnimation();
    arpLoading.setVisibility(View.INVISIBLE);

    bottomSecurityLoading.clearAnimation();
    bottomSecurityLoading.setVisibility(View.INVISIBLE);

    TextView arpText = arpLayout.findViewWithTag(
        getString(R.string.wfsdk_network_tag_text));
    if (result) {
      arpStatus.setImageResource(R.drawable.wfsdk_finish);
      arpText.setTextColor(WHITE_COLOR);
    } else {
      arpText.setTextColor(0xffffbd49);
      arpStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allPassed = false;
    }

    bottomSecurityStatus.setAlpha(1f);
    bottomSecurityText.setAlpha(1f);
    // The verdict is safe only when isWifiEncrypted is true when this line runs, no earlier row
    // failed, and ARP passed. Any single failure gives the unsafe text.
    if (NetworkCheckUtils.isWifiEncrypted() && allPassed && result) {
      bottomSecurityText.setText(R.string.wfsdk_network_security_res_safe);
    } else {
      bottomSecurityText.setText(R.string.wfsdk_network_security_res_unsafe);
      bottomSecurityText.setTextColor(0xffffbd49);
      // The warning icon is added as a new child of the status icon's parent. That parent must be
      // a RelativeLayout, or the cast throws.
      ImageView warnImageView = new ImageView(this);
      warnImageView.setImageResource(R.drawable.network_res_fail);
      ((RelativeLayout) bottomSecurityStatus.getParent()).addView(warnImageView);
    }

    // Each shift adds 40 dp, and earlier stages already moved these rows. Totals after this call:
    // encryption 160 dp (faded out here), DNS 120 dp, SSL 80 dp, ARP 40 dp.
    fadeOut(wifiEncryptedLayout);
    shiftDownAnimate(wifiEncryptedLayout);
    shiftDownAnimate(dnsLayout);
    shiftDownAnimate(sslLayout);
    shiftDownAnimate(arpLayout);

    // Message 10 hides the scanning view and starts the speed test 500 ms after the rows begin
    // moving.
    resultHandler.sendEmptyMessageDelayed(10, 500);

    showRightCircle();
  }

  /**
   * Fills in the DNS row, pushes the three visible rows down one slot, and schedules the SSL
   * stage.
   */
  public final void showDnsResult(boolean result) {
    dnsLoading.clearAnimation();
    dnsLoading.setVisibility(View.INVISIBLE);

    TextView dnsSecurityText = dnsLayout.findViewWithTag(
        getString(R.string.wfsdk_network_tag_text));
    if (result) {
      dnsStatus.setImageResource(R.drawable.wfsdk_finish);
      dnsSecurityText.setTextColor(WHITE_COLOR);
    } else {
      dnsSecurityText.setTextColor(0xffffbd49);
      dnsStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allPassed = false;
    }

    // The posted delays keep consecutive shifts at least 1300 ms apart, which is longer than the
    // 800 ms shift animation. So each shift starts from a settled translationY.
    shiftDownAnimate(internetLayout);
    shiftDownAnimate(wifiEncryptedLayout);
    shiftDownAnimate(dnsLayout);

    resultHandler.sendEmptyMessageDelayed(6, 500);
  }

  /**
   * Fills in the SSL row, then fades out the connection row as all four rows move down. The
   * connection row reaches 160 dp here.
   */
  public final void showSslResult(boolean result) {
    sslLoading.clearAnimation();
    sslLoading.setVisibility(View.INVISIBLE);

    TextView sslSecurityText = sslLayout.findViewWithTag(
        getString(R.string.wfsdk_network_tag_text));
    if (result) {
      sslStatus.setImageResource(R.drawable.wfsdk_finish);
      sslSecurityText.setTextColor(WHITE_COLOR);
    } else {
      sslSecurityText.setTextColor(0xffffbd49);
      sslStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allPassed = false;
    }

    // Fading and shifting together makes the oldest row slide away while the newest takes its
    // slot.
    fadeOut(internetLayout);
    shiftDownAnimate(internetLayout);
    shiftDownAnimate(wifiEncryptedLayout);
    shiftDownAnimate(dnsLayout);
    shiftDownAnimate(sslLayout);

    resultHandler.sendEmptyMessageDelayed(8, 500);
  }

  /**
   * Fills in the encryption row, moves the first two rows down 40 dp, and schedules the DNS stage
   * after 500 ms.
   */
  public final void showWifiEncryptedResult(boolean result) {
    wifiEncryptedLoading.clearAnimation();
    wifiEncryptedLoading.setVisibility(View.INVISIBLE);

    TextView wifiEncryptedText = wifiEncryptedLayout.findViewWithTag(
        getString(R.string.wfsdk_network_tag_text));
    if (result) {
      wifiEncryptedStatus.setImageResource(R.drawable.wfsdk_finish);
      wifiEncryptedText.setTextColor(WHITE_COLOR);
    } else {
      wifiEncryptedText.setTextColor(0xffffbd49);
      wifiEncryptedStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      allPassed = false;
    }

    shiftDownAnimate(internetLayout);
    shiftDownAnimate(wifiEncryptedLayout);
    resultHandler.sendEmptyMessageDelayed(4, 500);
  }

  /**
   * Final transition. It fades the middle rows, moves the bottom summary, shrinks the header onto
   * the result icon, and slides the ad area in, all in one 500 ms set. It also sets the result
   * text and the navigation click handlers.
   */
  public final void showAllResults() {
    DisplayUtils.onNetworkCheckFinished();
    ImageView finishTop = findViewById(R.id.wfsdk_network_res_base);
    // Pivots are in pixels, so 0.5 keeps the top-left corner almost fixed while scaling. That is
    // why translating by the difference in window positions lines the scaled header up with
    // finishTop.
    finishTop.setPivotX(0.5f);
    finishTop.setPivotY(0.5f);
    int[] location = new int[2];
    finishTop.getLocationInWindow(location);

    int[] bottomLocation = new int[2];
    bottomLayout.getLocationInWindow(bottomLocation);

    topLayout.setPivotX(0.5f);
    topLayout.setPivotY(0.5f);
    int[] topLocation = new int[2];
    topLayout.getLocationInWindow(topLocation);

    // Integer math. Example: finishTop y=300, bottom y=900, height 100 → (300-900) + 100*12/10 =
    // -600 + 120 = -480.
    int moveDownDis = (location[1] - bottomLocation[1])
        + (finishTop.getHeight()) * 12 / 10;

    ObjectAnimator midAlpha = ObjectAnimator.ofFloat(middleLayout, "alpha", 1,
        0);
    ObjectAnimator bottomTranslation = ObjectAnimator.ofFloat(bottomLayout,
        "translationY", 0, moveDownDis);

    float translationY = location[1] - topLocation[1];
    float translationX = location[0] - topLocation[0];

    // Example: finishTop 200 px wide and topLayout 800 px wide give scaleX 0.25.
    float scaleX = 1.0f * finishTop.getWidth() / topLayout.getWidth();
    float scaleY = 1.0f * finishTop.getHeight() / topLayout.getHeight();

    ObjectAnimator topTranslationY = ObjectAnimator.ofFloat(topLayout,
        "translationY", 0, translationY);
    ObjectAnimator topTranslationX = ObjectAnimator.ofFloat(topLayout,
        "translationX", 0, translationX);
    ObjectAnimator topScaleY = ObjectAnimator.ofFloat(topLayout, "scaleY",
        1, scaleY);
    ObjectAnimator topScaleX = ObjectAnimator.ofFloat(topLayout, "scaleX",
        1, scaleX);

    TextView result = findViewById(R.id.wfsdk_network_res_text);
    // Status 2 gets the no-network text, and tapping it closes the screen. Status 3 gets the
    // invalid-network text. Every other status records the Wi-Fi network and shows the verdict
    // from allPassed.
    if (connectionResult == 2) {
      result.setText(R.string.no_network);
      result.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
      });
    } else if (connectionResult == 3) {
      result.setText(R.string.invalid_network);
    } else {
      // 标注已经扫描过这个WIFI
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      // Only when the active network is Wi-Fi. The key is the NetworkInfo extra info, and the true
      // value goes into the "wifi_saved" preferences.
      if (connectivityManager.getActiveNetworkInfo() != null
          && connectivityManager.getActiveNetworkInfo().getType()
          == ConnectivityManager.TYPE_WIFI) {
        String ssId = connectivityManager
            .getActiveNetworkInfo().getExtraInfo();
        SharedPreferences preferences =
            getSharedPreferences("wifi_saved", MODE_PRIVATE);
        preferences.edit().putBoolean(ssId, true).apply();
      }
      if (!allPassed) {
        result.setText(R.string.unsafe_network);
      } else {
        result.setText(R.string.network_check_finish);
      }
    }
    ObjectAnimator resultAlpha = ObjectAnimator.ofFloat(result, "alpha", 0, 1);

    // Both shortcuts open their screen with the action "NetWorkCheck".
    findViewById(R.id.boost_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(NetWorkCheckActivity.this, BoostActivity.class)
            .setAction("NetWorkCheck"));
      }
    });
    findViewById(R.id.signal_container).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivity(new Intent(NetWorkCheckActivity.this, SignalStrengthActivity.class)
            .setAction("NetWorkCheck"));
      }
    });
    CustomerListView resultList = findViewById(R.id.wfsdk_network_ad_list);
    // Asks AdController to load before the ad area is made visible and animated.
    AdController.getInstance().loadAd();

    View ad = findViewById(R.id.wfsdk_network_ad);
    ad.setVisibility(View.VISIBLE);
    // The ad starts offset by the opposite of the bottom layout's move and ends at its laid-out
    // position.
    ObjectAnimator transitionY = ObjectAnimator.ofFloat(ad, "translationY",
        -moveDownDis, 0);

    // Every animator is joined with with(), so all of them start together and share the 500 ms
    // duration.
    AnimatorSet set = new AnimatorSet();
    set.play(midAlpha)
        .with(bottomTranslation)
        .with(topTranslationY)
        .with(topTranslationX)
        .with(topScaleY)
        .with(topScaleX)
        .with(resultAlpha)
        .with(transitionY);
    set.setDuration(500);
    set.start();
    StatisticsManager.getInstance().logEvent("onShowAllResult", null);
  }

  /**
   * Stops the scanning animation and fades out the speed gauge while scaling the finish icon up
   * from 0. It then schedules the summary (message 14) 600 ms later. It is reached from a failed
   * connection result or from the download result.
   */
  public final void showFinishAnimation() {

    scanningView.stopScan();

    ImageView finishTop = findViewById(R.id.wfsdk_network_top_finish);
    ImageView finishTop2 = findViewById(R.id.wfsdk_network_top_finish2);

    // On any failure, the finish icon is swapped for the warning image before it grows.
    if (!allPassed) {
      finishTop.setImageResource(R.drawable.warn_white_big);
    }

    ObjectAnimator topAlpha = ObjectAnimator.ofFloat(speedTestView, "alpha", 1, 0);

    ObjectAnimator scaleTopY = ObjectAnimator.ofFloat(finishTop, "scaleY", 0, 1);
    ObjectAnimator scaleTopX = ObjectAnimator.ofFloat(finishTop, "scaleX", 0, 1);

    AnimatorSet set = new AnimatorSet();
    // The second finish image grows only when every check passed. Otherwise only the first one
    // animates.
    if (allPassed) {
      ObjectAnimator scaleTopY2 = ObjectAnimator.ofFloat(finishTop2, "scaleY", 0, 1);
      ObjectAnimator scaleTopX2 = ObjectAnimator.ofFloat(finishTop2, "scaleX", 0, 1);
      set.play(topAlpha)
          .with(scaleTopY)
          .with(scaleTopX)
          .with(scaleTopY2)
          .with(scaleTopX2);
    } else {
      set.play(topAlpha)
          .with(scaleTopY)
          .with(scaleTopX);
    }
    set.setDuration(500);
    set.start();

    resultHandler.sendEmptyMessageDelayed(14, 600);
  }

  /**
   * Stretches the left connector across the gap before the security icon. The width and start
   * offset use the security icon's width. Example: connected x=40, security x=200 and width 48 →
   * width 112, x 88.
   */
  public final void showLeftCircle() {
    LinearLayout leftCircle = findViewById(R.id.wfsdk_network_circle_l);
    leftCircle.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams circleLlp = leftCircle.getLayoutParams();
    int[] leftLocation = new int[2];
    this.bottomSecurityStatus.getLocationInWindow(leftLocation);
    int[] location = new int[2];
    this.bottomConnectedStatus.getLocationInWindow(location);
    circleLlp.width = leftLocation[0] - location[0]
        - bottomSecurityStatus.getWidth();
    leftCircle.setLayoutParams(circleLlp);
    leftCircle.setX(location[0] + this.bottomSecurityStatus.getWidth());
    for (int i = 0; i < leftCircle.getChildCount(); i++) {
      fadeInDelayed(leftCircle.getChildAt(i), 100);
    }
  }

  /**
   * Ends the speed stage and hands off to the finish animation. It runs only through message 11.
   */
  public final void showDownloadResult(long result) {
    downloadLoading.clearAnimation();
    downloadLoading.setVisibility(View.INVISIBLE);
    TextView downloadSpeedText = downloadLayout
        .findViewWithTag(getString(R.string.wfsdk_network_tag_text));
    bottomSpeedLoading.clearAnimation();
    bottomSpeedLoading.setVisibility(View.INVISIBLE);
    bottomSpeedStatus.setAlpha(1f);
    // Only a positive final speed marks the access point as checked. Zero or a negative value adds
    // a warning icon and clears allPassed.
    if (result > 0) {
      markCurrentApChecked();

      downloadStatus.setImageResource(R.drawable.wfsdk_finish);
      downloadSpeedText.setTextColor(WHITE_COLOR);
    } else {
      downloadSpeedText.setTextColor(0xffffbd49);
      downloadStatus.setImageResource(R.drawable.wfsdk_ic_failed);

      ImageView warnImageView = new ImageView(this);
      warnImageView.setImageResource(R.drawable.network_res_fail);
      ((RelativeLayout) bottomSpeedStatus.getParent()).addView(warnImageView);
      allPassed = false;
    }

    // Updates the gauge and bottom text with the final value. A final value of 0 also leaves the
    // speed text in the warning color.
    showSpeed(result);

    showFinishAnimation();
  }

  /**
   * Example: 1,500,000 is shown through Formatter.formatFileSize with "/s" appended. The gauge
   * takes its progress from speedTestView.speedToProgress.
   */
  public final void showSpeed(long speed) {
    speedTestView.updateSpeed(speed);
    speedTestView.setProgress(speedTestView.speedToProgress(speed));
    bottomSpeedText.setText(Formatter.formatFileSize(getApplicationContext(), speed) + "/s");
    bottomSpeedText.setAlpha(1f);
    // A zero reading shows in the warning color, and a later non-zero reading sets it back.
    if (speed == 0) {
      bottomSpeedText.setTextColor(0xffffbd49);
    } else {
      bottomSpeedText.setTextColor(WHITE_COLOR);
    }
  }

  /**
   * Stores the status for showAllResults and ends both connection spinners. Status 1 continues to
   * the encryption stage. Any other status marks a failure and skips every remaining check.
   */
  public final void showConnectionResult(int result) {
    connectionResult = result;
    TextView internetText = internetLayout.findViewWithTag(
        getString(R.string.wfsdk_network_tag_text));
    internetLoading.clearAnimation();
    internetLoading.setVisibility(View.INVISIBLE);

    bottomConnectedLoading.clearAnimation();
    bottomConnectedLoading.setVisibility(View.INVISIBLE);
    bottomConnectedText.setAlpha(1);
    bottomConnectedStatus.setAlpha(1);

    // 1: connected
    if (result == 1) {
      internetText.setTextColor(WHITE_COLOR);
      internetStatus.setImageResource(R.drawable.wfsdk_finish);
      // Clears any view animation on the row before the 40 dp property shift starts.
      internetLayout.clearAnimation();
      shiftDownAnimate(internetLayout);
      showLeftCircle();
      resultHandler.sendEmptyMessageDelayed(2, 500);
    } else {
      // The disconnect text, the warning icon and the cleared allPassed all feed the finish
      // animation, which the next step starts at once.
      internetText.setTextColor(0xffffbd49);
      internetStatus.setImageResource(R.drawable.wfsdk_ic_failed);
      bottomConnectedText.setText(R.string.wfsdk_network_disconnect);
      bottomConnectedText.setTextColor(0xffffbd49);
      ImageView warnImageView = new ImageView(this);
      warnImageView.setImageResource(R.drawable.network_res_fail);
      ((RelativeLayout) bottomConnectedStatus.getParent()).addView(warnImageView);
      allPassed = false;
      showFinishAnimation();
    }
  }

  public final void fadeOut(View view) {
    animateAlpha(view, false, 0);
  }

  public final void fadeIn(View view) {
    animateAlpha(view, true, 0);
  }

  /**
   * Passes 900 to AnimUtils.rotate. Each result method later stops it with clearAnimation.
   */
  public final void startLoadingAnimation(View view) {
    AnimUtils.rotate(view, 900);
  }

  /**
   * Posts message 11 with the boxed final speed, which case 11 reads back as a long.
   */
  @Override public void onSpeedTestFinished(long result) {
    resultHandler.sendMessage(resultHandler.obtainMessage(11, result));
  }

  /**
   * These Wi-Fi state and scan callbacks do not affect the check.
   */
  @Override public void onWiFiConnected() {

  }

  @Override public void onWiFiEnabled() {

  }

  @Override public void onWiFiDisabled() {

  }

  @Override public void onScanStarted() {

  }

  @Override public void onScanFinished() {

  }

  @Override public void onAccessPointsUpdated() {

  }

  /**
   * Every live reading goes to message 15, which updates the gauge and the bottom text with no
   * delay.
   */
  @Override public void onSpeedChanged(long result) {
    resultHandler.sendMessage(resultHandler.obtainMessage(15, result));
  }

  @Override public void onDetailedStateChanged(NetworkInfo.DetailedState state) {
  }

  /**
   * A Wi-Fi disconnect during the check is only logged. The chain keeps running.
   */
  @Override public void onWiFiDisconnected() {
    StatisticsManager.getInstance().logModuleEvent("NetworkCheck", "onWiFiDisConnected");
  }

  @Override public void onSecurityResult(boolean result) {
  }

  /**
   * Each security result is held 800 ms before display so its spinner stays visible.
   */
  @Override public void onArpResult(boolean result) {
    resultHandler.sendMessageDelayed(Message.obtain(resultHandler, 9, result), 800);
  }

  @Override public void onDnsResult(boolean result) {
    resultHandler.sendMessageDelayed(Message.obtain(resultHandler, 5, result), 800);
  }

  @Override public void onSslResult(boolean result) {
    resultHandler.sendMessageDelayed(Message.obtain(resultHandler, 7, result), 800);
  }

  /**
   * Animates translationY from its current value to 40 dp more over 800 ms. Repeated calls stack,
   * each adding one slot. The argument must be a View, or the cast throws.
   */
  @SuppressLint("ObjectAnimatorBinding")
  public final void shiftDownAnimate(Object view) {
    float ySrc = ((View) view).getTranslationY();
    ObjectAnimator.ofFloat(view, "translationY", ySrc,
        ((ySrc + DisplayUtils.dp2px(this,
            40f))))
        .setDuration(800)
        .start();
  }

  /**
   * With fadeIn true, alpha goes from 0 to 1. When false, from 1 to 0. Both run for 500 ms after
   * startDelay.
   */
  public final void animateAlpha(View view, boolean fadeIn, int startDelay) {
    ObjectAnimator animator;
    if (fadeIn) {
      animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1)
          .setDuration(500);
    } else {
      animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0)
          .setDuration(500);
    }
    animator.setStartDelay(startDelay);
    animator.start();
  }

  /**
   * Same as fadeIn, but the 500 ms fade starts after delay milliseconds.
   */
  public final void fadeInDelayed(View view, int delay) {
    animateAlpha(view, true, delay);
  }

  /**
   * status is posted as the connection status that showConnectionResult reads, where 1 means
   * connected. The 1500 ms delay holds the first row in its loading state.
   */
  @Override public void onConnectionResult(int status, float progress) {
    resultHandler.sendMessageDelayed(Message.obtain(resultHandler, 1, status),
        1500);
  }

}
