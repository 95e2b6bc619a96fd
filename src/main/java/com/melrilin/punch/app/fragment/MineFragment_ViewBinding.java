/*
 * Binds the views of a MineFragment layout to the fragment's fields and click handlers, and later
 * releases them. The constructor finds each view in source by resource id, casts it to its field
 * type and stores it in target. For tappable views it also installs a debounced listener that
 * forwards to a MineFragment method. The binding keeps its own reference to every view that got a
 * listener, because unbind needs those to detach the listeners after it has cleared the fragment's
 * fields. The constructor must run before the fragment reads its view fields, and unbind may be
 * called only once per binding.
 */
package com.melrilin.punch.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrilin.punch.app.view.ScrollTextSwitcher;
import com.wifi.speed.mars.network.free.gift.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every view reference and listener
 * with a single unbind call.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; a null value is how a second
     * unbind call is detected.
     */
    public MineFragment target;

    /**
     * This and the other view* fields hold each view that got a click listener, including the two
     * with no matching fragment field, so unbind can reach them to remove the listener.
     */
    public View viewMineBindWechatTv;

    public View viewWithdraw03Ll;

    public View viewWithdraw25Ll;

    public View viewWithdraw30Ll;

    public View viewWithdraw50Ll;

    public View viewTvMineId;

    public View viewWithDraw1;

    public View viewTvGoWithdrawDay;

    public View viewSettings;

    /**
     * Must run on the main thread because it touches views. Utils throws an IllegalStateException
     * for a missing id or a view of the wrong type, so the layout inflated into source must
     * contain every id used here.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are done in two calls here, not one findRequiredViewAsType call,
        // because the same untyped view is also needed for the listener and the view* field.
        view = Utils.findRequiredView(source, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv' and method 'onBindWeChatViewClicked'");
        target.mineBindWechatTv = Utils.castView(view, R.id.mine_bind_wechat_tv, "field 'mineBindWechatTv'", TextView.class);
        this.viewMineBindWechatTv = view;
        // The debouncing listener ignores a click that arrives before the main thread re-enables
        // clicks after the previous one, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBindWeChatViewClicked();
            }
        });
        target.mineCurrentCoinTv = Utils.findRequiredViewAsType(source, R.id.mine_current_coin_tv, "field 'mineCurrentCoinTv'", TextView.class);
        target.mineCurrentCashTv = Utils.findRequiredViewAsType(source, R.id.mine_current_cash_tv, "field 'mineCurrentCashTv'", TextView.class);
        target.scrollTextSwitcher = Utils.findRequiredViewAsType(source, R.id.scroll_text_switcher, "field 'scrollTextSwitcher'", ScrollTextSwitcher.class);
        target.llDrawTop = Utils.findRequiredViewAsType(source, R.id.ll_draw_top, "field 'llDrawTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.withdraw_0_3_ll, "field 'withdraw03Ll' and method 'onClickWithDrawn'");
        // This row is cast to ViewGroup, while the other withdraw rows are cast to LinearLayout,
        // so the matching MineFragment field must accept a plain ViewGroup.
        target.withdraw03Ll = Utils.castView(view, R.id.withdraw_0_3_ll, "field 'withdraw03Ll'", ViewGroup.class);
        this.viewWithdraw03Ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Six views route to onClickWithDrawn: withdraw_0_3_ll, withdraw_25_ll,
                // withdraw_30_ll, withdraw_50_ll, withDraw_1 and tv_go_withdraw_day. The method
                // receives the clicked view, which is the only thing that tells these sources
                // apart.
                target.onClickWithDrawn(v);
            }
        });
        target.dailyWithdrawNextDay = Utils.findRequiredViewAsType(source, R.id.daily_withdraw_next_day, "field 'dailyWithdrawNextDay'", TextView.class);
        target.dailyWithdrawCashTv = Utils.findRequiredViewAsType(source, R.id.daily_cash_top_tv, "field 'dailyWithdrawCashTv'", TextView.class);
        target.withdraw03LTv = Utils.findRequiredViewAsType(source, R.id.daily_withdraw_tv, "field 'withdraw03LTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.withdraw_25_ll, "field 'withdraw25Ll' and method 'onClickWithDrawn'");
        target.withdraw25Ll = Utils.castView(view, R.id.withdraw_25_ll, "field 'withdraw25Ll'", LinearLayout.class);
        this.viewWithdraw25Ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWithDrawn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_30_ll, "field 'withdraw30Ll' and method 'onClickWithDrawn'");
        target.withdraw30Ll = Utils.castView(view, R.id.withdraw_30_ll, "field 'withdraw30Ll'", LinearLayout.class);
        this.viewWithdraw30Ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWithDrawn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.withdraw_50_ll, "field 'withdraw50Ll' and method 'onClickWithDrawn'");
        target.withdraw50Ll = Utils.castView(view, R.id.withdraw_50_ll, "field 'withdraw50Ll'", LinearLayout.class);
        this.viewWithdraw50Ll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWithDrawn(v);
            }
        });
        target.daily_withdraw_bottom_img = Utils.findRequiredViewAsType(source, R.id.daily_withdraw_bottom_img, "field 'daily_withdraw_bottom_img'", ImageView.class);
        target.ivMineHead = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'ivMineHead'", ImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_id, "field 'tvMineId' and method 'onClickMineId'");
        target.tvMineId = Utils.castView(view, R.id.tv_mine_id, "field 'tvMineId'", TextView.class);
        this.viewTvMineId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMineId();
            }
        });
        view = Utils.findRequiredView(source, R.id.withDraw_1, "field 'withDraw1' and method 'onClickWithDrawn'");
        target.withDraw1 = Utils.castView(view, R.id.withDraw_1, "field 'withDraw1'", ConstraintLayout.class);
        this.viewWithDraw1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWithDrawn(v);
            }
        });
        target.dailyNoteTv = Utils.findRequiredViewAsType(source, R.id.daily_get_note, "field 'dailyNoteTv'", TextView.class);
        target.prDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.pr_day_day_withdraw, "field 'prDayDayWithdraw'", ProgressBar.class);
        target.tvDayDayWithdrawProgress = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw_progress, "field 'tvDayDayWithdrawProgress'", TextView.class);
        target.tvDayDayWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_day_day_withdraw, "field 'tvDayDayWithdraw'", TextView.class);
        // No fragment field is bound for this view or for settings below. The binding's view*
        // field is the only reference kept, and it exists just so the click listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.tv_go_withdraw_day, "method 'onClickWithDrawn'");
        this.viewTvGoWithdrawDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWithDrawn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings, "method 'onClickSettings'");
        this.viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSettings(v);
            }
        });
        // arrayFilteringNull drops null entries, but findRequiredViewAsType throws instead of
        // returning null. adGroups therefore always has two entries: ad_text_chain at index 0 and
        // ad_container at index 1.
        target.adGroups = Utils.arrayFilteringNull(new ViewGroup[]{Utils.findRequiredViewAsType(source, R.id.ad_text_chain, "field 'adGroups'", ViewGroup.class),
            Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adGroups'", ViewGroup.class)});
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before clearing it lets the method detect a repeated call and
        // still null the fragment's fields below.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind hits the exception above instead of
        // touching the fragment again.
        this.target = null;

        // Nulling the fragment's fields stops it from holding the old view tree once the views are
        // gone. Fragment code that reads them after unbind will see null.
        target.mineBindWechatTv = null;
        target.mineCurrentCoinTv = null;
        target.mineCurrentCashTv = null;
        target.scrollTextSwitcher = null;
        target.llDrawTop = null;
        target.withdraw03Ll = null;
        target.dailyWithdrawNextDay = null;
        target.dailyWithdrawCashTv = null;
        target.withdraw03LTv = null;
        target.withdraw25Ll = null;
        target.withdraw30Ll = null;
        target.withdraw50Ll = null;
        target.daily_withdraw_bottom_img = null;
        target.ivMineHead = null;
        target.tvMineName = null;
        target.tvMineId = null;
        target.withDraw1 = null;
        target.dailyNoteTv = null;
        target.prDayDayWithdraw = null;
        target.tvDayDayWithdrawProgress = null;
        target.tvDayDayWithdraw = null;
        target.adGroups = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures target. Each view* field is nulled only after its listener is removed, since
        // the removal needs that reference.
        this.viewMineBindWechatTv.setOnClickListener(null);
        this.viewMineBindWechatTv = null;
        this.viewWithdraw03Ll.setOnClickListener(null);
        this.viewWithdraw03Ll = null;
        this.viewWithdraw25Ll.setOnClickListener(null);
        this.viewWithdraw25Ll = null;
        this.viewWithdraw30Ll.setOnClickListener(null);
        this.viewWithdraw30Ll = null;
        this.viewWithdraw50Ll.setOnClickListener(null);
        this.viewWithdraw50Ll = null;
        this.viewTvMineId.setOnClickListener(null);
        this.viewTvMineId = null;
        this.viewWithDraw1.setOnClickListener(null);
        this.viewWithDraw1 = null;
        this.viewTvGoWithdrawDay.setOnClickListener(null);
        this.viewTvGoWithdrawDay = null;
        this.viewSettings.setOnClickListener(null);
        this.viewSettings = null;
    }
}
