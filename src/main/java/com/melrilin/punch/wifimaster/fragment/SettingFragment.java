/*
 * Shows the settings screen and sends taps on its rows to about, FAQ, feedback, privacy,
 * user-agreement and update-check actions. onCreateView inflates the layout, binds it with
 * ButterKnife and then sets the new-version dot from Bugly's upgrade info; onDestroyView releases
 * that binding. The dot and the update row use the same versionCode threshold, so they agree on
 * whether an upgrade exists.
 */
package com.melrilin.punch.wifimaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nefarian.privacy.policy.PrivacyPolicyHelper;
import com.melrilin.punch.app.activity.AboutActivity;
import com.melrilin.punch.app.activity.QaActivity;
import com.melrilin.punch.app.activity.UdeskFeedbackActivity;
import com.melrilin.punch.app.bean.DomainAppConfig;
import com.melrilin.punch.app.manager.PrefsHelper;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.app.utils.JsonUtils;
import com.melrilin.punch.wifimaster.base.BaseFragment;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.wifi.speed.mars.network.free.gift.R;

public class SettingFragment extends BaseFragment {

  @BindView(R.id.new_version_redpoint)
  public View newVersionRedPoint;

  /**
   * Set by ButterKnife.bind in onCreateView. Unbinding it twice throws, so each onDestroyView must
   * match exactly one bind.
   */
  private Unbinder unbinder;

  /**
   * Needs a live binding, because newVersionRedPoint is null before onCreateView binds and after
   * onDestroyView. Example: versionCode 10002 shows the dot, while 10001 or no upgrade info hides
   * it.
   */
  public final void refreshNewVersionRedPoint() {
    UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
    if (upgradeInfo != null && upgradeInfo.versionCode > 10001) {
      newVersionRedPoint.setVisibility(View.VISIBLE);
    } else {
      newVersionRedPoint.setVisibility(View.GONE);
    }
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_setting_wifi_layout, container, false);
    // Binding must come before refreshNewVersionRedPoint, which touches the bound dot.
    unbinder = ButterKnife.bind(this, view);
    refreshNewVersionRedPoint();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({
      R.id.ll_faq, R.id.ll_feedback, R.id.ll_privacy, R.id.ll_user_agreement, R.id.ll_check_update,
      R.id.ll_logout, R.id.ll_about
  })
  public void onViewClicked(View view) {
    // ll_logout is registered but has no case, so its taps reach default and do nothing.
    switch (view.getId()) {
      case R.id.ll_about:
        AboutActivity.start(getActivity());

        break;
      case R.id.ll_check_update:
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Same test as the dot in refreshNewVersionRedPoint. With no newer info a toast is shown;
        // otherwise the upgrade check starts.
        if (upgradeInfo == null || upgradeInfo.versionCode <= 10001) {
          ToastUtils.show("已经是最新版了");
        } else {
          Beta.checkUpgrade();
        }

        break;
      case R.id.ll_faq:
        startActivity(new Intent(getActivity(), QaActivity.class));
        break;
      case R.id.ll_feedback:
        // Feedback settings are read as JSON stored under feedback_cloud_key. The feedback screen
        // opens only when domain, appId and appKey are all non-empty; otherwise the failure is
        // only logged.
        String feedbackCloudInfo = PrefsHelper.getString("feedback_cloud_key", "");
        DomainAppConfig domainAppConfig =
            JsonUtils.fromJson(feedbackCloudInfo, DomainAppConfig.class);
        if (!TextUtils.isEmpty(domainAppConfig.domain)
            && !TextUtils.isEmpty(domainAppConfig.appId)
            && !TextUtils.isEmpty(domainAppConfig.appKey)) {
          UdeskFeedbackActivity.initAndOpen(getActivity(), domainAppConfig.domain,
              domainAppConfig.appId, domainAppConfig.appKey);
        } else {
          LogUtils.log("Udesk 参数错误, 无法展示反馈界面");
        }
        break;
      case R.id.ll_privacy:
        // A new helper is built on each tap; the same builder serves both the privacy policy row
        // and the user agreement row.
        new PrivacyPolicyHelper.Builder(getActivity()).build()
            .showPrivacyPolicy();
        break;
      case R.id.ll_user_agreement:
        new PrivacyPolicyHelper.Builder(getActivity()).build()
            .showUserAgreement();
        break;
      default:
        break;
    }
  }
}
