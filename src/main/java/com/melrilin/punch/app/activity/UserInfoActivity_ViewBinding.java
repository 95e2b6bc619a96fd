/*
 * Wires UserInfoActivity's two view fields and two click handlers to views in the given root, and
 * undoes all of it on unbind. The back view calls onViewClicked and the logout view calls
 * onLoginOutClicked, each through a debouncing listener that drops repeat taps arriving in quick
 * succession. The clickable views are kept in fields so that unbind can remove their listeners.
 */
package com.melrilin.punch.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wifi.speed.mars.network.free.gift.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity target;

  public View backView;

  public View loginOutView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.infoAvatarImg = Utils.findRequiredViewAsType(source, R.id.info_avatar_img, "field 'infoAvatarImg'", ImageView.class);
    target.infoUserNameTv = Utils.findRequiredViewAsType(source, R.id.info_user_name_tv, "field 'infoUserNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_tv, "method 'onLoginOutClicked'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginOutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoAvatarImg = null;
    target.infoUserNameTv = null;

    // Removing the listeners drops their references to the activity, and nulling the fields
    // releases the views.
    backView.setOnClickListener(null);
    backView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
