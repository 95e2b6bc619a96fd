/*
 * Gson target holding three strings from the JSON keys domain, appId and appKey. Any absent key
 * leaves its field null.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

public class DomainAppConfig {

    @SerializedName("domain")
    public String domain;

    @SerializedName("appId")
    public String appId;

    @SerializedName("appKey")
    public String appKey;

    public DomainAppConfig() {
    }
}
