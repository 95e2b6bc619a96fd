/*
 * Gson target for a JSON list of rule items, where each item pairs a closeVersion string array
 * with a channel string array, matched by SerializedName.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelListBean {

    @SerializedName("list")
    public List<ChannelRuleItem> list;

    public class ChannelRuleItem {
        @SerializedName("closeVersion")
        public List<String> closeVersions;

        @SerializedName("channel")
        public List<String> channels;

        public ChannelRuleItem() {
        }
    }
}
