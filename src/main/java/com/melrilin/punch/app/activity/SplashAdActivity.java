/*
 * Shows a splash ad outside the normal launch path and then hands off to a stored destination.
 * Callers fill the static nextIntent and nextActivity through launch or launchWithoutIntent, which
 * also start this activity. onCreate records entry events and loads the ad into splashAdContainer,
 * and the listener decides what follows. On close or failure the stored intent is retargeted at
 * nextActivity and started; a click only finishes.
 */
package com.melrilin.punch.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrilin.punch.app.constant.adunit.AdUnitConstants;
import com.melrilin.punch.app.manager.NativeAdManager;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.utils.SdkInitializer;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the out-of-app splash ad, then opens nextActivity with nextIntent. Both are static, so
 * every launch overwrites what the last one stored. Launched in a new task, as callers outside
 * an Activity need.
 */
public class SplashAdActivity extends Activity {

    public static Intent nextIntent;

    public static Class nextActivity;

    @BindView(R.id.splash_ad_container)
    public ViewGroup splashAdContainer;

    public static void launch(Context context, Intent intent, Class activityClass) {
        nextIntent = intent;
        nextActivity = activityClass;
        context.startActivity(new Intent(context, SplashAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Sets only nextActivity; nextIntent keeps its previous value. The hand-off after the ad runs
     * only when both are non-null.
     */
    public static void launchWithoutIntent(Context context, Class activityClass) {
        nextActivity = activityClass;
        context.startActivity(new Intent(context, SplashAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Class getNextActivity() {
        return nextActivity;
    }

    public static Intent getNextIntent() {
        return nextIntent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_spalsh_ad_layout);
        SdkInitializer.init();
        ButterKnife.bind(this);
        // Wrapped in try because nextActivity may be null. getSimpleName then throws, and only the
        // second event is lost.
        try {
            EventTracker.getInstance().track("out_splash_ad_enter");
            EventTracker.getInstance().track("out_splash_ad_enter_" + nextActivity.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadSplashAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public final void loadSplashAd() {
        NativeAdManager.getInstance().loadSplashAd(this, AdUnitConstants.AdUnitIds.getOutSplashUnit(), splashAdContainer, "out_splash", new NativeAdManager.SplashAdListener() {

            @Override
            public void onShow() {
                // Same guard: a null nextActivity aborts both show events.
                try {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("from", getNextActivity().getSimpleName());
                    EventTracker.getInstance().trackWithParams("out_splash_ad_show", param);
                    EventTracker.getInstance().track("out_splash_ad_show_" + getNextActivity().getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClick() {
                // A click closes this activity without starting the next screen.
                finish();
            }

            @Override
            public void onClose() {
                // setClass retargets the stored intent at nextActivity, replacing any component it
                // already named. It is started from this activity even after finish has been
                // called.
                finish();
                if (getNextIntent() != null && getNextActivity() != null) {
                    getNextIntent().setClass(SplashAdActivity.this, getNextActivity());
                    startActivity(getNextIntent());
                }
            }

            @Override
            public void onFail() {
                // A failure takes the same hand-off as onClose, after logging.
                EventTracker.getInstance().track("out_splash_ad_show_fail");
                finish();
                if (getNextIntent() != null && getNextActivity() != null) {
                    getNextIntent().setClass(SplashAdActivity.this, getNextActivity());
                    startActivity(getNextIntent());
                }
            }

        });
    }

}
