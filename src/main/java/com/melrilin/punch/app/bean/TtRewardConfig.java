package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloud config "tt_reward_pop_config_new" of the reward tip shown over video-ad screens.
 */
public class TtRewardConfig {
    @SerializedName("open")
    public int open;
    /** Time after install before the tip may show, in ms. */
    @SerializedName("delay")
    public long delay;
    /** Tip shows per day. */
    @SerializedName("times")
    public int times;
    @SerializedName("time_interval")
    public int timeInterval;
    /** The tip shows only while the user holds fewer coins. */
    @SerializedName("top_coin")
    public long topCoin;
    /** Coins per claim. */
    @SerializedName("coin")
    public int coin;
    /** Claims per day. */
    @SerializedName("coin_count")
    public int coinCount;
    @SerializedName("cash")
    public String cash;
    @SerializedName("image_path")
    public String imagePath;
    @SerializedName("taskid")
    public String taskId;
    @SerializedName("disable_cites")
    public List<String> disableCities;
}
