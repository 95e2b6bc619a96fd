/*
 * Puts a guide popup over Pangle video ad screens and grants coins when the user clicks the ad
 * while that popup is up. onActivityStarted spots one of four ad activity classes and, after five
 * seconds, asks canShowTipPopup. That call reloads the remote config and today's counters before
 * showTipPopup runs. A click event from EventBus then dismisses the tip and calls claimReward,
 * whose success opens showGetCoinPopup on the activity that showTipPopup stored. Daily limits live
 * in SharedPreferences and are zeroed when the date changes, while the single instance caches the
 * config, counts and per-ad-session flags.
 */
package com.melrilin.punch.app.manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;
import com.mars.charge.power.rich.common.utils.DeviceUtils;
import com.melrilin.punch.app.App;
import com.melrilin.punch.app.bean.TtRewardConfig;
import com.melrilin.punch.app.model.event.MixAdClickEvent;
import com.melrilin.punch.app.model.rest.CoinTaskResult;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.utils.DateUtils;
import com.melrilin.punch.app.utils.JsonUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.app.utils.SpUtils;
import com.melrilin.punch.app.utils.StringUtils;
import com.melrilin.punch.app.utils.ThreadUtils;
import com.melrilin.punch.app.utils.ToastUtils;
import com.richox.sdk.core.activity.EntranceActivity;
import com.walkfun.cloudmatch.CloudMatch;
import com.wifi.speed.mars.network.free.gift.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a tip popup over Pangle (TT) video ad screens and grants coins when the ad button is clicked.
 */
public class TtRewardPopManager {

    /**
     * Created lazily by getInstance on first use, so the EventBus registration happens at that
     * moment.
     */
    public static TtRewardPopManager instance;
    /**
     * Set by showTipPopup and read by showGetCoinPopup, so a coin popup opens over the ad screen
     * that last showed a tip.
     */
    public Activity activity;
    public PopupWindow tipPopup;
    public PopupWindow coinPopup;
    /**
     * Set on the first qualifying ad screen start and cleared only by a close event, so each ad
     * session gets at most one delayed tip check.
     */
    public boolean activityShown;

    public TtRewardConfig config;
    /**
     * A cached copy of today's stored reward count, refreshed only in refreshConfig; claimReward
     * writes the stored value but leaves this field unchanged.
     */
    public int rewardCount;
    public int activityShowTimes;
    /**
     * Set when a click arrives with no tip showing; the delayed check then skips the tip, and a
     * close event clears it.
     */
    public boolean adClicked;
    /**
     * True from the start of EntranceActivity until its stop, so no tip opens while that screen is
     * up.
     */
    public boolean onEntranceScreen;

    /**
     * Registering is what lets onMixAdClickEvent receive events; the isRegistered check avoids
     * registering twice, and a failure is swallowed, leaving the instance deaf to clicks.
     */
    public TtRewardPopManager() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ignored) {
        }
    }

    public static TtRewardPopManager getInstance() {
        if (instance == null) {
            instance = new TtRewardPopManager();
        }
        return instance;
    }

    /**
     * The stored date is compared with today's formatted date; any mismatch, including the empty
     * default on first run, saves today and zeroes the pop-show, activity-show and reward
     * counters.
     */
    public static void resetDailyCountersIfNewDay() {
        final String dateStr = DateUtils.format(DateUtils.DATE_PATTERN);
        if (!SpUtils.getString("sp_tt_reward_activity_date", "").equals(dateStr)) {
            SpUtils.putString("sp_tt_reward_activity_date", dateStr);
            SpUtils.putInt("key_tt_reward_pop_show_time", 0);
            SpUtils.putInt("key_tt_reward_activity_show_time", 0);
            SpUtils.putInt("key_tt_reward_get_reward_count", 0);
        }
    }

    /**
     * Stores the activity for the later coin popup and builds a new popup from the shared guide
     * layout with only the tip image visible.
     */
    public final void showTipPopup(final Activity activity) {
        this.activity = activity;
        try {
            View contentView = activity.getLayoutInflater().inflate(R.layout.tt_reward_guide_layout, null);
            tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup.setAnimationStyle(R.style.AnimationRightFade);
            ImageView tipBg = contentView.findViewById(R.id.tip_bg);
            ImageView coinBg = contentView.findViewById(R.id.get_coin_success_bg);
            tipBg.setVisibility(View.VISIBLE);
            coinBg.setVisibility(View.GONE);
            contentView.setOnClickListener(v -> {
                if (this.tipPopup != null && this.tipPopup.isShowing()) {
                    this.tipPopup.dismiss();
                }
            });
            // The listener returns false in both callbacks, so Glide still puts the image into
            // tipBg itself; the listener only adds tracking.
            RequestBuilder<Drawable> loadRq = Glide.with(activity).load(buildImageUrl("i_ttreward_guide.png"));
            loadRq.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    EventTracker.getInstance().track("ttr_tip_bg_loaded");
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            loadRq.apply(RequestOptions.bitmapTransform(new CenterCrop()));
            loadRq.into(tipBg);
            // The popup was just created and is not yet showing, so the show branch is the one
            // that runs.
            if (tipPopup.isShowing()) {
                tipPopup.dismiss();
            } else {
                EventTracker.getInstance().track("ttr_tip_pop_show");
                // The popup sits in the bottom-right corner, 140dp above the bottom edge.
                tipPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.RIGHT, 0, DeviceUtils.dpToPx(activity, 140.0f));
                // This count is compared against config.times in canShowTipPopup to cap tips per
                // day.
                SpUtils.putInt("key_tt_reward_pop_show_time", SpUtils.getInt("key_tt_reward_pop_show_time", 0) + 1);
                // Only the first tip of the day stores 1; from then on refreshConfig raises the
                // stored value on each later non-check refresh.
                if (this.activityShowTimes == 0) {
                    SpUtils.putInt("key_tt_reward_activity_show_time", this.activityShowTimes + 1);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The amount and task id come from the cached config, falling back to 0 coins and a fixed task
     * id when no config is loaded.
     */
    public final void claimReward() {
        TtRewardConfig currentConfig = this.config;
        final int amount = currentConfig == null ? 0 : currentConfig.coin;
        String taskId = currentConfig == null ? "tt_reward_download_task" : currentConfig.taskId;
        MissionApi.requestAward(null, taskId, amount, 0, "csj视频下载任务", new MissionCallback<CoinTaskResult>() {
            
            @Override
            public void onSuccess(CoinTaskResult result) {
                ToastUtils.show("恭喜获取" + amount + "金币");
                // Writes cached count plus one, e.g. a cached 2 stores 3; canShowTipPopup and the
                // click handler see it only after the next refreshConfig.
                SpUtils.putInt("key_tt_reward_get_reward_count", TtRewardPopManager.this.rewardCount + 1);
                EventTracker.getInstance().track("ttr_get_coin_success", null, (TtRewardPopManager.this.rewardCount + 1) + "");
                TtRewardPopManager.this.showGetCoinPopup();
            }

            @Override
            public void onError(int code, String msg) {
                // For codes -7 and -8 the stored count jumps to coinCount, so once refreshed the
                // daily limit counts as reached; other errors show the message and code.
                if (code == -7 || code == -8) {
                    if (TtRewardPopManager.this.config != null) {
                        SpUtils.putInt("key_tt_reward_get_reward_count", TtRewardPopManager.this.config.coinCount);
                    }
                } else {
                    ToastUtils.show(msg + "  " + code);
                }
            }
        });
    }

    /**
     * MAIN thread mode delivers on the UI thread, which is needed because the handler dismisses
     * popups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMixAdClickEvent(MixAdClickEvent event) {
        if (event != null) {
            TtRewardConfig currentConfig = this.config;
            // Any action other than the click action is handled as a close.
            boolean isClick = TextUtils.equals(event.getAction(), "MIX_CLICK_EVENT");
            // Clicks are ignored once today's rewards reach coinCount, or while no config is
            // loaded. A close always counts.
            if (!isClick || currentConfig != null && this.rewardCount < currentConfig.coinCount) {
                if (isClick) {
                    LogUtils.log("receive mix video click button");
                    // Coins are requested only if the tip is visible at click time; otherwise the
                    // click just marks adClicked, which cancels the pending tip.
                    if (this.tipPopup != null && this.tipPopup.isShowing()) {
                        LogUtils.log("tip pop window dismiss");
                        this.tipPopup.dismiss();
                        claimReward();
                    } else {
                        LogUtils.log("user click ad btn");
                        this.adClicked = true;
                    }
                } else {
                    LogUtils.log("receive mix video close");
                    if (this.tipPopup != null && this.tipPopup.isShowing()) {
                        this.tipPopup.dismiss();
                    }
                    // Clearing both flags lets the next ad screen start a fresh delayed tip check.
                    this.activityShown = false;
                    this.adClicked = false;
                }
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        if (activity instanceof EntranceActivity) {
            this.onEntranceScreen = false;
        }
    }

    public void onActivityStarted(Activity activity) {
        if (activity instanceof EntranceActivity) {
            this.onEntranceScreen = true;
        }
        // A tip check starts only once per ad session, never over EntranceActivity, and only for
        // the four Pangle reward and full-screen video activity classes.
        if (!this.activityShown && !this.onEntranceScreen && ((activity instanceof TTRewardExpressVideoActivity) || (activity instanceof TTFullScreenExpressVideoActivity) || (activity instanceof TTFullScreenVideoActivity) || (activity instanceof TTRewardVideoActivity))) {
            EventTracker.getInstance().track("ttr_activity_show");
            this.activityShown = true;
            // After five seconds adClicked is read again, so a click in that window suppresses the
            // tip; canShowTipPopup(false) also advances the stored activity count.
            ThreadUtils.postDelayed(() -> {
                if (!adClicked) {
                    if (canShowTipPopup(false)) {
                        showTipPopup(activity);
                    }
                } else {
                    EventTracker.getInstance().track("ttr_ready_show_pop_click_ad");
                }
            }, 5000L);
        }
    }

    /**
     * Picks the image folder from config.imagePath, or the fixed folder when no config or path is
     * set; the default config's path names that same folder.
     */
    public final String buildImageUrl(String fileName) {
        if (config != null && !TextUtils.isEmpty(config.imagePath)) {
            return "http://www.rewards.example/static/remoteconf_files/D396/img/" + config.imagePath + "/" + fileName;
        }
        return "http://www.rewards.example/static/remoteconf_files/D396/img/TT_Image/" + fileName;
    }

    public final TtRewardConfig loadConfig() {
        try {
            // The default JSON has open set to 0, so the feature stays off unless the remote value
            // enables it; its delay of 86400000 ms is one day after install.
            String configString = CloudMatch.get().getCloudConfig("tt_reward_pop_config_new", "{\"open\":0,\"delay\":86400000,\"times\":100,\"time_interval\":0,\"top_coin\":180000,\"coin\":1000,\"coin_count\":5,\"cash\":\"最高2元\",\"image_path\":\"TT_Image\",\"taskid\":\"tt_reward_download_task_new\",\"disable_cites\":[\"北京\",\"上海\"]}");
            // Any read or parse exception yields null, which canShowTipPopup treats as not
            // allowed.
            return JsonUtils.fromJson(configString, TtRewardConfig.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The field keeps the value read before the increment. E.g. stored 1 gives field 1 and stores
     * 2; the next non-check refresh gives field 2 and stores 3.
     */
    public final void refreshConfig(boolean checkOnly) {
        resetDailyCountersIfNewDay();
        this.config = loadConfig();
        this.rewardCount = SpUtils.getInt("key_tt_reward_get_reward_count", 0);
        int storedShowTimes = SpUtils.getInt("key_tt_reward_activity_show_time", 0);
        this.activityShowTimes = storedShowTimes;
        if(storedShowTimes!=0 && !checkOnly){
            storedShowTimes++;
            SpUtils.putInt("key_tt_reward_activity_show_time", storedShowTimes);
        }
    }

    /**
     * Refreshes state first, then rejects when the config is missing or closed, the install delay
     * hasn't passed, the daily reward or tip caps are reached, the region is blocked, no user
     * exists, or the coin balance reaches topCoin.
     */
    public boolean canShowTipPopup(boolean checkOnly) {
        refreshConfig(checkOnly);
        // A missing install time reads as 0, so the elapsed time is huge and the delay check
        // passes.
        long installTime = SpUtils.getLong("first_active_datetime_for_retention", 0L);
        long currentTime = System.currentTimeMillis();
        TtRewardConfig currentConfig = this.config;
        if (currentConfig == null || currentConfig.open == 0 || currentConfig.delay > currentTime - installTime || currentConfig.coinCount <= this.rewardCount || currentConfig.times <= SpUtils.getInt("key_tt_reward_pop_show_time", 0) || !isRegionAllowed() || UserDataHolder.getCurrentUser() == null || this.config.topCoin <= UserDataHolder.getCoins()) {
            return false;
        }
        int showMod = this.config.timeInterval;
        // With timeInterval 2, a field value of 0 shows, 1 and 2 do not, and 3 shows, so after the
        // first tip of the day only every third ad screen shows one.
        if (showMod == 0 || this.activityShowTimes == 0 || this.activityShowTimes % (showMod + 1) == 0) {
            return true;
        }
        return false;
    }

    /**
     * An empty city allows the tip; a city containing any disabled entry as a substring blocks it;
     * a missing config or list, or an exception, also blocks it.
     */
    public final boolean isRegionAllowed() {
        try {
            String city = App.getCity();
            if (StringUtils.isEmpty(city)) {
                return true;
            }
            if (this.config != null && this.config.disableCities != null) {
                for (String disabledCity : this.config.disableCities) {
                    if (StringUtils.contains(city, disabledCity)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same layout and position as the tip, but shows the success image, and relies on the
     * activity stored by showTipPopup.
     */
    public final void showGetCoinPopup() {
        try {
            View contentView = this.activity.getLayoutInflater().inflate(R.layout.tt_reward_guide_layout, null);
            this.coinPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.coinPopup.setAnimationStyle(R.style.AnimationRightFade);
            ImageView tipBg = contentView.findViewById(R.id.tip_bg);
            ImageView coinBg = contentView.findViewById(R.id.get_coin_success_bg);
            tipBg.setVisibility(View.GONE);
            coinBg.setVisibility(View.VISIBLE);
            contentView.setOnClickListener(v -> {
                if (this.coinPopup != null && this.coinPopup.isShowing()) {
                    this.coinPopup.dismiss();
                }
            });
            RequestBuilder<Drawable> loadReq = Glide.with(this.activity).load(buildImageUrl("tt_reward_get_coin_success.png"));
            loadReq.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    EventTracker.getInstance().track("ttr_get_coin_bg_loaded");
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            loadReq.apply(RequestOptions.bitmapTransform(new CenterCrop()));
            loadReq.into(coinBg);
            if (this.coinPopup.isShowing()) {
                this.coinPopup.dismiss();
            } else {
                EventTracker.getInstance().track("ttr_get_coin_pop_show");
                this.coinPopup.showAtLocation(contentView, Gravity.BOTTOM | Gravity.RIGHT, 0, DeviceUtils.dpToPx(this.activity, 140.0f));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the config again rather than the cached field, and falls back to the same cash text as
     * the default JSON when parsing fails.
     */
    public String getCashDescription() {
        TtRewardConfig config = loadConfig();
        if (config != null) {
            return config.cash;
        }
        return "最高2元";
    }
}
