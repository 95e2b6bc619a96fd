/*
 * Shows the signed-in user's avatar and name, with a back control and a logout action that opens
 * LogoutDialog. The views are refreshed in every onResume, so changes made on other screens appear
 * when the user comes back.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.stat.EventTracker;
import com.melrilin.punch.app.view.dialog.LogoutDialog;
import com.wifi.speed.mars.network.free.gift.R;

public class UserInfoActivity extends _BaseActivity {
    @BindView(R.id.info_avatar_img)
    public ImageView infoAvatarImg;

    @BindView(R.id.info_user_name_tv)
    public TextView infoUserNameTv;

    public static void start(Context context) {

        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView. The status bar colour is set only on API 21 and newer,
        // where Window.setStatusBarColor exists.
        applyStatusBarColor();
        setContentView(R.layout.act_user_info_layout);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    public final void initView() {
        UserInfo info = UserDataHolder.getCurrentUser();
        // The avatar loads only when the user, its account info and a non-empty URL are all
        // present; otherwise the image view keeps whatever it showed before.
        if (info != null && info.accountInfo != null && !TextUtils.isEmpty(info.avatarUrl)) {
            Glide.with(this).load(info.avatarUrl).into(infoAvatarImg);
        }
        if (info != null) {
            // The name is set even when it is null, which leaves the text empty.
            infoUserNameTv.setText(info.userName);
        }

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.login_out_tv)
    public void onLoginOutClicked() {
        // The event is logged on every tap; the dialog carries out the rest of the logout.
        EventTracker.getInstance().track("unsubsribe_click");


        new LogoutDialog(this).show();
    }

    public final void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#ff7170ff"));
        }
    }
}
