/*
 * Shows a network dashboard: the current connection name, signal level, nearby device count, a
 * security status, live download and upload speed, and an animated score dial. onCreateView
 * registers with EventBus, binds the views, starts a phone-signal listener and calls initViews,
 * which refreshes everything and schedules the score animation. refreshAll updates the connection
 * cards and name, then starts a Wi-Fi scan whose callback feeds back through mHandler. mHandler is
 * the shared message loop: code 1 polls traffic each second, 5 records the scan count, 7 animates
 * the combined score and 8 animates a saved score. Each score part is set at most once per
 * fragment instance, while the views are recreated with each onCreateView.
 */
package com.melrilin.punch.wifimaster.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrilin.punch.app.model.event.NetStatusEvent;
import com.melrilin.punch.app.outscene.BoostSceneActivity;
import com.melrilin.punch.app.utils.NetworkTypeHelper;
import com.melrilin.punch.wifimaster.accesspoint.AccessPointIcons;
import com.melrilin.punch.wifimaster.activity.CheckScoreActivity;
import com.melrilin.punch.wifimaster.activity.DeviceListActivity;
import com.melrilin.punch.wifimaster.activity.NetWorkCheckActivity;
import com.melrilin.punch.wifimaster.activity.SignalStrengthActivity;
import com.melrilin.punch.wifimaster.activity.SpeedTestActivity;
import com.melrilin.punch.wifimaster.base.BaseFragment;
import com.melrilin.punch.wifimaster.serialdata.ScanResultItem;
import com.melrilin.punch.wifimaster.statistics.StatisticsManager;
import com.melrilin.punch.wifimaster.traffic.TrafficManager;
import com.melrilin.punch.wifimaster.traffic.TrafficSnapshot;
import com.melrilin.punch.wifimaster.utils.AnimUtils;
import com.melrilin.punch.wifimaster.utils.DisplayUtils;
import com.melrilin.punch.wifimaster.utils.NetworkCheckUtils;
import com.melrilin.punch.wifimaster.utils.WifiScanHelper;
import com.speed.speedwifilibrary.api.SpeedWifiManager;
import com.speed.speedwifilibrary.api.SpeedWifiRegistry;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WifiScanCallback so that WifiScanHelper.scanWifi, called from refreshAll, can hand
 * its result list to onWifiScanned.
 */
public class MarketWifiFragment extends BaseFragment implements WifiScanHelper.WifiScanCallback {

    /**
     * Holds the number drawn by animateScore; tapping it opens CheckScoreActivity.
     */
    @BindView(R.id.score_text)
    TextView mScoreText;

    @BindView(R.id.gift)
    ImageView mGift;
    /**
     * Spun without end by initViews, using the rotate_anim resource with a linear interpolator.
     */
    @BindView(R.id.top_anim)
    ImageView mTopAnim;

    /**
     * Its background is swapped between Wi-Fi and mobile level icons by updateConnectionInfo, and
     * it is hidden when there is no network.
     */
    @BindView(R.id.ap_level_icon)
    View mViewLevelIcon;
    @BindView(R.id.ap_name)
    TextView mViewAPName;

    @BindView(R.id.signal_percent)
    TextView mSignalPercent;
    @BindView(R.id.signal_text)
    TextView mSignalText;
    @BindView(R.id.signal_button)
    TextView mSignalButton;

    @BindView(R.id.device_count)
    TextView mDeviceCount;

    @BindView(R.id.upload_speed)
    TextView mUploadSpeed;
    @BindView(R.id.download_speed)
    TextView mDownloadSpeed;

    /**
     * Shows the app name and the number of days since install, with the day count drawn larger.
     */
    @BindView(R.id.install_day)
    TextView installDay;

    /**
     * The device and security cards are shown only while Wi-Fi is connected; the signal card is
     * hidden in every branch of updateConnectionInfo.
     */
    @BindView(R.id.device_container)
    ConstraintLayout deviceLayout;
    @BindView(R.id.security_container)
    ConstraintLayout securityLayout;
    @BindView(R.id.signal_container)
    ConstraintLayout signalLayout;

    @BindView(R.id.security_status)
    TextView securityStatus;

    /**
     * The base score is 40, and mScore is the score on the dial, which each new view starts at.
     * The three parts use -1 to mean not yet set, so each part is assigned once per fragment
     * instance.
     */
    private static final int BASE_SCORE = 40;
    private int mScore = BASE_SCORE;
    private int mDeviceScore = -1;
    private int mSignalScore = -1;
    private int mSecurityScore = -1;

    private int mEventCount = 0;
    /**
     * Latest value from the phone listener, null until its first callback; updateConnectionInfo
     * then falls back to level 5 because the null access throws and is caught.
     */
    private SignalStrength mSignalStrength;
    private PhoneStateListener mSignalListener;

    private WifiManager mWifiManager;

    private Unbinder mUnbinder;
    private View mRootView;
    private boolean mPaused;

    /**
     * Readings from the previous speed tick; a zero mLastSpeedTime means no tick has run yet.
     */
    private long mLastRxBytes = 0, mLastTxBytes = 0, mLastSpeedTime = 0;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the fragment. Message codes are 1 for a speed tick, 5 for a scan count, 7 for the
     * combined score and 8 for the saved score.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached every message is dropped, and because code 1 is not
            // rescheduled here, polling stops.
            if (getActivity() == null) {
                return;
            } else {
                switch (msg.what) {
                    case 1:
                        // 刷新网速
                        TrafficSnapshot snapshot = TrafficManager.getInstance(getActivity()).getCurrentTraffic();
                        long rxBytes = snapshot.getRxBytes();
                        long txBytes = snapshot.getTxBytes();

                        long currentTime = System.currentTimeMillis();

                        long download, upload;
                        // The first tick has no earlier sample, and two ticks in the same
                        // millisecond would divide by zero, so both show zero speed.
                        if (mLastSpeedTime <= 0 || (currentTime - mLastSpeedTime) == 0) {
                            download = upload = 0;
                        } else {
                            // Byte delta scaled to bytes per second, for example 512000 bytes
                            // received over 500 ms gives 512000 * 1000 / 500 = 1024000 B/s.
                            download = (rxBytes - mLastRxBytes) * 1000 / (currentTime - mLastSpeedTime);
                            upload = (txBytes - mLastTxBytes) * 1000 / (currentTime - mLastSpeedTime);
                        }

                        mLastSpeedTime = currentTime;
                        mLastRxBytes = rxBytes;
                        mLastTxBytes = txBytes;

                        // Anything under 1 KB/s, including a negative delta when the counters
                        // drop, shows the fixed zero text instead of a formatted size.
                        if (download < 1024) {
                            mDownloadSpeed.setText("0KB/S");
                        } else {
                            mDownloadSpeed.setText(Formatter.formatFileSize(getActivity(), download) + "/S");
                        }

                        if (upload < 1024) {
                            mUploadSpeed.setText("0KB/S");
                        } else {
                            mUploadSpeed.setText(Formatter.formatFileSize(getActivity(), upload) + "/S");
                        }
                        // 轮询刷新网速
                        if (!mPaused) {
                            // Keeps a one-second poll going until onPause sets mPaused; onResume
                            // and netStatus start it again.
                            mHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    case 5:
                        // The count is the size of the scan result list, boxed to Integer by
                        // obtainMessage in onWifiScanned.
                        int count = (Integer) msg.obj;
                        if (mDeviceScore == -1) {
                            // Only the first scan sets the part, for example 3 networks give 20 -
                            // 3 = 17, and more than 20 give a negative part.
                            mDeviceScore = 20 - count;
                            if (count > 0) {
                                mEventCount++;
                            }
                        }
                        break;
                    case 7:
                        // 分数刷新
                        // A part not yet set adds nothing.
                        animateScore(BASE_SCORE + (mDeviceScore == -1 ? 0 : mDeviceScore)
                                + (mSignalScore == -1 ? 0 : mSignalScore) + (mSecurityScore == -1 ? 0 : mSecurityScore));
                        break;
                    case 8:
                        // A saved score of zero or less is ignored; otherwise it is animated, and
                        // animateScore returns early if it equals the current dial value.
                        if (DisplayUtils.getSavedScore() > 0) {
                            animateScore(DisplayUtils.getSavedScore());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * EventBus delivers on the main thread; the work waits 500 ms and then, like onResume,
     * restarts the speed poll and the saved score and refreshes, or only updates the name below
     * API 23, since refreshAll needs API 23.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netStatus(NetStatusEvent event) {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 刷新连接状态
                        mHandler.sendEmptyMessageDelayed(1, 500);
                        mHandler.sendEmptyMessageDelayed(8, 500);
                        refreshAll();
                    } else {
                        updateApName();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding must come before listenSignalStrength and initViews, since both
        // write to bound views. Resetting mScore makes each new view's dial count up from the base
        // again, while the score parts keep their values.
        mRootView = inflater.inflate(R.layout.wfsdk_fragment_tool, container, false);
        mPaused = false;
        mScore = BASE_SCORE;

        // Guarded because onCreateView can run again on the same instance, and EventBus rejects a
        // second registration of a subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mUnbinder = ButterKnife.bind(this, mRootView);
        listenSignalStrength();
        initViews();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields go back to null here, which is why the animator callbacks and other
        // view writes check for null.
        mUnbinder.unbind();
        // Pending ticks, scores and refreshes would reach the unbound views. onCreateView and
        // onResume send them again.
        mHandler.removeCallbacksAndMessages(null);
        ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(mSignalListener, PhoneStateListener.LISTEN_NONE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the speed poll from rescheduling after its pending tick and stops the gift wiggle.
        mPaused = true;
        clearGiftAnimation();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        // 刷新网速
        mHandler.sendEmptyMessageDelayed(1, 2000);
        mHandler.sendEmptyMessageDelayed(8, 1500);
        if (getUserVisibleHint()) {
            refreshAll();
        }
        startGiftAnimation();
    }

    @OnClick({
            R.id.appwall_entry, R.id.score_text,
            R.id.speed_toolbox, R.id.security_toolbox, R.id.signal_toolbox, R.id.speed_container, R.id.security_container,
            R.id.device_container, R.id.signal_container, R.id.signal_cl
    })
    public void onViewClick(View v) {
        // Toolbox entries log a statistics event and tag the intent with the ToolBox action, while
        // card entries use the Card action and log nothing. Both signal entries open their screen
        // only while a network is connected and otherwise show a toast.
        switch (v.getId()) {
            case R.id.appwall_entry:
                DisplayUtils.openAppWall(getActivity());
                break;
            case R.id.score_text:
                StatisticsManager.getInstance().logEvent("CheckScore");
                startActivity(new Intent(getActivity(), CheckScoreActivity.class));
                break;
            case R.id.speed_toolbox:
                StatisticsManager.getInstance().logEvent("SpeedTest");
                startActivity(new Intent(getActivity(), SpeedTestActivity.class).setAction("ToolBox"));
                break;
            case R.id.signal_toolbox:
                if (SpeedWifiRegistry.isNetworkConnected()) {
                    StatisticsManager.getInstance().logEvent("SignalStrength");
                    startActivity(new Intent(getActivity(), SignalStrengthActivity.class).setAction("ToolBox"));
                } else {
                    Toast.makeText(getActivity(), R.string.wfsdk_signal_toast_1, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.security_toolbox:
                StatisticsManager.getInstance().logEvent("NetWorkCheck");
                startActivity(new Intent(getActivity(), NetWorkCheckActivity.class).setAction("ToolBox"));
                break;
            case R.id.speed_container:
                startActivity(new Intent(getActivity(), SpeedTestActivity.class).setAction("Card"));
                break;
            case R.id.device_container:
                startActivity(new Intent(getActivity(), DeviceListActivity.class).setAction("Card"));
                break;
            case R.id.signal_cl:
            case R.id.signal_container:
                if (SpeedWifiRegistry.isNetworkConnected()) {
                    startActivity(new Intent(getActivity(), BoostSceneActivity.class));
                } else {
                    Toast.makeText(getActivity(), R.string.wfsdk_signal_toast_1, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.security_container:
                startActivity(new Intent(getActivity(), NetWorkCheckActivity.class).setAction("Card"));
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visibility change can arrive before onCreateView or after onDestroyView, so the
        // refresh waits for an existing view.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getView() != null) {
            refreshAll();
        }
    }

    private void clearGiftAnimation() {
        // Only acts while the gift is visible, matching the check in startGiftAnimation.
        if (mGift != null && mGift.getVisibility() == View.VISIBLE) {
            mGift.clearAnimation();
        }
    }

    private void listenSignalStrength() {
        // A new listener is registered each time the view is created, and dropped when it is
        // destroyed. Signal changes trigger a refresh only while on mobile data.
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mSignalListener = new PhoneStateListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                // Stored on every callback, even on Wi-Fi, so the mobile branch of
                // updateConnectionInfo reads the latest level.
                mSignalStrength = signalStrength;
                if (SpeedWifiRegistry.isMobileConnected()) {
                    refreshAll();
                }
            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void initViews() {
        // The WifiManager is taken from the application context; updateApName reads the connected
        // SSID from it.
        mWifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        rotate.setInterpolator(new LinearInterpolator());
        if (mTopAnim != null) {
            mTopAnim.startAnimation(rotate);
        }

        // A failure to load the score typeface is ignored, leaving the default font.
        try {
            if (mScoreText != null) {
                mScoreText.setTypeface(DisplayUtils.getScoreTypeface(getActivity()));
            }
        } catch (Exception e) {
        }
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // Whole days since first install plus one, so the install day counts as day 1; 36
            // hours after install gives 129600000 / 86400000 + 1 = 2.
            long days = (System.currentTimeMillis() - packageInfo.firstInstallTime) / 86400000L + 1L;
            String num = String.valueOf(days);
            ColorStateList textColor = ColorStateList.valueOf(0xFF1D1D1D);
            String text = getString(cn.udesk.R.string.app_name)+ " " + getString(R.string.wfsdk_install_time, num);
            SpannableStringBuilder styledText = new SpannableStringBuilder(text);
            // The span covers the first place the day number appears, enlarging it to 30 dp
            // converted to pixels in a dark colour; any failure leaves the text unset.
            int start = text.indexOf(num);
            int size = DisplayUtils.dp2px(getActivity(), 30f);
            styledText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, size, textColor, null), start, start + num.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if (installDay != null) {
                installDay.setText(styledText);
            }
        } catch (Exception e) {
        }

        // refreshAll needs API 23, so older versions only get the network name; the score
        // animation is scheduled either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            refreshAll();
        } else {
            updateApName();
        }
        mHandler.sendEmptyMessageDelayed(7, 1500);
    }

    private void updateApName() {
        // Returns when the fragment is detached or the activity is finishing, since the
        // system-service calls need a live activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        /*
        networkType:
        1 - wifi
        2 - 2G
        3 - 3G
        4 - 4G
        5 - 5G
         */
        String name = "网络未连接";
        // Any type code outside 1 to 5 keeps the default name. In refreshAll this runs after
        // updateConnectionInfo, so the text set here replaces the name set there.
        int networkType = NetworkTypeHelper.getNetworkType(getActivity());
        if (networkType == 1) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            name = wifiInfo == null ? "unknown ssid" : wifiInfo.getSSID();
        } else if (networkType == 2) {
            name = "2G数据流量";
        } else if (networkType == 3) {
            name = "3G数据流量";
        } else if (networkType == 4) {
            name = "4G数据流量";
        } else if (networkType == 5) {
            name = "5G数据流量";
        }

        if (mViewAPName != null) {
            mViewAPName.setText(name);
        }
    }

    private void startGiftAnimation() {
        // Wiggles the gift in a loop: wait 3 s, rock between -5 and 5 degrees around its bottom
        // centre, then call itself again from onAnimationEnd.
        if (mGift != null && mGift.getVisibility() == View.VISIBLE) {
            clearGiftAnimation();
            if (mHandler == null) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 100 ms per pass with 4 reversed repeats gives 5 passes, about 500 ms of
                    // motion, so each cycle lasts about 3.5 s.
                    Animation animation = new RotateAnimation(-5, 5, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                    animation.setDuration(100);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(4);
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            startGiftAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    if (mGift != null) {
                        mGift.startAnimation(animation);
                    }
                }
            }, 3000);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void updateConnectionInfo() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (SpeedWifiRegistry.isWifiConnected()) {
            if (mViewLevelIcon != null)
                mViewLevelIcon.setVisibility(View.VISIBLE);//显示WiFi信号图标
            setViewVisibility(signalLayout, false);
            mViewAPName.setText(SpeedWifiRegistry.getConnectedWifi().getSSID());//显示名称
            //表示已连接WiFi
            if (SpeedWifiManager.getInstance().getCurrentAccessPoint() != null) {
                // Wi-Fi percent sets the icon and the labels: above 96 it shows strong with no
                // boost number, above 80 strong with a boost, otherwise weak with a boost. The
                // boost is (100 - level) / 3 + 2, so 85 gives +7% and 50 gives +18%.
                int level = DisplayUtils.getWifiSignalPercent();
                mViewLevelIcon.setBackgroundResource(AccessPointIcons.getWifiLevelIcon(level));
                mSignalPercent.setText(String.valueOf(level) + "%");
                if (level > 96) {
                    mSignalText.setText(getString(R.string.wfsdk_signal_strong));
                    mSignalButton.setText(getString(R.string.wfsdk_enhance));
                } else if (level > 80) {
                    mSignalText.setText(getString(R.string.wfsdk_signal_strong));
                    mSignalButton.setText(getString(R.string.wfsdk_enhance) + " +" + String.valueOf((100 - level) / 3 + 2) + "%");
                } else {
                    mSignalText.setText(getString(R.string.wfsdk_signal_weak));
                    mSignalButton.setText(getString(R.string.wfsdk_enhance) + " +" + String.valueOf((100 - level) / 3 + 2) + "%");
                }

                // The signal part uses a different cut-off from the labels: above 95 it is 15,
                // otherwise 0, so a level of 90 reads strong but scores 0.
                if (level > 95) {
                    if (mSignalScore == -1)
                        mSignalScore = 15;
                } else {
                    if (mSignalScore == -1) {
                        mSignalScore = 0;
                        mEventCount++;
                    }
                }
            } else {
                // With no current access point the signal is treated as full: score 15, 100% and
                // the strong label.
                if (mSignalScore == -1) {
                    mSignalScore = 15;
                }
                mViewLevelIcon.setBackgroundResource(AccessPointIcons.getWifiLevelIcon(100));
                mSignalPercent.setText("100%");
                mSignalText.setText(getString(R.string.wfsdk_signal_strong));
                mSignalButton.setText(getString(R.string.wfsdk_enhance));
            }

            //设备列表逻辑
            int deviceCount = DisplayUtils.getDeviceCount();
            mDeviceCount.setText(String.valueOf(deviceCount));
            setViewVisibility(deviceLayout, true);

            //安全检查逻辑
            boolean isSaved;
            if (networkInfo != null) {
                String wifiName = networkInfo.getExtraInfo();
                // The saved flag is read from the wifi_saved preferences, keyed by the active
                // network's extra info; no active network counts as not saved.
                SharedPreferences prefs = getActivity().getSharedPreferences("wifi_saved", Context.MODE_PRIVATE);
                isSaved = prefs.getBoolean(wifiName, false);
            } else {
                isSaved = false;
            }

            if (isSaved) {
                // A saved network runs the security check, and its result sets the part to 20 when
                // trusted or 10 when not, and fills the status text with the SSID.
                NetworkCheckUtils.checkSecurity(new NetworkCheckUtils.SecurityCheckListener() {
                    @Override
                    public void onCheckDone(boolean done) {

                    }

                    @Override
                    public void onSecurityResult(boolean trusted) {
                        if (trusted) {
                            if (mSecurityScore == -1)
                                mSecurityScore = 20;
                            securityStatus.setText(getString(R.string.wfsdk_security_check_good, SpeedWifiRegistry.getConnectedWifi().getSSID()));
                        } else {
                            if (mSecurityScore == -1) {
                                mSecurityScore = 10;
                                mEventCount++;
                            }
                            securityStatus.setText(getString(R.string.wfsdk_security_check_bad, SpeedWifiRegistry.getConnectedWifi().getSSID()));
                        }
                    }

                    @Override
                    public void onRiskDetected(boolean risk) {

                    }
                }, getActivity());
            } else {
                // An unsaved network scores 0 for security and shows the hint text, parsed as
                // HTML.
                if (mSecurityScore == -1) {
                    mSecurityScore = 0;
                    mEventCount++;
                }
                if (SpeedWifiRegistry.getConnectedWifi() != null) {
                    securityStatus.setText(Html.fromHtml(getString(R.string.wfsdk_security_check_hint, SpeedWifiRegistry.getConnectedWifi().getSSID())));
                }
            }
            setViewVisibility(securityLayout, true);
        } else {
            setViewVisibility(deviceLayout, false);
            setViewVisibility(securityLayout, false);
            //未连接WiFi
            if (SpeedWifiRegistry.isMobileConnected()) {
                //可以连上数据网络
                //显示流量信号图标
                mViewLevelIcon.setVisibility(View.VISIBLE);
                setViewVisibility(signalLayout, false);
                mViewAPName.setVisibility(View.VISIBLE);//显示名称

                // The subtype name of the active network is shown, and the name view is hidden
                // when there is no active network.
                if (networkInfo != null) {
                    mViewAPName.setText(networkInfo.getSubtypeName());//显示名称
                } else
                    mViewAPName.setVisibility(View.GONE);

                mViewLevelIcon.setBackgroundResource(AccessPointIcons.getMobileLevelIcon(mSignalStrength));

                int level = 5;
                try {
                    // getLevel returns 0 to 4, so level runs 1 to 5 and the percent is level * 20;
                    // with no signal reading yet the exception keeps level at 5, shown as 100%.
                    level = mSignalStrength.getLevel() + 1;
                } catch (Exception e) {
                }

                if (level >= 4) {
                    mSignalPercent.setText(String.valueOf(level * 20) + "%");
                    mSignalText.setText(getString(R.string.wfsdk_signal_strong));
                    mSignalButton.setText(getString(R.string.wfsdk_enhance));
                } else {
                    mSignalPercent.setText(String.valueOf(level * 20) + "%");
                    mSignalText.setText(getString(R.string.wfsdk_signal_weak));
                    // Boost is (5 - level) * 20 / 5, so level 3 shows 60%, weak and +8%.
                    mSignalButton.setText(getString(R.string.wfsdk_enhance) + " +" + (5 - level) * 20 / 5 + "%");
                }

                // On mobile data security and signal both take their top values, 20 and 15, if not
                // yet set.
                if (mSecurityScore == -1)
                    mSecurityScore = 20;

                if (mSignalScore == -1)
                    mSignalScore = 15;

            } else {
                //无网络
                mViewLevelIcon.setVisibility(View.GONE);
                setViewVisibility(signalLayout, false);
                mViewAPName.setText(getString(R.string.wfsdk_no_connected));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshAll() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateConnectionInfo();
        updateApName();
        WifiScanHelper.scanWifi(getActivity(), this);
    }

    private void animateScore(int newScore) {
        // Animating stops when the score is unchanged. mScore otherwise becomes the new total.
        if (newScore == mScore) {
            return;
        }

        mScore = newScore;
        // The score maps onto a 270-degree sweep, for example 75 gives 75 * 270 / 100 = 202, and
        // the animator runs from 0 to that angle.
        int angle = newScore * 270 / 100;

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setFloatValues(0, angle);
        valueAnimator.addUpdateListener(animation -> {
            // The animation outlives a view destroyed while it runs, and its text view is unbound.
            if (mScoreText == null) return;
            float current = (float) animation.getAnimatedValue();
            // The cast applies to current before the multiplication, so 202 maps back to 202 * 100
            // / 270 = 74; the overshoot can pass the target, so the value is capped at 100, and
            // three-digit scores use a smaller text size.
            int num = (int) current * 100 / 270;
            if (num > 100) {
                num = 100;
            }
            mScoreText.setText(String.valueOf(num));
            if (num >= 100) {
                mScoreText.setTextSize(72);
            } else {
                mScoreText.setTextSize(100);
            }
        });
        valueAnimator.addListener(new AnimUtils.AnimatorEndListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mScoreText == null) return;
                // The last frame can be one below the target because of integer rounding, so the
                // end listener writes the exact mScore.
                mScoreText.setText(String.valueOf(mScore));
                if (mScore >= 100) {
                    mScoreText.setTextSize(72);
                } else {
                    mScoreText.setTextSize(100);
                }
            }
        });
        // Overshoot goes past the end angle and settles back over the 2 s run.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    private void setViewVisibility(View view, boolean visible) {
        // Only switches between VISIBLE and GONE and skips views already in the requested state;
        // an INVISIBLE view asked to hide becomes GONE.
        if (visible) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);
        } else {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWifiScanned(List<ScanResultItem> itemList) {
        // Posts the result count as code 5 so the device part is set on the handler's thread
        // rather than in the scan callback.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(5, itemList.size()), 0);
    }
}
