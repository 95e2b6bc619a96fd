package com.melrilin.punch.app.utils;

import android.content.Context;

import java.util.UUID;

/**
 * The customer-service token: made once per install and kept in SpUtils.
 */
public class UdeskTokenUtils {
    private static final String KEY = "udesk_sdk_token";

    public static String getToken(Context context) {
        String token = SpUtils.getString(KEY, "");
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            SpUtils.putString(KEY, token);
        }
        return token;
    }
}
