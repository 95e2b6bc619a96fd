/*
 * Shows a feedback page whose online-service entry opens a Udesk customer chat for the signed-in
 * user. initAndOpen sets up the Udesk SDK once per process, guarded by the static initialized
 * flag, and then starts this activity. onCreate looks up the back and service views by hand. A tap
 * on the service view builds the user's identity and enters the chat.
 */
package com.melrilin.punch.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.melrilin.punch.app.App;
import com.melrilin.punch.app.model.rest.obj.UserInfo;
import com.melrilin.punch.app.model.rest.obj.UserDataHolder;
import com.melrilin.punch.app.utils.ToastUtils;
import com.melrilin.punch.app.utils.LogUtils;
import com.melrilin.punch.app.utils.UdeskTokenUtils;
import com.wifi.speed.mars.network.free.gift.R;

import java.util.HashMap;
import java.util.Map;

public class UdeskFeedbackActivity extends _BaseActivity implements View.OnClickListener {
    public LinearLayout onlineServiceView;
    public ImageView backBtn;

    /**
     * Static, so the SDK key is set up only on the first initAndOpen call in a process.
     */
    public static boolean initialized = false;

    public static void initAndOpen(Context context, String domainStr, String appId, String appKeyStr) {
        if (!initialized) {
            LogUtils.log("初始化 Udesk");
            initialized = true;
            UdeskSDKManager.getInstance().initApiKey(App.getInstance(), domainStr, appKeyStr, appId);
        }
        Intent intent = new Intent(context, UdeskFeedbackActivity.class);
        context.startActivity(intent);
    }

    public final void initView() {
        backBtn = findViewById(R.id.iv_back);
        onlineServiceView = findViewById(R.id.tv_online_service);
        backBtn.setOnClickListener(this);
        onlineServiceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares ids because both views use this single listener.
        if (view.getId() == backBtn.getId()) {
            finish();

        } else if (view.getId() == onlineServiceView.getId()) {
            startOnlineChat();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.udeskfeedback_activity_layout);
        initView();
    }

    /**
     * Reads the application label through its resource id. Any failure, such as a label with no
     * resource id (labelRes 0), returns an empty string.
     */
    public String getAppName() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            int labelResId = info.applicationInfo.labelRes;
            return getResources().getString(labelResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 开启UDesk在线客服
     */
    public final void startOnlineChat() {


        //客户Id
        UserInfo info = UserDataHolder.getCurrentUser();
        // Without a signed-in user there is no id for the chat, so a toast asks the user to sign
        // in again and the chat is not opened.
        if (info == null) {
            ToastUtils.show("用户登录失败，请退出重新登录～");
            return;
        }

        String userId = info.userId;
        String token = UdeskTokenUtils.getToken(this);

        //用户昵称
        String nickName = getAppName() + "_" + userId;

        Map<String, String> defaultUserInfo = new HashMap<>();
        //唯一标识
        defaultUserInfo.put("sdk_token", token);
        defaultUserInfo.put("nick_name", nickName);

        // Voice and camera input are turned off in the chat. The same token is passed both as
        // sdk_token and to entryChat.
        UdeskConfig.Builder builder = new UdeskConfig.Builder();
        builder.setDefaultUserInfo(defaultUserInfo);
        builder.setUseVoice(false);
        builder.setUsecamera(false);
        UdeskSDKManager.getInstance().entryChat(getApplicationContext(), builder.build(), token);
    }

}
