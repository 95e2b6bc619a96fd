/*
 * Connects a PunchFragment to the views of its layout. The constructor finds each view in source
 * by resource id, casts it and stores it in a fragment field, and gives tappable views a debounced
 * listener. Every listener in this file forwards to the single method viewClick with the clicked
 * view, so that method is where each tap is told apart. Some views are bound twice, once to a
 * single field and again as an element of an array field, so the fragment can reach the coin
 * groups, the red packet views and the ad containers one at a time or as a group. unbind reverses
 * all of this and may run only once.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Holds the fragment and every view that got a click listener until unbind releases them.
 */
public class PunchFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; the null value marks the binding
     * as released.
     */
    public PunchFragment target;

    /**
     * This and the following view* fields, seventeen in all, keep every view that has a listener
     * so unbind can remove each one. Seven of these views have no fragment field and are held only
     * here.
     */
    public View viewScratchCardIv;

    public View viewFirstCoinGroup;

    public View viewSecondCoinGroup;

    public View viewTurntableBannerIv;

    public View viewHomeRedpacketIv;

    public View viewHomeRedpacketIvSecond;

    public View viewActImage;

    public View viewActImg2;

    public View viewWifiUnconnectedCl;

    public View viewWifiLottie;

    public View viewSafeIv;

    public View viewAddSpeedIv;

    public View viewSwitchWifiBt;

    public View viewIdiomBannerIv;

    public View viewSiginInLayout;

    public View viewRedPacketStatusBtn;

    public View viewTvGoWithdrawDay;

    /**
     * Runs on the main thread. Utils throws an IllegalStateException if an id is missing from
     * source or a view's type differs from its field's, so every id below must exist in the
     * inflated layout.
     */
    @UiThread
    public PunchFragment_ViewBinding(final PunchFragment target, View source) {
        this.target = target;

        View view;
        // The untyped view from findRequiredView is kept for the listener and the view* field, and
        // castView then checks its type for the fragment field. The message string names both the
        // field and the method, so a failure says which binding broke.
        view = Utils.findRequiredView(source, R.id.scratch_card_iv, "field 'scratchCardIv' and method 'viewClick'");
        target.scratchCardIv = Utils.castView(view, R.id.scratch_card_iv, "field 'scratchCardIv'", ImageView.class);
        this.viewScratchCardIv = view;
        // The debouncing listener ignores taps that arrive before the main thread re-enables
        // clicks after the previous tap. That state is shared by all such listeners, so two quick
        // taps, even on different views, call viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // viewClick gets v, the clicked view, which is the only thing that tells the
                // seventeen sources apart.
                target.viewClick(v);
            }
        });
        target.wifiNameTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tv, "field 'wifiNameTv'", TextView.class);
        target.firstFloatCoinIv = Utils.findRequiredViewAsType(source, R.id.first_float_coin_iv, "field 'firstFloatCoinIv'", ImageView.class);
        target.firstFloatCoinTv = Utils.findRequiredViewAsType(source, R.id.first_float_coin_tv, "field 'firstFloatCoinTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.first_coin_group, "field 'firstCoinGroup' and method 'viewClick'");
        target.firstCoinGroup = Utils.castView(view, R.id.first_coin_group, "field 'firstCoinGroup'", ConstraintLayout.class);
        this.viewFirstCoinGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.secondFloatCoinIv = Utils.findRequiredViewAsType(source, R.id.second_float_coin_iv, "field 'secondFloatCoinIv'", ImageView.class);
        target.secondFloatCoinTv = Utils.findRequiredViewAsType(source, R.id.second_float_coin_tv, "field 'secondFloatCoinTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.second_coin_group, "field 'secondCoinGroup' and method 'viewClick'");
        target.secondCoinGroup = Utils.castView(view, R.id.second_coin_group, "field 'secondCoinGroup'", ConstraintLayout.class);
        this.viewSecondCoinGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.signTv = Utils.findRequiredViewAsType(source, R.id.advance_sign_tv, "field 'signTv'", TextView.class);
        // The field name differs from the id here: turntable_banner_iv is stored in
        // tigerMachineIv. Likewise act_img2 goes to xmActImg2 and wifi_lottie goes to
        // wifiConnectedLottie, so search by id when following a view from the layout.
        view = Utils.findRequiredView(source, R.id.turntable_banner_iv, "field 'tigerMachineIv' and method 'viewClick'");
        target.tigerMachineIv = Utils.castView(view, R.id.turntable_banner_iv, "field 'tigerMachineIv'", ImageView.class);
        this.viewTurntableBannerIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_redpacket_iv, "field 'homeRedpacketIv' and method 'viewClick'");
        // This view and homeRedpacketIvSecond are bound again below as the homeRedpackIvs array,
        // so the single fields and the array elements are the same ConstraintLayout objects.
        target.homeRedpacketIv = Utils.castView(view, R.id.home_redpacket_iv, "field 'homeRedpacketIv'", ConstraintLayout.class);
        this.viewHomeRedpacketIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_redpacket_iv_second, "field 'homeRedpacketIvSecond' and method 'viewClick'");
        target.homeRedpacketIvSecond = Utils.castView(view, R.id.home_redpacket_iv_second, "field 'homeRedpacketIvSecond'", ConstraintLayout.class);
        this.viewHomeRedpacketIvSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // Views bound only with findRequiredViewAsType get no listener here; they are stored for
        // the fragment to read or update.
        target.handIv = Utils.findRequiredViewAsType(source, R.id.hand_iv, "field 'handIv'", ImageView.class);
        target.dailyNoteTv = Utils.findRequiredViewAsType(source, R.id.daily_get_note, "field 'dailyNoteTv'", TextView.class);
        target.prDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.pr_day_day_withdraw, "field 'prDayDayWithdraw'", ProgressBar.class);
        target.tvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw_progress, "field 'tvDayDayWithdrawProgress'", TextView.class);
        target.tvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw, "field 'tvDayDayWithdraw'", TextView.class);
        target.dayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.day_day_withdraw, "field 'dayDayWithdraw'", ConstraintLayout.class);
        target.richoxLayout = Utils.findRequiredViewAsType(source, R.id.richox_layout, "field 'richoxLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.act_image, "field 'actImage' and method 'viewClick'");
        target.actImage = Utils.castView(view, R.id.act_image, "field 'actImage'", ImageView.class);
        this.viewActImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_img2, "field 'xmActImg2' and method 'viewClick'");
        target.xmActImg2 = Utils.castView(view, R.id.act_img2, "field 'xmActImg2'", ImageView.class);
        this.viewActImg2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.redpacketAdParent = Utils.findRequiredViewAsType(source, R.id.redpacket_ad_parent, "field 'redpacketAdParent'", ViewGroup.class);
        target.redPacketAdcontainer = Utils.findRequiredViewAsType(source, R.id.red_packet_ad_container, "field 'redPacketAdcontainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.wifi_unconnected_cl, "field 'wifiUnConnectedCl' and method 'viewClick'");
        target.wifiUnConnectedCl = Utils.castView(view, R.id.wifi_unconnected_cl, "field 'wifiUnConnectedCl'", ConstraintLayout.class);
        this.viewWifiUnconnectedCl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        target.wifiUnconnectedImg = Utils.findRequiredViewAsType(source, R.id.wifi_unconnected_img, "field 'wifiUnconnectedImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.wifi_lottie, "field 'wifiConnectedLottie' and method 'viewClick'");
        target.wifiConnectedLottie = Utils.castView(view, R.id.wifi_lottie, "field 'wifiConnectedLottie'", LottieAnimationView.class);
        this.viewWifiLottie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // From here on, seven views get only a listener and no fragment field; the matching view*
        // field is the sole reference to each.
        view = Utils.findRequiredView(source, R.id.safe_iv, "method 'viewClick'");
        this.viewSafeIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_speed_iv, "method 'viewClick'");
        this.viewAddSpeedIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_wifi_bt, "method 'viewClick'");
        this.viewSwitchWifiBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.idiom_banner_iv, "method 'viewClick'");
        this.viewIdiomBannerIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sigin_in_layout, "method 'viewClick'");
        this.viewSiginInLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.red_packet_status_btn, "method 'viewClick'");
        this.viewRedPacketStatusBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_withdraw_day, "method 'viewClick'");
        this.viewTvGoWithdrawDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // arrayFilteringNull would drop nulls, but findRequiredViewAsType throws before returning
        // null. floatCoinGroup therefore always holds two entries, first_coin_group at index 0 and
        // second_coin_group at index 1, the same objects as firstCoinGroup and secondCoinGroup.
        target.floatCoinGroup = Utils.arrayFilteringNull(new ConstraintLayout[]{Utils.findRequiredViewAsType(source, R.id.first_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class),
            Utils.findRequiredViewAsType(source, R.id.second_coin_group, "field 'floatCoinGroup'", ConstraintLayout.class)});
        // Same order as floatCoinGroup: first_float_coin_tv at index 0 and second_float_coin_tv at
        // index 1. The same index therefore selects the first or second entry in both arrays.
        target.floatCoinTv = Utils.arrayFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.first_float_coin_tv, "field 'floatCoinTv'", TextView.class),
            Utils.findRequiredViewAsType(source, R.id.second_float_coin_tv, "field 'floatCoinTv'", TextView.class)});
        // home_redpacket_iv is at index 0 and home_redpacket_iv_second at index 1, matching the
        // two single fields bound above.
        target.homeRedpackIvs = Utils.arrayFilteringNull(new ConstraintLayout[]{Utils.findRequiredViewAsType(source, R.id.home_redpacket_iv, "field 'homeRedpackIvs'", ConstraintLayout.class),
            Utils.findRequiredViewAsType(source, R.id.home_redpacket_iv_second, "field 'homeRedpackIvs'", ConstraintLayout.class)});
        // Three entries in this fixed order: right_slide_ad_container, left_slide_ad_container,
        // then ad_container. Any code that indexes adContainerLayout depends on that order.
        target.adContainerLayout = Utils.arrayFilteringNull(new ViewGroup[]{Utils.findRequiredViewAsType(source, R.id.right_slide_ad_container, "field 'adContainerLayout'", ViewGroup.class),
            Utils.findRequiredViewAsType(source, R.id.left_slide_ad_container, "field 'adContainerLayout'", ViewGroup.class),
            Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainerLayout'", ViewGroup.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the method check and clear this.target while still reaching the
        // fragment to null its fields.
        PunchFragment target = this.target;
        // A second unbind fails here, because the first one already nulled this.target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field, the four arrays included, keeps the fragment from holding the
        // old views once they are gone. Fragment code that reads these fields after unbind must
        // expect null.
        target.scratchCardIv = null;
        target.wifiNameTv = null;
        target.firstFloatCoinIv = null;
        target.firstFloatCoinTv = null;
        target.firstCoinGroup = null;
        target.secondFloatCoinIv = null;
        target.secondFloatCoinTv = null;
        target.secondCoinGroup = null;
        target.signTv = null;
        target.tigerMachineIv = null;
        target.homeRedpacketIv = null;
        target.homeRedpacketIvSecond = null;
        target.handIv = null;
        target.dailyNoteTv = null;
        target.prDayDayWithdraw = null;
        target.tvDayDayWithdrawProgress = null;
        target.tvDayDayWithdraw = null;
        target.dayDayWithdraw = null;
        target.richoxLayout = null;
        target.actImage = null;
        target.xmActImg2 = null;
        target.redpacketAdParent = null;
        target.redPacketAdcontainer = null;
        target.wifiUnConnectedCl = null;
        target.wifiUnconnectedImg = null;
        target.wifiConnectedLottie = null;
        target.floatCoinGroup = null;
        target.floatCoinTv = null;
        target.homeRedpackIvs = null;
        target.adContainerLayout = null;

        // Each anonymous listener captures target, so a view that outlives the binding would
        // otherwise keep the fragment reachable through it. The view* field is nulled only after
        // its listener is removed, because the removal needs that reference.
        this.viewScratchCardIv.setOnClickListener(null);
        this.viewScratchCardIv = null;
        this.viewFirstCoinGroup.setOnClickListener(null);
        this.viewFirstCoinGroup = null;
        this.viewSecondCoinGroup.setOnClickListener(null);
        this.viewSecondCoinGroup = null;
        this.viewTurntableBannerIv.setOnClickListener(null);
        this.viewTurntableBannerIv = null;
        this.viewHomeRedpacketIv.setOnClickListener(null);
        this.viewHomeRedpacketIv = null;
        this.viewHomeRedpacketIvSecond.setOnClickListener(null);
        this.viewHomeRedpacketIvSecond = null;
        this.viewActImage.setOnClickListener(null);
        this.viewActImage = null;
        this.viewActImg2.setOnClickListener(null);
        this.viewActImg2 = null;
        this.viewWifiUnconnectedCl.setOnClickListener(null);
        this.viewWifiUnconnectedCl = null;
        this.viewWifiLottie.setOnClickListener(null);
        this.viewWifiLottie = null;
        this.viewSafeIv.setOnClickListener(null);
        this.viewSafeIv = null;
        this.viewAddSpeedIv.setOnClickListener(null);
        this.viewAddSpeedIv = null;
        this.viewSwitchWifiBt.setOnClickListener(null);
        this.viewSwitchWifiBt = null;
        this.viewIdiomBannerIv.setOnClickListener(null);
        this.viewIdiomBannerIv = null;
        this.viewSiginInLayout.setOnClickListener(null);
        this.viewSiginInLayout = null;
        this.viewRedPacketStatusBtn.setOnClickListener(null);
        this.viewRedPacketStatusBtn = null;
        // This is the last listener-only view; after it, the binding holds neither the fragment
        // nor any view.
        this.viewTvGoWithdrawDay.setOnClickListener(null);
        this.viewTvGoWithdrawDay = null;
    }
}
