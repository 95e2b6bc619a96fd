/*
 * Gson target for a JSON list array whose items each map the channel key to a list of strings.
 */
package com.melrilin.punch.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelFilterBean {

    @SerializedName("list")
    public List<ChannelFilterItem> list;

    public class ChannelFilterItem {
        @SerializedName("channel")
        public List<String> channels;

        public ChannelFilterItem() {
        }
    }
}
