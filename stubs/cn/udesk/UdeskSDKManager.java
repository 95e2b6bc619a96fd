// Stand-in for the Udesk customer-service SDK: no chat service can be reached here, so it only
// records what the app hands it (the initApiKey arguments and each entryChat request).
package cn.udesk;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public int initCount;
    public String domain;
    public String appKey;
    public String appId;
    public int chatCount;
    public UdeskConfig chatConfig;
    public String chatToken;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        initCount++;
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        chatCount++;
        chatConfig = config;
        chatToken = sdkToken;
    }
}
