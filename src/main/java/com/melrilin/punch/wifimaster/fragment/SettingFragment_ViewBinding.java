/*
 * Binds SettingFragment's layout: it fills the fragment's new-version dot field and sends taps on
 * seven rows to onViewClicked. Each row is kept in a field of its own so unbind can later detach
 * its listener. unbind clears the fragment's field and throws if run a second time, and the
 * constructor must run on the UI thread.
 */
package com.melrilin.punch.wifimaster.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wifi.speed.mars.network.free.gift.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  public SettingFragment target;

  /**
   * The seven row fields exist only so unbind can remove the listeners; the fragment has no fields
   * for these rows.
   */
  public View viewFaq;

  public View viewFeedback;

  public View viewPrivacy;

  public View viewUserAgreement;

  public View viewCheckUpdate;

  public View viewLogout;

  public View viewAbout;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View and required, so a layout without new_version_redpoint makes binding
    // throw.
    target.newVersionRedPoint = Utils.findRequiredView(source, R.id.new_version_redpoint, "field 'newVersionRedPoint'");
    // Every row goes through the same debouncing listener to onViewClicked, which tells rows apart
    // by the tapped view's id.
    view = Utils.findRequiredView(source, R.id.ll_faq, "method 'onViewClicked'");
    viewFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onViewClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and then nulling it first makes a repeated unbind fail fast.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newVersionRedPoint = null;

    // Removing each listener drops that row's captured reference to the fragment.
    viewFaq.setOnClickListener(null);
    viewFaq = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
