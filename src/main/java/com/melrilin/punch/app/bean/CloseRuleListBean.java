/*
 * Gson target for a JSON list of rule items, each with channel and closeScene string arrays and
 * one integer closeVersion. If the closeVersion key is absent, that int stays 0.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloseRuleListBean {

    @SerializedName("list")
    public List<CloseRuleItem> list;

    public class CloseRuleItem {
        @SerializedName("channel")
        public List<String> channels;

        @SerializedName("closeScene")
        public List<String> closeScenes;

        @SerializedName("closeVersion")
        public int closeVersion;

        public CloseRuleItem() {
        }
    }
}
