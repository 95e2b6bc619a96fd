/*
 * Holds the list read from the JSON key act_config, where each item carries one string under k.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActConfigBean {

    @SerializedName("act_config")
    public List<ActConfigItem> actConfigs;

    public class ActConfigItem {
        @SerializedName("k")
        public String key;
    }
}
