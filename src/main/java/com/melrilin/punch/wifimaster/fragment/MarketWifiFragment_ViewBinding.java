/*
 * Binds the views of MarketWifiFragment's layout to its fields and routes taps on ten views to its
 * onViewClick method. The constructor looks up every view by id and fails at once if one is
 * missing or has the wrong type. It keeps each clickable view in a field of its own, which unbind
 * later uses to detach listeners before nulling the fragment's fields. The constructor must run on
 * the UI thread against the inflated layout, and unbind may run only once per binding.
 */
package com.melrilin.punch.wifimaster.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wifi.speed.mars.network.free.gift.R;

public class MarketWifiFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  public MarketWifiFragment target;

  /**
   * Each view* field holds a tap target only so unbind can remove its listener. The last five have
   * no matching field on the fragment.
   */
  public View viewScoreText;

  public View viewAppwallEntry;

  public View viewSignalContainer;

  public View viewDeviceContainer;

  public View viewSecurityContainer;

  public View viewSecurityToolbox;

  public View viewSpeedToolbox;

  public View viewSpeedContainer;

  public View viewSignalToolbox;

  public View viewSignalCl;

  @UiThread
  public MarketWifiFragment_ViewBinding(final MarketWifiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the given class. A layout change therefore shows up at bind
    // time, not as a later NullPointerException.
    target.mDeviceCount = Utils.findRequiredViewAsType(source, R.id.device_count, "field 'mDeviceCount'", TextView.class);
    target.mDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.download_speed, "field 'mDownloadSpeed'", TextView.class);
    target.mUploadSpeed = Utils.findRequiredViewAsType(source, R.id.upload_speed, "field 'mUploadSpeed'", TextView.class);
    target.mSignalPercent = Utils.findRequiredViewAsType(source, R.id.signal_percent, "field 'mSignalPercent'", TextView.class);
    target.mSignalText = Utils.findRequiredViewAsType(source, R.id.signal_text, "field 'mSignalText'", TextView.class);
    target.mSignalButton = Utils.findRequiredViewAsType(source, R.id.signal_btn, "field 'mSignalButton'", TextView.class);
    target.mTopAnim = Utils.findRequiredViewAsType(source, R.id.top_anim, "field 'mTopAnim'", ImageView.class);
    // Views that are both fields and tap targets are found once and then cast. The description
    // names both uses, so a missing-view error points at the field and the handler.
    view = Utils.findRequiredView(source, R.id.score_text, "field 'mScoreText' and method 'onViewClick'");
    target.mScoreText = Utils.castView(view, R.id.score_text, "field 'mScoreText'", TextView.class);
    viewScoreText = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps. Every tap target goes to the
    // same onViewClick, which receives the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.securityStatus = Utils.findRequiredViewAsType(source, R.id.security_status, "field 'securityStatus'", TextView.class);
    // Looked up as a plain View, so any view type at level_icon is accepted.
    target.mViewLevelIcon = Utils.findRequiredView(source, R.id.level_icon, "field 'mViewLevelIcon'");
    target.mViewAPName = Utils.findRequiredViewAsType(source, R.id.ap_name, "field 'mViewAPName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.appwall_entry, "field 'mGift' and method 'onViewClick'");
    target.mGift = Utils.castView(view, R.id.appwall_entry, "field 'mGift'", ImageView.class);
    viewAppwallEntry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.installDay = Utils.findRequiredViewAsType(source, R.id.install_days, "field 'installDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signal_container, "field 'signalLayout' and method 'onViewClick'");
    target.signalLayout = Utils.castView(view, R.id.signal_container, "field 'signalLayout'", ConstraintLayout.class);
    viewSignalContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_container, "field 'deviceLayout' and method 'onViewClick'");
    target.deviceLayout = Utils.castView(view, R.id.device_container, "field 'deviceLayout'", ConstraintLayout.class);
    viewDeviceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_container, "field 'securityLayout' and method 'onViewClick'");
    target.securityLayout = Utils.castView(view, R.id.security_container, "field 'securityLayout'", ConstraintLayout.class);
    viewSecurityContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here on the targets fill no fragment field; only the listener and the holder field on
    // this class are kept.
    view = Utils.findRequiredView(source, R.id.security_toolbox, "method 'onViewClick'");
    viewSecurityToolbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_toolbox, "method 'onViewClick'");
    viewSpeedToolbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_container, "method 'onViewClick'");
    viewSpeedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signal_toolbox, "method 'onViewClick'");
    viewSignalToolbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.signal_cl, "method 'onViewClick'");
    viewSignalCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind throws
    // instead of running over cleared fields.
    MarketWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree.
    target.mDeviceCount = null;
    target.mDownloadSpeed = null;
    target.mUploadSpeed = null;
    target.mSignalPercent = null;
    target.mSignalText = null;
    target.mSignalButton = null;
    target.mTopAnim = null;
    target.mScoreText = null;
    target.securityStatus = null;
    target.mViewLevelIcon = null;
    target.mViewAPName = null;
    target.mGift = null;
    target.installDay = null;
    target.signalLayout = null;
    target.deviceLayout = null;
    target.securityLayout = null;

    // Listeners are removed because each anonymous listener captures the fragment. Setting the
    // holder to null afterwards leaves this binding with no reference to the view.
    viewScoreText.setOnClickListener(null);
    viewScoreText = null;
    viewAppwallEntry.setOnClickListener(null);
    viewAppwallEntry = null;
    viewSignalContainer.setOnClickListener(null);
    viewSignalContainer = null;
    viewDeviceContainer.setOnClickListener(null);
    viewDeviceContainer = null;
    viewSecurityContainer.setOnClickListener(null);
    viewSecurityContainer = null;
    viewSecurityToolbox.setOnClickListener(null);
    viewSecurityToolbox = null;
    viewSpeedToolbox.setOnClickListener(null);
    viewSpeedToolbox = null;
    viewSpeedContainer.setOnClickListener(null);
    viewSpeedContainer = null;
    viewSignalToolbox.setOnClickListener(null);
    viewSignalToolbox = null;
    viewSignalCl.setOnClickListener(null);
    viewSignalCl = null;
  }
}
