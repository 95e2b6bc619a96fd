package com.melrilin.punch.app.manager;

/**
 * Server API addresses.
 */
public class ApiUrls {

    /**
     * Every endpoint below appends a fixed path to this base, so changing the host here moves all
     * of them at once. A new string is built on each call, and there is no caching.
     * The system property "reward.server.url" (e.g. the local RewardServer) overrides the host.
     */
    private static String getBaseUrl() {
        return System.getProperty("reward.server.url", "https://api-d443.rewards.example");
    }
    
    // App Login APIs
    public static String getRegisterUrl() {
        return getBaseUrl() + "/app_login/api/v1/register";
    }
    
    public static String getUserInfoUrl() {
        return getBaseUrl() + "/app_login/api/v1/user_info";
    }
    
    public static String getUserDataUrl() {
        return getBaseUrl() + "/app_login/api/v1/get_user_data";
    }
    
    public static String getBindUrl() {
        return getBaseUrl() + "/app_login/api/v1/bind";
    }
    
    public static String getCancelUrl() {
        return getBaseUrl() + "/app_login/api/v1/cancel";
    }
    
    public static String getReportUrl() {
        return getBaseUrl() + "/app_login/api/v1/report";
    }
    
    public static String getSaveUserDataUrl() {
        return getBaseUrl() + "/app_login/api/v1/save_user_data";
    }
    
    // Mission APIs
    public static String getTodayCoinsUrl() {
        return getBaseUrl() + "/mission/api/v1/get_today_coins";
    }
    
    // Withdraw APIs
    public static String getWithdrawInfoUrl() {
        return getBaseUrl() + "/withdraw/api/v1/get_info";
    }
    
    public static String getWxpayWithdrawUrl() {
        return getBaseUrl() + "/withdraw/api/v1/request_wxpay_withdraw";
    }
    
    // These two use the same HTTPS base URL as the other APIs
    public static String getSubmitUrl() {
        return getBaseUrl() + "/mission/api/v1/submit";
    }
    
    public static String getMultiplyUrl() {
        return getBaseUrl() + "/mission/api/v1/multiply";
    }
    
    // Invitation APIs
    public static String getInvitationRecordsUrl() {
        return getBaseUrl() + "/invitation/api/v1/get_invitation_records";
    }
}
