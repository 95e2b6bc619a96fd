/*
 * Runs the app's launch gate and then hands off to a home screen. onCreate starts a chain: privacy
 * consent, then the phone-state permission, basic init, the storage permission, a one-time Lottie
 * animation, and finally startMainFlow. startMainFlow either navigates straight away or loads a
 * splash ad whose callbacks decide when to leave. The fields paused, pendingAction, startTime and
 * adShown are shared between the lifecycle callbacks, the ad listener and navigateToMain. They
 * control when and after what delay the next activity opens.
 */
package com.melrilin.punch.app.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.AppConfig;
import com.melrilin.punch.app.AppInitializer;
import com.melrilin.punch.app.manager.FullscreenAdManager;
import com.melrilin.punch.app.manager.UserStateManager;
import com.melrilin.punch.app.manager.PrivacyManager;
import com.melrilin.punch.app.manager.PrefsHelper;
import com.melrilin.punch.app.manager.NativeAdManager;
import com.melrilin.punch.app.market.MarketMainActivity;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.utils.SdkInitializer;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.ChannelUtils;
import com.melrilin.punch.app.utils.StartupHelper;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.ThreadUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.app.utils.PermissionUtils;
import com.melrilin.punch.wifimaster.activity.WifiMainActivity;
import com.qq.gdt.action.GDTAction;
import com.walkfun.cloudmatch.CloudMatch;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends _BaseActivity {

    /**
     * Set in onPause and cleared in onResume; onClose reads it to decide whether navigation can
     * run now or must wait until the user comes back.
     */
    public boolean paused = false;

    @BindView(R.id.splash_ad_container)
    public ViewGroup splashAdContainer;

    @BindView(R.id.splash_bg)
    public ImageView splashBg;

    @BindView(R.id.loading_view)
    public LottieAnimationView loadingView;

    /**
     * Navigation held back while the activity is paused; onResume runs it once and clears it. Only
     * the latest assignment survives, so a click followed by a close leaves a single pending step.
     */
    public Runnable pendingAction;

    /**
     * Set in onCreate; navigateToMain measures elapsed time from it to keep the splash up for at
     * least one second when no ad appeared.
     */
    public long startTime = 0;

    /**
     * Set by the ad's onShow; when true, navigateToMain skips the minimum-display delay.
     */
    public boolean adShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash_layout);
        // Binding has to come before checkPrivacyAgreement, which can reach playSplashAnimation or
        // showSplashAd synchronously and use the bound views.
        ButterKnife.bind(this);
        App.splashLaunched = true;
        startTime = System.currentTimeMillis();
        checkPrivacyAgreement();
        SdkInitializer.init();
        setSplashBackground();
        handleNotifyIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that handleNotifyIntent reads the extras of the new launch
        // rather than the first one.
        setIntent(intent);
        handleNotifyIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1023 answers the phone-state request and 1024 the storage request. The chain continues
        // whatever grantResults hold, so a denial does not stop startup. After phone state, basic
        // init runs and the storage check follows; if storage is still missing, a second request
        // is made and its result comes back here as 1024.
        if (requestCode == 1023) {
            AppInitializer.initBasic(getApplicationContext());
            if (requestStoragePermission()) {
                playSplashAnimation();
            }
        } else if (requestCode == 1024) {
            playSplashAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Runs navigation that the ad's onClick or onClose deferred while the activity was paused,
        // then clears it so it fires once.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Each permission step returns false when it has to ask. In that case the chain stops here and
     * resumes in onRequestPermissionsResult with the same order of steps.
     */
    public final void checkPrivacyAgreement() {
        PrivacyManager pm = PrivacyManager.getInstance(this);
        if (!pm.isAgreed()) {
            pm.showDialog(SplashActivity.this, new PrivacyManager.PrivacyCallback() {
                @Override
                public void onAgree() {
                    // The consent time is stored and the cloud match SDK is started only once the
                    // user has agreed.
                    SpUtils.putLong("key_agree_privacy_time", System.currentTimeMillis());
                    CloudMatch.get().init(getApplicationContext(), AppConfig.cloudMatchAppKey, getApplicationContext().getString(R.string.cloud_match_alias));

                    if (requestPhoneStatePermission()) {
                        AppInitializer.initBasic(getApplicationContext());
                        if (requestStoragePermission()) {
                            playSplashAnimation();
                        }
                    }
                }

                @Override
                public void onDisagree() {
                    // Without consent nothing else in the chain runs; the activity just closes.
                    finish();
                }
            });
        } else {
            if (requestPhoneStatePermission()) {
                AppInitializer.initBasic(getApplicationContext());
                if (requestStoragePermission()) {
                    playSplashAnimation();
                }
            }
        }
    }

    /**
     * Returns true when the permission is already held, so the caller proceeds at once. Otherwise
     * it requests the permission under code 1023 and returns false, and the caller stops. The list
     * holds at most one entry.
     */
    public final boolean requestPhoneStatePermission() {
        List<String> permissionList = new ArrayList<>();
        if (!PermissionUtils.hasPhoneStatePermission(this)) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionList.size() == 0) {
            return true;
        }
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        PermissionUtils.requestPermissions(this, permissions, 1023);
        return false;
    }

    /**
     * Same pattern as requestPhoneStatePermission, for storage under code 1024.
     */
    public final boolean requestStoragePermission() {
        List<String> permissionList = new ArrayList<>();
        if (!PermissionUtils.hasStoragePermission(this)) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionList.size() == 0) {
            return true;
        }
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        PermissionUtils.requestPermissions(this, permissions, 1024);
        return false;
    }

    public final void startMainFlow() {
        // Has to run before reportLaunchEvent, which logs through the SDK that initGdtSdk sets up
        // here.
        initSdksOnStart();
        if (AppConfig.get().gdtEnabled) {
            reportLaunchEvent();
        }
        if (FullscreenAdManager.shouldSkipSplashAd()) {// 直接跳转
            navigateToMain(false);
        } else {
            showSplashAd();
        }
        // Push registration and the push switch run after the navigation decision in both
        // branches.
        JPushInterface.init(this);
        String registrationID = JPushInterface.getRegistrationID(this);
        LogUtils.log("JPushInterface registrationID is " + registrationID);
        updatePushSwitch();
    }

    public final void handleNotifyIntent() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // Calling equals on the literal keeps a missing extra (null) from throwing.
        if ("notify".equals(from)) {
            EventTracker.getInstance().track("charge_common_notification_bar_click");
        }
    }

    public final void updatePushSwitch() {
        // Push is turned on only when it is not limited (or is exempt) and the stored user switch,
        // which defaults to true, allows it. A limited, non-exempt install always gets push turned
        // off.
        boolean pushOn = SpUtils.getBoolean("key_push_turn_on", true);
        if (!PrefsHelper.getInstance().isPushLimited() || PrefsHelper.getInstance().isPushExempt()) {
            if (pushOn) {
                JPushUPSManager.turnOnPush(this, null);
            } else {
                JPushUPSManager.turnOffPush(this, null);
            }
        } else {
            JPushUPSManager.turnOffPush(this, null);
        }
    }

    public final void initSdksOnStart() {
        AppInitializer.initServices(getApplicationContext(), false);
        initGdtSdk();
        StartupHelper.onAppStart();
    }

    public final void initGdtSdk() {
        if (AppConfig.get().gdtEnabled) {
            GDTAction.init(this, AppConfig.get().gdtUserActionSetId, AppConfig.get().gdtAppSecretKey); // 初始化
        }
    }

    public final void showSplashAd() {
        NativeAdManager.getInstance().loadSplashAd(this, AdUnitConstants.AdUnitIds.getSplashUnit(),
                splashAdContainer, "splash", new NativeAdManager.SplashAdListener() {
                    @Override
                    public void onFail() {
                        // A failed load moves on at once, passing true like the other ad
                        // callbacks.
                        navigateToMain(true);
                    }

                    @Override
                    public void onClick() {
                        // A click usually takes the user out of the app to the ad, so navigation
                        // waits for onResume instead of running now.
                        pendingAction = new Runnable() {
                            @Override
                            public void run() {
                                navigateToMain(true);
                            }
                        };
                    }

                    @Override
                    public void onClose() {
                        pendingAction = new Runnable() {
                            @Override
                            public void run() {
                                navigateToMain(true);
                            }
                        };
                        // If the close arrives while paused, the step stays queued for onResume.
                        if (!paused) {
                            pendingAction.run();
                            pendingAction = null;
                        }
                    }

                    @Override
                    public void onShow() {
                        EventTracker.getInstance().track("splash_ad_show");
                        // Hides the default background so the ad is visible; adShown also cancels
                        // the minimum-display delay.
                        splashBg.setVisibility(View.INVISIBLE);
                        adShown = true;
                    }
                });
    }

    public final void playSplashAnimation() {
        // The animation plays only until its end stores the flag, so later launches go straight to
        // startMainFlow. UserStateManager can also skip it.
        if (UserStateManager.shouldSkipAnimation() || SpUtils.getBoolean("key_play_splash_animation", false)) {
            startMainFlow();
            return;
        }
        splashBg.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "lottie/battery_loading.json");
        loadingView.setComposition(composition);
        // A repeat count of 0 plays it once, so onAnimationEnd fires and the flow continues.
        loadingView.setRepeatCount(0);
        loadingView.addAnimatorListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                SpUtils.putBoolean("key_play_splash_animation", true);
                startMainFlow();
            }
        });
        loadingView.playAnimation();
    }

    public final void navigateToMain(boolean afterShown) {
        // When the splash is not the task root, because an existing task was brought forward, it
        // closes and returns to what lies below instead of opening a home screen.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        long delay = 0;
        // Without an ad, the splash stays up for at least one second from onCreate. With 300 ms
        // elapsed the delay is 1000 − 300 = 700 ms; past 1000 ms the delay stays 0.
        if (!adShown) {
            if (System.currentTimeMillis() - startTime <= 1000) {
                delay = 1000 - (System.currentTimeMillis() - startTime);
            }
        }
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every ad callback passes true and opens MainActivity. Only the skip-ad path
                // passes false and picks a home screen: with market home on, the oppo channel
                // opens WifiMainActivity and other channels open MarketMainActivity; otherwise it
                // opens MainActivity.
                if (afterShown) {
                    MainActivity.start(SplashActivity.this);
                } else {
                    if (PrefsHelper.getInstance().useMarketHome()) {
                        if (TextUtils.equals(ChannelUtils.getChannel(SplashActivity.this), "oppo")) {
                            WifiMainActivity.start(SplashActivity.this);
                        } else {
                            MarketMainActivity.start(SplashActivity.this);
                        }
                    } else {
                        MainActivity.start(SplashActivity.this);
                    }
                }
                // Finishing after the start removes the splash from the back stack.
                finish();
            }
        }, delay);
    }

    public final void setSplashBackground() {
        String channel = ChannelUtils.getChannel(this);
        // The oppo and vivo channels get their own background image; all others get the default.
        if (TextUtils.equals(channel, "oppo")) {
            splashBg.setImageResource(R.drawable.splash_bg_oppo);
        } else if (TextUtils.equals(channel, "vivo")) {
            splashBg.setImageResource(R.drawable.splash_bg_vivo);
        } else {
            splashBg.setImageResource(R.drawable.splash_bg);
        }
    }

    public final void reportLaunchEvent() {
        // The event is logged only when phone-state permission is held.
        if (PermissionUtils.hasPhoneStatePermission(this)) {
            JSONObject param = null;
            try {
                String firstLaunchTime = SpUtils.getString("sp_first_launched_time", "");

                // The stored first-launch time and the current time are each turned into a day
                // number: the span from the fixed epoch string is divided by 86,400,000, so the
                // code treats the span as milliseconds. Parameters are attached only when the two
                // day numbers differ by exactly one, for example first launch on day 19000 and now
                // on day 19001.
                long firstLaunchDays = DateUtils.getTimeSpan(firstLaunchTime, "1970-01-01 00:00:00", 1) / (24 * 60 * 60 * 1000);

                long launchDays = DateUtils.getTimeSpan(DateUtils.getNowString(), "1970-01-01 00:00:00", 1) / (24 * 60 * 60 * 1000);
                long daysDistance = launchDays - firstLaunchDays;
                if (daysDistance == 1) {
                    param = new JSONObject();
                    param.put("length_of_stay", daysDistance);//停留天数
                    param.put("claim_type", 4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // param is null unless this launch falls on the day after the first launch.
            GDTAction.logAction("START_APP", param);
        }
    }
}
